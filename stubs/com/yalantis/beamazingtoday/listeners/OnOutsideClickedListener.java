/*
 * Stand-in for the to-do list library's OnOutsideClickedListener: a tap on the list outside rows.
 */
package com.yalantis.beamazingtoday.listeners;

public interface OnOutsideClickedListener {

    void onOutsideClicked();
}
