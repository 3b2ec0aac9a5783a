/*
 * Adapts the SysMon page: it adds no custom preset rows, shows the internal voltage monitoring
 * checkbox only when two switches both pass, and rewrites supply-number and averaging tooltips. On
 * a parameter change, changeSupplyNumberTooltips asks isAnyTamperVoltageEnableParameterUpdated
 * whether any of the 32 tamper enable names is in the list. It refreshes supply-number tooltips
 * only in that case, while averaging tooltips are reset on every call.
 */
package ui.data.coregen.xpegua.ipwidgets.psxl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcSysMonPage;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.treetable.PsPmcSysMonOnChipSupplyTreeTabelPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;

public class PSXLSysMonPage extends PsPmcSysMonPage {

	public PSXLSysMonPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	@Override
	protected int addSysmonCustomPreset(GridPanel gp, int gridy) {
		return gridy;
	}

	@Override
	protected void addEnableInternalVoltageMonitoringCheckbox(GridPanel customPanel) {
		// Unless both checks pass, the custom panel gets no checkbox at row 0.
		if(ParamMgr.enablePsxInternalVoltageMonitor() && HSystem.getEnvUtils().isInternalTA()) {
			String tip = "Enable Internal Voltage Monitoring";
			addGridComponent(customPanel, 0, "Enable Internal Voltage Monitoring", 
			getComponent(m_parameters.getSysMonEnableIntVolMonitor(), PAResourceOtoP.PSXLSysMonPage_ENABLE_INTERNAL_VOLTAGE_MONITORING));
		}
	}

	@Override
	protected void changeSupplyNumberTooltips(ArrayList<String> params) {
		boolean tamperVoltageParamUpdated = isAnyTamperVoltageEnableParameterUpdated(params);
		for(PsPmcSysMonOnChipSupplyTreeTabelPanel treeTabelPanel : m_slrTreePanelMap.values()) {
			// Covers measurements 0 through 159 in every SLR tree panel. Each needs _SUPPLY_NUM,
			// _NAME and _AVERAGE_EN parameters, and the _NAME value feeds the averaging tooltip.
			for(int num = 0; num < 160; ++num) { // number of measurements
				String paramName = "SMON_MEAS" + num + "_SUPPLY_NUM";
				String channelName = treeTabelPanel.getParam("SMON_MEAS"+num+"_NAME").getValue().toString();
				if(tamperVoltageParamUpdated) {
					treeTabelPanel.getParam(paramName).setTooltip("Supply id ("+ m_drcModel.guiGetStartSupplyID() +" to 151). If tamper voltage alarm is used, supply ID (0 to 31) will be reserved.");
				}
				// Voltage averaging should be configured before checking it in measurements
				if(getParam("SMON_VOLTAGE_AVERAGING_SAMPLES").getValue().toString().equalsIgnoreCase("None")) {
					// A sample count of None, in any letter case, gets the setup hint. Any other
					// value gets "Enable/disable voltage average for " followed by the channel's
					// _NAME value.
					treeTabelPanel.getParam("SMON_MEAS"+num+"_AVERAGE_EN").setTooltip("To enable voltage averaging, first configure the number of samples for voltage averaging in the Basic configuration Tab in Sysmon.");
				} else {
					treeTabelPanel.getParam("SMON_MEAS"+num+"_AVERAGE_EN").setTooltip("Enable/disable voltage average for " + channelName );
				}
			}
		}
		// The 16 auxiliary channels live in the single external supply panel, not per SLR. Their
		// averaging tooltip names the channel by index, e.g. "supply3" for channel 3.
		for(int num = 0; num < 16; ++num) { // number of auxiliary channels
			String paramName = "SMON_VAUX_CH" + num + "_SUPPLY_NUM";
			if(tamperVoltageParamUpdated) {
				m_sysmonExternalSupplyTreeTablePanel.getParam(paramName).setTooltip("Supply id ("+ m_drcModel.guiGetStartSupplyID() +" to 151).  If tamper voltage alarm is used, supply ID (0 to 31) will be reserved.");
			}
			// Voltage averaging should be enabled before checking it in measurements
			if(getParam("SMON_VOLTAGE_AVERAGING_SAMPLES").getValue().toString().equalsIgnoreCase("None")) {
				m_sysmonExternalSupplyTreeTablePanel.getParam("SMON_VAUX_CH" + num+"_AVERAGE_EN").setTooltip("To enable voltage averaging, first configure the number of samples for voltage averaging in the Basic configuration Tab in Sysmon.");
			} else {
				m_sysmonExternalSupplyTreeTablePanel.getParam("SMON_VAUX_CH" + num+"_AVERAGE_EN").setTooltip("Enable/disable voltage average for supply" + num);
			}
		}
	}

	@Override
	protected boolean isAnyTamperVoltageEnableParameterUpdated(ArrayList<String> params) {
		// Collects PMCX_TAMPER_SUP0_ENABLE through PMCX_TAMPER_SUP31_ENABLE. A list holding
		// PMCX_TAMPER_SUP5_ENABLE returns true at that element, while SUP32 alone or an empty list
		// yields false.
		Set<String> tamperEnableParamNames = new HashSet<>();

		for(int supNum = 0; supNum < 32; ++supNum) {
			String tamperEnableParamName = "PMCX_TAMPER_SUP" + supNum +"_ENABLE";
			tamperEnableParamNames.add(tamperEnableParamName);
		}

		for(String param : params) {
			if(tamperEnableParamNames.contains(param)) {
				return true;
			}
		}
		return false;
	}
}
