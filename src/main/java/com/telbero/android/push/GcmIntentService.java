package com.telbero.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telbero.android.app12583.R;
import com.telbero.android.lib.common.SGComponent;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

/**
 * Intent service that is created by the {@link com.telbero.android.push.GcmBroadcastReceiver}
 * to handle Google-Cloud-Messaging push notifications.
 */
public class GcmIntentService extends IntentService implements SGComponent {

	/** used for logging **/
	private String tag = getClass().getSimpleName();
	/** system notification manager **/
	private NotificationManager notificationManager;
	/**
	 * Is this a tablet or a smartphone;
	 * default = false
	 */
	private boolean isTablet;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Runs on the service's worker thread, one intent at a time. The wakeful intent must
		// always be released at the end, including for empty or ignored messages.
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type. Any message type
			 * that is not handled here is ignored.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				Log.e(tag, "PushMessageType : Error");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				// deleted messages are ignored
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// The tablet check here must match the ones in SGStartupPage and SGActivityMain,
				// or the notification opens a different activity than a normal launch would.
				boolean hasLargeScreenSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
				boolean hasHoneycombOSVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
				boolean hasTabletAppResId = getResources().getBoolean(R.bool.isTabletApp);
				isTablet = hasLargeScreenSize && hasHoneycombOSVersion && hasTabletAppResId;

				notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

				// The "telbero" extra is both the notification tag and the value handed to the
				// activity; without it no notification is shown.
				String notificationId = extras.getString("telbero");
				String title = extras.getString("title");
				String text = extras.getString("text");

				if (notificationId != null) {

					Bundle bundle = new Bundle();
					bundle.putString("telbero", notificationId);

					Intent resultIntent;

					if (isTablet) {
						resultIntent = new Intent(this, SGActivityTablet.class);
					} else {
						resultIntent = new Intent(this, SGActivitySmartphone.class);
					}

					resultIntent.putExtras(bundle);
					// reuse a running activity instead of stacking a new one on top
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// The request code comes from the id hash, so each notification id keeps its
					// own PendingIntent and extras; FLAG_UPDATE_CURRENT swaps in new extras for a
					// repeated id.
					PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notificationId.hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
							| PendingIntent.FLAG_ONE_SHOT);

					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.telbero_icon).setContentTitle(title).setContentText(
							text).setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true);

					mBuilder.setContentIntent(resultPendingIntent);
					// Tag plus hash code identify the notification, so a second push with the same
					// id replaces the first instead of adding another entry.
					notificationManager.notify(notificationId, notificationId.hashCode(), mBuilder.build());

				} else {
					Log.w(tag, "can not perform sendNotificationTest() => notificationId is null.");
				}
			}
		}
		// Releases the wake lock taken by GcmBroadcastReceiver; skipping it keeps the device
		// awake.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
