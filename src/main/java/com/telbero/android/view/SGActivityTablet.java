package com.telbero.android.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.app12583.R;
import com.telbero.android.lib.controller.Interface.SGMainViewInterface;
import com.telbero.android.lib.controller.CurrentActivityTracker;
import com.telbero.android.lib.view.custom.dialog.SGServerConfigDialog;
import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;

/**
 * The tablet specific {@link Activity} that provides the main navigation bar and the tablet specific menu bar.
 */
public class SGActivityTablet extends SGActivityMain implements SGMainViewInterface {

	/**
	 * @see SGActivityAbstract#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come first: the base onCreate runs initialize and sets up error handling that the
		// code below depends on.
		super.onCreate(savedInstanceState);
		/*
		 * Basic activity content view
		 */
		this.setContentView(R.layout.a_tablet_main_layout);

		/*
		 * Tablet specific configuration
		 */
		mainContentContainer = (FrameLayout) findViewById(R.id.flMainContentTablet);
		// These ids exist only in the tablet layout, so they must be looked up after
		// setContentView with that layout.
		navigationBarContainer = (FrameLayout) findViewById(R.id.flNavigationBarTablet);
		menuBarContainer = (FrameLayout) findViewById(R.id.flMenuBarTablet);
		navigationBarAndContentContainer = (ViewGroup) findViewById(R.id.navigationBarAndContentContainerTablet);
		splashScreenContainer = (SGSplashScreenContainer) findViewById(R.id.sgSplashScreenContainerTablet);
		pushOverlayContainer = (SGPushOverlayContainer) findViewById(R.id.sgPushOverlayContainerTablet);

		// Handles a push that started this activity; later pushes arrive through onNewIntent.
		checkPushMessage();

		/*
		 * Register a callback to track current underlying activity.
		 */
		getApplication().registerActivityLifecycleCallbacks(new CurrentActivityTracker(this));

		// In debug mode, while the preference is still 1, the config dialog is shown and the
		// method returns. reportAppVersion is then triggered by onServerConfigConfirmed.
		if (isDebugMode()) {
			/*
			 * Show debug configuration only on first start
			 */
			if (getPreferenceInt("show_server_config_dialog", 1) == 1) {

				// On recreation the fragment manager restores the dialog, so showing it again
				// would stack a duplicate.
				if (savedInstanceState == null) {
					SGServerConfigDialog serverConfigDialog = new SGServerConfigDialog();
					serverConfigDialog.show(getSupportFragmentManager(), "SGServerConfigDialog");
					 return;
				}
			}

			
			/*
			 * Override the original server api url.
			 */
			SGServerConfigDialog.applyApiServerUrl(this, getPreferenceString("sg_api_server_url"));

			/* 
			 * Override the original app identifier.
			 */
			SGServerConfigDialog.applyAppIdentifier(getPreferenceString("sg_app_identifier"));
		}

		// Reached only when the config dialog did not interrupt startup.
		reportAppVersion();
	}
}
