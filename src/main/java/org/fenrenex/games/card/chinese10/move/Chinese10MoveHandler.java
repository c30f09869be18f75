/*
 * Declares the four callbacks that the move classes in this package dispatch to: taking or
 * dropping a card from the stock or from a hand, each returning a MoveResult.
 */
package org.fenrenex.games.card.chinese10.move;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

public interface Chinese10MoveHandler extends MoveHandler {

	public MoveResult moveTakeStockCard(int handNumber, Card stockCard, Cards tableCards);
	
	public MoveResult moveTakeHandCard(int handNumber, Card handCard, int handIndex, Cards tableCards);
	
	public MoveResult moveDropStockCard(int handNumber, Card stockCard);

	public MoveResult moveDropHandCard(int handNumber, Card handCard, int handIndex);


}
