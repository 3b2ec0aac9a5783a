/*
 * Edits a min delay row. The constructor fixes XdcType.SET_MIN_DELAY and createCreationPanel
 * supplies a MinDelayCreationPanel. commitValues uses the same min/max constraint and table model
 * classes as the maximum delay editor.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcMinMaxDelayConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditMinMaxDelayTableModel;

public class XdcEditSetMinimumDelayDialog extends XdcEditDialog {

  public XdcEditSetMinimumDelayDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_MIN_DELAY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new MinDelayCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // The write happens only for an SdcMinMaxDelayConstr in an EditMinMaxDelayTableModel; any
    // other pairing is ignored.
    if (dlgConstr instanceof SdcMinMaxDelayConstr && model instanceof EditMinMaxDelayTableModel) {
      EditMinMaxDelayTableModel delayModel = (EditMinMaxDelayTableModel) model;
      delayModel.commitValues(row, dlgConstr);
    }
  }

}
