/*
 * Models one report that can be opened as a view in the workspace. It ties the report to its file
 * or files and to an optional holder (a link strategy, summary file or xclbin), and it runs the
 * open/close lifecycle that subclasses fill in. open() validates the file and reuses an existing
 * view when there is one. Otherwise it runs openReport() in one of three ways: inside a
 * progress-dialog long task, later on the Swing event thread, or at once. Subclasses build their
 * view in openReport() and pass it to addFrankView(), which puts it in the holder's workspace or
 * the main workspace. Incognito mode opens without keeping a view, so only the text model is
 * registered with global search. Per-file watchers and the needsClose/needsRefresh flags drive the
 * stale banner and reload(), and equality and hashing both go through getHashKey.
 */
package ui.frank.report.helper;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import java.awt.Container;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.dlg.common.ProgressDialog;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.db.SummaryFileDatabase;
import ui.frank.db.filewatcher.FileWatcher;
import ui.frank.db.filewatcher.ReportFileWatcher;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.globalsearch.helper.IGlobalSearchComponent;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.helper.interfaces.IFrankReport;
import ui.frank.report.helper.interfaces.IFrankReportClose;
import ui.frank.report.helper.interfaces.IFrankReportContainer;
import ui.frank.report.helper.interfaces.IFrankReportGenerated;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.interfaces.IFrankReportOpen;
import ui.frank.report.helper.interfaces.IFrankReportStale;
import ui.frank.report.helper.interfaces.IFrankReportView;
import ui.frank.report.helper.interfaces.IFrankTextModel;
import ui.frank.report.helper.model.FrankTextItem;
import ui.frank.report.helper.model.FrankTextModel;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.helper.view.FrankCodeView;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.target.AieCompileSummarySelectable;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.target.BuildTargetSelectable;
import ui.frank.target.LinkStrategy;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.SummaryFile;
import ui.frank.target.XclBin;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankTab;
import ui.frank.view.helper.FrankViewType;
import ui.frank.view.workspace.FrankReportHolderWorkspace;
import ui.frank.view.workspace.FrankWorkspace;
import ui.frmwork.LongTask;
import ui.frmwork.NamedObject;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.HIcon;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.callback.HCallBackInterface;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.helper.ICancelCallback;
import ui.utils.html.HtmlUtils;
import ui.utils.msg.HMessageReporter;
import ui.views.HInternalFrame;
import ui.views.message.msg.MsgType;

public abstract class  FrankReport implements IFrankReport, IFrankReportOpen, IFrankReportClose, IFrankReportStale, IFrankTextModel, IGlobalSearchComponent, Selectable, HEventListener, LongTask, HCallBackInterface, NamedObject, ICancelCallback, iResourceComponent{

	//
	// Fields
	//
	private boolean 						m_cancelPerformed = false;
	/**
	 * Title for the open dialog and task; _init fills it from getPrettyName(true, true) when no
	 * valid title is set.
	 */
	private String							m_dialogTitle;
	private File							m_file;
	/**
	 * Guarded by synchronizing on the list object itself; setFiles replaces the reference rather
	 * than copying.
	 */
	private List<File>						m_files = new ArrayList<File>();
	private FrankTarget 					m_frankTarget;
	protected boolean 						m_hasErrors = false;
	private boolean							m_hasInitialized = false;
	private boolean							m_isDead;
	private boolean							m_isIncognitoMode;
	/**
	 * True from the start of open() until a view is added, initialization completes, or open()
	 * bails out early; openIncognitoMode refuses to run while it is set.
	 */
	private boolean 						m_isInitalizing;
	private HInternalFrame					m_lastActiveView = null;
	/**
	 * Stays Long.MIN_VALUE unless _setLastModified finds a readable report file during
	 * construction or setLastModified is called.
	 */
	private long							m_lastModified = Long.MIN_VALUE;
	private String							m_longTaskMessage;
	private boolean							m_needsClose;
	private boolean							m_needsRefresh;
	private boolean 						m_openInNewGroup = false;
	/**
	 * Canonical path cached by getOneTruePath on first use; later changes to m_file do not
	 * recompute it.
	 */
	private String							m_path;
	private Report							m_report;
	private IFrankReportContainer			m_reportContainer;
	/**
	 * One watcher per distinct file; addFileWatcher rejects a file that is already watched, and
	 * _cancelFileWatchers cancels and clears all of them.
	 */
	private final List<ReportFileWatcher>	m_reportFileWatchers = Collections.synchronizedList(new ArrayList<ReportFileWatcher>());
	private HResource						m_resource;
	private boolean							m_showProgressBarImmediately = true;
	private SummaryFile						m_summaryFile;
	private FrankTextModel					m_textModel;
	/**
	 * Lazily created by getTmpDir and then reused for the lifetime of the report.
	 */
	private File							m_tmpDir;
	private HInternalFrame					m_view;
	private XclBin							m_xclBin;
	private LinkStrategy 					m_linkStrategy;
	/**
	 * Boxed so it can be used as a lock object in isAutoReloading and setIsAutoReloading.
	 */
	private Boolean							m_isAutoReloading = false;
	private boolean							m_shouldAutoReload;

	//
	// Constructors
	//
	public FrankReport(final File file) {
		// Every constructor stores its inputs and then calls _init(). _init calls overridable
		// methods such as getPrettyName and getViewType, so subclass overrides run before the
		// subclass constructor body has assigned its own fields.
		m_file = file;
		_init();
	}

	public FrankReport(final FrankTarget frankTarget) {
		m_frankTarget = frankTarget;
		_init();
	}

	public FrankReport(final List<File> files) {
		setFiles(files);
		_init();
	}

	public FrankReport(final Report report) {
		m_report = report;
		_init();
	}

	public FrankReport(final Report report, final SummaryFile summaryFile) {
		m_report = report;
		m_summaryFile = summaryFile;
		_init();
	}

	public FrankReport(final Report report, final XclBin xclBin) {
		m_report = report;
		m_xclBin = xclBin;
		_init();
	}

	public FrankReport(final Report report, final LinkStrategy strategy) {
		m_report = report;
		m_linkStrategy = strategy;
		_init();
	}

	public FrankReport(final SummaryFile summaryFile, final File file) {
		m_file = file;
		m_summaryFile = summaryFile;
		_init();
	}

	public FrankReport(final SummaryFile summaryFile, final List<File> files) {
		setFiles(files);
		// With exactly one file, m_file is also set, so getFile and getOneTrueFile return that
		// file and do not fall back to the report's file.
		if (HCollectionUtils.isValid(files) && files.size() == 1) {
			m_file = getFiles().iterator().next();
		}
		m_summaryFile = summaryFile;
		_init();
	}

	public FrankReport(final XclBin xclBin, final File file) {
		m_file = file;
		m_xclBin = xclBin;
		_init();
	}

	public FrankReport(final LinkStrategy strategy) {
		m_linkStrategy  = strategy;
		_init();
	}

	public FrankReport(final LinkStrategy strategy, final List<File> files) {
		setFiles(files);
		// Same single-file shortcut as the summary-file constructor: a one-element list also
		// becomes m_file.
		if (HCollectionUtils.isValid(files) && files.size() == 1) {
			m_file = getFiles().iterator().next();
		}
		m_linkStrategy  = strategy;
		_init();
	}

