/*
 * Runs a Chinese Ten match on a shared model. At match start the scores are zeroed; each game
 * shuffles and deals the table, the hands and the stock; each turn goes from the hand phase to the
 * stock phase; and at game end the points of the taken cards are added to the match scores. The
 * four move methods apply moves that Chinese10Rules, working on the same model, has already
 * checked. A hand move turns up the stock top and switches to the stock phase, and a stock move
 * ends the turn.
 */
package org.fenrenex.games.card.chinese10;

import java.util.EnumSet;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.AbstractGame;
import org.fenrenex.game.Rules;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.fenrenex.games.card.chinese10.move.Chinese10MoveHandler;

public class Chinese10Game extends AbstractGame<Chinese10Model> implements Chinese10MoveHandler
{
   private static final boolean DEBUG = false;

   /**
    * Not final: setModel replaces it and must also pass the new model to rules, or validation and
    * play would read different state.
    */
   private Chinese10Model model;

   private final Chinese10Rules rules;

   public Chinese10Game(Chinese10Model model)
   {
      super(model);
      this.model = model;
      rules = new Chinese10Rules(model);
   }

   public void setModel(Chinese10Model model)
   {
      this.model = model;
      rules.setModel(model);
   }

   @Override
   public Rules getRules()
   {
      return rules;
   }

   @Override
   protected void matchStarted()
   {
      for (int seat = 0; seat < Chinese10Rules.SEAT_COUNT; seat++)
         model.setMatchScore(seat, 0);
      model.setStartingPlayer(0);
   }

   @Override
   protected void gameStarted()
   {
      // Dealing order matters: table cards come first, then each seat's hand, and whatever remains
      // becomes the stock.
      Cards deck = Cards.orderedDeck();
      deck.shuffle(model.getRandomGenerator());
      if (DEBUG)
         adjustHandForDebugging(deck);

      Cards tableCards = model.getTableCards();
      EnumSet<Face> tableFaces = EnumSet.noneOf(Face.class);
      for (int i = 0; i < Chinese10Rules.INITIAL_TABLE_CARDS; i++)
      {
         Card card = deck.dealCard();
         tableCards.add(card);
         tableFaces.add(card.getFace());
      }

      for (int seat = 0; seat < Chinese10Rules.SEAT_COUNT; seat++)
      {
         model.setGameScore(seat, 0);
         model.getTakenCards(seat).clear();
         model.setGameSweeps(seat, 0);
         Cards handCards = model.getHand(seat);
         handCards.clear();
         for (int i = 0; i < Chinese10Rules.INITIAL_HAND_CARDS; i++)
            handCards.add(deck.dealCard());
         // The card count mirrors the hand size; removeHandCard keeps it in step during play.
         model.setCardCount(seat, handCards.size());
      }

      model.setCurrentPlayer(model.getStartingPlayer());

      Cards stockCards = model.getStock();
      stockCards.clear();
      stockCards.addAll(deck);
      model.setStockCard(null);
      model.setStockSize(deck.size());

      // possibly take the table cards
      if (tableFaces.size() == 1)
      {
         // Applies only when all four table cards share one face. With rank 5 or 10, the whole
         // table goes to the seat before the starting player. For example, starting player 0 gives
         // seat (0 - 1 + 3) % 3 = 2; adding SEAT_COUNT keeps the modulo non-negative.
         for (Face face : Face.values())
         {
            if (tableFaces.contains(face))
            {
               int rank = Chinese10Rules.getRank(face);
               if (rank == 5 || rank == 10)
               {
                  int takerSeat = (model.getStartingPlayer() - 1 + Chinese10Rules.SEAT_COUNT) % Chinese10Rules.SEAT_COUNT;
                  model.getTakenCards(takerSeat).addAll(tableCards);
                  tableCards.clear();
               }
            }
         }
      }
   }

   @SuppressWarnings("unused")
   private void adjustHandForDebugging(Cards deck)
   {
   }

