package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.util.ArrayList;
import java.util.List;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcBDListener;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.MultiSubcoreBasePage;

/**
 * A page of the PS/PMC configuration built from the PS data model alone. Listeners are told when
 * the page asks for another page to be shown (as the block diagram does on a click).
 */
@SuppressWarnings("serial")
public abstract class PsPmcBasePage extends MultiSubcoreBasePage {
	/**
	 * Assigned after the superclass constructor, but before initContent runs below, so building
	 * may use it.
	 */
	protected List<PsPmcBDListener> m_BDListeners = new ArrayList<PsPmcBDListener>();

	/**
	 * The PS model is set before the content is built, since building reads the DRC model and the
	 * parameter names.
	 */
	public PsPmcBasePage(String pageName, PsPmcDataModel dataModel) {
		this(pageName, dataModel, false);
	}

	/**
	 * With lazyLoad the content is not built here; the subclass calls initContent once its own
	 * fields are set.
	 */
	public PsPmcBasePage(String pageName, PsPmcDataModel dataModel, boolean lazyLoad) {
		super(pageName);
		// Must come before initContent, since building reads the DRC model.
		initPSModel(dataModel);
		if (!lazyLoad) {
			initContent();
		}
	}

	public void addBDListener(PsPmcBDListener listener) {
		// Null and repeated listeners are ignored, so each listener is told once per request.
		if (listener != null && !m_BDListeners.contains(listener)) {
			m_BDListeners.add(listener);
		}
	}

	/**
	 * Asks every listener to show the page cardToShow at its node subTabToShow.
	 */
	protected void showPage(String cardToShow, String subTabToShow) {
		// A copy is iterated, so a listener may add or remove listeners while being told.
		for (PsPmcBDListener listener : new ArrayList<PsPmcBDListener>(m_BDListeners)) {
			listener.showPage(cardToShow, subTabToShow);
		}
	}

	/**
	 * Text in the wording of this PS IP.
	 */
	protected String getPsPmcText(String p_txt) {
		return m_drcModel.getPsPmcText(p_txt);
	}
}
