package app.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.text.NumberFormat;

/**
 * A line chart class that draws a line chart onto a Graphics object.
 * The data for the chart is supplied as a DataSeries object.
 */

public class LineChart extends ChartBase {

	private int plotLeft;
	// left given to the constructor, where each layoutAxis starts the plot area
	private int left;
	private int originY;
	private double maxValue;
	private double minValue;
	private int plotHeight;
	private int plotWidth;
	private int stepX;
	private int usedWidth;
	private int tickSpacing;
	private boolean fillToCenter = false;
	private Color seriesColor = new Color(0x0, 0x0, 0xC0);
	private int pointRadius = 4;
	private int labelWidth;
	private int categoryLabelWidth;

	private double baseValue;
	private double spanValue;
	// 1: all values at or above zero, 2: values on both sides of zero, 3: all values below zero
	private int scaleMode = 1;
	private String topLabel;
	private String tick5Label;
	private String tick4Label;
	private String tick3Label;
	private String tick2Label;
	private String tick1Label;
	private String bottomLabel;

	/**
	 * Constructor.
	 *
	 * @param left the left edge of the plot area in screen coordinates.
	 * @param top  the top edge of the plot area in screen coordinates.
	 * @param compWidth  the width of the plot area in screen coordinates.
	 * @param compHeight  the height of the plot area in screen coordinates.
	 * @param background the background color of the plot area.
	 * @param text the text color of the plot area.
	 * @param fontSize the size of the text in the plot area.
	 */

	public LineChart(int left, int top, int compWidth, int compHeight,
			Color background, Color text, int fontSize) {
		super();
		width = compWidth;
		height = compHeight;
		backgroundColor = background;
		textColor = text;
		// The plot area is inset by 10 pixels. originY is the top edge of the plot, and point y
		// values are measured down from it.
		plotLeft = left + 10;
		this.left = left;
		originY = top + 10;
		this.fontSize = fontSize;

		// The constructor holds back 30 pixels of height and 20 of width, and layoutAxis subtracts
		// more from these.
		plotHeight = height - 30;
		plotWidth = width - 20;
	}

	/**
	 * Lays out the drawing of the axis and the data points.
	 *
	 * @param count the number of data points in the series.
	 * @param series the DataSeries object with the data.
	 * @param suffix The suffix to put on axis labels, such as '%'.
	 * @param prefix The prefix to put on axus labels, such as '$'.
	 */

