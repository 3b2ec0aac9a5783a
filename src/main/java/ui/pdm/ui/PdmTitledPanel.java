/*
 * Wraps a tree table or a chart in a titled frame whose title bar shows selection state and
 * carries right-hand controls for search, expand/collapse, chart toggling and an info tooltip. The
 * tree-table constructor places the content in the first card of a fading card panel. addChartView
 * later moves that content into a bottom-tab pane that holds the table and a graph, and the chart
 * toggle and the tab selection then keep each other in step. Selection spans every table and chart
 * view: select gives this title the selected painter and resets each other panel's painter, while
 * debug tables keep their own look.
 */
package ui.pdm.ui;

import com.jidesoft.swing.JideButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.painter.Painter;

import ui.icon.HIcon;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.util.PdmConstant;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.chart.PdmChartView;
import ui.pdm.view.content.PdmPartSelectionPanel;
import ui.pdm.view.treetable.PdmGenericTreeTable;
import ui.pdm.view.treetable.PdmGenericTreeTableView;
import ui.utils.Strings;
import ui.utils.jide.chart.ChartView;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.card.HAnimatingCardPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;

@SuppressWarnings("serial")
public class PdmTitledPanel extends HTitledPanel {

    /**
     * Selection is recorded only by which of these shared painter instances is installed, so
     * isSelected compares references; the debug painter marks debug tables, which select and
     * unselect then leave untouched.
     */
    private static final Painter ms_debugTitlePainter = HColorUtils.createMacOSLightPainter();
    private static final Painter ms_defaultTitlePainter = HColorUtils.createLightBlueGrayPainter();
    private static final Painter ms_selectedTitlePainter = HColorUtils.createDarkBlueGrayPainter();

    /**
     * The first card holds the content, either the table alone or, after addChartView, the
     * table/graph tab pane; this class fills only the first card.
     */
    private HAnimatingCardPanel m_cardPanel = new HAnimatingCardPanel(HAnimatingCardPanel.AnimationType.FADE_ANIMATION);
    private JideButton m_collapseAllBtn;
    private JideButton m_expandAllBtn;
    private HToolBarButton m_infoToolBarButton;
    /**
     * Set by _initTreeTable when the first tree table panel reports a debug table; it makes select
     * and unselect return without touching the painter.
     */
    private boolean m_isDebugTable;
    private HToggleButton m_searchBtn;
    private HToggleButton m_chartBtn;
    private String m_sectionName;
    private PdmGenericTreeTableView m_treeTableView;
    /**
     * The parent tab pane and tab title are only stored here for callers; this class itself never
     * reads them.
     */
    private HTabbedPane m_tabbedPaneParent;
    private String m_tabTitle;
    private PdmChartView m_pdmChartView;
    /**
     * Created by addChartView with tab 0 as the table and tab 1 as the graph; null before that.
     */
    private HTabbedPane m_tableChartTabbedPane;

    /**
     * Panel for a part selection view with no search, expand/collapse or chart controls; the right
     * side gets an info button only if the wrapped tooltip is non-null.
     */
    public PdmTitledPanel(PdmPartSelectionPanel view,
                          String title,
                          String tooltip,
                          JComponent comp) {

        super(title, comp, false, true);

        // Right Title
        setRightDecoration(_createRightPanel(PdmUtils.getWrappedToolTip(tooltip), false, false, false));

    }

    /**
     * Chart panel whose title also serves as its wrapped tooltip; m_pdmChartView is stored so
     * getChartView and select can reach and focus the chart.
     */
    public PdmTitledPanel(PdmChartView pdmChartView) {

        super(pdmChartView.getTitle(), pdmChartView, false, true);

        // Right Title
        setRightDecoration(_createRightPanel(PdmUtils.getWrappedToolTip(pdmChartView.getTitle()), false, false, false));

        m_pdmChartView = pdmChartView;

    }

