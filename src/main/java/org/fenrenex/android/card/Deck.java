/*
 * Holds the bitmaps for a deck of playing cards and draws them onto a Canvas, optionally narrowed
 * by a rotation and with a drop shadow. Bitmaps come either from one sheet of 13 columns by 4 rows
 * given to the constructor, or, for a deck built with a Context, from the size that setMaxSize
 * picks among the shared descriptors. A context-built deck has no bitmaps until setMaxSize runs.
 * Each change of the chosen size reloads every bitmap and then fires deckChanged to subscribed
 * listeners.
 */
package org.fenrenex.android.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.util.ResourceLoader;
import org.fenrenex.card.Card;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.event.EventHelper;
import org.fenrenex.event.Subscription;

/**
 * Deck of cards drawn in a context.
 */
public class Deck {

	/**
	 * Shared antialiased paint for the draw methods; drawCardBitmap sets its alpha and leaves it
	 * changed after the call.
	 */
	public static final Paint PAINT = new Paint();
	static {
		PAINT.setAntiAlias(true);
	}

	/**
	 * Seven sizes in ascending order; selectDeck relies on that order and falls back to the first
	 * entry when none fits.
	 */
	private static final DeckDescriptor[] DESCRIPTORS = new DeckDescriptor[] { new DeckDescriptor(
			"_43x64", 43, 64), new DeckDescriptor("_67x91", 67, 91),
			new DeckDescriptor("_79x123", 79, 123), new DeckDescriptor(
					"_107x150", 107, 150), new DeckDescriptor("_132x190", 132,
					190), new DeckDescriptor("_167x242", 167, 242),
			new DeckDescriptor("_221x320", 221, 320) };

	/**
	 * Static, so setDeckDescriptors changes the choices for every Deck, including the next
	 * selectDeck of decks already built; the array must not be empty.
	 */
	private static DeckDescriptor[] descriptors = DESCRIPTORS;

	/** Get a nice descriptive name for the card */
	public static String getCardName(Context context, Card card) {
		ResourceLoader resource = new ResourceLoader(context);
		return resource.getString("g4a_card",
				resource.getString("g4a_face_" + card.getFace().name()),
				resource.getString("g4a_suit_" + card.getSuit().name()));
	}

	/**
	 * Set deck descriptors
	 * 
	 * @param descriptors
	 *            the descriptors
	 */
	public static void setDeckDescriptors(DeckDescriptor[] descriptors) {
		Deck.descriptors = descriptors;
	}

	private Bitmap back;

	private Bitmap empty;

	private Bitmap joker;

	/**
	 * Null for sheet-built decks, which turns selectDeck into a no-op.
	 */
	private Context context;

	private Bitmap shadow;

	private int shadowWidth;

	private int shadowHeight;

	/**
	 * Face slices cached by getFaceBitmap; setBitmaps clears the cache so it follows the current
	 * deck.
	 */
	private Bitmap[] faces;

	/**
	 * Indexed by suit ordinal, then face ordinal, so Suit may have at most 4 values and Face at
	 * most 13.
	 */
	private final Bitmap[][] cards = new Bitmap[4][13];

	/**
	 * Native size of one card bitmap; curWidth and curHeight hold the drawn size, which setMaxSize
	 * keeps no larger than this.
	 */
	private int cardWidth;

	private int cardHeight;

	private int curWidth;

	private int curHeight;

	private DeckDescriptor currentDeck;

	/**
	 * Reused by each draw call instead of allocating rectangles for every card.
	 */
	private final Rect srcRect = new Rect();

	private final RectF destRect = new RectF();

	private final Rect srcShadowRect = new Rect();

	private final RectF destShadowRect = new RectF();

	private final EventHelper<Listener> helper;

	/**
	 * Create a deck with current style
	 * 
	 * @param context
	 *            the view context
	 */
	public Deck(Context context) {
		this.context = context;
		this.helper = new EventHelper<Deck.Listener>(Deck.Listener.class);
	}

	/**
	 * Create a composite deck of cards from resources.
	 */
	public Deck(Bitmap cardsBitmap, Bitmap jokerBitmap, Bitmap backBitmap,
			Bitmap emptyBitmap, Bitmap shadowBitmap) {
		// The cell size is the sheet divided by 13 faces and 4 suits, so an 871 by 364 sheet gives
		// 67 by 91 cards; it has to be set before setBitmaps slices the sheet.
		cardWidth = cardsBitmap.getWidth() / 13;
		cardHeight = cardsBitmap.getHeight() / 4;

		setBitmaps(cardsBitmap, jokerBitmap, backBitmap, emptyBitmap,
				shadowBitmap);

		curWidth = cardWidth;
		curHeight = cardHeight;
		this.helper = new EventHelper<Deck.Listener>(Deck.Listener.class);
	}

