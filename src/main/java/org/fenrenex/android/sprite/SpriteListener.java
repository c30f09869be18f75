package org.fenrenex.android.sprite;

import org.fenrenex.android.util.Tooltip;

/**
 * Hears what happens to the sprites of a SpriteManager.
 */
public interface SpriteListener {

	void dragStarted(Sprite sprite);

	/**
	 * The drag was cancelled; the sprite is back where it started.
	 */
	void dragAborted(Sprite sprite);

	void dragDone(Sprite sprite);

	void dragged(Sprite sprite, int x, int y);

	/**
	 * Something changed that has to be drawn.
	 */
	void renderRequested();

	void showTooltip(Tooltip tooltip);

	/**
	 * A sprite was touched and let go without a drag.
	 */
	void spriteClicked(Sprite sprite);
}
