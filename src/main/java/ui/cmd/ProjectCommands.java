/*
 * Wraps project-level engine calls for the UI: creating, opening, saving, archiving, importing and
 * closing projects, and setting part, board, source, simulation and IP options. Most setters first
 * call setCurrentProject so the engine acts on the given project, then forward to the native
 * command with pointers from getCPtr(). Engine calls that return an int count as success only when
 * they return 0. Archive, open and save-as run validatePath first, which can stop them with an
 * error dialog. Design-file exports are built as Tcl command strings and run through the shared
 * CommandsProcessor.
 */
package ui.cmd;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JOptionPane;

import ui.PlanAhead;
import ui.data.Board;
import ui.data.BoardConnectionPair;
import ui.data.BoardConnectionPairVector;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.design.SrcFileVector;
import ui.data.device.model.DeviceInfo;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.designcmds;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.prjcmdsi;
import ui.frmwork.saltcmdsi;
import ui.project.Project;
import ui.project.projecti;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;

public class ProjectCommands
{
	static public void setCurrentProject(Project p)
	{
		// The single-argument form always echoes the engine command to the Tcl console.
		setCurrentProject(p, true);
	}

	// Push the project through the engine before running any command that
	// needs a project.
	static public void setCurrentProject(Project p, boolean isEchoCmdToTclConsole)
	{
		// A null project is ignored and nothing is sent to the engine.
		if (p == null)
			return;
		// SALT mode uses general cmd support file
		if (HSystem.isLabtoolsStandaloneMode())
			saltcmdsi.SALTCmds_setCurrentProject(p.getCPtr(), isEchoCmdToTclConsole);
		else
			prjcmdsi.ProjectCmds_setCurrentProject(p.getCPtr(), isEchoCmdToTclConsole);
	}

	static public Project getCurrentProject()
	{
		return PlanAhead.sharedInstance().getCurrentProject();
	}

	/*
	 * Engine does the object creating.
	 */
	static public Project newProject(String name, String projectDir, DeviceInfo part, Board board, boolean isIPOnly) throws CommandFailedException
	{
		// Same as the full form, with a null vector of board connection pairs.
		return newProject(name, projectDir, part, board, isIPOnly, null);
	}

	/*
	 * Engine does the object creating.
	 */
	static public Project newProject(String name, String projectDir, DeviceInfo part, Board board, boolean isIPOnly,
			BoardConnectionPairVector vec) throws CommandFailedException
	{
		return PlanAhead.sharedInstance().createProject(name, projectDir, part, board, isIPOnly, vec);
	}

	static public boolean archiveProject(Project project, String fileLocation, String tempLocation, boolean isIncludeRunResults, boolean capture,
			boolean includeRunsInProgress, boolean bIncludeLocalIPCache) throws CommandFailedException
	{
		// On Windows, a UNC path stops the archive here after an error dialog and returns false,
		// before the project is pushed.
		if (!validatePath(fileLocation, "Archive Project"))
			return false;

		setCurrentProject(project);
		// Success means an engine return of 0. The third argument is always true, and capture is
		// passed last, after the local IP cache flag, unlike this method's parameter order.
		return prjcmdsi.ProjectCmds_archiveProject(fileLocation, tempLocation, true, isIncludeRunResults, includeRunsInProgress, bIncludeLocalIPCache,
				capture) == 0;
	}

	static public boolean importXISEProject(String fileLocation, boolean copySources) throws CommandFailedException
	{
		// None of the three import methods pushes a current project; each returns true only when
		// the engine returns 0.
		return prjcmdsi.ProjectCmds_importXise(fileLocation, copySources) == 0;
	}

	static public boolean importXstProject(String fileLocation, boolean copySources) throws CommandFailedException
	{
		return prjcmdsi.ProjectCmds_importXst(fileLocation, copySources) == 0;
	}

	static public boolean importSynplifyProject(String fileLocation, boolean copySources) throws CommandFailedException
	{
		return prjcmdsi.ProjectCmds_importSynplify(fileLocation, copySources) == 0;
	}

