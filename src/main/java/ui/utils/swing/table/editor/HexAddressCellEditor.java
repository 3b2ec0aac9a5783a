/*
 * Edits hexadecimal addresses through a MaskFormatter installed on a formatted text field. The
 * field is built with a default "0xHHHH_HHHH" mask. Each time editing starts, a new mask is
 * derived from the cell value so the field's layout matches that value. The field's key binding
 * also lets Enter reach the enclosing JideTable once editing has ended.
 */
package ui.utils.swing.table.editor;

import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.plaf.LookAndFeelFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultCaret;
import javax.swing.text.MaskFormatter;

import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HFormattedTextField;

/**
 * HexAddressCellEditor
 */
public class HexAddressCellEditor extends StringCellEditor {
	/**
	 * Mask formatter
	 */
    protected MaskFormatter m_format;

    /**
     * Editor
     */
    @Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        try {            
            // If the derived mask fails to parse, install is skipped and editing goes on with
            // super.
            m_format.setMask(getMask(table, value, row, column));
            m_format.install((HFormattedTextField)_textField);
        }
        catch (ParseException e) {
        }
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
     * get the mask we need
     * @param table
     * @param value
     * @param row
     * @param column
     * @return mask
     */
    public String getMask(JTable table, Object value, int row, int column) {
    	// Lowercasing lets upper-case digits and a "0X" prefix match.
    	StringBuilder builder = new StringBuilder(value.toString().toLowerCase());    	
      	String val = "0123456789abcdef";
      	int i = 0;
      	// Skipping the prefix keeps its '0' from becoming 'H'. Every later hex digit becomes 'H'
      	// and every other character stays a literal, e.g. "0x1A2B_3C4D" gives "0xHHHH_HHHH" and
      	// "FF:10" gives "HH:HH".
      	if(builder.toString().startsWith("0x")){
      		i = 2;
      	}
      	for( ;i<builder.length(); i++){
      		if(val.indexOf(builder.charAt(i))>=0){
      			builder.setCharAt(i, 'H');      			
      		}
      	}    	
      	return builder.toString();
    }

    /**
     * Create formatted text field
     */
	protected JTextField createTextField() {
    	HFormattedTextField field = new HFormattedTextField((HResource)null) { // this trick will make sure text field doesn't hide the key stroke from table
            @Override
            protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
                Container parent = null;
                // parent is looked up only for Enter typed in this field while the editor passes
                // Enter to the table. After the field handles the key, the table gets the same
                // keystroke as an ancestor binding, but only if editing has stopped by then.
                if (e.getSource() == this && HexAddressCellEditor.this.isPassEnterKeyToTable() && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    parent = SwingUtilities.getAncestorOfClass(JideTable.class, this);
                }
                boolean processed = super.processKeyBinding(ks, e, condition, pressed);
                if (e.getSource() != parent && parent instanceof JideTable && !((JideTable) parent).isEditing()) {
                    ((JideTable) parent).processKeyBinding(ks, e, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, pressed);
                }
                return processed;
            }
        };
    	field.setFont(SwingUtils.getDefaultMonospaceFont());
        if(LookAndFeelFactory.isLnfInUse("apple.laf.AquaLookAndFeel") || LookAndFeelFactory.isLnfInUse("com.apple.laf.AquaLookAndFeel")) {
            field.setCaret(new DefaultCaret());
        }
        
    	try {
            m_format = new MaskFormatter("0xHHHH_HHHH");
            // Unfilled mask positions show as '0'. m_format is created only here, so
            // getTableCellEditorComponent relies on this method having run.
            m_format.setPlaceholderCharacter('0');
            m_format.install(field);
        }
        catch (ParseException e1) {
        }
        return field;
    }   
}
