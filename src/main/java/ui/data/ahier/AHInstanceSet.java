/*
 * Wraps a set of instances: the no-argument constructor allocates and owns a new one, and the
 * other adopts a pointer with the caller's ownership flag. Iteration, membership and copying into
 * a Java collection all go through a guarded AHInstanceSetIter or a pointer query.
 */
package ui.data.ahier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.common.Wrapper;

public class AHInstanceSet extends Wrapper {

	public AHInstanceSet(long cPointer, boolean cMemoryOwn) {
		super(cPointer, cMemoryOwn);
	}

	public AHInstanceSet() {
		m_cPtr = ainetlisti.new_AHInstanceSet();
		m_cMemOwn = true;
	}

	public void deleteCObject() {
		ainetlisti.delete_AHInstanceSet(m_cPtr);
	}

	public AHInstanceSetIter createIter() {
		return new AHInstanceSetIter(
		        ainetlisti.AHInstanceSet_createIter(m_cPtr),this);
	}

	public int size() {
		return ainetlisti.AHInstanceSet_size(m_cPtr);
		
	}

	public boolean isEmpty() {
	    return size() == 0;
	}
	
	public Iterator iterator() {
	    return createIter();
	}
	
	public boolean contains(AHInstance inst) {
	    return ainetlisti.AHInstanceSet_contains(m_cPtr, inst.getCPtr());
	}

	/**
	 * Presized with size(); entries are whatever AHFactory returns, so null can appear for
	 * unrecognized type codes.
	 */
	public Collection<AHInstance> createCollection() { 
	    Collection<AHInstance> objs = new ArrayList<AHInstance>(size());
	    AHInstanceSetIter it = createIter();
	    while (it.hasNext()) {
	        objs.add(it.next());
	    }
	    return objs;
	}

}
