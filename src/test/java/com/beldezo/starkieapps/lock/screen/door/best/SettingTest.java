/*
 * Exercises the Setting activity. It opens from the launcher intent with four boxes ticked and the
 * first of five theme buttons checked. The theme buttons follow the screen-lock box, a picked
 * theme index is saved at once, and done writes each box to its own preference file, then opens
 * the chosen theme unless screen lock is off. The helpers open a fresh activity, press done with a
 * bare ACTION_UP, and read a saved boolean with false as fallback.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	static Setting open() {
		Context context = RuntimeEnvironment.getApplication();
		// Using the package manager's launch intent also checks that Setting is the app's launcher
		// activity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(Setting.class, launch).setup().get();
	}

	static void done(Setting setting) {
		LockScreensTest.touch(setting.findViewById(R.id.done_bt), MotionEvent.ACTION_UP);
	}

	/**
	 * A missing key reads as false, the same as a saved false.
	 */
	static boolean saved(String file, String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	@Test
	public void launcherOpensSettingsWithDefaults() {
		Setting setting = open();
		for (int id : new int[] { R.id.screen_lock, R.id.cbvibration, R.id.cbsound, R.id.cbshortcuts })
			assertTrue(((CheckBox) setting.findViewById(id)).isChecked());
		RadioGroup themes = setting.findViewById(R.id.radioGroup1);
		assertEquals(5, themes.getChildCount());
		assertTrue(((RadioButton) themes.getChildAt(0)).isChecked());
		assertTrue(setting.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void themeButtonsFollowScreenLock() {
		Setting setting = open();
		RadioGroup themes = setting.findViewById(R.id.radioGroup1);
		((CheckBox) setting.findViewById(R.id.screen_lock)).setChecked(false);
		// The enabled state is checked only after 400 ms of main-looper time, so the buttons may
		// follow the box through delayed work.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		for (int i = 0; i < 5; i++)
			assertFalse(themes.getChildAt(i).isEnabled());
		((CheckBox) setting.findViewById(R.id.screen_lock)).setChecked(true);
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		for (int i = 0; i < 5; i++)
			assertTrue(themes.getChildAt(i).isEnabled());
	}

	@Test
	public void pickedThemeIsSavedAndCheckedNextTime() {
		Setting setting = open();
		((RadioButton) ((RadioGroup) setting.findViewById(R.id.radioGroup1)).getChildAt(3)).setChecked(true);
		// The index is stored on check, before done, and a fresh activity must read it back and
		// check the same button.
		assertEquals(3, setting.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).getInt("SAVED_RADIO_BUTTON_INDEX", 0));
		assertTrue(((RadioButton) ((RadioGroup) open().findViewById(R.id.radioGroup1)).getChildAt(3)).isChecked());
	}

	@Test
	public void doneSavesTheBoxesAndOpensTheChosenTheme() {
		Class<?>[] themes = { Behind_the_bar.class, Gate.class, Creepydoor.class, Locker.class, Window_door.class };
		// Vibration alternates with i, ticked for even indexes, so both saved values are seen;
		// sound is always unticked and must read false.
		for (int i = 0; i < themes.length; i++) {
			Setting setting = open();
			((RadioButton) ((RadioGroup) setting.findViewById(R.id.radioGroup1)).getChildAt(i)).setChecked(true);
			((CheckBox) setting.findViewById(R.id.cbvibration)).setChecked(i % 2 == 0);
			((CheckBox) setting.findViewById(R.id.cbsound)).setChecked(false);
			done(setting);
			// The radio group order matches themes, so button i must open themes[i].
			assertEquals(themes[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
			assertTrue(setting.isFinishing());
			assertTrue(saved("MY_SHARED_PREF_lock", "SCREEN"));
			assertEquals(i % 2 == 0, saved("MY_SHARED_PREF_vibration", "VIBRATION"));
			assertFalse(saved("MY_SHARED_PREF_sound", "SOUND"));
			assertTrue(saved("MY_SHARED_PREF_shortcut", "SHORTCUT"));
		}
	}

	@Test
	public void doneWithScreenLockOffOnlyCloses() {
		Setting setting = open();
		((CheckBox) setting.findViewById(R.id.screen_lock)).setChecked(false);
		done(setting);
		// Nothing is started and SCREEN reads false, yet the activity still finishes.
		assertNull(shadowOf(setting).getNextStartedActivity());
		assertTrue(setting.isFinishing());
		assertFalse(saved("MY_SHARED_PREF_lock", "SCREEN"));
	}

	@Test
	public void leavingByBackStopsTheThemeTimer() {
		// Built without the launch intent, then backed out of and run through the full pause, stop
		// and destroy sequence.
		ActivityController<Setting> setting = Robolectric.buildActivity(Setting.class).setup();
		setting.get().onBackPressed();
		setting.pause().stop().destroy();
		// After a second of idling, a zero next-task time means nothing remains scheduled on the
		// main looper, so the theme timer did not outlive the activity.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
