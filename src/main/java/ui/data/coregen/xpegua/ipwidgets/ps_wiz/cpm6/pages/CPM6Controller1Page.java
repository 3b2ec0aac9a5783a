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

/*
 * Builds the controller 1 pages of the CPM6 configuration wizard: basic settings,
 * features, physical function and SR-IOV bar/table layouts, and virtual function
 * group bar layouts.
 */
public class CPM6Controller1Page extends SubcoreXguiBasePage {

    /**
     * Only forwards its arguments to the base page; no widgets are created here.
     */
    public CPM6Controller1Page(String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel,
            HACGCJModel hipModel) {
        super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
    }

    /**
     * Constants come in pairs. The *_COMPONENT_NAME string is the caption shown next to a control,
     * and the matching CPM6_* string is the parameter name handed to getCPM6Component. Editing a
     * caption leaves the edited parameter unchanged, but editing a key changes it.
     */
    private static final String PROTOCOL_COMPONENT_NAME = "Protocol";
    private static final String CPM6_CTRL1_PROTOCOL_NAME = "CPM6_CTRL1_PROTOCOL";
    private static final String MODE_COMPONENT_NAME = "Mode";
    private static final String CPM6_CTRL1_MODE_NAME = "CPM6_CTRL1_MODE";
    private static final String PORT_TYPE_COMPONENT_NAME = "Port Type";
    private static final String CPM6_CTRL1_PORT_TYPE_NAME = "CPM6_CTRL1_PORT_TYPE";
    private static final String CLOCK_COMPONENT_NAME = "Clock";
    private static final String CPM6_CTRL1_CLK_ARCH_NAME = "CPM6_CTRL1_CLK_ARCH";

    private static final String FREQUENCY_COMPONENT_NAME = "Frequency MHz";
    private static final String CPM6_CTRL1_REF_CLK_FREQ_NAME = "CPM6_CTRL1_REF_CLK_FREQ";
    private static final String REFERENCE_CLOCK_COMPONENT_NAME = "Reference Clock";
    private static final String CPM6_CTRL1_REFCLK_NAME = "CPM6_CTRL1_REFCLK";
    private static final String RESET_COMPONENT_NAME = "Reset";
    private static final String CPM6_CTRL1_PERST_NAME = "CPM6_CTRL1_PERST";
    private static final String MAX_LANE_RATE_COMPONENT_NAME = "Maximum Lane Rate";
    private static final String CPM6_CTRL1_LANE_RATE_NAME = "CPM6_CTRL1_LANE_RATE";
    private static final String MAX_LINK_WIDTH_COMPONENT_NAME = "Maximum Link Width";
    private static final String CPM6_CTRL1_LINK_WIDTH_NAME = "CPM6_CTRL1_LINK_WIDTH";
    private static final String ENABLE_PROTOCOL_LANE_REVERSAL_COMPONENT_NAME =
            "Enable Protocol Lane Reversal";
    private static final String CPM6_CTRL1_LANE_REVERSAL_EN_NAME = "CPM6_CTRL1_LANE_REVERSAL_EN";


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
     * Unlike its neighbours, this key has no CTRL1 segment and is passed to getCPM6Component as
     * written. Changing it changes which parameter the DBI checkbox is built for.
     */
    private static final String CPM6_PL_AXIL_DBI1_IF_NAME = "CPM6_PL_AXIL_DBI1_IF";
    private static final String DBI_COMPONENT_NAME = "DBI AXI-Lite";


