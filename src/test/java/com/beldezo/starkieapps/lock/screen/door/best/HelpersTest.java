/*
 * Checks two helpers. Constants.initialize loads the default shared preferences into static fields
 * and falls back to defaults for keys the test leaves unwritten. Behind_the_bar.CancelNotification
 * removes just the notification with the given id.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void constantsReadTheDefaultPreferencesAndANotificationIsCancelledById() {
		Context context = RuntimeEnvironment.getApplication();
		// Only the vibrate, lock and lock-style keys are written, and commit() stores them
		// synchronously so initialize reads them on the next line.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Constants.VIBRATE_KEY, false)
				.putBoolean(Constants.SET_LOCK_KEY, true).putString(Constants.LOCK_STYLE_KEY, "3").commit();
		Constants.initialize(context);
		assertFalse(Constants.isVibrate);
		// isSound, unlockMode and alarmCount are never written here, so these asserts pin their
		// fallback values.
		assertTrue(Constants.isSound);
		assertTrue(Constants.isSetAsLockScreen);
		assertEquals("3", Constants.defaultIndex);
		assertEquals("1", Constants.unlockMode);
		assertEquals("3", Constants.alarmCount);

		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications.notify(7, new Notification());
		// A second notification is posted so the size check shows that only id 7 is cancelled and
		// the others stay.
		notifications.notify(8, new Notification());
		Behind_the_bar.CancelNotification(context, 7);
		assertEquals(1, shadowOf(notifications).size());
		assertNull(shadowOf(notifications).getNotification(7));
	}
}
