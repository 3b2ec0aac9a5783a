/*
 * Fills the from/through/to specifiers of a group-path constraint from the native SdcGroupPath
 * accessors by overriding the base class's initialization hooks, which run during construction.
 * The -to side is read only when the command text is shorter than the configured per-constraint
 * limit. The remaining getters forward to the native object, and the group name is assembled from
 * a native string vector.
 */
package ui.data.timing.constr.sdc.wrapper;

import java.util.ArrayList;

import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.constr.sconstr_i;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcGroupPathConstrI;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public class SdcGroupPathWrapperConstr extends SdcFromThruToWrapperConstr
                                       implements SdcGroupPathConstrI
{

   //******************************************************************************
   // PROTECTED CONSTRUCTOR ZONE
   //******************************************************************************

   protected SdcGroupPathWrapperConstr( long cPtr )
   {
      super(cPtr);
   }

   //******************************************************************************
   // PUBLIC METHODS ZONE
   //******************************************************************************

   @Override
   protected void initFrom()
   {
      // Always read, unlike the to side in initTo, so m_from is always non-null after
      // construction.
      initFromOrTo(true,
                   sconstr_i.SdcGroupPath_getFromStr(m_cPtr),
                   sconstr_i.SdcGroupPath_getRiseFromStr(m_cPtr),
                   sconstr_i.SdcGroupPath_getFallFromStr(m_cPtr)
                  );
   }

   @Override
   protected void initTo()
   {
      // Targets are read only when getCmdStrLength() is strictly below ParamMgr's limit; at or
      // above it, m_to stays null and the to getters give null, "" or UNSPECIFIED.
      int maxCharCount = ParamMgr.getMaxSizePerTimingConstraint();
      long cmdLen = getCmdStrLength();

      if ( cmdLen < maxCharCount )
      {
         initFromOrTo(false,
                      sconstr_i.SdcGroupPath_getToStr(m_cPtr),
                      sconstr_i.SdcGroupPath_getRiseToStr(m_cPtr),
                      sconstr_i.SdcGroupPath_getFallToStr(m_cPtr)
                     );
      }
   }

   @Override
   protected void initThrus()
   {
      // The array length equals the native count, so a count of zero leaves an empty array, not
      // null.
      int count = sconstr_i.SdcGroupPath_getThruCount(m_cPtr);
      m_thrus = new TargetSpecifier[count];

      for ( int i=0; i<count; ++i )
      {
         String target  = sconstr_i.SdcGroupPath_getThruStrAt(m_cPtr, i);
         // Each through entry's transition is decoded from its native argument by
         // RiseFall.fromCommandThruArg, one index at a time alongside its target string.
         RiseFall transition = RiseFall.fromCommandThruArg(sconstr_i.SdcGroupPath_getThruArgAt(m_cPtr, i));

         m_thrus[i] = new TargetSpecifier(target, transition);
      }
   }

   @Override
   public String getCmdName()
   {
      return sconstr_i.SdcGroupPath_getTypeAsStr(m_cPtr);
   }

   @Override
   public String getGroupName()
   {
      // A zero handle means there is no group name, and "" is returned.
      long ptr = sconstr_i.SdcGroupPath_getGroupName(m_cPtr);
      if ( ptr != 0 )
      {
         StringVector vector = new StringVector(ptr);
         ArrayList<String> list = vector.toList();
         // Joins the parts with single spaces; for example, the parts "g1" and "g2" become "g1
         // g2".
         String listString = String.join(" ", list);
         return listString;
      }
      return "";
   }

   @Override
   public Float getWeight()
   {
      return sconstr_i.SdcGroupPath_getWeight(m_cPtr);
   }

   @Override
   public String getWeightAsString()
   {
      Float weight = getWeight();
      // Null passes straight through, so an absent weight gives null rather than "null".
      return weight == null ? null : String.valueOf(weight);
   }

   @Override
   public boolean isDefaultGroup()
   {
      return sconstr_i.SdcGroupPath_isDefaultGroup(m_cPtr);
   }

}
