// Draws each of the six charts of app.chart into a PNG, the way a program that uses the library
// would, then asks the chart for the element under one position and draws it highlighted.
// Run after the build: java -cp target/classes example/ChartExample.java [output folder]
import app.chart.BarAxisChart;
import app.chart.DataPoint;
import app.chart.DataSeries;
import app.chart.DataSet;
import app.chart.LineChart;
import app.chart.Pie3DChart;
import app.chart.PieChart;
import app.chart.StackedAreaChart;
import app.chart.ValueAxis;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Each chart below goes the same way: set its public fields, call its layout method, draw on a
 * fresh white image, hit-test one position, then paint the highlight over that image.
 */
public class ChartExample {
    static final int WIDTH = 480;
    static final int HEIGHT = 320;
    /**
     * Used both as the line chart's labels and by dataSet, so each series given with them needs
     * six values.
     */
    static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun"};
    /**
     * Set by main before the first write call; write places every PNG in it.
     */
    static File folder;

    public static void main(String[] args) throws IOException {
        // Without an argument the images go to the working directory; mkdirs also creates missing
        // parent folders.
        folder = new File(args.length > 0 ? args[0] : ".");
        folder.mkdirs();

        BarAxisChart bars = new BarAxisChart(0, 0, WIDTH, HEIGHT, Color.white, Color.black, 12);
        bars.title = "Sales by region";
        bars.axisTitle = "Region";
        DataSeries regions = series(Color.blue, 120, 340, 210, 90);
        String[] names = {"North", "South", "East", "West"};
        // series fills in only the values, so the labels are added here, before prepare lays the
        // points out.
        for (int i = 0; i < names.length; i++) regions.points[i].label = names[i];
        bars.prepare(4, regions, "", "$");
        BufferedImage image = image();
        bars.drawBars(image.getGraphics());
        // findBar searches the hit boxes stored by the draw call, so drawing has to come first;
        // the centre of the second bar's box puts the search inside South's bar.
        DataPoint found = bars.findBar(middle(regions.points[1].left, regions.points[1].right), middle(regions.points[1].top, regions.points[1].bottom));
        // Each call takes a new Graphics from the same image, so the highlight is painted over the
        // bars already drawn.
        bars.highlightBar(image.getGraphics(), found);
        write("BarAxisChart", image, found);

        LineChart line = new LineChart(0, 0, WIDTH, HEIGHT, Color.white, Color.black, 12);
        line.title = "Visitors";
        line.yTitle = "Thousands";
        // LineChart also reads the host's surface size, so areaWidth and areaHeight are set to the
        // image's size.
        line.areaWidth = WIDTH;
        line.areaHeight = HEIGHT;
        DataSeries visitors = series(null, 12, 18, 15, 24, 30, 27);
        for (int i = 0; i < MONTHS.length; i++) visitors.points[i].label = MONTHS[i];
        line.layoutAxis(6, visitors, "", "");
        image = image();
        line.drawChart(image.getGraphics());
        DataPoint point = visitors.points[3];
        // LineChart keeps its hit box in the hit fields, not in left, top, right and bottom, so
        // the centre of the fourth point comes from those.
        found = line.findPointAt(middle(point.hitLeft, point.hitRight), middle(point.hitTop, point.hitBottom));
        line.highlightPoint(image.getGraphics(), found);
        write("LineChart", image, found);

        PieChart pie = new PieChart(0, 0, WIDTH, HEIGHT, Color.black, Color.gray, 4);
        DataSeries shares = series(null, 40, 25, 20, 15);
        // Each point gets its own colour, because the pie legend in ChartUtils.drawLabels fills
        // its square with point.color.
        colour(shares);
        pie.computeSlices(4, shares, "%", "");
        image = image();
        pie.paint(image.getGraphics());
        // A fixed position 60 pixels right of and 80 above the image's centre; whatever slice
        // covers it, or null, is printed by write.
        found = pie.sliceAt(WIDTH / 2 + 60, HEIGHT / 2 - 80);
        pie.paintWithHighlight(image.getGraphics(), found);
        write("PieChart", image, found);

        Pie3DChart pie3D = new Pie3DChart(0, 0, WIDTH, HEIGHT, Color.black, Color.gray, 4);
        pie3D.setBaseColor(Color.lightGray);
        // A new series, not the flat pie's, so each pie writes its slice angles into points of its
        // own.
        shares = series(null, 40, 25, 20, 15);
        colour(shares);
        pie3D.computeSlices(4, shares, "%", "");
        image = image();
        pie3D.paint(image.getGraphics());
        found = pie3D.sliceAt(WIDTH / 2 - 100, HEIGHT / 2);
        pie3D.paintWithHighlight(image.getGraphics(), found);
        write("Pie3DChart", image, found);

        StackedAreaChart stacked = new StackedAreaChart(0, 0, WIDTH, HEIGHT, Color.white, Color.black, 12);
        stacked.title = "Energy use";
        stacked.yTitle = "kWh";
        DataSet energy = dataSet(series(new Color(200, 120, 0), 10, 12, 9, 14, 11, 13),
                series(new Color(0, 140, 0), 8, 6, 10, 7, 9, 12),
                series(new Color(0, 90, 200), 5, 9, 7, 6, 10, 8));
        stacked.setData(6, energy, "", "");
        image = image();
        stacked.drawChart(image.getGraphics());
        // The third value of the second series, found again through the centre of its stored box.
        point = energy.series.get(1).points[2];
        found = stacked.pointAt(middle(point.left, point.right), middle(point.top, point.bottom));
        stacked.highlightPoint(image.getGraphics(), found);
        write("StackedAreaChart", image, found);

        ValueAxis values = new ValueAxis(0, 0, WIDTH, HEIGHT, Color.white, Color.black, 12);
        values.xAxisTitle = "Month";
        values.yAxisTitle = "Temperature";
        values.panelWidth = WIDTH;
        values.panelHeight = HEIGHT;
        values.pointsVisible = true;
        DataSet temperatures = dataSet(series(new Color(200, 120, 0), -4, -1, 5, 11, 16, 21),
                series(Color.blue, 2, 3, 8, 13, 19, 24));
        values.updateData(6, temperatures, "", "");
        image = image();
        values.drawChart(image.getGraphics());
        point = temperatures.series.get(1).points[4];
        found = values.pointAt(middle(point.left, point.right), middle(point.top, point.bottom));
        values.drawHighlight(image.getGraphics(), found);
        write("ValueAxis", image, found);
    }