	//
	// Event Handlers
	//
	@Override
	public void activated() {
	}

	/**
	 * Does nothing unless the report has both a view and a workspace to activate it in.
	 */
	@Override
	public void activateView() {
		if (getView() == null) {
			return;
		}
		if (getWorkspace() == null) {
			return;
		}
		getWorkspace().activateView(getView(), true);
	}

	/**
	 * Returns true only when a new watcher was registered and scheduled with the summary file
	 * database. It returns false for an invalid file or for a file that already has a watcher,
	 * with duplicates detected by File.equals.
	 */
	public boolean addFileWatcher(final File file) {
		if (!HFileUtils.isValid(file)) {
			return false;
		}

		final ReportFileWatcher reportFileWatcher = new ReportFileWatcher(FrankUtils.getSummaryFileDatabase(), this, file);
		final boolean noneMatch = m_reportFileWatchers.stream().noneMatch(fw -> fw.getFile().equals(file));
		if (noneMatch) {
			m_reportFileWatchers.add(reportFileWatcher);
			FrankUtils.getSummaryFileDatabase().scheduleFileWatcher(reportFileWatcher);
			return true;
		}
		return false;
	}

	public HInternalFrame addFrankView(final FrankCodeView view) {
		return _addFrankView(view);
	}

	public HInternalFrame addFrankView(final FrankReportView view) {
		return _addFrankView(view);
	}

	/**
	 * The state change is deferred to the event thread. It marks the report initialized, fires the
	 * open event, and re-registers the report with global search. Only then does it clear the
	 * incognito and initializing flags, so the report becomes a normal visible report.
	 */
	@Override
	public void addNotify(final Object parent) {
		SwingUtilities.invokeLater(() -> {
			setInitialized(true);
			fireReportOpenEvent(parent);
			GlobalSearchUtils.reRegisterReport(this);
			m_isIncognitoMode = false;
			m_isInitalizing = false;
		});
	}

	@Override
	public boolean canCancelTask() {
		return false;
	}

	@Override
	public void cancelPerformed() {
		m_cancelPerformed = true;
	}

	@Override
	public boolean canOpen() {
		return isValid();
	}

	/**
	 * Report() defaults to <code>false</code>.
	 * Subclasses may override this method.
	 */
	@Override
	public boolean canOpenALaCarte() {
		return false;
	}

	@Override
	public boolean canShow() {
		return true;
	}
	
	/**
	 * Maps each holder type to the matching is* predicate. Every predicate returns false in this
	 * class, so a subclass must override the matching one to be shown under that holder; unknown
	 * types give false.
	 */
	@Override
	public boolean canShow(final FrankReportHolderType reportHolderType) {
		if (!canShow()) {
			return false;
		}
		switch (reportHolderType) {
		case XCLBIN:
			return isXclBinSummary();
		case COMPILE_SUMMARY:
			return isCompileSummary();
		case LINK_SUMMARY:
			return isLinkSummary();
		case LINK_STRATEGY:
			return isLinkStrategy();
		case RUN_SUMMARY:
			return isRunSummary();
		case AIE_RUN_SUMMARY:
			return isAieRunSummary();
		case AIE_COMPILE_SUMMARY:
			return isAieCompileSummary();
		default:
			return false;
		}
	}

	/**
	 * m_isDead is set first, so that an open still running later reaches _addFrankView, which then
	 * discards the view instead of showing it. After that it cancels watchers, closes the view,
	 * unregisters from search and the auto-reload executor, and drops the text model.
	 */
	@Override
	public void cleanup() {
		m_isDead = true;
		_cancelFileWatchers();
		setInitialized(false);
		m_isInitalizing = false;
		close();
		uninstallListeners();
		GlobalSearchUtils.unregisterReport(this);
		PlanAhead.sharedInstance().getAutoReloadExecutor().remove(this);
		m_cancelPerformed = false;
		m_textModel = null;
	}

	@Override
	public void close() {
		closeReport();
	}

	/**
	 * The flags are reset before the view check, so a report with no view still ends up
	 * uninitialized, not auto-reloading and not needing refresh. Without a workspace the view
	 * reference is only dropped, not closed.
	 */
	protected void closeReport() {
		setInitialized (false);
		m_isInitalizing = false;
		setIsAutoReloading(false);
		setNeedsRefresh(false);
		if (m_view == null) {
			return;
		}
		if (getWorkspace() == null) {
			m_view = null;
			return;
		}
		getWorkspace().closeView(m_view);
		m_view = null;
	}

	@Override
	public void createFileWatchers(final SummaryFileDatabase summaryFileDatabase) {
		addFileWatcher(getFile());
	}

	@Override
	public FrankTextModel createTextModel() {
		setTextModel(FrankReportUtils.createTextModel(this));
		return m_textModel;
	}

	@Override
	public void deactivated() {
	}

	@Override
	public File deriveTextFile(final File fromFile) {
		return null;
	}

	@Override
	public void endTask(final int state) {}

	/**
	 * A FrankReportView equals a report when its own report equals this one. Two reports are equal
	 * when their full hash keys match, with absolute paths and extensions included, which keeps
	 * equals consistent with hashCode.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof FrankReportView) {
			final FrankReportView view = (FrankReportView) obj;
			return view.getReport().equals(this);
		}
		if (obj instanceof FrankReport) {
			final FrankReport report = (FrankReport) obj;
			return report.getHashKey(true, true).equals(getHashKey(true, true));
		}
		return super.equals(obj);
	}

	public boolean extractDirectory(final File archivePath, final File destination) {
		return FrankReportUtils.extractDirectory(this, archivePath, destination);
	}

	@Override
    public List<FrankTextItem> findMatches(final String searchFor, final boolean isMatchCase, final boolean isMatchWords, final boolean isMatchRegex) {
		return FrankReportUtils.findMatches(this, searchFor, isMatchCase, isMatchWords, isMatchRegex);
    }

	@Override
	public void fireReportCloseEvent() {
		FrankReportUtils.fireCloseEvent(this, this);
	}

	@Override
	public void fireReportOpenEvent(final Object source) {
		FrankReportUtils.fireOpenEvent(this, this);
	}

	/*
	 * Callers must close the stream (i.e. FrankReportUtils.getArchiveStream(this, MY_FILE).close())
	 */
	public InputStream getArchiveStream(final File file) {
		return FrankReportUtils.getArchiveStream(this, file);
	}

	@Override
	public String getCaption() {
		return getCaption(false);
	}

	/**
	 * Stand-alone reports never get the appended "Report" word, whatever the flag says.
	 */
	@Override
	public String getCaption(final boolean isAppendReportIfNotPresent) {
		if (isStandAlone()) {
			return getViewType().getCaption(false);
		} else {
			return getViewType().getCaption(isAppendReportIfNotPresent);
		}
	}

