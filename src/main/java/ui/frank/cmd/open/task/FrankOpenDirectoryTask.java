package ui.frank.cmd.open.task;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.frank.cmd.open.FrankOpenFileHandler;
import ui.frank.globalsearch.helper.GlobalSearchUtils;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frank.util.ui.dlg.OpenSummariesChooserDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileFinderWithAbort;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.helper.ICancelCallback;
import ui.utils.msg.IHMessageFilter;
import ui.utils.time.HSwingTimer;

/**
 * The Class FrankOpenDirectoryTask.
 */
public class FrankOpenDirectoryTask implements LongTask, ICancelCallback {

	private static final String OPEN_FILES_TASK_STR = "Opening Files";

	/** The m cancel. */
	private boolean m_cancel = false;

	/** The m description. */
	private final String m_description;

	/** The m dirs. */
	private List<String> m_dirs = new ArrayList<>();

	/** The m discovered files. */
	private Map<String, List<String>> m_discoveredFiles = new LinkedHashMap<>();

	/** The m extensions. */
	private List<String> m_extensions = new ArrayList<>();

	/** The m file handler. */
	private FrankOpenFileHandler m_fileHandler;

	/** The m finder. */
	private HFileFinderWithAbort m_finder;

	/** The m is open from command line. */
	private boolean m_isOpenFromCommandLine;

	/** The m title. */
	private final String m_title;

	/** The m user files. */
	private List<String> m_userFiles = new ArrayList<>();

	/**
	 * Instantiates a new frank open directory task.
	 *
	 * @param fileHandler the file handler
	 * @param title       the title
	 * @param description the description
	 * @param files       the files
	 * @param dirs        the dirs
	 * @param extensions  the extensions
	 */
	public FrankOpenDirectoryTask(FrankOpenFileHandler fileHandler, String title, String description,
			List<String> files, List<String> dirs, String... extensions) {

		// The directory filter skips hidden entries (names starting with a dot, except ".."), and
		// also skips any directory that directly holds a file ending in ".steps.log"; a null
		// listing also stops descent.
		m_finder = new HFileFinderWithAbort(args -> {
			boolean okToSearch = true;
			if (args != null) {
				if (args.getName().startsWith(".") && !args.getName().equals("..")) {
					okToSearch = false;
				} else {
					File[] list = args.listFiles((dir, name) -> name.endsWith(".steps.log"));

					// listFiles returns null when the entry is not a directory or cannot be read,
					// so such entries are not searched.
					okToSearch = list != null && list.length == 0;
				}
			}
			return okToSearch;
		});

		m_fileHandler = fileHandler;
		m_title = title;
		m_description = description;
		if (HCollectionUtils.isValid(files)) {
			m_userFiles.addAll(files);

		}

		if (HCollectionUtils.isValid(dirs)) {
			m_dirs.addAll(dirs);

		}

		if (HCollectionUtils.isValid(extensions)) {
			m_extensions.addAll(Arrays.asList(extensions));
		}

		// With no extensions given, the report holder extensions from HFileView are searched for
		// instead.
		if (m_extensions.isEmpty()) {
			_addDefaultExtensions();
		}

	}

	/**
	 * Instantiates a new frank open directory task.
	 *
	 * @param title                 the title
	 * @param description           the description
	 * @param files                 the files
	 * @param dirs                  the dirs
	 * @param isOpenFromCommandLine the is open from command line
	 * @param extensions            the extensions
	 */
	public FrankOpenDirectoryTask(String title, String description, List<String> files, List<String> dirs,
			boolean isOpenFromCommandLine, String... extensions) {
		// Same filter as the other constructor: hidden entries and directories holding a
		// ".steps.log" file are not searched.
		m_finder = new HFileFinderWithAbort(args -> {

			boolean okToSearch = true;
			if (args != null) {
				if (args.getName().startsWith(".") && !args.getName().equals("..")) {
					okToSearch = false;

				} else {
					File[] list = args.listFiles((dir, name) -> name.endsWith(".steps.log"));

					okToSearch = list != null && list.length == 0;
				}
			}
			return okToSearch;
		});
		m_title = title;
		m_description = description;

		if (files != null) {
			m_userFiles.addAll(files);
		}

		if (dirs != null) {
			for (String dir : dirs) {
				// Directories given here are canonicalised, unlike the other constructor, so the
				// discovered-files map is keyed by canonical path.
				m_dirs.add(HFileUtils.getCanonicalPath(dir));
			}
		}

		// Unlike the other constructor, extensions is used without a validity check, so a null
		// array would throw here.
		m_extensions.addAll(Arrays.asList(extensions));
		if (m_extensions.isEmpty()) {
			_addDefaultExtensions();
		}

		m_isOpenFromCommandLine = isOpenFromCommandLine;
	}

	@Override
	public boolean canCancelTask() {
		return true;
	}

	@Override
	public void cancelPerformed() {
		// Stops the running search as well as setting the flag, so a long directory walk ends
		// early instead of only the next directory being skipped.
		m_finder.cancel();
		m_cancel = true;
	}

	@Override
	public void endTask(int state) {
		// The end-of-task work shows a dialog and opens files, so it is moved onto the Swing event
		// thread.
		SwingUtilities.invokeLater(this::_processEndTask);
	}

