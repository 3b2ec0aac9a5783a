/*
 * Builds a set_clock_sense timing constraint from three inputs: a unateness choice, an objects
 * chooser and a clocks chooser. The outer panel supplies the info text and the initial focus, and
 * hands all other work to an inner creator. The creator lays out the widgets, fills them from an
 * existing constraint or resets them to defaults, and builds a new constraint from their current
 * values. Its listener copies each edit into the shared sample constraint m_sample and then asks
 * the outer panel to refresh its command. createActionPanel must run before the other creator
 * methods, because only it creates the widgets they use.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockSenseConstr;
import ui.data.timing.constr.sdc.Unateness;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceAtoD;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditSetClockSenseTableModel;

public class ClockSenseCreationPanel extends AbstractSdcCreationPanel {
    public ClockSenseCreationPanel(ProjectTab tab, XdcCreationDialog dialog, boolean hasInfoPanel) {
        super(tab, dialog, hasInfoPanel);
    }

    @Override
    protected String getInfoMessage() {
        return "Sets clock sense at specified ports or pins. This is used to define the " +
               " positive or negative unateness at the pin relative to a clock object. " +
               " However, the specified unateness only applies at a non-unate point in the " +
               " clock network, at a point where the clock signal cannot be determined. " +
               " Since the clock signal is not determined, the defined clock sense " +
               " propagates forward from the given pins.";
    }

    @Override
    protected AbstractSdcCreator createSdcCreator() {
        return new SetClockSenseCreator();
    }

    /**
     * The cast expects m_creatorPanel to hold the SetClockSenseCreator made by createSdcCreator,
     * so the clocks text field gets the initial focus.
     */
    @Override
    protected JComponent getDefaultFocusComponent() {
        return ((SetClockSenseCreator)m_creatorPanel).m_clocksChooser.getTextField();
    }

    protected class SetClockSenseCreator extends AbstractSdcCreator {
        private SdcGetClocksPanel m_clocksChooser;
        private SdcGetObjectsPanel m_objsChooser;

        private HComboBox m_unatenessCombo;

        SetClockSenseCreator() {}

        /**
         * Reads the clocks text field's preferred height and applies it to the objects chooser, so
         * both chooser rows have the same height.
         */
        private void createUIComponents() {
            m_clocksChooser = SdcGetObjectsPanel.createClockChooserForClockSense(m_projTab, m_projTab.getTopLevelFrame());
            int prefHeight = m_clocksChooser.getTextField().getPreferredSize().height;

            m_objsChooser = SdcGetObjectsPanel.createObjectsChooserForClockSense(m_projTab, m_projTab.getTopLevelFrame());
            SwingUtils.setPreferredHeight(m_objsChooser, prefHeight);

            String tip = "Unateness Combobox";
            m_unatenessCombo = Unateness.createComboBox(PAResourceAtoD.ClockSenseCreationPanel_UNATENESS_COMBOBOX);
        }

        /**
         * Widgets are created here rather than in the constructor, so every method that uses the
         * choosers or the combo depends on this having run first.
         */
        @Override
        protected JPanel createActionPanel() {
            createUIComponents();

            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            int y = 0;

            HLabel label = new HLabel("Unateness: ");
            label.setDisplayedMnemonic('U');
            // y is post-incremented, so the unateness row takes row 0 and y moves to 1 for the
            // objects row.
            XdcDialogUtils.addLabelAndComboBox(panel, c, y++, label, m_unatenessCombo);

            label = new HLabel("Objects: ");
            label.setDisplayedMnemonic('O');
            label.setLabelFor(m_objsChooser.getTextField());
            label.setDisplayedMnemonic('O');
            label.setLabelFor(m_objsChooser.getTextField());
            m_objsChooser.getTextField().setToolTipText(EditSetClockSenseTableModel.createTooltip(3));

            // Each row puts its label in column 0 with no fill, and its chooser in column 1 with
            // horizontal fill and weightx 1, so the chooser takes all spare width.
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(label, c);

            SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, SwingUtils.LAYOUT_VERTICAL_SPACING, 0);
            c.weightx = 1;
            panel.add(m_objsChooser, c);

            // Moves to row 2 for the clocks row.
            y++;

            label = new HLabel("Clocks: ");
            label.setDisplayedMnemonic('C');
            label.setLabelFor(m_clocksChooser.getTextField());
            m_clocksChooser.getTextField().setToolTipText(EditSetClockSenseTableModel.createTooltip(4));
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(label, c);

            SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1;
            panel.add(m_clocksChooser, c);

            y++;
            // The spacer goes in the row after the clocks row, which is row 3.
            SwingUtils.addVerticalSpacer(panel, c, y);

            return panel;
        }

        /**
         * Only the first constraint in the list is read. An empty list, or a first element that is
         * not a clock-sense constraint, leaves every widget unchanged.
         */
        @Override
        public void initValues(ArrayList<SdcConstrI> constrs) {
            if (constrs.isEmpty())
                return;

            SdcConstrI sdcConstrI = constrs.get(0);
            if (sdcConstrI instanceof SdcSetClockSenseConstr) {
                SdcSetClockSenseConstr constr = (SdcSetClockSenseConstr)sdcConstrI;
                m_clocksChooser.setText(constr.getClocksAsString());
                m_objsChooser.setText(constr.getObjsAsString());
                m_unatenessCombo.setSelectedItem(constr.getUnateness());
            }
        }

        /**
         * These defaults are empty choosers and POSITIVE unateness. allSettingsAreDefault tests
         * for exactly these values, so the two methods must be changed together.
         */
        @Override
        public void initUI() {
            m_clocksChooser.reset();
            m_objsChooser.reset();
            m_unatenessCombo.setSelectedItem(Unateness.POSITIVE);
        }

        @Override
        protected boolean allSettingsAreDefault() {
            return m_clocksChooser.getText().isEmpty() &&
                   m_objsChooser.getText().isEmpty() &&
                   m_unatenessCombo.getSelectedItem() == Unateness.POSITIVE;
        }

        /**
         * One listener instance handles property changes and document edits on both text fields,
         * and item events on the combo.
         */
        @Override
        protected void setupEventListeners() {
            _EventListener listener = new _EventListener();

            m_clocksChooser.getTextField().addPropertyChangeListener(listener);
            m_clocksChooser.getTextField().getDocument().addDocumentListener(listener);

            m_objsChooser.getTextField().addPropertyChangeListener(listener);
            m_objsChooser.getTextField().getDocument().addDocumentListener(listener);

            m_unatenessCombo.addItemListener(listener);
        }

        /**
         * Builds a new constraint from the widgets' current text and selection. It does not use
         * the m_sample object that the listener keeps up to date.
         */
        @Override
        protected SdcGuiConstrBase createConstr() {
            SdcSetClockSenseConstr constr = new SdcSetClockSenseConstr();

            constr.setClocks(m_clocksChooser.getTextField().getText());
            constr.setClockSense((Unateness)m_unatenessCombo.getSelectedItem());
            constr.setObjects(m_objsChooser.getTextField().getText());

            return constr;
        }

        @Override
        public XdcType getXdcType() {
            return XdcType.SET_CLOCK_SENSE;
        }

        /**
         * The null checks let cleanup run more than once. The combo box is not released here. The
         * base cleanup runs last, after both choosers are gone.
         */
        @Override
        public void cleanup() {
            if(m_clocksChooser != null) {
                m_clocksChooser.cleanup();
                m_clocksChooser = null;
            }

            if(m_objsChooser != null) {
                m_objsChooser.cleanup();
                m_objsChooser = null;
            }

            super.cleanup();
        }

        private class _EventListener extends AbstractSdcCreator.EventListener {
            @Override
            protected void handleDocumentEvent(DocumentEvent e) {
                Document doc = e.getDocument();

                if(doc == m_clocksChooser.getTextField().getDocument()) {
                    ((SdcSetClockSenseConstr)m_sample).setClocks(m_clocksChooser.getTextField().getText());
                    ClockSenseCreationPanel.this.updateCommand();
                } else if(doc == m_objsChooser.getTextField().getDocument()) {
                    ((SdcSetClockSenseConstr)m_sample).setObjects(m_objsChooser.getTextField().getText());
                    ClockSenseCreationPanel.this.updateCommand();
                }
            }

            /**
             * A Swing combo selection change raises a DESELECTED event and then a SELECTED event.
             * Both reread the combo's current item, so m_sample ends with the new unateness, and
             * updateCommand runs twice.
             */
            @Override
            public void itemStateChanged(ItemEvent e) {
                Object src = e.getSource();

                if(src == m_unatenessCombo) {
                    ((SdcSetClockSenseConstr)m_sample).setClockSense((Unateness)m_unatenessCombo.getSelectedItem());
                    ClockSenseCreationPanel.this.updateCommand();
                }
            }
        }
    }
}
