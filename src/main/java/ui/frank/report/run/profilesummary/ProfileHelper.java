package ui.frank.report.run.profilesummary;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.frank.model.profilesummary.ProfileSumComputeUnit;
import ui.utils.collection.couples.Pair;

/**
 * Reads the run's profile summary file and answers the questions the profile views ask of it.
 * <p>
 * The file holds length-delimited protobuf messages: first one {@link Profile.ProfileSummary},
 * then any number of {@link Profile.ProfileSampleData} blocks. The summary's entries refer to a
 * block by its index (0 for the first block after the summary), so the (large) samples are read
 * only for the charts that show them. Times in {@link VitisUnit.TimeValue} are milliseconds.
 */
public class ProfileHelper {

  /**
   * Grouped, with at most three decimals, in the default locale's symbols: 1234.56789 gives
   * "1,234.568".
   */
  public static final DecimalFormat DF3 = new DecimalFormat("#,##0.###");
  /**
   * The same with four decimals: 1234.56789 gives "1,234.5679".
   */
  public static final DecimalFormat DF4 = new DecimalFormat("#,##0.####");

  /** Name of the xrt.ini setting that names the engine trace metrics of the run. */
  private static final String AIE_TRACE_SETTING = "aie_trace_metrics";

  /** Read summaries by canonical path; an entry is read again when the file changes. */
  private static final Map<String, Pair<Long, Profile.ProfileSummary>> ms_summaries = new HashMap<>();

