/*
 * Builds the vertical axis and plot models for a MIG margins chart, in read mode or write mode. In
 * read mode the axis labels come from the dashboard holder's read data, as byte headers followed
 * by nibble rows. In write mode the labels cover either bits or whole data bytes. Rows from
 * m_rowsMargins are placed at increasing y positions. The same layout drives mouse hit tests,
 * tooltips and the zoom factor.
 */
package ui.views.labtools.dashboard.mig.margins;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import ui.MainWindow;
import ui.data.labtools.mig.HardwareMig;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.views.labtools.dashboard.common.MemBaseChart;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

/**
 * Read/write mode, for MIG chart panel.
 *
 * @see MigChartPanel
 * @see MigPicoChart
 */
public abstract class MigBaseChart extends MemBaseChart<HardwareMig> {

	public MigBaseChart(MainWindow mainWindow, MemDashboardHolder holder,
			int rankIdx, boolean isReadMode) {
		super(mainWindow, holder, rankIdx, 0, isReadMode);
	}

	@Override
	protected int getNumDisplayedBitsForByte() {
		return m_mem.getNumDisplayedBitsForByte();
	}

	/**
	 * One tick slot per displayed bit, plus two per byte; for example 8 bytes of 8 bits gives 8 *
	 * 10 = 80.
	 */
	@Override
	protected int getMaxYTicksIdx() {
		int totalBytes = m_mem.getNumBytes();
		int totalBits = getNumDisplayedBitsForByte();
		return totalBytes * (totalBits + 2);
	}

	@Override
	public void _createModels() {
		Axis yAxis;
		// read mode or write mode
		if (m_isReadMode) {
			yAxis = new Axis(new NumericRange(0.0, m_maxY));
			yAxis.setTickCalculator(new DefaultNumericTickCalculator() {
				// With 2 nibbles the interval is 4, so idx 0 gives "Byte 0", idx 1 and 2 give
				// "Nibble 0" and "Nibble 1", idx 3 is blank and idx 4 gives "Byte 1".
				private String getLabel(int idx, boolean hasByte, int totalNibbles) {
					int interval = totalNibbles + 2;
					if (hasByte) {
						int remainder = idx % interval;

						if (remainder == 0) {
							return (" Byte " + (idx / interval) + "      ");
						} else if (remainder > 2) {
							return ("");
						} else {
							return (" Nibble " + (remainder - 1));
						}
					} else {
						return (" Nibble " + idx);
					}
				}
				@Override
				public Tick[] calculateTicks(Range<Double> r) {
					double increment = 10.0;
					int maxIdx;
					boolean hasByte;
					hasByte = m_memDashboardHolder.isDefaultDataMode(false);

					// no byte data
					int totalBytes   = 0;
					int totalNibbles = 0;

					if (hasByte) {
						totalBytes   = m_memDashboardHolder.getReadDefaultBytesData(m_topIdx, 0, false).size();
						// Uses the size of the first byte entry as the nibble count, so default
						// data needs at least one byte.
						totalNibbles = m_memDashboardHolder.getReadDefaultBytesData(m_topIdx, 0, false).get(0).size();
						maxIdx = totalBytes * (totalNibbles + 2);
					} else {
						// Without byte data each read entry is its own nibble row, so the row
						// count and the label count are the same.
						maxIdx = totalNibbles = m_memDashboardHolder.getReadBytesData(m_topIdx, 0, true).size();
					}

					List<Tick> ticks = new ArrayList<Tick>();
					double x = m_maxY - increment;
					for (int idx = maxIdx - 1; idx >= 0; idx--) {
						int actualIdx = maxIdx - (idx + 1);
						String label = getLabel(actualIdx, hasByte, totalNibbles);
						ticks.add(new Tick(x, label));
						x -= increment;
					}
					return ticks.toArray(new Tick[ticks.size()]);
				}
			});
		} else { //write mode
			if (m_mem.isBitLevelWriteMargin()) {
				int totalBits = m_mem.getNumDisplayedBitsForByte();
				// Each byte takes its bits plus two slots of 10 units; 4 data bytes of 8 bits give
				// 4 * 10 * 10 = 400.
				m_maxY = (m_memDashboardHolder.getWriteDBSize() * ( totalBits + 2)) * 10;
				yAxis = new Axis(new NumericRange(0.0, m_maxY));
			} else { // for DB level write mode
				// One slot of 10 units per data byte plus a spare one; 4 data bytes give 50.
				m_maxY = (m_memDashboardHolder.getWriteDBSize() + 1) * 10;
				yAxis = new Axis(new NumericRange(0.0, m_maxY));
			}
			yAxis.setTickCalculator(getNumericTickCalculatorWriteMode(m_mem.isBitLevelWriteMargin()));
		}
		yAxis.setAxisColor(Color.BLACK);
		setYAxis(yAxis);

		m_deltaY = getDeltaY();

		int rowIdx = 0;
		int y  = 1;
		// Each group holds one byte marker row and its bit rows; with 8 bits, after every 9 rows y
		// skips one extra step.
		int bitCount = m_mem.getNumDisplayedBitsForByte() + 1; // + 1 byte marker

		// create models
		for (Pair<MemBaseChart<HardwareMig>.MemYAxisLabel, Triplet<Integer, Integer, Integer>> row
				: m_rowsMargins) {
			MemYAxisLabel label = row.getObj1();
			Triplet<Integer, Integer, Integer> margins = row.getObj2();

			// Rows without margins get no model but still count toward rowIdx, so later rows keep
			// their positions.
			if (margins != null) {
				addModels(margins, rowIdx, label, y);
			}

			rowIdx++;

			// Outside bit-level write mode y stays at 1 for every row.
			if (m_mem.isBitLevelWriteMargin()) {
				y++; // next y

				if ((rowIdx % bitCount) == 0) {
					y++; // the blank line between each byte
				}
			}
		}
	}

