package org.fenrenex.android.play;

import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.login.CreateAccountDialog;
import org.fenrenex.gamestore.client.GameStoreClient;

/**
 * The state machine of the play screen. It starts in PLAYING; entering CREATE_ACCOUNT opens the
 * account dialog on the game store of the g4a_gameStoreUrl setting.
 */
public class GamePlayFSM {

	private final FenreNexActivity activity;

	private PlayState state = PlayState.PLAYING;

	public GamePlayFSM(FenreNexActivity activity) {
		this.activity = activity;
	}

	public FenreNexActivity getActivity() {
		return activity;
	}

	public boolean isInState(PlayState state) {
		return this.state == state;
	}

	/**
	 * Acts on the event if the machine is in the given state and the event comes in it; returns
	 * whether it did.
	 */
	public boolean event(PlayState state, PlayEvent event) {
		if (this.state != state || event.from != state) {
			return false;
		}
		this.state = event.to;
		if (event.to == PlayState.CREATE_ACCOUNT) {
			new CreateAccountDialog(activity, this, new GameStoreClient(activity.getString(R.string.g4a_gameStoreUrl)))
					.show();
		}
		return true;
	}
}
