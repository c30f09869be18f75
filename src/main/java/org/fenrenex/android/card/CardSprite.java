package org.fenrenex.android.card;

import android.graphics.Canvas;
import android.graphics.Point;

import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.card.Card;

/**
 * A card of a deck on the table. Where it is placed is its origin, which drags and animations
 * leave; a null card draws nothing.
 */
public class CardSprite extends Sprite {

	private final Deck deck;

	private Card card;

	private Point origin = new Point();

	private int dropShadowAlpha;

	private float rotation;

	public CardSprite(Deck deck, Card card) {
		this.deck = deck;
		this.card = card;
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}

	public void setDropShadowAlpha(int dropShadowAlpha) {
		this.dropShadowAlpha = dropShadowAlpha;
	}

	/**
	 * The turn about the card's vertical axis, in radians; at pi/2 the card is seen edge on.
	 */
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public Point getOrigin() {
		return new Point(origin);
	}

	@Override
	public void move(int x, int y) {
		origin.set(x, y);
		super.move(x, y);
	}

	public void moveToOrigin() {
		setPosition(origin.x, origin.y);
	}

	@Override
	public int getWidth() {
		return deck.getWidth();
	}

	@Override
	public int getHeight() {
		return deck.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		deck.drawCard(canvas, card, x, y, Deck.PAINT, rotation, getAlpha(), dropShadowAlpha);
	}

	@Override
	public CardSprite clone() {
		CardSprite clone = (CardSprite) super.clone();
		clone.origin = new Point(origin);
		return clone;
	}
}
