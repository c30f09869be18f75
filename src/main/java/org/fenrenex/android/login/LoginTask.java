package org.fenrenex.android.login;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.fenrenex.android.R;
import org.fenrenex.android.play.GamePlayFSM;
import org.fenrenex.android.play.PlayEvent;
import org.fenrenex.android.play.PlayState;
import org.fenrenex.android.view.FenreNexAlertDialog;
import org.fenrenex.gamestore.client.GameStoreClient;

/**
 * Sends an account to the game store and moves the state machine on with the answer: a made
 * account returns to play, a refusal or a network failure opens the account dialog again. Either
 * way the player is told, with the server's reason on failure.
 */
public class LoginTask extends AsyncTask<Object, String, String> {

	/** The values of the last attempt, which the account dialog shows again. */
	public static String lastUser;

	public static String lastPassword;

	public static String lastEmail;

	private final GamePlayFSM fsm;

	private final String url;

	private ProgressDialog progress;

	private String name;

	private boolean created;

	/**
	 * @param client the game store the url belongs to
	 */
	public LoginTask(GamePlayFSM fsm, GameStoreClient client, String url) {
		this.fsm = fsm;
		this.url = url;
	}

	/**
	 * Takes the account type, name, password, a value not used in making an account, the e-mail
	 * address, and the title and message of the progress dialog; returns the server's answer.
	 */
	@Override
	protected String doInBackground(Object... params) {
		publishProgress((String) params[5], (String) params[6]);
		name = (String) params[1];
		try {
			String form = "accountType=" + params[0] + "&name=" + URLEncoder.encode(name, "UTF-8") + "&password="
					+ URLEncoder.encode((String) params[2], "UTF-8") + "&email="
					+ URLEncoder.encode((String) params[4], "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			created = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			InputStream in = created ? connection.getInputStream() : connection.getErrorStream();
			String answer = in == null ? connection.getResponseMessage()
					: new BufferedReader(new InputStreamReader(in, "UTF-8")).readLine();
			connection.disconnect();
			return answer;
		} catch (IOException e) {
			return fsm.getActivity().getString(R.string.g4a_createAccountNetworkError, e.toString());
		}
	}

	@Override
	protected void onProgressUpdate(String... titleAndMessage) {
		progress = ProgressDialog.show(fsm.getActivity(), titleAndMessage[0], titleAndMessage[1], true);
	}

	@Override
	protected void onPostExecute(String answer) {
		if (progress != null) {
			progress.dismiss();
		}
		fsm.event(PlayState.CREATE_ACCOUNT, created ? PlayEvent.ACCOUNT_CREATED : PlayEvent.CREATE_FAILED);
		FenreNexAlertDialog alert = new FenreNexAlertDialog(fsm.getActivity(), 1);
		alert.setTitle(created ? R.string.g4a_createAccountDone : R.string.g4a_createAccountError);
		alert.setMessage(created ? fsm.getActivity().getString(R.string.g4a_createAccountCreated, name) : answer);
		alert.setButtonText(0, R.string.g4a_closeButton);
		alert.show();
	}
}
