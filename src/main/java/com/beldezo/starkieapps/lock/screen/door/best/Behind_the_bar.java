/*
 * Shows a themed lock screen that is dismissed by tapping a lock icon. The tap plays a rotate
 * animation on the lock. When it ends, a slide-down animation runs on the main panels, and when
 * that ends the activity finishes. onCreate reads the lock, vibration, sound and shortcut flags
 * and a saved style index, each from its own preference file. It inflates its own layout only when
 * locking is on and the index is 0; otherwise it hands over to another style activity or just
 * finishes. While locking is on it keeps LockScreenService running and closes itself when a call
 * goes off hook.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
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
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class Behind_the_bar extends Activity implements AnimationListener {
	ImageView typecam, lock, typeSetting;
	Animation rotate, animSideDown;
	MediaPlayer mp, mp1;
	BroadcastReceiver br;
	RelativeLayout bottom_lay, datetime,datemetal_lay;
	TextView digital_clock, battery_txt;
	ImageView img_call, contacts, img_playstore;
	Vibrator vibrat;
	ImageView imgPoster;
	DigitalClock digi;
	Typeface typeface;
	/**
	 * Copied from preferences once in onCreate, so changes to the stored values take effect only
	 * the next time the activity is created.
	 */
	Boolean vib_val, sound_val, shortcut;
	/**
	 * One preference file per flag; each key defaults to false when absent.
	 */
	SharedPreferences pref, pref1, pref2, pref3;
	Boolean lock_val;
	StateListener phoneStateListener;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pref = getSharedPreferences("MY_SHARED_PREF_lock", Context.MODE_PRIVATE);
		lock_val = pref.getBoolean("SCREEN", false);
		pref1 = getSharedPreferences("MY_SHARED_PREF_vibration", Context.MODE_PRIVATE);
		vib_val = pref1.getBoolean("VIBRATION", false);
		pref2 = getSharedPreferences("MY_SHARED_PREF_sound", Context.MODE_PRIVATE);
		sound_val = pref2.getBoolean("SOUND", false);
		pref3 = getSharedPreferences("MY_SHARED_PREF_shortcut", Context.MODE_PRIVATE);
		shortcut = pref3.getBoolean("SHORTCUT", false);
		prefs = this.getSharedPreferences("MY_SHARED_PREF",
				Context.MODE_PRIVATE);
		// The saved style index picks which lock screen is shown: 0 keeps this activity, 1 to 4
		// redirect to another style, and any other value matches none of the branches below.
		index = prefs.getInt(KEY_SAVED_RADIO_BUTTON_INDEX,0);
		// requestWindowFeature has to be called before setContentView, so it comes ahead of the
		// layout branch.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Example: SCREEN true with index 2 starts Creepydoor and finishes this activity, while
		// SCREEN false finishes without showing anything.
		if (lock_val && index==0){
			setContentView(R.layout.behind_the_bar);
			BannerAdmob();
			InterstitialAdmob();
		}else if(lock_val && index==1){
			Intent click = new Intent(this, Gate.class);
			startActivity(click);
			finish();
		}
		else if(lock_val && index==2){
			Intent click = new Intent(this, Creepydoor.class);
			startActivity(click);
			finish();
		}else if(lock_val && index==3){
			Intent click = new Intent(this, Locker.class);
			startActivity(click);
			finish();
		}else if(lock_val && index==4){
			Intent click = new Intent(this, Window_door.class);
			startActivity(click);
			finish();
		}else if(!lock_val){
			finish();
		}
		// This depends only on lock_val, so it also runs for the redirect branches; a failure is
		// logged and onCreate carries on.
		try {
			if (lock_val == true) {
				startService(new Intent(this, LockScreenService.class));
				phoneStateListener = new StateListener();
				TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_CALL_STATE);
			} else {
				stopService(new Intent(this, LockScreenService.class));
			}
			Log.d("Error", "Find in On create");
		} catch (Exception e) {
			Log.e("Error", "Lock service or call listener not started", e);
		}
		// Branches that already called finish() stop here, before any view lookup or listener
		// setup.
		if (isFinishing()) {
			return;
		}
		typeSetting = (ImageView) findViewById(R.id.img_setting);
		typecam = (ImageView) findViewById(R.id.img_cam);
		img_call = (ImageView) findViewById(R.id.img_call);
		img_playstore = (ImageView) findViewById(R.id.img_sms);
		contacts = (ImageView) findViewById(R.id.img_contacts);

		mp = MediaPlayer.create(getBaseContext(), R.raw.metal_door);
		mp1 = MediaPlayer.create(getBaseContext(), R.raw.doorlock);

		vibrat = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		imgPoster = (ImageView) findViewById(R.id.imgLogo);
		lock = (ImageView) findViewById(R.id.lock);
		bottom_lay = (RelativeLayout) findViewById(R.id.buttom);
		datetime = (RelativeLayout) findViewById(R.id.datetimerl);
		digi = (DigitalClock) findViewById(R.id.digitalClock1);
		datemetal_lay = (RelativeLayout) findViewById(R.id.datemetalrl);
		// INVISIBLE hides the shortcut bar but keeps its layout space.
		if (shortcut == true) {
			bottom_lay.setVisibility(View.VISIBLE);
		} else if (shortcut == false) {
			bottom_lay.setVisibility(View.INVISIBLE);
		}
		// These window settings let the window show over the system keyguard and keep the screen
		// on while it is displayed.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		digital_clock = (TextView) findViewById(R.id.digitxt);
		// The date text is set once at creation and does not change if the day rolls over while
		// shown; the DigitalClock below keeps the time current.
		final Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy",
				Locale.getDefault());
		String formattedDate = sdf.format(c.getTime());

		typeface = Typeface.createFromAsset(getAssets(), "asqualt.ttf");
		digital_clock.setTypeface(typeface);
		digital_clock.setText(formattedDate);

		digital_clock.setTextSize(20);
		digital_clock.setTextColor(Color.WHITE);
		digi.setTypeface(typeface);
		digi.setTextSize(20);
		digi.setTextColor(Color.WHITE);

		battery_txt = (TextView) findViewById(R.id.battery_txt);
		// ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current level right after
		// registering and again on each change; a missing level extra shows as 0. It is
		// unregistered in onDestroy.
		br = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				int percent = intent.getIntExtra("level", 0);
				battery_txt.setTypeface(typeface);
				battery_txt.setTextSize(20);
				battery_txt.setTextColor(Color.WHITE);
				battery_txt.setText("Battery: " + String.valueOf(percent) + "%");
			}
		};
		registerReceiver(br, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		img_call.setBackgroundResource(R.drawable.receiver_preselector);
		// Every shortcut button uses the same pattern: ACTION_DOWN swaps in the pressed drawable,
		// and ACTION_UP restores the normal one and launches the target. Returning true consumes
		// the DOWN, so the view goes on to receive the UP.
		img_call.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					img_call.setBackgroundResource(R.drawable.receiver_selector);
					break;
				}
				case MotionEvent.ACTION_UP: {
					img_call.setBackgroundResource(R.drawable.receiver_preselector);

					Intent i = new Intent();
					i.setAction(Intent.ACTION_DIAL);
					// An empty tel: URI opens the dialer with no number filled in.
					i.setData(Uri.parse("tel:"));
					startActivity(i);
					break;
				}
				}
				return true;
			}
		});

		typeSetting.setBackgroundResource(R.drawable.setting_icon);
		typeSetting.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					typeSetting.setBackgroundResource(R.drawable.setting_icon_selector);
					break;
				}
				case MotionEvent.ACTION_UP: {
					typeSetting.setBackgroundResource(R.drawable.setting_icon);

					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivityForResult(intent, 0);

					break;
				}
				}
				return true;
			}
		});

		typecam.setBackgroundResource(R.drawable.camera_preselector);
		typecam.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					typecam.setBackgroundResource(R.drawable.camera_selector);
					break;
				}
				case MotionEvent.ACTION_UP: {
					typecam.setBackgroundResource(R.drawable.camera_preselector);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startActivity(intent);
					break;
				}
				}
				return true;
			}
		});

		img_playstore.setBackgroundResource(R.drawable.moreapp_icon);
		img_playstore.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					img_playstore.setBackgroundResource(R.drawable.moreapp_icon_selector);
					break;
				}
				case MotionEvent.ACTION_UP: {
					img_playstore.setBackgroundResource(R.drawable.moreapp_icon);
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
					 startActivity(i);
					break;
				}
				}
				return true;
			}
		});
		
		contacts.setBackgroundResource(R.drawable.contacts_icon);
		contacts.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					contacts.setBackgroundResource(R.drawable.contacts_icon_selector);
					break;
				}
				case MotionEvent.ACTION_UP: {
					contacts.setBackgroundResource(R.drawable.contacts_icon);
					Intent i= new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
		            startActivity(i);
					break;
				}
				}
				return true;
			}
		});

		// Both animations report to this activity's AnimationListener methods, which chain rotate
		// into the slide-down and then finish.
		animSideDown = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.sequential);
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		animSideDown.setAnimationListener(this);
		rotate.setAnimationListener(this);

		// Only ACTION_UP on the lock starts unlocking; the click sound mp1 starts here and is
		// stopped when rotate ends.
		lock.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP: {
					lock.startAnimation(rotate);
					if (sound_val == true) {
						mp1.start();

					}
					break;
				}
				}
				return true;
			}
		});

		// An intent whose kill extra equals 1 closes the activity only after the service, the call
		// listener and the battery receiver have been set up, so onDestroy still has those to
		// release.
		if (getIntent() != null) {
			if (getIntent().hasExtra("kill"))
				if (getIntent().getExtras().getInt("kill") == 1)
					finish();
		}
	}

	// Admob method
	private void BannerAdmob() {
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	PublisherInterstitialAd interstitialAd;

	/**
	 * The interstitial is shown as soon as it finishes loading, so it appears over the lock screen
	 * each time the index-0 layout is created.
	 */
	private void InterstitialAdmob() {

		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}

	/**
	 * A static helper that cancels the notification with the given id through the caller's
	 * context.
	 */
	public static void CancelNotification(Context ctx, int notifyId) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager nMgr = (NotificationManager) ctx
				.getSystemService(ns);
		nMgr.cancel(notifyId);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// When rotate ends, the click sound stops, every panel slides down, and the vibration and
		// door sound start while they move; bottom_lay is animated only when shortcuts are on.
		if (animation == rotate) {
			if (sound_val == true) {
				mp1.stop();
			}
			datemetal_lay.startAnimation(animSideDown);
			lock.startAnimation(animSideDown);
			imgPoster.startAnimation(animSideDown);
			datetime.startAnimation(animSideDown);
			if (shortcut == true) {
				bottom_lay.startAnimation(animSideDown);
			}

			if (vib_val == true) {
				vibrat.vibrate(20);
				vibrat.vibrate(2200);
			}
			if (sound_val == true) {
				mp.start();
			}
		}
		// When the slide-down ends, the door sound and vibration stop and the activity closes,
		// which is what unlocks the screen.
		if (animation == animSideDown) {
			if (sound_val == true) {
				mp.stop();

			}
			if (vib_val == true) {
				vibrat.cancel();
			}
			finish();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public void onResume() {

		// While locking is on, each resume disables the system keyguard through a KeyguardLock
		// tagged with the KEYGUARD_SERVICE string.
		if (lock_val == true) {
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock lock = keyguardManager
					.newKeyguardLock(KEYGUARD_SERVICE);
			lock.disableKeyguard();
		}
		super.onResume();
	}

	/**
	 * The empty body swallows Back, so the back key cannot dismiss the lock screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		// The call listener exists only when lock_val was true in onCreate; LISTEN_NONE detaches
		// it.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
		// br is set only after onCreate passes the isFinishing check, and by then the media
		// players, vibrator and views have also been assigned.
		if (br != null) {
			unregisterReceiver(br);
			mp.release();
			mp1.release();
			if (vib_val == true) {
				vibrat.cancel();
			}
			if (shortcut == true) {
				bottom_lay.clearAnimation();
			}
			datemetal_lay.clearAnimation();
			lock.clearAnimation();
			datetime.clearAnimation();
			imgPoster.clearAnimation();
		}
		super.onDestroy();
	}

	class StateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			// Going off hook closes the lock screen so the call screen can be reached; other call
			// states are ignored.
			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("call Activity off hook");
				finish();
				break;
			}
		}
	};
	
	/**
	 * Style index read from MY_SHARED_PREF in onCreate; 0 means this screen.
	 */
	int index;
	final String KEY_SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";
	SharedPreferences prefs;
}
