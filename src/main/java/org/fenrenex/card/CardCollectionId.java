package org.fenrenex.card;

import java.io.Serializable;

/**
 * Names a collection of cards on the table, such as a hand or the row of table cards.
 */
public class CardCollectionId implements Serializable
{
   private static final long serialVersionUID = -1706150993867123870L;

   private final String name;

   public CardCollectionId(String name)
   {
      this.name = name;
   }

   @Override
   public String toString()
   {
      return name;
   }
}
