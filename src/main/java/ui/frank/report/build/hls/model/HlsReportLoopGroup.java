/*
 * Report row for a group of loops, adapting a LoopGroup. Name, issue type, latencies, interval,
 * pipelined flag and source location come from the group. Trip count, every resource and
 * utilization column, and slack return null. It is identified as FRANK_HLS_LOOP_GROUP and drawn
 * with an opened-folder icon.
 */
package ui.frank.report.build.hls.model;

import com.autoesl.autopilot.ui.models.module.LoopGroup;

import javax.swing.Icon;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.icon.HIcon;

public class HlsReportLoopGroup extends HlsReportBase {

  /**
   * The single source for every non-null column; values are read on each call.
   */
  private final LoopGroup m_loopGroup;

  public HlsReportLoopGroup(LoopGroup loopGroup) {
    m_loopGroup = loopGroup;
  }

  @Override
  public String getName() {
    return m_loopGroup.getName();
  }

  @Override
  public Icon getIcon() {
    return HIcon.OPENED_FOLDER.getIcon();
  }

  public String getSelectableName(Object contextObj) {
    return getName();
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_HLS_LOOP_GROUP;
  }

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  @Override
  public String getIssueType() {
    return m_loopGroup.getIssueType();
  }

  @Override
  public String getInfo(boolean html) {
    return getName();
  }

  @Override
  public String getLatency() {
    // Latency and absolute latency report the group's worst-case values.
    return m_loopGroup.getWorstLatency();
  }

  @Override
  public String getLatencyAbsolute() {
    return m_loopGroup.getWorstAbsoluteLatency();
  }

  @Override
  public String getIterationLatency() {
    // The iteration latency column uses the group's plain iteration latency, whereas the loop row
    // uses its worst iteration latency.
    return m_loopGroup.getIterationLatency();
  }

  @Override
  public String getInterval() {
    return m_loopGroup.getWorstIterationLatency();
  }

  /**
   * A group reports no trip count of its own, so this column is null, unlike HlsReportLoop which
   * forwards the loop's count.
   */
  @Override
  public String getTripCount() {
    return null;
  }

  @Override
  public String getPipeLined() {
    return m_loopGroup.getPipelined();
  }

  /**
   * As in HlsReportLoop, all resource, utilization and slack columns are null for a group.
   */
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
    // The file path and line number locate the group in the source for navigation.
    return m_loopGroup.getFilePath();
  }

  @Override
  public int getLineNumber() {
    return m_loopGroup.getLineNumber();
  }

}
