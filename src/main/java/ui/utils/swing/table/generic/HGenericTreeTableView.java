/*
 * Builds a Swing view of one or more tree tables from a GenericTreeTablesData protobuf message,
 * read by init from a file path or an input stream. After loading, createTablesFromData builds the
 * optional options table first. It then builds either one table, or a tabbed document pane with an
 * optional HTML Summary tab, grouped tabs of titled or collapsible panels, and overlay
 * placeholders, and finally a toolbar whose buttons the message lists. Every panel built by
 * createGenericTreeTablePanel goes into m_treeTablePanelsList, which toolbar actions, font
 * resizing, cell-edit stopping and spreadsheet export all read. Protected no-op hooks let
 * subclasses adjust layout and react to toolbar events.
 */
package ui.utils.swing.table.generic;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import ui.data.common.protobuf.HProtobufReader;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.html.swing.HtmlSwingViewer;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.HToggleViewBottomPanel;
import ui.utils.swing.panel.HToggleViewPanel;
import ui.utils.swing.panel.titled.HCollapsibleArrowTitledPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HDocumentPane;
import ui.utils.swing.table.generic.helper.HGenericTreeTableUtils;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.model.HGenericTreeTableRow;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableButtonType;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableCellData;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableData;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableToolbar;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTablesData;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTablesTabData;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.RDIViews;
import ui.views.View;

/**
 * View that displays generic tree table results.
 */
public class HGenericTreeTableView extends HInternalFrame implements ActionListener {
    /**
     * Set only when the message has an options table; wraps the document pane and the options
     * panel, and both the close button action and the inner class's setOpened reach the split pane
     * through this field.
     */
    private _CloseableSplitPane m_closeableSplitPane = null;
    private HDocumentPane m_documentPane;
    /**
     * Parsed message that drives all table construction; null until init succeeds, and left null
     * when the file is missing or unreadable or the stream is null, in which case no tables are
     * built.
     */
    protected GenericTreeTablesData m_treeTablesData;
    /**
     * Content and per-table panels whose preferred height is shifted by 10 pixels on each
     * font-size change; both the tab content panels and the panels wrapping each table are
     * recorded here.
     */
    private List<HPanel> m_hpanelsList = new ArrayList<HPanel>();
    private HPanel m_optionsPanel = null;
    /**
     * Options table panel, created before any other table so it is also the first entry of
     * m_treeTablePanelsList when present.
     */
    private HGenericTreeTablePanel m_optionsTable = null;
    private HTitledPanel m_optionsTitledPanel;
    protected Window m_parentWindow;
    private HToggleButton m_percentButton;
    private String m_protoFilePath;
    /**
     * Filled in creation order; index 0 is the table used by getFirstTreeTable, the single-table
     * search button and spreadsheet export.
     */
    public List<HGenericTreeTablePanel> m_treeTablePanelsList = new ArrayList<HGenericTreeTablePanel>();
    private JideButton m_collapseAllBtn;
    private JideButton m_expandAllBtn;
    private JComponent m_titledPanel;

    /**
     * Does not load data; the caller must call one of the init methods before any tables exist, as
     * with the other constructors that take no path or stream.
     */
    public HGenericTreeTableView(BaseTab tab) {
        super(RDIViews.GENERIC_TREE_TABLE_VIEW, tab);
        m_parentWindow = tab != null ? tab.getTopLevelFrame() : null;
    }


    public HGenericTreeTableView(BaseTab tab, String protoFilePath) {
        // Passes a null window, so the delegate falls back to the tab's top-level frame, or to
        // null when the tab is null too.
        this((Window)null, tab, protoFilePath);
    }


    public HGenericTreeTableView(View viewType, BaseTab tab, InputStream inputStream) {
        super(viewType, tab);
        // Without a tab, the currently active top-level window becomes the parent used by table
        // panels and the export dialog.
        m_parentWindow = tab != null ? tab.getTopLevelFrame() : HSystem.getActiveTopLevelWindow();
        init(inputStream);
    }


    public HGenericTreeTableView(View viewType, BaseTab tab, String protoFilePath) {
        super(viewType, tab);
        m_parentWindow = tab != null ? tab.getTopLevelFrame() : HSystem.getActiveTopLevelWindow();
        init(protoFilePath);
    }

    public HGenericTreeTableView(View viewType, Window parentWindow,  BaseTab tab) {
        super(viewType, tab);
        m_parentWindow = parentWindow;
    }

    public HGenericTreeTableView(Window parentWindow, BaseTab tab) {
        super(RDIViews.GENERIC_TREE_TABLE_VIEW, tab);
        m_parentWindow = parentWindow;
    }

    public HGenericTreeTableView(Window parentWindow, BaseTab tab, String protoFilePath) {
        super(RDIViews.GENERIC_TREE_TABLE_VIEW, tab);
        // An explicit window wins; the tab's frame is used only when no window is given, and with
        // neither the parent stays null.
        m_parentWindow = parentWindow == null && tab != null ? tab.getTopLevelFrame() : parentWindow;
        init(protoFilePath);
        String tip = "Tree Table";// RES
    }
    
    public JComponent getTitledPanel() {
        return m_titledPanel;
    }
    

