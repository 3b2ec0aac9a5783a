/*
 * Wraps an ObjectRowsModel and shows only rows whose object class is not excluded and columns
 * whose property name is not excluded. View rows and columns map to model indexes through
 * m_objectIndexes and m_propIndexes. filterProperties and filterTypes only edit the exclusion
 * sets, and fireTableStructureChanged rebuilds the index lists, so a filter change shows only
 * after that event is fired. Cell access translates the indexes, while the data-provider methods
 * pass straight to the wrapped model.
 */
package ui.views.propeditor;

import com.jidesoft.grid.TableModelWrapperImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.utils.HSystem;

/**
 * Model for filtering the rows by type and the columns by property.
 */
public class ObjectRowsModelFilter extends TableModelWrapperImpl {

    /**
     * View row i shows model row m_objectIndexes.get(i); the constructor fills this list before
     * any count is read.
     */
    private List<Integer> m_objectIndexes;
    /**
     * View column j shows model column m_propIndexes.get(j).
     */
    private List<Integer> m_propIndexes;

    // collections used to maintain state between model updates
    // note that filters imply an exclusion to the filter operation
    private Set<String> m_excludedProperties = new HashSet<>();
    /**
     * A member of either set is hidden; an empty set hides nothing.
     */
    private Set<Class> m_excludedTypes = new HashSet<>();

    public ObjectRowsModelFilter(IDataProvider data) {
        super(new ObjectRowsModel(data));
        // Builds both index lists at once, since getRowCount and getColumnCount would fail on the
        // null lists.
        fireTableStructureChanged();
    }

    @Override
    public ObjectRowsModel getActualModel() {
        return (ObjectRowsModel) super.getActualModel();
    }

    @Override
    public int getRowCount() {
        return m_objectIndexes.size();
    }

    @Override
    public int getColumnCount() {
        return m_propIndexes.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return getActualModel().getColumnName(m_propIndexes.get(columnIndex));
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Both indexes are translated before the wrapped model checks editability.
        return getActualModel().isCellEditable(m_objectIndexes.get(rowIndex), m_propIndexes.get(columnIndex));
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return getActualModel().getValueAt(m_objectIndexes.get(rowIndex), m_propIndexes.get(columnIndex));
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Writes reach the wrapped model at the translated cell, which skips the write when the
        // value is unchanged.
        getActualModel().setValueAt(aValue, m_objectIndexes.get(rowIndex), m_propIndexes.get(columnIndex));
    }

    @Override
    public void fireTableStructureChanged() {
        // no sorting...just update with the filtered contents
        final long stime = System.currentTimeMillis();

        ObjectRowsModel m = getActualModel();
        List allObjects = m.getObjects();
        int totalObjects = allObjects.size();
        m_objectIndexes = new ArrayList<>(totalObjects);
        // Objects of classes A, B, A with B excluded give [0, 2].
        for (int i = 0; i < totalObjects; i++) {
            if (!m_excludedTypes.contains(allObjects.get(i).getClass())) {
                m_objectIndexes.add(i);
            }
        }
        // Types no longer in the model's type list are dropped from the filter, so they are not
        // hidden if they come back.
        m_excludedTypes.retainAll(getAllTypes());


        List<String> allProps = m.getProperties();
        int totalProps = allProps.size();
        m_propIndexes = new ArrayList<>(totalProps);
        for (int i = 0; i < totalProps; i++) {
            if (!m_excludedProperties.contains(allProps.get(i))) {
                m_propIndexes.add(i);
            }
        }
        // Same pruning for properties missing from the current column list.
        m_excludedProperties.retainAll(allProps);

        HSystem.yak("filter model structure changed: " + (System.currentTimeMillis() - stime));
        // Listeners are told only after both lists are rebuilt, so they read the new counts.
        super.fireTableStructureChanged();
    }

    /**
     * sets the collection of properties as filtered (or unfiltered) based
     * on the state of the boolean
     *
     * @param properties the properties
     * @param filter     the filter
     */
    public void filterProperties(Collection<String> properties, boolean filter) {
        // No event is fired here; the caller must trigger the rebuild.
        if (filter) {
            m_excludedProperties.addAll(properties);
        } else {
            m_excludedProperties.removeAll(properties);
        }
    }

    public boolean isFiltered(String property) {
        return m_excludedProperties.contains(property);
    }

    /**
     * sets the collection of types as filtered (or unfiltered) based
     * on the state of the boolean
     *
     * @param types  the types
     * @param filter the filter
     */
    public void filterTypes(Collection<Class> types, boolean filter) {
        if (filter) {
            m_excludedTypes.addAll(types);
        } else {
            m_excludedTypes.removeAll(types);
        }
    }

    public boolean isFiltered(Class type) {
        return m_excludedTypes.contains(type);
    }

    // helper methods

    public Object getObject(int rowIndex) {
        // Returns the model object behind a visible row, not the object at that index of the full
        // list.
        return getActualModel().getObjects().get(m_objectIndexes.get(rowIndex));
    }

    public int getColumnIndex(String property) {
        // Properties a, b, c with b excluded give m_propIndexes [0, 2], so c maps to view column
        // 1; an excluded or unknown property gives -1.
        int innerIndex = getAllProperties().indexOf(property);
        return m_propIndexes.indexOf(innerIndex);
    }

    /**
     * Unfiltered list, including rows hidden by type.
     */
    public List getAllObjects() {
        return getActualModel().getObjects();
    }

    public List<String> getAllProperties() {
        return getActualModel().getProperties();
    }

    public List<Class> getAllTypes() {
        return getActualModel().getTypes();
    }

    // Data Provider Methods

    public List<String> getProperties(Object o) {
        return getActualModel().getProperties(o);
    }

    public Object getValue(Object o, String property) {
        return getActualModel().getValue(o, property);
    }

    public void setValue(Object o, String property, Object value) {
        getActualModel().setValue(o, property, value);
    }

    public void resetValue(Object o, String property) {
        getActualModel().resetValue(o, property);
    }

    public Class getType(Object o, String property) {
        return getActualModel().getType(o, property);
    }

    public boolean isEditable(Object o, String property) {
        return getActualModel().isEditable(o, property);
    }

    public boolean isUserDefined(Object o, String property) {
        return getActualModel().isUserDefined(o, property);
    }

    public Object[] getValueRange(Object o, String property) {
        return getActualModel().getValueRange(o, property);
    }

    public boolean isEnumerated(Object o, String property) {
        return getActualModel().isEnumerated(o, property);
    }

    public boolean isRangeSet(Object o, String property) {
        return getActualModel().isRangeSet(o, property);
    }

    public boolean isProjectFile(Object o, String property) {
        return getActualModel().isProjectFile(o, property);
    }

    public boolean isNcrFile(Object o, String property) {
        return getActualModel().isNcrFile(o, property);
    }
}
