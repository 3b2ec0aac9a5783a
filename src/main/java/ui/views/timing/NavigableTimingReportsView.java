package ui.views.timing;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.TimingCommands;
import ui.data.Floorplan;
import ui.data.timing.TimingResults;
import ui.data.timing.TimingResultsNameTypeComparator;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.NavigableReportsView;
import ui.views.DockingHolder;
import ui.views.FloorplanTab;
import ui.views.HDockableFrame;
import ui.views.PAViews;

/**
 * Base for dockable views that show timing results as report tabs, one tab per non-empty result.
 * It listens to its floorplan and project, and to the netlist-update and timing-unload events,
 * until cleanup removes it.
 */
public abstract class NavigableTimingReportsView extends
		NavigableReportsView implements HTclEventListener {

	public NavigableTimingReportsView(PAViews viewType,
									  FloorplanTab fpTab) {
		super(viewType, fpTab);
	}

	@Override
	protected void init() {
		Floorplan floorplan = getFloorplanTab().getFloorplan();

		// Keep the view hidden while the initial timing results are opened
		setVisible(false);
		// The view is hidden while the initial results are opened, so each added tab is not drawn
		// one at a time.
		openTimingResults(floorplan.getTimingResults(getResultTypes()), true);
		setVisible(true);
		
		// The initial tabs already exist when super.init() runs.
		super.init();

		// Listeners are registered only after the initial tabs are built, so events cannot arrive
		// while the tab list is still being filled.
		floorplan.addEventListener(this);
		getFloorplanTab().getProject().addEventListener(this);
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.NETLIST_UPDATE, floorplan
				.getProject(), this);
		broker.addListener(RDITclEventType.TIMING_RESULTS_UNLOAD, floorplan,
				this);
	}

	/** Defines type of timing results to open.
	 * 
	 * @return a type of TimingResults 
	 */
	protected abstract ArrayList<TimingResults.Type> getResultTypes();

	/**
	 *  Opens the given list of timing results.
	 * @param resList timing results
	 * @param isInitializing true indicates we are opening files as part of initialization process.
	 */
	protected void openTimingResults(final ArrayList<TimingResults> resList,
										  boolean isInitializing) {
		// Every non-empty result opens its own tab. An empty list opens nothing and never shows
		// the view.
		for (TimingResults res : resList) {
			// empty results are handed to onEmptyResultWhenOpenTimingResults
			// and not opened
			if(res.isEmpty()){
				onEmptyResultWhenOpenTimingResults(res);
				continue;
			}

		    openTimingResult(res, isInitializing);

			// show the view and remember the currently visible frames
			SwingUtilities.invokeLater(() -> {
				final DockingHolder holder = getFloorplanTab().getPlanAheadTab().getDockingHolder();
				holder.showView(getViewType(),
						false /* not showing the default view */);
				holder.saveCurrentVisibleStates();
			});
		}
	}

	/** To be overwritten by a subclass.
	 * What to do if empty TimingResults is encountered.
	 * @param res
	 */
	protected void onEmptyResultWhenOpenTimingResults(final TimingResults res){
	}

	/** Opens timing result in a new closable tab.
	 *
	 * @param result a TimingResults instance with data
	 * @param isInitializing  indicates that a document is being added during initialization
	 */	
	protected void openTimingResult(TimingResults result,  boolean isInitializing) {
		
		// create tab
		NavigableTimingReportTab tab = createTimingReportTab(result, evaluateResultClosability(result, isInitializing));
		// This is called before the null check below, so a subclass returning null still reaches
		// this call with null.
		HTableUtils.ensureFullHeaderDisplay(tab);
		
		if (tab == null)
			return;
		
		// add tab
		String caption = tab.getTabCaption();
		HIcon icon = tab.getTabIcon();
		m_tabbedPane.addTab(tab, caption, icon);
		
		// add to list of panels
	m_reportTabs.add(tab);
	m_tabbedPane.setSelectedComponent(tab);

	updateToolbars();
	// The warning is deferred so the dialog opens only after the tab is selected and the toolbars
	// are updated.
	if(result.isElementNotFound())
		SwingUtilities.invokeLater(()->{
			final String msg = "For timing report '"+result.getName()+"', some netlist objects are not present in the current design.";
			HOptionPane.showMessageDialog(getTopLevelFrame(), msg, "Netlist Objects Not Found", JOptionPane.WARNING_MESSAGE);
		});
}


	/** Determines if this TimingResult is closable or not
	 * @param result
	 * @param isInitializing
	 * @return true if defines as closable
	 */
	protected boolean evaluateResultClosability(final TimingResults result, boolean isInitializing){
		// The default is always closable. A subclass can override this to keep some results open.
		return true;
	}


		//======================================================================
		/** Creates new ReportView Tab.
		 * @return new tab or null if none was created
		 */
	protected abstract NavigableTimingReportTab createTimingReportTab(
		final TimingResults res,
		final boolean isClosable);


	public void closeTimingResult(TimingResults res){
		if (res != null) {
			// A tab is matched by result name and type, not by object identity.
			NavigableReportTab tab = findTab(res, new TimingResultsNameTypeComparator());
			if (tab != null) {
				closeTab(tab);
			}
		}
	}


	@Override
	protected void executeCloseTab(NavigableReportTab tab) {
		// On the event thread, closing is refused while the base tab reports a background progress
		// bar.
		if (SwingUtilities.isEventDispatchThread()) {
			if(m_baseTab.checkBackgroundProgressBar())
				return;
		}
		
		NavigableTimingReportTab timingResTab = (NavigableTimingReportTab)tab;

		// Closing a tab only asks Tcl to clear the named result. Removing the tab from the pane is
		// not done here.
		final String resultName = timingResTab.getTimingResultName();
		// only clear timing for tabs with a valid timing result name
		if (Strings.isValid(resultName)) {
			TimingCommands.clearTiming(getFloorplanTab().getFloorplan(), resultName, timingResTab.getTimingResultType());
		}
	}
	
	protected void queryCloseAllTabs(){
		NavigableTimingReportTab tab = null;
		// The loop walks backwards so closing a tab does not shift the indexes still to be
		// visited. Every component is cast, so the pane must hold only timing report tabs.
		for (int index = m_tabbedPane.getTabCount() - 1; index >= 0; index--) {
			tab = (NavigableTimingReportTab)m_tabbedPane.getComponentAt(index);

			// close the tab if it is closable
			if(tab.isClosable())
				executeCloseTab(tab);
		}
		updateGUI();
		updateToolbars();
	}

	/** Returns an instance of FloorplanTab that is a base tab for this component
	 * @return instance of FloorplanTab
	 */
	 public FloorplanTab getFloorplanTab(){
		 return (FloorplanTab)m_baseTab;	
	 }

	@Override
	public HDockableFrame.HDockingManager getDockingManager() {
		return getFloorplanTab().getPlanAheadTab().getDockingHolder().getDockingManager();
	}

	@Override
	protected void updateGUI() {
		getMainWindow().updateGUI();
	}

		
	/**
	 * Returns the result of the most recently added tab, or null when there are no tabs.
	 */
	public TimingResults getLastTimingResult() {
		NavigableTimingReportTab tab = null;
		if(m_reportTabs.size() > 0)
			tab = (NavigableTimingReportTab) m_reportTabs.get(m_reportTabs.size()-1);
		return tab == null ? null : tab.getTimingResult();
	}
	
	@Override
	public void handleTclEvent(HTclEvent e) {

		final RDITclEventType eventType = (RDITclEventType) e.getType();
		switch (eventType) {
		case NETLIST_UPDATE:
			//delete the all timing results
			if (e.isBefore()) {
				// before we redraw the gui, we need to delete the all timing
				// results
				for(final NavigableReportTab tab : m_reportTabs) {
					m_tabbedPane.closeTab(tab);
				}
				m_reportTabs.clear();
			}
			break;
		case TIMING_RESULTS_UNLOAD:
			// close the tab of the unloaded result if its type applies
			final int resType = (int) e.getDataCPtr(1);
			if (shouldCloseTabOnTimingResultsUnload(resType)) {
				// The wrapper is built only to look up the tab by name and type.
				TimingResults res = new TimingResults(getFloorplanTab().getFloorplan(), e.getDataCPtr());
				closeTab(res, new TimingResultsNameTypeComparator());
			}
			break;
		default:
			break;
		}
	}
	
	/** If a timing result of certain type is about to  unload see if it contains resType timing result.
	 * If the answer is positive its tab can be closed.
	 * 
	 * @param resType type of timing result that is to be unloaded
	 * @return true if tab of that result to be closed
	 */
	protected abstract boolean shouldCloseTabOnTimingResultsUnload(int resType);

	@Override
	public void cleanup() {
		// Broker listeners are removed first, so no event reaches a half-cleaned view.
		final HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.removeAllListeners(this);
		
		final FloorplanTab floorplanTab = getFloorplanTab();

		// the floorplan tab may already be gone
		if (floorplanTab != null) {
			Floorplan floorplan = floorplanTab.getFloorplan();
			floorplan.removeEventListener(this);
			floorplanTab.getProject().removeEventListener(this);
		}

		super.cleanup();
	}

}
