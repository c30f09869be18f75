package org.fenrenex.android.view;

import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.util.ResourceLoader;

/**
 * Shows help texts: the tip of a name is the string resource "g4a_tip_" + name.
 */
public class HelpDialog {

	private HelpDialog() {
	}

	/**
	 * An alert with the given title and the tip's text, not yet shown.
	 */
	public static FenreNexAlertDialog showTip(FenreNexActivity activity, int titleId, String tip) {
		FenreNexAlertDialog dialog = new FenreNexAlertDialog(activity, 1);
		dialog.setTitle(titleId);
		dialog.setMessage(new ResourceLoader(activity).getString("g4a_tip_" + tip));
		dialog.setButtonText(0, R.string.g4a_closeButton);
		return dialog;
	}
}
