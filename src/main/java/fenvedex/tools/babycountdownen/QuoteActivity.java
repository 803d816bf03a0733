/*
 * Shows one quote per calendar day, picked by day of month and month, and lets the user share an
 * image of the screen. The quote comes from the vector that InitializeData fills. A banner ad is
 * loaded after layout unless the purchase flag is set. Sharing needs both storage permissions;
 * once they are granted, the main layout is drawn to a bitmap, written as a PNG into the external
 * cache and offered through a FileProvider URI in a share chooser. The theme drawable used for the
 * window background is also set on that layout so it shows in the image. A progress dialog is
 * created up front and hidden or dismissed in the lifecycle callbacks.
 */
package fenvedex.tools.babycountdownen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.joda.time.DateTime;

public class QuoteActivity extends Activity {

    Context context;
    Vector<Quote> quotes;
    RelativeLayout viewtoConvert,relheader,relbg;
    Resources res;
    TextView quote,author;
    Button send;
    Uri uri;
    SharedPreferences sP;
    int screenHeight, screenWidth,themeID,index,month;
    String quoteStr,authorStr;
    StringBuilder sb = new StringBuilder();
    int bg;
    ImageView menu, bgImage;
    ProgressDialog pd;
    AdView adView;
    boolean userimage = false;
    boolean adsRemoved;
    LinearLayout adContainerView;
    boolean hasPremium;
    boolean interDisplayed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote);
        context = this;
        res = getResources();
        sP =   PreferenceManager.getDefaultSharedPreferences(context);

        // Created styled but not shown here; onResume, onDestroy and onBackPressed only hide or
        // dismiss it.
        pd = new ProgressDialog(context,R.style.ProgressTheme);

        themeID = sP.getInt("theme", 0);
        relheader = findViewById(R.id.relheadline);
        quote = findViewById(R.id.quote);
        author = findViewById(R.id.author);
        send = findViewById(R.id.send);
        relbg = findViewById(R.id.relmain);

        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();

        viewtoConvert = findViewById(R.id.wrapper);

        adsRemoved = sP.getBoolean("purchased2020", false);

        hasPremium = sP.getBoolean("hasPremium",false);

        int headerColor = Misc.getHeaderColorBG(themeID,context);
        relheader.setBackgroundResource(headerColor);

        // If loadBanner runs, it replaces this field with a new AdView, so later uses such as
        // getScreenshot act on that one.
        adView =  findViewById(R.id.adView);
        bgImage = findViewById(R.id.bgimage);
        menu = findViewById(R.id.menu);
        adContainerView = findViewById(R.id.adContainer);

        setBackgroundTheme();



        //load the adaptive banner once the container is laid out
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // The purchase flag is read again when the runnable runs rather than taken from
                // adsRemoved.
                if(!sP.getBoolean("purchased2020",false)) //If the user didn't purchase the premium version do this
                    loadBanner();

            }
        });



        // Both are called before getMQuotes is read, so the vector is filled when a quote is
        // picked.
        InitializeData.initializeData();
        InitializeData.setPregnancyQuotes();
        DateTime dateTime = new DateTime();
        // Day of month minus one gives 0 to 30, and when Misc.isOdd(month) is true the index moves
        // into a second block of 31; e.g. day 5 gives 4, or 35 in such a month.
        index = dateTime.getDayOfMonth()-1;
        month = dateTime.getMonthOfYear();

        if(Misc.isOdd(month))
            index+=31;

        quotes = InitializeData.getMQuotes();
        // The vector needs at least index+1 entries, up to 62 for day 31 in a month where isOdd is
        // true.
        Quote q = quotes.get(index);
        quoteStr = q.getQuote();
        authorStr = quotes.get(index).getAuthor();
        quote.setText(quoteStr);
        author.setText(authorStr);


        //set click listener
        menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MyPopupMenu myMenu = new MyPopupMenu();
                PopupMenu popup = new PopupMenu(QuoteActivity.this, menu);
                myMenu.setMenu(popup, menu, context);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        int menuID = item.getItemId();
                        startActivity(Misc.setMenuItems(context,menuID));
                        finish();
                        return true;
                    }
                });

            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing starts at once only if both storage permissions are already granted;
                // otherwise they are requested, and sharing resumes from
                // onRequestPermissionsResult.
                if(ContextCompat.checkSelfPermission(QuoteActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(QuoteActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED){

                    startSharing();
                }else{
                    askForPermission();
                }
            }
        });

    }


    /**
     * Builds an AdView in code, clears the container, adds the view and loads an adaptive banner
     * sized to the screen width; the adView field now points at this view.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.adIDadaptive));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Create an ad request.
        AdSize adSize = getAdSize();
        // The unit id and size are both set before loadAd, which the ads library needs.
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

        // Adaptive banner widths are in dp, so pixels are divided by density: 1080 px at density
        // 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //AndroidManifest.xml must have <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
    private void askForPermission() {
        // Request code 78 ties this request to the matching case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
                this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE},
                78);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 78: { //above request code that we had provided the request access to external storage
                // Only the first result, for the write permission, decides; an empty array, as
                // when the request is interrupted, counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startSharing();
                } else {
                    Toast.makeText(QuoteActivity.this, "You can't use this feature without granting permission!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void setBackgroundTheme(){
        Misc.setImgReferences();
        bg = Misc.setUserTheme(themeID);
        Drawable image = ContextCompat.getDrawable(getApplicationContext(),bg);
        getWindow().setBackgroundDrawable(new CenterCropDrawable(image));

    }


    private void startSharing(){

        // The window background is not drawn by the view hierarchy, so the theme drawable is set
        // on relbg to appear in the captured bitmap.
        relbg.setBackgroundResource(bg);
        //render relative layout
        Bitmap img = getScreenshot(relbg);

        // The file name is fixed in the external cache directory, so each share overwrites the
        // previous image.
        File file =new File(context.getExternalCacheDir(), "MyCountdown.png");

        try {
            // A failed write is logged and toasted, and nothing is shared.
            FileOutputStream outputStream = new FileOutputStream(String.valueOf(file));
            // PNG is lossless and ignores the quality value.
            int quality = 100;
            img.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "The image could not be saved.", Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "The image could not be saved.", Toast.LENGTH_SHORT).show();
            return;
        }

        //getImageUri
        String authority = context.getApplicationContext().getPackageName() + ".provider";
        // getUriForFile needs a FileProvider declared under this authority whose paths cover the
        // external cache; otherwise it throws.
        Uri uri = FileProvider.getUriForFile(
                context,
                authority,      //(use your app signature + ".provider" )
                file);

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        // The share text adds store links, and the Android one is built from this app's package
        // name.
        String text = "Download "+getResources().getString(R.string.app_name)+" for Android: "+Uri.parse("https://play.google.com/store/apps/details?id="+context.getPackageName())+
                "\nDownload Baby Countdown for iPhone: "+Uri.parse("https://itunes.apple.com/us/app/baby-countdown-2017/idYOUR_APP_ID");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        // Lets the app picked in the chooser read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent,"Share with"));

    }


    private Bitmap getScreenshot(View v) {
        v.setDrawingCacheEnabled(true);

        // The ad is hidden only while ads are shown and made visible again after the copy; when
        // adsRemoved is true its visibility is left alone.
        if(adView!=null&& adsRemoved==false)
            adView.setVisibility(View.GONE);

        // createBitmap copies the drawing cache, so the returned bitmap no longer depends on the
        // cache the view keeps.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());

        if(adView!=null&& adsRemoved==false)
            adView.setVisibility(View.VISIBLE);

        return bitmap;
    }


    private void shareQuote(){

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");


        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Baby Countdown for Android: "+Uri.parse("https://play.google.com/store/apps/details?id="+context.getPackageName())+
                "              Download Baby Countdown for iPhone: "+Uri.parse("https://itunes.apple.com/us/app/baby-countdown-2017/idYOUR_APP_ID"));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));

    }


    /**
     * Returns raw pixels of the default display, not dp.
     */
    public int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    @Override
    public void onResume(){
        // A showing dialog is hidden, not dismissed, when the screen comes back.
        if(pd!=null && pd.isShowing()){
            pd.hide();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pd!=null && pd.isShowing()){
            pd.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting pd to null makes the null checks in onResume and onDestroy skip it afterwards.
        if(pd!=null){
            pd.dismiss();
            pd = null;
        }
    }



}
