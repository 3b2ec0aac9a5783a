/*
 * Routes parameter queries and updates for this processing-system IP to native pspmc calls through
 * the stored pointer m_cPtr. The param-info queries share one call, told apart by a ParamInfo id,
 * which fills a StringVector; each getter then reduces the vector to its result with its own
 * default when it is empty. Several methods branch on the PS IP type, handling the PS wizard,
 * Telluride and cross-configuration cases differently.
 */
package ui.data.coregen.xpegua.ipwidgets.psxl;

import java.util.ArrayList;
import java.util.List;

import ui.customizerjni.HACGCHybridCustomController;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.pspmc.pspmc;
import ui.project.Project;
import ui.utils.Strings;

public class PSXLDrcModel extends PsPmcDrcModel {
  /**
   * Holds -1 until setSlrNumber is called.
   */
  private int m_slrNumber = -1;

  public PSXLDrcModel(long cPtr, HACGCHybridCustomController controller, HACGCJModel model,
      SubcoreCustomizerModel subcoreCustomizerModel, String psVlnv) {
    super(cPtr, controller, model, subcoreCustomizerModel, psVlnv);
  }

  /**
   * Returns the first string in the result, or "" when the native call returns nothing.
   */
  @Override
  public String getParamValue(String p_paramName) {
    StringVector vector = new StringVector();
    pspmc.HACGCPSXLCustomDRCModel_getParamInfo(m_cPtr, p_paramName, ParamInfo.VALUE.getId(), vector.getCPtr());
    if (vector.size() > 0) {
      String value = vector.getFirstString();
      return value;
    }
    return "";
  }

  /**
   * Unlike getParamValue, joins the whole vector with toString, so messages with several entries
   * are all kept.
   */
  @Override
  public String getParamErrorMsg(String p_paramName) {
    StringVector vector = new StringVector();
    pspmc.HACGCPSXLCustomDRCModel_getParamInfo(m_cPtr, p_paramName, ParamInfo.ERRMSG.getId(), vector.getCPtr());
    if (vector.size() > 0) {
      return vector.toString();
    }
    return "";
  }

  public void setSlrNumber(int number) {
    m_slrNumber = number;
  }

  public int getSlrNumber() {
    return m_slrNumber;
  }

  @Override
  public int guiGetStartSupplyID() {
    return pspmc.HACGCPSXLCustomDRCModel_guiGetStartSupplyID(m_cPtr);
  }

  /**
   * Returned as is, so an unknown parameter yields an empty vector rather than null.
   */
  @Override
  public StringVector getParamRangeList(String p_paramName) {
    StringVector vector = new StringVector();
    pspmc.HACGCPSXLCustomDRCModel_getParamInfo(m_cPtr, p_paramName, ParamInfo.RANGE.getId(), vector.getCPtr());
    return vector;
  }

  /**
   * With no answer the parameter counts as enabled; otherwise the first string goes through
   * Boolean.parseBoolean, so any text other than "true" in any letter case means disabled.
   */
  @Override
  public boolean getParamEnabled(String p_paramName) {
    StringVector vector = new StringVector();
    pspmc.HACGCPSXLCustomDRCModel_getParamInfo(m_cPtr, p_paramName, ParamInfo.ENABLED.getId(), vector.getCPtr());
    if (vector.size() > 0) {
      return Boolean.parseBoolean(vector.getFirstString());
    }
    return true;
  }

  /**
   * With cross configuration on, the change goes into the customizer's PS11_CONFIG parameter as
   * the dictionary-format text from the native side; otherwise it is set directly on the native
   * model.
   */
  @Override
  public void setParamValue(String p_paramName, String p_value) {
    if (SubcoreUtils.isCrossConfigurationEnabled(m_psIPType)) {
      m_hipModel.getCustomizer().setParamValue("PS11_CONFIG", pspmc.HACGCPSXLCustomDRCModel_getParamInDictFormat(m_cPtr, p_paramName, p_value));
    }
    else {
      pspmc.HACGCPSXLCustomDRCModel_guiSetParam(m_cPtr, p_paramName, p_value);
    }
  }

  /**
   * Copies each native choice pair into a new pair, skipping choices whose first string fails
   * Strings.isValid.
   */
  @Override
  public List<HACGCPairStrStrWrapper> getParamRange(String param) {
    List<HACGCPairStrStrWrapper> pairList = new ArrayList<HACGCPairStrStrWrapper>();
    HACGCVectorPairStrStr choices = new HACGCVectorPairStrStr(pspmc.HACGCPSXLCustomDRCModel_getParamChoicesMappingList(m_cPtr, param), true);
    HACGCVectorPairStrStrItr choiceIter = choices.createIter();
    while (choiceIter.hasNext()) {
      HACGCPairStrStr choiceItem = choiceIter.next();
      if (Strings.isValid(choiceItem.getFirst())) {
        HACGCPairStrStr pairElem = new HACGCPairStrStr();
        pairElem.setSecond(choiceItem.getSecond());
        pairElem.setFirst(choiceItem.getFirst());
        pairList.add(new HACGCPairStrStrWrapper(pairElem));
      }
    }
    return pairList;
  }

  @Override
  public String getBootModeOfSDPeripheral(String periphParamName) {
    return "";
  }

  /**
   * Creates a new PSXLParameters object on every call.
   */
  @Override
  protected PSXLParameters getParameters() {
    return new PSXLParameters();
  }

  @Override
  public String getPsPmcUpdatedParameters() {
    return pspmc.HACGCPSXLCustomDRCModel_getUserModifiedParams(m_cPtr);
  }

  @Override
  public String getSysmonSlrId(String measName, String attribute) {
    return pspmc.HACGCPSXLCustomDRCModel_getSysmonData(m_cPtr, measName, attribute);
  }

  /**
   * For the PS wizard the project is only stored, without the superclass handling.
   */
  @Override
  public void setProject(Project p_project) {
    if (m_psIPType.equals(PSIPType.PSWIZ)) {
      m_project = p_project;
    }
    else {
      super.setProject(p_project);
    }
  }

  public boolean isPsWizIP() {
    if (getPSIPType().equals(PSIPType.PSWIZ)) {
      return true;
    }
    return false;
  }

  /**
   * Devices that are neither the PS wizard nor Telluride get the PS-to-PSX text form, except for
   * PS11 when cross-configuration parameters are enabled.
   */
  @Override
  public String getPsPmcText(String p_txt) {
    if (!isPsWizIP() && !isTelluride()) {
      if (SubcoreUtils.isCrossConfigurationParamEnabled() && m_psIPType.equals(PsPmcDrcModel.PSIPType.PS11)) {
        return super.getPsPmcText(p_txt);
      }
      return getPsToPsxText(p_txt);
    }
    return super.getPsPmcText(p_txt);
  }

  @Override
  public boolean isPSBankAvailable() {
    return pspmc.HACGCPSXLCustomDRCModel_isPSBankAvailable(m_cPtr);
  }

  @Override
  public boolean isPSXModel() {
    return true;
  }
}
