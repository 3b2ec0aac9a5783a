/*
 * Builds a tree table that shows one utilization report section split across SLR columns: a
 * connectivity name column followed by one numeric column per SLR. The constructor reads the
 * section header to define the columns and remember the SLR count. It then walks the section's
 * records, and their sub-records recursively, building top-level rows with nested children before
 * handing them to the model. A percentage flag shared through the UtilResult switches the display
 * between counts and percentages, and it also changes how the sort comparator treats strings.
 * Clicking rows gathers the nets attached to them and pushes those nets into the project
 * selection.
 */
package ui.views.utilization;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.FilterableTableHeaderCellDecorator;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

import ui.data.netlist.Net;
import ui.data.reports.RecordIter;
import ui.data.reports.RowDataIter;
import ui.data.reports.RowNetIter;
import ui.data.reports.SubRecordIter;
import ui.data.reports.UtilRecordRowData;
import ui.data.reports.UtilResult;
import ui.data.reports.UtilResultSection;
import ui.data.reports.UtilSectionRecord;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.collection.HIntArrayList;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.propeditor.CellHelpers;

public class UtilizationSLRConnectivityTreeTablePanel extends PASelectableTreeTablePanel {

	// Fields:---------------------------------------------------------------------
	private static final String SHORTCUT_SUFFIX = "slr_connectivity_utilization_table";
	// Model
	private UtilizationData m_utilizationData;
	private final ProjectTab m_projTab;
	private UtilResult m_utilResult;
	private ColumnInfoMgr columnInfoMgr;
	private JideSplitPane m_mainPanel;
	private UtilResultSection m_utilResultSection;

	// Toolbar Controls:
	protected HToolBar m_toolBar;
	private HToggleButton percentButton;
	private HToggleButton showHideButton;
	/**
	 * Header element count minus one. It is also the index in each record's values that holds the
	 * row's percentage, and the number of table columns created.
	 */
	private int m_slrCount;
	private String m_sectionName;
	// Constructors:---------------------------------------------------------------

	public UtilizationSLRConnectivityTreeTablePanel(ProjectTab projTab,
			UtilizationData utilizationData, UtilResultSection utilResultSection,
			UtilResult utilResult, String name) {

		super(projTab, true, PAResourceTtoZ.UtilizationSLRConnectivityTreeTablePanel_SLR_CONNECTIVITY);

		// Save Controller
		m_projTab = projTab;
		this.m_utilResult = utilResult;

		// Save Model
		m_utilizationData = utilizationData;
		m_utilResultSection = utilResultSection;
		m_sectionName = name; 

		// Init the treeTable and model
		m_treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		m_treeTable.setShowsRootHandles(true);
		// Renames the table using the section name. This dereferences m_treeTable, so the table
		// must already exist when the constructor reaches this call.
		_processResourceToNameConversion(name);

		initData();
	}

	// Overidden Methods:-----------------------------------------------------------

	protected void initComponents() {
		expandAll();
		sizeAllColumns();
		m_mainPanel = createMainComponent();
		if (m_mainPanel != null) {
			add(m_mainPanel, BorderLayout.CENTER);
		}
		// The toolbar is built after the table is placed. The preferred height is then limited to
		// the smaller of the natural height and 150 scaled for the display, so a long section does
		// not force a tall panel.
		createToolBar();

		// Set preferred size to that of the table:
		int height = Math.min(getPreferredSize().height, SwingUtils.scaleSize(150.0F));

		// Make it less:
		setPreferredSize(new Dimension(getPreferredSize().width, height));
	}

	// Private Methods:------------------------------------------------------------
	private void initData() {
		initTreeTable();
	}

	/**
	 * Main method to create the TreeTable
	 */
	private void initTreeTable() {
		createModel();
		installSharedCellRenderers();
		installCellRenderers();
		// Rows are added while the model is marked adjusting. The flag is cleared only after all
		// rows, including nested children, are in place.
		m_treeTableModel.setAdjusting(true);
		createRows();
		m_treeTableModel.setAdjusting(false);
	}

	private JideSplitPane createMainComponent() {
		JideSplitPane mainPanel = new HSplitPane(0);
		((JideBoxLayout) mainPanel.getLayout()).setResetWhenInvalidate(true);
		HScrollPane scrollPane = new HScrollPane(m_treeTable);
		// The scroll pane has just made the viewport the table's parent. Giving the viewport the
		// table's background keeps the area below the last row the same color.
		m_treeTable.getParent().setBackground(m_treeTable.getBackground());
		// The "vary" constraint lets this pane take the split pane's spare space.
		mainPanel.add(scrollPane, "vary");

		return mainPanel;
	}

