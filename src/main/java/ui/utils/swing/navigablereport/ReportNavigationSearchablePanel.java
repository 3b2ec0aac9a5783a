/*
 * Wraps a report navigation tree in a scroll pane and, through its superclass, makes it
 * searchable, with the tree acting as the filter target. A status banner above the tree is visible
 * only when the tab is frozen or restored. It offers a "saved report" link whose popup text
 * depends on which of the two states applies and on whether the tab is a PowerResultTab. Expand
 * and collapse calls go to the tree. cleanup drops the tree and tab, after which the null-checked
 * methods do nothing.
 */
package ui.utils.swing.navigablereport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.experiment.ExpRun;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.power.report.PowerResultTab;

public class ReportNavigationSearchablePanel extends AbstractSearchablePanel
{
	protected NavigableReportTab m_navigableReportTab;
	protected ReportNavigationTree m_reportNavigationTree;
	protected HScrollPane m_scrollPane;
	protected StaticReportBanner m_banner;

	public ReportNavigationSearchablePanel(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree)
	{
		super(RDIResource.ReportNavigationSearchablePanel_REPORT_NAVIGATION_TREE);
		m_navigableReportTab = navigableReportTab;
		// m_navigableReportTab is set first because createReportNavigationTree passes it to the
		// new tree.
		m_reportNavigationTree = reportNavigationTree == null?createReportNavigationTree():reportNavigationTree;
		setupUI();
	}

	protected ReportNavigationTree createReportNavigationTree()
	{
		String tip = "Report Navigation Tree";
		return new ReportNavigationTree(m_navigableReportTab, null, RDIResource.ReportNavigationSearchablePanel_REPORT_NAVIGATION_TREE);
	}

	protected void setupUI()
	{
		setLayout(new BorderLayout());

		JPanel panel = new JPanel(new BorderLayout());
		// The tree must already be set, since the scroll pane wraps it.
		m_scrollPane = new HScrollPane(m_reportNavigationTree);

		if (HSystem.isFrankMode())
			SwingUtils.setEmptyBorder(m_scrollPane);

		// The banner's constructor runs _init at once, which reads m_navigableReportTab, so the
		// tab must be non-null when the panel is built.
		m_banner = new StaticReportBanner();
		panel.add(m_banner, BorderLayout.NORTH);
		panel.add(m_scrollPane, BorderLayout.CENTER);
		add(panel, BorderLayout.CENTER);
	}

	@Override
	public Filterable getFilterable()
	{
		// Making the tree the Filterable means search text typed into the panel filters the tree.
		return m_reportNavigationTree;
	}

	public ReportNavigationTree getReportNavigationTree()
	{
		return m_reportNavigationTree;
	}

	public ReportNavigationTree getTree()
	{
		return getReportNavigationTree();
	}

	public NavigableReportTab getNavigableReportTab()
	{
		return m_navigableReportTab;
	}

	@Override
	public void cleanup()
	{
		// The tree is cleaned up and then nulled, so later expand and collapse calls become
		// no-ops.
		if (m_reportNavigationTree != null)
		{
			m_reportNavigationTree.cleanup();
			m_reportNavigationTree = null;
		}

		if (m_navigableReportTab != null)
		{
			m_navigableReportTab = null;
		}

		super.cleanup();
	}

	public void collapseNext()
	{
		if (m_reportNavigationTree != null)
			m_reportNavigationTree.collapseNext();
	}

	public void expandNext()
	{
		if (m_reportNavigationTree != null)
			m_reportNavigationTree.expandNext();
	}

	public void expandAll()
	{
		if (m_reportNavigationTree != null)
			m_reportNavigationTree.expandAll();
	}

	public void collapseAll()
	{
		if (m_reportNavigationTree != null)
			HTreeUtils.collapseAll(m_reportNavigationTree, m_scrollPane, null);
	}

