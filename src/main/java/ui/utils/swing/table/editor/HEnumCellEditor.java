package ui.utils.swing.table.editor;

import com.jidesoft.combobox.ListComboBox;
import com.jidesoft.grid.ContextSensitiveCellEditor;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTable;

import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;

/**
 * Base editor for combobox
 *
 */
public abstract class HEnumCellEditor extends HCellEditor
{
	/**
	 * prefences
	 */
	private UserPreferences m_prefs = UserPreferences.sharedInstance();
	
	/**
	 * Combobox component
	 */
	public ListComboBox m_comboBox;
	
	/**
	 * The single value renderer
	 */
	protected HTableCellRenderer m_singleValue = new HTableCellRenderer();

	/**
	 * Constructor
	 */
	public HEnumCellEditor()
	{		
		// One combo box serves as both editor and renderer for every cell, so its model and
		// colours are reset on each call.
		m_comboBox = new ListComboBox();		
		m_comboBox.setEditable(false);
		// Lets the JIDE combo box know it lives in a table cell editor.
		m_comboBox.putClientProperty("AbstractComboBox.isTableCellEditor", this);
		m_comboBox.setBorder(ContextSensitiveCellEditor.DEFAULT_CELL_EDITOR_BORDER);		
		((JComponent)m_comboBox.getEditor().getEditorComponent()).setBorder(SwingUtils.createEmptyBorder());
				
		// Every selection change, including ones caused by setModel during rendering, is written
		// back to the cell last recorded in m_editRow and m_editColumn.
		m_comboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e){					
					setEnumValue(m_editRow, m_editColumn, m_comboBox.getSelectedItem());		
			}			
		});
			
		// Not focusable, so the table keeps keyboard focus while the combo is shown in a cell.
		m_comboBox.setFocusable(false);
	}
	
	/**
	 * don't restrict edition on the combobox
	 * @param editable
	 */
	public void setComboboxEditable(boolean editable){		
		m_comboBox.setEditable(editable);
	}
	
    /**
     * Sets the enumvalue of the cell/op.  Called under the hood after the user
     * changes the combobox.
     * 
     * @param row of the cell
     * @param col of the cell
     * @param obj value
     */
    protected abstract void setEnumValue(int row, int col, Object obj);

    /**
     * Return a combo box that displays the list of enums as options
     *
     * @param table The table whose cell the combo box is being placed in.
     * @param row The row of the table where we are placing the combo box.
     * @param column The column of the table where we are placing the combo box.
     *
     * @return The combo box
     */
    @Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
    {    	
    	// Recorded before setModel, because the item listener reads these fields when the model
    	// swap fires a selection event.
    	m_editRow = row;
    	m_editColumn = column;
    	ComboBoxModel model = getComboBoxModel(row, column);    	
		// A null model keeps whatever model the shared combo box held last.
		if(model != null) {
			m_comboBox.setModel(model);
		}
			
		if (isSelected) {
	         m_comboBox.setBackground(table.getSelectionBackground());
	         m_comboBox.setForeground(table.getSelectionForeground());
	     } else if(HSystem.upgradeLookAndFeel()) {	    	 
	    	m_comboBox.setBackground(table.getBackground()); 
	     	m_comboBox.setForeground(table.getForeground());			
		} else {
			m_comboBox.setBackground(m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND));
			m_comboBox.setForeground(m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND));
		}
		
    	return m_comboBox;
    }
    
    /**
     * return the model for each given row and column that need to be rendered as a combobox
     * need to override this to display a combobox
     * @param row
     * @param column
     * @return
     */
    protected ComboBoxModel getComboBoxModel(int row, int column) {
    	// Default ignores the column; override this to choose a model per cell.
    	return getComboBoxModel(row);
	}
    
    /**
     * @param row
     * @return
     */
    protected abstract ComboBoxModel getComboBoxModel(int row);
    
    /**
     * Returns the item shown in the combo box editor.
     */
    @Override
	public Object getCellEditorValue() {
    	// Reads the editor item rather than the selected item, so typed text is returned when the
    	// combo box is editable.
    	return m_comboBox.getEditor().getItem();    	
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {    	    	
		ComboBoxModel model = getComboBoxModel(row, column);
		// Cleared first so a reused renderer never shows text from another cell.
		m_singleValue.setText("");
		if (model == null) {						
			return m_singleValue;
		}
		
		// While this editor's combo box is in use for editing, other cells are drawn with the
		// plain renderer so the shared combo box keeps the edited cell's model.
		if (table.isEditing() && table.getCellEditor() == this) {
			m_singleValue.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			return m_singleValue;
		}
		
    	// Setting the model here can fire the item listener as well, pushing a value to the last
    	// edited cell.
    	m_comboBox.setModel(model);   
    	m_comboBox.setBorder(ContextSensitiveCellEditor.DEFAULT_CELL_EDITOR_BORDER);
    	
    	// A combo box is drawn only when there is a real choice (more than one item) and the cell
    	// is editable; otherwise the plain renderer shows the value.
    	if(model.getSize()>1 && table.getModel().isCellEditable(row, column)){
    	
	    	boolean comboBoxIsEditable = m_comboBox.isEditable();	        	    	
	    	// Forced editable while painting, then restored, so the caller's editable setting
	    	// stays unchanged.
	    	m_comboBox.setEditable(true);    	
	    		            
	    	if (isSelected) {
	            m_comboBox.setBackground(table.getSelectionBackground());
	            m_comboBox.setForeground(table.getSelectionForeground());
	        }
	    	else {	    	
	    		m_comboBox.setForeground(table.getForeground());
	            // Even rows use the table background and odd rows the alternate colour, e.g. row 3
	            // is striped.
	            if (row % 2 == 0) {
	            	m_comboBox.setBackground(table.getBackground());
	            }
	            else {
	            	m_comboBox.setBackground(HTableUtils.ALTERNATE_ROW_COLOR);
	            }
	        }
	    	m_comboBox.setEditable(comboBoxIsEditable);
	    	return m_comboBox;
    	}
    	else{    		
    		m_singleValue.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    		return m_singleValue;
    	}
    }
}
