/*
 * Serves as a base for wrappers that hold a reference to another wrapper, so it stays reachable
 * while this one is alive. The two-argument constructor passes delayedDelete as true.
 */
package ui.data.common;

public abstract class GuardedWrapper extends Wrapper {
   protected GuardedWrapper(long cPtr, Wrapper coDependantWrapper) {
      this(cPtr, coDependantWrapper, true);
   }

   protected GuardedWrapper(long cPtr, Wrapper codependantWrapper, boolean delayedDelete) {
      super(cPtr, true, delayedDelete);
      m_codependantWrapper = codependantWrapper;
   }

   protected Wrapper m_codependantWrapper;
}
