/*
 * Lays out and paints a stacked area chart: in each category the visible series values are piled
 * on top of one another, over a six-row value grid with a value axis on one side and category
 * labels beneath. setData must return true before drawChart is called. It rebuilds the layout from
 * the constructor's bounds, scales the value range from the largest category total and turns each
 * value into a pixel offset in stackTops. drawChart fills one polygon per series on top of the
 * earlier ones, and on its first run after setData it records an 8-pixel hit box at the top of
 * each visible band. pointAt and highlightPoint read those boxes, so they rely on drawChart having
 * run.
 */
package app.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.text.NumberFormat;

/**
 * Cumulative graphs
 */
public class StackedAreaChart extends ChartBase {
  /**
   * Top edge of the plot, 10 pixels below the constructor's top; setData never moves it.
   */
  private int plotTop;
  /**
   * Current left edge of the plot; setData starts it at left + 10 and moves it right by half the
   * first category label, plus the widest value label when rightAxis is set.
   */
  private int plotLeft;
  // left given to the constructor, where each setData starts the plot area
  private int left;
  /**
   * Width spanned by the category columns, stepX times (categoryCount - 1), so it can fall a few
   * pixels short of usableWidth.
   */
  private int plotWidth;
  /**
   * Height of the value area, which setData always trims to a whole multiple of six rows.
   */
  private int plotHeight;
  /**
   * Top of the value scale; after setData it is the last tick from ChartUtils.computeTicks, not
   * the raw largest total.
   */
  private double maxValue;
  private int padding = 20;

  /**
   * Horizontal room left for the plot once the value labels, half the first category label and any
   * vertical title are taken out.
   */
  private int usableWidth;

  /**
   * Sum of the visible values in each category; the largest sum sets the scale.
   */
  public double[] seriesTotals;
  /**
   * Indexed [category][series]; each cell is plotHeight minus that value's band height in pixels,
   * so plotHeight means an empty band, and the extra last column is scratch space for drawChart's
   * running stack height.
   */
  public int[][] stackTops;
  /**
   * Half the side of a point's square hit box and marker, giving 8-pixel squares.
   */
  private int markerHalfSize = 4;

  // pixel widths of labels
  private int maxValueWidth;
  /**
   * Width of the first category label only.
   */
  private int categoryLabelWidth;
  /**
   * Value labels from the bottom tick (axisLabel0) up to the top of the scale (maxAxisLabel), each
   * wrapped in the prefix and postfix passed to setData.
   */
  private String axisLabel0, axisLabel1, axisLabel2, axisLabel3, axisLabel4, axisLabel5, maxAxisLabel;
  /**
   * Pixel height of one of the six grid rows.
   */
  private int rowHeight;
  /**
   * Horizontal distance in pixels between neighbouring categories.
   */
  private int stepX;

  /**
   * Create a new stacked area chart
   */
  public StackedAreaChart(int left, int top, int width, int height, Color labelColor, Color borderColor, int fontSize) {
    // Only stores bounds and colours; setData repeats the 10-pixel inset and the 30-pixel trims on
    // every call.
    this.width = width;
    this.height = height;
    this.textColor = labelColor;
    this.axisColor = borderColor;

    this.plotLeft = left + 10;
    this.left = left;
    this.plotTop = top + 10;
    this.fontSize = fontSize;

    usableWidth = width - 30;
    plotHeight = height - 30;
  }

