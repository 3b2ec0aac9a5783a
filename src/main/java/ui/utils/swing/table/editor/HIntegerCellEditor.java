package ui.utils.swing.table.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.utils.swing.spinner.HSpinner;

/**
 * HIntegerCellEditor
 *
 */
public abstract class HIntegerCellEditor extends HCellEditor
{
	/**
	 * prefences
	 */
	private UserPreferences m_prefs = UserPreferences.sharedInstance();
	
	/**
	 * Spinner
	 */
	private HSpinner m_spinner = new HSpinner((HResource)null);
	
	/**
	 * Spinner used to render cells that are not being edited
	 */
	private HSpinner m_renderSpinner = new HSpinner((HResource)null);
	
	/**
	 * original value
	 */
	private Integer m_originalValue;
	
	/**
	 * Constructor
	 */
	public HIntegerCellEditor()
	{
		// Each spinner change is validated and pushed to the edited cell straight away, not only
		// when editing stops.
		m_spinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {				
				parseTextField();
			}
		});
	}
	
	/**
	 * Get the editor component for editing the integer
	 *
	 * @param table The table that the cell editor is being used on.
	 * @param value The value of the cell being edited.
	 * @param isSelected True if the cell is selected.
	 * @param row The row of the table.
	 * @param column The column of the table.
	 *
	 * @return The component being used to display the integer number.
	 */
	public Component getTableCellEditorComponent(JTable table,
														Object value,
														boolean isSelected,
														int row,
														int column) 
	{
		m_editRow = row;
		m_editColumn = column;
		
		SpinnerModel model = getSpinnerModel(row, column);
		if (model != null) {
			m_spinner.setModel(model);
			// Kept so an out-of-range or non-numeric entry can fall back to the value the cell had
			// when editing began; the model must hold an Integer.
			m_originalValue = (Integer)model.getValue();
		}
		setColor(m_spinner, table, row, column, isSelected);
		return m_spinner;	
	}
	
	/**
	 * get the spinner model
	 * @return
	 */
	protected abstract SpinnerNumberModel getSpinnerModel(int row, int column);
	
	/**
	 * Get the integer value of the spinner
	 *
	 * @return the integer value of the spinner is retured as an object.
	 */
	public Object getCellEditorValue() {
		return m_spinner.getValue();
	}

	
    public boolean stopCellEditing(){
    	return super.stopCellEditing();
    }
	    
    /**
     * Updates the int value
     *
     * @return true if the value has been updated; false otherwise
     */
    private boolean parseTextField()
    {    	
    	// Reads the raw text, since the spinner value may not yet reflect what was typed.
    	JTextField tf = ((JSpinner.DefaultEditor)m_spinner.getEditor()).getTextField();    	
    	String text = tf.getText();
    	
    	// check that it's a integer
    	int val = 0;
    	boolean ok = true;
    	try {
    		val = Integer.parseInt(text);
    	}
    	catch (NumberFormatException e) {
    		ok = false;
    	}
    	    	    	
    	// check against constraints
    	if (ok) {
        	SpinnerNumberModel model = (SpinnerNumberModel) m_spinner.getModel();        	
        	Integer iMin = (Integer) model.getMinimum();
        	Integer iMax = (Integer) model.getMaximum();
        	
        	// Bounds are inclusive; a null bound means no limit on that side.
        	if (iMin != null && val < iMin) ok = false;
        	if (iMax != null && val > iMax) ok = false;        	
    	}
    	    	    
    	// if ok ... set og value to the given value
    	if (ok) {
    		m_spinner.setValue(val);
    		setIntegerValue(val, m_editRow, m_editColumn);
    	}
    	else {
    		// Invalid input writes back the original value, not the last valid one.
    		setIntegerValue(m_originalValue, m_editRow, m_editColumn);
    	}
    	    	
    	return ok;
    }
       		
	/**
	 * update the integer value
	 * @param value
	 * @param row
	 * @param col
	 */
	protected abstract void setIntegerValue(Integer value, int row, int col);

	/**
	 *
	 * Just render the integer value.
	 *
	 * @param table The JTable that the object is being rendered in.
	 * @param value The object being rendered.
	 *
	 * @return The spinner used to render this object.
	 */
	public Component getTableCellRendererComponent(JTable table, 
														 Object value, 
														 boolean isSelected, 
														 boolean hasFocus, 
														 int row, 
														 int column) 
	{
		SpinnerModel model = getSpinnerModel(row, column);
		if (model != null) {
			m_renderSpinner.setModel(model);
		}
		setColor(m_renderSpinner, table, row, column, isSelected);
		return m_renderSpinner;
	}
	
	/**
	 * specify if the cell is enabled
	 * @param row
	 * @param column
	 * @return
	 */
	protected boolean isEnabled(int row, int column){
		return true;
	}
	
	/**
	 * set the colors for the given cell on the given spinner
	 */
	private void setColor(JSpinner spinner, JTable table, int row, int column, boolean isSelected){
		Color fg, bg, sbg, sfg;
		if(isSelected){
			fg = table.getSelectionForeground();
			bg = table.getSelectionBackground();
			// The text selection colours are swapped against the cell colours so selected text
			// stays visible on a selected cell.
			sbg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
			sfg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND);
		}
		else{
			fg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND);
			bg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
			sbg = table.getSelectionBackground();
			sfg = table.getSelectionForeground();
		}
		
		JTextField tf = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
		// Only the foreground is greyed; the spinner stays enabled.
		if(!isEnabled(row, column)){
			fg = tf.getDisabledTextColor();
		}
		tf.setForeground(fg);
		tf.setSelectedTextColor(sfg);
		tf.setSelectionColor(sbg);
		tf.setBackground(bg);
		tf.setBorder(BorderFactory.createLoweredBevelBorder());
	}
}
