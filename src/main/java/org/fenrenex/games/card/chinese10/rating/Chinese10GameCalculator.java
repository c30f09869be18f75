/*
 * Builds a new Chinese10GameResult from the model on each calculateResult call, capturing the
 * per-team game scores and sweeps at that moment.
 */
package org.fenrenex.games.card.chinese10.rating;

import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.ResultCalculator;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;

public class Chinese10GameCalculator implements ResultCalculator<Chinese10Model> {

	public ContestResult calculateResult(Chinese10Model model) {
		return new Chinese10GameResult(model);
	}

}
