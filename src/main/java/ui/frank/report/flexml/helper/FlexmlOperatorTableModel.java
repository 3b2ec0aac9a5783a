/*
 * Tree table model whose columns grow as rows are added. Each BaseTableRow contributes one column
 * per visible property it carries, on top of the fixed Name column. It also records which object
 * types appeared in rows and which property names each type has, so callers can query them per
 * type. Column name, tooltip and class all come from the same ColumnInfo list, which the tree
 * table reads directly and may reorder. No code here removes columns; clear only delegates to the
 * base model.
 */
package ui.frank.report.flexml.helper;

import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.Row;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectable;
import ui.frank.model.flexml.FlexmlProperty;
import ui.utils.HSystem;
import ui.utils.jide.table.HTreeTableModel;

public class FlexmlOperatorTableModel extends HTreeTableModel {

    public static final String NAME_COL = "Name";

    /**
     * Starts with Name. getColumnCount, getColumnName and getColumnClass index into this list
     * directly, so its order is the column order.
     */
    private ArrayList<FlexmlOperatorTreeTablePanel.ColumnInfo> m_columnInfoList = new ArrayList<>();
    /**
     * Distinct object types of added rows, in the order they were first seen.
     */
    private ArrayList<SelectableType> m_rowTypes = new ArrayList<>();
    /**
     * Property names seen for each object type, filled by mapProperties.
     */
    private HashMap<SelectableType, Set<String>> m_typePropMap = new HashMap<>();

    FlexmlOperatorTableModel() {
        super();

        m_columnInfoList.add(new FlexmlOperatorTreeTablePanel.ColumnInfo(NAME_COL, "", FrankSelectable.class));
    }

    @Override public ExpandableRow getRoot() {
        return (ExpandableRow) super.getRoot();
    }

    @Override public int getColumnCount() {
        return m_columnInfoList.size();
    }

    @Override public String getColumnName(int column) {
        return m_columnInfoList.get(column).getName();
    }

    public ArrayList<FlexmlOperatorTreeTablePanel.ColumnInfo> getColumnInfoList() {
        return m_columnInfoList;
    }

    /**
     * Returns a new list of column names in the current column order; the filter treats these
     * positions as model column indexes.
     */
    public ArrayList<String> getProperties() {
        ArrayList<String> list = new ArrayList<>();
        m_columnInfoList.stream().forEach(ci -> list.add(ci.getName()));
        return list;
    }

    public ArrayList<SelectableType> getTypes() {
        return m_rowTypes;
    }

    public String getColumnTooltip(int column) {
        return m_columnInfoList.get(column).getTooltip();
    }

    @Override public Class<?> getColumnClass(int columnIndex) {
        return m_columnInfoList.get(columnIndex).getClazz();
    }

    @Override public Object getValueAt(int rowIndex, int columnIndex) {
        return super.getValueAt(rowIndex, columnIndex);
    }

    /**
     * Hidden properties are skipped unless flexml debug is on. A column is added only when the
     * list holds no equal ColumnInfo, so a property seen on several rows yields one column. The
     * type map and row types are updated for each such row before the base model inserts it.
     */
    @Override public void addRow(Row parentRow, int position, Row row) {
        if (row instanceof FlexmlOperatorTreeTablePanel.BaseTableRow) {
            ArrayList<FlexmlProperty> props = ((FlexmlOperatorTreeTablePanel.BaseTableRow) row).getProperties();
            for (FlexmlProperty prop : props) {
                if (prop.isHidden() && !HSystem.showFlexmlDebug()) {
                    continue;
                }

                FlexmlOperatorTreeTablePanel.ColumnInfo ci = new FlexmlOperatorTreeTablePanel.ColumnInfo(prop.getName(), prop.getTooltip(), prop.getClazz());
                if (!m_columnInfoList.contains(ci)) {
                    m_columnInfoList.add(ci);
                }

                mapProperties(((FlexmlOperatorTreeTablePanel.BaseTableRow) row).getSelectable().getObjectType(), prop.getName());
            }

            if (!m_rowTypes.contains(((FlexmlOperatorTreeTablePanel.BaseTableRow) row).getSelectable().getObjectType())) {
                m_rowTypes.add(((FlexmlOperatorTreeTablePanel.BaseTableRow) row).getSelectable().getObjectType());
            }
        }

        super.addRow(parentRow, position, row);
    }

    /**
     * Creates the set the first time a type is seen; the set ignores duplicate names.
     */
    private void mapProperties(SelectableType type, String propName) {
        Set<String> propList = m_typePropMap.get(type);
        if (propList == null) {
            propList = new HashSet<>();
        }
        propList.add(propName);

        m_typePropMap.put(type, propList);
    }

    public Collection<String> getProperties(SelectableType type) {
        // Unknown types get an empty list rather than null.
        return m_typePropMap.get(type) != null ? m_typePropMap.get(type) : new ArrayList<>();
    }

    @Override public void clear() {
        super.clear();
    }

}
