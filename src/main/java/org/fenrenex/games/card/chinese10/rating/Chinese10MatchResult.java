/*
 * Turns each team's match score into rating points, scaling by 1,000,000 as Chinese10GameResult
 * does, and ranks against other results by win/loss count only.
 */
package org.fenrenex.games.card.chinese10.rating;

import org.fenrenex.game.rating.BasicContestResult;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Outcome;
import org.fenrenex.games.card.chinese10.Chinese10Rules;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;

public class Chinese10MatchResult extends BasicContestResult {

	private static final long serialVersionUID = -1718243412666247718L;

	public Chinese10MatchResult(Chinese10Model model) {
		super(Chinese10Rules.SEAT_COUNT);
		for (int team = 0; team < Chinese10Rules.SEAT_COUNT; team++) {
			// Uses the same scaling as game results: a match score of 3 is stored as 3,000,000
			// points.
			setTeamPoints(team, model.getMatchScore(team) * 1000000L);
		}
	}

	public Chinese10MatchResult() {
		/* empty for serialization */
	}

	@Override
	public Outcome getOutcome(int myTeam, int otherTeam) {
		return super.getOutcome(myTeam, otherTeam);
	}

	@Override
	public Outcome getOutcome(ContestResult otherResult, int team) {
		// Only use match score, no tie breakers
		return getOutcomeCompareWinLossCount(otherResult, team);
	}

	@Override
	public String toString() {
		// Truncating division reverses the scaling, and only teams 0 and 1 are printed, so
		// 3,000,000 and 1,000,000 show as "3 - 1".
		long myPoints = getTeamPoints(0) / 1000000L;
		long otherPoints = getTeamPoints(1) / 1000000L;
		return myPoints + " - " + otherPoints;
	}
}
