package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The longest run of games won; the value is the current run.
 */
public class GameWinStreak extends AbstractRatingCalculator
{
   public GameWinStreak(GameVariant variant, int ratingIndex)
   {
      super(variant, ratingIndex, "GameWinStreak", 0L, 0L, EnumSet.of(Flag.MONOTONIC), "%.0f", "", 1);
   }

   @Override
   public boolean updateRatingAfterGame(Rating rating, ContestResult gameResult, List<ContestResult> previousGameResults)
   {
      updateStreak(rating, gameResult);
      return true;
   }
}
