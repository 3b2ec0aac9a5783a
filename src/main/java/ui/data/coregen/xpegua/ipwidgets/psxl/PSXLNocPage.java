/*
 * Builds the NoC tab of a PS configuration page as two checkbox grids inside a scrollable panel:
 * manager interfaces at (0, 0) and subordinate interfaces at (0, 1). Each checkbox is bound to a
 * parameter name taken from the shared parameter object. The PMC pair of names comes through two
 * overridable getters. The data model's PL-only flag chooses between a PMC-only layout and a full
 * layout with FPD, LPD and optional DP rows.
 */
package ui.data.coregen.xpegua.ipwidgets.psxl;

import java.util.HashMap;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcNoCPage;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;
import ui.data.coregen.xpegua.ipwidgets.ps11.PS11Parameters;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;

public class PSXLNocPage extends PsPmcNoCPage {
	
	public PSXLNocPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	/**
	 * Unlike the data-model constructor, this one calls initContent itself once the superclass
	 * constructor has returned.
	 */
	public PSXLNocPage(String pageName, HashMap<SubcoreIPType, Object> subCoreModels, PsPmcParameters parameters,
			HACGCJModel hipModel) {
		super(pageName, subCoreModels, parameters, hipModel);
		initContent();

	}
	
	/**
	 * Supplies the PMC-to-NoC parameter name used by both layouts of getContentPanel, so a
	 * subclass can bind the PMC row to a different parameter by overriding this.
	 */
	@Override
	protected String getPmcToNoCParamName() {
		return m_parameters.getPmcToNoC();
	}

	@Override
	protected String getNocToPmcParamName() {
		return m_parameters.getNoCToPmc();
	}
	
	@Override
	protected JComponent getContentPanel() {
		// m_parameters must be a PSXLParameters or this cast throws ClassCastException, even in
		// PL-only mode. Only the NoC to FPD 2 and 3 rows use the cast reference.
		PSXLParameters parameters = (PSXLParameters) m_parameters;

		ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
		GridPanel mainGP = sgp.getGridPanel();

		// Row counter for the grid being filled. Each addGridComponent call takes the current
		// value and then advances it, so rows stack in the order they are added.
		int y =0;
		GridPanel masterInterfacesGrid;
		if(m_drcModel.isPlOnlyMode()) {
			// UI For PMC_ONLY mode.
			masterInterfacesGrid = getGridPanel(m_drcModel.getPsPmcText("PMC Manager Interfaces"));
			addGridComponent(masterInterfacesGrid, y++, m_drcModel.getPsPmcText("PMC to NoC                  "),
					getComponent(getPmcToNoCParamName(), ParamType.CHECKBOX, PAResourceOtoP.PSXLNocPage_PMCX_TO_NOC));
		}else{

			// UI For PL_PS mode.
			masterInterfacesGrid = getGridPanel(m_drcModel.getPsPmcText("PS Manager Interfaces"));
			addGridComponent(masterInterfacesGrid, y++, "FPD to NoC                   ",
					getComponent(m_parameters.getPsToNoCCci(), ParamType.CHECKBOX, PAResourceOtoP.PSXLNocPage_FPD_TO_NOC));
			addGridComponent(masterInterfacesGrid, y++, "LPD to NoC", getComponent(m_parameters.getRpuToNoC(), ParamType.CHECKBOX, PAResourceOtoP.PSXLNocPage_LPD_TO_NOC));
			addGridComponent(masterInterfacesGrid, y++, m_drcModel.getPsPmcText("PMC to NoC"),
					getComponent(getPmcToNoCParamName(), ParamType.CHECKBOX, PAResourceOtoP.PSXLNocPage_PMCX_TO_NOC));

			// The DP row needs both the MMI switch for this PS IP type and non-null MMI
			// parameters. Its checkbox has no resource entry, and it reads its parameter name
			// through a cast of m_parameters to PS11Parameters.
			if(SubcoreUtils.isEnableMmiInPsWizard(m_drcModel.getPSIPType())){
				if(m_mmiParameters != null) {
					addGridComponent(masterInterfacesGrid, y++, "DP to NoC",
							getComponent(((PS11Parameters)m_parameters).getDcAxiNoc(), ParamType.CHECKBOX, (HResource) null));
				}
			}
		}

		mainGP.addComponent(0, 0, masterInterfacesGrid, true);
		
		// Restart at row 0, because the subordinate rows go into a new grid rather than continuing
		// the manager grid.
		y = 0;
		GridPanel slaveInterfacesGrid;
	    if (m_drcModel.isPlOnlyMode()){
			// UI For PMC_ONLY mode.
			slaveInterfacesGrid = getGridPanel(m_drcModel.getPsPmcText("PMC Subordinate Interfaces"));
			addGridComponent(slaveInterfacesGrid, y++, m_drcModel.getPsPmcText("NoC to PMC                 "),
					getComponent(getNocToPmcParamName(), ParamType.CHECKBOX,
							PAResourceOtoP.PSXLNocPage_NOC_TO_PMCX));
		}else {

			// UI For PL_PS mode.
			slaveInterfacesGrid = getGridPanel(m_drcModel.getPsPmcText("PS Subordinate Interfaces"));
			String tip = "NCI NoC to PSX Interface 0";
			addGridComponent(slaveInterfacesGrid, y++, "NoC to FPD 0                ",
					getComponent(m_parameters.getNoCToPsNci0(), ParamType.CHECKBOX,
							PAResourceOtoP.PSXLNocPage_NCI_NOC_TO_PSX_INTERFACE_0));
			tip = "NCI NoC to PSX Interface 1";
			addGridComponent(slaveInterfacesGrid, y++, "NoC to FPD 1",
					getComponent(m_parameters.getNoCToPsNci1(), ParamType.CHECKBOX,
							PAResourceOtoP.PSXLNocPage_NCI_NOC_TO_PSX_INTERFACE_1));
			tip = "NCI NoC to PSX Interface 2";
			addGridComponent(slaveInterfacesGrid, y++, "NoC to FPD 2",
					getComponent(parameters.getNoCAxiFPD2(), ParamType.CHECKBOX,
							PAResourceOtoP.PSXLNocPage_NCI_NOC_TO_PSX_INTERFACE_2));
			tip = "NCI NoC to PSX Interface 3";
			addGridComponent(slaveInterfacesGrid, y++, "NoC to FPD 3",
					getComponent(parameters.getNoCAxiFPD3(), ParamType.CHECKBOX,
							PAResourceOtoP.PSXLNocPage_NCI_NOC_TO_PSX_INTERFACE_3));

			addGridComponent(slaveInterfacesGrid, y++, m_drcModel.getPsPmcText("NoC to PMC"),
					getComponent(getNocToPmcParamName(), ParamType.CHECKBOX,
							PAResourceOtoP.PSXLNocPage_NOC_TO_PMCX));
		}
		// The subordinate grid is added second, at (0, 1). The outer scrollable wrapper, not
		// mainGP, is what the caller receives.
		mainGP.addComponent(0, 1, slaveInterfacesGrid, true);
		
		return sgp;
	}
}
