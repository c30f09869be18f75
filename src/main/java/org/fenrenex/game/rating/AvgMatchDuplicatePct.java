package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * In duplicate play, the average share of the other tables that the player beat over a match.
 */
public class AvgMatchDuplicatePct extends AbstractRatingCalculator
{
   private final int window;

   public AvgMatchDuplicatePct(GameVariant variant, int ratingIndex, int window, int minimumCount)
   {
      super(variant, ratingIndex, "AvgMatchDuplicatePct", 0L, 0L, EnumSet.of(Flag.RATING_ASCENDING), "%.1f", "%",
         minimumCount);
      this.window = window;
   }

   /**
    * The results given are those of the same deals at the other tables.
    */
   @Override
   public boolean updateRatingAfterMatch(Rating rating, ContestResult matchResult, List<ContestResult> gameResults)
   {
      Long percentage = getDuplicatePercentage(matchResult, gameResults);
      if (percentage == null)
         return false;
      updateAverage(rating, percentage, window);
      return true;
   }
}
