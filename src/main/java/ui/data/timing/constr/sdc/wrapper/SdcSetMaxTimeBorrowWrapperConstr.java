package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcSetMaxTimeBorrowConstrI;

/*
** <PRE>
**  The following is a wrapper for connecting the java object SdcSetMaxTimeBorrowConstrI
**  with its' equivalent native one. It gives NativeTiming (in native land) permission to 
**  peek inside java SdcSetMaxTimeBorrowConstr instances without exposing itself to the 
**  entire java application.
**
**  @see $RDI_DATADIR/constr/sconstr.i for the corresponding native Cpp header file.
** </PRE>
**
*/

public class SdcSetMaxTimeBorrowWrapperConstr extends SdcWrapperConstrBase implements SdcSetMaxTimeBorrowConstrI
{
    /**
     * Wraps the native constraint at cPtr and reads every field from it on each call, with nothing
     * cached on the Java side.
     */
    protected SdcSetMaxTimeBorrowWrapperConstr( long cPtr )
    {
        super( cPtr );
    }
    @Override
    public String getCmdName()
    {
        return sconstr_i.SdcSetMaxTimeBorrow_getTypeAsStr( m_cPtr );
    }
    @Override
    public float getLimit()
    {
        // A primitive float is returned, so there is no null or unset marker for the limit here.
        return sconstr_i.SdcSetMaxTimeBorrow_getLimit( m_cPtr );
    }
    @Override
    public boolean isForceBorrow()
    {
        return sconstr_i.SdcSetMaxTimeBorrow_isForceBorrow( m_cPtr );
    }
    @Override
    public String getObjsStr()
    {
        // Returns the objects of the constraint already rendered as one string by the native side.
        return sconstr_i.SdcSetMaxTimeBorrow_getObjectsToStr( m_cPtr );
    }
}