	/**
	 * An empty string drops the "Use ..." sentence from the frozen popup; subclasses return a
	 * command to include it.
	 */
	protected String getReportCommand()
	{
		return "";
	}

	protected String getRunName()
	{
		// Assumes the view's base tab is a ProjectTab. With no design run the name falls back to
		// "current", giving "generated by the current design run".
		ProjectTab tab = (ProjectTab)m_navigableReportTab.getView().getBaseTab();
		ExpRun run = tab.getDesignRun();
		return run != null ? run.getName() : "current";
	}

	public HScrollPane getScrollPane()
	{
		return m_scrollPane;
	}

	public void refreshBanner()
	{
		// Rerunning _init recomputes visibility from the tab's frozen and restored state and
		// rebuilds the banner's actions.
		if(m_banner != null)
			m_banner._init();
	}

	/**
	 * Status banner shown when the report is frozen or restored, with a
	 * link that explains what a saved report is.
	 */
	private class StaticReportBanner extends StaleBanner
	{
		public StaticReportBanner()
		{
			super();
			_init();
		}

		public StaticReportBanner(boolean canClose)
		{
			super(canClose);
			_init();
		}
		private void _init()
		{
			// Visible only when the tab is frozen or restored; otherwise the banner is still built
			// but hidden.
			setVisible(m_navigableReportTab.isFrozen() || m_navigableReportTab.isRestored());
			setType(BannerType.STATUS);
			ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
			String tip = "This is a";
			// The first action is plain text with no listener, and the second, built below, is the
			// clickable "saved report" link.
			staleActionList.add(new StaleAction(tip.trim(), RDIResource.ReportNavigationSearchablePanel_THIS));

			tip = "saved report";
			staleActionList.add(new StaleAction(tip,
					new StaleActionListener() {
						@Override
						public void actionPerformed(ActionEvent e){
							HPopup.HPopupContent content = null;
							// In the frozen case, a PowerResultTab reads "It cannot be saved to
							// ...", while any other tab reads "It cannot be rerun or saved to
							// ...".
							if(m_navigableReportTab.isFrozen())
							{
								final String contents =
								"<html>This is a saved report generated by the " + getRunName() + " design run.<p/>" +
								"It cannot be " + (m_navigableReportTab instanceof PowerResultTab ? "" : "rerun or ") + "saved to an interactive report (.rpx) file." +
								(getReportCommand().isEmpty() ? "" : "<p/>Use " + getReportCommand() + " to create an interactive version of this report.") + "</html>";

								content = new HPopup.HPopupContent()
								{
									@Override
									public Component getComponent()
									{
										return HPopup.getTextComponentNoScroll(contents);
									}

									@Override
									public String getTitle()
									{
										return "Saved Report";
									}
								};
							}
							else
							{
								// In the restored case, a PowerResultTab is told it cannot be
								// saved to a .rpx file, while other tabs are told they can be
								// rerun and stop being saved reports once rerun.
								final String contents =
								"<html>This is a saved report." +
								(m_navigableReportTab instanceof PowerResultTab ? "<p/>It cannot be saved to an interactive report (.rpx) file.</html>" :
								"<p/>It can be rerun, but it will not automatically go out of date.<p/>If you rerun the report, the new report will no longer be a saved report.</html>");
							content = new HPopup.HPopupContent()
								{
									@Override
									public Component getComponent()
									{
										return HPopup.getTextComponentNoScroll(contents);
									}

									@Override
									public String getTitle()
									{
										return "Saved Report";
									}
								};
							}
							// The popup is owned by this banner and made focusable, with its
							// content as the default focus.
							HPopup popup = new HPopup(content, StaticReportBanner.this);
							popup.setFocusable(true);
							popup.setDefaultFocusComponent(popup.getContent());
							popup.show();
							popup.cleanup();
						}
					}, RDIResource.ReportNavigationSearchablePanel_SAVED_REPORT));
			update(staleActionList);
		}
	}
}
