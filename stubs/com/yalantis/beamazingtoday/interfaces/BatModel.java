/*
 * Stand-in for the to-do list library's BatModel: one to-do item.
 */
package com.yalantis.beamazingtoday.interfaces;

public interface BatModel {

    String getText();

    boolean isChecked();

    void setChecked(boolean checked);
}
