/*
 * Lists what the human controller asks the screen to show. Delegate lists what the screen asks
 * back: its four card actions return a MoveResult, so the screen learns at once whether a move was
 * accepted.
 */
package org.fenrenex.games.card.chinese10.human;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.viewer.CurrentPlayerAware;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.games.card.chinese10.move.Chinese10MoveHandler;

public interface Chinese10Viewer extends Viewer, CurrentPlayerAware, Chinese10MoveHandler {

	interface Delegate {

		MoveResult dropStockCard(Card card);

		MoveResult takeStockCard(Card card, Cards trickCards);

		MoveResult dropHandCard(Card card);

		MoveResult takeHandCard(Card card, Cards trickCards);

		void resumePlay();

		void continueGame();

	}

	void setDelegate(Delegate delegate);

	void setPlayerInfo(int seat, PlayerInfo playerInfo);

	void setTableCards(Cards cards);

	void setHandCards(int seat, Cards cards);

	void startMove();

	void showScores();

	void setStock(Card stockCard, int size);

	void openStockCard(Card stockCard, int size);

	void animateInitialCards(int seat, Cards initialCards);

	/**
	 * The controller passes true when it attaches while the model is at Stage.GAME, and false when
	 * a game ends during play.
	 */
	void gameEnded(boolean viewOnly);

	void suspended();

}
