/*
 * Drags cards by hand across a prepared table. A drop the table refuses snaps back and leaves the
 * hand unchanged, and a capture that empties the table counts as a sweep and moves play to the
 * stock phase. A stock card released too near the stock leaves the screen as it was. A second test
 * checks a card's name from resources.
 */
package org.fenrenex.android.games.chinese10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.card.Deck;
import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.games.card.chinese10.Chinese10Phase;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableTest {

	private static final Card TWO = new Card(Face.TWO, Suit.HEARTS);

	private static final Card EIGHT = new Card(Face.EIGHT, Suit.CLUBS);

	private static final Card KING = new Card(Face.KING, Suit.CLUBS);

	@Test
	public void aRefusedDropFliesBackAndClearingTheTableShowsTheSweep() throws Exception {
		TablePlayer player = new TablePlayer();
		Chinese10Model model = player.getModel();
		Chinese10Table table = player.getTable();
		model.getHand(0).set(0, TWO);
		model.getTableCards().clear();
		model.getTableCards().addAll(new Cards(new Card[] { EIGHT, KING }));
		table.setHandCards(0, model.getHand(0));
		table.setTableCards(model.getTableCards());
		// A copy of the hand taken before dragging, so the refused drop can be compared against
		// it.
		Cards hand = new Cards(model.getHand(0).toArray(new Card[8]));

		// Over the king, the two would be dropped, but it takes the eight.
		CardSprite two = table.getHand(0).getSprite(0);
		player.drag(TablePlayer.grip(two), table.getTableCardCenter(KING));
		TablePlayer.idle(2000);
		// A sprite back at its origin means the drag was undone.
		assertEquals(two.getOrigin(), two.getPosition());
		assertEquals(hand, model.getHand(0));
		assertEquals(Chinese10Phase.HAND, model.getPhase());

		// With the king gone, the eight is the only table card, so taking it clears the table.
		model.getTableCards().remove(KING);
		table.setTableCards(model.getTableCards());
		player.drag(TablePlayer.grip(two), table.getTableCardCenter(EIGHT));
		TablePlayer.idle(700);
		assertTrue(player.countPixels(Color.CYAN) > 20);
		assertEquals(1, model.getGameSweeps(0));
		assertEquals(new Cards(new Card[] { TWO, EIGHT }), model.getTakenCards(0));
		assertEquals(0, table.getHand(3).getCardCount());
		assertEquals(Chinese10Phase.STOCK, model.getPhase());

		// A stock card let go too low flies back under its count label.
		TablePlayer.idle(3000);
		// Waits out running animations so the two captures can be compared pixel for pixel.
		Bitmap before = player.capture();
		Point stock = table.getStockCenter();
		// play() lifts a dropped card two card heights; twenty pixels falls short of that.
		player.drag(stock, new Point(stock.x, stock.y - 20));
		TablePlayer.idle(1000);
		// sameAs compares every pixel, so any trace of the drag fails.
		assertTrue(before.sameAs(player.capture()));
		assertEquals(Chinese10Phase.STOCK, model.getPhase());
	}

	@Test
	public void cardsAreNamedFromResources() {
		assertEquals("Queen of Hearts", Deck.getCardName(RuntimeEnvironment.getApplication(), new Card(Face.QUEEN,
				Suit.HEARTS)));
	}
}
