/*
 * The constructor calls setPlayer for seats 0 up to the options' seat count. This runs before any
 * subclass field initializers, so setPlayer must not depend on them.
 */
package org.fenrenex.game.controller.client;

import org.fenrenex.game.PlayerInfo;

/**
 * Hands a controller the player of each seat.
 */
public abstract class PlayerManager
{
   public PlayerManager(ControllerContext context)
   {
      int seatCount = context.getModel().getGameOptions().getSeatCount();
      for (int seat = 0; seat < seatCount; seat++)
         setPlayer(seat, context.getPlayerInfo(seat));
   }

   public abstract void setPlayer(int seat, PlayerInfo playerInfo);

   public void dispose()
   {
   }
}