  /**
   * Compute required metrics from provided data
   */
  public boolean setData(int count, DataSet dataSet, String valuePostfix, String valuePrefix) {
    // categoryCount, dataSet and seriesCount are stored before the size check, so even a false
    // return leaves the new data in place alongside the old layout.
    categoryCount = count;
    this.dataSet = dataSet;
    seriesCount = this.dataSet.series.size();

    Font axisFont;
    double[] graphValues = new double[0];

    // stepX divides by categoryCount - 1, so fewer than two categories cannot be spread out and
    // the method returns false before any layout work.
    if(categoryCount < 2)
      return false;
    // Start again from the constructor's plot area, with no scale and no hit boxes, so that a
    // second call lays out the new data as a new chart would.
    plotLeft = left + 10;
    usableWidth = width - 30;
    plotHeight = height - 30;
    maxValue = 0.0;
    categoryLabelWidth = 0;
    pointsPlaced = false;

    axisFont = new Font(fontName, Font.PLAIN, fontSize);

    // reserve space for title and y axis title
    if(title != null)
      plotHeight -= 5 + fontSize + 2;
    // The vertical title takes a 15-pixel margin plus half its font size, which matches the x
    // position drawTitles uses for it.
    if(yTitle != null)
      usableWidth -= 15 + ((fontSize + 2) / 2);

    seriesTotals = new double[categoryCount];
    // One slot per series plus the running-offset column used by drawChart.
    stackTops = new int[categoryCount][seriesCount + 1];
    // initialize totals
    for(int i = 0; i < categoryCount; i++) {
      for(int j = 0; j <= seriesCount; j++)
        stackTops[i][j] = 0;
      seriesTotals[i] = 0;
    }

    // total series by category
    for(int i = 0; i < seriesCount; i++) {
      // A null or hidden point adds nothing, so a category whose points are all hidden totals
      // zero; if no total is above zero, the scale falls back to a top of 6.
      DataSeries series = this.dataSet.series.elementAt(i);

      // add current series values to series totals
      for(int j = 0; j < categoryCount; j++)
        if(series.points[j] != null && !series.points[j].hidden)
          seriesTotals[j] += series.points[j].value;
        // fill in missing data
        else
          seriesTotals[j] += 0.0;
    }

    // pick max category values
    for(int i = 0; i < categoryCount; i++)
      if(seriesTotals[i] > maxValue)
        maxValue = seriesTotals[i];

    // check for empty dataset
    if(maxValue == 0.0)
      maxValue = 6.0;

    // calculate axes and labels
    if(!customRange)
      graphValues = ChartUtils.computeTicks(7, 0, maxValue, true, scaleMode);
    else {
      // With a custom range the scale top is the larger of upperLimit and the largest total, so a
      // stack taller than the limit still fits; the scale always starts at 0, whatever lowerLimit
      // is.
      if(upperLimit > maxValue)
        graphValues = ChartUtils.computeTicks(7, 0, upperLimit, false, scaleMode);
      else
        graphValues = ChartUtils.computeTicks(7, 0, maxValue, false, scaleMode);
    }
    // fetch and update
    maxValue = graphValues[6];

    // fraction digits
    int digits = (int) graphValues[7];

    // create text labels
    NumberFormat numberFormat = NumberFormat.getInstance();
    // Minimum and maximum are both set to the digit count from graphValues[7], so every label
    // shows the same number of decimals; for example 2 gives 0.00 and 12.50.
    numberFormat.setMaximumFractionDigits(digits);
    numberFormat.setMinimumFractionDigits(digits);

    try {
      axisLabel0 = valuePrefix + numberFormat.format(graphValues[0]) + valuePostfix;
      axisLabel1 = valuePrefix + numberFormat.format(graphValues[1]) + valuePostfix;
      axisLabel2 = valuePrefix + numberFormat.format(graphValues[2]) + valuePostfix;
      axisLabel3 = valuePrefix + numberFormat.format(graphValues[3]) + valuePostfix;
      axisLabel4 = valuePrefix + numberFormat.format(graphValues[4]) + valuePostfix;
      axisLabel5 = valuePrefix + numberFormat.format(graphValues[5]) + valuePostfix;
      // maxValue already holds graphValues[6], so this is the top tick's label.
      maxAxisLabel = valuePrefix + numberFormat.format(maxValue) + valuePostfix;
    } catch(Exception e) {
    }

    // calculate label widths
    maxValueWidth = ChartUtils.textWidth(maxAxisLabel, axisFont);

    // Half of this width is added to plotLeft, leaving room for the part of the first label that
    // extends left of the first category.
    if(this.dataSet.labels[0] != null)
      if(ChartUtils.textWidth(this.dataSet.labels[0], axisFont) > categoryLabelWidth)
        categoryLabelWidth = ChartUtils.textWidth(this.dataSet.labels[0], axisFont);

    // adjust other width metrics
    if(!rightAxis)
      plotLeft += categoryLabelWidth / 2;
    else
      plotLeft += categoryLabelWidth / 2 + maxValueWidth;

    // The value labels take maxValueWidth on whichever side they are drawn, and the first label
    // overhangs on the left, so both come out of the width in either axis mode.
    usableWidth -= (categoryLabelWidth / 2) + maxValueWidth;

    // adjust grid metrics
    rowHeight = plotHeight / 6;
    // Rounds down to six equal rows; for example 173 pixels gives a rowHeight of 28 and a
    // plotHeight of 168, so the top grid line lands exactly on plotTop.
    plotHeight = rowHeight * 6;

    // Integer division leaves the remainder unused on the right: usableWidth 400 with 7 categories
    // gives stepX 66 and plotWidth 396.
    stepX = usableWidth / (categoryCount - 1);
    plotWidth = stepX * (categoryCount - 1);

    // category label adjustments, skipped for image labels
    if(!labelImages) {
      // check for overlap
      if(labelStep == 1)
        rotateLabels = ChartUtils.needsStagger(this.dataSet, categoryCount, stepX, fontSize);

      // adjust vertical metrics for labels
      if(rotateLabels) {
        // Staggered labels need a second text row below the axis, so the plot gives up fontSize +
        // 5 pixels, and fontSize + 2 more when there is a title, then snaps back to whole rows;
        // rotateLabels is only recomputed when labelStep is 1, otherwise its current value
        // applies.
        plotHeight -= fontSize + 5;
        if(title != null)
          plotHeight -= fontSize + 2;
        rowHeight = plotHeight / 6;
        plotHeight = rowHeight * 6;
      }
    }

    // store vertical offsets for stacking
    for(int i = 0; i < seriesCount; i++) {
      DataSeries series = this.dataSet.series.elementAt(i);

      // convert values to pixel offsets
      for(int j = 0; j < categoryCount; j++)
        if(series.points[j] != null && !series.points[j].hidden) {
          // Offsets use the final plotHeight, so they fit the shrunk area; for example plotHeight
          // 120, maxValue 60 and a value of 30 give 120 - 60 = 60, a 60-pixel band, while a zero,
          // null or hidden point gets plotHeight, a band of no height.
          if(series.points[j].value != 0.0)
            stackTops[j][i] = plotHeight - (int) (series.points[j].value / maxValue * plotHeight);
          else
            stackTops[j][i] = plotHeight;
        } else
          stackTops[j][i] = plotHeight;
    }

    stepX = usableWidth / (categoryCount - 1);
    plotWidth = stepX * (categoryCount - 1);
    return true;
  }

