/*
 * Builds the dialog page that edits a generated-clock SDC constraint. An inner creator makes the
 * widgets, lays them out, fills them from an existing constraint or resets them to the static
 * defaults, and turns them back into an SdcCreateGeneratedClockConstr. The waveform is set in one
 * of two modes chosen by a pair of radios: by frequency (multiply, divide, duty cycle, invert) or
 * by up to three edges with shifts, shown one at a time in a card panel. A single shared listener
 * copies each widget change into m_sample and then asks the outer panel to update its command.
 * createActionPanel must run before initUI, initValues or setupEventListeners, because it creates
 * the components those methods touch.
 */
package ui.dlg.constr.sdc;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstr;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditCreateGeneratedClockTableModel;
import ui.views.constr.xdc.editing.XdcNameInputVerifier;
import ui.views.timing.TimingReportUtils;

public class GeneratedClockCreationPanel extends AbstractSdcCreationPanel {
    /**
     * Reset values used by initUI and also the baseline that allSettingsAreDefault compares
     * against, so changing one changes both. Keep DEFAULT_FREQ and DEFAULT_DERIVE_EDGES opposite,
     * because the two radios share a ButtonGroup and at most one can be selected.
     */
    private static boolean DEFAULT_FREQ = true;
    private static int DEFAULT_MULT_FACTOR = 1;
    private static int DEFAULT_DIV_FACTOR = 1;
    /**
     * allSettingsAreDefault compares the duty-cycle float against this with ==. The match is exact
     * only because initUI writes this same field.
     */
    private static float DEFAULT_DUTY_CYCLE = 50.0f;
    /**
     * The edge defaults 1, 2 and 3 equal the starting values and minimums of the edge spinner
     * models built in createUIComponents, and they obey the rule that each edge is larger than the
     * one before.
     */
    private static int DEFAULT_EDGE_1 = 1;
    private static int DEFAULT_EDGE_2 = 2;
    private static int DEFAULT_EDGE_3 = 3;
    private static boolean DEFAULT_INVERT = false;
    private static boolean DEFAULT_DERIVE_EDGES = false;
    private static float DEFAULT_SHIFT_1 = 0.0f;
    private static float DEFAULT_SHIFT_2 = 0.0f;
    private static float DEFAULT_SHIFT_3 = 0.0f;
    private static boolean DEFAULT_IS_COMBINATIONAL = false;
    private static boolean DEFAULT_IS_ADD = false;


    public GeneratedClockCreationPanel(ProjectTab tab, XdcCreationDialog dialog, boolean hasInfoPanel) {
        super(tab, dialog, hasInfoPanel);
    }

    @Override
    protected String getInfoMessage() {
        return "Creates a generated clock object and also defines a list of objects as generated clock sources. " +
               "The command also specifies the clock source from which the clock is generated. The advantage of " +
               "using this command is that whenever the master clock changes, the generated clock automatically " +
               "changes. ";
    }

    /**
     * Other methods here cast m_creatorPanel to GeneratedClockCreator, so this must keep returning
     * that type.
     */
    @Override
    protected AbstractSdcCreator createSdcCreator() {
        return new GeneratedClockCreator();
    }

    @Override
    protected JComponent getDefaultFocusComponent() {
        // Focus goes to the clock name field, which is reached through the creator because the
        // widgets live there.
        return ((GeneratedClockCreator)m_creatorPanel).m_nameField;
    }

    /**
     * Prefills the clock name and, when a pin or port can be resolved for the selection, the
     * source objects. A selection that resolves to nothing leaves the existing source-objects text
     * in place instead of clearing it.
     */
    public void setClockAndPortOrPin(String clockName, Selectable sel) {
        GeneratedClockCreator creator = (GeneratedClockCreator) m_creatorPanel;
        creator.m_nameField.setText(clockName);

        // TimingReportUtils turns the selected object into pin or port text. The text is written
        // only when Strings.isValid accepts it.
        String getPinOrPort = TimingReportUtils.getPinOrPort(m_projTab, sel);
        if (Strings.isValid(getPinOrPort)) {
            creator.m_srcObjsChooser.setText(getPinOrPort);
        }
    }

    /**
     * Owns every widget of the page and maps between the widgets and SdcCreateGeneratedClockConstr
     * in both directions: initValues and initUI write the widgets, while createConstr and
     * _EventListener read them.
     */
    protected class GeneratedClockCreator extends AbstractSdcCreator {
        private JTextField m_nameField;
        private SdcGetObjectsPanel m_masterPinChooser;
        private SdcGetClocksPanel m_masterClockChooser;

        private SdcGetObjectsPanel m_srcObjsChooser;

        private HCheckBox m_isCombinationalCheck;
        private HCheckBox m_isAddCheck;

        /**
         * CardLayout panel holding the frequency card under the key "freq" and the edges card
         * under "edge". initUI and itemStateChanged show cards by these same keys, and
         * CardLayout.show does nothing for an unknown key, so a renamed key would stop the switch.
         */
        private JPanel m_deriveCardPanel;
        private HRadioButton m_deriveFreqRadio;
        private JPanel m_deriveFreqPanel;
        /**
         * Integer spinners limited to 1 through 10000000. Their getValue results are cast to
         * Integer throughout, which relies on the integer SpinnerNumberModels created for them.
         */
        private HSpinner m_multiplyFactorSpinner;
        private HSpinner m_divideFactorSpinner;
        private HFloatSpinner m_dutyCycleSpinner;
        private HCheckBox m_invertCheck;

