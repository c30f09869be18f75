package org.fenrenex.game.rating;

/**
 * A result that holds each team's points; the team with more points wins.
 */
public class BasicContestResult implements ContestResult
{
   private static final long serialVersionUID = 8851271640707745613L;

   private long[] teamPoints;

   public BasicContestResult(int teams)
   {
      teamPoints = new long[teams];
   }

   public BasicContestResult()
   {
      /* empty for serialization */
   }

   @Override
   public int getTeamCount()
   {
      return teamPoints.length;
   }

   public void setTeamPoints(int team, long points)
   {
      teamPoints[team] = points;
   }

   @Override
   public long getTeamPoints(int team)
   {
      return teamPoints[team];
   }

   @Override
   public Outcome getOutcome(int myTeam, int otherTeam)
   {
      return compare(teamPoints[myTeam], teamPoints[otherTeam]);
   }

   @Override
   public Outcome getOutcome(ContestResult otherResult, int team)
   {
      return getOutcomeCompareWinLossCount(otherResult, team);
   }

   /**
    * Compares the number of teams the team beats, less those it loses to, here and in the other
    * result.
    */
   public Outcome getOutcomeCompareWinLossCount(ContestResult otherResult, int team)
   {
      return compare(getWinLossCount(this, team), getWinLossCount(otherResult, team));
   }

   /**
    * Compares the team's points here and in the other result.
    */
   public Outcome getOutcomeComparePoints(ContestResult otherResult, int team)
   {
      return compare(getTeamPoints(team), otherResult.getTeamPoints(team));
   }

   /**
    * Compares the team's saldo, its points less those of every other team, here and in the other
    * result.
    */
   public Outcome getOutcomeTeamSaldo(ContestResult otherResult, int team)
   {
      return compare(getSaldo(this, team), getSaldo(otherResult, team));
   }

   private static long getWinLossCount(ContestResult result, int team)
   {
      long count = 0;
      for (int other = 0; other < result.getTeamCount(); other++)
      {
         if (other == team)
            continue;
         Outcome outcome = result.getOutcome(team, other);
         if (outcome == Outcome.WIN)
            count++;
         else if (outcome == Outcome.LOSS)
            count--;
      }
      return count;
   }

   private static long getSaldo(ContestResult result, int team)
   {
      long saldo = 0;
      for (int other = 0; other < result.getTeamCount(); other++)
         saldo += other == team ? result.getTeamPoints(team) : -result.getTeamPoints(other);
      return saldo;
   }

   private static Outcome compare(long mine, long other)
   {
      return mine > other ? Outcome.WIN : mine < other ? Outcome.LOSS : Outcome.TIE;
   }
}
