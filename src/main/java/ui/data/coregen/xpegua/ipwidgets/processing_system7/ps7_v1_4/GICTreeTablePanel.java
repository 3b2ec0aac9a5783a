/*
 * Builds and shows a tree table of interrupt parameters. The tree has one top-level row for the
 * fabric-interrupt parameter and two folders under it, PL-PS ports and PS-PL ports, each holding
 * one GICData row per interrupt. The constructor registers the panel with the model and builds the
 * model, table and column renderers. createRows rebuilds the tree and the shared name-to-row map,
 * dataMap. update enables or disables the listeners' buttons depending on whether the model
 * reports parameter errors.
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
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.checkbox.HCheckBox;

public class GICTreeTablePanel extends ZynqTreeTablePanel implements
		HACGCControl, ActionListener {
	/**
	 * Folder captions; addFolder also lowercases them into dataMap keys.
	 */
	private final String PS_PL_PORT = "PS-PL Interrupt Ports";
	private final String PL_PS_PORT = "PL-PS Interrupt Ports";

	/**
	 * Registers this panel with the model, then builds selection, model and tree table in that
	 * order. Column widths and renderers are set only after that, so the table and its columns are
	 * already in place.
	 */
	public GICTreeTablePanel(HACGCJModel model, final boolean implementSelection) {
		super(model, implementSelection, PAResourceEtoH.GICTreeTablePanel_GIC_TREE_TABLE);
		String tip = "GIC Tree Table";

		model.addListener(this);
		initSelection();
		createModel();
		initTreeTable();
		m_backup = false;
		sizeAllColumns();
		// PORT uses a button renderer because GICTreeTableRow returns the row itself, not a value,
		// for that column.
		HTableUtils.getTableColumn(m_treeTable, GICTreeModel.Column.PORT.columnIndex()).setCellRenderer(new
				    AbstractButtonRenderer(this));
		HTableUtils.getTableColumn(m_treeTable, GICTreeModel.Column.ID.columnIndex()).setCellRenderer(new
				    ZynqTableCellRenderer(this));
		HTableUtils.getTableColumn(m_treeTable, GICTreeModel.Column.DESC.columnIndex()).setCellRenderer(new
				    ZynqTableCellRenderer(this));
	}

	/**
	 * The returned table offers an editor only in the PORT column, and only when the row's editor
	 * is an HCheckBox, which is wrapped by getEmptyButtonBox. Every other cell gets null. The cast
	 * relies on every row being a GICTreeTableRow, as addChildData and addFolder create.
	 */
	protected SortableTable createTable() {
		m_treeTable = new ZynqTreeTable(getResource()) {
			public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
				super.getCellEditor(rowIndex, columnIndex);
				GICTreeModel.Column column = (GICTreeModel.Column)GICTreeModel.Column.getColumns().get(columnIndex);
				Row row = getRowAt(rowIndex);
				assert(row instanceof GICTreeTableRow);
				JComponent comp = ((GICTreeTableRow)row).getEditor(columnIndex);
				switch(column) {
				case PORT:
					if (comp instanceof HCheckBox)
						return getEmptyButtonBox((HCheckBox)comp);
					break;
				}
				return null;
			}
		};
		m_treeTable.setDragEnabled(true);
		return m_treeTable;
	}

	/**
	 * The model starts with no rows; createRows fills it later through addRow.
	 */
	private void createModel() {
		ArrayList<GICTreeTableRow> rows = new ArrayList<GICTreeTableRow>();
		m_treeTableModel = new GICTreeModel(rows);
		setModel(m_treeTableModel);
	}

	public void sizeAllColumns() {
		sizeColumn(GICTreeModel.Column.PORT.columnIndex(), 250);
		sizeColumn(GICTreeModel.Column.ID.columnIndex(), 80);
		sizeColumn(GICTreeModel.Column.DESC.columnIndex(), 400);
	}

	protected TableColumn getTableColumn(int col) {
		GICTreeModel.Column column = (GICTreeModel.Column)GICTreeModel.Column.getColumns().get(col);
		TableColumnModel columnModel = m_treeTable.getColumnModel();
		return HTableUtils.getTableColumn(m_treeTable, column.index(columnModel));
	}

	/**
	 * In flat view the method returns early and leaves rows and dataMap as they were. Otherwise
	 * dataMap is cleared so keys from an earlier build do not linger. The fabric-interrupt row is
	 * added with a null parent and becomes the parent of both folders.
	 */
	protected void createRows() {
		if (isShowFlatView()) {
			return;
		}
		dataMap.clear();
		GICTreeTableRow row = addChildData(
				new GICData(m_model, paramMap, ParamNames.USE_FABRIC_INTERRUPT), null);
		createPL_PSRows(row);
		createPS_PLRows(row);
	}

	/**
	 * Adds a PS-PL folder under the given row with 27 interrupt entries, each built with the
	 * three-argument GICData constructor.
	 */
	private void createPS_PLRows(GICTreeTableRow row){
		Folder f = new Folder(PS_PL_PORT);
		GICTreeTableRow pRow = addFolder(f, row);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_DMAC_ABORT_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_DMAC0_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_DMAC1_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_DMAC2_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_DMAC3_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_DMAC4_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_DMAC5_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_DMAC6_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_DMAC7_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_SMC_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_QSPI_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_CTI_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_GPIO_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_USB0_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_ENET0_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_SDIO0_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_I2C0_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_SPI0_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_UART0_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_CAN0_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_USB1_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_ENET1_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_SDIO1_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_I2C1_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_SPI1_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_UART1_INTR), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.P2F_CAN1_INTR), pRow);
	}

	/**
	 * Adds a PL-PS folder with five entries. Each one passes a fourth string argument to GICData
	 * along with the parameter name.
	 */
	public void createPL_PSRows(GICTreeTableRow row){
		Folder f = new Folder(PL_PS_PORT);
		GICTreeTableRow pRow = addFolder(f, row);
		addChildData(new GICData(m_model, paramMap, ParamNames.IRQ_F2P_INTR, "[91:84], [68:61]"), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.CORE0_FIQ_INTR, "28"), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.CORE0_IRQ_INTR, "31"), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.CORE1_FIQ_INTR, "28"), pRow);
		addChildData(new GICData(m_model, paramMap, ParamNames.CORE1_IRQ_INTR, "31"), pRow);
	}

	/**
	 * Wraps the data in a row bound to m_treeTableModel and attaches it under the parent, or at
	 * top level when the parent is null. It then indexes the row by its lowercased name; a
	 * repeated name replaces the earlier map entry. The row is returned so it can serve as a
	 * parent.
	 */
	private GICTreeTableRow addChildData(final GICData data,
	                                 final GICTreeTableRow parent) {
		GICTreeTableRow row = new GICTreeTableRow(data,
				m_treeTableModel);
		addRow(parent, row);
		dataMap.put(data.getName().toLowerCase(), row);
		return row;
	}

	/**
	 * The local panel is an empty horizontal box.
	 */
	@Override
	protected JComponent createLocalPanel() {
		return Box.createHorizontalBox();
	}

	/**
	 * Works like addChildData but for a folder. Folders and parameters share dataMap, so a folder
	 * and a parameter with the same lowercased name overwrite each other.
	 */
	private GICTreeTableRow addFolder(final Folder folder,
	                                  final GICTreeTableRow parent) {
		GICTreeTableRow row = new GICTreeTableRow(folder,
				m_treeTableModel);
		addRow(parent, row);
		dataMap.put(folder.getName().toLowerCase(), row);
		return row;
	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * A single parameter error message is enough to disable every listener's button. For example,
	 * one error gives enable = false, and each ZynqModelListener receives enableButton(false).
	 * updateUI then repaints the panel.
	 */
	public void update(HACGCJModel model) {
		boolean enable = true;
		if (model.getParamErrorMessages().size() > 0) {
			enable = false;
		}
		for (ZynqModelListener l : listeners) {
			l.enableButton(enable);
		}
		updateUI();
	}

	public void updateToolTip(HACGCJModel model) {
	}

	public String getUUID() {
		return null;
	}

	public void addControl(HACGCGuiParamComponents vInnerComps,
	                       boolean vertical, boolean row, boolean indent, String constraints,
	                       String szVerticalConstraints, String szIndentConstraints) {
	}
}
