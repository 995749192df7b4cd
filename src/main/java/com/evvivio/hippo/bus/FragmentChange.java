// Event: the main screen is to show the tab at this position.
package com.evvivio.hippo.bus;

/**
 * Event object holding one tab position, set only in the constructor and read through getPosition.
 */
public class FragmentChange {

    private int position;

    public FragmentChange(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
