/*
 * Checks that a variant id is built from a game id and broken back down, and a rating id likewise
 * from a variant id.
 */
package org.fenrenex.game;

import static org.junit.Assert.assertEquals;

import org.fenrenex.games.card.chinese10.Chinese10Variant;
import org.junit.Test;

public class GameVariantUtilTest
{
   private static final long GAME_ID = 8218770811134148608L;

   @Test
   public void idsAreComposedAndBrokenDown()
   {
      long variantId = GameVariantUtil.getVariantId(GAME_ID, Chinese10Variant.REDFROG_BLACKFROG);
      // This variant adds 65536 to the game id.
      assertEquals(GAME_ID + 65536, variantId);
      assertEquals(Chinese10Variant.REDFROG_BLACKFROG.getVariantId(), variantId);
      assertEquals(GAME_ID, GameVariantUtil.getGameId(variantId));

      long ratingId = GameVariantUtil.getRatingId(variantId, 999);
      // A rating id adds its index, here 999, so both the index and the variant id come back out.
      assertEquals(variantId + 999, ratingId);
      assertEquals(999, GameVariantUtil.getRatingIndex(ratingId));
      assertEquals(variantId, GameVariantUtil.getRatingVariantId(ratingId));
      assertEquals(variantId, GameVariantUtil.getVariantIdFromRatingTypeId(ratingId));
   }
}