	/**
	 * Converts the mouse pixel to chart coordinates and requires x >= 0. In read mode the band is
	 * ±m_deltaY around the label's y. In bit-level write mode it runs from 2 * m_deltaY below the
	 * label up to the label. At data-byte level it starts at (DB size - byteIdx) * 10; for size 4
	 * and byte 1 that is 30 to 30 + m_deltaY.
	 */
	public boolean isWithinYbound(MemYAxisLabel label, int byteIdx, Point pt) {
		int yLoc = label.getYval();

		Point2D p2d = calculateUserPoint(pt);

		if (m_isReadMode) {
			return p2d.getX() >= 0 && p2d.getY() >= yLoc - m_deltaY && p2d.getY() <= yLoc + m_deltaY;
		} else {
			if (m_mem != null && m_mem.isBitLevelWriteMargin()) {
				return p2d.getX() >= 0 && p2d.getY() >= yLoc - 2 * m_deltaY && p2d.getY() <= yLoc;
			} else {
				int yMin = (m_memDashboardHolder.getWriteDBSize()  - byteIdx) * 10;
				int yMax = yMin + m_deltaY;

				return p2d.getX() >= 0 && p2d.getY() >= yMin && p2d.getY() <= yMax;
			}
		}
	}

	@Override
	protected double getFactor4NicelyZoom() {
		double factor = 1.0;

		if (m_isReadMode) {
			int totalBytes   = 0;
			int totalNibbles = 0;

			if (m_memDashboardHolder.isDefaultDataMode(true)) {
				totalBytes   = m_memDashboardHolder.getReadDefaultBytesData(m_topIdx, 0, false).size();
				totalNibbles = m_memDashboardHolder.getReadDefaultBytesData(m_topIdx, 0, false).get(0).size();

				factor = totalBytes * totalNibbles / 8.0;
			} else {
				totalNibbles = m_memDashboardHolder.getReadBytesData(m_topIdx, 0, true).size();

				factor = totalNibbles / 8.0;
			}
		} else {
			if (m_mem.isBitLevelWriteMargin()) {
				factor = (m_mem.getNumBytes() * m_mem.getNumDisplayedBitsForByte()) / 8.0;
			} else {
				factor = m_memDashboardHolder.getWriteDBSize() / 8.0;
			}
		}

		return factor;
	}


	@Override
	public String getToolTipText(MouseEvent me) {
		Point pt = me.getPoint();
		int byteIdx = 0;

		// Scans rows from last to first, and byteIdx keeps the value of the most recent "Byte"
		// header met.
		for (int rowIdx = m_rowsMargins.size() - 1; rowIdx >= 0; rowIdx--) {
			 Pair<MemYAxisLabel, Triplet<Integer, Integer, Integer>>
			row = m_rowsMargins.get(rowIdx);
			MemYAxisLabel label = row.getObj1();

			String text = label.getLabelString().trim();
			if (text.contains("Byte")) {
				// A header such as " Byte 3      " trims to "Byte 3", and substring(5) gives "3".
				// The text after the first five characters must parse as an integer.
				byteIdx = Integer.parseInt(text.substring(5).trim());

				if (m_isReadMode) {
					// In read mode the byte header rows themselves give no tooltip.
					continue;
				}
			} // end if

			if (isWithinYbound(label, byteIdx, pt)) {
				label = row.getObj1();
				Triplet<Integer, Integer, Integer> triplet = row.getObj2();
				if (triplet == null) {
					// An empty string is returned for a hit row that has no margins. null is
					// returned when the point hits no row.
					return "";
				}
				String str = "<html>Byte " + byteIdx + " - ";

				if (m_isReadMode || (!m_isReadMode && m_mem != null && m_mem.isBitLevelWriteMargin())) {
					str += label.getLabelString().trim();
				}
				str += "<br>&nbsp;&nbsp;&nbsp;";
				str += "Left margin: " + triplet.getObj1();
				str += "<br>&nbsp;&nbsp;&nbsp;";
				str += "Center point: " + triplet.getObj2();
				str += "<br>&nbsp;&nbsp;&nbsp;";
				str += "Right margin: " + triplet.getObj3();

				return str;
			}
		}
		return null;
	}

}
