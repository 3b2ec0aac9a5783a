/*
 * Hosts one tab per generic report result and keeps the tabs in step with Tcl events and a
 * per-view results manager. A report-generated event carries a rendering-root pointer and a string
 * vector whose first entry names the result. openResult replaces any tab of that name, registers
 * the name with the results manager and selects the new tab. Deleting a result closes its tab,
 * drops the name from the manager and calls HSystem.trashcan. The inherited m_reportTabs list and
 * m_tabbedPane are shared with the subclass, which reuses these steps for its own events.
 */
package ui.views.genericreports;

import com.jidesoft.grid.SortableTableModel;

import java.util.ArrayList;

import ui.data.Floorplan;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.genericreports.ResultsMgr;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.rptgeni;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.NavigableReportsView;
import ui.utils.time.HSwingTimer;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.View;

public class GenericReportView extends NavigableReportsView implements HTclEventListener {
  private ProjectTab m_projectTab;
  public static SortableTableModel.ColumnComparatorContextProvider ComparatorContextProvider = new GenericReportColumnComparatorContextProvider();

  public GenericReportView(View view, ProjectTab projectTab) {
    super(view, projectTab);
    // Assigned before listener setup because subclass overrides of initTclEventListeners read the
    // project through this field while the constructor is still running.
    m_projectTab = projectTab;
    initTclEventListeners();
  }

  @Override
  protected String getTabbedPaneName() {
    return "GenericReportView";
  }

  @Override
  protected void init() {
    super.init();
  }

