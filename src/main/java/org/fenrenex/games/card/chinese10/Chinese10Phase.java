/*
 * Turn phases: a hand card is played first, then the stock card.
 */
package org.fenrenex.games.card.chinese10;

public enum Chinese10Phase
{
   HAND, STOCK;
}
