/*
 * Base for path constraints that name -from, -through and -to targets. The constructor calls
 * initFrom, initTo and initThrus in that order. These base versions only leave m_from, m_to and
 * m_thrus null, and subclasses override them to read the native command. Because these hooks run
 * inside this constructor, an override runs before the subclass's own field initializers. The
 * getters turn the stored TargetSpecifiers into targets, transitions and per-edge strings, and
 * return null, "" or UNSPECIFIED when nothing was set.
 */
package ui.data.timing.constr.sdc.wrapper;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcFromThruToConstrI;
import ui.utils.Strings;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public class SdcFromThruToWrapperConstr extends SdcWrapperConstrBase
                                        implements SdcFromThruToConstrI
{

   //******************************************************************************
   // PROTECTED MEMBERS
   //******************************************************************************

   /** From target specifier. */
   protected TargetSpecifier        m_from;
   /** To target specifier. */
   protected TargetSpecifier        m_to;
   /** Thru target specifier list. */
   protected TargetSpecifier[]      m_thrus;


   //******************************************************************************
   // PROTECTED CONSTRUCTOR ZONE
   //******************************************************************************

   protected SdcFromThruToWrapperConstr( long cPtr )
   {
      super(cPtr);
      initFrom();
      initTo();
      initThrus();
   }

   protected void initFrom()
   {
      m_from = null;
   }

   protected void initTo()
   {
      m_to = null;
   }

   protected void initThrus()
   {
      m_thrus = null;
   }

   //******************************************************************************
   // PUBLIC METHODS ZONE
   //******************************************************************************

   protected void initFromOrTo( boolean isFrom, String riseFallStr, String riseStr, String fallStr )
   {
      String target;
      RiseFall transition;

      if ( Strings.isValid(riseFallStr) )
      {
         target = riseFallStr;
         transition = RiseFall.BOTH;
      }
      else if ( Strings.isValid(riseStr) )
      {
         target = riseStr;
         transition = RiseFall.RISE;
      }
      else if ( Strings.isValid(fallStr) )
      {
         target = fallStr;
         transition = RiseFall.FALL;
      }
      else
      {
         target = null;
         transition = RiseFall.UNSPECIFIED;
      }

      TargetSpecifier specifier = new TargetSpecifier(target, transition);
      if ( isFrom )
      {
         m_from = specifier;
      }
      else
      {
         m_to = specifier;
      }
   }

   @Override
   public String getCmdName()
   {
      // This is implemented by the descendant classes
      return "";
   }

   @Override
   public TargetSpecifier getFromTargetSpecifier()
   {
      return m_from;
   }

   @Override
   public TargetSpecifier[] getThruTargetSpecifiers()
   {
      return m_thrus;
   }

   @Override
   public TargetSpecifier getToTargetSpecifier()
   {
      return m_to;
   }

   @Override
   public String getFromTarget()
   {
      // Null either when no specifier was stored or when the stored specifier has a null target.
      return m_from == null ? null : m_from.getTarget();
   }

   @Override
   public String getNonNullFromTarget()
   {
      // Turns both null cases, a missing specifier and a null target inside it, into "".
      String target = null;
      if ( m_from != null )
      {
         target = m_from.getTarget();
      }
      if ( target == null )
      {
         target = "";
      }
      return target;
   }

   @Override
   public RiseFall getFromTransition()
   {
      // UNSPECIFIED when m_from is null, which is the same value initFromOrTo stores when no from
      // string was accepted.
      return m_from == null ? RiseFall.UNSPECIFIED : m_from.getTransition();
   }

   @Override
   public String getToTarget()
   {
      return m_to == null ? null : m_to.getTarget();
   }

   @Override
   public String getNonNullToTarget()
   {
      String target = null;
      if ( m_to != null )
      {
         target = m_to.getTarget();
      }
      if ( target == null )
      {
         target = "";
      }
      return target;
   }

   @Override
   public RiseFall getToTransition()
   {
      // Mirrors getFromTransition for the to side; m_to can stay null when a subclass's initTo
      // skips filling it.
      return m_to == null ? RiseFall.UNSPECIFIED : m_to.getTransition();
   }

   @Override
   public String getFromAsString()
   {
      // Returns the target only when it was given as a plain rise-and-fall target (BOTH);
      // otherwise it returns "". For example, a target set through the rise string gives "" here
      // and the target in getRiseFromAsString.
      String target = null;
      if ( getFromTransition() == RiseFall.BOTH )
      {
         target = getFromTarget();
      }
      if ( target == null )
      {
         target = "";
      }
      return target;
   }

   @Override
   public String getRiseFromAsString()
   {
      // Like getFromAsString, but matches RISE, so exactly one of the three from-string getters
      // can return a non-empty string.
      String target = null;
      if ( getFromTransition() == RiseFall.RISE )
      {
         target = getFromTarget();
      }
      if ( target == null )
      {
         target = "";
      }
      return target;
   }

   @Override
   public String getFallFromAsString()
   {
      String target = null;
      if ( getFromTransition() == RiseFall.FALL )
      {
         target = getFromTarget();
      }
      if ( target == null )
      {
         target = "";
      }
      return target;
   }

   @Override
   public String getToAsString()
   {
      // Same pattern as the from-side getters, applied to m_to through getToTransition and
      // getToTarget.
      String target = null;
      if ( getToTransition() == RiseFall.BOTH )
      {
         target = getToTarget();
      }
      if ( target == null )
      {
         target = "";
      }
      return target;
   }

   @Override
   public String getRiseToAsString()
   {
      String target = null;
      if ( getToTransition() == RiseFall.RISE )
      {
         target = getToTarget();
      }
      if ( target == null )
      {
         target = "";
      }
      return target;
   }

   @Override
   public String getFallToAsString()
   {
      String target = null;
      if ( getToTransition() == RiseFall.FALL )
      {
         target = getToTarget();
      }
      if ( target == null )
      {
         target = "";
      }
      return target;
   }

}
