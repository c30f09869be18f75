/*
 * Marks a move as refused: isSuccessful is always false, and the reason is kept and printed after
 * "failed: " by toString.
 */
package org.fenrenex.game.move;

/**
 * A refused move, with the reason.
 */
public class MoveFailed extends MoveResult
{
   private static final long serialVersionUID = 6417302917209622640L;

   private final String message;

   public MoveFailed(String message)
   {
      this.message = message;
   }

   public String getMessage()
   {
      return message;
   }

   @Override
   public boolean isSuccessful()
   {
      return false;
   }

   @Override
   public String toString()
   {
      return "failed: " + message;
   }
}
