package org.fenrenex.android.play;

/**
 * The states of the play screen.
 */
public enum PlayState {
	/** The game is on the table. */
	PLAYING,
	/** A new account is being made: its dialog is open or its request is on its way. */
	CREATE_ACCOUNT
}
