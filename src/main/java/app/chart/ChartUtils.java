/*
 * Static helpers with no state of their own: one builds an axis scale, some measure labels for
 * centring and staggering, and the rest paint on a Graphics handed over by a chart. Text is
 * measured with one shared FontRenderContext that has no transform, no antialiasing and integer
 * metrics, so a width does not depend on the surface being drawn on. The rotating and stroking
 * helpers work on a copy of g and dispose it, leaving the caller's transform and stroke as they
 * were, while drawOverlay and drawLabels change colour and font on g itself.
 */
package app.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;

/**
 * Static helpers that the charts share: scales, text measures and drawing.
 */
public class ChartUtils {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, false);

    /**
     * Returns count evenly spaced ticks from min and, at index count, the number of fraction
     * digits (0 to 2) that the labels need. With round the step is raised to 1, 2, 2.5 or 5 times
     * a power of ten; without it the top tick is max. A mode other than 0 keeps the step whole.
     */
    public static double[] computeTicks(int count, double min, double max, boolean round, int mode) {
        // count must be at least 2; when min equals max the step is 0, the rounding keeps it 0,
        // and every tick is min unless mode lifts the step to 1.
        double step = (max - min) / (count - 1);
        if (round) {
            // Example: 7 ticks from 0 to 35 give a step of 35 / 6 = 5.83 and a power of 1; 1, 2,
            // 2.5 and 5 are too small, so the step becomes 10 and the ticks run from 0 to 60.
            double power = Math.pow(10, Math.floor(Math.log10(step)));
            for (double factor : new double[] {1, 2, 2.5, 5, 10}) {
                // With a mode other than 0, fractional candidates are passed over: 5 ticks from 0
                // to 1 give a step of 0.25, and 0.25 and 0.5 are skipped in favour of 1.
                if (factor * power >= step && (mode == 0 || factor * power == Math.rint(factor * power))) {
                    step = factor * power;
                    break;
                }
            }
        }
        if (mode != 0) {
            // This also applies without rounding, so the top tick can pass max: 7 ticks from 0 to
            // 100 step by 17, up to 102.
            step = Math.max(1, Math.ceil(step));
        }
        double[] ticks = new double[count + 1];
        for (int i = 0; i < count; i++) {
            ticks[i] = min + i * step;
        }
        int digits = 0;
        // Counts the decimal places, at most 2, that make the step whole, with 1e-9 absorbing
        // floating-point error: 0.25 needs 2, 10 needs 0, and 100 / 6 stops at the cap.
        while (digits < 2 && Math.abs(step * Math.pow(10, digits) - Math.rint(step * Math.pow(10, digits))) > 1e-9) {
            digits++;
        }
        ticks[count] = digits;
        return ticks;
    }

    public static int textWidth(String text, Font font) {
        return (int) Math.round(font.getStringBounds(text, CONTEXT).getWidth());
    }

    // half the text's width, to centre it on a point
    public static int centerOffset(String text, Font font) {
        return textWidth(text, font) / 2;
    }

    // the x offset that centres the text in width
    public static int centerOffset(String text, Font font, int width) {
        // The result is negative when the text is wider than width, which places the text to the
        // left of the area's start.
        return (width - textWidth(text, font)) / 2;
    }

    // true when a category label is wider than the step between categories
    public static boolean needsStagger(DataSeries series, int count, int step, int fontSize) {
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, fontSize);
        for (int i = 0; i < count; i++) {
            // Null points and null labels are passed over; widths are measured in plain SansSerif
            // at fontSize.
            if (series.points[i] != null && series.points[i].label != null && textWidth(series.points[i].label, font) > step) return true;
        }
        return false;
    }

    public static boolean needsStagger(DataSet dataSet, int count, int step, int fontSize) {
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, fontSize);
        for (int i = 0; i < count; i++) {
            if (dataSet.labels[i] != null && textWidth(dataSet.labels[i], font) > step) return true;
        }
        return false;
    }

    /**
     * Draws text in g's font, reading upward, centred along height from y; x is the middle of the
     * text's column.
     */
    public static void drawVerticalTitle(int x, int y, Graphics g, String text, int fontSize, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        FontMetrics metrics = g2.getFontMetrics();
        // In the rotated frame the text runs upward, so it starts at the lower end: with y 50,
        // height 200 and a text w pixels wide it runs from 150 + w/2 up to 150 - w/2.
        g2.translate(x, y + (height + metrics.stringWidth(text)) / 2);
        g2.rotate(-Math.PI / 2);
        // In the rotated frame +y points right, so a baseline (ascent - descent) / 2 from the
        // column's middle centres the glyphs' height on x.
        g2.drawString(text, 0, (metrics.getAscent() - metrics.getDescent()) / 2);
        g2.dispose();
    }

    // an image of the text in fg on bg, turned to read upward when vertical
    public static Image renderLabelImage(String text, Font font, boolean vertical, Color fg, Color bg) {
        LineMetrics metrics = font.getLineMetrics(text, CONTEXT);
        int ascent = (int) Math.ceil(metrics.getAscent());
        int textHeight = ascent + (int) Math.ceil(metrics.getDescent());
        // At least 1 pixel, because BufferedImage rejects a zero width when the text is empty.
        int textWidth = Math.max(1, textWidth(text, font));
        BufferedImage image = vertical
                ? new BufferedImage(textHeight, textWidth, BufferedImage.TYPE_INT_RGB)
                : new BufferedImage(textWidth, textHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        if (vertical) {
            // Rotating by -90 degrees about the bottom-left corner makes the text read upward,
            // with the tops of the letters toward x 0.
            g.translate(0, textWidth);
            g.rotate(-Math.PI / 2);
        }
        g.setColor(fg);
        g.setFont(font);
        g.drawString(text, 0, ascent);
        g.dispose();
        return image;
    }

    // a line width pixels thick
    public static void drawConnector(Graphics g, int x1, int y1, int x2, int y2, int width, Color color) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(color);
        g2.setStroke(new BasicStroke(width));
        g2.drawLine(x1, y1, x2, y2);
        g2.dispose();
    }

    // the last step of every draw call: the chart's frame
    public static void drawOverlay(Graphics g, ChartBase chart) {
        g.setColor(chart.axisColor);
        // Using width - 1 and height - 1 keeps the right and bottom edges on the chart's last
        // pixels.
        g.drawRect(0, 0, chart.width - 1, chart.height - 1);
    }

    // the pies' legend at the top left: a square in each slice's colour, then its label
    public static void drawLabels(Graphics g, ChartBase chart) {
        g.setFont(new Font(chart.fontName, Font.PLAIN, chart.fontSize));
        int size = chart.fontSize;
        // Rows are fontSize + 4 pixels apart, starting at y 5; with fontSize 12 the squares start
        // at y 5, 21 and 37, and each label's baseline sits one pixel above its square's bottom
        // edge.
        for (int i = 0; i < Math.min(chart.maxDisplayableElements, chart.elementCount); i++) {
            DataPoint point = chart.data.points[i];
            int top = 5 + i * (size + 4);
            g.setColor(point.color);
            g.fillRect(5, top, size, size);
            g.setColor(chart.gridLineColor);
            g.drawRect(5, top, size, size);
            g.setColor(chart.axisColor);
            g.drawString(point.label, size + 10, top + size - 1);
        }
    }
}
