/*
 * Horizontal toolbar for a configuration page's tree table, with a button to return to the block
 * diagram, a search button, and expand-all and collapse-all buttons. The table-taking constructor
 * builds these buttons at once. The expand and collapse buttons are enabled only while a
 * PSSTreeTablePanel is not in flat view.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;

public class PSSToolBar extends HToolBar {

    protected SelectableTreeTablePanel m_treeTablePanel;
    protected static final String GROUP_VIEW = "groupView";
    protected static final String SHORTCUT_SUFFIX = "_browser_view";

    JComponent m_parent;

    public PSSToolBar(SelectableTreeTablePanel table, JComponent parent) {
        super(PAViews.CORE_VIEW, null);

        m_treeTablePanel = table;
        m_parent = parent;
        buildToolBar();
    }

    // Creates the toolbar without a tree table and without building its buttons
    public PSSToolBar(JComponent parent) {
        super(PAViews.CORE_VIEW, null);
        m_parent = parent;
    }

    /**
     * Every shortcut gets the same suffix and is registered against m_parent. Both tree buttons
     * share one ExpandCollapseAction, which tells them apart by action command.
     */
    protected void buildToolBar() {

        setOrientation(SwingConstants.HORIZONTAL);

        createShortcutButton("previousview", "Switch to block design page", PAResourceOtoP.PSSToolBar_SWITCH_TO_BLOCK_DESIGN_PAGE, m_parent, PSSBlockDiagramPanel.getHomeAction(), SHORTCUT_SUFFIX);

        AbstractSearchablePanel.createSearchButton(m_treeTablePanel, this, m_parent, SHORTCUT_SUFFIX, true);

        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();

        createShortcutButton("collapse_all", "Collapse All", PAResourceOtoP.PSSToolBar_COLLAPSE_ALL, m_parent, expandCollapse, SHORTCUT_SUFFIX);

        createShortcutButton("expand_all", "Expand All", PAResourceOtoP.PSSToolBar_EXPAND_ALL, m_parent, expandCollapse, SHORTCUT_SUFFIX);
        addSeparator();
        updatePSToolbar();
    }

    /**
     * The expand and collapse buttons are disabled in flat view, where there is no hierarchy to
     * fold. Other table types keep their current state.
     */
    public void updatePSToolbar() {
        if (m_treeTablePanel instanceof PSSTreeTablePanel) {
            enableButton("collapse_all", !((PSSTreeTablePanel)m_treeTablePanel).isShowFlatView());
            enableButton("expand_all", !((PSSTreeTablePanel)m_treeTablePanel).isShowFlatView());
        }
        updateToolbar();
    }

    /**
     * Expands only when the command is exactly "expand_all"; any other command, including null,
     * collapses the table.
     */
    protected class ExpandCollapseAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            boolean expandAll = "expand_all".equals(e.getActionCommand());
            if (expandAll) {
				m_treeTablePanel.expandAll();
		    } else {
				m_treeTablePanel.collapseAll();
		    }
        }
    }
}
