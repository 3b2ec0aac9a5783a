/*
 * Long task that builds a summary archive and then reports the outcome. runTask creates an
 * Archiver from the summary path, the options and the target path, and does nothing if any input
 * is null. endTask then either shows an error, opens the new archive as a summary file, or shows a
 * success message. The task cannot be cancelled and shows a determinate progress bar immediately.
 */
package ui.frank.archive;

import com.xilinx.frank.frameworks.ArchiveOptions;
import com.xilinx.frank.frameworks.Archiver;

import java.io.File;

import ui.frank.util.FrankUtils;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.msg.HMessageReporter;
import ui.utils.swing.HOptionPane;

public class ArchiveSummaryFileTask implements LongTask {

	private final File summaryFile;
	private final File archiveFile;
	private final ArchiveOptions archiveOptions;
	private final boolean openArchive;

	ArchiveSummaryFileTask(File summaryFile, File archiveFile, ArchiveOptions archiveOptions, boolean openArchive) {
		this.summaryFile = summaryFile;
		this.archiveFile = archiveFile;
		this.archiveOptions = archiveOptions;
		this.openArchive = openArchive;
	}

	@Override
	public String getTaskTitle() {
		return "Archive Summary";
	}

	@Override
	public String getTaskInitialMessage() {
		return "Archiving Summary...";
	}

	@Override
	public boolean canCancelTask() {
		return false;
	}

	@Override
	public void runTask() throws CommandFailedException {
		if (summaryFile == null || archiveOptions == null || archiveFile == null) {
			return;
		}

		// The archiving work is done by the Archiver constructor, and the created instance is not
		// kept.
		new Archiver(summaryFile.toPath(), archiveOptions, archiveFile.toPath());
	}

	@Override
	public void endTask(int state) {
		if (summaryFile == null || archiveOptions == null || archiveFile == null) {
			return;
		}

		// Success is judged only by whether the archive file exists afterwards; the state argument
		// is not consulted.
		if (!archiveFile.exists()) {
			HOptionPane.showMessageDialog(FrankUtils.getTopLevelFrame(), String.format("Archive failed: %s", archiveFile), "Archive Summary", 2);
		} else if (openArchive) {
			HMessageReporter reporter = new HMessageReporter(false);
			FrankUtils.openSummaryFile(archiveFile, reporter);
		} else {
			HOptionPane.showMessageDialog(FrankUtils.getTopLevelFrame(), String.format("Archive successful: %s", archiveFile), "Archive Summary", 1);
		}
	}

	@Override
	public boolean isIndeterminate() {
		return false;
	}

	@Override
	public boolean showProgressBarImmediately() {
		return true;
	}
}
