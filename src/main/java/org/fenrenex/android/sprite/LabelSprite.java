/*
 * Draws centred single-line text over an optional background stretched to the sprite's bounds.
 * Width and height change only in calculateSize, so it has to be called after the text or text
 * size changes for the box to fit.
 */
package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A line of text on a background drawable, sized by calculateSize to the text and the
 * background's padding.
 */
public class LabelSprite extends Sprite {

	private final Drawable background;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private String text = "";

	public LabelSprite(Drawable background) {
		this.background = background;
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextSize(float size) {
		paint.setTextSize(size);
	}

	public void setTextColor(int color) {
		paint.setColor(color);
	}

	public void calculateSize() {
		Rect padding = new Rect();
		if (background != null) {
			background.getPadding(padding);
		}
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// Adds 8 px beyond the text width and horizontal padding, and 4 px beyond the font's
		// ascent-to-descent span and vertical padding; with no background the padding stays zero.
		width = (int) Math.ceil(paint.measureText(text)) + padding.left + padding.right + 8;
		height = metrics.descent - metrics.ascent + padding.top + padding.bottom + 4;
	}

	@Override
	public void draw(Canvas canvas) {
		if (background != null) {
			background.setBounds(x, y, x + width, y + height);
			// The background takes the sprite's alpha, so fades act on it as well as on the text.
			background.setAlpha(getAlpha());
			background.draw(canvas);
		}
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		paint.setAlpha(getAlpha());
		// Ascent is negative, so this baseline centres the text's ascent-to-descent box vertically
		// in the sprite.
		canvas.drawText(text, x + width / 2f, y + (height - metrics.descent - metrics.ascent) / 2f, paint);
	}
}
