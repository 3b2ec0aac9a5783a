/*
 * Builds the wizard page for combinational constraints: a virtual clock period field and a
 * non-editable command line above a CombinationalConstraintsTablePanel. The page takes its
 * MetaSetCombinationalConstraintConstr from the register, from id 1 in createPagePanel and from
 * the first matching id in updateConstraintsPanel. Each insert or remove in the period field
 * reparses the text, writes the period into that constraint and refreshes the command line from
 * its virtual clock constraint.
 */
package ui.dlg.constr.wizard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaSetCombinationalConstraintConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.text.HTextFieldUtils;
import ui.views.FloorplanTab;

public class CombinationalConstraintsPanel extends ConstraintsBasePanel {
    private HTextField m_virtualClockPeriod;
    private HTextField m_virtualClockCmdStr;
    /**
     * Null until a register entry of the combinational type is found; while null, period edits
     * change neither a constraint nor the command text.
     */
    private MetaSetCombinationalConstraintConstr m_virtualClockConstr;
    private CombinationalConstraintsTablePanel m_combinationalConstraintsTablePanel;

    public CombinationalConstraintsPanel(TimingConstraintsWizard wizard,
                                         TimingConstraintsWizard.AbstractConstraintsPage parent,
                                         XdcType xdcType, FloorplanTab floorplanTab) {
        // The table panel and period field are used right after this call, so the super
        // constructor must already have run createPagePanel and createVirtualClockPanel, which
        // assign them.
        super(wizard, parent, xdcType, floorplanTab);
        HTable table = getCombinationalConstraintsTablePanel().getTable();
        table.sizeAllColumns();
        // Columns 1 and 2 get a preferred width of 140 scaled by SwingUtils.scaleSize, set after
        // sizeAllColumns so that sizing does not replace them.
        HTableUtils.setPreferredColumnWidth(table, 1, SwingUtils.scaleSize(140.0F));
        HTableUtils.setPreferredColumnWidth(table, 2, SwingUtils.scaleSize(140.0F));
        // The listener is attached after the field got its initial text, so updateCommand is
        // called once by hand to fill the command line.
        _EventListener listener = new _EventListener();
        m_virtualClockPeriod.getDocument().addDocumentListener(listener);
        updateCommand();
    }

    @Override
    protected JPanel createConstraintsPanel() {
        JPanel panel = super.createConstraintsPanel();
        LayoutManager mgr = panel.getLayout();
        // The vertical gap is changed only when the base panel uses BorderLayout, the layout the
        // NORTH placement below relies on.
        if (mgr instanceof BorderLayout) {
            ((BorderLayout) mgr).setVgap(4);
        }
        JPanel virtualClockPanel = createVirtualClockPanel();
        panel.add(virtualClockPanel, BorderLayout.NORTH);

        return panel;
    }

    @Override
    public JPanel createPagePanel() {
        WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();
        int count = register.getConstrCount();
        if (count > 0) {
            // Id 1 becomes the virtual clock constraint only if it has the combinational type;
            // otherwise the field keeps its earlier value.
            SdcConstrI firstConstr = register.getConstrById(1);
            if (firstConstr instanceof MetaSetCombinationalConstraintConstr) {
                m_virtualClockConstr = (MetaSetCombinationalConstraintConstr) firstConstr;
            }
        }
        AbstractConstraintsTableModel tableModel = new CombinationalConstraintsTableModel(register);
        tableModel.setConstrs(register.getConstrIds(tableModel.getXdcTypes()));
        m_combinationalConstraintsTablePanel = new CombinationalConstraintsTablePanel(getTimingConstraintsWizard(),
                                                                                      m_floorplanTab,
                                                                                      tableModel);
        return m_combinationalConstraintsTablePanel;
    }

    @Override
    protected ArrayList<XdcType> getXdcTypes() {
        ArrayList<XdcType> types = new ArrayList<XdcType>(2);
        types.add(m_xdcType);
        types.add(XdcType.SET_OUTPUT_DELAY);
        return types;
    }

