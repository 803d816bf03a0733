/*
 * Stand-in for the to-do list library's BatRecyclerView: an input row (text field and add button)
 * above a RecyclerView that fills the rest. Built in code.
 */
package com.yalantis.beamazingtoday.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.beamazingtoday.listeners.BatListener;

public class BatRecyclerView extends LinearLayout {

    private final EditText input;
    private final Button addButton;
    private final RecyclerView recyclerView;
    private BatListener listener;

    public BatRecyclerView(Context context) {
        this(context, null);
    }

    public BatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("Add a task");
        addButton = new Button(context);
        addButton.setText("Add");
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(addButton);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    listener.add(text);
                }
                input.setText("");
            }
        });
    }

    public RecyclerView getView() {return recyclerView;}

    public void setAddItemListener(BatListener listener) {
        this.listener = listener;
    }

    public void setAddButtonColor(int color) {
        addButton.setBackgroundColor(color);
    }

    /** Closes the input: the field loses focus and the soft keyboard is hidden. */
    public void revertAnimation() {
        // The library's revertAnimation plays the input's closing animation; this stub plays none
        // and only clears focus and hides the soft keyboard.
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
