package ui.views.propeditor;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import ui.data.common.ParamMgr;
import ui.data.common.TclObject;
import ui.utils.HSystem;
import ui.utils.jide.table.HTableUtils;

/**
 * Table model with one row per object and one column per property,
 * backed by a data provider.
 */
public class ObjectRowsModel extends AbstractTableModel {

    private IDataProvider m_data; // source of the property data
    private List m_rowObjects; // the row objects
    private List<String> m_columnNames; // props of the row objects
    private List<Class> m_rowTypes; // types of the row objects
    private Map<String, Integer> m_propFrequency; // tally of props in m_rowObjects
    private Map<Class, Integer> m_typeFrequency; // tally of types in m_rowObjects

    /**
     * Bookkeeping means the row list with duplicates removed, the column list, the type list and
     * the frequency tallies, all rebuilt together.
     */
    boolean m_isAdjusting = false;
    boolean m_propCountWasLimited = false; // true if bookkeeping stopped at the property limit

    /**
     * Set on the EDT by add and remove; the running updateBookkeeping checks it on each object and
     * gives up, returning false.
     */
    volatile boolean m_stopBookkeeping; // stops bookkeeping because object collections are changing
    private int m_changeCount; // bumped on the EDT by each add and remove so stale results are discarded

    public ObjectRowsModel(IDataProvider data) {
        m_data = data;
        m_rowObjects = new ArrayList<>();
        m_columnNames = new ArrayList<>();
        m_rowTypes = new ArrayList<>();
        m_propFrequency = new HashMap<>();
        m_typeFrequency = new HashMap<>();
    }

    @Override
    public int getRowCount() {
        return m_rowObjects.size();
    }