    public PdmTitledPanel(PdmGenericTreeTableView treeTableView,
                          String section,
                          String title,
                          String tooltip,
                          JComponent comp,
                          boolean isAddSearchButton,
                          boolean isAddExpandCollapseButtons,
                          boolean isAddChartButton,
                          boolean isAddBorder,
                          boolean isBold) {

        // The content is not passed to the base class here; it goes into the card panel below
        // instead.
        super(title, isAddBorder, isBold);

        m_sectionName = section;
        // Must be set before _initTreeTable, which reads the tree table and builds the
        // expand/collapse buttons from this view.
        m_treeTableView = treeTableView;
        m_cardPanel.getFirstPanel().add(comp);
        setComponent(m_cardPanel);

        _initTreeTable(section, title, tooltip, isAddSearchButton, isAddExpandCollapseButtons, isAddChartButton);

    }

    public void animate() {

        // Runs on the event dispatch thread and shows the second card, then the first, so the
        // first card is the one left visible; false is passed on the way out and true on the way
        // back.
        SwingUtilities.invokeLater(() -> {

            m_cardPanel.showSecondPanel(false);
            m_cardPanel.showFirstPanel(true);

        });

    }

    public HToggleButton getSearchButton() {

        return m_searchBtn;

    }

    public String getSectionName() {

        return m_sectionName;

    }

    public PdmGenericTreeTable getTreeTable() {

        // Null for panels built by the first two constructors; otherwise it is the view's first
        // tree table, cast to the generic tree table type.
        return (m_treeTableView != null ? (PdmGenericTreeTable)m_treeTableView.getFirstTreeTable() : null);

    }

    public ChartView getChartView() {

        return (m_pdmChartView != null ? m_pdmChartView.getChartView() : null);

    }

    /**
     * Requires the tree-table constructor: the first card must already hold the content, and
     * m_treeTableView must be set. The content moves into a bottom-placed tab pane as tab 0, the
     * chart becomes tab 1, and the tree table view receives both.
     */
    public HTabbedPane addChartView(PdmChartView pdmChartView) {

        m_pdmChartView = pdmChartView;

        // Taken before removeAll so that the same component can be re-added as the Table tab.
        Component tableViewPanel = m_cardPanel.getFirstPanel().getComponent(0);

        m_cardPanel.getFirstPanel().removeAll();

        final String tip = "Tabbed Pane";
        m_tableChartTabbedPane = new HTabbedPane(PdmResource.PdmTitledPanel_TABBED_PANE) {
            // Keeps the chart toggle in step with the tabs: selecting Graph (index 1) selects the
            // button, and selecting Table (index 0) clears it.
            @Override
            public void processTabSelected(int tabIndex) {
                m_chartBtn.setSelected(tabIndex == 1);
            }
        };
        m_tableChartTabbedPane.setBoldActiveTab(true);
        m_tableChartTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
        m_tableChartTabbedPane.setShowTabBorder(false);
        m_tableChartTabbedPane.addTab("Table", tableViewPanel);
        m_tableChartTabbedPane.addTab("Graph", pdmChartView);
        m_cardPanel.getFirstPanel().add(m_tableChartTabbedPane);

        m_treeTableView.setPdmChartView(pdmChartView);
        m_treeTableView.setTableChartTabbedPane(m_tableChartTabbedPane);

        return m_tableChartTabbedPane;

    }

    /**
     * Swaps only the Graph tab. For example, with Graph showing, index 1 is saved, tab 1 is
     * removed, a new Graph tab is appended back at index 1, and index 1 is selected again. Expects
     * addChartView to have created the tab pane.
     */
    public void replaceChartPanel(PdmChartView pdmChartView) {

        final int selectedIndex = m_tableChartTabbedPane.getSelectedIndex();

        m_pdmChartView = pdmChartView;

        m_tableChartTabbedPane.removeTabAt(1);
        m_tableChartTabbedPane.addTab("Graph", pdmChartView);

        m_treeTableView.setPdmChartView(pdmChartView);

        m_tableChartTabbedPane.setSelectedIndex(selectedIndex);

    }

    public HTabbedPane getTableChartTabbedPane() {

        return m_tableChartTabbedPane;

    }

    public PdmGenericTreeTableView getTreeTableView() {

        return m_treeTableView;

    }

    public boolean isSelected() {

        return (getTitlePainter() == ms_selectedTitlePainter);

    }

