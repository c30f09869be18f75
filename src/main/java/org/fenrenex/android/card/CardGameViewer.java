/*
 * Shows a CardTable as this viewer's view and passes the current seat on to it. When a game ends,
 * work is queued on the shared executor: the preEndGameDialog hook first, then a dialog that
 * cannot be cancelled, holding the end-game panel and a continue button. Dismissing the dialog
 * clears the field and calls postEndGameDialog. dispose removes that listener first, so the hook
 * does not run when the viewer is torn down.
 */
package org.fenrenex.android.card;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import org.fenrenex.android.GameViewer;
import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.viewer.CurrentPlayerAware;

/**
 * A viewer that shows a card game on its table. An ended game shows the application's end-game
 * panel in a dialog; continuing closes it.
 */
public class CardGameViewer<T extends CardTable> implements GameViewer, CurrentPlayerAware {

	private final FenreNexActivity activity;

	private final ThrottledExecutor executor;

	private final T table;

	/**
	 * Non-null only while the dialog is open.
	 */
	private Dialog endGameDialog;

	public CardGameViewer(FenreNexActivity activity, ThrottledExecutor executor, T table) {
		this.activity = activity;
		this.executor = executor;
		this.table = table;
	}

	public T getTable() {
		return table;
	}

	public FenreNexActivity getActivity() {
		return activity;
	}

	public ThrottledExecutor getExecutor() {
		return executor;
	}

	@Override
	public View getView() {
		return table;
	}

	@Override
	public void showCurrentPlayer(int seat) {
		table.showCurrentPlayer(seat);
	}

	/**
	 * Shows the end of the game: preEndGameDialog, the dialog, and postEndGameDialog when it is
	 * closed. viewOnly is true for a game that had ended before this viewer came.
	 */
	public void gameEnded(boolean viewOnly) {
		// Queued on the executor rather than run at once.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				preEndGameDialog();
				showEndGameDialog();
			}
		});
	}

	private void showEndGameDialog() {
		endGameDialog = new Dialog(activity);
		endGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back and outside touches do not close it; the continue button or dispose does.
		endGameDialog.setCancelable(false);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.rgb(20, 30, 45));
		content.addView(activity.getGameApplication().createEndGamePanel(activity).getView(),
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, table.getHeight() / 2));
		Button continueButton = new Button(activity);
		continueButton.setText(R.string.g4a_continueButton);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				endGameDialog.dismiss();
			}
		});
		content.addView(continueButton);
		// The dialog is nine tenths of the table's width: 1080 * 9 / 10 = 972 px.
		endGameDialog.setContentView(content, new ViewGroup.LayoutParams(table.getWidth() * 9 / 10,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		endGameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				endGameDialog = null;
				postEndGameDialog();
			}
		});
		endGameDialog.show();
	}

	protected void preEndGameDialog() {
	}

	protected void postEndGameDialog() {
	}

	@Override
	public void dispose() {
		if (endGameDialog != null) {
			// The listener is removed first, so disposing does not call postEndGameDialog.
			endGameDialog.setOnDismissListener(null);
			endGameDialog.dismiss();
		}
		table.dispose();
	}
}
