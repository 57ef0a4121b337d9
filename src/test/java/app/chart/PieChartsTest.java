/*
 * Tests that the flat and 3D pie charts turn a three-point series into angular slices, paint them,
 * map a pixel back to the slice under it and repaint one slice in red. Each test builds its series
 * with slices() and calls computeSlices before paint, sliceAt or paintWithHighlight, because the
 * angles and labels that those calls rely on are set there. Pixels are read back from a white 300
 * by 300 image, which JUnit creates anew for each test.
 */
package app.chart;

import static app.chart.TestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

// PieChart and Pie3DChart: slices of 30, 10 and 20 span 0-180, 180-240 and 240-360 degrees.
class PieChartsTest {
    private final BufferedImage image = image(300, 300);

    /**
     * Gives each slice a distinct colour so that a pixel identifies its slice, and leaves only the
     * middle label set, so a test can check that computeSlices fills the null labels while keeping
     * "Ten".
     */
    private static DataSeries slices() {
        DataSeries series = series(null, 30, 10, 20);
        series.points[0].color = Color.orange;
        series.points[1].color = Color.green;
        series.points[2].color = Color.blue;
        series.points[0].label = null;
        series.points[1].label = "Ten";
        series.points[2].label = null;
        return series;
    }

    @Test
    void pieSlicesInProportionWithLabelsMadeWhereMissing() {
        PieChart chart = new PieChart(0, 0, 300, 300, Color.black, Color.gray, 3);
        DataSeries series = slices();
        // The label assertion below expects the value followed by "kg", so the third argument is
        // written after the value; the 3D test shows that the fourth argument goes before it.
        chart.computeSlices(3, series, "kg", "");
        chart.paint(image.getGraphics());

        DataPoint[] p = series.points;
        // The values total 60, so each unit spans 6 degrees: 30 units give 0 to 180, 10 give 180
        // to 240 and 20 give 240 to 360.
        assertArrayEquals(new int[] {0, 180, 180, 240, 240, 360},
                new int[] {p[0].startAngle, p[0].endAngle, p[1].startAngle, p[1].endAngle, p[2].startAngle, p[2].endAngle});
        assertEquals("Ten", p[1].label);
        assertTrue(p[0].label.startsWith("30kg"), p[0].label);
        // the pie's centre is 150, 145; its radius 145
        assertEquals(Color.orange, at(image, 150, 75));
        // This pixel is 61 left of and 35 below the centre, about 210 degrees counterclockwise
        // from the right, inside the green 180 to 240 slice; the next pixel, 35 right and 61
        // below, sits at about 300 degrees, inside the blue slice.
        assertEquals(Color.green, at(image, 89, 180));
        assertEquals(Color.blue, at(image, 185, 206));
        // This corner lies about 194 pixels from the centre, outside the 145 radius, so its orange
        // can only come from the legend.
        assertEquals(Color.orange, at(image, 10, 10), "legend");
    }

    @Test
    void pieFindsAndHighlightsTheSliceUnderAPosition() {
        PieChart chart = new PieChart(0, 0, 300, 300, Color.black, Color.gray, 3);
        DataSeries series = slices();
        chart.computeSlices(3, series, "", "");

        assertSame(series.points[1], chart.sliceAt(89, 180));
        assertSame(series.points[2], chart.sliceAt(185, 206));
        // About 209 pixels from the centre, outside the circle, so no slice is found.
        assertNull(chart.sliceAt(5, 295));
        chart.paintWithHighlight(image.getGraphics(), series.points[1]);
        assertEquals(Color.red, at(image, 89, 180));
        assertEquals(Color.orange, at(image, 150, 75));
    }

    @Test
    void pieIsDrawnAndFoundAtItsHorizontalOffset() {
        // The pie is shifted 100 pixels right, so the green probe from the first test moves from
        // 89 to 189, and sliceAt must apply the same offset as paint.
        PieChart chart = new PieChart(100, 0, 300, 300, Color.black, Color.gray, 0);
        BufferedImage wide = image(400, 300);
        DataSeries series = slices();
        chart.computeSlices(3, series, "", "");
        chart.paint(wide.getGraphics());

        assertEquals(Color.green, at(wide, 189, 180));
        assertSame(series.points[1], chart.sliceAt(189, 180));
    }

    @Test
    void noSlicesAreNotCharted() {
        // With a count of zero and an empty series, both chart types report that there is nothing
        // to chart.
        assertFalse(new PieChart(0, 0, 300, 300, Color.black, Color.gray, 3).computeSlices(0, series(null), "", ""));
        assertFalse(new Pie3DChart(0, 0, 300, 300, Color.black, Color.gray, 3).computeSlices(0, series(null), "", ""));
    }

    @Test
    void pie3DDrawsTopSidesAndBase() {
        Pie3DChart chart = new Pie3DChart(0, 0, 300, 300, Color.black, Color.gray, 3);
        chart.setBaseColor(Color.lightGray);
        DataSeries series = slices();
        chart.computeSlices(3, series, "kg", "$");
        chart.paint(image.getGraphics());

        // The "$" passed as the fourth argument comes before the value and "kg" after it.
        assertTrue(series.points[0].label.startsWith("$30kg"), series.points[0].label);
        // the top's centre is 145, 127; the side runs 30 pixels below it
        assertEquals(Color.orange, at(image, 145, 60));
        assertEquals(Color.blue, at(image, 160, 200));
        // Straight below the top's centre lies the blue slice, whose side wall is painted in the
        // darker shade of the slice colour.
        assertEquals(Color.blue.darker(), at(image, 145, 270));
        // Below the side wall the base is painted in the colour given to setBaseColor.
        assertEquals(Color.lightGray, at(image, 145, 292));
    }

    @Test
    void pie3DFindsAndHighlightsTheSliceUnderAPosition() {
        Pie3DChart chart = new Pie3DChart(0, 0, 300, 300, Color.black, Color.gray, 3);
        DataSeries series = slices();
        chart.computeSlices(3, series, "", "");

        assertSame(series.points[2], chart.sliceAt(160, 200));
        assertSame(series.points[0], chart.sliceAt(145, 60));
        chart.paintWithHighlight(image.getGraphics(), series.points[2]);
        assertEquals(Color.red, at(image, 160, 200));
        // The highlighted slice's side wall uses the darker shade of red, just as an unhighlighted
        // side uses its slice colour darkened.
        assertEquals(Color.red.darker(), at(image, 145, 270));
    }
}
