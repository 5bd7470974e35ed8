// Stands in for SwipeBackHelper's SwipeBackPage (com.jude.swipbackhelper, not served by Maven
// Central): the swipe-back settings of one activity, taken and ignored as there is no swipe
// gesture.
package com.jude.swipbackhelper;

public class SwipeBackPage {
    /** Swipe-back on or off. */
    public SwipeBackPage setSwipeBackEnable(boolean enabled) {
        return this;
    }

    /** Edge sensitivity, 0 to 1. */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        return this;
    }

    /** Whether the previous screen moves along. */
    public SwipeBackPage setSwipeRelateEnable(boolean relateEnabled) {
        return this;
    }

    /** How far, in px, the previous screen moves along. */
    public SwipeBackPage setSwipeRelateOffset(int relateOffset) {
        return this;
    }
}
