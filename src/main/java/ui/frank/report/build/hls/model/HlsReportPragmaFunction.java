package ui.frank.report.build.hls.model;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaFunction;

import javax.swing.Icon;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.icon.HIcon;

public class HlsReportPragmaFunction extends HlsReportBindBase {
  public HlsReportPragmaFunction(PragmaFunction function) {
    super(function);
  }
  
  private PragmaFunction getPragmaFunction() {
    return (PragmaFunction)getPragmaDetail();
  }

  @Override
  public Icon getIcon() {
    return HIcon.V_FILE.getIcon();
  }

  @Override
  public String getBram() {
    return getPragmaFunction().getBRAM();
  }

  @Override
  public String getDsp() {
    return getPragmaFunction().getDSP();
  }

  @Override
  public String getUram() {
    return getPragmaFunction().getURAM();
  }

  @Override
  public String getVariable() {
    // A function row has no single variable, op or storage type, so these three columns are blank.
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
    return FrankSelectableType.FRANK_HLS_PRAGMA_FUNCTION;
  }
}
