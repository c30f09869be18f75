package org.fenrenex.android.graph;

/**
 * The bars of a BarGraph: each bar is a stack of segments, drawn against the maximum value.
 */
public interface BarGraphModel {

	int getBarCount();

	float getMaxValue();

	int getBarSegmentCount(int bar);

	float getBarSegmentValue(int bar, int segment);

	/**
	 * The label of a segment, or null for none.
	 */
	String getBarSegmentValueLabel(int bar, int segment);

	String getBarValueLabel(int bar);

	String getBarTitle(int bar);
}
