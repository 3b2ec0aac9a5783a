package ui.frank.report.run.profilesummary;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisUnit;
import ui.utils.Strings;

/**
 * Questions the board test memory charts ask of a profile summary. Each memory profiling entry
 * names its chart type (the name of a {@link ChartType} constant) and the sample block holding
 * its samples; each sample carries the tag of the memory it measured.
 */
public class ProfileXbtestHelper {

  /** The memory sections, one chart type each. */
  public enum ChartType {
    DMA("DMA Memory"),
    MULTI_CHANNEL("Multi-Channel Memory"),
    SINGLE_CHANNEL("Single-Channel Memory");

    private final String m_title;

    ChartType(String title) {
      m_title = title;
    }

    public String getTitle() {
      return m_title;
    }
  }

  /** What a memory chart shows. */
  public enum Measurement {
    BANDWIDTH,
    LATENCY
  }

  public static ChartType getChartType(ProfileInfo.SectionType sectionType) {
    // Sections other than the three memory ones give null, which makes hasChartData() false.
    switch (sectionType) {
    case MEMORY_DMA:
      return ChartType.DMA;
    case MEMORY_MULTI_CHANNEL:
      return ChartType.MULTI_CHANNEL;
    case MEMORY_SINGLE_CHANNEL:
      return ChartType.SINGLE_CHANNEL;
    default:
      return null;
    }
  }

  /** The chart type of the entry; an unknown name counts as single channel. */
  public static ChartType getChartType(Profile.MemoryProfiling memoryProfiling) {
    for (ChartType type : ChartType.values()) {
      // Case is ignored, so "dma" and "Dma" both map to DMA. Empty or unknown names fall through
      // to SINGLE_CHANNEL, so those entries join the single-channel chart.
      if (type.name().equalsIgnoreCase(memoryProfiling.getChartType())) {
        return type;
      }
    }
    return ChartType.SINGLE_CHANNEL;
  }

  public static boolean hasData(Profile.MemoryProfilingData data, ChartType chartType) {
    if (data == null || chartType == null) {
      return false;
    }
    for (Profile.MemoryProfiling entry : data.getEntriesList()) {
      if (getChartType(entry) == chartType) {
        return true;
      }
    }
    return false;
  }

  public static boolean hasChartData(Profile.ProfileSummary summary, ProfileInfo.SectionType sectionType) {
    // True only when the summary has memory data and at least one entry maps to the section's
    // chart type.
    return summary != null && summary.hasMemoryProfilingData() && hasData(summary.getMemoryProfilingData(), getChartType(sectionType));
  }

  /** True when a sample has a measured (not NaN, not zero) value of the measurement. */
  public static boolean hasData(List<Profile.MemoryProfilingSample> samples, Measurement measurement) {
    // An empty list gives false.
    for (Profile.MemoryProfilingSample sample : samples) {
      float read = measurement == Measurement.BANDWIDTH ? sample.getLiveReadBandwidth() : sample.getLiveReadLatency();
      float write = measurement == Measurement.BANDWIDTH ? sample.getLiveWriteBandwidth() : sample.getLiveWriteLatency();
      // NaN and 0 both count as not measured. One measured direction on one sample is enough.
      if ((!Float.isNaN(read) && read != 0) || (!Float.isNaN(write) && write != 0)) {
        return true;
      }
    }
    return false;
  }

  /** The samples of the data's entries by sample block index, read from the summary file. */
  public static Map<Integer, List<Profile.MemoryProfilingSample>> getMemorySampleMap(Profile.MemoryProfilingData data, String pbPath) {
    // Indexes are gathered in entry order; several entries may share a block index.
    List<Integer> indexes = new ArrayList<>();
    for (Profile.MemoryProfiling entry : data.getEntriesList()) {
      indexes.add(entry.getEntriesIndex());
    }
    Map<Integer, List<Profile.MemoryProfilingSample>> result = new HashMap<>();
    ProfileHelper.getSampleData(new File(pbPath), indexes).forEach((idx, block) -> {
      // Blocks without memory samples are left out, so getSamples() gives null for their entries.
      if (block.hasMemorySamples()) {
        result.put(idx, block.getMemorySamples().getEntriesList());
      }
    });
    return result;
  }