    /**
     * Points hold only a value; label, colour and the skip flags keep their defaults, null and
     * false, until the caller sets them.
     */
    static DataSeries series(Color color, double... numbers) {
        DataSeries series = new DataSeries();
        series.color = color;
        series.points = new DataPoint[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            series.points[i] = new DataPoint();
            series.points[i].value = numbers[i];
        }
        return series;
    }

    static void colour(DataSeries series) {
        // There are only four colours, so a series with more than four points makes this loop
        // throw ArrayIndexOutOfBoundsException.
        Color[] colours = {new Color(230, 140, 0), new Color(0, 150, 0), new Color(0, 90, 200), new Color(150, 0, 150)};
        for (int i = 0; i < series.points.length; i++) series.points[i].color = colours[i];
    }

    static DataSet dataSet(DataSeries... series) {
        DataSet dataSet = new DataSet();
        // The MONTHS array itself is stored, not a copy, so every data set built here shares it.
        dataSet.labels = MONTHS;
        dataSet.valueCount = MONTHS.length;
        for (DataSeries s : series) dataSet.series.add(s);
        return dataSet;
    }

    static int middle(int from, int to) {
        // Integer division rounds toward zero, so middle(10, 15) is 12; for a box this gives its
        // centre pixel.
        return (from + to) / 2;
    }

    static BufferedImage image() {
        // A new TYPE_INT_RGB image starts all black, so it is painted white before the chart draws
        // on it.
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        return image;
    }

    static void write(String chart, BufferedImage image, DataPoint found) throws IOException {
        File file = new File(folder, chart + ".png");
        ImageIO.write(image, "png", file);
        // Prints the value and, when set, the label of the point found, or nothing when the hit
        // test returned null.
        System.out.println(chart + ": found " + (found == null ? "nothing" : "value " + found.value
                + (found.label == null ? "" : " (" + found.label + ")")) + ", wrote " + file);
    }
}
