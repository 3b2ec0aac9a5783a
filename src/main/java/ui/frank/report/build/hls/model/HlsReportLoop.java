/*
 * Report row for a single loop, adapting a LoopInfo. Name, issue type, worst-case latencies,
 * pipeline interval, trip count, pipelined flag and source location are read straight from the
 * wrapped loop. Every resource, utilization and slack column returns null. Selection identity is
 * the loop name together with the FRANK_HLS_LOOP type.
 */
package ui.frank.report.build.hls.model;

import com.autoesl.autopilot.ui.models.module.LoopInfo;

import javax.swing.Icon;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.icon.HIcon;

public class HlsReportLoop extends HlsReportBase {

  /**
   * Every non-null getter delegates here, so all values come from this loop and nothing is cached.
   */
  private final LoopInfo m_loop;

  public HlsReportLoop(LoopInfo loop) {
    m_loop = loop;
  }

  @Override
  public String getName() {
    return m_loop.getName();
  }

  @Override
  public Icon getIcon() {
    return HIcon.REFRESH.getIcon();
  }

  public String getSelectableName(Object contextObj) {
    return getName();
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_HLS_LOOP;
  }

  @Override
  public String getIssueType() {
    return m_loop.getIssueType();
  }

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  @Override
  public String getInfo(boolean html) {
    return getName();
  }

  /**
   * The latency columns report the worst-case figures the loop provides, not best-case or average
   * values.
   */
  @Override
  public String getLatency() {
    return m_loop.getWorstLatency();
  }

  @Override
  public String getLatencyAbsolute() {
    return m_loop.getWorstAbsoluteLatency();
  }

  @Override
  public String getIterationLatency() {
    return m_loop.getWorstIterationLatency();
  }

  @Override
  public String getInterval() {
    // The interval column is filled from the loop's pipeline II.
    return m_loop.getPipelineII();
  }

  @Override
  public String getTripCount() {
    return m_loop.getTripCount();
  }

  @Override
  public String getPipeLined() {
    return m_loop.getPipelined();
  }

  @Override
  public String getBram() {
    return null;
  }

  @Override
  public String getBramPercent() {
    return null;
  }

  @Override
  public String getDsp() {
    return null;
  }

  @Override
  public String getDspPercent() {
    return null;
  }

  @Override
  public String getFf() {
    return null;
  }

  @Override
  public String getFfPercent() {
    return null;
  }

  @Override
  public String getLut() {
    return null;
  }

  @Override
  public String getLutPercent() {
    return null;
  }

  @Override
  public String getNegativeSlack() {
    return null;
  }

  @Override
  public String getSourceFile() {
    return m_loop.getFilePath();
  }

  @Override
  public int getLineNumber() {
    return m_loop.getLineNumber();
  }

}
