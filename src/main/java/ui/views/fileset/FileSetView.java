/*
 * Builds a tabbed view of source file trees, one FileSetPanel per view type, with a toolbar whose
 * buttons, combo box, message link and update label follow the type of the selected tab. The
 * constructor builds the toolbar before the tabs, because each new panel registers its search
 * panel on the toolbar and moves its own widgets into toolbar panels. Project, selection and Tcl
 * events then refresh the toolbar and add or remove the IP, hierarchy and partition tabs.
 * UpdateDesignGraphTask, handed to the file manager, reruns the design hierarchy update in a
 * progress dialog. It marks the run with the HSV_ANALYSIS_PROJECT preference so that an unfinished
 * earlier run can be detected; cleanup undoes the listener and task registrations.
 */
package ui.views.fileset;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.MainWindow;
import ui.PABaseTab;
import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.ProjectCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.design.FileMgr;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * This class implements the FileSetView.
 *
 */
public class FileSetView extends HInternalFrame implements HEventListener, HTclEventListener {
	/**
	 * Passed to every command and shortcut button made in createToolbar; the search button is
	 * created with its own suffix instead.
	 */
	private static final String SHORTCUT_SUFFIX = "_fileset_view";

	private PlanAheadTab m_paTab; // containing tab panel
	private HTabbedPane m_tabbedPane; // tabbane that holds all tabs for this view
	private HToggleButton m_filterMissingFilesButton; // Show only missing files
	/**
	 * Can exist without a tab in the pane; getTabs still appends it, so lookups, updates and
	 * cleanup reach it.
	 */
	private FileSetPanel m_ipPanel;
	/**
	 * Set only when a hierarchy panel is built while the project is in gate level mode; its tab is
	 * removed at once, and a non-null value makes handleTclEvent skip the design mode switch.
	 */
	private FileSetPanel m_hsvPanel;

	// Toolbar variables
	private JideButton m_searchButton;
	private HToggleButton m_sortButton;
	/**
	 * Created in the constructor and registered with the file manager; cleanup removes it from the
	 * same manager and clears it.
	 */
	private UpdateDesignGraphTask m_updateGUITask;

	/**
	 * Selection manager this view listens to; resetActiveProjectTab swaps it and moves the
	 * listener.
	 */
	private transient SelectionMgr m_selection; // the selection collection.
	/**
	 * The next two toolbar panels and m_updatePanel are filled by createFileSetPanel and shown or
	 * hidden by updateToolbar according to the selected tab type.
	 */
	private JPanel m_usedInComboPanel;
	private JPanel m_msgLinkPanel;
	
	// objects related to the auto-scroll check-box
	private HCheckBox m_autoScrollCheckBox;
	private JPanel m_updatePanel;

	/**
	 * Constructs a FileSetView object
	 *
	 * @param paTab the PlanAheatTab this view belongs to
	 */
	public FileSetView(PlanAheadTab paTab) {
		// The base frame must exist before createToolbar, which reads m_paTab and stores the
		// toolbar in the inherited m_toolBar field.
		super(PAViews.FILESET, paTab);
		
		m_paTab = paTab;
		// Must run before createPanel: createFileSetPanel calls registerSearchPanel on m_toolBar
		// and sizes widgets from m_searchButton's height.
		createToolbar();            // create toolbar buttons
		add(createPanel());
		// createPanel has already set a BorderLayout, so the tabbed pane fills the center and the
		// toolbar sits above it.
		add(m_toolBar, BorderLayout.NORTH);

		// set enablement of action once ip has been added
		updateToolbar();

		// Listens to the selection, the project and the tab; cleanup removes all three
		// registrations.
		m_selection = m_paTab.getSelection();
		m_paTab.getSelection().addEventListener(this);
		m_paTab.getProject().addEventListener(this);
		m_paTab.addEventListener(this);

		// Both Tcl listeners are scoped to this project and feed handleTclEvent; cleanup drops
		// them with removeAllListeners.
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJ_DESIGN_MODE_SET,
				m_paTab.getProject(), this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_CHANGE,
				m_paTab.getProject(), this);
		
