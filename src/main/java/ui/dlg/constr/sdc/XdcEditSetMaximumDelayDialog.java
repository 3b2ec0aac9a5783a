/*
 * Edits a max delay row. The constructor fixes XdcType.SET_MAX_DELAY and createCreationPanel
 * supplies a MaxDelayCreationPanel. setFromToTargets prefills its targets, and commitValues writes
 * through the EditMinMaxDelayTableModel that the minimum delay editor also uses.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcMinMaxDelayConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditMinMaxDelayTableModel;

public class XdcEditSetMaximumDelayDialog extends XdcEditDialog {

  public XdcEditSetMaximumDelayDialog(FloorplanTab fp) {
    super(fp, XdcType.SET_MAX_DELAY);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new MaxDelayCreationPanel(m_fpTab, this, false);
  }

  /**
   * The cast assumes m_creationPanel is the MaxDelayCreationPanel built by this class.
   */
  public void setFromToTargets(String from, String to) {
    ((MaxDelayCreationPanel) m_creationPanel).setFromToTargets(from, to);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Checks the shared SdcMinMaxDelayConstr class, so this type test alone does not tell a max
    // constraint from a min one.
    if (dlgConstr instanceof SdcMinMaxDelayConstr && model instanceof EditMinMaxDelayTableModel) {
      EditMinMaxDelayTableModel delayModel = (EditMinMaxDelayTableModel) model;
      delayModel.commitValues(row, dlgConstr);
    }
  }
}
