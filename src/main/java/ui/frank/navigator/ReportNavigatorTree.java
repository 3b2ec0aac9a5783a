package ui.frank.navigator;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TreeUI;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.rollover.RolloverProducer;
import org.jdesktop.swingx.rollover.TreeRolloverController;
import org.jdesktop.swingx.rollover.TreeRolloverProducer;

import ui.frank.navigator.helper.FrankNavigatorNode;
import ui.frmwork.resource.HResource;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.tree.HXTree;

/**
 * The report navigator tree, with rollover highlighting, right-click popups
 * and node information shown in the status bar.
 *
 */
public class ReportNavigatorTree extends HXTree {
    private static final String RIGHT_CLICK_KEY = "report.navigator.right.click";
    private ReportNavigatorCellRenderer m_cellRenderer;
    private AbstractHighlighter m_highlighter;
    private TreePath m_lastSelectionPath;
    private HighlightPredicate m_rolloverPred;
    public ComponentUI m_UI;

    /**
     * This constructor creates and initializes the navigator tree.
     * <P>
     * @param   name(String)
     *          The name of the tree.
     *<p>
     * @param pModel(TreeModel)
     *        The model of this tree.
     *<p>
     * @param resource (HResource)
     *        The application resource.
     */
    ReportNavigatorTree(String name, TreeModel pModel,
        HResource resource) {
        super(name, pModel, resource);
        init();
    }

    /**
     * This method allows a given highlighter to be added only once.
     *<p>
     * @param highlighter (Highlighter)
     *        The highlighter to add.
     */
    public void addHighlighter(Highlighter highlighter) {
        // Removing first means adding the same highlighter twice leaves a single copy.
        removeHighlighter(highlighter);
        super.addHighlighter(highlighter);
    }

    /**
     * This method creates a controller which repaints the affected rows
     * of the tree each time the client property
     * "swingx.rollover" changes.
     *<p>
     * @return (TreeRolloverController)
     *         The tree rollover controller.
     */
    protected TreeRolloverController<JXTree> createLinkController() {
        return new TreeRolloverController<JXTree> () {
            /**
             * This method repaints the full-width rows at the old and the new
             * rollover locations.
             *<p>
             * @param oldLocation(Point)
             *        The old rollover location.
             *<p>
             * @param newLocation(Point)
             *        The new rollover location.
             */
            protected void rollover(Point oldLocation, Point newLocation) {
                Rectangle         r;
                int               row;

                if (oldLocation != null) {
                    // With no rows this yields -1. getRowBounds then returns null, which the check
                    // below handles.
                    row = component.getClosestRowForLocation(oldLocation.x, oldLocation.y);

                    r = component.getRowBounds(row);
                    if (r != null) {
                        // The bounds are widened to the tree's full width so the whole row is
                        // repainted, not just the node's cell, matching a full-row highlight.
                        r.x = 0;
                        r.width = component.getWidth();
                        component.repaint(r);

                    }
                }
                if (newLocation != null) {
                    row = component.getClosestRowForLocation(newLocation.x, newLocation.y);

                    r = component.getRowBounds(row);
                    if (r != null) {
                        r.x = 0;
                        r.width = component.getWidth();
                        component.repaint(r);
                    }

                }
            }

        };
    }

