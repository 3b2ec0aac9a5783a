/*
 * Wraps a native double list through m_cPtr. Creation, push and deletion forward to types, while
 * size and toArray are computed in Java by walking DoubleIter instances from createIter.
 */
package ui.data.common.collection;

import java.util.Collection;
import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.common.types;

public class DoubleList extends Wrapper {
	// Wrapper methods
	//////////////////
	
	public DoubleList(long cPtr, boolean memoryOwn) {
		super(cPtr, memoryOwn);		
	}
	
	public DoubleList () {
		super(types.new_DoubleList(), true);
	}
	
	public DoubleList (Collection doubles) {
		this();
		Iterator it = doubles.iterator();
		while (it.hasNext()) {
			// A non-Double element throws ClassCastException at this cast.
			push_front((Double) it.next());
		}
	}	

	@Override
	public void deleteCObject() {
		types.delete_DoubleList(m_cPtr);
	}
	
	// collection methods
	/////////////////////
	
	//! factory method for Double_iterator
	public DoubleIter createIter() { 
		long cPtr = types.DoubleList_createIter(m_cPtr);
		return new DoubleIter(cPtr, this);
	}
	
	public void push_front(Double i) {
		types.DoubleList_push_front(m_cPtr, i);
	}

	//! iterates over all children to count them!
	public int size() {
		// There is no native size call here, so each call walks a whole fresh iterator; a list of
		// n elements costs n native next calls.
		int size = 0;
		DoubleIter itr = createIter();
		while (itr.hasNext()) {
			itr.next();
			size++;
		}		
		return size;
	}

	public double[] toArray() {
		double[] array = new double[size()];
		int i=0;
		DoubleIter itr = createIter();
		while (itr.hasNext()) {
			array[i++] = itr.nextDouble();
		}
		return array;
	}
}
