/*
 * Wraps a native vector of configuration parameters as a Java Iterable. Each iteration creates a
 * fresh native iterator tied to this vector as its co-dependant wrapper. getAll copies one full
 * pass into an ArrayList. The cMemoryOwn flag is handed to the base Wrapper, and deleteCObject
 * frees the native vector.
 */
package ui.dlg.mig.mig7.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.data.common.Wrapper;
import ui.data.mig7series.mig7data;

public class MigConfigParamVector extends Wrapper implements Iterable<MigConfigParam> {

	public MigConfigParamVector(long cPtr, boolean cMemoryOwn) {
		super(cPtr, cMemoryOwn);
	}

	@Override
	public Iterator<MigConfigParam> iterator() {
		return createIter();
	}

	public MigConfigParamIter createIter() {
		long p = mig7data.ConfigParamVector_createIter(getCPtr());
		return new MigConfigParamIter(p, this);
	}

	public List<MigConfigParam> getAll() {
		// size() is only the starting capacity; entries come from the iterator, and the list grows
		// if there are more.
		List<MigConfigParam> l = new ArrayList<>(size());
		for (MigConfigParam c : createIter())
			l.add(c);
		return l;
	}

	public int size() {
		return mig7data.ConfigParamVector_size(getCPtr());
	}

	@Override
	public void deleteCObject() {
		mig7data.delete_ConfigParamVector(this.getCPtr());
	}

}
