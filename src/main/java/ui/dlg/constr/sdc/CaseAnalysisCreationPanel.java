/*
 * Builds the dialog panel for a case-analysis constraint: one row for the target pins or ports and
 * one combo for the constant value or transition to force on them. The inner creator lays out the
 * widgets in createActionPanel, fills them with defaults or from an existing constraint, and
 * registers one listener on all of them. That listener writes each edit into the shared sample
 * constraint and calls updateCommand. createConstr builds a fresh constraint from the current
 * widget values.
 */
package ui.dlg.constr.sdc;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.CaseAnalysisValue;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetCaseAnalysisConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.ChooserPanel;
import ui.resource.PAResourceAtoD;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditSetCaseAnalysisTableModel;
import ui.views.constr.xdc.editing.EditSetCaseAnalysisTablePanel;

/**
 * The info message shown above the form comes from getInfoMessage; the form itself is supplied by
 * the creator returned from createSdcCreator.
 */
public class CaseAnalysisCreationPanel extends AbstractSdcCreationPanel {
    private static String DEFAULT_PORT_PIN = "";

    public CaseAnalysisCreationPanel(ProjectTab projTab, XdcCreationDialog dlg, boolean hasInfoPanel) {
        super(projTab, dlg, hasInfoPanel);
    }

    // Info Panel message
    @Override
    protected String getInfoMessage() {
        return "Specify that an input is 1, 0, rising or falling. This command is usually used to force values onto the ports and do the analysis. This is ideally suited for driving the select line of a BUFGMUX. Driving the value on the select line of BUFGMUX, will select one of the TIMESPECs for timing analysis. This prevents the analysis of unwanted TIMESPECs.";
    }

    @Override protected AbstractSdcCreator createSdcCreator() {
        return new CaseAnalysisCreator();
    }

    /**
     * The cast holds only while m_creatorPanel is the CaseAnalysisCreator made by
     * createSdcCreator; any other creator type throws ClassCastException here.
     */
    @Override
    protected JComponent getDefaultFocusComponent() {
        return ((CaseAnalysisCreator) m_creatorPanel).m_portPinChooser.getTextField();
    }

    protected class CaseAnalysisCreator extends AbstractSdcCreator {
        private HComboBox m_valueCombo;
        private SdcGetObjectsPanel m_portPinChooser;

        @Override
        public void initUI() {
            // Both fields are read right after super.initUI returns, so they must already be built
            // by then, or this throws NullPointerException.
            super.initUI();
            // Initialize using default values
            m_portPinChooser.getTextField().setText(DEFAULT_PORT_PIN);
            CaseAnalysisValue.initComboBox(m_valueCombo);
        }

        @Override
        public void initValues(ArrayList<SdcConstrI> constList) {
            if (!constList.isEmpty()) {
                SdcConstrI constr = constList.get(0);
                if (constr instanceof SdcSetCaseAnalysisConstr) {
                    SdcSetCaseAnalysisConstr csa_constr =
                            (SdcSetCaseAnalysisConstr) constr;

                    m_portPinChooser.setText(csa_constr.getObjectsAsString());
                    // The combo index is taken from the value's id, which relies on each value's
                    // id matching its position in the combo.
                    m_valueCombo.setSelectedIndex(CaseAnalysisValue.toValue(csa_constr.getValueAsString()).getId());
                }
            }
        }

        /**
         * The combo check compares by identity, so it is true only when the selected item is the
         * very object getDefault returns.
         */
        @Override protected boolean allSettingsAreDefault() {
            return m_portPinChooser.getText().equals(DEFAULT_PORT_PIN) &&
                    m_valueCombo.getSelectedItem() == CaseAnalysisValue.getDefault();
        }

        protected void setupEventListeners() {
            // A single listener serves all four sources and tells them apart by event source. It
            // must be added after createActionPanel has assigned both fields.
            _EventListener eventListener = new _EventListener();
            m_valueCombo.addItemListener(eventListener);
            m_portPinChooser.getTextField().addPropertyChangeListener(eventListener);
            m_portPinChooser.getTextField().getDocument().addDocumentListener(eventListener);
            m_portPinChooser.addSelectionListener(eventListener);
        }

