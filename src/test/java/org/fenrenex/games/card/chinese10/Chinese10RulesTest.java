/*
 * Checks the Chinese10 rules through a started game: start seeds the model as the match test does
 * and begins a match. deal then replaces seat 0's hand and the table, so each case begins from
 * known cards. assertRefused submits a move and compares the failure message. The cases cover
 * refused moves and their reasons, the change from the hand phase to the stock phase, sweeps, four
 * tens dealt to the table, and scoring in each variant.
 */
package org.fenrenex.games.card.chinese10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveFailed;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.fenrenex.games.card.chinese10.move.DropHandCard;
import org.fenrenex.games.card.chinese10.move.DropStockCard;
import org.fenrenex.games.card.chinese10.move.TakeHandCard;
import org.fenrenex.games.card.chinese10.move.TakeStockCard;
import org.fenrenex.util.SoftwareVersion;
import org.junit.Test;

public class Chinese10RulesTest
{
   private static final Card TWO_H = new Card(Face.TWO, Suit.HEARTS);

   private static final Card EIGHT_C = new Card(Face.EIGHT, Suit.CLUBS);

   private static final Card THREE_D = new Card(Face.THREE, Suit.DIAMONDS);

   private static final Card QUEEN_H = new Card(Face.QUEEN, Suit.HEARTS);

   private final Chinese10Config config = new Chinese10Config(new SoftwareVersion("1.12.1"));

   private Chinese10Model model;

   private Chinese10Game game;

   private void start(long seed)
   {
      model = Chinese10MatchTest.createModel(config, Chinese10Variant.CHINESE10, seed);
      game = new Chinese10GameFactory().createGame(model);
      game.startMatch();
   }

   /**
    * Only seat 0's hand and the table are replaced; the other hands and the stock stay as the seed
    * dealt them.
    */
   private void deal(Cards hand, Cards table)
   {
      model.getHand(0).clear();
      model.getHand(0).addAll(hand);
      model.getTableCards().clear();
      model.getTableCards().addAll(table);
   }

   private static Cards cards(Card... cards)
   {
      return new Cards(cards);
   }

   private static Card card(Face face, Suit suit)
   {
      return new Card(face, suit);
   }

   /**
    * The result is cast to MoveFailed, so a move that succeeds ends the test with a
    * ClassCastException instead of a message mismatch.
    */
   private void assertRefused(String message, int seat, Move move)
   {
      MoveResult result = game.submitMove(seat, move);
      assertEquals(message, ((MoveFailed) result).getMessage());
   }

