package org.fenrenex.game;

import org.fenrenex.game.move.MoveHandler;

/**
 * A game's rules: a move handed to them answers whether it is allowed, without changing the game.
 */
public interface Rules extends MoveHandler
{
}