	/**
	 * Adds the parent folder and summary file name in parentheses. For example, a holder caption
	 * "Build" with summary file /w/run1/x.summary gives "Build (run1/x.summary)". A parent with an
	 * empty name, as at a filesystem root, is dropped and only "x.summary" is used.
	 */
	@Override
	public String getReportHolderCaption(final boolean isIncludeRelativeFilePath) {
		String caption = getReportHolderCaption();
		if (isIncludeRelativeFilePath && Strings.isValid(caption) && getSummaryFile() != null) {
			File summaryFile = getSummaryFile().getFile();
			File parentFile = summaryFile.getParentFile();
			if (parentFile != null && !Strings.isValid(parentFile.getName())) {
				parentFile = null;
			}
			String completeFILE = parentFile != null ? parentFile.getName() + "/" + summaryFile.getName() : summaryFile.getName();
			caption += " (" + completeFILE + ")";
		}
		return caption;
	}

	@Override
	public String getReportHolderCaption() {
		return getReportHolder() != null ? getReportHolder().getCaption() : null;
	}

	@Override
	public FrankCommandHandler getCommandHandler(final FrankTab tab) {
		return tab != null ? (FrankCommandHandler) tab.getCommand(getFrankCommand()) : null;
	}

	public Container getContainer() {
		return m_reportContainer != null ? m_reportContainer.getContainer() : null;
	}

	@Override
	public File getCsvFile() {
		return null;
	}

	/**
	 * " Report" is appended only when the flag is true and the report is not stand-alone. A pretty
	 * name "Timing" gives "Timing Report" in that case, and just "Timing" otherwise.
	 */
	@Override
	public String getDescription(final boolean isAppendReportIfNotPresent) {
		return getViewType().getPrettyName() + (isAppendReportIfNotPresent ? !isStandAlone() ? " Report" : "" : "");
	}

	@Override
	public String getDialogTitle() {
		return Strings.isValid(m_dialogTitle) ? m_dialogTitle : getPrettyName(true, true);
	}

	@Override
	public File getDirectory() {
		final File file = getFile();
		if (file == null) {
			return null;
		}
		return new File(HFileUtils.getDirectoryIfFile(file));
	}

	/**
	 * An explicitly set m_file takes precedence over the file carried by the Report object; null
	 * when neither exists.
	 */
	@Override
	public File getFile() {
		return m_file != null 							? m_file : 									// allow override
			   getReport() != null && getReport().getReportFile() != null 	? getReport().getReportFile().toFile() : 	// the report file
			   null;
	}

	@Override
	public byte[] getFileAsByteArray() {
		return getReport().getFileAsByteArray();
	}

	@Override
	public String[] getFileExtensions() {
		return new String[0];
	}

	@Override
	public String getFileName() {
		return "";
	}

	@Override
	public String getFileRegex() {
		return "";
	}

	/**
	 * Returns a snapshot copy, so callers can iterate or change it without affecting the report or
	 * holding the lock.
	 */
	@Override
	public List<File> getFiles() {
		synchronized (m_files) {
			return new ArrayList<File>(m_files);
		}
	}

	/**
	 * Override if your report file descriptions vary.
	 */
	@Override
	public String getFileTypeDescription() {
		return getDescription(true) + " Files";
	}

	/**
	 * Prefers the single file from getFile/getOneTrueFile and falls back to the first entry of the
	 * file list; null when neither is present.
	 */
	@Override
	public File getFirstFile() {
		return hasFile() ? getFile() : hasFiles() ? getFiles().iterator().next() : null;
	}

	@Override
	public FrankCommand getFrankCommand() {
		return null;
	}

	/**
	 * An explicitly set target wins; otherwise the summary file's target is used, or null when
	 * there is no summary file.
	 */
	@Override
	public FrankTarget getFrankTarget() {
		return m_frankTarget != null 		? m_frankTarget :
			   getSummaryFile() != null 	? getSummaryFile().getFrankTarget() : null;
	}

	/**
	 * Builds the identity string used by equals, hashCode and toString. It is made of optional
	 * Resource, then Type, then SummaryFile, XclBin, LinkStrategy and ReportFile parts, each added
	 * only when its path is valid. Resource and Type are joined with no comma, and each later part
	 * is preceded by one.
	 */
	@Override
	public String getHashKey(final boolean isIncludeAbsolutePaths, final boolean isIncludeFileExtensions) {
		final StringBuilder sb = new StringBuilder();
		if (getResource() != null) {
			sb.append("Resource{value=");
			sb.append(getResource().getEnumName());
			sb.append("}");
		}
		sb.append("Type{value=");
		sb.append(getReportType());
		sb.append("}");

		final String summaryFilePath  			= hasSummaryFile() ? getSummaryFile().getPath() : null;
		final String xclBinFilePath 			= hasXclBin() ? getXclBin().getPath() : null;
		final String linkStrategyPath 			= hasLinkStrategy() ? getLinkStrategy().getPath() : null;
		String filePath 						= getOneTruePath();
		final List<String> filePaths  			= getPaths();
		// When no single file path exists, the first canonical path of the file list stands in, so
		// multi-file reports still get a ReportFile part.
		if (!Strings.isValid(filePath) && HCollectionUtils.isValid(filePaths)) {
			filePath = filePaths.iterator().next();
		}

		if (Strings.isValid(summaryFilePath)) {
			sb.append(",");
			sb.append("SummaryFile{file=");
			sb.append(HFileUtils.getName(summaryFilePath, false, true));
			sb.append(" isArchive=");
			sb.append(getSummaryFile().isArchive());
			sb.append("}");
		}
		if (Strings.isValid(xclBinFilePath)) {
			sb.append(",");
			sb.append("XclBin{file=");
			sb.append(HFileUtils.getName(xclBinFilePath, false, true));
			sb.append("}");
		}
		if (Strings.isValid(linkStrategyPath)) {
			sb.append(",");
			sb.append("LinkStrategy{file=");
			sb.append(HFileUtils.getName(linkStrategyPath, false, true));
			sb.append("}");
		}
		if (Strings.isValid(filePath)) {
			sb.append(",");
			sb.append("ReportFile{file=");
			// With absolute paths the full canonical path is used; otherwise only a name is used,
			// with or without its extension depending on the second flag.
			sb.append(isIncludeAbsolutePaths ? filePath : HFileUtils.getName(filePath, true, isIncludeFileExtensions));
			sb.append("}");
		}

		return sb.toString();
	}

	@Override
	public File getHtmlFile(final File activeFile) {
		return null;
	}

	/**
	 * A report with no holder (à la carte) that has a file shows that file type's icon; otherwise
	 * the object type's icon is unwrapped from its HIcon.
	 */
	@Override
	public Icon getIcon() {
		return 	isALaCarte() && getFile() != null 	? new HFileView().getIcon(getFile()) :
				getObjectType().getIcon() != null 	? ((HIcon) getObjectType().getIcon()).getIcon() : null;
	}

	@Override
	public String getInfo(final boolean html) {
		return getCaption(false);
	}

	/**
	 * Gives a name only when the target is a BuildTargetSelectable flagged as a kernel; any other
	 * target, or none, gives null.
	 */
	@Override
	public String getKernel() {
		final Selectable sel = getFrankTarget();
		if (!(sel instanceof BuildTargetSelectable)) {
			return null;
		}
		final BuildTargetSelectable buildTargetSel = (BuildTargetSelectable) sel;
		return buildTargetSel.isKernel() ? buildTargetSel.getName() : null;
	}
	
