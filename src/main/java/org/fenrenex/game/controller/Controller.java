package org.fenrenex.game.controller;

import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.viewer.Viewer;

/**
 * Plays a seat: it follows the play through its context and makes the seat's moves.
 */
public interface Controller
{
   ControllerContext getControllerContext();

   Viewer getViewer();

   void dispose();
}
