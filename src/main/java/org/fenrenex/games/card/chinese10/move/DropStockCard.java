/*
 * Records a player's drop of a card taken from the stock as a serializable Move, carrying only
 * that card. handle passes it, with the caller's hand number, to a Chinese10MoveHandler.
 */
package org.fenrenex.games.card.chinese10.move;

import org.fenrenex.card.Card;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

/**
 * The current player has dropped a card from the stock.
 */
public class DropStockCard implements Move {

	private static final long serialVersionUID = 5061814811710893981L;

	private Card stockCard;

	public DropStockCard(Card stockCard) {
		super();
		this.stockCard = stockCard;
	}

	public DropStockCard() {
		/* empty for serialization */
	}

	public Card getStockCard() {
		return stockCard;
	}

	/**
	 * The cast is unchecked, so a MoveHandler that is not a Chinese10MoveHandler throws
	 * ClassCastException.
	 */
	@Override
	public MoveResult handle(int handNumber, MoveHandler moveHandler) {
		return ((Chinese10MoveHandler) moveHandler).moveDropStockCard(handNumber, stockCard);
	}

	@Override
	public String toString() {
		return "DropStockCard [stockCard=" + stockCard + "]";
	}

	/**
	 * A null card counts as 0, so every move with a null card hashes to 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((stockCard == null) ? 0 : stockCard.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DropStockCard other = (DropStockCard) obj;
		if (stockCard == null) {
			if (other.stockCard != null)
				return false;
		} else if (!stockCard.equals(other.stockCard))
			return false;
		return true;
	}
	
	

}