	/**
	 * Add a listener for deck changes.
	 * 
	 * @param listener
	 *            the listener
	 * @return the event subscription
	 */
	public Subscription subscribeListener(Listener listener) {
		return this.helper.subscribe(listener);
	}

	public void setBitmaps(Bitmap cardsBitmap, Bitmap jokerBitmap,
			Bitmap backBitmap, Bitmap emptyBitmap, Bitmap shadowBitmap) {
		// Each card is cut from its grid cell at column face ordinal times cardWidth and row suit
		// ordinal times cardHeight.
		for (Suit suit : Suit.values()) {
			int suitIdx = suit.ordinal();
			int yOfs = suitIdx * cardHeight;
			for (Face face : Face.values()) {
				int xOfs = face.ordinal() * cardWidth;
				// Extract the card part
				Bitmap cb = Bitmap.createBitmap(cardsBitmap, xOfs, yOfs,
						cardWidth, cardHeight);
				cards[suitIdx][face.ordinal()] = initializeBitmap(new Card(face,
						suit), cb);
			}
		}
		// Each bitmap passes through the initializeBitmap hook with its card: Card.UNKNOWN for the
		// back and null for the empty slot.
		back = initializeBitmap(Card.UNKNOWN, backBitmap);
		empty = initializeBitmap(null, emptyBitmap);
		joker = initializeBitmap(Card.newJoker(), jokerBitmap);
		this.shadow = shadowBitmap;
		shadowWidth = shadow.getWidth();
		shadowHeight = shadow.getHeight();

		faces = null;
	}

	public Bitmap getCardBitmap(Card card) {
		// Routes a card the same way setCardBitmap does, so a bitmap stored for a card is the one
		// read back; a null card maps to the empty slot.
		if (card == null) {
			return this.empty;
		} else if (card.isJoker()) {
			return this.joker;
		} else if (card.isUnknown()) {
			return this.back;
		} else {
			return cards[card.getSuit().ordinal()][card.getFace().ordinal()];
		}
	}

	public void setCardBitmap(Card card, Bitmap bitmap) {
		if (card == null) {
			this.empty = bitmap;
		} else if (card.isJoker()) {
			this.joker = bitmap;
		} else if (card.isUnknown()) {
			this.back = bitmap;
		} else {
			cards[card.getSuit().ordinal()][card.getFace().ordinal()] = bitmap;
		}
	}

	public void drawCard(Canvas canvas, Card card, int left, int top,
			Paint paint, float rotation, int alpha, int shadowAlpha) {
		// A null card draws nothing here, and a placeholder card draws the empty bitmap.
		if (card == null) {
			return;
		}
		Bitmap bitmap = card.isJoker() ? joker
				: card.isUnknown() ? back
						: card.isPlaceholder() ? empty
								: cards[card.getSuit().ordinal()][card.getFace()
										.ordinal()];
		drawCardBitmap(canvas, left, top, paint, bitmap, getWidth(),
				getHeight(), rotation, alpha, shadowAlpha);
	}

