/*
 * Shows NoC traffic paths in a sortable tree table, grouped under their master instance, with
 * required and estimated read/write bandwidth and latency for each path. The constructor builds
 * the table, then a toolbar holding five QoS filter check boxes, then a warning banner, and
 * registers with the Tcl event broker, netlist, RSB system and selection according to the design
 * flow; cleanup removes those registrations. Compile and validation start events clear the table
 * and finish events rebuild it through loadAll. Each rebuild resets the filter counts, runs every
 * path through all five predicates, keeps paths matched by a selected box, and then refreshes the
 * box captions and the "all met" label. When the view-refresh parameter is on, loadAll also
 * snapshots the NocConfig and traffic spec that every later cell and predicate reads.
 */
package ui.views.noc;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.grid.SortableTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.noc.NocCommType;
import ui.data.noc.NocConfig;
import ui.data.noc.NocTrafficInst;
import ui.data.noc.NocTrafficNet;
import ui.data.noc.NocTrafficPath;
import ui.data.noc.NocTrafficSpec;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.FilterCheckBox;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HFilterToolBar;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.propeditor.CellHelpers;

public class NocConnectivityView extends HInternalFrame implements HTclEventListener, HEventListener, RSBSystem.UpdateListener {

	/**
	 * Passed to the search, expand and collapse shortcut buttons, so each of their shortcut ids
	 * carries this suffix.
	 */
	private static final String SHORTCUT_SUFFIX = "_noc_connectivity_view";

	//Column indices
	private static final int NAME_COL = 0;
	private static final int READPERF_TYPE_COL = 1;
	private static final int READPERF_BANDWIDTH_COL = 2;
	private static final int ESTIMATED_READ_BANDWIDTH_COL = 3;
	private static final int ESTIMATED_READ_CYCLES_COL = 4;
	private static final int WRITEPERF_TYPE_COL = 5;
	private static final int WRITEPERF_BANDWIDTH_COL = 6;
	private static final int ESTIMATED_WRITE_BANDWIDTH_COL = 7;
	private static final int ESTIMATED_WRITE_CYCLES_COL = 8;
	private static final int BOOT_COL = 9;
	/**
	 * LOCKED must remain the highest index, because the model leaves out the last column when path
	 * locking is disabled.
	 */
	private static final int LOCKED = 10;

	/**
	 * Equals LOCKED + 1; getColumnCount returns this value or one less.
	 */
	private static final int NUM_COLS = 11;

	private ProjectTab m_projTab;
	private SelectionMgr m_selection;
	private Project m_project;
	private NocConnectivityTable m_table;
	private HCheckBox m_autoScrollCheckBox;

	private HFilterToolBar m_filterToolBar;
	private QoSFilterCheckBox m_meetsReqCB;
	private QoSFilterCheckBox m_unmetReadBandWidth;
	private QoSFilterCheckBox m_unmetReadLatency;
	private QoSFilterCheckBox m_unmetWriteBandWidth;
	private QoSFilterCheckBox m_unmetWriteLatency;
	private HLabel m_allQosMet;
	private HLabel m_powerLabel;

	private StaleBanner m_staleBanner;


	/**
	 * Holds the five QoS boxes in the order they are added, with the meets-QoS box first.
	 * resetCount, checkPath and updateFilterBox all iterate it. createFilterPanel fills it during
	 * construction, before any loadAll can run.
	 */
	private ArrayList<QoSFilterCheckBox> m_filterQoS = new ArrayList<QoSFilterCheckBox>();

	/** A copy of the last valid noc config, used in place of ProjectTab getNocConfig() during PACommands
	 */
	private NocConfig m_nocConfig;
	/**
	 * Snapshot taken together with m_nocConfig in loadAll. Both stay null until the first loadAll
	 * when the refresh parameter is on.
	 */
	private NocTrafficSpec m_trafficSpec;

