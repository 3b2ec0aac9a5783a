/*
 * Shared commit step for IO delay editors. Subclasses choose the XdcType and the creation panel,
 * while this class writes any SdcIODelayConstr through EditIODelayTableModel into the row
 * XdcEditDialog located.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcIODelayConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditIODelayTableModel;

public abstract class XdcEditSetIODelayDialog extends XdcEditDialog {

  public XdcEditSetIODelayDialog(FloorplanTab fp, XdcType xdcType) {
    super(fp, xdcType);
  }

  @Override
  protected void commitValues(TableModel model, int row, SdcGuiConstrBase dlgConstr) {
    // The checks are on the common IO delay classes, so one override serves every subclass of this
    // dialog.
    if (dlgConstr instanceof SdcIODelayConstr && model instanceof EditIODelayTableModel) {
      EditIODelayTableModel ioDelayModel = (EditIODelayTableModel) model;
      ioDelayModel.commitValues(row, dlgConstr);
    }
  }
}
