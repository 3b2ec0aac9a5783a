package ui.frank.model.systemdiagram;

import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/** A super logic region of the device: its free resources and the memories in it. */
public class SLR extends SystemDiagramObject {

  private final String m_name;
  private final List<String> m_resourcesAvailable;
  private final List<Memory> m_memory = new ArrayList<>();

  public SLR(String name, List<String> resourcesAvailable) {
    m_name = name;
    // The given list is kept, not copied; null becomes an empty list.
    m_resourcesAvailable = resourcesAvailable != null ? resourcesAvailable : new ArrayList<>();
  }

  @Override
  public String getName() {
    return m_name;
  }

  /** The free resources, one text each, e.g. "LUT: 394000". */
  public List<String> getResourcesAvailable() {
    return m_resourcesAvailable;
  }

  public List<Memory> getMemory() {
    return m_memory;
  }

  /** The id of the schematic comment that shows the SLR's resources. */
  public String getCommentId() {
    // Every non-word character becomes "_", e.g. "SLR 0" gives "slr_SLR_0" and "SLR[0]" gives
    // "slr_SLR_0_".
    return "slr_" + m_name.replaceAll("\\W", "_");
  }

  @Override
  public SelectableType getObjectType() {
    return FrankSelectableType.FRANK_DEVICE_SLR;
  }
}
