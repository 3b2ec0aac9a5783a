/*
 * Bundles the subcore customizer model, the HIP model, a PsPmcDrcModel built from the customizer's
 * controller, and a PsPmcParameters set. The constructor stores both models before createDrcModel
 * and initParameters run, because createDrcModel reads them; both steps are protected so a
 * subclass can replace them. The part-name checks go through the DRC model's project.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import ui.customizerjni.HACGCController;
import ui.customizerjni.HACGCCustomDRCModel;
import ui.customizerjni.HACGCHybridCustomController;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;

public class PsPmcDataModel {

	protected HACGCJModel m_hipModel;

	protected SubcoreCustomizerModel m_subcoreCustomizerModel;

	protected PsPmcDrcModel m_drcModel;

	protected PsPmcParameters m_parameters;

	public PsPmcDataModel(SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel, String vlnv) {
		m_subcoreCustomizerModel = subcoreCustomizerModel;
		m_hipModel = hipModel;
		createDrcModel(vlnv);
		initParameters();
	}

	/**
	 * Wraps the controller's native pointer in a hybrid custom controller and asks it for a DRC
	 * model; if none comes back, m_drcModel stays null and getDrcModel returns null.
	 */
	protected void createDrcModel(String vlnv) {
		HACGCController controller = m_subcoreCustomizerModel.getCustomizer().getController();
		HACGCHybridCustomController customController = new HACGCHybridCustomController(HACGCController.getCPtr(controller), false);
		HACGCCustomDRCModel drcModel = customController.getDRCModel();
		if (drcModel == null) {
			return;
		}
	    m_drcModel = new PsPmcDrcModel(HACGCCustomDRCModel.getCPtr(drcModel), customController, m_hipModel,
	    		m_subcoreCustomizerModel, vlnv);
	}

	// This method can be overridden by derived class to instantiate derived parameters.
	protected void initParameters() {
		m_parameters = new PsPmcParameters();
	}

	public PsPmcParameters getParameters() {
		return m_parameters;
	}

	public PsPmcDrcModel getDrcModel() {
		return m_drcModel;
	}

	public SubcoreCustomizerModel getSubcoreCustomizerModel() {
	    return m_subcoreCustomizerModel;
	}

	/**
	 * True when the part name contains any of the three listed substrings; it needs a non-null DRC
	 * model.
	 */
	public boolean isHamilton(){
		return getDrcModel().getProject().getPart().getName().contains("xc10S70") || getDrcModel().getProject().getPart().getName().contains("xcvr1602") || getDrcModel().getProject().getPart().getName().contains("xcvr1652");
	}

	/**
	 * Delegates to isL20, which checks the part name for a single substring.
	 */
	public boolean isLhotse(){
		return isL20();
	}

	public boolean isL20(){
		return getDrcModel().getProject().getPart().getName().contains("xcvm2152");
	}

}
