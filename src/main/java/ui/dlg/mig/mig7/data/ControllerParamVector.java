/*
 * Wraps a native vector of controller parameters as a Java Iterable. Each iteration creates a
 * fresh native iterator and passes this vector to it as its co-dependant wrapper. getAll drains
 * one iterator into an ArrayList. The cMemoryOwn flag goes to the base Wrapper, and deleteCObject
 * frees the native vector.
 */
package ui.dlg.mig.mig7.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.data.common.Wrapper;
import ui.data.mig7series.mig7data;

public class ControllerParamVector extends Wrapper implements Iterable<ControllerParam> {

	public ControllerParamVector(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
	}

	@Override
	public Iterator<ControllerParam> iterator() {
		return createIter();
	}

	public ControllerParamIter createIter() {
		long p = mig7data.ControllerParamVector_createIter(getCPtr());
		return new ControllerParamIter(p, this);
	}

	public List<ControllerParam> getAll() {
		// The native size is only the list's starting capacity; the list still grows if the
		// iterator yields more entries.
		List<ControllerParam> l = new ArrayList<>(size());
		for (ControllerParam c : createIter())
			l.add(c);
		return l;
	}

	public int size() {
		return mig7data.ControllerParamVector_size(getCPtr());
	}

	@Override
	public void deleteCObject() {
		mig7data.delete_ControllerParamVector(this.getCPtr());
	}

}