	/**
	 * Gets the file handler.
	 *
	 * @return the file handler
	 */
	public FrankOpenFileHandler getFileHandler() {
		return m_fileHandler;
	}

	/**
	 * Gets the files.
	 *
	 * @return the files
	 */
	public List<String> getFiles() {
		return m_userFiles;
	}

	@Override
	public String getTaskInitialMessage() {
		return m_description;
	}

	@Override
	public String getTaskTitle() {
		return m_title;
	}

	/**
	 * Checks if is cancelled.
	 *
	 * @return true, if is cancelled
	 */
	public boolean isCancelled() {
		return m_cancel;
	}

	@Override
	public boolean isIndeterminate() {
		return true;
	}

	@Override
	public void runTask() throws CommandFailedException {
		for (String dir : m_dirs) {
			// Cancel is checked between directories; within one directory the finder's own abort
			// stops the walk.
			if (m_cancel) {
				break;
			}

			List<String> discovered = new ArrayList<>();

			String message = "Searching " + dir + "...";
			FrankUtils.changeStatus(message);

			List<File> matchingFiles = new ArrayList<>();

			m_finder.findAllFilesWithExtensions(new File(dir), matchingFiles, m_extensions);

			for (File f : matchingFiles) {
				String path = f.getPath();
				discovered.add(path);
			}

			// Each directory keeps its own entry, in search order, even when nothing matched.
			m_discoveredFiles.put(dir, discovered);
		}

	}

	@Override
	public boolean showProgressBarImmediately() {
		return true;
	}

	/**
	 * Adds the default extensions.
	 */
	private void _addDefaultExtensions() {
		m_extensions.addAll(Arrays.asList(HFileView.getFrankReportHolderExtensions()));
	}

	/**
	 * Process end task.
	 */
	private void _processEndTask() {

		// On cancel nothing is opened, and an empty project is closed.
		if (isCancelled()) {
			FrankUtils.closeProjectIfNothingWasOpened();
			return;
		}

		List<String> selectedFiles = new ArrayList<>();
		if (!m_discoveredFiles.isEmpty()) {
			// The chooser dialog is shown only when at least one directory was searched; its
			// selection is added to the files the user named directly.
			selectedFiles = _showConfirmationDialog(m_discoveredFiles);
		}

		List<String> files = getFiles();

		if (HCollectionUtils.isValid(selectedFiles)) {
			// This appends to the same list getFiles returns, so m_userFiles itself grows.
			files.addAll(selectedFiles);
		}

		if (!HCollectionUtils.isValid(files)) {
			FrankUtils.closeProjectIfNothingWasOpened();
			return;
		}

		// Sorting fixes the open order, so reports open alphabetically by path.
		Collections.sort(files);

		FrankUtils.setOpeningFilesFromCommandLine(m_isOpenFromCommandLine);

		// Off Windows, more than two files with no report or archive holder files open one at a
		// time through FrankOpenFilesTask; everything else opens in one call below.
		if (!HSystem.isWindows() && files.size() > 2 && !FrankReportUtils.hasReportFiles(files) && !FrankUtils.hasArchiveReportHolderFiles(files)) {
			SwingUtilities
					.invokeLater(() -> new FrankOpenFilesTask(files, OPEN_FILES_TASK_STR, OPEN_FILES_TASK_STR + "..."));
		} else {

			SwingUtilities.invokeLater(() -> {
				FrankUtils.ensureFrankProjectExists();
				// Messages with the id compile_summary_already_open are filtered out, so reopening
				// an open summary raises no message.
				IHMessageFilter filter = arg -> "compile_summary_already_open".equals(arg.getId());
				FrankUtils.openFiles(files, m_isOpenFromCommandLine, filter);

				// For more than two files on Windows, the navigator collapse and first-node
				// selection wait 1.5 s, and global search registration waits 2 s more, so both run
				// after opening has settled.
				if (HSystem.isWindows() && files.size() > 2) {
					// Delay the selection until the opening has settled.
					new HSwingTimer(1500, true, false, "Select First Report Holder Node Timer") {

						@Override
						public void timerActionPerformed() {

							FrankUtils.collapseNavigatorView();
							FrankUtils.selectFirstReportHolderNode();

							FrankUserPreferenceUtils.store(true);

							FrankUtils.setOpeningFilesFromCommandLine(false);

							new HSwingTimer(2000, true, false, "Global Search Register Report Holders Timer") {

								@Override
								public void timerActionPerformed() {
									SwingUtilities.invokeLater(
											() -> GlobalSearchUtils.registerReportHolders(FrankUtils.getAllReportHolders()));
								}
							};

						}
					};
				} else {
					// With the timer path skipped, the command-line flag is cleared at once.
					FrankUtils.setOpeningFilesFromCommandLine(false);
				}

			});
		}
	}

	/**
	 * Show confirmation dialog.
	 *
	 * @param files the files
	 * @return the list
	 */
	private List<String> _showConfirmationDialog(Map<String, List<String>> files) {
		OpenSummariesChooserDialog d = new OpenSummariesChooserDialog(files);
		d.showDialog();

		return d.getFiles();
	}
}
