/*
 * Wraps a report strategy held behind the handle m_cPtr, passing each query or edit to the
 * matching xperimenti call. A strategy maps flow step ids to report specs: createFlowStepIter
 * lists the step ids and createReportSpecIter lists the specs of one step, and createOptionsIter
 * walks both in that nesting. A zero handle coming back from xperimenti is turned into null rather
 * than wrapped. Synthesis and implementation checks go through the strategy's flow and answer
 * false when it has none.
 */
package ui.data.experiment;

import java.util.ArrayList;
import java.util.Iterator;

import ui.data.common.OptGroup;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;

public class ExpReportStrategy extends ThinWrapper implements Strategy  {
   
   public ExpReportStrategy(long cptr) {
      super(cptr);
   }

   public String getName() {
      return xperimenti.ExpReportStrategy_getName(m_cPtr);
   }
   
   public String toString() {
      return getName();
   }
   
   /**
    * Returns null when the strategy has no flow, so callers such as isSynthesis must check before
    * use.
    */
   public ExpFlow getFlow() {
      long cPtr = xperimenti.ExpReportStrategy_getFlow(m_cPtr);
      if (cPtr == 0)
         return null;
      return new ExpFlow(cPtr); 
   }
   
   public boolean isSynthesis() {
      ExpFlow flow = getFlow();
      if (flow == null)
         return false;
      return  flow.isSynthesis();
   }

   public boolean isImplementation() {
      ExpFlow flow = getFlow();
      if (flow == null)
         return false;
      return  flow.isImplementation();
   }

   public boolean isUserDefined() {
      return xperimenti.ExpReportStrategy_isUserDefined(m_cPtr);      
   }
   
   public boolean isInternal() {
      return xperimenti.ExpReportStrategy_isInternal(m_cPtr);
   }

   /**
    * The step is given to xperimenti by its FS id, the same key that createReportSpecIter and
    * addSpec take as the step name.
    */
   public int specCount(ExpFlowStep step) {
      return xperimenti.ExpReportStrategy_specCount(m_cPtr, step.getFSId());
   }
   
   public StringIter createFlowStepIter() {
      long cPtr = xperimenti.ExpReportStrategy_createFlowStepIter(m_cPtr);
      if (cPtr == 0)
         return null;
      return new StringIter(cPtr);
   }
   
   public ExpReportSpecIter createReportSpecIter(String stepName) {
      long cPtr = xperimenti.ExpReportStrategy_createReportSpecIter(m_cPtr, stepName);
      if (cPtr == 0)
         return null;
      return new ExpReportSpecIter(cPtr);
   }
   
   /**
    * Gathers the option group of every spec in every step into one list, in step order and then
    * spec order; specs whose getOptGroup(false) yields null add nothing.
    */
   public Iterator<OptGroup> createOptionsIter() {
      ArrayList<OptGroup> optGroups = new ArrayList<>();
      
      ExpReportSpecIter specIter;
      StringIter stepsIter = createFlowStepIter();
      while (stepsIter.hasNext()) {
         String stepName = stepsIter.next();
         specIter = createReportSpecIter(stepName);
         while (specIter.hasNext()) {
            ExpReportSpec spec = specIter.next();
            OptGroup group = spec.getOptGroup(false);
            if (group != null)
               optGroups.add(group);
         }
      }

      return optGroups.iterator();
   }
   
   public void setDescription(String desc) {
      xperimenti.ExpReportStrategy_setDescription(m_cPtr, desc);      
   }
   
   /**
    * For name "S1", isModified true and a flow printing as "F", the result is "S1* (F)".
    */
   public String getDisplayName(boolean isModified) {
      String name = getName();
      if (isModified)
         name +=  "*"; 
      return name + " (" + getFlow().toString() + ")"; 
   }
   
   public boolean isUniqueReportSpecDisplayName(String stepName, String specDisplayName) {
      return xperimenti.ExpReportStrategy_isUniqueReportSpecDisplayName(m_cPtr, stepName, specDisplayName);      
   }
   
   /**
    * Checks the name against each step in turn and stops at the first step where it is taken; an
    * empty list gives true.
    */
   public boolean isUniqueReportSpecDisplayName(ArrayList<ExpFlowStep> flowSteps, String specDisplayName) {
      for (ExpFlowStep step : flowSteps) {
         String stepName = step.getFSId();
         if (!xperimenti.ExpReportStrategy_isUniqueReportSpecDisplayName(m_cPtr, stepName, specDisplayName))
            return false;
      }
      
      return true;
   }

   public String getDescription() {
      return xperimenti.ExpReportStrategy_getDescription(m_cPtr);
   }
   /**
    * Returns the spec as held by the strategy, or null when xperimenti returns a zero handle.
    */
   public ExpReportSpec addSpec(String stepName, ExpReportSpec reportSpec) {
      long cPtr = xperimenti.ExpReportStrategy_addSpec(m_cPtr, stepName, reportSpec.getCPtr());
      if (cPtr != 0)
         return new ExpReportSpec(cPtr);
      return null;
   }
   
   public void removeSpec(String stepName, ExpReportSpec spec) {
      xperimenti.ExpReportStrategy_removeSpec(m_cPtr, stepName, spec.getCPtr());
   }
   
   /**
    * The argument must be an ExpReportStrategy, since it is cast to reach its handle; the same
    * holds for differsFrom and equalsTo.
    */
   public void copyStrategy(Strategy strat) {
      xperimenti.ExpReportStrategy_copyStrategy(m_cPtr, ((ExpReportStrategy)strat).getCPtr());
   }

   public boolean differsFrom(Strategy strat, boolean includeOptions) {
      return xperimenti.ExpReportStrategy_differsFrom(m_cPtr, ((ExpReportStrategy)strat).getCPtr(), includeOptions);
   }

   /**
    * Two strategies match when their names are equal and their flows match by ExpFlow.equalsTo; a
    * null argument, or a null name or flow on the other strategy, gives false.
    */
   public boolean equalsTo(Strategy strat) {
      if (strat == null || strat.toString() == null || ((ExpReportStrategy)strat).getFlow() == null)
         return false;
      
      return strat.toString().equals(this.toString()) && ((ExpReportStrategy)strat).getFlow().equalsTo(this.getFlow());
   }

}
