package ui.frank.report.run.profilesummary;

import ui.data.vitis.protobuf.Profile;

/** Questions the toggle rate charts ask of a profile summary. */
public class ProfileToggleRateHelper {

  public static boolean hasData(Profile.ProfileSummary summary) {
    return summary != null && summary.hasDeviceMeasurementSampleData() && summary.getDeviceMeasurementSampleData().getEntriesCount() > 0;
  }

  public static boolean isNonZero(Profile.MeasurementSample sample) {
    // Any rate other than exactly 0 counts, NaN included.
    return sample.getToggleRate() != 0;
  }
}
