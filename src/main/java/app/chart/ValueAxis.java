/*
 * Lays out and paints a line chart whose value axis is split into six equal rows, and answers
 * mouse lookups on it. updateData must run first. It finds or takes the value range and picks one
 * of three range types. It then builds the seven axis labels, sizes the plotting area and stores a
 * pixel yOffset in every non-null data point. drawChart reads those offsets to draw the grid,
 * connecting lines, axes, labels and markers, and on its first run after updateData it records
 * each point's hit box. pointAt and drawHighlight work only from those stored hit boxes, so they
 * depend on an earlier drawChart.
 */
package app.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.text.NumberFormat;

/**
 * The value axis goes on the right edge of the plot unless axisOnLeft is set; fonts, colors,
 * intervals, titles and the fixed range are inherited fields read here rather than declared in
 * this class.
 */
public class ValueAxis extends ChartBase
{
    // origin of plotting area
    private int plotX;
    /**
     * plotY is the top edge of the plotting area and is set only in the constructor; every point's
     * yOffset is measured downward from it.
     */
    private int plotY;
    // x given to the constructor, where each updateData starts the plotting area
    private int left;

    // size of plotting area
    private int plotWidth;
    /**
     * Pixel distance between neighboring points along the x axis; after updateData, plotWidth is
     * always xStep times (numPoints - 1).
     */
    private int xStep;
    /**
     * Width left for the plot once margins, the y title and the label widths are taken off;
     * drawTitles also centers the x title across it.
     */
    private int availableWidth;
    /**
     * Height of the plotting area; updateData trims it to a multiple of six so each grid row has
     * the same whole-pixel height.
     */
    private int plotHeight;

    // largest and smallest value on the value axis
    private double maxValue;
    /**
     * After updateData these hold the ends of the labelled axis rather than the data extremes: for
     * example, data from 3 to 55 gives minValue 0.0 and the top tick as maxValue.
     */
    private double minValue;

    // set when the next point starts a new line segment
    private boolean newSegment = false;

    // set when at least one data value was found
    private boolean hasValue = false;

    // height of one of the six grid rows
    private int rowHeight;

    // used for the radius of graphed points
    private int markRadius = 4;

    // width required to draw axis labels
    private int yLabelWidth;
    /**
     * Only the first x label is measured; half its width is reserved left of the first point so
     * that label, lined up around the point, fits.
     */
    private int xLabelWidth;

    // 1 = all values positive, 2 = mixed, 3 = all values negative
    private int rangeType = 1;

    // value axis label text, from top (label6) to bottom (label0)
    private String label6;
    /**
     * Built in updateData and drawn in drawChart; if formatting throws, the catch blocks leave any
     * label not yet assigned with its earlier value, which is null before the first successful
     * call.
     */
    private String label1;
    private String label2;
    private String label3;
    private String label4;
    private String label5;
    private String label0;

    /**
     * Stores size and colors and sets a first plotting area: plotY sits 10 pixels below y1, and 10
     * pixels of width and 30 of height are held back before updateData refines the layout.
     */
    public ValueAxis(int x1, int y1, int width, int height, Color bgColor, Color titleColor, int defaultFontSize)
    {
        this.width = width;
        this.height = height;
        this.backgroundColor = bgColor;
        this.titleColor = titleColor;
        this.plotX = x1;
        // left keeps the constructor's x because updateData moves plotX by the label widths and
        // must start again from this value on each call.
        this.left = x1;
        this.plotY = y1 + 10;
        this.fontSize = defaultFontSize;
        this.availableWidth = this.width - 10;
        this.plotHeight = this.height - 30;
    }

