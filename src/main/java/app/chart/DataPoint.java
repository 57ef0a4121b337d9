/*
 * A plain record with no methods: charts write their pixel results straight into these fields, so
 * a hit test answers with the caller's own DataPoint object. Laying a series out again overwrites
 * the boxes and offsets stored by the previous layout.
 */
package app.chart;

import java.awt.Color;

/**
 * One value of a chart. The caller sets value, label, color and the flag for a point without a
 * value; the charts' layout and draw calls fill in the rest.
 */
public class DataPoint {
    public double value;
    public String label;
    public Color color;

    // A point without a value, as each chart reads the flag: BarAxisChart, LineChart,
    // StackedAreaChart and ValueAxis in turn.
    public boolean skip;
    public boolean skipped;
    public boolean hidden;
    public boolean missing;

    // BarAxisChart's bar length in pixels
    public int barLength;

    // hit box (BarAxisChart, StackedAreaChart, ValueAxis)
    public int left;
    public int top;
    public int right;
    public int bottom;

    // hit box (LineChart)
    public int hitLeft;
    public int hitTop;
    public int hitRight;
    public int hitBottom;

    // slice angles in degrees (pies)
    public int startAngle;
    public int endAngle;

    // pixel offset below the top of the plot: y (LineChart), yOffset (ValueAxis)
    public int y;
    public int yOffset;
}
