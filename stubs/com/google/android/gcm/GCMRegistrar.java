// Stand-in for the GCM client library.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public final class GCMRegistrar {

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	public static void checkDevice(Context context) {
		try {
			// Unlike the library, this checks no SDK version.
			context.getPackageManager().getPackageInfo("com.google.android.gsf", 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new UnsupportedOperationException("No GCM service on this device");
		}
	}

	public static void checkManifest(Context context) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName());
		if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty())
			throw new IllegalStateException("No GCM receiver in the manifest");
	}

	public static String getRegistrationId(Context context) {
		// Unlike the library, this keeps the stored id after an app version change.
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String senderId) {
		context.startService(new Intent("com.google.android.c2dm.intent.REGISTER")
				.setPackage("com.google.android.gsf").putExtra("sender", senderId));
	}
}
