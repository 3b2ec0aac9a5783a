/*
 * Iterates a native list of custom-command arguments: hasNext and next query the native iterator
 * held in m_cPtr, and next wraps each returned pointer in a new CustomCmdArg. The native iterator
 * is deleted through deleteCObject, through delete, and from finalize.
 */
package ui.frmwork.cmd.custom;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.common.customcmdi;

public class CustomCmdArgsIter extends GuardedIterWrapper<CustomCmdArg>
{
   public CustomCmdArgsIter(long cPtr, Wrapper container)
   {
      // Defaults delayedDelete to true; the single-pointer constructor also passes a null
      // container.
      this(cPtr, container, true);
   }

   public CustomCmdArgsIter(long cPtr, Wrapper container, boolean delayedDelete)
   {
      super(cPtr, container, delayedDelete);
   }

   public CustomCmdArgsIter(long cPtr)
   {
      this(cPtr, (Wrapper)null);
   }

   @Override
   public void deleteCObject()
   {
      customcmdi.delete_CustomCmdArgIter(m_cPtr);
   }

   @Override
   protected void finalize()
   {
      delete();
   }

   public synchronized void delete()
   {
      // Deletes the same native iterator as deleteCObject, under this object's lock.
      customcmdi.delete_CustomCmdArgIter(m_cPtr);
   }

   @Override
   public CustomCmdArg next()
   {
       // Each call creates a new wrapper, so two calls never return the same Java object even for
       // the same native argument.
       CustomCmdArg customCmdArg = new CustomCmdArg(customcmdi.CustomCmdArgIter_next(m_cPtr));
       return customCmdArg;
   }

   @Override
   public boolean hasNext()
   {
      return customcmdi.CustomCmdArgIter_hasNext(m_cPtr);
   }
}
