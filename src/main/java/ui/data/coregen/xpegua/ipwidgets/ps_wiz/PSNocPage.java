/*
 * Builds the NoC tab as two grids of checkboxes, one for manager interfaces and one for
 * subordinate interfaces, each bound to a parameter name from m_parameters. Which rows appear
 * depends on the DRC model. In PL-only mode each grid holds a single PMC row; otherwise the PS
 * rows are listed with the PMC row last. The two name methods act as hooks that subclasses can
 * override to change which PMC parameters the checkboxes use.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.panel.HPanel;

/**
 * 
 * NoC tab in PS wiz
 * 
 */
public class PSNocPage extends PsPmcBasePage {

	/**
	 * Instantiates a new PS NoC page.
	 * 
	 * @param pageName
	 *            the page name
	 * @param dataModel
	 *            the data model
	 */
	public PSNocPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	/**
	 * Builds the central panel
	 * 
	 * @return the j component
	 */
	@Override
	protected JComponent buildContent() {
		return getContentPanel();
	}

	/**
	 * Overridable hook for the PMC-to-NoC parameter; getContentPanel uses it only in PL-only mode,
	 * since the full PS list reads m_parameters.getPmcToNoC() directly.
	 */
	protected String getPmcToNoCParamName() {
		return m_parameters.getPmcToNoC();
	}

	/**
	 * Overridable hook for the NoC-to-PMC parameter, used for that row in both modes.
	 */
	protected String getNocToPmcParamName() {
		return m_parameters.getNoCToPmc();
	}

	/**
	 * Gets the content panel.
	 * 
	 * @return the content panel
	 */
	protected JComponent getContentPanel() {
		// Row counter for addGridComponent; each grid starts again at row 0, and y++ moves to the
		// next row.
		int y = 0;
		HPanel mainPanel = new HPanel(new BorderLayout());

		GridPanel mainGP = new GridPanel(true);
		GridPanel masterInterfacesGrid;

		// In PL-only mode only the PMC path is offered; e.g. the manager grid then has one row,
		// against five in the full PS list.
		if(m_drcModel.isPlOnlyMode()) {
			masterInterfacesGrid = getGridPanel("PMC Manager Interfaces");
			addGridComponent(masterInterfacesGrid, y++, "PMC to NoC          ",
					getComponent(getPmcToNoCParamName(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_PMC_TO_NOC));
		} else {
			masterInterfacesGrid = getGridPanel("PS Manager Interfaces");
			y = 0;
			addGridComponent(masterInterfacesGrid, y++, "FPD CCI NoC            ",
					getComponent(m_parameters.getPsToNoCCci(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_FPD_CCI_NOC));
			addGridComponent(masterInterfacesGrid, y++, "FPD to NoC 0           ",
					getComponent(m_parameters.getPsToNoCNci0(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_FPD_TO_NOC_0));
			addGridComponent(masterInterfacesGrid, y++, "FPD to NoC 1",
					getComponent(m_parameters.getPsToNoCNci1(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_FPD_TO_NOC_1));
			addGridComponent(masterInterfacesGrid, y++, "LPD to NoC",
					getComponent(m_parameters.getRpuToNoC(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_LPD_TO_NOC));
			addGridComponent(masterInterfacesGrid, y++, "PMC to NoC",
					getComponent(m_parameters.getPmcToNoC(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_PMC_TO_NOC));
		}
		// The manager grid goes to position (0, 0) and the subordinate grid to (0, 1) of mainGP.
		mainGP.addComponent(0, 0, masterInterfacesGrid, false);

		GridPanel slaveInterfacesGrid;

		// Same mode check as above, so both grids agree on PL-only versus full PS content.
		if(m_drcModel.isPlOnlyMode()) {
			y = 0;
			slaveInterfacesGrid = getGridPanel("PMC Subordinate Interfaces");
			addGridComponent(slaveInterfacesGrid, y++, "NoC to PMC          ",
					getComponent(getNocToPmcParamName(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_NOC_TO_PMC));
		} else {
			slaveInterfacesGrid = getGridPanel("PS Subordinate Interfaces");

			y = 0;
			String tip = "CCI NoC to PS Interface 0";
			addGridComponent(slaveInterfacesGrid, y++, "NoC CCI FPD 0           ",
					getComponent(m_parameters.getNoCToPsCci0(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_NOC_CCI_FPD_0));
			tip = "CCI NoC to PS Interface 1";
			addGridComponent(slaveInterfacesGrid, y++, "NoC CCI FPD 1",
					getComponent(m_parameters.getNoCToPsCci1(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_NOC_CCI_FPD_1));
			tip = "NCI NoC to PS Interface 0";
			addGridComponent(slaveInterfacesGrid, y++, "NoC to FPD 0",
					getComponent(m_parameters.getNoCToPsNci0(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_NOC_TO_FPD_0));
			tip = "NCI NoC to PS Interface 1";
			addGridComponent(slaveInterfacesGrid, y++, "NoC to FPD 1",
					getComponent(m_parameters.getNoCToPsNci1(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_NOC_TO_FPD_1));
			// NoC to PMC is the fifth subordinate row and uses the hook, unlike PMC to NoC in the
			// manager grid.
			addGridComponent(slaveInterfacesGrid, y++, "NoC to PMC",
					getComponent(getNocToPmcParamName(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocPage_NOC_TO_PMC));
		}
		mainGP.addComponent(0, 1, slaveInterfacesGrid, false);
		// Placed in BorderLayout.WEST, the grid keeps its preferred width instead of stretching
		// across the panel.
		mainPanel.add(mainGP, BorderLayout.WEST);

		return mainPanel;
	}
}
