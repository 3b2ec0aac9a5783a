/*
 * Iterates interface connections through a native iterator handle tied to an owner wrapper. Each
 * next call wraps the returned native pointer in a new RSBInterfaceConnection, and remove does
 * nothing.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsbi;

/** Iterator over RSBInterfaceConnections, wrapping the C++ RSBBifConnIter
 * */
public class RSBInterfaceConnectionIter extends GuardedIterWrapper<RSBInterfaceConnection> 
{
   public RSBInterfaceConnectionIter(long cPtr, Wrapper owner) {super(cPtr, owner);}
   public void deleteCObject() {rsbi.delete_RSBBifConnIter(m_cPtr);}
   public boolean hasNext() {return rsbi.RSBBifConnIter_hasNext(m_cPtr);}
   public void remove() {/* Not implemented */ }
   /**
    * Each call allocates a new wrapper, so identity comparison between results never matches.
    */
   public RSBInterfaceConnection next() {return new RSBInterfaceConnection(rsbi.RSBBifConnIter_next(m_cPtr));}
}