   @Override
   protected void turnStarted()
   {
      model.setPhase(Chinese10Phase.HAND);
   }

   @Override
   protected void turnEnded()
   {
      // The game ends once the stock is drawn out; otherwise play passes to the next seat,
      // wrapping from 2 back to 0.
      if (model.getStock().isEmpty())
         endGame();
      else
      {
         model.setCurrentPlayer((model.getCurrentPlayer() + 1) % Chinese10Rules.SEAT_COUNT);
         model.setPhase(Chinese10Phase.HAND);
      }
   }

   @Override
   protected void gameEnded()
   {
      // calculate all scores
      for (int seat = 0; seat < Chinese10Rules.SEAT_COUNT; seat++)
      {
         // Recomputed from all taken cards, so the stored game score is only final here.
         int gameScore = 0;
         for (Card card : model.getTakenCards(seat))
            gameScore += Chinese10Rules.getCardScore(model.getVariant(), card);
         model.setGameScore(seat, gameScore);
         int matchScore = model.getMatchScore(seat) + gameScore;
         model.setMatchScore(seat, matchScore);

         // Any seat reaching MATCH_SCORE (1000) triggers endMatch; the loop goes on, so every
         // seat's scores are still updated.
         if (matchScore >= Chinese10Rules.MATCH_SCORE)
            endMatch();
      }

      // The starting seat rotates by one each game.
      model.setStartingPlayer((model.getStartingPlayer() + 1) % Chinese10Rules.SEAT_COUNT);
   }

   @Override
   public MoveResult moveTakeHandCard(int player, Card handCard, int index, Cards tableCards)
   {
      removeHandCard(player, handCard);
      takeCards(player, handCard, tableCards);
      // Turning the stock top sets the STOCK phase, so the same player must now take or drop that
      // card.
      turnStockTop();
      return MoveResult.SUCCESS;
   }

   @Override
   public MoveResult moveTakeStockCard(int player, Card stockCard, Cards tableCards)
   {
      takeCards(player, stockCard, tableCards);
      model.setStockCard(null);
      endTurn();
      return MoveResult.SUCCESS;
   }

   @Override
   public MoveResult moveDropHandCard(int player, Card handCard, int index)
   {
      removeHandCard(player, handCard);
      addTableCard(handCard);
      turnStockTop();
      return MoveResult.SUCCESS;
   }

   @Override
   public MoveResult moveDropStockCard(int player, Card stockCard)
   {
      // Uses the model's stock card; Rules has already checked that it equals the passed
      // stockCard.
      addTableCard(model.getStockCard());
      model.setStockCard(null);
      endTurn();
      return MoveResult.SUCCESS;
   }

   private void removeHandCard(int player, Card card)
   {
      Cards handCards = model.getHand(player);
      handCards.remove(card);
      model.setCardCount(player, handCards.size());
   }

   private void takeCards(int seat, Card card, Cards cards)
   {
      Cards tableCards = model.getTableCards();
      for (Card tableCard : cards)
         tableCards.remove(tableCard);
      model.getTakenCards(seat).add(card);
      // The played card joins the player's taken cards together with the captured table cards. A
      // sweep counts only when the table ends empty while stock remains, so clearing the table
      // with the last card scores no sweep.
      model.getTakenCards(seat).addAll(cards);

      // increase sweep count
      if (tableCards.isEmpty())
         if (!model.getStock().isEmpty())
            model.setGameSweeps(seat, model.getGameSweeps(seat) + 1);
   }

   private void addTableCard(Card card)
   {
      model.getTableCards().add(card);
   }

   private void turnStockTop()
   {
      Cards stock = model.getStock();
      // dealCard removes the top card from the stock, so the stored stock size shrinks by one.
      model.setStockCard(stock.dealCard());
      model.setStockSize(stock.size());
      model.setPhase(Chinese10Phase.STOCK);
   }
}
