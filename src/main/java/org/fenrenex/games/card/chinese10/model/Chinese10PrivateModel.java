/*
 * Holds one seat's hand, which Chinese10Model.getHand reads. The hand starts empty only with the
 * variant constructor; the no-argument one leaves it null.
 */
package org.fenrenex.games.card.chinese10.model;

import org.fenrenex.card.Cards;
import org.fenrenex.game.model.PrivateModelImpl;
import org.fenrenex.games.card.chinese10.Chinese10Variant;

public class Chinese10PrivateModel extends PrivateModelImpl {

	private static final long serialVersionUID = 5366765010338590877L;

	private Cards hand;

	public Chinese10PrivateModel(Chinese10Variant variant) {
		hand = new Cards();
	}

	public Chinese10PrivateModel() {
	}

	public Cards getHand() {
		return hand;
	}


}
