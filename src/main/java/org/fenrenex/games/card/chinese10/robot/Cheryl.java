/*
 * Picks a move for one seat of a Chinese10 game by scoring each candidate take or drop and keeping
 * the best. getMove dispatches on the model's phase: in the hand phase each card of the seat's
 * hand is tried against the table, in the stock phase only the turned stock card. Both paths first
 * look for a face shown exactly three times on the table with rank 5 or 10 and, if the candidate
 * card has that face, take all three at once. Otherwise tryCard, tryTakeCard and tryDropCard
 * update the shared bestMove and bestScore fields, which each phase method resets before
 * searching.
 */
package org.fenrenex.games.card.chinese10.robot;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.robot.Robot;
import org.fenrenex.games.card.chinese10.Chinese10Rules;
import org.fenrenex.games.card.chinese10.Chinese10Variant;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.fenrenex.games.card.chinese10.move.DropHandCard;
import org.fenrenex.games.card.chinese10.move.DropStockCard;
import org.fenrenex.games.card.chinese10.move.TakeHandCard;
import org.fenrenex.games.card.chinese10.move.TakeStockCard;

public class Cheryl implements Robot {

    /**
     * Scratch buffer indexed by Face ordinal, refilled by Chinese10Rules.countFaces at the start
     * of every search and read only right after that call.
     */
    private final int[] faceCounts;

    /**
     * Best candidate found so far in the current search; null until a candidate is accepted, and
     * returned as is.
     */
    private Move bestMove;

    /**
     * Score of bestMove; reset to Integer.MIN_VALUE so the first candidate always beats it.
     */
    private int bestScore;

    private final Chinese10Variant variant;

    private final Chinese10Model model;

    private final int mySeat;

    public Cheryl(Chinese10Model model, int mySeat) {
        this.model = model;
        this.mySeat = mySeat;
        this.variant = model.getVariant();
        faceCounts = new int[Face.values().length];
    }

    /**
     * Synchronized because every search writes the shared bestMove, bestScore and faceCounts
     * fields.
     */
    @Override
    public synchronized Move getMove() {
        switch (model.getPhase()) {
        case HAND:
            return getHandMove();
        case STOCK:
            return getStockMove();
        default:
            throw new RuntimeException(String.valueOf(model.getPhase()));
        }
    }

    private Move getHandMove() {
        bestMove = null;
        bestScore = Integer.MIN_VALUE;

        Cards tableCards = model.getTableCards();
        Cards myHand = model.getHand(mySeat);

        // countFaces fills faceCounts and returns the highest count; only a count of exactly 3
        // triggers the capture below.
        int maxFaceCount = Chinese10Rules.countFaces(tableCards, faceCounts);

        if (maxFaceCount == 3) {
            System.err.println("THREE FACES!");
            for (int i = 0; i < faceCounts.length; i++) {
                if (faceCounts[i] == 3) {
                    Face face = Face.values()[i];
                    int rank = Chinese10Rules.getRank(face);

                    // Only a triple of rank 5 or 10 is taken as a whole; a triple of any other
                    // rank, or one with no matching hand card, falls through to the normal search.
                    if (rank == 5 || rank == 10) {
                        System.err.println("FACE: " + face);

                        for (int j = 0; j < myHand.size(); j++) {
                            Card c = myHand.get(j);

                            if (c.getFace() == face) {
                                System.err.println("found hand face: " + c);
                                // The first hand card with that face is played at once, with its
                                // index j and every table card of that face.
                                return new TakeHandCard(c, j, tableCards.getCardsWithFace(face));
                            }
                        }
                    }
                }
            }
        }

        // Ties keep the earlier hand card, since a later candidate must score strictly higher to
        // replace it.
        for (Card myCard : myHand)
            tryCard(myCard);

        return bestMove;
    }

    /**
     * A card is offered as a drop only when it can take no table card at all; canTake becomes true
     * on any legal take, even one that lost to bestScore.
     */
    private void tryCard(Card myCard) {
        boolean canTake = false;

        for (Card theirCard : model.getTableCards())
            canTake |= tryTakeCard(myCard, theirCard);

        if (!canTake)
            tryDropCard(myCard);
    }

    private Move getStockMove() {
        bestMove = null;
        bestScore = Integer.MIN_VALUE;

        Cards tableCards = model.getTableCards();
        Card stockCard = model.getStockCard();

        int maxFaceCount = Chinese10Rules.countFaces(tableCards, faceCounts);

        if (maxFaceCount == 3) {
            System.err.println("THREE FACES!");
            for (int i = 0; i < faceCounts.length; i++) {
                if (faceCounts[i] == 3) {
                    Face face = Face.values()[i];
                    System.err.println("FACE: " + face + ", stockCard: " + stockCard);
                    int rank = Chinese10Rules.getRank(face);

                    // If the stock card does not match the triple, the search below still tries
                    // only the stock card.
                    if ((rank == 5 || rank == 10) && stockCard.getFace() == face)
                        return new TakeStockCard(stockCard, tableCards.getCardsWithFace(face));
                }
            }
        }

        tryCard(stockCard);

        return bestMove;
    }

    private boolean tryDropCard(Card myCard) {
        // Negated so that dropping a low-scoring card rates higher: a card scoring 10 gives -10,
        // one scoring 0 gives 0.
        int myCardScore = -Chinese10Rules.getCardScore(variant, myCard);

        if (myCardScore > bestScore) {
            bestScore = myCardScore;

            switch (model.getPhase()) {
            case HAND:
                // indexOf gives the first position of an equal card in the hand.
                bestMove = new DropHandCard(myCard, model.getHand(mySeat).indexOf(myCard));
                break;
            case STOCK:
                bestMove = new DropStockCard(myCard);
                break;
            default:
                throw new RuntimeException(String.valueOf(model.getPhase()));
            }

            return true;
        }
        else
            return false;
    }

    private boolean tryTakeCard(Card myCard, Card theirCard) {
        if (Chinese10Rules.takesCard(myCard, theirCard)) {
            int myCardScore = Chinese10Rules.getCardScore(variant, myCard);
            int theirCardScore = Chinese10Rules.getCardScore(variant, theirCard);
            // Own card counts three quarters with integer division: own score 5 and taken score 10
            // give 15 / 4 = 3, plus 10, so 13.
            int takeScore = 3 * myCardScore / 4 + theirCardScore;

            if (takeScore > bestScore
                    && (bestMove == null || (model.getPrivateModel(mySeat).getRandomGenerator().nextInt(100) > 20))) {
                bestScore = takeScore;

                switch (model.getPhase()) {
                case HAND:
                    bestMove = new TakeHandCard(myCard, model.getHand(mySeat).indexOf(myCard), new Cards(new Card[] {
                        theirCard
                    }));
                    break;
                case STOCK:
                    bestMove = new TakeStockCard(myCard, new Cards(new Card[] {
                        theirCard
                    }));
                    break;
                default:
                    throw new RuntimeException(String.valueOf(model.getPhase()));
                }
            }

            // True for any legal take, whether or not it replaced bestMove.
            return true;
        }
        else
            return false;
    }

    @Override
    public void dispose() {
    }

}