        private HRadioButton m_deriveEdgesRadio;
        private JPanel m_deriveEdgesPanel;
        /**
         * Edge numbers are kept strictly increasing by the change listeners added in
         * createUIComponents. The minimum of edge 2 follows edge 1 plus one, and the minimum of
         * edge 3 follows edge 2 plus one.
         */
        private HSpinner m_edgeSpinner1;
        private HSpinner m_edgeSpinner2;
        private HSpinner m_edgeSpinner3;
        private HFloatSpinner m_shiftSpinner1;
        private HFloatSpinner m_shiftSpinner2;
        private HFloatSpinner m_shiftSpinner3;

        /**
         * Installed as the name field's InputVerifier in createActionPanel. handleDocumentEvent
         * reads it back from the field to decide whether the typed name reaches the sample.
         */
        private XdcNameInputVerifier m_verifier;

        @Override
        public void initValues(ArrayList<SdcConstrI> constrs) {
            // Only the first constraint in the list is loaded, and only if it is a generated-clock
            // constraint. An empty list or another constraint type leaves every widget as it was.
            if (!constrs.isEmpty()) {
                SdcConstrI sdcConstrI = constrs.get(0);
                if (sdcConstrI instanceof SdcCreateGeneratedClockConstr) {
                    SdcCreateGeneratedClockConstr constr = (SdcCreateGeneratedClockConstr) sdcConstrI;
                    m_nameField.setText(constr.getClockName());
                    m_masterPinChooser.setValue(constr.getMasterPinAsString());
                    m_masterClockChooser.setValue(constr.getMasterClockAsString());
                    m_isCombinationalCheck.setSelected(constr.isCombinational());

                    m_srcObjsChooser.setText(constr.getSrcObjsAsString());

                    m_isAddCheck.setSelected(constr.isAdditive());

                    m_invertCheck.setSelected(constr.isInvert());
                    // A null factor or duty cycle keeps whatever the spinner already shows rather
                    // than clearing it, so missing values show the defaults only if initUI ran
                    // before.
                    if (constr.getMultiplyFactor() != null)
                        m_multiplyFactorSpinner.setValue(constr.getMultiplyFactor());

                    if (constr.getDivideFactor() != null)
                        m_divideFactorSpinner.setValue(constr.getDivideFactor());

                    if (constr.getDutyCyclePercent() != null)
                        m_dutyCycleSpinner.setValue(constr.getDutyCyclePercent());

                    // An edge list that is present, even an empty one, selects edge mode. A null
                    // list selects frequency mode.
                    if (constr.getEdgeList() == null) {
                        m_deriveFreqRadio.setSelected(true);
                    } else {
                        m_deriveEdgesRadio.setSelected(true);
                    }
                    // At most three edges are loaded, by position. Extra entries are ignored, and
                    // fewer entries leave the remaining spinners unchanged. Setting edge 1 fires
                    // its listener before edge 2 is set. For example, edges [4, 6] loaded over the
                    // defaults set edge 1 to 4, which lifts edge 2 to 5 and edge 3 to 6. Edge 2
                    // then becomes 6, which lifts edge 3 to 7.
                    if (constr.getEdgeList() != null) {
                        if (constr.getEdgeList().size() > 0) m_edgeSpinner1.setValue(constr.getEdgeList().get(0));
                        if (constr.getEdgeList().size() > 1) m_edgeSpinner2.setValue(constr.getEdgeList().get(1));
                        if (constr.getEdgeList().size() > 2) m_edgeSpinner3.setValue(constr.getEdgeList().get(2));
                    }

                    // Shift values load the same way, by position, for up to three entries.
                    if (constr.getEdgeShiftList() != null) {
                        if (constr.getEdgeShiftList().size() > 0) m_shiftSpinner1.setValue(constr.getEdgeShiftList().get(0));
                        if (constr.getEdgeShiftList().size() > 1) m_shiftSpinner2.setValue(constr.getEdgeShiftList().get(1));
                        if (constr.getEdgeShiftList().size() > 2) m_shiftSpinner3.setValue(constr.getEdgeShiftList().get(2));
                    }
                }
            }
        }

