package ui.frank.report.helper.container.waveform;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.FrankWaveformReport;
import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.report.helper.util.FrankReportDifferUtils;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.report.run.aie.aietrace.AieTraceReportContainer;
import ui.frank.target.RunSummarySelectable;
import ui.frank.target.helper.FrankTarget;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frank.util.FrankUtils;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.StringsHelper;
import ui.utils.callback.HCallBackInterface;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.vitis_transaction_analyzer.STAExecutive;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.WaveformExecutive;
import ui.views.waveform.util.WaveformUtils;
import ui.waveform.WaveformPrefs;

//--------------------------------------------------

public abstract class FrankWaveformReportContainer extends FrankReportContainer
		implements HEventListener, HTclEventListener, HCallBackInterface {

	//--------------------------------------------------

	protected FrankWaveformCardPanel m_cardPanel;
	/**
	 * View treated as current in grouped mode; updateLiveLoading sets it to the newest
	 * hierarchical view, and getWaveformView returns it only while m_isGrouped is true.
	 */
	private WaveformView m_currWaveformView;
	/**
	 * Most recently created flat view, replaced each time createWaveformView builds a flat one.
	 */
	private WaveformView m_newFlatWaveformView;
	/**
	 * Set while this class changes a diff combo box itself (syncing views, refreshing items), so
	 * the combo listener does not treat those changes as a user's choice.
	 */
	private boolean m_ignoreDiffComboBoxActionEvent;
	/**
	 * Defaults to grouped and is overwritten from the current waveform prefs in the constructor;
	 * it selects which card is shown and which view getWaveformView returns.
	 */
	protected boolean m_isGrouped = true;
	/**
	 * Most recently created hierarchical view; updateLiveLoading only swaps views in when this one
	 * is new and alive.
	 */
	private WaveformView m_newHierWaveformView;
	private final FrankWaveformReport m_report;
	/**
	 * Executive that owns the currently opened wave database and configurations.
	 */
	private STAExecutive m_staExecutive;
	/**
	 * Executive replaced by the latest openWdb call, kept so its database stays open until
	 * updateLiveLoading has shown the new view and deletes it.
	 */
	private STAExecutive m_prevStaExecutive;
	/**
	 * Non-null only while the add-notify delay is pending; updateLiveLoading returns early while
	 * it is set, and the timer clears it before calling updateLiveLoading.
	 */
	private HSwingTimer m_timer;
	/**
	 * True while switchWaveforms runs, so the group button's action ignores calls made during the
	 * switch.
	 */
	private boolean m_switchingViews = false;
	/**
	 * Stays null unless the report can flatten; each call to insertExtraToolbarBtns replaces it
	 * with the button on the toolbar it was given.
	 */
	private HToggleButton m_groupButton = null;
	
	//--------------------------------------------------
	
	public FrankWaveformReportContainer(FrankWaveformReport report) {
		super(report);
		m_report = report;

		// Read only after m_report is assigned, because getWaveformPrefs delegates to the report;
		// with no prefs the view stays grouped.
		WaveformPrefs prefs = getWaveformPrefs();
		if (prefs != null) {
			m_isGrouped = prefs.getIsGrouped();
		}
		// Runs last so that _init sees the final m_report and m_isGrouped.
		_init();
	}

    //--------------------------------------------------

    protected void addWaveformView(final long wcfgCptr, final long parentCptr) {
        // createWaveformView also records the view as the latest flat or hierarchical view, which
        // updateLiveLoading relies on later.
        final WaveformView waveformView = createWaveformView(wcfgCptr, parentCptr);
        waveformView.setWaveformPrefsProvider(m_report);
		
        // The view goes into the card panel's invisible panel for its own mode after that panel is
        // cleared, so the visible view remains on screen until updateLiveLoading swaps the cards.
        final boolean isGrouped = ! waveformView.isFlat();
        m_cardPanel.getInvisiblePanel(isGrouped).removeAll();
        m_cardPanel.getInvisiblePanel(isGrouped).add(waveformView, BorderLayout.CENTER);
        // Saved filters are stored separately for grouped and flat views, so the mode picks which
        // list is reapplied.
        restoreSavedFilters(waveformView, isGrouped);
        revalidate();
	}

    //--------------------------------------------------

    /** Filter signals saved in the waveform prefs */
    protected void restoreSavedFilters(final WaveformView waveformView, final boolean isGrouped) {

		final WaveformPrefs prefs = getWaveformPrefs();
		if (prefs == null) {
			return;
		}
		// The filter list is passed straight to the view's name filter panel, which applies it.
		final List<WaveformPrefs.FilteredSignal> filteredSignals = prefs.getFilteredSignals(isGrouped);
		waveformView.getNameFilterPanel().filterSignals(filteredSignals);
   }

    //--------------------------------------------------

	private void saveIsGrouped() { 	 

		// The flag is written to both the current and the saved prefs; if either is missing the
		// method returns early and nothing is written to disk.
		WaveformPrefs prefs = getWaveformPrefs(); 	 
		if (prefs == null) {
			return; 	
		}
		prefs.setGrouped(m_isGrouped); 	 

		prefs = getSavedWaveformPrefs(); 	 
		if (prefs == null) {
			return; 	
		}
		prefs.setGrouped(m_isGrouped); 	 

		// Persists the saved prefs through the report's target, so the grouped choice survives the
		// next time the report opens.
		FrankReportUtils.saveWaveformPrefs(m_report.getFrankTarget()); 	
	} 	 

	//--------------------------------------------------

	@Override
	public void cleanup() {
		// Views are cleaned up before their references are cleared so their own resources are
		// released while still reachable.
		super.cleanup();
		
		if (m_currWaveformView != null) {
			m_currWaveformView.cleanup();
		}
		
		if (m_newFlatWaveformView != null) {
			m_newFlatWaveformView.cleanup();
		}

		m_currWaveformView = null;
		m_newHierWaveformView = null;
		m_newFlatWaveformView = null;

		// Stopping a pending timer keeps it from calling updateLiveLoading on a container whose
		// views and card panel are gone.
		if (m_timer != null && m_timer.isRunning()) {
			m_timer.stop();
		}
		m_timer = null;
		
		if (m_cardPanel != null) {
			m_cardPanel.removeAll();
		}

		// Deleting the executive releases the wave database opened by openWdb.
		if (m_staExecutive != null) {
			m_staExecutive.delete();
		}
		m_staExecutive = null;
	}

	//--------------------------------------------------

    protected WaveformView createWaveformView(final long wcfgCptr, final long parentCptr) {
        // Anonymous subclass hooks the view's add-notify, diff list, event handling and toolbar
        // setup back into this container.
        final WaveformView newWaveformView = new WaveformView(null, wcfgCptr, parentCptr, false) {
			
			//--------------------------------------------------
			
			@Override
			public void addNotify() {
				super.addNotify();
				// Adding the view to a showing hierarchy starts the delayed live-loading update
				// with this view's executive, so whichever view is added last sets the executive
				// that updateLiveLoading later receives.
				FrankWaveformReportContainer.this._processAddNotify(m_executive);
			}

			//--------------------------------------------------
			
			@Override
			public List<String> getDiffableWaveforms() {
				// Builds the diff combo items from the captions of diffable reports, sorted
				// alphabetically with the placeholder first; for captions "B" and "A" the result
				// is "Select to compare", "A", "B".
				final List<FrankReport> reportList = FrankReportDifferUtils.getDiffableReports(FrankWaveformReportContainer.this.m_report);
				final List<String> model = new ArrayList<String>(reportList.size());
				for (final FrankReport report : reportList) {
					model.add(report.getReportHolderCaption(true));
				}
				Collections.sort(model);
				model.add(0,SELECT_TO_COMPARE_STR);
				return model;
			}

			//--------------------------------------------------
			
			@Override
			public void handleEvent(HEvent event) {
				
				final int eventType = event.getType();
				switch (eventType) {
					// Event type 522 carrying this report's target re-applies the runtime goal
					// marker to the view returned by getWaveformView.
					case 522: {
						final Object runSummary = event.getObject();
						if ((runSummary instanceof RunSummarySelectable) &&
							(runSummary.equals(FrankWaveformReportContainer.this.getReport().getFrankTarget()))) {
							FrankWaveformReportContainer.this._setAppRuntimeGoalMarker(FrankWaveformReportContainer.this.getWaveformView());
						}
						break;
					}
					// Event type 543 updates the auto-reloading label only when the event names
					// this container's report.
					case 543: {
						final Object frankReport = event.getObject();
						if (frankReport instanceof FrankReport) {
							if(frankReport.equals(FrankWaveformReportContainer.this.m_report))
								updateAutoReloadingLabel((FrankReport)event.getObject());
						}
						break;
					}
				}
			}
			
			//--------------------------------------------------
			
			@Override
			public void insertExtraToolbarBtns() {
				// Lets the container add its command and group buttons to each view's toolbar.
				FrankWaveformReportContainer.this.insertExtraToolbarBtns(m_toolBar);
			}
		};

		// The combo listener is attached only when the view has a diff toolbar with a combo box;
		// when the flag allows it, the selection is handled on a later Swing event-thread turn.
		if ( (newWaveformView.getDiffToolBarPanel() != null) &&
			 (newWaveformView.getDiffToolBarPanel().getComboBox() != null) ) {
				newWaveformView.getDiffToolBarPanel().getComboBox().addActionListener( e -> {
					if (m_ignoreDiffComboBoxActionEvent) {
						return;
					}
					SwingUtilities.invokeLater(() -> _processWaveformsDiffComboBoxActionEvent(e));
				});
		}
		
		// A later view of the same kind replaces the earlier reference here.
		if (newWaveformView.isFlat()) {
        	m_newFlatWaveformView = newWaveformView;
		}
        else {
        	m_newHierWaveformView = newWaveformView;
        }

		return newWaveformView;
    }
	
	//--------------------------------------------------
	
	public STAExecutive getExecutive() {
		return m_staExecutive;
	}

	//--------------------------------------------------
	
	public WaveformView getWaveformView() {
        // In grouped mode this is the view set by updateLiveLoading, otherwise the latest flat
        // view; it can be null before any view has been created.
        return (m_isGrouped ? m_currWaveformView : m_newFlatWaveformView);
	}
	
	//--------------------------------------------------
	
	public WaveformView getHierWaveformView() {
        return m_newHierWaveformView;
    }
	
	//--------------------------------------------------
	
	public WaveformView getFlatWaveformView() {
        return m_newFlatWaveformView;
    }
	
	//--------------------------------------------------
	
	// HEventListener
	@Override
	public void handleEvent(HEvent event) {
		// Every HEvent, whatever its type, schedules a refresh of the diff combo box and compare
		// link on the Swing thread.
		SwingUtilities.invokeLater(this::_processSummaryOpenEvent);
	}
	
	//--------------------------------------------------

	// HTclEventListener
	@Override
	public void handleTclEvent(HTclEvent event) {
		final RDITclEventType eventType = (RDITclEventType) event.getType();

		switch (eventType) {
			case WAVEFORM_OPEN_WCFG: {
				// Once a view exists, further configuration-open events are ignored unless the
				// report is auto-reloading; updateLiveLoading resets that flag, so each reload
				// lets one new set of views through.
				if ( (getWaveformView() != null) && (! m_report.isAutoReloading())) {
					break;
				}
				// The event carries two native pointers, the configuration and its parent, passed
				// unchanged to the new view.
				final long wcfgCptr = event.getDataCPtr();
				final long parentCptr = event.getDataCPtr(1);
				_processOpenWcfgEvent(wcfgCptr, parentCptr);
				break;
			}
		default:
			break;
		}
	}
	
	//--------------------------------------------------
	
	protected void insertExtraToolbarBtns(HToolBar toolbar) {
		// The show-command button is added only for reports that have a command.
		if (m_report.getCommand() != null) {
			FrankReportUtils.addShowCommandToolbarButton(m_report, toolbar);
        }
        
        // Only reports that can flatten get the group toggle; its initial selection follows
        // m_isGrouped.
        if (m_report.canFlatten()) {
        	toolbar.addSeparator();
			m_groupButton = toolbar.createBooleanButton("groupbytype", "Group signals", (HResource) null, m_isGrouped);
			m_groupButton.setAction(
				new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						// Flips the mode, persists it, then syncs both views and switches cards.
						if (m_switchingViews) return;
						m_isGrouped = ! m_isGrouped;
						saveIsGrouped();
						switchWaveforms();
					}
				}
			);
			m_groupButton.setIcon(HIcon.GROUP_BY_TYPE.getIcon());
			setGroupButtonTooltipText();
        }
	}
	
	//--------------------------------------------------
	
	private void setGroupButtonTooltipText() {
		// The tooltip names the action a click would take: "Flatten signals" while grouped, "Group
		// signals" while flat.
		if (m_groupButton != null)
			m_groupButton.setToolTipText(m_isGrouped ? "Flatten signals" : "Group signals");
	}
	
	//--------------------------------------------------
	
	// HCallBackInterface
	@Override
	public void methodCallBack(Object obj) {}

	//--------------------------------------------------

	public void openWdb() {

		// Keeps the old executive alive so the view still on screen keeps its database until
		// updateLiveLoading replaces it.
		m_prevStaExecutive = m_staExecutive;

		m_staExecutive = new STAExecutive() {
			@Override
			public synchronized void delete() {
				super.delete();
			}
		};

		// A database that fails to open stops here; a configuration that fails to open shows the
		// invalid-file message but the remaining steps still run.
		if ( ! m_staExecutive.openWaveDatabase(m_report.getWdbPath())) {
			m_report.showFileInvalidMessage(true);
			return;
		}

		if ( ! m_staExecutive.openWaveConfiguration(m_report.getWcfgPath())) {
			m_report.showFileInvalidMessage(true);
		}

		// The flat configuration is opened only when the report supplies a path for it.
		final String flatWcfgPath = m_report.getFlatWcfgPath();
		if ((flatWcfgPath != null) && ! m_staExecutive.openWaveConfiguration(flatWcfgPath)) {
			m_report.showFileInvalidMessage(true);
		}
	}
	
	//--------------------------------------------------
	
	public void processOpenWaveform() {}
	
	//--------------------------------------------------

	public WaveformPrefs getWaveformPrefs() {
		// Preferences in use for this report; getSavedWaveformPrefs returns the persisted copy,
		// and saveIsGrouped updates both.
		return m_report.getCurrentWaveformPrefs();
	}

	//--------------------------------------------------

	public WaveformPrefs getSavedWaveformPrefs() {
		return m_report.getSavedWaveformPrefs();
	}

	//--------------------------------------------------
	
	/**
	 * Syncs both the grouped and the ungrouped view of the waveform data and then switches between them
	 */
	private void switchWaveforms() {
		
		// Both views' group buttons are set to the new mode so whichever toolbar becomes visible
		// shows the right state.
		m_switchingViews = true;
		if (m_newHierWaveformView != null) {
			m_newHierWaveformView.getToolBar().getButton("groupbytype").setSelected(m_isGrouped);
		}
		if (m_newFlatWaveformView != null) {
			m_newFlatWaveformView.getToolBar().getButton("groupbytype").setSelected(m_isGrouped);
		}
			
		// m_isGrouped already holds the new mode, so currentWaveform is the view being left and
		// otherWaveform the one about to be shown; switching to grouped syncs the flat view with
		// the hierarchical one.
		final WaveformView currentWaveform = (m_isGrouped ? m_newFlatWaveformView : m_newHierWaveformView);
		final WaveformView otherWaveform = (m_isGrouped ? m_newHierWaveformView : m_newFlatWaveformView);
		
		if ((currentWaveform != null) && (otherWaveform != null)) {
			// Syncing can change the diff combo box, so the flag suppresses the listener for its
			// duration.
			m_ignoreDiffComboBoxActionEvent = true;
			WaveformUtils.syncTwoWaveformStates(currentWaveform, otherWaveform);
			m_ignoreDiffComboBoxActionEvent = false;
		}

		// The timer is not kept; after 250 ms it shows the card again and only then updates the
		// tooltip.
		new HSwingTimer(250, true, false, "Sync waveforms") {
			
			//--------------------------------------------------
			
			@Override
			public void timerActionPerformed() {
				m_cardPanel.showPanel(m_isGrouped);
				setGroupButtonTooltipText();
			}
		};

		// Shows the card on the next event-thread turn, before the timer fires.
		SwingUtilities.invokeLater( () -> m_cardPanel.showPanel(m_isGrouped) );
		// Cleared synchronously, before the deferred and timed card switches run.
		m_switchingViews = false;
	}
	
	//--------------------------------------------------
	
	public void setWaveformView(WaveformView waveformView) {
        // Only replaces the reference; broker listeners and cards are left as they are.
        m_currWaveformView = waveformView;
	}
	
	//--------------------------------------------------
	
	@Override
	public void uninstallListeners() {
		// Removes this container from the Tcl broker for every event and key before the superclass
		// teardown.
		final HTclEventBroker eventBroker = HTclEventBroker.sharedInstance();
		eventBroker.removeAllListeners(this);
		
		FrankUtils.removeEventListeners(this);

		super.uninstallListeners();
	}
	
	//--------------------------------------------------

	protected void updateLiveLoading(final WaveformExecutive executive) {
		// Local copies keep the whole update working on one pair of views.
		final WaveformView newWaveformView = m_newHierWaveformView;
		final WaveformView newFlatWaveformView = m_newFlatWaveformView;
		
		if ((newWaveformView != null) && (newFlatWaveformView != null)) {
			// Need to do this to make sure both waveform-views know about each other
			// even before the current-view is set to one of them
			newWaveformView.setCompanionWaveform(newFlatWaveformView);
			newFlatWaveformView.setCompanionWaveform(newWaveformView);
		}

		// See if the new waveform view is ready to be shown
		if ((m_timer != null) || (newWaveformView == null) || (newWaveformView == m_currWaveformView) || (newWaveformView.isDead())) {
			return;
		}
		
		// Both views get the runtime goal marker, and a null flat view is skipped inside the
		// helper.
		_setAppRuntimeGoalMarker(newWaveformView);
		_setAppRuntimeGoalMarker(newFlatWaveformView);

		// Set the size, expand sections and zoom fit, if not auto-reloading
		if (m_report.isAutoReloading())	{
			if ((m_currWaveformView != null) && (! m_currWaveformView.isDead()) &&
				(m_currWaveformView.getExecutive() != null)) {
				final String state = m_currWaveformView.getExecutive().getCurrentStateAsJsonString();
				if (Strings.isValid(state)) {
					SwingUtils.revalidateAll(this);
					WaveformUtils.syncTwoWaveformSizes(m_currWaveformView, newWaveformView);
					executive.setCurrentStateAsJsonString(state);
				}
			}
		}
		else {
			// On a first load both views are sized to their viewport, expanded, zoomed to fit and
			// then given their saved zoom settings.
			SwingUtils.revalidateAll(this);
			newWaveformView.updateViewportSize();
			newWaveformView.expandSection();
			newWaveformView.zoomFit();
			newWaveformView.loadZoomSettings();

			if (newFlatWaveformView != null) {
				newFlatWaveformView.updateViewportSize();
				newFlatWaveformView.expandSection();
				newFlatWaveformView.zoomFit();
				newFlatWaveformView.loadZoomSettings();
			}
		}

		// After the swap the new views are visible, and clearing the now-invisible panel drops the
		// old view.
		m_cardPanel.swapVisiblePanel(m_isGrouped);

		// If a wcfg was previously opened, close the executive pointer and remove listeners
		m_cardPanel.getInvisiblePanel(m_isGrouped).removeAll();

		if ((m_currWaveformView == null) || (m_currWaveformView.getExecutive() == null)) {
			// TODO update toolbars
		}
		else {
			// The old view's companion configuration is closed and its executive removed from the
			// broker before the old view's own configuration is closed.
			if (m_currWaveformView.getCompanionWaveform() != null) {
				m_currWaveformView.getCompanionWaveform().getExecutive().closeWcfg(true);
				HTclEventBroker.sharedInstance().removeListenerForKey(m_currWaveformView.getCompanionWaveform().getExecutive(), this);
			}
			m_currWaveformView.getExecutive().closeWcfg(true);
		}

		// Close wdb for the previous wcfg
		if (m_prevStaExecutive != null) {
			m_prevStaExecutive.delete();
			m_prevStaExecutive = null;
		}

		final HTclEventBroker broker = HTclEventBroker.sharedInstance();

		// If a different wcfg was previously opened, stop listening to its executive
		if ((m_currWaveformView != null) && (m_currWaveformView != newWaveformView)) {
			broker.removeListenerForKey(m_currWaveformView.getExecutive(), this);
		}

		m_currWaveformView = newWaveformView;

		// The open-configuration listener uses a null key as in _installListeners, while the other
		// four event types are keyed to each view's executive; handleTclEvent acts only on
		// WAVEFORM_OPEN_WCFG and ignores the rest.
		broker.addListener(RDITclEventType.WAVEFORM_OPEN_WCFG, null, this);
		broker.addListener(RDITclEventType.WAVEFORM_UPDATE_WAVEFORM, m_currWaveformView.getExecutive(), this);
		broker.addListener(RDITclEventType.WAVEFORM_MOVE_CURSOR, m_currWaveformView.getExecutive(), this);
		broker.addListener(RDITclEventType.WAVEFORM_SELECTED_WAVE_OBJECT_NAMES, m_currWaveformView.getExecutive(), this);
		broker.addListener(RDITclEventType.WAVEFORM_SELECTED_WAVE_TRANSACTION, m_currWaveformView.getExecutive(), this);
		
		if (m_newFlatWaveformView != null) {
			broker.addListener(RDITclEventType.WAVEFORM_UPDATE_WAVEFORM, m_newFlatWaveformView.getExecutive(), this);
			broker.addListener(RDITclEventType.WAVEFORM_MOVE_CURSOR, m_newFlatWaveformView.getExecutive(), this);
			broker.addListener(RDITclEventType.WAVEFORM_SELECTED_WAVE_OBJECT_NAMES, m_newFlatWaveformView.getExecutive(), this);
			broker.addListener(RDITclEventType.WAVEFORM_SELECTED_WAVE_TRANSACTION, m_newFlatWaveformView.getExecutive(), this);
		}

		// Resetting auto-reload means the next open-configuration event is ignored unless the
		// report starts auto-reloading again.
		m_report.addNotify(this);
		m_report.resetIsAutoReload();
	}
	
	//--------------------------------------------------
	
	private void _init() {

		// The card panel holds the grouped and flat views, one visible and one hidden.
		m_cardPanel = new FrankWaveformCardPanel();
		add(m_cardPanel);
		
		final String taskTitle = m_report.getTaskTitle();
		final String taskMeg = m_report.getTaskInitialMessage();

		// The temp-directory parameter is touched only when the WAVE_TEMP_DIR environment variable
		// is not set: the system-default choice clears a non-empty value, otherwise the user's
		// preferred directory is written.
		if (!StringsHelper.isValid(HSystem.getEnv("WAVE_TEMP_DIR"))) {
			if (FrankUserPreferenceUtils.isTraceTempSystemDefault()) {
				if (!ParamMgr.sharedInstance().getValueAsString("wave.temp_directory").isEmpty()) {
					final String defVal = "";
					ParamMgr.sharedInstance().setStringValue("wave.temp_directory", defVal);
				}
			}
			else {
				final String tmpDir = FrankUserPreferenceUtils.getPreferredTraceTempDirectory();
				ParamMgr.sharedInstance().setStringValue("wave.temp_directory", tmpDir);
			}
		}

		// Task that opens the database and configurations with an immediate, non-cancellable
		// progress bar.
		final LongTask openWdbTask = new LongTask() {
			@Override
			public boolean canCancelTask() {
				return false;
			}
			
			//--------------------------------------------------

			@Override
			public void endTask(int results) {}
			
			//--------------------------------------------------
			
			@Override
			public String getTaskInitialMessage() {
				return taskMeg;
			}
			
			//--------------------------------------------------

			@Override
			public String getTaskTitle() {
				return taskTitle;
			}
			
			//--------------------------------------------------

			@Override
			public boolean isIndeterminate() {
				return false;
			}
							
			//--------------------------------------------------

			@Override
			public void runTask() throws CommandFailedException {
				openWdb();
			}
			
			//--------------------------------------------------

			@Override
			public boolean showProgressBarImmediately() {
				return true;
			}
			
			//--------------------------------------------------
		};

		// Listeners are installed before openWdb so that any WAVEFORM_OPEN_WCFG event reaching the
		// broker while the files open is handled.
		_installListeners();
		// While another long task runs, or in incognito mode, the files are opened later on the
		// Swing thread without a progress dialog.
		if ((HSystem.isLongTaskRunning()) || (m_report.isIncognitoMode())) {
			SwingUtilities.invokeLater(this::openWdb);
		}
		else {
			FrankUtils.startLongTask(openWdbTask);
		}
	 }
	 
	//--------------------------------------------------

	/**
	 * Installs all the listeners needed for this class.
	 */
	private void _installListeners() {
		final HTclEventBroker eventBroker = HTclEventBroker.sharedInstance();
		eventBroker.addListener(RDITclEventType.WAVEFORM_OPEN_WCFG, null, this);

		FrankUtils.addEventListeners(this);
	}

	//--------------------------------------------------

	/** Performs common add-notify operations and schedules the live-loading update */
	private void _processAddNotify(final WaveformExecutive executive) {
		// Each add-notify replaces m_timer, so the update runs 1200 ms after the latest view was
		// added.
		processOpenWaveform();
		
		m_timer = new HSwingTimer(1200, true, false, "Waveform: Add Notify Timer") {

			@Override
			public void timerActionPerformed() {
				// Cleared first because updateLiveLoading returns early while m_timer is non-null.
				FrankWaveformReportContainer.this.m_timer = null;
				updateLiveLoading(executive);
			}
		};
	}

	//--------------------------------------------------
	
    private void _processOpenWcfgEvent(final long wcfgCptr, final long parentCptr) {
        // The view is built and placed in the card panel on the Swing event thread.
        SwingUtilities.invokeLater(() -> addWaveformView(wcfgCptr, parentCptr));
	}

	//--------------------------------------------------

	/**
	 * Updates the combobox of the new-drawer if the list of diffable-reports has changed --
	 * for instance, a report has been generated or closed
	 */
	private void _processSummaryOpenEvent() {
		// Only the hierarchical view's diff toolbar is refreshed; without it or its combo box
		// nothing happens.
		if ( (m_newHierWaveformView == null) || 
			 (m_newHierWaveformView.getDiffToolBarPanel() == null) || 
			 (m_newHierWaveformView.getDiffToolBarPanel().getComboBox() == null) ) {
			return;
		}
		
		// With no reports left to compare, an open comparison is closed through its close button
		// and the compare link is disabled, each only if it is showing.
		if (! m_newHierWaveformView.hasDiffableWaveforms()) {
			if (SwingUtils.isVisibleAndShowing(m_newHierWaveformView.getDiffToolBarPanel().m_closeButton)) {
				m_newHierWaveformView.getDiffToolBarPanel().m_closeButton.doClick();
			}
			if (SwingUtils.isVisibleAndShowing(m_newHierWaveformView.getDiffToolBarPanel().getCompareHyperlinkButton())) {
				m_newHierWaveformView.getDiffToolBarPanel().getCompareHyperlinkButton().setEnabled(false);
			}
		}
		// If there are diffable-waveforms and the hyperlink-button is disabled, enable it
		else if (m_newHierWaveformView.hasDiffableWaveforms()) {
			// A disabled compare link is enabled first; the combo box items are rebuilt only when
			// the link was already enabled.
			if (! m_newHierWaveformView.getDiffToolBarPanel().getCompareHyperlinkButton().isEnabled()) {
				m_newHierWaveformView.getDiffToolBarPanel().getCompareHyperlinkButton().setEnabled(true);
			}
			// Otherwise, refresh the combo-box items and ignore the action-event
			else { 
				// Rebuilding items changes the selection, so the listener is suppressed; if the
				// selected caption, say "A", is absent from the new list, the comparison is
				// closed, otherwise "A" is reselected.
				this.m_ignoreDiffComboBoxActionEvent = true;
				final HComboBox cb = m_newHierWaveformView.getDiffToolBarPanel().getComboBox();
				final String selectedVal = cb.getSelectedValue();
				cb.setItems(m_newHierWaveformView.getDiffableWaveforms().iterator());
				if (! cb.hasValue(selectedVal)) {
					m_newHierWaveformView.getDiffToolBarPanel().m_closeButton.doClick();
				}
				else {
					cb.setSelectedItem(selectedVal);
				}
				this.m_ignoreDiffComboBoxActionEvent = false;
			}
		}
		
	}

	//--------------------------------------------------
	
	private void _processWaveformsDiffComboBoxActionEvent(final ActionEvent e) {
		// Works on the view and diff panel of the current mode, grouped or flat.
		final WaveformView view = this.getWaveformView();
		if ( (view == null) || (view.getDiffToolBarPanel() == null) ||
			 (view.getDiffToolBarPanel().getComboBox() == null) ) {
			return;
		}
		
		final String selectedVal = view.getDiffToolBarPanel().getComboBox().getSelectedValue();
		final FrankWaveformReportDiffPanel diffPanel = m_isGrouped ? m_report.getDiffPanel() : m_report.getFlatDiffPanel(); 
		// An empty selection or the placeholder closes any open comparison.
		if (! Strings.isValid(selectedVal) || selectedVal.equals(SELECT_TO_COMPARE_STR)) {
			if (diffPanel != null) { 
				diffPanel.selectCloseButton();
			}
			return;
		}

		// If there is already diff-report on, and last selected-report is same as the new one, just return. 
		if ((diffPanel != null) && (diffPanel.getDiffReport() != null) && 
			(diffPanel.getDiffReport().getReportHolderCaption(true).equals(selectedVal))) {
			return;
		}

		// Any other open comparison is closed before a new one is set up.
		if (diffPanel != null) { 
			diffPanel.selectCloseButton();
		}
		
		// The first diffable waveform report whose caption equals the selection is used;
		// non-waveform reports are skipped.
		final List<FrankReport> reportsList = FrankReportDifferUtils.getDiffableReports(m_report);
		for (final FrankReport diffReport : reportsList) {
			if (! diffReport.isWaveform()) {
				continue;
			}
			if (! diffReport.getReportHolderCaption(true).equals(selectedVal)) {
				continue;
			}
			
			// For AIE trace containers a selected show-table toggle is clicked off before
			// comparing.
			if (this instanceof AieTraceReportContainer aieTraceReportContainer) {
				final HToggleButton showTableButton = aieTraceReportContainer.getShowTableButton();
				if ((showTableButton != null) && (showTableButton.isSelected())) {
					showTableButton.doClick();
				}
			}
			
			final FrankWaveformReport wvReport = (FrankWaveformReport) diffReport;
			// A report that is open in its own view must be closed first; if the user declines,
			// the current view's combo box is reset to the placeholder on a later event-thread
			// turn.
			if (wvReport.hasView()) {
				final boolean confirm = FrankUtils.showQuestionsDialog("To open the Compare Reports view, the selected report must be closed.\n\nOK to close it?",
										   										  "Compare To");
				if (! confirm) {
					SwingUtilities.invokeLater(() -> {
						if ( (! m_currWaveformView.isDead()) && (m_currWaveformView.getDiffToolBarPanel() != null)) {
							m_currWaveformView.getDiffToolBarPanel().getComboBox().setSelectedValue(SELECT_TO_COMPARE_STR);
						}
					});
					return;
				}
				wvReport.close();
			}
			// Create the diff panels right away if the wdb exists, otherwise generate it first
			if (wvReport.hasWdbFile()) {
				_createDiffPanels(wvReport);
				return;
			}
			
			final LongTask generateWdbTask = new LongTask() {
				@Override
				public boolean canCancelTask() {
					return false;
				}
				
				//--------------------------------------------------

				@Override
				public void endTask(int results) {
					if (wvReport.hasWdbFile()) {
						_createDiffPanels(wvReport);
					}
				}
				
				//--------------------------------------------------
				
				@Override
				public String getTaskInitialMessage() {
					return diffReport.getTaskInitialMessage();
				}
				
				//--------------------------------------------------

				@Override
				public String getTaskTitle() {
					return diffReport.getTaskTitle();
				}
				
				//--------------------------------------------------

				@Override
				public boolean isIndeterminate() {
					return false;
				}
								
				//--------------------------------------------------

				@Override
				public void runTask() throws CommandFailedException {
					wvReport.generate();
				}
				
				//--------------------------------------------------

				@Override
				public boolean showProgressBarImmediately() {
					return true;
				}
				
				//--------------------------------------------------
			};
			FrankUtils.startLongTask(generateWdbTask);
			return;
		}
		
		// Reached when no diffable waveform report matches the selected caption.
		FrankUtils.showInfoMessage("Report: '" + selectedVal + "' is no longer valid. Please choose a different report to compare",
								   "Compare To");
	}

	//--------------------------------------------------
	
	private void _createDiffPanels(final FrankWaveformReport diffReport) {
		// The flat diff panel is built only when the compared report can flatten, reusing the
		// hierarchical panel's executive.
		final FrankWaveformReportDiffPanel diffPanel = new FrankWaveformReportDiffPanel(m_report, diffReport);
		// Also create the diff panel for the flat view, sharing the hier panel's executive
		if (diffReport.canFlatten()) {
			new FrankWaveformReportDiffPanel(m_report, diffReport, diffPanel.getExecutive(), true);
		}
	}
	
	//--------------------------------------------------

	private void _setAppRuntimeGoalMarker(final WaveformView waveformView) {
		// Dead or missing views and a missing report are skipped.
		if ((waveformView == null) || (waveformView.isDead())) {
			return;
		}
		final FrankReport frankReport = getReport();
		if (frankReport == null) {
			return;
		}
		final FrankTarget frankTarget = frankReport.getFrankTarget();
		// Only RunSummarySelectable targets carry a runtime goal: a non-null goal sets the marker
		// and a null goal removes it.
		if (frankTarget instanceof RunSummarySelectable) { 
			final Float runtimeGoal = ((RunSummarySelectable) frankTarget).getApplicationRuntimeGoal(); 
			if (runtimeGoal != null) { 
				waveformView.getExecutive().setAppRuntimeGoalMarker(runtimeGoal);
			}
			else {
				waveformView.getExecutive().removeAppRuntimeGoalMarker();
			}
		}
	}
	
	//--------------------------------------------------

	private static final String SELECT_TO_COMPARE_STR = "Select to compare";
}
