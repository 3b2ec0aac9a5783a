/*
 * Builds the SYSMON page for one SLR of the PS wizard on top of PsPmcSysMonPage. On SLR 0 it
 * builds the full tab set, with basic configuration, on-chip supply, temperature and external
 * supply tabs. On any other SLR it builds only an on-chip supply tab for the SLR value that
 * matches the model's SLR number. getSysMonOnChipPanel creates the tree-table panel held in
 * m_onChipSupplyTreeTablePanel, which the error, refresh and tooltip overrides then read, so they
 * depend on buildContent having run first. The external-supply overrides pass to the superclass
 * only on SLR 0, because other SLRs get no external supply tab.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcSysMonPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.treetable.PsPmcSysMonOnChipSupplyTreeTabelPanel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTablePanel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLDrcModel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;

public class PSSysMonSlrPage extends PsPmcSysMonPage {

	/**
	 * Replaced each time getSysMonOnChipPanel runs, so it always refers to the last panel built.
	 */
	private PsPmcSysMonOnChipSupplyTreeTabelPanel m_onChipSupplyTreeTablePanel;

	public PSSysMonSlrPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	@Override
	protected JComponent buildContent() {
		// Runs before m_measSlrMap is read; the set and sort then give the distinct SLR strings in
		// string order, for example values "1","0","1","2" give ["0","1","2"].
		populateSysmonSLRData();
		HashSet<String> slrSet = new HashSet<>(m_measSlrMap.values());
		ArrayList<String> slrList = new ArrayList<String>(slrSet);
		Collections.sort(slrList);

		// Only the SLR 0 branch stores its pane in the inherited m_tabbedPane field; the other
		// branch returns a local pane.
		if (((PSXLDrcModel) m_drcModel).getSlrNumber() == 0) {
			m_tabbedPane = createTabbedPane();
			m_tabbedPane.addTab("Basic Configuration", getBasicConfigPanel());
			m_tabbedPane.addTab("On Chip Supply Monitor", getSysMonOnChipPanel("0"));
			m_tabbedPane.addTab("Temperature", getTemperaturePanel());
			m_tabbedPane.addTab("External Supply Monitor", getSysMonExternalMonitors());
			// The inherited internal-monitor tab update runs only when this parameter reads true;
			// the override below also limits it to SLR 0.
			if (ParamMgr.sharedInstance().getValueAsBoolIfExists(getInternalVoltageEnablementParamName()) == true) {
				enableInternalMonitorTabUpdated();
			}
			return m_tabbedPane;
		} else {
			HTabbedPane tabbedPane = createTabbedPane();
			// For SLR number 2 and list ["0","1","2"], only "2" adds a tab; entries rejected by
			// Strings.isValid are skipped before parseInt, which throws on non-numeric text.
			for (String slr : slrList) {
				if (Strings.isValid(slr)) {
					if (((PSXLDrcModel) m_drcModel).getSlrNumber() == Integer.parseInt(slr)) {
						tabbedPane.addTab("On Chip Supply Monitor", getSysMonOnChipPanel(slr));
					}
				}
			}
			return tabbedPane;
		}

	}

	@Override
	protected JPanel getBasicConfigPanel() {
		ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
		GridPanel gp = sgp.getGridPanel();
		// Rows are placed top to bottom by post-incrementing gridy, so inserting a row shifts
		// every later row down.
		int gridy = 0;

		// The override below returns gridy unchanged, so no preset rows are added and the first
		// row stays at 0.
		gridy = addSysmonCustomPreset(gp, gridy);

		// Interface to use
		String tip = "Interface to use";
		addGridComponent(gp, gridy++, "Interface to use",
				getComponent(m_parameters.getSysMonInterfaceToUse(), PAResourceOtoP.PsPmcSysMonPage_INTERFACE_TO_USE));

		// De-restrict PMBus commands
		tip = "De-restrict PMBus commands";
		addGridComponent(gp, gridy++, "De-restrict PMBus commands", getComponent(m_parameters.getSysMonPMBusUnRestricted(),
				PAResourceOtoP.PsPmcSysMonPage_DE_RESTRICT_PMBUS_COMMANDS));

		// PMBUS Address
		tip = "PMBUS Address";
		addGridComponent(gp, gridy++, "I2C/PMBUS Address",
				getComponent(m_parameters.getSysMonPMBusAddress(), PAResourceOtoP.PsPmcSysMonPage_PMBUS_ADDRESS));

		tip = "IO Type";
		// The IO Type row appears only when this flag is on; this parameter needs PSParameters, so
		// m_parameters must be that type here.
		if (ParamMgr.enableSysmonIOType()) {
			tip = "IO Type";
			addGridComponent(gp, gridy++, "IO Type", getComponent(((PSParameters) m_parameters).getSysMonI2CPeriIOType(),
					SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSSysMonSlrPage_IO_TYPE));
		}
		// I2C IO
		tip = "I2C IO";
		addGridComponent(gp, gridy++, "I2C IO",
				getComponent(m_parameters.getSysMonI2CPeriIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
						PAResourceOtoP.PsPmcSysMonPage_I2C_IO));

		// Reference used by SYSMON
		tip = "Reference used by SYSMON";
		addGridComponent(gp, gridy++, "Reference used by SYSMON",
				getComponent(m_parameters.getSysMonRefSrc(), PAResourceOtoP.PsPmcSysMonPage_REFERENCE_USED_BY_SYSMON));

		GridPanel customPanel = SwingUtils.createTitledGridPanel("Custom");

		// Row 0 of the custom panel belongs to the optional internal-voltage checkbox; the
		// averaging panel goes in row 1, so the two never overlap.
		addEnableInternalVoltageMonitoringCheckbox(customPanel);

		GridPanel volPanel = getGridPanel("Voltage Averaging");

		GridPanel customGP = getGridPanel();

		tip = "Number of samples for Voltage Averaging";
		addGridComponent(customGP, 0, "Number of samples for Voltage Averaging",
				getComponent(m_parameters.getSysVolAvgSamples(),
						PAResourceOtoP.PsPmcSysMonPage_NUMBER_OF_SAMPLES_FOR_VOLTAGE_AVERAGING));

		customGP.addHorizontalGap(0, 1, true);

		addGridComponent(volPanel, 0, customGP);

		customPanel.addComponent(0, 1, volPanel, true);

		// The custom group takes the row after the last basic setting.
		gp.addComponent(0, gridy++, customPanel, true);

		return sgp;
	}

	@Override
	protected int addSysmonCustomPreset(GridPanel gp, int gridy) {
		return gridy;
	}

	@Override
	protected JPanel getSysMonOnChipPanel(String slrNumber) {
		JPanel panel = new HPanel(new BorderLayout());
		String tip = "On Chip Supply Tree SLR";
		// The anonymous subclass makes column 1 the checkbox column in both the tree-table model
		// and the table, after the superclass model is built.
		m_onChipSupplyTreeTablePanel = new PsPmcSysMonOnChipSupplyTreeTabelPanel(m_dataModel, "SysmonOnChipTree",
				PAResourceOtoP.PsPmcSysMonPage_ON_CHIP_SUPPLY_TREE_SLR, slrNumber) {
			@Override
			protected void createModel() {
				super.createModel();
				((SubcoreTreeTablePanel.SubcoreTreeTableModel) m_treeTableModel).setCheckBoxColumn(1);
				m_treeTable.setCheckBoxColumnIndex(1);
				m_treeTable.setCheckBoxColumnEnabled(true);
			}
		};
		// Must follow the assignment above, since the tooltip update reads
		// m_onChipSupplyTreeTablePanel.
		updateOnChipSupplyMonitorTooltips();
		HToolBar bar = createToolbar(m_onChipSupplyTreeTablePanel, "_sysmon_onchip_supply");
		panel.add(bar, BorderLayout.NORTH);
		panel.add(m_onChipSupplyTreeTablePanel);
		HashSet<String> slrSet = new HashSet<>(m_measSlrMap.values());
		// The info panel is added only when the measurement map holds more than one distinct SLR
		// value.
		if (slrSet.size() > 1) {
			panel.add(addInfoPanel(), BorderLayout.SOUTH);
		}
		return panel;
	}

	@Override
	protected boolean onChipSupplyTreeTablePanelsHasErrors() {
		// The field is still null until getSysMonOnChipPanel has run, so a page that was not built
		// reports no on-chip errors.
		if (m_onChipSupplyTreeTablePanel != null) {
			if (m_onChipSupplyTreeTablePanel.hasErrors()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean externalSupplyTreeTablePanelHasErrors() {
		// Pages for non-zero SLRs have no external supply tab, so they report no errors for it.
		if (((PSXLDrcModel) m_drcModel).getSlrNumber() == 0) {
			return super.externalSupplyTreeTablePanelHasErrors();
		}
		return false;
	}

	@Override
	protected void externalSupplyTreeTablePanelRefresh(ArrayList<String> params) {
		// Same SLR 0 limit as the error check: other SLRs have no external panel to refresh.
		if (((PSXLDrcModel) m_drcModel).getSlrNumber() == 0) {
			super.externalSupplyTreeTablePanelRefresh(params);
		}
	}

	@Override
	protected void onchipSupplyTreeTablePanelRefresh(ArrayList<String> params) {
		// Assumes getSysMonOnChipPanel has already created the panel.
		m_onChipSupplyTreeTablePanel.refreshParams(params);
	}

	@Override
	protected void addEnableInternalVoltageMonitoringCheckbox(GridPanel customPanel) {
		// Both the feature flag and the internal-environment check must hold; otherwise the custom
		// panel has no checkbox row.
		if (ParamMgr.enablePsInternalVoltageMonitor() && HSystem.getEnvUtils().isInternalTA()) {
			String tip = "Enable Internal Voltage Monitoring";
			addGridComponent(customPanel, 0, "Enable Internal Voltage Monitoring", getComponent(
					m_parameters.getSysMonEnableIntVolMonitor(), PAResourceOtoP.PSSysMonSlrPage_ENABLE_INTERNAL_VOLTAGE_MONITORING));
		}
	}

	@Override
	protected HashSet<String> getExternalSupplyErrorMessages() {
		HashSet<String> errorMessages = new HashSet<>();
		// Returns an empty set on non-zero SLRs, because the external panel is used only on SLR 0.
		if (((PSXLDrcModel) m_drcModel).getSlrNumber() == 0) {
			errorMessages.addAll(m_sysmonExternalSupplyTreeTablePanel.getErrorMessages());
		}
		return errorMessages;
	}

	@Override
	protected HashSet<String> getOnChipSupplyErrorMessages() {
		// Like the refresh method, this needs the on-chip panel to have been built.
		return m_onChipSupplyTreeTablePanel.getErrorMessages();
	}

	@Override
	protected void updateOnChipSupplyMonitorTooltips() {
		// Covers SMON_MEAS0 through SMON_MEAS186; each getParam result is dereferenced directly,
		// so every such name must exist in the panel. The channel name read first is built into
		// the per-channel tooltips.
		for (int num = 0; num < 187; num++) {
			String channelName = m_onChipSupplyTreeTablePanel
					.getParam("SMON_MEAS" + num + "_NAME").getValue().toString();

			m_onChipSupplyTreeTablePanel.getParam("SMON_MEAS" + num + "_ENABLE")
					.setTooltip("Enable/disable " + channelName + " monitoring");
			m_onChipSupplyTreeTablePanel.getParam("SMON_MEAS" + num + "_AVERAGE_EN")
					.setTooltip(
							"To enable voltage averaging, first configure the number of samples for voltage averaging in the Basic configuration Tab in Sysmon.");

			m_onChipSupplyTreeTablePanel.getParam("SMON_MEAS" + num + "_ALARM_EN")
					.setTooltip("Enable/disable Alarm for " + channelName);

			m_onChipSupplyTreeTablePanel.getParam("SMON_MEAS" + num + "_MODE")
					.setTooltip("Select from available ADC modes for " + channelName);
			m_onChipSupplyTreeTablePanel.getParam("SMON_MEAS" + num + "_ALARM_LOWER")
					.setTooltip("Lower threshold for " + channelName);
			m_onChipSupplyTreeTablePanel.getParam("SMON_MEAS" + num + "_ALARM_UPPER")
					.setTooltip("Upper threshold for " + channelName);

			m_onChipSupplyTreeTablePanel.getParam("SMON_MEAS" + num + "_SUPPLY_NUM")
					.setTooltip(
							"Supply id (0 to 151). If tamper voltage alarm is used, supply ID (0 to 31) will be reserved.");
		}
	}

	@Override
	protected void changeSupplyNumberTooltips(ArrayList<String> params) {
		// Same measurement range as the tooltip setup. The supply-number text is rewritten only
		// when a tamper-voltage enable parameter is among params. If guiGetStartSupplyID returned
		// 32, it would read "Supply id (32 to 151)...".
		for (int num = 0; num < 187; num++) {
			String channelName = m_onChipSupplyTreeTablePanel
					.getParam("SMON_MEAS" + num + "_NAME").getValue().toString();
			if (isAnyTamperVoltageEnableParameterUpdated(params)) {
				String paramName = "SMON_MEAS" + num + "_SUPPLY_NUM";
				m_onChipSupplyTreeTablePanel.getParam(paramName).setTooltip("Supply id (" + m_drcModel.guiGetStartSupplyID()
						+ " to 151).If tamper voltage alarm is used, supply ID (0 to 31) will be reserved.");
			}

			// "None" in any letter case means no averaging samples are configured, so the tooltip
			// points to the basic configuration tab instead of naming the channel.
			if (getParam("SMON_VOLTAGE_AVERAGING_SAMPLES").getValue().toString()
					.equalsIgnoreCase("None")) {
				m_onChipSupplyTreeTablePanel.getParam("SMON_MEAS" + num + "_AVERAGE_EN")
						.setTooltip(
								"To enable voltage averaging, first configure the number of samples for voltage averaging in the Basic configuration Tab in Sysmon.");
			} else {
				m_onChipSupplyTreeTablePanel.getParam("SMON_MEAS" + num + "_AVERAGE_EN")
						.setTooltip("Enable/disable voltage average for " + channelName);
			}
		}

		// External channels SMON_VAUX_CH0 to SMON_VAUX_CH15 get the same two updates, but only on
		// SLR 0, where the external panel exists.
		if (((PSXLDrcModel) m_drcModel).getSlrNumber() == 0) {
			for (int num = 0; num < 16; num++) {
				if (isAnyTamperVoltageEnableParameterUpdated(params)) {
					String paramName = "SMON_VAUX_CH" + num + "_SUPPLY_NUM";
					m_sysmonExternalSupplyTreeTablePanel.getParam(paramName).setTooltip(
							"Supply id (" + m_drcModel.guiGetStartSupplyID() + " to 151).If tamper voltage alarm is used, supply ID (0 to 31) will be reserved.");
				}

				if (getParam("SMON_VOLTAGE_AVERAGING_SAMPLES").getValue().toString()
						.equalsIgnoreCase("None")) {
					m_sysmonExternalSupplyTreeTablePanel.getParam("SMON_VAUX_CH" + num + "_AVERAGE_EN")
							.setTooltip(
									"To enable voltage averaging, first configure the number of samples for voltage averaging in the Basic configuration Tab in Sysmon.");
				} else {
					m_sysmonExternalSupplyTreeTablePanel.getParam("SMON_VAUX_CH" + num + "_AVERAGE_EN")
							.setTooltip("Enable/disable voltage average for supply" + num);
				}
			}
		}

	}

	@Override
	protected void enableInternalMonitorTabUpdated() {
		// Keeps the internal-monitor tab logic to SLR 0, matching buildContent.
		if (((PSXLDrcModel) m_drcModel).getSlrNumber() == 0) {
			super.enableInternalMonitorTabUpdated();
		}
	}

}
