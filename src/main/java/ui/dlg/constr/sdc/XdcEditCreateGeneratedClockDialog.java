/*
 * Editing dialog for an existing CREATE_GENERATED_CLOCK constraint. It reuses the generated-clock
 * creation panel and hands an edited table row to the matching table model to commit.
 */
package ui.dlg.constr.sdc;

import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstr;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.EditCreateGeneratedClockTableModel;

public class XdcEditCreateGeneratedClockDialog
    extends XdcEditDialog
{
    public XdcEditCreateGeneratedClockDialog(FloorplanTab fpTab) {
        super(fpTab, XdcType.CREATE_GENERATED_CLOCK);
    }

    @Override
    protected AbstractSdcCreationPanel createCreationPanel() {
        return new GeneratedClockCreationPanel(m_fpTab, this, false /*showAllSwitchInfo*/);
    }

    @Override
    protected void commitValues(TableModel model, int row, SdcGuiConstrBase oldConstr) {
        // Both the constraint and the model must be of the generated-clock kind; any other pairing
        // leaves the row as it was.
        if (oldConstr instanceof SdcCreateGeneratedClockConstr && model instanceof EditCreateGeneratedClockTableModel) {
            (( EditCreateGeneratedClockTableModel ) model).commitValues(row, oldConstr);
        }
    }
}
