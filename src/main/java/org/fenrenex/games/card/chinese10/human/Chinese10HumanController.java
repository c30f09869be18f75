/*
 * Connects a local human player's viewer to the game. It reads Chinese10Model through the context
 * and pushes the table, hands, stock and scores to the viewer, then turns the viewer's delegate
 * callbacks into moves. Each move is first run against Chinese10Rules for seat 0, and only a
 * successful result is submitted through the context. Game and lifecycle listener subscriptions
 * are gathered in one SubscriptionManager so dispose can cancel them before it releases the player
 * manager, viewer and context. Moves are animated in moveEnded, where the last recorded move is
 * handed to the viewer as its move handler.
 */
package org.fenrenex.games.card.chinese10.human;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.event.SubscriptionManager;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.controller.Controller;
import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.controller.client.PlayerManager;
import org.fenrenex.game.lifecycle.GameAdapter;
import org.fenrenex.game.lifecycle.LifecycleAdapter;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.lifecycle.StageCounter;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.games.card.chinese10.Chinese10Phase;
import org.fenrenex.games.card.chinese10.Chinese10Rules;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.fenrenex.games.card.chinese10.move.DropHandCard;
import org.fenrenex.games.card.chinese10.move.DropStockCard;
import org.fenrenex.games.card.chinese10.move.TakeHandCard;
import org.fenrenex.games.card.chinese10.move.TakeStockCard;

public class Chinese10HumanController extends LifecycleAdapter implements Controller {

	/**
	 * Seat whose hand is drawn face up and on whose behalf every viewer action is checked and
	 * submitted.
	 */
	private static final int MY_SEAT = 0;

	/**
	 * Collects the subscriptions made in manageGame and manageLifeCycle so that dispose cancels
	 * them together.
	 */
	private final SubscriptionManager subscriptionManager = new SubscriptionManager();

	private final Chinese10Rules rules;

	private final ControllerContext context;

	private final PlayerManager playerManager;

	public Chinese10HumanController(ControllerContext context) {
		this.context = context;
		// Forwards each seat's player info to the viewer. getViewer is called on each update, so
		// the update goes to whatever viewer the context holds at that moment.
		this.playerManager = new PlayerManager(context) {

			@Override
			public void setPlayer(int seat, PlayerInfo playerInfo) {
				Chinese10HumanController.this.getViewer().setPlayerInfo(seat, playerInfo);
			}
		};

		Chinese10Model model = (Chinese10Model) context.getModel();
		int seat = context.getSeat();

		// The rules object wraps the same model, so tryMove checks a move against the current
		// state.
		this.rules = new Chinese10Rules(model);

		// Listeners and the viewer delegate are registered before initializeViewer, so a game
		// already under way is redrawn on a viewer that can already send moves.
		manageGame(context);

		manageViewerEvents(context);

		manageLifeCycle(context);

		initializeViewer(model, seat);

	}

	@Override
	public ControllerContext getControllerContext() {
		return context;
	}

	@Override
	public Chinese10Viewer getViewer() {
		return (Chinese10Viewer) context.getViewer();
	}

	Chinese10Model getModel() {
		return (Chinese10Model) context.getModel();
	}

	void manageGame(ControllerContext context) {
		subscriptionManager.add(context.subscribeGameListener(new GameAdapter() {

			@Override
			public void moveAllowed() {
				startMove();
			}

			// A failed move is only logged here; the viewer is animated from moveEnded.
			@Override
			public void moveExecuted(PlayerMove move) {
				if (!move.isSuccessful())
					System.err.println("Warning, move failed: " + move);

				// no need to do anything, we already took care of updating the
				// viewer
			}

			@Override
			public void playSuspended() {
				getViewer().suspended();
			}

		}));
	}

