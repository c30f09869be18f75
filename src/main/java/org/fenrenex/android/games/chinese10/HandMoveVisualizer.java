/*
 * Draws a hint arrow that starts from a card in hand 0. It ends at the centre of a given table
 * card or, when no table card is given, one card height straight above the starting point. Both
 * ends are worked out again from the viewer's current table on every draw, so the arrow follows
 * the layout.
 */
package org.fenrenex.android.games.chinese10;

import android.graphics.Canvas;
import android.graphics.Point;

import org.fenrenex.android.card.Deck;
import org.fenrenex.android.play.HintView;
import org.fenrenex.android.play.HintVisualizer;
import org.fenrenex.card.Card;

public class HandMoveVisualizer implements HintVisualizer {

	private final AndroidChinese10Viewer viewer;

	private final int handIndex;

	/**
	 * One destination point is kept and overwritten on each draw.
	 */
	private final Point to;

	private final Card tableCard;

	public HandMoveVisualizer(AndroidChinese10Viewer viewer, Card handCard,
			int sourceHandIndex, Card tableCard) {
		this.viewer = viewer;
		this.handIndex = sourceHandIndex;
		this.tableCard = tableCard;
		this.to = new Point();
	}

	@Override
	public void onDraw(Canvas canvas) {
		Chinese10Table table = viewer.getTable();
		Deck deck = table.getDeck();
		Point from = table.getHand(0).getSprite(handIndex).getPosition();
		int cardHeight = deck.getHeight();
		int cardWidth = deck.getWidth();

		// Moves the arrow's start from the sprite position half a card down and a fifth of a card
		// right.
		from.y += (cardHeight / 2);
		from.x += (cardWidth / 5);
		if (tableCard == null) {
			to.set(from.x, from.y - cardHeight);
		} else {
			Point destination = table.getTableCardCenter(tableCard);
			to.set(destination.x, destination.y);
		}

		HintView.drawArrow(viewer.getActivity(), canvas, from, to);
	}
}
