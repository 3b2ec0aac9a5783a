/*
 * Shows hardware serial I/O sweeps and scans in an editable tree table, with a "Scans" folder row
 * at the top and sweep rows beside it that hold their scans. The constructor builds the data
 * provider, folder and empty model, then binds the Delete key and sets the overlay. loadAll
 * rebuilds the tree. addSioScan, addSioSweep, updateSweep and the remove methods then keep rows in
 * step with scan and sweep objects. Cell edits pass through setValueAt, the per-column editors and
 * the editing-listener callbacks. Every model change re-runs checkOverlay, which shows action
 * links when the table is empty. disableTable must come before enableTable so that expanded rows
 * can be restored.
 */
package ui.views.labtools.serial;

import com.jidesoft.grid.CellChangeEvent;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.IntegerCellEditor;
import com.jidesoft.grid.JideCellEditorListener;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TristateCheckBoxCellRenderer;
import com.jidesoft.swing.OverlayableUtils;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.TristateCheckBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.EnumRange;
import ui.data.common.HFolder;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.menu.LabtoolsMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.renderer.HNapsterRenderer;
import ui.utils.jide.table.renderer.HSelectableHyperlinkCellEditorRenderer;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.table.editor.HBooleanCellEditor;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.serial.CreateSioScan;
import ui.views.propeditor.CellHelpers;
import ui.views.properties.tcl.TclDataProvider;

public class HardwareSioSweepTreePanel extends PASelectableTreeTablePanel implements JideCellEditorListener, CaretListener {

	
	/**
	 * Selectables that enableTable adds back to the shared selection after reloading; it empties
	 * the list afterwards.
	 */
	private ArrayList<Selectable> m_selectItems;
	/**
	 * Rows that enableTable expands again, together with their parents, after reloading; loadAll
	 * and enableTable both clear it.
	 */
	private ArrayList<HardwareSioSweepTreeRow> m_expandRows;
	
	/**
	 * Folder that loadAll wraps in the top-level row; addSioScan puts scans that have no sweep
	 * under that row.
	 */
	private HFolder m_scanFolder;
	
	/**
	 * Created lazily by getBalloonTip; hidden whenever an edit starts or the caret moves in the
	 * dwell-time editor.
	 */
	protected HBalloonTip m_balloonTip;
	/**
	 * Row added most recently by addSioScan or addSioSweep; selectNewRow selects it once and then
	 * clears it.
	 */
	private HardwareSioSweepTreeRow m_newRow;
	
	/**
	 * Source of parameter values, types and value ranges for rows and editors; the boolean editor
	 * also writes changes through it.
	 */
	private TclDataProvider m_data;

	/**
	 * createModel must run before _setupUI, because _setupUI calls checkOverlay, which reads the
	 * model's row count.
	 */
	public HardwareSioSweepTreePanel(ProjectTab tab) {
		super(tab, true, PAResourceEtoH.HardwareSioSweepTreePanel_HARDWARE_SIO_SWEEP_TREE_TABLE);
		m_data = new TclDataProvider(tab.getDesign());	
		String tip = "Hardware Sio Sweep Tree Table";
		m_selectItems = new ArrayList<>();
		m_expandRows = new ArrayList<>();
		m_scanFolder = new HFolder(RDISelectableType.HW_SIO_SCAN, "Scans");	
		m_newRow = null;
		createModel();
		_setupUI();
	}
		
