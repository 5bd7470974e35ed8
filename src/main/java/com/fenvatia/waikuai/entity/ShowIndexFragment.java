package com.fenvatia.waikuai.entity;

/**
 * EventBus event asking the main screen to switch to the tab at index (0 home, 1 discover, 2 me).
 */
public class ShowIndexFragment {
    private int index;

    /**
     * The index is not checked here; the receiver maps it to a tab.
     */
    public ShowIndexFragment(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
