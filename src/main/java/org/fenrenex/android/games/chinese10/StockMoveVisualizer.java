/*
 * Draws a hint arrow from the stock's centre to the centre of a given table card, or to the
 * table's centre when no table card is given. Both ends are looked up from the viewer's table on
 * every draw.
 */
package org.fenrenex.android.games.chinese10;

import android.graphics.Canvas;
import android.graphics.Point;

import org.fenrenex.android.play.HintView;
import org.fenrenex.android.play.HintVisualizer;
import org.fenrenex.card.Card;

public class StockMoveVisualizer implements HintVisualizer {

	private final AndroidChinese10Viewer viewer;

	/**
	 * One destination point is kept and overwritten on each draw rather than stored from the
	 * table's returned point.
	 */
	private final Point to;

	private final Card tableCard;

	public StockMoveVisualizer(AndroidChinese10Viewer viewer, Card tableCard) {
		this.viewer = viewer;
		this.tableCard = tableCard;
		this.to = new Point();
	}

	@Override
	public void onDraw(Canvas canvas) {
		Chinese10Table table = viewer.getTable();
		Point from = table.getStockCenter();

		if (tableCard == null) {
			Point destination = table.getTableCenter();
			to.set(destination.x, destination.y);
		} else {
			Point destination = table.getTableCardCenter(tableCard);
			to.set(destination.x, destination.y);
		}

		HintView.drawArrow(viewer.getActivity(), canvas, from, to);
	}
}
