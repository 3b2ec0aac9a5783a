package ui.frank.model.systemdiagram;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A clock of the platform; frequencies in MHz. Only a scalable clock has requested and achieved frequencies. */
public class Clock extends SystemDiagramObject {

  private final String m_name;
  private final String m_type;
  private final double m_defaultFreq;
  private final double m_requestedFreq;
  private final double m_achievedFreq;
  private final boolean m_scalable;

  /**
   * All three frequencies are in MHz.
   */
  public Clock(String name, String type, double defaultFreq, double requestedFreq, double achievedFreq, boolean scalable) {
    m_name = name;
    m_type = type;
    m_defaultFreq = defaultFreq;
    m_requestedFreq = requestedFreq;
    m_achievedFreq = achievedFreq;
    m_scalable = scalable;
  }

  @Override
  public String getName() {
    return m_name;
  }

  /** The clock's kind as the platform names it (e.g. "SCALABLE"), or "". */
  @Override
  public String getTypeName() {
    // A null type is shown as "".
    return m_type != null ? m_type : "";
  }

  public double getDefaultFreq() {
    return m_defaultFreq;
  }

  public double getRequestedFreq() {
    return m_requestedFreq;
  }

  public double getAchievedFreq() {
    return m_achievedFreq;
  }

  public boolean isScalable() {
    return m_scalable;
  }

  @Override
  public SelectableType getObjectType() {
    // This is the same type as ClockRef, so a clock and its use on a port select as the same kind.
    return FrankSelectableType.FRANK_CLOCK;
  }
}
