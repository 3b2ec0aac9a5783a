/*
 * Read-only view of a clock-latency constraint's fields, used to copy values between constraints
 * and to compare them with the wrapper.
 */
package ui.data.timing.constr.sdc;

public interface SdcSetClockLatencyConstrI {

  public String getCmdName();

  public String getClocksAsString();

  public RiseFall getClockEdge();

  public MinMax getOperatingCondition();

  public boolean isSourceLatency();

  public EarlyLate getSourceLatencyVariation();

  public Float getLatencyValue();

  public String getObjsAsString();

}
