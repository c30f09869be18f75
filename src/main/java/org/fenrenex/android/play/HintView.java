/*
 * An overlay view that hands its drawing to a replaceable visualizer, plus a static helper that
 * paints an arrow. Setting a visualizer, null included, invalidates the view, so the hint is
 * redrawn or cleared.
 */
package org.fenrenex.android.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

/**
 * A view over the table that draws the hint of a visualizer, if one is set.
 */
public class HintView extends View {

	private HintVisualizer visualizer;

	public HintView(Context context) {
		super(context);
	}

	public void setVisualizer(HintVisualizer visualizer) {
		this.visualizer = visualizer;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (visualizer != null) {
			visualizer.onDraw(canvas);
		}
	}

	/**
	 * Draws an arrow from one point to the other.
	 */
	public static void drawArrow(Context context, Canvas canvas, Point from, Point to) {
		float density = context.getResources().getDisplayMetrics().density;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFFFFD700);
		// The widths are in dp times the display density, so the arrow keeps its physical size
		// across screen densities.
		paint.setStrokeWidth(4 * density);
		paint.setStrokeCap(Paint.Cap.ROUND);
		canvas.drawLine(from.x, from.y, to.x, to.y, paint);
		// The head is a filled triangle with its tip at the target. Its back corners lie head
		// pixels back along the line, turned 0.5 radian to each side.
		double angle = Math.atan2(to.y - from.y, to.x - from.x);
		float head = 14 * density;
		Path path = new Path();
		path.moveTo(to.x, to.y);
		path.lineTo((float) (to.x - head * Math.cos(angle - 0.5)), (float) (to.y - head * Math.sin(angle - 0.5)));
		path.lineTo((float) (to.x - head * Math.cos(angle + 0.5)), (float) (to.y - head * Math.sin(angle + 0.5)));
		path.close();
		canvas.drawPath(path, paint);
	}
}
