package org.fenrenex.game.lifecycle;

import java.io.Serializable;

/**
 * Counts the turns ended in the current game and the moves ended in the current turn.
 */
public class StageCounter implements Serializable
{
   private static final long serialVersionUID = 1862300717289632045L;

   private int turn;

   private int move;

   public int getTurn()
   {
      return turn;
   }

   public int getMove()
   {
      return move;
   }

   /**
    * Counts a stage's end and restarts the count of the stage below it.
    */
   public void stageEnded(Stage stage)
   {
      if (stage == Stage.MOVE)
         move++;
      else if (stage == Stage.TURN)
      {
         turn++;
         move = 0;
      }
      else if (stage == Stage.GAME)
         turn = move = 0;
   }
}
