/*
 * Stand-in for the to-do list library's OnItemClickListener: a tap on a row.
 */
package com.yalantis.beamazingtoday.listeners;

import com.yalantis.beamazingtoday.interfaces.BatModel;

public interface OnItemClickListener {

    void onClick(BatModel item, int position);
}
