/*
 * Page that forwards its name, parent page name and both models to the base page and keeps the
 * navigator panel it is given. No content or enable rule is overridden here.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator.PsPmcNavigatorPanel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;

public class CPM6PeripheralsPage extends SubcoreXguiBasePage {
	
	/**
	 * Supplied by the caller at construction; this class never creates it.
	 */
	private PsPmcNavigatorPanel m_navigatorPanel;


	public CPM6PeripheralsPage(String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel, PsPmcNavigatorPanel navigatorPanel) {
		super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
		m_navigatorPanel = navigatorPanel;
		
	}

}
