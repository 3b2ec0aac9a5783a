package ui.dlg.packager.widgets.datamodels;

import com.jidesoft.grid.HierarchicalTableModel;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.table.AbstractTableModel;

import ui.data.coregen.Family;
import ui.dlg.packager.utils.PackagerEnums;
import ui.utils.debug.HDebugUtils;

/**
 * Hierarchical table model listing the life cycles with the families that use them
 */
public class LifeCycleTableModel extends AbstractTableModel implements HierarchicalTableModel {

    private static final String[] m_columnNames = {"Life Cycle Name"};
    private final ArrayList<Row> m_rows;

    /**
     * This class is the definition of what a row is for this table model
     */
    private static class Row {

        final PackagerEnums.LifeCycleEnum lifeCycleEnum;
        final ArrayList<String> devicesNames;

        /**
         * Constructor for this class
         *
         * @param lifeCycleEnum The life cycle enum data
         */
        private Row(PackagerEnums.LifeCycleEnum lifeCycleEnum) {
            this.lifeCycleEnum = lifeCycleEnum;
            devicesNames = new ArrayList<String>();

            // The field is assigned before the check, so a null enum is caught only after
            // assignment; every row that survives holds a non-null enum.
            if (lifeCycleEnum == null) {
                HDebugUtils.throwIllegalArgumentException("lifeCycleEnum is null", true);
            }
        }

        /**
         * Constructor for this class
         *
         * @param lifeCycleName the life cycle name used to grab the enum data
         */
        private Row(String lifeCycleName) {
            // The name is turned into an enum here; a name with no matching enum reaches the null
            // check above.
            this(PackagerEnums.LifeCycleEnum.getEnumFromIpxactString(lifeCycleName));
        }

        /**
         * adds the device name to the device names
         *
         * @param deviceName the device name to add
         */
        void addDevice(String deviceName) {
            // Keeps device names unique per row, so a family listed twice shows once.
            if (!devicesNames.contains(deviceName)) {
                devicesNames.add(deviceName);
            }
        }

        /**
         * gets the child table data for this row
         *
         * @return returns the table data for the child table at this row
         */
        ListModel getChildTable() {
            // A fresh list is built on each call, so edits to it never reach the row.
            DefaultListModel childList = new DefaultListModel();
            for (String deviceName : devicesNames) {
                childList.addElement(deviceName);
            }
            return childList;
        }
    }

    /**
     * Constructor to build the list of life cycles
     *
     * @param allFamilies A list of all the families to sort through to find the life cycles
     */
    public LifeCycleTableModel(ArrayList<Family> allFamilies) {
        m_rows = new ArrayList<Row>();

        //Collect all the life cycles
        HashMap<String, Row> familyMap = new HashMap<String, Row>();
        for (Family family : allFamilies) {
            if (!familyMap.containsKey(family.getLifeCycle())) {
                familyMap.put(family.getLifeCycle(), new Row(family.getLifeCycle()));
            }

            Row tempRow = familyMap.get(family.getLifeCycle());
            tempRow.addDevice(family.getName());
        }

        // Rows follow HashMap iteration order, so row order is not tied to the order of the
        // families.
        m_rows.addAll(familyMap.values());
    }

    @Override
    public boolean hasChild(int row) {
        // Every row reports a child, even one whose device list is empty.
        return true;
    }

    @Override
    public boolean isHierarchical(int row) {
        return true;
    }

    @Override
    public Object getChildValueAt(int row) {
        if (row >= 0 && row < getRowCount()) {
            return m_rows.get(row).getChildTable();
        }
        return null;
    }

    @Override
    public boolean isExpandable(int row) {
        return true;
    }

    @Override
    public int getRowCount() {
        return m_rows.size();
    }

    @Override
    public int getColumnCount() {
        return m_columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        // No range check; an index outside the single column throws.
        return m_columnNames[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex < 0 || rowIndex >= getRowCount() || columnIndex < 0 || columnIndex >= getColumnCount()) {
            return null;
        }

        Row row = m_rows.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return row.lifeCycleEnum.getIpxactString();
            default:
                // Unreachable while there is only one column, since the bounds check above rejects
                // other indices.
                return "";
        }
    }

    /**
     * @return a list of all the life cycle enums
     */
    public ArrayList<PackagerEnums.LifeCycleEnum> getConfiguredLifeCycles() {
        ArrayList<PackagerEnums.LifeCycleEnum> returnValue = new ArrayList<PackagerEnums.LifeCycleEnum>(m_rows.size());
        for (Row row : m_rows) {
            returnValue.add(row.lifeCycleEnum);
        }
        return returnValue;
    }

    /**
     * Opens and retrieves the list of all device names from a given row
     *
     * @param rowIndex the row index to retrieve a list of devices from
     *
     * @return the list of devices in the given row
     */
    public ArrayList<String> getAllDevicesFromRow(int rowIndex) {
        // Returns the row's own list, so changes by the caller alter the model; an out-of-range
        // index gets a new empty list.
        return (rowIndex >= 0 && rowIndex < getRowCount()) ? m_rows.get(rowIndex).devicesNames : new ArrayList<String>();
    }
}
