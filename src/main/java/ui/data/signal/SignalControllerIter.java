/*
 * Walks a native group iterator through grip calls, wrapping each returned pointer in a new
 * SignalController, and frees the native iterator with delete_GripNgroupIter. The constructor also
 * takes the wrapper that this iterator depends on.
 */
package ui.data.signal;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.grip.grip;

public class SignalControllerIter extends GuardedIterWrapper<SignalController>{
	protected SignalControllerIter(long cPtr, Wrapper coDependantWrapper) {
		super(cPtr, coDependantWrapper); 
	}
	
	@Override
	public boolean hasNext() { 
		return grip.GripNgroupIter_hasNext(getCPtr());
	}

	@Override
	public SignalController next() {
		return new SignalController(grip.GripNgroupIter_next(getCPtr()));
	}
	
   @Override
   public void deleteCObject() {
	   grip.delete_GripNgroupIter(getCPtr());
   }

}
