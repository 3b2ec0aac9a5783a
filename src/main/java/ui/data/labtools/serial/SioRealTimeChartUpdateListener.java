/*
 * Callbacks for charts fed by SioRealTimeChartPointDB; the DB checks slicer, then histogram, then
 * SNR, so a listener with no flag set gets no updates.
 */
package ui.data.labtools.serial;

import com.jidesoft.chart.model.ChartPoint;

import java.util.Collection;

public interface SioRealTimeChartUpdateListener
{
	public void updateRealTimeChart(ChartPoint chartPoint);
	public void updateRealTimeChart(Collection<ChartPoint> points, boolean removePrevious);
	public void resetRealTimeChart();
	public String getListenerKey();
	public boolean isSlicerType();
	public boolean isHistogramType();
	public boolean isSNRType();
}