        protected JPanel createActionPanel() {
            JPanel confPanel = new JPanel(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            int i = 0;

            m_portPinChooser = EditSetCaseAnalysisTablePanel.createPortPinChooser(m_projTab, m_projTab.getTopLevelFrame(), null);
            // The text field's preferred height is reused for the combo below, so both rows have
            // the same height.
            int preferredHeight = m_portPinChooser.getTextField().getPreferredSize().height;
            JLabel portPinLabel = new HLabel("Objects (pins/ports): ");
            portPinLabel.setDisplayedMnemonic('O');
            portPinLabel.setLabelFor(m_portPinChooser.getTextField());
            m_portPinChooser.getTextField()
                    .setToolTipText(EditSetCaseAnalysisTableModel.createTooltip(8));

            JPanel portPinPanel = new JPanel(new BorderLayout());
            portPinPanel.add(portPinLabel, BorderLayout.WEST);
            portPinPanel.add(m_portPinChooser, BorderLayout.CENTER);

            // Row 0 fills horizontally and has weightx 2, so extra width goes to the objects row.
            SwingUtils.resetGridBagConstraints(gbc, 0, i, 1, 1, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL);
            gbc.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
                    SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            gbc.weightx = 2;
            confPanel.add(portPinPanel, gbc);
            i++;

            String message = "Constant logic value or transition on the specified objects";
            m_valueCombo = CaseAnalysisValue
                    .createComboBox(PAResourceAtoD.CaseAnalysisCreationPanel_CONSTANT_LOGIC_VALUE_OR_TRANSITION_ON);
            SwingUtils.setPreferredHeight(m_valueCombo, preferredHeight);

            JLabel valLabel = new HLabel("Constant logic value or transition on the specified objects: ");
            valLabel.setDisplayedMnemonic('v');
            valLabel.setLabelFor(m_valueCombo);
            m_valueCombo.setToolTipText(EditSetCaseAnalysisTableModel.createTooltip(2));
            JPanel valuePanel = new JPanel(new BorderLayout());
            valuePanel.add(valLabel, BorderLayout.WEST);
            valuePanel.add(m_valueCombo, BorderLayout.CENTER);

            // Row 1 uses NONE, so the value panel keeps its preferred width instead of stretching.
            SwingUtils.resetGridBagConstraints(gbc, 0, i, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            gbc.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            confPanel.add(valuePanel, gbc);
            i++;

            // The spacer goes in row index 2, below both form rows.
            SwingUtils.addVerticalSpacer(confPanel, gbc, i);

            return confPanel;
        }

        //
        // Methods for Event listener
        //
        private class _EventListener extends AbstractSdcCreator.EventListener
                implements ChooserPanel.SelectionListener {
            /**
             * Only edits to the objects text field are copied into m_sample. The cast assumes
             * m_sample is a set-case-analysis constraint.
             */
            protected void handleDocumentEvent(DocumentEvent e) {
                Document source = e.getDocument();
                if (source == m_portPinChooser.getTextField().getDocument()) {
                    ((SdcSetCaseAnalysisConstr) m_sample).setObjects(m_portPinChooser.getTextField().getText());
                    updateCommand();
                }
            }

            @Override
            public void itemStateChanged(ItemEvent e) {
                Object source = e.getSource();
                if (source == m_valueCombo) {
                    ((SdcSetCaseAnalysisConstr) m_sample).setValue(m_valueCombo.getSelectedItem());
                }
                updateCommand();
            }
            /**
             * These selection callbacks are empty, so a chosen object reaches the sample only
             * through the text field's document events.
             */
            public void itemSelectionRequested(ChooserPanel panel) {}
            public void itemSelected(ChooserPanel panel) {}
        }

        /**
         * A new constraint is built from the current widget values, independent of m_sample.
         */
        @Override protected SdcGuiConstrBase createConstr() {
            SdcSetCaseAnalysisConstr samp = new SdcSetCaseAnalysisConstr();
            samp.setValue(m_valueCombo.getSelectedItem());
            samp.setObjects(m_portPinChooser.getTextField().getText());
            return samp;
        }

        @Override public XdcType getXdcType() {
            return XdcType.SET_CASE_ANALYSIS;
        }

        @Override public void cleanup() {
            // The null check and reset make repeated cleanup calls harmless. The chooser is
            // released before the base class cleans up its own state.
            if (m_portPinChooser != null) {
                m_portPinChooser.cleanup();
                m_portPinChooser = null;
            }
            super.cleanup();
        }
    }
}