	public boolean layoutAxis(int count, DataSeries series, String suffix, String prefix) {

		this.count = count;
		this.series = series;

		if (count < 2) {
			return false;	// can't chart less than 2 points
		}
		// Start again from the constructor's plot area, with no hit boxes, so that a second call
		// lays out the new series as a new chart would.
		plotLeft = left + 10;
		plotHeight = height - 30;
		plotWidth = width - 20;
		categoryLabelWidth = 0;
		hitsComputed = false;

		double[] scaleArray = new double[0];

		int scalePlaces = 0;
		int i;
		boolean first = false;

		Font font = new Font(fontName, Font.PLAIN, fontSize);

		// Determine how much space we'll need on top for the title, if any.

		if (title != null) {
			plotHeight = plotHeight - (5 + fontSize + 2);
		}

		// Determine how much room we'll need on the left for the y axis title, if any.

		if (yTitle != null) {
			plotWidth = plotWidth - (15 + (fontSize+2)/2);
		}

		// Determine the range if the client hasn't specified it.
		// If the range is all zeroes use (0.0, 6.0) as the range.

		if (!hasRange) {
			// Null and skipped points do not affect the automatic range.
			for (i=0; i< this.count; i++) {
				if (this.series.points[i] == null || this.series.points[i].skipped == true) {
					continue;
				}
				if (first == false) {
					maxValue = this.series.points[i].value;
					minValue = maxValue;
					first = true;
				}
				if (this.series.points[i].value > maxValue) {
					maxValue = this.series.points[i].value;
				}
				if (this.series.points[i].value < minValue) {
					minValue = this.series.points[i].value;
				}
			}

			// All-zero data gives the range 0 to 6. So does a series with no usable point while
			// the fields still hold their initial 0.
			if (maxValue == 0 && minValue == 0) {
				maxValue = 6;
			}

			// Figure out the mode of drawing: all values above the baseline,
			// all values below the baseline, or values on both sides of the baseline.

			if (minValue >= 0) {
				scaleMode = 1;
			} else if (maxValue < 0) {
				scaleMode = 3;
			}
			else {
				scaleMode = 2;
			}

			// Within the three modes, use ChartUtils.computeTicks to normalize the range
			// according to the desired number of tick marks specified as 'tickCount'.

			switch (scaleMode) {
			case 1:
				minValue = 0;
				// computeTicks(7, ...) gives the tick values in indices 0 to 6, with the top of the
				// scale at 6 and the decimal places at 7.
				scaleArray = ChartUtils.computeTicks(7,minValue, maxValue, true, tickCount);
				maxValue = scaleArray[6];
				scalePlaces = (int) scaleArray[7];
				break;
			case 3:
				// For all values below zero, the magnitudes are scaled as in mode 1 and then
				// negated. The top of the plot becomes 0 and the bottom -scaleArray[6].
				maxValue = Math.abs(minValue);
				minValue = 0;
				scaleArray = ChartUtils.computeTicks(7, minValue, maxValue, true, tickCount);
				maxValue = 0.0;
				minValue = -scaleArray[6];
				scalePlaces = (int) scaleArray[7];
				break;
			case 2:
				// The larger magnitude is used on both sides so zero sits at the vertical center.
				// computeTicks(4, ...) gives the top at index 3 and the decimal places at index 4.
				maxValue = Math.max(Math.abs(minValue), Math.abs(maxValue));

				scaleArray = ChartUtils.computeTicks(4, 0.0, maxValue, true, tickCount);
				maxValue = scaleArray[3];
				scalePlaces = (int) scaleArray[4];
				break;
			}
		}
		else {  // range has been specified;
			scaleArray = ChartUtils.computeTicks(7, rangeMin, rangeMax, false, tickCount);
			// With a client range from zero up the bottom stays exactly rangeMin; only the top
			// comes from the scale.
			minValue = rangeMin;
			maxValue = scaleArray[6];
			scalePlaces = (int) scaleArray[7];
			if (minValue >= 0) {
				scaleMode = 1;
			} else if (maxValue < 0) {
				scaleMode = 3;
				// As in the automatic case 3, the plot runs from -|rangeMin| up to 0.
				scaleArray = ChartUtils.computeTicks(7, 0.0, Math.abs(rangeMin), false, tickCount);
				maxValue = 0.0;
				minValue = -scaleArray[6];
				scalePlaces = (int) scaleArray[7];
			} else {
				scaleMode = 2;
				// As in the automatic case 2, zero sits at the middle: the larger magnitude is
				// split into three steps, and the ticks run upward from -maxValue to maxValue.
				scaleArray = ChartUtils.computeTicks(4, 0.0, Math.max(Math.abs(rangeMin), Math.abs(maxValue)), false, tickCount);
				maxValue = scaleArray[3];
				scaleArray = ChartUtils.computeTicks(7, -maxValue, maxValue, false, tickCount);
				scalePlaces = (int) scaleArray[7];
			}
		}

		// Create the appriate labels for the tick marks.

		NumberFormat format = NumberFormat.getInstance();
		// Setting both limits gives every label the same number of decimals.
		format.setMaximumFractionDigits(scalePlaces);
		format.setMinimumFractionDigits(scalePlaces);

		switch (scaleMode) {
		case 1:
			try {
				// A null prefix or suffix is written as the text "null".
				bottomLabel = prefix + format.format(scaleArray[0]) + suffix;
				tick5Label = prefix + format.format(scaleArray[1]) + suffix;
				tick4Label = prefix + format.format(scaleArray[2]) + suffix;
				tick3Label = prefix + format.format(scaleArray[3]) + suffix;
				tick2Label = prefix + format.format(scaleArray[4]) + suffix;
				tick1Label = prefix + format.format(scaleArray[5]) + suffix;
				topLabel = prefix + format.format(maxValue) + suffix;
			} catch (Exception e) {
			}
			break;
		case 3:
			try {
				bottomLabel = prefix + format.format(minValue) + suffix;
				// Labels run from the bottom up, so tick5, one step above the bottom, takes the
				// most negative inner value, -scaleArray[5].
				tick5Label = prefix + format.format(-scaleArray[5]) + suffix;
				tick4Label = prefix + format.format(-scaleArray[4]) + suffix;
				tick3Label = prefix + format.format(-scaleArray[3]) + suffix;
				tick2Label = prefix + format.format(-scaleArray[2]) + suffix;
				tick1Label = prefix + format.format(-scaleArray[1]) + suffix;
				topLabel = prefix + format.format(maxValue) + suffix;
			} catch (Exception e) {
			}
			break;
		case 2:
			try {
				bottomLabel = prefix + format.format(-maxValue) + suffix;
				tick3Label = prefix + format.format(0) + suffix;
				topLabel = prefix + format.format(maxValue) + suffix;
				// Both ranges read -30, -20, -10, 0, 10, 20, 30 from bottom to top: a client range's
				// scaleArray already runs upward from the bottom, -30, -20, -10, ..., while an
				// automatic symmetric range's scaleArray 0, 10, 20, 30 is mirrored below zero.
				if (hasRange) {
					tick5Label = prefix + format.format(scaleArray[1]) + suffix;
					tick4Label = prefix + format.format(scaleArray[2]) + suffix;
					tick2Label = prefix + format.format(-scaleArray[2]) + suffix;
					tick1Label = prefix + format.format(-scaleArray[1]) + suffix;
				} else {
					tick5Label = prefix + format.format(-scaleArray[2]) + suffix;
					tick4Label = prefix + format.format(-scaleArray[1]) + suffix;
					tick2Label = prefix + format.format(scaleArray[1]) + suffix;
					tick1Label = prefix + format.format(scaleArray[2]) + suffix;
				}
			} catch (Exception e) {
			}
			break;
		}

		// Figure out how much space we'll need on the left for the value labels.

		if (scaleMode != 3) {
			// The top label sets the width of the value column. When all values are below zero,
			// the bottom label is used instead, since it holds the largest magnitude and the minus
			// sign.
			labelWidth = ChartUtils.textWidth(topLabel, font);
		} else {
			labelWidth = ChartUtils.textWidth(bottomLabel, font);
		}

		// Figure out how much roon we'll need for the first category label.

		if (this.series.points[0] != null && this.series.points[0].label != null) {
			if (ChartUtils.textWidth(this.series.points[0].label, font) > categoryLabelWidth) {
				categoryLabelWidth = ChartUtils.textWidth(this.series.points[0].label, font);
			}
		}

		// Half the first category label is reserved on the left. Mirrored charts put the value
		// labels on the left, so plotLeft also moves past labelWidth.
		if (!mirrored) {
			plotLeft += categoryLabelWidth / 2;
		} else {
			plotLeft = plotLeft + categoryLabelWidth / 2 + labelWidth;
		}

		plotWidth = plotWidth - (categoryLabelWidth / 2) - labelWidth;

		// Compute the locations of the points.

		tickSpacing = plotHeight / 6;
		plotHeight = tickSpacing * 6;
		// count is at least 2 here, so this division is never by zero. stepX rounds down, so
		// usedWidth can fall short of plotWidth: plotWidth 400 and count 7 give stepX 66 and
		// usedWidth 396.
		stepX = plotWidth / (this.count - 1);
		usedWidth = stepX * (this.count - 1);

		// Figure out if the labels need to be staggered,
		// taking into account any forced labelStep setting.

		if (!imageLabels) {
			// Staggering is only detected when every label is drawn. With any other labelStep,
			// staggerLabels keeps its current value.
			if (labelStep == 1) {
				staggerLabels = ChartUtils.needsStagger(this.series, this.count, stepX, fontSize);
			}
			if (staggerLabels) {
				// A second row of category labels needs room below the plot, and the height is
				// then snapped to a multiple of 6 again.
				plotHeight = plotHeight - (fontSize + 5);
				if (title != null) {
					plotHeight = plotHeight - (fontSize + 2);
				}
				tickSpacing = plotHeight / 6;
				plotHeight = tickSpacing * 6;
			}
		}

		// Compute the pixel location of each point on the drawing surface.

		switch (scaleMode) {

		case 1:
			for (i = 0; i < this.count; i++) {
				// y is a pixel offset below originY. The top of the scale maps to 0 and the bottom
				// maps to plotHeight. With min 0, max 60 and plotHeight 240, a value of 15 gives
				// normalized 0.25 and y 180. Unlike the range scan, these loops read every point
				// below count, so none of them may be null.
				double adjusted = this.series.points[i].value - minValue;
				double normalized = adjusted / (maxValue - minValue);
				this.series.points[i].y = (int) (plotHeight - (normalized * plotHeight));
			}
			break;

		case 3:
			for (i = 0; i < this.count; i++) {
				double adjusted = this.series.points[i].value - minValue;
				double normalized = adjusted / (maxValue - minValue);
				this.series.points[i].y = (int) (plotHeight - (normalized * plotHeight));
			}
			break;

		case 2:
			for (i = 0; i < this.count; i++) {
				// Maps -maxValue..maxValue onto the full height, so 0 lands at plotHeight / 2.
				// Because plotHeight is a multiple of 6, that equals tickSpacing * 3, where
				// drawChart draws the zero line.
				double adjusted = this.series.points[i].value + maxValue;
				double normalized = adjusted / (maxValue * 2.0);
				this.series.points[i].y = (int) (plotHeight - (normalized * plotHeight));
			}
			break;

		}
		return true;
	}

