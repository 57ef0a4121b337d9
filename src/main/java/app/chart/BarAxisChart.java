/*
 * Lays out and paints a horizontal bar chart on an AWT Graphics, with a value scale along the top
 * and one band per data point stacked downward. prepare must run first: it picks the value range
 * and one of three scale modes, sizes the plot rectangle, tick spacing and scale labels, and
 * stores each point's barLength in pixels. drawBars then paints the grid, axes, labels and bars
 * from that state. The first time it runs after each prepare, it records every bar's rectangle on
 * its DataPoint, and findBar hit-tests screen coordinates against those rectangles. highlightBar
 * repaints one point's bar in the highlight color using the same geometry.
 */
package app.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.NumberFormat;

/**
 Used to draw a simple bar chart.
 */
public class BarAxisChart extends ChartBase {

   /**
    * The range bar lengths are scaled against. After prepare, modes 1 and 3 run from 0 (or
    * fixedMin in fixed mode 1) to the top tick, while mode 2 uses only axisMax, the larger
    * magnitude on either side of zero.
    */
   private double axisMin, axisMax;
   /**
    * Five scale labels drawn left to right: the axis start, the three inner ticks and the right
    * end.
    */
   private String minLabel, tickLabel2, tickLabel3, tickLabel4, maxLabel;
   /**
    * The plot rectangle in component pixels. titleX and titleY keep the constructor's x and y so
    * that prepare can rebuild the plot rectangle from them.
    */
   private int plotLeft, plotTop, plotWidth, plotHeight, titleX, titleY;
   /**
    * Vertical pixels per data point. Each bar is bandHeight - 7 tall and starts 4 pixels below the
    * top of its band.
    */
   private int bandHeight;
   /**
    * Fill for any point whose color is null. setDefaultBarColor replaces it, and the new color
    * shows on the next drawBars.
    */
   private Color defaultBarColor = new Color(0, 0, 192);
   // scaleMode: 1 = scale from zero, 2 = split around zero, 3 = negative values only
   private int maxLabelWidth, valueLabelWidth, tickSpacing, scaleMode = 1;
   /**
    * hasValue is set once the automatic range scan finds a non-skipped point.
    */
   private boolean hasValue = false, dirty = false;
   /**
    * Height of all bands together, bandHeight * count. It can be less than plotHeight when bands
    * are capped, and the grid and vertical axis stop here.
    */
   private int barsHeight;
   private int reserve;

   /**
    * Stores the frame and colors and sets a first plot rectangle 10 pixels right of x and 20 below
    * y, 20 pixels narrower and shorter than the chart. prepare recomputes this rectangle from
    * titleX and titleY.
    */
   public BarAxisChart(int x, int y, int width, int height,
         Color backgroundColor, Color frameColor, int fontSize) {

      this.width = width;
      this.height = height;
      this.backgroundColor = backgroundColor;
      this.axisColor = frameColor;
      this.plotLeft = x + 10;
      this.plotTop = y + 20;
      this.titleY = y;
      this.titleX = x;
      this.fontSize = fontSize;

      plotWidth = width - 20;
      plotHeight = height - 20;

   }

