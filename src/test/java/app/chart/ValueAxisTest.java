/*
 * Tests that ValueAxis draws each series as a line on one shared value scale, breaks a line at a
 * null point, passes over a missing one, finds and highlights the point under a pixel, and lays
 * out fixed ranges like the automatic scale. Every test sets panelWidth and panelHeight to the
 * image size, then calls updateData and then drawChart, which sets the point bounds that the tests
 * probe. near allows a pixel of slack, since lines are thin.
 */
package app.chart;

import static app.chart.TestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class ValueAxisTest {
    private final ValueAxis chart = new ValueAxis(0, 0, 400, 300, Color.white, Color.black, 12);
    private final BufferedImage image = image(400, 300);
    private final DataSeries first = series(Color.green, 10, 20, 0, 40);
    private final DataSeries second = series(Color.blue, 5, 50, 15, 25);

    private void draw(DataSet dataSet) {
        // The panel size must match the image before updateData, so the layout fills the 400 by
        // 300 image.
        chart.panelWidth = 400;
        chart.panelHeight = 300;
        chart.updateData(dataSet.valueCount, dataSet, "", "");
        chart.drawChart(image.getGraphics());
    }

    private static int middleX(DataPoint a, DataPoint b) {
        return (centerX(a) + centerX(b)) / 2;
    }

    private static int middleY(DataPoint a, DataPoint b) {
        return (centerY(a) + centerY(b)) / 2;
    }

    @Test
    void drawsEachSeriesAsALineOnOneAxis() {
        chart.xAxisTitle = "Month";
        chart.yAxisTitle = "Value";
        first.points[2] = null;
        second.points[1].missing = true;
        draw(dataSet(first, second));

        DataPoint[] a = first.points, b = second.points;
        // The value 40 is above 20, so its point is drawn higher, with a smaller y.
        assertTrue(centerY(a[3]) < centerY(a[1]));
        // The midpoint between two neighbouring points lies on the segment joining them.
        assertTrue(near(image, middleX(a[0], a[1]), middleY(a[0], a[1]), Color.green));
        // a null point breaks the line; a missing one is passed over
        assertFalse(near(image, middleX(a[1], a[3]) + 5, middleY(a[1], a[3]), Color.green));
        assertTrue(near(image, middleX(b[0], b[2]), middleY(b[0], b[2]), Color.blue));
    }

    @Test
    void findsAndHighlightsAPointOfAnySeries() {
        draw(dataSet(first, second));
        DataPoint p = second.points[2];

        assertSame(p, chart.pointAt(centerX(p), centerY(p)));
        // Twenty pixels to the right is outside the point's bounds.
        assertNull(chart.pointAt(centerX(p) + 20, centerY(p)));
        chart.drawHighlight(image.getGraphics(), p);
        // drawHighlight repaints the point in red at its centre.
        assertEquals(Color.red, at(image, centerX(p), centerY(p)));
    }

    @Test
    void updateDataAgainLaysOutTheNewDataAsANewAxisDoes() {
        ValueAxis fresh = new ValueAxis(0, 0, 400, 300, Color.white, Color.black, 12);
        ValueAxis[] charts = {chart, fresh};
        BufferedImage[] images = {image(400, 300), image(400, 300)};
        // Both charts get equal but separate series, so pointAt can show which chart's points it
        // returns.
        DataSeries[] smaller = {series(Color.blue, 1, 3, 2, 4), series(Color.blue, 1, 3, 2, 4)};
        chart.xAxisTitle = fresh.xAxisTitle = "Month";
        chart.yAxisTitle = fresh.yAxisTitle = "Value";
        DataSet larger = dataSet(first, second);
        larger.labels[0] = "First month";
        draw(larger);
        for (int i = 0; i < 2; i++) {
            charts[i].panelWidth = 400;
            charts[i].panelHeight = 300;
            charts[i].updateData(4, dataSet(smaller[i]), "", "");
            charts[i].drawChart(images[i].getGraphics());
        }

        // The earlier two-series layout with its longer first label must leave no trace, so the
        // reused axis draws exactly what a new one does.
        assertTrue(sameImage(images[0], images[1]));
        DataPoint p = smaller[1].points[1];
        assertSame(smaller[0].points[1], chart.pointAt(centerX(p), centerY(p)));
    }

    @Test
    void fixedRangeBelowOrAcrossZeroIsDrawnLikeTheAutomaticOne() {
        // Each row holds the fixed minimum and maximum, then three values that reach both ends:
        // the first row spans zero from -10 to 30, the second lies wholly below zero from -30 to
        // -10.
        for (double[] range : new double[][] {{-10, 30, -10, 10, 30}, {-30, -10, -30, -20, -10}}) {
            ValueAxis automatic = new ValueAxis(0, 0, 400, 300, Color.white, Color.black, 12);
            ValueAxis fixed = new ValueAxis(0, 0, 400, 300, Color.white, Color.black, 12);
            fixed.fixedRange = true;
            fixed.rangeMin = range[0];
            fixed.rangeMax = range[1];
            BufferedImage[] images = {image(400, 300), image(400, 300)};
            ValueAxis[] charts = {automatic, fixed};
            for (int i = 0; i < 2; i++) {
                charts[i].panelWidth = 400;
                charts[i].panelHeight = 300;
                charts[i].updateData(3, dataSet(series(Color.blue, range[2], range[3], range[4])), "", "");
                charts[i].drawChart(images[i].getGraphics());
            }

            assertTrue(sameImage(images[0], images[1]), range[0] + ".." + range[1]);
        }
    }
}
