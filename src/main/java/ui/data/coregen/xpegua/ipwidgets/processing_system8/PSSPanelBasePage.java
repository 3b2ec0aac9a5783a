package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import ui.utils.swing.panel.HPanel;

/**
 * Base of the pages of the PS configuration panel: a titled panel that builds its content in
 * createLayout, shows it through setMainPage, and passes block-diagram page requests to its
 * listeners.
 */
@SuppressWarnings("serial")
public class PSSPanelBasePage extends HPanel {
	private final String m_title;
	private JComponent m_mainPage;
	private final List<PSSBDListener> m_zynqBDListeners = new ArrayList<PSSBDListener>();

	public PSSPanelBasePage(String title) {
		super(new BorderLayout());
		m_title = title;
	}

	/**
	 * Builds the page's content when first shown; pages that build it in their constructor keep
	 * this one, which leaves the content as it is.
	 */
	protected void createLayout() {
	}

	public String getTitle() {
		return m_title;
	}

	/**
	 * Prepares the page for its content: an empty page with a border layout.
	 */
	protected void initComponents() {
		removeAll();
		setLayout(new BorderLayout());
		// removeAll already took the old page out. Clearing the reference keeps setMainPage from
		// removing it again.
		m_mainPage = null;
	}

	/**
	 * Shows page as the page's whole content, replacing the previous one.
	 */
	protected void setMainPage(JComponent page) {
		if (m_mainPage != null) {
			remove(m_mainPage);
		}
		m_mainPage = page;
		if (page != null) {
			add(page, BorderLayout.CENTER);
		}
		// Needed because the content can change after the page is shown.
		revalidate();
		repaint();
	}

	public void addZynqBDListener(PSSBDListener listener) {
		// Null and already registered listeners are ignored, so each listener is called once per
		// request.
		if (listener != null && !m_zynqBDListeners.contains(listener)) {
			m_zynqBDListeners.add(listener);
		}
	}

	/**
	 * Asks every listener to show the page pageName at the node param.
	 */
	protected void showPage(String pageName, String param) {
		// Iterates over a copy, so a listener added during the call does not disturb the loop.
		for (PSSBDListener listener : new ArrayList<PSSBDListener>(m_zynqBDListeners)) {
			listener.showPage(pageName, param);
		}
	}

	/**
	 * Brings the named node into view; pages with trees override it, a plain page is built and
	 * shown.
	 */
	public void expandNode(String nodeName) {
		// nodeName is not used here. Every call rebuilds the page through createLayout.
		createLayout();
	}
}
