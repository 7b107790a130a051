package com.telbero.android.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telbero.android.app12583.R;
import com.telbero.android.common.SGAppComponent;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.controller.ApiController;
import com.telbero.android.lib.controller.SGCrashHandler;
import com.telbero.android.lib.controller.SGErrorHandler;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.dialog.SGServerConfigDialogListener;

/**
 * Base activity shared by the smartphone and the tablet activities.
 */
public class SGActivityMain extends SGActivityAbstract implements SGAppComponent, SGServerConfigDialogListener {

	/** Closes the activity when the server config dialog is canceled **/
	@Override
	public final void onServerConfigCanceled() {
		onBackPressed();
	}

	/** Continues the startup once the server config dialog is confirmed **/
	@Override
	public final void onServerConfigConfirmed() {
		reportAppVersion();
	}

	/** id of the last opened push notification **/
	private static String lastNotificationId;

	/**
	 * Error and crash handlers are set up before initialize and before super.onCreate, so failures
	 * during base setup are already reported.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		/*
		 * Crash reporting is only installed outside of debug mode.
		 */
		if (!isDebugMode()) {

			/* init ExceptionHandler for crashes */
			crashHandler = SGCrashHandler.getInstance(this);
			((SGCrashHandler) crashHandler).setReportUrl("https://api.storefront.example/applog/crash");
			/* override current handler with ours */
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}

		/* init ErrorHandler */
		errorHandler = SGErrorHandler.getInstance(this);
		errorHandler.setReportUrl("https://api.storefront.example/applog/error");

		errorHandler.setLogLevel(Log.ERROR);

		/*
		 * We will use tablet specific features only on large screens.
		 */
		boolean hasLargeScreenSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		// Same three-part tablet rule as SGStartupPage and GcmIntentService: large screen,
		// Honeycomb or later, and the isTabletApp resource all true.
		boolean hasHoneycombOSVersion = SGActivityAbstract.isSdkVersionAtLeast(Build.VERSION_CODES.HONEYCOMB);
		boolean hasTabletAppResId = getResources().getBoolean(R.bool.isTabletApp);
		boolean isTablet = hasLargeScreenSize && hasHoneycombOSVersion && hasTabletAppResId;
		boolean isDebug = getResources().getBoolean(R.bool.debug);
		String appIdentifier = getResources().getString(R.string.appIdentifier);
		String apiUrl = getResources().getString(R.string.apiUrl);

		/* installation id */
		String iid = SGClientContentProvider.getInstallationId();
		String versionNumber = "1.1.5";
		// initialize runs before super.onCreate, which can rely on these values.
		initialize("testTesttest", iid, versionNumber, isDebug, isTablet, appIdentifier, apiUrl);

		super.onCreate(savedInstanceState);
	}

	/** called from SGActivityTablet::onCreate, SGActivitySmartphone::onCreate & onNewIntent **/
	protected final boolean checkPushMessage() {
		// Returns true only when a new notification id was passed to the api controller.
		boolean hasCalledNotificationPush = false;
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			String notificationId = bundle.getString("telbero");

			if (notificationId != null) {
				/* a notification that was already opened is ignored */
				if (lastNotificationId == null || (!notificationId.equals(lastNotificationId))) {

					if (isDebugMode()) {
						Toast.makeText(this, "checkPushMessage => open push notification with notificationId: " + notificationId, Toast.LENGTH_LONG).show();
					}

					// Stored before the open call, so the id is counted as handled even if the
					// open fails.
					lastNotificationId = notificationId;
					apiController.openPushNotification(notificationId);

					hasCalledNotificationPush = true;
				}
			} else {
				// notificationId is always null in this branch.
				Log.w(tag, "checkPushMessage => no notification found with id: " + notificationId);
			}
		}

		return hasCalledNotificationPush;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Get the current App version name and send it to the api
	 * controller.
	 */
	protected final void reportAppVersion() {
		// Stays null if the package lookup fails, and null is then passed to setAppVersion.
		String currentAppVersionCode = null;

		try {
			currentAppVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// onServerConfigConfirmed can reach this before the controller exists, so it is created on
		// demand.
		if (apiController == null)
			apiController = ApiController.getInstance(this);

		if (apiController != null)
			apiController.setAppVersion(currentAppVersionCode);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so checkPushMessage reads the new extras instead of the ones
		// the activity was created with.
		setIntent(intent);

		checkPushMessage();
	}
}