		// The file manager is read through m_paTab, so it belongs to the project of the tab given
		// to the constructor.
		FileMgr mgr = getFileMgr();
		m_updateGUITask = new UpdateDesignGraphTask(mgr);
		mgr.setUpdateGUITask(m_updateGUITask);
	}

	/**
	 * Creates the Toolbars
	 */
	private HToolBar createToolbar() {
		m_toolBar = new HToolBar(PAViews.FILESET, m_paTab.getActiveProjectTab());

		// Create Search Toolbar Button
		m_searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_sources_view", false,
				new AbstractSearchablePanel.PreSearchCheck() {
					public boolean canRun() {
						return canSearch();
					}
				});

		// One instance serves both buttons; actionPerformed tells them apart by the "expand_all"
		// action command, and any other command collapses.
		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceEtoH.FileSetView_COLLAPSE_ALL,
				this, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceEtoH.FileSetView_EXPAND_ALL, this, expandCollapse,
				SHORTCUT_SUFFIX);
		m_toolBar.addSeparator();

		// Create Add Source Commmand Button
		m_toolBar.createCommandButton(PACommandNames.ADD_SOURCES, this, SHORTCUT_SUFFIX);
		// In standalone mode only the library tab is built, so the existing-IP command is left
		// out.
		if (!HSystem.isLabtoolsStandaloneMode()) {
			m_toolBar.createCommandButton(PACommandNames.ADD_EXISTING_IP, this, SHORTCUT_SUFFIX);
		}
		m_toolBar.addSeparator();

		// Create Filter Missing Files Button
		m_filterMissingFilesButton = m_toolBar.createShortcutBooleanButton(new FilterMissingFilesAction(), this, SHORTCUT_SUFFIX);

		// Create Sort Alphabetically Button
		String tip = "Sort alphabetically";// Tooltip: RESOURCE
		// The initial state comes from the stored preference, which defaults to false (unsorted).
		m_sortButton = createBooleanPrefsButton(HIcon.SORT_ASCENDING, PAResourceEtoH.FileSetView_SORT_ALPHABETICALLY, "SOURCED_SORT_ASCENDING");

		m_msgLinkPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		m_toolBar.getFirstCommandBar().add(m_msgLinkPanel);

		// Panel holding the used-in combo box
		m_usedInComboPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		m_toolBar.getFirstCommandBar().add(m_usedInComboPanel);

		m_toolBar.getFirstCommandBar().addExpansion();
		
		m_updatePanel = new JPanel(new BorderLayout());
		m_toolBar.getFirstCommandBar().add(m_updatePanel);		

		// Add the auto-scroll check-box
		java.util.ArrayList<HCheckBox> checkboxList = new java.util.ArrayList<HCheckBox>();
		// Starts checked; AutoscrollAction does nothing while it is cleared.
		m_autoScrollCheckBox = new HCheckBox(new AutoScrollCBAction(), HToolBar.AUTOSCROLL_TO_SELECTION_RESOURCE);
		m_autoScrollCheckBox.setSelected(true);
		checkboxList.add(m_autoScrollCheckBox);

		// Add the toolbar settings button.
		m_toolBar.createSettingsToggleButtonWithPopup(checkboxList, false, null);

		return m_toolBar;
	}

	/**
	 * Builds a toggle button whose initial state is read from the named preference; each click
	 * sorts the selected tab first, then saves the new state and writes preferences to disk at
	 * once.
	 */
	private HToggleButton createBooleanPrefsButton(HIcon icon, HResource resource, final String prefName) {
		final HToggleButton tb = m_toolBar.createBooleanButton(null, icon, null, resource, UserPreferences.sharedInstance().getPreference(prefName, false));
		tb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSort(tb);
				UserPreferences.sharedInstance().setPreference(prefName, tb.isSelected());
				UserPreferences.sharedInstance().store(true); // write into disk
			}
		});
		return tb;
	}

	/**
	 * Only the selected tab is re-sorted; the button is shown only for library tabs (see
	 * updateToolbar).
	 */
	private void doSort(HToggleButton tb) {
		if (tb.isSelected()) {
			getSelectedTab().sort(1);
		} else {
			getSelectedTab().sort(0);
		}
	}

	/**
	 * This method is used to prevent certain operations that do not work well with large designs such as showing hier leaf nodes
	 * and module instances
	 * @return true if the design is large and off limit for the given operation (a message is shown), false otherwise.
	 */
	private boolean isLargeDesign(String title) {
		FileMgr fileMgr = getFileMgr();
		FileSetTreeModel.ViewType viewType = getSelectedTab().getViewType();
		if (viewType.isHier() && fileMgr.isLargeDesign()) {
			String msg = "Sorry, this operation is not available due to the large number of nodes in the tree.";
			HOptionPane.showMessageDialog(m_paTab.getTopLevelFrame(), msg, title, JOptionPane.INFORMATION_MESSAGE);
			return true;
		}
		return false;
	}
	
	/**
	 * Uses the same test as isLargeDesign, but opens a dialog that can switch to another tab and
	 * open search there; returning false stops the original search.
	 */
	private boolean canSearch() {
		FileMgr fileMgr = getFileMgr();
		FileSetTreeModel.ViewType viewType = getSelectedTab().getViewType();
		if (viewType.isHier() && fileMgr.isLargeDesign()) {
			SelectAnotherViewToSearchDlg dlg = new SelectAnotherViewToSearchDlg(getTopLevelFrame());
			dlg.showDialog();
			return false;
		}
		return true;
	}

	/**
	 * Called from the constructor, on every tab change and on several events; with no selected tab
	 * only the base toolbars are refreshed.
	 */
	public void updateToolbar() {
		m_toolBar.updateToolbar();
		FileSetPanel selectedTab = getSelectedTab();
		if (selectedTab != null) {
			// Update "Filter missing files" button
			m_filterMissingFilesButton.setVisible(selectedTab.getViewType().isHier());
			// Keeps search off in a large design: if it is on, turns the button off, hides the
			// panel and clears the filter text.
			if(m_searchButton.isSelected() && selectedTab.isLargeDesign()) {
				m_searchButton.setSelected(false);
				selectedTab.setSearchPanelShowing(false);
				selectedTab.getFilterField().setText("");
			}
			m_filterMissingFilesButton.setSelected(selectedTab.isFilteringMissingFiles());
			boolean updatingGraph = getFileMgr().isUpdatingGraph();
			// Disabled while the graph is being updated; otherwise enabled when filtering is
			// possible or already active, so an active filter can always be turned off.
			m_filterMissingFilesButton.setEnabled(!updatingGraph && (selectedTab.canFilterMissingFiles() || selectedTab.isFilteringMissingFiles()));
			m_sortButton.setVisible(selectedTab.getViewType().isLib());
			if (m_usedInComboPanel != null) {
				m_usedInComboPanel.setVisible(selectedTab.getViewType().isFlat());
			}
			if(m_msgLinkPanel != null) {
				m_msgLinkPanel.setVisible(selectedTab.getViewType().isHier());
			}
			if (m_updatePanel != null) {
				m_updatePanel.setVisible(selectedTab.getViewType().isHier());
			}			
		}
		super.updateToolbar();
	}

	/**
	 * Creates all the tabbed panes for this views
	 */
	private HTabbedPane createPanel() {
		String tip = "Tabbed Pane";// Tooltip: RESOURCE
		m_tabbedPane = new HTabbedPane(m_paTab, false, false, PAResourceEtoH.FileSetView_TABBED_PANE);
		m_tabbedPane.setName("SourcesView");
		m_tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// On each tab change the toolbar is synced to the new tab, and event 228 is fired
				// on the active project with this view as source.
				updateToolbar();
				Project p = m_paTab.getActiveProjectTab().getProject();
				HEvent event = new HEvent(228, FileSetView.this, p);
				p.fireEvent(event);
			}
		});

		setLayout(new BorderLayout());
		addTabContent();
		return m_tabbedPane;
	}

	/**
	 * In standalone mode only the library tab exists and the tab strip is hidden. Otherwise
	 * ViewType.values() is walked in declaration order: the hierarchy type is skipped unless the
	 * file manager is HSV, an IP-only project gets only IP types, and partition definitions need
	 * both ParamMgr and the project in PR flow. The starting tab is then chosen, for example an
	 * HSV project with auto update starts on HIER, an IP-only one on IP, and any other on LIBRARY.
	 */
	private void addTabContent() {
		Project project = m_paTab.getProject();

		if (HSystem.isLabtoolsStandaloneMode()) { // library view only for standalone mode
			createFileSetPanel(FileSetTreeModel.ViewType.LIBRARY);
			m_tabbedPane.setHideOneTab(true);
		} else {
			for (FileSetTreeModel.ViewType type : FileSetTreeModel.ViewType.values()) {
				if (type.isHier() && !project.getFileMgr().isHSV()) {
					continue;
				}

				if (type.isIP() || !project.isIPOnly()) {
					if (type.isPartitionDef() && (!ParamMgr.isPRFlow() || !project.isPRFlow())) {
						continue;
					}
					FileSetPanel panel = createFileSetPanel(type);
					if (type.isHier()) {
						if (project.isGateLevelMode()) {
							// createFileSetPanel inserted the hierarchy panel at index 0, so this
							// removes that same tab and keeps the panel only in m_hsvPanel.
							m_tabbedPane.removeTabAt(0);
							m_hsvPanel = panel;
						}
					}
				}
			}
			FileSetTreeModel.ViewType viewType = project.getFileMgr().isHSV()
					&& project.isAutoUpdateHierarchy() ? FileSetTreeModel.ViewType.HIER
					: (project.isIPOnly() ? FileSetTreeModel.ViewType.IP
							: FileSetTreeModel.ViewType.LIBRARY);
			//Do we have a tab for this type?
			FileSetPanel tab = getTab(viewType);
			// The chosen type may have no panel, such as a skipped hierarchy type; the pane then
			// keeps its default selection.
			if (tab != null) {
				m_tabbedPane.setSelectedComponent(tab);
			}
		}
	}
	
	/**
	 * Registers the new panel's search, moves its used-in combo into the toolbar with the search
	 * button's height, and adds it to the pane. Hierarchy panels also give up their message link
	 * and update label to the toolbar and go in at index 0; other types are appended. The combo is
	 * moved even for an IP panel that ends up without a tab.
	 */
	private FileSetPanel createFileSetPanel(FileSetTreeModel.ViewType type) {
		FileSetPanel panel = new FileSetPanel(m_paTab, type);
		panel.registerSearchPanel(m_toolBar);
		
		HComboBox usedInComboBox = panel.getUsedInComboBox();
		if(usedInComboBox != null) {
			if(m_usedInComboPanel != null) {
				usedInComboBox.setPreferredSize(new Dimension(usedInComboBox.getPreferredSize().width, m_searchButton.getPreferredSize().height));
				m_usedInComboPanel.add(usedInComboBox);
			}
		}
        
		// The IP panel is kept even when no tab is shown for it; the tab is only
		// added when it has content or the project is IP only
        if (type.isIP()) {
            m_ipPanel = panel;
            if (m_ipPanel.isEmpty() && !m_paTab.getProject().isIPOnly()) {
            	return panel;
            }
        } 
        
        if(type.isHier()) {
        	if((panel.getMsgLink() != null) && (m_msgLinkPanel != null)) {
        		HHyperLinkButton msgLink = panel.getMsgLink();
        		msgLink.setPreferredSize(new Dimension(msgLink.getPreferredSize().width, m_searchButton.getPreferredSize().height));
        		m_msgLinkPanel.add(msgLink);
        	}
        	if ((panel.getUpdateLabel() != null) && (m_updatePanel != null)) {
        		m_updatePanel.add(panel.getUpdateLabel());
        	}
        	// Hierarchy panel should always be first
        	String tip = "Insert Tab";
        	m_tabbedPane.insertTab(type.getName(), null, panel, 0, PAResourceEtoH.FileSetView_INSERT_TAB);
        } else {
        	String tip = "Add Tab";// Tooltip: RESOURCE
        	m_tabbedPane.addTab(type.getName(), panel, PAResourceEtoH.FileSetView_ADD_TAB);
        }
        return panel;		
	}
	
	/**
	 * Looks the hierarchy panel up through getTabs, so a panel held only in m_hsvPanel also
	 * counts; false when there is none.
	 */
	public boolean isUpdateLabelVisible() {
		FileSetPanel panel = getTab(FileSetTreeModel.ViewType.HIER);
		if(panel != null) {
			return panel.isUpdateLabelVisible();
		}
		return false;
	}

	/**
	 * Returns null when the pane has no tabs; the cast holds because this class only ever puts
	 * FileSetPanels in the pane.
	 */
	private FileSetPanel getSelectedTab() {
		return (FileSetPanel) m_tabbedPane.getSelectedComponent();
	}

	/**
	 * Searches getTabs, so it can return the tabless IP or gate level hierarchy panel; the first
	 * match wins and null means no panel of that type.
	 */
	private FileSetPanel getTab(FileSetTreeModel.ViewType type) {
		for (FileSetPanel tab : getTabs()) {
			if (tab.getViewType() == type) {
				return tab;
			}
		}
		return null;
	}
	
	/**
	 * Reaches every panel from getTabs, including ones without a tab.
	 */
	public void updateStale() {
		for (FileSetPanel tab : getTabs()) {
			tab.updateStale();
		}
	}

	/**
	 * m_ipPanel may exist without a tab; an index of -1 means it is not in the pane.
	 */
	public boolean hasIPTab() {
		return m_tabbedPane.getTabIndex(m_ipPanel) != -1;
	}

	/**
	 * Pane tabs in order, then m_ipPanel when it is not among them, then m_hsvPanel; m_hsvPanel is
	 * never also a tab, since its tab is removed when it is set.
	 */
	private ArrayList<FileSetPanel> getTabs() {
		ArrayList<FileSetPanel> tabs = new ArrayList<FileSetPanel>();
		for (int i = 0; i < m_tabbedPane.getTabCount(); i++) {
			FileSetPanel c = (FileSetPanel) m_tabbedPane.getTabAt(i);
			tabs.add(c);
		}
		if ((m_ipPanel != null) && !tabs.contains(m_ipPanel)) {
			tabs.add(m_ipPanel);
		}
		if (m_hsvPanel != null) {
			tabs.add(m_hsvPanel);
		}
		return tabs;		
	}


	/**
	 * Leaves the selection unchanged when the panel for the type is not in the pane.
	 */
	public void setSelectedTab(FileSetTreeModel.ViewType type) {
		int tabIndex = m_tabbedPane.getTabIndex(getTab(type));
		if (tabIndex != -1) {
			m_tabbedPane.setSelectedIndex(tabIndex);
		}
	}
	
	public FileSetTreeModel.ViewType getSelectedTabType() {
		return getSelectedTab() != null ? getSelectedTab().getViewType() : null;
	}
	
	/**
	 * Each handled type refreshes the toolbar where needed; type 1 and unknown types are ignored.
	 */
	public void handleEvent(HEvent event) {
		int eventType = event.getType();
		switch (eventType) {

		case 7:
			updateToolbar();
			// Skips repaint and autoscroll when the source component lies inside this view, so
			// selecting in one of its own trees does not scroll it.
			if (!eventOriginatedHere(event)) {
				repaint();
				new AutoscrollAction().actionPerformed(null);
			}
			break;

		case 1:
			// nothing to do for this event
			break;

		// Only "after" events change tabs. An event object that is a non-IP ViewType stops here,
		// while a null or non-ViewType object falls through to the IP handling below.
		case 221:
			updateToolbar();			
			if (event.isAfter()) {
				Object view = event.getObject();
				if ((view != null) && (view instanceof FileSetTreeModel.ViewType)) {
					if(view.equals(FileSetTreeModel.ViewType.HIER )) {
						updateToolbar();			
					}
				}
				if ((view != null) && (view instanceof FileSetTreeModel.ViewType) && !view.equals(FileSetTreeModel.ViewType.IP)) {
					// we only care about IP events
					break;
				}
				if (m_ipPanel != null) {
					// The IP tab is dropped when the panel is empty, the project is not IP only
					// and no non-HSV rebuild is pending; otherwise it is shown again if it is
					// missing.
					if ((m_ipPanel.isEmpty() && !m_paTab.getProject().isIPOnly()) && (!m_paTab.getProject().getFileMgr().isRebuildNonHSVPending())) {
						m_tabbedPane.removeTab(m_ipPanel);
					} else if (m_tabbedPane.getTabIndex(m_ipPanel) == -1) {
						// Put the IP tab at the second position
						if (m_tabbedPane.getTabCount() > 0) {
							String tip = "Insert Tab IP panel";// Tooltip: RESOURCE
							m_tabbedPane.insertTab(m_ipPanel.getViewType().getName(), null, m_ipPanel, 1, PAResourceEtoH.FileSetView_INSERT_TAB_IP_PANEL);
						} else {
							m_tabbedPane.addTab(m_ipPanel.getViewType().getName(), m_ipPanel);
						}
					}
				}
			}
			break;

		// The event object is the new active project tab and may be null.
		case 203:
			resetActiveProjectTab((ProjectTab) event.getObject());
			break;
		}
	}

	/**
	 * True only for Swing components nested inside this frame; other sources, such as data
	 * objects, count as external.
	 */
	private boolean eventOriginatedHere(HEvent event) {
		Object o = event.getSource();
		return ((o instanceof Component) && SwingUtilities.isDescendingFrom((Component) o, this));
	}

	/**
	 * Design mode changes add or remove the hierarchy tab only when HSV is on and the view did not
	 * start in gate level mode (m_hsvPanel is null). Leaving RTL mode removes, cleans up and drops
	 * the hierarchy tree model; entering RTL mode builds the tab if it is missing and the file
	 * manager is HSV. A project change adds the partition tab once, when both ParamMgr and the
	 * project are in PR flow.
	 */
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType)event.getType();
		switch (eventType) {
		case PROJ_DESIGN_MODE_SET:
			if (event.isAfter() && ParamMgr.isHSV() && (m_hsvPanel == null)) {
				FileSetTreeModel.ViewType hier = FileSetTreeModel.ViewType.HIER;
				FileSetPanel tab = getTab(hier);
				// In the process of switching from RTL to Gate mode, so remove hier tab
				if (!m_paTab.getProject().isRTLMode()) {
					if (tab != null) {
						m_tabbedPane.removeTab(tab);
						tab.cleanup();
						getFileMgr().removeFileSetTreeModel(hier);
					}
				} else { // switching from Gate to RTL level
					// create the tab if the database supports it
					if ((tab == null) && m_paTab.getProject().getFileMgr().isHSV()) {
						createFileSetPanel(hier);
					}
				}
			}
			break;
		case PROJECT_CHANGE:
			if (ParamMgr.isPRFlow() && event.isAfter() && (getTab(FileSetTreeModel.ViewType.PARTITION_DEFS) == null) && m_paTab.getProject().isPRFlow()) {
				createFileSetPanel(FileSetTreeModel.ViewType.PARTITION_DEFS);																
			}
			break;
		}
	}

	private FileMgr getFileMgr() {
		return m_paTab.getProject().getFileMgr();
	}

	/**
	 * Moves the selection listener to the new project tab and points every panel and the toolbar
	 * at it. With null the old listener is removed but m_selection keeps the old manager, so later
	 * removals stay harmless.
	 */
	public void resetActiveProjectTab(ProjectTab projTab) {
		if (m_selection != null) {
			m_selection.removeEventListener(this);
		}
		if (projTab != null) {
			m_selection = projTab.getSelection();
			m_selection.addEventListener(this);
			for (FileSetPanel tab : getTabs()) {
				tab.resetActiveProjectTab(projTab);
			}
			m_toolBar.setBaseTab(projTab);
		}
		updateToolbar();
	}

	/**
	 * Drops listeners and the update task first so no event reaches panels being cleaned up. The
	 * IP panel is cleaned first and then skipped in the loop, so it is cleaned once whether or not
	 * it has a tab; the shortcut manager is checked each time because it may not exist.
	 */
	public void cleanup() {
		if (m_selection != null) {
			m_selection.removeEventListener(this);
		}
		m_paTab.removeEventListener(this);
		m_paTab.getProject().removeEventListener(this);

		HTclEventBroker.sharedInstance().removeAllListeners(this);
		
		FileMgr mgr = getFileMgr();
		mgr.removeUpdateGUITask(m_updateGUITask);
		m_updateGUITask = null;
		
		if (m_ipPanel != null) {
			if (HShortcutManager.hasShortcutManager()) {
				HShortcutManager.sharedInstance().unregisterShortcutForContainer(m_ipPanel);
			}
			m_ipPanel.cleanup();
		}
		for (FileSetPanel tab : getTabs()) {
			if ((m_ipPanel != null) && tab.equals(m_ipPanel)) {
				continue;
			}
			if (HShortcutManager.hasShortcutManager()) {
				HShortcutManager.sharedInstance().unregisterShortcutForContainer(tab);
			}
			tab.cleanup();
		}
		m_ipPanel = null;
		super.cleanup();
	}

	/**
	 * @param selectable
	 * @return true if scroll was successful
	 */
	private boolean scrollToVisible(Selectable selectable) {
		// False when no tab is selected or the selected tree cannot show the object.
		return ((getSelectedTab() != null) && getSelectedTab().scrollToVisible(selectable));
	}


	/**
	 * True only when the base tab has a project in pin planning mode; false otherwise.
	 */
	public boolean isEmpty() {
		PABaseTab tab = (PABaseTab) getBaseTab();
		if (getBaseTab() != null && tab.getProject() != null) {
			return tab.getProject().isPinPlanningMode();
		}
		return false;
	}

	
	/**
	 * Hidden for checkpoint projects or base tabs that are not projects; false when the base tab
	 * is not a PABaseTab or has no project.
	 */
	public boolean forceHide() {
		PABaseTab paTab = getBaseTab() instanceof PABaseTab ? (PABaseTab)getBaseTab() :  null;
		Project project = paTab != null ? paTab.getProject() : null;
		return (project != null && (project.isCheckpoint() || !paTab.isProject()));
	}

	
	/**
	 * Name of the first selected object in this tab's selection, or null when nothing is selected.
	 */
	public String getSelectedText() {
		String selectedText = null;
		SelectionMgr selection = m_paTab.getSelection();
		if (selection.getNumOfObjects() > 0) {
			Selectable obj = selection.getSelectedObject(0);
			selectedText = obj.getName();
		}
		return selectedText;
	}

	// ----------------------------------------------------------------------------------------
	//
	// Action classes
	//
	// ----------------------------------------------------------------------------------------
	/**
	 * Action to expand or collapse nodes in the tree
	 */
	private class ExpandCollapseAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			if ("expand_all".equals(e.getActionCommand())) {
				// Only expansion is refused for a large hierarchical design; collapsing is always
				// allowed.
				if (!isLargeDesign("Cannot Expand Nodes")) {
					getSelectedTab().expandAll();
				}
			} else {
				getSelectedTab().getTree().collapseAll();
			}
		}
	}

	/**
	 * Runs only while the auto-scroll box is checked, using the active project tab's selection. It
	 * tries the active object first, then each selected object in collection order, and stops at
	 * the first one the selected tree can scroll to.
	 */
	private class AutoscrollAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			if ((m_autoScrollCheckBox != null) && m_autoScrollCheckBox.isSelected()) {
				SelectionMgr selection = m_paTab.getActiveProjectTab().getSelection();
				if (selection.getNumOfObjects() == 0) {
					return;
				}

				Selectable activeSelectable = selection.getActiveSelectedObject();
				if (scrollToVisible(activeSelectable)) {
					return;
				} else {
					Collection<Selectable> obj = selection.getAllSelectedObjects();
					for (Object obj1 : obj) {
						Selectable s = (Selectable) obj1;
						if (scrollToVisible(s)) {
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Action of the auto-scroll check box; checking it runs the same scroll steps at once, while
	 * clearing it does nothing.
	 */
	private class AutoScrollCBAction extends AbstractAction {
		public AutoScrollCBAction() {
			putValue(NAME, "Scroll to selected objects");
			putValue(ACTION_COMMAND_KEY, "autoscroll_to_selection");
			putValue(SHORT_DESCRIPTION, "Scroll to selected objects");
			putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(HToolBar.AUTOSCROLL_TO_SELECTION_RESOURCE));
		}

		public void actionPerformed(ActionEvent e) {
			if ((m_autoScrollCheckBox != null) && m_autoScrollCheckBox.isSelected()) {
				SelectionMgr selection = m_paTab.getActiveProjectTab().getSelection();
				if (selection.getNumOfObjects() == 0) {
					return;
				}

				Selectable activeSelectable = selection.getActiveSelectedObject();
				if (scrollToVisible(activeSelectable)) {
					return;
				} else {
					Collection<Selectable> obj = selection.getAllSelectedObjects();
					for (Object obj1 : obj) {
						Selectable s = (Selectable) obj1;
						if (scrollToVisible(s)) {
							return;
						}
					}
				}
			}
		}
	}

	//--------------------------------------------------------------------
	//
	//--------------------------------------------------------------------
	private class FilterMissingFilesAction extends AbstractAction {
		public FilterMissingFilesAction() {
			super();
			String tip = "Filter sources by missing files or instantiations"; // Tooltip: RESOURCE
			putValue(ACTION_COMMAND_KEY, "FileSetView.filterMissingAction");
			putValue(SHORT_DESCRIPTION, "Show only missing sources");
			putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceEtoH.FileSetView_FILTER_SOURCES_BY_MISSING_FILES_OR_INSTANTIATIONS));
			putValue(SMALL_ICON, HIcon.MISSING_FILE.getIcon());
		}

		/**
		 * Toggles the filter on the selected tab; a false return from setFilterMissingFiles leads
		 * to the no-missing-files message, and the toolbar then syncs the button state.
		 */
		public void actionPerformed(ActionEvent e) {
			FileSetPanel fileSetPanel = getSelectedTab();
			if (!fileSetPanel.setFilterMissingFiles(!fileSetPanel.isFilteringMissingFiles())) {
				String msg = "There are no missing source files in this project.";
				HOptionPane.showMessageDialog(getTopLevelFrame(), msg, "Filter", JOptionPane.INFORMATION_MESSAGE);
			}
			updateToolbar();
		}
	}
	/**
	 * run() first refreshes the stale state of the hierarchy tab, then gives up if a long task is
	 * running, no main window exists or the marker check fails. Otherwise it starts the progress
	 * dialog, in the background when the project auto-updates the hierarchy. runTask reloads IPs,
	 * rebuilds the design graphs and updates the models, in that order. updateBusy(true) here is
	 * paired with updateBusy(false) in endTask.
	 */
	private class UpdateDesignGraphTask extends MsgLongTask implements Runnable {
		FileMgr m_mgr;
		
		UpdateDesignGraphTask(FileMgr mgr) {
			m_mgr = mgr;
		}
		
		public String getTaskTitle() {
			return "Update Design Hierarchy";
		}

		public String getTaskInitialMessage() {
			return "Updating Design Hierarchy";
		}

		public boolean canCancelTask() {
			return false;
		}	
		
		public void runTask() throws CommandFailedException {
			m_mgr.reloadIPsForRuns();
			m_mgr.updateDesignGraphs();
			m_mgr.getProject().getFileMgr().updateModels();
		}		  
		
		/**
		 * Clearing the marker preference here tells checkIfLastHSVUpdateSucceeded that this run
		 * finished.
		 */
		public void endTask(int state) {
			// Clear the user prefs whatever the outcome of the task
			UserPreferences.sharedInstance().setPreference("HSV_ANALYSIS_PROJECT", "");
			UserPreferences.sharedInstance().store();
			
			CommandsProcessor.sharedInstance().updateBusy(false);

			// On cancel the file manager records it, auto update is turned off by setting the
			// source management type to NONE, and display of all child graphs is switched off.
			if (state == TaskStatus.CANCELED) {
				if ((m_mgr.getProject() != null) && (m_mgr.getProject().getFileMgr() != null)) {
					m_mgr.getProject().getFileMgr().setUpdateCancelled(true);
				}
				if(m_mgr.getProject() != null) {
					// reset the auto-update flag
					if (m_mgr.getProject().isAutoUpdateHierarchy()) {								
						ProjectCommands.setSourceMgmtType(m_mgr.getProject(), Project.SourceMgmtType.NONE);
					}
					DesignCommands.setDisplayAllChildGraphs(m_mgr.getProject(), false);
				}				
			}
			m_mgr.releaseDesignGraphs();
			m_mgr.findAndSetTopModules();
			
			FileSetPanel tab = getTab(FileSetTreeModel.ViewType.HIER);
			if (tab != null) {
				// If the filter is on but the hierarchy tab can no longer filter, running the
				// button's action toggles the filter on the selected tab.
				if (m_filterMissingFilesButton.isSelected() && !tab.canFilterMissingFiles()) {
					m_filterMissingFilesButton.getAction().actionPerformed(null);
				}
				tab.updateMsgPanel();
				tab.updateStale();
			}
		}
		
		public void run() {
			FileSetPanel tab = getTab(FileSetTreeModel.ViewType.HIER);
			if (tab != null) {
				tab.updateStale();
			}
      		if (HSystem.isLongTaskRunning()) {
        		return;
      		}
			MainWindow mw = PAUtils.getActiveMainWindow();
			if (mw == null) {
				return;
			}
			// Check if the last auto-update of the hierarchy was successful
			if (!checkIfLastHSVUpdateSucceeded()) {
				return;
			}
			ProgressDialog dlg = new ProgressDialog(mw, this);
			if (m_mgr.getProject().isAutoUpdateHierarchy()) {
				dlg.setStartInBackground();
			}
			// check if some other task came along 
      		if (HSystem.isLongTaskRunning()) {
        		return;
      		}
			CommandsProcessor.sharedInstance().updateBusy(true);
			dlg.startLongTask();
		}
	}
	
	/**
	 * The preference holds a project file name while an update runs: it is set here and cleared in
	 * endTask. An empty value, or another project's name, lets the update proceed after writing
	 * this project's name. If the name still equals this project's, the last run never reached
	 * endTask, so a task sets the source management type to NONE, clears the marker and the forced
	 * graph update, and false is returned.
	 */
	private boolean checkIfLastHSVUpdateSucceeded() {
		String project = UserPreferences.sharedInstance().getPreference("HSV_ANALYSIS_PROJECT", "");
		if ((project.length() > 0) && (project.equals(m_paTab.getProject().getFileName()))) {
			
			MsgLongTask task = new MsgLongTask(m_paTab) {
				public String getTaskTitle() {
					return "Set Project Mode";
				}

				public String getTaskInitialMessage() {
					return "Setting project mode...";
				}

				public void runTask() throws CommandFailedException {
					super.runTask();
					
					ProjectCommands.setSourceMgmtType(m_paTab.getProject(), Project.SourceMgmtType.NONE);
				}

				public void endTask(int state) {
					super.endTask(state);
					
					UserPreferences.sharedInstance().setPreference("HSV_ANALYSIS_PROJECT", "");
					m_paTab.getProject().getFileMgr().clearForceUpdateGraph();
				}
			};
			
			// The preference still names this project, so the last update did not
			// finish: switch the source management type to NONE instead of updating
			ProgressDialog dlg = new ProgressDialog(m_paTab.getMainWindow(), task);
			dlg.startLongTask();
			return false;
		}
		
		UserPreferences.sharedInstance().setPreference("HSV_ANALYSIS_PROJECT", m_paTab.getProject().getFileName());
		UserPreferences.sharedInstance().store();
		
		return true;
	}
	
	/**
	 * Offered when search is refused in a large hierarchy view: the user picks IP sources (only
	 * when the IP tab is shown), Libraries or Compile Order. OK switches to that tab and opens its
	 * search panel.
	 */
	private class SelectAnotherViewToSearchDlg extends BaseOptionsDialog {

		private HRadioButton m_IPSourceCB;
		private HRadioButton m_LibrariesCB;
		
		public SelectAnotherViewToSearchDlg(Component parent) {
			super(parent, "Search Sources");

			createPanels();
		}

		protected String getInfoText() {
			return "Search is not available in the Hierarchy view due to the large number of module instantiations. Please select a different sources view to search.";
		}
		
		protected Component createActionContent() {
			// gridy advances once per added row, so the rows stay contiguous whether or not the IP
			// row is present.
			int gridy = 0;
			GridPanel gp = SwingUtils.createTitledGridPanel("Views");
			ButtonGroup buttonGroup = new ButtonGroup();
			if (hasIPTab()) {
				m_IPSourceCB = gp.createRadioButton(0, gridy++, "IP Sources", PAResourceEtoH.FileSetView_IP_SOURCES, buttonGroup, true, false, true);
			}
			m_LibrariesCB = gp.createRadioButton(0, gridy++, "Libraries", PAResourceEtoH.FileSetView_LIBRARIES, buttonGroup, true, true, true);
			gp.createRadioButton(0, gridy, "Compile Order", PAResourceEtoH.FileSetView_COMPILE_ORDER, buttonGroup, true, false, true);
			return gp;
		}

		public void onOK() {
			super.onOK();
			FileSetTreeModel.ViewType selected;
			// m_IPSourceCB is null when no IP tab was shown; any choice other than IP or Libraries
			// maps to the compile order view.
			if((m_IPSourceCB != null) && m_IPSourceCB.isSelected()) {
				selected = FileSetTreeModel.ViewType.IP;
			} else if(m_LibrariesCB.isSelected()) {
				selected = FileSetTreeModel.ViewType.LIBRARY;
			} else {
				selected = FileSetTreeModel.ViewType.COMPILE_ORDER;
			}

			setSelectedTab(selected);
			getTab(selected).setSearchPanelShowing(true);
			
		}
	}

}
