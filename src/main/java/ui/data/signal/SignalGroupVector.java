/*
 * Wraps a native group vector as an Iterable of SignalGroup, using the same grip calls as
 * SignalControllerVector. Iteration and createList each open a new native iterator that holds a
 * reference to this vector.
 */
package ui.data.signal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.data.common.Wrapper;
import ui.data.grip.grip;

public class SignalGroupVector extends Wrapper implements Iterable<SignalGroup> {
	
public SignalGroupVector(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
	}
	   
	   @Override
	   public Iterator<SignalGroup> iterator() {
	      return createIter();
	   }

	   public SignalGroupIter createIter() {
	      long p = grip.GripNgroupVec_createIter(getCPtr());
	      return new SignalGroupIter(p, this);
	   }
	   
	   public List<SignalGroup> createList() {
	      // Presizes the list from size() and fills it in one pass of a fresh iterator.
	      List<SignalGroup> l = new ArrayList<>(size());
	      for (SignalGroup grp : createIter())
	         l.add(grp);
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
