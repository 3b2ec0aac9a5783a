/*
 * Shows the system's signals as one SignalTreePanel tab per SignalTreePanelModel.ViewType, under a
 * toolbar with search, expand/collapse, group-by-clock-domain and an auto-scroll setting. The
 * toolbar is refreshed whenever the selected tab changes and on type 7 events from the selection
 * manager or project. When such an event comes from outside this frame and auto-scroll is on, the
 * current tab scrolls to the selection. The toolbar must be built before the tabs, since every tab
 * registers with its "search" button. cleanup undoes the listener registration and disposes tabs
 * and toolbar.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class SystemSignalsView extends HInternalFrame implements HEventListener {
	/**
	 * Passed to each shortcut button created here together with the button key.
	 */
	private static final String SHORTCUT_SUFFIX = "_signals_view";

	private SystemTab m_systemTab;
	private HTabbedPane m_tabbedPane;
	protected HToggleButton m_groupByClockButton;
	private HCheckBox m_autoScrollCheckBox;

	public SystemSignalsView(SystemTab systemTab) {
		super(PAViews.SYSTEM_SIGNALS, systemTab);
		m_systemTab = systemTab;
		// The panel is created first, but tabs are filled in only after the toolbar exists,
		// because _addTabContent looks up the toolbar's "search" button; m_toolBar is inherited,
		// as this class does not declare it.
		add(_createPanel(), BorderLayout.CENTER);
		add(_createToolbar(), BorderLayout.NORTH);
		_addTabContent();
		// Syncs the group-by button with the initially selected tab before any tab change fires.
		updateToolbar();
		// Both registrations are undone in cleanup.
		m_systemTab.getSelection().addEventListener(this);
		m_systemTab.getProject().addEventListener(this);
	}
	
	private HTabbedPane _createPanel() {
		String tip = "Tabbed Pane";
		m_tabbedPane = new HTabbedPane(m_systemTab, false, false, PAResourceQtoS.SystemSignalsView_TABBED_PANE);
		m_tabbedPane.setName("SignalsView");
		// A tab switch can change the active view type, so the group-by button's visibility and
		// state must follow the new tab.
		m_tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				updateToolbar();
			}
		});
		return m_tabbedPane;
	}
	
	private void _addTabContent() {
		// One tab per enum constant, in declaration order.
		for (SignalTreePanelModel.ViewType viewType : SignalTreePanelModel.ViewType.values()) {
			SignalTreePanel panel = new SignalTreePanel(m_systemTab, viewType);
			// All panels share the single "search" button of this view's toolbar.
			AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), panel);
			m_tabbedPane.addTab(viewType.getDisplayName(), panel, (HResource) null);
		}
	}

	private HToolBar _createToolbar() {
		m_toolBar = new HToolBar(PAViews.SYSTEM_SIGNALS, m_systemTab);
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
		
		// One action instance serves both buttons; it tells them apart by action command, with
		// "expand_all" expanding and anything else collapsing.
		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceQtoS.SystemSignalsView_COLLAPSE_ALL, 
				this, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceQtoS.SystemSignalsView_EXPAND_ALL, 
				this, expandCollapse, SHORTCUT_SUFFIX);

		m_toolBar.addSeparator();
		m_groupByClockButton = m_toolBar.createShortcutBooleanButton("groupbytype", "Group by Clock Domain", 
				PAResourceQtoS.SystemSignalsView_GROUP_BY_CLOCK_DOMAIN, true, this, new GroupByDomainAction(), SHORTCUT_SUFFIX);
		String tip = "Checkbox";
		ArrayList<HCheckBox> checkboxList = new ArrayList<>();
		// Auto-scroll lives in the settings popup as a checkbox and starts switched on.
		m_autoScrollCheckBox = new HCheckBox(new AutoScrollAction(), PAResourceQtoS.SystemSignalsView_CHECKBOX);
		m_autoScrollCheckBox.setSelected(true);
		checkboxList.add(m_autoScrollCheckBox);
		m_toolBar.createSettingsToggleButtonWithPopup(checkboxList);

		return m_toolBar;
	}
	
	@Override
	public void updateToolbar() {
		// Group-by is shown only on the CLOCK tab, and its checked state is read from the tab, so
		// each tab keeps its own grouping flag.
		boolean enableGroupBy = getSelectedTab() != null && getSelectedTab().getViewType() == SignalTreePanelModel.ViewType.CLOCK;
		m_groupByClockButton.setVisible(enableGroupBy);
		m_groupByClockButton.setSelected(getSelectedTab() != null && getSelectedTab().isGroupByClockDomainEnabled());
		super.updateToolbar();
	}

	
	/**
	 * The cast holds because only SignalTreePanel tabs are added; returns null when no tab is
	 * selected.
	 */
	protected SignalTreePanel getSelectedTab() {
		return (SignalTreePanel) m_tabbedPane.getSelectedComponent();
	}
	
	@Override
	public void handleEvent(HEvent event) {
		switch (event.getType()) {
			case 7 :
				updateToolbar();
				// selections made inside this view itself don't trigger scrolling
				if (!(event.getSource() instanceof Component) || !SwingUtilities.isDescendingFrom((Component)event.getSource(), this)) {
					repaint();
					// Calls a fresh action directly; its actionPerformed does not read the event,
					// so null is passed.
					new AutoScrollAction().actionPerformed(null);
				}
				break;
		}
	}

	@Override
	public boolean forceHide() {
		return HSystem.isSystemViewMode();
	}

	@Override
	public void cleanup() {
		// Guards let cleanup proceed when the tab, selection or project is absent.
		if (m_systemTab != null) {
			if (m_systemTab.getSelection() != null)
				m_systemTab.getSelection().removeEventListener(this);
			if (m_systemTab.getProject() != null)
				m_systemTab.getProject().removeEventListener(this);
		}
		
		m_systemTab = null;
		if (m_tabbedPane != null && !m_tabbedPane.isEmpty()) {
			// Each SignalTreePanel is cleaned up individually before all tabs are closed.
			for (int tabIndex = 0; tabIndex < m_tabbedPane.getTabCount(); tabIndex++) {
				Component tabAt = m_tabbedPane.getTabAt(tabIndex);
				if (tabAt instanceof SignalTreePanel) {
					((SignalTreePanel) tabAt).cleanup();
				}
			}
			m_tabbedPane.closeAllTabs();
		}
		m_toolBar.cleanup();
		m_toolBar = null;

		super.cleanup();
	}
	
    /**
     * Acts only on the tree of the currently selected tab.
     */
    private class ExpandCollapseAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            if ("expand_all".equals(e.getActionCommand())) {
                getSelectedTab().getTree().expandAll();
            } else {
                getSelectedTab().getTree().collapseAll();
            }
        }
    }
    
	private class AutoScrollAction extends AbstractAction {

		public AutoScrollAction() {
			putValue(Action.NAME, "Scroll to selected objects");
			putValue(Action.ACTION_COMMAND_KEY, "autoscroll_to_selection");
			putValue(Action.SHORT_DESCRIPTION, "Scroll to selected objects");
			putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(HToolBar.AUTOSCROLL_TO_SELECTION_RESOURCE));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			AbstractButton autoScrollButton = getToolbar().getButton("autoscroll_to_selection");
			// The flag comes from a toolbar button "autoscroll_to_selection" if one exists,
			// otherwise from the checkbox, otherwise defaults to true.
			boolean selected = autoScrollButton != null ? autoScrollButton.isSelected() : m_autoScrollCheckBox != null ? m_autoScrollCheckBox.isSelected() : true;
			if (selected) {
				SelectionMgr selection = m_systemTab.getSelection();
				
				if (selection.getNumOfObjects() == 0)
					return;
				
				// The active object is tried first; otherwise all selected objects are scanned and
				// the first one the tab can scroll to ends the search.
				Selectable activeSelectable = selection.getActiveSelectedObject();

				if (scrollToVisible(activeSelectable)) {
					return;
				}

				Collection<Selectable> obj = selection.getAllSelectedObjects();
				for (Selectable s : obj) {
					if (scrollToVisible(s)) {
						return;
					}
				}

			}
		}
	}    
 
    /**
     * Returns false when no tab is selected.
     */
    private boolean scrollToVisible(Selectable selectable) {
    	return getSelectedTab() != null ? getSelectedTab().scrollToVisible(selectable) : false;
    }
    
	private class GroupByDomainAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			// Ignored while checkBackgroundProgressBar reports true.
			if (m_systemTab.checkBackgroundProgressBar())
				return;
			// Pushes the button's new checked state into the selected tab's grouping flag.
			AbstractButton groupByButton = getToolbar().getButton("groupbytype");
			if (groupByButton != null) {
				for (int tabIndex = 0; tabIndex < m_tabbedPane.getTabCount(); tabIndex ++) {
					SignalTreePanel selectedTab = getSelectedTab();
					if (selectedTab != null)
						selectedTab.setGroupByClockDomainEnabled(groupByButton.isSelected());
				}
			}
		}
		
	    @Override
        public boolean isEnabled() {
	    	// Enabled only on the CLOCK tab, the same rule updateToolbar uses for visibility.
	    	return getSelectedTab().getViewType() == SignalTreePanelModel.ViewType.CLOCK;

	    }
	}

	private static class ShowHideClockResetPins extends AbstractAction {
		private ShowHideClockResetPins() {
			putValue(Action.SHORT_DESCRIPTION, "Show Clock and Reset Pins");
			putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.SystemSignalsView_SHOW_CLOCK_AND_RESET_PINS));
			putValue(Action.SMALL_ICON, HIcon.AUTOHIDE_PINS.getSmallIcon());
		}

		public void actionPerformed(ActionEvent e) {
			// Flips the global hide flag held by ParamMgr.
			ParamMgr.setHideIPIPinsAndNets(!ParamMgr.isHideIPIPinsAndNets());
		}
	}
}
