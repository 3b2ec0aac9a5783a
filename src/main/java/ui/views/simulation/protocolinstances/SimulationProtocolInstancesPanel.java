package ui.views.simulation.protocolinstances;

import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.SortEvent;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.data.Selectable;
import ui.data.simulation.SimulationObjectSelectable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.HConstant;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.tree.SimulationTreeTableRow;
import ui.views.simulation.tree.SimulationTreeWindowPanel;
import ui.views.simulation.util.SimulationConstants;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.executive.protobuf.WVTree;

/**
 * Simulation Protocol Instances tree table panel.
 * 
 */
@SuppressWarnings("serial")
public class SimulationProtocolInstancesPanel extends SimulationTreeWindowPanel {
	
	/**
	 * Protocol Instances Table: Table Columns settings preferences tag value
	 */
	private static final String SIM_PROTOCOL_INSTANCES_TABLE_PREF_KEY="SIM_PROTOCOL_INSTANCES_TREE_TABLE_COL";
	
	public SimulationProtocolInstancesPanel(SimulationProtocolInstancesView view) {
		super(view, PAResourceQtoS.SimulationProtocolInstancesPanel_SIMULATION_PROTOCOL_INSTANCES_TREE_TABLE);
		String tip = "Simulation protocol instances tree table";
	}
	
	/**
	 * Gets the tree window type.
	 */
	@Override
	protected SimulationConstants.TreeWindowType getTreeWindowType (){
		return SimulationConstants.TreeWindowType.ProtoInstTree;
	}
	
	/**
	 * Saves the column preferences.
	 * 
	 */
	@Override
	protected void saveColumnPrefs () {
        
        // Column resizes fired while the tree is loading are ignored so they don't overwrite the
        // saved widths.
        if (m_isLoading) {
        	return;
        }
        
        // Save the names, values and data types column widths.
		int nameWid = 0;
		// A width stays -1 when its column is hidden and missing from the column model; -1 is the
		// value _sizeColumns reads back as "hide this column".
		int valueWid = -1;
		int typWid = -1;
		
		TableColumnModel model = m_treeTable.getColumnModel();
        for (int i = 0; i < model.getColumnCount(); i++) {
            TableColumn col = model.getColumn(i);
            // Columns are matched by identifier text, so renaming a header stops its width from
            // being saved.
            if (col.getIdentifier().equals("Name")) {
            	nameWid = col.getWidth();
            } else if (col.getIdentifier().equals("Data Type")) {
            	typWid = col.getWidth();
            } else if (col.getIdentifier().equals("Value")) {
            	valueWid = col.getWidth();
            }
        }
        
        getExecutive().saveObjectColumnWidths(nameWid, valueWid, typWid);
        
	}
	
	/**
	 * Load the preferred column width for the columns.
	 */
	@Override
	protected boolean loadPreferredColumnWidths () {
		
		// With an empty table the widths are left as they were, and false is returned.
		if (!m_treeTable.isEmpty()) {
        
			// Get the name column.
            TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(),SimulationProtocolInstancesModel.NAME_COL));
            
            // Do nothing if returned null.
            if (tc == null) {
            	// True tells the caller the name column could not be found.
            	return true;
            }
            
            m_nameColWidth = tc.getPreferredWidth();
            
