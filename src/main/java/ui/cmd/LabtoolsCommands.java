/*
 * Static entry points for project and hardware-manager actions: opening and closing hardware,
 * servers and targets, probes and probe sets, ILA and VIO cores, serial links, scans and sweeps,
 * configuration memory, eFuse and BBR keys, SysMon, memory controllers, PCIe and HBM. Most methods
 * hand the long handle from an object's getCPtr() to a ltcmdsi call, and many device methods pass
 * 0 when the device is null. A smaller set builds a Tcl command string and runs it through
 * CommandsProcessor.sharedInstance().execTclCommand. The shared state is HardwareManager's
 * ignore-object-changes flag: open, refresh, reopen and auto-connect paths clear it first, and
 * close paths set it and reset the SysMon refresh rate before the close call. refreshDevices walks
 * the current target's devices and then restores a current device, and RefreshDevicesTask runs
 * that walk inside a ProgressDialog and calls an optional callback when the task ends.
 */
package ui.cmd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.collection.BooleanVector;
import ui.data.common.collection.StringVector;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareIlaVector;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.ProbeEnum;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmMc;
import ui.data.labtools.ltcmdsi;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.pcie.HardwarePCIe;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareIbertVector;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtCommon;
import ui.data.labtools.serial.HardwareSioGtCommonVector;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.data.labtools.serial.HardwareSioGtVector;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioLinkGroupVector;
import ui.data.labtools.serial.HardwareSioLinkVector;
import ui.data.labtools.serial.HardwareSioPllVector;
import ui.data.labtools.serial.HardwareSioRxVector;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioScanVector;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.data.labtools.serial.HardwareSioSweepVector;
import ui.data.labtools.serial.HardwareSioTxVector;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.HardwareVioVector;
import ui.data.labtoolsRT.ltrtdatai;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.saltcmdsi;
import ui.frmwork.saltprojecti;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.views.message.cmd.MsgLongTask;

/**
 * Has no fields of its own and every member is static, so callers share state only through
 * HardwareManager, CommandsProcessor and the current project.
 */
public class LabtoolsCommands
{
	/**
	 * A null p keeps whatever project is already current, and only a non-null p is made current.
	 * Object-change tracking is switched back on before the open call, so the open runs with
	 * changes no longer ignored.
	 */
	static public void openHardware(final Project p)
	{
		if (p != null)
			ProjectCommands.setCurrentProject(p);

		HardwareManager.setIgnoreObjectChanges(false);
		ltcmdsi.LTTTCommands_openHardware();
	}

	/**
	 * Unlike openHardware, p goes to setCurrentProject with no null check. Changes are set to be
	 * ignored and the SysMon refresh rate is reset before the close call, so teardown runs under
	 * both settings.
	 */
	static public void closeHardware(final Project p)
	{
		ProjectCommands.setCurrentProject(p);
		HardwareManager.setIgnoreObjectChanges(true);

		HardwareManager.resetSysMonRefreshRate();
		ltcmdsi.LTTTCommands_closeHardware();
	}

	/**
	 * Maps the archive call's status to a boolean: 0 gives true and any other value gives false.
	 */
	static public boolean archiveProject(final String fileName, final String tempLocation, final boolean force, final boolean captureEnv)
	{
		return saltcmdsi.SALTCmds_archiveProject(fileName, tempLocation, force, captureEnv) == 0;
	}

	static public void closeProject()
	{
		saltcmdsi.SALTCmds_closeProject(false);
	}

	/**
	 * The flag is cleared first on every path, but a project is created only in Labtools
	 * standalone mode. In any other mode the method has no effect beyond that flag.
	 */
	static public void createProject(String projectName, String projectDir)
	{
		HardwareManager.setIgnoreObjectChanges(false);

		if (HSystem.isLabtoolsStandaloneMode())
		{
			// Both trailing arguments are passed as fixed 0L values.
			saltcmdsi.SALTCmds_createProject(projectName, projectDir, 0L, 0L);

			HardwareManager.setIgnoreObjectChanges(false);
		}
	}

	/** Returns null for non-SALT projects */
	static public FileMgr getFileMgr(final Project p)
	{
		if (p.isSALTProject())
		{
			long cPtr = saltprojecti.SALTProject_getFileMgr(p.getCPtr());
			if (cPtr != 0L)
				return new FileMgr(cPtr, p);
		}
		return null;
	}

	/**
	 * Unlike getFileMgr, this accepts a null project and returns null for it. A handle of 0 from
	 * the default source set call also yields null instead of a wrapper.
	 */
	static public FileSet getCurrentSrcSet(final Project p)
	{
		if ( (p != null) && p.isSALTProject())
		{
			long currentSourceSet = saltprojecti.SALTProject_getDefaultSrcSet(p.getCPtr());
			if (currentSourceSet != 0L)
				return new FileSet(currentSourceSet);
		}
		return null;
	}

	/**
	 * Each file's absolute path is wrapped in braces so that a path with spaces stays one Tcl
	 * word. For /a/x.v and /b/y.v the command is "add_files  {/a/x.v} {/b/y.v}", and the double
	 * space is ignored when Tcl splits words.
	 */
	static public void addSource(Project p, final Collection<File> files, final boolean recursive)
	{
		String cmd = "add_files ";
		for (File f : files)
			cmd += " {" + f.getAbsolutePath() + "}";

		CommandsProcessor.sharedInstance().execTclCommand(cmd);
	}

	/**
	 * Each name is brace-quoted and the joined string is trimmed. With more than one file the list
	 * is wrapped in an outer pair of braces so the command takes one list argument: files a and b
	 * give "remove_files {{a} {b}}", and a single file a gives "remove_files {a}".
	 */
	static public void removeSource(Project p, final FileSet fileSet, final StringVector files, final boolean deleteOnDisk)
	{	
		String fileStr = "";
		for (String str : files.getAllStrings())
			fileStr += " {" +str + "}";
		fileStr = fileStr.trim();

		String cmd = "remove_files ";
		if (files.size() > 1)
			cmd += "{";
		cmd += fileStr;
		if (files.size() > 1)
			cmd += "}";

		// The project removal runs before any disk delete. The disk delete reuses the unwrapped
		// fileStr, so for a and b it runs "file delete -force {a} {b}".
		CommandsProcessor.sharedInstance().execTclCommand(cmd);

		// Delete the files on disk with a separate command
		if (deleteOnDisk)
			CommandsProcessor.sharedInstance().execTclCommand("file delete -force " + fileStr);
	}

