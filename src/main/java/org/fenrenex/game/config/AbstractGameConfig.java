/*
 * Each call to createOptions makes a fresh instance of the options class and sets both the variant
 * and that variant's seat count on it.
 */
package org.fenrenex.game.config;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.option.VariantOptions;
import org.fenrenex.util.SoftwareVersion;

/**
 * A game's config with its options class and variants. The name and version identify the game to
 * a game server, which this build does not talk to.
 */
public abstract class AbstractGameConfig<V extends Enum<V> & GameVariant> implements GameConfig
{
   private final Class<? extends VariantOptions<V>> optionsClass;

   private final V defaultVariant;

   private final V[] variants;

   public AbstractGameConfig(String name, SoftwareVersion version, Class<? extends VariantOptions<V>> optionsClass,
      V defaultVariant, V[] variants)
   {
      this.optionsClass = optionsClass;
      this.defaultVariant = defaultVariant;
      this.variants = variants;
   }

   @Override
   public V[] getVariants()
   {
      // Returns the stored array itself, so writing into it changes this config's variants.
      return variants;
   }

   @Override
   public V getDefaultVariant()
   {
      return defaultVariant;
   }

   @Override
   public GameOptions createOptions(GameVariant variant)
   {
      try
      {
         // The options class needs a no-argument constructor. If that constructor is missing or
         // fails, the result is the IllegalStateException below.
         VariantOptions<V> options = optionsClass.getDeclaredConstructor().newInstance();
         // The cast goes through the default variant's enum class, so a variant of another enum
         // throws ClassCastException here.
         options.setVariant(defaultVariant.getDeclaringClass().cast(variant));
         options.setSeatCount(variant.getSeatCount());
         return options;
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException("cannot make " + optionsClass, e);
      }
   }
}
