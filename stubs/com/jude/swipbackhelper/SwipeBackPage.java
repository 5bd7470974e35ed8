// Stands in for SwipeBackHelper's SwipeBackPage (com.jude.swipbackhelper, not served by Maven
// Central): the swipe-back settings of one activity. Members keep the shrunk names the code calls.
package com.jude.swipbackhelper;

public class SwipeBackPage {
    private boolean enabled;
    private float sensitivity;
    private boolean relateEnabled;
    private int relateOffset;

    /** Swipe-back on or off. */
    public SwipeBackPage b(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /** Edge sensitivity, 0 to 1. */
    public SwipeBackPage a(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    /** Whether the previous screen moves along. */
    public SwipeBackPage a(boolean relateEnabled) {
        this.relateEnabled = relateEnabled;
        return this;
    }

    /** How far, in px, the previous screen moves along. */
    public SwipeBackPage a(int relateOffset) {
        this.relateOffset = relateOffset;
        return this;
    }
}
