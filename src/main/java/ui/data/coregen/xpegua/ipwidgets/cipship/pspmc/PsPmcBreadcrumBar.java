/*
 * Shows one hyperlink per enabled page in a wrapping row and marks one as current with bold text
 * and an open expander icon. addPages rebuilds the bar from scratch and marks the first link it
 * adds. Clicking a link or calling selectPage moves the mark, using m_pageMap to find a page's
 * link and m_prevSelectedLink to clear the old one.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBasePage;
import ui.icon.HIcon;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.layout.HWrapLayout;
import ui.utils.swing.panel.scroll.HScrollablePanel;

public class PsPmcBreadcrumBar extends HScrollablePanel {

	private HJideButton m_prevSelectedLink = null;

	private HashMap<PsPmcBasePage, HJideButton> m_pageMap = new HashMap<PsPmcBasePage, HJideButton>();

	public PsPmcBreadcrumBar() {
		setLayout(new HWrapLayout(0));
	}

	/**
	 * Clears links, map and current mark first so the next added link becomes current; disabled
	 * pages get no link, so selectPage ignores them later.
	 */
	public void addPages(ArrayList<PsPmcBasePage> pages) {
		removeAll();
		m_pageMap.clear();
		m_prevSelectedLink = null;
		for (PsPmcBasePage page : pages) {
			if (page.isEnabled()) {
				addPage(page);
			}
		}
		revalidate();
		repaint();
	}

	private void addPage(final PsPmcBasePage page) {
		HHyperLinkButton link = createHyperLink(page);
		add(link);
		m_pageMap.put(page, link);
		// Only the first link added after a reset is marked; the rest keep the closed icon set in
		// createHyperLink.
		if (m_prevSelectedLink == null) {
			link.setFont(getFont().deriveFont(Font.BOLD));
			link.setIcon(HIcon.TREE_EXPANDER_OPEN.getIcon());
			m_prevSelectedLink = link;
		}
	}

	private HHyperLinkButton createHyperLink(final PsPmcBasePage page) {
		HHyperLinkButton link = new HHyperLinkButton(page.getPageName(), null);
		link.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectPage(page);
			}
		});
		link.setMnemonic(-1);
		link.setAlwaysShowHyperlink(true);
		link.setRequiresTcl(false);
		link.setIcon(HIcon.TREE_EXPANDER_CLOSED.getIcon());
		return link;
	}

	/**
	 * A page with no link is ignored and the current mark stays where it is.
	 */
	public void selectPage(PsPmcBasePage page) {
		if (m_pageMap.containsKey(page)) {
			if (m_prevSelectedLink != null) {
				m_prevSelectedLink.setFont(getFont());
				m_prevSelectedLink.setIcon(HIcon.TREE_EXPANDER_CLOSED.getIcon());
			}
			HJideButton link = m_pageMap.get(page);
			link.setFont(getFont().deriveFont(Font.BOLD));
			link.setIcon(HIcon.TREE_EXPANDER_OPEN.getIcon());
			m_prevSelectedLink = link;
		}
	}

	/**
	 * Tracking the viewport in both directions sizes the panel to the visible area, so HWrapLayout
	 * wraps the links instead of scrolling.
	 */
	@Override
	public boolean getScrollableTracksViewportHeight() {
		return true;
	};
	
	@Override
	public boolean getScrollableTracksViewportWidth() {
		return true;
	};

}
