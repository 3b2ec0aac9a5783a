package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;
import javax.swing.JPanel;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;

public class CPM6Controller0Page extends SubcoreXguiBasePage {
    public CPM6Controller0Page(String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel) {
        super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
    }

    private JPanel getpage_ctrl0_basic() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        _addGridComponent(mainGP, 0, 0, "Protocol", getCPM6Component("CPM6_CTRL0_PROTOCOL", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 0, 1, "Mode", getCPM6Component("CPM6_CTRL0_MODE", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 0, 2, "Port Type", getCPM6Component("CPM6_CTRL0_PORT_TYPE", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);

        _addGridComponent(mainGP, 0, 3, "Clock", getCPM6Component("CPM6_CTRL0_CLK_ARCH", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 2, 3, "Frequency MHz", getCPM6Component("CPM6_CTRL0_REF_CLK_FREQ", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 4, 3, "Reference Clock", getCPM6Component("CPM6_CTRL0_REFCLK", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 0, 4, "Reset", getCPM6Component("CPM6_CTRL0_PERST", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 0, 5, "Maximum Lane Rate", getCPM6Component("CPM6_CTRL0_LANE_RATE", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 0, 6, "Maximum Link Width", getCPM6Component("CPM6_CTRL0_LINK_WIDTH", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 2, 6, "Enable Protocol Lane Reversal", getCPM6Component("CPM6_CTRL0_LANE_REVERSAL_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);

        GridPanel gp = getGridPanel("Interfaces");
        _addGridComponent(gp, 0, 0, "Configuration Status", getCPM6Component("CPM6_CTRL0_CFG_STATUS_IF", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "Function Level Reset (FLR)", getCPM6Component("CPM6_CTRL0_FLR_IF", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 1, "External Local Bus Interface (ELBI)", getCPM6Component("CPM6_CTRL0_ELBI_IF", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 1, "Message Signal Interrupt eXtension (MSI-X)", getCPM6Component("CPM6_CTRL0_MSIX_IF", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 2, "DBI AXI-Lite", getCPM6Component("CPM6_PL_AXIL_DBI0_IF", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 7, gp, true);

        return sgp;
    }

    private JPanel getpage_ctrl0_features() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        GridPanel gp = getGridPanel("Power Management");
        _addGridComponent(gp, 0, 0, "PPM D0 Support", getCPM6Component("CPM6_CTRL0_PME_D0_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "PPM D1 Support", getCPM6Component("CPM6_CTRL0_PME_D1_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 0, "PPM D3 Hot Support", getCPM6Component("CPM6_CTRL0_PME_D3HOT_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 6, 0, "PPM D3 Cold Support", getCPM6Component("CPM6_CTRL0_PME_D3COLD_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 1, "ASPM L0s Support", getCPM6Component("CPM6_CTRL0_ASPM_L0S_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 1, "ASPM L1 Support", getCPM6Component("CPM6_CTRL0_ASPM_L1S_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 0, gp, true);

        gp = getGridPanel("Advanced Capabilities");
        _addGridComponent(gp, 0, 0, "ACS (Access Control Services)", getCPM6Component("CPM6_CTRL0_ACS_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "ARI (Alternative Routing ID-Interpretation)", getCPM6Component("CPM6_CTRL0_ARI_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 0, "PASID (Process Address Space ID-Interpretation)", getCPM6Component("CPM6_CTRL0_PASID_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 1, "FLR (Function Level Reset)", getCPM6Component("CPM6_CTRL0_FLR_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 1, 1, "MCAP (Media Configuration Access Port VSEC)", getCPM6Component("CPM6_CTRL0_MCAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 2, "DSN (Device Serial Number)", getCPM6Component("CPM6_CTRL0_DSN_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 2, "", createLabel("Serial No."), false);
        _addGridComponent(gp, 3, 2, "63:32", getCPM6Component("CPM6_CTRL0_DSN_HIGH", SubcoreGuiParameter.ParamType.TEXTFIELD, (HResource) null), false);
        _addGridComponent(gp, 5, 2, "31:0", getCPM6Component("CPM6_CTRL0_DSN_LOW", SubcoreGuiParameter.ParamType.TEXTFIELD, (HResource) null), false);
        _addGridComponent(gp, 0, 3, "ATS/PRI (Address Translation Service / Page Request Interface)", getCPM6Component("CPM6_CTRL0_ATS_PRI_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 3, "Outstanding Page Request Capacity", getCPM6Component("CPM6_CTRL0_PRI_OST_PR_CAPACITY", SubcoreGuiParameter.ParamType.TEXTFIELD, (HResource) null), false);
        _addGridComponent(gp, 0, 4, "Extended Configuration Space", getCPM6Component("CPM6_CTRL0_EXT_CFG_SPACE_MODE", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 4, "Legacy Extended Configuration Space", getCPM6Component("CPM6_CTRL0_LEGACY_EXT_PCIE_CFG_SPACE_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 1, gp, true);

        gp = getGridPanel("Security / Error reporting / Event Logging");
        _addGridComponent(gp, 0, 0, "TDISP (TEE Device Interface Security Protocol)", getCPM6Component("CPM6_CTRL0_TDISP_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "DOE (Data Object Exchange)", getCPM6Component("CPM6_CTRL0_DOE_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 1, "IDE (Integrity and Data Encryption)", getCPM6Component("CPM6_CTRL0_IDE_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 1, "IDE on Link layer", getCPM6Component("CPM6_CTRL0_LINK_IDE_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 1, "DPA (Differential Power Analysis) resistance", getCPM6Component("CPM6_CTRL0_LINK_DPA_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 2, "AER/ECRC (Advanced Error Reporting + End-To-End CRC)", getCPM6Component("CPM6_CTRL0_AER_ECRC_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 2, gp, true);

        gp = getGridPanel("Performance Optimization");
        _addGridComponent(gp, 0, 0, "Extended (8-bit) Tags", getCPM6Component("CPM6_CTRL0_EXT_TAG_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "10-bit Tags", getCPM6Component("CPM6_CTRL0_10B_TAG_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 0, "VC (Virtual Channel)", getCPM6Component("CPM6_CTRL0_VC_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 3, gp, true);

        return sgp;
    }

    private JPanel getpage_ctrl0_pf_basic() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        GridPanel gp = getGridPanel("Capabilities");
        _addGridComponent(gp, 0, 0, "Physical Functions", getCPM6Component("CPM6_CTRL0_PFS", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "SR-IOV Capability", getCPM6Component("CPM6_CTRL0_SRIOV_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 0, gp, true);

        gp = getGridPanel("PF IDs");
        JPanel table2 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf_idTableModel(), (HResource) null));
        gp.addComponent(0, 0, table2, true);
        mainGP.addComponent(0, 1, gp, true);

        gp = getGridPanel("Class Code");
        JPanel table3 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_class_codeTableModel(), (HResource) null));
        gp.addComponent(0, 0, table3, true);
        mainGP.addComponent(0, 2, gp, true);

        return sgp;
    }

    private JPanel getpage_ctrl0_pf_bars() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        _addGridComponent(mainGP, 0, 1, "Copy PF0", getCPM6Component("CPM6_CTRL0_COPY_PF0_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);

        GridPanel gp = getGridPanel("PF 0");
        JPanel table1 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf0_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table1, true);
        mainGP.addComponent(0, 0, gp, true);

        gp = getGridPanel("PF 1");
        JPanel table2 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf1_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table2, true);
        mainGP.addComponent(0, 2, gp, true);

        gp = getGridPanel("PF 2");
        JPanel table3 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf2_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table3, true);
        mainGP.addComponent(0, 3, gp, true);

        gp = getGridPanel("PF 3");
        JPanel table4 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf3_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table4, true);
        mainGP.addComponent(0, 4, gp, true);

        gp = getGridPanel("PF 4");
        JPanel table5 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf4_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table5, true);
        mainGP.addComponent(0, 5, gp, true);

        gp = getGridPanel("PF 5");
        JPanel table6 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf5_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table6, true);
        mainGP.addComponent(0, 6, gp, true);

        gp = getGridPanel("PF 6");
        JPanel table7 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf6_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table7, true);
        mainGP.addComponent(0, 7, gp, true);

        gp = getGridPanel("PF 7");
        JPanel table8 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf7_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table8, true);
        mainGP.addComponent(0, 8, gp, true);

        return sgp;
    }

    private JPanel getpage_ctrl0_sriov() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        _addGridComponent(mainGP, 0, 1, "Total VFs", getCPM6Component("CPM6_CTRL0_ALL_VFS", SubcoreGuiParameter.ParamType.TEXTFIELD, (HResource) null), false);

        GridPanel gp = getGridPanel("General VF Config");
        JPanel table1 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_sriovTableModel(), (HResource) null));
        gp.addComponent(0, 0, table1, true);
        mainGP.addComponent(0, 0, gp, true);

        return sgp;
    }

    private JPanel getpage_ctrl0_vf_bars() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        _addGridComponent(mainGP, 0, 1, "Copy VFG0", getCPM6Component("CPM6_CTRL0_COPY_SRIOV_PF0_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);

        GridPanel gp = getGridPanel("VFG 0");
        JPanel table1 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_vfg0_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table1, true);
        mainGP.addComponent(0, 0, gp, true);

        gp = getGridPanel("VFG 1");
        JPanel table2 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_vfg1_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table2, true);
        mainGP.addComponent(0, 2, gp, true);

        gp = getGridPanel("VFG 2");
        JPanel table3 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_vfg2_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table3, true);
        mainGP.addComponent(0, 3, gp, true);

        gp = getGridPanel("VFG 3");
        JPanel table4 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_vfg3_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table4, true);
        mainGP.addComponent(0, 4, gp, true);

        gp = getGridPanel("VFG 4");
        JPanel table5 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_vfg4_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table5, true);
        mainGP.addComponent(0, 5, gp, true);

        gp = getGridPanel("VFG 5");
        JPanel table6 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_vfg5_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table6, true);
        mainGP.addComponent(0, 6, gp, true);

        gp = getGridPanel("VFG 6");
        JPanel table7 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_vfg6_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table7, true);
        mainGP.addComponent(0, 7, gp, true);

        gp = getGridPanel("VFG 7");
        JPanel table8 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_vfg7_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table8, true);
        mainGP.addComponent(0, 8, gp, true);

        return sgp;
    }
}
