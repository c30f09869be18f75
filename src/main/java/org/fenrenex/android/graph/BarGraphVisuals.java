package org.fenrenex.android.graph;

import android.graphics.Paint;

/**
 * The colours and paints of a BarGraph; a gradient is a start and an end colour.
 */
public interface BarGraphVisuals {

	int[] getSegmentBodyGradient(int bar, int segment);

	int[] getSegmentCapGradient(int bar, int segment);

	int[] getEmptyBodyGradient();

	int[] getEmptyCapGradient();

	/**
	 * The paint of the bar's title.
	 */
	Paint getLabelPaint(int bar);

	Paint getSegmentValuePaint(int bar, int segment);

	Paint getValuePaint(int bar);
}
