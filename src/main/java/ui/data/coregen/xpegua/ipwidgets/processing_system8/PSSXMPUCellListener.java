/*
 * Receives PSSXMPUCell change notices; combo changes also pass the row's cell map.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.HashMap;

public interface PSSXMPUCellListener {

	public void cellUpdated();
	
	public void cellChoiceUpdated(HashMap <Integer,PSSXMPUCell> row);
}
