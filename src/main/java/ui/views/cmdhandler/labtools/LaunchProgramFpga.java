/*
 * Programs the selected hardware device. run rechecks canRun and shows the programming dialog. On
 * OK it stops HBM activity on the chosen device, converts the file paths to forward slashes and
 * runs a ProgramFpgaTask under a progress dialog that displays errors. The task programs either
 * from an hwx file or from a bitstream with an optional probes file, then refreshes the device.
 * Unless the task failed, scheduleIlaMonitorForDevice opens dashboard waveform views and schedules
 * the ILA monitor for busy ILAs.
 */
package ui.views.cmdhandler.labtools;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.design.SrcFile;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareIlaIter;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.ProgramFpgaDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.message.cmd.MsgLongTask;

public class LaunchProgramFpga extends ProjectCommandHandler
{
	public LaunchProgramFpga(ProjectTab tab)
	{
		super(tab);
	}

	@Override
	public boolean canRun()
	{
		HardwareDevice device = HardwareManager.getSelectedDevice(m_projTab);
		if (device != null)
		{
			final HardwareTarget target = device.getTarget();
			// canShow needs only programming support; canRun also requires the device's target to
			// exist and be opened, and the device to be programmable.
			if ((target != null && target.isOpened()) && device.isProgrammingSupported()
					&& device.isProgrammable())
			{
				return true;
			}
		}
		return false;		
	}
	
	@Override
	public boolean canShow()
	{
		final HardwareDevice device = HardwareManager.getSelectedDevice(m_projTab);
		return device != null && device.isProgrammingSupported();
	}

	@Override
	public void run()
	{
		// If the selected device can't be programmed, run returns without showing the dialog.
		if (!canRun())
			return;

		HardwareDevice device = HardwareManager.getSelectedDevice(m_projTab);		
		ProgramFpgaDialog programDlg = new ProgramFpgaDialog(m_projTab, device);
		programDlg.showDialog();

		if (programDlg.isOK())
		{
			String bitFile = programDlg.getBitFile();
			// The dialog can return a device other than the selection, so every later step uses
			// the device it returns.
			device = programDlg.getDevice();
			
			HardwareManager.stopHbmAMonActivities(device);

			// replaceAll takes a regex: "\\\\" in source is the regex \\, which matches one
			// backslash, so C:\a\b.bit becomes C:/a/b.bit. The LTX path is converted only when
			// Strings.isValid accepts it.
			bitFile = bitFile.replaceAll("\\\\", "/");
			String ltxFile = programDlg.getLtxFile();
			if (Strings.isValid(ltxFile))
				ltxFile = ltxFile.replaceAll("\\\\", "/");
			SrcFile hwxFile = programDlg.getHwxFile();

			ProgramFpgaTask task =
					new ProgramFpgaTask(device, bitFile, ltxFile, hwxFile, programDlg.isEnableEoS());
			ProgressDialog progressDialog = new ProgressDialog(m_mainWindow, task);
			progressDialog.setDisplayError(true);
			progressDialog.startLongTask();
		}
	}

	@Override
	public String getHandlerName()
	{
		return "LaunchProgramFpga";
	}

	private class ProgramFpgaTask extends MsgLongTask
	{
		private HardwareDevice m_device;
		private String m_bitFile;
		private String m_ltxFile;
		private String m_hwxFile;
		private boolean m_enableEoS;

		/**
		 * This constructor leaves m_hwxFile null and m_enableEoS false, so runTask takes the
		 * bitstream route.
		 */
		public ProgramFpgaTask(HardwareDevice device, String bitFile)
		{
			m_device = device;
			m_bitFile = bitFile;
			m_ltxFile = null;
		}
		
