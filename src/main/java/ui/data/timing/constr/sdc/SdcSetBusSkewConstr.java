/*
 * Holds one bus-skew path constraint for the editor: the setup/hold mode, the rise/fall selection,
 * the skew value and the command name, on top of the from/through/to data kept by SdcPathConstr.
 * setValues copies these from another constraint or resets them to defaults. getCmdStr turns them
 * into command text through the native writer. The two-argument setters track each edit against
 * the wrapper's committed values through the shared m_state.
 */
package ui.data.timing.constr.sdc;

import ui.data.common.collection.StringVector;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetBusSkewWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.Strings;

public class SdcSetBusSkewConstr extends SdcPathConstr implements SdcSetBusSkewConstrI {
    /**
     * The constructors and setSetupHold map a null input to SetupHold.DEFAULT, and getCmdStr
     * dereferences this field.
     */
    private SetupHold m_setupHold;
    private RiseFall m_riseFall;
    private String m_fromNames;
    private String m_toNames;
    private String m_cmdName;
    /**
     * Boxed so it can hold null, which setSkew(Object, boolean) stores when the text does not
     * parse.
     */
    private Float m_skew;

    //  Constructor
    public SdcSetBusSkewConstr() {
        // The fields start out null, so these calls give them their default values before
        // getCmdStr can read them.
        setSetupHold(SetupHold.DEFAULT);
        setRiseFall(RiseFall.UNSPECIFIED);
    }

    //  Wrapper Constructor
    public SdcSetBusSkewConstr(SdcSetBusSkewWrapperConstr wrapper) {
        // The plain setters run without modifyState, so copying from the wrapper records no state
        // change.
        super(wrapper);
        setSetupHold(wrapper.getSetupHold());
        setRiseFall(wrapper.getRiseFall());
    }

