/*
 * Iterates a native collection of configuration parameters. hasNext and next forward to native
 * calls on the held iterator pointer, and each step wraps the returned pointer in a new
 * MigConfigParam. deleteCObject frees the native iterator.
 */
package ui.dlg.mig.mig7.data;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.mig7series.mig7data;

public class MigConfigParamIter extends GuardedIterWrapper<MigConfigParam> {
	
	protected MigConfigParamIter(long cPtr, Wrapper coDependantWrapper) {
		super(cPtr, coDependantWrapper);
	}

	@Override
	public boolean hasNext() {
		return mig7data.ConfigParamIter_hasNext(getCPtr());
	}

	@Override
	public MigConfigParam next() {
		return new MigConfigParam(mig7data.ConfigParamIter_next(getCPtr()));
	}

	@Override
	public void deleteCObject() {
		mig7data.delete_ConfigParamIter(getCPtr());
	}

}
