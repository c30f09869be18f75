package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Point;

/**
 * Something drawn on a table at a position, ordered by its depth: higher depths are drawn over
 * lower ones.
 */
public abstract class Sprite implements Cloneable {

	protected int x;

	protected int y;

	protected int width;

	protected int height;

	private int depth;

	private int alpha = 255;

	private boolean draggable;

	public abstract void draw(Canvas canvas);

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	/**
	 * Places the sprite.
	 */
	public void move(int x, int y) {
		setPosition(x, y);
	}

	public void move(Point position) {
		move(position.x, position.y);
	}

	/**
	 * Sets the position for a moment, as animations and drags do.
	 */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point getPosition() {
		return new Point(x, y);
	}

	public Point getCenter() {
		return new Point(x + getWidth() / 2, y + getHeight() / 2);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public boolean contains(int px, int py) {
		return px >= x && px < x + getWidth() && py >= y && py < y + getHeight();
	}

	@Override
	public Sprite clone() {
		try {
			return (Sprite) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
