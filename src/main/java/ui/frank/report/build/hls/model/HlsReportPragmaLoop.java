package ui.frank.report.build.hls.model;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaLoop;

import javax.swing.Icon;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.icon.HIcon;

public class HlsReportPragmaLoop extends HlsReportBindBase {
  public HlsReportPragmaLoop(PragmaLoop function) {
    super(function);
  }

  @Override
  public Icon getIcon() {
    // Same icon as HlsReportLoop, so loop rows in both views look alike.
    return HIcon.REFRESH.getIcon();
  }

  @Override
  public String getBram() {
    // Loops carry no resource, variable, op or storage data of their own here, so each column is
    // an empty string rather than null.
    return "";
  }

  @Override
  public String getDsp() {
    return "";
  }

  @Override
  public String getUram() {
    return "";
  }

  @Override
  public String getVariable() {
    return "";
  }

  @Override
  public String getOp() {
    return "";
  }

  @Override
  public String getStorage() {
    return "";
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_HLS_PRAGMA_LOOP;
  }
}
