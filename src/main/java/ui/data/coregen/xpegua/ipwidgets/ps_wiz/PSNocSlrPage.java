/*
 * Builds the NoC page for one SLR, choosing between the full panel and a reduced panel with only
 * the two PMC checkboxes.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz;

import javax.swing.JComponent;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcNoCPage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLDrcModel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceOtoP;

public class PSNocSlrPage extends PsPmcNoCPage {

	/**
	 * Instantiates a new PSNocSlr Page
	 * 
	 * @param pageName
	 * @param dataModel
	 */
	public PSNocSlrPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	/**
	 * Build the UI for this page.
	 * 
	 * @return -- JComponent for this page
	 */
	@Override
	protected JComponent buildContent() {
		// Only a non-zero SLR with multi-PS support off gets the reduced panel, e.g. SLR 2 with
		// that support off; SLR 0, or any SLR with it on, gets the full panel. The cast requires
		// the DRC model to be a PSXLDrcModel.
		if(((PSXLDrcModel)m_drcModel).getSlrNumber() != 0 && !ParamMgr.isEnableMultiPSSupport()) {
			return getSlaveSLRContentPanel(((PSXLDrcModel)m_drcModel).getSlrNumber());
        }
		// Build the page.
		return getContentPanel();
	}

	@Override
	protected JComponent getSlaveSLRContentPanel(int slrNumber) {
		// The PMC grid sits in a scrollable grid panel, and that scrollable wrapper, not the inner
		// grid, is returned as the page content.
		ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
		GridPanel mainGP = sgp.getGridPanel();
		GridPanel interfaces;
		int y = 0;
		interfaces = getGridPanel("PMC Interfaces");
		addGridComponent(interfaces, y++, "PMC to NoC",
				getComponent(getPmcToNoCParamName(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocSlrPage_PMC_TO_NOC));
		addGridComponent(interfaces, y++, "NoC to PMC",
				getComponent(getNocToPmcParamName(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSNocSlrPage_NOC_TO_PMC));
		mainGP.addComponent(0, 0, interfaces, true);

		return sgp;
	}
}
