/*
 * Tests LineChart through the hit boxes and y offsets written into each DataPoint and through the
 * pixels drawn on a 400 by 300 image. draw sets the area size and a magenta grid colour, lays the
 * series out and draws it; the assertions then look for magenta along the line and in the fill, so
 * the line is expected in the grid colour. Some tests build second charts to compare a layout with
 * a fresh chart's or with the automatic scale.
 */
package app.chart;

import static app.chart.TestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class LineChartTest {
    private final LineChart chart = new LineChart(0, 0, 400, 300, Color.white, Color.black, 12);
    private final BufferedImage image = image(400, 300);

    private DataPoint[] draw(DataSeries series) {
        chart.areaWidth = 400;
        chart.areaHeight = 300;
        chart.setGridColor(Color.magenta);
        chart.layoutAxis(series.points.length, series, "", "");
        chart.drawChart(image.getGraphics());
        return series.points;
    }

    /**
     * x and y give the centre of a point's hit box, where the hit test and the highlight are
     * checked.
     */
    private static int x(DataPoint p) {
        return (p.hitLeft + p.hitRight) / 2;
    }

    private static int y(DataPoint p) {
        return (p.hitTop + p.hitBottom) / 2;
    }

    @Test
    void drawsTheValuesAsALineOnTheScale() {
        chart.title = "Growth";
        chart.yTitle = "Percent";
        DataPoint[] p = draw(series(null, 0, 30, 60));

        // y is measured down from the top of the plot, so the largest value, 60, sits at 0 and 30
        // lies halfway between the other two offsets.
        assertEquals(0, p[2].y);
        assertEquals((p[0].y + p[2].y) / 2.0, p[1].y, 1);
        assertTrue(near(image, (x(p[0]) + x(p[1])) / 2, (y(p[0]) + y(p[1])) / 2, Color.magenta));
    }

    @Test
    void findsAndHighlightsThePointUnderAPosition() {
        DataPoint[] p = draw(series(null, 0, 30, 60));

        assertSame(p[1], chart.findPointAt(x(p[1]), y(p[1])));
        // 20 pixels to the right is outside the box of p[1].
        assertNull(chart.findPointAt(x(p[1]) + 20, y(p[1])));
        chart.highlightPoint(image.getGraphics(), p[1]);
        assertEquals(Color.red, at(image, x(p[1]), y(p[1])));
    }

    @Test
    void skippedPointLeavesAGapUnlessGapsAreConnected() {
        DataSeries series = series(null, 15, 50, 15, 20);
        series.points[1].skipped = true;
        DataPoint[] p = draw(series);
        // A quarter of the way from point 0 to point 2, at point 0's height, is where a line
        // joining 15 and 15 across the skipped 50 would run; without connectGaps nothing is drawn
        // there.
        assertFalse(near(image, (x(p[0]) * 3 + x(p[2])) / 4, y(p[0]), Color.magenta));

        LineChart connected = new LineChart(0, 0, 400, 300, Color.white, Color.black, 12);
        connected.connectGaps = true;
        connected.setGridColor(Color.magenta);
        BufferedImage other = image(400, 300);
        connected.layoutAxis(4, series, "", "");
        connected.drawChart(other.getGraphics());
        // The same series laid out again with connectGaps draws that flat line, so the position
        // turns magenta.
        assertTrue(near(other, (x(p[0]) * 3 + x(p[2])) / 4, y(p[0]), Color.magenta));

        LineChart late = new LineChart(0, 0, 400, 300, Color.white, Color.black, 12);
        late.connectGaps = true;
        late.setGridColor(Color.magenta);
        DataSeries firstTwoSkipped = series(null, 13, 50, 13, 20);
        firstTwoSkipped.points[0].skipped = true;
        firstTwoSkipped.points[1].skipped = true;
        BufferedImage third = image(400, 300);
        late.layoutAxis(4, firstTwoSkipped, "", "");
        late.drawChart(third.getGraphics());
        DataPoint[] q = firstTwoSkipped.points;
        // With points 0 and 1 skipped nothing precedes point 2, so half a step to the left of it
        // must stay free of line.
        assertFalse(near(third, x(q[2]) - (x(q[3]) - x(q[2])) / 2, y(q[2]), Color.magenta), "line from a skipped point 0");
    }

    @Test
    void layoutAxisAgainLaysOutTheNewSeriesAsANewChartDoes() {
        LineChart fresh = new LineChart(0, 0, 400, 300, Color.white, Color.black, 12);
        LineChart[] charts = {chart, fresh};
        BufferedImage[] images = {image(400, 300), image(400, 300)};
        DataSeries[] smaller = {series(null, 1, 3, 2), series(null, 1, 3, 2)};
        chart.title = fresh.title = "Growth";
        chart.yTitle = fresh.yTitle = "Percent";
        DataSeries larger = series(null, 10, 20, 40);
        larger.points[0].label = "The first label";
        draw(larger);
        for (int i = 0; i < 2; i++) {
            charts[i].areaWidth = 400;
            charts[i].areaHeight = 300;
            charts[i].setGridColor(Color.magenta);
            // The shared chart has already laid out a larger series with a long label, and laying
            // out the smaller one must leave none of that behind.
            charts[i].layoutAxis(3, smaller[i], "", "");
            charts[i].drawChart(images[i].getGraphics());
        }

        assertTrue(sameImage(images[0], images[1]));
        DataPoint p = smaller[1].points[1];
        assertSame(smaller[0].points[1], chart.findPointAt(x(p), y(p)));
    }

    @Test
    void fewerThanTwoPointsAreNotCharted() {
        assertFalse(chart.layoutAxis(1, series(null, 5), "", ""));
    }

    @Test
    void filledChartFillsBelowTheLine() {
        chart.filled = true;
        DataPoint[] p = draw(series(null, 10, 50, 10));

        // 20 pixels below the peak and 3 to its right lies under the line and must carry the
        // fill's magenta.
        assertEquals(Color.magenta, at(image, x(p[1]) + 3, y(p[1]) + 20));
    }

    @Test
    void wideLabelsAreStaggeredOnARowOfTheirOwn() {
        int narrow = draw(series(null, 0, 10, 20))[0].y;
        DataSeries wide = series(null, 0, 10, 20);
        for (DataPoint p : wide.points) {
            p.label = "A category label far wider than its step";
        }
        LineChart staggered = new LineChart(0, 0, 400, 300, Color.white, Color.black, 12);
        staggered.layoutAxis(3, wide, "", "");

        assertTrue(staggered.staggerLabels);
        // The extra row of labels takes height from the plot, so the bottom value, 0, sits higher
        // than without staggering.
        assertTrue(wide.points[0].y < narrow);
    }

    @Test
    void clientRangeBelowOrAcrossZeroIsDrawnLikeTheAutomaticOne() {
        // Each row is a client range followed by three values spanning it exactly, one range
        // across zero and one wholly below it.
        for (double[] range : new double[][] {{-10, 30, -10, 10, 30}, {-30, -10, -30, -20, -10}}) {
            LineChart automatic = new LineChart(0, 0, 400, 300, Color.white, Color.black, 12);
            LineChart client = new LineChart(0, 0, 400, 300, Color.white, Color.black, 12);
            client.hasRange = true;
            client.rangeMin = range[0];
            client.rangeMax = range[1];
            BufferedImage[] images = {image(400, 300), image(400, 300)};
            LineChart[] charts = {automatic, client};
            for (int i = 0; i < 2; i++) {
                charts[i].areaWidth = 400;
                charts[i].areaHeight = 300;
                charts[i].setGridColor(Color.magenta);
                charts[i].layoutAxis(3, series(null, range[2], range[3], range[4]), "", "");
                charts[i].drawChart(images[i].getGraphics());
            }

            assertTrue(sameImage(images[0], images[1]), range[0] + ".." + range[1]);
        }
    }
}
