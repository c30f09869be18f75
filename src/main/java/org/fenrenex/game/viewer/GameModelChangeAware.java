package org.fenrenex.game.viewer;

import org.fenrenex.game.model.GameModel;

/**
 * A viewer that can be moved onto another model.
 */
public interface GameModelChangeAware
{
   void changeGameModel(GameModel model);
}
