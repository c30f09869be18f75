/*
 * Records a take made with a card from the current player's hand as a serializable Move, holding
 * the hand card, its position in the hand and the table cards given with it. handle passes all
 * three, with the caller's hand number, to a Chinese10MoveHandler. The acting hand is not stored,
 * so it plays no part in equals or hashCode.
 */
package org.fenrenex.games.card.chinese10.move;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

/**
 * The current player has taken a card, by definition from her hand.
 */
public class TakeHandCard implements Move {

	private static final long serialVersionUID = 4062986877520656297L;

	private Card handCard;

	private int handIndex;
	
	/**
	 * The reference is stored as given; the constructor does not copy the Cards object.
	 */
	private Cards tableCards;

	public TakeHandCard(Card handCard, int handIndex, Cards tableCards) {
		super();
		this.handCard = handCard;
		this.handIndex = handIndex;
		this.tableCards = tableCards;
	}

	public TakeHandCard() {
		/* empty for serialization */
	}

	public Card getHandCard() {
		return handCard;
	}

	public int getHandIndex() {
		return handIndex;
	}

	public Cards getTableCards() {
		return tableCards;
	}

	@Override
	public MoveResult handle(int handNumber, MoveHandler moveHandler) {
		return ((Chinese10MoveHandler) moveHandler).moveTakeHandCard(handNumber, handCard, handIndex, tableCards);
	}

	@Override
	public String toString() {
		return "TakeHandCard [handCard=" + handCard + ", handIndex=" + handIndex + ", tableCards=" + tableCards + "]";
	}

	/**
	 * Folds the three fields in order with factor 31, counting nulls as 0. For example, a null
	 * card, index 2 and null table cards give ((31 + 0) * 31 + 2) * 31 + 0 = 29853.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((handCard == null) ? 0 : handCard.hashCode());
		result = prime * result + handIndex;
		result = prime * result + ((tableCards == null) ? 0 : tableCards.hashCode());
		return result;
	}

	/**
	 * Equality needs the exact same runtime class, so a subclass instance never equals a
	 * TakeHandCard, even when all fields match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TakeHandCard other = (TakeHandCard) obj;
		if (handCard == null) {
			if (other.handCard != null)
				return false;
		} else if (!handCard.equals(other.handCard))
			return false;
		if (handIndex != other.handIndex)
			return false;
		if (tableCards == null) {
			if (other.tableCards != null)
				return false;
		} else if (!tableCards.equals(other.tableCards))
			return false;
		return true;
	}

}