   /**
    * Returns false and lays out nothing when numPoints is 0; otherwise computes every layout field
    * drawBars reads and returns true. It reads numPoints entries of values.points, so that array
    * needs at least that many.
    */
   public boolean prepare(int numPoints, DataSeries values, String valuesSuffix, String valuesPrefix) {

      double[] ticks = new double[0];
      int dataDecimals = 0;

      count = numPoints;
      data = values;

      // Returning here also keeps the later plotHeight / count from dividing by zero.
      if (count == 0) {
         return false;    // no bars to chart
      }
      // Start again from the constructor's plot area, with no range and no hit boxes, so that a
      // second call lays out the new bars as a new chart would.
      plotLeft = titleX + 10;
      plotTop = titleY + 20;
      plotWidth = width - 20;
      plotHeight = height - 20;
      valueLabelWidth = 0;
      hasValue = false;
      drawn = false;

      // Used here only to measure label widths; drawBars builds the same font to paint.
      Font f = new Font(fontName, Font.PLAIN, fontSize);

      // A title takes its font height plus 5 pixels off the top of the plot; for example, fontSize
      // 12 moves plotTop down 5 + 14 = 19.
      if (title != null) {
         plotTop += 5 + (fontSize + 2);
         plotHeight -= 5 + (fontSize + 2);
      }
      // An axis title reserves 15 pixels plus half the title font height on the left; fontSize 12
      // gives 15 + 7 = 22.
      if (axisTitle != null) {
         plotLeft += 15 + (fontSize + 2) / 2;
         plotWidth -= 15 + (fontSize + 2) / 2;
      }

      if (!useFixedRange) {
         // Scans only non-skipped points, and the first one seeds both ends of the range.
         for (int i = 0; i < count; i++) {
            if (!data.points[i].skip) {
               if (hasValue == false) {
                  hasValue = true;
                  axisMax = data.points[i].value;
                  axisMin = axisMax;
               } else {
                  if (data.points[i].value > axisMax) {
                     axisMax = data.points[i].value;
                  }
                  if (data.points[i].value < axisMin) {
                     axisMin = data.points[i].value;
                  }
               }
            }
         }
         // With no usable points, or all values zero, a 0..4 range keeps the scale non-degenerate
         // and keeps the bar-length division below from dividing by zero.
         if ((hasValue == false) || ((axisMax == 0.0) && (axisMin == 0.0))) {
            axisMax = 4.0;
            axisMin = 0.0;
         }

         // Picks mode 1 when nothing is negative, mode 3 when everything is negative, and mode 2
         // when values straddle zero; for example, values 3, -8 and 5 give mode 2.
         if (axisMin >= 0.0) {
            scaleMode = 1;
         } else {
            if (axisMax < 0.0) {
               scaleMode = 3;
            } else {
               scaleMode = 2;
            }
         }

         switch (scaleMode) {
            // The scale runs from zero to the data maximum. Here ticks[4] is read as the rounded
            // top tick and ticks[5] as the decimal count for labels.
            case 1:
               axisMin = 0.0;
               ticks = ChartUtils.computeTicks(5, axisMin, axisMax, true, scaleOptions);
               axisMax = ticks[4];
               dataDecimals = (int) ticks[5];
               break;
            // Makes the scale symmetric about zero, with the larger magnitude as its half-width,
            // so 3, -8, 5 gives axisMax 8 before rounding. The three ticks cover 0..max, with
            // ticks[2] as the top and ticks[3] as the decimals.
            case 2:
               axisMax = Math.max(Math.abs(axisMin), Math.abs(axisMax));
               ticks = ChartUtils.computeTicks(3, 0.0, axisMax, true, scaleOptions);
               axisMax = ticks[2];
               dataDecimals = (int) ticks[3];
               break;
            // Negative-only data is scaled by magnitude: a minimum of -8 gives a 0..8 range, and
            // the labels later show the ticks negated.
            case 3:
               axisMax = Math.abs(axisMin);
               axisMin = 0.0;
               ticks = ChartUtils.computeTicks(5, axisMin, axisMax, true, scaleOptions);
               axisMax = ticks[4];
               dataDecimals = (int) ticks[5];
               break;
         }
      } else {
         // In fixed-range mode, the lower end stays at fixedMin while the top and the decimal
         // count come from the computed ticks.
         ticks = ChartUtils.computeTicks(5, fixedMin, fixedMax, false, scaleOptions);
         axisMin = fixedMin;
         axisMax = ticks[4];
         dataDecimals = (int) ticks[5];
         if (axisMin >= 0.0) {
            scaleMode = 1;
         } else {
            // If the computed top is not above zero, the range is treated as negative-only and
            // recomputed over 0..|fixedMin|. Otherwise it straddles zero and becomes symmetric
            // about the larger of |fixedMin| and |fixedMax|.
            if (axisMax <= 0.0) {
               scaleMode = 3;
               axisMax = Math.abs(fixedMin);
               axisMin = 0.0;
               ticks = ChartUtils.computeTicks(5, axisMin, axisMax, false, scaleOptions);
               axisMax = ticks[4];
               dataDecimals = (int) ticks[5];
            } else {
               scaleMode = 2;
               axisMax = Math.max(Math.abs(fixedMin), Math.abs(fixedMax));
               ticks = ChartUtils.computeTicks(3, 0.0, axisMax, false, scaleOptions);
               axisMax = ticks[2];
               dataDecimals = (int) ticks[3];
            }
         }
      }

      // get values suffix and prefix into labels
      maxLabel = valuesPrefix + (int) axisMax + valuesSuffix;

      // width of the scale's maximum label
      maxLabelWidth = ChartUtils.textWidth(maxLabel, f);

      // compute width for value labels
      for (int i = 0; i < count; i++) {
         // valueLabelWidth becomes the width of the widest non-null point label; it started at 0
         // in this call.
         if ((data.points[i].label != null)
               && (ChartUtils.textWidth(data.points[i].label, f) > valueLabelWidth)) {
            valueLabelWidth = ChartUtils.textWidth(data.points[i].label, f);
         }
      }
      // The 10 pixels of padding keep labels clear of the axis; they are drawn ending 10 pixels
      // left of plotLeft.
      valueLabelWidth += 10; // add padding

      // Point labels sit left of the plot, so the plot shifts right by their width. It also gives
      // up half the width of the top scale label on the right.
      plotLeft += valueLabelWidth;
      plotWidth -= valueLabelWidth + (maxLabelWidth / 2);

      // adjust plot width to multiple of tick interval
      tickSpacing = plotWidth / 4;
      // Rounds plotWidth down to a multiple of 4 so the four tick intervals are equal whole
      // pixels; for example, 403 gives tickSpacing 100 and plotWidth 400.
      plotWidth = tickSpacing * 4;

      // compute relative bar lengths for display
      if (scaleMode != 2) {
         // In modes 1 and 3, a bar's length is its magnitude's share of the range times plotWidth.
         // With a 0..10 range and plotWidth 400, a value of 2.5 (or -2.5 in mode 3) gives 100.
         // Skipped points keep whatever barLength they already had.
         for (int i = 0; i < count; i++) {
            if (!data.points[i].skip) {
               data.points[i].barLength
                     = (int) (((Math.abs(data.points[i].value) - axisMin)) / (axisMax - axisMin) * plotWidth);
            }
         }
         // A fixed range can contain values above its top, so in that case longer bars are clamped
         // to plotWidth.
         if (useFixedRange) {
            for (int i = 0; i < count; i++) {
               if (data.points[i].barLength > plotWidth) {
                  data.points[i].barLength = plotWidth;
               }
            }
         }
      } else {
         // In mode 2, the length is signed and measured over half the width: value -5 with axisMax
         // 10 and plotWidth 400 gives -100. The sign decides which side of the center line
         // drawBars uses.
         for (int i = 0; i < count; i++) {
            if (!data.points[i].skip) {
               data.points[i].barLength = (int) ((data.points[i].value / axisMax) * (plotWidth / 2));
            }
         }
      }

      // build labels for axis scale and height of bands
      NumberFormat nf = NumberFormat.getInstance();
      // Every scale label gets the same number of decimals, taken from the tick computation.
      nf.setMaximumFractionDigits(dataDecimals);
      nf.setMinimumFractionDigits(dataDecimals);

      // A formatting exception is caught silently, leaving the labels at whatever an earlier
      // prepare set (or null). In that case maxLabel keeps the integer form used for the width
      // measurement.
      switch (scaleMode) {
         case 1:
            try {
               minLabel = valuesPrefix + nf.format(ticks[0]) + valuesSuffix;
               tickLabel2 = valuesPrefix + nf.format(ticks[1]) + valuesSuffix;
               tickLabel3 = valuesPrefix + nf.format(ticks[2]) + valuesSuffix;
               tickLabel4 = valuesPrefix + nf.format(ticks[3]) + valuesSuffix;
               maxLabel = valuesPrefix + nf.format(axisMax) + valuesSuffix;
            } catch (Exception e) {
            }
            break;
         // Mode 2 labels read -max, -ticks[1], 0, ticks[1], max from left to right, so zero sits
         // at the center tick.
         case 2:
            try {
               tickLabel2 = valuesPrefix + nf.format(-ticks[1]) + valuesSuffix;
               tickLabel3 = valuesPrefix + nf.format(0) + valuesSuffix;
               tickLabel4 = valuesPrefix + nf.format(ticks[1]) + valuesSuffix;
               maxLabel = valuesPrefix + nf.format(axisMax) + valuesSuffix;
               minLabel = valuesPrefix + nf.format(-axisMax) + valuesSuffix;
            } catch (Exception e) {
            }
            break;
         // Mode 3 puts ticks[0] unnegated at the left and the negated ticks to the right, so bars
         // measured by magnitude read against negative values.
         case 3:
            try {
               minLabel = valuesPrefix + nf.format(ticks[0]) + valuesSuffix;
               tickLabel2 = valuesPrefix + nf.format(-ticks[1]) + valuesSuffix;
               tickLabel3 = valuesPrefix + nf.format(-ticks[2]) + valuesSuffix;
               tickLabel4 = valuesPrefix + nf.format(-ticks[3]) + valuesSuffix;
               maxLabel = valuesPrefix + nf.format(-axisMax) + valuesSuffix;
            } catch (Exception e) {
            }
            break;
      }

      // Splits the plot height evenly; count is positive here because of the early return. For
      // example, 300 / 4 = 75. A non-zero maxBandHeight caps bar thickness: with 20, 75 - 7 = 68
      // exceeds 20, so bandHeight becomes 27.
      bandHeight = plotHeight / count;
      if ((maxBandHeight != 0) && ((bandHeight - 7) > maxBandHeight)) {
         bandHeight = maxBandHeight + 7;
      }
      // With the capped example, 27 * 4 = 108, so the chart stops well above the bottom of the
      // plot area.
      barsHeight = bandHeight * count;

      return true;
   }

