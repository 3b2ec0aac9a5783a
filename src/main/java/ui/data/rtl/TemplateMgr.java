/*
 * Creates the native template manager, has it parse its template XML during construction, and
 * hands out iterators over the parsed templates.
 */
package ui.data.rtl;

import ui.data.common.Wrapper;

public class TemplateMgr extends Wrapper {

	private static TemplateMgr ms_mgr;
	private static boolean mb_init = false;
	public TemplateMgr () 
	{
		super(templatei.new_HATPMgr(), true);
		templatei.HATPMgr_parseTPXML(m_cPtr);
	}
	
	@Override
	public void deleteCObject() {
		templatei.delete_HATPMgr(m_cPtr);
	}

	public TemplateIter createIter() {
		long cPtr = templatei.HATPMgr_getTPIter(m_cPtr);
		return new TemplateIter(cPtr, this);
	}
		
	/**
	 * Builds one manager on the first call and returns that same instance on every later call.
	 */
	public static TemplateMgr sharedInstance() {
		if(!mb_init) {
			mb_init = true;
			ms_mgr = new TemplateMgr();
		}
		return ms_mgr;
	}
	
	
}
