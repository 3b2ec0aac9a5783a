/*
 * Builds the dialog page that collects the arguments of a clock latency constraint and keeps a
 * sample SdcSetClockLatencyConstr in step with the widgets. The outer panel supplies only the help
 * text, the focus target and a SetClockLatencyCreator. The creator builds its widgets in
 * createActionPanel, fills them from an existing constraint in initValues or from the class
 * defaults in initUI, and wires one listener to all of them. Each widget change writes the
 * matching field of the shared m_sample and calls updateCommand, while createConstr builds a fresh
 * constraint from the current widget state. Choosing source latency enables the early/late
 * controls and lets the relative clocks chooser include virtual clocks; choosing network latency
 * disables and clears them.
 */
package ui.dlg.constr.sdc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.EarlyLate;
import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.NetworkSourceLatency;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockLatencyConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceAtoD;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.EditSetClockLatencyTableModel;

/**
 * Dialog page for clock latency constraints. All widget logic lives in the inner
 * SetClockLatencyCreator, which this class creates and later reaches through m_creatorPanel.
 */
@SuppressWarnings("serial")
public class ClockLatencyCreationPanel extends AbstractSdcCreationPanel {

    /**
     * Defaults shared by initUI, which writes them into the widgets, and allSettingsAreDefault,
     * which compares the widgets against them. Changing one value changes both the reset state and
     * what counts as untouched. They are static and not final, so an assignment anywhere alters
     * them for every instance.
     */
    private static NetworkSourceLatency DEFAULT_LATENCY_TYPE = NetworkSourceLatency.NETWORK;
    private static float DEFAULT_LATENCY_VALUE               = 0.0f;
    private static boolean DEFAULT_IS_RISE                   = false;
    private static boolean DEFAULT_IS_FALL                   = false;
    private static boolean DEFAULT_IS_MIN_MAX                = false;
    private static MinMax DEFAULT_MIN_MAX_VALUE              = MinMax.MIN;
    private static boolean DEFAULT_IS_EARLY_LATE             = false;
    private static EarlyLate DEFAULT_EARLY_LATE_VALUE        = EarlyLate.EARLY;

    // # ctors
    public ClockLatencyCreationPanel(
            ProjectTab projTab,
            XdcCreationDialog parentDlg,
            boolean hasInfoPanel) {

        // The creator's widgets are built only when createActionPanel runs, not in this
        // constructor.
        super(projTab, parentDlg, hasInfoPanel);
    }


    // # implements abstract methods
    @Override
    protected String getInfoMessage() {
        return "Define clock network latency or the clock source latency. " +
               "The clock network latency is the delay it takes a " +
               "clock signal to propagate from the on-chip clock source " +
               "(clock definition point) to on-chip register clock pins. " +
               "The clock source latency is the delay it takes a " +
               "clock signal to propagate from its waveform origin " +
               "to the on-chip source pin it is defined on (clock " +
               "definition point). ";
    }

    /**
     * The returned type is the one getDefaultFocusComponent later casts m_creatorPanel to.
     */
    @Override
    protected AbstractSdcCreator createSdcCreator() {
        return new SetClockLatencyCreator();
    }

    /**
     * Puts initial focus on the relative clocks text field, which is the first row of the action
     * panel. The cast succeeds only while m_creatorPanel holds the SetClockLatencyCreator made by
     * createSdcCreator, and the chooser must not yet have been nulled by cleanup.
     */
    @Override
    protected JComponent getDefaultFocusComponent() {
        return ((SetClockLatencyCreator)m_creatorPanel).m_relativeClocksChooser.
                                                        getTextField();
    }


    // # creator
    protected class SetClockLatencyCreator extends AbstractSdcCreator {

