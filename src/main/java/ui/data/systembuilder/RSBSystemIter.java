/*
 * Steps through native system objects via an iterator guarded by its container. Unlike the generic
 * iterators, next needs a Project, which each new RSBSystem wrapper is given.
 */
package ui.data.systembuilder;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;
import ui.data.rsb.rsbenginei;
import ui.project.Project;

public class RSBSystemIter extends GuardedWrapper {
	public RSBSystemIter(long cPtr, Wrapper container) {
		super(cPtr, container);
	}
	@Override
	public void deleteCObject() {
		rsbenginei.delete_RSBSystemIter(m_cPtr);		
	}
	public boolean hasNext() {
		return rsbenginei.RSBSystemIter_hasNext(m_cPtr);
	}
	public RSBSystem next(Project p) {
		return new RSBSystem(rsbenginei.RSBSystemIter_next(m_cPtr), p);
	}
	public void remove() {
		
	}
}
