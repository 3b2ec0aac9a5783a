/*
 * Edits a boolean cell with one shared radio button. The button's state is set from a Boolean or
 * from the strings "1" and "0". Any item change on the button ends editing at once, and the value
 * read back is the button's selected state.
 */
package ui.utils.swing.table.editor;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import ui.frmwork.resource.HResource;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * TableCellEditor for JRadioButtons.
 *
 */
public class HRadioButtonTableCellEditor extends DefaultCellEditor implements ItemListener
{
   /**
    * Button
    */
    public JRadioButton btn = new HRadioButton((HResource)null);

    /**
     * Constructor
     * @param checkBox
     */
    public HRadioButtonTableCellEditor(final JCheckBox checkBox) {
        super(checkBox);
    }

    @Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // A null cell value gives no editor component, so nothing is shown for that cell.
        if(value == null){
        	return null;
        }

       btn.addItemListener(this);

       if(value instanceof Boolean){
    	   btn.setSelected((Boolean)value);
       }
       else if (value instanceof String){
    	   // Strings other than "1" and "0" leave the button as it was for the previous cell.
    	   String s = (String)value;
    	   if(s.equals("1")) {
    		   btn.setSelected(true);
    	   }
    	   else if(s.equals("0")){
    		   btn.setSelected(false);
    	   }
       }

       btn.setHorizontalAlignment(SwingConstants.CENTER);

       return btn;
    }

    @Override
	public Object getCellEditorValue() {
        return btn.isSelected();
    }

    @Override
	public void itemStateChanged(ItemEvent e) {
        super.fireEditingStopped();
    }
}
