package org.fenrenex.game.rating;

import java.io.Serializable;

/**
 * The result of a game or a match: the points of each team, scaled by 1,000,000.
 */
public interface ContestResult extends Serializable
{
   int getTeamCount();

   long getTeamPoints(int team);

   /**
    * How the contest went for myTeam against otherTeam.
    */
   Outcome getOutcome(int myTeam, int otherTeam);

   /**
    * How the team did in this result compared with another result of the same deal.
    */
   Outcome getOutcome(ContestResult otherResult, int team);
}
