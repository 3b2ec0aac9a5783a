/*
 * Builds a split pane with the catalog filter options on one side and the IP tree on the other.
 * The filter panel gets this view as its listener, so every change of the options reaches
 * actionPerformed, which rebuilds the tree. The toolbar holds a tree search, collapse and expand
 * buttons, and a Filter toggle that shows or hides the options side. cleanup releases the tree
 * panel before the frame.
 */
package ui.views.core;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.SwingConstants;

import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * The "Cores" tab of the IP catalog: the tree of the catalog's IP beside the catalog filter
 * options, which can be shown or hidden. A change of the filter options rebuilds the tree.
 */
public class CoreBrowserView extends HInternalFrame implements ActionListener {
    private static final String SHORTCUT_SUFFIX = "_core_browser_view";

    private final OptionsViewSplitPane m_splitPane;
    private final CatalogFilterPanel m_filterPanel;
    private final CoreTreeTablePanel m_treePanel;
    private HToggleButton m_filterButton;

    public CoreBrowserView(ProjectTab tab) {
        super(PAViews.CORE_VIEW, tab);
        setLayout(new BorderLayout());
        m_splitPane = new OptionsViewSplitPane(tab);
        // Build order matters: the filter panel needs the split pane, and the tree panel needs the
        // filter panel, so both exist before the split pane gets them.
        m_filterPanel = new CatalogFilterPanel(m_splitPane, tab, this);
        m_treePanel = new CoreTreeTablePanel(tab, m_filterPanel);
        m_splitPane.setOptionViewPanels(m_filterPanel, m_treePanel);
        // The options start hidden; the Filter toggle opens them.
        m_splitPane.setOpened(false);
        add(m_splitPane, BorderLayout.CENTER);
        buildToolBar();
    }

    private void buildToolBar() {
        // m_toolBar and m_baseTab are inherited from HInternalFrame.
        m_toolBar = new HToolBar(PAViews.CORE_VIEW, m_baseTab);
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
        // The search button searches the tree panel.
        AbstractSearchablePanel.registerSearchPanel(
                AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX), m_treePanel);
        // One listener serves both buttons, told apart by action command: "expand_all" expands,
        // and any other command, here "collapse_all", collapses.
        ActionListener expandCollapse = e -> {
            if ("expand_all".equals(e.getActionCommand())) {
                m_treePanel.expandAll();
            } else {
                m_treePanel.collapseAll();
            }
        };
        m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceAtoD.CoreBrowserView_COLLAPSE_ALL, this,
                expandCollapse, SHORTCUT_SUFFIX);
        m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceAtoD.CoreBrowserView_EXPAND_ALL, this,
                expandCollapse, SHORTCUT_SUFFIX);
        m_filterButton = new HToggleButton("Filter", PAResourceAtoD.CoreBrowserView_FILTER);
        // setAction resets the button's icon from the action, which has none, so the icon is set
        // after this.
        m_filterButton.setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // The toggle's selected state decides whether the options side is open, so two
                // clicks restore the previous layout.
                m_splitPane.setOpened(m_filterButton.isSelected());
            }
        });
        m_filterButton.setIcon(HIcon.FILTER.getIcon());
        m_filterButton.setToolTipText("Show the catalog filter options");
        m_toolBar.add(m_filterButton);
    }

    /** The tree of the catalog's IP. */
    public CoreTreeTablePanel getTreePanel() {
        return m_treePanel;
    }

    /** Reloads the catalog into the tree. */
    public void updateCatalog() {
        m_treePanel.updateCatalog();
    }

    /** The filter options changed: the tree is rebuilt with them. */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The event's content is not read; any event rebuilds the tree with the current options.
        m_treePanel.updateView();
    }

    @Override
    public void cleanup() {
        // The tree panel is released before the frame's own cleanup.
        m_treePanel.cleanup();
        super.cleanup();
    }
}
