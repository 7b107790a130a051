/*
 * Turns a crash into a stack-trace report posted to the report URL, waits a bounded time for the
 * post, then passes the same thread and throwable to the handler that was the default when the
 * singleton was built.
 */
package com.telbero.android.lib.controller;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import android.content.Context;
import android.util.Log;

/**
 * Reports uncaught exceptions, then hands them on to the default handler that it replaced.
 */
public class SGCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final int TIMEOUT = 3000;
	private static SGCrashHandler instance;
	private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	private String reportUrl;

	public static synchronized SGCrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new SGCrashHandler();
		}
		return instance;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		final StringWriter report = new StringWriter();
		throwable.printStackTrace(new PrintWriter(report));
		// a thread of its own, as the main thread may not use the network
		Thread sender = new Thread() {

			@Override
			public void run() {
				try {
					ApiController.post(reportUrl, TIMEOUT, "report", report.toString());
				} catch (IOException e) {
					Log.e("SGCrashHandler", "crash report failed: " + e);
				}
			}
		};
		sender.start();
		try {
			// join gives up after 3000 ms even if the post is still running, because its connect
			// and read timeouts are 3000 ms each; the crash is then passed on without waiting
			// longer for a slow server.
			sender.join(TIMEOUT);
		} catch (InterruptedException e) {
			// Restores the interrupt status that the exception cleared.
			Thread.currentThread().interrupt();
		}

		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
		}
	}
}
