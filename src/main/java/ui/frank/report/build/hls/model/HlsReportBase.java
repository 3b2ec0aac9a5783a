/*
 * Abstract row model for one line of the HLS performance report. Each subclass wraps one synthesis
 * object and exposes its latency, interval, trip count, pipelining, resource counts with
 * utilization, negative slack and source location as display strings.
 */
package ui.frank.report.build.hls.model;

import javax.swing.Icon;

import ui.data.Selectable;

public abstract class HlsReportBase implements Selectable {

  public abstract Icon getIcon();

  public abstract String getIssueType();

  public abstract String getLatency();

  public abstract String getLatencyAbsolute();

  public abstract String getIterationLatency();

  public abstract String getInterval();

  public abstract String getTripCount();

  public abstract String getPipeLined();

  public abstract String getBram();

  public abstract String getBramPercent();

  public abstract String getDsp();

  public abstract String getDspPercent();

  public abstract String getFf();

  public abstract String getFfPercent();

  public abstract String getLut();

  public abstract String getLutPercent();

  public abstract String getNegativeSlack();

  public abstract String getSourceFile();

  /**
   * This is the only non-String column. Each shown subclass forwards it directly from its wrapped
   * object.
   */
  public abstract int getLineNumber();

}
