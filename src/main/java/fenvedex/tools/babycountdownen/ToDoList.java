/*
 * Shows to-do items loaded from DatabaseHandler in a BatRecyclerView and keeps them in the
 * in-memory mGoals list. Add, delete and move callbacks from the library change that list first
 * and then tell the adapter which animation to play. Saving clears every stored row and writes
 * each item back, with its list position as the id and its checked state as 1 or 0. The stored row
 * order therefore follows the order on screen.
 */
package fenvedex.tools.babycountdownen;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdView;
import com.yalantis.beamazingtoday.interfaces.BatModel;
import com.yalantis.beamazingtoday.listeners.BatListener;
import com.yalantis.beamazingtoday.listeners.OnItemClickListener;
import com.yalantis.beamazingtoday.listeners.OnOutsideClickedListener;
import com.yalantis.beamazingtoday.ui.adapter.BatAdapter;
import com.yalantis.beamazingtoday.ui.animator.BatItemAnimator;
import com.yalantis.beamazingtoday.ui.callback.BatCallback;
import com.yalantis.beamazingtoday.ui.widget.BatRecyclerView;
import com.yalantis.beamazingtoday.util.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * To-do screen backed by DatabaseHandler. Items are edited in memory and written back in
 * onBackPressed and onPause.
 */
public class ToDoList extends AppCompatActivity implements
        BatListener,
        OnItemClickListener,
        OnOutsideClickedListener {


	private BatRecyclerView mRecyclerView;
    private BatItemAnimator mAnimator;
    private BatAdapter mAdapter;
    ImageView bgImage;
    AdView adView;
    boolean adsRemoved, hasPremium;
    int bg, themeID,pos;
    SharedPreferences sP;
    Vector<String> tasks;
    /**
     * The in-memory list is shared with the adapter and is the only source both saves read from.
     */
    private List<BatModel> mGoals;
    DatabaseHandler db;
    boolean interDisplayed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todolist);
        sP = PreferenceManager.getDefaultSharedPreferences(this);
        bgImage = findViewById(R.id.bgimage);
        adView =  findViewById(R.id.adView);
        adsRemoved = sP.getBoolean("purchased2020", false);
        hasPremium = sP.getBoolean("hasPremium",false);
        themeID = sP.getInt("theme", 0);
        // Ads are shown or skipped from the purchase flag before the theme background is set.
        Misc.showAds(adView, adsRemoved, sP, null, false);
        setBackgroundTheme();
        //Create database
        db = new DatabaseHandler(this);


        TextView title = findViewById(R.id.text_title);
        title.setTypeface(TypefaceUtil.getAvenirTypeface(this));

        //create list
        mGoals = new ArrayList<>();

        pos = mGoals.size();


        //fill list with saved items
        for(Task task: db.getAllTasks()){
            Goal g = new Goal(task.getName());
            // A stored value of 1 means checked, and any other value loads as unchecked.
            boolean isChecked = true;
            if(task.isChecked()!=1){
            	isChecked = false;
            }
            g.setChecked(isChecked);
            mGoals.add(g);
        }

       

        mRecyclerView = findViewById(R.id.bat_recycler_view);
        mRecyclerView.setAddButtonColor(ContextCompat.getColor(this, R.color.blue));
        mAnimator = new BatItemAnimator();
        mRecyclerView.getView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getView().setPadding(0, 0, 0, 55);
        mRecyclerView.getView().setAdapter(mAdapter = new BatAdapter(mGoals, this, mAnimator)
                .setOnItemClickListener(this)
                .setOnOutsideClickListener(this));

        // Swipe and drag on the inner RecyclerView are handled by a BatCallback built with this
        // activity.
        ItemTouchHelper.Callback callback = new BatCallback(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecyclerView.getView());

        mRecyclerView.getView().setItemAnimator(mAnimator);
        mRecyclerView.setAddItemListener(this);


        // Tapping the root reverts the recycler view's animation, as onOutsideClicked does.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.revertAnimation();
            }
        });
    }


    @Override
    public void add(String text) {
        // New items go to the top, and the list is changed before the adapter is notified so it
        // sees the new state.
        mGoals.add(0, new Goal(text));
        mAdapter.notify(0, 0); // 0 = add animation
    }

    @Override
    public void delete(int position) {
        // position is the adapter index of the removed row and must still be valid in mGoals.
        mGoals.remove(position);
        mAdapter.notify(1, position); // 1 = remove animation
    }

    @Override
    public void move(int from, int to) {
        // Negative positions, such as RecyclerView's -1 for no position, are ignored.
        if (from < 0 || to < 0) return;

        // The animator gets the target position before the adapter is notified.
        mAnimator.setPosition(to);

        // The item at from is taken out and put back at to; e.g. [a,b,c,d] moving 3 to 1 becomes
        // [a,d,b,c].
        BatModel model = mGoals.get(from);
        mGoals.remove(model);
        mGoals.add(to, model);

        mAdapter.notify(2, from, to); // 2 = move animation

        // When either end is the top row, the list scrolls to the smaller index; a move from 0 to
        // 2 scrolls to 0.
        if (from == 0 || to == 0) {
            mRecyclerView.getView().scrollToPosition(Math.min(from, to));
        }
    }

    @Override
    public void onClick(BatModel model, int position) {
        Toast.makeText(ToDoList.this, model.getText(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOutsideClicked() {
        mRecyclerView.revertAnimation();
    }

    private void setBackgroundTheme(){
        Misc.setImgReferences();
        int bg = Misc.setUserTheme(themeID);
        Drawable image = ContextCompat.getDrawable(getApplicationContext(),bg);
        getWindow().setBackgroundDrawable(new CenterCropDrawable(image));

    }




    /** Leaving by home, recents or rotation saves the list too, so no edit is lost. */
    @Override
    protected void onPause() {
        super.onPause();
        // Clears all rows, then writes each item with its index as the id: [x checked, y] becomes
        // Task(0,x,1) and Task(1,y,0).
        db.deleteAll();
        for (int i = 0; i < mGoals.size(); i++)
            db.addTask(new Task(i, mGoals.get(i).getText(), mGoals.get(i).isChecked() ? 1 : 0));
    }

    @Override
    public void onBackPressed() {
        // Finishing also triggers onPause, which writes the same rows again after this save.
        super.onBackPressed();
        //save todo item

        //delete all previous items in database
        db.deleteAll();

        for(int i=0;i<mGoals.size();i++){
        	
        	int checked = 0;
        	if(mGoals.get(i).isChecked())
        		checked = 1;
        		
            Task t = new Task(i,mGoals.get(i).getText(),checked);
            db.addTask(t);
        }


    }
}