	static public void setDesignMode(Project p, FileSet.Mode mode)
	{
		// The mode is applied to the project's current source set only, and no setCurrentProject
		// call is made here.
		FileSet set = p.getFileMgr().getCurrSrcSet();
		designcmds.HTCDesignCommands_setDesignMode(set.getCPtr(), mode.m_id);
	}

	static public void setGLTopFile(Project p, FileSet fileSet, String topFile)
	{
		// Set the Top File.  The file may not be enabled, 
		// so check for it.   If it exists and isn't enabled, then enable it.
		// After that set the top file of the fileset.

		SrcFile sf = p.getFileMgr().getSrcFile(new java.io.File(topFile));
		// A top file unknown to the file manager (sf null) is not enabled, but it is still set as
		// top below.
		if (sf != null && !sf.isEnabled())
		{
			setCurrentProject(p);
			// The enable command takes a vector, so the single file is wrapped in a one-element
			// SrcFileVector.
			SrcFileVector vec = new SrcFileVector();
			vec.pushBack(sf);
			designcmds.HTCDesignCommands_setEnabled(vec.getCPtr(), true);
		}

		// A null fileSet falls back to the project's current source set.
		if (fileSet == null)
			fileSet = p.getFileMgr().getCurrSrcSet();
		designcmds.HTCDesignCommands_setEdifTopFile(fileSet.getCPtr(), topFile);
	}

	/**
	 * targetDevice can be a part, a board or null; any other object
	 * makes this return null.
	 */
	static public Project openProject(String fileName, boolean readOnly, Object targetDevice)
	{
		// The type check runs before the path check, so a wrong target type returns null without
		// showing the UNC dialog.
		if (!(targetDevice instanceof DeviceInfo) && !(targetDevice instanceof Board) && targetDevice != null)
			return null;

		if (!validatePath(fileName, "Open Project"))
			return null;

		return PlanAhead.sharedInstance().openProject(fileName, readOnly, targetDevice);
	}

	static public void closeProject(Project p, boolean delete)
	{
		// A null project is ignored before any closing flag is set.
		if (p == null)
			return;

		// Mark the project as closing.
		p.setClosing(true);

		// Wait until the file manager has finished refreshing before closing.
		if (HSystem.isRobotRunningMode())
			HSystem.setRobotShouldWait(true);
		// Polling at 200 ms has no upper bound; the close goes ahead only once isRefreshing()
		// turns false.
		if(p.getFileMgr() != null)
		{
			while(p.getFileMgr().isRefreshing())
				HSystem.sleep(200);
		}

		// There are three close paths: a Tcl close_project when isFrankOrPdmMode() is true, the
		// project close command in the usual case, and LabtoolsCommands in standalone lab-tools
		// mode. The delete flag reaches only the second path.
		if (HSystem.isFrankOrPdmMode())
		{
			// Special case. This requires a Tcl command.
			CommandsProcessor.sharedInstance().execTclCommand("close_project");
		}
		else if (!HSystem.isLabtoolsStandaloneMode())
		{
			setCurrentProject(p);
			prjcmdsi.ProjectCmds_closeProject(delete);
		}
		else
		{
			LabtoolsCommands.closeProject();
		}

		// Clears the robot wait flag that was set before the refresh wait, once the close has run.
		if (HSystem.isRobotRunningMode())
			HSystem.setRobotShouldWait(false);
	}

	@SuppressWarnings("unchecked")
	static public void setBoardConnections(Project project, BoardConnectionPairVector vec)
	{
		// The project is pushed before filtering, so the engine call below sees it as current.
		setCurrentProject(project);
		Board board = project.getBoard();
		// Filter out the board connection pairs where the first
		// cmp does not belong to the current board
		BoardConnectionPairVector filteredVec = new BoardConnectionPairVector();
		// The raw iterator and cast are why the unchecked warning is suppressed. Only pairs whose
		// first component's board equals the project's board are kept; for example, with three
		// pairs, two on this board and one on another, two are sent.
		for (Iterator iterator = vec.iterator(); iterator.hasNext();)
		{
			BoardConnectionPair conn = (BoardConnectionPair) iterator.next();
			if (conn.getFirst().getBoard().equals(board))
				filteredVec.add(conn);
		}

		// A project without a board passes 0L as the board pointer.
		projecti.ProjUtils_setBoardConnections(project.getCPtr(), board != null ? board.getCPtr() : 0L, filteredVec.getCPtr());
	}

