/*
 * Pairs a match's overall contest result with the results of its single games, both fixed at
 * construction and serializable.
 */
package org.fenrenex.match;

import java.io.Serializable;
import java.util.List;

import org.fenrenex.game.rating.ContestResult;

/**
 * A played match: its result and the results of its games.
 */
public class MatchResult implements Serializable
{
   private static final long serialVersionUID = -6245036424404213962L;

   private final ContestResult matchResult;

   private final List<ContestResult> gameResults;

   public MatchResult(ContestResult matchResult, List<ContestResult> gameResults)
   {
      this.matchResult = matchResult;
      // The list is stored as passed, not copied, so later changes by the caller show through the
      // getter.
      this.gameResults = gameResults;
   }

   public ContestResult getMatchResult()
   {
      return matchResult;
   }

   public List<ContestResult> getGameResults()
   {
      return gameResults;
   }
}
