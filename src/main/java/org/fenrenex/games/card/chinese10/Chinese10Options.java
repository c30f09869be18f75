/*
 * Options for Chinese Ten, adding nothing beyond the chosen variant.
 */
package org.fenrenex.games.card.chinese10;

import org.fenrenex.game.option.VariantOptions;

public class Chinese10Options extends VariantOptions<Chinese10Variant>
{
   private static final long serialVersionUID = -6488117893760673198L;
}
