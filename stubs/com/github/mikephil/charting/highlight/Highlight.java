package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart's highlighted-slice marker; the app only clears highlights (null).
 */
public class Highlight {
}
