package org.fenrenex.android.card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.fenrenex.android.R;
import org.fenrenex.android.sprite.LabelSprite;
import org.fenrenex.android.sprite.MoveAnimation;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.card.Card;
import org.fenrenex.card.CardCollectionId;
import org.fenrenex.card.Cards;

/**
 * A row (horizontal) or column (vertical) of cards on the table, one sprite per card, with a label
 * for a player's name and details when it has a label background: above a row, below a column. The cards change at once; their
 * sprites move to their new places by animation.
 */
public class Hand {

	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	private static final int DEPTH = 100;

	private static final int LABEL_DEPTH = 1000;

	private final CardCollectionId id;

	private final SpriteManager spriteManager;

	private final Orientation orientation;

	private final LabelSprite label;

	private final Cards cards = new Cards();

	private final List<CardSprite> sprites = new ArrayList<CardSprite>();

	private final Rect bounds = new Rect();

	private final Point viewSize = new Point();

	private Deck deck;

	private boolean dragging;

	private String name = "";

	private String details;

	public Hand(CardCollectionId id, Resources resources, SpriteManager spriteManager, Drawable labelBackground,
			Orientation orientation) {
		this.id = id;
		this.spriteManager = spriteManager;
		this.orientation = orientation;
		if (labelBackground == null) {
			label = null;
		} else {
			label = new LabelSprite(labelBackground);
			label.setTextSize(resources.getDimension(R.dimen.g4a_nameLabelSize));
			label.setDepth(LABEL_DEPTH);
			spriteManager.addSprite(label);
		}
	}

	public void setDeck(Deck deck) {
		this.deck = deck;
	}

	/**
	 * Places the cards in the given bounds of a view of the given size.
	 */
	public void layout(int left, int top, int right, int bottom, int width, int height) {
		bounds.set(left, top, right, bottom);
		viewSize.set(width, height);
		placeLabel();
		relayout(0, 0);
	}

	/**
	 * Puts each card at its place at once (duration 0) or by animation.
	 */
	private void relayout(int duration, int delay) {
		Point[] places = getPlaces();
		for (int slot = 0; slot < sprites.size(); slot++) {
			CardSprite sprite = sprites.get(slot);
			sprite.setDepth(getDepth(slot));
			Point from = sprite.getPosition();
			sprite.move(places[slot]);
			if (duration > 0 && !from.equals(places[slot])) {
				sprite.setPosition(from.x, from.y);
				spriteManager.scheduleAnimation(new MoveAnimation(sprite, from, places[slot], duration), null, delay);
			}
		}
	}

	private Point[] getPlaces() {
		if (orientation == Orientation.HORIZONTAL) {
			return calcHorizontalLocations(deck, cards, bounds, deck.getWidth() / 10);
		}
		int bottom = label == null ? bounds.bottom : bounds.bottom - label.getHeight() - 2;
		int count = cards.size();
		int step = count < 2 ? 0 : Math.max(0, Math.min(deck.getHeight() / 3,
				(bottom - bounds.top - deck.getHeight()) / (count - 1)));
		Point[] places = new Point[count];
		for (int slot = 0; slot < count; slot++) {
			places[slot] = new Point(bounds.left, bounds.top + slot * step);
		}
		return places;
	}

	/**
	 * The places of a row of cards centred in the rectangle, gap apart, or overlapping so that the
	 * row fits.
	 */
	public static Point[] calcHorizontalLocations(Deck deck, Cards cards, Rect rect, int gap) {
		int count = cards.size();
		int width = deck.getWidth();
		int step = width + gap;
		if (count > 1 && count * width + (count - 1) * gap > rect.width()) {
			step = (rect.width() - width) / (count - 1);
		}
		int left = rect.left + (rect.width() - width - (count - 1) * step) / 2;
		int top = rect.top + (rect.height() - deck.getHeight()) / 2;
		Point[] places = new Point[count];
		for (int slot = 0; slot < count; slot++) {
			places[slot] = new Point(left + slot * step, top);
		}
		return places;
	}

