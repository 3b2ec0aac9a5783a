/*
 * An Iterable wrapper around a native vector of custom-command arguments: size, clear and pushBack
 * forward to customcmdi, and iteration creates a native iterator with this vector as its
 * container. The no-argument constructor creates a native vector that this wrapper owns, while the
 * single-pointer constructor wraps one it does not own.
 */
package ui.frmwork.cmd.custom;

import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.common.customcmdi;

public class CustomCmdArgsVector extends Wrapper implements Iterable<CustomCmdArg>
{
   public CustomCmdArgsVector(long cPtr,
                              boolean cMemoryOwn)
   {
      super(cPtr, cMemoryOwn);
   }

   public CustomCmdArgsVector(long cPointer)
   {
      super(cPointer, false/*cMemoryOwn*/);
   }

   public CustomCmdArgsVector()
   {
      this(customcmdi.new_CustomCmdArgVector(), true/*cMemoryOwn*/);
   }

   @Override
   public void deleteCObject()
   {
      customcmdi.delete_CustomCmdArgVector(m_cPtr);
   }

   public CustomCmdArgsIter createIter()
   {
      long cPtr = customcmdi.CustomCmdArgVector_createIter(m_cPtr);
      // A zero native pointer gives null, and iterator() passes that null straight to the caller.
      if (cPtr == 0) return null;
      return new CustomCmdArgsIter(cPtr, this);
   }

   public void pushBack(CustomCmdArg s)
   {
      // Only the argument's native pointer is passed on.
      customcmdi.CustomCmdArgVector_push_back(m_cPtr, s.getCPtr());
   }

   public int size()
   {
      return customcmdi.CustomCmdArgVector_size(m_cPtr);
   }

   public void clear()
   {
      customcmdi.CustomCmdArgVector_clear(m_cPtr);
   }

   public boolean isEmpty()
   {
      return size() == 0;
   }

   @Override
   public Iterator<CustomCmdArg> iterator()
   {
      return createIter();
   }
}
