/*
 * Builds a panel that shows a table of Tcl objects and their properties, fed by a Tcl data
 * provider, with a row header, a search filter and an add/remove toolbar. Objects come in through
 * the Add action, drag and drop, or the tab's current selection at construction, and every path
 * ends in addObjects, which hands the list to the table. Listeners on the tab's selection, the
 * table model and the shared Tcl event broker keep button states, scrolling and cached values in
 * step. cleanup detaches the drop handler and broker listeners. Subclasses adjust behaviour
 * through protected hooks such as getAutoEnableProperties, clearCachedProperties, clearValues and
 * canAddObject.
 */
package ui.views.properties;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.TclObjectAndProperties;
import ui.data.common.TaskStatus;
import ui.data.common.TclObject;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.PropertyPanels;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HLongTask;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.project.Design;
import ui.resource.PAResourceTtoZ;
import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.PropertiesView;
import ui.views.RDIViews;
import ui.views.propeditor.DefaultDataProvider;
import ui.views.propeditor.IDataProvider;
import ui.views.propeditor.RemoveObjectsDialog;
import ui.views.properties.tcl.TclDataProvider;

/**
 * A vertical property editor that renders/edits multiple columns of properties at a time.
 */
public class VerticalPropertyEditor extends HPanel implements
                                                           HTclEventListener,
                                                           VerticalPropertyTableModel.ValueChangeListener {

    /**
     * Action command keys that getToolbar().getButton(key) uses to find buttons when enabling or
     * disabling them; they must match the ACTION_COMMAND_KEY each action sets in its constructor.
     */
    private static final String ADD_ACTION_KEY = "add";
    private static final String REMOVE_ACTION_KEY = "remove";
    private static final String REMOVE_OBJECTS_ACTION_KEY = "remove_objects";

    /**
     * The one table that all listeners, actions and the export model read from and write to.
     */
    protected VerticalPropertyRowsTable m_mainTable;

    /**
     * Created lazily by getToolbar, so it stays null until the first call, which may come from a
     * listener during init.
     */
    protected HToolBar m_toolBar;
    /**
     * Kept as fields so cleanup can detach the handler from the same DropTarget.
     */
    private DropHandler m_dropHandler;
    private DropTarget m_dropTarget;

    /**
     * Holds the selection listener registered in init.
     */
    private HEventListener m_eventListener;
    private BaseTab m_baseTab;
    protected HScrollPane m_scroller;

    /**
     * The tab is stored before init runs, because init reads it through getBaseTab.
     */
    public VerticalPropertyEditor(BaseTab tab) {
        super(new BorderLayout(0, 0));
        m_baseTab = tab;
        init();
    }

    protected BaseTab getBaseTab() {
        return m_baseTab;
    }

    /**
     * Hook: when true, init loads the tab's current selection into the table.
     */
    protected boolean autoLoadSelectedObjects() {
        return true;
    }

    /**
     * Runs from the constructor, so an override of any hook it calls runs before the subclass's
     * own field initializers.
     */
    protected void init() {
        // A Design is only available from a ProjectTab; for any other tab the data provider gets
        // null.
        Design d = null;
        if (getBaseTab() instanceof ProjectTab) {
            d = ((ProjectTab) getBaseTab()).getDesign();
        }

        IDataProvider data = new TclDataProvider(d);

        // The editor registers itself as the model's ValueChangeListener.
        final VerticalPropertyTableModel model = new VerticalPropertyTableModel(data, this);
        model.setRowsAreObjects(true);

        // Auto-enable properties are registered on the model before the table is built on it.
        for (String propName : getAutoEnableProperties()) {
            model.addAutoEnableProperty(propName);
        }

        m_mainTable = new VerticalPropertyRowsTable(data, model);
        m_mainTable.setInheritsPopupMenu(true);
        // attach to the Property Set event
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROPERTY_SET, null, this);

        m_scroller = new HScrollPane(m_mainTable);
        m_scroller.setInheritsPopupMenu(true);

        String tip = "Row Header";
        // The row header is wired both ways: it becomes the scroll pane's row header view, and the
        // table keeps it so other code can reach it through getRowHeader.
        final VerticalPropertyRowsHeader rowHeader = new VerticalPropertyRowsHeader(m_mainTable, getBaseTab(),
                                                                                    PAResourceTtoZ.VerticalPropertyEditor_ROW_HEADER);
        rowHeader.setInheritsPopupMenu(true);
        m_scroller.setRowHeaderView(rowHeader);
        m_mainTable.setRowHeader(rowHeader);

        // Give the row header something to start with in case
        // anyone wants to grab it.
        m_scroller.getRowHeader().setPreferredSize(new Dimension(10, -1));

        // when the width changes...
        rowHeader.addPropertyChangeListener(new PropertyChangeListener() {
            // Copies the header's reported width into the viewport's preferred size. For example,
            // a new width of 120 gives Dimension(120, -1), and the -1 height leaves height to the
            // layout.
            public void propertyChange(PropertyChangeEvent evt) {
                if ("rowHeaderWidth".equals(evt.getPropertyName())) {
                    m_scroller.getRowHeader().setPreferredSize(
                            new Dimension(((Integer) evt.getNewValue()).intValue(), -1));
                }
            }
        });

        // Remove is enabled while the row header has a selected row; getSelectedRow returns -1
        // when none is selected.
        rowHeader.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                boolean canRemove = m_mainTable.getRowHeader().getSelectedRow() != -1;
                getToolbar().getButton(REMOVE_ACTION_KEY).getAction().setEnabled(canRemove);
            }
        });


        // Make empty rows match background.
        m_scroller.getViewport().setBackground(m_mainTable.getBackground());
        // The row header viewport also takes the table's background, so empty space beside the
        // rows matches the table.
        m_scroller.getRowHeader().setBackground(m_mainTable.getBackground());

        JPanel filterPane = new JPanel(new BorderLayout());
        filterPane.setInheritsPopupMenu(true);
        filterPane.add(m_scroller);

        // The search panel filters m_mainTable. Its instance initializer shows the search field as
        // soon as the panel is built.
        filterPane.add(new AbstractSearchablePanel ((HResource) null) {

            {
                 setSearchPanelShowing(true);
            }

            @Override
            public Filterable getFilterable() {
                return m_mainTable;
            }

            @Override
            public void updateRowCountLabel() {

                // Builds the count label. With filter text and 1 of 5 rows matching it reads "1
                // match out of 5 items". With no filter text it reads "5 items". The total comes
                // from the property model, not from the filtered view.
                String s = "";

                int filteredObjectCount;

                if (Strings.isValid(m_mainTable.getFilterField().getText())) {
                    filteredObjectCount = getFilterable().getMatchCount();

                    s += filteredObjectCount + " match" + (filteredObjectCount == 1 ? "" : "es");
                    s += " out of ";
                }

                int enabledObjectCount = m_mainTable.getPropertyModel().getRowCount();

                s += enabledObjectCount + " item" + (enabledObjectCount == 1 ? "" : "s");

                m_rowCountLabel.setText(s);

            }
        },"North");

        //add event listener to monitor selected instance changes
        SelectionMgr selection = getBaseTab().getSelection();
        // The listener is also kept in m_eventListener.
        selection.addEventListener(m_eventListener = new HEventListener() {
            @Override
            public void handleEvent(HEvent event) {
                // Only events whose type code is 7 are handled. They resync the row header with
                // the selection, scroll when enabled, and re-evaluate both the Add and the Remove
                // button.
                if (event.getType() == 7) {
                    rowHeader.changeSelection();
                    rowHeader.repaint();
                    if (isAutoScrollToSelection()) {
                        scrollToSelection();
                    }

                    //enable/disable toolbar buttons...
                    getToolbar().getButton(ADD_ACTION_KEY).getAction().setEnabled(canAdd());

                    boolean canRemove = m_mainTable.getRowHeader().getSelectedRow() != -1;
                    getToolbar().getButton(REMOVE_ACTION_KEY).getAction().setEnabled(canRemove);
                }

            }
        });

        m_mainTable.getModel().addTableModelListener(new TableModelListener() {

            // scroll to the last row of an added table

            @Override
            public void tableChanged(TableModelEvent e) {
                // Reacts only to events whose first row is HEADER_ROW and whose last row is a real
                // row. The scroll is deferred with invokeLater so the table has finished handling
                // the change first.
                if ((e.getFirstRow() == TableModelEvent.HEADER_ROW) && (e.getLastRow() != TableModelEvent.HEADER_ROW)) {
                    SwingUtilities.invokeLater(() -> {
                        // Maps the event's row through any wrapping models, then converts it to a
                        // view index, because scrollRowToVisible works on view rows.
                        int rowIndex = TableModelWrapperUtils.getRowAt(m_mainTable.getModel(), e.getLastRow());
                        rowIndex = m_mainTable.convertRowIndexToView(rowIndex);
                        m_mainTable.scrollRowToVisible(rowIndex);
                    });
                }
            }
        });


        m_mainTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
            }
        });

        SwingUtils.setEmptyBorder(m_scroller);
        // The scroll pane goes in the center and the toolbar at the top of this panel.
        add(m_scroller, BorderLayout.CENTER);
        add(getToolbar(), BorderLayout.NORTH);

        // register ourself as a drag-drop target
        m_dropHandler = new DropHandler();
        // Registers the whole panel as an active drop target, with copy as the default action and
        // DropHandler deciding what to accept.
        m_dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY, m_dropHandler, true);

        if (autoLoadSelectedObjects()) {
            // With no selection manager an empty list is loaded.
            List objects = (selection != null) ? selection.getSelectionList() : Collections.emptyList();
            addObjects(objects);
        }
    }

    /**
     * Returns the properties that are enabled automatically in the model.
     */
    protected Set<String> getAutoEnableProperties() {
        // Returns a fresh empty set on each call, so by default no property is auto-enabled.
        return new HashSet<>();
    }

    public HToolBar getToolbar() {
       if (m_toolBar == null) {
           m_toolBar = createToolBar();
       }
       return m_toolBar;
    }

    /**
     * Both buttons have their names stripped by convertActionForToolBar, so they show only their
     * icons.
     */
    protected HToolBar createToolBar() {
        HToolBar toolBar = new HToolBar(RDIViews.PROPERTY_EDITOR, null, getBaseTab());
        toolBar.setOrientation(SwingConstants.HORIZONTAL);
        toolBar.createButton(convertActionForToolBar(new AddObjectsAndProperties()),
                PAResourceTtoZ.VerticalPropertyEditor_ADD);
        toolBar.createButton(convertActionForToolBar(new RemoveProperties()),
                PAResourceTtoZ.VerticalPropertyEditor_REMOVE);
        return toolBar;
    }


    /**
     * Defines in subclasses
     * @param objects
     */
    protected void clearCachedProperties(List objects) {
    }

    /**
     * Hook called on each PROPERTY_SET event and during cleanup; the base version does nothing.
     */
    protected void clearValues() {
        // for subclasses that have cached values
    }

    /**
     * Refresh the property editor to reflect this changed instance.
     * @param obj the instance that needs changing
     */
    protected void updateObject(TclObject obj) {

      // Objects not currently in the editor are ignored. contains compares with equals against a
      // copy of the enabled objects.
      if (!getEnabledObjects().contains(obj)) {
          return;
      }

      // clear the cached properties!!
      ArrayList<TclObject> objects = new ArrayList<TclObject>(1);
      // The single object is wrapped in a list because the cache-clearing hook takes a list.
      objects.add(obj);
      clearCachedProperties(objects);

      // The cache is cleared first, so the table's refresh does not reuse stale cached values.
      m_mainTable.updateObject(obj);
    }

    /* (non-Javadoc)
     * @see ui.frmwork.event.HTclEventListener#handleTclEvent(ui.frmwork.event.HTclEvent)
     */
    public void handleTclEvent(HTclEvent event) {
        // A PROPERTY_SET event only clears cached values and repaints. A NETLIST_UPDATE event
        // removes every object in the table. Any other type passes an empty list to removeObjects.
        HTclEvent.Type eventType = event.getType();
        if (event.getType() == RDITclEventType.PROPERTY_SET) {
            clearValues();
            repaint(); // just to be sure
            return;
        }

        List deletableObjects = new ArrayList();

        if (eventType == RDITclEventType.NETLIST_UPDATE) {
            deletableObjects.addAll(m_mainTable.getObjects());
        }

        m_mainTable.removeObjects(deletableObjects);

    }
    /**
     * Returns a list of all the objects in this property editor.
     * @return list of all objects for this editor 
     */
    public List getEnabledObjects() {
        // Returns a copy, so callers can change the list without touching the model.
        return new ArrayList(m_mainTable.getPropertyModel().getEnabledObjects());
    }
    /**
     * Returns a list of all the properties in this property editor.
     * @return list of all properties for this editor 
     */
    public List<VerticalProperty> getEnabledProperties() {
        // Also a copy of the model's enabled properties.
        return new ArrayList<>(m_mainTable.getPropertyModel().getEnabledProperties());
    }

    /**
     * Detaches the drop handler and every broker listener registered for this editor, and clears
     * cached values, before the superclass cleanup runs.
     */
    public void cleanup() {
        // DnD
        m_dropTarget.removeDropTargetListener(m_dropHandler);
        // remove all event listeners
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        clearValues();
        super.cleanup();
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#getComponentPopupMenu()
     */
    public JPopupMenu getComponentPopupMenu() {

        // A new menu is built on each request, so enable states reflect the editor's current
        // contents.
        JPopupMenu menu = new JPopupMenu();
        menu.add(new HMenuItem(new AddObjectsAndProperties(), PAResourceTtoZ.VerticalPropertyEditor_ADD));

        HMenuItem item = new HMenuItem(new RemoveProperties(), PAResourceTtoZ.VerticalPropertyEditor_REMOVE);
        // Remove Properties is enabled only when properties are shown, and Remove Objects only
        // when objects are present.
        item.setEnabled(!getEnabledProperties().isEmpty());
        menu.add(item);

        String tip = "Remove Objects";
        item = new HMenuItem(new RemoveObjects(), PAResourceTtoZ.VerticalPropertyEditor_REMOVE_OBJECTS);
        item.setEnabled(!getEnabledObjects().isEmpty());
        menu.add(item);

        menu.addSeparator();
        menu.add(new HMenuItem(new ExportSpreadSheet(), PAResourceTtoZ.VerticalPropertyEditor_EXPORT_TO_SPREADSHEET));

        return menu;
    }

    /**
     * Clearing NAME on the passed action itself makes the toolbar button icon-only; the popup menu
     * builds its own instances, so it keeps the names.
     */
    private Action convertActionForToolBar(Action action) {
        action.putValue(Action.NAME, null);
        return action;
    }

    /**
     * Determines if the given Selectable can be added to the property editor.
     * @param obj 
     * @return <code>true</code> if this object can be added
     */
    protected boolean canAddObject(Object obj, boolean checkContents) {
        // An object must be a TclObject. When checkContents is true it must also not already be in
        // the table; when false, duplicates pass.
        return (obj instanceof TclObject) &&
                (!checkContents || !m_mainTable.getObjects().contains(obj)); 
    }

    /**
     * True as soon as one selected item passes the duplicate-checked test. Otherwise it falls back
     * to the object shown in the properties view, which skips the duplicate check.
     */
    protected boolean canAdd() {
        // if at least one of the Selectables can be added...
        for (Selectable sel : m_baseTab.getSelection().getAllSelectedObjects()) {
            if (canAddObject(sel, true)) {
                return true;
            }
        }

        //Check if we could add Instance and property.
        TclObjectAndProperties tclObjAndProps = createContainerObjFromPropViewState();
        // A properties panel whose selectable is not a TclObject gives a null object, which fails
        // the instanceof test.
        return (tclObjAndProps != null) && canAddObject(tclObjAndProps.getTclObject(), false);
    }

    protected List<Object> getObjectsToAdd() {
        ArrayList<Object> objectsToAdd = new ArrayList<>();
        // Selected items already in the table are skipped.
        for (Selectable sel : m_baseTab.getSelection().getAllSelectedObjects()) {
            if (canAddObject(sel, true)) {
                objectsToAdd.add((Object) sel);
            }
        }

        // if properties panel is enabled
        if ((m_baseTab.getPropertiesView() != null) &&
            (m_baseTab.getPropertiesView().getPropertyPanels() != null)) {
            // if we're in the properties panel looking at one object's properties
            TclObjectAndProperties tclObjAndProps = createContainerObjFromPropViewState();
            // The properties-view object is added as a TclObjectAndProperties wrapper even when
            // the object is already present, so its chosen properties can still be added.
            if ((tclObjAndProps != null) && canAddObject(tclObjAndProps.getTclObject(), false)) {
                objectsToAdd.add(tclObjAndProps);
            }
        }
        return objectsToAdd;
    }

    /**
     * Creates a TclObjectAndProperties from the object and the selected properties
     * shown in the current properties view.
     * @return the object and its selected properties, or <code>null</code> if there is no properties panel
     */
    private TclObjectAndProperties createContainerObjFromPropViewState() {
        // Returns null when there is no properties view or panel. Otherwise the object is null
        // unless the panel's selectable is a TclObject.
        TclObjectAndProperties toap = null;
        PropertiesView view = m_baseTab.getPropertiesView();
        PropertyPanels panel = (view != null) ? view.getPropertyPanels() : null;
        if (panel != null) {
            TclObject o = null;
            if (panel.getSelectable() instanceof TclObject) {
                o = (TclObject) panel.getSelectable();
            }
            // If no properties are selected (null), the wrapper gets an empty property list.
            String[] props = panel.getSelectedProperties();

            List<VerticalProperty> ipropList = new ArrayList<>();
            if (props != null) {
                IDataProvider data = new DefaultDataProvider();
                for (String pname : props) {
                    // Each selected name is typed through a DefaultDataProvider and wrapped as a
                    // TclProperty.
                    Class type = data.getType(o, pname);
                    ipropList.add(new VerticalProperty.TclProperty(pname, type));
                }                                                    
            }
            toap = new TclObjectAndProperties(o, ipropList);
        }

        return toap;
    }

    /**
     * The common entry point for toolbar, popup, drop and initial loading.
     */
    public void addObjects(List objects) {
        m_mainTable.addObjects(objects);
    }


    /**
     * Returns false by default, so scrollToSelection runs only in subclasses that override this.
     */
    public boolean isAutoScrollToSelection() {
        return false;
    }

    /**
     * Long task that adds objects through a SwingWorker while a progress dialog is shown.
     * startLoading must run before runTask, because runTask reads the dialog from m_progressDlg.
     */
    private class ObjectAdder extends HLongTask {

        private WeakReference<ProgressDialog> m_progressDlg;
        private List m_objects;

        public ObjectAdder(List objects) {
            m_objects = objects;
        }

        /**
         * Call this method before executing the task
         * Started the long task and storing the progressDialog for future use.
         *
         * @param progressDlg
         */
        public void startLoading(ProgressDialog progressDlg) {
            // A weak reference, so this task does not keep the dialog alive; get can return null
            // once the dialog is collected.
            m_progressDlg = new WeakReference<ProgressDialog>(progressDlg);
            progressDlg.startLongTask();
        }

        //************** METHODS IMPLEMENTING HLongTask ****************//
        @Override
        public String getTaskTitle() {
            return "Add Objects to Property Editor";
        }
        @Override
        public String getTaskInitialMessage() {
            return "Add Objects";
        }
        @Override
        public boolean canCancelTask() {
            return true;
        }

        public void runTask() throws CommandFailedException {

            TaskStatus taskStatus = m_progressDlg.get().getTaskStatus();

            Object lock = new Object();
            // The table starts the worker and is given the lock object along with the task status
            // for progress reporting.
            SwingWorker worker = m_mainTable.addObjects(taskStatus, m_objects, lock);

            // Waits on the lock in slices of up to 2 seconds and checks isDone after each, so it
            // returns at most about 2 seconds after the worker finishes even if the lock is never
            // notified.
            while (!worker.isDone()) {
                try {
                    synchronized(lock) {
                       lock.wait(2000);
                    }
                } catch(InterruptedException ignore) {}
            }
        }

        @Override
        public void endTask (int state) {
            // Columns are resized whatever end state is passed in.
            if (m_mainTable != null) {
                m_mainTable.sizeAllColumns();
            }
        }

        @Override
        public boolean isIndeterminate() {
            return false;
        }
        
        @Override 
        public boolean showProgressBarImmediately() {
            return false;
        }
    }

    /* (non-Javadoc)
     * @see ui.views.properties.VerticalPropertyTableModel.ValueChangeListener#valueChanged(java.lang.Object)
     */
    @Override
    public void valueChanged(Object obj) {
    }

    /**
     * Adds the tab's selected objects plus the properties-view object and its chosen properties.
     * Its enable state is set once here; afterwards the selection listener updates the toolbar
     * button, which it finds by ADD_ACTION_KEY.
     */
    public class AddObjectsAndProperties extends AbstractAction {

        public AddObjectsAndProperties() {
            putValue(ACTION_COMMAND_KEY, ADD_ACTION_KEY);
            putValue(SMALL_ICON, HIcon.ADD.getSmallIcon());
            putValue(LARGE_ICON_KEY, HIcon.ADD.getIcon());
            putValue(SHORT_DESCRIPTION, "Add Objects and Properties");
            String tip = "Add selected objects and/or properties";
            putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.VerticalPropertyEditor_ADD_SELECTED_OBJECTS_AND_OR_PROPERTIES));
            putValue(NAME, "Add");
            setEnabled(canAdd());
        }

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            // Runs the same filtering as canAdd, so only objects that pass canAddObject are added.
            addObjects(getObjectsToAdd());
        }
    }

    /**
     * Hides the properties behind the selected rows rather than deleting anything from the data.
     */
    public class RemoveProperties extends AbstractAction {

        public RemoveProperties() {
            putValue(ACTION_COMMAND_KEY, REMOVE_ACTION_KEY);
            putValue(SMALL_ICON, HIcon.REMOVE_ROW.getSmallIcon());
            putValue(LARGE_ICON_KEY, HIcon.REMOVE_ROW.getIcon());
            putValue(SHORT_DESCRIPTION, "Remove Properties");
            String tip = "Remove selected properties";
            putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.VerticalPropertyEditor_REMOVE_SELECTED_PROPERTIES));
            putValue(NAME, "Remove");
        }

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {

            ArrayList<VerticalProperty> propertiesToRemove = new ArrayList<VerticalProperty>();

            // All properties are gathered before any is hidden, so each lookup uses the row
            // indices read at the start. Rows with no property object are skipped.
            for (int row : m_mainTable.getSelectedRows()) {
                Object obj = m_mainTable.getPropertyObject(row);
                if (obj != null) {
                    propertiesToRemove.add((VerticalProperty) obj);
                }
            }

            for (VerticalProperty property : propertiesToRemove) {
                m_mainTable.setPropertyVisible(property, false);
            }

            // Clearing the row header selection fires its selection listener, which disables the
            // Remove button.
            m_mainTable.getRowHeader().clearSelection();
        }

    }

    /**
     * Lets the user pick which of the current objects to drop. The table changes only if the
     * dialog closes with OK.
     */
    public class RemoveObjects extends AbstractAction {

        public RemoveObjects() {
            putValue(ACTION_COMMAND_KEY, REMOVE_OBJECTS_ACTION_KEY);
            putValue(SHORT_DESCRIPTION, "Remove Objects");
            String tip = "Remove selected objects";
            putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.VerticalPropertyEditor_REMOVE_SELECTED_OBJECTS));
            putValue(NAME, "Remove Objects...");
        }

        public void actionPerformed(ActionEvent e) {
           RemoveObjectsDialog dialog = new RemoveObjectsDialog(m_baseTab, getEnabledObjects());

           dialog.showDialog();

           if (dialog.isOK()) {
              m_mainTable.removeObjects(dialog.getSelectedObjects());
           }
        }
    }
    
    
    /**
     * Scrolls only when isAutoScrollToSelection returns true.
     */
    private class Autoscroller extends AbstractAction { 
        public void actionPerformed(ActionEvent e) {
            if (isAutoScrollToSelection()) {
                scrollToSelection();
            }
        }
    }
    
    /**
     * Needs both a selected row and a selected column; -1 for either means nothing is done.
     */
    private void scrollToSelection() {

        int row = m_mainTable.getSelectedRow();
        int col = m_mainTable.getSelectedColumn();

        if ((row >= 0) && (col >= 0)) {
            Rectangle cellRect = m_mainTable.getCellRect(row, col, true);
            Rectangle visRect = m_mainTable.getVisibleRect();
            if ((cellRect != null) && (visRect != null)) {
                // Keeps the visible x and uses zero width, so only vertical scrolling happens. For
                // example, visRect.x = 300 and a cell at y = 480 with height 20 give
                // Rectangle(300, 480, 0, 20).
                Rectangle r = new Rectangle(visRect.x, cellRect.y, 0, cellRect.height);
                m_mainTable.scrollRectToVisible(r);
            }
        }
    }

    /**
     * Its enable state is fixed when the action is built, from the table's row count at that
     * moment.
     */
    public class ExportSpreadSheet extends AbstractAction {

       public ExportSpreadSheet() {
           putValue(NAME, "Export to Spreadsheet...");
           putValue(SHORT_DESCRIPTION, "Export");
           putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.VerticalPropertyEditor_EXPORT_TO_SPREADSHEET));
           // enable button only when there is something in the table to export
           setEnabled(m_mainTable.getRowCount() > 0);
       }

       /* (non-Javadoc)
        * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
        */
       public void actionPerformed(ActionEvent e) {

           // Wraps a view of the table with a leading object column in a SortableTable for the
           // export dialog.
           SortableTable combinedTables = new SortableTable(new ExportTableModel());

           // export in the Excel 2007 format
           combinedTables.putClientProperty("ExcelOutputFormat:", "2007");

           ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(VerticalPropertyEditor.this, combinedTables);
           dlg.showDialog();
       }

       /**
        * Table model for exporting the table with an extra object column in a spreadsheet.
        */
       private class ExportTableModel extends AbstractTableModel {

           /**
            * Mirrors the table's row count as the table reports it, so the export follows the
            * table's current rows.
            */
           public int getRowCount() {
               return m_mainTable.getRowCount();
           }

           public int getColumnCount() {
               // One extra column, which holds each row's object.
               return m_mainTable.getColumnCount() + 1;
           }

           public String getColumnName(int columnIndex) {
               // Column 0 is "Object", and the other columns shift left by one. For example,
               // export column 3 maps to table column 2.
               return (columnIndex == 0) ? "Object" : m_mainTable.getColumnName(columnIndex - 1) ;
           }

           /*
            * (non-Javadoc)
            * @see javax.swing.table.TableModel#getValueAt(int, int)
            */
           public Object getValueAt(int rowIndex, int columnIndex) {

               if (columnIndex == 0) {
                   // Column 0 shows the row's object as returned by the table.
                   return m_mainTable.getObject(rowIndex);
               }

               return m_mainTable.getValueAt(rowIndex, columnIndex - 1);
           }
       }
   }

    /**
     * Unchecked wrapper for a property failure, carrying the original cause.
     */
    static class PropertyException extends RuntimeException {

        /**
         * @param cause
         */
        public PropertyException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * DnD listener/handler.
     */
    private class DropHandler implements DropTargetListener {

        /**
         * Checks flavors in a fixed order and accepts a copy on the first addable object. Read
         * errors are swallowed and lead to a rejection.
         */
        public void dragEnter(DropTargetDragEvent dtde) {

            if (dtde.isDataFlavorSupported(DataTransferUtils.TCL_OBJECT_AND_PROPERTIES_DATA_FLAVOR)) {
                // object from properties view being dragged
                try {
                    TclObjectAndProperties tclObjectAndProperties = (TclObjectAndProperties)
                                dtde.getTransferable().getTransferData(DataTransferUtils.TCL_OBJECT_AND_PROPERTIES_DATA_FLAVOR);
                    // A single object with properties is checked without the duplicate test, so an
                    // object already shown can still be dropped with more properties.
                    if (canAddObject(tclObjectAndProperties.getTclObject(), false)) {
                        // can drop!!
                        dtde.acceptDrag(DnDConstants.ACTION_COPY);
                        return;
                    }
                } catch (Exception e) {
                    // error!!
                }
            }
            else if (dtde.isDataFlavorSupported(DataTransferUtils.ms_tclObjectFlavor)) {
                // dragging from Property editor rows
                try {
                    TclObject o = (TclObject) dtde.getTransferable().getTransferData(DataTransferUtils.ms_tclObjectFlavor);
                    if (canAddObject(o, false)) {
                        // can drop!!
                        dtde.acceptDrag(DnDConstants.ACTION_COPY);
                        return;
                    }
                } catch (Exception e) {
                    // error!!
                }
            }
            else if (dtde.isDataFlavorSupported(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR)) {
                // objects from a design view being dragged
                try {
                    // A collection from another view is accepted if any member is an addable
                    // object not yet in the table.
                    Collection<Selectable> c = (Collection<Selectable>) dtde.getTransferable().getTransferData(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR);
                    for (Selectable s : c) {
                        if (canAddObject(s, true)) {
                            // can drop!!
                            dtde.acceptDrag(DnDConstants.ACTION_COPY);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // error!!
                }
            }
            else {
                // With no known flavor, the drag is accepted if the tab's current selection holds
                // an addable object.
                for (Selectable s : getBaseTab().getSelection().getAllSelectedObjects()) {
                    if (canAddObject(s, true)) {
                         // can drop!!
                         dtde.acceptDrag(DnDConstants.ACTION_COPY);
                         return;
                    }
                }
            }

            // Reached only when no branch found anything addable.
            dtde.rejectDrag();

        }

        public void dragOver(DropTargetDragEvent dtde) {
        }

        public void dropActionChanged(DropTargetDragEvent dtde) {
        }

        public void dragExit(DropTargetEvent dte) {
        }

        public void drop(DropTargetDropEvent dtde) {

            boolean success = false;
            // Handles the same flavors in the same order as dragEnter; success records whether the
            // drop was used.
            if (dtde.isDataFlavorSupported(DataTransferUtils.TCL_OBJECT_AND_PROPERTIES_DATA_FLAVOR)) {
                // object from properties view being dragged
                Transferable transferable = dtde.getTransferable();
                Object data;
                try {
                    data = transferable.getTransferData(DataTransferUtils.TCL_OBJECT_AND_PROPERTIES_DATA_FLAVOR);
                    // Anything that is not a TclObjectAndProperties leaves success false, so the
                    // selection fallback below runs.
                    if (data instanceof TclObjectAndProperties) {
                        ArrayList<TclObjectAndProperties> objects = new ArrayList<TclObjectAndProperties>();
                        objects.add((TclObjectAndProperties) data);
                        addObjects(objects);
                        // everything went well!!
                        dtde.acceptDrop(DnDConstants.ACTION_COPY);
                        success = true;
                    }
                } catch (Exception e) {
                    // error!!
                }
            }
            else if (dtde.isDataFlavorSupported(DataTransferUtils.ms_tclObjectFlavor)) {
                // dragging from rows of this Property editor
                try {
                    TclObject o = (TclObject) dtde.getTransferable().getTransferData(DataTransferUtils.ms_tclObjectFlavor);
                    String[] props = null;
                    // Property names are an optional second flavor. If they cannot be read, props
                    // becomes null and the object is still added, with no properties.
                    if (dtde.isDataFlavorSupported(DataTransferUtils.ms_stringArrayFlavor)) {
                        try {
                            props = (String[]) dtde.getTransferable().getTransferData(DataTransferUtils.ms_stringArrayFlavor);
                        }
                        catch (Exception e) {
                            props = null;
                        }
                    }

                    List<VerticalProperty> ipropList = new ArrayList<>();
                    if (props != null) {
                        IDataProvider data = new DefaultDataProvider();
                        for (String pname : props) {
                            Class type = data.getType(o, pname);
                            ipropList.add(new VerticalProperty.TclProperty(pname, type));
                        }
                    }
                    TclObjectAndProperties toap = new TclObjectAndProperties(o, ipropList);

                    // The object and its properties go to the table as a one-element list.
                    addObjects(Arrays.asList(toap));
                    // everything went well!!
                    dtde.acceptDrop(DnDConstants.ACTION_COPY);
                    success = true;
                } catch (Exception e) {
                    // error
                }
            }
            else if (dtde.isDataFlavorSupported(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR)) {
                // objects from a design view being dragged
                Transferable transferable = dtde.getTransferable();
                Object data;
                try {
                    data = transferable.getTransferData(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR);
                    // The collection is copied into a fresh list before being handed to
                    // addObjects.
                    if (data instanceof Collection) {
                        addObjects(new ArrayList<Object>((Collection) data));
                        // everything went well!!
                        dtde.acceptDrop(DnDConstants.ACTION_COPY);
                        success = true;
                    }
                } catch (UnsupportedFlavorException e) {
                    // Read failures are printed and leave success false, so the selection fallback
                    // below runs.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (! success) {
                // the dropped data could not be used: add the current
                // selection instead, if there is one
                if (m_baseTab.getSelection().hasSelection()) {
                    // The fallback adds the whole selection list without filtering it through
                    // canAddObject.
                    addObjects(m_baseTab.getSelection().getSelectionList());
                    dtde.acceptDrop(DnDConstants.ACTION_COPY);
                    success = true;
                }
                else {
                    dtde.rejectDrop();
                }
            }

            // Tells the drag source whether the drop was used.
            dtde.dropComplete(success);
        }
    }

}
