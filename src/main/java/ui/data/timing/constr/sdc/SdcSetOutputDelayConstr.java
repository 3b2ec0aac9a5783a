package ui.data.timing.constr.sdc;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.wrapper.SdcSetOutputDelayWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;

/**
 * 
 *         <h5>[Description]</h5>
 * 
 *         SdcSetOutputDelayConstr is an SdcConstr allowing the user to specify
 *         the maximum and minimum delays for a set of dataOutput objects. It
 *         also specifies the mode(s) and transition(s) for these delays.
 * 
 *         </p>
 * 
 *         SdcSetOutputDelayConstr must bear a reference to the clock relative
 *         to which the delay is measured. In addition, it may bear a reference
 *         to the source (usually an output pin) it makes sense to use a
 *         reference if the delay value is to be added to the delay of the
 *         source pin. It makes no sense to include a reference pin if the value
 *         is an absolute one.
 * 
 */
public class SdcSetOutputDelayConstr extends SdcIODelayConstr implements SdcSetOutputDelayConstrI
{
    private final static String SET_OUTPUT_DELAY = "set_output_delay";
    private final static String SPACE = " ";
    
    /**
     * Group path text last stored by setGroupPath; null input is stored as an empty string, so
     * equality checks compare against "" rather than null.
     */
    private String m_groupPathStr;
    
    /**
     * One formatter shared by all instances; used only for the delay value in Rubik mode.
     */
    private static HMathUtils.HDecimalFormat DECIMAL_FORMAT = new HMathUtils.HDecimalFormat();
    
    public SdcSetOutputDelayConstr()
    {
        super();
    }
    
    public SdcSetOutputDelayConstr(SdcSetOutputDelayWrapperConstr wrapper)
    {
        super(wrapper);
    }
    
