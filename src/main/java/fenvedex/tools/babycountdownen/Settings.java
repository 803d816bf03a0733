package fenvedex.tools.babycountdownen;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import fenvedex.tools.babycountdownen.helpers.IabHelper;
import fenvedex.tools.babycountdownen.helpers.IabResult;
import fenvedex.tools.babycountdownen.helpers.Inventory;
import fenvedex.tools.babycountdownen.helpers.Purchase;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Settings screen where the user edits the countdown (name, phrase, date, time, theme, style)
 * and buys extras such as backgrounds or the removal of ads.
 */
public class Settings extends Activity {

	LinearLayout adContainerView;
	AdView adView;


	//Declare widgets
	Context context;
	ImageButton editIcon, editPhrase, calIcon, timeImage, changeImg;
	RelativeLayout relnoads, relbg, reltheme, relheader;
	ImageView bgImage, menu, themeImg;
	Button inviteButton, buyButton, pick, save;
	TextView themeName, phraseET,nameET,eventdateTV,eventtimeTV;
	CheckBox showWeeks, showDays , showHours, showMins, showSecs;
	Spinner style_spinner;
	ScrollView scrollView;

	SharedPreferences sP;
	Calendar now = Calendar.getInstance();
	Calendar mCalendar;
	DatePickerDialog mDatePickerDialog;
	TimePickerDialog mTimePickerDialog;

	//Date formatter, format: MM/dd/yyyy (e.g. 05/28/2020)
	SimpleDateFormat dateFormat;

	private int mHour;
	private int mMin;

	String TAG = "appdebug";// write TAG on the left to show log messages: Log.d(TAG, "what I'm logging");
	boolean bshowWeeks, bshowDays, bshowHours, bshowMins, bshowSecs;

	int themeID, position;

	//needed to show background image (can change)
	int bg, bg1, bg2, bg3, bg4, bg5, bg6, bg7, bg8, bg9, bg10, bg11, bg12, bg13, bg14, bg15, bg16, bg17, bg18, bg19, bg20, bg21;

	int textColor = Color.YELLOW;
	int day, month, year, hour, minute;
	static String cdphrase,eventdate;
	String name;
	boolean hidephrase;

	//list of different themes
	String themes[] = {"Butterfly", "Cupcakes", "Baby Bath", "Accessories", "Rubber Ducks", "Clouds (blue)", "Clouds (green)", "It's a girl", "It's a boy",
			"Teddy Bear 1", "Teddy Bear 2", "Moon", "Couple", "Cradle", "Caterpillar", "Baby Feet", "Stork", "Shoes (blue)", "Pink Booties", "Newborn 1", "Newborn 2"};

	Vector<Integer> ownedItems = new Vector<Integer>();

	//styles
	String styles[] = {"modern", "classic"};

	//images for spinner (styles)
	Integer[] styleimages = {R.drawable.modern, R.drawable.classic};

	private static final String DATE_FORMAT = "MM/dd/yyyy";

	//needed for In App Billing
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	boolean adsRemoved;//is or are ads removed?
	String base64EncodedPublicKey;
	String tryingToBuy = "";
	boolean bg11purchased, bg12purchased, bg13purchased, bg14purchased, bg15purchased, bg16purchased, bg17purchased,
			bg18purchased, bg19purchased, bg20purchased, bg21purchased, bg4purchased, bg5purchased, bg6purchased, bg7purchased,
			bg8purchased, bg9purchased, bg10purchased;

	IabHelper mHelper;
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;

	//Product IDs: removal of ads and the backgrounds that need to be paid
	String skuremoveads = "removeads2020";
	String skubg11 = "bgteddy2";
	String skubg12 = "bgmoon";
	String skubg13 = "bgcouple";
	String skubg14 = "bgcradle1";
	String skubg15 = "bgcaterpillar";
	String skubg16 = "bgbabyfeet1";
	String skubg17 = "bgstork1";
	String skubg18 = "bgshoesblue";
	String skubg19 = "bgbooties";
	String skubg20 = "bgnewborn1";
	String skubg21 = "bgnewborn2";

	//list needed to update purchases (payments)
	String skus[] = {"0" ,"0" ,"0" ,"0" ,"0" ,"0" ,"0" ,"0" ,"0", "0", skubg11, skubg12, skubg13, skubg14, skubg15, skubg16, skubg17, skubg18, skubg19, skubg20, skubg21};
	String bgpurchasedList[] = {"0" , "0" ,"0" , "bg4purchased" , "bg5purchased" , "bg6purchased" , "bg7purchased" , "bg8purchased" , "bg9purchased" , "bg10purchased" ,
			"bg11purchased", "bg12purchased", "bg13purchased", "bg14purchased", "bg15purchased", "bg16purchased", "bg17purchased", "bg18purchased", "bg19purchased",
			"bg20purchased", "bg21purchased"};


	//Images shown in grid (background images)
	Integer[] image = {R.drawable.bg, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6,
			R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12,
			R.drawable.bg13, R.drawable.bg14, R.drawable.bg15,R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20,
			R.drawable.bg21};

	//Images for theme grid
	int imageId[] = {R.drawable.bg, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
			R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15, R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20, R.drawable.bg21};




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		context = this;
		sP = PreferenceManager.getDefaultSharedPreferences(this);
		position = getIntent().getIntExtra("position", 99);

		//Link declared vars to widget form Layout
		adContainerView = findViewById(R.id.adContainer);
		menu = findViewById(R.id.menu);
		calIcon = findViewById(R.id.date1);
		timeImage = findViewById(R.id.time1);
		editIcon = findViewById(R.id.edit);
		changeImg = findViewById(R.id.changeimg);
		editPhrase = findViewById(R.id.editphrase);
		buyButton = findViewById(R.id.buyButton);
		pick = findViewById(R.id.pick);
		save = findViewById(R.id.save);
		inviteButton = findViewById(R.id.inviteBtn);
		themeName = findViewById(R.id.themename);
		nameET = findViewById(R.id.name);
		phraseET = findViewById(R.id.phrase2);
		scrollView = findViewById(R.id.scrollsettings);
		relnoads = findViewById(R.id.relnoads);
		eventdateTV = findViewById(R.id.eventdatefield1);
		eventtimeTV = findViewById(R.id.eventtimefield1);
		adView = findViewById(R.id.adView);
		relbg = findViewById(R.id.relbg);
		reltheme = findViewById(R.id.reltheme);
		relheader = findViewById(R.id.relheadline);//for showing the grey background for small bar for phrase (if chosen by user)
		bgImage = findViewById(R.id.bgimage);
		themeImg = findViewById(R.id.themeimg);
		showWeeks = findViewById(R.id.cbweeks);
		showDays = findViewById(R.id.cbdays);
		showHours = findViewById(R.id.cbhours) ;
		showMins = findViewById(R.id.cbmins) ;
		showSecs = findViewById(R.id.cbsecs);


		mCalendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat(DATE_FORMAT);

		bshowWeeks = sP.getBoolean("showWeeks", true);
		bshowDays = sP.getBoolean("showDays", true);
		bshowHours = sP.getBoolean("showHours", true);
		bshowMins = sP.getBoolean("showMins", true);
		bshowSecs = sP.getBoolean("showSecs", true);

		//get boolean if user already bought that background
		bg11purchased = sP.getBoolean("bg11purchased", false);
		bg12purchased = sP.getBoolean("bg12purchased", false);
		bg13purchased = sP.getBoolean("bg13purchased", false);
		bg14purchased = sP.getBoolean("bg14purchased", false);
		bg15purchased = sP.getBoolean("bg15purchased", false);
		bg16purchased = sP.getBoolean("bg16purchased", false);
		bg17purchased = sP.getBoolean("bg17purchased", false);
		bg18purchased = sP.getBoolean("bg18purchased", false);
		bg19purchased = sP.getBoolean("bg19purchased", false);
		bg20purchased = sP.getBoolean("bg18purchased", false);
		bg21purchased = sP.getBoolean("bg18purchased", false);

		//get the boolean if the user had already bought the no ads version
		adsRemoved = sP.getBoolean("purchased2020", false);
		base64EncodedPublicKey = getResources().getString(R.string.licensekey);

		textColor = sP.getInt("tColor", textColor);
		cdphrase = sP.getString("cdphrase", "until our baby is born");
		hidephrase = sP.getBoolean("hidephrase", false);
		name = sP.getString("username", "");
		year = sP.getInt("year", 2018);
		month = sP.getInt("month", 1);
		day = sP.getInt("day", 1);
		hour = sP.getInt("hour", 0);
		minute = sP.getInt("minute", 0);

		eventdate = sP.getString("eventDate", "07/07/2021");
		themeID = sP.getInt("theme", 0);

		setImgReferences();
		themeName.setText("" + themes[themeID]);

		//show theme image on button
		themeImg.setImageResource(image[themeID]);
		//grey header Bar for phrase (if phrase should be displayed)
		relheader.setBackgroundResource(Misc.getHeaderColorBG(themeID, context));

		nameET.setText(name);
		phraseET.setText(cdphrase);
		eventtimeTV.setText(sP.getString("timeStr", "12:00 am"));
		eventdateTV.setText(eventdate);

		// Show checkbox checked if last used
		showWeeks.setChecked(bshowWeeks);
		showHours.setChecked(bshowHours);
		showDays.setChecked(bshowDays);
		showMins.setChecked(bshowMins);
		showSecs.setChecked(bshowSecs);

		//get current date and time
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMin = c.get(Calendar.MINUTE);


		//Load ads unless the user paid to remove them
		adContainerView.post(new Runnable() {
			@Override
			public void run() {
				if (!sP.getBoolean("purchased2020", false)) {
					loadBanner();
				}
			}
		});

		setupInAppBilling();

		updateOwnedItems();

		setUserTheme();
		setUpSpinnerForStyle();
		saveShownUnits();
		displayColor();



