/*
 * Shows one engine-supplied table as a tree table and keeps it in step with the engine through
 * protobuf table packets. Outgoing edits are read from the cell override map and turned into typed
 * cell packets by populateOutgoingToEngineProtobuf. Incoming packets are applied cell by cell and
 * then header by header by populateIncomingFromEngineProtobuf. If rows were added or deleted, the
 * whole table is rebuilt later on the event thread. While a cell is being edited, a validator
 * checks the editor text against the column's class and the cell's bounds. Focus on the table
 * selects the matching node in the navigation tree, and the popup menu depends on the table's
 * editing features.
 */
package ui.pdm.view.treetable;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.validation.TableValidationObject;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusEvent.Cause;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.pdm.cmd.handler.PdmHyperlinkSelectedHandler;
import ui.pdm.cmd.helper.PdmCommand;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.protobuf.PDM.FloatPacket;
import ui.pdm.protobuf.PDM.IntPacket;
import ui.pdm.protobuf.PDM.PdmCellPacket;
import ui.pdm.protobuf.PDM.PdmTablePacket;
import ui.pdm.protobuf.PDM.StringPacket;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.navigationtree.PdmNavigationTree;
import ui.pdm.view.navigationtree.PdmNavigationTreeNode;
import ui.pdm.view.treetable.model.PdmGenericTreeTableModel;
import ui.pdm.view.treetable.model.PdmGenericTreeTableRow;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.table.generic.HGenericTreeTable;
import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.model.HGenericCellOverrideData;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableColumnClassType;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableData;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableValueData;
import ui.views.BaseTab;

public class PdmGenericTreeTablePanel extends HGenericTreeTablePanel {

	/**
	 * The superclass builds the table and model from the data first, so _init can then drop the
	 * header when the data asks for a hidden one.
	 */
	public PdmGenericTreeTablePanel(PdmGenericTreeTableView view, MainDockableBarHolder mainWindow, GenericTreeTableData treeTableData, boolean hasScrollPane, HResource resource) {
		super(view, mainWindow, treeTableData, hasScrollPane, resource);
		_init();
	}


	/**
	 * Picks a check from the model class of the edited column and returns its result. Null means
	 * the value passes, which is also the result for any other column class. Bounds come from the
	 * edited cell's own value data. For example, a cell with sintMinVal 0 and no max gives
	 * validateInteger(0, Integer.MAX_VALUE), and that accepts "1,200".
	 */
	protected Validator createCellValidator() {
		return new Validator() {

			@Override
			public ValidationResult validating(ValidationObject vo) {
				ValidationResult res = null;

				// The class is looked up through the visual-to-model column mapping, so a
				// reordered column is still checked against its real class.
				if (getModelColumnClass(vo).equals(Integer.class)) {
					int rowId = getModelRowId(vo);
					int colId = getModelColumnId(vo);
					PdmGenericTreeTableRow pdmGenericTreeTableRow = getRow(rowId);
					GenericTreeTableValueData valueData = pdmGenericTreeTableRow.getCellData(colId).getValue();
					// A bound left at these sentinel values means no bound; validateInteger skips
					// any check whose bound equals its sentinel.
					int min = Integer.MIN_VALUE;
					int max = Integer.MAX_VALUE;
					if (valueData.hasSintMinVal() == true) {
						min = valueData.getSintMinVal();
					}
					if (valueData.hasSintMaxVal() == true) {
						max = valueData.getSintMaxVal();
					}
					res = validateInteger(min, max);
				}

				if (getModelColumnClass(vo).equals(Float.class)) {
					int rowId = getModelRowId(vo);
					int colId = getModelColumnId(vo);
					PdmGenericTreeTableRow pdmGenericTreeTableRow = getRow(rowId);
					GenericTreeTableValueData valueData = pdmGenericTreeTableRow.getCellData(colId).getValue();
					// As in the integer case, validateFloat skips a bound check when the bound
					// still equals its sentinel here.
					float min = Float.MIN_VALUE;
					float max = Float.MAX_VALUE;
					if (valueData.hasFloatMinVal() == true) {
						min = valueData.getFloatMinVal();
					}
					if (valueData.hasFloatMaxVal() == true) {
						max = valueData.getFloatMaxVal();
					}
					res = validateFloat(min, max);
				}

				if (getModelColumnClass(vo).equals(String.class)) {
					res = validateString();
				}

				return res;
			}
		};
	}

