package ui.data.timing.constr.sdc;

/**
 * SDC set_max_fanout constraint interface
 */
public interface SdcSetMaxFanoutConstrI
{
	/**
	 * Get constraint command name
	 */
	public String getCmdName();
	/**
	 * Get fanout value
	 */
	public Float getFanout();
	/**
	 * Get fanout value as string
	 */
	public String getFanoutAsString();
	/**
	 * Get objects as string
	 */
	public String getObjectsAsString();
}
