package org.fenrenex.game.robot;

import java.util.HashMap;
import java.util.Map;

import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.viewer.ViewerFactory;

/**
 * The robots of a game, by name; each factory makes the robot of a seat on a model.
 */
public class RobotRegister<M extends GameModel>
{
   private final Map<String, ViewerFactory<M>> factories = new HashMap<String, ViewerFactory<M>>();

   private String defaultName;

   /**
    * The description is for robot choosers, which this build has none of.
    */
   public void registerRobotFactory(String name, String description, ViewerFactory<M> factory, boolean isDefault)
   {
      factories.put(name, factory);
      if (isDefault || defaultName == null)
         defaultName = name;
   }

   public ViewerFactory<M> getDefaultRobotFactory()
   {
      return factories.get(defaultName);
   }
}
