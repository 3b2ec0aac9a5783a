package ui.data.timing.constr.sdc;

/**
 * The object representing the SDC input/output delay constraint:
 * <br/>{@code set_(input|output)_delay }
 * <br/>
 *
 */

public interface SdcIODelayConstrI {
	
	/**
	 * True for set_input_delay and false for set_output_delay.
	 */
	public boolean isInput();
	
	/** @return The name of the command */
	public String getCmdName();
	
	/**
	 * Never null in SdcIODelayConstr, which returns "" when no clock is set.
	 */
	public String getClockAsString();
	
	public String getRefPinAsString();

	/**
	 * Get the clock edge that will be used to capture data into this input pin. 
	 * @return The value can be either {@link RiseFall#RISE} or {@link RiseFall#FALL} corresponding to the option {@code -clock_rise} or {@code -clock_fall}, respectively
	 */
	public RiseFall getClockEdge();
	
	/**
	 * Check if the delay is level sensitive or not.
	 * @return The corresponding command is level sensitive if the value is true
	 */
	public boolean isLevelSensitive();
	
	/**
	 * Get the transition (rise/fall) of the data arriving at the pin.
	 * @return The value can be either {@link RiseFall#RISE} or {@link RiseFall#FALL} corresponding to the option {@code -rise} or {@code -fall}
	 */
	public RiseFall getDelayTransition();
	
	/**
	 * Get the minimum (for path hold timing check) or maximum (for path setup timing check) delay condition.
	 * @return The min/max delay condition, or DEFAULT if not specified
	 */
	public MinMax getPathDelayMinMax();
	
	/** Test if the {@link #getDelayValue()} is the new delay or an addition to the previous value or not */
	public boolean isAddDelay();
	

	/**
	 * Which network or source latencies the delay value already includes; NONE by default.
	 */
	public NetworkSourceLatency getLatenciesIncluded();
	
	/** @return The relative delay value, or null if not specified */
	public Float getDelayValue();
	
	/**
	 * The object list as one expression string; "" when there is none.
	 */
	public String getObjsAsString();
	
}
