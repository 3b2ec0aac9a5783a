/*
 * Edits the Value column with a new combo box that lists the row's allowed values. Picking an item
 * writes it straight into the parameter through setValue, which ignores text outside the range,
 * and then the whole table is refreshed. The parameter being edited is kept in a field, and its
 * current value is what getCellEditorValue returns when editing stops.
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class SCParamTableCellEditor extends AbstractCellEditor
                                    implements TableCellEditor, ActionListener {

    private SCParam p;
    private SCTableModel model;

    @Override
    public Object getCellEditorValue() {
        return this.p.getValue();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
					boolean isSelected,
					int row, int column) {

        model = (SCTableModel) table.getModel();
        int modelRow = table.convertRowIndexToModel(row);
        this.p = model.params.get(modelRow);
        String v = (String)value;
        JComboBox comboBox = new JComboBox<>();
        p.getValueRange().forEach(i -> comboBox.addItem(i));
        // The listener is added after the list is filled, so adding the items above does not call
        // actionPerformed.
        comboBox.addActionListener(this);
        return comboBox;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JCheckBox) {
            JCheckBox c = (JCheckBox) e.getSource();
            if (c.isSelected()) {
                this.p.setValue("1");
            }
            else {
                this.p.setValue("0");
            }
        }
        else {
            /* e.getSource() instanceof JComboBox */
            JComboBox c = (JComboBox) e.getSource();
            this.p.setValue((String) c.getSelectedItem());
        }
        // Refreshes every row, not only the edited cell.
        model.fireTableDataChanged();
    }

}
