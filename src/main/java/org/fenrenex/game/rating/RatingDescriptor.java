package org.fenrenex.game.rating;

/**
 * A type of rating of a variant.
 */
public interface RatingDescriptor
{
   enum Flag
   {
      RATING_ASCENDING, VALUE_ASCENDING, MONOTONIC
   }

   /**
    * The variant id with the rating's index in its low 16 bits (GameVariantUtil.getRatingId).
    */
   long getRatingTypeId();

   long getInitialRating();

   long getInitialValue();

   String getName();
}
