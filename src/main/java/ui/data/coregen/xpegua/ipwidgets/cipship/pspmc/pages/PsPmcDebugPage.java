/*
 * Builds the debug settings page of the PS/PMC configuration GUI as tabs: PL BSCAN, cross trigger,
 * PS parallel trace and HSDP. Each tab is its own scrollable grid of checkboxes, combo boxes and
 * text fields, each bound to a parameter from m_parameters, plus a diagram on models that are not
 * PSXL. getHSDPPanel stores the GT selection label, the quad usage panel and the Aurora options
 * panel in fields. populateAuroraOptions reads those fields, so it relies on the HSDP tab having
 * been built first. refreshPage calls populateAuroraOptions again only when the HSDP ingress
 * pathway or HSDP mode parameter changes.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcImagePanel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableModel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLDrcModel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLParameters;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.table.HTable;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * @brief description: This class implements PS9, PS-Lite GUI Debug Port selection GUI
 * 
 */
@SuppressWarnings("serial")
public class PsPmcDebugPage extends PsPmcBasePage {
    /**
     * Cleared and refilled by populateAuroraOptions whenever the ingress pathway equals "AURORA",
     * and hidden for any other pathway.
     */
    private GridPanel m_auroraOptionsPanel;
    /**
     * Wraps the GT quad usage table; shown only when the HSystem switch allows it and the pathway
     * is Aurora or PCIe.
     */
    private GridPanel m_gtQuadUsagePanel;
    /**
     * Kept so populateAuroraOptions can show or hide the "GT Selection" label together with its
     * combo box.
     */
    private JComponent m_gtSelLabel;
    /**
     * Assigned by initModel just before the quad table is created from it.
     */
    private GTQuadTableModel m_gtQuadTableModel;
    

    /**
     * constructor
     */
    public PsPmcDebugPage(final String pageName, final PsPmcDataModel drcModel) {
        super(pageName, drcModel);
    }
    
    /**
     * Adds tabs in display order. PL BSCAN and HSDP are always present; the cross trigger and
     * parallel trace tabs are added between them only when the model is not in PL-only mode.
     */
    @Override
    protected JComponent buildContent() {
        // setup the tabbed pane
        final HTabbedPane tabbedPane = createTabbedPane();
        tabbedPane.setHideOneTab(true); // hide tabbed pane when only 1 tab to show

        // PL debug section
        tabbedPane.addTab("PL BSCAN", getPlBscanPanel());

        // In PL-only mode the page has exactly two tabs, PL BSCAN and HSDP.
        if (!m_drcModel.isPlOnlyMode()) {
            // cross trigger section
            tabbedPane.addTab("Cross Trigger", getCrossTriggerPanel());

            // ps parallel trace section
            tabbedPane.addTab(m_drcModel.getPsPmcText("PS") + " Parallel Trace", getPsParallelTracePanel());
        }
        
        // HSDP section
        tabbedPane.addTab("HSDP", getHSDPPanel());

        return (tabbedPane);
    
    }

    /**
     * Each tab already supplies its own ScrollableGridPanel from
     * getScrollableGridPanelForTabbedPane, so this page reports that its content should not go
     * into a scroll pane.
     */
    @Override
    protected boolean addToScrollpane() {
        return false;
    }

