/*
 * Holds one clock-groups constraint for the editor: the group name, the command name, the relation
 * between the groups, the allow-paths flag and the clock strings. setValues copies these from
 * another constraint or resets them, and getCmdStr passes them to the native writer. The
 * two-argument setters compare each change with the wrapper's committed value to move the shared
 * m_state between committed and modified. The setters for group name, relation, allow-paths and
 * clock strings refuse any change while isTimerAutoGenerated is true.
 */
package ui.data.timing.constr.sdc;

import ui.data.common.collection.StringVector;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetClockGroupsWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;

public class SdcSetClockGroupsConstr extends SdcGuiConstrBase implements SdcSetClockGroupsConstrI {
    private String m_groupName;
    private String m_cmdName;
    /**
     * Null until set. The three relation tests and getClockGroupRelation treat null like
     * UNSPECIFIED.
     */
    private ClockGroupRelation m_relation;
    private boolean m_allowPaths;
    /**
     * These clock strings are written to the command. They are kept apart from m_clocksNameStrs,
     * which has its own setter and getters.
     */
    private String[] m_clocksStrs;
    private String[] m_clocksNameStrs;

    //  Constructor
    public SdcSetClockGroupsConstr() {
        super();
    }

    //  Wrapper Constructor
    public SdcSetClockGroupsConstr(SdcSetClockGroupsWrapperConstr wrapper) {
        super(wrapper);
    }

