/*
 * Static helpers that build the charts' data objects and white images, and read and compare their
 * pixels. Points made by series carry the labels "Label 0", "Label 1" and so on, with no colour of
 * their own, and dataSet names its categories "C0", "C1" and so on.
 */
package app.chart;

import java.awt.Color;
import java.awt.image.BufferedImage;

// Builds the tests' data and images, and reads pixels back.
final class TestData {
    static DataPoint point(double value, String label, Color color) {
        DataPoint point = new DataPoint();
        point.value = value;
        point.label = label;
        point.color = color;
        return point;
    }

    static DataSeries series(Color color, double... values) {
        DataSeries series = new DataSeries();
        series.color = color;
        // With no values the series gets an empty points array.
        series.points = new DataPoint[values.length];
        for (int i = 0; i < values.length; i++) {
            series.points[i] = point(values[i], "Label " + i, null);
        }
        return series;
    }

    static DataSet dataSet(DataSeries... series) {
        DataSet dataSet = new DataSet();
        // The category count is taken from the first series, so at least one series must be
        // passed.
        dataSet.valueCount = series[0].points.length;
        dataSet.labels = new String[dataSet.valueCount];
        for (int i = 0; i < dataSet.valueCount; i++) {
            dataSet.labels[i] = "C" + i;
        }
        for (DataSeries s : series) {
            dataSet.series.add(s);
        }
        return dataSet;
    }

    static BufferedImage image(int width, int height) {
        // TYPE_INT_RGB has no alpha, so every pixel read back is opaque, and the white fill means
        // any pixel a chart leaves unpainted reads as Color.white.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);
        return image;
    }

    static Color at(BufferedImage image, int x, int y) {
        // Color(int) ignores the alpha bits and makes an opaque colour, so the result equals the
        // opaque Color constants.
        return new Color(image.getRGB(x, y));
    }

    // true when a pixel within one of x, y has the colour
    static boolean near(BufferedImage image, int x, int y, Color color) {
        // The 3 by 3 neighbourhood means x and y must be at least one pixel inside the image, or
        // getRGB throws.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (image.getRGB(x + dx, y + dy) == color.getRGB()) return true;
            }
        }
        return false;
    }

    static boolean sameImage(BufferedImage a, BufferedImage b) {
        // Only the size of a is walked, so b must be at least as large.
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
            }
        }
        return true;
    }

    static int centerX(DataPoint point) {
        // Integer division rounds down, so left 10 and right 15 give 12.
        return (point.left + point.right) / 2;
    }

    static int centerY(DataPoint point) {
        return (point.top + point.bottom) / 2;
    }
}
