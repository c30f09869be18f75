/*
 * Records one handled move: the seat, the move and its result, all fixed at construction. Only
 * success is exposed from the result; a MoveFailed's message shows only through toString.
 */
package org.fenrenex.game.move;

import java.io.Serializable;

/**
 * A move as it was made: by which seat, and with what result.
 */
public class PlayerMove implements Serializable
{
   private static final long serialVersionUID = -1265370941364566791L;

   private final int seat;

   private final Move move;

   private final MoveResult result;

   public PlayerMove(int seat, Move move, MoveResult result)
   {
      this.seat = seat;
      this.move = move;
      this.result = result;
   }

   public int getSeat()
   {
      return seat;
   }

   public Move getMove()
   {
      return move;
   }

   public boolean isSuccessful()
   {
      // A null result throws a NullPointerException here.
      return result.isSuccessful();
   }

   @Override
   public String toString()
   {
      return "seat " + seat + ": " + move + ", " + result;
   }
}
