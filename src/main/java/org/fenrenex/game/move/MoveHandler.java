package org.fenrenex.game.move;

/**
 * What a move is handed to: the rules that check it, the game that applies it, a viewer that shows
 * it. A game's moves cast it to the game's own handler type.
 */
public interface MoveHandler
{
}