	public NocConnectivityView(ProjectTab projTab) {
		super(PAViews.NOC_CONNECTIVITY, projTab);

		m_projTab = projTab;
		m_selection = projTab.getSelection();
		m_project = projTab.getProject();

		// Create the Table
		this.add(_createPanel(), BorderLayout.CENTER);

		//Create the ToolBar and StaleBanner
		JPanel topPanel = new JPanel(new BorderLayout());
		// The toolbar is built after the table because the search button registration inside
		// _createToolbar needs m_table.
		topPanel.add(_createToolbar(), BorderLayout.NORTH);
		// The banner is created hidden; updateStaleBanner at the end of the constructor shows it
		// if the solution is already stale.
		topPanel.add(createStaleBanner(), BorderLayout.SOUTH);
		this.add(topPanel, BorderLayout.NORTH);

		updateToolbar();

		// RSB designs listen to RSB_NOC_COMPILE from any source (null). Implementation-flow
		// designs listen to constraint and compile events raised on the floorplan. The constraint
		// events only refresh the banner in handleTclEvent.
		if(m_projTab.getDesign().isRSB()) {
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_NOC_COMPILE, null, this);
		} else if(m_projTab.getDesign().isImplementationFlow()) {
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_projTab.getFloorplan(), this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_projTab.getFloorplan(), this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, m_projTab.getFloorplan(), this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.NOC_COMPILE_STARTED, m_projTab.getFloorplan(), this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.NOC_COMPILE_FINISHED, m_projTab.getFloorplan(), this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.ME_COMPILE_STARTED, m_projTab.getFloorplan(), this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.ME_COMPILE_FINISHED, m_projTab.getFloorplan(), this);
		}

		// Project-level NoC adds design validation and block-model-stale events. Both are global
		// and handled through the NocUtils start/end checks and the banner refresh.
		if(ParamMgr.isEnableNocProjectLevel()) {
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.VALIDATE_DESIGN, null, this);
			HTclEventBroker.sharedInstance().addListener(RDITclEventType.BLOCK_MODEL_STALE, null, this);
		}

		if(m_projTab.getNetlist() != null) {
			m_projTab.getNetlist().addEventListener(this);
		}

		if(m_projTab.getDesign().isRSB()) {
			m_projTab.getDesign().getSystem().addListener(this);
		}

		// Selection events arrive in handleEvent, which acts only on event types 41 and 42.
		m_selection.addEventListener(this);

		updateStaleBanner();
	}

	/**
	 * With the refresh parameter on, returns the snapshot from the last loadAll. Otherwise it
	 * reads the live config, or returns null when there is no tab or design. Every filter
	 * predicate and estimate cell handles a null result, returning false or "N/A".
	 */
	private NocConfig getNocConfig() {
		if(ParamMgr.isEnableNocViewRefresh()) {
			return m_nocConfig;
		} else {
			return (m_projTab != null && m_projTab.getDesign() != null)  ? m_projTab.getNocConfig() :null;
		}
	}

	/**
	 * Unlike getNocConfig, the live branch does not check the design for null. The table's loadAll
	 * only calls it after confirming a design exists.
	 */
	private NocTrafficSpec getNocTrafficSpec() {
		if(ParamMgr.isEnableNocViewRefresh()) {
			return m_trafficSpec;
		} else {
			return m_projTab.getNocTrafficSpec();
		}
	}

	/**
	 * Reloads the config and spec snapshots only when the refresh parameter is on, then rebuilds
	 * every row. Filter clicks, show/hide-all and enableTable all come through here.
	 */
	public void loadAll() {
		if(ParamMgr.isEnableNocViewRefresh()) {
			m_nocConfig = (m_projTab != null && m_projTab.getDesign() != null)  ? m_projTab.getNocConfig() :null;
			m_trafficSpec = (m_projTab != null && m_projTab.getDesign() != null)  ? m_projTab.getNocTrafficSpec() :null;
		}

		m_table.loadAll();
	}


	/**
	 * Creates the panel that holds the table
	 * @return a JPanel that contains the table
	 */
	private NocConnectivityTable _createPanel() {
		m_table = new NocConnectivityTable(m_projTab);
		return m_table;
	}

	@Override
	public void updateDockableFrame(DockableFrame frame) {
		frame.setTabTitle("NoC QoS");
		super.updateDockableFrame(frame);
	}

	/**
	 * Creates the toolbar of the view
	 * @return the toolbar
	 */
	private HToolBar  _createToolbar() {
		// m_toolBar is inherited from the frame; updateFilterBox later hides it outside the NoC
		// flow.
		m_toolBar = new HToolBar(PAViews.NOC_CONNECTIVITY, m_projTab);

		// create the search button
		AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
		AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), m_table);

		// create the expand/collapse buttons
		ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
		m_toolBar.createShortcutButton("collapse_all", "Collapse All",
			PAResourceItoN.NocConnectivityView_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.createShortcutButton("expand_all", "Expand All",
			PAResourceItoN.NocConnectivityView_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
		m_toolBar.addSeparator();

		// filtering
		createFilterPanel();
		// Only the filter toolbar's first command bar is embedded, so the filter boxes and the
		// "all met" label appear inline in this toolbar.
		m_toolBar.addCommandBar(m_filterToolBar.getFirstCommandBar());

		if(m_projTab.getDesign().isImplementationFlow()) {
			m_toolBar.addSeparator();
		}

		// add the settings button
		java.util.ArrayList<HCheckBox> checkboxList = new java.util.ArrayList<HCheckBox>();
		String tip = "Scroll to selected objects";
		m_autoScrollCheckBox = new HCheckBox(new AutoScrollAction(), 
			PAResourceItoN.NocConnectivityView_SCROLL_TO_SELECTED_OBJECTS);
		// Auto-scroll starts enabled; AutoScrollAction reads this box only when the toolbar has no
		// autoscroll button.
		m_autoScrollCheckBox.setSelected(true);
		checkboxList.add(m_autoScrollCheckBox);
		m_toolBar.createSettingsToggleButtonWithPopup(checkboxList);

		return m_toolBar;
	}

	private StaleBanner createStaleBanner() {
		// A warning banner that starts hidden; updateStaleBanner toggles its visibility and fills
		// in its actions.
		m_staleBanner = new StaleBanner(false);
		m_staleBanner.setVisible(false);
		m_staleBanner.setType(StaleBanner.BannerType.WARNING);
		return m_staleBanner;
	}

	private void createFilterPanel() {
		// Show/hide-all reloads the whole view so row membership and box counts follow the new
		// check states.
		m_filterToolBar = new HFilterToolBar("drc_view_filter", m_projTab) {
			public void onShowHideAll() {
				NocConnectivityView.this.loadAll();
			}
		};

		// Shown through showEmptyBarComponent when updateFilterBox finds no enabled unmet-QoS box.
		HLabel allQosMet = new HLabel("All QoS requirements met", HIcon.CHECKMARK_GREEN.getIcon());
		allQosMet.setBorder(SwingUtils.createEmptyBorder(5, 20, 5, 0));
		m_filterToolBar.addEmptyBarComponent(allQosMet);

		String tip = "Meets QoS";
		// Every predicate returns false without a NocConfig. All counts then stay 0, checkPath
		// rejects every path, the table is empty and the "all met" label is shown.
		HUtils.Predicate<NocTrafficPath> meetsReq = new HUtils.Predicate<NocTrafficPath>() {
			@Override
			public Boolean f(NocTrafficPath input) {
				if(getNocConfig() != null) {
					return input.isMetQoS(getNocConfig());
				}

				return false;
			}
		};
		m_meetsReqCB =
				new QoSFilterCheckBox(meetsReq, tip, HIcon.CHECKMARK_GREEN,
															PAResourceItoN.NocConnectivityView_MEETS_QOS, null, true);
		m_filterToolBar.addFilterCheckBox(m_meetsReqCB);

		tip = "Unmet read bandwidth";
		// The unmet predicates negate the matching isMet* result, so a path missing several
		// requirements is counted by each matching box.
		HUtils.Predicate<NocTrafficPath> unmetReadBW = new HUtils.Predicate<NocTrafficPath>() {
			@Override
			public Boolean f(NocTrafficPath input) {
				if(getNocConfig() != null) {
					return !input.isMetReadBandWidth(getNocConfig());
				}

				return false;
			}
		};
		m_unmetReadBandWidth =
				new QoSFilterCheckBox(unmetReadBW, tip, HIcon.WARNING,
															PAResourceItoN.NocConnectivityView_UNMET_READ_BANDWIDTH, null, true);
		m_filterToolBar.addFilterCheckBox(m_unmetReadBandWidth);

		tip = "Unmet read latency";
		HUtils.Predicate<NocTrafficPath> unmetReadLatency = new HUtils.Predicate<NocTrafficPath>() {
			@Override
			public Boolean f(NocTrafficPath input) {
				if(getNocConfig() != null) {
					return !input.isMetReadLatency(getNocConfig());
				}

				return false;
			}
		};
		m_unmetReadLatency =
				new QoSFilterCheckBox(unmetReadLatency, tip, HIcon.WARNING,
															PAResourceItoN.NocConnectivityView_UNMET_READ_LATENCY, null, true);
		m_filterToolBar.addFilterCheckBox(m_unmetReadLatency);

		tip = "Unmet write bandwidth";
		HUtils.Predicate<NocTrafficPath> unmetWriteBW = new HUtils.Predicate<NocTrafficPath>() {
			@Override
			public Boolean f(NocTrafficPath input) {
				if(getNocConfig() != null) {
					return !input.isMetWriteBandWidth(getNocConfig());
				}

				return false;
			}
		};
		m_unmetWriteBandWidth =
				new QoSFilterCheckBox(unmetWriteBW, tip, HIcon.WARNING,
															PAResourceItoN.NocConnectivityView_UNMET_WRITE_BANDWIDTH, null, true);
		m_filterToolBar.addFilterCheckBox(m_unmetWriteBandWidth);

		tip = "Unmet write latency";
		HUtils.Predicate<NocTrafficPath> unmetWriteLatency = new HUtils.Predicate<NocTrafficPath>() {
			@Override
			public Boolean f(NocTrafficPath input) {
				if(getNocConfig() != null) {
					return !input.isMetWriteLatency(getNocConfig());
				}

				return false;
			}
		};
		m_unmetWriteLatency =
				new QoSFilterCheckBox(unmetWriteLatency, tip, HIcon.WARNING,
															PAResourceItoN.NocConnectivityView_UNMET_WRITE_LATENCY, null, true);
		m_filterToolBar.addFilterCheckBox(m_unmetWriteLatency);

		// Adding order sets iteration order. updateFilterBox singles out m_meetsReqCB by identity,
		// not by position.
		m_filterQoS.add(m_meetsReqCB);
		m_filterQoS.add(m_unmetReadBandWidth);
		m_filterQoS.add(m_unmetReadLatency);
		m_filterQoS.add(m_unmetWriteBandWidth);
		m_filterQoS.add(m_unmetWriteLatency);

		// Default text; the table's loadAll overwrites it in implementation flow with the
		// estimated power.
		m_powerLabel = new HLabel("Estimated Power: N/A");
		m_powerLabel.setBorder(SwingUtils.createEmptyBorder(5, 2, 5, 0));
	}

	/**
	 * Event type 41 clears the table and 42 reloads it; other selection event types are ignored.
	 */
	@Override
	public void handleEvent(HEvent event) {
		int eventType = event.getType();
		if (eventType == 41) {
			disableTable();
		}
		else if (eventType == 42) {
			enableTable();
		}
	}

	@Override
	public void handleTclEvent(HTclEvent event) {
		HTclEvent.Type typ = event.getType();
		// Finish events (RSB compile after, NoC or ME compile finished, validation end) rebuild
		// the table. The matching start events clear it, so no rows are shown while a compile or
		// validation runs.
		if ((typ.equals(RDITclEventType.RSB_NOC_COMPILE) && event.isAfter()) || typ.equals(RDITclEventType.NOC_COMPILE_FINISHED) || typ.equals(RDITclEventType.ME_COMPILE_FINISHED) || NocUtils.isValidateDesignEnd(event)) {
			enableTable();
		} else if ((typ.equals(RDITclEventType.RSB_NOC_COMPILE) && event.isBefore()) || typ.equals(RDITclEventType.NOC_COMPILE_STARTED) ||  typ.equals(RDITclEventType.ME_COMPILE_STARTED) || NocUtils.isValidateDesignStart(event)) {
			disableTable();
		}

		// Runs for every subscribed event, including the constraint add/remove/modify events that
		// never touch the table.
		updateStaleBanner();
	}


	@Override
	public void notifyRSBSystemChange(boolean isBefore) {
		// Reacts only after the system change, once validation state reflects it.
		if(!isBefore) {
			updateStaleBanner();
		}
	}

	/**
	 * At project level, stale means the design is not validated or the NoC compiler still needs to
	 * run. Otherwise, implementation flow uses the floorplan's stale flag (false with no
	 * floorplan) and RSB uses the system's validated flag. Any other case is not stale.
	 */
	private boolean isNocSolutionStale() {
		if(m_projTab != null && m_projTab.getDesign() != null) {
			if(ParamMgr.isEnableNocProjectLevel()) {
				return !m_projTab.getProject().getNocViewMgr().isDesignValidated(m_projTab.isProjectLevel()) || m_projTab.getProject().getNocViewMgr().userNeedsToInvokeNocCompiler(m_projTab.isProjectLevel());
			} else {
				if ( m_projTab.getDesign().isImplementationFlow()) {
					return m_projTab.getFloorplan() != null && m_projTab.getFloorplan().isNocSolutionStale();
				}
				else if ( m_projTab.getDesign().isRSB()) {
					return !m_projTab.getDesign().getSystem().isValidated();
				}
			}
		}
		return false;
	}

	/**
	 * Returns early when visibility is unchanged. The actions are therefore rebuilt only on a
	 * hidden-to-shown transition, and the banner text computed then stays until the banner hides
	 * and reappears.
	 */
	public void updateStaleBanner() {
		boolean isVisible = isNocSolutionStale();
		boolean curVisible = m_staleBanner.isVisible();
		if(curVisible == isVisible) {
			return;
		}

		m_staleBanner.setVisible(isVisible);

		if(isVisible) {
			String tip = "NoC Solution Out of date";
			ArrayList<StaleAction> actions = new ArrayList<StaleAction>();
			// The first action only carries the message text and has no listener; the second is
			// the clickable update action.
			StaleAction action = new StaleAction(NocUtils.getNocSolutionStaleBannerText(m_projTab), PAResourceItoN.NocConnectivityView_NOC_SOLUTION_OUT_OF_DATE);
			actions.add(action);
			tip = "Update NoC Solution";
			String actionStr = NocUtils.getNocSolutionStaleBannerActionText(m_projTab);
			// Picks the command by design kind, checking RSB first, then implementation flow, then
			// project level. Each command runs only if a handler is found and canRunCommand is
			// true; otherwise the click does nothing.
			action = new StaleAction(actionStr, new StaleActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (m_projTab.getDesign().isRSB()) {
						// Run validation
						CommandHandler handler = m_projTab.findCommand(PACommandNames.VALIDATE_RSB_DESIGN);
						if ((handler != null) && (handler.canRunCommand())) {
							handler.runCommand();
						}
						return;
					} else if(m_projTab.getDesign().isImplementationFlow()) {
						CommandHandler handler = m_projTab.findCommand(PACommandNames.RUN_NOC_COMPILER);
						if((handler != null) && (handler.canRunCommand())) {
							handler.runCommand();
						}
					} else if(ParamMgr.isEnableNocProjectLevel() && m_projTab.isProjectLevel()) {
						CommandHandler handler = m_projTab.findCommand(PACommandNames.VALIDATE_NOC);
						if((handler != null) && (handler.canRunCommand())) {
							handler.runCommand();
						}
					}
				}
			}, PAResourceItoN.NocConnectivityView_UPDATE_NOC_SOLUTION);
			actions.add(action);

			m_staleBanner.update(actions);
		}
	}

	/**
	 * Clears the model only when it has rows, leaving an already-empty table alone.
	 */
	private void disableTable() {
		if(m_table.getTreeTable().getModel().getRowCount() > 0) {
			m_table.getTreeTable().getTreeTableModel().clear();
		}
	}

	/**
	 * Saves expansion only when rows exist, so reloading an empty table does not overwrite the
	 * state saved before it was cleared. For example, a compile start empties the table; on
	 * finish, the row count is 0, so saving is skipped, loadAll rebuilds and expands every row,
	 * and the restore reapplies the state from before the compile.
	 */
	private void enableTable() {
		if(m_table.getTreeTable().getTreeTableModel().getRowCount() > 0) {
			m_table.saveExpandedState();
		}
		loadAll();
		m_table.restoreExpandedState();
	}

	private void scrollToVisible(Selectable selectable) {
		m_table.makeVisible(selectable);
	}


	/**
	 * Undoes the constructor's registrations, checking the netlist and RSB system the same way the
	 * constructor did, before the superclass cleanup.
	 */
	@Override
	public void cleanup() {
		m_table.cleanup();
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		m_selection.removeEventListener(this);
		if(m_projTab.getNetlist() != null) {
			m_projTab.getNetlist().removeEventListener(this);
		}

		if(m_projTab.getDesign().isRSB()) {
			m_projTab.getDesign().getSystem().removeListener(this);
		}

		super.cleanup();
	}

	/**
	 * Shared by both the expand and collapse buttons; see the command check below.
	 */
	private class ExpandCollapseAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			if ("expand_all".equals(e.getActionCommand())) {
				m_table.expandAll();
			} else {
				m_table.collapseAll();
			}
		}
	}

	private class AutoScrollAction extends AbstractAction {
		public AutoScrollAction() {
			putValue(Action.NAME, "Scroll to selected objects");
			putValue(Action.ACTION_COMMAND_KEY, "autoscroll_to_selection");
			putValue(Action.SHORT_DESCRIPTION, "Scroll to selected objects");
			putValue(Action.LONG_DESCRIPTION,HResourceUtils.getDescription(HToolBar.AUTOSCROLL_TO_SELECTION_RESOURCE));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			AbstractButton autoScrollButton = getToolbar().getButton("autoscroll_to_selection");
			// Prefers the toolbar's autoscroll button state, falls back to the settings check box,
			// and defaults to true when neither exists.
			boolean selected = autoScrollButton != null ? autoScrollButton.isSelected() : (m_autoScrollCheckBox != null ? m_autoScrollCheckBox.isSelected() : true);
			if(selected) {
				if (m_selection.getNumOfObjects() == 0) {
					return;
				}

				// try to scroll to active selected object first
				Selectable activeSelectable = m_selection.getActiveSelectedObject();
				if(m_table.contains(activeSelectable)) {
					scrollToVisible(activeSelectable);
					return;
				}

				// find the first selectable object that is visible in the table
				Collection<Selectable> obj = m_selection.getAllSelectedObjects();
				for(Object obj1 : obj) {
					Selectable s = (Selectable)obj1;
					if(m_table.contains(s)) {
						scrollToVisible(s);
						return;
					}
				}
			}
		}
	}

	/**
	 * NoC Connectivity Table
	 */
	public class NocConnectivityTable extends PASelectableTreeTablePanel {
		private Project m_project;

		public NocConnectivityTable(ProjectTab tab) {
			super(tab, true, PAResourceItoN.NocConnectivityView_NOC_QOS_TABLE);
			String tip = "NoC QoS table";

			// The model fixes column count, headers and classes; rows are added later by loadAll.
			setModel(new NocConnectivityModel());

			m_projTab.getSelection().addEventListener(this);
		}

		@Override
		public void handleEvent(HEvent event) {
			super.handleEvent(event);
		}

		/**
		 * Loads the table with the NoC traffic paths.
		 */
		public void loadAll() {
			// Clears rows before the design check, so the table ends up empty when there is no
			// design.
			if(m_treeTableModel != null) {
				m_treeTableModel.clear();
			}
			if(m_projTab == null || m_projTab.getDesign() == null) {
				return;
			}
			// Counts must be zeroed before the path loop, because checkPath increments them.
			resetCount();
			if(m_projTab.getDesign().isNocFlow()) {
				NocTrafficSpec spec = getNocTrafficSpec();
				if(spec != null) {
					// Holds one parent row per master instance, created when the first passing
					// path with that master appears. For example, passing paths A->X, A->Y and
					// B->X give parent A with two children and parent B with one. Masters with no
					// passing path get no row.
					HashMap<NocTrafficInst, NocTrafficInstRow> rowMap = new HashMap<NocTrafficInst, NocTrafficInstRow>();
					for(NocTrafficPath path : spec.getPaths()) {
						// checkPath evaluates every box, so the counts include paths that end up
						// hidden.
						if(checkPath(path)) {
							NocTrafficInstRow row = rowMap.get(path.getMaster());
							if(row == null) {
								row = new NocTrafficInstRow(path.getMaster());
								rowMap.put(path.getMaster(), row);
								addRow(null, row);
							}

							NocTrafficPathRow pathRow = new NocTrafficPathRow(path);
							addRow(row, pathRow);
						}
					}
				}
			}

			updateFilterBox();
			if(m_projTab.getDesign().isImplementationFlow()) {
				// Power is read only in implementation flow. A value above zero is shown; zero or
				// negative shows N/A. In other flows the label keeps its previous text.
				float power = m_projTab.getFloorplan().getConstraintsHandler().getNocHIPConstrMgr().getEstimatedPower(m_projTab);
				if(power > 0.) {
					m_powerLabel.setText("Estimated Power: " + Float.toString(power));
				} else {
					m_powerLabel.setText("Estimated Power: N/A");
				}
			}

			// Every reload expands the whole tree and resizes the columns; enableTable then
			// restores any saved expansion.
			expandAll();
			sizeAllColumns();
		}

		private void resetCount() {
			int count = 0;
			for(QoSFilterCheckBox cb : m_filterQoS) {
				cb.resetCount();
			}
		}

		/**
		 * Shows a path when at least one box whose predicate matches it is selected. For example,
		 * a path whose only failure is read latency, with the unmet-read-latency box unchecked,
		 * matches no other box and is hidden, but it still adds 1 to that box's count.
		 */
		private boolean checkPath(NocTrafficPath path) {
			int count = 0;
			for(QoSFilterCheckBox cb : m_filterQoS) {
				count += cb.checkDisplay(path) ? 1 : 0;
			}

			return count > 0;
		}

		/**
		 * isEnabled becomes true when any unmet box has a nonzero count, because updateText
		 * enables a box exactly when its count is above 0. When none does, the "all met" label
		 * shows and the meets box is hidden as well.
		 */
		private void updateFilterBox() {
			boolean isEnabled = false;
			for(QoSFilterCheckBox cb : m_filterQoS) {
				cb.updateText();
				if(cb != m_meetsReqCB && cb.isEnabled()) {
					isEnabled = true;
				}
			}

			m_filterToolBar.showEmptyBarComponent(!isEnabled);
			if(!isEnabled) {
				m_meetsReqCB.setVisible(false);
			}

			// The toolbar, including filters and search, is visible only for NoC-flow designs.
			m_toolBar.setVisible(m_projTab.getDesign().isNocFlow());
		}

		@Override
		protected SortableTable createTable() {
			m_treeTable = new HTreeTable(getResource()) {
				// Column layout preferences are stored under this key.
				@Override public String getTableColumnPreferenceKey() {
					return "NOC_QOS_COLS";
				}



				@Override public TableCellRenderer createTableColumnCellRenderer(int column) {
					// The four estimate columns get a renderer that colours the parenthesised part
					// red when the text contains "-". For example, "1000 (-200)" shows the -200 in
					// red. "N/A" and plain latency numbers contain no "-", so they are left
					// unchanged.
					if(column==NocConnectivityView.ESTIMATED_WRITE_CYCLES_COL || column==NocConnectivityView.ESTIMATED_READ_CYCLES_COL || column==NocConnectivityView.ESTIMATED_WRITE_BANDWIDTH_COL || column==NocConnectivityView.ESTIMATED_READ_BANDWIDTH_COL)
					{
						return new NameColumnRenderer(NocConnectivityTable.this)
						{
							@Override protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
								super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
								if (value.toString().contains("-")) {
									SwingUtils.setTextInParensColor(this, Color.RED);
								}
							}
						};
					}
					else if(column==NocConnectivityView.BOOT_COL) {
						// Renders the Boolean from isInitialBoot for the boot column.
						return new CellHelpers.BooleanRenderer();
					}
					return new NameColumnRenderer(NocConnectivityTable.this);
				}


			};

			return m_treeTable;
		}

		@Override
		protected void initPopup(JPopupMenu p) {
			// The menu is built from the whole current selection each time the popup opens.
			NocMenu nocMenu = new NocMenu(m_projTab, m_projTab.getSelection().getAllSelectedObjects());
			p.add(nocMenu.getProperties());
			// Lock and unlock items appear only when path locking is enabled, the same switch that
			// shows the Locked column.
			if(HSystem.enableNoCPathsLocking()) {
				p.addSeparator();
				p.add(nocMenu.getLockNocTrafficPath());
				p.add(nocMenu.getunlockNocTrafficPath());
			}
			p.addSeparator();
			nocMenu.addHighlightMarkCmds(p);
			p.addSeparator();
			addSelectMenu(p);
		}

		/**
		 * Uses only the first selected traffic path and offers its master and slave as selection
		 * targets. When no path is selected, no Select menu is added. The cast relies on
		 * findObjects returning only NOC_TRAFFIC_PATH objects.
		 */
		private void addSelectMenu(JPopupMenu p) {
			SelectionMgr selection = m_projTab.getSelection();
			SelectableType[]  typ = new SelectableType[] {RDISelectableType.NOC_TRAFFIC_PATH} ;
			ArrayList<Selectable>  objs = selection.findObjects(typ);
			if (objs.isEmpty()) {
				return;
			}

			String tip = "Select";
			String selectCaption = "Select";
			JMenu menu = new HMenu("Select", PAResourceItoN.NocConnectivityView_SELECT);
			p.add(menu);
			Selectable obj = (Selectable) objs.get(0);
			NocTrafficPath path = (NocTrafficPath)obj;
			Collection<NocTrafficInst> insts = new ArrayList<NocTrafficInst>();
			insts.add(path.getMaster());
			insts.add(path.getSlave());
			for(final NocTrafficInst inst : insts) {
				Icon icon = NocConnectivityView.this.getBaseTab().getIconForObject(inst, true);
				String objName = inst.getName();
				String typeName = inst.getTypeName();
				String caption = objName;
				// Prefixes the type name unless the name already equals it or contains it followed
				// by a space. For example, name "n1" with type "T" becomes "T n1", while name "T
				// n1" stays as it is.
				if (objName.equals(typeName) || objName.contains(typeName + " ")) {
				} else {
					caption = typeName + " " + objName;
				}

				// Captions are cut to 64 characters, and the tooltip shows the shortened text too.
				caption = Strings.truncate(caption, 64);
				tip = "Noc Traffic Inst Menu Item  ";
				HMenuItem item1 = new HMenuItem(caption, PAResourceItoN.NocConnectivityView_NOC_TRAFFIC_INST_MENU_ITEM);
				HToolTipUtils.setToolTipText(item1, caption);

				if (icon != null) {
					item1.setIcon(icon);
				}
				menu.add(item1);
				item1.addActionListener(
						new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// Selecting from the menu replaces the current selection with that
								// instance.
								selectObject(inst, true);
							}
						}
				);
			}
		}

		/**
		 * With replace true, the selection is cleared first and then the object is added. With
		 * replace false, the object's selected state is toggled. A null object only clears, or
		 * does nothing.
		 */
		private void selectObject(Selectable sel, boolean replace) {
			SelectionMgr selection = NocConnectivityView.this.getBaseTab().getSelection();
			if (replace) {
				selection.removeAll(this);
			}

			if (sel == null) {
				return;
			}

			if (!selection.isSelected(sel)) {
				selection.add(sel, this);
			} else {
				selection.remove(sel, this);
			}
		}

		/**
		 * The Table Model for the NoC Connectivity table
		 */
		private class NocConnectivityModel  extends HTreeTableModel<NocConnectivityRow> {

			@Override
			public int getColumnCount() {
				// the Locked column is shown only when path locking is enabled
				return HSystem.enableNoCPathsLocking() ? NUM_COLS : NUM_COLS - 1;
			}

			/**
			 * Headers use HTML to break onto two centred lines; unknown columns get a blank
			 * header.
			 */
			@Override
			public String getColumnName(int column) {
				switch(column) {
				case NAME_COL:
					return "Name";
				case READPERF_TYPE_COL:
					return "<html><center>Traffic Class<br>Read";
				case READPERF_BANDWIDTH_COL:
					return "<html><center>Read Bandwidth<br>Required (MB/s)";
				case ESTIMATED_READ_BANDWIDTH_COL:
					return "<html><center>Read Bandwidth<br>Estimate (MB/s)";
				case ESTIMATED_READ_CYCLES_COL:
					return "<html><center>Read Latency<br>Estimate (cycles)";
				case WRITEPERF_TYPE_COL:
					return "<html><center>Traffic Class<br>Write";
				case WRITEPERF_BANDWIDTH_COL:
					return "<html><center>Write Bandwidth<br>Required (MB/s)";
				case ESTIMATED_WRITE_BANDWIDTH_COL:
					return "<html><center>Write Bandwidth<br>Estimate (MB/s)";
				case ESTIMATED_WRITE_CYCLES_COL:
					return "<html><center>Write Latency<br>Estimate (cycles)";
				case BOOT_COL:
					return "<html><center>Initial<br>Boot";
				case LOCKED:
					return "<html><center>Locked";
				default:
					return " ";
				}
			}

			@Override
			public Class<?> getColumnClass(int columnIndex) {
				switch(columnIndex) {
				case NAME_COL:
					return String.class;
				case READPERF_TYPE_COL:
					return String.class;               //Type
				case READPERF_BANDWIDTH_COL:
					return String.class;    //Read Bandwidth required
				case ESTIMATED_READ_BANDWIDTH_COL:
					return String.class;   //Read Bandwidth estimate
				case ESTIMATED_READ_CYCLES_COL:
					return String.class;    //Read cycles estimate
				case WRITEPERF_TYPE_COL:
					return String.class;    //Type
				case WRITEPERF_BANDWIDTH_COL:
					return Integer.class;    //Write Bandwidth required
				case ESTIMATED_WRITE_BANDWIDTH_COL:
					return String.class;   //Write Bandwidth estimate
				case ESTIMATED_WRITE_CYCLES_COL:
					return String.class;    //Write cycles estimate

				case BOOT_COL:
					return Boolean.class;
				case LOCKED:
					return String.class;
				default:
					return String.class;
				}
			}
		}

		/**
		 * Common base for every row kind, so the model can hold instance, path and net rows
		 * together.
		 */
		private abstract class NocConnectivityRow extends HTreeTableRow {
		}

		/**
		 * Parent row for one master instance; only the Name column has a value.
		 */
		private class NocTrafficInstRow extends NocConnectivityRow {
			private NocTrafficInst m_inst;

			public NocTrafficInstRow(NocTrafficInst inst) {
				super();
				m_inst = inst;
			}

			@Override
			public String getName(boolean showCount) {
				return m_inst.getName();
			}

			@Override
			public Object getRowValueAt(int col) {
				if(col == NAME_COL) {
					// The name cell holds the row itself, which NameColumnRenderer draws.
					return this;
				}

				return "";
			}

			@Override
			public Selectable getSelectable() {
				return m_inst;
			}

			public boolean isHeaderOnly(){
				return false;
			}
		}

		/**
		 * Child row for one traffic path under its master's row.
		 */
		private class NocTrafficPathRow extends NocConnectivityRow {
			private NocTrafficPath m_path;

			public NocTrafficPathRow(NocTrafficPath path) {
				super();
				m_path = path;
			}

			@Override
			public String getName(boolean showCount) {
				return m_path.getName();
			}

			@Override
			public Object getRowValueAt(int col) {
				switch(col) {
				case NAME_COL:
					return this;
				case READPERF_TYPE_COL:
					return m_path.getReadPerfSpec().getType();
				case READPERF_BANDWIDTH_COL:
					return m_path.getReadPerfSpec().getBandWidth();
				case ESTIMATED_READ_BANDWIDTH_COL: {
					// Uses -1 when there is no config, so a missing config and a negative estimate
					// both show "N/A". Otherwise the cell shows the estimate followed by estimate
					// minus required in parentheses. For example, est 1000 and req 1200 give "1000
					// (-200)".
					NocConfig nocConfig = getNocConfig();
					int est = (nocConfig != null) ? nocConfig.getBestPossibleReadBandWidth(m_path) : -1;
					if(est < 0) {
						return "N/A";
					}

					long req = m_path.getReadPerfSpec().getBandWidth();
					long diff = est - req;
					return est + " (" + diff + ")";
				}
				case ESTIMATED_READ_CYCLES_COL: {
					NocConfig nocConfig = getNocConfig();
					// Latency has no required value to compare, so the cell returns the bare
					// Integer with no difference.
					int est = (nocConfig != null) ? nocConfig.getBestPossibleReadLatency(m_path) : -1;
					if(est < 0) {
						return "N/A";
					}

					return est;
				}
				case WRITEPERF_TYPE_COL:
					return m_path.getWritePerfSpec().getType();
				case WRITEPERF_BANDWIDTH_COL:
					return m_path.getWritePerfSpec().getBandWidth();
				case ESTIMATED_WRITE_BANDWIDTH_COL: {
					NocConfig nocConfig = getNocConfig();
					int est = (nocConfig != null) ? nocConfig.getBestPossibleWriteBandWidth(m_path) : -1;
					if(est < 0) {
						return "N/A";
					}
					long req = m_path.getWritePerfSpec().getBandWidth();
					long diff = est - req;
					return est + " (" + diff + ")";
				}
				case ESTIMATED_WRITE_CYCLES_COL: {
					NocConfig nocConfig = getNocConfig();
					int est = (nocConfig != null) ? nocConfig.getBestPossibleWriteLatency(m_path) : -1;
					if(est < 0) {
						return "N/A";
					}
					return est;
				}
				case BOOT_COL:
					return m_path.isInitialBoot();
				case LOCKED:
					// Shows "No" when there is no config.
					NocConfig nocConfig = getNocConfig();
					boolean est = (nocConfig != null) ? nocConfig.isLocked(m_path) : false;
					return est? "Yes" : "No";
				}
				// Columns not covered by the switch show an empty cell.
				return "";
			}

			@Override
			public Selectable getSelectable() {
				return m_path;
			}
		}

		/**
		 * Row for one traffic net, which has a single communication type. READ and READ_REQ nets
		 * fill the read columns, WRITE and WRITE_RESP nets fill the write columns, and every other
		 * cell returns "".
		 */
		private class NocTrafficNetRow extends NocConnectivityRow {
			private NocTrafficNet m_net;

			public NocTrafficNetRow(NocTrafficNet path) {
				super();
				m_net = path;
			}

			@Override
			public String getName(boolean showCount) {
				// The name comes from the communication type, for example "READ Solution" if the
				// type's name is READ.
				return m_net.getCommType().getName() + " Solution";
			}

			@Override
			public Object getRowValueAt(int col) {
				switch(col) {
				case NAME_COL:
					return this;
				case READPERF_TYPE_COL:
					if(m_net.getCommType().equals(NocCommType.READ) || m_net.getCommType().equals(NocCommType.READ_REQ)) {
						return m_net.getPerfSpec().getType();
					}
					break;
				case READPERF_BANDWIDTH_COL:
					if(m_net.getCommType().equals(NocCommType.READ) || m_net.getCommType().equals(NocCommType.READ_REQ)) {
						return m_net.getPerfSpec().getBandWidth();
					}
					break;
				case WRITEPERF_TYPE_COL:
					if(m_net.getCommType().equals(NocCommType.WRITE) || m_net.getCommType().equals(NocCommType.WRITE_RESP)) {
						return m_net.getPerfSpec().getType();
					}
					break;
				case WRITEPERF_BANDWIDTH_COL:
					if(m_net.getCommType().equals(NocCommType.WRITE) || m_net.getCommType().equals(NocCommType.WRITE_RESP)) {
						return m_net.getPerfSpec().getBandWidth();
					}
					break;
				}
				return "";
			}

			@Override
			public Selectable getSelectable() {
				return m_net;
			}

		}
	}

	/**
	 * Check box that pairs a path predicate with the count of paths it matched in the last load,
	 * and the base caption used to show that count.
	 */
	@SuppressWarnings("serial")
	private class QoSFilterCheckBox extends FilterCheckBox {
		HUtils.Predicate<NocTrafficPath> m_criteria;
		int m_count = 0;
		String m_caption;

		public QoSFilterCheckBox(HUtils.Predicate<NocTrafficPath> criteria, String text, HIcon icon, HResource resource, final String userPrefKey, boolean isSelected) {
			super(icon, resource, userPrefKey, isSelected);
			m_criteria = criteria;
			m_caption = text;
			// Forces the box on whatever the isSelected argument is; every caller passes true and
			// a null preference key.
			this.setSelected(true); // ON by default
		}

		public void resetCount() {
			m_count = 0;
		}

		public int getCount() {
			return m_count;
		}

		/**
		 * Counts every match whether or not the box is checked. A path is reported as displayable
		 * only if it matches and the box is selected.
		 */
		public boolean checkDisplay(NocTrafficPath path) {
			boolean apply = m_criteria.f(path);
			if(apply) {
				m_count++;
				return this.isSelected();
			}

			return false;
		}

		/**
		 * For example, a caption "Unmet read latency" with a count of 3 reads "Unmet read latency
		 * (3)". A count of 0 both disables and hides the box.
		 */
		public void updateText() {
			setText(m_caption + " (" + m_count + ")");
			setEnabled(m_count > 0);
			setVisible(m_count>0);
		}

		@Override
		protected void onClick() {
			// A click reloads the whole view, snapshots included, so rows and counts follow the
			// new check state.
			NocConnectivityView.this.loadAll();
		}

		@Override
		protected boolean allowDoubleClick() {
			return true;
		}

		@Override
		protected void onDoubleClick() {
		}

		@Override
		public void updateFilter() {
			super.updateFilter();
		}

		/**
		 * Returns the raw predicate this box filters with.
		 */
		public HUtils.Predicate getType() {
			return m_criteria;
		}
	}
}
