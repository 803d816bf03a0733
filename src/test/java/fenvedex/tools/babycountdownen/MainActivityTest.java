/*
 * Drives MainActivity and the screens it opens under Robolectric with a fixed Joda-Time clock and
 * preset default preferences, then checks what they show and which activities they start. setUp
 * pins the clock and writes the user name and due date; tearDown restores the system clock.
 * Helpers start a screen and drain the main looper, read a TextView, pop the next started
 * activity, read the themed window image, and share through the file provider. The sharing helper
 * is static so ScreensTest reuses it. Reflection resets library state that would otherwise carry
 * over between tests.
 */
package fenvedex.tools.babycountdownen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import hotchemi.android.rate.AppRate;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

/** The countdown screen, themes, sharing, navigation, ads, rating. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(app);

    /** Clock at 1 Mar 2030 10:00; due 18 Mar 2030 15:30: 2 weeks 3 days 5 hours 30 minutes. */
    @Before
    public void setUp() {
        // DateTimeUtils fixes only Joda-Time's clock; System.currentTimeMillis keeps real time,
        // which is why the rate test dates the install from it.
        DateTimeUtils.setCurrentMillisFixed(new LocalDateTime(2030, 3, 1, 10, 0).toDate().getTime());
        // commit writes synchronously, so the values are in place before any activity starts;
        // month is 1-based here, 3 meaning March.
        sP.edit().putString("username", "Anna").putInt("year", 2030).putInt("month", 3).putInt("day", 18)
                .putInt("hour", 15).putInt("minute", 30).putString("monthname", "Mar").commit();
    }

    @After
    public void tearDown() {
        // Restores the real clock so a fixed instant cannot carry over into later tests in the
        // same JVM.
        DateTimeUtils.setCurrentMillisSystem();
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs messages the activity posted while starting, so views filled by posted work are set
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls walk through the
     * started screens in order.
     */
    private static Class<?> started(Activity activity) throws ClassNotFoundException {
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void modernCountdownFillsTheTableAndRefreshesEverySecond() throws Exception {
        sP.edit().putInt("tColor", Color.MAGENTA).commit();
        MainActivity main = start();
        // From setUp, 2 weeks 3 days 5 hours 30 minutes: 17 days = 2 * 7 + 3, and 15:30 - 10:00 =
        // 5:30.
        assertEquals("2", text(main, R.id.tvweeks));
        assertEquals("3", text(main, R.id.tvdays));
        assertEquals("5", text(main, R.id.tvhours));
        assertEquals("30", text(main, R.id.tvmins));
        assertEquals("Mar 18, 2030", text(main, R.id.date));
        assertEquals(app.getString(R.string.cdphrase), text(main, R.id.until));
        assertEquals(Color.MAGENTA, ((TextView) main.findViewById(R.id.labelweeks)).getCurrentTextColor());
        // Without a style preference the modern table shows, and relcountdown stays gone.
        assertEquals(View.GONE, main.findViewById(R.id.relcountdown).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.congrats).getVisibility());

        // Moving the clock forward one minute leaves 5:29, so the next refresh must change 30
        // minutes to 29.
        DateTimeUtils.setCurrentMillisFixed(new LocalDateTime(2030, 3, 1, 10, 1).toDate().getTime());
        // Sleeping past one second gives the background refresh at least one tick; idling the
        // looper then runs the UI update it posted.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("29", text(main, R.id.tvmins));
    }

    /** Each resume reruns onCreate; only one refresh thread may run, and none after destroy. */
    @Test
    public void oneRefreshThreadRunsAcrossResumesAndNoneAfterDestroy() throws Exception {
        // Snapshot of the live threads, so only threads started by this activity are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Two more resumes would leave three threads if each one started its own thread without
        // stopping the last.
        c.pause().resume().pause().resume();
        assertEquals(1, timerThreads(before));
        c.pause().stop().destroy();
        assertEquals(0, timerThreads(before));
    }

    private static long timerThreads(Set<Thread> before) throws InterruptedException {
        // The pause gives a stopped thread time to finish before it is counted.
        Thread.sleep(200);
        // Counts new, still-alive threads whose class is declared inside MainActivity, which tells
        // the refresh thread apart from Robolectric's own threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t) && t.isAlive()
                && t.getClass().getEnclosingClass() == MainActivity.class).count();
    }

    @Test
    public void classicCountdownRollsHiddenUnitsIntoTheNextShownOneWithSingularWords() {
        // Style 1 selects the classic wording. With weeks and hours hidden, days absorbs the weeks
        // (2 * 7 + 3 = 17), and the minutes figure is (17 * 24 + 5) * 60 + 30 = 24810.
        sP.edit().putInt("style", 1).putBoolean("showWeeks", false).putBoolean("showHours", false)
                .putBoolean("hidephrase", true).commit();
        MainActivity main = start();
        assertEquals(View.GONE, main.findViewById(R.id.weeks).getVisibility());
        assertEquals("17 days", text(main, R.id.days));
        assertEquals(View.GONE, main.findViewById(R.id.hours).getVisibility());
        assertEquals((17 * 24 + 5) * 60 + 30 + " minutes", text(main, R.id.minutes));
        assertEquals(View.GONE, main.findViewById(R.id.until).getVisibility());

        // A due time of 9 Mar 11:01 leaves 8 days 1 hour 1 minute, exactly one of each unit, which
        // checks the singular words; the custom phrase replaces the default one.
        sP.edit().putBoolean("showWeeks", true).putBoolean("showHours", true).putBoolean("hidephrase", false)
                .putString("cdphrase", "until Lea arrives").putInt("day", 9).putInt("hour", 11).putInt("minute", 1).commit();
        main = start();
        assertEquals("1 week", text(main, R.id.weeks));
        assertEquals("1 day", text(main, R.id.days));
        assertEquals("1 hour", text(main, R.id.hours));
        assertEquals("1 minute", text(main, R.id.minutes));
        assertEquals("until Lea arrives", text(main, R.id.until));
    }

    @Test
    public void atTheDueMomentCongratsReplaceTheCountdown() {
        // Clock set to exactly the due minute: zero time left already counts as arrived.
        DateTimeUtils.setCurrentMillisFixed(new LocalDateTime(2030, 3, 18, 15, 30).toDate().getTime());
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.congrats).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.relstylecontainer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.until).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sharebutton).getVisibility());
    }

    /**
     * The window background is a CenterCropDrawable; its private target field holds the wrapped
     * image, and Robolectric records the resource id that image came from.
     */
    private static int windowImage(Activity activity) throws Exception {
        Field target = CenterCropDrawable.class.getDeclaredField("target");
        target.setAccessible(true);
        return shadowOf((Drawable) target.get(activity.getWindow().getDecorView().getBackground())).getCreatedFromResId();
    }

    @Test
    public void theThemeSetsBackgroundsHeadersAndCells() throws Exception {
        // Theme 6 is expected to give the green1 cell colors, the bg7 window image and the
        // gradientgreen1 header on every screen checked.
        sP.edit().putInt("theme", 6).commit();
        MainActivity main = start();
        assertEquals(app.getColor(R.color.green1trans60), ((ColorDrawable) main.findViewById(R.id.tvweeks).getBackground()).getColor());
        assertEquals(app.getColor(R.color.green1trans60), ((ColorDrawable) main.findViewById(R.id.labelmins).getBackground()).getColor());
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, PregnancyActivity.class, QuoteActivity.class, Info.class}) {
            // MainActivity is reused; the other screens are started fresh under the same
            // preferences.
            Activity activity = screen == MainActivity.class ? main : Robolectric.buildActivity(screen).setup().get();
            assertEquals(screen.getSimpleName(), R.drawable.bg7, windowImage(activity));
            assertEquals(screen.getSimpleName(), R.drawable.gradientgreen1,
                    shadowOf(activity.findViewById(R.id.relheadline).getBackground()).getCreatedFromResId());
        }
    }

    /** Clicks a share button and returns the stream URI of the ACTION_SEND its chooser wraps. */
    static Uri shareThroughFileProvider(Activity activity, int button) throws Exception {
        // FileProvider caches each authority's roots in a static map, which outlives Robolectric's
        // storage folder of an earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        activity.findViewById(button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must come from the app's own provider authority rather than a file path.
        assertEquals("fenvedex.tools.babycountdownen.provider", uri.getAuthority());
        return uri;
    }

    @Test
    public void shareWritesTheScreenAndSendsItThroughTheFileProvider() throws Exception {
        // Granting both storage permissions first makes the click share at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start();
        shareThroughFileProvider(main, R.id.sharebutton);
        // The screenshot must exist and be non-empty at the path built from the external cache dir
        // and the file name.
        assertTrue(new File(main.getExternalCacheDir() + "MyCountdown.png").length() > 0);
    }

    @Test
    public void shareWithoutPermissionAsksAndARefusalToasts() {
        MainActivity main = start();
        main.findViewById(R.id.sharebutton).performClick();
        // Without a granted permission, the click asks for it with request code 78 instead of
        // sharing.
        assertEquals(78, shadowOf(main).getLastRequestedPermission().requestCode);
        // Delivers a refusal directly, as the system would after the permission dialog.
        main.onRequestPermissionsResult(78, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You can't use this feature without granting permission!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsAndThePopupMenuOpenTheScreens() throws Exception {
        MainActivity main = start();
        // Buttons and expected screens are paired by index.
        int[] buttons = {R.id.pbutton, R.id.listbutton, R.id.qbutton, R.id.infobutton, R.id.settingsbutton};
        Class<?>[] screens = {PregnancyActivity.class, ToDoList.class, QuoteActivity.class, Info.class, Settings.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], started(main));
        }
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        int[] items = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six};
        Class<?>[] menuScreens = {MainActivity.class, PregnancyActivity.class, ToDoList.class, QuoteActivity.class, Info.class, Settings.class};
        // Info's menu button opens a PopupMenu, and each item's listener is then called directly
        // rather than through a click.
        info.findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < items.length; i++) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(items[i]));
            assertEquals(menuScreens[i], started(info));
        }
        assertTrue(info.isFinishing());
    }

    @Test
    public void aBannerFillsTheAdContainerUnlessAdsWereBought() throws Exception {
        ViewGroup ads = start().findViewById(R.id.adContainer);
        // Without a purchase a banner is added in code, so it has no id, unlike the layout's own
        // adView.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.NO_ID, ads.getChildAt(0).getId());

        sP.edit().putBoolean("purchased2020", true).commit();
        assertEquals(R.id.adView, ((ViewGroup) start().findViewById(R.id.adContainer)).getChildAt(0).getId());
        assertEquals(View.GONE, Robolectric.buildActivity(ToDoList.class).setup().get().findViewById(R.id.adView).getVisibility());

        // An ad that loaded before the screen resumed is replaced; the new one has not loaded.
        sP.edit().putBoolean("purchased2020", false).commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Marks both interstitials as loaded on the instance before pausing.
        c.get().inter1IsLoaded = c.get().inter2IsLoaded = true;
        // After the resume, the quote and list buttons open their screens straight away.
        c.pause().resume();
        c.get().findViewById(R.id.qbutton).performClick();
        assertEquals(QuoteActivity.class, started(c.get()));
        c.get().findViewById(R.id.listbutton).performClick();
        assertEquals(ToDoList.class, started(c.get()));
    }

    /**
     * Installed 4 days ago, so onCreate shows the dialog itself. Only that dialog holds the app's
     * answer listener; the library keeps it weakly. The library keeps its first context, so it is
     * started afresh on this test's application.
     */
    @Test
    public void answeringTheRateDialogStopsFurtherPrompts() throws Exception {
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // The library reads its install date from its own preferences file; 4 * 86400000 ms
        // backdates the install by four days.
        app.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 4 * 86400000L).commit();
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Idling the looper lets the click's callbacks finish before the preference is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default is true, so the assertion passes only if answering wrote false.
        assertFalse(sP.getBoolean("wantsToRateApp", true));
    }
}
