/*
 * Builds a side panel that holds a report navigation tree panel in the centre and, when a subclass
 * supplies one through createToolbar, a toolbar above it. Subclasses fill the toolbar with the
 * protected add* helpers. Those helpers register this panel as the listener for the previous,
 * next, rerun and save shortcut buttons, and actionPerformed sends each command string to the
 * tab's undo delegate, rerun or save. The expand and collapse actions are built lazily and act
 * either on the next level or on the whole tree, depending on a flag fixed at construction. Every
 * tree operation goes through the tree panel and does nothing when that panel is null.
 */
package ui.utils.swing.navigablereport;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

public class ReportNavigationHolder extends HPanel implements ActionListener
{
	protected HToolBar 								m_toolBar;
	protected AbstractAction						m_expandAction;
	protected AbstractAction						m_collapseAction;
	protected ReportNavigationSearchablePanel		m_treePanel;

	private boolean m_isExpandCollapseNext = false;

	public ReportNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree, boolean isExpandCollapseNext)
	{
		// The flag must be set before setupUI runs, because a subclass's createToolbar may call
		// getExpandAction or getCollapseAction, which fix their short description from this flag
		// when first built.
		m_isExpandCollapseNext = isExpandCollapseNext;
		// The tree panel must exist before setupUI, which adds it to the centre; a null tree makes
		// the panel build its own default tree.
		m_treePanel = createTreePanel(navigableReportTab, reportNavigationTree);
		setupUI();
	}

	public ReportNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree)
	{
		this(navigableReportTab, reportNavigationTree, false);
	}

	public ReportNavigationHolder(NavigableReportTab navigableReportTab)
	{
		this(navigableReportTab, null);
	}

	/**
	 * Factory hook so subclasses can supply a different searchable panel; it is called from the
	 * constructor, before setupUI.
	 */
	protected ReportNavigationSearchablePanel createTreePanel(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree)
	{
		return new ReportNavigationSearchablePanel(navigableReportTab, reportNavigationTree);
	}

	protected void setupUI()
	{
		// A null toolbar means no toolbar at all; updateToolbar then returns at once, and the add*
		// helpers, which use m_toolBar, must not be called.
		m_toolBar = createToolbar();
		setLayout(new BorderLayout());

		if (m_toolBar != null)
			add(m_toolBar, BorderLayout.NORTH);

		add(m_treePanel, BorderLayout.CENTER);
	}

	/**
	 * Default has no toolbar; subclasses override this to build one.
	 */
	protected HToolBar createToolbar()
	{
		return null;
	}

	public void refreshStaleBanner()
	{
		if (m_treePanel != null)
			m_treePanel.refreshBanner();
	}

	public ReportNavigationTree getReportNavigationTree()
	{
		return m_treePanel == null ? null : m_treePanel.getReportNavigationTree();
	}

	public NavigableReportTab getNavigableReportTab()
	{
		return m_treePanel == null ? null : m_treePanel.getNavigableReportTab();
	}

	/**
	 * Only buttons that were actually added are touched: previous and next follow the tab's undo
	 * and redo availability and are disabled when there is no tab, while refresh and save are
	 * disabled whenever a long task is running.
	 */
	public void updateToolbar()
	{
		if (m_toolBar == null)
			return;

		NavigableReportTab tab = getNavigableReportTab();

		if (m_toolBar.getButton("previousview") != null)
			m_toolBar.enableButton("previousview", tab != null && tab.canUndo());

		if (m_toolBar.getButton("nextview") != null)
			m_toolBar.enableButton("nextview", tab != null && tab.canRedo());

		if (m_toolBar.getButton("refresh") != null)
			m_toolBar.enableButton("refresh", !HSystem.isLongTaskRunning());

		if (m_toolBar.getButton("save") != null)
			m_toolBar.enableButton("save", !HSystem.isLongTaskRunning());

		m_toolBar.updateToolbar();
	}

	@Override
	public void cleanup()
	{
		// The tree panel is cleaned up before the superclass so its tree is released first.
		if (m_treePanel != null)
			m_treePanel.cleanup();

		super.cleanup();
	}

	public void expandAll()
	{
		if (m_treePanel != null)
			m_treePanel.expandAll();
	}

	public void expandNext()
	{
		if (m_treePanel != null)
			m_treePanel.expandNext();
	}

	public void collapseNext()
	{
		if (m_treePanel != null)
			m_treePanel.collapseNext();
	}

	public void collapseAll()
	{
		if (m_treePanel != null)
			m_treePanel.collapseAll();
	}

	public AbstractAction getExpandAction()
	{
		// Built once and cached, so every button made from it shares one instance; actionPerformed
		// rereads the flag on each call, but the short description is fixed here.
		if (m_expandAction == null)
		{
			// Create the expand shortcut.
			String tip = "Expand";
			tip = "Expand All";

			m_expandAction = new AbstractAction()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					if (m_isExpandCollapseNext)
						expandNext();
					else
						expandAll();
				}
			};
			// For example, with the flag true the tip reads "Expand" and a click calls expandNext;
			// with it false the tip reads "Expand All" and a click calls expandAll.
			m_expandAction.putValue(Action.SHORT_DESCRIPTION, m_isExpandCollapseNext ? "Expand" : "Expand All");
			m_expandAction.putValue(Action.LONG_DESCRIPTION,  HResourceUtils.getDescription(RDIResource.ReportNavigationHolder_EXPAND_ALL));
			m_expandAction.putValue(Action.ACTION_COMMAND_KEY, "expand_all");
			m_expandAction.putValue(Action.LARGE_ICON_KEY, HIcon.EXPAND.getIcon());
		}
		return m_expandAction;
	}

	public AbstractAction getCollapseAction()
	{
		if (m_collapseAction == null)
		{
			// Create the collapse shortcut.
			String tip = "Collapse";
			tip = "Collapse All";

			m_collapseAction = new AbstractAction()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					if (m_isExpandCollapseNext)
						collapseNext();
					else
						collapseAll();
				}
			};
			m_collapseAction.putValue(Action.SHORT_DESCRIPTION, m_isExpandCollapseNext ? "Collapse" : "Collapse All");
			m_collapseAction.putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.ReportNavigationHolder_COLLAPSE_ALL));
			m_collapseAction.putValue(Action.ACTION_COMMAND_KEY, "collapse_all");
			m_collapseAction.putValue(Action.LARGE_ICON_KEY, HIcon.COLLAPSE.getIcon());
		}
		return m_collapseAction;
	}

	/**
	 * Same as addSearchButton(targetSuffix, false): the search panel starts hidden.
	 */
	protected void addSearchButton(String targetSuffix)
	{
		JideButton searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, targetSuffix, false);
		AbstractSearchablePanel.registerSearchPanel(searchButton, m_treePanel);
		m_treePanel.setSearchPanelShowing(false);	// this hides it
	}

	protected void addSearchButton(String targetSuffix, boolean isSearchPanelShowing)
	{
		JideButton searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, targetSuffix, false);
		AbstractSearchablePanel.registerSearchPanel(searchButton, m_treePanel);
		m_treePanel.setSearchPanelShowing(isSearchPanelShowing);
	}

	protected void addExpandCollapseButtons()
	{
		// Collapse is added before expand, so it comes first on the toolbar.
		HToolBarButton collapseAllButton = new HToolBarButton(getCollapseAction(), RDIResource.ReportNavigationHolder_COLLAPSE_ALL);
		collapseAllButton.setText(""); // No text for this one
		m_toolBar.add(collapseAllButton);

		HToolBarButton expandAllButton = new HToolBarButton(getExpandAction(), RDIResource.ReportNavigationHolder_EXPAND_ALL);
		m_toolBar.add(expandAllButton);
	}

	/**
	 * The command names "previousview" and "nextview" must match both the cases in actionPerformed
	 * and the names checked in updateToolbar.
	 */
	protected void addPreviousNextButtons(String targetSuffix)
	{
		String tip = "Previous section";
		m_toolBar.createShortcutButton("previousview", "Previous", RDIResource.ReportNavigationHolder_PREVIOUS_SECTION, this, this, targetSuffix);

		tip = "Next section";
		m_toolBar.createShortcutButton("nextview", "Next", RDIResource.ReportNavigationHolder_NEXT_SECTION, this, this, targetSuffix);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		NavigableReportTab tab = getNavigableReportTab();

		// With no tab, every command is ignored; a command that matches no case also does nothing,
		// since the switch has no default.
		if (tab == null)
			return;

		switch (e.getActionCommand())
		{
		case "previousview":
			tab.getUndoDelegate().undo();
			break;
		case "nextview":
			tab.getUndoDelegate().redo();
			break;
		case "refresh":
			tab.rerunReport();
			break;
		case "save":
			tab.saveReport();
			break;
		}
	}

	protected void addRerunButton(String targetSuffix)
	{
		// Sets the shared static HResourceUtils.ms_tipUseCaption just before the "refresh" button
		// is created; that name must match actionPerformed and updateToolbar.
		HResourceUtils.ms_tipUseCaption = "Rerun report";

		m_toolBar.createShortcutButton("refresh", "Rerun", RDIResource.ReportNavigationHolder_RERUN, this, this, targetSuffix);
	}

	protected void addSaveButton(String targetSuffix)
	{
		// Same pattern as addRerunButton, for the "save" command.
		HResourceUtils.ms_tipUseCaption = "Save report";

		m_toolBar.createShortcutButton("save", "Save", RDIResource.ReportNavigationHolder_SAVE, this, this, targetSuffix);
	}

	/**
	 * The standard set is search (hidden at first), collapse and expand, and rerun; previous, next
	 * and save are not included and must be added separately.
	 */
	protected void addStandardButtons(String targetSuffix)
	{
		addSearchButton(targetSuffix);
		addExpandCollapseButtons();
		addRerunButton(targetSuffix);
	}
}
