/*
 * Reacts to screen-off, screen-on and boot-completed broadcasts and records the last screen state
 * in a shared static flag. Screen-off and boot both start the Behind_the_bar activity. Screen-on
 * only updates the flag.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenStateReceiver extends BroadcastReceiver {
	/**
	 * Starts true, becomes false on screen-off and true again on screen-on; boot-completed leaves
	 * it unchanged.
	 */
	public static boolean wasScreenOn = true;
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            wasScreenOn = false;
            Intent lockIntent = new Intent(context, Behind_the_bar.class);
        	// A receiver's context is not an Activity, so Android needs FLAG_ACTIVITY_NEW_TASK for
        	// startActivity to succeed from here.
        	lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	context.startActivity(lockIntent);
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			// The intent is built but never passed to startActivity, so turning the screen on
			// opens nothing.
			wasScreenOn = true;
			Intent lockIntent = new Intent(context, Behind_the_bar.class);
        	lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	
        	// not to start Unlock
		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			Intent lockIntent = new Intent(context, Behind_the_bar.class);
        	lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	context.startActivity(lockIntent);
		}
		
	}
}
