/*
 * Iterates a native collection of controller parameters. hasNext and next forward to native calls
 * on the held iterator pointer, and each step wraps the returned pointer in a new ControllerParam.
 * deleteCObject frees the native iterator.
 */
package ui.dlg.mig.mig7.data;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.mig7series.mig7data;

public class ControllerParamIter extends GuardedIterWrapper<ControllerParam> {

	protected ControllerParamIter(long cPtr, Wrapper coDependantWrapper) {
		super(cPtr, coDependantWrapper);
	}

	@Override
	public boolean hasNext() {
		return mig7data.ControllerParamIter_hasNext(getCPtr());
	}

	@Override
	public ControllerParam next() {
		// Every call builds a new Java wrapper, so two calls never return the same object, even
		// for the same native entry.
		return new ControllerParam(mig7data.ControllerParamIter_next(getCPtr()));
	}

	@Override
	public void deleteCObject() {
		mig7data.delete_ControllerParamIter(getCPtr());
	}
}
