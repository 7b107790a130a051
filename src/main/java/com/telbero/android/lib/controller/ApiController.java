package com.telbero.android.lib.controller;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.util.Log;

/**
 * Posts the app's requests to the API server, one at a time off the main thread.
 */
public class ApiController {

	private static ApiController instance;
	/** values kept by initialize for every request **/
	private static String apiKey, installationId, versionNumber, appIdentifier, apiUrl;
	private static boolean tablet;

	/**
	 * One worker thread, so requests are posted one at a time, in the order they were queued, and
	 * never on the caller's thread.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Context context;

	private ApiController(Context context) {
		this.context = context;
	}

	public static synchronized ApiController getInstance(Context context) {
		if (instance == null) {
			// The application context, so the singleton never keeps the first calling activity
			// alive.
			instance = new ApiController(context.getApplicationContext());
		}
		return instance;
	}

	/** Keeps the values that the requests use **/
	public static void setParameters(String apiKey, String installationId, String versionNumber, boolean tablet, String appIdentifier, String apiUrl) {
		ApiController.apiKey = apiKey;
		ApiController.installationId = installationId;
		ApiController.versionNumber = versionNumber;
		ApiController.tablet = tablet;
		ApiController.appIdentifier = appIdentifier;
		ApiController.apiUrl = apiUrl;
	}

	/** A null or empty url leaves the one in use **/
	public static void setApiUrl(String url) {
		apiUrl = url == null || url.isEmpty() ? apiUrl : url;
	}

	/** A null or empty identifier leaves the one in use **/
	public static void setAppIdentifier(String identifier) {
		appIdentifier = identifier == null || identifier.isEmpty() ? appIdentifier : identifier;
	}

	public void setAppVersion(String version) {
		send("app/version", "appVersion", version, "device", tablet ? "tablet" : "smartphone");
	}

	public void openPushNotification(String notificationId) {
		send("push/open", "notificationId", notificationId);
	}

	/** Queues a request; a failed one goes to the {@link SGErrorHandler} **/
	private void send(final String path, final String... fields) {
		// The url is read when the request is queued, so a later setApiUrl does not redirect
		// requests that are already waiting.
		final String baseUrl = apiUrl;
		executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					post(new URL(new URL(baseUrl), path).toString(), 10000, fields);
				} catch (IOException e) {
					SGErrorHandler.getInstance(context).log(Log.ERROR, path + " request to " + baseUrl + " failed: " + e);
				}
			}
		});
	}

	/**
	 * Posts the values of every request and the given name and value pairs as a form, leaving
	 * null values out.
	 *
	 * @throws IOException when the request fails or its answer is not 2xx
	 */
	public static void post(String url, int timeout, String... fields) throws IOException {
		StringBuilder form = new StringBuilder();
		// The fixed values go first, then the caller's pairs. Fields must alternate name and
		// value, and a pair with a null value is left out.
		for (String[] pairs : new String[][] { { "apiKey", apiKey, "appIdentifier", appIdentifier, "installationId", installationId, "versionNumber", versionNumber }, fields }) {
			for (int i = 0; i < pairs.length; i += 2) {
				if (pairs[i + 1] != null) {
					form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
				}
			}
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		// substring(1) drops the '&' that goes before the first pair.
		connection.getOutputStream().write(form.substring(1).getBytes("UTF-8"));
		int code = connection.getResponseCode();
		connection.disconnect();
		// Any 2xx passes: 200 and 204 are accepted, while 301 or 404 throws.
		if (code / 100 != 2) {
			throw new IOException("HTTP " + code);
		}
	}
}
