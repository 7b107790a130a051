/*
 * Checks both report paths against the local API server. A direct uncaughtException call must post
 * the stack trace to the crash URL. A request that cannot connect must post its error message to
 * the error URL.
 */
package com.telbero.android.lib.controller;

import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.*;

import com.telbero.android.AppTest;
import com.telbero.android.lib.view.custom.dialog.SGServerConfigDialog;
import com.telbero.android.view.SGActivitySmartphone;

/** Crashes and failed requests reach their report URLs **/
public class ReportTest extends AppTest {

	@Test
	public void uncaughtExceptionIsReported() throws Exception {
		SGCrashHandler handler = SGCrashHandler.getInstance(RuntimeEnvironment.getApplication());
		handler.setReportUrl(server.getUrl() + "applog/crash");
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		assertTrue(await("/applog/crash", 1).get("report").contains("java.lang.IllegalStateException: boom"));
	}

	@Test
	public void failedRequestIsReported() throws Exception {
		configure();
		SGActivitySmartphone activity = Robolectric.setupActivity(SGActivitySmartphone.class);
		SGErrorHandler.getInstance(activity).setReportUrl(server.getUrl() + "applog/error");
		// Binding and then closing a socket gives a local port with nothing listening, so the
		// version request fails to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		String url = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		SGServerConfigDialog.applyApiServerUrl(activity, url);
		activity.onServerConfigConfirmed();
		// The message is built by ApiController's send as the path, " request to ", the base URL,
		// " failed: " and the exception.
		assertTrue(await("/applog/error", 1).get("message").startsWith("app/version request to " + url));
	}
}
