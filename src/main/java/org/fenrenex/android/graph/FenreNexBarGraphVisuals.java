/*
 * Supplies fixed gradients and newly built text paints to a bar graph. Segment colours depend only
 * on the segment index, never on the bar, and every paint shares one text size fixed at
 * construction.
 */
package org.fenrenex.android.graph;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The app's bar colours: segments alternate blue and green, lighter at their caps, on grey; the
 * labels are white, the bar's value yellow beside it.
 */
public class FenreNexBarGraphVisuals implements BarGraphVisuals {

	private static final int[][] BODIES = { { 0xFF1E4FA0, 0xFF3A78D8 }, { 0xFF1E8A3C, 0xFF3CC864 } };

	private static final int[][] CAPS = { { 0xFF5A8FE8, 0xFF8AB4F0 }, { 0xFF5AD880, 0xFF96E8AE } };

	private final float textSize;

	public FenreNexBarGraphVisuals(Context context) {
		// Sixteen times the font-scaled density, so the text follows the user's font-size setting;
		// a scaledDensity of 2 gives 32 px.
		textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
	}

	@Override
	public int[] getSegmentBodyGradient(int bar, int segment) {
		// The parity of the index picks the row, so segments 0, 2 and 4 use the first pair and
		// segments 1 and 3 use the second.
		return BODIES[segment % 2];
	}

	@Override
	public int[] getSegmentCapGradient(int bar, int segment) {
		return CAPS[segment % 2];
	}

	@Override
	public int[] getEmptyBodyGradient() {
		// A new array on each call, so a caller that changes it does not alter later results.
		return new int[] { 0xFF404040, 0xFF606060 };
	}

	@Override
	public int[] getEmptyCapGradient() {
		return new int[] { 0xFF707070, 0xFF909090 };
	}

	@Override
	public Paint getLabelPaint(int bar) {
		return createPaint(Color.WHITE, Paint.Align.CENTER);
	}

	@Override
	public Paint getSegmentValuePaint(int bar, int segment) {
		return createPaint(Color.WHITE, Paint.Align.CENTER);
	}

	@Override
	public Paint getValuePaint(int bar) {
		return createPaint(Color.YELLOW, Paint.Align.RIGHT);
	}

	private Paint createPaint(int color, Paint.Align align) {
		// Each call builds a new Paint, so a caller may restyle one bar's text without touching
		// another's.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setTextAlign(align);
		return paint;
	}
}
