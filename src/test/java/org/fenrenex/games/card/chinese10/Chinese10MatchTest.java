/*
 * Plays a whole REDFROG_BLACKFROG match with three robot controllers whose work goes to an
 * executor that only queues it. The test's loop runs the queued commands itself, so play stays on
 * one thread and follows the seed. A lifecycle listener checks the deal when each game starts and
 * the scores and card count when it ends. It also passes each game result and the match result to
 * an in-memory rating manager for one principal, whose ratings are then compared with counts kept
 * by the listener. Finally the rotation of starters and the reset after continueGame are checked.
 */
package org.fenrenex.games.card.chinese10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.fenrenex.game.GameVariantUtil;
import org.fenrenex.game.controller.client.LocalControllerContext;
import org.fenrenex.game.lifecycle.LifecycleListener;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.robot.RobotController;
import org.fenrenex.game.robot.RobotRegister;
import org.fenrenex.gamestore.client.InMemoryRatingManager;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.fenrenex.login.authentication.Principal;
import org.fenrenex.util.SoftwareVersion;
import org.junit.Test;

/**
 * Three robots play whole matches through the game's config, factory, game, rules and robot, with
 * the ratings of seat 0 kept as the app keeps them.
 */
public class Chinese10MatchTest
{
   private final Chinese10Config config = new Chinese10Config(new SoftwareVersion("1.12.1"));

   private final Chinese10GameFactory factory = (Chinese10GameFactory) config.createGameFactory();

   /**
    * Gets every command the robots' executor receives, and none runs until the main loop polls it.
    */
   private final ArrayDeque<Runnable> queue = new ArrayDeque<Runnable>();

   private final InMemoryRatingManager ratingManager = new InMemoryRatingManager(false);

   private final Principal player = new Principal(1);

   /**
    * The model's options are set again and every generator gets a seed: the shared one gets seed,
    * and each seat's private one gets seed plus the seat number. For seed 5 that gives 5, 6 and 7
    * to seats 0 to 2, so the same seed always gives the same deals and robot play.
    */
   static Chinese10Model createModel(Chinese10Config config, Chinese10Variant variant, long seed)
   {
      Chinese10Model model = ((Chinese10GameFactory) config.createGameFactory()).createModel(config.createOptions(variant));
      model.setGameOptions(config.createOptions(variant));
      model.getRandomGenerator().setSeed(seed);
      for (int seat = 0; seat < 3; seat++)
         model.getPrivateModel(seat).getRandomGenerator().setSeed(seed + seat);
      return model;
   }

