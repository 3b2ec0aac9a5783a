/*
 * Serves as a base for iterators that keep a reference to a second wrapper, so that wrapper stays
 * reachable as long as the iterator does. getArray collects the elements into a new list.
 */
package ui.data.common;

import java.util.ArrayList;

public abstract class GuardedIterWrapper<T> extends IterWrapper<T> {
   protected GuardedIterWrapper(long cPtr, Wrapper coDependantWrapper) {
      super(cPtr, true);
      m_codependantWrapper = coDependantWrapper;
   }

   protected GuardedIterWrapper(long cPtr, Wrapper coDependantWrapper, boolean delayedDelete) {
      super(cPtr, true, delayedDelete);
      m_codependantWrapper = coDependantWrapper;
   }

   public ArrayList<T> getArray() {
      ArrayList<T> returnValue = new ArrayList<T>();
      // The for-each loop requires IterWrapper to be Iterable, and the list keeps iteration order.
      for (T object : this) {
         returnValue.add(object);
      }

      return returnValue;
   }

   protected Wrapper m_codependantWrapper;
}
