package org.fenrenex.game.lifecycle;

/**
 * The nested stages of play: a match holds games, a game turns, a turn moves.
 */
public enum Stage
{
   NONE, MATCH, GAME, TURN, MOVE;
}
