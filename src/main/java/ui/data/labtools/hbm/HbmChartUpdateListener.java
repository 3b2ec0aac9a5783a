package ui.data.labtools.hbm;

import com.jidesoft.chart.model.ChartPoint;

import java.util.Collection;

/**
 * HbmChartUpdateListener notify a chart card that it has to refresh its chart
 * A chart card shall be updated on a chart update event only if its mode is correctly set
 */
public interface HbmChartUpdateListener {
	/**
	 * Called only for listeners whose getPlotMode matches the event mode.
	 */
	void updateHbmChartTemp(ChartPoint p);
	void updateHbmChartAvg(ChartPoint p);
	void updateHbmChartSelectors(Collection<ChartPoint> datasets);
	void updateHbmChartAxes();
	/**
	 * Must return one of the manager's plot modes, or the listener receives no point events.
	 */
	int getPlotMode();
}
