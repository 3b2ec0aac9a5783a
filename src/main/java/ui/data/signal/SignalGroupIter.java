/*
 * Walks a native group iterator through grip calls, wrapping each returned pointer in a new
 * SignalGroup. It uses the same native calls as SignalControllerIter and differs only in the
 * wrapper type it yields.
 */
package ui.data.signal;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.grip.grip;

public class SignalGroupIter extends GuardedIterWrapper<SignalGroup> {

	protected SignalGroupIter(long cPtr, Wrapper coDependantWrapper) {
		super(cPtr, coDependantWrapper);
	}

	@Override
	public boolean hasNext() {
		return grip.GripNgroupIter_hasNext(getCPtr());
	}

	@Override
	public SignalGroup next() {
		return new SignalGroup(grip.GripNgroupIter_next(getCPtr()));
	}

	@Override
	public void deleteCObject() {
		grip.delete_GripNgroupIter(getCPtr());
	}

}
