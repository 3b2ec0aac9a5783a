package ui.frank.model.systemdiagram;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A clock as a compute unit port uses it: the port's name and the clock's frequencies (MHz). */
public class ClockRef extends SystemDiagramObject {

  private final String m_portName;
  private final Clock m_clock;

  public ClockRef(String portName, Clock clock) {
    m_portName = portName;
    // Every getter reads the clock, so it must not be null.
    m_clock = clock;
  }

  /** The name of the clock. */
  @Override
  public String getName() {
    // Refs on different ports of one clock share this name; getPortName tells them apart.
    return m_clock.getName();
  }

  public String getPortName() {
    return m_portName;
  }

  public boolean isScalable() {
    return m_clock.isScalable();
  }

  public double getDefaultFreq() {
    return m_clock.getDefaultFreq();
  }

  public double getRequestedFreq() {
    return m_clock.getRequestedFreq();
  }

  public double getAchievedFreq() {
    return m_clock.getAchievedFreq();
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_CLOCK;
  }
}
