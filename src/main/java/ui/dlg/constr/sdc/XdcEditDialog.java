/*
 * Turns the creation dialog into an editor for existing constraints. initValues loads them into
 * the creation panel, and validation checks against the first one's cell name. Once the validation
 * task allows it, taskEnded commits and closes. Committing finds the first constraint's row in the
 * editor table of the current category, then passes that table model, the row and the panel's
 * constraint to the subclass commitValues.
 */
package ui.dlg.constr.sdc;

import java.util.ArrayList;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.LongTask;
import ui.utils.collection.HCollectionUtils;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditXdcSelectableTablePanel;
import ui.views.constr.xdc.editing.XdcEditorPanel;

public abstract class XdcEditDialog extends XdcCreationDialog implements LongTask.TaskListener {

  /**
   * Set by initValues; only element 0 is read, both for its cell name and to find its table row.
   */
  protected ArrayList<SdcConstrI> m_constrs;

  public XdcEditDialog(FloorplanTab fp, XdcType xdcType) {
    super(fp, xdcType);
    setTitle("Edit " + m_xdcType.toString());
  }

  public void initValues(ArrayList<SdcConstrI> constrs) {
    m_constrs = constrs;
    m_creationPanel.initValues(constrs);
  }

  @Override
  protected void validateConstraint() {
    String cellName = "";
    ArrayList<SdcConstrI> constrs = m_constrs;
    // An empty cell name is used when the list is rejected or its first entry has no current cell.
    if (HCollectionUtils.isValid(constrs) && constrs.get(0).getCurrentCellName() != null) {
      cellName = constrs.get(0).getCurrentCellName();
    }
    this.validateConstraint(cellName);
  }

  /**
   * Requires initValues to have been called with a non-empty list, because element 0 is read
   * without a check.
   */
  public void commitValues() {
    // Get the constraint from the dialog
    SdcGuiConstrBase editedConstr = m_creationPanel.getConstr();

    // get the constraint from the table
    SdcConstrI tableConstr = m_constrs.get(0);

    if (tableConstr != null && editedConstr != null) {
      XdcEditorPanel editorPanel = m_fpTab.getWorkspace().getXdcEditorView().getEditingPanel();
      XdcCategory xdcCategory = editorPanel.getCurrXdcCategory();
      EditXdcSelectableTablePanel xdcSelectableTablePanel = editorPanel.getEditorTablePanel(xdcCategory);

      // Table row
      int row = xdcSelectableTablePanel.getSdcRow(tableConstr);

      // Table model
      TableModel xdcModel = xdcSelectableTablePanel.getXdcModel();

      commitValues(xdcModel, row, editedConstr);
    }
  }

  protected abstract void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr);

  @Override
  public void taskEnded(int id) {
    // The task reference is cleared on both outcomes; only a passing run sets m_isOK, commits the
    // values and closes the dialog.
    if (m_validationTask.okToContinueToNextTask()) {
      m_isOK = true;
      this.commitValues();
      this.closeDialog();
    }
    m_validationTask = null;
  }

  @Override
  public void closeDialog() {
    this.cleanup();
    super.closeDialog();
  }
}
