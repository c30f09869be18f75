/*
 * Records a player's drop of one card from her hand, with its position in the hand, as a
 * serializable Move. handle forwards both values, plus the hand number the caller supplies, to a
 * Chinese10MoveHandler.
 */
package org.fenrenex.games.card.chinese10.move;

import org.fenrenex.card.Card;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

/**
 * The current player has dropped a card, by definition from her hand.
 */
public class DropHandCard implements Move {

	private static final long serialVersionUID = 792673925952686636L;

	private Card handCard;

	/**
	 * Position of handCard within the hand; no range check is made here, so any value is passed
	 * through unchanged.
	 */
	private int handIndex;

	public DropHandCard(Card handCard, int handIndex) {
		super();
		this.handCard = handCard;
		this.handIndex = handIndex;
	}

	public DropHandCard() {
		/* empty for serialization */
	}

	public Card getHandCard() {
		return handCard;
	}

	public int getHandIndex() {
		return handIndex;
	}

	/**
	 * The acting hand is not stored in the move, so equals and hashCode ignore it. The unchecked
	 * cast throws ClassCastException if the handler is not a Chinese10MoveHandler.
	 */
	@Override
	public MoveResult handle(int handNumber, MoveHandler moveHandler) {
		return ((Chinese10MoveHandler) moveHandler).moveDropHandCard(handNumber, handCard, handIndex);
	}

	@Override
	public String toString() {
		return "DropHandCard [handCard=" + handCard + ", handIndex=" + handIndex + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((handCard == null) ? 0 : handCard.hashCode());
		result = prime * result + handIndex;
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
		DropHandCard other = (DropHandCard) obj;
		if (handCard == null) {
			if (other.handCard != null)
				return false;
		} else if (!handCard.equals(other.handCard))
			return false;
		if (handIndex != other.handIndex)
			return false;
		return true;
	}

}
