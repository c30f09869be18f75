/*
 * Exercises the in-memory rating manager with the Chinese10 config added. It covers ratings made
 * on demand and match counts, rankings read for a variant, and forfeits with ignoreReset off and
 * on. It also checks that copying one user between managers leaves only that user. Contest results
 * are built as team points scaled by 1000000.
 */
package org.fenrenex.gamestore.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.fenrenex.game.GameVariantUtil;
import org.fenrenex.game.rating.BasicContestResult;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingDescriptor;
import org.fenrenex.game.rating.TotalMatchesWon;
import org.fenrenex.games.card.chinese10.Chinese10Config;
import org.fenrenex.games.card.chinese10.Chinese10Variant;
import org.fenrenex.login.authentication.Principal;
import org.fenrenex.match.MatchResult;
import org.fenrenex.util.SoftwareVersion;
import org.junit.Test;

public class InMemoryRatingManagerTest {

    private static final long VARIANT = Chinese10Variant.CHINESE10.getVariantId();

    /**
     * A rating id comes from the variant id and a number; the tests read id 1 as matches won.
     */
    private static final long MATCHES_WON = GameVariantUtil.getRatingId(VARIANT, 1);

    private static final long MATCH_COUNT = GameVariantUtil.getRatingId(VARIANT, 999);

    private final Principal user = new Principal(7);

    private static InMemoryRatingManager createManager(boolean ignoreReset) {
        InMemoryRatingManager manager = new InMemoryRatingManager(ignoreReset);
        manager.addGameConfig(new Chinese10Config(new SoftwareVersion("1.12.1")));
        return manager;
    }

    /**
     * Team indices follow the argument order, and each value is scaled by 1000000: result(1010,
     * 700, 300) gives team 0 1010000000 points.
     */
    private static ContestResult result(long... points) {
        BasicContestResult result = new BasicContestResult(points.length);
        for (int team = 0; team < points.length; team++) {
            result.setTeamPoints(team, points[team] * 1000000L);
        }
        return result;
    }

    @Test
    public void ratingsAreCreatedOnDemandAndCountMatches() {
        InMemoryRatingManager manager = createManager(false);
        // With create false, an unknown user gets an empty map; with true, the seven ratings are
        // made for that user.
        assertTrue(manager.getRatings(VARIANT, user, false).isEmpty());
        Map<Long, Rating> ratings = manager.getRatings(VARIANT, user, true);
        assertEquals(7, ratings.size());
        assertEquals(0, manager.getMatchCount(VARIANT, user));

        // Team 0 has the top points, and the test expects one won match, stored as 1000000. The
        // map read before the update is expected to show the new value.
        manager.updateRatingsAfterMatch(VARIANT, user, result(1010, 700, 300));
        assertEquals(1, manager.getMatchCount(VARIANT, user));
        assertEquals(1000000L, ratings.get(MATCHES_WON).getRating());
        assertTrue(manager.toString(), manager.toString().contains("rating MatchCount: 1000000/0\n"));
    }

    @Test
    public void rankingsAreSetRemovedAndReadPerVariant() {
        InMemoryRatingManager manager = createManager(false);
        RatingDescriptor overall = new RatingDescriptor() {
            public long getRatingTypeId() {
                return VARIANT;
            }

            public long getInitialRating() {
                return 1500;
            }

            public long getInitialValue() {
                return 0;
            }

            public String getName() {
                return "Overall";
            }
        };
        // -1 means the user has no ranking for the variant.
        assertEquals(-1, manager.getRanking(VARIANT, user));
        manager.updateRating(7, overall, 1700, 12, 3);
        assertEquals(3, manager.getRanking(VARIANT, user));
        assertEquals(1700, manager.getRatings(VARIANT, user, false).get(VARIANT).getRating());
        // A ranking of 0 removes the ranking, so the map of rankings is empty and getRanking is
        // back to -1.
        manager.updateRating(7, overall, 1710, 13, 0);
        assertTrue(manager.getRankings(VARIANT, user).isEmpty());
        assertEquals(-1, manager.getRanking(VARIANT, user));
    }

    @Test
    public void forfeitsCountAsPlayedMatchesUnlessResetsAreIgnored() {
        // Team 0 has 200 against team 1's 1000, so the forfeit gives no match won.
        List<MatchResult> forfeits = Arrays.asList(new MatchResult(result(200, 1000, 400),
                new ArrayList<ContestResult>()));
        for (boolean ignoreReset : new boolean[] { false, true }) {
            InMemoryRatingManager manager = createManager(ignoreReset);
            Map<Long, Rating> ratings = manager.getRatings(VARIANT, user, true);
            List<Rating> changed = manager.updateRatingsAfterForfeit(VARIANT, ratings, forfeits);
            // Without ignoreReset a forfeit counts as a played match and changes three ratings;
            // with it, no rating is counted or changed.
            assertEquals(ignoreReset ? 0 : 1, manager.getMatchCount(VARIANT, user));
            assertEquals(ignoreReset ? 0 : 3, changed.size());
            assertEquals(0, ratings.get(MATCHES_WON).getRating());
        }
    }

    @Test
    public void copyUserTakesOnlyThatUsersRatingsAndRankings() {
        InMemoryRatingManager source = createManager(false);
        source.updateRatingsAfterMatch(VARIANT, user, result(1000, 10, 10));
        // Overrides the 1000000 matches won that the match gave with 5000000, and sets ranking 9.
        source.updateRating(7, new TotalMatchesWon(Chinese10Variant.CHINESE10, 1), 5000000L, 4, 9);

        InMemoryRatingManager copy = createManager(false);
        // User 8 exists in the target before the copy, yet afterwards only user 7 is listed, so
        // copyUser leaves just the copied user.
        copy.getRatings(VARIANT, new Principal(8), true);
        copy.copyUser(source, user);

        assertEquals(Collections.singleton(7), copy.getUserIds());
        assertEquals(1, copy.getMatchCount(VARIANT, user));
        assertEquals(5000000L, copy.getRatings(VARIANT, user, false).get(MATCHES_WON).getRating());
        assertEquals(Integer.valueOf(9), copy.getRankings(VARIANT, user).get(MATCHES_WON));

        // reset drops every user.
        copy.reset();
        assertTrue(copy.getUserIds().isEmpty());
    }
}
