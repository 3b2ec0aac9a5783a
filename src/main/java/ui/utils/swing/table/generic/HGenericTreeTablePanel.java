package ui.utils.swing.table.generic;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.MultilineLabel;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.MainWindow;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.protobuf.HProtobufReader;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HSelectTablePopupMenuCustomizer;
import ui.utils.jide.table.HTableColumnHeaderToolTipAdapter;
import ui.utils.jide.table.HTableHeaderPopupMenuInstaller;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.table.generic.helper.HGenericTreeTableUtils;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.model.HGenericTreeTableRow;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableCellData;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableColumnAutoResizeType;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableData;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableDefaultExpandModeType;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTableType;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData.GenericTreeTablesData;

public class HGenericTreeTablePanel
	extends			SelectableTreeTablePanel
	implements		ColumnDraggableSupport
{

	protected	GenericTreeTableData		m_treeTableData;
	protected	HGenericTreeTableModel		m_treeTableModel;
	protected	HGenericTreeTableView		m_view = null;
	protected	HBalloonTip					m_balloonTip = null;

	//
	// -- constructors --
	//

	/**
	 * @param view this pane's view
	 * @param mainWindow the main window
	 * @param treeTableData data to use in building the panel
	 * @param hasScrollPane true if the callings view requires a scrollpane
	 * @param res the resource for this panel
	 */

	public HGenericTreeTablePanel(
		HGenericTreeTableView			view,
		MainDockableBarHolder			mainWindow,
		GenericTreeTableData			treeTableData,
		boolean							hasScrollPane,
		HResource						res
		)
	{
		super(
			mainWindow,
			hasScrollPane,
			res
			);
		// The view is set before initTable because _init reads it through isExportToSpreadsheet. A
		// null view is allowed, and then only the data flag decides.
		m_view = view;
		// Data is loaded last, after super has built the table, because _init configures
		// m_treeTable and installs the model on it.
		initTable(treeTableData);
	}

	/**
	 * This constructor and the next load no data. m_treeTableData stays null until initTable or
	 * update runs, so calling the data-backed getters before then throws.
	 */
	public HGenericTreeTablePanel(
		MainWindow				mainWindow,
		boolean					hasScrollPane,
		HResource				res
		)
	{
		super(
			mainWindow,
			hasScrollPane,
			res
			);
	}

	public HGenericTreeTablePanel(
		MainWindow			mainWindow,
		HResource			res
		)
	{
		super(
			mainWindow,
			false,
			res
			);
	}

	/**
	 * Builds the panel from the first table stored in the given protobuf file
	 */

	public HGenericTreeTablePanel(
		MainWindow			mainWindow,
		String				protobufFileName,
		HResource			res
		)
	{
		super(
			mainWindow,
			res
			);
		// A missing or unreadable file returns early and leaves m_treeTableData null, so getters
		// that read it, such as getTitle and getIcon, throw until initTable or update supplies
		// data.
		if (!HFileUtils.existsAndReadable(protobufFileName)) {
			return;
		}

		HProtobufReader protobufReader = new HProtobufReader(protobufFileName);
		Pair<Integer, byte[]> protobufMessagePair = protobufReader.getProtobufMessage();
		GenericTreeTablesData.Builder builder = GenericTreeTablesData.newBuilder();
		try {
			// Only the first getObj1() bytes of getObj2() are parsed, so the count must not exceed
			// the array length. A parse failure is logged and the builder keeps whatever it had
			// merged so far.
			builder.mergeFrom(protobufMessagePair.getObj2(), 0, protobufMessagePair.getObj1());
		} catch (Exception e) {
			HSystem.debug(e);
		}
		GenericTreeTablesData genericTreeTables = builder.build();

		// This throws if the message holds no tables, including after a failed parse that left the
		// builder empty. Only index 0 is used; any further tables are ignored.
		initTable(genericTreeTables.getTables(0));
	}

	@Override
	public void cleanup()
	{
		// The superclass is cleaned up first, then the table contents are cleared.
		super.cleanup();
		clearTable();
	}

	/**
	 * Answers the balloon tip
	 */

	public HBalloonTip getBalloonTip()
	{
		// The tip is created lazily with an empty label and hidden right away, so nothing shows
		// until a caller fills it and shows it.
		if (m_balloonTip == null) {
			m_balloonTip = new HBalloonTip(new MultilineLabel(""));
			m_balloonTip.hide();
		}
		return m_balloonTip;
	}

	//
	// -- services --
	//

	@Override
	protected SortableTable createTable()
	{
		// The table is kept in m_treeTable as well as returned, because the panel drives
		// expansion, sorting and layout through that field.
		m_treeTable = new HGenericTreeTable(getResource(), this);
		return m_treeTable;
	}

	/**
	 * Answers the requested cell value override
	 */

	public Object getCellValueOverride(long cellUid)
	{
		return getTreeTableModel().getCellValueOverride(cellUid);
	}

	/**
	 * Answers the cell value override hashmap
	 */

	public HashMap<Long,Object> getCellValueOverrideHashMap()
	{
		return getTreeTableModel().getCellValueOverrideHashMap();
	}

	/**
	 * Answers the icon for this dockable
	 */

	protected Image getIcon()
	{
		// An icon from the selectable type wins over the explicit icon field. If the type cannot
		// be resolved, the explicit icon is tried next, and null is returned when neither is
		// present.
		if (m_treeTableData.hasSelectableType()) {
			RDISelectableType selectableType = HGenericTreeTableUtils.getRDISelectableType(m_treeTableData.getSelectableType());
			if (selectableType != null) {
				return selectableType.getIcon().getImage();
			}
		}
		if (m_treeTableData.hasIcon()) {
			return HIcon.getImage(m_treeTableData.getIcon());
		} else {
			return null;
		}
	}

	@Override
	public Icon getIconForObject(
		Selectable			sel
		)
	{
		// A null icon on the object type gives no icon rather than an error. A non-null icon must
		// be an HIcon or the cast fails.
		if (sel.getObjectType().getIcon() != null) {
			return ((HIcon)sel.getObjectType().getIcon()).getSmallIcon();
		} else {
			return null;
		}
	}

	@Override
	public Selectable getObject(
		int						rowIndex
		)
	{
		// rowIndex is an index into the model's visible rows, and the row must be an
		// HGenericTreeTableRow.
		HGenericTreeTableRow rowData = (HGenericTreeTableRow)m_treeTableModel.getRowAt(rowIndex);
		return rowData.getSelectable();
	}

	public HGenericTreeTable getGenericTreeTable()
	{
		return (HGenericTreeTable)m_treeTable;
	}

	/**
	 * Answers the RDISelectableType for this panel
	 */

	protected RDISelectableType getRDISelectableType()
	{
		return m_treeTableData.hasSelectableType() ? HGenericTreeTableUtils.getRDISelectableType(m_treeTableData.getSelectableType()) : null;
	}

	/**
	 * Answers this panel's title
	 */

	protected String getTitle()
	{
		return m_treeTableData.hasTitle() ? m_treeTableData.getTitle(): "";
	}

	/**
	 * Answers the table index
	 */

	public int getTableIndex()
	{
		return m_treeTableData.getTableIndex();
	}

	/**
	 * Answers this tree table's data
	 */

	public GenericTreeTableData getTreeTableData()
	{
		return m_treeTableData;
	}

	/**
	 * Answers the tree table model
	 */

	public HGenericTreeTableModel getTreeTableModel()
	{
		return m_treeTableModel;
	}

	/**
	 * Answers true if the counter column is to be displayed
	 */

	public boolean isShowCounterColumn()
	{
		return m_treeTableData.getIsShowCounterColumn();
	}

	/**
	 * Answers the type of table we are
	 */

	protected GenericTreeTableType getType()
	{
		return m_treeTableData.hasType() ? m_treeTableData.getType() : null;
	}

	/**
	 * Answers this pane's view
	 */

	public HGenericTreeTableView getView()
	{
		return m_view;
	}

	/**
	 * Initialize the column chooser
	 */

	@Override
	protected void initColumnChooser(
		TableModel			model
		)
	{
		// The header popup installer is reused if one is already on the table, so calling this
		// again does not stack duplicate customizers. Sortability is still reapplied to every
		// column on every call.
		TableHeaderPopupMenuInstaller installer = TableHeaderPopupMenuInstaller.getTableHeaderPopupMenuInstaller(m_sortableTable);
		if (installer == null) {
			installer = new HTableHeaderPopupMenuInstaller(m_sortableTable);
			installer.addTableHeaderPopupMenuCustomizer(new HTableUtils.FilterExtPopupMenuCustomizer());
			installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
			installer.addTableHeaderPopupMenuCustomizer(new HSelectTablePopupMenuCustomizer());
			setColumnCustomizer(createTableHeaderPopupMenuCustomizer());
			installer.addTableHeaderPopupMenuCustomizer(getColumnCustomizer());
		}
		// The sortable layer is looked up through any wrapping models. If there is none,
		// per-column sortability is left unchanged.
		SortableTableModel sortableModel = (SortableTableModel)TableModelWrapperUtils.getActualTableModel(
			model, SortableTableModel.class);
		if (sortableModel != null) {
			for (int ii = 0; ii < sortableModel.getColumnCount(); ++ii) {
				sortableModel.setColumnSortable(ii, isColumnSortable(ii));
			}
		}
	}

	/**
	 * Init the popup menu
	 */

	@Override
	protected void initPopup(JPopupMenu popup)
	{
		// Subclasses return false from isShowIncreaseDecreaseFontMenuItems to keep these items
		// out. The actions dereference m_view, so they need a view to be set.
		if (!isShowIncreaseDecreaseFontMenuItems()) {
			return;
		}

        // Add menu items for increasing and decreasing the font size
        
		HMenuItem increaseFontSize = new HMenuItem("Increase Font Size", RDIResource.HGenericTreeTablePanel_INCREASE_FONT_SIZE);
		HMenuItem decreaseFontSize = new HMenuItem("Decrease Font Size", RDIResource.HGenericTreeTablePanel_DECREASE_FONT_SIZE);
		increaseFontSize.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				m_view.increaseFontSizeAction();
			}
		});
		decreaseFontSize.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				m_view.decreaseFontSizeAction();
			}
		});
		popup.add(increaseFontSize);
		popup.add(decreaseFontSize);
	}

	/**
	 * Initialize the table with the specified data. Model will be created
	 */
	 
	public void initTable(GenericTreeTableData treeTableData)
	{
		m_treeTableData = treeTableData;
		_init();
	}

	@Override
	public boolean isColumnDraggable(
		int						colIndex
		)
	{
		return m_treeTableModel.isColumnDraggable(colIndex);
	}

	/**
	 * Answers true if the font size menu items are to be added to the popup menu
	 */

	protected boolean isShowIncreaseDecreaseFontMenuItems()
	{
		return true;
	}

	/**
	 * Answers true if the generic tree table will respond to double click actions
	 */

	protected boolean isDoubleClickEnabled()
	{
		return m_treeTableData.getIsDoubleClickEnabled();
	}

	/**
	 * Answers true if the tree can be expanded and collapsed
 	 */

	protected boolean isExpandable()
	{
		return m_treeTableData.getIsExpandable();
	}

	/**
	 * Answers true if the expand all children should be allowed
	 */

	protected boolean isExpandAllAllowed()
	{
		return m_treeTableData.getIsExpandAllAllowed();
	}

	/**
	 * Answers true if exporting the collapsed rows to Excel is allowed
	 */

	protected boolean isExportCollapsedRowsToExcel()
	{
		return m_treeTableData.getIsExportCollapsedRowsToExcel();
	}

	/**
	 * Answers true if exporting to spreadsheet is allowed
	 */

	protected boolean isExportToSpreadsheet()
	{
		// When a view is present, both the view and the data must allow export. Without a view,
		// the data flag decides alone.
		boolean isExportToSpreadsheet = m_view != null ? m_view.isExportToSpreadsheet() && m_treeTableData.getIsExportToSpreadsheet() : m_treeTableData.getIsExportToSpreadsheet();
		return isExportToSpreadsheet;
	}

	/**
	 * Answers true if all columns in the table are to be resized to fit the data when the table is initialized
	 */

	protected boolean isFitAllColumnsDuringInit()
	{
		return m_treeTableData.getIsFitAllColumnsDuringInit();
	}

	/**
	 * Answers true if the header is to be hidden
	 */

	protected boolean isHiddenHeader()
	{
		return m_treeTableData.getModel().getHeader().getIsHidden();
	}

	/**
	 * Answers true if the horizontal scroll bar is to be hidden
	 */

	protected boolean isHideHorizontalScrollBar()
	{
		return m_treeTableData.getIsHideHorizontalScrollBar();
	}

	/**
	 * Answers true if the vertical scroll bar is to be hidden
	 */

	protected boolean isHideVerticalScrollBar()
	{
		return m_treeTableData.getIsHideVerticalScrollBar();
	}

	/**
	 * Answers true if multiple selection is to be allowed
	 */

	protected boolean isMultiSelection()
	{
		return m_treeTableData.getIsMultiSelection();
	}

	public boolean isDebugTable()
	{
		return m_treeTableData.getIsDebugTable();
	}

	/**
	 * Answers true if reordering of the columns is allowed for the header
	 */

	protected boolean isReorderingAllowedForHeader()
	{
		return m_treeTableData.getModel().getHeader().getIsReorderingAllowed();
	}

	/**
	 * Answers true if the table can be scrolled
	 */

	protected boolean isScrollable()
	{
		return m_treeTableData.getIsScrollable();
	}

	/**
	 * Answers true if the table is to select the parent row when collapsing
	 */

	protected boolean isSelectParentRowWhenCollapsing()
	{
		return m_treeTableData.getIsSelectParentRowWhenCollapsing();
	}

	/**
	 * Answers true if the tree lines around the leaf nodes are to be shown
	 */

	protected boolean isShowLeafNodeTreeLines()
	{
		return m_treeTableData.getIsShowLeafNodeTreeLines();
	}

	/**
	 * Answers true the root handles are to be shown
	 */

	protected boolean isShowRootHandles()
	{
		return m_treeTableData.getIsShowRootHandles();
	}

	/**
	 * Answers true if the tree lines are to be shown
	 */

	protected boolean isShowTreeLines()
	{
		return m_treeTableData.getIsShowTreeLines();
	}

	/**
	 * Answers true if single selection is to be allowed
	 */

	protected boolean isSingleSelection()
	{
		// Single and multi selection are exact opposites of the same flag, so setSelectionMode
		// always applies exactly one of the two modes.
		return !m_treeTableData.getIsMultiSelection();
	}

	/**
	 * Answers true if the table is to be sortable
	 */

	protected boolean isSortable()
	{
		return m_treeTableData.getIsSortable();
	}

	/**
	 * Process the cell update
	 */

	public boolean processCellUpdate(
		Object										value,
		GenericTreeTableCellData					cellData,
		HTreeTableRow								row,
		HGenericTreeTableModel						model
		)
	{
		// With no view, every cell edit is accepted.
		if (m_view != null) {
			return m_view.processCellUpdate(
				value,
				cellData,
				row,
				model
				);
		}
		return true;
	 }

	/**
	 * Process hyperlink column selection
	 */

	public void processHyperlinkCellSelected(
		int							rowIndex,
		int							colIndex
		)
	{
		getGenericTreeTable().processHyperlinkCellSelected(
			rowIndex,
			colIndex
			);
	}

	/**
	 * Process the default expand mode (should collapse all nodes, expand first level, expand all nodes)
	 */

	protected void processDefaultExpandMode()
	{
		// Only one of the three modes can match. Any other value leaves the tree as the model
		// built it.
		GenericTreeTableDefaultExpandModeType expandMode = m_treeTableData.getDefaultExpandMode();
		if (expandMode == GenericTreeTableDefaultExpandModeType.COLLAPSE_ALL) {
			m_treeTable.collapseAll();
		}
		if (expandMode == GenericTreeTableDefaultExpandModeType.EXPAND_FIRST_LEVEL) {
			m_treeTable.expandFirstLevel();
		}
		if (expandMode == GenericTreeTableDefaultExpandModeType.EXPAND_ALL) {
			m_treeTable.expandAll();
		}
	}

	@Override
	protected void processRightMouseEvent(
			MouseEvent e)
	{
		// unused		
	}

	/**
	 * Process selection change event
	 */

	protected void processSelectionEvent(
		HGenericTreeTable			table,
		ListSelectionEvent			e
		)
	{
		// empty
	}

	/**
	 * Process focus gained event
	 */

	protected void processFocusGainedEvent(
		HGenericTreeTable			table,
		FocusEvent					e
		)
	{
		// empty
	}

	/**
	 * Process focus lost event
	 */

	protected void processFocusLostEvent(
		HGenericTreeTable			table,
		FocusEvent					e
		)
	{
		// empty
	}

	/**
	 * Update the tree table panel with the new table data
	 */

	protected void update(
		GenericTreeTableData				treeTableData,
		boolean								isPreserveSelection
		)
	{
		// The old contents are cleared before the data is swapped. Only the model, expand mode and
		// column widths are redone here; the flags set in _init stay as they were.
		// isPreserveSelection is accepted but not used.
		clearTable();

		m_treeTableData = treeTableData;
		createTableModel();
		setModel(
			m_treeTableModel
			);

		processDefaultExpandMode();
		_fitColumnsIfNeeded();
	}

	/**
	 * Set always calculate cell rect
	 */

	protected void setAlwaysCalculateCellRect()
	{
		boolean alwaysCalculateCellRect = m_treeTableData.getIsAlwaysCalculateCellRect();
		if (alwaysCalculateCellRect) {
			m_treeTable.alwaysCalculateCellRect();
		}
	}

	/**
	 * Set auto resize mode
	 */

	protected void setAutoResizeMode()
	{
		// When no resize type is given, the table keeps its current auto-resize mode, and so does
		// any type not listed below.
		if (!m_treeTableData.getModel().getHeader().hasColumnAutoResizeType()) {
			return;
		}
		GenericTreeTableColumnAutoResizeType resizeType = m_treeTableData.getModel().getHeader().getColumnAutoResizeType();
		switch (resizeType) {
			case AUTO_RESIZE_NEXT_COLUMN:
				m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
				break;
			case AUTO_RESIZE_SUBSEQUENT_COLUMNS:
				m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
				break;
			case AUTO_RESIZE_LAST_COLUMN:
				m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
				break;
			case AUTO_RESIZE_ALL_COLUMNS:
				m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				break;
			default:
				break;
		}
	}

	/**
	 * Set compare current selection to state of protobuf
	 */

	protected void setCompareCurrentSelection()
	{
		if (m_treeTableData.hasIsCompareCurrentSelection()) {
			m_treeTable.setCompareCurrentSelection(m_treeTableData.getIsCompareCurrentSelection());
		}
	}

	/**
	 * Set the cell value override
	 */

	public void setCellValueOverride(long cellUid, Object val)
	{
		getTreeTableModel().setCellValueOverride(cellUid, val);
	}

	/**
	 * Set the cell value override hashmap
	 */

	public void setCellValueOverrideHashMap(HashMap<Long, Object> cellValueOverrideHM)
	{
		getTreeTableModel().setCellValueOverrideHashMap(cellValueOverrideHM);
	}

	/**
	 * Set drag expand delay
	 */

	protected void setDragExpandDelay()
	{
		if (m_treeTableData.hasDragExpandDelay()) {
			m_treeTable.setDragExpandDelay(m_treeTableData.getDragExpandDelay());
		}
	}

	/**
	 * Set indent
	 */

	protected void setIndent()
	{
		m_treeTable.setIndent(m_treeTableData.getIndent());
	}

	/**
	 * Set the left margin
	 */

	protected void setLeftMargin()
	{
		if (m_treeTableData.hasLeftMargin()) {
			m_treeTable.setLeftMargin(m_treeTableData.getLeftMargin());
		}
	}

	/**
	 * Set whether the renderer's preferred height is respected
	 */

	protected void setRespectRendererPreferredHeight()
	{
		if (m_treeTableData.hasIsRespectRendererPreferredHeight()) {
			m_treeTable.setRespectRenderPreferredHeight(m_treeTableData.getIsRespectRendererPreferredHeight());
		}
	}

	/**
	 * Set selection mode
	 */

	protected void setSelectionMode()
	{
		if (isSingleSelection()) {
			m_treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		if (isMultiSelection()) {
			m_treeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
	}

	/**
	 * Set the line color of the tree lines
	 */

	protected void setTreeLineColor()
	{
	}

	private void _fitColumnsIfNeeded()
	{
		// Resize columns if flag is set
		
		if (isFitAllColumnsDuringInit()) {
			// Flat tables fit columns through HTableUtils, while tree tables size their columns
			// through the table itself.
			if (m_treeTable.isFlat()) {
				HTableUtils.fitAllColumns(m_treeTable);
			}
			else {
				m_treeTable.sizeAllColumns();
			}
		}
	}

	private void _init()
	{
		// With no data, the table is left unconfigured, with no model and no listeners.
		if (m_treeTableData == null) {
			return;
		}
		
		// The export flag is set before the model is installed, and the model is set before the
		// options below are applied, because those options act on the installed model.
		setSpreadsheetExportMenuItemDisplayed(isExportToSpreadsheet());
		createTableModel();
		setModel(
			m_treeTableModel
			);

		m_treeTable.setExpandAllAllowed(isExpandAllAllowed());
		m_treeTable.setExportCollapsedRowsToExcel(isExportCollapsedRowsToExcel());
		m_treeTable.setSelectParentRowWhenCollapsing(isSelectParentRowWhenCollapsing());
		m_treeTable.setShowTreeLines(isShowTreeLines());
		m_treeTable.setShowLeafNodeTreeLines(isShowLeafNodeTreeLines());
		m_treeTable.setShowsRootHandles(isShowRootHandles());
		// Sorting turns on only when there are at least two rows, so with zero or one row it stays
		// off even if isSortable is true.
		m_treeTable.setSortable(m_treeTableData.getModel().getRowsCount() > 1 && isSortable());
		m_treeTable.getTableHeader().setReorderingAllowed(isReorderingAllowedForHeader());

		_fitColumnsIfNeeded();

		JScrollPane scrollPane = getScrollPane();
		if (scrollPane != null) {
			scrollPane.setHorizontalScrollBarPolicy(isHideHorizontalScrollBar() ? JScrollPane.HORIZONTAL_SCROLLBAR_NEVER : JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setVerticalScrollBarPolicy(isHideVerticalScrollBar() ? JScrollPane.VERTICAL_SCROLLBAR_NEVER : JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
		
		// Columns are hidden after the model is installed, because the table needs the new columns
		// before it can hide any.
		m_treeTable.setHiddenColumns(m_treeTableModel.getHiddenColumns());
		
		setAlwaysCalculateCellRect();
		setCompareCurrentSelection();
		setDragExpandDelay();
		setIndent();
		// The default expansion is applied after the model and tree options are in place, so it
		// acts on the loaded rows.
		processDefaultExpandMode();
		setLeftMargin();
		setRespectRendererPreferredHeight();
		setSelectionMode();
		setTreeLineColor();
		setAutoResizeMode();
		
		// ROLLOVER TABLE ENABLED
		
		RolloverTableUtils.install(m_treeTable);
		_processColumnHeaderToolTips();
	}

	protected void createTableModel()
	{
		m_treeTableModel = new HGenericTreeTableModel(
			this,
			m_treeTableData
			);
	}
	
	public void updateTableModel(
		GenericTreeTableData				treeTableData,
		boolean								isPreserveSelection
		)
	{
		update(
			treeTableData,
			isPreserveSelection
			);
	}

	/**
	 * All column tool tips to be displayed when the mouse is over the column header
	 */

	private void _processColumnHeaderToolTips()
	{
		HTableColumnHeaderToolTipAdapter ch = new HTableColumnHeaderToolTipAdapter();
		m_treeTable.getTableHeader().addMouseMotionListener(ch);

		// Only columns with a valid tool tip and a matching TableColumn get a tip. A wrap width of
		// zero or less leaves the text unwrapped.
		for (int colIndex = 0; colIndex < m_treeTableModel.getColumnCount(); colIndex++) {
			String colToolTip = m_treeTableModel.getColumnToolTip(colIndex);
			if (Strings.isValid(colToolTip)) {
				TableColumn tc = HTableUtils.getTableColumn(m_treeTable, colIndex);
				if (tc != null) {
					int wrapAt = getTreeTableData().getWrapTooltipAt();
					if (wrapAt > 0) {
						colToolTip = Strings.insertNewLines(
							colToolTip,
							wrapAt,
							0,
							true
							);
					}
					ch.setToolTipText(
						tc,
						colToolTip
						);
				}
			}
		}
	}
	
}
