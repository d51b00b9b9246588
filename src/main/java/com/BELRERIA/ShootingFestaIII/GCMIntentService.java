/*
 * Receives push-messaging callbacks. A new registration ID is forwarded to the Unity object
 * "0_Mngs". Each incoming message becomes a status-bar notification that wakes the screen, plays
 * the default sound, flashes lights and vibrates. The wake lock taken for a message is handed to
 * mHandler, which releases it five seconds later.
 */
package com.BELRERIA.ShootingFestaIII;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;

import com.google.android.gcm.GCMBaseIntentService;
import com.unity3d.player.UnityPlayer;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Holds only the most recently created wake lock, and each message overwrites it; release goes
	 * through the lock carried in the handler message, so earlier locks are still released.
	 */
	private PowerManager.WakeLock m_pWakeLock;

	public GCMIntentService() {
		// The same sender ID string is passed to GCMRegistrar.register in
		// MainActivity.gcmRegistrar.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		System.out.println("Reg_ID : " + registrationId);
		// Sends the ID first and then StartService, the same order MainActivity.gcmRegistrar uses
		// when an ID is already stored.
		UnityPlayer.UnitySendMessage("0_Mngs","AndriodRegistrationID", registrationId);
		UnityPlayer.UnitySendMessage("0_Mngs","StartService", "" );

		System.out.println("등록된 아이디 : " + registrationId );
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {

	}

	@Override
	protected void onError(Context context, String errorId) {


	}
	@Override
	protected boolean onRecoverableError( Context context, String errorId){
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {

		String action = intent.getAction();
		// Only the RECEIVE action produces a notification; the "msg" and "title" extras are read
		// as-is and either may be null.
		if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
			String msg  = intent.getExtras().getString("msg"); 
			String title  = intent.getExtras().getString("title"); 
			generateNotification(context, msg, title);
		}

	}

	private void generateNotification(Context context, String msg, String _title) {
		int icon = R.drawable.app_icon;
		long when = System.currentTimeMillis();
		String title;

		// A missing or empty title falls back to the game name.
		if(_title == null || _title.equals(""))
			title = "ShootingFesta";
		else
			title = _title;

		NotificationManager notiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The lock turns the screen on bright, and ON_AFTER_RELEASE lets it stay lit a little
		// after release.
		m_pWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
				PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "GCM Test");
		m_pWakeLock.acquire();
		// The lock travels in the message's obj, so the handler releases this exact lock after
		// 5000 ms even if a later message has replaced m_pWakeLock meanwhile.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(WAKELOCK, m_pWakeLock), 5000);



		// Tapping the notification launches the app's own launcher activity.
		Intent notificationIntent = getPackageManager()
				.getLaunchIntentForPackage("com.BELRERIA.ShootingFestaIII");

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent ,0);


		Notification notification = new Notification(icon, msg, when);

		notification.setLatestEventInfo(context, title, msg, contentIntent);

		// 0xffffff00 is opaque yellow in ARGB, applied to the title view.
		notification.contentView.setTextColor(android.R.id.title,
				0xffffff00);

		notification.defaults |= Notification.DEFAULT_SOUND;

		((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(1000);


		// Truncating the current millisecond time to int gives a new ID on each call in practice,
		// so a new notification appears beside earlier ones rather than replacing them; two calls
		// in the same millisecond would share an ID.
		int notifyID = (int)System.currentTimeMillis();

		notification.defaults|=Notification.DEFAULT_LIGHTS;

		notification.flags|= Notification.FLAG_AUTO_CANCEL;


		notiManager.notify(notifyID, notification);

	}

	/**
	 * Bound to the looper of the thread that constructs the service; it handles only messages
	 * whose what equals WAKELOCK.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == WAKELOCK) {
				((PowerManager.WakeLock) msg.obj).release();
			}
		}
	};
	private final int WAKELOCK = 0;

}
