/*
 * Starts one hardware serial-IO scan or sweep taken from the project tab's selection and runs it
 * under a progress dialog. canRun enables the command only when the selection holds a scan or a
 * sweep and no scans are running. run checks the running state again and takes the first scan or
 * sweep in selection order. A scan must also have an RX. Before the long task starts, refresh is
 * switched off on the item's link and the scans view is told to open the scan plot. Two static
 * nested tasks wrap the LabtoolsCommands call for each kind, and neither can be cancelled.
 */
package ui.views.cmdhandler.labtools.serial;

import javax.swing.JOptionPane;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.message.cmd.MsgLongTask;

public class RunSioSweepOrScan extends ProjectCommandHandler {

	public RunSioSweepOrScan(ProjectTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun() {
		// The command needs both a runnable item and no scan in progress, so a selection made only
		// of other objects gives false.
		return (HardwareSioUtils.selectionContainsScans(m_projTab.getSelection()) ||
				HardwareSioUtils.selectionContainsSweeps(m_projTab.getSelection())) &&
			   !HardwareSioManager.areAnyScansRunning();
	}
	
	public boolean canShow() {
		return true;
	}

	public void run() {
		// Checked again here, so a call to run while a scan is in progress shows the warning
		// instead of starting another run.
		if(HardwareSioManager.areAnyScansRunning()) {
			HardwareSioUtils.displayScanInProgressWarning(m_projTab);
		} else {
			//find first scan or sweep in selection
			Selectable firstScanOrSweep = null;
			// Selection order decides the item: if a sweep comes before a scan in
			// getAllSelectedObjects, the sweep is run. Every later scan or sweep is ignored.
			for(Selectable sel : m_projTab.getSelection().getAllSelectedObjects()) {
				if(sel instanceof HardwareSioSweep ||
				   sel instanceof HardwareSioScan) {
					firstScanOrSweep = sel;
					break;
				}
			}
			
			//run the first scan or sweep
			if(firstScanOrSweep != null) {
				if(firstScanOrSweep instanceof HardwareSioScan) {
					HardwareSioScan scan = (HardwareSioScan)firstScanOrSweep;
					// A scan with no RX is refused with a warning whose title carries the scan's
					// description. No task, dialog or view change follows.
					if(scan.getRx() == null) {
						String title = "No RX for " + scan.getDescription();
						HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), "The scan cannot be run because it does not have an RX.", title, JOptionPane.WARNING_MESSAGE);
					} else {
						LongTask task = new RunSioScanTask(scan);
						ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
						// The link's refresh is disabled and the plot flag set before
						// startLongTask, so both views are already changed when the task begins.
						m_projTab.getSioLinksView().enableRefresh(scan.getLink(), false);
						m_projTab.getSioScansView().setOpenScanPlot(true);
						dlg.startLongTask();
					}
				} else {
					// Only the instanceof checks above send a sweep here, so the cast cannot fail.
					// Sweeps skip the RX check that scans need.
					HardwareSioSweep sweep = (HardwareSioSweep)firstScanOrSweep;
					LongTask task = new RunSioSweepTask(sweep);
					ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
					m_projTab.getSioLinksView().enableRefresh(sweep.getLink(), false);
					m_projTab.getSioScansView().setOpenScanPlot(true);
					dlg.startLongTask();
				}
			}
		}
	}
	
	public String getHandlerName() {
		return "RunSioSweepOrScan";
	}
	
	/**
	 * Static, so the task holds only the scan given to its constructor and no reference to the
	 * handler or its tab.
	 */
	private static class RunSioScanTask extends MsgLongTask {
		
		final static String m_status = "Running scan...";
		
		public RunSioScanTask(HardwareSioScan scan) {
			m_scan = scan;
		}
		public String getTaskTitle() {
			return "Run Scan";
		}
		public String getTaskInitialMessage() {
			return "Running scan...";
		}
		public boolean canCancelTask() {
			return false;
		}
		
		/**
		 * The task's work is the single LabtoolsCommands.runScan call. A CommandFailedException
		 * from it is passed on to whoever calls runTask.
		 */
		public void runTask() throws CommandFailedException {
			TaskStatus ts = new TaskStatus(m_status);
			ts.setDeterminate(false);
			LabtoolsCommands.runScan(m_scan);
		}
		
		public boolean isIndeterminate() {
			return false;
		}
		
		private HardwareSioScan m_scan;
	}
	
	private static class RunSioSweepTask extends MsgLongTask {
		
		final static String m_status = "Running sweep...";
		
		public RunSioSweepTask(HardwareSioSweep sweep) {
			m_sweep = sweep;
		}
		public String getTaskTitle() {
			return "Run Sweep";
		}
		public String getTaskInitialMessage() {
			return "Running sweep...";
		}
		public boolean canCancelTask() {
			return false;
		}
		
		public void runTask() throws CommandFailedException {
			TaskStatus ts = new TaskStatus(m_status);
			ts.setDeterminate(false);
			// Same flow as the scan task, but the stored sweep goes to LabtoolsCommands.runSweep.
			LabtoolsCommands.runSweep(m_sweep);
		}
		
		public boolean isIndeterminate() {
			return false;
		}
		
		private HardwareSioSweep m_sweep;
	}
}
