/*
 * Creates run strategies through the run strategy calls of the shared manager; the base dialog
 * handles input and checks, and a null result from the manager counts as failure.
 */
package ui.dlg.experiment;

import java.awt.Dialog;

import ui.data.experiment.ExpFlow;

/**
 * Creates a user defined run strategy.
 */
public class CreateRunStrategyDialog extends CreateStrategyDialog {

    public CreateRunStrategyDialog(Dialog parent, ExpFlow flow) {
        super(parent, "New Strategy", flow);
        init();
    }

    @Override
    protected boolean isUniqueName(ExpFlow flow, String name) {
        return m_mgr.isUniqueStrategyName(flow, name);
    }

    @Override
    protected boolean createStrategy(ExpFlow flow, String name, String description) {
        return m_mgr.createStrategy(flow, name, description) != null;
    }
}
