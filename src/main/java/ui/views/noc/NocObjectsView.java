/*
 * Hosts a tabbed panel with a Design table and a Device table of NoC objects, plus a toolbar with
 * search, expand/collapse and an auto-scroll setting. Both tables are disabled while a NoC, ME or
 * RSB NoC compile or a design validation runs, and re-enabled when it ends; at that point the NoC
 * views are shown if the design table has rows. The listeners that the constructor registers with
 * the Tcl event broker, the selection manager and the netlist are removed again in cleanup.
 */
package ui.views.noc;

import com.jidesoft.docking.DockableFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * View that contains tabbed tables showing NoC objects of the design
 * and of the device.
 * 
 * Compile events are tracked for RSB and for the implementation flow.
 * 
 *
 */
public class NocObjectsView extends HInternalFrame implements HTclEventListener, HEventListener {

	/**
	 * Passed as the suffix for the search, collapse and expand shortcut buttons of this view.
	 */
	private static final String SHORTCUT_SUFFIX = "_noc_objects_view";

	private ProjectTab m_projTab;
	private SelectionMgr m_selection;
	private Project m_project;
	private HTabbedPane m_tabbedPane;
	
	private HCheckBox m_autoScrollCheckBox;
	private NocDeviceObjectsPanel m_devicePanel;
	private NocDesignObjectsPanel m_designPanel;


