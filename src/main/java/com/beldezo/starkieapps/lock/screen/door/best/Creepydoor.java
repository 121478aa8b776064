/*
 * Shows a door-themed lock screen above the system keyguard when the saved lock setting is on;
 * otherwise it stops LockScreenService and closes at once. onCreate reads three saved flags,
 * builds the clock, date, battery and shortcut views, loads ads, starts the service and registers
 * a call-state listener. Releasing the handle rotates it, plays sounds if enabled and starts the
 * door animation. The end of that animation finishes the activity, and so does a call going off
 * hook. onDestroy releases the players and the receiver only when br shows that setup got past the
 * lock check.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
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

/**
 * Implements AnimationListener so the door animation can report its end to this activity, which
 * then closes the lock screen.
 */
public class Creepydoor extends Activity implements Animation.AnimationListener
{
    TextView digital_clock;
    RelativeLayout date_time;
    Animation anim;
    /**
     * Read once in onCreate, each from its own preference file and each defaulting to false; the
     * boxed values are auto-unboxed wherever they are tested.
     */
    Boolean lock_val,sound_val,shortcut;
    SharedPreferences pref,pref1,pref2;
    /**
     * mp plays the creaking door and mp1 the latch; both are created in onCreate after the lock
     * check and released in onDestroy.
     */
    MediaPlayer mp,mp1;
    RelativeLayout bottom_lay;
    Animation latchanim;
    DigitalClock digi;
    Typeface typeface;
    Button open;
    ImageView img_call,img_playstore,typeSetting,typecam,contacts;
    TextView  battery_txt;
    /**
     * Non-null only when onCreate got past the lock check, so onDestroy uses it to tell whether
     * the players and views were ever set up.
     */
    BroadcastReceiver br;
    StateListener phoneStateListener;
    ImageView door;
    PublisherInterstitialAd interstitialAd;
    RotateAnimation animm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no saved value every flag is false, so a first start before the lock is enabled
        // finishes immediately.
        pref = getSharedPreferences("MY_SHARED_PREF_lock", Context.MODE_PRIVATE);
        lock_val = pref.getBoolean("SCREEN", false);

        pref1 = getSharedPreferences("MY_SHARED_PREF_sound", Context.MODE_PRIVATE);
        sound_val= pref1.getBoolean("SOUND", false);

        pref2 = getSharedPreferences("MY_SHARED_PREF_shortcut", Context.MODE_PRIVATE);
        shortcut = pref2.getBoolean("SHORTCUT", false);

        // Must come before setContentView, which the Android window API requires for feature
        // requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout and both ads load only when the lock is enabled.
        if(lock_val) {
            setContentView(R.layout.creepy_activity);
            InterstitialAdmob();
            BannerAdmob();
            }

        // Stops the service and returns before any findViewById call, which would find nothing
        // without the layout.
        if(!lock_val) {
            stopService(new Intent(this, LockScreenService.class));
            finish();
            return;
        }

        // The keyguard window type plus these flags let the activity draw over the locked screen
        // and keep the display on while shown.
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        typeSetting= (ImageView) findViewById(R.id.img_setting);
        typecam= (ImageView) findViewById(R.id.img_cam);
        img_call= (ImageView) findViewById(R.id.img_call);
        img_playstore= (ImageView) findViewById(R.id.img_sms);
        contacts= (ImageView) findViewById(R.id.img_contacts);
        battery_txt= (TextView) findViewById(R.id.battery_txt);
        bottom_lay=(RelativeLayout)findViewById(R.id.buttom);

