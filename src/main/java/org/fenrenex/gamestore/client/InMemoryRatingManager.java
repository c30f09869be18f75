/*
 * Keeps ratings and rankings in nested hash maps keyed by user id, then rating type id, as the
 * storage behind BaseRatingManager. The base class saves through storeRatings; getRatings can fill
 * in missing ratings from the variant's descriptors, updateRating sets values and rankings
 * directly, and copyUser replaces all held data with one user's data read from another
 * RatingManager. Rating ids come from the nextRatingId counter, which addRating keeps above every
 * id it stores.
 */
package org.fenrenex.gamestore.client;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fenrenex.game.GameVariantUtil;
import org.fenrenex.game.rating.BaseRatingManager;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingDescriptor;
import org.fenrenex.game.rating.RatingManager;
import org.fenrenex.login.authentication.Principal;
import org.fenrenex.match.MatchResult;

public class InMemoryRatingManager extends BaseRatingManager {

    /**
     * Outer key is the user id, inner key the rating type id; the variant id is not part of the
     * key, so all variants of a user share one inner map.
     */
    private final Map<Integer, Map<Long, Rating>> ratingsPerUser;

    /**
     * Same shape as ratingsPerUser; an entry is present only for a positive ranking.
     */
    private final Map<Integer, Map<Long, Integer>> rankingsPerUser;

    private int nextRatingId = 1;

    /**
     * When true, updateRatingsAfterForfeit returns an empty list instead of delegating to the base
     * class.
     */
    private boolean ignoreReset;

    public InMemoryRatingManager(boolean ignoreReset) {
        this.ignoreReset = ignoreReset;

        ratingsPerUser = new HashMap<Integer, Map<Long, Rating>>();
        rankingsPerUser = new HashMap<Integer, Map<Long, Integer>>();
    }

    /**
     * Get-or-create, so callers receive the live stored map and their writes to it persist; even a
     * read adds an empty map for an unknown user.
     */
    protected Map<Long, Rating> getUserRatings(int userId) {
        Map<Long, Rating> ratings = ratingsPerUser.get(userId);

        if (ratings == null) {
            ratings = new HashMap<Long, Rating>();
            ratingsPerUser.put(userId, ratings);
        }

        return ratings;
    }

    protected Map<Long, Integer> getUserRankings(int userId) {
        Map<Long, Integer> ranking = rankingsPerUser.get(userId);

        if (ranking == null) {
            ranking = new HashMap<Long, Integer>();
            rankingsPerUser.put(userId, ranking);
        }

        return ranking;
    }

    @Override
    protected void storeRatings(int userId, long variantId, Collection<Rating> ratings) {
        Map<Long, Rating> userRatings = getUserRatings(userId);

        for (Rating rating : ratings)
            userRatings.put(rating.getRatingTypeId(), rating);
    }

    @Override
    public Map<Long, Rating> getRatings(long variantId, Principal user, boolean ensureAllRatingTypes) {
        int userId = user.getUserId();
        return getRatings(variantId, userId, ensureAllRatingTypes);
    }

    /**
     * With ensureAllRatingTypes false nothing is created; with true, createRating stores each
     * missing rating through addRating, so it appears in the returned map although its return
     * value is dropped here. The whole per-user map is returned.
     */
    private Map<Long, Rating> getRatings(long variantId, int userId, boolean ensureAllRatingTypes) {
        Map<Long, Rating> userRatings = getUserRatings(userId);

        for (RatingDescriptor ratingDescriptor : getRatingDescriptors(variantId)) {
            Rating rating = userRatings.get(ratingDescriptor.getRatingTypeId());

            if (rating == null && ensureAllRatingTypes)
                createRating(userId, ratingDescriptor);
        }

        return userRatings;
    }

    private Rating createRating(int userId, RatingDescriptor ratingDescriptor) {
        long ratingTypeId = ratingDescriptor.getRatingTypeId();
        long initialRating = ratingDescriptor.getInitialRating();
        long initialValue = ratingDescriptor.getInitialValue();

        // With nextRatingId at 5 the rating gets id 5 and the counter becomes 6; addRating then
        // keeps it at max(6, 6) = 6.
        Rating rating = new Rating(nextRatingId++, userId, ratingTypeId);
        rating.setRating(initialRating);
        rating.setValue(initialValue);

        addRating(rating);

        return rating;
    }

    protected void addRating(Rating rating) {
        getUserRatings(rating.getUserId()).put(rating.getRatingTypeId(), rating);
        // Adding a rating with id 10 while the counter is 3 moves the counter to 11, so later
        // created ids do not collide.
        nextRatingId = Math.max(rating.getRatingId() + 1, nextRatingId);
    }