	/**
	 * With isForce the command starts "import_files -force ", and every absolute path is then
	 * brace-quoted as in addSource.
	 */
	static public void importSource(Project p, final Collection<File> files, final boolean recursive, final boolean isForce)
	{
		String cmd = "import_files ";
		if(isForce)
			cmd += "-force ";
			
		for (File f : files)
			cmd += " {" + f.getAbsolutePath() + "}";

		// An empty collection falls back to " [get_files]", so the command imports whatever
		// get_files returns: "import_files -force  [get_files]".
		if ( files.size() == 0)
			cmd += " [get_files]";
			
		CommandsProcessor.sharedInstance().execTclCommand(cmd);
	}

	/**
	 * Passes an empty list, which importSource turns into the [get_files] form. overwrite becomes
	 * importSource's isForce, so it controls the -force flag.
	 */
	static public void importAllSources(final Project p, final boolean overwrite, final boolean recursive)
	{
		importSource(p, new ArrayList<File>(), recursive, overwrite);
	}

	static public void deleteProbes(DebugProbeVector probeVec)
	{
		ltcmdsi.LTTTCommands_deleteProbes(probeVec.getCPtr());
	}

	static public void addProbes(String probeSetName, DebugProbeVector probeVec)
	{
		ltcmdsi.LTTTCommands_addProbes(probeSetName, probeVec.getCPtr());
	}

	static public void openWaveformForILA(String ila)
	{
		ltcmdsi.LTTTCommands_openWaveformForILA(ila);
	}

	static public void addProbesToWave(DebugProbeVector probeVec, HardwareIlaVector ilaobj)
	{
		ltcmdsi.LTTTCommands_addProbesToWaveform(probeVec.getCPtr(), ilaobj.getCPtr());
	}
	
	static public boolean haveCurrentWcfg()
	{
		return ltcmdsi.LTTTCommands_haveCurrentWcfg();
	}
	

	static public void removeProbes(String probeSetName, DebugProbeVector probeVec)
	{
		ltcmdsi.LTTTCommands_removeProbes(probeSetName, probeVec.getCPtr());
	}

	static public void setActiveProbeSet(String probeSetName)
	{
		ltcmdsi.LTTTCommands_setActiveProbeSet(probeSetName);
	}

	/**
	 * params is copied into a StringVector, and only that vector's handle crosses into the call.
	 */
	static public void configProbe(DebugProbe probe, ArrayList<String> params)
	{
		StringVector vec = new StringVector(params);
		ltcmdsi.LTTTCommands_configProbe(probe.getCPtr(), vec.getCPtr());
	}

	static public void createProbeSet(String name, DebugProbeVector probeVec)
	{
		ltcmdsi.LTTTCommands_createProbeSet(name, probeVec.getCPtr());
	}

	/**
	 * Issues one delete call per name, in list order.
	 */
	static public void deleteProbeSets(final ArrayList<String> probeSetNames)
	{
		for (String probeSetName: probeSetNames)
			ltcmdsi.LTTTCommands_deleteProbeSet(probeSetName);
	}

	static public void setProbeCustomName(DebugProbe probe, String customName)
	{
		ltcmdsi.LTTTCommands_setProbeCustomName(probe.getCPtr(), customName);
	}

	static public void setProbeDisplayType(DebugProbeVector probeVec, int displayType)
	{
		ltcmdsi.LTTTCommands_setProbeDisplayType(probeVec.getCPtr(), displayType);
	}

	static public void addProbeEnum(DebugProbe probe, String name, String val)
	{
		ltcmdsi.LTTTCommands_addProbeEnum(probe.getCPtr(), name, val);
	}

	/**
	 * Builds two parallel vectors in the same loop, so index i of the name vector always pairs
	 * with index i of the value vector. An empty list sends two empty vectors.
	 */
	static public void addProbeEnumDict(DebugProbe probe, ArrayList<ProbeEnum> values)
	{
		StringVector nameVec = new StringVector();
		StringVector valVec = new StringVector();
		for (ProbeEnum val : values)
		{
			nameVec.pushBack(val.getDisplayName());
			valVec.pushBack(val.getValueString());
		}

		ltcmdsi.LTTTCommands_addProbeEnumDict(probe.getCPtr(), nameVec.getCPtr(), valVec.getCPtr());
	}

	static public void removeProbeEnums(DebugProbe probe, StringVector names)
	{
		ltcmdsi.LTTTCommands_removeProbeEnums(probe.getCPtr(), names.getCPtr());
	}

	static public void setTargetFrequency(String frequency, String targetRelativeName)
	{
		ltcmdsi.LTTTCommands_setTargetFrequency(frequency, targetRelativeName);
	}

	static public void connectServer(String serverUrl)
	{
		ltcmdsi.LTTTCommands_connectServer(serverUrl);
	}

	/**
	 * A null params is replaced by an empty list so a vector handle is always passed. The server
	 * URL is reduced with HardwareServer.getShortUrl before the call, while serverName is passed
	 * unchanged.
	 */
	static public void openTarget(String serverName, String serverUrl, String targetRelativeName, ArrayList<String> params)
	{
		HardwareManager.setIgnoreObjectChanges(false);
		if(params == null)
			params = new ArrayList<String>();
		StringVector vec = new StringVector(params);
		ltcmdsi.LTTTCommands_openTarget(serverName, HardwareServer.getShortUrl(serverUrl), targetRelativeName, vec.getCPtr());
	}

	/**
	 * Switches only when the target differs by equals from the current one, which avoids a
	 * redundant switch command. HardwareManager.getCurrentTarget() must be non-null here because
	 * equals is called on it.
	 */
	static public void setAsCurrentTarget(HardwareTarget target)
	{
		if (!HardwareManager.getCurrentTarget().equals(target))
			ltcmdsi.LTTTCommands_setAsCurrentTarget(target.getName());
	}

	static public void refreshTarget(String handle)
	{
		HardwareManager.setIgnoreObjectChanges(false);
		ltcmdsi.LTTTCommands_refreshTarget(handle);
	}

