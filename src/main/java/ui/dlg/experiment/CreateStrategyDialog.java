/*
 * Builds a form with name, tool version and description rows, then lets a subclass append its own
 * rows. On OK it checks the trimmed name, checks uniqueness against the flow chosen in the combo
 * box, and asks the subclass to create the strategy. The dialog closes only when every step
 * passes; each failure shows an error and leaves the dialog open. Both subclasses call init() in
 * their constructors after this constructor has set m_flow, which createActionContent reads.
 */
package ui.dlg.experiment;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Insets;

import javax.swing.JOptionPane;

import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpMgr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

/**
 * Asks for the name, description and tool version (flow) of a new strategy and creates it on OK.
 * The subclasses create run strategies or report strategies.
 */
public abstract class CreateStrategyDialog extends BaseMsgDialog {
    protected final ExpMgr m_mgr = ExpMgr.sharedInstance();
    protected final ExpFlow m_flow;
    protected HTextField m_nameTF;
    protected HTextField m_descriptionTF;
    protected HComboBox m_flowCB;

    protected CreateStrategyDialog(Dialog parent, String title, ExpFlow flow) {
        super(parent, title, BaseDialog.OptionType.OK_CANCEL_OPTION);
        m_flow = flow;
    }

    @Override
    protected String getInfoText() {
        return "Enter a name and description for the new strategy and choose the tool version it is for.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3));
        int gridy = 0;
        m_nameTF = gp.createTextField(0, gridy++, "Name:", "", Character.valueOf('N'),
            PAResourceAtoD.CreateStrategyDialog_NAME, true, true);
        // The combo box lists every flow of the same flow type as the given flow, and the next
        // line preselects the given flow.
        m_flowCB = gp.createComboBox(0, gridy++, "Tool version:", PAResourceAtoD.CreateStrategyDialog_TOOL_VERSION,
            m_mgr.getAllFlows(m_flow.getFlowType()).iterator(), false, true);
        m_flowCB.setSelectedItem(m_flow);
        m_descriptionTF = gp.createTextField(0, gridy++, "Description:", "", Character.valueOf('D'),
            PAResourceAtoD.CreateStrategyDialog_DESCRIPTION, true, true);
        // The three common rows use rows 0 to 2, so subclass rows start at row 3.
        gridy = addToGridPanel(gp, gridy);
        return gp;
    }

    /** Room for the options of a subclass below the common fields; returns the next row. */
    protected int addToGridPanel(GridPanel gp, int gridy) {
        return gridy;
    }

    protected ExpFlow getSelectedFlow() {
        Object flow = m_flowCB.getSelectedItem();
        // Any selection that is not an ExpFlow, such as no selection at all, falls back to the
        // flow the dialog was opened with.
        return flow instanceof ExpFlow ? (ExpFlow) flow : m_flow;
    }

    /** Whether no strategy of the flow has the name yet. */
    protected abstract boolean isUniqueName(ExpFlow flow, String name);

    /** Creates the strategy; false when it could not be created. */
    protected abstract boolean createStrategy(ExpFlow flow, String name, String description);

    @Override
    public void onOK() {
        // The trimmed name is the one validated and passed on, so "  a " is checked and created as
        // "a".
        String name = m_nameTF.getText().trim();
        if (!Strings.isValid(name)) {
            HOptionPane.showMessageDialog(this, "Please enter a name for the strategy.", getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        ExpFlow flow = getSelectedFlow();
        // Uniqueness is checked against the selected flow, not against m_flow, because the new
        // strategy is created for the selected flow.
        if (!isUniqueName(flow, name)) {
            HOptionPane.showMessageDialog(this, "A strategy named '" + name + "' already exists for " + flow + ".",
                getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!createStrategy(flow, name, m_descriptionTF.getText().trim())) {
            HOptionPane.showMessageDialog(this, "The strategy '" + name + "' could not be created.", getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // This is the only path that closes the dialog; every check above returns first on
        // failure.
        super.onOK();
    }
}
