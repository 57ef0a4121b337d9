/*
 * Tests BarAxisChart by drawing onto a 400 by 300 white image, then reading back the pixels and
 * the boxes and barLength that drawing writes into each DataPoint. Most tests go through draw,
 * which runs prepare and then drawBars on the shared chart, because the boxes exist only after
 * drawing. JUnit builds a new instance for each test method, so chart and image start fresh; tests
 * that compare layouts build extra charts of their own.
 */
package app.chart;

import static app.chart.TestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class BarAxisChartTest {
    private final BarAxisChart chart = new BarAxisChart(0, 0, 400, 300, Color.white, Color.black, 12);
    private final BufferedImage image = image(400, 300);

    private DataPoint[] draw(double... values) {
        DataSeries series = series(null, values);
        chart.prepare(values.length, series, "", "");
        chart.drawBars(image.getGraphics());
        return series.points;
    }

    @Test
    void drawsBarsInProportionInTheirOwnOrTheDefaultColour() {
        chart.title = "Sales";
        chart.axisTitle = "Units";
        chart.setDefaultBarColor(Color.blue);
        DataSeries series = series(null, 10, 20, 40);
        series.points[1].color = Color.green;
        chart.prepare(3, series, "", "");
        chart.drawBars(image.getGraphics());

        DataPoint[] p = series.points;
        // Values 10, 20 and 40 give bars a quarter and a half the length of the longest, to within
        // a pixel.
        assertEquals(p[2].barLength / 4.0, p[0].barLength, 1);
        assertEquals(p[2].barLength / 2.0, p[1].barLength, 1);
        // Point 0 has no colour of its own and takes the default set above; point 1 keeps its
        // green.
        assertEquals(Color.blue, at(image, centerX(p[0]), centerY(p[0])));
        assertEquals(Color.green, at(image, centerX(p[1]), centerY(p[1])));
        assertEquals(Color.black, at(image, 0, 150), "frame");
    }

    @Test
    void findsAndHighlightsTheBarUnderAPosition() {
        DataPoint[] p = draw(10, 20, 40);

        assertSame(p[1], chart.findBar(centerX(p[1]), centerY(p[1])));
        // Five pixels past the end of the first bar lies outside its box, so the search finds
        // nothing.
        assertNull(chart.findBar(p[0].right + 5, centerY(p[0])));
        chart.highlightBar(image.getGraphics(), p[1]);
        assertEquals(Color.red, at(image, centerX(p[1]), centerY(p[1])));
        assertNotEquals(Color.red, at(image, centerX(p[0]), centerY(p[0])));
    }

    @Test
    void valuesOnBothSidesOfZeroGrowFromTheMiddle() {
        DataPoint[] p = draw(-20, 40);

        // With -20 and 40 the negative bar ends where the positive one begins, and 40 is drawn
        // twice as long as -20.
        assertEquals(p[0].right, p[1].left);
        assertEquals(p[1].right - p[1].left, 2 * (p[0].right - p[0].left), 1);
    }

    @Test
    void negativeValuesGrowFromTheAxisByTheirSize() {
        DataPoint[] p = draw(-10, -40);

        // With only negative values both bars start at the same left edge, and -40 is about four
        // times as long as -10, with 3 pixels allowed for rounding.
        assertEquals(p[0].left, p[1].left);
        assertEquals(p[1].right - p[1].left, 4 * (p[0].right - p[0].left), 3);
    }

    @Test
    void fixedRangeScalesFromItsMinimumAndCutsOffLongerBars() {
        chart.useFixedRange = true;
        chart.fixedMin = 20;
        chart.fixedMax = 100;
        // Measured from 20, 60 is halfway to 100, since (60 - 20) / (100 - 20) = 0.5; 150 lies
        // past the maximum and is cut to the length of 100.
        DataPoint[] p = draw(60, 100, 150);

        assertEquals(p[1].barLength / 2.0, p[0].barLength, 1);
        assertEquals(p[1].barLength, p[2].barLength);
    }

    @Test
    void fixedRangeAcrossOrBelowZeroIsDrawnLikeTheAutomaticScale() {
        // Each row is a fixed min and max followed by three values: one range across zero, one
        // ending at zero.
        for (double[] range : new double[][] {{-50, 50, -40, 10, 50}, {-100, 0, -20, -50, -100}}) {
            BarAxisChart fixed = new BarAxisChart(0, 0, 400, 300, Color.white, Color.black, 12);
            fixed.useFixedRange = true;
            fixed.fixedMin = range[0];
            fixed.fixedMax = range[1];
            BufferedImage ranged = image(400, 300);
            fixed.prepare(3, series(null, range[2], range[3], range[4]), "", "");
            fixed.drawBars(ranged.getGraphics());

            BarAxisChart automatic = new BarAxisChart(0, 0, 400, 300, Color.white, Color.black, 12);
            BufferedImage scaled = image(400, 300);
            automatic.prepare(3, series(null, range[2], range[3], range[4]), "", "");
            automatic.drawBars(scaled.getGraphics());

            assertTrue(sameImage(scaled, ranged), range[0] + " to " + range[1]);
        }
    }

    @Test
    void maxBandHeightLimitsTheBarsAndNeverWidensTheirBands() {
        BarAxisChart few = new BarAxisChart(0, 0, 400, 300, Color.white, Color.black, 12);
        few.maxBandHeight = 15;
        DataSeries three = series(null, 10, 20, 40);
        few.prepare(3, three, "", "");
        few.drawBars(image(400, 300).getGraphics());
        chart.maxBandHeight = 25;
        DataPoint[] ten = draw(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);

        // A limit of 15 with only three bars makes each bar exactly 15 pixels tall.
        assertEquals(15, three.points[0].bottom - three.points[0].top);
        // With ten bars under a limit of 25, the last one must still end above the bottom of the
        // 300-pixel image.
        assertTrue(ten[9].bottom < 300, "last bar inside the plot");
    }

    @Test
    void prepareAgainLaysOutTheNewBarsAsANewChartDoes() {
        BarAxisChart fresh = new BarAxisChart(0, 0, 400, 300, Color.white, Color.black, 12);
        BarAxisChart[] charts = {chart, fresh};
        BufferedImage[] images = {image(400, 300), image(400, 300)};
        DataSeries[] smaller = {series(null, 1, 3, 2), series(null, 1, 3, 2)};
        chart.title = fresh.title = "Sales";
        chart.axisTitle = fresh.axisTitle = "Units";
        DataSeries larger = series(null, 10, 20, 40);
        larger.points[0].label = "The first label";
        // The larger series and long label go first on the shared chart, so whatever they leave
        // behind would show when the smaller series is laid out.
        chart.prepare(3, larger, "", "");
        chart.drawBars(image.getGraphics());
        for (int i = 0; i < 2; i++) {
            charts[i].prepare(3, smaller[i], "", "");
            charts[i].drawBars(images[i].getGraphics());
        }

        assertTrue(sameImage(images[0], images[1]));
        DataPoint p = smaller[1].points[1];
        // The shared chart's hit test must return its own point, at the position where the fresh
        // chart placed the same index.
        assertSame(smaller[0].points[1], chart.findBar(centerX(p), centerY(p)));
    }

    @Test
    void noPointsAreNotCharted() {
        assertFalse(chart.prepare(0, series(null), "", ""));
    }

    @Test
    void withoutReversedTheBarFillsTheRestOfTheBand() {
        chart.reversed = false;
        DataPoint[] p = draw(10, 40);

        // Without reversed both boxes share a right edge, and the largest value, 40, leaves a box
        // of zero width.
        assertEquals(p[0].right, p[1].right);
        assertEquals(p[1].left, p[1].right);
    }

    @Test
    void skippedPointGetsNoBarAndNoHitBox() {
        DataSeries series = series(null, 10, 20, 40);
        series.points[1].skip = true;
        chart.prepare(3, series, "", "");
        chart.drawBars(image.getGraphics());

        // The skipped point's band lies between bar 0's bottom and bar 2's top; its middle must
        // stay white and hit nothing.
        int y = (series.points[0].bottom + series.points[2].top) / 2;
        assertNull(chart.findBar(series.points[0].left + 2, y));
        assertEquals(Color.white, at(image, series.points[0].left + 2, y));
    }
}
