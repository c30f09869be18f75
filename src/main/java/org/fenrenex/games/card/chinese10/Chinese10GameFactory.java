/*
 * Builds Chinese Ten games, their models and their result calculators. The model is assembled from
 * a hidden part, a public part and one private part per seat, all for the variant chosen in the
 * options. Results are computed separately for a single game and for a whole match.
 */
package org.fenrenex.games.card.chinese10;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.rating.ResultCalculator;
import org.fenrenex.games.card.chinese10.model.Chinese10HiddenModel;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.fenrenex.games.card.chinese10.model.Chinese10PrivateModel;
import org.fenrenex.games.card.chinese10.model.Chinese10PublicModel;
import org.fenrenex.games.card.chinese10.rating.Chinese10GameCalculator;
import org.fenrenex.games.card.chinese10.rating.Chinese10MatchCalculator;

public class Chinese10GameFactory implements GameFactory<Chinese10Game, Chinese10Model>
{

   @Override
   public Chinese10Game createGame(Chinese10Model model)
   {
      return new Chinese10Game(model);
   }

   @Override
   public Chinese10Model createModel(GameOptions options)
   {
      // The options must be Chinese10Options; any other type throws ClassCastException.
      Chinese10Variant variant = ((Chinese10Options) options).getVariant();
      // Creates three private models, one for each of the SEAT_COUNT seats.
      return new Chinese10Model(
         new Chinese10HiddenModel(variant),
         new Chinese10PublicModel(variant),
         new Chinese10PrivateModel[] {new Chinese10PrivateModel(variant), new Chinese10PrivateModel(variant),
            new Chinese10PrivateModel(variant)});
   }

   @Override
   public ResultCalculator<Chinese10Model> createResultCalculator(Stage type)
   {
      switch (type)
      {
      case GAME:
         return new Chinese10GameCalculator();
      case MATCH:
         return new Chinese10MatchCalculator();
      // Stages other than GAME and MATCH get no calculator.
      default:
         return null;
      }
   }
}