	/**
	 * Redraws the whole table from the model. initializeViewer also calls it when the controller
	 * attaches to a game that is already under way.
	 */
	@Override
	protected void gameStarted() {
		Chinese10Model model = getModel();
		Chinese10Viewer viewer = getViewer();

		viewer.setTableCards(model.getTableCards());

		viewer.setHandCards(MY_SEAT, model.getHand(MY_SEAT));

		viewer.setStock(model.getStockCard(), model.getStockSize());

		viewer.showScores();

		// Opponent hands are drawn face down as Card.UNKNOWN placeholders, sized by each seat's
		// public card count.
		for (int seat = 0; seat < Chinese10Rules.SEAT_COUNT; seat++) {
			if (seat != MY_SEAT) {
				Cards cards = new Cards();
				cards.fill(Card.UNKNOWN, model.getCardCount(seat));
				viewer.setHandCards(seat, cards);
			}
		}

		viewer.showCurrentPlayer(model.getCurrentPlayer());

		StageCounter stageCounter = model.getStageCounter();
		// starter is the seat before the starting player, wrapping around. For example, starting
		// player 0 gives (0 - 1 + 3) % 3 = 2. Adding the seat count keeps the operand non-negative,
		// so % cannot yield -1.
		if (stageCounter.getMove() == 0 && stageCounter.getTurn() == 0) {
			// first move of the game, show the starting cards
			int starter = (model.getStartingPlayer()
					- 1 + Chinese10Rules.SEAT_COUNT) % Chinese10Rules.SEAT_COUNT;
			Cards cards = model.getTakenCards(starter);
			// The opening animation is skipped when the starter took no cards.
			if (!cards.isEmpty())
				viewer.animateInitialCards(starter, model.getTakenCards(starter));
		}
	}

	@Override
	protected void gameEnded() {
		getViewer().gameEnded(false);
	}

	/**
	 * When the phase is STOCK at the start of a move, the stock card is turned face up along with
	 * the current stock size.
	 */
	@Override
	protected void moveStarted() {
		Chinese10Viewer viewer = getViewer();
		Chinese10Model model = getModel();

		viewer.showCurrentPlayer(model.getCurrentPlayer());

		// did the stock change at the beginning of the move?
		if (model.getPhase() == Chinese10Phase.STOCK)
			viewer.openStockCard(model.getStockCard(), model.getStockSize());
	}

	/**
	 * The last recorded move is handed the viewer, which is a Chinese10MoveHandler, together with
	 * the mover's seat. tryMove makes the same handle call with Chinese10Rules to check a move.
	 */
	@Override
	protected void moveEnded() {
		PlayerMove move = getModel().getLastMove();
		int seat = move.getSeat();

		System.err.println("ANIMATING MOVE: " + move);
		Chinese10Viewer viewer = getViewer();
		move.getMove().handle(seat, viewer);
	}

	/**
	 * On Stage.NONE nothing is drawn. On Stage.GAME only the scores and a view-only end screen are
	 * shown. Any other stage gets a full redraw through gameStarted.
	 */
	private void initializeViewer(Chinese10Model model, int mySeat) {
		Chinese10Viewer viewer = getViewer();

		if (model.getStage() == Stage.NONE)
			return;

		if (model.getStage() == Stage.GAME) {
			// no game in progress
			viewer.showScores();

			viewer.gameEnded(true);
		} else {
			gameStarted();
		}
	}

	private void manageLifeCycle(ControllerContext context) {
		subscriptionManager.add(context.subscribeLifecycleListener(this));
	}

	/**
	 * Returns the locally computed result whether or not it succeeded, so the viewer can react to
	 * a rejected move; only successful moves reach context.submitMove.
	 */
	private MoveResult tryMove(Move move) {
		MoveResult moveResult = move.handle(MY_SEAT, rules);

		System.err.println("tryMove: " + move + ", result: " + moveResult);

		if (moveResult.isSuccessful()) {
			context.submitMove(move);
		}

		return moveResult;
	}

	private void manageViewerEvents(ControllerContext context) {
		Chinese10Viewer.Delegate viewerDelegate = new Chinese10Viewer.Delegate() {

			@Override
			public MoveResult dropStockCard(Card card) {
				return tryMove(new DropStockCard(card));
			}

			@Override
			public MoveResult takeStockCard(Card card, Cards trickCards) {
				return tryMove(new TakeStockCard(card, trickCards));
			}

			// The card's position in seat 0's hand is looked up when it is dropped and sent along
			// with the move.
			@Override
			public MoveResult dropHandCard(Card card) {
				int index = getModel().getHand(MY_SEAT).indexOf(card);

				return tryMove(new DropHandCard(card, index));
			}

			@Override
			public MoveResult takeHandCard(Card card, Cards trickCards) {
				int index = getModel().getHand(MY_SEAT).indexOf(card);

				return tryMove(new TakeHandCard(card, index, trickCards));
			}

			@Override
			public void resumePlay() {
				context.resumePlay();
			}

			@Override
			public void continueGame() {
				context.continueGame();
			}

		};

		getViewer().setDelegate(viewerDelegate);
	}

	void startMove() {
		getViewer().startMove();
	}

	/**
	 * Subscriptions are cancelled first, so that no listener calls into the viewer or context
	 * while they are being disposed.
	 */
	@Override
	public void dispose() {
		subscriptionManager.cancelSubscriptions();
		playerManager.dispose();
		getViewer().dispose();
		context.dispose();
	}

}
