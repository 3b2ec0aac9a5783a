package ui.pdm.task.tableedit;

import java.util.List;

import javax.swing.SwingUtilities;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.cmd.handler.edit.PdmCopyTableRowsEditHandler;
import ui.pdm.task.base.PdmBaseAbstractTask;
import ui.pdm.util.PdmUtils;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Triplet;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.HTableUtils;
import ui.views.BaseTab;

/**
 * Copies the selected table rows to the clipboard and hands the selection to the copy handler so a
 * later paste knows the source rows.
 */
public class PdmCopyTableRowsEditTask extends PdmBaseAbstractTask {
    private String m_selectedRowsAsCSV;
	private PdmCopyTableRowsEditHandler m_copyTableRowsEditHandler;

	public PdmCopyTableRowsEditTask(BaseTab baseTab, PdmCopyTableRowsEditHandler copyTableRowsEditHandler) {
		super(baseTab);

		m_copyTableRowsEditHandler = copyTableRowsEditHandler;
	}

	@Override
    public String getTaskTitle() {
        return "Copy Rows";
    }

	@Override
    public String getTaskInitialMessage() {
        return Strings.appendEllipsis("Copying Rows...");
    }

	@Override
    public void runTask() throws CommandFailedException {
		// Both fields are reset so a run that finds no panel or no selection leaves nothing for
		// endTask to copy.
		m_activeTreeTablePanel = null;
		m_selectedRowsAsCSV = null;

		// get the active tab's tree table panel
		m_activeTreeTablePanel = PdmUtils.getActiveTreeTablePanel();

		if (m_activeTreeTablePanel == null) {
			return;
		}

		// get the selected row details
		Triplet<Integer, Integer, List<Integer>> selDetails = PdmUtils.getActiveTableMultiSelectionsDetails();
		// With no selected rows the CSV stays null, and endTask then skips the clipboard.
		if (selDetails != null && HCollectionUtils.isValid(selDetails.getObj3())) {
			// rows are selected - convert all selected rows to CSV text
			m_selectedRowsAsCSV = HTableUtils.covertRowsToCSV(m_activeTreeTablePanel.getTable(), selDetails.getObj3());

			// keep copy of the cache info in case of paste
			m_copyTableRowsEditHandler.setCopiedCacheInfo(selDetails);
		}
    }

	@Override
	public void endTask(int abortReason) {
		// Null or empty CSV means there was nothing to copy.
		if (!Strings.isValid(m_selectedRowsAsCSV)) {
			return;
		}

	    // copy the selected rows to the clipboard on the event dispatch thread
		SwingUtilities.invokeLater(() -> _copyToClipboard());
	}

	//---------------------------------------------------------------------
	// private methods
	//---------------------------------------------------------------------

	private void _copyToClipboard() {
		// The clipboard gets an HTML table built from the CSV, and the local clipboard copy keeps
		// the plain CSV.
		String htmlStr = HtmlUtils.convertCsvStringToHtmlTableString(m_selectedRowsAsCSV, true);

		// copy HTML formatted rows to the clipboard
		HUtils.copyToClipboard(htmlStr);
		PdmUtils.setClipboardContentsLocal(m_selectedRowsAsCSV);
	}

}
