/*
 * Validates Chinese Ten moves against the shared model and supplies the static ranking and scoring
 * tables. Each move check tests the current player, then the phase, then the card played (hand
 * index or stock card), then the capture or drop. A failure returns a MoveFailed with a reason; a
 * success leaves the model untouched so that Chinese10Game can apply the move. takesCard pairs
 * cards whose ranks sum to ten, except that ten-ranked cards pair only with the same face.
 * getCardScore picks one of two per-variant scoring tables.
 */
package org.fenrenex.games.card.chinese10;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.game.Rules;
import org.fenrenex.game.move.MoveFailed;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.fenrenex.games.card.chinese10.move.Chinese10MoveHandler;

/**
 * Rules for the card game Chinese Ten.
 * 
 */
public class Chinese10Rules implements Rules, Chinese10MoveHandler
{
   /**
    * Three seats; the game, the factory and the variant all rely on this count.
    */
   public final static int SEAT_COUNT = 3;

   public final static int MATCH_SCORE = 1000;

   public final static int INITIAL_HAND_CARDS = 8;

   public final static int INITIAL_TABLE_CARDS = 4;

   public static final int CRUSHING_VICTORY_SCORE = 150;

   /**
    * Replaced through setModel when the game swaps models, so the checks always read the current
    * state.
    */
   private Chinese10Model model;

   public Chinese10Rules(Chinese10Model model)
   {
      this.model = model;
   }

   public void setModel(Chinese10Model model)
   {
      this.model = model;
   }

   @Override
   public MoveResult moveTakeHandCard(int player, Card handCard, int index, Cards tableCards)
   {
      if (model.getCurrentPlayer() != player)
         return new MoveFailed("Not the current player: " + player);

      if (model.getPhase() != Chinese10Phase.HAND)
         return new MoveFailed("not hand phase");

      MoveResult result = checkHandCard(player, handCard, index);
      if (!result.isSuccessful())
         return result;

      return checkTableCards(handCard, tableCards);
   }

   @Override
   public MoveResult moveTakeStockCard(int player, Card stockCard, Cards tableCards)
   {
      if (model.getCurrentPlayer() != player)
         return new MoveFailed("Not the current player: " + player);

      if (model.getPhase() != Chinese10Phase.STOCK)
         return new MoveFailed("not stock phase");

      // A stock move requires the named card to be exactly the turned-up card held in the model.
      if (!model.getStockCard().equals(stockCard))
         return new MoveFailed("not the stock card");

      return checkTableCards(stockCard, tableCards);
   }

   @Override
   public MoveResult moveDropHandCard(int player, Card handCard, int index)
   {
      if (model.getCurrentPlayer() != player)
         return new MoveFailed("Not the current player: " + player);

      if (model.getPhase() != Chinese10Phase.HAND)
         return new MoveFailed("not hand phase");

      MoveResult result = checkHandCard(player, handCard, index);
      if (!result.isSuccessful())
         return result;

      return checkDropCard(handCard);
   }

   @Override
   public MoveResult moveDropStockCard(int player, Card stockCard)
   {
      if (model.getCurrentPlayer() != player)
         return new MoveFailed("Not the current player: " + player);

      if (model.getPhase() != Chinese10Phase.STOCK)
         return new MoveFailed("not stock phase");

      if (!model.getStockCard().equals(stockCard))
         return new MoveFailed("not the stock card");

      return checkDropCard(stockCard);
   }

   /**
    * A drop is allowed only when the card takes nothing on the table; for example, a 3 cannot be
    * dropped while a 7 lies there.
    */
   private MoveResult checkDropCard(Card handCard)
   {
      for (Card tableCard : model.getTableCards())
         if (takesCard(handCard, tableCard))
            return new MoveFailed("cannot drop " + handCard + " as it takes " + tableCard);

      return MoveResult.SUCCESS;
   }

   private MoveResult checkTableCards(Card card, Cards tableCards)
   {
      Cards allTableCards = model.getTableCards();

      EnumSet<Face> faces = EnumSet.noneOf(Face.class);
      // The set catches the same table card chosen twice, because its size then falls below the
      // list size.
      Set<Card> distinctCards = new HashSet<Card>();

      for (Card tableCard : tableCards)
      {
         // Each chosen card must lie on the table now.
         if (!allTableCards.contains(tableCard))
            return new MoveFailed("illegal table card: " + tableCard);
         faces.add(tableCard.getFace());
         distinctCards.add(tableCard);
      }

      if (distinctCards.size() != tableCards.size())
         return new MoveFailed("cannot take identical cards");

      // single card
      if (tableCards.size() == 1)
      {
         // A single capture must pair with the played card. For fives and ten-ranked faces, if
         // three of that face lie on the table, the player must take all three at once.
         Card tableCard = tableCards.get(0);
         if (!takesCard(card, tableCard))
            return new MoveFailed("Card " + card + " does not take " + tableCard);
         int rank = getRank(tableCard);
         if (rank == 5 || rank == 10)
         {
            int count = allTableCards.countByFace(tableCard.getFace());
            if (count == 3)
               return new MoveFailed("You can only take all three faces");
         }
      }
      else if (tableCards.size() == 3)
      {
         // Three cards can be taken only as a triple of the played card's own face, and only for
         // fives or ten-ranked faces. For example, a king takes three kings, but a seven cannot
         // take three threes.
         if (faces.size() != 1)
            return new MoveFailed("can only take three identical cards");
         Face face = card.getFace();
         if (!faces.contains(face))
            return new MoveFailed("can only take triple with identical face");
         int rank = getRank(face);
         if (rank != 5 && rank != 10)
            return new MoveFailed("only triples of fives, tens, jacks, queens, and kings can be taken");
      }
      else
         return new MoveFailed("can only take three cards from the table");
      // Reached only for a valid one- or three-card capture; zero, two or four chosen cards fail
      // above.
      return MoveResult.SUCCESS;
   }

