package org.fenrenex.game.option;

import java.io.Serializable;

/**
 * The options a game is set up with: the number of seats and free extra values.
 */
public interface GameOptions extends Serializable, Cloneable
{
   int getSeatCount();

   void setSeatCount(int seatCount);

   void setExtra(String key, Object value);

   Object getExtra(String key);

   /**
    * Whether the options are complete enough to play with.
    */
   boolean verify();

   /**
    * Whether the options are kept between sessions.
    */
   boolean isPersistent();

   GameOptions clone();
}
