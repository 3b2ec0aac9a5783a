/*
 * Builds the seven-tab settings editor for controller 0 of the CPM6 block: basic link options,
 * feature capabilities, per-PF identity and class code, PF inbound BAR tables, VF group settings,
 * VF group inbound BAR tables, and interrupts. buildContent is the entry point. It calls one
 * private getpage_ method per tab, in tab order, and nothing else calls those methods. Each page
 * method takes a scrollable grid from the base page, adds widgets that getCPM6Component binds to
 * literal CPM6 parameter names, and nests titled sub-grids inside it. Table tabs call an _inittbl_
 * builder, which fills an Object[row][column] grid with getCPM6Param results and wraps it in one
 * of the nested PcieTableModel subclasses; that subclass's addColumnInfo declares one header per
 * column index, so a builder's second subscript and its model's column indices must stay in step.
 * The class holds no fields of its own, so all state lives in the base page and the parameter
 * model it reaches.
 */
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
import ui.utils.grid.ColumnInfo;
import javax.swing.JComponent;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * Every widget and table cell on this page is found by a literal parameter name string, and no
 * name is checked here. In most names the PF or BAR number is embedded as text, so it has to agree
 * with the row or position the value is placed at.
 */
public class CPM6Controller0Page extends SubcoreXguiBasePage {
    /**
     * Hands all four arguments to SubcoreXguiBasePage unchanged. The class declares no fields, so
     * nothing else needs to be set up before buildContent runs.
     */
    public CPM6Controller0Page(String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel) {
        super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
    }

