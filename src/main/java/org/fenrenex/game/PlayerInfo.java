package org.fenrenex.game;

import java.io.Serializable;

/**
 * What the other seats know of a player.
 */
public class PlayerInfo implements Serializable
{
   private static final long serialVersionUID = -3325297810693016425L;

   private final String name;

   public PlayerInfo(String name)
   {
      this.name = name;
   }

   public String getName()
   {
      return name;
   }
}