            // Get the value column.
            tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(),SimulationProtocolInstancesModel.VALUE_COL));
            if (tc != null) {
            	m_valueColWidth = tc.getPreferredWidth();
            }
            
            // Get the data type column.
            tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(),SimulationProtocolInstancesModel.DATA_TYPE_COL));
            if (tc != null) {
            	m_dataTypeColWidth = tc.getPreferredWidth();
            }
            
        } 
		
		return false;
	}
	
	
	/**
	 * Creates the tree table for PA Simulation protocol instances.
	 */
	@Override
	protected SortableTable createTable () {
		m_treeTable = new HTreeTable(getResource()) {
			@Override
			public String getTableColumnPreferenceKey() {
				return SIM_PROTOCOL_INSTANCES_TABLE_PREF_KEY;
			}
			
			/*
			 * Returns the table cell renderer for a column; the name column is elided from the left.
			 */
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
				// Column 0 is the name column; its text is cut from the left so the end of long
				// hierarchical names stays visible.
				if (columnIndex == 0) {
					SimulationNameColumnRenderer r = new SimulationNameColumnRenderer(SimulationProtocolInstancesPanel.this) {
						@Override
						public Component getTableCellRendererComponent(JTable table, Object value,
								boolean isSelected, boolean hasFocus, int row, int column) {
							Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
							if (table == null) {
								return comp;
							}
							
							// Get width of column to elide
		                    Rectangle colRect  = table.getCellRect(row, column, false);
		                    Icon icon = getIcon();
		                    if (icon != null) {
		                        // Room for the icon is subtracted twice plus 4 pixels of padding;
		                        // for example a 16 pixel icon leaves the width 36 pixels smaller.
		                        colRect.width -= 2*icon.getIconWidth()+4;
		                    }
		                    Insets borderInsets = this.getBorder().getBorderInsets(comp);
		                    String str = value.toString();
		                    String elidedStr =
		                        HTableUtils.getAbbreviatedString( table, str, colRect, borderInsets, m_elideStyle);
		                    // setValue is only called when the text was actually shortened, so
		                    // unshortened names keep the value the base renderer set.
		                    if (!elidedStr.equals(str)) {
		                    	setValue(elidedStr);
		                    }
		                    return this;
						 }
					};
					r.setElideStyle(HConstant.ELIDE_STYLE.LEFT);
                    return r;
                } else {
                    return new AbstractSelectableTablePanel.CellRenderer(SimulationProtocolInstancesPanel.this);
                }
			}
			
			/**
			 * Called whenever the sorting changed, it will call the Simulation back end to sort the data.
			 */
			@Override
				public void sortChanged(SortEvent event) {
					// Sorting itself happens in the simulation executive; the base class only
					// records the sort columns.
					super.sortChanged(event);
					// Nothing to sort when there are no rows.
					if(getRowCount() == 0)
						return;
					
					// Iterate through the sort items and re-sort
					List<ISortableTableModel.SortItem> cols = ((ISortableTableModel)(getSortableTableModel())).getSortingColumns();
					// Multi-column sorting is turned off in createTable, so at most one sort item
					// is expected here.
					for (ISortableTableModel.SortItem sortItem : cols) {
						SimulationConstants.SimulationSortOrder sortOrder = SimulationUtils.getSortOrder((ISortableTableModel)(getSortableTableModel()), sortItem.getColumn());
						switch (sortItem.getColumn()) {
						case 0:
							getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectName, sortOrder);
							break;
						case 1:
							getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectValue, sortOrder);
							break;
						case 2:
							getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectData, sortOrder);
							break;
						}
					}
					
					// If no more sort columns, unsort all.
					if (cols.isEmpty()) {
						// An empty sort list means the user cleared sorting, so every column is
						// reset to Unsorted.
						getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectName, SimulationConstants.SimulationSortOrder.Unsorted);
						getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectValue, SimulationConstants.SimulationSortOrder.Unsorted);
						getExecutive().sortTree(getTreeWindowType(), SimulationExecutive.ObjectColumn.objectData, SimulationConstants.SimulationSortOrder.Unsorted);
					}
				}
				
			@Override
			public void sortChanging(SortEvent event) {
				super.sortChanging(event);
			}
			
			/*
			* Overrides in order to provide context sensitive selection.
			*/
			@Override
			protected void processMouseEvent(MouseEvent e) {
				//Always call first
				super.processMouseEvent(e);	
				// Only press and release are used: press remembers the row, release selects it.
				if ((e.getID() != MouseEvent.MOUSE_RELEASED) && (e.getID() != MouseEvent.MOUSE_PRESSED)) {
					return; // Ignore others.
				}
				// Right-clicks are handled by processRightMouseEvent.
				if (!SwingUtilities.isLeftMouseButton(e)) {
					return;
				}
				
				int row = m_treeTable.rowAtPoint(e.getPoint());
				if (row == -1) {
					return;
				}
				
				if (e.getID() == MouseEvent.MOUSE_PRESSED) {
					m_lastMousePressedRow = row;
					return;	
				}
				else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
					// Clearing the pressed row here stops a drag callback that is still queued
					// from selecting it again.
					m_lastMousePressedRow = -1;
					// Selection is deferred to the event thread queue; the table or view may be
					// gone by the time it runs, hence the null checks inside.
					SwingUtilities.invokeLater(()-> {
						// Verify,as it takes some time to invoke into the event dispatch thread.
						if (m_treeTable == null || m_view == null) {
							return;
						}
						SimulationTreeTableRow treeTableRow = null;
						if (m_treeTable.getRowAt(row) instanceof SimulationTreeTableRow) {
							treeTableRow = (SimulationTreeTableRow)m_treeTable.getRowAt(row);
						}
						if (treeTableRow != null && treeTableRow.m_node != null) {
							getExecutive().mouseSelectTreeWindowEvent(getTreeWindowType(), treeTableRow.m_node.getNode().getID(), e);
						}
					});
				}
			} 
	
			
			/*
			* Detects when the user tries to drag
			*/
			@Override
			protected void processMouseMotionEvent(MouseEvent e) { 
				super.processMouseMotionEvent(e);	
				// Selection occurs later in MouseReleased if the user isn't trying to drag.
				if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
					// A drag only selects when a press on a row came first.
					if (m_lastMousePressedRow == -1) {
						return;
					}
					SwingUtilities.invokeLater(() -> {
						// Checked again because a release may have cleared the row before this
						// queued callback ran.
						if (m_lastMousePressedRow == -1) {
							return;
						}
						// The cast assumes every row in this table is a SimulationTreeTableRow.
						SimulationTreeTableRow treeTableRow = (SimulationTreeTableRow)m_treeTable.getRowAt(m_lastMousePressedRow);
						long id = treeTableRow.m_node.getNode().getID();
						// Check if the object was already selected; select it otherwise.
						boolean isSelect = getExecutive().isSelectedTreeWindow(getTreeWindowType(), id);
						// The row is selected only if it is not already selected, so dragging a
						// multi-selection keeps it whole.
						if (!isSelect) {
							getExecutive().mouseSelectTreeWindowEvent(getTreeWindowType(), treeTableRow.m_node.getNode().getID(),   null);
						}
						m_lastMousePressedRow = -1;
		
					});
				} else {
					int row = m_treeTable.rowAtPoint(e.getPoint());
					if (row == -1) {
						return;
					}
				}
			}
	
	
			/*
			* Overrides in order to invoke later.
			*/
			@Override
			protected void processRightMouseEvent(MouseEvent e) {
				super.processRightMouseEvent(e);
				// The right-click handling is deferred so the base class finishes its own handling
				// first.
				SwingUtilities.invokeLater(() -> _processRightMouseButtonEvent(e));
			}
	
	
			/*
			 * Overrides in order to handle navigation keys and select all.
			 */
			@Override
			protected void processKeyEvent(KeyEvent e) {
				
				// Only presses and typed events are handled, so each navigation key moves just
				// once.
				if (e.getID() == KeyEvent.KEY_RELEASED) {
					return;   // ignore
				}
				
				// Pass navigation key events to the simulation executive.
				int keyCode = e.getKeyCode();	
				// Navigation goes through the executive, which owns the current row;
				// ensureRowVisible then scrolls to it, and consume keeps the default table
				// handling from moving again.
				switch (keyCode) {
					case KeyEvent.VK_HOME:
						getExecutive().moveTreeWindowTop(getTreeWindowType(), e);
						ensureRowVisible();
						e.consume();
						break;
					case KeyEvent.VK_PAGE_UP:
						getExecutive().moveTreeWindowPageUp(getTreeWindowType(), e);
						ensureRowVisible();
						e.consume();
						break;
					case KeyEvent.VK_PAGE_DOWN:
						getExecutive().moveTreeWindowPageDown(getTreeWindowType(), e);
						ensureRowVisible();
						e.consume();
						break;
					case KeyEvent.VK_END:
						getExecutive().moveTreeWindowBottom(getTreeWindowType(), e);
						ensureRowVisible();
						e.consume();
						break;
					case KeyEvent.VK_UP:
					case KeyEvent.VK_KP_UP:
						getExecutive().moveTreeWindowUp(getTreeWindowType(), e);
						ensureRowVisible();
						e.consume();
						break;
					case KeyEvent.VK_DOWN:
					case KeyEvent.VK_KP_DOWN:
						getExecutive().moveTreeWindowDown(getTreeWindowType(), e);
						ensureRowVisible();
						e.consume();
						break;
					case KeyEvent.VK_A:
						// Only Ctrl+A selects all; a plain A goes to normal key handling.
						if (e.isControlDown()) {
							getExecutive().selectAllTreeWindow(getTreeWindowType());
							e.consume();
						} else {
							super.processKeyEvent(e);
						}
						break;
					default:
						super.processKeyEvent(e);
				}
	
			}
	
			/*
			 * Overrides to select all rows.
			 */
			@Override
			public void selectAll() {
				getExecutive().selectAllTreeWindow(getTreeWindowType());
				
	
			}
	
	
			/*
			 * Overrides to clear the selection.
			 */
			@Override
			public void clearSelectionMenu() {
				getExecutive().clearTreeWindowSelection(getTreeWindowType());
			}
			
			/*
			 * Overrides in order to display full name of selectable item.
			 */
			@Override
			public String getToolTipText(MouseEvent event) {
	
				String text = super.getToolTipText(event);
				Point cell = HTableUtils.getCellAt(this, event.getPoint());
				// Only the name column shows a tooltip with the object's full name, since the cell
				// may be cut from the left.
				if (cell != null && cell.getX() == 0) {
	
					HTreeTableRow treeTableRow = (HTreeTableRow)m_treeTable.getRowAt((int)cell.y);
					if (treeTableRow.getSelectable() instanceof SimulationObjectSelectable) {
						SimulationObjectSelectable sel = (SimulationObjectSelectable)treeTableRow.getSelectable();
						text = sel.getFullName();
					}
				
				}
	
				return text;
			}
	
	
			/*
			 * Overrides to display the tooltips at a certain level.
			 */
			@Override
			public Point getToolTipLocation(MouseEvent event) {
	
				Point cell = HTableUtils.getCellAt(this, event.getPoint());
				if (cell != null && cell.getX() == 0) {
					
					Rectangle rectangle = getCellRect((int)cell.y, (int)cell.x, true);
					if (rectangle != null) {
						Point loc = rectangle.getLocation(); 
						// The tooltip is moved right by 16 pixels plus one indent per tree level
						// so it lines up with the name text.
						loc.x += 16;
						
						//make sure the location is not to the left of the current viewport
						JViewport vp = SwingUtils.getViewportAncestor(this);
						if (vp == null) {
							// With no viewport ancestor, no tooltip location is given.
							return null;
						}
						loc.x = Math.max(loc.x, vp.getViewRect().x);
	
						HTreeTableRow row = getRowAt((int)cell.getY());
						return new Point(loc.x + (row.getLevel()+1) * getIndent(), loc.y);
	
					}
				}
				return super.getToolTipLocation(event);
	
			}
		};
		
		// Turned off because sortChanged sends each sort column to the executive on its own.
		m_treeTable.setMultiColumnSortable(false);
		m_treeTable.setShowSortOrderNumber(false);
		_registerDragAndDrop();
		return m_treeTable;
	}
	
	/**
	 * Returns the selected object.
	 * 
	 * @return SimulationObjectSelectable
	 */
	@Override
	public Selectable getSelectedObject() {
		// The cast fails if the base class returns a Selectable of another type.
		SimulationObjectSelectable selectable = (SimulationObjectSelectable) super.getSelectedObject();

		return selectable;
	}
	
	@Override
	public Pair<Integer, SimulationObjectSelectable> getSelectable(MouseEvent e) {
		
		int row = m_treeTable.rowAtPoint(e.getPoint());
		if (row != -1) {
			return new Pair<Integer, SimulationObjectSelectable>(Integer.valueOf(row), (SimulationObjectSelectable) getObject(row));
		}
		// Null when the mouse is not over a row.
		return null;
	}
	
	/**
	 * Resizes the table columns.
	 */
	@Override
	protected void _sizeColumns () {
		m_treeTable.sizeAllColumns(); 
		// Widths read from the settings file are applied once, and the flag is then cleared.
		if (m_loadFromSimIni) {
			m_loadFromSimIni = false;
			
	        // Show the columns in case they were made invisible in previous session.
	        TableColumnChooser.showAllColumns(m_treeTable);
			
	        // Now for each column, if its width is non-zero, set its width to the read value.
	        // If the column is entirely hidden (-1 in the .simini)- hide that column
	        for (int i = 0; i < getExecutive().getPrefsMessage().getObjectPrefs().getColumnWidthsCount(); i++) {
	            int colWid = getExecutive().getPrefsMessage().getObjectPrefs().getColumnWidths(i);
	            // A width of 0 means no value was stored, and the column keeps its size.
	            if (colWid != 0) {
	                // Don't change the name column width if the value read from the .simini is 50 pixels or less.
	                if ((i == SimulationProtocolInstancesModel.NAME_COL) && (colWid > 50)) {
	                    TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(),SimulationProtocolInstancesModel.NAME_COL));
	                    tc.setPreferredWidth(colWid);
	                } else if (i == SimulationProtocolInstancesModel.VALUE_COL) {
	                	// -1 marks a column hidden in the earlier session, matching what
	                	// saveColumnPrefs writes.
	                	if (colWid == -1) {
	                		// Hide this column if was made invisible.
	                		int col = TableModelWrapperUtils.getActualColumnAt(getModel(),SimulationProtocolInstancesModel.VALUE_COL);
	                		TableColumnChooser.hideColumn(m_treeTable, col);
	                	} else {
	                		TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(),SimulationProtocolInstancesModel.VALUE_COL));
	                		tc.setPreferredWidth(colWid);
	                	}
	                } else if (i == SimulationProtocolInstancesModel.DATA_TYPE_COL) {
	                	if (colWid == -1) {
	                		// Hide this column if was made invisible.
	                		int col = TableModelWrapperUtils.getActualColumnAt(getModel(),SimulationProtocolInstancesModel.DATA_TYPE_COL);
	                		TableColumnChooser.hideColumn(m_treeTable, col);
	                	} else {
	                		 TableColumn tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(),SimulationProtocolInstancesModel.DATA_TYPE_COL));
	                		 tc.setPreferredWidth(colWid);
	                	}
	            	}
	            }
	        }
		}
        
        // If did not load preference for this table as creating new pane
        String pref = UserPreferences.sharedInstance().getPreference(SIM_PROTOCOL_INSTANCES_TABLE_PREF_KEY, null);
        // Saved table column preferences win over the widths loaded by loadPreferredColumnWidths.
        if (pref != null) {
        	return;
        }
        TableColumn tc;
        
        tc = HTableUtils.getTableColumn(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(),SimulationProtocolInstancesModel.NAME_COL));
        // Do nothing if returned null.
        if (tc == null) {
        	return;
        }
        tc.setPreferredWidth(m_nameColWidth);
        
        HTableUtils.setPreferredColumnWidth(m_treeTable, TableModelWrapperUtils.getActualColumnAt(getModel(),SimulationProtocolInstancesModel.VALUE_COL), m_valueColWidth);
        
        HTableUtils.setPreferredColumnWidth(m_treeTable,  TableModelWrapperUtils.getActualColumnAt(getModel(),SimulationProtocolInstancesModel.DATA_TYPE_COL), m_dataTypeColWidth);
	}
	
	/**
	 * Create a new model for the panel.
	 * 
	 */
	@Override
	protected void _createModel (WVTree.WVTreeMessage treeMsg){
		setModel(new SimulationProtocolInstancesModel( new ArrayList<SimulationTreeTableRow>(), this, treeMsg));
		((SimulationProtocolInstancesModel)m_treeTableModel).init();
	}
}
