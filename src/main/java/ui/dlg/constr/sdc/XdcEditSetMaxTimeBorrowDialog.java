/*
 * Edits a max time borrow row. The constructor fixes XdcType.SET_MAX_TIME_BORROW and
 * createCreationPanel supplies a MaxTimeBorrowCreationalPanel. commitValues writes the edited
 * constraint through EditMaxTimeBorrowTableModel into the row XdcEditDialog located.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetMaxTimeBorrowConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditMaxTimeBorrowTableModel;

public class XdcEditSetMaxTimeBorrowDialog extends XdcEditDialog {

  public XdcEditSetMaxTimeBorrowDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_MAX_TIME_BORROW);
    // pack is called after the base constructor has run, sizing the window to its preferred
    // layout.
    this.pack();
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Both an SdcSetMaxTimeBorrowConstr and an EditMaxTimeBorrowTableModel are required; otherwise
    // the row stays unchanged.
    if (dlgConstr instanceof SdcSetMaxTimeBorrowConstr && model instanceof EditMaxTimeBorrowTableModel) {
      EditMaxTimeBorrowTableModel maxTimeBorrowModel = (EditMaxTimeBorrowTableModel) model;
      maxTimeBorrowModel.commitValues(row, dlgConstr);
    }
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new MaxTimeBorrowCreationalPanel(m_fpTab, this, false);
  }
}