	@Override
	protected SortableTable createTable() {
		// This assigns the shared m_treeTable field, which every other method in the panel then
		// uses. The validator is attached once, at creation.
		m_treeTable = new PdmGenericTreeTable(getResource(), this);
		//set validator on the tables
		m_treeTable.addValidator(createCellValidator());
		return m_treeTable;
	}

	@Override
	protected void createTableModel() {
		// The model wraps the current m_treeTableData, so createTable's data must already be set
		// when the superclass calls this.
		m_treeTableModel = new PdmGenericTreeTableModel(this, m_treeTableData);
	}

	@Override
	protected void update(GenericTreeTableData treeTableData, boolean isPreserveSelection) {
		// The vertical scrollbar is forced off while the model is replaced and rows are
		// auto-fitted. Its policy is restored at the end of the method.
		JScrollPane sp = SwingUtils.getScrollPaneAncestor(m_treeTable);
		int currentPolicy = -1;
		if(sp!=null) {
			currentPolicy = sp.getVerticalScrollBarPolicy();
			sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}

		// The selection is read before updateModel, because the model replacement changes the
		// rows. It is put back only if that index still exists: a saved row 5 with 4 new rows
		// stays unselected.
		int selectedRowIdx = isPreserveSelection ? m_treeTable.getSelectedRow() : -1;
		m_treeTableData = treeTableData;
		m_treeTableModel.updateModel(treeTableData);
		//also resize backing table as needed to fit data
		getView().autoFitRows();

		// restore selection
		if(isPreserveSelection && selectedRowIdx!=-1 && m_treeTable.getRowCount()>selectedRowIdx) {
			m_treeTable.setSelectedRow(selectedRowIdx);
		}
		if(sp!=null) {
			// currentPolicy holds a real value only when a scroll pane was found, so the restore
			// has the same guard.
			sp.setVerticalScrollBarPolicy(currentPolicy);
		}

	}

	@Override
	protected void initPopup(JPopupMenu pm) {
		super.initPopup(pm);

		// The spreadsheet item is added only when the data does not already flag export and the
		// debug license check passes.
		if ( ! m_treeTableData.getIsExportToSpreadsheet() && HSystem.isDebugLicensed() ) {
			String tip = "Export to Spreadsheet";
			JMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(m_treeTable), PdmResource.PdmGenericTreeTablePanel_EXPORT_TO_SPREADSHEET);
			pm.add(item);
		}

