package ui.dlg.common.selectablepanel;

import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.list.ListModelWrapperUtils;
import com.jidesoft.list.StyledListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Highlight;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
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
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.list.HXList;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.SelectionSource;

public abstract class AbstractSelectableListPanel extends AbstractSearchablePanel 
    implements SelectionSource, HEventListener, HTclEventListener, DropTargetListener, HTabbedPane.TabbedContainer, iSTRComponent
{
    private MouseEvent m_lastStrMouseEvent;
    private Runnable m_STRRunnable;

    /**
     * Starts as the immutable model, so unblocking before any blocking installs the immutable
     * model.
     */
    private ListSelectionModel m_lastSelectionModel = HTableUtils.IMMUTABLE_SELECTION_MODEL;

    private ArrayList<Selectable> m_addSelectedObjects = new ArrayList<Selectable>();

    private Component m_parentComponent;

    /** List to display objects. */
    protected HXList m_list;

    /** Scroll pane for the list. */
    protected JScrollPane m_scrollPane;

    /** User preferences for changing customization options. */
    protected UserPreferences m_prefs;

    // Row to scroll to after a selection change; -1 if none
    private int m_scrollToRow = -1;

    private boolean m_autoExpand = true;

    private Selectable m_dropTarget;
    private java.awt.Point m_prevLocation;

    /** The selection model that coordinates all selection in the session. */
    protected SelectionMgr m_selection;

    /** Whether objects will be selected by equivalence. */
    private boolean m_isSelectByEquivalence = false;

    /** The highlight model that coordinates all highlighting in the session. */
    protected Highlight m_highlight;


    /**
     * Construct a new panel.
     * 
     * @param parent resource for the panel
     */
    protected AbstractSelectableListPanel(HResource parent) {
        // Set layout
        super(parent);
        setLayout(new BorderLayout());

        m_prefs = UserPreferences.sharedInstance();

        // list
        m_list = createList();

        // Make list render icon and text with a per-entry custom cell renderer
        m_list.setCellRenderer(new StyledListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value,
                                                          int index, boolean isSelected, boolean cellHasFocus) {
                // The superclass call sets up the text and colours; the icon is then replaced with
                // the one for the object at this row.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                
                Selectable s = getSelectableAt(index);
                setIcon(getIconForObject(s)); // set icon
                return this;
            }
        });
        
        // Terminate editing when the list loses focus.
        m_list.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        // scroll pane
        m_scrollPane = new HScrollPane(m_list);
        m_scrollPane.setAutoscrolls(true);
        m_scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        add(m_scrollPane, BorderLayout.CENTER);

        _listenToMice();

        HSTRUtils.registerComponent(this);
    }


    public void setSelectByEquivalence(boolean val) {
        m_isSelectByEquivalence = val;
    }

    /**
     * Create the list to be used for displaying objects.
     * 
     * @return the list for displaying objects
     */
    protected abstract HXList createList();

    /**
     * Remove all objects from the list.
     */
    public abstract void clearList();

    /**
     * Ensure that a particular object is visible.
     * 
     * @param obj object to make visible
     */
    protected abstract void makeVisible(Selectable obj);

    public void removeRows(int[] selectedRows) {
    }
    
    /** 
     * Get the object at a specified row from the model
     * 
     * @param row row to get object at
     * 
     * @return Object at <code>row</code>
     */
    public abstract Selectable getObject(int row);

    /**
     * Get all selected objects from the model for the given view.
     *  
     * @return selected objects
     */
    public abstract ArrayList<Selectable> getSelectedModelObjects();

    /**
     * Add a popup menu to the panel.
     */
    protected abstract void initPopup(JPopupMenu popup);

    /**
     * Add items to the export popup menu.
     * (function to be overridden; no-op by default)
     * 
     * @param popup non-null popup to be populated with export menu items
     */
    protected void addExportMenuItems(JPopupMenu popup) {
    }

    /**
     * Get the icon to be used for a given object.
     * 
     * @param obj object to get icon for
     * 
     * @return icon for <code>obj</code>
     */
    public abstract Icon getIconForObject(Selectable obj);
    
    /**
     * Get the row in this view's model where a given object is located.
     * 
     * @param obj object whose index is desired
     * 
     * @return Integer representation of the row where <code>obj</code> is located or <code>null</code> if <code>obj</code> is not found
     */
    public abstract Integer getRowIndex(Selectable obj);
    
    /**
     * Get whether <code>obj</code> is in the model.
     * 
     * @param obj non-null object to check for
     * 
     * @return <code>true</code> if <code>obj</code>s in model and <code>false</code> otherwise
     */
    public abstract boolean contains(Selectable obj);

    /**
     * Get this panel's list.
     * 
     * @return this panel's list (which also can be used to control selections)
     */
    public HXList getList() {
        return m_list;
    }
    
    /**
     * Sets the parent component of this component.
     * This method is currently used to provide the STR dialog with a true modal parent.
     *
     * @param c Parent component.
     */
    public void setParentComponent(Component c) {
        m_parentComponent = c;
    }
    
    /**
     * Get this panel's scroll pane.
     * 
     * @return this panel's scroll pane
     */
    public JScrollPane getScrollPane() {
        return m_scrollPane;
    }
    
    /**
     * Get the number of entries in the list
     * 
     * @return the number of entries in the list
     */
    public int getListSize() {
        ListModel model = getList().getModel();
        return model != null ? model.getSize() : 0;
    }
    
    /**
     * Create the selection model used for the list created in this view.
     * 
     * @return selection model for the list
     */
    protected ListSelectionModel createSelectionModel() {
        return new SelectionModel(m_list);
    }
    
    /**
     * Get the border to be used for drawing this panel.
     * (function to be overridden; returns no border by default)
     * 
     * @param numObjs number of objects in the view
     * 
     * @return border to be used for drawing this panel
     */
    protected Border getBorder(int numObjs) {
        return null;
    }
    
    /**
     * Repaint the panel.
     * 
     * @overrides paint in class Component
     * 
     * @param g graphics context for panel
     */
    public void paint(Graphics g) {
        int nObjs = getListSize();
        // The border is recomputed on every paint, so it always reflects the current number of
        // entries.
        setBorder(getBorder(nObjs));
        
        Color bg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
        
        // The background colours are only forced when the upgraded look and feel is off.
        if (!HSystem.upgradeLookAndFeel()) {
            m_scrollPane.getViewport().setBackground(bg);
            setBackground(bg);        
        }        
            
        super.paint(g);
    }
    
    /** 
     * Get the object at a specified row from the view.
     * 
     * @param row row to get object at
     * 
     * @return Object at <code>row</code>
     */
    public Selectable getSelectableAt(int row) {
        return getSelectableAtRow(getList().getModel(), row);
    }
    
    /**
     * Get the last-selected object from the view.
     * 
     * @return Object representing last-selected row in the view
     */
    public Selectable getSelectedObject() {
        Selectable returnValue = null;
        
        ListSelectionModel lsm = m_list.getSelectionModel();
        int selectedRow = lsm.getLeadSelectionIndex();
        
        int rowCount = getListSize();
        
        // The lead index can be stale or -1, so it is range-checked against the current list size
        // before lookup.
        if (selectedRow >= 0 && selectedRow < rowCount) {
            returnValue = getObjectFromInnerModel(selectedRow);
        }
        
        return returnValue;
    }

    protected ArrayList<Selectable> getSelectedObjects() {
        ArrayList<Selectable> objs = new ArrayList<Selectable>();

        int[] selectedRows = m_list.getSelectedIndices();
        for (int row : selectedRows) {
            Selectable selectable = getObjectFromInnerModel(row);
            if (selectable != null) {
                objs.add(selectable);
            }
        }

        return objs;
    }

    public ArrayList<Selectable> getSelectedObjectsOfType(SelectableType type) {
        ArrayList<Selectable> objs = new ArrayList<Selectable>();

        int[] selectedRows = m_list.getSelectedIndices();
        for (int row : selectedRows) {
            Selectable selectable = getObjectFromInnerModel(row);
            if (selectable != null) {
                if (selectable.getObjectType() == type) {
                    objs.add(selectable);
                }
            }
        }

        return objs;
    }

    protected void initSelection() {
        // Start listening to selection events.
        getSelection().addEventListener(this);
        
        // Broadcast selection events.
        m_list.setSelectionModel(createSelectionModel());
    }

    // outerModel - model of m_list
    // rowIndex - index in outerModel
    private Selectable getSelectableAtRow(ListModel outerModel, int rowIndex) {
        Selectable returnValue;
        
        // Get object at row.
        //
        int actualRow = ListModelWrapperUtils.getActualIndexAt(outerModel,rowIndex);
        // A row outside the underlying model yields null rather than an exception; callers treat
        // null as no object.
        try {
            returnValue = getObject(actualRow);
        }
        catch (IndexOutOfBoundsException e) {
            returnValue = null;
        }
        
        return returnValue;
    }
    
    public Selectable getObjectFromInnerModel(int outerRowIndex) {        
        return getSelectableAtRow(m_list.getModel(), outerRowIndex);
    }

    /**
     * Allow or block selection handling, depending upon parameter.  Returns 
     * previous state of selection handling.
     * 
     * @param block selection handling blocked if <code>block</code> is true, unblocked otherwise
     * 
     * @return previous state of selection handling
     */
    public boolean blockSelectionHandling(boolean block) {
        // If the list is already in the requested state, nothing is swapped and the same state is
        // returned as the previous one.
        if (block == (getList().getSelectionModel() == HTableUtils.IMMUTABLE_SELECTION_MODEL)) {
            return block;
        } else {
            // The two models are swapped: blocking installs the immutable model and saves the live
            // one; unblocking restores the saved model and stores the immutable one in its place.
            ListSelectionModel newModel = block ? HTableUtils.IMMUTABLE_SELECTION_MODEL : m_lastSelectionModel;
            m_lastSelectionModel = getList().getSelectionModel();
            
            getList().setSelectionModel(newModel);

            // The previous state is the opposite of the requested one here, because the equal case
            // returned above.
            return !block;
        }
    }
    
    /**
     * Get the selection object used in this view.
     * 
     * @return the selection object used in this view
     */
    public SelectionMgr getSelection() {
        return m_selection;
    }
    
    /**
     * Get the Highlight model used in this view.
     * 
     * @return the Highlight object used in this view
     */
    public Highlight getHighlight() {
        return m_highlight;
    }
    
    /**
     * Get the filterable table model in this panel.
     * 
     * @return filterable table model in this panel
     */
    public IFilterableTableModel getFilterableTableModel() {
        return null;
    }
    
    /**
     * Update the panel's selection to be all objects in the view.
     */
    public void selectAll() {
        ListSelectionModel selModel = m_list.getSelectionModel();
        if (selModel != null) {
            int numRows = getListSize();
            // An empty list leaves the selection untouched, since the interval 0..-1 would be
            // invalid.
            if (numRows > 0) {
                selModel.setSelectionInterval(0,numRows-1);
            }
        }
    }
    
    /**
     * Update the panel's selection to clear all selections and update
     * the selection manager as appropriate.
     */
    public void clearAll() {
        getSelection().removeAll(null);
    }
    
    /**
     * Enable drag handling for the list used in this view.
     */
    protected void enableDrag() {
        m_list.setDragEnabled(true);
    }
    
    /**
     * Enable drop handling for the list used in this view.
     */
    protected void enableDrop() {
        // Drop target that clears any pending autoscroll before starting a new one.
        DropTarget target = new DropTarget(m_list, DnDConstants.ACTION_COPY, this) {
            protected void initializeAutoscrolling(java.awt.Point p) {
                clearAutoscroll();
                super.initializeAutoscrolling(p);
            }
        };
        target.setActive(true);
    }
    
    /**
     * Create a mouse listener for this view.
     * 
     * @return mouse listener showing the popup menu on popup trigger
     */
    protected MouseListener createMouseListener() {
        return new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (SwingUtils.isPopupTrigger(e)) {
                    // The popup acts on the row that was clicked, so an unselected clicked row
                    // becomes the only selection first.
                    adjustActiveSelection(e);

                    if (hasPopup()) {
                        JPopupMenu p = new HPopupMenu();
                        
                        Selectable obj = getSelectedObject();
                        if (obj != null) {
                            SelectableType type = obj.getObjectType();
                            if (getSelection() != null) {
                                getSelection().adjustActiveSelection(type,AbstractSelectableListPanel.this);
                            }
                        }
                        
                        initPopup(p);
                        p.addSeparator();
                        addExportMenuItems(p);

                        // Nothing is shown if the subclass and export hooks added no items.
                        if (p.getSubElements().length > 0) {
                            SwingUtils.showPopup(p,e);
                            // The recorded event is set only while the STR runnable runs, so
                            // getRobotCommand sees it only during that call.
                            SwingUtilities.invokeLater(() -> {
                                if (m_STRRunnable == null) { return; }
                                m_lastStrMouseEvent = e;
                                HSTRUtils.processSTREvent(m_STRRunnable, false);
                                m_lastStrMouseEvent = null;
                            });
                        }
                    }
                }
            }
        };
    }
    
    /**
     * Register a MouseListener with the view.
     */
    private void _listenToMice() {
        MouseListener listener = createMouseListener();
        m_list.addMouseListener(listener);
        // The listener is cast to MouseMotionListener; MouseAdapter implements both interfaces,
        // and any override must too.
        m_list.addMouseMotionListener((MouseMotionListener)listener);
        m_scrollPane.addMouseListener(listener);
        addMouseListener(listener);
    }

    protected boolean hasPopup() {
        return true;
    }
    
    // Drop target interface support
    
    public void dragEnter(DropTargetDragEvent dtde) {
        // During a drag the list shows the row under the pointer as selected, through
        // DragSelectionModel.
        m_list.setSelectionModel(new DragSelectionModel(m_list));
        repaint();
    }
    
    public void dropActionChanged(DropTargetDragEvent dtde) {    
        // No-op by default.
    }
    
    protected Selectable getDropTarget(Point location) {
        int row = m_list.locationToIndex(location);
        java.awt.Rectangle bounds = row < 0 ? null : m_list.getCellBounds(row, row);
        if (bounds == null || !bounds.contains(location)) {
            return null;
        }
        Selectable dropTarget = getObjectFromInnerModel(row);
        return dropTarget;
    }
    
    public void dragExit(DropTargetEvent dte) {
        m_list.setSelectionModel(new SelectionModel(m_list));
        repaint();
    }
    
    private void acceptDrag(DropTargetDragEvent dtde, Selectable dropTarget) {
        dtde.acceptDrag(DnDConstants.ACTION_COPY);
        m_dropTarget = dropTarget;
        repaint(); // TODO: Repaint only the portions that are changing, not the whole table
    }
    
    private void rejectDrag(DropTargetDragEvent dtde) {
        dtde.rejectDrag();
        m_dropTarget = null;
        repaint(); // TODO: Repaint only the portions that are changing, not the whole table
    }
    
    /**
     * The drop is accepted as a copy and dropComplete reports success; the data transfer itself is
     * done by drop(target, source).
     */
    private void acceptDrop(DropTargetDropEvent dtde) {
        dtde.acceptDrop(DnDConstants.ACTION_COPY);
        finishDrop(dtde, true);
    }
    
    private void rejectDrop(DropTargetDropEvent dtde) {
        dtde.rejectDrop();
        finishDrop(dtde, false);
    }
    
    private void finishDrop(DropTargetDropEvent dtde, boolean success) {
        m_list.setSelectionModel(new SelectionModel(m_list)); 
        m_dropTarget = null;
        m_prevLocation = null;
        dtde.dropComplete(success);
        repaint(); // TODO: Repaint only the portions that are changing, not the whole table
    }
    
    public void drop(DropTargetDropEvent dtde) {
        Point location = dtde.getLocation();
        Selectable dropTarget = getDropTarget(location);
        Collection<Selectable> dropSource = (dropTarget == null ? null : getDroppableItems(dropTarget));
        if (dropSource == null || dropSource.size() == 0) {
            rejectDrop(dtde);
        }
        else {
            // The drop action runs before the state is reset, so subclasses still see the drag
            // selection model during drop.
            drop(dropTarget, dropSource);
            acceptDrop(dtde);
        }
    }
    
    public void dragOver(DropTargetDragEvent dtde) { 
        Point location = dtde.getLocation();
        // The drop target is recomputed only when the pointer moves, since dragOver repeats while
        // it stands still.
        if (m_prevLocation == null || !location.equals(m_prevLocation)) {
            m_prevLocation = location; 
            Selectable dropTarget = getDropTarget(location);
            Collection<Selectable> dropSource = (dropTarget == null ? null : getDroppableItems(dropTarget));

            if (dropSource == null || dropSource.size() == 0) {
                rejectDrag(dtde);
            }
            else {
                acceptDrag(dtde, dropTarget);
            }
        }
    }
    
    /**
     * Drop selection on the given source: perform appropriate action.
     * (function to be overridden; no-op by default)
     * 
     * @param dropTarget target to drop onto
     * @param dropSource source being dropped selected objects
     */
    protected void drop(Selectable dropTarget, Collection<Selectable> dropSource) {
        // No-op by default.
    }
    
    /**
     * Get items to allow to be dropped on this target.
     * (function to be overridden; no-op by default)
     * 
     * @param dropTarget the specified target to be dropping on
     * 
     * @return objects to allow to be dropped on this target
     */
    protected Collection<Selectable> getDroppableItems(Selectable dropTarget) {
        // No-op by default.
        return null;
    }
    
    public boolean isEmpty() {
        return getListSize() == 0;
    }

    /**
     * Clean up any references etc. held by this
     */
    public void cleanup() {
        // Listeners are removed before the list is cleared, so clearing does not trigger selection
        // handling on a panel being disposed.
        HShortcutManager.sharedInstance().unregisterShortcutTargets(this);
        if (getSelection() != null) {
            getSelection().removeEventListener(this);
        }
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        clearList();
        super.cleanup();
    }

    @Override
    public Component getParentComponent() {
        return m_parentComponent;
    }

    /**
     * Handle events reported from the selection manager.
     * 
     * @see ui.frmwork.event.HEventListener#handleEvent(ui.frmwork.event.HEvent)
     */
    public void handleEvent(HEvent event) {
        // At most 50 objects are collected per selection batch; at 50 or more, the
        // scroll-into-view pass is skipped and the collection is simply cleared.
        final int MAX_SELECT = 50;
        int eventType = event.getType();
        // Types 7 and 85 repaint even when this panel caused the event, since its own rows'
        // selected look depends on the manager.
        if (eventType == 7 || eventType == 85) {
            repaint();
        }
        // Events raised by this panel or its list are ignored beyond the repaint, so a view never
        // scrolls itself in response to its own selection.
        if (event.getSource() == this || event.getSource() == getList()) {
            return;
        }

        // Type 1 only collects the added objects; the scroll work is deferred to type 7.
        if (eventType == 1) {
            Collection<Selectable>arr = (Collection<Selectable>) event.getObject();
            for (Selectable object : arr) {
                if (m_addSelectedObjects.size() < MAX_SELECT) {
                    m_addSelectedObjects.add(object);
                } else {
                    // Stop collecting once the limit is reached
                    return;
                }
            }
        } else if (eventType == 7) {
            if (m_addSelectedObjects.size() < MAX_SELECT) {
                for (Selectable object : m_addSelectedObjects) {
                    if (contains(object)) {
                        if (m_autoExpand) {
                            makeVisible(object);
                        }
                        
                        Integer row = getRowIndex(object);
                        // Only the first found row is kept as the scroll target; m_scrollToRow is
                        // -1 again after every type 7 event.
                        if (row != null && row.intValue() >= 0 && m_scrollToRow < 0) {
                            m_scrollToRow = row.intValue();
                        }
                    } else if (m_isSelectByEquivalence) {
                        int rowCount = m_list.getModel().getSize();
                        for (int row = 0; row < rowCount; row++) {
                            Selectable selectable = getSelectableAt(row);
                            if (selectable != null && object.isEquivalent(selectable)) {
                                if (m_autoExpand) {
                                    makeVisible(selectable);
                                }
                                if (m_scrollToRow < 0) {
                                    m_scrollToRow = row;
                                }
                                break;
                            }
                        }
                    }
                }
            }

            // The buffer is cleared on every type 7 event, including when it was over the limit,
            // so the next batch starts fresh.
            m_addSelectedObjects.clear();
            if (m_scrollToRow >= 0 && m_autoExpand) {
                scrollToRow(m_scrollToRow);
            }
            m_scrollToRow = -1;
        } else if (eventType == 85) {
            m_list.repaint();
        }


    }

    protected void scrollToRow(int rowIdx) {
        HXList.scrollToRow(m_list, rowIdx, m_scrollPane.getViewport());
    }

    public void handleTclEvent(HTclEvent event) {
    }
    
    public class DragSelectionModel extends SelectionModel {
        
        public DragSelectionModel(JList list) {
            super(list);
        }
        
        /**
         * Get whether a given row has been selected in the model.
         * 
         * @overrides isSelectedIndex in class SelectionModel
         * 
         * @param row row to check
         * @return <code>true</code> if <code>row</code> is selected and <code>false</code> otherwise
         */
        public boolean isSelectedIndex(int row) {
            return isDropTarget(row) || super.isSelectedIndex(row);
        }
        
        /**
         * Get whether a given object is the current target of an active drag operation.
         * 
         * @param rowIndex row to check
         * 
         * @return <code>true</code> if <code>rowIndex</code> is the target of a active drag operation and <code>false</code> otherwise
         */
        private boolean isDropTarget(int rowIndex) {
            boolean result = false;
            
            // m_list here is the selection model's weak reference, not the panel's list field.
            JList list = m_list.get();
            if (list != null && m_dropTarget != null) {
                // Make sure this row is the one under the drop target (i.e. mouse pointer).
                java.awt.Point cursorPoint =  MouseInfo.getPointerInfo().getLocation();              
                SwingUtilities.convertPointFromScreen(cursorPoint, list);
                int rowUnderCursor = list.locationToIndex(cursorPoint);
                
                if (rowUnderCursor == rowIndex) {
                    // Now, make sure that the target of the drag is this object.
                    Selectable selectable = getObjectFromInnerModel(rowUnderCursor);
                    // The row must both lie under the cursor and hold the accepted drop target, so
                    // a stale target is not highlighted on another row.
                    result = m_dropTarget.equals(selectable);
                }
            }
            
            return result;
        }
        
    }
    
    
    /**
     * Specialized selection model for use in this panel.  Allows for 
     * listening to programmatic changes in selection from other views.
     */ 
    public class SelectionModel implements ListSelectionModel {
        
        /**
         * Listeners requesting notification of changes in the list's selection.
         */
        protected final EventListenerList m_listenerList = new EventListenerList();
        
        /**
         * The list being managed.
         */
        protected final WeakReference<JList> m_list;
        
        /**
         * Anchor point in the list used in current selection operation.
         */
        protected int m_anchorIndex = -1;
        
        /**
         * Lead point in the list used in current selection operation.
         */
        protected int m_leadIndex = -1;
        
        /**
         * Whether the selection model is in a state where it is adjusting selection.
         */
        protected boolean m_isAdjusting = false;
        
        /**
         * Construct a selection model for use in a list.
         * 
         * @param list JList managed by this model
         */
        public SelectionModel(final JList list) {
            // Only HXList and HList are accepted; for any other list the reference stays null and
            // later calls that dereference m_list will fail.
            if (!(list instanceof HXList) && !(list instanceof HList)) {
                HDebugUtils.throwIllegalArgumentException("The list AbstractSelectableListPanel.SelectionModel must be HXList or HList",true);
                m_list = null;
            } else {
                // A weak reference so this model does not keep the list alive after the panel is
                // discarded.
                m_list = new WeakReference<JList>(list);
            }
        }
        
        /**
         * @see javax.swing.ListSelectionModel#addListSelectionListener(javax.swing.event.ListSelectionListener)
         */
        public void addListSelectionListener(ListSelectionListener l) {
            m_listenerList.add(ListSelectionListener.class, l);
        }
        
        /**
         * @see javax.swing.ListSelectionModel#removeListSelectionListener(javax.swing.event.ListSelectionListener)
         */
        public void removeListSelectionListener(ListSelectionListener l) {
            m_listenerList.remove(ListSelectionListener.class, l);
        }
        
        /**
         * Get whether a given row is selected in the model.
         * 
         * @param row
         * @return <code>true</code> if <code>row</code> is selected in the model and <code>false</code> otherwise
         */
        public boolean isSelectedIndex(int row) {
            // Selection state is not stored in this model; it is read from the shared selection
            // manager, so other views changing the selection are reflected here without any event.
            SelectionMgr selection = getSelection();
            
            JList list = m_list.get();
            if (list != null && row >= 0 && row < list.getModel().getSize()) {
                final Selectable selectable = getSelectableAtRow(list.getModel(),row);
                // When select-by-equivalence is on, a row also counts as selected if an equivalent
                // object is selected elsewhere.
                return selectable != null && (selection.isSelected(selectable) 
                        || m_isSelectByEquivalence && selection.isSelectedByEquivalence(selectable));
            }
            return false;
        }
        
        /**
         * Get whether the selection is empty.
         * 
         * @return <code>true</code> if the selection is empty and <code>false</code> otherwise
         */
        public boolean isSelectionEmpty() {
            SelectionMgr selection = getSelection();
            
            JList list = m_list.get();
            if (list != null) {
                for (int row = 0; row < list.getModel().getSize(); row++) {
                    Selectable selectable = getSelectableAtRow(list.getModel(),row);
                    // Unlike isSelectedIndex, equivalence is not consulted here, so a row selected
                    // only by equivalence still leaves the selection reported as empty.
                    if (selectable != null && selection.isSelected(selectable)) {
                        return false;
                    }
                }
            }
            return true;
        }
        
        /**
         * Programmatically deselect all objects displayed in the view.
         */
        public void clearSelection() {
            // Anchor and lead are saved and restored around the call because
            // setSelectionInterval(-1, -1) overwrites them with -1; the caller keeps its previous
            // lead, so getSelectedObject still reports the last-selected row after a clear.
            int anchor = m_anchorIndex;
            int lead = m_leadIndex;
            // With both bounds at -1 no row falls inside the range, so every displayed object is a
            // candidate for removal; removal happens only when no modifier is held (via removeAll)
            // or when SHIFT is held.
            setSelectionInterval(-1, -1);
            m_anchorIndex = anchor;
            m_leadIndex = lead;
            fireValueChanged();
        }
        
        /**
         * Programmatically select a range of rows in the panel.
         * 
         * @overrides setSelectionInterval in interface ListSelectionModel
         * 
         * @param row0 first row to select
         * @param row1 last row to select
         */
        public void setSelectionInterval(int row0, int row1) {
            SelectionMgr selection = getSelection();
            
            JList list = m_list.get();
            
            if (list != null) {
                m_anchorIndex = row0;
                m_leadIndex = row1;
                
                int min = Math.min(row0, row1);
                int max = Math.max(row0, row1);
                
                // startSelection and endSelection bracket the whole batch so the selection manager
                // sees one change, not one per row; every path that calls startSelection here also
                // reaches endSelection.
                selection.startSelection();
                
                // If neither CTRL nor SHIFT are being pressed, remove all
                // selections and start fresh, as appropriate.
                int keyModifiers = getKeyModifiers(list);
                boolean ctrlPress = ((keyModifiers & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK);
                boolean shftPress = ((keyModifiers & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK);
                // Without CTRL or SHIFT every selection in the manager is dropped first, so a
                // plain click replaces the selection; with either modifier the existing selection
                // is kept and only the range is changed.
                if (!(ctrlPress || shftPress)) {
                    selection.removeAll(list);
                }
                
                for (int row = 0; row < list.getModel().getSize(); row++) {
                    boolean shouldSelect = (row >= min && row <= max);
                    
                    Selectable selectable = getSelectableAtRow(list.getModel(),row);
                    
                    if (selectable != null) {
                        // Rows are touched only when their selected state differs from the wanted
                        // one, so already-correct rows produce no add or remove on the selection
                        // manager.
                        if (selection.isSelected(selectable) != shouldSelect) {
                            if (shouldSelect) {
                                selection.add(selectable,list);
                            } else if (shftPress) {
                                // Do not remove objects if deselection attempt
                                // was made and SHIFT key was not being pressed.
                                // This check can prevent unexpected removals when
                                // list selection model is changed in response
                                // to pattern: ctrl+shft+click.
                                selection.remove(selectable,list);
                            }
                        }
                    }
                }
                
                selection.endSelection(list);
            }
            // Listeners are notified even when the list has been collected, so the view still
            // refreshes from the selection manager.
            fireValueChanged();
        }
        
        /**
         * Programmatically add selection to a range of rows in the panel.
         * 
         * @overrides addSelectionInterval in interface ListSelectionModel
         * 
         * @param row0 first row to select
         * @param row1 last row to select
         */
        public void addSelectionInterval(int row0, int row1) {
            SelectionMgr selection = getSelection();
            
            JList list = m_list.get();
            int rowCount = list != null ? list.getModel().getSize() : 0;
            
            int min = Math.min(row0, row1);
            int max = Math.max(row0, row1);
            
            // Unlike setSelectionInterval, out-of-range or negative bounds make this a no-op apart
            // from the change notification; for example rows 2..5 on a 4-row list change nothing.
            if (list != null && min >= 0 && max < rowCount) {
                m_anchorIndex = row0;
                m_leadIndex = row1;
                
                selection.startSelection();
                
                for (int row = min; row <= max; row++) {
                    Selectable selectable = getSelectableAtRow(list.getModel(),row);
                    if (selectable != null && !selection.isSelected(selectable)) {
                        selection.add(selectable,list);
                    }
                }
                
                selection.endSelection(list);
            }
            fireValueChanged();
        }
        
        /**
         * Programmatically remove selection from a range of rows in the panel.
         * 
         * @overrides removeSelectionInterval in interface ListSelectionModel
         * 
         * @param row0 start row
         * @param row1 end row
         */
        public void removeSelectionInterval(int row0, int row1) {
            SelectionMgr selection = getSelection();
            
            JList list = m_list.get();
            int rowCount = list != null ? list.getModel().getSize() : 0;

            int min = Math.min(row0, row1);
            int max = Math.max(row0, row1);
            
            // Same bounds rule as addSelectionInterval: the whole range must lie inside the
            // current model or nothing is removed.
            if (list != null && min >= 0 && max < rowCount) {
                m_anchorIndex = row0;
                m_leadIndex = row1;
                
                selection.startSelection();
                
                for (int row = min; row <= max; row++) {
                    final Selectable selectable = getSelectableAtRow(list.getModel(),row);
                    if (selectable != null && selection.isSelected(selectable)) {
                        selection.remove(selectable,list);
                    }
                }
                
                selection.endSelection(list);
            }
            fireValueChanged();
        }

        /**
         * Implemented for ListSelectionModel; no-op for this implementation.
         */
        public void insertIndexInterval(int index, int length, boolean before) {
            // do nothing
        }
        
        /**
         * Implemented for ListSelectionModel; no-op for this implementation.
         */
        public void removeIndexInterval(int index0, int index1) {
            // do nothing
        }
        
        /**
         * Get the row where selection is being anchored.
         * 
         * @return the row where selection is being anchored
         */
        public int getAnchorSelectionIndex() {
            return m_anchorIndex;
        }
        
        /**
         * Set the row where selection is being anchored.
         * 
         * @param anchorIndex row where selection is being anchored
         */
        public void setAnchorSelectionIndex(int anchorIndex) {
            // do nothing
        }
        
        /**
         * Get the current lead index of the selection operation.
         * 
         * @return the current lead index of the selection operation
         */
        public int getLeadSelectionIndex() {
            return m_leadIndex;
        }
        
        /**
         * Set the current lead index of the selection operation.
         * 
         * @param leadIndex the current lead index of the selection operation
         */
        public void setLeadSelectionIndex(int leadIndex) {
            // do nothing
        }
        
        /**
         * Get the selection mode for this model.
         * 
         * @return MULTIPLE_INTERVAL_SELECTION always
         */
        public int getSelectionMode() {
            return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
        }
        
        /**
         * Set the selection mode for this model.
         * 
         * @param selectionMode
         */
        public void setSelectionMode(int selectionMode) {
            // do nothing
        }
        
        /**
         * Get whether the view is currently in an adjusting state.
         * 
         * @return <code>true</code> if the view is adjusting and <code>false</code> otherwise
         */
        public boolean getValueIsAdjusting() {
            return m_isAdjusting;
        }
        
        /**
         * Set whether the view is currently in an adjusting state.
         * 
         * @param isAdjusting whether the view is currently in an adjusting state
         */
        public void setValueIsAdjusting(boolean isAdjusting) {
            // Only a real change of the adjusting flag fires an event, so repeated calls with the
            // same value are silent.
            if (isAdjusting != m_isAdjusting) {
                m_isAdjusting = isAdjusting;
                fireValueChanged();
            }
        }
        
        /**
         * Get the minimum selected row in the view.
         * 
         * @return the minimum selected row in the view.
         */
        public int getMinSelectionIndex() {
            SelectionMgr selection = getSelection();
            
            JList list = m_list.get();
            // Returns -1 when nothing is selected or the list has been collected, matching the
            // ListSelectionModel convention.
            if (list != null && selection != null) {
                for (int row = 0; row < list.getModel().getSize(); row++) {
                    Selectable selectable = getSelectableAtRow(list.getModel(),row);
                    if (selectable != null && selection.isSelected(selectable)) {
                        return row;
                    }
                }
            }
            return -1;
        }
        
        /**
         * Get the maximum selected row in the view.
         * 
         * @return the maximum selected row in the view.
         */
        public int getMaxSelectionIndex() {
            SelectionMgr selection = getSelection();
            
            JList list = m_list.get();
            if (list != null && selection != null) {
                // Scans from the last row down so the first hit is the maximum; an empty model
                // returns -1.
                for (int row = list.getModel().getSize()-1; row >= 0; row--) {
                    Selectable selectable = getSelectableAtRow(list.getModel(),row);
                    if (selectable != null && selection.isSelected(selectable)) {
                        return row;
                    }
                }
            }
            return -1;
        }
        
        /**
         * Fire an update to any listeners if the selection has changed.
         */
        protected void fireValueChanged() {
            fireValueChanged(m_anchorIndex, m_leadIndex, m_isAdjusting);
        }
        
        /**
         * Fire an update to the listeners registered with this model
         * that the model has changed.
         * 
         * @param firstIndex start of region affected
         * @param lastIndex end of region affected
         * @param isAdjusting whether the model is in the middle of an adjusting operation
         */
        protected void fireValueChanged(int firstIndex, int lastIndex, boolean isAdjusting) {
            // The listener array holds class/listener pairs, so the loop steps by two and reads
            // the listener at i + 1; walking from the end notifies the most recently added
            // listener first, and one event object is built lazily and shared by all listeners.
            Object[] listeners = m_listenerList.getListenerList();
            ListSelectionEvent e = null;
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ListSelectionListener.class) {
                    if (e == null) {
                        e = new ListSelectionEvent(this, firstIndex, lastIndex, isAdjusting);
                        
                    }
                    ((ListSelectionListener)listeners[i + 1]).valueChanged(e);
                }
            }
        }
        
        /**
         * Get any key modifiers pressed in selecting components of this list.
         * 
         * @param list list whose key modifiers are read
         * @return any key modifiers pressed in selecting components of this list
         */
        protected int getKeyModifiers(JList list) {
            int keyModifiers;
            
            try {
                // Modifier keys are read from a client property rather than the current input
                // event; a missing property or a value that does not parse as an integer counts as
                // no modifiers.
                Object o = list != null ? list.getClientProperty("PlanAhead.inputModifierKeys") : null;
                keyModifiers = o != null ? Integer.parseInt(o.toString()) : 0;
            } catch (NumberFormatException e) {
                keyModifiers = 0;
            }
            
            return keyModifiers;
        }
    }

    /**
     * On right-click, adjust active selection: if the object underneath the mouse
     * click is not selected, make it the only selected object.
     * 
     * @param e mouse event from triggered popup
     */
    protected void adjustActiveSelection(MouseEvent e) {
        SelectionMgr selection = getSelection();
        if (selection == null) { return; }
        
        Selectable selectable = getDropTarget(e.getPoint());
        
        // A click on empty space gives a null object, which leaves the selection unchanged.
        boolean isSelected = selection.getAllSelectedObjects().contains(selectable);
        
        if (!isSelected && selectable != null) {
            selection.startSelection();
            selection.removeAll(this);
            selection.add(selectable, this);
            selection.endSelection(this);
        }
    }

    public static boolean hasAbstractSelectableListParent(Component comp) {
        return ComponentFinder.hasParentOfType(comp, AbstractSelectableListPanel.class);
    }

    @Override
    public void initSTRComponentListener(Runnable r) {
        m_STRRunnable = r;
    }

    @Override
    public String getRobotCommand() {
        return HRobotUtils.generateSelectListCommand(getList(), m_lastStrMouseEvent, null);
    }
}
