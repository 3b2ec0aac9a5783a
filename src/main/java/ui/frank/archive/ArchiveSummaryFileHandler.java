/*
 * Command handler that opens the archive dialog with no preselected summary file, so the dialog's
 * own combo selection applies. It needs no Tcl.
 */
package ui.frank.archive;

import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.views.BaseTab;

public class ArchiveSummaryFileHandler extends FrankCommandHandler {

	private SummaryFile summaryFile;

	public ArchiveSummaryFileHandler(BaseTab tab) {
		this(tab, null);
	}

	public ArchiveSummaryFileHandler(BaseTab tab, SummaryFile summaryFile) {
		super(tab);
		this.summaryFile = summaryFile;
	}

	@Override
	protected void run() {
		ArchiveSummaryFileDialog.archive(null);
	}

	@Override
	public String getHandlerName() {
		return "ArchiveSummaryFileHandler";
	}

	@Override
	public boolean requiresTcl() {
		return false;
	}

	@Override
	protected boolean canRun() {
		// Enabled only when the base checks pass and the summary database reports archivable
		// summary files.
		return super.canRun() && FrankUtils.getSummaryFileDatabase().hasArchivableSummaryFiles();
	}
}
