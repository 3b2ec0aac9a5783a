/*
 * Defines the MIO tree table's 56 string-typed columns: column 0 is "Peripherals", column 55 is
 * "EMIO", and each column in between is named for its pin, so column 1 is "0" and column 54 is
 * "53".
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

public class MIOTableModel extends HTreeTableModel{
    public MIOTableModel(List<MIOTableRow> rows) {
    	super(rows);
    }
    
    public int getColumnCount() {
        return 56;
    }
    
    @Override
   
   
    public Class getColumnClass(int col) {
        return String.class;
    }
    
    public String getColumnName(int column) {
       
	  if(column==55) {
    		return "EMIO";
    	}
    	if(column==0) {
    		return "Peripherals";
    	}
    	return ""+(column-1);
    }
}