        /**
         * Widget fields stay null until createUIComponents runs from createActionPanel, and
         * cleanup nulls the two choosers again. The listener, initUI, initValues and createConstr
         * all read these fields directly, so createActionPanel must run before any of them.
         */
        private SdcGetClocksPanel m_relativeClocksChooser;
        private SdcGetObjectsPanel m_objsChooser;
        private HComboBox m_latencyTypeCombo;
        private HFloatSpinner m_latencySpinner;
        private HCheckBox m_earlyLateCheck;
        private HComboBox m_earlyLateCombo;
        private HCheckBox m_isRiseCheck;
        private HCheckBox m_isFallCheck;
        private HCheckBox m_minMaxCheck;
        private HComboBox m_minMaxCombo;

        
        /**
         * Leaves every widget field null; nothing is usable until createActionPanel has run.
         */
        SetClockLatencyCreator() {}

        /**
         * Creates every widget without placing it; createActionPanel lays them out afterwards. The
         * three combo boxes get the relative clocks text field's preferred height, so they line up
         * in height with the chooser fields.
         */
        private void createUIComponents() {

            // GetClocksPanel for getting "relative clocks"
            m_relativeClocksChooser =
                    SdcGetObjectsPanel.
                        createRelativeClocksChooserForClockLatency(
                            m_projTab,
                            m_projTab.getTopLevelFrame());   
            // Measured before the combos exist so the same height can be applied to all three of
            // them below.
            int prefHeight =
                    m_relativeClocksChooser.getTextField().getPreferredSize().
                                                           height;
            m_objsChooser = 
                    SdcGetObjectsPanel.
                        createObjectsChooserForClockLatency(
                            m_projTab,
                            m_projTab.getTopLevelFrame());
            
            // combo box for latency type and spinner for latency value
            Vector<NetworkSourceLatency> types =
                    new Vector<NetworkSourceLatency>(2);
            // Only these two values are offered, and their order sets the combo's item order.
            // initUI later selects NETWORK.
            types.add(NetworkSourceLatency.NETWORK);
            types.add(NetworkSourceLatency.SOURCE);
            final String tip = "Latency Type";
            m_latencyTypeCombo =
                    new HComboBox(
                        types,
                        PAResourceAtoD.ClockLatencyCreationPanel_LATENCY_TYPE);
            SwingUtils.setPreferredHeight(
                    m_latencyTypeCombo,
                    prefHeight);
            // Holds the latency as a Float. createConstr passes this value on as is, whereas the
            // change listener rounds it first with roundValueHalfUp.
            m_latencySpinner =
                    new HFloatSpinner(
                        PAResourceAtoD.ClockLatencyCreationPanel_LATENCY_TYPE);

            // two checkboxes for setting the latency value only applies to clock.
            // rise and/or fall
            m_isRiseCheck =
                    new HCheckBox(
                        "Clock rise latency",
                        PAResourceAtoD.
                            ClockLatencyCreationPanel_CLOCK_RISE_LATENCY);
            m_isFallCheck =
                    new HCheckBox(
                        "Clock fall latency",
                        PAResourceAtoD.
                        ClockLatencyCreationPanel_CLOCK_FALL_LATENCY);

            // one combo box for setting the latency value only applies in some
            // operation condition
            m_minMaxCheck =
                    new HCheckBox(
                        "Operating condition: " ,
                        PAResourceAtoD.
                            ClockLatencyCreationPanel_OPERATING_CONDITION);
            // MIN and MAX are the only choices. MinMax.DEFAULT is never in this list; it is
            // expressed instead by clearing m_minMaxCheck.
            Vector<MinMax> conditions =
                    new Vector<MinMax>(2);
            conditions.add(MinMax.MIN);
            conditions.add(MinMax.MAX);
            m_minMaxCombo =
                    new HComboBox(
                        conditions,
                        PAResourceAtoD.
                            ClockLatencyCreationPanel_OPERATING_CONDITION);
            SwingUtils.setPreferredHeight(
                    m_minMaxCombo,
                    prefHeight);

            // a combo box for setting the source latency value only applies
            // to early or late condition.
            m_earlyLateCheck =
                    new HCheckBox(
                        "Source latency variation bound: ",
                        PAResourceAtoD.
                            ClockLatencyCreationPanel_SOURCE_LATENCY_VARIATION_BOUND);
            // Only EARLY and LATE are offered. An unset variation is expressed by leaving
            // m_earlyLateCheck cleared, which makes updateConstrVariation pass null.
            Vector< EarlyLate > earlyLate =
                    new Vector<EarlyLate>(2);
            earlyLate.add(EarlyLate.EARLY);
            earlyLate.add(EarlyLate.LATE);
            m_earlyLateCombo =
                    new HComboBox(
                        earlyLate,
                        PAResourceAtoD.
                            ClockLatencyCreationPanel_SOURCE_LATENCY_VARIATION_BOUND);
            SwingUtils.setPreferredHeight(
                    m_earlyLateCombo,
                    prefHeight);
        }

