/*
 * Builds a settings page for one PCIe controller. The page is enabled only while one parameter
 * equals "1", and its content is a tabbed pane with four tabs: Link, Capabilities, PF Basic and PF
 * BARs. Each tab is built in its own scrollable grid panel. Titled sub-panels are stacked in that
 * grid, and each sub-panel holds editors created by getSEIOComponent for parameter names taken
 * from m_seioParameters. The PF Basic and PF BARs tabs also show tables whose cells are filled
 * from getSEIOParam, with one private table-model subclass for each table that declares its column
 * indexes and headers through a COLUMNS enum.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.seio.pages;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceQtoS;
import ui.utils.grid.ColumnInfo;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * Page bound to the controller-0 parameters. Every getter called on m_seioParameters here carries
 * the Pcie0 prefix, so one instance covers exactly one controller.
 */
public class SEIOPcieControllerPage extends SubcoreXguiBasePage {

    /**
     * Number of physical functions shown, and the row count for the PF IDs and Class Code tables.
     * The init methods only fill row 0, so this must stay at least 1 or the row-0 writes go out of
     * bounds.
     */
    public static final int NUM_PF = 0x01;

    public SEIOPcieControllerPage(String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel) {
        super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
    }

    /**
     * Returns false, so the base page is told not to wrap the content in a scroll pane. Each tab
     * already builds its own scrollable grid panel through getScrollableGridPanelForTabbedPane.
     */
    @Override
    protected boolean addToScrollpane() {
        return false;
    }
    
    /**
     * Get the SEIO parameter name
     * 
     * @param functionName  the name of the function to invoke
     * @return the param name
     */
    private String getSEIOParamName(String functionName) {
        // The caller passes the name of a getter as a string, such as "getSeioPcie0Pf0Bar1Size".
        // The compiler cannot check that a matching getter exists, so renaming a getter on the
        // parameter object is not caught until this lookup runs.
        return m_seioParameters.invokeFunction(functionName);
    }

    @Override
    public boolean isEnabled() {
        // Only the exact string "1" enables the page, so values such as "true" or "01" leave it
        // disabled. The equals call is made on the returned value, so the code assumes the model
        // never returns null for this parameter.
        String paramValue = m_subcoreCustomizerModel.getParamValue(m_seioParameters.getSeioPcie0Enable());
        return paramValue.equals("1");
    }

    /**
     * Tabs appear in the order they are added, and each call builds a fresh panel. The order of
     * the addTab calls therefore sets the tab index of each panel.
     */
    @Override
    protected JComponent buildContent() {
        HTabbedPane tabbedPane = createTabbedPane();

        tabbedPane.addTab("Link", getLinkPanel());
        tabbedPane.addTab("Capabilities", getCapabilitiesPanel());
        tabbedPane.addTab("PF Basic", getPfBasicPanel());
        tabbedPane.addTab("PF BARs", getPfBarsPanel());
        return tabbedPane;
    }

