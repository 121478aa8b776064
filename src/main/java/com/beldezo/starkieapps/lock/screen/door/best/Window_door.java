/*
 * Shows a full-screen lock screen drawn as a window with two doors and a latch, along with the
 * date, a clock, the battery level, ads and optional shortcut buttons. onCreate reads three
 * preference flags. If the lock flag is off, it stops LockScreenService and closes at once;
 * otherwise it builds the views, wires the touch listeners, registers a battery receiver and a
 * call-state listener, and starts the service. Releasing the latch plays the door animations, and
 * the end of a door animation closes the activity, which is the normal way to unlock. onResume
 * turns off the system keyguard when no secure lock is set, and onDestroy undoes what onCreate
 * registered.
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
import android.os.Bundle;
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
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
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
 * Acts as its own AnimationListener for all three loaded animations, so onAnimationEnd receives
 * each of them and tells them apart by identity.
 */
public class Window_door extends Activity implements Animation.AnimationListener {

    BroadcastReceiver br;
    StateListener phoneStateListener;
    Animation leftdooranim, rightdooranim, latchanim;
    ImageView rightdoor, latch, typecam, typeSetting, img_call, img_playstore, contacts;
    RelativeLayout Leftdoor, bottom_lay, right;
    /**
     * mp holds the latch sound and mp1 the window sound; both are created in onCreate and released
     * in onDestroy.
     */
    MediaPlayer mp, mp1;
    DigitalClock digi;
    Typeface typeface;
    TextView digital_clock, battery_txt;
    PublisherInterstitialAd interstitialAd;
    /**
     * Preference flags read once in onCreate; each defaults to false when its key was never
     * written, so with no saved lock value the screen closes right away.
     */
    Boolean lock_val, sound_val, shortcut;
    SharedPreferences pref, pref1, pref2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        pref = getSharedPreferences("MY_SHARED_PREF_lock", MODE_PRIVATE);
        lock_val = pref.getBoolean("SCREEN", false);

        pref1 = getSharedPreferences("MY_SHARED_PREF_sound", MODE_PRIVATE);
        sound_val = pref1.getBoolean("SOUND", false);

        pref2 = getSharedPreferences("MY_SHARED_PREF_shortcut", MODE_PRIVATE);
        shortcut = pref2.getBoolean("SHORTCUT", false);

