package ui.data.timing.constr.sdc.wrapper;

import ui.data.RDISelectableType;
import ui.data.common.SrcInfo;
import ui.data.common.ThinWrapper;
import ui.data.constr.constri;
import ui.data.constr.sconstri;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcCompare;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcType;

import java.util.Objects;

/*
** <PRE>
**  The following is a wrapper for connecting the java object SdcConstrI
**  with its' equivalent native one. It gives NativeTiming (in native land) permission to peek
**  inside java SdcConstr instances without exposing itself to the entire java
**  application.
**
**  @see $RDI_DATADIR/constr/sconstr.i
**   for the corresponding native Cpp header file.
** </PRE>
**
*/
public abstract class SdcWrapperConstrBase extends ThinWrapper implements SdcConstrI
{
    /**
     * The invalid id token.  This is the persistent ID that is used to indicate that a constraint
     * is new and can not already have a persistent ID associated with it.
     */
    public final static int INVALID_ID = 0;

    /**
     * An invalid priority
     */
    public final static int INVALID_PRIORITY = 0;

    /**************************************************************************/
    protected SdcWrapperConstrBase( long cPtr )
    {
        super( cPtr);
    }

    @Override
    public String[] getCmdStrs()
    {
        // A wrapped constraint always has exactly one command string. It is null when the pointer
        // is 0.
        String[] cmdStrs = new String[1];
        cmdStrs[0] = getCmdStr();

        return cmdStrs;
    }

    /**
     * Creates a wrapper with no native pointer set. The getters that check for a pointer of 0 then
     * return null, 0 or -1.
     */
    protected SdcWrapperConstrBase()
    {

    }

    /**
     *  Returns an instance of the package SrcInfo that wraps the native instance would represent the
     *  constraint's source.  It could be a TCL source file for example.
     */
    @Override
    public SrcInfo getSrcInfo()
    {
        long cPtr = sconstri.SBaseConstr_getSrcInfo( m_cPtr );
        // The false flag marks that this SrcInfo does not own the native object it points to,
        // unlike getSrcInfoCopy.
        return new SrcInfo( cPtr, false );
    }


    public SrcInfo getSrcInfoCopy()
    {

        long cPtr = sconstri.SBaseConstr_getSrcInfoCopy( m_cPtr );
        // The true flag marks that this SrcInfo owns the native copy it was given.
        return new SrcInfo( cPtr, true );
    }
    /**
     *    Returns the source type for the constraint.
     */
    @Override
    public int getSrcType()
    {
        return sconstri.SBaseConstr_getSrcType( m_cPtr );
    }

    /** Returns the file name of the constraint or <code>null</code> if it does not exist.
     */
    @Override
    public String getFileName()
    {
        return sconstri.SBaseConstr_getFileName( m_cPtr );
    }

    /**
     *   Returns the hierarchical cell name of the constraint scoped to the constraint or <code>null</code> if it does
     *   not exist by querying the native peer constraint.
     */
    @Override
    public String getScopedCellName()
    {
        return constri.BaseConstr_getScopedInstanceName(m_cPtr);
    }

    /**
     *  For UI display purpose.
     */
    @Override
    public String getCurrentCellName()
    {
        return sconstri.SBaseConstr_getConstrCurrentInstNameForGUI( m_cPtr );
    }

    public boolean requireScope()
    {
        return sconstri.SBaseConstr_requireScope( m_cPtr );
    }

    /**
     *   Returns the lineNo for the constraint.
     */
    @Override
    public int getLineNo()
    {
        return sconstri.SBaseConstr_getLineNo( m_cPtr );
    }

    /**
     *   Returns the constraint type.
     */
    @Override
    public int getConstrType()
    {
        return sconstri.SBaseConstr_getType( m_cPtr );
    }

    @Override
    public String getConstrTypeName()
    {
        XdcType type = XdcType.getXdcType(getConstrType());
        // An unknown type code gives null instead of a name.
        return (type == null) ? null : type.getName();
    }

    /**
     *   Returns whether the constraint is new; always false for wrapped constraints.
     */
    @Override
    public boolean isNewConstr()
    {
        return false;
    }

    /**
     *   Get the corresponding command string.
     */
    @Override
    public String getCmdStr()
    {
        // A pointer of 0 gives null, so toString and getName can return null as well.
        return ( m_cPtr == 0L) ? null : sconstri.SBaseConstr_writeStr( m_cPtr );

    }

    public long getCmdStrLength()
    {
        // The length is read without building the command string, so the multicycle wrapper can
        // test size cheaply. A pointer of 0 gives a length of 0.
        return ( m_cPtr == 0L) ? 0L : sconstri.SBaseConstr_getStringRepLength( m_cPtr );
    }

