/*
 * Builds a new Chinese10MatchResult from the model on each calculateResult call, so the result
 * holds the per-team match scores at that moment.
 */
package org.fenrenex.games.card.chinese10.rating;

import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.ResultCalculator;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;

public class Chinese10MatchCalculator implements ResultCalculator<Chinese10Model> {

	@Override
	public ContestResult calculateResult(Chinese10Model model) {
		return new Chinese10MatchResult(model);
	}

}
