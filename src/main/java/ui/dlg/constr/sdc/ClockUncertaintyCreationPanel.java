/*
 * Builds the form for a set-clock-uncertainty constraint and keeps a sample constraint in step
 * with it as the user edits. ClockUncertaintyCreationPanel supplies the info text, the default
 * focus field and a SetClockUncertaintyCreator. The creator builds the widgets in
 * createActionPanel, fills them from initUI or initValues, and wires one _EventListener to each
 * input. Each edit copies the changed field into m_sample and calls updateCommand, while
 * createConstr builds a fresh constraint from the widgets. A radio pair picks simple mode, which
 * uses an objects list, or inter-clock mode, which uses from/to clocks with transitions; only the
 * picked mode's targets are written and the other's are set to null.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockUncertaintyConstr;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceAtoD;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditSetClockUncertaintyTableModel;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

////////////////////////////////////////////////////////////////////////////////
// class ClockUncertaintyCreationPanel
////////////////////////////////////////////////////////////////////////////////
public class ClockUncertaintyCreationPanel
    extends AbstractSdcCreationPanel
{
    //--------------------------------------------------------------------------
    // class SetClockUncertaintyCreator
    //--------------------------------------------------------------------------
    protected class SetClockUncertaintyCreator
        extends AbstractSdcCreator
    {
        //----------------------------------------------------------------------
        // class _EventListener
        //----------------------------------------------------------------------
        private class _EventListener
            extends AbstractSdcCreator.EventListener
        {
            //------------------------------------------------------------------
            // Implemented methods
            //------------------------------------------------------------------

            @Override
            protected void handleDocumentEvent(DocumentEvent e)
            {
                // Sources are told apart by Document identity, one per chooser text field, so each
                // edit updates only the part of m_sample fed by that field before the command text
                // is rebuilt.
                Document doc = e.getDocument();
                // Objects text is copied as typed, while the clock fields go through the setConstr
                // helpers so that the transition combo beside each chooser is read as well.
                if (doc == m_objsChooser.getTextField().getDocument()) {
                    ((SdcSetClockUncertaintyConstr)m_sample).setObjects(m_objsChooser.getTextField().getText());
                    updateCommand();
                }
                else if (doc == m_fromClocksChooser.getTextField().getDocument()) {
                    setConstrFromClocks((SdcSetClockUncertaintyConstr)m_sample);
                    updateCommand();
                }
                else if (doc == m_toClocksChooser.getTextField().getDocument()) {
                    setConstrToClocks((SdcSetClockUncertaintyConstr)m_sample);
                    updateCommand();
                }
            }

            @Override
            public void stateChanged(ChangeEvent e)
            {
                // Only the value spinner is registered for change events. Its value passes through
                // roundValueHalfUp before it reaches m_sample, whereas createConstr stores the
                // spinner value as it stands.
                Object src = e.getSource();
                if (src == m_valueSpinner) {
                    Float value = roundValueHalfUp(m_valueSpinner);
                    ((SdcSetClockUncertaintyConstr)m_sample).setUncertainty(value);
                    updateCommand();
                }
            }

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                Object src = e.getSource();
                if (src == m_simpleTypeRadio ||
                    src == m_interTypeRadio   )
                {
                    // A radio switch fires DESELECTED for one button and SELECTED for the other.
                    // Acting only on SELECTED does the work once: it enables the chosen mode's
                    // panel, disables the other and rewrites the targets on m_sample so the
                    // dropped mode's fields become null.
                    boolean selected = e.getStateChange() == ItemEvent.SELECTED;
                    if (selected) {
                        enablePanelComponents(m_simpleTypePanel, (src == m_simpleTypeRadio));
                        enablePanelComponents(m_interTypePanel, (src == m_interTypeRadio));
                        setConstrUncertaintyObjects((SdcSetClockUncertaintyConstr)m_sample);
                    }
                }
                else if (src == m_fromTransCombo) {
                    // A transition change rebuilds the whole from or to TargetSpecifier, pairing
                    // the current chooser text with the newly chosen RiseFall.
                    setConstrFromClocks((SdcSetClockUncertaintyConstr)m_sample);
                }
                else if (src == m_toTransCombo) {
                    setConstrToClocks((SdcSetClockUncertaintyConstr)m_sample);
                }
                else if (src == m_setupHoldCombo) {
                    // Each branch reads the widget's current selection rather than the event's
                    // item, so several events for one change all store the same value.
                    setConstrTimingCheck((SdcSetClockUncertaintyConstr)m_sample);
                }
                // This is reached for every item event, including a radio DESELECTED event, so one
                // click can rebuild the command more than once; each rebuild reflects m_sample as
                // it then stands.
                updateCommand();
            }
        }

        //----------------------------------------------------------------------
        // Members
        //----------------------------------------------------------------------
        private HFloatSpinner m_valueSpinner;
        /**
         * Holds SetupHold values, and its selection feeds setConstrTimingCheck.
         */
        private HComboBox m_setupHoldCombo;

        /**
         * Simple mode: selecting this enables m_simpleTypePanel and its objects chooser.
         */
        private HRadioButton m_simpleTypeRadio;
        private JPanel m_simpleTypePanel;
        private SdcGetObjectsPanel m_objsChooser;

        /**
         * Inter-clock mode: selecting this enables m_interTypePanel, whose from/to choosers and
         * transition combos build TargetSpecifiers.
         */
        private HRadioButton m_interTypeRadio;
        private JPanel m_interTypePanel;
        private SdcGetClocksPanel m_fromClocksChooser;
        private SdcGetClocksPanel m_toClocksChooser;

        private JLabel m_fromTransLabel;
        private JLabel m_toTransLabel;
        /**
         * Built by RiseFall.createComboBox and cast back to RiseFall whenever a TargetSpecifier is
         * made.
         */
        private HComboBox m_fromTransCombo;
        private HComboBox m_toTransCombo;

        //----------------------------------------------------------------------
        // Constructors & Initializations
        //----------------------------------------------------------------------
        SetClockUncertaintyCreator()
        {
        }
        //----------------------------------------------------------------------
        private void createUIComponents()
        {
            String tip = "Uncertainty Value"; // NON-NLS
            m_valueSpinner = new HFloatSpinner(PAResourceAtoD.ClockUncertaintyCreationPanel_UNCERTAINTY_VALUE);

            // Lists the three SetupHold choices in display order; DEFAULT_SETUP_HOLD_TYPE picks
            // SETUP_HOLD among them.
            Vector<SetupHold> types = new Vector<>(2);
            types.add(SetupHold.SETUP);
            types.add(SetupHold.HOLD);
            types.add(SetupHold.SETUP_HOLD);

            tip = "Uncertainty Applies"; // NON-NLS
            m_setupHoldCombo = new HComboBox(types, PAResourceAtoD.ClockUncertaintyCreationPanel_UNCERTAINTY_APPLIES);

            // Simple starts selected, and the ButtonGroup keeps at most one of the two radios on.
            m_simpleTypeRadio = new HRadioButton("Simple uncertainty", true, PAResourceAtoD.ClockUncertaintyCreationPanel_SIMPLE_UNCERTAINTY); // NON-NLS
            m_interTypeRadio = new HRadioButton("Interclock uncertainty", false, PAResourceAtoD.ClockUncertaintyCreationPanel_INTERCLOCK_UNCERTAINTY); // NON-NLS
            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(m_simpleTypeRadio);
            buttonGroup.add(m_interTypeRadio);

            // The sub-panels must be built before the height lines below, because m_objsChooser
            // and both transition combos are created inside them; reading them earlier would hit
            // null.
            m_simpleTypePanel = createSimpleTypePanel();
            m_interTypePanel = createInterTypePanel();

            // Gives the combos the same preferred height as the objects text field so that the
            // rows line up.
            int prefHeight = m_objsChooser.getTextField().getPreferredSize().height;
            SwingUtils.setPreferredHeight(m_setupHoldCombo, prefHeight);
            SwingUtils.setPreferredHeight(m_fromTransCombo, prefHeight);
            SwingUtils.setPreferredHeight(m_toTransCombo, prefHeight);
        }
        //----------------------------------------------------------------------
        @Override
        protected JPanel createActionPanel()
        {
            // Called first because the layout below adds fields that only exist once
            // createUIComponents has run.
            createUIComponents();

            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();

            // Uncertainty Value
            int y = 0;
            // Each label is bound with setLabelFor, so its mnemonic moves focus to the field it
            // describes: U for value, A for applies-to, O for objects, F for from and T for to.
            HLabel label = new HLabel("Uncertainty value: "); // NON-NLS
            label.setDisplayedMnemonic('U');
            label.setLabelFor(m_valueSpinner);
            SwingUtils.resetGridBagConstraints(c, 0,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            // The first row has no top inset; later rows add LAYOUT_VERTICAL_SPACING above
            // themselves.
            c.insets.set(0, 0, 0, 0);
            panel.add(label, c);

            SwingUtils.resetGridBagConstraints(c, 1,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            // Only the spinner column takes extra width in this row.
            c.weightx = 1.0;
            panel.add(m_valueSpinner, c);
            m_valueSpinner.setToolTipText(EditSetClockUncertaintyTableModel.createTooltip(8));

            SwingUtils.resetGridBagConstraints(c, 2,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(new HLabel(" ns "), c); // NON-NLS

            // Horizontal spacer
            SwingUtils.addHorizontalSpacer(panel, c, 3, y++);

            // Uncertainty applies to: setup/hold/both
            label = new HLabel("Uncertainty applies to: "); // NON-NLS
            label.setDisplayedMnemonic('A');
            label.setLabelFor(m_setupHoldCombo);
            m_setupHoldCombo.setToolTipText(EditSetClockUncertaintyTableModel.createTooltip(7));
            SwingUtils.resetGridBagConstraints(c, 0,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(label, c);

            SwingUtils.resetGridBagConstraints(c, 1,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(m_setupHoldCombo, c);
            ++y;

            // Uncertainty type panel with its radio buttons
            SwingUtils.resetGridBagConstraints(c, 0,y, 0,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            // The width argument 0 equals GridBagConstraints.REMAINDER, so the titled type panel
            // spans every column of the form.
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 1.0;
            panel.add(createUncertaintyTypePanel(), c);
            ++y;

            // Vertical spacer
            SwingUtils.addVerticalSpacer(panel, c, y);

            return panel;
        }
        //----------------------------------------------------------------------
        private JPanel createUncertaintyTypePanel()
        {
            // Stacks radio, its panel, radio, its panel, so each mode's inputs sit directly under
            // their button.
            JPanel panel = new HPanel(new GridBagLayout());
            panel.setBorder(new HTitledBorder("Clock Uncertainty Type")); // NON-NLS
            GridBagConstraints c = new GridBagConstraints();

            // Simple uncertainty radio button
            int y = 0;
            SwingUtils.resetGridBagConstraints(c, 0,y, 0,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, 0, 0, 0);
            c.weightx = 1.0;
            panel.add(m_simpleTypeRadio, c);
            ++y;

            // Simple uncertainty objects panel
            SwingUtils.resetGridBagConstraints(c, 0,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            // The sub-panel rows get a right inset, and the radio rows do not.
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, SwingUtils.LAYOUT_HORIZONTAL_SPACING);
            panel.add(m_simpleTypePanel, c);
            ++y;

            // Inter clock uncertainty radio button
            SwingUtils.resetGridBagConstraints(c, 0,y, 0,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 1.0;
            panel.add(m_interTypeRadio, c);
            ++y;

            // Inter clock uncertainty objects panel
            SwingUtils.resetGridBagConstraints(c, 0,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            // The last row also gets a bottom inset so the inter-clock fields clear the titled
            // border.
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING);
            panel.add(m_interTypePanel, c);

            return panel;
        }
        //----------------------------------------------------------------------
        private JPanel createSimpleTypePanel()
        {
            JPanel panel = new JPanel(new GridBagLayout());
            Border innerBorder = SwingUtils.createEmptyBorder(6,6,6,6);
            // The outer empty border indents the fields by 20 on the left, under their radio
            // button, and the inner 6 border pads every side.
            panel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0,20,0,0), innerBorder));

            GridBagConstraints c = new GridBagConstraints();

            // Objects label
            int y = 0;
            HLabel label = new HLabel("Objects:"); // NON-NLS
            // The chooser is created here and not in createUIComponents, so createSimpleTypePanel
            // must run before anything reads m_objsChooser.
            m_objsChooser = SdcGetObjectsPanel.createObjectChooserForSimpleClockUncertainty(m_projTab, m_projTab.getTopLevelFrame());
            label.setDisplayedMnemonic('O');
            label.setLabelFor(m_objsChooser.getTextField());
            m_objsChooser.getTextField().setToolTipText(EditSetClockUncertaintyTableModel.createTooltip(9));
            SwingUtils.resetGridBagConstraints(c, 0,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(label, c);

            // Objects text & chooser-opener
            SwingUtils.resetGridBagConstraints(c, 1,y, 0,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1.0;
            panel.add(m_objsChooser, c);

            return panel;
        }
        //----------------------------------------------------------------------
        private JPanel createInterTypePanel()
        {
            JPanel panel = new JPanel(new GridBagLayout());
            Border innerBorder = SwingUtils.createEmptyBorder(6,6,6,6);
            panel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0,20,0,0), innerBorder));

            GridBagConstraints c = new GridBagConstraints();

            // From label
            int y = 0;
            JLabel label = new HLabel("From:"); // NON-NLS
            // The from chooser is created here as well, so it is null until createInterTypePanel
            // has run.
            m_fromClocksChooser = SdcGetObjectsPanel.createFromClockChooserForInterClockUncertainty(m_projTab, m_projTab.getTopLevelFrame());
            label.setDisplayedMnemonic('F');
            label.setLabelFor(m_fromClocksChooser.getTextField());
            SwingUtils.resetGridBagConstraints(c, 0,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, 0, 0, 0);
            panel.add(label, c);

            // From text & chooser-opener
            SwingUtils.resetGridBagConstraints(c, 1,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1.0;
            panel.add(m_fromClocksChooser, c);

            // The transition label and combo take columns 2 and 3 beside the chooser, and the To
            // row repeats the same layout one row lower.
            m_fromTransLabel = new HLabel("  Transition"); // NON-NLS
            SwingUtils.resetGridBagConstraints(c, 2,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(m_fromTransLabel, c);

            String tip = "Transition"; // NON-NLS
            m_fromTransCombo = RiseFall.createComboBox(false, PAResourceAtoD.ClockUncertaintyCreationPanel_TRANSITION);
            SwingUtils.resetGridBagConstraints(c, 3,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(m_fromTransCombo, c);
            ++y;

            // To label
            label = new HLabel("To:"); // NON-NLS
            // The to chooser is likewise created only inside this method.
            m_toClocksChooser = SdcGetObjectsPanel.createToClockChooserForInterClockUncertainty(m_projTab, m_projTab.getTopLevelFrame());
            label.setDisplayedMnemonic('T');
            label.setLabelFor(m_toClocksChooser.getTextField());
            SwingUtils.resetGridBagConstraints(c, 0,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(label, c);

            // To text & chooser-opener
            SwingUtils.resetGridBagConstraints(c, 1,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1.0;
            panel.add(m_toClocksChooser, c);

            m_toTransLabel = new HLabel("  Transition"); // NON-NLS
            SwingUtils.resetGridBagConstraints(c, 2,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(m_toTransLabel, c);

            m_toTransCombo = RiseFall.createComboBox(false, PAResourceAtoD.ClockUncertaintyCreationPanel_TRANSITION);
            SwingUtils.resetGridBagConstraints(c, 3,y, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(m_toTransCombo, c);

            return panel;
        }
        //----------------------------------------------------------------------
        // Implemented methods
        //----------------------------------------------------------------------

        @Override
        public void initValues(ArrayList<SdcConstrI> constrs)
        {
            // An empty list leaves every widget as it is. Only the first entry is read, and an
            // entry that is not a SdcSetClockUncertaintyConstr is ignored.
            if (!constrs.isEmpty()) {
                SdcConstrI sdcConstrI = constrs.get(0);
                if ( sdcConstrI instanceof SdcSetClockUncertaintyConstr constr) {
                    m_valueSpinner.setValue(constr.getUncertainty());
                    m_setupHoldCombo.setSelectedItem(constr.getTimingCheck());

                    // Type
                    m_objsChooser.setValue(constr.getObjsAsString());

                    // From and to targets are loaded even for a simple constraint, so switching
                    // modes later shows whatever the constraint held.
                    m_fromClocksChooser.setValue(constr.getFromTarget());
                    m_fromTransCombo.setSelectedItem(constr.getFromTransition());
                    m_toClocksChooser.setText(constr.getToTarget());
                    m_toTransCombo.setSelectedItem(constr.getToTransition());

                    // An empty objects string means inter-clock. Within a ButtonGroup,
                    // setSelected(false) is ignored, so the call passing true decides. For objects
                    // "clk_a", simple is selected and the second call changes nothing. For "", the
                    // first call changes nothing and the second selects inter-clock, clearing
                    // simple.
                    m_simpleTypeRadio.setSelected(!constr.getObjsAsString().isEmpty());
                    m_interTypeRadio.setSelected(constr.getObjsAsString().isEmpty());
                }
            }
        }
        //----------------------------------------------------------------------
        @Override
        public void initUI()
        {
            // 1 equals DEFAULT_VALUE, so a freshly initialised form counts as default in
            // allSettingsAreDefault.
            m_valueSpinner.setValue(1);
            m_setupHoldCombo.setSelectedItem(DEFAULT_SETUP_HOLD_TYPE);

            // Simple uncertainty objects
            m_simpleTypeRadio.setSelected(true);
            m_objsChooser.reset();
            // Panels are enabled explicitly instead of through the radio item events, because
            // setSelected fires no event when the radio is already in that state.
            enablePanelComponents(m_simpleTypePanel, true);

            // Inter-clock uncertainty objects
            m_interTypeRadio.setSelected(false);
            // The ButtonGroup ignores this false; the inter radio is already off once simple is
            // on.
            enablePanelComponents(m_interTypePanel, false);
            m_fromClocksChooser.reset();
            m_toClocksChooser.reset();
        }
        //----------------------------------------------------------------------
        @Override
        protected boolean allSettingsAreDefault()
        {
            // Compares each widget with the statics. For example, after initUI the spinner reads
            // 1.0f, the combo shows SETUP_HOLD, simple is on and inter is off, so the result then
            // depends only on the three chooser texts being empty after reset.
            return m_valueSpinner.getValue().floatValue() == DEFAULT_VALUE &&
                   m_setupHoldCombo.getSelectedItem() == DEFAULT_SETUP_HOLD_TYPE &&
                   m_simpleTypeRadio.isSelected() == DEFAULT_IS_SIMPLE && m_objsChooser.getText().isEmpty() &&
                   m_interTypeRadio.isSelected() == DEFAULT_IS_INTER &&
                   m_fromClocksChooser.getText().isEmpty() && m_toClocksChooser.getText().isEmpty();
        }
        //----------------------------------------------------------------------
        @Override
        protected void setupEventListeners()
        {
            // One listener serves every widget, and its handlers branch on the event source.
            _EventListener listener = new _EventListener();

            // Valued
            m_objsChooser.getTextField().addPropertyChangeListener(listener);
            // Document listeners carry text edits; handleDocumentEvent matches incoming events
            // against these same Document instances.
            m_objsChooser.getTextField().getDocument().addDocumentListener(listener);
            m_fromClocksChooser.getTextField().addPropertyChangeListener(listener);
            m_fromClocksChooser.getTextField().getDocument().addDocumentListener(listener);
            m_toClocksChooser.getTextField().addPropertyChangeListener(listener);
            m_toClocksChooser.getTextField().getDocument().addDocumentListener(listener);
            // Spinner changes arrive through stateChanged, while the combos and radios arrive
            // through itemStateChanged.
            m_valueSpinner.addChangeListener(listener);
            m_setupHoldCombo.addItemListener(listener);
            m_fromTransCombo.addItemListener(listener);
            m_toTransCombo.addItemListener(listener);

            // Selection radio buttons
            m_simpleTypeRadio.addItemListener(listener);
            m_interTypeRadio.addItemListener(listener);
        }
        //----------------------------------------------------------------------
        @Override
        protected SdcGuiConstrBase createConstr()
        {
            // Builds a new constraint from the current widgets, apart from m_sample. Transitions
            // arrive only inside the from/to TargetSpecifiers set by setConstrUncertaintyObjects.
            SdcSetClockUncertaintyConstr constr = new SdcSetClockUncertaintyConstr();
            constr.setUncertainty(m_valueSpinner.getValue());
            setConstrTimingCheck(constr);
            setConstrUncertaintyObjects(constr);
            return constr;
        }
        @Override
        public XdcType getXdcType() { return XdcType.SET_CLOCK_UNCERTAINTY; }
        //----------------------------------------------------------------------
        private void setConstrFromClocks(SdcSetClockUncertaintyConstr constr)
        {
            // The chooser text and the selected transition form one specifier; for example, text
            // "clk_a" with the chosen RiseFall yields a specifier carrying both.
            TargetSpecifier specifier = new TargetSpecifier(m_fromClocksChooser.getText(), (RiseFall)m_fromTransCombo.getSelectedItem());
            constr.setFromTargetSpecifier(specifier);
        }
        //----------------------------------------------------------------------
        private void setConstrToClocks(SdcSetClockUncertaintyConstr constr)
        {
            TargetSpecifier specifier = new TargetSpecifier(m_toClocksChooser.getText(), (RiseFall)m_toTransCombo.getSelectedItem());
            constr.setToTargetSpecifier(specifier);
        }
        //----------------------------------------------------------------------
        private void setConstrTimingCheck(SdcSetClockUncertaintyConstr constr)
        {
            // The cast holds because the combo is filled only with SetupHold values in
            // createUIComponents.
            SetupHold timingCheck = (SetupHold)m_setupHoldCombo.getSelectedItem();
            constr.setTimingCheck(timingCheck);
        }
        //----------------------------------------------------------------------
        private void setConstrUncertaintyObjects(SdcSetClockUncertaintyConstr constr)
        {
            // Only one mode's targets survive: simple clears from/to and sets objects, and
            // inter-clock sets from/to and clears objects. For example, with objects "clk_a",
            // switching to inter-clock leaves objects null and builds from/to from the clock
            // choosers.
            if (m_simpleTypeRadio.isSelected()) {
                constr.setFromTargetSpecifier(null);
                constr.setToTargetSpecifier(null);
                constr.setObjects(m_objsChooser.getTextField().getText());
            }
            else {
                setConstrFromClocks(constr);
                setConstrToClocks(constr);
                constr.setObjects(null);
            }
        }
        //----------------------------------------------------------------------
        @Override
        public void cleanup()
        {
            // Each chooser is cleaned up and then nulled, so a repeated cleanup call skips it;
            // super.cleanup runs last.
            if (m_fromClocksChooser != null) {
                m_fromClocksChooser.cleanup();
                m_fromClocksChooser = null;
            }
            if (m_objsChooser != null) {
                m_objsChooser.cleanup();
                m_objsChooser = null;
            }
            if (m_toClocksChooser != null) {
                m_toClocksChooser.cleanup();
                m_toClocksChooser = null;
            }
            super.cleanup();
        }
        //----------------------------------------------------------------------
    }
    //--------------------------------------------------------------------------
    // Statics
    //--------------------------------------------------------------------------
    private static float DEFAULT_VALUE = 1.0f;
    /**
     * These values are what allSettingsAreDefault compares against, and initUI puts the widgets
     * into the same state.
     */
    private static SetupHold DEFAULT_SETUP_HOLD_TYPE = SetupHold.SETUP_HOLD;
    private static boolean DEFAULT_IS_SIMPLE = true;
    private static boolean DEFAULT_IS_INTER = false;
    //--------------------------------------------------------------------------
    // Constructors & Initializations
    //--------------------------------------------------------------------------
    public ClockUncertaintyCreationPanel(ProjectTab tab, XdcCreationDialog dialog, boolean hasInfoPanel)
    {
        super(tab, dialog, hasInfoPanel);
    }
    //--------------------------------------------------------------------------
    // Overriden methods
    //--------------------------------------------------------------------------

    @Override
    protected String getInfoMessage()
    {
        // Shown in the info panel when the panel is built with one.
        return "Specify clock network uncertainty (skew)."; // NON-NLS
    }
    //--------------------------------------------------------------------------
    @Override
    protected AbstractSdcCreator createSdcCreator()
    {
        // Each call returns a new creator whose widgets exist only after its createActionPanel has
        // run.
        return new SetClockUncertaintyCreator();
    }
    //--------------------------------------------------------------------------
    @Override
    protected JComponent getDefaultFocusComponent()
    {
        // The cast relies on m_creatorPanel holding the creator made by createSdcCreator; focus
        // goes to the spinner's text field so the value can be typed at once.
        return ((SetClockUncertaintyCreator)m_creatorPanel).m_valueSpinner.getTextField();
    }
    //--------------------------------------------------------------------------
}
