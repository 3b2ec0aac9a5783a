/*
 * Builds the controller 1 settings view as seven tabs, and most of its fields and table cells are
 * bound by name to CPM6_CTRL1_* parameters. buildContent calls each getpage_ method once, in tab
 * order. Each page takes a ScrollableGridPanel from the base page, places single widgets from
 * getCPM6Component with _addGridComponent, and nests titled groups from getGridPanel. Table pages
 * call an _inittbl_ builder that fills an Object grid with getCPM6Param results and wraps it in a
 * PcieTableModel subclass whose addColumnInfo supplies the headers. In the PF ID, class code and
 * VF Basic tables row k reads PFk names; in every BAR table row k reads BARk names.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;
import javax.swing.JPanel;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.utils.grid.ColumnInfo;
import javax.swing.JComponent;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * Builds the controller 1 pages of the CPM6 configuration wizard: basic settings,
 * features, physical function and SR-IOV bar/table layouts, and virtual function
 * group bar layouts.
 *
 * Page for the controller 1 settings. Builds the interrupt settings panel and defines
 * the table models used for the controller's function and BAR listings.
 *
 * Configuration page for controller 1. Each table model is built from a fixed grid whose cells are
 * filled by parameter name through getCPM6Param.
 *
 * Builders that create the BAR and expansion ROM tables for PCIe physical functions 1 through 4.
 *
 * Page for controller 1. Each _init method builds a grid of cells, mostly from getCPM6Param
 * lookups on CPM6_CTRL1_* names, and wraps it in a table model.
 *
 * Builders that create the SR-IOV BAR tables for physical functions 0 to 3,
 * each filled from CPM6 controller 1 parameters.
 *
 * Page for controller 1 of the CPM6 settings. Its content is a set of tabs, not a single panel.
 */
@SuppressWarnings("serial")
public class CPM6Controller1Page extends SubcoreXguiBasePage {

    /**
     * Hands all four arguments unchanged to the base page and adds no fields of its own. The tab
     * content therefore depends only on what the inherited helpers return, mainly getCPM6Component
     * for single widgets and getCPM6Param for table cells, when buildContent runs.
     */
    public CPM6Controller1Page(String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel,
            HACGCJModel hipModel) {
        super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
    }

    /**
     * Each *_COMPONENT_NAME string is the caption shown beside a widget, and the matching
     * CPM6_CTRL1_*_NAME string is the parameter name that getCPM6Component binds that widget to.
     * Changing a caption only alters visible text. Changing a name string rebinds the widget to
     * whatever parameter carries the new name, so these two kinds of constant must not be swapped
     * when editing a call.
     */
    private static final String PROTOCOL_COMPONENT_NAME = "Protocol";
    private static final String CPM6_CTRL1_PROTOCOL_NAME = "CPM6_CTRL1_PROTOCOL";
    private static final String MODE_COMPONENT_NAME = "Mode";
    private static final String CPM6_CTRL1_MODE_NAME = "CPM6_CTRL1_MODE";
    private static final String PORT_TYPE_COMPONENT_NAME = "Port Type";
    private static final String CPM6_CTRL1_PORT_TYPE_NAME = "CPM6_CTRL1_PORT_TYPE";
    private static final String CLOCK_COMPONENT_NAME = "Clock";
    private static final String CPM6_CTRL1_CLK_ARCH_NAME = "CPM6_CTRL1_CLK_ARCH";

    /**
     * The frequency and reference clock captions and names go with fields that share row 3 of the
     * basic page with the clock architecture combo box, so the three clock settings read left to
     * right on one line.
     */
    private static final String FREQUENCY_COMPONENT_NAME = "Frequency MHz";
    private static final String CPM6_CTRL1_REF_CLK_FREQ_NAME = "CPM6_CTRL1_REF_CLK_FREQ";
    private static final String REFERENCE_CLOCK_COMPONENT_NAME = "Reference Clock";
    private static final String CPM6_CTRL1_REFCLK_NAME = "CPM6_CTRL1_REFCLK";
    private static final String RESET_COMPONENT_NAME = "Reset";
    private static final String CPM6_CTRL1_PERST_NAME = "CPM6_CTRL1_PERST";
    /**
     * Lane rate and link width fill rows 5 and 6 of the basic page. The lane reversal checkbox
     * declared just below joins row 6 beside the link width, so width and reversal appear
     * together.
     */
    private static final String MAX_LANE_RATE_COMPONENT_NAME = "Maximum Lane Rate";
    private static final String CPM6_CTRL1_LANE_RATE_NAME = "CPM6_CTRL1_LANE_RATE";
    private static final String MAX_LINK_WIDTH_COMPONENT_NAME = "Maximum Link Width";
    private static final String CPM6_CTRL1_LINK_WIDTH_NAME = "CPM6_CTRL1_LINK_WIDTH";
    private static final String ENABLE_PROTOCOL_LANE_REVERSAL_COMPONENT_NAME =
            "Enable Protocol Lane Reversal";
    private static final String CPM6_CTRL1_LANE_REVERSAL_EN_NAME = "CPM6_CTRL1_LANE_REVERSAL_EN";


    /**
     * Captions and names for the Interfaces group nested at the bottom of the basic page. In this
     * block each parameter name is declared above its caption, the reverse of the order used in
     * the rest of the class, so pair them by their use in getpage_ctrl1_basic rather than by
     * position: CPM6_CTRL1_CFG_STATUS_IF goes with Configuration Status, CPM6_CTRL1_FLR_IF with
     * the FLR caption, and so on.
     */
    private static final String INTERFACES_COMPONENT_NAME = "Interfaces";
    private static final String CPM6_CTRL1_CFG_STATUS_IF_NAME = "CPM6_CTRL1_CFG_STATUS_IF";
    private static final String CONFIGURATION_STATUS_COMPONENT_NAME = "Configuration Status";
    private static final String CPM6_CTRL1_FLR_IF_NAME = "CPM6_CTRL1_FLR_IF";
    private static final String FLR_COMPONENT_NAME = "Function Level Reset (FLR)";
    private static final String CPM6_CTRL1_ELBI_IF_NAME = "CPM6_CTRL1_ELBI_IF";
    private static final String ELBI_COMPONENT_NAME = "External Local Bus Interface (ELBI)";
    private static final String CPM6_CTRL1_MSIX_IF_NAME = "CPM6_CTRL1_MSIX_IF";
    private static final String MSIX_COMPONENT_NAME = "Message Signal Interrupt eXtension (MSI-X)";
    /**
     * The DBI checkbox is bound to CPM6_PL_AXIL_DBI1_IF, the only parameter name in this class
     * without the CPM6_CTRL1_ prefix, so a search for controller 1 parameters by that prefix will
     * not find this widget.
     */
    private static final String CPM6_PL_AXIL_DBI1_IF_NAME = "CPM6_PL_AXIL_DBI1_IF";
    private static final String DBI_COMPONENT_NAME = "DBI AXI-Lite";


