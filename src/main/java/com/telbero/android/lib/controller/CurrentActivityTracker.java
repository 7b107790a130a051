/*
 * Tracks one activity reference through the application's lifecycle callbacks: each resume
 * replaces it, and a destroy clears it only when the destroyed activity is the tracked one.
 */
package com.telbero.android.lib.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Remembers the activity most recently resumed, until it is destroyed.
 */
public class CurrentActivityTracker implements Application.ActivityLifecycleCallbacks {

	private Activity currentActivity;

	public CurrentActivityTracker(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Comparing by identity keeps the reference when an older activity is destroyed after a
		// newer one has resumed.
		currentActivity = activity == currentActivity ? null : currentActivity;
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
	public void onActivityStarted(Activity activity) {}
	public void onActivityPaused(Activity activity) {}
	public void onActivityStopped(Activity activity) {}
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
