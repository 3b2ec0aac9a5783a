/*
 * Builds and shows a three-column tree table (name, parameter, description) of processor settings
 * that come from an HACGCJModel. The constructor registers with the model, sets up the row model
 * and table, sizes the columns, and gives each column a ZynqTableCellRenderer. createRows fills
 * the tree by calling the group builders in a fixed order. Each builder nests GenData rows under
 * Folder rows, or under other data rows, through addFolder and addChildData. Those two helpers
 * also record every row in dataMap under its lowercased name. Model changes come back through
 * update, which passes one enable flag to every listener of the panel.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCComboBox;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.checkbox.HCheckBox;

public class GenSettingTreeTablePanel extends ZynqTreeTablePanel 
					implements HACGCControl, ActionListener {

	/**
	 * Folder labels for the groups. Each label, lowercased, is also the row's key in dataMap; for
	 * example "DMA Controller" is stored as "dma controller".
	 */
	public final static String GENERAL_TITLE = "General";
	public final static String DMA_TITLE = "DMA Controller";
	public final static String MGP_TITLE = "GP Master AXI Interface";
	public final static String SGP_TITLE = "GP Slave AXI Interface";
	public final static String HP_TITLE = "HP Slave AXI Interface";
	public final static String ACP_TITLE = "ACP Slave AXI Interface";
	public final static String IN_CTI_TITLE = "Input Cross Trigger";
	public final static String OUT_CTI_TITLE = "Output Cross Trigger";
	public final static String POSR_VIEW_TITLE = "PORT FILTER VIEW";


	/**
	 * Labels of the sub-folders that createGeneralRows places inside the General folder.
	 */
	public final static String CLK_TRIG = "Enable Clock Triggers";
	public final static String CLK_RESET = "Enable Clock Resets";
	public final static String ADDR_EDITOR = "Address Editor"; 

	public GenSettingTreeTablePanel(HACGCJModel model, boolean implementSelection) {
		super(model, implementSelection, PAResourceEtoH.GenSettingTreeTablePanel_GEN_SETTING_TREE_TABLE);
		String tip = "Gen Setting Tree Table";

		// Registers this panel with the model as a listener, before any rows or table setup exist.
		model.addListener(this);
		initSelection();
		// createModel installs m_treeTableModel, which addChildData and addFolder bind every new
		// row to, so it runs before the table is initialised.
		createModel();
		initTreeTable();
		m_backup = false;
		sizeAllColumns();
		// The name, parameter and description columns all use the same ZynqTableCellRenderer type,
		// each built with this panel.
		HTableUtils.getTableColumn(m_treeTable,
				GenSettingTreeModel.Column.NAME.columnIndex())
				.setCellRenderer(new ZynqTableCellRenderer(this));
		HTableUtils.getTableColumn(m_treeTable,
				GenSettingTreeModel.Column.PARAM.columnIndex())
				.setCellRenderer(new ZynqTableCellRenderer(this));
		HTableUtils.getTableColumn(m_treeTable,
				GenSettingTreeModel.Column.DESC.columnIndex())
				.setCellRenderer(new ZynqTableCellRenderer(this));
	}
	
	/**
	 * Builds the tree table with a getCellEditor that picks the editor from the row's own editor
	 * component instead of the column default.
	 */
	protected SortableTable createTable() {
		m_treeTable = new ZynqTreeTable(getResource()) {
			public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
				// The editor returned by the super call is not used; the editor is chosen below.
				super.getCellEditor(rowIndex, columnIndex);

				GenSettingTreeModel.Column column = GenSettingTreeModel.Column
						.getColumns().get(columnIndex);
				Row row = getRowAt(rowIndex);

				// The assert only runs with assertions enabled. Without it, a row of another type
				// fails at the cast below with a ClassCastException.
				assert ((row instanceof GenSettingTreeTableRow));

				JComponent comp = ((GenSettingTreeTableRow) row)
						.getEditor(columnIndex);
				// Only PARAM cells get an editor: a combo box goes to getIOEditor and a check box
				// to getEmptyButtonBox. Any other component in PARAM falls through to default, and
				// every other column also ends at return null.
				switch (column) {
					case PARAM:
						if (comp instanceof HACGCComboBox){
							return getIOEditor(comp);
						}else if(comp instanceof HCheckBox){
							return getEmptyButtonBox((HCheckBox)comp);
						}
					default:
						break;
				}
				return null;
			}
		};

		m_treeTable.setDragEnabled(true);

		return m_treeTable;
	}

	/**
	 * Starts the model with an empty row list; rows are attached later through addRow.
	 */
	private void createModel() {
		ArrayList<GenSettingTreeTableRow> rows = new ArrayList<GenSettingTreeTableRow>();
		m_treeTableModel = new GenSettingTreeModel(rows);
		setModel(m_treeTableModel);
	}

	/**
	 * Widths are 280 for name, 80 for parameter and 400 for description. Wrapping is turned on for
	 * the narrow parameter column.
	 */
	public void sizeAllColumns() {
		sizeColumn(GenSettingTreeModel.Column.NAME.columnIndex(), 280);
		sizeColumn(GenSettingTreeModel.Column.PARAM.columnIndex(), 80);
		sizeColumn(GenSettingTreeModel.Column.DESC.columnIndex(), 400);
		m_treeTable.setLineWrapEnabled(GenSettingTreeModel.Column.PARAM.columnIndex(), true);
	}

	/**
	 * Looks up the logical column by its position in the Column list, then finds its current view
	 * index through the table's column model rather than using col directly.
	 */
	protected TableColumn getTableColumn(int col) {
		GenSettingTreeModel.Column column = GenSettingTreeModel.Column
				.getColumns().get(col);
		TableColumnModel columnModel = m_treeTable.getColumnModel();
		return HTableUtils.getTableColumn(m_treeTable,
				column.index(columnModel));
	}

	/**
	 * Builds the top-level groups in this order: General, the AXI non-secure row, DMA, then cross
	 * trigger.
	 */
	protected void createRows() {
		// In flat view nothing is rebuilt, and dataMap keeps its current entries.
		if (isShowFlatView()) {
			return;
		}
		// Clearing first drops keys from an earlier build, so the map holds only rows created by
		// this pass.
		dataMap.clear();
		createGeneralRows();
		createAxiNonSecureRows();
		createDMARows();
		createCTIRows();
	}
	
	/**
	 * Only the GP master folder is nested under the USE_AXI_NONSECURE row. The GP slave, HP and
	 * ACP folders get a null parent, so they sit at top level beside it.
	 */
	private void createAxiNonSecureRows(){
		GenSettingTreeTableRow pRow = addChildData(new GenData(m_model, paramMap, ParamNames.USE_AXI_NONSECURE), null);
		createMGPRows(pRow);
		createSGPRows(null);
		createHPRows(null);
		createACPRows(null);
	}

	/**
	 * Puts 14 parameters directly under General. It then adds three sub-folders: Address Editor,
	 * Enable Clock Triggers and Enable Clock Resets.
	 */
	private void createGeneralRows() {
		Folder f = new Folder(GENERAL_TITLE);
		GenSettingTreeTableRow pRow = addFolder(f, null);
		
		addChildData(new GenData(m_model, paramMap, ParamNames.UART0_BAUD_RATE), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.UART1_BAUD_RATE), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_AXI_FABRI), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_DDR_BYPASS), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_DEBUG), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_TRACE), pRow);	
		addChildData(new GenData(m_model, paramMap, ParamNames.INCLUDE_TRACE_BUFFER), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_TRACE_DATA_EDGE_DETECTOR), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.TRACE_BUFFER_FIFO_SIZE), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.TRACE_BUFFER_CLOCK_DELAY), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.INCLUDE_ACP_TRANS_CHECK), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.TRACE_PIPELINE_WIDTH), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_4K_TIMER), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_PROC_EVENT_BUS), pRow);
		
		Folder fS = new Folder(ADDR_EDITOR);
		GenSettingTreeTableRow sRow = addFolder(fS, pRow);

		addChildData(new GenData(m_model, paramMap, ParamNames.USE_HIGH_OCM), sRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_EXPANDED_IOP), sRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_CORESIGHT), sRow);
		// This row is kept so the expanded SLCR registers parameter can be nested under it instead
		// of under the folder.
		GenSettingTreeTableRow usePSSLCR = addChildData(new GenData(m_model, paramMap, ParamNames.USE_PS_SLCR_REGISTERS), sRow);
		
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_EXPANDED_PS_SLCR_REGISTERS), usePSSLCR);
		// fS and sRow are reused; each new folder is still added under the General row pRow.
		fS = new Folder(CLK_TRIG);
		sRow = addFolder(fS, pRow);
		
		
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_CLKTRIG0_PORT), sRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_CLKTRIG1_PORT), sRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_CLKTRIG2_PORT), sRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_CLKTRIG3_PORT), sRow);
		
		fS = new Folder(CLK_RESET);
		sRow = addFolder(fS, pRow);
		
		
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_RST0_PORT), sRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_RST1_PORT), sRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_RST2_PORT), sRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_RST3_PORT), sRow);
	}

	public void createDMARows(){
		Folder f = new Folder(DMA_TITLE);
		GenSettingTreeTableRow pRow = addFolder(f, null);
		
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_DMA0), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_DMA1), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_DMA2), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_DMA3), pRow);
	}

	/**
	 * Each GP master enable row becomes the parent of that port's static remap and thread ID width
	 * rows.
	 */
	public void createMGPRows(GenSettingTreeTableRow nsRow){
		Folder f = new Folder(MGP_TITLE);
		GenSettingTreeTableRow pRow = addFolder(f, nsRow);
		
		GenSettingTreeTableRow row = addChildData(new GenData(m_model, paramMap, ParamNames.USE_M_AXI_GP0), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.M_AXI_GP0_ENABLE_STATIC_REMAP), row);
		addChildData(new GenData(m_model, paramMap, ParamNames.M_AXI_GP0_THREAD_ID_WIDTH), row);
		row = addChildData(new GenData(m_model, paramMap, ParamNames.USE_M_AXI_GP1), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.M_AXI_GP1_ENABLE_STATIC_REMAP), row);
		addChildData(new GenData(m_model, paramMap, ParamNames.M_AXI_GP1_THREAD_ID_WIDTH), row);
	}

	/**
	 * Adds two enable rows under the folder, with no nested children.
	 */
	public void createSGPRows(GenSettingTreeTableRow nsRow){
		Folder f = new Folder(SGP_TITLE);
		GenSettingTreeTableRow pRow = addFolder(f, nsRow);
		
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_S_AXI_GP0), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_S_AXI_GP1), pRow);
		
	}

	/**
	 * Each HP enable row is the parent of its own data width row; for example,
	 * S_AXI_HP2_DATA_WIDTH sits under USE_S_AXI_HP2.
	 */
	public void createHPRows(GenSettingTreeTableRow nsRow){
		Folder f = new Folder(HP_TITLE);
		GenSettingTreeTableRow pRow = addFolder(f, nsRow);
		
		GenSettingTreeTableRow hp0 = addChildData(new GenData(m_model, paramMap, ParamNames.USE_S_AXI_HP0), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.S_AXI_HP0_DATA_WIDTH), hp0);
		
		GenSettingTreeTableRow hp1 = addChildData(new GenData(m_model, paramMap, ParamNames.USE_S_AXI_HP1), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.S_AXI_HP1_DATA_WIDTH), hp1);
		
		GenSettingTreeTableRow hp2 = addChildData(new GenData(m_model, paramMap, ParamNames.USE_S_AXI_HP2), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.S_AXI_HP2_DATA_WIDTH), hp2);
		
		GenSettingTreeTableRow hp3 = addChildData(new GenData(m_model, paramMap, ParamNames.USE_S_AXI_HP3), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.S_AXI_HP3_DATA_WIDTH), hp3);
	}

	public void createACPRows(GenSettingTreeTableRow nsRow){
		Folder f = new Folder(ACP_TITLE);
		GenSettingTreeTableRow pRow = addFolder(f, nsRow);
		
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_S_AXI_ACP), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.USE_DEFAULT_ACP_USER_VAL), pRow);
		
	}

	/**
	 * The cross-trigger enable row is a top-level data row that parents two folders. Each folder
	 * holds four CTI parameters, inputs 0 to 3 and outputs 0 to 3.
	 */
	public void createCTIRows() {
		GenSettingTreeTableRow ctRow = addChildData(new GenData(m_model, paramMap, ParamNames.USE_CROSS_TRIGGER), null);
		Folder inCTF = new Folder(IN_CTI_TITLE);
		GenSettingTreeTableRow inCT = addFolder(inCTF, ctRow);
		
		Folder outCTF = new Folder(OUT_CTI_TITLE);
		GenSettingTreeTableRow outCT = addFolder(outCTF, ctRow);
				
		addChildData(new GenData(m_model, paramMap, ParamNames.FTM_CTI_IN0), inCT);
		addChildData(new GenData(m_model, paramMap, ParamNames.FTM_CTI_IN1), inCT);
		addChildData(new GenData(m_model, paramMap, ParamNames.FTM_CTI_IN2), inCT);
		addChildData(new GenData(m_model, paramMap, ParamNames.FTM_CTI_IN3), inCT);
				
		addChildData(new GenData(m_model, paramMap, ParamNames.FTM_CTI_OUT0), outCT);
		addChildData(new GenData(m_model, paramMap, ParamNames.FTM_CTI_OUT1), outCT);
		addChildData(new GenData(m_model, paramMap, ParamNames.FTM_CTI_OUT2), outCT);
		addChildData(new GenData(m_model, paramMap, ParamNames.FTM_CTI_OUT3), outCT);
	}
	

	/**
	 * Adds the four reset and four clock-trigger port parameters again, flat under one folder. If
	 * it runs after createRows, these new rows replace the earlier ones in dataMap under the same
	 * keys.
	 */
	public void createPortViewRows(){
		Folder f = new Folder(POSR_VIEW_TITLE);
		GenSettingTreeTableRow pRow = addFolder(f, null);
		
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_RST0_PORT), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_RST1_PORT), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_RST2_PORT), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_RST3_PORT), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_CLKTRIG0_PORT), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_CLKTRIG1_PORT), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_CLKTRIG2_PORT), pRow);
		addChildData(new GenData(m_model, paramMap, ParamNames.EN_CLKTRIG3_PORT), pRow);
	}
		
	/**
	 * Wraps the data in a row bound to m_treeTableModel and adds it under the parent; a null
	 * parent is used here for top-level rows. The row is returned so callers can nest children
	 * under it.
	 */
	private GenSettingTreeTableRow addChildData(GenData data,
			GenSettingTreeTableRow parent) {
		GenSettingTreeTableRow row = new GenSettingTreeTableRow(data,
				m_treeTableModel);
		addRow(parent, row);
		// Keys are lowercased names, so names that differ only in case share one entry, and a
		// later row with the same name replaces the earlier one.
		dataMap.put(data.getName().toLowerCase(), row);
		return row;
	}

	/**
	 * Works like addChildData, but for a Folder; the folder's label becomes its key.
	 */
	private GenSettingTreeTableRow addFolder(Folder folder,
			GenSettingTreeTableRow parent) {
		GenSettingTreeTableRow row = new GenSettingTreeTableRow(folder,
				m_treeTableModel);
		addRow(parent, row);
		dataMap.put(folder.getName().toLowerCase(), row);
		return row;
	}

	/**
	 * With two parameter error messages, for example, enable is false, and every listener receives
	 * enableButton(false) before the panel repaints.
	 */
	public void update(HACGCJModel model) {
		// Buttons are enabled only while the model has no parameter errors
		boolean enable = true;
		if (model.getParamErrorMessages().size() > 0)
			enable = false;
		for (ZynqModelListener l : listeners)
			l.enableButton(enable);
		updateUI();
	}

	public void updateToolTip(HACGCJModel model) {

	}

	public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical,
			boolean row, boolean indent, String constraints,
			String szVerticalConstraints, String szIndentConstraints) {
	}

	/**
	 * The local panel is a horizontal Box.
	 */
	protected JComponent createLocalPanel() {
		return Box.createHorizontalBox();
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * This panel reports no UUID and returns null.
	 */
	@Override
	public String getUUID() {
		return null;
	}
}
