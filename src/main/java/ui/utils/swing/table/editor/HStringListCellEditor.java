package ui.utils.swing.table.editor;

import java.util.AbstractList;

import ui.data.common.collection.StringList;
import ui.frmwork.UserPreferences;
import ui.utils.Strings;

/**
 * HStringList
 */
public abstract class HStringListCellEditor extends HStringCellEditor
{
	/**
	 * Constructor
	 * @param prefs
	 */
	@SuppressWarnings("unused")
	public HStringListCellEditor(UserPreferences prefs)
	{
	}
	
	@Override
	protected void setStringValue(String text, int rowIdx, int colIdx){
	 	// The text is split into tokens, which become the list stored in the cell.
	 	AbstractList strs = Strings.tokenizeString(text);		
		StringList list = new StringList(strs);		
		setStringListValue(list, rowIdx, colIdx);
	}
	
	@Override
	protected String getStringValue(int row, int column){
		StringList list = getStringListValue(row, column);
		// getStringListValue must not return null here.
		return list.toString();
	}
	
	@Override
	public Object getCellEditorValue() {
		String text = m_textField.getText();
		
		AbstractList strs = Strings.tokenizeString(text);		
		StringList list = new StringList(strs);
		
		return list;
	}
	
	@Override
	protected boolean isValid(String text){
		// Empty text is rejected, so the cell reverts to its original list.
		return text.length()>0;
	}
		
	/**
	 * return the list value
	 * @param row
	 * @param col
	 * @return
	 */
	protected abstract StringList getStringListValue(int row, int col);
	
	/**
	 * Set the value of the strings list
	 * @param list
	 * @param row
	 * @param col
	 */
	protected abstract void setStringListValue(StringList list, int row, int col);
}
