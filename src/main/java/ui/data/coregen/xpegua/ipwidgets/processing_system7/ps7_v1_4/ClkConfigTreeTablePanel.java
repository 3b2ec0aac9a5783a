/*
 * Builds the clock-configuration tree table and the strip of top-level inputs above it, wiring
 * each clock to its model parameters. createRows rebuilds the rows and dataMap, with addFolder and
 * addChildData placing each row in the tree view or at root in the flat view. The anonymous table
 * subclass picks a renderer and an editor for each column. Those editors come from the rows.
 * update enables every listener's button only while the model reports no parameter errors.
 * m_backup is cleared in the constructor, so later row builds skip backing up parameters.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;

/**
 * 
 * ClockConfig tree table panel
 * 
 */
@SuppressWarnings("serial")
public class ClkConfigTreeTablePanel extends ZynqTreeTablePanel implements
		HACGCControl, ActionListener
{
	/**
	 * Returns null, so the panel supplies no identifier of its own.
	 */
	@Override
	public String getUUID()
	{
		return null;
	}

	/* ---------- MEMBERS ---------- */
	private static String PROC_MEM_CLK = "Processor/Memory Clocks";
	/**
	 * Folder labels used by createRows; addFolder stores each one lowercased as a dataMap key, and
	 * addChildData copies it into every child row's class.
	 */
	private static String IO_PERI_CLK = "IO Peripheral Clocks";
	private static String PL_FAB_CLK = "PL Fabric Clocks";
	private static String SYS_DBG_CLK = "System Debug Clocks";
	private static String TIMER = "Timers";

	/**
	 * Registers with the model before the table exists, so model updates reach update().
	 * createModel runs before initTreeTable so setModel has installed the ClkConfigTreeModel by
	 * the time the table is initialised.
	 */
	public ClkConfigTreeTablePanel(HACGCJModel model, boolean implementSelection)
	{
		super(model, implementSelection, PAResourceAtoD.ClkConfigTreeTablePanel_CLK_CONFIG_TREE_TABLE);
		String tip = "Clk Config Tree Table";
		model.addListener(this);
		initSelection();
		createModel();
		initTreeTable();
		m_backup = false;
		// Widths are applied once the table exists; the renderers set below go directly onto the
		// columns, on top of what createTableColumnCellRenderer returns.
		sizeAllColumns();

		// Special renderers
		HTableUtils.getTableColumn(m_treeTable, ClkConfigTreeModel.Column.COMP.columnIndex())
				.setCellRenderer(new AbstractButtonRenderer(this));

		// CLKSRC and REQFREQ get the same Zynq renderer that createTableColumnCellRenderer hands
		// to non-COMP columns.
		HTableUtils.getTableColumn(m_treeTable, ClkConfigTreeModel.Column.CLKSRC.columnIndex())
				.setCellRenderer(new ZynqTableCellRenderer(this));

		HTableUtils.getTableColumn(m_treeTable, ClkConfigTreeModel.Column.REQFREQ.columnIndex())
				.setCellRenderer(new ZynqTableCellRenderer(this));

	} // End constructor

	@Override
	protected SortableTable createTable()
	{
		// Anonymous table subclass that makes the renderer and editor choice depend on which
		// column is asked for.
		m_treeTable = new ZynqTreeTablePanel.ZynqTreeTable(getResource())
		{

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column)
			{
				// An index outside the Column list is not looked up; for example, column -1 falls
				// through to the Zynq renderer instead of reaching get().
				boolean inRange = ((column >= 0) && (column < ClkConfigTreeModel.Column
						.getColumns().size()));
				if (inRange && ClkConfigTreeModel.Column.getColumns().get(column) == ClkConfigTreeModel.Column.COMP)
				{
					// Return custom renderer for the component column
					return new AbstractButtonRenderer(
							ClkConfigTreeTablePanel.this);
				}
				else
				{
					// All other columns, return default renderer
					return new ZynqTableCellRenderer(
							ClkConfigTreeTablePanel.this);
				}
			}

			@Override
			public TableCellEditor getCellEditor(int rowIndex, int columnIndex)
			{
				super.getCellEditor(rowIndex, columnIndex);
				ClkConfigTreeModel.Column column = (ClkConfigTreeModel.Column) ClkConfigTreeModel.Column
						.getColumns().get(columnIndex);
				Row row = getRowAt(rowIndex);
				assert (row instanceof ClkConfigTreeTableRow);
				// The editor component belongs to the row, so each clock row supplies its own
				// widget for this column.
				JComponent comp = ((ClkConfigTreeTableRow) row)
						.getEditor(columnIndex);

				switch (column)
				{
				case CLKSRC:
				{
					return getIOEditor(comp);
				}
				case REQFREQ:
				{
					return getIOEditor(comp);
				}
				// A COMP editor is returned only for a button; any other component falls through
				// to default and the method returns null.
				case COMP:
				{
					if (comp instanceof AbstractButton)
					{
						return getEmptyButtonBox((AbstractButton) comp);
					}
				}
				default:
					break;
				}

				// ACTFREQ, RANGE and CLASS, and a COMP cell without a button, get no editor and
				// cannot be edited here.
				return null;
			}

		};
		m_treeTable.setDragEnabled(true);
		return m_treeTable;
	}

	/**
	 * Starts the model with an empty row list; createRows fills it later through addRow.
	 */
	private void createModel()
	{
		ArrayList<ClkConfigTreeTableRow> rows = new ArrayList<>();

		m_treeTableModel = new ClkConfigTreeModel(rows);
		setModel(m_treeTableModel);
	}

	/**
	 * Gives fixed widths to the COMP, CLKSRC, REQFREQ, ACTFREQ and RANGE columns. These are not
	 * scaled, unlike the widths in hideClassificationColumn. ACTFREQ also wraps its text so that
	 * long actual-frequency values stay readable at 120.
	 */
	@Override
	public void sizeAllColumns()
	{
		sizeColumn(ClkConfigTreeModel.Column.COMP.columnIndex(),
				(int) (191));
		sizeColumn(ClkConfigTreeModel.Column.CLKSRC.columnIndex(),
				(int) (100));
		sizeColumn(ClkConfigTreeModel.Column.REQFREQ.columnIndex(),
				(int) (120));
		sizeColumn(ClkConfigTreeModel.Column.ACTFREQ.columnIndex(),
				(int) (120));
		sizeColumn(ClkConfigTreeModel.Column.RANGE.columnIndex(),
				(int) (150));
		m_treeTable.setLineWrapEnabled(ClkConfigTreeModel.Column.ACTFREQ.columnIndex(),
				true);
	}

	/**
	 * Resolves the column through Column.index against the table's current column model instead of
	 * using col as a view position directly.
	 */
	@Override
	protected TableColumn getTableColumn(int col)
	{
		ClkConfigTreeModel.Column column = (ClkConfigTreeModel.Column) ClkConfigTreeModel.Column
				.getColumns().get(col);
		TableColumnModel columnModel = m_treeTable.getColumnModel();
		return HTableUtils.getTableColumn(m_treeTable,
				column.index(columnModel));
	}

	/**
	 * Clearing dataMap first keeps a rebuild from leaving stale rows. Five top-level folders are
	 * built, with CAN nested under IO peripherals and TTC0/TTC1 nested under Timers.
	 */
	@Override
	protected void createRows()
	{
		// Start clean
		dataMap.clear();
		Folder f = new Folder(PROC_MEM_CLK);
		ClkConfigTreeTableRow fRow = addFolder(f, null);
		// Only this CPU row passes a range parameter in the last position; every other clock here
		// passes null there.
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_CPU_PERIPHERAL_CLKSRC,
				ParamNames.CLK_APU_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_APU_PERIPHERAL_FREQMHZ, null, ParamNames.CLK_CPU_CPU_6X4X_MAX_RANGE),
				fRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_DDR_PERIPHERAL_CLKSRC, ParamNames.CLK_UIPARAM_DDR_FREQ_MHZ,
				ParamNames.CLK_UIPARAM_ACT_DDR_FREQ_MHZ, ParamNames.DDR_ENABLE, null), fRow);

		// IO Peripheral Clocks
		f = new Folder(IO_PERI_CLK);
		fRow = addFolder(f, null);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_SMC_PERIPHERAL_CLKSRC, ParamNames.CLK_SMC_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_SMC_PERIPHERAL_FREQMHZ, ParamNames.CLK_SMC_PERIPHERAL_VALID, null),
				fRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_QSPI_PERIPHERAL_CLKSRC, ParamNames.CLK_QSPI_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_QSPI_PERIPHERAL_FREQMHZ, ParamNames.QSPI_PERIPHERAL_ENABLE, null),
				fRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_ENET0_PERIPHERAL_CLKSRC, ParamNames.CLK_ENET0_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_ENET0_PERIPHERAL_FREQMHZ, ParamNames.ENET0_PERIPHERAL_ENABLE, null),
				fRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_ENET1_PERIPHERAL_CLKSRC, ParamNames.CLK_ENET1_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_ENET1_PERIPHERAL_FREQMHZ, ParamNames.ENET1_PERIPHERAL_ENABLE, null),
				fRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_SDIO_PERIPHERAL_CLKSRC, ParamNames.CLK_SDIO_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_SDIO_PERIPHERAL_FREQMHZ, ParamNames.CLK_SDIO_PERIPHERAL_VALID, null),
				fRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_SPI_PERIPHERAL_CLKSRC, ParamNames.CLK_SPI_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_SPI_PERIPHERAL_FREQMHZ, ParamNames.CLK_SPI_PERIPHERAL_VALID, null),
				fRow);
		f = new Folder("CAN");
		// CAN is a child folder of the IO Peripheral Clocks row. In flat view it is not added to
		// the table, but its name still becomes the class of its three rows.
		ClkConfigTreeTableRow canRow = addFolder(f, fRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_CAN_PERIPHERAL_CLKSRC, ParamNames.CLK_CAN_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_CAN_PERIPHERAL_FREQMHZ, ParamNames.CLK_CAN_PERIPHERAL_VALID, null),
				canRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_CAN0_PERIPHERAL_CLKSRC, ParamNames.CLK_CAN0_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_CAN0_PERIPHERAL_FREQMHZ, ParamNames.CAN0_GRP_CLK_ENABLE, null),
				canRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_CAN1_PERIPHERAL_CLKSRC, ParamNames.CLK_CAN1_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_CAN1_PERIPHERAL_FREQMHZ, ParamNames.CAN1_GRP_CLK_ENABLE, null),
				canRow);

		// PL Fabric Clocks
		f = new Folder(PL_FAB_CLK);
		fRow = addFolder(f, null);
		// PL fabric rows use the eight-argument ClkData form, with a port-enable parameter first
		// and two trailing nulls, so argument positions differ from the other rows.
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.EN_CLK0_PORT, ParamNames.CLK_FCLK0_PERIPHERAL_CLKSRC,
				ParamNames.CLK_FPGA0_PERIPHERAL_FREQMHZ, ParamNames.CLK_ACT_FPGA0_PERIPHERAL_FREQMHZ,
				null, null), fRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.EN_CLK1_PORT, ParamNames.CLK_FCLK1_PERIPHERAL_CLKSRC,
				ParamNames.CLK_FPGA1_PERIPHERAL_FREQMHZ, ParamNames.CLK_ACT_FPGA1_PERIPHERAL_FREQMHZ,
				null, null), fRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.EN_CLK2_PORT, ParamNames.CLK_FCLK2_PERIPHERAL_CLKSRC,
				ParamNames.CLK_FPGA2_PERIPHERAL_FREQMHZ, ParamNames.CLK_ACT_FPGA2_PERIPHERAL_FREQMHZ,
				null, null), fRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.EN_CLK3_PORT, ParamNames.CLK_FCLK3_PERIPHERAL_CLKSRC,
				ParamNames.CLK_FPGA3_PERIPHERAL_FREQMHZ, ParamNames.CLK_ACT_FPGA3_PERIPHERAL_FREQMHZ,
				null, null), fRow);

		// System Debug Clocks
		f = new Folder(SYS_DBG_CLK);
		fRow = addFolder(f, null);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_TPIU_PERIPHERAL_CLKSRC, ParamNames.CLK_TPIU_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_TPIU_PERIPHERAL_FREQMHZ, ParamNames.TRACE_PERIPHERAL_ENABLE, null),
				fRow);

		// Timers
		f = new Folder(TIMER);
		fRow = addFolder(f, null);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_WDT_PERIPHERAL_CLKSRC, ParamNames.CLK_WDT_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_WDT_PERIPHERAL_FREQMHZ, ParamNames.WDT_PERIPHERAL_ENABLE, null),
				fRow);
		f = new Folder("TTC0");
		ClkConfigTreeTableRow ttcRow = addFolder(f, fRow);
		// All three TTC0 clocks share TTC0_PERIPHERAL_ENABLE; the TTC1 rows below likewise share
		// TTC1_PERIPHERAL_ENABLE.
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_TTC0_CLK0_PERIPHERAL_CLKSRC, ParamNames.CLK_TTC0_CLK0_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_TTC0_CLK0_PERIPHERAL_FREQMHZ, ParamNames.TTC0_PERIPHERAL_ENABLE, null),
				ttcRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_TTC0_CLK1_PERIPHERAL_CLKSRC, ParamNames.CLK_TTC0_CLK1_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_TTC0_CLK1_PERIPHERAL_FREQMHZ, ParamNames.TTC0_PERIPHERAL_ENABLE, null),
				ttcRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_TTC0_CLK2_PERIPHERAL_CLKSRC, ParamNames.CLK_TTC0_CLK2_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_TTC0_CLK2_PERIPHERAL_FREQMHZ, ParamNames.TTC0_PERIPHERAL_ENABLE, null),
				ttcRow);
		f = new Folder("TTC1");
		// ttcRow is reused for the TTC1 folder, also under Timers.
		ttcRow = addFolder(f, fRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_TTC1_CLK0_PERIPHERAL_CLKSRC, ParamNames.CLK_TTC1_CLK0_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_TTC1_CLK0_PERIPHERAL_FREQMHZ, ParamNames.TTC1_PERIPHERAL_ENABLE, null),
				ttcRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_TTC1_CLK1_PERIPHERAL_CLKSRC, ParamNames.CLK_TTC1_CLK1_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_TTC1_CLK1_PERIPHERAL_FREQMHZ, ParamNames.TTC1_PERIPHERAL_ENABLE, null),
				ttcRow);
		addChildData(new ClkData(m_model, paramMap,
				ParamNames.CLK_TTC1_CLK2_PERIPHERAL_CLKSRC, ParamNames.CLK_TTC1_CLK2_PERIPHERAL_FREQMHZ,
				ParamNames.CLK_ACT_TTC1_CLK2_PERIPHERAL_FREQMHZ, ParamNames.TTC1_PERIPHERAL_ENABLE, null),
				ttcRow);
		
		// The class column is shown only in flat view, where it replaces the missing folder rows,
		// and is hidden in tree view.
		hideClassificationColumn(!isShowFlatView());
	}

	/**
	 * Records the parent's name as the class before flat view drops the parent. For example, the
	 * CAN0 row in flat view gets class "CAN" and is then added at root.
	 */
	private ClkConfigTreeTableRow addChildData(ClkData data,
			ClkConfigTreeTableRow parent)
	{
		if (parent != null)
		{
			data.setClass(parent.getName());
		}
		if (isShowFlatView())
		{
			parent = null;
		}
		ClkConfigTreeTableRow row = new ClkConfigTreeTableRow(data, m_treeTableModel);
		addRow(parent, row);
		// Keys are lowercased names; a second row with the same name replaces the first in
		// dataMap.
		dataMap.put(data.getName().toLowerCase(), row);

		if (m_backup)
		{ // Backup the param, so we can check for edit/unsaved/invalid
			// states
			backupOrigData(data.getParamId((String) data
					.getValue(ClkConfigTreeModel.Column.CLKSRC.columnIndex())));
			backupOrigData(data.getParamId((String) data
					.getValue(ClkConfigTreeModel.Column.REQFREQ.columnIndex())));
		}
		return row;
	}

	/**
	 * The folder row is always created and placed in dataMap, even in flat view where it is kept
	 * out of the table. Children still use it as their parent and as their class source.
	 */
	private ClkConfigTreeTableRow addFolder(Folder folder, ClkConfigTreeTableRow parent)
	{
		ClkConfigTreeTableRow row = new ClkConfigTreeTableRow(folder, m_treeTableModel);
		if (!isShowFlatView())
		{
			addRow(parent, row);
		}
		dataMap.put(folder.getName().toLowerCase(), row);
		return row;
	}

	@Override
	public void update(HACGCJModel model)
	{
		// Validate form
		boolean enable = true;
		// A single parameter error message disables every listener's button; an empty error list
		// enables them.
		if (model.getParamErrorMessages().size() > 0)
			enable = false;
		for (ZynqModelListener l : listeners)
		{
			// Enable only when there are no parameter errors
			l.enableButton(enable);
		}

		updateUI();
	}

	/**
	 * Hide or show classification column
	 * 
	 * @param hide
	 *            Hide the column
	 */
	public void hideClassificationColumn(boolean hide)
	{
		// Returns quietly if no column is found.
		TableColumn col = getTableColumn(ClkConfigTreeModel.Column.CLASS.columnIndex());
		if (col == null)
			return;

		// Hiding sets all three widths to zero, so the column stays in the model but takes no
		// space.
		if (hide)
		{
			col.setMinWidth(0);
			col.setMaxWidth(0);
			col.setPreferredWidth(0);
		}
		else
		{
			// Showing restores DPI-scaled widths: min 30, max 200, preferred 170 before scaling.
			col.setMinWidth(SwingUtils.scaleSize(30.0F));
			col.setMaxWidth(SwingUtils.scaleSize(200.0F));
			col.setPreferredWidth(SwingUtils.scaleSize(170.0F));
		}
		// Lays the panel out again so that the width change shows.
		doLayout();
	}

	@Override
	public void updateToolTip(HACGCJModel model)
	{
	}

	/**
	 * Nothing is added through this hook; editing goes through the row editors chosen in
	 * getCellEditor.
	 */
	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps,
			boolean vertical, boolean row, boolean indent,
			String constraints, String szVerticalConstraints,
			String szIndentConstraints)
	{
	}

	@Override
	protected JComponent createLocalPanel()
	{
		// Returns an empty horizontal box.
		return Box.createHorizontalBox();
	}

	public JComponent createTopPanel()
	{
		// Each parameter is backed up as soon as it is fetched, so later edits to it can be
		// compared with its starting value.
		Parameter inpFreq = getParameter(ParamNames.CLK_CRYSTAL_PERIPHERAL_FREQMHZ);
		backupOrigData(ParamNames.CLK_CRYSTAL_PERIPHERAL_FREQMHZ);
		JComponent inpFreqEdit = inpFreq.getEditor();
		JComponent inpFreqLbl = inpFreq.getLabel();
		Parameter cpuRatio = getParameter(ParamNames.CLK_APU_CLK_RATIO_ENABLE);
		backupOrigData(ParamNames.CLK_APU_CLK_RATIO_ENABLE);
		JComponent cpuRatioEdit = cpuRatio.getEditor();
		JComponent cpuRatioLbl = cpuRatio.getLabel();

		// Both editors are capped at width 120 and take their height from the input-frequency
		// editor's maximum size.
		Dimension dim = inpFreqEdit.getMaximumSize();
		inpFreqEdit.setMaximumSize(new Dimension(
				(int) (120), (int) dim.getHeight()));
		cpuRatioEdit.setMaximumSize(new Dimension(
				(int) (120), (int) dim.getHeight()));

		Box box = Box.createHorizontalBox();
		box.setBorder(new HEmptyBorder(4, 5, 4, 0));
		box.add(inpFreqLbl);
		box.add(inpFreqEdit);
		// A 20-wide rigid gap separates the crystal-frequency pair from the CPU clock-ratio pair.
		box.add(Box.createRigidArea(new Dimension((int) (20), 0)));

		box.add(cpuRatioLbl);
		box.add(cpuRatioEdit);
		box.setVisible(true);

		return box;
	}

	/**
	 * Action events trigger no work in this panel.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
	}

} // End class
