/*
 * Read-only view of a clock-groups constraint. It gives the command and group names, the relation
 * as three flags or as one ClockGroupRelation, the allow-paths flag, and indexed or whole-array
 * access to the clock strings.
 */
package ui.data.timing.constr.sdc;

public interface SdcSetClockGroupsConstrI {
    public abstract String getCmdName();
    public abstract String getGroupName();
    public abstract boolean isLogicallyExclusive();
    public abstract boolean isPhysicallyExclusive();
    public abstract boolean isAsynchronous();
    public abstract ClockGroupRelation getClockGroupRelation();
    public abstract boolean isAllowPaths();
    public abstract int getClocksCount();
    public abstract String getClocksAsString(int index);
    public abstract String[] getClocksStrings();
}
