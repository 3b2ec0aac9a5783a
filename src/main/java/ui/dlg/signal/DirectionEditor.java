package ui.dlg.signal;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import ui.data.ahier.AHTerminal;
import ui.data.signal.Signal;
import ui.views.IMutableContext;
import ui.views.ProjectTab;

/**
 * A cell editor for the direction column in the
 * package/netlist view in ports and nets table panels.
 * 
 */
public class DirectionEditor extends DefaultCellEditor implements IMutableContext.Signals {
    
	private SignalEditorHelper m_helper;
	
    /**
     * Constructor
     */
    public DirectionEditor() {
    	super(getSignalChooser());
    	m_helper = new SignalEditorHelper();
    }
    
    /**
     * Set the signal list to be edited and the 
     * project/netlist context.
     */
    public void setContext(List<Signal> editableSignals, ProjectTab projectTab) {
    	m_helper.setContext(editableSignals, projectTab);
    }
    
	/**
	 * Callback when user finishes editing.
	 * Update the signal(s) with the new set of direction values.
	 */
	@Override
	public boolean stopCellEditing()  {
    	// Errors while applying the direction are swallowed so editing still stops and the table
    	// leaves edit mode.
    	try {
    		// Only String values from the combo box are applied; anything else just ends the edit.
    		if (getCellEditorValue() instanceof String)  {
    			m_helper.setDirection(getCellEditorValue().toString());
            }
    	}
    	catch (Throwable e) {
    		return super.stopCellEditing();
    	}
    	return super.stopCellEditing();
	}
	
    private static JComboBox getSignalChooser() {
    	// Create a combo box with direction options
    	String[] directions = new String[] { 
    			AHTerminal.getDirectionName(AHTerminal.Directions.IN),
    			AHTerminal.getDirectionName(AHTerminal.Directions.OUT),
    			AHTerminal.getDirectionName(AHTerminal.Directions.INOUT), };
    	// The editor offers only IN, OUT and INOUT, in that order.
    	return new JComboBox(directions);
	}
}
