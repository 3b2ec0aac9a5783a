/*
 * A Java Iterable over ports backed by a native vector. push_back, size and clear act on the
 * native storage, and iteration is delegated to createIter, which binds each iterator to this
 * vector so the vector stays reachable while it is walked.
 */
package ui.data.coregen;

import java.util.Iterator;

public class AbstractionDefinitionPortsPortVector implements Iterable<AbstractionDefinitionPortsPort> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public AbstractionDefinitionPortsPortVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AbstractionDefinitionPortsPortVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Frees the native vector only when owned; vectors from AbstractionDefinition.getAllPort
        // are not owned.
        packagerEngine.delete_AbstractionDefinitionPortsPortVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

     public Iterator<AbstractionDefinitionPortsPort> iterator() {
     	// Returns whatever createIter gives, including null when the native call yields zero.
     	return createIter();
     }

  public AbstractionDefinitionPortsPortVector() {
    // Owned, so delete or finalize frees the native vector.
    this(packagerEngine.new_AbstractionDefinitionPortsPortVector(), true);
  }

  public void push_back(AbstractionDefinitionPortsPort obj) {
    // Passes only the port's address; a null port sends zero.
    packagerEngine.AbstractionDefinitionPortsPortVector_push_back(swigCPtr, AbstractionDefinitionPortsPort.getCPtr(obj));
  }

  public int size() {
    return packagerEngine.AbstractionDefinitionPortsPortVector_size(swigCPtr);
  }

  public void clear() {
    packagerEngine.AbstractionDefinitionPortsPortVector_clear(swigCPtr);
  }

	public AbstractionDefinitionPortsPortIter createIter(){
			// Each call creates a fresh native iterator starting a new pass over the vector.
			long cPtr = packagerEngine.AbstractionDefinitionPortsPortVector_createIter(swigCPtr);
	  	AbstractionDefinitionPortsPortIter ret = null;
			if (cPtr != 0){
			  ret = new AbstractionDefinitionPortsPortIter(cPtr, false);
			  // The iterator does not own its native object, and the reference keeps this vector
			  // from being collected while the iterator is in use.
			  ret.addReference(this);
			}
		  return ret;
	}

}
