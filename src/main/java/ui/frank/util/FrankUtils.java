/*
 * Static helpers for the report-viewing UI: reaching the shared databases, workspaces and
 * navigator, opening files and report holders, running external analysis tools, and styling tab
 * titles. Most accessors go through PlanAhead.sharedInstance() or PAUtils, so they depend on that
 * application state and return null or do nothing when it is missing. openFiles is the main entry:
 * it installs one HMessageReporter, sends each path by file type to the xclbin, report or
 * summary-file opener, and then closes the project if nothing was opened. The tool runners
 * (runVpAnalyze, runVcdAnalyzeReport, runXsimUsingTimelineTclFile) build Commands that run in a
 * report's temp directory; a non-zero exit code makes them return false. Tab styling works in two
 * passes: _setTabGroupsForMulti stores indicator arrays as client properties, and _isActiveTab
 * reads them back when labels are recoloured.
 */
package ui.frank.util;

import com.jidesoft.action.CommandBar;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.document.IDocumentGroup;
import com.jidesoft.document.TdiGroup;
import com.jidesoft.editor.CodeEditorDocumentPane;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.StyleRange;
import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.Report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.apache.commons.io.FileUtils;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.common.ParamMgr;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.project.ConfirmSaveTextEditsDialog;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.db.ReportAutoReloadExecutor;
import ui.frank.db.ReportDatabase;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.db.XclBinDatabase;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.mgr.FrankEventMgr;
import ui.frank.mgr.FrankRecentMgr;
import ui.frank.mgr.FrankStartAppMgr;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.navigator.ReportNavigatorView;
import ui.frank.platform.PlatformXpfmCache;
import ui.frank.report.build.aie.aiemetrics.AieMetricsChart;
import ui.frank.report.build.aie.aiemetrics.AieMetricsReportView;
import ui.frank.report.build.deviceMap.DeviceMapView;
import ui.frank.report.build.deviceMap.model.DeviceMapModel;
import ui.frank.report.build.systemdiagram.FrankSystemDiagram;
import ui.frank.report.build.systemdiagram.FrankSystemReportView;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.FrankWaveformReport;
import ui.frank.report.helper.cmd.Command;
import ui.frank.report.helper.cmd.CommandBuilder;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.interfaces.IFrankReportView;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.helper.view.FrankCodeView;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.report.run.aie.aietrace.AieTraceReport;
import ui.frank.target.AieCompileSummarySelectable;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.target.BuildTargetSelectable;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.XclBin;
import ui.frank.target.helper.FrankTarget;
import ui.frank.view.FrankTab;
import ui.frank.view.helper.FrankViewType;
import ui.frank.view.menu.FrankMainWindowMenuMgr;
import ui.frank.view.workspace.FrankReportHolderWorkspace;
import ui.frank.view.workspace.FrankWorkspace;
import ui.frank.welcome.FrankGettingStartedView;
import ui.frmwork.LongTask;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.msg.HMessageReporter;
import ui.utils.msg.IHMessageFilter;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.message.msg.MsgType;
import ui.views.task.flownavigator.NavigatorView;
import ui.views.texteditor.HTextEditorPanel;
import ui.views.texteditor.ICodeViewWithUI;

/**
 * Holds no instance state: every field and method is static, and the static block runs once when
 * the class is first loaded.
 */
public class FrankUtils {

	static {
		// The system property is set for the whole JVM as soon as the class loads, before init()
		// starts the executable lookup.
		System.setProperty("sun.awt.xembedserver","true");
		
		// init() returns at once, so the two app-location fields stay null until its background
		// thread has assigned them.
		init();
	}

	/*
	 * ===ATTRIBUTE===================================================
	 */

	private static FrankMainWindowMenuMgr ms_mainMenuMgr;

	/**
	 * Assigned only by the thread started in init(); getVivadoApplicationLocation returns null if
	 * it is read before that thread finishes.
	 */
	private static String ms_vivadoAppLocation;
	private static String ms_vitisHlsAppLocation;
	/**
	 * Keyed by the exact projectLocation string passed to openHlsProject, so two spellings of the
	 * same path are tracked as separate entries; cleanup() empties the map.
	 */
	private static Map<String, Process> ms_hlsProjectProcessMap = new HashMap<>();

	/**
	 * Created lazily by getFrankTempRootDir and created again if the directory no longer exists on
	 * disk.
	 */
	private static File ms_frankTmpRootDir;

	/**
	 * These flags are plain static state, changed only through the matching setters and read
	 * through the is* accessors by callers that must behave differently during bulk opens, layout
	 * reloads and snapshot restores.
	 */
	private static boolean ms_isOpeningFilesFromCommandLine;
	private static boolean ms_isReloadingLayoutFromDisk;
	private static boolean ms_isRestoringWorkspaceSnapshot;
	private static boolean ms_isOpeningMultipleReportHolders;
	private static boolean ms_ignoreWindowRolloverChange;
	
	/**
	 * Set only by setTestMode; nothing in this class reads it apart from isTestMode.
	 */
	private static boolean ms_isTestMode;

	/*
	 * ===METHOD=======================================================
	 */

	public static void activateFirstView() {
		// The workspace is looked up when the queued task runs on the event thread, not when this
		// method is called.
		SwingUtilities.invokeLater(() -> FrankUtils.getFrankWorkspace().activateFirstView());
	}

	/**
	 * Activates the view in the workspace of its own report when it has one, which can be a nested
	 * report-holder workspace; otherwise it falls back to the main workspace.
	 */
	public static void activateView(HInternalFrame activeView) {
		FrankWorkspace ws = null;

		if (activeView instanceof IFrankReportView && ((IFrankReportView) activeView).getReport() != null) {
			ws = ((IFrankReportView) activeView).getReport().getWorkspace();
		}
		if (ws == null) {
			ws = getFrankWorkspace();
		}
		// The lambda needs an effectively final reference, and ws is reassigned above.
		final FrankWorkspace finalWs = ws;
		SwingUtilities.invokeLater(() -> finalWs.activateView(activeView));
	}

	/**
	 * Listeners for incognito reports are never registered, so such reports receive no database
	 * events; the same listener is added to all three databases.
	 */
	public static void addEventListeners(FrankReport report, HEventListener listener) {
		if (PlanAhead.sharedInstance() == null)
			return;
		if (report != null && report.isIncognitoMode())
			return;

		getSummaryFileDatabase().addEventListener(listener);
		getXclBinDatabase().addEventListener(listener);
		getReportDatabase().addEventListener(listener);
	}

	/**
	 * Same as the overload above but without the incognito check; returns quietly before the
	 * shared instance exists.
	 */
	public static void addEventListeners(HEventListener listener) {
		if (PlanAhead.sharedInstance() == null)
			return;

		getSummaryFileDatabase().addEventListener(listener);
		getXclBinDatabase().addEventListener(listener);
		getReportDatabase().addEventListener(listener);
	}

	/**
	 * The button keeps its state only in its own text: each click flips the label between the two
	 * captions and updates the tooltip to match.
	 */
	public static HHyperLinkButton addViewAsHtmlHyperLinkButton(HToolBar toolBar) {
		String tip = "View as HTML";
		
		HHyperLinkButton viewAsHtmlBtn;
		toolBar.add(viewAsHtmlBtn = new HHyperLinkButton(tip, FrankResource.FrankUtils_VIEW_AS_HTML));
		viewAsHtmlBtn.setToolTipText("View report in HTML format");

		viewAsHtmlBtn.addActionListener(e -> {
			// The comparison must match the caption set at construction, otherwise the button
			// would stay stuck on one label.
			boolean isViewAsHtml = viewAsHtmlBtn.getText().equalsIgnoreCase("View as HTML");
			if (isViewAsHtml) {
				viewAsHtmlBtn.setText("View as Table");
				viewAsHtmlBtn.setToolTipText("View report in table format");
			}
			else {
				viewAsHtmlBtn.setText("View as HTML");
				viewAsHtmlBtn.setToolTipText("View report in HTML format");
			}
		});
		return viewAsHtmlBtn;
	}

	/**
	 * Only the tooltip follows the selection here; switching the report to text view is left to
	 * the caller's own listeners on the returned button.
	 */
	public static HToggleButton addViewAsTextToggleButton(HToolBar toolBar) {
		String tip = "View as Text", textViewBtnName = "frank_text_view";
		
		HToggleButton button = toolBar.createToggleButton(textViewBtnName, "View report in text format", FrankResource.FrankUtils_VIEW_AS_TEXT);
		button.addActionListener(e -> {
			boolean isViewAsText = button.isSelected();
			button.setToolTipText(isViewAsText ? "View report in table format" : "View report in text format");
		});
		return button;
	}

	/**
	 * Incognito reports are kept out of the task status line.
	 */
	public static void changeStatus(FrankReport report, String msg) {
		if (report != null && report.isIncognitoMode())
			return;
		CommandsProcessor.getTaskStatus(msg).changeStatus(msg);
	}

	public static void changeStatus(String msg) {
		CommandsProcessor.getTaskStatus(msg).changeStatus(msg);
	}

	/**
	 * Clearing the map only forgets the recorded processes; it does not stop them.
	 */
	public static void cleanup(boolean isStopGui) {
		ms_hlsProjectProcessMap.clear();		
	}

