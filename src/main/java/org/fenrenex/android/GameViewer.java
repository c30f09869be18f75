package org.fenrenex.android;

import android.view.View;

import org.fenrenex.game.viewer.Viewer;

/**
 * A viewer that shows the local player's game in the activity.
 */
public interface GameViewer extends Viewer {

	View getView();
}
