/*
 * A view that draws a green scenery and then every sprite of its SpriteManager, and passes touches
 * on to it. It makes one Hand per player in the constructor, stored first in the container list so
 * that getHand(seat) indexes them; containers added later follow. A redraw is requested whenever
 * the deck changes or the sprite manager asks for one, and while sprites are animating a ticker
 * reposts itself every 16 ms. dispose cancels both subscriptions and any pending tick.
 */
package org.fenrenex.android.card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.sprite.FadeAnimation;
import org.fenrenex.android.sprite.LabelSprite;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.android.sprite.SpriteListener;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.android.util.Tooltip;
import org.fenrenex.card.CardCollectionId;
import org.fenrenex.card.Cards;
import org.fenrenex.event.Subscription;
import org.fenrenex.execute.ThrottledExecutor;

/**
 * A view on which card sprites are drawn over the scenery and dragged by touch. It holds the
 * players' hands, then any other card containers; animations run on frames of the main thread.
 */
public class CardTable extends View {

	/**
	 * Delay between animation ticks in ms, about 60 frames a second.
	 */
	private static final int FRAME = 16;

	/**
	 * Score sprites sit from this depth up: above hand cards and labels (100 and 1000 in Hand),
	 * below announcements (30000).
	 */
	private static final int SCORE_DEPTH = 15000;

	private final FenreNexActivity activity;

	private final ThrottledExecutor executor;

	private final int hands;

	private final Deck deck;

	private final SpriteManager spriteManager = new SpriteManager();

	private final List<Hand> containers = new ArrayList<Hand>();

	/**
	 * Score sprites by seat, so that clearScore can remove them.
	 */
	private final Map<Integer, List<Sprite>> scores = new HashMap<Integer, List<Sprite>>();

	private final Subscription deckSubscription;

	private final Subscription spriteSubscription;

