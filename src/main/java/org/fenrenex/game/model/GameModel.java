package org.fenrenex.game.model;

import java.io.Serializable;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.lifecycle.StageCounter;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.game.option.GameOptions;

/**
 * The state of a game that the engine, controllers and viewers share.
 */
public interface GameModel extends Serializable
{
   GameOptions getGameOptions();

   boolean canMove(int seat);

   /**
    * The stage play is at: the last stage started, GAME once a game has ended and MATCH once the
    * match has ended with it, until play goes on.
    */
   Stage getStage();

   StageCounter getStageCounter();

   PlayerMove getLastMove();
}
