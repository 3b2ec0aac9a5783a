/*
 * Adapts a native port iterator to Iterator: hasNext and next each make one packagerEngine call,
 * and remove does nothing. addReference keeps the source vector reachable for as long as the
 * iterator is, so the vector cannot be finalized, and freed if owned, in the middle of iteration.
 */
package ui.data.coregen;

import java.util.Iterator;

public class AbstractionDefinitionPortsPortIter implements Iterator<AbstractionDefinitionPortsPort> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
/**
 * Held only to keep the vector reachable; it is never read.
 */
private Object m_container;

  public AbstractionDefinitionPortsPortIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AbstractionDefinitionPortsPortIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Frees the native iterator only when this wrapper owns it; createIter makes non-owning
        // ones.
        packagerEngine.delete_AbstractionDefinitionPortsPortIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

	protected void addReference(Object container){
		// Replaces any earlier reference, so each iterator pins at most one container.
		m_container =  container;
	}
  public void remove() {
		// not supported
	}

	public AbstractionDefinitionPortsPort next() {
    // A zero address returns null instead of throwing NoSuchElementException; the port is wrapped
    // without ownership.
    long cPtr = packagerEngine.AbstractionDefinitionPortsPortIter_next(swigCPtr);
    return (cPtr == 0) ? null : new AbstractionDefinitionPortsPort(cPtr, false);
  }

 	public boolean hasNext() {
    // Asks the native iterator each time; there is no Java-side lookahead.
    return packagerEngine.AbstractionDefinitionPortsPortIter_hasNext(swigCPtr);
  }

}