  /** The summary of the file, or null when it cannot be read. */
  public static synchronized Profile.ProfileSummary getSummary(File file) {
    // isFile is false for directories and for missing files, so both give null.
    if (file == null || !file.isFile()) {
      return null;
    }
    // The method lock guards the map, since it is a plain HashMap shared by all callers.
    String key = file.getAbsolutePath();
    Pair<Long, Profile.ProfileSummary> cached = ms_summaries.get(key);
    // The stored modification time decides whether the cached summary is still current.
    if (cached != null && cached.getFirst() == file.lastModified()) {
      return cached.getSecond();
    }
    try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
      // An empty file parses to null, and that null is cached and returned until the file changes.
      Profile.ProfileSummary summary = Profile.ProfileSummary.parseDelimitedFrom(in);
      ms_summaries.put(key, new Pair<>(file.lastModified(), summary));
      return summary;
    } catch (IOException e) {
      return null;
    }
  }

  /** The sample blocks of the given indexes that the file has, by index. */
  public static Map<Integer, Profile.ProfileSampleData> getSampleData(File file, List<Integer> indexes) {
    Map<Integer, Profile.ProfileSampleData> result = new HashMap<>();
    if (file == null || indexes == null || indexes.isEmpty() || !file.isFile()) {
      return result;
    }
    // Blocks can only be reached in order, so reading goes up to the largest index asked for and
    // stops there.
    int last = 0;
    for (int idx : indexes) {
      last = Math.max(last, idx);
    }
    try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
      // The summary comes first and has to be read past to reach block 0.
      if (Profile.ProfileSummary.parseDelimitedFrom(in) == null) {
        return result;
      }
      for (int idx = 0; idx <= last; idx++) {
        Profile.ProfileSampleData block = Profile.ProfileSampleData.parseDelimitedFrom(in);
        // The file ended early; the blocks found so far are returned.
        if (block == null) {
          break;
        }
        // Blocks in between are parsed only to step past them. Negative indexes never match, and
        // duplicate indexes give one entry.
        if (indexes.contains(idx)) {
          result.put(idx, block);
        }
      }
    } catch (IOException e) {
      // the blocks read so far are kept
    }
    return result;
  }

  /** The flow of the run as the summary pages name it, or "" when unknown. */
  public static String getFlow(Profile.ProfileSummary summary) {
    if (summary == null || !summary.hasSettings()) {
      return "";
    }
    // An unknown target gives "", the same as a missing summary.
    switch (summary.getSettings().getTarget()) {
    case SOFTWARE_EMULATION:
      return "Software Emulation";
    case HARDWARE_EMULATION:
      return "Hardware Emulation";
    case HARDWARE:
      return "Hardware";
    default:
      return "";
    }
  }

  public static Instant getStartedTimeInstant(Profile.ProfileSummary summary) {
    if (summary == null || !summary.getSettings().hasStartTimeMsec()) {
      return null;
    }
    // The start time is in milliseconds since the epoch.
    return Instant.ofEpochMilli(summary.getSettings().getStartTimeMsec());
  }

  public static String getStartedTimeString(Profile.ProfileSummary summary) {
    Instant start = getStartedTimeInstant(summary);
    return start != null ? formatDate(start.toEpochMilli()) : "Not available";
  }

  /** The time the run ended, in milliseconds since the epoch, or null when unknown. */
  public static Long getEpochTime(Profile.ProfileSummary summary) {
    if (summary == null || !summary.getSettings().hasEndTimeMsec()) {
      return null;
    }
    return summary.getSettings().getEndTimeMsec();
  }

  public static String getElapsedTimeString(Profile.ProfileSummary summary) {
    Instant start = getStartedTimeInstant(summary);
    Long end = getEpochTime(summary);
    // An end before the start gives "Not available" rather than a negative time.
    if (start == null || end == null || end < start.toEpochMilli()) {
      return "Not available";
    }
    // Whole seconds, rounded down: 3,725,000 ms gives "01:02:05". Runs of 100 hours or more widen
    // the hour field.
    long secs = (end - start.toEpochMilli()) / 1000;
    return String.format("%02d:%02d:%02d", secs / 3600, (secs / 60) % 60, secs % 60);
  }

  private static String formatDate(long msec) {
    // SimpleDateFormat keeps state while formatting, so a new one is made per call. It uses the
    // default time zone and locale, and the day of month is not padded.
    return new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy").format(new Date(msec));
  }

  /** The target platform of the run, else the first target device, else "Not available". */
  public static String getDeviceName(Profile.ProfileSummary summary) {
    if (summary != null && summary.hasSettings()) {
      Profile.Settings settings = summary.getSettings();
      // An empty platform name falls back to the first target device.
      if (!settings.getTargetPlatform().isEmpty()) {
        return settings.getTargetPlatform();
      }
      if (settings.getTargetDevicesCount() > 0) {
        return settings.getTargetDevices(0).getName();
      }
    }
    return "Not available";
  }

  /**
   * The text the engine trace tab adds to its title and its tooltip: the trace metrics set in
   * the run's xrt.ini, or two empty texts.
   */
  public static Pair<String, String> getAieTraceTabAndTooltipText(Profile.ProfileSummary summary) {
    if (summary != null) {
      for (VitisObject.Setting setting : summary.getSettings().getXrtIniSettingsList()) {
        // The name must match exactly, case included; the first such setting with a non-empty
        // value wins.
        if (AIE_TRACE_SETTING.equals(setting.getName()) && !setting.getValue().isEmpty()) {
          return new Pair<>(setting.getValue(), "AI Engine trace metrics: " + setting.getValue());
        }
      }
    }
    return new Pair<>("", "");
  }

  public static boolean hasSettings(Profile.ProfileSummary summary) {
    return summary != null && summary.hasSettings();
  }

  /** True when the settings say anything about how the report was made. */
  public static boolean hasReportSettings(Profile.Settings settings) {
    return settings != null && (!settings.getGeneratedDate().isEmpty() || !settings.getApplication().isEmpty()
        || !settings.getTargetPlatform().isEmpty() || !settings.getToolVersion().isEmpty()
        || !settings.getXrtVersion().isEmpty() || settings.getTargetDevicesCount() > 0);
  }

  public static boolean hasXrtSettings(Profile.Settings settings) {
    return settings != null && settings.getXrtIniSettingsCount() > 0;
  }

  public static boolean hasSummaryData(Profile.ProfileSummary summary) {
    // A summary section alone is not enough. It also needs a run time, a device execution time or
    // a power entry.
    return summary != null && summary.hasSummary()
        && (getTotalAppRunTime(summary) != null || getTotalKernelRunTime(summary) != null
            || summary.getSummary().getDeviceExecutionTimesCount() > 0 || summary.getSummary().getDevicePowerCount() > 0);
  }

  public static boolean hasStreamTransferData(Profile.StreamData data) {
    return data != null && data.getEntriesCount() > 0;
  }

  /** Engine runs are those with engine counters. */
  public static boolean isAie(Profile.ProfileSummary summary) {
    return summary != null && (summary.hasAieCounterSummaryData() || summary.hasAieCounterSampleData());
  }

  public static boolean isNoc(Profile.ProfileSummary summary) {
    return summary != null && (summary.hasNocSummaryReadData() || summary.hasNocSummaryWriteData()
        || summary.hasNocCounterSampleData());
  }

  public static boolean isVitisAi(Profile.ProfileSummary summary) {
    return summary != null && (summary.hasDpuSummaryData() || summary.hasDpuThroughputData());
  }

  /** Board test runs only profile memories. */
  public static boolean isXbtest(Profile.ProfileSummary summary) {
    return summary != null && summary.hasMemoryProfilingData();
  }

  public static boolean isSC(Profile.ProfileSummary summary) {
    return summary != null && summary.getSettings().getSystemCompile();
  }

  public static VitisUnit.TimeValue getTotalAppRunTime(Profile.ProfileSummary summary) {
    // null rather than 0 when absent, so callers can tell a missing time from a zero one.
    return summary != null && summary.getSummary().hasTotalAppRunTime() ? summary.getSummary().getTotalAppRunTime() : null;
  }

  public static VitisUnit.TimeValue getTotalKernelRunTime(Profile.ProfileSummary summary) {
    return summary != null && summary.getSummary().hasTotalKernelRunTime() ? summary.getSummary().getTotalKernelRunTime() : null;
  }

  public static String getTimeValString(VitisUnit.TimeValue time) {
    // 0.123456 gives "0.1235 ms"; null gives "".
    return time == null ? "" : DF4.format(time.getValue()) + " ms";
  }

  /** The first execution time entry of the named device, or null. */
  public static Profile.DeviceExecutionTime getDeviceExecution(Profile.Summary data, String deviceName) {
    for (Profile.DeviceExecutionTime entry : data.getDeviceExecutionTimesList()) {
      // Exact name match; only the first entry of the device is used.
      if (entry.getDevice().getName().equals(deviceName)) {
        return entry;
      }
    }
    return null;
  }

  /** The execution time of the device in ms, 0 when unknown. */
  public static float getDeviceExecTimeVal(Profile.ProfileSummary summary, VitisObject.Device device) {
    if (summary == null || device == null) {
      return 0;
    }
    Profile.DeviceExecutionTime entry = getDeviceExecution(summary.getSummary(), device.getName());
    return entry != null ? entry.getTime().getValue() : 0;
  }

  /** The total execution time of the named kernel in ms, 0 when unknown. */
  public static float getKernelExecTimeVal(Profile.ProfileSummary summary, String kernelName) {
    float total = 0;
    if (summary != null) {
      for (Profile.KernelExecution entry : summary.getKernelExecutionData().getEntriesList()) {
        // Every entry with the kernel's name is added to the total.
        if (entry.getKernel().getName().equals(kernelName)) {
          total += entry.getTotalTime().getValue();
        }
      }
    }
    return total;
  }

  /** The compute units of the kernel that the utilization data lists, each once. */
  public static List<ProfileSumComputeUnit> getCUs(Profile.ProfileSummary summary, VitisObject.Kernel kernel) {
    List<ProfileSumComputeUnit> cus = new ArrayList<>();
    Collection<String> names = new ArrayList<>();
    for (Profile.ComputeUnitUtilization entry : summary.getComputeUnitUtilizationData().getEntriesList()) {
      VitisObject.ComputeUnit cu = entry.getComputeUnit();
      // Deduplicated by compute unit name only. Neither summary nor kernel may be null.
      if (cu.getKernel().getName().equals(kernel.getName()) && !names.contains(cu.getName())) {
        names.add(cu.getName());
        cus.add(new ProfileSumComputeUnit(cu));
      }
    }
    return cus;
  }

  /** "cu/port", the name a compute unit port is shown and looked up by. */
  public static String getCUPortName(VitisObject.ComputeUnit cu, VitisObject.Port port) {
    // A compute unit "cu1" and a port "in" give "cu1/in".
    return cu.getName() + "/" + port.getName();
  }

  /** True when a device filter is set and the device is another one. */
  public static boolean skipDevice(String deviceName, VitisObject.Device device) {
    // A null or empty filter skips nothing, and a null device is never skipped.
    return deviceName != null && !deviceName.isEmpty() && device != null && !deviceName.equals(device.getName());
  }
}
