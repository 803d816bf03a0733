/*
 * Static helpers shared by the activities: ad loading for banner and interstitial views, lookup of
 * themed background, cell and header resources by an integer index, menu-id-to-screen intents, and
 * small number and month formatting. Background lookup needs an order: setImgReferences must run
 * first to fill the static bg fields, then setUserTheme reads them and stores its pick in the
 * static bg, which later calls also return. The colour lookups and getMonthName keep no state and
 * return 0 or an empty string for indices they do not map.
 */
package fenvedex.tools.babycountdownen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Misc {

    /**
     * Drawable resource ids for the selectable backgrounds; each holds 0 until assigned in
     * setImgReferences, and setUserTheme copies one of them into bg.
     */
    static int bg1;
    static int bg2;
    static int bg3;
    static int bg4;
    static int bg5;
    static int bg6;
    static int bg7;
    static int bg8;
    static int bg9;
    static int bg10;
    static int bg11;
    static int bg12;
    static int bg13;
    static int bg14;
    static int bg15;
    static int bg16;
    static int bg17;
    static int bg18;
    static int bg19;
    static int bg20;
    static int bg21;
    static int bg22;
    static int bg23;
    static int bg24;
    static int bg25;
    static int bg26;
    static int bg27;
    static int bg28;
    static int bg29;
    static int bg30;
    static int bg31;
    static int bg32;
    static int bg33;
    static int bg34;
    static int bg35;
    /**
     * Last background id chosen by setUserTheme; being static it is shared by all callers, so a
     * theme index that matches no branch returns whatever the previous call picked, or 0 before
     * any pick.
     */
    static int bg;

    /**
     * Nothing is requested when removeAds or entryAd is true; otherwise the interstitial starts
     * loading and a listener shows it once loading completes, so the ad appears asynchronously
     * rather than when this method returns.
     */
    static void showInter(final InterstitialAd inter, boolean removeAds, boolean entryAd) {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (!removeAds) {
            if (!entryAd) {
                inter.loadAd(adRequest);
                inter.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // show() runs only while the interstitial reports itself as loaded.
                        if (inter.isLoaded())
                            inter.show();
                    }
                });
            }
        }

    }

    /**
     * With ads enabled the banner starts loading, and redrawLayout additionally makes the
     * enclosing layout visible; with removeAds only the banner view is set to GONE, which also
     * frees its space, while myLayout is left as it is.
     */
    static void showAds(AdView adView, boolean removeAds, SharedPreferences sp, RelativeLayout myLayout, boolean redrawLayout) {
        if (!removeAds) {
            if (redrawLayout)
                myLayout.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    // Set bacground image reference
    public static void setImgReferences() {
        // bg1 takes the drawable named bg rather than bg1, so theme 0 maps to that base image.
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

    //Set user theme
    public static int setUserTheme(int currentTheme) {

        // Theme index n maps to field bg(n+1), e.g. theme 0 gives bg1 and theme 20 gives bg21;
        // indices outside 0..34, negatives included, match no branch and return the unchanged
        // static bg.
        if (currentTheme == 0) {
            bg = (bg1);
        } else if (currentTheme == 1) {
            bg = (bg2);
        } else if (currentTheme == 2) {
            bg = (bg3);
        } else if (currentTheme == 3) {
            bg = (bg4);
        } else if (currentTheme == 4) {
            bg = (bg5);
        } else if (currentTheme == 5) {
            bg = (bg6);
        } else if (currentTheme == 6) {
            bg = (bg7);
        } else if (currentTheme == 7) {
            bg = (bg8);
        } else if (currentTheme == 8) {
            bg = (bg9);
        } else if (currentTheme == 9) {
            bg = (bg10);
        } else if (currentTheme == 10) {
            bg = (bg11);
        } else if (currentTheme == 11) {
            bg = (bg12);
        } else if (currentTheme == 12) {
            bg = (bg13);
        } else if (currentTheme == 13) {
            bg = (bg14);
        } else if (currentTheme == 14) {
            bg = (bg15);
        } else if (currentTheme == 15) {
            bg = (bg16);
        } else if (currentTheme == 16) {
            bg = (bg17);
        } else if (currentTheme == 17) {
            bg = (bg18);
        } else if (currentTheme == 18) {
            bg = (bg19);
        } else if (currentTheme == 19) {
            bg = (bg20);
        } else if (currentTheme == 20) {
            bg = (bg21);
        } else if (currentTheme == 21) {
            bg = (bg22);
        } else if (currentTheme == 22) {
            bg = (bg22);
        } else if (currentTheme == 23) {
            bg = (bg24);
        } else if (currentTheme == 24) {
            bg = (bg25);
        } else if (currentTheme == 25) {
            bg = (bg26);
        } else if (currentTheme == 26) {
            bg = (bg27);
        } else if (currentTheme == 27) {
            bg = (bg28);
        } else if (currentTheme == 28) {
            bg = (bg29);
        } else if (currentTheme == 29) {
            bg = (bg30);
        } else if (currentTheme == 30) {
            bg = (bg31);
        } else if (currentTheme == 31) {
            bg = (bg32);
        } else if (currentTheme == 32) {
            bg = (bg33);
        } else if (currentTheme == 33) {
            bg = (bg34);
        } else if (currentTheme == 34) {
            bg = (bg35);
        }
        return bg;

    }

    /**
     * Linear scan that stops at the first match; an empty array returns false, and a null array
     * throws NullPointerException in the for-each. Example: contains({3, 7}, 7) checks 3, then 7,
     * and returns true.
     */
    public static boolean contains(int[] array, int v) {
        boolean result = false;

        for (int i : array) {
            if (i == v) {
                result = true;
                break;
            }
        }

        return result;
    }

    //Menu onSelect
    public static Intent setMenuItems(Context context, int id) {
        // The intent starts as MainActivity, so an id matching none of the six menu entries still
        // opens the main screen; each branch builds a fresh intent for its activity class with no
        // extras.
        Intent myIntent = new Intent(context,
                MainActivity.class);
        if (id == R.id.one)
            myIntent = new Intent(context, MainActivity.class);
        else if (id == R.id.two)
            myIntent = new Intent(context, PregnancyActivity.class);
        else if (id == R.id.three)
            myIntent = new Intent(context, ToDoList.class);
        else if (id == R.id.four)
            myIntent = new Intent(context, QuoteActivity.class);
        else if (id == R.id.five)
            myIntent = new Intent(context, Info.class);
        else if (id == R.id.six)
            myIntent = new Intent(context, Settings.class);
        return myIntent;
    }

    //Is odd
    public static boolean isOdd(int number) {
        // Java's % keeps the sign of the dividend, so -3 % 2 is -1; testing != 0 rather than == 1
        // lets negative odd numbers count as odd too.
        return number % 2 != 0;
    }

    public static int getCellColorBG(int index, Context context) {
        // Indices 12 and 15 have no assignment and keep this starting value, while indices outside
        // 0..20 return 0 instead of a colour id. Example: index 6 yields green1trans60.
        int cellColor = R.color.blacktrans60;
        switch (index) {
            case 0:
                cellColor = R.color.orange1trans60;
                break;
            case 1:
                cellColor = R.color.pink1trans60;
                break;
            case 2:
                cellColor = R.color.blue1trans60;
                break;
            case 3:
                cellColor = R.color.pink1trans60;
                break;
            case 4:
                cellColor = R.color.orange1trans60;
                break;
            case 5:
                cellColor = R.color.blue1trans60;
                break;
            case 6:
                cellColor = R.color.green1trans60;
                break;
            case 7:
                cellColor = R.color.pink2trans60;
                break;
            case 8:
                cellColor = R.color.blue1trans60;
                break;
            case 9:
                cellColor = R.color.blacktrans40;
                break;
            case 10:
                cellColor = R.color.orange1trans60;
                break;
            case 11:
                cellColor = R.color.blue1trans80;
                break;
            case 12:
                break;
            case 13:
                cellColor = R.color.blue1trans80;
                break;
            case 14:
                cellColor = R.color.orange1trans60;
                break;
            case 15:
                break;
            case 16:
                cellColor = R.color.red1trans60;
                break;
            case 17:
                cellColor = R.color.blue1trans80;
                break;
            case 18:
                cellColor = R.color.blacktrans40;
                break;
            case 19:
                cellColor = R.color.blue1trans80;
                break;
            case 20:
                cellColor = R.color.orange1trans60;
                break;
            default:
                cellColor = 0;
                break;
        }
        return cellColor;
    }

    public static int getHeaderColorBG(int index, Context context) {
        // Indices 0..20 follow the colour families of getCellColorBG, e.g. 16 is red in both and 6
        // is green; 12 and 15, which keep the default cell colour there, get orange and black
        // gradients here. Indices outside 0..20 return 0.
        int headerColor = R.drawable.gradientpink1;
        switch (index) {
            case 0:
                headerColor = R.drawable.gradientorange1;
                break;
            case 1:
                headerColor = R.drawable.gradientpink1;
                break;
            case 2:
                headerColor = R.drawable.gradientblue1;
                break;
            case 3:
                headerColor = R.drawable.gradientpink1;
                break;
            case 4:
                headerColor = R.drawable.gradientorange1;
                break;
            case 5:
                headerColor = R.drawable.gradientblue1;
                break;
            case 6:
                headerColor = R.drawable.gradientgreen1;
                break;
            case 7:
                headerColor = R.drawable.gradientpink2;
                break;
            case 8:
                headerColor = R.drawable.gradientblue1;
                break;
            case 9:
                headerColor = R.drawable.gradientblack1;
                break;
            case 10:
                headerColor = R.drawable.gradientorange1;
                break;
            case 11:
                headerColor = R.drawable.gradientblue1;
                break;
            case 12:
                headerColor = R.drawable.gradientorange1;
                break;
            case 13:
                headerColor = R.drawable.gradientblue1;
                break;
            case 14:
                headerColor = R.drawable.gradientorange1;
                break;
            case 15:
                headerColor = R.drawable.gradientblack1;
                break;
            case 16:
                headerColor = R.drawable.gradientred1;
                break;
            case 17:
                headerColor = R.drawable.gradientblue1;
                break;
            case 18:
                headerColor = R.drawable.gradientblack1;
                break;
            case 19:
                headerColor = R.drawable.gradientblue1;
                break;
            case 20:
                headerColor = R.drawable.gradientorange1;
                break;
            default:
                headerColor = 0;
                break;
        }
        return headerColor;
    }

    /**
     * Expects a 1-based month as produced by Calendar.MONTH + 1 in Pre, e.g. 1 gives "Jan" and 12
     * gives "Dec"; 0, 13 or any other value returns an empty string.
     */
    public static String getMonthName(int numericalMonth) {
        String monthString = "";
        switch (numericalMonth) {

            case 1:
                monthString = "Jan";
                break;
            case 2:
                monthString = "Feb";
                break;
            case 3:
                monthString = "Mar";
                break;
            case 4:
                monthString = "Apr";
                break;
            case 5:
                monthString = "May";
                break;
            case 6:
                monthString = "Jun";
                break;
            case 7:
                monthString = "Jul";
                break;
            case 8:
                monthString = "Aug";
                break;
            case 9:
                monthString = "Sep";
                break;
            case 10:
                monthString = "Oct";
                break;
            case 11:
                monthString = "Nov";
                break;
            case 12:
                monthString = "Dec";
                break;
            default:
                break;
        }
        return monthString;
    }

}
