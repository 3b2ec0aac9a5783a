package ui.data.timing.constr.sdc;

/**
 * 
 *         <h5>Description</h5>
 * 
 *         SwitchingActivityConstr is an XdcConstrI that allows the user to assign probabilities/rates
 *         signal values in the system. The signal rates are meaningful when annotating switching activity
 *         from simulation data. They indicate the percentage of simulation cycles in which the signal transitions.
 *         Static probabilities are meaningful when using vector-less power analysis. They indicate the probability
 *         of a signal being high throughout the entire set of simulation cycles.
 * 
 */

public interface SdcSwitchingActivityConstrI extends SdcConstrI
{
    /**
     * Returns the static probability value
     * 
     * @return Floating point value of static probability value
     */
    public Float getStaticProbability();

    /**
     * Returns the signal transition rate value
     * 
     * @return Floating point value of signal transition value
     */
    public Float getToggleRate();

    /**
     * Returns the signal rate value
     * 
     * @return Floating point value of signal rate
     */
    public Float getSignalRate();
}
