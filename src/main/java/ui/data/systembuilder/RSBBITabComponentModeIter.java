/*
 * Steps through a native collection of component modes, such as the vector filled by
 * getConfigurationModes, turning each native pointer into an RSBBITabComponentMode.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;
import ui.data.rsb.rsbenginei;

public class RSBBITabComponentModeIter extends GuardedIterWrapper<RSBBITabComponentMode> {

	public RSBBITabComponentModeIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}

	@Override
	public void deleteCObject() {
		rsbenginei.delete_RSBBITabComponentModeIter(m_cPtr);
	}

	@Override
	public boolean hasNext() {
		return rsbenginei.RSBBITabComponentModeIter_hasNext(m_cPtr);
	}

	@Override
	public RSBBITabComponentMode next() {
		// Each call advances the native cursor and returns a fresh wrapper.
		return new RSBBITabComponentMode(rsbenginei.RSBBITabComponentModeIter_next(m_cPtr));
	}

	@Override
	public void remove() {
	}

}
