package ui.data.common;

import java.util.Iterator;

/**
 * Base of the iterators over native collections: a wrapper of the native iterator that is also a
 * Java iterator, and an Iterable over itself so it can drive a for-each loop once.
 */
public abstract class IterWrapper<T> extends Wrapper implements Iterator<T>, Iterable<T> {

   protected IterWrapper(long cPtr, boolean cMemoryOwn) {
      super(cPtr, cMemoryOwn);
   }

   protected IterWrapper(long cPtr, boolean cMemoryOwn, boolean delayedDelete) {
      super(cPtr, cMemoryOwn, delayedDelete);
   }

   /**
    * This iterator itself: a for-each loop consumes it.
    */
   @Override
   public Iterator<T> iterator() {
      // Returns this, not a fresh iterator, so a second for-each resumes where the first stopped
      // instead of starting over.
      return this;
   }
}
