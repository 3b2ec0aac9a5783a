/*
 * Shows and edits timer settings for one floorplan tab: the interconnect delay model, the
 * multi-corner slow and fast delay types, timing pessimism removal and flight delays.
 * readEngineSettings copies the current engine state from StaUtil and the floorplan's update
 * parameters into the widgets. applySettings runs a TimerSettingsTask behind a progress dialog.
 * The task compares each widget with the engine and issues an SDC or timing command only where the
 * two differ. The first command that returns nonzero marks the shared task status FAILED;
 * otherwise it ends DONE, and an optional listener hears the end state.
 */
package ui.views.timing.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.cmd.CommandsProcessor;
import ui.cmd.TimingCommands;
import ui.data.Floorplan;
import ui.data.common.TaskStatus;
import ui.data.device.model.DeviceInfo;
import ui.data.timing.StaUtil;
import ui.data.timing.UpdateTimingParams;
import ui.dlg.common.ProgressDialog;
import ui.dlg.timing.DelayType;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceTtoZ;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Keeps every widget in a field so that readEngineSettings, the getters and the inner task all
 * read the same instances; the task reads the UI only through these getters.
 */
public class TimerSettingsPanel extends JPanel
{
    /**
     * Supplies the floorplan for device info, engine parameters and SDC commands, and the parent
     * frame for the progress dialog; the constructor asserts it is non-null.
     */
    private FloorplanTab m_fpTab;
    private HComboBox m_interconnectCombo;
    /**
     * Assigned by createCornersPanel during setupUi; enableQuadTimingOptions checks it for null
     * because the check box listener is attached before this panel exists.
     */
    private JPanel m_cornersPanel;
    private HCheckBox m_quadTimingCheck;
    private HComboBox m_slowCornerCombo;
    private HComboBox m_fastCornerCombo;
    private HCheckBox m_pessimismCheck;
    private HCheckBox m_noFlightDelaysCheck;
    private JLabel m_infoLabel;
    /**
     * Optional callback told the end state of each apply task; it may stay null, and endTask
     * checks for that.
     */
    private LongTask.TaskListener m_listener;
    
    
    /**
     * All widgets and the layout are built here, but they hold construction defaults until
     * readEngineSettings copies in the engine state.
     */
    public TimerSettingsPanel(FloorplanTab fpTab)
    {
        // The assertion only runs when assertions are enabled, so a null tab would otherwise fail
        // later on first use.
        assert (fpTab != null);
        
        m_fpTab = fpTab;

        setupUi();
    }
    
    /**
     * endTask reads the field when it runs, so a listener set here also applies to a task already
     * in progress.
     */
    public void setTaskListener(LongTask.TaskListener listener){
    	m_listener = listener;
    }

