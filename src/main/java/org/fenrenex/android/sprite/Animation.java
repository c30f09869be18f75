package org.fenrenex.android.sprite;

/**
 * Changes a sprite over time.
 */
public interface Animation {

	/**
	 * Sets the sprite as it is the given milliseconds into the animation; answers whether the
	 * animation is over.
	 */
	boolean animate(int elapsed);
}
