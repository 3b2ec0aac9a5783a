/*
 * Specializes the generic report view for high fanout net results bound to one floorplan. It
 * registers for the generate and delete events of that floorplan and for netlist updates of the
 * project. It then reuses openResult, closeTab and deleteResult from the parent. A generate event
 * carries three pointers: a report interface, a rendering root and a name vector.
 */
package ui.views.highFanOut;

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

public final class HighFanoutNetsView extends GenericReportView implements HTclEventListener {

  public HighFanoutNetsView(FloorplanTab floorplanTab) {
    // The floorplan tab is passed as the parent's project tab, which is why getFloorplanTab can
    // return it.
    super(PAViews.HFN_GEN_RESULTS, floorplanTab);
  }

  @Override
  protected String getTabbedPaneName() {
    return "HighFanOutNetsResultsView";
  }
  
  @Override
  protected String getViewName() {
    return PAViews.HFN_GEN_RESULTS.getName();
  }

  @Override
  protected void initTclEventListeners() {
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    // Runs inside the parent constructor after m_projectTab is set, so getProject works here.
    broker.addListener(RDITclEventType.NETLIST_UPDATE, getProject(), this);
    broker.addListener(RDITclEventType.HCR_HFN_GEN, getFloorplanTab().getFloorplan(), this);
    broker.addListener(RDITclEventType.HCR_HFN_DEL, getFloorplanTab().getFloorplan(), this);
  }
  
  @Override
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType eventType = (RDITclEventType) event.getType();
    switch (eventType) {
    case HCR_HFN_GEN:
      long rptinterface = event.getDataCPtr(0); 
      GenericReportView.RptGuiInterface rgi = new GenericReportView.RptGuiInterface(rptinterface);
      // Pointer to rendering object created in TCL
      long _HAPRRptGuiRenderingRoot = event.getDataCPtr(1);
      StringVector vec = new StringVector(event.getDataCPtr(2), false);
      StringIter iter = vec.createIter();
      String result = iter.hasNext() ? iter.next() : null;
      
      if (Strings.isValid(result)) {
        openResult(result, _HAPRRptGuiRenderingRoot);
        // The native data for the name is dropped right after openResult has built the tab from
        // the rendering root.
        rgi.deleteResult(result);
        if (getFloorplanTab() != null) {
          getFloorplanTab().showReportHighFanOutView(); 
        }
      }
      break;
      
    case HCR_HFN_DEL:
      // Only the first name of the vector is used; an invalid or absent name leaves every tab
      // open.
      long cPtr = event.getDataCPtr();
      vec = new StringVector(cPtr, false);
      iter = vec.createIter();
      result = iter.hasNext() ? iter.next() : null;
      if (Strings.isValid(result)) {
        closeTab(result);
      }
      break;
      
    case NETLIST_UPDATE:
      if (event.isBefore()) {
        // Must do a copy of m_reportTabs because the listener removes them as the tabs are being closed.
        ArrayList<NavigableReportTab> reportTabs = new ArrayList<NavigableReportTab>(m_reportTabs);
        // Unlike the parent, this loop does not also close each tab on the tabbed pane;
        // deleteResult closes it by name.
        for (NavigableReportTab tab : reportTabs) {
          GenericReportTab resultTab = (GenericReportTab)tab;
          deleteResult(resultTab);
        }
        // Just to be safe
        m_reportTabs.clear();
      }
      break;
      
    default:
      // do-nothing
    }

  }
  
  @Override
  public void cleanup() {
    // Remove all listeners to tab tcl events
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    
    super.cleanup();
  }
}