        @Override
        public void initUI() {
            // Restores every widget to the static defaults. The enable flags and the visible card
            // are set explicitly because setSelected fires no item event when the radio is already
            // selected, so the listener cannot be relied on to switch panels here.
            m_nameField.setText("");

            m_masterPinChooser.reset();
            m_masterClockChooser.reset();

            m_srcObjsChooser.reset();

            // Selecting the frequency radio deselects the edges radio through their ButtonGroup.
            m_deriveFreqRadio.setSelected(DEFAULT_FREQ);
            enablePanelComponents(m_deriveFreqPanel, true);
            m_multiplyFactorSpinner.setValue(DEFAULT_MULT_FACTOR);
            m_divideFactorSpinner.setValue(DEFAULT_DIV_FACTOR);
            m_dutyCycleSpinner.setValue(DEFAULT_DUTY_CYCLE);
            // Runs after the divide factor is reset, so the duty-cycle spinner is enabled to match
            // the divide value of 1.
            enableDutyCycle();
            m_invertCheck.setSelected(DEFAULT_INVERT);

            m_deriveEdgesRadio.setSelected(DEFAULT_DERIVE_EDGES);
            enablePanelComponents(m_deriveEdgesPanel, false);
            m_edgeSpinner1.setValue(DEFAULT_EDGE_1);
            m_edgeSpinner2.setValue(DEFAULT_EDGE_2);
            m_edgeSpinner3.setValue(DEFAULT_EDGE_3);
            m_shiftSpinner1.setValue(DEFAULT_SHIFT_1);
            m_shiftSpinner2.setValue(DEFAULT_SHIFT_2);
            m_shiftSpinner3.setValue(DEFAULT_SHIFT_3);

            // Shows the frequency card to match the selected frequency radio and the enabled
            // frequency panel.
            CardLayout cardLayout = (CardLayout)m_deriveCardPanel.getLayout();
            cardLayout.show(m_deriveCardPanel, "freq");

            m_isCombinationalCheck.setSelected(DEFAULT_IS_COMBINATIONAL);
            m_isAddCheck.setSelected(DEFAULT_IS_ADD);
        }

        @Override
        public boolean allSettingsAreDefault() {
            // True only when every field matches its reset value. Text fields must be empty and
            // floats are compared exactly, so a duty cycle of 50.0001 counts as changed.
            return m_nameField.getText().isEmpty() &&
                   m_masterPinChooser.getText().isEmpty() &&
                   m_masterClockChooser.getText().isEmpty() &&
                   m_srcObjsChooser.getText().isEmpty() &&
                   m_deriveFreqRadio.isSelected() == DEFAULT_FREQ &&
                   ((Integer)m_multiplyFactorSpinner.getValue()).intValue() == DEFAULT_MULT_FACTOR &&
                   ((Integer)m_divideFactorSpinner.getValue()).intValue() == DEFAULT_DIV_FACTOR &&
                   m_dutyCycleSpinner.getValue().floatValue() == DEFAULT_DUTY_CYCLE &&
                   m_invertCheck.isSelected() == DEFAULT_INVERT &&
                   m_deriveEdgesRadio.isSelected() == DEFAULT_DERIVE_EDGES &&
                   ((Integer)m_edgeSpinner1.getValue()).intValue() == DEFAULT_EDGE_1 &&
                   ((Integer)m_edgeSpinner2.getValue()).intValue() == DEFAULT_EDGE_2 &&
                   ((Integer)m_edgeSpinner3.getValue()).intValue() == DEFAULT_EDGE_3 &&
                   m_shiftSpinner1.getValue().floatValue() == DEFAULT_SHIFT_1 &&
                   m_shiftSpinner2.getValue().floatValue() == DEFAULT_SHIFT_2 &&
                   m_shiftSpinner3.getValue().floatValue() == DEFAULT_SHIFT_3 &&
                   m_isCombinationalCheck.isSelected() == DEFAULT_IS_COMBINATIONAL &&
                   m_isAddCheck.isSelected() == DEFAULT_IS_ADD;
        }

        @Override
        protected void setupEventListeners() {
            // One listener instance serves all widgets and tells them apart by event source or
            // document. Each text field, including the text field inside each chooser, gets both a
            // property listener and a document listener.
            AbstractSdcCreator.EventListener eventListener = new _EventListener();
            m_nameField.addPropertyChangeListener(eventListener);
            m_nameField.getDocument().addDocumentListener(eventListener);

            m_masterPinChooser.getTextField().addPropertyChangeListener(eventListener);
            m_masterPinChooser.getTextField().getDocument().addDocumentListener(eventListener);
            m_masterClockChooser.getTextField().addPropertyChangeListener(eventListener);
            m_masterClockChooser.getTextField().getDocument().addDocumentListener(eventListener);

            m_srcObjsChooser.getTextField().addPropertyChangeListener(eventListener);
            m_srcObjsChooser.getTextField().getDocument().addDocumentListener(eventListener);

            // Radios and check boxes report through item events. Spinners report through change
            // events, which also re-evaluate whether the duty cycle is enabled.
            m_deriveFreqRadio.addItemListener(eventListener);
            m_multiplyFactorSpinner.addChangeListener(eventListener);
            m_divideFactorSpinner.addChangeListener(eventListener);
            m_dutyCycleSpinner.addChangeListener(eventListener);
            m_invertCheck.addItemListener(eventListener);
            m_deriveEdgesRadio.addItemListener(eventListener);
            m_edgeSpinner1.addChangeListener(eventListener);
            m_edgeSpinner2.addChangeListener(eventListener);
            m_edgeSpinner3.addChangeListener(eventListener);
            m_shiftSpinner1.addChangeListener(eventListener);
            m_shiftSpinner2.addChangeListener(eventListener);
            m_shiftSpinner3.addChangeListener(eventListener);

            m_isCombinationalCheck.addItemListener(eventListener);
            m_isAddCheck.addItemListener(eventListener);
        }

