package com.telbero.android.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.telbero.android.app12583.R;

/**
 * Start {@link Activity} for the UI activities. This is just an empty {@link Activity} that
 * will start the correct UI {@link Activity}, depending on the current device.
 */
public class SGStartupPage extends Activity {

	/**
	 * @see Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * We will use tablet specific features only on large screens.
		 */
		boolean hasLargeScreenSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		// Same tablet rule as SGActivityMain and GcmIntentService; if they differ, a launch here
		// and a notification tap open different activities.
		boolean hasHoneycombOSVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
		boolean hasTabletAppResId = getResources().getBoolean(R.bool.isTabletApp);
		boolean isTablet = hasLargeScreenSize && hasHoneycombOSVersion && hasTabletAppResId;

		// The incoming intent's extras are not forwarded, so only the device type decides what
		// opens.
		Intent intent = isTablet ? new Intent(getBaseContext(), SGActivityTablet.class) : new Intent(getBaseContext(), SGActivitySmartphone.class);
		launchActivity(intent, null);
	}

	/**
	 * Start the {@link Activity} by intent and close this {@link Activity}.
	 *
	 * @param intent The {@link Intent} to start the {@link Activity}.
	 * @param intentExtras Not used.
	 */
	private void launchActivity(Intent intent, Bundle intentExtras) {
		if (intent != null) {
			// This activity finishes at once, so no result is ever delivered back to it.
			startActivityForResult(intent, 0);
			finish();
		}
	}
}
