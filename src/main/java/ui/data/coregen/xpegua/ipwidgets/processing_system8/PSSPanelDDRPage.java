package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.BorderLayout;

import ui.customizerjni.HACGCJModel;
import ui.views.HInternalFrame;
import ui.views.PAViews;

/**
 * Page of the DDR configuration: the DDR parameter tree as a tree table under the DDR tool bar,
 * built when first laid out.
 */
@SuppressWarnings("serial")
public class PSSPanelDDRPage extends PSSPanelBasePage {
	private final HACGCJModel m_model;
	private DDRDisplayPanel m_mainPanel;

	public PSSPanelDDRPage(HACGCJModel model, String title) {
		super(title);
		m_model = model;
	}

	@Override
	protected void createLayout() {
		// Builds only once. Every later call finds m_mainPanel set and returns, so the tree table
		// and tool bar are never rebuilt.
		if (m_mainPanel == null) {
			initComponents();
			m_mainPanel = new DDRDisplayPanel(m_model);
			setMainPage(m_mainPanel);
		}
	}

	@Override
	public void setVisible(boolean aFlag) {
		// The layout is built before the visibility changes, so the page is never shown without
		// its content, even the first time.
		createLayout();
		super.setVisible(aFlag);
	}

	@Override
	public void expandNode(String nodeName) {
		// A node can be expanded on a page that was never shown; without this call m_mainPanel
		// would still be null here.
		createLayout();
		m_mainPanel.m_treeTablePanel.expandNode(nodeName);
	}

	/**
	 * The DDR tree table with its tool bar.
	 */
	private class DDRDisplayPanel extends HInternalFrame {
		final PSSTreeTablePanel m_treeTablePanel;

		DDRDisplayPanel(HACGCJModel model) {
			super(PAViews.CORE_VIEW, null);
			m_treeTablePanel = PSSTreeTablePanelBuilder.getTreeBuilder(model).getTreeTablePanel(PSSConstants.DDR_PANEL);
			// The tool bar is built after the tree table because it takes the tree table panel as
			// an argument.
			m_toolBar = PSSToolBarBuilder.getToolBar(PSSConstants.DDR_PANEL, m_treeTablePanel, this);
			add(m_toolBar, BorderLayout.NORTH);
			add(m_treeTablePanel, BorderLayout.CENTER);
		}
	}
}