    /**
     * Returns false when there are fewer than two points, after storing numPoints and dataSet but
     * before any layout, since xStep divides by numPoints - 1. Otherwise it fixes the value range,
     * labels, plot size and every point's yOffset, and returns true. The prefix and suffix are
     * wrapped around each formatted axis value. Clearing painted makes the next drawChart record
     * fresh hit boxes.
     */
    public boolean updateData(int numDataPoints, DataSet dataSet, String suffix, String prefix)
    {
        this.numPoints = numDataPoints;
        this.dataSet = dataSet;
        double[] ticks = new double[0];
        int decimalPlaces = 0;

        if (this.numPoints < 2)
        {
            return false;    // can't chart less than 2 points
        }
        // Start again from the constructor's plotting area, with no range and no hit boxes, so
        // that a second call lays out the new data as a new axis would.
        this.plotX = this.left;
        this.availableWidth = this.width - 10;
        this.plotHeight = this.height - 30;
        this.xLabelWidth = 0;
        this.hasValue = false;
        this.painted = false;
        // The same plain font is built in drawChart, so the widths measured here match the text
        // drawn there.
        Font f = new Font(this.fontName, Font.PLAIN, this.fontSize);

        // reduce height and width of plot area to account for axis titles
        if (this.xAxisTitle != null)
        {
            // Example with fontSize 12: the x title takes 5 + 14 = 19 pixels off the plot height.
            this.plotHeight -= (5 + (this.fontSize + 2));
        }
        if (this.yAxisTitle != null)
        {
            // Example with fontSize 12: the y title takes 15 + 7 = 22 pixels off the available
            // width.
            this.availableWidth -= (15 + (this.fontSize + 2) / 2);
        }
        // Without a fixed range the range comes from the data: null and missing points are
        // skipped, and the first usable value seeds both ends so no sentinel is needed.
        if (!this.fixedRange)
        {
            int      i = 0;

            // iterate the supplied dataset to get the max and min data values
            for (int j = 0; j < this.dataSet.series.size(); j++)
            {
                DataSeries series = this.dataSet.series.elementAt(j);
                for (i = 0; i < this.dataSet.valueCount; i++)
                {
                    if ((series.points[i] != null) && !series.points[i].missing)
                    {
                        if (!this.hasValue)
                        {
                            this.hasValue = true;
                            this.maxValue = series.points[i].value;
                            this.minValue = this.maxValue;
                        }
                        else
                        {
                            if (series.points[i].value > this.maxValue)
                            {
                                this.maxValue = series.points[i].value;
                            }
                            if (series.points[i].value < this.minValue)
                            {
                                this.minValue = series.points[i].value;
                            }
                        }
                    }
                }
            }

            // if no data values are found or all 0 set max and min as 6.0 and 0.0
            if (!this.hasValue || ((this.maxValue == 0.0) && (this.minValue == 0.0)))
            {
                // This fallback gives computeTicks a span greater than zero, so an empty or
                // all-zero data set is drawn as a type 1 axis from 0 to the rounded top.
                this.maxValue = 6.0;
                this.minValue = 0.0;
            }

            // determine range
            if (this.minValue >= 0.0)
            {
                // Zero counts as positive: data from 0 to 40 is type 1, from -5 to 40 is type 2,
                // and from -40 to -5 is type 3.
                this.rangeType = 1;
            }
            else if (this.maxValue < 0.0)
            {
                this.rangeType = 3;
            }
            else
            {
                this.rangeType = 2;
            }

            // determine axis tick values
            switch (this.rangeType)
            {
                case 1 :
                    // Type 1 always starts the axis at zero, even when all data sit well above it;
                    // the seventh tick, which may be rounded above the data maximum, becomes the
                    // top, and ticks[7] is read as the number of decimal places for the labels.
                    this.minValue = 0.0;
                    ticks = ChartUtils.computeTicks(7, this.minValue, this.maxValue, true, this.tickMode);
                    this.maxValue = ticks[6];
                    decimalPlaces = (int) ticks[7];

                    break;

                case 2 :
                    // Type 2 makes the axis symmetric about zero using the larger magnitude: data
                    // from -5 to 40 gives 40, four ticks are computed on 0..40, and ticks[3]
                    // becomes the top, so the bottom is its negative and zero falls on the middle
                    // row.
                    this.maxValue = Math.max(Math.abs(this.minValue), Math.abs(this.maxValue));
                    ticks = ChartUtils.computeTicks(4, 0.0, this.maxValue, true, this.tickMode);
                    this.maxValue = ticks[3];
                    decimalPlaces = (int) ticks[4];

                    break;

                case 3 :
                    // Type 3 computes ticks on the magnitudes and then flips them: data from -40
                    // to -5 gives ticks on 0..40, the top becomes zero and the bottom becomes
                    // minus the seventh tick.
                    this.maxValue = Math.abs(this.minValue);
                    this.minValue = 0.0;
                    ticks = ChartUtils.computeTicks(7, this.minValue, this.maxValue, true, this.tickMode);
                    this.maxValue = 0.0;
                    this.minValue = -ticks[6];
                    decimalPlaces = (int) ticks[7];

                    break;
            }
        }
        else
        {
            // A fixed range from zero up keeps rangeMin as the bottom and takes the rounded top
            // tick as the top. The range type is classified afterwards from these values rather
            // than from the data; a range below or across zero is then scaled as the automatic one
            // is.
            ticks = ChartUtils.computeTicks(7, this.rangeMin, this.rangeMax, false, this.tickMode);
            this.minValue = this.rangeMin;
            this.maxValue = ticks[6];
            decimalPlaces = (int) ticks[7];

            // determine axis type
            if (this.minValue >= 0.0)
            {
                this.rangeType = 1;
            }
            else if (this.maxValue < 0.0)
            {
                this.rangeType = 3;
                // As in the automatic branch, the ticks are recomputed from zero to the magnitude
                // of rangeMin, so the labels below can be the negated ticks.
                ticks = ChartUtils.computeTicks(7, 0.0, Math.abs(this.rangeMin), false, this.tickMode);
                this.maxValue = 0.0;
                this.minValue = -ticks[6];
                decimalPlaces = (int) ticks[7];
            }
            else
            {
                this.rangeType = 2;
                // The ticks run upward from -maxValue to maxValue in three steps each side.
                ticks = ChartUtils.computeTicks(4, 0.0, Math.max(Math.abs(this.rangeMin), Math.abs(this.maxValue)), false, this.tickMode);
                // The top is rounded first from the larger magnitude, so the seven ticks computed
                // next span an interval symmetric about zero.
                this.maxValue = ticks[3];
                ticks = ChartUtils.computeTicks(7, -this.maxValue, this.maxValue, false, this.tickMode);
                decimalPlaces = (int) ticks[7];
            }
        }
        // set range values on axes
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(decimalPlaces);
        nf.setMinimumFractionDigits(decimalPlaces);

        switch (this.rangeType)
        {
            case 1 :
                try
                {
                    // A null prefix or suffix is written as the text null.
                    label0 = prefix + nf.format(ticks[0]) + suffix;
                    label1 = prefix + nf.format(ticks[1]) + suffix;
                    label2 = prefix + nf.format(ticks[2]) + suffix;
                    label3 = prefix + nf.format(ticks[3]) + suffix;
                    label4 = prefix + nf.format(ticks[4]) + suffix;
                    label5 = prefix + nf.format(ticks[5]) + suffix;
                    // label6 uses maxValue, which both branches set from ticks[6] for this type.
                    label6 = prefix + nf.format(this.maxValue) + suffix;
                }
                catch (Exception ex)
                {
                }

                break;

            case 2 :
                try
                {
                    // Labels mirror around label3, which is zero on the middle row. A fixed range's
                    // ticks already run upward from rangeMin, so ticks [1] and [2] are the two rows
                    // above the bottom; automatic ticks run upward from zero and are mirrored.
                    label0 = prefix + nf.format(-this.maxValue) + suffix;
                    // Formatting zero through nf gives it the same decimal style as the other
                    // labels; for example, with 2 places it prints 0.00.
                    label3 = prefix + nf.format(0L) + suffix;
                    label6 = prefix + nf.format(this.maxValue) + suffix;
                    if (this.fixedRange)
                    {
                        label1 = prefix + nf.format(ticks[1]) + suffix;
                        label2 = prefix + nf.format(ticks[2]) + suffix;
                        label4 = prefix + nf.format(-ticks[2]) + suffix;
                        label5 = prefix + nf.format(-ticks[1]) + suffix;
                    }
                    else
                    {
                        // Automatic example: ticks 0, 15, 30, 45 give labels from the bottom -45,
                        // -30, -15, 0, 15, 30, 45.
                        label1 = prefix + nf.format(-ticks[2]) + suffix;
                        label2 = prefix + nf.format(-ticks[1]) + suffix;
                        label4 = prefix + nf.format(ticks[1]) + suffix;
                        label5 = prefix + nf.format(ticks[2]) + suffix;
                    }
                }
                catch (Exception ex)
                {
                }

                break;

            case 3 :
                try
                {
                    // Example: magnitude ticks 0, 10, ..., 60 give labels from the bottom -60,
                    // -50, -40, -30, -20, -10 and 0 at the top.
                    label0 = prefix + nf.format(this.minValue) + suffix;
                    label1 = prefix + nf.format(-ticks[5]) + suffix;
                    label2 = prefix + nf.format(-ticks[4]) + suffix;
                    label3 = prefix + nf.format(-ticks[3]) + suffix;
                    label4 = prefix + nf.format(-ticks[2]) + suffix;
                    label5 = prefix + nf.format(-ticks[1]) + suffix;
                    label6 = prefix + nf.format(this.maxValue) + suffix;
                }
                catch (Exception ex)
                {
                }
        }

        // compute width required by Y axis labels
        if (this.rangeType != 3)
        {
            // Only one label is measured for the value axis width: the top label for types 1 and
            // 2, and the bottom, smallest label for type 3.
            this.yLabelWidth = ChartUtils.textWidth(this.label6, f);
        }
        else
        {
            this.yLabelWidth = ChartUtils.textWidth(this.label0, f);
        }

        // compute width required by X axis labels
        if (this.dataSet.labels[0] != null)
        {
            // xLabelWidth was reset to zero above, so this sets it to the first label's width, or
            // leaves it zero when that label is null.
            if (ChartUtils.textWidth(this.dataSet.labels[0], f) > this.xLabelWidth)
            {
                this.xLabelWidth = ChartUtils.textWidth(this.dataSet.labels[0], f);
            }
        }

        // adjust plotting area
        if (!this.axisOnLeft)
        {
            // With the value axis on the right, the plot moves right only by half the first x
            // label; availableWidth below loses yLabelWidth on either layout, which leaves room
            // for the value labels right of the plot.
            this.plotX += this.xLabelWidth / 2;
        }
        else
        {
            // On the left, the plot also moves right by yLabelWidth, so right-aligned value labels
            // end 5 pixels before the axis.
            this.plotX = this.plotX + this.xLabelWidth / 2 + this.yLabelWidth;
        }
        this.availableWidth = this.availableWidth - this.xLabelWidth / 2 - this.yLabelWidth;
        // Example: a plot height of 170 gives rowHeight 28 and a trimmed height of 168, so all
        // seven value ticks sit at whole multiples of 28.
        this.rowHeight = this.plotHeight / 6;
        this.plotHeight = this.rowHeight * 6;
        // Integer division can leave a few pixels unused: availableWidth 301 with 4 points gives
        // xStep 100 and plotWidth 300. numPoints is at least 2 here, so the divisor is never zero.
        this.xStep = (this.availableWidth / (this.numPoints - 1));
        this.plotWidth = this.xStep * (this.numPoints - 1);
        if (!this.verticalLabels)
        {
            // Staggering is only decided here when every label is drawn; with a larger
            // xLabelInterval the current staggerLabels value is kept as it is.
            if (this.xLabelInterval == 1)
            {
                this.staggerLabels = ChartUtils.needsStagger(this.dataSet, this.numPoints, this.xStep, this.fontSize);
            }
            if (this.staggerLabels)
            {
                // A second label row costs another fontSize + 5 pixels, and with an x title a
                // further fontSize + 2; the row height is then recomputed so the height stays a
                // multiple of six.
                this.plotHeight -= (this.fontSize + 5);
                if (this.xAxisTitle != null)
                {
                    this.plotHeight -= (this.fontSize + 2);
                }
                this.rowHeight = this.plotHeight / 6;
                this.plotHeight = this.rowHeight * 6;
            }
        }
        switch (this.rangeType)
        {
            case 1 :
                for (int j = 0; j < this.dataSet.series.size(); j++)
                {
                    DataSeries series = this.dataSet.series.elementAt(j);
                    for (int i = 0; i < this.dataSet.valueCount; i++)
                    {
                        if (series.points[i] != null)
                        {
                            if (series.points[i].missing || ((this.maxValue - this.minValue) == 0.0))
                            {
                                series.points[i].yOffset = -1;
                            }
                            else
                            {
                                // Example on a range of 0 to 60 with plotHeight 168: a value of 15
                                // gives d 0.25 and offset 168 - 42 = 126. In a fixed range a value
                                // above the top gives a negative offset, such as 90 giving 168 -
                                // 252 = -84, and drawChart later paints over lines outside the
                                // plot.
                                double d = (series.points[i].value - this.minValue) / (this.maxValue - this.minValue);
                                series.points[i].yOffset = ((int) (this.plotHeight - d * this.plotHeight));
                            }
                        }
                    }
                }

                break;

            case 2 :
                for (int j = 0; j < this.dataSet.series.size(); j++)
                {
                    DataSeries series = this.dataSet.series.elementAt(j);
                    for (int i = 0; i < this.dataSet.valueCount; i++)
                    {
                        if (series.points[i] != null)
                        {
                            if (series.points[i].missing || ((this.maxValue * 2.0) == 0.0))
                            {
                                series.points[i].yOffset = -1;
                            }
                            else
                            {
                                // Type 2 maps -maxValue..maxValue onto the full height: with
                                // maxValue 45 and plotHeight 168, zero gives d 0.5 and offset 84,
                                // which is rowHeight * 3, where drawChart draws the zero line.
                                double d = (series.points[i].value + this.maxValue) / (this.maxValue * 2.0);
                                series.points[i].yOffset = ((int) (this.plotHeight - d * this.plotHeight));
                            }
                        }
                    }
                }

                break;

            case 3 :
                for (int j = 0; j < this.dataSet.series.size(); j++)
                {
                    DataSeries series = this.dataSet.series.elementAt(j);
                    for (int i = 0; i < this.dataSet.valueCount; i++)
                    {
                        if (series.points[i] != null)
                        {
                            if (series.points[i].missing || ((this.maxValue - this.minValue) == 0.0))
                            {
                                series.points[i].yOffset = -1;
                            }
                            else
                            {
                                // Same formula as type 1 with maxValue zero: on -60..0 with height
                                // 168, a value of -15 gives d 0.75 and offset 42.
                                double d = (series.points[i].value - this.minValue) / (this.maxValue - this.minValue);
                                series.points[i].yOffset = ((int) (this.plotHeight - d * this.plotHeight));
                            }
                        }
                    }
                }

                break;
        }
        return true;
    }

