package ui.frank.report.run.profilesummary;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.Profile.AieCounterSampleData;
import ui.data.vitis.protobuf.Profile.AieCounterSamples;
import ui.data.vitis.protobuf.Profile.AieCounterSummary;
import ui.data.vitis.protobuf.Profile.AieCounterSummaryData;
import ui.data.vitis.protobuf.Profile.AieDeviceCounters;
import ui.data.vitis.protobuf.Profile.AieMetricSummary;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.AieMetric;
import ui.data.vitis.protobuf.VitisObject.AieTile;
import ui.data.vitis.protobuf.VitisUnit.VitisDirection;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieCoordInfo;
import ui.frank.model.aiengine.AieDMASite;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieShimTile;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.report.run.profilesummary.ProfileInfo.AieChartType;
import ui.frank.report.run.profilesummary.ProfileInfo.AieCounterSummaryColumn;
import ui.frank.report.run.profilesummary.ProfileInfo.AieTileType;
import ui.frank.util.FrankUtils;

/**
 * Reads the engine counters of a profile summary. A counter tile names its device row: row 0 is
 * the interface row, then the memory tile rows of the open compile solution, then the core rows.
 * Memory tile and interface counters that name a direction belong to one DMA or stream channel,
 * which is selected as an AieSiteConnection: data leaving the tile has the tile as master, data
 * entering it has the tile as slave.
 */
public class ProfileAieHelper {

  /** The most tiles, channels or memory objects shown in one chart. */
  public static final int MAX_MODELS = 10;

  /**
   * Matched against the whole name once spaces are removed. Group 1 tells a memory tile from an
   * array tile, and groups 2 and 3 are the column and row.
   */
  private static final Pattern ms_tilePattern = Pattern.compile("(mem_tile|tile)\\((\\d+),(\\d+)\\)");
  /**
   * A shim name carries only the column.
   */
  private static final Pattern ms_shimPattern = Pattern.compile("shim\\((\\d+)\\)");

  /** The clock of the engine array as "N MHz", or "" when the run did not record it. */
  public static String getAieFrequency(ProfileSummary summary) {
    // A summary without the clock setting gives the same empty text as a missing summary.
    if (summary == null || !summary.getSettings().hasAieFrequencyMhz()) {
      return "";
    }
    // One decimal in the default locale, so 1250 gives "1250.0 MHz"; some locales print a comma
    // instead.
    return String.format("%.1f MHz", summary.getSettings().getAieFrequencyMhz());
  }

  public static boolean isAie2(ProfileSummary summary) {
    // Generation 2 and every later one count as second generation. A missing summary counts as
    // first generation.
    return summary != null && summary.getSettings().getAieGeneration() >= 2;
  }

  /** The direction the interface throughput counters count, UNKNOWN_DIR for both. */
  public static VitisDirection getThroughputDirection(ProfileSummary summary) {
    return summary == null ? VitisDirection.UNKNOWN_DIR : summary.getSettings().getAieThroughputDirection();
  }

  /** Whether a metric summary of this category belongs in the table of this tile type. */
  public static boolean canShowAieMetric(AieTileType tileType, String category) {
    // Matched in lower case, so "Interface" and "SHIM_X" both reach the interface table. A null or
    // empty category is shown in no table.
    String cat = category == null ? "" : category.toLowerCase();
    switch (tileType) {
      case INTERFACE_TILE:
        return cat.startsWith("interface") || cat.startsWith("shim");
      case MEMORY_TILE:
        return cat.startsWith("mem_tile") || cat.startsWith("memory_tile");
      default:
        // Core tiles take "memory" only as the whole word. A "memory_tile" category stays out of
        // the core table, while "memory_module" ones go in.
        return cat.startsWith("core") || cat.equals("memory") || cat.startsWith("memory_module");
    }
  }

  /** Percent metrics are charted as percent, the others as values. */
  public static boolean isPercent(AieMetric metric) {
    return metric == AieMetric.ACTIVE_TIME || metric == AieMetric.STALL_TIME || metric == AieMetric.MEMORY_STALL;
  }

  /** The direction of a metric summary; core tile metrics have none. */
  public static VitisDirection getDirection(AieMetricSummary metricSummary, AieTileType tileType) {
    // A core metric that carries a direction is still reported as undirected, so a direction
    // filter never picks core tile summaries.
    if (tileType == AieTileType.TILE || !metricSummary.hasDirection()) {
      return VitisDirection.UNKNOWN_DIR;
    }
    return metricSummary.getDirection();
  }

