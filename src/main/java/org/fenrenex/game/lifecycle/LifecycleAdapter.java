/*
 * Only GAME and MOVE events reach the hooks, and MATCH and TURN events are dropped. Each hook is
 * empty, so a subclass overrides only the ones it needs.
 */
package org.fenrenex.game.lifecycle;

/**
 * Turns stage events into hooks for the stages a seat's controller follows.
 */
public class LifecycleAdapter implements LifecycleListener
{
   @Override
   public void stageStarted(Stage stage)
   {
      if (stage == Stage.GAME)
         gameStarted();
      else if (stage == Stage.MOVE)
         moveStarted();
   }

   @Override
   public void stageEnded(Stage stage)
   {
      if (stage == Stage.GAME)
         gameEnded();
      else if (stage == Stage.MOVE)
         moveEnded();
   }

   protected void gameStarted()
   {
   }

   protected void gameEnded()
   {
   }

   protected void moveStarted()
   {
   }

   protected void moveEnded()
   {
   }
}