    /**
     * Builds the basic settings tab. Protocol, link and clock settings go directly on the main
     * grid in rows 0 to 6, followed by an Interfaces group in row 7.
     */
    private JPanel getpage_ctrl1_basic() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // Entries in one row step the first coordinate by two (0, 2, 4), and the second coordinate
        // is the row. Keep that spacing when adding a control beside an existing one. The cast
        // gives null the static type HResource, so the call still resolves unambiguously if
        // getCPM6Component has overloads.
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
        // Clock, Frequency MHz and Reference Clock share row 3, at slots 0, 2 and 4.
        _addGridComponent(mainGP, 2, 3, FREQUENCY_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_REF_CLK_FREQ_NAME,
                ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 4, 3, REFERENCE_CLOCK_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_REFCLK_NAME,
                ParamType.COMBOBOX, (HResource) null), false);

        _addGridComponent(mainGP, 0, 4, RESET_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PERST_NAME,
                ParamType.COMBOBOX, (HResource) null), false);

        _addGridComponent(mainGP, 0, 5, MAX_LANE_RATE_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_LANE_RATE_NAME,
                ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 0, 6, MAX_LINK_WIDTH_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_LINK_WIDTH_NAME,
                ParamType.COMBOBOX, (HResource) null), false);
        // Lane reversal sits beside Maximum Link Width in row 6.
        _addGridComponent(mainGP, 2, 6, ENABLE_PROTOCOL_LANE_REVERSAL_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_LANE_REVERSAL_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);

        // The interface checkboxes get their own group panel. The group is then placed as a single
        // item at row 7 of the main grid, below rows 0 to 6 filled above.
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
        // This row index must stay greater than every row used directly on mainGP so the
        // Interfaces group stays below them.
        mainGP.addComponent(0, 7, gp, true);

        return sgp;
    }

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
    private static final String ASPM_L0S_SUPPORT_COMPONENT_NAME2 = "ASPM L0s Support";
    private static final String CPM6_CTRL1_ASPM_L1S_SUPPORT_NAME = "CPM6_CTRL1_ASPM_L1S_SUPPORT";

    private static final String ADVANCED_CAPABILITIES_COMPONENT_NAME = "Advanced Capabilities";
    private static final String ACS_COMPONENT_NAME = "ACS (Access Control Services)";
    private static final String CPM6_CTRL1_ACS_CAP_EN_NAME = "CPM6_CTRL1_ACS_CAP_EN";
    private static final String ARI_COMPONENT_NAME = "ARI (Alternative Routing ID-Interpretation)";
    private static final String CPM6_CTRL1_ARI_CAP_EN_NAME = "CPM6_CTRL1_ARI_CAP_EN";
    private static final String PASID_COMPONENT_NAME = "PASID (Process Address Space ID-Interpretation)";
    private static final String CPM6_CTRL1_PASID_CAP_EN_NAME = "CPM6_CTRL1_PASID_CAP_EN";
    /**
     * A second FLR caption is needed because FLR_COMPONENT_NAME already labels the FLR interface
     * checkbox on the basic tab. This one labels the FLR capability enable, which is a different
     * parameter.
     */
    private static final String FLR_COMPONENT_NAME2 = "FLR (Function Level Reset)";
    private static final String CPM6_CTRL1_FLR_EN_NAME = "CPM6_CTRL1_FLR_EN";
    private static final String MCAP_COMPONENT_NAME = "MCAP (Media Configuration Access Port VSEC)";
    private static final String CPM6_CTRL1_MCAP_EN_NAME = "CPM6_CTRL1_MCAP_EN";
    private static final String DSN_COMPONENT_NAME = "DSN (Device Serial Number)";
    private static final String CPM6_CTRL1_DSN_CAP_EN_NAME = "CPM6_CTRL1_DSN_CAP_EN";
    private static final String SERIAL_NO_COMPONENT_NAME = "Serial No.";
    private static final String DUMMY_COMPONENT_NAME = "";
    private static final String CPM6_CTRL1_DSN_HIGH_NAME = "CPM6_CTRL1_DSN_HIGH";
    /**
     * The 64-bit serial number is entered as two 32-bit halves, each captioned by its bit range.
     * For example, a serial whose upper 32 bits equal 1 and whose lower 32 bits equal 2 is entered
     * as 1 under 63:32 and 2 under 31:0.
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

    private static final String PERFORMANCE_OPTIMIZATION_COMPONENT_NAME = "Performance Optimization";
    private static final String EXTENDED_COMPONENT_NAME = "Extended (8-bit) Tags";
    private static final String CPM6_CTRL1_EXT_TAG_EN_NAME = "CPM6_CTRL1_EXT_TAG_EN";
    private static final String E_BIT_TAGS_COMPONENT_NAME = "10-bit Tags";
    private static final String CPM6_CTRL1_10B_TAG_EN_NAME = "CPM6_CTRL1_10B_TAG_EN";
    private static final String VC_COMPONENT_NAME = "VC (Virtual Channel)";
    private static final String CPM6_CTRL1_VC_CAP_EN_NAME = "CPM6_CTRL1_VC_CAP_EN";

    /**
     * Builds the features tab as four group panels stacked in rows 0 to 3: power management,
     * advanced capabilities, security/error reporting/event logging, and performance optimization.
     */
    private JPanel getpage_ctrl1_features() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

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
        _addGridComponent(gp, 2, 1, ASPM_L0S_SUPPORT_COMPONENT_NAME2,
                getCPM6Component(CPM6_CTRL1_ASPM_L1S_SUPPORT_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 0, gp, true);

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
        // The Serial No. text is its own label component at slot 2, with DUMMY_COMPONENT_NAME as
        // its caption. The two halves that follow at slots 3 and 5 sit after it in the same row.
        _addGridComponent(gp, 2, 2, DUMMY_COMPONENT_NAME, createLabel(SERIAL_NO_COMPONENT_NAME), false);
        _addGridComponent(gp, 3, 2, DSN_HIGH_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_DSN_HIGH_NAME,
                ParamType.TEXTFIELD, (HResource) null), false);
        _addGridComponent(gp, 5, 2, DSN_LOW_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_DSN_LOW_NAME,
                ParamType.TEXTFIELD, (HResource) null), false);
        _addGridComponent(gp, 0, 3, ATS_PRI_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_ATS_PRI_CAP_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        // Outstanding Page Request Capacity is a text field beside the ATS/PRI checkbox in row 3,
        // not a combobox. This class does not check its value.
        _addGridComponent(gp, 2, 3, OUTSTANDING_PAGE_REQUEST_CAPACITY_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_PRI_OST_PR_CAPACITY_NAME,
                ParamType.TEXTFIELD, (HResource) null), false);
        _addGridComponent(gp, 0, 4, EXTENDED_CONFIGURATION_SPACE_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_EXT_CFG_SPACE_MODE_NAME,
                ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 4, LEGACy_EXTENDED_CONFIGURATION_SPACE_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_LEGACY_EXT_PCIE_CFG_SPACE_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 1, gp, true);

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
        mainGP.addComponent(0, 2, gp, true);

         // gp is rebound for each group. The previous group is already on mainGP at this point, so
         // rebinding does not drop it.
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

    private static final String PHYSICAL_FUNCTIONS_CAPABILITIES_COMPONENT_NAME = "Capabilities";
    private static final String PHYSICAL_FUNCTIONS_COMPONENT_NAME = "Physical Functions";
    private static final String CPM6_CTRL1_PFS_NAME = "CPM6_CTRL1_PFS";
    private static final String SRIOV_CAPABILITY_COMPONENT_NAME = "SR-IOV Capability";
    private static final String CPM6_CTRL1_SRIOV_CAP_EN_NAME = "CPM6_CTRL1_SRIOV_CAP_EN";
    private static final String PHYSICAL_FUNCTION_IDS_COMPONENT_NAME = "PF IDs";
    private static final String CLASS_CODE_COMPONENT_NAME = "Class Code";

    /**
     * Builds the PF basic tab in rows 0 to 2. The first group holds the PF count and the SR-IOV
     * enable, followed by the PF ID table and the class code table, each in its own group.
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
        // Each table is wrapped in a panel and sits alone at slot (0, 0) of its group. The group,
        // not the table, is what gets a row on mainGP.
        JPanel table2 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_pf_idTableModel(), (HResource) null));
        gp.addComponent(0, 0, table2, true);
        mainGP.addComponent(0, 1, gp, true);

        gp = getGridPanel(CLASS_CODE_COMPONENT_NAME);
        JPanel table3 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_class_codeTableModel(), (HResource) null));
        gp.addComponent(0, 0, table3, true);
        mainGP.addComponent(0, 2, gp, true);

        return sgp;
    }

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
     * Builds the PF BAR tab. It holds one table per PF 0 to 7, each in a group named after that
     * PF, plus the Copy PF0 checkbox.
     */
    private JPanel getpage_ctrl1_pf_bars() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // The Copy PF0 checkbox is added before any table but lands in row 1, between the PF0
        // table in row 0 and the PF1 table in row 2. The second coordinate sets the row, not the
        // call order, so a new row on this page must not reuse 1.
        _addGridComponent(mainGP, 0, 1, COPY_PF0_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_COPY_PF0_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);

        // All eight PF tables are built every time. This method does not read CPM6_CTRL1_PFS, the
        // PF count chosen on the PF basic tab.
        GridPanel gp = getGridPanel(PF0_COMPONENT_NAME);
        JPanel table1 = SubcoreUtils.createSubcoreTablePanel(
                new SubcoreTable(_inittbl_ctrl1_pf0_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table1, true);
        mainGP.addComponent(0, 0, gp, true);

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
        mainGP.addComponent(0, 8, gp, true);

        return sgp;
    }

    private static final String TOTAL_VFS_COMPONENT_NAME = "Total VFs";
    private static final String CPM6_CTRL1_ALL_VFS_NAME = "CPM6_CTRL1_ALL_VFS";
    private static final String GENERAL_VF_CONFIG_COMPONENT_NAME = "General VF Config";

    /**
     * Builds the SR-IOV tab, which holds the General VF Config table and the Total VFs field.
     */
    private JPanel getpage_ctrl1_sriov() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // Total VFs goes in row 1, below the General VF Config table that is placed in row 0
        // further down. Placement follows the row index, not the order of the calls.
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
     * Builds the VF group BAR tab. It holds one table per VFG 0 to 7 plus the Copy VFG0 checkbox,
     * laid out the same way as the PF BAR tab.
     */
    private JPanel getpage_ctrl1_vf_bars() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // As on the PF BAR tab, the copy checkbox takes row 1 so it sits between the VFG 0 table
        // in row 0 and the VFG 1 table in row 2.
        _addGridComponent(mainGP, 0, 1, COPY_SRIOV_PF0_COMPONENT_NAME,
                getCPM6Component(CPM6_CTRL1_COPY_SRIOV_PF0_EN_NAME,
                ParamType.CHECKBOX, (HResource) null), false);

        // All eight VFG tables are built every time. Nothing in this method reads a VF or group
        // count.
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

}