    /**
     * Builds the Basic Configuration tab. Link settings are added directly to the scroll panel's
     * inner grid at second coordinates 0 through 6. The five interface checkboxes go into a titled
     * sub-grid, which is placed at second coordinate 7 so that it comes after the last direct
     * line.
     */
    private JPanel getpage_ctrl0_basic() {
        // The returned ScrollableGridPanel is the tab body. mainGP is its inner grid, so
        // everything added to mainGP appears inside the scrolling area.
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // In every _addGridComponent call the two numbers are grid coordinates, the string is the
        // caption, and the component comes from getCPM6Component, keyed by parameter name and told
        // which widget kind to make. This class passes a null HResource and a trailing false in
        // every such call.
        _addGridComponent(mainGP, 0, 0, "Protocol", getCPM6Component("CPM6_CTRL0_PROTOCOL", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 0, 1, "Mode", getCPM6Component("CPM6_CTRL0_MODE", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 0, 2, "Port Type", getCPM6Component("CPM6_CTRL0_PORT_TYPE", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);

        // Clock, Frequency MHz and Reference Clock share second coordinate 3 and use first
        // coordinates 0, 2 and 4, so they form one group on the same grid line. The other lines in
        // this class use the same even stepping.
        _addGridComponent(mainGP, 0, 3, "Clock", getCPM6Component("CPM6_CTRL0_CLK_ARCH", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 2, 3, "Frequency MHz", getCPM6Component("CPM6_CTRL0_REF_CLK_FREQ", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 4, 3, "Reference Clock", getCPM6Component("CPM6_CTRL0_REFCLK", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        // Reset and Maximum Lane Rate each occupy a line of their own, at second coordinates 4 and
        // 5.
        _addGridComponent(mainGP, 0, 4, "Reset", getCPM6Component("CPM6_CTRL0_PERST", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 0, 5, "Maximum Lane Rate", getCPM6Component("CPM6_CTRL0_LANE_RATE", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        // Link width and the lane reversal checkbox share second coordinate 6, the last line
        // placed directly on mainGP before the Interfaces sub-grid at 7.
        _addGridComponent(mainGP, 0, 6, "Maximum Link Width", getCPM6Component("CPM6_CTRL0_LINK_WIDTH", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(mainGP, 2, 6, "Enable Protocol Lane Reversal", getCPM6Component("CPM6_CTRL0_LANE_REVERSAL_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);

        // getGridPanel returns a titled sub-grid. The coordinates used with gp belong to that
        // sub-grid, so they start again at 0,0 and do not collide with mainGP positions.
        GridPanel gp = getGridPanel("Interfaces");
        _addGridComponent(gp, 0, 0, "Configuration Status", getCPM6Component("CPM6_CTRL0_CFG_STATUS_IF", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "Function Level Reset (FLR)", getCPM6Component("CPM6_CTRL0_FLR_IF", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 1, "External Local Bus Interface (ELBI)", getCPM6Component("CPM6_CTRL0_ELBI_IF", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 1, "Message Signal Interrupt eXtension (MSI-X)", getCPM6Component("CPM6_CTRL0_MSIX_IF", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        // DBI AXI-Lite is bound to CPM6_PL_AXIL_DBI0_IF, the only parameter on this tab without
        // the CPM6_CTRL0_ prefix. A search for that prefix alone will not find it.
        _addGridComponent(gp, 0, 2, "DBI AXI-Lite", getCPM6Component("CPM6_PL_AXIL_DBI0_IF", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        // Whole sub-grids are added with a true flag, while single widgets added through
        // _addGridComponent pass false. This one goes at second coordinate 7 of mainGP, one past
        // the link width line.
        mainGP.addComponent(0, 7, gp, true);

        // The wrapper is returned rather than mainGP, so the tab keeps its scrolling behaviour.
        return sgp;
    }

    /**
     * Builds the Features tab from four titled sub-grids stacked at second coordinates 0 to 3 of
     * the main grid. No widget is added to mainGP directly.
     */
    private JPanel getpage_ctrl0_features() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        GridPanel gp = getGridPanel("Power Management");
        // These captions read PPM, but the bound parameters are named CPM6_CTRL0_PME_*. To trace a
        // checkbox back to its setting, search for the parameter name rather than the caption.
        _addGridComponent(gp, 0, 0, "PPM D0 Support", getCPM6Component("CPM6_CTRL0_PME_D0_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "PPM D1 Support", getCPM6Component("CPM6_CTRL0_PME_D1_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 0, "PPM D3 Hot Support", getCPM6Component("CPM6_CTRL0_PME_D3HOT_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 6, 0, "PPM D3 Cold Support", getCPM6Component("CPM6_CTRL0_PME_D3COLD_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 1, "ASPM L0s Support", getCPM6Component("CPM6_CTRL0_ASPM_L0S_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 1, "ASPM L1 Support", getCPM6Component("CPM6_CTRL0_ASPM_L1S_SUPPORT", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        // Power Management is the first sub-grid, at second coordinate 0.
        mainGP.addComponent(0, 0, gp, true);

        // The same gp variable is reused for each new sub-grid. That is only safe because each
        // earlier sub-grid has already been added to mainGP before gp is reassigned.
        gp = getGridPanel("Advanced Capabilities");
        _addGridComponent(gp, 0, 0, "ACS (Access Control Services)", getCPM6Component("CPM6_CTRL0_ACS_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "ARI (Alternative Routing ID-Interpretation)", getCPM6Component("CPM6_CTRL0_ARI_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 0, "PASID (Process Address Space ID-Interpretation)", getCPM6Component("CPM6_CTRL0_PASID_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        // The Function Level Reset capability checkbox here is bound to CPM6_CTRL0_FLR_EN, which
        // is a different parameter from CPM6_CTRL0_FLR_IF on the Basic Configuration tab.
        _addGridComponent(gp, 0, 1, "FLR (Function Level Reset)", getCPM6Component("CPM6_CTRL0_FLR_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 1, 1, "MCAP (Media Configuration Access Port VSEC)", getCPM6Component("CPM6_CTRL0_MCAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 2, "DSN (Device Serial Number)", getCPM6Component("CPM6_CTRL0_DSN_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        // The cell at first coordinate 2 has an empty caption and a plain text label as its
        // component. It introduces the two serial number fields that follow on the same line.
        _addGridComponent(gp, 2, 2, "", createLabel("Serial No."), false);
        // The 64-bit serial number is entered as two 32-bit halves, with bits 63:32 in DSN_HIGH
        // and bits 31:0 in DSN_LOW. For a serial of 0x0011223344556677, the high half is
        // 0x00112233 and the low half is 0x44556677.
        _addGridComponent(gp, 3, 2, "63:32", getCPM6Component("CPM6_CTRL0_DSN_HIGH", SubcoreGuiParameter.ParamType.TEXTFIELD, (HResource) null), false);
        _addGridComponent(gp, 5, 2, "31:0", getCPM6Component("CPM6_CTRL0_DSN_LOW", SubcoreGuiParameter.ParamType.TEXTFIELD, (HResource) null), false);
        _addGridComponent(gp, 0, 3, "ATS/PRI (Address Translation Service / Page Request Interface)", getCPM6Component("CPM6_CTRL0_ATS_PRI_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 3, "Outstanding Page Request Capacity", getCPM6Component("CPM6_CTRL0_PRI_OST_PR_CAPACITY", SubcoreGuiParameter.ParamType.TEXTFIELD, (HResource) null), false);
        _addGridComponent(gp, 0, 4, "Extended Configuration Space", getCPM6Component("CPM6_CTRL0_EXT_CFG_SPACE_MODE", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 4, "Legacy Extended Configuration Space", getCPM6Component("CPM6_CTRL0_LEGACY_EXT_PCIE_CFG_SPACE_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 1, gp, true);

        // Third sub-grid, placed at second coordinate 2 of mainGP.
        gp = getGridPanel("Security / Error reporting / Event Logging");
        _addGridComponent(gp, 0, 0, "TDISP (TEE Device Interface Security Protocol)", getCPM6Component("CPM6_CTRL0_TDISP_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "DOE (Data Object Exchange)", getCPM6Component("CPM6_CTRL0_DOE_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 1, "IDE (Integrity and Data Encryption)", getCPM6Component("CPM6_CTRL0_IDE_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 1, "IDE on Link layer", getCPM6Component("CPM6_CTRL0_LINK_IDE_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 1, "DPA (Differential Power Analysis) resistance", getCPM6Component("CPM6_CTRL0_LINK_DPA_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 0, 2, "AER/ECRC (Advanced Error Reporting + End-To-End CRC)", getCPM6Component("CPM6_CTRL0_AER_ECRC_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 2, gp, true);

        // Last sub-grid of the Features tab, at second coordinate 3.
        gp = getGridPanel("Performance Optimization");
        // Extended 8-bit tags, 10-bit tags and VC are three separate checkboxes on one line. No
        // code in this class links their values to one another.
        _addGridComponent(gp, 0, 0, "Extended (8-bit) Tags", getCPM6Component("CPM6_CTRL0_EXT_TAG_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "10-bit Tags", getCPM6Component("CPM6_CTRL0_10B_TAG_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        _addGridComponent(gp, 4, 0, "VC (Virtual Channel)", getCPM6Component("CPM6_CTRL0_VC_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 3, gp, true);

        return sgp;
    }

    /**
     * Builds the PF Basic tab: a capabilities line, then two tables built from parameter grids,
     * stacked at second coordinates 0, 1 and 2.
     */
    private JPanel getpage_ctrl0_pf_basic() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        GridPanel gp = getGridPanel("Capabilities");
        // The Physical Functions combo box sets the PF count. The PF ID and class code models
        // below are always built with eight rows, PF 0 to PF 7, and nothing in this class ties
        // their row count to this selection.
        _addGridComponent(gp, 0, 0, "Physical Functions", getCPM6Component("CPM6_CTRL0_PFS", SubcoreGuiParameter.ParamType.COMBOBOX, (HResource) null), false);
        _addGridComponent(gp, 2, 0, "SR-IOV Capability", getCPM6Component("CPM6_CTRL0_SRIOV_CAP_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);
        mainGP.addComponent(0, 0, gp, true);

        gp = getGridPanel("PF IDs");
        // Each table goes through the same chain: the _inittbl builder makes a new model filled
        // from getCPM6Param, SubcoreTable wraps it, and SubcoreUtils.createSubcoreTablePanel turns
        // that into a JPanel that can be placed in the sub-grid.
        JPanel table2 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf_idTableModel(), (HResource) null));
        // A table panel is the only item in its sub-grid, so it goes at 0,0 of gp.
        gp.addComponent(0, 0, table2, true);
        mainGP.addComponent(0, 1, gp, true);

        gp = getGridPanel("Class Code");
        // Same chain as the PF IDs table, using the eight-column class code model.
        JPanel table3 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_class_codeTableModel(), (HResource) null));
        gp.addComponent(0, 0, table3, true);
        mainGP.addComponent(0, 2, gp, true);

        return sgp;
    }

    /**
     * Builds the PF Inbound Addr tab, with one BAR table per PF from PF 0 to PF 7 and a Copy PF0
     * checkbox between the first two tables.
     */
    private JPanel getpage_ctrl0_pf_bars() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // This checkbox is added first in code, but at second coordinate 1. That places it after
        // the PF 0 panel at 0 and before the PF 1 panel at 2.
        _addGridComponent(mainGP, 0, 1, "Copy PF0", getCPM6Component("CPM6_CTRL0_COPY_PF0_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);

        GridPanel gp = getGridPanel("PF 0");
        // Builds the seven-row PF 0 model: six BAR rows plus an expansion ROM row.
        JPanel table1 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf0_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table1, true);
        // PF 0 is the only PF panel whose second coordinate equals its PF number.
        mainGP.addComponent(0, 0, gp, true);

        // PF 1 through PF 7 repeat the same three steps with their own model builder. Their second
        // coordinate is the PF number plus one, because slot 1 holds the checkbox; for example, PF
        // 5 goes to 5 + 1 = 6.
        gp = getGridPanel("PF 1");
        JPanel table2 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf1_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table2, true);
        mainGP.addComponent(0, 2, gp, true);

        gp = getGridPanel("PF 2");
        JPanel table3 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf2_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table3, true);
        mainGP.addComponent(0, 3, gp, true);

        // PF 3 is the last PF whose BAR type column is read from parameters. From PF 4 on, the
        // builders insert a fixed Memory string.
        gp = getGridPanel("PF 3");
        JPanel table4 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf3_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table4, true);
        mainGP.addComponent(0, 4, gp, true);

        // PF 4 at second coordinate 4 + 1 = 5.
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

        // PF 7 at second coordinate 8, the highest slot used on this tab.
        gp = getGridPanel("PF 7");
        JPanel table8 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_pf7_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table8, true);
        mainGP.addComponent(0, 8, gp, true);

        // As on the other tabs, the scroll wrapper is returned rather than its inner grid.
        return sgp;
    }

    /**
     * Builds the VF Basic tab: a Total VFs text field, plus one table that has a row per VF group.
     */
    private JPanel getpage_ctrl0_sriov() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // Total VFs is at second coordinate 1, below the table at 0. This class does not compute
        // it from the Number of VFs column, or compare it with that column.
        _addGridComponent(mainGP, 0, 1, "Total VFs", getCPM6Component("CPM6_CTRL0_ALL_VFS", SubcoreGuiParameter.ParamType.TEXTFIELD, (HResource) null), false);

        GridPanel gp = getGridPanel("General VF Config");
        // The model has eight rows, labelled VFG 0 to VFG 7. Row n reads the PFn SR-IOV
        // parameters.
        JPanel table1 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_sriovTableModel(), (HResource) null));
        gp.addComponent(0, 0, table1, true);
        mainGP.addComponent(0, 0, gp, true);

        return sgp;
    }

    /**
     * Builds the VF Inbound Addr tab. It mirrors the PF Inbound Addr tab, with eight VF group BAR
     * tables and a Copy VFG0 checkbox at second coordinate 1.
     */
    private JPanel getpage_ctrl0_vf_bars() {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        // The caption says Copy VFG0, but the bound parameter is CPM6_CTRL0_COPY_SRIOV_PF0_EN.
        // Search by the parameter name.
        _addGridComponent(mainGP, 0, 1, "Copy VFG0", getCPM6Component("CPM6_CTRL0_COPY_SRIOV_PF0_EN", SubcoreGuiParameter.ParamType.CHECKBOX, (HResource) null), false);

        GridPanel gp = getGridPanel("VFG 0");
        // VF group BAR models have six rows, BAR0 to BAR5, and no expansion ROM row.
        JPanel table1 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_vfg0_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table1, true);
        mainGP.addComponent(0, 0, gp, true);

        // VFG 1 through VFG 7 follow the same pattern, with the second coordinate equal to the
        // group number plus one. For example, VFG 7 goes to 8.
        gp = getGridPanel("VFG 1");
        JPanel table2 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_vfg1_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table2, true);
        mainGP.addComponent(0, 2, gp, true);

        gp = getGridPanel("VFG 2");
        JPanel table3 = SubcoreUtils.createSubcoreTablePanel(new SubcoreTable(_inittbl_ctrl0_vfg2_barsTableModel(), (HResource) null));
        gp.addComponent(0, 0, table3, true);
        mainGP.addComponent(0, 3, gp, true);

        // VFG 3 is the last group whose type column comes from parameters. The builders for VFG 4
        // to VFG 7 insert fixed Memory strings.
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

        // The scroll wrapper is returned, as on the other tabs.
        return sgp;
    }

  /**
   * Builds the Interrupts tab from three titled sub-grids at second coordinates 0, 1 and 2. In
   * each one, the checkbox caption, the next widget's caption and a trailing label read as one
   * sentence, such as "Enable INTx on [pin] pin for each function".
   */
  private JPanel getpage_ctrl0_irq() {
		ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
		GridPanel mainGP = sgp.getGridPanel();
		// Sub-grids are added to mainGP in the order they are created, and the same gp variable is
		// reused after each addition.
		GridPanel gp = getGridPanel("Legacy Interrupts (INTx)");		
		_addGridComponent(gp,0,0,"Enable INTx",     getCPM6Component("CPM6_CTRL0_INTX_EN",         SubcoreGuiParameter.ParamType.CHECKBOX,(HResource)null),  false);
		// The caption "on" continues the Enable INTx sentence. The combo box is bound to
		// CPM6_CTRL0_INTX_PIN.
		_addGridComponent(gp,2,0,"on",             getCPM6Component("CPM6_CTRL0_INTX_PIN",        SubcoreGuiParameter.ParamType.COMBOBOX,(HResource)null),  false);
		// Empty caption, with a plain label as the component. It only finishes the sentence and
		// binds no parameter.
		_addGridComponent(gp,4,0,"",                                                             createLabel("pin for each function"),       false);
		mainGP.addComponent(0, 0, gp, true);
		gp = getGridPanel("Message Signaled Interrupts (MSI)");		
		_addGridComponent(gp,0,0,"Enable MSI" ,      getCPM6Component("CPM6_CTRL0_MSI_EN",          SubcoreGuiParameter.ParamType.CHECKBOX,(HResource)null),  false);
        // MSI reads "Enable MSI with [N] vector(s) for each function". The vector count is a combo
        // box, so only the values it offers can be chosen.
        _addGridComponent(gp,2,0,"with",            getCPM6Component("CPM6_CTRL0_MSI_VECTORS",     SubcoreGuiParameter.ParamType.COMBOBOX,(HResource)null),  false);
		_addGridComponent(gp,4,0,"",                                                             createLabel("vector(s) for each function"),     false);
		mainGP.addComponent(0, 1, gp, true);
		gp = getGridPanel("Message Signaled Interrupts eXtension (MSI-X)");		
		_addGridComponent(gp,0,0,"Enable MSIX" ,     getCPM6Component("CPM6_CTRL0_MSIX_EN",          SubcoreGuiParameter.ParamType.CHECKBOX,(HResource)null),  false);
		// The MSI-X table size is a free text field rather than a combo box, so nothing on this
		// page limits what can be typed into it.
		_addGridComponent(gp,2,0,"with table size" ,  getCPM6Component("CPM6_CTRL0_MSIX_TABLE_SIZE",SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource)null),false);
		_addGridComponent(gp,4,0,"",                                                             createLabel("for each function"),           false);
        _addGridComponent(gp,0,1,"Table BAR Indicator",getCPM6Component("CPM6_CTRL0_MSIX_TABLE_BIR",   SubcoreGuiParameter.ParamType.COMBOBOX,(HResource)null),  false);
        _addGridComponent(gp,2,1,"Table Offset",     getCPM6Component("CPM6_CTRL0_MSIX_TABLE_OFFSET",SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource)null), false);
        _addGridComponent(gp,0,2,"PBA BAR Indicator", getCPM6Component("CPM6_CTRL0_MSIX_PBA_BIR",    SubcoreGuiParameter.ParamType.COMBOBOX,(HResource)null),  false);
        _addGridComponent(gp,2,2,"PBA Offset",       getCPM6Component("CPM6_CTRL0_MSIX_PBA_OFFSET", SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource)null), false);
		// The MSI-X sub-grid, the largest of the three, sits last at second coordinate 2.
		mainGP.addComponent(0, 2, gp, true);
		return sgp;	
	}
	
/**
 * Column schema for the PF IDs table. It has six columns, and column 0 holds the fixed "PF n" row
 * labels written by _inittbl_ctrl0_pf_idTableModel.
 */
private static class tbl_ctrl0_pf_idTableModel extends SubcoreUtils.PcieTableModel {
    /**
     * Passes the eight-row cell grid to PcieTableModel as it is. This class keeps no copy of its
     * own.
     */
    public tbl_ctrl0_pf_idTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Each ColumnInfo gives an index, a class and a header. The index must match the second
     * subscript the builder uses; for example, header Device ID at index 2 matches cellInfo[n][2],
     * which holds CPM6_CTRL0_PFn_DEV_ID. Every column is declared String.class.
     */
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
 * Column schema for the class code table, with eight columns. Two columns share the header
 * "Value": index 3 holds the base class value and index 5 holds the sub class value.
 */
private static class tbl_ctrl0_class_codeTableModel extends SubcoreUtils.PcieTableModel {
    /**
     * Receives the eight-by-eight grid from _inittbl_ctrl0_class_codeTableModel.
     */
    public tbl_ctrl0_class_codeTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Index 1 "Use Assistant" maps to USE_CLASS_CODE_LOOKUP_ASSISTANT. Index 4 "Sub class" maps to
     * SUB_CLASS_INTF_MENU, index 6 "Interface" to INTERFACE_VALUE, and index 7 to CLASS_CODE. For
     * example, cellInfo[2][5] is CPM6_CTRL0_PF2_SUB_CLASS_VALUE, shown under the second "Value".
     */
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
 * Column schema for the PF 0 BAR table. All sixteen BAR models in this class, for eight PFs and
 * eight VF groups, declare the same seven headers and differ only in name and in the builder that
 * fills them.
 */
private static class tbl_ctrl0_pf0_barsTableModel extends SubcoreUtils.PcieTableModel {
    /**
     * Receives the seven-row grid (BAR0 to BAR5 plus the expansion ROM) from
     * _inittbl_ctrl0_pf0_barsTableModel.
     */
    public tbl_ctrl0_pf0_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Indices 0 to 6 match the BAR name suffixes _EN, _TYPE, _64BIT, _PREFETCHABLE, _SIZE, _SCALE
     * and _VALUE. For example, column 6 "Value (Hex)" shows cellInfo[r][6], which holds
     * CPM6_CTRL0_PF0_BARr_VALUE.
     */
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
 * BAR schema for PF 1. It is filled by _inittbl_ctrl0_pf1_barsTableModel with seven rows, the last
 * being the expansion ROM.
 */
private static class tbl_ctrl0_pf1_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf1_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Same seven headers as the PF 0 model. Column 1 "Type" holds the PF1 TYPE parameters for rows
     * 0 to 5, and the literal "Expansion Rom" for row 6.
     */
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
 * BAR schema for PF 2. Its seven-row grid comes from _inittbl_ctrl0_pf2_barsTableModel.
 */
private static class tbl_ctrl0_pf2_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf2_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Seven String columns. Row 6 leaves columns 2 and 3 null in the grid this schema describes.
     */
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
 * BAR schema for PF 3, the last PF whose Type column is filled from parameters.
 */
private static class tbl_ctrl0_pf3_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf3_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Same seven headers. Any column added here must also be filled by
     * _inittbl_ctrl0_pf3_barsTableModel, whose grid is only seven columns wide.
     */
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
 * BAR schema for PF 4. Its builder writes the fixed string "Memory" into column 1 for rows 0 to 5.
 */
private static class tbl_ctrl0_pf4_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf4_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * The "Type" header at index 1 is kept even though the PF 4 builder reads no type parameter
     * for it.
     */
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
 * BAR schema for PF 5. Its grid, from _inittbl_ctrl0_pf5_barsTableModel, has fixed "Memory" types
 * and an expansion ROM row.
 */
private static class tbl_ctrl0_pf5_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf5_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Seven String columns, matching the seven-column cellinfo grid in the PF 5 builder.
     */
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
 * BAR schema for PF 6, filled by _inittbl_ctrl0_pf6_barsTableModel.
 */
private static class tbl_ctrl0_pf6_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf6_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Identical header list. Column 4 "Size" and column 5 "Scale" come from the _SIZE and _SCALE
     * parameters, for BARs and for the ROM row alike.
     */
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
 * BAR schema for PF 7, the last PF table on the PF Inbound Addr tab.
 */
private static class tbl_ctrl0_pf7_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf7_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Same seven headers as the other PF BAR models.
     */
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
 * Column schema for the VF group table: a label column, then VF count, first VF offset and VF
 * device ID.
 */
private static class tbl_ctrl0_sriovTableModel extends SubcoreUtils.PcieTableModel {
    /**
     * Receives the eight-by-four grid built by _inittbl_ctrl0_sriovTableModel.
     */
    public tbl_ctrl0_sriovTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * The index 0 header is "VF", but the builder fills that column with "VFG n" strings. Index 1
     * maps to SRIOV_CAP_INITIAL_VF, index 2 to SRIOV_FIRST_VF_OFFSET and index 3 to
     * SRIOV_VF_DEVICE_ID.
     */
    protected void addColumnInfo() {
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "VF"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Number of VFs"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "First VF Offset"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Device ID"));
    }
}
/**
 * BAR schema for VF group 0. Its grid from _inittbl_ctrl0_vfg0_barsTableModel has six rows and no
 * expansion ROM row.
 */
private static class tbl_ctrl0_vfg0_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg0_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Same seven headers as the PF BAR models, so each of the six rows fills all seven columns.
     */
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
 * BAR schema for VF group 1. It is fed from the CPM6_CTRL0_PF1_SRIOV_BAR* parameters.
 */
private static class tbl_ctrl0_vfg1_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg1_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Seven String columns. Column 1 is filled from the SRIOV TYPE parameters for this group.
     */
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
 * BAR schema for VF group 2. It is fed from CPM6_CTRL0_PF2_SRIOV_BAR* parameters.
 */
private static class tbl_ctrl0_vfg2_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg2_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Same seven headers as every other BAR model here.
     */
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
 * BAR schema for VF group 3, the last group whose Type column comes from parameters.
 */
private static class tbl_ctrl0_vfg3_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg3_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Seven String columns over a grid of six rows.
     */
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
 * BAR schema for VF group 4. Its builder writes fixed "Memory" strings into column 1.
 */
private static class tbl_ctrl0_vfg4_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg4_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * The Type header stays at index 1 even though the cells there are literals.
     */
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
 * BAR schema for VF group 5. It is fed from the CPM6_CTRL0_PF5_SRIOV_BAR* parameters, with Memory
 * as a fixed type.
 */
private static class tbl_ctrl0_vfg5_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg5_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Same seven headers.
     */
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
 * BAR schema for VF group 6, filled by _inittbl_ctrl0_vfg6_barsTableModel.
 */
private static class tbl_ctrl0_vfg6_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg6_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Seven String columns matching the builder's six-by-seven grid.
     */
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
 * BAR schema for VF group 7, the last table on the VF Inbound Addr tab.
 */
private static class tbl_ctrl0_vfg7_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg7_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    /**
     * Same seven headers as the other VF group BAR models.
     */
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

    // Builds the BAR and expansion ROM table for physical function 1.
    private tbl_ctrl0_pf1_barsTableModel _inittbl_ctrl0_pf1_barsTableModel() {
    	// new Object[7][7] starts with every cell null. Rows 0 to 5 are BAR0 to BAR5 and row 6 is
    	// the expansion ROM, while columns follow the seven headers of
    	// tbl_ctrl0_pf1_barsTableModel.
    	Object[][] tmp = new Object[7][7];
        // The grid is filled one field at a time: each block writes rows 0 to 5 of one column.
        // tmp[r][c] holds field c of BARr; for example, tmp[3][5] is CPM6_CTRL0_PF1_BAR3_SCALE.
        tmp[0][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_EN");
        tmp[1][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_EN");
        tmp[2][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_EN");
        tmp[3][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_EN");
        tmp[4][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_EN");
        tmp[5][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_EN");

        // For PF 1 the BAR type comes from a parameter, as it does for PF 0, PF 2 and PF 3.
        tmp[0][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_TYPE");
        tmp[1][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_TYPE");
        tmp[2][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_TYPE");
        tmp[3][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_TYPE");
        tmp[4][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_TYPE");
        tmp[5][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_TYPE");

        tmp[0][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_64BIT");
        tmp[1][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_64BIT");
        tmp[2][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_64BIT");
        tmp[3][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_64BIT");
        tmp[4][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_64BIT");
        tmp[5][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_64BIT");

        tmp[0][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_PREFETCHABLE");
        tmp[1][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_PREFETCHABLE");
        tmp[2][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_PREFETCHABLE");
        tmp[3][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_PREFETCHABLE");
        tmp[4][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_PREFETCHABLE");
        tmp[5][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_PREFETCHABLE");

        tmp[0][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_SIZE");
        tmp[1][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_SIZE");
        tmp[2][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_SIZE");
        tmp[3][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_SIZE");
        tmp[4][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_SIZE");
        tmp[5][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_SIZE");

        tmp[0][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_SCALE");
        tmp[1][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_SCALE");
        tmp[2][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_SCALE");
        tmp[3][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_SCALE");
        tmp[4][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_SCALE");
        tmp[5][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_SCALE");

        // Column 6 holds the VALUE parameters, shown under the "Value (Hex)" header.
        tmp[0][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_VALUE");
        tmp[1][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_VALUE");
        tmp[2][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_VALUE");
        tmp[3][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_VALUE");
        tmp[4][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_VALUE");
        tmp[5][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_VALUE");

        // Row 6 fills only columns 0, 1, 4, 5 and 6. Columns 2 (64 bit) and 3 (Prefetchable) stay
        // null, so anything that reads this row must accept nulls in those two cells.
        tmp[6][0] = getCPM6Param("CPM6_CTRL0_PF1_EXPANSION_ROM_EN");
        // In the ROM row's Type column, a plain label string stands where a parameter would be.
        tmp[6][1] = "Expansion Rom";
        tmp[6][4] = getCPM6Param("CPM6_CTRL0_PF1_EXPANSION_ROM_SIZE");
        tmp[6][5] = getCPM6Param("CPM6_CTRL0_PF1_EXPANSION_ROM_SCALE");
        tmp[6][6] = getCPM6Param("CPM6_CTRL0_PF1_EXPANSION_ROM_VALUE");

    	// The grid is handed to the model once it is filled, and this method keeps no reference to
    	// it.
    	return new tbl_ctrl0_pf1_barsTableModel(tmp);
    }

    // Builds the BAR and expansion ROM table for physical function 2.
    private tbl_ctrl0_pf2_barsTableModel _inittbl_ctrl0_pf2_barsTableModel() {
    	// Same seven-by-seven layout as the PF 1 builder, with the PF2 prefix in every parameter
    	// name.
    	Object[][] tmp = new Object[7][7];
        // Example: tmp[4][0] is CPM6_CTRL0_PF2_BAR4_EN, because the row number is the BAR number
        // in the name.
        tmp[0][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_EN");
        tmp[1][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_EN");
        tmp[2][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_EN");
        tmp[3][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_EN");
        tmp[4][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_EN");
        tmp[5][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_EN");

        // Type is read from the PF2 TYPE parameters.
        tmp[0][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_TYPE");
        tmp[1][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_TYPE");
        tmp[2][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_TYPE");
        tmp[3][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_TYPE");
        tmp[4][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_TYPE");
        tmp[5][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_TYPE");

        tmp[0][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_64BIT");
        tmp[1][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_64BIT");
        tmp[2][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_64BIT");
        tmp[3][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_64BIT");
        tmp[4][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_64BIT");
        tmp[5][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_64BIT");

        tmp[0][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_PREFETCHABLE");
        tmp[1][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_PREFETCHABLE");
        tmp[2][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_PREFETCHABLE");
        tmp[3][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_PREFETCHABLE");
        tmp[4][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_PREFETCHABLE");
        tmp[5][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_PREFETCHABLE");

        tmp[0][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_SIZE");
        tmp[1][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_SIZE");
        tmp[2][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_SIZE");
        tmp[3][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_SIZE");
        tmp[4][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_SIZE");
        tmp[5][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_SIZE");

        tmp[0][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_SCALE");
        tmp[1][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_SCALE");
        tmp[2][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_SCALE");
        tmp[3][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_SCALE");
        tmp[4][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_SCALE");
        tmp[5][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_SCALE");

        tmp[0][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_VALUE");
        tmp[1][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_VALUE");
        tmp[2][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_VALUE");
        tmp[3][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_VALUE");
        tmp[4][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_VALUE");
        tmp[5][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_VALUE");

        // The expansion ROM row again leaves columns 2 and 3 null.
        tmp[6][0] = getCPM6Param("CPM6_CTRL0_PF2_EXPANSION_ROM_EN");
        tmp[6][1] = "Expansion Rom";
        tmp[6][4] = getCPM6Param("CPM6_CTRL0_PF2_EXPANSION_ROM_SIZE");
        tmp[6][5] = getCPM6Param("CPM6_CTRL0_PF2_EXPANSION_ROM_SCALE");
        tmp[6][6] = getCPM6Param("CPM6_CTRL0_PF2_EXPANSION_ROM_VALUE");

    	// Wraps the filled grid in the PF 2 model.
    	return new tbl_ctrl0_pf2_barsTableModel(tmp);
    }

    // Builds the BAR and expansion ROM table for physical function 3.
    private tbl_ctrl0_pf3_barsTableModel _inittbl_ctrl0_pf3_barsTableModel() {
    	// Seven-by-seven grid for PF 3, the last PF builder that reads the TYPE parameters.
    	Object[][] tmp = new Object[7][7];
        tmp[0][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_EN");
        tmp[1][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_EN");
        tmp[2][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_EN");
        tmp[3][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_EN");
        tmp[4][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_EN");
        tmp[5][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_EN");

        // TYPE parameters for BAR0 to BAR5 of PF 3. From PF 4 on, this block becomes fixed
        // strings.
        tmp[0][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_TYPE");
        tmp[1][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_TYPE");
        tmp[2][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_TYPE");
        tmp[3][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_TYPE");
        tmp[4][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_TYPE");
        tmp[5][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_TYPE");

        tmp[0][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_64BIT");
        tmp[1][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_64BIT");
        tmp[2][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_64BIT");
        tmp[3][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_64BIT");
        tmp[4][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_64BIT");
        tmp[5][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_64BIT");

        tmp[0][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_PREFETCHABLE");
        tmp[1][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_PREFETCHABLE");
        tmp[2][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_PREFETCHABLE");
        tmp[3][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_PREFETCHABLE");
        tmp[4][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_PREFETCHABLE");
        tmp[5][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_PREFETCHABLE");

        tmp[0][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_SIZE");
        tmp[1][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_SIZE");
        tmp[2][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_SIZE");
        tmp[3][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_SIZE");
        tmp[4][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_SIZE");
        tmp[5][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_SIZE");

        tmp[0][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_SCALE");
        tmp[1][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_SCALE");
        tmp[2][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_SCALE");
        tmp[3][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_SCALE");
        tmp[4][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_SCALE");
        tmp[5][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_SCALE");

        tmp[0][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_VALUE");
        tmp[1][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_VALUE");
        tmp[2][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_VALUE");
        tmp[3][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_VALUE");
        tmp[4][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_VALUE");
        tmp[5][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_VALUE");

        // ROM row for PF 3, built the same way as for the other PFs.
        tmp[6][0] = getCPM6Param("CPM6_CTRL0_PF3_EXPANSION_ROM_EN");
        tmp[6][1] = "Expansion Rom";
        tmp[6][4] = getCPM6Param("CPM6_CTRL0_PF3_EXPANSION_ROM_SIZE");
        tmp[6][5] = getCPM6Param("CPM6_CTRL0_PF3_EXPANSION_ROM_SCALE");
        tmp[6][6] = getCPM6Param("CPM6_CTRL0_PF3_EXPANSION_ROM_VALUE");

    	// Returns the PF 3 model shown in the PF 3 sub-grid.
    	return new tbl_ctrl0_pf3_barsTableModel(tmp);
    }

    // Builds the BAR and expansion ROM table for physical function 4; its BARs are always memory BARs.
    private tbl_ctrl0_pf4_barsTableModel _inittbl_ctrl0_pf4_barsTableModel() {
    	// Seven-by-seven grid for PF 4, holding six BAR rows and the ROM row.
    	Object[][] tmp = new Object[7][7];
        tmp[0][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_EN");
        tmp[1][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_EN");
        tmp[2][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_EN");
        tmp[3][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_EN");
        tmp[4][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_EN");
        tmp[5][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_EN");

        // These cells are fixed strings, not parameter handles, so no TYPE parameter is read for
        // any PF 4 BAR.
        tmp[0][1] = "Memory";
        tmp[1][1] = "Memory";
        tmp[2][1] = "Memory";
        tmp[3][1] = "Memory";
        tmp[4][1] = "Memory";
        tmp[5][1] = "Memory";

        // From here the layout is the same as in the parameter-typed builders: column 2 holds the
        // 64BIT parameters.
        tmp[0][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_64BIT");
        tmp[1][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_64BIT");
        tmp[2][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_64BIT");
        tmp[3][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_64BIT");
        tmp[4][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_64BIT");
        tmp[5][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_64BIT");

        tmp[0][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_PREFETCHABLE");
        tmp[1][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_PREFETCHABLE");
        tmp[2][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_PREFETCHABLE");
        tmp[3][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_PREFETCHABLE");
        tmp[4][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_PREFETCHABLE");
        tmp[5][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_PREFETCHABLE");

        tmp[0][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_SIZE");
        tmp[1][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_SIZE");
        tmp[2][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_SIZE");
        tmp[3][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_SIZE");
        tmp[4][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_SIZE");
        tmp[5][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_SIZE");

        tmp[0][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_SCALE");
        tmp[1][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_SCALE");
        tmp[2][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_SCALE");
        tmp[3][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_SCALE");
        tmp[4][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_SCALE");
        tmp[5][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_SCALE");

        tmp[0][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_VALUE");
        tmp[1][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_VALUE");
        tmp[2][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_VALUE");
        tmp[3][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_VALUE");
        tmp[4][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_VALUE");
        tmp[5][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_VALUE");

        // The ROM row's Type cell is also a literal, "Expansion Rom", so column 1 holds only
        // literal strings in this table.
        tmp[6][0] = getCPM6Param("CPM6_CTRL0_PF4_EXPANSION_ROM_EN");
        tmp[6][1] = "Expansion Rom";
        tmp[6][4] = getCPM6Param("CPM6_CTRL0_PF4_EXPANSION_ROM_SIZE");
        tmp[6][5] = getCPM6Param("CPM6_CTRL0_PF4_EXPANSION_ROM_SCALE");
        tmp[6][6] = getCPM6Param("CPM6_CTRL0_PF4_EXPANSION_ROM_VALUE");

    	// Returns the PF 4 model.
    	return new tbl_ctrl0_pf4_barsTableModel(tmp);
    }

	/**
	 * Builds the tabs in a fixed order: Basic Configuration, Features, PF Basic, PF Inbound Addr,
	 * VF Basic, VF Inbound Addr, Interrupts. Each getpage_ call runs inline, so all seven pages
	 * and every table model, with all of their getCPM6Param lookups, are built before this method
	 * returns.
	 */
	@Override
	protected JComponent buildContent() {
		// The tabbed pane comes from the base page, and the tab captions are passed to addTab as
		// literal strings.
		HTabbedPane tp = createTabbedPane();
		tp.addTab("Basic Configuration", getpage_ctrl0_basic());
		tp.addTab("Features", getpage_ctrl0_features());
		tp.addTab("PF Basic", getpage_ctrl0_pf_basic());
        tp.addTab("PF Inbound Addr", getpage_ctrl0_pf_bars());
        tp.addTab("VF Basic", getpage_ctrl0_sriov());
        tp.addTab("VF Inbound Addr", getpage_ctrl0_vf_bars());
        tp.addTab("Interrupts", getpage_ctrl0_irq());
		 return tp;
	}

	/**
	 * Returns a constant false. Every tab body already comes from
	 * getScrollableGridPanelForTabbedPane.
	 */
	@Override
	protected boolean addToScrollpane() {
		return false;
	}
	
    /**
     * Builds the BAR grid for VF group 4 from the CPM6_CTRL0_PF4_SRIOV_BAR* parameters. It has six
     * rows and no expansion ROM row, unlike the seven-row PF tables.
     */
    private tbl_ctrl0_vfg4_barsTableModel _inittbl_ctrl0_vfg4_barsTableModel() {
    	//* SRIOV Inbound address bars
    	Object[][] cellInfo = new Object[6][7];
    	// Row r holds SRIOV BARr. For example, cellInfo[2][0] is CPM6_CTRL0_PF4_SRIOV_BAR2_EN.
    	cellInfo[0][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_EN");
    	cellInfo[1][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_EN");
    	cellInfo[2][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_EN");
    	cellInfo[3][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_EN");
    	cellInfo[4][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_EN");
    	cellInfo[5][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_EN");

		// Fixed "Memory" strings fill the Type column, so no SRIOV TYPE parameter is read for this
		// group.
		cellInfo[0][1] = "Memory";
		cellInfo[1][1] = "Memory";
		cellInfo[2][1] = "Memory";
		cellInfo[3][1] = "Memory";
		cellInfo[4][1] = "Memory";
		cellInfo[5][1] = "Memory";
    	
    	cellInfo[0][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_64BIT");
    	cellInfo[1][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_64BIT");
    	cellInfo[2][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_64BIT");
    	cellInfo[3][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_64BIT");
    	cellInfo[4][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_64BIT");
    	cellInfo[5][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_64BIT");
    	
    	cellInfo[0][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_PREFETCHABLE");
    	cellInfo[1][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_PREFETCHABLE");
    	cellInfo[2][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_PREFETCHABLE");
    	cellInfo[3][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_PREFETCHABLE");
    	cellInfo[4][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_PREFETCHABLE");
    	cellInfo[5][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_PREFETCHABLE");
    	
    	// Size and scale for each BAR sit in columns 4 and 5, next to each other.
    	cellInfo[0][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_SIZE");
    	cellInfo[1][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_SIZE");
    	cellInfo[2][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_SIZE");
    	cellInfo[3][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_SIZE");
    	cellInfo[4][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_SIZE");
    	cellInfo[5][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_SIZE");
    	
    	cellInfo[0][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_SCALE");
    	cellInfo[1][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_SCALE");
    	cellInfo[2][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_SCALE");
    	cellInfo[3][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_SCALE");
    	cellInfo[4][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_SCALE");
    	cellInfo[5][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_SCALE");
    	
    	cellInfo[0][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_VALUE");
    	cellInfo[1][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_VALUE");
    	cellInfo[2][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_VALUE");
    	cellInfo[3][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_VALUE");
    	cellInfo[4][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_VALUE");
    	cellInfo[5][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_VALUE");
    	
    	// Returns the VF group 4 model. Every cell in its six-by-seven grid is set.
    	return new tbl_ctrl0_vfg4_barsTableModel(cellInfo);
	}
    
    /**
     * Same layout as the VF group 4 builder, fed from the CPM6_CTRL0_PF5_SRIOV_BAR* parameters.
     */
    private tbl_ctrl0_vfg5_barsTableModel _inittbl_ctrl0_vfg5_barsTableModel() {
    	//* SRIOV Inbound address bars
    	Object[][] cellInfo = new Object[6][7];
    	// Example: cellInfo[5][0] is CPM6_CTRL0_PF5_SRIOV_BAR5_EN, the last BAR row.
    	cellInfo[0][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_EN");
    	cellInfo[1][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_EN");
    	cellInfo[2][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_EN");
    	cellInfo[3][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_EN");
    	cellInfo[4][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_EN");
    	cellInfo[5][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_EN");

		// The Type column holds literal "Memory" strings.
		cellInfo[0][1] = "Memory";
		cellInfo[1][1] = "Memory";
		cellInfo[2][1] = "Memory";
		cellInfo[3][1] = "Memory";
		cellInfo[4][1] = "Memory";
		cellInfo[5][1] = "Memory";
    	
    	cellInfo[0][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_64BIT");
    	cellInfo[1][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_64BIT");
    	cellInfo[2][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_64BIT");
    	cellInfo[3][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_64BIT");
    	cellInfo[4][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_64BIT");
    	cellInfo[5][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_64BIT");
    	
    	cellInfo[0][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_PREFETCHABLE");
    	cellInfo[1][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_PREFETCHABLE");
    	cellInfo[2][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_PREFETCHABLE");
    	cellInfo[3][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_PREFETCHABLE");
    	cellInfo[4][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_PREFETCHABLE");
    	cellInfo[5][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_PREFETCHABLE");
    	
    	cellInfo[0][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_SIZE");
    	cellInfo[1][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_SIZE");
    	cellInfo[2][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_SIZE");
    	cellInfo[3][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_SIZE");
    	cellInfo[4][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_SIZE");
    	cellInfo[5][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_SIZE");
    	
    	cellInfo[0][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_SCALE");
    	cellInfo[1][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_SCALE");
    	cellInfo[2][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_SCALE");
    	cellInfo[3][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_SCALE");
    	cellInfo[4][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_SCALE");
    	cellInfo[5][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_SCALE");
    	
    	// Column 6 holds the VALUE parameters shown as hex.
    	cellInfo[0][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_VALUE");
    	cellInfo[1][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_VALUE");
    	cellInfo[2][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_VALUE");
    	cellInfo[3][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_VALUE");
    	cellInfo[4][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_VALUE");
    	cellInfo[5][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_VALUE");
    	
    	// Returns the VF group 5 model.
    	return new tbl_ctrl0_vfg5_barsTableModel(cellInfo);
	}
    
    /**
     * VF group 6 grid, fed from the CPM6_CTRL0_PF6_SRIOV_BAR* parameters, with a fixed Memory
     * type.
     */
    private tbl_ctrl0_vfg6_barsTableModel _inittbl_ctrl0_vfg6_barsTableModel() {
    	//* SRIOV Inbound address bars
    	Object[][] cellInfo = new Object[6][7];
    	// Row number equals the BAR number in each name, from BAR0 to BAR5.
    	cellInfo[0][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_EN");
    	cellInfo[1][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_EN");
    	cellInfo[2][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_EN");
    	cellInfo[3][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_EN");
    	cellInfo[4][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_EN");
    	cellInfo[5][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_EN");

		// These literal type strings are not tied to any parameter.
		cellInfo[0][1] = "Memory";
		cellInfo[1][1] = "Memory";
		cellInfo[2][1] = "Memory";
		cellInfo[3][1] = "Memory";
		cellInfo[4][1] = "Memory";
		cellInfo[5][1] = "Memory";
    	
    	cellInfo[0][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_64BIT");
    	cellInfo[1][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_64BIT");
    	cellInfo[2][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_64BIT");
    	cellInfo[3][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_64BIT");
    	cellInfo[4][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_64BIT");
    	cellInfo[5][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_64BIT");
    	
    	cellInfo[0][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_PREFETCHABLE");
    	cellInfo[1][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_PREFETCHABLE");
    	cellInfo[2][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_PREFETCHABLE");
    	cellInfo[3][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_PREFETCHABLE");
    	cellInfo[4][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_PREFETCHABLE");
    	cellInfo[5][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_PREFETCHABLE");
    	
    	cellInfo[0][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_SIZE");
    	cellInfo[1][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_SIZE");
    	cellInfo[2][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_SIZE");
    	cellInfo[3][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_SIZE");
    	cellInfo[4][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_SIZE");
    	cellInfo[5][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_SIZE");
    	
    	cellInfo[0][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_SCALE");
    	cellInfo[1][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_SCALE");
    	cellInfo[2][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_SCALE");
    	cellInfo[3][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_SCALE");
    	cellInfo[4][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_SCALE");
    	cellInfo[5][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_SCALE");
    	
    	cellInfo[0][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_VALUE");
    	cellInfo[1][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_VALUE");
    	cellInfo[2][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_VALUE");
    	cellInfo[3][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_VALUE");
    	cellInfo[4][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_VALUE");
    	cellInfo[5][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_VALUE");
    	
    	// Returns the VF group 6 model.
    	return new tbl_ctrl0_vfg6_barsTableModel(cellInfo);
	}
    
    /**
     * VF group 7 grid, the last of the eight, fed from the CPM6_CTRL0_PF7_SRIOV_BAR* parameters.
     */
    private tbl_ctrl0_vfg7_barsTableModel _inittbl_ctrl0_vfg7_barsTableModel() {
    	//* SRIOV Inbound address bars
    	Object[][] cellInfo = new Object[6][7];
    	// Example: cellInfo[1][0] is CPM6_CTRL0_PF7_SRIOV_BAR1_EN.
    	cellInfo[0][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_EN");
    	cellInfo[1][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_EN");
    	cellInfo[2][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_EN");
    	cellInfo[3][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_EN");
    	cellInfo[4][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_EN");
    	cellInfo[5][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_EN");

		// Fixed "Memory" type strings, as for groups 4 to 6.
		cellInfo[0][1] = "Memory";
		cellInfo[1][1] = "Memory";
		cellInfo[2][1] = "Memory";
		cellInfo[3][1] = "Memory";
		cellInfo[4][1] = "Memory";
		cellInfo[5][1] = "Memory";
    	
    	cellInfo[0][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_64BIT");
    	cellInfo[1][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_64BIT");
    	cellInfo[2][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_64BIT");
    	cellInfo[3][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_64BIT");
    	cellInfo[4][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_64BIT");
    	cellInfo[5][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_64BIT");
    	
    	cellInfo[0][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_PREFETCHABLE");
    	cellInfo[1][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_PREFETCHABLE");
    	cellInfo[2][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_PREFETCHABLE");
    	cellInfo[3][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_PREFETCHABLE");
    	cellInfo[4][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_PREFETCHABLE");
    	cellInfo[5][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_PREFETCHABLE");
    	
    	cellInfo[0][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_SIZE");
    	cellInfo[1][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_SIZE");
    	cellInfo[2][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_SIZE");
    	cellInfo[3][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_SIZE");
    	cellInfo[4][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_SIZE");
    	cellInfo[5][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_SIZE");
    	
    	cellInfo[0][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_SCALE");
    	cellInfo[1][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_SCALE");
    	cellInfo[2][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_SCALE");
    	cellInfo[3][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_SCALE");
    	cellInfo[4][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_SCALE");
    	cellInfo[5][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_SCALE");
    	
    	cellInfo[0][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_VALUE");
    	cellInfo[1][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_VALUE");
    	cellInfo[2][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_VALUE");
    	cellInfo[3][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_VALUE");
    	cellInfo[4][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_VALUE");
    	cellInfo[5][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_VALUE");
    	
    	// Returns the VF group 7 model.
    	return new tbl_ctrl0_vfg7_barsTableModel(cellInfo);
	}

    /**
     * Builds an 8 x 6 grid with one row per PF. Row n, column c holds the parameter
     * CPM6_CTRL0_PF<n>_<field>, so the row index and the digit in the name must agree. For
     * example, cellInfo[3][2] is CPM6_CTRL0_PF3_DEV_ID.
     */
    private tbl_ctrl0_pf_idTableModel _inittbl_ctrl0_pf_idTableModel() {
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
        // Column 0 already holds the literal "PF n" labels, so filling starts at column 1. Each
        // block then sets one field for all eight PFs.
        cellInfo[0][1] = getCPM6Param("CPM6_CTRL0_PF0_VEND_ID");
        cellInfo[1][1] = getCPM6Param("CPM6_CTRL0_PF1_VEND_ID");
        cellInfo[2][1] = getCPM6Param("CPM6_CTRL0_PF2_VEND_ID");
        cellInfo[3][1] = getCPM6Param("CPM6_CTRL0_PF3_VEND_ID");
        cellInfo[4][1] = getCPM6Param("CPM6_CTRL0_PF4_VEND_ID");
        cellInfo[5][1] = getCPM6Param("CPM6_CTRL0_PF5_VEND_ID");
        cellInfo[6][1] = getCPM6Param("CPM6_CTRL0_PF6_VEND_ID");
        cellInfo[7][1] = getCPM6Param("CPM6_CTRL0_PF7_VEND_ID");
        // Column 2 of every row is filled with that row's DEV_ID.
        cellInfo[0][2] = getCPM6Param("CPM6_CTRL0_PF0_DEV_ID");
        cellInfo[1][2] = getCPM6Param("CPM6_CTRL0_PF1_DEV_ID");
        cellInfo[2][2] = getCPM6Param("CPM6_CTRL0_PF2_DEV_ID");
        cellInfo[3][2] = getCPM6Param("CPM6_CTRL0_PF3_DEV_ID");
        cellInfo[4][2] = getCPM6Param("CPM6_CTRL0_PF4_DEV_ID");
        cellInfo[5][2] = getCPM6Param("CPM6_CTRL0_PF5_DEV_ID");
        cellInfo[6][2] = getCPM6Param("CPM6_CTRL0_PF6_DEV_ID");
        cellInfo[7][2] = getCPM6Param("CPM6_CTRL0_PF7_DEV_ID");
        // Revision IDs go in column 3, matching the "Revision ID" header.
        cellInfo[0][3] = getCPM6Param("CPM6_CTRL0_PF0_REV_ID");
        cellInfo[1][3] = getCPM6Param("CPM6_CTRL0_PF1_REV_ID");
        cellInfo[2][3] = getCPM6Param("CPM6_CTRL0_PF2_REV_ID");
        cellInfo[3][3] = getCPM6Param("CPM6_CTRL0_PF3_REV_ID");
        cellInfo[4][3] = getCPM6Param("CPM6_CTRL0_PF4_REV_ID");
        cellInfo[5][3] = getCPM6Param("CPM6_CTRL0_PF5_REV_ID");
        cellInfo[6][3] = getCPM6Param("CPM6_CTRL0_PF6_REV_ID");
        cellInfo[7][3] = getCPM6Param("CPM6_CTRL0_PF7_REV_ID");
        // Column 4 holds the subsystem vendor ID and column 5, below, holds the subsystem ID. That
        // order matches the header order in tbl_ctrl0_pf_idTableModel.
        cellInfo[0][4] = getCPM6Param("CPM6_CTRL0_PF0_SUBSYS_VEND_ID");
        cellInfo[1][4] = getCPM6Param("CPM6_CTRL0_PF1_SUBSYS_VEND_ID");
        cellInfo[2][4] = getCPM6Param("CPM6_CTRL0_PF2_SUBSYS_VEND_ID");
        cellInfo[3][4] = getCPM6Param("CPM6_CTRL0_PF3_SUBSYS_VEND_ID");
        cellInfo[4][4] = getCPM6Param("CPM6_CTRL0_PF4_SUBSYS_VEND_ID");
        cellInfo[5][4] = getCPM6Param("CPM6_CTRL0_PF5_SUBSYS_VEND_ID");
        cellInfo[6][4] = getCPM6Param("CPM6_CTRL0_PF6_SUBSYS_VEND_ID");
        cellInfo[7][4] = getCPM6Param("CPM6_CTRL0_PF7_SUBSYS_VEND_ID");
        cellInfo[0][5] = getCPM6Param("CPM6_CTRL0_PF0_SUBSYS_ID");
        cellInfo[1][5] = getCPM6Param("CPM6_CTRL0_PF1_SUBSYS_ID");
        cellInfo[2][5] = getCPM6Param("CPM6_CTRL0_PF2_SUBSYS_ID");
        cellInfo[3][5] = getCPM6Param("CPM6_CTRL0_PF3_SUBSYS_ID");
        cellInfo[4][5] = getCPM6Param("CPM6_CTRL0_PF4_SUBSYS_ID");
        cellInfo[5][5] = getCPM6Param("CPM6_CTRL0_PF5_SUBSYS_ID");
        cellInfo[6][5] = getCPM6Param("CPM6_CTRL0_PF6_SUBSYS_ID");
        cellInfo[7][5] = getCPM6Param("CPM6_CTRL0_PF7_SUBSYS_ID");
        // Every cell of the eight-by-six grid is set once this method returns.
        return new tbl_ctrl0_pf_idTableModel(cellInfo);
    }

    /**
     * Builds the eight-by-eight class code grid with one row per PF. The literal fills column 0
     * with "PF n", and the blocks below fill columns 1 to 7, writing all eight rows for one field
     * before moving to the next.
     */
    private tbl_ctrl0_class_codeTableModel _inittbl_ctrl0_class_codeTableModel() {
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
        // Column 1 holds the USE_CLASS_CODE_LOOKUP_ASSISTANT parameter, shown under "Use
        // Assistant".
        cellInfo[0][1] = getCPM6Param("CPM6_CTRL0_PF0_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[1][1] = getCPM6Param("CPM6_CTRL0_PF1_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[2][1] = getCPM6Param("CPM6_CTRL0_PF2_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[3][1] = getCPM6Param("CPM6_CTRL0_PF3_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[4][1] = getCPM6Param("CPM6_CTRL0_PF4_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[5][1] = getCPM6Param("CPM6_CTRL0_PF5_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[6][1] = getCPM6Param("CPM6_CTRL0_PF6_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[7][1] = getCPM6Param("CPM6_CTRL0_PF7_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        // Columns 2 and 3 hold each PF's BASE_CLASS_MENU parameter and its BASE_CLASS_VALUE
        // parameter, in that order.
        cellInfo[0][2] = getCPM6Param("CPM6_CTRL0_PF0_BASE_CLASS_MENU");
        cellInfo[1][2] = getCPM6Param("CPM6_CTRL0_PF1_BASE_CLASS_MENU");
        cellInfo[2][2] = getCPM6Param("CPM6_CTRL0_PF2_BASE_CLASS_MENU");
        cellInfo[3][2] = getCPM6Param("CPM6_CTRL0_PF3_BASE_CLASS_MENU");
        cellInfo[4][2] = getCPM6Param("CPM6_CTRL0_PF4_BASE_CLASS_MENU");
        cellInfo[5][2] = getCPM6Param("CPM6_CTRL0_PF5_BASE_CLASS_MENU");
        cellInfo[6][2] = getCPM6Param("CPM6_CTRL0_PF6_BASE_CLASS_MENU");
        cellInfo[7][2] = getCPM6Param("CPM6_CTRL0_PF7_BASE_CLASS_MENU");
        cellInfo[0][3] = getCPM6Param("CPM6_CTRL0_PF0_BASE_CLASS_VALUE");
        cellInfo[1][3] = getCPM6Param("CPM6_CTRL0_PF1_BASE_CLASS_VALUE");
        cellInfo[2][3] = getCPM6Param("CPM6_CTRL0_PF2_BASE_CLASS_VALUE");
        cellInfo[3][3] = getCPM6Param("CPM6_CTRL0_PF3_BASE_CLASS_VALUE");
        cellInfo[4][3] = getCPM6Param("CPM6_CTRL0_PF4_BASE_CLASS_VALUE");
        cellInfo[5][3] = getCPM6Param("CPM6_CTRL0_PF5_BASE_CLASS_VALUE");
        cellInfo[6][3] = getCPM6Param("CPM6_CTRL0_PF6_BASE_CLASS_VALUE");
        cellInfo[7][3] = getCPM6Param("CPM6_CTRL0_PF7_BASE_CLASS_VALUE");
        // Column 4 uses SUB_CLASS_INTF_MENU under the "Sub class" header, and column 5 below uses
        // SUB_CLASS_VALUE under the second "Value" header.
        cellInfo[0][4] = getCPM6Param("CPM6_CTRL0_PF0_SUB_CLASS_INTF_MENU");
        cellInfo[1][4] = getCPM6Param("CPM6_CTRL0_PF1_SUB_CLASS_INTF_MENU");
        cellInfo[2][4] = getCPM6Param("CPM6_CTRL0_PF2_SUB_CLASS_INTF_MENU");
        cellInfo[3][4] = getCPM6Param("CPM6_CTRL0_PF3_SUB_CLASS_INTF_MENU");
        cellInfo[4][4] = getCPM6Param("CPM6_CTRL0_PF4_SUB_CLASS_INTF_MENU");
        cellInfo[5][4] = getCPM6Param("CPM6_CTRL0_PF5_SUB_CLASS_INTF_MENU");
        cellInfo[6][4] = getCPM6Param("CPM6_CTRL0_PF6_SUB_CLASS_INTF_MENU");
        cellInfo[7][4] = getCPM6Param("CPM6_CTRL0_PF7_SUB_CLASS_INTF_MENU");
        cellInfo[0][5] = getCPM6Param("CPM6_CTRL0_PF0_SUB_CLASS_VALUE");
        cellInfo[1][5] = getCPM6Param("CPM6_CTRL0_PF1_SUB_CLASS_VALUE");
        cellInfo[2][5] = getCPM6Param("CPM6_CTRL0_PF2_SUB_CLASS_VALUE");
        cellInfo[3][5] = getCPM6Param("CPM6_CTRL0_PF3_SUB_CLASS_VALUE");
        cellInfo[4][5] = getCPM6Param("CPM6_CTRL0_PF4_SUB_CLASS_VALUE");
        cellInfo[5][5] = getCPM6Param("CPM6_CTRL0_PF5_SUB_CLASS_VALUE");
        cellInfo[6][5] = getCPM6Param("CPM6_CTRL0_PF6_SUB_CLASS_VALUE");
        cellInfo[7][5] = getCPM6Param("CPM6_CTRL0_PF7_SUB_CLASS_VALUE");
        // Column 6, headed "Interface", holds INTERFACE_VALUE.
        cellInfo[0][6] = getCPM6Param("CPM6_CTRL0_PF0_INTERFACE_VALUE");
        cellInfo[1][6] = getCPM6Param("CPM6_CTRL0_PF1_INTERFACE_VALUE");
        cellInfo[2][6] = getCPM6Param("CPM6_CTRL0_PF2_INTERFACE_VALUE");
        cellInfo[3][6] = getCPM6Param("CPM6_CTRL0_PF3_INTERFACE_VALUE");
        cellInfo[4][6] = getCPM6Param("CPM6_CTRL0_PF4_INTERFACE_VALUE");
        cellInfo[5][6] = getCPM6Param("CPM6_CTRL0_PF5_INTERFACE_VALUE");
        cellInfo[6][6] = getCPM6Param("CPM6_CTRL0_PF6_INTERFACE_VALUE");
        cellInfo[7][6] = getCPM6Param("CPM6_CTRL0_PF7_INTERFACE_VALUE");
        // Column 7 holds CLASS_CODE. For example, cellInfo[6][7] is CPM6_CTRL0_PF6_CLASS_CODE.
        cellInfo[0][7] = getCPM6Param("CPM6_CTRL0_PF0_CLASS_CODE");
        cellInfo[1][7] = getCPM6Param("CPM6_CTRL0_PF1_CLASS_CODE");
        cellInfo[2][7] = getCPM6Param("CPM6_CTRL0_PF2_CLASS_CODE");
        cellInfo[3][7] = getCPM6Param("CPM6_CTRL0_PF3_CLASS_CODE");
        cellInfo[4][7] = getCPM6Param("CPM6_CTRL0_PF4_CLASS_CODE");
        cellInfo[5][7] = getCPM6Param("CPM6_CTRL0_PF5_CLASS_CODE");
        cellInfo[6][7] = getCPM6Param("CPM6_CTRL0_PF6_CLASS_CODE");
        cellInfo[7][7] = getCPM6Param("CPM6_CTRL0_PF7_CLASS_CODE");
        // Returns the class code model with all 64 cells set.
        return new tbl_ctrl0_class_codeTableModel(cellInfo);
    }

    /**
     * Builds the PF 0 BAR grid from a literal of seven all-null rows, which gives the same
     * seven-by-seven shape as the new Object[7][7] in the other PF builders.
     */
    private tbl_ctrl0_pf0_barsTableModel _inittbl_ctrl0_pf0_barsTableModel() {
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
        // Row index equals the BAR number in the parameter name. For example, cellInfo[4][3] is
        // CPM6_CTRL0_PF0_BAR4_PREFETCHABLE.
        cellInfo[0][0] = getCPM6Param("CPM6_CTRL0_PF0_BAR0_EN");
        // Unlike the other PF builders, this one has no blank lines between field blocks, but each
        // field still runs from BAR0 to BAR5 before the next field starts.
        cellInfo[1][0] = getCPM6Param("CPM6_CTRL0_PF0_BAR1_EN");
        cellInfo[2][0] = getCPM6Param("CPM6_CTRL0_PF0_BAR2_EN");
        cellInfo[3][0] = getCPM6Param("CPM6_CTRL0_PF0_BAR3_EN");
        cellInfo[4][0] = getCPM6Param("CPM6_CTRL0_PF0_BAR4_EN");
        cellInfo[5][0] = getCPM6Param("CPM6_CTRL0_PF0_BAR5_EN");
        // PF 0 reads its BAR types from the TYPE parameters.
        cellInfo[0][1] = getCPM6Param("CPM6_CTRL0_PF0_BAR0_TYPE");
        cellInfo[1][1] = getCPM6Param("CPM6_CTRL0_PF0_BAR1_TYPE");
        cellInfo[2][1] = getCPM6Param("CPM6_CTRL0_PF0_BAR2_TYPE");
        cellInfo[3][1] = getCPM6Param("CPM6_CTRL0_PF0_BAR3_TYPE");
        cellInfo[4][1] = getCPM6Param("CPM6_CTRL0_PF0_BAR4_TYPE");
        cellInfo[5][1] = getCPM6Param("CPM6_CTRL0_PF0_BAR5_TYPE");
        cellInfo[0][2] = getCPM6Param("CPM6_CTRL0_PF0_BAR0_64BIT");
        cellInfo[1][2] = getCPM6Param("CPM6_CTRL0_PF0_BAR1_64BIT");
        cellInfo[2][2] = getCPM6Param("CPM6_CTRL0_PF0_BAR2_64BIT");
        cellInfo[3][2] = getCPM6Param("CPM6_CTRL0_PF0_BAR3_64BIT");
        cellInfo[4][2] = getCPM6Param("CPM6_CTRL0_PF0_BAR4_64BIT");
        cellInfo[5][2] = getCPM6Param("CPM6_CTRL0_PF0_BAR5_64BIT");
        cellInfo[0][3] = getCPM6Param("CPM6_CTRL0_PF0_BAR0_PREFETCHABLE");
        cellInfo[1][3] = getCPM6Param("CPM6_CTRL0_PF0_BAR1_PREFETCHABLE");
        cellInfo[2][3] = getCPM6Param("CPM6_CTRL0_PF0_BAR2_PREFETCHABLE");
        cellInfo[3][3] = getCPM6Param("CPM6_CTRL0_PF0_BAR3_PREFETCHABLE");
        cellInfo[4][3] = getCPM6Param("CPM6_CTRL0_PF0_BAR4_PREFETCHABLE");
        cellInfo[5][3] = getCPM6Param("CPM6_CTRL0_PF0_BAR5_PREFETCHABLE");
        cellInfo[0][4] = getCPM6Param("CPM6_CTRL0_PF0_BAR0_SIZE");
        cellInfo[1][4] = getCPM6Param("CPM6_CTRL0_PF0_BAR1_SIZE");
        cellInfo[2][4] = getCPM6Param("CPM6_CTRL0_PF0_BAR2_SIZE");
        cellInfo[3][4] = getCPM6Param("CPM6_CTRL0_PF0_BAR3_SIZE");
        cellInfo[4][4] = getCPM6Param("CPM6_CTRL0_PF0_BAR4_SIZE");
        cellInfo[5][4] = getCPM6Param("CPM6_CTRL0_PF0_BAR5_SIZE");
        cellInfo[0][5] = getCPM6Param("CPM6_CTRL0_PF0_BAR0_SCALE");
        cellInfo[1][5] = getCPM6Param("CPM6_CTRL0_PF0_BAR1_SCALE");
        cellInfo[2][5] = getCPM6Param("CPM6_CTRL0_PF0_BAR2_SCALE");
        cellInfo[3][5] = getCPM6Param("CPM6_CTRL0_PF0_BAR3_SCALE");
        cellInfo[4][5] = getCPM6Param("CPM6_CTRL0_PF0_BAR4_SCALE");
        cellInfo[5][5] = getCPM6Param("CPM6_CTRL0_PF0_BAR5_SCALE");
        // Column 6 holds the VALUE parameters for BAR0 to BAR5.
        cellInfo[0][6] = getCPM6Param("CPM6_CTRL0_PF0_BAR0_VALUE");
        cellInfo[1][6] = getCPM6Param("CPM6_CTRL0_PF0_BAR1_VALUE");
        cellInfo[2][6] = getCPM6Param("CPM6_CTRL0_PF0_BAR2_VALUE");
        cellInfo[3][6] = getCPM6Param("CPM6_CTRL0_PF0_BAR3_VALUE");
        cellInfo[4][6] = getCPM6Param("CPM6_CTRL0_PF0_BAR4_VALUE");
        cellInfo[5][6] = getCPM6Param("CPM6_CTRL0_PF0_BAR5_VALUE");
        // ROM row: columns 2 and 3 keep the null from the literal.
        cellInfo[6][0] = getCPM6Param("CPM6_CTRL0_PF0_EXPANSION_ROM_EN");
        // The label takes the place of a type parameter in the ROM row.
        cellInfo[6][1] = "Expansion Rom";
        cellInfo[6][4] = getCPM6Param("CPM6_CTRL0_PF0_EXPANSION_ROM_SIZE");
        cellInfo[6][5] = getCPM6Param("CPM6_CTRL0_PF0_EXPANSION_ROM_SCALE");
        cellInfo[6][6] = getCPM6Param("CPM6_CTRL0_PF0_EXPANSION_ROM_VALUE");
        // Returns the PF 0 model used by the first sub-grid on the PF Inbound Addr tab.
        return new tbl_ctrl0_pf0_barsTableModel(cellInfo);
    }

    /**
     * Builds the BAR grid for PF5 of controller 0, with six BAR rows plus one expansion ROM row.
     */
    private tbl_ctrl0_pf5_barsTableModel _inittbl_ctrl0_pf5_barsTableModel()
    {
        // The local is named cellinfo with a lower-case i in this builder and the next two. It
        // holds the same seven-by-seven grid shape.
        Object[][] cellinfo = new Object[7][7];
        // Example: cellinfo[2][0] is CPM6_CTRL0_PF5_BAR2_EN.
        cellinfo[0][0] = getCPM6Param("CPM6_CTRL0_PF5_BAR0_EN");
        cellinfo[1][0] = getCPM6Param("CPM6_CTRL0_PF5_BAR1_EN");
        cellinfo[2][0] = getCPM6Param("CPM6_CTRL0_PF5_BAR2_EN");
        cellinfo[3][0] = getCPM6Param("CPM6_CTRL0_PF5_BAR3_EN");
        cellinfo[4][0] = getCPM6Param("CPM6_CTRL0_PF5_BAR4_EN");
        cellinfo[5][0] = getCPM6Param("CPM6_CTRL0_PF5_BAR5_EN");
        
        // Literal "Memory" in the Type column for every BAR row.
        cellinfo[0][1] = "Memory";
        cellinfo[1][1] = "Memory";
        cellinfo[2][1] = "Memory";
        cellinfo[3][1] = "Memory";
        cellinfo[4][1] = "Memory";
        cellinfo[5][1] = "Memory";
        
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL0_PF5_BAR0_64BIT");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL0_PF5_BAR1_64BIT");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL0_PF5_BAR2_64BIT");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL0_PF5_BAR3_64BIT");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL0_PF5_BAR4_64BIT");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL0_PF5_BAR5_64BIT");
        
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL0_PF5_BAR0_PREFETCHABLE");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL0_PF5_BAR1_PREFETCHABLE");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL0_PF5_BAR2_PREFETCHABLE");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL0_PF5_BAR3_PREFETCHABLE");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL0_PF5_BAR4_PREFETCHABLE");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL0_PF5_BAR5_PREFETCHABLE");
        
        cellinfo[0][4] = getCPM6Param("CPM6_CTRL0_PF5_BAR0_SIZE");
        cellinfo[1][4] = getCPM6Param("CPM6_CTRL0_PF5_BAR1_SIZE");
        cellinfo[2][4] = getCPM6Param("CPM6_CTRL0_PF5_BAR2_SIZE");
        cellinfo[3][4] = getCPM6Param("CPM6_CTRL0_PF5_BAR3_SIZE");
        cellinfo[4][4] = getCPM6Param("CPM6_CTRL0_PF5_BAR4_SIZE");
        cellinfo[5][4] = getCPM6Param("CPM6_CTRL0_PF5_BAR5_SIZE");
        
        cellinfo[0][5] = getCPM6Param("CPM6_CTRL0_PF5_BAR0_SCALE");
        cellinfo[1][5] = getCPM6Param("CPM6_CTRL0_PF5_BAR1_SCALE");
        cellinfo[2][5] = getCPM6Param("CPM6_CTRL0_PF5_BAR2_SCALE");
        cellinfo[3][5] = getCPM6Param("CPM6_CTRL0_PF5_BAR3_SCALE");
        cellinfo[4][5] = getCPM6Param("CPM6_CTRL0_PF5_BAR4_SCALE");
        cellinfo[5][5] = getCPM6Param("CPM6_CTRL0_PF5_BAR5_SCALE");
        
        cellinfo[0][6] = getCPM6Param("CPM6_CTRL0_PF5_BAR0_VALUE");
        cellinfo[1][6] = getCPM6Param("CPM6_CTRL0_PF5_BAR1_VALUE");
        cellinfo[2][6] = getCPM6Param("CPM6_CTRL0_PF5_BAR2_VALUE");
        cellinfo[3][6] = getCPM6Param("CPM6_CTRL0_PF5_BAR3_VALUE");
        cellinfo[4][6] = getCPM6Param("CPM6_CTRL0_PF5_BAR4_VALUE");
        cellinfo[5][6] = getCPM6Param("CPM6_CTRL0_PF5_BAR5_VALUE");
        
        // ROM row: columns 0, 1, 4, 5 and 6 are set, and columns 2 and 3 stay null.
        cellinfo[6][0] = getCPM6Param("CPM6_CTRL0_PF5_EXPANSION_ROM_EN");
        cellinfo[6][1] = "Expansion Rom";
        cellinfo[6][4] = getCPM6Param("CPM6_CTRL0_PF5_EXPANSION_ROM_SIZE");
        cellinfo[6][5] = getCPM6Param("CPM6_CTRL0_PF5_EXPANSION_ROM_SCALE");
        cellinfo[6][6] = getCPM6Param("CPM6_CTRL0_PF5_EXPANSION_ROM_VALUE");
        
        // Returns the PF 5 model.
        return new tbl_ctrl0_pf5_barsTableModel(cellinfo);
    }

    /**
     * Builds the BAR grid for PF6 of controller 0. The layout is the same as PF5, and only the
     * parameter prefix differs.
     */
    private tbl_ctrl0_pf6_barsTableModel _inittbl_ctrl0_pf6_barsTableModel()
    {
        Object[][] cellinfo = new Object[7][7];
        // Row r holds PF6 BARr. For example, cellinfo[4][3] is CPM6_CTRL0_PF6_BAR4_PREFETCHABLE.
        cellinfo[0][0] = getCPM6Param("CPM6_CTRL0_PF6_BAR0_EN");
        cellinfo[1][0] = getCPM6Param("CPM6_CTRL0_PF6_BAR1_EN");
        cellinfo[2][0] = getCPM6Param("CPM6_CTRL0_PF6_BAR2_EN");
        cellinfo[3][0] = getCPM6Param("CPM6_CTRL0_PF6_BAR3_EN");
        cellinfo[4][0] = getCPM6Param("CPM6_CTRL0_PF6_BAR4_EN");
        cellinfo[5][0] = getCPM6Param("CPM6_CTRL0_PF6_BAR5_EN");
        
        // Fixed type strings, with no TYPE parameter read.
        cellinfo[0][1] = "Memory";
        cellinfo[1][1] = "Memory";
        cellinfo[2][1] = "Memory";
        cellinfo[3][1] = "Memory";
        cellinfo[4][1] = "Memory";
        cellinfo[5][1] = "Memory";
        
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL0_PF6_BAR0_64BIT");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL0_PF6_BAR1_64BIT");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL0_PF6_BAR2_64BIT");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL0_PF6_BAR3_64BIT");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL0_PF6_BAR4_64BIT");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL0_PF6_BAR5_64BIT");
        
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL0_PF6_BAR0_PREFETCHABLE");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL0_PF6_BAR1_PREFETCHABLE");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL0_PF6_BAR2_PREFETCHABLE");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL0_PF6_BAR3_PREFETCHABLE");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL0_PF6_BAR4_PREFETCHABLE");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL0_PF6_BAR5_PREFETCHABLE");
        
        cellinfo[0][4] = getCPM6Param("CPM6_CTRL0_PF6_BAR0_SIZE");
        cellinfo[1][4] = getCPM6Param("CPM6_CTRL0_PF6_BAR1_SIZE");
        cellinfo[2][4] = getCPM6Param("CPM6_CTRL0_PF6_BAR2_SIZE");
        cellinfo[3][4] = getCPM6Param("CPM6_CTRL0_PF6_BAR3_SIZE");
        cellinfo[4][4] = getCPM6Param("CPM6_CTRL0_PF6_BAR4_SIZE");
        cellinfo[5][4] = getCPM6Param("CPM6_CTRL0_PF6_BAR5_SIZE");
        
        cellinfo[0][5] = getCPM6Param("CPM6_CTRL0_PF6_BAR0_SCALE");
        cellinfo[1][5] = getCPM6Param("CPM6_CTRL0_PF6_BAR1_SCALE");
        cellinfo[2][5] = getCPM6Param("CPM6_CTRL0_PF6_BAR2_SCALE");
        cellinfo[3][5] = getCPM6Param("CPM6_CTRL0_PF6_BAR3_SCALE");
        cellinfo[4][5] = getCPM6Param("CPM6_CTRL0_PF6_BAR4_SCALE");
        cellinfo[5][5] = getCPM6Param("CPM6_CTRL0_PF6_BAR5_SCALE");
        
        cellinfo[0][6] = getCPM6Param("CPM6_CTRL0_PF6_BAR0_VALUE");
        cellinfo[1][6] = getCPM6Param("CPM6_CTRL0_PF6_BAR1_VALUE");
        cellinfo[2][6] = getCPM6Param("CPM6_CTRL0_PF6_BAR2_VALUE");
        cellinfo[3][6] = getCPM6Param("CPM6_CTRL0_PF6_BAR3_VALUE");
        cellinfo[4][6] = getCPM6Param("CPM6_CTRL0_PF6_BAR4_VALUE");
        cellinfo[5][6] = getCPM6Param("CPM6_CTRL0_PF6_BAR5_VALUE");
        
        // ROM row, with the same gaps in columns 2 and 3.
        cellinfo[6][0] = getCPM6Param("CPM6_CTRL0_PF6_EXPANSION_ROM_EN");
        cellinfo[6][1] = "Expansion Rom";
        cellinfo[6][4] = getCPM6Param("CPM6_CTRL0_PF6_EXPANSION_ROM_SIZE");
        cellinfo[6][5] = getCPM6Param("CPM6_CTRL0_PF6_EXPANSION_ROM_SCALE");
        cellinfo[6][6] = getCPM6Param("CPM6_CTRL0_PF6_EXPANSION_ROM_VALUE");
        
        // Returns the PF 6 model.
        return new tbl_ctrl0_pf6_barsTableModel(cellinfo);
    }

    /**
     * Builds the BAR grid for PF7 of controller 0. The layout is the same as PF5, and only the
     * parameter prefix differs.
     */
    private tbl_ctrl0_pf7_barsTableModel _inittbl_ctrl0_pf7_barsTableModel()
    {
        Object[][] cellinfo = new Object[7][7];
        // Example: cellinfo[5][6] is CPM6_CTRL0_PF7_BAR5_VALUE.
        cellinfo[0][0] = getCPM6Param("CPM6_CTRL0_PF7_BAR0_EN");
        cellinfo[1][0] = getCPM6Param("CPM6_CTRL0_PF7_BAR1_EN");
        cellinfo[2][0] = getCPM6Param("CPM6_CTRL0_PF7_BAR2_EN");
        cellinfo[3][0] = getCPM6Param("CPM6_CTRL0_PF7_BAR3_EN");
        cellinfo[4][0] = getCPM6Param("CPM6_CTRL0_PF7_BAR4_EN");
        cellinfo[5][0] = getCPM6Param("CPM6_CTRL0_PF7_BAR5_EN");
        
        // Literal "Memory" types, as for PF 4 to PF 6.
        cellinfo[0][1] = "Memory";
        cellinfo[1][1] = "Memory";
        cellinfo[2][1] = "Memory";
        cellinfo[3][1] = "Memory";
        cellinfo[4][1] = "Memory";
        cellinfo[5][1] = "Memory";
        
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL0_PF7_BAR0_64BIT");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL0_PF7_BAR1_64BIT");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL0_PF7_BAR2_64BIT");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL0_PF7_BAR3_64BIT");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL0_PF7_BAR4_64BIT");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL0_PF7_BAR5_64BIT");
        
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL0_PF7_BAR0_PREFETCHABLE");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL0_PF7_BAR1_PREFETCHABLE");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL0_PF7_BAR2_PREFETCHABLE");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL0_PF7_BAR3_PREFETCHABLE");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL0_PF7_BAR4_PREFETCHABLE");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL0_PF7_BAR5_PREFETCHABLE");
        
        cellinfo[0][4] = getCPM6Param("CPM6_CTRL0_PF7_BAR0_SIZE");
        cellinfo[1][4] = getCPM6Param("CPM6_CTRL0_PF7_BAR1_SIZE");
        cellinfo[2][4] = getCPM6Param("CPM6_CTRL0_PF7_BAR2_SIZE");
        cellinfo[3][4] = getCPM6Param("CPM6_CTRL0_PF7_BAR3_SIZE");
        cellinfo[4][4] = getCPM6Param("CPM6_CTRL0_PF7_BAR4_SIZE");
        cellinfo[5][4] = getCPM6Param("CPM6_CTRL0_PF7_BAR5_SIZE");
        
        cellinfo[0][5] = getCPM6Param("CPM6_CTRL0_PF7_BAR0_SCALE");
        cellinfo[1][5] = getCPM6Param("CPM6_CTRL0_PF7_BAR1_SCALE");
        cellinfo[2][5] = getCPM6Param("CPM6_CTRL0_PF7_BAR2_SCALE");
        cellinfo[3][5] = getCPM6Param("CPM6_CTRL0_PF7_BAR3_SCALE");
        cellinfo[4][5] = getCPM6Param("CPM6_CTRL0_PF7_BAR4_SCALE");
        cellinfo[5][5] = getCPM6Param("CPM6_CTRL0_PF7_BAR5_SCALE");
        
        cellinfo[0][6] = getCPM6Param("CPM6_CTRL0_PF7_BAR0_VALUE");
        cellinfo[1][6] = getCPM6Param("CPM6_CTRL0_PF7_BAR1_VALUE");
        cellinfo[2][6] = getCPM6Param("CPM6_CTRL0_PF7_BAR2_VALUE");
        cellinfo[3][6] = getCPM6Param("CPM6_CTRL0_PF7_BAR3_VALUE");
        cellinfo[4][6] = getCPM6Param("CPM6_CTRL0_PF7_BAR4_VALUE");
        cellinfo[5][6] = getCPM6Param("CPM6_CTRL0_PF7_BAR5_VALUE");
        
        // ROM row for PF 7, with columns 2 and 3 left null.
        cellinfo[6][0] = getCPM6Param("CPM6_CTRL0_PF7_EXPANSION_ROM_EN");
        cellinfo[6][1] = "Expansion Rom";
        cellinfo[6][4] = getCPM6Param("CPM6_CTRL0_PF7_EXPANSION_ROM_SIZE");
        cellinfo[6][5] = getCPM6Param("CPM6_CTRL0_PF7_EXPANSION_ROM_SCALE");
        cellinfo[6][6] = getCPM6Param("CPM6_CTRL0_PF7_EXPANSION_ROM_VALUE");
        
        // Returns the PF 7 model, the last table on the PF Inbound Addr tab.
        return new tbl_ctrl0_pf7_barsTableModel(cellinfo);
    }

    /**
     * Builds the SR-IOV grid for controller 0, with one row per PF from PF0 to PF7 and columns for
     * VF count, first VF offset and VF device ID.
     */
    private tbl_ctrl0_sriovTableModel _inittbl_ctrl0_sriovTableModel()
    {
        // A new Object[8][4] grid with four columns, matching the four headers in
        // tbl_ctrl0_sriovTableModel.
        Object[][] cellinfo = new Object[8][4];
        
        // The row labels read "VFG n", although column 0's header is "VF". Row n then reads the
        // PFn SR-IOV parameters.
        cellinfo[0][0] = "VFG 0";
        cellinfo[1][0] = "VFG 1";
        cellinfo[2][0] = "VFG 2";
        cellinfo[3][0] = "VFG 3";
        cellinfo[4][0] = "VFG 4";
        cellinfo[5][0] = "VFG 5";
        cellinfo[6][0] = "VFG 6";
        cellinfo[7][0] = "VFG 7";
        
        // Column 1 holds SRIOV_CAP_INITIAL_VF, shown as "Number of VFs".
        cellinfo[0][1] = getCPM6Param("CPM6_CTRL0_PF0_SRIOV_CAP_INITIAL_VF");
        cellinfo[1][1] = getCPM6Param("CPM6_CTRL0_PF1_SRIOV_CAP_INITIAL_VF");
        cellinfo[2][1] = getCPM6Param("CPM6_CTRL0_PF2_SRIOV_CAP_INITIAL_VF");
        cellinfo[3][1] = getCPM6Param("CPM6_CTRL0_PF3_SRIOV_CAP_INITIAL_VF");
        cellinfo[4][1] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_CAP_INITIAL_VF");
        cellinfo[5][1] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_CAP_INITIAL_VF");
        cellinfo[6][1] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_CAP_INITIAL_VF");
        cellinfo[7][1] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_CAP_INITIAL_VF");
        
        // Column 2 holds FIRST_VF_OFFSET. For example, cellinfo[5][2] is
        // CPM6_CTRL0_PF5_SRIOV_FIRST_VF_OFFSET.
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL0_PF0_SRIOV_FIRST_VF_OFFSET");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL0_PF1_SRIOV_FIRST_VF_OFFSET");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL0_PF2_SRIOV_FIRST_VF_OFFSET");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL0_PF3_SRIOV_FIRST_VF_OFFSET");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_FIRST_VF_OFFSET");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_FIRST_VF_OFFSET");
        cellinfo[6][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_FIRST_VF_OFFSET");
        cellinfo[7][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_FIRST_VF_OFFSET");
        
        // Column 3 holds each group's VF device ID.
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL0_PF0_SRIOV_VF_DEVICE_ID");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL0_PF1_SRIOV_VF_DEVICE_ID");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL0_PF2_SRIOV_VF_DEVICE_ID");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL0_PF3_SRIOV_VF_DEVICE_ID");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_VF_DEVICE_ID");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_VF_DEVICE_ID");
        cellinfo[6][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_VF_DEVICE_ID");
        cellinfo[7][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_VF_DEVICE_ID");
        
        // Returns the model with all 32 cells set.
        return new tbl_ctrl0_sriovTableModel(cellinfo);
    }

  /**
   * Builds the six-by-seven BAR grid for VF group 0. Object cellInfo[][] is the C-style spelling
   * of Object[][] and has the same meaning.
   */
  private tbl_ctrl0_vfg0_barsTableModel _inittbl_ctrl0_vfg0_barsTableModel() {
    Object cellInfo[][] = new Object[6][7];
    // Each call is split across two lines, but each still sets one cell. Row r holds SRIOV BARr of
    // PF0.
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR5_EN");

    // The VF group 0 type comes from the SRIOV TYPE parameters, as it does for groups 1 to 3.
    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR5_TYPE");

    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR5_64BIT");

    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR5_PREFETCHABLE");

    // Column 4 holds the SIZE parameters and column 5, below, holds SCALE.
    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR5_SIZE");

    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR5_SCALE");

    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL0_PF0_SRIOV_BAR5_VALUE");

    // Returns the VF group 0 model. It has no ROM row, so it is one row shorter than the PF
    // tables.
    return new tbl_ctrl0_vfg0_barsTableModel(cellInfo);
  }

  /**
   * VF group 1 grid, fed from the CPM6_CTRL0_PF1_SRIOV_BAR* parameters.
   */
  private tbl_ctrl0_vfg1_barsTableModel _inittbl_ctrl0_vfg1_barsTableModel() {
    Object cellInfo[][] = new Object[6][7];
    // Example: cellInfo[3][0] is CPM6_CTRL0_PF1_SRIOV_BAR3_EN.
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR5_EN");

    // Type is read from the PF1 SRIOV TYPE parameters.
    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR5_TYPE");

    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR5_64BIT");

    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR5_PREFETCHABLE");

    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR5_SIZE");

    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR5_SCALE");

    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL0_PF1_SRIOV_BAR5_VALUE");

    // Returns the VF group 1 model.
    return new tbl_ctrl0_vfg1_barsTableModel(cellInfo);
  }

  /**
   * VF group 2 grid, fed from the CPM6_CTRL0_PF2_SRIOV_BAR* parameters.
   */
  private tbl_ctrl0_vfg2_barsTableModel _inittbl_ctrl0_vfg2_barsTableModel() {
    Object cellInfo[][] = new Object[6][7];
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR5_EN");

    // TYPE parameters fill column 1 for each of the six rows.
    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR5_TYPE");

    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR5_64BIT");

    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR5_PREFETCHABLE");

    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR5_SIZE");

    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR5_SCALE");

    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL0_PF2_SRIOV_BAR5_VALUE");

    // Returns the VF group 2 model.
    return new tbl_ctrl0_vfg2_barsTableModel(cellInfo);
  }

  /**
   * VF group 3 grid, the last VF builder that reads SRIOV TYPE parameters.
   */
  private tbl_ctrl0_vfg3_barsTableModel _inittbl_ctrl0_vfg3_barsTableModel() {
    Object cellInfo[][] = new Object[6][7];
    // Example: cellInfo[0][0] is CPM6_CTRL0_PF3_SRIOV_BAR0_EN.
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR5_EN");

    // Column 1 is filled from parameters here. Groups 4 to 7 use literal strings instead.
    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR5_TYPE");

    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR5_64BIT");

    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR5_PREFETCHABLE");

    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR5_SIZE");

    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR5_SCALE");

    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL0_PF3_SRIOV_BAR5_VALUE");

    // Returns the VF group 3 model. All 42 cells are set.
    return new tbl_ctrl0_vfg3_barsTableModel(cellInfo);
  }
}
