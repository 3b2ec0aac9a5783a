/*
 * Holds the editable fields of one generated-clock constraint and turns them into command text.
 * setValues copies every field from another SdcCreateGeneratedClockConstrI, or resets all of them
 * when the source is null or another kind; getCmdStr decides which of the divide, multiply and
 * duty-cycle options to emit and passes the rest through to sconstr_i. Each field has a pair of
 * setters: the one-argument form only stores the value, while the two-argument form also moves the
 * shared m_state between COMMITTED_UNMODIFIED and UNCOMMITTED_MODIFIED, using m_wrapperConstr as
 * the reference for reverting. Edges and edge shifts are kept as text and parsed into lists or
 * vectors each time they are read.
 */
package ui.data.timing.constr.sdc;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.common.collection.FloatVector;
import ui.data.common.collection.IntVector;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcCreateGeneratedClockWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;

/**
 * Every setter here returns true only when the stored value actually changed, and returns false
 * before touching m_state when it did not.
 */
public class SdcCreateGeneratedClockConstr extends SdcGuiConstrBase
        implements SdcCreateGeneratedClockConstrI {

    /**
     * Stored as given; setClockName turns null into "", and getClockName reports "" for any value
     * Strings.isValid rejects.
     */
    private String m_clkName;
    private String m_cmdName;
    /**
     * Written only by setInternalClockName; setValues does not copy it and getCmdStr does not emit
     * it.
     */
    private String m_internalClockName;

    private String m_masterPin;

    /**
     * Null means unset; the setters also store null when the text does not parse as an integer.
     */
    private Integer m_multiplyFactor;
    private Integer m_divideFactor;
    /**
     * Null means unset; getCmdStr emits it only when a multiply factor is in use and the value is
     * not 50.
     */
    private Float m_dutyCyclePercent;
    /**
     * Edge and shift values live as text; the list setters format into it and the list getters
     * parse out of it, so the text is the single source of truth.
     */
    private String m_edgeStr;
    private String m_edgeShiftStr;

    private boolean m_combinational;
    private boolean m_invert;
    private boolean m_add;

    private String m_masterClock;

    private String m_srcObjects;

    /**
     * Plain holders: setValues does not copy them and getCmdStr does not use them.
     */
    private Selectable m_selectableSrcObj;
    private Selectable m_selectableSrcClk;

    /**
     * Leaves every field null or false until setters or setValues fill it.
     */
    public SdcCreateGeneratedClockConstr() {
    }

    public SdcCreateGeneratedClockConstr(SdcCreateGeneratedClockWrapperConstr obj) {
        super(obj);
    }

    // only generated-clock wrappers are accepted; any other wrapper is stored as null
    @Override
    public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues) {
        super.setWrapperConstr(((wrapper instanceof SdcCreateGeneratedClockConstrI) ? wrapper : null), updateValues);
    }

    /**
     * Calls super.setValues first, then overwrites this class's fields. The locals start as null
     * or false, so a null source or one of another kind clears every field instead of leaving old
     * values behind.
     */
    @Override
    protected void setValues(SdcConstrI constr) {
        super.setValues(constr);
        String clkName = null;
        String cmdName = null;

        String masterPin = null;
        ArrayList<Integer> edgeList = null;
        ArrayList<Float> shiftList = null;

        Integer multiplyFactor = null;
        Integer divideFactor = null;
        boolean combinational = false;
        Float dutyPercent = null;
        boolean invert = false;
        boolean additive = false;

        String masterClock = null;
        String srcObjs = null;

        // Only a generated-clock constraint supplies values; any other constraint falls through
        // with the defaults.
        if ((constr != null) && (constr instanceof SdcCreateGeneratedClockConstrI fromConstr)) {
            clkName = fromConstr.getClockName();
            cmdName = fromConstr.getCmdName();

            masterPin = fromConstr.getMasterPinAsString();
            edgeList = fromConstr.getEdgeList();
            shiftList = fromConstr.getEdgeShiftList();
            multiplyFactor = fromConstr.getMultiplyFactor();
            divideFactor = fromConstr.getDivideFactor();
            combinational = fromConstr.isCombinational();
            dutyPercent = fromConstr.getDutyCyclePercent();
            invert = fromConstr.isInvert();
            additive = fromConstr.isAdditive();

            masterClock = fromConstr.getMasterClockAsString();
            srcObjs = fromConstr.getSrcObjsAsString();
        }

        // Goes through the one-argument setters, so copying values never changes m_state. Null
        // strings become "" in setClockName, setMasterPin, setMasterClock and setSrcObjects.
        setClockName(clkName);
        setCmdName(cmdName);

        setMasterPin(masterPin);
        setEdgeList(edgeList);
        setEdgeShiftList(shiftList);
        setMultiplyFactor(multiplyFactor);
        setDivideFactor(divideFactor);
        setCombinational(combinational);
        setDutyCyclePercent(dutyPercent);
        setInvert(invert);
        setAdditive(additive);

        setMasterClock(masterClock);
        setSrcObjects(srcObjs);
    }

    @Override
    public String getCmdName() {
        return m_cmdName;
    }

    public void setCmdName(String cmdName) {
        m_cmdName = cmdName;
    }

    @Override
    public String getCmdStr() {

        // compute which factor to use
        boolean hasDivide = (m_divideFactor != null)
                && ((m_divideFactor > 1)
                || ((m_divideFactor == 1) && (m_multiplyFactor == null)));
        String divideFactor = hasDivide ? String.valueOf(m_divideFactor) : "";
        // Duty cycle is only possible without a divide option and with a multiply factor of at
        // least 1. The Float is unboxed for the comparison, so 50.0 is treated as the default and
        // left out. Example: divide null, multiply 3, duty 40 gives true and text "40.0".
        boolean hasDutyCycle = (!hasDivide
                && ((m_multiplyFactor != null)
                && (m_multiplyFactor >= 1)
                && (m_dutyCyclePercent != null)
                && (m_dutyCyclePercent != 50)));

        // Multiply is emitted when it is above 1, when a duty cycle goes with it, or whenever
        // divide is off. Example: divide 4, multiply 1 gives false, so the 1 is dropped; divide
        // null, multiply 1 gives true and text "1".
        boolean hasMultiply = (m_multiplyFactor != null)
                && ((m_multiplyFactor > 1) || hasDutyCycle || !hasDivide);
        String multiplyFactor = hasMultiply ? String.valueOf(m_multiplyFactor) : "";

        // Each string argument comes from a getter that falls back to "" for invalid text, and the
        // unused factors are passed as "" alongside their false flags.
        return sconstr_i.SdcCreateGeneratedClock_writeStr(
                getClockName(),
                getMasterPinAsString(),
                hasDivide,
                divideFactor,
                hasMultiply,
                multiplyFactor,
                getEdgesAsString(),
                getEdgeShiftsAsString(),
                hasDutyCycle ? String.valueOf(m_dutyCyclePercent) : "",
                m_combinational,
                m_invert,
                m_add,
                getMasterClockAsString(),
                getSrcObjsAsString());
    }

    @Override
    public int getConstrType() {
        return XdcType.CREATE_GENERATED_CLOCK.getId();
    }

    /**
     * Never returns null; text that Strings.isValid rejects reads as "".
     */
    public String getInternalClockName() {
        return Strings.isValid(m_internalClockName) ? m_internalClockName : "";
    }

    @Override
    public String getClockName() {
        return Strings.isValid(m_clkName) ? m_clkName : "";
    }

    // Master Pin
    @Override
    public String getMasterPinAsString() {
        return Strings.isValid(m_masterPin) ? m_masterPin : "";
    }

    @Override
    public Integer getDivideFactor() {
        return m_divideFactor;
    }

    /**
     * Unlike the string getters, this returns null, not "", when no divide factor is set;
     * getDutyCyclePercentAsString behaves the same way.
     */
    public String getDivideFactorAsString() {
        Integer divideFactor = getDivideFactor();
        return (divideFactor == null) ? null : String.valueOf(divideFactor);
    }

    @Override
    public Integer getMultiplyFactor() {
        return m_multiplyFactor;
    }

    @Override
    public Float getDutyCyclePercent() {
        return m_dutyCyclePercent;
    }

    public String getDutyCyclePercentAsString() {
        Float dutyCyclePercent = getDutyCyclePercent();
        return (dutyCyclePercent == null) ? null : String.valueOf(dutyCyclePercent);
    }

    // edges
    @Override
    public ArrayList<Integer> getEdgeList() {
        // Parses m_edgeStr on every call, so text stored raw by setEdgeListAsString is only
        // interpreted here; the result is whatever EdgeFormatter makes of it.
        return EdgeFormatter.convertStringToEdgeList(m_edgeStr);
    }

    @Override
    public IntVector getEdgeVector() {

        // Stays null, not an empty vector, when the parsed list is null or empty;
        // getEdgeShiftVector follows the same rule.
        IntVector edgeVector = null;

        ArrayList<Integer> edgeList = getEdgeList();
        if (edgeList != null && edgeList.size() > 0) {
            edgeVector = new IntVector();
            for (Integer i : edgeList) {
                edgeVector.pushBack(i);
            }
        }

        return edgeVector;
    }

    @Override
    public String getEdgesAsString() {
        // Returns the stored text exactly, without parsing or reformatting it.
        return Strings.isValid(m_edgeStr) ? m_edgeStr : "";
    }

    // edge shifts
    @Override
    public ArrayList<Float> getEdgeShiftList() {
        // Parses m_edgeShiftStr on every call, the same way getEdgeList parses m_edgeStr.
        return EdgeFormatter.convertStringToEdgeShiftList(m_edgeShiftStr);
    }

    @Override
    public FloatVector getEdgeShiftVector() {

        FloatVector shiftVector = null;

        ArrayList<Float> shiftList = getEdgeShiftList();
        if (shiftList != null && shiftList.size() > 0) {
            shiftVector = new FloatVector();
            for (Float i : shiftList) {
                shiftVector.pushBack(i);
            }
        }

        return shiftVector;
    }

    @Override
    public String getEdgeShiftsAsString() {
        return Strings.isValid(m_edgeShiftStr) ? m_edgeShiftStr : "";
    }

    @Override
    public boolean isCombinational() {
        return m_combinational;
    }

    @Override
    public boolean isInvert() {
        return m_invert;
    }

    @Override
    public boolean isAdditive() {
        return m_add;
    }

    @Override
    public String getMasterClockAsString() {
        return Strings.isValid(m_masterClock) ? m_masterClock : "";
    }

    @Override
    public String getSrcObjsAsString() {
        return Strings.isValid(m_srcObjects) ? m_srcObjects : "";
    }

    /**
     * Unlike the other string setters, this one has no state-tracking form and never changes
     * m_state.
     */
    public boolean setInternalClockName(Object value) {
        String clkName = (value == null) ? "" : value.toString();
        if (Strings.isEqual(m_internalClockName, clkName)) {
            return false;
        }

        m_internalClockName = clkName;
        return true;
    }

    // Clock Name
    public boolean setClockName(Object value) {
        // The one-argument setters all delegate with false, so they store the value without
        // affecting the command state.
        return setClockName(value, false);
    }

    /**
     * When updateCmdState is true, an edit to a committed command marks it modified. If reverting
     * is allowed, a modified command whose fields all again equal the wrapper's goes back to
     * committed.
     */
    public boolean setClockName(Object value, boolean updateCmdState) {
        // Null becomes "", so clearing an already empty name returns false and leaves the state
        // alone.
        String clkName = (value == null) ? "" : value.toString();
        if (Strings.isEqual(m_clkName, clkName)) {
            return false;
        }

        m_clkName = clkName;
        if (updateCmdState) {
            // Only a committed, unmodified command becomes modified; any other state is left as it
            // is by the first branch.
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    // MasterPin
    public boolean setMasterPin(Object value) {
        return setMasterPin(value, false);
    }

    /**
     * Follows the same change and state rules as setClockName; null is stored as "".
     */
    public boolean setMasterPin(Object value, boolean updateCmdState) {
        String masterPins = (value == null) ? "" : value.toString();
        if (Strings.isEqual(m_masterPin, masterPins)) {
            return false;
        }

        m_masterPin = masterPins;
        if (updateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    // Edge array
    public boolean setEdgeList(ArrayList<Integer> edgeList) {
        return setEdgeList(edgeList, false);
    }

    public boolean setEdgeList(ArrayList<Integer> edgeList, boolean updateCmdState) {
        // Compares formatted text, so two lists that EdgeFormatter formats the same way count as
        // unchanged and return false.
        String edgeStr = EdgeFormatter.convertEdgeListToString(edgeList);
        if (Strings.isEqual(m_edgeStr, edgeStr)) {
            return false;
        }

        m_edgeStr = edgeStr;
        if (updateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    public boolean setEdgeListAsString(Object aValue) {
        return setEdgeListAsString(aValue, false);
    }

    /**
     * The raw text is stored without parsing. A null value stays null here, unlike the other
     * string setters, which store "".
     */
    public boolean setEdgeListAsString(Object aValue, boolean updateCmdState) {
        String edgeStr = (aValue == null) ? null : aValue.toString();
        if (Strings.isEqual(m_edgeStr, edgeStr)) {
            return false;
        }

        // The text is stored unparsed; a malformed string is only noticed when getEdgeList parses
        // it.
        m_edgeStr = edgeStr;
        if (updateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    // edge shift array
    public boolean setEdgeShiftList(ArrayList<Float> list) {
        return setEdgeShiftList(list, false);
    }

    public boolean setEdgeShiftList(ArrayList<Float> list, boolean updateCmdState) {
        // Like setEdgeList, this compares the formatted text rather than the list elements.
        String edgeShiftStr = EdgeFormatter.convertEdgeShiftListToString(list);
        if (Strings.isEqual(m_edgeShiftStr, edgeShiftStr)) {
            return false;
        }

        m_edgeShiftStr = edgeShiftStr;
        if (updateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    public boolean setEdgeShiftListAsString(Object aValue) {
        return setEdgeShiftListAsString(aValue, false);
    }

    public boolean setEdgeShiftListAsString(Object aValue, boolean updateCmdState) {
        // Null stays null here as in setEdgeListAsString, so null and "" are distinct stored
        // values.
        String edgeShiftStr = (aValue == null) ? null : aValue.toString();
        if (Strings.isEqual(m_edgeShiftStr, edgeShiftStr)) {
            return false;
        }

        m_edgeShiftStr = edgeShiftStr;
        if (updateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    // Multiply Factor
    public boolean setMultiplyFactor(Object value) {
        return setMultiplyFactor(value, false);
    }

    /**
     * Integer.parseInt does not trim, so " 3" or "abc" fails and clears the factor to null, the
     * same result as passing null. Example: "4" stores 4 and returns true if the old value was
     * anything else.
     */
    public boolean setMultiplyFactor(Object value, boolean udpateCmdState) {
        Integer factor = null;
        if (value != null) {
            try {
                factor = Integer.parseInt(value.toString());
            } catch (NumberFormatException ex) {
                factor = null;
            }
        }

        // SdcCompare.equals decides whether the value changed; when it reports equal, nothing is
        // stored and m_state is untouched.
        if (SdcCompare.equals(m_multiplyFactor, factor)) {
            return false;
        }

        m_multiplyFactor = factor;
        if (udpateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    // Divide Factor
    public boolean setDivideFactor(Object value) {
        return setDivideFactor(value, false);
    }

    /**
     * Same parsing as setMultiplyFactor: any text that is not a plain integer, and null, stores
     * null.
     */
    public boolean setDivideFactor(Object value, boolean udpateCmdState) {
        Integer factor = null;
        if (value != null) {
            try {
                factor = Integer.parseInt(value.toString());
            } catch (NumberFormatException ex) {
                factor = null;
            }
        }

        if (SdcCompare.equals(m_divideFactor, factor)) {
            return false;
        }

        m_divideFactor = factor;
        if (udpateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    // Combinational
    public boolean setCombinational(Object value) {
        return setCombinational(value, false);
    }

    public boolean setCombinational(Object value, boolean updateCmdState) {
        // Boolean.parseBoolean gives true only for "true" in any case; "yes", "1" or null all give
        // false.
        boolean combinational = (value == null) ? false : Boolean.parseBoolean(value.toString());
        if (m_combinational == combinational) {
            return false;
        }

        m_combinational = combinational;
        if (updateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    // DutyCyclePercent
    public boolean setDutyCyclePercent(Object value) {
        return setDutyCyclePercent(value, false);
    }

    /**
     * Float.parseFloat accepts forms such as "40" or "40.5" and stores 40.0 or 40.5; text that
     * fails to parse, and null, clears the value to null.
     */
    public boolean setDutyCyclePercent(Object value, boolean updateCmdState) {
        Float percent = null;
        if (value != null) {
            try {
                percent = Float.parseFloat(value.toString());
            } catch (NumberFormatException ex) {
                percent = null;
            }
        }

        if (SdcCompare.equals(m_dutyCyclePercent, percent)) {
            return false;
        }

        m_dutyCyclePercent = percent;
        if (updateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    // Invert
    public boolean setInvert(Object value) {
        return setInvert(value, false);
    }

    /**
     * Same parsing as setCombinational: only "true", ignoring case, sets the flag.
     */
    public boolean setInvert(Object value, boolean updateCmdState) {
        boolean invert = (value == null) ? false : Boolean.parseBoolean(value.toString());
        if (m_invert == invert) {
            return false;
        }

        m_invert = invert;
        if (updateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    // Add
    public boolean setAdditive(Object value) {
        return setAdditive(value, false);
    }

    /**
     * Same parsing as setCombinational: only "true", ignoring case, sets the flag.
     */
    public boolean setAdditive(Object value, boolean updateCmdState) {
        boolean add = (value == null) ? false : Boolean.parseBoolean(value.toString());
        if (m_add == add) {
            return false;
        }

        m_add = add;
        if (updateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    // MasterClock
    public boolean setMasterClock(Object value) {
        return setMasterClock(value, false);
    }

    /**
     * A null value is stored as "".
     */
    public boolean setMasterClock(Object value, boolean updateCmdState) {
        String masterClock = (value == null) ? "" : value.toString();
        if (Strings.isEqual(m_masterClock, masterClock)) {
            return false;
        }

        m_masterClock = masterClock;
        if (updateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    // SrcObjects
    public boolean setSrcObjects(Object value) {
        return setSrcObjects(value, false);
    }

    /**
     * A null value is stored as "".
     */
    public boolean setSrcObjects(Object value, boolean updateCmdState) {
        // Follows the same change and state rules as setClockName.
        String srcObjects = (value == null) ? "" : value.toString();
        if (Strings.isEqual(m_srcObjects, srcObjects)) {
            return false;
        }

        m_srcObjects = srcObjects;
        if (updateCmdState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert
                    && (m_state == SdcCmdState.UNCOMMITTED_MODIFIED)
                    && (m_wrapperConstr != null)
                    && SdcCompare.equals(this, (SdcCreateGeneratedClockConstrI) m_wrapperConstr)) {
                setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }
        return true;
    }

    /**
     * Plain reference holders with no state tracking and no change detection; the getters return
     * exactly what was last set.
     */
    public void setSelectableSrcObj(Selectable srcObj) {
        m_selectableSrcObj = srcObj;
    }

    public Selectable getSelectableSrcObj() {
        return m_selectableSrcObj;
    }

    public void setSelectableSrcClk(Selectable srcObj) {
        m_selectableSrcClk = srcObj;
    }

    public Selectable getSelectableSrcClk() {
        return m_selectableSrcClk;
    }
}
