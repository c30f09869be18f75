/*
 * Draws a depth-sorted copy of its sprite list and keeps a queue of timed animations that tick
 * advances on the uptime clock. Touches follow one sprite from down to up or cancel; movement past
 * the slop becomes a drag reported through the listener delegate. Most changes end with a render
 * request.
 */
package org.fenrenex.android.sprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.fenrenex.event.EventHelper;
import org.fenrenex.event.Subscription;

/**
 * Keeps the sprites of a table, draws them by depth, runs their animations and turns touches
 * into drags of draggable sprites.
 */
public class SpriteManager {

	/**
	 * How far, in pixels, a touch moves before it is a drag.
	 */
	private static final int DRAG_SLOP = 8;

	/**
	 * Ascending depth, so higher depths are drawn later and on top; the sort is stable, so equal
	 * depths keep their insertion order.
	 */
	private static final Comparator<Sprite> BY_DEPTH = new Comparator<Sprite>() {
		@Override
		public int compare(Sprite a, Sprite b) {
			return Integer.compare(a.getDepth(), b.getDepth());
		}
	};

	private final List<Sprite> sprites = new ArrayList<Sprite>();

	private final List<Scheduled> animations = new ArrayList<Scheduled>();

	private final EventHelper<SpriteListener> listeners = new EventHelper<SpriteListener>(SpriteListener.class);

	private Sprite touched;

	private boolean dragging;

	private int downX;

	private int downY;

	private int startX;

	private int startY;

	/**
	 * Start is an absolute uptime in milliseconds.
	 */
	private static class Scheduled {

		final Animation animation;

		final Runnable after;

		final long start;

		Scheduled(Animation animation, Runnable after, long start) {
			this.animation = animation;
			this.after = after;
			this.start = start;
		}
	}

	public Subscription subscribeSpriteListener(SpriteListener listener) {
		return listeners.subscribe(listener);
	}

	public void addSprite(Sprite sprite) {
		// Adding a sprite twice keeps one entry, but a render is requested either way.
		if (!sprites.contains(sprite)) {
			sprites.add(sprite);
		}
		render();
	}

	public void removeSprite(Sprite sprite) {
		sprites.remove(sprite);
		render();
	}

	/**
	 * Runs the animation from delay milliseconds on, then the after operation (either may be null).
	 */
	public void scheduleAnimation(Animation animation, Runnable after, int delay) {
		animations.add(new Scheduled(animation, after, SystemClock.uptimeMillis() + delay));
		render();
	}

	public boolean isAnimating() {
		return !animations.isEmpty();
	}

	/**
	 * Advances the animations to now.
	 */
	public void tick() {
		long now = SystemClock.uptimeMillis();
		// Iterates a copy so finished entries can be removed; animations scheduled by an after
		// operation start their runs on the next tick.
		for (Scheduled scheduled : new ArrayList<Scheduled>(animations)) {
			if (now >= scheduled.start
					&& (scheduled.animation == null || scheduled.animation.animate((int) (now - scheduled.start)))) {
				animations.remove(scheduled);
				if (scheduled.after != null) {
					scheduled.after.run();
				}
			}
		}
		render();
	}

	public void draw(Canvas canvas) {
		List<Sprite> ordered = new ArrayList<Sprite>(sprites);
		Collections.sort(ordered, BY_DEPTH);
		for (Sprite sprite : ordered) {
			sprite.draw(canvas);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touched = findSprite(x, y);
			dragging = false;
			downX = x;
			downY = y;
			if (touched != null) {
				startX = touched.getPosition().x;
				startY = touched.getPosition().y;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (touched != null && touched.isDraggable()) {
				// The slop is measured as the x distance plus the y distance: 5 right and 4 down
				// makes 9, past 8, so the drag begins.
				if (!dragging && Math.abs(x - downX) + Math.abs(y - downY) > DRAG_SLOP) {
					dragging = true;
					listeners.getDelegate().dragStarted(touched);
				}
				if (dragging) {
					// Keeps the sprite's offset from the finger fixed.
					touched.setPosition(startX + x - downX, startY + y - downY);
					listeners.getDelegate().dragged(touched, x, y);
					render();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (touched != null) {
				if (dragging) {
					listeners.getDelegate().dragDone(touched);
				} else {
					listeners.getDelegate().spriteClicked(touched);
				}
			}
			touched = null;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (touched != null && dragging) {
				// Only a real drag is put back; a cancel before the slop just forgets the touch.
				touched.setPosition(startX, startY);
				listeners.getDelegate().dragAborted(touched);
				render();
			}
			touched = null;
			return true;
		default:
			return false;
		}
	}

	/**
	 * The topmost sprite at the point.
	 */
	private Sprite findSprite(int x, int y) {
		Sprite found = null;
		for (Sprite sprite : sprites) {
			// With >=, a later sprite of equal depth wins, matching the draw order, where it is
			// painted on top.
			if (sprite.contains(x, y) && (found == null || sprite.getDepth() >= found.getDepth())) {
				found = sprite;
			}
		}
		return found;
	}

	private void render() {
		listeners.getDelegate().renderRequested();
	}
}
