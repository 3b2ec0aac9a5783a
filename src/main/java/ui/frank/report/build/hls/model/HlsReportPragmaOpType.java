package ui.frank.report.build.hls.model;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaOpDspType;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaOpType;

import javax.swing.Icon;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;
import ui.icon.HIcon;

public class HlsReportPragmaOpType extends HlsReportBindBase {
  public HlsReportPragmaOpType(PragmaOpType pragma) {
    super(pragma);
  }
  
  private PragmaOpType getPragmaOpType() {
    return (PragmaOpType)getPragmaDetail();
  }

  @Override
  public Icon getIcon() {
    return HIcon.DUMMY.getIcon();
  }
  
  @Override
  public String getName() {
    return getPragmaOpType().getParent() instanceof PragmaOpDspType ? getPragmaOpType().getOpType() : getPragmaDetail().getRtlModule();
  }

  @Override
  public String getBram() {
    return "";
  }

  @Override
  public String getDsp() {
    // For example, a DSP type row with children reports the DSP count of its first child. A child
    // under a DSP type returns "" so usage is not counted twice. A plain op row, or a DSP type
    // with no children whose parent is not a DSP type, reports its own DSP count.
    PragmaOpType p = null;
    if (getPragmaOpType() instanceof PragmaOpDspType && getPragmaOpType().getChildren().size() > 0) {
      p = (PragmaOpType)getPragmaOpType().getChildren().get(0);
    } else if(getPragmaOpType() instanceof PragmaOpType) {
      p = getPragmaOpType();
      if(p.getParent() instanceof PragmaOpDspType) {
        return "";    // not showing the Dsp Usage for sub types inside a DSP type.
      }
    }

    if (p != null) {
      return String.valueOf(p.getDSP());
    }
    return "";
  }

  @Override
  public String getUram() {
    return "";
  }

  @Override
  public String getVariable() {
    return getPragmaOpType().getVariable();
  }
  
  @Override
  public String getImpl() {
    // Children of a DSP type leave the implementation cell blank; the parent row carries it.
    return getPragmaOpType().getParent() instanceof PragmaOpDspType ? "" : super.getImpl();
  }
  
  @Override
  public String getOp() {
    // The op column always shows the op type. For DSP children this is also the row name.
    return getPragmaOpType().getOpType();
  }

  @Override
  public String getStorage() {
    return "";
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_HLS_PRAGMA_OP_TYPE;
  }
}
