package org.fenrenex.android.play;

/**
 * What happens on the play screen, with the state it comes in and the state it leads to.
 */
public enum PlayEvent {
	/** The player asks to make an account. */
	CREATE_ACCOUNT(PlayState.PLAYING, PlayState.CREATE_ACCOUNT),
	/** The account dialog was cancelled. */
	CREATE_CANCELLED(PlayState.CREATE_ACCOUNT, PlayState.PLAYING),
	/** The game store made the account. */
	ACCOUNT_CREATED(PlayState.CREATE_ACCOUNT, PlayState.PLAYING),
	/** The game store refused the account or could not be reached: the dialog opens again. */
	CREATE_FAILED(PlayState.CREATE_ACCOUNT, PlayState.CREATE_ACCOUNT);

	final PlayState from;

	final PlayState to;

	PlayEvent(PlayState from, PlayState to) {
		this.from = from;
		this.to = to;
	}
}
