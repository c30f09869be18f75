/*
 * Checks the hint arrow by sampling one pixel at the midpoint of the move that the robot logic
 * suggests, then plays that move and confirms the arrow is gone. A last step checks that the menu
 * draws nothing during a robot's turn.
 */
package org.fenrenex.android.games.chinese10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;

import org.fenrenex.android.R;
import org.fenrenex.game.move.Move;
import org.fenrenex.games.card.chinese10.move.DropHandCard;
import org.fenrenex.games.card.chinese10.move.DropStockCard;
import org.fenrenex.games.card.chinese10.move.TakeHandCard;
import org.fenrenex.games.card.chinese10.move.TakeStockCard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The hint from the menu draws an arrow along the move the robot logic suggests, until the move
 * is made; while a robot moves it draws nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HintTest {

	/**
	 * Opaque ARGB colour expected at the arrow; pixels are compared exactly, so any blending at
	 * the midpoint fails the check.
	 */
	private static final int ARROW = 0xFFFFD700;

	/**
	 * Asks for a hint and checks that the arrow runs through the middle of the suggested move.
	 */
	private static Move hint(TablePlayer player) {
		player.getModel().getPrivateModel(0).getRandomGenerator().setSeed(3);
		shadowOf(player.activity).clickMenuItem(R.id.g4a_menuHint);
		// Reset again so that suggestMove, which builds a new robot on seat 0's private model,
		// draws the same random numbers the menu's hint did.
		player.getModel().getPrivateModel(0).getRandomGenerator().setSeed(3);
		Move move = player.suggestMove();
		Chinese10Table table = player.getTable();
		// Hand moves start at the card's grip and stock moves at the stock centre, the same points
		// play() drags from.
		Point from = move instanceof TakeHandCard || move instanceof DropHandCard ? TablePlayer.grip(table.getHand(0)
				.getSprite(move instanceof TakeHandCard ? ((TakeHandCard) move).getHandIndex() : ((DropHandCard) move)
						.getHandIndex())) : table.getStockCenter();
		// Takes end on their first table card, a stock drop ends at the table centre, and a hand
		// drop ends one card height above its start.
		Point to = move instanceof TakeHandCard ? table.getTableCardCenter(((TakeHandCard) move).getTableCards().get(0))
				: move instanceof TakeStockCard ? table.getTableCardCenter(((TakeStockCard) move).getTableCards().get(0))
						: move instanceof DropStockCard ? table.getTableCenter() : new Point(from.x, from.y
								- table.getDeck().getHeight());
		int[] location = new int[2];
		table.getLocationInWindow(location);
		// The midpoint is in table coordinates and is shifted by the table's window location,
		// because capture draws the whole decor view.
		assertEquals(ARROW, player.capture().getPixel(location[0] + (from.x + to.x) / 2, location[1] + (from.y + to.y)
				/ 2));
		return move;
	}

	@Test
	public void theHintShowsTheSuggestedMoveUntilItIsMade() throws Exception {
		TablePlayer player = new TablePlayer();
		player.play(hint(player));
		assertEquals(0, player.countPixels(ARROW));
		player.play(hint(player));
		assertEquals(0, player.countPixels(ARROW));

		// As asserted, the turn is now a robot's; a hint asked for then must draw nothing.
		assertNotEquals(0, player.getModel().getCurrentPlayer());
		shadowOf(player.activity).clickMenuItem(R.id.g4a_menuHint);
		assertEquals(0, player.countPixels(ARROW));
	}
}
