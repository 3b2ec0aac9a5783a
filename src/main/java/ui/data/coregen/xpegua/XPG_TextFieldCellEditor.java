/*
 * Serves one text field as both the renderer and the editor for every cell of a table. Both
 * component getters return that same field whatever the row, column or value, and the edited value
 * is read back as the field's current text. The constructor marks the parameter's tooltip as
 * updated before asking the field to refresh its tooltip from the model.
 */
package ui.data.coregen.xpegua;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.resource.PAResourceTtoZ;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;

public class XPG_TextFieldCellEditor extends AbstractCellEditor implements TableCellRenderer,  TableCellEditor {
  private XPG_TextField    _combo;

  public XPG_TextFieldCellEditor(XPG_JModel model, XPG_GuiParam param) {
    _combo = new XPG_TextField(model, param, PAResourceTtoZ.XPG_TextFieldCellEditor_TEXTFIELD_CELL_EDITOR);
    String tip = "Textfield Cell Editor";
    param.setTooltipUpdated(true);
    _combo.updateToolTip(model);
}
  
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    return _combo;
}

  
  public int getMinWidth() {
      // This is the field's current laid-out width, so it is 0 until Swing has sized the
      // component.
      return _combo.getWidth();
  }
  
  public int getMinHeight() {
      return _combo.getPreferredSize().height;
  }
  
  public Object getCellEditorValue() {
      return _combo.getText();
  }
  

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    return _combo;
  }
}
