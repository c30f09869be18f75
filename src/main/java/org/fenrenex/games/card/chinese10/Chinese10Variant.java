package org.fenrenex.games.card.chinese10;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.GameVariantUtil;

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
      return (ordinal() << GameVariantUtil.VARIANT_SHIFT) + 8218770811134148608L;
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
