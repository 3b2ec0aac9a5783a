package ui.data.timing.constr.sdc;

/**
 * The object representing the SDC minimum/maximum delay path constraint {@code (set_min_delay | set_max_delay)}
 * <br/>
 *
 */

public interface SdcMinMaxDelayConstrI extends SdcPathConstrI {
	
	/**
	 * @return true if the min delay check type
	 */
	public boolean isMin();

	/**
	 * @return true if the delay check applies to only the combinational paths and ignores the register setup/hold checks
	 */
	public boolean isDataPathOnly();
	
	/**
	 * Get the rising or falling transition of the minimum/maximum path delay.
	 * @return RISE or FALL transition or UNSPECIFIED if not defined
	 */
	public RiseFall getRiseFall();

	/**
	 * Get the delay value.
	 * @return The delay value or null if not specified
	 */
	public Float getDelayValue();

}
