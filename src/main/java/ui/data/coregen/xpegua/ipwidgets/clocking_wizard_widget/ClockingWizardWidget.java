package ui.data.coregen.xpegua.ipwidgets.clocking_wizard_widget;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCJUtils;
import ui.data.coregen.xpegua.HACGCTopPanel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.resource.PAResourceAtoD;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HOverlayableTextField;
import ui.views.propeditor.CellHelpers;

/**
 * The constructor registers the widget with the model through addListener, and update re-reads all
 * state from the model, so it is the entry point for changes made outside this table.
 */
public class ClockingWizardWidget extends CustomWidget implements HACGCControl {
    /**
     * Supplies every parameter the table shows and receives the edited values in setParamValues.
     */
    private HACGCJModel _model;
    private HACGCGuiCustomWidget _custWid;

    private HPanel m_tablePanel;
    private SortableTable m_table;
    private HButton m_setParamValues;
    private HLabel m_errorInfo;
    /**
     * Recreated together with m_table on every rebuild, so a reference to an older table model
     * must not be kept across update calls.
     */
    private ClkWizWdgTableModel m_tableModel;
    /**
     * Kept in a field so that rebuild and the close hook can unregister the exact instance that
     * was added to the AWT toolkit.
     */
    private TargetedMouseHandler m_targetedMouseHandler;

    /**
     * Names of model parameters read in updateDependentParams. The booleans are parsed with
     * Boolean.valueOf, so anything other than a case-insensitive "true", including null, counts as
     * false.
     */
    private static final String OVERRIDE_PRIMITIVE_PARAM = "OVERRIDE_PRIMITIVE";
    private static final String USE_SAFE_CLOCK_STARTUP_PARAM = "USE_SAFE_CLOCK_STARTUP";
    private static final String PRIMITIVE_PARAM = "PRIMITIVE_TYPE";
    private static final String USE_DYN_PHASE_SHIFT_PARAM = "USE_DYN_PHASE_SHIFT";
    private static final String USE_SPREAD_SPECTRUM_PARAM = "USE_SPREAD_SPECTRUM";

    /**
     * TextFieldEditorRenderer applies the phase limits inclusively, so -360 and 360 themselves are
     * accepted.
     */
    private final int REQUESTED_PHASE_MIN_FREQ = -360; // Phase min limit
    private final int REQUESTED_PHASE_MAX_FREQ = 360; // Phase max limit
    /**
     * The duty cycle limits are applied exclusively because that renderer is built with
     * isRangeIncluded false, so 0 and 100 are rejected while 0.5 or 99.9 pass.
     */
    private final int REQUESTED_DUTY_CYCLE_MIN_FREQ = 0; // Duty cycle min limit
    private final int REQUESTED_DUTY_CYCLE_MAX_FREQ = 100; // Duty cycle max limit
    /**
     * Key of the customizer meta parameter whose space-separated tokens carry the output frequency
     * limits under the two keys below.
     */
    private final String SPEEDS_FILE_DATA_META_PARAM = "SPEEDS_FILE_DATA";
    private final String REQUESTED_OUT_MIN_FREQ_KEY = "c_min_out_freq"; // Requested min freq
    private final String REQUESTED_OUT_MAX_FREQ_KEY = "c_max_out_freq"; // Requested max freq

    /**
     * Compared with a renderer's parameter name to choose the range wording of its error tooltip.
     */
    private final String REQUESTED_FREQ_PARAM_NAME = "CLKOUT_REQUESTED_OUT_FREQUENCY";
    private final String REQUESTED_PHASE_PARAM_NAME = "CLKOUT_REQUESTED_PHASE";
    private final String REQUESTED_DUTYCYCLE_PARAM_NAME = "CLKOUT_REQUESTED_DUTY_CYCLE";

    /**
     * Bounds for the requested output frequency, filled by updateDependentParams from the speeds
     * data. When a key is absent, a bound keeps its previous value, which is 0 before the first
     * read.
     */
    private float m_reqOutMinFreq;
    private float m_reqOutMaxFreq;
    /**
     * Cached copies of model parameters, refreshed by updateDependentParams. update also compares
     * m_primitive and m_useDynPS with their previous values to decide whether to rebuild the
     * table.
     */
    private boolean m_overridePrimitive;
    private boolean m_safeClockStartup;
    private boolean m_useSpreadSpectrum;
    private String m_primitive;
    private boolean m_useDynPS;

    /**
     * Drive choice that puts no buffer in the clock path; selecting it in setValueAt clears the
     * row's matched-routing flag.
     */
    private final String NO_BUFFER = "No_buffer";

    /**
     * Primitives for which getRowCount fixes the table at four rows, however many CLKOUT_USED
     * entries the model holds.
     */
    private final String[] PRIMITIVE_PLL_DPLL = { "PLL", "DPLL" };

    /**
     * Row captions indexed by row number, so at most seven rows can be labelled. The
     * spread-spectrum rules in isCellEditable also identify rows through these captions.
     */
    private final String[] OTUPUT_CLOCK_CAPTIONS = { "clk_out1", "clk_out2", "clk_out3", "clk_out4", "clk_out5",
            "clk_out6", "clk_out7" };
    /**
     * Drive values shown for every row while safe clock startup is on; refreshData uses this array
     * itself in place of the model's drives value.
     */
    private final String[] DRIVES_FOR_SAFE_CLOCK_STARTUP = { "BUFGCE", "BUFGCE", "BUFGCE", "BUFGCE", "BUFGCE",
            "BUFGCE", "BUFGCE" };
    /**
     * Per-row fallback grouping, used by refreshData when Strings.isValid rejects the model's
     * grouping parameter.
     */
    private final String[] CLOCK_OUT_GROUP = { "Auto", "Auto", "Auto", "Auto", "Auto", "Auto", "Auto" };
    /**
     * Drive options for primitives other than DPLL. Index 2, BUFGCE_DIV, is the value
     * updateErrorLabel counts.
     */
    private final String[] DRIVES_CHOICE_LIST = new String[] { "BUFG", "BUFGCE", "BUFGCE_DIV", "MBUFGCE", "Buffer",
            "Buffer with CE", NO_BUFFER };

    /**
     * Drive options when the primitive is DPLL, adding the two GT buffer choices to the basic
     * list.
     */
    private final String[] DRIVES_CHOICE_LIST_DPLL = new String[] { "BUFG", "BUFGCE", "BUFGCE_DIV", "MBUFGCE",
            "BUFG_GT", "MBUFG_GT", "Buffer", "Buffer with CE", NO_BUFFER };

    private final String[] CLKOUT_GROUP_CHOICE_LIST = new String[] { "Auto", "CLOCK_A", "CLOCK_B", "CLOCK_C", "None" };
    /**
     * Base phase-shift options. The editor appends DESKEW_PD1 and DESKEW_PD2 to these according to
     * the primitive and the frequency check in removeOption.
     */
    private final String[] DYNAMIC_PS_CHOICE_LIST = new String[] { "None", "Fine_PS" };
    private final String[] DYNAMIC_PS_CHOICE_LIST_MMCM_PLL = new String[] { "None", "Fine_PS" };

    /**
     * Phase-shift values that attach a clock to a deskew network. Changing a row's requested
     * frequency resets them to None.
     */
    private final String DESKEW_PD1 = "DESKEW_PD1";
    private final String DESKEW_PD2 = "DESKEW_PD2";

    /**
     * Each map is keyed by a row's phase-shift value and holds, in order, the set of requested
     * frequencies, the set of port names and the number of rows. m_deskewFreqMap is also the lock
     * shared by the map rebuild and the phase-shift editor.
     */
    private HashMap<String, HashSet<Float>> m_deskewFreqMap;
    private HashMap<String, Set<String>> m_deskewClksMap;
    private HashMap<String, Integer> m_deskewCountMap;

