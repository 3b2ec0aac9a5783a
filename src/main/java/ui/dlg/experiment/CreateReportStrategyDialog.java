/*
 * Adds an unchecked "Start with no reports" box below the common fields and creates report
 * strategies for the base dialog's OK handler. The base onOK first calls isUniqueName with the
 * selected flow and then createStrategy. createStrategy reads the box to decide between copying
 * the flow's default report strategy under the new name and creating an empty one.
 */
package ui.dlg.experiment;

import java.awt.Dialog;

import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpReportStrategy;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.checkbox.HCheckBox;

/**
 * Creates a user defined report strategy, either empty or with the reports of the flow's default
 * report strategy.
 */
public class CreateReportStrategyDialog extends CreateStrategyDialog {
    private HCheckBox m_noReportCB;

    public CreateReportStrategyDialog(Dialog parent, ExpFlow flow) {
        super(parent, "New Report Strategy", flow);
        init();
    }

    @Override
    protected int addToGridPanel(GridPanel gp, int gridy) {
        m_noReportCB = gp.createCheckBox(0, gridy++, "Start with no reports", false,
            PAResourceAtoD.CreateReportStrategyDialog_NO_REPORT, true, true);
        return gridy;
    }

    @Override
    protected boolean isUniqueName(ExpFlow flow, String name) {
        return m_mgr.isUniqueReportStrategyName(flow, name);
    }

    @Override
    protected boolean createStrategy(ExpFlow flow, String name, String description) {
        // A checked box, or a flow that has no default report strategy, leaves defaultStrat null,
        // so an empty strategy is created.
        ExpReportStrategy defaultStrat = m_noReportCB.isSelected() ? null : m_mgr.getDefaultReportStrategy(flow);
        ExpReportStrategy strat;
        if (defaultStrat != null) {
            // The copy call takes only the new name, so the typed description is applied
            // afterwards, and only when the copy succeeded.
            strat = m_mgr.copyReportStrategy(defaultStrat, name);
            if (strat != null) {
                strat.setDescription(description);
            }
        } else {
            strat = m_mgr.createReportStrategy(flow, name, description);
        }
        return strat != null;
    }
}
