/*
 * Draws pico-second margin bars for MIG rows as horizontal segments on a numeric x axis.
 * _initRanges sizes the axis from the dashboard holder's chart length, and _initXAxis builds the
 * axis from that size. addModels then picks a y position for each row and passes the margin
 * triplet to _addModel. Each row becomes five chained segments: red, green, a yellow marker around
 * the center point, green, red.
 */
package ui.views.labtools.dashboard.mig.margins;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.NumericRange;

import ui.MainWindow;
import ui.data.labtools.mig.HardwareMig;
import ui.utils.collection.couples.Triplet;
import ui.views.labtools.dashboard.common.MemBaseChart;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

public class MigPicoChart extends MigBaseChart {
	
	public MigPicoChart(MainWindow mainWindow, MemDashboardHolder holder, int rankIdx, boolean isReadMode) {
		super(mainWindow, holder, rankIdx, isReadMode);
	}

	@Override
	protected void _initRanges() {
		// The true flag goes to getChartLen here, while the center-aligned subclass passes false;
		// the midpoint uses integer division, so a length of 1001 gives 500.
		m_maxXRange = m_memDashboardHolder.getChartLen(m_isReadMode, true);
		m_midXRange = m_maxXRange/2;
	}
	
	@Override
	protected void _initXAxis() { 
		// Reads m_maxXRange, so _initRanges must run before this method.
		Axis axis = new Axis(new NumericRange(0, m_maxXRange));
		axis.setLabel(new AutoPositionedLabel(PICO_SECOND_LABEL));
		axis.setPlacement(AxisPlacement.LEADING);
		setXAxis(axis);
	}
	
	@Override
	public boolean isPicoChart() { return true; }
	
	@Override
	public void addModels(Triplet<Integer, Integer, Integer> margins, int rowIdx, MemBaseChart<HardwareMig>.MemYAxisLabel label, int y) {
		// Read mode places the bar at the row label's y value. Write mode uses the label's y only
		// for bit-level write margins and otherwise spaces rows 10 units apart, so row 0 lands at
		// 10 plus getDeltaY() and row 2 at 30 plus it.
		if (m_isReadMode) {
			_addModel(margins.getObj1(), margins.getObj2(), margins.getObj3(), label, m_idxRowSmallestMarginWidth == rowIdx);
		} else {
			if (m_mem.isBitLevelWriteMargin()) 
				_addModel(label.getYval(), margins.getObj1(), margins.getObj2(), margins.getObj3(), m_idxRowSmallestMarginWidth == rowIdx);
			else {
				_addModel((rowIdx + 1) * 10.0 + getDeltaY(), margins.getObj1(), margins.getObj2(), margins.getObj3(), m_idxRowSmallestMarginWidth == rowIdx);
			}
		}
	}

	/**
	 * draws the margin bars around the given center point
	 */
	@Override
	protected void _addModel(int leftMargin, int centerPt, int rightMargin, MemBaseChart<HardwareMig>.MemYAxisLabel yAxisLabel, boolean isOrange) {
		// A -1 in any part of the triplet skips the row, so nothing is drawn for it.
		if (leftMargin == -1 || centerPt == -1 || rightMargin == -1) return;
		
		int yVal = yAxisLabel.getYval() + m_deltaY;
		DefaultChartModel redPreModel = new DefaultChartModel();
		DefaultChartModel greenPreModel = new DefaultChartModel();
		DefaultChartModel greenPostModel = new DefaultChartModel();
		DefaultChartModel yellowModel = new DefaultChartModel();
		DefaultChartModel redPostModel = new DefaultChartModel();
		
		// pre: indicate as negative number
		int fromPt = Math.abs(centerPt - leftMargin);
		// post: positive
		int toPt = centerPt + rightMargin;
		// draw at least 2 point width
		if (toPt - fromPt < 2) {
			// A pass window under 2 units is widened by one unit on each side, so fromPt 499 and
			// toPt 500 become 498 and 501.
			fromPt --;
			toPt ++;
		}
			
		// add to composite and set shape and stroke
		redPreModel.addPoint(0, yVal).addPoint(fromPt, yVal);
		// Segments share endpoints so they tile 0 to m_maxXRange; with centerPt 500, leftMargin
		// 120 and rightMargin 80 this gives red 0–380, green 380–498, yellow 498–502, green
		// 502–580, red 580–max.
		greenPreModel.addPoint(fromPt, yVal).addPoint(centerPt - 2, yVal);
		yellowModel.addPoint(centerPt - 2, yVal).addPoint(centerPt + 2, yVal);
		greenPostModel.addPoint(centerPt + 2, yVal).addPoint(toPt, yVal);
		redPostModel.addPoint(toPt, yVal).addPoint(m_maxXRange, yVal);
		
		// Models are added from right to left, ending with the left red segment.
		addModel(redPostModel, m_redStyle);
		addModel(greenPostModel, m_greenStyle);
		addModel(yellowModel, m_yellowStyle);
		addModel(greenPreModel, m_greenStyle);
		addModel(redPreModel, m_redStyle);
	}
	
	/**
	 * customized chart would call this; draw a chart based on triplet
	 * @param y
	 * @param leftMargin
	 * @param centerPt
	 * @param rightMargin
	 * @param isOrange
	 */
	@Override
	protected void _addModel(double y, int leftMargin, int centerPt, int rightMargin, boolean isOrange) {
		// Same drawing as the label-based overload, but with an explicit y for write-mode rows.
		if (leftMargin == -1 || centerPt == -1 || rightMargin == -1) return;
		
		DefaultChartModel redPreModel = new DefaultChartModel();
		DefaultChartModel greenPreModel = new DefaultChartModel();
		DefaultChartModel greenPostModel = new DefaultChartModel();
		DefaultChartModel yellowModel = new DefaultChartModel();
		DefaultChartModel redPostModel = new DefaultChartModel();
		
		// pre: indicate as negative number
		int fromPt = Math.abs(centerPt - leftMargin);
		// post: positive
		int toPt = centerPt + rightMargin;
		// draw at least 2 point width
		if (toPt - fromPt < 2) {
			fromPt --;
			toPt ++;
		}
			
		// add to composite and set shape and stroke
		redPreModel.addPoint(0, y).addPoint(fromPt, y);
		greenPreModel.addPoint(fromPt, y).addPoint(centerPt - 2, y);
		yellowModel.addPoint(centerPt - 2, y).addPoint(centerPt + 2, y);
		greenPostModel.addPoint(centerPt + 2, y).addPoint(toPt, y);
		redPostModel.addPoint(toPt, y).addPoint(m_maxXRange, y);
		
		addModel(redPostModel, m_redStyle);
		addModel(greenPostModel, m_greenStyle);
		addModel(yellowModel, m_yellowStyle);
		addModel(greenPreModel, m_greenStyle);
		addModel(redPreModel, m_redStyle);
	}
	
	/**
	 * The two-margin overloads draw nothing here; the center-aligned subclass supplies them.
	 */
	@Override
	protected void _addModel(int leftMargin, int rightMargin, MemBaseChart<HardwareMig>.MemYAxisLabel yAxisLabel, boolean isOrange) {}
	@Override
	protected void _addModel(double y, int leftMargin, int rightMargin, boolean isOrange) {}
}
