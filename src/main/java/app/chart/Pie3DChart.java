/*
 * Draws a pie chart with a simulated third dimension: a base oval drawn in baseColor, a stack of
 * one-pixel-offset arcs forming the front wall, and filled top-face wedges. computeSlices must run
 * first, because it stores the series, fills in missing labels and converts values into cumulative
 * integer degree ranges that paint, paintWithHighlight and sliceAt all read. The plot box, depth
 * and center are computed once in the constructor and shared by drawing and hit testing, so later
 * changes to the inherited width or height are not reflected.
 */
package app.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Pie3DChart extends ChartBase {
    private int left;
    private int top;
    private int centerX;
    private int centerY;
    /**
     * Thickness in pixels of the side wall. Each pixel is one extra arc pass in the painters, and
     * the constructor subtracts it from the plot height so the wall fits within height.
     */
    private int depth = 30;
    private int plotWidth;
    private int plotHeight;
    public Color baseColor = Color.darkGray;

    public Pie3DChart(int x, int y, int width, int height, Color axisColor, Color gridLineColor, int maxDisplayableElements) {
        super.width = width;
        super.height = height;

        super.axisColor = axisColor;
        super.gridLineColor = gridLineColor;

        left = x;
        top = y;
        super.maxDisplayableElements = maxDisplayableElements;

        // The top face is 10 pixels narrower than the area and leaves room below for the depth
        // plus 15 pixels; for example, a 200x150 area gives a 190x105 ellipse.
        plotWidth = super.width - 10;
        plotHeight = super.height - depth - 15;

        // Center of the top-face ellipse, which sliceAt uses to translate mouse coordinates.
        centerX = left + plotWidth / 2;
        centerY = top + plotHeight / 2;
    }

    public boolean computeSlices(int nElements, DataSeries data, String measurementUnit, String prefix) {
        double sum = 0.0;
        // The series and count are stored even when the method returns false, so with a zero count
        // the slice loops in the painters draw nothing.
        elementCount = nElements;
        this.data = data;
        if (elementCount == 0) return false;    // no slices to chart
        // Only the first nElements points are summed and labelled.
        for (int i = 0; i < elementCount; i++) sum = sum + this.data.points[i].value;
        // Degrees per unit of value, so each slice's sweep is proportional to its share of the
        // total.
        double scale = 360.0 / sum;
        NumberFormat numberFormat = NumberFormat.getInstance();
        NumberFormat percentFormat = new DecimalFormat(unscramble(""));
        for (int i = 0; i < elementCount; i++) {
            // Labels already set by the caller are kept. Only null labels get generated
            // value-and-percentage text, and zero values are formatted as literal zeros.
            if (this.data.points[i].label == null) {
                if (this.data.points[i].value == 0.0) {
                    this.data.points[i].label = prefix + numberFormat.format(0L) + measurementUnit + unscramble("") + percentFormat.format(0L) + unscramble("");
                } else {
                    this.data.points[i].label = prefix + numberFormat.format(this.data.points[i].value) + measurementUnit + unscramble("") + percentFormat.format(this.data.points[i].value * (100.0 / sum)) + unscramble("");
                }
            }
        }
        // Each end angle is the previous end plus that slice's own rounded sweep, so rounding
        // errors accumulate; seven equal values round to 51 degrees each, and the last slice would
        // end at 357.
        this.data.points[0].startAngle = 0;
        this.data.points[0].endAngle = (int) Math.round(this.data.points[0].value * scale);
        for (int i = 1; i < elementCount; i++) {
            this.data.points[i].startAngle = this.data.points[i - 1].endAngle;
            this.data.points[i].endAngle = (int) (Math.round(this.data.points[i].value * scale) + this.data.points[i].startAngle);
        }
        // Forcing the last end to 360 absorbs that accumulated error so the wedges close the
        // circle, with the last slice taking up the difference.
        this.data.points[elementCount - 1].endAngle = 360;
        return true;
    }

    public void paint(Graphics g) {
        // The base oval is drawn first and shifted down by depth minus 5, so it shows below the
        // wall.
        g.setColor(baseColor);
        g.fillOval(left, top + depth - 5, super.width, super.height - depth + 5);
        for (int i = 0; i < elementCount; i++) {
            // AWT angles run counterclockwise from three o'clock, so 180 to 360 is the lower,
            // front half; only slices whose end reaches it get a side wall.
            if (data.points[i].endAngle >= 180) {
                g.setColor(data.points[i].color.darker());
                // Drawing the same arc outline depth times, one pixel lower on each pass, stacks
                // into a solid wall. This must come before the fills so the top face covers the
                // wall's upper edge.
                for (int h = 0; h < depth; h++) g.drawArc(left, top + h, plotWidth, plotHeight, data.points[i].startAngle, data.points[i].endAngle - data.points[i].startAngle);
            }
        }
        for (int i = 0; i < elementCount; i++) {
            g.setColor(data.points[i].color);
            g.fillArc(left, top, plotWidth, plotHeight, data.points[i].startAngle, data.points[i].endAngle - data.points[i].startAngle);
        }
        // Labels are drawn last so the wedges do not paint over them.
        ChartUtils.drawLabels(g, this);
    }

    /**
     * Redraws the wall and top face with one slice recolored, without the base or labels. The
     * slice is matched by reference, so an equal but distinct DataPoint is not highlighted.
     */
    public void paintWithHighlight(Graphics g, DataPoint highlight) {
        for (int i = 0; i < elementCount; i++) {
            if (data.points[i].endAngle >= 180) {
                if (highlight == data.points[i]) g.setColor(highlightColor.darker());
                else g.setColor(data.points[i].color.darker());
                for (int h = 0; h < depth; h++) g.drawArc(left, top + h, plotWidth, plotHeight, data.points[i].startAngle, data.points[i].endAngle - data.points[i].startAngle);
            }
        }
        for (int i = 0; i < elementCount; i++) {
            if (highlight == data.points[i]) g.setColor(highlightColor);
            else g.setColor(data.points[i].color);
            g.fillArc(left, top, plotWidth, plotHeight, data.points[i].startAngle, data.points[i].endAngle - data.points[i].startAngle);
        }
    }

    public DataPoint sliceAt(int x, int y) {
        // Translates to center-relative coordinates with y pointing up, then scales by the
        // half-axes so the ellipse becomes a unit circle.
        double currentX = x - centerX;
        double currentY = centerY - y;
        double normalizedX = currentX / (plotWidth / 2);
        double normalizedY = currentY / (plotHeight / 2);
        // Only the top face is hit-tested, so clicks on the side wall or base fall outside the
        // ellipse and yield null.
        if (normalizedX * normalizedX + normalizedY * normalizedY <= 1.0) {
            // The atan of x over y is the angle from the vertical axis. Subtracting it from 90 in
            // the upper half or from 270 in the lower half gives the AWT
            // counterclockwise-from-east angle: straight up gives 90, straight down gives 270, and
            // just right of center gives about 0.
            int convertedToDegrees = (int) Math.toDegrees(Math.atan(normalizedX / normalizedY));
            int angle = currentY >= 0.0 ? (90 - convertedToDegrees) : (270 - convertedToDegrees);
            // The ranges are inclusive at both ends, so a point exactly on a shared edge returns
            // the earlier slice.
            for (int i = 0; i < elementCount; i++) if (angle >= data.points[i].startAngle && angle <= data.points[i].endAngle) return data.points[i];
            return null;
        }
        return null;
    }

    /**
     * Takes effect on the next paint call only, because paintWithHighlight does not draw the base.
     */
    public void setBaseColor(Color c) {
        baseColor = c;
    }

    // Reverses the XOR scrambling applied to string constants.
    private static String unscramble(String s) {
    // Each character is XORed with one of five key characters chosen by its index modulo 5.
    // Applying the same XOR twice restores the input, so one routine serves both directions.
    char[] charArray = s.toCharArray();
    int len = charArray.length;
    for (int i = 0; i < len; i++)
        switch (i % 5) {
            case 0:
                charArray[i] ^= '#';
                break;
            case 1:
                charArray[i] ^= '1';
                break;
            case 2:
                charArray[i] ^= '\r';
                break;
            case 3:
                charArray[i] ^= 'O';
                break;
            default:
                charArray[i] ^= 'h';
                break;
        }

        return new String(charArray);
    }
}
