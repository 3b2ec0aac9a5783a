/*
 * Steps through native template nodes; next converts each node with AbstractTemplate.create, so it
 * returns null for a node that is neither a folder nor a template.
 */
package ui.data.rtl;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class TemplateIter extends GuardedWrapper {

	public TemplateIter(long cPtr, Wrapper owner) {
		super(cPtr, owner);
	}
	@Override
	public void deleteCObject() {
		templatei.delete_TemplateIter(m_cPtr);
	}

	public boolean hasNext() {
		return templatei.TemplateIter_hasNext(m_cPtr);
	}
	
	public AbstractTemplate next() {
		long cPtr = templatei.TemplateIter_next(m_cPtr);
		return AbstractTemplate.create(cPtr);	}

}
