/*
 * Smoke run that registers a random GCM id, repeats registration and the device-id report, then
 * pushes a message and prints the notification's title and ticker text.
 */
package com.BELRERIA.ShootingFestaIII;

import android.app.Notification;
import java.util.UUID;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ShootingFestaExample extends ShootingFestaTest {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		register(UUID.randomUUID().toString());
		MainActivity.gcmRegistrar(activity);
		MainActivity.DeviceIDPhoneNum(activity);
		Notification n = push("ShootingFesta Event");
		System.out.println("Notification: " + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.tickerText);
	}
}