        /**
         * Builds the widgets first, then stacks the rows in one GridBagLayout: relative clocks,
         * latency type, latency value with its unit, the titled detail sub-panel and objects,
         * followed by a vertical spacer. One GridBagConstraints instance is reused for every cell,
         * so the insets are set again after each reset instead of carrying over from the previous
         * cell.
         */
        @Override
        protected JPanel createActionPanel() {
            createUIComponents();

            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();

            // the relative clocks group
            int y = 0;
            // y tracks the current row and advances after each group. This gives rows 0 to 4 for
            // the five groups and row 5 for the trailing spacer.
            HLabel label = new HLabel("Relative clocks: ");
            label.setDisplayedMnemonic('R');
            // Binding the label to the text field makes the R mnemonic move focus to the chooser's
            // field.
            label.setLabelFor(m_relativeClocksChooser.getTextField());
            m_relativeClocksChooser.getTextField().setToolTipText(
                    EditSetClockLatencyTableModel.createTooltip(2));
            SwingUtils.resetGridBagConstraints(
                    c,
                    0,
                    y,
                    1,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE);
            // The first row has no top inset; each later row adds LAYOUT_VERTICAL_SPACING above
            // itself.
            c.insets.set(0, 0, 0, 0);
            panel.add(label, c);
            SwingUtils.resetGridBagConstraints(
                    c,
                    1,
                    y,
                    0,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL);
            c.insets.set(
                    0,
                    SwingUtils.LAYOUT_HORIZONTAL_SPACING,
                    0,
                    0);
            // Giving the chooser a weight lets it take the extra horizontal space when the dialog
            // widens.
            c.weightx = 1.0;
            panel.add(m_relativeClocksChooser, c);
            y ++;

            // latency type value group
            label = new HLabel("Latency type: ");
            label.setDisplayedMnemonic('t');
            // The post-increment passes row 1 and then moves y to 2 for the latency value row.
            XdcDialogUtils.addLabelAndComboBox(panel, c, y ++, label, m_latencyTypeCombo);

            // latency value group
            label = new HLabel("Latency value: ");
            label.setDisplayedMnemonic('v');
            label.setLabelFor(m_latencySpinner);
            m_latencySpinner.setToolTipText(
                    EditSetClockLatencyTableModel.createTooltip(7));
            SwingUtils.resetGridBagConstraints(
                    c,
                    0,
                    y,
                    1,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE);
            c.insets.set(
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    0,
                    0,
                    0);
            panel.add(label, c);
            SwingUtils.resetGridBagConstraints(
                    c,
                    1,
                    y,
                    1,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL);
            c.insets.set(
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    SwingUtils.LAYOUT_HORIZONTAL_SPACING,
                    0,
                    0);
            c.weightx = 1.0;
            panel.add(m_latencySpinner, c);
            SwingUtils.resetGridBagConstraints(
                    c,
                    2,
                    y,
                    1,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE);
            c.insets.set(
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    SwingUtils.LAYOUT_HORIZONTAL_SPACING,
                    0,
                    0);
            // Unit label in the third cell of the row, showing that the spinner value is in
            // nanoseconds.
            panel.add(new HLabel(" ns "), c);

            // Passes row 2 and advances y to 3. The spacer is placed in column 3, to the right of
            // the unit label.
            SwingUtils.addHorizontalSpacer(panel, c, 3, y ++);

            // details panel for variation bound, operating condition and clock edges
            JPanel subPanel = createSubPanel();
            SwingUtils.resetGridBagConstraints(
                    c,
                    0,
                    y,
                    0,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL);
            c.insets.set(
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    0,
                    0,
                    0);
            c.weightx = 1;
            panel.add(subPanel, c);
            y ++;

            // objects group
            label = new HLabel("Objects: ");
            label.setDisplayedMnemonic('O');
            label.setLabelFor(m_objsChooser.getTextField());                
            label.setDisplayedMnemonic('O');
            label.setLabelFor(m_objsChooser.getTextField());                
            m_objsChooser.getTextField().setToolTipText(
                    EditSetClockLatencyTableModel.createTooltip(8));
           SwingUtils.resetGridBagConstraints(
                    c,
                    0,
                    y,
                    1,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE);
            c.insets.set(
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    0,
                    0,
                    0);
            panel.add(label, c);
            SwingUtils.resetGridBagConstraints(
                    c,
                    1,
                    y,
                    0,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL);
            c.insets.set(
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    SwingUtils.LAYOUT_HORIZONTAL_SPACING,
                    0,
                    0);
            c.weightx = 1.0;
            panel.add(m_objsChooser, c);

            // The pre-increment places the spacer on row 5, below the objects row at 4.
            SwingUtils.addVerticalSpacer(
                    panel,
                    c,
                    ++ y);

            return panel;
        }

