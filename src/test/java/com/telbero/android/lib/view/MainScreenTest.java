/*
 * Launches the startup page, follows the activity it starts, and checks that the main activity
 * builds its containers and posts a version request. The tablet case differs only by the
 * large-screen qualifier.
 */
package com.telbero.android.lib.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import android.content.Intent;

import com.telbero.android.AppTest;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.view.*;

/** The launch into the main screen and its version report **/
public class MainScreenTest extends AppTest {

	@Test
	public void launchOpensSmartphoneScreen() throws Exception {
		launch(SGActivitySmartphone.class, "smartphone");
	}

	@Test
	@Config(qualifiers = "large")
	public void launchOpensTabletScreenOnLargeScreen() throws Exception {
		launch(SGActivityTablet.class, "tablet");
	}

	private void launch(Class<? extends SGActivityAbstract> expected, String device) throws Exception {
		configure();
		// ACTION_MAIN is what a launcher sends; setup runs the activity from create through
		// resume.
		SGStartupPage page = Robolectric.buildActivity(SGStartupPage.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		assertTrue(page.isFinishing());

		SGActivityAbstract main = Robolectric.buildActivity(expected, next).setup().get();
		for (Object container : new Object[] { main.mainContentContainer, main.navigationBarContainer, main.menuBarContainer,
				main.navigationBarAndContentContainer, main.splashScreenContainer, main.pushOverlayContainer }) {
			assertNotNull(container);
		}
		Map<String, String> version = await("/app/version", 1);
		assertEquals("1.0", version.get("appVersion"));
		// The provider was set up in AppTest.start, so this id is non-null and must match the one
		// sent with the request.
		assertEquals(SGClientContentProvider.getInstallationId(), version.get("installationId"));
		// The device field comes from ApiController's tablet flag as "tablet" or "smartphone", so
		// it shows which value initialize received.
		assertEquals(device, version.get("device"));
	}
}
