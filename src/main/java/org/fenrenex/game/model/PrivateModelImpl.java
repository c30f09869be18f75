package org.fenrenex.game.model;

import java.io.Serializable;
import java.util.Random;

/**
 * Base of the part of a model that one seat sees, with that seat's own random generator.
 */
public class PrivateModelImpl implements Serializable
{
   private static final long serialVersionUID = -3029416046617452785L;

   private final Random randomGenerator = new Random();

   public Random getRandomGenerator()
   {
      return randomGenerator;
   }
}