	private void placeLabel() {
		if (label == null) {
			return;
		}
		label.setText(details == null ? name : name + ": " + details);
		label.calculateSize();
		int x = bounds.centerX() - label.getWidth() / 2;
		int y = orientation == Orientation.HORIZONTAL ? bounds.top - label.getHeight() - 2 : bounds.bottom
				- label.getHeight();
		x = Math.max(0, Math.min(x, viewSize.x - label.getWidth()));
		y = Math.max(0, Math.min(y, viewSize.y - label.getHeight()));
		label.move(x, y);
	}

	public void setName(String name, boolean robot) {
		this.name = name;
		label.setTextColor(robot ? Color.LTGRAY : Color.WHITE);
		placeLabel();
	}

	public void setLabelDetails(String details) {
		this.details = details;
		placeLabel();
	}

	/**
	 * Shows the label bright when it is this hand's turn and dimmed otherwise.
	 */
	public void setCurrent(boolean current) {
		label.setAlpha(current ? 255 : 150);
	}

	public CardSprite getSprite(int slot) {
		return sprites.get(slot);
	}

	public CardSprite getSprite(Card card) {
		return sprites.get(getSlot(card));
	}

	public int getSlot(Card card) {
		return cards.indexOf(card);
	}

	public Cards getCards() {
		return cards;
	}

	public int getCardCount() {
		return cards.size();
	}

	public void setCards(Cards newCards) {
		for (CardSprite sprite : sprites) {
			spriteManager.removeSprite(sprite);
		}
		sprites.clear();
		cards.clear();
		for (Card card : newCards) {
			cards.add(card);
			CardSprite sprite = new CardSprite(deck, card);
			sprite.setDraggable(dragging);
			sprites.add(sprite);
			spriteManager.addSprite(sprite);
		}
		relayout(0, 0);
	}

	public Point getCenter() {
		return new Point(bounds.centerX(), bounds.centerY());
	}

	public Rect getBounds() {
		return new Rect(bounds);
	}

	public int getDepth(int slot) {
		return DEPTH + slot;
	}

	public void enableDragging() {
		setDragging(true);
	}

	public void disableDragging() {
		setDragging(false);
	}

	private void setDragging(boolean dragging) {
		this.dragging = dragging;
		for (CardSprite sprite : sprites) {
			sprite.setDraggable(dragging);
		}
	}

	/**
	 * Takes the card out; the others close up.
	 */
	public void animateDeleteSlot(int slot, int duration, int delay) {
		removeSlot(slot);
		relayout(duration, delay);
	}

	/**
	 * Takes the cards out, then runs after once the others have closed up.
	 */
	public void animateDeleteSlots(List<Integer> slots, int duration, int delay, Runnable after) {
		List<Integer> descending = new ArrayList<Integer>(slots);
		Collections.sort(descending, Collections.reverseOrder());
		for (int slot : descending) {
			removeSlot(slot);
		}
		relayout(duration, delay);
		spriteManager.scheduleAnimation(null, after, delay + duration);
	}

	/**
	 * Puts turnTo in at the slot: its sprite comes from the point showing the card shown, turning
	 * over on the way when that is another card.
	 */
	public void animateInsertCard(int slot, Card shown, Point from, Card turnTo, int duration, int delay) {
		cards.add(slot, turnTo);
		CardSprite sprite = new CardSprite(deck, shown);
		sprite.setDraggable(dragging);
		sprite.move(from);
		sprites.add(slot, sprite);
		spriteManager.addSprite(sprite);
		relayout(duration, delay);
		if (!turnTo.equals(shown)) {
			spriteManager.scheduleAnimation(new CardTurnAnimation(sprite, turnTo, duration), null, delay);
		}
	}

	private void removeSlot(int slot) {
		cards.remove(slot);
		spriteManager.removeSprite(sprites.remove(slot));
	}

	@Override
	public String toString() {
		return id + " " + cards;
	}
}
