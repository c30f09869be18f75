/*
 * Holds the whole state of a game as one serializable object: the hidden, public and per-seat
 * private parts given at construction, plus the options, the stage of play, the stage counter, the
 * last move and a random generator. The setters only store values. Nothing here moves the stage or
 * counts stage ends, so whatever drives play must call setStage itself and call stageEnded on the
 * counter returned by getStageCounter.
 */
package org.fenrenex.game.model;

import java.util.Random;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.lifecycle.StageCounter;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.game.option.GameOptions;

/**
 * A model split into a hidden part, a public part and one private part per seat, with the options
 * and the engine's state of play.
 */
public abstract class GameModelImpl<H extends HiddenModelImpl, P extends PublicModelImpl, V extends PrivateModelImpl>
   implements GameModel
{
   private static final long serialVersionUID = 5410566404934575417L;

   private H hiddenModel;

   private P publicModel;

   private V[] privateModels;

   private GameOptions gameOptions;

   /**
    * NONE until play first sets a stage.
    */
   private Stage stage = Stage.NONE;

   /**
    * Final and handed out as the same instance, so counts change only through stageEnded on that
    * object; setStage leaves it alone.
    */
   private final StageCounter stageCounter = new StageCounter();

   private PlayerMove lastMove;

   private final Random randomGenerator = new Random();

   public GameModelImpl(H hiddenModel, P publicModel, V[] privateModels)
   {
      this.hiddenModel = hiddenModel;
      this.publicModel = publicModel;
      this.privateModels = privateModels;
   }

   /**
    * Leaves the three parts null, so their getters answer null and getPrivateModel throws a
    * NullPointerException.
    */
   protected GameModelImpl()
   {
   }

   public H getHiddenModel()
   {
      return hiddenModel;
   }

   public P getPublicModel()
   {
      return publicModel;
   }

   /**
    * The seat indexes the array directly: a seat outside 0 to length minus one throws
    * ArrayIndexOutOfBoundsException.
    */
   public V getPrivateModel(int seat)
   {
      return privateModels[seat];
   }

   @Override
   public GameOptions getGameOptions()
   {
      return gameOptions;
   }

   public void setGameOptions(GameOptions gameOptions)
   {
      this.gameOptions = gameOptions;
   }

   @Override
   public Stage getStage()
   {
      return stage;
   }

   public void setStage(Stage stage)
   {
      this.stage = stage;
   }

   @Override
   public StageCounter getStageCounter()
   {
      return stageCounter;
   }

   @Override
   public PlayerMove getLastMove()
   {
      return lastMove;
   }

   public void setLastMove(PlayerMove lastMove)
   {
      this.lastMove = lastMove;
   }

   public Random getRandomGenerator()
   {
      return randomGenerator;
   }
}
