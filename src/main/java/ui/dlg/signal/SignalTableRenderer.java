package ui.dlg.signal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import javax.swing.JTable;

import ui.data.Floorplan;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTreeTable;

/**
 * A cell renderer for use with signal attribute tables. 
 */
public abstract class SignalTableRenderer extends AbstractSelectableTablePanel.CellRenderer
{
	/**
	 * attrType is null for columns that have no attribute type (their cells do not have decorations), e.g. name, direction, site, etc.
	 */
	public SignalTableRenderer(AbstractSelectableTablePanel parent, Floorplan fp)
    {
	    super(parent);
	    
	    m_floorplan = fp;
    }

	/**
	 * attrType is null for columns that have no attribute type (their cells do not have decorations), e.g. name, direction, site, etc.
	 */
	public SignalTableRenderer(AbstractSelectableTablePanel parent, Floorplan fp, Signal.AttributeType attrType)
    {
		this(parent, fp);
	    
	    m_attrType = attrType;
    }

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Do this first.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// If there is an attribute type, then add some decorations.
		// If the attrType is null, then nothing more needs to be done.
		if (m_attrType != null)
		{
			SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
			
			// Decorations are looked up by row through the parent panel, not through the cell
			// value.
			Object obj = m_parent.getSelectableAt(row);
			
			boolean isValid = signalTree.isValid(m_floorplan, obj, m_attrType);
			boolean isDefined = signalTree.isDefined(m_floorplan, obj, m_attrType);
			boolean isDefault = signalTree.isDefault(m_floorplan, obj, m_attrType);
			boolean isMouseOver = isMouseOverRenderer(table, row, column);
	
			// An inferred value is looked up only when the attribute is not defined on the row
			// object.
			Object inferredValue = !isDefined ? signalTree.getDisplayValue(m_floorplan, obj, m_attrType) : null;
			
			setDisplayText(isDefined, isDefault, inferredValue);
			
			decorateCell(table, isSelected, isValid, isDefined, isMouseOver);
		}

        return this;
	}
	
	/**
	 * By default, this method appends an '*' to the text when the value is not the default, e.g. Drive: 12*
	 */
	protected void setDisplayText(boolean isDefined, boolean isDefault, Object inferredValue)
	{
		// An empty text gets no star, so blank cells stay blank; for example, a non-default drive
		// of 12 is shown as 12*.
		if (!isDefault && Strings.isValid(getText()))
		{
			setText(getText() + "*");
		}
	}

	/**
	 * Decorate the cell with the foreground color.
	 */
	protected void decorateCell(JTable table, boolean isSelected, boolean isValid, boolean isDefined, boolean isMouseOver)
	{
		// Start with a clean slate.
		clearStyleRanges();
		// Colors are set here directly, so the renderer's own color settings are ignored and
		// invalid cells can show red even when selected.
		setIgnoreColorSettings(true);
		Color fgColor;
		
		if (isValid)
		{
			// If the row is selected, use a contrasting text color.
			fgColor = getDefaultForeground(table, isSelected);
		}
		else
		{
			// If the signal is not valid for the device package, then render the entire cell in red.
			fgColor = Color.red;
		}
		
		setForeground(fgColor);
	}

	protected Color getDefaultForeground(JTable table, boolean isSelected)
	{
		return isSelected ? table.getSelectionForeground() : table.getForeground();
	}
	
	/**
	 * Returns true if the Cell renderer is currently being rendered and the mouse cursor is hovering over it.
	 */
	private boolean isMouseOverRenderer(JTable table, int row, int column)
	{
		Point pos = null;

		// If the table is a jide hierarchical table, then use this generic auxilliary methods
		if (table instanceof HTable)
		{
			HTable hTable = (HTable)table;
			pos = hTable.getCellUnderCursor();
		}
		else if (table instanceof HTreeTable)
		{
			HTreeTable hTable = (HTreeTable)table;
			pos = hTable.getCellUnderCursor();
		}
		
		// Point.x is the column and Point.y is the row; tables of other types never report hover.
		return (pos != null && pos.x == column && pos.y == row);
	}

	protected Floorplan			m_floorplan;
	private Signal.AttributeType m_attrType;
}
