// Stand-in for the GCM client library.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Unlike the library, this starts the service without a wake lock.
		context.startService(intent.setClassName(context, context.getPackageName() + ".GCMIntentService"));
	}
}
