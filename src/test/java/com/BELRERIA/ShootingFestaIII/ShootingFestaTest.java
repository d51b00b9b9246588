/*
 * Robolectric tests drive MainActivity's static GCM and device-id methods and GCMIntentService
 * against the stub GCM library and a stub UnityPlayer that logs each message under the "Unity"
 * tag. setUp fakes the Google services package and the phone-state permission, then starts a
 * UnityPlayerActivity. The register, push and sent helpers perform the steps and read back what
 * Unity received.
 */
package com.BELRERIA.ShootingFestaIII;

import static android.app.Notification.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.unity3d.player.UnityPlayerActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ShootingFestaTest {

	/**
	 * Expected sent() output after registering "id-1": two messages to 0_Mngs, and the second is
	 * empty, which leaves the trailing space.
	 */
	static final String REGISTERED = "0_Mngs AndriodRegistrationID id-1;0_Mngs StartService ;";
	Application app;
	Activity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The stub GCMRegistrar.checkDevice throws unless this package is installed.
		shadowOf(app.getPackageManager()).addPackage("com.google.android.gsf");
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		activity = Robolectric.setupActivity(UnityPlayerActivity.class);
	}

	/**
	 * Robolectric does not run started services, so the intent the receiver starts after the
	 * looper idles is fed to a new GCMIntentService here.
	 */
	void deliver(Intent gcm) {
		app.sendBroadcast(gcm);
		ShadowLooper.idleMainLooper();
		Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
	}

	/**
	 * Each "Unity" log message is followed by ';', so "" means Unity got nothing, and repeated
	 * sends within one test appear twice.
	 */
	String sent() {
		String sent = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			sent += item.msg + ";";
		return sent;
	}

	/**
	 * Valid only while no id is stored, because only then does the app start a REGISTER intent
	 * with the sender id.
	 */
	void register(String id) {
		MainActivity.gcmRegistrar(activity);
		assertEquals("YOUR_GCM_SENDER_ID", shadowOf(app).getNextStartedService().getStringExtra("sender"));
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", id));
	}

	Notification push(String title) {
		// Cleared so that get(0) returns this push's notification.
		app.getSystemService(NotificationManager.class).cancelAll();
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", "hello").putExtra("title", title));
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
	}

	@Test
	public void firstRegistrationSendsNewIdThenStartService() {
		register("id-1");
		assertEquals(REGISTERED, sent());
	}

	@Test
	public void laterRegistrationSendsStoredIdWithoutRequest() {
		register("id-1");
		MainActivity.gcmRegistrar(activity);
		// The stored id is reused, so no REGISTER intent is started.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(REGISTERED + REGISTERED, sent());
	}

	@Test
	public void deviceIdComesFromAndroidIdDeviceIdAndSimSerial() {
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("dev");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid");
		MainActivity.DeviceIDPhoneNum(activity);
		// The expected UUID follows from the ids set above and the SIM serial the shadow reports,
		// so changing how they are combined changes it.
		assertEquals("0_Mngs DevicdID 00000000-0001-793c-0001-84150033c587;", sent());
	}

	@Test
	public void pushMessageIsShownAsNotification() {
		Notification n = push("Event");
		// The wake lock must be held right after the push and released once the looper advances
		// 5000 ms.
		var lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		ShadowLooper.idleMainLooper(5000);
		assertFalse(lock.isHeld());
		assertEquals("Event", n.extras.getString(EXTRA_TITLE));
		assertEquals("hello", n.tickerText);
		assertEquals(R.drawable.app_icon, n.icon);
		assertEquals(DEFAULT_SOUND | DEFAULT_LIGHTS, n.defaults);
		assertEquals(FLAG_AUTO_CANCEL, n.flags);
		// Vibration is checked here rather than through the defaults field.
		assertEquals(1000, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
		assertEquals(activity.getComponentName(), shadowOf(n.contentIntent).getSavedIntent().getComponent());
	}

	@Test
	public void missingOrEmptyTitleFallsBackToGameName() {
		// An empty title and a null title both fall back to the same name.
		assertEquals("ShootingFesta", push("").extras.getString(EXTRA_TITLE));
		assertEquals("ShootingFesta", push(null).extras.getString(EXTRA_TITLE));
	}
}
