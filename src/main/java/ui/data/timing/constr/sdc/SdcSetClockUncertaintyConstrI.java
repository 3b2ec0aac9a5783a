/*
 * Getters for a clock-uncertainty constraint's check type, uncertainty value and objects.
 */
package ui.data.timing.constr.sdc;

public interface SdcSetClockUncertaintyConstrI extends SdcFromThruToConstrI {

  SetupHold getTimingCheck();

  Float getUncertainty();

  String getObjsAsString();

}
