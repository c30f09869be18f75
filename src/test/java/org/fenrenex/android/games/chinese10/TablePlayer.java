package org.fenrenex.android.games.chinese10;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.fenrenex.android.GameApplication;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.robot.Robot;
import org.fenrenex.game.robot.RobotRegister;
import org.fenrenex.games.card.chinese10.model.Chinese10Model;
import org.fenrenex.games.card.chinese10.move.DropHandCard;
import org.fenrenex.games.card.chinese10.move.TakeHandCard;
import org.fenrenex.games.card.chinese10.move.TakeStockCard;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app as a player does: starts it from the launcher and plays seat 0 by dragging cards
 * on the table.
 */
public class TablePlayer {

	public final ActivityController<? extends Activity> controller;

	public Activity activity;

	public TablePlayer() throws ClassNotFoundException {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(
				RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)
				.get(0);
		controller = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class),
				intent).setup();
		activity = controller.get();
		idle(3000);
	}

	/**
	 * Makes the activity again, as a configuration change does.
	 */
	public void recreate() {
		activity = controller.recreate().get();
		idle(1000);
	}

	/**
	 * Leaves two cards in the stock, so the game ends after two turns.
	 */
	public void shortenStock() {
		Chinese10Model model = getModel();
		model.getStock().subList(2, model.getStock().size()).clear();
		model.setStockSize(2);
		getTable().setStockSize(2);
	}

	/**
	 * Closes the end-game panel with its continue button.
	 */
	public void clickContinue() {
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).performClick();
		idle(100);
	}

	public static void idle(int millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	public GameApplication getApplication() {
		return (GameApplication) activity.getApplication();
	}

	public Chinese10Model getModel() {
		return (Chinese10Model) getApplication().getGameModel();
	}

	public Chinese10Table getTable() {
		return find(activity.findViewById(android.R.id.content), Chinese10Table.class);
	}

	/**
	 * The first view of the type in the tree, depth first.
	 */
	public static <V extends View> V find(View view, Class<V> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			V found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public void drag(Point from, Point to) {
		View table = getTable();
		long down = SystemClock.uptimeMillis();
		table.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
		for (int step = 1; step <= 4; step++) {
			table.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, from.x
					+ (to.x - from.x) * step / 4, from.y + (to.y - from.y) * step / 4, 0));
		}
		table.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, to.x, to.y, 0));
	}

	/**
	 * A point on the part of the card that the next card of its hand leaves free.
	 */
	public static Point grip(Sprite card) {
		Point point = card.getPosition();
		point.offset(card.getWidth() / 5, card.getHeight() / 2);
		return point;
	}

	/**
	 * The move the robot logic would make for seat 0.
	 */
	@SuppressWarnings("unchecked")
	public Move suggestMove() {
		RobotRegister<Chinese10Model> register = (RobotRegister<Chinese10Model>) getApplication().getConfig()
				.createRobotRegister();
		return ((Robot) register.getDefaultRobotFactory().createViewer(getModel(), 0, null)).getMove();
	}

	/**
	 * Drags the card of the move onto its table card, or up for a drop, then lets play go on.
	 */
	public void play(Move move) {
		Chinese10Table table = getTable();
		Point from;
		Point to;
		if (move instanceof TakeHandCard || move instanceof DropHandCard) {
			int index = move instanceof TakeHandCard ? ((TakeHandCard) move).getHandIndex() : ((DropHandCard) move)
					.getHandIndex();
			from = grip(table.getHand(0).getSprite(index));
		} else {
			from = table.getStockCenter();
		}
		if (move instanceof TakeHandCard) {
			to = table.getTableCardCenter(((TakeHandCard) move).getTableCards().get(0));
		} else if (move instanceof TakeStockCard) {
			to = table.getTableCardCenter(((TakeStockCard) move).getTableCards().get(0));
		} else {
			to = new Point(from.x, from.y - 2 * table.getDeck().getHeight());
		}
		drag(from, to);
		idle(2000);
	}

	/**
	 * Plays seat 0's suggested moves, waiting for the robots, until the moves are made or the game
	 * is over.
	 */
	public void playMoves(int moves) {
		for (int i = 0; i < moves && waitForTurn(); i++) {
			play(suggestMove());
		}
	}

	/**
	 * Lets the robots play until it is seat 0's move; answers false when the game is over.
	 */
	public boolean waitForTurn() {
		while (getModel().getCurrentPlayer() != 0 && getModel().getStage() == Stage.MOVE) {
			idle(1000);
		}
		return getModel().getStage() == Stage.MOVE;
	}

	public Bitmap capture() {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * The number of pixels of the colour on the screen.
	 */
	public int countPixels(int color) {
		Bitmap screen = capture();
		int count = 0;
		for (int x = 0; x < screen.getWidth(); x++) {
			for (int y = 0; y < screen.getHeight(); y++) {
				count += screen.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return count;
	}

	public void screenshot(String file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		capture().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
