/*
 * Creation dialog for SET_MAX_TIME_BORROW constraints, backed by a MaxTimeBorrowCreationalPanel.
 * It can also write edited values back into a table row through the time-borrow table model.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetMaxTimeBorrowConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditMaxTimeBorrowTableModel;

/**
 * Dialog to create a SET_MAX_TIME_BORROW constraint
 *
 * 
 */
public class XdcSetMaxTimeBorrowDialog extends XdcCreationDialog {

  public XdcSetMaxTimeBorrowDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_MAX_TIME_BORROW);
    // Resizes the window to the preferred size of its contents, which exist only after the base
    // constructor has run.
    pack();
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new MaxTimeBorrowCreationalPanel(m_fpTab, this, false);
  }

  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Values are written back only when the constraint and the model both have the time-borrow
    // types. Any other pairing leaves the row unchanged.
    if( dlgConstr instanceof SdcSetMaxTimeBorrowConstr && model instanceof EditMaxTimeBorrowTableModel) {
      ((EditMaxTimeBorrowTableModel) model).commitValues(row, dlgConstr);
    }
  }
}
