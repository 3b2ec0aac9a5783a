package ui.data.timing.constr.sdc;

import ui.data.timing.constr.sdc.wrapper.SdcUnsupportedWrapperConstr;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;

/**
 * 
 *         <h5>Description</h5>
 * 
 *         SdcUnsupportedConstr is an SdcGuiConstrBase that represents unsupported
 *         XDC command. The only available data is the command string as entered
 *         by user.
 * 
 */

public class SdcUnsupportedConstr extends SdcGuiConstrBase implements SdcUnsupportedConstrI
{
    /** Command string taken directly as entered by user */
    private String m_guiCmdStr;
    
    /** The type of the XDC command */
    private int    m_constrType;

    /**
     * Creates an instance of this class
     */
    public SdcUnsupportedConstr()
    {
        m_guiCmdStr = null;
        
        m_constrType = XdcType.UNSUPPORTED.getId();
    }

    /**
     * Creates an instance of this class, for given command string
     * 
     * @param guiCmdStr
     *            Unsupported XDC command string
     */
    public SdcUnsupportedConstr(String guiCmdStr)
    {
        m_guiCmdStr = guiCmdStr;

        m_constrType = XdcType.UNSUPPORTED.getId();
    }
    
    /**
     * Creates an instance of this class, initialized from the provided contraint
     * 
     * @param wrapper
     *            Wrapper constraint used to initialize GUI SDC constraint
     */
    public SdcUnsupportedConstr(SdcUnsupportedWrapperConstr wrapper)
    {
        // The wrapper must not be null; its command string and type are read straight after the
        // base constructor.
        super(wrapper);
        
        m_guiCmdStr = wrapper.getCmdStr();
        
        // The type comes from the wrapper, so it can differ from UNSUPPORTED.
        m_constrType = wrapper.getConstrType();
    }
    
    /**
     * Unsupported commands have no parsed name, so an empty string is returned rather than null.
     */
    @Override
    public String getCmdName()
    {
        return "";
    }
    
    /**
     * The command text and type are replaced only by another unsupported constraint; any other
     * source leaves them as they were.
     */
    @Override
    protected void setValues(SdcConstrI constr)
    {
        super.setValues(constr);

        if (constr != null && constr instanceof SdcUnsupportedConstrI)
        {
            m_guiCmdStr = constr.getCmdStr();

            m_constrType = constr.getConstrType();
        }
    }

    @Override
    public void setWrapperConstr(SdcWrapperConstrBase wrapper, boolean updateValues)
    {
        super.setWrapperConstr(wrapper instanceof SdcUnsupportedConstrI ? wrapper : null, updateValues);
    }
    
    @Override
    public int getConstrType()
    {
        return m_constrType;
    }

    /**
     * Returns unsupported GUI command string. 
     * 
     * @return Unsupported GUI command string
     */
    @Override
    public String getCmdStr()
    {
        return m_guiCmdStr;
    }
}
