/*
 * Builds a two-pane MIO pin table from the IO configuration tree table and the DRC model. The left
 * row-header tree table shows one name per peripheral row, and the right tree table has one column
 * per pin plus a last EMIO column; adjacent cells are merged into spans per signal group and per
 * run of unused pins. createPanel drives the build in a fixed order: read pin texts, build row
 * data, create the model, add rows, build the span grid, size the columns, install the header, UI
 * and renderers. The span grid in m_cellSpan is shared by rows, renderers, editors, getCellRect,
 * hit-testing and the painting UI, so all of them agree on which cells are merged. Both tables
 * share one vertical scrollbar model, and the bank label strip shares the main table's horizontal
 * scrollbar model.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.plaf.basic.BasicTreeTableUI;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.customizerjni.HACGCJModel;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.PsPmcMIOConstants;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTablePanel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTableRow;
import ui.dlg.common.selectablepanel.SelectableTreeTablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.frmwork.str.HSTRUtils;
import ui.resource.PAResourceItoN;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.helper.ITableColumnPreferenceCompatible;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

public class PsPmcMIOTablePagePanel extends SelectableTreeTablePanel implements HACGCControl, ActionListener {
	private PsPmcDrcModel m_drcModel;
	/**
	 * Column widths in scaled pixels: GEN for each pin column, EMIO for the last column, PERI for
	 * the row-header name column and the label above it.
	 */
	final int EMIO_COL_WIDTH = SwingUtils.scaleSize(55);
	final int GEN_COL_WIDTH = SwingUtils.scaleSize(25);
	final int PERI_COL_WIDTH = SwingUtils.scaleSize(180);

	private static final String m_peripheralParam = "PMC_MIO_TREE_PERIPHERALS";
	private static final String m_signalsParam = "PMC_MIO_TREE_SIGNALS";

	/**
	 * Used instead of the two names above when the DRC model's IP type is PSXWIZ.
	 */
	private static final String m_psXlPeripheralParam = "PMCX_MIO_TREE_PERIPHERALS";
	private static final String m_psXlSignalsParam = "PMCX_MIO_TREE_SIGNALS";

	/**
	 * When false, initSelection installs a fresh SelectionMgr before the base class sets up
	 * selection.
	 */
	protected boolean m_implementSelection;

	/**
	 * Counts rows added by createRows, parents and children alike, and sizes the span grid in
	 * combineCells, so it is reset before initTreeTable and read after it.
	 */
	int m_rowCount;
	/**
	 * Keyed by pin index from 0 to column count minus 2; each value is "peripheral : signal", a
	 * conflict text, or an empty string.
	 */
	private HashMap<Integer,String> m_mioPinTexts;
	PsPmcCellSpan m_cellSpan;
	HPanel m_ioBank0Box;
	HPanel m_ioBank1Box;
	HLabel m_ioBankLbl;
	HPanel m_voltageCombo;
	private boolean m_showFlatView;
	/**
	 * First row "Pencil", then one row per IO config row except QSPI and OSPI, with children, and
	 * a last "AuxIO/GPIO" row.
	 */
	private Vector<PsPmcMIOTableRowData> m_allRowData;
	HTreeTable m_rowHeaderTable;
	HScrollPane m_rowHTableSCRPane;
	HPanel m_rTreePanel;
	HPanel m_lTreePanel;
	JideSplitPane m_sPanel;
	SubcoreTreeTablePanel m_ioConfigTreeTablePanel;
	SubcoreBasePage m_ioConfigPage;


	/**
	 * Stores the collaborators and builds the panel at once, so the IO config table must already
	 * hold its rows when this runs.
	 */
	public PsPmcMIOTablePagePanel(PsPmcDrcModel drcModel,
			SubcoreTreeTablePanel ioConfigTreeTablePanel, SubcoreBasePage ioConfigPage,
			boolean implementSelection) {
		super(null,PAResourceItoN.MIOTablePagePanel_MIO_TABLE);
	    String tip =  "MIO Table";
	    m_drcModel = drcModel;
		m_selection = new SelectionMgr();
		m_showFlatView = false;
		m_implementSelection = implementSelection;
		m_ioConfigTreeTablePanel = ioConfigTreeTablePanel;
		m_ioConfigPage = ioConfigPage;
		m_mioPinTexts = new HashMap<Integer,String>();
		createPanel();
	}

	/**
	 * Also called by refreshPeripherals, so each branch empties the split pane before filling it,
	 * which keeps repeated calls from stacking components. It uses m_sPanel, m_lTreePanel,
	 * m_rTreePanel and m_scrollPane, which _init creates.
	 */
	private void createPanel() {

		// Exactly two rows in the IO config tree is treated as having no enabled peripherals, and
		// a message is shown in place of the tables.
		if (m_ioConfigTreeTablePanel.getTreeTable().getTreeTableModel().getRows(true)
				.size() == 2) {
			m_sPanel.removeAll();
			JPanel container = HDefaultOverlayable.createContainer();
			container.add(HDefaultOverlayable
					.createLabel(" Enable Peripherals from \"Boot Mode\" or \"Peripherals\" page."));
			m_sPanel.add(container);
			return;
		} else {
			m_sPanel.removeAll();
			m_sPanel.add(m_lTreePanel);
			m_sPanel.add(m_rTreePanel);
			// Gives the left row-header pane one tenth of the split width.
			m_sPanel.setProportions(new double[] { 0.1 });
			updateMioPinTexts();
			m_allRowData = createRowData();
			m_rowCount = 0;

			// Needs m_scrollPane and both tree panels, and adds the bank strip to the NORTH of
			// each pane.
			m_voltageCombo = (HPanel) createVoltageComboPanel();
			initSelection();
			// initTreeTable adds the rows and counts them, and combineCells then sizes the span
			// grid from that count. Changing this order would leave the grid the wrong size.
			createModel();
			initTreeTable();
			combineCells();
			sizeAllColumns();
			setDefaultTableProperty();
			hideRowHeaderTableColumn();
			setRenderer();
		}
	}

	/**
	 * Splits the peripheral and signal parameters on '#' and pairs them by index. For example
	 * "UART0#I2C1" with "txd#scl" gives 0 → "UART0 : txd" and 1 → "I2C1 : scl", and every later
	 * pin gets "". Every key from 0 to column count minus 2 is written on each call, so values
	 * from an earlier call do not remain.
	 */
	private void updateMioPinTexts() {
		String mio_peri = m_drcModel.getParamValue(getPeripheralParam());
		String[] peri_list = mio_peri.split("#");
		String mio_sig = m_drcModel.getParamValue(getSignalsParam());
		String[] sig_list = mio_sig.split("#");

		for (int i = 0; i < PsPmcMIOConstants.getColCount(m_drcModel) - 1; i++) {
			if (i < peri_list.length && i < sig_list.length) {
				if (peri_list[i].equals("") && sig_list[i].equals("")) {
					m_mioPinTexts.put(i, "");
				}
				else if (!peri_list[i].contains("ERR")
						&& !sig_list[i].contains("ERR"))
					m_mioPinTexts.put(i, peri_list[i] + " : " + sig_list[i]);
				else
					m_mioPinTexts.put(i, getFormatedErrorString(peri_list[i],
							sig_list[i]));
			} else {
				m_mioPinTexts.put(i, "");
			}
		}

	}

	/**
	 * Strips the first "ERR:" from both values and pairs their '|'-separated parts.
	 * "ERR:UART0|SPI1" with "ERR:txd|mosi" gives "Conflict: UART0(txd), SPI1(mosi)". When the part
	 * counts differ, both stripped strings are joined with ':' instead.
	 */
	private String getFormatedErrorString(String peri, String sig) {
		peri = peri.replaceFirst("ERR:", "");
		sig = sig.replaceFirst("ERR:", "");
		String[] periList = peri.split("\\|");
		String[] sigList = sig.split("\\|");
		String retString = "Conflict: ";
		if (periList.length > 0 && periList.length == sigList.length) {
			for (int i = 0; i < periList.length; i++) {
				retString += periList[i] + "(" + sigList[i] + ")";
				if (i < (periList.length - 1))
					retString += ", ";
			}
		} else {
			retString += peri + ":" + sig;
		}
		return retString;
	}

    /**
     * Gets the name of the parameter exposing the Peripherals via the PMC/PSXL route
     */
	private String getPeripheralParam() {
		PsPmcDrcModel.PSIPType ipType = m_drcModel.getPSIPType();

		switch (ipType) {
			case PSXWIZ: return m_psXlPeripheralParam;
			default:     return m_peripheralParam;
		}
	}

    /**
     * Gets the name of the parameter exposing the Signals via the PMC/PSXL route
     */
	private String getSignalsParam() {
		PsPmcDrcModel.PSIPType ipType = m_drcModel.getPSIPType();

		switch (ipType) {
			case PSXWIZ: return m_psXlSignalsParam;
			default:     return m_signalsParam;
		}
	}

	public HashMap<Integer,String> getMioPinTexts() {
		return m_mioPinTexts;
	}

	/**
	 * Builds the row data for one IO config row. It adds a "select" cell first, then one cell for
	 * each range value of the row's column 1 parameter that contains "_MIO_", and then an "emio"
	 * cell. The last two steps only run when that parameter exists. The passed index i is the
	 * row's number in the span grid.
	 */
	private PsPmcMIOTableRowData getRowData(SubcoreTreeTableRow treeRow, int i) {
		SubcoreGuiParameter ioParam = (SubcoreGuiParameter) treeRow
				.getGuiParamAt(1); // Tree table col1 is  IO Config
		PsPmcMIOTableRowData rowData = new PsPmcMIOTableRowData(
				(String)treeRow.getName(), m_drcModel, this);

		rowData.createCellData(m_drcModel, "select", "",
				i, (String)treeRow.getRowValueAt(0), "", m_ioConfigPage);
		if (ioParam != null) {

			List<HACGCPairStrStrWrapper> range = ioParam.getRange();
			String bank = "";
			for (HACGCPairStrStrWrapper strPair : range) {
				String rangeValue = strPair.getPair().getFirst();
				if (rangeValue.contains("_MIO_")) {
					if (rangeValue.contains("PMC")) {
						// "PMC_MIO_26:37" becomes "26:37" here, then "26-37" below, and is then
						// shifted by the PMC bank's starting index.
						rangeValue = rangeValue.substring(8); // index after PMC_MIO_
						bank = "PMC";
					} else if (rangeValue.contains("PS")) {
						rangeValue = rangeValue.substring(7); // index after PS_MIO_
						bank = "PS";
					}

					rangeValue = rangeValue.replace(':', '-');
					if (!rangeValue.contains("-")) {
						// Convert range in the form of single index to a range by concatenating index with itself
						rangeValue = rangeValue + "-" + rangeValue; // Range is just a string "start-end"
					}

					rangeValue = updateRangeValue(rangeValue, bank);

					rowData.createCellData(m_drcModel, rangeValue, bank, i, (String)treeRow.getRowValueAt(0),
							ioParam.getName(), m_ioConfigPage);
				}
			}
			rowData.createCellData(m_drcModel, "emio", "", i,
					(String)treeRow.getRowValueAt(0), ioParam.getName(), m_ioConfigPage);
		}

		return rowData;
	}

	/**
	 * Each part must parse as a decimal integer, and bank must be a key of the starting-index map.
	 * With a starting index of 26, "5-5" becomes "31-31", and the trailing '-' added by the loop
	 * is cut off at the end.
	 */
	private String updateRangeValue(String rangeValue, String bank) {
		// Always returns range in the form "<startPin>-<endPin>"
		// startPin and endPin are adjusted based on BankIndex
		HashMap<String, Integer> indexes = PsPmcMIOConstants.getBankStartingIndexes(m_drcModel);
		Integer startingIndex = indexes.get(bank);
		String[] ranges = rangeValue.split("-");
		rangeValue = "";
		for (String pinNum: ranges) {
			pinNum = Integer.valueOf(Integer.parseInt(pinNum) + startingIndex).toString();
			rangeValue += pinNum + "-";
		}
		return rangeValue.substring(0, (rangeValue.length() - 1)); // remove dangling "-"
	}

	/**
	 * Row numbers passed as i follow display order: 0 for "Pencil", then each parent followed by
	 * its children, then "AuxIO/GPIO" last. combineCells walks the rows in the same order.
	 */
	protected Vector<PsPmcMIOTableRowData> createRowData() {
		int childRowsToSkip;
		Vector<PsPmcMIOTableRowData> rowDataVector = new Vector<PsPmcMIOTableRowData>();
		List<SubcoreTreeTableRow> treeRows = m_ioConfigTreeTablePanel.getTreeTable()
				.getTreeTableModel().getRows(true);
		int i = 0;
		childRowsToSkip = 0;
		PsPmcMIOTableRowData rowData = new PsPmcMIOTableRowData("Pencil", m_drcModel, this); // First row
        int colCount = PsPmcMIOConstants.getColCount(m_drcModel);
		int col;
		// Gives one single-pin cell to each pin column, that is every column except the last two,
		// each tagged with its bank name.
		for (col = 0; col < colCount - 2; col++) {
			rowData.createCellData(m_drcModel, col + "-" + col, PsPmcMIOConstants.getBankName(col, m_drcModel), i, "P",
					"", m_ioConfigPage);
		}
		rowData.createCellData(m_drcModel, "select", "", i, "Properties", "",
				m_ioConfigPage);
		rowDataVector.add(rowData);
		i++;
		for (SubcoreTreeTableRow treeRow : treeRows) {
			if (!treeRow.isFolder()) {
				// QSPI and OSPI rows are dropped before the child check, so they never use up the
				// skip counter.
				if (treeRow.getName().equalsIgnoreCase("QSPI") ||
							treeRow.getName().equalsIgnoreCase("OSPI")) {
					continue;
				}
				// Children were already added through getChildren. This counter skips as many
				// following non-folder rows as the last parent had children, which matches only
				// when those children come right after their parent in the flat list.
				if (childRowsToSkip > 0) {
					// Skip to next Row, this is a child
					childRowsToSkip--;
					continue;
				}
				rowData = getRowData(treeRow, i);
				i++;
				childRowsToSkip = 0;
				List<SubcoreTreeTableRow> childRows = treeRow.getChildren();
				for (SubcoreTreeTableRow childRow : childRows) {
					childRowsToSkip++;
					rowData.addChild(getRowData(childRow, i));
					i++;
				}
				rowDataVector.add(rowData);
			}

		}

		// The closing row mirrors the "Pencil" row: one single-pin cell per pin column plus a
		// "select" cell.
		rowData = new PsPmcMIOTableRowData("AuxIO/GPIO", m_drcModel,
				this);
		for (col = 0; col < colCount - 2; col++) {
			rowData.createCellData(m_drcModel, col + "-" + col, PsPmcMIOConstants.getBankName(col, m_drcModel), i, "AuxIO/GPIO",
					"", m_ioConfigPage);
		}
		rowData.createCellData(m_drcModel, "select", "", i, "AuxIO/GPIO", "",
				m_ioConfigPage);
		rowDataVector.add(rowData);
		return rowDataVector;
	}

	/**
	 * Both scrollbars are hidden. Vertical movement comes from the main scroll pane's scrollbar
	 * model, which _init shares. m_treeTable must already exist, because its filter field is used
	 * here.
	 */
	protected SortableTable createRowHeaderTable() {
		m_rowHeaderTable = new PsPmcMIOTreeTable(getResource());
		m_rowHTableSCRPane = new HScrollPane(m_rowHeaderTable);
		m_rowHTableSCRPane.setAutoscrolls(true);
		m_rowHTableSCRPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		m_rowHTableSCRPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		m_treeTable.getFilterField().setTableModel(m_treeTableModel);
		return m_rowHeaderTable;
	}

	public HTreeTable getLeftTree() {
		return m_rowHeaderTable;
	}

	/**
	 * createTable runs before createRowHeaderTable because the latter reads m_treeTable's filter
	 * field.
	 */
	@Override
	protected void _init(boolean hasScrollPane, boolean hasPreviewgadget) {
		setLayout(new BorderLayout());

		m_prefs = UserPreferences.sharedInstance();

		m_sortableTable = createTable();
		createRowHeaderTable();

		m_sortableTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		m_sortableTable.setMultiColumnSortable(true);

		m_sPanel = new HSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
		m_sPanel.setShowGripper(true);
		m_sPanel.setProportionalLayout(true);

		m_rTreePanel = new HPanel(new BorderLayout());
		m_lTreePanel = new HPanel(new BorderLayout());

		m_scrollPane = new HScrollPane(m_sortableTable);
		m_scrollPane.setAutoscrolls(true);
		m_scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		m_rTreePanel.add(m_scrollPane, BorderLayout.CENTER);
		// Sharing one model keeps the rows of the name table level with the pin table when the
		// right pane scrolls.
		m_rowHTableSCRPane.getVerticalScrollBar().setModel(m_scrollPane.getVerticalScrollBar().getModel());
		m_lTreePanel.add(m_rowHTableSCRPane, BorderLayout.CENTER);
		m_sPanel.add(m_lTreePanel);
		m_sPanel.add(m_rTreePanel);
		m_sPanel.setProportions(new double[] { 0.1 });
		add(m_sPanel, BorderLayout.CENTER);
		_listenToMice();
		HSTRUtils.registerComponent(this);
	}

	/**
	 * Each renderer keeps the current m_cellSpan, so this must run after combineCells has built
	 * the grid. Column 0 of the main table is skipped because sizeAllColumns collapses it.
	 */
	public void setRenderer() {
		for (int col = 1; col < PsPmcMIOConstants.getColCount(m_drcModel); col++) {
			HTableUtils.getTableColumn(m_treeTable, col)
					.setCellRenderer(new PsPmcButtonCellRenderer(this, m_drcModel, m_cellSpan));
		}

		HTableUtils.getTableColumn(m_rowHeaderTable, 0)
				.setCellRenderer(new PsPmcButtonCellRenderer(this, m_drcModel, m_cellSpan));
	}

	@Override
	protected void initSelection() {
		if (!m_implementSelection)
			m_selection = new SelectionMgr();
		super.initSelection();
	}

	@Override
	public Icon getIconForObject(Selectable obj) {
		return new ImageIcon();
	}

	@Override
	protected void initPopup(JPopupMenu menu) {

	}

	@Override
	protected void addExportMenuItems(JPopupMenu popupMenu) {

	}

	/**
	 * Adds each top-level row with null as its parent and its children under it, in the same
	 * parent-then-children order that createRowData used for row numbers.
	 */
	protected void createRows() {

		for (int row = 0; row < m_allRowData.size(); row++) {
			PsPmcMIOTableRow item = addChildData(new PsPmcMIOTableData(m_allRowData.get(row), m_drcModel), null);
			Vector<PsPmcMIOTableRowData> children = m_allRowData.get(row).getChildren();
			m_rowCount++;
			for (int ch = 0; ch < children.size(); ch++) {
				addChildData(new PsPmcMIOTableData(children.get(ch), m_drcModel), item);
				m_rowCount++;
			}
		}
	}

	/**
	 * A null parent adds the row at the top level.
	 */
	private PsPmcMIOTableRow addChildData(PsPmcMIOTableData data, PsPmcMIOTableRow parent) {
		PsPmcMIOTableRow row = new PsPmcMIOTableRow(data, m_treeTableModel, m_cellSpan);
		addRow(parent, row);

		return row;
	}

	private PsPmcMIOTableRow addFolder(PsPmcFolder folder, PsPmcMIOTableRow parent) {
		PsPmcMIOTableRow row = new PsPmcMIOTableRow(folder, m_treeTableModel);
		addRow(parent, row);

		return row;
	}

	/**
	 * Builds a grid of m_rowCount rows by column count, then merges cells row by row. rowNumber
	 * advances over parents and children in the same order as createRowData, so it matches each
	 * row's own number.
	 */
	private JTable combineCells() {
		m_cellSpan = new PsPmcDefaultCellAttribute(m_rowCount, PsPmcMIOConstants.getColCount(m_drcModel));
		int rowNumber = 0;

		for (int row = 0; row < m_allRowData.size(); row++) {
			PsPmcMIOTableRowData rowData = m_allRowData.get(row);

			combineRowData(rowData, rowNumber);

			rowNumber++;
			Vector<PsPmcMIOTableRowData> children = rowData.getChildren();
			for (int ch = 0; ch < children.size(); ch++) {
				combineRowData(children.get(ch), rowNumber);
				rowNumber++;
			}
		}
		return m_treeTable;
	}

	/**
	 * Merges each signal group over its own row and column span after moving its pin indexes to
	 * table columns, and then merges runs of unused pins on this row.
	 */
	private void combineRowData(PsPmcMIOTableRowData rowData, int row) {
		if (rowData != null) {
			Vector<PsPmcMIOCellData> rowSignalGroups = rowData.getRowSignals();
			for (int s = 0; s < rowSignalGroups.size(); s++) {
				int[] columns = mapToTableColumn(rowSignalGroups.get(s).getColSpan());
				int[] rows = rowSignalGroups.get(s).getRowSpan();
				m_cellSpan.combine(rows, columns);
			}

			combineUnUsedCells(rowData, row);
		}
	}

	/**
	 * The peripheral index maps to column 0. Every other pin index moves right by one because
	 * column 0 is the name column, so pin 5 goes to column 6.
	 */
	private int[] mapToTableColumn(int[] col) {
		int[] _col = new int[col.length];
		for (int i = 0; i < _col.length; i++) {

			if (col[i] == PsPmcMIOConstants.getPeriIndex(m_drcModel))
				_col[i] = 0;
			else
				_col[i] = col[i] + 1;

		}
		return _col;
	}

	/**
	 * Merges each run of unused pins on this row into one span. With pins 3, 4 and 5 unused and
	 * pin 6 used, min becomes column 4, the inner loop stops at s = 6, and columns 4 to 6 (pins 3
	 * to 5) are merged. A run that reaches the last pin ends at column count minus 1.
	 */
	private void combineUnUsedCells(PsPmcMIOTableRowData rowData, int row) {
		if (rowData != null) {
			int min = -1;
			int max = -1;
			for (int s = 0; s < PsPmcMIOConstants.getColCount(m_drcModel) - 1; s++) {
				if (rowData.isUnUsedPin(s)) {
					min = s + 1;

					while (s < PsPmcMIOConstants.getColCount(m_drcModel) - 1) {
						s++;
						if (!rowData.isUnUsedPin(s))
							break;
					}

					max = s;

					int[] col = new int[max - min + 1];
					int i = 0;
					while (min <= max) {
						col[i] = min++;
						i++;
					}
					int[] rows = new int[1];
					rows[0] = row;
					m_cellSpan.combine(rows, col);
				}
			}
		}
	}

	/**
	 * Pin columns get GEN width, and the last column, which the loop leaves in colNum, gets EMIO
	 * width. Column 0 is collapsed to zero because the row-header table shows the names. The row
	 * height must equal the one in hideRowHeaderTableColumn, or the two tables drift apart.
	 */
	@Override
	public void sizeAllColumns() {
		int colNum;
		for (colNum = 1; colNum < PsPmcMIOConstants.getColCount(m_drcModel) - 1; colNum++) {
			sizeColumn(colNum, GEN_COL_WIDTH);
		}
		sizeColumn(colNum, EMIO_COL_WIDTH);

		TableColumn col = getTableColumn(0);
		col.setMinWidth(0);
		col.setMaxWidth(0);
		col.setWidth(0);
		col.setPreferredWidth(0);
		m_treeTable.setRowHeight(SwingUtils.scaleSize(30));
	}

	/**
	 * Leaves only column 0 in the row-header view and gives it the same scaled row height as the
	 * main table.
	 */
	public void hideRowHeaderTableColumn() {
		for (int c = 1; c < PsPmcMIOConstants.getColCount(m_drcModel); c++) {
			TableColumn col = HTableUtils.getTableColumn(m_rowHeaderTable, c);
			if (col != null)
				m_rowHeaderTable.removeColumn(col);
		}

		TableColumn col = HTableUtils.getTableColumn(m_rowHeaderTable, 0);
		col.setPreferredWidth(PERI_COL_WIDTH);
		m_rowHeaderTable.setRowHeight(SwingUtils.scaleSize(30));

	}

	/**
	 * Saves the expanded state when switchedFlat equals m_showFlatView, then rebuilds the rows.
	 * clearTable also saves expanded rows before it clears them.
	 */
	public void updateView(boolean switchedFlat) {
	    // If switching from Hierarchical to Flat view or from Flat to Hierarchical view
		// Save current state
		if (switchedFlat && m_showFlatView || !switchedFlat && !m_showFlatView)
			saveExpandedState();

		m_treeTable.setShowsRootHandles(!m_showFlatView);
		clearTable();
		initTreeTable();
	}

	@Override
	protected SortableTable createTable() {
		m_treeTable = new PsPmcMIOTreeTable(getResource());

		m_treeTable.addComponentListener(new ComponentListener() {

			@Override
			public void componentShown(ComponentEvent e) {
			}

			@Override
			public void componentResized(ComponentEvent e) {
				// Keeps the bank 0 box fixed at 26 pin columns wide whenever the table is resized.
				m_ioBank0Box.setSize(new Dimension(GEN_COL_WIDTH * 26, SwingUtils
						.scaleSize(25)));
				m_ioBank0Box.setPreferredSize(new Dimension(GEN_COL_WIDTH * 26,
						SwingUtils.scaleSize(25)));
				m_voltageCombo.updateUI();

			}

			@Override
			public void componentMoved(ComponentEvent e) {
			}

			@Override
			public void componentHidden(ComponentEvent e) {
			}
		});
		return m_treeTable;
	}

	/**
	 * Both tables get the main table's filter-field display model, so they show the same rows in
	 * the same order.
	 */
	private void createModel() {
		ArrayList<PsPmcMIOTableRow> rows = new ArrayList<PsPmcMIOTableRow>();
		m_treeTableModel = new PsPmcMIOTableModel(m_drcModel, rows);
		setModel(m_treeTableModel);
		m_rowHeaderTable.setModel(m_treeTable.getFilterField().getDisplayTableModel());
		m_treeTable.setModel(m_treeTable.getFilterField().getDisplayTableModel());
	}

	/**
	 * Column changes made while rows are added are kept from the preference keeper. Any saved
	 * column preference is then applied afterward.
	 */
	protected void initTreeTable() {
		HTableColumnPreferenceKeeper keeper = m_treeTable.getTableColumnPreferenceKeeper();
		if (keeper != null) {
			keeper.ignoreColumnChanges(true);
		}

		createRows();

		sizeColumns();

		if (keeper != null) {
			keeper.ignoreColumnChanges(false);
		}

		if (m_treeTable instanceof ITableColumnPreferenceCompatible && m_treeTable.hasTableColumnPreference()) {
			m_treeTable.loadTableColumnPreference();
		}
	}

	/**
	 * Installs the header built from the row data, fixes the column widths, and swaps in the
	 * span-aware UI that paints merged cells. It must run after combineCells because that UI reads
	 * m_cellSpan.
	 */
	public void setDefaultTableProperty() {
		if (m_treeTable != null) {
			m_treeTable.setSortingEnabled(false);
			((PsPmcMIOTreeTable) m_treeTable).updateHeaders(m_allRowData);
			for (int i = 0; i < m_treeTable.getColumnCount(); i++)
				m_treeTable.getColumnModel().getColumn(i).setResizable(false);

			m_treeTable.setUI(new PsPmcMultiSpanCellTableUI());
			m_treeTable.setShowsRootHandles(false);
			m_treeTable.setShowTreeLines(false);
		}

		if (m_rowHeaderTable != null)
			m_rowHeaderTable.setSortingEnabled(false);

		resizeVoltagePanel();
	}

	/**
	 * An empty model is left untouched. Otherwise the expanded rows are saved before the model and
	 * object map are cleared.
	 */
	@Override
	public void clearTable() {
		if (m_treeTableModel.getRowCount() > 0) {
			m_treeTableModel.saveExpandedRows();
			m_treeTableModel.clear();
			clearObjectMap();
		}
	}

	/**
	 * Wraps the current header renderer and sets its label to top alignment. It relies on that
	 * renderer returning a JLabel.
	 */
	public void setDefaultHeaderRenderer(JTable table) {
		final TableCellRenderer origHeaderRenderer = table.getTableHeader().getDefaultRenderer();
		table.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column) {
				JLabel lb = (JLabel) origHeaderRenderer.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);
				lb.setVerticalAlignment(SwingConstants.TOP);
				return lb;
			}
		});
	}

	protected void sizeColumn(int column, int minWidth) {
		TableColumn col = getTableColumn(column);
		if (col != null) {
			col.setPreferredWidth(minWidth);
		}
	}

	/**
	 * Unlike sizeColumn, this only widens a column and never narrows it.
	 */
	protected void alignColumn(int column, int minWidth) {
		TableColumn col = getTableColumn(column);
		if ((col != null) && (col.getPreferredWidth() < minWidth))
			col.setPreferredWidth(minWidth);
	}

	protected TableColumn getTableColumn(int column) {
		return HTableUtils.getTableColumn(m_treeTable, column);
	}

	private void sizeColumns() {
	}

	public boolean isShowFlatView() {
		return m_showFlatView;
	}

	/**
	 * Sorting is enabled only in flat view, and any current sort is removed each time.
	 */
	public void setShowFlatView(boolean enable) {
		m_treeTable.setSortingEnabled(enable);
		m_treeTable.unsort();
		m_showFlatView = enable;
	}

	/**
	 * Builds the bank label strip above the pin columns and an empty label of PERI width above the
	 * name column. The strip sits in a scroll pane with no scrollbars whose horizontal model is
	 * the main one, so it moves with the columns. m_scrollPane and both tree panels must already
	 * exist.
	 */
	public JComponent createVoltageComboPanel() {
		HLabel bank0Lbl = new HLabel("  Bank 0  ", SwingConstants.LEFT);
		HLabel bank1Lbl = new HLabel("  Bank 1  ", SwingConstants.LEFT);
		m_ioBank0Box = new HPanel(new GridBagLayout()) {

			@Override
			protected void paintComponent(Graphics g) {
				// Draws only a one-pixel black line on the right edge, which marks the end of bank
				// 0.
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setStroke(new BasicStroke(1.0f));
				g2.setPaint(Color.BLACK);
				g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
				g2.dispose();
			}

		};
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 0.0;
		c.anchor = GridBagConstraints.WEST;

		m_ioBank0Box.add(bank0Lbl, c);
		c.weightx = 0.8;

		m_ioBank1Box = new HPanel(new GridLayout());
		Box b = Box.createHorizontalBox();
		b.add(bank1Lbl);
		m_ioBank1Box.add(b, BorderLayout.WEST);

		HPanel box = new HPanel(new GridBagLayout());
		c.weightx = 0.0;
		box.add(m_ioBank0Box, c);
		c.weightx = 1.0;
		box.add(m_ioBank1Box, c);

		JScrollPane voltageSC = new JScrollPane(box);
		voltageSC.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		voltageSC.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		voltageSC.getHorizontalScrollBar().setModel(m_scrollPane.getHorizontalScrollBar().getModel());
		m_scrollPane.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {

			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				m_voltageCombo.updateUI();
			}

		});
		m_rTreePanel.add(voltageSC, BorderLayout.NORTH);

		m_ioBankLbl = new HLabel("");
		m_ioBankLbl.setHorizontalAlignment(SwingConstants.CENTER);
		m_ioBankLbl.setPreferredSize(new Dimension(PERI_COL_WIDTH,
				SwingUtils.scaleSize(28)));
		m_ioBankLbl.setMinimumSize(new Dimension(0, 28));
		m_ioBankLbl.setMaximumSize(new Dimension(0, 28));
		Box emptyBox = Box.createHorizontalBox();
		emptyBox.add(m_ioBankLbl);
		m_lTreePanel.add(emptyBox, BorderLayout.NORTH);
		return box;
	}

	/**
	 * Makes the strip as wide as all columns. At a scale of one with a column count of 80, that is
	 * 25 × 78 + 180 + 55 = 2185 pixels.
	 */
	private void resizeVoltagePanel() {
		m_ioBank0Box
				.setSize(new Dimension(GEN_COL_WIDTH * 26, SwingUtils.scaleSize(25)));
		m_ioBank0Box.setMinimumSize(new Dimension(GEN_COL_WIDTH * 26, SwingUtils
				.scaleSize(25)));
		m_ioBank0Box.setPreferredSize(new Dimension(GEN_COL_WIDTH * 26,
				SwingUtils.scaleSize(25)));
		m_voltageCombo.setPreferredSize(new Dimension(GEN_COL_WIDTH
				* (PsPmcMIOConstants.getColCount(m_drcModel) - 2) + PERI_COL_WIDTH + EMIO_COL_WIDTH,
				SwingUtils.scaleSize(25)));
		m_voltageCombo.updateUI();
	}

	@Override
	public String getUUID() {
		return null;
	}

	/**
	 * Rebuilds everything through createPanel, including the placeholder case.
	 */
	public void refreshPeripherals() {
		createPanel();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public void update(HACGCJModel model) {
		updateUI();
	}

	@Override
	public void updateToolTip(HACGCJModel model) {
	}

	@Override
	public void addControl(HACGCGuiParamComponents hACGCGuiParamComponents, boolean nest_par, boolean nest_ior,
			boolean nest_param, String nestList, String nest_ie_param, String nest_param_parent_id) {
	}

	/**
	 * Selection of rows and cells is turned off. Every column inside the column count gets a
	 * button cell editor that shares the span grid.
	 */
	protected class PsPmcMIOTreeTable extends HTreeTable {
		PsPmcMIOTableHeaderData m_headerData;
		Vector<PsPmcMIOTableRowData> m_rowData;

		public PsPmcMIOTreeTable(HResource resource) {
			super(resource);
			setShowHorizontalLines(true);
			setShowVerticalLines(true);
			setCellSelectionEnabled(false);
			setRowSelectionAllowed(false);
		}

		@Override
		public TableCellEditor createTableColumnCellEditor(int column) {
			boolean inRange = column >= 0 && column < PsPmcMIOConstants.getColCount(m_drcModel);
			if (inRange) {
				return new PsPmcButtonCellEditor(m_cellSpan, m_drcModel);
			}

			return null;
		}

		/**
		 * Replaces the table header with one built from the row data. Reordering is turned off so
		 * that header positions keep matching the span grid's columns.
		 */
		public void updateHeaders(Vector<PsPmcMIOTableRowData> rowData) {
			m_rowData = rowData;
			m_headerData = new PsPmcMIOTableHeaderData(m_drcModel, m_rowData);
			PsPmcMIOTableHeader tblHeader = new PsPmcMIOTableHeader(getColumnModel(),
					m_drcModel, m_headerData);
			tblHeader.setReorderingAllowed(false);
			tblHeader.setDefaultRenderer(new PsPmcTableHeaderRenderer(m_headerData));
			this.setTableHeader(tblHeader);
		}

		/**
		 * When a search leaves one row, that row is selected.
		 */
		@Override
		public void searchTextChanged(PropertyChangeEvent evt) {
			super.searchTextChanged(evt);
			if (m_treeTable.getRowCount() == 1)
				m_treeTable.setSelectedRow(m_treeTable.getRowAt(0));
		}

		/**
		 * For any column except 0, returns the rectangle of the whole merged cell. A covered cell
		 * is first moved by the row and column offsets getSpan returns for it. Height is span rows
		 * × rowHeight and width is the sum of the spanned column widths. For example, at view row
		 * 2 with a 30-pixel row height, a three-column span of 25-pixel columns starting at column
		 * 4 has y = 60 and width 75, and x is the sum of the widths of columns 0 to 3.
		 */
		@Override
		public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
			Rectangle sRect = super.getCellRect(row, column, includeSpacing);
			if ((row >= 0) && (column >= 0) && getRowCount() > row ) {
				if(getColumnCount() > column) {
					if(column != 0) {
						// The span grid is indexed by each row's own number, not by its view
						// position, so collapsing or filtering rows does not shift the spans.
						int _row = mapRowToActual(row);
						if (!m_cellSpan.isVisible(_row, column)) {
							int temp_column = column;
							row += m_cellSpan.getSpan(_row, temp_column)[0];
							column += m_cellSpan.getSpan(_row, temp_column)[1];
						}

						int[] n = m_cellSpan.getSpan(_row, column);

						int index = 0;
						Rectangle cellFrame = new Rectangle();
						int aCellHeight = rowHeight;
						cellFrame.y = row * aCellHeight;
						cellFrame.height = n[0] * aCellHeight;

						Enumeration columns = getColumnModel().getColumns();
						while (columns.hasMoreElements()) {
							TableColumn aColumn = (TableColumn) columns.nextElement();
							cellFrame.width = aColumn.getWidth();
							if (index == column) {
								break;
							}
							cellFrame.x += cellFrame.width;
							index++;
						}

						// Keeps reading from the same enumeration, so it adds the widths of the
						// columns right after the starting column.
						for (int i = 0; i < n[1] - 1; i++) {
							TableColumn aColumn = (TableColumn) columns.nextElement();
							cellFrame.width += aColumn.getWidth();
						}

						if (!includeSpacing) {
							Dimension spacing = getIntercellSpacing();
							cellFrame.setBounds(cellFrame.x + spacing.width / 2,
									cellFrame.y + spacing.height / 2, cellFrame.width
											- spacing.width, cellFrame.height - spacing.height);
						}

						return cellFrame;
					}
				}
			}

			return sRect;
		}

		/**
		 * Relies on every view row being a PsPmcMIOTableRow.
		 */
		private int mapRowToActual(int row) {
			Row rowItem = this.getRowAt(row);
			assert (rowItem instanceof PsPmcMIOTableRow);
			PsPmcMIOTableRow obj = (PsPmcMIOTableRow) rowItem;
			return obj.getRowNumber();
		}

		/**
		 * Assumes uniform row height. Returns {-1, -1} when the point is below the last row; a
		 * point on a covered cell resolves by the span offsets, the same way as in getCellRect.
		 */
		protected int[] rowColumnAtPoint(Point point) {

			int[] retValue = { -1, -1 };

			int row = point.y / rowHeight;
			if (row >= 0 && getRowCount() > row) {
				int column = getColumnModel().getColumnIndexAtX(point.x);
				int _row = mapRowToActual(row);
				if (m_cellSpan.isVisible(_row, column)) {
					retValue[1] = column;
					retValue[0] = row;
					return retValue;
				}
				retValue[1] = column + m_cellSpan.getSpan(_row, column)[1];
				retValue[0] = row + m_cellSpan.getSpan(_row, column)[0];

				return retValue;
			}
			return retValue;

		}

		/**
		 * Only an actual user column resize changes the bank strip's size.
		 */
		@Override
		public void columnMarginChanged(ChangeEvent event) {
			if (getTableHeader().getResizingColumn() != null)
				resizeVoltagePanel();
		}

		@Override
		public void columnSelectionChanged(ListSelectionEvent e) {
			repaint();
		}

		/** Starts editing the cell under the mouse so its button gets the focus. */
		@Override
		protected void processMouseMotionEvent(MouseEvent e) {
			int col = rowColumnAtPoint(e.getPoint())[1];
			int row = rowColumnAtPoint(e.getPoint())[0];
			editCellAt(row, col);
			Component comp = getEditorComponent();
			if (comp instanceof PsPmcMIOButton)
				((PsPmcMIOButton) comp).grabFocus();


			super.processMouseMotionEvent(e);
		}

	}

	/**
	 * Paints merged cells after the base UI has painted, by walking all rows inside the clip, with
	 * the clip narrowed to the total column width.
	 */
	class PsPmcMultiSpanCellTableUI extends BasicTreeTableUI {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void paint(Graphics g, JComponent c) {
			super.paint(g, c);
			Rectangle oldClipBounds = g.getClipBounds();
			if (oldClipBounds == null)
				return;

			Rectangle clipBounds = new Rectangle(oldClipBounds);
			int tableWidth = m_treeTable.getColumnModel().getTotalColumnWidth();
			clipBounds.width = Math.min(clipBounds.width, tableWidth);
			g.setClip(clipBounds);

			int firstIndex = 0;
			int lastIndex = m_treeTable.getRowCount() - 1;

			Rectangle rowRect = new Rectangle(0, 0, tableWidth, m_treeTable.getRowHeight());
			rowRect.y = firstIndex * rowRect.height;

			for (int index = firstIndex; index <= lastIndex; index++) {
				if (rowRect.intersects(clipBounds)) {
					paintRow(g, index);
				}
				rowRect.y += rowRect.height;
			}
			g.setClip(oldClipBounds);
		}

		/**
		 * Paint a row.
		 */
		private void paintRow(Graphics g, int row) {
			// Starts at column 1 because column 0 is collapsed. After drawing, it stops at the
			// first cell outside the clip.
			Rectangle rect = g.getClipBounds();
			boolean drawn = false;

			int numColumns = m_treeTable.getColumnCount();
			Row rowItem = m_treeTable.getRowAt(row);
			assert (rowItem instanceof PsPmcMIOTableRow);
			PsPmcMIOTableRow obj = (PsPmcMIOTableRow) rowItem;
			int _row = obj.getRowNumber();
			for (int column = 1; column < numColumns; column++) {
				Rectangle cellRect = m_treeTable.getCellRect(row, column, true);
				int cellRow, cellColumn;
				if (m_cellSpan.isVisible(_row, column)) {
					cellRow = row;
					cellColumn = column;
				} else {
					cellRow = row + m_cellSpan.getSpan(_row, column)[0];
					cellColumn = column + m_cellSpan.getSpan(_row, column)[1];
				}
				if (cellRect.intersects(rect)) {
					drawn = true;
					paintCell(g, cellRect, cellRow, cellColumn);
				} else {
					if (drawn)
						break;
				}
			}
		}

		/**
		 * Paints a cell.
		 */
		protected void paintCell(Graphics g, Rectangle cellRect, int row, int column) {
			// Draws the grid border first. The editor component is placed on the cell it is
			// editing; any other cell is drawn by its renderer through a new CellRendererPane.
			Color c = g.getColor();
			g.setColor(m_treeTable.getGridColor());
			g.drawRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
			g.setColor(c);
			cellRect.setBounds(cellRect.x, cellRect.y, cellRect.width, cellRect.height);

			if (m_treeTable.isEditing() && m_treeTable.getEditingRow() == row
					&& m_treeTable.getEditingColumn() == column) {
				Component component = m_treeTable.getEditorComponent();
				component.setBounds(cellRect);
				component.validate();
			} else {
				TableCellRenderer renderer = m_treeTable.getCellRenderer(row, column);
				Component component = m_treeTable.prepareRenderer(renderer, row, column);

				CellRendererPane rendererPane = new CellRendererPane();
				// A component with no parent is added to the pane first so it can be painted
				// there.
				if (component.getParent() == null)
					rendererPane.add(component);
				rendererPane.paintComponent(g, component, m_treeTable, cellRect.x, cellRect.y,
						cellRect.width, cellRect.height, true);
			}
		}
	}

	 @Override
	 public HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
	 return new PsPmcMioTableColumnChooserPopupMenuCustomizer(this);
	 }

}
