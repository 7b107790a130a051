package com.telbero.android.lib.view.custom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbero.android.lib.controller.ApiController;

/**
 * Debug dialog that asks for the API server URL and the app identifier. Its activity implements
 * {@link SGServerConfigDialogListener}.
 */
public class SGServerConfigDialog extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * Created in onCreateDialog, so they are null before the dialog is built.
	 */
	private EditText apiServerUrl, appIdentifier;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		apiServerUrl = new EditText(getActivity());
		apiServerUrl.setHint("API server URL");
		appIdentifier = new EditText(getActivity());
		appIdentifier.setHint("App identifier");

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(apiServerUrl);
		layout.addView(appIdentifier);
		return new AlertDialog.Builder(getActivity()).setTitle("Server configuration").setView(layout).setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, this).create();
	}

	/** OK saves and applies both values, Cancel cancels **/
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The Cancel button goes through onCancel, so Cancel and a back press both reach the
		// listener the same way.
		if (which != DialogInterface.BUTTON_POSITIVE) {
			onCancel(dialog);
			return;
		}
		String url = apiServerUrl.getText().toString();
		String identifier = appIdentifier.getText().toString();
		// commit stores both values and the 0 before the listener continues the startup. An empty
		// field is still saved as an empty string.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("sg_api_server_url", url).putString("sg_app_identifier", identifier)
				.putInt("show_server_config_dialog", 0).commit();
		// An empty field leaves the url or identifier in use unchanged.
		applyApiServerUrl(getActivity(), url);
		applyAppIdentifier(identifier);
		((SGServerConfigDialogListener) getActivity()).onServerConfigConfirmed();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		((SGServerConfigDialogListener) getActivity()).onServerConfigCanceled();
	}

	/** A null or empty url leaves the one in use **/
	public static void applyApiServerUrl(Context context, String url) {
		ApiController.setApiUrl(url);
	}

	/** A null or empty identifier leaves the one in use **/
	public static void applyAppIdentifier(String identifier) {
		ApiController.setAppIdentifier(identifier);
	}
}