    /**
     * Paints in an order the later steps rely on: grid, series lines, a background fill that hides
     * line parts outside the plot, then axes, ticks, labels, markers, titles and overlay. It needs
     * a successful updateData for the offsets, labels and sizes, and on its first call after one
     * it records each non-missing point's hit box.
     */
    public void drawChart(Graphics g)
    {
        Font f = new Font(this.fontName, Font.PLAIN, this.fontSize);
        g.setFont(f);

        // draw axes
        g.setColor(this.gridColor);
        // Bold mode draws each line twice, one pixel apart, making it two pixels thick.
        if (this.boldLines)
        {
            g.drawLine(this.plotX, this.plotY, this.plotX + this.plotWidth, this.plotY);
            g.drawLine(this.plotX, this.plotY + 1, this.plotX + this.plotWidth, this.plotY + 1);
            g.drawLine(this.plotX, this.plotY, this.plotX, this.plotY + this.plotHeight);
            g.drawLine(this.plotX + 1, this.plotY, this.plotX + 1, this.plotY + this.plotHeight);

            // draw grid lines
            for (int j = 1; j < 6; j++)
            {
                // Only the five inner rows get grid lines here; the bottom edge is drawn later as
                // an axis.
                g.drawLine(this.plotX, this.plotY + this.rowHeight * j, this.plotX + this.plotWidth, this.plotY + this.rowHeight * j);
                g.drawLine(this.plotX, this.plotY + 1 + this.rowHeight * j, this.plotX + this.plotWidth, this.plotY + 1 + this.rowHeight * j);
            }
            for (int i = 1; i < this.numPoints; i++)
            {
                // With xGridInterval 3, vertical lines appear only at points 3, 6, 9 and so on; an
                // interval of 1 draws one at every point after the first.
                if ((this.xGridInterval != 1) && (i % this.xGridInterval != 0))
                {
                    continue;
                }
                g.drawLine(this.plotX + this.xStep * i, this.plotY, this.plotX + this.xStep * i, this.plotY + this.plotHeight);
                g.drawLine(this.plotX + 1 + this.xStep * i, this.plotY, this.plotX + 1 + this.xStep * i, this.plotY + this.plotHeight);
            }
        }
        else
        {
            g.drawLine(this.plotX, this.plotY, this.plotX + this.plotWidth, this.plotY);
            g.drawLine(this.plotX, this.plotY, this.plotX, this.plotY + this.plotHeight);

            // draw grid lines
            for (int j = 1; j < 6; j++)
            {
                g.drawLine(this.plotX, this.plotY + this.rowHeight * j, this.plotX + this.plotWidth, this.plotY + this.rowHeight * j);
            }
            for (int i = 1; i < this.numPoints; i++)
            {
                if ((this.xGridInterval != 1) && (i % this.xGridInterval != 0))
                {
                    continue;
                }
                g.drawLine(this.plotX + this.xStep * i, this.plotY, this.plotX + this.xStep * i, this.plotY + this.plotHeight);
            }
        }    // plot data series
        // The last drawn point's pixel is kept across iterations, so each connector runs from it
        // to the current point.
        int x1 = 0;    // previous pixel
        int y1 = 0;
        int x2 = 0;    // next pixel
        int y2 = 0;
        for (int j = 0; j < this.dataSet.series.size(); j++)
        {
            // Both flags restart per series, so no connector joins the last point of one series to
            // the first of the next.
            boolean firstPoint = true;
            this.newSegment = true;
            DataSeries data = this.dataSet.series.elementAt(j);
            Color seriesColor = data.color;
            for (int i = 0; i < this.dataSet.valueCount; i++)
            {
                if (data.points[i] != null)
                {
                    x2 = this.plotX + i * this.xStep;
                    y2 = this.plotY + data.points[i].yOffset;

                    // set color
                    if (data.points[i].color != null)
                    {
                        g.setColor(data.points[i].color);
                    }
                    else
                    {
                        g.setColor(seriesColor);
                    }

                    // draw connecting lines between the points
                    if (!data.points[i].missing)
                    {
                        if (!this.linesHidden)
                        {
                            // With connectGaps only the first non-missing point of a series is
                            // left unconnected, so a null entry is bridged by a line from the
                            // point before it to the point after it.
                            if (this.connectGaps)
                            {
                                if (firstPoint)
                                {
                                    firstPoint = false;
                                }
                                else
                                {
                                    ChartUtils.drawConnector(g, x1, y1, x2, y2, this.lineWidth, g.getColor());
                                }
                            }
                            else
                            {
                                // Without connectGaps, a null entry sets newSegment and the next
                                // non-missing point starts a fresh line; a point that is present
                                // but missing does not set it and is passed over without a break.
                                if (!this.newSegment)
                                {
                                    ChartUtils.drawConnector(g, x1, y1, x2, y2, this.lineWidth, g.getColor());
                                }
                                this.newSegment = false;
                            }
                        }
                        // x1 and y1 advance only past points that are not missing, so a missing
                        // point never becomes a line end.
                        x1 = x2;
                        y1 = y2;

                        // store the hit box
                        if (!this.painted)
                        {
                            data.points[i].left = x1 - this.markRadius;
                            data.points[i].top = y1 - this.markRadius;
                            data.points[i].right = x1 + this.markRadius;
                            data.points[i].bottom = y1 + this.markRadius;
                        }
                    }
                }
                else
                {
                    // A null entry breaks the line when gaps are not connected.
                    this.newSegment = true;
                }
            }
        }    // clear connector lines drawn above and below the plotting area
        // The fills cover everything above plotY and from the bottom edge down, across panelWidth
        // + 1 pixels, cutting off connectors to out-of-range fixed-range points; axes and labels
        // come after, so the fill does not erase them.
        g.setColor(this.backgroundColor);
        g.fillRect(0, 0, this.panelWidth + 1, this.plotY);
        g.fillRect(0, this.plotY + this.plotHeight, this.panelWidth + 1, this.panelHeight - (this.plotY + this.plotHeight));

        // draw horizontal and vertical axis
        g.setColor(this.titleColor);
        if (this.boldLines)
        {
            g.drawLine(this.plotX, this.plotY + this.plotHeight, this.plotX + this.plotWidth, this.plotY + this.plotHeight);
            g.drawLine(this.plotX, this.plotY + 1 + this.plotHeight, this.plotX + this.plotWidth, this.plotY + 1 + this.plotHeight);
            if (!this.axisOnLeft)
            {
                g.drawLine(this.plotX + this.plotWidth, this.plotY, this.plotX + this.plotWidth, this.plotY + this.plotHeight);
                g.drawLine(this.plotX + 1 + this.plotWidth, this.plotY, this.plotX + 1 + this.plotWidth, this.plotY + this.plotHeight + 1);
            }
            else
            {
                g.drawLine(this.plotX, this.plotY, this.plotX, this.plotY + this.plotHeight);
                g.drawLine(this.plotX + 1, this.plotY, this.plotX + 1, this.plotY + this.plotHeight + 1);
            }
        }
        else
        {
            g.drawLine(this.plotX, this.plotY + this.plotHeight, this.plotX + this.plotWidth, this.plotY + this.plotHeight);
            if (!this.axisOnLeft)
            {
                g.drawLine(this.plotX + this.plotWidth, this.plotY, this.plotX + this.plotWidth, this.plotY + this.plotHeight);
            }
            else
            {
                g.drawLine(this.plotX, this.plotY, this.plotX, this.plotY + this.plotHeight);
            }
        }

        // if negative values exist draw horizontal axis at 0
        switch (this.rangeType)
        {
            // Type 2 draws the zero line three rows down, on the middle row, with a tick at every
            // point whatever xTickInterval says.
            case 2 :
                if (this.boldLines)
                {
                    g.drawLine(this.plotX, this.plotY + this.rowHeight * 3, this.plotX + this.plotWidth, this.plotY + this.rowHeight * 3);
                    g.drawLine(this.plotX, this.plotY + 1 + this.rowHeight * 3, this.plotX + this.plotWidth, this.plotY + 1 + this.rowHeight * 3);

                    // draw ticks
                    for (int i = 0; i < this.numPoints; i++)
                    {
                        g.drawLine(this.plotX + this.xStep * i, this.plotY + this.rowHeight * 3 - 2, this.plotX + this.xStep * i, this.plotY + this.rowHeight * 3 + 3);
                        g.drawLine(this.plotX + 1 + this.xStep * i, this.plotY + this.rowHeight * 3 - 2, this.plotX + 1 + this.xStep * i, this.plotY + this.rowHeight * 3 + 3);
                    }
                }
                else
                {
                    g.drawLine(this.plotX, this.plotY + this.rowHeight * 3, this.plotX + this.plotWidth, this.plotY + this.rowHeight * 3);

                    // draw ticks
                    for (int i = 0; i < this.numPoints; i++)
                    {
                        g.drawLine(this.plotX + this.xStep * i, this.plotY + this.rowHeight * 3 - 2, this.plotX + this.xStep * i, this.plotY + this.rowHeight * 3 + 2);
                    }
                }
                break;

            // Type 3 has zero at the top, so the zero line and its ticks run along plotY.
            case 3 :
                if (this.boldLines)
                {
                    g.drawLine(this.plotX, this.plotY, this.plotX + this.plotWidth, this.plotY);
                    g.drawLine(this.plotX, this.plotY + 1, this.plotX + this.plotWidth, this.plotY + 1);

                    // draw ticks
                    for (int i = 0; i < this.numPoints; i++)
                    {
                        g.drawLine(this.plotX + this.xStep * i, this.plotY - 2, this.plotX + this.xStep * i, this.plotY + 2);
                        g.drawLine(this.plotX + 1 + this.xStep * i, this.plotY - 2, this.plotX + 1 + this.xStep * i, this.plotY + 2);
                    }
                }
                else
                {
                    g.drawLine(this.plotX, this.plotY, this.plotX + this.plotWidth, this.plotY);

                    // draw ticks
                    for (int i = 0; i < this.numPoints; i++)
                    {
                        g.drawLine(this.plotX + this.xStep * i, this.plotY - 2, this.plotX + this.xStep * i, this.plotY + 2);
                    }
                }
                break;
        }

        // draw ticks
        if (this.boldLines)
        {
            // Seven value ticks, one at each row boundary from top to bottom, sit on whichever
            // side the value axis is drawn.
            for (int j = 0; j < 7; j++)
            {
                if (!this.axisOnLeft)
                {
                    g.drawLine(this.plotX + this.plotWidth - 2, this.plotY + this.rowHeight * j, this.plotX + this.plotWidth + 3, this.plotY + this.rowHeight * j);
                    g.drawLine(this.plotX + this.plotWidth - 2, this.plotY + 1 + this.rowHeight * j, this.plotX + this.plotWidth + 3, this.plotY + 1 + this.rowHeight * j);
                }
                else
                {
                    g.drawLine(this.plotX - 2, this.plotY + this.rowHeight * j, this.plotX + 3, this.plotY + this.rowHeight * j);
                    g.drawLine(this.plotX - 2, this.plotY + 1 + this.rowHeight * j, this.plotX + 3, this.plotY + 1 + this.rowHeight * j);
                }
            }
            for (int i = 0; i < this.numPoints; i++)
            {
                // x ticks follow xTickInterval the same way grid lines follow xGridInterval.
                if ((this.xTickInterval != 1) && (i % this.xTickInterval != 0))
                {
                    continue;
                }
                g.drawLine(this.plotX + this.xStep * i, this.plotY + this.plotHeight - 2, this.plotX + this.xStep * i, this.plotY + this.plotHeight + 3);
                g.drawLine(this.plotX + 1 + this.xStep * i, this.plotY + this.plotHeight - 2, this.plotX + 1 + this.xStep * i, this.plotY + this.plotHeight + 3);
            }
        }
        else
        {
            for (int j = 0; j < 7; j++)
            {
                if (!this.axisOnLeft)
                {
                    g.drawLine(this.plotX + this.plotWidth - 2, this.plotY + this.rowHeight * j, this.plotX + this.plotWidth + 2, this.plotY + this.rowHeight * j);
                }
                else
                {
                    g.drawLine(this.plotX - 2, this.plotY + this.rowHeight * j, this.plotX + 2, this.plotY + this.rowHeight * j);
                }
            }
            for (int i = 0; i < this.numPoints; i++)
            {
                if ((this.xTickInterval != 1) && (i % this.xTickInterval != 0))
                {
                    continue;
                }
                g.drawLine(this.plotX + this.xStep * i, this.plotY + this.plotHeight - 2, this.plotX + this.xStep * i, this.plotY + this.plotHeight + 2);
            }
        }

        // draw the axis values
        if (!this.axisOnLeft)
        {
            // Each baseline is 4 pixels below its tick row and the text starts 5 pixels right of
            // the plot's right edge; label0 goes at the bottom and label6 at plotY.
            g.drawString(this.label0, this.plotX + this.plotWidth + 5, this.plotY + this.plotHeight + 4);
            g.drawString(this.label1, this.plotX + this.plotWidth + 5, this.plotY + this.rowHeight * 5 + 4);
            g.drawString(this.label2, this.plotX + this.plotWidth + 5, this.plotY + this.rowHeight * 4 + 4);
            g.drawString(this.label3, this.plotX + this.plotWidth + 5, this.plotY + this.rowHeight * 3 + 4);
            g.drawString(this.label4, this.plotX + this.plotWidth + 5, this.plotY + this.rowHeight * 2 + 4);
            g.drawString(this.label5, this.plotX + this.plotWidth + 5, this.plotY + this.rowHeight * 1 + 4);
            g.drawString(this.label6, this.plotX + this.plotWidth + 5, this.plotY + 4);
        }
        else    // right-align labels left of the axis
        {
            // Subtracting each label's own width makes every label end 5 pixels left of the axis.
            g.drawString(this.label0, this.plotX - 5 - ChartUtils.textWidth(this.label0, f), this.plotY + this.plotHeight + 4);
            g.drawString(this.label1, this.plotX - 5 - ChartUtils.textWidth(this.label1, f), this.plotY + this.rowHeight * 5 + 4);
            g.drawString(this.label2, this.plotX - 5 - ChartUtils.textWidth(this.label2, f), this.plotY + this.rowHeight * 4 + 4);
            g.drawString(this.label3, this.plotX - 5 - ChartUtils.textWidth(this.label3, f), this.plotY + this.rowHeight * 3 + 4);
            g.drawString(this.label4, this.plotX - 5 - ChartUtils.textWidth(this.label4, f), this.plotY + this.rowHeight * 2 + 4);
            g.drawString(this.label5, this.plotX - 5 - ChartUtils.textWidth(this.label5, f), this.plotY + this.rowHeight * 1 + 4);
            g.drawString(this.label6, this.plotX - 5 - ChartUtils.textWidth(this.label6, f), this.plotY + 4);
        }
        // upperRow alternates between the two staggered rows; it flips for every position that
        // passes the interval check, even with a null label, so rows stay tied to positions.
        boolean upperRow = true;
        for (int i = 0; i < this.numPoints; i++)
        {
            if ((this.xLabelInterval != 1) && (i % this.xLabelInterval != 0))
            {
                continue;
            }
            if (!this.verticalLabels)
            {
                if (this.dataSet.labels[i] != null)
                {
                    if (!this.staggerLabels)
                    {
                        // The text is shifted left by centerOffset so it lines up around the
                        // point, with its baseline 17 pixels below the plot.
                        g.drawString(this.dataSet.labels[i], this.plotX + this.xStep * i - ChartUtils.centerOffset(this.dataSet.labels[i], f), this.plotY + this.plotHeight + 17);
                    }
                    else if (upperRow)
                    {
                        g.drawString(this.dataSet.labels[i], this.plotX + this.xStep * i - ChartUtils.centerOffset(this.dataSet.labels[i], f), this.plotY + this.plotHeight + 17);
                    }
                    else
                    {
                        // The lower row's baseline is fontSize + 6 pixels below the upper row's.
                        g.drawString(this.dataSet.labels[i], this.plotX + this.xStep * i - ChartUtils.centerOffset(this.dataSet.labels[i], f), this.plotY + this.plotHeight + 23 + this.fontSize);
                    }
                }
                if (upperRow)
                {
                    upperRow = false;
                }
                else
                {
                    upperRow = true;
                }
            }
            else
            {
                if (this.dataSet.labels[i] != null)
                {
                    // Vertical labels are rendered to an image in the title and background colors
                    // and placed half a font size left of the point, 10 pixels below the plot.
                    Image labelImage = ChartUtils.renderLabelImage(this.dataSet.labels[i], f, true, this.titleColor, this.backgroundColor);
                    if (labelImage != null)
                    {
                        g.drawImage(labelImage, this.plotX + this.xStep * i - this.fontSize / 2, this.plotY + this.plotHeight + 10, null);
                    }
                }
            }
        }

        // if pointsVisible is true then mark points at data values
        if (this.pointsVisible)
        {
            for (int j = 0; j < this.dataSet.series.size(); j++)
            {
                DataSeries series = this.dataSet.series.elementAt(j);

                // set color
                g.setColor(series.color);
                for (int i = 0; i < this.dataSet.valueCount; i++)
                {
                    if ((series.points[i] != null) && !series.points[i].missing)
                    {
                        // In a fixed range, points outside rangeMin..rangeMax get no marker,
                        // matching pointAt, which returns null for them.
                        if (((series.points[i].value > this.rangeMax) || (series.points[i].value < this.rangeMin)) && this.fixedRange)
                        {
                            continue;
                        }
                        if (series.points[i].color != null)
                        {
                            g.setColor(series.points[i].color);
                            // Markers are squares of twice markRadius drawn from the stored hit
                            // box corner; after a point with its own color, the series color is
                            // restored for the rest.
                            g.fillRect(series.points[i].left, series.points[i].top, this.markRadius * 2, this.markRadius * 2);
                            g.setColor(series.color);
                        }
                        else
                        {
                            g.fillRect(series.points[i].left, series.points[i].top, this.markRadius * 2, this.markRadius * 2);
                        }
                    }
                }
            }
        }
        // Titles and overlay come last so they sit on top; painted is set only at the end, so hit
        // boxes are recorded once per updateData.
        drawTitles(g);

        // draw overlay
        ChartUtils.drawOverlay(g, this);

        // set paint flag
        this.painted = true;
    }

