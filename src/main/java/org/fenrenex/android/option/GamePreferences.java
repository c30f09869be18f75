package org.fenrenex.android.option;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

/**
 * The player's settings, kept in the app's shared preferences: the animation speed, the card size
 * and the chosen variant. Only the settings made editable are offered to the player.
 */
public class GamePreferences {

	public static final String ANIMATION_SPEED = "animationSpeed";

	public static final String CARD_SIZE = "cardSize";

	public static final String VARIANT = "variant";

	private static final String[] SPEEDS = { "normal", "slow", "fast" };

	private static final String[] CARD_SIZES = { "normal", "small" };

	private final Context context;

	private final List<String> editable = new ArrayList<String>();

	/**
	 * The context may be an application that is not attached yet: the preferences are read on use.
	 */
	public GamePreferences(Context context) {
		this.context = context;
	}

	public void setEditable(String key, boolean editable) {
		this.editable.remove(key);
		if (editable) {
			this.editable.add(key);
		}
	}

	/**
	 * The editable settings, in the order they were made editable.
	 */
	public List<String> getEditableKeys() {
		return editable;
	}

	/**
	 * The values an editable setting takes; the first is its default.
	 */
	public String[] getValues(String key) {
		return ANIMATION_SPEED.equals(key) ? SPEEDS : CARD_SIZES;
	}

	public String getValue(String key) {
		return getSharedPreferences().getString(key, getValues(key)[0]);
	}

	public void setValue(String key, String value) {
		getSharedPreferences().edit().putString(key, value).commit();
	}

	/**
	 * The chosen variant, or null before one is chosen.
	 */
	public <E extends Enum<E>> E getVariant(Class<E> variantClass) {
		String name = getSharedPreferences().getString(VARIANT, null);
		return name == null ? null : Enum.valueOf(variantClass, name);
	}

	public void setVariant(Enum<?> variant) {
		getSharedPreferences().edit().putString(VARIANT, variant.name()).commit();
	}

	public boolean isSmallCards() {
		return "small".equals(getValue(CARD_SIZE));
	}

	/**
	 * A duration between min (fast) and max (slow) milliseconds, by the animation speed.
	 */
	public int getAnimationDuration(int min, int max) {
		String speed = getValue(ANIMATION_SPEED);
		if ("fast".equals(speed)) {
			return min;
		}
		return "slow".equals(speed) ? max : min + (max - min) / 4;
	}

	/**
	 * The duration of a card's flight between two points: half a millisecond (fast) to two (slow)
	 * per dp of distance.
	 */
	public int getCardAnimationDuration(Context context, Point from, Point to) {
		float density = context.getResources().getDisplayMetrics().density;
		int distance = (int) (Math.hypot(to.x - from.x, to.y - from.y) / density);
		return getAnimationDuration(distance / 2, distance * 2);
	}

	private SharedPreferences getSharedPreferences() {
		return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}
}