    /**
     * This method creates and returns the rollover highlighter.
     * A row is highlighted when the "swingx.rollover" point or the
     * right-click point lies within its bounds and its node is a
     * FrankNavigatorNode that can be highlighted; the node is then passed
     * to the cell renderer as the rollover node.
     *<p>
     * @return (Highlighter)
     *         The highlighter.
     */
    private Highlighter createRolloverHighlighter() {
        // The predicate and highlighter are created once and cached, so later calls return the
        // same objects.
        if (m_rolloverPred == null) {
            m_rolloverPred = new HighlightPredicate() {
                private boolean m_inProgress = false;

                /**
                 * This method determines whether the cell lies under the
                 * rollover point or the right-click point.
                 *<p>
                 * @param renderer (Component)
                 *        The cell renderer component.
                 *<p>
                 * @param adapter (ComponentAdapter)
                 *        The component adapter that exposes needed information
                 *        regarding the cell index.
                 *<p>
                 * @return (boolean)
                 *         True if the cell bounds contains the rollover point;
                 *         otherwise returns false.
                 */
                public boolean isHighlighted(Component   renderer,
                    ComponentAdapter adapter) {
                    JComponent component = adapter.getComponent();
                    Rectangle  rowBounds;
                    boolean    isOver = false;

                    if ((component == null) || !component.isEnabled()) {
                        return false;
                    }
                    Point rollOverPoint = (Point)component.getClientProperty("swingx.rollover");
                    if ((rollOverPoint != null) && (rollOverPoint.getX() >= 0) &&
                            (rollOverPoint.getY() >= 0) && !m_inProgress) {
                        // getRowBounds can ask the renderer for a size, since row height is 0 and
                        // rows vary in height. That would run this predicate again, so the flag
                        // makes the nested call skip the bounds check and return false instead of
                        // recursing.
                        m_inProgress = true;
                        rowBounds = ReportNavigatorTree.this.getRowBounds(adapter.row);
                        m_inProgress = false;

                        isOver = ((rowBounds != null) && rowBounds.contains(rollOverPoint));
                    }
                    Point rightClickPoint = (Point)component.getClientProperty(RIGHT_CLICK_KEY);
                    // The right-click point is only tested when the rollover point missed this
                    // row. It keeps the clicked row highlighted while its popup is open, even
                    // after the mouse has moved onto the menu.
                    if (!isOver && (rightClickPoint != null) && (rightClickPoint.getX() >= 0) &&
                            (rightClickPoint.getY() >= 0) && !m_inProgress) {
                        m_inProgress = true;
                        rowBounds = ReportNavigatorTree.this.getRowBounds(adapter.row);
                        m_inProgress = false;
                        isOver = ((rowBounds != null) && rowBounds.contains(rightClickPoint));
                    }
                    return isOver;
                };

            };
        }

        if (m_highlighter == null) {
            m_highlighter = new AbstractHighlighter(m_rolloverPred) {
                /**
                 * This method returns false if the adapter's row does not
                 * hold a FrankNavigatorNode that can be highlighted.
                 *<p>
                 * @param component (Component)
                 *        The cell renderer component.
                 *<p>
                 * @param adapter (ComponentAdapter)
                 *        The component to translate.
                 */
                protected boolean canHighlight(Component   component,
                    ComponentAdapter adapter) {
                    // Only rows holding a FrankNavigatorNode whose canHighlight is true are
                    // highlighted; rows without a path are not.
                    TreePath path = ReportNavigatorTree.this.getPathForRow(adapter.row);

                    if (path != null) {
                        Object node = path.getLastPathComponent();

                        return (node instanceof FrankNavigatorNode) &&
                            ((FrankNavigatorNode)node).canHighlight();
                    }
                    return false;
                }

                /**
                 * This method sets the row's FrankNavigatorNode as the rollover
                 * node of the cell renderer.
                 *<p>
                 * @param component (Component)
                 *        The cell renderer component.
                 *<p>
                 * @param adapter (ComponentAdapter)
                 *        The component to translate.
                 *<p>
                 * @return (Component)
                 *         The cell renderer component.
                 */
                protected Component doHighlight(Component   component,
                    ComponentAdapter adapter) {
                    TreePath path = ReportNavigatorTree.this.getPathForRow(adapter.row);

                    if (path != null) {
                        Object node = path.getLastPathComponent();
                        if (node instanceof FrankNavigatorNode) {
                            ((ReportNavigatorCellRenderer)component).setRollover((FrankNavigatorNode)node);
                        }
                    }
                    return component;
                }

            };
        }
        return m_highlighter;
    }

    /**
     * This method creates the rollover producer which updates the rollover
     * point each time the mouse moves over the tree.
     *<p>
     * @return (RolloverProducer)
     *         The mouse rollover producer.
     */
    protected RolloverProducer createRolloverProducer() {
        return new TreeRolloverProducer() {
            /**
             * This method sets the point for rollover.
             *<p>
             * @param component (JComponent)
             *        The tree.
             *<p>
             * @param mousePoint (Point)
             *        The tree cursor location.
             */
            protected void updateRolloverPoint(JComponent component, Point mousePoint) {
                // The rollover point is the raw mouse location in tree coordinates. The predicate
                // compares it directly against row bounds rather than against a row or column
                // index.
                rollover.x = mousePoint.x;
                rollover.y = mousePoint.y;
            }

            /**
             * This method ignores mouse presses.
             *<p>
             * @param e (MouseEvent)
             *        The tree cursor activity.
             */
            public void mousePressed(MouseEvent e) {
            }

        };
    }

    /**
     * This method always returns null; node information is shown in the
     * status bar instead.
     *<p>
     * @param pEvent (MouseEvent)
     *        The tree cursor activity.
     *<p>
     * @return (String)
     *         Always null.
     */
    public String getToolTipText(MouseEvent pEvent) {
        return null;
    }

