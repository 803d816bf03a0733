/*
 * Drives the Settings activity under Robolectric and checks what it writes to the default shared
 * preferences, which views it changes, and which activities, toasts, alarms and notifications it
 * produces. Each test opens the activity through open(), clicks views or dialog buttons, and calls
 * idle() so that work posted to the main looper has run before the asserts read preferences or
 * views. Billing state is set through IabHelper's test hooks before Settings opens, and it is
 * reset after every test.
 */
package fenvedex.tools.babycountdownen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import fenvedex.tools.babycountdownen.helpers.IabHelper;

/** Settings: edits, shown-unit rules, theme grid, purchases and reminders. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same default preference file the activity writes, so the asserts see its saved
     * values directly.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void tearDown() {
        // Runs after every test so that IabHelper test state set in one test, such as
        // markOwnedForTest or allowNextPurchaseForTest, is not left for the next.
        IabHelper.resetForTest();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper; without it, posted callbacks such as the
        // spinner's selection may not have run when the asserts read preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Settings open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before any click; extras such as position travel in the given intent.
        Settings s = Robolectric.buildActivity(Settings.class, intent).setup().get();
        idle();
        return s;
    }

    private Settings open() {
        return open(new Intent(app, Settings.class));
    }

    private static void positive(android.app.Dialog d) {
        // Settings shows both AppCompat dialogs and framework ones (the date and time pickers are
        // framework AlertDialog subclasses), and the two classes share no type with getButton,
        // hence the two casts.
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static boolean startedMain(Settings s) {
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the previous call; null means none was started.
        Intent next = shadowOf(s).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    /** Name, phrase with hide box, time, style, colour and invite are kept; Back stores the units. */
    @Test
    public void editsAreSavedAndBackStoresUnits() {
        Settings s = open();

        s.findViewById(R.id.edit).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.userInputDialog)).setText("Anna");
        positive(d);
        assertEquals("Anna", prefs.getString("username", null));
        assertEquals("Anna", ((TextView) s.findViewById(R.id.name)).getText().toString());

        s.findViewById(R.id.editphrase).performClick();
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.userInputDialog)).setText("until we meet");
        ((CheckBox) d.findViewById(R.id.checkBox)).setChecked(true);
        positive(d);
        assertEquals("until we meet", prefs.getString("cdphrase", null));
        assertTrue(prefs.getBoolean("hidephrase", false));

        s.findViewById(R.id.time1).performClick();
        TimePickerDialog tp = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Expected to store the 24-hour values and a 12-hour string: 14:05 becomes "2:05 PM",
        // which the time field also shows.
        tp.updateTime(14, 5);
        positive(tp);
        assertEquals(14, prefs.getInt("hour", -1));
        assertEquals(5, prefs.getInt("minute", -1));
        assertEquals("2:05 PM", prefs.getString("timeStr", null));
        assertEquals("2:05 PM", ((TextView) s.findViewById(R.id.eventtimefield1)).getText().toString());

        ((Spinner) s.findViewById(R.id.spinnerstyle)).setSelection(1);
        idle();
        // The spinner's index itself is stored under style.
        assertEquals(1, prefs.getInt("style", 0));

        // tColor is absent beforehand, so the value stored after accepting without a choice is the
        // colour dialog's initial colour.
        assertFalse(prefs.contains("tColor"));
        s.findViewById(R.id.pick).performClick();
        positive(ShadowDialog.getLatestDialog());
        assertEquals(0xFFFFFF00, prefs.getInt("tColor", 0));

        s.findViewById(R.id.inviteBtn).performClick();
        // The intent is only read back, not run: a SENDTO with a mailto URI and a fixed subject.
        Intent mail = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Baby Countdown App", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Unchecking seconds and then pressing Back must save the unit flags (seconds false,
        // minutes still true), and the activity must finish.
        s.findViewById(R.id.cbsecs).performClick();
        s.onBackPressed();
        assertFalse(prefs.getBoolean("showSecs", true));
        assertTrue(prefs.getBoolean("showMins", false));
        assertTrue(s.isFinishing());
    }

    /** A past date toasts and is not kept; a future one is stored in all its keys. */
    @Test
    public void datePickerKeepsOnlyFutureDates() {
        Settings s = open();

        s.findViewById(R.id.date1).performClick();
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker month is zero-based, so this is 15 January 2000, always past; only the toast
        // appears, and neither the split keys nor eventDate are written.
        dp.updateDate(2000, 0, 15);
        positive(dp);
        assertEquals("Please enter a future date.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("year"));
        assertFalse(prefs.contains("eventDate"));

        // 28 May of next year is after today whatever the current date, so the test does not
        // depend on when it runs.
        int next = LocalDate.now().getYear() + 1;
        s.findViewById(R.id.date1).performClick();
        dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picker month 4 is stored as 5 ("May"), and eventDate uses MM/dd/yyyy, giving
        // 05/28/<year> both in preferences and in the date field.
        dp.updateDate(next, 4, 28);
        positive(dp);
        assertEquals(next, prefs.getInt("year", 0));
        assertEquals(5, prefs.getInt("month", 0));
        assertEquals(28, prefs.getInt("day", 0));
        assertEquals("May", prefs.getString("monthname", null));
        assertEquals("05/28/" + next, prefs.getString("eventDate", null));
        assertEquals("05/28/" + next, ((TextView) s.findViewById(R.id.eventdatefield1)).getText().toString());
    }

    /** Hours off while days shown hides minutes and seconds; days off hides weeks; no seconds without minutes. */
    @Test
    public void shownUnitRules() {
        Settings s = open();
        CheckBox weeks = s.findViewById(R.id.cbweeks), days = s.findViewById(R.id.cbdays),
                hours = s.findViewById(R.id.cbhours), mins = s.findViewById(R.id.cbmins),
                secs = s.findViewById(R.id.cbsecs);

        // Unchecking minutes must also uncheck seconds, and clicking seconds has no effect while
        // minutes are off; the third click turns minutes back on.
        mins.performClick();
        assertFalse(secs.isChecked());
        secs.performClick();
        assertFalse(secs.isChecked());
        mins.performClick();

        // With days still shown, turning hours off disables minutes and seconds.
        hours.performClick();
        assertFalse(mins.isEnabled());
        assertFalse(secs.isEnabled());

        // Turning days off then disables weeks and enables minutes again.
        days.performClick();
        assertFalse(weeks.isEnabled());
        assertTrue(mins.isEnabled());

        // After these clicks, Save must store all five flags as false, so minutes, checked again
        // earlier, end up false after being disabled and re-enabled; Save then opens MainActivity.
        s.findViewById(R.id.save).performClick();
        for (String k : new String[] {"showWeeks", "showDays", "showHours", "showMins", "showSecs"})
            assertFalse(k, prefs.getBoolean(k, true));
        assertTrue(startedMain(s));
    }

    /** Themes 0-9 are free and saved at once, 10-20 locked unless owned; a locked pick reopens Settings and buys. */
    @Test
    public void themeGridLocksAndPurchaseStart() {
        // Owning bgmoon before opening is expected to unlock exactly cell 11, as the loop below
        // checks.
        IabHelper.markOwnedForTest("bgmoon");
        Settings s = open();
        s.findViewById(R.id.reltheme).performClick();
        idle();
        GridView grid = s.findViewById(R.id.grid);
        assertEquals(21, grid.getAdapter().getCount());
        for (int i = 0; i < 21; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            // Cells 0 to 9 are free and cell 11 is owned, so only those cells hide the lock; cell
            // 10 and cells 12 to 20 show it.
            int expected = i < 10 || i == 11 ? View.INVISIBLE : View.VISIBLE;
            assertEquals("lock " + i, expected, cell.findViewById(R.id.lock).getVisibility());
        }

        // A free theme is stored at once and Settings finishes; the started intent is drained so
        // that the read at 210 sees only the relaunch.
        grid.performItemClick(null, 3, 0);
        assertEquals(3, prefs.getInt("theme", -1));
        assertTrue(s.isFinishing());
        shadowOf(s).getNextStartedActivity();

        // A locked theme leaves theme at 3 and relaunches Settings, with the tapped position in
        // the position extra.
        grid.performItemClick(null, 12, 0);
        assertEquals(3, prefs.getInt("theme", -1));
        Intent again = shadowOf(s).getNextStartedActivity();
        assertEquals(Settings.class.getName(), again.getComponent().getClassName());
        assertEquals(12, again.getIntExtra("position", -1));

        // Opening that intent starts a purchase named from position + 1 (12 gives bg13); no
        // purchase was allowed, so nothing is marked bought and the theme stays 3.
        Settings t = open(again);
        assertEquals("bg13", t.tryingToBuy);
        assertFalse(prefs.getBoolean("bg13purchased", false));
        assertEquals(3, prefs.getInt("theme", -1));

        t.findViewById(R.id.reltheme).performClick();
        idle();
        ((GridView) t.findViewById(R.id.grid)).performItemClick(null, 11, 0);
        // Position 11 is owned, so tapping it in the new activity stores it directly, with no
        // purchase.
        assertEquals(11, prefs.getInt("theme", -1));
    }

    /** Unpaid ad removal changes nothing; owned ad removal and a let-through background are applied. */
    @Test
    public void purchases() {
        Settings s = open();
        Button buy = s.findViewById(R.id.buyButton);
        // With nothing owned, the tap must leave purchased2020 unset and the button text and ad
        // container as they were.
        buy.performClick();
        idle();
        assertFalse(prefs.getBoolean("purchased2020", false));
        assertNotEquals("Ads are removed", buy.getText().toString());
        assertEquals(View.VISIBLE, s.findViewById(R.id.adContainer).getVisibility());

        // Owned ad removal is applied when Settings opens (flag set, ads gone, button relabelled);
        // the one allowed bgmoon purchase, started by the position 11 extra, marks bg12purchased
        // and selects theme 11.
        IabHelper.markOwnedForTest("removeads2020");
        IabHelper.allowNextPurchaseForTest("bgmoon");
        Settings t = open(new Intent(app, Settings.class).putExtra("position", 11));
        assertTrue(prefs.getBoolean("purchased2020", false));
        assertEquals(View.GONE, t.findViewById(R.id.adContainer).getVisibility());
        assertEquals("Ads are removed", ((Button) t.findViewById(R.id.buyButton)).getText().toString());
        assertTrue(prefs.getBoolean("bg12purchased", false));
        assertEquals(11, prefs.getInt("theme", -1));
    }

    /** Save schedules only the reminders still ahead and each alarm posts its notification. */
    @Test
    public void remindersScheduledAndPosted() {
        LocalDate due = LocalDate.now().plusDays(67); // about 9.5 weeks ahead
        // The due date is stored in the same split keys the date picker writes, with the month 1
        // to 12 as LocalDate gives it, at 12:00.
        prefs.edit().putInt("year", due.getYear()).putInt("month", due.getMonthValue())
                .putInt("day", due.getDayOfMonth()).putInt("hour", 12).putInt("minute", 0).commit();
        Settings s = open();
        // Save also writes the unit flags (showWeeks is checked) and schedules the reminders.
        s.findViewById(R.id.save).performClick();
        assertTrue(startedMain(s));
        assertTrue(prefs.contains("showWeeks"));

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // All twelve are due: the last one, 9 weeks or 63 days, is still before the due date 67
        // days ahead, so none is dropped as past.
        List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(12, alarms.size()); // 3, 7, 10 days and 1..9 weeks
        long now = System.currentTimeMillis();
        for (ScheduledAlarm a : alarms) {
            assertTrue(a.triggerAtTime > now);
            // Delivers each alarm's saved intent to NotificationPublisher directly, rather than
            // waiting for its trigger time.
            new NotificationPublisher().onReceive(app, shadowOf(a.operation).getSavedIntent());
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification per alarm; the ids read below put the 10-day reminder at 3 and weeks 1
        // and 9 at 4 and 12.
        assertEquals(12, shadowOf(nm).size());
        assertEquals("My due date is in 1 week", text(nm, 4));
        assertEquals("My due date is in 10 days", text(nm, 3));
        assertEquals("My due date is in 9 weeks", text(nm, 12));
        assertEquals(null, shadowOf(nm).getNotification(13));
    }

    private static String text(NotificationManager nm, int id) {
        Notification n = shadowOf(nm).getNotification(id);
        // Reads the body text from the notification's extras; a missing id gives null here and so
        // throws.
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
