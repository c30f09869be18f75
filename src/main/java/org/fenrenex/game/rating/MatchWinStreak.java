package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The longest run of matches won; the value is the current run.
 */
public class MatchWinStreak extends AbstractRatingCalculator
{
   public MatchWinStreak(GameVariant variant, int ratingIndex)
   {
      super(variant, ratingIndex, "MatchWinStreak", 0L, 0L, EnumSet.of(Flag.MONOTONIC), "%.0f", "", 1);
   }

   @Override
   public boolean updateRatingAfterMatch(Rating rating, ContestResult matchResult, List<ContestResult> gameResults)
   {
      updateStreak(rating, matchResult);
      return true;
   }
}
