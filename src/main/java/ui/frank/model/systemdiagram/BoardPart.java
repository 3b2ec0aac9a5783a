package ui.frank.model.systemdiagram;

import java.util.ArrayList;
import java.util.List;

import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

/** The part of the board and the platform (XSA) the design was linked for. */
public class BoardPart {

  /** The platform: its name, design intents (e.g. "embedded") and free resources. */
  public static class Xsa {
    private final String m_name;
    private final List<String> m_designIntent;
    private final ProfileAnalyzerSystemDiagram.xsaAvailableResources m_availableResources;

    Xsa(String name, List<String> designIntent, ProfileAnalyzerSystemDiagram.xsaAvailableResources availableResources) {
      m_name = name != null ? name : "";
      // A null list becomes an empty one; a given list is kept, not copied.
      m_designIntent = designIntent != null ? designIntent : List.of();
      m_availableResources = availableResources;
    }

    public String getName() {
      return m_name;
    }

    public int getDesignIntentCount() {
      return m_designIntent.size();
    }

    public String getDesignIntent(int index) {
      // The index must be from 0 to getDesignIntentCount() - 1.
      return m_designIntent.get(index);
    }

    public ProfileAnalyzerSystemDiagram.xsaAvailableResources getAvailableResources() {
      return m_availableResources;
    }
  }

  private final String m_part;
  private final String m_description;
  private final Xsa m_xsa;
  private final int m_uramAvailable;
  private final ArrayList<SLR> m_slrs;

  public BoardPart(String part, String description, Xsa xsa, int uramAvailable, ArrayList<SLR> slrs) {
    m_part = part != null ? part : "";
    m_description = description != null ? description : "";
    // ComputeUnit.getUtilizationString reads getXsa() of any non-null part it is given.
    m_xsa = xsa;
    m_uramAvailable = uramAvailable;
    // The list is kept as given, and getSLRs returns that same list, so changes through either one
    // show in the other.
    m_slrs = slrs;
  }

  /** The platform's description, or "". */
  public String getDescription() {
    return m_description;
  }

  /** The super logic regions of the device. */
  public ArrayList<SLR> getSLRs() {
    return m_slrs;
  }

  /** The part name, e.g. "xcu250-figd2104-2L-e". */
  public String getPart() {
    return m_part;
  }

  public Xsa getXsa() {
    return m_xsa;
  }

  /** The URAMs of one SLR. */
  public int getURAMAvailable() {
    return m_uramAvailable;
  }
}
