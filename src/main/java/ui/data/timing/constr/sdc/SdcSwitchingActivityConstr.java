package ui.data.timing.constr.sdc;

import ui.data.timing.constr.sdc.wrapper.SdcSwitchingActivityWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;

/**
 * 
 *         <h5>Description</h5>
 * 
 *         SdcSwitchingActivityContr is an XdcConstr that allows the user to
 *         assign probabilities/rates signal values in the system. The signal
 *         rates are meaningful when annotating switching activity from
 *         simulation data. They indicate the percentage of simulation cycles in
 *         which the signal transitions. Static probabilities are meaningful
 *         when using vector-less power analysis. They indicate the probability
 *         of a signal being high throughout the entire set of simulation cycles.
 * 
 *         The command takes one object (a pin or a port). It has optional
 *         options for each of three different settings. If an option is not
 *         specified, that setting is left unchanged.
 * 
 */
public class SdcSwitchingActivityConstr extends SdcGuiConstrBase implements SdcSwitchingActivityConstrI
{
    /** The name of the XDC command */
    private String m_cmdName;

    /** The command string */
    private String m_cmdString;

    /** Static probability value */
    private Float m_staticProbability;

    /** Toggle rate */
    private Float m_toggleRate;

    /** Signal rate */
    private Float m_signalRate;

    /** Object to annotate */
    private Object m_object;

    /** Error message if valid format was not detected */
    private String m_errorMessage;

    /**
     * Creates an instance of this class
     */
    public SdcSwitchingActivityConstr()
    {
        super();
    }

    /**
     * Creates an instance of this class, initialized from the provided
     * constraint
     * 
     * @param wrapper
     *            Wrapper constraint used to initialize GUI XDC constraint
     */
    public SdcSwitchingActivityConstr(SdcSwitchingActivityWrapperConstr wrapper)
    {
        super(wrapper);
    }

