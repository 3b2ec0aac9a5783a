package ui.views.cmdhandler.labtools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import ui.cmd.LabtoolsCommands;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.project.Project;
import ui.utils.Strings;
import ui.views.ProjectTab;

/**
 * Helpers for programming hardware devices: the files each device is programmed with and the
 * "Program Device" menu, one item per programmable device.
 */
public class ProgramDevice {

	private ProgramDevice() {
	}

	/**
	 * Lets the host set each open device's programming and probes files to the defaults of the
	 * project's implemented design.
	 */
	public static void setDeviceBitfile(ProjectTab projectTab) {
		// Nothing happens without a tab or a project. The host call takes no project argument.
		if (projectTab == null || projectTab.getProject() == null)
			return;
		LabtoolsCommands.setDefaultProbesProgramFiles();
	}

	/**
	 * The programming file to offer for the device: the one set on it, else the one it was last
	 * programmed with; "" if neither.
	 */
	public static String getProgramFile(Project project, HardwareDevice device) {
		if (device == null)
			return "";
		String file = device.getProgramFile();
		// A file that Strings.isValid refuses falls back to the recent bit file. That file may be
		// null, which the return below turns into "".
		if (!Strings.isValid(file))
			file = device.getRecentBitFile();
		return file != null ? file : "";
	}

	/** The debug probes file set on the device; "" if none. */
	public static String getProbesFile(Project project, HardwareDevice device) {
		// Never returns null: a null device or an unset file gives "".
		String file = device != null ? device.getProbesFile() : null;
		return file != null ? file : "";
	}

	/** The hardware container file set on the device; "" if none. */
	public static String getHwxContainerFile(Project project, HardwareDevice device) {
		String file = device != null ? device.getHwxFile() : null;
		return file != null ? file : "";
	}

	/**
	 * One menu item per programmable device; choosing one selects that device in the tab and runs
	 * the program FPGA command on it. Empty without a tab.
	 */
	public static Collection<HMenuItem> getHardwareDevices(final ProjectTab projectTab) {
		ArrayList<HMenuItem> items = new ArrayList<HMenuItem>();
		if (projectTab == null)
			return items;
		// A device that is not programmable gets no item.
		for (final HardwareDevice device : HardwareManager.getProgrammableDevices()) {
			HMenuItem item = new HMenuItem(device.getName(), HIcon.DEVICE, (HResource) null);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The device is selected in the tab and made current before the command runs,
					// so PROGRAM_FPGA acts on this device.
					projectTab.getSelection().replace(device, this);
					HardwareManager.setCurrentDevice(device);
					CommandHandler ch = projectTab.findCommand(PACommandNames.PROGRAM_FPGA);
					// When the tab has no such command, or it cannot run, the click only selects
					// the device.
					if (ch != null && ch.canRunCommand())
						ch.runCommand();
				}
			});
			items.add(item);
		}
		return items;
	}
}