    @Override
    public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean setValues) {
        // Wrappers that do not implement SdcSetClockGroupsConstrI are replaced by null, which
        // keeps the casts of m_wrapperConstr in the setters valid.
        super.setWrapperConstr(wrapper instanceof SdcSetClockGroupsConstrI ? wrapper : null,
                                                                                        setValues);
    }

    /**********************************************************************************************
     * This method populates fields in this class from an SdcConstr or the wrapperConstr.
     *********************************************************************************************/
    @Override
    protected void setValues(SdcConstrI sdcConstr) {
        super.setValues(sdcConstr);

        // These defaults apply when sdcConstr is null or a different kind of constraint. Copying
        // from such a source clears the name and the clocks, sets UNSPECIFIED and turns
        // allow-paths off.
        String groupName = null;
        String cmdName = null;
        ClockGroupRelation relation = ClockGroupRelation.UNSPECIFIED;
        boolean allowPaths = false;
        String[] clockGroupStrs = null;

        if (sdcConstr != null && sdcConstr instanceof SdcSetClockGroupsConstrI) {
            SdcSetClockGroupsConstrI sdcSetClockGroupsConstrI = (SdcSetClockGroupsConstrI)
                                                                                        sdcConstr;

            groupName = sdcSetClockGroupsConstrI.getGroupName();
            cmdName = sdcSetClockGroupsConstrI.getCmdName();
            relation = sdcSetClockGroupsConstrI.getClockGroupRelation();
            allowPaths = sdcSetClockGroupsConstrI.isAllowPaths();
            clockGroupStrs = sdcSetClockGroupsConstrI.getClocksStrings();
        }

        // The single-argument setters leave m_state alone. Except for setCmdName, they still
        // return without changing anything while the constraint is timer-generated, so such a
        // constraint keeps its values.
        setGroupName(groupName);
        setCmdName(cmdName);
        setClockGroupRelation(relation);
        setAllowPaths(allowPaths);
        setClockGroupStrings(clockGroupStrs);
    }

    @Override  // SdcSetClockGroupsConstrI
    public String getCmdName() {
        return m_cmdName;
    }
    public void setCmdName(String value) {
        m_cmdName = value;
    }

    @Override
    public String getCmdStr() {
        // A null clock array leaves this vector empty, and the empty vector is what gets passed.
        StringVector vector = new StringVector();

        // Add all the clock objects to the string vector.
        String[] strings = getClocksStrings();
        if (strings != null) {
            for (String clockGroup : strings)
                vector.pushBack(clockGroup);
        }

        // The relation goes as three booleans, and at most one of them is true because all three
        // compare the single m_relation field. An empty group name is passed when none is set.
        return sconstr_i.SdcSetClockGroups_writeStr(getGroupName(),
                                                                    isLogicallyExclusive(),
                                                                    isPhysicallyExclusive(),
                                                                    isAsynchronous(),
                                                                    isAllowPaths(),
                                                                    vector.getCPtr());
    }

    @Override
    public int getConstrType() {
        return XdcType.SET_CLOCK_GROUPS.getId();
    }

    @Override  // SdcSetClockGroupsConstrI
    public String getGroupName() {
        // Strings.isValid decides what counts as set, and any name it rejects reads as an empty
        // string.
        return Strings.isValid(m_groupName) ? m_groupName : "";
    }

    @Override  // SdcSetClockGroupsConstrI
    public boolean isLogicallyExclusive() {
        return m_relation == ClockGroupRelation.LOGICALLY_EXCLUSIVE;
    }

    @Override  // SdcSetClockGroupsConstrI
    public boolean isPhysicallyExclusive() {
        return m_relation == ClockGroupRelation.PHYSICALLY_EXCLUSIVE;
    }

    @Override  // SdcSetClockGroupsConstrI
    public boolean isAsynchronous() {
        return m_relation == ClockGroupRelation.ASYNCHRONOUS;
    }

    @Override  // SdcSetClockGroupsConstrI
    public ClockGroupRelation getClockGroupRelation() {
        // Rebuilt from the three tests rather than returning m_relation. Null, and any value other
        // than the three relations, comes back as UNSPECIFIED.
        ClockGroupRelation relation = ClockGroupRelation.UNSPECIFIED;
        if (isLogicallyExclusive()) {
            relation = ClockGroupRelation.LOGICALLY_EXCLUSIVE;
        } else if (isPhysicallyExclusive()) {
            relation = ClockGroupRelation.PHYSICALLY_EXCLUSIVE;
        } else if (isAsynchronous()) {
            relation = ClockGroupRelation.ASYNCHRONOUS;
        }

        return relation;
    }

    @Override
    public boolean isAllowPaths() {
        return m_allowPaths;
    }

    @Override
    public int getClocksCount() {
        // Zero when no array is set.
        return m_clocksStrs == null ? 0 : m_clocksStrs.length;
    }

    @Override
    public String getClocksAsString(int index) {
        //If there is no clocks array, do nothing.
        if (m_clocksStrs == null) {
            return null;
        }

        //If index is out of range, do nothing.
        if (index < 0 || index >= m_clocksStrs.length) {
            return null;
        }

        // Reached only for 0 <= index < length. With two clocks, index 2 or -1 has already
        // returned null instead of throwing.
        return m_clocksStrs[index];
    }

    @Override
    public String[] getClocksStrings() {
        // Returns the stored array itself, not a copy, so callers share it with this object.
        return m_clocksStrs;
    }

    public String[] getClocksNameStrings() {
        return m_clocksNameStrs;
    }

    public String getClocksNamesAsString(int index) {
        //If there is no clocks array, do nothing.
        if (m_clocksNameStrs == null) {
            return null;
        }

        //If index is out of range, do nothing.
        if (index < 0 || index >= m_clocksNameStrs.length) {
            return null;
        }

        // Applies the same bounds rule as getClocksAsString, to the name array.
        return m_clocksNameStrs[index];
    }

    public boolean setGroupName(Object value) {
        return setGroupName(value, false);
    }
    /**
     * Returns true only when the stored name changed. With modifyState, the first edit of a
     * committed command marks it UNCOMMITTED_MODIFIED. While the command is uncommitted and
     * reverting is allowed, a name that matches the wrapper's again restores COMMITTED_UNMODIFIED.
     * The setters below follow the same pattern for their own field.
     */
    public boolean setGroupName(Object value, boolean modifyState) {
        // If the constr is in a timer generated group, then prohibit any changes to it.
        if (isTimerAutoGenerated())
            return false;

        // Any object is accepted and stored as its toString text.
        String groupName = value == null ? (String)null : value.toString();
        if (Strings.isEqual(m_groupName, groupName, true))
            return false;

        m_groupName = groupName;
        if (modifyState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert &&
                        m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
                if (Strings.isEqual(m_groupName,
                                            ((SdcSetClockGroupsConstrI)m_wrapperConstr).getGroupName()))
                    setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }

        return true;
    }

    public boolean setClockGroupRelation(Object value) {
        return setClockGroupRelation(value, false);
    }
    public boolean setClockGroupRelation(Object value, boolean modifyState) {
        // If the constr is in a timer generated group, then prohibit any changes to it.
        if (isTimerAutoGenerated())
            return false;

        // Null means UNSPECIFIED. Other values are looked up by their text with
        // ClockGroupRelation.get, so the enum constants passed by the setters below also go
        // through their text.
        ClockGroupRelation relation = value == null ? ClockGroupRelation.UNSPECIFIED :
                                                      ClockGroupRelation.get(value.toString());
        if (m_relation == relation)
            return false;

        m_relation = relation;
        if (modifyState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert &&
                        m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
                if (m_relation == ((SdcSetClockGroupsConstrI)m_wrapperConstr).getClockGroupRelation())
                    setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }

        return true;
    }

    public boolean setLogicallyExclusive(Object value) {
        // Routes through setClockGroupRelation so the timer-generated guard and the change test
        // apply. The method itself fixes the relation chosen, not value.
        return setClockGroupRelation(ClockGroupRelation.LOGICALLY_EXCLUSIVE, false);
    }
    public boolean setLogicallyExclusive(Object value, boolean modifyState) {
        return setClockGroupRelation(ClockGroupRelation.LOGICALLY_EXCLUSIVE, modifyState);
    }

    public boolean setPhysicallyExclusive(Object value) {
        // Fixed to PHYSICALLY_EXCLUSIVE through setClockGroupRelation, as above.
        return setClockGroupRelation(ClockGroupRelation.PHYSICALLY_EXCLUSIVE, false);
    }
    public boolean setPhysicallyExclusive(Object value, boolean modifyState) {
        return setClockGroupRelation(ClockGroupRelation.PHYSICALLY_EXCLUSIVE, modifyState);
    }

    public boolean setAsynchronous(Object value) {
        // Fixed to ASYNCHRONOUS through setClockGroupRelation, as above.
        return setClockGroupRelation(ClockGroupRelation.ASYNCHRONOUS, false);
    }
    public boolean setAsynchronous(Object value, boolean modifyState) {
        return setClockGroupRelation(ClockGroupRelation.ASYNCHRONOUS, modifyState);
    }

    public boolean setAllowPaths(Object value) {
        return setAllowPaths(value, false);
    }
    public boolean setAllowPaths(Object value, boolean modifyState) {
        // If the constr is in a timer generated group, then prohibit any changes to it.
        if (isTimerAutoGenerated())
            return false;

        // Boolean.parseBoolean is true only for the text "true" in any letter case: "TRUE" gives
        // true, "yes" or "1" give false, and null gives false.
        boolean allowPaths = value == null ? false : Boolean.parseBoolean(value.toString());
        if (m_allowPaths == allowPaths)
            return false;

        m_allowPaths = allowPaths;
        if (modifyState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert &&
                        m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
                if (m_allowPaths == ((SdcSetClockGroupsConstrI)m_wrapperConstr).isAllowPaths())
                    setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }

        return true;
    }

    public boolean setClockGroupStrings(Object value) {
        return setClockGroupStrings(value, false);
    }

    /**
     * Changes only m_clocksNameStrs. It has no timer-generated check and no modifyState handling,
     * and it returns false when the new array equals the stored one under Strings.isEqual.
     */
    public boolean setClockGroupNameStrings(Object value) {
        String[] clockGroups = null;

        if (value != null && value instanceof String[]) {
            clockGroups = (String[])value;
        }

        if (Strings.isEqual(m_clocksNameStrs, clockGroups))
          return false;

      m_clocksNameStrs = clockGroups;

      return true;
    }
    public boolean setClockGroupStrings(Object value, boolean modifyState) {
        // If the constr is in a timer generated group, then prohibit any changes to it.
        if (isTimerAutoGenerated())
            return false;

        String[] clockGroups = null;

        // Anything that is not a String[], such as a List, is treated as null and clears the
        // clocks.
        if (value != null && value instanceof String[]) {
            clockGroups = (String[])value;
        }

        if (Strings.isEqual(m_clocksStrs, clockGroups))
            return false;

        // The caller's array is stored as is, so later changes to it show through here and in
        // getCmdStr.
        m_clocksStrs = clockGroups;
        if (modifyState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert &&
                        m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
                if (Strings.isEqual(m_clocksStrs,
                                    ((SdcSetClockGroupsConstrI)m_wrapperConstr).getClocksStrings()))
                    setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }

        return true;
    }
}