  /**
   * Draws the chart.
   */
  public void drawChart(Graphics graphics) {
    Font axisFont;

    Polygon area;
    // upperRow starts at 1, so the first drawn label uses the upper row.
    int upperRow = 1;

    axisFont = new Font(fontName, Font.PLAIN, fontSize);
    graphics.setFont(axisFont);

    // draw grid
    graphics.setColor(gridColor);
    // In double-grid mode every grid line is drawn twice, the second copy one pixel down or right,
    // which gives 2-pixel lines.
    if(doubleGrid) {
      // horizontal bounds
      graphics.drawLine(plotLeft, plotTop, plotLeft + plotWidth, plotTop);
      graphics.drawLine(plotLeft, plotTop + 1, plotLeft + plotWidth, plotTop + 1);
      // vertical bounds
      graphics.drawLine(plotLeft, plotTop, plotLeft, plotTop + plotHeight);
      graphics.drawLine(plotLeft + 1, plotTop, plotLeft + 1, plotTop + plotHeight);
      // horizontals
      for(int i = 1; i < 6; i++) {
        graphics.drawLine(plotLeft, plotTop + (rowHeight * i), plotLeft + plotWidth, plotTop + (rowHeight * i));
        graphics.drawLine(plotLeft, plotTop + 1 + (rowHeight * i), plotLeft + plotWidth, plotTop + 1 + (rowHeight * i));
      }
      // verticals
      for(int i = 1; i < categoryCount; i++) {
        // Vertical lines start at category 1 because the left bound already covers category 0;
        // with a gridStep of 3, only categories 3, 6 and so on get a line.
        if((gridStep == 1) || (i % gridStep == 0)) {
          graphics.drawLine(plotLeft + stepX * i, plotTop, plotLeft + stepX * i, plotTop + plotHeight);
          graphics.drawLine(plotLeft + 1 + stepX * i, plotTop, plotLeft + 1 + stepX * i, plotTop + plotHeight);
        }
      }
    } else {
      // horizontal bounds
      graphics.drawLine(plotLeft, plotTop, plotLeft + plotWidth, plotTop);
      // vertical bounds
      graphics.drawLine(plotLeft, plotTop, plotLeft, plotTop + plotHeight);
      // horizontals
      for(int i = 1; i < 6; i++)
        graphics.drawLine(plotLeft, plotTop + (rowHeight * i), plotLeft + plotWidth, plotTop + (rowHeight * i));
      // verticals
      for(int i = 1; i < categoryCount; i++)
        if((gridStep == 1) || (i % gridStep == 0))
          graphics.drawLine(plotLeft + stepX * i, plotTop, plotLeft + stepX * i, plotTop + plotHeight);
    }

    // draw graphs
    // do for each series
    for(int i = 0; i < seriesCount; i++) {
      // Series are stacked in list order, so series 0 sits on the baseline. For each category,
      // column seriesCount of stackTops holds the height already filled by earlier series; it is
      // zeroed after all series are drawn, so the next repaint starts from the baseline again.
      DataSeries series = dataSet.series.elementAt(i);

      // draw polys
      area = new Polygon();
      graphics.setColor(series.color);

      // lower edge follows the previous stack top, right to left
      for(int j = categoryCount - 1; j > 0; j--)
        area.addPoint(plotLeft + j * stepX, plotTop + (plotHeight - stackTops[j][seriesCount]));

      // close along the left edge
      area.addPoint(plotLeft, plotTop + (plotHeight - stackTops[0][seriesCount]));
      // The polygon runs along the previous top from right to left, up the left edge, then along
      // this series' top from left to right; fillPolygon closes it from the last top point back
      // down to the first lower point, which forms the right edge.
      area.addPoint(plotLeft, plotTop + stackTops[0][i] - stackTops[0][seriesCount]);

      // store point location for interaction
      if(!pointsPlaced && (series.points[0] != null) && !series.points[0].hidden) {
        // Hit boxes are recorded only on the first draw after setData, and later repaints keep
        // these positions; each box is an 8-pixel square centred on the top corner of the band.
        series.points[0].left = plotLeft - markerHalfSize;
        series.points[0].top = plotTop + stackTops[0][i] - stackTops[0][seriesCount] - markerHalfSize;
        series.points[0].right = plotLeft + markerHalfSize;
        series.points[0].bottom = plotTop + stackTops[0][i] - stackTops[0][seriesCount] + markerHalfSize;
      }

      // offset for next data series
      stackTops[0][seriesCount] += (plotHeight - stackTops[0][i]);

      for(int j = 1; j < categoryCount; j++) {
        // Each band's top is its own offset raised by everything below it: with plotHeight 120 and
        // offsets of 60 for A and 90 for B, A's top is plotTop + 60 and the running height becomes
        // 60, so B's lower edge is plotTop + 60 and its top is plotTop + 90 - 60 = plotTop + 30.
        area.addPoint(plotLeft + j * stepX, plotTop + stackTops[j][i] - stackTops[j][seriesCount]);

        // store point location for interaction
        if(!pointsPlaced && (series.points[j] != null) && !series.points[j].hidden) {
          series.points[j].left = plotLeft + j * stepX - markerHalfSize;
          series.points[j].top = plotTop + stackTops[j][i] - stackTops[j][seriesCount] - markerHalfSize;
          series.points[j].right = plotLeft + j * stepX + markerHalfSize;
          series.points[j].bottom = plotTop + stackTops[j][i] - stackTops[j][seriesCount] + markerHalfSize;
        }

        // offset for next data series
        stackTops[j][seriesCount] += (plotHeight - stackTops[j][i]);
      }

      graphics.fillPolygon(area);
    }

    // reset offsets
    for(int i = 0; i < categoryCount; i++)
      stackTops[i][seriesCount] = 0;

    // draw axes over the grid
    graphics.setColor(axisColor);
    // Axes are drawn after the areas so the fills do not cover them; without rightAxis the value
    // axis is the plot's right edge, and with it the left edge.
    if(doubleGrid) {
      // horizontals
      graphics.drawLine(plotLeft, plotTop + plotHeight, plotLeft + plotWidth, plotTop + plotHeight);
      graphics.drawLine(plotLeft, plotTop + 1 + plotHeight, plotLeft + plotWidth, plotTop + 1 + plotHeight);

      // verticals
      if(!rightAxis) {
        graphics.drawLine(plotLeft + plotWidth, plotTop, plotLeft + plotWidth, plotTop + plotHeight);
        // The second line runs one pixel lower, so the doubled axis meets the doubled bottom line
        // at the corner.
        graphics.drawLine(plotLeft + 1 + plotWidth, plotTop, plotLeft + 1 + plotWidth, plotTop + plotHeight + 1);
      } else {
        graphics.drawLine(plotLeft, plotTop, plotLeft, plotTop + plotHeight);
        graphics.drawLine(plotLeft + 1, plotTop, plotLeft + 1, plotTop + plotHeight + 1);
      }
    } else {
      // horizontals
      graphics.drawLine(plotLeft, plotTop + plotHeight, plotLeft + plotWidth, plotTop + plotHeight);
      // verticals
      if(!rightAxis)
        graphics.drawLine(plotLeft + plotWidth, plotTop, plotLeft + plotWidth, plotTop + plotHeight);
      else
        graphics.drawLine(plotLeft, plotTop, plotLeft, plotTop + plotHeight);
    }

    // draw tick marks
    if(doubleGrid) {
      // y tick marks
      for(int i = 0; i < 7; i++) {
        // Seven ticks mark the boundaries of the six rows, reaching 2 pixels into the plot and 3
        // pixels out in double mode.
        if(!rightAxis) {
          graphics.drawLine(plotLeft + plotWidth - 2, plotTop + ((rowHeight) * i), plotLeft + plotWidth + 3, plotTop + ((rowHeight) * i));
          graphics.drawLine(plotLeft + plotWidth - 2, plotTop + 1 + ((rowHeight) * i), plotLeft + plotWidth + 3, plotTop + 1 + ((rowHeight) * i));
        } else {
          graphics.drawLine(plotLeft - 2, plotTop + ((rowHeight) * i), plotLeft + 3, plotTop + ((rowHeight) * i));
          graphics.drawLine(plotLeft - 2, plotTop + 1 + ((rowHeight) * i), plotLeft + 3, plotTop + 1 + ((rowHeight) * i));
        }
      }
      // x tick marks
      for(int i = 0; i < categoryCount; i++)
        if((tickStep == 1) || (i % tickStep == 0)) {
          // x ticks follow tickStep, independently of gridStep and labelStep; category 0 passes
          // for any nonzero tickStep.
          graphics.drawLine(plotLeft + stepX * i, plotTop + plotHeight - 2, plotLeft + stepX * i, plotTop + plotHeight + 3);
          graphics.drawLine(plotLeft + 1 + stepX * i, plotTop + plotHeight - 2, plotLeft + 1 + stepX * i, plotTop + plotHeight + 3);
        }
    } else {
      // y tick marks
      for(int i = 0; i < 7; i++)
        if(!rightAxis)
          graphics.drawLine(plotLeft + plotWidth - 2, plotTop + ((rowHeight) * i), plotLeft + plotWidth + 2, plotTop + ((rowHeight) * i));
        else
          graphics.drawLine(plotLeft - 2, plotTop + ((rowHeight) * i), plotLeft + 2, plotTop + ((rowHeight) * i));
      // x tick marks
      for(int i = 0; i < categoryCount; i++)
        if((tickStep == 1) || (i % tickStep == 0))
          graphics.drawLine(plotLeft + stepX * i, plotTop + plotHeight - 2, plotLeft + stepX * i, plotTop + plotHeight + 2);
    }

    // draw value labels
    if(!rightAxis) {
      // Labels go 5 pixels right of the axis, bottom tick first, each with its baseline 4 pixels
      // below its grid line.
      graphics.drawString(axisLabel0, plotLeft + plotWidth + 5, plotTop + plotHeight + 4);
      graphics.drawString(axisLabel1, plotLeft + plotWidth + 5, plotTop + rowHeight * 5 + 4);
      graphics.drawString(axisLabel2, plotLeft + plotWidth + 5, plotTop + rowHeight * 4 + 4);
      graphics.drawString(axisLabel3, plotLeft + plotWidth + 5, plotTop + rowHeight * 3 + 4);
      graphics.drawString(axisLabel4, plotLeft + plotWidth + 5, plotTop + rowHeight * 2 + 4);
      graphics.drawString(axisLabel5, plotLeft + plotWidth + 5, plotTop + rowHeight + 4);
      graphics.drawString(maxAxisLabel, plotLeft + plotWidth + 5, plotTop + 4);
    } else {
      // With rightAxis each label ends 5 pixels left of plotLeft, inside the margin reserved from
      // maxValueWidth.
      graphics.drawString(axisLabel0, plotLeft - 5 - ChartUtils.textWidth(axisLabel0, axisFont), plotTop + plotHeight + 4);
      graphics.drawString(axisLabel1, plotLeft - 5 - ChartUtils.textWidth(axisLabel1, axisFont), plotTop + rowHeight * 5 + 4);
      graphics.drawString(axisLabel2, plotLeft - 5 - ChartUtils.textWidth(axisLabel2, axisFont), plotTop + rowHeight * 4 + 4);
      graphics.drawString(axisLabel3, plotLeft - 5 - ChartUtils.textWidth(axisLabel3, axisFont), plotTop + rowHeight * 3 + 4);
      graphics.drawString(axisLabel4, plotLeft - 5 - ChartUtils.textWidth(axisLabel4, axisFont), plotTop + rowHeight * 2 + 4);
      graphics.drawString(axisLabel5, plotLeft - 5 - ChartUtils.textWidth(axisLabel5, axisFont), plotTop + rowHeight + 4);
      graphics.drawString(maxAxisLabel, plotLeft - 5 - ChartUtils.textWidth(maxAxisLabel, axisFont), plotTop + 4);
    }

    // Each label is placed at its category's x, shifted left by ChartUtils.centerOffset; with a
    // labelStep of 2, only categories 0, 2, 4 and so on are labelled.
    for(int i = 0; i < categoryCount; i++)
      // draw category labels
      if((labelStep == 1) || (i % labelStep == 0)) {
        if(!labelImages) {
          if(dataSet.labels[i] != null)
            if(!rotateLabels)
              graphics.drawString(dataSet.labels[i], plotLeft + i * stepX - ChartUtils.centerOffset(dataSet.labels[i], axisFont), plotTop + plotHeight + 17);
            else {
              // When staggering, labels alternate between a row 17 pixels below the axis and one
              // fontSize + 6 pixels lower, starting with the upper row.
              if(upperRow != 0)
                graphics.drawString(dataSet.labels[i], plotLeft + i * stepX - ChartUtils.centerOffset(dataSet.labels[i], axisFont), plotTop + plotHeight + 17);
              else
                graphics.drawString(dataSet.labels[i], plotLeft + i * stepX - ChartUtils.centerOffset(dataSet.labels[i], axisFont), plotTop + plotHeight + 23 + fontSize);
            }
          // upperRow flips for every label that passes labelStep, even a null one, so the row follows
          // the label's position.
          if(upperRow != 0)
            upperRow = 0;
          else
            upperRow = 1;
        } else {
          if(dataSet.labels[i] != null) {
            // Image labels are drawn 10 pixels below the axis with their left edge fontSize / 2
            // left of the category, and nothing is drawn when the rendered image is null.
            Image labelImage = ChartUtils.renderLabelImage(dataSet.labels[i], axisFont, true, axisColor, textColor);
            if(labelImage != null)
              graphics.drawImage(labelImage, plotLeft + i * stepX - fontSize / 2, plotTop + plotHeight + 10, null);
          }
        }
      }

    // draw markers for points
    if(showHighlights) {
      // Markers reuse the hit boxes from the first draw; with a custom range only values between
      // lowerLimit and upperLimit inclusive get one, and a point's own colour overrides its series
      // colour.
      Color markerColor;
      for(int i = 0; i < seriesCount; i++) {
        DataSeries series = dataSet.series.elementAt(i);
        markerColor = series.color;

        for(int j = 0; j < categoryCount; j++) {
          // marker for each visible point in range
          if(series.points[j] != null && !series.points[j].hidden)
            if(series.points[j].value <= upperLimit && series.points[j].value >= lowerLimit || !customRange) {
              if(series.points[j].color != null)
                graphics.setColor(series.points[j].color);
              else
                graphics.setColor(markerColor);
              graphics.fillRect(series.points[j].left, series.points[j].top, markerHalfSize * 2, markerHalfSize * 2);
            }
        }
      }
    }

    // drawTitles switches to its own bold font, so it comes after every use of the axis font.
    drawTitles(graphics);
    // Painted after everything else here, so the overlay sits on top.
    ChartUtils.drawOverlay(graphics, this);

    // Set last so the whole first pass after setData records hit boxes, while later passes only
    // read them.
    pointsPlaced = true;
  }