	public static void closeAllFiles() {
		closeAllViews();
	}

	/**
	 * Source views in the code area are closed before the report views of the main workspace.
	 */
	public static void closeAllReportTabs() {
		if (getFrankWorkspace() == null)
			return;
		closeAllSources();
		getFrankWorkspace().closeAllViews();
	}

	public static void closeAllSources() {
		if (getCodeAreaWorkspace() == null) {
			return;
		}
		getCodeAreaWorkspace().closeAllViews();
	}

	/**
	 * Returns false, leaving the databases unchanged, when there is no main window or no project;
	 * a true result means all three databases were emptied.
	 */
	public static boolean closeAllViews() {
		if (getActiveMainWindow() == null || getProject() == null)
			return false;

		// remove items from the database
		getSummaryFileDatabase().removeAllSummaryFiles();
		getXclBinDatabase().removeAllXclBins();
		getReportDatabase().removeAllReports();
		return true;
	}

	/**
	 * The databases are emptied synchronously; the UI steps are queued on the event thread in the
	 * order tabs, preferences, project, search cache. The final check is queued again, and
	 * closeProjectIfNothingWasOpened queues itself once more, so it runs after work already
	 * queued.
	 */
	public static void closeAllViews(boolean isCloseAllReportTabs, boolean isCloseProject, boolean isStoreUserPreference) {
		if(!closeAllViews())
			return;
		SwingUtilities.invokeLater(() -> {
			if (isCloseAllReportTabs)
				FrankUtils.closeAllReportTabs();
			if (isStoreUserPreference)
				FrankUserPreferenceUtils.store(true);
			if (isCloseProject) {
				FrankUtils.closeProject();
			}

			GlobalSearchUtils.clearCache();
			
			SwingUtilities.invokeLater(() -> {
				FrankUtils.closeProjectIfNothingWasOpened();
			});
		});
	}

	public static void closeProject() {
		if (getProject() == null)
			return;
		ProjectCommands.closeProject(getProject(), false);
	}

	/**
	 * The project is closed only when all three databases are empty; deferring the check lets
	 * opens queued earlier on the event thread finish first.
	 */
	public static void closeProjectIfNothingWasOpened() {
		SwingUtilities.invokeLater(() -> {
			if (!getSummaryFileDatabase().hasSummaryFiles() &&
					!getXclBinDatabase().hasXclBins() &&
					!getReportDatabase().hasReports() &&
					getProject() != null) {
				closeProject();
			}
		});
	}

	/**
	 * Deferred to the event thread; does nothing when there is no workspace or the navigator is
	 * not a ReportNavigatorView.
	 */
	public static void collapseNavigatorView() {
		SwingUtilities.invokeLater(() -> {
			if (!hasWorkspace())
				return;
			ReportNavigatorView navigatorView = getReportNavigatorView();
			if (navigatorView != null)
				navigatorView.collapseAll();
		});
	}

	/**
	 * Returns null for a null file; the view is created for the active FrankTab.
	 */
	public static HTextEditorPanel createTextView(FrankViewType view, File file) {
		if (file == null)
			return null;
		return new HTextEditorPanel(getFrankTab(), view, file);
	}

	/**
	 * Like the overload above, but the panel gets cachedContent as well as the file.
	 */
	public static HTextEditorPanel createTextView(FrankViewType view, File file, String cachedContent) {
		if (file == null)
			return null;
		return new HTextEditorPanel(getFrankTab(), view, file, cachedContent);
	}

	/**
	 * The directory name is a hash computed from the file, so repeated calls for the same file
	 * reuse one directory under the temp root.
	 */
	public static File createTmpDirectoryFromFile(File file) {
		String hashCode = HFileUtils.generateHashCodeFromFile(file);
		file = new File(getFrankTempRootDir(), hashCode);

		if (!file.exists()) {
			file.mkdir();
		}
		return file;
	}

	/**
	 * For incognito reports the trace is printed only under a debug licence and never goes to
	 * HSystem.debug; every other report goes through HSystem.debug.
	 */
	public static void debug(Exception e, FrankReport report) {
		if (report != null && report.isIncognitoMode()) {
			if (HSystem.isDebugLicensed())
				e.printStackTrace();
			return;
		}

		HSystem.debug(e);
	}

	/**
	 * Runs a Tcl create_project when none is open, because the summary-file openers below call
	 * this before opening.
	 */
	public static void ensureFrankProjectExists() {
		if (getProject() != null)
			return;
		CommandsProcessor.sharedInstance().execTclCommand("create_project dummy");
	}

	public static void executeOnFrankThreadPool(Runnable runnable) {
		PlanAhead.sharedInstance().executeOnFrankThreadPool(runnable);
	}

	/**
	 * Returns the 1-based number of the first line that matches "void", whitespace, the name,
	 * optional whitespace and "(". It returns -1 when the file cannot be read, when no line
	 * matches or when an IOException occurs. For example, "void vadd (int* a)" on the third line
	 * gives 3. The name is put into the pattern without quoting.
	 */
	public static int findKernelLineNumber(Path path, String kernalName) {
        if (!HFileUtils.canRead(path.toFile())) return -1;
		Pattern pattern = Pattern.compile(String.format("void\\s+%s\\s*\\(", kernalName));

        BufferedReader bufferedReader = null; int lineNumber = 0; String line = "";
        try {
            bufferedReader = new BufferedReader(new FileReader(path.toFile()));

            while ((line = bufferedReader.readLine()) != null) {
				lineNumber++;
				Matcher matcher = pattern.matcher(line);

				// Stops at the first match, so a later definition with the same name is never
				// reported.
				if (matcher.find()) return lineNumber;
            }
        } catch (IOException ignored) {
        } finally {
			if (bufferedReader != null) {
				HFileUtils.closeQuietly(bufferedReader);
			}
		}
        return -1;
	}

	/**
	 * Events are dropped when no project is open.
	 */
	public static void fireEvent(HEvent event) {
		if (getProject() == null)
			return;
		getProject().fireEvent(event);
	}

	/**
	 * The main workspace's active view must be a FrankReportHolderWorkspace, or the cast throws;
	 * the chart of the first AIE metrics view found is returned.
	 */
	public static AieMetricsChart getActiveAieMetricsChart() {
		FrankReportHolderWorkspace ws = (FrankReportHolderWorkspace) FrankUtils.getFrankWorkspace().getActiveView();
		for (HInternalFrame view : ws.getAllViews()) {
			if (view.getViewType().equals(FrankViewType.AIE_METRICS_REPORT)) {
				return (((AieMetricsReportView) view).getGraphContainer().getChart());
			}
		}
		return null;
	}

	/**
	 * Same lookup as getActiveAieMetricsChart, for the first device map view in the active holder
	 * workspace.
	 */
	public static DeviceMapModel getActiveDeviceMapModel() {
		FrankReportHolderWorkspace ws = (FrankReportHolderWorkspace) FrankUtils.getFrankWorkspace().getActiveView();
		for (HInternalFrame view : ws.getAllViews()) {
			if (view.getViewType().equals(FrankViewType.DEVICE_MAP_REPORT)) {
				return (((DeviceMapView) view).getModel());
			}
		}
		return null;
	}

	public static MainWindow getActiveMainWindow() {
		return PAUtils.getActiveMainWindow();
	}

	public static IFrankReportHolder getActiveReportHolder() {
		ReportNavigatorView navigatorView = getReportNavigatorView();
		return (navigatorView != null ? navigatorView.getSelectedReportHolder() : null);
	}

	/**
	 * The instanceof check skips views that have the system diagram type but are not
	 * FrankSystemReportView.
	 */
	public static FrankSystemDiagram getActiveSystemDiagram() {
		FrankReportHolderWorkspace ws = (FrankReportHolderWorkspace) FrankUtils.getFrankWorkspace().getActiveView();
		for (HInternalFrame view : ws.getAllViews()) {
			if (view.getViewType().equals(FrankViewType.SYSTEM_DIAGRAM_REPORT) && view instanceof FrankSystemReportView) {
				return (((FrankSystemReportView) view).getSystemDiagram());
			}
		}
		return null;
	}

	public static HInternalFrame getActiveView() {
		// getActiveWorkspace is called twice; both calls resolve to the same workspace unless the
		// active view changes between them.
		return getActiveWorkspace() != null ? getActiveWorkspace().getActiveView() : null;
	}

	/**
	 * Goes down only one level: if the main workspace's active view is itself a workspace, that
	 * nested workspace is returned, otherwise the main one.
	 */
	public static FrankWorkspace getActiveWorkspace() {
		if (getFrankWorkspace() == null)
			return null;

		HInternalFrame activeView = getFrankWorkspace().getActiveView();
		return (activeView instanceof FrankWorkspace ? ((FrankWorkspace) activeView) : getFrankWorkspace());
	}

	/**
	 * Only direct child views of the main workspace are searched; a missing main workspace makes
	 * getFrankWorkspace() null and the loop throws.
	 */
	public static Collection<FrankReportHolderWorkspace> getAllHolderWorkspaces() {
		ArrayList<FrankReportHolderWorkspace> allWs = new ArrayList<>();
		for (HInternalFrame frame : FrankUtils.getFrankWorkspace().getAllViews()) {
			if (frame instanceof FrankReportHolderWorkspace) {
				allWs.add((FrankReportHolderWorkspace) frame);
			}
		}
		return allWs;
	}

