/*
 * Wraps a native group vector, read through grip, as an Iterable of SignalController. Each
 * iteration or createList call opens a fresh native iterator, and whether this wrapper owns the
 * native vector follows the flag given to the constructor.
 */
package ui.data.signal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.data.common.Wrapper;
import ui.data.grip.grip;

public class SignalControllerVector extends Wrapper implements Iterable<SignalController> {
	
	public SignalControllerVector(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
	}
	
	@Override
	public Iterator<SignalController> iterator() {
		return createIter();
	}

	   public SignalControllerIter createIter() {
		   long p = grip.GripNgroupVec_createIter(getCPtr());
		      return new SignalControllerIter(p, this);
		   }
		   
		   public List<SignalController> createList() {
		      // The list is presized from size() and then filled by one pass of a new iterator.
		      List<SignalController> l = new ArrayList<>(size());
		      for (SignalController c : createIter())
		         l.add(c);
		      return l;
		   }


	   public int size() {
		   return grip.GripNgroupVec_size(getCPtr());
	   }
	   
	   @Override
	   public void deleteCObject() {
		      grip.delete_GripNgroupVec(getCPtr());
		   }
	   
}