	/**
	 * Draws the data points and the axis onto the drawing surface.
	 *
	 * @param g the Graphics object memory buffer or screen surface to draw on.
	 */

	public void drawChart(Graphics g) {

		int i;
		int moveX;
		int moveY;
		int drawX;
		int drawY;
		boolean staggered = true;

		Font font = new Font(fontName, Font.PLAIN, fontSize);

		g.setFont(font);

		// Draw the axis, first the horizontal, then the vertical.

		g.setColor(axisColor);

		// Framed charts draw each line twice, one pixel apart, for a two-pixel stroke.
		if (framed) {
			g.drawLine(plotLeft, originY, plotLeft + usedWidth, originY);
			g.drawLine(plotLeft, originY + 1, plotLeft + usedWidth, originY + 1);
			g.drawLine(plotLeft, originY, plotLeft, originY + plotHeight);
			g.drawLine(plotLeft + 1, originY, plotLeft + 1, originY + plotHeight);

			// Only the five inner horizontal grid lines are drawn here; the top and bottom edges
			// are drawn separately.
			for (i = 1; i < 6; i++) {
				g.drawLine(plotLeft, originY + (tickSpacing * i), plotLeft + usedWidth, originY + (tickSpacing * i));
				g.drawLine(plotLeft, originY + 1 + (tickSpacing * i), plotLeft + usedWidth, originY + 1 + (tickSpacing * i));
			}

			for (i = 1; i < this.count; i++) {
				// gridStep, markStep and labelStep must not be 0, or the modulo throws
				// ArithmeticException.
				if (gridStep != 1) {
					if (i % gridStep != 0) {
						continue;
					}
				}
				g.drawLine(plotLeft + (stepX * i), originY,
						plotLeft + (stepX * i), originY + plotHeight);
				g.drawLine(plotLeft + 1 + (stepX * i), originY,
						plotLeft + 1 + (stepX * i), originY + plotHeight);
			}
		}
		else {
			g.drawLine(plotLeft, originY, plotLeft + usedWidth, originY);
			g.drawLine(plotLeft, originY, plotLeft, originY + plotHeight);

			for (i = 1; i < 6; i++) {
				g.drawLine(plotLeft, originY + (tickSpacing * i), plotLeft + usedWidth, originY + (tickSpacing * i));
			}
			for (i = 1; i < this.count; i++) {
				if (gridStep != 1) {
					if (i % gridStep != 0) {
						continue;
					}
				}
				g.drawLine(plotLeft + (stepX * i), originY,
						plotLeft + (stepX * i), originY + plotHeight);
			}
		}

		// Now draw the lines and/or shaded areas for the series.

		g.setColor(seriesColor);

		if (filled == true) {

			// Draw the series as a filled area.

			Polygon fillArea = new Polygon();
			fillArea.addPoint(plotLeft, originY + this.series.points[0].y);

			// Set up the hit rectangle in the data point for later on.
			if (hitsComputed == false) {
				this.series.points[0].hitLeft = plotLeft - pointRadius;
				this.series.points[0].hitTop = originY + this.series.points[0].y - pointRadius;
				this.series.points[0].hitRight = plotLeft + pointRadius;
				this.series.points[0].hitBottom = originY + this.series.points[0].y + pointRadius;
			}
			for (i = 1; i < this.count; i++) {
				fillArea.addPoint(plotLeft + (i * stepX), originY + (this.series.points[i].y));
				// Set up the hit rectangle in the data point for later on.
				if (hitsComputed == false) {
					this.series.points[i].hitLeft = plotLeft + (i * stepX) - pointRadius;
					this.series.points[i].hitTop = originY + this.series.points[i].y - pointRadius;
					this.series.points[i].hitRight = plotLeft + (i * stepX) + pointRadius;
					this.series.points[i].hitBottom = originY + this.series.points[i].y + pointRadius;
				}
			}
			// The fill polygon is closed along the bottom edge. With fillToCenter it closes along
			// the middle when maxValue equals the magnitude of minValue, and along the top edge
			// otherwise.
			if (!fillToCenter) {
				fillArea.addPoint(plotLeft + usedWidth, originY + plotHeight);
				fillArea.addPoint(plotLeft, originY + plotHeight);
			} else {
				if (maxValue == Math.abs(minValue)) {
					fillArea.addPoint(plotLeft + usedWidth, originY + plotHeight / 2);
					fillArea.addPoint(plotLeft, originY + plotHeight / 2);
				} else {
					fillArea.addPoint(plotLeft + usedWidth, originY);
					fillArea.addPoint(plotLeft, originY);
				}
			}
			g.fillPolygon(fillArea);
		} else {

			// Draw the series as a zig-zagging line.

			moveX = plotLeft;
			moveY = originY + this.series.points[0].y;
			if (hitsComputed == false && this.series.points[0].skipped == false) {
				this.series.points[0].hitLeft = moveX - pointRadius;
				this.series.points[0].hitTop = moveY - pointRadius;
				this.series.points[0].hitRight = moveX + pointRadius;
				this.series.points[0].hitBottom = moveY + pointRadius;
			}
			for (i = 1; i < this.count; i++) {
				drawX = plotLeft + (i * stepX);
				drawY = originY + (this.series.points[i].y);
				if (this.series.points[i].skipped == false) {
					// A segment is drawn when the previous point was not skipped. With
					// connectGaps, it is also drawn from the last drawn point across skipped ones.
					// The pen stays on a skipped point 0 until a point is drawn, and no line is
					// drawn from there.
					if ((connectGaps == true && (moveX != plotLeft || this.series.points[0].skipped == false)) || this.series.points[i-1].skipped == false) {
						ChartUtils.drawConnector(g, moveX, moveY, drawX, drawY, lineStyle, g.getColor());
					}
					moveX = drawX;
					moveY = drawY;
				} else {
					// Without connectGaps the pen moves onto the skipped point. The next point
					// then sees a skipped predecessor, so a gap is left.
					if (connectGaps == false) {
						moveX = drawX;
						moveY = drawY;
					}
				}
				// moveX and moveY hold this point's own position here, since it was not skipped.
				if (hitsComputed == false && this.series.points[i].skipped == false) {
					this.series.points[i].hitLeft = moveX - pointRadius;
					this.series.points[i].hitTop = moveY - pointRadius;
					this.series.points[i].hitRight = moveX + pointRadius;
					this.series.points[i].hitBottom = moveY + pointRadius;
				}
			}
		}

		// Erase parts of the plot area outside the graph of the data.

		g.setColor(backgroundColor);
		// The series is drawn before this step, so lines and fills that reach above or below the
		// plot for values outside a client range get painted over. Axes and labels are drawn
		// afterwards and stay visible. Only the bands above and below the plot are cleared.
		g.fillRect(0, 0, areaWidth + 1, originY);
		g.fillRect(0, originY + plotHeight, areaWidth + 1, areaHeight - (originY + plotHeight));

		// Draw the axis ticks.

		g.setColor(textColor);

		if (framed) {
			g.drawLine(plotLeft, originY + plotHeight, plotLeft + usedWidth, originY + plotHeight);
			g.drawLine(plotLeft, originY + 1 + plotHeight, plotLeft + usedWidth, originY + 1 + plotHeight);
			if (!mirrored) {
				g.drawLine(plotLeft + usedWidth, originY,
						plotLeft + usedWidth, originY + plotHeight);
				g.drawLine(plotLeft + 1 + usedWidth, originY,
						plotLeft + 1 + usedWidth, originY + plotHeight + 1);
			}
			else {
				g.drawLine(plotLeft, originY,
						plotLeft, originY + plotHeight);
				g.drawLine(plotLeft + 1, originY,
						plotLeft + 1, originY + plotHeight + 1);
			}
		}
		else {
			g.drawLine(plotLeft, originY + plotHeight, plotLeft + usedWidth, originY + plotHeight);
			if (!mirrored) {
				g.drawLine(plotLeft + usedWidth, originY,
						plotLeft + usedWidth, originY + plotHeight);
			}
			else {
				g.drawLine(plotLeft, originY,
						plotLeft, originY + plotHeight);
			}
		}

		// Draw the zero line on the y axis, if needed.

		switch (scaleMode) {
		case 1:
			break;
		case 3:
			break;
		case 2:
			if (framed) {
				// The zero line for values on both sides of zero sits at tickSpacing * 3, with a
				// short tick at each category.
				g.drawLine(plotLeft, originY + (tickSpacing * 3), plotLeft + usedWidth, originY + (tickSpacing * 3));
				g.drawLine(plotLeft, originY + 1 + (tickSpacing * 3), plotLeft + usedWidth, originY + 1 + (tickSpacing * 3));
                for (i = 0; i < this.count; i++) {
                    g.drawLine(plotLeft + (stepX * i), originY + (tickSpacing * 3) - 2,
                            plotLeft + (stepX * i), originY + (tickSpacing * 3) + 3);
                    g.drawLine(plotLeft + 1 + (stepX * i), originY + (tickSpacing * 3) - 2,
                            plotLeft + 1 + (stepX * i), originY + (tickSpacing * 3) + 3);
                    }
            }
			else {
				g.drawLine(plotLeft, originY + (tickSpacing * 3), plotLeft + usedWidth, originY + (tickSpacing * 3));
                for (i = 0; i < this.count; i++) {
                    g.drawLine(plotLeft + (stepX * i), originY + (tickSpacing * 3) - 2,
                            plotLeft + (stepX * i), originY + (tickSpacing * 3) + 2);
                    }
			}
			break;
		}

		// Draw the zero line at the top when all values are below zero.

		switch (scaleMode) {
		case 1:
			break;
		case 3:
			if (framed) {
				// When all values are below zero, zero is the top edge.
				g.drawLine(plotLeft, originY, plotLeft + usedWidth, originY);
				g.drawLine(plotLeft, originY + 1, plotLeft + usedWidth, originY + 1);
				for (i = 0; i < this.count; i++) {
					g.drawLine(plotLeft + (stepX * i), originY - 2,
							plotLeft + (stepX * i), originY + 3);
					g.drawLine(plotLeft + 1 + (stepX * i), originY - 2,
							plotLeft + 1 + (stepX * i), originY + 3);
				}
			} else {
				g.drawLine(plotLeft, originY, plotLeft + usedWidth, originY);
				for (i = 0; i < this.count; i++) {
					g.drawLine(plotLeft + (stepX * i), originY - 2,
								plotLeft + (stepX * i), originY + 2);
				}
			}
			break;
		case 2:
			break;
		}

		// Draw the tick marks on the value axis and the category axis.

		if (framed) {
			// Seven value ticks, indices 0 to 6, go on the right side, or on the left when
			// mirrored.
			for (i = 0; i < 7; i++) {
				if (!mirrored) {
					g.drawLine(plotLeft + usedWidth - 2, originY + (tickSpacing * i),
							plotLeft + usedWidth + 3, originY + (tickSpacing * i));
					g.drawLine(plotLeft + usedWidth - 2, originY + 1 + (tickSpacing * i),
							plotLeft + usedWidth + 3, originY + 1 + (tickSpacing * i));
				} else {
					g.drawLine(plotLeft - 2, originY + (tickSpacing * i),
							plotLeft + 3, originY + (tickSpacing * i));
					g.drawLine(plotLeft - 2, originY + 1 + (tickSpacing * i),
							plotLeft + 3, originY + 1 + (tickSpacing * i));
				}
			}
			for (i = 0; i < this.count; i++) {
				if (markStep != 1) {
					if (i % markStep != 0) {
						continue;
					}
				}
				g.drawLine(plotLeft + (stepX * i), originY + plotHeight - 2,
						plotLeft + (stepX * i), originY + plotHeight + 3);
				g.drawLine(plotLeft + 1 + (stepX * i), originY + plotHeight - 2,
						plotLeft + 1 + (stepX * i), originY + plotHeight + 3);
			}
		} else {
			for (i = 0; i < 7; i++) {
				if (!mirrored) {
					g.drawLine(plotLeft + usedWidth - 2, originY + (tickSpacing * i),
							plotLeft + usedWidth + 2, originY + (tickSpacing * i));
				} else {
					g.drawLine(plotLeft - 2, originY + (tickSpacing * i),
							plotLeft + 2, originY + (tickSpacing * i));
				}
			}
			for (i = 0; i < this.count; i++) {
				if (markStep != 1) {
					if (i % markStep != 0) {
						continue;
					}
				}
				g.drawLine(plotLeft + (stepX * i), originY + plotHeight - 2,
						plotLeft + (stepX * i), originY + plotHeight + 2);
			}
		}

		// Draw the value labels on the y axis.

		if (!mirrored) {
			// Each value label's baseline sits 4 pixels below its tick line.
			g.drawString(bottomLabel, plotLeft + usedWidth + 5, originY + plotHeight + 4);
			g.drawString(tick5Label, plotLeft + usedWidth + 5, originY + (tickSpacing * 5) + 4);
			g.drawString(tick4Label, plotLeft + usedWidth + 5, originY + (tickSpacing * 4) + 4);
			g.drawString(tick3Label, plotLeft + usedWidth + 5, originY + (tickSpacing * 3) + 4);
			g.drawString(tick2Label, plotLeft + usedWidth + 5, originY + (tickSpacing * 2) + 4);
			g.drawString(tick1Label, plotLeft + usedWidth + 5, originY + (tickSpacing * 1) + 4);
			g.drawString(topLabel, plotLeft + usedWidth + 5, originY + 4);
		} else {
			g.drawString(bottomLabel, plotLeft - 5 - ChartUtils.textWidth(bottomLabel, font), originY + plotHeight + 4);
			g.drawString(tick5Label, plotLeft - 5 - ChartUtils.textWidth(tick5Label, font), originY + (tickSpacing * 5) + 4);
			g.drawString(tick4Label, plotLeft - 5 - ChartUtils.textWidth(tick4Label, font), originY + (tickSpacing * 4) + 4);
			g.drawString(tick3Label, plotLeft - 5 - ChartUtils.textWidth(tick3Label, font), originY + (tickSpacing * 3) + 4);
			g.drawString(tick2Label, plotLeft - 5 - ChartUtils.textWidth(tick2Label, font), originY + (tickSpacing * 2) + 4);
			g.drawString(tick1Label, plotLeft - 5 - ChartUtils.textWidth(tick1Label, font), originY + (tickSpacing * 1) + 4);
			g.drawString(topLabel, plotLeft - 5 - ChartUtils.textWidth(topLabel, font), originY + 4);
		}

		// Draw the labels in the middle of the low end of the x axis.

		for (i = 0; i < this.count; i++) {
			if (this.series.points[i].label != null) {
				if (labelStep != 1) {
					if (i % labelStep != 0) {
						continue;
					}
				}
				if (!imageLabels) {
					if (staggerLabels == false) {
						g.drawString(this.series.points[i].label,
								plotLeft + (stepX * i) - ChartUtils.centerOffset(this.series.points[i].label, font),
								originY + plotHeight + 17);
					} else {
						// staggered starts true, so drawn labels alternate between the upper and
						// lower row, starting with the upper. Labels skipped by labelStep do not
						// flip it.
						if (staggered == true) {
							g.drawString(this.series.points[i].label,
									plotLeft + (stepX * i) - ChartUtils.centerOffset(this.series.points[i].label, font),
									originY + plotHeight + 17);
							staggered = false;
						} else {
							g.drawString(this.series.points[i].label,
									plotLeft + (stepX * i) - ChartUtils.centerOffset(this.series.points[i].label, font),
									originY + plotHeight + 23 + fontSize);
							staggered = true;
						}
					}
				} else {
					Image labelImage = ChartUtils.renderLabelImage(this.series.points[i].label, font, true,
							textColor, backgroundColor);
					if (labelImage != null) {
						// Image labels sit 10 pixels below the plot and shift left by half the
						// font size.
						g.drawImage(labelImage, plotLeft + (stepX * i) - fontSize / 2, originY + plotHeight + 10, null);
					}
				}
			}
		}

		// Re-draw all the highlighted data points, if any.

		if (showHighlights == true) {
			g.setColor(seriesColor);
			for (i = 0; i < this.count; i++) {

				// Skip points that are outside the specified range.

				if (!this.series.points[i].skipped && (this.series.points[i].value <= rangeMax && this.series.points[i].value >= rangeMin || !hasRange)) {
					if (this.series.points[i].color != null) {
						g.setColor(this.series.points[i].color);
						g.fillRect(this.series.points[i].hitLeft, this.series.points[i].hitTop, pointRadius * 2, pointRadius * 2);
						g.setColor(seriesColor);
					} else {
						g.fillRect(this.series.points[i].hitLeft, this.series.points[i].hitTop, pointRadius * 2, pointRadius * 2);
					}
				}
			}
		}

		// Draw the title and the y axis title, if any.

		drawTitles(g);

		ChartUtils.drawOverlay(g, this);

		hitsComputed = true;
	}

