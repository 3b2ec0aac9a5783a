/*
 * Exposes a native set-clock-groups constraint through SdcSetClockGroupsConstrI. The constructor
 * copies each group argument string into m_clocksStrs once. The name, relation flags and
 * allow-paths flag are read from sconstr_i on each call.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.ClockGroupRelation;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstrI;

public class SdcSetClockGroupsWrapperConstr extends SdcWrapperConstrBase implements SdcSetClockGroupsConstrI {
    /**
     * Group strings cached at construction, in argument order; null rather than an empty array
     * when the constraint has no groups.
     */
    protected String[] m_clocksStrs;

    protected SdcSetClockGroupsWrapperConstr(long initCPtr) {
        super(initCPtr);

        initClockGroups();
    }

    protected void initClockGroups() {
        int count = getClocksCount();
        // A zero count leaves the array null, and the loop then does not run, so no element is
        // written into it.
        m_clocksStrs = (count > 0) ? new String[count] : null;
        for (int i = 0; i < count; i++) {
            String group = getClocksAsString(i) ;
            m_clocksStrs[i] = group;
        }
    }

    public String getCmdName() {
        return sconstr_i.SdcSetClockGroups_getTypeAsStr(m_cPtr);
    }

    public String getGroupName() {
        return sconstr_i.SdcSetClockGroups_getName(m_cPtr);
    }

    public boolean isLogicallyExclusive() {
        return sconstr_i.SdcSetClockGroups_isLogicallyExclusive(m_cPtr);
    }

    public boolean isPhysicallyExclusive() {
        return sconstr_i.SdcSetClockGroups_isPhysicallyExclusive(m_cPtr);
    }

    public boolean isAsynchronous() {
        return sconstr_i.SdcSetClockGroups_isAsynchronous(m_cPtr);
    }

    public ClockGroupRelation getClockGroupRelation() {
        ClockGroupRelation relation;
        relation = ClockGroupRelation.UNSPECIFIED;

        // Flags are tested in a fixed order, so if more than one is set the earlier one wins:
        // logically exclusive, then physically exclusive, then asynchronous. With none set the
        // result stays UNSPECIFIED.
        if (isLogicallyExclusive()) {
            relation = ClockGroupRelation.LOGICALLY_EXCLUSIVE;
        } else if (isPhysicallyExclusive()) {
            relation = ClockGroupRelation.PHYSICALLY_EXCLUSIVE;
        } else if (isAsynchronous()) {
            relation = ClockGroupRelation.ASYNCHRONOUS;
        }

        return relation;
    }

    public boolean isAllowPaths() {
        return sconstr_i.SdcSetClockGroups_isAllowPaths(m_cPtr);
    }

    public int getClocksCount() {
        return sconstr_i.SdcSetClockGroups_getGroupArgCount(m_cPtr);
    }

    public String getClocksAsString(int index) {
        return sconstr_i.SdcSetClockGroups_getGroupStrAt(m_cPtr, index);
    }

    /**
     * Returns the array built in the constructor rather than reading the groups again, so it is
     * null when there were no groups.
     */
    public String[] getClocksStrings() {
        return m_clocksStrs;
    }
}