	private void installCellRenderers() {
		TableColumnModel columnModel = m_treeTable.getColumnModel();
		int count = m_treeTable.getColumnCount();

		// Starts at 1 because column 0 holds the connectivity name and already has the string
		// renderer. Every numeric column is right-aligned.
		for (int i = 1; i < count; i++) {
			columnModel.getColumn(i).setCellRenderer(new RightAlignedRenderer(this));
		}
	}

	/**
	 * Creates the tree table and its header.
	 * 
	 * @return the newly created table
	 */
	@Override
	protected SortableTable createTable() {
		m_treeTable = new HTreeTable(getResource()) {

			@Override
			protected Comparator createRowComparator() {
				// In percentage mode, strings are stripped of everything except digits, dots and
				// whitespace before the natural-order comparison, so "45.50%" sorts as "45.50".
				// Null becomes the empty string. In count mode, values are compared unchanged.
				return new NaturalOrderComparator() {
					@Override
					public int compare(Object o1, Object o2) {
						if (m_utilResult.IsPercentage()) {
							if (o1 instanceof String) {
								o1 = ((String) o1).replaceAll("[^\\d\\.\\s]", "");
							} else if (o1 == null) {
								o1 = "";
							}
							if (o2 instanceof String) {
								o2 = ((String) o2).replaceAll("[^\\d\\.\\s]", "");
							} else if (o2 == null) {
								o2 = "";
							}
						}
						return super.compare(o1, o2);
					}
				};
			}

		};
		// Centers the column headers
		AutoFilterTableHeader header = new AutoFilterTableHeader(m_treeTable.getColumnModel()) {
			@Override
			public void customizeRendererComponent(Component component, int rowIndex, int columnIndex, Rectangle cellRect) {
				JLabel l = (JLabel) component;

				// Every header label is centered before the base decorator customizes it further.
				l.setHorizontalAlignment(SwingConstants.CENTER);
				l.setText(l.getText());
				super.customizeRendererComponent(component, rowIndex, columnIndex, cellRect);
			}

		};

		// Auto-filter dropdowns are switched off and the native header look is used, so the header
		// serves only as a centered title row.
		header.setAutoFilterEnabled(false);
		header.setUseNativeHeaderRenderer(true);
		((FilterableTableHeaderCellDecorator) header.getFilterableTableHeaderCellDecorator()).setShowVerticalLine(false);

		m_treeTable.setTableHeader(header);

		return m_treeTable;
	}

	private void createModel() {

		// The model starts with an empty row list, and rows are supplied later by createRows. The
		// column manager must be built here first, because it also sets m_slrCount, which row
		// creation reads.
		ArrayList<UtilizationSLRLogicTreeRow> rows = new ArrayList<UtilizationSLRLogicTreeRow>();
		UtilizationSLRTreeTableModel treeTableModel = new UtilizationSLRTreeTableModel(rows);
		m_treeTableModel = treeTableModel;
		treeTableModel.setColumnInfoMgr(initColumnInfoMgr());
		setModel(m_treeTableModel);
	}

	private void createToolBar() {
		m_toolBar = new HToolBar(PAViews.UTILIZATION_SLR_CLB_LOGIC_RESULTS, m_projTab);
		m_toolBar.setOrientation(SwingConstants.VERTICAL);

		// Search Field
		createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);

