package ui.frank.report.build.hls.model;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaDetail;

import javax.swing.Icon;

import ui.data.Selectable;

public abstract class HlsReportBindBase implements Selectable {
  /**
   * Set once in the constructor and never reassigned. Every getter dereferences it, so a null
   * detail fails on the first call.
   */
  private final PragmaDetail m_pragmaDetail;

  protected HlsReportBindBase(PragmaDetail pragma) {
    m_pragmaDetail = pragma;
  }

  protected PragmaDetail getPragmaDetail() {
    return m_pragmaDetail;
  }

  public abstract Icon getIcon();

  @Override
  public String getName() {
    return m_pragmaDetail.getName();
  }

  public String getSelectableName(Object contextObj) {
    return getName();
  }

  @Override
  public String getInfo(boolean html) {
    return getName();
  }

  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }

  public String getPragma() {
    String pragma = m_pragmaDetail.getControl();
    // A null control and the literal "no" both become an empty cell; any other value is shown
    // unchanged.
    return (pragma == null || pragma.equals("no")) ? "" : pragma;
  }

  public abstract String getVariable();

  public String getImpl() {
    return m_pragmaDetail.getImpl();
  }

  public int getLatency() {
    return m_pragmaDetail.getLatency();
  }

  public String getSourceFile() {
    return m_pragmaDetail.getFileName();
  }

  /**
   * The detail holds the line number as text. A null or non-numeric value, such as "" or "n/a",
   * makes parseInt throw NumberFormatException, and this returns 0 instead.
   */
  public int getLineNumber() {
    try {
      return Integer.parseInt(m_pragmaDetail.getLineNumber());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public abstract String getBram();

  public abstract String getDsp();

  public abstract String getUram();

  public abstract String getOp();

  public abstract String getStorage();
}
