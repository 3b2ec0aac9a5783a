/*
 * Iterates runs behind the handle m_cPtr, built with an owning Wrapper passed to GuardedWrapper;
 * next wraps each returned handle in an ExpRun, remove does nothing, and deleteCObject frees the
 * iterator through xperimenti.
 */
package ui.data.experiment;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class ExpRunIter extends GuardedWrapper implements Iterator<ExpRun>
{

   public ExpRunIter(long cptr, Wrapper owner)
   {
      super(cptr, owner);
   }
   
  
   @Override
   public void deleteCObject()
   {
      xperimenti.delete_ExpRunIter(m_cPtr);
   }
  
  
   @Override
   public ExpRun next()
   {
      long cPtr = xperimenti.ExpRunIter_next(m_cPtr);
      return new ExpRun(cPtr);
   }

   @Override
   public void remove()
   {
      
   }

   @Override
   public boolean hasNext()
   {
      return xperimenti.ExpRunIter_hasNext(m_cPtr) ;
   }
}
