/*
 * Shows report IO results as tabs in a generic report view and keeps those tabs in step with Tcl
 * events. initTclEventListeners registers the view with the shared broker for netlist updates on
 * the project, and for IO generate and IO delete events on its tab's floorplan. handleTclEvent
 * then opens a tab for a generated result, closes the named tab for a deleted one, and drops all
 * result tabs just before a netlist update. cleanup removes every listener this view added before
 * the base class cleanup runs.
 */
package ui.views.reportio;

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

// -----------------------------------------------------------------------------
/**
 *
 * ReportIOView: The report IO results view shown in the main window
 * based on the GenericReportView class.
 *
 */
// -----------------------------------------------------------------------------
public final class ReportIOView extends GenericReportView implements HTclEventListener {

    // -----------------------------------------------------------------------------
    /**
     * Constructor
     *
     */
    // -----------------------------------------------------------------------------
    public ReportIOView(FloorplanTab floorplanTab) {
        super(PAViews.IO_GEN_RESULTS, floorplanTab);
    }

    // -----------------------------------------------------------------------------
    /**
     * Required by GenericRepotView: used for the JTabbedPane key name
     *
     */
    // -----------------------------------------------------------------------------
    @Override
    protected String getTabbedPaneName() {
        // A constant, so every instance of this view uses the same tabbed-pane key.
        return "ReportIOResultsView";
    }

    // -----------------------------------------------------------------------------
    /**
     * Required by GenericRepotView: used for the menu when opening Generic Reports / Log View
     *
     */
    // -----------------------------------------------------------------------------
    @Override
    protected String getViewName() {
        // Taken from the same view enum passed to the super constructor, so the menu name and the
        // view identity cannot drift apart.
        return PAViews.IO_GEN_RESULTS.getName();
    }

    // -----------------------------------------------------------------------------
    /**
     * Required by GenericRepotView: Inits the TCL event listeners for floorplan and
     * project.
     *
     */
    // -----------------------------------------------------------------------------
    @Override
    protected void initTclEventListeners() {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.NETLIST_UPDATE, getProject(), this);
        // IO events are scoped to this tab's floorplan and netlist updates to the project, so the
        // view reacts only to IO results for its own floorplan.
        broker.addListener(RDITclEventType.HCR_IO_GEN, getFloorplanTab().getFloorplan(), this);
        broker.addListener(RDITclEventType.HCR_IO_DEL, getFloorplanTab().getFloorplan(), this);
    }

    // -----------------------------------------------------------------------------
    /**
     * handleTclEvent:  For events related to report IO updates
     *
     */
    // -----------------------------------------------------------------------------
    @Override
    public void handleTclEvent(HTclEvent event) {
        // The cast holds for the three RDITclEventType values registered in initTclEventListeners.
        RDITclEventType eventType = (RDITclEventType)event.getType();

        switch (eventType) {
            case HCR_IO_GEN:{
                // The generate event carries three pointers: slot 0 is the report interface, slot
                // 1 the rendering root, and slot 2 a string vector whose first entry is the result
                // name.
                long rptinterface = event.getDataCPtr(0);
                GenericReportView.RptGuiInterface rgi = new GenericReportView.RptGuiInterface(rptinterface);

                long _HAPRRptGuiRenderingRoot = event.getDataCPtr(1);
                StringVector vec = new StringVector(event.getDataCPtr(2), false);
                StringIter iter = vec.createIter();
                // Only the first name is used; an empty vector gives null, which Strings.isValid
                // rejects, so no tab opens.
                String result = iter.hasNext() ? iter.next() : null;
                if (Strings.isValid(result)) {
                    openResult(result, _HAPRRptGuiRenderingRoot);
                    // Called only after openResult, so the tab is built from the result before the
                    // interface removes it by name.
                    rgi.deleteResult(result);

                    // If the floorplan tab is open, automatically show the Report/IO reports
                    if (getFloorplanTab() != null) {
                        getFloorplanTab().showReportIOView();
                    }
                }
                break;
            }
            case HCR_IO_DEL: {
                // Unlike the generate event, the delete event carries a single pointer: the string
                // vector holding the result name.
                long cPtr = event.getDataCPtr();
                StringVector vec = new StringVector(cPtr, false);
                StringIter iter = vec.createIter();
                String result = iter.hasNext() ? iter.next() : null;
                if (Strings.isValid(result)) {
                    closeTab(result);
                }
                break;
            }
            case NETLIST_UPDATE:
                // Tabs are dropped only in the before phase of the update, so they are gone by the
                // time the netlist changes.
                if (event.isBefore()) {
                    // The loop runs over a copy, so it does not depend on any change deleteResult
                    // makes to m_reportTabs; the list is then cleared explicitly.
                    ArrayList<NavigableReportTab> reportTabs = new ArrayList<>(m_reportTabs);
                    for (NavigableReportTab tab : reportTabs) {
                        // Report IO: close the tabs
                        GenericReportTab resultTab = (GenericReportTab)tab;
                        deleteResult(resultTab);
                    }
                    m_reportTabs.clear();
                }
                break;
        }
    }

    @Override
    public void cleanup() {
        // Remove all TCL event listeners created by this view
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();     // Call the base class cleanup as well
    }

}
