package ui.pdm.task.base;

import java.util.List;

import javax.swing.SwingUtilities;

import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.protobuf.PDM;
import ui.pdm.util.PdmUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.views.BaseTab;

/**
 * Common implementation for table edit tasks.
 */
public abstract class PdmTableEditBaseAbstractTask extends PdmBaseAbstractTask {
    /**
     * Hides the field of the same name in PdmBaseAbstractTask; the base field stays null for these
     * tasks.
     */
    protected HGenericTreeTablePanel m_activeTreeTablePanel;
    protected String m_returnMsg = null;
    protected HGenericTreeTableData.GenericTreeTableData m_treeTableData = null;

    // Derived task should use m_selDetailsTriplet
    protected Triplet<Integer, Integer, List<Integer>> m_selDetailsTriplet = null;

    public PdmTableEditBaseAbstractTask(BaseTab baseTab) {
        super(baseTab);
    }

    /**
     * Resets the task state and collects the active table panel and its selection details. Returns false if they are
     * not available.
     */
    protected boolean runTaskPrep(boolean isValidateRowSelection) {
        // Cleared first so nothing from an earlier run survives a false return.
        m_returnMsg = null;
        m_treeTableData = null;
        m_activeTreeTablePanel = null;

        m_activeTreeTablePanel = PdmUtils.getActiveTreeTablePanel();

        if (m_activeTreeTablePanel == null) {
            return false;
        }

        // The triplet's first two values choose the tree table data fetched in endTask; the third
        // is the selected rows.
        m_selDetailsTriplet = PdmUtils.getActiveTableMultiSelectionsDetails();

        if (m_selDetailsTriplet == null) {
            return false;
        }

        // An empty or invalid row list fails only when the caller asks for row validation.
        if (isValidateRowSelection && !HCollectionUtils.isValid(m_selDetailsTriplet.getObj3())) {
            // No valid row selection
            return false;
        }

        return true;
    }

    /**
     * Requests the table edit operation from the engine, unless a return message is already set.
     */
    @Override
    public void runTask() throws CommandFailedException {
        // A message set during preparation skips the engine request, and endTask then shows it as
        // an error.
        if (Strings.isValid(m_returnMsg)) {
            return;
        }

        // Unlike the base runTask, this sends only the operation type and never processes the
        // response here, so endTask does it.
        m_handshakeDataFromEngine = PdmUtils.getHandshakeDataFromEngine(PDM.PdmOperationData.OperationType.TABLE_EDIT_OPERATION);
    }

    /**
     * Refreshes the table model after the TABLE_EDIT_OPERATION completes.
     */
    @Override
    public void endTask(int state) {
        if (Strings.isValid(m_returnMsg)) {
            HSystem.showErrorMessage(getTaskTitle(), m_returnMsg,
                                     false);

            return;
        }

        // Assumes runTaskPrep returned true; a null triplet would throw here.
        m_treeTableData = PdmExecutive.sharedInstance().getGenericTreeTableData(m_selDetailsTriplet.getObj1(),
                                                                                m_selDetailsTriplet.getObj2());

        if (m_treeTableData != null && m_activeTreeTablePanel != null) {
            // Refresh table model
            SwingUtilities.invokeLater(() -> {
                m_activeTreeTablePanel.updateTableModel(m_treeTableData, true);
            });
        }

        // Let the base class finish processing the engine response
        if (m_handshakeDataFromEngine != null) {
            // If there is no engine response, the base endTask is skipped and the next task is
            // not run.
            super.endTask(state);
        }
    }
}
