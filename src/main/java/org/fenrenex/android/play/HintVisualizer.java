package org.fenrenex.android.play;

import android.graphics.Canvas;

/**
 * Draws a suggested move over the table.
 */
public interface HintVisualizer {

	void onDraw(Canvas canvas);
}
