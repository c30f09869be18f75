package org.fenrenex.game;

import java.util.HashMap;
import java.util.Map;

import org.fenrenex.event.EventHelper;
import org.fenrenex.event.Subscription;
import org.fenrenex.game.lifecycle.GameListener;
import org.fenrenex.game.lifecycle.LifecycleListener;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveFailed;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.PlayerMove;

/**
 * The engine of a game on a model: it runs the stages of a match (games, turns, moves), calls the
 * game's hooks, checks each submitted move against the rules before the game applies it, and tells
 * the seats' listeners. endTurn, endGame and endMatch, called from a hook or a move, are acted on
 * once that returns. An ended game waits for continueGame.
 */
public abstract class AbstractGame<M extends GameModelImpl<?, ?, ?>> implements MoveHandler
{
   private final M model;

   private final EventHelper<LifecycleListener> lifecycleListeners =
      new EventHelper<LifecycleListener>(LifecycleListener.class);

   private final Map<Integer, EventHelper<GameListener>> gameListeners =
      new HashMap<Integer, EventHelper<GameListener>>();

   private final Map<Integer, PlayerInfo> players = new HashMap<Integer, PlayerInfo>();

   private boolean turnEnding;

   private boolean gameEnding;

   private boolean matchEnding;

   public AbstractGame(M model)
   {
      this.model = model;
   }

   public M getModel()
   {
      return model;
   }

   public abstract Rules getRules();

   protected void matchStarted()
   {
   }

   protected void gameStarted()
   {
   }

   protected void turnStarted()
   {
   }

   protected void turnEnded()
   {
   }

   protected void gameEnded()
   {
   }

   protected void endTurn()
   {
      turnEnding = true;
   }

   protected void endGame()
   {
      gameEnding = true;
   }

   protected void endMatch()
   {
      matchEnding = true;
   }

   public void setPlayerInfo(int seat, PlayerInfo playerInfo)
   {
      players.put(seat, playerInfo);
   }

   public PlayerInfo getPlayerInfo(int seat)
   {
      return players.get(seat);
   }

   public Subscription subscribeLifecycleListener(LifecycleListener listener)
   {
      return lifecycleListeners.subscribe(listener);
   }

   public Subscription subscribeGameListener(int seat, GameListener listener)
   {
      EventHelper<GameListener> helper = gameListeners.get(seat);
      if (helper == null)
      {
         helper = new EventHelper<GameListener>(GameListener.class);
         gameListeners.put(seat, helper);
      }
      return helper.subscribe(listener);
   }

   public void startMatch()
   {
      matchEnding = false;
      model.setStage(Stage.MATCH);
      matchStarted();
      lifecycleListeners.getDelegate().stageStarted(Stage.MATCH);
      startGame();
   }

   /**
    * Deals the next game after an ended game, or starts a new match after an ended match.
    */
   public void continueGame()
   {
      if (model.getStage() == Stage.GAME)
         startGame();
      else if (model.getStage() == Stage.MATCH)
         startMatch();
   }

   /**
    * Tells the seat that is to move again, for a controller that came after the move started.
    */
   public void resumePlay()
   {
      if (model.getStage() == Stage.MOVE)
         allowMove();
   }

   public MoveResult submitMove(int seat, Move move)
   {
      if (model.getStage() != Stage.MOVE)
         return new MoveFailed("no move is being played");

      MoveResult result = move.handle(seat, getRules());
      if (result.isSuccessful())
         result = move.handle(seat, this);
      PlayerMove playerMove = new PlayerMove(seat, move, result);
      if (!result.isSuccessful())
      {
         // Only the seat that tried hears of a refused move; play waits for another.
         EventHelper<GameListener> helper = gameListeners.get(seat);
         if (helper != null)
            helper.getDelegate().moveExecuted(playerMove);
         return result;
      }

      model.setLastMove(playerMove);
      for (EventHelper<GameListener> helper : gameListeners.values())
         helper.getDelegate().moveExecuted(playerMove);
      endStage(Stage.MOVE);

      if (turnEnding)
         finishTurn();
      else
         startMove();
      return result;
   }

   private void startGame()
   {
      gameEnding = false;
      model.setStage(Stage.GAME);
      gameStarted();
      lifecycleListeners.getDelegate().stageStarted(Stage.GAME);
      startTurn();
   }

   private void startTurn()
   {
      turnEnding = false;
      model.setStage(Stage.TURN);
      turnStarted();
      lifecycleListeners.getDelegate().stageStarted(Stage.TURN);
      startMove();
   }

   private void startMove()
   {
      model.setStage(Stage.MOVE);
      lifecycleListeners.getDelegate().stageStarted(Stage.MOVE);
      allowMove();
   }

   private void allowMove()
   {
      for (Map.Entry<Integer, EventHelper<GameListener>> entry : gameListeners.entrySet())
         if (model.canMove(entry.getKey()))
            entry.getValue().getDelegate().moveAllowed();
   }

   private void finishTurn()
   {
      turnEnding = false;
      turnEnded();
      endStage(Stage.TURN);
      if (gameEnding)
         finishGame();
      else
         startTurn();
   }

   private void finishGame()
   {
      gameEnding = false;
      gameEnded();
      model.setStage(Stage.GAME);
      endStage(Stage.GAME);
      if (matchEnding)
      {
         matchEnding = false;
         model.setStage(Stage.MATCH);
         endStage(Stage.MATCH);
      }
   }

   private void endStage(Stage stage)
   {
      model.getStageCounter().stageEnded(stage);
      lifecycleListeners.getDelegate().stageEnded(stage);
   }
}
