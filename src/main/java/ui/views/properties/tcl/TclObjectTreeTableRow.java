/*
 * Represents one node of the property tree: each dot-separated prefix of a property name gets its
 * own row, and only the row whose key equals the full property name holds that property's value.
 * Values, types, editability, ranges and descriptions are all read from and written to the data
 * provider for the stored object and property name.
 */
package ui.views.properties.tcl;

import ui.data.common.TclObject;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.propeditor.IDataProvider;

public class TclObjectTreeTableRow extends HTreeTableRow {
    private IDataProvider m_data;
    private TclObject m_object;
    private String m_pname;
    private String m_key;
    
    public TclObjectTreeTableRow(IDataProvider data, TclObject object, String pname, String key) {
        m_data = data;
        m_object = object;
        m_pname = pname;
        m_key = key;
    }

    @Override
    public String getName(boolean showCount) { 
        // Shows only the last key segment, so key A.B.C gives C, and a key without a dot gives the
        // whole key because lastIndexOf returns -1.
        int index = m_key.lastIndexOf('.');
        return m_key.substring(index+1, m_key.length());
    }

    String getPname() {
        return m_pname;
    }
    
    public String getKey() {
        return m_key;
    }
    
    
    @Override
    public boolean isCellEditable(int columnIndex) {
        // Group rows, whose key differs from pname, are never editable.
        return ((columnIndex == 1) && m_pname.equals(m_key) && (m_data.isEditable(m_object, m_pname)));
    }

    @Override
    public Class<?> getCellClassAt(int columnIndex) {
        if (columnIndex == 0) {
            return String.class;
        } else {
            return m_data.getType(m_object, m_pname);
        }
    }

    @Override
    public Object getRowValueAt(int col) {
        if (col==0) {
            return this.getName();
        } else if (col==1) {
            return m_pname.equals(m_key) ? m_data.getValue(m_object, m_pname) : null;
        } else {
            throw new IndexOutOfBoundsException("only 2 columns in tcl object table");
        }
    }

    @Override
    public void setValueAt(Object aValue, int columnIndex) {
        assert columnIndex == 1;
        m_data.setValue(m_object, m_pname, aValue);
    }

    public Object[] getValueRange() {
        return m_data.getValueRange(m_object, m_pname);
    }

    public String getDescription() {
        return m_data.getDescription(m_object, m_pname);
    }
    
    @Override
    public int hashCode() {
        // Row identity follows the key alone, and equals compares these hash codes.
        return 53 + m_key.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof TclObjectTreeTableRow && o.hashCode() == hashCode());
    }
}
