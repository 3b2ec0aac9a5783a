/*
 * Builds the tamper page of the PS/PMC settings. For each SLR it builds a "General" panel, a table
 * of tamper events with enable, BBRAM-zeroize and response columns, and a "Voltages" tree-table
 * panel. The table models and voltage panels go into lists at the index of their SLR number, so
 * SLRs must be built in order from 0 upward, as the loop in buildContent does. After the content
 * is built, setAverageEnableTooltip labels the voltage-averaging enables. refreshPage later keeps
 * the external tamper pin row, those tooltips and the voltage panels in step with changed
 * parameters. Error checks combine the base page's results with those of every voltage panel.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTablePanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.table.HTable;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;

public class PsPmcTamperPage extends PsPmcBasePage {
	/**
	 * Used as the tree-table key for every voltage panel; with "_" and the SLR number appended it
	 * also names each panel.
	 */
	protected static final String TAMPER_VOLTAGE = "TamperVoltages";

	/**
	 * Indexed by SLR number; getIpiTable reads the entry that createModel added for the same SLR.
	 */
	private ArrayList<TamperTableModel> m_tamperTableModels;

	/**
	 * Holds the external tamper pin row; it is created only for SLR 0 and is null until then.
	 */
	protected JPanel m_tamperPanel;
	private ArrayList<SubcoreTreeTablePanel> m_voltageTablePanels;

	/*************************************************************************************************************************************/
	/******************************************************* constructor ***********************************************************/
	/*************************************************************************************************************************************/
	public PsPmcTamperPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	// Create UI Components
	@Override
	protected JComponent buildContent() {

		int slrCount = m_drcModel.getSlrCount();

		m_voltageTablePanels = new ArrayList<SubcoreTreeTablePanel>(slrCount);
		m_tamperTableModels = new ArrayList<TamperTableModel>(slrCount);

		// A top-level tab for each SLR appears only when there is more than one SLR and the SLR
		// tamper parameters are turned on; otherwise only SLR 0 is built.
		if ((slrCount > 1) && (ParamMgr.showCipsSlrTamperParameters())) {
			HTabbedPane topTabbedPane = createTabbedPane();
			for (int i = 0; i < slrCount; i++) {
				topTabbedPane.addTab("SLR " + i, getTamperContent(i));
			}
			// Must run after every SLR is built, because it reads the voltage panels from
			// m_voltageTablePanels.
			setAverageEnableTooltip();

			return topTabbedPane;
		} else {
			JComponent tamperContent = getTamperContent(0);
			setAverageEnableTooltip();
			return tamperContent;
		}
	}

	@Override
	protected boolean addToScrollpane() {
		// Returns false for the base page's scroll-pane choice; the General panel brings its own
		// ScrollableGridPanel.
		return false;
	}

	protected JComponent getTamperContent(int slrNumber) {
		HTabbedPane tabbedPane;

		// Within a multi-SLR layout, a non-"PS Wizard" IP type gets its own styled tab pane for
		// the General and Voltages tabs; all other cases use createTabbedPane.
		if ((m_drcModel.getSlrCount() > 1) && (ParamMgr.showCipsSlrTamperParameters())
				&& !(m_drcModel.getPSIPType().getName().equalsIgnoreCase("PS Wizard"))) {
			String tip = "Tabbed Pane";
			tabbedPane = new HTabbedPane(null, SwingConstants.TOP, false, false,
					PAResourceOtoP.PsPmcTamperPage_TABBED_PANE);
			tabbedPane.setTabShape(3);
		} else {
			tabbedPane = createTabbedPane();
		}

		JComponent tamperPanel = getTamperPanel(slrNumber);
		tabbedPane.addTab("General", tamperPanel);
		tabbedPane.addTab("Voltages", getVoltagePanel(slrNumber));

		// When the new tamper config is off, only the General panel is returned. The voltage panel
		// is still built and registered, so tooltip, refresh and error code still reach it.
		boolean enableTamperVoltages = ParamMgr.sharedInstance().getValueAsBool("cips.enableNewTamperConfig");

		return (enableTamperVoltages) ? tabbedPane : tamperPanel;
	}

	private JComponent getTamperPanel(int slrNumber) {

		ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
		GridPanel mainGP = sgp.getGridPanel();
		GridPanel panel = getGridPanelNoIndent("Tamper Configuration");

		String tip = "IPI Table";
		// Must come before getIpiTable, which reads the model this call adds at index slrNumber.
		createModel(slrNumber);
		HTable ipiTable = getIpiTable(slrNumber);
		ipiTable.sizeAllColumns();

		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setBorder(HBorderUtils.createScrollPaneBorder());

		tablePanel.add(ipiTable.getTableHeader(), BorderLayout.PAGE_START);
		tablePanel.add(ipiTable, BorderLayout.CENTER);
		panel.addComponent(0, 0, tablePanel, false);

		// Only SLR 0 gets the external tamper event pin row. It is visible only while the external
		// MIO enable checkbox is selected, and refreshPage keeps it in step later.
		if (slrNumber == 0) {
			m_tamperPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			m_tamperPanel.add(new HLabel("External Tamper Event Pin", null));
			tip = "External Tamper Event Pin";
			m_tamperPanel.add(getComponent(m_parameters.getTamperEXTIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
					PAResourceOtoP.PsPmcTamperPage_EXTERNAL_TAMPER_EVENT_PIN));
			panel.addComponent(0, 1, m_tamperPanel, false);
			tip = "Tamper external IO Enable";
			JComponent enableParam = getComponent(m_parameters.getTamperEXTMIOEnable(),
					PAResourceOtoP.PsPmcTamperPage_TAMPER_EXTERNAL_IO_ENABLE);
			if (enableParam instanceof JCheckBox) {
				m_tamperPanel.setVisible(((JCheckBox) enableParam).isSelected());
			}
		}

		mainGP.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 0));
		mainGP.addComponent(0, 0, panel, true);
		return sgp;
	}

	protected SubcoreTable getIpiTable(int slrNumber) {
		// Throws if createModel has not yet run for this SLR, because the list would have no entry
		// at that index.
		return new SubcoreTable(m_tamperTableModels.get(slrNumber), PAResourceOtoP.PsPmcTamperPage_IPI_TABLE);
	}

	private JComponent getVoltagePanel(int slrNumber) {

		HPanel panel = new HPanel(new BorderLayout());

		String tip = "Tamper Voltages";
		SubcoreTreeTablePanel treeTablePanel = new SubcoreTreeTablePanel(m_dataModel, TAMPER_VOLTAGE,
				TAMPER_VOLTAGE + "_" + slrNumber, PAResourceOtoP.PsPmcTamperPage_TAMPER_VOLTAGES);

		addVoltagePanel(slrNumber, treeTablePanel);

		// The toolbar is created for this panel's tree table and placed above it.
		HToolBar bar = createToolbar(treeTablePanel, "_tamper_voltages");
		panel.add(bar, BorderLayout.NORTH);

		panel.add(treeTablePanel);
		return panel;
	}

	protected void addVoltagePanel(int slrNumber, SubcoreTreeTablePanel treeTablePanel) {
		// ArrayList.add(index, element) throws when the index is greater than the list size. For
		// example, SLR 1 can be added only after SLR 0.
		m_voltageTablePanels.add(slrNumber, treeTablePanel);
	}

	protected void createModel(int slrNumber) {
		boolean isSlaveSlr = (slrNumber != 0);
		boolean enableNewTamperConfig = ParamMgr.sharedInstance().getValueAsBool("cips.enableNewTamperConfig");
		boolean enableSupplyConfig = ParamMgr.sharedInstance().getValueAsBool("cips.enableSupplyConfig");
		Object[][] cellInfo;

		// Rows per SLR: with the new config, JTAG, temperature, SUP0-31 and glitch give 4, and SLR
		// 0 adds external MIO for 5. With the old config and supply config on, SLR 0 has JTAG,
		// temperature, five supply groups, glitch, trigger and external MIO for 10. Otherwise
		// there are 5, or 4 on other SLRs, which lack external MIO.
		if (enableNewTamperConfig)
			cellInfo = new Object[(isSlaveSlr) ? 4 : 5][3];
		else
			cellInfo = (enableSupplyConfig) ? new Object[(isSlaveSlr) ? 4 : 10][3] : new Object[(isSlaveSlr) ? 4 : 5][3];

		int row = 0;
		int col = 0;
		// On SLRs other than 0, unless the IP type is PSWIZ, the SLR number is appended to each
		// parameter name; SLR 2 reads the JTAG enable name plus "_2". PSWIZ slave SLRs get no
		// suffix and so share SLR 0's parameter names.
		String slaveParamAddon = (isSlaveSlr && !(m_drcModel.getPSIPType().equals(PsPmcDrcModel.PSIPType.PSWIZ)))
				? "_"
						+ slrNumber
						: "";

		cellInfo[row][col++] = getParam(m_parameters.getTamperJtagDetectEnable() + slaveParamAddon);
		cellInfo[row][col++] = getParam(m_parameters.getTamperJtagDetectEraseBram() + slaveParamAddon);
		cellInfo[row++][col++] = getParam(m_parameters.getTamperJtagDetectResponse() + slaveParamAddon);

		col = 0;

		cellInfo[row][col++] = getParam(m_parameters.getTamperTempEnable() + slaveParamAddon);
		cellInfo[row][col++] = getParam(m_parameters.getTamperTempEraseBram() + slaveParamAddon);
		cellInfo[row++][col++] = getParam(m_parameters.getTamperTempResponse() + slaveParamAddon);

		col = 0;

		if (enableNewTamperConfig) {
			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP0TO31Enable() + slaveParamAddon);
			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP0TO31EraseBram() + slaveParamAddon);
			cellInfo[row++][col++] = getParam(m_parameters.getTamperSUP0TO31Response() + slaveParamAddon);

			col = 0;
		} else if (!isSlaveSlr && enableSupplyConfig) {
			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP0TO31Enable());
			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP0TO31EraseBram());
			cellInfo[row++][col++] = getParam(m_parameters.getTamperSUP0TO31Response());

			col = 0;

			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP32TO63Enable());
			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP32TO63EraseBram());
			cellInfo[row++][col++] = getParam(m_parameters.getTamperSUP32TO63Response());

			col = 0;

			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP64TO95Enable());
			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP64TO95EraseBram());
			cellInfo[row++][col++] = getParam(m_parameters.getTamperSUP64TO95Response());

			col = 0;

			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP96TO127Enable());
			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP96TO127EraseBram());
			cellInfo[row++][col++] = getParam(m_parameters.getTamperSUP96TO127Response());

			col = 0;

			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP128TO151Enable());
			cellInfo[row][col++] = getParam(m_parameters.getTamperSUP128TO151EraseBram());
			cellInfo[row++][col++] = getParam(m_parameters.getTamperSUP128TO151Response());

			col = 0;
		}

		cellInfo[row][col++] = getParam(m_parameters.getTamperGLITCHDETECTEnable() + slaveParamAddon);
		cellInfo[row][col++] = getParam(m_parameters.getTamperGLITCHDETECTEraseBram() + slaveParamAddon);
		cellInfo[row++][col++] = getParam(m_parameters.getTamperGLITCHDETECTResponse() + slaveParamAddon);

		col = 0;

		// The trigger row exists only in the old config, which is why the new config has one row
		// fewer.
		if (!enableNewTamperConfig) {
			cellInfo[row][col++] = getParam(m_parameters.getTamperTriggerEnable() + slaveParamAddon);
			cellInfo[row][col++] = getParam(m_parameters.getTamperTriggerEraseBram() + slaveParamAddon);
			cellInfo[row++][col++] = getParam(m_parameters.getTamperTriggerResponse() + slaveParamAddon);

			col = 0;
		}

		// External MIO parameters have no SLR suffix and belong to SLR 0 only.
		if (!isSlaveSlr) {
			cellInfo[row][col++] = getParam(m_parameters.getTamperEXTMIOEnable());
			cellInfo[row][col++] = getParam(m_parameters.getTamperEXTMIOEraseBram());
			cellInfo[row++][col++] = getParam(m_parameters.getTamperEXTMIOResponse());
		}

		TamperTableModel model = new TamperTableModel(cellInfo);
		addModel(model, slrNumber);
	}

	protected void addModel(TamperTableModel model, int slrNumber) {
		// Has the same ordering rule as addVoltagePanel: SLRs must be added from 0 upward.
		m_tamperTableModels.add(slrNumber, model);
	}

	protected class TamperTableModel extends SubcoreTableModel {
		static final public int IPI_COL = 0;
		static final public int ENABLE_COL = 1;
		static final public int MASTER_COL = 2;

		public TamperTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}

		@Override
		protected void addColumnInfo() {
			boolean enableNewTamperConfig = ParamMgr.sharedInstance().getValueAsBool("cips.enableNewTamperConfig");
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "Security Related Tamper Event"));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Zeroize BBRAM"));
			// The third column's header changes with the new-config setting, but the column still
			// holds the response parameter.
			m_colnInfoMgr.addColumnInfo(
					new ColumnInfo(2, String.class, (enableNewTamperConfig) ? "Systematic Tamper Response" : "Tamper Response"));

		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// A cell is editable only when it holds an enabled PsPmcGuiParameter.
			Object obj = getCellInfo(rowIndex, columnIndex);
			if (obj instanceof PsPmcGuiParameter) {
				PsPmcGuiParameter parameter = (PsPmcGuiParameter) obj;
				return parameter.isEnabled();
			}
			return false;
		}
	}

	/**
	 * Sets tooltips on the 32 averaging enables, supplies 0 to 31, of every SLR's voltage panel.
	 * SLR 0 uses the name PMC text + "_TAMPER_SUP5_AVG_ENABLE", and SLR 2 uses
	 * "_TAMPER_SUP5_2_AVG_ENABLE". When the averaging sample count reads "None" (compared ignoring
	 * case), the tooltip points the user to the Sysmon tab instead of describing the enable.
	 */
	protected void setAverageEnableTooltip() {
		int slrCount = m_voltageTablePanels.size();
		String pmcText = m_drcModel.getPsPmcText("PMC");

		if (getParam("SMON_VOLTAGE_AVERAGING_SAMPLES").getValue().toString().equalsIgnoreCase("None")) {
			for (int supplyNumber = 0; supplyNumber < 32; supplyNumber++) {
				m_voltageTablePanels.get(0)
						.getParam(pmcText + "_TAMPER_SUP" + supplyNumber + "_AVG_ENABLE")
						.setTooltip(
								"To enable Voltage Averaging, first configure the number of samples to use for Voltage Averaging in the Sysmon Tab");
				for (int slrNumber = 1; slrNumber < slrCount; slrNumber++) {
					m_voltageTablePanels.get(slrNumber)
							.getParam(pmcText + "_TAMPER_SUP" + supplyNumber + "_" + slrNumber + "_AVG_ENABLE")
							.setTooltip(
									"To enable Voltage Averaging, first configure the number of samples to use for Voltage Averaging in the Sysmon Tab");
				}
			}
		} else {
			for (int supplyNumber = 0; supplyNumber < 32; supplyNumber++) {
				m_voltageTablePanels.get(0)
						.getParam(pmcText + "_TAMPER_SUP" + supplyNumber + "_AVG_ENABLE")
						.setTooltip("Enable/disable voltage average for supply" + supplyNumber);
				for (int slrNumber = 1; slrNumber < slrCount; slrNumber++) {
					m_voltageTablePanels.get(slrNumber)
							.getParam(pmcText + "_TAMPER_SUP" + supplyNumber + "_" + slrNumber + "_AVG_ENABLE")
							.setTooltip("Enable/disable voltage average for supply" + supplyNumber);
				}
			}
		}
	}

	/**
	 * Passes the changed parameter names on to every SLR's voltage panel.
	 */
	protected void voltageTablePanelRefresh(ArrayList<String> params) {
		for (SubcoreTreeTablePanel voltageTablePanel : m_voltageTablePanels) {
			voltageTablePanel.refreshParams(params);
		}
	}

	@Override
	public void refreshPage(ArrayList<String> params) {
		// The base page refreshes first; the steps below then adjust this page's own parts.
		super.refreshPage(params);

		String tip = "Tamper param refresh";
		JComponent enableParam = getComponent(m_parameters.getTamperEXTMIOEnable(),
				PAResourceOtoP.PsPmcTamperPage_TAMPER_PARAM_REFRESH);

		// The null check covers a refresh that arrives before SLR 0's General panel is built.
		if ((enableParam instanceof JCheckBox) && (m_tamperPanel != null)) {
			m_tamperPanel.setVisible(((JCheckBox) enableParam).isSelected());
		}

		// Tooltips are rebuilt only when the averaging sample count is among the changed
		// parameters.
		if (params.contains("SMON_VOLTAGE_AVERAGING_SAMPLES")) {
			setAverageEnableTooltip();
		}

		voltageTablePanelRefresh(params);
	}

	@Override
	public boolean hasErrors() {
		if (super.hasErrors()) {
			return true;
		}

		// Null until buildContent runs, so before that only the base page's errors count.
		if (m_voltageTablePanels != null) {
			for (SubcoreTreeTablePanel voltageTablePanel : m_voltageTablePanels) {
				if (voltageTablePanel.hasErrors()) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public HashSet<String> getErrorMessages() {
		// Voltage panel messages are added to the set returned by the base page.
		HashSet<String> errorMessages = super.getErrorMessages();
		if (m_voltageTablePanels != null) {
			for (SubcoreTreeTablePanel voltageTablePanel : m_voltageTablePanels) {
				errorMessages.addAll(voltageTablePanel.getErrorMessages());
			}
		}
		return errorMessages;
	}
}
