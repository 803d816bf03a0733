/*
 * First-run setup screen that collects a name and an event date and time, stores them in the
 * default SharedPreferences and hands over to MainActivity. On start it checks the stored
 * username: a non-empty one forwards straight to MainActivity, an empty one wipes all preferences.
 * The two picker listeners write their choice into the shared mCalendar and into fields that seed
 * the next dialog, and the save button reads mCalendar, writes every value, then proceeds only if
 * the chosen day lies after today.
 */
package fenvedex.tools.babycountdownen;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Pre extends Activity {

    static final int DATE_DIALOG_ID = 0;
    /**
     * Two-digit month, two-digit day and four-digit year separated by slashes; updateDisplay uses
     * it, and the resulting text is stored as eventDate.
     */
    private static final String DATE_FORMAT = "MM/dd/yyyy";
    int criticalUpdateVersion = 23;
    Context context;
    int userversion = 0;
    int newestUpdateVersion;
    SimpleDateFormat dateFormat;
    Calendar mCalendar;
    /**
     * Captured once in onCreate, so the save check compares against the moment the screen opened
     * rather than the moment of the tap.
     */
    Calendar now;
    RelativeLayout relDate;
    View dummy;
    RelativeLayout relTime;
    EditText userName;
    DatePickerDialog mDatePickerDialog;
    TimePickerDialog mTimePickerDialog;
    // variables to store the current date
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMin;
    // declare the variables to Show/Format Date and Time

    private TextView mDateDisplay;
    private TextView eventtimeTV;
    private ImageButton timeImage;
    private ImageButton calImage;
    /**
     * Besides moving mCalendar's hour and minute, this writes hour, minute and the formatted
     * timeStr to preferences at once, before the save button is pressed.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    mHour = hourOfDay;
                    mMin = minute;
                    // Set the time in the Calendar instance, too
                    mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    mCalendar.set(Calendar.MINUTE, minute);
                    mCalendar.set(Calendar.AM_PM, mCalendar.get(Calendar.AM_PM));
                    updateTime(mHour, mMin);
                    savePreferences("hour", mHour); // also save time in shared prefs
                    savePreferences("minute", mMin);
                }
            };

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.pre);
        context = this;


        //User has opened this activity app for the first time, store settings in shared preferences
        final String username = defaultSharedPreferences.getString("username", ""); // check to see if activity has been executed
        // An empty username means setup never completed, so leftover values such as an hour saved
        // by the time picker are cleared before starting over.
        if (username.isEmpty())
            defaultSharedPreferences.edit().clear().commit();
        // finish() does not return from onCreate, so the view setup below still runs before the
        // activity closes.
        if (!username.isEmpty()) {
            // preferences already set
            final Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            finish();
        }

        // initialize the Calendar instance
        dateFormat = new SimpleDateFormat(DATE_FORMAT);
        mCalendar = Calendar.getInstance();
        now = Calendar.getInstance();

        timeImage = findViewById(R.id.time1);
        calImage = findViewById(R.id.cal1);
        userName = findViewById(R.id.destInput);

        relDate = findViewById(R.id.relDateInput);


        // A separate instance holding the current time, used only to seed the picker fields, so
        // the dialogs first open at today and the current time.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMin = c.get(Calendar.MINUTE);

        //Set a text clicked to all locations where date can be changed
        eventtimeTV = findViewById(R.id.eventtimefield1);

        mDateDisplay = findViewById(R.id.dateInput);

        relDate.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                showDatePicker(v);
            }
        });

        calImage.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                showDatePicker(v);
            }
        });

        timeImage.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                showTimePicker(v);
            }
        });

        // mCalendar still holds the current moment here, so the field first shows today's date.
        updateDisplay(); // display the current date

        Button saveButton = findViewById(R.id.savePRE);

        saveButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                String myuserName = userName.getText().toString();

                savePreferences("username", myuserName); // save with shared preferences
                // Example: Calendar.MONTH 0 for January becomes 1 here, and getMonthName maps it
                // to "Jan".
                int numericalMonth = mCalendar.get(Calendar.MONTH) + 1; // Java treates February as Month = "1"
                String monthName = Misc.getMonthName(numericalMonth);
                // The displayed text is stored rather than re-formatted; it matches mCalendar
                // because updateDisplay runs after every date change.
                savePreferences("eventDate", mDateDisplay.getText().toString());
                savePreferences("hour", mCalendar.get(Calendar.HOUR_OF_DAY));
                savePreferences("month", numericalMonth);
                savePreferences("monthname", monthName);
                savePreferences("year", mCalendar.get(Calendar.YEAR));
                savePreferences("day", mCalendar.get(Calendar.DAY_OF_MONTH));
                savePreferences("minute", mCalendar.get(Calendar.MINUTE));

                boolean isValid = false;
                // Only year, month and day are compared, so a later hour on today's date is still
                // rejected.
                if ((now.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR)) && (now.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH)) && (now.get(Calendar.DAY_OF_MONTH) == mCalendar.get(Calendar.DAY_OF_MONTH))) {
                    isValid = false; // a countdown on the same day is not accepted
                } else if (!mCalendar.before(now)) { // if calendar is not before now, it is in the future, otherwise its in the past.
                    isValid = true;
                }

                // The values written above stay stored whether or not the date passes; only the
                // move to MainActivity depends on this check.
                if (isValid) {
                    Intent intent = new Intent(v.getContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (!isValid)
                    Toast.makeText(Pre.this, "Please enter a future date.", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void showTimePicker(View v) {

        // The final false selects the 12-hour clock, and the dialog opens at the last time picked,
        // or at the current time on first use.
        mTimePickerDialog = new TimePickerDialog(v.getContext(),
                R.style.TimeDialogTheme1, mTimeSetListener, mHour, mMin, false);
        mTimePickerDialog.setCancelable(true);
        mTimePickerDialog.show();
        //Sets the dialog box size to two thirds of the screen size

        int deviceHeight = getDeviceHeight();
        int deviceWidth = getDeviceWidth();
        // The size is set after show(); on a 1080 x 1920 screen the dialog becomes 720 x 1280
        // pixels, with the casts dropping any fraction.
        mTimePickerDialog.getWindow().setLayout((int) (deviceWidth / 1.5), (int) (deviceHeight / 1.5));
    }

    private void showDatePicker(View v) {
        // Opens at the last date picked, or today on first use; the listener receives a 0-based
        // month.
        mDatePickerDialog = new DatePickerDialog(v.getContext(), R.style.DateDialogTheme1, mDateSetListener, mYear, mMonth, mDay);
        mDatePickerDialog.setCancelable(true);

        mDatePickerDialog.show();
    }

    // updates the date we display in the TextView
    private void updateDisplay() {
        // Always formats mCalendar, so the text tracks whichever date the listener last set.
        mDateDisplay.setText(dateFormat.format(mCalendar.getTime()));

    }

    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                // Only the date fields of mCalendar change; its hour and minute keep the last time
                // picked or the time the screen opened.
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    mYear = year;
                    mMonth = month;
                    mDay = day;
                    // Set the date in the Calendar instance, too
                    mCalendar.set(Calendar.YEAR, mYear);
                    mCalendar.set(Calendar.MONTH, mMonth);
                    mCalendar.set(Calendar.DAY_OF_MONTH, mDay);
                    updateDisplay();
                }
            };

    /**
     * Each call opens its own editor and commits synchronously, so the save button performs eight
     * separate writes to the same default preferences.
     */
    private void savePreferences(String key, int value) {
        SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    //overloaded saved
    private void savePreferences(String key, String value) {
        SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // updates the time we display in the TextView
    private void updateTime(int hour, int minute) {
        String ampm = "AM";
        String timeStr = "";

        // Converts 24-hour to 12-hour form: 0 becomes 12 AM, 12 stays 12 PM, 15 becomes 3 PM and 9
        // stays 9 AM; minutes below 10 get a leading zero, so 15:05 shows as 3:05 PM.
        if (hour > 12) {
            hour -= 12;
            ampm = "PM";
        } else if (hour == 0)
            hour += 12;
        else if (hour == 12)
            ampm = "PM";

        String minStr = minute < 10 ? "0" + minute : String.valueOf(minute);
        timeStr = hour + ":" + minStr + " " + ampm;
        eventtimeTV.setText(timeStr);
        savePreferences("timeStr", timeStr);

    }

    public int getDeviceWidth() {
        // Full display size in pixels, read from the default display and used to size the time
        // dialog.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width;
    }

    public int getDeviceHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        return height;
    }

    public int getVersion(Context context) {
        int verCode = 0;
        try {
            // Returns the installed package's versionCode, or 0 if the lookup throws
            // NameNotFoundException.
            verCode = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return verCode;

    }

    private int getBuildVersion() {
        return 35;
    }
}
