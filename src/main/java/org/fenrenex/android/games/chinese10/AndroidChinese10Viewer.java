/*
 * Connects the Chinese10 game engine to the Android card table. The engine calls the
 * Chinese10Viewer methods as the game moves on, and each one forwards to the Chinese10Table after
 * working out from the model what the table needs: sweep flags, table positions, stock size and
 * running scores. The viewer and the table share one model instance, and changeGameModel swaps it
 * for both. startMove and openStockCard post their work to the throttled executor instead of
 * running it on the caller's thread. At game end, preEndGameDialog shows final scores and maybe a
 * crushing-victory banner, and postEndGameDialog resumes play through the delegate and then clears
 * the scores.
 */
package org.fenrenex.android.games.chinese10;

import android.content.res.Resources;
import android.graphics.Color;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.card.CardGameViewer;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.viewer.GameModelChangeAware;
import org.fenrenex.games.card.chinese10.Chinese10Phase;
import org.fenrenex.games.card.chinese10.Chinese10Rules;
import org.fenrenex.games.card.chinese10.human.Chinese10Viewer;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;

public class AndroidChinese10Viewer extends CardGameViewer<Chinese10Table> implements Chinese10Viewer,
		GameModelChangeAware {

	/**
	 * The model read by every move method; changeGameModel is the only place it is replaced after
	 * construction.
	 */
	private Chinese10Model model;

	private Chinese10Viewer.Delegate delegate;

	public AndroidChinese10Viewer(FenreNexActivity activity, GamePreferences preferences,
			ThrottledExecutor executor, Chinese10Model model) {
		// The table is built on the same model instance, so the viewer and the table start out
		// reading one game state.
		super(activity, executor, new Chinese10Table(activity, executor, model));
		this.model = model;
	}

	Chinese10Model getModel() {
		return model;
	}

	@Override
	public void changeGameModel(GameModel model) {
		// The cast assumes the engine only swaps in Chinese10 models, and any other GameModel
		// throws ClassCastException; the table is updated next so both keep reading the same game.
		this.model = (Chinese10Model) model;
		getTable().setModel(this.model);
	}

	@Override
	public void setDelegate(Chinese10Viewer.Delegate delegate) {
		// Kept here as well as on the table because postEndGameDialog calls continueGame on it.
		this.delegate = delegate;
		getTable().setDelegate(delegate);
	}

	@Override
	public void setPlayerInfo(int player, PlayerInfo info) {
		Chinese10Table table = getTable();
		// Seat 0 is named from its PlayerInfo, with "-" when info is null; every other seat
		// ignores info and uses the translated robot name with the last flag set.
		if (player == 0) {
			table.setPlayerName(player, info == null ? "-" : info.getName(), false);
		} else {
			table.setPlayerName(player, getActivity().getGameApplication().getTranslatedRobotName(
					player), true);
		}
	}

	@Override
	protected void preEndGameDialog() {
		Chinese10Table table = getTable();
		for (int i = 0; i < Chinese10Rules.SEAT_COUNT; i++) {
			// Each seat shows its taken cards and this game's score before the end-game dialog
			// appears.
			table.showScore(i, model.getTakenCards(i), model.getGameScore(i));
		}
		int gameScore = model.getGameScore(0);
		// The announcement only fires when the local player (seat 0) scores the crushing victory
		// score or more in this game.
		if (gameScore >= Chinese10Rules.CRUSHING_VICTORY_SCORE) {
			Resources resources = table.getResources();
			table.showAnnouncement(resources.getString(R.string.crushing_victory, gameScore), Color.CYAN);
		}
	}

	@Override
	protected void postEndGameDialog() {
		// Play is resumed before the per-seat scores are cleared, so clearing happens after the
		// delegate returns.
		delegate.continueGame();
		Chinese10Table table = getTable();
		for (int i = 0; i < Chinese10Rules.SEAT_COUNT; i++) {
			table.clearScore(i);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void startMove() {
		getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// The phase is read when the executor runs this task, not when startMove is
				// called.
				if (model.getPhase() == Chinese10Phase.HAND) {
					getTable().startHandPhase();
				} else {
					getTable().startStockPhase();
				}
			}

		});
	}

	@Override
	public MoveResult moveTakeHandCard(int player, Card card, int index, Cards tableCards) {
		// A take that leaves the table empty is a sweep.
		boolean sweep = model.getTableCards().isEmpty();
		getTable().animateTakeHandCard(player, card, index, tableCards, sweep);
		// The hand label is refreshed at once from the model's taken cards for the player who
		// took.
		showScore(player);
		return null;
	}

	@Override
	public MoveResult moveDropHandCard(int player, Card card, int index) {
		// The drop position is looked up in the model's table cards, so the model must already
		// hold the dropped card.
		int position = model.getTableCards().indexOf(card);
		getTable().animateDropHandCard(player, card, index, position);
		return null;
	}

	@Override
	public MoveResult moveTakeStockCard(int player, Card card, Cards tableCards) {
		// A sweep only while the stock still has cards.
		boolean sweep = model.getTableCards().isEmpty() && !model.getStock().isEmpty();
		getTable().animateTakeStockCard(player, card, tableCards, sweep);
		showScore(player);
		return null;
	}

	@Override
	public MoveResult moveDropStockCard(int player, Card card) {
		Chinese10Table table = getTable();
		// The stock count is updated before the drop animation starts.
		table.setStockSize(model.getStock().size());
		table.animateDropStockCard(player, card, model.getTableCards().indexOf(card));
		return null;
	}

	@Override
	public void animateInitialCards(int player, Cards hand) {
		getTable().animateInitialCards(player, hand);
	}

	@Override
	public void setTableCards(Cards table) {
		getTable().setTableCards(table);
	}

	@Override
	public void setHandCards(int player, Cards hand) {
		getTable().setHandCards(player, hand);
	}

	@Override
	public void setStock(Card stockTop, int stockSize) {
		getTable().setStockSize(stockSize);
		getTable().setStockTop(stockTop);
	}

	@Override
	public void suspended() {
	}

	@Override
	public void openStockCard(final Card stockCard, final int stockSize) {
		getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// stockCard and stockSize are captured as finals so the later task uses the values
				// from the call.
				getTable().animateTurnStock(stockCard, stockSize);
			}
		});
	}

	@Override
	public void showScores() {
		for (int i = 0; i < Chinese10Rules.SEAT_COUNT; i++) {
			showScore(i);
		}
	}

	/**
	 * Recomputed from the variant and taken cards rather than read from getGameScore, so the label
	 * shows the running total during play.
	 */
	private void showScore(int player) {
		int score = Chinese10Rules.calcScore(model.getVariant(), model.getTakenCards(player));
		getTable().getHand(player).setLabelDetails(String.valueOf(score));
	}

}
