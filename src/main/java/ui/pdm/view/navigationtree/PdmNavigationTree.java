/*
 * Navigation tree for the PDM report tab, drawn by the PDM cell renderer. A selection listener
 * stops cell editing in the tables of the section being left, unless selection events are muted. A
 * string search selects a node by parent and leaf text, and a one-shot flag can make it skip a
 * single call. A mouse listener copies the hovered node's tooltip, stripped of HTML, into the
 * status bar.
 */
package ui.pdm.view.navigationtree;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import ui.frmwork.resource.HResource;
import ui.pdm.view.reporttab.PdmNavigableReportTab;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;

@SuppressWarnings("serial")
public class PdmNavigationTree extends ReportNavigationTree {

    /**
     * While true, the selection listener returns at once and does not stop editing in the section
     * being left.
     */
    private boolean                 m_isIgnoreSelectionEvent;
    /**
     * One-shot flag that the next selectFirstStringOccurence call consumes.
     */
    private boolean                 m_isIgnoreAllSelectionRequests;

    public PdmNavigationTree(final PdmNavigableReportTab resTab, final ReportNavigationTreeModel treeModel, final HResource resource) {
        super(resTab, treeModel, resource);
        _init(resTab);
    }

    @Override
    protected HTreeUtils.CellRenderer createTreeCellRenderer() {
        return new PdmNavigationTreeCellRenderer();
    }

    @Override
    public String getToolTipText(final MouseEvent event) {
        return super.getToolTipText(event);
    }
    
    public boolean isIgnoreSelectionEvent() {
        return m_isIgnoreSelectionEvent;
    }

    public void setIgnoreSelectionEvent(final boolean isIgnoreSelectionEvent) {
        m_isIgnoreSelectionEvent = isIgnoreSelectionEvent;
    }

    public void setIgnoreAllSelectionRequests(final boolean isIgnoreAllSelectionRequests) {
        m_isIgnoreAllSelectionRequests = isIgnoreAllSelectionRequests;
    }

    /**
     * First searches for the leaf under the parent. If that fails and tabTitle is valid, it
     * searches for tabTitle under the parent. In both outcomes it then resets the horizontal
     * scroll of the enclosing scroll pane to 0.
     */
    public boolean selectFirstStringOccurence(final String parentName, final String leafName, final String tabTitle) {

        // will be true only once
        if (m_isIgnoreAllSelectionRequests) {
            // The flag is cleared before returning, so only one call is skipped, and that call
            // neither searches nor scrolls.
            m_isIgnoreAllSelectionRequests = false;
            return false;
        }

        boolean isFound = HTreeUtils.selectFirstStringOccurence(this, parentName, leafName, true);

        if (!isFound && Strings.isValid(tabTitle)) {
            isFound = HTreeUtils.selectFirstStringOccurence(this, parentName, tabTitle, true);
        }

        // The scroll pane may be absent, hence the null check.
        final JScrollPane sp = SwingUtils.getScrollPaneAncestor(this);
        if (sp != null) {
            sp.getHorizontalScrollBar().setValue(0);
        }

        return isFound;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        try {
            super.paintComponent(g);
        } catch (final Exception e) {
            // Painting errors are deliberately ignored and not logged.
        }
    }

    private void _init(final NavigableReportTab resTab) {
        addTreeSelectionListener(new TreeSelectionListener() {

            @Override
            public void valueChanged(final TreeSelectionEvent e) {
                if (m_isIgnoreSelectionEvent) {
                    return;
                }
                
                // The old lead path is the node being left. The casts require every node here to
                // be a PdmNavigationTreeNode and resTab to be a PdmNavigableReportTab.
                if (e.getOldLeadSelectionPath() != null) {
                    final PdmNavigationTreeNode node = (PdmNavigationTreeNode)e.getOldLeadSelectionPath().getLastPathComponent();
                    ((PdmNavigableReportTab) resTab).stopCellEditingOnAllTablesInGenericContentPanel(node.getSectionName());
                }
            }
        });
        
        // One listener object is registered twice: as a motion listener for mouseMoved and as a
        // mouse listener for mouseExited.
        final _ShowTooltipInStatusBar statusListener = new _ShowTooltipInStatusBar();
        addMouseListener(statusListener);
        addMouseMotionListener(statusListener);
    }

    private class _ShowTooltipInStatusBar extends MouseAdapter {
        @Override
        public void mouseMoved(final MouseEvent e) {
            final HTree tree = (HTree) e.getComponent();

            // The row is -1 when the pointer is not over a row, and in that case the status is
            // cleared.
            final int row = tree.getRowForLocation(e.getX(), e.getY());
            if (row < 0) {
                HSystem.clearStatus();
                return;
            }

            final TreePath path = tree.getPathForRow(row);
            if (path == null) {
                HSystem.clearStatus();
                return;
            }

            String tip = null;
            // When the hovered object is not a PDM node, the method returns without touching the
            // current status.
            if (!(path.getLastPathComponent() instanceof PdmNavigationTreeNode)) {
                return;
            }

            final PdmNavigationTreeNode node = (PdmNavigationTreeNode) path.getLastPathComponent();
            tip = node.getToolTip();
            if (!Strings.isValid(tip)) {
                HSystem.clearStatus();
                return;
            }

            // HTML is stripped so the status bar gets plain text. If nothing is left after
            // stripping, the status is left as it was.
            tip = Strings.stripHtml(tip);
            if (Strings.isValid(tip)) {
                HSystem.displayStatus(tip);
            }
        }
        @Override
        public void mouseExited(final MouseEvent e) {
            HSystem.clearStatus();
        }
    }
    
}