        /**
         * Builds the bordered group of detail options. The early/late check and combo go on row 0,
         * the operating-condition check and combo on row 1, and the rise and fall checks on rows
         * of their own. No listeners are wired here; setupEventListeners attaches them later.
         */
        private JPanel createSubPanel() {
            JPanel panel = new HPanel(new GridBagLayout());
            panel.setBorder(
                    new HTitledBorder("Latency Value Applies to"));
            GridBagConstraints c =
                    new GridBagConstraints();
            
            // the early / late check box and combo box
            int y = 0;
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, 0, 0, 0);
            panel.add(m_earlyLateCheck, c);
            m_earlyLateCheck.setToolTipText(
                    EditSetClockLatencyTableModel.createTooltip(6));
            SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            panel.add(m_earlyLateCombo, c);
            y ++;

            // the operation condition check box and combo box
            SwingUtils.resetGridBagConstraints(
                    c,
                    0,
                    y,
                    1,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE);
            // This row gets spacing above and below, which separates it from the early/late row
            // and from the rise checkbox.
            c.insets.set(
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    0,
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    0);
            panel.add(
                    m_minMaxCheck,
                    c);
            m_minMaxCheck.setToolTipText(
                    EditSetClockLatencyTableModel.createTooltip(4));
            SwingUtils.resetGridBagConstraints(
                    c,
                    1,
                    y,
                    1,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE);
            c.insets.set(
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    SwingUtils.LAYOUT_HORIZONTAL_SPACING,
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    0);
            panel.add(
                    m_minMaxCombo,
                    c);

            y ++;

            // the clock rise and fall checkbox
            SwingUtils.resetGridBagConstraints(
                    c,
                    0,
                    y,
                    0,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL);
            c.insets.set(
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    0,
                    0,
                    0);
            c.weightx = 1.0;
            // The rise and fall checks together map to a single clock-edge value through
            // setClockEdge. initValues checks both when the edge is RiseFall.BOTH.
            panel.add(m_isRiseCheck, c);
            m_isRiseCheck.setToolTipText(
                    EditSetClockLatencyTableModel.createTooltip(3));

            y ++;
            SwingUtils.resetGridBagConstraints(
                    c,
                    0,
                    y,
                    0,
                    1,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL);
            c.insets.set(
                    SwingUtils.LAYOUT_VERTICAL_SPACING,
                    0,
                    0,
                    0);
            c.weightx = 1;
            panel.add(m_isFallCheck, c);
            m_isFallCheck.setToolTipText(
                    EditSetClockLatencyTableModel.createTooltip(3));

            return panel;
        }

