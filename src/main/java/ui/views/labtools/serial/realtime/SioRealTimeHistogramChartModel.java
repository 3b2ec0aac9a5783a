/*
 * Keeps a histogram as a fixed row of MAX_BAR_NUM chart points, one per bar index, where a point's
 * Y is its bar index and its X is the sample count. Each incoming point replaces the point at its
 * bar index. The largest count seen so far sets the X-axis limit through
 * SioRealTimeUtils.getDelta.
 */
package ui.views.labtools.serial.realtime;

import com.jidesoft.chart.model.ChartPoint;

import java.util.Collection;

import ui.data.labtools.serial.HardwareSioGt;
import ui.frmwork.resource.HResource;
import ui.utils.collection.couples.Pair;
import ui.views.labtools.serial.realtime.gadget.SioRealTimePlotGadget;

public class SioRealTimeHistogramChartModel extends SioRealTimeChartModel {
	/**
	 * Bars are indices 0 to 100; updates whose bar index falls outside that range are dropped.
	 */
	public static final int MAX_BAR_NUM = 101;

	private int m_minX;
	private int m_maxX;
	private int m_maxSampleCount;

	public SioRealTimeHistogramChartModel(HardwareSioGt sioGt, HResource resource) {
		super(sioGt, SioRealTimePlotGadget.GadgetType.HISTOGRAM.getKey(), resource);
		initPoints();
	}

	private void initPoints() {
		// One empty bar for every bar index
		m_minX = -1;
		m_maxX = 11;
		m_maxSampleCount = 0;
		for(int i = 0; i < MAX_BAR_NUM; ++i) {
			addPoint(new ChartPoint(0, i));
		}
	}

	public int getMaxX() {
		return m_maxX;
	}

	private void setMaxX(int count) {
		Pair<Integer, Integer> delta = SioRealTimeUtils.getDelta(count);
		// The limit is the sum of the two values of the pair getDelta returns for the largest
		// sample count.
		m_maxX = delta.getFirst() + delta.getSecond();
	}

	@Override
	public void clearPoints() {
		super.clearPoints();
		m_maxX = 11;
	}

	@Override
	public void updateRealTimeChart(ChartPoint p) {
		int count = (int) Math.round(p.getX().position());
		// The single-point path rounds Y up, so Y 2.3 lands on bar 3; the batch path below
		// truncates, so the same Y lands on bar 2.
		int barIdx = (int) Math.ceil(p.getY().position());
		m_maxSampleCount = Math.max(m_maxSampleCount, count);
		setMaxX(m_maxSampleCount);
		if(barIdx >= 0 && barIdx < MAX_BAR_NUM) {
			replacePoint(barIdx, p);
		}
	}

	@Override
	public void updateRealTimeChart(Collection<ChartPoint> points, boolean needRemove) {
		int pointsCount = points.size(), idx = 1;
		for(ChartPoint p : points) {
			int count = (int) p.getX().position();
			int barIdx = (int) p.getY().position();
			m_maxSampleCount = Math.max(m_maxSampleCount, count);
			setMaxX(m_maxSampleCount);
			if(barIdx >= 0 && barIdx < MAX_BAR_NUM) {
				// idx counts only in-range points, so the third argument is true only once that
				// count reaches the batch size.
				replacePoint(barIdx, p, (idx++ == pointsCount));
			}
		}

	}

	@Override
	public void resetRealTimeChart() {
		super.resetRealTimeChart();
		initPoints();
	}
}
