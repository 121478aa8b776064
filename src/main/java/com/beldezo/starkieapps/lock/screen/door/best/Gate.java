/*
 * Shows a full-screen lock screen above the keyguard, styled as a gate that slides open when the
 * lock image is tapped and closes itself when that animation ends. onCreate reads four boolean
 * settings (lock on, vibration, sound, shortcut bar) from separate preference files. If the lock
 * setting is off, it stops LockScreenService and finishes before any view is looked up. Otherwise
 * it sets up the date, battery text, shortcut buttons and ads, starts the service and subscribes
 * to call-state changes so an off-hook call closes the screen. onDestroy removes the listener,
 * receiver, player and animations that onCreate set up.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Implements AnimationListener so both gate animations report back to onAnimationEnd, which ends
 * the activity.
 */
public class Gate extends Activity implements Animation.AnimationListener {
	MediaPlayer mp;
	RelativeLayout gate;

	ImageView gate1;
	DigitalClock digi;
	Animation slidegate, slidegate1;
	ImageView lock_door, typeSetting, typecam, img_call, img_playstore,
			contacts;
	RelativeLayout bottom_lay;
	TextView digital_clock, battery_txt;
	Vibrator vib;
	Typeface typeface;
	BroadcastReceiver br;
	StateListener phoneStateListener;
	SharedPreferences pref, pref1, pref2, pref3;
	/**
	 * Snapshot of the settings taken once in onCreate; later changes to the preferences apply only
	 * to a newly created activity.
	 */
	Boolean lock_val, vib_val, sound_val, shortcut;
	/**
	 * Held in a field so the load listener can check isLoaded on the same instance and show it.
	 */
	PublisherInterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each setting lives in its own private preference file and reads as false when never
		// written, so an unset lock setting makes this activity stop the service and close.
		pref = getSharedPreferences("MY_SHARED_PREF_lock", Context.MODE_PRIVATE);
		lock_val = pref.getBoolean("SCREEN", false);

		pref1 = getSharedPreferences("MY_SHARED_PREF_vibration",
				Context.MODE_PRIVATE);
		vib_val = pref1.getBoolean("VIBRATION", false);
		pref2 = getSharedPreferences("MY_SHARED_PREF_sound",
				Context.MODE_PRIVATE);
		sound_val = pref2.getBoolean("SOUND", false);
		pref3 = getSharedPreferences("MY_SHARED_PREF_shortcut",
				Context.MODE_PRIVATE);
		shortcut = pref3.getBoolean("SHORTCUT", false);

		// requestWindowFeature has to run before setContentView, so the title and fullscreen
		// window setup comes ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout and ads are loaded only when the lock is on; every findViewById below depends
		// on this layout, so the early return that follows must stay ahead of them.
		if (lock_val) {
			setContentView(R.layout.acty_gate);
			InterstitialAdmob();
			BannerAdmob();
		}

		if (lock_val == false) {
			stopService(new Intent(Gate.this, LockScreenService.class));
			finish();
			return;
		}

		// TYPE_KEYGUARD_DIALOG with FLAG_SHOW_WHEN_LOCKED places this window above the system lock
		// screen, and FLAG_KEEP_SCREEN_ON keeps the display awake while it is shown.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		typeSetting = (ImageView) findViewById(R.id.img_setting);
		typecam = (ImageView) findViewById(R.id.img_cam);
		img_call = (ImageView) findViewById(R.id.img_call);
		img_playstore = (ImageView) findViewById(R.id.img_sms);
		contacts = (ImageView) findViewById(R.id.img_contacts);
		bottom_lay = (RelativeLayout) findViewById(R.id.buttom);

		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		lock_door = (ImageView) findViewById(R.id.img_lock_door);
		gate = (RelativeLayout) findViewById(R.id.img_middle);
		gate1 = (ImageView) findViewById(R.id.img_middle1);

		// Gate sound, started on a tap only when the sound setting is on and released in
		// onDestroy.
		mp = MediaPlayer.create(getBaseContext(), R.raw.gate);

		digi = (DigitalClock) findViewById(R.id.digitalClock1);
		digital_clock = (TextView) findViewById(R.id.digitxt);

