/*
 * Writes every message to the Android log and, at or above the threshold, posts it synchronously
 * on the caller's thread to the report URL.
 */
package com.telbero.android.lib.controller;

import java.io.IOException;

import android.content.Context;
import android.util.Log;

/**
 * Logs errors and reports those at or above the log level.
 */
public class SGErrorHandler {

	private static SGErrorHandler instance;
	private String reportUrl;
	/**
	 * With Log.ERROR as the default, WARN and lower levels are logged but not posted.
	 */
	private int logLevel = Log.ERROR;

	public static synchronized SGErrorHandler getInstance(Context context) {
		if (instance == null) {
			instance = new SGErrorHandler();
		}
		return instance;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	public void log(int level, String message) {
		Log.println(level, "SGErrorHandler", message);
		if (level >= logLevel) {
			try {
				ApiController.post(reportUrl, 10000, "message", message);
			} catch (IOException e) {
				// Goes to Log.w rather than log, so a failed report is not itself reported.
				Log.w("SGErrorHandler", "error report failed: " + e);
			}
		}
	}
}