        /**
         * Loads only the first constraint of the list into the widgets. An empty list, or a first
         * element of another constraint type, leaves the widgets unchanged, and later elements are
         * never read. Example: a source latency of 0.5 with LATE variation, MAX condition and edge
         * BOTH selects SOURCE, sets the spinner to 0.5, checks the early/late box, selects LATE
         * and MAX, and checks both rise and fall.
         */
        @Override
        public void initValues(ArrayList<SdcConstrI> constrs) {
            if ( !constrs.isEmpty() ) {
                SdcConstrI sdcConstrI = constrs.get(0);
                if ( sdcConstrI instanceof SdcSetClockLatencyConstr ) {
                    final SdcSetClockLatencyConstr constr =
                            (SdcSetClockLatencyConstr)sdcConstrI;
                    m_relativeClocksChooser.setText(constr.getClocksAsString());
                    m_latencyTypeCombo.setSelectedItem( constr.isSourceLatency() ?
                            NetworkSourceLatency.SOURCE : NetworkSourceLatency.NETWORK);
                    m_latencySpinner.setValue(constr.getLatencyValue());
                    // An UNSPECIFIED variation leaves the check box as it was. Any other variation
                    // checks the box only when the constraint is a source latency.
                    if ( ! constr.getSourceLatencyVariation().equals(EarlyLate.UNSPECIFIED) ){
                        m_earlyLateCheck.setSelected( constr.isSourceLatency() );
                    }
                    m_earlyLateCombo.setSelectedItem(constr.getSourceLatencyVariation());
                    
                    final MinMax minMax = constr.getOperatingCondition();
                    // MinMax.DEFAULT means no operating condition, so the check is cleared and the
                    // combo keeps its previous choice.
                    final boolean isChecked = ! minMax.equals(MinMax.DEFAULT);
                    m_minMaxCheck.setSelected( isChecked );
                    if ( isChecked ) {
                        m_minMaxCombo.setSelectedItem(minMax);
                    }
                    // RISE checks only rise, FALL checks only fall and BOTH checks both; any other
                    // edge value clears both boxes.
                    RiseFall riseFall = constr.getClockEdge();
                    m_isRiseCheck.setSelected( riseFall.equals(RiseFall.RISE) || riseFall.equals(RiseFall.BOTH) );
                    m_isFallCheck.setSelected( riseFall.equals(RiseFall.FALL) || riseFall.equals(RiseFall.BOTH) );
                    m_objsChooser.setText(constr.getObjsAsString());
                }
            }
        }

        /**
         * Resets every widget to the class defaults. Virtual clocks are excluded to match the
         * default network type, and itemStateChanged includes them again only when source is
         * chosen. The early/late check and both combos start disabled, and only the listener
         * enables them again.
         */
        @Override
        public void initUI() {
            m_relativeClocksChooser.setIncludeVirtual( false );
            m_relativeClocksChooser.reset();
            m_objsChooser.reset();
            m_latencyTypeCombo.setSelectedItem(DEFAULT_LATENCY_TYPE);
            m_latencySpinner.setValue(Float.valueOf(DEFAULT_LATENCY_VALUE));
            m_isRiseCheck.setSelected(DEFAULT_IS_RISE);
            m_isFallCheck.setSelected(DEFAULT_IS_FALL);
            m_minMaxCheck.setSelected(DEFAULT_IS_MIN_MAX);
            m_minMaxCombo.setSelectedItem(DEFAULT_MIN_MAX_VALUE);
            // The check boxes may already be cleared, in which case setSelected fires no item
            // event and the listener never runs. Setting the enabled states here keeps the
            // dependent controls consistent with the cleared checks.
            m_minMaxCombo.setEnabled(false);
            m_earlyLateCheck.setEnabled(false);
            m_earlyLateCheck.setSelected(DEFAULT_IS_EARLY_LATE);
            m_earlyLateCombo.setSelectedItem(DEFAULT_EARLY_LATE_VALUE);
            m_earlyLateCombo.setEnabled(false);

        }

