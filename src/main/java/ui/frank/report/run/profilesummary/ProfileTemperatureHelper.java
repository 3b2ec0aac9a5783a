/*
 * Answers the temperature charts' questions about a profile summary. getTimeUnits returns empty
 * text unless hasData finds temperature entries. The two isNonZero overloads decide whether a
 * sensor has readings, from the entry's own flag or by scanning its samples for any value other
 * than 0.
 */
package ui.frank.report.run.profilesummary;

import java.util.List;

import ui.data.vitis.protobuf.Profile;

/** Questions the temperature charts ask of a profile summary. */
public class ProfileTemperatureHelper {

  public static boolean hasData(Profile.ProfileSummary summary) {
    return summary != null && summary.hasDeviceTempSampleData() && summary.getDeviceTempSampleData().getEntriesCount() > 0;
  }

  public static String getTimeUnits(Profile.ProfileSummary summary) {
    return hasData(summary) ? summary.getDeviceTempSampleData().getTimeUnits() : "";
  }

  public static boolean isNonZero(Profile.SensorTempSample sensorSample) {
    return sensorSample.getIsNotZero();
  }

  public static boolean isNonZero(List<Profile.TempSample> samples) {
    for (Profile.TempSample sample : samples) {
      if (sample.getValueNew() != 0) {
        return true;
      }
    }
    return false;
  }
}