    /**
     * Returns -1 when the tab holds no tables and no visible row count is set, so the caller
     * leaves the panel height untouched.
     */
    protected int calculatePreferredHeight(HGenericTreeTablePanel treeTablePanel, GenericTreeTablesTabData treeTablesTabData, GenericTreeTableData treeTableData) {
        boolean isShowSearchPanel = isShowSearchPanel(treeTableData);
        // With a visible row count, that count times the row height is added to the header height
        // in pixels, plus 64 scaled pixels with a search field or 32 without.
        if (treeTableData.hasVisibleRowCount()) {
            if(isShowSearchPanel)
                return treeTableData.getVisibleRowCount() * treeTablePanel.getTreeTable().getRowHeight() + HTableUtils.getHeaderHeight(treeTablePanel.getTable()) + SwingUtils.scaleSize(64.0F);
            // For example, 10 visible rows of 20 pixels under a 24-pixel header with no search
            // field give 200 + 24 + 32 = 256 pixels at a scale of 1.
            return treeTableData.getVisibleRowCount() * treeTablePanel.getTreeTable().getRowHeight() + HTableUtils.getHeaderHeight(treeTablePanel.getTable()) + SwingUtils.scaleSize(32.0F);
        }
        // Without a row count, the height follows the tree table's own preferred height plus its
        // header, with 50 scaled pixels of room when a search field is shown or 20 when it is not.
        if (treeTablesTabData.getTablesCount() >= 1) {
            int treeTablePreferredHeight = (int)treeTablePanel.getTreeTable().getPreferredSize().getHeight();
            int horizontalScrollBarPreferredHeight = treeTablePanel.getScrollPane() != null ? (int)treeTablePanel.getScrollPane().getHorizontalScrollBar().getPreferredSize().getHeight() : 0;
            int tableHeaderPreferredHeight = (int)treeTablePanel.getTreeTable().getTableHeader().getPreferredSize().getHeight();
            int height;
            if(isShowSearchPanel)
                height = treeTablePreferredHeight + tableHeaderPreferredHeight + SwingUtils.scaleSize(50.0F);
            else
                height = treeTablePreferredHeight + tableHeaderPreferredHeight + SwingUtils.scaleSize(20.0F);
            return height;
        }
        return -1;
    }

    /**
     * Each switch of the active tab group refreshes the frame title, and each tab strip
     * customization also passes through the customizeDocumentPaneTabbedPane hook after the default
     * one.
     */
    private HDocumentPane _createDocumentPane() {
        HDocumentPane dp = new HDocumentPane(m_baseTab, 1, false, null, m_viewType.getResource()) {
            @Override
            protected void activeGroupChanged() {
                _updateTitle();
            }

            @Override
            protected void customizeTab(JideTabbedPane tabbedPane, int tabPlacement, boolean isAllowClose) {
                super.customizeTab(tabbedPane, tabPlacement, isAllowClose);
                customizeDocumentPaneTabbedPane(tabbedPane, tabPlacement, isAllowClose);
            }
        };
        return dp;
    }

