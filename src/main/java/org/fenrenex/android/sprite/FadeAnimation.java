/*
 * Sets the alpha by linear interpolation of the elapsed time over the duration, held at the end
 * value once time runs out.
 */
package org.fenrenex.android.sprite;

/**
 * Changes a sprite's alpha evenly.
 */
public class FadeAnimation implements Animation {

	private final Sprite sprite;

	private final int fromAlpha;

	private final int toAlpha;

	private final int duration;

	public FadeAnimation(Sprite sprite, int fromAlpha, int toAlpha, int duration) {
		this.sprite = sprite;
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
		this.duration = duration;
	}

	@Override
	public boolean animate(int elapsed) {
		// A zero or negative duration jumps straight to the end; fading 0 to 255 over 200 ms gives
		// 128 at 100 ms.
		float f = duration <= 0 ? 1 : Math.min(1f, (float) elapsed / duration);
		sprite.setAlpha(fromAlpha + Math.round((toAlpha - fromAlpha) * f));
		return f >= 1;
	}
}
