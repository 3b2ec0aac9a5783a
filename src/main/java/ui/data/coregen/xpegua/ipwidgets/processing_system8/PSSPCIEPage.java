package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import ui.customizerjni.HACGCJModel;

/**
 * The PCIe configuration page: the PCIe parameter tree named in the page list, shown as a tree
 * table under a toolbar like the other listed pages.
 */
public class PSSPCIEPage extends PSSPanelGeneralPage {

	public PSSPCIEPage(HACGCJModel model, String title, String treename) {
		// All behaviour comes from PSSPanelGeneralPage; only the type differs.
		super(model, title, treename);
	}
}
