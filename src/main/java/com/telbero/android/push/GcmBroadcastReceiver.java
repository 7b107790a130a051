package com.telbero.android.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives Google-Cloud-Messaging push notifications and hands them on to the
 * {@link GcmIntentService}, holding a wake lock until the service is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Names the service explicitly, so the intent reaches this package's GcmIntentService.
		ComponentName service = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
		startWakefulService(context, intent.setComponent(service));
		// Marks the ordered broadcast as handled.
		setResultCode(Activity.RESULT_OK);
	}
}
