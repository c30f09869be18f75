/*
 * Holds what outlives a single activity: the preferences, one ad dispenser, the current game
 * model, and a config and rating manager that are made on first use. The activity reads and sets
 * the model here, so a match survives the activity being made again. Subclasses supply the game's
 * own parts: the config, the variant class, the viewer factory, the end-game panel, the option
 * translator and the robot names.
 */
package org.fenrenex.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.ad.AdDispenser;
import org.fenrenex.android.option.AndroidOptionsEditor;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.play.HintVisualizer;
import org.fenrenex.android.view.AndroidGuiComponent;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.config.GameConfig;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.gamestore.client.InMemoryRatingManager;
import org.fenrenex.util.SoftwareVersion;

/**
 * The application of a game: it holds the preferences, the game's config, the current model, the
 * player's ratings and the ads, and makes the game's Android parts.
 */
public abstract class GameApplication extends Application {

	private final GamePreferences preferences;

	private final AdDispenser adDispenser = new AdDispenser();

	private GameConfig config;

	private InMemoryRatingManager ratingManager;

	private GameModel gameModel;

	public GameApplication() {
		preferences = new GamePreferences(this);
	}

	public GamePreferences getPreferences() {
		return preferences;
	}

	public GameConfig getConfig() {
		// The first createConfig result is kept, so later calls return the same config.
		if (config == null) {
			config = createConfig();
		}
		return config;
	}

	/**
	 * The player's ratings, for every variant of the config.
	 */
	public InMemoryRatingManager getRatingManager() {
		// Built on first request; getConfig here creates the config too if it does not exist yet.
		if (ratingManager == null) {
			ratingManager = new InMemoryRatingManager(false);
			ratingManager.addGameConfig(getConfig());
		}
		return ratingManager;
	}

	public GameModel getGameModel() {
		return gameModel;
	}

	public void setGameModel(GameModel gameModel) {
		this.gameModel = gameModel;
	}

	public AdDispenser getAdDispenser() {
		return adDispenser;
	}

	public SoftwareVersion getSoftwareVersion() {
		try {
			return new SoftwareVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// The checked exception is wrapped, so callers need not declare it.
			throw new IllegalStateException(e);
		}
	}

	public String getTranslatedRobotName(int seat) {
		// The seat indexes the array directly, so it must lie within the array returned by
		// getRobotNames; the activity asks only for seats from 1 up.
		return getRobotNames()[seat];
	}

	/**
	 * No hint for moves the game does not draw.
	 */
	public HintVisualizer createHintVisualizer(Context context, GameViewer viewer, Move move) {
		// The activity hands the result to its hint view as it is, so returning null here sets a
		// null visualizer.
		return null;
	}

	public abstract Class<? extends Enum<?>> getVariantClass();

	public abstract GameConfig createConfig();

	public abstract ViewerFactory<?> createViewerFactory(FenreNexActivity activity, ThrottledExecutor executor);

	public abstract AndroidGuiComponent createEndGamePanel(FenreNexActivity activity);

	public abstract AndroidOptionsEditor.Translator createOptionTranslator();

	/**
	 * The robots' names by seat.
	 */
	public abstract String[] getRobotNames();

	public abstract String getPublicKey();

	public abstract boolean includeOnline();

	public abstract boolean isSocialEnabled();
}
