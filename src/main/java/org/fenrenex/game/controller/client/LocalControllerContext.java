/*
 * Forwards each call to one AbstractGame with this seat filled in, so moves and game events are
 * bound to that seat. Every subscription made through the context is also kept in a
 * SubscriptionManager. dispose cancels all of them together and leaves the game running.
 */
package org.fenrenex.game.controller.client;

import org.fenrenex.event.Subscription;
import org.fenrenex.event.SubscriptionManager;
import org.fenrenex.game.AbstractGame;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.lifecycle.GameListener;
import org.fenrenex.game.lifecycle.LifecycleListener;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.viewer.Viewer;

/**
 * The context of a seat of a game played on this device.
 */
public class LocalControllerContext implements ControllerContext
{
   private final AbstractGame<?> game;

   private final int seat;

   private final Viewer viewer;

   private final SubscriptionManager subscriptions = new SubscriptionManager();

   public LocalControllerContext(AbstractGame<?> game, int seat, Viewer viewer)
   {
      this.game = game;
      this.seat = seat;
      this.viewer = viewer;
   }

   @Override
   public GameModel getModel()
   {
      return game.getModel();
   }

   @Override
   public int getSeat()
   {
      return seat;
   }

   @Override
   public Viewer getViewer()
   {
      return viewer;
   }

   @Override
   public PlayerInfo getPlayerInfo(int seat)
   {
      return game.getPlayerInfo(seat);
   }

   @Override
   public Subscription subscribeGameListener(GameListener listener)
   {
      // The listener joins this seat's group. It hears moveAllowed only when the model says this
      // seat can move, and hears moveExecuted for its own refused moves as well as for every
      // accepted one.
      Subscription subscription = game.subscribeGameListener(seat, listener);
      subscriptions.add(subscription);
      return subscription;
   }

   @Override
   public Subscription subscribeLifecycleListener(LifecycleListener listener)
   {
      // Lifecycle listeners are shared across seats, and every stage event reaches each of them.
      Subscription subscription = game.subscribeLifecycleListener(listener);
      subscriptions.add(subscription);
      return subscription;
   }

   @Override
   public MoveResult submitMove(Move move)
   {
      return game.submitMove(seat, move);
   }

   @Override
   public void resumePlay()
   {
      // Acts on the whole game: it asks every seat that can move, not just this one.
      game.resumePlay();
   }

   @Override
   public void continueGame()
   {
      game.continueGame();
   }

   @Override
   public void dispose()
   {
      subscriptions.cancelSubscriptions();
   }
}
