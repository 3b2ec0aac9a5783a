package ui.frank.cmd.open;

import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.cmd.open.task.FrankOpenDirectoryTask;
import ui.frank.util.FrankConstant;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.views.BaseTab;

/**
 * We need an open directory handler for folders containing summary files. This show a file dialog which lists all detected summary
 * types and recursively opens summary files starting at the selected directory.
 */
public class FrankOpenDirectoryHandler extends FrankCommandHandler {

	/**
	 * Used both as the directory dialog title and as the progress task title.
	 */
	private static final String OPEN_DIRECTORY_TITLE = "Open Directory";

	/***********************************
	 * Constructor
	 *
	 * @param baseTab : basetab to which this handler is associated to
	 */
	public FrankOpenDirectoryHandler(BaseTab baseTab) {
		super(baseTab);
	}

	/**
	 * Perform the folder selection task and try to open the folder contents as a target. Use the
	 * invokeLater pattern to avoid locking up UI.
	 */
	@Override
	protected void run() {
		// The chooser and the follow-up open are deferred to the Swing event thread, so run
		// returns before the user picks anything.
		SwingUtilities.invokeLater(() -> {
			// This takes in a list of valid extensions and opens a folder browser dialog, starting at the current directory
			// remembered for this command.
			String[] dirsList = HFileChooser.selectDirectories(getBaseTab().getTopLevelFrame(), OPEN_DIRECTORY_TITLE, FrankUtils
					.getCurrentDirectory(FrankCommand.OPEN_DIRECTORY), FrankConstant.SUMMARY_EXTENSIONS);
			// A null or empty selection means the dialog was cancelled; recent lists and
			// preferences are then left untouched.
			if (!HCollectionUtils.isValid(dirsList)) {
				// The user has canceled the dialog. Thus we should do nothing.
				return;
			}

			// Selected directories are recorded in the recent list before opening, so they are
			// listed even if the open is later cancelled.
			FrankUtils.getRecentMgr().processDirectoriesOpen(dirsList, true, true, true);

			openSelectedDirectories(dirsList);
		});
	}

	/**
	 * Open a directory, which should be a legitimate, existing directory.
	 * @param dir
	 */
	public void openDirectory(String dir) {
		// Wraps a single directory so callers outside the dialog reuse the same preference and
		// task logic.
		openSelectedDirectories(new String[] { dir });
	}

	/**
	 * Open the given directories, which should be legitimate, existing directories.
	 * @param dirsList
	 */
	public void openSelectedDirectories(String[] dirsList) {
		//
		// Remember the current directory and the last directory opened
		//
		FrankUserPreferenceUtils.setPreference("FRANK_CURRENT_DIRECTORY", HFileUtils
				.getCanonicalPath(HFileChooser.getFolderChooser().getCurrentDirectory()));
		// Only the first selected directory is remembered; dirsList must be non-empty or this
		// throws.
		FrankUserPreferenceUtils.setPreference("FRANK_LAST_DIRECTORY_OPEN", dirsList[0]);

		//
		// Open the summary files found in the directories in a cancellable task
		//
		List<String> dirlist = Arrays.asList(dirsList);
		// The task searches the directories for summary extensions; the null and false arguments
		// differ from the file handler's use of the same task.
		FrankOpenDirectoryTask task = new FrankOpenDirectoryTask(OPEN_DIRECTORY_TITLE, "Opening directory...", null, dirlist, false,
				FrankConstant.SUMMARY_EXTENSIONS);
		// The dialog is wired to the task for cancellation, so closing it stops the directory
		// scan.
		ProgressDialog dialog = new ProgressDialog(getBaseTab().getTopLevelFrame(), task, true, false);
		dialog.setCancelCallback(task);
		// A 100 ms delay keeps the progress dialog from flashing for quick opens.
		dialog.setInitDelay(100);
		dialog.startLongTask();
	}

	/*
	 * This returns the name of this handler. Ideally, and usually this will be the underlying command or the name of the action which is
	 * running under this handler.
	 */
	@Override
	public String getHandlerName() {
		return "FrankOpenDirectory";
	}
}
