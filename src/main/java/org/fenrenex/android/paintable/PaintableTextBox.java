/*
 * Holds styled text and lays it out lazily with StaticLayout: appends and setSize drop the cached
 * layout, and the next getWidth, getHeight or paint rebuilds it. A rebuild lays the text out
 * twice, first at the box width to find the line breaks, then at the widest line, so the reported
 * width fits the text and alignment applies within that narrower width.
 */
package org.fenrenex.android.paintable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.StyleSpan;

/**
 * Text of plain and bold parts, broken into lines that fit the width of its box and aligned within
 * the widest line.
 */
public class PaintableTextBox {

	private final SpannableStringBuilder text = new SpannableStringBuilder();

	private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

	private final Layout.Alignment alignment;

	/**
	 * Kept at least 1 so a layout is never built with a zero or negative width.
	 */
	private int boxWidth = 1;

	private StaticLayout layout;

	public PaintableTextBox(Context context, Layout.Alignment alignment, int size) {
		this.alignment = alignment;
		paint.setTextSize(size);
		paint.setColor(Color.WHITE);
	}

	public void addBoldString(String string) {
		int start = text.length();
		text.append(string);
		// EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on the bold style.
		text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		layout = null;
	}

	public void addString(String string) {
		text.append(string);
		layout = null;
	}

	/**
	 * The box the text has; lines break at its width.
	 */
	public void setSize(int width, int height) {
		boxWidth = Math.max(1, width);
		layout = null;
	}

	public int getWidth() {
		return getLayout().getWidth();
	}

	public int getHeight() {
		return getLayout().getHeight();
	}

	public void paint(Canvas canvas, int x, int y, int alpha) {
		// The layout draws with this same paint, so the alpha also holds for later paints until it
		// is set again.
		paint.setAlpha(alpha);
		canvas.save();
		canvas.translate(x, y);
		getLayout().draw(canvas);
		canvas.restore();
	}

	private StaticLayout getLayout() {
		if (layout == null) {
			StaticLayout lines = build(boxWidth);
			// Starting at 1 gives empty text a width of 1. Example: a 200-wide box with lines of
			// 150.4 and 90 gives a second layout 151 wide.
			float widest = 1;
			for (int line = 0; line < lines.getLineCount(); line++) {
				widest = Math.max(widest, lines.getLineWidth(line));
			}
			layout = build((int) Math.ceil(widest));
		}
		return layout;
	}

	private StaticLayout build(int width) {
		return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).setAlignment(alignment).build();
	}
}
