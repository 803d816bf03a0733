/*
 * Stand-in for the to-do list library's BatListener: add, delete and move requests from the list.
 */
package com.yalantis.beamazingtoday.listeners;

public interface BatListener {

    void add(String text);

    void delete(int position);

    void move(int from, int to);
}
