package org.fenrenex.game.rating;

import java.util.List;

/**
 * A rating type that updates a user's rating from results; the updates answer whether the rating
 * changed.
 */
public interface RatingCalculator extends RatingDescriptor
{
   /**
    * After a game, with the results of the match's games before it.
    */
   boolean updateRatingAfterGame(Rating rating, ContestResult gameResult, List<ContestResult> previousGameResults);

   /**
    * After a match, with the results of its games.
    */
   boolean updateRatingAfterMatch(Rating rating, ContestResult matchResult, List<ContestResult> gameResults);
}
