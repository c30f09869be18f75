package org.fenrenex.game.viewer;

/**
 * A viewer that shows whose move it is.
 */
public interface CurrentPlayerAware
{
   void showCurrentPlayer(int seat);
}