    /**
     * Only a switching-activity wrapper is kept, which keeps the casts in the three rate setters
     * valid.
     */
    @Override
    public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues)
    {
        super.setWrapperConstr(wrapper instanceof SdcSwitchingActivityConstrI ? wrapper : null, updateValues);
    }

    /**
     * Copies the three values together with the command string taken from the source's getCmdStr.
     * The object to annotate and the error message are not copied.
     */
    @Override
    protected void setValues(SdcConstrI constr)
    {
        super.setValues(constr);

        String cmdName = null;
        Float staticProb = null;
        Float toggleRate = null;
        Float signalRate = null;
        String cmdString = null;

        if (constr != null && constr instanceof SdcSwitchingActivityConstrI)
        {
            final SdcSwitchingActivityConstrI fromConstr = (SdcSwitchingActivityConstrI) constr;

            staticProb = fromConstr.getStaticProbability();
            toggleRate = fromConstr.getToggleRate();
            signalRate = fromConstr.getSignalRate();
            cmdName = fromConstr.getCmdName();
            // The command string is copied as it stands rather than rebuilt, because getCmdStr
            // only returns the stored text.
            cmdString = fromConstr.getCmdStr();
        }

        setCmdName(cmdName);
        setStaticProbability(staticProb);
        setToggleRate(toggleRate);
        setSignalRate(signalRate);
        setCmdString(cmdString);
    }

    public void setCmdName(String cmdName)
    {
        m_cmdName = cmdName;
    }

    @Override
    public Float getStaticProbability()
    {
        return m_staticProbability;
    }

    @Override
    public Float getToggleRate()
    {
        return m_toggleRate;
    }

    @Override
    public Float getSignalRate()
    {
        return m_signalRate;
    }

    @Override
    public String getCmdName()
    {
        return m_cmdName;
    }

    public void setObject(Object object)
    {
        m_object = object;
    }

    public Object getObject()
    {
        return m_object;
    }

    public void setCmdString(String cmdString)
    {
        m_cmdString = cmdString;
    }

    /**
     * Returns the stored text, or null if none was ever set; it is not built from the probability
     * and rate fields.
     */
    @Override
    public String getCmdStr()
    {
        return m_cmdString;
    }

    public String getErrorMsg()
    {
        return m_errorMessage;
    }

    public void setErrorMsg(String errorMsg)
    {
        m_errorMessage = errorMsg;
    }

    @Override
    public int getConstrType()
    {
        return XdcType.SET_SWITCHING_ACTIVITY.getId();
    }
    
    /*************************** STATIC PROBABILITY ***************************/
    
    /**
     * Sets the value of property, <nobr>{@code m_staticProbability}</nobr>.
     * 
     * @param value
     *            New value of property, <nobr>{@code m_staticProbability}</nobr>.
     * @return {@code true} if property value was changed, and {@code false} otherwise.
     */
    public boolean setStaticProbability(Object value)
    {
        return setStaticProbability(value, false);
    }
    
    /**
     * Sets the value of property, <nobr>{@code m_staticProbability}</nobr>.
     * 
     * @param value
     *            New value of property, <nobr>{@code m_staticProbability}</nobr>.
     * @param updateCmdState
     *            If {@code true}, and when the command state is {@link SdcCmdState#COMMITTED_UNMODIFIED} -- middle of the Command hierarchy
     *            or bottom of the child hierarchy -- and constraint value has changed (due to this property change), the state is changed
     *            to {@link SdcCmdState#UNCOMMITTED_MODIFIED}.
     * @return {@code true} if property value was changed, and {@code false} otherwise.
     */
    public boolean setStaticProbability(Object value, boolean updateCmdState)
    {
        if (isTimerAutoGenerated())
        {
            return false;
        }
        
        // Unlike setJitter, this does not catch NumberFormatException, so text that does not
        // parse, for example "x", throws to the caller.
        Float staticProb = value == null ? null : Float.valueOf(value.toString());

        if (SdcCompare.equals(m_staticProbability, staticProb))
        {
            return false;
        }
        else
        {
            m_staticProbability = staticProb;
        }
        
        // A committed constraint becomes modified. A modified one reverts to committed only when
        // this single field matches the wrapper, even if other fields still differ.
        if (updateCmdState)
        {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED)
            {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            }
            else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null)
            {
                // Values that were modified are now equal to the ones in the constraint. Reset the state.
                if (SdcCompare.equals(m_staticProbability, ((SdcSwitchingActivityConstrI) m_wrapperConstr).getStaticProbability()))
                {
                    setState(SdcCmdState.COMMITTED_UNMODIFIED);
                }
            }
        }
        
        return true;
    }
    
    /*************************** TOGGLE RATE ***************************/
    
    /**
     * Sets the value of property, <nobr>{@code m_toggleRate}</nobr>.
     * 
     * @param value
     *            New value of property, <nobr>{@code m_toggleRate}</nobr>.
     * @return {@code true} if property value was changed, and {@code false} otherwise.
     */
    public boolean setToggleRate(Object value)
    {
        return setToggleRate(value, false);
    }
    
    /**
     * Sets the value of property, <nobr>{@code m_toggleRate}</nobr>.
     * 
     * @param value
     *            New value of property, <nobr>{@code m_toggleRate}</nobr>.
     * @param updateCmdState
     *            If {@code true}, and when the command state is {@link SdcCmdState#COMMITTED_UNMODIFIED} -- middle of the Command hierarchy
     *            or bottom of the child hierarchy -- and constraint value has changed (due to this property change), the state is changed
     *            to {@link SdcCmdState#UNCOMMITTED_MODIFIED}.
     * @return {@code true} if property value was changed, and {@code false} otherwise.
     */
    public boolean setToggleRate(Object value, boolean updateCmdState)
    {
        if (isTimerAutoGenerated())
        {
            return false;
        }
        
        // Text that does not parse throws NumberFormatException; it is not mapped to null.
        Float toggleRate = value == null ? null : Float.valueOf(value.toString());

        if (SdcCompare.equals(m_toggleRate, toggleRate))
        {
            return false;
        }
        else
        {
            m_toggleRate = toggleRate;
        }
        
        if (updateCmdState)
        {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED)
            {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            }
            else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null)
            {
                // Values that were modified are now equal to the ones in the constraint. Reset the state.
                if (SdcCompare.equals(m_toggleRate, ((SdcSwitchingActivityConstrI) m_wrapperConstr).getToggleRate()))
                {
                    setState(SdcCmdState.COMMITTED_UNMODIFIED);
                }
            }
        }
        
        return true;
    }
    
    /*************************** SIGNAL RATE ***************************/
    
    /**
     * Sets the value of property, <nobr>{@code m_signalRate}</nobr>.
     * 
     * @param value
     *            New value of property, <nobr>{@code m_signalRate}</nobr>.
     * @return {@code true} if property value was changed, and {@code false} otherwise.
     */
    public boolean setSignalRate(Object value)
    {
        return setSignalRate(value, false);
    }
    
    /**
     * Sets the value of property, <nobr>{@code m_signalRate}</nobr>.
     * 
     * @param value
     *            New value of property, <nobr>{@code m_signalRate}</nobr>.
     * @param updateCmdState
     *            If {@code true}, and when the command state is {@link SdcCmdState#COMMITTED_UNMODIFIED} -- middle of the Command hierarchy
     *            or bottom of the child hierarchy -- and constraint value has changed (due to this property change), the state is changed
     *            to {@link SdcCmdState#UNCOMMITTED_MODIFIED}.
     * @return {@code true} if property value was changed, and {@code false} otherwise.
     */
    public boolean setSignalRate(Object value, boolean updateCmdState)
    {
        if (isTimerAutoGenerated())
        {
            return false;
        }
        
        // Text that does not parse throws NumberFormatException; it is not mapped to null.
        Float signalRate = value == null ? null : Float.valueOf(value.toString());

        if (SdcCompare.equals(m_signalRate, signalRate))
        {
            return false;
        }
        else
        {
            m_signalRate = signalRate;
        }
        
        if (updateCmdState)
        {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED)
            {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            }
            else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null)
            {
                // Values that were modified are now equal to the ones in the constraint. Reset the state.
                if (SdcCompare.equals(m_signalRate, ((SdcSwitchingActivityConstrI) m_wrapperConstr).getSignalRate()))
                {
                    setState(SdcCmdState.COMMITTED_UNMODIFIED);
                }
            }
        }
        
        return true;
    }
}
