package org.fenrenex.card;

/**
 * Card suits; the ordinal is the row of a suit in a deck's card sheet.
 */
public enum Suit
{
   CLUBS(Color.BLACK), DIAMONDS(Color.RED), HEARTS(Color.RED), SPADES(Color.BLACK);

   public enum Color
   {
      RED, BLACK;
   }

   private final Color color;

   private Suit(Color color)
   {
      this.color = color;
   }

   public Color getColor()
   {
      return color;
   }
}
