/*
 * Covers how the app reaches its lock screens. A running LockScreenService turns each SCREEN_OFF
 * broadcast into a Behind_the_bar launch, and Behind_the_bar forwards to the theme index saved in
 * MY_SHARED_PREF. A lock flag saved false closes every screen and stops the service, and
 * BOOT_COMPLETED starts the service. Flags are written through LockScreensTest.save before any
 * activity reads them.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	/**
	 * Set for each test instance, after Robolectric has created that test's application.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * theme is a position in LockScreensTest.THEMES; shortcuts are always saved on.
	 */
	void chooseTheme(boolean lock, int theme) {
		LockScreensTest.save(lock, true);
		app.getSharedPreferences("MY_SHARED_PREF", 0).edit().putInt("SAVED_RADIO_BUTTON_INDEX", theme).commit();
	}

	@Test
	public void screenOffOpensTheLockScreenWhileTheServiceRuns() {
		LockScreenService service = Robolectric.buildService(LockScreenService.class).create().get();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Behind_the_bar.class.getName(), started.getComponent().getClassName());
		// The launch comes from a non-activity context, so FLAG_ACTIVITY_NEW_TASK must be set.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// After onDestroy, a further SCREEN_OFF must start nothing, so the service has to drop its
		// receiver there.
		service.onDestroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void metalBarsHandOverToTheChosenTheme() {
		Class<?>[] themes = LockScreensTest.THEMES;
		// Starts at 1 because index 0 names Behind_the_bar itself.
		for (int i = 1; i < themes.length; i++) {
			chooseTheme(true, i);
			ActivityController<Behind_the_bar> bars = Robolectric.buildActivity(Behind_the_bar.class).setup();
			assertEquals(themes[i].getName(), shadowOf(bars.get()).getNextStartedActivity().getComponent().getClassName());
			assertTrue(bars.get().isFinishing());
			bars.pause().stop().destroy();
			// Even a screen that forwards and finishes at once must stop listening for calls once
			// destroyed.
			assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getEventFlags());
		}
	}

	@Test
	public void lockSwitchedOffClosesAndStopsTheService() {
		chooseTheme(false, 0);
		for (Class<?> theme : LockScreensTest.THEMES) {
			ActivityController<Activity> screen = LockScreensTest.screen(theme, new Intent());
			assertTrue(screen.get().isFinishing());
			assertNull(shadowOf(screen.get()).getNextStartedActivity());
			// Each pass consumes one stopped-service record, so every theme must stop the service
			// itself.
			assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void bootStartsTheLockService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
