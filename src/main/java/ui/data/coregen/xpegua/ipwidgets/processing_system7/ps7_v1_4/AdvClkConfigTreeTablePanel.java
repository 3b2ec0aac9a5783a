/*
 * Builds the clock-configuration tree table. Each clock is a child row wrapping an AdvClkData,
 * grouped under folder rows such as processor/memory, IO peripheral, fabric, debug and timer
 * clocks. The constructor creates an empty model, builds the table, sizes the columns and installs
 * renderers; createRows then fills the model and a name-keyed dataMap. In flat view the folders
 * are left out of the table and each row shows its folder name in the Class column instead. On a
 * model update, update() turns listener buttons off while any parameter error exists and then
 * refreshes the view. The panel also supplies a top strip with the input frequency and CPU ratio
 * editors, and a PLL divisor grid.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.coregen.xpegua.HACGCTextField;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

/**
 * Tree table view for the Clock tab in ZynqX ips
 */

public class AdvClkConfigTreeTablePanel extends ZynqTreeTablePanel implements
		HACGCControl, ActionListener {
	/**
	 * Folder labels for the top-level groups; createRows also uses them as row names, so dataMap
	 * holds them lowercased, e.g. "timers".
	 */
	private static String PROC_MEM_CLK = "Processor/Memory Clocks";
	private static String IO_PERI_CLK = "IO Peripheral Clocks";
	private static String PL_FAB_CLK = "PL Fabric Clocks";
	private static String SYS_DBG_CLK = "System Debug Clocks";
	private static String TIMER = "Timers";


	/** Top level view for the panel. */
	public AdvClkConfigTreeTablePanel(HACGCJModel model, boolean implementSelection) {
		super(model, implementSelection, PAResourceAtoD.AdvClkConfigTreeTablePanel_TREE_TABLE);
		final String tip = "Tree Table";
		// Registers this panel as a listener on the model before any rows exist.
		model.addListener(this);
		initSelection();

		// Initialize the model and table
		createModel();
		
		// createModel must already have run, because addFolder and addChildData hand
		// m_treeTableModel to every row they build.
		initTreeTable();
		// With m_backup false, any later createRows call skips backupOrigData in addChildData
		// until something sets the flag again.
		m_backup = false;

		// Customize various columns
		sizeAllColumns();

		// set default cell renderer for specific columns
	     HTableUtils.getTableColumn(m_treeTable, 
				 AdvClkConfigTreeModel.Column.COMP.columnIndex()).setCellRenderer(new AbstractButtonRenderer(this));

		// The component column draws buttons, while the clock source and both divisor columns use
		// the Zynq renderer; the widths set just above are not changed by this.
		HTableUtils.getTableColumn(m_treeTable,
				AdvClkConfigTreeModel.Column.CLKSRC.columnIndex()).setCellRenderer(new ZynqTableCellRenderer(this));
      	HTableUtils.getTableColumn(m_treeTable,
				AdvClkConfigTreeModel.Column.DIVISOR0.columnIndex()).setCellRenderer(new ZynqTableCellRenderer(this));
       	HTableUtils.getTableColumn(m_treeTable,
				AdvClkConfigTreeModel.Column.DIVISOR1.columnIndex()).setCellRenderer(new ZynqTableCellRenderer(this));
	}

	/** Create the JIDE tree table. */
	protected SortableTable createTable() {
		// The anonymous subclass picks a renderer per column and hands out each row's own editor
		// component, so every cell edits its own parameter.
		m_treeTable = new ZynqTreeTable(getResource()) {
			/**
			 * Returns the appropriate TableCellRenderer for the specified
			 * column.
			 */
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				// Out-of-range indices, e.g. -1 or one past the last Column, fall through to the
				// Zynq renderer rather than failing on the lookup.
				boolean inRange = column >= 0
						&& column < AdvClkConfigTreeModel.Column.getColumns().size();
				if (inRange) {
					if (inRange && AdvClkConfigTreeModel.Column.getColumns().get(column) == AdvClkConfigTreeModel.Column.COMP) {
						return new AbstractButtonRenderer(AdvClkConfigTreeTablePanel.this);
					}
				}
				return new ZynqTableCellRenderer(AdvClkConfigTreeTablePanel.this);
			}

            /*
             *  Returns the row's own editor component for the clock source and divisor columns,
			 *  and a button box for the component column.
			 */
			public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
				// Call the super class first
				super.getCellEditor(rowIndex, columnIndex);
				// determine the type and return the appropriate editor
				AdvClkConfigTreeModel.Column column = AdvClkConfigTreeModel.Column.getColumns().get(
						columnIndex);
				// With assertions disabled, a row of another type is not caught here and fails
				// with ClassCastException at the cast below.
				Row row = getRowAt(rowIndex);
				assert (row instanceof AdvClkConfigTreeTableRow);
				JComponent comp = ((AdvClkConfigTreeTableRow) row).getEditor(columnIndex);
				// The clock source and both divisor columns all wrap the row's component through
				// getIOEditor; the only difference between them is which component the row returns
				// for that index.
				switch (column) {
				case CLKSRC:
					return getIOEditor(comp);
				case DIVISOR0:
					return getIOEditor(comp);
				case DIVISOR1:
					return getIOEditor(comp);
				case COMP:
				{
					// A COMP editor that is not a button falls through to the break and returns
					// null.
					if (comp instanceof AbstractButton) {
						return getEmptyButtonBox((AbstractButton) comp);
					}
				}
					break;
				default:
					break;
				}
				// Reached for COMP without a button and for every other column, e.g. RANGE, so
				// those cells get no editor from here.
				return null;
			}
		};
		// Set drag'n'drop
		m_treeTable.setDragEnabled(true);
		return m_treeTable;
	}

	/** Create the adv. clk config model. **/

	private void createModel() {
		// The model starts with an empty list; rows arrive later through addRow from addFolder and
		// addChildData.
		ArrayList<AdvClkConfigTreeTableRow> rows = new ArrayList<AdvClkConfigTreeTableRow>();
		m_treeTableModel = new AdvClkConfigTreeModel(rows);
		setModel(m_treeTableModel);
	}

	/** Customize the size of all columns. */
	public void sizeAllColumns() {
		// Pixel widths handed to sizeColumn; the Class column is not sized here because
		// hideClassificationColumn sets its width.
		sizeColumn(AdvClkConfigTreeModel.Column.COMP.columnIndex(), 191);
		sizeColumn(AdvClkConfigTreeModel.Column.CLKSRC.columnIndex(), 100);
		sizeColumn(AdvClkConfigTreeModel.Column.DIVISOR0.columnIndex(), 120);
        sizeColumn(AdvClkConfigTreeModel.Column.DIVISOR1.columnIndex(), 120);
        sizeColumn(AdvClkConfigTreeModel.Column.RANGE.columnIndex(), 150);
	}

	/** Get a TableColumn for the passed in enum. */
	protected TableColumn getTableColumn(int col) {
		// Maps the position to its Column enum, then resolves that enum against the live column
		// model instead of using col directly as a view index.
		AdvClkConfigTreeModel.Column column = AdvClkConfigTreeModel.Column.getColumns().get(col);
		TableColumnModel columnModel = m_treeTable.getColumnModel();
		return HTableUtils.getTableColumn(m_treeTable, column.index(columnModel));
	}

	/** Populate the rows of the tree table. */
	protected void createRows() {
		// Clearing first keeps a rebuild from leaving entries for rows that are no longer in the
		// table.
		dataMap.clear();
		Folder f;

		// -Processor/Memory Clocks
		f = new Folder(PROC_MEM_CLK);
		// A null parent places the folder at the top level of the tree.
		AdvClkConfigTreeTableRow parentRow1 = addFolder(f, null);
		// Every AdvClkData call gives, after paramMap: clock source, first divisor, second
		// divisor, actual frequency, then three more names. An argument is null wherever that
		// clock has no such parameter.
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_CPU_PERIPHERAL_CLKSRC
				  		 ,ParamNames.CPU_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_APU_PERIPHERAL_FREQMHZ
						 ,null
						 ,ParamNames.CLK_CPU_CPU_6X4X_MAX_RANGE
						 ,null
						 ),parentRow1);
		
		// The DDR row passes DDR_ENABLE in the fifth slot, while the CPU row before it leaves that
		// slot null and fills the sixth with a range name.
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_DDR_PERIPHERAL_CLKSRC
				   		 ,ParamNames.DDR_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_UIPARAM_ACT_DDR_FREQ_MHZ
						 ,ParamNames.DDR_ENABLE
						 ,null
						 ,null
						 ),parentRow1);		

		// Processor IO Clocks
		f = new Folder(IO_PERI_CLK);
		// parentRow1 is reused for each new group, so rows added after this line attach to the IO
		// peripheral folder.
		parentRow1 = addFolder(f, null);
        
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_SMC_PERIPHERAL_CLKSRC
				   		 ,ParamNames.SMC_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_SMC_PERIPHERAL_FREQMHZ
						 ,ParamNames.CLK_SMC_PERIPHERAL_VALID
						 ,null
						 ,null
						 ),parentRow1);

		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_QSPI_PERIPHERAL_CLKSRC
				   		 ,ParamNames.QSPI_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_QSPI_PERIPHERAL_FREQMHZ
						 ,ParamNames.QSPI_PERIPHERAL_ENABLE
						 ,null
						 ,null
						 ),parentRow1);

		// Ethernet rows are among those passing a second divisor, so their DIVISOR1 cell has a
		// parameter; single-divisor rows pass null there.
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_ENET0_PERIPHERAL_CLKSRC
				   		 ,ParamNames.ENET0_PERIPHERAL_DIVISOR0
				   		 ,ParamNames.ENET0_PERIPHERAL_DIVISOR1
						 ,ParamNames.CLK_ACT_ENET0_PERIPHERAL_FREQMHZ
						 ,ParamNames.ENET0_PERIPHERAL_ENABLE
						 ,null
						 ,null
						 ),parentRow1);

		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_ENET1_PERIPHERAL_CLKSRC
				   		 ,ParamNames.ENET1_PERIPHERAL_DIVISOR0
				   		 ,ParamNames.ENET1_PERIPHERAL_DIVISOR1
						 ,ParamNames.CLK_ACT_ENET1_PERIPHERAL_FREQMHZ
						 ,ParamNames.ENET1_PERIPHERAL_ENABLE
						 ,null
						 ,null
						 ),parentRow1);

		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_SDIO_PERIPHERAL_CLKSRC
				   		 ,ParamNames.SDIO_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_SDIO_PERIPHERAL_FREQMHZ
						 ,ParamNames.CLK_SDIO_PERIPHERAL_VALID
						 ,null
						 ,null
						 ),parentRow1);

		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_SPI_PERIPHERAL_CLKSRC
				   		 ,ParamNames.SPI_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_SPI_PERIPHERAL_FREQMHZ
						 ,ParamNames.CLK_SPI_PERIPHERAL_VALID
						 ,null
						 ,null
						 ),parentRow1);

		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_UART_PERIPHERAL_CLKSRC
				   		 ,ParamNames.UART_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_UART_PERIPHERAL_FREQMHZ
						 ,ParamNames.CLK_UART_PERIPHERAL_VALID
						 ,null
						 ,null
						 ),parentRow1);
		
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_DCI_PERIPHERAL_CLKSRC
				   		 ,ParamNames.DCI_PERIPHERAL_DIVISOR0
						 ,ParamNames.DCI_PERIPHERAL_DIVISOR1
						 ,ParamNames.CLK_ACT_DCI_PERIPHERAL_FREQMHZ
						 ,null
						 ,null
						 ,null
						 ),parentRow1);

		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_PCAP_PERIPHERAL_CLKSRC
				   		 ,ParamNames.PCAP_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_PCAP_PERIPHERAL_FREQMHZ
						 ,null
						 ,null
						 ,null
						 ),parentRow1);
		
        f = new Folder("CAN");
        // CAN is a folder nested inside the IO peripheral folder, so its row sits one level deeper
        // in tree view.
        AdvClkConfigTreeTableRow canRow = addFolder(f, parentRow1);
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_CAN_PERIPHERAL_CLKSRC
				   		 ,ParamNames.CAN_PERIPHERAL_DIVISOR0
						 ,ParamNames.CAN_PERIPHERAL_DIVISOR1		 				 
 						 ,ParamNames.CLK_ACT_CAN_PERIPHERAL_FREQMHZ
						 ,ParamNames.CLK_CAN_PERIPHERAL_VALID
						 ,null
						 ,null
						 ),canRow);
		
		// FPGA Fabric Clocks
		f = new Folder(PL_FAB_CLK);
		parentRow1 = addFolder(f, null);
		// Fabric clock rows leave the fifth slot null and fill the last slot with a port name
		// (EN_CLK0_PORT through EN_CLK3_PORT).
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_FCLK0_PERIPHERAL_CLKSRC
				   		 ,ParamNames.FCLK0_PERIPHERAL_DIVISOR0
				   		 ,ParamNames.FCLK0_PERIPHERAL_DIVISOR1		 				 
						 ,ParamNames.CLK_ACT_FPGA0_PERIPHERAL_FREQMHZ
						 ,null
						 ,null
						 ,ParamNames.EN_CLK0_PORT
						 ),parentRow1);
		
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_FCLK1_PERIPHERAL_CLKSRC
				   		 ,ParamNames.FCLK1_PERIPHERAL_DIVISOR0
				   		 ,ParamNames.FCLK1_PERIPHERAL_DIVISOR1		 				 
						 ,ParamNames.CLK_ACT_FPGA1_PERIPHERAL_FREQMHZ
						 ,null
						 ,null
						 ,ParamNames.EN_CLK1_PORT
						 ),parentRow1);
		
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_FCLK2_PERIPHERAL_CLKSRC
				   		 ,ParamNames.FCLK2_PERIPHERAL_DIVISOR0
				   		 ,ParamNames.FCLK2_PERIPHERAL_DIVISOR1		 				 
						 ,ParamNames.CLK_ACT_FPGA2_PERIPHERAL_FREQMHZ
						 ,null
						 ,null
						 ,ParamNames.EN_CLK2_PORT
						 ),parentRow1);
		
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_FCLK3_PERIPHERAL_CLKSRC
				   		 ,ParamNames.FCLK3_PERIPHERAL_DIVISOR0
				   		 ,ParamNames.FCLK3_PERIPHERAL_DIVISOR1		 				 
						 ,ParamNames.CLK_ACT_FPGA3_PERIPHERAL_FREQMHZ
						 ,null
						 ,null
						 ,ParamNames.EN_CLK3_PORT
						 ),parentRow1);

		// System Debug Clocks
		f = new Folder(SYS_DBG_CLK);
		parentRow1 = addFolder(f, null);
		
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_TPIU_PERIPHERAL_CLKSRC
				   		 ,ParamNames.TPIU_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_TPIU_PERIPHERAL_FREQMHZ
						 ,ParamNames.TRACE_PERIPHERAL_ENABLE
						 ,null
						 ,null
						 ),parentRow1);

		// Timers
		f = new Folder(TIMER);
		parentRow1 = addFolder(f, null);
		
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_WDT_PERIPHERAL_CLKSRC
				   		 ,ParamNames.WDT_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_WDT_PERIPHERAL_FREQMHZ
						 ,ParamNames.WDT_PERIPHERAL_ENABLE
						 ,null
						 ,null
						 ),parentRow1);

		// TTC0 nests under Timers; its three clock rows below all pass the same
		// TTC0_PERIPHERAL_ENABLE name.
		f = new Folder("TTC0");
        AdvClkConfigTreeTableRow ttcRow = addFolder(f, parentRow1);
		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_TTC0_CLK0_PERIPHERAL_CLKSRC
				   		 ,ParamNames.TTC0_CLK0_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_TTC0_CLK0_PERIPHERAL_FREQMHZ
						 ,ParamNames.TTC0_PERIPHERAL_ENABLE
						 ,null
						 ,null
						 ),ttcRow);

		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_TTC0_CLK1_PERIPHERAL_CLKSRC
				   		 ,ParamNames.TTC0_CLK1_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_TTC0_CLK1_PERIPHERAL_FREQMHZ
						 ,ParamNames.TTC0_PERIPHERAL_ENABLE
						 ,null
						 ,null
						 ),ttcRow);

		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_TTC0_CLK2_PERIPHERAL_CLKSRC
				   		 ,ParamNames.TTC0_CLK2_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_TTC0_CLK2_PERIPHERAL_FREQMHZ
						 ,ParamNames.TTC0_PERIPHERAL_ENABLE
						 ,null
						 ,null
						 ),ttcRow);
		
        f = new Folder("TTC1");
        // ttcRow now points at the TTC1 folder, so the next three rows attach there, not under
        // TTC0.
        ttcRow = addFolder(f, parentRow1);		

		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_TTC1_CLK0_PERIPHERAL_CLKSRC
				   		 ,ParamNames.TTC1_CLK0_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_TTC1_CLK0_PERIPHERAL_FREQMHZ
						 ,ParamNames.TTC1_PERIPHERAL_ENABLE
						 ,null
						 ,null
						 ),ttcRow);

		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_TTC1_CLK1_PERIPHERAL_CLKSRC
				   		 ,ParamNames.TTC1_CLK1_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_TTC1_CLK1_PERIPHERAL_FREQMHZ
						 ,ParamNames.TTC1_PERIPHERAL_ENABLE
						 ,null
						 ,null
						 ),ttcRow);

		addChildData(
				new AdvClkData(m_model,paramMap,ParamNames.CLK_TTC1_CLK2_PERIPHERAL_CLKSRC
				   		 ,ParamNames.TTC1_CLK2_PERIPHERAL_DIVISOR0
						 ,null
						 ,ParamNames.CLK_ACT_TTC1_CLK2_PERIPHERAL_FREQMHZ
						 ,ParamNames.TTC1_PERIPHERAL_ENABLE
						 ,null
						 ,null
						 ),ttcRow);

		// The Class column shows only in flat view, where there are no folder rows to show the
		// grouping.
		hideClassificationColumn(!isShowFlatView());
	}

	// adds a clock data row under the given folder (at top level in flat view)
	private AdvClkConfigTreeTableRow addChildData(AdvClkData data,
			AdvClkConfigTreeTableRow parent) {
        // The class is taken from the folder before the parent is dropped, so in flat view a CAN
        // row still shows "CAN" while sitting at the top level.
        if(parent != null)
               data.setClass(parent.getName());
        if(isShowFlatView())
               parent = null;
        
		AdvClkConfigTreeTableRow row = new AdvClkConfigTreeTableRow(data, m_treeTableModel);
		addRow(parent, row);
		// Keys are lowercased names shared with folder rows; a later row with the same lowercased
		// name replaces the earlier entry.
		dataMap.put(data.getName().toLowerCase(), row);
		// Only the clock source and first divisor are backed up, each looked up with getParamId
		// from the string in that row's cell; the second divisor, frequency and enable names are
		// not backed up here.
		if (m_backup){
			backupOrigData(data.getParamId((String)data.getValue(AdvClkConfigTreeModel.Column.CLKSRC
					.columnIndex())));
			backupOrigData(data.getParamId((String)data.getValue(AdvClkConfigTreeModel.Column.DIVISOR0
					.columnIndex())));
		}
		return row;
	}
    
	private AdvClkConfigTreeTableRow addFolder(Folder folder, AdvClkConfigTreeTableRow parent) {
		// In flat view the folder row is still built and put in dataMap but never added to the
		// table, so it can still act as the parent that addChildData reads the class name from.
		AdvClkConfigTreeTableRow row = new AdvClkConfigTreeTableRow(folder, m_treeTableModel);
		if(!isShowFlatView())
		addRow(parent, row);
		dataMap.put(folder.getName().toLowerCase(), row);
		return row;
	}

    public void update(HACGCJModel model) 
    {
        // A single parameter error message is enough to switch every listener's button off; with
        // none, all of them are switched on.
        boolean enable = true;
        if (model.getParamErrorMessages().size() > 0)
        {
            enable = false;
        }
        
        for (ZynqModelListener l: listeners)
        {
            l.enableButton(enable);
        }
        
        // The view is rebuilt and then fully expanded, so nested folders such as CAN and TTC0 open
        // as well.
        updateView(false);
        expandAll();
        updateUI();
    }
    
	private void makePLLTextFieldEditable() {
		Parameter pOverride = getParameter(ParamNames.OVERRIDE_BASIC_CLOCK);
		String TRUE =  m_model.getParamValue (pOverride.getGuiParam().getAttributeValue("param"));
		boolean override = TRUE.equals("1");		
		Parameter pARMPll = getParameter(ParamNames.ARMPLL_CTRL_FBDIV);
		Parameter pDDRPll = getParameter(ParamNames.DDRPLL_CTRL_FBDIV);
		Parameter pIOPll = getParameter(ParamNames.IOPLL_CTRL_FBDIV);		
		Parameter pARMPll_freq = getParameter(ParamNames.ARMPLL_CTRL_FREQ);
		Parameter pDDRPll_freq = getParameter(ParamNames.DDRPLL_CTRL_FREQ);
		Parameter pIOPll_freq = getParameter(ParamNames.IOPLL_CTRL_FREQ);

		HSystem.out ("in makePLLTextFieldEditable override= " + override + " TRUE= " + TRUE);
		((HACGCTextField) pARMPll.getEditor()).setEditable(override);
		((HACGCTextField) pDDRPll.getEditor()).setEditable(override);
		((HACGCTextField) pIOPll.getEditor()).setEditable(override);
		((HACGCTextField) pARMPll_freq.getEditor()).setEditable(false);
		((HACGCTextField) pDDRPll_freq.getEditor()).setEditable(false);
		((HACGCTextField) pIOPll_freq.getEditor()).setEditable(false);
	}

	/** Hide or show the Class column. **/

	public void hideClassificationColumn(boolean hide) {
		// A missing Class column makes this a no-op.
		TableColumn col = getTableColumn(AdvClkConfigTreeModel.Column.CLASS.columnIndex());
		if (col == null) {
			return;
		}

		// Setting minimum, maximum and preferred width all to zero collapses the column so it
		// cannot be dragged wider.
		if (hide) {
			col.setMinWidth(0);
			col.setMaxWidth(0);
			col.setPreferredWidth(0);
		} else {
			// Visible widths go through scaleSize so the 30 to 200 range, 170 preferred, follows
			// display scaling.
			col.setMinWidth(SwingUtils.scaleSize(30));
			col.setMaxWidth(SwingUtils.scaleSize(200));
			col.setPreferredWidth(SwingUtils.scaleSize(170));
		}
		// doLayout applies the new widths at once.
		doLayout();
	}

    /**
     * Tooltips are not refreshed by this panel; the method body is empty.
     */
    public void updateToolTip(HACGCJModel model) {
    }
	/** Implementing this abstract method as part of interface. **/
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row,
			boolean indent, String constraints, String szVerticalConstraints,
			String szIndentConstraints) {
		// This panel lays out its own controls, so adding controls through the interface does
		// nothing.
		return;
	}

	/** Implementing this abstract method to return an empty horizontal box. **/
	protected JComponent createLocalPanel() {
		// An empty horizontal box is returned; nothing is placed in it here.
		return Box.createHorizontalBox();
	}

	/**
	 * Asks the customizer's IP view for the named GUI parameter (false as the second argument) and
	 * downcasts the result.
	 */
	private HACGCGuiParam getXPGGuiparam(String paramName) {
		return (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m_model.getCustomizer()
				.getIpView().getGuiParam(paramName, false));
	}

	public JComponent createTopPanel() {
		Parameter inpFreq, cpuRatio;

		// input clk freq editor panel
		HACGCGuiParam _uiparam;
		// A new Parameter wraps the existing GUI parameter and builds its own editor and label
		// against the IP view's parameter; its starting value is then backed up.
		inpFreq = new Parameter(getParameter(ParamNames.CLK_CRYSTAL_PERIPHERAL_FREQMHZ).getGuiParam());
    		_uiparam = getXPGGuiparam(ParamNames.CLK_CRYSTAL_PERIPHERAL_FREQMHZ);
		inpFreq.createComponents(m_model, _uiparam);
		backupOrigData(ParamNames.CLK_CRYSTAL_PERIPHERAL_FREQMHZ);
		JComponent inpFreqEdit = inpFreq.getEditor();
		JComponent inpFreqLbl = inpFreq.getLabel();
	    
		// apu ratio editor
		cpuRatio = new Parameter(getParameter(ParamNames.CLK_APU_CLK_RATIO_ENABLE).getGuiParam());
    		_uiparam = getXPGGuiparam(ParamNames.CLK_APU_CLK_RATIO_ENABLE);
		cpuRatio.createComponents(m_model, _uiparam);
		backupOrigData(ParamNames.CLK_APU_CLK_RATIO_ENABLE);
		JComponent cpuRatioEdit = cpuRatio.getEditor ();
		JComponent cpuRatioLbl = cpuRatio.getLabel();

		// Both editors are capped at 120 pixels wide; the CPU ratio editor borrows its height from
		// the input frequency editor's maximum size.
		Dimension dim = inpFreqEdit.getMaximumSize();
		inpFreqEdit.setMaximumSize(new Dimension(120, (int) dim.getHeight()));
		cpuRatioEdit.setMaximumSize(new Dimension(120, (int) dim.getHeight()));
		Box box = Box.createHorizontalBox();
		box.setBorder(new HEmptyBorder(4, 5, 4, 0));

		box.add(inpFreqLbl);
		box.add(inpFreqEdit);
		// A 20-pixel gap separates the input-frequency pair from the CPU ratio pair.
		box.add(Box.createRigidArea(new Dimension(20, 0)));
		// cpu ratio
      		box.add(cpuRatioLbl);
		box.add(cpuRatioEdit);			
		box.setVisible(true);
		return box;
	}

    public HPanel createPLLPanel() {
      	Parameter pOverride = getParameter(ParamNames.OVERRIDE_BASIC_CLOCK);
                  
        Parameter pARMPll = getParameter(ParamNames.ARMPLL_CTRL_FBDIV);
        Parameter pDDRPll = getParameter(ParamNames.DDRPLL_CTRL_FBDIV);
        Parameter pIOPll = getParameter(ParamNames.IOPLL_CTRL_FBDIV);		
        Parameter pARMPll_freq = getParameter(ParamNames.ARMPLL_CTRL_FREQ);
        Parameter pDDRPll_freq = getParameter(ParamNames.DDRPLL_CTRL_FREQ);
        Parameter pIOPll_freq = getParameter(ParamNames.IOPLL_CTRL_FREQ);

        // Grid layout: column 0 holds the row labels and row 0 the PLL names. Columns 1 to 3 are
        // ARM, DDR and IO, with multipliers in row 1 and frequencies in row 2; e.g. the DDR
        // multiplier editor sits at (2, 1).
        HPanel pllPanel = new HPanel(new GridBagLayout());
        HLabel override = new HLabel(pOverride.getGuiParam().getName());
        
        HLabel r0 = new HLabel("PLL Divisors");
        r0.setBorder(BorderFactory.createEtchedBorder());
        HLabel r1 = new HLabel("Multiplier");
        r1.setBorder(BorderFactory.createEtchedBorder());
        HLabel r2 = new HLabel("PLL Freq(MHz)");
        r2.setBorder(BorderFactory.createEtchedBorder());
        
        HLabel c1 = new HLabel(pARMPll.getGuiParam().getName());
        c1.setBorder(BorderFactory.createEtchedBorder());
        HLabel c2 = new HLabel(pDDRPll.getGuiParam().getName());
        c2.setBorder(BorderFactory.createEtchedBorder());
        HLabel c3 = new HLabel(pIOPll.getGuiParam().getName());
        c3.setBorder(BorderFactory.createEtchedBorder());

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        addComp(c, 0, 0, pllPanel, r0);
        addComp(c, 0, 1, pllPanel, r1);
        addComp(c, 0, 2, pllPanel, r2);
        
        addComp(c, 1, 0, pllPanel, c1);
        addComp(c, 2, 0, pllPanel, c2);
        addComp(c, 3, 0, pllPanel, c3);
        addComp(c, 1, 1, pllPanel, pARMPll.getEditor());
        addComp(c, 2, 1, pllPanel, pDDRPll.getEditor());
        addComp(c, 3, 1, pllPanel, pIOPll.getEditor());        
        addComp(c, 1, 2, pllPanel, pARMPll_freq.getEditor());
        addComp(c, 2, 2, pllPanel, pDDRPll_freq.getEditor());
        addComp(c, 3, 2, pllPanel, pIOPll_freq.getEditor());        
        
        HPanel mPanel = new HPanel(new BorderLayout());
        mPanel.add(pllPanel, BorderLayout.WEST);
        // The override checkbox spans the top, above the grid on the left.
        mPanel.add(pOverride.getEditor(), BorderLayout.PAGE_START);

        ((Zynq_CheckBox) pOverride
                .getEditor())
                .setConfirmMsg(
                        "",
                        "Current PS clock configuration data will get replaced with new settings based on auto computation method." +

                        "\nDo you want to continue?");        

        ((HACGCTextField) pARMPll.getEditor()).getTextField().setInputVerifier(new TextInputVerifier(pARMPll, 1, 63));
        ((HACGCTextField) pDDRPll.getEditor()).getTextField().setInputVerifier(new TextInputVerifier(pDDRPll, 1, 63));
        ((HACGCTextField) pIOPll.getEditor()).getTextField().setInputVerifier(new TextInputVerifier(pIOPll, 1, 63));  
	
        // Before this point the override checkbox has its confirmation prompt and each multiplier
        // field has a TextInputVerifier built with bounds 1 and 63.
        mPanel.setBorder(new HEmptyBorder(4, 5, 4, 0));
        return mPanel;
    }
    
    private void addComp(GridBagConstraints c, int x, int y, JPanel f, JComponent comp) {
		// GridBagLayout copies the constraints on add, so the same object can be updated and
		// reused for each cell.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = x;
		c.gridy = y;
		f.add(comp, c);
	}

	public void actionPerformed(ActionEvent e) 
	{
		// Action events are accepted but ignored.
		return;
	}

	public String getUUID() {
		// This panel returns no UUID.
		return null;
	}
}