        // Both window requests come before setContentView, since a title feature cannot be
        // requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (lock_val) {
            setContentView(R.layout.activity_window);
            BannerAdmob();
            InterstitialAdmob();
        }
        // The early return skips all later setup, so br, the players and the views stay null;
        // onDestroy relies on br being null to skip releasing them.
        if (!lock_val) {
            stopService(new Intent(this, LockScreenService.class));
            finish();
            return;
        }

        // Places this window with the keyguard, lets it show while the device is locked and keeps
        // the display on while it is visible.
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        typeSetting = (ImageView) findViewById(R.id.img_setting);
        typecam = (ImageView) findViewById(R.id.img_cam);
        img_call = (ImageView) findViewById(R.id.img_call);
        img_playstore = (ImageView) findViewById(R.id.img_sms);
        contacts = (ImageView) findViewById(R.id.img_contacts);

        bottom_lay = (RelativeLayout) findViewById(R.id.buttom);
        Leftdoor = (RelativeLayout) findViewById(R.id.left_pane);
        rightdoor = (ImageView) findViewById(R.id.img_right_pane);
        right = (RelativeLayout) findViewById(R.id.right_pane);
        latch = (ImageView) findViewById(R.id.img_latch);
        mp = MediaPlayer.create(getBaseContext(), R.raw.latch);
        mp1 = MediaPlayer.create(getBaseContext(), R.raw.window);

        digi = (DigitalClock) findViewById(R.id.digitalClock1);

        // All three animations report to this activity, so whichever door animation ends first
        // triggers finish in onAnimationEnd.
        leftdooranim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_door_animat);
        rightdooranim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation);
        latchanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.latch_anim);


        leftdooranim.setAnimationListener(Window_door.this);
        rightdooranim.setAnimationListener(Window_door.this);
        latchanim.setAnimationListener(Window_door.this);


        digital_clock = (TextView) findViewById(R.id.digitxt);
        typeface = Typeface.createFromAsset(getAssets(), "metal2.ttf");

        // The date is formatted once at creation as a two-digit day, a short month name in the
        // default locale and a four-digit year; it does not update while the screen stays open,
        // unlike the DigitalClock.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String date = simpleDateFormat.format(calendar.getTime());
        digital_clock.setTypeface(typeface);
        digital_clock.setText(date);
        digital_clock.setTextSize(22.0f);
        digital_clock.setTextColor(Color.WHITE);

        digi.setTypeface(typeface);
        digi.setTextSize(22.0f);
        digi.setTextColor(Color.WHITE);

        // Receiver methode..........
        battery_txt = (TextView) findViewById(R.id.battery_txt);

        // Shows the raw "level" extra with a percent sign, using 0 if the extra is missing; a
        // level of 85 displays as "Battery:" on one line and "85%" on the next.
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra("level", 0);
                battery_txt.setTypeface(typeface);
                battery_txt.setTextSize(25.0f);
                battery_txt.setTextColor(Color.WHITE);
                battery_txt.setText("Battery: \n" + String.valueOf(level) + "%");


            }
        };
        // Battery-changed is a sticky broadcast, so the receiver gets the current value right
        // after registering, and the text is filled before the first change.
        registerReceiver(br, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Receiver methode  End..........

        if (shortcut) {

            // INVISIBLE, not GONE, keeps the shortcut bar's space in the layout, so other views
            // stay in place when shortcuts are off.
            bottom_lay.setVisibility(View.VISIBLE);
        } else if (!shortcut) {

            bottom_lay.setVisibility(View.INVISIBLE);
        }


        latch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_UP acts, so the doors open when the finger lifts; returning true for
                // every event, ACTION_DOWN included, is what keeps the rest of the gesture coming
                // to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:


                        if (sound_val) {
                            mp.start();
                        }
                        // Rotates the latch from 0 to 30 degrees over 300 ms about a pivot at the
                        // view's left edge and 70% of its height; fill-after leaves it at 30
                        // degrees when the rotation ends.
                        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 30f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0.7f);
                        rotateAnim.setInterpolator(new LinearInterpolator());
                        rotateAnim.setDuration(300);
                        rotateAnim.setFillEnabled(true);
                        rotateAnim.setFillAfter(true);
                        latch.startAnimation(rotateAnim);

                        // Both doors start together; rotateAnim has no listener, so only these
                        // door animations lead to finish.
                        Leftdoor.startAnimation(leftdooranim);
                        right.startAnimation(rightdooranim);

                        if (sound_val) {
                            mp1.start();
                        }
                        break;
                }
                return true;
            }
        });

        // Each shortcut button follows the same pattern: ACTION_DOWN swaps in the pressed
        // drawable, and ACTION_UP restores the normal one and launches an intent. Here an empty
        // tel: URI opens the dialer with no number filled in.
        img_call.setBackgroundResource(R.drawable.receiver_preselector);
        img_call.setOnTouchListener(new View.OnTouchListener() {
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
        // ..................................................................................................
        typeSetting.setBackgroundResource(R.drawable.setting_icon);
        typeSetting.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        typeSetting.setBackgroundResource(R.drawable.setting_icon_selector);
                        break;
                    case MotionEvent.ACTION_UP:

                        typeSetting.setBackgroundResource(R.drawable.setting_icon);


                        // Opens the system settings screen with request code 0.
                        Intent i = new Intent(Settings.ACTION_SETTINGS);
                        Window_door.this.startActivityForResult(i, 0);


                        break;
                }
                return true;
            }
        });
        // ..................................................................................................
        typecam.setBackgroundResource(R.drawable.camera_preselector);
        typecam.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        typecam.setBackgroundResource(R.drawable.camera_selector);
                        break;
                    case MotionEvent.ACTION_UP:

                        typecam.setBackgroundResource(R.drawable.camera_preselector);

                        // Opens a camera app through the image-capture action without passing an
                        // output location.
                        Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivity(i);


                        break;
                }
                return true;
            }
        });
        // ..................................................................................................
        img_playstore.setBackgroundResource(R.drawable.moreapp_icon);
        img_playstore.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        img_playstore.setBackgroundResource(R.drawable.moreapp_icon_selector);
                        break;
                    case MotionEvent.ACTION_UP:

                        img_playstore.setBackgroundResource(R.drawable.moreapp_icon);

                        // Opens a fixed store web link through ACTION_VIEW, so any app that claims
                        // that link can handle it.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));

                        break;
                }
                return true;
            }
        });
        // ..................................................................................................
        contacts.setBackgroundResource(R.drawable.contacts_icon);
        contacts.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        contacts.setBackgroundResource(R.drawable.contacts_icon_selector);
                        break;
                    case MotionEvent.ACTION_UP:

                        contacts.setBackgroundResource(R.drawable.contacts_icon);


                        // ACTION_PICK on the contacts URI shows the contact list; the chosen
                        // contact is not read back here.
                        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivity(i);


                        break;
                }
                return true;
            }
        });
        // ............................................................................................
        if ((getIntent() != null) && (getIntent().hasExtra("kill"))) {
            if (getIntent().getExtras().getInt("kill") == 1) {
                finish();
            }
        }


        try {


            // Starts LockScreenService and registers the call-state listener; any exception from
            // these calls is logged rather than ending onCreate.
            if (lock_val) {
                startService(new Intent(this, LockScreenService.class));
                // close the lock screen once a call goes off hook
                phoneStateListener = new StateListener();
                TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } else {
                stopService(new Intent(this, LockScreenService.class));
            }
            Log.d("Error", "Find in On create");
        } catch (Exception ex) {
            Log.e("Error", "Lock service or call listener not started", ex);
        }
    }

    /**
     * Loads a banner into the layout's AdView with a default request. It needs the layout to be
     * set, which is why onCreate calls it only after setContentView.
     */
    private void BannerAdmob() {
        AdView ad = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

    }

    /**
     * Creates and loads an interstitial; the listener shows it as soon as it loads, so the
     * full-screen ad appears over the lock screen without any user action.
     */
    private void InterstitialAdmob() {
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Both branches finish the activity. The players are stopped only after the right door's
        // animation and only when sound is on, since that is the only case in which they were
        // started.
        if (animation == rightdooranim) {
            if (sound_val) {
                mp.stop();
                mp1.stop();
            }

            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onResume() {

        // isKeyguardSecure is false when no PIN, pattern or password is set. In that case the
        // system keyguard is disabled so this screen alone stands in front of the device; a secure
        // keyguard is left in place.
        if (lock_val) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (!keyguardManager.isKeyguardSecure()) {
                KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("keyguard");
                keyguardLock.disableKeyguard();
            }
        }

        super.onResume();
    }


    // Disable Back key
    @Override
    public void onBackPressed() {

    }


    /**
     * CALL_STATE_OFFHOOK means a call is being dialed, is active or is on hold; closing here gets
     * the lock screen out of the way of the call UI. Other states are ignored.
     */
    class StateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("call Activity off hook");
                    finish();

                    break;

            }
        }
    }


    //........................... ON DESTROY METHODE.......................

    @Override
    protected void onDestroy() {

        // LISTEN_NONE stops call-state callbacks; the null check covers an onCreate that returned
        // or threw before creating the listener.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // br is assigned only after the players and views exist, so its presence guards releasing
        // the players, clearing the animations and unregistering the receiver.
        if (br != null) {
            mp.release();
            mp1.release();
            latch.clearAnimation();
            rightdoor.clearAnimation();
            Leftdoor.clearAnimation();

            /*
            Receiver unregister
             */

            unregisterReceiver(br);
        }
        super.onDestroy();
    }

}