        mp1 = MediaPlayer.create(getBaseContext(),R.raw.latch);
        date_time=(RelativeLayout)findViewById(R.id.bgrl);
        // The listener set here is this activity, so only this animation reaches onAnimationEnd
        // and closes the screen.
        anim =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.animation);
        anim.setAnimationListener(this);

        mp = MediaPlayer.create(Creepydoor.this,R.raw.creakingdoor);
        latchanim =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.latch_anim);
        door= (ImageView) findViewById(R.id.imageView1);
        open= (Button) findViewById(R.id.handlebt);
        digi=(DigitalClock) findViewById(R.id.digitalClock1);
        digital_clock = (TextView) findViewById(R.id.digitxt);
        typeface = Typeface.createFromAsset(getAssets(), "metal2.ttf");

        // The date is formatted once at creation as a two-digit day, short month name and
        // four-digit year; the DigitalClock beside it updates the time on its own.
        final Calendar calendar = Calendar.getInstance();
        final String date = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(calendar.getTime());
        digital_clock.setTypeface(typeface);
        digital_clock.setText(date);
        digital_clock.setTextSize(25);
        digital_clock.setTextColor(Color.BLACK);

        digi.setTypeface(typeface);
        digi.setTextSize(20);
        digi.setTextColor(Color.BLACK);

        br = new BroadcastReceiver()

        {

            @Override
            public void onReceive(Context context, Intent intent)

            {

                // The raw EXTRA_LEVEL value is shown as-is with a percent sign, so a level of 57
                // reads "Battery: 57%"; a missing extra gives 0.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                battery_txt.setTypeface(typeface);
                battery_txt.setTextSize(25);
                battery_txt.setTextColor(Color.BLACK);
                battery_txt.setText("Battery: " + String.valueOf(level) + "%");

            }

        };

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // right after registering and the text fills in at once.
        registerReceiver(br, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // INVISIBLE hides the shortcut row but keeps its space in the layout.
        if(shortcut == true){

            bottom_lay.setVisibility(View.VISIBLE);
        }else if(shortcut == false)
        {
            bottom_lay.setVisibility(View.INVISIBLE);
        }
        // Only ACTION_UP acts; returning true for every event consumes the down, so the up is
        // delivered to this listener.
        open.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Turns the handle from 0 to 30 degrees around a pivot at x = 0 pixels and
                        // 70% of its height, over 500 ms; fill-after keeps it turned when done.
                        animm = new RotateAnimation(0f, 30f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.7f);
                        animm.setInterpolator(new LinearInterpolator());
                        animm.setDuration(500);
                        animm.setFillEnabled(true);      //Enable Fill after animation
                        animm.setFillAfter(true);
                        open.startAnimation(animm);
                        if(sound_val) {
                            mp1.start();
                        }
                        // The sounds start alongside this animation, and its end closes the
                        // activity through onAnimationEnd.
                        date_time.startAnimation(anim);
                        if(sound_val) {
                            mp.start();
                        }
                    break;

                    default:
                        break;
                }
                return true;
            }
        });

        img_call.setBackgroundResource(R.drawable.receiver_preselector);
        // Each shortcut icon follows the same pattern: the down event swaps in the pressed
        // drawable, and the up event restores the normal one and launches the target.
        img_call.setOnTouchListener(new OnTouchListener() {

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
                        i.setData(Uri.parse("tel:"));
                        startActivity(i);
                        break;
                }
                return true;
            }
        });
        typeSetting.setBackgroundResource(R.drawable.setting_icon);
        typeSetting.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        typeSetting.setBackgroundResource(R.drawable.setting_icon_selector);
                        break;
                    case MotionEvent.ACTION_UP:
                        typeSetting.setBackgroundResource(R.drawable.setting_icon);
                        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        break;
                }
                return true;
            }
        });
        typecam.setBackgroundResource(R.drawable.camera_preselector);
        typecam.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        typecam.setBackgroundResource(R.drawable.camera_selector);
                        break;
                    case MotionEvent.ACTION_UP:
                        typecam.setBackgroundResource(R.drawable.camera_preselector);
                        Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivity(i);
                        break;
                }
                return true;
            }
        });
        img_playstore.setBackgroundResource(R.drawable.moreapp_icon);
        img_playstore.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        img_playstore.setBackgroundResource(R.drawable.moreapp_icon_selector);
                        break;
                    case MotionEvent.ACTION_UP:
                        img_playstore.setBackgroundResource(R.drawable.moreapp_icon);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                        break;
                }
                return true;
            }
        });
        contacts.setBackgroundResource(R.drawable.contacts_icon);
        contacts.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        contacts.setBackgroundResource(R.drawable.contacts_icon_selector);
                        break;
                    case MotionEvent.ACTION_UP:
                        contacts.setBackgroundResource(R.drawable.contacts_icon);
                        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivity(i);
                        break;
                }
                return true;
            }
        });

        // finish() does not return, so the service start and call listener below still run for a
        // kill request.
        if (getIntent() != null && getIntent().hasExtra("kill")
                && getIntent().getExtras().getInt("kill") == 1)
        {
            finish();
        }

        // Any exception from starting the service or registering the listener is logged and the
        // lock screen stays up.
        try {

            if(lock_val) {

                startService(new Intent(this, LockScreenService.class));
                phoneStateListener = new StateListener();
                TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
                // Call-state changes are delivered to StateListener.onCallStateChanged.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }else {
                stopService(new Intent(this, LockScreenService.class));
            }

            Log.d("Error", "Find in On create");
        }catch (Exception e)
        {
            Log.e("Error", "Lock service or call listener not started", e);
        }
    }

    /**
     * Needs the creature layout, so it is called only after setContentView.
     */
    private void BannerAdmob() {
        AdView adView = (AdView)findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * The interstitial shows as soon as it finishes loading, so it appears over the lock screen
     * whenever the ad arrives.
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

    // Closes the lock screen once a call goes off hook
    class StateListener extends PhoneStateListener {
        /**
         * Only CALL_STATE_OFFHOOK is handled; ringing and idle states leave the lock screen in
         * place.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            super.onCallStateChanged(state, incomingNumber);
            switch(state){
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("call Activity off hook");
                    finish();
                    break;
            }
        }
    };

    /**
     * Players are stopped only when sound is on, matching the only case in which the touch handler
     * started them.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if(animation == anim)
        {
            if(sound_val) {
                mp1.stop();
                mp.stop();
            }
        }

        // Runs for any animation reporting here, and only anim has this listener, so the door
        // animation ending is what closes the lock screen.
        finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onResume() {
        // Each time the activity resumes with the lock enabled, the system keyguard is disabled so
        // this screen takes its place.
        if(lock_val) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
            lock.disableKeyguard();
        }
        super.onResume();
    }

    // Back is ignored while the lock screen is shown
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy()
    {
        // LISTEN_NONE detaches the listener that onCreate registered, so call events no longer
        // reach a destroyed activity.
        if(phoneStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // When onCreate returned early, br, the players and the views were never set, so this
        // block is skipped.
        if(br != null) {
            mp1.release();
            mp.release();

            date_time.clearAnimation();
            open.clearAnimation();
            unregisterReceiver(br);
        }
        super.onDestroy();



    }
}
