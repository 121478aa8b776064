/*
 * Drives the five lock-screen activities in THEMES under Robolectric. Before each test, every
 * MediaPlayer source gets fixed media info, and lock, vibration, sound and shortcut flags are
 * written to separate preference files. Each test then builds an activity through screen or open,
 * feeds it touches, broadcasts or call-state changes, and checks finishing, started intents,
 * vibration, text and cleanup. The helpers are static because LockServiceTest and SettingTest
 * reuse save, screen, touch and THEMES.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

	/**
	 * Order matters: LockServiceTest maps a saved theme index onto this array by position, so
	 * index 0 must stay Behind_the_bar.
	 */
	static final Class<?>[] THEMES = { Behind_the_bar.class, Gate.class, Creepydoor.class, Locker.class, Window_door.class };

	@Before
	public void settings() {
		// Gives every data source a 100 ms duration and no prepare delay, so players the screens
		// create can be prepared under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		save(true, true);
	}

	/**
	 * Each flag is committed synchronously so the next activity reads it. Vibration and sound are
	 * always saved true, and a test that needs sound off overwrites it afterwards.
	 */
	static void save(boolean lock, boolean shortcut) {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("MY_SHARED_PREF_lock", 0).edit().putBoolean("SCREEN", lock).commit();
		context.getSharedPreferences("MY_SHARED_PREF_vibration", 0).edit().putBoolean("VIBRATION", true).commit();
		context.getSharedPreferences("MY_SHARED_PREF_sound", 0).edit().putBoolean("SOUND", true).commit();
		context.getSharedPreferences("MY_SHARED_PREF_shortcut", 0).edit().putBoolean("SHORTCUT", shortcut).commit();
	}

	/**
	 * The cast is unchecked because THEMES holds Class<?>. setClass retargets the caller's intent,
	 * keeping extras such as kill, and setup() runs the activity through create and resume.
	 */
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> screen(Class<?> theme, Intent intent) {
		return Robolectric.buildActivity((Class<Activity>) theme, intent.setClass(RuntimeEnvironment.getApplication(), theme)).setup();
	}

	static Activity open(Class<?> theme, Intent intent) {
		return screen(theme, intent).get();
	}

	/**
	 * Sends one event at (1,1) with no meta state. A caller passing ACTION_UP triggers up-handlers
	 * without any preceding ACTION_DOWN.
	 */
	static void touch(View view, int action) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
	}

	/**
	 * The screen must still be open after setup and finishing after the up-touch. The three-second
	 * idle runs delayed main-looper tasks, so a finish posted after a short delay still counts.
	 */
	static Activity unlock(Class<?> theme, int control) {
		Activity activity = open(theme, new Intent());
		assertFalse(activity.isFinishing());
		touch(activity.findViewById(control), MotionEvent.ACTION_UP);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(activity.isFinishing());
		return activity;
	}

	/**
	 * Reads the vibration length recorded by the shadow vibrator for the application's Vibrator
	 * service.
	 */
	static long vibrated() {
		return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void metalBarsUnlockFromTheLock() {
		Behind_the_bar bars = (Behind_the_bar) unlock(Behind_the_bar.class, R.id.lock);
		// The bars and the gate expect 2200 ms of vibration after unlocking; the other three
		// themes leave vibration unchecked.
		assertEquals(2200, vibrated());
		// The date label must be two digits, a space, one non-space word, a space and four digits.
		assertTrue(((TextView) bars.findViewById(R.id.digitxt)).getText().toString().matches("\\d\\d \\S+ \\d{4}"));
	}

	@Test
	public void gateUnlocksFromItsLock() {
		unlock(Gate.class, R.id.img_lock_door);
		assertEquals(2200, vibrated());
	}

	@Test
	public void creepyDoorUnlocksFromItsHandle() {
		unlock(Creepydoor.class, R.id.handlebt);
	}

	@Test
	public void lockerUnlocksFromItsKnob() {
		unlock(Locker.class, R.id.imageView6);
	}

	@Test
	public void windowUnlocksFromItsLatch() {
		unlock(Window_door.class, R.id.img_latch);
	}

	@Test
	public void shortcutBarOpensItsFiveIntents() {
		// The three arrays are parallel: the icon at index i must use pressed[i] as its background
		// resource and start an intent with actions[i].
		int[] icons = { R.id.img_call, R.id.img_setting, R.id.img_cam, R.id.img_sms, R.id.img_contacts };
		int[] pressed = { R.drawable.receiver_selector, R.drawable.setting_icon_selector, R.drawable.camera_selector,
				R.drawable.moreapp_icon_selector, R.drawable.contacts_icon_selector };
		String[] actions = { Intent.ACTION_DIAL, Settings.ACTION_SETTINGS, MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_VIEW, Intent.ACTION_PICK };
		for (Class<?> theme : THEMES) {
			Activity activity = open(theme, new Intent());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.buttom).getVisibility());
			for (int i = 0; i < icons.length; i++) {
				View icon = activity.findViewById(icons[i]);
				touch(icon, MotionEvent.ACTION_DOWN);
				assertEquals(pressed[i], shadowOf(icon.getBackground()).getCreatedFromResId());
				touch(icon, MotionEvent.ACTION_UP);
				// getNextStartedActivity consumes the intent, so each pass sees only the one
				// started by its own icon.
				Intent started = shadowOf(activity).getNextStartedActivity();
				assertEquals(theme.getName(), actions[i], started.getAction());
				// Index 0 expects an empty tel: URI, index 3 a store developer page and index 4
				// the contacts content URI; settings and camera are checked by action alone.
				if (i == 0)
					assertEquals(Uri.parse("tel:"), started.getData());
				if (i == 3)
					assertTrue(started.getData().toString().startsWith("https://play.google.com/store/apps/developer?id="));
				if (i == 4)
					assertEquals(ContactsContract.Contacts.CONTENT_URI, started.getData());
			}
		}
		// With shortcuts saved off, every theme keeps the bar INVISIBLE rather than GONE, so its
		// layout space is still taken.
		save(true, false);
		for (Class<?> theme : THEMES)
			assertEquals(View.INVISIBLE, open(theme, new Intent()).findViewById(R.id.buttom).getVisibility());
	}

	@Test
	public void batteryLevelIsShown() {
		for (Class<?> theme : THEMES) {
			Activity activity = open(theme, new Intent());
			// Only the level extra is sent; idling delivers the broadcast, and Window_door alone
			// breaks the line after the label.
			activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
			ShadowLooper.idleMainLooper();
			String expected = theme == Window_door.class ? "Battery: \n42%" : "Battery: 42%";
			assertEquals(expected, ((TextView) activity.findViewById(R.id.battery_txt)).getText().toString());
		}
	}

	@Test
	public void callOffHookAndKillExtraCloseButBackDoesNot() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		for (Class<?> theme : THEMES) {
			Activity activity = open(theme, new Intent());
			// Back must not close any theme. An off-hook call state must close it without any
			// looper idling, and the state is reset to idle before the next theme.
			activity.onBackPressed();
			assertFalse(activity.isFinishing());
			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
			assertTrue(theme.getName(), activity.isFinishing());
			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
			// A kill extra in the launch intent finishes the screen during setup.
			assertTrue(open(theme, new Intent().putExtra("kill", 1)).isFinishing());
		}
	}

	@Test
	public void destroyedLockScreensStopListeningForCallsAndReleaseTheirPlayers() {
		Context context = RuntimeEnvironment.getApplication();
		// Sound is saved off, yet the Behind_the_bar players mp and mp1 must still reach END once
		// destroyed.
		context.getSharedPreferences("MY_SHARED_PREF_sound", 0).edit().putBoolean("SOUND", false).commit();
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		for (Class<?> theme : THEMES) {
			ActivityController<Activity> screen = screen(theme, new Intent());
			screen.pause().stop().destroy();
			// LISTEN_NONE after destroy shows that each theme unregisters its call-state listener
			// from the shared TelephonyManager.
			assertEquals(theme.getName(), PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
			if (theme == Behind_the_bar.class) {
				assertEquals(ShadowMediaPlayer.State.END, shadowOf(((Behind_the_bar) screen.get()).mp).getState());
				assertEquals(ShadowMediaPlayer.State.END, shadowOf(((Behind_the_bar) screen.get()).mp1).getState());
			}
		}
	}
}