		_initEditingFeaturesPopupMenu(pm);
	}

	/**
	 * Returns -1 when the panel has no view yet. hasTableEditingFeatures passes that value on to
	 * the executive.
	 */
	public int getSectionUid() {
		return getView() != null ? getView().getSectionUid() : -1;
	}
	
	public BaseTab getBaseTab() {
		return  getView() != null ? getView().getBaseTab() : null;
	}
	
	public boolean hasTableEditingFeatures() {
		// The executive decides per section and table index. The answer chooses which popup
		// commands appear.
		return PdmExecutive.sharedInstance().hasTableEditingFeatures(getSectionUid(), getTableIndex());
	}

	@Override
	protected boolean isMultiSelection() {
		return true;
	}


	@Override
	protected boolean isShowIncreaseDecreaseFontMenuItems() {
		return false; //hide them from PDM. Do not change font size
	}

	/**
	 * Turns each pending cell override into a cell packet carrying the uid, row, column and a
	 * value typed by the column class. The map is then cleared, so each edit is sent once. An
	 * entry whose value is not HGenericCellOverrideData still yields a packet holding only its
	 * uid. With no entries, the packet has neither cells nor a table index.
	 */
	protected PdmTablePacket populateOutgoingToEngineProtobuf() {
		PdmTablePacket.Builder tablePacketBuilder = PdmTablePacket.newBuilder();

		// add cell changes
		HashMap<Long, Object> cellValueOverrideHashMap = getCellValueOverrideHashMap();
		if (cellValueOverrideHashMap != null && !cellValueOverrideHashMap.isEmpty()) {
			cellValueOverrideHashMap.forEach((cellUid, obj) -> {
				PdmCellPacket.Builder cellPacketBuilder = PdmCellPacket.newBuilder();
				cellPacketBuilder.setCellUid(cellUid);
				if (obj instanceof HGenericCellOverrideData) {
					HGenericCellOverrideData cellOverrideData = (HGenericCellOverrideData) obj;
					cellPacketBuilder.setRowIndex(cellOverrideData.getRowIndex());
					cellPacketBuilder.setColumnIndex(cellOverrideData.getColIndex());
					PdmGenericTreeTableRow rowData = getRow(cellOverrideData.getRowIndex());
					// The column's class type, not the value's runtime type, chooses which
					// sub-packet _exportPacketData fills.
					GenericTreeTableColumnClassType classType = rowData.getCellColumn(cellOverrideData.getColIndex()).getClassType();
					_exportPacketData(cellPacketBuilder, cellOverrideData, classType);
					// The override is written into the row model, so the table keeps showing the
					// edit after the map is cleared below.
					rowData.saveCellValueOverrideDataIntoTableModel(cellOverrideData);
				}
				tablePacketBuilder.setTableIndex(m_treeTableData.getTableIndex());
				tablePacketBuilder.addCells(cellPacketBuilder.build());;
			});
		}

		getCellValueOverrideHashMap().clear();
		if(getCellValueOverrideHashMap().isEmpty()) {
		}

		return tablePacketBuilder.build();
	}

	/**
	 * A validation object that is not a table one yields Object.class, which matches no branch of
	 * the validator, so the result is null.
	 */
	protected Class<?> getModelColumnClass(ValidationObject vo) {
		if(!(vo instanceof TableValidationObject)) {
			return Object.class;
		}
		return getModelColumnClassForVisualColumn(((TableValidationObject)vo).getColumn());
	}

	protected Class<?> getModelColumnClassForVisualColumn(int visualColumnId) {
		HGenericTreeTableModel treeTableModel = getTreeTableModel();
		if(treeTableModel==null) {
			return Object.class;
		}
		// There are two steps. The view column index becomes the JTable model index, which undoes
		// column moves. Then JIDE's wrapper chain maps it to the column in the tree table model.
		int col = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(visualColumnId), treeTableModel);
		return ((AbstractTableModel)treeTableModel).getColumnClass(col);
	}

	/**
	 * Same mapping as getModelColumnClassForVisualColumn, but this returns the index, or -1
	 * without a model.
	 */
	protected int getModelColumnForVisualColumn(int visualColumnId) {
		HGenericTreeTableModel treeTableModel = getTreeTableModel();
		if(treeTableModel==null) {
			return -1;
		}
		int col = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(visualColumnId), treeTableModel);
		return col;
	}

	protected int getModelColumnId(ValidationObject vo) {
		if(!(vo instanceof TableValidationObject)) {
			return -1;
		}
		return getModelColumnForVisualColumn(((TableValidationObject)vo).getColumn());
	}

	/**
	 * Rows go through the same two-step mapping, because wrapper models such as tree expansion
	 * shift visual row indices away from model rows.
	 */
	protected int getModelRowForVisualRow(int visualRowId) {
		HGenericTreeTableModel treeTableModel = getTreeTableModel();
		if(treeTableModel==null) {
			return -1;
		}
		int row = TableModelWrapperUtils.getActualRowAt(m_treeTable.getModel(), m_treeTable.convertRowIndexToModel(visualRowId), treeTableModel);
		return row;
	}

	/**
	 * Returns -1 for a non-table validation object, as the column lookup does.
	 */
	protected int getModelRowId(ValidationObject vo) {
		if(!(vo instanceof TableValidationObject)) {
			return -1;
		}
		return getModelRowForVisualRow(((TableValidationObject)vo).getRow());
	}

	/**
	 * rowIndex is in tree-table-model coordinates, as produced by getModelRowForVisualRow or sent
	 * in packets.
	 */
	public PdmGenericTreeTableRow getRow(int rowIndex) {
		PdmGenericTreeTableRow rowData = ((PdmGenericTreeTableModel)m_treeTableModel).getRowAt(rowIndex);
		return rowData;
	}

	@Override
	public PdmGenericTreeTableView getView() {
		return (PdmGenericTreeTableView)super.getView();
	}


	@Override
	protected Window  getTopLevelWindow() {
		return m_view.getParentWindow();
	}

	/**
	 * The row-count check runs first, so a full rebuild can be queued after the per-cell updates.
	 * Each cell packet becomes an override with optional colors, tooltip, suffix, editable flag
	 * and value. The override is saved into its row when that row exists.
	 */
	public void importCellPackets(PdmTablePacket tablePacket) {
		// check for added / removed rows before cell processing
		boolean hasRowCountChanged = _processDeleteAndAddRows(tablePacket);

		for(int cc = 0, total = tablePacket.getCellsCount(); cc < total; cc++) {
			PdmCellPacket cellPacket = tablePacket.getCells(cc);
			long cellUid = cellPacket.getCellUid();
			int rowIndex = cellPacket.getRowIndex();
			int colIndex = cellPacket.getColumnIndex();

				HGenericCellOverrideData cellOverrideData = new HGenericCellOverrideData();
				cellOverrideData.setRowIndex(rowIndex);
				cellOverrideData.setColIndex(colIndex);
				cellOverrideData.setCellUid(cellUid);
				if(cellPacket.hasBackgroundColor()) {
					cellOverrideData.setBackgroundColor(cellPacket.getBackgroundColor());
				}
				if(cellPacket.hasForegroundColor()) {
					cellOverrideData.setForegroundColor(cellPacket.getForegroundColor());
				}
				if(cellPacket.hasTooltip()) {
					cellOverrideData.setToolTipText(cellPacket.getTooltip());
				}
				if(cellPacket.hasSuffix()) {
					cellOverrideData.setSuffix(cellPacket.getSuffix());
				}
				if(cellPacket.hasIsEditable()) {
					// setHasIsEditable records that the packet carried the flag, so an absent flag
					// is kept apart from an explicit false.
					cellOverrideData.setHasIsEditable(true);
					cellOverrideData.setIsEditable(cellPacket.getIsEditable());
				}
				_importValueData(cellPacket, cellOverrideData);
				PdmGenericTreeTableRow row = getRow(rowIndex);
				if (row != null) {
					row.saveCellValueOverrideDataIntoTableModel(cellOverrideData);
				}
			// The update event fires even when the row was missing and nothing was saved.
			if(getTreeTableModel() != null) {
				getTreeTableModel().fireTableCellUpdated(rowIndex, colIndex);
			}
		} // for

		if(hasRowCountChanged) {
			// The rebuild reads fresh data from the executive. It and the auto-fit are queued, so
			// they run after the current event finishes, and the rebuild does not keep the
			// selection.
			GenericTreeTableData treeTableData = PdmExecutive.sharedInstance().getGenericTreeTableData(getSectionUid(), getTableIndex());
			if(treeTableData != null) {
				SwingUtilities.invokeLater(() -> updateTableModel(treeTableData, false));
			}
			SwingUtilities.invokeLater(() -> PdmUtils.autoFitTable(getView()));
		}
	}

	/**
	 * Cells are applied before headers. The header pass ends with a structure change that makes
	 * the table re-read the model.
	 */
	public void populateIncomingFromEngineProtobuf(PdmTablePacket tablePacket) {
		importCellPackets(tablePacket);
		importHeaderPackets(tablePacket);
	}
	
	/**
	 * Header packets carry only tooltip, suffix and value. They are saved on the model rather than
	 * on a row, and one structure-changed event fires after the loop, only if any headers came.
	 */
	public void importHeaderPackets(PdmTablePacket tablePacket) {
		for(int cc = 0, total = tablePacket.getHeadersCount(); cc < total; cc++) {
			PdmCellPacket cellPacket = tablePacket.getHeaders(cc);
			long cellUid = cellPacket.getCellUid();
			int rowIndex = cellPacket.getRowIndex();
			int colIndex = cellPacket.getColumnIndex();
			HGenericCellOverrideData cellOverrideData = new HGenericCellOverrideData();
			cellOverrideData.setRowIndex(rowIndex);
			cellOverrideData.setColIndex(colIndex);
			cellOverrideData.setCellUid(cellUid);
			if(cellPacket.hasTooltip()) {
				cellOverrideData.setToolTipText(cellPacket.getTooltip());
			}
			if(cellPacket.hasSuffix()) {
				cellOverrideData.setSuffix(cellPacket.getSuffix());
			}
			_importValueData(cellPacket, cellOverrideData);
			((PdmGenericTreeTableModel)getTreeTableModel()).saveCellValueOverrideDataIntoTableModel(cellOverrideData);
		} // for
		if(tablePacket.getHeadersCount() > 0) {
			getTreeTableModel().fireTableStructureChanged();
		}
	}

	@Override
	public void processHyperlinkCellSelected(int rowIndex, int colIndex) {
		// The uid and string value are read now, because the handler runs later on the event
		// thread, when the model may have changed.
		super.processHyperlinkCellSelected(rowIndex, colIndex);
		
		final int tableIndex = getTableIndex();
		final long cellUid = getTreeTableModel().getCellUid(rowIndex, colIndex);
		final String value = getTreeTableModel().getStringValue(rowIndex, colIndex);
		
		SwingUtilities.invokeLater(() -> {
			PdmHyperlinkSelectedHandler hyperlinkSelectedHandler = new PdmHyperlinkSelectedHandler(getBaseTab(), getSectionUid(), tableIndex, cellUid, rowIndex, colIndex, value);
			hyperlinkSelectedHandler.runCommand();
		});
	}

	@Override
	protected void initColumnChooser(TableModel model) {
		// hide column chooser
	}

	@Override
	public void initTable(GenericTreeTableData treeTableData) {
		// Sorting is turned off after the superclass setup so it stays off. The ID column is sized
		// last, from the row count at that moment.
		super.initTable(treeTableData);
		_addMouseWheelListener();

		// disable sorting
		m_treeTable.setSortable(false);
		m_treeTable.setSortingEnabled(false);

		_initIdColumn();
	}

	@Override
	protected void processSelectionEvent(HGenericTreeTable table, ListSelectionEvent e) {
		// Events that are not adjusting end here. For the others, a deferred call clears the
		// selection in the PDM top view's tables, passing this table.
		if (!e.getValueIsAdjusting())
			return;

		SwingUtilities.invokeLater(() -> {
			HTableUtils.unselectAllTables(PdmUtils.getPdmTopView(), table);
		});
	}

	@Override
	protected void processFocusGainedEvent(HGenericTreeTable table, FocusEvent e) {
		// Without a navigation tree there is nothing to keep in step with the table.
		if ( PdmUtils.getNavigationTree() == null )
			return;

		// focus came back from the viewport; no tree selection needed
		if (e.getCause() == Cause.UNKNOWN && e.getOppositeComponent() instanceof JViewport)
			return;

		// The table's name names a tree node. A name of the form section/leaf is split at its last
		// slash: "Loads/Summary" gives section "Loads" and leaf "Summary", and "A/B/C" gives
		// section "A/B" and leaf "C".
		Object pathComp = PdmUtils.getNavigationTree().getLastSelectedPathComponent();
		PdmNavigationTreeNode node = null;
		String name = table.getName();

		if (!Strings.isValid(name))
			return; // valid names are required to select via tree

		if (pathComp instanceof PdmNavigationTreeNode) {
			node = (PdmNavigationTreeNode)pathComp;
		}

		// table name can be composed of two parts, <section>/<leaf>
		String section = null;

		int slashIdx = name.lastIndexOf("/");

		if (slashIdx != -1) {
			section = name.substring(0, slashIdx);
			name = name.substring(slashIdx + 1);
		}

		// don't reselect if last path component is same AND
		// node is not a root parent
		if (pathComp != null && pathComp.toString().equals(name) &&
				node != null && !node.isRootParent())
			return;

		// The ignore flag is set before the deferred selection, so the tree's own selection
		// handling does not act on it. It is cleared in a second invokeLater, so events queued by
		// the selection still see it set.
		PdmUtils.getNavigationTree().setIgnoreSelectionEvent(true);

		final String leafStr = name;
		final String parentStr = section;
		SwingUtilities.invokeLater(() -> {
			PdmNavigationTree navigationTree = PdmUtils.getNavigationTree();

			if (navigationTree == null)
				return;

			// The view's tab title is passed with the section and leaf to pick the right
			// occurrence in the tree.
			navigationTree.selectFirstStringOccurence(parentStr, leafStr, getView().getTabTitle());
			//make sure view is visible
			getView().getTitledPanel().select();
			SwingUtilities.invokeLater(() -> navigationTree.setIgnoreSelectionEvent(false));
		});
	}

	/**
	 * Returns null, meaning valid, when there is no text editor or the text is blank. Commas are
	 * removed before parsing, so "1,234.5" is read as 1234.5.
	 */
	protected ValidationResult validateFloat(float min, float max) {
		ValidationResult res = null;
		String msg = "Please enter a valid float value or leave blank";

		Component editorComponent = getTreeTable().getEditorComponent();
		JTextComponent textComponent = getTreeTable().getTextComponentForEditorComponent(editorComponent);
		if (textComponent == null) {
			return res;
		}

		String text = textComponent.getText();
		if (text!= null && !text.isEmpty()){
			try {
				//strip , from text
				text =  Strings.removeChars(text, ",");
				float val = Float.parseFloat(text);
				// The lower bound is checked before the upper one, and each check applies only
				// when its bound differs from the sentinel.
				if (min != Float.MIN_VALUE && val < min) {
					msg = "Please enter a float value greater than or equal to " + min;
					res = new ValidationResult(0, false, 1, msg);;
				} else if (max != Float.MAX_VALUE && val > max) {
					msg = "Please enter a float value less than or equal to " + max;
					res = new ValidationResult(0, false, 1, msg);;
				} else if (min != Float.MIN_VALUE && max != Float.MAX_VALUE && (val < min || val > max)) {
					msg = "Please enter a float value in the range : [" + min + " , " + max + "]";
					res = new ValidationResult(0, false, 1, msg);;
				}
			} catch (NumberFormatException ex) {
				// The later ifs overwrite the earlier message, so with both bounds set the range
				// message wins.
				if (min != Float.MIN_VALUE)
					msg = "Please enter a float value greater than or equal to " + min;
				if (max != Float.MAX_VALUE)
					msg = "Please enter a float value less than or equal to " + max;
				if (min != Float.MIN_VALUE && max != Float.MAX_VALUE)
					msg = "Please enter a float value in the range : [" + min + " , " + max + "]";
				res = new ValidationResult(0, false, 1, msg);;
			}
		}
		return res;
	}

	/**
	 * Same flow as validateFloat. With min 1 and max 10, "12" gets the less-than-or-equal-to-10
	 * message, and "abc" fails to parse and gets the range message "[1 , 10]".
	 */
	protected ValidationResult validateInteger(int min, int max) {
		ValidationResult res = null;

		String msg = "Please enter a valid integer value or leave blank";

		Component editorComponent = getTreeTable().getEditorComponent();
		JTextComponent textComponent = getTreeTable().getTextComponentForEditorComponent(editorComponent);
		if (textComponent == null) {
			return res;
		}
		String text = textComponent.getText();
		if (text != null && !text.isEmpty()){

			try {
				//strip , from text
				text =  Strings.removeChars(text, ",");
				int val = Integer.parseInt(text);
				if (min != Integer.MIN_VALUE && val < min) {
					msg = "Please enter an integer value greater than or equal to " + min;
					res = new ValidationResult(0, false, 1, msg);
				} else if (max != Integer.MAX_VALUE && val > max) {
					msg = "Please enter an integer value less than or equal to " + max;
					res = new ValidationResult(0, false, 1, msg);
				} else if (min != Integer.MIN_VALUE && max != Integer.MAX_VALUE && (val < min || val > max)) {
					msg = "Please enter an integer value in the range : [" + min + " , " + max + "]";
					res = new ValidationResult(0, false, 1, msg);
				}
			} catch (NumberFormatException ex) {
				if (min != Integer.MIN_VALUE)
					msg = "Please enter an integer value greater than or equal to " + min;
				if (max != Integer.MAX_VALUE)
					msg = "Please enter an integer value less than or equal to " + max;
				if (min != Integer.MIN_VALUE && max != Integer.MAX_VALUE)
					msg = "Please enter an integer value in the range : [" + min + " , " + max + "]";
				res = new ValidationResult(0, false, 1, msg);
			}
		}
		return res;
	}

	/**
	 * Blank text passes. Other text must pass Strings.isLegalObjectName, and the message lists the
	 * characters it rejects.
	 */
	protected ValidationResult validateString() {
		ValidationResult res = null;

		String msg = "Valid value cannot contain any of the following characters: { } \\\\ $ * ? # ;";

		Component editorComponent = getTreeTable().getEditorComponent();
		JTextComponent textComponent = getTreeTable().getTextComponentForEditorComponent(editorComponent);
		if(textComponent != null) {
			String text = textComponent.getText();

			if(text != null && !text.isEmpty() && !Strings.isLegalObjectName(text, null, true)) {
				res = new ValidationResult(0, false, 1, msg);
			}
		}

		return res;
	}

	/**
	 * One listener serves both the body and the header, so wheel events over the header are
	 * handled the same way. It is built with the view's parent panel.
	 */
	private void _addMouseWheelListener() {
		MouseWheelListener listener = PdmUtils.createMouseWheelListener(this, getView().getParentPanel());
		m_treeTable.addMouseWheelListener(listener);
		m_treeTable.getTableHeader().addMouseWheelListener(listener);
	}

	/**
	 * The override value must be an Integer, String or Float matching the class type, or the cast
	 * throws ClassCastException. A null value still attaches an empty sub-packet of the right
	 * kind. Any other class type attaches none.
	 */
	private void _exportPacketData(PdmCellPacket.Builder cellPacketBuilder, HGenericCellOverrideData cellOverrideData, GenericTreeTableColumnClassType classType) {
		switch (classType) {
		case INTEGER_CLASS_TYPE:
		case INTEGER_DROPDOWN_CLASS_TYPE:
			IntPacket.Builder intPacketBuilder = IntPacket.newBuilder();
			if(cellOverrideData.getValue() != null) {
				intPacketBuilder.setValue((int)cellOverrideData.getValue());
			}
			cellPacketBuilder.setIntPacket(intPacketBuilder.build());
			break;
		case STRING_CLASS_TYPE:
		case STRING_DROPDOWN_CLASS_TYPE:
			StringPacket.Builder stringPacketBuilder = StringPacket.newBuilder();
			if(cellOverrideData.getValue() != null) {
				stringPacketBuilder.setValue((String)cellOverrideData.getValue());
			}
			cellPacketBuilder.setStringPacket(stringPacketBuilder.build());
			break;
		case FLOAT_CLASS_TYPE:
		case FLOAT_DROPDOWN_CLASS_TYPE:
			FloatPacket.Builder floatPacketBuilder = FloatPacket.newBuilder();
			if(cellOverrideData.getValue() != null) {
				floatPacketBuilder.setValue((float)cellOverrideData.getValue());
			}
			cellPacketBuilder.setFloatPacket(floatPacketBuilder.build());
			break;
		default:
			break;
		}
	}

	/**
	 * A missing value explicitly sets null, which clears the cell's override value. Dropdown lists
	 * are set only when non-empty. Min and max exist only for int and float packets, and a packet
	 * with no value case changes nothing.
	 */
	private void _importValueData(PdmCellPacket cellPacket, HGenericCellOverrideData cellOverrideData) {
		switch (cellPacket.getValueCase()) {
		case INTPACKET:
			IntPacket intPacket = cellPacket.getIntPacket();
			if(intPacket.hasValue()) {
				Object value = intPacket.getValue();
				cellOverrideData.setValue(value);
			} else {
				cellOverrideData.setValue(null);
			}
			if(intPacket.getDropDownValuesCount() > 0) {
				Object[] values = intPacket.getDropDownValuesList().toArray();
				cellOverrideData.setValues(values);
			}
			if(intPacket.hasMinValue()) {
				Object value = intPacket.getMinValue();
				cellOverrideData.setMinValue(value);
			}
			if(intPacket.hasMaxValue()) {
				Object value = intPacket.getMaxValue();
				cellOverrideData.setMaxValue(value);
			}
			break;
		case FLOATPACKET:
			FloatPacket floatPacket = cellPacket.getFloatPacket();
			if(floatPacket.hasValue()) {
				Object value = floatPacket.getValue();
				cellOverrideData.setValue(value);
			} else {
				cellOverrideData.setValue(null);
			}
			if(floatPacket.getDropDownValuesCount() > 0) {
				Object[] values = floatPacket.getDropDownValuesList().toArray();
				cellOverrideData.setValues(values);
			}
			if(floatPacket.hasMinValue()) {
				Object value = floatPacket.getMinValue();
				cellOverrideData.setMinValue(value);
			}
			if(floatPacket.hasMaxValue()) {
				Object value = floatPacket.getMaxValue();
				cellOverrideData.setMaxValue(value);
			}
			break;
		case STRINGPACKET:
			StringPacket stringPacket = cellPacket.getStringPacket();
			if(stringPacket.hasValue()) {
				Object value = stringPacket.getValue();
				cellOverrideData.setValue(value);
			} else {
				cellOverrideData.setValue(null);
			}
			if(stringPacket.getDropDownValuesCount() > 0) {
				Object[] values = stringPacket.getDropDownValuesList().toArray();
				cellOverrideData.setValues(values);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The first column is fixed in width only when its header, with HTML and newlines removed, is
	 * exactly "ID" in any case. The width starts at 30 and gains 10 above 99 rows and 10 more
	 * above 999: 1500 rows gives 50.
	 */
	private void _initIdColumn() {
		Object headerVal = m_treeTable.getTableHeader().getColumnModel().getColumn(0).getHeaderValue();
		if(!(headerVal instanceof String)) {
			return;
		}
		String headerStr = headerVal.toString();
		if(!Strings.containsIgnoreCase(headerStr, "ID")) {
			return;
		}
		headerStr = Strings.stripNewLines(Strings.stripHtml(headerStr));
		if(!headerStr.equalsIgnoreCase("ID")) {
			return;
		}
		TableColumn tc = m_treeTable.getColumnModel().getColumn(0);
		tc.setResizable(false);
		int width = 30;
		if(m_treeTable.getRowCount() > 99) {
			width += 10;
		}
		if(m_treeTable.getRowCount() > 999) {
			width += 10;
		}
		// Setting max, min and preferred width to the same value, with resizing off, pins the
		// column.
		tc.setMaxWidth(width);
		tc.setMinWidth(width);
		tc.setPreferredWidth(width);
	}

	private void _init() {
		// With a hidden header the header component is removed entirely, not just left empty.
		if(this.isHiddenHeader()) {
			getTreeTable().setTableHeader(null);
		}
	}

	/**
	 * Only the counts are checked. Any added or deleted row index makes importCellPackets queue a
	 * full rebuild, and the indices themselves are not used here.
	 */
	private boolean _processDeleteAndAddRows(PdmTablePacket tablePacket) {
		if(tablePacket.getDeleteRowIndicesCount() == 0 && tablePacket.getAddRowIndicesCount() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Tables without editing features get only Copy. The others get undo/redo, clipboard,
	 * row-building and clear/delete groups, with separators between them.
	 */
	private void _initEditingFeaturesPopupMenu(JPopupMenu pm) {
		if(!hasTableEditingFeatures()) {
			HMenuItem mi = PdmUtils.createCommandMenuItem(PdmCommand.COPY);
			pm.add(mi);
			return;
		}
		HMenuItem mi = PdmUtils.createCommandMenuItem(PdmCommand.UNDO);
		pm.add(mi);
		mi = PdmUtils.createCommandMenuItem(PdmCommand.REDO);
		pm.add(mi);
		pm.addSeparator();
		mi = PdmUtils.createCommandMenuItem(PdmCommand.COPY);
		pm.add(mi);
		mi = PdmUtils.createCommandMenuItem(PdmCommand.PASTE);
		pm.add(mi);
		pm.addSeparator();
		mi = PdmUtils.createCommandMenuItem(PdmCommand.INSERT);
		pm.add(mi);
		mi = PdmUtils.createCommandMenuItem(PdmCommand.FILL_DOWN);
		pm.add(mi);
		mi = PdmUtils.createCommandMenuItem(PdmCommand.DUPLICATE);
		pm.add(mi);
		pm.addSeparator();
		mi = PdmUtils.createCommandMenuItem(PdmCommand.CLEAR);
		pm.add(mi);
		mi = PdmUtils.createCommandMenuItem(PdmCommand.DELETE);
		pm.add(mi);
	}
}