  /**
   * Highlight the specified point
   */
  public void highlightPoint(Graphics graphics, DataPoint point) {
    // Matches by identity, not by value; the break only ends the scan of the current series, so
    // later series are still searched, and the square is drawn at the box drawChart recorded.
    graphics.setColor(highlightColor);

    // find point and highlight it
    for(int i = 0; i < dataSet.series.size(); i++) {
      DataSeries series = dataSet.series.elementAt(i);

      for(int j = 0; j < categoryCount; j++)
        if(point == series.points[j]) {
          graphics.fillRect(series.points[j].left, series.points[j].top, markerHalfSize * 2, markerHalfSize * 2);
          break;
        }
    }
  }

  /**
   * See if an xy position is over a data point and return it
   */
  public DataPoint pointAt(int x, int y) {
    // Bounds are inclusive and the first match in series order wins, so where boxes of stacked
    // points overlap, the lower band's point is returned; null points are skipped, and null is
    // returned when nothing matches.
    for(int i = 0; i < seriesCount; i++) {
      DataSeries series = dataSet.series.elementAt(i);

      for(int j = 0; j < categoryCount; j++)
        if(series.points[j] != null)
          if(x >= series.points[j].left && x <= series.points[j].right)
            if(y >= series.points[j].top && y <= series.points[j].bottom)
              return series.points[j];
    }

    return null;
  }

