/*
 * Presents a list of SCParam as four columns: object name, property name, an Override checkbox
 * that mirrors strength 1, and the value. Override is always editable, while Value is editable
 * only while the row is overridden. Edits are written into the SCParam objects in the list. The
 * list must be supplied through setParams or setModel before the table asks for rows.
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class SCTableModel extends AbstractTableModel{

    SCModel model;
    List<SCParam> params;
    String[] columnNames = new String[] {
                "Object", "Property", "Override", "Value"
        };

    SCTableModel() {
    }

    public void setParams(List<SCParam> newParams) {
        this.params = newParams;
    }

    @Override
    public int getRowCount() {
        return params.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Class<?> getColumnClass(int col) {
        if (col == 2) {
            return Boolean.class;
        }
        else
            return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        SCParam p = params.get(rowIndex);
        switch(columnIndex){
            case 0: return p.getObjectName();
            case 1: return p.getName();
            case 2: return (p.getStrength() == 1);
            case 3: return p.getValue();
            default: return "ERROR";
        }
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        if (col == 2) {
            return true;
        } else if (col == 3) {
            SCParam p = params.get(row);
            // With strength 0 the value is locked; unticking Override also reverts the value to
            // the reset value through setStrength.
            return p.getStrength() == 1 ? true : false;
        }
        else {
            return false;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == 2) {
            Boolean value = (Boolean) aValue;
            SCParam p = params.get(rowIndex);
            p.setStrength(value ? 1 : 0);
        }
        if (columnIndex == 3) {
            SCParam p = params.get(rowIndex);
            String value = (String) aValue;
            // setValue ignores strings outside the parameter's range, so the update fired below
            // may report a value that has not changed.
            p.setValue(value);
        }
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    public void setModel(SCModel m) {
        this.model = m;
        // Shares the model's list reference, so later changes to that list show up in the table.
        this.params = m.params;
    }
}
