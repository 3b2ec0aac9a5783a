/*
 * Wraps a native vector of interface connections, with size, append and iteration done through
 * rsbi calls on m_cPtr. The no-argument constructor allocates a new native vector and marks it
 * owned.
 */
package ui.data.systembuilder;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/** The Class corresponding to the STL vector of RSBInterfaceConnections defined in C++ */
public class RSBInterfaceConnVector  extends CollectionWrapper<RSBInterfaceConnection>
{
   public RSBInterfaceConnVector(long cPtr, boolean own) {super(cPtr, own);}
   public RSBInterfaceConnVector() {super(rsbi.new_RSBBifConnVec(),true);}
   public void deleteCObject() {rsbi.delete_RSBBifConnVec(m_cPtr);}
   public int size() {return rsbi.RSBBifConnVec_size(m_cPtr);}
   
   public RSBInterfaceConnectionIter createIter()
   {
      long ptr = rsbi.RSBBifConnVec_createIter(m_cPtr);
      // Returns null when the native side hands back a zero iterator handle.
      return (ptr == 0 ? null : new RSBInterfaceConnectionIter(ptr, this));
   }
   
   public void pushBack(RSBInterfaceConnection c)
   {
      rsbi.RSBBifConnVec_push_back(m_cPtr, c.getAbstrCPtr());
   }
}
