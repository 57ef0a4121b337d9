/*
 * Tests that the stacked area chart draws each series on top of the totals of the series below it,
 * finds the point under a pixel and highlights it. Each test calls setData before drawChart;
 * drawing sets each point's left, right, top and bottom bounds, and the tests use the centres of
 * those bounds both to probe pixels and as positions for pointAt. The chart, the image and the two
 * series are fields, so JUnit builds them anew for each test.
 */
package app.chart;

import static app.chart.TestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class StackedAreaChartTest {
    private final StackedAreaChart chart = new StackedAreaChart(0, 0, 400, 300, Color.white, Color.black, 12);
    private final BufferedImage image = image(400, 300);
    private final DataSeries lower = series(Color.green, 10, 10, 10);
    private final DataSeries upper = series(Color.blue, 15, 15, 15);

    private void draw() {
        chart.setData(3, dataSet(lower, upper), "", "");
        chart.drawChart(image.getGraphics());
    }

    @Test
    void stacksEachSeriesOnTheOnesBelow() {
        chart.title = "Totals";
        chart.yTitle = "Units";
        chart.rightAxis = true;
        chart.doubleGrid = true;
        draw();

        DataPoint low = lower.points[1], high = upper.points[1];
        // The upper series sits on the lower one, so its point marks a total of 10 + 15 = 25 and
        // lies higher on screen, which means a smaller y.
        assertTrue(centerY(high) < centerY(low));
        // The band between the two totals is filled with the upper series' colour; the probes sit
        // 10 pixels right of the point centres.
        assertEquals(Color.blue, at(image, centerX(high) + 10, (centerY(high) + centerY(low)) / 2));
        assertEquals(Color.green, at(image, centerX(low) + 10, centerY(low) + 10));
        assertEquals(Color.white, at(image, centerX(high) + 10, centerY(high) - 10));
    }

    @Test
    void findsAndHighlightsThePointUnderAPosition() {
        draw();
        DataPoint p = upper.points[2];

        assertSame(p, chart.pointAt(centerX(p), centerY(p)));
        // A position 20 pixels below the centre falls outside the point's bounds.
        assertNull(chart.pointAt(centerX(p), centerY(p) + 20));
        chart.highlightPoint(image.getGraphics(), p);
        assertEquals(Color.red, at(image, centerX(p), centerY(p)));
    }

    @Test
    void hiddenPointAddsNothingToTheStack() {
        lower.points[1].hidden = true;
        draw();

        // With the lower value hidden, the upper point at index 1 stands at 15 instead of 25, so
        // it lies lower on screen than the one at index 0.
        assertTrue(centerY(upper.points[1]) > centerY(upper.points[0]));
        // The hidden point is never given bounds, so its right edge keeps its default of 0.
        assertEquals(0, lower.points[1].right);
    }

    @Test
    void setDataAgainLaysOutTheNewDataAsANewChartDoes() {
        // The reused chart is first laid out with two series and a longer label, then both charts
        // get the same smaller data; the images must match pixel for pixel, so nothing from the
        // earlier layout may carry over.
        StackedAreaChart fresh = new StackedAreaChart(0, 0, 400, 300, Color.white, Color.black, 12);
        StackedAreaChart[] charts = {chart, fresh};
        BufferedImage[] images = {image(400, 300), image(400, 300)};
        DataSeries[] smaller = {series(Color.blue, 1, 3, 2), series(Color.blue, 1, 3, 2)};
        chart.title = fresh.title = "Totals";
        chart.yTitle = fresh.yTitle = "Units";
        DataSet larger = dataSet(lower, upper);
        larger.labels[0] = "The first label";
        chart.setData(3, larger, "", "");
        chart.drawChart(image.getGraphics());
        for (int i = 0; i < 2; i++) {
            charts[i].setData(3, dataSet(smaller[i]), "", "");
            charts[i].drawChart(images[i].getGraphics());
        }

        assertTrue(sameImage(images[0], images[1]));
        DataPoint p = smaller[1].points[1];
        // pointAt on the reused chart must find its own point at the place where the fresh chart
        // put the matching one.
        assertSame(smaller[0].points[1], chart.pointAt(centerX(p), centerY(p)));
    }

    @Test
    void customRangeRaisesTheScaleToItsUpperLimit() {
        draw();
        int automatic = centerY(upper.points[0]);
        StackedAreaChart ranged = new StackedAreaChart(0, 0, 400, 300, Color.white, Color.black, 12);
        ranged.customRange = true;
        // An upper limit of 60, above the stacked total of 25, makes the scale taller, so the same
        // point is drawn lower than on the automatic scale.
        ranged.upperLimit = 60;
        ranged.setData(3, dataSet(lower, upper), "", "");
        ranged.drawChart(image(400, 300).getGraphics());

        assertTrue(centerY(upper.points[0]) > automatic);
    }
}