        /**
         * True only when both chooser texts are empty and every other widget equals its DEFAULT_
         * constant. Enum choices are compared by identity, which is exact for enum constants. The
         * spinner is compared by float equality, so 0.0 matches but any nonzero value, however
         * small, does not.
         */
        @Override
        protected boolean allSettingsAreDefault() {
                return      m_relativeClocksChooser.getText().isEmpty() &&
                            m_objsChooser.getText().isEmpty() &&
                        m_latencyTypeCombo.getSelectedItem() == DEFAULT_LATENCY_TYPE &&
                        m_latencySpinner.getValue().floatValue() == DEFAULT_LATENCY_VALUE &&
                        m_isRiseCheck.isSelected() == DEFAULT_IS_RISE &&
                        m_isFallCheck.isSelected() == DEFAULT_IS_FALL &&
                        m_minMaxCheck.isSelected() == DEFAULT_IS_MIN_MAX &&
                        m_minMaxCombo.getSelectedItem() == DEFAULT_MIN_MAX_VALUE &&
                        m_earlyLateCheck.isSelected() == DEFAULT_IS_EARLY_LATE &&
                        m_earlyLateCombo.getSelectedItem() == DEFAULT_EARLY_LATE_VALUE;
        }

        /**
         * One listener instance receives document, property, item and change events from every
         * widget and tells the sources apart by identity. The text fields are watched through
         * their Document, so each edit to the text updates the sample.
         */
        @Override
        protected void setupEventListeners() {
            _EventListener l = new _EventListener();

            m_relativeClocksChooser.getTextField().addPropertyChangeListener(l);
            m_relativeClocksChooser.getTextField().getDocument().addDocumentListener(l);
            m_objsChooser.getTextField().addPropertyChangeListener(l);
            m_objsChooser.getTextField().getDocument().addDocumentListener(l);
            m_latencyTypeCombo.addItemListener(l);
            m_latencySpinner.addChangeListener(l);     
            m_earlyLateCheck.addItemListener(l);
            m_earlyLateCombo.addItemListener(l);
            m_isRiseCheck.addItemListener(l);
            m_isFallCheck.addItemListener(l);
            m_minMaxCheck.addItemListener(l);
            m_minMaxCombo.addItemListener(l);
        }

        /**
         * Builds a new constraint purely from the current widget state, independent of m_sample.
         * Example: clocks clkA, value 1.5, source type with LATE checked, only rise checked and
         * the condition unchecked give a source latency of 1.5 with LATE variation, the rise edge
         * and MinMax.DEFAULT.
         */
        @Override
        protected SdcGuiConstrBase createConstr() {
            SdcSetClockLatencyConstr constr =
                    new SdcSetClockLatencyConstr();
            constr.setClocks( m_relativeClocksChooser.getTextField().getText() );
            // The spinner value is passed without the half-up rounding that the change listener
            // applies.
            constr.setLatencyValue(m_latencySpinner.getValue());
            updateConstrVariation(constr);
            constr.setClockEdge(
                    m_isRiseCheck.isSelected(),
                    m_isFallCheck.isSelected());
            if ( m_minMaxCheck.isSelected() ) {
                constr.setOperatingCondition(
                        (MinMax) m_minMaxCombo.getSelectedItem());
            } else {
                constr.setOperatingCondition( MinMax.DEFAULT );
            }
            constr.setObjects(m_objsChooser.getTextField().getText());
            return constr;
        }

        @Override
        public XdcType getXdcType() {
            return XdcType.SET_CLOCK_LATENCY;
        }

        /**
         * Used by both createConstr and the listener, so both apply the same rule: the variation
         * is the combo's choice only when the early/late check is both enabled and selected, and
         * null otherwise. Because this class enables the check only for source latency, network
         * latency yields null. For example, SOURCE with the check set and EARLY chosen gives
         * EARLY, while NETWORK gives null whatever the combo shows.
         */
        private void updateConstrVariation(final SdcSetClockLatencyConstr constr) {
            boolean isSource = m_latencyTypeCombo.getSelectedItem() ==
                    NetworkSourceLatency.SOURCE;
            constr.setIsSourceLatency( isSource );
            EarlyLate earlyLate = m_earlyLateCheck.isEnabled() && m_earlyLateCheck.isSelected() ? (EarlyLate) m_earlyLateCombo.getSelectedItem() : null;
            constr.setVariation( earlyLate );
        }

        /**
         * Releases the two choosers and nulls them, so a second call skips them. The base cleanup
         * runs last.
         */
        @Override
        public void cleanup() {
            if ( m_relativeClocksChooser != null ) {
                m_relativeClocksChooser.cleanup();
                m_relativeClocksChooser = null;
            }
            if (m_objsChooser != null) {
                m_objsChooser.cleanup();
                m_objsChooser = null;
            }
            super.cleanup();
        }

