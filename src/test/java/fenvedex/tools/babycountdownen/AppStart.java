/*
 * Finds the app's launcher activity through the package manager, starts it under Robolectric and
 * prints each visible text on its screen to standard output. start reads the class name from the
 * launch intent and runs the activity through create, start and resume via setup. print then walks
 * the window's view tree depth first, printing a TextView's text, or its hint when the text is
 * empty.
 */
package fenvedex.tools.babycountdownen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): Robolectric, the app's host here, resolves the launcher activity from
 * AndroidManifest.xml, starts it and prints the texts its screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ", the screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views are skipped together with their whole subtree, since the method returns
        // before recursing.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Concatenating with "" turns a missing hint into the string "null", which the next
            // line filters out along with empty text.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "" + text.getHint();
            if (!shown.isEmpty() && !shown.equals("null")) System.out.println("  " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