    /**
     * Lays out the Basic Configuration tab: single fields placed straight on the inner grid, then
     * the Interfaces group below them. In each _addGridComponent call the third argument is the
     * caption and the fourth the widget. Of the two numbers, the second picks the row and the
     * first steps 0, 2, 4 along it. For example, row 3 holds Clock at 0, Frequency MHz at 2 and
     * Reference Clock at 4, side by side.
     */
    private JPanel getpage_ctrl1_basic() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // The (HResource) null cast gives the null argument a declared type, so the call binds to
        // the getCPM6Component signature whose third parameter is an HResource. Every
        // getCPM6Component call and every SubcoreTable construction in this class passes its null
        // this way.
        _addGridComponent(mainGP, 0, 0, PROTOCOL_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PROTOCOL_NAME,
                ParamType.COMBOBOX, (HResource) null), false);

        _addGridComponent(mainGP, 0, 1, MODE_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_MODE_NAME,
                ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 0, 2, PORT_TYPE_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PORT_TYPE_NAME,
                ParamType.COMBOBOX, (HResource) null), false);

        _addGridComponent(mainGP, 0, 3, CLOCK_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_CLK_ARCH_NAME,
                ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 2, 3, FREQUENCY_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_REF_CLK_FREQ_NAME,
                ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 4, 3, REFERENCE_CLOCK_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_REFCLK_NAME,
                ParamType.COMBOBOX, (HResource) null), false);

        // Reset sits alone in row 4. Rows 0, 1, 2, 4 and 5 each hold one combo box, while rows 3
        // and 6 carry several fields.
        _addGridComponent(mainGP, 0, 4, RESET_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PERST_NAME,
                ParamType.COMBOBOX, (HResource) null), false);

        _addGridComponent(mainGP, 0, 5, MAX_LANE_RATE_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_LANE_RATE_NAME,
                ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 0, 6, MAX_LINK_WIDTH_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_LINK_WIDTH_NAME,
                ParamType.COMBOBOX, (HResource) null), false);
        // This is the only checkbox among the main basic fields; all the others placed directly on
        // mainGP are combo boxes. The widget kind is chosen by the ParamType argument passed here,
        // not by the parameter name.
        _addGridComponent(mainGP, 2, 6, ENABLE_PROTOCOL_LANE_REVERSAL_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_LANE_REVERSAL_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);

        // The Interfaces group is a separate GridPanel, so its coordinates start again at 0,0 and
        // count only within the group. Its five checkboxes fill group rows 0 and 1 in pairs at
        // slots 0 and 2, and the DBI checkbox stands alone in row 2.
        GridPanel gp = getGridPanel(INTERFACES_COMPONENT_NAME);
        _addGridComponent(gp, 0, 0, CONFIGURATION_STATUS_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_CFG_STATUS_IF_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, FLR_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_FLR_IF_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 1, ELBI_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_ELBI_IF_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 1, MSIX_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_MSIX_IF_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 2, DBI_COMPONENT_NAME,
                getCPM6Component(CPM6_PL_AXIL_DBI1_IF_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        // Places the finished Interfaces group on row 7 of the main grid, the first row below the
        // last field row, 6. Any new field added to the main grid after it needs row 8, or this
        // index has to move.
        mainGP.addComponent(0, 7, gp, true);

        // Returns the scrollable wrapper rather than mainGP, because the wrapper is what the tab
        // displays; mainGP is only the grid inside it that the calls above filled.
        return sgp;
    }

    /**
     * Captions and names for the Power Management group of the Features tab. The four device-state
     * checkboxes fill group row 0 at slots 0, 2, 4 and 6, and the two ASPM checkboxes fill row 1
     * at slots 0 and 2.
     */
    private static final String POWER_MANAGEMENT_COMPONENT_NAME = "Power Management";
    private static final String PME_D0_SUPPORT_COMPONENT_NAME = "PPM D0 Support";
    private static final String CPM6_CTRL1_PME_D0_SUPPORT_NAME = "CPM6_CTRL1_PME_D0_SUPPORT";
    private static final String PME_D1_SUPPORT_COMPONENT_NAME = "PPM D1 Support";
    private static final String CPM6_CTRL1_PME_D1_SUPPORT_NAME = "CPM6_CTRL1_PME_D1_SUPPORT";
    private static final String PME_D3_HOT_SUPPORT_COMPONENT_NAME = "PPM D3 Hot Support";
    private static final String CPM6_CTRL1_PME_D3HOT_SUPPORT_NAME = "CPM6_CTRL1_PME_D3HOT_SUPPORT";
    private static final String PME_D3_COLD_SUPPORT_COMPONENT_NAME =
            "PPM D3 Cold Support";
    private static final String CPM6_CTRL1_PME_D3COLD_SUPPORT_NAME = "CPM6_CTRL1_PME_D3COLD_SUPPORT";
    private static final String ASPM_L0S_SUPPORT_COMPONENT_NAME = "ASPM L0s Support";
    private static final String CPM6_CTRL1_ASPM_L0S_SUPPORT_NAME = "CPM6_CTRL1_ASPM_L0S_SUPPORT";
    private static final String ASPM_L1_SUPPORT_COMPONENT_NAME = "ASPM L1 Support";
    private static final String CPM6_CTRL1_ASPM_L1S_SUPPORT_NAME = "CPM6_CTRL1_ASPM_L1S_SUPPORT";

    /**
     * Advanced Capabilities group. Most entries are enable checkboxes. The DSN entry also brings a
     * Serial No. label and two text fields, ATS/PRI brings a capacity text field, and the extended
     * configuration space mode is a combo box paired with a legacy checkbox.
     */
    private static final String ADVANCED_CAPABILITIES_COMPONENT_NAME = "Advanced Capabilities";
    private static final String ACS_COMPONENT_NAME = "ACS (Access Control Services)";
    private static final String CPM6_CTRL1_ACS_CAP_EN_NAME = "CPM6_CTRL1_ACS_CAP_EN";
    private static final String ARI_COMPONENT_NAME = "ARI (Alternative Routing ID-Interpretation)";
    private static final String CPM6_CTRL1_ARI_CAP_EN_NAME = "CPM6_CTRL1_ARI_CAP_EN";
    private static final String PASID_COMPONENT_NAME = "PASID (Process Address Space ID-Interpretation)";
    private static final String CPM6_CTRL1_PASID_CAP_EN_NAME = "CPM6_CTRL1_PASID_CAP_EN";
    /**
     * FLR_COMPONENT_NAME2 exists because FLR_COMPONENT_NAME already captions the Function Level
     * Reset interface checkbox on the basic tab. The two captions label different parameters:
     * CPM6_CTRL1_FLR_IF there and CPM6_CTRL1_FLR_EN here.
     */
    private static final String FLR_COMPONENT_NAME2 = "FLR (Function Level Reset)";
    private static final String CPM6_CTRL1_FLR_EN_NAME = "CPM6_CTRL1_FLR_EN";
    private static final String MCAP_COMPONENT_NAME = "MCAP (Media Configuration Access Port VSEC)";
    private static final String CPM6_CTRL1_MCAP_EN_NAME = "CPM6_CTRL1_MCAP_EN";
    private static final String DSN_COMPONENT_NAME = "DSN (Device Serial Number)";
    private static final String CPM6_CTRL1_DSN_CAP_EN_NAME = "CPM6_CTRL1_DSN_CAP_EN";
    private static final String SERIAL_NO_COMPONENT_NAME = "Serial No.";
    /**
     * Passed as the caption argument where the widget slot holds a createLabel label instead of an
     * input. The Serial No. text shown on that row comes from that label.
     */
    private static final String DUMMY_COMPONENT_NAME = "";
    private static final String CPM6_CTRL1_DSN_HIGH_NAME = "CPM6_CTRL1_DSN_HIGH";
    /**
     * The two captions mark the bit ranges 63:32 and 31:0. The fields bound to CPM6_CTRL1_DSN_HIGH
     * and CPM6_CTRL1_DSN_LOW therefore carry the upper and lower 32-bit halves of the 64-bit
     * serial number as two separate text entries.
     */
    private static final String DSN_HIGH_COMPONENT_NAME = "63:32";
    private static final String DSN_LOW_COMPONENT_NAME = "31:0";
    private static final String CPM6_CTRL1_DSN_LOW_NAME = "CPM6_CTRL1_DSN_LOW";
    private static final String ATS_PRI_COMPONENT_NAME = "ATS/PRI (Address Translation Service / Page Request Interface)";
    private static final String CPM6_CTRL1_ATS_PRI_CAP_EN_NAME = "CPM6_CTRL1_ATS_PRI_CAP_EN";
    private static final String OUTSTANDING_PAGE_REQUEST_CAPACITY_COMPONENT_NAME = "Outstanding Page Request Capacity";
    private static final String CPM6_CTRL1_PRI_OST_PR_CAPACITY_NAME = "CPM6_CTRL1_PRI_OST_PR_CAPACITY";
    private static final String EXTENDED_CONFIGURATION_SPACE_COMPONENT_NAME = "Extended Configuration Space";
    private static final String CPM6_CTRL1_EXT_CFG_SPACE_MODE_NAME = "CPM6_CTRL1_EXT_CFG_SPACE_MODE";
    private static final String LEGACy_EXTENDED_CONFIGURATION_SPACE_COMPONENT_NAME = "Legacy Extended Configuration Space";
    private static final String CPM6_CTRL1_LEGACY_EXT_PCIE_CFG_SPACE_EN_NAME = "CPM6_CTRL1_LEGACY_EXT_PCIE_CFG_SPACE_EN";

    /**
     * Security group. TDISP and DOE share group row 0; the IDE capability, link-layer IDE and DPA
     * checkboxes share row 1; and AER/ECRC stands alone in row 2.
     */
    private static final String SECURITY_ERROR_REPORTING_EVENT_LOGGING_COMPONENT_NAME = "Security / Error reporting / Event Logging";
    private static final String TDISP_COMPONENT_NAME = "TDISP (TEE Device Interface Security Protocol)";
    private static final String CPM6_CTRL1_TDISP_CAP_EN_NAME = "CPM6_CTRL1_TDISP_CAP_EN";
    private static final String DOE_COMPONENT_NAME = "DOE (Data Object Exchange)";
    private static final String CPM6_CTRL1_DOE_CAP_EN_NAME = "CPM6_CTRL1_DOE_CAP_EN";
    private static final String IDE_COMPONENT_NAME = "IDE (Integrity and Data Encryption)";
    private static final String CPM6_CTRL1_IDE_CAP_EN_NAME = "CPM6_CTRL1_IDE_CAP_EN";
    private static final String IDE_ON_LINK_LAYER_COMPONENT_NAME = "IDE on Link layer";
    private static final String CPM6_CTRL1_LINK_IDE_EN_NAME = "CPM6_CTRL1_LINK_IDE_EN";
    private static final String DPA_RESISTANCE_COMPONENT_NAME = "DPA (Differential Power Analysis) resistance";
    private static final String CPM6_CTRL1_LINK_DPA_EN_NAME = "CPM6_CTRL1_LINK_DPA_EN";
    private static final String AER_ECRC_COMPONENT_NAME = "AER/ECRC (Advanced Error Reporting + End-To-End CRC)";
    private static final String CPM6_CTRL1_AER_ECRC_CAP_EN_NAME = "CPM6_CTRL1_AER_ECRC_CAP_EN";

    /**
     * Performance Optimization group: the 8-bit tag, 10-bit tag and virtual channel checkboxes on
     * a single group row at slots 0, 2 and 4.
     */
    private static final String PERFORMANCE_OPTIMIZATION_COMPONENT_NAME = "Performance Optimization";
    private static final String EXTENDED_COMPONENT_NAME = "Extended (8-bit) Tags";
    private static final String CPM6_CTRL1_EXT_TAG_EN_NAME = "CPM6_CTRL1_EXT_TAG_EN";
    private static final String E_BIT_TAGS_COMPONENT_NAME = "10-bit Tags";
    private static final String CPM6_CTRL1_10B_TAG_EN_NAME = "CPM6_CTRL1_10B_TAG_EN";
    private static final String VC_COMPONENT_NAME = "VC (Virtual Channel)";
    private static final String CPM6_CTRL1_VC_CAP_EN_NAME = "CPM6_CTRL1_VC_CAP_EN";

    /**
     * Lays out the Features tab as four titled groups stacked in rows 0 to 3 of the inner grid,
     * with no field placed directly on that grid. A single variable, gp, is reused for each group
     * in turn, so every group has to be attached to mainGP before gp is pointed at the next one.
     */
    private JPanel getpage_ctrl1_features() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // Power Management group: D0, D1, D3 hot and D3 cold support on group row 0, then ASPM L0s
        // and L1 on row 1.
        GridPanel gp = getGridPanel(POWER_MANAGEMENT_COMPONENT_NAME);
        _addGridComponent(gp, 0, 0, PME_D0_SUPPORT_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PME_D0_SUPPORT_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, PME_D1_SUPPORT_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PME_D1_SUPPORT_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 0, PME_D3_HOT_SUPPORT_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PME_D3HOT_SUPPORT_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 6, 0, PME_D3_COLD_SUPPORT_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PME_D3COLD_SUPPORT_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 1, ASPM_L0S_SUPPORT_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_ASPM_L0S_SUPPORT_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 1, ASPM_L1_SUPPORT_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_ASPM_L1S_SUPPORT_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        // Attaches the group before gp is reassigned below. Reassigning first would leave the
        // finished Power Management panel referenced by nothing on the tab, so it would never
        // appear.
        mainGP.addComponent(0, 0, gp, true);

        // Advanced Capabilities group. Its rows are 0 for ACS, ARI and PASID; 1 for FLR and MCAP;
        // 2 for DSN and the serial number; 3 for ATS/PRI; and 4 for the configuration space
        // settings.
        gp = getGridPanel(ADVANCED_CAPABILITIES_COMPONENT_NAME);
        _addGridComponent(gp, 0, 0, ACS_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_ACS_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, ARI_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_ARI_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 0, PASID_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PASID_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 1, FLR_COMPONENT_NAME2,
                getCPM6Component(CPM6_CTRL1_FLR_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 1, 1, MCAP_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_MCAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 2, DSN_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_DSN_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        // Row 2 reads, left to right: the DSN checkbox, the Serial No. label at slot 2, the upper
        // half field captioned 63:32 at slot 3, and the lower half captioned 31:0 at slot 5. The
        // serial number inputs thus sit on the same line as the capability that enables them.
        _addGridComponent(gp, 2, 2, DUMMY_COMPONENT_NAME, createLabel(SERIAL_NO_COMPONENT_NAME), false);
        _addGridComponent(gp, 3, 2, DSN_HIGH_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_DSN_HIGH_NAME,
                ParamType.TEXTFIELD, (HResource) null), false);
        _addGridComponent(gp, 5, 2, DSN_LOW_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_DSN_LOW_NAME,
                ParamType.TEXTFIELD, (HResource) null), false);
        // The ATS/PRI enable and its Outstanding Page Request Capacity text field share row 3,
        // which keeps the capacity value beside the capability it belongs to.
        _addGridComponent(gp, 0, 3, ATS_PRI_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_ATS_PRI_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 3, OUTSTANDING_PAGE_REQUEST_CAPACITY_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PRI_OST_PR_CAPACITY_NAME,
                ParamType.TEXTFIELD, (HResource) null), false);
        // Row 4 pairs the extended configuration space mode, a combo box, with the legacy extended
        // configuration space checkbox at slot 2.
        _addGridComponent(gp, 0, 4, EXTENDED_CONFIGURATION_SPACE_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_EXT_CFG_SPACE_MODE_NAME,
                ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 4, LEGACy_EXTENDED_CONFIGURATION_SPACE_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_LEGACY_EXT_PCIE_CFG_SPACE_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        // The Advanced Capabilities group goes to row 1 of the main grid, under Power Management
        // at row 0.
        mainGP.addComponent(0, 1, gp, true);

        // Security group, built in the same reused gp after the previous group was attached.
        gp = getGridPanel(SECURITY_ERROR_REPORTING_EVENT_LOGGING_COMPONENT_NAME);
        _addGridComponent(gp, 0, 0, TDISP_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_TDISP_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, DOE_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_DOE_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 1, IDE_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_IDE_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 1, IDE_ON_LINK_LAYER_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_LINK_IDE_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 1, DPA_RESISTANCE_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_LINK_DPA_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 2, AER_ECRC_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_AER_ECRC_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        // The security group takes row 2, and Performance Optimization follows in row 3. The order
        // of the groups on the tab comes from these row indices.
        mainGP.addComponent(0, 2, gp, true);

         gp = getGridPanel(PERFORMANCE_OPTIMIZATION_COMPONENT_NAME);
        _addGridComponent(gp, 0, 0, EXTENDED_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_EXT_TAG_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, E_BIT_TAGS_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_10B_TAG_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 0, VC_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_VC_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 3, gp, true);

        return sgp;
    }

    /**
     * Captions and names for the PF Basic tab. The PF ID and class code tables have no name
     * constants here; their parameter names are written inline in the table builders further down.
     */
    private static final String PHYSICAL_FUNCTIONS_CAPABILITIES_COMPONENT_NAME = "Capabilities";
    private static final String PHYSICAL_FUNCTIONS_COMPONENT_NAME = "Physical Functions";
    private static final String CPM6_CTRL1_PFS_NAME = "CPM6_CTRL1_PFS";
    private static final String SRIOV_CAPABILITY_COMPONENT_NAME = "SR-IOV Capability";
    private static final String CPM6_CTRL1_SRIOV_CAP_EN_NAME = "CPM6_CTRL1_SRIOV_CAP_EN";
    private static final String PHYSICAL_FUNCTION_IDS_COMPONENT_NAME = "PF IDs";
    private static final String CLASS_CODE_COMPONENT_NAME = "Class Code";

    /**
     * Lays out the PF Basic tab: a Capabilities group with the physical function count combo box
     * and the SR-IOV checkbox in row 0, then the PF ID table in row 1 and the class code table in
     * row 2. Each table follows one chain: an _inittbl_ builder fills and wraps the cells,
     * SubcoreTable takes that model, createSubcoreTablePanel wraps the table, and the resulting
     * panel goes into its titled group.
     */
    private JPanel getpage_ctrl1_pf_basic() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        GridPanel gp = getGridPanel(PHYSICAL_FUNCTIONS_CAPABILITIES_COMPONENT_NAME);
        _addGridComponent(gp, 0, 0, PHYSICAL_FUNCTIONS_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PFS_NAME,
                ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, SRIOV_CAPABILITY_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_SRIOV_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 0, gp, true);

        gp = getGridPanel(PHYSICAL_FUNCTION_IDS_COMPONENT_NAME);
        // Each call of this method builds a new model and table. The group title PF IDs comes from
        // PHYSICAL_FUNCTION_IDS_COMPONENT_NAME, and the table spans its group through the single
        // addComponent call at 0,0.
        JPanel table2 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_pf_idTableModel(), (HResource) null));
        gp.addComponent(0, 0, table2, true);
        mainGP.addComponent(0, 1, gp, true);

        // The class code table gets its own titled group in row 2 of the main grid, below the PF
        // ID table.
        gp = getGridPanel(CLASS_CODE_COMPONENT_NAME);
        JPanel table3 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_class_codeTableModel(), (HResource) null));
        gp.addComponent(0, 0, table3, true);
        mainGP.addComponent(0, 2, gp, true);

        return sgp;
    }

    /**
     * Captions for the PF Inbound Addr tab: the Copy PF0 checkbox and the eight group titles PF 0
     * to PF 7, one for each BAR table.
     */
    private static final String COPY_PF0_COMPONENT_NAME = "Copy PF0";
    private static final String CPM6_CTRL1_COPY_PF0_EN_NAME = "CPM6_CTRL1_COPY_PF0_EN";
    private static final String PF0_COMPONENT_NAME = "PF 0";
    private static final String PF1_COMPONENT_NAME = "PF 1";
    private static final String PF2_COMPONENT_NAME = "PF 2";
    private static final String PF3_COMPONENT_NAME = "PF 3";
    private static final String PF4_COMPONENT_NAME = "PF 4";
    private static final String PF5_COMPONENT_NAME = "PF 5";
    private static final String PF6_COMPONENT_NAME = "PF 6";
    private static final String PF7_COMPONENT_NAME = "PF 7";

    /**
     * Lays out the PF Inbound Addr tab as eight BAR tables, one per physical function, plus the
     * Copy PF0 checkbox. The row indices set the order: the PF 0 table is in row 0, the checkbox
     * in row 1, then PF k in row k + 1 for k from 1 to 7. The checkbox therefore appears between
     * the PF 0 and PF 1 tables, even though it is added first.
     */
    private JPanel getpage_ctrl1_pf_bars() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // Added before any table yet placed at row 1. Its position comes from the row argument,
        // not from the order of the calls.
        _addGridComponent(mainGP, 0, 1, COPY_PF0_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_COPY_PF0_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);

        // The PF 0 group holds one table panel built from _inittbl_ctrl1_pf0_barsTableModel and
        // takes row 0, the top of the tab.
        GridPanel gp = getGridPanel(PF0_COMPONENT_NAME);
        JPanel table1 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_pf0_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table1, true);
        mainGP.addComponent(0, 0, gp, true);

        // PF 1 goes to row 2, one past the checkbox. By the same rule PF 4 lands in row 5 and PF 7
        // in row 8.
        gp = getGridPanel(PF1_COMPONENT_NAME);
        JPanel table2 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_pf1_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table2, true);
        mainGP.addComponent(0, 2, gp, true);

        gp = getGridPanel(PF2_COMPONENT_NAME);
        JPanel table3 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_pf2_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table3, true);
        mainGP.addComponent(0, 3, gp, true);

        gp = getGridPanel(PF3_COMPONENT_NAME);
        JPanel table4 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_pf3_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table4, true);
        mainGP.addComponent(0, 4, gp, true);

        gp = getGridPanel(PF4_COMPONENT_NAME);
        JPanel table5 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_pf4_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table5, true);
        mainGP.addComponent(0, 5, gp, true);

        gp = getGridPanel(PF5_COMPONENT_NAME);
        JPanel table6 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_pf5_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table6, true);
        mainGP.addComponent(0, 6, gp, true);

        gp = getGridPanel(PF6_COMPONENT_NAME);
        JPanel table7 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_pf6_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table7, true);
        mainGP.addComponent(0, 7, gp, true);

        gp = getGridPanel(PF7_COMPONENT_NAME);
        JPanel table8 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_pf7_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table8, true);
        // The last PF table, at row 8. A ninth function would need its own builder, model class
        // and row 9.
        mainGP.addComponent(0, 8, gp, true);

        return sgp;
    }

    /**
     * Captions and name for the VF Basic tab: a Total VFs text field and the General VF Config
     * table group.
     */
    private static final String TOTAL_VFS_COMPONENT_NAME = "Total VFs";
    private static final String CPM6_CTRL1_ALL_VFS_NAME = "CPM6_CTRL1_ALL_VFS";
    private static final String GENERAL_VF_CONFIG_COMPONENT_NAME = "General VF Config";

    /**
     * Lays out the VF Basic tab. The General VF Config table is placed in row 0 and the Total VFs
     * text field in row 1, so the total appears under the per-group table even though it is added
     * first.
     */
    private JPanel getpage_ctrl1_sriov() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        _addGridComponent(mainGP, 0, 1, TOTAL_VFS_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_ALL_VFS_NAME,
                ParamType.TEXTFIELD, (HResource) null), false);

        GridPanel gp = getGridPanel(GENERAL_VF_CONFIG_COMPONENT_NAME);
        JPanel table1 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_sriovTableModel(), (HResource) null));
        gp.addComponent(0, 0, table1, true);
        mainGP.addComponent(0, 0, gp, true);

        return sgp;
    }

    /**
     * Captions and name for the VF Inbound Addr tab. The copy checkbox is captioned Copy VFG0 but
     * bound to CPM6_CTRL1_COPY_SRIOV_PF0_EN, which matches how each VFG k table reads
     * CPM6_CTRL1_PFk_SRIOV_* names.
     */
    private static final String COPY_SRIOV_PF0_COMPONENT_NAME = "Copy VFG0";
    private static final String CPM6_CTRL1_COPY_SRIOV_PF0_EN_NAME = "CPM6_CTRL1_COPY_SRIOV_PF0_EN";
    private static final String VFG0_COMPONENT_NAME = "VFG 0";
    private static final String VFG1_COMPONENT_NAME = "VFG 1";
    private static final String VFG2_COMPONENT_NAME = "VFG 2";
    private static final String VFG3_COMPONENT_NAME = "VFG 3";
    private static final String VFG4_COMPONENT_NAME = "VFG 4";
    private static final String VFG5_COMPONENT_NAME = "VFG 5";
    private static final String VFG6_COMPONENT_NAME = "VFG 6";
    private static final String VFG7_COMPONENT_NAME = "VFG 7";

    /**
     * Lays out the VF Inbound Addr tab in the same way as the PF one: the VFG 0 table in row 0,
     * the Copy VFG0 checkbox in row 1, and VFG k in row k + 1 for k from 1 to 7. Each table comes
     * from the matching _inittbl_ctrl1_vfgk_barsTableModel builder and sits alone in a group
     * titled VFG k.
     */
    private JPanel getpage_ctrl1_vf_bars() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        _addGridComponent(mainGP, 0, 1, COPY_SRIOV_PF0_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_COPY_SRIOV_PF0_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);

        GridPanel gp = getGridPanel(VFG0_COMPONENT_NAME);
        JPanel table1 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_vfg0_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table1, true);
        mainGP.addComponent(0, 0, gp, true);

        gp = getGridPanel(VFG1_COMPONENT_NAME);
        JPanel table2 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_vfg1_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table2, true);
        mainGP.addComponent(0, 2, gp, true);

        gp = getGridPanel(VFG2_COMPONENT_NAME);
        JPanel table3 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_vfg2_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table3, true);
        mainGP.addComponent(0, 3, gp, true);

        gp = getGridPanel(VFG3_COMPONENT_NAME);
        JPanel table4 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_vfg3_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table4, true);
        mainGP.addComponent(0, 4, gp, true);
        
        // VFG 4 goes in row 5. From this group on, the builders write fixed Memory text into the
        // Type column instead of reading a parameter.
        gp = getGridPanel(VFG4_COMPONENT_NAME);
        JPanel table5 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_vfg4_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table5, true);
        mainGP.addComponent(0, 5, gp, true);
        
        gp = getGridPanel(VFG5_COMPONENT_NAME);
        JPanel table6 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_vfg5_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table6, true);
        mainGP.addComponent(0, 6, gp, true);

        gp = getGridPanel(VFG6_COMPONENT_NAME);
        JPanel table7 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_vfg6_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table7, true);
        mainGP.addComponent(0, 7, gp, true);

        gp = getGridPanel(VFG7_COMPONENT_NAME);
        JPanel table8 = SubcoreUtils.createSubcoreTablePanel(
            new SubcoreTable(_inittbl_ctrl1_vfg7_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table8, true);
        mainGP.addComponent(0, 8, gp, true);

        return sgp;
    }


	/**
	 * Lays out the Interrupts tab as three groups in rows 0, 1 and 2: INTx, MSI and MSI-X.
	 * Captions and parameter names are inline string literals here rather than constants, so a
	 * rename has to be made in these strings. Each enable row reads as one sentence: a checkbox, a
	 * short caption such as on or with, the value widget, then a trailing createLabel text at slot
	 * 4.
	 */
	private JPanel getpage_ctrl1_irq() {
		ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
    	// Declares both the inner grid and the reusable group variable gp in one statement. gp has
    	// no value until the first getGridPanel call just below, and it is reassigned only after
    	// each group has been added.
    	GridPanel mainGP = sgp.getGridPanel(),gp;

    	// The INTx row reads Enable INTx, on, the pin combo box, then pin for each function. The
    	// trailing text states that the chosen pin applies to each function.
    	gp = getGridPanel("Legacy Interrupts (INTx)");
		_addGridComponent(gp,0,0,"Enable INTx", getCPM6Component("CPM6_CTRL1_INTX_EN",SubcoreGuiParameter.ParamType.CHECKBOX,(HResource) null), false);
		_addGridComponent(gp,2,0,"on", getCPM6Component("CPM6_CTRL1_INTX_PIN",SubcoreGuiParameter.ParamType.COMBOBOX,(HResource) null), false);
		_addGridComponent(gp,4,0,"",createLabel("pin for each function"),false);
    	mainGP.addComponent(0,0, gp, true);

    	// The MSI row has the same shape: the checkbox, the caption with, the vector count combo
    	// box, then vector(s) for each function.
    	gp = getGridPanel("Message Signaled Interrupts (MSI)");
    	_addGridComponent(gp,0,0,"Enable MSI", getCPM6Component("CPM6_CTRL1_MSI_EN",SubcoreGuiParameter.ParamType.CHECKBOX,(HResource) null), false);
    	_addGridComponent(gp,2,0,"with", getCPM6Component("CPM6_CTRL1_MSI_VECTORS",SubcoreGuiParameter.ParamType.COMBOBOX,(HResource) null), false);
    	_addGridComponent(gp,4,0,"",createLabel("vector(s) for each function"),false);
    	mainGP.addComponent(0,1, gp, true);
    	
    	// MSI-X needs three group rows. Row 0 holds the enable checkbox and the table size text
    	// field with its for each function label. Row 1 holds the table BAR indicator combo box
    	// and the table offset. Row 2 holds the PBA BAR indicator combo box and the PBA offset.
    	// The offsets are free text fields, while the BAR indicators are combo boxes.
    	gp = getGridPanel("Message Signaled Interrupts eXtension (MSI-X)");
       	_addGridComponent(gp,0,0,"Enable MSIX",getCPM6Component("CPM6_CTRL1_MSIX_EN",SubcoreGuiParameter.ParamType.CHECKBOX,(HResource) null), false);
       	_addGridComponent(gp,2,0,"with table size",getCPM6Component("CPM6_CTRL1_MSIX_TABLE_SIZE",SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource) null),false);
       	_addGridComponent(gp,4,0,"",createLabel("for each function"),false);

       	_addGridComponent(gp,0,1,"Table BAR Indicator", getCPM6Component("CPM6_CTRL1_MSIX_TABLE_BIR",SubcoreGuiParameter.ParamType.COMBOBOX,(HResource) null), false);
       	_addGridComponent(gp,2,1,"Table Offset", getCPM6Component("CPM6_CTRL1_MSIX_TABLE_OFFSET",SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource) null), false);

       	_addGridComponent(gp,0,2,"PBA BAR Indicator", getCPM6Component("CPM6_CTRL1_MSIX_PBA_BIR",SubcoreGuiParameter.ParamType.COMBOBOX,(HResource) null), false);
       	_addGridComponent(gp,2,2,"PBA Offset", getCPM6Component("CPM6_CTRL1_MSIX_PBA_OFFSET",SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource) null), false);

       	// The MSI-X group goes to row 2, under INTx at row 0 and MSI at row 1.
       	mainGP.addComponent(0,2, gp, true);
		
		return sgp;
	}

	/**
	 * Column headers for the PF ID table. Each ColumnInfo index must equal the second array index
	 * used by _inittbl_ctrl1_pf_idTableModel: column 0 holds the PF k label, and columns 1 to 5
	 * hold the vendor, device, revision, subsystem vendor and subsystem IDs. All six columns are
	 * declared with String.class.
	 */
	private static class tbl_ctrl1_pf_idTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf_idTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "PF"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Vendor ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "Device ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Revision ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Subsystem Vendor ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Subsystem ID"));
		}
	}
	
	/**
	 * Column headers for the class code table: eight columns matching the eight entries of each
	 * row in _inittbl_ctrl1_class_codeTableModel. Headers 3 and 5 are both Value and differ only
	 * by index; 3 follows Base Class and 5 follows Sub class. Column 6, Interface, is filled from
	 * the *_INTERFACE_VALUE names.
	 */
	private static class tbl_ctrl1_class_codeTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_class_codeTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "PF"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Use Assistant"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "Base Class"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Value"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Sub class"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Value"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Interface"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(7, String.class, "Class Code"));
		}
	}
	/**
	 * Seven BAR table headers, one per array column in _inittbl_ctrl1_pf0_barsTableModel: the
	 * enable cell under BAR, then type, 64 bit, prefetchable, size, scale and hexadecimal value.
	 * The fifteen other BAR models below, PF 1 to PF 7 and VFG 0 to VFG 7, repeat the same indices
	 * and texts, so a header change has to be made in all sixteen classes.
	 */
	private static class tbl_ctrl1_pf0_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf0_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same header set as PF 0. Used only by _inittbl_ctrl1_pf1_barsTableModel, whose seven rows
	 * are BAR0 to BAR5 plus the expansion ROM row.
	 */
	private static class tbl_ctrl1_pf1_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf1_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used only by _inittbl_ctrl1_pf2_barsTableModel; its Type column is read
	 * from CPM6_CTRL1_PF2_BARk_TYPE parameters.
	 */
	private static class tbl_ctrl1_pf2_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf2_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used only by _inittbl_ctrl1_pf3_barsTableModel, the last PF builder
	 * whose Type column comes from parameters.
	 */
	private static class tbl_ctrl1_pf3_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf3_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used by _inittbl_ctrl1_pf4_barsTableModel, whose Type column holds the
	 * fixed text Memory for BAR0 to BAR5 and Expansion Rom for row 6.
	 */
	private static class tbl_ctrl1_pf4_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf4_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used by _inittbl_ctrl1_pf5_barsTableModel, laid out like PF 4 with fixed
	 * Memory types.
	 */
	private static class tbl_ctrl1_pf5_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf5_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used by _inittbl_ctrl1_pf6_barsTableModel, laid out like PF 4 with fixed
	 * Memory types.
	 */
	private static class tbl_ctrl1_pf6_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf6_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used by _inittbl_ctrl1_pf7_barsTableModel, the last of the eight PF BAR
	 * tables.
	 */
	private static class tbl_ctrl1_pf7_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf7_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Four headers for the VF Basic table: the VFG k label in column 0, then the number of VFs,
	 * the first VF offset and the VF device ID, in the column order _inittbl_ctrl1_sriovTableModel
	 * fills.
	 */
	private static class tbl_ctrl1_sriovTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_sriovTableModel(Object[][] cellinfo)
        {
            super(cellinfo);
        }
		@Override
        protected void addColumnInfo()
        {
             m_colnInfoMgr.addColumnInfo(new ColumnInfo(0,String.class,"VF"));
             m_colnInfoMgr.addColumnInfo(new ColumnInfo(1,String.class,"Number of VFs"));
             m_colnInfoMgr.addColumnInfo(new ColumnInfo(2,String.class,"First VF Offset"));
             m_colnInfoMgr.addColumnInfo(new ColumnInfo(3,String.class,"Device ID"));
        }
	}
	/**
	 * Same seven BAR headers as the PF tables. Used by _inittbl_ctrl1_vfg0_barsTableModel, whose
	 * grid has six rows, BAR0 to BAR5, and no expansion ROM row.
	 */
	private static class tbl_ctrl1_vfg0_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg0_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used by _inittbl_ctrl1_vfg1_barsTableModel, which reads
	 * CPM6_CTRL1_PF1_SRIOV_BARk_* names.
	 */
	private static class tbl_ctrl1_vfg1_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg1_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used by _inittbl_ctrl1_vfg2_barsTableModel, which reads
	 * CPM6_CTRL1_PF2_SRIOV_BARk_* names.
	 */
	private static class tbl_ctrl1_vfg2_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg2_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used by _inittbl_ctrl1_vfg3_barsTableModel, the last VFG builder whose
	 * Type column comes from parameters.
	 */
	private static class tbl_ctrl1_vfg3_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg3_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used by _inittbl_ctrl1_vfg4_barsTableModel, whose Type cells are the
	 * fixed text Memory.
	 */
	private static class tbl_ctrl1_vfg4_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg4_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used by _inittbl_ctrl1_vfg5_barsTableModel with fixed Memory types.
	 */
	private static class tbl_ctrl1_vfg5_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg5_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * Same seven headers. Used by _inittbl_ctrl1_vfg6_barsTableModel with fixed Memory types.
	 */
	private static class tbl_ctrl1_vfg6_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg6_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}

    /**
     * Same seven headers. Used by _inittbl_ctrl1_vfg7_barsTableModel, the last of the eight VFG
     * BAR tables.
     */
    private static class tbl_ctrl1_vfg7_barsTableModel extends SubcoreUtils.PcieTableModel {
        public tbl_ctrl1_vfg7_barsTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        @Override
        protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0,String.class,"BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1,String.class,"Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2,String.class,"64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3,String.class,"Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4,String.class,"Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5,String.class,"Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6,String.class,"Value (Hex)"));
        }
    }

    /**
     * Builds the PF ID table: eight rows labelled PF 0 to PF 7 in column 0, with the other five
     * columns filled from CPM6_CTRL1_PFk_* names. Row k always reads PF k, so cellInfo[3][2] gets
     * CPM6_CTRL1_PF3_DEV_ID and shows under Device ID beside the PF 3 label.
     */
    private tbl_ctrl1_pf_idTableModel _inittbl_ctrl1_pf_idTableModel() {
        /* PF, Vendor ID, Device ID, Revision ID,  Subsystem Vendor ID,  Subsystem ID */
        Object[][] cellInfo =
            new Object[][] {
                {"PF 0", null, null, null, null, null},
                {"PF 1", null, null, null, null, null},
                {"PF 2", null, null, null, null, null},
                {"PF 3", null, null, null, null, null},
                {"PF 4", null, null, null, null, null},
                {"PF 5", null, null, null, null, null},
                {"PF 6", null, null, null, null, null},
                {"PF 7", null, null, null, null, null}
            };
        // The assignments run one column at a time, all eight PFs per column. Their order carries
        // no meaning, since each target cell is distinct. The 40 assignments replace every null in
        // the literal, and only the column 0 labels keep their literal text.
        cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF0_VEND_ID");
        cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF1_VEND_ID");
        cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF2_VEND_ID");
        cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF3_VEND_ID");
        cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF4_VEND_ID");
        cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF5_VEND_ID");
        cellInfo[6][1] = getCPM6Param("CPM6_CTRL1_PF6_VEND_ID");
        cellInfo[7][1] = getCPM6Param("CPM6_CTRL1_PF7_VEND_ID");
        cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF0_DEV_ID");
        cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF1_DEV_ID");
        cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF2_DEV_ID");
        cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF3_DEV_ID");
        cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF4_DEV_ID");
        cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF5_DEV_ID");
        cellInfo[6][2] = getCPM6Param("CPM6_CTRL1_PF6_DEV_ID");
        cellInfo[7][2] = getCPM6Param("CPM6_CTRL1_PF7_DEV_ID");
        // Column 3 takes the revision IDs. For example, cellInfo[6][3] gets CPM6_CTRL1_PF6_REV_ID
        // on the PF 6 row.
        cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF0_REV_ID");
        cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF1_REV_ID");
        cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF2_REV_ID");
        cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF3_REV_ID");
        cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF4_REV_ID");
        cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF5_REV_ID");
        cellInfo[6][3] = getCPM6Param("CPM6_CTRL1_PF6_REV_ID");
        cellInfo[7][3] = getCPM6Param("CPM6_CTRL1_PF7_REV_ID");
        // Column 4 takes the subsystem vendor IDs and column 5, below, the subsystem IDs, matching
        // headers 4 and 5 of tbl_ctrl1_pf_idTableModel.
        cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF0_SUBSYS_VEND_ID");
        cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF1_SUBSYS_VEND_ID");
        cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF2_SUBSYS_VEND_ID");
        cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF3_SUBSYS_VEND_ID");
        cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF4_SUBSYS_VEND_ID");
        cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF5_SUBSYS_VEND_ID");
        cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF6_SUBSYS_VEND_ID");
        cellInfo[7][4] = getCPM6Param("CPM6_CTRL1_PF7_SUBSYS_VEND_ID");
        cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF0_SUBSYS_ID");
        cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF1_SUBSYS_ID");
        cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF2_SUBSYS_ID");
        cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF3_SUBSYS_ID");
        cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF4_SUBSYS_ID");
        cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF5_SUBSYS_ID");
        cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF6_SUBSYS_ID");
        cellInfo[7][5] = getCPM6Param("CPM6_CTRL1_PF7_SUBSYS_ID");
        // Wraps the grid in the PF ID model, whose addColumnInfo declares the same six columns the
        // rows were built with.
        return new tbl_ctrl1_pf_idTableModel(cellInfo);
    }

    /**
     * Builds the class code table: eight rows labelled PF 0 to PF 7 and seven parameter columns,
     * 56 getCPM6Param calls in all. For example, cellInfo[5][7] gets CPM6_CTRL1_PF5_CLASS_CODE and
     * appears under the Class Code header on the PF 5 row.
     */
    private tbl_ctrl1_class_codeTableModel _inittbl_ctrl1_class_codeTableModel() {
        /*  PF, Use Class Code Lookup Assistant , Base Class,  Base Class Value,  Sub Class Interface,  Sub Class Value, Interface Value, Class Code */
        Object[][] cellInfo =
            new Object[][] {
                {"PF 0", null, null, null, null, null,null,null},
                {"PF 1", null, null, null, null, null,null,null},
                {"PF 2", null, null, null, null, null,null,null},
                {"PF 3", null, null, null, null, null,null,null},
                {"PF 4", null, null, null, null, null,null,null},
                {"PF 5", null, null, null, null, null,null,null},
                {"PF 6", null, null, null, null, null,null,null},
                {"PF 7", null, null, null, null, null,null,null}
            };
        // Column 1, Use Assistant, reads the *_USE_CLASS_CODE_LOOKUP_ASSISTANT names, one per PF.
        cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF0_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF1_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF2_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF3_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF4_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF5_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[6][1] = getCPM6Param("CPM6_CTRL1_PF6_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[7][1] = getCPM6Param("CPM6_CTRL1_PF7_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        // Columns 2 and 3 pair the base class menu with its value. Columns 4 and 5 further down
        // pair the sub-class interface menu with the sub-class value.
        cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF0_BASE_CLASS_MENU");
        cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF1_BASE_CLASS_MENU");
        cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF2_BASE_CLASS_MENU");
        cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF3_BASE_CLASS_MENU");
        cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF4_BASE_CLASS_MENU");
        cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF5_BASE_CLASS_MENU");
        cellInfo[6][2] = getCPM6Param("CPM6_CTRL1_PF6_BASE_CLASS_MENU");
        cellInfo[7][2] = getCPM6Param("CPM6_CTRL1_PF7_BASE_CLASS_MENU");
        cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF0_BASE_CLASS_VALUE");
        cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF1_BASE_CLASS_VALUE");
        cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF2_BASE_CLASS_VALUE");
        cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF3_BASE_CLASS_VALUE");
        cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF4_BASE_CLASS_VALUE");
        cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF5_BASE_CLASS_VALUE");
        cellInfo[6][3] = getCPM6Param("CPM6_CTRL1_PF6_BASE_CLASS_VALUE");
        cellInfo[7][3] = getCPM6Param("CPM6_CTRL1_PF7_BASE_CLASS_VALUE");
        cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF0_SUB_CLASS_INTF_MENU");
        cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF1_SUB_CLASS_INTF_MENU");
        cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF2_SUB_CLASS_INTF_MENU");
        cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF3_SUB_CLASS_INTF_MENU");
        cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF4_SUB_CLASS_INTF_MENU");
        cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF5_SUB_CLASS_INTF_MENU");
        cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF6_SUB_CLASS_INTF_MENU");
        cellInfo[7][4] = getCPM6Param("CPM6_CTRL1_PF7_SUB_CLASS_INTF_MENU");
        cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF0_SUB_CLASS_VALUE");
        cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF1_SUB_CLASS_VALUE");
        cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF2_SUB_CLASS_VALUE");
        cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF3_SUB_CLASS_VALUE");
        cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF4_SUB_CLASS_VALUE");
        cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF5_SUB_CLASS_VALUE");
        cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF6_SUB_CLASS_VALUE");
        cellInfo[7][5] = getCPM6Param("CPM6_CTRL1_PF7_SUB_CLASS_VALUE");
        // Column 6 reads the interface value, and column 7, below, the full class code of each PF.
        cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF0_INTERFACE_VALUE");
        cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF1_INTERFACE_VALUE");
        cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF2_INTERFACE_VALUE");
        cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF3_INTERFACE_VALUE");
        cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF4_INTERFACE_VALUE");
        cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF5_INTERFACE_VALUE");
        cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF6_INTERFACE_VALUE");
        cellInfo[7][6] = getCPM6Param("CPM6_CTRL1_PF7_INTERFACE_VALUE");
        cellInfo[0][7] = getCPM6Param("CPM6_CTRL1_PF0_CLASS_CODE");
        cellInfo[1][7] = getCPM6Param("CPM6_CTRL1_PF1_CLASS_CODE");
        cellInfo[2][7] = getCPM6Param("CPM6_CTRL1_PF2_CLASS_CODE");
        cellInfo[3][7] = getCPM6Param("CPM6_CTRL1_PF3_CLASS_CODE");
        cellInfo[4][7] = getCPM6Param("CPM6_CTRL1_PF4_CLASS_CODE");
        cellInfo[5][7] = getCPM6Param("CPM6_CTRL1_PF5_CLASS_CODE");
        cellInfo[6][7] = getCPM6Param("CPM6_CTRL1_PF6_CLASS_CODE");
        cellInfo[7][7] = getCPM6Param("CPM6_CTRL1_PF7_CLASS_CODE");
        return new tbl_ctrl1_class_codeTableModel(cellInfo);
    }

    /**
     * Builds the PF 0 BAR table, seven rows by seven columns: rows 0 to 5 are BAR0 to BAR5 and row
     * 6 is the expansion ROM. The array starts as an all-null literal, and the assignments below
     * replace the cells in use.
     */
    private tbl_ctrl1_pf0_barsTableModel _inittbl_ctrl1_pf0_barsTableModel() {
        /* BAR ,                    Type,   64 bit, Prefetchable,   Size,   Scale,  Value (Hex) */
        Object[][] cellInfo =
            new Object[][] {
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
            };
        // The row index equals the BAR number and the column index equals the header index, so
        // cellInfo[k][c] reads CPM6_CTRL1_PF0_BARk_ plus the field for column c. For example,
        // cellInfo[4][5] receives CPM6_CTRL1_PF0_BAR4_SCALE under the Scale header.
        cellInfo[0][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_EN");
        cellInfo[1][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_EN");
        cellInfo[2][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_EN");
        cellInfo[3][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_EN");
        cellInfo[4][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_EN");
        cellInfo[5][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_EN");
        // The Type column for PF 0 comes from per-BAR parameters. The PF 4 to PF 7 builders write
        // the fixed text Memory into these cells instead.
        cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_TYPE");
        cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_TYPE");
        cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_TYPE");
        cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_TYPE");
        cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_TYPE");
        cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_TYPE");
        cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_64BIT");
        cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_64BIT");
        cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_64BIT");
        cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_64BIT");
        cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_64BIT");
        cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_64BIT");
        cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_PREFETCHABLE");
        cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_PREFETCHABLE");
        cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_PREFETCHABLE");
        cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_PREFETCHABLE");
        cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_PREFETCHABLE");
        cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_PREFETCHABLE");
        cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_SIZE");
        cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_SIZE");
        cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_SIZE");
        cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_SIZE");
        cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_SIZE");
        cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_SIZE");
        cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_SCALE");
        cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_SCALE");
        cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_SCALE");
        cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_SCALE");
        cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_SCALE");
        cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_SCALE");
        cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_VALUE");
        cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_VALUE");
        cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_VALUE");
        cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_VALUE");
        cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_VALUE");
        cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_VALUE");
        // Expansion ROM row: the enable cell in column 0, the fixed text Expansion Rom under Type,
        // then size, scale and value in columns 4 to 6. Columns 2 and 3, 64 bit and Prefetchable,
        // are never assigned and stay null for this row.
        cellInfo[6][0] = getCPM6Param("CPM6_CTRL1_PF0_EXPANSION_ROM_EN");
        cellInfo[6][1] = "Expansion Rom";
        cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF0_EXPANSION_ROM_SIZE");
        cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF0_EXPANSION_ROM_SCALE");
        cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF0_EXPANSION_ROM_VALUE");
        // Wraps the grid in the PF 0 model, which supplies the seven headers.
        return new tbl_ctrl1_pf0_barsTableModel(cellInfo);
    }

	/**
	 * Builds the PF 1 BAR table with the PF 0 layout. new Object[7][7] starts with every cell
	 * null, the same state as PF 0's literal, so the ROM row's 64 bit and Prefetchable cells again
	 * stay null.
	 */
	private tbl_ctrl1_pf1_barsTableModel _inittbl_ctrl1_pf1_barsTableModel() {
		Object[][] cellInfo = new Object[7][7];
		
		// Column 0 holds the six BAR enable entries. Row k reads CPM6_CTRL1_PF1_BARk_EN, so row 2,
		// for instance, gets BAR2_EN.
		cellInfo[0][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_EN");
		cellInfo[1][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_EN");
		cellInfo[2][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_EN");
		cellInfo[3][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_EN");
		cellInfo[4][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_EN");
		cellInfo[5][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_EN");
		
		cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_TYPE");
		cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_TYPE");
		cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_TYPE");
		cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_TYPE");
		cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_TYPE");
		cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_TYPE");
		
		cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_64BIT");
		cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_64BIT");
		cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_64BIT");
		cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_64BIT");
		cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_64BIT");
		cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_64BIT");
		
		cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_PREFETCHABLE");
		cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_PREFETCHABLE");
		cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_PREFETCHABLE");
		cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_PREFETCHABLE");
		cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_PREFETCHABLE");
		cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_PREFETCHABLE");
		
		cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_SIZE");
		cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_SIZE");
		cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_SIZE");
		cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_SIZE");
		cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_SIZE");
		cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_SIZE");
		
		cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_SCALE");
		cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_SCALE");
		cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_SCALE");
		cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_SCALE");
		cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_SCALE");
		cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_SCALE");
		
		// Value column. cellInfo[5][6], for example, gets CPM6_CTRL1_PF1_BAR5_VALUE under the
		// Value (Hex) header.
		cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_VALUE");
		cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_VALUE");
		cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_VALUE");
		cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_VALUE");
		cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_VALUE");
		cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_VALUE");
		
		// ROM row for PF 1: cells [6][0], [6][1] and [6][4] to [6][6] are set, while [6][2] and
		// [6][3] stay null.
		cellInfo[6][0] = getCPM6Param("CPM6_CTRL1_PF1_EXPANSION_ROM_EN");
		cellInfo[6][1] = "Expansion Rom";
		cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF1_EXPANSION_ROM_SIZE");
		cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF1_EXPANSION_ROM_SCALE");
		cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF1_EXPANSION_ROM_VALUE");
		
		return new tbl_ctrl1_pf1_barsTableModel(cellInfo);
	}
	
	/**
	 * Builds the PF 2 BAR table with the same 7 by 7 layout and row meaning as PF 0 and PF 1,
	 * using CPM6_CTRL1_PF2_* names.
	 */
	private tbl_ctrl1_pf2_barsTableModel _inittbl_ctrl1_pf2_barsTableModel() {
		Object[][] cellInfo = new Object[7][7];
		
		cellInfo[0][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_EN");
		cellInfo[1][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_EN");
		cellInfo[2][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_EN");
		cellInfo[3][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_EN");
		cellInfo[4][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_EN");
		cellInfo[5][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_EN");
		
		// Type cells come from parameters here. Row 3, for instance, receives
		// CPM6_CTRL1_PF2_BAR3_TYPE.
		cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_TYPE");
		cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_TYPE");
		cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_TYPE");
		cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_TYPE");
		cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_TYPE");
		cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_TYPE");
		
		cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_64BIT");
		cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_64BIT");
		cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_64BIT");
		cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_64BIT");
		cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_64BIT");
		cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_64BIT");
		
		cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_PREFETCHABLE");
		cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_PREFETCHABLE");
		cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_PREFETCHABLE");
		cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_PREFETCHABLE");
		cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_PREFETCHABLE");
		cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_PREFETCHABLE");
		
		cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_SIZE");
		cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_SIZE");
		cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_SIZE");
		cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_SIZE");
		cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_SIZE");
		cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_SIZE");
		
		cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_SCALE");
		cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_SCALE");
		cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_SCALE");
		cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_SCALE");
		cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_SCALE");
		cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_SCALE");
		
		cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_VALUE");
		cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_VALUE");
		cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_VALUE");
		cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_VALUE");
		cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_VALUE");
		cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_VALUE");
		
		// ROM row for PF 2, set in the same five cells as for PF 0 and PF 1.
		cellInfo[6][0] = getCPM6Param("CPM6_CTRL1_PF2_EXPANSION_ROM_EN");
		cellInfo[6][1] = "Expansion Rom";
		cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF2_EXPANSION_ROM_SIZE");
		cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF2_EXPANSION_ROM_SCALE");
		cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF2_EXPANSION_ROM_VALUE");
		
		return new tbl_ctrl1_pf2_barsTableModel(cellInfo);
	}
	

	/**
	 * Builds the PF 3 BAR table. It is the last PF builder whose Type column is read from
	 * parameters; from PF 4 on, that column is fixed text.
	 */
	private tbl_ctrl1_pf3_barsTableModel _inittbl_ctrl1_pf3_barsTableModel() {
		Object[][] cellInfo = new Object[7][7];
		
		cellInfo[0][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_EN");
		cellInfo[1][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_EN");
		cellInfo[2][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_EN");
		cellInfo[3][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_EN");
		cellInfo[4][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_EN");
		cellInfo[5][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_EN");
		
		cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_TYPE");
		cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_TYPE");
		cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_TYPE");
		cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_TYPE");
		cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_TYPE");
		cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_TYPE");
		
		cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_64BIT");
		cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_64BIT");
		cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_64BIT");
		cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_64BIT");
		cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_64BIT");
		cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_64BIT");
		
		cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_PREFETCHABLE");
		cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_PREFETCHABLE");
		cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_PREFETCHABLE");
		cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_PREFETCHABLE");
		cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_PREFETCHABLE");
		cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_PREFETCHABLE");
		
		cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_SIZE");
		cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_SIZE");
		cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_SIZE");
		cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_SIZE");
		cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_SIZE");
		cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_SIZE");
		
		cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_SCALE");
		cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_SCALE");
		cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_SCALE");
		cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_SCALE");
		cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_SCALE");
		cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_SCALE");
		
		cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_VALUE");
		cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_VALUE");
		cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_VALUE");
		cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_VALUE");
		cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_VALUE");
		cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_VALUE");
		
		// ROM row for PF 3. Its 64 bit and Prefetchable cells stay null, as in every PF table.
		cellInfo[6][0] = getCPM6Param("CPM6_CTRL1_PF3_EXPANSION_ROM_EN");
		cellInfo[6][1] = "Expansion Rom";
		cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF3_EXPANSION_ROM_SIZE");
		cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF3_EXPANSION_ROM_SCALE");
		cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF3_EXPANSION_ROM_VALUE");
		
		return new tbl_ctrl1_pf3_barsTableModel(cellInfo);
	}
	
	
	/**
	 * Builds the PF 4 BAR table: same rows and columns as the earlier PFs, except that the Type
	 * column is not bound to any parameter.
	 */
	private tbl_ctrl1_pf4_barsTableModel _inittbl_ctrl1_pf4_barsTableModel() {
		Object[][] cellInfo = new Object[7][7];
		
		cellInfo[0][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_EN");
		cellInfo[1][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_EN");
		cellInfo[2][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_EN");
		cellInfo[3][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_EN");
		cellInfo[4][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_EN");
		cellInfo[5][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_EN");
		
		// The Type cells for all six BARs are the literal Memory, not getCPM6Param results, so the
		// PF 4 Type column has no parameter behind it. The ROM row below still writes Expansion
		// Rom into [6][1].
		cellInfo[0][1] = "Memory";
		cellInfo[1][1] = "Memory";
		cellInfo[2][1] = "Memory";
		cellInfo[3][1] = "Memory";
		cellInfo[4][1] = "Memory";
		cellInfo[5][1] = "Memory";
		
		cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_64BIT");
		cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_64BIT");
		cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_64BIT");
		cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_64BIT");
		cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_64BIT");
		cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_64BIT");
		
		cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_PREFETCHABLE");
		cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_PREFETCHABLE");
		cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_PREFETCHABLE");
		cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_PREFETCHABLE");
		cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_PREFETCHABLE");
		cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_PREFETCHABLE");
		
		cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_SIZE");
		cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_SIZE");
		cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_SIZE");
		cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_SIZE");
		cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_SIZE");
		cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_SIZE");
		
		cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_SCALE");
		cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_SCALE");
		cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_SCALE");
		cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_SCALE");
		cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_SCALE");
		cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_SCALE");
		
		cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_VALUE");
		cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_VALUE");
		cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_VALUE");
		cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_VALUE");
		cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_VALUE");
		cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_VALUE");
		
		// ROM row for PF 4, with its enable, size, scale and value read from
		// CPM6_CTRL1_PF4_EXPANSION_ROM_* names.
		cellInfo[6][0] = getCPM6Param("CPM6_CTRL1_PF4_EXPANSION_ROM_EN");
		cellInfo[6][1] = "Expansion Rom";
		cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF4_EXPANSION_ROM_SIZE");
		cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF4_EXPANSION_ROM_SCALE");
		cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF4_EXPANSION_ROM_VALUE");
		
		return new tbl_ctrl1_pf4_barsTableModel(cellInfo);
	}
    
    /**
     * Builds the PF 5 BAR table. The local array is named cellinfo, but the layout matches PF 4,
     * including the fixed Memory types and the ROM row.
     */
    private tbl_ctrl1_pf5_barsTableModel _inittbl_ctrl1_pf5_barsTableModel()
    {
        Object[][] cellinfo = new Object[7][7];
        cellinfo[0][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_EN");
        cellinfo[1][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_EN");
        cellinfo[2][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_EN");
        cellinfo[3][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_EN");
        cellinfo[4][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_EN");
        cellinfo[5][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_EN");
        
        // Fixed Memory text for BAR0 to BAR5, as in PF 4; no TYPE parameter is read for PF 5.
        cellinfo[0][1] = "Memory";
        cellinfo[1][1] = "Memory";
        cellinfo[2][1] = "Memory";
        cellinfo[3][1] = "Memory";
        cellinfo[4][1] = "Memory";
        cellinfo[5][1] = "Memory";
        
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_64BIT");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_64BIT");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_64BIT");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_64BIT");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_64BIT");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_64BIT");
        
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_PREFETCHABLE");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_PREFETCHABLE");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_PREFETCHABLE");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_PREFETCHABLE");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_PREFETCHABLE");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_PREFETCHABLE");
        
        cellinfo[0][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_SIZE");
        cellinfo[1][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_SIZE");
        cellinfo[2][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_SIZE");
        cellinfo[3][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_SIZE");
        cellinfo[4][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_SIZE");
        cellinfo[5][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_SIZE");
        
        cellinfo[0][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_SCALE");
        cellinfo[1][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_SCALE");
        cellinfo[2][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_SCALE");
        cellinfo[3][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_SCALE");
        cellinfo[4][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_SCALE");
        cellinfo[5][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_SCALE");
        
        cellinfo[0][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_VALUE");
        cellinfo[1][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_VALUE");
        cellinfo[2][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_VALUE");
        cellinfo[3][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_VALUE");
        cellinfo[4][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_VALUE");
        cellinfo[5][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_VALUE");
        
        cellinfo[6][0] = getCPM6Param("CPM6_CTRL1_PF5_EXPANSION_ROM_EN");
        cellinfo[6][1] = "Expansion Rom";
        cellinfo[6][4] = getCPM6Param("CPM6_CTRL1_PF5_EXPANSION_ROM_SIZE");
        cellinfo[6][5] = getCPM6Param("CPM6_CTRL1_PF5_EXPANSION_ROM_SCALE");
        cellinfo[6][6] = getCPM6Param("CPM6_CTRL1_PF5_EXPANSION_ROM_VALUE");
        
        return new tbl_ctrl1_pf5_barsTableModel(cellinfo);
    }
    
    /**
     * Builds the PF 6 BAR table with the PF 4 layout and CPM6_CTRL1_PF6_* names.
     */
    private tbl_ctrl1_pf6_barsTableModel _inittbl_ctrl1_pf6_barsTableModel()
    {
        Object[][] cellinfo = new Object[7][7];
        cellinfo[0][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_EN");
        cellinfo[1][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_EN");
        cellinfo[2][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_EN");
        cellinfo[3][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_EN");
        cellinfo[4][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_EN");
        cellinfo[5][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_EN");
        
        // Fixed Memory text for the six Type cells, as in PF 4 and PF 5.
        cellinfo[0][1] = "Memory";
        cellinfo[1][1] = "Memory";
        cellinfo[2][1] = "Memory";
        cellinfo[3][1] = "Memory";
        cellinfo[4][1] = "Memory";
        cellinfo[5][1] = "Memory";
        
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_64BIT");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_64BIT");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_64BIT");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_64BIT");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_64BIT");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_64BIT");
        
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_PREFETCHABLE");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_PREFETCHABLE");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_PREFETCHABLE");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_PREFETCHABLE");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_PREFETCHABLE");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_PREFETCHABLE");
        
        cellinfo[0][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_SIZE");
        cellinfo[1][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_SIZE");
        cellinfo[2][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_SIZE");
        cellinfo[3][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_SIZE");
        cellinfo[4][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_SIZE");
        cellinfo[5][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_SIZE");
        
        cellinfo[0][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_SCALE");
        cellinfo[1][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_SCALE");
        cellinfo[2][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_SCALE");
        cellinfo[3][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_SCALE");
        cellinfo[4][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_SCALE");
        cellinfo[5][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_SCALE");
        
        cellinfo[0][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_VALUE");
        cellinfo[1][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_VALUE");
        cellinfo[2][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_VALUE");
        cellinfo[3][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_VALUE");
        cellinfo[4][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_VALUE");
        cellinfo[5][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_VALUE");
        
        cellinfo[6][0] = getCPM6Param("CPM6_CTRL1_PF6_EXPANSION_ROM_EN");
        cellinfo[6][1] = "Expansion Rom";
        cellinfo[6][4] = getCPM6Param("CPM6_CTRL1_PF6_EXPANSION_ROM_SIZE");
        cellinfo[6][5] = getCPM6Param("CPM6_CTRL1_PF6_EXPANSION_ROM_SCALE");
        cellinfo[6][6] = getCPM6Param("CPM6_CTRL1_PF6_EXPANSION_ROM_VALUE");
        
        return new tbl_ctrl1_pf6_barsTableModel(cellinfo);
    }
    
    /**
     * Builds the PF 7 BAR table, the last of the eight, with the PF 4 layout and CPM6_CTRL1_PF7_*
     * names.
     */
    private tbl_ctrl1_pf7_barsTableModel _inittbl_ctrl1_pf7_barsTableModel()
    {
        Object[][] cellinfo = new Object[7][7];
        cellinfo[0][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_EN");
        cellinfo[1][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_EN");
        cellinfo[2][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_EN");
        cellinfo[3][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_EN");
        cellinfo[4][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_EN");
        cellinfo[5][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_EN");
        
        cellinfo[0][1] = "Memory";
        cellinfo[1][1] = "Memory";
        cellinfo[2][1] = "Memory";
        cellinfo[3][1] = "Memory";
        cellinfo[4][1] = "Memory";
        cellinfo[5][1] = "Memory";
        
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_64BIT");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_64BIT");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_64BIT");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_64BIT");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_64BIT");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_64BIT");
        
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_PREFETCHABLE");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_PREFETCHABLE");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_PREFETCHABLE");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_PREFETCHABLE");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_PREFETCHABLE");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_PREFETCHABLE");
        
        cellinfo[0][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_SIZE");
        cellinfo[1][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_SIZE");
        cellinfo[2][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_SIZE");
        cellinfo[3][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_SIZE");
        cellinfo[4][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_SIZE");
        cellinfo[5][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_SIZE");
        
        cellinfo[0][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_SCALE");
        cellinfo[1][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_SCALE");
        cellinfo[2][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_SCALE");
        cellinfo[3][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_SCALE");
        cellinfo[4][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_SCALE");
        cellinfo[5][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_SCALE");
        
        cellinfo[0][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_VALUE");
        cellinfo[1][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_VALUE");
        cellinfo[2][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_VALUE");
        cellinfo[3][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_VALUE");
        cellinfo[4][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_VALUE");
        cellinfo[5][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_VALUE");
        
        // ROM row for PF 7, set in the same five cells as every other PF table.
        cellinfo[6][0] = getCPM6Param("CPM6_CTRL1_PF7_EXPANSION_ROM_EN");
        cellinfo[6][1] = "Expansion Rom";
        cellinfo[6][4] = getCPM6Param("CPM6_CTRL1_PF7_EXPANSION_ROM_SIZE");
        cellinfo[6][5] = getCPM6Param("CPM6_CTRL1_PF7_EXPANSION_ROM_SCALE");
        cellinfo[6][6] = getCPM6Param("CPM6_CTRL1_PF7_EXPANSION_ROM_VALUE");
        
        return new tbl_ctrl1_pf7_barsTableModel(cellinfo);
    }
    
    /**
     * Builds the VF Basic table, eight rows by four columns, with every cell assigned. Row k is
     * labelled VFG k and reads CPM6_CTRL1_PFk_SRIOV_* names, so the VF group number equals the
     * physical function number. For example, row 2 shows VFG 2 with PF2's initial VF count, first
     * VF offset and VF device ID.
     */
    private tbl_ctrl1_sriovTableModel _inittbl_ctrl1_sriovTableModel()
    {
        Object[][] cellinfo = new Object[8][4];
        
        cellinfo[0][0] = "VFG 0";
        cellinfo[1][0] = "VFG 1";
        cellinfo[2][0] = "VFG 2";
        cellinfo[3][0] = "VFG 3";
        cellinfo[4][0] = "VFG 4";
        cellinfo[5][0] = "VFG 5";
        cellinfo[6][0] = "VFG 6";
        cellinfo[7][0] = "VFG 7";
        
        // The Number of VFs column reads the *_SRIOV_CAP_INITIAL_VF names; cellInfo[7][1], for
        // example, gets the PF7 one.
        cellinfo[0][1] = getCPM6Param("CPM6_CTRL1_PF0_SRIOV_CAP_INITIAL_VF");
        cellinfo[1][1] = getCPM6Param("CPM6_CTRL1_PF1_SRIOV_CAP_INITIAL_VF");
        cellinfo[2][1] = getCPM6Param("CPM6_CTRL1_PF2_SRIOV_CAP_INITIAL_VF");
        cellinfo[3][1] = getCPM6Param("CPM6_CTRL1_PF3_SRIOV_CAP_INITIAL_VF");
        cellinfo[4][1] = getCPM6Param("CPM6_CTRL1_PF4_SRIOV_CAP_INITIAL_VF");
        cellinfo[5][1] = getCPM6Param("CPM6_CTRL1_PF5_SRIOV_CAP_INITIAL_VF");
        cellinfo[6][1] = getCPM6Param("CPM6_CTRL1_PF6_SRIOV_CAP_INITIAL_VF");
        cellinfo[7][1] = getCPM6Param("CPM6_CTRL1_PF7_SRIOV_CAP_INITIAL_VF");
        
        // The First VF Offset column reads the *_SRIOV_FIRST_VF_OFFSET names of PF 0 to PF 7 in
        // row order.
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL1_PF0_SRIOV_FIRST_VF_OFFSET");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL1_PF1_SRIOV_FIRST_VF_OFFSET");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL1_PF2_SRIOV_FIRST_VF_OFFSET");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL1_PF3_SRIOV_FIRST_VF_OFFSET");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL1_PF4_SRIOV_FIRST_VF_OFFSET");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL1_PF5_SRIOV_FIRST_VF_OFFSET");
        cellinfo[6][2] = getCPM6Param("CPM6_CTRL1_PF6_SRIOV_FIRST_VF_OFFSET");
        cellinfo[7][2] = getCPM6Param("CPM6_CTRL1_PF7_SRIOV_FIRST_VF_OFFSET");
        
        // The Device ID column holds each group's VF device ID, read from *_SRIOV_VF_DEVICE_ID
        // names. These are separate parameters from the PF device IDs shown on the PF Basic tab.
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL1_PF0_SRIOV_VF_DEVICE_ID");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL1_PF1_SRIOV_VF_DEVICE_ID");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL1_PF2_SRIOV_VF_DEVICE_ID");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL1_PF3_SRIOV_VF_DEVICE_ID");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL1_PF4_SRIOV_VF_DEVICE_ID");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL1_PF5_SRIOV_VF_DEVICE_ID");
        cellinfo[6][3] = getCPM6Param("CPM6_CTRL1_PF6_SRIOV_VF_DEVICE_ID");
        cellinfo[7][3] = getCPM6Param("CPM6_CTRL1_PF7_SRIOV_VF_DEVICE_ID");
        
        // Wraps the grid in the four-column VF Basic model.
        return new tbl_ctrl1_sriovTableModel(cellinfo);
    }

  /**
   * Builds the VFG 0 BAR table from CPM6_CTRL1_PF0_SRIOV_BARk_* names: six rows, BAR0 to BAR5, and
   * the same seven columns as the PF tables, with no expansion ROM row. Each of the 42 cells is
   * assigned below.
   */
  private tbl_ctrl1_vfg0_barsTableModel _inittbl_ctrl1_vfg0_barsTableModel() {
    Object cellInfo[][] = new Object[6][7];
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_EN");

    // In VFG 0 to VFG 3 the Type column is read from per-BAR SR-IOV parameters.
    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_TYPE");

    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_64BIT");

    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_PREFETCHABLE");

    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_SIZE");

    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_SCALE");

    // Value column. cellInfo[5][6], for example, gets CPM6_CTRL1_PF0_SRIOV_BAR5_VALUE.
    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_VALUE");

    // Wraps the six-row grid in the VFG 0 model.
    return new tbl_ctrl1_vfg0_barsTableModel(cellInfo);
  }
  /**
   * Builds the VFG 1 BAR table with the VFG 0 layout, reading CPM6_CTRL1_PF1_SRIOV_BARk_* names.
   */
  private tbl_ctrl1_vfg1_barsTableModel _inittbl_ctrl1_vfg1_barsTableModel() {
    Object cellInfo[][] = new Object[6][7];
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_EN");

    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_TYPE");

    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_64BIT");

    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_PREFETCHABLE");

    // Size column. Row k reads CPM6_CTRL1_PF1_SRIOV_BARk_SIZE; for example, row 3 gets BAR3_SIZE.
    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_SIZE");

    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_SCALE");

    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_VALUE");

    return new tbl_ctrl1_vfg1_barsTableModel(cellInfo);
  }
  /**
   * Builds the VFG 2 BAR table with the VFG 0 layout, reading CPM6_CTRL1_PF2_SRIOV_BARk_* names.
   */
  private tbl_ctrl1_vfg2_barsTableModel _inittbl_ctrl1_vfg2_barsTableModel() {
    Object cellInfo[][] = new Object[6][7];
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_EN");

    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_TYPE");

    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_64BIT");

    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_PREFETCHABLE");

    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_SIZE");

    // Scale column. cellInfo[1][5], for example, gets CPM6_CTRL1_PF2_SRIOV_BAR1_SCALE.
    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_SCALE");

    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_VALUE");

    return new tbl_ctrl1_vfg2_barsTableModel(cellInfo);
  }
  /**
   * Builds the VFG 3 BAR table, the last VF group whose Type column comes from parameters, reading
   * CPM6_CTRL1_PF3_SRIOV_BARk_* names.
   */
  private tbl_ctrl1_vfg3_barsTableModel _inittbl_ctrl1_vfg3_barsTableModel() {
    Object cellInfo[][] = new Object[6][7];
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_EN");

    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_TYPE");

    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_64BIT");

    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_PREFETCHABLE");

    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_SIZE");

    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_SCALE");

    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_VALUE");

    return new tbl_ctrl1_vfg3_barsTableModel(cellInfo);
  }

	// SR-IOV BAR settings of physical function 4, one row per BAR
	private tbl_ctrl1_vfg4_barsTableModel _inittbl_ctrl1_vfg4_barsTableModel () {
		// Six by seven grid like the other VFG tables. All 42 cells are set: the six Type cells
		// with fixed text and the rest from CPM6_CTRL1_PF4_SRIOV_* names.
		Object[][] cellInfo = new Object[6][7];
		cellInfo[0][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_EN");
		cellInfo[1][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_EN");
		cellInfo[2][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_EN");
		cellInfo[3][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_EN");
		cellInfo[4][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_EN");
		cellInfo[5][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_EN");
		// Fixed Memory text in the Type column, as in the PF 4 to PF 7 BAR tables, so no TYPE
		// parameter is read for this group.
		cellInfo[0][1]="Memory";
		cellInfo[1][1]="Memory";
		cellInfo[2][1]="Memory";
		cellInfo[3][1]="Memory";
		cellInfo[4][1]="Memory";
		cellInfo[5][1]="Memory";
		cellInfo[0][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_64BIT");
		cellInfo[1][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_64BIT");
		cellInfo[2][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_64BIT");
		cellInfo[3][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_64BIT");
		cellInfo[4][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_64BIT");
		cellInfo[5][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_64BIT");
		cellInfo[0][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_PREFETCHABLE");
		cellInfo[1][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_PREFETCHABLE");
		cellInfo[2][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_PREFETCHABLE");
		cellInfo[3][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_PREFETCHABLE");
		cellInfo[4][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_PREFETCHABLE");
		cellInfo[5][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_PREFETCHABLE");
		cellInfo[0][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_SIZE");
		cellInfo[1][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_SIZE");
		cellInfo[2][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_SIZE");
		cellInfo[3][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_SIZE");
		cellInfo[4][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_SIZE");
		cellInfo[5][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_SIZE");
		cellInfo[0][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_SCALE");
		cellInfo[1][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_SCALE");
		cellInfo[2][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_SCALE");
		cellInfo[3][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_SCALE");
		cellInfo[4][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_SCALE");
		cellInfo[5][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_SCALE");
		cellInfo[0][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_VALUE");
		cellInfo[1][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_VALUE");
		cellInfo[2][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_VALUE");
		cellInfo[3][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_VALUE");
		cellInfo[4][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_VALUE");
		cellInfo[5][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_VALUE");
		// Wraps the grid in the VFG 4 model, which supplies the seven shared BAR headers.
		return (new tbl_ctrl1_vfg4_barsTableModel(cellInfo));
	}

	// SR-IOV BAR settings of physical function 5, one row per BAR
	private tbl_ctrl1_vfg5_barsTableModel _inittbl_ctrl1_vfg5_barsTableModel () {
		// Same layout as VFG 4, reading CPM6_CTRL1_PF5_SRIOV_* names for every column except Type.
		Object[][] cellInfo = new Object[6][7];
		cellInfo[0][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_EN");
		cellInfo[1][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_EN");
		cellInfo[2][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_EN");
		cellInfo[3][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_EN");
		cellInfo[4][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_EN");
		cellInfo[5][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_EN");
		// Fixed Memory text in the six Type cells.
		cellInfo[0][1]="Memory";
		cellInfo[1][1]="Memory";
		cellInfo[2][1]="Memory";
		cellInfo[3][1]="Memory";
		cellInfo[4][1]="Memory";
		cellInfo[5][1]="Memory";
		cellInfo[0][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_64BIT");
		cellInfo[1][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_64BIT");
		cellInfo[2][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_64BIT");
		cellInfo[3][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_64BIT");
		cellInfo[4][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_64BIT");
		cellInfo[5][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_64BIT");
		cellInfo[0][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_PREFETCHABLE");
		cellInfo[1][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_PREFETCHABLE");
		cellInfo[2][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_PREFETCHABLE");
		cellInfo[3][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_PREFETCHABLE");
		cellInfo[4][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_PREFETCHABLE");
		cellInfo[5][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_PREFETCHABLE");
		cellInfo[0][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_SIZE");
		cellInfo[1][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_SIZE");
		cellInfo[2][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_SIZE");
		cellInfo[3][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_SIZE");
		cellInfo[4][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_SIZE");
		cellInfo[5][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_SIZE");
		cellInfo[0][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_SCALE");
		cellInfo[1][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_SCALE");
		cellInfo[2][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_SCALE");
		cellInfo[3][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_SCALE");
		cellInfo[4][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_SCALE");
		cellInfo[5][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_SCALE");
		cellInfo[0][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_VALUE");
		cellInfo[1][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_VALUE");
		cellInfo[2][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_VALUE");
		cellInfo[3][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_VALUE");
		cellInfo[4][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_VALUE");
		cellInfo[5][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_VALUE");
		return (new tbl_ctrl1_vfg5_barsTableModel(cellInfo));
	}

	// SR-IOV BAR settings of physical function 6, one row per BAR
	private tbl_ctrl1_vfg6_barsTableModel _inittbl_ctrl1_vfg6_barsTableModel () {
		// Same layout as VFG 4, reading CPM6_CTRL1_PF6_SRIOV_* names for every column except Type.
		Object[][] cellInfo = new Object[6][7];
		cellInfo[0][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_EN");
		cellInfo[1][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_EN");
		cellInfo[2][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_EN");
		cellInfo[3][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_EN");
		cellInfo[4][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_EN");
		cellInfo[5][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_EN");
		// Fixed Memory text in the six Type cells.
		cellInfo[0][1]="Memory";
		cellInfo[1][1]="Memory";
		cellInfo[2][1]="Memory";
		cellInfo[3][1]="Memory";
		cellInfo[4][1]="Memory";
		cellInfo[5][1]="Memory";
		cellInfo[0][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_64BIT");
		cellInfo[1][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_64BIT");
		cellInfo[2][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_64BIT");
		cellInfo[3][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_64BIT");
		cellInfo[4][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_64BIT");
		cellInfo[5][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_64BIT");
		cellInfo[0][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_PREFETCHABLE");
		cellInfo[1][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_PREFETCHABLE");
		cellInfo[2][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_PREFETCHABLE");
		cellInfo[3][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_PREFETCHABLE");
		cellInfo[4][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_PREFETCHABLE");
		cellInfo[5][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_PREFETCHABLE");
		cellInfo[0][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_SIZE");
		cellInfo[1][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_SIZE");
		cellInfo[2][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_SIZE");
		cellInfo[3][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_SIZE");
		cellInfo[4][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_SIZE");
		cellInfo[5][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_SIZE");
		cellInfo[0][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_SCALE");
		cellInfo[1][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_SCALE");
		cellInfo[2][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_SCALE");
		cellInfo[3][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_SCALE");
		cellInfo[4][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_SCALE");
		cellInfo[5][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_SCALE");
		cellInfo[0][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_VALUE");
		cellInfo[1][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_VALUE");
		cellInfo[2][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_VALUE");
		cellInfo[3][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_VALUE");
		cellInfo[4][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_VALUE");
		cellInfo[5][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_VALUE");
		return (new tbl_ctrl1_vfg6_barsTableModel(cellInfo));
	}

	// SR-IOV BAR settings of physical function 7, one row per BAR
	private tbl_ctrl1_vfg7_barsTableModel _inittbl_ctrl1_vfg7_barsTableModel () {
		// Same layout as VFG 4, reading CPM6_CTRL1_PF7_SRIOV_* names for every column except Type;
		// this is the last of the eight VFG builders.
		Object[][] cellInfo = new Object[6][7];
		cellInfo[0][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_EN");
		cellInfo[1][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_EN");
		cellInfo[2][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_EN");
		cellInfo[3][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_EN");
		cellInfo[4][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_EN");
		cellInfo[5][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_EN");
		// Fixed Memory text in the six Type cells.
		cellInfo[0][1]="Memory";
		cellInfo[1][1]="Memory";
		cellInfo[2][1]="Memory";
		cellInfo[3][1]="Memory";
		cellInfo[4][1]="Memory";
		cellInfo[5][1]="Memory";
		cellInfo[0][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_64BIT");
		cellInfo[1][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_64BIT");
		cellInfo[2][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_64BIT");
		cellInfo[3][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_64BIT");
		cellInfo[4][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_64BIT");
		cellInfo[5][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_64BIT");
		cellInfo[0][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_PREFETCHABLE");
		cellInfo[1][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_PREFETCHABLE");
		cellInfo[2][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_PREFETCHABLE");
		cellInfo[3][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_PREFETCHABLE");
		cellInfo[4][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_PREFETCHABLE");
		cellInfo[5][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_PREFETCHABLE");
		cellInfo[0][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_SIZE");
		cellInfo[1][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_SIZE");
		cellInfo[2][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_SIZE");
		cellInfo[3][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_SIZE");
		cellInfo[4][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_SIZE");
		cellInfo[5][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_SIZE");
		cellInfo[0][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_SCALE");
		cellInfo[1][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_SCALE");
		cellInfo[2][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_SCALE");
		cellInfo[3][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_SCALE");
		cellInfo[4][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_SCALE");
		cellInfo[5][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_SCALE");
		cellInfo[0][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_VALUE");
		cellInfo[1][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_VALUE");
		cellInfo[2][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_VALUE");
		cellInfo[3][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_VALUE");
		cellInfo[4][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_VALUE");
		cellInfo[5][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_VALUE");
		return (new tbl_ctrl1_vfg7_barsTableModel(cellInfo));
	}


	/**
	 * Assembles the page as seven tabs, building each page by calling its getpage_ method once
	 * here. The addTab order is the tab order, from Basic Configuration through Interrupts. Each
	 * of the 16 BAR tables, the PF ID, class code and VF Basic tables, and every single widget is
	 * created during this call.
	 */
	@Override
	protected JComponent buildContent()
	{
		HTabbedPane tabbedPane = createTabbedPane();
		tabbedPane.addTab("Basic Configuration",	getpage_ctrl1_basic());
		tabbedPane.addTab("Features",				getpage_ctrl1_features());
		tabbedPane.addTab("PF Basic",				getpage_ctrl1_pf_basic());
		tabbedPane.addTab("PF Inbound Addr",		getpage_ctrl1_pf_bars());
		tabbedPane.addTab("VF Basic",				getpage_ctrl1_sriov());
		tabbedPane.addTab("VF Inbound Addr",		getpage_ctrl1_vf_bars());
		tabbedPane.addTab("Interrupts",				getpage_ctrl1_irq());
		return tabbedPane;
	}

	/**
	 * Answers false to the base page's addToScrollpane query. Each tab already holds its own
	 * ScrollableGridPanel from getScrollableGridPanelForTabbedPane.
	 */
	@Override
	protected boolean addToScrollpane() { return false; }
}
