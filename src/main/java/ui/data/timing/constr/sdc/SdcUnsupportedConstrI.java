package ui.data.timing.constr.sdc;

/**
 * 
 *         <h5>Description</h5>
 * 
 *         SdcUnsupportedConstrI is an SdcConstr that represents unsupported
 *         XDC command. The only available data is the command string as entered
 *         by user.
 * 
 */

public interface SdcUnsupportedConstrI
{
    /**
     * Returns unsupported GUI command string. 
     * 
     * @return
     *            Unsupported GUI command string
     */
    public String getCmdStr();
}
