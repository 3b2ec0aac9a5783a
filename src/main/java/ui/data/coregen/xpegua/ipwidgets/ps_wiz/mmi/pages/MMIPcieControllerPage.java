/*
 * Builds the tabbed configuration page for one PCIe controller, picked by its page name, out of
 * widgets and tables that are each obtained for a parameter name. buildContent first stores the
 * controller index from SubcoreUtils.getPCIE, then calls the seven tab builders in turn; each
 * composes GridPanels inside its own ScrollableGridPanel. The table builders fill Object[][] cell
 * arrays through getMMIParam and wrap them in small PcieTableModel subclasses whose COLUMNS enums
 * fix each column's position and header. Every parameter name is produced by getMMIParamName from
 * a function name that embeds the stored index, so that index must be set before any tab is built.
 * isEnabled decides visibility from a separate lane-assignment parameter.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.pages;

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
import ui.resource.PAResourceItoN;
import ui.utils.grid.ColumnInfo;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * Overrides three hooks of SubcoreXguiBasePage: buildContent supplies the tabbed content,
 * addToScrollpane opts out, and isEnabled gates the page. All other state, such as m_mmiParameters
 * and m_subcoreCustomizerModel, comes from the base class.
 */
public class MMIPcieControllerPage extends SubcoreXguiBasePage {
    /**
     * Fixed count of physical functions. It sets the row count of every per-PF table and the
     * number of per-PF BAR groups on the two BAR tabs, so changing it changes all of them
     * together.
     */
    public static final int NUM_PF = 8;

    /**
     * Only forwards the names and models to the base page. The controller index is not read here;
     * buildContent reads it from the page name later.
     */
    public MMIPcieControllerPage(
        String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel) {
        super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
    }

    /**
     * Each tab is already built on a ScrollableGridPanel from getScrollableGridPanelForTabbedPane,
     * and buildContent hands back the tabbed pane itself, so this override returns false.
     */
    @Override
    protected boolean addToScrollpane() {
        return false;            
    }
    
    /**
     * Maps a generated function name to a parameter name by passing it to
     * m_mmiParameters.invokeFunction. With m_pcie = 1, for example, "getPcie" + m_pcie +
     * "LinkSpeed" becomes "getPcie1LinkSpeed" before the call. Every widget and table cell on this
     * page gets its parameter this way.
     */
    private String getMMIParamName(String functionName) {
        return m_mmiParameters.invokeFunction(functionName);
    }

    /**
     * Index of the controller this page edits, as returned by SubcoreUtils.getPCIE. It stays at
     * the int default of 0 until buildContent runs. isEnabled handles only 0 and 1, so any other
     * value hides the page.
     */
    private int m_pcie;
    /**
     * Returns the constant NUM_PF. It is called both for array sizes and for loop bounds, so those
     * two always agree.
     */
    private int getNumPFs() {
        return NUM_PF;
    }

    /**
     * Assembles the seven tabs in a fixed order. The index of each tab follows this order, so
     * reordering these calls also reorders the tabs the user sees.
     */
    @Override
    protected JComponent buildContent() {
        // This must run before any tab builder. Every parameter name built below concatenates
        // m_pcie, so an unset index would make all lookups use controller 0.
        m_pcie = SubcoreUtils.getPCIE(getPageName());
        HTabbedPane tabbedPane = createTabbedPane();
        tabbedPane.addTab("Link", getLinkPanel());
        tabbedPane.addTab("Capabilities", getCapabilitiesPanel());
        tabbedPane.addTab("PF Basic", getPfBasicPanel());
        tabbedPane.addTab("PF BARs", getPfBarsPanel());
        tabbedPane.addTab("SRIOV Basic", getSriovBasicPanel());
        tabbedPane.addTab("SRIOV VF BARs", getSriovVfBarsPanel());
        tabbedPane.addTab("MSI/MSIX", getMsiMsixPanel());
        return tabbedPane;
    }

    /**
     * Shows the page only when the lane-assignment parameter gives this controller lanes. The
     * comparisons ignore case. A value such as "PCIe0_x2_PCIe1_x2" enables the page for both
     * controller 0 and controller 1, while "PCIe0_x4" enables only controller 0.
     */
    @Override
    public boolean isEnabled() {
        // Reads the current value through the base model, using the parameter name that
        // m_mmiParameters reports for this setting. No parameter name built from m_pcie is
        // involved here.
        String mdb5Gt = m_subcoreCustomizerModel.getParamValue(m_mmiParameters.getMdb5Gt());
        // Controller 0 accepts five assignments, including the shared x2 split and the x2 variants
        // paired with other protocols.
        if (m_pcie == 0) {
            return mdb5Gt.equalsIgnoreCase("PCIe0_x4")
                || mdb5Gt.equalsIgnoreCase("PCIe0_x2_PCIe1_x2")
                || mdb5Gt.equalsIgnoreCase("PCIe0_x2")
                || mdb5Gt.equalsIgnoreCase("PCIe0_x2_10GbE")
                || mdb5Gt.equalsIgnoreCase("PCIe0_x2_HSDP");
        } else if (m_pcie == 1) {
            // Controller 1 is enabled only by the two assignments that name PCIe1.
            return mdb5Gt.equalsIgnoreCase("PCIe0_x2_PCIe1_x2")
                || mdb5Gt.equalsIgnoreCase("PCIe1_x2");
        } else {
            // Any other index has no matching assignment, so the page stays hidden.
            return false;
        }
    }

    /**
     * Stacks two groups vertically in the main grid. Basic link settings go at row 0 and the
     * reference clock at row 1. Every control here is a combo box, and each one sits on its own
     * row.
     */
    private JPanel getLinkPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();
        
        // x stays 0 throughout, while y advances after each control so the controls stack one per
        // row inside the current group.
        int x = 0;
        int y = 0;
        
