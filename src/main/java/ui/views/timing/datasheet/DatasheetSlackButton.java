/*
 * A slack button that also carries its cell's model row index and path type, so the click handler
 * can look up the matching path in the table model.
 */
package ui.views.timing.datasheet;

import java.text.NumberFormat;

import ui.frmwork.resource.HResource;
import ui.views.timing.common.SlackButton;

public class DatasheetSlackButton extends SlackButton {

	private int m_index;
	private DatasheetBaseTableModel.PathType m_pathType;
	
	public DatasheetSlackButton(HResource resource, int index, NumberFormat numberFormatter, DatasheetBaseTableModel.PathType pathType) {
		super(resource, numberFormatter);		
		m_index = index;
		m_pathType = pathType;
	}
	
	public DatasheetBaseTableModel.PathType getPathType() {
		return m_pathType;
	}
	
	public int getIndex() {
		return m_index;
	}
}
