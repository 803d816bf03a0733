/*
 * Checks the pregnancy progress, daily quote, quote sharing, to-do list and info screens under
 * Robolectric, each against a fixed Joda-Time clock that resetClock restores after every test.
 * pregnancy stores a due date of 1 June 2030 and opens the screen at a chosen moment, so the
 * expected week, percentage and days left follow from the day count. The list helpers lay out the
 * to-do RecyclerView by hand and encode each row as + or - plus its text. stored encodes the
 * database the same way, so screen and storage compare as strings.
 */
package fenvedex.tools.babycountdownen;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.yalantis.beamazingtoday.ui.widget.BatRecyclerView;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Pregnancy, quote and its Send, to-do list and info screens, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    private static void fixClock(LocalDateTime t) {
        // Converts the local time in the default zone to the instant Joda-Time will report as now.
        DateTimeUtils.setCurrentMillisFixed(t.toDateTime().getMillis());
    }

    /** Due 1 June 2030 (start 25 Aug 2029); opens the pregnancy screen at noon, n days after the start. */
    private PregnancyActivity pregnancy(int n) {
        // n = 100 is 14 weeks 2 days (100 / 7 = 14 remainder 2), progress 100 * 100 / 280 = 35 in
        // integer division, and 280 - 100 = 180 days to go.
        return pregnancy(new LocalDateTime(2029, 8, 25, 12, 0).plusDays(n));
    }

    private PregnancyActivity pregnancy(LocalDateTime now) {
        // month is 1-based here, 6 meaning June.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("year", 2030).putInt("month", 6).putInt("day", 1).commit();
        fixClock(now);
        return Robolectric.buildActivity(PregnancyActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int image(Activity a, int id) {
        // Returns the resource id Robolectric recorded for the ImageView's drawable, so images
        // compare as ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pregnancyScreenShowsProgressFromDueDate() {
        PregnancyActivity a = pregnancy(100);
        DonutProgress donut = a.findViewById(R.id.donut_progress);
        assertEquals("Week 14", text(a, R.id.labelweeks));
        assertEquals("14 weeks, 2 days", donut.getText());
        assertEquals(35, donut.getProgress());
        assertEquals("180 days to go", text(a, R.id.daystogo));
        // Week 14 uses crown to rump and ounces: from the tables, 8.7 cm is 3.43 inches and 43 g
        // is 1.52 oz. The double space before inches is part of the expected text.
        assertEquals("Your baby is the size of a peach.\n"
                + "Its length from crown to rump is 3.43  inches and it weighs 1.52 oz.", text(a, R.id.txtsize));
        assertEquals(InitializeData.getFruitImg(14), image(a, R.id.imgsize));
        assertEquals(R.drawable.bump4, image(a, R.id.babybump));
    }

    @Test
    public void pregnancyWordingAndBumpFollowWeekAndMonth() {
        // {days since start, week, crown-to-heel?, pounds?, bump}
        int[][] cases = {{139, 19, 0, 0, R.drawable.bump5}, {140, 20, 1, 0, R.drawable.bump5},
                {152, 21, 1, 0, R.drawable.bump5}, {154, 22, 1, 0, R.drawable.bump6},
                {161, 23, 1, 1, R.drawable.bump6}};
        // Days 139 and 140 straddle week 20, where the length switches to crown to heel; day 154
        // moves the bump to bump6; day 161, in week 23, is the first case in pounds.
        for (int[] c : cases) {
            PregnancyActivity a = pregnancy(c[0]);
            String size = text(a, R.id.txtsize);
            String at = "day " + c[0] + ": " + size;
            // For example, day 139 is 19 weeks 6 days, 139 * 100 / 280 = 49 percent, and 280 - 139
            // = 141 days to go.
            assertEquals(at, c[1] + " weeks, " + c[0] % 7 + " days",
                    ((DonutProgress) a.findViewById(R.id.donut_progress)).getText());
            assertEquals(at, c[0] * 100 / 280, ((DonutProgress) a.findViewById(R.id.donut_progress)).getProgress());
            assertEquals(at, (280 - c[0]) + " days to go", text(a, R.id.daystogo));
            assertTrue(at, size.contains(c[2] == 1 ? "crown to heel" : "crown to rump"));
            assertTrue(at, size.endsWith(c[3] == 1 ? " pounds." : " oz."));
            assertEquals(at, InitializeData.getFruitImg(c[1]), image(a, R.id.imgsize));
            assertEquals(at, c[4], image(a, R.id.babybump));
        }
    }

    @Test
    public void pregnancyPastDueDateIsComplete() {
        PregnancyActivity a = pregnancy(new LocalDateTime(2030, 6, 1, 0, 0)); // due moment: still counting
        assertEquals("40 weeks, 0 days", ((DonutProgress) a.findViewById(R.id.donut_progress)).getText());
        assertEquals("1 days to go", text(a, R.id.daystogo));
        // One minute past the due moment, the screen shows 100 percent and the last comparison,
        // without the length and weight sentence.
        a = pregnancy(new LocalDateTime(2030, 6, 1, 0, 1));
        assertEquals(100, ((DonutProgress) a.findViewById(R.id.donut_progress)).getProgress());
        assertEquals("Your baby is the size of a jackfruit.", text(a, R.id.txtsize));
        assertEquals(InitializeData.getFruitImg(40), image(a, R.id.imgsize));
    }

    private QuoteActivity quote(int month, int day) {
        fixClock(new LocalDateTime(2030, month, day, 9, 0));
        return Robolectric.buildActivity(QuoteActivity.class).setup().get();
    }

    @Test
    public void quoteOfTheDayFollowsDayAndMonth() {
        // {month, day, index}: odd months add 31
        int[][] cases = {{3, 15, 45}, {4, 1, 0}, {12, 31, 30}, {1, 31, 61}};
        // The expected index is day - 1, plus 31 in odd months: 15 March gives 14 + 31 = 45, and
        // 31 January gives 30 + 31 = 61, the last of the 62 quotes.
        for (int[] c : cases) {
            QuoteActivity a = quote(c[0], c[1]);
            // The shared list must be filled once the screen is up, or this lookup fails.
            Quote q = InitializeData.getMQuotes().get(c[2]);
            assertEquals(q.getQuote(), text(a, R.id.quote));
            assertEquals(q.getAuthor(), text(a, R.id.author));
        }
        assertEquals(62, InitializeData.getMQuotes().size());
    }

    @Test
    public void quoteSendAsksPermissionsThenSharesPng() throws Exception {
        QuoteActivity a = quote(3, 15);
        a.findViewById(R.id.send).performClick();
        String[] perms = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        // Both storage permissions are requested together, with request code 78.
        assertArrayEquals(perms, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertEquals(78, shadowOf(a).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity; once that is popped
        // nothing is left, so no share began.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity()); // no share yet
        a.onRequestPermissionsResult(78, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You can't use this feature without granting permission!", ShadowToast.getTextOfLatestToast());

        // Once permission is granted, a second click goes straight to sharing through the file
        // provider.
        shadowOf(app).grantPermissions(perms);
        Uri uri = MainActivityTest.shareThroughFileProvider(a, R.id.send);
        assertEquals("content", uri.getScheme());
        // The PNG written to the external cache dir is named by a content URI from the provider,
        // not by a file path.
        assertTrue(uri.getPath().endsWith("MyCountdown.png"));
        assertTrue(new java.io.File(a.getExternalCacheDir(), "MyCountdown.png").length() > 0);
    }

    private static RecyclerView list(ToDoList a) {
        // getView exposes the RecyclerView inside the list widget.
        RecyclerView rv = ((BatRecyclerView) a.findViewById(R.id.bat_recycler_view)).getView();
        // Drains posted adapter work before the layout.
        shadowOf(Looper.getMainLooper()).idle();
        int exactly = View.MeasureSpec.EXACTLY;
        // A fixed 1080 by 1800 measure and layout make the RecyclerView bind its visible rows;
        // only rows that fit that height become children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1800, exactly));
        rv.layout(0, 0, 1080, 1800);
        return rv;
    }

    private static String rows(ToDoList a) {
        StringBuilder sb = new StringBuilder();
        RecyclerView rv = list(a);
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rv.getChildAt(i);
            // Each row's first child is the check box and its second is the text, giving e.g.
            // "+Crib".
            sb.append(((CheckBox) row.getChildAt(0)).isChecked() ? "+" : "-")
                    .append(((TextView) row.getChildAt(1)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    private static String stored(DatabaseHandler db) {
        StringBuilder sb = new StringBuilder();
        // Any stored flag other than 1 prints as -, matching how the screen is expected to show
        // it.
        for (Task t : db.getAllTasks()) sb.append(t.isChecked() == 1 ? "+" : "-").append(t.getName()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void todoListEditsAndSavesOnBack() {
        DatabaseHandler db = new DatabaseHandler(app);
        // addTask stores only the name and checked flag, so the ids passed here are not kept; the
        // rows get new auto ids in insertion order.
        db.addTask(new Task(0, "Crib", 1));
        db.addTask(new Task(1, "Bag", 0));
        db.addTask(new Task(2, "Car seat", 0));
        ToDoList a = Robolectric.buildActivity(ToDoList.class).setup().get();
        assertEquals("+Crib -Bag -Car seat", rows(a));

        BatRecyclerView bat = a.findViewById(R.id.bat_recycler_view);
        LinearLayout input = (LinearLayout) bat.getChildAt(0);
        ((EditText) input.getChildAt(0)).setText("Names");
        ((Button) input.getChildAt(1)).performClick();
        assertEquals("-Names +Crib -Bag -Car seat", rows(a));

        ((ViewGroup) list(a).getChildAt(2)).getChildAt(0).performClick(); // tick "Bag"
        // The order is now Names, Crib, Bag, Car seat; delete(1) drops Crib, and move(2, 0) lifts
        // Car seat to the front, giving Car seat, Names, Bag.
        a.delete(1);
        a.move(2, 0);
        assertEquals("-Car seat -Names +Bag", rows(a));
        // Clicking a row toasts its text.
        list(a).getChildAt(0).performClick();
        assertEquals("Car seat", ShadowToast.getTextOfLatestToast());

        a.onBackPressed();
        assertEquals("-Car seat -Names +Bag", stored(db));
        assertEquals("-Car seat -Names +Bag",
                rows(Robolectric.buildActivity(ToDoList.class).setup().get()));
    }

    @Test
    public void todoListRules() {
        DatabaseHandler db = new DatabaseHandler(app);
        db.addTask(new Task(0, "A", 2)); // only 1 counts as ticked
        db.addTask(new Task(1, "B", 1));
        ToDoList a = Robolectric.buildActivity(ToDoList.class).setup().get();
        assertEquals("-A +B", rows(a));
        a.move(-1, 0); // ignored
        // An index of -1 on either side is out of range; the saved result shows B before A after
        // move(1, 0).
        a.move(1, -1);
        a.move(1, 0);
        a.onBackPressed();
        assertEquals("+B -A", stored(db));

        // Rotating, or leaving by home, keeps the edits made since the last save.
        ActivityController<ToDoList> c = Robolectric.buildActivity(ToDoList.class).setup();
        // Edits made without pressing back: after B is deleted, the recreated screen still shows
        // only A.
        c.get().delete(0);
        c.recreate();
        assertEquals("-A", rows(c.get()));
    }

    @Test
    public void infoOpensStoreAndMail() {
        Info a = Robolectric.buildActivity(Info.class).setup().get();
        a.findViewById(R.id.moreButton).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With activity checks off, Robolectric records the store intent even though nothing
        // handles it.
        assertEquals("market://search?q=pub:Sample Studio", store.getDataString());

        // From here, starting an intent with no matching activity fails, and the screen turns that
        // failure into a toast.
        shadowOf(app).checkActivities(true);
        a.findViewById(R.id.moreButton).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("There is no app to open the store.", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.sendmail).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());

        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        ShadowToast.reset();
        a.findViewById(R.id.sendmail).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("mailto:?subject=Baby Countdown&to=apps@mail.example", sent.getDataString());
        // The toast list was reset, so null proves the successful send showed no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
