package ui.data.power;

/**
 * Owns a list of SWIGTYPE_p_HDLHNet handles held by hapwrutilsi. It offers append, size, clear and
 * iteration, and the public constructor creates and owns the list. delete or finalize frees it
 * once.
 */
public class NetVector {
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	  
	  protected NetVector(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(NetVector obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  public synchronized void delete() {
	    if(swigCPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        hapwrutilsi.delete_NetVector(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public NetVector() {
	    this(hapwrutilsi.new_NetVector(), true);
	  }
	
	  /**
	   * Forwards just the net's handle, 0 for a null net, leaving that wrapper's state unchanged.
	   */
	  public void push_back( SWIGTYPE_p_HDLHNet obj) {
	    hapwrutilsi.NetVector_push_back(swigCPtr,  SWIGTYPE_p_HDLHNet.getCPtr(obj));
	  }
	  
	
	  public int size() {
	    return hapwrutilsi.NetVector_size(swigCPtr);
	  }
	  
	
	  public void clear() {
	    hapwrutilsi.NetVector_clear(swigCPtr);
	  }
	  
	
	  /**
	   * Because the iterator is wrapped non-owning, deleting it only zeroes its handle and never
	   * calls delete_NetIter.
	   */
	  public NetIter createIter() {
	    long cPtr =  hapwrutilsi.NetVector_createIter(swigCPtr);
	    return (cPtr == 0) ? null : new NetIter(cPtr, false);
	  }
	  
	}
