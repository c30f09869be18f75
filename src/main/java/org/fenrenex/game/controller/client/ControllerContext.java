package org.fenrenex.game.controller.client;

import org.fenrenex.event.Subscription;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.lifecycle.GameListener;
import org.fenrenex.game.lifecycle.LifecycleListener;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.viewer.Viewer;

/**
 * A seat's link to the game: the model, the seat, its viewer and players, the events of play, and
 * the way to make moves.
 */
public interface ControllerContext
{
   GameModel getModel();

   int getSeat();

   Viewer getViewer();

   PlayerInfo getPlayerInfo(int seat);

   /**
    * Game events for this seat; moveAllowed comes when this seat is to move.
    */
   Subscription subscribeGameListener(GameListener listener);

   Subscription subscribeLifecycleListener(LifecycleListener listener);

   MoveResult submitMove(Move move);

   /**
    * Asks again for the move that play waits for.
    */
   void resumePlay();

   /**
    * Goes on after an ended game: deals the next game, or starts a new match after an ended one.
    */
   void continueGame();

   /**
    * Cancels every listener subscribed through this context.
    */
   void dispose();
}
