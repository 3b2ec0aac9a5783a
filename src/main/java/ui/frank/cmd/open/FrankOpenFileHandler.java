package ui.frank.cmd.open;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.cmd.open.task.FrankOpenDirectoryTask;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.LongTask;
import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.BaseTab;

/**
 * This class can be used to open a generic Frank resource. Extend and create a handler for any new resource that is being added to
 * Frank. This can be used to handle the presentation of the file chooser dialog
 */

public class FrankOpenFileHandler extends FrankCommandHandler {
	/** This represents the command name */
	private final FrankCommand m_cmd;

	/** This represents the report type for this command */
	private FrankReportType m_reportType;

	/** This is the title to be used with the file dialog */
	private String m_title;

	/** This is the description to be used with the file dialog */
	private String m_description;

	/** This is file type description to be used for filtering purposes in the file chooser */
	private String m_fileTypeDescription;

	/** This is the list of supported file extensions */
	private String[] m_fileExtensions;

	/** This will determine what filters will be allowed */
	private List<HFileFilter>m_filters;

	/** This is the default directory pre-populated in the file dialog */
	private File m_defaultDir;

	/***********************************
	 * Constructor
	 *
	 * @param baseTab : basetab to which this handler is associated to
	 * @param cmd : The command type for this handler
	 * @param title: title for the file dialog
	 * @param description: description for the file Dialog
	 * @param fileTypeDescription : type of files that will be supported by this command
	 * @param fileExensions : array of file extensions that will be supported by this command
	 */
	public FrankOpenFileHandler(BaseTab baseTab, FrankCommand cmd, String title, String description, String fileTypeDescription,
			String... fileExensions) {
		// Delegates with no default directory, so run falls back to the directory remembered for
		// the command.
		this(baseTab, cmd, title, description, null, fileTypeDescription, fileExensions);
	}

	/***********************************
	 * Constructor
	 *
	 * @param baseTab : basetab to which this handler is associated to
	 * @param cmd : The command type for this handler
	 * @param title: title for the file dialog
	 * @param description: description for the file Dialog
	 * @param defaultDir: the default directory that will be pre-populated to the file dialog
	 * @param fileTypeDescription : type of files that will be supported by this command
	 * @param fileExensions : array of file extensions that will be supported by this command
	 */
	public FrankOpenFileHandler(BaseTab baseTab, FrankCommand cmd, String title, String description, File defaultDir,
			String fileTypeDescription, String... fileExensions) {
		super(baseTab);
		m_cmd = cmd;
		m_title = title;
		m_description = description;
		m_defaultDir = defaultDir;
		m_fileTypeDescription = fileTypeDescription;
		// A null extension array is replaced with an empty one so getHandlerName and the chooser
		// never see null.
		m_fileExtensions = fileExensions == null ? new String[0] : fileExensions;
	}

	/***********************************
	 * Constructor
	 *
	 * @param baseTab : basetab to which this handler is associated to
	 * @param reportType: the frank report type for this handler
	 */
	public FrankOpenFileHandler(BaseTab baseTab, FrankReportType reportType) {
		super(baseTab);
		// All dialog text and extensions are derived from the report type; m_reportType is set
		// only by this constructor and is null otherwise.
		m_cmd = reportType.getCommand();
		m_title = reportType.getPrettyName(true);
		m_description = m_cmd.getDescription();
		m_fileTypeDescription = reportType.getFileTypeDescription();
		m_fileExtensions = reportType.getFileExtensions();

		m_reportType = reportType;
	}

	/**
	 * Constructor that support filters
	 * @param baseTab
	 * @param cmd
	 * @param title
	 * @param description
	 * @param filters
	 */
	public FrankOpenFileHandler(BaseTab baseTab, FrankCommand cmd, String title, String description, List<HFileFilter>filters) {
		// This constructor leaves the extensions null; getHandlerName treats null extensions as
		// an empty list.
		super(baseTab);
		m_cmd = cmd;
		m_title = title;
		m_description = description;
		m_filters = filters;
	}

	/*********************************
	 * Get the command name linked with this handler
	 *
	 * @return
	 */
	private FrankCommand _getCommandName() {
		return m_cmd;
	}

	/*********************************
	 * Get the title for this handler
	 *
	 * @return
	 */
	protected String getTitle() {
		return m_title;
	}

	/*********************************
	 * Set the title string used with the file dialog
	 * @param title
	 */
	protected void setTitle(String title) {
		m_title = title;
	}

	/***********************************
	 * Get the command description for this handler
	 *
	 * @return
	 */
	public String getDescription() {
		return m_description;
	}

	/***********************************
	 * Set the description of the file dialog for this handler
	 *
	 * @param description
	 */
	public void setDescription(String description) {
		m_description = description;
	}

	/*********************************
	 * Get the default directory that will be pre-populated for this file open dialog
	 * @return
	 */
	public File getDefaultDir() {
		return m_defaultDir;
	}

	/*********************************
	 * Get the file type description for this file open dialog
	 *
	 * @return
	 */
	public String getFileTypeDescription() {
		return m_fileTypeDescription;
	}