    /**
     * PL Bscan
     **/
    private JPanel getPlBscanPanel() {
        // The general grid stacks the tab's sections vertically: Bscan group in row 0, optional
        // Capture group in row 1, diagram in row 2.
        final ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        final GridPanel generalGp = sgp.getGridPanel();

        // build Bscan panel
        GridPanel bscanGp = getGridPanel("Bscan");
        // Each addGridComponent call uses the current y and then increments it, so the four Bscan
        // checkboxes land on rows 0 to 3.
        int y = 0;
        addGridComponent(bscanGp, y++, "Enable Bscan0 Interface", 
                getComponent(m_parameters.getBscan0Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_ENABLE_BSCAN0_INTERFACE));
        
        addGridComponent(bscanGp, y++, "Enable Bscan1 Interface (reserved for Microblaze debug)", 
                 getComponent(m_parameters.getBscan1Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_ENABLE_BSCAN1_INTERFACE));
        addGridComponent(bscanGp, y++, "Enable Bscan2 Interface", 
                 getComponent(m_parameters.getBscan2Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_ENABLE_BSCAN2_INTERFACE));

        addGridComponent(bscanGp, y++, "Enable Bscan3 Interface",
                 getComponent(m_parameters.getBscan3Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_ENABLE_BSCAN3_INTERFACE));
        generalGp.addComponent(0, 0, addGridPanelWest(bscanGp), true);

        // Capture
        if (m_drcModel.isPSXModel()) {
            // The cast relies on isPSXModel implying the model is a PSXLDrcModel. The Capture
            // group appears only for PSX models that are not the PS wizard IP.
            if (!((PSXLDrcModel)m_drcModel).isPsWizIP()) {
                // Reset because the capture checkbox sits in a new grid whose rows start again at
                // 0.
                y = 0;
                final GridPanel captureGp = getGridPanel("Capture");

                addGridComponent(captureGp, y++, "Enable capture ports (used for Readback capture)", 
                       getComponent(m_parameters.getCaptureEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_ENABLE_CAPTURE_PORTS));

                generalGp.addComponent(0, 1, addGridPanelWest(captureGp), true);
            }
        }

        // image is not shown for PSXL models
        if (!(m_drcModel instanceof PSXLDrcModel)) {
            // The diagram stays in row 2 whether or not row 1 holds a Capture group; the image is
            // sized 640 by 337.
            final PsPmcImagePanel imagePanel = new PsPmcImagePanel("BSCAN_CaptureEn.svg", 640, 337);
            generalGp.addComponent(0, 2, imagePanel, true);
        }

        return sgp;
    }

