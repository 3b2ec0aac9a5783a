/*
 * Getters for a data-check constraint's check type, check value and clock.
 */
package ui.data.timing.constr.sdc;

public interface SdcSetDataCheckConstrI extends SdcFromThruToConstrI {

  SetupHold getTimingCheck();

  Float getCheckValue();

  String getCheckValueAsString();

  String getClockAsString();

}