    @Override
    public int getColumnCount() {
        return m_columnNames.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return m_columnNames.get(columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Rows and columns are indexes straight into the object and property lists, so they must
        // match the current lists.
        Object o = getObjects().get(rowIndex);
        String pname = getProperties().get(columnIndex);
        return isEditable(o, pname);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object o = getObjects().get(rowIndex);
        String pname = getProperties().get(columnIndex);
        return getValue(o, pname);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Object o = getObjects().get(rowIndex);
        String pname = getProperties().get(columnIndex);
        try {
            // Equal values are not written, so the provider sees no write that changes nothing.
            if (!HTableUtils.equals(aValue, getValueAt(rowIndex, columnIndex))) {
                setValue(o, pname, aValue);
            }
        } catch (Exception e) {
            // Every provider failure reaches the editor as a PropertyException.
            throw new PropertyEditor.PropertyException(e);
        }
    }

    public List getObjects() {
        return m_rowObjects;
    }

    public List<String> getProperties() {
        return m_columnNames;
    }

    public List<Class> getTypes() {
        return m_rowTypes;
    }

    public Map<String, Integer> getPropFrequency() {
        return m_propFrequency;
    }

    public Map<Class, Integer> getTypeFrequency() {
        return m_typeFrequency;
    }

    /** @see IDataProvider#getProperties(Object) */
    public List<String> getProperties(Object o) {
        return m_data.getProperties(o);
    }

    /** @see IDataProvider#getValue(Object, String) */
    public Object getValue(Object o, String property) {
        return m_data.getValue(o, property);
    }

    /** @see IDataProvider#setValue(Object, String, Object) */
    public void setValue(Object o, String property, Object value) {
        m_data.setValue(o, property, value);
    }

    /** @see IDataProvider#resetValue(Object, String) */
    public void resetValue(Object o, String property) {
        m_data.resetValue(o, property);
    }

    /** @see IDataProvider#getType(Object, String) */
    public Class getType(Object o, String property) {
        return m_data.getType(o, property);
    }

    /** @see IDataProvider#isEditable(Object, String) */
    public boolean isEditable(Object o, String property) {
        return m_data.isEditable(o, property);
    }

    /** @see IDataProvider#isUserDefined(Object, String)   */
    public boolean isUserDefined(Object o, String property) {
        return m_data.isUserDefined(o, property);
    }

    /** @see IDataProvider#getValueRange(Object, String) */
    public Object[] getValueRange(Object o, String property) {
        return m_data.getValueRange(o, property);
    }

    /** @see IDataProvider#isEnumerated(Object, String) */
    public boolean isEnumerated(Object o, String property) {
        return m_data.isEnumerated(o, property);
    }

    /** @see IDataProvider#isRangeSet(Object, String)  */
    public boolean isRangeSet(Object o, String property) {
        return m_data.isRangeSet(o, property);
    }

    /** @see IDataProvider#isProjectFile(Object, String) */
    public boolean isProjectFile(Object o, String property) {
        return m_data.isProjectFile(o, property);
    }

    /** @see IDataProvider#isNcrFile(Object, String)  */
    public boolean isNcrFile(Object o, String property) {
        return m_data.isNcrFile(o, property);
    }

    /**
     * Adds the TclObjects in the list to the current model objects.
     *
     * @param objects     - list of objects to add
     * @param runAfterAdd runnable to perform after bookkeeping is done
     * @throws IllegalStateException if this command is not called from the EDT
     */
    void addObjects(List objects, Runnable runAfterAdd) {
        // The row list and the tallies are only changed on the EDT or under this object's lock, so
        // callers must be on the EDT.
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("call from edt");
        }

        // stop any running bookkeeping
        m_stopBookkeeping = true;
        final int localChangeCount = ++m_changeCount;
        // The lock waits for any updateBookkeeping to stop before the row list is changed.
        synchronized (this) {
            // bulk add new objects without any other processing
            long time = System.currentTimeMillis();
            for (Object o : objects) {
                // Only TclObjects are added; other entries are skipped, though objects.get(0)
                // below still uses the first entry of any type.
                if (o instanceof TclObject) {
                    getObjects().add(o);
                }
            }
            HSystem.yak("* elapsed time to iterate: " + (System.currentTimeMillis() - time));
        }

        // on the edt, do the bookkeeping for the first object and fire the change;
        // the full bookkeeping runs in the background
        bookkeepingForSingleObject(objects.get(0));
        fireTableStructureChanged();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // build the bookkeeping locally and swap it in together on the edt
                List objects = new ArrayList<>(getObjects().size());
                Map<String, Integer> propFrequency = new HashMap<>(getObjects().size());
                Map<Class, Integer> typeFrequency = new HashMap<>(getObjects().size());
                List<String> propList = new ArrayList<>(100);
                List<Class> typeList = new ArrayList<>(10);

                // False means a later add or remove stopped this pass; its results are dropped and
                // runAfterAdd is not run.
                if (updateBookkeeping(objects, propFrequency, typeFrequency, propList, typeList)) {
                    try {
                        // All five fields are swapped in one EDT task, so the table never sees a
                        // mix of old and new lists.
                        SwingUtilities.invokeAndWait(() -> {
                            if (localChangeCount != m_changeCount) {
                                return;
                            }
                            m_rowObjects = objects;
                            m_propFrequency = propFrequency;
                            m_typeFrequency = typeFrequency;
                            m_columnNames = propList;
                            m_rowTypes = typeList;
                            fireTableStructureChanged();
                            runAfterAdd.run();
                        });
                    } catch (InterruptedException | InvocationTargetException ex) {
                    }
                }
            }
        }, "PropertyEditorObjectAdder").start();
    }

    /**
     * @param objects       - objects to be removed from the model view
     * @param runAfterRemove runnable to perform after bookkeeping is done
     * @throws IllegalStateException if this command is not called from the EDT
     */
    void removeObjects(Set objects, Runnable runAfterRemove) {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("call from edt");
        }

        // stop running bookkeeping and bump the change count so that
        // results of earlier removals are discarded
        m_stopBookkeeping = true;
        final int localChangeCount = ++m_changeCount;

        // bulk remove the objects
        synchronized (this) {
            getObjects().removeAll(objects);
        }

        fireTableStructureChanged();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // build the bookkeeping locally and swap it in together on the edt
                List objects = new ArrayList<>(getObjects().size());
                Map<String, Integer> propFrequency = new HashMap<>(getObjects().size());
                Map<Class, Integer> typeFrequency = new HashMap<>(getObjects().size());
                List<String> propList = new ArrayList<>(100);
                List<Class> typeList = new ArrayList<>(10);

                if (updateBookkeeping(objects, propFrequency, typeFrequency, propList, typeList)) {
                    try {
                        SwingUtilities.invokeAndWait(() -> {
                            // A later add or removal has changed the rows, so this result is stale
                            // and is skipped along with runAfterRemove.
                            if (localChangeCount != m_changeCount) {
                                return;
                            }
                            m_rowObjects = objects;
                            m_propFrequency = propFrequency;
                            m_typeFrequency = typeFrequency;
                            m_columnNames = propList;
                            m_rowTypes = typeList;
                            fireTableStructureChanged();
                            runAfterRemove.run();
                        });
                    } catch (InterruptedException | InvocationTargetException ex) {
                    }
                }
            }
        }, "PropertyEditorObjectRemover").start();
    }

    /**
     * Checks in the background whether the property set has changed.
     *
     * @param onFail - code to run if the property set changed or the check was stopped.
     * @throws IllegalStateException if this command is not called from the EDT
     */
    void updateProperties(Runnable onFail) {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("call from edt");
        }
        // Snapshots are taken so the background thread does not read lists the EDT may swap.
        final Set<String> properties = new HashSet<>(getProperties());
        final List objects = new ArrayList<>(getObjects());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Set<String> props = new HashSet<>(properties.size());
                for (Object o : objects) {
                    if (m_stopBookkeeping) {
                        SwingUtilities.invokeLater(onFail);
                        return;
                    }
                    for (String pname : getProperties(o)) {
                        props.add(pname);
                    }
                }
                // the set changed, and not only by properties left out at the property limit
                if (!props.equals(properties) && (properties.size() < ParamMgr.getPropertyEditorLimit() || !props.containsAll(properties))) {
                    SwingUtilities.invokeLater(onFail);
                }
            }
        }, "PropertyEditorUpdater").start();
    }

    // helper methods

    /**
     * Returns true if updates succeeded...returns false if update
     * was stopped rather than completing the loops...
     *
     * @param objects       container to add consistent objects for set
     * @param propFrequency container to add property frequency bookkeeping
     * @param typeFrequency container to add type frequency bookkeeping
     * @param propList      container to add prop values
     * @param typeList      container to add type values
     * @return true if the operation succeeded, else false
     */
    private synchronized boolean updateBookkeeping(List objects, Map<String, Integer> propFrequency, Map<Class, Integer> typeFrequency, List<String> propList, List<Class> typeList) {
        // Cleared at the start, so only a stop request made during this pass ends it.
        m_stopBookkeeping = false;
        objects.addAll(m_rowObjects);
        // store and ignore duplicate references
        Set history = new HashSet<>(objects.size());

        LinkedHashSet<String> uniquePropNames = new LinkedHashSet<>(100); // set of unique property names of the objects
        LinkedHashSet<Class> uniqueTypes = new LinkedHashSet<>(10); // set of types of the objects

        m_propCountWasLimited = false;
        for (Iterator itr = objects.iterator(); itr.hasNext(); ) {
            // stop the update if requested
            if (m_stopBookkeeping) {
                m_stopBookkeeping = false;
                return false;
            }

            Object o = itr.next();
            // if the object has already been placed into the history set, remove it from the loop and do not process it
            if (!history.add(o)) {
                itr.remove();
                continue;
            }

            Class type = o.getClass();
            uniqueTypes.add(type);
            Integer typeCount = typeFrequency.get(type);
            typeFrequency.put(type, typeCount == null ? 1 : ++typeCount);

            // limit the property bookkeeping to ParamMgr's property editor limit
            if (!m_propCountWasLimited) {
                for (String pname : getProperties(o)) {
                    uniquePropNames.add(pname);
                    Integer propCount = propFrequency.get(pname);
                    propFrequency.put(pname, propCount == null ? 1 : ++propCount);

                    // The check uses ==, which works because the set grows by at most one name per
                    // step; once the limit is hit, later objects still add their type but no more
                    // properties.
                    m_propCountWasLimited = uniquePropNames.size() == ParamMgr.getPropertyEditorLimit();
                    if (m_propCountWasLimited)
                        break;
                }
            }
        }
        propList.addAll(uniquePropNames);
        typeList.addAll(uniqueTypes);
        return true;
    }

    /**
     * Appends to the live lists on the EDT for the first object only; it does not clear what they
     * already hold.
     */
    private void bookkeepingForSingleObject(Object o) {
        Class type = o.getClass();
        Integer typeCount = m_typeFrequency.get(type);
        m_typeFrequency.put(type, typeCount == null ? 1 : ++typeCount);
        m_rowTypes.add(type);
        for (String pname : getProperties(o)) {
            Integer propCount = m_propFrequency.get(pname);
            m_propFrequency.put(pname, propCount == null ? 1 : ++propCount);
            m_columnNames.add(pname);
        }
    }
}
