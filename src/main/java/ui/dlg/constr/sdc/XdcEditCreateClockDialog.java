/*
 * Editing dialog for an existing CREATE_CLOCK constraint. It reuses the clock creation panel, and
 * commitValues writes an edited row back through the table model, but only when both the model and
 * the old constraint are of the clock kind.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcCreateClockConstr;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditCreateClockTableModel;

public class XdcEditCreateClockDialog
    extends XdcEditDialog
{
    public XdcEditCreateClockDialog(FloorplanTab fpTab) {
        super(fpTab, XdcType.CREATE_CLOCK);
    }

    @Override
    protected AbstractSdcCreationPanel createCreationPanel() {
        return new ClockCreationPanel(m_fpTab, this, false /*showAllSwitchInfo*/);
    }

    @Override
    protected void commitValues(TableModel model, int row, SdcGuiConstrBase oldConstr) {
        // When either type check fails, nothing is written and the row keeps its old values.
        if (oldConstr instanceof  SdcCreateClockConstr && model instanceof EditCreateClockTableModel) {
            (( EditCreateClockTableModel ) model).commitValues(row, oldConstr);
        }
    }
}
