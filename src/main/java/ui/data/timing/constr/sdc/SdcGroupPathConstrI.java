package ui.data.timing.constr.sdc;

/**
 * Interface of SDC "group_path" constraints.
 * @see ui.data.timing.constr.sdc.wrapper.SdcGroupPathWrapperConstr
 * @see SdcGuiConstrBase
 */
public interface SdcGroupPathConstrI extends SdcFromThruToConstrI {
    /**
     * Group path name 
     * @return group name or the empty string if no group name is set
     */
    public String getGroupName();
    
    /**
     * Get weight.
     * @return weight if it was set, null otherwise
     */
    public Float getWeight();
    
    /**
     * Get weight as a string.
     * @return weight if it was set, null otherwise
     */
    public String getWeightAsString();

    /**
     * Return whether this is the default group.
     * @return true if this is the default group
     */
    public boolean isDefaultGroup();	
}
