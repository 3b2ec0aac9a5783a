/*
 * Report row for a synthesized module, adapting a ModuleInfo. It is the only HlsReportBase
 * subclass shown that fills the resource columns. Each BRAM, DSP, FF and LUT count and its
 * utilization percent are read from the module's area estimate, and negative slack comes from the
 * module itself. Trip count stays null, and the icon depends on whether the module is a dataflow
 * node.
 */
package ui.frank.report.build.hls.model;

import com.autoesl.autopilot.ui.models.module.ModuleInfo;

import javax.swing.Icon;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.icon.HIcon;

public class HlsReportModule extends HlsReportBase {

  /**
   * Every column reads this module again on each call; no value is cached.
   */
  private final ModuleInfo m_module;

  public HlsReportModule(ModuleInfo module) {
    m_module = module;
  }

  @Override
  public String getName() {
    return m_module.getName();
  }

  @Override
  public Icon getIcon() {
    // A dataflow node shows the kernel icon; any other module shows the plain file icon.
    return m_module.isDataflowNode() ? HIcon.FRANK_KERNEL.getIcon() : HIcon.V_FILE.getIcon();
  }

  public String getSelectableName(Object contextObj) {
    return getName();
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_HLS_MODULE;
  }

  @Override
  public String getIssueType() {
    return m_module.getIssueType();
  }

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean html) {
    return getName();
  }

  @Override
  public String getLatency() {
    return m_module.getWorstLatency();
  }

  @Override
  public String getLatencyAbsolute() {
    return m_module.getWorstAbsoluteLatency();
  }

  @Override
  public String getIterationLatency() {
    return m_module.getIterationLatency();
  }

  @Override
  public String getInterval() {
    // The interval column uses the module's worst pipeline II.
    return m_module.getWorstPipelineII();
  }

  @Override
  public String getTripCount() {
    // Modules have no trip count, so this column is null just as for loop groups.
    return null;
  }

  @Override
  public String getPipeLined() {
    return m_module.getPipelined();
  }

  /**
   * Each resource getter calls getAreaEstimate afresh. A module whose estimate is null would
   * therefore throw here rather than show an empty cell.
   */
  @Override
  public String getBram() {
    return m_module.getAreaEstimate().getBram_18k();
  }

  @Override
  public String getBramPercent() {
    // Each count has a matching utilization getter: getBram_18k pairs with getUtilBram_18k,
    // getDsp48e with getUtilDsp48e, and likewise for FF and LUT.
    return m_module.getAreaEstimate().getUtilBram_18k();
  }

  @Override
  public String getDsp() {
    return m_module.getAreaEstimate().getDsp48e();
  }

  @Override
  public String getDspPercent() {
    return m_module.getAreaEstimate().getUtilDsp48e();
  }

  @Override
  public String getFf() {
    return m_module.getAreaEstimate().getFf();
  }

  @Override
  public String getFfPercent() {
    return m_module.getAreaEstimate().getUtilFf();
  }

  @Override
  public String getLut() {
    return m_module.getAreaEstimate().getLut();
  }

  @Override
  public String getLutPercent() {
    return m_module.getAreaEstimate().getUtilLut();
  }

  @Override
  public String getNegativeSlack() {
    // Of the HlsReportBase subclasses shown, only this one reports slack; loops and loop groups
    // return null.
    return m_module.getNegativeSlack();
  }

  @Override
  public String getSourceFile() {
    return m_module.getFilePath();
  }

  @Override
  public int getLineNumber() {
    return m_module.getLineNumber();
  }

}
