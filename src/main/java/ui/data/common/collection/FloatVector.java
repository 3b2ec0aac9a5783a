/*
 * Wraps a native float vector through m_cPtr, sending pushes, size and iterator creation to types.
 * toString, compareTo, contentEquals and getAllFloats are Java loops over FloatIter. Being
 * Iterable, the vector gives each for-each loop a fresh native iterator from createIter.
 */
package ui.data.common.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.common.Wrapper;
import ui.data.common.types;

public class FloatVector extends Wrapper implements Comparable<FloatVector>, Iterable<Float>
{
	// wrapper methods
	//////////////////
	
	public FloatVector(long cPtr, boolean memOwn) {
		super(cPtr, memOwn);		
	}	

	public FloatVector(long cPtr) {
		super(cPtr, false);
	}

	public FloatVector() {
		super(types.new_FloatVector(), true);		
	}
	
	public FloatVector(Collection<Float> floatCollection) {
		this();
		for (Float val : floatCollection) {
			// Appended in iteration order; a null element throws NullPointerException when unboxed
			// for pushBack(float).
			pushBack(val);
		}
	}
	
	public FloatVector(float[] floats) {
		this();
		for (float f : floats) {
			pushBack(f);
		}
	}

	@Override
	public void deleteCObject() {
		types.delete_FloatVector(m_cPtr);
	}
	
	// container methods
	////////////////////

	@Override
	public Iterator<Float> iterator() {
		return createIter();
	}
	
	//! factory method for Float_iterator
	public FloatIter createIter() { 
		long cPtr = types.FloatVector_createIter(m_cPtr);
		return new FloatIter(cPtr, this);
	}
	
	//! adds an element to the collection
	public void pushBack(float f) {
		types.FloatVector_push_back(m_cPtr, f);
	}
	
	public int size() { return types.FloatVector_size(m_cPtr); }	
	
	@Override
	public String toString() {
		FloatIter it = createIter();
		StringBuilder buf = new StringBuilder();
		boolean first = true;
		while (it.hasNext()) {
			if (!first)
				buf.append(", ");
			first = false;
			Float fobj = it.next();
			// Elements are joined with ", " and no brackets; for example, 1.5 and 2.0 give "1.5,
			// 2.0", and an empty vector gives an empty string.
			buf.append(fobj.toString());
		}		
		return buf.toString();
	}

	/**
	 * Empty vectors sort before non-empty ones, and two empty vectors compare equal. Otherwise
	 * only the first element of each is compared, so [1, 9] against [1, 2] returns 0.
	 */
	@Override
	public int compareTo(FloatVector other) {
		// handle size issue
		if (other.size() == 0 && this.size() == 0)
			return 0;
		if (other.size() == 0 && this.size() > 0)
			return 1;
		if (this.size() == 0 && other.size() > 0)
			return -1;
		Float thisFloat = createIter().next();
		Float otherFloat = other.createIter().next();
		return thisFloat.compareTo(otherFloat);
	}
	
	public static boolean contentEquals(FloatVector v1, FloatVector v2) {
		if (v1 == v2) 
			return true;
		if (v1 == null || v2 == null)
			return false;
		if (v1.size() != v2.size())
			return false;
		FloatIter itr1 = v1.createIter();
		FloatIter itr2 = v2.createIter();
		while (itr1.hasNext()) {
			Float f1 = itr1.next();
			Float f2 = itr2.next();
			// Float.equals treats two NaN values as equal and 0.0f as unequal to -0.0f.
			if (!f1.equals(f2))
				return false;
		}
		return true;
	}
	
	public ArrayList<Float> getAllFloats() {
		FloatIter iter = createIter();
		if (iter == null) {
			return new ArrayList<Float>();
		}
		ArrayList<Float> floatA = new ArrayList<Float>(1);
		while (iter.hasNext()) {
			Float f = iter.next();
			if (f == null) continue;
			floatA.add(f);
		}
		return floatA;
	}	
}