    @Override
    public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean single) {
        // A wrapper of any other kind is replaced by null before it reaches the base class, which
        // keeps the casts of m_wrapperConstr in the setters below valid.
        super.setWrapperConstr(wrapper instanceof SdcSetBusSkewConstrI ? wrapper : null, single);
    }

    /**********************************************************************************************
     * This method populates fields in this class from an SdcConstr or the wrapperConstr.
    **********************************************************************************************/
    @Override
    protected void setValues(SdcConstrI sdcConstr) {
        super.setValues(sdcConstr);

        // These defaults apply when sdcConstr is null or is not a bus-skew constraint. Copying
        // from such a source resets these fields, and it leaves skew at 0.0 rather than null.
        String cmdName = null;
        SetupHold setupHold = SetupHold.DEFAULT;
        RiseFall riseFall = RiseFall.UNSPECIFIED;
        Float skew = 0.0F;

        if (sdcConstr != null && sdcConstr instanceof SdcSetBusSkewConstrI) {
            SdcSetBusSkewConstrI sdcSetBusSkewConstrI = (SdcSetBusSkewConstrI)sdcConstr;

            setupHold = sdcSetBusSkewConstrI.getSetupHold();
            riseFall = sdcSetBusSkewConstrI.getRiseFall();
            skew = sdcSetBusSkewConstrI.getSkew();

            cmdName = sdcSetBusSkewConstrI.getCmdName();
        }

        // The plain setters are used here, so copying values never changes m_state.
        setSetupHold(setupHold);
        setRiseFall(riseFall);
        setSkew(skew);

        setCmdName(cmdName);
    }

    @Override
    public String getCmdName() {
        return m_cmdName;
    }
    public void setCmdName(String value) {
        m_cmdName = value;
    }

    @Override
    public String getCmdStr() {
        // Add thrus and thru args to vectors.
        StringVector thrus = new StringVector();
        StringVector thruArgs = new StringVector();
        getThruAndThruArgsVector(thrus, thruArgs);

        // A mode counts only when it stands alone. A value that holds both setup and hold, or
        // neither, gives false for both flags, and rise/fall is reduced the same way.
        boolean isSetup = m_setupHold.hasSetup() && !m_setupHold.hasHold();
        boolean isHold = m_setupHold.hasHold() && !m_setupHold.hasSetup();
        boolean isRise = m_riseFall.hasRise() && !m_riseFall.hasFall();
        boolean isFall = m_riseFall.hasFall() && !m_riseFall.hasRise();

        // The six from/to strings come from the base class, and the skew is turned into text with
        // Strings.toString.
        return sconstr_i.SdcSetBusSkew_writeStr(isSetup, isHold, isRise, isFall,
                getFromAsString(), getRiseFromAsString(), getFallFromAsString(), thrus.getCPtr(),
                thruArgs.getCPtr(), getToAsString(), getRiseToAsString(), getFallToAsString(),
                Strings.toString(getSkew()));
    }

    @Override
    public int getConstrType() {
        return XdcType.SET_BUS_SKEW.getId();
    }

    @Override  // SdcSetBusSkewConstrI
    public SetupHold getSetupHold() {
        return m_setupHold;
    }

    @Override  // SdcSetBusSkewConstrI
    public RiseFall getRiseFall() {
        return m_riseFall;
    }

    public boolean setSetupHold(Object value) {
        return setSetupHold(value, false);
    }

    /**
     * Returns true only when the stored value changed. With modifyState, the first edit of a
     * committed command marks it UNCOMMITTED_MODIFIED. While the command is uncommitted and
     * reverting is allowed, setting the value back to the wrapper's value restores
     * COMMITTED_UNMODIFIED. That check looks at this field alone.
     */
    public boolean setSetupHold(Object value, boolean modifyState) {
        SetupHold setupHold = value == null ? SetupHold.DEFAULT : SetupHold.get(value.toString());

        if (m_setupHold == setupHold)
            return false;

        m_setupHold = setupHold;

        if (modifyState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert &&
                        m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
                if (m_setupHold == ((SdcSetBusSkewConstrI)m_wrapperConstr).getSetupHold()) {
                    setState(SdcCmdState.COMMITTED_UNMODIFIED);
                }
            }
        }

        return true;
    }

    public boolean setRiseFall(Object value) {
        return setRiseFall(value, false);
    }

    /**
     * Follows the same change and state rules as setSetupHold. Null maps to RiseFall.UNSPECIFIED,
     * and other values go through RiseFall.fromString on their text.
     */
    public boolean setRiseFall(Object value, boolean modifyState) {
        RiseFall riseFall = value == null ? RiseFall.UNSPECIFIED :
                                            RiseFall.fromString(value.toString());

        if (m_riseFall == riseFall)
            return false;

        m_riseFall = riseFall;

        if (modifyState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert &&
                        m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
                if (m_riseFall == ((SdcSetBusSkewConstrI)m_wrapperConstr).getRiseFall()) {
                    setState(SdcCmdState.COMMITTED_UNMODIFIED);
                }
            }
        }

        return true;
    }

    public void setFromNames(String fromNames) {
        m_fromNames = fromNames;
    }
    public String getFromNames() {
        return m_fromNames;
    }

    public void setToNames(String toNames) {
        m_toNames = toNames;
    }
    public String getToNames() {
        return m_toNames;
    }

    /**
     * Stores the value as given, with no comparison and no state change; setValues relies on it.
     */
    public void setSkew(Float skew) {
        m_skew = skew;
    }
    /**
     * Parses the value's text: "2.5" gives 2.5, while text that is not a number, such as "abc",
     * stores null instead of throwing. Equality uses SdcCompare.equals, and the state rules match
     * setSetupHold.
     */
    public boolean setSkew(Object value, boolean modifyState) {
        Float skew;

        try {
            skew = value == null ? null : Float.valueOf(value.toString());
        } catch (NumberFormatException e) {
            skew = null;
        }

        if (SdcCompare.equals(m_skew, skew))
            return false;

        m_skew = skew;
        if (modifyState) {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED) {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            } else if (m_allowCmdStateRevert &&
                        m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null) {
                if (SdcCompare.equals(m_skew,
                                        ((SdcSetBusSkewConstrI)m_wrapperConstr).getSkew()))
                    setState(SdcCmdState.COMMITTED_UNMODIFIED);
            }
        }

        return true;
    }

    @Override  // SdcSetBusSkewConstrI
    public Float getSkew() {
        return m_skew;
    }

}
