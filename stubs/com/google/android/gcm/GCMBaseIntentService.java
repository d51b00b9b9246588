// Stand-in for the GCM client library.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String senderId) {
		super(senderId);
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Unlike the library, this stub never calls onUnregistered, never retries, and takes no
		// wake lock.
		String id = intent.getStringExtra("registration_id");
		if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction()))
			onMessage(this, intent);
		else if (id == null)
			onError(this, intent.getStringExtra("error"));
		else {
			GCMRegistrar.prefs(this).edit().putString("regId", id).commit();
			onRegistered(this, id);
		}
	}
}
