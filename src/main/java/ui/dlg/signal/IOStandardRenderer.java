package ui.dlg.signal;

import com.jidesoft.swing.StyleRange;

import java.awt.Color;

import javax.swing.JTable;

import ui.data.Floorplan;
import ui.data.signal.Signal;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.Strings;

/**
 * Renderer for the package view signal IO standard column.
 */
public class IOStandardRenderer extends SignalTableRenderer {

	/**
	 * Constructor 
	 */
	public IOStandardRenderer(AbstractSelectableTablePanel parent, Floorplan fp) {
		super(parent, fp, Signal.AttributeType.IOSTANDARD);
	}
	
	/**
	 * Color the cell text depending on whether the value is defined.
	 */
	protected void decorateCell(JTable table, boolean isSelected, boolean isValid,
			boolean isDefined, boolean isMouseOver) {
		super.decorateCell(table, isSelected, isValid, isDefined, isMouseOver);
		
		// Invalid cells keep the base class's decoration unchanged.
		if (isValid)    {      
			if (!isDefined) {
				// Format may be a string followed by parens "text (...)"
				// Draw the text before the parens in red
				if (Strings.isValid(getText()))  {
					int i = getText().indexOf('(');
					// For "text (...)" only the part before '(' is red; i > 0 also excludes a
					// leading '(', which goes fully red instead.
					if (i > 0)  {
						// If selected and mouse over is on, then don't bother with decorations - default
						// works fine
						if (!isMouseOver || !isSelected)    {
							StyleRange sr1 = new StyleRange(0, i, Color.red);
							// The second range covers from '(' to the end, so the two ranges tile
							// the whole text.
							StyleRange sr2 = new StyleRange(i, getText().length() - i, this.getDefaultForeground(table, isSelected));
							setStyleRanges(new StyleRange[] { sr1, sr2 } );
							setIgnoreColorSettings(false);
						}
					}
					else    {
						setForeground(Color.red);
					}   
				}
				
			}   
			else    {
				setForeground(this.getDefaultForeground(table, isSelected));
			}
		}
		
	}
}
