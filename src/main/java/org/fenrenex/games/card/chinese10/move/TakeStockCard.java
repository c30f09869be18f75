/*
 * Records a take made with a card from the stock as a serializable Move, holding that card and the
 * table cards given with it. handle passes both, with the caller's hand number, to a
 * Chinese10MoveHandler. The acting hand is not stored, so equals and hashCode compare only the two
 * fields.
 */
package org.fenrenex.games.card.chinese10.move;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

/**
 * The current player has taken a card from the stock.
 */
public class TakeStockCard implements Move {

	private static final long serialVersionUID = 8054575939026504917L;

	private Card stockCard;

	/**
	 * The reference is stored as given; the constructor does not copy the Cards object.
	 */
	private Cards tableCards;

	public TakeStockCard(Card stockCard, Cards tableCards) {
		super();
		this.stockCard = stockCard;
		this.tableCards = tableCards;
	}

	public Card getStockCard() {
		return stockCard;
	}

	public Cards getTableCards() {
		return tableCards;
	}

	/**
	 * Both fields stay null here until filled in, so hashCode gives (31 + 0) * 31 + 0 = 961, and
	 * handle would pass two nulls.
	 */
	public TakeStockCard() {
		/* empty for serialization */
	}

	@Override
	public MoveResult handle(int handNumber, MoveHandler moveHandler) {
		return ((Chinese10MoveHandler) moveHandler).moveTakeStockCard(handNumber, stockCard, tableCards);
	}

	@Override
	public String toString() {
		return "TakeStockCard [stockCard=" + stockCard + ", tableCards=" + tableCards + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((stockCard == null) ? 0 : stockCard.hashCode());
		result = prime * result + ((tableCards == null) ? 0 : tableCards.hashCode());
		return result;
	}

	/**
	 * Compares the fields one by one; two null fields count as equal, and a null field never
	 * equals a non-null one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TakeStockCard other = (TakeStockCard) obj;
		if (stockCard == null) {
			if (other.stockCard != null)
				return false;
		} else if (!stockCard.equals(other.stockCard))
			return false;
		if (tableCards == null) {
			if (other.tableCards != null)
				return false;
		} else if (!tableCards.equals(other.tableCards))
			return false;
		return true;
	}
	
	
}
