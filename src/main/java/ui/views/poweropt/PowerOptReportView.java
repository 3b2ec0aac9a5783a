/*
 * Shows power-optimization results as report tabs, driven by Tcl events. A generation event opens
 * the named result in a tab, a delete event closes the tab with that name, and the before phase of
 * a netlist update deletes every open result tab. Listeners registered in initTclEventListeners
 * are removed in cleanup before the superclass cleanup runs.
 */
package ui.views.poweropt;

import java.util.ArrayList;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.Strings;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.genericreports.GenericReportTab;
import ui.views.genericreports.GenericReportView;

public final class PowerOptReportView extends GenericReportView implements HTclEventListener {


	public PowerOptReportView(FloorplanTab floorplanTab) {
		super(PAViews.POWER_OPT_RESULTS, floorplanTab);
	}

	@Override
	protected String getTabbedPaneName() {
		return "PowerOptimizationResultsView";
	}

	@Override
	protected String getViewName() {
		return PAViews.POWER_OPT_RESULTS.getName();
	}

	@Override
	protected void initTclEventListeners() {
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		broker.addListener(RDITclEventType.NETLIST_UPDATE, getProject(), this);
		broker.addListener(RDITclEventType.HCR_POWER_OPT_GEN, getFloorplanTab().getFloorplan(), this);
		broker.addListener(RDITclEventType.HCR_POWER_OPT_DEL, getFloorplanTab().getFloorplan(), this);
	}

	@Override
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType) event.getType();
		switch (eventType) {
		case HCR_POWER_OPT_GEN:
			// Data slot 0 holds the report interface pointer, slot 1 the rendering root, and slot
			// 2 a string vector whose first entry names the result.
			long rptinterface = event.getDataCPtr(0);
			GenericReportView.RptGuiInterface guiInterface = new GenericReportView.RptGuiInterface(rptinterface);
			final long renderingRoot = event.getDataCPtr(1);
			final StringVector vec = new StringVector(event.getDataCPtr(2), false);
			StringIter iter = vec.createIter();

			// An empty vector yields null; a tab is opened only when Strings.isValid accepts the
			// name.
			String result = iter.hasNext() ? iter.next() : null;
			if (Strings.isValid(result)) {
				openResult(result, renderingRoot);
				// Once the tab is open the result is deleted through the interface, and the view
				// switches to power optimization only if a floorplan tab exists.
				guiInterface.deleteResult(result);
				if (getFloorplanTab() != null)
					getFloorplanTab().showPowerOptimizationView();
			}
			break;
		case HCR_POWER_OPT_DEL: {
			final long cPtr = event.getDataCPtr();
			StringVector vec1 = new StringVector(cPtr, false);
			StringIter iter1 = vec1.createIter();
			String result1 = iter1.hasNext() ? iter1.next() : null;
			if (Strings.isValid(result1)) {
				closeTab(result1);
			}
			break;
		}
		case NETLIST_UPDATE:
			// Only the before phase of a netlist update is handled; the after phase does nothing.
			if (event.isBefore()) {
				// The loop runs over a copy, so any change deleteResult makes to m_reportTabs
				// cannot disturb it; the list is cleared afterwards.
				final ArrayList<NavigableReportTab> reportTabs = new ArrayList<>(m_reportTabs);
				for (final NavigableReportTab tab : reportTabs) {
					final GenericReportTab resultTab = (GenericReportTab) tab;
					deleteResult(resultTab);
				}
				m_reportTabs.clear();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void cleanup() {
		// Removes listeners first so no Tcl event reaches the view while the superclass tears it
		// down.
		HTclEventBroker.sharedInstance().removeAllListeners(this);
		super.cleanup();
	}

}
