/*
 * Activity whose lifecycle callbacks only delegate to the superclass; its setMenu inflates the
 * popup_menu resource into a given PopupMenu and shows it, first using reflection on the
 * platform's private helper to force icons beside the items.
 */
package fenvedex.tools.babycountdownen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.PopupMenu;

import java.lang.reflect.Field;

public class MyPopupMenu extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setMenu(PopupMenu popup, ImageView menu, Context context) {
        popup.inflate(R.menu.popup_menu);
        try {
            // Force the popup helper to show icons next to the menu entries
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menuPopupHelper, true);
        } catch (Exception e) {
            // Any reflection failure, such as a renamed field or method, is logged and the popup
            // is still shown without icons; the early return keeps show() from running a second
            // time.
            Log.w("", "error forcing menu icons to show", e);
            popup.show();
            return;
        }

        popup.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}
