/*
 * Info screen that applies the saved theme to the header and window background. It wires a store
 * search button, a popup navigation menu and an email button. Choosing a menu entry starts the
 * chosen activity and closes this one.
 */
package fenvedex.tools.babycountdownen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class Info extends Activity {
    RelativeLayout relheader;
    Button sendmail, more;
    ImageView bgImage, menu;
    Context context;
    SharedPreferences sharedPreferences;
    int bg, themeID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.info);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = this;

        // The theme index comes from default shared preferences, defaulting to 0, and it must be
        // read before the header and background below use it.
        themeID = sharedPreferences.getInt("theme", 0);
        relheader = findViewById(R.id.relheadline);
        sendmail = findViewById(R.id.sendmail);
        more = findViewById(R.id.moreButton);
        bgImage = findViewById(R.id.bgimage);
        menu = findViewById(R.id.menu);

        relheader.setBackgroundResource(Misc.getHeaderColorBG(themeID, context));
        setBackgroundTheme();

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:Sample Studio"));
                try {
                    // If no app handles the market link, startActivity throws
                    // ActivityNotFoundException, which is caught to show a toast instead of
                    // crashing.
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "There is no app to open the store.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPopupMenu m = new MyPopupMenu();
                PopupMenu popup = new PopupMenu(Info.this, menu);
                m.setMenu(popup,menu, context);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent = Misc.setMenuItems(context, item.getItemId());
                        startActivity(intent);
                        // Finishing after starting the next activity keeps this screen off the
                        // back stack.
                        finish();

                        return true;
                    }
                });

            }});
        sendmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail("Baby Countdown");
            }
        });

    }

    private void setBackgroundTheme() {
        Misc.setImgReferences();
        int bg = Misc.setUserTheme(themeID);

        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), bg);
        // Wrapping in CenterCropDrawable makes the image fill the window without distortion,
        // cropping the overflow.
        getWindow().setBackgroundDrawable(new CenterCropDrawable(drawable));
    }

    protected void sendEmail(String sub) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The mailto URI leaves the part before the question mark empty and passes subject and
        // recipient as query parameters. ACTION_VIEW lets an installed email app handle it.
        Uri data = Uri.parse("mailto:?subject=" + sub + "&to=apps@mail.example");
        intent.setData(data);
	    try{
	        startActivity(intent);
	    } catch(ActivityNotFoundException ex) {
	        // As with the store button, a missing handler produces a toast rather than a crash.
	        Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
	    }
}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) button closes this activity, and every other item falls through to the
            // default handling.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
