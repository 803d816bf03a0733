/*
 * Stand-in for the to-do list library's BatAdapter: rows built in code, each a check box and the
 * item's text. Type codes for notify: 0 inserted, 1 removed, 2 moved.
 */
package com.yalantis.beamazingtoday.ui.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.beamazingtoday.interfaces.BatModel;
import com.yalantis.beamazingtoday.listeners.BatListener;
import com.yalantis.beamazingtoday.listeners.OnItemClickListener;
import com.yalantis.beamazingtoday.listeners.OnOutsideClickedListener;
import com.yalantis.beamazingtoday.ui.animator.BatItemAnimator;

import java.util.List;

public class BatAdapter extends RecyclerView.Adapter<BatAdapter.ViewHolder> {

    private final List<BatModel> items;
    private OnItemClickListener itemClickListener;
    private OnOutsideClickedListener outsideClickListener;

    /**
     * The listener and animator are ignored in this stub, so no add, delete or move request
     * reaches a BatListener and no item animation runs; the library's adapter uses both.
     */
    public BatAdapter(List<BatModel> items, BatListener listener, BatItemAnimator animator) {
        this.items = items;
    }

    public BatAdapter setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public BatAdapter setOnOutsideClickListener(OnOutsideClickedListener listener) {
        outsideClickListener = listener;
        return this;
    }

    public void notify(int type, int position) {
        if (type == 0) {
            notifyItemInserted(position);
        } else if (type == 1) {
            notifyItemRemoved(position);
        }
    }

    public void notify(int type, int from, int to) {
        if (type == 2) {
            notifyItemMoved(from, to);
        }
    }

    @Override
    public int getItemCount() {return items.size();}

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final ViewHolder holder = new ViewHolder(row);
        row.addView(holder.checkBox);
        row.addView(holder.text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onClick(items.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BatModel model = items.get(position);
        holder.text.setText(model.getText());
        // Detach the old listener first so setting the state does not reach the previous model.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(model.isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                model.setChecked(checked);
            }
        });
    }

    /** A single tap on the list where no row is calls the outside-click listener. */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (detector.onTouchEvent(e) && outsideClickListener != null
                        && rv.findChildViewUnder(e.getX(), e.getY()) == null) {
                    outsideClickListener.onOutsideClicked();
                }
                return false;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final CheckBox checkBox;
        final TextView text;

        ViewHolder(LinearLayout row) {
            super(row);
            checkBox = new CheckBox(row.getContext());
            text = new TextView(row.getContext());
        }
    }
}
