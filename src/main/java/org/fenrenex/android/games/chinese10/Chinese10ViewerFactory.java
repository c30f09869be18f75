/*
 * Creates the Android viewer for a game. createViewer reads the application's preferences through
 * the activity, builds an AndroidChinese10Viewer that shares the executor given here, and
 * registers it with the activity before returning it.
 */
package org.fenrenex.android.games.chinese10;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;

public class Chinese10ViewerFactory implements ViewerFactory<Chinese10Model> {

	private final ThrottledExecutor executor;

	private final FenreNexActivity activity;

	public Chinese10ViewerFactory(FenreNexActivity activity,
			ThrottledExecutor executor) {
		this.activity = activity;
		this.executor = executor;
	}

	@Override
	public Viewer createViewer(Chinese10Model model, int seat,
			PlayerInfo humanPlayerInfo) {
		GamePreferences preferences = activity.getGameApplication().getPreferences();
		AndroidChinese10Viewer viewer = new AndroidChinese10Viewer(activity,
				preferences, executor, model);
		// The activity holds the new viewer before the caller receives it.
		activity.setViewer(viewer);
		return viewer;
	}
}
