/*
 * Groups series that share categories; needsStagger reads labels up to the count it is given.
 */
package app.chart;

import java.util.Vector;

/**
 * Several series over the same categories: labels holds one label a category, and valueCount the
 * number of points in each series.
 */
public class DataSet {
    public Vector<DataSeries> series = new Vector<DataSeries>();
    public String[] labels;
    public int valueCount;
}
