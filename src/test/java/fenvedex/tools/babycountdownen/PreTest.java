/*
 * Exercises the first-run screen Pre under Robolectric: entering a name, picking a due date and
 * time through the real picker dialogs, saving, and the check that refuses today or a past date.
 * pickDate opens a picker by clicking its field, sets the date, presses OK and drains the main
 * looper so the listener's updates land. A stored user name makes Pre forward straight to
 * MainActivity and finish.
 */
package fenvedex.tools.babycountdownen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The first-run setup screen and its future-date check. */
@RunWith(RobolectricTestRunner.class)
public class PreTest {

    private static void pickDate(Pre pre, int viewId, int year, int month, int day) {
        pre.findViewById(viewId).performClick();
        // Robolectric's latest dialog is the one the click just opened.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is 0-based here, as in Calendar, so Calendar.MAY is 4.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveStoresNameDueDateAndTimeThenOpensTheCountdown() {
        Pre pre = Robolectric.buildActivity(Pre.class).setup().get();
        // Using next calendar year keeps the date in the future whenever the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        ((EditText) pre.findViewById(R.id.destInput)).setText("Anna");
        pickDate(pre, R.id.cal1, year, Calendar.MAY, 28);
        pre.findViewById(R.id.time1).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 14:05 is shown in 12-hour form.
        assertEquals("2:05 PM", ((TextView) pre.findViewById(R.id.eventtimefield1)).getText().toString());

        pre.findViewById(R.id.savePRE).performClick();

        SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(pre);
        assertEquals("Anna", sP.getString("username", ""));
        assertEquals(year, sP.getInt("year", 0));
        // The stored month is 1-based, so Calendar.MAY (4) becomes 5, with the short name May and
        // an eventDate in MM/dd/yyyy form.
        assertEquals(5, sP.getInt("month", 0));
        assertEquals("May", sP.getString("monthname", ""));
        assertEquals(28, sP.getInt("day", 0));
        assertEquals(14, sP.getInt("hour", 0));
        assertEquals(5, sP.getInt("minute", 0));
        assertEquals("05/28/" + year, sP.getString("eventDate", ""));
        // A valid save starts the countdown and finishes Pre.
        assertEquals(MainActivity.class.getName(), shadowOf(pre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pre.isFinishing());
    }

    @Test
    public void todayOrAPastDateIsRefusedAndTheScreenStays() {
        Pre pre = Robolectric.buildActivity(Pre.class).setup().get();
        pre.findViewById(R.id.savePRE).performClick(); // today, even at a later hour
        assertEquals("Please enter a future date.", ShadowToast.getTextOfLatestToast());

        // Calendar.add rolls across month and year boundaries, so yesterday is valid even on the
        // 1st of a month or on 1 January.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Clearing earlier toasts makes the next assertion see only the toast from the second
        // save.
        ShadowToast.reset();
        pickDate(pre, R.id.relDateInput, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        pre.findViewById(R.id.savePRE).performClick();
        assertEquals("Please enter a future date.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pre).getNextStartedActivity());
        assertFalse(pre.isFinishing());
    }

    @Test
    public void aStoredNameSkipsStraightToTheCountdown() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("username", "Anna").putInt("year", 2031).commit();
        Pre pre = Robolectric.buildActivity(Pre.class).setup().get();
        Intent next = shadowOf(pre).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pre.isFinishing());
        assertEquals(2031, PreferenceManager.getDefaultSharedPreferences(pre).getInt("year", 0));
    }
}
