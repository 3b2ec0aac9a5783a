/*
 * Callback for pushing new points to a system monitor chart, either one point or a batch.
 */
package ui.data.labtools.sysmon;

import com.jidesoft.chart.model.ChartPoint;

import java.util.Collection;

public interface SysMonChartUpdateListener {

	public abstract void updateSysMonChart(ChartPoint point);
	
	public abstract void updateSysMonChart(Collection<ChartPoint> point);
}
