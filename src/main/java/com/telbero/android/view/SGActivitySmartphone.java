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
 * The smartphone specific {@link Activity} that provides the main navigation bar.
 */
public class SGActivitySmartphone extends SGActivityMain implements SGMainViewInterface {

	/**
	 * @see SGActivityAbstract#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come first: SGActivityMain.onCreate sets up the handlers and initialize values the
		// rest of this method relies on.
		super.onCreate(savedInstanceState);
		/*
		 * Basic activity content view
		 */
		this.setContentView(R.layout.a_smartphone_main_layout);

		/*
		 * Smartphone specific configuration
		 */
		mainContentContainer = (FrameLayout) findViewById(R.id.flMainContentSmartphone);
		// These ids exist only in the smartphone layout, so setContentView must run before these
		// lookups.
		navigationBarContainer = (FrameLayout) findViewById(R.id.flNavigationBarSmartphone);
		menuBarContainer = (FrameLayout) findViewById(R.id.flMenuBarSmartphone);
		navigationBarAndContentContainer = (ViewGroup) findViewById(R.id.navigationBarAndContentContainerSmartphone);
		splashScreenContainer = (SGSplashScreenContainer) findViewById(R.id.sgSplashScreenContainerSmartphone);
		pushOverlayContainer = (SGPushOverlayContainer) findViewById(R.id.sgPushOverlayContainerSmartphone);

		// Handles a notification that started this activity; later ones arrive through
		// onNewIntent.
		checkPushMessage();

		/*
		 * Register a callback to track current underlying activity.
		 */
		getApplication().registerActivityLifecycleCallbacks(new CurrentActivityTracker(this));

		// In debug mode on first start, the config dialog is shown and startup stops here.
		// reportAppVersion then runs through onServerConfigConfirmed.
		if (isDebugMode()) {
			/*
			 * Show debug configuration only on first start
			 */
			if (getPreferenceInt("show_server_config_dialog", 1) == 1) {

				// On recreation the dialog fragment is restored by the fragment manager, so it is
				// not shown again.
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

		// Reached only when the config dialog was not shown on this pass.
		reportAppVersion();
	}
}
