/*
 * Shows and computes the clock settings table for this processing-system configuration, on top of
 * the shared clocking page. getPllCellInfo builds one row per PLL from parameter values:
 * getPllOutput derives each PLL's frequency, and getOutputFreq divides it for the clock driven
 * from it. The optional MMI and SPLL rows are added only when their parameter sets exist and the
 * wizard enables them. refreshPage rebuilds the table when an FLXPLL or APLL input changes.
 * getNpiClockFrequency picks a frequency name from the part's speed grade.
 */
package ui.data.coregen.xpegua.ipwidgets.psxl;

import java.util.ArrayList;
import java.util.HashMap;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcClockingPage;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;

public class PSXLClockingPage extends PsPmcClockingPage {
  public PSXLClockingPage(String pageName, PsPmcDataModel dataModel) {
    super(pageName, dataModel);
  }

  /**
   * Builds the page content with initContent as soon as the superclass has stored the models and
   * parameters; the other constructor does not.
   */
  public PSXLClockingPage(String pageName, HashMap<SubcoreGuiParameter.SubcoreIPType, Object> subCoreModels,
      PsPmcParameters parameters, HACGCJModel hipModel) {
    super(pageName, subCoreModels, parameters, hipModel);
    initContent();
  }

  /**
   * Telluride devices and any speed grade not listed here use the superclass value; the four
   * listed grades each map to a fixed Frequency constant.
   */
  @Override
  protected String getNpiClockFrequency() {
    if (m_drcModel.isTelluride()) {
      return super.getNpiClockFrequency();
    }
    String speed = m_drcModel.getProject().getPart().getSpeed();
    switch (speed) {
    case "-1LP":
      return PsPmcClockingPage.Frequency.ONE_EIGHTY.getName();
    case "-1MP":
      return PsPmcClockingPage.Frequency.TWO_FORTY.getName();
    case "-2LP":
      return PsPmcClockingPage.Frequency.TWO_HUNDRED.getName();
    case "-2MP":
      return PsPmcClockingPage.Frequency.TWO_FIFTY.getName();
    default:
      return super.getNpiClockFrequency();
    }
  }

  /**
   * Computes fbDiv times the reference frequency of the source, divided by clkOutDiv; for example
   * 100 × 33.3 / 2 gives 1665.0. The result is assigned only after all three values parse, so any
   * parse or lookup exception returns 0.0.
   */
  protected float getPllOutput(PsPmcGuiParameter p_pllSource, PsPmcGuiParameter p_pllFbDiv,
      PsPmcGuiParameter p_pllClkOutDiv) {
    int pllDiv = 0;
    float pllOutput = 0.0f;
    try {
      pllDiv = Integer.parseInt(p_pllFbDiv.getValue().toString());
      float refFreq = getReferenceFrequency(p_pllSource.getValue().toString());
      int clkOutDiv = Integer.parseInt(p_pllClkOutDiv.getValue().toString());
      pllOutput = pllDiv * refFreq;
      pllOutput /= clkOutDiv;
    }
    catch (Exception e) {
      // do nothing
    }
    return pllOutput;
  }

  /**
   * An unparsable divisor stays at 1, so the output then equals pllOutput; for example 2000.0 with
   * divisor "4" gives 500.0.
   */
  @Override
  protected float getOutputFreq(float pllOutput, SubcoreGuiParameter pllDivisor) {
    int divisor = 1;
    try {
      divisor = Integer.parseInt(pllDivisor.getValue().toString());
    }
    catch (Exception e) {
      // do nothing
    }
    float outputFreq = pllOutput / divisor;
    return outputFreq;
  }

