package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The number of crushing victories; the game says what one is.
 */
public abstract class CrushingVictoryCount extends AbstractRatingCalculator
{
   public CrushingVictoryCount(GameVariant variant, int ratingIndex, String name)
   {
      super(variant, ratingIndex, name, 0L, 0L, EnumSet.of(Flag.MONOTONIC), "%.0f", "", 1);
   }

   protected abstract boolean isCrushingVictory(ContestResult result);

   /**
    * Counts the result if it is a crushing victory.
    */
   protected boolean updateRatingAfterContest(Rating rating, ContestResult result, List<ContestResult> previousResults)
   {
      if (!isCrushingVictory(result))
         return false;
      rating.setRating(rating.getRating() + ONE);
      return true;
   }
}