    protected JPanel createVirtualClockPanel() {
        HResourceUtils.ms_tipUseCaption = "Virtual clock period that applies to the constraints below.";
        String tip = "Virtual clock period";
        HLabel periodLabel = new HLabel("Virtual clock period");
        m_virtualClockPeriod = new HTextField(PAResourceAtoD.CombinationalConstraintsPanel_VIRTUAL_CLOCK_PERIOD);
        HTextFieldUtils.setDocumentValidator(m_virtualClockPeriod, new PositiveFloatValidator());
        // Example: with no constraint the field starts at 0.0; with a period of 2.5 it starts at
        // Float.toString of 2.5, that is 2.5.
        String value = "0.0";
        if (m_virtualClockConstr != null) {
            value = Float.toString(m_virtualClockConstr.getVirtualClockPeriod());
        }
        m_virtualClockPeriod.setText(value);
        tip = "The units in which the virtual clock period is expressed.";
        HLabel units = new HLabel(" (ns): ");
        tip = "The constraint that will be created before the constraints below";
        HLabel commandLabel = new HLabel("   Command:");
        m_virtualClockCmdStr = new HTextField(PAResourceAtoD.CombinationalConstraintsPanel_CONSTRAINT_THAT_WILL_BE_CREATED);
        m_virtualClockCmdStr.setUpdateNonEditablLandF(false);
        m_virtualClockCmdStr.setEditable(false);

        // One grid row: period label, units, period field, command label, then the command field,
        // which takes the spare width through weightx 1 and horizontal fill, with a 4-pixel left
        // inset. The constraints are reset before each add so fill, weight and insets do not carry
        // over.
        HPanel panel = new HPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        int gridx = 0;
        SwingUtils.resetGridBagConstraints(c);
        c.gridx = gridx;
        c.gridy = 0;
        c.anchor = GridBagConstraints.LINE_START;
        panel.add(periodLabel, c);
        
        SwingUtils.resetGridBagConstraints(c);
        c.gridx = ++gridx;
        c.gridy = 0;
        c.anchor = GridBagConstraints.LINE_START;
        panel.add(units, c);
        
        SwingUtils.resetGridBagConstraints(c);
        c.gridx = ++gridx;
        c.gridy = 0;
        c.anchor = GridBagConstraints.LINE_START;
        panel.add(m_virtualClockPeriod, c);
        
        SwingUtils.resetGridBagConstraints(c);
        c.gridx = ++gridx;
        c.gridy = 0;
        c.anchor = GridBagConstraints.LINE_START;
        panel.add(commandLabel, c);
        
        SwingUtils.resetGridBagConstraints(c);
        c.gridx = ++gridx;
        c.gridy = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets.set(0, 4, 0, 0);
        c.anchor = GridBagConstraints.LINE_START;
        c.weightx = 1.0;
        panel.add(m_virtualClockCmdStr, c);

        return panel;
    }

    @Override
    public void updateConstraintsPanel(WizardConstrRegister wizardConstrRegister) {
        super.updateConstraintsPanel(wizardConstrRegister);
        ArrayList<Integer> ids = wizardConstrRegister.getConstrIds(getXdcTypes());

        if (ids != null && !ids.isEmpty()) {
            Integer id = ids.get(0);
            SdcConstrI sdcConstrI = wizardConstrRegister.getConstrById(id);
            if (sdcConstrI instanceof MetaSetCombinationalConstraintConstr) {
                m_virtualClockConstr = (MetaSetCombinationalConstraintConstr) sdcConstrI;
                m_virtualClockConstr.setVirtualClockPeriod(m_virtualClockPeriod.getFloatValue());
            }
        }
    }

    /**
     * Insert and remove both rebuild the command; changedUpdate reports attribute changes only,
     * which do not change the period text.
     */
    private class _EventListener implements DocumentListener {
        protected void handleDocumentEvent(DocumentEvent e) {
            Document doc = e.getDocument();
            if (doc == m_virtualClockPeriod.getDocument()) {
                updateCommand();
            }
        }

        public void insertUpdate(DocumentEvent e) {
            handleDocumentEvent(e);
        }

        public void removeUpdate(DocumentEvent e) {
            handleDocumentEvent(e);
        }

        public void changedUpdate(DocumentEvent e) {
        }
    }

    public void updateCommand() {
        setVirtualClockPeriod();
    }

    /**
     * Text that does not parse, such as an empty field or 1.2.3, becomes a null period instead of
     * an exception, and that null goes to both the virtual clock period and the clock period.
     * Example: typing 4, then a dot, then 5 parses as 4.0, 4.0 and 4.5, and the command line
     * follows each step.
     */
    protected void setVirtualClockPeriod() {
        if (m_virtualClockConstr != null) {
            String value = m_virtualClockPeriod.getText();
            Float period;
            try {
                period = value == null ? null : Float.valueOf(value);
            } catch (NumberFormatException e) {
                period = null;
            }
            m_virtualClockConstr.setVirtualClockPeriod(period);
            m_virtualClockConstr.setClockPeriod(period);
            m_virtualClockCmdStr.setText(m_virtualClockConstr.getVirtualClockConstr().getCmdStr());
        }
    }

    public CombinationalConstraintsTablePanel getCombinationalConstraintsTablePanel() {
        return m_combinationalConstraintsTablePanel;
    }

    /**
     * The whole check is left to the table panel, with silent passed through unchanged.
     */
    public boolean checkAll(boolean silent) {
        return m_combinationalConstraintsTablePanel.checkAll(silent);
    }

}