    /**
     * A wrapper of any other constraint kind is passed up as null, so the cast in setGroupPath's
     * revert check can only see an SdcSetOutputDelayConstrI.
     */
    @Override
    public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues)
    {
        super.setWrapperConstr(wrapper instanceof SdcSetOutputDelayConstrI ? wrapper : null, updateValues);
    }
    
    /**
     * Returns the name of the XDC command
     * 
     * @return the name of the XDC command
     */
    @Override
    public String getCmdName()
    {
        return m_cmdName;
    }
    
    /**
     * Sets the name of the XDC command
     * 
     * @param cmdName
     *            The name of the XDC command to be set
     */
    @Override
    public void setCmdName(String cmdName)
    {
        m_cmdName = cmdName;
    }
    
    /**
     * Copies the group path after the base values; a null or foreign constraint clears it to an
     * empty string.
     */
    @Override
    protected void setValues(SdcConstrI constr)
    {
        super.setValues(constr);
        
        String groupPath = null;
        
        if (constr != null && constr instanceof SdcSetOutputDelayConstrI)
        {
            final SdcSetOutputDelayConstrI fromConstr = (SdcSetOutputDelayConstrI) constr;
            groupPath = fromConstr.getGroupPathAsString();
        }
        
        setGroupPath(groupPath);
    }
    
    /**
     * Returns true if it is a set_input_delay constraint, and false otherwise
     */
    @Override
    public boolean isInput()
    {
        return false;
    }
    
    /**
     * Builds the set_output_delay command. In Rubik mode the delay goes through DECIMAL_FORMAT and
     * the local writeStr; otherwise it uses plain String.valueOf and the native writer. A null
     * delay gives an empty string, so no delay token is written.
     */
    @Override
    public String getCmdStr()
    {
        String delayValueStr = m_delayValue == null ? "" : String.valueOf(m_delayValue);
        
        if (HSystem.isRubikMode())
        {
            delayValueStr = m_delayValue == null ? "" : DECIMAL_FORMAT.format(m_delayValue);

            return writeStr(getClockAsString(), getRefPinAsString(), m_clockEdge == RiseFall.FALL, m_isLevelSensitive,
                    m_delayTrans.hasRise(), m_delayTrans.hasFall(), m_delayMinMax.hasMax(), m_delayMinMax.hasMin(), m_isAddDelay,
                    m_latenciesIncluded.hasNetworkLatency(), m_latenciesIncluded.hasSourceLatency(), getGroupPathAsString(), delayValueStr,
                    getObjsAsString());
        }
        else
        {
            return sconstr_i.SdcSetOutputDelay_writeStr(getClockAsString(), getRefPinAsString(), m_clockEdge == RiseFall.FALL,
                    m_isLevelSensitive, m_delayTrans.hasRise(), m_delayTrans.hasFall(), m_delayMinMax.hasMax(), m_delayMinMax.hasMin(),
                    m_isAddDelay, m_latenciesIncluded.hasNetworkLatency(), m_latenciesIncluded.hasSourceLatency(), getGroupPathAsString(),
                    delayValueStr, getObjsAsString());
        }
    }
    
    /**
     * Writes each option only when its flag is set or its string is non-empty, in a fixed order:
     * clock, reference pin, edge and mode flags, group path, delay, objects. All string arguments
     * must be non-null, because length() is called on each.
     */
    private String writeStr(String clock, String refPin, boolean clock_fall /* = false */, boolean level_sensitive /* = false */,
        boolean rise /* = false */, boolean fall /* = false */, boolean fmax /* = false */, boolean fmin /* = false */,
        boolean add_delay /* = false */, boolean network_latency_included /* = false */, boolean source_latency_included /* = false */,
        String group_path /* = no quotes*/, String delay, String objects)
    {
        StringBuilder txt = new StringBuilder();
        
        txt.append(SET_OUTPUT_DELAY + SPACE);
        
        if (clock.length() > 0)
        {
            txt.append("-clock " + clock + SPACE);
        }
        
        if (refPin.length() > 0)
        {
            txt.append("-reference_pin " + refPin + SPACE);
        }
        
        if (clock_fall)
        {
            txt.append("-clock_fall" + SPACE);
        }
        
        if (level_sensitive)
        {
            txt.append("-level_sensitive" + SPACE);
        }
        
        // When rise and fall are both set, or neither is, no transition option is written, so the
        // command applies to both edges.
        if (rise && !fall)
        {
            txt.append("-rise" + SPACE);
        }
        else if (fall && !rise)
        {
            txt.append("-fall" + SPACE);
        }
        
        if (fmax)
        {
            txt.append("-max" + SPACE);
        }
        
        if (fmin)
        {
            txt.append("-min" + SPACE);
        }
        
        if (add_delay)
        {
            txt.append("-add_delay" + SPACE);
        }
        
        if (network_latency_included)
        {
            txt.append("-network_latency_included" + SPACE);
        }
        
        if (source_latency_included)
        {
            txt.append("-source_latency_included" + SPACE);
        }
        
        if (group_path.length() > 0)
        {
            txt.append("-group_path " + group_path + SPACE);
        }
        
        if (delay.length() > 0)
        {
            txt.append(delay + SPACE);
        }
        
        // Objects come last with no trailing space; every earlier token ends in a space.
        if (objects.length() > 0)
        {
            txt.append(objects);
        }
        
        return txt.toString();
    }
    
    @Override
    public int getConstrType()
    {
        return XdcType.SET_OUTPUT_DELAY.getId();
    }
    
    /*************************** GROUP PATH ***************************/
    
    @Override
    public String getGroupPathAsString()
    {
        // Maps a group path that Strings.isValid rejects to "", so callers never get null.
        return Strings.isValid(m_groupPathStr) ? m_groupPathStr : "";
    }
    
    public boolean setGroupPath(Object value)
    {
        return setGroupPath(value, false);
    }
    
    /**
     * Returns false and leaves the state alone when the text is unchanged. When updateCmdState is
     * set, a committed constraint becomes modified, and a modified one reverts to committed once
     * its text matches the wrapper again.
     */
    public boolean setGroupPath(Object value, boolean updateCmdState)
    {
        String groupPathStr = value == null ? "" : value.toString();
        
        if (Strings.isEqual(m_groupPathStr, groupPathStr))
        {
            return false;
        }

        m_groupPathStr = groupPathStr;
        
        if (updateCmdState)
        {
            if (m_state == SdcCmdState.COMMITTED_UNMODIFIED)
            {
                setState(SdcCmdState.UNCOMMITTED_MODIFIED);
            }
            else if (m_allowCmdStateRevert && m_state == SdcCmdState.UNCOMMITTED_MODIFIED && m_wrapperConstr != null)
            {
                // Values that were modified are now equal to the ones in the constraint. Reset the state.
                if (Strings.isEqual(m_groupPathStr, ((SdcSetOutputDelayConstrI) m_wrapperConstr).getGroupPathAsString(), true))
                {
                    setState(SdcCmdState.COMMITTED_UNMODIFIED);
                }
            }
        }
        
        return true;
    }
}