	/**
	 * True while a tick is pending, so only one ticker chain runs at a time.
	 */
	private boolean ticking;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			spriteManager.tick();
			if (spriteManager.isAnimating()) {
				// Keeps ticking while any animation runs, then stops; renderRequested starts the
				// ticker again.
				postDelayed(this, FRAME);
			} else {
				ticking = false;
			}
		}
	};

	public CardTable(FenreNexActivity activity, ThrottledExecutor executor, int hands) {
		super(activity);
		this.activity = activity;
		this.executor = executor;
		this.hands = hands;
		this.deck = new Deck(activity);
		deckSubscription = deck.subscribeListener(new Deck.Listener() {
			@Override
			public void deckChanged() {
				invalidate();
			}
		});
		spriteSubscription = spriteManager.subscribeSpriteListener(new SpriteListener() {
			@Override
			public void renderRequested() {
				invalidate();
				// Starts the ticker only if no tick is pending and something is animating.
				if (!ticking && spriteManager.isAnimating()) {
					ticking = true;
					postDelayed(ticker, FRAME);
				}
			}

			@Override
			public void dragStarted(Sprite sprite) {
			}

			@Override
			public void dragAborted(Sprite sprite) {
			}

			@Override
			public void dragDone(Sprite sprite) {
			}

			@Override
			public void dragged(Sprite sprite, int x, int y) {
			}

			@Override
			public void showTooltip(Tooltip tooltip) {
			}

			@Override
			public void spriteClicked(Sprite sprite) {
			}
		});
		for (int i = 0; i < hands; i++) {
			// Each hand gets an id hand0, hand1 and so on, the name frame as its label background
			// and the orientation for its index.
			Hand hand = new Hand(new CardCollectionId("hand" + i), getResources(), spriteManager, getResources()
					.getDrawable(R.drawable.g4a_name_frame), getHandOrientation(i));
			hand.setDeck(deck);
			addContainer(hand);
		}
	}

	public Deck getDeck() {
		return deck;
	}

	public SpriteManager getSpriteManager() {
		return spriteManager;
	}

	/**
	 * Adds a container of cards; the players' hands come first.
	 */
	public void addContainer(Hand hand) {
		containers.add(hand);
	}

	/**
	 * Horizontal for every hand unless a subclass overrides this.
	 */
	protected Hand.Orientation getHandOrientation(int index) {
		return Hand.Orientation.HORIZONTAL;
	}

	public GamePreferences getPreferences() {
		return activity.getGameApplication().getPreferences();
	}

	public FenreNexActivity getActivity() {
		return activity;
	}

	public Hand getHand(int index) {
		return containers.get(index);
	}

	public ThrottledExecutor getExecutor() {
		return executor;
	}

	/**
	 * Shows the text large in the middle of the table for a moment.
	 */
	public void showAnnouncement(String text, int color) {
		final LabelSprite announcement = new LabelSprite(null);
		announcement.setText(text);
		announcement.setTextColor(color);
		// The text is a twelfth of the table's height: 1200 px gives 100 px.
		announcement.setTextSize(getHeight() / 12f);
		announcement.calculateSize();
		// Centred on the table: a 500 x 120 label on a 1080 x 1920 table goes to (290, 900).
		announcement.move((getWidth() - announcement.getWidth()) / 2, (getHeight() - announcement.getHeight()) / 2);
		announcement.setDepth(30000);
		spriteManager.addSprite(announcement);
		// After 1500 ms it fades from opaque to clear over 1000 ms, and then the sprite is
		// removed.
		spriteManager.scheduleAnimation(new FadeAnimation(announcement, 255, 0, 1000), new Runnable() {
			@Override
			public void run() {
				spriteManager.removeSprite(announcement);
			}
		}, 1500);
	}

	/**
	 * Draws what lies under the sprites.
	 */
	protected void drawScenery(Canvas canvas) {
		canvas.drawColor(Color.rgb(0, 100, 40));
	}

	public void setHandCards(int seat, Cards cards) {
		getHand(seat).setCards(cards);
	}

	public void setPlayerName(int seat, String name, boolean robot) {
		getHand(seat).setName(name, robot);
	}

	/**
	 * Brightens the label of the seat whose turn it is.
	 */
	public void showCurrentPlayer(int seat) {
		for (int i = 0; i < hands; i++) {
			getHand(i).setCurrent(i == seat);
		}
	}

	/**
	 * Shows the cards a seat took, fanned out over its hand, with its score.
	 */
	public void showScore(int seat, Cards taken, int score) {
		// Any score already shown for this seat is removed first, so each seat has at most one.
		clearScore(seat);
		List<Sprite> sprites = new ArrayList<Sprite>();
		Hand hand = getHand(seat);
		Rect bounds = hand.getBounds();
		// A hand narrower than two cards, such as a column, gets instead a zero-height strip a
		// third of the table wide, centred on the hand and kept on screen.
		if (bounds.width() < deck.getWidth() * 2) {
			int width = getWidth() / 3;
			// Example: a table width of 1080 gives a strip of 360; a hand centre of 1000 gives
			// 820, clamped to 1080 - 360 = 720.
			int left = Math.max(0, Math.min(bounds.centerX() - width / 2, getWidth() - width));
			bounds.set(left, bounds.centerY(), left + width, bounds.centerY());
		}
		// With a gap of 0 the cards touch, or overlap when they do not fit the strip.
		Point[] places = Hand.calcHorizontalLocations(deck, taken, bounds, 0);
		for (int i = 0; i < places.length; i++) {
			CardSprite sprite = new CardSprite(deck, taken.get(i));
			sprite.move(places[i]);
			sprites.add(sprite);
		}
		LabelSprite label = new LabelSprite(getResources().getDrawable(R.drawable.g4a_name_frame));
		label.setText(String.valueOf(score));
		label.setTextSize(getResources().getDimension(R.dimen.g4a_nameLabelSize) * 2);
		label.calculateSize();
		label.move(bounds.centerX() - label.getWidth() / 2, bounds.centerY() - label.getHeight() / 2);
		sprites.add(label);
		for (int i = 0; i < sprites.size(); i++) {
			// Each later sprite goes one deeper, so the label, added last, draws over the cards.
			sprites.get(i).setDepth(SCORE_DEPTH + i);
			spriteManager.addSprite(sprites.get(i));
		}
		scores.put(seat, sprites);
	}

	public void clearScore(int seat) {
		List<Sprite> sprites = scores.remove(seat);
		if (sprites != null) {
			for (Sprite sprite : sprites) {
				spriteManager.removeSprite(sprite);
			}
		}
	}

	public void dispose() {
		deckSubscription.cancel();
		spriteSubscription.cancel();
		// Removes a pending tick so it does not run after disposal.
		removeCallbacks(ticker);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawScenery(canvas);
		spriteManager.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return spriteManager.onTouchEvent(event);
	}
}
