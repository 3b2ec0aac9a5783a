/*
 * Adapts one HlsReportBindBase report object to a tree-table row, turning its fields into display
 * strings for the op or storage column layout. The layout is fixed when the row is built, by
 * checking which model class it was given. Every cell value goes through _getStrValue, so empty,
 * "undef" and "?" values all show as blank. cleanup drops the wrapped object, after which the null
 * checks make the name, icon and cells blank.
 */
package ui.frank.report.build.hls.table;

import javax.swing.Icon;

import ui.data.Selectable;
import ui.frank.report.build.hls.model.HlsReportBindBase;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class HlsReportBindTreeTableRow extends HTreeTableRow {
	 
	
	private HlsReportBindBase m_baseObject;
	private final boolean m_isOp;
	

	public HlsReportBindTreeTableRow(HlsReportBindBase base, HTreeTableModel model) {
		super(model);
		m_baseObject = base;
		// A row handed any model other than the op model uses the storage column indexes.
		m_isOp = model instanceof HlsReportBindOpTreeTableModel;
	}  
	
	
	   
    public Selectable getSelectable() {
        return m_baseObject;
    }
 
    public String getSourceFile() {
    	return m_baseObject.getSourceFile();
    }
    
    public int getLineNumber() {
    	return m_baseObject.getLineNumber();
    }
    
    public String getName(boolean showCount) {
        // showCount does not change the result; a cleaned-up row returns an empty name.
        return m_baseObject != null ? m_baseObject.getName() : "";
    }
    

    public Icon getIcon() {
        return m_baseObject != null ? m_baseObject.getIcon() : null;
    }
    
 
    
    public Object getRowValueAt(int col) {
    	
    	// The same column index means different fields in the two layouts, such as index 1 being
    	// DSP in op mode and BRAM in storage mode, so the mode picks the switch.
    	if (m_isOp) {
    		switch (col) {
    		case HlsReportBindOpTreeTableModel.NAME_COL:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getName() : null);
    		case HlsReportBindOpTreeTableModel.DSP:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getDsp() : null);
    		case HlsReportBindOpTreeTableModel.PRAGMA_COL:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getPragma() : null);
    		case HlsReportBindOpTreeTableModel.VARIABLE_COL:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getVariable() : null);
    		case HlsReportBindOpTreeTableModel.OP_COL:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getOp() : null);
    		case HlsReportBindOpTreeTableModel.IMPL_COL:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getImpl() : null);
    		case HlsReportBindOpTreeTableModel.LATENCY_COL:
    			// Latency is turned into text with String.valueOf and then filtered like the other
    			// fields.
    			return _getStrValue(m_baseObject != null ? String.valueOf(m_baseObject.getLatency()) : null);

    		}
   
    	} else {
    		
    		switch (col) {
    		case HlsReportBindStorageTreeTableModel.NAME_COL:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getName() : null);
    		case HlsReportBindStorageTreeTableModel.BRAM:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getBram() : null);
    		case HlsReportBindStorageTreeTableModel.URAM:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getUram() : null);
    		case HlsReportBindStorageTreeTableModel.PRAGMA_COL:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getPragma() : null);
    		case HlsReportBindStorageTreeTableModel.VARIABLE_COL:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getVariable() : null);
    		case HlsReportBindStorageTreeTableModel.STORAGE_COL:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getStorage() : null);
    		case HlsReportBindStorageTreeTableModel.IMPL_COL:
    			return _getStrValue(m_baseObject != null ? m_baseObject.getImpl() : null);
    		case HlsReportBindStorageTreeTableModel.LATENCY_COL:
    			return _getStrValue(m_baseObject != null ? String.valueOf(m_baseObject.getLatency()) : null);
    		}
    		
    	}
    	
    	
    	// Column indexes outside the active layout show as an empty cell.
    	return "";
    	
    }
    
    
    /**
     * Invalid strings and the placeholders "undef" and "?" (in any letter case) become empty.
     * Other values are passed through Strings.removeEnd with " us", so "3 us" would be shown as
     * "3".
     */
    private String _getStrValue(String val) {
		if (!Strings.isValid(val)) return "";
		
		if (val.equalsIgnoreCase("undef") || 
			val.equalsIgnoreCase("?")) return "";
		
		
		return Strings.removeEnd(val, " us");
	}
    
    
    @Override
 	public void cleanup() {
 		super.cleanup();
 		// Released after the base cleanup; later calls to getName, getIcon and getRowValueAt fall
 		// back to blank values, but getSourceFile and getLineNumber do not check for null.
 		m_baseObject = null;
 	}

}
