/*
 * Game options holding a seat count and a lazily created map of extra key/value settings, with
 * copying, equality and validation all built on both. setExtra creates the map on first use, so
 * extras stays null until then and every reader checks for null first. clone, equals and hashCode
 * all treat the map and the seat count together.
 */
package org.fenrenex.game.option;

import java.util.HashMap;
import java.util.Map;

public abstract class GameOptionsImpl extends OptionsImpl implements GameOptions, Cloneable
{
   private static final long serialVersionUID = 7398306462679098582L;

   /**
    * Null until the first setExtra call; in equals a null map and an empty map are not equal.
    */
   private Map<String, Object> extras;

   private int seatCount;

   /**
    * Valid only with at least one seat; a zero or negative count fails.
    */
   @Override
   public boolean verify()
   {
      // Extras are optional; the seat count is needed to play.
      return seatCount > 0;
   }

   /*
    * (non-Javadoc)
    * 
    * @see org.fenrenex.game.option.GameOptions#getSeatCount()
    */
   @Override
   public int getSeatCount()
   {
      return seatCount;
   }

   /*
    * (non-Javadoc)
    * 
    * @see org.fenrenex.game.option.GameOptions#setSeatCount(int)
    */
   @Override
   public void setSeatCount(int seatCount)
   {
      this.seatCount = seatCount;
   }

   @Override
   public GameOptions clone()
   {
      try
      {
         // super.clone copies fields shallowly, so the copy would share this map; giving it a
         // fresh HashMap keeps setExtra on the copy from changing the original, though the stored
         // values themselves stay shared.
         GameOptionsImpl copy = (GameOptionsImpl) super.clone();
         if (extras != null)
         {
            copy.extras = new HashMap<>();
            copy.extras.putAll(extras);
         }
         return copy;
      }
      catch (CloneNotSupportedException e)
      {
         throw new RuntimeException(e);
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see org.fenrenex.game.option.GameOptions#setExtra(java.lang.String,
    * java.lang.Object)
    */
   @Override
   public void setExtra(String key, Object value)
   {
      if (extras == null)
         extras = new HashMap<String, Object>();

      extras.put(key, value);
   }

   /*
    * (non-Javadoc)
    * 
    * @see org.fenrenex.game.option.GameOptions#getExtra(java.lang.String)
    */
   @Override
   public Object getExtra(String key)
   {
      // Returns null both when no extra was ever set and when the key is absent.
      return extras == null ? null : extras.get(key);
   }

   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((extras == null) ? 0 : extras.hashCode());
      result = prime * result + seatCount;
      return result;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      // Requires an exact class match, so two different subclasses are never equal even with the
      // same extras and seat count.
      if (getClass() != obj.getClass())
         return false;
      GameOptionsImpl other = (GameOptionsImpl) obj;
      if (extras == null)
      {
         if (other.extras != null)
            return false;
      }
      else if (!extras.equals(other.extras))
         return false;
      if (seatCount != other.seatCount)
         return false;
      return true;
   }

   @Override
   public boolean isPersistent()
   {
      return true;
   }
}
