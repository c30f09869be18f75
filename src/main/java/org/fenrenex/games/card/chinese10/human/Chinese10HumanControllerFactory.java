/*
 * Gives the framework a new Chinese10HumanController for each ControllerContext passed to
 * createController.
 */
package org.fenrenex.games.card.chinese10.human;

import org.fenrenex.game.controller.Controller;
import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.controller.client.ControllerFactory;

public class Chinese10HumanControllerFactory implements ControllerFactory {

	@Override
	public Controller createController(ControllerContext context) {
		return new Chinese10HumanController(context);
	}

}