	/**
	 * Tries the four target types in order and asks the first match for its AIE compile solution;
	 * null when the target is none of them.
	 */
	public AieCompilerSolution getAieCompileSolution() {
		if (getFrankTarget() instanceof AieCompileSummarySelectable) {
			return ((AieCompileSummarySelectable) getFrankTarget()).getAieCompileSolution();
		} else if (getFrankTarget() instanceof AieRunSummarySelectable) {
			return ((AieRunSummarySelectable) getFrankTarget()).getAieCompileSolution();
		} else if (getFrankTarget() instanceof BuildTargetSelectable) {
			return ((BuildTargetSelectable) getFrankTarget()).getAieCompileSolution();
		} else if (getFrankTarget() instanceof RunSummarySelectable) {
			return ((RunSummarySelectable) getFrankTarget()).getAieCompileSolution();
		}
		return null;
	}

	public HInternalFrame getLastActiveView() {
		return m_lastActiveView;
	}

	public long getLastModified() {
		return m_lastModified;
	}

	@Override
	public LinkStrategy getLinkStrategy() {
		return m_linkStrategy;
	}

	public MainDockableBarHolder getMainWindow() {
		return PAUtils.getMainWindow();
	}
	
	/**
	 * The file shown is chosen in order from the summary file, the single report file, then the
	 * first listed file. For example, "Caption - [/w/x.summary] - ", or "Caption - " when no file
	 * is known.
	 */
	@Override
	public String getMainWindowTitle() {
		String title = "";
		File firstFile = null;
		if (getSummaryFile() != null) {
			firstFile = getSummaryFile().getFile();
		} else if (getOneTrueFile() != null) {
			firstFile = getOneTrueFile();
		} else if (HCollectionUtils.isValid(getFiles())) {
			firstFile = getFirstFile();
		}
		if (firstFile != null) {
			title = getCaption(false) + " - [" + firstFile + "] - ";
		} else {
			title = getCaption(false) + " - ";
		}
		return title;
	}

	@Override
	public String getName() {
		return getReport() != null ? getReport().getDisplayName() : "unknown";
	}
	
	@Override
	public SelectableType getObjectType() {
		return null;
	}
	
	/**
	 * Checks m_file, then the Report's file, then getFile(). In this class getFile checks the same
	 * two sources, so the final fallback only adds something when a subclass overrides getFile.
	 */
	@Override
	public File getOneTrueFile() {
		if (m_file != null) {
			return m_file;
		}

		final File file = getReport() != null && getReport().getReportFile() != null 	? getReport().getReportFile().toFile() : null;

		return file != null ? file : getFile();
	}

	/**
	 * The path is computed once and cached, so later setFile calls do not change what getHashKey
	 * sees.
	 */
	@Override
	public String getOneTruePath() {
		if (m_path == null) {
			m_path = HFileUtils.getCanonicalPath(getOneTrueFile());
		}
		return m_path;
	}

	@Override
	public String getPath() {
		return HFileUtils.getCanonicalPath(getFile());
	}
	
	@Override
	public List<String> getPaths() {
		return HFileUtils.getCanonicalPaths(getFiles());
	}

	@Override
	public String getPrettyName() {
		return getViewType().getPrettyName(false);
	}
	
	/**
	 * When asked and a holder exists, the holder caption is appended in brackets, for example
	 * "Timing Report [Build]".
	 */
	@Override
	public String getPrettyName(final boolean isAppendReportIfNotPresent, final boolean isIncludeSummaryFile) {
		final String prettyName = getViewType().getPrettyName(isAppendReportIfNotPresent);
		if (isIncludeSummaryFile && getReportHolder() != null) {
			return prettyName +" [" + getReportHolderCaption() + "]";
		} else {
			return prettyName;
		}
	}

	public Report getReport() {
		return m_report;
	}

	@Override
	public IFrankReportContainer getReportContainer() {
		return m_reportContainer;
	}

	/**
	 * Precedence is link strategy, then summary file, then xclbin; a null result is what makes
	 * isALaCarte true.
	 */
	@Override
	public IFrankReportHolder getReportHolder() {
		return getLinkStrategy() 	!= null 		? getLinkStrategy() :
			   getSummaryFile() 	!= null 		? getSummaryFile() :
			   getXclBin();
	}

	@Override
	public File getReportHolderFile() {
		return getLinkStrategy() 	!= null 		? getLinkStrategy().getFile() :
			   getSummaryFile() 	!= null 		? getSummaryFile().getFile() :
			   getXclBin() 			!= null 	 	? getXclBin().getFile() : null;
	}

	public FrankReportHolderWorkspace getReportHolderWorkspace() {
		final IFrankReportHolder reportHolder = getReportHolder();
		return reportHolder != null ? FrankUtils.getReportHolderWorkspace(reportHolder) : null;
	}

	@Override
	public FrankReportType getReportType() {
		return null;
	}

	/**
	 * Can override to return the type
	 */
	public FrankReportType getReportTypeFromDefinition() {
		return null;
	}
	
	/**
	 * Returns the view only when it implements IFrankReportView; other frames give null.
	 */
	@Override
	public IFrankReportView getReportView() {
		return m_view != null && m_view instanceof IFrankReportView ? (IFrankReportView) m_view : null;
	}

	/**
	 * Resolved lazily from the view type on first use and cached; it stays null if the view type
	 * is null.
	 */
	@Override
	public HResource getResource() {
		if (m_resource != null) {
			return m_resource;
		}
		if (getViewType() != null) {
			m_resource = getViewType().getResource();
		}
		return m_resource;
	}