  /**
   * Each row has 8 columns: name, source, feedback divider, output divider, PLL frequency, clock
   * name, divisor and divided frequency. The FLXPLL, APLL and optional rows fill only the first
   * five, leaving the rest null. The row count must be computed with the same MMI and SEIO
   * conditions used to fill the rows below, or the array is too small or has empty rows.
   */
  @Override
  protected Object[][] getPllCellInfo() {
    PSXLParameters parameters = (PSXLParameters) m_parameters;
    int rows = 6;
    int x = 0;
    int y = 0;
    // Adds one row for the MMI PLL and one for the MMI DP PLL.
    if (SubcoreUtils.isEnableMmiInPsWizard(m_drcModel.getPSIPType()) && m_mmiParameters != null) {
      rows++;
      rows++;
    }
    if (SubcoreUtils.isEnableSeioInPsWizard(m_drcModel.getPSIPType()) && m_seioParameters != null) {
      rows++;
    }
    Object[][] cellInfo = new Object[rows][8];
    cellInfo[x][y++] = "NPLL";
    cellInfo[x][y++] = getParam(m_parameters.getNpllSource());
    cellInfo[x][y++] = getParam(m_parameters.getNpllFbDiv());
    cellInfo[x][y++] = getParam(m_parameters.getNpllClkOutDiv());
    float npllOutput = getPllOutput(getParam(m_parameters.getNpllSource()),
        getParam(m_parameters.getNpllFbDiv()), getParam(m_parameters.getNpllClkOutDiv()));
    cellInfo[x][y++] = npllOutput;
    cellInfo[x][y++] = "NPLL_TO_XPD_CLK";
    cellInfo[x][y++] = getParam(m_parameters.getNpllDivisor());
    // x++ here moves to the next row after the last column is written; y is reset to 0 before each
    // new row.
    cellInfo[x++][y] = getOutputFreq(npllOutput, getParam(m_parameters.getNpllDivisor()));
    y = 0;
    cellInfo[x][y++] = "PPLL";
    cellInfo[x][y++] = getParam(m_parameters.getPpllSource());
    cellInfo[x][y++] = getParam(m_parameters.getPpllFbDiv());
    cellInfo[x][y++] = getParam(m_parameters.getPpllClkOutDiv());
    float ppllOutput = getPllOutput(getParam(m_parameters.getPpllSource()), getParam(m_parameters.getPpllFbDiv()),
        getParam(m_parameters.getPpllClkOutDiv()));
    cellInfo[x][y++] = ppllOutput;
    cellInfo[x][y++] = "PPLL_TO_XPD_CLK";
    cellInfo[x][y++] = getParam(m_parameters.getPpllDivisor());
    cellInfo[x++][y] = getOutputFreq(ppllOutput, getParam(m_parameters.getPpllDivisor()));
    y = 0;
    cellInfo[x][y++] = "RPLL";
    cellInfo[x][y++] = getParam(m_parameters.getRpllSource());
    cellInfo[x][y++] = getParam(m_parameters.getRpllFbDiv());
    cellInfo[x][y++] = getParam(m_parameters.getRpllClkOutDiv());
    float rpllOutput = getPllOutput(getParam(m_parameters.getRpllSource()), getParam(m_parameters.getRpllFbDiv()),
        getParam(m_parameters.getRpllClkOutDiv()));
    cellInfo[x][y++] = rpllOutput;
    cellInfo[x][y++] = "RPLL_TO_XPD_CLK";
    cellInfo[x][y++] = getParam(m_parameters.getRpllDivisor());
    cellInfo[x++][y] = getOutputFreq(rpllOutput, getParam(m_parameters.getRpllDivisor()));
    y = 0;
    cellInfo[x][y++] = "FLXPLL";
    cellInfo[x][y++] = getParam(getParameters().getFlxpllSource());
    cellInfo[x][y++] = getParam(getParameters().getFlxpllFbDiv());
    cellInfo[x][y++] = getParam(getParameters().getFlxpllClkOutDiv());
    float flxpllOutPut = getPllOutput(getParam(getParameters().getFlxpllSource()),
        getParam(getParameters().getFlxpllFbDiv()), getParam(getParameters().getFlxpllClkOutDiv()));
    cellInfo[x++][y] = flxpllOutPut;
    y = 0;
    cellInfo[x][y++] = "APLL1";
    cellInfo[x][y++] = getParam(getParameters().getApll1Source());
    cellInfo[x][y++] = getParam(getParameters().getApll1FbDiv());
    cellInfo[x][y++] = getParam(getParameters().getApll1ClkOutDiv());
    float apll1Output = getPllOutput(getParam(getParameters().getApll1Source()),
        getParam(getParameters().getApll1FbDiv()), getParam(getParameters().getApll1ClkOutDiv()));
    cellInfo[x++][y] = apll1Output;
    y = 0;
    cellInfo[x][y++] = "APLL2";
    cellInfo[x][y++] = getParam(getParameters().getApll2Source());
    cellInfo[x][y++] = getParam(getParameters().getApll2FbDiv());
    cellInfo[x][y++] = getParam(getParameters().getApll2ClkOutDiv());
    float apll2Output = getPllOutput(getParam(getParameters().getApll2Source()),
        getParam(getParameters().getApll2FbDiv()), getParam(getParameters().getApll2ClkOutDiv()));
    cellInfo[x++][y] = apll2Output;
    // MMI and SPLL rows show the fixed label REF_CLK as their source and read their divider and
    // frequency values from their own parameter sets rather than computing them.
    if (SubcoreUtils.isEnableMmiInPsWizard(m_drcModel.getPSIPType()) && m_mmiParameters != null) {
      y = 0;
      cellInfo[x][y++] = "MMI PLL";
      cellInfo[x][y++] = "REF_CLK";
      cellInfo[x][y++] = getMMIParam(m_mmiParameters.getMmiPllFbDiv());
      cellInfo[x][y++] = getMMIParam(m_mmiParameters.getMmiPllClkOutDiv());
      cellInfo[x++][y] = getMMIParam(m_mmiParameters.getMmiPllOutFreq());
      y = 0;
      cellInfo[x][y++] = "MMI DP PLL";
      cellInfo[x][y++] = "REF_CLK";
      cellInfo[x][y++] = getMMIParam(m_mmiParameters.getMmiUdhPllFbDiv());
      cellInfo[x][y++] = getMMIParam(m_mmiParameters.getMmiUdhPllClkOutDiv());
      cellInfo[x++][y] = getMMIParam(m_mmiParameters.getMmiUdhPllOutFreq());
    }
    if (SubcoreUtils.isEnableSeioInPsWizard(m_drcModel.getPSIPType()) && m_seioParameters != null) {
      y = 0;
      cellInfo[x][y++] = "SPLL";
      cellInfo[x][y++] = "REF_CLK";
      cellInfo[x][y++] = getSEIOParam(m_seioParameters.getSeioPllFbDiv());
      cellInfo[x][y++] = getSEIOParam(m_seioParameters.getSeioPllClkOutDiv());
      cellInfo[x][y] = getSEIOParam(m_seioParameters.getSeioPllOutFreq());
    }
    return cellInfo;
  }

  protected PSXLParameters getParameters() {
    return (PSXLParameters) m_parameters;
  }

  /**
   * Rebuilds the whole table and tells the table model to repaint when any FLXPLL or APLL source
   * or divider is among the changed parameters, because those rows' frequencies are derived from
   * them.
   */
  @Override
  public void refreshPage(ArrayList<String> p_params) {
    super.refreshPage(p_params);
    if (p_params.contains(getParameters().getApll1Source())
        || p_params.contains(getParameters().getApll1FbDiv())
        || p_params.contains(getParameters().getApll1ClkOutDiv())
        || p_params.contains(getParameters().getApll2Source())
        || p_params.contains(getParameters().getApll2FbDiv())
        || p_params.contains(getParameters().getApll2ClkOutDiv())
        || p_params.contains(getParameters().getFlxpllSource())
        || p_params.contains(getParameters().getFlxpllFbDiv())
        || p_params.contains(getParameters().getFlxpllClkOutDiv())) {
      Object[][] cellInfo = getPllCellInfo();
      m_pllTableModel.setCellInfo(cellInfo);
      m_pllTableModel.fireTableDataChanged();
    }
  }
}