    /**
     * Fills the marker square of the point that is the same object as pt, in highlightColor;
     * matching is by reference, not by value. It uses the hit box from an earlier drawChart and
     * draws nothing when pt is in no series. The break only leaves the current series, so the
     * later series are still searched.
     */
    public void drawHighlight(Graphics g, DataPoint pt)
    {
        g.setColor(this.highlightColor);
        for (int j = 0; j < this.dataSet.series.size(); j++)
        {
            DataSeries series = this.dataSet.series.elementAt(j);
            for (int i = 0; i < this.dataSet.valueCount; i++)
            {
                if (pt == series.points[i])
                {

                    g.fillRect(series.points[i].left, series.points[i].top, this.markRadius * 2, this.markRadius * 2);

                    break;
                }
            }
        }
    }

    /**
     * Returns the first point, series by series and left to right, whose stored hit box contains
     * (x, y). Edges are inclusive, so with markRadius 4 a box covers 9 by 9 pixels. In a fixed
     * range, a hit on a point outside rangeMin..rangeMax returns null at once rather than
     * searching further, and null entries are skipped.
     */
    public DataPoint pointAt(int x, int y)
    {
        for (int j = 0; j < this.dataSet.series.size(); j++)
        {
            DataSeries series = this.dataSet.series.elementAt(j);
            for (int i = 0; i < this.numPoints; i++)
            {
                if (series.points[i] == null)
                {
                    continue;
                }
                if ((x >= series.points[i].left) && (x <= series.points[i].right) && (y >= series.points[i].top) && (y <= series.points[i].bottom))
                {
                    if (((series.points[i].value <= this.rangeMax) && (series.points[i].value >= this.rangeMin)) || !this.fixedRange)
                    {
                        return series.points[i];
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Draws the axis titles in titleColor with a bold font two points larger than the labels. The
     * x title is centered across availableWidth from plotX: with vertical labels it goes below
     * them using verticalLabelHeight, otherwise at height - (fontSize + 2) below plotY. The y
     * title runs along the plot height at the edge used by the value axis, half its font size in
     * from that edge.
     */
    public void drawTitles(Graphics g)
    {
        Font f = new Font(this.fontName, Font.BOLD, this.fontSize + 2);
        g.setFont(f);
        g.setColor(this.titleColor);
        if (this.xAxisTitle != null)
        {
            if (this.verticalLabels)
            {
                g.drawString(this.xAxisTitle, this.plotX + ChartUtils.centerOffset(this.xAxisTitle, f, this.availableWidth), this.plotY + this.plotHeight + this.verticalLabelHeight + (this.fontSize + 17));
            }
            else
            {
                g.drawString(this.xAxisTitle, this.plotX + ChartUtils.centerOffset(this.xAxisTitle, f, this.availableWidth), this.plotY + this.height - (this.fontSize + 2));
            }
        }
        if (this.yAxisTitle != null)
        {
            if (!this.axisOnLeft)
            {
                ChartUtils.drawVerticalTitle(this.width - (this.fontSize + 2) / 2, this.plotY, g, this.yAxisTitle, this.fontSize + 2, this.plotHeight);
            }
            else    // title at the left edge
            {
                ChartUtils.drawVerticalTitle((this.fontSize + 2) / 2, this.plotY, g, this.yAxisTitle, this.fontSize + 2, this.plotHeight);
            }
        }
    }
}
