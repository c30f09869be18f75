package org.fenrenex.game.config;

import java.util.List;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.controller.client.ControllerFactory;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.rating.RatingCalculator;
import org.fenrenex.game.robot.RobotRegister;

/**
 * What the framework needs to know of a game: its variants, options, factories, robots and
 * ratings.
 */
public interface GameConfig
{
   GameVariant[] getVariants();

   GameVariant getDefaultVariant();

   /**
    * New options of the game's options class for the variant.
    */
   GameOptions createOptions(GameVariant variant);

   List<RatingCalculator> createRatingCalculators(GameVariant variant, boolean duplicate);

   GameFactory<?, ?> createGameFactory();

   ControllerFactory createHumanControllerFactory();

   RobotRegister<?> createRobotRegister();
}