    /**
     * Link tab with two stacked sub-panels: the basic link settings in grid row 0 and the
     * reference clock in grid row 1.
     */
    private Component getLinkPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // Column x stays 0 and y advances after each row, so the five combo boxes stack vertically
        // at rows 0 to 4 of the Basic panel.
        int x = 0;
        int y = 0;
        GridPanel gp = getGridPanel("Basic");
        _addGridComponent(gp, x, y++, "Maximum Link Speed",
                getSEIOComponent(m_seioParameters.getSeioPcie0LaneSpeed(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_MAXIMUM_LINK_SPEED), true);
        
        _addGridComponent(gp, x, y++, "Lane width",
                getSEIOComponent(m_seioParameters.getSeioPcie0LaneWidth(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_LANE_WIDTH), true);
        
        _addGridComponent(gp, x, y++, "Port Type",
                getSEIOComponent(m_seioParameters.getSeioPcie0PortType(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_PORT_TYPE), true);
        
        _addGridComponent(gp, x, y++, "PCIe PERST",
                getSEIOComponent(m_seioParameters.getSeioPcie0Perst(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_PCIE_PERST), true);
        
        _addGridComponent(gp, x, y++, "Mode",
                getSEIOComponent(m_seioParameters.getSeioPcie0Mode(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_MODE), true);
 
        // The finished sub-panel is placed at row 0 of the tab's outer grid. The next sub-panel
        // goes at row 1, which keeps them in vertical order.
        mainGP.addComponent(0, 0, gp, true);

        // Reference Clock Frequency panel
        x = 0;
        // Coordinates are reset because each getGridPanel call returns a new sub-panel whose rows
        // start again at 0.
        y = 0;
        gp = getGridPanel("Reference Clock Frequency");

        // The clock frequency is edited as free text rather than chosen from a combo box, unlike
        // the other link settings.
        _addGridComponent(gp, x, y++, "Reference Clock Frequency(MHz)",
                getSEIOComponent(m_seioParameters.getSeioPcie0RefClkFreqmhz(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                        PAResourceQtoS.SEIOPcieControllerPage_REFERENCE_CLOCK_FREQUENCY), true);

 
        mainGP.addComponent(0, 1, gp, true);

        return sgp;
    }

    /**
     * Capabilities tab with three sub-panels stacked at outer rows 0, 1 and 2: Power Management,
     * Advanced Features and Events.
     */
    private Component getCapabilitiesPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // Power Management panel
        int x = 0;
        int y = 0;
        GridPanel gp = getGridPanel("Power Management");

        // The PME Support label sits at column 0, and the five D-state checkboxes that follow
        // share row y at columns 1 to 5, forming a single horizontal row.
        gp.createLabel(0, y, "PME Support", false);
        String tip = "D 0";
        _addGridComponent(gp, 1, y, "D0",
                getSEIOComponent(m_seioParameters.getSeioPcie0PmCapPmeD0(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceQtoS.SEIOPcieControllerPage_D_0), false);
        tip = "D 1";
        _addGridComponent(gp, 2, y, "D1",
                getSEIOComponent(m_seioParameters.getSeioPcie0PmCapPmeD1(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceQtoS.SEIOPcieControllerPage_D_1), false);
        tip = "D 2";
        _addGridComponent(gp, 3, y, "D2",
                getSEIOComponent(m_seioParameters.getSeioPcie0PmCapPmeD2(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceQtoS.SEIOPcieControllerPage_D_2), false);
        tip = "D 3 Cold";
        _addGridComponent(gp, 4, y, "D3 Cold",
                getSEIOComponent(m_seioParameters.getSeioPcie0PmCapPmeD3Cold(), SubcoreGuiParameter.ParamType.CHECKBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_D_3_COLD), false);
        tip = "D 3 Hot";
        // y is incremented only on this last checkbox, so the whole PME row stays on row 0 and
        // anything added later would start at row 1.
        _addGridComponent(gp, 5, y++, "D3 Hot",
                getSEIOComponent(m_seioParameters.getSeioPcie0PmCapPmeD3Hot(), SubcoreGuiParameter.ParamType.CHECKBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_D_3_HOT), false);
        
        mainGP.addComponent(0, 0, gp, true);

        // Advanced Features panel
        x = 0;
        y = 0;
        gp = getGridPanel("Advanced Features");

        // Here the controls return to a vertical layout: one per row in column 0, with y going
        // from 0 to 4.
        _addGridComponent(gp, x, y++, "ECAM Region",
                getSEIOComponent(m_seioParameters.getSeioPcie0EcamRegionSelection(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_ECAM_REGION), true);

        _addGridComponent(gp, x, y++, "DSN Capability",
                getSEIOComponent(m_seioParameters.getSeioPcie0DsnCapEn(), SubcoreGuiParameter.ParamType.CHECKBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_DSN_CAPABILITY), true);

        _addGridComponent(gp, x, y++, "ACS Capability",
                getSEIOComponent(m_seioParameters.getSeioPcie0AcsCapEn(), SubcoreGuiParameter.ParamType.CHECKBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_ACS_CAPABILITY), true);

        _addGridComponent(gp, x, y++, "FRS Capability",
                getSEIOComponent(m_seioParameters.getSeioPcie0FrsCapEn(), SubcoreGuiParameter.ParamType.CHECKBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_FRS_CAPABILITY), true);

        _addGridComponent(gp, x, y++, "DRS Capability",
                getSEIOComponent(m_seioParameters.getSeioPcie0DrsCapEn(), SubcoreGuiParameter.ParamType.CHECKBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_DRS_CAPABILITY), true);
        
        mainGP.addComponent(0, 1, gp, true);

        // Events panel
        x = 0;
        y = 0;
        gp = getGridPanel("Events");
        
        // Events holds a single checkbox, and its sub-panel goes in outer row 2, below Advanced
        // Features.
        _addGridComponent(gp, x, y++, "AER Capability",
                getSEIOComponent(m_seioParameters.getSeioPcie0AerCapEn(), SubcoreGuiParameter.ParamType.CHECKBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_AER_CAPABILITY), true);
        
        mainGP.addComponent(0, 2, gp, true);

        return sgp;
    }

    /**
     * PF Basic tab. Row 0 holds the PF IDs panel (a vendor ID field above a per-PF ID table), and
     * row 1 holds the Class Code panel with its own table.
     */
    private Component getPfBasicPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // IDs
        int x = 0;
        int y = 0;
        GridPanel gp = getGridPanel("PF IDs");

        String tip = "Subcore tree panel";
        // The device vendor ID is a single text field that is not repeated per PF, so it sits
        // above the table at row 0. The table follows at row 1.
        _addGridComponent(gp, x, y++, "Device Vendor ID",
                getSEIOComponent(m_seioParameters.getSeioPcie0DevVenId(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                        PAResourceQtoS.SEIOPcieControllerPage_DEVICE_VENDOR_ID), false);

        
        // The table model is filled once, at build time, with the current values from getSEIOParam
        // for each cell.
        JPanel table = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_initPfBasicIdsTableModel(),
                PAResourceQtoS.SEIOPcieControllerPage_SUBCORE_TREE_PANEL));
        
        gp.addComponent(x, y++, table, true);
        
        mainGP.addComponent(0, 0, gp, true);

        // Class code panel
        x = 0;
        y = 0;
        tip = "Class code";
        gp = getGridPanel("Class Code");

        
        // The class code table gets its own sub-panel at outer row 1, with its own coordinates
        // starting again at row 0.
        JPanel table1 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_initPfBasicClassCodeTableModel(),
                PAResourceQtoS.SEIOPcieControllerPage_CLASS_CODE));
        gp.addComponent(x, y++, table1, true);
        

        mainGP.addComponent(0, 1, gp, true);

        return sgp;
    }

    /**
     * PF BARs tab. The Type 1 settings sit at outer row 0, and the BAR Configuration panel sits at
     * outer row 1, with the PF table nested inside it.
     */
    private Component getPfBarsPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // gpy counts rows of the outer grid separately from y, which is reused for rows inside
        // each sub-panel. Adding another sub-panel only needs one more gpy++.
        int gpy = 0;
        
        // Type 1 Config Settings panel
        int x = 0;
        int y = 0;
        GridPanel gp = getGridPanel("Type 1 Config Settings");

        // The two combo boxes share row 0 at columns 0 and 2. Only the second call increments y,
        // so they appear side by side.
        _addGridComponent(gp, 0, y, "Membase and MemLimt",
                getSEIOComponent(m_seioParameters.getSeioPcie0Type1MembaseMemlimit(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_MEMBASE_AND_MEMLIMT), false);

        _addGridComponent(gp, 2, y++, "Prefetchable Membase and MemLimt",
                getSEIOComponent(m_seioParameters.getSeioPcie0Type1PrefetchableMembaseMemlimit(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceQtoS.SEIOPcieControllerPage_PREFETCHABLE_MEMBASE_AND_MEMLIMT), true);

        mainGP.addComponent(0, gpy++, gp, true);
        
        // BAR Configuration panel
        x = 0;
        y = 0;
        gp = getGridPanel("BAR Configuration");
        // Fixed explanatory text shown above the BAR table, placed at row 0 of the BAR
        // Configuration panel.
        String text = "Base Address Registers (BARs) serve two purposes."
                + " Initially, they serve as a mechanism for the device to"
                + " request blocks of address space in the system memory map."
                + " After the BIOS or OS determines what addresses to assign"
                + " to the device, the Base Address Registers are programmed with"
                + " addresses and the device uses this information to perform"
                + " address decoding.";
        gp.addComponent(0, y++, new HMultilineLabel(text), true);
        
        // The PF 0 panel is nested inside BAR Configuration at row 1, below the explanation, and
        // holds only the BAR table.
        GridPanel pfgp = getGridPanel("PF 0");
        String tip = "PF 0";
        JPanel table = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_initPfBarTableModel(),
                PAResourceQtoS.SEIOPcieControllerPage_PF_0));
        pfgp.addComponent(0, 0, table, true);
        
        gp.addComponent(0, y++, pfgp, true);

        mainGP.addComponent(0, gpy++, gp, true);

        return sgp;
    }

    /**
     * Single source for the PF row count used to size the PF IDs and Class Code tables. It
     * currently returns NUM_PF, which is 1.
     */
    private int getNumPFs() {
        return NUM_PF;
    }
    
    /**
     * Builds the PF IDs table data. The array is getNumPFs() rows by NUM_COLS columns, and each
     * cell is addressed through its COLUMNS index, so the column order lives only in the enum.
     */
    private PfBasicIdsTableModel _initPfBasicIdsTableModel() {
        Object[][] cellInfo = new Object[getNumPFs()][PfBasicIdsTableModel.NUM_COLS];

        // Only row 0 is filled, from the Pf0 getters. If getNumPFs() returned more than 1, the
        // extra rows would stay all null.
        int row = 0;
        // The PF# column shows a label built from the row index, for example row 0 gives "PF 0".
        cellInfo[row][PfBasicIdsTableModel.COLUMNS.PF.getIdx()] = "PF "+row;
        cellInfo[row][PfBasicIdsTableModel.COLUMNS.DEVICE_ID.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0DevId());
        cellInfo[row][PfBasicIdsTableModel.COLUMNS.REVISION_ID.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0RevId());
        cellInfo[row][PfBasicIdsTableModel.COLUMNS.SUBSYSTEM_VENDOR_ID.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0SubsysVenId());
        cellInfo[row][PfBasicIdsTableModel.COLUMNS.SUBSYSTEM_ID.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0SubsysId());

        return new PfBasicIdsTableModel(cellInfo);
    }
    
    /**
     * Builds the class code table data in the same way. Eight cells of row 0 are filled: the PF
     * label plus seven values read through the Pf0 getters.
     */
    private PfBasicClassCodeTableModel _initPfBasicClassCodeTableModel() {
        Object[][] cellInfo = new Object[getNumPFs()][PfBasicClassCodeTableModel.NUM_COLS];

        int row = 0;
        cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.PF.getIdx()] = "PF "+row;
        cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.USE_ASSISTANT.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0UseClassCodeLookupAssistant());
        cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.BASE_CLASS.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0BaseClassMenu());
        cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.BASE_CLASS_VALUE.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0BaseClassValue());
        cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.SUBCLASS.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0SubClassIntfMenu());
        cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.SUBCLASS_VALUE.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0SubClassValue());
        cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.INTERFACE.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0InterfaceValue());
        cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.CLASS_CODE.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0ClassCode());
        
        return new PfBasicClassCodeTableModel(cellInfo);
    }
    
    /**
     * Builds the BAR table. It has three rows: BAR 0 in row 0, BAR 1 in row 1 and the expansion
     * ROM in row 2. The row count 3 matches PfBarTableModel.NUM_ROWS.
     */
    private PfBarTableModel _initPfBarTableModel() {
        Object[][] cellInfo = new Object[3][PfBarTableModel.NUM_COLS];

        // Loops over BARs 0 and 1. For each one it builds getter names from the bar number, for
        // example bar 1 gives "getSeioPcie0Pf0Bar1Type", and resolves them through
        // getSEIOParamName before reading the value.
        for (int bar=0; bar<2; bar++) {
            int row = bar; 
            cellInfo[row][PfBarTableModel.COLUMNS.BAR.getIdx()] = getSEIOParam(getSEIOParamName("getSeioPcie0Pf0Bar"+bar+"En"));
            cellInfo[row][PfBarTableModel.COLUMNS.TYPE.getIdx()] = getSEIOParam(getSEIOParamName("getSeioPcie0Pf0Bar"+bar+"Type"));
            // Only even BARs get the 64-bit and prefetchable cells. With bar 0 both are read from
            // parameters, while with bar 1 (1 % 2 == 1) both cells are set to null.
            if (bar%2 == 0) {
                cellInfo[row][PfBarTableModel.COLUMNS.BIT64.getIdx()] = getSEIOParam(getSEIOParamName("getSeioPcie0Pf0Bar"+bar+"64bit"));
                cellInfo[row][PfBarTableModel.COLUMNS.PREFETCHABLE.getIdx()] = getSEIOParam(getSEIOParamName("getSeioPcie0Pf0Bar"+bar+"Prefetchable"));
            } else {
                cellInfo[row][PfBarTableModel.COLUMNS.BIT64.getIdx()] = null;
                cellInfo[row][PfBarTableModel.COLUMNS.PREFETCHABLE.getIdx()] = null;
            } 
            // Size, scale and value are read for every BAR regardless of parity, so every row has
            // all three filled.
            cellInfo[row][PfBarTableModel.COLUMNS.SIZE.getIdx()] = getSEIOParam(getSEIOParamName("getSeioPcie0Pf0Bar"+bar+"Size"));
            cellInfo[row][PfBarTableModel.COLUMNS.SCALE.getIdx()] = getSEIOParam(getSEIOParamName("getSeioPcie0Pf0Bar"+bar+"Scale"));
            cellInfo[row][PfBarTableModel.COLUMNS.VALUE.getIdx()] = getSEIOParam(getSEIOParamName("getSeioPcie0Pf0Bar"+bar+"Value"));
        }
        
        // The expansion ROM row uses direct getters instead of built names, and it puts literal
        // text in the Type column instead of a parameter value.
        int row = 2;
        cellInfo[row][PfBarTableModel.COLUMNS.BAR.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0ExpansionRomEn());
        cellInfo[row][PfBarTableModel.COLUMNS.TYPE.getIdx()] = "Expansion Rom";
        // The 64-bit and prefetchable cells are null for the ROM row, as they are for BAR 1.
        cellInfo[row][PfBarTableModel.COLUMNS.BIT64.getIdx()] = null;
        cellInfo[row][PfBarTableModel.COLUMNS.PREFETCHABLE.getIdx()] = null;
        cellInfo[row][PfBarTableModel.COLUMNS.SIZE.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0ExpansionRomSize());
        cellInfo[row][PfBarTableModel.COLUMNS.SCALE.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0ExpansionRomScale());
        cellInfo[row][PfBarTableModel.COLUMNS.VALUE.getIdx()] = getSEIOParam(m_seioParameters.getSeioPcie0Pf0ExpansionRomBarValue());

        return new PfBarTableModel(cellInfo);
    }

    /**
     * Table model for the per-PF ID table. It passes the cell array to PcieTableModel and declares
     * its five columns through addColumnInfo.
     */
    private static class PfBasicIdsTableModel extends SubcoreUtils.PcieTableModel {
        /**
         * Each constant's index is used directly as an array column index. The indexes must run 0
         * to n-1 in order, because NUM_COLS is the constant count; for example, an index of 5 here
         * would overflow a width of 5.
         */
        private enum COLUMNS {
            PF(0,                   "PF#"),
            DEVICE_ID(1,            "Device ID"),
            REVISION_ID(2,          "Revision ID"),
            SUBSYSTEM_VENDOR_ID(3,  "Subsystem Vendor ID"),
            SUBSYSTEM_ID(4,         "Subsystem ID");

            private final int m_idx;
            private final String m_name;
            COLUMNS(int idx, String name) { m_idx = idx;  m_name = name;  }
            public int getIdx() { return m_idx; }
            public String getName() { return m_name; }
        }
        /**
         * Array width used by _initPfBasicIdsTableModel, derived from the enum. Adding a constant
         * widens the table data automatically.
         */
        public static final int NUM_COLS = COLUMNS.values().length;

        public PfBasicIdsTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        
        /**
         * Registers one ColumnInfo per column, with its index, the String class and its header
         * name. Every column is declared as String, including the ID columns.
         */
        @Override
        protected void addColumnInfo() {
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.PF.getIdx(), String.class, COLUMNS.PF.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.DEVICE_ID.getIdx(), String.class, COLUMNS.DEVICE_ID.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.REVISION_ID.getIdx(), String.class, COLUMNS.REVISION_ID.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.SUBSYSTEM_VENDOR_ID.getIdx(), String.class, COLUMNS.SUBSYSTEM_VENDOR_ID.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.SUBSYSTEM_ID.getIdx(), String.class, COLUMNS.SUBSYSTEM_ID.getName()));
        }
    }
    
    /**
     * Table model for the class code table, with eight String columns built the same way as the
     * IDs model.
     */
    private static class PfBasicClassCodeTableModel extends SubcoreUtils.PcieTableModel {
        private enum COLUMNS {
            PF(0,               "PF#"),
            USE_ASSISTANT(1,    "Use Assistant"),
            BASE_CLASS(2,       "Base Class"),
            BASE_CLASS_VALUE(3, "Base Class Value"),
            SUBCLASS(4,         "Subclass"),
            SUBCLASS_VALUE(5,   "Subclass Value"),
            INTERFACE(6,        "Interface"),
            CLASS_CODE(7,       "Class Code");

            private final int m_idx;
            private final String m_name;
            COLUMNS(int idx, String name) { m_idx = idx;  m_name = name;  }
            public int getIdx() { return m_idx; }
            public String getName() { return m_name; }
        }
        /**
         * Width of the class code cell array, 8 for the eight constants above.
         */
        public static final int NUM_COLS = COLUMNS.values().length;

        public PfBasicClassCodeTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        
        /**
         * Registers all eight columns in index order, each typed as String with the header text
         * from the enum.
         */
        @Override
        protected void addColumnInfo() {
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.PF.getIdx(), String.class, COLUMNS.PF.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.USE_ASSISTANT.getIdx(), String.class, COLUMNS.USE_ASSISTANT.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.BASE_CLASS.getIdx(), String.class, COLUMNS.BASE_CLASS.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.BASE_CLASS_VALUE.getIdx(), String.class, COLUMNS.BASE_CLASS_VALUE.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.SUBCLASS.getIdx(), String.class, COLUMNS.SUBCLASS.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.SUBCLASS_VALUE.getIdx(), String.class, COLUMNS.SUBCLASS_VALUE.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.INTERFACE.getIdx(), String.class, COLUMNS.INTERFACE.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.CLASS_CODE.getIdx(), String.class, COLUMNS.CLASS_CODE.getName()));
        }
    }
    
    /**
     * Table model for the BAR table, with seven String columns.
     */
    private static class PfBarTableModel extends SubcoreUtils.PcieTableModel {
        /**
         * Equals the number of rows _initPfBarTableModel fills: two BARs plus the expansion ROM.
         */
        public static final int NUM_ROWS = 3;
        private enum COLUMNS {
            BAR(0,              "Bar"),
            TYPE(1,             "Type"),
            BIT64(2,            "64 bit"),
            PREFETCHABLE(3,     "Prefetchable"),
            SIZE(4,             "Size"),
            SCALE(5,            "Scale"),
            /**
             * The Value column header marks its contents as hexadecimal, but the cell itself is
             * declared as String like the rest.
             */
            VALUE(6,            "Value (Hex)");

            private final int m_idx;
            private final String m_name;
            COLUMNS(int idx, String name) { m_idx = idx;  m_name = name;  }
            public int getIdx() { return m_idx; }
            public String getName() { return m_name; }
        }
        /**
         * Width of the BAR cell array, 7 for the seven constants above.
         */
        public static final int NUM_COLS = COLUMNS.values().length;

        public PfBarTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        
        /**
         * Registers the seven BAR columns. The 64 bit and Prefetchable columns are typed as String
         * even though some rows hold null in them.
         */
        @Override
        protected void addColumnInfo() {
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.BAR.getIdx(), String.class, COLUMNS.BAR.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.TYPE.getIdx(), String.class, COLUMNS.TYPE.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.BIT64.getIdx(), String.class, COLUMNS.BIT64.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.PREFETCHABLE.getIdx(), String.class, COLUMNS.PREFETCHABLE.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.SIZE.getIdx(), String.class, COLUMNS.SIZE.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.SCALE.getIdx(), String.class, COLUMNS.SCALE.getName()));
           m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLUMNS.VALUE.getIdx(), String.class, COLUMNS.VALUE.getName()));
        }
    }
}
