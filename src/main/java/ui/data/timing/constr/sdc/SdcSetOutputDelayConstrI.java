package ui.data.timing.constr.sdc;

/**
 * 
 * 
 *         <h5>[Description]</h5>
 * 
 *         SdcSetOutputDelayConstr is an XdcIODelayConstrI allowing the user to
 *         specify the maximum and minimum delays for a set of dataOutput
 *         objects. It also specifies the mode(s) and transition(s) for these
 *         delays.
 * 
 */

public interface SdcSetOutputDelayConstrI extends SdcIODelayConstrI
{
    /**
     * Returns the constraint's group path object as string.
     * 
     * @return the constraint's group path object as string.
     */
    public String getGroupPathAsString();
}
