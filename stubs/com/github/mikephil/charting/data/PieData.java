package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's pie data: the one data set (values are not drawn).
 */
public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Ignored here; MPAndroidChart passes it to each data set.
     */
    public void setDrawValues(boolean drawValues) {
    }
}
