package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's easing curves (the one the app names).
 */
public class Easing {

    /**
     * Holds only the curve the app names; MPAndroidChart's EasingOption lists many more.
     */
    public enum EasingOption {
        EaseInOutQuad
    }
}
