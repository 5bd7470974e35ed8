package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart description; the stand-in chart draws no description.
 */
public class Description {

    /**
     * Ignored here; MPAndroidChart stores the flag.
     */
    public void setEnabled(boolean enabled) {
    }
}
