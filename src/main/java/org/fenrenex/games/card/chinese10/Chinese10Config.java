/*
 * Configuration for the Chinese Ten game: it registers the game name and its two variants with the
 * base config and supplies the factories the framework uses to build games, human controllers,
 * robots and rating calculators. Rating calculators are created fresh on each call, and the
 * duplicate-only ones are added only on request.
 */
package org.fenrenex.games.card.chinese10;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.config.AbstractGameConfig;
import org.fenrenex.game.controller.client.ControllerFactory;
import org.fenrenex.game.rating.AvgGamePoints;
import org.fenrenex.game.rating.AvgHandDuplicatePct;
import org.fenrenex.game.rating.AvgMatchDuplicatePct;
import org.fenrenex.game.rating.GameWinStreak;
import org.fenrenex.game.rating.MatchWinStreak;
import org.fenrenex.game.rating.RatingCalculator;
import org.fenrenex.game.rating.RatingDescriptor;
import org.fenrenex.game.rating.TotalMatchesWon;
import org.fenrenex.game.robot.RobotRegister;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.games.card.chinese10.human.Chinese10HumanControllerFactory;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.fenrenex.games.card.chinese10.rating.CrushingVictoryRating;
import org.fenrenex.games.card.chinese10.rating.SweepCountRating;
import org.fenrenex.games.card.chinese10.robot.Cheryl;
import org.fenrenex.util.SoftwareVersion;

public class Chinese10Config extends AbstractGameConfig<Chinese10Variant>
{
   public Chinese10Config(SoftwareVersion version)
   {
      // Passes CHINESE10 on its own and then both variants in an array.
      super(
         "chinese10",
         version,
         Chinese10Options.class,
         Chinese10Variant.CHINESE10,
         new Chinese10Variant[] {Chinese10Variant.CHINESE10, Chinese10Variant.REDFROG_BLACKFROG});
   }

   @Override
   public List<RatingCalculator> createRatingCalculators(GameVariant variant, boolean duplicate)
   {
      // Each calculator gets the variant plus a number: 1 to 4, 7 and 8 always, and 5 and 6 only
      // when duplicate is true, so the list holds six or eight entries.
      List<RatingCalculator> result = new ArrayList<>();

      result.add(new TotalMatchesWon(variant, 1));
      result.add(
         new AvgGamePoints(
            variant,
            2,
            100,
            EnumSet.of(RatingDescriptor.Flag.RATING_ASCENDING, RatingDescriptor.Flag.VALUE_ASCENDING),
            10));
      result.add(new GameWinStreak(variant, 3));
      result.add(new MatchWinStreak(variant, 4));
      result.add(new SweepCountRating(variant, 7));
      result.add(new CrushingVictoryRating(variant, 8));
      if (duplicate)
      {
         result.add(new AvgHandDuplicatePct(variant, 5, 1000, 10));
         result.add(new AvgMatchDuplicatePct(variant, 6, 1000, 10));
      }

      return result;
   }

   @Override
   public GameFactory<?, ?> createGameFactory()
   {
      return new Chinese10GameFactory();
   }

   @Override
   public ControllerFactory createHumanControllerFactory()
   {
      return new Chinese10HumanControllerFactory();
   }

   @Override
   public RobotRegister<?> createRobotRegister()
   {
      RobotRegister result = new RobotRegister();

      // Registers one robot under "@Cheryl"; each createViewer call makes a new Cheryl bound to
      // the given model and seat and ignores the player info.
      result.registerRobotFactory("@Cheryl", null, new ViewerFactory<Chinese10Model>()
      {
         @Override
         public Viewer createViewer(Chinese10Model model, int seat, PlayerInfo info)
         {
            return new Cheryl(model, seat);
         }
      }, true);

      return result;
   }
}
