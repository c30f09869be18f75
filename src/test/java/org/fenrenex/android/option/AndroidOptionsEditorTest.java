package org.fenrenex.android.option;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.games.card.chinese10.Chinese10Variant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The options editor on the game's activity: readable settings, and chosen values kept in the
 * preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidOptionsEditorTest {

	@Test
	public void showsTheSettingsAndStoresChosenValues() {
		FenreNexActivity activity = Robolectric.buildActivity(FenreNexActivity.class).setup().get();
		final int[] changes = { 0 };
		new AndroidOptionsEditor(activity, new Runnable() {
			@Override
			public void run() {
				changes[0]++;
			}
		}).show();
		assertArrayEquals(new String[] { "Animation speed: Normal", "Card size: Normal", "Variant: Chinese Ten" },
				items());
		choose(0, "Normal", "Slow", "Fast");
		choose(1, "Normal", "Small");
		choose(2, "Chinese Ten", "Red Frog Black Frog");
		assertArrayEquals(new String[] { "Animation speed: Fast", "Card size: Small", "Variant: Red Frog Black Frog" },
				items());
		assertEquals(3, changes[0]);
		GamePreferences preferences = new GamePreferences(activity.getApplicationContext());
		assertEquals("fast", preferences.getValue(GamePreferences.ANIMATION_SPEED));
		assertEquals(true, preferences.isSmallCards());
		assertEquals(Chinese10Variant.REDFROG_BLACKFROG, preferences.getVariant(Chinese10Variant.class));
	}

	/**
	 * Opens a setting, checks its value names and picks the last.
	 */
	private static void choose(int setting, String... names) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(setting);
		assertArrayEquals(names, items());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(names.length - 1);
	}

	private static CharSequence[] items() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
	}
}
