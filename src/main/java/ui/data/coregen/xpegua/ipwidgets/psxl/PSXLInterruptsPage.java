package ui.data.coregen.xpegua.ipwidgets.psxl;

import java.util.HashMap;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcInterruptsPage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;

/**
 * Interrupts page for this processing system: the PS-PMC interrupt settings, built from the PS
 * data model or, when subcores are hosted, from the subcore models.
 */
public class PSXLInterruptsPage extends PsPmcInterruptsPage {

	/**
	 * Unlike the subcore constructor below, this one makes no call to initContent and leaves
	 * content building to the superclass.
	 */
	public PSXLInterruptsPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	/**
	 * The superclass leaves the content of this constructor unbuilt, so it is built here.
	 */
	public PSXLInterruptsPage(String pageName, HashMap<SubcoreIPType, Object> subCoreModels, PsPmcParameters parameters,
			HACGCJModel hipModel) {
		super(pageName, subCoreModels, parameters, hipModel);
		initContent();
	}
}
