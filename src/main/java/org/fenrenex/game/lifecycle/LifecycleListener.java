package org.fenrenex.game.lifecycle;

/**
 * Hears each stage start and end. Starts go out after the game's own hook has set the stage up,
 * ends after the game's hook has closed it.
 */
public interface LifecycleListener
{
   void stageStarted(Stage stage);

   void stageEnded(Stage stage);
}