	/**
	 * The Delete binding uses WHEN_IN_FOCUSED_WINDOW, so it fires while any component in the
	 * window has focus. It runs the tab's DELETE command only when that command exists and reports
	 * it can run.
	 */
	private void _setupUI() {		
		checkOverlay();
		
		m_treeTable.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {				
				CommandHandler cmd = m_projTab.findCommand(RDICommands.DELETE);
				if(cmd != null && cmd.canRunCommand()) {
					cmd.runCommand();
				}
			}				
		}, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
	}
	
	@Override
	protected JComponent createOverlayComponent() {
		
		JPanel panel = HDefaultOverlayable.createContainer();
		
		if(HardwareSioManager.hasNoLinks()) {
			String tip = "Auto-detect links";
			if(!HardwareSioManager.hasFECEnabledGT()) {
				panel.add( HDefaultOverlayable.createLink(tip, PAResourceEtoH.HardwareSioSweepTreePanel_AUTO_DETECT_LINKS, new ActionListener() {
					public void actionPerformed(ActionEvent e) {						
						CommandHandler ch = m_projTab.findCommand(PACommandNames.AUTO_DETECT_SIO_LINKS);
						if(ch != null && ch.canRunCommand()) {
							ch.runCommand();
						}
					}
				}));	
				panel.add(HDefaultOverlayable.createLabel("or"));
			}
	
		
			tip = "Create links";
			panel.add( HDefaultOverlayable.createLink(tip, PAResourceEtoH.HardwareSioSweepTreePanel_CREATE_LINKS, new ActionListener() {
				public void actionPerformed(ActionEvent e) {						
					CommandHandler ch = m_projTab.findCommand(PACommandNames.CREATE_SIO_LINKS);
					if(ch != null && ch.canRunCommand()) {
						ch.runCommand();
					}
				}
			}));

			panel.add(HDefaultOverlayable.createLabel("to add serial I/O links before creating scans for the links."));
		} 
		
		else if(HardwareSioManager.hasNoScans()) {
			if(HardwareSioManager.canCreateScan()) {
				
				String tip = "Create scan";
				
				panel.add( HDefaultOverlayable.createLink(tip, PAResourceEtoH.HardwareSioSweepTreePanel_CREATE_SCAN, new ActionListener() {
					public void actionPerformed(ActionEvent e) {						
						CommandHandler ch = m_projTab.findCommand(PACommandNames.CREATE_SIO_SCAN);
						// The scan link calls run() directly on a CreateSioScan command and does
						// not check canRunCommand, unlike the other links.
						if(ch instanceof CreateSioScan) {
							((CreateSioScan)ch).run();
						}
					}
				}));

				panel.add( HDefaultOverlayable.createLabel("or"));
				tip = "create sweep";
				panel.add( HDefaultOverlayable.createLink(tip, PAResourceEtoH.HardwareSioSweepTreePanel_CREATE_SWEEP, new ActionListener() {
					public void actionPerformed(ActionEvent e) {						
						CommandHandler ch = m_projTab.findCommand(PACommandNames.CREATE_SIO_SWEEP);
						if(ch != null && ch.canRunCommand()) {
							ch.runCommand();
						}
					}
				}));
				
				panel.add(HDefaultOverlayable.createLabel("to add serial I/O scans to this window."));				
				
			} else {
				String txt = "IBERT GTM does not support Eye Scan.";
				panel.add(HDefaultOverlayable.createLabel(txt));
			}			
		} else {
			String txt = "No content";
			panel.add(HDefaultOverlayable.createLabel(txt));
		}
		
		return panel;

	}

	/**
	 * The condition reduces to "empty or overlay showing". Empty: the overlay is rebuilt and
	 * shown. Not empty with the overlay still visible: it is rebuilt and hidden. Not empty and
	 * already hidden: nothing happens.
	 */
	public void checkOverlay() {
		boolean isEmpty = isEmpty();
				
		boolean isOverlayVisible = isOverlayVisible();
		if(isEmpty || (!isEmpty && isOverlayVisible)) {
			updateOverlay();
			setOverlayVisible(isEmpty());
		}
	}
	
	@Override
	protected SortableTable createTable()  { 
		m_treeTable = new HTreeTable(getResource()) {

			@Override
			public String getTableColumnPreferenceKey() {
				return "HW_SWEEP_TREE_TABLE_COLUMNS";
			}
			
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				TableCellRenderer cellRenderer = null;
				// Renderers are chosen by the model's column id, not the view index, so a column
				// keeps its renderer when the user reorders columns.
				int columnId = ((HardwareSioSweepTreeModel)m_treeTableModel).getColumnId(column);
				switch (columnId) {
				case 0:
					return new NameColumnRenderer(HardwareSioSweepTreePanel.this);
					
				case 1:
					return new HSelectableHyperlinkCellEditorRenderer(getSelection());
					
				// Reset-RX column. Folder rows are blank. A sweep row counts scan children whose
				// scan has reset RX set, against all its children. Example: 2 of 3 set gives
				// checked and mixed; 0 gives unchecked; 3 of 3 gives checked. Scan rows keep the
				// plain rendered value.
				case 3:
					return new TristateCheckBoxCellRenderer() {

						@Override
						public Component getTableCellRendererComponent(JTable table, Object value,
								boolean isSelected, boolean hasFocus, int row, int column) {
							HardwareSioSweepTreeRow currentRow=(HardwareSioSweepTreeRow) m_treeTable.getRowAt(row);
							Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
							
							int countTrue = 0;
							int countChild = 0;
							
							if(currentRow.isFolder()) {
								return getBlankLabel(table,isSelected);
							} else if (currentRow.isSweep()) {
								countChild = currentRow.getChildrenCount();
								for (Object o : currentRow.getChildren()){									
									if(((HardwareSioSweepTreeRow)o).isScan()){
										HardwareSioScan scan = (HardwareSioScan)((HardwareSioSweepTreeRow)o).getSelectable();									
										if (scan.isResetRx()){
											countTrue++;
										}	
									}									
								}
	
								if (c instanceof TristateCheckBox) {
									TristateCheckBox b = (TristateCheckBox)c;
									b.setSelected((countTrue == 0)?false:true);
									if (countChild > countTrue && countTrue>0){
										b.setMixed(true);
									}
									return b;
								}							
							} 			
							return c;
						}	
					};
					
				// Column 6 is never bold; sizeNapsterColumn gives it a fixed width.
				case 6:
					return new HNapsterRenderer() {
						@Override
						protected boolean isBold(int row) {
							return false;
						}
					};
					
				// Columns 9 to 14 show combo values; SioSweepEditor edits them.
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14: 
					cellRenderer = new CellHelpers.ComboRenderer();
					break;
				// Every column id not listed above uses the generic selectable renderer.
				default:
					cellRenderer = new AbstractSelectableTablePanel.CellRenderer(HardwareSioSweepTreePanel.this);
				} // end switch

				return cellRenderer;
			}

			@Override
			public TableCellEditor createTableColumnCellEditor(int column) {
				TableCellEditor cellEditor = null;
				// Editors use the same column-id mapping: hyperlink, boolean, combo and dwell-time
				// editors. editingStarting sets the dwell-time editor's bounds at each edit.
				int columnId = ((HardwareSioSweepTreeModel)m_treeTableModel).getColumnId(column);
				switch (columnId) {
					case 1:
						return new HSelectableHyperlinkCellEditorRenderer(getSelection());
						
					case 3:
						return new SioBooleanEditor(); 	
						
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14: 
							return new SioSweepEditor();
								
					case 15:
							return new DwellTimeEditor(HardwareSioSweepTreePanel.this);
							
					default:
						cellEditor = super.createTableColumnCellEditor(column);
					}
				return cellEditor;
				}

			
			@Override
			public void repaint(long tm, int x, int y, int width, int height) {
				super.repaint(tm, x, y, width, height);
				OverlayableUtils.repaintOverlayable(this);
				}

			@Override
			public void setValueAt(Object aValue, int row, int column) {
				// The view column is mapped through any table-model wrappers to the underlying
				// model column. The switch compares that raw index, not a column id.
				int modelIndex = convertColumnIndexToModel(column);
				
				modelIndex = TableModelWrapperUtils.getActualColumnAt(getModel(), modelIndex);
				switch (modelIndex) {
					
				case 3:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14: {						
						// skip the update when the value is unchanged
						Object val = getValueAt(row, column);
						// Dropping equal values means a re-committed combo or checkbox value never
						// reaches the model, so no write happens. A null old value matches only a
						// null new value.
						if(val==null ? aValue==null : val.equals(aValue)) {
							return;
						}
					}
					break;

			} //end switch
			super.setValueAt(aValue, row, column);
			} //end setValueAt
		};
		
		// Editing starts on a single click without taking focus, and the panel is registered so
		// the editing-listener callbacks below receive editing events.
		RolloverTableUtils.install(m_treeTable);
		m_treeTable.setAutoStartCellEditing(true);
		m_treeTable.setClickCountToStart(1);
		m_treeTable.setAlwaysRequestFocusForEditor(false);
		m_treeTable.setEditorAutoCompletionMode(1);
		m_treeTable.addCellEditorListener(this);
		return m_treeTable;
	}

	@Override
	protected void initPopup(JPopupMenu p) {
		
        LabtoolsMenu menu = new LabtoolsMenu(m_projTab, getSelectedModelObjects());                
        
        p.add(menu.getProperties());
        p.addSeparator();
        p.add(menu.getRunScan());
        p.add(menu.getStopScans());
        p.addSeparator();
        p.add(menu.getViewScanPlots());
        p.add(menu.getWriteScan());
        p.add(menu.getReadScan());
        p.add(menu.getApplyLinkSettings());
        p.addSeparator();
        p.add(menu.getDelete());
        p.addSeparator();
        menu.showSelectMenu(p);
        p.addSeparator();
	}

	/**
	 * The model starts with no rows; loadAll adds the folder row later.
	 */
	private void createModel() {
		ArrayList<HardwareSioSweepTreeRow> list = new ArrayList<>();
		HardwareSioSweepTreeModel model = new HardwareSioSweepTreeModel(list);
		setModel(model);
	}

	/**
	 * Clears the model and saved expansions, then adds the folder row as the only root row. The
	 * first level is expanded only when the table has rows, and then the columns are refitted.
	 */
	public void loadAll() {		
		m_treeTableModel.clear();
		m_expandRows.clear();
		HardwareSioSweepTreeRow row = new HardwareSioSweepTreeRow(m_data, m_scanFolder, m_treeTableModel);
		addRow(null, row);

		if(!m_treeTable.isEmpty()) {
			m_treeTable.expandFirstLevel();
		}
		fitAllColumns();
	}

	/**
	 * After the generic column sizing, the napster column is set back to its fixed width.
	 */
	public void sizeAllColumns() {
		super.sizeAllColumns();
		sizeNapsterColumn();
	}
	
	private void fitAllColumns() {
		HTableUtils.fitAllColumns(m_treeTable);
		sizeNapsterColumn();
	}
	
	
	/**
	 * Column id 6 is mapped to its current column number. The width of 130 is scaled by
	 * SwingUtils.scaleSize, and nothing changes when no such table column is found.
	 */
	private void sizeNapsterColumn() {
		int col = ((HardwareSioSweepTreeModel)m_treeTableModel).getColumnNumber(6);
		TableColumn tc = HTableUtils.getTableColumn(m_treeTable,col);
		if(tc != null) {
			tc.setPreferredWidth(SwingUtils.scaleSize(130.0F));
		}
	}
	
	@Override
	public void clearTable() {
		m_treeTableModel.clear();
	}
	
	
	/**
	 * A count of 0 or 1 counts as empty, which covers a tree holding only the top folder row.
	 */
	public boolean isEmpty() {
		return m_treeTableModel.getRowCount(true) <= 1;
	}


	
	/**
	 * The parent is the sweep's row when the scan belongs to a sweep, otherwise the folder row.
	 * The parent is expanded so the new row is visible, and the row is recorded for selectNewRow.
	 */
	public HardwareSioSweepTreeRow addSioScan(HardwareSioScan scan) {
		HardwareSioSweepTreeRow row = new HardwareSioSweepTreeRow(m_data, scan, m_treeTableModel);
		HardwareSioSweepTreeRow parent = null;
		HardwareSioSweep sweep = scan.getSweep();
		
		parent = (sweep != null) ? (HardwareSioSweepTreeRow) getRow(sweep) : (HardwareSioSweepTreeRow)getRow(m_scanFolder);
		
		addRow(parent, row);
		m_treeTable.expandRow(parent);
		m_newRow = row;
		fitAllColumns();
		//once the scan is created the sweep tree will no longer be empty therefore the overlay will no longer show
		return row;
	}
	
	/**
	 * Sweep rows are added at the top level beside the folder row, not under it.
	 */
	public HardwareSioSweepTreeRow addSioSweep(HardwareSioSweep sweep) {
		HardwareSioSweepTreeRow row = new HardwareSioSweepTreeRow(m_data, sweep, m_treeTableModel);
		addRow(null, row);
		m_newRow = row;
		fitAllColumns();
		return row;
	}
	
	/**
	 * Matches scans to the sweep by native pointer (getCPtr), not equals. Scans already under that
	 * sweep's row are skipped. The first scan found elsewhere is moved under the sweep's row,
	 * which is then expanded, and the loop stops. Example: a scan under the folder that now points
	 * to sweep S ends up under S's row.
	 */
	public void updateSweep(HardwareSioSweep sweep) {		
		for(Object obj: m_treeTableModel.getRows()) {
			if(obj instanceof HardwareSioSweepTreeRow) {
				HardwareSioSweepTreeRow row = (HardwareSioSweepTreeRow)obj;
				if(row.isScan()) {
					HardwareSioScan scan = (HardwareSioScan)row.getSelectable();					
					if(scan.getSweep() != null && scan.getSweep().getCPtr() == sweep.getCPtr()) {
						HardwareSioSweepTreeRow parentRow = (HardwareSioSweepTreeRow) row.getParent();
						if(parentRow.isSweep()) {
							HardwareSioSweep parentSweep = (HardwareSioSweep)parentRow.getSelectable();
							if(parentSweep.getCPtr()==sweep.getCPtr()) {
								continue;
							}
						}
							
						//found that sweep related to scan has changed
						//get the new parent and move the scan row to the new parent
						HardwareSioSweepTreeRow newParentRow = (HardwareSioSweepTreeRow)getRow(sweep);
						if(newParentRow != null) {
							// The row is added to its new parent before it is removed from the old
							// one.
							newParentRow.addChild(row);
							m_treeTable.expandRow(newParentRow);
							parentRow.removeChild(row);
						}
						break;
					}
				} 
			}
		}
	}

	/**
	 * A one-shot selection: m_newRow is cleared even when nothing was pending.
	 */
	public void selectNewRow() {
		if(m_newRow != null) {
			m_treeTable.setSelectedRow(m_newRow);
		}
		m_newRow = null;
	}
	
	/**
	 * The scan leaves the shared selection before its row is removed; a scan with no row is simply
	 * dropped from the selection.
	 */
	public void removeSioScan(HardwareSioScan scan) {
		if(m_selection.contains(scan)) {
			m_selection.remove(scan, this);
		}
		HardwareSioSweepTreeRow row = (HardwareSioSweepTreeRow)getRow(scan);
		if(row != null) {
			removeRow(row);
		}
	}

	/**
	 * Same order as removeSioScan: the sweep is deselected first, then its row is removed if
	 * present.
	 */
	public void removeSioSweep(HardwareSioSweep sweep) {
		if(m_selection.contains(sweep)) {
			m_selection.remove(sweep, this);
		}
		HardwareSioSweepTreeRow row = (HardwareSioSweepTreeRow)getRow(sweep);
		if(row != null) {
			removeRow(row);
		}
	}
	
	/**
	 * Saves the model's expanded rows so enableTable can restore them after rebuilding.
	 */
	public void disableTable() {
		m_treeTableModel.saveExpandedRows();
	}
	
	/**
	 * Rebuilds the tree from scratch through loadAll. It then collapses everything and re-expands
	 * the rows saved by disableTable, expands each row in m_expandRows with its parent, restores
	 * m_selectItems to the selection, and empties both lists.
	 */
	public void enableTable() {
		//clear model
		m_treeTableModel.clear();
		
		//reload model
		loadAll();

		//collapse all and then re-expand the rows which were expanded when disableTable() was called
		m_treeTableModel.collapseAll();
		m_treeTableModel.reExpand();
		
		// restore the rows which were expanded before disable
		for(HardwareSioSweepTreeRow row : m_expandRows) {
			m_treeTableModel.expandRow(row, true);
			Expandable parentRow = row.getParent();
			if(parentRow != null) {
				m_treeTableModel.expandRow((HardwareSioSweepTreeRow)parentRow, true);
			}
		}
		// restore selection
		if(!m_selectItems.isEmpty()) {
			getSelection().addAll(m_selectItems.iterator(), this);
			m_selectItems.clear();
		}
		
		m_expandRows.clear();		
	}
	
	@Override
	protected void doubleClick() {
		Selectable obj = getSelectedObject();
		if(obj instanceof HardwareSioScan) {
			m_projTab.findCommand(PACommandNames.DISPLAY_SIO_SCANS).runCommand();
		}
	}
	
	/**
	 * Refreshes the displayed values of the row holding this selectable; selectables without a row
	 * are ignored.
	 */
	public void updateSelectable(Selectable sel) {
		HardwareSioSweepTreeRow row = (HardwareSioSweepTreeRow)getRow(sel);
		if(row != null) {
			((HardwareSioSweepTreeModel)m_treeTableModel).updateRow(row);
		}
	}
	
	/**
	 * Every row in the model receives the deleted link's pointer; each row handles the reference
	 * itself.
	 */
	public void removeReferencesToLink(long linkPtr) {		
		for(Object obj: m_treeTableModel.getRows()) {
			if(obj instanceof HardwareSioSweepTreeRow) {
				((HardwareSioSweepTreeRow)obj).setDeletedLinkPtr(linkPtr);
			}
		}
	}
	
	/**
	 * The label is opaque so the selection or normal background still paints in the empty cell.
	 */
	private Component getBlankLabel(JTable table, boolean isSelected) {
		// Fill cell with "blanks" because folder levels have no data in this column
		StyledLabel label = new StyledLabel();
		label.setOpaque(true);
		label.setForeground( (isSelected) ? table.getSelectionForeground() : table.getForeground() );
		label.setBackground( (isSelected) ? table.getSelectionBackground() : table.getBackground() );
		return label;
	}
	
	
	/**
	 * Checkbox editor for the reset-RX column of scan and sweep rows.
	 */
	private class SioBooleanEditor extends HBooleanCellEditor {

		/**
		 * A sweep reads true only when every scan child has reset RX set. A sweep with no scan
		 * children gives 0 == 0, so it reads true. A scan returns its own flag, and folder rows
		 * return false.
		 */
		protected boolean getBooleanValue(int rowIdx, int colIdx) {
			int modelCol = m_treeTable.convertColumnIndexToModel(colIdx);
			int modelColId = ((HardwareSioSweepTreeModel)m_treeTableModel).getColumnId(modelCol);
			HardwareSioSweepTreeRow row = (HardwareSioSweepTreeRow)m_treeTable.getRowAt(rowIdx);
			String colName = HardwareSioSweepTreeModel.getParamName(modelColId);
			int countTrue = 0;
			int chidrenCount = 0;
			if (row.isSweep()) {
				HardwareSioSweep sweep = (HardwareSioSweep)row.getSelectable();
				for (Object child : row.getChildren()) {
					if (child instanceof HardwareSioSweepTreeRow && ((HardwareSioSweepTreeRow)child).isScan()) {
						chidrenCount++;
						HardwareSioScan scan = (HardwareSioScan)((HardwareSioSweepTreeRow)child).getSelectable();
						if (scan.isResetRx()) {
							countTrue++;
						}
					}
				}
				return countTrue==chidrenCount;  
			} else if (row.isScan()) {
				HardwareSioScan scan = (HardwareSioScan)row.getSelectable();
				return scan.isResetRx();
			}
			return false;
		}
		
		@Override
		protected void setBooleanValue(int rowIdx, int colIdx, boolean val) {
			int modelIndex = m_treeTable.convertColumnIndexToModel(colIdx);
			modelIndex = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), modelIndex);
			String pname = HardwareSioSweepTreeModel.getParamName(modelIndex);
			HardwareSioSweepTreeRow row = (HardwareSioSweepTreeRow) m_treeTable.getRowAt(rowIdx);
			if(row != null) {
				Selectable sel = row.getSelectable();
				if(sel instanceof HardwareSioScan || sel instanceof HardwareSioSweep) {						
					m_data.setValue(sel, pname, val);
				}
			}
			
		}
		
	}
	
	/**
	 * Combo editor that reloads its choices from the data provider each time it opens.
	 */
	private class SioSweepEditor extends  CellHelpers.ComboEditor {
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
	
			int modelIndex = table.convertColumnIndexToModel(column);
			modelIndex = TableModelWrapperUtils.getActualColumnAt(table.getModel(), modelIndex);
			String pname = HardwareSioSweepTreeModel.getParamName(modelIndex);
	
			Selectable o = getSelectableAt(row);

			if(o instanceof HardwareSioScan || o instanceof HardwareSioSweep) {
				// Only EnumRange-typed parameters get a new model, built from the provider's value
				// range with the current value selected. Other types keep the superclass model.
				if(m_data.getType(o, pname).isAssignableFrom(EnumRange.class)) {
					List list = new ArrayList();
					Collections.addAll(list, m_data.getValueRange(o, pname));
					DefaultComboBoxModel m = new DefaultComboBoxModel<>(list.toArray());
					setModel(m);
					m.setSelectedItem(value);
				}
			}
			
			return c;
				
		}
	}
	
	/**
	 * Rechecking the overlay on each model change hides it once the first scan or sweep row
	 * appears and shows it again when the table empties.
	 */
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		checkOverlay();		
	}


	/**
	 * Returning false vetoes the edit. Edits are allowed only on scan or sweep rows reached
	 * through a CellChangeEvent. For those rows, the dwell-time editor is bounded to 0 to 1000000
	 * inclusive and its text field reports caret moves to this panel.
	 */
	public boolean editingStarting(ChangeEvent e) {
		//	If it is starting to edit the sweep and scan
		if (m_balloonTip !=null)
			m_balloonTip.hide();
		
		if (e instanceof CellChangeEvent) {
			HardwareSioSweepTreeRow currentRow =(HardwareSioSweepTreeRow)m_treeTable.getRowAt(((CellChangeEvent)e).getRow());
			if (currentRow.isScan()){ 
				HardwareSioScan scan = (HardwareSioScan)currentRow.getSelectable();
				if (scan !=null){
					Object componentEditor = e.getSource();
					if (componentEditor instanceof DwellTimeEditor) {
						((IntegerCellEditor)componentEditor).setMaxInclusive(1000000);
						((IntegerCellEditor)componentEditor).setMinInclusive(0);
						((DwellTimeEditor)componentEditor).getTextField().addCaretListener(this); 
					}
				}
				return true;
			} else if (currentRow.isSweep()) {
				HardwareSioSweep sweep = (HardwareSioSweep)currentRow.getSelectable();
				if (sweep !=null){
					Object componentEditor = e.getSource();
					if (componentEditor instanceof DwellTimeEditor) {
						((IntegerCellEditor)componentEditor).setMaxInclusive(1000000);
						((IntegerCellEditor)componentEditor).setMinInclusive(0);
						((DwellTimeEditor)componentEditor).getTextField().addCaretListener(this); 
					}
				}
				return true;
			}
		}
		return false;
	}


	/**
	 * Edits are never blocked from stopping.
	 */
	public boolean editingStopping(ChangeEvent e) {
		return true;
	}


	public void editingStarted(ChangeEvent e) {
		
	}


	/**
	 * Removes the caret listener added in editingStarting so listeners don't pile up across
	 * repeated dwell-time edits.
	 */
	public void editingStopped(ChangeEvent e) {
				
		if (e.getSource() instanceof DwellTimeEditor) {
			((DwellTimeEditor)e.getSource()).getTextField().removeCaretListener(this);
		}

	}


	/**
	 * Same cleanup as editingStopped, for cancelled edits.
	 */
	public void editingCanceled(ChangeEvent e) {
		if (e.getSource() instanceof DwellTimeEditor) {
			((DwellTimeEditor)e.getSource()).getTextField().removeCaretListener(this);
		}
	}
	
	/**
	 * Any caret movement in the dwell-time field hides the balloon tip.
	 */
	public void caretUpdate(CaretEvent e) {
		hideBalloonTip();
	}
	
	
	/**
	 * Created on first use with an empty label and kept hidden until a caller shows it.
	 */
	public HBalloonTip getBalloonTip() {
		if (m_balloonTip == null){
			m_balloonTip = new HBalloonTip(new HLabel(""));
			m_balloonTip.hide();
		}
		return m_balloonTip;
	}
	
	public void hideBalloonTip(){
		if (m_balloonTip != null)
			m_balloonTip.hide();
	}
	
	/**
	 * Passes through the table's current editor component, which Swing's JTable reports as null
	 * when no cell is being edited.
	 */
	public Component getEditorComponent() {
		return m_treeTable.getEditorComponent();
	}
}
