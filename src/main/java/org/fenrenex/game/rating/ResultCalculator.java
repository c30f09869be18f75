package org.fenrenex.game.rating;

import org.fenrenex.game.model.GameModel;

/**
 * Reads the result of a game or a match off the model.
 */
public interface ResultCalculator<M extends GameModel>
{
   ContestResult calculateResult(M model);
}
