/*
 * Fan speed data counts only when the summary exists, has the fan speed sample data and holds at
 * least one entry; without data the time unit text is empty, and a sample is non-zero when its
 * value differs from 0.
 */
package ui.frank.report.run.profilesummary;

import ui.data.vitis.protobuf.Profile;

/** Questions the fan speed charts ask of a profile summary. */
public class ProfileFanSpeedHelper {

  public static boolean hasData(Profile.ProfileSummary summary) {
    return summary != null && summary.hasDeviceFanSpeedSampleData() && summary.getDeviceFanSpeedSampleData().getEntriesCount() > 0;
  }

  public static String getTimeUnits(Profile.ProfileSummary summary) {
    return hasData(summary) ? summary.getDeviceFanSpeedSampleData().getTimeUnits() : "";
  }

  public static boolean isNonZero(Profile.FanSpeedSample sample) {
    return sample.getValue() != 0;
  }
}
