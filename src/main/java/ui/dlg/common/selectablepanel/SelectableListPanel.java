package ui.dlg.common.selectablepanel;

import com.jidesoft.list.ListModelWrapperUtils;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import ui.data.Selectable;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.swing.list.HXList;

/**
 * Encapsulates a selectable list. The list is built from a collection of Selectable objects. Each Selectable object is
 * displayed along with its name in the list.
 */
public abstract class SelectableListPanel extends AbstractSelectableListPanel {

    /**
     * The Selectable to row index map.
     */
    private HashMap<Selectable, Integer> m_objectMap;


    /**
     * The model of the SelectableListPanel.
     */
    protected ListModel m_rawModel;

    /**
     * Construct a new SelectableListPanel.
     */
    public SelectableListPanel(HResource resource) {
        super(resource);
    }

    /**
     * Initializes the object map with each Selectable object and its actual row in the model.
     */
    protected void createIndexMap() {
        // The map is keyed by rows of the innermost model, so it is built from the unwrapped model
        // rather than the sorted or filtered view.
        ListModel actualModel = ListModelWrapperUtils.getActualListModel(getList().getModel());
        int rowCount = actualModel.getSize();
        // The map is emptied before it is refilled, so only objects now in the model have entries.
        if (m_objectMap == null) {
            m_objectMap = new HashMap<Selectable, Integer>(1024);
        } else {
            m_objectMap.clear();
        }

        for (int row = 0; row < rowCount; row++) {
            Selectable selectable = getObject(row);
            // Each object is written with its row. Duplicate objects keep the last row they
            // appear in.
            m_objectMap.put(selectable, row);
        }
    }


    /**
     * Returns the number of displayed objects in this panel.
     *
     * @return number of displayed objects in this panel.
     */
    public int getListSize() {
        // Counts rows of the unwrapped model, so rows hidden by a filter are still included.
        ListModel actualModel = ListModelWrapperUtils.getActualListModel(getList().getModel());
        return actualModel.getSize();
    }

    /**
     * Returns the Selectable object displayed at the given row in the list.
     *
     * @param row a row in the list
     * @return the Selectable object displayed at the given row in the list.
     */
    public abstract Selectable getObject(int row);


    /**
     * Initializes the list with the Selectable objects in the given Iterator.
     *
     * @param iter a Selectable object Iterator
     */
    protected abstract void initSelectableList(Iterator iter);

    /**
     * Non-abstract implementation that only works well when the child class doesn't have 'extra' gubbins to
     * remove and restore.
     */
    @Override
    public void removeRows(int[] rowsToRemove) {
        // A copy is kept so each matched row can be struck off once found; a row listed twice is
        // removed only once.
        ArrayList<Integer> rowsToRemoveA = new ArrayList<Integer>(rowsToRemove.length);
        for (int row : rowsToRemove)
            rowsToRemoveA.add(row);

        ArrayList<Selectable> sels = new ArrayList<Selectable>(this.getListSize());
        // Rows are inner-model indexes; every row not named in rowsToRemove is collected in order
        // and re-added after the list is cleared.
        for (int ii = 0; ii < this.getListSize(); ii++) {
            boolean isFound = false;
            // The inner loop only repeats the same indexOf test; the first hit breaks out, so the
            // result is the same as a single check.
            for (int jj = 0; jj < rowsToRemove.length; jj++) {
                if (rowsToRemoveA.indexOf(ii) != -1) {
                    int index = rowsToRemoveA.indexOf(ii);
                    rowsToRemoveA.remove(index);
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                sels.add(this.getObject(ii));
            }
        }
        /** Remove all, then add back. */
        this.clearList();
        this.initList(sels.iterator());
    }

    /**
     * Initializes the list using the elements in the given Iterator.
     *
     * @param iter the interator
     */
    public void initList(Iterator iter) {
        initSelectableList(iter);
    }

    /**
     * Creates the list to display the Selectable objects.
     */
    protected HXList createList() {
        String tip = "Selectable List";

        m_list = new HXList(RDIResource.SelectableListPanel_SELECTABLE_LIST) {
            protected void processMouseEvent(MouseEvent e) {
                // The default handling runs first, so selection has already changed before the
                // right-click hook sees the event.
                super.processMouseEvent(e);

                if (SwingUtilities.isRightMouseButton(e)) {
                    SelectableListPanel.this.processRightMouseEvent(e);
                }
            }
        };

        return m_list;
    }

    /**
     * Called for right mouse events on the list. Does nothing by default.
     *
     * @param e the mouse event
     */
    protected void processRightMouseEvent(MouseEvent e) { }

    @Override
    public Filterable getFilterable() {
        return m_list;
    }

    public HXList getList() {
        return m_list;
    }

    public javax.swing.ListModel getRawModel() {
        return m_rawModel;
    }

    /**
     * Given a Selectable, this method returns its row index in the SelectableListPanel or null if the given Selectable
     * is not displayed in the list.
     *
     * @param s a Selectable
     * @return the object row or null
     */
    public Integer getRowIndex(Selectable s) {
        Integer rowInInnerModel = m_objectMap.get(s);
        // Maps the inner row back through any sort or filter wrappers; a negative result means the
        // object exists but is filtered out, reported as null. Throws if the map was never built
        // by setModel.
        int rowInOutterModel = rowInInnerModel == null ? -1 : ListModelWrapperUtils.getIndexAt(getList().getModel(), rowInInnerModel);
        return rowInOutterModel < 0 ? null : rowInOutterModel;

    }

    /**
     * Sets the list model, registers a listener and creates the index map.
     *
     * @param model the list model
     */
    protected void setModel(javax.swing.ListModel model) {
        m_rawModel = model;
        // Sorting is turned on before the model is set, so the index map and listener are built
        // against the wrapped model the list ends up using.
        m_list.setSortable(true);
        m_list.setModel(model);
        initListModel();
    }

    /**
     * Initializes the list model. Creates the object map and add a listener to the model.
     */
    private void initListModel() {
        createIndexMap();
        ListModel model = m_list.getModel();
        // Any change to the model rebuilds the index map, so getRowIndex and contains follow
        // inserts, removals and edits.
        model.addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
                createIndexMap();
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                createIndexMap();
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                createIndexMap();
            }
        });
    }

    public boolean contains(Selectable s) {
        // False before setModel has built the map, rather than throwing.
        return m_objectMap != null && m_objectMap.get(s) != null;
    }

    protected String getToolTipText(Selectable s) {
        return null;
    }

    /**
     * Removes all elements from this list.
     */
    public void clearList() {
        // Only the index map is cleared; the model itself is left untouched here.
        m_objectMap.clear();
    }

    /**
     * Returns the selected elements. For a filterable table, return the selected elements of the inner table model (in
     * case there are elements that are filtered out when the control is re-instantialised). Don't use this method. This
     * method will just call getSelectedObjects.
     *
     * @return the selected elements
     */
    public ArrayList<Selectable> getSelectedModelObjects() {
        return getSelectedObjects();
    }

}