   @Test
   public void illegalMovesAreRefusedWithTheirReasons()
   {
      start(1);
      Card tenS = card(Face.TEN, Suit.SPADES);
      Card tenH = card(Face.TEN, Suit.HEARTS);
      Card tenC = card(Face.TEN, Suit.CLUBS);
      Card threeS = card(Face.THREE, Suit.SPADES);
      Card threeH = card(Face.THREE, Suit.HEARTS);
      deal(cards(TWO_H, QUEEN_H, card(Face.TEN, Suit.DIAMONDS), THREE_D),
         cards(EIGHT_C, tenS, tenH, tenC, threeS, threeH, card(Face.THREE, Suit.CLUBS), QUEEN_H));

      // Seat 0 is the one to play after start(1), so a move from seat 1 is refused before anything
      // else is checked.
      assertRefused("Not the current player: 1", 1, new DropHandCard(model.getHand(1).get(0), 0));
      assertRefused("not stock phase", 0, new DropStockCard(TWO_H));
      assertRefused("illegal hand index: 4", 0, new DropHandCard(TWO_H, 4));
      assertRefused("illegal hand card: TWO of HEARTS", 0, new DropHandCard(TWO_H, 1));
      // A hand card may not be dropped while it can take a table card, and here the two can take
      // the eight.
      assertRefused("cannot drop TWO of HEARTS as it takes EIGHT of CLUBS", 0, new DropHandCard(TWO_H, 0));
      assertRefused("Card TWO of HEARTS does not take TEN of SPADES", 0, new TakeHandCard(TWO_H, 0, cards(tenS)));
      assertRefused("illegal table card: TWO of HEARTS", 0, new TakeHandCard(TWO_H, 0, cards(TWO_H)));
      // These cases try to take several table cards with one hand card, which the rules allow only
      // for three cards of one face.
      assertRefused("cannot take identical cards", 0, new TakeHandCard(TWO_H, 0, cards(EIGHT_C, EIGHT_C, EIGHT_C)));
      assertRefused("can only take three cards from the table", 0, new TakeHandCard(TWO_H, 0, cards(EIGHT_C, tenS)));
      // With three tens on the table, a ten may not take just one of them; the rules require all
      // three.
      assertRefused("You can only take all three faces", 0, new TakeHandCard(card(Face.TEN, Suit.DIAMONDS), 2, cards(tenS)));
      assertRefused("can only take three identical cards", 0,
         new TakeHandCard(card(Face.TEN, Suit.DIAMONDS), 2, cards(tenS, tenH, threeS)));
      assertRefused("can only take triple with identical face", 0,
         new TakeHandCard(QUEEN_H, 1, cards(tenS, tenH, tenC)));
      // A triple of threes is refused, because only fives, tens, jacks, queens and kings can be
      // taken as triples.
      assertRefused("only triples of fives, tens, jacks, queens, and kings can be taken", 0,
         new TakeHandCard(THREE_D, 3, cards(threeS, threeH, card(Face.THREE, Suit.CLUBS))));
      // None of the refused moves has changed the phase.
      assertEquals(Chinese10Phase.HAND, model.getPhase());

      // A ten takes the three tens; then the stock card must be the one turned up.
      assertTrue(game.submitMove(0, new TakeHandCard(card(Face.TEN, Suit.DIAMONDS), 2, cards(tenS, tenH, tenC)))
         .isSuccessful());
      // The table had 8 cards, and taking the three tens leaves 5.
      assertEquals(5, model.getTableCards().size());
      assertEquals(Chinese10Phase.STOCK, model.getPhase());
      // Picks whichever of two cards is not the turned-up stock card, so both refusals below are
      // certain whatever the seed turned up.
      Card other = model.getStockCard().equals(TWO_H) ? THREE_D : TWO_H;
      assertRefused("not the stock card", 0, new DropStockCard(other));
      assertRefused("not the stock card", 0, new TakeStockCard(other, cards(EIGHT_C)));
   }

   @Test
   public void clearingTheTableWhileStockRemainsCountsASweep()
   {
      start(1);
      // The two takes the only table card, and the table is left empty while stock remains, which
      // counts one sweep. The taken pile lists the hand card first, then the table card.
      deal(cards(TWO_H, THREE_D), cards(EIGHT_C));
      assertTrue(game.submitMove(0, new TakeHandCard(TWO_H, 0, cards(EIGHT_C))).isSuccessful());
      assertEquals(1, model.getGameSweeps(0));
      assertEquals(cards(TWO_H, EIGHT_C), model.getTakenCards(0));
      // Of the two hand cards, one is left after the play.
      assertEquals(1, model.getHand(0).size());
   }

   @Test
   public void fourTableCardsOfATenFaceGoToTheSeatBeforeTheStarter()
   {
      // This seed deals the four tens to the table.
      start(73890);
      // The four tens were cleared at the start, so the table is empty. They went to seat 2, the
      // seat before starter 0, and play then moves on to stage MOVE.
      assertEquals(0, model.getTableCards().size());
      assertEquals(4, model.getTakenCards(2).countByFace(Face.TEN));
      assertEquals(Stage.MOVE, model.getStage());
   }

   @Test
   public void cardsScoreByTheVariant()
   {
      Cards taken = cards(card(Face.ACE, Suit.HEARTS), card(Face.SEVEN, Suit.DIAMONDS), card(Face.NINE, Suit.HEARTS),
         QUEEN_H, Card._AS, card(Face.ACE, Suit.CLUBS), card(Face.NINE, Suit.CLUBS), card(Face.KING, Suit.SPADES),
         EIGHT_C);
      // The same nine taken cards are scored by each variant's rules. Both totals come to 77, but
      // through different terms, so calcScore must be given the variant.
      assertEquals(20 + 7 + 10 + 10 + 30, Chinese10Rules.calcScore(Chinese10Variant.CHINESE10, taken));
      assertEquals(50 + 0 + 9 + 10 + 8, Chinese10Rules.calcScore(Chinese10Variant.REDFROG_BLACKFROG, taken));
      // A five takes a five, but a king does not take a jack.
      assertTrue(Chinese10Rules.takesCard(card(Face.FIVE, Suit.HEARTS), card(Face.FIVE, Suit.CLUBS)));
      assertTrue(!Chinese10Rules.takesCard(card(Face.KING, Suit.HEARTS), card(Face.JACK, Suit.CLUBS)));
   }
}