    /**
     * This method returns the navigator node beneath the mouse.
     *<p>
     * @param pEvent (MouseEvent)
     *        The mouse location.
     *<p>
     * @return (FrankNavigatorNode)
     *         The navigator node, or null if there is none.
     */
    private FrankNavigatorNode getTreeNode(MouseEvent pEvent) {
        FrankNavigatorNode tnode;
        // Null or non-navigator nodes under the mouse give null, and the click handler then
        // returns without acting.
        Object             node = getTreeNodeForLocation(pEvent.getX(), pEvent.getY());

        tnode = (node instanceof FrankNavigatorNode) ? (FrankNavigatorNode)node : null;
        return tnode;
    }

    /**
     * This method initializes the navigator tree.
     *<p>
     */
    private void init() {
        setScrollsOnExpand(false);
        // A count of 0 turns off expand-on-double-click; expanding and collapsing happen in the
        // single left-click handler instead.
        setToggleClickCount(0);
        setRootVisible(false);
        setShowsRootHandles(true);

        // The custom model is installed before the selection mode is set, so the mode applies to
        // it and not to the replaced default model.
        setSelectionModel(new ReportNavigatorTreeSelectionModel());

        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setBackground(HColorUtils.getDefaultPanelBackground());
        m_cellRenderer = new ReportNavigatorCellRenderer(this);
        setCellRenderer(m_cellRenderer);
        // A row height of 0 lets each row take the renderer's preferred height.
        setRowHeight(0);
        setCellRenderer(m_cellRenderer);

        getFilterField().setKeepAllChildren(true);
        setRolloverEnabled(true);
        // addHighlighter removes an equal highlighter first, and createRolloverHighlighter reuses
        // cached instances, so repeated calls never stack the same highlighter.
        addHighlighter(createRolloverHighlighter());

        setSearchable(false);

        addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent pEvent) {
                FrankNavigatorNode tnode = getTreeNode(pEvent);

                if (tnode == null) {
                    return;
                }
                // Disabled nodes ignore every click, including right-click popups.
                if (!tnode.isEnabled()) {
                    return;
                }

                // A single left click selects the node if allowed. It then either toggles
                // expansion or opens the report, never both.
                if (SwingUtils.isLeftMouseSingleClick(pEvent)) {
                    if (tnode.canSelect()) {
                        setSelection(tnode.getTreePath());
                    }
                    if (tnode.shouldExpand()) {
                        TreePath path = new TreePath(tnode.getPath());
                        if (isCollapsed(path)) {
                            expandNode(tnode);
                        } else {
                            collapsePath(path);
                        }
                    } else {
                        openReport(tnode);
                    }

                } else if (SwingUtilities.isRightMouseButton(pEvent)) {
                    // The point is stored before the popup is built and shown, so the highlighter
                    // sees it on the next paint. Both close paths below clear it and repaint to
                    // drop the highlight.
                    ReportNavigatorTree.this.putClientProperty(RIGHT_CLICK_KEY, pEvent.getPoint());
                    HPopupMenu popupMenu = new HPopupMenu();
                    popupMenu.addPopupMenuListener(new PopupMenuListener() {
                        public void popupMenuWillBecomeVisible(PopupMenuEvent pe) {
                        }

                        public void popupMenuWillBecomeInvisible(PopupMenuEvent pe) {
                            ReportNavigatorTree.this.putClientProperty(RIGHT_CLICK_KEY, null);
                            ReportNavigatorTree.this.repaint();
                        }

                        public void popupMenuCanceled(PopupMenuEvent pe) {
                            ReportNavigatorTree.this.putClientProperty(RIGHT_CLICK_KEY, null);
                            ReportNavigatorTree.this.repaint();
                        }

                    });
                    tnode.doRightMousePopup(pEvent, ReportNavigatorTree.this, popupMenu);
                    // Nodes may add no items, and an empty popup is not shown. The right-click
                    // point then stays set until some later popup closes.
                    if (popupMenu.getComponentCount() > 0) {
                        SwingUtils.showPopup(popupMenu, pEvent);
                    }
                }
            }

        });

        this.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillCollapse(TreeExpansionEvent p1)
                throws ExpandVetoException {
            }

            // If the selection is empty when a node expands, the last path given to setSelection
            // is selected again.
            public void treeWillExpand(TreeExpansionEvent p1)
                throws ExpandVetoException {
                // Restore the last selection if the selection has been lost
                if ((ReportNavigatorTree.this.getSelectionModel().getSelectionPaths() == null) ||
                        (ReportNavigatorTree.this.getSelectionModel().getSelectionPaths().length == 0)) {
                    if (m_lastSelectionPath != null) {
                        setSelection(m_lastSelectionPath);
                    }
                }
            }
        });
        ShowTooltipInStatusBar tinterceptor = new ShowTooltipInStatusBar();
        addMouseListener(tinterceptor);
        addMouseMotionListener(tinterceptor);

        // The tree is registered with the tooltip manager even though getToolTipText always
        // returns null.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    /**
     * This method opens the report of the given node unless a long-running
     * task is already in progress.
     *<p>
     * @param pTnode (FrankNavigatorNode)
     *        The navigator tree node.
     */
    private void openReport(FrankNavigatorNode pTnode) {
        // While a long task runs, clicks on report nodes do nothing rather than queuing another
        // open.
        if (HSystem.isLongTaskRunning()) {
            return;
        }
        pTnode.openReport();
    }

    /**
     * This method sets the rollover node in the cell renderer and repaints
     * the tree.
     *<p>
     * @param pNode (FrankNavigatorNode)
     *       The rollover node.
     */
    protected void setRolloverNode(FrankNavigatorNode pNode) {
        // Before init installs the renderer, this does nothing and nothing is repainted.
        if (m_cellRenderer != null) {
            m_cellRenderer.setRolloverNode(pNode);
            this.repaint();
        }
    }

    /**
     * This method remembers the given path as the last selection path and
     * selects it if it is not already selected.
     *<p>
     * @param pPath (TreePath)
     *        The tree path to select.
     */
    public void setSelection(TreePath pPath) {
        // This must be assigned before the model is called, or the custom selection model would
        // reject the path it is being asked to select.
        m_lastSelectionPath = pPath;
        if (!getSelectionModel().isPathSelected(pPath)) {
            getSelectionModel().setSelectionPath(pPath);
        }
    }

    /**
     * This method always sets the navigator's own tree UI, ignoring the
     * given one.
     *<p>
     * @param pUI (TreeUI)
     *        The tree UI to set (ignored).
     */
    public void setUI(TreeUI pUI) {
        // The same UI instance is kept and reinstalled on every setUI call, including
        // look-and-feel updates, so the tree keeps its own UI whatever is passed in.
        if (m_UI == null) {
            m_UI = new ReportNavigatorTreeRegUI();
        }
        super.setUI((TreeUI)m_UI);
    }
    
    /**
     * After this, every selection is rejected until setSelection names a path again.
     */
    public void update() {
        m_lastSelectionPath=null;
    }

    private class ReportNavigatorTreeSelectionModel
        extends DefaultTreeSelectionModel {
        public void setSelectionPaths(final TreePath[] pPaths) {
            // A null or empty array, or a null first path, is ignored, so this method never clears
            // the selection. Only the first path is checked against the last chosen node.
            if (pPaths == null || pPaths.length == 0 || pPaths[0] == null)
                return;
            /*
             * Only accept a selection of the node last chosen through setSelection.
             */
            TreePath pPath = pPaths[0];
            final Object lastPathComponent = pPath.getLastPathComponent();
            // Only a path whose last node equals the one last passed to setSelection is accepted.
            // Mouse, keyboard and programmatic selections made any other way are silently dropped,
            // so the tree's selection follows setSelection alone. Nodes are compared with equals,
            // not by identity.
            if (lastPathComponent != null && m_lastSelectionPath != null && lastPathComponent.equals(m_lastSelectionPath.getLastPathComponent())) {
                super.setSelectionPaths(pPaths);
            }
        }
    }

    private static class ShowTooltipInStatusBar extends MouseAdapter {
        public void mouseExited(MouseEvent pEvent) {
            HSystem.clearStatus();
        }

        public void mouseMoved(MouseEvent pEvent) {
            HXTree tree = (HXTree)pEvent.getComponent();
            // -1 means the mouse is not over a row, and the status bar is cleared.
            int            row = tree.getRowForLocation(pEvent.getX(), pEvent.getY());

            if (row < 0) {
                HSystem.clearStatus();
                return;
            }
            TreePath path       = tree.getPathForRow(row);
            if (path == null) {
                HSystem.clearStatus();
                return;
            }

            // Every row is expected to hold a FrankNavigatorNode.
            FrankNavigatorNode tnode  =
                (FrankNavigatorNode)path.getLastPathComponent();
            String         tooltip = tnode.getInfo(false);

            // Newlines become HTML line breaks and the first slash is written as an entity.
            // Example: "a/b\nc/d" becomes "<HTML>a&#47;b<BR>c/d</HTML>".
            tooltip = "<HTML>" + tooltip.replaceAll("\n", "<BR>").replaceFirst("/", "&#47;") +
                "</HTML>";
            if (Strings.isValid(tooltip)) {
                HSystem.displayStatus(tooltip);
            }
        }
    }

}
