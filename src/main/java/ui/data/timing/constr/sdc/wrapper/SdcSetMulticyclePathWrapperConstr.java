/*
 * Exposes a native multicycle-path constraint through SdcSetMulticyclePathConstrI, reading each
 * field through sconstr_i accessors keyed by the native pointer m_cPtr. The init hooks it
 * overrides from SdcPathWrapperConstr fill the shared from, to, thru and reset-path state. From
 * and to are filled only when the command string is shorter than ParamMgr's per-constraint size
 * limit, while thrus and the reset flag are always read. The edge, setup/hold and start/end
 * answers each combine two native flags into one value.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.common.ParamMgr;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcSetMulticyclePathConstrI;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.StartEnd;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

/*
** <PRE>
**  The following is a wrapper for connecting the java object SdcSetMulticyclePathConstrI
**  with its' equivalent native one. It gives NativeTiming (in native land) permission to peek
**  inside java SdcSetMulticyclePathConstr instances without exposing itself to the entire java
**  application.
** 
**   @see $RDI_DATADIR/constr/sconstr.i
**   for the corresponding native Cpp header file.
** </PRE>
**
*/

public class SdcSetMulticyclePathWrapperConstr extends SdcPathWrapperConstr implements SdcSetMulticyclePathConstrI
{
    protected SdcSetMulticyclePathWrapperConstr(long cPtr) {
        super(cPtr);
    }

    @Override
    protected void initFrom()
    {
        int maxCharCount = ParamMgr.getMaxSizePerTimingConstraint();
        // The comparison is strict, so a length equal to the limit also skips filling; with a
        // limit of 1000, a 1000-character command leaves from unset.
        if (getCmdStrLength() < maxCharCount)
        {            
            // The first argument true selects the from side, while initTo passes false; the three
            // strings are the plain, rise and fall variants.
            initFromOrTo(true,
                         sconstr_i.SdcSetMulticyclePath_getFromStr(m_cPtr),
                         sconstr_i.SdcSetMulticyclePath_getRiseFromStr(m_cPtr),
                         sconstr_i.SdcSetMulticyclePath_getFallFromStr(m_cPtr));
        }
    }

    @Override
    protected void initTo()
    {
        int maxCharCount = ParamMgr.getMaxSizePerTimingConstraint();
        // The same strict size check as initFrom guards the to side, so an oversized command
        // leaves both sides unfilled.
        if (getCmdStrLength() < maxCharCount)
        {              
            initFromOrTo(false,
                         sconstr_i.SdcSetMulticyclePath_getToStr(m_cPtr),
                         sconstr_i.SdcSetMulticyclePath_getRiseToStr(m_cPtr),
                         sconstr_i.SdcSetMulticyclePath_getFallToStr(m_cPtr));
        }
    }

    @Override
    protected void initThrus() 
    {
        int count = sconstr_i.SdcSetMulticyclePath_getThruCount(m_cPtr);
        // The array is sized from the native thru count, so a count of zero gives an empty array
        // rather than null.
        m_thrus = new TargetSpecifier[count];
        
        for (int i = 0; i < count; i++)
        {
            String target = sconstr_i.SdcSetMulticyclePath_getThruStrAt(m_cPtr, i);
            
            // The target string and its transition argument are both fetched at the same index i,
            // so entry i pairs the matching target and edge.
            RiseFall trans = RiseFall.fromCommandThruArg(sconstr_i.SdcSetMulticyclePath_getThruArgAt(m_cPtr, i));
            
            m_thrus[i] = new TargetSpecifier(target, trans);
        }
    }
    
    @Override
    protected void initResetPath()
    {        
        m_isResetPath = sconstr_i.SdcSetMulticyclePath_isResetPath(m_cPtr);    
    }
    
    @Override
    public String getCmdName()
    {
        return sconstr_i.SdcSetMulticyclePath_getTypeAsStr(m_cPtr);
    }
    
    @Override
    public SetupHold getSetupHold()
    {
        // The setup and hold flags are both read through the SdcSetMulticyclePath accessors.
        return SetupHold.getCheck(sconstr_i.SdcSetMulticyclePath_isSetup(m_cPtr),
                                  sconstr_i.SdcSetMulticyclePath_isHold(m_cPtr));
    }
    
    @Override
    public RiseFall getRiseFall()
    {
        // The rise and fall flags are merged by RiseFall.getEdge into one edge value.
        return RiseFall.getEdge(sconstr_i.SdcSetMulticyclePath_isRise(m_cPtr),
                                sconstr_i.SdcSetMulticyclePath_isFall(m_cPtr));
    }
    
    @Override
    public StartEnd getStartEnd()
    {
        // The start and end flags are merged into one StartEnd value the same way.
        return StartEnd.getStartEnd(sconstr_i.SdcSetMulticyclePath_isStart(m_cPtr), 
                                    sconstr_i.SdcSetMulticyclePath_isEnd(m_cPtr));
    }

    @Override
    public Integer getPathMultiplier()
    {
        return sconstr_i.SdcSetMulticyclePath_getPathMultiplier(m_cPtr);
    }
    
}
