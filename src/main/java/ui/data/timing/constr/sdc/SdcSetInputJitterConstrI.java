/*
 * Read-only accessors for an input jitter command's clock and jitter value.
 */
package ui.data.timing.constr.sdc;

public interface SdcSetInputJitterConstrI {

	String getCmdName();

	String getClockName();
	
	Double getJitter();

	String getJitterAsString();
}