    /**
     * Returns the internal id of the constraint; always 0 for wrapped constraints.
     */
    @Override
    public int getInternalId()
    {
        // Wrapped constraints keep no Java-side id or priority. The setters below ignore what they
        // are given and the getters always return 0.
        return 0;
    }


    @Override
    public void setPersistentId( int id )
    {
    }

    @Override
    public int getPriority()
    {
        return 0;
    }

    @Override
    public void setPriority( int priority )
    {
    }

    /**
     * Returns the Id of the constraint defined internal to tool
     *
     * @return the Id of the constraint defined internal to tool or -1 if the constraint ID is undefined.
     */
    @Override
    public long getConstrID()
    {
        // The result is -1 when there is no native peer, matching the documented undefined id.
        return m_cPtr != 0L ? sconstri.SBaseConstr_getConstrID( m_cPtr ) : -1L;
    }
    /**
     * Returns the XDC type of the constraint
     * @return the type of the constraints see {@link XdcType}
     */
    @Override
    public XdcType getXdcType()
    {
        return XdcType.getXdcType( getConstrType() );
    }

    /**
     * Returns true iff the constraint was generated by timer.
     * If this function return true, the constraint's serialization
     * won't exist in the XDC file.
     *
     * @return true if the the constraint was automatically generated by
     * timer otherwise false.
     */
    @Override
    public boolean isTimerAutoGenerated()
    {
        // Constraints that come from the timer internally report true here.
        return getSrcType() == SrcInfo.TIMER_INTERNAL;
    }

    /**
     * Returns if the option is specified in the constraint command.
     *
     * @param optionName the name of string to search for
     * @return true if the option is specified
     */
    public boolean wasCommandLineArgSpecified(String optionName)
    {
        return sconstri.SBaseConstr_isCommandLineOptionSpecified(m_cPtr, optionName);
    }

    /**
     * Tells if the constraint can be edited.
     * Overwrite this method in your constraints to
     * enable editability.
     *
     * @return true if the current constraint type can be edited by user.
     */
    @Override
    public boolean canEdit()
    {
        return false;
    }

    /**
     * Tells if the constraint can be deleted.
     * Overwrite this method in your constraints to
     * enable deletability.
     *
     * @return true if the current constraint type can be deleted by user.
     */
    @Override
    public boolean canDelete()
    {
        return false;
    }

    /**
     * Tells if the constraint can be validated against the current inputs.
     * Overwrite this method in your constraints to enable validation.
     * @return true if the current constraint type can be validated by user.
     */
    @Override
    public boolean canValidate()
    {
        return false;
    }

    @Override
    public boolean isEditable()
    {
        return false;
    }

    @Override
    public boolean isUncommitted()
    {
        return false;
    }

    @Override
    public SdcCmdState getState()
    {
        // Wrapped constraints always report a committed, unmodified state, and setState ignores
        // what it is given.
        return SdcCmdState.COMMITTED_UNMODIFIED;
    }

    @Override
    public void setState(SdcCmdState status)
    {
    }

    public boolean getCreate()
    {
        return false;
    }

    /**
     * The create attribute is intended for newly added constraint through UI or TCL, it does
     * not appear in serialization or in XDC.
     *
     * @param create  the flag that represents if the constraint is newly created by UI/TCL
     * @return  true iff the current constraint supports create attribute
     */
    public boolean setCreate(Object create)
    {
        return false;
    }


    /**
     * Overrrides Object#equals to check if two SdcConstrI objects are equal
     * @param ob the  object to be compared to
     * @return true iff the object are equal.
     */
    @Override
    public boolean equals(Object ob)
    {
        // Equality is delegated to SdcCompare, so it holds across different SdcConstrI
        // implementations. hashCode is overridden alongside it.
        return (ob instanceof SdcConstrI) && SdcCompare.equals(this, (SdcConstrI) ob);
    }

    /**
     * Hashes by the constraint type, as SdcGuiConstrBase does, so a wrapper and a GUI constraint
     * that SdcCompare finds equal hash alike.
     */
    @Override
    public int hashCode()
    {
        return Objects.hashCode(getXdcType());
    }


    /**
     * Overrides Object#toString() to return a printable representation of a constraint.
     * For example it is used in UI display or in debugger.
     * @return the command string of the constraint.
     */
    @Override
    public String toString()
    {
        return getCmdStr();
    }


