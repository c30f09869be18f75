/*
 * Counts matches won in the rating, ONE per win, and matches played in the value, both after each
 * match and never after a game.
 */
package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The number of matches won; the value counts the matches played.
 */
public class TotalMatchesWon extends AbstractRatingCalculator
{
   public TotalMatchesWon(GameVariant variant, int ratingIndex)
   {
      super(variant, ratingIndex, "TotalMatchesWon", 0L, 0L, EnumSet.of(Flag.MONOTONIC), "%.0f", "", 1);
   }

   @Override
   public boolean updateRatingAfterMatch(Rating rating, ContestResult matchResult, List<ContestResult> gameResults)
   {
      // The value rises for every match before the win check; e.g. a lost match after two played
      // and one won gives value 3 and rating 1,000,000.
      rating.setValue(rating.getValue() + 1);
      if (isWin(matchResult))
         rating.setRating(rating.getRating() + ONE);
      return true;
   }
}
