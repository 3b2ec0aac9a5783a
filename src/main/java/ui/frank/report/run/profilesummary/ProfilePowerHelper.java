package ui.frank.report.run.profilesummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisUnit;

/**
 * Questions the power charts and statistics ask of a profile summary. A rail power sample block
 * is "non zero" when one of its samples is; the rail entry itself says so in is_not_zero.
 */
public class ProfilePowerHelper {

  /** Key of the rail checkboxes in a chart's checkbox settings. */
  public static final String RAIL_SETTINGS_NAME = "Power Rails";

  public static boolean hasData(Profile.ProfileSummary summary) {
    return summary != null && summary.hasDevicePowerSampleData() && summary.getDevicePowerSampleData().getEntriesCount() > 0;
  }

  public static String getTimeUnits(Profile.ProfileSummary summary) {
    // An empty string when there is no power data, never null.
    return hasData(summary) ? summary.getDevicePowerSampleData().getTimeUnits() : "";
  }

  public static boolean isNonZero(Profile.RailPowerSample railSample) {
    return railSample.getIsNotZero();
  }

  public static boolean isNonZero(List<Profile.PowerSample> samples) {
    for (Profile.PowerSample sample : samples) {
      // NaN is not equal to 0, so a NaN sample counts as non-zero. An empty list counts as zero.
      if (sample.getValueNew() != 0) {
        return true;
      }
    }
    return false;
  }

  /** The rails with non-zero samples, the ones charted at first. */
  public static Set<String> getPowerRails(Profile.ProfileSummary summary, Map<Integer, List<Profile.PowerSample>> sampleMap) {
    // Sorted by name; a rail name found on several devices appears once.
    Set<String> rails = new TreeSet<>();
    if (!hasData(summary)) {
      return rails;
    }
    for (Profile.DevicePowerSample device : summary.getDevicePowerSampleData().getEntriesList()) {
      for (Profile.RailPowerSample rail : device.getEntriesList()) {
        // Sample blocks are preferred when present. When the map is null or has no block for the
        // rail's index, the rail's own is_not_zero flag decides.
        List<Profile.PowerSample> samples = sampleMap != null ? sampleMap.get(rail.getEntriesIndex()) : null;
        if (samples != null ? isNonZero(samples) : isNonZero(rail)) {
          rails.add(rail.getRailName());
        }
      }
    }
    return rails;
  }

  /** The names of the devices with any measurement samples (power, temperature, fan, toggle rate), each once. */
  public static List<String> getDevicesWithData(Profile.ProfileSummary summary) {
    Set<String> names = new TreeSet<>();
    if (summary != null) {
      // No has-checks are needed because unset protobuf message fields read as empty lists. The
      // TreeSet sorts the names and drops duplicates across the four kinds.
      summary.getDevicePowerSampleData().getEntriesList().forEach(e -> names.add(e.getDevice().getName()));
      summary.getDeviceTempSampleData().getEntriesList().forEach(e -> names.add(e.getDevice().getName()));
      summary.getDeviceFanSpeedSampleData().getEntriesList().forEach(e -> names.add(e.getDevice().getName()));
      summary.getDeviceMeasurementSampleData().getEntriesList().forEach(e -> names.add(e.getDevice().getName()));
    }
    return new ArrayList<>(names);
  }

  public static List<VitisUnit.RailPowerValues> getNonZeroRailPowers(Profile.DevicePower devicePower) {
    List<VitisUnit.RailPowerValues> rails = new ArrayList<>();
    for (VitisUnit.RailPowerValues rail : devicePower.getRailPowerList()) {
      // Only an average of exactly 0 drops the rail; NaN averages are kept.
      if (rail.getAverage().getValue() != 0) {
        rails.add(rail);
      }
    }
    return rails;
  }
}
