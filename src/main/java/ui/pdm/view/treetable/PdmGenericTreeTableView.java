/*
 * A PDM section view that builds generic tree tables from protobuf table data, wraps each one in a
 * PdmTitledPanel with a search toggle, and sizes those panels to fit their contents. Its hook
 * overrides record each titled panel's minimum title width and each table panel's parent
 * containers in two maps. autoFitColumns and autoFitRows later walk those maps to set preferred
 * widths and heights. Edited cell values go out through populateOutgoingToEngineProtobuf and come
 * back through importCellValueOverrideHashMap, matched by table index. Building the view with data
 * registers it in PdmUtils, and cleanup unregisters it.
 */
package ui.pdm.view.treetable;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.border.Border;

import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.pdm.protobuf.PDM;
import ui.pdm.ui.PdmTitledPanel;
import ui.pdm.util.PdmConstant;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.chart.PdmChartView;
import ui.pdm.view.content.PdmSectionContentPanel;
import ui.pdm.view.content.PdmSectionPanel;
import ui.resource.RDIResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HMathUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.HGenericTreeTableView;
import ui.utils.swing.table.generic.helper.HGenericTreeTableUtils;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.views.BaseTab;

public class PdmGenericTreeTableView extends HGenericTreeTableView {

    /**
     * Width of each titled panel's title plus toolbar, filled in createTitledPanel.
     * setTablePanelAndParentPreferredWidth unboxes the lookup, so a titled panel missing from this
     * map throws NullPointerException there.
     */
    private HashMap<JComponent, Integer> m_titledPanelPreferredWidthHM = new HashMap<>();
    /**
     * Links each table panel to its wrapping panel, titled panel and content panel, filled by
     * saveTreeTablePanelParentHierarchy; as a HashMap, the autofit methods walk it in no fixed
     * order.
     */
    private HashMap<HGenericTreeTablePanel, _ViewHierarchyTuple> m_treeTablePanelParentViewHierarchyHM = new HashMap<>();

    private PdmSectionContentPanel m_parent;
    /**
     * Set by the titled panel's search button and read by calculatePreferredHeight to make room
     * for the search panel.
     */
    private boolean m_isSearchPanelShowing;

    /**
     * Holds only the most recently created titled panel; getTitledPanel, getTitle and getTabTitle
     * all read this one.
     */
    private PdmTitledPanel m_titledPanel;
    private String m_sectionName;
    private int m_sectionUid;

    private boolean m_hasChart;
    private PdmChartView m_pdmChartView;
    private HTabbedPane m_tableChartTabbedPane;


    /**
     * Leaves the section fields unset and does not register the view with PdmUtils.
     */
    public PdmGenericTreeTableView(BaseTab tab) {
        super(tab);
    }


    /**
     * Every field is set before createTablesFromData because overrides such as createTitledPanel
     * read m_sectionName, m_hasChart and m_treeTablesData. The section name is null when the
     * parent or its section panel is missing. With null tableData, no tables are built and the
     * view is not registered.
     */
    public PdmGenericTreeTableView(BaseTab tab, PdmSectionContentPanel parent, int sectionUid, HGenericTreeTableData.GenericTreeTablesData tableData, boolean hasChart) {

        this(tab);
        m_parent = parent;
        m_treeTablesData = tableData;
        m_sectionName = m_parent != null && m_parent.getSectionPanel() != null ? m_parent.getSectionPanel().getSectionDisplayName() : null;
        m_sectionUid = sectionUid;
        m_hasChart = hasChart;

        if (tableData != null) {
            createTablesFromData();
            _init();
        }

    }


    @Override
    protected int calculatePreferredHeight(HGenericTreeTablePanel treeTablePanel, HGenericTreeTableData.GenericTreeTablesTabData treeTablesTabData, HGenericTreeTableData.GenericTreeTableData treeTableData) {

        // Height is the table's preferred height plus its header. It then gets a small scaled pad
        // if the first table's header is hidden, or a larger header adjustment otherwise. For
        // example, a table 120 high with a hidden header and search closed gives 120 plus
        // scaleSize(3.0F).
        int height = (int) treeTablePanel.getTreeTable().getPreferredSize().getHeight();
        if (treeTablePanel.getTreeTable().getTableHeader() != null)
            height += (int) treeTablePanel.getTreeTable().getTableHeader().getPreferredSize().getHeight();
        boolean isHeaderHidden = treeTablesTabData.getTables(0).getModel().getHeader().getIsHidden();

        if (isHeaderHidden)
            height += SwingUtils.scaleSize(3.0F);
        else
            height += SwingUtils.scaleSize(PdmConstant.TABLE_HEIGHT_ADJUSTMENT_WITH_HEADER);

        // The null treeTableData case comes from _setTablePanelAndParentPreferredHeight; it
        // removes the expand/collapse allowance, but only when the header is shown.
        if (treeTableData == null && isHeaderHidden == false)
            height -= SwingUtils.scaleSize(PdmConstant.TABLE_HEIGHT_ADJUSTMENT_WITH_EXPAND_COLLAPSE);

        // Room for the search panel
        if (m_isSearchPanelShowing) {
            AbstractSearchablePanel asp = treeTablePanel.getSearchablePanel();
            if (asp != null)
                height += SwingUtils.scaleSize(34.0F);
        }

        return height;

    }