  public static List<Profile.MemoryProfilingSample> getSamples(Profile.MemoryProfiling memoryProfiling,
                                                               Map<Integer, List<Profile.MemoryProfilingSample>> sampleMap) {
    // Null when the map is null or holds no block at the entry's index; callers must expect null.
    return sampleMap != null ? sampleMap.get(memoryProfiling.getEntriesIndex()) : null;
  }

  /** The samples of all entries of the chart type, in entry order. */
  public static List<Profile.MemoryProfilingSample> getCombinedSamples(Profile.MemoryProfilingData data, ChartType chartType,
                                                                       Map<Integer, List<Profile.MemoryProfilingSample>> sampleMap) {
    List<Profile.MemoryProfilingSample> result = new ArrayList<>();
    for (Profile.MemoryProfiling entry : data.getEntriesList()) {
      // Entries of other chart types, and entries without samples, add nothing. The samples of
      // matching entries are concatenated in entry order.
      List<Profile.MemoryProfilingSample> samples = getChartType(entry) == chartType ? getSamples(entry, sampleMap) : null;
      if (samples != null) {
        result.addAll(samples);
      }
    }
    return result;
  }

  /** The title of the first entry of the chart type, else the chart type's own title. */
  public static String getChartTitle(Profile.MemoryProfilingData data, ChartType chartType) {
    for (Profile.MemoryProfiling entry : data.getEntriesList()) {
      // Entries with an empty title are skipped, so a later entry's title can be used.
      if (getChartType(entry) == chartType && !entry.getTitle().isEmpty()) {
        return entry.getTitle();
      }
    }
    return chartType.getTitle();
  }

  /** The samples by memory tag, tags in the order they first appear. */
  public static Map<String, List<Profile.MemoryProfilingSample>> getMapForSamples(List<Profile.MemoryProfilingSample> samples) {
    // LinkedHashMap keeps tags in the order they first appear, and each tag's samples keep their
    // order from the list.
    Map<String, List<Profile.MemoryProfilingSample>> map = new LinkedHashMap<>();
    for (Profile.MemoryProfilingSample sample : samples) {
      map.computeIfAbsent(sample.getMemoryTag(), k -> new ArrayList<>()).add(sample);
    }
    return map;
  }

  /** The read and write display names of every tag of the samples, in natural order. */
  public static List<String> getMemoryTags(List<Profile.MemoryProfilingSample> samples) {
    List<String> names = new ArrayList<>();
    // Each tag yields two names, read and write, so n tags give 2n entries before sorting.
    for (String tag : getMapForSamples(samples).keySet()) {
      names.add(getMemoryTagDisplayName(tag, VitisUnit.VitisDirection.READ));
      names.add(getMemoryTagDisplayName(tag, VitisUnit.VitisDirection.WRITE));
    }
    // The sort uses the natural comparator from Strings on getSortString() of each name, not on
    // the raw display name.
    Collections.sort(names, (a, b) -> Strings.getNaturalComparator().compare(getSortString(a), getSortString(b)));
    return names;
  }

  /** "tag Read" / "tag Write": the name of a tag's series, its color and its checkbox. */
  public static String getMemoryTagDisplayName(String memoryTag, VitisUnit.VitisDirection direction) {
    // For example, tag "DDR[0]" with WRITE gives "DDR[0] Write". Every other direction gives "
    // Read". Series, colors and checkboxes use this exact string, so they must all build it here.
    return memoryTag + (direction == VitisUnit.VitisDirection.WRITE ? " Write" : " Read");
  }

  /** The text display names sort by: the tag first, so a tag's read and write stay together. */
  public static String getSortString(String displayName) {
    return displayName;
  }
}