	public void highlightPoint(Graphics g, DataPoint point) {

		g.setColor(highlightColor);
		for (int i=0; i<this.count; i++) {
			// Points are matched by reference, not by value.
			if (point == this.series.points[i]) {
				g.fillRect(this.series.points[i].hitLeft, this.series.points[i].hitTop, pointRadius * 2, pointRadius * 2);
				return;
			}
		}
	}

	/**
	 * Returns the first point whose hit rectangle contains the position. If that point lies
	 * outside a client range, null is returned even when a later point also matches.
	 */
	public DataPoint findPointAt(int px, int py) {
		for (int i=0; i < this.count; i++) {
			if (this.series.points[i] == null) {continue;}
			if (px >= this.series.points[i].hitLeft && px <= this.series.points[i].hitRight &&
					py >= this.series.points[i].hitTop && py <= this.series.points[i].hitBottom) {
				if (this.series.points[i].value <= rangeMax && this.series.points[i].value >= rangeMin || !hasRange) {
					return this.series.points[i];
				} else {
					return null;
				}
			}
		}
		return null;
	}

	public void drawTitles(Graphics g) {

		Font font = new Font(fontName, Font.BOLD, fontSize + 2);
		g.setFont(font);
		g.setColor(textColor);

		if (title != null) {
			if (!imageLabels) {
				// The title goes at the bottom of the component, in the space reserved by
				// layoutAxis.
				g.drawString(title, plotLeft + ChartUtils.centerOffset(title, font, plotWidth), originY + height - (fontSize + 2));
			} else {
				g.drawString(title, plotLeft + ChartUtils.centerOffset(title, font, plotWidth),
						originY + plotHeight + titleOffset + (15 + fontSize));
			}
		}

		if (yTitle != null) {
			// The y-axis title is drawn vertically at the right edge of the component.
			ChartUtils.drawVerticalTitle(width - ((2 + fontSize) / 2), originY, g, yTitle,
					fontSize + 2, plotHeight);
		}
	}
	/**
	 * Sets the color of the series' line or filled area and of its point marks.
	 * The default is always (0,0,C0).
	 *
	 * @param color the series color.
	 */

	public void setGridColor(Color color) {
		seriesColor = color;
    }

}
