/*
 * Holds the state every seat may see: whose turn it is, the phase, the face-up stock card and
 * stock size, the table, and per-seat arrays of card counts, taken cards, sweeps, game scores and
 * match scores. Getters return the stored Cards objects themselves, so a caller that changes them
 * changes the model.
 */
package org.fenrenex.games.card.chinese10.model;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.model.PublicModelImpl;
import org.fenrenex.games.card.chinese10.Chinese10Phase;
import org.fenrenex.games.card.chinese10.Chinese10Rules;
import org.fenrenex.games.card.chinese10.Chinese10Variant;

public class Chinese10PublicModel extends PublicModelImpl {

	private static final long serialVersionUID = -3758666882449121848L;

	/**
	 * Seat index that Chinese10Model.canMove compares against.
	 */
	private int currentPlayer;

	/**
	 * Null until set, since neither constructor assigns it.
	 */
	private Chinese10Phase phase;

	/**
	 * Null until set; the controller shows it when the phase is STOCK.
	 */
	private Card stockCard;

	private int stockSize;

	private Cards tableCards;

	/**
	 * Public number of cards each seat holds; the controller draws each opponent's hand as this
	 * many Card.UNKNOWN cards.
	 */
	private int[] cardCount;

	private Cards[] takenCards;

	private int[] gameSweeps;

	private int[] gameScore;

	private int[] matchScore;

	/**
	 * Every per-seat array has exactly SEAT_COUNT slots, so a seat outside 0..2 throws
	 * ArrayIndexOutOfBoundsException. Each takenCards slot starts as an empty Cards, so
	 * getTakenCards never returns null here.
	 */
	public Chinese10PublicModel(Chinese10Variant variant) {
		this.tableCards = new Cards();
		this.cardCount = new int[Chinese10Rules.SEAT_COUNT];
		this.takenCards = new Cards[Chinese10Rules.SEAT_COUNT];
		this.gameSweeps = new int[Chinese10Rules.SEAT_COUNT];
		for (int i = 0; i < Chinese10Rules.SEAT_COUNT; i++)
			takenCards[i] = new Cards();
		this.gameScore = new int[Chinese10Rules.SEAT_COUNT];
		this.matchScore = new int[Chinese10Rules.SEAT_COUNT];
	}

	/**
	 * Leaves every field at its default, so the per-seat getters throw NullPointerException until
	 * the arrays are set.
	 */
	public Chinese10PublicModel() {
	}

	public int getCurrentPlayer() {
		return currentPlayer;
	}

	public void setCurrentPlayer(int currentPlayer) {
		this.currentPlayer = currentPlayer;
	}

	public Chinese10Phase getPhase() {
		return phase;
	}

	public void setPhase(Chinese10Phase phase) {
		this.phase = phase;
	}

	public Card getStockCard() {
		return stockCard;
	}

	public void setStockCard(Card stockCard) {
		this.stockCard = stockCard;
	}

	public int getStockSize() {
		return stockSize;
	}

	public void setStockSize(int stockSize) {
		this.stockSize = stockSize;
	}

	public Cards getTableCards() {
		return tableCards;
	}

	public Cards getTakenCards(int seat) {
		return takenCards[seat];
	}

	public int getGameSweeps(int seat) {
		return gameSweeps[seat];
	}

	public void setGameSweeps(int seat, int gameSweeps) {
		this.gameSweeps[seat] = gameSweeps;
	}

	public int getCardCount(int seat) {
		return cardCount[seat];
	}

	public void setCardCount(int seat, int cardCount) {
		this.cardCount[seat] = cardCount;
	}

	public int getGameScore(int seat) {
		return gameScore[seat];
	}

	public void setGameScore(int seat, int score) {
		this.gameScore[seat] = score;
	}

	public int getMatchScore(int seat) {
		return matchScore[seat];
	}

	public void setMatchScore(int seat, int score) {
		this.matchScore[seat] = score;
	}

}