        // # event handling
        private class _EventListener extends AbstractSdcCreator.EventListener {

            /**
             * Dispatches by Document identity. The relative clocks field updates the sample's
             * clocks and the objects field updates its objects. A document from any other field
             * changes nothing and does not refresh the command.
             */
            @Override
            protected void handleDocumentEvent(final DocumentEvent e) {
                Document doc = e.getDocument();
                    if ( doc == m_relativeClocksChooser.getTextField().getDocument()) {
                    ((SdcSetClockLatencyConstr)m_sample).setClocks(m_relativeClocksChooser.getTextField().getText());
                    updateCommand();
                    return;
                }
                    if (doc==m_objsChooser.getTextField().getDocument()) {
                    ((SdcSetClockLatencyConstr)m_sample).setObjects(m_objsChooser.getTextField().getText());
                    updateCommand();
                    return;
                }
            }

            /**
             * Handles only the latency spinner. Its value is rounded half up before it is stored
             * in the sample, so the command is rebuilt from the rounded figure.
             */
            @Override
            public void stateChanged(ChangeEvent e) {
                Object src = e.getSource();
                if (src == m_latencySpinner) {
                    final Float value = AbstractSdcCreator.roundValueHalfUp(m_latencySpinner);
                    ((SdcSetClockLatencyConstr)m_sample).setLatencyValue(value);
                    updateCommand();
                    return;
                }
            }

            /**
             * Each handler reads the widgets' current state instead of the event's item, so the
             * DESELECTED and SELECTED events a combo fires for one change give the same result.
             * updateCommand runs once per event, including for sources no branch matches.
             */
            @Override
            public void itemStateChanged(ItemEvent e) {
                Object src = e.getSource();
                if ( src == m_latencyTypeCombo ) {
                    boolean isSourceLatency = m_latencyTypeCombo.getSelectedItem() ==
                            NetworkSourceLatency.SOURCE;
                    // The chooser includes virtual clocks only while source latency is selected.
                    m_relativeClocksChooser.setIncludeVirtual( isSourceLatency );
                    m_earlyLateCheck.setEnabled( isSourceLatency );
                    // If the box was checked, unchecking it fires a nested item event whose branch
                    // below disables the early/late combo. The variation is then recomputed here
                    // and becomes null, because the check is now disabled.
                    if ( ! isSourceLatency ) {
                        m_earlyLateCheck.setSelected(false);
                    }
                    updateConstrVariation(
                            (SdcSetClockLatencyConstr)m_sample);
                } else if ( src == m_earlyLateCheck ) {
                    // The combo is usable only when its check is both enabled and selected, which
                    // mirrors the test in updateConstrVariation.
                    m_earlyLateCombo.setEnabled(
                            m_earlyLateCheck.isEnabled() && m_earlyLateCheck.isSelected() );
                    updateConstrVariation(
                            (SdcSetClockLatencyConstr)m_sample);

                } else if ( src == m_earlyLateCombo ) {
                    updateConstrVariation((SdcSetClockLatencyConstr)m_sample);

                } else if ( src == m_isRiseCheck ||
                            src == m_isFallCheck ) {
                    ((SdcSetClockLatencyConstr)m_sample).setClockEdge(m_isRiseCheck.isSelected(),
                            m_isFallCheck.isSelected());

                } else if ( src == m_minMaxCheck ||
                            src == m_minMaxCombo ) {
                    // The condition combo is enabled only while its check is set. With the check
                    // cleared, the sample gets MinMax.DEFAULT regardless of the combo's selection.
                    m_minMaxCombo.setEnabled(m_minMaxCheck.isSelected());
                    ((SdcSetClockLatencyConstr)m_sample).setOperatingCondition(
                            m_minMaxCheck.isSelected() ? (MinMax) m_minMaxCombo.getSelectedItem() :
                                                         MinMax.DEFAULT);
                }
                updateCommand();
                return;
            }

        }
    }
}