        @Override
        protected JPanel createActionPanel() {
            // Mnemonic letters for the labels; only the first character of each string is used.
            final String MNEMONIC_CLOCK_NAME = "n";
            final String MNEMONIC_MASTER_PIN = "p";
            final String MNEMONIC_MASTER_CLOCK = "m";
            final String MNEMONIC_SOURCE_OBJECTS = "o";

            // The verifier and all components are created here, before any layout code below
            // refers to them.
            m_verifier = new XdcNameInputVerifier();
            createUIComponents();

            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();

            // y is the running GridBag row: name, master pin, master clock, waveform group, source
            // objects and the two check boxes take rows 0 to 6, and the spacer goes at row 7.
            int y = 0;
            HLabel label = new HLabel("Clock name: ");
            label.setDisplayedMnemonic(MNEMONIC_CLOCK_NAME.charAt(0));
            label.setLabelFor(m_nameField);
            m_nameField.setInputVerifier(m_verifier);
            m_nameField.setToolTipText(EditCreateGeneratedClockTableModel.createTooltip(2));
            // Labels sit in column 0 with no fill. Their fields sit in column 1 with weightx 1.0,
            // so only the field grows when the dialog widens.
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, 0, 0, 0);
            panel.add(label, c);
            SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1.0;
            panel.add(m_nameField, c);

            // From here each row advances through the y++ inside the second constraint call of its
            // pair, so a label and its field share one row.
            y++;
            label = new HLabel("Master pin (source): ");
            label.setDisplayedMnemonic(MNEMONIC_MASTER_PIN.charAt(0));
            label.setLabelFor(m_masterPinChooser.getTextField());
            m_masterPinChooser.getTextField().setToolTipText(EditCreateGeneratedClockTableModel.createTooltip(3));
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(label, c);
            SwingUtils.resetGridBagConstraints(c, 1, y++, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1.0;
            panel.add(m_masterPinChooser, c);

            label = new HLabel("Master clock: ");
            label.setDisplayedMnemonic(MNEMONIC_MASTER_CLOCK.charAt(0));
            label.setLabelFor(m_masterClockChooser.getTextField());
            m_masterClockChooser.getTextField().setToolTipText(EditCreateGeneratedClockTableModel.createTooltip(4));
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(label, c);
            SwingUtils.resetGridBagConstraints(c, 1, y++, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1.0;
            panel.add(m_masterClockChooser, c);

            // The waveform group starts in column 0 and spans the full width instead of having a
            // label beside it.
            SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 1.0;
            panel.add(createWaveFormPanel(), c);

            label = new HLabel("Source objects: ");
            label.setDisplayedMnemonic(MNEMONIC_SOURCE_OBJECTS.charAt(0));
            label.setLabelFor(m_srcObjsChooser.getTextField());
            m_srcObjsChooser.getTextField().setToolTipText(EditCreateGeneratedClockTableModel.createTooltip(11));
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            panel.add(label, c);
            SwingUtils.resetGridBagConstraints(c, 1, y++, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1.0;
            panel.add(m_srcObjsChooser, c);

            // Each check box starts in column 0 and spans the full width.
            SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 1.0;
            panel.add(m_isCombinationalCheck, c);
            // The tooltip combines the check box's own resource description with a tooltip from
            // the table model.
            HToolTipUtils.setToolTipText(m_isCombinationalCheck,
                                         m_isCombinationalCheck.getResource().getDescription(),
                                         EditCreateGeneratedClockTableModel
                                             .createTooltip(12));

            SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 1.0;
            panel.add(m_isAddCheck, c);
            HToolTipUtils.setToolTipText(m_isAddCheck,
                                         m_isAddCheck.getResource().getDescription(),
                                         EditCreateGeneratedClockTableModel
                                             .createTooltip(13));
            // Adds the vertical spacer at row 7, after the last check box.
            SwingUtils.addVerticalSpacer(panel, c, y);
            return panel;
        }

        /**
         * Titled group with the two mode radios side by side on row 0 and the card panel spanning
         * both columns on row 1. CardLayout sizes itself to its largest card, so switching modes
         * does not resize the group.
         */
        private JPanel createWaveFormPanel() {
            JPanel panel = new HPanel(new GridBagLayout());
            panel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(3,0,0,0),
                                                               new HTitledBorder("Derive from Source Clock Waveform")));

            GridBagConstraints c = new GridBagConstraints();
            int y = 0;
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, 0, 0, 0);
            panel.add(m_deriveFreqRadio, c);

            SwingUtils.resetGridBagConstraints(c, 1, y++, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            // The left inset of 10 separates the edges radio from the frequency radio.
            c.insets.set(0, 10, 0, 0);
            panel.add(m_deriveEdgesRadio, c);

            SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING);
            c.weightx = 1.0;
            panel.add(m_deriveCardPanel, c);

            return panel;
        }