	/**
	 * Follows the same order as closeHardware: changes are ignored first, then the SysMon rate is
	 * reset, then the target is closed.
	 */
	static public void closeTarget(String handle)
	{
		HardwareManager.setIgnoreObjectChanges(true);
		HardwareManager.resetSysMonRefreshRate();
		ltcmdsi.LTTTCommands_closeTarget(handle);
	}

	/**
	 * Delegates with isQuiet false, so no source-command bracket is opened.
	 */
	static public void closeServer(String handle)
	{
		closeServer(handle, false);
	}
	
	/**
	 * Sets the flag and resets the SysMon rate before either branch, so both quiet and non-quiet
	 * closes run under these settings.
	 */
	static public void closeServer(String handle, boolean isQuiet)
	{
		HardwareManager.setIgnoreObjectChanges(true);
		HardwareManager.resetSysMonRefreshRate();

		if (isQuiet)
		{
		    // In quiet mode the close is bracketed by startSourceCommand and finishSourceCommand.
		    // The finally block ensures the bracket is closed even when the close call throws.
		    CommandsProcessor.sharedInstance().startSourceCommand();
		    try 
		    {
		    	ltcmdsi.LTTTCommands_closeServer(handle, isQuiet);
		    }
		    finally 
		    {
		        CommandsProcessor.sharedInstance().finishSourceCommand();
		    }
		}
		else
			ltcmdsi.LTTTCommands_closeServer(handle, isQuiet);
	}

	/**
	 * Clears the ignore flag before the refresh, as reopenTarget and autoConnectTarget below also
	 * do.
	 */
	static public void refreshServer(String handle)
	{
		HardwareManager.setIgnoreObjectChanges(false);
		ltcmdsi.LTTTCommands_refreshServer(handle);
	}

	static public void reopenTarget(String handle)
	{
		HardwareManager.setIgnoreObjectChanges(false);
		ltcmdsi.LTTTCommands_reopenTarget(handle);
	}

	static public void autoConnectTarget()
	{
		HardwareManager.setIgnoreObjectChanges(false);
		ltcmdsi.LTTTCommands_autoConnectTarget();
	}

	static public void scanJtagChain(String handle)
	{
		ltcmdsi.LTTTCommands_scanJtagChain(handle);
	}

