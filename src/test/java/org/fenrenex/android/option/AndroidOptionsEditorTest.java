/*
 * Opens the options editor from the activity, picks values through its list dialogs and checks the
 * labels, the change callback, the stored preferences and the effects on a running table. The
 * second test shows that card size and speed act at once and that settings survive a recreated
 * activity. It also shows that a new variant waits for the next match.
 */
package org.fenrenex.android.option;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.card.CardTurnAnimation;
import org.fenrenex.android.games.chinese10.TablePlayer;
import org.fenrenex.games.card.chinese10.Chinese10Variant;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
		// A one-element array lets the anonymous callback count changes.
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
		// One callback per chosen value: three choices, three calls.
		assertEquals(3, changes[0]);
		// A fresh GamePreferences on the context reads the values back, showing they were saved.
		GamePreferences preferences = new GamePreferences(activity.getApplicationContext());
		assertEquals("fast", preferences.getValue(GamePreferences.ANIMATION_SPEED));
		assertEquals(true, preferences.isSmallCards());
		assertEquals(Chinese10Variant.REDFROG_BLACKFROG, preferences.getVariant(Chinese10Variant.class));
	}

	/**
	 * Pins the screen at 800 by 480 dp for this test.
	 */
	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void settingsApplyToTheTableAndTheNextMatchAndOutliveTheActivity() throws Exception {
		TablePlayer player = new TablePlayer();
		int cardWidth = player.getTable().getDeck().getWidth();
		GamePreferences preferences = player.getApplication().getPreferences();
		shadowOf(player.activity).clickMenuItem(R.id.g4a_menuOptions);
		choose(1, "Normal", "Small");
		TablePlayer.idle(100);
		assertTrue(player.getTable().getDeck().getWidth() < cardWidth);
		choose(0, "Normal", "Slow", "Fast");
		int fast = CardTurnAnimation.getDefaultDuration(preferences);
		// Reopens the speed setting and picks its second item, Slow, which must lengthen the turn
		// animation.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(CardTurnAnimation.getDefaultDuration(preferences) > fast);
		choose(2, "Chinese Ten", "Red Frog Black Frog");

		Chinese10Model model = player.getModel();
		player.recreate();
		// The model is held by the application, so recreating the activity keeps the same game.
		assertSame(model, player.getModel());
		assertTrue(player.getTable().getDeck().getWidth() < cardWidth);
		shadowOf(player.activity).clickMenuItem(R.id.g4a_menuOptions);
		assertArrayEquals(new String[] { "Animation speed: Slow", "Card size: Small", "Variant: Red Frog Black Frog" },
				items());

		// The chosen variant does not change the match in progress.
		assertEquals(Chinese10Variant.CHINESE10, model.getVariant());
		player.shortenStock();
		// A match score of 1000 for seat 1 ends the match after this short game, so continuing
		// starts a new match with the stored variant.
		model.setMatchScore(1, 1000);
		player.playMoves(2);
		player.waitForTurn();
		TablePlayer.idle(2000);
		player.clickContinue();
		assertEquals(Chinese10Variant.REDFROG_BLACKFROG, player.getModel().getVariant());
		assertEquals(0, player.getModel().getMatchScore(1));
	}

	/**
	 * Opens a setting, checks its value names and picks the last.
	 */
	private static void choose(int setting, String... names) {
		// An item index of the latest alert dialog opens that setting's value list, whose last
		// name is then chosen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(setting);
		assertArrayEquals(names, items());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(names.length - 1);
	}

	private static CharSequence[] items() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
	}
}
