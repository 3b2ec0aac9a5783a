/*
 * Lists the pages by name in a single-selection list, drawing pages with errors in red. User picks
 * go to setCurrentPage, which echoes them back through selectInNavigator while
 * m_isUpdatingSelection is set, so code-made selection changes are not taken as picks.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreBasePage;

/**
 * Navigator that lists the pages by name; a page with errors is shown in red.
 */
@SuppressWarnings("serial")
public class PsPmcListNavigatorPanel extends PsPmcNavigatorPanel {
	private DefaultListModel<SubcoreBasePage> m_listModel;
	private JList<SubcoreBasePage> m_list;

	@Override
	protected JComponent getNavigatorComponent() {
		// Runs from the superclass constructor before field initializers, so these fields have
		// none; later calls return the same list.
		if (m_list == null) {
			m_listModel = new DefaultListModel<SubcoreBasePage>();
			m_list = new JList<SubcoreBasePage>(m_listModel);
			m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			m_list.setCellRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					SubcoreBasePage page = (SubcoreBasePage) value;
					// Passing the name rather than the page makes the name the cell text.
					Component c = super.getListCellRendererComponent(list, page.getPageName(), index, isSelected, cellHasFocus);
					if (page.hasErrors()) {
						c.setForeground(Color.RED);
					}
					return c;
				}
			});
			m_list.addListSelectionListener(e -> {
				// Skips drag steps, code-made changes, and the empty selection left by a clear.
				if (!e.getValueIsAdjusting() && !m_isUpdatingSelection && m_list.getSelectedValue() != null) {
					setCurrentPage(m_list.getSelectedValue());
				}
			});
		}
		return m_list;
	}

	@Override
	protected void rebuildNavigator() {
		m_isUpdatingSelection = true;
		try {
			m_listModel.clear();
			for (SubcoreBasePage page : m_pages) {
				m_listModel.addElement(page);
			}
		} finally {
			m_isUpdatingSelection = false;
		}
	}

	@Override
	protected void selectInNavigator(SubcoreBasePage page) {
		m_list.setSelectedValue(page, true);
	}
}