  /** The distinct metrics shown for this tile type, in first-seen order. */
  public static List<AieMetric> getAieMetrics(AieCounterSummaryData data, AieTileType tileType) {
    List<AieMetric> metrics = new ArrayList<>();
    if (data == null) {
      return metrics;
    }
    for (AieCounterSummary counterSummary : data.getEntriesList()) {
      for (AieMetricSummary metricSummary : counterSummary.getMetricSummariesList()) {
        // contains keeps each metric once, in the order it is first met across all entries.
        if (canShowAieMetric(tileType, metricSummary.getCategory()) && !metrics.contains(metricSummary.getMetric())) {
          metrics.add(metricSummary.getMetric());
        }
      }
    }
    return metrics;
  }

  /**
   * The first summary of the metric in the list, or null. The list must not be null.
   */
  public static AieMetricSummary getMetricSummary(AieMetric metric, List<AieMetricSummary> metricSummaries) {
    for (AieMetricSummary metricSummary : metricSummaries) {
      if (metricSummary.getMetric() == metric) {
        return metricSummary;
      }
    }
    return null;
  }

  /** The summary of the metric on the given interface channel, or null. */
  public static AieMetricSummary getMetricSummary(ProfileSummary summary, AieMetric metric, AieSiteConnection channel) {
    // Each entry is read as an interface channel of its tile's column. Neither summary nor channel
    // may be null.
    for (AieCounterSummary counterSummary : summary.getAieCounterSummaryData().getEntriesList()) {
      for (AieMetricSummary metricSummary : counterSummary.getMetricSummariesList()) {
        if (metricSummary.getMetric() == metric && channel.equals(getSelectableChannel(counterSummary.getTile(), metricSummary))) {
          return metricSummary;
        }
      }
    }
    return null;
  }

  /** The summary of the metric on the given memory object in the direction (UNKNOWN_DIR for any), or null. */
  public static AieMetricSummary getMetricSummaryForMemObject(ProfileSummary summary, Object obj, AieMetric metric,
      VitisDirection direction) {
    for (AieCounterSummary counterSummary : summary.getAieCounterSummaryData().getEntriesList()) {
      for (AieMetricSummary metricSummary : counterSummary.getMetricSummariesList()) {
        if (metricSummary.getMetric() != metric) {
          continue;
        }
        // When a direction is asked for, only summaries that carry that direction match;
        // undirected ones then never match.
        if (direction != VitisDirection.UNKNOWN_DIR && direction != getDirection(metricSummary, AieTileType.MEMORY_TILE)) {
          continue;
        }
        // An undirected summary compares as the memory tile itself, a directed one as a DMA
        // channel of that tile.
        if (obj.equals(getSelectableMemObject(counterSummary.getTile(), metricSummary))) {
          return metricSummary;
        }
      }
    }
    return null;
  }

