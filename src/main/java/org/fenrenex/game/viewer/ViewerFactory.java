package org.fenrenex.game.viewer;

import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.model.GameModel;

/**
 * Makes the viewer of a seat on a model.
 */
public interface ViewerFactory<M extends GameModel>
{
   Viewer createViewer(M model, int seat, PlayerInfo playerInfo);
}
