package ui.views.labtools.dashboard.mig.margins;

import com.jidesoft.chart.annotation.AutoPositionedLabel;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.AxisPlacement;
import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import ui.MainWindow;
import ui.data.labtools.mig.HardwareMig;
import ui.utils.collection.couples.Triplet;
import ui.views.labtools.dashboard.common.MemBaseChart;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

/**
 * Central Shift only presence, not need to customize left shift.
 *
 */
public class MigPicoCenterAlignedChart extends MigPicoChart {
	
	public MigPicoCenterAlignedChart(MainWindow mainWindow, MemDashboardHolder holder, int rankIdx, boolean isReadMode) {
		super(mainWindow, holder, rankIdx, isReadMode);
	}
	
	@Override
	protected void _initRanges() {
		// The chart length is requested with false here, where MigPicoChart passes true; every bar
		// is then centred on half that length.
		m_maxXRange = m_memDashboardHolder.getChartLen(m_isReadMode, false);
		m_midXRange = m_maxXRange/2;
	}
	
	@Override
	protected void _initXAxis() { 
		Axis axis = new Axis(new NumericRange(0, m_maxXRange));
		axis.setLabel(new AutoPositionedLabel(MigPicoChart.PICO_SECOND_LABEL));
		// labelled major ticks measured as distance from the center, with minor ticks in between
		axis.setTickCalculator(new DefaultNumericTickCalculator(){
			@Override
			public Tick[] calculateTicks(Range<Double> range) {
				final int minorTickIntervalBetweenMajors = 5;
				NumberFormat numberFormat = NumberFormat.getInstance();

				double increment = 100;
				// hardcode the ticks: grow the step until there are at most 10 major ticks
				while ((int)(m_maxXRange/increment) > 10)
					increment += 100;
				double interval = increment / minorTickIntervalBetweenMajors;
				// The first major tick is offset so that one major lands exactly on m_midXRange,
				// giving it the label 0. Example: max 1000 gives increment 100, mid 500, start 0,
				// interval 20.
				double start = m_midXRange % increment;
				
				List<Tick> list = new ArrayList<Tick>();
				// Fills up to five minor ticks to the left of the first major, stopping before
				// zero so that no tick is placed at or below the axis origin.
				for (double d = start - interval; d > 0; d -= interval) {
					if (list.size() >= minorTickIntervalBetweenMajors)
						break;
					
					list.add(new Tick(d));
				}
				
				for (double v = start; v < m_maxXRange; v += increment) {
					// Labels show distance from the centre, so ticks at equal distances on either
					// side get the same label; e.g. mid 500 labels both 300 and 700 as 200.
					double value = Math.abs(m_midXRange - v);
					String label = numberFormat.format(value);
					
					list.add(new Tick(v, label));
					if (v <= m_maxXRange) {
						for (int i = 1; i < minorTickIntervalBetweenMajors; i++) {
							double minorValue = v + i * interval;
							// Minor ticks past the axis end are dropped; the loop breaks because
							// later ones would only be larger.
							if( minorValue > m_maxXRange) {
								break;
							}
							list.add(new Tick(minorValue));
						}
					}
				}
				return list.toArray(new Tick[list.size()]);
			}
		});
		axis.setPlacement(AxisPlacement.LEADING);
		setXAxis(axis);
	}
	
	@Override
	public void addModels(Triplet<Integer, Integer, Integer> margins, int rowIdx, MemBaseChart<HardwareMig>.MemYAxisLabel label, int y) {
		if (m_isReadMode) {
			// Read mode takes the first and third triplet values only; the middle value is ignored
			// because the centre is always m_midXRange.
			_addModel(margins.getObj1(), margins.getObj3(), label, m_idxRowSmallestMarginWidth == rowIdx);
		} else {
			if (m_mem.isBitLevelWriteMargin()) 
				_addModel(label.getYval(), margins.getObj1(), margins.getObj3(), m_idxRowSmallestMarginWidth == rowIdx);
			else {
				// Without bit-level write margins, rows are spaced 10 units apart starting at 10,
				// shifted by getDeltaY().
				_addModel((rowIdx + 1) * 10.0 + getDeltaY(), margins.getObj1(), margins.getObj3(), m_idxRowSmallestMarginWidth == rowIdx);
			}
		}
	}
	
	@Override
	public boolean isLeftAligned() {
		return false;
	}

