/*
 * Java proxy for a native vector of IP files that can be walked in for-each loops through
 * IPFileIter. The no-argument constructor allocates an owned native vector, and push_back, size
 * and clear forward to packagerEngine.
 */
package ui.data.coregen;

public class IPFileVector implements java.lang.Iterable<IPFile> {
  private transient long swigCPtr;

   protected transient boolean swigCMemOwn;



   public IPFileVector(long cPtr, boolean cMemoryOwn) {

       swigCMemOwn = cMemoryOwn;

       swigCPtr = cPtr;

   }

   

   public static long getCPtr(IPFileVector obj) {

       return (obj == null) ? 0 : obj.swigCPtr;

   }

   

   protected void finalize() {

       delete();

   }

   

   public synchronized void delete() {

       if (swigCPtr != 0) {

           if (swigCMemOwn) {

               swigCMemOwn = false;

               packagerEngine.delete_IPFileVector(swigCPtr);

           }

           swigCPtr = 0;

       }

   }

  

  /**
   * Delegates to createIter and can therefore return null.
   */
  public java.util.Iterator<IPFile> iterator () { return createIter(); }



   public IPFileVector() {

       this(packagerEngine.new_IPFileVector(), true);

   }



   public void push_back(IPFile obj) {

       packagerEngine.IPFileVector_push_back(swigCPtr, IPFile.getCPtr(obj));

   }



   public int size() {

       return packagerEngine.IPFileVector_size(swigCPtr);

   }



   public void clear() {

       packagerEngine.IPFileVector_clear(swigCPtr);

   }



  /**
   * The iterator does not own its native object but keeps a reference to this vector, so the
   * vector outlives the iteration; a native 0 gives null.
   */
  public IPFileIter createIter() {
    long cPtr = packagerEngine.IPFileVector_createIter(swigCPtr);
    IPFileIter ret = null;
    if (cPtr != 0) {
      ret = new IPFileIter(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }
}
