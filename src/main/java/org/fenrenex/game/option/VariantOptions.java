package org.fenrenex.game.option;

/**
 * Options that name the variant of the game.
 */
public abstract class VariantOptions<V extends Enum<V>> extends GameOptionsImpl
{
   private static final long serialVersionUID = 3181561094720734451L;

   private V variant;

   public V getVariant()
   {
      return variant;
   }

   public void setVariant(V variant)
   {
      this.variant = variant;
   }
}
