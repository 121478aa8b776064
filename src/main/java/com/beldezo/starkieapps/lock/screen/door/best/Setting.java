/*
 * Settings screen for the lock. It restores four checkboxes and a theme choice from
 * SharedPreferences and keeps the theme radio buttons enabled only while the screen-lock box is
 * checked. The theme index is written to "MY_SHARED_PREF" as soon as a radio button changes, while
 * each checkbox has its own preference file that is written only when the done button is released.
 * On done, a checked screen lock opens the activity for the chosen theme index 0 to 4 and closes
 * this screen; otherwise the screen just closes. Banner and interstitial ads are requested on
 * create.
 */
package com.beldezo.starkieapps.lock.screen.door.best;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class Setting extends Activity {

	/**
	 * Position of the selected theme button within the group. Only the radio group listener sets
	 * it, including when LoadPreferences checks the saved button, provided that button was not
	 * already checked.
	 */
	int checkedIndex;
	
	RadioGroup theme;
	CheckBox cb_screenlock, cb_vibration, cb_sound, cb_shortcuts;
	Button donebt;
	/**
	 * Filled by loadSavedPreferences and used only to set the checkboxes; later changes are read
	 * straight from the checkboxes.
	 */
	Boolean lockval, vibrationval, soundval, shortcut;
	
 	// preference key of the selected theme index
 	final  String KEY_SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";
	PublisherInterstitialAd interstitialAd;
	/**
	 * Repeating timer that keeps the theme buttons in step with the screen-lock checkbox until
	 * onDestroy cancels it.
	 */
	CountDownTimer tm;
 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		BannerAdmob();
		InterstitialAdmob();
		
		donebt = (Button) findViewById(R.id.done_bt);
		// checkBoxes
		cb_screenlock = (CheckBox) findViewById(R.id.screen_lock);
		cb_vibration = (CheckBox) findViewById(R.id.cbvibration);
		cb_sound = (CheckBox) findViewById(R.id.cbsound);
		cb_shortcuts = (CheckBox) findViewById(R.id.cbshortcuts);
		// radiogroup
		theme = (RadioGroup) findViewById(R.id.radioGroup1);
		// Registered before LoadPreferences runs, so restoring the saved button also updates
		// checkedIndex.
		theme.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener);
    	// keeps the theme buttons enabled only while the screen lock is checked
    	tm = new CountDownTimer(500, 300) {
			
			// With a 500 ms run and a 300 ms interval, ticks come right at start and again near
			// 300 ms, so each child's enabled state trails the checkbox by at most about 300 ms.
			public void onTick(long millisUntilFinished) {
				
				if (cb_screenlock.isChecked())
				{
					for (int i = 0; i < theme.getChildCount(); i++) {
						theme.getChildAt(i).setEnabled(true);
						
					}
				} else if (!cb_screenlock.isChecked())
				{
					for (int i = 0; i < theme.getChildCount(); i++) {
						theme.getChildAt(i).setEnabled(false);
					}
				}
				
			}
			
			public void onFinish() {
				
				// Restarting here makes the timer loop for as long as the activity lives.
				tm.start();
			}
		};
		tm.start();
	
		 // Both loaders need the views found above: checkboxes first, then the theme group, whose
		 // restored selection fires the listener.
		 loadSavedPreferences();
		 LoadPreferences();
		
		 
		donebt.setBackgroundResource(R.drawable.ok_button_pre);
		// Swaps between the pressed and normal drawables by hand and does all the saving on
		// release.
		donebt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					donebt.setBackgroundResource(R.drawable.ok_button_selector);
					break;

				case MotionEvent.ACTION_UP:
					donebt.setBackgroundResource(R.drawable.ok_button_pre);
					
					
					// Each flag goes into its own preference file under the key that
					// loadSavedPreferences reads back.
					savePreferences_lock("SCREEN", cb_screenlock.isChecked());
					savePreferences_vibration("VIBRATION", cb_vibration.isChecked());
					savePreferences_sound("SOUND", cb_sound.isChecked());
					savePreferences_shortcut("SHORTCUT", cb_shortcuts.isChecked());
					// The theme decides the target only when the lock is enabled. Indexes 0 to 4
					// map to Behind_the_bar, Gate, Creepydoor, Locker and Window_door; any other
					// index starts nothing and leaves this screen open.
					if (cb_screenlock.isChecked())
					{
						if( checkedIndex== 0)
						{
							Intent intent = new Intent(Setting.this, Behind_the_bar.class);
				 			startActivity(intent);
				 			finish();
							// start() restarts the timer and returns that same non-null
							// CountDownTimer, so the test passes and cancel then stops the loop.
							if (tm.start()!=null) {
								tm.cancel();
								
							}
						
						}
						else if( checkedIndex== 1)
						{
							Intent intent = new Intent(Setting.this, Gate.class);
				 			startActivity(intent);
				 			finish();
							if (tm.start()!=null) {
								tm.cancel();
								
							}
						
					
						}
					
						else if( checkedIndex== 2)
						{
							Intent intent = new Intent(Setting.this, Creepydoor.class);
				 			startActivity(intent);
				 			finish();
							if (tm.start()!=null) {
								tm.cancel();
								
							}
						
					
						}
						else if( checkedIndex== 3)
						{
							Intent intent = new Intent(Setting.this, Locker.class);
				 			startActivity(intent);
				 			finish();
							if (tm.start()!=null) {
								tm.cancel();
								
							}
						
					
						}
					
						else if( checkedIndex== 4)
						{
							Intent intent = new Intent(Setting.this, Window_door.class);
				 			startActivity(intent);
				 			finish();
							if (tm.start()!=null) {
								tm.cancel();
								
							}
						
					
						}
					}else {
						// With the screen lock unchecked, no lock activity is opened; the screen
						// only closes.
						finish();
						if (tm.start()!=null) {
							tm.cancel();
							
						}
					}
				// ACTION_UP falls through to here. Other actions, such as move, change nothing.
				default:
					break;
				}
				// Consuming every touch event means the button's normal click handling never runs,
				// so all behaviour lives in this listener.
				return true;
			}
		});

	}
	@Override
	protected void onDestroy() {
		// Without this cancel, onFinish would keep restarting the timer and ticks would touch
		// views after destruction.
		tm.cancel();
		super.onDestroy();
	}

	/**
	 * Loads a banner into the layout's adView using a default request.
	 */
	private void BannerAdmob() {
		
		
		// Banner Admob Code start
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		// Banner Admob Code End

	}
	 /**
	  * Builds an interstitial and begins loading it. The listener shows the ad as soon as loading
	  * finishes, so it appears over the settings screen each time the activity is created.
	  */
	 private void InterstitialAdmob() 
	    {
		
		
			
			
			// Create the interstitial
			interstitialAd = new PublisherInterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			
			PublisherAdRequest adRequest1 = new PublisherAdRequest.Builder().build();
		
			// Begin loading your interstitial
			interstitialAd.loadAd(adRequest1);
			
			
			
			interstitialAd.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});
			
			// End Interstitial code *******

	
		
	  }
	
	/**
	 * Converts the checked view id to a child position and saves it at once. Example: checking the
	 * third button gives index 2, which stays saved even if done is never pressed and later opens
	 * Creepydoor.
	 */
	RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged (RadioGroup radioGroup, int checkedId)
		
		{
			RadioButton checkedRadioButton = (RadioButton)theme.findViewById(checkedId);
			checkedIndex = theme.indexOfChild(checkedRadioButton);
			SavePreferences(KEY_SAVED_RADIO_BUTTON_INDEX, checkedIndex);
		}
	};
	 /**
	  * commit writes synchronously before returning, so the index is stored before a restart can
	  * read it.
	  */
	 private void SavePreferences(String key, int value){
	        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF",
	                MODE_PRIVATE);
	        SharedPreferences.Editor editor = sharedPreferences.edit();
	        editor.putInt(key, value);
	        editor.commit();
	    }

	    private void LoadPreferences(){
	        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF",
	                MODE_PRIVATE);
	        // If nothing has been saved, the default 0 selects the first theme button.
	        int savedRadioIndex = sharedPreferences.getInt(KEY_SAVED_RADIO_BUTTON_INDEX, 0);
	        RadioButton savedCheckedRadioButton = (RadioButton)theme.getChildAt(savedRadioIndex);
	        savedCheckedRadioButton.setChecked(true);
	    	
	    }
	    /**
	     * Each checkbox reads its own preference file, and every value defaults to true, so on
	     * first launch all four boxes start checked.
	     */
	    private void loadSavedPreferences() {
	    	
	    	
	        SharedPreferences sharedPreferences_lock = getSharedPreferences("MY_SHARED_PREF_lock",
	                MODE_PRIVATE);
	        SharedPreferences sharedPreferences_vibration = getSharedPreferences("MY_SHARED_PREF_vibration",
	                MODE_PRIVATE);
	        SharedPreferences sharedPreferences_sound = getSharedPreferences("MY_SHARED_PREF_sound",
	                MODE_PRIVATE);
	        SharedPreferences sharedPreferences_shortcut = getSharedPreferences("MY_SHARED_PREF_shortcut",
	                MODE_PRIVATE);
	        
	        lockval = sharedPreferences_lock.getBoolean("SCREEN", true);
	        vibrationval = sharedPreferences_vibration.getBoolean("VIBRATION", true);
	        soundval = sharedPreferences_sound.getBoolean("SOUND", true);
	        shortcut = sharedPreferences_shortcut.getBoolean("SHORTCUT", true);
	        
	        if (lockval) {
				cb_screenlock.setChecked(true);
				
				
			} else
				cb_screenlock.setChecked(false);
	        
	        if (vibrationval) {
				cb_vibration.setChecked(true);
				
			} else
				cb_vibration.setChecked(false);
	        
	        if (soundval) {
				cb_sound.setChecked(true);
			
			} else
				cb_sound.setChecked(false);
	        
	        if (shortcut) {
				cb_shortcuts.setChecked(true);
	        } else
	        	cb_shortcuts.setChecked(false);
	       
	    	
	    }
	    /**
	     * The file name and the caller's key ("SCREEN") must match those in loadSavedPreferences,
	     * or the saved value will not be read back.
	     */
	    private void savePreferences_lock (String key, boolean value)
		    {
		        SharedPreferences sharedPreferences_lock = getSharedPreferences("MY_SHARED_PREF_lock",
		                MODE_PRIVATE);
		        SharedPreferences.Editor edit = sharedPreferences_lock.edit();
		        edit.putBoolean(key, value);
		        edit.commit();
		        
		    }

		    /**
		     * Pairs with "MY_SHARED_PREF_vibration" and the key "VIBRATION" used in
		     * loadSavedPreferences.
		     */
		    private void savePreferences_vibration (String key, boolean value)
		    {
		        SharedPreferences sharedPreferences_vibration = getSharedPreferences("MY_SHARED_PREF_vibration",
		                MODE_PRIVATE);
		        SharedPreferences.Editor edit = sharedPreferences_vibration.edit();
		        edit.putBoolean(key, value);
		        edit.commit();
		        
		    }

		    /**
		     * Pairs with "MY_SHARED_PREF_sound" and the key "SOUND" used in loadSavedPreferences.
		     */
		    private void savePreferences_sound (String key, boolean value)
		    {
		        SharedPreferences sharedPreferences_sound = getSharedPreferences("MY_SHARED_PREF_sound",
		                MODE_PRIVATE);
		        SharedPreferences.Editor edit = sharedPreferences_sound.edit();
		        edit.putBoolean(key, value);
		        edit.commit();
		        
		    }
		    
		    /**
		     * Pairs with "MY_SHARED_PREF_shortcut" and the key "SHORTCUT" used in
		     * loadSavedPreferences.
		     */
		    private void savePreferences_shortcut (String key, boolean value)
		    {
		        SharedPreferences sharedPreferences_shortcut = getSharedPreferences("MY_SHARED_PREF_shortcut",
		                MODE_PRIVATE);
		        SharedPreferences.Editor edit = sharedPreferences_shortcut.edit();
		        edit.putBoolean(key, value);
		        edit.commit();
		        
		    }
		    
    
	    
    
    
    
}
