/*
 * Shared wrapper for input and output delay constraints. Almost every method asks isInput() and
 * then calls the SdcSetInputDelay or SdcSetOutputDelay accessor of the same meaning through
 * m_cPtr. The clock edge is computed once in the constructor and stored. The other getters query
 * the native side on every call and fold pairs of native flags into the RiseFall, MinMax and
 * NetworkSourceLatency enums.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.constr.sconstr_i;
import ui.data.timing.XilinxClock;
import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.NetworkSourceLatency;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcIODelayConstrI;

/**
 * Abstract class that serves as interface for delay constraints.
 *
 */
public abstract class SdcIODelayWrapperConstr extends SdcWrapperConstrBase
                                              implements SdcIODelayConstrI
{

   //******************************************************************************
   // PRIVATE MEMBERS
   //******************************************************************************

   private RiseFall m_clockEdge;


   //******************************************************************************
   // PROTECTED CONSTRUCTOR ZONE
   //******************************************************************************

   protected SdcIODelayWrapperConstr( long cPtr )
   {
      super(cPtr);
      // Runs during construction, so isInput() must already give its final answer at this point.
      initClockEdge();
   }

   //******************************************************************************
   // PRIVATE METHOD ZONE
   //******************************************************************************

   private void initClockEdge()
   {
      // A false clock-fall flag is stored as RISE, so a command without a clock-fall flag reports
      // a rising clock edge.
      boolean clockFallFlag = isInput() ? sconstr_i.SdcSetInputDelay_isClockFall(m_cPtr) : sconstr_i.SdcSetOutputDelay_isClockFall(m_cPtr);
      if ( clockFallFlag )
      {
         m_clockEdge = RiseFall.FALL;
      }
      else
      {
         m_clockEdge = RiseFall.RISE;
      }
   }

   //******************************************************************************
   // PUBLIC METHODS ZONE
   //******************************************************************************

   @Override
   public String getClockAsString()
   {
      return isInput() ? sconstr_i.SdcSetInputDelay_getClockStr(m_cPtr) : sconstr_i.SdcSetOutputDelay_getClockStr(m_cPtr);
   }

   @Override
   public String getRefPinAsString()
   {
      return isInput() ? sconstr_i.SdcSetInputDelay_getRefPinStr(m_cPtr) : sconstr_i.SdcSetOutputDelay_getRefPinStr(m_cPtr);
   }

   @Override
   public RiseFall getClockEdge()
   {
      return m_clockEdge;
   }

   @Override
   public boolean isLevelSensitive()
   {
      return isInput() ? sconstr_i.SdcSetInputDelay_isLevelSensitive(m_cPtr) : sconstr_i.SdcSetOutputDelay_isLevelSensitive(m_cPtr);
   }

   @Override
   public RiseFall getDelayTransition()
   {
      boolean riseFlag = isInput() ? sconstr_i.SdcSetInputDelay_isRise(m_cPtr) : sconstr_i.SdcSetOutputDelay_isRise(m_cPtr);
      boolean fallFlag = isInput() ? sconstr_i.SdcSetInputDelay_isFall(m_cPtr) : sconstr_i.SdcSetOutputDelay_isFall(m_cPtr);
      // The rise and fall flags from the matching accessor family are combined by RiseFall.getEdge
      // into one transition value.
      return RiseFall.getEdge(riseFlag, fallFlag);
   }

   @Override
   public MinMax getPathDelayMinMax()
   {
      boolean minFlag;
      boolean maxFlag;
      if ( isInput() )
      {
         minFlag = sconstr_i.SdcSetInputDelay_isFMin(m_cPtr);
         maxFlag = sconstr_i.SdcSetInputDelay_isFMax(m_cPtr);
      }
      else
      {
         minFlag = sconstr_i.SdcSetOutputDelay_isFMin(m_cPtr);
         maxFlag = sconstr_i.SdcSetOutputDelay_isFMax(m_cPtr);
      }
      // Only a lone min flag gives MIN and only a lone max flag gives MAX; both flags or neither
      // give DEFAULT.
      if ( minFlag && !maxFlag )
      {
         return MinMax.MIN;
      }
      if ( !minFlag && maxFlag )
      {
         return MinMax.MAX;
      }
      return MinMax.DEFAULT;
   }

   @Override
   public boolean isAddDelay()
   {
      return isInput() ? sconstr_i.SdcSetInputDelay_isAddDelay(m_cPtr) : sconstr_i.SdcSetOutputDelay_isAddDelay(m_cPtr);
   }

   @Override
   public NetworkSourceLatency getLatenciesIncluded()
   {
      boolean networkFlag;
      boolean sourceFlag;

      if ( isInput() )
      {
         networkFlag = sconstr_i.SdcSetInputDelay_isNetworkLatencyIncluded(m_cPtr);
         sourceFlag  = sconstr_i.SdcSetInputDelay_isSourceLatencyIncluded(m_cPtr);
      }
      else
      {
         networkFlag = sconstr_i.SdcSetOutputDelay_isNetworkLatencyIncluded(m_cPtr);
         sourceFlag  = sconstr_i.SdcSetOutputDelay_isSourceLatencyIncluded(m_cPtr);
      }

      // Maps the two latency flags onto four values: both set gives BOTH, only network gives
      // NETWORK, only source gives SOURCE, and neither gives NONE.
      if ( networkFlag && sourceFlag )
      {
         return NetworkSourceLatency.BOTH;
      }
      if ( networkFlag && !sourceFlag )
      {
         return NetworkSourceLatency.NETWORK;
      }
      if ( !networkFlag && sourceFlag )
      {
         return NetworkSourceLatency.SOURCE;
      }
      return NetworkSourceLatency.NONE;
   }

   @Override
   public Float getDelayValue()
   {
      return isInput() ? sconstr_i.SdcSetInputDelay_getDelay(m_cPtr) : sconstr_i.SdcSetOutputDelay_getDelay(m_cPtr);
   }

   @Override
   public String getObjsAsString()
   {
      return isInput() ? sconstr_i.SdcSetInputDelay_getObjectsStr(m_cPtr) : sconstr_i.SdcSetOutputDelay_getObjectsStr(m_cPtr);
   }

   public XilinxClock getClock()
   {
      // A zero handle means no clock object, and the method returns null; otherwise each call
      // wraps the handle in a new XilinxClock.
      long cPtr = isInput() ? sconstr_i.SdcSetInputDelay_getClock(m_cPtr) : sconstr_i.SdcSetOutputDelay_getClock(m_cPtr);
      if ( cPtr != 0 )
      {
         return new XilinxClock(cPtr);
      }
      return null;
   }
}
