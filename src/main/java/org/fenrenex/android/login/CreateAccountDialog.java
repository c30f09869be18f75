/*
 * Dialog that collects a name, password and email plus acceptance of the terms, then starts a
 * LoginTask against the game store's create URL. Fields are prefilled from LoginTask's static last
 * values, and the email falls back to one read from the device's accounts. The create button acts
 * only while the play state machine is in CREATE_ACCOUNT. Checks run in a fixed order, and the
 * first failure shows an error and leaves the form open. Cancelling sends CREATE_CANCELLED to the
 * state machine.
 */
package org.fenrenex.android.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.play.GamePlayFSM;
import org.fenrenex.android.play.PlayEvent;
import org.fenrenex.android.play.PlayState;
import org.fenrenex.android.view.FenreNexAlertDialog;
import org.fenrenex.android.view.FenreNexDialog;
import org.fenrenex.android.view.HelpDialog;
import org.fenrenex.gamestore.client.AccountType;
import org.fenrenex.gamestore.client.GameStoreClient;

public class CreateAccountDialog extends FenreNexDialog implements
		View.OnClickListener, DialogInterface.OnCancelListener {

	private final CheckBox termsBox;

	private final Button createButton;

	private final Button cancelButton;

	private Dialog dialog;

	private final EditText nameField;

	private final EditText passwordField;

	private final EditText emailField;

	private final TextView termsLabel;

	private final GamePlayFSM fsm;

	private final GameStoreClient gameStoreClient;

	public CreateAccountDialog(FenreNexActivity activity, GamePlayFSM fsm,
			GameStoreClient gameStoreClient) {
		super(activity, android.R.style.Theme_Panel);
		this.fsm = fsm;
		this.gameStoreClient = gameStoreClient;
		setContentView(R.layout.g4a_create_account);
		nameField = findViewById(R.id.g4a_createAccountName);
		passwordField = findViewById(R.id.g4a_createAccountPassword);
		emailField = findViewById(R.id.g4a_createAccountEmail);
		termsBox = findViewById(R.id.g4a_createAccountAcceptTerms);
		termsLabel = findViewById(R.id.g4a_createAccountAcceptTermsLabel);
		// Tapping the terms label opens the terms text.
		termsLabel.setOnClickListener(this);
		createButton = findViewById(R.id.g4a_createButton);
		cancelButton = findViewById(R.id.g4a_cancelButton);
		createButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// Uses the generic username filter but also drops '@', so a typed name cannot contain one.
		nameField.setFilters(new InputFilter[] { new LoginFilter.UsernameFilterGeneric() {
			@Override
			public boolean isAllowed(char c) {
				if (c == '@') {
					return false;
				}
				return super.isAllowed(c);
			}
		} });

		passwordField.setFilters(new InputFilter[] { new LoginFilter.PasswordFilterGMail() });

		if (LoginTask.lastUser != null) {
			nameField.setText(LoginTask.lastUser);
		}
		if (LoginTask.lastPassword != null) {
			passwordField.setText(LoginTask.lastPassword);
		}
		if (LoginTask.lastEmail != null) {
			emailField.setText(LoginTask.lastEmail);
		} else {
			// Gives an empty field when no account email is found.
			emailField.setText(getEmailAddress());
		}

		setOnCancelListener(this);
	}

	/**
	 * Reaches AccountManager through reflection and returns the first account name containing '@'.
	 * Any exception along the way prints a warning and yields an empty string, as does finding no
	 * match.
	 */
	private String getEmailAddress() {
		try {
			// try to find the email address. Permission android.permission.GET_ACCOUNTS is needed
			Class<?> accountManagerType = Class
					.forName("android.accounts.AccountManager");
			Method getMethod = accountManagerType.getMethod("get", Context.class);
			Object accountManager = getMethod.invoke(null, getContext());
			Method method = accountManager.getClass().getMethod("getAccounts");
			Object accounts = method.invoke(accountManager);
			if (accounts != null) {
				int len = Array.getLength(accounts);
				for (int i = 0; i < len; i++) {
					Object account = Array.get(accounts, i);
					String name = (String) account.getClass()
							.getField("name").get(account);
					if (name.contains("@")) {
						return name;
					}
				}
			}
		} catch (Exception e) {
			System.err.println("Warning: could not get email account, maybe permission GET_ACCOUNTS is missing?");
		}
		return "";
	}

	public void onClick(View source) {
		if (source == termsLabel) {
			showTerms();
		} else if (source == createButton) {
			// A click outside CREATE_ACCOUNT is ignored and the dialog stays as it is.
			if (fsm.isInState(PlayState.CREATE_ACCOUNT)) {
				String name = nameField.getText().toString().trim();
				String password = passwordField.getText().toString().trim();
				String email = emailField.getText().toString().trim();
				// Saved before validation, so a dialog built later is prefilled with this input
				// even if a check fails.
				LoginTask.lastUser = name;
				LoginTask.lastPassword = password;
				LoginTask.lastEmail = email;
				Resources resources = getContext().getResources();

				if (name.equals("")) {
					error(resources
							.getString(R.string.g4a_createAccountMissingName));
					return;
				}
				// Trimmed length must be 4 to 256 inclusive, and the same bounds fill the message.
				if (name.length() < 4 || name.length() > 256) {
					error(resources.getString(R.string.g4a_createAccountNameLength, 4, 256));
					return;
				}

				if (password.equals("")) {
					error(resources
							.getString(R.string.g4a_createAccountMissingPassword));
					return;
				}

				// Trimmed length must be 5 to 16 inclusive.
				if (password.length() < 5 || password.length() > 16) {
					error(resources.getString(R.string.g4a_createAccountPasswordLength, 5, 16));
					return;
				}

				// Runs after the length check, so only passwords of 5 to 16 characters reach it.
				if (isEasyPassword(name, password)) {
					error(resources
							.getString(R.string.g4a_createAccountPasswordTooEasy));
					return;
				}

				if (email.equals("")) {
					error(resources
							.getString(R.string.g4a_createAccountMissingEmail));
					return;
				}

				// The only email format check is the presence of '@'.
				if (!email.contains("@")) {
					error(resources.getString(
							R.string.g4a_createAccountInvalidEmail, email));
					return;
				}

				if (!termsBox.isChecked()) {
					error(resources
							.getString(R.string.g4a_createAccountTermsUnchecked));
					return;
				}

				// Dismissing does not call the cancel listener, so a successful submit sends no
				// CREATE_CANCELLED.
				dismiss();

				String progressTitle = resources
						.getString(R.string.g4a_createAccountProgressTitle);
				String progressMessage = resources.getString(
						R.string.g4a_createAccountProgressMessage, name);

				LoginTask task = new LoginTask(fsm, gameStoreClient,
						gameStoreClient.getCreateUrl());
				task.execute(AccountType.FENRENEX, name, password, null, email,
						progressTitle, progressMessage);
			}
		} else if (source == cancelButton) {
			cancel();
		}
	}

	/**
	 * True when the password equals the name, or is a leading part of "123456789" or "abcdefghij".
	 * After the length check, "12345" and "abcde" are rejected, while "23456" and "ABCDE" pass
	 * because the match must start at the beginning and is case-sensitive.
	 */
	private boolean isEasyPassword(String name, String password) {
		if (name.equals(password)) {
			return true;
		}
		String numbers = "123456789";
		if (numbers.startsWith(password)) {
			return true;
		}
		String alphabet = "abcdefghij";
		if (alphabet.startsWith(password)) {
			return true;
		}
		return false;
	}

	private void showTerms() {
		HelpDialog.showTip(getActivity(), R.string.g4a_termsTitle, "terms")
				.show();
	}

	/**
	 * Shows a one-button alert over the form; the form keeps its input.
	 */
	private void error(String message) {
		FenreNexAlertDialog errorDialog = new FenreNexAlertDialog(getActivity(), 1);
		errorDialog.setTitle(R.string.g4a_createAccountError);
		errorDialog.setMessage(message);
		errorDialog.setButtonText(0, R.string.g4a_closeButton);
		errorDialog.show();
	}

	@Override
	protected void onStop() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onStop();
	}

	/**
	 * Reached through the listener set in the constructor, for example when the cancel button
	 * calls cancel().
	 */
	public void onCancel(DialogInterface dialog) {
		fsm.event(PlayState.CREATE_ACCOUNT, PlayEvent.CREATE_CANCELLED);
	}

}
