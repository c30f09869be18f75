package org.fenrenex.game.lifecycle;

import org.fenrenex.game.move.PlayerMove;

/**
 * A GameListener that ignores every event; subclasses take those they need.
 */
public class GameAdapter implements GameListener
{
   @Override
   public void moveAllowed()
   {
   }

   @Override
   public void moveExecuted(PlayerMove move)
   {
   }

   @Override
   public void playSuspended()
   {
   }
}
