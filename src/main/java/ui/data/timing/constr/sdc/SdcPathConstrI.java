package ui.data.timing.constr.sdc;

/**
 * The object representing the SDC path command option {@code (-from | -thru | -to) }
 * <br/>
 *
 */

public interface SdcPathConstrI extends SdcFromThruToConstrI {
	
	/**
	 * @return true if the path is a reset path
	 */
	public boolean isResetPath();
	
}
