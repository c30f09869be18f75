/*
 * Builds the screen as a frame holding the table container, a hint overlay and, when banners are
 * on, a banner strip. On creation it either starts a new match or rebuilds the controllers on the
 * application's existing model and resumes play. joinGame disposes the previous controllers, then
 * attaches a human controller at seat 0, whose viewer shows the table, and robot controllers on
 * the other seats, whose moves are posted to the main thread after a delay. A lifecycle listener
 * clears the hint when a move stage starts and updates the local player's ratings when a game or a
 * match ends.
 */
package org.fenrenex.android.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.fenrenex.android.FenreNexConfig;
import org.fenrenex.android.GameApplication;
import org.fenrenex.android.GameViewer;
import org.fenrenex.android.R;
import org.fenrenex.android.option.AndroidOptionsEditor;
import org.fenrenex.android.play.GamePlayFSM;
import org.fenrenex.android.play.HintView;
import org.fenrenex.android.play.PlayEvent;
import org.fenrenex.android.play.PlayState;
import org.fenrenex.android.util.ResourceLoader;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.AbstractGame;
import org.fenrenex.game.GameFactory;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.config.GameConfig;
import org.fenrenex.game.controller.Controller;
import org.fenrenex.game.controller.client.LocalControllerContext;
import org.fenrenex.game.lifecycle.LifecycleListener;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.option.VariantOptions;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.robot.Robot;
import org.fenrenex.game.robot.RobotController;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.login.authentication.Principal;

/**
 * The game's screen: the local player at seat 0 against robots, on the table of the viewer, with
 * the banner over its top. A match is played on the application's current model, so it goes on
 * when the activity is made again; each new match gets a new model with the chosen variant.
 */
public class FenreNexActivity extends Activity {

	/**
	 * The local player, whose ratings are kept.
	 */
	public static final Principal PLAYER = new Principal(1);

	/**
	 * Shared by the viewer factory and by continueGame, which queues the next match on it.
	 */
	private final ThrottledExecutor executor = new ThrottledExecutor();

	/**
	 * Robot moves are posted here, so they run on the main thread once their delay has passed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Controllers of the current game; they are disposed before each joinGame and in onDestroy.
	 */
	private final List<Controller> controllers = new ArrayList<Controller>();

	private final GamePlayFSM fsm = new GamePlayFSM(this);

	private FrameLayout tableContainer;

	private HintView hintView;

	private GameViewer viewer;

	public GameApplication getGameApplication() {
		return (GameApplication) getApplication();
	}

	/**
	 * Puts the viewer's table on screen.
	 */
	public void setViewer(GameViewer viewer) {
		this.viewer = viewer;
		// Only one table is shown at a time; a new viewer's view replaces the old one.
		tableContainer.removeAllViews();
		tableContainer.addView(viewer.getView());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		tableContainer = new FrameLayout(this);
		root.addView(tableContainer);
		hintView = new HintView(this);
		root.addView(hintView);
		if (FenreNexConfig.showBanners(this)) {
			FrameLayout banner = new FrameLayout(this);
			// The banner format's height is in dp and goes through getPixels before it sizes the
			// strip.
			int height = new ResourceLoader(this).getPixels(getGameApplication().getAdDispenser().getBannerFormat()
					.getHeight());
			// Added after the table and the hint view, so the banner draws over them at the top.
			root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
			getGameApplication().getAdDispenser().showBanner(this, banner);
		}
		setContentView(root);

		GameModelImpl<?, ?, ?> model = (GameModelImpl<?, ?, ?>) getGameApplication().getGameModel();
		// NONE or MATCH starts a new match, just as continueGame does for MATCH; any other stage
		// means a match is under way, so controllers are rebuilt on the model and play resumes.
		if (model == null || model.getStage() == Stage.NONE || model.getStage() == Stage.MATCH) {
			startMatch();
		} else {
			joinGame(model).resumePlay();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.g4a_game, menu);
		// The account item shows only when the application enables social features.
		menu.findItem(R.id.g4a_menuCreateAccount).setVisible(getGameApplication().isSocialEnabled());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.g4a_menuHint) {
			showHint();
		} else if (item.getItemId() == R.id.g4a_menuOptions) {
			new AndroidOptionsEditor(this, new Runnable() {
				@Override
				public void run() {
					// A new card size takes effect when the table lays out its deck again.
					viewer.getView().requestLayout();
				}
			}).show();
		} else if (item.getItemId() == R.id.g4a_menuCreateAccount) {
			// The FSM gets this event together with the PLAYING state.
			fsm.event(PlayState.PLAYING, PlayEvent.CREATE_ACCOUNT);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Shows the move the robot logic would make for the player, while it is the player's move.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void showHint() {
		GameModelImpl model = (GameModelImpl) getGameApplication().getGameModel();
		// Acts only in a move stage while seat 0 may move; otherwise the menu item does nothing.
		if (model.getStage() == Stage.MOVE && model.canMove(0)) {
			// A fresh default robot sees the model from seat 0 with no player info, and the move
			// it picks becomes the hint.
			ViewerFactory robots = getGameApplication().getConfig().createRobotRegister().getDefaultRobotFactory();
			Move move = ((Robot) robots.createViewer(model, 0, null)).getMove();
			// The hint stays until the next MOVE stage starts, when the lifecycle listener clears
			// it.
			hintView.setVisualizer(getGameApplication().createHintVisualizer(this, viewer, move));
		}
	}

