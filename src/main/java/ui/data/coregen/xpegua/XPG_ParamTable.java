/*
 * Shows a grid of GUI elements from the model as a JIDE table, where each cell has its own
 * renderer and each parameter cell also has its own editor. update() rebuilds the table on first
 * display or when the gui table reports a change. It recomputes cell locations, resets the span
 * model to the visible row and column counts, and then calls initialize(). initialize() walks the
 * cell elements in order, creates renderers and editors, adds cell spans, and widens columns and
 * rows to fit their content. getCellRenderer, getCellEditor and isCellEditable walk the same
 * element list again and index the renderer and editor lists by position, so both lists must stay
 * in cell-element order. When the gui table has a header, its gui row 0 becomes the column header
 * and gui row r is shown as table row r - 1.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.DefaultSpanTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StyledTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.xpeguajni.CellsinTable;
import ui.xpeguajni.HSTVectorCellsinTable;
import ui.xpeguajni.HSTVectorCellsinTableItr;
import ui.xpeguajni.XPG_GuiCommon;
import ui.xpeguajni.XPG_GuiImage;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_GuiTable;
import ui.xpeguajni.XPG_GuiText;
import ui.xpeguajni.XPG_GuiWidgetType;
import ui.xpeguajni.XPG_JModel;

public class XPG_ParamTable extends SortableTable implements XPG_Control
{
	XPG_JModel _model;
	protected XPG_GuiTable _table;
	protected DefaultSpanTableModel _tablemodel;
	private ArrayList<Integer> _cellRowElemsMap;
	private ArrayList<Integer> _cellColElemsMap;
	/**
	 * Renderers in cell-element order, one for each placed text, image or handled parameter;
	 * getCellRenderer indexes this list by an element's position among the placed elements.
	 */
	ArrayList<TableCellRenderer> _cellRenderers;
	/**
	 * Editors for parameter cells only, in cell-element order; getCellEditor indexes this list by
	 * the number of parameters seen so far.
	 */
	ArrayList<TableCellEditor> _celleditors;
	/**
	 * Stays false until update first rebuilds the table, which forces that first rebuild even when
	 * the gui table reports no modification.
	 */
	private boolean tableRendered;
	
	/**
	 * Holds the header and the table together; addControl creates it only when the gui table has a
	 * header, and update shows or hides it with the table.
	 */
	private JPanel headerPanel;
	
	/** Constructor */
	public XPG_ParamTable(XPG_JModel model, XPG_GuiTable guiTable)
	{
		_model = model; 
		_table = guiTable;
		tableRendered = false;
		_cellColElemsMap = new ArrayList<Integer>();
		_cellRowElemsMap = new ArrayList<Integer>();
		_tablemodel = new DefaultSpanTableModel();
		setModel(_tablemodel);
		setAutoSelectTextWhenStartsEditing(false);
		setAlwaysRequestFocusForEditor(true);
		setAutoStartCellEditing(true);
		_model.addListener(this);
		
		
		// With a header, the first gui row becomes the column header, so the model has one row
		// fewer; for example, 5 gui rows give 4 table rows.
		if (_table.hasTableHeader())
			_tablemodel.setRowCount(_table.getMaxRows() - 1);
		else
			_tablemodel.setRowCount(_table.getMaxRows());
		_tablemodel.setColumnCount(_table.getMaxColumns());
		// The maximum counts above apply only until update runs; when the table is visible, update
		// replaces them with the visible counts and builds the cells.
		this.update(_model);
	}
	
	protected void initialize()
	{
		// Columns start at a width of 2, so the sizing pass below can widen each column to fit its
		// widest content.
		for (int i = 0; i < this.getColumnCount(); i++) 
			this.getColumnModel().getColumn(i).setPreferredWidth(2);
		if (!_table.isGridDisplayed())
			this.setShowGrid(false);
		else
		{
			this.setBorder(SwingUtils.createLineBorder(Color.LIGHT_GRAY));
			this.setGridColor(Color.LIGHT_GRAY);
		}
		// Both lists are created fresh on each rebuild; the positions filled by this loop are the
		// ones the lookup methods index later.
		_cellRenderers = new ArrayList();
		_celleditors = new ArrayList();
		
		HSTVectorCellsinTable tempCells = _table.getCellElements();
		HSTVectorCellsinTableItr cellsitr = tempCells.createIter();
		
		while (cellsitr.hasNext()) 
		{
			CellsinTable tableElement = (CellsinTable) cellsitr.next();
			XPG_GuiCommon tempGuiCommonPtr = (XPG_GuiCommon) XPG_JModel
							.XPG_GuiCommon_downcast(tableElement.get_guiObj());
			

			// Elements with no computed row are not laid out; the lookup methods skip them in the
			// same way, so positions stay aligned.
			if (tableElement.get_newrow1() == -1) 
			{
				continue;
			}

			int newWidth = 0;
			int newHeight = 0;
			// These sizes are read before this element is applied; the content only grows a column
			// or row that is currently smaller.
			int prevWidth = this.getColumnModel().getColumn(
							tableElement.get_newcol1()).getPreferredWidth();
			int prevHeight;
			if (!_table.hasTableHeader())
				prevHeight = this.getRowHeight(tableElement.get_newrow1());
			else
				prevHeight = this
								.getRowHeight(tableElement.get_newrow1() - 1);

									if (tempGuiCommonPtr instanceof XPG_GuiParam) 
									{
										XPG_GuiParam param = (XPG_GuiParam) tempGuiCommonPtr;
										XPG_GuiWidgetType ptype = param.getWidget();
										int row1 = tableElement.get_newrow1();
										int col1 = tableElement.get_newcol1();

										// A propagated parameter gets a panel editor whatever its
										// widget type; otherwise a branch is chosen by widget
										// type, and each branch adds the same object to both lists
										// as renderer and editor.
										if((((XPG_GuiParam)tempGuiCommonPtr).getXMLParam()).isPropagated()) {
											XPG_PanelCellEditor editor = new XPG_PanelCellEditor(_model,param);
											_celleditors.add(editor);
											_cellRenderers.add(editor);
											newWidth = editor.getMinWidth();
											newHeight = editor.getMinHeight();
										}
										else if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_TEXT_EDIT) || ptype.equals(XPG_GuiWidgetType.XPG_GUI_SPIN_BOX) || ptype.equals(XPG_GuiWidgetType.XPG_GUI_EXTENDED_TEXT_FIELD)) 
										{
											XPG_TextFieldCellEditor editor = new XPG_TextFieldCellEditor(_model, param);
											_celleditors.add(editor);
											_cellRenderers.add(editor);
											newWidth = editor.getMinWidth();
											newHeight = editor.getMinHeight();
										} 
										else if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_COMBO_BOX) || ptype.equals(XPG_GuiWidgetType.XPG_GUI_RADIO_GROUP)) 
										{
											// Combo boxes and radio groups share this renderer and
											// editor class with the flag set to false; the
											// editable combo box branch below passes true.
											XPG_ComboBoxRenderer editor = new XPG_ComboBoxRenderer(new StyledTableCellRenderer(), _model, param,false);
											_cellRenderers.add(editor);
											_celleditors.add(editor);
											newWidth = editor.getMinWidth();
											newHeight = editor.getMinHeight();
										}
										else if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_EDIT_COMBO_BOX)) 
										{
											XPG_ComboBoxRenderer editor = new XPG_ComboBoxRenderer(new StyledTableCellRenderer(), _model,param,true);
											_cellRenderers.add(editor);
											_celleditors.add(editor);
											newWidth = editor.getMinWidth();
											newHeight = editor.getMinHeight();
										}
										else if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_CHECK_BOX)) 
										{
											XPG_CheckBoxCellEditor editor = new XPG_CheckBoxCellEditor(_model, param);
											_cellRenderers.add(editor);
											_celleditors.add(editor);
											newWidth = editor.getMinWidth();
											newHeight = editor.getMinHeight();
										} 
										else if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_FILE_OPEN_DIALOG)) 
										{
											XPG_TextFieldCellEditor editor = new XPG_TextFieldCellEditor(_model, param);
											_cellRenderers.add(editor);
											_celleditors.add(editor);
											newWidth = editor.getMinWidth();
											newHeight = editor.getMinHeight();
										} 
										else if (ptype.equals(XPG_GuiWidgetType.XPG_GUI_HEX_EDIT)) 
										{
											XPG_BitStringCellEditor editor = new XPG_BitStringCellEditor(_model, param);
											_cellRenderers.add(editor);
											_celleditors.add(editor);
											newWidth = editor.getMinWidth();
											newHeight = editor.getMinHeight();
										}
										// A span covers newrow1..newrow2 and newcol1..newcol2
										// inclusive; for example, gui rows 2..3 and columns 1..3
										// give 2 rows by 3 columns starting at table row 2, or at
										// table row 1 with a header.
										if (!_table.hasTableHeader())
										{
											if (tableElement.get_newrow2() != -1)
												_tablemodel.addCellSpan(new CellSpan(	row1,
																										col1,
																										tableElement.get_newrow2()
																														- row1 + 1,
																										tableElement.get_newcol2()
																														- col1 + 1));
										}
										else
										{
											if (tableElement.get_newrow2() != -1)
												_tablemodel.addCellSpan(new CellSpan(	row1 - 1,
																										col1,
																										tableElement.get_newrow2()
																														- row1 + 1,
																										tableElement.get_newcol2()
																														- col1 + 1));
										}
									} 
									else if (tempGuiCommonPtr instanceof XPG_GuiText) 
									{
										XPG_GuiText textPtr = (XPG_GuiText) tempGuiCommonPtr;
										int row1 = tableElement.get_newrow1();
										int col1 = tableElement.get_newcol1();
										
									

										// Static text only renders and adds no editor, which is
										// why the editor list holds parameters alone.
										XPG_StaticTextCellEditor editor = new XPG_StaticTextCellEditor(_model, textPtr);
										// Text placed in gui row 0 of a table with a header also
										// becomes the label of that column's header.
										if (_table.hasTableHeader()&& row1 == 0)
											this.getTableHeader().getColumnModel().getColumn(col1).setHeaderValue(editor._text.getText());
										_cellRenderers.add(editor);
										newWidth = editor.getMinWidth() + 20;
										newHeight = editor.getMinHeight();
										if (!_table.hasTableHeader())
										{
											if (tableElement.get_newrow2() != -1)
												_tablemodel.addCellSpan(new CellSpan(	row1,
																										col1,
																										tableElement.get_newrow2()
																														- row1 + 1,
																										tableElement.get_newcol2()
																														- col1 + 1));
										}
										else
										{
											if (tableElement.get_newrow2() != -1)
												_tablemodel.addCellSpan(new CellSpan(	row1 - 1,
																										col1,
																										tableElement.get_newrow2()
																														- row1 + 1,
																										tableElement.get_newcol2()
																														- col1 + 1));
										}
									} 
									else if (tempGuiCommonPtr instanceof XPG_GuiImage) 
									{
										XPG_GuiImage imgPtr = (XPG_GuiImage) tempGuiCommonPtr;
										int row1 = tableElement.get_newrow1();
										int col1 = tableElement.get_newcol1();
										// Images only render and add no editor.
										XPG_ImageCellEditor editor = new XPG_ImageCellEditor(_model,(XPG_GuiImage) imgPtr);
										_cellRenderers.add(editor);
										newWidth = editor.getMinWidth();
										newHeight = editor.getMinHeight();
										if (!_table.hasTableHeader())
										{
											if (tableElement.get_newrow2() != -1)
												_tablemodel.addCellSpan(new CellSpan(	row1,
																										col1,
																										tableElement.get_newrow2()
																														- row1 + 1,
																										tableElement.get_newcol2()
																														- col1 + 1));
										}
										else
										{
											if (tableElement.get_newrow2() != -1)
												_tablemodel.addCellSpan(new CellSpan(	row1 - 1,
																										col1,
																										tableElement.get_newrow2()
																														- row1 + 1,
																										tableElement.get_newcol2()
																														- col1 + 1));
										}
									}
			// A column grows only when the content is wider than the element's first column is
			// now.
			if (prevWidth < newWidth) 
			{
				// For an element that spans columns, the shortfall against the summed widths is
				// divided by col2 - col1 and added to every column in the span; for example,
				// columns 2..3 at 40 each with newWidth 120 give diff 40 and temp 40, so both
				// columns become 80.
				if (tableElement.get_newcol2() != -1 && 
								tableElement.get_newcol2() - tableElement.get_newcol1() != 0) 
				{
					int col1 = tableElement.get_newcol1();
					int col2 = tableElement.get_newcol2();
					int indx;
					int accumSum = 0;
					for (indx = col1; indx <= col2; indx++) 
					{
						accumSum += this.getColumnModel().getColumn(indx).getPreferredWidth();

					}
					if (accumSum < newWidth) 
					{
						int diffsum = newWidth - accumSum;
						int temp = diffsum / (col2 - col1);
						for (indx = col1; indx <= col2; indx++) 
						{
							int hieght = this.getColumnModel().getColumn(indx).getPreferredWidth();
							this.getColumnModel().getColumn(indx).setPreferredWidth(hieght + temp);
						}
					}
				} 
				else 
				{
					// Elements that span one column, or that have no end column, set their first
					// column directly to the content width.
					this.getColumnModel().getColumn(tableElement.get_newcol1()).setPreferredWidth(newWidth);
				}
			}
			// Unlike widths, heights are also applied when the new height equals the current one.
			if (prevHeight <= newHeight) 
			{
				if (tableElement.get_newrow2() != -1 && 
								tableElement.get_newrow2() - tableElement.get_newrow1() != 0) 
				{
					int row1 = tableElement.get_newrow1();
					int row2 = tableElement.get_newrow2();
					int indx;
					// With a header, gui rows move up by one to become table rows; a span that
					// starts at gui row 0 keeps its indices.
					if (_table.hasTableHeader() && row1 != 0)
					{
						row1--;
						row2--;
					}
					
					int accumSum = 0;
					for (indx = row1; indx <= row2; indx++)
						accumSum += this.getRowHeight(indx);
					if (accumSum < newHeight) 
					{
						int diffsum = newHeight - accumSum;
						// This uses the same split as for columns: the shortfall divided by row2 -
						// row1 is added to every row in the range.
						int temp = diffsum / (row2 - row1);
						for (indx = row1; indx <= row2; indx++) 
						{
							int hieght = this.getRowHeight(indx);
							this.setRowHeight(indx, hieght + temp);
						}
					}

				} 
				else 
				{
					if (!_table.hasTableHeader())
						this.setRowHeight(tableElement.get_newrow1(), newHeight);
					else
					{
						// With a header, gui row 0 is the header itself and has no table row to
						// size.
						if (tableElement.get_newrow1() != 0)
							this.setRowHeight(tableElement.get_newrow1() - 1, newHeight);
					}
					
				}
			}
		}
		int size = tempCells.size();
		

		// Opens a popup that offers spreadsheet export; the export table is created when the menu
		// opens and reads its cell values live from this table.
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				if (!SwingUtils.isPopupTrigger(e))
					return;
				JPopupMenu p = new HPopupMenu();
				String tip = "Export to Spreadsheet...";
				// The export action receives the Frame that encloses this table and a newly built
				// export table.
				HMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(
						SwingUtilities.getAncestorOfClass(Frame.class, XPG_ParamTable.this),
						createTableForExport()), PAResourceTtoZ.XPG_ParamTable_EXPORT_TO_SPREADSHEET);
				item.setRequiresTcl(false);
				p.add(item);
				SwingUtils.showPopup(p, e);
			}
		});
	}
	
	public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {
		
		if (_table.hasTableHeader())
		{
			headerPanel = new HPanel(new BorderLayout());
			headerPanel.setOpaque(false);

			headerPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils
							.createEmptyBorder(), SwingUtils.createLineBorder(HColorUtils
							.getTaskBorderColor())));
			// Reordering is turned off because the lookup methods compare the column index they
			// receive with the element's gui column, so moved columns would pick the wrong
			// renderer.
			getTableHeader().setReorderingAllowed(false);
			headerPanel.add(getTableHeader(), BorderLayout.PAGE_START);
			headerPanel.add(this, BorderLayout.CENTER);
			// The wrapper starts shown or hidden to match the gui table; update changes its
			// visibility later.
			headerPanel.setVisible(_table.getVisible());
			JPanel headerPanel = this.headerPanel;
			boolean fill =  row || vertical;
			boolean addGlue = false;
			int margin = indent ? 1 : 0;
			int weight = 1;
			vInnerComps.add(new XPG_GuiComponent(headerPanel, fill, addGlue, margin, weight));
		}
		else
		{
			boolean fill =  row || vertical;
			boolean addGlue = false;
			int margin = indent ? 1 : 0;
			int weight = 1;
			vInnerComps.add(new XPG_GuiComponent(this, fill, addGlue, margin, weight));
		}		
	}
	
	/*
	 * Delete all the renderers and editors that are created to recreate them
	 */
	private void deleteExistingCells() 
	{
	
		// The null checks are needed because update calls this before initialize has created the
		// lists on the first render.
		if(_celleditors != null) {
			ListIterator itrtr = _celleditors.listIterator();
			while(itrtr.hasNext()) {
				TableCellEditor currelem1 = (TableCellEditor) itrtr.next();
				currelem1 = null;
			}
			// Emptying both lists lets initialize refill them from position 0 in cell-element
			// order.
			_celleditors.clear();
		}
		if(_cellRenderers != null) {
			ListIterator itrtr = _cellRenderers.listIterator();
			while(itrtr.hasNext()) {
				TableCellRenderer elem = (TableCellRenderer) itrtr.next();
				elem = null;
			}
			_cellRenderers.clear();
		}
	}

	public void updateToolTip(XPG_JModel model) 
	{
		// The tooltip is reformatted only when the gui table flags it as changed; clearing the
		// flag makes later calls do nothing until the next change.
		if (_table.isTooltipUpdated()) 
		{
			setToolTipText("<html> "
							+ XPG_JUtils.formatedStr(this, _table.getTooltip())
							+ " </html>");
			_table.setTooltipUpdated(false);
		}
	}
	
	public void update(XPG_JModel ptr) 
	{
		// Visibility follows the gui table, and the header and wrapper panel are shown or hidden
		// together with the table.
		if(_table.getVisible()) 
			{
			setVisible(true);
			if (_table.hasTableHeader())
				getTableHeader().setVisible(true);
			if (headerPanel != null)
				headerPanel.setVisible(true);

			// The table is rebuilt only on first display or after a reported modification;
			// otherwise the existing renderers, editors and spans stay in place.
			if ((_table.isTableModified()) || (!tableRendered))
			{
				
				_table.computeCellLocations();
				// Clear any renderers or editors that exists from before
				deleteExistingCells();
				// Counts drop to zero and spans are removed before resizing, so nothing from the
				// previous layout survives; for example, 6 visible gui rows with a header give 5
				// table rows.
				_tablemodel.setRowCount(0);
				_tablemodel.setColumnCount(0);
				_tablemodel.removeAllCellSpans();
				if (_table.hasTableHeader())
					_tablemodel.setRowCount(_table.getRowsVisibleCount()-1);
				else
					_tablemodel.setRowCount(_table.getRowsVisibleCount());
				_tablemodel.setColumnCount(_table.getColumnsVisibleCount());
				// initialize must run after the model has its new size, because it reads and sets
				// column widths and row heights.
				initialize();
				tableRendered = true;
			}
		}
		else 
			{
			setVisible(false);
			if (_table.hasTableHeader())
				getTableHeader().setVisible(false);
			if (headerPanel != null)
				headerPanel.setVisible(false);
		}
	}

	/**
	 * Walks the placed elements and counts parameters in elemIndex, so the nth parameter maps to
	 * _celleditors entry n - 1. The last matching parameter wins. With no match, the method falls
	 * back to the default editor that JTable looks up for this table's class.
	 */
	@Override
	public TableCellEditor getCellEditor(int row, int column) 
	{
		HSTVectorCellsinTable tempCells = _table.getCellElements();
		HSTVectorCellsinTableItr cellsitr = tempCells.createIter();
		int elemIndex = 0;
		TableCellEditor element = null;
		// With a header, table row r corresponds to gui row r + 1.
		if (_table.hasTableHeader())
			row++;
		while (cellsitr.hasNext()) 
		{
			CellsinTable tableElement = (CellsinTable) cellsitr.next();
			if (tableElement.get_newrow1() == -1) 
			{
				continue;
			}

			XPG_GuiCommon tempGuiCommonPtr = (XPG_GuiCommon) XPG_JModel.XPG_GuiCommon_downcast(tableElement.get_guiObj());
			if (tempGuiCommonPtr instanceof XPG_GuiParam) 
			{
							elemIndex++;
			}

			// The second clause needs newrow1 >= row and newrow2 <= row, and the same for columns,
			// so it holds only when an element starts and ends on this cell; for example, a span
			// over rows 2..3 does not match row 3.
			if (((tableElement.get_newrow1() == row) && (tableElement
							.get_newcol1() == column))
							|| ((tableElement.get_newrow2() != -1)
											&& (tableElement.get_newrow1() >= row)
											&& (tableElement.get_newrow2() <= row)
											&& (tableElement.get_newcol1() >= column) && (tableElement
											.get_newcol2() <= column))) 
							 {

											if (tempGuiCommonPtr instanceof XPG_GuiParam) 
											{	
																element = _celleditors.get(elemIndex - 1);
											}
							}
		}
		int size = tempCells.size();
		if (element != null)
			return element;
		else
			return getDefaultEditor(getClass());
	}
	
	/**
	 * A cell is editable only where the first matching placed element is a parameter; text, image
	 * and unmatched cells are read-only.
	 */
	public boolean isCellEditable(int row, int column) 
	{

		HSTVectorCellsinTable tempCells = _table.getCellElements();
		HSTVectorCellsinTableItr cellsitr = tempCells.createIter();
		if (_table.hasTableHeader())	
			row++;
		while (cellsitr.hasNext()) 
		{
			CellsinTable tableElement = (CellsinTable) cellsitr.next();
			if (tableElement.get_newrow1() == -1) 
			{
				continue;
			}

			XPG_GuiCommon tempGuiCommonPtr = (XPG_GuiCommon) XPG_JModel.XPG_GuiCommon_downcast(tableElement
							.get_guiObj());

			if (((tableElement.get_newrow1() == row) && (tableElement
							.get_newcol1() == column))
							|| ((tableElement.get_newrow2() != -1)
											&& (tableElement.get_newrow1() >= row)
											&& (tableElement.get_newrow2() <= row)
											&& (tableElement.get_newcol1() >= column) && (tableElement
											.get_newcol2() <= column))) 
			{

							 if (tempGuiCommonPtr instanceof XPG_GuiParam) 
							 {
												return true;
								} 
							else 
							{
												return false;
								}
			}

		}
		int size = tempCells.size();

		return false;

	}

	/**
	 * Returns the renderer at the matching element's position among the placed elements, with i
	 * counting every element that is not skipped. A match also needs a visible gui object;
	 * otherwise a new blank DefaultTableCellRenderer is returned.
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) 
	{
		
		HSTVectorCellsinTable tempCells = _table.getCellElements();
		HSTVectorCellsinTableItr cellsitr = tempCells.createIter();
		int elemIndex = 0;
		int i = 0;
		TableCellRenderer element = null;
		if (_table.hasTableHeader())	
			row++;
		while (cellsitr.hasNext()) 
		{

			CellsinTable tableElement = (CellsinTable) cellsitr.next();
			
			if (tableElement.get_newrow1() == -1) {
				continue;
			}

			XPG_GuiCommon tempGuiCommonPtr = (XPG_GuiCommon) XPG_JModel.XPG_GuiCommon_downcast(tableElement.get_guiObj());
			if(tempGuiCommonPtr != null) 
			{
				elemIndex++;
			}

			if ((((tableElement.get_newrow1() == row) && (tableElement.get_newcol1() == column))
							|| ((tableElement.get_newrow2() != -1)
															&& (tableElement.get_newrow1() >= row)
															&& (tableElement.get_newrow2() <= row)
															&& (tableElement.get_newcol1() >= column) 
															&& (tableElement.get_newcol2() <= column)))
							&& tempGuiCommonPtr != null
							&& tempGuiCommonPtr.getVisible()) 
			{
				// Image cells are centred by half of the spare space; for example, columns 1..2 at
				// 60 and 40 with an image 50 wide give x = (100 - 50) / 2 = 25. A cell that is not
				// larger than the image leaves the offset at 0.
				if(tempGuiCommonPtr instanceof XPG_GuiImage) 
				{
					XPG_GuiImage image = (XPG_GuiImage) tempGuiCommonPtr;
					XPG_ImageCellEditor edtr= ((XPG_ImageCellEditor)_cellRenderers.get(i));
					int x= 0;
					int y= 0;
					int row1 = tableElement.get_newrow1();
					int row2 = tableElement.get_newrow2();
					int col1 = tableElement.get_newcol1();
					int col2 = tableElement.get_newcol2();
					if(row2 != -1 && col2 != -1) 
					{
						int accumWidth = 0;
						int indx;
						for(indx = col1 ;indx <= col2; indx ++)
						{
							accumWidth += this.getColumnModel().getColumn(indx).getPreferredWidth();

						}
						if(accumWidth > image.getWidth())
						{
							x = (accumWidth - image.getWidth())/2 ;

						}
						int accumHeight = 0;
						for(indx = row1;indx <= row2; indx ++)
							accumHeight += this.getRowHeight(indx);
						if(accumHeight > image.getHeight())
						{
							y = (accumHeight - image.getHeight())/2 ;

						}
					}
					else 
					{
						int width = this.getColumnModel().getColumn(col1).getPreferredWidth();
						int height = this.getRowHeight(row1);
						if(width > image.getWidth())
						{
							x = (width - image.getWidth())/2 ;

						}
						if(height > image.getHeight())
						{
							y = (height - image.getHeight())/2 ;
						}
					}
					// The coordinates are set on each lookup, so they follow the current column
					// widths and row heights.
					edtr.getobject().setCoordinates(x, y);

				}
				// The bounds check stops a position beyond the renderer list from throwing; such
				// cells get the default renderer.
				if (_cellRenderers != null && _cellRenderers.size() > i) 
				{
					element = _cellRenderers.get(i);
				}

			}
			i++;
		 }
		int size = tempCells.size();
		if (element != null)
			return element;
		else
			return new DefaultTableCellRenderer();

	}
	
	// Plain table whose values are read from this table's renderers and editors, used for export
	private SortableTable createTableForExport()
	{
		// The row and column counts mirror the shown table, with the header row excluded, and each
		// value is read from the cell's current renderer or editor when requested.
		TableModel model = new AbstractTableModel()
		{
			public int getRowCount()
			{
				if (_table.hasTableHeader())	
					return _table.getRowsVisibleCount() - 1;
				else
					return _table.getRowsVisibleCount();
			}
			
			public int getColumnCount()
			{
				return _table.getColumnsVisibleCount();
			}
			
			public String getColumnName(int col)
			{
				// getTableHeader here refers to the enclosing table, because AbstractTableModel
				// has no such method.
				return getTableHeader().getColumnModel().getColumn(col).getHeaderValue().toString();
			}
			
			@Override
			public Object getValueAt(int rowIndex, int columnIndex)
			{
				// Combo boxes give their displayed value, static text gives its text and images
				// give an empty string; all other cells use the value of getCellEditor.
				Object obj = getCellRenderer(rowIndex, columnIndex);
				if (obj instanceof XPG_ComboBoxRenderer)
				{
					return ((XPG_ComboBoxRenderer)obj).getValueFromRenderer();
				}
				else if (obj instanceof XPG_StaticTextCellEditor)
				{
					return ((XPG_StaticTextCellEditor)obj).getCellEditorValue();
				}
				else if (obj instanceof XPG_ImageCellEditor)
				{
					return "";
				}
				else
					return getCellEditor(rowIndex, columnIndex).getCellEditorValue();
			}
		};
		SortableTable exportTable = new SortableTable(model);
		return exportTable;
	}

	/**
	 * No identifier is provided for this control.
	 */
	@Override
	public String getUUID()
	{
		return null;
	}
}