	/**
	 * Set the file type description for this file open dialog
	 *
	 * @param fileTypeDescription
	 */
	public void setFileTypeDescription(String fileTypeDescription) {
		this.m_fileTypeDescription = fileTypeDescription;
	}

	/**
	 * List of extensions supported by this open dialog
	 *
	 * @return
	 */
	protected String[] getExtensions() {
		return m_fileExtensions;
	}

	/**
	 * Set the list of supported extensions
	 *
	 * @param extensions
	 */
	protected void setExtensions(String[] extensions) {
		m_fileExtensions = extensions;
	}

	/**
	 * This command can only run in Frank mode.
	 */
	@Override
	protected boolean canRun() {
		return HSystem.isFrankMode();
	}

	/**
	 * Invoke an L&F aware file chooser dialog. Once the user selects some file(s), open it (them). Return control to the user.
	 */
	@Override
	protected void run() {
		// The remembered directory for this command is the default; an explicit default directory
		// overrides it.
		String currentDir = FrankUtils.getCurrentDirectory(_getCommandName());
		if (getDefaultDir() != null) {
			// If the default points to a file, its parent directory is used as the chooser start.
			currentDir = HFileUtils.getDirectoryIfFile(HFileUtils.getCanonicalPath(getDefaultDir()));
		}
		String[] files = null;

		// When filters are set they take precedence over extensions; a copy is passed so the
		// chooser cannot alter the stored list.
		if (m_filters != null) {
			files = HFileChooser.selectFiles(getBaseTab().getTopLevelFrame(), getTitle(), currentDir, new ArrayList<HFileFilter>(m_filters));
		} else {
			files = HFileChooser.selectFiles(getBaseTab().getTopLevelFrame(), getTitle(), currentDir, m_fileExtensions,
					m_fileTypeDescription, "Open");
		}

		// A null or empty result means the dialog was cancelled; nothing is stored or opened.
		if (!HCollectionUtils.isValid(files)) {
			// The user has canceled the dialog. Thus we should do nothing.
			return;
		}

		//
		// Remember the current directory of the file chooser
		//
		FrankUserPreferenceUtils.setPreference("FRANK_CURRENT_DIRECTORY", HFileUtils
				.getCanonicalPath(HFileChooser.getFileChooser().getCurrentDirectory()));

		// If the user is opening a summary file,
		// Remember the last summary got opened on the disk
		if (_getCommandName() == FrankCommand.OPEN_SUMMARY) {
			// Only the first selected file is remembered as the last opened summary.
			FrankUserPreferenceUtils.setPreference("FRANK_LAST_SUMMARY_OPEN", files[0]);
		}

		openSelectedFiles(files);
	}

	/*********************************
	 * Get the report type for this command
	 *
	 * @return
	 */
	public FrankReportType getReportType() {
		return m_reportType;
	}

	/*********************************
	 * Open the selected file
	 * @param file
	 */
	public void openSelectedFile(String file) {
		openSelectedFiles(new String[] { file });
	}

	/**
	 * Pass the user's selected file(s) off to a generic task that will deal with archives and directories and other edges cases.
	 * @param files
	 */
	public void openSelectedFiles(String[] files) {

		// Empty or null input is ignored so callers need not check.
		if (!HCollectionUtils.isValid(files)) {
			return;
		}

		//
		// Report files and report holder files are opened directly; anything else goes through
		// a task that handles directories and archives.
		//
		if (HFileView.isFrankReportFiles(files) || HFileView.isFrankReportHolderFiles(files)) {
			// Reports and report holders open directly; a mixed selection that fails both checks
			// goes through the task instead.
			openFiles(files);
		} else {
			// The task receives this handler and its extensions, so directories and archives are
			// searched for this command's file types.
			LongTask task = new FrankOpenDirectoryTask(this, getTitle(), getDescription(), Arrays.asList(files), null,
					this.getExtensions());
			ProgressDialog dialog = new ProgressDialog(FrankUtils.getTopLevelFrame(), task, false, false);
			dialog.startLongTask();
		}
	}

	/*********************************
	 * Open the selected files
	 * @param files
	 */
	public boolean openFiles(String files[]) {
		// Returns false for empty input without calling FrankUtils.
		if (!HCollectionUtils.isValid(files)) {
			return false;
		}

		return openFiles(Arrays.asList(files));
	}

	/*********************************
	 * Open the selected files
	 * @param files
	 */
	public boolean openFiles(List<String> files) {
		return FrankUtils.openFiles(files, false);
	}

	/*
	 * This returns the name of this handler. Ideally, and usually this will be the underlying command or the name of the action which is
	 * running under this handler.
	 */
	@Override
	public String getHandlerName() {
		// Joins the extensions with dots, giving for example "FrankOpenFileHandler:xclbin" for a
		// single-extension handler.
		return "FrankOpenFileHandler:" + String.join(".", this.m_fileExtensions == null ? new String[0] : this.m_fileExtensions);
	}
}