    public void autoFitColumns() {
        // For each saved table panel, the columns are refitted first, and then the titled panel's
        // new preferred size is copied to its content panel.
        m_treeTablePanelParentViewHierarchyHM.forEach((treeTablePanel, tuple) -> {
            setTablePanelAndParentPreferredWidth(tuple.m_hpanel, treeTablePanel, tuple.m_titledPanel);
            remedyDocumentPaneContentPanelPreferredSize(tuple.m_titledPanel, tuple.m_contentPanel);
        });
    }


    public void autoFitRows() {
        // Same walk as autoFitColumns, but it refits the preferred height instead of the width.
        m_treeTablePanelParentViewHierarchyHM.forEach((treeTablePanel, tuple) -> {
            _setTablePanelAndParentPreferredHeight(tuple.m_hpanel, treeTablePanel);
            remedyDocumentPaneContentPanelPreferredSize(tuple.m_titledPanel, tuple.m_contentPanel);
        });
    }


    public void setPdmChartView(PdmChartView pdmChartView) {
        m_pdmChartView = pdmChartView;
    }


    public PdmChartView getPdmChartView() {
        return m_pdmChartView;
    }


    public void setTableChartTabbedPane(HTabbedPane tableChartTabbedPane) {
        m_tableChartTabbedPane = tableChartTabbedPane;
    }


    public HTabbedPane getTableChartTabbedPane() {
        return m_tableChartTabbedPane;
    }


    @Override
    public void cleanup() {
        // The view is unregistered first, then the table data is released, and the base cleanup
        // runs last.
        PdmUtils.removeTreeTableView(this);
        m_treeTablesData = null;
        super.cleanup();
    }


    @Override
    protected JComponent createTitledPanel(HGenericTreeTableData.GenericTreeTablesData treeTablesData, HGenericTreeTableData.GenericTreeTableData treeTableData, HPanel hpanel) {

        String title = treeTableData.getTitle();
        String tooltip = PdmUtils.getWrappedToolTip(treeTableData);

        // Collapse/expand buttons appear only when the table data asks for them and the feature is
        // enabled.
        boolean hasCollapseExpandButtons = HGenericTreeTableUtils.hasCollapseExpandButtons(treeTablesData);
        if (PdmUtils.isTreeTableCollapseExpandFeatureEnabled() != true)
            hasCollapseExpandButtons = false;

        // In this subclass the search button toggles the search panel of the first table panel,
        // records the state, and refits the whole view so the height gains or loses the search
        // room. If that table panel has no searchable panel, neither the flag nor the layout
        // changes.
        m_titledPanel = new PdmTitledPanel(this, m_sectionName, title, tooltip, hpanel,
                true, hasCollapseExpandButtons, m_hasChart, false, true) {
            @Override
            protected void processSearchButtonSelection(boolean isSelected) {
                super.processSearchButtonSelection(isSelected);
                HGenericTreeTablePanel treeTablePanel = PdmGenericTreeTableView.this.getFirstTreeTablePanel();
                AbstractSearchablePanel asp = treeTablePanel.getSearchablePanel();
                if (asp != null) {
                    asp.setSearchPanelShowing(isSelected);
                    PdmGenericTreeTableView.this.m_isSearchPanelShowing = isSelected;
                    PdmUtils.autoFitTable(PdmGenericTreeTableView.this);
                }
            }
        };


        int width = _calculatePreferredWidth(treeTableData);
        // Keyed by the titled panel just created, so width fitting can find it later.
        m_titledPanelPreferredWidthHM.put(m_titledPanel, width);

        getToolbar().setVisible(false);

        return m_titledPanel;

    }


    @Override
    protected void customizeDocumentPaneTabbedPane(JideTabbedPane tabbedPane, int tabPlacement, boolean isAllowClose) {
        // With only one tab, the tab strip is hidden.
        tabbedPane.setHideOneTab(true);
    }


