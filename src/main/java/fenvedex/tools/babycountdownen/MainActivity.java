/*
 * Shows a live countdown from now to a date and time read from the default shared preferences,
 * refreshed once a second, and opens the app's other screens. onCreate reads every setting and
 * picks the modern table or the classic layout in setCDStyle. It then applies the theme and starts
 * a background thread whose ticks post updateTextView to the UI thread. onResume calls onCreate
 * again, so settings changed on other screens show when the user returns. Interstitial ads sit in
 * front of the quote and list screens unless a purchase flag is stored, and sharing renders the
 * layout to a PNG offered through a FileProvider URI once storage permissions are granted.
 */
package fenvedex.tools.babycountdownen;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class MainActivity extends Activity {
	TextView phrase;
	TextView until;
	TextView days;
	TextView months;
	TextView seconds;
	TextView names;
	TextView eventdateTV;
	TextView hours;
	TextView minutes;
	TextView weeks;
	TextView lweeks;
	TextView ldays;
	TextView lhours;
	TextView lmins;
	TextView lmonths;
	TextView lsecs;
	TextView congrats;

	ImageView infobutton;
	ImageView pbutton;
	ImageView settingsbutton;
	ImageView sharebutton;
	ImageView qbutton;
	ImageView lbutton;
	ImageView wbutton;
	ImageView bgImage;
	ImageView menu;

	RelativeLayout relbg;
	RelativeLayout relstyle;
	RelativeLayout relheader;
	RelativeLayout viewclassic;
	RelativeLayout viewtoConvert;
	TableLayout viewmodern;

	String couple;
	String appname;
	String monthname;
	/**
	 * Milliseconds the timer thread sleeps between refreshes; onCreate sets it to 1000.
	 */
	int sleeptime;
	SharedPreferences sP;
	boolean purchase;
	/**
	 * 0 selects the modern table layout and 1 the classic layout; setCDStyle assigns the countdown
	 * views only for these two values.
	 */
	int countdownstyle;
	int day;
	int month;
	int year;
	int hour;
	int minute;
	int totalHours;
	/**
	 * Hold the values last shown; only updateTextView writes them.
	 */
	int totalMins;
	int totalSecs;
	/**
	 * Built in onCreate from the stored year, month, day, hour and minute, and read by every timer
	 * tick.
	 */
	LocalDateTime eventDate;
	/**
	 * showWeeks through showMins choose which units updateTextView shows; hiding one makes the
	 * next smaller unit, if shown, count the full span instead of a remainder.
	 */
	boolean showWeeks;
	boolean showDays;
	boolean showHours;
	boolean showMins;
	boolean showSecs;
	Bitmap screenshot;
	int themeID;
	/**
	 * Drawable resource id of the theme background, set by setBackgroundTheme and reused by
	 * startSharing.
	 */
	int bg;
	Context context;
	InterstitialAd inter;
	ProgressDialog progressDialog;
	int MY_PERMISSIONS_REQUEST_STORAGE;

	InterstitialAd inter1;
	InterstitialAd inter2;

	//AdMob
	LinearLayout adContainerView;
	AdView adView;
	/**
	 * Set to true by the listeners from setUpInterstitialAd once an ad has loaded; the click
	 * handlers show an ad only when its flag is true.
	 */
	boolean inter1IsLoaded = false;
	boolean inter2IsLoaded = false;
	/**
	 * Kept in a field so a rerun of onCreate and onDestroy can interrupt the running loop.
	 */
	Thread timerThread;


	@Override
			protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = this;
		sP = PreferenceManager.getDefaultSharedPreferences(this);
		adContainerView = findViewById(R.id.adContainer);
		appname = "babycountdown";
		sleeptime = 1000;
		MobileAds.initialize(this, getString(R.string.appID));

		//style
		countdownstyle = sP.getInt("style", 0);
		showWeeks = sP.getBoolean("showWeeks", true);
		showDays = sP.getBoolean("showDays", true);
		showHours = sP.getBoolean("showHours", true);
		showMins = sP.getBoolean("showMins", true);
		showSecs = sP.getBoolean("showSecs", true);
		couple = sP.getString("name", "");
		//date
		year = sP.getInt("year", 2020);
		// LocalDateTime below expects months 1 to 12, so the stored month must be 1-based; with no
		// keys stored the event is 1 January 2020 at midnight.
		month = sP.getInt("month", 1);
		day = sP.getInt("day", 1);
		hour = sP.getInt("hour", 0);
		minute = sP.getInt("minute", 0);
		monthname = sP.getString("monthname", "");
		themeID = sP.getInt("theme", 0);

		viewtoConvert = findViewById(R.id.wrapper);
		viewclassic = findViewById(R.id.relcountdown);
		viewmodern = findViewById(R.id.tablecountdown);

		bgImage = findViewById(R.id.bgimage);
		relbg = findViewById(R.id.relbg);
		relstyle = findViewById(R.id.relstylecontainer);
		relheader = findViewById(R.id.relheadline);
		infobutton = findViewById(R.id.infobutton);
		pbutton = findViewById(R.id.pbutton);
		settingsbutton = findViewById(R.id.settingsbutton);
		sharebutton = findViewById(R.id.sharebutton);
		qbutton = findViewById(R.id.qbutton);
		lbutton = findViewById(R.id.listbutton);

		names = findViewById(R.id.name);
		until = findViewById(R.id.until);
		congrats = findViewById(R.id.congrats);
		eventdateTV = findViewById(R.id.date);
		adView = findViewById(R.id.adView);
		lweeks = findViewById(R.id.labelweeks);
		ldays = findViewById(R.id.labeldays);
		lhours = findViewById(R.id.labelhours);
		lmins = findViewById(R.id.labelmins);

		//App rater
		if(sP.getBoolean("wantsToRateApp", true)) {
			// Prompts for a rating through AppRate after 3 days from install and at least 1
			// launch, until a dialog button stores wantsToRateApp as false.
			rateAppRequest(false, 3, 1);
		}

		//-----
		eventdateTV.setText(monthname +" " + day + ", " + year);

		// Must run before setTextColor and updateTextView, because it assigns the weeks, days,
		// hours and minutes views they use.
		setCDStyle();

		// Either stored flag drops both interstitials; with them null, the list and quote buttons
		// open their screens directly.
		boolean purchase2017 = sP.getBoolean("purchased2017", false);
		boolean purchase2020 = sP.getBoolean("premium", false);

		if(purchase2017 || purchase2020) {
			inter1 = null;
			inter2 = null;
		}else {
			// New ads start unloaded; their listeners set the flags again.
			inter1IsLoaded = inter2IsLoaded = false;
			inter1 = setUpInterstitialAd(1, QuoteActivity.class);
			inter2 = setUpInterstitialAd(2, ToDoList.class);
		}



		//Admob Banner
		//---------
		adContainerView.post(new Runnable() {
			@Override
			public void run() {

				// Posted to the container's queue, so it runs after onCreate returns; the banner
				// checks purchased2020, a key separate from the two checked above.
				boolean purchase = sP.getBoolean("purchased2020", false);

				if (!purchase) {
					loadBanner();
				}
			}
		});


		//-------

		setBackgroundTheme();
		setTextColor();

		//--
        until.setText(sP.getString("cdphrase", getResources().getString(R.string.cdphrase)));

		relheader.setBackgroundResource(Misc.getHeaderColorBG(themeID, context));

		// Joda throws IllegalFieldValueException if the stored fields form no valid date, such as
		// day 31 in month 4.
		eventDate = new LocalDateTime(year, month, day, hour, minute);
		// First paint here, so numbers show before the first tick a second later.
		updateTextView(eventDate);
		// Ticks every sleeptime ms (1000). View updates are posted to the UI thread, because views
		// may only be touched there. An interrupt ends the loop; the previous run's thread is
		// ended here, because onResume reruns onCreate.
		if (timerThread != null) timerThread.interrupt();
		timerThread = new Thread(){
			public void run(){
				try{
					// Thread.sleep throws InterruptedException when the thread is interrupted,
					// which leaves the loop through the empty catch.
					while(!isInterrupted()){
						Thread.sleep(sleeptime);
						runOnUiThread(new Runnable() {
							public void run() {
								updateTextView(eventDate);
							}
						});
					}
				}catch (InterruptedException e){
				}
			}
		};
		timerThread.start();

		//share button


		sharebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both storage permissions must already be granted to share at once; otherwise the
				// request result arrives in onRequestPermissionsResult, which shares on a grant.
				if((ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

					startSharing();
				} else {
					askForPermission();
				}
			}
		});

		pbutton.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
        		Intent intent = new Intent(v.getContext(), PregnancyActivity.class);
        		startActivity(intent);
	        }
	    });

		lbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                if (inter2 != null&& inter2IsLoaded == true) {
                	inter2.show();
				} else {
                    Intent intent = new Intent(v.getContext(), ToDoList.class);
                    startActivity(intent);
				}
			}
		});

        infobutton.setOnClickListener(new View.OnClickListener(){

        	@Override
        	public void onClick(View v) {
        		Intent intent = new Intent(v.getContext(), Info.class);
        		startActivity(intent);
        	}
        });

        settingsbutton.setOnClickListener(new View.OnClickListener() {

    		@Override
	        public void onClick(View v) {
    			Intent intent = new Intent(v.getContext(), Settings.class);
    			startActivity(intent);
	        }
    	});

			qbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same pattern as the list button, with QuoteActivity opened by the ad's close
					// listener.
					if (inter1 != null && inter1IsLoaded == true) {

						inter1.show();
					} else {

						Intent intent = new Intent(v.getContext(), QuoteActivity.class);
						startActivity(intent);
					}
				}
			});
	}

	//-----------

	private void loadBanner() {
		// Replaces the adView found in the layout with one built in code, so getScreenshot hides
		// the banner actually on screen.
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.adIDadaptive));

		// Clears any earlier child so the container holds only this banner.
		adContainerView.removeAllViews();
		adContainerView.addView(adView);

		AdSize adSize = getAdSize();
		// The size has to be set before loadAd is called.
		adView.setAdSize(adSize);

		// Start loading the ad in the background.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private AdSize getAdSize() {
		// Determine the screen width to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = outMetrics.widthPixels;

		// Converts pixels to dp; for example, 1080 pixels at density 3.0 gives an ad width of 360.
		int adWidth = (int) (adWidthPixels / density);

		// Returns an anchored adaptive size for that width in the current orientation, with the
		// height chosen by the ads library.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

		private void startSharing () {
			// Paints the theme background onto the wrapper before capture, because the window
			// background from setBackgroundTheme is not drawn into a view's drawing cache.
			viewtoConvert.setBackgroundResource(bg);
			Bitmap screenshot = getScreenshot(relbg);

			File dir = new File(context.getExternalCacheDir() + "MyCountdown.png");

			// A write failure is logged and toasted, and nothing is shared.
			try {
				FileOutputStream fos = new FileOutputStream(String.valueOf(dir));
				// PNG is lossless, so the quality value 100 has no effect.
				screenshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(context, "The image could not be saved.", Toast.LENGTH_SHORT).show();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(context, "The image could not be saved.", Toast.LENGTH_SHORT).show();
				return;
			}

			// getUriForFile throws IllegalArgumentException unless this authority matches a
			// declared FileProvider whose configured paths cover the file.
			Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", dir);

			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.putExtra(Intent.EXTRA_TEXT, "Download " + getResources().getString(R.string.app_name) + " for Android: " + Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()) + "\nDownload Baby Countdown for iPhone: " + Uri.parse("https://itunes.apple.com/us/app/baby-countdown-2017/idYOUR_APP_ID"));
			// Lets the app picked in the chooser read the content URI without storage permission
			// of its own.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(intent, "Share with"));
	}

	private void setCDStyle() {

		// Modern style hides the classic layout and gives each value cell the theme's cell
		// background.
		if (countdownstyle == 0) {
		    viewclassic.setVisibility(View.GONE);
		    viewmodern.setVisibility(View.VISIBLE);
		    //-----
            weeks = findViewById(R.id.tvweeks);
            weeks.setBackgroundResource(Misc.getCellColorBG(themeID, context));
		    days = findViewById(R.id.tvdays);
            days.setBackgroundResource(Misc.getCellColorBG(themeID, context));
            hours = findViewById(R.id.tvhours);
            hours.setBackgroundResource(Misc.getCellColorBG(themeID, context));
            minutes = findViewById(R.id.tvmins);
            minutes.setBackgroundResource(Misc.getCellColorBG(themeID, context));
        }else if (countdownstyle == 1) {
			// Classic style uses separate views; the same field names point at them, so
			// updateTextView needs no style check to find its views.
			viewclassic.setVisibility(View.VISIBLE);
			viewmodern.setVisibility(View.GONE);
            weeks = findViewById(R.id.weeks);
			days = findViewById(R.id.days);
            hours = findViewById(R.id.hours);
            minutes = findViewById(R.id.minutes);
			seconds = findViewById(R.id.seconds);
		}

	}

	private void setTextColor() {
		// Falls back to yellow when no color is stored.
		int tColor = sP.getInt("tColor", Color.YELLOW);

		until.setTextColor(tColor);

		 // In the modern style the labels take the color and cell background; in the classic style
		 // the value views take the color.
		 if(countdownstyle == 0) {
            //modern style
            lweeks.setTextColor(tColor);
			lweeks.setBackgroundResource(Misc.getCellColorBG(themeID, context));
            ldays.setTextColor(tColor);
			ldays.setBackgroundResource(Misc.getCellColorBG(themeID, context));
            lhours.setTextColor(tColor);
			lhours.setBackgroundResource(Misc.getCellColorBG(themeID, context));
            lmins.setTextColor(tColor);
			lmins.setBackgroundResource(Misc.getCellColorBG(themeID, context));

		}else {
            weeks.setTextColor(tColor);
            days.setTextColor(tColor);
            hours.setTextColor(tColor);
            minutes.setTextColor(tColor);

		}
	}

	private void savePreferences(String key, String value) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously and blocks until the preferences are stored.
		editor.commit();
	}

	private void updateTextView (LocalDateTime eventDate){
	    LocalDateTime nowDate = LocalDateTime.now();
	    // Counts down while now is before eventDate, which compareTo reports here as -1; at or
	    // after the event, the else branch shows the congratulations state.
	    if (nowDate.compareTo(eventDate) == -1){
	        relstyle.setVisibility(View.VISIBLE);
	        until.setVisibility(View.VISIBLE);
			if (sP.getBoolean("hidephrase", false)) {
				until.setVisibility(View.GONE);
			}
	        sharebutton.setVisibility(View.VISIBLE);
	        // yearWeekDayTime has no months field, so the weeks field holds only whole weeks left
	        // after any whole years, and years are not shown.
	        Period period = new Period(nowDate, eventDate, PeriodType.yearWeekDayTime());

	        //display weeks until birth date
	        int totalWeeks = period.getWeeks();

	            if(showWeeks) {
                    weeks.setVisibility(View.VISIBLE);
                    lweeks.setVisibility(View.VISIBLE);
                    // Classic style writes the unit into the text and uses the singular only for
                    // exactly 1, so 0 reads "0 weeks"; modern style shows the bare number beside a
                    // separate label.
                    if (countdownstyle == 1) {
                        weeks.setText(totalWeeks + " weeks");
                        if (totalWeeks == 1) {
                            weeks.setText(totalWeeks + " week");
                        }
                    } else {
                        weeks.setText("" + totalWeeks);
                    }
                }else {
                    weeks.setVisibility(View.GONE);
                    lweeks.setVisibility(View.GONE);
                }
            //display days until birth date
	        int totalDays = period.getDays();

            if(showDays) {
                days.setVisibility(View.VISIBLE);
                ldays.setVisibility(View.VISIBLE);
                totalDays = period.getDays();

                // With now at 10:00 on the 1st and the event at 12:30 on the 16th, the period is 2
                // weeks, 1 day, 2 hours and 30 minutes; with weeks hidden, daysBetween gives the
                // full 15 days instead.
                if(!showWeeks) {
                    Days allDays = Days.daysBetween(nowDate, eventDate);
                     totalDays = allDays.getDays();
                }
                if (countdownstyle == 1) {
                    days.setText(totalDays + " days");
                    if (totalDays == 1) {
                        days.setText(totalDays + " day");
                    }
                } else {
                    days.setText("" + totalDays);
                }
            }else {
                days.setVisibility(View.GONE);
                ldays.setVisibility(View.GONE);
            }
	        //display hours until birth date

            if(showHours) {
                hours.setVisibility(View.VISIBLE);
                lhours.setVisibility(View.VISIBLE);
                totalHours = period.getHours();
                // With days hidden, the full span in hours is shown, 362 in the example above,
                // even if weeks are shown too.
                if(!showDays) {
                    Hours allHours = Hours.hoursBetween(nowDate, eventDate);
                    totalHours = allHours.getHours();
                }
                if (countdownstyle == 1) {
                    hours.setText(totalHours + " hours");
                    if (totalHours == 1) {
                        hours.setText(totalHours + " hour");
                    }
                } else {
                    hours.setText("" + totalHours);
                }
            }else {
                hours.setVisibility(View.GONE);
                lhours.setVisibility(View.GONE);
            }
	        //display minutes until birth date
            if(showMins) {
                minutes.setVisibility(View.VISIBLE);
                lmins.setVisibility(View.VISIBLE);
                totalMins = period.getMinutes();
                // With hours hidden, the full span in minutes is shown, 21750 in the example
                // above.
                if(!showHours) {
                    Minutes allMins = Minutes.minutesBetween(nowDate, eventDate);
                    totalMins = allMins.getMinutes();
                }
                if (countdownstyle == 1) {
                    minutes.setText(totalMins + " minutes");
                    if (totalMins == 1) {
                        minutes.setText(totalMins + " minute");
                    }
                } else {
                    minutes.setText("" + totalMins);
                }
            }else {
                minutes.setVisibility(View.GONE);
                lmins.setVisibility(View.GONE);
            }


		}else {
            // INVISIBLE rather than GONE keeps the countdown's space in the layout, so the rest of
            // the screen does not shift.
            relstyle.setVisibility(View.INVISIBLE);
            congrats.setVisibility(View.VISIBLE);
	        until.setVisibility(View.GONE);
	        sharebutton.setVisibility(View.GONE);
	    }
	}

	private Bitmap getScreenshot(View v) {
		// The drawing cache must be enabled for getDrawingCache to build a bitmap; createBitmap
		// copies it, so the result outlives later changes to the cache.
		v.setDrawingCacheEnabled(true);
		// Hides the banner around the copy when adView is set and the purchase field is false.
		if(adView != null && purchase == false) {
			adView.setVisibility(View.GONE);
		}
		Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
		if(adView != null && purchase == false) {
			adView.setVisibility(View.VISIBLE);
		}
		return b;
	}

	private void setWallpaper(int resID) {
		try {
			WallpaperManager wpm = WallpaperManager.getInstance(this);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int height = metrics.heightPixels;
			int width = metrics.widthPixels;
			// setResource replaces the system wallpaper with the raw resource, and the display
			// size in pixels is then suggested as the desired wallpaper size.
			wpm.setResource(resID);
			wpm.suggestDesiredDimensions(width, height);
			Toast.makeText(getApplicationContext(), "Wallpaper set", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			// An IOException from setResource is logged and reported in a toast; nothing is
			// retried.
			Log.e("ERROR", "failed to set wallpaper");
			Toast.makeText(getApplicationContext(), "Failed to set wallpaper", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns the default display's width in physical pixels, not dp.
	 */
	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Returns the default display's height in physical pixels, not dp.
	 */
	public int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	private void rateAppRequest(boolean testMode, int daysmin, int launch) {

		// Clears the library's stored opt-out, so whether the prompt continues rests on the
		// wantsToRateApp preference checked in onCreate.
		AppRate.with(context)
				.clearAgreeShowDialog();

		AppRate.with(context)
				.setInstallDays(daysmin)
				.setLaunchTimes(launch)
				.setRemindInterval(2)
				.setShowLaterButton(true)
				.setDebug(false)
				.setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
					@Override
					public void onClickButton(int which) {
						Log.d(MainActivity.class.getName(), Integer.toString(which));
						// Either the positive or the negative button stops future prompts; the
						// neutral "later" button keeps them.
						if (which == DialogInterface.BUTTON_NEGATIVE || which == DialogInterface.BUTTON_POSITIVE) {
							savePreferences("wantsToRateApp", false);
						}
					}
				})
				.monitor();

		// Show a dialog if meets conditions
		AppRate.showRateDialogIfMeetsConditions(this);
	}

	private void savePreferences(String key, boolean value) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public InterstitialAd setUpInterstitialAd(final int id, final Class activityClass) {

		// Writes the shared inter field and returns it; callers keep the result in inter1 or
		// inter2, so inter ends up naming the last ad set up.
		inter = new InterstitialAd(this);


			inter.setAdUnitId(getResources().getString(R.string.adIDinter));
			AdRequest adRequest = new AdRequest.Builder().build();
			inter.loadAd(adRequest);
			inter.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// id picks which loaded flag to set; other ids set none, so the buttons would
					// never show such an ad.
					if (id == 1){
						inter1IsLoaded = true;
					}
					if (id == 2) {
						inter2IsLoaded = true;
					}
				}

				@Override
				public void onAdClosed() {
					// Opens the class passed in, so closing the ad leads to the same screen the
					// button opens without one.
					Intent intent = new Intent(MainActivity.this, activityClass);
					startActivity(intent);
				}
			});

		return inter;
	}

	private void askForPermission() {
		// Request code 78 must match the case in onRequestPermissionsResult.
		ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 78);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 78: { // Request Code
				// Only the first result, write storage, is checked; an empty array means the
				// request was interrupted and counts as a refusal.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startSharing();
				} else {
					Toast.makeText(this, "You can't use this feature without granting permission!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void setBackgroundTheme() {

		Misc.setImgReferences();
		// bg is kept so startSharing can paint the same drawable behind the captured view.
		bg = Misc.setUserTheme(themeID);
		Drawable background = ContextCompat.getDrawable(getApplicationContext(),bg);
		getWindow().setBackgroundDrawable(new CenterCropDrawable(background));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reruns all of onCreate, re-inflating the layout, rereading preferences and rebuilding
		// ads, listeners and the timer, so changes from other screens show; on launch, setup
		// therefore runs twice.
		onCreate(null);

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

		try {
			// Without a network both interstitials are dropped, so the buttons open their screens
			// directly; an exception from the check is swallowed and leaves the ads as they were.
			if (isConnectedToNetwork() != true) {

				inter1 = null;
				inter2 = null;
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the tick loop so it stops posting updates for this activity.
		timerThread.interrupt();

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
	}

	@Override
	protected void onStop() {
		super.onStop();

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

	}

	private boolean isConnectedToNetwork() {
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo activeNet = conMan.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, which counts as not
		// connected.
		return activeNet != null && activeNet.isConnected();
	}
}
