/*
 * Builds the power page of the PS/PMC settings: an MIO voltage-standard table that is always
 * shown, and a power-analysis table that is shown only when the "cips.userPowerDataConfig" setting
 * reads 1. buildContent first calls initModel, which fills both table models with labels and
 * parameters fetched through getParam. It then wraps each table in a bordered panel with its
 * header placed above it. In both tables a cell can be edited only when it holds an enabled
 * PsPmcGuiParameter, so labels and blank cells stay read-only.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableModel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLDrcModel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.border.HBorderUtils;

public class PsPmcPowerPage extends PsPmcBasePage {

	/**
	 * Built on every call to initModel, even when the setting hides the power table.
	 */
	private PowerTableModel m_powerTableModel;
	/**
	 * Holds one row of four bank I/O parameters; MioTableModel may show only the first two.
	 */
	private MioTableModel m_mioTableModel;

	/*************************************************************************************************************************************/
	/******************************************************** constructor **********************************************************/
	/*************************************************************************************************************************************/

	public PsPmcPowerPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	// Create UI Components
	@Override
	protected JComponent buildContent() {
		// Initialize the Models
		initModel();

		// MIO Config
		GridPanel mioPanel = getGridPanelNoIndent("MIO Voltage Standard");

		String tip = "Mio Table";
		HTable mioTable = new SubcoreTable(m_mioTableModel, PAResourceOtoP.PsPmcPowerPage_MIO_TABLE);
		HTableUtils.sizeAllColumns(mioTable);
		mioTable.setRowSelectionAllowed(false);

		JPanel mioTablePanel = new JPanel(new BorderLayout());
		mioTablePanel.setBorder(HBorderUtils.createScrollPaneBorder());

		mioTablePanel.add(mioTable.getTableHeader(), BorderLayout.PAGE_START);
		mioTablePanel.add(mioTable, BorderLayout.CENTER);
		mioPanel.addComponent(0, 0, mioTablePanel, false);

		GridPanel mainPanel = new GridPanel();
		mainPanel.addComponent(0, 0, mioPanel, false);

		// Any value other than 1 leaves the page with the MIO table alone.
		if (ParamMgr.sharedInstance().getValueAsInt("cips.userPowerDataConfig") == 1) {
			// Power
			GridPanel powerPanel = getGridPanelNoIndent("Power Analysis Configuration");

			tip = "Power Table";
			HTable powerTable = new SubcoreTable(m_powerTableModel, PAResourceOtoP.PsPmcPowerPage_POWER_TABLE);
			HTableUtils.sizeAllColumns(powerTable);
			powerTable.setRowSelectionAllowed(false);

			JPanel powerTablePanel = new JPanel(new BorderLayout());
			powerTablePanel.setBorder(HBorderUtils.createScrollPaneBorder());

			powerTablePanel.add(powerTable.getTableHeader(), BorderLayout.PAGE_START);
			powerTablePanel.add(powerTable, BorderLayout.CENTER);
			powerPanel.addComponent(0, 0, powerTablePanel, false);

			// Goes in the second grid row, below the MIO panel at row 0.
			mainPanel.addComponent(0, 1, powerPanel, false);
		}

		return mainPanel;
	}

	private void initModel() {
		// PL-only mode keeps only the PMC Core Subsystem and OCM rows (2); otherwise R5, A72, PMC
		// Core Subsystem, LPD, FPD, TCM and OCM give 7. This count must match the rows written
		// below, or an index goes out of range.
		int rowCount = m_dataModel.getDrcModel().isPlOnlyMode() ? 2 : 7;
		Object[][] cellInfo = new Object[rowCount][3];
		int row = 0;
		int col = 0;

		if (!m_dataModel.getDrcModel().isPlOnlyMode()) {
			// Each row holds a name, then Blocks, then Load. col++ leaves col at 3 after a row, so
			// col is reset to 0 before the next row starts.
			cellInfo[row][col++] = "R5";
			cellInfo[row][col++] = getParam(m_parameters.getPowerR5ActiveBlocks());
			cellInfo[row++][col++] = getParam(m_parameters.getPowerR5Load());
			col = 0;

			cellInfo[row][col++] = "A72";
			cellInfo[row][col++] = getParam(m_parameters.getPowerA72ActiveBlocks());
			cellInfo[row++][col++] = getParam(m_parameters.getPowerA72Load());
			col = 0;
		}

		cellInfo[row][col++] = "PMC Core Subsystem";
		// Rows with no Blocks or no Load setting hold an empty string; isCellEditable treats such
		// a cell as not editable.
		cellInfo[row][col++] = "";
		cellInfo[row++][col++] = getParam(m_parameters.getPowerPmcCoreSubsystemLoad());
		col = 0;

		if (!m_dataModel.getDrcModel().isPlOnlyMode()) {
			cellInfo[row][col++] = "LPD Interconnnect";
			cellInfo[row][col++] = "";
			cellInfo[row++][col++] = getParam(m_parameters.getPowerPsLpdInterconnectLoad());
			col = 0;

			cellInfo[row][col++] = "FPD Interconnnect";
			cellInfo[row][col++] = "";
			cellInfo[row++][col++] = getParam(m_parameters.getPowerPsFpdInterconnectLoad());
			col = 0;

			cellInfo[row][col++] = "TCM";
			cellInfo[row][col++] = getParam(m_parameters.getPowerPsTcmActiveBlocks());
			cellInfo[row++][col++] = "";
			col = 0;
		}

		cellInfo[row][col++] = "OCM";
		cellInfo[row][col++] = getParam(m_parameters.getPowerPsOcmActiveBlocks());
		cellInfo[row++][col++] = "";

		m_powerTableModel = new PowerTableModel(cellInfo);

		row = 0;
		col = 0;
		// The MIO model is a single row with one cell per bank, so row and col are reset before
		// this array is reused.
		cellInfo = new Object[1][4];
		// Mio Voltage standard
		cellInfo[row][col++] = getParam(m_parameters.getPowerPmcBank0IO());
		cellInfo[row][col++] = getParam(m_parameters.getPowerPmcBank1IO());
		cellInfo[row][col++] = getParam(m_parameters.getPowerPsBank2IO());
		cellInfo[row][col++] = getParam(m_parameters.getPowerPsBank3IO());

		m_mioTableModel = new MioTableModel(cellInfo);
	}

	/**
	 * Columns are Name, Blocks and Load (%); the constants match the column layout written in
	 * initModel.
	 */
	private class PowerTableModel extends SubcoreTableModel {

		static final public int NAME_COL = 0;
		static final public int BLOCKS_COL = 1;
		static final public int LOAD_COL = 2;

		public PowerTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}

		@Override
		protected void addColumnInfo() {
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, String.class, ""));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(BLOCKS_COL, String.class, "Blocks"));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(LOAD_COL, String.class, "Load (%)"));
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Only cells holding a PsPmcGuiParameter can be edited, and only while that parameter
			// reports itself enabled.
			Object obj = getCellInfo(rowIndex, columnIndex);
			if (obj instanceof PsPmcGuiParameter) {
				PsPmcGuiParameter parameter = (PsPmcGuiParameter) obj;
				return parameter.isEnabled();
			}
			return false;
		}
	}

	private class MioTableModel extends SubcoreTableModel {

		public MioTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}

		@Override
		protected void addColumnInfo() {
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "Bank0 [MIO 0:25]"));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Bank1 [MIO 26:51]"));
			// Columns 2 and 3 are dropped only when all three hold: the DRC model is a
			// PSXLDrcModel, it is in PS wizard IP mode, and the part name starts with "xcvp1902".
			// In that case the model still holds four cells but shows two columns.
			if (!(m_drcModel instanceof PSXLDrcModel) || !((PSXLDrcModel) m_drcModel).isPsWizIP()
					|| !m_drcModel.getProject().getPart().getName().startsWith("xcvp1902")) {
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "Bank2 [MIO 0:25]"));
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Bank3 [Dedicated]"));
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Uses the same rule as PowerTableModel: a cell is editable only when it holds an
			// enabled PsPmcGuiParameter.
			Object obj = getCellInfo(rowIndex, columnIndex);
			if (obj instanceof PsPmcGuiParameter) {
				PsPmcGuiParameter parameter = (PsPmcGuiParameter) obj;
				return parameter.isEnabled();
			}
			return false;
		}
	}
}
