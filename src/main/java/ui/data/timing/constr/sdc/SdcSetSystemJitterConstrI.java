package ui.data.timing.constr.sdc;

/**
 * <h5>Description</h5>
 * 
 *         Provides the command name and the jitter value of a
 *         set_system_jitter constraint.
 * 
 */

public interface SdcSetSystemJitterConstrI
{
    /**
     * Returns the name of the command
     */
    public String getCmdName();
    
    /**
     * Returns the jitter value
     **/
    public Double getJitter();
}