	@Override
	protected void compareMarginWidth(int idx, int leftMargin, int centerPt, int rightMargin) {
		// pre: indicate as negative number
		int fromPt = Math.abs(m_midXRange - leftMargin);
		// post: positive
		int toPt = m_midXRange + rightMargin;
		// draw at least 2 point width
		if (toPt - fromPt < 2) {
			// Widening by one on each side keeps very narrow margins visible as a bar at least 2
			// units wide.
			fromPt--;
			toPt++;
		}

  		// A width of 0 or less means nothing has been recorded yet, so the first row seeds the
  		// minimum and the shift points.
  		if (m_minMarginWidth <= 0) {
  			m_minMarginWidth = toPt - fromPt;
  			m_idxRowSmallestMarginWidth = idx;
  			m_minLeftMargin = fromPt;
  			m_minRightMargin = toPt;
  		}
  		else {
  			int marginWidth = toPt - fromPt; 
  			if (m_minMarginWidth > marginWidth) {
  				m_minMarginWidth = marginWidth;
  				m_idxRowSmallestMarginWidth = idx;
  			}
  			
  			// get min shift point of green
  			if (m_minLeftMargin == 0 || fromPt > m_minLeftMargin)
  				m_minLeftMargin = fromPt;
  			if (m_minRightMargin == 0 || toPt < m_minRightMargin)
  				m_minRightMargin = toPt;
  		}
  	}
	
	/*=============== a centralizing algorithm based on center step ================*/
	/**
	 * draws the margin bars around the middle of the chart
	 */
	@Override
	protected void _addModel(int leftMargin, int rightMargin, MemBaseChart<HardwareMig>.MemYAxisLabel yAxisLabel, boolean isOrange) {
		// A value of -1 marks a missing margin, and the row is then skipped without drawing
		// anything.
		if (leftMargin == -1 || rightMargin == -1) return;
		
		// m_deltaY is added here, whereas the double-y overload takes y exactly as given.
		int yVal = yAxisLabel.getYval() + m_deltaY;
		DefaultChartModel redPreModel = new DefaultChartModel();
		DefaultChartModel greenPreModel = new DefaultChartModel();
		DefaultChartModel greenPostModel = new DefaultChartModel();
		DefaultChartModel yellowModel = new DefaultChartModel();
		DefaultChartModel redPostModel = new DefaultChartModel();
		
		// pre: indicate as negative number
		int fromPt = Math.abs(m_midXRange - leftMargin);
		// post: positive
		int toPt = m_midXRange + rightMargin;
		// draw at least 2 point width
		if (toPt - fromPt < 2) {
			fromPt --;
			toPt ++;
		}
			
		// add to composite and set shape and stroke
		redPreModel.addPoint(0, yVal).addPoint(fromPt, yVal);
		// The yellow 4-unit band around the centre is drawn whatever the margins are; if fromPt
		// lies past m_midXRange-2, the green segment runs backwards.
		greenPreModel.addPoint(fromPt, yVal).addPoint(m_midXRange-2, yVal);
		yellowModel.addPoint(m_midXRange-2, yVal).addPoint(m_midXRange+2, yVal);
		greenPostModel.addPoint(m_midXRange+2, yVal).addPoint(toPt, yVal);
		redPostModel.addPoint(toPt, yVal).addPoint(m_maxXRange, yVal);
		
		// Segments are added from right to left, reversing the left-to-right order in which they
		// are built.
		addModel(redPostModel, m_redStyle);
		addModel(greenPostModel, m_greenStyle);
		addModel(yellowModel, m_yellowStyle);
		addModel(greenPreModel, m_greenStyle);
		addModel(redPreModel, m_redStyle);
	}
	
	/**
	 * customized chart would call this; draw a chart based on the margins
	 * @param y
	 * @param leftMargin
	 * @param rightMargin
	 * @param isOrange
	 */
	@Override
	protected void _addModel(double y, int leftMargin, int rightMargin, boolean isOrange) {
		// A value of -1 marks a missing margin, and the row is then skipped.
		if (leftMargin == -1 || rightMargin == -1) return;
		
		DefaultChartModel redPreModel = new DefaultChartModel();
		DefaultChartModel greenPreModel = new DefaultChartModel();
		DefaultChartModel greenPostModel = new DefaultChartModel();
		DefaultChartModel yellowModel = new DefaultChartModel();
		DefaultChartModel redPostModel = new DefaultChartModel();
		
		// pre: indicate as negative number
		int fromPt = Math.abs(m_midXRange - leftMargin);
		// post: positive
		int toPt = m_midXRange + rightMargin;
		// draw at least 2 point width
		if (toPt - fromPt < 2) {
			fromPt --;
			toPt ++;
		}
			
		// add to composite and set shape and stroke
		redPreModel.addPoint(0, y).addPoint(fromPt, y);
		greenPreModel.addPoint(fromPt, y).addPoint(m_midXRange-2, y);
		yellowModel.addPoint(m_midXRange-2, y).addPoint(m_midXRange+2, y);
		greenPostModel.addPoint(m_midXRange+2, y).addPoint(toPt, y);
		redPostModel.addPoint(toPt, y).addPoint(m_maxXRange, y);
		
		addModel(redPostModel, m_redStyle);
		addModel(greenPostModel, m_greenStyle);
		addModel(yellowModel, m_yellowStyle);
		addModel(greenPreModel, m_greenStyle);
		addModel(redPreModel, m_redStyle);
	}
}
