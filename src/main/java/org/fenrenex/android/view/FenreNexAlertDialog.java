/*
 * Builds its whole view in code: a bold title, then the message in a scroll view that takes the
 * height left over, then a row of equally wide buttons. The caller fills in the title, message and
 * labels after construction, as HelpDialog does for one button. Every button shares one listener
 * that only dismisses, so a click doesn't tell which button was pressed.
 */
package org.fenrenex.android.view;

import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.fenrenex.android.activity.FenreNexActivity;

/**
 * A dialog with a title, a message (android.R.id.title and android.R.id.message) and a row of
 * buttons, each of which closes it.
 */
public class FenreNexAlertDialog extends FenreNexDialog implements View.OnClickListener {

	private final TextView title;

	private final TextView message;

	private final Button[] buttons;

	public FenreNexAlertDialog(FenreNexActivity activity, int buttons) {
		super(activity, android.R.style.Theme_Dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Twelve dp, truncated rather than rounded: at density 1.33 this gives 15 pixels, not 16.
		int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		title = new TextView(activity);
		title.setId(android.R.id.title);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		layout.addView(title);
		message = new TextView(activity);
		message.setId(android.R.id.message);
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(message);
		// Zero height with weight 1 makes a long message scroll instead of pushing the buttons off
		// the dialog.
		layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout row = new LinearLayout(activity);
		this.buttons = new Button[buttons];
		for (int i = 0; i < buttons; i++) {
			this.buttons[i] = new Button(activity);
			this.buttons[i].setOnClickListener(this);
			// Zero width with weight 1 splits the row evenly among the buttons.
			row.addView(this.buttons[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		layout.addView(row);
		setContentView(layout);
	}

	@Override
	public void setTitle(int titleId) {
		title.setText(titleId);
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	public void setButtonText(int index, int stringId) {
		// The index must be below the button count given to the constructor, or this throws
		// ArrayIndexOutOfBoundsException.
		buttons[index].setText(stringId);
	}

	public void onClick(View button) {
		dismiss();
	}
}