		typeface = Typeface.createFromAsset(getAssets(), "metal2.ttf");
		// The date is formatted once as two-digit day, short month name and four-digit year in the
		// device locale, and is not updated while the activity stays open.
		java.util.Calendar cal = java.util.Calendar.getInstance();
		DateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale
				.getDefault());
		String dateString1 = formatter.format(cal.getTime());

		digital_clock.setTypeface(typeface);
		digital_clock.setText(dateString1);

		digital_clock.setTextSize(25);
		digital_clock.setTextColor(Color.WHITE);

		digi.setTypeface(typeface);
		digi.setTextSize(25);
		digi.setTextColor(Color.WHITE);

		// ////////////////////Battery//////////////////////////////////
		battery_txt = (TextView) findViewById(R.id.battery_txt);
		// Shows the level extra of ACTION_BATTERY_CHANGED; because that broadcast is sticky,
		// registering delivers the current level at once, and a missing extra shows as 0%.
		br = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				int level = intent.getIntExtra("level", 0);
				battery_txt.setTypeface(typeface);

				battery_txt.setTextSize(25);
				battery_txt.setTextColor(Color.WHITE);
				battery_txt.setText("Battery: " + String.valueOf(level) + "%");
			}
		};
		registerReceiver(br, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// ////////////////// battery////////////////////////////////
		if (shortcut == true) {
			bottom_lay.setVisibility(View.VISIBLE);
		} else if (shortcut == false) {
			bottom_lay.setVisibility(View.INVISIBLE);
		}
		img_call.setBackgroundResource(R.drawable.receiver_preselector);
		// Each shortcut button follows the same pattern: ACTION_DOWN swaps in the pressed
		// drawable, and ACTION_UP restores the normal one and launches an intent. Returning true
		// consumes ACTION_DOWN, which is what lets ACTION_UP reach this listener.
		img_call.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					img_call.setBackgroundResource(R.drawable.receiver_selector);
					break;
				case MotionEvent.ACTION_UP:
					img_call.setBackgroundResource(R.drawable.receiver_preselector);
					Intent i = new Intent();
					i.setAction(Intent.ACTION_DIAL);
					// An empty tel: URI opens the dialer with no number filled in.
					i.setData(Uri.parse("tel:"));
					startActivity(i);
				default:
					break;
				}

				return true;

			}
		});
		typeSetting.setBackgroundResource(R.drawable.setting_icon);
		typeSetting.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					typeSetting
							.setBackgroundResource(R.drawable.setting_icon_selector);
					break;
				case MotionEvent.ACTION_UP:
					typeSetting.setBackgroundResource(R.drawable.setting_icon);
					startActivityForResult(
							new Intent(Settings.ACTION_SETTINGS), 0);
				default:
					break;
				}

				return true;

			}
		});
		typecam.setBackgroundResource(R.drawable.camera_preselector);
		typecam.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					typecam.setBackgroundResource(R.drawable.camera_selector);
					break;
				case MotionEvent.ACTION_UP:

					typecam.setBackgroundResource(R.drawable.camera_preselector);
					// Opens a camera app through the standard still-image capture action.
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					startActivity(i);
				default:
					break;
				}

				return true;

			}
		});
		img_playstore.setBackgroundResource(R.drawable.moreapp_icon);
		img_playstore.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					img_playstore
							.setBackgroundResource(R.drawable.moreapp_icon_selector);
					break;
				case MotionEvent.ACTION_UP:
					img_playstore
							.setBackgroundResource(R.drawable.moreapp_icon);

					Intent playStore = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
					startActivity(playStore);
				default:
					break;
				}

				return true;

			}
		});
		contacts.setBackgroundResource(R.drawable.contacts_icon);
		contacts.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					contacts.setBackgroundResource(R.drawable.contacts_icon_selector);
					break;
				case MotionEvent.ACTION_UP:
					contacts.setBackgroundResource(R.drawable.contacts_icon);

					// ACTION_PICK on the contacts URI opens the contact list to choose one entry;
					// this local variable hides the contacts field only inside this case.
					Intent contacts = new Intent(
							Intent.ACTION_PICK,
							ContactsContract.Contacts.CONTENT_URI);
					startActivity(contacts);
				default:
					break;
				}

				return true;

			}
		});

		// Both animations use this activity as their listener, so whichever of the two ends first
		// reaches onAnimationEnd and closes the activity.
		slidegate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.animation);
		slidegate.setAnimationListener(this);

		slidegate1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.left_door_animat);
		slidegate1.setAnimationListener(this);

		lock_door.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Only lifting the finger opens the gate; other touch actions still return true
				// and are consumed without effect.
				case MotionEvent.ACTION_UP:
					if (vib_val == true) {
						// The vibration is cut off by vib.cancel() in onAnimationEnd, so it lasts
						// at most as long as the opening animation.
						vib.vibrate(20);
						vib.vibrate(2200);
					}

					gate.startAnimation(slidegate);
					gate1.startAnimation(slidegate1);

					if (sound_val == true) {
						mp.start();
					}
					break;

				}
				return true;
			}
		});

		// finish when started with the kill extra

		if (getIntent() != null
				&& getIntent().hasExtra("kill")) {
			// finish() only marks the activity to close; onCreate keeps running, so the service
			// start and call listener below still happen.
			if (getIntent().getExtras().getInt("kill") == 1) {
				finish();
			}
		}
		// start or stop the lock service and watch the call state
		try {
			// Starts LockScreenService each time the lock screen is created and subscribes
			// StateListener to call-state changes; onDestroy switches that subscription off with
			// LISTEN_NONE.
			if (lock_val == true) {
				startService(new Intent(Gate.this, LockScreenService.class));
				phoneStateListener = new StateListener();
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_CALL_STATE);

			} else {
				stopService(new Intent(Gate.this, LockScreenService.class));

			}
			Log.d("Error", "Find in On create");
		} catch (Exception e) {
			// A failure here is only logged, and the lock screen stays up without the service or
			// the call listener.
			Log.e("Error", "Lock service or call listener not started", e);
		}
	}

        
  /**
   * Looks up adView in acty_gate, so it may only run after setContentView.
   */
  private void BannerAdmob()
	{

	    AdView adView = (AdView)findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	  }
	  
	  /**
	   * Creates and loads the interstitial, then shows it as soon as loading completes, on top of
	   * the lock screen.
	   */
	  private void InterstitialAdmob()
	  {
	    this.interstitialAd = new PublisherInterstitialAd(this);
	    this.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
	    this.interstitialAd.loadAd(adRequest);
	    this.interstitialAd.setAdListener(new AdListener()
	    {
	      public void onAdLoaded()
	      {
	        if (interstitialAd.isLoaded()) {
	          interstitialAd.show();
	        }
	      }
	    });
	  }
	   /**
	    * br is assigned only after mp, vib, gate and gate1, and only when the lock setting is on.
	    * A non-null br therefore means those fields exist, and the early-return path skips this
	    * cleanup.
	    */
	   protected void onDestroy() {
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
		if (br != null) {
			mp.release();
			if (vib_val == true) {
				vib.cancel();
			}

			gate.clearAnimation();
			gate1.clearAnimation();

			unregisterReceiver(br);
		}
		super.onDestroy();
		}
		

		/**
		 * Runs for either gate animation: it stops any vibration and closes the activity, which
		 * leads to onDestroy and its cleanup.
		 */
		public void onAnimationEnd(Animation animation) {
		if (vib_val == true) {
		vib.cancel();
		}
		if (sound_val == true) {
		}
		finish();
		}

		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationStart(Animation animation) {

		}
	// key guard
		@Override
		public void onResume() {
			// On each resume with the lock on, creates a KeyguardLock under the tag keyguard and
			// asks the system to disable its own keyguard while this screen is in use.
			if (lock_val == true) {
				KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
				KeyguardLock kl = km.newKeyguardLock("keyguard");
				kl.disableKeyguard();
			}
			super.onResume();
		}

		/**
		 * Back does nothing, so the screen is left only through the gate gesture, a shortcut, an
		 * off-hook call or the kill extra.
		 */
		@Override
		public void onBackPressed() {
		}
		
		/**
		 * Closes the lock screen when a call goes off hook, that is, when a call is answered or
		 * placed; ringing and idle leave it open.
		 */
		class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
		break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
		System.out.println("call Activity off hook");
		finish();
		break;
		case TelephonyManager.CALL_STATE_IDLE:
		break;
		}
		}
		}

}
