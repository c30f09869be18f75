/*
 * Runs a stub game store as a separate Java process on the port of the configured store address.
 * It drives the create-account dialog through each validation message, then a successful creation
 * and then a refused duplicate. The store's output is read line by line to confirm which requests
 * reached it. The helper submit waits for the next alert, latest finds the newest dialog of a
 * type, and message reads an alert's text.
 */
package org.fenrenex.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.view.FenreNexAlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {

	@Test
	public void wrongFieldsAreShownAndAValidAccountIsCreatedOnTheGameStore() throws Exception {
		FenreNexActivity activity = Robolectric.buildActivity(FenreNexActivity.class).setup().get();
		// The java launcher runs a single source file directly; merging stderr keeps the store's
		// log on one stream.
		Process store = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GameStoreServer.java",
				"" + new URL(activity.getString(R.string.g4a_gameStoreUrl)).getPort()).redirectErrorStream(true).start();
		try {
			BufferedReader storeLog = new BufferedReader(new InputStreamReader(store.getInputStream()));
			// Blocks until the store prints its first line, so no request goes out before it is
			// listening.
			assertTrue(storeLog.readLine().contains("listening"));
			shadowOf(activity).clickMenuItem(R.id.g4a_menuCreateAccount);
			CreateAccountDialog dialog = latest(CreateAccountDialog.class);
			dialog.findViewById(R.id.g4a_createAccountAcceptTermsLabel).performClick();
			assertEquals(activity.getString(R.string.g4a_tip_terms), message());

			String name = "Player1", password = "s3cret!", email = "me@here.org";
			assertEquals(activity.getString(R.string.g4a_createAccountMissingName), submit(dialog, "", password, email, true));
			// Names must be 4 to 256 characters long, so three letters are refused.
			assertEquals(activity.getString(R.string.g4a_createAccountNameLength, 4, 256), submit(dialog, "abc", password, email, true));
			assertEquals(activity.getString(R.string.g4a_createAccountPasswordTooEasy), submit(dialog, name, "12345", email, true));
			assertEquals(activity.getString(R.string.g4a_createAccountInvalidEmail, "me.org"), submit(dialog, name, password, "me.org", true));
			assertEquals(activity.getString(R.string.g4a_createAccountTermsUnchecked), submit(dialog, name, password, email, false));
			assertTrue(dialog.isShowing());

			assertEquals(activity.getString(R.string.g4a_createAccountCreated, name), submit(dialog, name, password, email, true));
			// Only one line follows the listening line, so the five refused forms were stopped
			// before any request.
			assertEquals("created Player1", storeLog.readLine()); // the wrong forms sent nothing

			// Back at play, the menu opens the dialog again.
			shadowOf(activity).clickMenuItem(R.id.g4a_menuCreateAccount);
			// A null name leaves the fields as the reopened dialog filled them.
			String refusal = submit(latest(CreateAccountDialog.class), null, null, null, true); // fields refilled
			assertTrue(refusal, refusal.contains("Player1 is taken"));
			assertEquals("refused Player1", storeLog.readLine());
			dialog = latest(CreateAccountDialog.class);
			assertTrue(dialog.isShowing());
			// The refused name is kept in the dialog shown after the refusal.
			assertEquals("Player1", ((EditText) dialog.findViewById(R.id.g4a_createAccountName)).getText().toString());

			dialog.findViewById(R.id.g4a_cancelButton).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(!dialog.isShowing());
			shadowOf(activity).clickMenuItem(R.id.g4a_menuCreateAccount);
			// After cancel, the menu builds a new dialog rather than showing the closed one again.
			assertTrue(latest(CreateAccountDialog.class) != dialog);
		} finally {
			// Destroying the process in finally stops the store even when an assertion fails,
			// freeing its port for later runs.
			store.destroy();
		}
	}

	/**
	 * Fills the form (unless name is null), clicks create and returns the message of the alert
	 * that follows, waiting for the game store's answer.
	 */
	private static String submit(CreateAccountDialog dialog, String name, String password, String email, boolean terms)
			throws InterruptedException {
		if (name != null) {
			((EditText) dialog.findViewById(R.id.g4a_createAccountName)).setText(name);
			((EditText) dialog.findViewById(R.id.g4a_createAccountPassword)).setText(password);
			((EditText) dialog.findViewById(R.id.g4a_createAccountEmail)).setText(email);
		}
		((CheckBox) dialog.findViewById(R.id.g4a_createAccountAcceptTerms)).setChecked(terms);
		Dialog before = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.g4a_createButton).performClick();
		// Polls up to 1000 times at 10 ms, about ten seconds, running queued main-thread work each
		// time, until a new FenreNexAlertDialog is the latest; on timeout it returns the text of
		// whatever dialog is latest.
		for (int i = 0; i < 1000 && (ShadowDialog.getLatestDialog() == before
				|| !(ShadowDialog.getLatestDialog() instanceof FenreNexAlertDialog)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return message();
	}

	private static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	private static <T extends Dialog> T latest(Class<T> type) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches from the newest shown dialog back; returns null if none has the type.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (type.isInstance(shown.get(i))) {
				return type.cast(shown.get(i));
			}
		}
		return null;
	}
}