    /**
     * The action only hides the options side of the split pane; without a split pane it does
     * nothing. The bottom layout gets the rotated hide icon.
     */
    protected JButton createFrameCloseButton(boolean isBottom) {
        Action closeFrame = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (m_closeableSplitPane != null)
                    m_closeableSplitPane.setOpened(false);
            }
        };
        String tip = "Close";// RES
        HToolBarButton closeButton = new HToolBarButton(closeFrame, RDIResource.HGenericTreeTableView_CLOSE);
        closeButton.setToolTipText(HToolTipUtils.generateDetailedToolTipText(tip, RDIResource.HGenericTreeTableView_CLOSE));
        closeButton.setIcon(isBottom ? HIcon.HIDE_270.getIcon() : HIcon.HIDE.getIcon());
        return closeButton;
    }

    /**
     * Builds the panel, records it in m_treeTablePanelsList and wraps it in a searchable panel
     * added to parent. When a search field is shown the panel is built without its own scroll pane
     * and the tree table goes into a new scroll pane here; otherwise the panel's own scroll pane,
     * if any, gets the policies.
     */
    protected HGenericTreeTablePanel createGenericTreeTablePanel(JComponent parent, GenericTreeTableData treeTableData, int horizontalScrollBarPolicy, HResource resource) {
        boolean isShowSearchPanel = isShowSearchPanel(treeTableData);
        HGenericTreeTablePanel treeTablePanel = getTreeTablePanel(this, getMainWindow(), treeTableData, !isShowSearchPanel, resource);
        m_treeTablePanelsList.add(treeTablePanel);

        AbstractSearchablePanel asp;
        parent.add(asp = new AbstractSearchablePanel(resource) {
            {
                if(isShowSearchPanel) {
                    HScrollPane sp = new HScrollPane(treeTablePanel.getTreeTable());
                    
                    // Tables with fewer than 15 top-level rows never show a vertical scroll bar;
                    // null table data gives -1 rows and also qualifies.
                    if(_getNumRows(treeTableData) < 15)
                        sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
                    
                    sp.setHorizontalScrollBarPolicy(horizontalScrollBarPolicy);
                    add(sp);
                    
                }
                else {
                    if (treeTablePanel.getScrollPane() != null) {

                        // Reference comparison against the options table message: the options
                        // table keeps its vertical scroll bar even when its data asks to hide it.
                        if(treeTableData != m_treeTablesData.getOptionsTable() && treeTableData.getIsHideVerticalScrollBar())
                            treeTablePanel.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

                        treeTablePanel.getScrollPane().setHorizontalScrollBarPolicy(horizontalScrollBarPolicy);
                    }
                    add(treeTablePanel);
                }
            }


            // Search filtering is delegated to the table panel, so the search field filters that
            // table's rows.
            @Override
            public Filterable getFilterable() {
                return treeTablePanel.getFilterable();
            }
        });
        // Startup visibility goes through an overridable hook, which by default matches whether
        // the search field is shown at all.
        asp.setSearchPanelShowing(isShowSearchPanelAtStartup(treeTableData));
        treeTablePanel.setSearchablePanel(asp);
        return treeTablePanel;
    }


    /**
     * Renders the message's description as HTML for the Summary tab.
     */
    private HtmlSwingViewer _createHTMLViewer(String content) {
        String tip = "Viewer";// RES
        HtmlSwingViewer htmlViewer = new HtmlSwingViewer(RDIResource.HGenericTreeTableView_VIEWER);
        htmlViewer.setText(content);
        return htmlViewer;
    }


    /**
     * Used when the message has zero or several tables. The Summary tab comes first when a
     * description exists, then either the grouped tabs or one tab per table. Data with overlay
     * text gets only an overlay over an empty panel and no table panel, so it never enters
     * m_treeTablePanelsList.
     */
    private void _createMultipleTables() {
        m_documentPane = _createDocumentPane();

        if (m_treeTablesData.hasDescription()) {
            HPanel contentPanel = new HPanel(new BorderLayout());
            contentPanel.add(_createHTMLViewer(m_treeTablesData.getDescription()));
            m_documentPane.addTab(contentPanel, "Summary", "Summary", null);// RES
        }

        if (m_treeTablesData.getTabTablesCount() > 0)
            _createMultipleTablesInTab();
        else {
            for (GenericTreeTableData treeTableData : m_treeTablesData.getTablesList()) {
                HPanel contentPanel = new HPanel(new BorderLayout());
                m_hpanelsList.add(contentPanel);
                if (treeTableData.hasOverlayText()) {
                    HDefaultOverlayable overlayable = new HDefaultOverlayable(contentPanel, true, treeTableData.getOverlayText());
                    m_documentPane.addTab(overlayable, treeTableData.getTitle(), treeTableData.getTitle(), null);
                } else {
                    createGenericTreeTablePanel(contentPanel, treeTableData, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, null);
                    m_documentPane.addTab(contentPanel, treeTableData.getTitle(), treeTableData.getTitle(), null);
                }
            }
        }

        // The options panel must already be built at this point, which createTablesFromData
        // ensures; the options table's title labels the split pane's toggle strip.
        if (m_optionsTable != null) {
            m_closeableSplitPane = new _CloseableSplitPane(true, m_optionsTable.getTreeTableData().getTitle());
            m_closeableSplitPane.setViewPanels(m_documentPane, m_optionsPanel);
            add(m_closeableSplitPane);
        } else
            add(m_documentPane);

        m_documentPane.setBoldActiveTab(true);
    }


    /**
     * Builds one document tab per GenericTreeTablesTabData. A tab with one table uses BorderLayout
     * and allows horizontal scrolling; with several tables they stack vertically with 15 pixel
     * gaps, each in a collapsible titled panel, with the horizontal bar turned off and the whole
     * tab wrapped in a scroll pane instead.
     */
    private void _createMultipleTablesInTab() {
        JComponent titledPanel = null;
        HPanel contentPanel = null;
        HPanel hpanel = null;
        HGenericTreeTablePanel treeTablePanel = null;

        for (GenericTreeTablesTabData treeTablesTabData : m_treeTablesData.getTabTablesList()) {
            contentPanel = new HPanel(treeTablesTabData.getTablesCount() == 1 ? new BorderLayout() : new VerticalFlowLayout(0, 15));
            m_hpanelsList.add(contentPanel);
            cutomizeTableContentPanel(contentPanel);
            
            boolean isCollapsibleArrowTitledPanel = treeTablesTabData.getTablesCount() > 1;
            int horizontalScrollBarPolicy = treeTablesTabData.getTablesCount() == 1 ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED : ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
            
            for (GenericTreeTableData treeTableData : treeTablesTabData.getTablesList()) {
                hpanel = new HPanel(new BorderLayout());
                m_hpanelsList.add(hpanel);
                if (treeTableData.hasOverlayText()) {
                    HDefaultOverlayable overlayable = new HDefaultOverlayable(hpanel, true, treeTableData.getOverlayText());
                    // Overlay placeholders get a fixed height of 52 scaled pixels since there is
                    // no table to size them from.
                    hpanel.setPreferredHeight(SwingUtils.scaleSize(52.0F));
                    if(isCollapsibleArrowTitledPanel) {
                        titledPanel = SwingUtils.createCollapsibleArrowTitledPanelNoIndent(treeTableData.getTitle(), overlayable);
                        ((HCollapsibleArrowTitledPanel)titledPanel).getContentPanel().setBorder(SwingUtils.createEmptyBorder());
                    }
                    else {
                        titledPanel = new HTitledPanel(treeTableData.getTitle(), overlayable);
                    }
                } else {
                    treeTablePanel = createGenericTreeTablePanel(hpanel, treeTableData, horizontalScrollBarPolicy, null);
                    // Columns are sized before the height and width are measured, since both read
                    // the table's preferred size.
                    if(treeTablePanel.getTreeTable() != null)
                        treeTablePanel.getTreeTable().sizeAllColumns();
                    
                    int preferredHeight = calculatePreferredHeight(treeTablePanel, treeTablesTabData, treeTableData);
                    if(preferredHeight != -1)
                        hpanel.setPreferredHeight(preferredHeight);


                    if(isCollapsibleArrowTitledPanel) {
                        titledPanel = SwingUtils.createCollapsibleArrowTitledPanelNoIndent(treeTableData.getTitle(), hpanel);
                        ((HCollapsibleArrowTitledPanel)titledPanel).getContentPanel().setBorder(SwingUtils.createEmptyBorder());
                    }
                    else 
                        titledPanel = createTitledPanel(m_treeTablesData, treeTableData, hpanel);
                    
                    // Width is set on the wrapping panel after the titled panel exists, so
                    // overriding subclasses can also size the titled panel.
                    setTablePanelAndParentPreferredWidth(hpanel, treeTablePanel, titledPanel);
                    customizeTablePanelParent(hpanel, treeTablePanel);
                    
                }
                
                customizeTableTitledPanel(titledPanel);
                contentPanel.add(titledPanel);
            }         
            
            // For a single table, the titledPanel, hpanel and treeTablePanel left over from the
            // loop belong to that table and are handed to the sizing and hierarchy hooks.
            if (treeTablesTabData.getTablesCount() == 1) {
                m_documentPane.addTab(contentPanel, treeTablesTabData.getTitle(), treeTablesTabData.getTitle(), null);
                remedyDocumentPaneContentPanelPreferredSize(titledPanel, contentPanel);
                
                saveTreeTablePanelParentHierarchy(treeTablePanel, hpanel, titledPanel, contentPanel);
            } else {
                // 27 scaled pixels are added to the measured stack height before wrapping it in a
                // scroll pane; a 400 pixel stack becomes 427 at a scale of 1.
                Dimension preferredSize = contentPanel.getPreferredSize();
                contentPanel.setPreferredHeight(preferredSize.getHeight() + SwingUtils.scaleSize(27.0F));
                HScrollPane sp = new HScrollPane(contentPanel);
                m_documentPane.addTab(sp, treeTablesTabData.getTitle(), treeTablesTabData.getTitle(), null);
            }
        }
    }


    /**
     * Turning off automatic column creation makes later model structure changes keep the existing
     * column setup of the options table.
     */
    private void _createOptionsTable() {
        m_optionsPanel = new HPanel(new BorderLayout());
        m_optionsTable = createGenericTreeTablePanel(m_optionsPanel, m_treeTablesData.getOptionsTable(), ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, RDIResource.HGenericTreeTableView_TREE_TABLE);
        m_optionsTable.getTreeTable().setAutoCreateColumnsFromModel(false);
    }


    /**
     * Used when exactly one table exists. With a description it builds a two-tab pane, Summary
     * then Table; otherwise the table goes straight into this frame and m_documentPane stays null,
     * so getTabbedPane returns null and showTable does nothing.
     */
    private void _createSingleTable() {
        if (m_treeTablesData.hasDescription()) {
            m_documentPane = _createDocumentPane();
            HPanel contentPanel = new HPanel(new BorderLayout());
            contentPanel.add(_createHTMLViewer(m_treeTablesData.getDescription()));
            m_documentPane.addTab(contentPanel, "Summary", "Summary", (HIcon)null);// RES
            contentPanel = new HPanel(new BorderLayout());
            createGenericTreeTablePanel(contentPanel, m_treeTablesData.getTables(0), ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, RDIResource.HGenericTreeTableView_TREE_TABLE);
            m_documentPane.addTab(contentPanel, "Table", "Table", (HIcon)null);// RES
            add(m_documentPane);
        } else
            createGenericTreeTablePanel(this, m_treeTablesData.getTables(0), ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, RDIResource.HGenericTreeTableView_TREE_TABLE);
    }


    /**
     * Placed at the north edge of this frame; called only when no toolbar exists yet.
     */
    private HToolBar _createToolBar() {
        HToolBar toolBar = new HToolBar(RDIViews.GENERIC_TREE_TABLE_VIEW, null, getBaseTab());
        toolBar.setOrientation(SwingConstants.HORIZONTAL);
        add(toolBar, BorderLayout.NORTH);
        return toolBar;
    }


    /**
     * Depth-first search for a panel whose data title equals title, or starts with it when
     * startsWith is set; nested calls always pass true, so only direct children need an exact
     * match. A direct child panel that does not match is not searched further. Title "Sales" would
     * find a nested panel titled "Sales 2". Returns null when comp is not a container or nothing
     * matches.
     */
    private HGenericTreeTablePanel _findTreeTablePanel(Component comp, String title, boolean startsWith) {
        if (comp instanceof Container) {
            for (Component childComp : ((Container)comp).getComponents()) {
                HGenericTreeTablePanel genericTreeTablePanel = (childComp instanceof HGenericTreeTablePanel) ? (HGenericTreeTablePanel)childComp : _findTreeTablePanel(childComp, title, true);
                if (genericTreeTablePanel != null && (genericTreeTablePanel.getTreeTableData().getTitle().equals(title) || startsWith && genericTreeTablePanel.getTreeTableData().getTitle().startsWith(title)))
                    return genericTreeTablePanel;
            }
        }
        return null;
    }


    /**
     * Counts only top-level rows of the model; -1 for null data.
     */
    private int _getNumRows(GenericTreeTableData treeTableData) {
        return treeTableData != null ? treeTableData.getModel().getRowsCount() : -1;
    }


    /**
     * True only when the message's toolbar lists a SEARCH_BUTTON_TYPE; in that case
     * isShowSearchPanel is false and search is reached from the toolbar button instead of an
     * inline field.
     */
    private boolean _hasSearchButton() {
        if (m_treeTablesData != null && m_treeTablesData.hasToolbar()) {
            GenericTreeTableToolbar genericTB = m_treeTablesData.getToolbar();
            for (GenericTreeTableButtonType buttonType : genericTB.getButtonsList())
                if (buttonType == GenericTreeTableButtonType.SEARCH_BUTTON_TYPE)
                    return true;
        } else
            return false;

        return false;
    }


    /**
     * Checks only the first top-level row: the data counts as hierarchical when that row has child
     * rows; null data or an empty model gives false.
     */
    private boolean _isHierarchical(GenericTreeTableData treeTableData) {
        return treeTableData != null && treeTableData.getModel().getRowsCount() > 0 && treeTableData.getModel().getRows(0).getRowsCount() > 0;
    }


    /**
     * The inline search field needs the data's show flag and no toolbar search button; null data
     * gives false.
     */
    protected boolean isShowSearchPanel(GenericTreeTableData treeTableData) {
        return  treeTableData != null && treeTableData.getIsShowSearchField() && !_hasSearchButton();
    }


    protected boolean isShowSearchPanelAtStartup(GenericTreeTableData treeTableData) {
        return isShowSearchPanel(treeTableData);
    }


    private void _updateTitle() {
        updateTitle(m_documentPane);
    }

    /**
     * Matches the expand_all or collapse_all command, or the percent toggle as event source, and
     * runs the work two event-queue turns later, through the outer invokeLater and then the inner
     * one. In each branch the utility call runs before the matching subclass hook; other events
     * are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        SwingUtilities.invokeLater(() -> {
                if ("expand_all".equals(ae.getActionCommand())) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            HGenericTreeTableUtils.expandAll(HGenericTreeTableView.this);
                            processExpandAllEvent();
                        }
                    });
                } else if ("collapse_all".equals(ae.getActionCommand())) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            HGenericTreeTableUtils.collapseAll(HGenericTreeTableView.this);
                            processCollapseAllEvent();
                        }
                    });
                } else if (m_percentButton != null && ae.getSource() == m_percentButton) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // The toggle state is read inside the deferred task, so it reflects
                            // the selection after the click.
                            boolean isShowPercentage = m_percentButton.isSelected();
                            HGenericTreeTableUtils.showPercentage(HGenericTreeTableView.this, isShowPercentage);
                            processShowPercentageEvent(isShowPercentage);
                        }
                    });
                }
        });
    }


    @Override
    public void cleanup() {
        super.cleanup();
    }
    
    /**
     * Also stores the panel in m_titledPanel, so getTitledPanel returns the most recent one
     * created this way; collapsible panels built for multi-table tabs are not stored there.
     */
    protected JComponent createTitledPanel(GenericTreeTablesData treeTablesData, GenericTreeTableData treeTableData, HPanel hpanel) {
        m_titledPanel = new HTitledPanel(treeTableData.getTitle(), hpanel);
        return m_titledPanel;
    }
    
    protected void customizeDocumentPaneTabbedPane(JideTabbedPane tabbedPane, int tabPlacement, boolean isAllowClose) {
        
    }
    
    protected void customizeTablePanelParent(HPanel hpanel, HGenericTreeTablePanel treeTablePanel) {
        
    }

    protected void customizeTableTitledPanel(JComponent titledPanel) {

    }

    /**
     * Default padding of 5 pixels above and below and 10 on each side for every tab's content
     * panel.
     */
    protected void cutomizeTableContentPanel(HPanel contentPanel) {
        contentPanel.setBorder(SwingUtils.createEmptyBorder(5, 10, 5, 10));
    }


    /**
     * Shrinks fonts in every table under this frame, then each tracked panel with an explicit
     * height loses 10 pixels regardless of decrementBy; panels reporting -1 are left alone. A 256
     * pixel panel becomes 246.
     */
    public void decreaseFontSize(int decrementBy) {
        HTableUtils.decreaseFontSize(decrementBy, this);
        for (HPanel hPanel : m_hpanelsList) {
            int preferredHeight = hPanel.getPreferredHeight();
            if(preferredHeight != -1) {
                hPanel.setPreferredHeight(preferredHeight - 10);
                hPanel.revalidate();
            }
        }
    }


    public void decreaseFontSizeAction() {
        decreaseFontSize(2);
    }


    public List<HGenericTreeTablePanel> getAllTreeTablePanels() {
        return m_treeTablePanelsList;
    }


    @Override
    public JPopupMenu getComponentPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        return menu;
    }


    public HDocumentPane getDocumentPane() {
        return m_documentPane;
    }

    /**
     * Stops any active editor in each table, so an in-progress edit is ended before the caller
     * reads the tables.
     */
    public void stopCellEditing() {
        for(HGenericTreeTablePanel panel : m_treeTablePanelsList) {
            TableCellEditor editor = panel.getTreeTable().getCellEditor();
            if(editor != null)
                editor.stopCellEditing();
        }
    }

    public boolean hasTables() {
        return HCollectionUtils.isValid(m_treeTablePanelsList);
    }

    public HTreeTable getFirstTreeTable() {
        if (HCollectionUtils.isValid(m_treeTablePanelsList)) {
            return m_treeTablePanelsList.get(0).getTreeTable();
        }
        return null;
    }

    public HGenericTreeTablePanel getFirstTreeTablePanel() {
        // Requires at least one panel; on an empty list the iterator throws
        // NoSuchElementException. When an options table exists, this returns it.
        return m_treeTablePanelsList.iterator().next();
    }


    public GenericTreeTablesData getGenericTreeTablesData() {
        return m_treeTablesData;
    }

    public List<String> getMetadataList() {
        // Returns an empty list, not null, before data is loaded.
        return m_treeTablesData != null ? m_treeTablesData.getMetadataList() : new ArrayList<>();
    }


    public Window getParentWindow() {
        return m_parentWindow;
    }


    public String getProtoFilePath() {
        return m_protoFilePath;
    }

    public JideTabbedPane getTabbedPane() {
        return m_documentPane != null ? m_documentPane.getTabbedPane() : null;
    }

    @Override
    public String getTitle() {
        // The message's title wins when it is a valid string; otherwise the frame's default title
        // is used.
        if (m_treeTablesData != null && Strings.isValid(m_treeTablesData.getTitle()))
            return m_treeTablesData.getTitle();

        return super.getTitle();
    }
    
    @Override
    public HToolBar getToolbar() {
        // The toolbar is created lazily on first request and cached in m_toolBar, which also adds
        // it to the north edge of this frame.
        HToolBar toolBar = super.getToolbar();
        if(toolBar == null)
            toolBar = m_toolBar = _createToolBar();
        
        return toolBar;
    }
    
    /**
     * Each panel reads m_parentWindow on every call, so a later setParentWindow also reaches
     * panels that already exist.
     */
    protected HGenericTreeTablePanel getTreeTablePanel(HGenericTreeTableView viewType, MainDockableBarHolder mainWindow, GenericTreeTableData treeTablesData, boolean hasScollPane, HResource resource) {
        return new HGenericTreeTablePanel(viewType, mainWindow, treeTablesData, hasScollPane, resource) {
            @Override
            protected Window getTopLevelWindow() {
                return m_parentWindow;
            }
        };
    }
    

    public boolean hasTitle() {
        return m_treeTablesData != null && m_treeTablesData.hasTitle();
    }


    public void hideToolBar() {
        if (m_toolBar != null)
            m_toolBar.setVisible(false);
    }


    public void increaseFontSize(int incrementBy) {
        HTableUtils.increaseFontSize(incrementBy, this);
        for (HPanel hPanel : m_hpanelsList) {
            int preferredHeight = hPanel.getPreferredHeight();
            if(preferredHeight != -1) {
                hPanel.setPreferredHeight(preferredHeight + 10);
                hPanel.revalidate();
            }
        }
    }


    public void increaseFontSizeAction() {
        increaseFontSize(2);
    }


    /**
     * Reads the stream and builds tables; a null result leaves the view empty, and any exception
     * is passed to processException instead of propagating.
     */
    public void init(final InputStream inputStream) {
        try {
            m_treeTablesData = _loadProtoInputStream(inputStream);
            if (m_treeTablesData == null)
                return;
        } catch (Exception e) {
            processException(e);
            return;
        }
        
        createTablesFromData();
    } 

    /**
     * The path is stored even if loading then fails or finds no file.
     */
    public void init(final String protoFilePath) {
        m_protoFilePath = protoFilePath;

        try {
            m_treeTablesData = loadProtoFile(protoFilePath);
            if (m_treeTablesData == null)
                return;
        } catch (Exception e) {
            processException(e);
            return;
        }

        createTablesFromData();
    }
    
    /**
     * Requires m_treeTablesData to be non-null. The options table is built first so the
     * multi-table path can put it in the split pane. Button types from the message set flags, and
     * collapse, expand, percentage and export buttons are then added in that fixed order, not the
     * listed order, with separators before the last three. Search gets a toolbar button only when
     * exactly one table panel exists.
     */
    protected void createTablesFromData() {
        if (m_treeTablesData.hasOptionsTable())
            _createOptionsTable();

        if (m_treeTablesData.getTablesCount() == 1)
            _createSingleTable();
        else
            _createMultipleTables();

        if (!m_treeTablesData.hasToolbar())
            return;

        m_toolBar = getToolbar();
        boolean hasSearchButton = false;
        boolean hasCollapseAllButton = false;
        boolean hasExpandAllButton = false;
        boolean hasPercentageButton = false;
        boolean hasExportToSpreadsheetButton = false;
        GenericTreeTableToolbar genericTB = m_treeTablesData.getToolbar();
        for (GenericTreeTableButtonType buttonType : genericTB.getButtonsList()) {
            if (buttonType == GenericTreeTableButtonType.SEARCH_BUTTON_TYPE) {
                hasSearchButton = true;
                if(m_treeTablePanelsList.size() == 1)
                    AbstractSearchablePanel.createSearchButton(m_treeTablePanelsList.get(0), m_toolBar, this, "_generic_tree_table");
            } else if (buttonType == GenericTreeTableButtonType.COLLAPSE_ALL_BUTTON_TYPE)
                hasCollapseAllButton = true;
            else if (buttonType == GenericTreeTableButtonType.EXPAND_ALL_BUTTON_TYPE)
                hasExpandAllButton = true;
            else if (buttonType == GenericTreeTableButtonType.PREVIOUS_BUTTON_TYPE || buttonType == GenericTreeTableButtonType.NEXT_BUTTON_TYPE || buttonType == GenericTreeTableButtonType.COPY_BUTTON_TYPE) {
                // no toolbar button is created for these types here
            } else if (buttonType == GenericTreeTableButtonType.SHOW_PERCENTAGE_BUTTON_TYPE)
                hasPercentageButton = true;
            else if (buttonType == GenericTreeTableButtonType.EXPORT_TO_SPREADSHEET_BUTTON_TYPE)
                hasExportToSpreadsheetButton = true;
        }
        
        if(hasSearchButton && m_treeTablePanelsList.size() == 1)
            AbstractSearchablePanel.createSearchButton(m_treeTablePanelsList.get(0), m_toolBar, this, "_generic_tree_table");

        if (hasCollapseAllButton)
            m_collapseAllBtn = m_toolBar.createCollapseAllButtonWithCustomAction(this, this, "_generic_tree_table");

        if (hasExpandAllButton) {
            m_toolBar.addSeparator();
            m_expandAllBtn = m_toolBar.createExpandAllButtonWithCustomAction(this, this, "_generic_tree_table");
        }

        if (hasPercentageButton) {
            m_toolBar.addSeparator();
            m_percentButton = m_toolBar.createPercentToggleButtonWithCustomAction(this);
        }

        if (hasExportToSpreadsheetButton) {
            m_toolBar.addSeparator();
            String tip = "Export to Spreadsheet";//RES
            HToolBarButton exportButton = new HToolBarButton(tip, RDIResource.HGenericTreeTableView_EXPORT_TO_SPREADSHEET);
            // The button's action is replaced by the export action, which supplies its icon and
            // descriptions.
            exportButton.setAction(new _ExportToSpreaPercentToggleAction());
            
            m_toolBar.add(exportButton);
        }
    }
    
    protected boolean isExportToSpreadsheet() {
        return true;
    }

    /**
     * Default accepts every cell update by returning true and changes nothing.
     */
    public boolean processCellUpdate(Object value, GenericTreeTableCellData cellData, HTreeTableRow row, HGenericTreeTableModel model) { return true; }

    public void processCollapseAllEvent() {

    }


    /**
     * By default load failures are only logged through HSystem.debug, leaving the view without
     * tables.
     */
    protected void processException(Exception eee) {
        HSystem.debug(eee);
    }

    
    public void processExpandAllEvent() {

    } 

    protected void processRowSelection(HGenericTreeTableRow rowData) {
        
    } 
    
    protected void processShowPercentageEvent(boolean isShowPercentage) {
        
    }
    
    protected void remedyDocumentPaneContentPanelPreferredSize(JComponent titledPanel, HPanel contentPanel) {
        
    }
    

    public void setParentWindow(Window parentWindow) {
        m_parentWindow = parentWindow;
    }

    protected void setTablePanelAndParentPreferredWidth(HPanel hpanel, HGenericTreeTablePanel treeTablePanel, JComponent titledPanel) {
        // Width is 3.5 times the table panel's preferred width, capped at 1300; 200 gives 700,
        // while 400 would give 1400 and is capped to 1300.
        hpanel.setPreferredWidth(Math.min(1300, treeTablePanel.getPreferredSize().getWidth() * 3.5));
    }

    protected void saveTreeTablePanelParentHierarchy(HGenericTreeTablePanel treeTablePanel, HPanel hpanel, JComponent titledPanel, HPanel contentPanel) {
        
    }
    
    /**
     * Selects the first tab holding a panel whose title starts with title, then scrolls it into
     * view. The scroll rectangle is at most 200 pixels wide; inside a collapsible panel the panel
     * is expanded first and the rectangle starts 25 pixels higher and grows by 25 so the area
     * above it is included. Does nothing without a document pane.
     */
    public void showTable(String title) {
        if(m_documentPane == null)
            return;
        
        JideTabbedPane tabbedPane = m_documentPane.getTabbedPane();
        for (int ii = 0; ii < tabbedPane.getTabCount(); ii++) {
            HGenericTreeTablePanel genericTreeTablePanel = _findTreeTablePanel(tabbedPane.getComponentAt(ii), title, true);
            if (genericTreeTablePanel != null) {
                tabbedPane.setSelectedIndex(ii);
                Rectangle rect = genericTreeTablePanel.getBounds();
                rect.setSize(Integer.min(200,  rect.width), rect.height);
                HCollapsibleArrowTitledPanel collapsiblePanel = SwingUtils.getCollapsiblePanelAncestor(genericTreeTablePanel);
                if (collapsiblePanel != null) {
                    rect.setLocation(0, -25);
                    rect.setSize(rect.width, rect.height + 25);
                    collapsiblePanel.setCollapsed(false);
                }
                genericTreeTablePanel.scrollRectToVisible(rect);
                
                return;
            }
        }
    }

    /**
     * Returns null, not an empty list, when the file is missing, holds no message or fails to
     * parse, since all exceptions are swallowed here.
     */
    public static List<String> getMetadataList(String protoFilePath) {
        try {
            GenericTreeTablesData gttd = HGenericTreeTableView.loadProtoFile(protoFilePath);
            if (gttd == null)
                return null;

            return gttd.getMetadataList();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns null for a missing or unreadable file or when the reader yields no message; parse
     * errors propagate to the caller. The pair's second element is the byte buffer and the first
     * its length, so only that many bytes from offset 0 are parsed.
     */
    public static GenericTreeTablesData loadProtoFile(String protoFilePath) throws Exception {
        if (!HFileUtils.existsAndReadable(protoFilePath))
            return null;

        HProtobufReader protobufReader = new HProtobufReader(protoFilePath);

        Pair<Integer, byte[]> protobufMessagePair = protobufReader.getProtobufMessage();
        if (protobufMessagePair == null)
            return null;

        GenericTreeTablesData.Builder builder = GenericTreeTablesData.newBuilder();
        builder.mergeFrom(protobufMessagePair.getObj2(), 0, protobufMessagePair.getObj1());
        return builder.build();
    }


    /**
     * The stream is closed by try-with-resources on every path. The first four bytes are skipped
     * and the remaining bytes are parsed as the message.
     */
    private static GenericTreeTablesData _loadProtoInputStream(final InputStream inputStream) throws Exception {
        if (inputStream == null)
            return null;
        
        try (InputStream stream = inputStream) {
            byte[] bytes = inputStream.readAllBytes();
            GenericTreeTablesData.Builder builder = GenericTreeTablesData.newBuilder();
            builder.mergeFrom(bytes, 4, bytes.length - 4);
            return builder.build();
        }
    }


    /**
     * Split pane holding the document pane and the titled options panel. Closing hides only the
     * options panel and shows a toggle strip on this frame's south edge for the bottom layout or
     * west edge otherwise; clicking the strip reopens it. This view creates only the bottom,
     * vertical layout.
     */
    private class _CloseableSplitPane extends HSplitPane implements ActionListener {
        private boolean m_isBottom = false;
        private boolean m_isOpened = true;
        private HToggleViewPanel m_showOptionsButton;
        private String m_title;


        private _CloseableSplitPane(boolean isBottom, String title) {
            super(isBottom ? JideSplitPane.VERTICAL_SPLIT : JideSplitPane.HORIZONTAL_SPLIT);
            m_isBottom = isBottom;
            m_title = title;
            setShowGripper(true);
            m_showOptionsButton = _createShowOptionsButton();
            // The strip is added to the outer frame rather than the split pane, so it remains
            // reachable while the options panel is hidden.
            HGenericTreeTableView.this.add(m_showOptionsButton, m_isBottom ? BorderLayout.SOUTH : BorderLayout.WEST);
        }


        private HToggleViewPanel _createShowOptionsButton() {
            String tip = "Click to open";// RES
            if (m_isBottom) {
                return new HToggleViewBottomPanel(m_title, new AbstractAction("") { //$NON-NLS-1$
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        setOpened(true);
                    }
                }, RDIResource.HGenericTreeTableView_CLICK_TO_OPEN);
            } else {
                return new HToggleViewPanel(m_title, new AbstractAction("") { //$NON-NLS-1$
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        setOpened(true);
                    }
                }, (RDIResource)null);
            }
        }


        @Override
        public void actionPerformed(ActionEvent e) {
            // Toggles on the OPTIONS command key; other commands are ignored.
            if (RDICommands.OPTIONS.getKey().equals(e.getActionCommand()))
                setOpened(!isOpened());
        }


        protected boolean isOpened() {
            return m_isOpened;
        }


        /**
         * No-op when already in the requested state, so the call from setViewPanels returns early
         * because m_isOpened starts true. Must run after m_closeableSplitPane has been assigned,
         * which line order in _createMultipleTables guarantees.
         */
        protected void setOpened(boolean isOpened) {
            if (m_isOpened == isOpened)
                return;
            m_isOpened = isOpened;
            m_optionsTitledPanel.setVisible(m_isOpened);
            m_showOptionsButton.setVisible(!m_isOpened);
            m_closeableSplitPane.revalidate();
        }


        /**
         * The titled panel is created around an empty JPanel, the options component is then added,
         * and a close button goes in its right decoration. Add order sets the sides: for the
         * bottom layout the document pane comes first, on top. The divider is placed at 275 pixels
         * on a later event-queue turn.
         */
        protected void setViewPanels(Component documentPane, Component optionsComp) {
            String tip = "Options";// RES

            m_optionsTitledPanel = new HTitledPanel(m_title, new JPanel());
            JPanel rightDecorationPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
            rightDecorationPanel.setOpaque(false);
            rightDecorationPanel.add(createFrameCloseButton(m_isBottom));
            m_optionsTitledPanel.setRightDecoration(rightDecorationPanel);
            m_optionsTitledPanel.add(optionsComp);

            if (m_isBottom) {
                add(documentPane);
                add(m_optionsTitledPanel);
            } else {
                add(m_optionsTitledPanel);
                add(documentPane);
            }

            SwingUtilities.invokeLater(() -> m_closeableSplitPane.setDividerLocation(0, 275));

            setOpened(true);
        }
    }
    
    /**
     * Opens the spreadsheet export dialog for the first table panel's table, parented to
     * m_parentWindow; with an options table present, that first panel is the options table.
     */
    private class _ExportToSpreaPercentToggleAction extends AbstractAction {
        private _ExportToSpreaPercentToggleAction() {
            putValue(ACTION_COMMAND_KEY, "Export to Spreadsheet"); // RES
            putValue(SHORT_DESCRIPTION, "Export to Spreadsheet");// RES
            putValue(LONG_DESCRIPTION, (HResource)null);// RES
            putValue(SMALL_ICON, HIcon.EXPORT_TO_XLS.getIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(m_parentWindow, getFirstTreeTablePanel().getTable());
            dlg.showDialog();   
        }
    }
}