  /** Whether any summary of the tile type has the metric in the direction (UNKNOWN_DIR for any). */
  public static boolean hasData(AieMetric metric, AieCounterSummaryData data, AieTileType tileType, VitisDirection direction) {
    if (data == null) {
      return false;
    }
    for (AieCounterSummary counterSummary : data.getEntriesList()) {
      for (AieMetricSummary metricSummary : counterSummary.getMetricSummariesList()) {
        // For core tiles, any direction other than UNKNOWN_DIR finds nothing, since their metrics
        // always count as undirected.
        if (metricSummary.getMetric() == metric && canShowAieMetric(tileType, metricSummary.getCategory())
            && (direction == VitisDirection.UNKNOWN_DIR || direction == getDirection(metricSummary, tileType))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Sample data in any direction.
   */
  public static boolean hasData(AieMetric metric, AieCounterSampleData data, AieTileType tileType) {
    return hasData(metric, data, tileType, VitisDirection.UNKNOWN_DIR);
  }

  /** Whether an available device has non-zero samples of the metric on a tile of the type. */
  public static boolean hasData(AieMetric metric, AieCounterSampleData data, AieTileType tileType, VitisDirection direction) {
    if (data == null) {
      return false;
    }
    for (AieDeviceCounters deviceCounters : data.getEntries2List()) {
      // Devices marked unavailable are passed over even when they hold samples.
      if (!deviceCounters.getIsAvailable()) {
        continue;
      }
      for (AieCounterSamples samples : deviceCounters.getEntriesList()) {
        // Series flagged as all zero do not count. The tile type depends on the memory tile rows
        // of the open compile solution.
        if (samples.getMetric() == metric && samples.getIsNotZero() && getTileType(samples.getTile()) == tileType
            && (direction == VitisDirection.UNKNOWN_DIR || direction == samples.getDirection())) {
          return true;
        }
      }
    }
    return false;
  }

  /** Whether the summary holds samples to chart on an available device. */
  public static boolean hasAieChartData(ProfileSummary summary) {
    if (summary == null || !summary.hasAieCounterSampleData()) {
      return false;
    }
    for (AieDeviceCounters deviceCounters : summary.getAieCounterSampleData().getEntries2List()) {
      // One available device with one series is enough, even if every value in it is zero.
      if (deviceCounters.getIsAvailable() && deviceCounters.getEntriesCount() > 0) {
        return true;
      }
    }
    return false;
  }

  /** Whether the summary holds metric summaries for the table of the tile type. */
  public static boolean hasAieMetricsData(ProfileSummary summary, AieTileType tileType) {
    return summary != null && !getAieMetrics(summary.getAieCounterSummaryData(), tileType).isEmpty();
  }

  /** The first count charts of the tile type that have data. */
  public static List<AieChartType> getDefaultAieCharts(ProfileSummary summary, AieTileType tileType, int count) {
    List<AieChartType> charts = new ArrayList<>();
    // Charts are tried in the declaration order of AieChartType, so that order decides which come
    // first. A count of 0 or less gives an empty list.
    for (AieChartType chartType : AieChartType.values()) {
      if (charts.size() >= count) {
        break;
      }
      // summary must not be null. A summary without sample data yields no charts.
      if (hasData(chartType.getMetric(), summary.getAieCounterSampleData(), tileType, chartType.getDirection())) {
        charts.add(chartType);
      }
    }
    return charts;
  }

  /** Orders sample series by tile column and row, then metric and channel. */
  public static void sortSamples(List<AieCounterSamples> samples) {
    // Sorts in place. Metrics order by their protobuf number, not by name, and ties are broken by
    // channel.
    samples.sort(Comparator.comparingInt((AieCounterSamples s) -> s.getTile().getColumn())
        .thenComparingInt(s -> s.getTile().getRow())
        .thenComparingInt(s -> s.getMetric().getNumber())
        .thenComparingInt(AieCounterSamples::getChannel));
  }

  /**
   * Keeps, in place, only the metric summaries the tile type shows; with a known orientation the
   * directed ones of the other direction are dropped as well.
   */
  public static void initMetrics(List<AieCounterSummary> counterSummaries, ProfileSummary summary, AieTileType tileType,
      VitisDirection orientation) {
    for (int i = 0; i < counterSummaries.size(); i++) {
      AieCounterSummary counterSummary = counterSummaries.get(i);
      // Protobuf messages cannot be changed, so each entry is rebuilt without its metric summaries
      // and the kept ones are added back.
      AieCounterSummary.Builder builder = counterSummary.toBuilder().clearMetricSummaries();
      for (AieMetricSummary metricSummary : counterSummary.getMetricSummariesList()) {
        if (!canShowAieMetric(tileType, metricSummary.getCategory())) {
          continue;
        }
        VitisDirection dir = getDirection(metricSummary, tileType);
        // Undirected summaries are always kept. Directed ones are kept when the orientation is
        // UNKNOWN_DIR or equal to their direction.
        if (orientation != VitisDirection.UNKNOWN_DIR && dir != VitisDirection.UNKNOWN_DIR && dir != orientation) {
          continue;
        }
        builder.addMetricSummaries(metricSummary);
      }
      // The list must support set. An entry whose summaries are all dropped stays in the list with
      // none.
      counterSummaries.set(i, builder.build());
    }
  }

  /** The tile type of a counter tile by its device row. */
  public static AieTileType getTileType(AieTile tile) {
    // Device row 0 is always the interface row.
    if (tile.getRow() == 0) {
      return AieTileType.INTERFACE_TILE;
    }
    // With one memory tile row, row 1 is a memory tile and row 2 a core tile. With no open compile
    // solution, every row above 0 is a core tile.
    return tile.getRow() <= getMemTileRowCount() ? AieTileType.MEMORY_TILE : AieTileType.TILE;
  }

  /** The array tile, memory tile or interface tile of a counter tile. */
  public static Selectable getSelectableTile(AieTile tile) {
    switch (getTileType(tile)) {
      case INTERFACE_TILE:
        return new AieShimTile(tile.getColumn());
      case MEMORY_TILE:
        // Memory tile rows count from 0, starting at device row 1.
        return new AieMemTile(tile.getColumn(), tile.getRow() - 1);
      default:
        // Core rows count from 0 above the memory tiles: with one memory tile row, device row 3 is
        // array row 1.
        return new AieArrayTile(tile.getColumn(), tile.getRow() - 1 - getMemTileRowCount());
    }
  }

  /** The tile named as tile(c,r), mem_tile(c,r) or shim(c); null for other names. */
  public static Selectable getSelectableAieObject(String name) {
    // Only spaces are removed, so "tile(2, 3)" matches but a name with a tab does not. null is
    // read as no name.
    String text = name == null ? "" : name.replace(" ", "");
    Matcher m = ms_tilePattern.matcher(text);
    if (m.matches()) {
      int col = Integer.parseInt(m.group(2));
      // The numbers are taken as the model's own column and row, with no device row offset. Digits
      // beyond the int range throw NumberFormatException.
      int row = Integer.parseInt(m.group(3));
      return m.group(1).equals("mem_tile") ? new AieMemTile(col, row) : new AieArrayTile(col, row);
    }
    m = ms_shimPattern.matcher(text);
    if (m.matches()) {
      return new AieShimTile(Integer.parseInt(m.group(1)));
    }
    return null;
  }

  public static AieSiteConnection getSelectableChannel(AieTile tile, AieMetricSummary metricSummary) {
    // Always an interface channel of the tile's column; the tile row is not used.
    return createChannel(new AieShimTile(tile.getColumn()), metricSummary.getDirection(), metricSummary.getChannel());
  }

  public static AieSiteConnection getSelectableChannel(AieCounterSamples samples) {
    return createChannel(new AieShimTile(samples.getTile().getColumn()), samples.getDirection(), samples.getChannel());
  }

  /** The DMA channel of a memory tile counter, or the memory tile when the counter has no direction. */
  public static Object getSelectableMemObject(AieTile tile, AieMetricSummary metricSummary) {
    return getMemObject(tile, metricSummary.getDirection(), metricSummary.getChannel());
  }

  public static Object getSelectableMemObject(AieCounterSamples samples) {
    return getMemObject(samples.getTile(), samples.getDirection(), samples.getChannel());
  }

  /**
   * Device row 1 is memory tile row 0.
   */
  private static Object getMemObject(AieTile tile, VitisDirection direction, int channel) {
    int row = tile.getRow() - 1;
    // A counter with no direction stands for the whole memory tile.
    if (direction == VitisDirection.UNKNOWN_DIR) {
      return new AieMemTile(tile.getColumn(), row);
    }
    return createChannel(new AieDMASite(tile.getColumn(), row, true), direction, channel);
  }

  /** Data read from the site leaves it (site is master); data written enters it (site is slave). */
  private static AieSiteConnection createChannel(AieCoordInfo site, VitisDirection direction,
      int channel) {
    AieSiteConnection conn;
    // Any direction other than WRITE, including UNKNOWN_DIR, makes the site the master.
    if (direction == VitisDirection.WRITE) {
      conn = new AieSiteConnection(null, site);
      conn.setSlaveCh(channel);
    }
    else {
      conn = new AieSiteConnection(site, null);
      conn.setMasterCh(channel);
    }
    return conn;
  }

  /** The memory tile rows of the first open compile solution, 0 when none is open. */
  private static int getMemTileRowCount() {
    // Only the first open solution counts. The result follows which solutions are open, so the
    // same tile can change type between calls.
    for (AieCompilerSolution sol : FrankUtils.getOpenAieCompileSolutions()) {
      return sol.getMemTileRowCount();
    }
    return 0;
  }

  /** Orders the columns: chart checkbox, tile, then the metric columns grouped by metric set. */
  public static class SortAieCounterColumns implements Comparator<AieCounterSummaryColumn> {
    @Override
    public int compare(AieCounterSummaryColumn a, AieCounterSummaryColumn b) {
      // Columns with no metric (the chart checkbox and the tile) sort before every metric column.
      boolean aMetric = a.getMetric() != AieMetric.METRIC_UNKNOWN;
      boolean bMetric = b.getMetric() != AieMetric.METRIC_UNKNOWN;
      if (aMetric != bMetric) {
        return aMetric ? 1 : -1;
      }
      // Metric sets compare as strings, so "" sorts before "throughput", and ties fall back to
      // declaration order. This gives ACTIVE_TIME, STALL_TIME, MEMORY_STALL, READ_THROUGHPUT,
      // WRITE_THROUGHPUT.
      int cmp = a.getMetricSet().compareTo(b.getMetricSet());
      return cmp != 0 ? cmp : Integer.compare(a.ordinal(), b.ordinal());
    }
  }
}
