/*
 * On each broadcast it receives, it reads a flag from its own preference file, which defaults to
 * true when unset, and starts LockScreenService when the flag is true.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences(
				"AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
		boolean first = prefs.getBoolean("MY_SHARED_PREF_lock",true);
		if (first) {
			Intent i = new Intent(context, LockScreenService.class);
			context.startService(i);
		}
	}

}
