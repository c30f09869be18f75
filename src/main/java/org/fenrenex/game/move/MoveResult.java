package org.fenrenex.game.move;

import java.io.Serializable;

/**
 * The outcome of handling a move; failures are MoveFailed.
 */
public class MoveResult implements Serializable
{
   private static final long serialVersionUID = -2431962425393727245L;

   public static final MoveResult SUCCESS = new MoveResult();

   public boolean isSuccessful()
   {
      return true;
   }

   @Override
   public String toString()
   {
      return "success";
   }
}
