/*
 * Moves a sprite's position linearly from a start point to an end point. Both points are copied,
 * so later changes to the caller's points do not change the path.
 */
package org.fenrenex.android.sprite;

import android.content.Context;
import android.graphics.Point;

/**
 * Moves a sprite in a straight line.
 */
public class MoveAnimation implements Animation {

	private final Sprite sprite;

	private final Point from;

	private final Point to;

	private final int duration;

	public MoveAnimation(Sprite sprite, Point from, Point to, int duration) {
		this.sprite = sprite;
		this.from = new Point(from);
		this.to = new Point(to);
		this.duration = duration;
	}

	/**
	 * A move at the speed given in dp per second.
	 */
	public static MoveAnimation moveAnimationBySpeed(Context context, Sprite sprite, Point from, Point to, int speed) {
		float density = context.getResources().getDisplayMetrics().density;
		double distance = Math.hypot(to.x - from.x, to.y - from.y) / density;
		// For example, 300 px at density 2 is 150 dp, which at 300 dp per second gives 500 ms.
		return new MoveAnimation(sprite, from, to, (int) (distance * 1000 / speed));
	}

	@Override
	public boolean animate(int elapsed) {
		// A zero duration snaps to the end; past the duration the fraction stays at 1.
		float f = duration <= 0 ? 1 : Math.min(1f, (float) elapsed / duration);
		sprite.setPosition(from.x + Math.round((to.x - from.x) * f), from.y + Math.round((to.y - from.y) * f));
		return f >= 1;
	}
}