		public ProgramFpgaTask(HardwareDevice device, String bitFile, String ltxFile,
				SrcFile hwxFile, boolean enableEoS)
		{
			m_device = device;
			m_bitFile = bitFile;
			m_ltxFile = ltxFile;
			// Kept as an absolute path string so runTask can compare it with the device's current
			// hwx path.
			if (hwxFile != null)
				m_hwxFile = hwxFile.getFile().getAbsolutePath();
			m_enableEoS = enableEoS;
		}

		@Override
		public String getTaskTitle()
		{
			return PACommandNames.PROGRAM_FPGA.getCaption(true);
		}

		@Override
		public String getTaskInitialMessage()
		{
			return "Programming the device...";
		}

		@Override
		public boolean canCancelTask()
		{
			return false;
		}

		@Override
		public void runTask() throws CommandFailedException
		{
			// hwx route: probes and programming files are cleared only when non-empty, and the hwx
			// file is set only when it differs from the device's, so no setting command is issued
			// without need.
			if (m_hwxFile != null)
			{
				if (m_device.getProbesFile().length() > 0)
					LabtoolsCommands.setProbesFile(m_device, "");
				if (m_device.getProgramFile().length() > 0)
					LabtoolsCommands.setProgrammingFile(m_device, "");
				if (!m_device.getHwxFile().equals(m_hwxFile))
				{
					LabtoolsCommands.setHwxFile(m_device, m_hwxFile);					
				}
				
				LabtoolsCommands.programFpga(m_device, m_enableEoS);
			}
			else
			{
				// Bitstream route: any hwx setting is cleared, then the probes file is always set.
				// It is set to the empty string when no valid LTX file was given, so an earlier
				// probes file does not stay attached.
				if (m_device.getHwxFile().length() > 0)
					LabtoolsCommands.setHwxFile(m_device, "");
				LabtoolsCommands.setProbesFile(m_device, Strings.isValid(m_ltxFile) ? m_ltxFile : "");
				LabtoolsCommands.programFpga(m_device, m_bitFile, m_enableEoS);
			}		
			// Both routes end by refreshing the device so its state reflects the new programming.
			LabtoolsCommands.refreshDevice(m_device, true);
		}
		
		@Override
	   public void endTask(int state)
	   {
			// Any state other than FAILED, including DONE, goes on to ILA monitoring.
			if (state == TaskStatus.FAILED) return;
			
			scheduleIlaMonitorForDevice(m_projTab);
	   }

		@Override
		public boolean isIndeterminate()
		{
			return false;
		}

		@Override
		public boolean showProgressBarImmediately()
		{
			return true;
		}
	}
	
	// Handles ILA dashboards & waveforms specific to a device run.
	public static void scheduleIlaMonitorForDevice(ProjectTab tab)
	{
		// Does nothing when the tab has no program-debug tab or that tab has no workspace.
		final ProgramDebugTab debugTab = tab.getPlanAheadTab().getProgramDebugTab();
		if (debugTab != null && debugTab.getWorkspace() != null)
		{
			// Open the waveform views of all the dashboards.
			for (HardwareDashboardView dashboardView : debugTab.getWorkspace().getHardwareDashboards())
				dashboardView.openWaveformViews();

			// Collect the ILAs which are busy
			final ArrayList<String> busyIlas = new ArrayList<String>();
			// Walks every ILA known to HardwareManager, not only those on the device just
			// programmed.
			HardwareIlaIter ilaIter = HardwareManager.createIlaIter();
			while (ilaIter.hasNext())
			{
				final HardwareIla ila = ilaIter.next();
				if (ila.isBusy())
					busyIlas.add(ila.getName());
			}
			
			// Schedule the ILA monitor for the busy ILAs.
			if (!busyIlas.isEmpty())
			{
				// invokeLater queues the monitor start on the Swing event thread to run later;
				// busyIlas is final so the Runnable can capture it.
				SwingUtilities.invokeLater(new Runnable()
				{	public void run() {
					RunTrigger.scheduleILAMonitor(busyIlas, debugTab, false);
				}});
			}
		}		
	}
}
