package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.GameVariantUtil;

/**
 * Base of the rating types of a variant. Ratings are the player's, who sits in team 0; a rating
 * changes on neither a game nor a match unless the subclass says so. The flags, format, unit and
 * minimum count describe how a rating is shown and ranked, which this build does not do.
 */
public abstract class AbstractRatingCalculator implements RatingCalculator
{
   /** The player's team. */
   protected static final int TEAM = 0;

   /** One, as ratings are scaled. */
   protected static final long ONE = 1000000L;

   private final long ratingTypeId;

   private final String name;

   private final long initialRating;

   private final long initialValue;

   public AbstractRatingCalculator(GameVariant variant, int ratingIndex, String name, long initialRating,
      long initialValue, EnumSet<Flag> flags, String format, String unit, int minimumCount)
   {
      this.ratingTypeId = GameVariantUtil.getRatingId(variant.getVariantId(), ratingIndex);
      this.name = name;
      this.initialRating = initialRating;
      this.initialValue = initialValue;
   }

   @Override
   public long getRatingTypeId()
   {
      return ratingTypeId;
   }

   @Override
   public String getName()
   {
      return name;
   }

   @Override
   public long getInitialRating()
   {
      return initialRating;
   }

   @Override
   public long getInitialValue()
   {
      return initialValue;
   }

   @Override
   public boolean updateRatingAfterGame(Rating rating, ContestResult gameResult, List<ContestResult> previousGameResults)
   {
      return false;
   }

   @Override
   public boolean updateRatingAfterMatch(Rating rating, ContestResult matchResult, List<ContestResult> gameResults)
   {
      return false;
   }

   /**
    * Whether the player's team beat every other team.
    */
   protected static boolean isWin(ContestResult result)
   {
      for (int other = 0; other < result.getTeamCount(); other++)
         if (other != TEAM && result.getOutcome(TEAM, other) != Outcome.WIN)
            return false;
      return true;
   }

   /**
    * Counts a win streak: the value is the current streak, the rating the longest one.
    */
   protected static void updateStreak(Rating rating, ContestResult result)
   {
      long streak = isWin(result) ? rating.getValue() + 1 : 0;
      rating.setValue(streak);
      rating.setRating(Math.max(rating.getRating(), streak * ONE));
   }

   /**
    * Moves an average towards a new sample: the value counts the samples, up to window, and each
    * sample weighs one over that count.
    */
   protected static void updateAverage(Rating rating, long sample, int window)
   {
      long count = Math.min(rating.getValue() + 1, window);
      rating.setValue(count);
      rating.setRating(rating.getRating() + (sample - rating.getRating()) / count);
   }

   /**
    * The share, in percent, of the other results of the same deal that the player's team did
    * better than, ties counting half; null without other results.
    */
   protected static Long getDuplicatePercentage(ContestResult result, List<ContestResult> otherResults)
   {
      if (otherResults.isEmpty())
         return null;
      long halves = 0;
      for (ContestResult other : otherResults)
      {
         Outcome outcome = result.getOutcome(other, TEAM);
         halves += outcome == Outcome.WIN ? 2 : outcome == Outcome.TIE ? 1 : 0;
      }
      return 100 * ONE * halves / (2 * otherResults.size());
   }
}