		//invite button pressed (Settings screen opened)
		inviteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEmail(getResources().getString(R.string.app_name) + " App");
			}
		});

		//menu pressed with onClickListener below
		menu.setOnClickListener(new View.OnClickListener() {//show the hamburger menu
			@Override
			public void onClick(View view) {
				MyPopupMenu myPopupMenu = new MyPopupMenu();
				PopupMenu popUp = new PopupMenu(Settings.this, menu);
				myPopupMenu.setMenu(popUp, menu, context);

				popUp.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {// when menu item selected
					public boolean onMenuItemClick(MenuItem item) {
						startActivity(Misc.setMenuItems(context, item.getItemId()));
						finish();
						return true;
					}
				});

			}
		});

		//the small button to edit the name
		editIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				showDialog(); //show a dialog so the user can change the name
			}
		});

		//show themes in grid
		reltheme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showThemes();
			}

		});

		//show themes in grid
		changeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showThemes();
			}

		});

		//small button in settings screen next to the label phrase
		editPhrase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showPhraseDialog(); //show a dialog so the user can change the phrase
			}
		});

		//for showing the time picker dialog (clock)
		timeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimePicker(v);
			}
		});

		//opens the color picker
		pick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDialog(false);
			}
		});

		//for showing the date picker dialog (calendar)
		calIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker(v);
			}
		});


		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the user selected the save button

				try {
					setNotifications();//set all the notifications

				} catch (Exception e) {
					// notifications are optional; errors are ignored
				}


				saveData();

				Intent intent = new Intent(v.getContext(), MainActivity.class);//go back to the clock screen MainActivity.class

				startActivity(intent);//switch from settings to the first screen
			}
		});

		//user wants to buy removal of ads
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tryingToBuy = "removeads";
				mHelper.launchPurchaseFlow(Settings.this, skuremoveads, 10001, mPurchaseFinishedListener, "babycountdown");
			}
		});

		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});


	}//end onCreate


	@Override
	protected void onStart() {
		super.onStart();

	}

	void openDialog(boolean supportsAlpha) {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, textColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				textColor = color;

				savePreferences("tColor", color);
				displayColor();
			}
		});
		dialog.show();
	}

	void displayColor() {
		pick.setBackgroundColor(textColor);
	}


	//ads
	private void loadBanner() {


		// Create a full width banner ad. and set the ad unit ID.
		adView = new AdView(Settings.this);
		adView.setAdUnitId(getString(R.string.adIDadaptive));
		adContainerView.removeAllViews();
		adContainerView.addView(adView);
		AdSize adSize = getAdSize();

		// Set the adaptive ad size on the ad view.
		adView.setAdSize(adSize);
		// Start loading the ad in the background.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}


	//save which units should be shown: Weeks, Days, Hours, Minutes, Seconds
	private void saveShownUnits() {
		showWeeks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (showWeeks.isChecked()) {
					bshowWeeks = true;//show weeks
					bshowDays = true;//show days
					showDays.setEnabled(true);//just in case days was disabled before
				} else if (!showWeeks.isChecked()) {
					bshowWeeks = false;
				}

			}

		});

		showDays.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (showDays.isChecked()) {

					bshowDays = true;
					showWeeks.setEnabled(true);//weeks can now be selected
					bshowWeeks = true;
					if (!bshowHours) {
						showMins.setEnabled(false);//if hours are not shown then minutes can't be selected
						showSecs.setEnabled(false);//if hours are not shown then seconds can't be selected
						bshowMins = false;//don't show minutes if hours are not shown
						bshowSecs = false;//don't show seconds if hours are not shown
					} else if (bshowHours) {
						showMins.setEnabled(true);//minutes can now be selected and shown again
						showSecs.setEnabled(true);//seconds can now be selected and shown again
					}
				} else if (!showDays.isChecked()) {

					bshowDays = false;
					showMins.setEnabled(true);//minutes can now be selected and show again
					showSecs.setEnabled(true);//seconds can now be selected and show again
					if (bshowWeeks) {
						bshowWeeks = false;//weeks must also be off because it is above days
						showWeeks.setEnabled(false);//weeks can no longer be selected

					}

				}

			}

		});

		showHours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (showHours.isChecked()) {
					bshowHours = true;
					showMins.setEnabled(true);//minutes can now be selected again
					showSecs.setEnabled(true);//seconds can now be selected again
				} else if (!showHours.isChecked()) {
					bshowHours = false;
					if (bshowDays) {
						showMins.setEnabled(false);//minutes can no longer be selected
						showSecs.setEnabled(false);//seconds can no longer be selected
						bshowMins = false;
						bshowSecs = false;
					} else if (!bshowDays) {
						showMins.setEnabled(true);//minutes can now be selected and shown again
						showSecs.setEnabled(true);//seconds can now be selected and shown again
					}
				}
			}

		});

		showMins.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (showMins.isChecked()) {
					bshowMins = true;
				} else if (!showMins.isChecked()) {
					bshowMins = false;
					bshowSecs = false;
					showSecs.setChecked(false);
				}

			}

		});

		//seconds can only be shown together with minutes
		showSecs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!showMins.isChecked()) {
					bshowSecs = false;
					showSecs.setChecked(false);
				} else if (showSecs.isChecked()) {
					bshowSecs = true;
				} else if (!showSecs.isChecked()) {
					bshowSecs = false;
				}
			}

		});
	}

	//show the dialog so the user can change the phrase.
	public void showPhraseDialog() {
		LayoutInflater li = LayoutInflater.from(context);
		final View promptsView = li.inflate(R.layout.user_input_dialog_box, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.Dialog1);
		// set the inflated layout to alert dialog builder
		alertDialogBuilder.setView(promptsView);

		final CheckBox checkbox = promptsView.findViewById(R.id.checkBox);
		TextView dialogTitle = promptsView.findViewById(R.id.dialogTitle);
		dialogTitle.setText("Phrase");
		final EditText userInputDialogEditText = promptsView
				.findViewById(R.id.userInputDialog);
		String title = userInputDialogEditText.getText().toString() + cdphrase;//userInputDialogEditText.getText().toString() should be empty. This way the hint is shown.
		userInputDialogEditText.setText("");
		userInputDialogEditText.append(title);

		if(sP.getBoolean("hidephrase", false)){//checkbox should be checked if user does not want to see the phrase
			checkbox.setChecked(true);
		}

		// set dialog message
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("Save",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								if(checkbox.isChecked()){
									savePreferences("hidephrase", true);
								} else {
									savePreferences("hidephrase", false);
								}

								cdphrase = userInputDialogEditText.getText().toString();//set phrase to input entered by user
								phraseET.setText(cdphrase);//show the user's input in the widget

								savePreferences("cdphrase", cdphrase);
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();//dialog is canceled. Same as the back button
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

		//set size
		double a = getDeviceHeight();
		double b = getDeviceWidth();
		alertDialog.getWindow().setLayout((int) (b / 1.3), (int) (a / 2.5));

		//center the dialog
		alertDialog.getWindow().setGravity(Gravity.CENTER);


	}


	/*show themes in grid view, user choses the design.*/
	public void showThemes() {

		setContentView(R.layout.theme);

		CustomGrid adapter = new CustomGrid(Settings.this, themes, imageId, ownedItems);
		GridView grid = findViewById(R.id.grid);
		int grid_elements_per_row = 3, grid_spacing = 0, grid_element_width, grid_padding;
		int deviceWidth = getDeviceWidth();

		//Set grid width
		grid_element_width = deviceWidth;
		while (grid_element_width % grid_elements_per_row != 0) {
			grid_element_width--;
		}

		//Set column width
		grid.setColumnWidth(grid_element_width / grid_elements_per_row);

		//Set padding
		grid_padding = (deviceWidth - grid_element_width) / 2;
		grid.setPadding(grid_padding, 0, grid_padding, 0);
		grid.setHorizontalSpacing(grid_spacing);
		grid.setVerticalSpacing(grid_spacing);
		grid.setAdapter(adapter);


		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {


				boolean bpaid = sP.getBoolean(bgpurchasedList[position], false);//is set to false if not found as key

				if(position < 10){//the user does not need to pay to see the first ones
					savePreferences("theme", position);
				} else if(position > 9){//the user needs to buy the background

					if(bpaid){//the background was already paid. The theme is saved. Now the image can be adjusted.
						savePreferences("theme", position);
					}
				}

				Intent i = new Intent(Settings.this, Settings.class);
				i.putExtra("position", position);
				startActivity(i);
				finish();


			}
		});
	}

	//Assigns the new theme (background image files) to the right background
	private void setUserTheme() {

		if (themeID == 0) {
			bg = bg1;
		} else if (themeID == 1) {
			bg = bg2;
		} else if (themeID == 2) {
			bg = bg3;
		} else if (themeID == 3) {
			bg = bg4;
		} else if (themeID == 4) {
			bg = bg5;
		} else if (themeID == 5) {
			bg = bg6;
		} else if (themeID == 6) {
			bg = bg7;
		} else if (themeID == 7) {
			bg = bg8;
		} else if (themeID == 8) {
			bg = bg9;
		} else if (themeID == 9) {
			bg = bg10;
		} else if (themeID == 10) {
			bg = bg11;
		} else if (themeID == 11) {
			bg = bg12;
		} else if (themeID == 12) {
			bg = bg13;
		} else if (themeID == 13) {
			bg = bg14;
		} else if (themeID == 14) {
			bg = bg15;
		} else if (themeID == 15) {
			bg = bg16;
		} else if (themeID == 16) {
			bg = bg17;
		} else if (themeID == 17) {
			bg = bg18;
		} else if (themeID == 18) {
			bg = bg19;
		} else if (themeID == 19) {
			bg = bg20;
		} else if (themeID == 20) {
			bg = bg21;
		}

		//now that we have the background, we display it in the proper ImageView
		bgImage.setImageResource(bg);
		bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

	}

	//set image references for the background images
	public void setImgReferences() {

		bg1 = R.drawable.bg;
		bg2 = R.drawable.bg2;
		bg3 = R.drawable.bg3;
		bg4 = R.drawable.bg4;
		bg5 = R.drawable.bg5;
		bg6 = R.drawable.bg6;
		bg7 = R.drawable.bg7;
		bg8 = R.drawable.bg8;
		bg9 = R.drawable.bg9;
		bg10 = R.drawable.bg10;
		bg11 = R.drawable.bg11;
		bg12 = R.drawable.bg12;
		bg13 = R.drawable.bg13;
		bg14 = R.drawable.bg14;
		bg15 = R.drawable.bg15;
		bg16 = R.drawable.bg16;
		bg17 = R.drawable.bg17;
		bg18 = R.drawable.bg18;
		bg19 = R.drawable.bg19;
		bg20 = R.drawable.bg20;
		bg21 = R.drawable.bg21;


	}

	private void setUpSpinnerForStyle() {
		//add spinner for style
		style_spinner = findViewById(R.id.spinnerstyle);

		int savedStyle = sP.getInt("style", 0);

		MyCustomAdapter adapterst = new MyCustomAdapter(Settings.this, R.layout.rowstyle, styles, styleimages, "style");
		style_spinner.setAdapter(adapterst);
		style_spinner.setSelection(savedStyle);


		style_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

				int stylePosition = style_spinner.getSelectedItemPosition();
				savePreferences("style", stylePosition);
				try {
					v.setBackgroundColor(Color.TRANSPARENT);

				} catch (NullPointerException e) {
					// no view to color
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

	}





	private void setupInAppBilling() {
		//set up in app billing. The public key is stored in strings.xml
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);

			}
		};

		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);


		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					queryInventory(); // retrieve all purchases
				}

				mHelper.queryInventoryAsync(false, mGotInventoryListener);// start that and when it finishes, call mGotInventoryListener
				mHelper.enableDebugLogging(true, "INAPPBILLING");
			}
		}); // end mHelper.startSetup

		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				if (result.getResponse() == 7) {//item already owned
					if(tryingToBuy.equals("removeads")){
						savePreferences("purchased2020", true);
						adContainerView.setVisibility(View.GONE);
						buyButton.setText("Ads are removed");
						buyButton.setClickable(false);

						Toast.makeText(getApplicationContext(), "Thank you. You already paid to remove the ads. All ads are now removed.", Toast.LENGTH_SHORT).show();
					} else if (tryingToBuy.equals("bg11")) {
						bgImage.setImageResource(bg11);
						bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

						savePreferences("theme", 10);
						savePreferences("bg11purchased", true);

						showMsgAlreadyPaid();
					}
					else if (tryingToBuy.equals("bg12")) {
						bgImage.setImageResource(bg12);
						bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside
						savePreferences("theme", 11);
						savePreferences("bg12purchased", true);
						showMsgAlreadyPaid();
					}
					else if (tryingToBuy.equals("bg13")) {
						bgImage.setImageResource(bg13);
						bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside
						savePreferences("theme", 12);
						savePreferences("bg13purchased", true);
						showMsgAlreadyPaid();
					}
					else if (tryingToBuy.equals("bg14")) {
						bgImage.setImageResource(bg14);
						bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside
						savePreferences("theme", 13);
						savePreferences("bg14purchased", true);
						showMsgAlreadyPaid();
					}
					else if (tryingToBuy.equals("bg15")) {
						bgImage.setImageResource(bg15);
						bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside
						savePreferences("theme", 14);
						savePreferences("bg15purchased", true);
						showMsgAlreadyPaid();
					}
					else if (tryingToBuy.equals("bg16")) {
						bgImage.setImageResource(bg16);
						bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside
						savePreferences("theme", 15);
						savePreferences("bg16purchased", true);
						showMsgAlreadyPaid();
					}
					else if (tryingToBuy.equals("bg17")) {
						bgImage.setImageResource(bg17);
						bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside
						savePreferences("theme", 16);
						savePreferences("bg17purchased", true);
						showMsgAlreadyPaid();
					}

				}
				else if (result.isFailure()) {
					Log.d("--", "Error purchasing: " + result);
					// Handle failure
					return;
				}
				else if (purchase != null) {

					if (purchase.getSku().equals(skuremoveads)) {
						if (result.isSuccess()) {// Handle the purchase
							savePreferences("purchased2020", true);
							adContainerView.setVisibility(View.GONE);
							buyButton.setText("Ads are removed");
							buyButton.setClickable(false);

							Toast.makeText(getApplicationContext(), "Thank you. All ads are now removed.", Toast.LENGTH_SHORT).show();
						}
					} else if (purchase.getSku().equals(skubg11)) {
						if (result.isSuccess()) {
							bgImage.setImageResource(bg11);
							bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

							savePreferences("bg11purchased", true);
							savePreferences("theme", 10);
							showMsgPaidBG();

						}
					} else if (purchase.getSku().equals(skubg12)) {
						if (result.isSuccess()) {
							bgImage.setImageResource(bg12);
							bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

							savePreferences("bg12purchased", true);
							savePreferences("theme", 11);
							showMsgPaidBG();

						}
					} else if (purchase.getSku().equals(skubg13)) {
						if (result.isSuccess()) {
							bgImage.setImageResource(bg13);
							bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

							savePreferences("bg13purchased", true);
							savePreferences("theme", 12);
							showMsgPaidBG();

						}
					} else if (purchase.getSku().equals(skubg14)) {
						if (result.isSuccess()) {
							bgImage.setImageResource(bg14);
							bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

							savePreferences("bg14purchased", true);
							savePreferences("theme", 13);
							showMsgPaidBG();

						}
					} else if (purchase.getSku().equals(skubg15)) {
						if (result.isSuccess()) {
							bgImage.setImageResource(bg15);
							bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

							savePreferences("bg15purchased", true);
							savePreferences("theme", 14);
							showMsgPaidBG();

						}
					} else if (purchase.getSku().equals(skubg16)) {
						if (result.isSuccess()) {
							bgImage.setImageResource(bg16);
							bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

							savePreferences("bg16purchased", true);
							savePreferences("theme", 15);
							showMsgPaidBG();

						}
					} else if (purchase.getSku().equals(skubg17)) {
						if (result.isSuccess()) {
							bgImage.setImageResource(bg17);
							bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

							savePreferences("bg17purchased", true);
							savePreferences("theme", 16);
							showMsgPaidBG();

						}
					} else if (purchase.getSku().equals(skubg18)) {
						if (result.isSuccess()) {
							bgImage.setImageResource(bg18);
							bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

							savePreferences("bg18purchased", true);
							savePreferences("theme", 17);
							showMsgPaidBG();

						}
					} else if (purchase.getSku().equals(skubg19)) {
						if (result.isSuccess()) {
							bgImage.setImageResource(bg19);
							bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

							savePreferences("bg19purchased", true);
							savePreferences("theme", 18);
							showMsgPaidBG();

						}
					} else if (purchase.getSku().equals(skubg20)) {
						if (result.isSuccess()) {
							bgImage.setImageResource(bg20);
							bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

							savePreferences("bg20purchased", true);
							savePreferences("theme", 19);
							showMsgPaidBG();

						}
					} else if (purchase.getSku().equals(skubg21)) {
						if (result.isSuccess()) {
							bgImage.setImageResource(bg21);
							bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);// or center inside

							savePreferences("bg21purchased", true);
							savePreferences("theme", 20);
							showMsgPaidBG();

						}
					}


					updateOwnedItems();

					int theme = sP.getInt("theme", 0);
					//Update name with theme name, set thumbnail image
					themeName.setText(themes[theme]);//show name
					themeImg.setImageResource(imageId[theme]);//show image

				}
			}
		};

	}//END setUpInAppBilling()




	private void showTimePicker(View view) {
		mTimePickerDialog = new TimePickerDialog(

				view.getContext(),
				R.style.TimeDialogTheme1,
				mTimeSetListener,
				mHour, mMin, false);
		mTimePickerDialog.setCancelable(true);
		mTimePickerDialog.show();
	}

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker timePicker, int hourOfDay, int minutes) {

			mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);//mCal is already set above
			mCalendar.set(Calendar.MINUTE, minutes);
			mCalendar.set(Calendar.AM_PM, mCalendar.get(Calendar.AM_PM));

			updateTime(hourOfDay, minutes);//to save the data to the design

			savePreferences("hour", hourOfDay);
			savePreferences("minute", minutes);

		}
	};
	private int mDay;
	private int mMonth;
	private int mYear;


	private void showDatePicker(View view) {
		mDatePickerDialog = new DatePickerDialog(
				view.getContext(),
				R.style.DateDialogTheme1,
				mDateSetListener,
				year, month - 1, day);//Need to subtract one from month, because 0 is January,.., 11 is December
		mDatePickerDialog.setCancelable(true);
		mDatePickerDialog.show();
	}


	//displays the date selected by the user
	private void updateDisplay() {

		eventdateTV.setText(
				dateFormat.format(mCalendar.getTime()));

		int savemonth = mCalendar.get(Calendar.MONTH) + 1;//is 0-11
		String monthname = Misc.getMonthName(savemonth);
		savePreferences("month", savemonth);
		savePreferences("monthname", monthname);

		//save days and years so it can be displayed on the clock design as well
		savePreferences("year", mCalendar.get(Calendar.YEAR));
		savePreferences("day", mCalendar.get(Calendar.DAY_OF_MONTH));

		//save the event Date for AlarmCalculations
		savePreferences("eventDate", eventdateTV.getText().toString());
	}

	//gets the date the user selected. Here a check is done that user has selected a date in present or future
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
					//mCal is already set
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;

					mCalendar.set(Calendar.YEAR, mYear);
					mCalendar.set(Calendar.MONTH, mMonth);
					mCalendar.set(Calendar.DAY_OF_MONTH, mDay);//set the date the user selected
					if (mCalendar.before(now)) {
						Toast.makeText(context, "Please enter a future date.", Toast.LENGTH_LONG).show();
					} else {
						updateDisplay();//displays the date the user selected in the widget
					}
				}
			};

	private void updateTime(int hours, int mins) {

		String timeSet = "";
		if (hours > 12) {
			hours -= 12;
			timeSet = "PM";
		} else if (hours == 0) {
			hours += 12;
			timeSet = "AM";
		} else if (hours == 12)
			timeSet = "PM";
		else
			timeSet = "AM";


		String minutes = "";
		if (mins < 10)
			minutes = "0" + mins;
		else
			minutes = String.valueOf(mins);

		// Append in a StringBuilder
		String aTime = new StringBuilder().append(hours).append(':')
				.append(minutes).append(" ").append(timeSet).toString();

		eventtimeTV.setText(aTime);

		savePreferences("timeStr", aTime);
	}

	//Method that saves preferences (e.g. username) to view control configurations. Important method!!!
	//This way the theme remains the same even though you close the app
	private void savePreferences(String key, String value) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	//overloaded method to store boolean inputs as well
	private void savePreferences(String key, boolean value) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	//overloaded method to store integer inputs (e.g. theme) as well
	private void savePreferences(String key, int value) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}


	//saves which time units are shown
	public void saveData() {
		savePreferences("showWeeks", bshowWeeks);
		savePreferences("showDays", bshowDays);
		savePreferences("showHours", bshowHours);
		savePreferences("showMins", bshowMins);
		savePreferences("showSecs", bshowSecs);

	}

	//show msg that it was already paid
	public void showMsgAlreadyPaid() {

		Toast.makeText(getApplicationContext(), "Thank you. You already paid for this background. You can use it now.", Toast.LENGTH_SHORT).show();

	}

	//show msg that new background is paid and ready to be used
	public void showMsgPaidBG() {

		Toast.makeText(getApplicationContext(), "Thank you. You can use this background now.", Toast.LENGTH_SHORT).show();
	}

	public int getDeviceWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		return width;

	}

	public int getDeviceHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;

		return height;

	}

	//show the dialog so the user can change the name.
	public void showDialog() {
		LayoutInflater li = LayoutInflater.from(context);
		final View promptsView = li.inflate(R.layout.user_input_dialog_box1, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.Dialog1);
		// set the inflated layout to alert dialog builder
		alertDialogBuilder.setView(promptsView);

		final EditText userInputDialogEditText = promptsView
				.findViewById(R.id.userInputDialog);
		userInputDialogEditText.setHint("your name");
		String title = userInputDialogEditText.getText().toString() + name;//userInputDialogEditText.getText().toString() should be empty. This way the hint is shown.
		userInputDialogEditText.setText("");
		userInputDialogEditText.append(title);

		TextView dialogTitle = promptsView.findViewById(R.id.dialogTitle);
		dialogTitle.setText("Name");

		// set dialog message
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("Save",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								name = userInputDialogEditText.getText().toString();//set name to input entered by user
								nameET.setText(name);//show the user's input in the widget

								savePreferences("username", name);
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();//dialog is canceled. Same as the back button
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

		//set size
		double a = getDeviceHeight();
		double b = getDeviceWidth();
		alertDialog.getWindow().setLayout((int) (b / 1.3), (int) (a / 2.5));

		//center the dialog
		alertDialog.getWindow().setGravity(Gravity.CENTER);
	}

// for in app billing
	//required (and it may happen that a user buys something but the service is destroyed)
	public void onDestroy() {
		super.onDestroy();

		if (mHelper != null) mHelper.dispose();
		mHelper = null;

	}

	@Override
	public void onBackPressed() {

		try {
			setNotifications();//set all the notifications

		} catch (Exception e) {
			// notifications are optional; errors are ignored
		}

		saveData();

		if (mServiceConn != null) {//unbind the billing service when leaving
			try {
				unbindService(mServiceConn);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		finish();
		super.onBackPressed();
	}

	//required for in app billing
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/*for in app billing: When purchase is started, this function is called and passes the product ID (sku)*/
	public void buyItem(String skuStr) {
		tryingToBuy = getTryingToBuyStr(skuStr);
		mHelper.launchPurchaseFlow(this, skuStr, 10001, mPurchaseFinishedListener, "babycountdown");
	}

	//send mail (e.g. invite) via email client
	protected void sendEmail(String subject) {

		String mailto = "";
		String name = getResources().getString(R.string.app_name);
		Intent intent;
		String emailBodyText1 = "Hi, <br>I'm using this " + name + " and thought you might like it, too.<br><br>";
		Uri link = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
		String emailBodyText2 = "Download " + name + " for Android:<br> " + link;
		String body = emailBodyText1 + emailBodyText2;

		intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mailto));

		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));


		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
		}
	}

	/*for in app billing: sets up the listener that queries the in-app items owned by the user*/
	private void queryInventory() {

		mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result,
												 Inventory inventory) {

				if (result.isFailure()) {
					return;
				}

				if (inventory.hasPurchase(skuremoveads)) {//was in inventory

					savePreferences("purchased2020", true);
					adContainerView.setVisibility(View.GONE);
					buyButton.setText("Ads are removed");
					buyButton.setClickable(false);

				}


				for (int i = 9; i < skus.length; i++) {
					String sku = skus[i];
					updateInventory(inventory, sku, i);

				}


				if(position != 99){//not if the settings screen was opened by the Home button

					if(position > 9) {//only for products that need to be paid
						String sku = skus[position];//set right sku so the right payment screen opens below
						boolean bpaid = sP.getBoolean(bgpurchasedList[position], false);//is set to false if not found as key

						if (!bpaid) //user did not pay
							buyItem(sku);
					}
				}
			}


		};
	}

	/*Saves whether the item with the given sku is purchased and updates ownedItems*/
	public void updateInventory(Inventory inventory, String sku, int i) {

		if (inventory.hasPurchase(sku)) {//was in inventory

			if (inventory.getPurchase(sku).getPurchaseState() == 0) {
				savePreferences(bgpurchasedList[i], true);

				if(!ownedItems.contains(i)){
					ownedItems.add(i);//index i is added to list ownedItems
				}

			}else {
				savePreferences(bgpurchasedList[i], false);

				if(ownedItems.contains(i)){
					ownedItems.removeElement(i);
				}
			}


		}
	}//end updateInventory

	private String getTryingToBuyStr(String sku) {
		tryingToBuy = "";
		switch (sku) {
			case "bgteddy2":
				tryingToBuy = "bg11";
				break;
			case "bgmoon":
				tryingToBuy = "bg12";
				break;
			case "bgcouple":
				tryingToBuy = "bg13";
				break;
			case "bgcradle1":
				tryingToBuy = "bg14";
				break;
			case "bgcaterpillar":
				tryingToBuy = "bg15";
				break;
			case "bgbabyfeet1":
				tryingToBuy = "bg16";
				break;
			case "bgstork1":
				tryingToBuy = "bg17";
				break;
			default:
				break;
		}
		return tryingToBuy;
	}


	//used to set the already bought backgrounds in a vector "ownedItems"
	public void updateOwnedItems(){
		int start = 10;
		for (int i = start; i < bgpurchasedList.length; i++) {

			boolean bpaid = sP.getBoolean(bgpurchasedList[i], false);//is set to false if not found as key

			if (bpaid) {

				if(!ownedItems.contains(i)){
					ownedItems.add(i);//index i is added to list ownedItems
				}

			}else {

				if(ownedItems.contains(i)){
					ownedItems.remove(i);
				}
			}
		}
	}


	//schedules the countdown reminder notifications
	public void setNotifications(){
		//schedule a notification for all the selected reminders
		long time2 = calculateAlarmTime(2);
		long time1 = calculateAlarmTime(1);
		long time3 = calculateAlarmTime(3);
		long time4 = calculateAlarmTime(4);
		long time5 = calculateAlarmTime(5);
		long time6 = calculateAlarmTime(6);
		long time7 = calculateAlarmTime(7);
		long time8 = calculateAlarmTime(8);
		long time9 = calculateAlarmTime(9);
		long time10 = calculateAlarmTime(10);
		long time11 = calculateAlarmTime(11);
		long time12 = calculateAlarmTime(12);
		long time13 = calculateAlarmTime(13);
		long time14 = calculateAlarmTime(14);
		long time15 = calculateAlarmTime(15);
		long time16 = calculateAlarmTime(16);
		long time17 = calculateAlarmTime(17);
		long time18 = calculateAlarmTime(18);
		long time19 = calculateAlarmTime(19);
		long time20 = calculateAlarmTime(20);
		long time21 = calculateAlarmTime(21);
		long time22 = calculateAlarmTime(22);
		long time23 = calculateAlarmTime(23);
		long time24 = calculateAlarmTime(24);
		long time25 = calculateAlarmTime(25);
		long time26 = calculateAlarmTime(26);
		long time27 = calculateAlarmTime(27);
		long time28 = calculateAlarmTime(28);
		long time29 = calculateAlarmTime(29);
		long time30 = calculateAlarmTime(30);
		long time31 = calculateAlarmTime(31);
		long time32 = calculateAlarmTime(32);
		long time33 = calculateAlarmTime(33);


		String countdown = getResources().getString(R.string.myduedate);
		String hour = getResources().getString(R.string.hour);
		String hours = getResources().getString(R.string.hours);
		String days = getResources().getString(R.string.days);
		String weeks = getResources().getString(R.string.weeks);
		String week = getResources().getString(R.string.week);
		scheduleNotification(getNotification(countdown + " 3 " + days),1, 0, time1);//3 day
		scheduleNotification(getNotification(countdown + " 7 " + days),2, 0, time2);//a week
		scheduleNotification(getNotification(countdown + " 10 " + days),3, 0, time3);//10 days
		scheduleNotification(getNotification(countdown + " 1 " + week),4, 0, time4);//1 week
		scheduleNotification(getNotification(countdown + " 2 " + weeks),5, 0, time5);//2 weeks
		scheduleNotification(getNotification(countdown + " 3 " + weeks),6, 0, time6);//3 weeks
		scheduleNotification(getNotification(countdown + " 4 " + weeks),7, 0, time7);//4 weeks
		scheduleNotification(getNotification(countdown + " 5 " + weeks),8, 0, time8);//5 weeks
		scheduleNotification(getNotification(countdown + " 6 " + weeks),9, 0, time9);//6 weeks
		scheduleNotification(getNotification(countdown + " 7 " + weeks),10, 0, time10);//7 weeks
		scheduleNotification(getNotification(countdown + " 8 " + weeks),11, 0, time11);//8 weeks
		scheduleNotification(getNotification(countdown + " 9 " + weeks),12, 0, time12);//9 weeks
		scheduleNotification(getNotification(countdown + " 10 " + weeks),13, 0, time13);//10 weeks
		scheduleNotification(getNotification(countdown + " 11 " + weeks),14, 0, time14);//11 weeks
		scheduleNotification(getNotification(countdown + " 12 " + weeks),15, 0, time15);//12 weeks
		scheduleNotification(getNotification(countdown + " 13 " + weeks),16, 0, time16);//13 weeks
		scheduleNotification(getNotification(countdown + " 14 " + weeks),17, 0, time17);//14 weeks
		scheduleNotification(getNotification(countdown + " 15 " + weeks),18, 0, time18);//15 weeks
		scheduleNotification(getNotification(countdown + " 16 " + weeks),19, 0, time19);//16 weeks
		scheduleNotification(getNotification(countdown + " 17 " + weeks),20, 0, time20);//17 weeks
		scheduleNotification(getNotification(countdown + " 18 " + weeks),21, 0, time21);//18 weeks
		scheduleNotification(getNotification(countdown + " 19 " + weeks),22, 0, time22);//19 weeks
		scheduleNotification(getNotification(countdown + " 20 " + weeks),23, 0, time23);//20 weeks
		scheduleNotification(getNotification(countdown + " 21 " + weeks),24, 0, time24);//21 weeks
		scheduleNotification(getNotification(countdown + " 22 " + weeks),25, 0, time25);//22 weeks
		scheduleNotification(getNotification(countdown + " 23 " + weeks),26, 0, time26);//23 weeks
		scheduleNotification(getNotification(countdown + " 24 " + weeks),27, 0, time27);//24 weeks
		scheduleNotification(getNotification(countdown + " 25 " + weeks),28, 0, time28);//25 weeks
		scheduleNotification(getNotification(countdown + " 26 " + weeks),29, 0, time29);//26 weeks
		scheduleNotification(getNotification(countdown + " 27 " + weeks),30, 0, time30);//27 weeks
		scheduleNotification(getNotification(countdown + " 28 " + weeks),31, 0, time31);//28 weeks
		scheduleNotification(getNotification(countdown + " 29 " + weeks),32, 0, time32);//29 weeks
		scheduleNotification(getNotification(countdown + " 30 " + weeks),33, 0, time33);//30 weeks

	}

	private Notification getNotification(String content) {
		Notification.Builder builder = new Notification.Builder(this);
		builder.setContentTitle(getResources().getString(R.string.app_name));//title of notification
		builder.setContentText(content);//countdown
		builder.setSmallIcon(R.drawable.icon);//icon of app
		builder.setAutoCancel(true);//swipe to delete


		Intent intent = new Intent(this, MainActivity.class);//MainActivity.class is start screen
		PendingIntent pendingIntent =PendingIntent.getActivity(this, 0, intent, 0);
		builder.setContentIntent(pendingIntent);

		return builder.build();
	}


	private void scheduleNotification(Notification notification, int notificationNumber, int ringTone, long delay) {

		Intent notificationIntent = new Intent(this, NotificationPublisher.class);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, notificationNumber);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notificationNumber, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calscheduled = Calendar.getInstance();
		long scheduled = calscheduled.getTimeInMillis();
		if (scheduled < delay) {//never set the alarm for one that's previous to current date

			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, delay, pendingIntent);

		}
	}


	private long calculateAlarmTime(int item) {
		int hour = sP.getInt("hour", 0);
		int minute = sP.getInt("minute", 0);

		DateTime reminderDate = new DateTime(sP.getInt("year", 2018), sP.getInt("month", 1), sP.getInt("day", 1), hour, minute);
		DateTime alarmdate = reminderDate.minus(Period.days(3));

		switch (item) {

			case 1://3 day
				alarmdate = reminderDate.minus(Period.days(3));
				break;

			case 2://7 day
				alarmdate = reminderDate.minus(Period.days(7));
				break;

			case 3://10 day
				alarmdate = reminderDate.minus(Period.days(10));
				break;

			case 4://1 week
				alarmdate = reminderDate.minus(Period.weeks(1));
				break;
			case 5://2 weeks
				alarmdate = reminderDate.minus(Period.weeks(2));
				break;
			case 6://3 weeks
				alarmdate = reminderDate.minus(Period.weeks(3));
				break;
			case 7://4 weeks
				alarmdate = reminderDate.minus(Period.weeks(4));
				break;
			case 8://5 weeks
				alarmdate = reminderDate.minus(Period.weeks(5));
				break;
			case 9://6 weeks
				alarmdate = reminderDate.minus(Period.weeks(6));
				break;
			case 10://7 weeks
				alarmdate = reminderDate.minus(Period.weeks(7));
				break;
			case 11://8 weeks
				alarmdate = reminderDate.minus(Period.weeks(8));
				break;
			case 12://9 weeks
				alarmdate = reminderDate.minus(Period.weeks(9));
				break;
			case 13://10 weeks
				alarmdate = reminderDate.minus(Period.weeks(10));
				break;
			case 14://11 weeks
				alarmdate = reminderDate.minus(Period.weeks(11));
				break;
			case 15://12 weeks
				alarmdate = reminderDate.minus(Period.weeks(12));
				break;
			case 16://13 weeks
				alarmdate = reminderDate.minus(Period.weeks(13));
				break;
			case 17://14 weeks
				alarmdate = reminderDate.minus(Period.weeks(14));
				break;
			case 18://15 weeks
				alarmdate = reminderDate.minus(Period.weeks(15));
				break;
			case 19://16 weeks
				alarmdate = reminderDate.minus(Period.weeks(16));
				break;
			case 20://17 weeks
				alarmdate = reminderDate.minus(Period.weeks(17));
				break;
			case 21://18 weeks
				alarmdate = reminderDate.minus(Period.weeks(18));
				break;
			case 22://19 weeks
				alarmdate = reminderDate.minus(Period.weeks(19));
				break;
			case 23://20 weeks
				alarmdate = reminderDate.minus(Period.weeks(20));
				break;
			case 24://21 weeks
				alarmdate = reminderDate.minus(Period.weeks(21));
				break;
			case 25://22 weeks
				alarmdate = reminderDate.minus(Period.weeks(22));
				break;
			case 26://23 weeks
				alarmdate = reminderDate.minus(Period.weeks(23));
				break;
			case 27://24 weeks
				alarmdate = reminderDate.minus(Period.weeks(24));
				break;
			case 28://25 weeks
				alarmdate = reminderDate.minus(Period.weeks(25));
				break;
			case 29://26 weeks
				alarmdate = reminderDate.minus(Period.weeks(26));
				break;
			case 30://27 weeks
				alarmdate = reminderDate.minus(Period.weeks(27));
				break;
			case 31://28 weeks
				alarmdate = reminderDate.minus(Period.weeks(28));
				break;
			case 32://29 weeks
				alarmdate = reminderDate.minus(Period.weeks(29));
				break;
			case 33://30 weeks
				alarmdate = reminderDate.minus(Period.weeks(30));
				break;
			default:
				break;
		}

		return alarmdate.toDateTime(DateTimeZone.forTimeZone(TimeZone.getDefault())).getMillis();//in milliseconds

	}



	public class MyCustomAdapter extends ArrayAdapter<String> {
		private final String[] values;
		private final String type;
		private final Integer[] image;
		private final int textViewResourceId;


		public MyCustomAdapter(Context context, int textViewResourceId, String[] values, Integer[] image, String type) {
			super(context, textViewResourceId, values);
			this.values = values;
			this.type = type;
			this.image = image;
			this.textViewResourceId = textViewResourceId;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		//this method is also called for the drop down. thumb nail is shown below
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View theRow = inflater.inflate(textViewResourceId, parent, false);
			TextView label = theRow.findViewById(R.id.themename);
			label.setText(values[position]);

			// Change icon based on position
			ImageView icon = theRow.findViewById(R.id.icon);

			if (type.equals("style")) {

				icon.setImageResource(image[position]);

			}


			return theRow;
		}//end getCustomView

	}

}//end class Settings
