package ui.views.cmdhandler.labtools.vdp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.cmd.LabtoolsCommands;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.vdp.SelectCfgMemPartDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

/**
 * Add Configuration Memory Device command handler. Replaces the selected device
 * with a newly created configuration memory device when there is no
 * configuration memory associated with the configuration memory capable device.
 */
public class AddCfgMem extends ProjectCommandHandler {
    // selected device
    protected HardwareDevice m_device;

    /**
     * Add Configuration Memory Device command handler
     * 
     * @param projTab
     */
    public AddCfgMem(ProjectTab projTab) {
        super(projTab);
	}

	@Override
	public boolean canRun() {
		// canShow also refreshes m_device, so the target checks below see the current selection;
		// it returns false when no device is selected and there is no current device either.
		if (!canShow()) {
			return false;
		}
		// Not available for Stapl targets or for Versal devices on virtual targets
		if( m_device != null && m_device.getTarget() != null &&
				(m_device.getTarget().isStaplTarget() || (m_device.isVersal() && m_device.getTarget().isVirtualTarget()))){
			return false;
		}
		// Enabled when any VDP-capable programmable device still lacks configuration memory, not
		// just the selected one, since the dialog below lets the user pick the device.
		for (HardwareDevice device : HardwareManager.getProgrammableDevices(true)) {
			if (!device.supportVdpCfgMem()) {
				continue;
			}
			if (device.getCfgMem() == null) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean canShow() {
		// Re-read on every call so m_device follows the project selection; the run() and task code
		// rely on this field.
		m_device = HardwareManager.getSelectedDevice(m_projTab);
		if (m_device == null) {
			// fall back to the current device
			m_device = HardwareManager.getCurrentDevice();
		}

        return m_device != null && m_device.supportVdpCfgMem();
    }

	@Override
	public void run() {
		if (!canRun()) {
			return;
    	}

		// run the dialog to select the part
		m_device = HardwareManager.getSelectedDevice(m_projTab);
		if (m_device == null) {
			// fall back to the current device
			m_device = HardwareManager.getCurrentDevice();
		}
		if (m_device == null){
			String msg = "Cannot locate a valid programmable device";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "No programmable device",
					JOptionPane.ERROR_MESSAGE);
        	return;
        	
		}
		final SelectCfgMemPartDialog dialog = new SelectCfgMemPartDialog(m_projTab, false, m_device, true);
		dialog.showDialog();
		if (dialog.isOK()) {
			// The dialog may return a different device than the one passed in; that device
			// replaces m_device and becomes the task's target.
			Object obj = dialog.getDevice();
			m_device = dialog.getDevice();
			final HardwareCfgMemPart part = dialog.getSelectedCfgMemPart();
			// A cancelled or empty selection (no device or no part) starts nothing.
			if (obj != null && part != null) {
				m_device = (HardwareDevice) obj;
				LongTask task = new CreateConfigMemTask(part);
				ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
				dlg.startLongTask();
			}
		}
	}

	/**
	 * Return a collection of "add configuration memory" menu items given a
	 * project view
	 * 
	 * @param tab
	 * @return menu items for the programmable devices without configuration memory
	 */
	public static Collection<HMenuItem> getValidCfgMemDevices(final ProjectTab tab) {
		ArrayList<HMenuItem> col = new ArrayList<HMenuItem>();
		if (tab == null) {
			return col;
		}
		// Unlike canRun, this list is not filtered on supportVdpCfgMem, so it can offer devices
		// the command later refuses.
		ArrayList<HardwareDevice> programmableDevices = HardwareManager.getProgrammableDevices();
		for (final HardwareDevice device : programmableDevices) {
			if (device.getCfgMem() == null) {
				HMenuItem item = new HMenuItem(device.getName(), HIcon.DEVICE,
						(HResource) null);
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Selecting the device first matters: the chained ADD_CONFIG_MEMORY
						// command reads the selection to find its device.
						tab.getSelection().replace(device, this);
						// Open the hardware manager
						CommandHandler command = tab.getPlanAheadTab().findCommand(
								PACommandNames.OPEN_HARDWARE_MANAGER);
						if (command != null && command.canRunCommand()) {
							// Config memory is only added if opening the hardware manager
							// succeeded.
							if (command.runCommand()) {
								// Add the config mem once the hardware manager is open
								CommandHandler ch = tab.findCommand(PACommandNames.ADD_CONFIG_MEMORY);
								if( ch != null && ch.canRunCommand()){
									ch.runCommand();
								}
							}
						}
					}
				});
				col.add(item);
			}
		}
		return col;
	}
	
    @Override
    public String getHandlerName() {
        return "AddCfgMem";
	}
	
	
    /**
     * Task that configures configuration memory given the HardwareDevice object
     * Also, prompts user to program the configuration memory device
     */
    private class CreateConfigMemTask extends MsgLongTask {
        private HardwareCfgMemPart m_part;
        // device chosen when the task was created
        private final HardwareDevice m_device;
		private static final String ms_status = "Programming Configuration Memory Device...";

        /**
         * Constructor that takes a configMem part
         * 
         * @param part
         */
        public CreateConfigMemTask(HardwareCfgMemPart part) {
            m_part = part;
            m_device = AddCfgMem.this.m_device;
        }

        /**
         * Creates the configuration memory; on non-virtual targets also sets
         * the program options and refreshes the device
         */
        @Override
		public void runTask() throws CommandFailedException {
        	TaskStatus ts = new TaskStatus(ms_status);
        	ts.setDeterminate(false);
        	// m_device is the device captured when the task was created, so later selection
        	// changes in the outer handler do not affect it.
        	LabtoolsCommands.createConfigMem(m_device, m_part.getName());
        	
        	// Virtual targets only get the memory object; program options and device refresh need
        	// real hardware.
        	if (!m_device.getTarget().isVirtualTarget()) {
				LabtoolsCommands.setCfgMemProgramOptions(m_device, false, true, true, true, false);
				LabtoolsCommands.refreshDevice(m_device, true);
			}
        }

        /**
         * After task, if the state is done, replace the current selected device
         * with the CfgMem device, then prompt user to program the configuration memory
         */
        @Override
        public void endTask(int state) {
			// A failed task leaves the selection unchanged, as does a device that still has no
			// configuration memory.
			if (state == TaskStatus.DONE && m_device.getCfgMem() != null) {
				m_projTab.getSelection().replace(m_device.getCfgMem(), this);
        	}
			// With the preference off the prompt is skipped and programming runs right away
			// (displayInfoDialog starts true); with it on, programming runs only if the user
			// confirms.
			boolean showCfgMemCompletedInfo = UserPreferences.sharedInstance().getPreference("CONFIRM_SET_CFGMEM", true);
			boolean displayInfoDialog = !showCfgMemCompletedInfo;

			if (showCfgMemCompletedInfo && !m_device.getTarget().isVirtualTarget()) {
				// ask whether to program the cfg mem now
				String tip = "Do you want to program the configuration memory device now?";
				// The dialog stores its "don't show again" choice under the same
				// CONFIRM_SET_CFGMEM key read above.
				DontShowThisAgainDialog cfgmemDlg = new DontShowThisAgainDialog(
						m_projTab.getTopLevelFrame(), 3,
						tip, "CONFIRM_SET_CFGMEM",
						"Add Configuration Memory Device Completed", false,
						PAResourceAtoD.AddCfgMem_DO_YOU_WANT_TO_PROGRAM_CONFIGURATION);
				cfgmemDlg.showDialog();
				displayInfoDialog = cfgmemDlg.isOK();
			}

			if (displayInfoDialog) {
				if (m_device != null && m_device.getTarget() != null &&
						!m_device.getTarget().isVirtualTarget()) {
					CommandHandler cmd = m_projTab.findCommand(PACommandNames.PROGRAM_CONFIG_MEMORY);
					if (cmd != null && cmd.canRunCommand()) {
						cmd.runCommand();
					}
				}
			}
        }

        /**
         * Progress is not indeterminate
         */
        @Override
        public boolean isIndeterminate() {
            return false;
        }

        /**
         * Returns the program configuration memory caption
         */
		@Override
		public String getTaskTitle() {
			return PACommandNames.PROGRAM_CONFIG_MEMORY.getCaption(true);
		}

		/**
		 * Returns the status message
		 */
		@Override
		public String getTaskInitialMessage(){
			return ms_status;
		}

        /**
         * Not cancelable
         */
        @Override
        public boolean canCancelTask() {
            return false;
        }

        /**
         * Progress bar is not shown immediately
         */
        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }
    }
}
