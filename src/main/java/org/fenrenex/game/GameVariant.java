package org.fenrenex.game;

/**
 * A variant of a game; its id also names the variant's ratings (see GameVariantUtil).
 */
public interface GameVariant
{
   long getVariantId();

   int getSeatCount();
}
