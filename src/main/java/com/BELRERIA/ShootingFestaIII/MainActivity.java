/*
 * Static helpers called with the Unity activity. gcmRegistrar makes sure the device has a push
 * registration ID and reports a stored one to the Unity object "0_Mngs". A freshly obtained ID is
 * reported later by GCMIntentService.onRegistered. DeviceIDPhoneNum builds a device identifier
 * from the phone's IDs and sends it to the same object.
 */
package com.BELRERIA.ShootingFestaIII;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMRegistrar;
import com.unity3d.player.UnityPlayer;

import java.util.UUID;

public class MainActivity {
	
	public static String registrationID;
	public static String sendID;
	public static String gameObjectName = "0_Mngs";
	

	public static void gcmRegistrar( Activity activity )
	{
		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		
		String regID = GCMRegistrar.getRegistrationId(activity);
		
		
		// An empty result means no ID is stored yet, so registration starts and its result arrives
		// asynchronously in GCMIntentService.onRegistered.
		if(regID.equals(""))
		{
			GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
			
		}
		else
		{
			UnityPlayer.UnitySendMessage(gameObjectName,"AndriodRegistrationID", regID);
			UnityPlayer.UnitySendMessage("0_Mngs","StartService", "" );
			
			System.out.println("등록된 아이디 : " + regID );
		}
	}
	
	
	public static void DeviceIDPhoneNum(Activity activity)
	{

		final TelephonyManager tm = (TelephonyManager)activity.getBaseContext().
			    getSystemService(Context.TELEPHONY_SERVICE);
		
		System.out.println(tm);

			    final String tmDevice, tmSerial, androidId;
			    // Concatenating with "" turns a null result into the text "null", so the hashCode
			    // calls below never run on null.
			    tmDevice = "" + tm.getDeviceId();
			    tmSerial = "" + tm.getSimSerialNumber();
			    androidId = "" + android.provider.Settings.Secure.getString(activity.getContentResolver(),
			     		android.provider.Settings.Secure.ANDROID_ID);

			    // The Android ID hash fills the high 64 bits; the low 64 bits put the device ID
			    // hash in the upper half and OR in the SIM serial hash, so the same three inputs
			    // always give the same UUID.
			    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
			    String deviceId = deviceUuid.toString();
			    
			    System.out.println("핸드폰 디바이스 아이디 : " + deviceId );
			    
			    // Unity matches the method name "DevicdID" exactly as spelled here.
			    UnityPlayer.UnitySendMessage(gameObjectName,"DevicdID",deviceId);
	}

}