    public void select() {

        // Debug tables never take the selected look, and an already selected panel skips both the
        // refocusing and the sweep below.
        if (m_isDebugTable) {

            return;

        } else if (isSelected()) {

            return;

        }

        // Focus goes to the tree table if there is one, otherwise to the chart; a panel with
        // neither only changes its painter.
        if (getTreeTable() != null) {

            if (!getTreeTable().hasFocus()) {

                getTreeTable().grabFocus();

            }

        } else if (getChartView() != null) {

            if (!getChartView().hasFocus()) {

                getChartView().grabFocus();

            }

        }

        setTitlePainter(ms_selectedTitlePainter);
        setTitleForeground(Color.BLACK);

        // Every other titled panel reached through the table view list and the chart view list is
        // reset to the default painter, leaving this one as the selected panel among them.
        List<PdmGenericTreeTableView> tableViewsList = PdmUtils.getAllTableViews();
        for (PdmGenericTreeTableView view : tableViewsList) {

            PdmTitledPanel pdp = view.getTitledPanel();
            if ((pdp != null) && (pdp != this)) {

                pdp.unselect();

            }

        }

        List<PdmChartView> chartViewsList = PdmUtils.getAllChartViews();
        for (PdmChartView view : chartViewsList) {

            PdmTitledPanel pdp = view.getTitledPanel();
            if ((pdp != null) && (pdp != this)) {

                pdp.unselect();

            }

        }

    }

    /**
     * Bold or plain is derived from the current title font; without a border, the panel's border
     * is removed entirely.
     */
    @Override
    protected void initUI(boolean isAddBorder, boolean isBold) {

        setTitlePainter(ms_defaultTitlePainter);
        setTitleFont(getTitleFont().deriveFont(isBold ? Font.BOLD : Font.PLAIN));
        setTitleForeground(HColorUtils.getLabelForeground());

        if (!isAddBorder) {

            setBorder(null);

        }

    }
    
    /**
     * Empty hook, called on the event dispatch thread with the search toggle's state.
     */
    protected void processSearchButtonSelection(boolean isSelected) {

    }

    public void unselect() {

        // Debug tables keep the debug painter.
        if (m_isDebugTable) {

            return;

        }
        setTitlePainter(ms_defaultTitlePainter);

    }

    public void setTabbePane(HTabbedPane tabbedPane) {

        m_tabbedPaneParent = tabbedPane;

    }

    public HTabbedPane getTabbedPane() {

        return m_tabbedPaneParent;

    }

    public void setTabTitle(String tabTitle) {

        m_tabTitle = tabTitle;

    }

    public boolean hasTabTitle() {

        return Strings.isValid(m_tabTitle);

    }

    public String getTabTitle() {

        return m_tabTitle;

    }

