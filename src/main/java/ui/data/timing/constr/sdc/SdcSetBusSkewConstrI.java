/*
 * Read-only view of a bus-skew constraint's setup/hold, rise/fall and skew.
 */
package ui.data.timing.constr.sdc;

public interface SdcSetBusSkewConstrI extends SdcFromThruToConstrI {
    SetupHold getSetupHold();
    RiseFall getRiseFall();
    Float getSkew();
}