	public String getSelectableName(final Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getSelectableType() {
		return getObjectType();
	}

	/**
	 * Only a summary-file holder has siblings. The target's reports are collected except this one,
	 * with equality decided by the hash key.
	 */
	@Override
	public List<FrankReport> getSiblingFrankReports() {
		final List<FrankReport> reports = new ArrayList<FrankReport>();
		final IFrankReportHolder reportHolder = getReportHolder();
		if (reportHolder instanceof SummaryFile) {
			final SummaryFile summaryFile = (SummaryFile) reportHolder;
			final FrankTarget frankTarget = summaryFile.getFrankTarget();
			frankTarget.getReports().forEach(r -> {
				if (!r.equals(this)) {
					reports.add(r);
				}
			});
		}
		return reports;
	}

	/**
	 * For a build summary only the non-duplicate reports are taken; for a run summary all its
	 * reports are taken; any other holder gives an empty list.
	 */
	@Override
	public List<Report> getSiblingReports() {
		final List<Report> reports = new ArrayList<Report>();
		final IFrankReportHolder reportHolder = getReportHolder();
		if (reportHolder instanceof SummaryFile) {
			final SummaryFile summaryFile = (SummaryFile) reportHolder;
			if (summaryFile.getSummary() instanceof BuildSummary) {
				final BuildSummary buildSummary = (BuildSummary) summaryFile.getSummary();
				reports.addAll(buildSummary.getNonDuplicateReports());
			} else if (summaryFile.getSummary() instanceof RunSummary) {
				final RunSummary runSummary = (RunSummary) summaryFile.getSummary();
				reports.addAll(runSummary.getReports());
			}
		}
		return reports;
	}

	public RunSummary getSisterRunSummary() {
		return null;
	}

	/**
	 * Returns 0 when there is no target or it has no start time, otherwise epoch milliseconds.
	 */
	public long getStartedTimeAsLong() {
		final FrankTarget frankTarget = getFrankTarget();
		if (frankTarget != null) {
			final Instant instant = frankTarget.getStartedTimeInstant();
			if (instant != null) {
				return instant.toEpochMilli();
			}
		}
		return 0;
	}

	@Override
	public SummaryFile getSummaryFile() {
		return m_summaryFile;
	}

	/**
	 * Subclasses may override.
	 */
	@Override
	public String getTabTitle() {
		return getTabTitle(false);
	}

	@Override
	public String getTabTitle(final boolean selected) {
		return getTabTitle(false, selected);
	}

	/**
	 * With HTML the caption and description sit on two centered lines, and an unselected tab is
	 * greyed, for example "<html><body ...>Caption<br>desc</body></html>". Without HTML the
	 * caption and description are joined with no separator.
	 */
	@Override
	public String getTabTitle (final boolean includeHTML, final boolean selected) {
		final String description = getTabTitleDescription(includeHTML);
		final StringBuilder str = new StringBuilder();
		if (includeHTML) {
			str.append("<html><body style=\"text-align:center;\">");
		}

		final String lineBreak = !includeHTML ? "" : "<br>";
		final String caption = getCaption(false) + lineBreak + description;
		if (!selected && includeHTML) {
			str.append(HtmlUtils.convertToGray(caption));
		} else {
			str.append(caption);
		}

		if (includeHTML) {
			str.append("</body></html>");
		}
		return str.toString();
	}

	protected String getTabTitleDescription(final boolean includeHTML) {
		return FrankReportUtils.getTabTitleDescription(this, includeHTML);
	}

	@Override
	public String getTaskInitialMessage() {
		// Uses the stored long-task message, which _init normally fills, and falls back to
		// "Opening " plus the pretty name.
		return Strings.isValid(m_longTaskMessage)? m_longTaskMessage : "Opening " + getPrettyName(true, true);
	}

	@Override
	public String getTaskTitle() {
		// Prefixes "Open " only when a dialog title is set; otherwise it uses the pretty name
		// alone.
		return Strings.isValid(m_dialogTitle)? "Open " + m_dialogTitle : getPrettyName(true, true);
	}

	/**
	 * Report() defaults to <code>null</code>.
	 */
	@Override
	public File getTextFile() {
		return null;
	}
	
	/**
	 * Returns the readable text files of {@link FrankReport#getFiles} plus
	 * {@link FrankReport#getTextFile} if it is set,
	 * 
	 * <code>null</code> if there are none
	 */
	@Override
	public List<File> getTextFiles() {
		// Keeps files recognised as C source or text, then adds getTextFile() if it is not already
		// present. It returns null instead of an empty list.
		final List<File> files   	= getFiles();
		final List<File> textFiles 	= new ArrayList<File>();
		if (HCollectionUtils.isValid(files)) {
			for (final File file : files) {
				if (HFileView.isCSourceFile(file, true, true) || HFileView.isTextFile(file)) {
					textFiles.add(file);
				}
			}
		}
		final File file = getTextFile();
		if (file != null && !textFiles.contains(file)) {
			textFiles.add(file);
		}
		return HCollectionUtils.isValid(textFiles) ? textFiles : null;
	}

	@Override
	public FrankTextModel getTextModel() {
		return m_textModel;
	}

	/**
	 * The temp directory is derived from the summary file when there is one, otherwise from the
	 * report file, and cached after the first call.
	 */
	@Override
	public File getTmpDir() {
		if (m_tmpDir != null) {
			return m_tmpDir;
		}
		File file = getSummaryFile() != null ? getSummaryFile().getFile() : null;
		if (file == null) {
			file = getFile();
		}
		m_tmpDir = FrankUtils.createTmpDirectoryFromFile(file);
		return m_tmpDir;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public void getUserInputBeforeOpen() { }

	@Override
	public String getUserPreferenceProperty() {
		return null;
	}

	@Override
	public HInternalFrame getView() {
		return m_view;
	}

	@Override
	public FrankViewType getViewType() {
		return null;
	}

	/**
	 * Reports with a holder live in that holder's workspace; reports with no holder use the main
	 * Frank workspace.
	 */
	@Override
	public FrankWorkspace getWorkspace() {
		final IFrankReportHolder reportHolder = getReportHolder();
		if (reportHolder != null) {
			return FrankUtils.getReportHolderWorkspace(reportHolder);
		}
		return FrankUtils.getFrankWorkspace();
	}

	@Override
	public XclBin getXclBin() {
		return m_xclBin;
	}

	@Override
	public void handleClose() { }

	@Override
	public void handleEvent(final HEvent event) { }

	@Override
	public boolean hasErrors() {
		return m_hasErrors;
	}

	/**
	 * True when either file lookup finds something; a report with only a file list returns false
	 * here, and hasFiles covers that case.
	 */
	@Override
	public boolean hasFile() {
		return getFile() != null || getOneTrueFile() != null;
	}

	@Override
	public boolean hasFiles() {
		return HCollectionUtils.isValid(getFiles());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getHashKey(true, true));
	}

	@Override
	public boolean hasInitialized() {
		return m_hasInitialized;
	}

	@Override
	public boolean hasLinkStrategy() {
		return m_linkStrategy != null;
	}

	@Override
	public boolean hasReportContainer() {
		return getReportContainer() != null;
	}

	@Override
	public boolean hasSummaryFile() {
		return m_summaryFile != null;
	}

	@Override
	public boolean hasTextModel() {
		return m_textModel != null;
	}

	/**
	 * An incognito report never counts as having a view, even while m_view is set.
	 */
	@Override
	public boolean hasView() {
		return !isIncognitoMode() && getView() != null;
	}

	public boolean hasXclBin() {
		return m_xclBin != null;
	}

	/**
	 * Runs from _init during construction, so installListeners and the last-modified read happen
	 * before any open.
	 */
	public void init() {
		_setLastModified();
		installListeners();
	}

	/**
	 * Override to set UI listeners.
	 */
	@Override
	public void installListeners() { }

	@Override
	public boolean isAieCompileSummary() {
		return false;
	}
	
	@Override
	public boolean isAieRunSummary() {
		return false;
	}
	
	/**
	 * A report without any holder is treated as opened on its own.
	 */
	@Override
	public boolean isALaCarte() {
		return getReportHolder() == null;
	}

	@Override
	public boolean isArchive() {
		return getSummaryFile() != null && getSummaryFile().isArchive();
	}

	public boolean isCancelTask() {
		return m_cancelPerformed;
	}

	@Override
	public boolean isCompileSummary() {
		return false;
	}

	@Override
	public boolean isDead() {
		return m_isDead;
	}

	@Override
	public boolean isFileLarge() {
		return false;
	}

	@Override
	public boolean isFlexmlSummary() {
		return false;
	}

	@Override
	public boolean isIncognitoMode() {
		return m_isIncognitoMode;
	}

	@Override
	public boolean isIncognitoModeSupported() {
		return true;
	}

	/**
	 * Defaults to true. Can override.
	 */
	@Override
	public boolean isIndeterminate() {
		return true;
	}

	@Override
	public boolean isLinkSummary() {
		return false;
	}

	@Override
	public boolean isLinkStrategy() {
		return false;
	}

	@Override
	public boolean isOpenInInvokeLater() {
		return true;
	}

	@Override
	public boolean isOpenInLongTask() {
		return false;
	}
	
	public boolean isOpenInNewGroup() {
		return m_openInNewGroup;
	}

	@Override
	public boolean isReport() {
		return true;
	}

	@Override
	public boolean isRunSummary() {
		return false;
	}

	@Override
	public boolean isSearchable() {
    	return !isUnderConstruction();
	}
	
	/**
	 * True only when the view, the container and the container's component all exist and are all
	 * currently showing.
	 */
	@Override
	public boolean isShowing() {
		return m_view != null 										&&
			   m_view.isShowing() 									&&
			   m_reportContainer != null							&&
			   m_reportContainer.getContainer() != null	&&
			   m_reportContainer.getContainer().isShowing();
	}

	/**
	 * A report is stale when it has been flagged for closing or for refreshing; these flags drive
	 * the stale banner.
	 */
	public boolean isStale() {
    	return needsClose() || needsRefresh();
    }

	@Override
	public boolean isStandAlone() {
		return false;
	}

	@Override
	public boolean isSummary() {
		return false;
	}

	@Override
	public boolean isUnderConstruction() {
		return false;
	}

	/**
	 * If valid, report is capable of opening.
	 */
	@Override
	public boolean isValid() {
		// An archive is valid without any file check. Otherwise the three file lookups are tried
		// with isValid(File), which is false here, so a subclass must override it.
		return isArchive() || isValid(getFile()) || isValid(getOneTrueFile()) || isValid(getFirstFile());
	}

	/**
	 * Defaults to false. The concrete subclass must override.
	 */
	@Override
	public boolean isValid(final File file) {
		return false;
	}

	@Override
	public boolean isWaveform() {
		return false;
	}

	@Override
	public boolean isXclBinSummary() {
		return false;
	}

	@Override
	public void methodCallBack(final Object obj) { }

	@Override
	public boolean needsClose() {
		return m_needsClose;
	}

	@Override
	public boolean needsRefresh() {
		return m_needsRefresh;
	}

	/**
	 * Returns early while FrankReportUtils reports a report thread is still to finish. It then
	 * unregisters from search and remembers the active view. An existing view for this report is
	 * activated instead of opening a second one. Every early return clears m_isInitalizing, so a
	 * later open or incognito open is not blocked.
	 */
	@Override
	public void open() {
		if (FrankReportUtils.isWaitForReportThreadToFinish(this)) {
			return;
		}

		GlobalSearchUtils.unregisterReport(this);
		m_isInitalizing = true;
		m_isIncognitoMode = false;
		m_cancelPerformed = false;
		m_lastActiveView = FrankUtils.getActiveView();

		if (isUnderConstruction()) {
			FrankReportUtils.showUnderConstructionMessage(this);
			m_isInitalizing = false;
			return;
		}

		FrankUtils.ensureFrankProjectExists();
		final FrankWorkspace ws = getWorkspace();
		final IFrankReportView view = FrankReportUtils.getReportView(ws, this);
		if (ws != null && view != null) {
			ws.activateView((HInternalFrame) view);
			m_isInitalizing = false;
			return;
		}

		// Asking for user input is skipped in incognito mode, which must not prompt the user.
		if (!isIncognitoMode()) {
			getUserInputBeforeOpen();
		}
		if (!validate(HMessageReporter.getInstance())) {
			m_isInitalizing = false;
			return;
		}
		if (!isIncognitoMode()) {
			HSystem.log("Opening Report: " + getHashKey(false, true));
		}
		setInitialized(false);
		// The long-task path is used only when no other long task is running; otherwise the next
		// branch defers the open to the event thread.
		if (isOpenInLongTask() && !HSystem.isLongTaskRunning()) {
			prepareOpenOnEDT();
			openReportLongTask();
		} else if (isOpenInInvokeLater()) {
			SwingUtilities.invokeLater(() -> {
				// Checked again inside invokeLater because another open may have created a view
				// for this report between scheduling and running.
				if (FrankReportUtils.getReportView(FrankUtils.getActiveWorkspace(), this) != null) {
					return;
				}
				prepareOpenOnEDT();
				openReport();
			});
		} else {
			prepareOpenOnEDT();
			openReport();
		}
	}

	@Override
	public void opened() {
		//
		// Event is fired. Subclass handles fired event, if necessary.
		//
	}

	/**
	 * Synchronized and refused when the report is dead, already initialized or initializing, so it
	 * cannot race a normal open. Messages from validate are suppressed because m_isIncognitoMode
	 * is set before validation.
	 */
	@Override
	public synchronized boolean openIncognitoMode() {
		if (isUnderConstruction() 		||
			m_isDead 					||
			m_hasInitialized 			||
			m_isInitalizing				||
			!isIncognitoModeSupported()) {
			return false;
		}

		m_isIncognitoMode = true;
		m_cancelPerformed = false;

		FrankUtils.ensureFrankProjectExists();
		final FrankWorkspace ws = getWorkspace();
		final IFrankReportView view = FrankReportUtils.getReportView(ws, this);
		if (ws != null && view != null) {
			return false;
		}
		if (!validate(HMessageReporter.getInstance())) {
			return false;
		}
		if (FrankUtils.getFrankTab() == null) {
			return false;
		}

		// open report, tolerating a call from outside the EDT
    	final boolean isIgnoreNonEDTThreadException = HSystem.isIgnoreNonEDTThreadException();
    	HSystem.setIgnoreNonEDTThreadException(true);
		// Runs on the calling thread; _addFrankView then sees incognito mode, builds the text
		// model and registers it with global search without keeping a view.
		openReport();
		HSystem.setIgnoreNonEDTThreadException(isIgnoreNonEDTThreadException);
		return true;
	}

	protected HInternalFrame openReport() {
		//
		// Open report in this method. Generate view (if one requires it).
		//
		// To add a view to the workspace, call addFrankView(...)
		// with the opened view.
		//
		return null;
	}

	/**
	 * Opens only when already on the event thread; from any other thread it does nothing and
	 * returns null.
	 */
	public HInternalFrame openReportInEdt() {
		if (SwingUtilities.isEventDispatchThread()) {
			prepareOpenOnEDT();
			return openReport();
		}
		return null;
	}

	/**
	 * The dialog drives this object as its LongTask, so runTask later calls openReport; this
	 * object is also the cancel callback, and cancelPerformed records a cancel.
	 */
	protected ProgressDialog openReportLongTask() {
		final ProgressDialog dialog = new ProgressDialog(getMainWindow(), this, canCancelTask(), false);
		dialog.setCancelCallback(this);
		dialog.startLongTask();
		return dialog;
	}

	@Override
	public void prepareOpenOnEDT() { /* Do Nothing */ }

	protected void processArchive() {
		//
		// Handle opening an archive.
		//
	}

	/**
	 * needsRefresh is read before close(), because closeReport clears the flag. With a refresh
	 * pending the report is closed and reopened; otherwise it is only closed.
	 */
	@Override
	public void reload() {
		if (m_view == null) {
			return;
		}

    	if (needsRefresh()) {
    		close();
    		open();
    	} else {
    		close();
    	}
	}

	/**
	 * In this class auto-reload only clears both stale flags, which also updates the banner;
	 * subclasses supply the actual reload.
	 */
	@Override
	public void autoReload() {
		setNeedsClose(false);
		setNeedsRefresh(false);
	}

	/**
	 * Cancels and removes the first watcher whose file equals the argument; nothing happens when
	 * no watcher matches.
	 */
	public void removeFileWatcher(final File file) {
		synchronized (m_reportFileWatchers) {
			m_reportFileWatchers.stream()
			.filter(fw -> fw.getFile().equals(file))
			.findFirst()
			.ifPresent(fw -> {
				fw.cancel();
				m_reportFileWatchers.remove(fw);
			});
		}
	}
	
	@Override
	public boolean requiresGenerateOnOpen() {
		return this instanceof IFrankReportGenerated;
	}

	@Override
	public boolean runsOnJavaFxApplicationThread() {
		//
		// Can override in subclasses.
		//
		return false;
	}

	/**
	 * Called by the long task from openReportLongTask; errors are reset so each run starts clean.
	 */
	@Override
	public void runTask() throws CommandFailedException {
		m_hasErrors = false;
		openReport();
	}

	@Override
	public boolean selectText(final String text) {
		return FrankReportUtils.selectText(this, text);
	}
	
	@Override
	public boolean selectText(final String... textList) {
		return FrankReportUtils.selectText(this, textList);
	}
	
	@Override
	public void setFile(final File file) {
		m_file = file;
	}

	/**
	 * The given list is stored as-is, not copied, so later changes by the caller show up in
	 * getFiles.
	 */
	@Override
	public void setFiles(final List<File> files) {
		synchronized (m_files) {
			m_files = files;
		}
	}

	public void setFrankTarget(final FrankTarget frankTarget) {
		m_frankTarget = frankTarget;
	}

	/**
	 * Turning initialized on also ends the initializing phase; turning it off leaves
	 * m_isInitalizing untouched.
	 */
	@Override
	public void setInitialized(final boolean hasInitialized) {
		m_hasInitialized = hasInitialized;
		if (m_hasInitialized) {
			m_isInitalizing = false;
		}
	}

	public void setLastModified(final long lastModified) {
		m_lastModified = lastModified;
	}

	@Override
	public void setNeedsClose(final boolean needsClose) {
		m_needsClose = needsClose;
		updateStaleBanner();
	}

	@Override
	public void setNeedsRefresh(final boolean needsRefresh) {
		setNeedsRefresh(needsRefresh, true);
	}

	/**
	 * With a view, the flag is stored as given and the banner is optionally refreshed. Without a
	 * view a request for true is ignored and false is accepted, so a report that is not shown
	 * never becomes refresh-stale.
	 */
	public void setNeedsRefresh(final boolean needsRefresh, final boolean updateStaleBanner) {
	    if (m_view != null) {
	    	m_needsRefresh = needsRefresh;
	    	if (updateStaleBanner) {
	    		updateStaleBanner();
	    	}
	    } else if (!needsRefresh) {
	        m_needsRefresh = false;
	    }
	}

	public void setOpenInNewGroup(final boolean enable) {
		m_openInNewGroup = enable;
	}
	
	@Override
	public void setReportContainer(final IFrankReportContainer reportContainer) {
		m_reportContainer = reportContainer;
	}

	public void setResource(final HResource resource) {
		m_resource = resource;
	}

	public void setShowProgressBarImmediately(final boolean isShow) {
		m_showProgressBarImmediately = isShow;
	}

	public void setSummaryFile(final SummaryFile summaryFile) {
		m_summaryFile = summaryFile;
	}

	@Override
	public void setTextModel(final FrankTextModel model) {
		m_textModel = model;
	}

	/**
	 * A non-null view ends the initializing phase; setting null leaves the flags as they are.
	 */
	@Override
	public void setView(final HInternalFrame view) {
		m_view = view;
		if (m_view != null) {
			m_isInitalizing = false;
		}
	}

	public void showFileInvalidMessage(final boolean isCloseReport) {
		FrankReportUtils.showFileInvalidMessage(this, isCloseReport);
	}

	@Override
	public final boolean showProgressBarImmediately() {
		return m_showProgressBarImmediately;
	}

	public boolean supportsFileAsByteArray() {
		return getReport() != null && getReport().supportsFileAsByteArray();
	}

	/*
	 * Can override
	 */
	@Override
	public String toString() {
		return getHashKey(false, true);
	}

	/**
	 * Override to uninstall UI listeners.
	 */
	@Override
	public void uninstallListeners() { }

	@Override
	public boolean update(final FrankReport other) {
		return false;
	}

	/**
	 * The file is replaced only when a new watcher was registered for the other file. If both name
	 * the same already-watched file, nothing changes and false is returned.
	 */
	protected boolean updateFile(final FrankReport other) {
		boolean updated = updateReportFileWatcher(getFile(), other.getFile());
		if (updated) {
			setFile(other.getFile());
		}
		return updated;
	}

	/**
	 * Diffs the current list against the new one, moving watchers as files come and go. For
	 * example, current [a, b] and new [b, c] drops a, adds c and returns true; identical lists
	 * return false.
	 */
	protected boolean updateFiles(final List<File> otherFiles) {
		List<File> addFiles = new ArrayList<File>();
		List<File> removeFiles = new ArrayList<File>();
		for (File file : m_files) {
			if (!otherFiles.contains(file)) {
				removeFiles.add(file);
			}
		}
		removeFiles.forEach(file -> {
			m_files.remove(file);
			removeFileWatcher(file);
		});
		otherFiles.forEach(file -> {
			if (!m_files.contains(file)) {
				addFiles.add(file);
				addFileWatcher(file);
			}
		});
		m_files.addAll(addFiles);
		return !addFiles.isEmpty() || !removeFiles.isEmpty();
	}

	/**
	 * The old watcher is removed only when the file really changes; the result reports whether a
	 * watcher was added for the other file.
	 */
	protected boolean updateReportFileWatcher(final File file, final File other) {
		if (file != null && !file.equals(other)) {
			removeFileWatcher(file);
		}
		return addFileWatcher(other);
	}

	/**
	 * Same diff as updateFiles, but applied to the list passed in, which is changed in place.
	 */
	protected boolean updateReportFileWatchers(final List<File> files, final List<File> otherFiles) {
		List<File> addFiles = new ArrayList<File>();
		List<File> removeFiles = new ArrayList<File>();
		for (File file : files) {
			if (!otherFiles.contains(file)) {
				removeFiles.add(file);
			}
		}
		removeFiles.forEach(file -> {
			files.remove(file);
			removeFileWatcher(file);
		});
		otherFiles.forEach(file -> {
			if (!files.contains(file)) {
				addFiles.add(file);
				addFileWatcher(file);
			}
		});
		files.addAll(addFiles);
		return !addFiles.isEmpty() || !removeFiles.isEmpty();
	}

	/**
	 * Returns false for a missing or empty file. Outside incognito mode it also posts an info
	 * message, sets m_hasErrors and flags the report for closing. In incognito mode it stays
	 * silent and leaves the error and close flags cleared.
	 */
	@Override
	public boolean validate(HMessageReporter reporter) {
		m_hasErrors = false;
		if (reporter == null) {
			reporter = HMessageReporter.getInstance();
		}
		if (isArchive()) {
			return true;
		}

		File file = getFile();
		final File oneTrueFile = getOneTrueFile();
		final List<File> files = getFiles();
		// The first existing candidate is checked. For example, a missing m_file but an existing
		// report-object file validates against the latter; if none exist, the first listed file is
		// used.
		final File theFile = HFileUtils.exists(file) ? file : HFileUtils.exists(oneTrueFile) ? oneTrueFile : getFirstFile();

		boolean okay = HFileUtils.exists(theFile);
		if (!okay) {
			// The message names the single file when there is one, otherwise the first listed
			// file; null leads to "Report file is not specified".
			file = oneTrueFile == null && HCollectionUtils.isValid(files) ? files.iterator().next() : oneTrueFile;
			final String msg = file == null ? "Report file is not specified" : "Report file '" + HFileUtils.getCanonicalPath(file) + "' does not exist.";
			if (!isIncognitoMode()) {
				reporter.addMessage(file, "Missing Report File", msg, MsgType.info);
			}
		} else {
			okay = !HFileUtils.isEmpty(theFile);
			if (!okay) {
				final String msg = "Report file '" + HFileUtils.getCanonicalPath(theFile) + "' is empty.";
				if (!isIncognitoMode()) {
					reporter.addMessage(theFile, "Empty Report File", msg, MsgType.info);
				}
			}
		}
		if (isIncognitoMode() && !okay) {
			return false;
		}

		m_hasErrors = !okay;
		if (m_hasErrors) {
			setNeedsClose(true);
		}
		return okay;
	}

	/**
	 * Called after the view is gone, so the reference is dropped as well as the state reset;
	 * viewClosing below only clears the initialized flag.
	 */
	@Override
	public void viewClosed() {
		m_view = null;
		setInitialized(false);
		m_isInitalizing = false;
	}

	@Override
	public void viewClosing() {
		setInitialized(false);
	}

	/**
	 * Has three outcomes. A dead report unregisters and drops the view. An incognito report only
	 * builds and registers its text model. A normal report has its view placed in the right
	 * workspace. In every case the same view is returned to the caller.
	 */
	private HInternalFrame _addFrankView(final HInternalFrame view) {
		if (m_isDead) {
			GlobalSearchUtils.unregisterReport(this);
			setInitialized(false);
			m_isIncognitoMode = false;
			m_view = null;
			return view;
		}

		if (isIncognitoMode()) {
			createTextModel();
			GlobalSearchUtils.registerReport(this, false, false);
			m_view = null;
			m_isIncognitoMode = false;
			return view;
		}

		FrankUtils.ensureFrankProjectExists();
		_addViewToHolder(view);

		// Search results are refreshed later on the event thread, and only while the search popup
		// is hidden.
		if (!GlobalSearchUtils.isSearchPopupVisible()) {
			SwingUtilities.invokeLater(() -> GlobalSearchUtils.updateSearchResults());
		}
		m_isInitalizing = false;
		return view;
	}

	/**
	 * Only IFrankReportView frames are placed. A report with no holder goes to the main workspace.
	 * When the holder has no workspace yet, one is created, its layout is reloaded from disk, and
	 * the view is added and activated there.
	 */
	private void _addViewToHolder(final HInternalFrame view) {
		if (!(view instanceof IFrankReportView)) {
	    	return;
	    }

		final IFrankReportHolder reportHolder = getReportHolder();
		if (reportHolder == null) {
		    FrankUtils.getFrankWorkspace().addView(view);
		    return;
		}

	    FrankReportHolderWorkspace ws = FrankUtils.getReportHolderWorkspace(reportHolder);
	    if (ws == null) {
	    	// add workspace
	    	FrankUtils.getFrankWorkspace().addReportHolderWorkspace(reportHolder, false);
	    	ws = FrankUtils.getReportHolderWorkspace(reportHolder);
		    if (ws != null) {
			    assert(!ws.getAllViews().contains(view));
			    ws.reloadLayoutFromDisk();
				ws.addView(view);
				ws.activateView(view);
		    } else {
		        // fall back to the main workspace if no holder workspace could be created
		    	FrankUtils.getFrankWorkspace().addView(view);
		    }
	    } else {
	    	// An existing holder workspace is first brought to the front of the main workspace and
	    	// then given the view.
	    	FrankUtils.getFrankWorkspace().activateView(ws);
	    	assert(!ws.getAllViews().contains(view));
	    	ws.addView(view);
	    }
	}

	private void _cancelFileWatchers() {
		synchronized (m_reportFileWatchers) {
			m_reportFileWatchers.forEach(FileWatcher::cancel);
			m_reportFileWatchers.clear();
		}
	}

	/**
	 * Fills the dialog title and long-task message only if they are still empty. It loads the
	 * auto-reload setting with updatePreferences false, so reading the preference does not write
	 * it back.
	 */
	private void _init() {
		init();
		if (!Strings.isValid(m_dialogTitle)) {
			m_dialogTitle = getPrettyName(true, true);
		}
		if (!Strings.isValid(m_longTaskMessage)) {
			m_longTaskMessage = "Opening " + getPrettyName(true, true);
		}
		setShouldAutoReload(FrankReportUtils.shouldAutoReload(this), false);
	}

	/**
	 * Reads the modification time only when the Report object has a readable report file;
	 * otherwise the field keeps its previous value.
	 */
	private void _setLastModified() {
		if (m_report == null) {
			return;
		}
		final Path reportFile = m_report.getReportFile();
		if (reportFile != null && HFileUtils.isReadable(reportFile.toFile())) {
			setLastModified(reportFile.toFile().lastModified());
		}
	}

	/**
	 * Only views that implement IFrankReportView have a banner; for other views, or none, this
	 * does nothing.
	 */
	public void updateStaleBanner() {
		if (m_view instanceof IFrankReportView) {
			((IFrankReportView) m_view).updateStaleBanner();
		}
	}

	@Override
	public boolean supportsAutoReload() {
		return false;
	}

	/**
	 * Reads the flag under the lock of the current Boolean value.
	 */
	public boolean isAutoReloading() {
		synchronized (m_isAutoReloading) {
			return m_isAutoReloading;
		}
	}

	/**
	 * The event is fired later on the event thread, after the flag has been stored.
	 */
	public void setIsAutoReloading(final boolean isAutoReloading) {
		synchronized (m_isAutoReloading) {
			m_isAutoReloading = isAutoReloading;
		}

		SwingUtilities.invokeLater(() -> FrankReportUtils.fireIsAutoReloadingEvent(this, this));
	}

	public boolean shouldAutoReload() {
		return m_shouldAutoReload;
	}

	/**
	 * updatePreferences decides whether the new value is also saved through FrankReportUtils;
	 * _init passes false.
	 */
	public void setShouldAutoReload(final boolean shouldAutoReload, final boolean updatePreferences) {
		m_shouldAutoReload = shouldAutoReload;
		if (updatePreferences) {
			FrankReportUtils.setShouldAutoReload(this, m_shouldAutoReload);
		}
	}

	/**
	 * Fires the auto-reloading event only when the flag was actually set, which avoids an event
	 * for no change.
	 */
	public void resetIsAutoReload() {
		if (isAutoReloading()) {
			setIsAutoReloading(false);
		}
	}
}