	/**
	 * Holders are the summary files followed by the xclbins; standalone reports are not holders
	 * and are counted separately in getNumOpenFiles.
	 */
	public static List<IFrankReportHolder> getAllReportHolders() {
		List<IFrankReportHolder> holdersList = new ArrayList<>();

		if (getActiveMainWindow() == null || getProject() == null)
			return holdersList;

		holdersList.addAll(getSummaryFileDatabase().getSummaryFiles());
		holdersList.addAll(getXclBinDatabase().getXclBins());

		return holdersList;
	}

	/**
	 * The main workspace comes first, followed by its child views of type WORKSPACE that are
	 * FrankWorkspace instances; an empty list means no main workspace.
	 */
	public static List<FrankWorkspace> getAllWorkspaces() {
		List<FrankWorkspace> workspaces = new ArrayList<>();
		FrankWorkspace ws = FrankUtils.getFrankWorkspace();
		if (ws == null)
			return workspaces;
		workspaces.add(ws);
		Collection<HInternalFrame> allViews = ws.getAllViewsOfType(PAViews.WORKSPACE);
		if (!HCollectionUtils.isValid(allViews))
			return workspaces;
		for (HInternalFrame view : allViews) {
			if (view instanceof FrankWorkspace) {
				workspaces.add(((FrankWorkspace) view));
			}
		}
		return workspaces;
	}

	public static ReportAutoReloadExecutor getAutoReloadQueue() {
		return PlanAhead.sharedInstance().getAutoReloadExecutor();
	}

	/**
	 * Needs an active main window; without one the call throws.
	 */
	public static FrankWorkspace getCodeAreaWorkspace() {
		return FrankUtils.getActiveMainWindow().getFrankCodeArea();
	}

	/**
	 * This function gets the associated Frank command from the first report type
	 * that accepts the given file.
	 *
	 * @param file - a report file
	 * @return the FrankCommand corresponding to the given file, if there is
	 *         one
	 */
	public static FrankCommand getCommandFromReportFile(File file) {
		if (!HFileUtils.exists(file))
			return null;

		// Report types are tried in enum declaration order, so when several types accept the same
		// file the earliest declared type wins.
		for (FrankReportType reportType : FrankReportType.values()) {
			if (reportType.getReport().isValid(file))
				return reportType.getCommand();
		}
		return null;
	}

	/**
	 * The handler is looked up on the active tab and cast, so the command must map to a
	 * FrankCommandHandler.
	 */
	public static FrankCommandHandler getCommandHandler(FrankCommand cmd) {
		if (cmd == null)
			return null;
		return (FrankCommandHandler) PAUtils.getActivePlanAheadTab().findCommand(cmd);
	}

	/**
	 * Uses the same first-match rule as getCommandFromReportFile, but returns a handler built for
	 * the active FrankTab.
	 */
	public static FrankCommandHandler getCommandHandlerFromFile(File file) {
		if (!HFileUtils.exists(file))
			return null;

		for (FrankReportType reportType : FrankReportType.values()) {
			if (reportType.getReport().isValid(file))
				return reportType.getCommandHandler(getFrankTab());
		}
		return null;
	}

	/**
	 * Splits the raw argument on ';' into absolute paths, directories first in the pair and
	 * everything else (including paths that do not exist) second. For "a/.;b.xclbin" with a/ a
	 * directory, dirs gets "<cwd>/a/" after the trailing dot is stripped and files gets
	 * "<cwd>/b.xclbin". It returns null when there is no argument or both lists end up empty.
	 */
	public static Pair<List<String>, List<String>> getCommandLineArguments() {
		String filesArg = ParamMgr.getFrankCommandLineArguments();
		
		if(!Strings.isValid(filesArg)){
			return null;
		}
		
		List<String> filesOrDirs = !Strings.isValid(filesArg) ? Collections.emptyList() : Arrays.asList(filesArg.split(";"));
		List<String> dirs = new ArrayList<>();
		List<String> files = new ArrayList<>();
		
		for(String arg : filesOrDirs){
			File f = new File(arg);
			String path = HFileUtils.getAbsolutePath(f);
			
			if(f.isDirectory()){
				if( Strings.isValid(path) && path.endsWith("/.") ) {
					// Strip the trailing '.' of a path ending in "/."
					path = path.replaceAll("\\.$", "");
				}
				dirs.add(path);
			}else{
				files.add(path);
			}
		}
		
		if(!HCollectionUtils.isValid(files) && !HCollectionUtils.isValid(dirs)){
			return null;
		}
		return new Pair<List<String>, List<String>>(dirs, files);
	}

	public static String getCurrentDirectory(){
		return getCurrentDirectory(null);
	}

	/**
	 * With the last-visited preference on, the folder chooser's directory is used for
	 * OPEN_DIRECTORY and the file chooser's for every other command; if that chooser has not been
	 * created yet, or the preference is off, the stored preferred directory is returned.
	 */
	public static String getCurrentDirectory(FrankCommand cmd){
		if (FrankUserPreferenceUtils.isLastVisitedDirectoryPreference()) {
			if (cmd == FrankCommand.OPEN_DIRECTORY) {
				if (HFileChooser.hasFolderChooser()) {
					return HFileUtils.getCanonicalPath(HFileChooser.getFolderChooser().getCurrentDirectory());
				}
			} else {
				if (HFileChooser.hasFileChooser()) {
					return HFileUtils.getCanonicalPath(HFileChooser.getFileChooser().getCurrentDirectory());
				}
			}
		}
		return FrankUserPreferenceUtils.getPreferredCurrentDirectory(cmd);
	}

	public static FrankEventMgr getEventMgr(){
		return FrankStartAppMgr.getEventMgr();
	}

	public static FrankTab getFrankTab() {
		return (FrankTab) PAUtils.getActiveProjectTab();
	}

	/**
	 * Synchronized so that concurrent first callers share one directory; a directory removed from
	 * disk is replaced by a new one named from the app file name and the user name.
	 */
	public static synchronized File getFrankTempRootDir() {
		if (ms_frankTmpRootDir == null || !ms_frankTmpRootDir.exists()) {
			ms_frankTmpRootDir = HFileUtils.createTempDirectory(HSystem.getAppFileName() + "_" + HSystem.getUserName(), true);
		}
		return ms_frankTmpRootDir;
	}

	public static FrankWorkspace getFrankWorkspace() {
		return (FrankWorkspace) PAUtils.getWorkspace();
	}

	public static FrankGettingStartedView getGettingStartedView() {
		return (FrankGettingStartedView) PAUtils.getActivePlanAheadTab().getGettingStartedView();
	}

	/**
	 * Null until setMainMenuMgr has been called.
	 */
	public static CommandBar getMainMenuBar() {
		return ms_mainMenuMgr != null ? ms_mainMenuMgr.getMenuBar() : null;
	}

	public static FrankMainWindowMenuMgr getMainMenuMgr() {
		return ms_mainMenuMgr;
	}

	public static String getMainWindowTitle() {
		String title = "";
		// Requires a workspace, since getActiveWorkspace() returns null without one.
		HInternalFrame activeView = getActiveWorkspace().getActiveView();
		
		// - Try to resolve a backing report first.  If it has one and it is selected, 
		// use its title instead of the active report holder (if there is one). 
		// - Otherwise fall back to the title of the active report holder.
		
		if (activeView instanceof IFrankReportView &&
			((IFrankReportView) activeView).getReport() != null) {
			FrankReport report = ((IFrankReportView) activeView).getReport();
			title = report.getMainWindowTitle();
		}
		if (title.isEmpty( )) {
			IFrankReportHolder rh = FrankUtils.getActiveReportHolder( );
			if (rh != null) {
				title = rh.getMainWindowTitle( );
			}
		}
		return title;
	}

	/**
	 * Holders count as zero when there is no main window or project, but standalone reports are
	 * still counted from the report database.
	 */
	public static int getNumOpenFiles() {
		List<IFrankReportHolder> holders = getAllReportHolders();
		List<FrankReport> reports = getReportDatabase().getReports();
		return holders.size() + reports.size();
	}

	/**
	 * Compile solutions come from four selectable lists in a fixed order; the first two are added
	 * without a duplicate check, while the run lists skip solutions already collected (by equals).
	 */
	public static Collection<AieCompilerSolution> getOpenAieCompileSolutions() {
		ArrayList <AieCompilerSolution> sols = new ArrayList<>();
		for (AieCompileSummarySelectable sel :  getSummaryFileDatabase().getAieCompileSummarySelectables()) {
			if (sel.getAieCompileSolution() != null)
				sols.add(sel.getAieCompileSolution());
		}
		for (BuildTargetSelectable sel : getSummaryFileDatabase().getLinkSummarySelectables()) {
			if (sel.getAieCompileSolution() != null)
				sols.add(sel.getAieCompileSolution());
		}
		for (RunSummarySelectable sel : getSummaryFileDatabase().getRunSummarySelectables()) {
			if (sel.getAieCompileSolution() != null && !sols.contains(sel.getAieCompileSolution()))
				sols.add(sel.getAieCompileSolution());
		}
		for (AieRunSummarySelectable sel : getSummaryFileDatabase().getAieRunSummarySelectables()) {
			if (sel.getAieCompileSolution() != null && !sols.contains(sel.getAieCompileSolution()))
				sols.add(sel.getAieCompileSolution());
		}
		return sols;
	}

