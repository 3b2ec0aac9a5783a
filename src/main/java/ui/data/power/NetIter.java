package ui.data.power;

/**
 * Iterates SWIGTYPE_p_HDLHNet handles with hasNext and next. Each handle from hapwrutilsi is
 * wrapped without ownership.
 */
public class NetIter {
	  private transient long swigCPtr;
	  protected transient boolean swigCMemOwn;
	  
	  protected NetIter(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(NetIter obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  public synchronized void delete() {
	    if(swigCPtr != 0) {
	      if(swigCMemOwn) {
	        swigCMemOwn = false;
	        hapwrutilsi.delete_NetIter(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  
	  /**
	   * The returned wrapper does not own the net, and handle 0 gives null.
	   */
	  public  SWIGTYPE_p_HDLHNet next() {
	    long cPtr =  hapwrutilsi.NetIter_next(swigCPtr);
	    return (cPtr == 0) ? null : new SWIGTYPE_p_HDLHNet(cPtr, false);
	  }
	  
	
	  public boolean hasNext() {
	    return hapwrutilsi.NetIter_hasNext(swigCPtr);
	  }
	  
	}