	@Override
	protected void onDestroy() {
		// The controllers are let go, while the model stays in the application for a later
		// activity.
		disposeControllers();
		super.onDestroy();
	}

	/**
	 * Starts a match on a new model with the chosen variant.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void startMatch() {
		GameApplication application = getGameApplication();
		GameConfig config = application.getConfig();
		// The stored variant of the application's variant class is used; null falls back to the
		// config's default variant.
		GameVariant variant = (GameVariant) application.getPreferences().getVariant((Class) application.getVariantClass());
		GameOptions options = config.createOptions(variant == null ? config.getDefaultVariant() : variant);
		GameModelImpl model = ((GameFactory) config.createGameFactory()).createModel(options);
		// The options are also set on the model, because joinGame reads the seat count and the
		// variant from getGameOptions.
		model.setGameOptions(options);
		// Stored before joinGame so that a later onCreate finds the model.
		application.setGameModel(model);
		joinGame(model).startMatch();
	}

	/**
	 * Sets up the game on the model with the player's controller, whose viewer puts the table on
	 * screen, and robots on the other seats; the player's ratings follow each game and match.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private AbstractGame<?> joinGame(final GameModelImpl model) {
		// The former game's controllers are disposed first, so they are not left attached
		// alongside the new ones.
		disposeControllers();
		final GameApplication application = getGameApplication();
		GameConfig config = application.getConfig();
		final GameFactory factory = config.createGameFactory();
		AbstractGame game = factory.createGame(model);
		// Seat 0 is the local player; seats 1 to seatCount - 1 get robot names.
		int seatCount = model.getGameOptions().getSeatCount();
		game.setPlayerInfo(0, new PlayerInfo(getString(R.string.g4a_player)));
		for (int seat = 1; seat < seatCount; seat++) {
			game.setPlayerInfo(seat, new PlayerInfo(application.getTranslatedRobotName(seat)));
		}

		ViewerFactory viewerFactory = application.createViewerFactory(this, executor);
		controllers.add(config.createHumanControllerFactory().createController(
				new LocalControllerContext(game, 0, viewerFactory.createViewer(model, 0, game.getPlayerInfo(0))) {
					@Override
					public void continueGame() {
						// Once a match has ended, continuing queues a new match on a new model
						// instead of continuing the old one.
						if (getModel().getStage() == Stage.MATCH) {
							executor.execute(new Runnable() {
								@Override
								public void run() {
									startMatch();
								}
							});
						} else {
							super.continueGame();
						}
					}
				}));

		ViewerFactory robots = config.createRobotRegister().getDefaultRobotFactory();
		Executor robotExecutor = new Executor() {
			@Override
			public void execute(Runnable move) {
				// The delay comes from the preferences' animation duration, asked for with 400 and
				// 1600.
				handler.postDelayed(move, application.getPreferences().getAnimationDuration(400, 1600));
			}
		};
		for (int seat = 1; seat < seatCount; seat++) {
			controllers.add(new RobotController(new LocalControllerContext(game, seat, robots.createViewer(model,
					seat, game.getPlayerInfo(seat))), robotExecutor));
		}

		// Read once when the game is joined; the options are cast to VariantOptions and the
		// variant to GameVariant to get its id.
		final long variantId = ((GameVariant) ((VariantOptions) model.getGameOptions()).getVariant()).getVariantId();
		game.subscribeLifecycleListener(new LifecycleListener() {
			@Override
			public void stageStarted(Stage stage) {
				if (stage == Stage.MOVE) {
					hintView.setVisualizer(null);
				}
			}

			@Override
			public void stageEnded(Stage stage) {
				if (stage == Stage.GAME || stage == Stage.MATCH) {
					// The result is computed for the stage that ended, and games and matches
					// update the ratings separately under the same variant id.
					ContestResult result = factory.createResultCalculator(stage).calculateResult(model);
					if (stage == Stage.GAME) {
						application.getRatingManager().updateRatingsAfterGame(variantId, PLAYER, result);
					} else {
						application.getRatingManager().updateRatingsAfterMatch(variantId, PLAYER, result);
					}
				}
			}
		});
		return game;
	}

	private void disposeControllers() {
		for (Controller controller : controllers) {
			controller.dispose();
		}
		controllers.clear();
	}
}
