/*
 * Static helpers for the RTL kernel wizard flow. They build Tcl scripts that create or reopen a
 * kernel project and start the wizard in a batch run. They finish the wizard's generated IP and
 * find kernel .xci and .xpr files by the "/vivado_rtl_kernel/" path marker. They copy the exported
 * .xo and host example into the matching "/src/vitis_rtl_kernel/" folder, and wrap containersi
 * queries on .xo files. The class keeps no state: every method works from its arguments, the path
 * constants and the file system, and the lookup methods feed generateRecustomizeRTLKernelCommand.
 */
package ui.utils.vitiside.rtlkernel;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.containers.containersi;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;

public class HRTLKernelUtils {
	
	/**
	 * The marker constants carry leading and trailing slashes so contains() and lastIndexOf()
	 * match a whole path segment; "/w/vivado_rtl_kernel_old/x" does not contain
	 * "/vivado_rtl_kernel/".
	 */
	public static final String VITIS_RTL_KERNEL_ROOT_DIRECTORY_NAME = "/vitis_rtl_kernel/";
	public static final String VITIS_RTL_KERNEL_PROJECT_NAME = "vitis_rtl_kernel";
	public static final String VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME = "/vivado_rtl_kernel/";
	/**
	 * Base name of the top project that createCustomizeRTLKernelTclTempFile creates, and the .xpr
	 * name that getRTLKernelTopXprFile looks for.
	 */
	public static final String VIVADO_RTL_KERNEL_PROJECT_NAME = "vivado_rtl_kernel";
	public static final String VITIS_EXPORTS_ROOT_DIRECTORY_NAME = "/exports/";
	
	public static final String RTL_KERNEL_WIZARD_ONLINE_DOCS_URL = "https://www.xilinx.com/html_docs/xilinx2019_1/sdaccel_doc/creating-rtl-kernels-qnk1504034323350.html";
	/**
	 * Printed to the console by processEndTask only after the export copy has not failed.
	 */
	public static final String RTL_KERNEL_GENERATED_MESSAGE = "*** RTL Kernel has been generated successfully.";
	protected static final String DIALOG_TITLE = "Generate RTL Kernel";
	protected static final String PROGRESS_DIALOG_TITLE = "Generating RTL Kernel";

	/**
	 * Drops a trailing "_ex" so the example project and its kernel share one folder name:
	 * "vadd_ex" has length 7, substring(0, 4) gives "vadd", and "vadd" is returned unchanged.
	 */
	public static String getKernelFolderName(Project rtlKernelProject) {
		String projectName = rtlKernelProject.getName();
		return projectName.endsWith("_ex") ? projectName.substring(0, projectName.length() - 3) : projectName;
	}

	/**
	 * Maps a project under the kernel root to its destination folder, or returns null when the
	 * marker is absent. For "/w/vivado_rtl_kernel/vadd_ex" the marker becomes
	 * "/src/vitis_rtl_kernel/", giving "/w/src/vitis_rtl_kernel/vadd_ex". Its parent plus "/vadd"
	 * yields "/w/src/vitis_rtl_kernel/vadd".
	 */
	public static String getSDXKernelFolderPath(Project rtlKernelProject) {
		String vivadoKernelProjectDir = rtlKernelProject.getDirectoryName();
		if (!vivadoKernelProjectDir.contains(VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME))
			return null;
		
		String kernelFolderName = getKernelFolderName(rtlKernelProject);
		String vitisKernelFolderPath = Strings.substituteString(vivadoKernelProjectDir, VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME, "/src" + VITIS_RTL_KERNEL_ROOT_DIRECTORY_NAME);
		return HFileUtils.getParentPath(vitisKernelFolderPath) + "/" + kernelFolderName;
	}

