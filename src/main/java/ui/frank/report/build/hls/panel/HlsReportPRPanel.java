/*
 * Shows performance and resource estimates in a two-card panel: a tree table with its toolbar, and
 * a text editor over the report's text file. Each card carries a "view as text" toggle; pressing
 * either switches the card and sets the other toggle to match, so both reflect the visible card.
 * createContent builds both cards, and the second toggle only exists once the editor has built its
 * toolbar, so it can be null. Collapse and expand commands reach actionPerformed, while the two
 * toggles use their own listeners.
 */
package ui.frank.report.build.hls.panel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.build.hls.HlsReport;
import ui.frank.report.build.hls.table.HlsReportTreeTablePanel;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.icon.HIcon;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.card.HAnimatingCardPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.texteditor.HTextEditorPanel;

/**
 * Panel that contains the Performance and Resource Estimates section.
 */
public class HlsReportPRPanel extends HlsCollapsiblePanel implements ActionListener
{
	private HToolBar                 m_treeTableToolBar;
	private HlsReportTreeTablePanel m_treeTablePanel;
	private HTextEditorPanel         m_textEditorPanel;

	private HToggleButton m_searchButton;
	/**
	 * Card 1's toggle lives on the tree table toolbar, card 2's on the text editor toolbar.
	 */
	private HToggleButton m_viewAsTextBtnCard1;
	private HToggleButton m_viewAsTextBtnCard2;

	private HAnimatingCardPanel m_cardPanel;

	public HlsReportPRPanel(HlsReport report)
	{
		super("Performance and Resource Estimates", report);

		init();

		// Registration needs m_searchButton and m_treeTablePanel, which are only set while the
		// content is built, so it follows init().
		AbstractSearchablePanel.registerSearchPanel(m_searchButton, m_treeTablePanel);
	}

	@Override
	protected JComponent createContent()
	{
		// _createCardPanel assigns m_cardPanel, which the toggle listeners later use to switch
		// cards.
		_createCardPanel();

		return m_cardPanel;
	}

	private void _createCardPanel()
	{
		m_cardPanel = new HAnimatingCardPanel();

		// Add the Tree Table Panel as the first card.
		m_cardPanel.getFirstPanel().add(_createTreeTablePanel());

		// Add the Text View as the second card.
		m_cardPanel.getSecondPanel().add(_createTextViewPanel());
	}

	private HPanel _createTreeTablePanel()
	{
		HPanel panel = new HPanel(new BorderLayout());

		m_treeTableToolBar = _createTreeTableToolBar();
		panel.add(m_treeTableToolBar, BorderLayout.NORTH);

		m_treeTablePanel = new HlsReportTreeTablePanel(getModuleInfo());

		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.add(m_treeTablePanel.getTable().getTableHeader(), BorderLayout.NORTH);
		tablePanel.add(m_treeTablePanel, BorderLayout.CENTER);
		tablePanel.setBorder(HBorderUtils.createTableBorder());

		panel.add(tablePanel);

		return panel;
	}

	private HToolBar _createTreeTableToolBar()
	{
		HToolBar toolBar = new HToolBar(FrankViewType.HLS_REPORT, this, FrankUtils.getFrankTab());

		m_viewAsTextBtnCard1 = FrankUtils.addViewAsTextToggleButton(toolBar);
		m_viewAsTextBtnCard1.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// m_viewAsTextBtnCard2 is set only inside the editor's createToolBar, so null
				// means there is no text view.
				if (m_viewAsTextBtnCard2 == null)
				{
					m_viewAsTextBtnCard1.setSelected(false);
					return;
				}
				// Switch to the text card and select card 2's toggle so it shows the same state.
				m_cardPanel.showSecondPanel(true);
				m_viewAsTextBtnCard2.setSelected(true);
			}
		});

		toolBar.addSeparator();

		// The search key differs from the bind panel's, so the two searches are registered
		// separately.
		m_searchButton = AbstractSearchablePanel.createSearchButton(toolBar, this, "_hls_synthesis_view");

		toolBar.createButton("collapse_all", HIcon.COLLAPSE, "Collapse All", FrankResource.HlsReportContainer_COLLAPSE_ALL);
		toolBar.createButton("expand_all", HIcon.EXPAND, "Expand All", FrankResource.HlsReportContainer_EXPAND_ALL);
		toolBar.addSeparator();

		toolBar.updateToolbar();

		return toolBar;
	}

	private HPanel _createTextViewPanel()
	{
		HPanel panel = new HPanel(new BorderLayout());

		// Without a text file the second card stays empty and the second toggle is never created.
		// Pressing the first card's toggle then keeps the tree table showing.
		if (getReport().getTextFile() == null)
			return panel;

		m_textEditorPanel = FrankUtils.createTextView(getReport().getViewType(), getReport().getTextFile());

		// The anonymous subclass hooks createToolBar to add card 2's toggle to the editor's own
		// toolbar.
		m_textEditorPanel = new HTextEditorPanel(FrankUtils.getFrankTab(), getReport().getViewType(), getReport().getTextFile())
		{
			@Override
			public HToolBar createToolBar()
			{
				HToolBar tb = super.createToolBar();

				m_viewAsTextBtnCard2 = FrankUtils.addViewAsTextToggleButton(tb);
				// Starts selected because this toolbar is only visible while the text card is
				// showing.
				m_viewAsTextBtnCard2.setSelected(true);
				m_viewAsTextBtnCard2.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						// Return to the tree table card and clear card 1's toggle so both toggles
						// show the table view.
						m_cardPanel.showFirstPanel(true);
						m_viewAsTextBtnCard1.setSelected(false);
					}
				});

				return tb;
			}
		};

		panel.add(m_textEditorPanel, BorderLayout.CENTER);

		return panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();

		switch (cmd)
		{
			case "collapse_all":
				collapseAll();
				break;
			case "expand_all":
				expandAll();
				break;
		}
	}

	public void collapseAll()
	{
		m_treeTablePanel.collapseAll();
	}

	public void expandAll()
	{
		m_treeTablePanel.expandAll();
	}
}