    @Override
    protected void customizeTablePanelParent(HPanel hpanel, HGenericTreeTablePanel treeTablePanel) {
        // Without a table header the top border line is left out.
        if (treeTablePanel.getTableHeader() != null)
            hpanel.setBorder(HBorderUtils.createScrollPaneBorder());
        else
            hpanel.setBorder(HBorderUtils.createScrollPaneBorder(false, true, true, true));
    }


    @Override
    protected void customizeTableTitledPanel(JComponent titledPanel) {
        _addMouseWheelListener(titledPanel);
    }



    @Override
    protected void cutomizeTableContentPanel(HPanel contentPanel) {
    }



    public int getSectionUid() {
        return m_sectionUid;
    }


    public int getTableIndex() {
        // Reads the first table's index, so the table data must hold at least one table.
        return m_treeTablesData.getTables(0).getTableIndex();
    }


    public void populateOutgoingToEngineProtobuf(PDM.PdmSectionPacket.Builder sectionPacketBuilder) {

        // Only PDM panels are asked for a packet, and only packets holding at least one cell are
        // added to the section.
        List<HGenericTreeTablePanel> panels = getAllTreeTablePanels();
        for (HGenericTreeTablePanel panel : panels) {
            if (panel instanceof PdmGenericTreeTablePanel == false)
                continue;
            PdmGenericTreeTablePanel pdmGenericTreeTablePanel = (PdmGenericTreeTablePanel) panel;
            PDM.PdmTablePacket tablePacket = pdmGenericTreeTablePanel.populateOutgoingToEngineProtobuf();
            if (tablePacket.getCellsCount() != 0)
                sectionPacketBuilder.addTables(tablePacket);

        }

    }


    public PdmSectionContentPanel getParentPanel() {
        return m_parent;
    }


    public PdmSectionPanel getSectionPanel() {
        return m_parent.getSectionPanel();
    }


    @Override
    protected HGenericTreeTablePanel getTreeTablePanel(HGenericTreeTableView view, MainDockableBarHolder mainWindow, HGenericTreeTableData.GenericTreeTableData treeTablesData, boolean hasScollPane, HResource resource) {
        // Always creates a PdmGenericTreeTablePanel with a fixed resource, whatever resource is
        // passed in. The cast requires the view to be a PdmGenericTreeTableView.
        return new PdmGenericTreeTablePanel((PdmGenericTreeTableView)view, mainWindow, treeTablesData, hasScollPane, RDIResource.HGenericTreeTableView_TREE_TABLE);
    }


    public boolean importCellValueOverrideHashMap(PDM.PdmSectionPacket sectionPacket) {

        // Each incoming table packet goes to the last PDM panel whose table index matches it;
        // packets with no match are dropped. The method returns true in every case.
        for (int t = 0; t < sectionPacket.getTablesCount(); t++) {

            PDM.PdmTablePacket tablePacket = sectionPacket.getTables(t);
            long tableIndex = tablePacket.getTableIndex();

            // Search the panels for the one with this table index.
            PdmGenericTreeTablePanel usePanel = null;
            List<HGenericTreeTablePanel> panels = getAllTreeTablePanels();
            for (HGenericTreeTablePanel panel : panels) {
                if (panel instanceof PdmGenericTreeTablePanel == false)
                    continue;
                PdmGenericTreeTablePanel pdmGenericTreeTablePanel = (PdmGenericTreeTablePanel) panel;
                int panelTableIndex = panel.getTreeTableData().getTableIndex();
                if (tableIndex == panelTableIndex)
                    usePanel = pdmGenericTreeTablePanel;
            }

            if (usePanel != null)
                usePanel.populateIncomingFromEngineProtobuf(tablePacket);

        }

        return true;

    }


    private void _init() {

        PdmUtils.addTreeTableView(this);

    }


    @Override
    public PdmTitledPanel getTitledPanel() {
        return m_titledPanel;
    }


    public String getTabTitle() {
        return m_titledPanel != null ? m_titledPanel.getTabTitle() : null;
    }


    @Override
    public String getTitle() {
        return m_titledPanel != null ? m_titledPanel.getTitle() : super.getTitle();
    }


    @Override
    protected boolean isShowSearchPanel(HGenericTreeTableData.GenericTreeTableData treeTableData) {
        // The search panel is available for every table but starts hidden; the titled panel's
        // search button opens it.
        return true;
    }


    @Override
    protected boolean isShowSearchPanelAtStartup(HGenericTreeTableData.GenericTreeTableData treeTableData) {
        return false;
    }


    @Override
    protected boolean isExportToSpreadsheet() {
        return true;
    }