    /**
     * Creates the rating if absent; a ranking of 0 or less removes the stored entry instead of
     * storing it.
     */
    public void updateRating(int userId, RatingDescriptor ratingDescriptor, long ratingValue, long ratingQuality,
            int ranking) {
        Map<Long, Rating> userRatings = getUserRatings(userId);
        long ratingTypeId = ratingDescriptor.getRatingTypeId();
        Rating rating = userRatings.get(ratingTypeId);

        if (rating == null)
            rating = createRating(userId, ratingDescriptor);

        rating.setRating(ratingValue);
        rating.setValue(ratingQuality);

        Map<Long, Integer> rankings = getUserRankings(userId);
        if (ranking <= 0)
            rankings.remove(ratingTypeId);
        else
            rankings.put(ratingTypeId, ranking);
    }

    /**
     * A live HashMap key-set view of every user holding a ratings map, including users added only
     * by get-or-create reads.
     */
    public Set<Integer> getUserIds() {
        return ratingsPerUser.keySet();
    }

    @Override
    public void reset() {
        // nextRatingId is not reset, so ids keep rising across resets.
        ratingsPerUser.clear();
        rankingsPerUser.clear();
        super.reset();
    }

    @Override
    public Map<Long, Integer> getRankings(long variantId, Principal user) {
        return getUserRankings(user.getUserId());
    }

    @Override
    public int getRanking(long variantId, Principal user) {
        // Uses get rather than getUserRankings, so this lookup adds no empty map; -1 is returned
        // when the user or the entry under variantId is missing.
        Map<Long, Integer> userRanking = rankingsPerUser.get(user.getUserId());

        if (userRanking == null)
            return -1;
        else {
            Integer ranking = userRanking.get(variantId);

            if (ranking == null)
                return -1;
            else
                return ranking.intValue();
        }
    }

    public void copyUser(RatingManager ratingManager, Principal user) {
        // Clears every user first, so afterwards only the copied user's data is held.
        reset();

        int userId = user.getUserId();

        for (long variantId : ratingManager.getVariants()) {
            Map<Long, Rating> thisRatings = getUserRatings(userId);
            // Passing false reads the source without creating missing ratings there.
            Map<Long, Rating> ratings = ratingManager.getRatings(variantId, user, false);
            Map<Long, Integer> rankings = ratingManager.getRankings(variantId, user);
            Map<Long, Integer> thisRankings = getUserRankings(userId);

            for (Map.Entry<Long, Rating> ratingEntry : ratings.entrySet()) {
                long ratingTypeId = ratingEntry.getKey();

                Rating rating = ratingEntry.getValue();

                Rating thisRating = thisRatings.get(ratingTypeId);

                if (thisRating == null) {
                    // Takes the id straight from the counter rather than through addRating, then
                    // stores it under its type id.
                    thisRating = new Rating(nextRatingId++, userId, ratingTypeId);
                    thisRatings.put(ratingTypeId, thisRating);
                }

                thisRating.setRating(rating.getRating());
                thisRating.setValue(rating.getValue());

                Integer ranking = rankings.get(ratingTypeId);
                // A ranking absent in the source also removes any local one, keeping both in step.
                if (ranking == null)
                    thisRankings.remove(ratingTypeId);
                else
                    thisRankings.put(ratingTypeId, ranking);
            }
        }
    }

    @Override
    public List<Rating> updateRatingsAfterForfeit(long variantId, Map<Long, Rating> ratings,
            List<MatchResult> matchResults) {
        if (ignoreReset)
            return Collections.<Rating> emptyList();
        else
            return super.updateRatingsAfterForfeit(variantId, ratings, matchResults);
    }

    @Override
    public int getMatchCount(long variantId, Principal user) {
        Map<Long, Rating> ratings = ratingsPerUser.get(user.getUserId());

        if (ratings == null)
            return 0;
        else {
            // Reads the rating stored under GameVariantUtil.getRatingId(variantId, 999) and
            // returns its rating divided by 1000000, truncated to int: 3500000 gives 3; 0 when the
            // user or that rating is missing.
            Rating rating = ratings.get(GameVariantUtil.getRatingId(variantId, 999));

            if (rating == null)
                return 0;
            else
                return (int) (rating.getRating() / 1000000L);
        }
    }

    @Override
    public String toString() {
        // One block per user, each rating printed as descriptor name, then rating/value.
        StringBuilder result = new StringBuilder();
        for (Map.Entry<Integer, Map<Long, Rating>> ratingEntry : ratingsPerUser.entrySet()) {
            result.append("ratings for user ");
            result.append(ratingEntry.getKey());
            result.append(":\n");
            for (Map.Entry<Long, Rating> ratingEntry2 : ratingEntry.getValue().entrySet()) {
                RatingDescriptor ratingDescriptor = findRatingDescriptor(ratingEntry2.getKey());
                result.append("    rating ");
                result.append(ratingDescriptor.getName());
                result.append(": ");
                Rating rating = ratingEntry2.getValue();
                result.append(rating.getRating());
                result.append("/");
                result.append(rating.getValue());
                result.append("\n");
            }
        }
        return result.toString();
    }
}
