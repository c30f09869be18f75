package org.fenrenex.game.move;

import java.io.Serializable;

/**
 * A move of a seat, which dispatches itself to a MoveHandler.
 */
public interface Move extends Serializable
{
   MoveResult handle(int seat, MoveHandler handler);
}
