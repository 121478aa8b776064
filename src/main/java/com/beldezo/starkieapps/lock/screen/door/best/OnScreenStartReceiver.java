/*
 * Listens for broadcasts and reacts only to screen-on, which it passes to startTheActivity. That
 * method gets the alarm service and compares Constants.defaultIndex with "1". getRecevier hands
 * out one shared receiver instance.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnScreenStartReceiver extends BroadcastReceiver {
    public static OnScreenStartReceiver mReceiver = null;

    /**
     * Creates the receiver on the first call and returns that same static instance on every later
     * call.
     */
    public static OnScreenStartReceiver getRecevier() {
        if (mReceiver == null) {
            mReceiver = new OnScreenStartReceiver();
        }
        return mReceiver;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            startTheActivity(context);
        }
    }

    public void startTheActivity(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Constants.defaultIndex.equals("1")) {
        }
    }
}
