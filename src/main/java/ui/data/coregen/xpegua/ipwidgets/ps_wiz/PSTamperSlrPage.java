/*
 * Builds the tamper page for one SLR, using SLR 0 unless ParamMgr.showCipsSlrTamperParameters() is
 * on, in which case it uses the model's SLR number. The addModel and addVoltagePanel overrides
 * keep only the last model and tree-table panel given to them. The IPI table, the average-enable
 * tooltips, the refresh and the error check then use those.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz;

import java.util.ArrayList;

import javax.swing.JComponent;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcTamperPage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTablePanel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLDrcModel;
import ui.resource.PAResourceOtoP;

public class PSTamperSlrPage extends PsPmcTamperPage {

	private SubcoreTreeTablePanel m_voltageTablePanel;
	private TamperTableModel m_tamperTableModel;

	public PSTamperSlrPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	@Override
	protected JComponent buildContent() {
		// setAverageEnableTooltip runs after getTamperContent and reads m_voltageTablePanel, which
		// is assigned only through addVoltagePanel.
		if (!ParamMgr.showCipsSlrTamperParameters()) {
			JComponent tamperContent = getTamperContent(0);
			setAverageEnableTooltip();
			return tamperContent;
		} else {
			JComponent tamperContent = getTamperContent(((PSXLDrcModel) m_drcModel).getSlrNumber());
			setAverageEnableTooltip();
			return tamperContent;
		}

	}

	@Override
	protected SubcoreTable getIpiTable(int slrNumber) {
		String tip = "IPI subcore table";
		return new SubcoreTable(m_tamperTableModel, PAResourceOtoP.PSTamperSlrPage_IPI_SUBCORE_TABLE);
	}

	@Override
	protected void addVoltagePanel(int slrNumber, SubcoreTreeTablePanel treeTablePanel) {
		// A single field for all SLR numbers, so a later call replaces an earlier panel.
		m_voltageTablePanel = treeTablePanel;
	}

	@Override
	protected void addModel(TamperTableModel model, int slrNumber) {
		m_tamperTableModel = model;
	}

	@Override
	protected void setAverageEnableTooltip() {
		// Parameter names carry this prefix, for example prefix + "_TAMPER_SUP5_AVG_ENABLE" for
		// supply 5, over supplies 0 to 31.
		String pmcText = m_drcModel.getPsPmcText("PMC");
		if (getParam("SMON_VOLTAGE_AVERAGING_SAMPLES").getValue().toString().equalsIgnoreCase("None")) {
			for (int supplyNumber = 0; supplyNumber < 32; supplyNumber++) {
				m_voltageTablePanel
						.getParam(pmcText + "_TAMPER_SUP" + supplyNumber + "_AVG_ENABLE")
						.setTooltip(
								"To enable Voltage Averaging, first configure the number of samples to use for Voltage Averaging in the Sysmon Tab");
			}
		} else {
			for (int supplyNumber = 0; supplyNumber < 32; supplyNumber++) {
				m_voltageTablePanel
						.getParam(pmcText + "_TAMPER_SUP" + supplyNumber + "_AVG_ENABLE")
						.setTooltip("Enable/disable voltage average for supply" + supplyNumber);
			}
		}
	}

	@Override
	public void voltageTablePanelRefresh(ArrayList<String> params) {
		m_voltageTablePanel.refreshParams(params);
	}

	@Override
	public boolean hasErrors() {
		// Superclass errors come first; the voltage panel is checked only once it has been set.
		if (super.hasErrors()) {
			return true;
		}
		if (m_voltageTablePanel != null) {
			if (m_voltageTablePanel.hasErrors()) {
				return true;
			}
		}
		return false;
	}
}
