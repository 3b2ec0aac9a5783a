package ui.data.chipscope;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

/**
 * interface to the C DebugProbeSetIter class, which provides an iterator 
 * through a collection of probe sets
 * 
 *
 */
public class DebugProbeSetIter extends  GuardedIterWrapper<DebugProbeSet> {

	/**
	 * The wrapper argument is handed to the guarded base; callers in this package pass null.
	 */
	public DebugProbeSetIter(long ptr, Wrapper wrapper) {
		super(ptr, wrapper);
	}
	
	@Override
	public void deleteCObject() {
	    // Releases the native iterator; it must not be used after this call.
	    debugprobei.delete_DebugProbeSetIter(m_cPtr);
	}
	
	@Override
	public boolean hasNext() {
	    return debugprobei.DebugProbeSetIter_hasNext(m_cPtr);
	}
	
	@Override
	public DebugProbeSet next() {
	    // Each call advances the native iterator; callers check hasNext first.
	    long ptr = debugprobei.DebugProbeSetIter_next(m_cPtr);
	    return new DebugProbeSet(ptr);
	}
}
