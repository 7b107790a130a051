/*
 * Gives each subclass activity the shared settings and services. initialize stores the debug flag
 * in a static field and hands the request parameters to ApiController. onCreate fetches the
 * ApiController singleton, and the preference helpers read the default shared preferences. The
 * container fields are left for subclasses to fill.
 */
package com.telbero.android.lib.view;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.lib.controller.ApiController;
import com.telbero.android.lib.controller.SGErrorHandler;
import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;

/**
 * Base activity of the library: keeps the app's settings for the process and holds the main
 * containers.
 */
public abstract class SGActivityAbstract extends FragmentActivity {

	/**
	 * Static, so the flag set by one activity's initialize is seen by every later activity in the
	 * process.
	 */
	private static boolean debugMode;

	protected String tag = getClass().getSimpleName();
	protected Thread.UncaughtExceptionHandler crashHandler;
	protected SGErrorHandler errorHandler;
	protected ApiController apiController;
	protected FrameLayout mainContentContainer, navigationBarContainer, menuBarContainer;
	protected ViewGroup navigationBarAndContentContainer;
	protected SGSplashScreenContainer splashScreenContainer;
	protected SGPushOverlayContainer pushOverlayContainer;

	/**
	 * For example, on SDK 21, isSdkVersionAtLeast(19) is true and isSdkVersionAtLeast(23) is
	 * false.
	 */
	public static boolean isSdkVersionAtLeast(int version) {
		return Build.VERSION.SDK_INT >= version;
	}

	/** Keeps the app's settings for the process: the debug flag here, the rest for the requests **/
	protected void initialize(String apiKey, String installationId, String versionNumber, boolean debug, boolean tablet, String appIdentifier, String apiUrl) {
		debugMode = debug;
		ApiController.setParameters(apiKey, installationId, versionNumber, tablet, appIdentifier, apiUrl);
	}

	protected boolean isDebugMode() {
		return debugMode;
	}

	/** reads the default preferences **/
	protected int getPreferenceInt(String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(this).getInt(key, defaultValue);
	}

	protected String getPreferenceString(String key) {
		// Null when the key was never stored.
		return PreferenceManager.getDefaultSharedPreferences(this).getString(key, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getInstance keeps the application context, so the singleton does not hold this activity.
		apiController = ApiController.getInstance(this);
	}
}