	/**
	 * A null device is sent as handle 0. The setters and actions from here through the
	 * configuration-memory and DPA methods follow this same pattern.
	 */
	static public void setProgrammingFile(HardwareDevice device, String bitFile)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();
		ltcmdsi.LTTTCommands_setProgrammingFile(cptr, bitFile);
	}

	static public void setProbesFile(HardwareDevice device, String probesFile)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();
		ltcmdsi.LTTTCommands_setProbesFile(cptr, probesFile);
	}
	
	/**
	 * Picks the device by its position in the get_hw_devices list, not by its handle. For index 2
	 * and file f.hwx the command is "set_property HWX.FILE {f.hwx} [lindex [get_hw_devices] 2]".
	 * device must be non-null.
	 */
	static public void setHwxFile(HardwareDevice device, String hwFile)
	{
		String cmd = "set_property HWX.FILE {" + hwFile + "} [lindex [get_hw_devices] " + device.getIndex() + "]";
		CommandsProcessor.sharedInstance().execTclCommand(cmd);
	}

	static public void setDefaultProbesProgramFiles()
	{
		ltcmdsi.LTTTCommands_setDefaultProbesProgramFiles();
	}

	/**
	 * This overload sends the bit file through ltcmdsi. The boolean-only overload below issues
	 * program_hw_devices as Tcl instead and uses whatever programming file is already set.
	 */
	static public void programFpga(HardwareDevice device, String bitFile, boolean enableEos)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();
		ltcmdsi.LTTTCommands_programFpga(cptr, bitFile, enableEos);
	}

	static public void verifyDevice(HardwareDevice device, String bitFile, String mskFile)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();
		ltcmdsi.LTTTCommands_verifyDevice(cptr, bitFile, mskFile);
	}
		
	/**
	 * When enableEos is false the -disable_eos_check option is added. When it is true an empty
	 * option leaves a harmless double space. For index 0 with enableEos false the command is
	 * "program_hw_devices -disable_eos_check [lindex [get_hw_devices] 0]".
	 */
	static public void programFpga(HardwareDevice device, boolean enableEos)
	{
		String opt = enableEos ? "" : "-disable_eos_check";
		String cmd = "program_hw_devices " + opt + " [lindex [get_hw_devices] " + device.getIndex() + "]";
		CommandsProcessor.sharedInstance().execTclCommand(cmd);
	}

	static public void setAsCurrentDevice(HardwareDevice device)
	{
		ltcmdsi.LTTTCommands_setAsCurrentDevice(device.getCPtr());
	}

	static public void refreshDevice(HardwareDevice device, boolean updateProbes)
	{
		ltcmdsi.LTTTCommands_refreshDevice(device.getCPtr(), updateProbes);
	}

	/**
	 * The target is made current first because the write command acts on the current target. STAPL
	 * targets use write_hw_stapl instead of write_hw_svf. The file name is brace-quoted.
	 */
	static public void exportSvf(HardwareTarget target, String file)
	{
		setAsCurrentTarget(target);

		String cmd = "write_hw_svf -force {" + file + "}";
		if (target.isStaplTarget())
			cmd = "write_hw_stapl -force {" + file + "}";
		CommandsProcessor.sharedInstance().execTclCommand(cmd);
	}

	/**
	 * A null ilas or args is replaced by an empty list, so both StringVector handles always exist
	 * when the run call is made.
	 */
	static public void runIla(ArrayList<String> ilas, boolean triggerNow, boolean compileOnly, final ArrayList<String> args)
	{
		ArrayList<String> argsList = args;
		if (argsList == null)
			argsList = new ArrayList<String>();

		if (ilas == null)
			ilas = new ArrayList<String>();

		StringVector argVec = new StringVector(argsList);
		StringVector ilaVec = new StringVector(ilas);
		ltcmdsi.LTTTCommands_runIla(ilaVec.getCPtr(), triggerNow, compileOnly, argVec.getCPtr());
	}

	/**
	 * Uses the same null-to-empty handling as runIla. timeoutMinutes and runTriggerNow are passed
	 * through unchanged.
	 */
	static public void stopUploadIla(ArrayList<String> ilas, int timeoutMinutes, final ArrayList<String> args, boolean runTriggerNow)
	{
		ArrayList<String> argsList = args;
		if (argsList == null)
			argsList = new ArrayList<String>();

		if (ilas == null)
			ilas = new ArrayList<String>();

		StringVector argVec = new StringVector(argsList);
		StringVector ilaVec = new StringVector(ilas);
		ltcmdsi.LTTTCommands_stopUploadIla(ilaVec.getCPtr(), timeoutMinutes, argVec.getCPtr(), runTriggerNow);
	}
	
	static public void configIla(HardwareIla ila, ArrayList<String> params)
	{
		StringVector vec = new StringVector(params);
		ltcmdsi.LTTTCommands_configIla(ila.getCPtr(), vec.getCPtr());
	}

	static public void configVio(HardwareVio vio, ArrayList<String> params)
	{
		StringVector vec = new StringVector(params);
		ltcmdsi.LTTTCommands_configVio(vio.getCPtr(), vec.getCPtr());
	}

	/**
	 * A null list is a no-op. Each pair is sent as (first, second) in list order, one call per
	 * device.
	 */
	static public void setDeviceIRLengths(ArrayList<Pair<String, String>> deviceParams)
	{
		if (deviceParams == null)
			return;

		for (Pair<String, String> pair : deviceParams)
			ltcmdsi.LTTTCommands_setDeviceIRLength(pair.getFirst(), pair.getSecond());
	}

	static public void refreshDevices()
	{
		HardwareManager.setIgnoreObjectChanges(false);

		// Saves the current device before the loop because each setAsCurrentDevice call inside the
		// loop replaces it.
		HardwareDevice currentDevice = HardwareManager.getCurrentDevice();
		HardwareDevice firstProgrammableDevice = null;
		HardwareTarget target = HardwareManager.getCurrentTarget();
		if (target != null)
		{
			HardwareDeviceIter deviceIter = target.createDeviceIter();
			if (deviceIter != null)
			{
				while (deviceIter.hasNext())
				{
					HardwareDevice device = deviceIter.next();
					// Only devices that support hardware debug are made current and refreshed.
					// Probes are updated only when the device's probes file exists.
					if (device.isHwDebugSupported())
					{
						if (firstProgrammableDevice == null)
							firstProgrammableDevice = device;

						setAsCurrentDevice(device);
						refreshDevice(device, device.isProbesFileExists());
					}
				}

				// With no device current beforehand, the first debug-capable device in iteration
				// order becomes the one to restore.
				if (currentDevice == null)
					currentDevice = firstProgrammableDevice;

				// The switch back happens only when it differs from the current device. For
				// example, with A (debug), B (no debug) and C (debug) and nothing current at the
				// start, A and C are refreshed, C is current after the loop, and A is then made
				// current again.
				if ((currentDevice != null) && !currentDevice.equals(HardwareManager.getCurrentDevice()))
					setAsCurrentDevice(currentDevice);
			}
		}
	}

	static public void deleteLinks(HardwareSioLinkVector linkVec)
	{
		ltcmdsi.LTTTCommands_removeLinks(linkVec.getCPtr());
	}

	static public void deleteScans(HardwareSioScanVector scanVec)
	{
		ltcmdsi.LTTTCommands_removeScans(scanVec.getCPtr());
	}

	static public void deleteSweeps(HardwareSioSweepVector sweepVec)
	{
		ltcmdsi.LTTTCommands_removeSweeps(sweepVec.getCPtr());
	}

	/**
	 * Target names are joined with spaces and trimmed, and the list is wrapped in braces when
	 * there is more than one. Targets t1 and t2 give "delete_hw_target [get_hw_target {t1 t2}]",
	 * and t1 alone gives "delete_hw_target [get_hw_target t1]". An empty collection gives
	 * "delete_hw_target [get_hw_target]".
	 */
	static public void deleteHardwareTargets(Collection<HardwareTarget> targets)
	{
		String cmd = "delete_hw_target [get_hw_target ";
		if(targets.size() > 1)
		{
			cmd += "{";
		}
		for (HardwareTarget target : targets)
		{
			cmd += target.getName();
			cmd += " ";
		}
		cmd = cmd.trim();
		if(targets.size() > 1)
			cmd += "}";
		cmd += "]";

		CommandsProcessor.sharedInstance().execTclCommand(cmd);
	}

	static public void deleteLinkGroups(HardwareSioLinkGroupVector groupVec)
	{
		ltcmdsi.LTTTCommands_removeLinkGroups(groupVec.getCPtr());
	}

	static public void createLinks(StringVector descriptionVec, HardwareSioTxVector txVec, HardwareSioRxVector rxVec, BooleanVector loopbackVec, boolean createGroup, String groupDescription)
	{
		ltcmdsi.LTTTCommands_createLinks(descriptionVec.getCPtr(), txVec.getCPtr(), rxVec.getCPtr(), loopbackVec.getCPtr(), createGroup, groupDescription);
	}

	static public void autoDetectLinks()
	{
		ltcmdsi.LTTTCommands_autoDetectLinks();
	}

	static public void applyLinkSettings(HardwareSioScan scan)
	{
		ltcmdsi.LTTTCommands_applyLinkSettings(scan.getCPtr());
	}

	static public void createLinkGroup(String description, HardwareSioLinkVector linkVec)
	{
		ltcmdsi.LTTTCommands_createLinkGroup(description, linkVec.getCPtr());
	}

	static public void commitProperties(HardwareIbertVector ibertVec, HardwareSioGtVector gtVec, HardwareSioGtCommonVector gtCommonVec, HardwareSioTxVector txVec, HardwareSioRxVector rxVec, HardwareSioPllVector pllVec, HardwareSioLinkVector linkVec, HardwareSioLinkGroupVector linkGroupVec)
	{
		ltcmdsi.LTTTCommands_commitSioObjects(ibertVec.getCPtr(), gtVec.getCPtr(), gtCommonVec.getCPtr(), txVec.getCPtr(), rxVec.getCPtr(), pllVec.getCPtr(), linkVec.getCPtr(), linkGroupVec.getCPtr());
	}

	static public void refreshObjects(HardwareIbertVector ibertVec, HardwareSioGtVector gtVec, HardwareSioGtCommonVector gtCommonVec, HardwareSioTxVector txVec, HardwareSioRxVector rxVec, HardwareSioPllVector pllVec, HardwareSioLinkVector linkVec, HardwareSioLinkGroupVector linkGroupVec)
	{
		ltcmdsi.LTTTCommands_refreshSioObjects(ibertVec.getCPtr(), gtVec.getCPtr(), gtCommonVec.getCPtr(), txVec.getCPtr(), rxVec.getCPtr(), pllVec.getCPtr(), linkVec.getCPtr(), linkGroupVec.getCPtr());
	}

	static public void refreshLinks(HardwareSioLinkVector linkVec)
	{
		ltcmdsi.LTTTCommands_refreshLinks(linkVec.getCPtr());
	}

	static public void refreshGts(HardwareSioGtVector gtVec, HardwareSioGtCommonVector commonVec, boolean statusOnly)
	{
		ltcmdsi.LTTTCommands_refreshGTs(gtVec.getCPtr(), commonVec.getCPtr(), statusOnly);
	}

	static public void resetLinkProperty(HardwareSioLink link, String propName)
	{
		ltcmdsi.LTTTCommands_resetLinkProperty(link.getCPtr(), propName);
	}

	static public void resetLinkGroupProperty(HardwareSioLinkGroup group, String propName)
	{
		ltcmdsi.LTTTCommands_resetLinkGroupProperty(group.getCPtr(), propName);
	}

	static public void setLinkProperty(HardwareSioLink link, String propName, String propVal)
	{
		ltcmdsi.LTTTCommands_setLinkProperty(link.getCPtr(), propName, propVal);
	}

	static public void setLinkGroupProperty(HardwareSioLinkGroup group, String propName, String propVal)
	{
		ltcmdsi.LTTTCommands_setLinkGroupProperty(group.getCPtr(), propName, propVal);
	}

	static public void setIBERTProperty(HardwareIbert ibert, String propName, String propVal)
	{
		ltcmdsi.LTTTCommands_setIBERTProperty(ibert.getCPtr(), propName, propVal);
	}

	static public void resetSioGtProperty(HardwareSioGt gt, String propName)
	{
		ltcmdsi.LTTTCommands_resetSioGtProperty(gt.getCPtr(), propName);
	}

	static public void setSioGtCommonProperty(HardwareSioGtCommon common, String propName)
	{
		ltcmdsi.LTTTCommands_resetSioGtCommonProperty(common.getCPtr(), propName);
	}

	/**
	 * Any setting equal, ignoring case, to HardwareSioScan's default is sent as an empty string.
	 * Vertical increment and range are emptied whenever scanType is 0, whatever their value. All
	 * string arguments must be non-null because equalsIgnoreCase is called on them. The third
	 * argument is fixed to false and the last one to an empty string.
	 */
	static public void createScan(int scanType, boolean runScan, HardwareSioLink link, String description, String horzIncrement, String horzRange, String vertIncrement, String vertRange, boolean isDwellBer, String dwellBer, int dwellTime)
	{
		if(horzIncrement.equalsIgnoreCase(HardwareSioScan.getHorzIncrementDefault()))
			horzIncrement="";

		if(horzRange.equalsIgnoreCase(HardwareSioScan.getHorzRangeDefault()))
			horzRange="";

		if(vertIncrement.equalsIgnoreCase(HardwareSioScan.getVertIncrementDefault()) || (scanType == 0))
			vertIncrement="";

		if(vertRange.equalsIgnoreCase(HardwareSioScan.getVertRangeDefault()) || (scanType == 0))
			vertRange="";

		if(dwellBer.equalsIgnoreCase(HardwareSioScan.getDwellBerDefault()))
			dwellBer="";

		ltcmdsi.LTTTCommands_createScan(scanType, runScan, false, link.getCPtr(), description, horzIncrement, horzRange, vertIncrement, vertRange, isDwellBer, dwellBer, dwellTime, "");
	}

	/**
	 * Applies the same default-to-empty rules as createScan, including clearing the vertical
	 * values when scanType is 0. The iteration settings are then copied into a StringVector whose
	 * handle is passed.
	 */
	static public void createSweep(int scanType, boolean runScan, HardwareSioLink link, String description, String horzIncrement, String horzRange, String vertIncrement, String vertRange, boolean isDwellBer, String dwellBer, int dwellTime, ArrayList<String> iterationSettings, boolean isResetRX)
	{
		if(horzIncrement.equalsIgnoreCase(HardwareSioScan.getHorzIncrementDefault()))
			horzIncrement="";

		if(horzRange.equalsIgnoreCase(HardwareSioScan.getHorzRangeDefault()))
			horzRange="";

		if(vertIncrement.equalsIgnoreCase(HardwareSioScan.getVertIncrementDefault()) || (scanType == 0))
			vertIncrement="";

		if(vertRange.equalsIgnoreCase(HardwareSioScan.getVertRangeDefault()) || (scanType == 0))
			vertRange="";

		if(dwellBer.equalsIgnoreCase(HardwareSioScan.getDwellBerDefault()))
			dwellBer="";

		StringVector iterationVec = new StringVector(iterationSettings);
		ltcmdsi.LTTTCommands_createSweep(scanType, runScan, link.getCPtr(), description, horzIncrement, horzRange, vertIncrement, vertRange, isDwellBer, dwellBer, dwellTime, iterationVec.getCPtr(), isResetRX);
	}

	static public void runScan(HardwareSioScan scan)
	{
		ltcmdsi.LTTTCommands_runScan(scan.getCPtr());
	}

	static public void runSweep(HardwareSioSweep sweep)
	{
		ltcmdsi.LTTTCommands_runSweep(sweep.getCPtr());
	}

	static public void writeScan(HardwareSioScan scan, String fileName)
	{
		ltcmdsi.LTTTCommands_writeScan(scan.getCPtr(), fileName);
	}

	static public void readScan(String fileName)
	{
		ltcmdsi.LTTTCommands_readScan(fileName);
	}

	static public void displayScan(HardwareSioScan scan, boolean doTcl)
	{
		ltcmdsi.LTTTCommands_displayScan(scan.getCPtr(), doTcl);
	}

	static public void stopScans(HardwareSioScanVector scanVec)
	{
		ltcmdsi.LTTTCommands_stopScans(scanVec.getCPtr());
	}

	static public void stopSweeps(HardwareSioSweepVector sweepVec)
	{
		ltcmdsi.LTTTCommands_stopSweeps(sweepVec.getCPtr());
	}

	static public boolean isCaptiveGTGroup(HardwareSioGtGroup gtGroup)
	{
		return ltcmdsi.LTTTCommands_isCaptiveGTGroup(gtGroup.getCPtr());
	}

	static public boolean isQuadDecoupled(HardwareSioGtGroup gtGroup)
	{
		return ltcmdsi.LTTTCommands_isCaptiveGTGroupDecoupled(gtGroup.getCPtr());
	}

	static public void decoupleCaptiveGTGroup(HardwareSioGtGroup gtGroup)
	{
		ltcmdsi.LTTTCommands_decoupleCaptiveGTGroup(gtGroup.getCPtr());
	}

	/**
	 * Wraps the handle returned by the rate query in a StringVector and converts it to a List for
	 * the caller.
	 */
	static public List<String> getCaptiveGTGroupGenRates(HardwareSioGtGroup gtGroup)
	{
		StringVector vec = new StringVector(ltcmdsi.LTTTCommands_getCaptiveGTGroupGenRates(gtGroup.getCPtr()));
		return vec.toList();
	}

	static public StringVector setCaptiveGTGroupRate(HardwareSioGtGroup gtGroup, String genRate)
	{
		StringVector vec = new StringVector();
		ltcmdsi.LTTTCommands_setCaptiveGTGroupRate(gtGroup.getCPtr(), genRate);
		return vec;
	}

	static public void refreshVioInputs(HardwareVioVector vioVec)
	{
		ltcmdsi.LTTTCommands_refreshInputs(vioVec.getCPtr());
	}

	static public void refreshVioBoth(HardwareVioVector vioVec)
	{
		ltcmdsi.LTTTCommands_refreshBothInputsOutputs(vioVec.getCPtr());
	}

	static public void commitVioOutputs(HardwareVioVector vioVec, DebugProbeVector probeVec)
	{
		ltcmdsi.LTTTCommands_commitOutputs(vioVec.getCPtr(), probeVec.getCPtr());
	}

	static public void resetVioActivity(HardwareVioVector vioVec)
	{
		ltcmdsi.LTTTCommands_resetActivity(vioVec.getCPtr());
	}

	static public void resetVioOutputs(HardwareVioVector vioVec)
	{
		ltcmdsi.LTTTCommands_resetOutputs(vioVec.getCPtr());
	}

	static public void setVIOOutputValue(DebugProbe probe, String sValue)
	{

		ltcmdsi.LTTTCommands_setVIOOutputValue(probe.getCPtr(), sValue);
	}

	static public void setNCommitVIOOutputValue(DebugProbe probe, String sValue)
	{

		ltcmdsi.LTTTCommands_setNCommitVIOOutputValue(probe.getCPtr(), sValue);
	}

	static public void setVioInputsValueRadix(DebugProbe probe, String sRadix)
	{

		ltcmdsi.LTTTCommands_setVIOInputValueRadix(probe.getCPtr(), sRadix);
	}

	static public void setVioOutputsValueRadix(DebugProbe probe, String sRadix)
	{

		ltcmdsi.LTTTCommands_setVIOOutputValueRadix(probe.getCPtr(), sRadix);
	}

	static public void setVioActivityPersistence(DebugProbe probe, String sAP)
	{

		ltcmdsi.LTTTCommands_setActivityPersistence(probe.getCPtr(), sAP);
	}


	static public void createConfigMem(HardwareDevice device, String memDevice)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_createCfgMem(cptr, memDevice);
	}

	static public void deleteConfigMem(HardwareDevice device)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_deleteCfgMem(cptr);
	}

	/**
	 * Issues one delete per entry using each entry's device handle. Each entry's
	 * getHardwareDevice() must be non-null, unlike the single-device form above, which sends 0 for
	 * null.
	 */
	static public void deleteConfgMem(ArrayList<HardwareCfgMem> arr)
	{
		for(HardwareCfgMem mem : arr)
			ltcmdsi.LTTTCommands_deleteCfgMem(mem.getHardwareDevice().getCPtr());
	}

	static public void setCfgMemProgrammingFile(HardwareDevice device, String prgFile, int idx)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setCfgMemFile(cptr, prgFile, idx);
	}

	static public void setCfgMemPart(HardwareDevice device, HardwareCfgMemPart part)
	{
		long devicePtr = 0, partPtr = 0;
		if (device != null)
			devicePtr = device.getCPtr();

		if(part != null)
			partPtr = part.getCPtr();

		ltcmdsi.LTTTCommands_setCfgMemPart(devicePtr, partPtr);
	}

	/**
	 * Does nothing when prgFiles is null or empty, so no call is made with an empty list. numFiles
	 * is passed as given and is not derived from the list size.
	 */
	static public void setCfgMemProgrammingFiles(HardwareDevice device, int numFiles, final ArrayList<String> prgFiles)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		if((prgFiles != null) && (prgFiles.size() > 0))
		{
			StringVector sv = new StringVector(prgFiles);
			ltcmdsi.LTTTCommands_setCfgMemFiles(cptr, numFiles, sv.getCPtr());
		}
	}

	static public void setZynqFsblFile(HardwareDevice device, String elfFile)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setZynqFsblFile(cptr, elfFile);
	}
	
	static public void setProgramPrmFile(HardwareDevice device, String prmFile)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setCfgMemPrmFile(cptr, prmFile);
	}
	
	/**
	 * Uses the same guard as setCfgMemProgrammingFiles: a null or empty prmFiles list makes the
	 * method a no-op.
	 */
	static public void setProgramPrmFiles(HardwareDevice device, int numFiles, final ArrayList<String> prmFiles)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		if((prmFiles != null) && (prmFiles.size() > 0))
		{
			StringVector sv = new StringVector(prmFiles);
			ltcmdsi.LTTTCommands_setCfgMemPrmFiles(cptr, numFiles, sv.getCPtr());
		}
	}
	
	static public void setCfgMemMode(HardwareDevice device, boolean bFull)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setCfgMemMode(cptr, bFull);
	}

	static public void setCfgMemProgramOptions(HardwareDevice device, boolean bBlankCheck, boolean bErase, boolean bProgCfg, boolean bVerify, boolean bChecksum)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setCfgMemProgramOptions(cptr, bBlankCheck, bErase, bProgCfg, bVerify, bChecksum);
	}

	static public void setCfgMemRsPins(HardwareDevice device, String rsPins)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setCfgMemRsPins(cptr, rsPins);
	}
	
	static public void setBinOffset(HardwareDevice device, String offset)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setBinOffset(cptr, offset);
	}

	/**
	 * The varargs array becomes a StringVector. Calling with no offsets sends an empty vector
	 * rather than skipping the call.
	 */
	static public void setMultiImageBinOffsets(HardwareDevice device, String... offsets)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		StringVector sv = new StringVector(offsets);
		ltcmdsi.LTTTCommands_setMultiImageBinOffsets(cptr, sv.getCPtr());
	}

	static public void setMultiImageFiles(HardwareDevice device, final List<String> imageFiles)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		StringVector sv = new StringVector(imageFiles);
		ltcmdsi.LTTTCommands_setMultiImageFiles(cptr, sv.getCPtr());
	}

	static public void enableMultiImage(HardwareDevice device, boolean enable)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_enableMultiImage(cptr, enable);
	}

	static public void setIOTerminationOption(HardwareDevice device, String ioTermState)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setIOTerminationChoice(cptr, ioTermState);
	}

	static public void setEmmcClockFreq(HardwareDevice device, String freq)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setEmmcClockFreq(cptr, freq);
	}

	static public void setEmmcPartitionSize(HardwareDevice device, String partition_size)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setEmmcPartitionSize(cptr, partition_size);
	}

	static public void setEmmcPartitionType(HardwareDevice device, String partitionType)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setEmmcPartitionType(cptr, partitionType);
	}

	static public void readbackCfgmem(HardwareDevice device, String readbackFilename, boolean isForce, boolean isAllAddr, String offsetAddr, String datacount, String fileFormat)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_readbackCfgMem(cptr, readbackFilename, isForce, isAllAddr, offsetAddr, datacount, fileFormat);
	}

	static public void programConfigMem(HardwareDevice device)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_programCfgMem(cptr);
	}

	static public void bootFrCfgmem(HardwareDevice device, boolean bCheckDone)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_bootFrCfgMem(cptr, bCheckDone);
	}

	static public void programBBR(HardwareDevice device, boolean hasObj, String nkyFile)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_programBBR(cptr, hasObj, nkyFile);
	}

	/**
	 * Every eFuse argument is passed through unchanged, and only the device handle is derived, as
	 * 0 when device is null.
	 */
	static public void programEFuse(HardwareDevice device, boolean hasObj, String nkyFile, String userBits, String userBits128, String controlBits, String securityBits, boolean disableProgramKeys, boolean disableProgramRSA, String efuseExportFile, boolean forceEfuseExport, boolean onlyExportEfuse)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_programEFuse(cptr, hasObj, nkyFile, userBits, userBits128, controlBits, securityBits, disableProgramKeys, disableProgramRSA, efuseExportFile, forceEfuseExport, onlyExportEfuse);
	}

	static public void createSvfFile(HardwareDevice device, boolean isOverwrite, boolean isAppend, String svfFile)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_createSvfFile(cptr, isOverwrite, isAppend, svfFile);
	}

	static public void clearBBRkey(HardwareDevice device)
	{
		long cptr = 0;
		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_clearBBRkey(cptr);
	}

	static public void setDpaProtect(HardwareDevice device, boolean b)
	{
		long cptr = 0;

		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setDpaProtect(cptr, b);
	}

	static public void setDpaCount(HardwareDevice device, int count)
	{
		long cptr = 0;

		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setDpaCount(cptr, count);
	}

	static public void setDpaMode(HardwareDevice device, String mode)
	{
		long cptr = 0;

		if (device != null)
			cptr = device.getCPtr();

		ltcmdsi.LTTTCommands_setDpaMode(cptr, mode);
	}

	/**
	 * Saves the hardware session with a fixed 0L argument.
	 */
	static public void saveHWSession()
	{
		ltcmdsi.LTTTHWSessionUtil_saveHWSession(0L);
	}

	// SYSMON related
	public static void setSysMonRefreshRate(HardwareSysMon sysmon, String rate)
	{
		if (sysmon != null)
		{
			long cptr = 0L;
			cptr = sysmon.getCPtr();
			ltcmdsi.LTTTCommands_setSysMonRefreshRate(cptr, rate);
		}
	}

	public static void refreshSysMon(HardwareSysMon sysmon)
	{
		if (sysmon != null)
		{
			long cptr = 0L;
			cptr = sysmon.getCPtr();
			ltcmdsi.LTTTCommands_refreshSysMon(cptr);
		}
	}

	public static void commitSysMon(HardwareSysMon sysmon)
	{
		if (sysmon != null)
		{
			long cptr = 0L;
			cptr = sysmon.getCPtr();
			ltcmdsi.LTTTCommands_commitSysMon(cptr);
		}
	}

	// Migcalibration 
	public static void autoRefreshMig(boolean bStart)
	{
		ltcmdsi.LTTTCommands_autoRefreshMig(bStart);
	}

	/**
	 * mig must be non-null because its handle is read with no guard. The one-argument overload
	 * applies to all MIG cores through a separate call.
	 */
	public static void autoRefreshMig(boolean bStart, HardwareMig mig)
	{
		ltcmdsi.LTTTCommands_autoRefreshSpecificMig(bStart, mig.getCPtr());
	}

	// DDRMC 
	public static void refreshDdrMc(HardwareDdrMc ddrMc)
	{
		if (ddrMc != null)
		{
			long cptr = 0L;
			cptr = ddrMc.getCPtr();
			ltcmdsi.LTTTCommands_refreshDDRMC(cptr);
		}
	}

	public static void refreshSoftMc(HardwareSoftMc softMc)
	{
		if (softMc != null)
		{
			long cptr = 0L;
			cptr = softMc.getCPtr();
			ltcmdsi.LTTTCommands_refreshSoftMC(cptr);
		}
	}

	public static void refreshPcie(HardwarePCIe core)
	{
		if (core != null)
		{
			long cptr = 0L;
			cptr = core.getCPtr();
			ltcmdsi.LTTTCommands_refreshPcie(cptr);
		}
	}

	public static void resetPcie(HardwarePCIe core)
	{
		if (core != null)
		{
			long cptr = 0L;
			cptr = core.getCPtr();
			ltcmdsi.LTTTCommands_resetPcie(cptr);
		}
	}

	//#################################
	// Live Mode	
	//#################################
	public static void disconnectHWServer(long serverHandle)
	{
		ltrtdatai.disconnectHWServer(serverHandle);
	}

	public static void closeHWTarget(long targetHandle)
	{
		ltrtdatai.closeHWTarget(targetHandle);
	}

	/**
	 * Normalizes the part name so that it starts with "xc" before creating the device. "xc7a35t"
	 * is kept, "xa7a35t" has its first two characters replaced to give "xc7a35t", and "7a35t" is
	 * prefixed to give "xc7a35t".
	 */
	public static void createSvfDevice(HardwareTarget svfTarget, DeviceInfo info)
	{
		String deviceName = info.getDeviceName();

		if(deviceName.startsWith("x"))
		{
			if(!deviceName.startsWith("xc"))
				deviceName = "xc" + deviceName.substring(2);
		}
		else
			deviceName = "xc" + deviceName;
			
		createSvfDevice(svfTarget, deviceName);
	}


	/**
	 * Makes svfTarget current first because the create_hw_device command here names no target. For
	 * "xc7a35t" the command is "create_hw_device -part xc7a35t".
	 */
	public static void createSvfDevice(HardwareTarget svfTarget, String deviceName)
	{
		setAsCurrentTarget(svfTarget);

		String cmd = "create_hw_device -part " + deviceName;
		CommandsProcessor.sharedInstance().execTclCommand(cmd);
	}

	/**
	 * Each optional flag is added only when its string is non-empty, and -part is always appended
	 * last. With id "0x1234", irlength "6", an empty mask and name "xc7a35t" the command is
	 * "create_hw_device -idcode 0x1234 -irlength 6 -part xc7a35t". None of the strings may be null
	 * because length() is called on them.
	 */
	public static void createSvfDevice(HardwareTarget svfTarget, String name, String id, String irlength, String mask)
	{
		setAsCurrentTarget(svfTarget);

		String cmd = "create_hw_device";
		if(id.length() > 0)
			cmd += " -idcode " + id;

		if(irlength.length() > 0)
			cmd += " -irlength " + irlength;

		if(mask.length() > 0)
			cmd += " -mask " + mask;

		cmd += " -part " + name;

		CommandsProcessor.sharedInstance().execTclCommand(cmd);
	}

	/**
	 * Passes the URL string unchanged, with no shortening as openTarget applies.
	 */
	public static void updateSmartLynq(String m_hardwareServerUrl)
	{
		ltcmdsi.LTTTCommands_updateSmartLynq(m_hardwareServerUrl);
	}

	public static void enableAuxChannels(HardwareSysMon sysMon)
	{
		if (sysMon != null)
		{
			long cptr = 0;
			cptr = sysMon.getCPtr();
			ltcmdsi.LTTTCommands_enableAuxChannels(cptr);
		}	
	}

	public static void refreshHbm(HardwareHbm hbm)
	{
		if (hbm != null)
		{
			long cptr = 0L;
			cptr = hbm.getCPtr();
			ltcmdsi.LTTTCommands_refreshHbm(cptr);
		}
	}

	public static void refreshHbmMc(HardwareHbmMc hbmMc)
	{
		if (hbmMc != null)
		{
			long cptr = 0L;
			cptr = hbmMc.getCPtr();
			ltcmdsi.LTTTCommands_refreshHbmMc(cptr);
		}
	}

	public static void startHbmAmon(HardwareHbm hbm)
	{
		if (hbm != null)
		{
			long cptr = 0L;
			cptr = hbm.getCPtr();
			ltcmdsi.LTTTCommands_startHbmAmon(cptr);
		}
	}

	public static void stopHbmAmon(HardwareHbm hbm)
	{
		if (hbm != null)
		{
			long cptr = 0L;
			cptr = hbm.getCPtr();
			ltcmdsi.LTTTCommands_stopHbmAmon(cptr);
		}
	}

	public static void pauseHbmAmon(HardwareHbm hbm)
	{
		if (hbm != null)
		{
			long cptr = 0L;
			cptr = hbm.getCPtr();
			ltcmdsi.LTTTCommands_pauseHbmAmon(cptr);
		}
	}

	public static void resumeHbmAmon(HardwareHbm hbm)
	{
		if (hbm != null)
		{
			long cptr = 0L;
			cptr = hbm.getCPtr();
			ltcmdsi.LTTTCommands_resumeHbmAmon(cptr);
		}
	}

	/**
	 * The MC and PC indices are passed unchanged, with no range check here.
	 */
	public static void addHbmChannelSelector(HardwareHbm hbm, int idxMC, int idxPC)
	{
		if (hbm != null)
		{
			long cptr = 0L;
			cptr = hbm.getCPtr();
			ltcmdsi.LTTTCommands_addHbmChannelSelector(cptr, idxMC, idxPC);
		}
	}

	public static void removeHbmChannelSelector(HardwareHbm hbm, int idxMC, int idxPC)
	{
		if (hbm != null)
		{
			long cptr = 0L;
			cptr = hbm.getCPtr();
			ltcmdsi.LTTTCommands_removeHbmChannelSelector(cptr, idxMC, idxPC);
		}
	}

	/**
	 * Wraps the no-argument refreshDevices in a long task shown by a ProgressDialog. The callback
	 * is not run here but from the task's endTask.
	 */
	public static void refreshDevices(Runnable after)
	{
		RefreshDevicesTask task = new RefreshDevicesTask(after);

		ProgressDialog dialog = new ProgressDialog(task);
		dialog.startLongTask();
	}

	/**
	 * Long task whose work is the device refresh walk and whose completion hook runs an optional
	 * caller callback.
	 */
	private static class RefreshDevicesTask extends MsgLongTask
	{
		/**
		 * Callback run once the task ends, and may be null.
		 */
		private Runnable m_after;

		public RefreshDevicesTask(Runnable after)
		{
			m_after = after;
		}

		@Override
		public void runTask() throws CommandFailedException
		{
			LabtoolsCommands.refreshDevices();
		}

		@Override
		public String getTaskTitle()
		{
			return "Refresh Device";
		}

		@Override
		public String getTaskInitialMessage()
		{
			return "Refreshing Device...";
		}

		/**
		 * Runs the base endTask first and then the callback, whatever the state value is.
		 */
		@Override
		public void endTask(int state)
		{
			super.endTask(state);

			if (m_after != null)
				m_after.run();
		}
	}
}
