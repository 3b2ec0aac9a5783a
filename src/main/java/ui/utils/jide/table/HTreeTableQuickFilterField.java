/*
 * Provides the quick-filter text field for an HTreeTable. Enter, Up and Down pressed in the field
 * are also passed to the table. Float, Double and Long cells are matched against their formatted
 * text. In plain substring mode a search with spaces must match every word. Some columns are kept
 * out of filtering.
 */
package ui.utils.jide.table;

import com.jidesoft.grid.QuickTableFilterField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.JTextField;
import javax.swing.table.TableModel;

import ui.utils.HMathUtils;
import ui.utils.Strings;

/**
 * Quick filter field for HTreeTable.
 */
public class HTreeTableQuickFilterField extends QuickTableFilterField
{

	public HTreeTableQuickFilterField(HTreeTable table, TableModel model)
	{
		// The model is handed to the filter first; the table is attached after it, and getTable()
		// later casts it back to HTreeTable.
		super(model);
		setTable(table);
	}
	
	@Override
	protected JTextField createTextField()
	{
		JTextField textField = super.createTextField();
		textField.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				int keyCode = e.getKeyCode();
				// forward enter and up/down navigation to the table
				if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
					getTable().processKeyEvent(e);
				}
			}
		});
		return textField;
	}
	
	@Override
	protected boolean compare(Object element, String searchingText, int rowIndex, int columnIndex)
	{
		// Only a valid search text takes the numeric path; other text falls through to the default
		// comparison at the end.
		if ( Strings.isValid(searchingText) ) {
			if ( element instanceof Float || element instanceof Double ||
				element instanceof Long ) {

				// A fresh format is built per call and asked for at least three fraction digits,
				// so Long values also get fraction digits.
				NumberFormat format = new HMathUtils.HDecimalFormat();
				format.setMinimumFractionDigits(3);
				String elementStr;
				if ( element instanceof Float elementF) {
					// NaN and infinite values skip formatting and use the default string match.
					if ( elementF.isNaN() || elementF.isInfinite() ) {
						return super.compare(element, searchingText, rowIndex, columnIndex);
					}
					 elementStr = format.format(elementF);
				}
				else if ( element instanceof Double elementD) {
					if ( elementD.isNaN() || elementD.isInfinite() ) {
						return super.compare(element, searchingText, rowIndex, columnIndex);
					}
					elementStr = format.format(elementD);
				}
				else {
					var elementLong = (Long)element;
					elementStr = format.format(elementLong);
				}
				// Goes through the two-argument compare below, so the word-by-word rule also
				// applies to formatted numbers.
				return compare(elementStr, searchingText);
			}
		}
		return super.compare(element, searchingText, rowIndex, columnIndex);
	}
	
	@Override
	protected String convertElementToString(Object element, int rowIndex, int columnIndex)
	{
		return super.convertElementToString(element, rowIndex, columnIndex);
	}
	
	@Override
	protected boolean compare(String text, String searchingText)
	{
		// Splitting happens only when no anchored, wildcard or regex mode is on. Otherwise the
		// whole text, spaces included, is matched as one.
		if ( !isFromStart() && !isFromEnd() && !isWildcardEnabled() && !isRegexEnabled() 
			&& searchingText.contains(" ") ) {
			// every space separated word must match
			String[] values = Strings.splitc(searchingText, " ");
			for (String val : values) {
				// Word order is ignored but any missing word rejects the cell: "foo bar" matches
				// "bar of foo", not "foo only".
				if ( !super.compare(text, val) ) {
					return false;
				}
			}
			return true;
		}
		else {
			return super.compare(text, searchingText);
		}
	}
	
	@Override
	public HTreeTable getTable()
	{
		return (HTreeTable)super.getTable();
	}

	/**
	 * subclass override and return true if boolean columns should be excluded from filtering.
	 * @return true if boolean columns are not searched
	 */
	protected boolean ignoreBooleanColumnForFiltering()
	{
		return false;
	}

	@Override
	protected boolean shouldColumnBeIncluded(int column)
	{
		// The column type comes from the table's model, and boolean columns are dropped only when
		// a subclass opts in.
		if ( ignoreBooleanColumnForFiltering() && getTable().getModel().getColumnClass(column).equals(Boolean.class) ) {
			return false;
		}
		else {
			// The table's checkbox column is never searched. The table then gets the final say,
			// given this computed default.
			boolean val = super.shouldColumnBeIncluded(column) && getTable().getCheckBoxColumnIndex() != column;
			return getTable().shouldColumnBeIncludedForFilter(val, column);
		}
	}
}