    /**
     * Builds the right-hand title decoration. The left-to-right order is search toggle, then
     * toolbar (separator, collapse, separator, expand, info), then chart toggle, because the
     * toolbar joins the panel before the chart toggle and the info button is added into the
     * toolbar afterwards.
     */
    private JPanel _createRightPanel(String tooltip,
                                     boolean isAddSearchButton,
                                     boolean isAddExpandCollapseButton,
                                     boolean isAddChartButton) {

        HPanel panel = new HPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        if (isAddSearchButton) {

            m_searchBtn = new HToggleButton(HIcon.PDM_SEARCH.getIcon(), "Show Search", PdmResource.PdmTitledPanel_SHOW_SEARCH);
            m_searchBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    // Deferred to the event queue, and reads the toggle's state at the time it
                    // runs.
                    SwingUtilities.invokeLater(() -> {

                        processSearchButtonSelection(m_searchBtn.isSelected());

                    });

                }
            });
            m_searchBtn.setOpaque(false);

            panel.add(m_searchBtn);

        }

        // Tool bar for the expand/collapse all and info buttons
        HToolBar toolBar = new HToolBar("Pdm Table ToolBar") {
            // Zero insets keep the toolbar flush inside the title bar.
            @Override
            public Insets getInsets() {
                return new Insets(0, 0, 0, 0);
            }
        };
        toolBar.addSeparator();
        toolBar.setOpaque(false);
        // The toolbar joins the panel only when it will hold a button; otherwise it stays detached
        // with just its separator.
        if (isAddExpandCollapseButton || (tooltip != null)) {
            panel.add(toolBar);
        }
        if (isAddExpandCollapseButton) {

            final String tip = "Collapse All";
            // Both buttons act on m_treeTableView, so this branch relies on it being set, which
            // only the tree-table constructor does.
            m_collapseAllBtn = toolBar.createCollapseAllButtonWithCustomAction(m_treeTableView, m_treeTableView, "_generic_tree_table");
            m_collapseAllBtn.setOpaque(false);

            toolBar.addSeparator();

            final String tip2 = "Expand All";
            m_expandAllBtn = toolBar.createExpandAllButtonWithCustomAction(m_treeTableView, m_treeTableView, "_generic_tree_table");
            m_expandAllBtn.setOpaque(false);

        }

        if (isAddChartButton) {

            m_chartBtn = new HToggleButton(HIcon.GRAPH.getIcon(), "Show Chart", PdmResource.PdmTitledPanel_SHOW_CHART);
            m_chartBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    SwingUtilities.invokeLater(() -> {

                        // When selected, the Graph tab (index 1) is shown; when cleared, the Table
                        // tab (index 0) is shown. This relies on addChartView having created the
                        // tab pane.
                        if (m_chartBtn.isSelected())  {

                            m_tableChartTabbedPane.setSelectedIndex(1);

                        } else {

                            m_tableChartTabbedPane.setSelectedIndex(0);

                        }

                    });

                }
            });
            m_chartBtn.setOpaque(false);

            panel.add(m_chartBtn);

        }

        // Info button
        if (tooltip != null) {

            final String tip = "Info";
            // The tooltip text goes to this button; setInfoToolBarButtonToolTipText can replace it
            // later.
            m_infoToolBarButton = toolBar.createButton("Info", tooltip, PdmResource.PdmTitledPanel_INFO);
            m_infoToolBarButton.setOpaque(false);

        }

        panel.setOpaque(false);

        return panel;

    }

    private void _initTreeTable(String section,
                                String title,
                                String tooltip,
                                boolean isAddSearchButton,
                                boolean isAddExpandCollapseButtons,
                                boolean isAddChartButton) {

        PdmGenericTreeTable treeTable = getTreeTable();
        // Without a tree table or a valid title, no right decoration is set and the debug check is
        // skipped.
        if (treeTable == null || !Strings.isValid(title)) {

            return;

        }
        treeTable.setResource(null);

        // The title is already known to be valid here, so only the section decides. Example:
        // section "Clocks" and title "Rails" give the name "Clocks/Rails"; an invalid section
        // gives "Rails".
        if (Strings.isValid(section) && Strings.isValid(title)) {

            treeTable.setName(section + "/" + title);

        } else {

            treeTable.setName(title);

        }

        // Search is offered only above the row cutoff. With the cutoff at 1, a table needs at
        // least 2 rows, so a one-row table gets no search toggle even when one is requested.
        setRightDecoration(_createRightPanel(tooltip,
                                             (isAddSearchButton && (treeTable.getRowCount() > PdmConstant.CUTOFF_NTABLE_ROWS_FOR_SHOWING_SEARCH_BUTTON)),
                                             isAddExpandCollapseButtons,
                                             isAddChartButton));

        // Debug styling comes after the decoration and replaces the default painter;
        // m_isDebugTable then keeps it fixed through select and unselect.
        if (m_treeTableView.getFirstTreeTablePanel().isDebugTable()) {

            m_isDebugTable = true;
            setTitlePainter(ms_debugTitlePainter);
            setTitleForeground(HColorUtils.darkenTwice(Color.RED));

        }

    }

    /**
     * Requires an info button, which exists only if the tooltip was non-null when the decoration
     * was built.
     */
    public void setInfoToolBarButtonToolTipText(String text) {

        m_infoToolBarButton.setToolTipText(text);

    }

    /**
     * Any press on the panel also makes it the selected panel, after the base class has handled
     * the press.
     */
    @Override
    protected void processMousePressedEvent(MouseEvent me) {

        super.processMousePressedEvent(me);

        select();

    }

}
