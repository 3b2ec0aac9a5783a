package ui.views.cmdhandler.labtools;

import java.util.ArrayList;

import ui.cmd.LabtoolsCommands;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.views.ProgramDebugTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Programming of a device's configuration memory.
 */
public class ProgramCfgMem {

	/**
	 * Holder of the task class; it is never instantiated.
	 */
	private ProgramCfgMem() {
	}

	/**
	 * Sets the configuration memory's part, files and options on the device, then programs it.
	 * Runs as a long task, or directly through {@link #executeCommands()} (program steps of an SVF
	 * target).
	 */
	public static class ProgramConfigMemTask extends MsgLongTask {
		private final HardwareCfgMemPart m_part;
		private final boolean m_blankCheck;
		private final boolean m_erase;
		private final boolean m_program;
		private final boolean m_verify;
		private final boolean m_checksum;
		private final boolean m_fullMode;
		private final ArrayList<String> m_files;
		/** True for a step of an SVF target: the device is not refreshed after programming. */
		private final boolean m_svfOperation;
		private HardwareDevice m_device;
		private HardwareCfgMem m_cfgMem;
		private String m_rsPins;
		private String m_offset;
		private String m_zynqFsbl;
		private String m_ioTermOption;

		public ProgramConfigMemTask(HardwareCfgMemPart part, boolean blankCheck, boolean erase,
				boolean program, boolean verify, boolean checksum, boolean fullMode,
				ArrayList<String> files, boolean svfOperation, ProgramDebugTab debugTab) {
			super(debugTab);
			m_part = part;
			m_blankCheck = blankCheck;
			m_erase = erase;
			m_program = program;
			m_verify = verify;
			m_checksum = checksum;
			m_fullMode = fullMode;
			// A null file list becomes an empty one, so executeCommands still sends a count of 0
			// files.
			m_files = files != null ? files : new ArrayList<String>();
			m_svfOperation = svfOperation;
		}

		/** The device to program and its configuration memory. */
		public void setDeviceCfmMem(HardwareDevice device, HardwareCfgMem cfgMem) {
			m_device = device;
			m_cfgMem = cfgMem;
		}

		/** Optional settings; null or empty values are not sent. */
		public void setAdditionalInfo(String rsPins, String offset, String zynqFsbl, String ioTermOption) {
			m_rsPins = rsPins;
			m_offset = offset;
			m_zynqFsbl = zynqFsbl;
			m_ioTermOption = ioTermOption;
		}

		/** Sends the settings and the program command for the device. */
		public void executeCommands() {
			// Nothing is sent until setDeviceCfmMem has given a device.
			if (m_device == null)
				return;
			// With a null part, no part command is sent.
			if (m_part != null)
				LabtoolsCommands.setCfgMemPart(m_device, m_part);
			// Files, mode and program options are always sent, each time before the optional
			// settings.
			LabtoolsCommands.setCfgMemProgrammingFiles(m_device, m_files.size(), m_files);
			LabtoolsCommands.setCfgMemMode(m_device, m_fullMode);
			LabtoolsCommands.setCfgMemProgramOptions(m_device, m_blankCheck, m_erase, m_program, m_verify, m_checksum);
			if (Strings.isValid(m_rsPins))
				LabtoolsCommands.setCfgMemRsPins(m_device, m_rsPins);
			if (Strings.isValid(m_offset))
				LabtoolsCommands.setBinOffset(m_device, m_offset);
			if (Strings.isValid(m_zynqFsbl))
				LabtoolsCommands.setZynqFsblFile(m_device, m_zynqFsbl);
			if (Strings.isValid(m_ioTermOption))
				LabtoolsCommands.setIOTerminationOption(m_device, m_ioTermOption);
			// Programming comes after every setting, so the command runs with all of them in
			// place.
			LabtoolsCommands.programConfigMem(m_device);
			// Steps of an SVF target skip the device refresh.
			if (!m_svfOperation)
				LabtoolsCommands.refreshDevice(m_device, false);
		}

		@Override
		public String getTaskTitle() {
			return PACommandNames.PROGRAM_CONFIG_MEMORY.getCaption(true);
		}

		@Override
		public String getTaskInitialMessage() {
			return "Programming configuration memory...";
		}

		@Override
		public void runTask() throws CommandFailedException {
			// The base task's work runs before any command is sent.
			super.runTask();
			executeCommands();
		}
	}
}
