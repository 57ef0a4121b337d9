/*
 * Charts index points by category, up to the count given to their layout call.
 */
package app.chart;

import java.awt.Color;

/**
 * The points of one series, in category order, and the series' colour.
 */
public class DataSeries {
    public DataPoint[] points;
    public Color color;
}
