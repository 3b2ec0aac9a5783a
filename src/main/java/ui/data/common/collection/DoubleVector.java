/*
 * Wraps a native double vector through m_cPtr, forwarding push, size and iterator creation to
 * types. contains, contentEquals and getAllDoubles are Java loops over DoubleIter. Being Iterable,
 * it hands a fresh native iterator to each for-each loop.
 */
package ui.data.common.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import ui.data.common.Wrapper;
import ui.data.common.types;

public class DoubleVector extends Wrapper implements Iterable<Double>
{
	// wrapper methods
	//////////////////
	
	public DoubleVector(long cPtr, boolean cMemOwn) {
		super(cPtr, cMemOwn);		
	}	

	public DoubleVector(long cPtr) {
		super(cPtr, false);
	}

	public DoubleVector() {
		super(types.new_DoubleVector(), true);		
	}

	@Override
	public void deleteCObject() {
		// This releases the handle through the vector delete call.
		types.delete_DoubleVector(m_cPtr);
	}
	
	// container methods
	////////////////////

	@Override
	public Iterator<Double> iterator() {
		return createIter();
	}
	
	//! factory method for Double_iterator
	public DoubleIter createIter() { 
		long cPtr = types.DoubleVector_createIter(m_cPtr);
		return new DoubleIter(cPtr, this);
	}

	
	//! adds an element to the collection
	public void pushBack(double val) {
		types.DoubleVector_push_back(m_cPtr, val);
	}
	
	//! returns the number of elements in collection
	public int size() { return types.DoubleVector_size(m_cPtr); }	
	
	public boolean contains(double val) {
		DoubleIter it = createIter();
		while (it.hasNext()) {
			// The Double from next is unboxed here and compared with ==, so contains(NaN) is
			// false, while 0.0 and -0.0 match each other.
			double i = it.next();
			if (i == val) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean contentEquals(DoubleVector v1, DoubleVector v2) {
		if (v1 == v2)
			return true;
		if (v1 == null || v2 == null)
			return false;
		int size = v1.size();
		if (size != v2.size())
			return false;
		
		DoubleIter itr1 = v1.createIter();
		DoubleIter itr2 = v2.createIter();
		while (itr1.hasNext()) {
			Double b1 = itr1.next();
			Double b2 = itr2.next();
			// Objects.equals uses Double.equals, which, unlike ==, treats two NaN values as equal
			// and 0.0 as different from -0.0.
			if (!Objects.equals(b1, b2))
				return false;
		}
		return true;
	}
	
	public ArrayList<Double> getAllDoubles() {
		DoubleIter iter = createIter();
		if (iter == null) {
			return new ArrayList<Double>();
		}
		// Starts with capacity 1 and grows as elements are added; null elements are skipped.
		ArrayList<Double> doubleA = new ArrayList<Double>(1);
		while (iter.hasNext()) {
			Double d = iter.next();
			if (d == null) continue;
			doubleA.add(d);
		}
		return doubleA;
	}
}
