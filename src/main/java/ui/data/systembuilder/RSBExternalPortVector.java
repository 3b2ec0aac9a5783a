/*
 * Wraps a native vector of external ports through rsbi calls on the held pointer m_cPtr, covering
 * size, append and iteration. getPorts copies the elements into a Java list by walking the
 * iterator that createIter obtains.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.rsbi;

/** The Class corresponding to the STL vector of RSBExternalPorts defined in C++ */
public class RSBExternalPortVector extends CollectionWrapper<RSBExternalPort>
{
   public RSBExternalPortVector(long cPtr, boolean own) {super(cPtr, own);}
   
   public RSBExternalPortVector() {super(rsbi.new_RSBExtPortVector(), true);}
   public void deleteCObject() {rsbi.delete_RSBExtPortVector(m_cPtr);}
   public int size() {return rsbi.RSBExtPortVector_size(m_cPtr);}
   
   public RSBExternalPortIter createIter()
   {
      long ptr = rsbi.RSBExtPortVector_createIter(m_cPtr);
      // A zero native handle yields null rather than an iterator on an invalid pointer; the new
      // iterator gets this vector as its owner.
      return (ptr == 0 ? null : new RSBExternalPortIter(ptr, this));
   }
   
   public ArrayList<RSBExternalPort> getPorts()
   {
      ArrayList<RSBExternalPort> arr = new ArrayList<RSBExternalPort>(); 
      for (RSBExternalPort p : this.createIter())
         arr.add(p);
      return arr;
   }
   
   public void pushBack(RSBExternalPort port) {rsbi.RSBExtPortVector_push_back(m_cPtr, port.getCPtr());}
   }
