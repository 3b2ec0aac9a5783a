package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreBasePage;
import ui.utils.swing.panel.HPanel;

/**
 * Pages of a PS configuration with a navigator: the navigator (a list or a tree, made by the
 * subclass) on the left picks the page shown on the right. Pages with errors are marked in the
 * navigator when refreshLeftPanel runs.
 */
@SuppressWarnings("serial")
public abstract class PsPmcNavigatorPanel extends HPanel {
	protected ArrayList<SubcoreBasePage> m_pages = new ArrayList<SubcoreBasePage>();
	protected SubcoreBasePage m_currentPage;
	/**
	 * Declared before m_pageHolder because field initializers run in order and m_pageHolder is
	 * built with this layout.
	 */
	private final CardLayout m_cardLayout = new CardLayout();
	private final HPanel m_pageHolder = new HPanel(m_cardLayout);
	private final JSplitPane m_splitPane;
	/** Set while the navigator selection is changed from code, so it is not taken as a user pick. */
	protected boolean m_isUpdatingSelection;

	public PsPmcNavigatorPanel() {
		super(new BorderLayout());
		// This calls the subclass override while the subclass's own field initializers have not
		// yet run. The override must build its component lazily and must not rely on fields that
		// have initializers.
		JScrollPane leftScrollPane = new JScrollPane(getNavigatorComponent());
		m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftScrollPane, m_pageHolder);
		m_splitPane.setBorder(BorderFactory.createEmptyBorder());
		m_splitPane.setDividerLocation(200);
		add(m_splitPane, BorderLayout.CENTER);
	}

	/**
	 * The list or tree the user picks pages in; made once, by the constructor.
	 */
	protected abstract JComponent getNavigatorComponent();

	/**
	 * Rebuilds the navigator's entries from m_pages.
	 */
	protected abstract void rebuildNavigator();

	/**
	 * Selects the page's entry in the navigator.
	 */
	protected abstract void selectInNavigator(SubcoreBasePage page);

	/**
	 * Replaces the pages by pages, in that order, and shows none until setCurrentPage.
	 */
	public void addPages(ArrayList<SubcoreBasePage> pages) {
		// Copied, so later changes to the caller's list do not alter the pages shown.
		m_pages = new ArrayList<SubcoreBasePage>(pages);
		m_pageHolder.removeAll();
		for (SubcoreBasePage page : m_pages) {
			// The page name is the card key. A second page with the same name takes that key over,
			// so showing by name reaches only one of them.
			m_pageHolder.add(page, page.getPageName());
		}
		m_currentPage = null;
		rebuildNavigator();
		m_pageHolder.revalidate();
		m_pageHolder.repaint();
	}

	public ArrayList<SubcoreBasePage> getPages() {
		return m_pages;
	}

	public void setCurrentPage(SubcoreBasePage page) {
		// Null and pages not held are ignored, so the shown card always belongs to m_pages.
		if (page == null || !m_pages.contains(page)) {
			return;
		}
		m_currentPage = page;
		m_cardLayout.show(m_pageHolder, page.getPageName());
		// Marks the navigator change as coming from code, so the navigator's listener does not
		// call back into this method.
		m_isUpdatingSelection = true;
		try {
			selectInNavigator(page);
		} finally {
			m_isUpdatingSelection = false;
		}
	}

	/**
	 * Shows the page of that name; unknown names are ignored.
	 */
	public void setCurrentPage(String pageName) {
		for (SubcoreBasePage page : m_pages) {
			if (page.getPageName().equals(pageName)) {
				setCurrentPage(page);
				return;
			}
		}
	}

	public SubcoreBasePage getCurrentPage() {
		return m_currentPage;
	}

	/**
	 * Repaints the navigator, so its error marks follow the pages' current state.
	 */
	public void refreshLeftPanel() {
		// After construction this returns the component already built, so it repaints the
		// navigator in place.
		getNavigatorComponent().repaint();
	}

	/**
	 * Forgets the pages; subclasses also drop their event subscriptions here.
	 */
	public void cleanup() {
		m_pages.clear();
		m_currentPage = null;
		m_pageHolder.removeAll();
	}
}
