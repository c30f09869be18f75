/*
 * Keeps a running total of sweeps: each game adds the result's sweep count to the rating, scaled
 * by 1,000,000 like the scores.
 */
package org.fenrenex.games.card.chinese10.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.rating.AbstractRatingCalculator;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingDescriptor;

public class SweepCountRating extends AbstractRatingCalculator {
	public SweepCountRating(GameVariant gameVariant, int ratingId) {
		super(gameVariant, ratingId, "SweepCount", 0L, 0L, EnumSet.of(RatingDescriptor.Flag.MONOTONIC), "%.0f", "",
				1);
	}

	@Override
	public boolean updateRatingAfterGame(Rating rating, ContestResult gameResult,
			List<ContestResult> previousGameResults) {
		Chinese10GameResult chineseResult = (Chinese10GameResult) gameResult;
		// Three sweeps add 3,000,000. The cast throws ClassCastException for any result other than
		// Chinese10GameResult, and the method returns true every time.
		rating.setRating(rating.getRating() + 1000000L * chineseResult.getSweepCount());
		return true;
	}
}
