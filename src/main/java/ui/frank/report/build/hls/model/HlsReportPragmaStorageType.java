package ui.frank.report.build.hls.model;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaStorageType;

import javax.swing.Icon;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.icon.HIcon;

public class HlsReportPragmaStorageType extends HlsReportBindBase {
  public HlsReportPragmaStorageType(PragmaStorageType pragma) {
    super(pragma);
  }
  
  private PragmaStorageType getPragmaStorageType() {
    return (PragmaStorageType)getPragmaDetail();
  }

  @Override
  public Icon getIcon() {
    return HIcon.DUMMY.getIcon();
  }
  
  @Override
  public String getName() {
    // Overrides the base name, so getSelectableName and getInfo, which call getName, show the RTL
    // module as well.
    return getPragmaDetail().getRtlModule();
  }

  @Override
  public String getBram() {
    // String.valueOf turns the numeric count into text. For example, a count of 2 becomes "2",
    // while a null object would become "null".
    return String.valueOf(getPragmaStorageType().getBRAM());
  }

  @Override
  public String getDsp() {
    return "";
  }

  @Override
  public String getUram() {
    return String.valueOf(getPragmaStorageType().getURAM());
  }

  @Override
  public String getVariable() {
    return getPragmaStorageType().getVariable();
  }
  
  @Override
  public String getOp() {
    return "";
  }

  @Override
  public String getStorage() {
    return getPragmaStorageType().getStorageType();
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_HLS_PRAGMA_STORAGE_TYPE;
  }
}
