/*
 * Gives one typed view over the three-part game state. The starting player and the stock live in
 * the hidden part, each seat's hand in its private part, and everything else in the public part:
 * the turn, phase, face-up stock card and stock size, table, taken cards, sweeps, card counts and
 * scores. Each accessor only forwards to the right part, so the controller and rules read and
 * write through this class without knowing where a value is kept.
 */
package org.fenrenex.games.card.chinese10.model;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.games.card.chinese10.Chinese10Options;
import org.fenrenex.games.card.chinese10.Chinese10Phase;
import org.fenrenex.games.card.chinese10.Chinese10Variant;

public class Chinese10Model extends GameModelImpl<Chinese10HiddenModel, Chinese10PublicModel, Chinese10PrivateModel> {

	private static final long serialVersionUID = -4275273397609698530L;

	public Chinese10Model(Chinese10HiddenModel hiddenModel, Chinese10PublicModel publicModel,
			Chinese10PrivateModel[] privateModels) {
		super(hiddenModel, publicModel, privateModels);
	}

	protected Chinese10Model() {
	}

	/**
	 * Casts the game options, so options of any other type throw ClassCastException.
	 */
	public Chinese10Variant getVariant() {
		return ((Chinese10Options)getGameOptions()).getVariant();
	}

	/**
	 * Only the current player may move: for example, with current player 2, seats 0 and 1 get
	 * false.
	 */
	@Override
	public boolean canMove(int seat) {
		return seat == getCurrentPlayer();
	}

	public int getStartingPlayer() {
		return getHiddenModel().getStartingPlayer();
	}

	public void setStartingPlayer(int seat) {
		getHiddenModel().setStartingPlayer(seat);
	}

	public int getCurrentPlayer() {
		return getPublicModel().getCurrentPlayer();
	}

	public void setCurrentPlayer(int seat) {
		getPublicModel().setCurrentPlayer(seat);
	}

	public Chinese10Phase getPhase() {
		return getPublicModel().getPhase();
	}

	public void setPhase(Chinese10Phase phase) {
		getPublicModel().setPhase(phase);
	}

	public Card getStockCard() {
		return getPublicModel().getStockCard();
	}

	public void setStockCard(Card stockCard) {
		getPublicModel().setStockCard(stockCard);
	}

	public Cards getTableCards() {
		return getPublicModel().getTableCards();
	}

	public Cards getTakenCards(int seat) {
		return getPublicModel().getTakenCards(seat);
	}

	public int getGameSweeps(int seat) {
		return getPublicModel().getGameSweeps(seat);
	}

	public void setGameSweeps(int seat, int sweeps) {
		getPublicModel().setGameSweeps(seat, sweeps);
	}

	public int getCardCount(int seat) {
		return getPublicModel().getCardCount(seat);
	}

	public void setCardCount(int seat, int count) {
		getPublicModel().setCardCount(seat, count);
	}

	public int getGameScore(int seat) {
		return getPublicModel().getGameScore(seat);
	}

	public void setGameScore(int seat, int score) {
		getPublicModel().setGameScore(seat, score);
	}

	public int getMatchScore(int seat) {
		return getPublicModel().getMatchScore(seat);
	}

	public void setMatchScore(int seat, int matchScore) {
		getPublicModel().setMatchScore(seat, matchScore);
	}

	/**
	 * Each seat's hand comes from that seat's own private model.
	 */
	public Cards getHand(int seat) {
		return getPrivateModel(seat).getHand();
	}

	public Cards getStock() {
		return getHiddenModel().getStock();
	}

	/**
	 * The public stock size is stored apart from the hidden stock, so changing getStock's contents
	 * does not change this count.
	 */
	public int getStockSize() {
		return getPublicModel().getStockSize();
	}

	public void setStockSize(int stockSize) {
		getPublicModel().setStockSize(stockSize);
	}

}
