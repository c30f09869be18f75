/*
 * Turns a game's per-team scores into a rating result, scaling each score by 1,000,000, and keeps
 * team 0's sweep count for SweepCountRating. getOutcome ranks this result against another by
 * win/loss count, then by points, then by saldo.
 */
package org.fenrenex.games.card.chinese10.rating;

import org.fenrenex.game.rating.BasicContestResult;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Outcome;
import org.fenrenex.games.card.chinese10.Chinese10Rules;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;

public class Chinese10GameResult extends BasicContestResult {

	private static final long serialVersionUID = -4312770790033047804L;

	private int sweepCount;

	public Chinese10GameResult(Chinese10Model model) {
		super(Chinese10Rules.SEAT_COUNT);
		for (int team = 0; team < Chinese10Rules.SEAT_COUNT; team++) {
			// The long literal makes the product a long, so a score of 11 becomes 11,000,000
			// points without int overflow.
			setTeamPoints(team, model.getGameScore(team) * 1000000L);
		}
		sweepCount = model.getGameSweeps(0); // Should we count everyone's sweeps?
	}

	public Chinese10GameResult() {
		/* empty for serialization */
	}

	public int getSweepCount() {
		return sweepCount;
	}

	@Override
	public Outcome getOutcome(int myTeam, int otherTeam) {
		return super.getOutcome(myTeam, otherTeam);
	}

	@Override
	public Outcome getOutcome(ContestResult otherResult, int team) {
		// A winning team should have won more games
		Outcome outcome = super.getOutcomeCompareWinLossCount(otherResult, team);
		if (outcome != Outcome.TIE)
			return outcome;

		// Next compare team points with each other
		outcome = getOutcomeComparePoints(otherResult, team);
		if (outcome != Outcome.TIE)
			return outcome;

		// Last break the tie looking at saldo
		return getOutcomeTeamSaldo(otherResult, team);
	}

	@Override
	public String toString() {
		// Integer division undoes the scaling, and only teams 0 and 1 are shown; for example,
		// 11,000,000 and 7,000,000 print as "11 - 7".
		long myPoints = getTeamPoints(0) / 1000000L;
		long otherPoints = getTeamPoints(1) / 1000000L;
		return myPoints + " - " + otherPoints;
	}
}
