/*
 * Holds state no seat sees: the starting player and the stock cards. The stock starts empty only
 * when the model is built with a variant; the no-argument constructor leaves both fields at their
 * defaults.
 */
package org.fenrenex.games.card.chinese10.model;

import org.fenrenex.card.Cards;
import org.fenrenex.game.model.HiddenModelImpl;
import org.fenrenex.games.card.chinese10.Chinese10Variant;

public class Chinese10HiddenModel extends HiddenModelImpl {

	private static final long serialVersionUID = 1145697373253355284L;

	private int startingPlayer;

	private Cards stock;

	public Chinese10HiddenModel(Chinese10Variant variant) {
		stock = new Cards();
	}

	public Chinese10HiddenModel() {
	}

	public int getStartingPlayer() {
		return startingPlayer;
	}

	public void setStartingPlayer(int startingPlayer) {
		this.startingPlayer = startingPlayer;
	}

	public Cards getStock() {
		return stock;
	}

}
