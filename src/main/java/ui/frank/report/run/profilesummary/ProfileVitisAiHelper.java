package ui.frank.report.run.profilesummary;

import java.util.Set;
import java.util.TreeSet;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisUnit;

/** Questions the machine learning (DPU) charts ask of a profile summary. */
public class ProfileVitisAiHelper {

  /** Key of the DDR port checkboxes in a chart's checkbox settings. */
  public static final String DDR_SETTINGS_NAME = "DDR Ports";

  /** The charts of the section, with the label of their y axis. */
  public enum ChartType {
    DDR("Bandwidth (MB/s)"),
    DPU("Throughput (fps)");

    private final String m_yLabel;

    ChartType(String yLabel) {
      m_yLabel = yLabel;
    }

    /** The y axis label, prefixed by the direction when it is read or write. */
    public String getYLabel(VitisUnit.VitisDirection direction) {
      // A null direction throws here. Any direction other than READ or WRITE gets the bare label;
      // for example, DDR with READ gives "Read Bandwidth (MB/s)".
      switch (direction) {
      case READ:
        return "Read " + m_yLabel;
      case WRITE:
        return "Write " + m_yLabel;
      default:
        return m_yLabel;
      }
    }
  }

  public static boolean hasDpuData(Profile.ProfileSummary summary) {
    // Either throughput or bandwidth entries are enough. Unset fields read as empty lists.
    return summary != null && (summary.getDpuThroughputData().getEntriesCount() > 0
        || summary.getDdrBandwidthData().getEntriesCount() > 0);
  }

  /**
   * The same test as hasDpuData(): every chart of the section draws from that data.
   */
  public static boolean hasChartData(Profile.ProfileSummary summary) {
    return hasDpuData(summary);
  }

  /** The DDR port names of the bandwidth data, the ones charted at first. */
  public static Set<String> getDdrPorts(Profile.ProfileSummary summary) {
    // Sorted; a port named by several entries appears once.
    Set<String> ports = new TreeSet<>();
    if (summary != null) {
      for (Profile.DdrBandwidth bandwidth : summary.getDdrBandwidthData().getEntriesList()) {
        ports.add(bandwidth.getPortName());
      }
    }
    return ports;
  }
}
