package org.fenrenex.game;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.rating.ResultCalculator;

/**
 * Makes a game's model, the game that plays on it, and the calculators of its results.
 */
public interface GameFactory<G extends AbstractGame<M>, M extends GameModelImpl<?, ?, ?>>
{
   G createGame(M model);

   /**
    * A model for the options; the caller sets the options on it.
    */
   M createModel(GameOptions options);

   /**
    * The calculator of a game's (Stage.GAME) or a match's (Stage.MATCH) result.
    */
   ResultCalculator<M> createResultCalculator(Stage stage);
}