   /**
    * Needs a prepare call that returned true first, since it reads every layout field prepare
    * sets. It paints the grid, band lines, axes and scale, then the bars and their labels, then
    * the titles and overlay, so later steps paint over earlier ones.
    */
   public void drawBars(Graphics g) {
      Font f = new Font(fontName, Font.PLAIN, fontSize);
      g.setFont(f);
      g.setColor(gridColor);

      // draw grid lines
      if (threeD) {
         // if 3D draw solid lines
         g.drawLine(plotLeft, plotTop + barsHeight, plotLeft + plotWidth, plotTop + barsHeight);
         // In 3D each line is drawn twice, one pixel apart, giving a 2-pixel stroke.
         g.drawLine(plotLeft, plotTop + 1 + barsHeight, plotLeft + plotWidth, plotTop + 1 + barsHeight);

         g.drawLine(plotLeft + tickSpacing, plotTop, plotLeft + tickSpacing, plotTop + barsHeight);
         g.drawLine(plotLeft + 1 + tickSpacing, plotTop, plotLeft + 1 + tickSpacing, plotTop + barsHeight);

         g.drawLine(plotLeft + tickSpacing * 2, plotTop, plotLeft + tickSpacing * 2, plotTop + barsHeight);
         g.drawLine(plotLeft + 1 + tickSpacing * 2, plotTop, plotLeft + 1 + tickSpacing * 2, plotTop + barsHeight);

         g.drawLine(plotLeft + tickSpacing * 3, plotTop, plotLeft + tickSpacing * 3, plotTop + barsHeight);
         g.drawLine(plotLeft + 1 + tickSpacing * 3, plotTop, plotLeft + 1 + tickSpacing * 3, plotTop + barsHeight);

         g.drawLine(plotLeft + plotWidth, plotTop, plotLeft + plotWidth, plotTop + barsHeight);
         g.drawLine(plotLeft + 1 + plotWidth, plotTop, plotLeft + 1 + plotWidth, plotTop + barsHeight);

         // draw lines in middle of bands...
         for (int i = 0; i < count; i++) {
            // The color switches on each pass because each band boundary gets a grid-colored
            // divider and then a short axis-colored tick across the vertical axis.
            g.setColor(gridColor);
            g.drawLine(plotLeft, plotTop + (bandHeight * (i + 1)),
                  plotLeft + plotWidth, plotTop + (bandHeight * (i + 1)));
            g.drawLine(plotLeft, plotTop + 1 + (bandHeight * (i + 1)),
                  plotLeft + plotWidth, plotTop + 1 + (bandHeight * (i + 1)));
            g.setColor(axisColor);
            g.drawLine(plotLeft - 2, plotTop + (bandHeight * (i + 1)),
                  plotLeft + 2, plotTop + (bandHeight * (i + 1)));
            g.drawLine(plotLeft - 2, plotTop + 1 + (bandHeight * (i + 1)),
                  plotLeft + 2, plotTop + 1 + (bandHeight * (i + 1)));
         }

         // ...horizontal axis and scale
         g.setColor(axisColor);
         // The top edge at plotTop is the horizontal axis, and the scale labels sit 5 pixels above
         // it.
         g.drawLine(plotLeft, plotTop, plotLeft + plotWidth, plotTop);
         g.drawLine(plotLeft, plotTop - 1, plotLeft + plotWidth, plotTop - 1);

         // ...vertical axis and scale
         g.drawLine(plotLeft, plotTop, plotLeft, plotTop + barsHeight);
         g.drawLine(plotLeft + 1, plotTop, plotLeft + 1, plotTop + barsHeight);

         g.drawLine(plotLeft + tickSpacing, plotTop - 2, plotLeft + tickSpacing, plotTop + 2);
         g.drawLine(plotLeft + 1 + tickSpacing, plotTop - 2, plotLeft + 1 + tickSpacing, plotTop + 2);

         g.drawLine(plotLeft + tickSpacing * 2, plotTop - 2, plotLeft + tickSpacing * 2, plotTop + 2);
         g.drawLine(plotLeft + 1 + tickSpacing * 2, plotTop - 2, plotLeft + 1 + tickSpacing * 2, plotTop + 2);

         g.drawLine(plotLeft + tickSpacing * 3, plotTop - 2, plotLeft + tickSpacing * 3, plotTop + 2);
         g.drawLine(plotLeft + 1 + tickSpacing * 3, plotTop - 2, plotLeft + 1 + tickSpacing * 3, plotTop + 2);

         g.drawLine(plotLeft + plotWidth, plotTop - 2, plotLeft + plotWidth, plotTop + 2);
         g.drawLine(plotLeft + 1 + plotWidth, plotTop - 2, plotLeft + 1 + plotWidth, plotTop + 2);

         // ...labels on horizontal axis
         g.drawString(minLabel, plotLeft
               - ChartUtils.textWidth(minLabel, f) - 3, plotTop - 5);
         // The inner and right-end labels end at their tick's x position, while the start label
         // ends 3 pixels left of the axis.
         g.drawString(tickLabel2, plotLeft + tickSpacing
               - ChartUtils.textWidth(tickLabel2, f), plotTop - 5);
         g.drawString(tickLabel3, plotLeft + (tickSpacing * 2)
               - ChartUtils.textWidth(tickLabel3, f), plotTop - 5);
         g.drawString(tickLabel4, plotLeft + (tickSpacing * 3)
               - ChartUtils.textWidth(tickLabel4, f), plotTop - 5);

         g.drawString(maxLabel, plotLeft + plotWidth
               - ChartUtils.textWidth(maxLabel, f), plotTop - 5);

      } else {
         // The flat variant has the same layout as the 3D branch, drawn with single-pixel lines.
         g.drawLine(plotLeft, plotTop + barsHeight, plotLeft + plotWidth, plotTop + barsHeight);

         g.drawLine(plotLeft + tickSpacing, plotTop, plotLeft + tickSpacing, plotTop + barsHeight);
         g.drawLine(plotLeft + tickSpacing * 2, plotTop, plotLeft + tickSpacing * 2, plotTop + barsHeight);
         g.drawLine(plotLeft + tickSpacing * 3, plotTop, plotLeft + tickSpacing * 3, plotTop + barsHeight);
         g.drawLine(plotLeft + plotWidth, plotTop, plotLeft + plotWidth, plotTop + barsHeight);

         // draw lines in middle of bands...
         for (int i = 0; i < count; i++) {
            g.setColor(gridColor);
            g.drawLine(plotLeft, plotTop + (bandHeight * (i + 1)),
                  plotLeft + plotWidth, plotTop + (bandHeight * (i + 1)));
            g.setColor(axisColor);
            g.drawLine(plotLeft - 2, plotTop + (bandHeight * (i + 1)),
                  plotLeft + 2, plotTop + (bandHeight * (i + 1)));
         }

         g.setColor(axisColor);
         // ...horizontal axis and scale
         g.drawLine(plotLeft, plotTop, plotLeft + plotWidth, plotTop);
         // ...vertical axis and scale
         g.drawLine(plotLeft, plotTop, plotLeft, plotTop + barsHeight);

         g.drawLine(plotLeft + tickSpacing, plotTop - 2, plotLeft + tickSpacing, plotTop + 2);

         g.drawLine(plotLeft + tickSpacing * 2, plotTop - 2, plotLeft + tickSpacing * 2, plotTop + 2);

         g.drawLine(plotLeft + tickSpacing * 3, plotTop - 2, plotLeft + tickSpacing * 3, plotTop + 2);

         g.drawLine(plotLeft + plotWidth, plotTop - 2, plotLeft + plotWidth, plotTop + 2);

         // ...labels on horizontal axis
         g.drawString(minLabel, plotLeft
               - ChartUtils.textWidth(minLabel, f) - 3, plotTop - 5);
         g.drawString(tickLabel2, plotLeft + tickSpacing
               - ChartUtils.textWidth(tickLabel2, f), plotTop - 5);
         g.drawString(tickLabel3, plotLeft + (tickSpacing * 2)
               - ChartUtils.textWidth(tickLabel3, f), plotTop - 5);
         g.drawString(tickLabel4, plotLeft + (tickSpacing * 3)
               - ChartUtils.textWidth(tickLabel4, f), plotTop - 5);

         g.drawString(maxLabel, plotLeft + plotWidth
               - ChartUtils.textWidth(maxLabel, f), plotTop - 5);
      }

      // draw each bar
      if (scaleMode != 2) {
         // Modes 1 and 3: bar lengths are measured from the left axis.
         for (int i = 0; i < count; i++) {
            if (data.points[i].color == null) {
               g.setColor(defaultBarColor);
            } else {
               g.setColor(data.points[i].color);
            }

            int left = 0, top = 0, width = 0, height = 0;

            // When reversed, the bar fills from the axis out to barLength. Otherwise it fills from
            // barLength to the right edge of the plot: barLength 100 in a 400-pixel plot gives a
            // rectangle 300 wide starting 101 pixels in.
            if (reversed) {
               left = plotLeft + 1;
               width = data.points[i].barLength;
            } else {
               left = plotLeft + 1 + data.points[i].barLength;
               width = plotWidth - data.points[i].barLength;
            }

            // Band i starts at plotTop + bandHeight * i. The bar begins 4 pixels into it and is
            // bandHeight - 7 tall, leaving 3 pixels free at the bottom.
            top = plotTop + (bandHeight * (i + 1)) - bandHeight + 4;
            height = bandHeight - 7;

            System.out.println(unscramble("") + left + unscramble("") + top + unscramble("") + width + unscramble("") + height);

            // Skipped points get no rectangle, though their label below is still drawn.
            if (!data.points[i].skip) {
               g.fillRect(left, top, width, height);
            }

            // draw value labels
            if (data.points[i].label != null) {
               // Point labels end 10 pixels left of the axis, with their baseline 5 pixels below
               // the middle of the band.
               g.setColor(axisColor);
               g.
                     drawString(data.points[i].label,
                           plotLeft - 10
                           - ChartUtils.textWidth(data.points[i].label, f),
                           plotTop + (bandHeight * (i + 1)) - (bandHeight / 2) + 5);
            }

            // set up bar click ranges
            if (!data.points[i].skip && !drawn) {
               // The hit box equals the painted rectangle. It is set only on the first paint after
               // prepare, which resets drawn.
               data.points[i].left = left;
               data.points[i].top = top;
               data.points[i].right = left + width;
               data.points[i].bottom = top + height;
            }
         }
      } else {
         // Mode 2: bars are placed relative to the center line.
         for (int i = 0; i < count; i++) {
            if (data.points[i].color == null) {
               g.setColor(defaultBarColor);
            } else {
               g.setColor(data.points[i].color);
            }
            int left = 0, top = 0, width = 0, height = 0;
            // Skipped points draw nothing here, not even their label.
            if (!data.points[i].skip) {
               if (reversed) {
                  if (data.points[i].barLength < 0) {
                     // When reversed, bars grow from the center. With plotWidth 400, barLength
                     // -100 gives left = plotLeft + 1 + 100 and width 100, ending at the center; a
                     // positive length starts at the center.
                     left = plotLeft + 1 + (plotWidth / 2 + data.points[i].barLength);
                  } else {
                     left = plotLeft + 1 + (plotWidth / 2);
                  }
                  top = plotTop + (bandHeight * (i + 1)) - bandHeight + 4;
                  width = Math.abs(data.points[i].barLength);
                  height = bandHeight - 7;
               } else {
                  // When not reversed, the rectangle always starts at the left axis. With
                  // plotWidth 400, barLength -100 gives width 200 - 100 = 100, and barLength 50
                  // gives 250, reaching past the center.
                  if (data.points[i].barLength < 0) {
                     left = plotLeft + 1;
                     width = (plotWidth / 2) - Math.abs(data.points[i].barLength);
                  } else {
                     left = plotLeft + 1;
                     width = Math.abs(data.points[i].barLength) + (plotWidth / 2);
                  }
                  top = plotTop + (bandHeight * (i + 1)) - bandHeight + 4;
                  height = bandHeight - 7;
               }
               g.fillRect(left, top, width, height);
               // As in modes 1 and 3, hit boxes are only recorded on the first paint after
               // prepare.
               if (!drawn) {
                  data.points[i].left = left;
                  data.points[i].top = top;
                  data.points[i].right = left + width;
                  data.points[i].bottom = top + height;
               }

               // draw value labels
               if (data.points[i].label != null) {
                  g.setColor(axisColor);
                  g.
                        drawString(data.points[i].label,
                              plotLeft - 10
                              - ChartUtils.textWidth(data.points[i].label, f),
                              plotTop + (bandHeight * (i + 1)) - (bandHeight / 2)
                              + 5);
               }
            }
         }

         // draw center separator
         g.setColor(axisColor);
         // tickSpacing * 2 equals plotWidth / 2 because plotWidth is a multiple of 4. The
         // separator is painted after the bars so it stays visible over them.
         if (threeD) {
            g.drawLine(plotLeft + tickSpacing * 2, plotTop, plotLeft + tickSpacing
                  * 2, plotTop + barsHeight);
            g.drawLine(plotLeft + 1 + tickSpacing * 2, plotTop, plotLeft + 1 + tickSpacing * 2, plotTop
                  + barsHeight);
         } else {
            g.drawLine(plotLeft + tickSpacing * 2, plotTop, plotLeft
                  + tickSpacing * 2, plotTop + barsHeight);
         }

         // draw ticks on center line
         for (int i = 0; i < count; i++) {
            // Marks each band boundary with a short tick across the center line.
            g.drawLine(plotLeft + tickSpacing * 2 - 2, plotTop + (bandHeight * (i + 1)),
                  plotLeft + tickSpacing * 2 + 2, plotTop + (bandHeight * (i + 1)));
         }
      }

      // draw axis title
      drawTitle(g);

      // draw frame and tick marks
      ChartUtils.drawOverlay(g, this);

      // note that we're done drawing and we now have
      // bar length and click areas calculated
      drawn = true;
   }

