/*
 * Applies one fixed JTAG scan rate to the system monitor of the current chart, running as a
 * non-cancellable long task. The rate comes from the ScanRate constant given to the constructor;
 * its value is a period in milliseconds, with 0 meaning manual. run blocks probes view redisplay,
 * and the task first sends the rate to the hardware through LabtoolsCommands and then stores it on
 * the HardwareSysMon object. endTask unblocks redisplay and has the current chart's plot panel
 * persist its sensors.
 */
package ui.views.cmdhandler.labtools.sysmon;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.labtools.sysmon.SysMonChart;
import ui.views.message.cmd.MsgLongTask;

public class SetJTagScanRate extends SysMonCommandHandler {

	/**
	 * Fixed at construction, so an instance always applies the same rate.
	 */
	private ScanRate m_scanRate;
	
	/*
	 * JTAG scan rate range : 1000ms(1s), 5000(5s) , 10000(10s), 30000(30s), 60000(1min)
	 */
	public enum ScanRate {
		/**
		 * MANUAL is 0, the only rate for which RefreshSysMon allows a manual refresh.
		 */
		S1(1000), S5(5000), S10(10000), S30(30000), M1(60000), MANUAL(0);
		
		private int m_value;
		private ScanRate(int value) {
			m_value = value;
		}
		public int getRate() {
			return m_value;
		}
		@Override
		public String toString() {
			// There is no space before the unit, so S5 prints "JTAG Scan Rate 5000millisecond".
			return "JTAG Scan Rate " + m_value + "millisecond";
		}
		/**
		 * Static form of getRate; getMilliSecond(S30) returns 30000.
		 */
		static public int getMilliSecond(ScanRate rt) {
			return rt.getRate();
		}
	}
	
	public SetJTagScanRate(ProjectTab projTab, ScanRate rate) {
		super(projTab);
		m_scanRate = rate;
	}
		
	@Override
	public boolean canRun() {
		// Always runnable, because the task itself does nothing when no current system monitor
		// exists.
		return true;
	}
	
	@Override
	public void run() {
		LongTask task = new SetJTagScanRateTask();
		ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
		// Blocked before the task starts; the task's endTask unblocks it.
		m_projTab.getProbesView().setBlockRedisplay(true);
		dlg.startLongTask();
	}

	@Override
	public String getHandlerName() {
		return "SetJTAGScanRate";
	}
	
	private class SetJTagScanRateTask extends MsgLongTask {

		static private final String m_status = "Setting JTAG scan rate...";
		
		@Override
		public String getTaskTitle() {
			return "Set JTAG Scan Rate";
		}

		@Override
		public String getTaskInitialMessage() {
			return m_status;
		}
		
		@Override
		public boolean canCancelTask() {
			return false;
		}

		@Override
		public void runTask() throws CommandFailedException {			
			TaskStatus ts = new TaskStatus(m_status);
			ts.setDeterminate(false);
					
			// The target comes from the current chart, not from the project tab's selection.
			final HardwareSysMon sysmon = SysMonChart.getCurrentSysMon();
			if(sysmon != null) {
				final int ms = m_scanRate.getRate();
				// The rate is sent as a decimal string; M1, for example, sends "60000". The model
				// is updated only after this call returns, so a CommandFailedException leaves the
				// stored rate unchanged.
				LabtoolsCommands.setSysMonRefreshRate(sysmon, Integer.toString(ms));				
				sysmon.setRefreshRate(ms);
			} 
		}

		@Override
		public void endTask(int state) {
			// Redisplay is unblocked and sensors are persisted even when the task found no system
			// monitor.
			super.endTask(state);
			m_projTab.getProbesView().setBlockRedisplay(false);
			SysMonChart chart = SysMonChart.getCurrentSysMonChart();
			if(chart != null && chart.getPlotPanel() != null) {
				chart.getPlotPanel().persistSensors();
			}
		}
		
		@Override
		public boolean isIndeterminate() {
			return false;
		}
	}
}