    private void createComponents() 
    {
        String tip = "Ay";
        // The preferred height of a text field holding a short sample string becomes the common
        // height for the combos and check boxes, so the rows line up.
        int prefHeight = new HTextField(tip, 
                PAResourceTtoZ.TimerSettingsPanel_AY).getPreferredSize().height;

        //------------------------
        // Interconnect
        //------------------------
        m_interconnectCombo = new HComboBox("interconnect", 
                PAResourceTtoZ.TimerSettingsPanel_INTERCONNECT);
        m_interconnectCombo.setEditable(false);        
        // Items are added in getValues order (actual, estimated, none), which differs from the
        // engine index order used by getMode.
        for (InterconnectMode type : InterconnectMode.getValues()) {
            m_interconnectCombo.addItem(type);
        }
        SwingUtils.setPreferredHeight(m_interconnectCombo, prefHeight);
                
        //------------------------
        // Multi-corner analysis
        //------------------------
        m_quadTimingCheck = new HCheckBox("Enable multi-corner analysis", false, 
                PAResourceTtoZ.TimerSettingsPanel_ENABLE_MULTI_CORNER_ANALYSIS);
        m_quadTimingCheck.setMnemonic('l');
        SwingUtils.setPreferredHeight(m_quadTimingCheck, prefHeight);        
        // isEnabledAndSelected keeps the corner options disabled whenever the check box itself is
        // disabled, that is when multi-corner is not allowed, even if it is selected.
        m_quadTimingCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                enableQuadTimingOptions(m_quadTimingCheck.isEnabledAndSelected());
            }
        });

        //------------------------
        // Timing Pessimism
        //------------------------
        m_pessimismCheck = new HCheckBox("Enable timing pessimism removal", 
                false, PAResourceTtoZ.TimerSettingsPanel_ENABLE_TIMING_PESSIMISM_REMOVAL);
        m_pessimismCheck.setMnemonic('R');
        SwingUtils.setPreferredHeight(m_quadTimingCheck, prefHeight);
        
        //------------------------
        // No Flight Delays
        //------------------------
        m_noFlightDelaysCheck = new HCheckBox("Disable flight delays", false,
                PAResourceTtoZ.TimerSettingsPanel_DISABLE_FLIGHT_DELAYS);
        SwingUtils.setPreferredHeight(m_noFlightDelaysCheck, prefHeight);
        
        
        //-----------------------
        // Slow Corner
        //-----------------------
        tip = "Slow";
        // Both corner combos come from the DelayType factory, so their items are DelayType values,
        // and getCornerDelayType casts them back.
        m_slowCornerCombo = DelayType.createComboBox(PAResourceTtoZ.TimerSettingsPanel_SLOW);
        SwingUtils.setPreferredHeight(m_slowCornerCombo, prefHeight);
        
        //-----------------------
        // Fast Corner
        //-----------------------
        tip = "Fast";
        m_fastCornerCombo = DelayType.createComboBox(PAResourceTtoZ.TimerSettingsPanel_FAST);
        SwingUtils.setPreferredHeight(m_slowCornerCombo, prefHeight);
        
        //-----------------------
        // Info Label
        //-----------------------
        DeviceInfo part = m_fpTab.getFloorplan().getPart();
        m_infoLabel = new HLabel(
                "* Multi-corner analysis is not available for " + part.getArch() + ".");
    }

    /**
     * Grid rows: row 0 holds the interconnect label, combo and spacer; row 1 the multi-corner
     * group plus glue; row 2 the not-available note; row 3 the flight-delay check box.
     */
    private void setupUi() 
    {
        createComponents();

        //----------------------
        // Now layout UI
        //----------------------
        setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
        
        setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;
        
        //------------------
        // Interconnect
        //------------------
        // Interconnect label
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, 
                GridBagConstraints.LINE_START);
        c.insets.set(0, 0, 0, 0);
        JLabel interconnectLabel = new HLabel("Interconnect:");
        add(interconnectLabel, c);

        // Interconnect combo
        SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, 
                GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        add(m_interconnectCombo, c);

        // Linking the label to the combo lets the displayed mnemonic move focus to the combo.
        interconnectLabel.setLabelFor(m_interconnectCombo);
        interconnectLabel.setDisplayedMnemonic('I');
        
        // Horizontal spacer
        SwingUtils.addHorizontalSpacer(this, c, 2, y++);

        //------------------
        // Quad Timing Check
        //------------------
        JPanel quadTimingPanel = createQuadTimingPanel();
        // A grid width of 2 makes the group span the label and combo columns, and the glue in
        // column 2 takes the rest of the width.
        SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, 
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING+4, 
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        add(quadTimingPanel, c);

        SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, 
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 
                SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0);
        c.weightx = 1.0;
        add(Box.createHorizontalGlue(), c);

        // Note label
        y++;
        // A grid width of 0 is GridBagConstraints.REMAINDER, so the note spans to the end of its
        // row.
        SwingUtils.resetGridBagConstraints(c, 0, y, 0, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING/2,
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        add(m_infoLabel, c);

        // No flight delays
        y++;
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, 
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        // Uses a fixed 6-pixel top gap instead of the shared spacing constants.
        c.insets.set(6, 0, 0, 0);
        c.weightx = 1.0;
        add(m_noFlightDelaysCheck, c);
    }

    /**
     * Builds the titled group: the multi-corner check box across three columns, the corners table
     * in column 1 with glue in column 2, then the pessimism check box.
     */
    private JPanel createQuadTimingPanel() 
    {
        JPanel quadTimingPanel = new HPanel(new GridBagLayout());
        
        String title = "Multi-Corner Configuration";
        quadTimingPanel.setBorder(new HTitledBorder(title));
        
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;
        SwingUtils.resetGridBagConstraints(c, 0, y, 3, 1, 
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(0, 0, 0, 0);
        c.weightx = 1.0;
        quadTimingPanel.add(m_quadTimingCheck, c);

        y++;
        SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, 
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        // The table's weight of 2.0 against the glue's 1.0 gives the table the larger share of any
        // extra width in that row.
        c.weightx = 2.0;
        quadTimingPanel.add(createCornersPanel(), c);
        
        SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, 
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0); 
        c.weightx = 1.0;
        quadTimingPanel.add(Box.createHorizontalGlue(), c);

        y++;
        SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, 
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
                SwingUtils.LAYOUT_HORIZONTAL_SPACING,
                SwingUtils.LAYOUT_VERTICAL_SPACING, 0);
        quadTimingPanel.add(m_pessimismCheck, c);
        // Although hidden, the pessimism check box is still selected, enabled and read, so the
        // engine value loaded by readEngineSettings is what the task compares and sends back.
        m_pessimismCheck.setVisible(false);

        return quadTimingPanel;
    }
    
    /**
     * Builds a bordered table with a header row, a separator, and one row each for Slow and Fast;
     * column 1 holds only a 4-pixel strut in the header, which separates the name column from the
     * combo column.
     */
    private JPanel createCornersPanel() 
    {
        // Stored in a field so that enableQuadTimingOptions can enable or disable its children as
        // a group.
        m_cornersPanel = new JPanel(new GridBagLayout());
        m_cornersPanel.setBorder(SwingUtils.createLineBorder());
        
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;
        
        // Header labels
        HLabel cornerLabel = new HLabel("Corner name", SwingConstants.CENTER);
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        m_cornersPanel.add(cornerLabel, c);
        
        SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 
                SwingUtils.LAYOUT_HORIZONTAL_SPACING/2, 0, 0);
        m_cornersPanel.add(Box.createHorizontalStrut(4), c);
        
        HLabel typeLabel = new HLabel("Delay type", SwingConstants.CENTER);
        SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 
                SwingUtils.LAYOUT_HORIZONTAL_SPACING);
        c.weightx = 1.0;
        m_cornersPanel.add(typeLabel, c);

        // Horizontal line
        y++;
        JPanel hLine = new JPanel(new BorderLayout());
        hLine.setBorder(SwingUtils.createSeparator());
        // The separator spans all three columns so it runs under both headers.
        SwingUtils.resetGridBagConstraints(c, 0, y, 3, 1, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0,
                SwingUtils.LAYOUT_HORIZONTAL_SPACING);
        c.weightx = 1.0;
        m_cornersPanel.add(hLine, c);
        
        // Middle rows
        y++;
        HLabel slowLabel = new HLabel("Slow", SwingConstants.CENTER);
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        m_cornersPanel.add(slowLabel, c);
        
        SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, 
                GridBagConstraints.CENTER, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0,
                SwingUtils.LAYOUT_HORIZONTAL_SPACING);
        m_cornersPanel.add(m_slowCornerCombo, c);
        
        // As with the interconnect label, each row label gets a mnemonic that focuses its combo.
        slowLabel.setLabelFor(m_slowCornerCombo);
        slowLabel.setDisplayedMnemonic('S');
        
        y++;
        HLabel fastLabel = new HLabel("Fast", SwingConstants.CENTER);
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 
                SwingUtils.LAYOUT_VERTICAL_SPACING, 0);
        c.weightx = 1.0;
        m_cornersPanel.add(fastLabel, c);
        SwingUtils.resetGridBagConstraints(c, 2, y, 1, 1, 
                GridBagConstraints.CENTER, GridBagConstraints.NONE);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 
                SwingUtils.LAYOUT_HORIZONTAL_SPACING, 
                SwingUtils.LAYOUT_VERTICAL_SPACING,
                SwingUtils.LAYOUT_HORIZONTAL_SPACING);
        m_cornersPanel.add(m_fastCornerCombo, c);
        
        fastLabel.setLabelFor(m_fastCornerCombo);
        fastLabel.setDisplayedMnemonic('F');
        
        return m_cornersPanel;
    }

    /**
     * Applies the flag to the table panel, to each of its direct children (headers, strut,
     * separator, row labels and both combos) and to the pessimism check box.
     */
    private void enableQuadTimingOptions(boolean enable)
    {
        if (m_cornersPanel != null) {
            m_cornersPanel.setEnabled(enable);
            
            Component[] comps = m_cornersPanel.getComponents();
            for (Component comp : comps) comp.setEnabled(enable);
        }
        
        m_pessimismCheck.setEnabled(enable);
    }
    
    public InterconnectMode getInterconnectMode()
    {
        // The cast holds because createComponents fills this combo only with InterconnectMode
        // values.
        return (InterconnectMode) m_interconnectCombo.getSelectedItem();
    }
    
    /**
     * "Supported" means enabled, which readEngineSettings sets from StaUtil.multiCornerAllowed;
     * the check box being hidden has no effect on the result.
     */
    public boolean isQuadTimingSupported()
    {
        return m_quadTimingCheck != null && m_quadTimingCheck.isEnabled();
    }

    public boolean isQuadTimingEnabled()
    {
        // Returns only the selected state, ignoring enabled, unlike isPessimismEnabled and
        // isNoFlightDelaysEnabled, which need both.
        return m_quadTimingCheck != null && m_quadTimingCheck.isSelected();
    }

    /**
     * Only the exact names "Slow" and "Fast" read a combo; any other name, or a combo not yet
     * built, yields MIN_MAX. The name must be non-null because equals is called on it.
     */
    public DelayType getCornerDelayType(String cornerName)
    {
        DelayType delayType = DelayType.MIN_MAX;
        if (cornerName.equals("Slow")) {
            if (m_slowCornerCombo != null) {
                delayType = (DelayType) m_slowCornerCombo.getSelectedItem();
            }
        }        
        else if (cornerName.equals("Fast")) {
            if (m_fastCornerCombo != null) {
                delayType = (DelayType) m_fastCornerCombo.getSelectedItem();
            }
        }
        return delayType;
    }

    public boolean isPessimismEnabled()
    {
        return m_pessimismCheck != null && m_pessimismCheck.isEnabledAndSelected();
    }
    
    public boolean isNoFlightDelaysEnabled()
    {
        return (m_noFlightDelaysCheck != null) && 
               m_noFlightDelaysCheck.isEnabledAndSelected();
    }
    
    public HCheckBox getQuadTimingCheckBox()
    {
        return m_quadTimingCheck;
    }
    
    protected UpdateTimingParams getUpdateParams()
    {
        // Fetches fresh parameters from the floorplan on every call; callers that need one
        // consistent snapshot keep the returned object.
        return StaUtil.getUpdateTimingParams(m_fpTab.getFloorplan());
    }
    
    protected InterconnectMode getEngineInterConnectMode(UpdateTimingParams params)
    {
        // Maps the engine's numeric interconnect delay type to a mode; an unknown value falls back
        // to ESTIMATED.
        return InterconnectMode.getMode(params.getInterconnectDelayType());
    }

    protected String getEngineSpeedGrade(UpdateTimingParams params)
    {
        String speedGrade = params.getSpeedGrade();
        // When the parameters carry no valid speed grade, falls back to the floorplan device's
        // speed; the result may still be invalid if both are missing.
        if (!Strings.isValid(speedGrade) && m_fpTab.getFloorplan() != null) {
            speedGrade = m_fpTab.getFloorplan().getDeviceInfo().getSpeed();
        }

        return speedGrade;
    }
    
    public void readEngineSettings()
    {
        // 1) Get required parameters
        UpdateTimingParams params = getUpdateParams();
        
        // 2) Get required specific parameters
        InterconnectMode interconnMode = getEngineInterConnectMode(params);
        @SuppressWarnings("unused")
        String currentSpeed = getEngineSpeedGrade(params);
        
        // 3) Update UI widgets
        m_interconnectCombo.setSelectedItem(interconnMode);
        
        //------------------
        // Quad timing
        //------------------
        boolean multiCornerEnabled = false;
        boolean pessimismEnabled = false;
        DelayType slowCornerDelay = DelayType.MIN_MAX;
        DelayType fastCornerDelay = DelayType.MIN_MAX;
        Floorplan floorplan = m_fpTab.getFloorplan();
        boolean multiCornerAllowed = StaUtil.multiCornerAllowed(floorplan);
        // When multi-corner is not allowed, the engine is not queried, and the widgets get the
        // defaults: unchecked, no pessimism, MIN_MAX for both corners.
        if (multiCornerAllowed) {
            multiCornerEnabled = StaUtil.multiCornerEnabled(floorplan);
            pessimismEnabled = StaUtil.crprEnabled(floorplan);
            slowCornerDelay = StaUtil.getCornerDelayType(floorplan, "Slow");
            fastCornerDelay = StaUtil.getCornerDelayType(floorplan, "Fast");
        }
        
        m_quadTimingCheck.setSelected(multiCornerEnabled);
        m_pessimismCheck.setSelected(pessimismEnabled);
        m_slowCornerCombo.setSelectedItem(slowCornerDelay);
        m_fastCornerCombo.setSelectedItem(fastCornerDelay);
        
        // The enabled flag doubles as the "allowed" flag that isQuadTimingSupported and the apply
        // task read.
        m_quadTimingCheck.setEnabled(multiCornerAllowed);
        
        // The multi-corner check box is kept hidden
        m_quadTimingCheck.setVisible(false);
        
        // Must follow both setSelected and setEnabled because it reads both; setEnabled fires no
        // item event, so the listener alone would leave the options out of date.
        boolean enableOptions = m_quadTimingCheck.isEnabledAndSelected();
        enableQuadTimingOptions(enableOptions);
        
        // The note explaining that multi-corner is unavailable is shown only when the floorplan
        // does not allow it.
        m_infoLabel.setVisible(!multiCornerAllowed);
        
        //------------------
        // Flight delays
        //------------------
        m_noFlightDelaysCheck.setSelected(params.getDisableFlightDelays());
    }
    
    /**
     * A new task is built on each call and run through a progress dialog parented to the tab's
     * top-level frame.
     */
    public void applySettings() {
        TimerSettingsTask task = new TimerSettingsTask(m_fpTab);
        ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }
     
    /////////////////////////////////////////////////
    // SpeedGradeItem
    ////////////////////////////////////////////////
    private class SpeedGradeItem
    {
        private DeviceInfo m_part;
        
        /**
         * Wraps a device part for display as a speed grade; the part must be non-null.
         */
        public SpeedGradeItem(DeviceInfo part)
        {
            assert (part != null);
            m_part = part;
        }

        public DeviceInfo getPart()
        {
            return m_part;
        }
        
        /**
         * Shows the part's speed and appends " (default)" when the part equals the floorplan's
         * current device, so for example a speed of "-2" would display as "-2 (default)".
         */
        public String toString() 
        {
            String speed = getPart().getSpeed();
            
            Floorplan floorplan = m_fpTab.getFloorplan();
            if (floorplan != null && m_part.equals(floorplan.getDeviceInfo())) {
                speed += " (default)";
            }
            return speed;
        }
        
        @Override
        public int hashCode() {
            // The hash uses only the part, which matches equals comparing only the parts.
            int hashCode = 17;
            hashCode = (31 * hashCode) + m_part.hashCode();
            return hashCode;
        }
        
        @Override
        public boolean equals(Object obj)
        {
            return (obj instanceof SpeedGradeItem)
                   && ((SpeedGradeItem) obj).getPart().equals(m_part);
        }
    }
        
    /////////////////////////////////////////////////
    // Interconnect Enums
    ////////////////////////////////////////////////
    public enum InterconnectMode {
        /**
         * The third argument is the engine's delay-type code that getMode matches: 3 maps to
         * ACTUAL, 0 to ESTIMATED and 1 to NONE.
         */
        ACTUAL      ("actual",      "(most accurate of routed and estimated delays)", 3),
        ESTIMATED   ("estimated",   "(estimated delays only)",        0),
        NONE        ("none",        "(zero delay only)",              1);        
    
        private String m_value;
        private String m_description;
        private int    m_index;
        
        InterconnectMode(String value, String description, int index)
        {
            m_value = value;
            m_description = description;
            m_index = index;
        }
        
        /**
         * The combo shows this text, for example "none (zero delay only)", while getValue supplies
         * only the first word to setDelayModel.
         */
        public String toString()
        {
            return m_value + " " + m_description;
        }
        
        public String getValue()
        {
            return m_value;
        }
        
        int getIndex()
        {
            return m_index;
        }
        
        /**
         * Builds a new list on each call, so a caller may change it without affecting other
         * callers.
         */
        public static ArrayList<InterconnectMode> getValues()
        {
            ArrayList<InterconnectMode> modes = new ArrayList<InterconnectMode>();
            modes.add(ACTUAL);
            modes.add(ESTIMATED);
            modes.add(NONE);
            
            return modes;
        }
        
        /**
         * A code with no matching constant, such as 2, returns ESTIMATED instead of null.
         */
        static InterconnectMode getMode(int delayType)
        {
            InterconnectMode[] modes = InterconnectMode.values();
            for (InterconnectMode mode : modes) {
                if (delayType == mode.getIndex()) {
                    return mode;
                }
            }
            return ESTIMATED;
        }
    }


    /**
     * Runs the apply steps for this panel; as an inner class it reads the widgets and m_listener
     * of the panel that created it.
     */
    private class TimerSettingsTask extends MsgLongTask 
    {
        TimerSettingsTask(FloorplanTab floorplanTab) {
            super(floorplanTab);
        }
        
        public boolean canCancelTask() {
            // Cancel is refused, so a partly applied set of commands is never interrupted midway.
            return false;
        }
        
        public void endTask(int state) {
            // The base class finishes its own handling first; the listener then receives the same
            // end state.
            super.endTask(state);
            if(m_listener != null){
            	m_listener.taskEnded(state);
            }
            
        }
        
        public String getTaskInitialMessage() {
            return "Updating timer settings...";
        }

        public String getTaskTitle() {
            return "Update Timer Settings";
        }

        public void runTask() throws CommandFailedException 
        {
            // The base runTask runs before any command; the status object obtained next is the one
            // the base framework tracks.
            super.runTask();
            
            TaskStatus status = CommandsProcessor.getTaskStatus();
            
            Floorplan floorplan = m_fpTab.getFloorplan();
            
            // The current SDC design is set before any SdcCommands call so that later commands act
            // on this floorplan.
            SdcCommands.setCurrentDesign(m_fpTab.getFloorplan());

            // --------------------
            // Interconnect
            // --------------------
            UpdateTimingParams params = getUpdateParams();
            InterconnectMode uiInterconnMode = getInterconnectMode();
            // The model command is sent only when the UI mode differs from the engine mode, so an
            // unchanged setting issues no command.
            if (getEngineInterConnectMode(params) != uiInterconnMode) {
                int result = SdcCommands.setDelayModel(uiInterconnMode.getValue());
                if (result != 0) {
                    status.setState(TaskStatus.FAILED);
                    return;
                }
            }        
            
            // --------------------
            // Quad timing
            // --------------------
            if (isQuadTimingSupported()) {
                boolean uiMultiCornerEnabled = isQuadTimingEnabled();
                // Corners are switched on or off first, so that per-corner settings are applied
                // only after corners exist; when the UI disables them, the corner types and
                // pessimism are not sent.
                if (StaUtil.multiCornerEnabled(floorplan) != uiMultiCornerEnabled) {
                    int result = TimingCommands.configTimingCorners(uiMultiCornerEnabled);
                    if (result != 0) {
                        status.setState(TaskStatus.FAILED);
                        return;
                    }
                }

                if (uiMultiCornerEnabled) {
                    String cornerName = "Slow";
                    DelayType uiDelayType = getCornerDelayType(cornerName);
                    // Each corner's delay type is compared and set on its own, so changing only
                    // Fast issues one command.
                    if (StaUtil.getCornerDelayType(floorplan, cornerName) != uiDelayType) {
                        int result = TimingCommands.configTimingCorners(cornerName, uiDelayType);
                        if (result != 0) {
                            status.setState(TaskStatus.FAILED);
                            return;
                        }
                    }
                    
                    cornerName = "Fast";
                    uiDelayType = getCornerDelayType(cornerName);
                    if (StaUtil.getCornerDelayType(floorplan, cornerName) != uiDelayType) {
                        int result = TimingCommands.configTimingCorners(cornerName, uiDelayType);
                        if (result != 0) {
                            status.setState(TaskStatus.FAILED);
                            return;
                        }
                    }
                    
                    // The pessimism value comes from the hidden check box, which holds the engine
                    // value unless it is changed elsewhere, so this usually issues no command.
                    boolean uiPessimism = isPessimismEnabled();
                    if(StaUtil.crprEnabled(floorplan) != uiPessimism) {
                        int result = TimingCommands.configTimingPessimism(uiPessimism);
                        if (result != 0) {
                            status.setState(TaskStatus.FAILED);
                            return;
                        }
                    }
                }
            }
            
            // --------------------
            // Flight delays
            // --------------------
            if (params.getDisableFlightDelays() != isNoFlightDelaysEnabled()) {
                int result = SdcCommands.setDisableFlightDelays(isNoFlightDelaysEnabled());
                if (result != 0) {
                    status.setState(TaskStatus.FAILED);
                    return;
                }
            }
            
            // DONE is reached only when every step either succeeded or was skipped because nothing
            // changed.
            status.setState(TaskStatus.DONE);
        }
    }
}
