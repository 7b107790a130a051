/*
 * Drives push messages through the receiver and the service by hand and checks the notifications
 * they post. Then it feeds notification ids to a running activity and checks the push/open
 * requests that the API server records.
 */
package com.telbero.android.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import android.app.*;
import android.content.*;

import com.telbero.android.AppTest;
import com.telbero.android.view.SGActivitySmartphone;

/** A GCM message becomes a notification; opening it reaches the API **/
public class PushTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void receivedMessagePostsOneNotificationPerId() {
		receive("n1", null);
		receive("n1", null);
		receive(null, null);
		receive("n2", "send_error");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification in all: the second n1 adds none, and neither the null id nor the
		// send_error message adds one.
		assertEquals(1, shadowOf(manager).size());

		Notification notification = shadowOf(manager).getNotification("n1", "n1".hashCode());
		assertEquals("Title", shadowOf(notification).getContentTitle());
		assertEquals("Text", shadowOf(notification).getContentText());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SGActivitySmartphone.class.getName(), open.getComponent().getClassName());
		assertEquals("n1", open.getStringExtra("telbero"));
	}

	/** Broadcasts a message and lets the started service handle it **/
	private void receive(String id, String type) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Title").putExtra("text", "Text")
				.putExtra("telbero", id).putExtra("message_type", type));
		// Delivers the pending broadcast so the receiver starts the service.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Robolectric does not run the IntentService's worker, so the test calls onHandleIntent
		// itself. The wake lock taken by startWakefulService must be released by the end of that
		// call.
		Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void openedNotificationIsReportedOncePerId() throws Exception {
		configure();
		ActivityController<SGActivitySmartphone> activity = Robolectric.buildActivity(SGActivitySmartphone.class).setup();
		for (String id : new String[] { "n1", "n1", null, "n2" }) {
			activity.newIntent(new Intent().putExtra("telbero", id));
		}
		// ApiController sends from a single-thread executor, so the server sees the ids in the
		// order they were queued.
		await("/push/open", 2);
		assertEquals(Arrays.asList("n1", "n2"), server.opened);
	}
}
