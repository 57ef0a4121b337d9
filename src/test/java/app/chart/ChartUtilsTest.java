/*
 * Checks the ChartUtils helpers against hand-worked values: the tick arrays, including the digit
 * count stored after the last tick, and pixels read back from small white images for the turned
 * title, the turned label image and the pie legend.
 */
package app.chart;

import static app.chart.TestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class ChartUtilsTest {
    @Test
    void roundedTicksStepByOneTwoTwoAndAHalfOrFiveTimesAPowerOfTen() {
        assertArrayEquals(new double[] {0, 10, 20, 30, 40, 50, 60, 0}, ChartUtils.computeTicks(7, 0, 35, true, 0), 1e-9);
        // 30 / 3 gives exactly 10, which is kept, and no digits are needed.
        assertArrayEquals(new double[] {0, 10, 20, 30, 0}, ChartUtils.computeTicks(4, 0, 30, true, 0), 1e-9);
        // 0.9 / 4 = 0.225 is raised to 0.25, which needs the 2 digits in the last entry.
        assertArrayEquals(new double[] {0, 0.25, 0.5, 0.75, 1, 2}, ChartUtils.computeTicks(5, 0, 0.9, true, 0), 1e-9);
        // 0.6 / 6 gives a step of 0.1, which needs one digit.
        assertArrayEquals(new double[] {0, 0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 1}, ChartUtils.computeTicks(7, 0, 0.6, true, 0), 1e-9);
    }

    @Test
    void exactTicksEndAtTheMaximum() {
        assertArrayEquals(new double[] {-30, -20, -10, 0, 10, 20, 30, 0}, ChartUtils.computeTicks(7, -30, 30, false, 0), 1e-9);
        double[] ticks = ChartUtils.computeTicks(7, 0, 100, false, 0);
        assertEquals(100, ticks[6], 1e-9);
        // 100 / 6 does not become whole within two decimal places, so the digit count stops at its
        // cap of 2.
        assertEquals(2, ticks[7]);
    }

    @Test
    void aModeOtherThanZeroKeepsTheStepWhole() {
        assertArrayEquals(new double[] {0, 1, 2, 3, 4, 0}, ChartUtils.computeTicks(5, 0, 1, true, 1), 1e-9);
        // 11 / 4 = 2.75 passes over 2.5, which is not whole, and takes 5.
        assertArrayEquals(new double[] {0, 5, 10, 15, 20, 0}, ChartUtils.computeTicks(5, 0, 11, true, 1), 1e-9);
        // Without rounding, the step 100 / 6 is raised to 17, so the top tick is 102, past max.
        assertArrayEquals(new double[] {0, 17, 34, 51, 68, 85, 102, 0}, ChartUtils.computeTicks(7, 0, 100, false, 1), 1e-9);
    }

    @Test
    void verticalTitleReadsUpwardCentredOnItsColumn() {
        BufferedImage image = image(60, 300);
        Graphics g = image.getGraphics();
        g.setColor(Color.black);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 14));
        // The column's centre is x 30, and a span of 200 pixels from y 50 is centred on y 150; the
        // assertions below allow 3 pixels either way.
        ChartUtils.drawVerticalTitle(30, 50, g, "TTTT", 14, 200);

        int left = 60, right = 0, top = 300, bottom = 0;
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 300; y++) {
                if (at(image, x, y).equals(Color.black)) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // Dark pixels spread more than three times taller than wide show that the text was turned.
        assertTrue(bottom - top > 3 * (right - left));
        assertEquals(150, (top + bottom) / 2.0, 3);
        assertEquals(30, (left + right) / 2.0, 3);
        // the bars of the T's face left, where the top of upward text is
        assertTrue(dark(image, left, top, bottom) > 2 * dark(image, right, top, bottom));
    }

    private static int dark(BufferedImage image, int x, int top, int bottom) {
        int n = 0;
        for (int y = top; y <= bottom; y++) {
            if (at(image, x, y).equals(Color.black)) n++;
        }
        return n;
    }

    @Test
    void labelImageIsTurnedWhenVertical() {
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
        Image flat = ChartUtils.renderLabelImage("January", font, false, Color.black, Color.yellow);
        Image vertical = ChartUtils.renderLabelImage("January", font, true, Color.black, Color.yellow);

        // Turning swaps width and height, and the long word makes the vertical image taller than
        // it is wide.
        assertEquals(flat.getWidth(null), vertical.getHeight(null));
        assertEquals(flat.getHeight(null), vertical.getWidth(null));
        assertTrue(vertical.getHeight(null) > vertical.getWidth(null));
        assertEquals(Color.yellow, at((BufferedImage) vertical, 0, 0));
    }

    @Test
    void legendShowsNoMoreThanMaxDisplayableElements() {
        PieChart chart = new PieChart(0, 0, 600, 300, Color.black, Color.gray, 2);
        DataSeries series = series(null, 1, 1, 1);
        series.points[0].color = Color.orange;
        series.points[1].color = Color.green;
        series.points[2].color = Color.blue;
        chart.computeSlices(3, series, "", "");
        BufferedImage image = image(600, 300);
        ChartUtils.drawLabels(image.getGraphics(), chart);

        // Rows sit 16 pixels apart from y 5 at a font size of 12, so y 10 and y 26 fall inside the
        // first two squares and x 5 on the first square's outline; y 42 staying white means the
        // third slice got no row.
        assertEquals(Color.orange, at(image, 10, 10));
        assertEquals(Color.gray, at(image, 5, 10));
        assertEquals(Color.green, at(image, 10, 26));
        assertEquals(Color.white, at(image, 10, 42));
    }
}