    /**
     * HSDP section
     **/
    private JPanel getHSDPPanel() {
        // The HSDP group holds, in rows 0 to 3: the pathway combo, the GT selection label and
        // combo, the quad usage table and the Aurora options. The diagram sits below in row 2 of
        // the outer grid.
        final ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        final GridPanel generalGp = sgp.getGridPanel();

        // build HSDP configuration panel
        final String hsdpTitle = "High Speed Debug Port (HSDP)";
        GridPanel hsdpGp = getGridPanel(hsdpTitle);

        addGridComponent(hsdpGp, 0, "Pathway to/from Debug Packet Controller (DPC)", getComponent(m_parameters.getHsdpIngressTraffic(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcDebugPage_PATHWAY_TO_FROM_DEBUG_PACKET_CONTROLLER));

        // Column 0 holds the label and column 1 the combo on the same row. The label is kept in a
        // field so its visibility can follow the pathway choice.
        m_gtSelLabel = hsdpGp.createLabel(0, 1, "GT Selection");
        String tip = "GT Selection";
        hsdpGp.addComponent(1, 1, getComponent(m_parameters.getHsdpMode(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcDebugPage_GT_SELECTION), false);

        // Quad Table
        m_gtQuadUsagePanel = getGridPanelNoIndent("GT Quad Usage");
        // Must run before the SubcoreTable is created, because it assigns m_gtQuadTableModel.
        initModel();
        tip = "Quad Table";
        final HTable quadTable = new SubcoreTable(m_gtQuadTableModel, PAResourceOtoP.PsPmcDebugPage_QUAD_TABLE);
        quadTable.sizeAllColumns();
        final JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.setBorder(HBorderUtils.createScrollPaneBorder());
        // The table is not inside a JScrollPane, which would normally show the header. The header
        // is therefore added by hand at BorderLayout's "First" (page start) position above the
        // table.
        tablePanel.add(quadTable.getTableHeader(), "First");
        tablePanel.add(quadTable, "Center");
        m_gtQuadUsagePanel.addComponent(0, 0, tablePanel, /* matchComponentHeight */false);
        hsdpGp.addComponent(0, 2, m_gtQuadUsagePanel, /* matchComponentHeight */false);

        // Aurora GUI items
        m_auroraOptionsPanel = getGridPanel("Aurora Options");
        // Runs only after m_gtSelLabel, m_gtQuadUsagePanel and m_auroraOptionsPanel are assigned
        // above, so the first display already matches the current pathway and mode values.
        populateAuroraOptions();
        hsdpGp.addComponent(0, 3, m_auroraOptionsPanel, /* matchComponentHeight */false);

        generalGp.addComponent(0, 0, addGridPanelWest(hsdpGp), true);

        // image is not shown for PSXL models
        if (!(m_drcModel instanceof PSXLDrcModel)) {
            final String hsdpImage;
            // CPM5 versions get one HSDP diagram and all other versions get another; both are
            // drawn at 730 by 443.
            if (m_drcModel.isCPM5Version()) {
                hsdpImage = "HSDP_102_105.svg";
            }
            else {
                hsdpImage = "HSDP_103_106.svg";
            }
            final PsPmcImagePanel imagePanel = new PsPmcImagePanel(hsdpImage, 730, 443);
            // Row 1 of the outer grid is left empty here, so the diagram follows the HSDP group
            // directly.
            generalGp.addComponent(0, 2, imagePanel, true);
        }
        return sgp;
    }

    /**
     * Cross trigger between PS and PL in both directions
     **/
    private JPanel getCrossTriggerPanel() {
        // Builds the PL-to-PS input checkboxes and the PS-to-PL output checkboxes as two
        // side-by-side grids inside one titled group. Labels are built from getPsPmcText("PS"), so
        // the wording follows the model.
        final ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        final GridPanel psplGp = sgp.getGridPanel();

        // PS to PL and PL to PS cross trigger
        final GridPanel interfacesGrid = getGridPanel(m_drcModel.getPsPmcText("PS") + "-PL Cross Trigger");

        // build the input interfaces checkboxes
        final GridPanel inputInterfacesGp = getGridPanel("PL to " + m_drcModel.getPsPmcText("PS") + " cross trigger Input Interfaces");
        // Rows 0 to 3 take TRIG0 to TRIG3 in order; y restarts at 0 for the output grid.
        int y = 0;
        String tip = "TRIG0 trigger interface";
        addGridComponent(inputInterfacesGp, y++, "Enable PL_" + m_drcModel.getPsPmcText("PS") + "_TRIG0 trigger interface", 
                         getComponent(m_parameters.getPsPlCtiInput0(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_TRIG0_TRIGGER_INTERFACE));
        tip = "TRIG1 trigger interface";
        addGridComponent(inputInterfacesGp, y++, "Enable PL_" + m_drcModel.getPsPmcText("PS") + "_TRIG1 trigger interface", 
                         getComponent(m_parameters.getPsPlCtiInput1(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_TRIG1_TRIGGER_INTERFACE));
        tip = "TRIG2 trigger interface";
        addGridComponent(inputInterfacesGp, y++, "Enable PL_" + m_drcModel.getPsPmcText("PS") + "_TRIG2 trigger interface", 
                         getComponent(m_parameters.getPsPlCtiInput2(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_TRIG2_TRIGGER_INTERFACE));
        tip = "TRIG3 trigger interface";
        addGridComponent(inputInterfacesGp, y++, "Enable PL_" + m_drcModel.getPsPmcText("PS") + "_TRIG3 trigger interface", 
                         getComponent(m_parameters.getPsPlCtiInput3(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_TRIG3_TRIGGER_INTERFACE));
        // Inputs go in column 0 and outputs in column 1 of the same row.
        interfacesGrid.addComponent(0, 0, inputInterfacesGp, false, true);

        // build the output interfaces checkboxes
        final GridPanel outputInterfacesGp = getGridPanel(m_drcModel.getPsPmcText("PS") + " to PL cross trigger Output Interfaces");
        y = 0;
        addGridComponent(outputInterfacesGp, y++, "Enable " + m_drcModel.getPsPmcText("PS") + "_PL_TRIG0 trigger interface", 
                         getComponent(m_parameters.getPsPlCtiOutput0(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_ENABLE_PS_PL_TRIG0_TRIGGER_INTERFACE));
        addGridComponent(outputInterfacesGp, y++, "Enable " + m_drcModel.getPsPmcText("PS") + "_PL_TRIG1 trigger interface", 
                         getComponent(m_parameters.getPsPlCtiOutput1(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_ENABLE_PS_PL_TRIG1_TRIGGER_INTERFACE));
        addGridComponent(outputInterfacesGp, y++, "Enable " + m_drcModel.getPsPmcText("PS") + "_PL_TRIG2 trigger interface", 
                         getComponent(m_parameters.getPsPlCtiOutput2(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_ENABLE_PS_PL_TRIG2_TRIGGER_INTERFACE));
        addGridComponent(outputInterfacesGp, y++, "Enable " + m_drcModel.getPsPmcText("PS") + "_PL_TRIG3 trigger interface", 
                         getComponent(m_parameters.getPsPlCtiOutput3(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_ENABLE_PS_PL_TRIG3_TRIGGER_INTERFACE));
        interfacesGrid.addComponent(1, 0, outputInterfacesGp, false, true);
        psplGp.addComponent(0, 0, addGridPanelWest(interfacesGrid), true);

        // image is not shown for PSXL models
        if (!(m_drcModel instanceof PSXLDrcModel)) {
            // image of the cross triggers
            psplGp.addComponent(0, 1, new PsPmcImagePanel("PL_" + m_drcModel.getPsPmcText("PS") + "_CrossTrigger.svg", 550, 340), true);
        }
        return sgp;
    }

    /**
     * PL Trace from PS
     **/
    private JPanel getPsParallelTracePanel() {
        // The trace group has the ATB, STM and trace peripheral checkboxes in row 0. The trace IO
        // settings are in row 1 below them.
        final ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        final GridPanel psplGp = sgp.getGridPanel();

        final GridPanel psplTraceGp = getGridPanel(m_drcModel.getPsPmcText("PS") + "-PL Trace");

        // checkboxes for ATB, STM and trace peripheral
        GridPanel portsGp = getGridPanel();
        // The three port checkboxes take rows 0, 1 and 2 in the order they are added.
        int y = 0;
        String tip = "Advanced Trace Bus (ATB) ports";
        addGridComponent(portsGp, y++, "PL to " + m_drcModel.getPsPmcText("PS") + " Advanced Trace Bus (ATB) ports", 
                         getComponent(m_parameters.getPsPlTraceAtbEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_ADVANCED_TRACE_BUS));
        tip = "System Trace Macrocell (STM) event port";
        addGridComponent(portsGp, y++, "PL to " + m_drcModel.getPsPmcText("PS") + " System Trace Macrocell (STM) event port", 
                         getComponent(m_parameters.getPsPlStmEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_SYSTEM_TRACE_MACROCELL));
        addGridComponent(portsGp, y++, "Enable PL_Trace peripheral", 
                         getComponent(m_parameters.getPsPlTracePeripheralEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcDebugPage_ENABLE_PL_TRACE_PERIPHERAL));
        psplTraceGp.addComponent(0, 0, portsGp, false);

        // trace IO settings
        final GridPanel traceGp = getGridPanel();
        y = 0;
        // The Trace IO Type row exists only for PSX models that are not the PS wizard IP. For
        // those models Trace IO and Trace Width take rows 1 and 2; otherwise they take rows 0 and
        // 1.
        if (m_drcModel.isPSXModel()) {
            if (!((PSXLDrcModel)m_drcModel).isPsWizIP()) {
                tip = "Trace IO Type";
                // The cast to PSXLParameters is reached only inside the PSX-model branch, because
                // only that parameter class provides the IO type getter.
                addGridComponent(traceGp, y++, "Trace IO Type", 
                                 getComponent(((PSXLParameters)m_parameters).getPsPlTracePeripheralIOType(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcDebugPage_TRACE_IO_TYPE));
            }
        }
        tip = "Trace IO";
        // Uses the IO_CONFIG component type rather than a plain combo box.
        addGridComponent(traceGp, y++, "Trace IO", 
                         getComponent(m_parameters.getPsPlTracePeripheralIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcDebugPage_TRACE_IO));
        addGridComponent(traceGp, y++, "Trace Width", 
                         getComponent(m_parameters.getPsPlTraceWidth(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcDebugPage_TRACE_WIDTH));
        psplTraceGp.addComponent(0, 1, traceGp, false);

        psplGp.addComponent(0, 0, addGridPanelWest(psplTraceGp), true);

        // image is not shown for PSXL models
        if (!(m_drcModel instanceof PSXLDrcModel)) {
            PsPmcImagePanel imagePanel = new PsPmcImagePanel("PL_PS_Trace.svg", 680, 345);
            // The diagram goes in row 1 of the outer grid, below the trace group in row 0.
            psplGp.addComponent(0, 1, imagePanel, false);
        }

        return sgp;
    }

    /**
     * Shows or hides the GT selection and rebuilds the Aurora options for the current HSDP settings
     */
    private void populateAuroraOptions() {
        // Reads the current pathway value from the model, not from the combo box, so this call
        // reflects values already committed to the model.
        String ingressValue = m_drcModel.getParamValue(m_parameters.getHsdpIngressTraffic());
        // The GT selection is shown for "AURORA" or "PCIE" in any letter case. The Aurora options
        // below use case-sensitive equals, so for example a value "aurora" would show the GT
        // selection but hide the Aurora options.
        boolean enableGtSelection = (ingressValue.equalsIgnoreCase("AURORA") || ingressValue.equalsIgnoreCase("PCIE"));
        m_gtSelLabel.setVisible(enableGtSelection);
        
        // Requires both the HSystem switch and a GT-based pathway. With the switch off, the quad
        // table stays hidden even for Aurora.
        m_gtQuadUsagePanel.setVisible(HSystem.showPsPmcGtQuadUsage() && enableGtSelection);

        final String tip = "Aurora options";
        // The component bound to the HSDP mode parameter is shown or hidden together with its
        // label from m_gtSelLabel.
        getComponent(m_parameters.getHsdpMode(), PAResourceOtoP.PsPmcDebugPage_AURORA_OPTIONS).setVisible(enableGtSelection);
        if (ingressValue.equals("AURORA")) {
            // Clearing first means repeated calls from refreshPage rebuild the rows rather than
            // adding more of them.
            m_auroraOptionsPanel.clearAll();
            int y = 0;
            final String gtSelection = m_drcModel.getParamValue(m_parameters.getHsdpMode());
            // HSDP0 and HSDP1 each get their own refclk combo in row 0. For any other mode value
            // no refclk row is added, so the frequency and line rate fields take rows 0 and 1
            // instead of 1 and 2.
            if (gtSelection.equals("HSDP0")) {
                addGridComponent(m_auroraOptionsPanel, y++, "GT Refclk Selection", 
                                 getComponent(m_parameters.getHsdp0RefClk(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcDebugPage_GT_REFCLK_SELECTION));
            }
            else if (gtSelection.equals("HSDP1")) {
                addGridComponent(m_auroraOptionsPanel, y++, "GT Refclk Selection", 
                                 getComponent(m_parameters.getHsdp1RefClk(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcDebugPage_GT_REFCLK_SELECTION));
            }
            
            addGridComponent(m_auroraOptionsPanel, y++, "GT Refclk Freq (MHz)", 
                    getComponent(m_parameters.getGtRefClk(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcDebugPage_GT_REFCLK_FREQ));

            addGridComponent(m_auroraOptionsPanel, y++, "Line Rate (Gbps)", 
                             getComponent(m_parameters.getAuroraLineRate(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcDebugPage_LINE_RATE));
            // The panel's children have just changed and it may already be on screen, so its
            // layout is recomputed.
            m_auroraOptionsPanel.revalidate();
            m_auroraOptionsPanel.setVisible(true);
        }
        else {
            // The rows built during the last Aurora pass stay in the hidden panel until the next
            // Aurora rebuild clears them.
            m_auroraOptionsPanel.setVisible(false);
        }
    }


    /**
     * Initialize model
     */
    private void initModel() {

        // Four rows, one per quad, and five columns. Column 0 holds the quad label and columns 1
        // to 4 hold lanes 0 to 3. For example, cellInfo[2][3] is quad 2, lane 2.
        Object[][] cellInfo = new Object[4][5];
        cellInfo[0][0] = "Quad 0";
        cellInfo[0][1] = getParam(m_parameters.getQuadQ0L0Usage());
        cellInfo[0][2] = getParam(m_parameters.getQuadQ0L1Usage());
        cellInfo[0][3] = getParam(m_parameters.getQuadQ0L2Usage());
        cellInfo[0][4] = getParam(m_parameters.getQuadQ0L3Usage());

        cellInfo[1][0] = "Quad 1";
        cellInfo[1][1] = getParam(m_parameters.getQuadQ1L0Usage());
        cellInfo[1][2] = getParam(m_parameters.getQuadQ1L1Usage());
        cellInfo[1][3] = getParam(m_parameters.getQuadQ1L2Usage());
        cellInfo[1][4] = getParam(m_parameters.getQuadQ1L3Usage());

        cellInfo[2][0] = "Quad 2";
        cellInfo[2][1] = getParam(m_parameters.getQuadQ2L0Usage());
        cellInfo[2][2] = getParam(m_parameters.getQuadQ2L1Usage());
        cellInfo[2][3] = getParam(m_parameters.getQuadQ2L2Usage());
        cellInfo[2][4] = getParam(m_parameters.getQuadQ2L3Usage());

        cellInfo[3][0] = "Quad 3";
        cellInfo[3][1] = getParam(m_parameters.getQuadQ3L0Usage());
        cellInfo[3][2] = getParam(m_parameters.getQuadQ3L1Usage());
        cellInfo[3][3] = getParam(m_parameters.getQuadQ3L2Usage());
        cellInfo[3][4] = getParam(m_parameters.getQuadQ3L3Usage());

        // The array layout must match the column indexes declared in GTQuadTableModel.
        m_gtQuadTableModel = new GTQuadTableModel(cellInfo);
    }

    /*** GT Quad usage table Model ***/
    private class GTQuadTableModel extends SubcoreTableModel {
        /**
         * Column indexes used by addColumnInfo. They match the second index of the cellInfo array
         * built in initModel.
         */
        public static final int QUAD_COL = 0;
        public static final int LANE0_COL = 1;
        public static final int LANE1_COL = 2;
        public static final int LANE2_COL = 3;
        public static final int LANE3_COL = 4;

        public GTQuadTableModel(final Object[][] cellInfo) {
            super(cellInfo);
        }

        @Override
        protected void addColumnInfo() {
            // Registers one header per column in index order, each declared with the String class.
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(QUAD_COL, String.class, "Quad/Lane"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(LANE0_COL, String.class, "Lane 0"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(LANE1_COL, String.class, "Lane 1"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(LANE2_COL, String.class, "Lane 2"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(LANE3_COL, String.class, "Lane 3"));
        }

    }

    @Override
    public void refreshPage(ArrayList<String> params) {
        // The base refresh runs first. The Aurora panel is then rebuilt only when the changed
        // parameter list contains the pathway or HSDP mode parameter. For example, a list holding
        // only the trace width parameter leaves the HSDP group untouched.
        super.refreshPage(params);
        if (params.contains(m_parameters.getHsdpIngressTraffic()) || params.contains(m_parameters.getHsdpMode())) {
            populateAuroraOptions();
        }
    }

}
