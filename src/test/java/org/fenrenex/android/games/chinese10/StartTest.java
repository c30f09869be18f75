package org.fenrenex.android.games.chinese10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher activity deals the game onto the table under the banner; the player
 * plays a few turns by drags and the robots answer. Writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void theDealShowsUnderTheBannerAndTurnsArePlayed() throws Exception {
		TablePlayer player = new TablePlayer();
		Chinese10Model model = player.getModel();
		Chinese10Table table = player.getTable();

		assertEquals(model.getHand(0), table.getHand(0).getCards());
		Cards hidden = new Cards();
		hidden.fill(Card.UNKNOWN, 8);
		assertEquals(hidden, table.getHand(1).getCards());
		assertEquals(hidden, table.getHand(2).getCards());
		assertEquals(model.getTableCards(), table.getHand(3).getCards());
		assertEquals(4, model.getTableCards().size() + model.getTakenCards(2).size());
		assertEquals(24, model.getStock().size());

		TextView bannerText = findBanner(player.activity.findViewById(android.R.id.content));
		assertEquals("Test Banner", bannerText.getText().toString());
		assertEquals(View.VISIBLE, ((View) bannerText.getParent()).getVisibility());
		assertTrue(table.getHand(3).getBounds().top >= ((View) bannerText.getParent()).getHeight());

		player.playMoves(6);
		player.waitForTurn();
		TablePlayer.idle(3000);
		player.screenshot("target/screenshot.png");
		assertEquals(0, model.getCurrentPlayer());
		assertEquals(15, model.getStock().size());
		for (int seat = 0; seat < 3; seat++) {
			assertEquals(5, model.getHand(seat).size());
			assertEquals(5, table.getHand(seat).getCardCount());
		}
		assertEquals(model.getTableCards(), table.getHand(3).getCards());
	}

	private static TextView findBanner(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		android.view.ViewGroup group = (android.view.ViewGroup) view;
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			if (!(group.getChildAt(i) instanceof Chinese10Table)) {
				TextView found = findBanner(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