        /**
         * Frequency card: labels in column 0 and inputs in column 1, indented 21 pixels, with the
         * invert check on its own row. It reads the spinner fields, so createUIComponents must
         * create them before calling this.
         */
        private JPanel createDeriveFreqPanel() {
            GridPanel panel = new GridPanel(false, new Insets(3, 3, 3, 3));
            panel.setBorder(SwingUtils.createEmptyBorder(0, 21, 0, 0));
            int y = 0;
            panel.createLabel(0, y, "Multiply source clock frequency by", false);
            panel.addComponent(1, y++, m_multiplyFactorSpinner, false);
            m_multiplyFactorSpinner.setToolTipText(EditCreateGeneratedClockTableModel
                                                       .createTooltip(5));

            panel.createLabel(0, y, "Divide source clock frequency by", false);
            panel.addComponent(1, y++, m_divideFactorSpinner, false);
            m_divideFactorSpinner.setToolTipText(EditCreateGeneratedClockTableModel
                                                 .createTooltip(6));

            panel.createLabel(0, y, "Duty cycle (%): ", false);
            panel.addComponent(1, y++, m_dutyCycleSpinner, false);
            m_dutyCycleSpinner.setToolTipText(EditCreateGeneratedClockTableModel
                                                  .createTooltip(7));

            panel.addComponent(0, y, m_invertCheck, false);
            HToolTipUtils.setToolTipText(m_invertCheck,
                                         HResourceUtils.getDescription(m_invertCheck.getResource()),
                                         EditCreateGeneratedClockTableModel
                                        .createTooltip(8));
            // Wrapping the grid in BorderLayout WEST keeps it at its preferred width on the left
            // instead of stretching it across the card.
            JPanel top = new JPanel(new BorderLayout());
            top.add(panel, BorderLayout.WEST);
            return top;
        }

        /**
         * Edges card: three rows, each with an edge number, the word "by", a shift value and the
         * ns unit, in columns 0 to 4 with the same 21-pixel indent as the frequency card.
         */
        private JPanel createDeriveEdgesPanel() {
            GridPanel panel = new GridPanel(false, new Insets(3, 3, 3, 3));
            panel.setBorder(SwingUtils.createEmptyBorder(0, 21, 0, 0));
            int y = 0;
            panel.createLabel(0, y, "1. Shift edge ", false);
            panel.addComponent(1, y, m_edgeSpinner1, false);
            m_edgeSpinner1.setToolTipText(EditCreateGeneratedClockTableModel
                                                         .createTooltip(10));
            panel.createLabel(2, y, " by ", false);
            panel.addComponent(3, y, m_shiftSpinner1, false);
            panel.createLabel(4, y++, " ns ", false);

            panel.createLabel(0, y, "2. Shift edge ", false);
            panel.addComponent(1, y, m_edgeSpinner2, false);
            m_edgeSpinner2.setToolTipText(EditCreateGeneratedClockTableModel
                                              .createTooltip(10));
            panel.createLabel(2, y, " by ", false);
            panel.addComponent(3, y, m_shiftSpinner2, false);
            panel.createLabel(4, y++, " ns ", false);

            panel.createLabel(0, y, "3. Shift edge ", false);
            panel.addComponent(1, y, m_edgeSpinner3, false);
            m_edgeSpinner3.setToolTipText(EditCreateGeneratedClockTableModel
                                              .createTooltip(10));
            panel.createLabel(2, y, " by ", false);
            panel.addComponent(3, y, m_shiftSpinner3, false);
            panel.createLabel(4, y, " ns ", false);

            JPanel top = new JPanel(new BorderLayout());
            top.add(panel, BorderLayout.WEST);
            return top;
        }

