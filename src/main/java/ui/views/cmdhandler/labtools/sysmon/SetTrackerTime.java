/*
 * Sets the tracker time, in minutes, of the current system monitor chart, using one of the
 * TrackerTime constants given to the constructor. It works directly on the calling thread without
 * a long task. It needs both a current system monitor and a current chart and does nothing if
 * either is missing. When both exist, it stores the time, updates the label, redraws and zoom-fits
 * the plot, and then persists the plot panel's sensors.
 */
package ui.views.cmdhandler.labtools.sysmon;

import ui.data.labtools.sysmon.HardwareSysMon;
import ui.views.ProjectTab;
import ui.views.labtools.sysmon.SysMonChart;

public class SetTrackerTime extends SysMonCommandHandler {

	private TrackerTime m_trackerTime;
	
	/*
	 * Tracker time range in minutes : 1, 5, 10, 20
	 */
	public enum TrackerTime {
		M1(1), M5(5), M10(10), M20(20);
		
		private int m_min;
		private TrackerTime(int value) {
			m_min = value;
		}
		public int getTime() {
			return m_min;
		}
		@Override
		public String toString() {
			// There is no space before the unit, so M5 prints "Tracker Time 5minute".
			return "Tracker Time " + m_min + "minute";
		}
		/**
		 * Static form of getTime; getMinute(M20) returns 20.
		 */
		static public int getMinute(TrackerTime rt) {
			return rt.getTime();
		}
	}
	
	public SetTrackerTime(ProjectTab projTab, TrackerTime trackerTime) {
		super(projTab);
		m_trackerTime = trackerTime;
	}
		
	@Override
	public boolean canRun() {
		return true;
	}
	
	@Override
	public void run() {
		// The system monitor is only checked for null; the changes are made to the chart.
		final HardwareSysMon sysmon = SysMonChart.getCurrentSysMon();
		if(sysmon != null) {
			final int minutes = m_trackerTime.getTime();
			SysMonChart chart = SysMonChart.getCurrentSysMonChart();
			if(chart != null) {
				// The time is stored first so that the label, plot and zoom that follow reflect
				// it; persisting comes last.
				chart.setPlotTrackerTime(minutes);				
				chart.updateTimeLabel(minutes);				
				chart.updatePlot();	
				chart.zoomFit();
				if(chart.getPlotPanel() != null) {
					chart.getPlotPanel().persistSensors();
				}
			}
		} 
	}


	@Override
	public String getHandlerName() {
		return "setSysMonChartTrackerTime";
	}
}
