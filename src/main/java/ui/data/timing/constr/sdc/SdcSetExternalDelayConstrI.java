/*
 * Read-only accessors for an external delay command's ports, delay value and flags.
 */
package ui.data.timing.constr.sdc;

public interface SdcSetExternalDelayConstrI {

	String getCmdName();

	String getOutputPortName();

	String getInputPortName();

	Double getDelay();
	
	MinMax getDelayMinMax();
	
	boolean getAddDelay();

}
