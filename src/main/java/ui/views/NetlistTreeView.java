package ui.views;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;

/**
 * The netlist view: the design's netlist tree (cells, nets and primitives by hierarchy) sharing
 * the selection of the design. With auto-scroll on, objects selected elsewhere are expanded to
 * and scrolled into view.
 */
public class NetlistTreeView extends HInternalFrame implements HEventListener {

    private final Netlist m_netlist;
    private final SelectionMgr m_selection;
    private HTree m_tree;
    private final HScrollPane m_scrollPane;
    private final AbstractSearchablePanel m_searchablePanel;
    private HCheckBox m_autoScrollCheckBox;

    /** Tree nodes of the objects selected by others, expanded when the selection is complete. */
    private final ArrayList<DefaultMutableTreeNode> m_selectExpandNodes = new ArrayList<DefaultMutableTreeNode>(4);

    /**
     * The view registers as a selection listener only as the last step, because handleEvent uses
     * m_tree, m_scrollPane and m_autoScrollCheckBox, and all three must exist before the first
     * event comes in.
     */
    public NetlistTreeView(FloorplanTab fpTab) {
        super(PAViews.NETLIST, fpTab);
        m_netlist = fpTab.getNetlist();
        m_selection = fpTab.getSelection();

        m_tree = new HTree(m_netlist.getTreeModel(), PAResourceItoN.NetlistTreeView_NETLIST_TREE);
        m_tree.setupSelection(m_selection, this);

        m_scrollPane = new HScrollPane(m_tree);
        m_scrollPane.getViewport().setBackground(m_tree.getBackground());
        SwingUtils.setEmptyBorder(m_scrollPane);
        // The anonymous panel's initializer runs inside this constructor call, so m_scrollPane
        // must be assigned before this line. getFilterable hands out m_tree, so the search filters
        // the netlist tree itself.
        add(m_searchablePanel = new AbstractSearchablePanel(PAResourceItoN.NetlistTreeView_NETLIST_TREE) {
            {
                add(m_scrollPane);
            }

            @Override
            public Filterable getFilterable() {
                return m_tree;
            }
        });
        // The toolbar is built after the panel because its search, collapse and expand buttons
        // take m_searchablePanel, m_tree and m_scrollPane.
        add(createToolbar(), BorderLayout.NORTH);

        m_selection.addEventListener(this);
    }

    private HToolBar createToolbar() {
        m_toolBar = new HToolBar(PAViews.NETLIST, m_baseTab);
        AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar, this, "_netlist_view");
        m_toolBar.createCollapseAllButton(m_tree, m_scrollPane, this, "_netlist_view");
        m_toolBar.createExpandAllButton(m_tree, this, "_netlist_view");

        m_autoScrollCheckBox = new HCheckBox(new AutoScrollAction(), PAResourceItoN.NetlistTreeView_AUTO_SCROLL_CHECK_BOX);
        // Auto-scroll starts on, so a fresh view follows selections made elsewhere right away.
        m_autoScrollCheckBox.setSelected(true);
        ArrayList<HCheckBox> checkBoxes = new ArrayList<HCheckBox>();
        checkBoxes.add(m_autoScrollCheckBox);
        m_toolBar.createSettingsToggleButtonWithPopup(checkBoxes);
        return m_toolBar;
    }

    /** Turning auto-scroll on scrolls to the current selection at once. */
    private class AutoScrollAction extends SwingUtils.AutoscrollAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            // The action fires when the box is turned off as well as on. Turning it off, or having
            // an empty selection, scrolls nowhere.
            if (!m_autoScrollCheckBox.isSelected() || m_selection.getNumOfObjects() == 0) {
                return;
            }
            // The active object wins. Failing that, the view scrolls to the first selected object
            // that has a tree node, so only one scroll ever happens.
            if (scrollTo(m_selection.getActiveSelectedObject())) {
                return;
            }
            for (Selectable s : m_selection.getAllSelectedObjects()) {
                if (scrollTo(s)) {
                    return;
                }
            }
        }
    }

    /** False when obj is null or has no node in the netlist tree. */
    private boolean scrollTo(Selectable obj) {
        DefaultMutableTreeNode treeNode = (obj != null) ? m_netlist.findTreeNode(obj) : null;
        if (treeNode == null) {
            return false;
        }
        m_tree.expandAndScrollTo(treeNode, m_scrollPane);
        return true;
    }

    /**
     * Selection events: 1 carries the changed objects, whose nodes are collected while auto-scroll
     * is on and the change came from elsewhere; 7 ends the change, making the collected nodes
     * visible and scrolling to the first.
     */
    @Override
    public void handleEvent(HEvent event) {
        int et = event.getType();
        // Changes made in this view are skipped, since the user picked them in the tree already.
        // Elements that are not Selectable, and objects with no node, are dropped.
        if (et == 1 && event.getSource() != this && m_autoScrollCheckBox.isSelected()
                && event.getObject() instanceof Collection) {
            for (Object o : (Collection<?>) event.getObject()) {
                DefaultMutableTreeNode treeNode = (o instanceof Selectable) ? m_netlist.findTreeNode((Selectable) o) : null;
                if (treeNode != null) {
                    m_selectExpandNodes.add(treeNode);
                }
            }
        } else if (et == 7) {
            // Nodes pile up over any number of type-1 events and are cleared only here, so they
            // are shown even if auto-scroll was turned off in between.
            if (!m_selectExpandNodes.isEmpty()) {
                for (DefaultMutableTreeNode treeNode : m_selectExpandNodes) {
                    m_tree.makeVisible(new TreePath(treeNode.getPath()));
                }
                // makeVisible expands the parents of every collected node, but the view scrolls
                // only to the first.
                m_tree.expandAndScrollTo(m_selectExpandNodes.get(0), m_scrollPane);
                m_selectExpandNodes.clear();
            }
            // The repaint runs on every type-7 event, even when no nodes were collected.
            repaint();
        }
    }

    @Override
    public void cleanup() {
        // The listener is removed first, so no selection event reaches a tree that is being torn
        // down. Setting the model to null lets go of the netlist's tree model.
        m_selection.removeEventListener(this);
        m_tree.cleanup();
        m_tree.setModel(null);
        super.cleanup();
    }
}
