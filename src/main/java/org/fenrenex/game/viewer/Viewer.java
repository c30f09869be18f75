package org.fenrenex.game.viewer;

/**
 * What shows a seat the play: a screen for a person, the robot's own view for a robot.
 */
public interface Viewer
{
   void dispose();
}
