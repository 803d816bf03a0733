/*
 * Reads a stored due date from the default shared preferences and shows how far along a 280-day
 * pregnancy is. It derives the start date from the due date, then measures the time to now in
 * weeks, days and whole months. Those figures fill the donut progress, the week label, the
 * days-to-go text, the fruit-size comparison from per-week fetus data and the bump image. Once the
 * due date has passed, only a full donut and a fixed fruit are shown. The theme, header colour and
 * ads come from the same preferences, and the popup menu opens another screen through Misc and
 * finishes this one.
 */
package fenvedex.tools.babycountdownen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdView;

import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Weeks;

public class PregnancyActivity extends Activity {

	Context context;
	int themeID;
	LocalDateTime now;
	ImageView menu,bgImage;
	TextView babysizetxt, labelweek, daystogotv;
	RelativeLayout relheader,relbg;
	int year,month,day,bg;
	LocalDateTime pStartDate,dueDate;
	Fetus fetus;
	ImageView babysizeimg,babybump;
	private DonutProgress donutProgress;
	AdView adView;
	SharedPreferences sP;
	boolean adsRemoved;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pregnancy);
		context = this;
		// Theme, due-date parts and the purchase flag all come from the default shared
		// preferences; year, month and day fall back to fixed defaults when nothing was stored.
		sP = PreferenceManager.getDefaultSharedPreferences(context);
		themeID = sP.getInt("theme", 0);
        year = sP.getInt("year", 2018);
        month = sP.getInt("month", 1);
        day = sP.getInt("day", 1);
		adView =  findViewById(R.id.adView);
		relbg = findViewById(R.id.relmain);
		relheader = findViewById(R.id.relheadline);
		labelweek = findViewById(R.id.labelweeks);
		babysizetxt = findViewById(R.id.txtsize);
		daystogotv = findViewById(R.id.daystogo);
		babysizeimg = findViewById(R.id.imgsize);
		menu = findViewById(R.id.menu);
		bgImage = findViewById(R.id.bgimage);
		babybump = findViewById(R.id.babybump);
		adsRemoved = sP.getBoolean("purchased2020", false);

		setBackgroundTheme();
	

				




		int headerColor = Misc.getHeaderColorBG(themeID,context);
		relheader.setBackgroundResource(headerColor);

		Misc.showAds(adView,adsRemoved,sP,null,false);
		//initialization and get current date
		donutProgress = findViewById(R.id.donut_progress);
		now = LocalDateTime.now();
		// The due date is taken at midnight, and the start is 280 days (40 weeks) before it; every
		// figure below is measured from that start.
		dueDate = new LocalDateTime(year,month,day,0,0);
		pStartDate = dueDate.minusDays(280);

		// yearWeekDayTime splits the elapsed time into years, weeks and days, so getDays gives
		// only the 0 to 6 days past whole weeks; e.g. 100 days elapsed reads as 14 weeks and 2
		// days.
		Period period = new Period(pStartDate, now, PeriodType.yearWeekDayTime());
		// Whole calendar months since the pregnancy start, so the bump follows the month.
		int monthsPregnant = Months.monthsBetween(pStartDate, now).getMonths();

		// compareTo of zero counts the due day itself as in progress.
		if(now.compareTo(dueDate)<=0){ //pregnancy in progress

		    setBabyBump(monthsPregnant);

		    int weeksPregnant = Weeks.weeksBetween(pStartDate,now).getWeeks();

            int daysRemain = period.getDays();

            int daysSinceStart = Days.daysBetween(pStartDate,now).getDays();

            // daysBetween counts whole days only; now has a time of day while dueDate is at
            // midnight, so the partial current day is dropped, and the +1 below adds it back (179
            // days and 5 hours shows 180 days to go).
            int daysBetweenDue = Days.daysBetween(now,dueDate).getDays();

			if(weeksPregnant>42)
                weeksPregnant = 41;

			// The fetus vector is indexed by week number, so it needs an entry at every index
			// weeksPregnant can reach.
			fetus = InitializeData.getFetusData().elementAt(weeksPregnant); //get data for corresponding week

			labelweek.append(" "+weeksPregnant);

			donutProgress.setText(weeksPregnant+" weeks, "+daysRemain+" days");

			daystogotv.setText(daysBetweenDue+1+" days to go");

			// Integer division floors the value: 100 days gives 10000 / 280 = 35 percent.
			int percentageComplete = daysSinceStart*100/280;

			String sizeComparison = fetus.getComparison(); //get comparison info

			donutProgress.setDonut_progress(percentageComplete+"");

			// Android N and later take the mode flag, while older releases use the one-argument
			// form; the comparison is parsed as HTML, and the br ends its line before the length
			// sentence is appended.
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
				babysizetxt.append(Html.fromHtml(sizeComparison+".<br>",Html.FROM_HTML_MODE_LEGACY));
			}
			else {
				babysizetxt.append(Html.fromHtml(sizeComparison+".<br>"));
			}

			double oz = fetus.getWeightinOZ();
			double pounds = fetus.getWeightinLB();
			double inches = fetus.getLengthinIN();

			String weight = oz+" oz.";

			// From week 23 on, the weight is given in pounds; before that it is given in ounces.
			if(weeksPregnant>22){
				weight = pounds+" pounds.";
			}

			if(weeksPregnant<=19){ //a fetus 19 weeks old is measured from crown to rump
				babysizetxt.append("Its length from crown to rump is ");
			}
			else if(weeksPregnant>19)//a fetus more than 19 weeks old is measured from crown to heel
				babysizetxt.append("Its length from crown to heel is ");

			babysizetxt.append(inches+"  inches and it weighs "+ weight);

			int fruitImgId = InitializeData.getFruitImg(weeksPregnant);

			babysizeimg.setImageResource(fruitImgId);

        }
		else { //pregnancy complete

		    //show full donut
			donutProgress.setDonut_progress("100");
			//set message and fruit
			babysizeimg.setImageResource(InitializeData.getFruitImg(40));
			babysizetxt.append("jackfruit.");

        }

		//set menu click listener
		menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MyPopupMenu myMenu = new MyPopupMenu();
				// A new PopupMenu is built on every tap, anchored to the menu icon.
				PopupMenu popup = new PopupMenu(PregnancyActivity.this, menu);
				myMenu.setMenu(popup,menu,context);

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						int menuID = item.getItemId();
						// The intent for the chosen item comes from Misc.setMenuItems; finishing
						// keeps this screen off the back stack.
						startActivity(Misc.setMenuItems(context,menuID));
						PregnancyActivity.this.finish();
						return true;
					}
				});
				
			}
		});

		
	}


	/**
	 * Maps the stored theme id to a drawable through Misc and sets it, center-cropped, as the
	 * window background; the local bg leaves the field bg unset.
	 */
	private void setBackgroundTheme(){

		Misc.setImgReferences();
		int bg = Misc.setUserTheme(themeID);
		Drawable image = ContextCompat.getDrawable(getApplicationContext(),bg);
		getWindow().setBackgroundDrawable(new CenterCropDrawable(image));

	}


	/**
	 * months is whole calendar months since the start, so months+1 is the current month of
	 * pregnancy; 100 days in is 3 whole months, giving bump4. A value of 1, or anything past 9,
	 * matches no case and leaves the image as it was.
	 */
	private void setBabyBump(int months){

		switch (months+1){

			case 2:
				babybump.setImageResource(R.drawable.bump2);
				break;
			case 3:
				babybump.setImageResource(R.drawable.bump3);
				break;
			case 4:
				babybump.setImageResource(R.drawable.bump4);
				break;
			case 5:
				babybump.setImageResource(R.drawable.bump5);
				break;
			case 6:
				babybump.setImageResource(R.drawable.bump6);
				break;
			case 7:
				babybump.setImageResource(R.drawable.bump7);
				break;
			case 8:
				babybump.setImageResource(R.drawable.bump8);
				break;
			case 9:
				babybump.setImageResource(R.drawable.bump9);
				break;


		}

	}

}