    /**************************************************************************/
    public static SdcWrapperConstrBase createWrapperConstr( long cPtr )
    {
        // A native pointer of 0 gives no wrapper at all.
        if ( cPtr == 0L)
        {
            return null;
        }
        int typeInt = sconstri.SBaseConstr_getType( cPtr );
        XdcType constrType = XdcType.getXdcType( typeInt );
        SdcWrapperConstrBase wrapper = null;

        // The switch dereferences constrType, so a type code that XdcType does not map throws
        // NullPointerException instead of returning null.
        switch ( constrType )
        {
            case CREATE_CLOCK:
                wrapper = new SdcCreateClockWrapperConstr( cPtr );
                break;
            case CREATE_GENERATED_CLOCK:
                wrapper = new SdcCreateGeneratedClockWrapperConstr( cPtr );
                break;

            case RENAME_AUTO_DERIVED_CLOCK:
                wrapper = new SdcCreateGeneratedClockRenameWrapperConstr( cPtr );
                break;
            case SET_CLOCK_LATENCY:
                wrapper = new SdcSetClockLatencyWrapperConstr( cPtr );
                break;
            case SET_CLOCK_SENSE:
                wrapper = new SdcSetClockSenseWrapperConstr( cPtr );
                break;
            case SET_CLOCK_UNCERTAINTY:
                wrapper = new SdcSetClockUncertaintyWrapperConstr( cPtr );
                break;
            case SET_CLOCK_GROUPS:
                wrapper = new SdcSetClockGroupsWrapperConstr( cPtr );
                break;
            case SET_INPUT_DELAY:
                wrapper = new SdcSetInputDelayWrapperConstr( cPtr );
                break;
            case SET_OUTPUT_DELAY:
                wrapper = new SdcSetOutputDelayWrapperConstr( cPtr );
                break;
            case SET_DATA_CHECK:
                wrapper = new SdcSetDataCheckWrapperConstr(cPtr);
                break;

            case SET_FALSE_PATH:
                wrapper = new SdcSetFalsePathWrapperConstr( cPtr );
                break;

            case SET_MULTICYCLE_PATH:
                 wrapper = new SdcSetMulticyclePathWrapperConstr( cPtr );
                 break;
            case SET_MAX_DELAY:
                 wrapper = new SdcSetMaxDelayWrapperConstr( cPtr );
                 break;
            case SET_MIN_DELAY:
                 wrapper = new SdcSetMinDelayWrapperConstr( cPtr );
                 break;
            case GROUP_PATH:
                 wrapper = new SdcGroupPathWrapperConstr( cPtr );
                 break;
            case SET_MAX_FANOUT:
                 wrapper = new SdcSetMaxFanoutWrapperConstr(cPtr);
                 break;
            case SET_INPUT_JITTER:
                 wrapper = new SdcSetInputJitterWrapperConstr(cPtr);
                 break;
            case SET_SYSTEM_JITTER:
                wrapper = new SdcSetSystemJitterWrapperConstr(cPtr);
                break;
            case SET_EXTERNAL_DELAY:
                wrapper = new SdcSetExternalDelayWrapperConstr(cPtr);
                break;
            case SET_DISABLE_TIMING:
                wrapper = new SdcSetDisableTimingWrapperConstr(cPtr);
                break;
            case SET_CASE_ANALYSIS:
                wrapper = new SdcSetCaseAnalysisWrapperConstr(cPtr);
                break;
            case SET_SWITCHING_ACTIVITY:
                wrapper = new SdcSwitchingActivityWrapperConstr(cPtr);
                break;
            case SET_BUS_SKEW:
                wrapper = new SdcSetBusSkewWrapperConstr(cPtr);
                break;
            case SET_MAX_TIME_BORROW:
                wrapper = new SdcSetMaxTimeBorrowWrapperConstr(cPtr);
                break;
            case SC_INVALID_TIMING :
                wrapper = new InvalidConstrWrapper(cPtr);
                break;
            case UNSUPPORTED:
                wrapper = new SdcUnsupportedWrapperConstr(cPtr);
                break;
            // Known types with no case here return null, so callers must check the result.
            default:
                break;
        }

        return wrapper;
    }

    /**
     * Returns true iff the command is read-only.
     * @return true iff the command is read-only.
     */
    public boolean isReadOnly() {
        // The native peer decides read-only status, independent of canEdit and canDelete, which
        // are always false here.
        return constri.BaseConstr_isReadOnlyConstr(m_cPtr);
    }


    /**
     * Returns the name to be used as a tree node in selection tree
     * @return  the command string of the constraint
     */
    @Override
    public String getName()
    {
        return getCmdStr();
    }


    /**
     * Gets the selectable name for the context.
     * @param context the context of the selectable name.
     * @return the selectable name.
     */
    public String getSelectableName(Object context)
    {
        return getName();
    }

    @Override
    public RDISelectableType getObjectType()
    {
        return RDISelectableType.XDC_COMMAND;
    }


    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return getTypeName();
    }

}
