/*
 * Iterates a native list of IP files and hands each one out as a non-owning IPFile; next returns
 * null when the native side gives pointer 0.
 */
package ui.data.coregen;

public class IPFileIter implements java.util.Iterator<IPFile> {
  private transient long swigCPtr;

   protected transient boolean swigCMemOwn;



   public IPFileIter(long cPtr, boolean cMemoryOwn) {

       swigCMemOwn = cMemoryOwn;

       swigCPtr = cPtr;

   }

   

   public static long getCPtr(IPFileIter obj) {

       return (obj == null) ? 0 : obj.swigCPtr;

   }

   

   protected void finalize() {

       delete();

   }

   

   public synchronized void delete() {

       if (swigCPtr != 0) {

           if (swigCMemOwn) {

               swigCMemOwn = false;

               packagerEngine.delete_IPFileIter(swigCPtr);

           }

           swigCPtr = 0;

       }

   }
   
    // Keeps the owning container alive while iterating
    private Object m_container;

    /**
     * Holding the container stops it from being finalized, and its native storage deleted, while
     * this iterator is still reachable.
     */
    protected void addReference(Object container) {
      m_container = container;
    }

    /**
     * Does nothing; elements cannot be removed through this iterator.
     */
    public void remove() {
      // not supported
    }

    public IPFile next() {
        long cPtr = packagerEngine.IPFileIter_next(swigCPtr);
        return (cPtr == 0) ? null : new IPFile(cPtr, false);
    }

    public boolean hasNext() {
        return packagerEngine.IPFileIter_hasNext(swigCPtr);
    }

}
