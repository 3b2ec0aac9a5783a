package ui.frank.report.run.profilesummary;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisUnit;

/** Questions the NoC counter tables and charts ask of a profile summary. */
public class ProfileNocHelper {

  /** The most counters shown in the charts at once. */
  public static final int MAX_COUNTERS = 10;

  /** The NoC charts, with the label of their y axis. */
  public enum ChartType {
    TRANSFER_RATE("Transfer Rate (MB/s)"),
    LATENCY("Latency (ns)");

    private final String m_yLabel;

    ChartType(String yLabel) {
      m_yLabel = yLabel;
    }

    public String getYLabel() {
      return m_yLabel;
    }
  }

  public static boolean hasData(Profile.ProfileSummary summary) {
    // False for a null summary, for unset NoC sample data, or for data with no entries.
    return summary != null && summary.hasNocCounterSampleData() && summary.getNocCounterSampleData().getEntriesCount() > 0;
  }

  /** A negative value means "not measured": NaN, which tables and charts leave out. */
  public static float checkForNegative(float value) {
    // NaN is not below zero, so it passes through unchanged; -0.0f is also not below zero and is
    // kept.
    return value < 0 ? Float.NaN : value;
  }

  /** The value of the sample that the chart of the type shows for the direction. */
  public static float getValue(Profile.NocCounterSample sample, ChartType chartType, VitisUnit.VitisDirection kind) {
    // Every direction other than WRITE reads the read values, including both and unset directions.
    boolean read = kind != VitisUnit.VitisDirection.WRITE;
    switch (chartType) {
    case LATENCY:
      return checkForNegative(read ? sample.getReadLatency() : sample.getWriteLatency());
    default:
      // Covers TRANSFER_RATE and any chart type without its own case.
      return checkForNegative(read ? sample.getReadTransferRate() : sample.getWriteTransferRate());
    }
  }

  /** The samples of the data's counters by entry index, read from the summary file. */
  public static Map<Integer, List<Profile.NocCounterSample>> getNocSampleMap(Profile.NocCounterSampleData data, String pbPath) {
    // Indexes are gathered in entry order and passed as they are, duplicates included.
    List<Integer> indexes = new ArrayList<>();
    for (Profile.NocCounters counters : data.getEntriesList()) {
      indexes.add(counters.getEntriesIndex());
    }
    Map<Integer, List<Profile.NocCounterSample>> result = new HashMap<>();
    ProfileHelper.getSampleData(new File(pbPath), indexes).forEach((idx, block) -> {
      // Blocks without NoC samples are left out, so looking up such an index in the map gives
      // null.
      if (block.hasNocSamples()) {
        result.put(idx, block.getNocSamples().getEntriesList());
      }
    });
    return result;
  }
}