    @Override
    protected HGenericTreeTablePanel createGenericTreeTablePanel(JComponent parent, HGenericTreeTableData.GenericTreeTableData treeTableData, int horizontalScrollBarPolicy, HResource resource) {
        HGenericTreeTablePanel treeTablePanel = super.createGenericTreeTablePanel(parent, treeTableData, horizontalScrollBarPolicy, resource);
        return treeTablePanel;
    }


    @Override
    public boolean processCellUpdate(Object value, HGenericTreeTableData.GenericTreeTableCellData cellData, HTreeTableRow row, HGenericTreeTableModel model) {
        // Cell updates are accepted without any extra handling.
        return true;
    }


    @Override
    public void processCollapseAllEvent() {
        // Collapsing or expanding changes the number of visible rows, so the view is refitted
        // afterwards.
        super.processCollapseAllEvent();
        PdmUtils.autoFitTable(PdmGenericTreeTableView.this);
    }


    @Override
    public void processExpandAllEvent() {
        super.processExpandAllEvent();
        PdmUtils.autoFitTable(PdmGenericTreeTableView.this);
    }


    @Override
    protected void remedyDocumentPaneContentPanelPreferredSize(JComponent titledPanel, HPanel contentPanel) {

        // Give the content panel the preferred size of the titled panel.
        int width = (int) titledPanel.getPreferredSize().width;
        // The titled panel's size must be updated before this runs, because its current preferred
        // size is copied as is.
        int height = (int) titledPanel.getPreferredSize().height;

        Dimension d = new Dimension(width, height);
        contentPanel.setPreferredSize(d);

    }


    @Override
    protected void saveTreeTablePanelParentHierarchy(HGenericTreeTablePanel treeTablePanel, HPanel hpanel, JComponent titledPanel, HPanel contentPanel) {
        _ViewHierarchyTuple tuple = new _ViewHierarchyTuple(hpanel, titledPanel, contentPanel);
        m_treeTablePanelParentViewHierarchyHM.put(treeTablePanel, tuple);
    }


    @Override
    protected void setTablePanelAndParentPreferredWidth(HPanel hpanel, HGenericTreeTablePanel treeTablePanel, JComponent titledPanel) {

        // Autofit all columns, then use the wider of table and titled panel.
        HTableUtils.fitAllColumns(treeTablePanel.getTreeTable());
        int treeTablePreferredWidth = (int) treeTablePanel.getTreeTable().getPreferredSize().getWidth();
        int titledPanelPreferredWidth = (int) m_titledPanelPreferredWidthHM.get(titledPanel);

        int width = HMathUtils.max(treeTablePreferredWidth, titledPanelPreferredWidth);
        hpanel.setPreferredWidth(width);

    }


    private void _addMouseWheelListener(JComponent titledPanel) {
        // The listener comes from PdmUtils and is built from this view and its section content
        // panel.
        MouseWheelListener listener = PdmUtils.createMouseWheelListener(this, m_parent);
        titledPanel.addMouseWheelListener(listener);
    }


    private int _calculatePreferredWidth(HGenericTreeTableData.GenericTreeTableData treeTableData) {

        // Width of a bold title label with the title border, plus room for the toolbar buttons.
        String title = treeTableData.getTitle();
        HLabel titleLabel = new HLabel(title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        Border titleBorder = SwingUtils.createEmptyBorder(7, 1, 7, 13);
        titleLabel.setBorder(titleBorder);
        int titleWidth = (int) titleLabel.getPreferredSize().getWidth();

        // The toolbar allowance is scaleSize(40.0F) per button, so a title 150 wide with three
        // buttons gives 150 plus three times that allowance.
        int toolbarWidth = m_treeTablesData.getToolbar().getButtonsCount() * SwingUtils.scaleSize(40.0F);

        return titleWidth + toolbarWidth;

    }


    private void _setTablePanelAndParentPreferredHeight(HPanel hpanel, HGenericTreeTablePanel treeTablePanel) {
        // Uses the first tab's table data and a null treeTableData, so calculatePreferredHeight
        // takes its null branch.
        int height = calculatePreferredHeight(treeTablePanel, PdmUtils.getFirstTreeTableViewTabTable(this), null);
        hpanel.setPreferredHeight(height);
    }


    /**
     * Holds the three containers around one table panel, so autofitting can resize them together.
     */
    private class _ViewHierarchyTuple {

        public HPanel m_contentPanel;
        public HPanel m_hpanel;
        public JComponent m_titledPanel;

        private _ViewHierarchyTuple(HPanel hPanel, JComponent titledPanel, HPanel contentPanel) {
            m_hpanel = hPanel;
            m_titledPanel = titledPanel;
            m_contentPanel = contentPanel;
        }

    }


}
