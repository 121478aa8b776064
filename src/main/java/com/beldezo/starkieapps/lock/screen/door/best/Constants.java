/*
 * Holds preference key names and static settings fields that initialize fills from the default
 * shared preferences, so other code can read the settings without a Context.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

public class Constants {
	public static final String UNLOCK_MODE_KEY = "unlock_mode_index";
	public static final String LOCK_STYLE_KEY = "lock_style_index";
	public static final String VIBRATE_KEY = "vibrate_checkbox";
	public static final String SOUND_KEY = "sound_checkbox";
	public static final String KEYS_KEY = "keys_checkbox";
	public static final String ALARM_KEY = "alarm_checkbox";
	public static final String SET_LOCK_KEY = "set_lock_checkbox";

	public static boolean isSound, isVibrate, isShowKeyButton, isSetAsLockScreen,
			isAlarmOn, isAlarm;

	public static String unlockMode, defaultIndex, alarmCount;

	/**
	 * This must run before the static flags are read; until then the booleans are false and the
	 * strings null. Defaults are vibrate, sound and keys on, lock and alarm off, style and mode
	 * "1", and alarm count "3".
	 */
	public static void initialize(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		isVibrate = prefs.getBoolean(VIBRATE_KEY, true);
		isSound = prefs.getBoolean(SOUND_KEY, true);
		isShowKeyButton = prefs.getBoolean(KEYS_KEY, true);
		isSetAsLockScreen = prefs.getBoolean(SET_LOCK_KEY, false);
		defaultIndex = prefs.getString(LOCK_STYLE_KEY, "1");
		unlockMode = prefs.getString(UNLOCK_MODE_KEY, "1");
		isAlarm = prefs.getBoolean(ALARM_KEY, false);
		alarmCount = prefs.getString("alarm_count_index", "3");
	}

	public static Bitmap myBitmap = null;
	public static Drawable wallpaper;
	public static Behind_the_bar menuActivity;
}