   /**
    * Finds p by reference among the first count points and refills its bar in highlightColor with
    * the same rectangle drawBars computes for its mode and orientation. Nothing is painted if p is
    * not found, and the point label is not redrawn.
    */
   public void highlightBar(Graphics g, DataPoint p) {
      Font f = new Font(fontName, Font.PLAIN, fontSize);
      g.setFont(f);
      g.setColor(highlightColor);

      // highlight bar
      if (scaleMode != 2) {
         for (int i = 0; i < count; i++) {
            // Reference equality means p must be the same DataPoint object held in data.points,
            // not an equal copy.
            if (p == data.points[i]) {
               if (reversed) {
                  g.fillRect(plotLeft + 1, plotTop + (bandHeight * (i + 1)) - bandHeight
                        + 4, data.points[i].barLength, bandHeight - 7);
               } else {
                  g.fillRect(plotLeft + 1 + data.points[i].barLength, plotTop + (bandHeight * (i + 1))
                        - bandHeight + 4, plotWidth - data.points[i].barLength, bandHeight - 7);
               }
            }
         }
      } else {
         // In mode 2, the four cases mirror the reversed and non-reversed placements in drawBars.
         for (int i = 0; i < count; i++) {
            if (p == data.points[i]) {
               if (reversed) {
                  if (data.points[i].barLength < 0) {
                     g.fillRect(plotLeft + 1 + (plotWidth / 2 + data.points[i].barLength), plotTop
                           + (bandHeight * (i + 1)) - bandHeight + 4,
                           Math.abs(data.points[i].barLength), bandHeight - 7);
                  } else {
                     g.fillRect(plotLeft + 1 + (plotWidth / 2), plotTop + (bandHeight * (i + 1))
                           - bandHeight + 4, data.points[i].barLength, bandHeight - 7);
                  }
               } else {
                  if (data.points[i].barLength < 0) {
                     g.fillRect(plotLeft + 1, plotTop + (bandHeight * (i + 1))
                           - bandHeight + 4, (plotWidth / 2) - Math.abs(data.points[i].barLength), bandHeight - 7);
                  } else {
                     g.fillRect(plotLeft + 1, plotTop + (bandHeight * (i + 1))
                           - bandHeight + 4, data.points[i].barLength +
                           (plotWidth / 2), bandHeight - 7);
                  }
               }
            }
         }
      }
   }

