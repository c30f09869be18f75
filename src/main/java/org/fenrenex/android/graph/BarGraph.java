/*
 * A LinearLayout that paints a stacked bar graph itself, taking bar and segment values and labels
 * from a BarGraphModel and two-colour gradients and paints from BarGraphVisuals. Nothing is drawn
 * until both are set. onDraw splits the view into one slot per bar and passes each slot to
 * drawHorizontalBar or drawVerticalBar, depending on the horizontal flag. Segment values add up
 * along the bar and are scaled against the model's max value, so a bar whose segments sum to that
 * max fills its track. Only the vertical form draws labels and titles and honours
 * showEmptySegments.
 */
package org.fenrenex.android.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class BarGraph extends LinearLayout {

	private BarGraphModel model;

	private BarGraphVisuals visuals;

	private boolean showEmptySegments;

	private boolean horizontal;

	public BarGraph(Context context) {
		super(context);

		// A LinearLayout skips onDraw by default; clearing this flag makes the bars get painted.
		setWillNotDraw(false);
	}

	public void setShowEmptySegments(boolean showEmptySegments) {
		this.showEmptySegments = showEmptySegments;
	}

	/**
	 * Builds an anti-aliased paint whose shader blends the first two colours of the segment's
	 * gradient from (x0,y0) to (x1,y1), clamped beyond those points; body picks the body gradient,
	 * otherwise the cap gradient.
	 */
	private Paint getPaint(int barIndex, int segmentIndex, boolean body,
			float x0, float y0, float x1, float y1) {
		Paint result = new Paint();
		result.setAntiAlias(true);
		int segmentGradient[];

		if (body) {
			segmentGradient = visuals
					.getSegmentBodyGradient(barIndex, segmentIndex);
		} else {
			segmentGradient = visuals.getSegmentCapGradient(barIndex,
					segmentIndex);
		}

		result.setShader(new LinearGradient(x0, y0, x1, y1,
				segmentGradient[0], segmentGradient[1], TileMode.CLAMP));
		return result;
	}

	/**
	 * Same as getPaint but with the visuals' gradient for the unfilled part of a bar.
	 */
	private Paint getEmptyPaint(boolean body, float x0, float y0, float x1,
			float y1) {
		Paint result = new Paint();
		result.setAntiAlias(true);
		int emptyGradient[];

		if (body) {
			emptyGradient = visuals.getEmptyBodyGradient();
		} else {
			emptyGradient = visuals.getEmptyCapGradient();
		}

		result.setShader(new LinearGradient(x0, y0, x1, y1,
				emptyGradient[0], emptyGradient[1], TileMode.CLAMP));
		return result;
	}

	/**
	 * Left empty, so any child views of this layout are never positioned.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public void setModel(BarGraphModel model) {
		this.model = model;
	}

	public void setVisuals(BarGraphVisuals visuals) {
		this.visuals = visuals;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (model != null && visuals != null) {
			int barCount = model.getBarCount();

			if (horizontal) {
				int graphHeight = getHeight();
				// The model must report at least one bar, since barCount is a divisor here.
				int dy = graphHeight / barCount;

				for (int i = 0; i < barCount; i++) {
					// Bar centres split the height into barCount+1 equal gaps: with height 400 and
					// 3 bars, y is 100, 200 and 300, and dy of 133 sets each bar's thickness.
					int y = (i + 1) * graphHeight / (1 + barCount);
					drawHorizontalBar(canvas, i, y, dy);
				}
			} else {
				int graphWidth = getWidth();
				int dx = graphWidth / barCount;

				for (int i = 0; i < barCount; i++) {
					// Each bar owns a column dx wide, and x is a third of the way into it: width
					// 300 with 3 bars gives dx 100 and x of 33, 133 and 233.
					int x = dx * i + dx / 3;
					drawVerticalBar(canvas, i, x, dx);
				}
			}
		}
	}

	private void drawHorizontalBar(Canvas canvas, int barIndex, int y,
			int barSpace) {
		int barWidth = getWidth() - 10;
		int barHeight = (2 * barSpace) / 3;
		int ty = y - (barHeight / 2);
		int barSegmentCount = model.getBarSegmentCount(barIndex);
		RectF rect = new RectF(10, ty, barWidth, ty + barHeight);
		// The track uses the segment paint for index barSegmentCount, one past the last segment,
		// so the visuals must answer that index; the gradient runs top to bottom.
		Paint paint = getPaint(barIndex, barSegmentCount, true, 0.0f, ty,
				0.0f, ty + barHeight);
		int cornerRadius = barHeight / 4;
		canvas.drawRoundRect(rect, cornerRadius, barHeight / 2, paint);

		// Room left for segments once the 10 px margin and both end radii are removed; segments
		// start at 10 + cornerRadius.
		int segWidth = barWidth - 10 - 2 * cornerRadius;
		int lastX = 10 + cornerRadius;
		int tx = lastX;
		float maxValue = model.getMaxValue();
		float valueSoFar = 0;
		for (int segmentIndex = 0; segmentIndex < barSegmentCount; segmentIndex++) {
			valueSoFar += model.getBarSegmentValue(barIndex, segmentIndex);
			// Segment ends are measured from the bar start, since the value is cumulative
			int thisX = tx + (int) ((segWidth * valueSoFar) / maxValue);
			Paint segmentBodyPaint = getPaint(barIndex, segmentIndex, true,
					0.0f, ty, 0.0f, ty + barHeight);
			// The body reaches one radius past each end, so its rounded ends sit under the caps.
			RectF bodyBar = new RectF(lastX - cornerRadius, ty, thisX
					+ cornerRadius, ty + barHeight);
			canvas.drawRoundRect(bodyBar, cornerRadius, barHeight / 2,
					segmentBodyPaint);
			Paint capPaint = getPaint(barIndex, segmentIndex, false, 0.0f, ty,
					0.0f, ty + barHeight);
			// The cap is 2 * cornerRadius wide and centred on the segment's end.
			RectF curCap = new RectF(thisX - cornerRadius, ty, thisX
					+ cornerRadius, ty + barHeight);
			canvas.drawRoundRect(curCap, cornerRadius, barHeight / 2, capPaint);
			lastX = thisX;
		}
		Paint emptyCapPaint = getPaint(barIndex, barSegmentCount, false, 0.0f,
				ty, 0.0f, ty + barHeight);
		RectF endCap = new RectF(barWidth - 2 * cornerRadius, ty, barWidth, ty
				+ barHeight);
		canvas.drawRoundRect(endCap, cornerRadius, barHeight / 2, emptyCapPaint);
	}

	private void drawVerticalBar(Canvas canvas, int barIndex, int left, int step) {
		// Proportion of column width consumed by the bar
		int barWidth = 55 * step / 100;
		int tx = left - (barWidth / 2);
		int barSegmentCount = model.getBarSegmentCount(barIndex);

		int actualHeight = getHeight();

		Paint valuePaint = visuals.getLabelPaint(barIndex);
		FontMetrics metrics = valuePaint.getFontMetrics();
		// The base sits above room for one line of title text (ascent is negative) plus 2 px.
		int barBase = actualHeight + (int) metrics.ascent
				- (int) metrics.descent - 2;

		// Keeps the top eighth clear: barBase 400 gives barTop 50 and barHeight 350.
		int barTop = barBase / 8;
		int barHeight = barBase - barTop;

		int cornerRadius = barWidth / 4;

		RectF rect = new RectF(tx, barTop, tx + barWidth, barBase);
		// The empty track is drawn first, with its gradient across the bar's width.
		Paint paint = getEmptyPaint(true, tx, barTop, tx + barWidth, barTop);
		canvas.drawRoundRect(rect, barWidth / 2, cornerRadius, paint);

		int segHeight = barHeight - 2 * cornerRadius;
		// Segments grow upward from one radius above the base, so a full bar ends one radius below
		// barTop.
		int lastY = barBase - cornerRadius;
		int ty = lastY;
		float maxValue = model.getMaxValue();
		float valueSoFar = 0;
		for (int segmentIndex = 0; segmentIndex < barSegmentCount; segmentIndex++) {
			float thisValue = model.getBarSegmentValue(barIndex, segmentIndex);
			valueSoFar += thisValue;
			// Segment ends are measured from the bar base, since the value is cumulative
			int thisY = ty - (int) ((segHeight * valueSoFar) / maxValue);
			Paint segmentBodyPaint = getPaint(barIndex, segmentIndex, true,
					tx, barTop, tx + barWidth, barTop);
			RectF bodyBar = new RectF(tx, thisY - cornerRadius, tx + barWidth,
					lastY + cornerRadius);
			// The first segment is always drawn, but later zero-value segments are drawn only when
			// showEmptySegments is set; their labels are painted either way.
			if (segmentIndex == 0 || thisValue != 0 || showEmptySegments) {
				canvas.drawRoundRect(bodyBar, barWidth / 2, cornerRadius,
						segmentBodyPaint);
			}
			Paint capPaint = getPaint(barIndex, segmentIndex, false, tx, barTop,
					tx + barWidth, barTop);

			RectF curCap = new RectF(tx, thisY - cornerRadius, tx + barWidth,
					thisY + cornerRadius);
			if (segmentIndex == 0 || thisValue != 0 || showEmptySegments) {
				canvas.drawRoundRect(curCap, barWidth / 2, cornerRadius,
						capPaint);
			}

			String segmentValueLabel = model.getBarSegmentValueLabel(barIndex,
					segmentIndex);
			Paint segmentValuePaint = visuals.getSegmentValuePaint(barIndex,
					segmentIndex);
			// The label is placed between this segment's top and bottom.
			paintValueLabel(canvas, segmentValueLabel, left, step, barWidth,
					thisY, lastY, segmentValuePaint);

			// The bar's total label goes on the last segment's span, so a bar without segments
			// gets no total label.
			if (segmentIndex == barSegmentCount - 1) {
				String valueLabel = model.getBarValueLabel(barIndex);
				Paint valueLabelPaint = visuals.getValuePaint(barIndex);
				paintValueLabel(canvas, valueLabel, left, step, barWidth, thisY,
						lastY, valueLabelPaint);
			}

			lastY = thisY;
		}
		Paint emptyCapPaint = getEmptyPaint(false, tx, barTop, tx + barWidth,
				barTop);
		// Drawn after the segments, so it covers whatever lies in the top 2 * cornerRadius of the
		// track.
		RectF endCap = new RectF(tx, barTop, tx + barWidth, barTop + 2 * cornerRadius);
		canvas.drawRoundRect(endCap, barWidth / 2, cornerRadius, emptyCapPaint);
		String title = model.getBarTitle(barIndex);
		valuePaint.setTextAlign(Align.CENTER);
		// The title baseline sits the descent plus 2 px above the bottom, so descenders stay
		// inside the view.
		canvas.drawText(title, left, actualHeight - metrics.descent - 2,
				valuePaint);
	}

	/**
	 * Draws nothing for a null label. It puts the baseline at the integer midpoint of topY and
	 * bottomY, moved down by the descent. Horizontal placement follows the paint's alignment:
	 * CENTER on the bar centre, LEFT half a column left of it, and RIGHT past the bar edge by the
	 * label width plus 4 dp. Any other alignment throws.
	 */
	public void paintValueLabel(Canvas canvas, String label, int left,
			int step, int barWidth, int topY, int bottomY, Paint paint) {
		if (label != null) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			float fontDensity = metrics.density;
			FontMetrics fontMetrics = paint.getFontMetrics();
			float ty = Math.max((bottomY + topY) / 2 + fontMetrics.descent,
					2 + fontMetrics.ascent);
			float labelWidth = paint.measureText(label);
			int tx;
			switch (paint.getTextAlign()) {
			case CENTER:
				tx = left;
				break;
			case LEFT:
				tx = left - (step / 2);
				break;
			case RIGHT:
				tx = (int) (left + (barWidth / 2) + labelWidth + 4
						* fontDensity);
				break;
			default:
				throw new RuntimeException("" + paint.getTextAlign());
			}
			canvas.drawText(label, tx, ty, paint);
		}
	}
}
