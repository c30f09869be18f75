/*
 * Flips a card by driving the sprite's rotation, which is zero at both ends and pi/2 halfway; the
 * card changes at the halfway point, when it is seen edge on.
 */
package org.fenrenex.android.card;

import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.sprite.Animation;
import org.fenrenex.card.Card;

/**
 * Turns a card over: it narrows to its edge, shows the new card and widens again.
 */
public class CardTurnAnimation implements Animation {

	private final CardSprite sprite;

	private final Card card;

	private final int duration;

	public CardTurnAnimation(CardSprite sprite, Card card, int duration) {
		this.sprite = sprite;
		this.card = card;
		this.duration = duration;
	}

	public static int getDefaultDuration(GamePreferences preferences) {
		return preferences.getAnimationDuration(200, 1000);
	}

	@Override
	public boolean animate(int elapsed) {
		// Fraction done, clamped to 1; a duration of zero or less ends at once. Example: 150 of
		// 300 ms gives 0.5, a rotation of pi/2, and the new card shows.
		float f = duration <= 0 ? 1 : Math.min(1f, (float) elapsed / duration);
		if (f >= 0.5f) {
			sprite.setCard(card);
		}
		sprite.setRotation((float) (Math.PI * (f < 0.5f ? f : 1 - f)));
		return f >= 1;
	}
}
