package org.fenrenex.game.robot;

import java.util.concurrent.Executor;

import org.fenrenex.event.Subscription;
import org.fenrenex.game.controller.Controller;
import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.lifecycle.GameAdapter;

/**
 * Plays a seat with the robot that is its context's viewer: when the seat may move, the robot's
 * move is submitted through the executor, so it comes after what is running now.
 */
public class RobotController implements Controller
{
   private final ControllerContext context;

   private final Subscription subscription;

   private boolean disposed;

   public RobotController(final ControllerContext context, final Executor executor)
   {
      this.context = context;
      this.subscription = context.subscribeGameListener(new GameAdapter()
      {
         @Override
         public void moveAllowed()
         {
            executor.execute(new Runnable()
            {
               @Override
               public void run()
               {
                  if (!disposed)
                     context.submitMove(getViewer().getMove());
               }
            });
         }
      });
   }

   @Override
   public ControllerContext getControllerContext()
   {
      return context;
   }

   @Override
   public Robot getViewer()
   {
      return (Robot) context.getViewer();
   }

   @Override
   public void dispose()
   {
      disposed = true;
      subscription.cancel();
      getViewer().dispose();
      context.dispose();
   }
}
