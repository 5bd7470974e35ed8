package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's legend; the stand-in chart draws no legend.
 */
public class Legend {

    /**
     * Ignored here; MPAndroidChart stores the flag.
     */
    public void setEnabled(boolean enabled) {
    }
}