		// Expand + Collapse:
		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		// One ExpandCollapseAction instance serves both buttons. It tells them apart by the action
		// command and treats only "expand_all" as expand; any other command collapses.
		String tip = "Collapse All";
		m_toolBar.createShortcutButton("collapse_all", tip, PAResourceTtoZ.UtilizationSLRConnectivityTreeTablePanel_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
		tip = "Expand All";
		m_toolBar.createShortcutButton("expand_all", tip, PAResourceTtoZ.UtilizationSLRConnectivityTreeTablePanel_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

		// The label names the current display mode. PercentToggleAction flips both the flag and
		// the label each time the button is pressed.
		percentButton = new HToggleButton("Show Percentage", PAResourceTtoZ.UtilizationSLRConnectivityTreeTablePanel_SHOW_PERCENTAGE);
		m_toolBar.add(percentButton);
		percentButton.setAction(new PercentToggleAction());
		percentButton.setIcon(HIcon.PERCENT.getIcon());

		updateToolbar();

	}

	public void updateToolbar() {

		m_toolBar.updateToolbar();
	}

	public String getSectionName() {
		
		return m_sectionName;
	}

	@Override
	protected void initPopup(JPopupMenu p) {

	}

	private void installSharedCellRenderers() {
		TableColumnModel columnModel = m_treeTable.getColumnModel();

		// 1st column is a string
		columnModel.getColumn(0).setCellRenderer(new CellHelpers.StringRenderer());
	}

	@Override
	public void clearTable() {
		m_treeTableModel.clear();
	}

	private void createRows() {
		createOneLevel();

	}

	private ColumnInfoMgr initColumnInfoMgr() {
		columnInfoMgr = new ColumnInfoMgr();

		UtilRecordRowData headerData = m_utilResultSection.getHeader();
		int size = headerData.getNumElements();
		// For a header of four elements, m_slrCount is 3 and the loop below creates columns 0 to
		// 2. The fourth header element is never turned into a column.
		m_slrCount = size - 1;
		int i = 0;
		String value;
		RowDataIter iter = headerData.createRowDataIter();

		while (iter.hasNext()) {
			value = iter.next();
			if (i == 0) {
				columnInfoMgr.addColumnInfo(new ColumnInfo(i, String.class, "Connectivity"));
			} else if (i < m_slrCount) {
				columnInfoMgr.addColumnInfo(new ColumnInfo(i, Float.class, value));
			} else {
				break;
			}
			i++;
		}

		return columnInfoMgr;

	}

	private boolean createOneLevel() {
		boolean changed = false;
		UtilResultSection utilResultSection = m_utilResultSection;
		createChildRow(utilResultSection);

		return changed;
	}

	private void createChildRow(UtilResultSection utilResultSection) {
		
		RecordIter recordIter = utilResultSection.createRecordIter();
		boolean isRed = false;
		
		ArrayList<ExpandableRow> rows = new ArrayList<ExpandableRow>();

		String columnPercData;
		// Each record becomes one top-level row. isRed and the per-row lists are reset for each
		// record, so nothing carries over from the previous record.
		while (recordIter != null && recordIter.hasNext()) {
			isRed = false;
			ArrayList columnDataList = new ArrayList();
			ArrayList<Net> nets = new ArrayList<Net>();
			UtilSectionRecord utilSectionRecord = recordIter.next();
			UtilRecordRowData utilRecordRowData = utilSectionRecord.getRowData();
			RowDataIter rowDataIter = utilRecordRowData.createRowDataIter();
			ArrayList<String> row_values = new ArrayList<String>();

			String value;
			if (rowDataIter != null) {
				while (rowDataIter.hasNext()) {
					value = rowDataIter.next();
					row_values.add(value);
				}
				// A record must supply at least m_slrCount + 1 values, or get throws
				// IndexOutOfBoundsException. Top-level rows keep m_slrCount + 1 values, including
				// the value at index m_slrCount.
				for (int i = 0; i <= m_slrCount; i++) {
					columnDataList.add(row_values.get(i));
				}

				// The value at index m_slrCount is the row's percentage. For example, with
				// m_slrCount 3 and values [name, 10, 20, 95.5], the percentage text is "95.5%".
				columnPercData = row_values.get(m_slrCount);
				columnPercData = columnPercData + "%";
				
				try{
					// A percentage of 100 or more marks the row red. A value that does not parse
					// leaves the row unmarked, while its percentage text still holds the raw value
					// with "%" appended.
					double perc = Double.parseDouble(row_values.get(m_slrCount));
					if(perc >= 100){
						isRed = true;
					}
				}catch (NumberFormatException e){
				}

				
				RowNetIter rowNetIter = utilRecordRowData.createRowNetIter();
				while (rowNetIter != null && rowNetIter.hasNext()) {
					nets.add(rowNetIter.next());
				}

			} else {
				columnPercData = "N/A";
			}			

			UtilizationSLRConnectivityTreeRow row = new UtilizationSLRConnectivityTreeRow(m_treeTableModel, 0, columnDataList, columnPercData, nets, this.m_utilResult);
			
			row.setCellRed(isRed);
			rows.add(row);

			// Sub-records are attached beneath this row, recursively, before the whole batch
			// reaches the model.
			SubRecordIter subRecordIter = utilSectionRecord.createSubRecordIter();
			while (subRecordIter != null && subRecordIter.hasNext()) {

				createChildRow(subRecordIter.next(), row);
			}
		}
		
		// Top-level rows go to the model in a single addRows call after the loop. Their children
		// are therefore already attached when the model first sees each parent.
		m_treeTableModel.addRows(rows);
	}
	
	private void createChildRow(UtilSectionRecord utilSectionRecord, UtilizationSLRConnectivityTreeRow parent) {

		ArrayList columnDataList = new ArrayList();
		ArrayList<Net> nets = new ArrayList<Net>();
		String columnPercData = "";
		boolean isRed = false;
		UtilRecordRowData rowData = utilSectionRecord.getRowData();
		rowData = utilSectionRecord.getRowData();
		RowDataIter rowDataIter = rowData.createRowDataIter();
		ArrayList<String> row_values = new ArrayList<String>();

		String value;
		if (rowDataIter != null) {
			while (rowDataIter.hasNext()) {
				value = rowDataIter.next();
				row_values.add(value);
			}
			// Child rows keep only the first m_slrCount values and leave out the percentage value
			// at index m_slrCount.
			for (int i = 0; i < m_slrCount; i++) {
				columnDataList.add(row_values.get(i));
			}

			String perc = row_values.get(m_slrCount);

			// The "%" text is set only when Strings.isValid accepts the value. Otherwise the text
			// stays empty, unless the parse below fails.
			if (Strings.isValid(perc)) {

				columnPercData = perc + "%";

			}

			try{
				double d = Double.parseDouble(perc);
				if(d >= 100){
					isRed = true;
				}
			}catch (NumberFormatException e){
				// A value that does not parse replaces the text with "N/A" and leaves the row
				// unmarked. For example, "-" yields "N/A", while "120" yields "120%" and a red
				// mark.
				columnPercData = "N/A";
			}

			RowNetIter rowNetIter = rowData.createRowNetIter();
			while (rowNetIter != null && rowNetIter.hasNext()) {
				nets.add(rowNetIter.next());
			}

		} else {
			columnPercData = "N/A";
		}

		UtilizationSLRConnectivityTreeRow row = new UtilizationSLRConnectivityTreeRow(m_treeTableModel, 0, columnDataList, columnPercData, nets, this.m_utilResult);
		row.setCellRed(isRed);
		// Children attach to their parent row rather than to the model, so they appear only
		// beneath that parent in the tree.
		parent.addChild(row);
		
		SubRecordIter subRecordIter = utilSectionRecord.createSubRecordIter();

		while (subRecordIter != null && subRecordIter.hasNext()) {
			createChildRow(subRecordIter.next(), row);
		}

	}

	private class GenericRenderer extends AbstractSelectableTablePanel.CellRenderer {
		public GenericRenderer(AbstractSelectableTablePanel parent) {
			super(parent);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}

	private class RightAlignedRenderer extends GenericRenderer {
		public RightAlignedRenderer(AbstractSelectableTablePanel parent) {
			super(parent);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (comp instanceof JLabel) {
				((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);
				
				// The view row is mapped to its tree row. Only UtilizationHierTreeRow rows get
				// percentage coloring; other rows keep whatever foreground the base renderer set.
				HTreeTableRow utilRow = getRow(getSelectableAt(row));
				if(utilRow instanceof UtilizationHierTreeRow){
					UtilizationHierTreeRow hierTreeRow = (UtilizationHierTreeRow) utilRow;
					String perc = hierTreeRow.getColumnPercentValue(AbstractSelectableTablePanel.getInnerModelColumnIndex(table, column)).replace("%", "");
					try{
						double d = Double.parseDouble(perc);
						// A value strictly above 100 turns red, while exactly 100 gets the default
						// color. Setting null clears red left over from an earlier cell painted by
						// the same renderer component. A value that does not parse leaves the
						// color untouched.
						if(d > 100){
							comp.setForeground(Color.red);	
						}else{
							comp.setForeground(null);
						}						
					}catch (NumberFormatException e){
						
						
					}
					
				}
			}
			return comp;
		}
	}

	private class ExpandCollapseAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			boolean expandAll = "expand_all".equals(e.getActionCommand());
			if (expandAll) {
				m_treeTable.expandAll();
			} else {
				m_treeTable.collapseAll();
			}
		}
	}

	private class PercentToggleAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			boolean isPerc = percentButton.isSelected();
			// The flag is written to both the UtilResult and the UtilizationData. The row
			// comparator reads it on every comparison, and the repaint redraws cells under the new
			// flag without rebuilding rows.
			m_utilResult.setPercentage(isPerc);
			m_utilizationData.setPercentage(isPerc);
			m_treeTable.repaint();

			if (isPerc) {
				percentButton.set("Show Percentage", PAResourceTtoZ.UtilizationSLRConnectivityTreeTablePanel_SHOW_PERCENTAGE);
			} else {
				percentButton.set("Show Number", PAResourceTtoZ.UtilizationSLRConnectivityTreeTablePanel_SHOW_NUMBER);
			}
		}
	}

	HToggleButton getPercentButton() {
		return percentButton;
	}

	private class showHideAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The label names what the next click will do: hiding columns switches it to "Show
			// Unused", and showing them switches it back.
			if (showHideButton.isSelected()) {
				hideUnusedColumns(true);
				showHideButton.set("Show Unused", PAResourceTtoZ.UtilizationSLRConnectivityTreeTablePanel_SHOW_UNUSED);
			} else {
				hideUnusedColumns(false);
				showHideButton.set("Hide Unused", PAResourceTtoZ.UtilizationSLRConnectivityTreeTablePanel_HIDE_UNUSED);
			}

		}
	}
	
	protected void hideUnusedColumns(boolean hide) {
		HIntArrayList cols = new HIntArrayList();
		int col;
		for (col = 1; col < m_treeTable.getColumnCount(); col++) {
			// A column counts as unused when the first model row shows "0" or "0.00%" in it.
			// Column 0 is never checked, and the model needs at least one row.
			if (m_treeTableModel.getRowAt(0).getValueAt(col).equals("0") || m_treeTableModel.getRowAt(0).getValueAt(col).equals("0.00%")) {

				cols.add(col);
			}

		}

		if (hide) {
			TableColumnChooser.hideColumns(m_treeTable, cols.toArray());
		} else {

			// Showing restores every column of the table, not only the ones this method hid.
			TableColumnChooser.showAllColumns(m_treeTable);

		}

	}

	@Override
	public void cleanup() {
		this.m_utilizationData = null;
		super.cleanup();
	}

	private void _processResourceToNameConversion(String siteName) {
		// Replaces the resource-derived name of the table with one that includes the site name.
		HResource resource = m_treeTable.getResource();
		if (resource == null) return;

		// With an enum name of T and a site name of "Sect1", the name becomes "T(Sect1)". The
		// table, the panel and the search field all take their component names from it.
		String name = resource.getEnumName() + "(" + siteName + ")";
		
		String tip = "Treetable";
		m_treeTable.setResource(PAResourceTtoZ.UtilizationSLRConnectivityTreeTablePanel_TREETABLE);
		m_treeTable.setName(name);

		// The table switches to the generic tree-table resource and the panel's resource is
		// cleared, so both carry the composed name instead of a resource-derived one.
		this.setResource(null);
		this.setName(name);

		QuickFilterField filterField = this.getFilterField();
		if (filterField != null && filterField.getTextField() != null) {
			// The null checks skip this step when no filter field or text field exists yet.
			filterField.getTextField().setName(name + "_SEARCH_FIELD");
		}

	}

	@Override
	protected void singleClick() {
		int[] rows = m_treeTable.getSelectedRows();
		ArrayList<Net> nets = new ArrayList<Net>();
		for (int i = 0; i < rows.length; i++) {
			// Selected view indices pass through sorting and filtering wrappers. Each one is
			// mapped back to a row index in the underlying tree model before the row lookup.
			int modelRow = TableModelWrapperUtils.getActualRowAt(m_treeTable.getModel(), rows[i], m_treeTableModel);

			UtilizationSLRConnectivityTreeRow row = (UtilizationSLRConnectivityTreeRow) this.m_treeTableModel.getRowAt(modelRow);
			if (row.getNets() != null) {

				nets.addAll(row.getNets());
			}

		}

		// The project selection is updated only when at least one selected row carries nets, and
		// this panel is passed as the source.
		if (nets.size() > 0) {

			m_projTab.getSelection().addAll(nets, this);
		}
	}


}
