/*
 * Checks that options made by the Chinese10 config carry their variant and seat count and pass
 * verify. String extras set on the options go into a clone as a separate copy and count in equals
 * and hashCode, as the seat count does.
 */
package org.fenrenex.game.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.fenrenex.games.card.chinese10.Chinese10Config;
import org.fenrenex.games.card.chinese10.Chinese10Options;
import org.fenrenex.games.card.chinese10.Chinese10Variant;
import org.fenrenex.util.SoftwareVersion;
import org.junit.Test;

public class GameOptionsImplTest
{
   @Test
   public void extrasAreCopiedOnCloneAndTakePartInEquality()
   {
      GameOptions options = new Chinese10Config(new SoftwareVersion("1.12.1"))
         .createOptions(Chinese10Variant.REDFROG_BLACKFROG);
      assertEquals(Chinese10Variant.REDFROG_BLACKFROG, ((Chinese10Options) options).getVariant());
      assertEquals(3, options.getSeatCount());
      assertTrue(options.verify());
      assertNull(options.getExtra("speed"));

      options.setExtra("speed", "fast");
      GameOptions copy = options.clone();
      assertEquals(options, copy);
      assertEquals(options.hashCode(), copy.hashCode());

      // The original must still read "fast" after the copy is changed, so clone gives the copy its
      // own extras rather than the same map.
      copy.setExtra("speed", "slow");
      assertEquals("fast", options.getExtra("speed"));
      assertNotEquals(options, copy);
      copy.setExtra("speed", "fast");
      // With the extra set back to "fast", only the seat count differs here, so a seat count alone
      // is enough to make the two unequal.
      copy.setSeatCount(2);
      assertNotEquals(options, copy);
      // An empty anonymous subclass built with default values must not equal options made by the
      // config.
      assertNotEquals(options, new GameOptionsImpl()
      {
         private static final long serialVersionUID = 1L;
      });
   }
}