	static public void setBoard(Project p, Board board)
	{
		setCurrentProject(p);
		// board must be non-null here. After the board is set, setNgcEnabled receives true only
		// when the project has a part whose architecture reports is8orNewer() false; with no
		// project or no part it receives false.
		prjcmdsi.ProjectCmds_setBoard(board.getCPtr());
		HSystem.setNgcEnabled(p != null && p.getPart() != null && !p.getPart().getArch().is8orNewer());
	}

	static public void setPart(Project p, DeviceInfo part)
	{
		setCurrentProject(p);
		// After the engine takes the part, setNgcEnabled gets true only when is8orNewer() is false
		// for its architecture, and the part is then applied through ExpRunCommands as well.
		prjcmdsi.ProjectCmds_setPart(part.getCPtr());
		// Special cases
		HSystem.setNgcEnabled(part != null && !part.getArch().is8orNewer());

		// RTL-mode projects go through the overload that takes no run; other projects also hand
		// over the current implementation run.
		if (p.isRTLMode())
			ExpRunCommands.set(p, null, null, null, part, null, null, true, false);
		else
			ExpRunCommands.set(p, p.getCurrImplRun(), null, null, null, part, null, null, true, false);
	}

	static public void saveProjectAs(Project p, String newName, String projDir, boolean isForceSave)
	{
		// This form always includes run results.
		saveProjectAs(p, newName, projDir, true, isForceSave);
	}

	static public void saveProjectAs(Project p, String newName, String projDir, boolean includeRunResults, boolean isForceSave)
	{
		// Only projDir is checked; newName is passed on as given.
		if (!validatePath(projDir, "Save Project As"))
			return;

		setCurrentProject(p);
		// The standalone lab-tools call takes no run-results flag, so includeRunResults is dropped
		// on that path.
		if (HSystem.isLabtoolsStandaloneMode())
		{
			saltcmdsi.SALTCmds_saveProjectAs(newName, projDir, isForceSave);
		}
		else
		{
			prjcmdsi.ProjectCmds_saveProjectAs(newName, projDir, isForceSave, includeRunResults);
		}
	}

	static public void convertPlanAheadToVivado(String pprSrcFile, String xprName, String xprDir, Object targetDevice)
	{
		// The assert is active only when assertions are enabled; openProject also returns null for
		// any other target type, which ends the conversion below.
		assert (targetDevice instanceof DeviceInfo || targetDevice instanceof Board || targetDevice == null);

		//1. Read the old project '.ppr' and try to upgrade it to '.xpr'
		//2. The upgrade message is lowered to INFO while opening and restored afterwards.
		//3. Then we save the '.xpr' project in the specified directory
		final String PA_UPGRADE_MESSAGE_ID = "Project 1-200";
		// The upgrade message is lowered only for the open and then set to CRITICAL_WARNING
		// afterwards, whatever its level was before. If the open fails, nothing is saved.
		MsgMgr.setMsgSeverity(PA_UPGRADE_MESSAGE_ID, MsgInstance.MsgType.INFO);
		Project pprProject = openProject(pprSrcFile, true, targetDevice);
		MsgMgr.setMsgSeverity(PA_UPGRADE_MESSAGE_ID, MsgInstance.MsgType.CRITICAL_WARNING);
		if (pprProject == null)
			return;
		// The save is forced, and run results are included through the four-argument overload.
		saveProjectAs(pprProject, xprName, xprDir, true);
	}

	static public boolean doesIPProjectExist(String directory)
	{
		return prjcmdsi.ProjectCmds_doesIPProjectExist(directory);
	}

