/*
 * Adapts parallel arrays of item names and icon resources into grid cells. A cell shows a lock
 * unless it is among the first ten positions or its position is in the owned list. getCount uses
 * the names array length, so the icon array must be at least as long. Recycled views are reused,
 * and only their text, image and lock visibility are refreshed.
 */
package fenvedex.tools.babycountdownen;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Vector;

public class CustomGrid extends BaseAdapter{
    private Context mContext;
    private final int[] Imageid;
    private final Vector<Integer> ownedItems;
    private final String[] names;

    public CustomGrid(Context c, String[] namesOfItems, int[] itemIcons, Vector intVect) {
        mContext = c;
        Imageid = itemIcons;
        names = namesOfItems;
        // The vector is stored by reference, so the caller's later changes show up on the next
        // getView.
        ownedItems = intVect;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView== null){
            convertView = inflater.inflate(R.layout.grid_single, null);
        }
        TextView textView = convertView.findViewById(R.id.grid_text);
        ImageView imageView = convertView.findViewById(R.id.grid_image);
        ImageView lock = convertView.findViewById(R.id.lock);
        //ICONS 0-9 ARE FREE, 10+ = cost
        if (position >= 0 && position < 10) {
            //position 0-9 are free, do not show lock
            lock.setVisibility(View.INVISIBLE);
        } else if (position >= 3){
            Log.d("kulanadebug","position is "+position);
            // Only positions 10 and up reach this branch. Each branch sets visibility explicitly
            // because a recycled view may still hold the previous cell's lock state. The autoboxed
            // position matches only Integer entries of equal value.
            if (!ownedItems.contains(position)) {
                lock.setVisibility(View.VISIBLE);
            } else {
                lock.setVisibility(View.INVISIBLE);
                Log.d("kulanadebug","hiding lock "+position);
            }
        }

        textView.setText(names[position]);
        // Imageid is indexed by the same position as names, so both arrays must be aligned.
        imageView.setImageResource(Imageid[position]);

        return convertView;
    }

}
