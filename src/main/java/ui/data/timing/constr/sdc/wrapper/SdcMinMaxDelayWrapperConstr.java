/*
 * Wrapper shared by the min-delay and max-delay constraints; isMin() chooses between the
 * SdcSetMinDelay and SdcSetMaxDelay accessors. It overrides the from, to, through and reset-path
 * hooks, which the superclass constructors call, so isMin() must work during construction. Each
 * hook reads every value from one accessor family. The to side is skipped when the command text
 * reaches the configured size limit.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.common.ParamMgr;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcMinMaxDelayConstrI;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public abstract class SdcMinMaxDelayWrapperConstr extends SdcPathWrapperConstr
                                                  implements SdcMinMaxDelayConstrI
{

   //******************************************************************************
   // PROTECTED CONSTRUCTOR ZONE
   //******************************************************************************

   protected SdcMinMaxDelayWrapperConstr( long cPtr )
   {
      super(cPtr);
   }

   //******************************************************************************
   // PUBLIC METHODS ZONE
   //******************************************************************************

   @Override
   protected void initFrom()
   {
      // The min and max branches differ only in which native accessor family supplies the three
      // from strings.
      if ( isMin() )
      {
         initFromOrTo(true,
                      sconstr_i.SdcSetMinDelay_getFromStr(m_cPtr),
                      sconstr_i.SdcSetMinDelay_getRiseFromStr(m_cPtr),
                      sconstr_i.SdcSetMinDelay_getFallFromStr(m_cPtr)
                     );
      }
      else
      {
         initFromOrTo(true,
                      sconstr_i.SdcSetMaxDelay_getFromStr(m_cPtr),
                      sconstr_i.SdcSetMaxDelay_getRiseFromStr(m_cPtr),
                      sconstr_i.SdcSetMaxDelay_getFallFromStr(m_cPtr)
                     );
      }
   }

   @Override
   protected void initTo()
   {
      // The to targets are read only when the command length is strictly below ParamMgr's limit;
      // otherwise m_to stays null.
      int maxCharCount = ParamMgr.getMaxSizePerTimingConstraint();
      long cmdLen = getCmdStrLength();

      if ( cmdLen < maxCharCount )
      {
         if ( isMin() )
         {
            initFromOrTo(false,
                         sconstr_i.SdcSetMinDelay_getToStr(m_cPtr),
                         sconstr_i.SdcSetMinDelay_getRiseToStr(m_cPtr),
                         sconstr_i.SdcSetMinDelay_getFallToStr(m_cPtr)
                        );
         }
         else
         {
            initFromOrTo(false,
                         sconstr_i.SdcSetMaxDelay_getToStr(m_cPtr),
                         sconstr_i.SdcSetMaxDelay_getRiseToStr(m_cPtr),
                         sconstr_i.SdcSetMaxDelay_getFallToStr(m_cPtr)
                        );
         }
      }
   }

   @Override
   protected void initThrus()
   {
      // The count and the per-index reads below come from the same family, so the indices stay
      // within that family's range.
      int count = isMin() ? sconstr_i.SdcSetMinDelay_getThruCount(m_cPtr) : sconstr_i.SdcSetMaxDelay_getThruCount(m_cPtr);
      m_thrus = new TargetSpecifier[count];

      if ( isMin() )
      {
         for ( int i=0; i<count; ++i )
         {
            String target  = sconstr_i.SdcSetMinDelay_getThruStrAt(m_cPtr, i);
            RiseFall transition = RiseFall.fromCommandThruArg(sconstr_i.SdcSetMinDelay_getThruArgAt(m_cPtr, i));

            m_thrus[i] = new TargetSpecifier(target, transition);
         }
      }
      else
      {
         for ( int i=0; i<count; ++i )
         {
            String target  = sconstr_i.SdcSetMaxDelay_getThruStrAt(m_cPtr, i);
            RiseFall transition = RiseFall.fromCommandThruArg(sconstr_i.SdcSetMaxDelay_getThruArgAt(m_cPtr, i));

            m_thrus[i] = new TargetSpecifier(target, transition);
         }
      }
   }

   @Override
   protected void initResetPath()
   {
      // Overrides the default false from SdcPathWrapperConstr, which calls this hook after the
      // from, to and through hooks have run.
      m_isResetPath = isMin() ? sconstr_i.SdcSetMinDelay_isResetPath(m_cPtr) : sconstr_i.SdcSetMaxDelay_isResetPath(m_cPtr);
   }

   @Override
   public RiseFall getRiseFall()
   {
      // Reads the rise and fall flags through the min-delay or max-delay accessors, as isMin()
      // chooses.
      if ( isMin() )
      {
         return RiseFall.getEdge(sconstr_i.SdcSetMinDelay_isRise(m_cPtr),
                                 sconstr_i.SdcSetMinDelay_isFall(m_cPtr)
                                );
      }
      return RiseFall.getEdge(sconstr_i.SdcSetMaxDelay_isRise(m_cPtr),
                              sconstr_i.SdcSetMaxDelay_isFall(m_cPtr)
                             );
   }

   @Override
   public Float getDelayValue()
   {
      return isMin() ? sconstr_i.SdcSetMinDelay_getDelayValue(m_cPtr) : sconstr_i.SdcSetMaxDelay_getDelayValue(m_cPtr);
   }

   @Override
   public boolean isDataPathOnly()
   {
      // Always false for a min-delay constraint; because && short-circuits, the max-delay accessor
      // is not called in that case.
      return !isMin() && sconstr_i.SdcSetMaxDelay_getDataPathOnly(m_cPtr);
   }
}
