/*
 * Builds the system-monitor configuration page as nested tabs, one top-level tab per SLR found
 * among the measurement channels, and keeps those tabs in step with parameter changes.
 * buildContent first maps each measurement channel to an SLR id, then builds the SLR 0 tab with
 * basic configuration, on-chip supply, temperature, external supply and an optional internal
 * supply tab; every other SLR gets a tab holding only its on-chip supply table. Each on-chip table
 * is registered in a shared map, and the page's error checks, error messages, refreshes and
 * tooltip updates walk that map and the single external supply table. buildContent must run before
 * hasErrors, getErrorMessages or refreshPage, because those read the fields it fills.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.treetable.PsPmcSysMonInternalSupplyTreeTablePanel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.treetable.PsPmcSysMonOnChipSupplyTreeTabelPanel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTablePanel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLDrcModel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;

public class PsPmcSysMonPage extends PsPmcBasePage {


    /**
     * Tree name given to every on-chip supply table, one per SLR.
     */
    protected static final String SYSMON_ON_CHIP_TREE = "SysmonOnChipTree";
    /**
     * Tree name given to the external supply table.
     */
    private static final String SYSMON_SUPPLY_MONITOR = "SupplySysmonInterface";
    /**
     * Set by getSysMonExternalMonitors and then read by the error, refresh and tooltip methods,
     * which fail with a NullPointerException while it is still null.
     */
    protected SubcoreTreeTablePanel m_sysmonExternalSupplyTreeTablePanel;
    /**
     * Holds the internal supply panel after its first build, so removing and re-adding its tab
     * reuses the same panel.
     */
    private JPanel m_sysmonInternalPanel;
    /**
     * Keys are parameter names such as SMON_MEAS3_NAME and values are SLR ids; the distinct values
     * decide how many SLR tabs are built.
     */
    protected HashMap<String, String> m_measSlrMap;
    /**
     * Maps an SLR id to its on-chip supply table; every call to getSysMonOnChipPanel adds or
     * replaces one entry.
     */
    protected HashMap<String, PsPmcSysMonOnChipSupplyTreeTabelPanel> m_slrTreePanelMap;
    /**
     * Inner tab pane of SLR 0; the internal supply tab is added to and removed from this pane
     * only.
     */
    protected HTabbedPane m_tabbedPane;
    /**
     * Outermost tab pane, holding one tab per SLR in sorted id order.
     */
    protected HTabbedPane m_topTabbedPane;



    public PsPmcSysMonPage(String pageName, PsPmcDataModel dataModel) {
        super(pageName, dataModel);
    }



    /**
     * Reads SMON_MEASUREMENT_COUNT and, for each index, looks up the SLR of the channel named by
     * SMON_MEASi_NAME. For a count of 3 the keys are SMON_MEAS0_NAME to SMON_MEAS2_NAME; a count
     * of 0 leaves the map empty, and a non-numeric count makes parseInt throw a
     * NumberFormatException. The map is rebuilt from scratch on each call.
     */
    protected void populateSysmonSLRData() {
        m_measSlrMap = new HashMap<String, String>();
        String measureCount = m_drcModel.getParamValue("SMON_MEASUREMENT_COUNT");
        int count = Integer.parseInt(measureCount);
        for (int i=0; i<count; i++) {
            String name = "SMON_MEAS" + i + "_NAME";
            // The lookup passes the parameter's value, the channel name, and not the parameter
            // name used as the key.
            String slrNumber = m_drcModel.getSysmonSlrId(m_drcModel.getParamValue(name), "slr id");
            m_measSlrMap.put(name, slrNumber);
        }
    }

    /**
     * Picks the parameter that gates the internal monitor tab: cips when the model is not PSX, ps
     * for a PSX model that is a PS wizard IP, and psx otherwise. The cast to PSXLDrcModel is
     * reached only after isPSXModel has returned true.
     */
    protected String getInternalVoltageEnablementParamName() {
        if(!m_drcModel.isPSXModel()) {
            return "cips.InternalVoltageMonitoring";
        } else if(((PSXLDrcModel)m_drcModel).isPsWizIP()) {
            return "ps.InternalVoltageMonitoring";
        } else {
            return "psx.InternalVoltageMonitoring";
        }

    }

    @Override
    protected JComponent buildContent() {
        // Must run first, because the SLR set below is built from the map it fills.
        populateSysmonSLRData();
        // The set collapses duplicate ids: channel SLRs 0, 1, 0 and 2 give the set {0, 1, 2}.
        HashSet<String> slrSet = new HashSet<String>(m_measSlrMap.values());

        // Create alphabetically sorted list from slrSet
        ArrayList<String> slrList = new ArrayList<>(slrSet);
        // Sorting compares strings, so the order is lexicographic and SLR 10 would come before SLR
        // 2.
        Collections.sort(slrList);

        m_slrTreePanelMap = new HashMap<String, PsPmcSysMonOnChipSupplyTreeTabelPanel>();
        m_topTabbedPane = createTabbedPane();
        m_topTabbedPane.setHideOneTab(true);
        // Exactly one distinct SLR gives a single tab labelled SLR 0 whose on-chip table is built
        // for id "0". A set of zero or several ids takes the else branch, so a count of 0 still
        // builds the SLR 0 tab.
        if (slrSet.size() == 1) {
            m_tabbedPane = createTabbedPane();
            m_tabbedPane.addTab("Basic Configuration", getBasicConfigPanel());
            m_tabbedPane.addTab("On Chip Supply Monitor", getSysMonOnChipPanel("0"));
            m_tabbedPane.addTab("Temperature", getTemperaturePanel());
            m_tabbedPane.addTab("External Supply Monitor", getSysMonExternalMonitors());
            // Runs only after m_tabbedPane has its tabs, since enableInternalMonitorTabUpdated
            // adds to that pane. The shared flag must be true here and the page parameter must
            // also be true inside that method before the tab appears.
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists(getInternalVoltageEnablementParamName())) {
                enableInternalMonitorTabUpdated();
            }
            m_topTabbedPane.addTab("SLR 0", m_tabbedPane);
        } else {
            String tip = "Tabbed Pane";
            // Unlike the single-SLR branch, the pane is built directly with its own resource id
            // and tab shape 3 rather than through createTabbedPane.
            m_tabbedPane = new HTabbedPane(null, JTabbedPane.TOP, false, false, PAResourceOtoP.PsPmcSysMonPage_TABBED_PANE);
            m_tabbedPane.setTabShape(3);
            m_tabbedPane.addTab("Basic Configuration", getBasicConfigPanel());
            m_tabbedPane.addTab("On Chip Supply Monitor", getSysMonOnChipPanel("0"));
            m_tabbedPane.addTab("Temperature", getTemperaturePanel());
            m_tabbedPane.addTab("External Supply Monitor", getSysMonExternalMonitors());
            if(ParamMgr.sharedInstance().getValueAsBoolIfExists(getInternalVoltageEnablementParamName())) {
                enableInternalMonitorTabUpdated();
            }
            m_topTabbedPane.addTab("SLR 0", m_tabbedPane);

            for (String slr : slrList) {
                // Id "0" is skipped because the SLR 0 tab above already holds its on-chip table.
                if ( !slr.equals("0")) {
                    HTabbedPane slaveTabbedPane = new HTabbedPane(null, JTabbedPane.TOP, false, false, PAResourceOtoP.PsPmcSysMonPage_ON_CHIP_SUPPLY_MONITOR);
                    slaveTabbedPane.setTabShape(3);
                    slaveTabbedPane.addTab("On Chip Supply Monitor", getSysMonOnChipPanel(slr));
                    m_topTabbedPane.addTab("SLR " + slr, slaveTabbedPane);
                }
            }
        }
        return m_topTabbedPane;
    }

    /**
     * Adds the internal supply tab when the enable parameter is true and removes it when false. It
     * checks the index against -1 first, so repeated calls neither duplicate the tab nor remove a
     * missing one. The value is cast to Boolean, so a null value throws on unboxing.
     */
    protected void enableInternalMonitorTabUpdated() {
        if( (Boolean)getParam(m_parameters.getSysMonEnableIntVolMonitor()).getValue()) {
            if( m_tabbedPane.getTabIndex("Internal Supply Monitor") == -1)
                m_tabbedPane.addTab("Internal Supply Monitor", getSysMonInternalSupplyPanel());
        } else if( m_tabbedPane.getTabIndex("Internal Supply Monitor") != -1) {
            m_tabbedPane.removeTabAt(m_tabbedPane.getTabIndex("Internal Supply Monitor"));
        }
    }

    /**
     * Returns false to the base page's scroll-pane hook; the basic configuration and temperature
     * tabs bring scrollable grid panels of their own.
     */
    @Override
    protected boolean addToScrollpane() {
        return false;
    }

    /**
     * Adds one labelled row at gridy and returns the next free row, so a call with 0 returns 1 and
     * the caller continues from there.
     */
    protected int addSysmonCustomPreset(GridPanel gp, int gridy) {
        String tip = "Common configuration template";
        addGridComponent(gp, gridy++, "Common configuration template",
                getComponent(m_parameters.getSysMonCustomPreset(), SubcoreGuiParameter.ParamType.SUBPRESET, PAResourceOtoP.PsPmcSysMonPage_COMMON_CONFIGURATION_TEMPLATE));

        return gridy;
    }

    /**
     * Fills row 0 of the custom panel only when both the CIPS internal monitor switch and the
     * internal environment check are true; otherwise that row stays empty.
     */
    protected void addEnableInternalVoltageMonitoringCheckbox(GridPanel customPanel) {
        if (ParamMgr.enableCipsInternalVoltageMonitor() && HSystem.getEnvUtils().isInternalTA()) {
            String tip = "Enable Internal Voltage Monitoring";
            addGridComponent(customPanel, 0, "Enable Internal Voltage Monitoring",
                    getComponent(m_parameters.getSysMonEnableIntVolMonitor(), PAResourceOtoP.PsPmcSysMonPage_ENABLE_INTERNAL_VOLTAGE_MONITORING));
        }
    }

    /**
     * Rows are numbered in call order: preset 0, interface 1, PMBus restriction 2, address 3, I2C
     * IO 4, reference 5, and the Custom group at row 6.
     */
    protected JPanel getBasicConfigPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel gp = sgp.getGridPanel();
        int gridy = 0;

        gridy = addSysmonCustomPreset(gp, gridy);
        String tip = "Interface to use";
        addGridComponent(gp, gridy++, "Interface to use",
                getComponent(m_parameters.getSysMonInterfaceToUse(), PAResourceOtoP.PsPmcSysMonPage_INTERFACE_TO_USE));

        tip = "De-restrict PMBus commands";
        addGridComponent(gp, gridy++, "De-restrict PMBus commands",
                getComponent(m_parameters.getSysMonPMBusUnRestricted(), PAResourceOtoP.PsPmcSysMonPage_DE_RESTRICT_PMBUS_COMMANDS));


        tip = "PMBUS Address";
        addGridComponent(gp, gridy++, "I2C/PMBUS Address",
                getComponent(m_parameters.getSysMonPMBusAddress(), PAResourceOtoP.PsPmcSysMonPage_PMBUS_ADDRESS));


        tip = "I2C IO";
        addGridComponent(gp, gridy++, "I2C IO",
                getComponent(m_parameters.getSysMonI2CPeriIO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcSysMonPage_I2C_IO));

        tip = "Reference used by SYSMON";
        addGridComponent(gp, gridy++, "Reference used by SYSMON",
                getComponent(m_parameters.getSysMonRefSrc(),PAResourceOtoP.PsPmcSysMonPage_REFERENCE_USED_BY_SYSMON));

        GridPanel customPanel = SwingUtils.createTitledGridPanel("Custom");
        addEnableInternalVoltageMonitoringCheckbox(customPanel);

        GridPanel volPanel = getGridPanel("Voltage Averaging");
        GridPanel customGP = getGridPanel();
        tip = "Number of samples for Voltage Averaging";
        addGridComponent(customGP, 0, "Number of samples for Voltage Averaging",
                getComponent(m_parameters.getSysVolAvgSamples(), PAResourceOtoP.PsPmcSysMonPage_NUMBER_OF_SAMPLES_FOR_VOLTAGE_AVERAGING));
        customGP.addHorizontalGap(0, 1, true);
        addGridComponent(volPanel, 0, customGP);
        // The voltage averaging group goes in row 1 of the Custom panel, below the optional
        // checkbox row 0.
        customPanel.addComponent(0, 1, volPanel, true);

        gp.addComponent(0, gridy++, customPanel, true);

        return sgp;
    }

    /**
     * Builds one on-chip table for the given SLR and registers it in m_slrTreePanelMap before
     * refreshing tooltips. The tooltip method walks every registered table, so earlier SLR tables
     * get their tooltips set again. The info panel is added only when several distinct SLRs exist,
     * which needs populateSysmonSLRData to have run.
     */
    protected JPanel getSysMonOnChipPanel(String slrNumber) {
        JPanel panel = new HPanel(new BorderLayout());
        String tip = "On Chip Supply Tree SLR";
        PsPmcSysMonOnChipSupplyTreeTabelPanel slrTreeTablePanel = new PsPmcSysMonOnChipSupplyTreeTabelPanel(m_dataModel, SYSMON_ON_CHIP_TREE, PAResourceOtoP.PsPmcSysMonPage_ON_CHIP_SUPPLY_TREE_SLR, slrNumber) {
            @Override
            protected void createModel() {
                // super.createModel must run first so that m_treeTableModel and m_treeTable exist
                // before column 1 is made the checkbox column.
                super.createModel();
                ((SubcoreTreeTableModel) m_treeTableModel).setCheckBoxColumn(1);
                m_treeTable.setCheckBoxColumnIndex(1);
                m_treeTable.setCheckBoxColumnEnabled(true);
            }
        };
        // A second call with the same SLR id replaces the earlier table in the map, so only the
        // newest one is checked for errors or refreshed.
        m_slrTreePanelMap.put(slrNumber, slrTreeTablePanel);
        updateOnChipSupplyMonitorTooltips();
        HToolBar bar = createToolbar(slrTreeTablePanel, "_sysmon_onchip_supply");
        panel.add(bar, BorderLayout.NORTH);
        panel.add(slrTreeTablePanel);
        HashSet<String> slrSet = new HashSet<String>(m_measSlrMap.values());
        if (slrSet.size()>1) {
            panel.add(addInfoPanel(), BorderLayout.SOUTH);
        }
        return panel;
    }

    /**
     * Wraps a single information label with the information icon in a scroll pane with a thin
     * border.
     */
    protected HScrollPane addInfoPanel() {
        GridPanel infoPanel = new GridPanel();
        JLabel infoLabel = getStaticText("GTYP measurement expected value is zero if CPM is not enabled");
        infoLabel.setIcon(HIcon.INFORMATION.getIcon());
        infoLabel.setVerticalTextPosition(JLabel.TOP);
        infoPanel.addComponent(0, 0, infoLabel, false);
        HScrollPane infoScrollPane = new HScrollPane(infoPanel);
        infoScrollPane.setBorder(HBorderUtils.createThinBorder(true, false, false, false));
        return infoScrollPane;
    }

    /**
     * Builds the panel once and returns the cached instance on every later call.
     */
    protected JPanel getSysMonInternalSupplyPanel() {
        if (m_sysmonInternalPanel != null)
            return m_sysmonInternalPanel;

        JPanel panel = new HPanel(new BorderLayout());
        String tip = "Internal Supply";
        PsPmcSysMonInternalSupplyTreeTablePanel treeTablePanel = new PsPmcSysMonInternalSupplyTreeTablePanel(m_dataModel, PAResourceOtoP.PsPmcSysMonPage_ENABLE_INTERNAL_VOLTAGE_MONITORING);
        HToolBar bar = createToolbar(treeTablePanel, "_sysmon_internal_supply");
        panel.add(bar, BorderLayout.NORTH);
        panel.add(treeTablePanel);

        m_sysmonInternalPanel = panel;
        return panel;
    }



    /**
     * Stacks two bordered groups in rows 0 and 1: device over-temperature thresholds with their
     * delay settings, then user temperature alarm settings, each followed by static explanatory
     * text.
     */
    protected JPanel getTemperaturePanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel gp = sgp.getGridPanel();
        int gridx = 0;
        int gridy = 0;
        HPanel dotPanel = getBorderedHPanel("Device Over-Temperature", true);
        GridPanel otPanel = new GridPanel(true);
        String tip = "Over Temperature Lower (Celsius)";
        addGridComponent(otPanel, 0, "Over Temperature Lower (Celsius)",
                getComponent(m_parameters.getSysMonDeviceOverTempLower(), PAResourceOtoP.PsPmcSysMonPage_OVER_TEMPERATURE_LOWER));

        tip = "Over Temperature Upper (Celsius)";
        addGridComponent(otPanel, 1, "Over Temperature Upper (Celsius)",
                getComponent(m_parameters.getSysMonDeviceOverTempUpper(), PAResourceOtoP.PsPmcSysMonPage_OVER_TEMPERATURE_UPPER));

        otPanel.addHorizontalGap(2, 0, true);
        String otText = "<p><b>Last line of defense</b> <br/>When the die temperature exceeds the OT upper threshold (or 125 &#xb0 C, whichever is lower)\n"+
                "the OT alarm is asserted. This initiates a device shutdown sequence. When the die temperature drops \n"+
                "below the OT lower threshold, the start-up sequence is initiated releasing all global resources.\n"+
                "SRST is asserted to address high power demands.\n"+
                "The automatic shutdown feature is intended to prevent permanent damage to the device.</p> ";
        dotPanel.add(otPanel, BorderLayout.NORTH);
        dotPanel.add(getStaticText(otText), BorderLayout.CENTER);

        GridPanel otDelayPanel = new GridPanel(true);
        tip = "Enable Over Temperature";
        addGridComponent(otDelayPanel, 0, "Enable Over Temperature check",
                getComponent(m_parameters.getPmcOTCheckEnable(), SubcoreGuiParameter.ParamType.CHECKBOX , PAResourceOtoP.PsPmcSysMonPage_ENABLE_OVER_TEMPERATURE));

        tip = "Over Temperature Delay";
        addGridComponent(otDelayPanel, 1, "Delay after boot to allow temperature to normalize (ms)",
                getComponent(m_parameters.getPmcOTCheckDelay(), PAResourceOtoP.PsPmcSysMonPage_OVER_TEMPERATURE_DELAY));
        // The enable and delay rows sit under the over-temperature text, in the group's south
        // area.
        dotPanel.add(addGridPanelWest(otDelayPanel), BorderLayout.SOUTH);

        HPanel dtPanel = getBorderedHPanel("Device Temperature", true);
        GridPanel dtgp = new GridPanel(true);
        tip = "Use Temp Alarm Type";
        addGridComponent(dtgp, 0, "Use Temp Alarm Type",
                getComponent(m_parameters.getSysMonTempAlarmType(), PAResourceOtoP.PsPmcSysMonPage_USE_TEMP_ALARM_TYPE));

        tip = "User Temperature Lower (Celsius)";
        addGridComponent(dtgp, 1, "User Temperature Lower (Celsius)",
                getComponent(m_parameters.getSysMonDeviceTempLower(), PAResourceOtoP.PsPmcSysMonPage_USER_TEMPERATURE_LOWER));
        tip = "User Temperature Upper (Celsius)";
        addGridComponent(dtgp, 2, "User Temperature Upper (Celsius)",
                getComponent(m_parameters.getSysMonDeviceTempUpper(), PAResourceOtoP.PsPmcSysMonPage_USER_TEMPERATURE_UPPER));

        // The static text below the user thresholds explains the Window and Hysteresis alarm types
        // offered by the alarm type field.
        dtgp.addHorizontalGap(2, 0, true);

        String dtText =
                "<b>Active Thermal Management</b><br/>Use these temperature thresholds as part of an active thermal management solution\n" +
                        "(Such as powering-on or controlling the speed of a fan)\n" +
                        "<ul><li><b>Window:</b> Alarm is asserted when the temperature goes above upper threshold or below the lower threshold.</li>\n" +
                        "<li><b>Hysteresis:</b> The alarm is asserted when the temperature exceeds the upper threshold.\n" +
                        "When the temperature drops below the lower threshold, the alarm can be cleared by the user application.</li> " +
                        "</ul>";
        dtPanel.add(dtgp, BorderLayout.NORTH);
        dtPanel.add(getStaticText(dtText), BorderLayout.CENTER);

        gp.addComponent(gridx, gridy++, dotPanel, true);
        gp.addComponent(gridx, gridy++, dtPanel , true);
        return sgp;
    }

    /**
     * Creates a new external supply table and stores it in the field, replacing any earlier one.
     * Column 1 becomes the checkbox column, as in the on-chip tables.
     */
    protected JPanel getSysMonExternalMonitors() {
        final int supply_column = 9;
        JPanel panel = new HPanel(new BorderLayout());
        String tip = "System External Supply Monitors";
        m_sysmonExternalSupplyTreeTablePanel = new SubcoreTreeTablePanel(m_dataModel, SYSMON_SUPPLY_MONITOR, PAResourceOtoP.PsPmcSysMonPage_SYSTEM_EXTERNAL_SUPPLY_MONITORS)
        {
            @Override
            protected void createModel() {
                super.createModel();
                ((SubcoreTreeTableModel) m_treeTableModel).setCheckBoxColumn(1);
                m_treeTable.setCheckBoxColumnIndex(1);
                m_treeTable.setCheckBoxColumnEnabled(true);
            }
        };
        HToolBar bar = createToolbar(m_sysmonExternalSupplyTreeTablePanel, "_sysmon_ext_supply");
        panel.add(bar, BorderLayout.NORTH);
        panel.add(m_sysmonExternalSupplyTreeTablePanel);
        // Column index 9 of the external table stays visible only when
        // ParamMgr.enableCipsSupplyConfig() returns true.
        if ( !ParamMgr.enableCipsSupplyConfig()) {
            m_sysmonExternalSupplyTreeTablePanel.hideColumn(supply_column);
        }
        return panel;
    }

    /**
     * Returns true on the first on-chip table that reports errors; an empty map gives false.
     */
    protected boolean onChipSupplyTreeTablePanelsHasErrors() {
        for (PsPmcSysMonOnChipSupplyTreeTabelPanel treeTabelPanel : m_slrTreePanelMap.values()) {
            if (treeTabelPanel.hasErrors())
                return true;
        }
        return false;
    }

    protected boolean externalSupplyTreeTablePanelHasErrors() {
        return m_sysmonExternalSupplyTreeTablePanel.hasErrors();
    }

    /**
     * Passes the same list of changed parameter names to every registered on-chip table.
     */
    protected void onchipSupplyTreeTablePanelRefresh(ArrayList<String> params) {
        for (PsPmcSysMonOnChipSupplyTreeTabelPanel treeTabelPanel : m_slrTreePanelMap.values()) {
            treeTabelPanel.refreshParams(params);
        }
    }

    protected void externalSupplyTreeTablePanelRefresh(ArrayList<String> params) {
        m_sysmonExternalSupplyTreeTablePanel.refreshParams(params);
    }

    /**
     * Checks the base page first, then the external table, then the on-chip tables, stopping at
     * the first that reports errors.
     */
    @Override
    public boolean hasErrors() {
        if (super.hasErrors()) {
            return true;
        }

        if (externalSupplyTreeTablePanelHasErrors() || onChipSupplyTreeTablePanelsHasErrors()) {
            return true;
        }

        return false;
    }

    protected HashSet<String> getExternalSupplyErrorMessages() {
        return m_sysmonExternalSupplyTreeTablePanel.getErrorMessages();
    }

    /**
     * Merges the messages of all SLR tables into one set, so an identical message from two SLRs
     * appears once.
     */
    protected HashSet<String> getOnChipSupplyErrorMessages() {
        HashSet<String> errorMessages = new HashSet<String>();
        for (PsPmcSysMonOnChipSupplyTreeTabelPanel treeTabelPanel : m_slrTreePanelMap.values()) {
            errorMessages.addAll(treeTabelPanel.getErrorMessages());
        }

        return errorMessages;
    }

    /**
     * Returns the union of base page, external supply and on-chip messages; as a HashSet it keeps
     * no order and drops duplicates.
     */
    @Override
    public HashSet<String> getErrorMessages() {
        HashSet<String> errorMessages = new HashSet<String>();
        errorMessages.addAll(super.getErrorMessages());
        errorMessages.addAll(getExternalSupplyErrorMessages());
        errorMessages.addAll(getOnChipSupplyErrorMessages());
        return errorMessages;
    }

    /**
     * Sets tooltips for the fixed 160 channels in every registered table. Each channel's name
     * comes from its SMON_MEASn_NAME value: for channel 5 the ENABLE tooltip reads Enable/disable,
     * then that name, then monitoring. A missing parameter or null value here throws a
     * NullPointerException.
     */
    protected void updateOnChipSupplyMonitorTooltips() {
        for (PsPmcSysMonOnChipSupplyTreeTabelPanel treeTabelPanel : m_slrTreePanelMap.values()) {
            for (int num = 0; num < 160; num++) {
                String channelName = treeTabelPanel.getParam("SMON_MEAS"+num+"_NAME").getValue().toString();
                treeTabelPanel.getParam("SMON_MEAS"+num+"_ENABLE").setTooltip("Enable/disable " + channelName + " monitoring");
                treeTabelPanel.getParam("SMON_MEAS"+num+"_AVERAGE_EN").setTooltip("To enable voltage averaging, first configure the number of samples for voltage averaging in the Basic configuration Tab in Sysmon.");
                treeTabelPanel.getParam("SMON_MEAS"+num+"_ALARM_EN").setTooltip("Enable/disable Alarm for " + channelName);
                treeTabelPanel.getParam("SMON_MEAS"+num+"_MODE").setTooltip("Select from available ADC modes for " + channelName);
                treeTabelPanel.getParam("SMON_MEAS"+num+"_ALARM_LOWER").setTooltip("Lower threshold for " + channelName);
                treeTabelPanel.getParam("SMON_MEAS"+num+"_ALARM_UPPER").setTooltip("Upper threshold for " + channelName);
                treeTabelPanel.getParam("SMON_MEAS"+num+"_SUPPLY_NUM").setTooltip("Supply id (0 to 151). If tamper voltage alarm is used, supply ID (0 to 31) will be reserved.");
            }
        }
    }

    /**
     * The supply-number tooltip is rewritten only when a tamper enable parameter is among the
     * changed names, and its range starts at guiGetStartSupplyID(). The averaging tooltip is
     * recomputed on every call from SMON_VOLTAGE_AVERAGING_SAMPLES: the value None, in any case,
     * gives the configure-first hint, and any other value gives the enable text.
     */
    protected void changeSupplyNumberTooltips(ArrayList<String> params) {
        boolean tamperVoltageParamUpdated = isAnyTamperVoltageEnableParameterUpdated(params);
        for (PsPmcSysMonOnChipSupplyTreeTabelPanel treeTabelPanel : m_slrTreePanelMap.values()) {
            for (int num = 0; num < 160; num++) {
                String paramName = "SMON_MEAS"+num+"_SUPPLY_NUM";
                String channelName = treeTabelPanel.getParam("SMON_MEAS"+num+"_NAME").getValue().toString();
                if(tamperVoltageParamUpdated) {
                    treeTabelPanel.getParam(paramName).setTooltip("Supply id (" + m_drcModel.guiGetStartSupplyID() + " to 151). If tamper voltage alarm is used, supply ID (0 to 31) will be reserved.");
                }
                // The samples parameter is read from the page, not from the table, so every
                // channel in every SLR gets the same hint.
                if(getParam("SMON_VOLTAGE_AVERAGING_SAMPLES").getValue().toString().equalsIgnoreCase("None")) {
                    treeTabelPanel.getParam("SMON_MEAS"+num+"_AVERAGE_EN").setTooltip("To enable voltage averaging, first configure the number of samples for voltage averaging in the Basic configuration Tab in Sysmon.");
                } else {
                    treeTabelPanel.getParam("SMON_MEAS"+num+"_AVERAGE_EN").setTooltip("Enable/disable voltage average for " + channelName);
                }

            }
        }

        // The same two updates are applied to the 16 auxiliary channels of the external supply
        // table.
        for (int num = 0; num < 16; num++) {
            String paramName = "SMON_VAUX_CH"+num+"_SUPPLY_NUM";
            if(tamperVoltageParamUpdated) {
                m_sysmonExternalSupplyTreeTablePanel.getParam(paramName).setTooltip("Supply id (" + m_drcModel.guiGetStartSupplyID() + " to 151). If tamper voltage alarm is used, supply ID (0 to 31) will be reserved.");
            }
            if(getParam("SMON_VOLTAGE_AVERAGING_SAMPLES").getValue().toString().equalsIgnoreCase("None")) {
                m_sysmonExternalSupplyTreeTablePanel.getParam("SMON_VAUX_CH"+num+"_AVERAGE_EN").setTooltip("To enable voltage averaging, first configure the number of samples for voltage averaging in the Basic configuration Tab in Sysmon.");
            } else {
                m_sysmonExternalSupplyTreeTablePanel.getParam("SMON_VAUX_CH"+num+"_AVERAGE_EN").setTooltip("Enable/disable voltage average for supply" + num);
            }
        }
    }
    /**
     * Expands the node through the base page, then selects the top tab whose position is
     * slrNumber. Tabs follow sorted id order, so with SLRs 0, 1 and 2 position 2 is SLR 2. The
     * null check lets this run before buildContent has built the tabs.
     */
    @Override
    public void expandNode(String nodeName, int slrNumber) {
        super.expandNode(nodeName);
        if (m_topTabbedPane != null) {
            m_topTabbedPane.selectTab(slrNumber);
        }
    }

    /**
     * Lets the base page refresh first, toggles the internal supply tab only when its enable
     * parameter changed, updates tooltips, then refreshes the on-chip tables and the external
     * table.
     */
    @Override
    public void refreshPage(ArrayList<String> params) {
        super.refreshPage(params);
        if(params.contains("SMON_ENABLE_INT_VOLTAGE_MONITORING"))
            enableInternalMonitorTabUpdated();
        changeSupplyNumberTooltips(params);
        onchipSupplyTreeTablePanelRefresh(params);
        externalSupplyTreeTablePanelRefresh(params);
    }



    /**
     * Builds the 32 names PMC_TAMPER_SUP0_ENABLE to PMC_TAMPER_SUP31_ENABLE and returns true as
     * soon as any changed name matches one of them; an empty list gives false.
     */
    protected boolean isAnyTamperVoltageEnableParameterUpdated(ArrayList<String> params) {
        Set<String> tamperEnableParamNames = new HashSet<String>();
        for(int supNum=0; supNum<32; supNum++) {
            String tamperEnableParamName = "PMC_TAMPER_SUP" + supNum + "_ENABLE";
            tamperEnableParamNames.add(tamperEnableParamName);
        }
        for(String param: params) {
            if(tamperEnableParamNames.contains(param)) {
                return true;
            }
        }
        return false;
    }
}