	/**
	 * Returns the second element of the pair built from the file's and the original summary file's
	 * absolute paths; any missing input or a null pair gives "".
	 */
	public static String getPathRelativeToSummaryFile(SummaryFile summaryFile, File file){
		if (summaryFile == null || file == null)
			return "";

		File originalSummaryFile = summaryFile.getOriginalSummaryFile();

		if (originalSummaryFile == null)
			return "";

		Pair<String, String> pair = HFileUtils.getRelativePathsBetweenTwoAbsolutePaths(file.getAbsolutePath(), originalSummaryFile.getAbsolutePath());

		if (pair != null)
			return pair.getSecond();
		return "";
	}

	public static PlatformXpfmCache getPlatformXpfmCache() {
		return PlanAhead.sharedInstance().getPlatformXpfmCache();
	}

	public static Project getProject() {
		return PAUtils.getProject();
	}

	public static FrankRecentMgr getRecentMgr(){
		return FrankStartAppMgr.getRecentMgr();
	}

	public static List<String> getRecentReportHolders(){
		// Reads the recent-paths list stored under this key.
		return FrankUserPreferenceUtils.getRecentPathsAsList("FRANK_RECENT_REPORT_HOLDERS_LIST", true);
	}

	public static ReportDatabase getReportDatabase() {
		return PlanAhead.sharedInstance().getReportDatabase();
	}

	public static FrankReportHolderWorkspace getReportHolderWorkspace(IFrankReportHolder reportHolder) {
		if (getFrankWorkspace() == null)
			return null;

		// Only direct WORKSPACE views of the main workspace are searched, and the holder is
		// matched by equals.
		Collection<HInternalFrame> allViews = getFrankWorkspace().getAllViewsOfType(PAViews.WORKSPACE);

		if (!HCollectionUtils.isValid(allViews))
			return null;

		for (HInternalFrame view : allViews) {
			if (view instanceof FrankReportHolderWorkspace
					&& ((FrankReportHolderWorkspace) view).getReportHolder().equals(reportHolder)) {
				return (FrankReportHolderWorkspace) view;
			}
		}

		return null;
	}

	public static ReportNavigatorView getReportNavigatorView() {
		// Null when there is no active tab or its navigator is not a ReportNavigatorView.
		NavigatorView navigator = PAUtils.getActivePlanAheadTab() != null ? PAUtils.getActivePlanAheadTab().getNavigator() : null;
		return navigator instanceof ReportNavigatorView ? (ReportNavigatorView) navigator : null;
	}

	public static SummaryFileDatabase getSummaryFileDatabase() {
		return PlanAhead.sharedInstance().getSummaryFileDatabase();
	}

	public static Window getTopLevelFrame() {
		// Dialogs in this class use this as their parent; without a workspace the active top-level
		// window is used instead.
		return getFrankWorkspace() != null ? getFrankWorkspace().getTopLevelFrame() : HSystem.getActiveTopLevelWindow();
	}

	public static String getVitisHlsApplicationLocation() {
		return ms_vitisHlsAppLocation;
	}

	public static String getVivadoApplicationLocation() {
		return ms_vivadoAppLocation;
	}

	public static FrankWorkspace getWorkspace() {
		return getActiveWorkspace();
	}

	public static XclBinDatabase getXclBinDatabase() {
		return PlanAhead.sharedInstance().getXclBinDatabase();
	}

