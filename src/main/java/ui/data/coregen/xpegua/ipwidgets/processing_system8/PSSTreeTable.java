/*
 * Tree table for the PSS panels. It renders every column with PSSTreeTableCellRenderer, wraps row
 * components in PSSTreeTableCellEditor and selects the only row left after a search. Tooltips come
 * from the exact component under the mouse inside a cell. The panel's own tooltip from m_parent is
 * used when the pointer is outside every cell; inside a cell, the text of the editor or renderer
 * component found there replaces it.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;

public class PSSTreeTable extends HTreeTable {

	PSSTreeTablePanel m_parent;

	public PSSTreeTable(PSSTreeTablePanel parent, HResource resource) {
		super(resource);
		m_parent = parent;
	}

	public TableCellRenderer createTableColumnCellRenderer(int column) {
		// A new renderer for each column, each tied to the owning panel.
		return new PSSTreeTableCellRenderer(m_parent);
	}

	protected PSSTreeTableCellEditor getIOEditor(JComponent comp) {
		// A disabled component returns null instead of an editor; a null component still gets an
		// editor that wraps null.
		if (comp != null && !comp.isEnabled())
			return null;
		if (comp instanceof HComboBox)
			comp.setOpaque(false);
		return new PSSTreeTableCellEditor(comp);
	}

	protected PSSTreeTableCellEditor getEmptyButtonBox(AbstractButton comp) {
		if (comp != null && !comp.isEnabled())
			return null;
		return new PSSTreeTableCellEditor(comp);
	}

    @Override
    public void searchTextChanged(PropertyChangeEvent evt) {
        super.searchTextChanged(evt);

        //Select the only remaining row automatically
        if (getRowCount() == 1) {
            setSelectedRow(getRowAt(0));
        }
    }

	@Override
	public Point getToolTipLocation(MouseEvent e) {
		// Places the tooltip 10 pixels right of and 15 pixels below the pointer.
		return new Point(e.getX() + 10, e.getY() + 15);
	}

	public String getToolTipText(MouseEvent event) {
		// Default text, kept when the pointer misses every cell.
		String tip = m_parent.getToolTip(this, event);
		Point p = event.getPoint();
		int colId = columnAtPoint(p);
		int rowId = rowAtPoint(p);
		if (colId != -1 && rowId != -1) {
			TableCellEditor cellEditor = getCellEditor(rowId, colId);
			if (cellEditor != null) {
				// The editor is queried with a null table and a null value, so it must return its
				// component without using them; PSSTreeTableCellEditor ignores both.
				Component editorComp = cellEditor.getTableCellEditorComponent(null, null, false, rowId, colId);
				if (editorComp != null && editorComp instanceof JComponent) {
					tip = ((JComponent) editorComp).getToolTipText();
				}
			} else {
				TableCellRenderer renderer = getCellRenderer(rowId, colId);
				// The renderer is prepared and laid out at the cell's real bounds so that its
				// child components have positions to hit-test against.
				Component comp = prepareRenderer(renderer, rowId, colId);
				Rectangle cellRect = getCellRect(rowId, colId, false);
				comp.setBounds(cellRect);
				comp.validate();
				comp.doLayout();

				// Converts the point to cell-local coordinates: a mouse at (215, 48) over a cell
				// at (200, 40) becomes (15, 8).
				p.translate(-cellRect.x, -cellRect.y);

				// Finds the child under the point, such as one part of a composite renderer; if no
				// JComponent is there, the panel's text stands.
				Component finalComp = comp.getComponentAt(p);
				if (finalComp instanceof JComponent) {
					tip = ((JComponent) finalComp).getToolTipText();
				}
				
			}
		}
		return tip;
	}
	
	/**
	 * Gives a tooltip only when the cell's content does not fit or the cell is partly scrolled out
	 * of view; point.x is the column and point.y the row.
	 */
	private String getToolTipText(JTable table, MouseEvent event) {

		Point point = HTableUtils.getCellAt(table, event.getPoint());
		boolean isCellAbbreviated = HTableUtils.isCellAbbreviated(table, event);
		if (point != null
				&& (needToolTip(table, point.y, point.x) || isCellAbbreviated)) {
			TableCellRenderer cellRenderer = table.getCellRenderer(point.y,
					point.x);
			Component c = table.prepareRenderer(cellRenderer, point.y, point.x);
			String tip = null;
			// A label yields the full value when its text is abbreviated and its own text
			// otherwise; other renderers fall back to the value's toString, or null for a null
			// value.
			if (c instanceof JLabel) { // only get tooltip from JLabel use value other wise
				if (isCellAbbreviated) {
					tip = (String) table.getValueAt(point.y, point.x);
				} else {
					tip = ((JLabel) c).getText();
				}
			} else {
				Object val = table.getValueAt(point.y, point.x);
				if (val != null) {
					tip = val.toString();
				}
			}
			return tip;
		}
		
		return null;
	}
	
	/**
	 * <p>
	 * Decide if tooltip is needed for a specific row/column location in the
	 * table. The row/column value must be view data, and data used by renderer.
	 *
	 * @param table
	 *            the table component
	 * @param row
	 *            the row index
	 * @param column
	 *            the column index
	 * @return whether a tooltip is needed.
	 */
	private boolean needToolTip(JTable table, int row, int column) {

		// Includes the intercell spacing, so the width compared is the whole cell.
		Rectangle cellRect = table.getCellRect(row, column, true);
		int availWidth = cellRect.width;

		int neededWidth = HTableUtils.calculateCellWidth(table, row, column,
				false);
		// Example: a cell 80 pixels wide whose content needs 120 gets a tooltip.
		if (neededWidth > availWidth) {
			return true;
		}

		/**
		 * Check if cell is outside of the viewable part of the view port
		 */
		JViewport vp = SwingUtils.getViewportAncestor(table);
		// Outside a viewport only the width test applies.
		if (vp == null) { 
			return false;
		}
		
		Rectangle vpRect = vp.getViewRect();
		// True when the cell starts left of the visible area or ends past its right edge; a cell
		// spanning x 300 to 400 in a view 0 to 350 wide qualifies.
		return ((vpRect.x > cellRect.x) || 
				(vpRect.x + vpRect.width < cellRect.x + cellRect.width) );
	}

}
