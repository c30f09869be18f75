package org.fenrenex.game.rating;

import java.io.Serializable;

/**
 * A user's rating of one type: the rating itself and a value beside it (such as the number of
 * contests it was made of), both scaled as their type says.
 */
public class Rating implements Serializable
{
   private static final long serialVersionUID = -2386434346563787455L;

   private final int ratingId;

   private final int userId;

   private final long ratingTypeId;

   private long rating;

   private long value;

   public Rating(int ratingId, int userId, long ratingTypeId)
   {
      this.ratingId = ratingId;
      this.userId = userId;
      this.ratingTypeId = ratingTypeId;
   }

   public int getRatingId()
   {
      return ratingId;
   }

   public int getUserId()
   {
      return userId;
   }

   public long getRatingTypeId()
   {
      return ratingTypeId;
   }

   public long getRating()
   {
      return rating;
   }

   public void setRating(long rating)
   {
      this.rating = rating;
   }

   public long getValue()
   {
      return value;
   }

   public void setValue(long value)
   {
      this.value = value;
   }
}
