/*
 * Flow navigator panel that wraps a FlowNavigatorTreePanel, adds collapse and expand buttons to
 * its title bar, and refreshes the tree when a Tcl event reports that the project's design mode
 * was set. createPanel builds the tree panel that update, handleTclEvent, the button action and
 * cleanup all use. cleanup removes the listeners before the tree panel and the superclass clean
 * up.
 */
package ui.views.task.flownavigator;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.help.QuickHelp;
import ui.utils.swing.HNavigatorTitle;
import ui.utils.swing.button.HToolBarButton;
import ui.views.FrameControlsPanel;
import ui.views.PAViews;
import ui.views.task.PlanAheadTab;

public class FlowNavigatorView extends NavigatorView implements HTclEventListener {

	private FlowNavigatorTreePanel m_treePanel;
	
	public FlowNavigatorView(PlanAheadTab paTab) {
		super(PAViews.FLOW_NAVIGATOR, paTab);
	}

	protected void installListeners() {
		// Subscribes only to PROJ_DESIGN_MODE_SET for this tab's project; cleanup removes the
		// subscription.
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, getPlanAheadTab().getProject(), this);
	}
	
	/**
	 * Both buttons share one ExpandCollapseAction, which tells them apart by the action commands
	 * "collapse_next" and "expand_next".
	 */
	protected void createTitleBarButtons(HNavigatorTitle titlePanel) {
		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
	    String tip = "Collapse Next Level";
        HToolBarButton collapse = createShortcutButton("collapse_next", "Collapse", HIcon.COLLAPSE_GRAY, PAResourceEtoH.FlowNavigatorView_COLLAPSE_NEXT_LEVEL, expandCollapse);
        collapse.setIcon(HIcon.COLLAPSE_GRAY.get10Icon());
        collapse.setPreferredSize(FrameControlsPanel.BUTTON_SIZE);
        titlePanel.add(collapse);
        tip = "Expand Next Level";
        HToolBarButton expand = createShortcutButton("expand_next", "Expand", HIcon.EXPAND_GRAY, PAResourceEtoH.FlowNavigatorView_EXPAND_NEXT_LEVEL, expandCollapse);
        expand.setIcon(HIcon.EXPAND_GRAY.get10Icon());
        expand.setPreferredSize(FrameControlsPanel.BUTTON_SIZE);
        titlePanel.add(expand);
	}

	protected JPanel createPanel() {
		m_treePanel = new FlowNavigatorTreePanel(getPlanAheadTab());
		return m_treePanel;
	}

	protected PACommandNames getToggleViewCommand() {
		return PACommandNames.TOGGLE_VIEW_NAV;
	}
	
	/**
	 * Relies on createPanel having set m_treePanel; before that this throws NullPointerException.
	 */
	public void update() {
		m_treePanel.update();
	}

	public void updateSize() {
	}

	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType)event.getType();
		switch (eventType) {
		case PROJ_DESIGN_MODE_SET:
			// After the design mode changes, the tree is refreshed and reset to show only its
			// first level.
			update(); 	
			m_treePanel.getTree().collapseAll();
			m_treePanel.getTree().expandFirstLevel();
			break;	
		}
	}
	
	public void cleanup() {
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		QuickHelp.unregisterKeyboardAction(this);
		m_treePanel.cleanup();
		super.cleanup();
	}
	
	/**
	 * Dispatches on the action command; any command other than the three known ones, including
	 * none, collapses everything and re-expands the first level.
	 */
	private class ExpandCollapseAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {

			if ("expand_all".equals(e.getActionCommand())) {
				m_treePanel.getTree().expandAll();
			}
			else if ("expand_next".equals(e.getActionCommand())) {
				m_treePanel.getTree().expandNext();
			}
			else if ("collapse_next".equals(e.getActionCommand())) {
				m_treePanel.getTree().collapseNext();
			}
			else {
				m_treePanel.getTree().collapseAll();
				m_treePanel.getTree().expandFirstLevel();
			}
		}
	}
}
