package org.fenrenex.card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * An ordered list of cards: a deck, a hand, a pile.
 */
public class Cards extends ArrayList<Card>
{
   private static final long serialVersionUID = -6169935315016520449L;

   public Cards()
   {
   }

   public Cards(Card[] cards)
   {
      super(Arrays.asList(cards));
   }

   /**
    * The 52 cards, suit by suit, ace to king.
    */
   public static Cards orderedDeck()
   {
      Cards deck = new Cards();
      for (Suit suit : Suit.values())
         for (Face face : Face.values())
            deck.add(new Card(face, suit));
      return deck;
   }

   public void shuffle(Random random)
   {
      Collections.shuffle(this, random);
   }

   /**
    * Removes and returns the top card, the last of the list.
    */
   public Card dealCard()
   {
      return remove(size() - 1);
   }

   public Card getCard(int index)
   {
      return get(index);
   }

   public int countByFace(Face face)
   {
      int count = 0;
      for (Card card : this)
         if (card.getFace() == face)
            count++;
      return count;
   }

   public Cards getCardsWithFace(Face face)
   {
      Cards result = new Cards();
      for (Card card : this)
         if (card.getFace() == face)
            result.add(card);
      return result;
   }

   /**
    * Replaces the content with count copies of card.
    */
   public void fill(Card card, int count)
   {
      clear();
      for (int i = 0; i < count; i++)
         add(card);
   }
}