	/**
	 * Creates a new table window showing objects at a device or design
	 * resolution.
	 * @param projTab Project tab the view belongs to.
	 */
	public NocObjectsView(ProjectTab projTab) {
		super(PAViews.NOC_OBJECTS, projTab);
		
		m_projTab = projTab;
		m_selection = projTab.getSelection();
		m_project = projTab.getProject();

		// Order matters: _addTabContent needs the tabbed pane from _createPanel and the search
		// button created in _createToolbar.
		add(_createPanel(), BorderLayout.CENTER);
		add(_createToolbar(), BorderLayout.NORTH);
		_addTabContent();

		updateToolbar();
		
		// Compile subscriptions depend on the flow: RSB listens to the single RSB compile event
		// with no source filter, while the implementation flow listens to the start and finish
		// events of NoC and ME compiles, scoped to this tab's floorplan.
		if (m_projTab.getDesign().isRSB()) {
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_NOC_COMPILE, null, this);
		} else if (m_projTab.getDesign().isImplementationFlow()) {
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.NOC_COMPILE_STARTED, m_projTab.getFloorplan(), this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.NOC_COMPILE_FINISHED, m_projTab.getFloorplan(), this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.ME_COMPILE_STARTED, m_projTab.getFloorplan(), this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.ME_COMPILE_FINISHED, m_projTab.getFloorplan(), this);
		}
		// Validation and stale block model events are added only when project-level NoC is
		// enabled.
		if (ParamMgr.isEnableNocProjectLevel()) {
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.VALIDATE_DESIGN, null, this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.BLOCK_MODEL_STALE, null, this);
		}
		
		m_selection.addEventListener(this);


		// The netlist may be absent, so the listener is attached only when one exists; cleanup
		// applies the same check.
		if (m_projTab.getNetlist() != null) {
			m_projTab.getNetlist().addEventListener(this);
		}
	}
	


	public void loadAll() {
		m_devicePanel.loadAll();
		m_designPanel.loadAll();
	}

	// Create ui components for table
	private HTabbedPane _createPanel() {
		String tip = "Tabbed Pane";

		m_tabbedPane = new HTabbedPane(m_projTab, false, false, PAResourceItoN.NocObjectsView_TABBED_PANE);
		m_tabbedPane.setName("NocObjectsTab");
		// Switching tabs refreshes the toolbar, because expand, collapse and auto-scroll act on
		// whichever tab is selected.
		m_tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				updateToolbar();
			}
		});

		return m_tabbedPane;
	}

	public void updateDockableFrame(DockableFrame frame) {
		frame.setTabTitle("NoC Objects");
		super.updateDockableFrame(frame);
	}
	
	private void _addTabContent() {
		m_designPanel = new NocDesignObjectsPanel(m_projTab);
		// Each panel is registered with the same toolbar search button.
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), m_designPanel);
		m_tabbedPane.addTab("Design", m_designPanel, PAResourceItoN.NocObjectsView_DESIGN);
		
		m_devicePanel = new NocDeviceObjectsPanel(m_projTab);
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), m_devicePanel);
		m_tabbedPane.addTab("Device", m_devicePanel, PAResourceItoN.NocObjectsView_DEVICE);

	}

	// Create toolbar for tab
	private HToolBar _createToolbar() {
		m_toolBar = new HToolBar(PAViews.NOC_OBJECTS, m_projTab);

		AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);

		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceQtoS.SystemSignalsView_COLLAPSE_ALL,
				this, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceQtoS.SystemSignalsView_EXPAND_ALL, this,
				expandCollapse, SHORTCUT_SUFFIX);

		m_toolBar.addSeparator();

		String tip = "Auto Scroll checkbox";

		ArrayList<HCheckBox> checkboxList = new ArrayList<HCheckBox>();
		// Starts selected, so auto-scroll is on until the user clears it.
		m_autoScrollCheckBox = new HCheckBox(new AutoScrollAction(),PAResourceItoN.NocObjectsView_AUTO_SCROLL_CHECKBOX);
		m_autoScrollCheckBox.setSelected(true);
		checkboxList.add(m_autoScrollCheckBox);

		m_toolBar.createSettingsToggleButtonWithPopup(checkboxList);

		return m_toolBar;
	}

	protected PASelectableTreeTablePanel getSelectedTab() {
		return (PASelectableTreeTablePanel) m_tabbedPane.getSelectedComponent();
	}

	/**
	 * Event type 41 disables only the design table and 42 re-enables it; all other types are
	 * ignored.
	 */
	public void handleEvent(HEvent event) {
		int eventType = event.getType();
		if (eventType == 41) {
			m_designPanel.disableTable();
		} else if (eventType == 42) {
			m_designPanel.enableTable();
		}
	}
	
	/***
	 * Listen for events for (NOC) compilation and validate design.
	 */
	public void handleTclEvent(HTclEvent event) {
		HTclEvent.Type typ = event.getType();
		
		// Because && binds tighter than ||, the RSB compile event counts as an end only when
		// isAfter holds, while NoC and ME finish events and the end of design validation count
		// whatever their phase.
		if (typ.equals(RDITclEventType.RSB_NOC_COMPILE) && event.isAfter() || 
				typ.equals(RDITclEventType.NOC_COMPILE_FINISHED) ||
				typ.equals(RDITclEventType.ME_COMPILE_FINISHED) || NocUtils.isValidateDesignEnd(event)) {
			m_devicePanel.enableTable();
			m_designPanel.enableTable();
			
			// if the design table has any rows, then show the NoC views.
			if (m_designPanel.getTreeTable().getRowCount() > 0) {
				m_projTab.showNocViews(event);
			}
		} else if (typ.equals(RDITclEventType.RSB_NOC_COMPILE) && event.isBefore() ||
				typ.equals(RDITclEventType.NOC_COMPILE_STARTED) || 
				typ.equals(RDITclEventType.ME_COMPILE_STARTED) || NocUtils.isValidateDesignStart(event)) {
			// Start events, with the RSB event counted only when isBefore holds, disable both
			// tables until the matching end event.
			m_devicePanel.disableTable();
			m_designPanel.disableTable();
		}
	}


	private class ExpandCollapseAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			// One action serves both buttons; any command other than expand_all collapses the
			// selected tab's tree.
			if ("expand_all".equals(e.getActionCommand()))
				getSelectedTab().getTreeTable().expandAll();
			else
				getSelectedTab().getTreeTable().collapseAll();
		}
	}

	private void scrollToVisible(Selectable selectable) {
		if (getSelectedTab() != null) {
			getSelectedTab().makeVisible(selectable);
		}
	}

	private class AutoScrollAction extends AbstractAction {
		public AutoScrollAction() {
			putValue(NAME, "Scroll to selected objects");
			putValue(ACTION_COMMAND_KEY, "autoscroll_to_selection");
			putValue(SHORT_DESCRIPTION, "Scroll to selected objects");
			putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(HToolBar.AUTOSCROLL_TO_SELECTION_RESOURCE));
		}

		public void actionPerformed(ActionEvent e) {
			// The toolbar's autoscroll button takes priority, then the checkbox, and the value
			// defaults to true if neither exists.
			AbstractButton autoScrollButton = getToolbar().getButton("autoscroll_to_selection");
			boolean selected = autoScrollButton != null ? autoScrollButton.isSelected() : (m_autoScrollCheckBox != null ? m_autoScrollCheckBox.isSelected() : true);

			if (selected) {
				// With nothing selected there is nothing to scroll to.
				if (m_selection.getNumOfObjects() == 0)
					return;
				// The active object is tried first. Otherwise the view scrolls to the first
				// selected object, in the collection's iteration order, that the visible tab
				// contains. For example, if the active object is not in the tab but the second of
				// three selected objects is, the view scrolls to that second object.
				Selectable activeSelectable = m_selection.getActiveSelectedObject();
				if (getSelectedTab().contains(activeSelectable)) {
					scrollToVisible(activeSelectable);
					return;
				}

				Collection<Selectable> allSelected = m_selection.getAllSelectedObjects();

				for (Object element : allSelected) {
					Selectable s = (Selectable) element;
					if (getSelectedTab().contains(s)) {
						scrollToVisible(s);
						return;
					}
				}
			}
		}
	}



	@Override
	public void cleanup() {
		// Removes every broker subscription made in the constructor, whichever flow registered
		// them, before the base cleanup.
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		m_selection.removeEventListener(this);


		if (m_projTab.getNetlist() != null) {
			m_projTab.getNetlist().removeEventListener(this);
		}
		super.cleanup();
	}

	


}
