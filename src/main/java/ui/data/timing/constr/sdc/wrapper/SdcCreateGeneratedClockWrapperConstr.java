/*
 * Presents a native generated-clock constraint, reached through the handle m_cPtr, as a Java
 * object that answers through sconstr_i calls. Most getters query the native side on every call.
 * Edge and edge-shift data come back as native vectors, which are wrapped and can be copied into
 * ArrayLists. The two formatted edge strings are built on first request and kept afterwards. The
 * multiply and divide factors are read only once, in the constructor, and only when the command
 * line named the matching argument.
 */
package ui.data.timing.constr.sdc.wrapper;

import java.util.ArrayList;

import ui.data.common.collection.FloatIter;
import ui.data.common.collection.FloatVector;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.IntVector;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstrI;

public class SdcCreateGeneratedClockWrapperConstr extends SdcWrapperConstrBase
                                                  implements SdcCreateGeneratedClockConstrI
{

   //******************************************************************************
   // PRIVATE MEMBERS
   //******************************************************************************

   /** Edges list string. */
   private String m_edgeArgStr;

   /** Edge shift list string. */
   private String m_edgeShiftArgStr;

   /** Multiply clock factor. */
   private Integer m_multiplyFactor;

   /** Divide clock factor. */
   private Integer m_divideFactor;


   //******************************************************************************
   // PROTECTED CONSTRUCTOR ZONE
   //******************************************************************************

   protected SdcCreateGeneratedClockWrapperConstr( long cPtr )
   {
      super(cPtr);

      // Runs after the base constructor because it reads through m_cPtr and
      // wasCommandLineArgSpecified; the factor fields are never set anywhere else.
      initFreqOperation();
   }

   //******************************************************************************
   // PUBLIC METHODS ZONE
   //******************************************************************************

   @Override
   public String getCmdName()
   {
      return sconstr_i.SdcCreateGeneratedClock_getTypeAsStr(m_cPtr);
   }

   @Override
   public String getClockName()
   {
      return sconstr_i.SdcCreateGeneratedClock_getClockName(m_cPtr);
   }

   @Override
   public String getMasterPinAsString()
   {
      return sconstr_i.SdcCreateGeneratedClock_getMasterPinStr(m_cPtr);
   }

   @Override
   public ArrayList<Integer> getEdgeList()
   {
      // Null, not an empty list, is returned when there is no native edge vector, so callers can
      // tell "no edges given" apart from an empty list.
      ArrayList<Integer> edgeList = null;

      IntVector edges = getEdgeVector();
      if ( edges != null )
      {
         edgeList = new ArrayList<Integer>(edges.size());

         IntIter itr = edges.createIter();
         while( itr.hasNext() )
         {
            // Copies each value in iterator order, so the list keeps the same order as the native
            // vector.
            edgeList.add(itr.next());
         }
      }
      return edgeList;
   }

   @Override
   public IntVector getEdgeVector()
   {
      IntVector edgeVector = null;

      // A zero handle means the native side has no edge vector, and this method then returns null.
      long cPtr = sconstr_i.SdcCreateGeneratedClock_getEdges(m_cPtr);
      if ( cPtr!=0 )
      {
         edgeVector = new IntVector(cPtr,false);
      }
      return edgeVector;
   }

   @Override
   public ArrayList<Float> getEdgeShiftList()
   {
      // Like getEdgeList, this returns null rather than an empty list when getEdgeShiftVector
      // finds nothing.
      ArrayList<Float> shiftList = null;

      FloatVector shifts = getEdgeShiftVector();
      if ( shifts != null )
      {
         shiftList = new ArrayList<Float>(shifts.size());

         FloatIter itr = shifts.createIter();
         while( itr.hasNext() )
         {
            shiftList.add(itr.next());
         }
      }
      return shiftList;
   }

   @Override
   public FloatVector getEdgeShiftVector()
   {
      FloatVector shiftVector = null;

      // A zero handle means there are no edge shifts, and the result stays null.
      long cPtr = sconstr_i.SdcCreateGeneratedClock_getEdgeShifts(m_cPtr);
      if ( cPtr!=0 )
      {
         shiftVector = new FloatVector(cPtr,false);
      }
      return shiftVector;
   }

   @Override
   public String getEdgesAsString()
   {
      if ( m_edgeArgStr == null )
      {
         IntVector edgeVector = getEdgeVector();
         // The vector may be null here, and the formatter receives it that way.
         m_edgeArgStr = SdcCreateGeneratedClockConstrI.EdgeFormatter.convertEdgeListToString(edgeVector);
      }
      return m_edgeArgStr;
   }

   @Override
   public String getEdgeShiftsAsString()
   {
      if ( m_edgeShiftArgStr == null )
      {
         FloatVector shiftVector = getEdgeShiftVector();
         m_edgeShiftArgStr = SdcCreateGeneratedClockConstrI.EdgeFormatter.convertEdgeShiftListToString(shiftVector);
      }
      return m_edgeShiftArgStr;
   }

   @Override
   public Integer getMultiplyFactor()
   {
      return m_multiplyFactor;
   }
   
   @Override
   public Integer getDivideFactor()
   {
      return m_divideFactor;
   }

   @Override
   public boolean isCombinational()
   {
      return sconstr_i.SdcCreateGeneratedClock_isCombinational(m_cPtr);
   }

   @Override
   public Float getDutyCyclePercent()
   {
      Float dutyCycle = null;
      
      // Null is returned unless -duty_cycle was given, so an unspecified duty cycle is not
      // reported as the native default value.
      if ( wasCommandLineArgSpecified("duty_cycle") )
      {
         dutyCycle = sconstr_i.SdcCreateGeneratedClock_getDutyCycle(m_cPtr);
      }
      return dutyCycle;
   }

   @Override
   public boolean isInvert()
   {
      return sconstr_i.SdcCreateGeneratedClock_isInvert(m_cPtr);
   }

   @Override
   public boolean isAdditive()
   {
      return sconstr_i.SdcCreateGeneratedClock_isAdd(m_cPtr);
   }
   
   @Override
   public String getMasterClockAsString()
   {
      return sconstr_i.SdcCreateGeneratedClock_getMasterClockName(m_cPtr);
   }

   @Override
   public String getSrcObjsAsString()
   {
      return sconstr_i.SdcCreateGeneratedClock_getSrcObjStr(m_cPtr);
   }

   //******************************************************************************
   // PRIVATE METHODS ZONE
   //******************************************************************************

   private void initFreqOperation()
   {
      // Both tests must pass before a factor is stored: the argument must appear on the command
      // line and the native object must report a value. If either test fails, the field stays null
      // and getDivideFactor returns null.
      if ( wasCommandLineArgSpecified("divide_by") )
      {
         if ( sconstr_i.SdcCreateGeneratedClock_hasDivideFactor(m_cPtr) )
         {
            m_divideFactor = sconstr_i.SdcCreateGeneratedClock_getDivideFactor(m_cPtr);
         }
      }
      // Checked independently of the divide factor, so one, both or neither factor may end up set.
      if ( wasCommandLineArgSpecified("multiply_by") )
      {
         if ( sconstr_i.SdcCreateGeneratedClock_hasMultiplyFactor(m_cPtr) )
         {
            m_multiplyFactor = sconstr_i.SdcCreateGeneratedClock_getMultiplyFactor(m_cPtr);
         }
      }
   }
}
