/*
 * Counts games in which team 0's scaled points reach Chinese10Rules.CRUSHING_VICTORY_SCORE, using
 * the counting logic of CrushingVictoryCount. updateRatingAfterGame only forwards to
 * updateRatingAfterContest.
 */
package org.fenrenex.games.card.chinese10.rating;

import java.util.List;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.CrushingVictoryCount;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.games.card.chinese10.Chinese10Rules;

public class CrushingVictoryRating extends CrushingVictoryCount {

	/**
	 * Only team 0's points are tested; the other team's score plays no part.
	 */
	private static final int MY_TEAM = 0;

	public CrushingVictoryRating(GameVariant gameVariant, int ratingId) {
		super(gameVariant, ratingId, "CrushingVictory");
	}

	@Override
	protected boolean isCrushingVictory(ContestResult gameResult) {
		// The crushing victory score after the 1,000,000 scaling; the cast accepts only
		// Chinese10GameResult.
		return ((Chinese10GameResult) gameResult).getTeamPoints(MY_TEAM)
				>= Chinese10Rules.CRUSHING_VICTORY_SCORE * 1000000L;
	}

	/**
	 * Returns whatever the base update reports, adding no per-game logic; because the test uses
	 * >=, a score exactly at the threshold counts.
	 */
	@Override
	public boolean updateRatingAfterGame(Rating rating, ContestResult gameResult, List<ContestResult> previousGameResults) {
		return super.updateRatingAfterContest(rating, gameResult, previousGameResults);
	}

}