	/**
	 * Returns false only when the exported .xo cannot be read, after showing an error dialog.
	 * Projects outside the kernel root, and those with no valid destination, return true with
	 * nothing copied. Copy exceptions are printed and still give true.
	 */
	public static boolean copyRTLKernelToSDXProject(Component parent, Project rtlKernelProject) {
		String vivadoKernelProjectDir = rtlKernelProject.getDirectoryName();
		if (!vivadoKernelProjectDir.contains(VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME))
			return true;
		
		String kernelFolderName = getKernelFolderName(rtlKernelProject);
		String vitisKernelFolderPath = getSDXKernelFolderPath(rtlKernelProject);
		if (!Strings.isValid(vitisKernelFolderPath))
			return true;
	    
	    // Source is "<project>/exports/<kernel>.xo" and target is "<destination>/<kernel>.xo"; the
	    // .xo extension is added through addExtension.
	    String kernelFromPath = HFileUtils.addExtension(vivadoKernelProjectDir + VITIS_EXPORTS_ROOT_DIRECTORY_NAME + kernelFolderName, "xo");
	    String kernelToPath = HFileUtils.addExtension(vitisKernelFolderPath + "/" + kernelFolderName, "xo");
	    if (!new File(kernelFromPath).canRead()) {
	    	HOptionPane.showMessageDialog(parent, "Cannot read '" + kernelFromPath + "'.", DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
	    	return false;
	    }
	    
	    String srcFromPath = vivadoKernelProjectDir + VITIS_EXPORTS_ROOT_DIRECTORY_NAME + "src/host_example.cpp";
	    String srcToPath = vitisKernelFolderPath + "/host_example.cpp";
	    // The old host_example.cpp is read before the destination folder is deleted, because the
	    // delete would erase it and the user's "No" answer below could not restore it.
	    String prevSrcContent =	HFileUtils.readFileToStringIgnoreException(srcToPath);
	    
	    // The destination is wiped and recreated, so any other files in it are removed each time;
	    // delete and mkdir failures are ignored and surface later as copy exceptions.
	    try {
	    	HFileUtils.deleteDir(new File(vitisKernelFolderPath));
	    }
	    catch(Exception ignore) {}
        try {
        	HFileUtils.makeDirectories(new File(vitisKernelFolderPath));
        }
        catch(Exception ignore) {}
	    
	    try {
	    	HFileUtils.copyFile(new File(kernelFromPath), new File(kernelToPath));
	    	
	    	// With no usable earlier content, such as when no file existed, the example source is
	    	// copied without asking.
	    	if (!Strings.isValid(prevSrcContent)) {
		    	HFileUtils.copyFile(new File(srcFromPath), new File(srcToPath));
	    	}
	    	else { // NOTE: host_example.cpp already exists
	    		String msg = "'" + srcToPath + "' already exists.\n\nOK to overwrite?";
	    		int reply = HOptionPane.showConfirmDialog(parent, msg, DIALOG_TITLE, JOptionPane.YES_NO_OPTION);
                if (reply == JOptionPane.YES_OPTION) {
                	HFileUtils.copyFile(new File(srcFromPath), new File(srcToPath));
                }
                else { // NOTE: retain old existing source file.
                	// The content saved before the wipe is written back, so the user's edited host
                	// file survives even though its folder was recreated.
                	HFileUtils.writeStringToFile(prevSrcContent, new File(srcToPath));
                }
	    	}
	    }
	    catch(Exception e) {
	    	e.printStackTrace();
	    }
	    return true;
	}
	
	/**
	 * Reacts to the end of the generation task: FAILED only shows an error dialog. Any other state
	 * runs the export copy, prints the success message and offers to quit.
	 */
	protected static void processEndTask(int state, Component parent, Project rtlKernelProject) {
		if (state == TaskStatus.FAILED) {
			String msg = "Errors encountered. Please see the Tcl Console or the Messages for details.";
			HOptionPane.showMessageDialog(parent, msg, DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
		}
		else {
			PlanAhead.sharedInstance().bringTclConsoleToFront(null, true);
			// A false result means the error dialog was already shown, so the success message and
			// exit prompt are skipped.
			if (!copyRTLKernelToSDXProject(parent, rtlKernelProject))
				return;
			HSystem.out(RTL_KERNEL_GENERATED_MESSAGE);
			String msg = "RTL Kernel has been generated successfully. Would you like to exit Vivado?";
			int answer = HOptionPane.showConfirmDialog(parent, msg, DIALOG_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (answer == JOptionPane.YES_OPTION) {
				// Exit is attempted even when closing the project throws, so a "Yes" answer always
				// ends in tclExit.
				try {
					HSystem.tclCloseProject(false, false);
					HSystem.tclExit(0, false, true, true);
				}
				catch(Exception e) {
					HSystem.tclExit(0, false, true, true);
				}
			}
		}
	}

	/**
	 * Finishes the wizard's IP inside the running tool. It searches the project directory, or the
	 * working directory when project is null, recursively for .xci files and runs a fixed Tcl
	 * sequence on the chosen one. It ends by opening the example project and exiting. It does
	 * nothing when no .xci is found or ipInstanceName is invalid.
	 */
	public static void processRTLKernelWizardTaskDone(Project project, String ipInstanceName, boolean isRecustomize, boolean isPrintTclCmdToStdOut) {
		File projDir = project != null ? project.getDirectoryFile() : HSystem.getWorkingDirFile();
		
		List<File> xciFilesListRet = new ArrayList<File>();
		HFileUtils.findFilesWithExtension(projDir, xciFilesListRet, "xci", true);
		if (!HCollectionUtils.isValid(xciFilesListRet) || !Strings.isValid(ipInstanceName))
			return;
		
		// With one .xci it is used directly; with several, the one named "<ipInstanceName>.xci"
		// wins. If none matches, the first file found is kept.
		String xciFilePath = HFileUtils.getCanonicalPath(xciFilesListRet.get(0));
		if (xciFilesListRet.size() > 1) {
			String xciFileName = HFileUtils.addExtension(ipInstanceName, "xci");
			for (File xciFile : xciFilesListRet) {
				if (xciFile.getName().equals(xciFileName)) {
					xciFilePath = HFileUtils.getCanonicalPath(xciFile);
					break;
				}
			}
		}
		
		// Each command is both passed this flag and echoed to the console when it is set; the same
		// flag rule appears in both script builders.
		boolean isPrintToStdOut = isPrintTclCmdToStdOut || (HSystem.isDebugLicensed() && HSystem.kreymer());
		
		String generateTargetTclCmd = "generate_target {instantiation_template} [get_files " + xciFilePath + "]";
		CommandsProcessor.sharedInstance().execTclCommand(generateTargetTclCmd, false, isPrintToStdOut);
		if (isPrintToStdOut) HSystem.out(generateTargetTclCmd);
		
		// The checkpoint property is set after the instantiation template but before
		// "generate_target all", so the full generation already runs with it off.
		String setPropertyTclCmd = "set_property generate_synth_checkpoint false [get_files " + xciFilePath + "]";
		CommandsProcessor.sharedInstance().execTclCommand(setPropertyTclCmd, false, isPrintToStdOut);
		if (isPrintToStdOut) HSystem.out(setPropertyTclCmd);

		generateTargetTclCmd = "generate_target all [get_files " + xciFilePath + "]";
		CommandsProcessor.sharedInstance().execTclCommand(generateTargetTclCmd, false, isPrintToStdOut);
		if (isPrintToStdOut) HSystem.out(generateTargetTclCmd);

		String exportIpTclCmd = "export_ip_user_files -of_objects [get_files " + xciFilePath + "] -no_script -sync -force -quiet";
		CommandsProcessor.sharedInstance().execTclCommand(exportIpTclCmd, false, isPrintToStdOut);
		if (isPrintToStdOut) HSystem.out(exportIpTclCmd);
		
		String startGuiTclCmd = "start_gui";
		CommandsProcessor.sharedInstance().execTclCommand(startGuiTclCmd, false, isPrintToStdOut);
		if (isPrintToStdOut) HSystem.out(startGuiTclCmd);
		
		// All top-level windows are hidden after start_gui and before open_example_project, so the
		// example project opens with no session window on screen before the final exit.
		for (Window window : HSystem.getAllTopLevelWindows()) {
			window.setVisible(false);
		}
		
		String openExampleProjectTclCmd = "open_example_project -force -dir " + projDir + " [get_ips " + ipInstanceName + "]";
		CommandsProcessor.sharedInstance().execTclCommand(openExampleProjectTclCmd, false, isPrintToStdOut);
		if (isPrintToStdOut) HSystem.out(openExampleProjectTclCmd);
		
		CommandsProcessor.sharedInstance().execTclCommand("exit", false, isPrintToStdOut);
		if (isPrintToStdOut) HSystem.out("exit");
	}

	/**
	 * Writes a script that opens xprPath when it is valid, or else force-creates
	 * "<dir>/vivado_rtl_kernel/vivado_rtl_kernel". It then sets the part, adds the optional dsa
	 * and xpfm lines, starts the wizard and exits. Returns null for an invalid directory or a
	 * failed temp-file write.
	 */
	public static File createCustomizeRTLKernelTclTempFile(String vitisProjectDir, String dsaPath, String xpfmPath, String xprPath, String vivadoPartName, boolean isPrintTclCmdToStdOut) {
		if (!Strings.isValid(vitisProjectDir))
			return null;
		
		// For vitisProjectDir "/w" this gives "/w/vivado_rtl_kernel/vivado_rtl_kernel", and the
		// parent "/w/vivado_rtl_kernel" is created up front; errors there are ignored.
		String rtlKernelProjectPath = vitisProjectDir + VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME + VIVADO_RTL_KERNEL_PROJECT_NAME;
		File parentFile = new File(rtlKernelProjectPath).getParentFile();
		try {
		    Files.createDirectories(Paths.get(HFileUtils.getCanonicalPath(parentFile)));
		}
		catch(Exception ignore) {}

		StringBuilder tclCmdSB = new StringBuilder(100);
		if (Strings.isValid(xprPath)) {
			tclCmdSB.append("open_project " + xprPath); // open the existing project
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			tclCmdSB.append("set_property part " + vivadoPartName + " [current_project]");
		}
		else {
			// "-force" lets the create step replace an earlier project at the same path instead of
			// stopping the script.
			tclCmdSB.append("create_project -force " + rtlKernelProjectPath + " -part " + vivadoPartName);
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			tclCmdSB.append("set_property part " + vivadoPartName + " [current_project]");
		}
		
		_processDSAandXPFM(tclCmdSB, dsaPath, xpfmPath);
		
		tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
		tclCmdSB.append("start_ip_gui -vlnv xilinx.com:ip:rtl_kernel_wizard:1.0");
		tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
		tclCmdSB.append("exit");
		
		if (isPrintTclCmdToStdOut || (HSystem.isDebugLicensed() && HSystem.kreymer()))
			HSystem.out(tclCmdSB);
		
		try {
			return HFileUtils.createTempFile(tclCmdSB.toString(), true); // exception can throw
		}
		catch(Exception ignore) {}
		
		return null;
	}
	
	/**
	 * Unlike the customize script, this one always opens an existing project and sets the part
	 * only when one is given. The wizard is started on the existing IP named after the .xci base
	 * name, so its current settings are edited rather than a new kernel being created.
	 */
	public static File createRecustomizeRTLKernelInterfacesTclTempFile(File rtlKernelRootXprFile, File rtlKernelXciFile, String dsaPath, String xpfmPath, String vivadoPartName, boolean isPrintTclCmdToStdOut) {
		String rtlKernelRootXprPath = HFileUtils.getCanonicalPath(rtlKernelRootXprFile);
		
		String ipName = HFileUtils.getNameWithoutExtension(rtlKernelXciFile);
		
		StringBuilder tclCmdSB = new StringBuilder(100);
		tclCmdSB.append("open_project " + rtlKernelRootXprPath); // open the existing project
		if (Strings.isValid(vivadoPartName)) {
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			tclCmdSB.append("set_property part " + vivadoPartName + " [current_project]");
		}

		_processDSAandXPFM(tclCmdSB, dsaPath, xpfmPath);
		
		tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
		tclCmdSB.append("start_ip_gui -ip [get_ips " + ipName + "] -vlnv xilinx.com:ip:rtl_kernel_wizard:1.0");
		tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
		tclCmdSB.append("exit");

		if (isPrintTclCmdToStdOut || (HSystem.isDebugLicensed() && HSystem.kreymer()))
			HSystem.out(tclCmdSB);

		try {
			return HFileUtils.createTempFile(tclCmdSB.toString(), true); // exception can throw
		}
		catch(Exception ignore) {}

		return null;
	}

	/**
	 * Returns the filtered kernel .xci whose base name equals kernelName exactly, or null. The
	 * filtered list holds at most one file per name, so the first match is the only one.
	 */
	public static File getRTLKernelXciFile(File rootDirFile, String kernelName) {
		if (rootDirFile == null)
			return null;
		
		List<File> xciFilesListRet = getRTLKernelXciFiles(rootDirFile);
		if (!HCollectionUtils.isValid(xciFilesListRet))
			return null;
		
		for (File xciFile : xciFilesListRet) {
			if (HFileUtils.getNameWithoutExtension(xciFile).equals(kernelName))
				return xciFile;
		}
		
		return null;
	}
	
	/**
	 * Collects .xpr files under rootDirFile and keeps those whose canonical path, normalized by
	 * getLinuxCompatiblePath, contains the slash-delimited marker. A null root or no hits gives an
	 * empty list rather than null.
	 */
	public static List<File> getRTLKernelXprFiles(File rootDirFile) {
		if (rootDirFile == null)
			return new ArrayList<File>();
		
		List<File> xprFilesList = HFileUtils.getAllXprFiles(rootDirFile);
		if (!HCollectionUtils.isValid(xprFilesList))
			return new ArrayList<File>();
		
		List<File> xprFilesListFiltered = new ArrayList<File>(xprFilesList.size());
		for (File xprFile : xprFilesList) {
			String xprPath = HFileUtils.getLinuxCompatiblePath(HFileUtils.getCanonicalPath(xprFile));
			
			// NOTE: need to make sure xprFile has "vivado_rtl_kernel" in the file path.
			if (xprPath.contains(VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME)) {
				xprFilesListFiltered.add(xprFile);
			}
		}
		
		return xprFilesListFiltered;
	}
	
	/**
	 * Keeps an .xci only if three checks pass: the kernel root marker is in its path,
	 * "<root>/vivado_rtl_kernel/<name>_ex" holds an .xpr, and no earlier file with the same base
	 * name was kept.
	 */
	public static List<File> getRTLKernelXciFiles(File rootDirFile) {
		if (rootDirFile == null)
			return new ArrayList<File>();
		
		List<File> xciFilesListRet = new ArrayList<File>();
		HFileUtils.findFilesWithExtension(rootDirFile, xciFilesListRet, "xci", true);
		if (!HCollectionUtils.isValid(xciFilesListRet))
			return new ArrayList<File>();
		
		List<File> xciFilesListFiltered = new ArrayList<File>(xciFilesListRet.size());
		for (File xciFile : xciFilesListRet) {
			String xciPath = HFileUtils.getLinuxCompatiblePath(HFileUtils.getCanonicalPath(xciFile));
			
			// NOTE: need to make sure xciFile has "vivado_rtl_kernel" in the file path.
			if (!xciPath.contains(VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME)) {
				continue;
			}
			
			String kernelName = HFileUtils.getNameWithoutExtension(xciFile);
			
			// NOTE: need to make sure xciFile has xpr file in the {kernel_name}_ex directory.
			int index = xciPath.lastIndexOf(VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME);
			File xciToplevelParentFile = new File(xciPath.substring(0, index) + VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME + kernelName + "_ex");
			if (!HFileUtils.containsFilesWithExtension(xciToplevelParentFile, "xpr")) {
				continue;
			}
			
			boolean doesExist = false;
			for (File xciFileFiltered : xciFilesListFiltered) {
				if (HFileUtils.getNameWithoutExtension(xciFileFiltered).equals(kernelName)) {
					doesExist = true;
					break;
				}
			}
			if (!doesExist) { // keep only the first file found per kernel name
				xciFilesListFiltered.add(xciFile);
			}
		}
		
		return xciFilesListFiltered;
	}
	
	/**
	 * Derives the "<name>_ex" example folder the same way getRTLKernelXciFiles does and returns
	 * the first .xpr found there. It returns null for a null file, a path without the marker, or
	 * an empty folder.
	 */
	public static File getRTLKernelXprFile(File xciFile) {
		if (xciFile == null)
			return null;

		String xciPath = HFileUtils.getLinuxCompatiblePath(HFileUtils.getCanonicalPath(xciFile));
		// NOTE: need to make sure xciFile has "vivado_rtl_kernel" in the file path.
		if (!xciPath.contains(VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME)) {
			return null;
		}
		
		String kernelName = HFileUtils.getNameWithoutExtension(xciFile);
		int index = xciPath.lastIndexOf(VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME);
		File xciToplevelParentFile = new File(xciPath.substring(0, index) + VIVADO_RTL_KERNEL_ROOT_DIRECTORY_NAME + kernelName + "_ex");
		
		List<File> xprFilesList = HFileUtils.getAllXprFiles(xciToplevelParentFile);
		if (!HCollectionUtils.isValid(xprFilesList))
			return null;

		return xprFilesList.get(0);
	}
	
	/**
	 * Picks the .xpr named "vivado_rtl_kernel", the project the customize script creates, from the
	 * marker-filtered list; returns null when it is absent.
	 */
	public static File getRTLKernelTopXprFile(File rootDirFile) {
		if (rootDirFile == null)
			return null;
		
		List<File> xprFilesList = getRTLKernelXprFiles(rootDirFile);
		if (!HCollectionUtils.isValid(xprFilesList))
			return null;
		
		for (File xprFile : xprFilesList) {
			if (HFileUtils.getNameWithoutExtension(xprFile).equals(VIVADO_RTL_KERNEL_PROJECT_NAME))
				return xprFile;
		}
		
		return null;
	}
	
	public static void openRTLKernelOnlineHelp() {
		// The browser launch is queued on the Swing event thread and runs after the current event
		// finishes, not inside this call.
		SwingUtilities.invokeLater(() -> HUtils.openExternalBrowser(RTL_KERNEL_WIZARD_ONLINE_DOCS_URL));
	}
	
	/**
	 * Element 0 is the canonical path of the generated script and element 1 is the batch command
	 * line that sources it, so the caller has both the file and the command that runs it.
	 */
	public static String[] generateCustomizeRTLKernelCommand(String projectDir, String dsaPath, String xpfmPath, String xprPath, String vivadoPartName, boolean isPrintTclCmdToStdOut) {
		String tclTmpFilePath = HFileUtils.getCanonicalPath(createCustomizeRTLKernelTclTempFile(projectDir, dsaPath, xpfmPath, xprPath, vivadoPartName, isPrintTclCmdToStdOut));
		String[] retArray = new String[2];
		retArray[0] = tclTmpFilePath;
		retArray[1] = "vivado -mode batch -source " + tclTmpFilePath + " -notrace";
		return retArray;
	}
	
	/**
	 * Both the kernel .xci (matched by kernelName) and the top project file are looked up under
	 * projectDir before the recustomize script is written.
	 */
	public static String[] generateRecustomizeRTLKernelCommand(String projectDir, String kernelName, String dsaPath, String xpfmPath, String vivadoPartName, boolean isPrintTclCmdToStdOut) {
		File xciFile = getRTLKernelXciFile(new File(projectDir), kernelName);
		File topXprFile = getRTLKernelTopXprFile(new File(projectDir));
		String tclTmpFilePath = HFileUtils.getCanonicalPath(createRecustomizeRTLKernelInterfacesTclTempFile(topXprFile, xciFile, dsaPath, xpfmPath, vivadoPartName, isPrintTclCmdToStdOut));
		String[] retArray = new String[2];
		retArray[0] = tclTmpFilePath;
		retArray[1] = "vivado -mode batch -source " + tclTmpFilePath + " -notrace";
		return retArray;
	}
	
	/**
	 * These four wrappers hand the getCPtr values of the given vectors to containersi along with
	 * the paths. Results and error text are read back from those vectors by callers such as
	 * getXOJSON.
	 */
	public static boolean getInfoAsJson(String sXOPath, StringVector returnStrVec, StringVector errStrVec) {return containersi.getInfoAsJson(sXOPath, returnStrVec.getCPtr(), errStrVec.getCPtr());}

	public static boolean getInfoAsTxt(String sXOPath, StringVector returnStrVec, StringVector errStrVec) {return containersi.getInfoAsTxt(sXOPath, returnStrVec.getCPtr(), errStrVec.getCPtr());}

	public static boolean readFileInXO(String sXOPath, String sFilePathInXO, StringVector returnStrVec, StringVector errStrVec) {return containersi.readFileInXO(sXOPath, sFilePathInXO, returnStrVec.getCPtr(), errStrVec.getCPtr());}

	public static boolean extractKernelFromXO(String sXOPath, String sKernelName, String sExtractDir, StringVector errMsgStrVec) {return containersi.extractKernelFromXO(sXOPath, sKernelName, sExtractDir, errMsgStrVec.getCPtr());}
	
	/**
	 * xoName is used both as the extraction folder name under ".tmpXO" and as the kernel name
	 * passed to extractKernelFromXO.
	 */
	public static boolean unzipXO(String xoName, String xoFile, String projectPath)
	{
		// Any earlier extraction folder for this XO is cleared and recreated before extracting.
		// The result of the extraction is returned.
		String zipName = delateXOFolder(xoName, projectPath, false);
		
		StringVector stringVector =new StringVector();
		return HRTLKernelUtils.extractKernelFromXO(xoFile, xoName, zipName, stringVector);
	}

	/**
	 * Builds "<projectPath>/.tmpXO/<xoName>" and deletes it when present, printing any delete
	 * error. It recreates the folder only when justDelate is false and returns the path in both
	 * cases.
	 */
	public static String delateXOFolder(String xoName, String projectPath, Boolean justDelate)
	{
		String zipName = projectPath  + "/.tmpXO/" + xoName;
		File zipFolder = new File(zipName);
		if(zipFolder.exists())
		{
			try {
				HFileUtils.deleteDir(zipFolder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		
		if(justDelate== false)
			zipFolder.mkdir();
		return zipName;
	}
	
	/**
	 * Returns the first entry of the result vector filled by getInfoAsJson; the boolean result and
	 * the error vector are not read here.
	 */
	public static String getXOJSON(String xoPath)
	{		
		StringVector errMsgStrVec =new StringVector();
		StringVector retMsgStrVec =new StringVector();
		
		HRTLKernelUtils.getInfoAsJson(xoPath,  retMsgStrVec, errMsgStrVec);
		
		return retMsgStrVec.getFirstString();
	}
	
	/**
	 * Appends dsa and xpfm lines to the builder in place and returns the same builder. Each line
	 * is preceded by a separator, so the caller's last line needs none.
	 */
	private static StringBuilder _processDSAandXPFM(StringBuilder tclCmdSB, String dsaPath, String xpfmPath) {
		if (Strings.isValid(dsaPath)) {
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			tclCmdSB.append("set_property rtlkernel.dsa_name " + dsaPath + " [current_project]");
		}
		if (Strings.isValid(xpfmPath)) {
			// store xpfm_path in the rtl_kernel_wizard.features dict param
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			tclCmdSB.append("set xpfm_path " + xpfmPath);
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			tclCmdSB.append("set kernel_wizard_dict [get_param rtl_kernel_wizard.features]");
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			// A Tcl list with odd length cannot be a dict, so the param is replaced by a fresh
			// dict holding only xpfm_path. An empty param has length 0, takes the else branch and
			// gains the single key, while existing keys are kept.
			tclCmdSB.append("if {[expr [llength $kernel_wizard_dict] % 2]} {");
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			tclCmdSB.append("set kernel_wizard_dict [dict create xpfm_path $xpfm_path]");
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			tclCmdSB.append("} else {");
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			tclCmdSB.append("dict set kernel_wizard_dict xpfm_path $xpfm_path");
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			tclCmdSB.append("}");
			tclCmdSB.append(HFileUtils.SYSTEM_LINE_SEPARATOR);
			tclCmdSB.append("set_param rtl_kernel_wizard.features [dict get $kernel_wizard_dict]");
		}
		return tclCmdSB;
	}

}
