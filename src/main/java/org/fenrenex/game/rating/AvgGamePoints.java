package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The average of the player's game points over the last games, up to window of them.
 */
public class AvgGamePoints extends AbstractRatingCalculator
{
   private final int window;

   public AvgGamePoints(GameVariant variant, int ratingIndex, int window, EnumSet<Flag> flags, int minimumCount)
   {
      super(variant, ratingIndex, "AvgGamePoints", 0L, 0L, flags, "%.1f", "", minimumCount);
      this.window = window;
   }

   @Override
   public boolean updateRatingAfterGame(Rating rating, ContestResult gameResult, List<ContestResult> previousGameResults)
   {
      updateAverage(rating, gameResult.getTeamPoints(TEAM), window);
      return true;
   }
}
