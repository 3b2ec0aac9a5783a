/*
 * Hosts a tree of selectable objects and wires mouse, popup, drag-and-drop and selection-event
 * handling around it, while subclasses build the tree and map paths to objects. Construction
 * creates the tree through createTree, optionally wraps it in an HScrollPane, attaches one mouse
 * listener to tree, scroll pane and panel, and registers with HSTRUtils. A popup-trigger press
 * adjusts the shared SelectionMgr and shows a popup filled by initPopup. Selection events from
 * other sources are queued, and on event type 7 the queued objects are made visible and the first
 * found row is scrolled to. cleanup detaches every listener before clearing the tree.
 */
package ui.dlg.common.selectablepanel;

import com.jidesoft.tree.FilterableTreeModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.Border;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.Highlight;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.Filterable;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.SelectionSource;

public abstract class AbstractSelectableTreePanel extends AbstractSearchablePanel implements SelectionSource,
        HEventListener, HTclEventListener, HTabbedPane.TabbedContainer, TreeModelListener, iSTRComponent {
    /**
     * Objects queued from type 1 events of other sources, capped at MAX_SELECT entries, then
     * consumed and cleared by the next type 7 event.
     */
    private ArrayList<Selectable> m_addSelectedObjects = new ArrayList<Selectable>();
    private Component m_parentComponent;

    protected HTree m_tree;
    protected HScrollPane m_scrollPane;
    protected UserPreferences m_prefs;
    /**
     * First row found during a type 7 pass; -1 means none, and it is reset to -1 after every pass.
     */
    private int m_scrollToRow = -1;
    /**
     * When false, queued objects are neither expanded through makeVisible nor scrolled to.
     */
    private boolean m_autoExpand = true;
    // DnD fields
    private boolean m_dropEnabled;
    protected SelectionMgr m_selection;
    protected Highlight m_highlight;
    private boolean m_isIgnoreRightMouseClick;
    /**
     * Set only while the STR runnable runs after a popup press, so getRobotCommand can build a
     * command for the pressed point; null at all other times.
     */
    private MouseEvent m_lastStrMouseEvent;
    /**
     * Runnable given through initSTRComponentListener; popup presses skip the STR step while it is
     * null.
     */
    private Runnable m_STRRunnable;

    protected AbstractSelectableTreePanel(HResource resource) {
        this(true, true, resource);
    }

    /**
     * When hasScrollPane is false, m_scrollPane stays null, the tree is added directly and
     * scrollToRow does nothing.
     */
    protected AbstractSelectableTreePanel(boolean hasScrollPane, boolean hasPreviewGadget, HResource resource) {
        super(resource);
        _init(hasScrollPane);
    }

    private void _init(boolean hasScrollPane) {
        setLayout( new BorderLayout());

        m_prefs = UserPreferences.sharedInstance();

        m_tree = createTree();
        // The transfer handler is installed only when createTree returns a tree with dragging
        // enabled, so drops through m_dropEnabled also depend on that.
        if(m_tree.getDragEnabled()) {
            m_tree.setTransferHandler(createTransferHandler());
        }
        if (hasScrollPane) {
            m_scrollPane = new HScrollPane( m_tree);
            m_scrollPane.setAutoscrolls(true);
            m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // need to set the borderless look, else it will draw a border around that
            SwingUtils.setEmptyBorder( m_scrollPane);
            add( m_scrollPane, BorderLayout.CENTER);
        } else {
            add( m_tree, BorderLayout.CENTER);
        }
        // Runs after the scroll pane decision because _listenToMice reads m_scrollPane.
        _listenToMice();

        HSTRUtils.registerComponent(this);
    }

    protected abstract HTree createTree();

    public abstract void clearTree();

    /**
     * makes tree visible and expands it if needed
     * @param obj
     */
    protected abstract void makeVisible(Selectable obj);

    protected abstract Selectable getObject(TreePath treePath);

    protected abstract Integer getRowIndex(Selectable obj);

    public abstract ArrayList<Selectable> getSelectedModelObjects();

    protected abstract void initPopup(JPopupMenu p);

    public abstract  Icon getIconForObject(Selectable obj);

    public abstract boolean contains(Selectable obj);

    protected void _listenToMice() {
        MouseListener mouseListener = createMouseListener();
        m_tree.addMouseListener(mouseListener);
        // The listener from createMouseListener must also implement MouseMotionListener, as
        // MouseAdapter does; an override returning a plain MouseListener fails this cast.
        m_tree.addMouseMotionListener((MouseMotionListener) mouseListener);
        if (m_scrollPane != null) {
            m_scrollPane.addMouseListener( mouseListener);
        }
        addMouseListener( mouseListener);
    }

    protected MouseListener createMouseListener() {
        return new MouseAdapter() {
            // Only popup-trigger presses are handled: the row under the cursor becomes the
            // selection if it was not selected, the SelectionMgr is told the type of the lead
            // object, and a popup built by initPopup is shown.
            public void mousePressed(MouseEvent e) {
                if (SwingUtils.isPopupTrigger(e)) {
                    if(m_isIgnoreRightMouseClick) {
                        return;
                    }

                    adjustActiveSelection(e);

                    if ( hasPopup()) {
                    	HPopupMenu p = new HPopupMenu();

                        Selectable obj = getSelectedObject();
                    	if ( obj != null) {
                            SelectableType type = obj.getObjectType();
                    	    getSelection().adjustActiveSelection( type, AbstractSelectableTreePanel.this);
                    	}
                    	initPopup(p);

                    	p.addSeparator();

                        // The STR step is queued to run after the popup is shown;
                        // m_lastStrMouseEvent holds the press only while processSTREvent runs,
                        // which can call getRobotCommand.
                        SwingUtilities.invokeLater(() -> {
                            if (m_STRRunnable == null) {
                                return;
                            }
                            m_lastStrMouseEvent = e;
                            HSTRUtils.processSTREvent(m_STRRunnable, false);
                            m_lastStrMouseEvent = null;
                        });
                        SwingUtils.showPopup( p, e);
                    }
                }
            }
        };
    }

    /**
     * Subclasses call this once m_selection is set; getSelection returns the field unchecked, so a
     * null manager throws here.
     */
    protected void initSelection() {
        getSelection().addEventListener( this);
    }

    // Should the following 2 methods be composite into 1?
    public void adjustActiveSelection( MouseEvent e) {
        // Presses on empty space give a null path and leave the selection unchanged.
        TreePath row = getTree().getPathForPoint( e.getPoint());

        if (row != null) {
            Selectable selectable = getSelectableAtPath(row);
            adjustActiveSelection(row, selectable);
        }
    }

    /**
     * An object that is already selected keeps the whole multi-selection so the popup acts on all
     * of it; otherwise the selection is emptied inside one start/end bracket and only this row is
     * selected in the tree.
     */
    public void adjustActiveSelection( TreePath row, Selectable selectable) {

        SelectionMgr selection = getSelection();
        if (selection == null) {
            return ;
        }

        boolean isSelected = selection.getAllSelectedObjects().contains(selectable);
        if ( !isSelected) {
            selection.startSelection();
            selection.removeAll( this);
            selection.endSelection( this);

            getTree().getSelectionModel().addSelectionPath( row);

        }
    }

    /**
     * Only the lead selection row counts; -1 when nothing is selected, or any row at or past the
     * row count, gives null.
     */
    public Selectable getSelectedObject() {
        TreeSelectionModel lsm = m_tree.getSelectionModel();
        // only care about current selection
        int selectedRow = lsm.getLeadSelectionRow();
        int rowCount = m_tree.getRowCount();
        if (selectedRow < 0 || selectedRow >= rowCount) {
            return null;
        } else {
            return getSelectableAtRow(selectedRow);
        }
    }

    /**
     * getObject may throw IndexOutOfBoundsException for a stale path; that case becomes null so
     * callers skip the row.
     */
    private Selectable getSelectableAtPath(TreePath treePath) {
        Selectable returnValue;
        try {
            returnValue = getObject(treePath);
        } catch (IndexOutOfBoundsException e) {
            // may cause an IndexOutOfBoundsException
            returnValue = null;
        }
        return returnValue;
    }

    private Selectable getSelectableAtRow(int row) {
        return getSelectableAtPath(m_tree.getPathForRow(row));
    }

    /**
     * Reads the tree's own selected rows in order and drops rows with no object, unlike
     * getSelectedModelObjects, which subclasses answer from the SelectionMgr.
     */
    public ArrayList<Selectable> getSelectedObjects() {
        ArrayList<Selectable> objs = new ArrayList<Selectable>();
        int[] selectedRows = m_tree.getSelectionRows();
        for (int row : selectedRows) {
            Selectable selectable = getSelectableAtRow(row);
            if (selectable != null) {
                objs.add(selectable);
            }
        }
        return objs;
    }

    public HScrollPane getScrollPane() {
        return m_scrollPane;
    }

    public HTree getTree() {
        return m_tree;
    }

    public SelectionMgr getSelection() {
        return m_selection;
    }

    public Highlight getHighlight() {
        return m_highlight;
    }

    public int getTreeSize() {
        return m_tree.getRowCount();
    }

    // can be overridden by subclasses
    protected Border getBorder( int numObjs) {
        return null;
    }

    @Override
    public Component getParentComponent() {
        return m_parentComponent;
    }

    public void setIgnoreRightMouseClick(boolean isIgnoreRightMouseClick) {
        m_isIgnoreRightMouseClick = isIgnoreRightMouseClick;
    }

    public void setParentComponent(Component c) {
        m_parentComponent = c;
    }

    public void setAutoExpand(boolean autoExpand) {
        m_autoExpand = autoExpand;
    }

    public boolean hasPopup() {
        return true;
    }

    /**
     * Needs a scroll pane; the bar is set to its maximum on the event thread so pending layout is
     * applied first.
     */
    public void scrollToBottom() {
        JScrollBar vScrollBar = m_scrollPane.getVerticalScrollBar();
        if ( vScrollBar != null) {
            SwingUtilities.invokeLater( () -> {
                vScrollBar.setValue( vScrollBar.getMaximum());
            });
        }
    }

    public void scrollToTop() {
        SwingUtilities.invokeLater( () -> {
            m_scrollPane.getViewport().setViewPosition( new Point(0, 0));
        });
    }

    /**
     * Does nothing for panels built without a scroll pane; otherwise HTreeUtils scrolls the row's
     * path into view.
     */
    public void scrollToRow(int rowIdx) {

        if( m_scrollPane != null ) {
            HTreeUtils.scrollPathToVisible(m_tree, m_tree.getPathForRow(rowIdx), false);
        }
    }

    @Override
    public boolean isEmpty() {
        return getTreeSize() == 0;
    }

    /**
     * Shortcuts, selection listeners and Tcl listeners are removed before the tree is cleared, so
     * no event reaches a panel being emptied; super.cleanup runs last.
     */
    @Override
    public void cleanup() {
        HShortcutManager.sharedInstance().unregisterShortcutTargets( this);

        if (getSelection() != null) {
            getSelection().removeEventListener(this);
            getSelection().removeEventListener( this);
        }

        HTclEventBroker.sharedInstance().removeAllListeners( this);

        clearTree();
        super.cleanup();
    }

    /**
     * Border and background are recomputed on every paint: getBorder receives the current row
     * count, and the window background preference is applied only when HSystem.upgradeLookAndFeel
     * is false.
     */
    public void paint(Graphics g) {
        int nObjs = m_tree.getRowCount();
        setBorder(getBorder(nObjs));

        {
            Color bg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
            if (!HSystem.upgradeLookAndFeel()) {
                if (m_scrollPane != null) {
                    m_scrollPane.getViewport().setBackground(bg);
                }
                setBackground(bg);
            }
        }

        super.paint( g);
    }

    protected void setDropEnabled(boolean isDropEnabled) {
        m_dropEnabled = isDropEnabled;
    }

    /**
     * Only a DefaultMutableTreeNode whose user object is a Selectable gives a target; any other
     * node or empty space gives null, which makes canImport refuse.
     */
    protected Selectable getDropTarget(Point location) {
        Object treeNodeForLocation = m_tree.getTreeNodeForLocation(location);
        if (treeNodeForLocation != null && treeNodeForLocation instanceof DefaultMutableTreeNode) {
            Object userObject = ((DefaultMutableTreeNode) treeNodeForLocation).getUserObject();
            return userObject instanceof Selectable ? (Selectable) userObject : null;
        }
        return null;
    }

    // the default behavior;
    protected void drop(Selectable dropTarget, Collection<Selectable> dropSource ) {
    }

    /**
     * The default null makes every drop refused; subclasses return a non-empty collection for
     * targets that accept one.
     */
    protected Collection<Selectable> getDroppableItems(Selectable dropTarget) {
        return null;
    }

    protected TransferHandler createTransferHandler() {
        return new DefaultSelectableTreeTransfer(this);
    }

    /**
     * Holds the panel through a WeakReference, so the handler does not keep it reachable; once the
     * panel is collected, drops are refused and drags carry an empty set.
     */
    static class DefaultSelectableTreeTransfer extends DataTransferUtils.SelectableTransferHandler {
        private WeakReference<AbstractSelectableTreePanel> m_astp;

        public DefaultSelectableTreeTransfer(AbstractSelectableTreePanel astp) {
            m_astp = new WeakReference<AbstractSelectableTreePanel>(astp);
        }

        @Override
        public boolean canImport(TransferSupport support) {
            AbstractSelectableTreePanel astp = m_astp.get();
            // A drop is accepted only after setDropEnabled(true), with a Selectable under the
            // point and a non-empty result from getDroppableItems for it.
            if (astp != null && astp.m_dropEnabled && support.isDrop()) {
                Point location = support.getDropLocation().getDropPoint();
                Selectable dropTarget = astp.getDropTarget(location);
                Collection<Selectable> dropSource = dropTarget == null ? null : astp.getDroppableItems(dropTarget);
                return dropSource != null && !dropSource.isEmpty();
            }
            return false;
        }

        @Override
        public boolean importData(TransferSupport support) {
            AbstractSelectableTreePanel astp = m_astp.get();
            if (astp != null && canImport(support)) {
                Point location = support.getDropLocation().getDropPoint();
                Selectable dropTarget = astp.getDropTarget(location);
                // get droppable items again, to be safe in case there was a change after canImport is evaluated
                Collection<Selectable> dropSource = dropTarget == null ? null : astp.getDroppableItems(dropTarget);
                // drop receives what getDroppableItems returns for the target, not data read from
                // the Transferable.
                astp.drop(dropTarget, dropSource);
                return true;
            }
            return false;
        }

        @Override
        protected Transferable createTransferable(JComponent c) {
            AbstractSelectableTreePanel astp = m_astp.get();
            // The selected objects go into a HashSet, so duplicates collapse and row order is
            // lost.
            Set<Selectable> set = astp != null ? new HashSet<Selectable>(astp.getSelectedObjects()) : Collections.emptySet();
            return new DataTransferUtils.SelectableCollectionTransferable(set);
        }
    }

    /**
     * Event types 7 and 85 repaint the panel whatever their source; events whose source is this
     * panel or its tree are otherwise ignored. From other sources, type 1 queues its objects, type
     * 7 expands each queued object the panel contains and scrolls to the first valid row, and type
     * 85 repaints the tree.
     */
    public void handleEvent(HEvent event) {
        final int MAX_SELECT = 50;
        int eventType = event.getType();
        if (eventType == 7 || eventType == 85) {
            repaint();
        }

        if ( !((event.getSource() == this) || (event.getSource() == getTree()))) {
            if (eventType == 1) {
                Collection<Selectable> arr = (Collection<Selectable>) event.getObject();
                for (Selectable object : arr) {
                    // Once the cap is reached, the rest of this event's objects are dropped and
                    // handleEvent returns at once.
                    if (m_addSelectedObjects.size() < MAX_SELECT) {
                        m_addSelectedObjects.add(object);
                    }
                    else
                        return;
                }
            }
            else if (eventType == 7) {
                // With exactly 50 queued the pass is skipped, yet the queue is still cleared
                // below.
                if (m_addSelectedObjects.size() < MAX_SELECT) {
                    for (Selectable object : m_addSelectedObjects) {
                        if (contains(object)) {
                            if (m_autoExpand) {
                                makeVisible(object);
                            }
                            Integer row = getRowIndex(object);
                            // Only the first valid row is kept because m_scrollToRow starts each
                            // pass at -1; rows 12 then 4 give a scroll to 12.
                            if (row != null && row >= 0 && m_scrollToRow < 0) {
                                m_scrollToRow = row;
                            }
                        }
                    }
                }
                m_addSelectedObjects.clear();
                if (m_scrollToRow >= 0 && m_autoExpand) {
                    scrollToRow(m_scrollToRow);
                }
                m_scrollToRow = -1;
            } else if (eventType == 85) {
                m_tree.repaint();
            }
        }
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
    }

    /**
     * Only changes coming from the filterable tree model refresh the row count label, and only
     * while it is visible.
     */
    @Override
    public void treeNodesChanged(TreeModelEvent e) {
        Object src = e.getSource();
        FilterableTreeModel filterableTreeModel = getFilterableTreeModel();
        if (src == filterableTreeModel) {
            if(m_rowCountLabel.isVisible()) {
                updateRowCountLabel();
            }
        }
    }

    public FilterableTreeModel getFilterableTreeModel() {
        return m_tree.getFilterableTreeModel();
    }

    public Filterable getFilterable() {
        return m_tree;
    }

    /**
     * Removing before adding keeps this panel registered once even when called repeatedly.
     */
    protected void listenToFilterableTableModel() {
        FilterableTreeModel filterModel = getFilterableTreeModel();
        if (filterModel != null) {
            filterModel.removeTreeModelListener(this);
            filterModel.addTreeModelListener(this);
        }
    }

    public static boolean hasAbstractSelectableTreeParent(Component comp) {
        return ComponentFinder.hasParentOfType(comp, AbstractSelectableTreePanel.class);
    }

    public static AbstractSelectableTreePanel getAbstractSelectableTableParent(Component comp) {
        AbstractSelectableTreePanel parent = (AbstractSelectableTreePanel) ComponentFinder.getParent(comp, AbstractSelectableTreePanel.class);
        return parent;
    }

    @Override
    public void initSTRComponentListener(Runnable r) {
        m_STRRunnable = r;
    }

    /**
     * m_lastStrMouseEvent is non-null only inside the STR step queued from a popup press.
     */
    @Override
    public String getRobotCommand() {
        return HRobotUtils.generateSelectTreeCommand(getTree(), m_lastStrMouseEvent, null);
    }

}
