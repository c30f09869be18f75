package org.fenrenex.game.robot;

import org.fenrenex.game.move.Move;
import org.fenrenex.game.viewer.Viewer;

/**
 * A computer player: the viewer of its seat, which answers the move it makes.
 */
public interface Robot extends Viewer
{
   Move getMove();

   @Override
   void dispose();
}
