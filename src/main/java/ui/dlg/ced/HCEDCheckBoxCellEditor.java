/*
 * Lets one HCEDCheckBox serve as both renderer and editor for every table cell of a parameter. The
 * cell value passed in is ignored, because the check box already reflects the parameter and writes
 * clicks to the template itself. getCellEditorValue reports the check box's selection as a
 * Boolean.
 */
package ui.dlg.ced;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDTemplate;
import ui.resource.PAResourceEtoH;

public class HCEDCheckBoxCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer, SwingConstants   {
    private HCEDCheckBox   _chkbox;
    private HCEDTemplate  _model;

    public HCEDCheckBoxCellEditor(HCEDTemplate model, HCEDGuiParam param) {
        _model = model;
        String tip = "Checkbox";
        // The single instance created here is returned for every row, both when rendering and when
        // editing.
        _chkbox = new HCEDCheckBox(model, param, PAResourceEtoH.HCEDCheckBoxCellEditor_CHECKBOX);
        // Null backgrounds on both the wrapper and the inner box let the table's background show
        // through.
        _chkbox.setBackground(null);
        _chkbox.getCheckBox().setBackground(null);
        _chkbox.updateToolTip();
    }

    public int getMinWidth() {
        // The minimum width and height are the check box's preferred size.
        return _chkbox.getPreferredSize().width;
    }
    public int getMinHeight() {
        return _chkbox.getPreferredSize().height;
    }

    /**
     * Ignores value, selection and focus, and returns the same component with its background reset
     * to null.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        _chkbox.setBackground(null);
        return _chkbox;
    }

    public Object getCellEditorValue() {
        return _chkbox.getCheckBox().isSelected();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return _chkbox;
    }
}