  protected void initTclEventListeners() {
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.HCR_REPORT_GEN, null, this);
    broker.addListener(RDITclEventType.HCR_REPORT_DEL,  null, this);
  }

  /**
   * Convenience method for adding a new result tab
   * 
   * @param result
   * @param _HAPRRptGuiRenderingRoot
   */
  protected void openResult(String result, long _HAPRRptGuiRenderingRoot) {
    NavigableReportTab tab = findTab(result);
    
    // An existing tab with the same name is deleted first
    if (tab != null) {
      // Removing the old result first keeps the name from being registered twice in the results
      // manager when it is added again below.
      deleteResult((GenericReportTab)tab);
    }
    GenericReportData reportData = new GenericReportData(result, _HAPRRptGuiRenderingRoot);
    
    tab = new GenericReportTab(reportData, this, true);
    String caption = tab.getTabCaption();
    
    // The tab goes into both the tabbed pane and m_reportTabs so that getLastResult and the
    // netlist-update loop can see it; it is selected only after it is registered.
    m_tabbedPane.addTab(tab, caption, null);
    m_reportTabs.add(tab);
    addResult(result);
    setSelectedTab(tab);
    
    m_tabbedPane.setVisible(true);
    
    // Refresh the toolbars periodically until no long task is running
    new HSwingTimer(500, true, 5, "timer") {
      @Override
      public void timerActionPerformed() {
        updateToolbars();

        if (!HSystem.isLongTaskRunning()) {
          stop();
        }
      }
    };
  }

  protected String getViewName() {
    return "GenericReport";
  }

  /** The results manager of this view, looked up with a null floorplan when there is no floorplan tab. */
  private ResultsMgr getResultsMgr() {
    // getFloorplanTab is called twice so that a project-only view, where it returns null, gets the
    // manager for a null floorplan.
    return ResultsMgr.getInstance(getFloorplanTab() != null ? getFloorplanTab().getFloorplan(): null, getViewName());
  }

  protected void addResult(String name) {
    ResultsMgr utilResultsMgr = getResultsMgr();
    utilResultsMgr.addResult(name);
  }
  
  protected void removeResult(String name) {
    ResultsMgr utilResultsMgr = getResultsMgr();
    utilResultsMgr.deleteResult(name);
  }
  
  /**
   * Closes the tab and removes its result.
   * @param tab
   */
  @Override
  protected void executeCloseTab(NavigableReportTab tab) {
    GenericReportTab resultTab = (GenericReportTab)tab;
    deleteResult(resultTab);
  }
  
  protected void deleteResult(GenericReportTab resultTab) {
    String name = resultTab.getReportName();
    // The tab is closed by name before the name is removed from the results manager.
    closeTab(name);
    removeResult(name);
    
    HSystem.trashcan();
  }
  
  protected FloorplanTab getFloorplanTab() {
    // Returns null when the base tab is not a floorplan tab, for example when the view belongs to
    // a project tab.
    return m_baseTab instanceof FloorplanTab ? (FloorplanTab)m_baseTab : null;
  }

  protected ProjectTab getProjectTab() {
    return m_projectTab;
  }
  /*
   * This view is shared between project and floorplan
   */
  protected Project getProject() {
    return m_projectTab.getProject();
  }

  public void closeResult(GenericReportData result) {
    if (result != null) {
      NavigableReportTab tab = findTab(result.getResultName());
      if (tab != null) {
        closeTab(tab);
      }
    }
  }
  
  /**
   * @return the result associated with the last result tab that was opened, or
   *         null if no tab was opened
   */
  public GenericReportData getLastResult() {
    GenericReportTab tab = null;
    if (m_reportTabs.size() > 0) {
      // openResult appends, so the last entry is the most recently opened tab: after opening A and
      // then B this returns B's data even if A is selected.
      tab = (GenericReportTab)m_reportTabs.get(m_reportTabs.size() - 1);
    }
    return (tab == null) ? null : tab.getResult();
  }
  
  @Override
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType eventType = (RDITclEventType) event.getType();
    switch (eventType) {
    case HCR_REPORT_GEN:
      // Pointer to rendering object created in TCL
      long _HAPRRptGuiRenderingRoot = event.getDataCPtr(0);
      StringVector vec = new StringVector(event.getDataCPtr(1), false);
      StringIter iter = vec.createIter();
      String result = iter.hasNext() ? iter.next() : null;
      
      if (Strings.isValid(result)) {
        openResult(result, _HAPRRptGuiRenderingRoot);
        if (m_projectTab != null) {
          m_projectTab.showGenericReportsView();
        }
      }
      break;
      
    case HCR_REPORT_DEL:
      // The delete event carries the name vector as its only data pointer; this branch closes the
      // tab by name and does not call the results manager itself.
      long cPtr = event.getDataCPtr();
      vec = new StringVector(cPtr, false);
      iter = vec.createIter();
      result = iter.hasNext() ? iter.next() : null;
      if (Strings.isValid(result)) {
        closeTab(result);
      }
      break;
      
    case NETLIST_UPDATE:
      // Acts only on the before-phase of a netlist update, deleting every result while the old
      // data is still in place.
      if (event.isBefore()) {
        // Must do a copy of m_reportTabs because the listener removes them as the tabs are being closed.
        ArrayList<NavigableReportTab> reportTabs = new ArrayList<NavigableReportTab>(m_reportTabs);
        for (NavigableReportTab tab : reportTabs) {
          GenericReportTab resultTab = (GenericReportTab)tab;
          deleteResult(resultTab);
          m_tabbedPane.closeTab(tab);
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
    
    ResultsMgr utilResultsMgr = getResultsMgr();
    // Every result of this view is dropped from the manager before the floorplan or project
    // listeners are detached and the parent cleanup runs.
    utilResultsMgr.deleteAllResults();
    
    // With a floorplan tab, listeners are removed from both its floorplan and its project;
    // otherwise they are removed only from the project tab's project.
    FloorplanTab floorplanTab = getFloorplanTab();
    if (floorplanTab != null) {
      Floorplan floorplan = floorplanTab.getFloorplan();
      if (floorplan != null) {
        floorplan.removeEventListener(this);
      }
      if(floorplanTab.getProject() != null) {
        floorplanTab.getProject().removeEventListener(this);
      }
    } else if (getProjectTab() != null && getProjectTab().getProject() != null) {
      getProjectTab().getProject().removeEventListener(this);
    }

    super.cleanup();
  }
  
  /**
   * Wraps a native report-interface pointer taken from a Tcl event; deleteResult asks the native
   * side to drop its data for the named window.
   */
  protected static class RptGuiInterface extends ThinWrapper {
    public RptGuiInterface(long rptinterface) {
      super(rptinterface);
    }
    
    public void deleteResult(String name) {
      rptgeni.HAPRRptGuiInterface_deleteDataForWindow(this.getCPtr(), name);     
    }
  }
}
