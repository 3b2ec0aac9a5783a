/*
 * Edit dialog for SET_SYSTEM_JITTER constraints. The base edit dialog is built for that type and
 * gets its contents from the SystemJitterCreationPanel that createCreationPanel returns. Edited
 * values are written back to a table row through the jitter table model.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetSystemJitterConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditSetSystemJitterTableModel;

/**
 * Dialog displays and edits properties of a SET_SYSTEM_JITTER constraint object.
 * 
 * 
 */
public class XdcEditSetSystemJitterDialog extends XdcEditDialog {

  public XdcEditSetSystemJitterDialog(FloorplanTab fpTab) {
    super(fpTab, XdcType.SET_SYSTEM_JITTER);
  }

  @Override
  protected AbstractSdcCreationPanel createCreationPanel() {
    return new SystemJitterCreationPanel(m_fpTab, this, false);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // Values are written back only when the constraint and the table model both have the
    // system-jitter types. Any other pairing does nothing, and the row keeps its old values.
    if (dlgConstr instanceof SdcSetSystemJitterConstr && model instanceof EditSetSystemJitterTableModel) {
      ((EditSetSystemJitterTableModel) model).commitValues(row, dlgConstr);
    }
  }

}
