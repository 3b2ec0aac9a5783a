/*
 * Steps through report strategies behind the iterator handle m_cPtr, wrapping each non-zero handle
 * from next in an ExpReportStrategy and giving null for zero; deleteCObject releases the iterator
 * itself through xperimenti.
 */
package ui.data.experiment;

import ui.data.common.IterWrapper;

public class ExpReportStrategyIter extends IterWrapper  {
   private final ExpFlow m_flow;

   public ExpReportStrategyIter(long cptr, ExpFlow flow) {
      super(cptr, true);
      m_flow = flow;
   }

   @Override
   public boolean hasNext() {
      return xperimenti.ExpReportStrategyIter_hasNext(m_cPtr);
   }

   @Override
   public ExpReportStrategy next() {
      long cPtr = xperimenti.ExpReportStrategyIter_next(m_cPtr);
      if (cPtr == 0)
         return null;
      return new ExpReportStrategy(cPtr);            
   }

   @Override
   public void deleteCObject() {
      xperimenti.delete_ExpReportStrategyIter(m_cPtr);     
   }

}