        GridPanel gp = getGridPanel("Basic");
        // The name mixes prefixes: "getMmiPcie" + m_pcie + "PortType" here and "getPcie" + m_pcie
        // + ... on most other rows. Each exact string must match a function known to
        // m_mmiParameters.
        _addGridComponent(gp, x, y++, "Port Type", getMMIComponent(getMMIParamName("getMmiPcie"+m_pcie+"PortType"), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIPcieControllerPage_PORT_TYPE), true);
        _addGridComponent(gp, x, y++, "Maximum Link Speed", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"LinkSpeed"), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIPcieControllerPage_MAXIMUM_LINK_SPEED), true);
        _addGridComponent(gp, x, y++, "Lane Width", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"LinkWidth"), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIPcieControllerPage_LANE_WIDTH), true);
        _addGridComponent(gp, x, y++, "Mode", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"Mode"), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIPcieControllerPage_MODE_GETPCIE), true);
        _addGridComponent(gp, x, y++, "PCIePERST", getMMIComponent(getMMIParamName("getMmiPcie"+m_pcie+"Perst"), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIPcieControllerPage_PCIE_PERST_GETMMIPCIE), true);
        // The group goes into column 0, row 0 of the main grid. The next group takes row 1.
        mainGP.addComponent(0, 0, gp , true);
        
        // The counters are reset because each new GridPanel has its own coordinates starting at
        // 0,0.
        x = 0;
        y = 0;
        gp = getGridPanel("Reference Clock Frequency");
        _addGridComponent(gp, x, y++, "Reference Clock Frequency(MHz)", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"RefClk"), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIPcieControllerPage_REFERENCE_CLOCK_FREQUENCY), true);
        mainGP.addComponent(0, 1, gp , true);
        return sgp;
    }

    /**
     * Builds three groups placed at main-grid rows 0 to 2: power management, advanced feature
     * switches, and error reporting. Checkboxes share rows at explicit column positions. In this
     * panel the trailing flag is false for items that share a row and true for the last item that
     * closes one.
     */
    private JPanel getCapabilitiesPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();
        
        int x = 0;
        int y = 0;
        
        GridPanel gp = getGridPanel("Power Management");
        // The ASPM combo box takes row 0 by itself, and y++ moves the PME row to row 1.
        _addGridComponent(gp, x, y++, "ASPM Support", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"LinkCapAspm"), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIPcieControllerPage_ASPM_SUPPORT), true);
        // A plain label in column 0 heads the PME row, and the four state checkboxes follow on the
        // same row without advancing y.
        gp.createLabel(0, y, "PME Support", false);
        _addGridComponent(gp, 1, y, "D0", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"PmCapPmeD0"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_D0_GETPCIE_PMCAPPMED0), false);
        _addGridComponent(gp, 2, y, "D1", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"PmCapPmeD1"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_D1_GETPCIE_PMCAPPMED1), false);
        // D0 and D1 sit at columns 1 and 2, D2 at column 5, and D3 Hot at column 7. The gaps leave
        // columns unused in this group's grid.
        _addGridComponent(gp, 5, y, "D2", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"PmCapPmeD2"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_D2_GETPCIE_PMCAPPMED2), false);
        _addGridComponent(gp, 7, y, "D3 Hot", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"PmCapPmeD3Hot"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_D3_HOT), false);
        mainGP.addComponent(0, 0, gp , true);

        x = 0;
        y = 0;
        gp = getGridPanel("Advanced Features");
        _addGridComponent(gp, x, y++, "ECAM Region", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"EcamRegionSelection"), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIPcieControllerPage_ECAM_REGION), true);
        _addGridComponent(gp, 0, y, "LTR Capability", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"LtrCapEn"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_LTR_CAPABILITY), false);
        _addGridComponent(gp, 2, y, "PASID Capability", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"PasidCapEn"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_PASID_CAPABILITY), false);
        _addGridComponent(gp, 4, y, "ACS Capability", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"AcsCapEn"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_ACS_CAPABILITY), false);
        _addGridComponent(gp, 6, y++, "Function Level Reset", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"DevCapFlrEn"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_FUNCTION_LEVEL_RESET), true);
        // The second checkbox row holds three items at columns 0, 2 and 4, and DSN closes it with
        // y++.
        _addGridComponent(gp, 0, y, "FRS Capability", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"FrsCapEn"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_FRS_CAPABILITY), false);
        _addGridComponent(gp, 2, y, "DRS Capability", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"DrsCapEn"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_DRS_CAPABILITY), false);
        _addGridComponent(gp, 4, y++, "DSN Capability", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"DsnCapEn"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_DSN_CAPABILITY), true);
        mainGP.addComponent(0, 1, gp , true);
                
        x = 0;
        y = 0;
        gp = getGridPanel("Events");
        // A single checkbox group placed at main-grid row 2, below the advanced features.
        _addGridComponent(gp, x, y++, "AER Capability", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"AerCapEn"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_AER_CAPABILITY), true);
        mainGP.addComponent(0, 2, gp , true);
        return sgp;
    }

    /**
     * Builds three stacked groups. The first holds the PF count and SR-IOV switch, the second
     * holds the vendor ID field and a per-PF ID table, and the third holds a per-PF class code
     * table. Both tables have NUM_PF rows.
     */
    private JPanel getPfBasicPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();
        
        int x = 0;
        int y = 0;
        
        GridPanel gp = getGridPanel("Capabilities");
        // The PF count combo box and the SR-IOV checkbox share row 0, at columns 0 and 2.
        _addGridComponent(gp, 0, y, "Physical Functions (PFs)", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"Pf"), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIPcieControllerPage_PHYSICAL_FUNCTIONS), false);
        // This row uses addGridComponent rather than _addGridComponent, so it goes through a
        // different base-class method from the rest of the page.
        addGridComponent(gp, 2, y++, "SR-IOV Capability", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"SriovCapEn"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_SR_IOV_CAPABILITY), true);
        mainGP.addComponent(0, 0, gp , true);

        x = 0;
        y = 0;
        gp = getGridPanel("PF IDs");
        // The vendor ID text field takes row 0, so the ID table placed after it lands on row 1 of
        // the same group.
        _addGridComponent(gp, x, y++, "Device Vendor ID", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"DevVenId"), SubcoreGuiParameter.ParamType.TEXTFIELD, PAResourceItoN.MMIPcieControllerPage_DEVICE_VENDOR_ID), false);
        {
            final String tip = "PF IDs";
            // The table wraps a freshly built model; its cells are the objects returned by
            // getMMIParam for each PF's ID parameters.
            JPanel table = SubcoreUtils.createSubcoreTablePanel( new SubcoreTable(_initPfBasicIdsTableModel(),
                                                                                  PAResourceItoN.MMIPcieControllerPage_PF_IDS));
            gp.addComponent(0, y++, table, true);
        }
        mainGP.addComponent(0, 1, gp , true);
        
        x = 0;
        y = 0;
        // This group holds only the class code table, at row 0. The group itself goes at main-grid
        // row 2.
        gp = getGridPanel("Class Code");
        {
            JPanel table = SubcoreUtils.createSubcoreTablePanel( new SubcoreTable( _initPfBasicClassCodeTableModel(),
                                                                                   PAResourceItoN.MMIPcieControllerPage_GETPCIE_PF_CLASSCODE));
            gp.addComponent(0, y++, table, true);
        }
        mainGP.addComponent(0, 2, gp , true);
        return sgp;
    }

    /**
     * Lays out one Type 1 settings group, then a BAR group holding an explanatory label and one
     * titled sub-panel per PF. Each sub-panel contains that PF's BAR table, built by
     * _initPfBarTableModel.
     */
    private JPanel getPfBarsPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();
        
        // Counts rows of the main grid. The Type 1 group takes row 0 and the BAR group takes row
        // 1.
        int gpy = 0;
        
        int x = 0;
        int y = 0;
        
        GridPanel gp = getGridPanel("Type 1 Config Settings");
        // Two combo boxes share row 0 of the Type 1 group, at columns 0 and 2.
        _addGridComponent(gp, 0, y, "MemBase and MemLimit", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"Type1MembaseMemlimit"), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIPcieControllerPage_MEMBASE_AND_MEMLIMIT), false);
        _addGridComponent(gp, 2, y++, "Prefetchable MemBase and MemLimit", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"Type1PrefetchableMembaseMemlimit"), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIPcieControllerPage_PREFETCHABLE_MEMBASE_AND_MEMLIMIT), true);
        mainGP.addComponent(0, gpy++, gp , true);

        x = 0;
        y = 0;
        gp = getGridPanel("BAR Configuration");
        String text = "Base Address Registers (BARs) serve two purposes. Initially, they serve as a mechanism for the device to request blocks\nof address space in the system memory map. After the BIOS or OS determines what addresses to assign to the device, the \nBase Address Registers are programmed with addresses and the device uses this information to perform address decoding.\n";
        gp.addComponent(0, y++, new HMultilineLabel(text), true);
        // Runs once per PF index, 0 to 7. With the label at row 0, PF0's table lands at row 1, the
        // checkbox at row 2, PF1 at row 3, and so on until PF7 at row 9.
        for (int pf = 0; pf < getNumPFs(); pf++) {
            // Inserted only before PF1, so the "Copy PF0" checkbox sits between PF0's table and
            // the remaining PF tables.
            if (pf == 1) {
                _addGridComponent(gp, x, y++, "Copy PF0", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"CopyPf0En"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_COPY_PF0), true);
            }
            
            // Each PF gets its own GridPanel named "PF " + pf, and the table occupies that
            // sub-panel's cell 0,0.
            GridPanel pfgp = getGridPanel("PF " + pf);
            final String tip = "PF " + pf;
            JPanel table = SubcoreUtils.createSubcoreTablePanel( new SubcoreTable( _initPfBarTableModel(pf),
                                                                                   PAResourceItoN.MMIPcieControllerPage_PF));
            pfgp.addComponent(0, 0, table, true);
            gp.addComponent(0, y++, pfgp, true);
        }
        mainGP.addComponent(0, gpy++, gp , true);
        return sgp;
    }

    /**
     * Builds a single group containing a per-function SR-IOV table with NUM_PF rows, followed by
     * the Total VFs text field.
     */
    private JPanel getSriovBasicPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();
        
        int x = 0;
        int y = 0;
        
        GridPanel gp = getGridPanel("General SRIOV Config");
        final String tip = "General SRIOV Config";
        
        // The group is placed in the main grid before it is filled. The later calls add to this
        // same GridPanel object, so the order still yields a populated group.
        mainGP.addComponent(0, 0, gp, true);
        
        {
            // The table takes row 0 of the group, so the Total VFs field goes on row 1.
            JPanel table = SubcoreUtils.createSubcoreTablePanel( new SubcoreTable( _initSriovBasicGeneralConfigTableModel(),
                                                                                   PAResourceItoN.MMIPcieControllerPage_GENERAL_SRIOV_CONFIG));
            gp.addComponent(0, y++, table, true);
        }
        // The parameter name is built from "AllVfs" with no PF index, so this is one value per
        // controller rather than per row.
        _addGridComponent(gp, 0, y++, "Total VFs", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"AllVfs"), SubcoreGuiParameter.ParamType.TEXTFIELD, PAResourceItoN.MMIPcieControllerPage_TOTAL_VFS), false);
        return sgp;
    }

    /**
     * Mirrors getPfBarsPanel for SR-IOV. It has one sub-panel per index labelled "VFG n", each
     * holding a six-row BAR table from _initSriovVfBarConfigurationTableModel. There is no Type 1
     * group, so the BAR group is the only entry in the main grid.
     */
    private JPanel getSriovVfBarsPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();
        
        int gpy = 0;
        
        int x = 0;
        int y = 0;
        
        GridPanel gp = getGridPanel("BAR Configuration");
        String text = "Base Address Registers (BARs) serve two purposes. Initially, they serve as a mechanism for the device to request blocks\nof address space in the system memory map. After the BIOS or OS determines what addresses to assign to the device, the\nBase Address Registers are programmed with addresses and the device uses this information to perform address decoding.\n";
        gp.addComponent(0, y++, new HMultilineLabel(text), true);
        // The loop index is passed as the PF number. VFG n therefore shows the SR-IOV BAR
        // parameters named with "Pf" + n.
        for (int pf = 0; pf < getNumPFs(); pf++) {
            if (pf == 1) {
                // Uses the parameter built from "CopySriovPf0En" but the same resource key as the
                // PF tab's copy checkbox. As on that tab, it appears only between index 0 and
                // index 1.
                _addGridComponent(gp, x, y++, "Copy VFG0", getMMIComponent(getMMIParamName("getPcie"+m_pcie+"CopySriovPf0En"), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIPcieControllerPage_COPY_PF0), true);
            }
            GridPanel vfgp = getGridPanel("VFG " + pf);
            final String tip = "VFG " + pf;
            JPanel table = SubcoreUtils.createSubcoreTablePanel( new SubcoreTable( _initSriovVfBarConfigurationTableModel(pf),
                                                                                   PAResourceItoN.MMIPcieControllerPage_VF));
            vfgp.addComponent(0, 0, table, true);
            gp.addComponent(0, y++, vfgp, true);
        }
        
        mainGP.addComponent(0, gpy++, gp , true);
        return sgp;
    }

    /**
     * Stacks three table groups at main-grid rows 0, 1 and 2: per-PF MSI and legacy interrupt
     * options, per-PF MSI-X, and per-VFG MSI-X. Each table has NUM_PF rows.
     */
    private JPanel getMsiMsixPanel() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();
        
        String tip = "MSI / Legacy options";
        GridPanel gp = getGridPanel("MSI / Legacy options");
        JPanel table = SubcoreUtils.createSubcoreTablePanel( new SubcoreTable( _initMsiLegacyOptionsTableModel(),
                PAResourceItoN.MMIPcieControllerPage_MSI_LEGACY_OPTIONS));
        gp.addComponent(0, 0, table, true);
        mainGP.addComponent(0, 0, gp , true);
        
        tip = "PF MSI-X Config";
        gp = getGridPanel("PF MSI-X Config");
        table = SubcoreUtils.createSubcoreTablePanel( new SubcoreTable( _initPfMsiXConfigTableModel(),
                PAResourceItoN.MMIPcieControllerPage_PF_MSI_X_CONFIG));
        gp.addComponent(0, 0, table, true);
        mainGP.addComponent(0, 1, gp , true);
        
        tip = "VF MSI-X Config";
        // The group is titled "VFG MSI-X Config"; its rows come from parameters named with "Vf" +
        // row rather than "Pf" + row.
        gp = getGridPanel("VFG MSI-X Config");
        table = SubcoreUtils.createSubcoreTablePanel( new SubcoreTable( _initVfMsiXConfigTableModel(),
                PAResourceItoN.MMIPcieControllerPage_VF_MSI_X_CONFIG));
        gp.addComponent(0, 0, table, true);
        mainGP.addComponent(0, 2, gp , true);
        return sgp;
    }

    /**
     * Column layout for the per-PF BAR table. The constructor passes prebuilt cells to
     * PcieTableModel, and addColumnInfo registers the eight headers.
     */
    private static class PfBarTableModel extends SubcoreUtils.PcieTableModel {
        /**
         * Six BAR rows plus one expansion ROM row at index 6. _initPfBarTableModel writes row 6
         * directly.
         */
        public static final int NUM_ROWS = 7;
        /**
         * Each constant carries an explicit index that doubles as the cell array's column
         * position. Indices must run 0 to NUM_COLS-1 with no gaps, because the arrays are sized
         * from values().length.
         */
        private enum COLUMNS {
            BAR(0, "Bar"),
            TYPE(1, "Type"),
            BIT64(2, "64 bit"),
            PREFETCHABLE(3, "Prefetchable"),
            SIZE(4, "Size"),
            SCALE(5, "Scale"),
            VALUE(6, "Value (Hex)"),
            PCIE_TO_AXI(7, "PCIe to AXI Translation"),;
            
            private final int m_idx;
            private final String m_name;
            private COLUMNS( int idx, String name ) { m_idx = idx; m_name = name; }
            public int getIdx() { return m_idx; }
            public String getName() { return m_name; }
        };
        /**
         * Eight columns, derived from the enum, so adding a constant widens every cell array built
         * with this value.
         */
        public static final int NUM_COLS = COLUMNS.values().length;
        public PfBarTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        @Override
        protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.BAR.getIdx(),             String.class, COLUMNS.BAR.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.TYPE.getIdx(),            String.class, COLUMNS.TYPE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.BIT64.getIdx(),           String.class, COLUMNS.BIT64.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PREFETCHABLE.getIdx(),    String.class, COLUMNS.PREFETCHABLE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.SIZE.getIdx(),            String.class, COLUMNS.SIZE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.SCALE.getIdx(),           String.class, COLUMNS.SCALE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.VALUE.getIdx(),           String.class, COLUMNS.VALUE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PCIE_TO_AXI.getIdx(),     String.class, COLUMNS.PCIE_TO_AXI.getName() ) );
        }
    }

    /**
     * Fills a 7-by-8 grid for one PF. Rows 0 to 5 hold the six BARs and row 6 holds the expansion
     * ROM. Each cell is the object that getMMIParam returns for a generated name. For example,
     * m_pcie = 0, pf = 2 and bar = 4 reads the size from "getPcie0Pf2Bar4Size".
     */
    private PfBarTableModel _initPfBarTableModel(int pf) {
        Object[][] cellInfo = new Object[PfBarTableModel.NUM_ROWS][PfBarTableModel.NUM_COLS];
        // The bound 6 covers only the BAR rows. Row 6, the last of NUM_ROWS, is left for the
        // expansion ROM handled after the loop.
        for (int bar = 0; bar < 6; bar++) {
            int row = bar;
            {
                cellInfo[row][PfBarTableModel.COLUMNS.BAR.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"Bar"+bar+"En"));
            }
            // Only PFs 0 to 3 take their type from a parameter. PFs 4 to 7 show the fixed text
            // "Memory" in this column.
            if( pf < 4 ) {
                cellInfo[row][PfBarTableModel.COLUMNS.TYPE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"Bar"+bar+"Type"));
            } else {
                cellInfo[row][PfBarTableModel.COLUMNS.TYPE.getIdx()] = "Memory";
            }
            // Even BARs 0, 2 and 4 get the 64-bit and prefetchable parameters. Odd BARs 1, 3 and 5
            // get null in those two columns.
            if (bar % 2 == 0) {
                cellInfo[row][PfBarTableModel.COLUMNS.BIT64.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"Bar"+bar+"64bit"));
                cellInfo[row][PfBarTableModel.COLUMNS.PREFETCHABLE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"Bar"+bar+"Prefetchable"));
            } else {
                cellInfo[row][PfBarTableModel.COLUMNS.BIT64.getIdx()] = null;
                cellInfo[row][PfBarTableModel.COLUMNS.PREFETCHABLE.getIdx()] = null;
            }
            // Size, scale, value and translation are read for every BAR, odd or even.
            cellInfo[row][PfBarTableModel.COLUMNS.SIZE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"Bar"+bar+"Size"));
            cellInfo[row][PfBarTableModel.COLUMNS.SCALE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"Bar"+bar+"Scale"));
            cellInfo[row][PfBarTableModel.COLUMNS.VALUE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"Bar"+bar+"Value"));
            cellInfo[row][PfBarTableModel.COLUMNS.PCIE_TO_AXI.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"Bar"+bar+"PcieToAxiTranslation"));
        }
        // The expansion ROM row gets a fixed type label, null in the 64-bit and prefetchable
        // columns, and its own ROM parameters. Its PCIe-to-AXI cell is never assigned, so it keeps
        // the array default null.
        cellInfo[6][PfBarTableModel.COLUMNS.BAR.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"ExpansionRomEn"));
        cellInfo[6][PfBarTableModel.COLUMNS.TYPE.getIdx()] = "Expansion Rom";
        cellInfo[6][PfBarTableModel.COLUMNS.BIT64.getIdx()] = null;
        cellInfo[6][PfBarTableModel.COLUMNS.PREFETCHABLE.getIdx()] = null;
        cellInfo[6][PfBarTableModel.COLUMNS.SIZE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"ExpansionRomSize"));
        cellInfo[6][PfBarTableModel.COLUMNS.SCALE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"ExpansionRomScale"));
        cellInfo[6][PfBarTableModel.COLUMNS.VALUE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"ExpansionRomBarValue"));
        return new PfBarTableModel(cellInfo);
    }
    
    /**
     * Column layout for the per-PF ID table. It has a PF label column followed by four ID columns,
     * all registered as String.class in enum order.
     */
    private static class PfBasicIdsTableModel extends SubcoreUtils.PcieTableModel {
        private enum COLUMNS {
            PF(0, "PF#"),
            DEVICE_ID(1, "Device ID"),
            REVISION_ID(2, "Revision ID"),
            SUBSYSTEM_VENDOR_ID(3, "Subsystem Vendor ID"),
            SUBSYSTEM_ID(4, "Subsystem ID"),;
            
            private final int m_idx;
            private final String m_name;
            private COLUMNS( int idx, String name ) { m_idx = idx; m_name = name; }
            public int getIdx() { return m_idx; }
            public String getName() { return m_name; }
        };
        /**
         * Five columns, taken from the enum's length. It is used as the width of the cell array in
         * _initPfBasicIdsTableModel.
         */
        public static final int NUM_COLS = MMIPcieControllerPage.PfBasicIdsTableModel.COLUMNS.values().length;
        public PfBasicIdsTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        @Override
        protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PF.getIdx(),                   String.class, COLUMNS.PF.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.DEVICE_ID.getIdx(),            String.class, COLUMNS.DEVICE_ID.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.REVISION_ID.getIdx(),          String.class, COLUMNS.REVISION_ID.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.SUBSYSTEM_VENDOR_ID.getIdx(),  String.class, COLUMNS.SUBSYSTEM_VENDOR_ID.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.SUBSYSTEM_ID.getIdx(),         String.class, COLUMNS.SUBSYSTEM_ID.getName() ) );
        }
    }

    /**
     * Builds one row per PF, NUM_PF rows in all. Column 0 holds a plain label and the rest hold
     * per-PF parameters. Row 3, for example, reads its device ID from "getPcie" + m_pcie +
     * "Pf3DevId".
     */
    private PfBasicIdsTableModel _initPfBasicIdsTableModel() {
        Object[][] cellInfo = new Object[getNumPFs()][PfBasicIdsTableModel.NUM_COLS];
        for (int row = 0; row < getNumPFs(); row++) {
            {
                // The label is a plain String such as "PF 0", not a parameter, so it is not taken
                // from the model.
                cellInfo[row][PfBasicIdsTableModel.COLUMNS.PF.getIdx()] = "PF " + row;
            }
            cellInfo[row][PfBasicIdsTableModel.COLUMNS.DEVICE_ID.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"DevId"));
            cellInfo[row][PfBasicIdsTableModel.COLUMNS.REVISION_ID.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"RevId"));
            cellInfo[row][PfBasicIdsTableModel.COLUMNS.SUBSYSTEM_VENDOR_ID.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"SubsysVenId"));
            cellInfo[row][PfBasicIdsTableModel.COLUMNS.SUBSYSTEM_ID.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"SubsysId"));
        }
        return new PfBasicIdsTableModel(cellInfo);
    }
    
    /**
     * Column layout for the per-PF class code table. It has a label column and seven parameter
     * columns, all registered as String.class.
     */
    private static class PfBasicClassCodeTableModel extends SubcoreUtils.PcieTableModel {
        private enum COLUMNS {
            PF(0, "PF#"),
            USE_ASSISTANT(1, "Use Assistant"),
            BASE_CLASS(2, "Base Class"),
            BASE_CLASS_VALUE(3, "Base Class Value"),
            SUBCLASS(4, "Subclass"),
            SUBCLASS_VALUE(5, "Subclass Value"),
            INTERFACE(6, "Interface"),
            CLASS_CODE(7, "Class Code"),;
            
            private final int m_idx;
            private final String m_name;
            private COLUMNS( int idx, String name ) { m_idx = idx; m_name = name; }
            public int getIdx() { return m_idx; }
            public String getName() { return m_name; }
        };
        public static final int NUM_COLS = MMIPcieControllerPage.PfBasicClassCodeTableModel.COLUMNS.values().length;
        public PfBasicClassCodeTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        @Override
        protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PF.getIdx(),                  String.class, COLUMNS.PF.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.USE_ASSISTANT.getIdx(),       String.class, COLUMNS.USE_ASSISTANT.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.BASE_CLASS.getIdx(),          String.class, COLUMNS.BASE_CLASS.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.BASE_CLASS_VALUE.getIdx(),    String.class, COLUMNS.BASE_CLASS_VALUE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.SUBCLASS.getIdx(),            String.class, COLUMNS.SUBCLASS.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.SUBCLASS_VALUE.getIdx(),      String.class, COLUMNS.SUBCLASS_VALUE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.INTERFACE.getIdx(),           String.class, COLUMNS.INTERFACE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.CLASS_CODE.getIdx(),          String.class, COLUMNS.CLASS_CODE.getName() ) );
        }
    }

    /**
     * Builds one row per PF and reads seven class code parameters for each row. Row 5 with m_pcie
     * = 1, for example, uses names starting "getPcie1Pf5".
     */
    private PfBasicClassCodeTableModel _initPfBasicClassCodeTableModel() {
        Object[][] cellInfo = new Object[getNumPFs()][PfBasicClassCodeTableModel.NUM_COLS];
        for (int row = 0; row < getNumPFs(); row++) {
            {
                cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.PF.getIdx()] = "PF " + row;
            }
            // Menu cells and value cells are separate parameters, for example "BaseClassMenu" and
            // "BaseClassValue". Both end up in the same row.
            cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.USE_ASSISTANT.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"UseClassCodeLookupAssistant"));
            cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.BASE_CLASS.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"BaseClassMenu"));
            cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.BASE_CLASS_VALUE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"BaseClassValue"));
            cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.SUBCLASS.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"SubClassIntfMenu"));
            cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.SUBCLASS_VALUE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"SubClassValue"));
            cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.INTERFACE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"InterfaceValue"));
            cellInfo[row][PfBasicClassCodeTableModel.COLUMNS.CLASS_CODE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"ClassCode"));
        }
        return new PfBasicClassCodeTableModel(cellInfo);
    }

    /**
     * Column layout for the SR-IOV general table. It has a "VFG#" label column and three
     * per-function columns.
     */
    private static class SriovBasicGeneralConfigTableModel extends SubcoreUtils.PcieTableModel {
        private enum COLUMNS {
            VF(0, "VFG#"),
            NUM_VFS(1, "Number of VFs"),
            FIRST_VF_OFFSET(2, "First VF Offset"),
            DEVICE_ID(3, "Device ID"),;
            
            private final int m_idx;
            private final String m_name;
            private COLUMNS( int idx, String name ) { m_idx = idx; m_name = name; }
            public int getIdx() { return m_idx; }
            public String getName() { return m_name; }
        };
        public static final int NUM_COLS = MMIPcieControllerPage.SriovBasicGeneralConfigTableModel.COLUMNS.values().length;
        public SriovBasicGeneralConfigTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        @Override
        protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.VF.getIdx(),                   String.class, COLUMNS.VF.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.NUM_VFS.getIdx(),              String.class, COLUMNS.NUM_VFS.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.FIRST_VF_OFFSET.getIdx(),      String.class, COLUMNS.FIRST_VF_OFFSET.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.DEVICE_ID.getIdx(),            String.class, COLUMNS.DEVICE_ID.getName() ) );
        }
    }

    /**
     * Builds one row per PF index. The rows are labelled "VFG n", but the cells read parameters
     * named with "Pf" + row, such as "getPcie0Pf2SriovFirstVfOffset" for row 2 on controller 0.
     */
    private SriovBasicGeneralConfigTableModel _initSriovBasicGeneralConfigTableModel() {
        Object[][] cellInfo = new Object[getNumPFs()][SriovBasicGeneralConfigTableModel.NUM_COLS];
        for (int row = 0; row < getNumPFs(); row++) {
            {
                cellInfo[row][SriovBasicGeneralConfigTableModel.COLUMNS.VF.getIdx()] = "VFG " + row;
            }
            // The "Number of VFs" column reads the parameter built from "SriovCapInitialVf".
            cellInfo[row][SriovBasicGeneralConfigTableModel.COLUMNS.NUM_VFS.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"SriovCapInitialVf"));
            cellInfo[row][SriovBasicGeneralConfigTableModel.COLUMNS.FIRST_VF_OFFSET.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"SriovFirstVfOffset"));
            cellInfo[row][SriovBasicGeneralConfigTableModel.COLUMNS.DEVICE_ID.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"SriovVfDeviceId"));
        }
        return new SriovBasicGeneralConfigTableModel(cellInfo);
    }
    
    /**
     * Same eight columns as PfBarTableModel but only six rows. The SR-IOV table has no expansion
     * ROM row.
     */
    private static class SriovVfBarConfigurationTableModel extends SubcoreUtils.PcieTableModel {
        /**
         * Equal to the loop bound in _initSriovVfBarConfigurationTableModel, so every row is
         * filled by the loop.
         */
        public static final int NUM_ROWS = 6;
        private enum COLUMNS {
            BAR(0, "Bar"),
            TYPE(1, "Type"),
            BIT64(2, "64 bit"),
            PREFETCHABLE(3, "Prefetchable"),
            SIZE(4, "Size"),
            SCALE(5, "Scale"),
            VALUE(6, "Value (Hex)"),
            PCIE_TO_AXI(7, "PCIe to AXI Translation"),;
            
            private final int m_idx;
            private final String m_name;
            private COLUMNS( int idx, String name ) { m_idx = idx; m_name = name; }
            public int getIdx() { return m_idx; }
            public String getName() { return m_name; }
            
        };
        public static final int NUM_COLS = MMIPcieControllerPage.SriovVfBarConfigurationTableModel.COLUMNS.values().length;
        public SriovVfBarConfigurationTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        @Override
        protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.BAR.getIdx(),                 String.class, COLUMNS.BAR.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.TYPE.getIdx(),                String.class, COLUMNS.TYPE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.BIT64.getIdx(),               String.class, COLUMNS.BIT64.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PREFETCHABLE.getIdx(),        String.class, COLUMNS.PREFETCHABLE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.SIZE.getIdx(),                String.class, COLUMNS.SIZE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.SCALE.getIdx(),               String.class, COLUMNS.SCALE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.VALUE.getIdx(),               String.class, COLUMNS.VALUE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PCIE_TO_AXI.getIdx(),         String.class, COLUMNS.PCIE_TO_AXI.getName() ) );
        }
    }

    /**
     * Fills a 6-by-8 grid of SR-IOV BAR cells for one PF index, using names of the form "getPcie"
     * + m_pcie + "Pf" + pf + "SriovBar" + bar + suffix. For example, pf = 1 and bar = 3 on
     * controller 0 reads "getPcie0Pf1SriovBar3Size".
     */
    private SriovVfBarConfigurationTableModel _initSriovVfBarConfigurationTableModel(int pf) {
        Object[][] cellInfo = new Object[SriovVfBarConfigurationTableModel.NUM_ROWS][SriovVfBarConfigurationTableModel.NUM_COLS];
        for (int bar = 0; bar < 6; bar++) {
            int row = bar;
            {
                cellInfo[row][SriovVfBarConfigurationTableModel.COLUMNS.BAR.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"SriovBar"+bar+"En"));
            }
            // As in the PF BAR table, only indices 0 to 3 read a type parameter. Indices 4 to 7
            // show the fixed text "Memory".
            if( pf < 4 ) {
                cellInfo[row][SriovVfBarConfigurationTableModel.COLUMNS.TYPE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"SriovBar"+bar+"Type"));
            } else {
                cellInfo[row][SriovVfBarConfigurationTableModel.COLUMNS.TYPE.getIdx()] = "Memory";
            }
            // Only even BARs carry the 64-bit and prefetchable parameters; odd BARs hold null in
            // both columns.
            if (bar % 2 == 0) {
                cellInfo[row][SriovVfBarConfigurationTableModel.COLUMNS.BIT64.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"SriovBar"+bar+"64bit"));
                cellInfo[row][SriovVfBarConfigurationTableModel.COLUMNS.PREFETCHABLE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"SriovBar"+bar+"Prefetchable"));
            } else {
                cellInfo[row][SriovVfBarConfigurationTableModel.COLUMNS.BIT64.getIdx()] = null;
                cellInfo[row][SriovVfBarConfigurationTableModel.COLUMNS.PREFETCHABLE.getIdx()] = null;
            }
            cellInfo[row][SriovVfBarConfigurationTableModel.COLUMNS.SIZE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"SriovBar"+bar+"Size"));
            cellInfo[row][SriovVfBarConfigurationTableModel.COLUMNS.SCALE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"SriovBar"+bar+"Scale"));
            cellInfo[row][SriovVfBarConfigurationTableModel.COLUMNS.VALUE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"SriovBar"+bar+"Value"));
            cellInfo[row][SriovVfBarConfigurationTableModel.COLUMNS.PCIE_TO_AXI.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+pf+"SriovBar"+bar+"PcieToAxiTranslation"));
        }
        return new SriovVfBarConfigurationTableModel(cellInfo);
    }
    
    /**
     * Column layout for the MSI and legacy interrupt table. It has a PF label, then the interrupt
     * pin, the MSI enable and the multiple-message count.
     */
    private static class MsiLegacyOptionsTableModel extends SubcoreUtils.PcieTableModel {
        private enum COLUMNS {
            PF(0, "PF#"),
            INTERRUPT_PIN(1, "Interrupt PIN"),
            MSI_CAPABILITY(2, "MSI Capability"),
            MULTIPLE_MESSAGE_CAPABLE(3, "Multiple Message Capable"),;
            
            private final int m_idx;
            private final String m_name;
            private COLUMNS( int idx, String name ) { m_idx = idx; m_name = name; }
            public int getIdx() { return m_idx; }
            public String getName() { return m_name; }
        };
        public static final int NUM_COLS = MMIPcieControllerPage.MsiLegacyOptionsTableModel.COLUMNS.values().length;
        public MsiLegacyOptionsTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        @Override
        protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PF.getIdx(),                    String.class, COLUMNS.PF.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.INTERRUPT_PIN.getIdx(),         String.class, COLUMNS.INTERRUPT_PIN.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.MSI_CAPABILITY.getIdx(),        String.class, COLUMNS.MSI_CAPABILITY.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.MULTIPLE_MESSAGE_CAPABLE.getIdx(), String.class, COLUMNS.MULTIPLE_MESSAGE_CAPABLE.getName() ) );
        }
    }

    /**
     * Builds one row per PF. Each row reads three parameters named with "Pf" + row:
     * "InterruptPin", "MsiEn" and "MsiCapMultimsgcap".
     */
    private MsiLegacyOptionsTableModel _initMsiLegacyOptionsTableModel() {
        Object[][] cellInfo = new Object[getNumPFs()][MsiLegacyOptionsTableModel.NUM_COLS];
        for (int row = 0; row < getNumPFs(); row++) {
            {
                cellInfo[row][MsiLegacyOptionsTableModel.COLUMNS.PF.getIdx()] = "PF " + row;
            }
            cellInfo[row][MsiLegacyOptionsTableModel.COLUMNS.INTERRUPT_PIN.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"InterruptPin"));
            cellInfo[row][MsiLegacyOptionsTableModel.COLUMNS.MSI_CAPABILITY.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"MsiEn"));
            cellInfo[row][MsiLegacyOptionsTableModel.COLUMNS.MULTIPLE_MESSAGE_CAPABLE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"MsiCapMultimsgcap"));
        }
        return new MsiLegacyOptionsTableModel(cellInfo);
    }
    
    /**
     * Column layout for the per-PF MSI-X table. It has a label, an enable column, then table and
     * PBA offset and BIR columns.
     */
    private static class PfMsiXConfigTableModel extends SubcoreUtils.PcieTableModel {
        private enum COLUMNS {
            PF(0, "PF#"),
            ENABLE(1, "Enable"),
            TABLE_SIZE(2, "Table Size"),
            TABLE_OFFSET(3, "Table Offset"),
            TABLE_BIR(4, "Table BIR"),
            PBA_OFFSET(5, "PBA Offset"),
            PBA_BIR(6, "PBA BIR"),;
            
            private final int m_idx;
            private final String m_name;
            private COLUMNS( int idx, String name ) { m_idx = idx; m_name = name; }
            public int getIdx() { return m_idx; }
            public String getName() { return m_name; }
        };
        public static final int NUM_COLS = MMIPcieControllerPage.PfMsiXConfigTableModel.COLUMNS.values().length;
        public PfMsiXConfigTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        @Override
        protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PF.getIdx(),                    String.class, COLUMNS.PF.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.ENABLE.getIdx(),               String.class, COLUMNS.ENABLE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.TABLE_SIZE.getIdx(),           String.class, COLUMNS.TABLE_SIZE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.TABLE_OFFSET.getIdx(),         String.class, COLUMNS.TABLE_OFFSET.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.TABLE_BIR.getIdx(),            String.class, COLUMNS.TABLE_BIR.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PBA_OFFSET.getIdx(),           String.class, COLUMNS.PBA_OFFSET.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PBA_BIR.getIdx(),              String.class, COLUMNS.PBA_BIR.getName() ) );
        }
    }

    /**
     * Builds one row per PF. Each row reads six parameters named with "Pf" + row, such as
     * "getPcie0Pf7MsixCapPbaBir" for the last column of row 7 on controller 0.
     */
    private PfMsiXConfigTableModel _initPfMsiXConfigTableModel() {
        Object[][] cellInfo = new Object[getNumPFs()][PfMsiXConfigTableModel.NUM_COLS];
        for (int row = 0; row < getNumPFs(); row++) {
            {
                cellInfo[row][PfMsiXConfigTableModel.COLUMNS.PF.getIdx()] = "PF " + row;
            }
            cellInfo[row][PfMsiXConfigTableModel.COLUMNS.ENABLE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"MsixEn"));
            cellInfo[row][PfMsiXConfigTableModel.COLUMNS.TABLE_SIZE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"MsixCapTableSize"));
            cellInfo[row][PfMsiXConfigTableModel.COLUMNS.TABLE_OFFSET.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"MsixCapTableOffset"));
            cellInfo[row][PfMsiXConfigTableModel.COLUMNS.TABLE_BIR.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"MsixCapTableBir"));
            cellInfo[row][PfMsiXConfigTableModel.COLUMNS.PBA_OFFSET.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"MsixCapPbaOffset"));
            cellInfo[row][PfMsiXConfigTableModel.COLUMNS.PBA_BIR.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Pf"+row+"MsixCapPbaBir"));
        }
        return new PfMsiXConfigTableModel(cellInfo);
    }

    /**
     * Column layout matching PfMsiXConfigTableModel, except that the first column is labelled
     * "VFG#".
     */
    private static class VfMsiXConfigTableModel extends SubcoreUtils.PcieTableModel {
        private enum COLUMNS {
            VF(0, "VFG#"),
            ENABLE(1, "Enable"),
            TABLE_SIZE(2, "Table size"),
            TABLE_OFFSET(3, "Table Offset"),
            TABLE_BIR(4, "Table BIR"),
            PBA_OFFSET(5, "PBA Offset"),
            PBA_BIR(6, "PBA BIR"),;
            
            private final int m_idx;
            private final String m_name;
            private COLUMNS( int idx, String name ) { m_idx = idx; m_name = name; }
            public int getIdx() { return m_idx; }
            public String getName() { return m_name; }
        };
        public static final int NUM_COLS = MMIPcieControllerPage.VfMsiXConfigTableModel.COLUMNS.values().length;
        public VfMsiXConfigTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        @Override
        protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.VF.getIdx(),        String.class, COLUMNS.VF.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.ENABLE.getIdx(),        String.class, COLUMNS.ENABLE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.TABLE_SIZE.getIdx(),   String.class, COLUMNS.TABLE_SIZE.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.TABLE_OFFSET.getIdx(),         String.class, COLUMNS.TABLE_OFFSET.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.TABLE_BIR.getIdx(), String.class, COLUMNS.TABLE_BIR.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PBA_OFFSET.getIdx(), String.class, COLUMNS.PBA_OFFSET.getName() ) );
            m_colnInfoMgr.addColumnInfo( new ColumnInfo( COLUMNS.PBA_BIR.getIdx(), String.class, COLUMNS.PBA_BIR.getName() ) );
        }
    }

    /**
     * Builds NUM_PF rows labelled "VFG n". Unlike the other per-function tables, the cells use
     * names with "Vf" + row, such as "getPcie1Vf0MsixEn" for row 0 on controller 1.
     */
    private VfMsiXConfigTableModel _initVfMsiXConfigTableModel() {
        Object[][] cellInfo = new Object[getNumPFs()][VfMsiXConfigTableModel.NUM_COLS];
        for (int row = 0; row < getNumPFs(); row++) {
            {
                cellInfo[row][VfMsiXConfigTableModel.COLUMNS.VF.getIdx()] = "VFG " + row;
            }
            // Each row reads six MSI-X parameters in the same column order as the PF MSI-X table.
            cellInfo[row][VfMsiXConfigTableModel.COLUMNS.ENABLE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Vf"+row+"MsixEn"));
            cellInfo[row][VfMsiXConfigTableModel.COLUMNS.TABLE_SIZE.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Vf"+row+"MsixCapTableSize"));
            cellInfo[row][VfMsiXConfigTableModel.COLUMNS.TABLE_OFFSET.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Vf"+row+"MsixCapTableOffset"));
            cellInfo[row][VfMsiXConfigTableModel.COLUMNS.TABLE_BIR.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Vf"+row+"MsixCapTableBir"));
            cellInfo[row][VfMsiXConfigTableModel.COLUMNS.PBA_OFFSET.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Vf"+row+"MsixCapPbaOffset"));
            cellInfo[row][VfMsiXConfigTableModel.COLUMNS.PBA_BIR.getIdx()] = getMMIParam(getMMIParamName("getPcie"+m_pcie+"Vf"+row+"MsixCapPbaBir"));
        }
        return new VfMsiXConfigTableModel(cellInfo);
    }
    
}
