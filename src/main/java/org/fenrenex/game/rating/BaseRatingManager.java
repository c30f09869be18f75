/*
 * Turns game and match results into rating updates. updateRatingsAfterGame gives each calculator
 * of the variant the user's earlier games in the current match, then records this game.
 * updateRatingsAfterMatch takes those recorded games out, pairs them with the match result and
 * runs every calculator's match update. Forfeits run the same match update over results and
 * ratings handed in. Each path passes only the ratings that changed to storeRatings.
 */
package org.fenrenex.game.rating;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.GameVariantUtil;
import org.fenrenex.game.config.GameConfig;
import org.fenrenex.login.authentication.Principal;
import org.fenrenex.match.MatchResult;

/**
 * Updates ratings from game and match results with the rating calculators of each variant of the
 * configs it is given, plus the count of matches played (rating index 999, in millions). Keeps the
 * results of the games of each user's current match; subclasses store the ratings.
 */
public abstract class BaseRatingManager implements RatingManager
{
   /**
    * Index of the MatchCount rating added to every variant; it is combined with the variant id by
    * GameVariantUtil.getRatingId.
    */
   private static final int MATCH_COUNT_INDEX = 999;

   /**
    * Variant id to its calculators in config order with MatchCount last. Insertion order is kept,
    * so getVariants answers variants in the order they were first added; a later config with the
    * same variant id replaces the list.
    */
   private final Map<Long, List<RatingCalculator>> calculators = new LinkedHashMap<Long, List<RatingCalculator>>();

   /**
    * Key "variantId/userId" to the game results of that user's current match in play order; filled
    * per game and removed when the match ends.
    */
   private final Map<String, List<ContestResult>> matchGameResults = new HashMap<String, List<ContestResult>>();

   public void addGameConfig(GameConfig config)
   {
      for (GameVariant variant : config.getVariants())
      {
         // Copied so that adding MatchCount never changes the list the config answered.
         List<RatingCalculator> variantCalculators = new ArrayList<RatingCalculator>(
            config.createRatingCalculators(variant, false));
         variantCalculators.add(new MatchCount(variant));
         calculators.put(variant.getVariantId(), variantCalculators);
      }
   }

   @Override
   public Collection<Long> getVariants()
   {
      return calculators.keySet();
   }

   protected Collection<? extends RatingDescriptor> getRatingDescriptors(long variantId)
   {
      List<RatingCalculator> variantCalculators = calculators.get(variantId);
      // An unknown variant gets an empty list, so findRatingDescriptor answers null.
      return variantCalculators == null ? new ArrayList<RatingCalculator>() : variantCalculators;
   }

   protected RatingDescriptor findRatingDescriptor(long ratingTypeId)
   {
      for (RatingDescriptor descriptor : getRatingDescriptors(GameVariantUtil.getRatingVariantId(ratingTypeId)))
         if (descriptor.getRatingTypeId() == ratingTypeId)
            return descriptor;
      return null;
   }

   protected abstract void storeRatings(int userId, long variantId, Collection<Rating> ratings);

   /**
    * Updates the user's ratings after a game of the current match; answers those that changed.
    */
   public List<Rating> updateRatingsAfterGame(long variantId, Principal user, ContestResult gameResult)
   {
      // Fetched before the loop and appended only after it, so each calculator sees the earlier
      // games of this match but not this one; each gets its own copy, leaving the stored list
      // unchanged.
      List<ContestResult> previous = getMatchGameResults(variantId, user);
      Map<Long, Rating> ratings = getRatings(variantId, user, true);
      List<Rating> changed = new ArrayList<Rating>();
      for (RatingCalculator calculator : calculators.get(variantId))
      {
         Rating rating = ratings.get(calculator.getRatingTypeId());
         if (calculator.updateRatingAfterGame(rating, gameResult, new ArrayList<ContestResult>(previous)))
            changed.add(rating);
      }
      previous.add(gameResult);
      storeRatings(user.getUserId(), variantId, changed);
      return changed;
   }

   /**
    * Updates the user's ratings after the current match, which ends here; answers those that
    * changed.
    */
   public List<Rating> updateRatingsAfterMatch(long variantId, Principal user, ContestResult matchResult)
   {
      // Removing ends the match's record, so the next game starts a fresh list; with no games
      // recorded an empty list stands in.
      List<ContestResult> gameResults = matchGameResults.remove(getKey(variantId, user));
      MatchResult result = new MatchResult(matchResult,
         gameResults == null ? new ArrayList<ContestResult>() : gameResults);
      List<Rating> changed = updateRatingsAfterMatches(variantId, getRatings(variantId, user, true), result);
      storeRatings(user.getUserId(), variantId, changed);
      return changed;
   }

   /**
    * A forfeited match counts as played, with its result as it stood.
    */
   @Override
   public List<Rating> updateRatingsAfterForfeit(long variantId, Map<Long, Rating> ratings,
      List<MatchResult> matchResults)
   {
      // Uses the ratings handed in rather than fetched; e.g. three matches add 3,000,000 to a
      // MatchCount rating present in the map.
      List<Rating> changed = updateRatingsAfterMatches(variantId, ratings,
         matchResults.toArray(new MatchResult[matchResults.size()]));
      // No user is given, so the user id comes from the first changed rating; with nothing changed
      // nothing is stored.
      if (!changed.isEmpty())
         storeRatings(changed.get(0).getUserId(), variantId, changed);
      return changed;
   }

   private List<Rating> updateRatingsAfterMatches(long variantId, Map<Long, Rating> ratings, MatchResult... results)
   {
      // A set, so a rating changed by several matches is answered once, in order of first change.
      Set<Rating> changed = new LinkedHashSet<Rating>();
      for (MatchResult result : results)
         for (RatingCalculator calculator : calculators.get(variantId))
         {
            Rating rating = ratings.get(calculator.getRatingTypeId());
            // Types with no rating in the map are skipped.
            if (rating != null
               && calculator.updateRatingAfterMatch(rating, result.getMatchResult(), result.getGameResults()))
               changed.add(rating);
         }
      return new ArrayList<Rating>(changed);
   }

   /**
    * Forgets the games of the matches being played.
    */
   @Override
   public void reset()
   {
      // Only the records of current matches go; calculators and stored ratings stay.
      matchGameResults.clear();
   }

   private List<ContestResult> getMatchGameResults(long variantId, Principal user)
   {
      String key = getKey(variantId, user);
      List<ContestResult> results = matchGameResults.get(key);
      if (results == null)
      {
         results = new ArrayList<ContestResult>();
         matchGameResults.put(key, results);
      }
      return results;
   }

   private static String getKey(long variantId, Principal user)
   {
      // For example, variant 12 and user 7 give "12/7".
      return variantId + "/" + user.getUserId();
   }

   /**
    * The number of matches played, in millions.
    */
   private static class MatchCount extends AbstractRatingCalculator
   {
      MatchCount(GameVariant variant)
      {
         super(variant, MATCH_COUNT_INDEX, "MatchCount", 0L, 0L, EnumSet.of(Flag.MONOTONIC), "%.0f", "", 1);
      }

      @Override
      public boolean updateRatingAfterMatch(Rating rating, ContestResult matchResult, List<ContestResult> gameResults)
      {
         // Counts every match, won or lost; the value is left as it was.
         rating.setRating(rating.getRating() + ONE);
         return true;
      }
   }
}