	/**
	 * Returns true at the first archive path and false for a null or empty list.
	 */
	public static boolean hasArchiveReportHolderFiles(List<String> files){
		if (!HCollectionUtils.isValid(files))
			return false;

		for (String file : files) {
			if (HFileView.isFrankSummaryFileArchive(file)) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasCommandLineArguments() {
		// Parses the command line again on every call.
		return getCommandLineArguments() != null;
	}

	// Whether both components lie inside the same report holder workspace
	public static boolean hasSameReportHolder(Component comp1, Component comp2) {
		// getAncestorOfClass starts at each component's parent, so a holder workspace passed in is
		// compared through the holder that encloses it, not itself.
		Container rh1 = SwingUtilities.getAncestorOfClass(FrankReportHolderWorkspace.class, comp1);
		Container rh2 = SwingUtilities.getAncestorOfClass(FrankReportHolderWorkspace.class, comp2);
		return (rh1 != null && rh2 != null && rh1.equals(rh2));
	}

	public static boolean hasWorkspace() {
		return getFrankWorkspace() != null;
	}

	/**
	 * The lookups run one after the other on a non-daemon thread; until it finishes, both location
	 * getters can return null.
	 */
	public static void init() {
		// Look up the vivado and vitis_hls executables in the background
		new Thread(() -> {
			ms_vivadoAppLocation = HFileUtils.getCanonicalPath(HUtils.which("vivado"));
			ms_vitisHlsAppLocation = HFileUtils.getCanonicalPath(HUtils.which("vitis_hls"));
		}).start();
	}

	public static boolean isFlowValid(String flow) {
		// A flow is valid when the string is non-blank and is not "Not available" in any letter
		// case.
		return Strings.isValid(flow) && !"Not available".equalsIgnoreCase(flow);
	}

	public static boolean isIgnoreWindowRolloverChange() {
		return ms_ignoreWindowRolloverChange;
	}

	public static boolean isOpeningFilesFromCommandLine() {
		return ms_isOpeningFilesFromCommandLine;
	}

	public static boolean isOpeningFilesFromVitisIde(){
		// True only while a command-line open is flagged and the process also runs in IDE listener
		// mode.
		return ms_isOpeningFilesFromCommandLine && ParamMgr.isVitisIdeListenerMode();
	}

	public static boolean isOpeningMultipleReportHolders() {
		return ms_isOpeningMultipleReportHolders;
	}

	/**
	 * True once the cache reports that it is no longer initializing.
	 */
	public static boolean isPlatformCacheInitialized() {
		return (!getPlatformXpfmCache().isCacheInitializing());
	}

	public static boolean isReloadingLayoutFromDisk() {
		return ms_isReloadingLayoutFromDisk;
	}

	public static boolean isRestoringWorkspaceSnapshot() {
		return ms_isRestoringWorkspaceSnapshot;
	}

	public static boolean isTestMode() {
		return ms_isTestMode;
	}

	/**
	 * A daemon thread reads standard input line by line after printing "listening". "quit" queues
	 * exitApp and ends the loop, while a blank line is ignored. Any other line has its first "open
	 * " removed and is split on spaces, so "open /a/x.xclbin /b/y.json" opens two paths and a path
	 * containing spaces is split apart. End of input or an IOException ends the thread quietly.
	 */
	public static void launchVitisIdeListenerServer() {
		Runnable r = () -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

				HSystem.out("listening");
				String inputLine;
				while ((inputLine = in.readLine()) != null) {
					if (Strings.isValid(inputLine)) {
						if ("quit".equals(inputLine)) {
							SwingUtilities.invokeLater(() -> getActiveMainWindow().exitApp(false));
							HSystem.out("exiting");
							break;
						}
						String path = inputLine.replaceFirst("open ", "");
						// Both tasks go to the event queue in order, so the window is raised
						// before the files are opened.
						SwingUtilities.invokeLater(() -> getActiveMainWindow().toFront());
						SwingUtilities.invokeLater(() -> openFiles(Arrays.asList(path.split(" ")), false));
					}
				}
			} catch (IOException e) {}
		};

		Thread t = new Thread(r, "Vitis IDE Report Opener");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * With more than one tab group, the report's view is moved into the first group that is not
	 * the active document's group, and that group is activated. With a single group, a new group
	 * is created from the view at the position after its current index, and the view is made
	 * active.
	 */
	public static void moveToTabGroup(FrankReport report) {
		if (report == null)
			return;
		FrankWorkspace ws = report.getWorkspace();
		HInternalFrame view = report.getView();
		if (ws == null || view == null)
			return;
		CodeEditorDocumentPane documentPane = ws.getDocumentPane();
		if (documentPane.getDocumentGroupCount() > 1) {
			String activeDocumentName = documentPane.getActiveDocumentName();
			IDocumentGroup activeGroup = documentPane.getDocumentGroup(activeDocumentName);
			for (int i = 0; i < documentPane.getDocumentGroupCount(); i++) {
				IDocumentGroup dg = documentPane.getDocumentGroupAt(i);
				if (!dg.equals(activeGroup)) {
					documentPane.moveDocument(view.getWorkspaceName(), i);
					documentPane.activateGroup(dg);
					return;
				}
			}
			return;
		}
		String name = view.getWorkspaceName();
		int index = documentPane.indexOfDocument(name);
		documentPane.newDocumentGroup(name, index + 1, 1);
		documentPane.setActiveDocument(name, true);
	}

	/**
	 * A missing directory gives an info message rather than an error; an existing one is opened in
	 * the system file explorer with the top-level frame as parent.
	 */
	public static void openDirectory(File dir) {
		if (!dir.exists()) {
			String message = "Directory '" + HFileUtils.getPath(dir) + "' does not exist.";
			HMessageReporter.getInstance().addMessage(dir, "Open Directory", message, MsgType.info);
			return;
		}

		HUtils.openExplorer(FrankUtils.getTopLevelFrame(), dir);
	}

	public static boolean openFile(String file) {
		// Only existing regular files are opened, and they are treated as not coming from the
		// command line.
		if (Strings.isValid(file) && HFileUtils.exists(file) && new File(file).isFile()) {
			return openFiles(Arrays.asList(new String[] { file }), false);
		}
		return false;
	}

	/**
	 * A new reporter is installed as the global instance so that the opens below report into one
	 * list. Each path is routed in this order: missing file, xclbin, report file (except system
	 * diagrams, and except CSV when opened from the command line), summary file, otherwise
	 * unsupported. The method returns true for any non-empty list, even if every file failed.
	 */
	public static boolean openFiles(List<String> files, boolean isOpenFromCommandLine, IHMessageFilter... filters) {
		if (!HCollectionUtils.isValid(files)) {
			FrankUtils.closeProjectIfNothingWasOpened();
			return false;
		}
		
		HMessageReporter msgReporterer = new HMessageReporter(false);
		msgReporterer.addFilters(filters);
		HMessageReporter.setInstance(msgReporterer);
		
		for (String path : files) {
			File file = new File(path);
			// The canonical form is used only in messages; the File object keeps the path as
			// given.
			path = HFileUtils.getCanonicalPath(file);
			if (!file.isFile()) {
				msgReporterer.addMessage(file,
										"No Such File",
										String.format("File %s does not exist.", path),
										MsgType.info);
				continue;
			}
			if (HFileView.isFrankXclBinFile(file)) {
				openXclBinFile(file, msgReporterer);
				continue;
			}
			// The order matters: a file accepted both as a report and as a summary file is opened
			// as a report.
			if (HFileView.isFrankReportFile(file) && !HFileView.isSystemDiagramReportFile(file)
					&& (!isOpenFromCommandLine || !HFileView.isCSVFile(file))) {
				FrankReportUtils.openFile(file, msgReporterer);
				continue;
			}
			if (SummaryFile.isValidSummaryFile(file)) {
				openSummaryFile(file, msgReporterer);
				continue;
			}
			String msg = "File '%s' is not a supported file type.";
			if (HFileView.isCSVFile(file)) {
				msg += " CSV files can not be opened directly. Please open the Run Summary associated with this file.";
			}
			msgReporterer.addMessage(file, "Open File", String.format(msg, HFileUtils.getCanonicalPath(file)), MsgType.info);
		}

		// If nothing in the list could be opened, a project created while opening is closed again.
		FrankUtils.closeProjectIfNothingWasOpened();
		
		if (!HSystem.isRegressionMode()) {
			// Messages are shown later on the event thread unless the app runs in regression mode.
			SwingUtilities.invokeLater(() -> msgReporterer.showMessages());
		}
		// Queued after the show task, so the global reporter is cleared only after its messages
		// have been displayed.
		SwingUtilities.invokeLater(() -> HMessageReporter.setInstance(null));
		return true;
	}

	/**
	 * Refuses to start when a live process is already recorded for the same location string; a
	 * dead or null entry is removed and replaced by the newly started process.
	 */
	public static Process openHlsProject(String projectLocation) {
		File projFile = new File(projectLocation);

		if (!projFile.exists()) {
			FrankUtils.showErrorMessage("HLS project '" + projectLocation + "' not found.", "Open HLS Project");
			return null;
		}
		else if (ms_hlsProjectProcessMap.containsKey(projectLocation)
				&& ms_hlsProjectProcessMap.get(projectLocation) != null
				&& ms_hlsProjectProcessMap.get(projectLocation).isAlive()) {
			FrankUtils.showInfoMessage("Vitis HLS is already open. Please close HLS and try again.",
					"Open HLS Project");
			return null;
		}
		else {
			ms_hlsProjectProcessMap.remove(projectLocation);
			Process hlsProjectProcess = HUtils.openHlsProject(projFile, null, true, true, "Open HLS Project",
					"Opening HLS Project");
			ms_hlsProjectProcessMap.put(projectLocation, hlsProjectProcess);
			return hlsProjectProcess;
		}
	}

	/**
	 * Accepts only xclbin and summary files, returning the opened holder or null; plain report
	 * files get the unsupported-type message. Messages go to the caller's reporter.
	 */
	public static IFrankReportHolder openReportHolder(String path, HMessageReporter msgReporterer) {
		File file = new File(path);
		path = HFileUtils.getCanonicalPath(file);

		if (!file.isFile()) {
			msgReporterer.addMessage(file,
					"No Such File",
					String.format("File %s does not exist.", path),
					MsgType.info);
			return null;
		}
		if (HFileView.isFrankXclBinFile(file)) {
			return openXclBinFile(file, msgReporterer);
		}
		if (SummaryFile.isValidSummaryFile(file)) {
			return openSummaryFile(file, msgReporterer);
		}
		String msg = "File '%s' is not a supported file type.";
		if (HFileView.isCSVFile(file)) {
			msg += " CSV files can not be opened directly. Please open the Run Summary associated with this file.";
		}
		msgReporterer.addMessage(file, "Open File", String.format(msg, HFileUtils.getCanonicalPath(file)), MsgType.info);
		return null;
	}

	public static ICodeViewWithUI openSourceFile(Component parent, File srcFile, int lineNumber) {
		// The caption defaults to the file name.
		return openSourceFile(parent, srcFile, lineNumber, srcFile.getName());
	}

	public static ICodeViewWithUI openSourceFile(Component parent, File srcFile, int lineNumber, String caption) {
		return openSourceFile(getCodeAreaWorkspace(), parent, srcFile, lineNumber, caption);
	}

	public static ICodeViewWithUI openSourceFile(Component parent, File file, String caption) {
		return FrankUtils.openSourceFile(parent, file, 0, caption);
	}

	public static ICodeViewWithUI openSourceFile(FrankWorkspace workspace, Component parent, File srcFile, int lineNumber) {
		return openSourceFile(workspace, parent, srcFile, lineNumber, srcFile.getName());
	}

	/**
	 * Returns null for a file that fails validation or for a null workspace. The robot log line is
	 * queued on the event thread, so it runs after this method returns. The view is editable
	 * exactly when the file is writable.
	 */
	public static ICodeViewWithUI openSourceFile(FrankWorkspace workspace, Component parent, File srcFile, int lineNumber, String caption) {
		if (!HFileUtils.validate(srcFile)) {
			return null;
		}
		if (workspace == null)
		{
			return null;
		}
		SwingUtilities.invokeLater(()->{
			String robotCmd = HRobotUtils.generateOpenSourceFileCommand(srcFile, lineNumber, caption);

			if(Strings.isValid(robotCmd)){
				HSTRUtils.logRobot(HRobotUtils.construct(robotCmd, HRobotUtils.generateComment(parent)));
			}
		});
		boolean editable = HFileUtils.isWritable(srcFile);
		return workspace.addUICodeView(srcFile, true, editable, false, caption, null, lineNumber, true);
	}

	/**
	 * A project is ensured before open() is called; an invalid file or a failed open gives null.
	 */
	public static SummaryFile openSummaryFile(File file) {
		SummaryFile summaryFile = new SummaryFile(file);
		if (!summaryFile.isValidSummaryFile()) {
			return null;
		}
		FrankUtils.ensureFrankProjectExists();
		if (!summaryFile.open()) {
			return null;
		}
		return summaryFile;
	}

	/**
	 * Same as the overload above, but the file is also checked with validate(msgReporterer) before
	 * it is opened.
	 */
	public static SummaryFile openSummaryFile(File file, HMessageReporter msgReporterer) {
		SummaryFile summaryFile = new SummaryFile(file);
		if (!summaryFile.isValidSummaryFile()) {
			return null;
		}
		FrankUtils.ensureFrankProjectExists();
		if (!summaryFile.validate(msgReporterer)) {
			return null;
		}
		if (!summaryFile.open()) {
			return null;
		}
		return summaryFile;
	}

	public static Process openVivadoProject(BuildSummary buildSummary) {
		if (buildSummary == null)
			return null;
		// The directory, the relative project path and the script all come from the build summary.
		return openVivadoProject(HFileUtils.getCanonicalPath(buildSummary.getVivadoOpenDir()), buildSummary.getVivadoRelativeProjPath(),
				buildSummary.getVivadoOpenScript());
	}

	/**
	 * projLocation is used only for its file name in the error message; the script path is projDir
	 * + "/" + tclScript, and projDir is the working directory.
	 */
	public static Process openVivadoProject(String projDir, String projLocation, String tclScript) {
		File projDirFile = new File(projDir);
		if (!projDirFile.exists()) {
			FrankUtils.showErrorMessage("Vivado project '" + new File(projLocation).getName() + "' not found.",
					"Open Vivado Project");
			return null;
		}
		else {
			Process process = HUtils.sourceTclScript(projDir + "/" + tclScript, projDirFile, true, true, "Open Vivado Project",
					"Opening Vivado Project", true);
			return process;
		}
	}

	/**
	 * A non-xclbin file gets a message; otherwise the container is validated through the reporter
	 * and opened only if that succeeds.
	 */
	public static XclBin openXclBinFile(File file, HMessageReporter msgReporterer) {
		if (!HFileView.isFrankXclBinFile(file)) {
			msgReporterer.addMessage(file, "Open Binary Container", String.format("File '%s' is not a .xclbin file", HFileUtils.getCanonicalPath(file)), MsgType.info);
			return null;
		}
		XclBin xclBin = new XclBin(file);
		if (!xclBin.validate(msgReporterer)) {
			return null;
		}
		xclBin.open();
		return xclBin;
	}

	public static void removeEventListenerFromProject(HEventListener listener) {
		if (getProject() == null)
			return;
		getProject().removeEventListener(listener);
	}

	public static void removeEventListeners(HEventListener listener) {
		if (PlanAhead.sharedInstance() == null)
			return;
		
		getSummaryFileDatabase().removeEventListener(listener);
		getXclBinDatabase().removeEventListener(listener);
		getReportDatabase().removeEventListener(listener);
	}

	/**
	 * For each report, trace CSVs plus the run summary's kernel trace and event files are
	 * extracted to the temp directory if archived, the event file is converted first, and "trace"
	 * is run to write the report's wdb file. The whole batch stops with false at the first
	 * non-zero exit, and also returns false when the tool is missing.
	 */
	public static boolean runVpAnalyze(FrankWaveformReport... reports) {
		if (!vpAnalyzeExists()) {
			return false;
		}
		for (FrankWaveformReport report : reports) {
			List<File> files = report.getFiles();
			List<File> vpCsvFiles = new ArrayList<>();
			for (File file : files) {
				if (HFileView.isCSVFile(file)) {
					vpCsvFiles.add(file);
				}
			}
			File kernelCsvFile = null, xoclEventsFile = null;
			RunSummarySelectable runSummarySelectable = null;
			SummaryFile summaryFile = report.getSummaryFile();
			// Kernel and event files are taken only from run summaries; for other reports both
			// stay null.
			if (summaryFile != null && summaryFile.isRunSummary()) {
				runSummarySelectable = (RunSummarySelectable) report.getFrankTarget();
				if (runSummarySelectable != null) {
					kernelCsvFile = runSummarySelectable.getKernelTraceFile();
					xoclEventsFile = runSummarySelectable.getXoclEventsFile();
				}
			}
			// For archives a CSV is kept only if its stream is found (a missing one is reported
			// and dropped). Kernel and event files with no stream keep their archive paths, which
			// the exists() checks below then skip.
			if (report.isArchive()) {
				if (!vpCsvFiles.isEmpty()) {
					List<File> tmpVpCsvFiles = new ArrayList<>();
					for (File vpCsvFile : vpCsvFiles) {
						try (InputStream inputStream = report.getArchiveStream(vpCsvFile)) {
							if (FrankUtils.verifyArchiveStream(inputStream, vpCsvFile, report.getSummaryFile(), report.getViewType().getName())) {
								vpCsvFile = new File(report.getTmpDir(), vpCsvFile.getName());
								Files.copy(inputStream, vpCsvFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
								tmpVpCsvFiles.add(vpCsvFile);
							}
						} catch (IOException e) {
						}
					}
					vpCsvFiles = new ArrayList<>(tmpVpCsvFiles);
				}
				if (kernelCsvFile != null) {
					try (InputStream inputStream = report.getArchiveStream(kernelCsvFile)) {
						if (inputStream != null) {
							kernelCsvFile = new File(report.getTmpDir(), kernelCsvFile.getName());
							Files.copy(inputStream, kernelCsvFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
						}
					} catch (IOException e) {
					}
				}
				if (xoclEventsFile != null) {
					try (InputStream inputStream = report.getArchiveStream(xoclEventsFile)) {
						if (inputStream != null) {
							xoclEventsFile = new File(report.getTmpDir(), xoclEventsFile.getName());
							Files.copy(inputStream, xoclEventsFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
						}
					} catch (IOException e) {
					}
				}
			}
			// The xocl step is expected to leave debug_log.csv in the temp directory; if that file
			// is there, it is added to the CSV inputs.
			if (xoclEventsFile != null && xoclEventsFile.exists()) {
				Command command;
				CommandBuilder commandBuilder = new CommandBuilder(FrankConstant.VP_ANALYZE_PATH)
						.directory(report.getTmpDir())
						.arg("xocl")
						.arg("-i");

				commandBuilder.arg(xoclEventsFile.getAbsolutePath());

				command = commandBuilder.build();
				report.setCommand(command);
				FrankUtils.changeStatus(report, "Running vp_analyze...");
				if (command.run() != 0) {
					return false;
				}

				File xoclCsvFile = new File(report.getTmpDir() + File.separator + "debug_log.csv");
				if (xoclCsvFile.exists()) {
					vpCsvFiles.add(xoclCsvFile);
				}
			}
			// After sorting, files whose names contain "device" move to the end in sorted order:
			// [host.csv, device_0.csv, api.csv] becomes [api.csv, host.csv, device_0.csv].
			Collections.sort(vpCsvFiles);
			List<File> deviceFiles = new ArrayList<>();
			for (File file : vpCsvFiles) {
				if (file.getName().contains("device")) {
					deviceFiles.add(file);
				}
			}
			if (!deviceFiles.isEmpty()) {
				vpCsvFiles.removeAll(deviceFiles);
				Collections.sort(deviceFiles);
				vpCsvFiles.addAll(deviceFiles);
			}
			Command command;
			CommandBuilder commandBuilder = new CommandBuilder(FrankConstant.VP_ANALYZE_PATH)
					.directory(report.getTmpDir())
					.arg("trace");

			// lastModified becomes the newest input time; with inputs at 100 and 200, a wdb
			// stamped 250 is skipped and one stamped 150 is regenerated.
			long lastModified = 0;
			for (File vpCsvFile : vpCsvFiles) {
				if (vpCsvFile.exists()) {
					lastModified = Math.max(lastModified, vpCsvFile.lastModified());
					commandBuilder.arg(vpCsvFile.getAbsolutePath());
				}
			}
			if (kernelCsvFile != null && kernelCsvFile.exists()) {
				lastModified = Math.max(lastModified, kernelCsvFile.lastModified());
			}
			// An up-to-date wdb file skips only this report; reports later in the array are still
			// processed.
			if (report.getWdbFile().exists() && report.getWdbFile().lastModified() > lastModified) {
				continue;
			}
			commandBuilder.arg(kernelCsvFile != null && kernelCsvFile.exists() ?
					String.format("--kernel=%s", kernelCsvFile.getAbsolutePath()) :
					"");
			commandBuilder.arg(String.format("--output=%s", report.getWdbFile().getAbsolutePath()));

			command = commandBuilder.build();
			report.setCommand(command);
			FrankUtils.changeStatus(report, "Running vp_analyze...");
			if (command.run() != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The executable path is built from the tools bin directory; a missing executable ends the
	 * whole call with false, and a message is posted unless the report is incognito.
	 */
	public static boolean runVcdAnalyzeReport(File aieCompileWorkDir, AieTraceReport... reports) {
		String binDir = HSystem.getAieToolsBinDirectory();
		String exe = String.format("%s/vcdanalyze", binDir);

		for (AieTraceReport report : reports) {
			if (!HFileUtils.exists(exe)) {
				if (!report.isIncognitoMode()) {
					String msg = String.format("%s does not exist in order to generate %s.", exe, report.getWdbFile());
					HMessageReporter.getInstance().addMessage(report.getWdbFile(), report.getDialogTitle(), msg, MsgType.info);
				}
				return false;
			}

			// For archives the VCD is copied into the temp directory (this updates the report's
			// m_vcdFile). A sibling report of type AIE_COMPILER_WORKDIR must exist; it is
			// extracted to tmp/<work dir name>, and that directory replaces aieCompileWorkDir for
			// this report and every later one.
			if (report.isArchive()) {
				try (InputStream inputStream = report.getArchiveStream(report.getVcdFile())) {
					if (inputStream != null) {
						report.m_vcdFile = new File(report.getTmpDir(), report.getVcdFile().getName());
						Files.copy(inputStream, report.m_vcdFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				} catch (IOException e) {
					return false;
				}

				List<Report> siblingReports = report.getSiblingReports();
				Report aieCompilerWorkDirReport = siblingReports.stream()
						.filter((r)-> r.getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR)
						.findFirst()
						.orElse(null);
				if (aieCompilerWorkDirReport == null)
					return false;
				aieCompileWorkDir = new File(report.getTmpDir(), report.getWorkDir().getName());
				if (!aieCompileWorkDir.exists())
					aieCompileWorkDir.mkdir();
				if (!report.extractDirectory(aieCompilerWorkDirReport.getReportFile().toFile(), aieCompileWorkDir))
					return false;
			}
			Command command;
			// Runs in the report's temp directory with the VCD and package-directory arguments,
			// and the flags --data-value, --wdb and --ctf.
			CommandBuilder commandBuilder = new CommandBuilder(exe)
					.directory(report.getTmpDir())
					.arg(report.getVcdFile() != null ? String.format("--vcd=%s", report.getVcdFile().getAbsolutePath()) : "")
					.arg(aieCompileWorkDir != null ? String.format("--pkg-dir=%s", aieCompileWorkDir.getAbsolutePath()) : "")
					.arg("--data-value")
					.arg("--wdb")
					.arg("--ctf");
			command = commandBuilder.build();
			report.setCommand(command);
			FrankUtils.changeStatus(report, "Running vcdanalyze...");
			if (command.run() != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns false unless both files exist, the script copy succeeds and xsim is found. The
	 * script is copied as "timeline.tcl" because the command refers to it by that relative name
	 * from the temp directory. The wdb is also passed by name only, so it is resolved from that
	 * directory.
	 */
	public static boolean runXsimUsingTimelineTclFile(FrankReport report, File timelineTclFile, File wdbFile) {
		if (timelineTclFile.exists() && wdbFile.exists()) {
			File copyOfTimelineTclFile = new File(report.getTmpDir(), "timeline.tcl");
			try {
				FileUtils.copyFile(timelineTclFile, copyOfTimelineTclFile);
			} catch (IOException e) {
				return false;
			}
			String xsimPath = HSystem.getXsimExecutableFilePath();
			if (xsimPath == null) {
				String msg = "The xsim executable does not exist in order to customize the timeline trace report";
				HMessageReporter.getInstance().addMessage(wdbFile, report.getDialogTitle(), msg, MsgType.info);
				return false;
			}
			Command command = new CommandBuilder(xsimPath)
					.directory(report.getTmpDir())
					.arg(wdbFile.getName())
					.arg("-tclbatch")
					.arg("timeline.tcl")
					.build();
			FrankUtils.changeStatus(report, "Running xsim...");
			return command.run() == 0;
		}
		return false;
	}

	/**
	 * Returns false when nothing is modified, after saving on Yes, and on No; true only when the
	 * dialog closes with neither answer. On Yes both the main and code-area workspaces save their
	 * sources.
	 */
	public static boolean saveModifiedSources() {
		if (sourceFilesHaveModifications()) {
			ConfirmSaveTextEditsDialog dialog = new ConfirmSaveTextEditsDialog(FrankUtils.getTopLevelFrame());
			dialog.showDialog();
			if (dialog.isYes()) {
				if (getFrankWorkspace() != null)
					getFrankWorkspace().saveSourceFiles();
				if (getCodeAreaWorkspace() != null)
					getCodeAreaWorkspace().saveSourceFiles();
			}
			else if (dialog.isNo()) {
				return false;
			}
			else {
				return true;
			}
		}
		return false;
	}

	public static void selectFirstReportHolderNode() {
		// Deferred to the event thread; does nothing without a workspace or a report navigator.
		SwingUtilities.invokeLater(() -> {
			if (!hasWorkspace())
				return;
			ReportNavigatorView navigatorView = getReportNavigatorView();
			if (navigatorView != null)
				navigatorView.selectFirstReportHolderNode();
		});
	}

	public static void setIgnoreWindowRolloverChange(boolean ignoreWindowRolloverChange) {
		ms_ignoreWindowRolloverChange = ignoreWindowRolloverChange;
	}

	public static void setMainMenuMgr(FrankMainWindowMenuMgr mainMenuMgr) {
		ms_mainMenuMgr = mainMenuMgr;
	}

	/**
	 * Also read by isOpeningFilesFromVitisIde.
	 */
	public static void setOpeningFilesFromCommandLine(boolean isOpeningFilesFromCommandLine) {
		ms_isOpeningFilesFromCommandLine = isOpeningFilesFromCommandLine;
	}

	/**
	 * While true, windowSelectionChanged fires no selection events.
	 */
	public static void setOpeningMultipleReportHolders(boolean isOpeningMultipleReportHolders) {
		ms_isOpeningMultipleReportHolders = isOpeningMultipleReportHolders;
	}

	public static void setReloadingLayoutFromDisk(boolean isReloadingLayoutFromDisk) {
		ms_isReloadingLayoutFromDisk = isReloadingLayoutFromDisk;
	}

	public static void setRestoringWorkspaceSnapshot(boolean isRestoringWorkspaceSnapshot) {
		ms_isRestoringWorkspaceSnapshot = isRestoringWorkspaceSnapshot;
	}

	/**
	 * Updates the group and active indicators of every tab group in the given
	 * document pane.
	 */

	public static void setTabGroups(DocumentPane documentPane) {
		int count = documentPane.getDocumentGroupCount();
		for (int i = 0; i < count; i++) {
			IDocumentGroup group = documentPane.getDocumentGroupAt(i);
			if (group instanceof TdiGroup) {
				// A group counts as active when it contains the active document; non-TdiGroup
				// groups are skipped entirely.
				IDocumentGroup activeTabGroup = documentPane.getDocumentGroup(documentPane.getActiveDocumentName());
				boolean activeGroup = activeTabGroup != null && activeTabGroup.equals(group);
				_setTabGroupsForMulti((TdiGroup) group, activeGroup);

				// -1 is passed as the rollover index, so no tab is styled as hovered.
				_configureTitleComponents((TdiGroup) group, -1);
			}
		}
	}

	public static void setTestMode(boolean isTestMode) {
		ms_isTestMode = isTestMode;
	}

	public static void showCodeArea(boolean show) {
		// Does nothing when there is no main window.
		if (getActiveMainWindow() != null)
			getActiveMainWindow().showFrankCodeArea(show);
	}

	public static void showErrorMessage(String message, String title) {
		HOptionPane.showMessageDialog(FrankUtils.getTopLevelFrame(), message, title, HOptionPane.ERROR_MESSAGE, true);
	}

	public static void showInfoMessage(String message, String title) {
		HOptionPane.showMessageDialog(FrankUtils.getTopLevelFrame(), message, title, HOptionPane.INFORMATION_MESSAGE, true);
	}

	public static boolean showQuestionsDialog(String message, String title) {
		int reply = HOptionPane.showConfirmDialog(FrankUtils.getTopLevelFrame(), message, title, HOptionPane.OK_CANCEL_OPTION, HOptionPane.QUESTION_MESSAGE);
		return reply == HOptionPane.YES_OPTION;
	}

	public static void showWarningMessage(String message, String title) {
		HOptionPane.showMessageDialog(FrankUtils.getTopLevelFrame(), message, title, HOptionPane.WARNING_MESSAGE, true);
	}

	public static boolean sourceFilesHaveModifications() {
		// The code area is checked first and short-circuits; the result is true when either
		// workspace reports modifications.
		boolean canceled = false;
		if (getCodeAreaWorkspace() != null) {
			canceled = getCodeAreaWorkspace().sourceFilesHaveModifications();
		}
		if (canceled) {
			return canceled;
		}
		if (getFrankWorkspace() != null) {
			canceled = getFrankWorkspace().sourceFilesHaveModifications();
		}
		return canceled;
	}

	/**
	 * Runs the provided task with a progress dialog.
	 */

	public static void startLongTask(LongTask task) {
		ProgressDialog dlg = new ProgressDialog(FrankUtils.getTopLevelFrame(), task, false, false);
		dlg.startLongTask();
	}

	/**
	 * Holder workspaces and à-la-carte code or report views get an HStyledLabel tab component the
	 * first time, styled as selected and active. On later calls only holder workspaces have their
	 * icon refreshed, so a running target's icon can appear.
	 */
	public static void updateTitleComponents(JideTabbedPane tabPane) {
		if (tabPane == null)
			return;
		for (int i = 0; i < tabPane.getTabCount(); i++) {
			Component document = tabPane.getComponentAt(i);
			if (document instanceof FrankReportHolderWorkspace ||
				(document instanceof FrankCodeView && ((FrankCodeView) document).isALaCarte()) ||
				(document instanceof FrankReportView && ((FrankReportView) document).isALaCarte())) {
				HInternalFrame frame = (HInternalFrame) document;
				Component tabComp = tabPane.getTabComponentAt(i);
				if (!(tabComp instanceof HStyledLabel)) {
					HStyledLabel label = new HStyledLabel(frame.getTitle(), _resolveIcon(document));
					Border border = UIManager.getBorder("WorkspaceTitle.border");
					label.setBorder(border);
					label.setVerticalTextPosition(SwingConstants.TOP);
					label.setVerticalAlignment(SwingConstants.CENTER);
					label.setFont(HLookAndFeelUtils.deriveDefaultFont(13f));
					_configureTabComponent(label, true, true, false);
					tabPane.setTabComponentAt(i, label);
				}
				else if (document instanceof FrankReportHolderWorkspace) {
					((HStyledLabel) tabComp).setIcon(_resolveIcon(document));
				}
			}
		}
	}

	/**
	 * A non-null file counts as found; otherwise a message naming the report file, plus the quoted
	 * archive path when known, is posted to the global reporter and false is returned.
	 */
	public static boolean verifyArchiveStream(File unarchivedFile, File reportFile, SummaryFile archiveFile, String title) {
		if (unarchivedFile != null) {
			return true;
		}
		String archivePath = archiveFile != null ? "'" + archiveFile.getPath() + "'" : "";
		String message = String.format("Summary archive %s does not contain report file '%s'", archivePath, reportFile.getName());
		HMessageReporter.getInstance().addMessage(reportFile, title, message, MsgType.info);
		return false;
	}

	/**
	 * Same rule as the File overload, with a non-null stream meaning the archive contains the
	 * entry.
	 */
	public static boolean verifyArchiveStream(InputStream inputStream, File reportFile, SummaryFile archiveFile, String title) {
		if (inputStream != null) {
			return true;
		}
		String archivePath = archiveFile != null ? "'" + archiveFile.getPath() + "'" : "";
		String message = String.format("Summary archive %s does not contain report file '%s'", archivePath, reportFile.getName());
		HMessageReporter.getInstance().addMessage(reportFile, title, message, MsgType.info);
		return false;
	}

	/**
	 * True when the environment variable is set. Incognito reports return false without a message;
	 * other callers get a message only when isShowError is true.
	 */
	public static boolean verifyXilinxVitisEnvVariableIsSet(FrankReport report, boolean isShowError, File file, String label) {
		if (HSystem.isXilinxVitisPathSet()) {
			return true;
		}
		if (report != null && report.isIncognitoMode()) {
			return false;
		}
		if (isShowError) {
			String message = String.format("%s must be set in your environment to generate '%s'.", "XILINX_VITIS", file.getName());
			HMessageReporter.getInstance().addMessage(file, label, message, MsgType.info);
		}
		return false;
	}

	public static boolean vpAnalyzeExists() {
		// Checks for the executable at its fixed constant path.
		return HFileUtils.exists(new File(FrankConstant.VP_ANALYZE_PATH));
	}

	public static void waitForPlatformCacheInitializationToComplete() {
		getPlatformXpfmCache().waitForCacheInitializationToComplete();
	}

	/**
	 * Titles are restyled with the hovered index first. An event with code 508 is then fired once:
	 * with the hovered frame and its report or holder when one is found, otherwise with the tab
	 * group and a null object.
	 */
	public static void windowRolloverChanged(TdiGroup tabGroup, int index) {
		if (PAUtils.getActiveProjectTab() == null)
			return;

		_configureTitleComponents(tabGroup, index);

		if (index >= 0) {
			Component frame = tabGroup.getDocumentAt(index);
			if (frame != null) {
				Object object = null;
				if (frame instanceof IFrankReportView) {
					object = ((IFrankReportView) frame).getReport();
				}
				else if (frame instanceof FrankReportHolderWorkspace) {
					object = ((FrankReportHolderWorkspace) frame).getReportHolder();
				}
				if (object != null) {
					HEvent event = new HEvent(508, frame, object);
					FrankUtils.fireEvent(event);
					return;
				}
			}
		}
		HEvent event = new HEvent(508, tabGroup, null);
		FrankUtils.fireEvent(event);
	}

	/**
	 * For a holder workspace the report of its active view is used. An event with code 507 fires
	 * only when a report is found and multiple holders are not being opened.
	 */
	public static void windowSelectionChanged(Component frame) {
		if (frame == null || PAUtils.getActiveProjectTab() == null)
			return;

		FrankReport report = null;
		if (frame instanceof IFrankReportView) {
			report = ((IFrankReportView) frame).getReport();
		}
		else if (frame instanceof FrankReportHolderWorkspace) {
			HInternalFrame activeView = ((FrankReportHolderWorkspace) frame).getActiveView();

			if (activeView instanceof IFrankReportView) {
				report = ((IFrankReportView) activeView).getReport();
			}
		}
		if (report != null && !isOpeningMultipleReportHolders()) {
			HEvent event = new HEvent(507, frame, report);
			FrankUtils.fireEvent(event);
		}
	}

	/**
	 * Colour precedence is active, then rollover, then selected, then non-active. A "(" or " - "
	 * at index 0 counts as absent. For "Run Summary (x) - host", pStart is 12, pEnd 14 and
	 * dashStart 15, so boldEnd is 12 and the bold range (0, 11) covers "Run Summary"; the trailing
	 * plain range starts at 14 with length 8.
	 */
	private static void _configureTabComponent(HStyledLabel label, boolean selected, boolean active, boolean rollover) {
		if (label == null)
			return;
		label.clearStyleRanges();
		String text = label.getText();
		Color color = active ?
				UIManager.getColor("HNavigator.selection.foreground") :
				(rollover ? UIManager.getDefaults().getColor("HNavigator.rollover.foreground") :
						(selected ? HColorUtils.getLabelForeground() :
								UIManager.getDefaults().getColor("WorkspaceTitle.nonactiveForegroundColor")));

		label.setForeground(color);
		
		// Bold title if possible

		final int pStart = text.indexOf("("), pEnd = text.indexOf(")");
		final int dashStart = text.lastIndexOf(" - ");
		if (pStart <= 0 && dashStart <= 0) {
			label.addStyleRange(new StyleRange(Font.BOLD));
		} else {
			// With both markers present the earlier one ends the bold part; with only one present,
			// max picks it because the absent one is -1.
			int boldEnd = pStart > 0 && dashStart > 0 ? Math.min(pStart, dashStart) : Math.max(pStart, dashStart);
			label.addStyleRange(new StyleRange(0, boldEnd - 1, Font.BOLD));

			if (pStart > 0 && pEnd > pStart)
				label.addStyleRange(new StyleRange(pStart, pEnd, Font.PLAIN, 64, 1.1f));
			
			if (dashStart > 0) {
				int nStart = Math.max(boldEnd, pEnd);
				label.addStyleRange(new StyleRange(nStart, text.length() - nStart, Font.PLAIN));
			}
		}
	}

	/**
	 * Only tab components that are HStyledLabel are restyled; the active flag comes from the
	 * client property written by _setTabGroupsForMulti.
	 */
	private static void _configureTitleComponents(JideTabbedPane tabPane, int rolloverIndex) {
		if (tabPane.getTabShape() != 9)
			return;

		for (int i = 0; i < tabPane.getTabCount(); i++) {
			Component tabComp = tabPane.getTabComponentAt(i);

			if (tabComp instanceof HStyledLabel) {
				boolean isSelected = tabPane.getSelectedIndex() == i;
				boolean isActive = _isActiveTab(tabPane, i);
				boolean isRollover = rolloverIndex == i;

				_configureTabComponent((HStyledLabel) tabComp, isSelected, isActive, isRollover);
			}
		}
		
	}

	/**
	 * A missing property, a non-int[] value or an index beyond the array all count as inactive;
	 * only a stored 1 is active.
	 */
	private static boolean _isActiveTab(JideTabbedPane tabPane, int tabIndex) {
		Object indexList = tabPane.getClientProperty("showActiveIndicator");
		return indexList != null
				&& indexList instanceof int[]
				&& ((int[]) indexList).length > tabIndex
				&& ((int[]) indexList)[tabIndex] == 1;
	}

	/**
	 * A summary-file holder whose target is running shows the large running icon; every other
	 * component must be an HInternalFrame and uses its own icon.
	 */
	private static Icon _resolveIcon(Component component) {
		if (component instanceof FrankReportHolderWorkspace) {
			FrankReportHolderWorkspace holderWorkspace = (FrankReportHolderWorkspace) component;
			IFrankReportHolder reportHolder = holderWorkspace.getReportHolder();

			if (reportHolder instanceof SummaryFile) {
				SummaryFile summaryFile = (SummaryFile) reportHolder;
				FrankTarget frankTarget = summaryFile.getFrankTarget();

				if (frankTarget != null && frankTarget.isRunning()) {
					return HIcon.RUN_RUNNING_TABLE.getLargeIcon();
				}
			}
		}
		return ((HInternalFrame) component).getIcon();
	}

	/**
	 * Report views get group 1 when their report belongs to the active holder, or when there is no
	 * active holder and the report is à la carte. They also get active 1 when the group is active
	 * and the view is selected. Holder workspaces are first processed recursively, then marked
	 * active only when they hold the active holder. Example: with holder H active, [H's selected
	 * report, another holder's report] gives group [1,0] and active [1,0].
	 */
	private static void _setTabGroupsForMulti(TdiGroup tabPane, boolean activeTabGroup) {
		int count = tabPane.getDocumentCount();
		int[] groupArray = new int[count];
		int[] activeArray = new int[count];
		IFrankReportHolder rh = getActiveReportHolder();
		for (int ii = 0; ii < count; ii++) {
			Component document = tabPane.getDocumentAt(ii);
			if (document instanceof IFrankReportView) {
				FrankReport report = ((IFrankReportView) document).getReport();
				boolean activeDocument = tabPane.getSelectedDocument().equals(document);
				boolean activeRH = (rh == null && report.isALaCarte()) || (rh != null && rh.equals(report.getReportHolder()));
				if (activeTabGroup && activeDocument && activeRH) {
					activeArray[ii] = 1;
				}
				if (activeRH) {
					groupArray[ii] = 1;
				}
				else {
					groupArray[ii] = 0;
					activeArray[ii] = 0;
				}
			}
			else if (document instanceof FrankReportHolderWorkspace) {
				FrankUtils.setTabGroups(((FrankReportHolderWorkspace) document).getDocumentPane());
				boolean activeRH = rh != null && rh.equals(((FrankReportHolderWorkspace) document).getReportHolder());
				if (activeRH) {
					activeArray[ii] = 1;
				}
				else {
					groupArray[ii] = 0;
					activeArray[ii] = 0;
				}
			}
			else {
				groupArray[ii] = 0;
				activeArray[ii] = 0;
			}
		}
		// The arrays replace any previous ones; _isActiveTab reads the active array back by tab
		// index.
		tabPane.putClientProperty("showGroupIndicator", groupArray);
		tabPane.putClientProperty("showActiveIndicator", activeArray);
	}
}