  /**
   * Draw the chart and axis titles.
   */
  public void drawTitles(Graphics graphics) {
    Font titleFont;

    // draw horizontal title
    titleFont = new Font(fontName, Font.BOLD, fontSize + 2);
    // The title is bold and two points larger than the axis text.
    graphics.setFont(titleFont);
    graphics.setColor(axisColor);
    // With image labels the title sits titleGap plus fontSize + 17 pixels below the plot;
    // otherwise its baseline is fontSize + 2 pixels above plotTop + height, and in both cases its
    // x comes from ChartUtils.centerOffset over usableWidth.
    if(title != null) {
      if(labelImages)
        graphics.drawString(title, plotLeft + ChartUtils.centerOffset(title, titleFont, usableWidth), plotTop + plotHeight + titleGap + (fontSize + 17));
      else
        graphics.drawString(title, plotLeft + ChartUtils.centerOffset(title, titleFont, usableWidth), plotTop + height - (fontSize + 2));
    }

    // draw vertical title
    if(yTitle != null) {
      // The vertical title is drawn on the same side as the value labels, beyond them: near x =
      // width without rightAxis and near x = 0 with it, spanning plotHeight from plotTop.
      if(!rightAxis)
        ChartUtils.drawVerticalTitle(width - (fontSize + 2) / 2, plotTop, graphics, yTitle, fontSize + 2, plotHeight);
      else
        ChartUtils.drawVerticalTitle((fontSize + 2) / 2, plotTop, graphics, yTitle, fontSize + 2, plotHeight);
    }
  }
}
