package fenvedex.tools.babycountdownen;

import com.yalantis.beamazingtoday.interfaces.BatModel;

/**
 * A to-do list item shown by the list widget; starts unchecked.
 */
public class Goal implements BatModel {

    private String text;
    private boolean checked;

    public Goal(String text) {
        this.text = text;
    }

    @Override
    public String getText() {return text;}

    @Override
    public boolean isChecked() {return checked;}

    @Override
    public void setChecked(boolean checked) {this.checked = checked;}

}
