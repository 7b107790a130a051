package com.telbero.android.lib.view.custom.dialog;

/**
 * Continues the startup once the {@link SGServerConfigDialog} is closed.
 */
public interface SGServerConfigDialogListener {

	/** called when the dialog is canceled **/
	void onServerConfigCanceled();

	/** called when the dialog is confirmed and its values are applied **/
	void onServerConfigConfirmed();
}
