/*
 * Keeps the activity it was built on, so code holding the dialog gets it typed as FenreNexActivity
 * rather than as a plain Context.
 */
package org.fenrenex.android.view;

import android.app.Dialog;

import org.fenrenex.android.activity.FenreNexActivity;

/**
 * A dialog over the game's activity.
 */
public class FenreNexDialog extends Dialog {

	private final FenreNexActivity activity;

	public FenreNexDialog(FenreNexActivity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
	}

	public FenreNexActivity getActivity() {
		return activity;
	}
}
