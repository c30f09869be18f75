package org.fenrenex.game.lifecycle;

import org.fenrenex.game.move.PlayerMove;

/**
 * What a seat hears of the play: its own turn to move, each executed move, a suspension.
 */
public interface GameListener
{
   void moveAllowed();

   void moveExecuted(PlayerMove move);

   void playSuspended();
}
