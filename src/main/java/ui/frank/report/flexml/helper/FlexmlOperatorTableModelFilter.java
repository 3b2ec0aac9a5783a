/*
 * Column filter over a FlexmlOperatorTableModel that it creates itself; it hides named properties
 * while passing rows through unchanged. Visible columns map to model columns through
 * m_propIndexes, and only fireTableStructureChanged rebuilds that list. A change made by
 * filterProperties therefore takes effect once that method is called. Every cell, name and
 * editability call translates the column index through the list.
 */
package ui.frank.report.flexml.helper;

import com.jidesoft.grid.TableModelWrapperImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlexmlOperatorTableModelFilter extends TableModelWrapperImpl {
    /**
     * Position i holds the model column index of visible column i.
     */
    private List<Integer> m_propIndexes;
    private Set<String> m_excludedProperties = new HashSet<>();

    public FlexmlOperatorTableModelFilter() {
        super(new FlexmlOperatorTableModel());
        m_propIndexes = new ArrayList<>();
        // Builds the first index list; with no exclusions, the Name column is visible from the
        // start.
        fireTableStructureChanged();
    }

    @Override
    public FlexmlOperatorTableModel getActualModel() {
        return (FlexmlOperatorTableModel) super.getActualModel();
    }

    @Override
    public int getRowCount() {
        return getActualModel().getRowCount();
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
        return getActualModel().isCellEditable(rowIndex, m_propIndexes.get(columnIndex));
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return getActualModel().getValueAt(rowIndex, m_propIndexes.get(columnIndex));
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        getActualModel().setValueAt(aValue, rowIndex, m_propIndexes.get(columnIndex));
    }

    @Override
    public void fireTableStructureChanged() {
        FlexmlOperatorTableModel m = getActualModel();
        ArrayList<String> allProps = m.getProperties();
        int totalProps = allProps.size();
        m_propIndexes = new ArrayList<>(totalProps);
        // Example: properties [Name, A, B] with A excluded give indexes [0, 2].
        for (int i=0; i<totalProps; i++) {
            if  (!m_excludedProperties.contains(allProps.get(i))) {
                m_propIndexes.add(i);
            }
        }
        // Drops exclusions for properties the model no longer has, so a stale name cannot hide a
        // column added later under that name.
        m_excludedProperties.retainAll(allProps);
        super.fireTableStructureChanged();
    }

    public void filterProperties(Collection<String> properties, boolean filter) {
        if (filter) {
            m_excludedProperties.addAll(properties);
        }
        else {
            m_excludedProperties.removeAll(properties);
        }

        // Name can never be excluded, whatever the caller passes.
        m_excludedProperties.remove(FlexmlOperatorTableModel.NAME_COL);
    }

    public boolean isFiltered(String property) {
        return m_excludedProperties.contains(property);
    }
}
