package ui.data.timing.constr.sdc;

/**
 * SDC set_multicycle_path constraint interface
 */
public interface SdcSetMulticyclePathConstrI extends SdcPathConstrI
{
	/**
	 * Get setup/hold selection
	 */
	public SetupHold getSetupHold();

	/**
	 * Get edge
	 */
	public RiseFall getRiseFall();

	/**
	 * Get start_end
	 */
	public StartEnd getStartEnd();

	/**
	 * Get the specified path multiplier value
	 */
	public Integer getPathMultiplier();
}
