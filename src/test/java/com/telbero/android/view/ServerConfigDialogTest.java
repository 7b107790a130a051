/*
 * Works the debug server dialog shown on an unconfigured start. Confirming applies and stores the
 * URL and identifier. An empty URL keeps the URL in use. Both the Cancel button and a plain cancel
 * finish the activity.
 */
package com.telbero.android.view;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telbero.android.AppTest;
import com.telbero.android.lib.view.custom.dialog.SGServerConfigDialog;

/** The first start asks for the API server; later starts use the saved one **/
public class ServerConfigDialogTest extends AppTest {

	@Test
	public void confirmedServerIsUsedNowAndOnNextStart() throws Exception {
		confirm(Robolectric.setupActivity(SGActivitySmartphone.class), server.getUrl());
		assertEquals("tester", await("/app/version", 1).get("appIdentifier"));

		SGActivitySmartphone next = Robolectric.setupActivity(SGActivitySmartphone.class);
		// The values saved on confirm, with show_server_config_dialog at 0, must keep the next
		// start from showing the dialog.
		assertNull(next.getSupportFragmentManager().findFragmentByTag("SGServerConfigDialog"));
		assertEquals("tester", await("/app/version", 2).get("appIdentifier"));
	}

	@Test
	public void emptyUrlKeepsTheOneInUse() throws Exception {
		SGActivitySmartphone activity = Robolectric.setupActivity(SGActivitySmartphone.class);
		// Sets the server URL directly, so the empty URL typed next, which setApiUrl ignores,
		// still leaves a working address.
		SGServerConfigDialog.applyApiServerUrl(activity, server.getUrl());
		confirm(activity, "");
		await("/app/version", 1);
	}

	@Test
	public void canceledDialogClosesTheActivity() {
		SGActivitySmartphone activity = Robolectric.setupActivity(SGActivitySmartphone.class);
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());

		activity = Robolectric.setupActivity(SGActivitySmartphone.class);
		dialog().cancel();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	private AlertDialog dialog() {
		// Runs the pending fragment transaction so the dialog is showing before it is fetched.
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Enters the URL and the identifier "tester" and presses OK **/
	private void confirm(SGActivitySmartphone activity, String url) {
		AlertDialog dialog = dialog();
		// No request may reach the server before the dialog is confirmed.
		assertTrue(server.requests.isEmpty());
		// The focused field's parent is the dialog's vertical layout, whose children are the URL
		// field and then the identifier field.
		ViewGroup fields = (ViewGroup) dialog.getCurrentFocus().getParent();
		((EditText) fields.getChildAt(0)).setText(url);
		((EditText) fields.getChildAt(1)).setText("tester");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
