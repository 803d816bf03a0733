/*
 * Stand-in for the to-do list library's BatItemAnimator: the default animations, plus the target
 * position of the last move.
 */
package com.yalantis.beamazingtoday.ui.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class BatItemAnimator extends DefaultItemAnimator {

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }
}
