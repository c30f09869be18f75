package org.fenrenex.game.rating;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.fenrenex.login.authentication.Principal;
import org.fenrenex.match.MatchResult;

/**
 * Keeps users' ratings per variant.
 */
public interface RatingManager
{
   Collection<Long> getVariants();

   /**
    * The user's ratings by rating type id; with ensureAllRatingTypes, each type of the variant the
    * user has no rating of yet gets one at its initial values.
    */
   Map<Long, Rating> getRatings(long variantId, Principal user, boolean ensureAllRatingTypes);

   Map<Long, Integer> getRankings(long variantId, Principal user);

   int getRanking(long variantId, Principal user);

   int getMatchCount(long variantId, Principal user);

   /**
    * Counts matches a user forfeited; answers the ratings that changed.
    */
   List<Rating> updateRatingsAfterForfeit(long variantId, Map<Long, Rating> ratings, List<MatchResult> matchResults);

   void reset();
}
