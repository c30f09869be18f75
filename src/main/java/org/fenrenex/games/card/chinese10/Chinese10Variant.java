package org.fenrenex.games.card.chinese10;

import org.fenrenex.game.GameVariant;

public enum Chinese10Variant implements GameVariant
{
   /**
    * Ordinals feed getVariantId, so reordering or inserting constants changes stored variant ids.
    */
   CHINESE10,

   REDFROG_BLACKFROG;

   @Override
   public long getVariantId()
   {
      // game id plus the variant ordinal from bit 16 upwards
      return (ordinal() << 16) + 8218770811134148608L;
   }

   /* (non-Javadoc)
    * @see org.fenrenex.game.GameVariant#getSeatCount()
    */
   @Override
   public int getSeatCount()
   {
      return Chinese10Rules.SEAT_COUNT;
   }

}
