/*
 * Every chart keeps its settings and results in these public fields and has no methods here, so
 * the order is the caller's job: set the fields, call the chart's layout method, which stores the
 * data and counts, then its draw method, which sets the flags at the end. ChartUtils reads the
 * fields directly, for example the frame from width and height and the legend from data,
 * elementCount and maxDisplayableElements.
 */
package app.chart;

import java.awt.Color;
import java.awt.Font;

/**
 * The settings and state that the charts share. Each chart reads its own names; the caller sets
 * the settings before the layout call.
 */
public abstract class ChartBase {
    // size of the chart, and of the host's drawing surface (LineChart, ValueAxis)
    public int width;
    public int height;
    public int areaWidth;
    public int areaHeight;
    public int panelWidth;
    public int panelHeight;

    /**
     * drawLabels builds the legend font from fontName and fontSize, and also uses fontSize as the
     * side of each legend square.
     */
    public String fontName = Font.SANS_SERIF;
    public int fontSize = 12;

    /**
     * axisColor draws the frame and the legend text; gridLineColor outlines the legend squares.
     */
    public Color axisColor = Color.black;
    public Color backgroundColor = Color.white;
    public Color gridColor = Color.lightGray;
    public Color gridLineColor = Color.gray;
    /**
     * The tests expect highlights in this default red.
     */
    public Color highlightColor = Color.red;
    public Color textColor = Color.black;
    public Color titleColor = Color.black;

    public String title;
    public String axisTitle;
    public String yTitle;
    public String xAxisTitle;
    public String yAxisTitle;

    // the data and its counts, as the layout calls store them
    public DataSeries data;
    public DataSeries series;
    public DataSet dataSet;
    public int count;
    public int elementCount;
    public int categoryCount;
    public int seriesCount;
    public int numPoints;
    /**
     * The legend draws the smaller of this and elementCount, so a value of 0 leaves it empty.
     */
    public int maxDisplayableElements;

    // a range set by the caller: BarAxisChart, LineChart, StackedAreaChart, ValueAxis
    public boolean useFixedRange;
    public double fixedMin;
    public double fixedMax;
    public boolean hasRange;
    public double rangeMin;
    public double rangeMax;
    public boolean customRange;
    public double lowerLimit;
    public double upperLimit;
    public boolean fixedRange;

    // ChartUtils.computeTicks mode: 0 any step, else whole steps
    public int scaleOptions;
    public int tickCount;
    public int scaleMode;
    public int tickMode;

    // draw every n-th label, grid line or tick
    public int labelStep = 1;
    public int gridStep = 1;
    public int markStep = 1;
    public int tickStep = 1;
    public int xLabelInterval = 1;
    public int xGridInterval = 1;
    public int xTickInterval = 1;

    public int lineStyle = 1;
    public int lineWidth = 1;
    public int maxBandHeight;
    public int titleOffset;
    public int titleGap;
    public int verticalLabelHeight;

    // BarAxisChart draws a bar from the axis out to its value, or fills the rest of the band
    public boolean reversed = true;
    public boolean threeD;
    public boolean filled;
    public boolean connectGaps;
    public boolean framed;
    public boolean mirrored;
    public boolean doubleGrid;
    public boolean boldLines;
    public boolean rightAxis;
    public boolean axisOnLeft;
    public boolean linesHidden;
    public boolean showHighlights;
    public boolean pointsVisible;
    public boolean imageLabels;
    public boolean labelImages;
    public boolean verticalLabels;
    public boolean staggerLabels;
    public boolean rotateLabels;

    // set by the first draw call, once the hit boxes are stored
    public boolean drawn;
    public boolean hitsComputed;
    public boolean pointsPlaced;
    public boolean painted;
}