	/** Draw a card bitmap, narrowed by the rotation, with its shadow */
	void drawCardBitmap(Canvas canvas, int left, int top, Paint paint,
			Bitmap bitmap, int width, int height, float rotation, int alpha,
			int shadowAlpha) {
		float inset = 0.0f;
		if (rotation != 0.0f) {
			// Each side is narrowed by half the width times the sine of the rotation in radians,
			// with width/2 as integer division; width 67 at rotation 0.5 gives 33 × 0.479, about
			// 15.8 per side.
			inset = (float) (width / 2 * Math.sin(rotation));
		}
		// Draw the shadow part
		if (shadowAlpha > 0 && curWidth == cardWidth && curHeight == cardHeight) {
			paint.setAlpha(shadowAlpha);
			if (inset == 0.0) {
				srcShadowRect.set(0, 0, shadowWidth, shadowHeight);
				destShadowRect.set(left, top, left
						+ shadowWidth, top + shadowHeight);
				canvas.drawBitmap(shadow, srcShadowRect, destShadowRect, paint);
			} else {
				// With a rotation, the shadow is split at the card center and copied 1:1 without a
				// central strip 2 × inset wide; for cardWidth 67 and inset 15, source 0..18 lands
				// at left+15..left+33 and the part from source 48 starts at left+33.
				int centerX = left + cardWidth / 2;
				srcShadowRect.set(0, 0, (int) (cardWidth / 2 - inset),
						shadowHeight);
				destShadowRect.set(left + inset, top,
						centerX, top + shadowHeight);
				canvas.drawBitmap(shadow, srcShadowRect, destShadowRect, paint);

				srcShadowRect.set((int) (cardWidth / 2 + inset), 0, shadowWidth,
						shadowHeight);
				destShadowRect.set(centerX, top, centerX
						+ shadowWidth - cardWidth / 2 - inset, top
						+ shadowHeight);
				canvas.drawBitmap(shadow, srcShadowRect, destShadowRect, paint);
			}
		}

		// The top-left curWidth by curHeight region of the bitmap is stretched onto width by
		// height, then narrowed by the inset on both sides.
		srcRect.set(0, 0, curWidth, curHeight);
		destRect.set(left, top, left + width, top + height);
		destRect.left += inset;
		destRect.right -= inset;
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, srcRect, destRect, paint);
	}

	public int getWidth() {
		return curWidth;
	}

	public int getHeight() {
		return curHeight;
	}

	public int getCardWidth() {
		return cardWidth;
	}

	public int getCardHeight() {
		return cardHeight;
	}

	public void setMaxSize(GamePreferences prefs, int maxWidth, int maxHeight) {
		selectDeck(prefs, maxWidth, maxHeight);
		// A limit below the smallest descriptor keeps that deck but lowers the drawn size below
		// its native size, which also stops the shadow.
		curWidth = Math.min(maxWidth, cardWidth);
		curHeight = Math.min(maxHeight, cardHeight);
	}

	/** Select a suitable card dimension */
	private void selectDeck(GamePreferences prefs, int maxWidth, int maxHeight) {
		// Only a context-built deck picks a size; for a sheet-built deck setMaxSize only clamps
		// the drawn size.
		if (context != null) {
			DeckDescriptor selected = descriptors[0];
			DeckDescriptor previous = selected;
			for (DeckDescriptor desc : descriptors) {
				// Width may equal the limit but height must be strictly below it. For limits of
				// 120 by 180 the sizes 43x64 through 107x150 fit, so the normal mode picks 107x150
				// and small cards pick 79x123.
				if (desc.getWidth() <= maxWidth && desc.getHeight() < maxHeight) {
					// With small cards, take the fitting deck one size below the largest
					if (!prefs.isSmallCards()) {
						previous = desc;
					}
					// In small-card mode previous still holds the fit before this one, so the
					// selection trails by one; with a single fit it stays at descriptors[0].
					selected = previous;
					previous = desc;
				}
			}
			// Only when selection changed
			if (selected != currentDeck) {
				currentDeck = selected;
				cardWidth = currentDeck.getWidth();
				cardHeight = currentDeck.getHeight();
				setBitmaps(currentDeck.loadCards(context),
						currentDeck.loadJoker(context),
						currentDeck.loadBack(context),
						currentDeck.loadEmpty(context),
						currentDeck.loadShadow(context));
				// Listeners are notified only once the new sizes and bitmaps are in place.
				this.helper.getDelegate().deckChanged();
			}
		}
	}

	/**
	 * Hook called once per bitmap with its card; here it returns the bitmap unchanged.
	 */
	protected Bitmap initializeBitmap(Card card, Bitmap bitmap) {
		return bitmap;
	}

	public Bitmap getFaceBitmap(Face face) {
		// Faces are sliced on first use from currentDeck's face strip, so this needs a deck that
		// setMaxSize has chosen with a context.
		if (faces == null) {
			Bitmap originalFaces = currentDeck.loadFaces(context);
			Face[] faceValues = Face.values();
			faces = new Bitmap[faceValues.length];
			int width = originalFaces.getWidth();
			int faceWidth = width / faceValues.length;
			int faceHeight = originalFaces.getHeight();
			for (Face curFace : faceValues) {
				int faceIdx = curFace.ordinal();
				// The offset is faceIdx × width / count, multiplied before dividing, so a strip
				// 1300 wide with 13 faces gives 100-pixel slices at 0, 100, 200 and so on.
				faces[faceIdx] = Bitmap.createBitmap(originalFaces, faceIdx
						* width / faceValues.length, 0, faceWidth, faceHeight);
			}
		}
		return faces[face.ordinal()];
	}

	/**
	 * Listens to deck changes.
	 */
	public interface Listener {		
		void deckChanged();		
	}
}