   private MoveResult checkHandCard(int player, Card handCard, int index)
   {
      Cards handCards = model.getHand(player);
      // The index must lie within the hand and hold exactly handCard.
      if (index < 0 || index >= handCards.size())
         return new MoveFailed("illegal hand index: " + index);
      if (!handCards.getCard(index).equals(handCard))
         return new MoveFailed("illegal hand card: " + handCard);
      return MoveResult.SUCCESS;
   }

   /**
    * Gets the rank of the card face.
    */
   public static int getRank(Card card)
   {
      return getRank(card.getFace());
   }

   public static int getRank(Face face)
   {
      // Aces count 1, number cards their value, and jack, queen and king count 10 like the ten;
      // this shared 10 is why takesCard pairs those faces only with their own face.
      switch (face)
      {
      case ACE:
         return 1;
      case TWO:
         return 2;
      case THREE:
         return 3;
      case FOUR:
         return 4;
      case FIVE:
         return 5;
      case SIX:
         return 6;
      case SEVEN:
         return 7;
      case EIGHT:
         return 8;
      case NINE:
         return 9;
      case TEN:
         return 10;
      case JACK:
         return 10;
      case QUEEN:
         return 10;
      case KING:
         return 10;
      }
      // Any face outside the thirteen handled above throws.
      throw new RuntimeException(String.valueOf(face));
   }

   public static int getCardScore(Chinese10Variant variant, Card card)
   {
      switch (variant)
      {
      case CHINESE10:
         return getChinese10CardScore(card);
      case REDFROG_BLACKFROG:
         return getRedFrogBlackFrogCardScore(card);
      }
      throw new RuntimeException(String.valueOf(variant));
   }

   /**
    * Gets the score of any taken card.
    */
   private static int getChinese10CardScore(Card card)
   {
      // CHINESE10 table: a red ace scores 20, a red nine or ten-ranked red card 10, and other red
      // cards their rank (two to eight); among black cards only Card._AS scores, 30. For example,
      // a red seven scores 7, a red queen 10 and a black king 0.
      int score = 0;
      switch (card.getSuit().getColor())
      {
      case RED:
         switch (getRank(card))
         {
         case 1:
            score += 20;
            break;
         case 9:
         case 10:
            score += 10;
            break;
         default:
            score += getRank(card);
            break;
         }
         break;

      case BLACK:
         if (card.equals(Card._AS))
            score += 30;
         break;
      }
      return score;
   }

   /**
    * Gets the score of any taken card.
    */
   private static int getRedFrogBlackFrogCardScore(Card card)
   {
      // REDFROG_BLACKFROG table: red cards score nothing; black ten-ranked cards score 10, black
      // two to nine their rank, the ace of spades 50 and the other black ace 0.
      int score = 0;
      switch (card.getSuit().getColor())
      {
      case RED:
         break;

      case BLACK:
         switch (getRank(card))
         {
         case 1:
            // of the black aces only the ace of spades scores
            if (card.getSuit() == Suit.SPADES)
               score += 40 + 10;
            break;

         case 10:
            score += 10;
            break;

         default:
            score += getRank(card);
            break;
         }
         break;
      }
      return score;
   }

   /**
    * Counts the faces in a set of card and returns the maximum count.
    */
   public static int countFaces(Cards cards, int[] counters)
   {
      // Counters are indexed by Face ordinal and zeroed first, so the array needs a slot for each
      // face. For example, 5, 5, K sets FIVE=2 and KING=1 and returns 2, while empty cards return
      // 0.
      for (int i = 0; i < counters.length; i++)
         counters[i] = 0;
      int max = 0;
      for (Card card : cards)
         max = Math.max(max, ++counters[card.getFace().ordinal()]);
      return max;
   }

   /**
    * Checks whether a hand card takes a table card.
    */
   public static boolean takesCard(Card handCard, Card tableCard)
   {
      // A ten-ranked hand card can reach no sum of ten, so it takes only the same face: a jack
      // takes a jack but not a king. Other cards need ranks summing to ten, for example an ace
      // with a nine.
      int handRank = getRank(handCard);
      int tableRank = getRank(tableCard);
      // accept 2 : 8 and 5 : 5
      if (handRank == 10)
      {
         if (handCard.getFace() != tableCard.getFace())
            return false;
      }
      else if (handRank + tableRank != 10)
         return false;
      return true;
   }

   /**
    * Gets the tie score.
    * 
    * @param variant
    *           the game variant
    */
   public static int getTieScore(Chinese10Variant variant)
   {
      // Returns 80 for CHINESE10 and 58 for the other variant.
      return variant == Chinese10Variant.CHINESE10 ? 80 : 58;
   }

   public static int calcScore(Chinese10Variant variant, Cards cards)
   {
      // Sums getCardScore over the cards; empty cards score 0.
      int score = 0;
      for (Card card : cards)
         score += getCardScore(variant, card);

      return score;
   }
}
