package org.fenrenex.android.view;

import android.view.View;

/**
 * A part of the screen made of views.
 */
public interface AndroidGuiComponent {

	View getView();
}