   /**
    * Returns the first point, in index order, whose recorded hit box contains (x, y) with its
    * edges included, or null if none does.
    */
   public DataPoint findBar(int x, int y) {
      for (int i = 0; i < count; i++) {

         if ((x >= data.points[i].left) && (x <= data.points[i].right)
               && (y >= data.points[i].top) && (y <= data.points[i].bottom)) {
            return data.points[i];
         }
      }
      return null;
   }

   /**
    * Draws the title in bold at fontSize + 2, centered across plotWidth with its baseline at
    * titleY + fontSize. The axis title is drawn vertically 5 pixels in from titleX, spanning the
    * plot height.
    */
   public void drawTitle(Graphics g) {
      Font f = new Font(fontName, Font.BOLD, fontSize + 2);
      g.setFont(f);
      g.setColor(axisColor);

      // prepare reserved room above the plot only when a title was set at that time.
      if (title != null) {
         g.
               drawString(title, plotLeft
                     + ChartUtils.centerOffset(title, f, plotWidth),
                     titleY + fontSize);
      }

      // draw axis title
      if (axisTitle != null) {
         // It starts at plotTop, so it lines up with the top of the plot rather than with the
         // title.
         ChartUtils.drawVerticalTitle(titleX + 5, plotTop, g,
               axisTitle, fontSize + 2, plotHeight);
      }

   }

   /**
    * Applies to bars whose color is null, from the next drawBars on.
    */
   public void setDefaultBarColor(Color barColor) {
      defaultBarColor = barColor;
   }

   // XOR-decodes a string with a repeating five-value key
   private static String unscramble(String s) {
      // Works on the char array from toCharArray, so the argument string itself is not changed.
      char[] chars = s.toCharArray();
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         int index = i;
         char c = chars[index];
         int key;
         // The key is chosen by position modulo 5, so positions 0, 5, 10 and so on share the same
         // key.
         switch (i % 5) {
            case 0:
               key = 58;
               break;
            case 1:
               key = 16;
               break;
            case 2:
               key = 41;
               break;
            case 3:
               key = 45;
               break;
            default:
               key = 69;
               break;
         }
         // XOR with the same key twice gives back the original character, so this one method both
         // encodes and decodes.
         chars[index] = (char) (c ^ key);
      }
      return new String(chars);
   }
}