        /**
         * Creates the widgets in dependency order: each card is built right after the widgets it
         * holds, and the card panel comes after both cards exist.
         */
        private void createUIComponents() {
            m_nameField = new HTextField(PAResourceEtoH.GeneratedClockCreationPanel_CLOCK_NAME);
            m_nameField.setEditable(true);
            // Height of a text field, later given to the duty-cycle spinner and the invert check
            // so the frequency rows line up with the text rows.
            int prefHeight = m_nameField.getPreferredSize().height;

            // The three choosers come from factory methods for their role in a generated clock.
            // This creator releases all of them in cleanup.
            m_masterPinChooser = SdcGetObjectsPanel.createMasterPinChooserForGeneratedClock(m_projTab, m_projTab.getTopLevelFrame());
            m_masterClockChooser = SdcGetObjectsPanel.createMasterClockChooserForGeneratedClock(m_projTab, m_projTab.getTopLevelFrame());
            m_srcObjsChooser = SdcGetObjectsPanel.createSourceObjectsChooserForGeneratedClock(m_projTab, m_projTab.getTopLevelFrame());
            m_deriveFreqRadio = new HRadioButton("By clock frequency", PAResourceEtoH.GeneratedClockCreationPanel_BY_CLOCK_FREQUENCY);
            m_deriveEdgesRadio = new HRadioButton("By clock edges", PAResourceEtoH.GeneratedClockCreationPanel_BY_CLOCK_EDGES);
            // Grouping makes the two radios mutually exclusive, so selecting one also fires a
            // deselect item event for the other.
            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(m_deriveFreqRadio);
            buttonGroup.add(m_deriveEdgesRadio);
            // The multiply and divide factors start at 1, step by 1 and stay within 1 to 10000000.
            // A value of 1 for both leaves the source frequency unchanged.
            m_multiplyFactorSpinner = new HSpinner(new SpinnerNumberModel(1, 1, 10000000, 1),
                                                      PAResourceEtoH.GeneratedClockCreationPanel_OPTIONAL_MULTIPLY_FREQUENCY);
            m_divideFactorSpinner = new HSpinner(new SpinnerNumberModel(1, 1, 10000000, 1),
                                                 PAResourceEtoH.GeneratedClockCreationPanel_OPTIONAL_DIVIDE_FREQUENCY);
            // Duty cycle in percent, from 0 to 100 in steps of 1, starting at 50, the same value
            // as DEFAULT_DUTY_CYCLE.
            m_dutyCycleSpinner = new HFloatSpinner(50.0f, 0.0f, 100.0f, 1.0f,
                                                   PAResourceEtoH.GeneratedClockCreationPanel_OPTIONAL_DUTY_CYCLE_OF_GENERATED);
            m_invertCheck = new HCheckBox("Invert the generated clock signal", PAResourceEtoH.GeneratedClockCreationPanel_INVERT_GENERATED_CLOCK_SIGNAL);

            m_deriveFreqPanel = createDeriveFreqPanel();

            m_edgeSpinner1 = new HSpinner(new SpinnerNumberModel(1, 1, 10000000, 1),
                                                      PAResourceEtoH.GeneratedClockCreationPanel_OPTIONAL_SHIFT_EDGES_OF_GENERATED);
            // Edge 2 starts at 2 and may not go below it, and edge 3 starts at 3 and may not go
            // below it, matching the edge defaults.
            int val1 = 2;
            int val2 = 2;
            m_edgeSpinner2 = new HSpinner(new SpinnerNumberModel(val1, val2, 10000000, 1),
                                          PAResourceEtoH.GeneratedClockCreationPanel_EDGE_SPINNER_2);
            m_edgeSpinner3 = new HSpinner(new SpinnerNumberModel(val1 + 1, val2 + 1, 10000000, 1),
                                          PAResourceEtoH.GeneratedClockCreationPanel_EDGE_SPINNER_3);

            // Keep each edge strictly greater than the previous one
            m_edgeSpinner1.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    // Worked case: raising edge 1 from 1 to 4 sets edge 2's minimum to 5. Because
                    // edge 2's value of 2 is not above 4, it moves to 5, and that setValue fires
                    // edge 2's listener, which lifts edge 3 to 6. Lowering edge 1 only lowers the
                    // minimum and leaves edge 2's value in place.
                    Integer val = (Integer) m_edgeSpinner1.getValue();
                    ((SpinnerNumberModel)m_edgeSpinner2.getModel()).setMinimum(val.intValue() + 1);
                    Integer val2 = (Integer) m_edgeSpinner2.getValue();
                    if (val2.intValue() <= val.intValue()) {
                        // Moves to the new minimum, the smallest legal value, rather than keeping
                        // the old gap between edges.
                        m_edgeSpinner2.setValue(((SpinnerNumberModel)m_edgeSpinner2.getModel()).getMinimum());
                    }
                }
            });

            m_edgeSpinner2.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    // Applies the same rule one step down. This listener also runs as the second
                    // stage of the cascade started by edge 1.
                    Integer val2 = (Integer) m_edgeSpinner2.getValue();
                    ((SpinnerNumberModel)m_edgeSpinner3.getModel()).setMinimum(val2.intValue() + 1);
                    Integer val3 = (Integer) m_edgeSpinner3.getValue();
                    if (val3.intValue() <= val2.intValue()) {
                        m_edgeSpinner3.setValue(((SpinnerNumberModel)m_edgeSpinner3.getModel()).getMinimum());
                    }
                }
            });

            // Shift spinners start at 0.0, the same values as the shift defaults.
            m_shiftSpinner1 = new HFloatSpinner(0.0f, PAResourceEtoH.GeneratedClockCreationPanel_SHIFT_SPINNER_1);
            m_shiftSpinner2 = new HFloatSpinner(0.0f, PAResourceEtoH.GeneratedClockCreationPanel_SHIFT_SPINNER_2);
            m_shiftSpinner3 = new HFloatSpinner(0.0f, PAResourceEtoH.GeneratedClockCreationPanel_SHIFT_SPINNER_3);

            m_deriveEdgesPanel = createDeriveEdgesPanel();
            SwingUtils.setPreferredHeight(m_dutyCycleSpinner, prefHeight);
            SwingUtils.setPreferredHeight(m_invertCheck, prefHeight);
            // The natural width of edge spinner 1 becomes the minimum and preferred width of the
            // duty-cycle, edge and shift spinners so the columns line up across both cards. Edge
            // spinner 1 itself only gets it as a minimum.
            int spinnerWidth = m_edgeSpinner1.getPreferredSize().width;
            SwingUtils.setMinimumWidth(m_edgeSpinner1, spinnerWidth);
            SwingUtils.setMinimumWidth(m_dutyCycleSpinner, spinnerWidth);
            SwingUtils.setPreferredWidth(m_dutyCycleSpinner, spinnerWidth);
            SwingUtils.setMinimumWidth(m_edgeSpinner2, spinnerWidth);
            SwingUtils.setPreferredWidth(m_edgeSpinner2, spinnerWidth);
            SwingUtils.setMinimumWidth(m_edgeSpinner3, spinnerWidth);
            SwingUtils.setPreferredWidth(m_edgeSpinner3, spinnerWidth);
            SwingUtils.setMinimumWidth(m_shiftSpinner1, spinnerWidth);
            SwingUtils.setPreferredWidth(m_shiftSpinner1, spinnerWidth);
            SwingUtils.setMinimumWidth(m_shiftSpinner2, spinnerWidth);
            SwingUtils.setPreferredWidth(m_shiftSpinner2, spinnerWidth);
            SwingUtils.setMinimumWidth(m_shiftSpinner3, spinnerWidth);
            SwingUtils.setPreferredWidth(m_shiftSpinner3, spinnerWidth);

            // Built only after both cards exist. The keys added here are the ones shown by initUI
            // and itemStateChanged.
            m_deriveCardPanel = new JPanel(new CardLayout());
            m_deriveCardPanel.add(m_deriveFreqPanel, "freq");
            m_deriveCardPanel.add(m_deriveEdgesPanel, "edge");

            m_isCombinationalCheck = new HCheckBox("Includes only the logic where the master clock propagates (combinational)",
                                                   PAResourceEtoH.GeneratedClockCreationPanel_INCLUDES_ONLY_LOGIC_WHERE_MASTER);

            m_isAddCheck = new HCheckBox("Do not override clocks already defined on the same Source objects (-add)",
                                         PAResourceEtoH.GeneratedClockCreationPanel_DO_NOT_OVERRIDE_CLOCKS_ALREADY_DEFINED);
        }

        @Override
        protected SdcGuiConstrBase createConstr() {
            // Builds a fresh constraint from the widgets' current values rather than reusing
            // m_sample, so the result does not depend on the listener having seen every change.
            SdcCreateGeneratedClockConstr constr = new SdcCreateGeneratedClockConstr();
            // Unlike handleDocumentEvent, this copies the name as typed, without consulting the
            // input verifier.
            constr.setClockName(m_nameField.getText());
            constr.setMasterPin(m_masterPinChooser.getTextField().getText());
            constr.setMasterClock(m_masterClockChooser.getTextField().getText());
            constr.setSrcObjects(m_srcObjsChooser.getTextField().getText());
            constr.setCombinational(m_isCombinationalCheck.isSelected());
            constr.setAdditive(m_isAddCheck.isSelected());

            // waveform
            setConstrWaveform(constr);
            return constr;
        }

        @Override
        public XdcType getXdcType() {
            return XdcType.CREATE_GENERATED_CLOCK;
        }

        /**
         * Writes only the active mode's fields and nulls the other mode's, so a constraint never
         * carries both frequency and edge options. For example, in edge mode the multiply, divide,
         * duty-cycle and invert fields become null, and the edge and shift strings are built from
         * all three spinners. itemStateChanged also calls this on m_sample when the mode changes.
         */
        private void setConstrWaveform(SdcCreateGeneratedClockConstr constr) {
            if (m_deriveFreqRadio.isSelected()) {
                constr.setMultiplyFactor(m_multiplyFactorSpinner.getValue());
                constr.setDivideFactor(m_divideFactorSpinner.getValue());
                constr.setDutyCyclePercent(m_dutyCycleSpinner.getValue());
                constr.setInvert(m_invertCheck.isSelected());
                constr.setEdgeList(null);
                constr.setEdgeShiftList(null);
            } else {
                constr.setMultiplyFactor(null);
                constr.setDivideFactor(null);
                constr.setDutyCyclePercent(null);
                constr.setInvert(null);
                constr.setEdgeListAsString(formatEdgeListStr());
                constr.setEdgeShiftListAsString(formatEdgeShiftListStr());
            }
        }

        /**
         * Passes all three edge values, whether or not the loaded constraint had three.
         */
        private String formatEdgeListStr() {
            return SdcCreateGeneratedClockConstrI.EdgeFormatter.formatString((Integer)m_edgeSpinner1.getValue(),
                                                                             (Integer)m_edgeSpinner2.getValue(),
                                                                             (Integer)m_edgeSpinner3.getValue());
        }

        private String formatEdgeShiftListStr() {
            return SdcCreateGeneratedClockConstrI.EdgeFormatter.formatString(m_shiftSpinner1.getValue(),
                                                                             m_shiftSpinner2.getValue(),
                                                                             m_shiftSpinner3.getValue());
        }

        /**
         * Example: a divide factor of 2 disables the duty-cycle spinner, and a factor of 1 enables
         * it again. A disabled spinner keeps its value, and setConstrWaveform still reads that
         * value in frequency mode.
         */
        void enableDutyCycle() {
            Integer value = (Integer)m_divideFactorSpinner.getValue();
            // The duty cycle is editable only when the divide factor is 1
            m_dutyCycleSpinner.setEnabled(value.intValue() == 1);
        }

        @Override
        public void cleanup() {
            if (m_masterClockChooser != null) {
                m_masterClockChooser.cleanup();
                m_masterClockChooser = null;
            }
            if (m_masterPinChooser != null) {
                m_masterPinChooser.cleanup();
                m_masterPinChooser = null;
            }
            if (m_srcObjsChooser != null) {
                m_srcObjsChooser.cleanup();
                m_srcObjsChooser = null;
            }
            super.cleanup();
        }

        /**
         * Compares each event source or document against the fields, copies the changed value into
         * m_sample, and then calls the outer panel's updateCommand. Each of the three handlers
         * here ends in that call unconditionally.
         */
        private class _EventListener extends AbstractSdcCreator.EventListener {
            @Override
            protected void handleDocumentEvent(DocumentEvent e) {
                Document doc = e.getDocument();
                if (doc == m_nameField.getDocument()) {
                    // The sample gets an empty name unless a verifier is installed and accepts the
                    // text. For example, a name the XdcNameInputVerifier rejects leaves the
                    // sample's name as an empty string rather than the previous or partial value.
                    String name = "";
                    InputVerifier verifier = m_nameField.getInputVerifier();
                    if (verifier != null) {
                        final boolean isValid = verifier.verify(m_nameField);
                        if (isValid) {
                            name = m_nameField.getText();
                        }
                    }
                    ((SdcCreateGeneratedClockConstr)m_sample).setClockName(name);
                } else if (doc == m_masterPinChooser.getTextField().getDocument()) {
                    ((SdcCreateGeneratedClockConstr)m_sample).setMasterPin(m_masterPinChooser.getTextField().getText());
                } else if (doc == m_masterClockChooser.getTextField().getDocument()) {
                    ((SdcCreateGeneratedClockConstr)m_sample).setMasterClock(m_masterClockChooser.getTextField().getText());
                } else if (doc == m_srcObjsChooser.getTextField().getDocument()) {
                    ((SdcCreateGeneratedClockConstr)m_sample).setSrcObjects(m_srcObjsChooser.getTextField().getText());
                }
                // Runs after every branch, including for a document that matches none of the
                // fields.
                GeneratedClockCreationPanel.this.updateCommand();
            }

            @Override
            public void stateChanged(ChangeEvent e) {
                Object src = e.getSource();
                // Multiply and divide values are stored as the Integer the spinner holds.
                if (src == m_multiplyFactorSpinner) {
                    Integer value = (Integer)m_multiplyFactorSpinner.getValue();
                    ((SdcCreateGeneratedClockConstr)m_sample).setMultiplyFactor(value);
                } else if (src == m_divideFactorSpinner) {
                    Integer value = (Integer)m_divideFactorSpinner.getValue();
                    ((SdcCreateGeneratedClockConstr)m_sample).setDivideFactor(value);
                } else if (src == m_dutyCycleSpinner) {
                    // The duty cycle is passed through roundValueHalfUp before reaching the
                    // sample, unlike createConstr, which reads the spinner value directly.
                    Float value = roundValueHalfUp(m_dutyCycleSpinner);
                    ((SdcCreateGeneratedClockConstr)m_sample).setDutyCyclePercent(value);
                } else if (src == m_edgeSpinner1|| src == m_edgeSpinner2 || src == m_edgeSpinner3) {
                    ((SdcCreateGeneratedClockConstr)m_sample).setEdgeListAsString(formatEdgeListStr());
                } else if (src == m_shiftSpinner1 || src == m_shiftSpinner2 || src == m_shiftSpinner3) {
                    ((SdcCreateGeneratedClockConstr)m_sample).setEdgeShiftListAsString(formatEdgeShiftListStr());
                }
                // Re-evaluated on every change event, not only on divide changes, so the enabled
                // state stays right after values are set from code.
                enableDutyCycle();
                GeneratedClockCreationPanel.this.updateCommand();
            }

            @Override
            public void itemStateChanged(ItemEvent e) {
                Object src = e.getSource();
                // A mode switch delivers a DESELECTED event for the old radio and a SELECTED event
                // for the new one. Only SELECTED does the work, so the panels and the waveform
                // switch once, while updateCommand still runs for both events.
                if (src == m_deriveFreqRadio || src == m_deriveEdgesRadio) {
                    boolean selected = e.getStateChange() == ItemEvent.SELECTED;
                    if (selected) {
                        // The enabled state and the visible card both follow the selected radio.
                        // setConstrWaveform then rewrites the sample's waveform from the widgets,
                        // nulling the fields of the mode just left.
                        enablePanelComponents(m_deriveFreqPanel, src == m_deriveFreqRadio);
                        enablePanelComponents(m_deriveEdgesPanel, src == m_deriveEdgesRadio);
                        CardLayout cardLayout = (CardLayout) m_deriveCardPanel.getLayout();
                        cardLayout.show(m_deriveCardPanel, src == m_deriveFreqRadio ? "freq" : "edge");
                        setConstrWaveform((SdcCreateGeneratedClockConstr) m_sample);
                    }
                } else {
                    // Each check box copies its selection straight into the matching sample field.
                    if (src == m_invertCheck) {
                        ((SdcCreateGeneratedClockConstr)m_sample).setInvert(m_invertCheck.isSelected());
                    } else if (src == m_isCombinationalCheck) {
                        ((SdcCreateGeneratedClockConstr)m_sample).setCombinational(m_isCombinationalCheck.isSelected());
                    } else if (src == m_isAddCheck) {
                        ((SdcCreateGeneratedClockConstr)m_sample).setAdditive(m_isAddCheck.isSelected());
                    }
                }
                // Runs for every item event, including the DESELECTED half of a mode switch.
                GeneratedClockCreationPanel.this.updateCommand();
            }
        }
    }
}
