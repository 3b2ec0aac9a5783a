/*
 * Creates the DRC model and parameter set for this processing-system IP. createDrcModel wraps the
 * customizer's native controller and builds a PSXLDrcModel, and initParameters then picks the
 * parameter class from that model. This means initParameters needs the DRC model to be set first.
 */
package ui.data.coregen.xpegua.ipwidgets.psxl;

import ui.customizerjni.HACGCController;
import ui.customizerjni.HACGCCustomDRCModel;
import ui.customizerjni.HACGCHybridCustomController;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.ps11.PS11Parameters;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz.PSParameters;

public class PSXLDataModel extends PsPmcDataModel {

  public PSXLDataModel(SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel p_hipModel,
      String p_vlnv) {
    super(subcoreCustomizerModel, p_hipModel, p_vlnv);
  }

  @Override
  protected void createDrcModel(String p_vlnv) {
    // The second constructor argument of the hybrid controller is false.
    HACGCController controller = m_subcoreCustomizerModel.getCustomizer().getController();
    HACGCHybridCustomController customController = new HACGCHybridCustomController(
        HACGCController.getCPtr(controller), false);
    HACGCCustomDRCModel drcModel = customController.getDRCModel();
    // If the native side has no DRC model, m_drcModel is left unset.
    if (drcModel == null) {
      return;
    }
    m_drcModel = new PSXLDrcModel(HACGCCustomDRCModel.getCPtr(drcModel), customController, m_hipModel,
        m_subcoreCustomizerModel, p_vlnv);
  }

  /**
   * PS wizard IPs get PSParameters, Telluride devices get PS11Parameters, and all others get
   * PSXLParameters.
   */
  @Override
  protected void initParameters() {
    if (isPsWizIP()) {
      m_parameters = new PSParameters();
    }
    else if (m_drcModel.isTelluride()) {
      m_parameters = new PS11Parameters();
    }
    else {
      m_parameters = new PSXLParameters();
    }
  }

  public boolean isPsWizIP() {
    return m_drcModel != null && ((PSXLDrcModel) m_drcModel).isPsWizIP();
  }
}
