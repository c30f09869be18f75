/*
 * Plays a shortened game to its end and checks scores, ratings and the end-game panel. It then
 * continues into a second game and, after forcing seat 1's match score to the limit, into a fresh
 * match. The static helper checks the panel against the model before clicking continue. The random
 * generator is shared with the model, so its seed must be set before the deal it steers.
 */
package org.fenrenex.android.games.chinese10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.app.Dialog;
import android.graphics.Color;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.game.GameVariantUtil;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.games.card.chinese10.Chinese10Rules;
import org.fenrenex.games.card.chinese10.Chinese10Variant;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Games cut short to two turns (a stock of two cards) end with the scores and the end-game panel;
 * continuing deals the next game, or a new match after one that reached 1000.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameEndTest {

	private static final long VARIANT = Chinese10Variant.CHINESE10.getVariantId();

	/**
	 * Needs the end-game dialog already showing; the second panel built on the same activity is
	 * read for its labels and bars, which come from the current model.
	 */
	private static void continueAfterPanel(TablePlayer player, Chinese10Model model) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Chinese10EndGamePanel panel = new Chinese10EndGamePanel((FenreNexActivity) player.activity);
		for (int seat = 0; seat < 3; seat++) {
			int score = Chinese10Rules.calcScore(Chinese10Variant.CHINESE10, model.getTakenCards(seat));
			assertEquals(score, model.getGameScore(seat));
			assertEquals("+" + score, panel.getBarValueLabel(seat));
			// The first bar segment is the match score without this game: a match score of 320 and
			// a game score of 150 give 170.
			assertEquals(model.getMatchScore(seat) - score, panel.getBarSegmentValue(seat, 0), 0);
		}
		player.clickContinue();
	}

	@Test
	public void gamesEndWithThePanelAndGoOnToTheNextGameAndMatch() throws Exception {
		TablePlayer player = new TablePlayer();
		Chinese10Model model = player.getModel();
		player.shortenStock();
		// Gives seat 0 every heart and diamond before play, which the check below expects to lift
		// its game score to 150 or more.
		for (Suit suit : new Suit[] { Suit.HEARTS, Suit.DIAMONDS }) {
			for (org.fenrenex.card.Card card : Cards.orderedDeck()) {
				if (card.getSuit() == suit) {
					model.getTakenCards(0).add(card);
				}
			}
		}
		player.playMoves(2);
		// False from waitForTurn means the stage has left MOVE; with two stock cards the game ends
		// after two turns.
		assertTrue(!player.waitForTurn());
		TablePlayer.idle(500);
		assertTrue(model.getGameScore(0) >= 150 && player.countPixels(Color.CYAN) > 20);
		Map<Long, Rating> ratings = player.getApplication().getRatingManager().getRatings(VARIANT,
				FenreNexActivity.PLAYER, false);
		assertEquals(1000000L, ratings.get(GameVariantUtil.getRatingId(VARIANT, 8)).getRating());
		assertEquals(model.getGameScore(0) * 1000000L, ratings.get(GameVariantUtil.getRatingId(VARIANT, 2)).getRating());

		// A whole game leaves no card on the table; this cut one may. The seed deals four tens to
		// the table: seat 0, before the starter, takes them.
		model.getTableCards().clear();
		model.getRandomGenerator().setSeed(73890);
		continueAfterPanel(player, model);
		assertEquals(Stage.MOVE, model.getStage());
		// Continuing deals a new game in the same model, started by seat 1; hand 3, the table,
		// ends empty because seat 0 took the four tens.
		assertEquals(1, model.getStartingPlayer());
		assertEquals(8, player.getTable().getHand(0).getCardCount());
		assertEquals(4, model.getTakenCards(0).countByFace(Face.TEN));
		assertEquals(0, player.getTable().getHand(3).getCardCount());

		player.shortenStock();
		// Setting seat 1 to the match limit makes this game end the match, so continuing builds a
		// new model.
		model.setMatchScore(1, Chinese10Rules.MATCH_SCORE);
		TablePlayer.idle(3000);
		assertTrue(!player.waitForTurn());
		TablePlayer.idle(500);
		continueAfterPanel(player, model);
		Chinese10Model next = player.getModel();
		assertNotSame(model, next);
		assertEquals(Stage.MOVE, next.getStage());
		// One sum checks three values that a fresh match should have at zero: seat 0 starts and
		// both match scores are reset.
		assertEquals(0, next.getStartingPlayer() + next.getMatchScore(0) + next.getMatchScore(1));
		assertEquals(1, player.getApplication().getRatingManager().getMatchCount(VARIANT, FenreNexActivity.PLAYER));
		assertEquals(next.getHand(0), player.getTable().getHand(0).getCards());
	}
}