   @Test
   public void robotsPlayAMatchToItsEndAndTheRatingsFollowIt()
   {
      final Chinese10Model model = createModel(config, Chinese10Variant.REDFROG_BLACKFROG, 5);
      final Chinese10Game game = factory.createGame(model);
      @SuppressWarnings("unchecked")
      RobotRegister<Chinese10Model> register = (RobotRegister<Chinese10Model>) config.createRobotRegister();
      Executor executor = new Executor()
      {
         @Override
         public void execute(Runnable command)
         {
            queue.add(command);
         }
      };
      for (int seat = 0; seat < 3; seat++)
         new RobotController(new LocalControllerContext(game, seat,
            register.getDefaultRobotFactory().createViewer(model, seat, null)), executor);
      ratingManager.addGameConfig(config);
      final long variantId = Chinese10Variant.REDFROG_BLACKFROG.getVariantId();
      final List<Integer> starters = new ArrayList<Integer>();
      final int[] expected = new int[3];
      final int[] matchScores = new int[3];
      game.subscribeLifecycleListener(new LifecycleListener()
      {
         @Override
         public void stageStarted(Stage stage)
         {
            if (stage == Stage.GAME)
            {
               starters.add(model.getStartingPlayer());
               // The seat before the starter: starter 0 gives (0 + 2) % 3 = 2. The four opening
               // table cards must be on the table or in that seat's taken pile, as when four tens
               // are dealt.
               int taker = (model.getStartingPlayer() + 2) % 3;
               assertEquals(4, model.getTableCards().size() + model.getTakenCards(taker).size());
               for (int seat = 0; seat < 3; seat++)
                  assertEquals(8, model.getHand(seat).size());
               // 3 hands of 8, 4 table cards and 24 in stock make 52.
               assertEquals(24, model.getStock().size());
            }
         }

         @Override
         public void stageEnded(Stage stage)
         {
            if (stage == Stage.GAME)
            {
               // Cards left on the table plus every seat's taken pile must come to 52, so no card
               // is lost or doubled in a game.
               int cards = model.getTableCards().size();
               for (int seat = 0; seat < 3; seat++)
               {
                  int score = Chinese10Rules.calcScore(Chinese10Variant.REDFROG_BLACKFROG, model.getTakenCards(seat));
                  assertEquals(score, model.getGameScore(seat));
                  matchScores[seat] += score;
                  assertEquals(matchScores[seat], model.getMatchScore(seat));
                  cards += model.getTakenCards(seat).size();
               }
               assertEquals(52, cards);
               // expected[0] adds up seat 0's sweeps and expected[1] counts the games in which
               // seat 0 scored 150 or more. The test expects rating ids 7 and 8 to hold these
               // counts times 1000000.
               expected[0] += model.getGameSweeps(0);
               expected[1] += model.getGameScore(0) >= 150 ? 1 : 0;
               ratingManager.updateRatingsAfterGame(variantId, player,
                  factory.createResultCalculator(Stage.GAME).calculateResult(model));
            }
            else if (stage == Stage.MATCH)
               ratingManager.updateRatingsAfterMatch(variantId, player,
                  factory.createResultCalculator(Stage.MATCH).calculateResult(model));
         }
      });

      game.startMatch();
      while (true)
      {
         // A queued command may queue more commands, so the queue is drained until it is empty
         // before the stage is read.
         while (!queue.isEmpty())
            queue.poll().run();
         if (model.getStage() == Stage.MATCH)
            break;
         // Between games the stage must be GAME and no seat may yet have MATCH_SCORE, because
         // reaching it ends the match.
         assertEquals(Stage.GAME, model.getStage());
         assertTrue(Math.max(matchScores[0], Math.max(matchScores[1], matchScores[2])) < Chinese10Rules.MATCH_SCORE);
         game.continueGame();
      }
      int best = Math.max(matchScores[0], Math.max(matchScores[1], matchScores[2]));
      assertTrue(best >= Chinese10Rules.MATCH_SCORE);
      // Starters rotate, so game i starts with seat i % 3: 0, 1, 2, 0 and so on.
      for (int i = 0; i < starters.size(); i++)
         assertEquals(i % 3, (int) starters.get(i));

      Map<Long, Rating> ratings = ratingManager.getRatings(variantId, player, false);
      assertEquals(expected[0] * 1000000L, ratings.get(GameVariantUtil.getRatingId(variantId, 7)).getRating());
      assertEquals(expected[1] * 1000000L, ratings.get(GameVariantUtil.getRatingId(variantId, 8)).getRating());
      // The matches-won rating, id 1, is expected only when seat 0 beats both others outright; a
      // shared top score gives 0.
      boolean won = matchScores[0] > matchScores[1] && matchScores[0] > matchScores[2];
      assertEquals(won ? 1000000L : 0L, ratings.get(GameVariantUtil.getRatingId(variantId, 1)).getRating());
      // One finished match gives a match count of exactly 1.
      assertEquals(1, ratingManager.getMatchCount(variantId, player));

      // Calling continueGame after the match ended starts a new match in stage MOVE, with match
      // scores at zero and seat 0 to start.
      game.continueGame();
      assertEquals(Stage.MOVE, model.getStage());
      for (int seat = 0; seat < 3; seat++)
         assertEquals(0, model.getMatchScore(seat));
      assertEquals(0, model.getStartingPlayer());
   }
}
