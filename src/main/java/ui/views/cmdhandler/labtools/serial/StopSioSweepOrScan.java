/*
 * Stops one running serial-IO scan or sweep chosen from the project tab's selection. canRun and
 * run use the same test: an item qualifies only if it is a scan or a sweep whose isRunning is
 * true, so idle items in the selection are passed over. run takes the first qualifying item in
 * selection order. It puts that item in the vector type the LabtoolsCommands stop calls take, asks
 * the scans view to open the scan plot, and runs a task that cannot be cancelled in a progress
 * dialog.
 */
package ui.views.cmdhandler.labtools.serial;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioScanVector;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.data.labtools.serial.HardwareSioSweepVector;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class StopSioSweepOrScan extends ProjectCommandHandler {
	
	public StopSioSweepOrScan(ProjectTab projTab) {
		super(projTab);
	}
	
	@Override
	public boolean canRun() {
		// Returns at the first running scan or sweep. An empty selection, or one holding only idle
		// items, gives false.
		for(Selectable sel : m_projTab.getSelection().getAllSelectedObjects()) {
			if((sel instanceof HardwareSioSweep &&
			    ((HardwareSioSweep)sel).isRunning()) ||
			   (sel instanceof HardwareSioScan &&
			    ((HardwareSioScan)sel).isRunning())) {
				return true;
			}
		}
		return false;
	}
	
	public boolean canShow() {
		return true;
	}

	public void run() {
		//find first scan or sweep in selection
		Selectable firstScanOrSweep = null;
		// Same test as canRun, so when the command is enabled this loop finds an item. If a
		// running sweep is listed before a running scan, the sweep is the one stopped.
		for(Selectable sel : m_projTab.getSelection().getAllSelectedObjects()) {
			if((sel instanceof HardwareSioSweep &&
				((HardwareSioSweep)sel).isRunning()) ||
			   (sel instanceof HardwareSioScan &&
				((HardwareSioScan)sel).isRunning())) {
				firstScanOrSweep = sel;
				break;
			}
		}
			
		//stop the first scan or sweep
		if(firstScanOrSweep != null) {
			// The stop commands take vectors, so the single scan is wrapped in a
			// HardwareSioScanVector.
			if(firstScanOrSweep instanceof HardwareSioScan) {
				HardwareSioScanVector vec = new HardwareSioScanVector();
				vec.pushBack((HardwareSioScan)firstScanOrSweep);
				if(vec.size() > 0) {
					LongTask task = new StopSioScanTask(vec);
					ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
					// Unlike the run handler, stopping leaves the link's refresh setting alone and
					// only sets the scans view's plot flag.
					m_projTab.getSioScansView().setOpenScanPlot(true);
					dlg.startLongTask();
				}
			} else {
				HardwareSioSweepVector vec = new HardwareSioSweepVector();
				for(Selectable sel : m_projTab.getSelection().getAllSelectedObjects()) {
					vec.pushBack((HardwareSioSweep)firstScanOrSweep);
				}
				if(vec.size() > 0) {
					LongTask task = new StopSioSweepTask(vec);
					ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
					m_projTab.getSioScansView().setOpenScanPlot(true);
					dlg.startLongTask();
				}
			}
		}
	}
	
	public String getHandlerName() {
		return "StopSioSweepOrScan";
	}
	
	/**
	 * Static, so it keeps only the vector handed to it, which runTask passes whole to
	 * LabtoolsCommands.stopScans.
	 */
	private static class StopSioScanTask extends MsgLongTask {
		
		final static String m_status = "Stopping scan...";
		
		public StopSioScanTask(HardwareSioScanVector vec) {
			m_vec = vec;
		}
		public String getTaskTitle() {
			return "Stop Scan";
		}
		public String getTaskInitialMessage() {
			return "Stopping scan...";
		}
		public boolean canCancelTask() {
			return false;
		}
		
		public void runTask() throws CommandFailedException {
			TaskStatus ts = new TaskStatus(m_status);
			ts.setDeterminate(false);
			LabtoolsCommands.stopScans(m_vec);
		}
		
		public boolean isIndeterminate() {
			return false;
		}
		
		private HardwareSioScanVector m_vec;
	}
	
	/**
	 * Mirrors StopSioScanTask for sweeps. The stored vector goes to LabtoolsCommands.stopSweeps.
	 */
	private static class StopSioSweepTask extends MsgLongTask {
		
		final static String m_status = "Stopping sweep...";
		
		public StopSioSweepTask(HardwareSioSweepVector vec) {
			m_vec = vec;
		}
		public String getTaskTitle() {
			return "Stop Sweep";
		}
		public String getTaskInitialMessage() {
			return "Stopping sweep...";
		}
		public boolean canCancelTask() {
			return false;
		}
		
		public void runTask() throws CommandFailedException {
			TaskStatus ts = new TaskStatus(m_status);
			ts.setDeterminate(false);
			LabtoolsCommands.stopSweeps(m_vec);
		}
		
		public boolean isIndeterminate() {
			return false;
		}
		
		private HardwareSioSweepVector m_vec;
	}
}