    /**
     * Builds state in a fixed order. Cached parameters come first because rebuild and the table
     * model read m_primitive and the flags. Then the table is built, and update fills the rows,
     * deskew maps and error label. Only after that does the widget register for model changes and
     * add the close hook. Because updateDependentParams has already run, update sees an unchanged
     * primitive and does not rebuild a second time.
     */
    public ClockingWizardWidget(HACGCJModel model, HACGCGuiCustomWidget custWid) {
        super(model, custWid);
        setLayout(new BorderLayout(5, 5));
        _model = model;
        _custWid = custWid;
        m_deskewFreqMap = new HashMap<>();
        m_deskewClksMap = new HashMap<>();
        m_deskewCountMap = new HashMap<>();

        updateDependentParams();
        rebuild();
        update(model);
        model.addListener(this);
        initCloseListener();
    }

    /**
     * Discards all child components and recreates the table model, table, button, error label and
     * panel. Called from the constructor, and from update when the primitive or the dynamic phase
     * shift setting changes.
     */
    private void rebuild() {
        removeAll();
        m_tableModel = new ClkWizWdgTableModel();
        createTable();
        // MATCHED_ROUTING, which comes just before DYNAMIC_PS, is hidden in createTable, so
        // DYNAMIC_PS sits one place left of its ordinal in the column model: view index 10 for
        // ordinal 11.
        m_table.getColumnModel().getColumn(Column.DYNAMIC_PS.ordinal() - 1).setMinWidth(SwingUtils.scaleSize(120.0f));
        HTableUtils.sizeAllColumns(m_table);

        // Runs the same commit-then-push sequence as the mouse-exit listener below.
        m_setParamValues = new HButton("Calculate Actual values", PAResourceAtoD.ClockingWizardWidget_CALCULATE_ACTUAL_VALUES);
        m_setParamValues.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Commits any open editor into the table model's arrays; without this, text typed
                // but not yet confirmed would be missed by tableModified.
                stopTableEditing();
                if (tableModified()) {
                    setParamValues();
                }
            }
        });
        // Hidden until updateErrorLabel finds too many BUFGCE_DIV drives; it is then shown in red
        // beside the button.
        m_errorInfo = new HLabel();
        m_errorInfo.setForeground(Color.RED);
        m_errorInfo.setVisible(false);

        // The header is added explicitly above the table because the table sits in a plain panel
        // rather than a scroll pane, which would otherwise supply the header.
        m_tablePanel = new HPanel(new BorderLayout(5, 5));
        HPanel tablePanel = new HPanel(new BorderLayout());
        tablePanel.setBorder(SwingUtils.createLineBorder(HColorUtils.getTaskBorderColor()));
        tablePanel.add(m_table.getTableHeader(), BorderLayout.PAGE_START);
        tablePanel.add(m_table);

        m_tablePanel.add(tablePanel, BorderLayout.PAGE_START);
        m_tablePanel.add(m_setParamValues, BorderLayout.LINE_START);
        m_tablePanel.add(m_errorInfo);

        // Unregisters the previous build's handler before creating a new one, so repeated rebuilds
        // do not leave several toolkit listeners firing. On the first call the field is null, and
        // the toolkit ignores a null listener.
        Toolkit.getDefaultToolkit().removeAWTEventListener(m_targetedMouseHandler);
        // Leaving the table panel commits and pushes edits just as the button does; entering it
        // needs no action.
        m_targetedMouseHandler = new TargetedMouseHandler(m_tablePanel, new TargetedMouseListener() {

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
                stopTableEditing();
                if (tableModified()) {
                    setParamValues();
                }
            }
        });

        // The listener is toolkit-wide and receives mouse events from every window, which is why
        // TargetedMouseHandler filters events by window and by bounds.
        Toolkit.getDefaultToolkit().addAWTEventListener(m_targetedMouseHandler, AWTEvent.MOUSE_EVENT_MASK);
        add(m_tablePanel, BorderLayout.CENTER);
    }

    /**
     * Stops the edit rather than cancelling it, so the editor's value is kept; nothing happens
     * when no cell is being edited.
     */
    private void stopTableEditing() {
        if (m_table.isEditing()) {
            m_table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Compares each column's comma-joined value with the model parameter of the same name and
     * returns on the first difference. The comparison ignores case, so changing only letter case,
     * such as a port from clk to CLK, is not treated as a change and is not pushed.
     */
    private boolean tableModified() {
        for(Column param : Column.values()) {
            if(!m_tableModel.getParamValue(param).equalsIgnoreCase(_model.getParamValue(param.getParamName()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order of the constants is the model column order. Each ordinal is the column index used
     * by getColumnFromIndex, createTable and isCellEditable. getValueAt and isCellEditable also
     * rely on neighbours; for example, each Actual column directly follows its Requested column.
     * Reordering the constants changes all of these.
     */
    public enum Column {
        OUTPUT_CLK("CLKOUT_USED", "Output Clock", "Enable output clkout"),
        PORT_NAME("CLKOUT_PORT", "Port Name", "Specify the name for the output clock"),
        OUTPUT_FREQ_REQ("CLKOUT_REQUESTED_OUT_FREQUENCY", "Requested",
                "Specify the requested frequency for the output clock. The Actual frequency mentioned in the GUI is the nearest possible frequency for the requested frequency and the value is truncated to 5 decimal places."),
        /**
         * Actual columns have no parameter name or tooltip. Their values come from the
         * customizer's model parameters, they are never written back, and they show no tooltip.
         */
        OUTPUT_FREQ_ACT("", "Actual", ""),
        PHASE_REQ("CLKOUT_REQUESTED_PHASE", "Requested",
                "Specify the requested phase for the output clock. The Actual phase mentioned in the GUI is the nearest possible phase for the requested one."),
        PHASE_ACT("", "Actual", ""),
        DUTY_CYCLE_REQ("CLKOUT_REQUESTED_DUTY_CYCLE", "Requested",
                "Specify the requested duty cycle for the output clock. The Actual duty cycle mentioned in the GUI is the nearest possible duty cycle for the requested one."),
        DUTY_CYCLE_ACT("", "Actual", ""),
        DRIVES("CLKOUT_DRIVES", "Drives         ",
                "Choose the specific Drives you want to insert in the clock path."
                        + "On choosing \u201cBuffer\u201d or \u201cBuffer with CE\u201d, wizard places the best suited buffer."
                        + "On selecting \u201cBUFGCE_DIV\u201d, wizard will keep the \u201cBUFGCE_DIV\u201d with DIV value as \u201c1\u201d by default."
                        + "User can choose \"No  buffer\" and IP will not make any buffer inside IP in this case and user needs to connect his/her choice of buffer outside IP explicitly (eg; using utility buffer)."),
        CLOCK_OUT_GROUPING("CLKOUT_GROUPING", "Clock Grouping",
                "The clocks with same Clock grouping will force the implementation tools to use the same clock root for all those clocks"
                        + " by setting the \u201cCLOCK_DELAY_GROUP\u201d property on the corresponding clock nets in the clocking wizard IP XDC file."
                        + "On selection of \u201cAuto\u201d IP will generate constraints if required optimally."
                        + "On selection of \u201cNone\u201d Which means user does not need any clock grouping across the clocks."),
        MATCHED_ROUTING("CLKOUT_MATCHED_ROUTING", "<html>Matched <br>Routing</html>",
                "Setting Matched Routing will force the implementation tools to use the same CLOCK_ROOT for all selected clocks by setting the "
                        + "CLOCK_DELAY_GROUP property on the corresponding clock nets in the Clocking Wizard IP XDC file. For clocks without Matched "
                        + "Routing, the clock skew on timing paths with other clocks will not be optimized and can lead to difficult timing closure. "
                        + "Use Matched Routing preferably for high frequency clocks with many clock domain crossing paths. Using Matched Routing on too "
                        + "many clocks can lead to sub-optimal placement and difficult timing closure. For specifying more than 1 group of clocks with "
                        + "Matched Routing, select this option only for the first group, and create the CLOCK_DELAY_GROUP constraints in the design "
                        + "XDC file for the other groups."),
        DYNAMIC_PS("CLKOUT_DYN_PS", "PI Control",
                "Select the type of phase shift required for the clock."
                        + "On selecting \u201cDESKEW_PD1/DESKEW_PD2\u201d, \u201cDeskew Network\u201d option will enable on the same page and IP will make deskew connection accordingly.");

        /**
         * Header text, model parameter name used for reading and writing, and the tooltip text
         * that the table's getToolTipText wraps in HTML.
         */
        private String m_dispName;
        private String m_paramName;
        private String m_tooltip;

        Column(String paramName, String dispName, String tooltip) {
            m_dispName = dispName;
            m_paramName = paramName;
            m_tooltip = tooltip;
        }

        public String getDispName() {
            return m_dispName;
        }

        public String getParamName() {
            return m_paramName;
        }

        public String getTooltip() {
            return m_tooltip;
        }
    }

    /**
     * Re-syncs the widget with the model. It refreshes the cached parameters and rebuilds the
     * table only if the primitive or the dynamic phase shift flag changed, since row count and
     * choice lists depend on the primitive. It then reloads the row data and the state derived
     * from it.
     */
    @Override
    public void update(HACGCJModel model) {
        // The previous values are saved before updateDependentParams overwrites them, so that a
        // change can be detected.
        String primitive =  m_primitive;
        boolean useDynPS = m_useDynPS;

        updateDependentParams();
        if(!m_primitive.equalsIgnoreCase(primitive) || m_useDynPS != useDynPS) {
            rebuild();
        }

        // Reloads the arrays from the model and notifies the table; the table-model listener added
        // in initData then also refreshes the error label.
        m_tableModel.refreshData();
        m_tableModel.fireTableDataChanged();

        // The deskew maps are rebuilt after the arrays, so the phase-shift editor filters against
        // the current frequencies.
        updateDeskewFreqMaps();
        updateErrorLabel();
    }
    /**
     * Reads the flag and primitive parameters, then scans the speeds meta data for the output
     * frequency limits. The data is split on single spaces, and each limit key is taken to be
     * followed by its value; for example, "c_min_out_freq 10 c_max_out_freq 500" gives 10 and 500.
     */
    private void updateDependentParams() {
        m_overridePrimitive = Boolean.valueOf(_model.getParamValue(OVERRIDE_PRIMITIVE_PARAM));
        m_safeClockStartup = Boolean.valueOf(_model.getParamValue(USE_SAFE_CLOCK_STARTUP_PARAM));
        m_useSpreadSpectrum = Boolean.valueOf(_model.getParamValue(USE_SPREAD_SPECTRUM_PARAM));
        m_primitive =  _model.getParamValue(PRIMITIVE_PARAM);
        m_useDynPS = Boolean.valueOf(_model.getParamValue(USE_DYN_PHASE_SHIFT_PARAM));

        String[] metaParams = _model.getCustomizer().getMetaParamValue(SPEEDS_FILE_DATA_META_PARAM, false).split(" ");
        for (int i = 0; i < metaParams.length; i++) {
            // check min limit
            if (metaParams[i].equalsIgnoreCase(REQUESTED_OUT_MIN_FREQ_KEY)) {
                m_reqOutMinFreq = Float.valueOf(metaParams[i + 1]);
            }

            // check max limit
            if (metaParams[i].equalsIgnoreCase(REQUESTED_OUT_MAX_FREQ_KEY)) {
                m_reqOutMaxFreq = Float.valueOf(metaParams[i + 1]);
            }
        }
    }

    /**
     * Called from update and after every setValueAt, so the maps follow the table model's current
     * arrays rather than the values stored in the model.
     */
    private void updateDeskewFreqMaps() {
        // Prevent the cell editor from reading the maps while they are rebuilt.
        synchronized (m_deskewFreqMap) {
            m_deskewClksMap.clear();
            m_deskewFreqMap.clear();
            m_deskewCountMap.clear();

            int numPorts = m_tableModel.m_clkOutPort.length;
            int numFreqs = m_tableModel.m_clkOutReqOutFreq.length;
            int numPSs = m_tableModel.m_dynPS.length;
            int rowCount = m_tableModel.getRowCount();

            // Use the smallest of the four sizes being used
            // for the group calculation. This is the only row count safe
            // against out-of-bounds errors. It is critical the rest of
            // this method remains using variables that have row count equal to rowCount.
            rowCount = Math.min(numPSs, Math.min(numPorts, Math.min(rowCount, numFreqs)));

            // Each row contributes its port, its requested frequency and its phase-shift value.
            // Rows set to None are grouped under "None" in the same way as the deskew values.
            for (int ii = 0; ii < rowCount; ii++) {
                /////////// Update M_DESKEW MAPS ///////////////////////
                updateDeskewFreqMaps(m_tableModel.m_clkOutPort[ii], m_tableModel.m_clkOutReqOutFreq[ii],
                        m_tableModel.m_dynPS[ii]);
            }
        }
    }

    /**
     * Adds one row to the maps, keyed by its phase-shift value. Example: rows (a, 100,
     * DESKEW_PD1), (b, 200, DESKEW_PD1) and (c, 50, None) give frequencies {100, 200} and count 2
     * for DESKEW_PD1, and frequencies {50} with count 1 for None.
     */
    private void updateDeskewFreqMaps(String clock, String freq, String dynamicPS) {
        Set<String> clks = m_deskewClksMap.get(dynamicPS);

        if (clks == null) {
            clks = new HashSet<>();
            m_deskewClksMap.put(dynamicPS, clks);
        }
        clks.add(clock);

        // Count of number of clocks connected to each deskew network
        if (m_deskewCountMap.get(dynamicPS) == null) {
            m_deskewCountMap.put(dynamicPS, 1);
        } else {
            m_deskewCountMap.put(dynamicPS, m_deskewCountMap.get(dynamicPS) + 1);
        }

        HashSet<Float> skewFreq = m_deskewFreqMap.get(dynamicPS);

        if (skewFreq == null) {
            skewFreq = new HashSet<>();
            m_deskewFreqMap.put(dynamicPS, skewFreq);
        }
        // A frequency that is not a number is left out of the frequency set, but the row is still
        // counted and its clock recorded above.
        try {
            skewFreq.add(Float.valueOf(freq));
        } catch (Exception exc) {

        }
    }

    /**
     * Shows the error when the table has more than four rows and Strings.indexOf reports more than
     * four BUFGCE_DIV matches in the joined drives value. It also runs on every table-model event
     * through the listener added in initData.
     */
    private void updateErrorLabel() {
        String drivesValue = m_tableModel.getParamValue(Column.DRIVES);

        if (m_tableModel.getRowCount() > 4 && Strings.indexOf(drivesValue, DRIVES_CHOICE_LIST[2]).size() > 4) {
            m_errorInfo.setText("<html> Only 4 BUFGCE_DIV primitives can be be selected for DRIVES parameter. </html>");
            m_errorInfo.setVisible(true);
        } else {
            m_errorInfo.setVisible(false);
        }
    }

    /**
     * Collects one name/value pair for each column that has a parameter name, nine of the twelve,
     * with each value comma-joined across rows. All pairs go to the model in a single call, and
     * the three Actual columns are never written.
     */
    private void setParamValues() {
        HACGCVectorPairStrStr paramValues = new HACGCVectorPairStrStr();

        for(Column column : Column.values()) {
            HACGCPairStrStr kv = new HACGCPairStrStr();
            // trim() also skips names that are only spaces, although every parameter name here is
            // either empty or a real name.
            if(!column.getParamName().trim().isEmpty()) {
                kv.setFirst(column.getParamName());
                kv.setSecond(m_tableModel.getParamValue(column));
                paramValues.push_back(kv);
            }
        }

        //set values
        _model.setParamValues(paramValues, true);
    }

    /**
     * Holds one string array per parameter, one element per row, filled by splitting the model's
     * comma-separated values. Edits change these arrays in place, and getParamValue joins them
     * back.
     */
    private class ClkWizWdgTableModel extends AbstractTableModel {
        /**
         * Empty placeholder so the arrays are never null before refreshData; joining it yields an
         * empty string.
         */
        private final String[] DUMMY = new String[0];
        /**
         * Row count used whenever the primitive is PLL or DPLL.
         */
        private final int NUM_OF_ROWS_PLL_DPLL = 4;

        private String m_clkOutUsed[];
        private String m_clkOutPort[];
        private String m_clkOutReqOutFreq[];
        private String m_clkOutReqPhase[];
        private String m_clkOutReqDutyCycle[];
        private String m_clkOutDrives[];
        private String m_matchRouting[];
        private String m_clkoutGroups[];
        private String m_dynPS[];

        public ClkWizWdgTableModel() {
            initData();
        }

        /**
         * The listener registered here makes every table-model event, including
         * fireTableCellUpdated in setValueAt and fireTableDataChanged in update, re-evaluate the
         * error label.
         */
        public void initData() {
            m_clkOutUsed = DUMMY;
            m_clkOutPort = DUMMY;
            m_clkOutReqOutFreq = DUMMY;
            m_clkOutReqPhase = DUMMY;
            m_clkOutReqDutyCycle = DUMMY;
            m_clkOutDrives = DUMMY;
            m_matchRouting = DUMMY;
            m_clkoutGroups = DUMMY;
            m_dynPS = DUMMY;

            addTableModelListener(new TableModelListener() {

                @Override
                public void tableChanged(TableModelEvent e) {
                    updateErrorLabel();
                }
            });
            refreshData();
        }

        /**
         * Splits each parameter on commas into one element per row; for example, CLKOUT_USED
         * "true,true,false" gives three elements. An empty value still gives a one-element array
         * holding "".
         */
        public void refreshData() {
            m_clkOutUsed = _model.getParamValue(Column.OUTPUT_CLK.getParamName()).split(",");
            m_clkOutPort = _model.getParamValue(Column.PORT_NAME.getParamName()).split(",");
            m_clkOutReqOutFreq = _model.getParamValue(Column.OUTPUT_FREQ_REQ.getParamName()).split(",");
            m_clkOutReqPhase = _model.getParamValue(Column.PHASE_REQ.getParamName()).split(",");
            m_clkOutReqDutyCycle = _model.getParamValue(Column.DUTY_CYCLE_REQ.getParamName())
                    .split(",");
            // With safe clock startup the shared constant array is used, so the drives column
            // shows BUFGCE on all seven rows and isCellEditable locks it.
            m_clkOutDrives = m_safeClockStartup ? DRIVES_FOR_SAFE_CLOCK_STARTUP
                    : _model.getParamValue(Column.DRIVES.getParamName()).split(",");
            String clkGroupStr = _model.getParamValue(Column.CLOCK_OUT_GROUPING.getParamName());
            // A grouping value rejected by Strings.isValid falls back to Auto for all seven rows.
            m_clkoutGroups = (Strings.isValid(clkGroupStr)) ? clkGroupStr.split(",") : CLOCK_OUT_GROUP;
            m_matchRouting = _model.getParamValue(Column.MATCHED_ROUTING.getParamName()).split(",");
            m_dynPS = _model.getParamValue(Column.DYNAMIC_PS.getParamName()).split(",");
        }

        /**
         * PLL and DPLL show four rows whatever the array lengths are; other primitives show one
         * row per CLKOUT_USED entry. This is why getValueAt checks each array's length before
         * indexing.
         */
        @Override
        public int getRowCount() {
            for (String primitive : PRIMITIVE_PLL_DPLL) {
                if (primitive.equalsIgnoreCase(m_primitive)) {
                    return NUM_OF_ROWS_PLL_DPLL;
                }
            }
            return m_clkOutUsed.length;
        }

        @Override
        public int getColumnCount() {
            int numOfCol = Column.values().length;
            return numOfCol;
        }

        /**
         * Returns Boolean for the two checkbox columns and String elsewhere, matching
         * getColumnClass. A row beyond an array's length falls through to a single space.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            switch (getColumnFromIndex(columnIndex)) {
                case OUTPUT_CLK:
                    if (m_clkOutUsed.length > rowIndex) {
                        return m_clkOutUsed[rowIndex].equalsIgnoreCase("true");
                    }
                    break;
                case PORT_NAME:
                    if (m_clkOutPort.length > rowIndex) {
                        return m_clkOutPort[rowIndex];
                    }
                    break;
                case OUTPUT_FREQ_REQ:
                    if (m_clkOutReqOutFreq.length > rowIndex) {
                        return m_clkOutReqOutFreq[rowIndex];
                    }
                    break;
                case OUTPUT_FREQ_ACT:
                    // columnIndex - 1 is the matching Requested column. The actual value is shown
                    // when that Requested cell is editable or the row's clock is enabled;
                    // otherwise the cell reads N/A.
                    if (!isCellEditable(rowIndex, columnIndex - 1) && !isRowSelectedInOverridMode(rowIndex)) {
                        return "N/A";
                    }
                    return getActualValueAt(Column.OUTPUT_FREQ_ACT, rowIndex);
                case PHASE_REQ:
                    if (m_clkOutReqPhase.length > rowIndex) {
                        return m_clkOutReqPhase[rowIndex];
                    }
                    break;
                case PHASE_ACT:
                    if (!isCellEditable(rowIndex, columnIndex - 1) && !isRowSelectedInOverridMode(rowIndex)) {
                        return "N/A";
                    }
                    return getActualValueAt(Column.PHASE_ACT, rowIndex);
                case DUTY_CYCLE_REQ:
                    if (m_clkOutReqDutyCycle.length > rowIndex) {
                        return m_clkOutReqDutyCycle[rowIndex];
                    }
                    break;
                case DUTY_CYCLE_ACT:
                    if (!isCellEditable(rowIndex, columnIndex - 1) && !isRowSelectedInOverridMode(rowIndex)) {
                        return "N/A";
                    }
                    return getActualValueAt(Column.DUTY_CYCLE_ACT, rowIndex);
                case DRIVES:
                    if (m_clkOutDrives.length > rowIndex) {
                        return m_clkOutDrives[rowIndex];
                    }
                    break;
                case CLOCK_OUT_GROUPING:
                    if (m_clkoutGroups.length > rowIndex) {
                        return m_clkoutGroups[rowIndex];
                    }
                    break;
                case MATCHED_ROUTING:
                    if (m_matchRouting.length > rowIndex) {
                        return m_matchRouting[rowIndex].equalsIgnoreCase("true");
                    }
                    break;
                case DYNAMIC_PS:
                    if (m_dynPS.length > rowIndex) {
                        return m_dynPS[rowIndex];
                    }
                    break;
                default:
                    break;
            }
            return " ";
        }

        /**
         * Builds the customizer parameter name from the one-based row number; for example, row 2
         * in the frequency column reads C_CLKOUT3_ACTUAL_OUT_FREQ. Any other column gives N/A.
         */
        private String getActualValueAt(Column column, int rowIndex) {
            switch (column) {
                case OUTPUT_FREQ_ACT:
                    return _model.getCustomizer().getModelParamValue("C_CLKOUT" + (rowIndex + 1) + "_ACTUAL_OUT_FREQ");
                case PHASE_ACT:
                    return _model.getCustomizer().getModelParamValue("C_CLKOUT" + (rowIndex + 1) + "_ACTUAL_PHASE");
                case DUTY_CYCLE_ACT:
                    return _model.getCustomizer()
                            .getModelParamValue("C_CLKOUT" + (rowIndex + 1) + "_ACTUAL_DUTY_CYCLE");
                default:
                    return "N/A";
            }
        }

        /**
         * The rules are checked in order, and the first match decides. Override mode locks every
         * column after Port Name except Drives, Clock Grouping and PI Control. Actual columns are
         * read-only, Drives is locked under safe clock startup, and Duty Cycle is locked for DPLL.
         * Row 0 then allows every column except its checkbox.
         */
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            Column column = getColumnFromIndex(columnIndex);
            boolean isEnableCol = column == Column.DRIVES || column == Column.CLOCK_OUT_GROUPING
                    || column == Column.DYNAMIC_PS;
            if (m_overridePrimitive && (columnIndex > Column.PORT_NAME.ordinal()) && !isEnableCol) {
                return false;
            } else if (column == Column.OUTPUT_FREQ_ACT || column == Column.PHASE_ACT
                    || column == Column.DUTY_CYCLE_ACT) {
                return false;
            } else if (column == Column.DRIVES && m_safeClockStartup) {
                return false;
            } else if (column == Column.MATCHED_ROUTING && getValueAt(rowIndex, columnIndex - 1).equals(NO_BUFFER)) {
                return false;
            } else if (column == Column.DUTY_CYCLE_REQ && m_primitive.equalsIgnoreCase("DPLL")) {
                return false;
            } else if (rowIndex == 0) {
                // Clock out 1 is always enabled
                return (columnIndex > Column.OUTPUT_CLK.ordinal()) ? true : false;
            } else if (m_useSpreadSpectrum) {
                // Clock out 3 and 4 cannot be enabled, when spread spectrum is set
                if (OTUPUT_CLOCK_CAPTIONS[rowIndex].equalsIgnoreCase("clk_out3")
                        || OTUPUT_CLOCK_CAPTIONS[rowIndex].equalsIgnoreCase("clk_out4")) {
                    return false;
                }

                // Clock out 5 can be toggled when clock out 2 is in use
                if (columnIndex == 0 && OTUPUT_CLOCK_CAPTIONS[rowIndex].equalsIgnoreCase("clk_out5")
                        && m_clkOutUsed[1].equalsIgnoreCase("true")) {
                    return true;
                }
            }

            // The remaining rows follow two rules. The checkbox is editable when the previous row
            // is enabled, or when this row is enabled so it can be switched off. Any other column
            // is editable only when this row is enabled. Example with used =
            // true,true,false,false: row 2's checkbox is editable but its port name is not, and
            // row 3's checkbox is locked.
            boolean enable = columnIndex == 0 ? (m_clkOutUsed[rowIndex - 1].equalsIgnoreCase("true")) : false;
            return enable ? enable : m_clkOutUsed[rowIndex].equalsIgnoreCase("true");
        }

        /**
         * True when the row's clock is enabled. getValueAt uses it to show Actual values for
         * enabled rows even when override mode makes the Requested cell read-only.
         */
        public boolean isRowSelectedInOverridMode(int rowIndex) {
            return m_clkOutUsed[rowIndex].equalsIgnoreCase("true");
        }

        /**
         * Writes only into the row arrays; nothing reaches the model until setParamValues. After
         * each edit the deskew maps are rebuilt and a cell update is fired, which also refreshes
         * the error label.
         */
        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            String value = String.valueOf(aValue);
            switch (getColumnFromIndex(columnIndex)) {
                case OUTPUT_CLK:
                    m_clkOutUsed[rowIndex] = value;

                    // Disabling a clock disables every later clock as well; for example,
                    // unchecking row 2 of 7 sets rows 3 to 6 to false. Enabling a clock does not
                    // cascade.
                    if (value.equalsIgnoreCase("false")) {
                        for (int i = rowIndex + 1; m_clkOutUsed.length > i; i++) {
                            m_clkOutUsed[i] = value;
                        }
                    }
                    break;
                case PORT_NAME:
                    m_clkOutPort[rowIndex] = value;
                    break;
                case OUTPUT_FREQ_REQ:
                    if (m_clkOutReqOutFreq.length > rowIndex) {
                        if (!m_clkOutReqOutFreq[rowIndex].equals(value)) {
                            m_clkOutReqOutFreq[rowIndex] = value;
                            // A new frequency may no longer divide evenly with the others on the
                            // same deskew network, so the deskew choice drops back to None.
                            // Rewriting the same value keeps it.
                            if (m_dynPS[rowIndex].equals(DESKEW_PD1) || m_dynPS[rowIndex].equals(DESKEW_PD2)) {
                                m_dynPS[rowIndex] = "None";
                            }
                        }
                    }
                    break;
                case PHASE_REQ:
                    m_clkOutReqPhase[rowIndex] = value;
                    break;
                case DUTY_CYCLE_REQ:
                    m_clkOutReqDutyCycle[rowIndex] = value;
                    break;
                case DRIVES:
                    m_clkOutDrives[rowIndex] = value;
                    // A row with no buffer has its matched-routing flag cleared.
                    if(value.equalsIgnoreCase(NO_BUFFER)) {
                        m_matchRouting[rowIndex] = "false";
                    }
                    break;
                case CLOCK_OUT_GROUPING:
                    m_clkoutGroups[rowIndex] = value;
                    break;
                case MATCHED_ROUTING:
                    m_matchRouting[rowIndex] = String.valueOf(aValue);
                    break;
                case DYNAMIC_PS:
                    m_dynPS[rowIndex] = String.valueOf(aValue);
                    break;
                default:
                    break;
            }
            // The maps are rebuilt before the event fires, so an editor opened in response already
            // sees the new frequency.
            updateDeskewFreqMaps();
            fireTableCellUpdated(rowIndex, columnIndex);
        }

        /**
         * Inverse of refreshData: joins a column's row values with commas, so {"true","false"}
         * becomes "true,false". The Actual columns join the empty placeholder into an empty
         * string.
         */
        public String getParamValue(Column param) {
            String [] paramValue = DUMMY;
            switch(param) {
                case OUTPUT_CLK:
                    paramValue = m_clkOutUsed;
                    break;
                case PORT_NAME:
                    paramValue = m_clkOutPort;
                    break;
                case OUTPUT_FREQ_REQ:
                    paramValue = m_clkOutReqOutFreq;
                    break;
                case PHASE_REQ:
                    paramValue = m_clkOutReqPhase;
                    break;
                case DUTY_CYCLE_REQ:
                    paramValue = m_clkOutReqDutyCycle;
                    break;
                case DRIVES:
                    paramValue = m_clkOutDrives;
                    break;
                case CLOCK_OUT_GROUPING:
                    paramValue = m_clkoutGroups;
                    break;
                case MATCHED_ROUTING:
                    paramValue = m_matchRouting;
                    break;
                case DYNAMIC_PS:
                    paramValue = m_dynPS;
                    break;
                default:
                    break;
            }
            return String.join(",", paramValue);
        }

        @Override
        public String getColumnName(int column) {
            return Column.values()[column].getDispName();
        }

        /**
         * Declares Boolean for the columns whose getValueAt returns Boolean values, and String for
         * all the others.
         */
        @Override
        public Class getColumnClass(int columnIndex) {
            switch(getColumnFromIndex(columnIndex)) {
                case OUTPUT_CLK:
                case MATCHED_ROUTING:
                    return Boolean.class;
                default:
                    return String.class;
            }
        }
    }

    /**
     * Maps a model column index directly to the enum constant with that ordinal. An index outside
     * 0 to 11 throws ArrayIndexOutOfBoundsException.
     */
    private Column getColumnFromIndex(int columnIndex) {
        return Column.values()[columnIndex];
    }

    /**
     * Builds a SortableTable that picks its renderers and editors by enum constant. It then
     * configures the table, hides Matched Routing, and groups each Requested and Actual pair under
     * a nested header.
     */
    private void createTable() {
        m_table = new SortableTable(m_tableModel) {

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                // The first clock's checkbox can never be toggled, because row 0, column 0 is
                // never editable, so it is drawn as a centred caption instead of a disabled
                // checkbox.
                if (row == 0 && column == 0) {
                    HLabel caption = new HLabel(OTUPUT_CLOCK_CAPTIONS[0], null);
                    caption.setHorizontalAlignment(SwingConstants.CENTER);
                    return caption;
                }

                Component component = super.prepareRenderer(renderer, row, column);
                if (component instanceof JCheckBox) {
                    (((JCheckBox) component)).setHorizontalAlignment(SwingConstants.CENTER);
                    // Checkboxes appear disabled wherever the cell is not editable, which makes
                    // the lock rules in isCellEditable visible.
                    component.setEnabled(isCellEditable(row, column));
                }
                return component;
            }

            // Finds the column under the pointer and shows its enum tooltip wrapped in HTML.
            // Actual columns, whose tooltips are empty, and points outside any column give no
            // tooltip.
            @Override
            public String getToolTipText(MouseEvent event) {

                int col = columnAtPoint(event.getPoint());

                int hitColumnIndex = convertColumnIndexToModel(col);
                if (hitColumnIndex != -1) {
                    if (Strings.isValid(getColumnFromIndex(hitColumnIndex).getTooltip())) {
                        return "<html>" + HACGCJUtils.formatedStr(this, (getColumnFromIndex(hitColumnIndex).getTooltip())) + "</html>";
                    } else {
                        return null;
                    }
                }
                return null;
            }

            // Returns a new renderer on every call, chosen by model column. Range limits are
            // passed in so the renderer's validator can flag out-of-range requested values while
            // displaying them.
            @Override
            public TableCellRenderer getCellRenderer(int row, int col) {
                int column = convertColumnIndexToModel(col);
                switch (getColumnFromIndex(column)) {
                    case OUTPUT_CLK:
                        // Labels each checkbox with its row's caption, so row 2 shows clk_out3.
                        return new BooleanCheckBoxCellRenderer() {

                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                    boolean hasFocus, int row, int column) {
                                Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                if (comp instanceof JCheckBox) {
                                    (((JCheckBox) comp)).setText(OTUPUT_CLOCK_CAPTIONS[row]);
                                }
                                return comp;
                            }
                        };
                    case PORT_NAME:
                        return new TextFieldEditorRenderer(getColumnFromIndex(column).getParamName());
                    case OUTPUT_FREQ_REQ:
                        return new TextFieldEditorRenderer(getColumnFromIndex(column).getParamName(), m_reqOutMinFreq, m_reqOutMaxFreq);
                    case OUTPUT_FREQ_ACT:
                    case PHASE_ACT:
                    case DUTY_CYCLE_ACT:
                        return new CellHelpers.StringRenderer();
                    case PHASE_REQ:
                        return new TextFieldEditorRenderer(getColumnFromIndex(column).getParamName(),
                                REQUESTED_PHASE_MIN_FREQ, REQUESTED_PHASE_MAX_FREQ);
                    case DUTY_CYCLE_REQ:
                        return new TextFieldEditorRenderer(getColumnFromIndex(column).getParamName(),
                                REQUESTED_DUTY_CYCLE_MIN_FREQ, REQUESTED_DUTY_CYCLE_MAX_FREQ, false);
                    case DRIVES:
                        return new HTableCellRendererWrappers.ComboBoxEditorRenderer(primitiveIsDpll() ? DRIVES_CHOICE_LIST_DPLL : DRIVES_CHOICE_LIST) {
                            @Override
                            public void selectionChanged() {
                                stopCellEditing();
                            }
                        };
                    case CLOCK_OUT_GROUPING:
                        return new HTableCellRendererWrappers.ComboBoxEditorRenderer(CLKOUT_GROUP_CHOICE_LIST) {
                            @Override
                            public void selectionChanged() {
                                stopCellEditing();
                            }
                        };
                    case DYNAMIC_PS:
                        // The renderer shows only the base options; the editor below adds the
                        // deskew choices.
                        return new HTableCellRendererWrappers.ComboBoxEditorRenderer( primitiveIsMmcmOrPll() ? DYNAMIC_PS_CHOICE_LIST_MMCM_PLL
                                        : DYNAMIC_PS_CHOICE_LIST) {
                            @Override
                            public void selectionChanged() {
                                stopCellEditing();
                            }
                        };
                    default:
                        break;
                }
                return super.getCellRenderer(row, column);
            }

            // Mirrors getCellRenderer but creates fresh editors. The combo-box editors stop
            // editing as soon as the selection changes, so a choice is committed without pressing
            // Enter.
            @Override
            public TableCellEditor getCellEditor(int row, int col) {
                int column = convertColumnIndexToModel(col);
                switch (getColumnFromIndex(column)) {
                    case OUTPUT_CLK:
                        return new BooleanCheckBoxCellEditor() {

                            @Override
                            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                                    int column) {
                                Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
                                if (comp instanceof JCheckBox) {
                                    (((JCheckBox) comp)).setText(OTUPUT_CLOCK_CAPTIONS[row]);
                                }
                                return comp;
                            }
                        };
                    case PORT_NAME:
                        return new TextFieldEditorRenderer(getColumnFromIndex(column).getParamName());
                    case OUTPUT_FREQ_REQ:
                        return new TextFieldEditorRenderer(getColumnFromIndex(column).getParamName(), m_reqOutMinFreq, m_reqOutMaxFreq);
                    case OUTPUT_FREQ_ACT:
                    case PHASE_ACT:
                    case DUTY_CYCLE_ACT:
                        return new CellHelpers.StringEditorWithIcon();
                    case PHASE_REQ:
                        return new TextFieldEditorRenderer(getColumnFromIndex(column).getParamName(),
                                REQUESTED_PHASE_MIN_FREQ, REQUESTED_PHASE_MAX_FREQ);
                    case DUTY_CYCLE_REQ:
                        return new TextFieldEditorRenderer(getColumnFromIndex(column).getParamName(),
                                REQUESTED_DUTY_CYCLE_MIN_FREQ, REQUESTED_DUTY_CYCLE_MAX_FREQ, false);
                    case DRIVES:
                        // DPLL gets the extended drive list, and every other primitive the basic
                        // one.
                        return new HTableCellRendererWrappers.ComboBoxEditorRenderer(primitiveIsDpll() ? DRIVES_CHOICE_LIST_DPLL : DRIVES_CHOICE_LIST) {
                            @Override
                            public void selectionChanged() {
                                stopCellEditing();
                            }
                        };
                    case CLOCK_OUT_GROUPING:
                        return new HTableCellRendererWrappers.ComboBoxEditorRenderer(CLKOUT_GROUP_CHOICE_LIST) {
                            @Override
                            public void selectionChanged() {
                                stopCellEditing();
                            }
                        };
                    case DYNAMIC_PS:
                    {
                        // Starts from None and Fine_PS. MMCM, PLL and Auto may add both deskew
                        // networks; DPLL may add only DESKEW_PD1.
                        ArrayList<String> psOptions = new ArrayList<>();
                        psOptions.add(DYNAMIC_PS_CHOICE_LIST_MMCM_PLL[0]);
                        psOptions.add(DYNAMIC_PS_CHOICE_LIST_MMCM_PLL[1]);

                        if (primitiveIsMmcmOrPll()) {
                            psOptions.add(DESKEW_PD1);
                            psOptions.add(DESKEW_PD2);
                        } else if (primitiveIsDpll()) {
                            psOptions.add(DESKEW_PD1);
                        }

                        // Reads m_deskewFreqMap under the same lock that updateDeskewFreqMaps
                        // holds while rebuilding it.
                        synchronized (m_deskewFreqMap) {
                            try {
                                // View column 2 is the requested output frequency, since no column
                                // before it is hidden and reordering is off. Each deskew option is
                                // then kept only if it passes removeOption for this frequency.
                                float y = Float.valueOf((getValueAt(row, 2).toString()));
                                removeOption(psOptions, DESKEW_PD1, y);
                                removeOption(psOptions, DESKEW_PD2, y);
                            } catch (NumberFormatException e) {
                                // A requested frequency that is not a number removes both deskew
                                // options.
                                psOptions.remove(DESKEW_PD1);
                                psOptions.remove(DESKEW_PD2);
                            }
                        }

                        return new HTableCellRendererWrappers.ComboBoxEditorRenderer(psOptions.toArray()) {
                            @Override
                            public void selectionChanged() {
                                stopCellEditing();
                            }

                            @Override
                            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                                    int column) {
                                Component editorComponent = super.getTableCellEditorComponent(table, value, isSelected, row, column);
                                if (editorComponent instanceof JComboBox) {
                                    JComboBox<?> editorCombo = (JComboBox<?>) editorComponent;
                                    // Each list item gets a tooltip describing its option, set
                                    // just before the item is painted.
                                    editorCombo.setRenderer(new DefaultListCellRenderer() {
                                        @Override
                                        public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
                                            setToolTipText(getDynamicPSTooltip(value.toString()));
                                            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                                        }
                                    });
                                }
                                return editorComponent;
                            }
                        };
                    }
                    default:
                        break;
                }
                return super.getCellEditor(row, column);
            }

            // Keeps a deskew option when this row's frequency and any frequency already on that
            // network divide evenly, the larger by the smaller; otherwise removes it. A network
            // with no entry in the map stays in the list, since nothing constrains it yet.
            private void removeOption(ArrayList<String> psOptions, String option, float y) {
                HashSet<Float> clk_freq_set = m_deskewFreqMap.get(option);
                if (null != clk_freq_set) {
                    // check the remainder for all values in hashset
                    // 1. If any value divides evenly, keep the option
                    // 2. If none of the values divides evenly, remove the
                    // option
                    for (float x : clk_freq_set) {
                        // Example: y = 100 with the set {200} gives 200 % 100 = 0, so the option
                        // stays; with {150} it gives 50, and the option is removed. A row already
                        // on the network finds its own frequency in the set, and y % y is 0, so
                        // its current choice stays.
                        float z = (x > y) ? (x % y) : (y % x);
                        if (z == 0) {
                            return;
                        }
                    }
                    psOptions.remove(option);
                }
            }
        };
        m_table.setAutoSelectTextWhenStartsEditing(false);
        m_table.setAlwaysRequestFocusForEditor(true);
        m_table.setAutoStartCellEditing(true);
        // Rows cannot be selected and sorting is switched off, so view row indices equal model row
        // indices, which the row-indexed caption lookups rely on.
        m_table.setRowSelectionAllowed(false);
        // A fixed column order keeps view and model column indices aligned apart from the hidden
        // column, and the direct indices used in getCellEditor and rebuild rely on that.
        m_table.getTableHeader().setReorderingAllowed(false);
        // Keeps the column model built here, with its hidden column and header groups, instead of
        // letting the table regenerate columns from the model.
        m_table.setAutoCreateColumnsFromModel(false);
        m_table.setRowHeight(SwingUtils.scaleSize(28.0f));
        m_table.setIntercellSpacing(new Dimension(SwingUtils.scaleSize(3.0f), SwingUtils.scaleSize(3.0f)));
        m_table.setSortable(false);
        // Matched Routing is hidden from view, but its values still pass through getParamValue and
        // setParamValues.
        TableColumnChooser.hideColumn(m_table, Column.MATCHED_ROUTING.ordinal());

        // The three groups take their columns by ordinal, which works because all of those columns
        // lie before the hidden Matched Routing column.
        m_table.setNestedTableHeader(true);
        NestedTableHeader tableHeader = (NestedTableHeader) m_table.getTableHeader();
        TableColumnGroup gp = new TableColumnGroup("Output Freq (MHz)");
        TableColumn tableColumn = m_table.getColumnModel().getColumn(Column.OUTPUT_FREQ_REQ.ordinal());
        gp.add(tableColumn);

        tableColumn = m_table.getColumnModel().getColumn(Column.OUTPUT_FREQ_ACT.ordinal());
        gp.add(tableColumn);
        tableHeader.addColumnGroup(gp);

        gp = new TableColumnGroup("Phase (Degrees)");
        tableColumn = m_table.getColumnModel().getColumn(Column.PHASE_REQ.ordinal());
        gp.add(tableColumn);

        tableColumn = m_table.getColumnModel().getColumn(Column.PHASE_ACT.ordinal());
        gp.add(tableColumn);
        tableHeader.addColumnGroup(gp);

        gp = new TableColumnGroup("Duty Cycle (%)");
        tableColumn = m_table.getColumnModel().getColumn(Column.DUTY_CYCLE_REQ.ordinal());
        gp.add(tableColumn);

        tableColumn = m_table.getColumnModel().getColumn(Column.DUTY_CYCLE_ACT.ordinal());
        gp.add(tableColumn);
        tableHeader.addColumnGroup(gp);
    }

    /**
     * Auto counts as MMCM or PLL here, so it is offered both deskew networks.
     */
    private boolean primitiveIsMmcmOrPll() {
        return m_primitive.equalsIgnoreCase("MMCM") || m_primitive.equalsIgnoreCase("PLL")
                || m_primitive.equalsIgnoreCase("Auto");
    }

    /**
     * DPLL selects the extended drive list, locks the duty cycle column and offers only
     * DESKEW_PD1.
     */
    private boolean primitiveIsDpll() {
        return m_primitive.equalsIgnoreCase("DPLL");
    }

    /**
     * Tooltip for a phase-shift combo item, matched ignoring case; any other value gets the
     * generic description.
     */
    private String getDynamicPSTooltip(String psType) {
        if (psType.equalsIgnoreCase("None")) {
            return "Interpolator is not controlled by either DESKEW_PD nor Phase Shift Interface";
        } else if (psType.equalsIgnoreCase("Dyn_PS")) {
            return "Interpolator is controlled by DESKEW_PD";
        } else if (psType.equalsIgnoreCase(DESKEW_PD1)) {
            return "Helps align and deskew an output clock network with programming :DESKEW_DELAY_1";
        } else if (psType.equalsIgnoreCase(DESKEW_PD2)) {
            return "Helps align and deskew an output clock network with programming :DESKEW_DELAY_2";
        } else if (psType.equalsIgnoreCase("Fine_PS")) {
            return "FINE_PS makes no use of PD but PI will be used to align";
        }
        return "Select the type of phase shift required for the clock";
    }

    /**
     * Callback pair for TargetedMouseHandler, which calls only mouseExited.
     */
    public interface TargetedMouseListener {
        public void mouseEntered(MouseEvent e);

        public void mouseExited(MouseEvent e);
    }

    /**
     * Turns toolkit-wide mouse events into a single exit notification for one component. It
     * ignores events from other windows and events while the component is not showing, notes when
     * the pointer enters, and reports one exit when an exit event's point falls outside the
     * component's bounds.
     */
    public class TargetedMouseHandler implements AWTEventListener {
        /**
         * m_innerBounds is the watched panel, and m_outerBounds is its window, found on first use.
         */
        private Component m_outerBounds;
        private Component m_innerBounds;
        private TargetedMouseListener m_listener;
        /**
         * Starts true, so the first recognised transition must be an enter. It flips on each
         * recognised enter and exit, so the listener fires at most once per visit.
         */
        private boolean m_hasExited;

        public TargetedMouseHandler(Component innerBounds, TargetedMouseListener listener) {
            m_innerBounds = innerBounds;
            m_listener = listener;
            m_hasExited = true;
        }

        @Override
        public void eventDispatched(AWTEvent e) {
            if (!(e instanceof MouseEvent)) {
                return;
            }

            // Looked up on the first event because rebuild constructs the handler before the panel
            // is added to the widget.
            if (m_outerBounds == null) {
                m_outerBounds = SwingUtilities.getWindowAncestor(m_innerBounds);
            }

            // Events from components in other windows are dropped.
            if (!SwingUtilities.isDescendingFrom((Component) e.getSource(), m_outerBounds)) {
                return;
            }

            // Nothing is reported while the panel is not on screen.
            if (!m_innerBounds.isShowing()) {
                return;
            }

            MouseEvent m = (MouseEvent) e;
            // Converts the event point from its source component into the panel's coordinates
            // before the bounds test.
            Point p = SwingUtilities.convertPoint((Component) e.getSource(), m.getPoint(), m_innerBounds);

            // Enter and exit events arrive for each child component the pointer crosses, so the
            // bounds test decides whether the pointer moved into or out of the panel rather than
            // between its children.
            if (m_hasExited && m.getID() == MouseEvent.MOUSE_ENTERED) {
                if (m_innerBounds.getBounds().contains(p)) {
                    m_hasExited = false;
                }
            } else if (!m_hasExited && m.getID() == MouseEvent.MOUSE_EXITED) {
                if (!m_innerBounds.getBounds().contains(p)) {
                    m_hasExited = true;
                    // fire exit event
                    if(m_listener != null) {
                        m_listener.mouseExited(m);
                    }
                }
            }
        }
    }

    /**
     * When no top panel is found, no close hook is added, and the toolkit listener stays
     * registered.
     */
    private void initCloseListener() {
        HACGCTopPanel topPanel = findTopPanel();
        if (topPanel == null)
            return;

        topPanel.addCloseListener(new HACGCTopPanel.CloseListener() {
            @Override
            public void close(boolean isOK, boolean isCancel) {
                // Removes whichever handler the latest rebuild registered.
                Toolkit.getDefaultToolkit().removeAWTEventListener(m_targetedMouseHandler);
            }
        });
    }

    /**
     * One text field serves as both renderer and editor for a column; a validator marks invalid
     * text, and a tooltip explains the expected form. The float constructors check numeric ranges,
     * and the name-only constructor checks signal names.
     */
    private class TextFieldEditorRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
        private String m_paramName;
        private float m_paramMinFreq;
        private float m_paramMaxFreq;
        private HOverlayableTextField m_renderer;

        /**
         * Uses an inclusive range by default, as for frequency and phase.
         */
        private TextFieldEditorRenderer(String paramName, float paramMinFreq, float paramMaxFreq) {
            this(paramName, paramMinFreq, paramMaxFreq, true);
        }

        private TextFieldEditorRenderer(String paramName, float paramMinFreq, float paraMaxFreq,
                boolean isRangeIncluded) {
            m_paramName = paramName;
            m_paramMinFreq = paramMinFreq;
            m_paramMaxFreq = paraMaxFreq;

            // The same field instance is returned for every cell this object renders, so its text
            // and editable state are reset on each call.
            m_renderer = new HOverlayableTextField(null);
            m_renderer.getTextField().setMinimumSize(new Dimension(SwingUtils.scaleSize(101.0f),
                    SwingUtils.scaleSize(m_renderer.getTextField().getMinimumSize().height)));
            m_renderer.getTextField().setUpdateNonEditablLandF(false);

            // Text that HMathUtils does not accept as a float gets the attention overlay icon; a
            // parsed value is checked against the range, inclusive or exclusive. Example for duty
            // cycle, exclusive from 0 to 100: 50 is valid and 100 is not.
            m_renderer.setTextValidator((s, aTextField) -> {
                boolean isValid = HMathUtils.isValidFloat(s);
                if (!isValid) {
                    aTextField.getLabel()
                            .setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
                } else {
                    Float reqValue = HMathUtils.stringToFloat(s);
                    if (isRangeIncluded) {
                        isValid = (reqValue >= m_paramMinFreq && reqValue <= m_paramMaxFreq);
                    } else {
                        isValid = (reqValue > m_paramMinFreq && reqValue < m_paramMaxFreq);
                    }
                }
                return isValid;
            });

            // The tooltip wording depends on which parameter the column edits, and its range
            // values are read when the tooltip is shown.
            if (m_paramName.equalsIgnoreCase(REQUESTED_FREQ_PARAM_NAME)) {
                m_renderer.setToolTipProvider(
                        () -> "<html>Invalid Float/Long value specified for " + m_paramName + ". <br>"
                                + "Please enter valid freq in range [" + m_paramMinFreq + " - "
                                + m_paramMaxFreq + "]</html>");
            } else if (m_paramName.equalsIgnoreCase(REQUESTED_PHASE_PARAM_NAME)) {
                m_renderer.setToolTipProvider(
                        () -> "<html>Invalid Float/Long value specified for " + m_paramName + ". <br>"
                                + "Please enter valid phase in range [" + m_paramMinFreq + " - "
                                + m_paramMaxFreq + "]</html>");
            } else if (m_paramName.equalsIgnoreCase(REQUESTED_DUTYCYCLE_PARAM_NAME)) {
                m_renderer.setToolTipProvider(
                        () -> "<html>Invalid Float/Long value specified for " + m_paramName + ". <br>"
                                + "Please enter valid duty cycle in range [" + m_paramMinFreq + " - "
                                + m_paramMaxFreq + "]</html>");
            } else {
                m_renderer.setToolTipProvider(
                        () -> "<html>Invalid Float/Long value specified for " + m_paramName + ". <br>"
                                + "Please enter valid value in range [" + m_paramMinFreq + " - " + m_paramMaxFreq
                                + "]</html>");
            }
        }

        /**
         * Constructor for the port name column, which checks a naming rule instead of a range.
         */
        private TextFieldEditorRenderer(String paramName) {
            m_paramName = paramName;
            m_renderer = new HOverlayableTextField(null);
            m_renderer.getTextField().setUpdateNonEditablLandF(false);
            m_renderer.setTextValidator((s, aTextField) -> {
                boolean isValid = Strings.isValid(s);
                if (!isValid) {
                    aTextField.getLabel()
                            .setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
                } else {
                    // Rejects names whose first character is a digit or an underscore, such as
                    // 2clk or _clk; clk_a passes.
                    isValid = !s.substring(0, 1).matches("[0-9_]");
                }
                return isValid;
            });
            m_renderer.setToolTipProvider(() -> "<html>Invalid value specified for " + m_paramName + ". <br>"
                    + "Signal name should not start with a Number/Underscore.</html>");
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // Read-only cells render as non-editable fields, so locked rows look inactive.
            m_renderer.getTextField().setEditable(table.isCellEditable(row, column));
            m_renderer.setText((String) value);
            return m_renderer;
        }

        /**
         * The editor starts from the current cell text, and on commit getCellEditorValue returns
         * whatever the field holds.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            m_renderer.setText((String) value);
            return m_renderer;
        }

        @Override
        public Object getCellEditorValue() {
            return m_renderer.getText();
        }
    }
}
