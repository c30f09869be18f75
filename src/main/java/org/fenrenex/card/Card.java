package org.fenrenex.card;

import java.io.Serializable;

/**
 * A playing card: a face of a suit, or one of the special cards (a card seen from its back, an
 * empty place, a joker). Jokers are told apart by their number.
 */
public final class Card implements Serializable
{
   private static final long serialVersionUID = 2873462295384419031L;

   private static final int NORMAL = 0;

   private static final int UNKNOWN_KIND = -1;

   private static final int PLACEHOLDER_KIND = -2;

   /** A card whose face is not known, drawn as its back. */
   public static final Card UNKNOWN = new Card(null, null, UNKNOWN_KIND);

   /** An empty place where a card may go. */
   public static final Card PLACEHOLDER = new Card(null, null, PLACEHOLDER_KIND);

   /** The ace of spades. */
   public static final Card _AS = new Card(Face.ACE, Suit.SPADES);

   private static int jokerCount;

   private final Face face;

   private final Suit suit;

   /** NORMAL, UNKNOWN_KIND, PLACEHOLDER_KIND or the joker's number, from 1. */
   private final int kind;

   public Card(Face face, Suit suit)
   {
      this(face, suit, NORMAL);
   }

   private Card(Face face, Suit suit, int kind)
   {
      this.face = face;
      this.suit = suit;
      this.kind = kind;
   }

   public static synchronized Card newJoker()
   {
      return new Card(null, null, ++jokerCount);
   }

   public Face getFace()
   {
      return face;
   }

   public Suit getSuit()
   {
      return suit;
   }

   public boolean isJoker()
   {
      return kind > 0;
   }

   public boolean isUnknown()
   {
      return kind == UNKNOWN_KIND;
   }

   public boolean isPlaceholder()
   {
      return kind == PLACEHOLDER_KIND;
   }

   @Override
   public int hashCode()
   {
      return kind == NORMAL ? suit.ordinal() * 13 + face.ordinal() : 100 + kind;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
         return true;
      if (!(obj instanceof Card))
         return false;
      Card other = (Card) obj;
      return kind == other.kind && face == other.face && suit == other.suit;
   }

   @Override
   public String toString()
   {
      if (isUnknown())
         return "??";
      if (isPlaceholder())
         return "[]";
      if (isJoker())
         return "Joker" + kind;
      return face + " of " + suit;
   }
}