	static public String getIPProjectPath(String directory)
	{
		return prjcmdsi.ProjectCmds_getIPProjectPath(directory);
	}

	// Sets active simulation set for the current project 
	static public void setActiveSimSet(String simset)
	{
		// No project is pushed here, so the intended project must already be current in the
		// engine; the same holds for the other setters below that take no Project parameter.
		prjcmdsi.ProjectCmds_setActiveSimSet(simset);
	}

	// Deny UNC (Universal Naming Convention) paths on Windows
	private static boolean validatePath(String path, String errorDialogTitle)
	{
		// Only Windows is checked, so every path passes elsewhere. The dialog title names the
		// operation that was refused.
		if (HSystem.isWindows() && HFileUtils.isUNCPath(path))
		{
			String msg = "UNC paths are not supported. Please use a mapped drive.";
			HOptionPane.showMessageDialog(HSystem.getActiveTopLevelWindow(), msg, errorDialogTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	static public void exportForSynthesis(Project p, Collection<SrcFile> files)
	{
		// Get all BD files
		Collection<SrcFile> bdFiles = Collections2.filter(files, new Predicate<SrcFile>(){
			@Override
			public boolean apply(SrcFile srcFile)
			{
				return srcFile.getType().isBDType();
			}
		});

		// Collections2.filter returns a live view, so isBDType() is evaluated both for isEmpty()
		// and again while iterating.
		if (!bdFiles.isEmpty())
		{
			setCurrentProject(p);

			CommandsProcessor cmd = CommandsProcessor.sharedInstance();
			for (SrcFile bdFile : bdFiles)
			{
				// Each BD file gets its own Tcl command, with the name braced so spaces stay
				// inside one word; for example, a file named top.bd gives export_bd_synth
				// [get_files {top.bd}].
				String cmdLine = "export_bd_synth [get_files {" + bdFile.getName() + "}]";
				cmd.execTclCommand(cmdLine);
			}
		}
	}

	static public void setTargetSimulator(Project p, String targetSimulator)
	{
		// Any ModelSim name maps to the combined QuestaSim/ModelSim name.
		if (Strings.isValid(targetSimulator) && targetSimulator.toLowerCase().contains("modelsim"))
			targetSimulator = "QuestaSim/ModelSim";

		// When Strings.isValid rejects the name, the mapping is skipped and the value reaches the
		// engine unchanged. For example, "ModelSim SE" becomes "QuestaSim/ModelSim", while a name
		// without "modelsim" stays as is.
		setCurrentProject(p);
		prjcmdsi.ProjectCmds_setTargetSim(targetSimulator);
	}

	static public void exportForSimulation(Project p, Collection<SrcFile> files, boolean includeIpSrc)
	{
		// Get all BD and IP files, only these are exported for simulation
		Collection<SrcFile> exportFiles = Collections2.filter(files, new Predicate<SrcFile>(){
			@Override
			public boolean apply(SrcFile srcFile)
			{
				SrcFileType type = srcFile.getType();
				return type.isBDType() || type.isIpType();
			}
		});

		if (!exportFiles.isEmpty())
		{
			setCurrentProject(p);

			CommandsProcessor cmd = CommandsProcessor.sharedInstance();

			// One export_simulation command covers all BD and IP files, joined by spaces. Names
			// and the directory are braced, so a space stays within one word. A -directory
			// flag is added only when a base directory is set.
			String cmdLine = "export_simulation -force ";

			if (includeIpSrc)
				cmdLine += "-export_source_files ";

			cmdLine += "-of_objects ";
			// For example, a.bd and b.xci with includeIpSrc true and base directory /out give
			// export_simulation -force -export_source_files -of_objects  {a.bd} {b.xci} -directory
			// {/out}. The double space after -of_objects only separates words in Tcl.
			for (SrcFile expFile : exportFiles)
				cmdLine += " {" + expFile.getName() + "}";

			String dir = p.getExportSimBaseDir();
			if (Strings.isValid(dir))
				cmdLine += " -directory {" + dir + "}";
			cmd.execTclCommand(cmdLine);
		}
	}

	public static void setCompiledLibDirPath(Project project, String path, String simulator)
	{
		setCurrentProject(project);
		prjcmdsi.ProjectCmds_setCompiledLibDirPath__SWIG_1(path, simulator);
	}

	public static void setTargetSimulationLanguage(Project project, String targetSimulationLanguage)
	{
		setCurrentProject(project);
		prjcmdsi.ProjectCmds_setSimulatorLanguage(targetSimulationLanguage);
	}

	public static void setConfigureDesignForHierAccess(boolean value)
	{
		prjcmdsi.ProjectCmds_setConfigureDesignForHierAccess(value);
	}

	public static boolean isValidArchForHierAcessSimulation(Project p)
	{
		// These two queries pass the project pointer directly and do not push it as current.
		return prjcmdsi.ProjectCmds_isValidArchForHierAcessSimulation(p.getCPtr());
	}

	public static boolean getConfigureDesignForHierAccess(Project p)
	{
		return prjcmdsi.ProjectCmds_getConfigureDesignForHierAccess(p.getCPtr());
	}
	
	public static void setTargetLanguage(Project project, String targetLanguage)
	{
		setCurrentProject(project);
		prjcmdsi.ProjectCmds_setTargetLang(targetLanguage);
	}

	public static void setDefaultLibrary(Project project, String defaultLibrary)
	{
		setCurrentProject(project);
		prjcmdsi.ProjectCmds_setDefaultLibrary(defaultLibrary);
	}

	public static void setEnableCoreContainersForIP(Project project, boolean b)
	{
		setCurrentProject(project);
		prjcmdsi.ProjectCmds_setEnableCoreContainer(b);
	}

	public static void setEnableResourceEstimation(Project project, boolean b)
	{
		setCurrentProject(project);
		prjcmdsi.ProjectCmds_setEnableResourceEstimation(b);
	}

	public static void initEnableCoreContainerForIP(Project project)
	{
		// The preference applies only when the user has stored one; otherwise the engine's setting
		// is left alone.
		UserPreferences pref = UserPreferences.sharedInstance();
		String key = "USE_CORE_CONTAINER_FOR_IP";
		if (pref.hasPreference(key))
		{
			setCurrentProject(project);
			boolean engineValue = prjcmdsi.ProjectCmds_getEnableCoreContainer(project.getCPtr());
			// The engine value serves as the default, so the two differ only when a stored value
			// disagrees with it, and only then is a set issued. For example, a stored false
			// against an engine true sends false.
			boolean userValue = pref.getPreference(key, engineValue);
			if (userValue != engineValue)
				setEnableCoreContainersForIP(project, userValue);
		}
	}

	public static void setProjectSimExportDir(Project project, String s)
	{
		setCurrentProject(project);
		prjcmdsi.ProjectCmds_setProjectSimExportDir(s);
	}

	public static void setUseIpPreCompiledSimLibs(boolean b)
	{
		prjcmdsi.ProjectCmds_setIpStaticUsePreCompiledLibs(b);
	}

	public static void setGenerateUpgradeLog(boolean b)
	{
		prjcmdsi.ProjectCmds_setGenerateUpgradeLog(b);
	}

	public static void setSourceMgmtType(Project project, Project.SourceMgmtType type)
	{
		setCurrentProject(project);
		prjcmdsi.ProjectCmds_setSourceMgmtMode(type.getID());
	}

	public static void getPrefferedSimModels(Project p, ArrayList<String> simModels)
	{
		StringVector simModelsList = new StringVector();
		// Fills a native StringVector, then appends each entry to simModels. The caller's list is
		// not cleared, so any earlier items stay ahead of the new ones.
		prjcmdsi.ProjectCmds_getPreferredSimModels(p.getCPtr(), simModelsList.getCPtr());
		StringIter iter = simModelsList.createIter();
		while (iter.hasNext())
		{
			simModels.add(iter.next());
		}
	}

	public static void setPreferredSimModel(String simModel)
	{
		prjcmdsi.ProjectCmds_setPreferredSimModel(simModel);
	}
}
