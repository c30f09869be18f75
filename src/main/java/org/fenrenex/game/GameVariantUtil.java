package org.fenrenex.game;

/**
 * Utility method to calculate and break down game/variant/rating ids.
 * 
 */

public class GameVariantUtil
{
   /**
    * Variant ordinal is added from bit 16 upwards, so ordinal 1 adds 65536 to the game id.
    */
   public static final int VARIANT_SHIFT = 16;

   public static final int RATING_SHIFT = 0;

   /**
    * Rating variant id corresponding to the game and variant ids
    */
   public static long getVariantId(long gameId, Enum<?> variant)
   {
      // Callers must pass a game id whose bits below 32 are zero, or getGameId cannot recover it.
      return gameId + (variant.ordinal() << VARIANT_SHIFT);
   }

   /**
    * Gets the game id from a rating variant id 
    */
   public static long getGameId(long ratingVariantId)
   {
      // Keeps only the upper 32 bits, dropping both variant and rating index.
      return ratingVariantId & 0xFFFFFFFF00000000L;
   }

   /**
    * Rating variant id corresponding to the game, variant, and rating type id
    */
   public static long getRatingId(long variantId, int ratingId)
   {
      // With a shift of 0 the rating index lands in the low 16 bits, so it must stay below 65536.
      return variantId + ratingId << RATING_SHIFT;

   }

   /**
    * Rating type id from a game variant rating id
    */
   public static int getRatingIndex(long ratingId)
   {
      return (int) (ratingId & 0xFFFF);
   }

   /**
    * Game variant id from a rating id
    */
   public static long getRatingVariantId(long ratingId)
   {
      return ratingId & 0xFFFFFFFFFFFF0000L;

   }

   /**
    * Game variant id from a rating type id that comprises of game variant and
    * rating type
    */
   public static long getVariantIdFromRatingTypeId(long ratingTypeId)
   {
      return ratingTypeId & 0xFFFFFFFFFFFF0000L;

   }
}
