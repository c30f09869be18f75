/*
 * Sets up the Chinese10 game for the shared GameApplication framework: it supplies the variant
 * enum, the config, the viewer factory, the end-game panel, the option translator and the robot
 * names. The constructor marks the animation speed and card size preferences as editable.
 * createHintVisualizer maps each of the four Chinese10 move types to a hand or stock visualizer.
 * Takes pass the table card to highlight and drops pass null, and any other move goes to the
 * superclass.
 */
package org.fenrenex.android.games.chinese10;

import android.content.Context;

import org.fenrenex.android.GameApplication;
import org.fenrenex.android.GameViewer;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.option.AndroidOptionsEditor;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.play.HintVisualizer;
import org.fenrenex.android.util.AndroidTranslatorImpl;
import org.fenrenex.android.view.AndroidGuiComponent;
import org.fenrenex.card.Card;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.config.GameConfig;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.games.card.chinese10.Chinese10Config;
import org.fenrenex.games.card.chinese10.Chinese10Variant;
import org.fenrenex.games.card.chinese10.move.DropHandCard;
import org.fenrenex.games.card.chinese10.move.DropStockCard;
import org.fenrenex.games.card.chinese10.move.TakeHandCard;
import org.fenrenex.games.card.chinese10.move.TakeStockCard;

public class Chinese10Application extends GameApplication {

	private static final String[] DROID_NAMES = { "", "Amy", "Tina" };

	public Chinese10Application() {
		GamePreferences preferences = getPreferences();
		preferences.setEditable("animationSpeed", true);
		preferences.setEditable("cardSize", true);
	}

	@Override
	public Class<? extends Enum<?>> getVariantClass() {
		return Chinese10Variant.class;
	}

	@Override
	public GameConfig createConfig() {
		// The config carries the software version reported by the framework.
		return new Chinese10Config(getSoftwareVersion());
	}

	@Override
	public ViewerFactory<?> createViewerFactory(FenreNexActivity activity, ThrottledExecutor executor) {
		return new Chinese10ViewerFactory(activity, executor);
	}

	@Override
	public AndroidGuiComponent createEndGamePanel(FenreNexActivity activity) {
		return new Chinese10EndGamePanel(activity);
	}

	@Override
	public AndroidOptionsEditor.Translator createOptionTranslator() {
		return AndroidTranslatorImpl.createTranslator(AndroidOptionsEditor.Translator.class, this);
	}

	@Override
	public HintVisualizer createHintVisualizer(Context context, GameViewer viewer, Move move) {
		// The viewer casts in every branch assume the hint is for an AndroidChinese10Viewer and
		// throw ClassCastException otherwise.
		if (move instanceof DropHandCard) {
			DropHandCard dropHandCard = (DropHandCard) move;
			Card handCard = dropHandCard.getHandCard();
			int index = dropHandCard.getHandIndex();
			// A drop takes no table card, so there is nothing on the table to highlight.
			return new HandMoveVisualizer((AndroidChinese10Viewer) viewer, handCard, index, null);
		} else if (move instanceof TakeHandCard) {
			TakeHandCard takeHandCard = (TakeHandCard) move;
			Card handCard = takeHandCard.getHandCard();
			int index = takeHandCard.getHandIndex();
			// Only the first taken table card is passed on, so a take of several cards highlights
			// just one of them.
			Card tableCard = takeHandCard.getTableCards().get(0);
			return new HandMoveVisualizer((AndroidChinese10Viewer) viewer, handCard, index, tableCard);
		} else if (move instanceof DropStockCard) {
			// Stock drops need neither a hand card nor a table card.
			return new StockMoveVisualizer((AndroidChinese10Viewer) viewer, null);
		} else if (move instanceof TakeStockCard) {
			TakeStockCard takeStockCard = (TakeStockCard) move;
			Card tableCard = takeStockCard.getTableCards().get(0);
			return new StockMoveVisualizer((AndroidChinese10Viewer) viewer, tableCard);
		}
		// Moves of any other type fall back to the framework's default hint.
		return super.createHintVisualizer(context, viewer, move);
	}

	@Override
	public String[] getRobotNames() {
		return DROID_NAMES;
	}

	@Override
	public String getPublicKey() {
		return "YOUR_LICENSING_PUBLIC_KEY";
	}

	@Override
	public boolean includeOnline() {
		return false;
	}

	@Override
	public boolean isSocialEnabled() {
		return true;
	}

}
