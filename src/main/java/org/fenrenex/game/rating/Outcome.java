package org.fenrenex.game.rating;

/**
 * How a contest went for a team.
 */
public enum Outcome
{
   WIN, LOSS, TIE;
}
