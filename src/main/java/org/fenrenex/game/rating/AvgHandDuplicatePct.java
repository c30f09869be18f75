package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * In duplicate play, the average share of the other tables that the player beat on the same hand.
 */
public class AvgHandDuplicatePct extends AbstractRatingCalculator
{
   private final int window;

   public AvgHandDuplicatePct(GameVariant variant, int ratingIndex, int window, int minimumCount)
   {
      super(variant, ratingIndex, "AvgHandDuplicatePct", 0L, 0L, EnumSet.of(Flag.RATING_ASCENDING), "%.1f", "%",
         minimumCount);
      this.window = window;
   }

   /**
    * The earlier results are those of the same hand at the other tables.
    */
   @Override
   public boolean updateRatingAfterGame(Rating rating, ContestResult gameResult, List<ContestResult> previousGameResults)
   {
      Long percentage = getDuplicatePercentage(gameResult, previousGameResults);
      if (percentage == null)
         return false;
      updateAverage(rating, percentage, window);
      return true;
   }
}
