/*
 * Hosts the dataflow hierarchy browser panel in a frame, with the panel's toolbar above it. The
 * constructor builds content only for a floorplan tab whose design is a dataflow design. init
 * registers for design-new and current-design events, which ask the tab to show this view again
 * when the design is a dataflow design, and cleanup unregisters them. Utilization is read from the
 * project's non-RTL design floorplan when one exists, otherwise from the tab's floorplan.
 */
package ui.views.dataflow;

import com.jidesoft.docking.DockableFrame;

import java.awt.BorderLayout;

import ui.data.Floorplan;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.project.Project;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;

/**
 * A view showing the design hierarchy and floorplan utilization for each level for a dataflow design
 *
 */
public class DataflowHierarchyBrowserView extends HInternalFrame implements HTclEventListener {
	  /**
	   * The floorplan panel
	   */
	  protected DataflowHierarchyBrowserTreeTablePanel m_table;

	  public DataflowHierarchyBrowserView(FloorplanTab fpTab, Project project) {
	      super(PAViews.DFV_HIER_BROWSER, fpTab);
	  
	      // Returning here skips init, so m_table stays null, which updateToolbar guards against.
	      if (getFloorplanTab()==null || getFloorplanTab().getDesign()==null || !getFloorplanTab().getDesign().isDataflowDesign()) {
	        return;
	      }
	        
	      init(project);
	  }

  protected String getTabbedPaneName() {
    return "DFVHierarchyBrowser";
  }
  
  protected String getViewName() {
    return PAViews.DFV_HIER_BROWSER.getName();
  }

  @Override
  public void updateDockableFrame(DockableFrame frame) {
    super.updateDockableFrame(frame);
    frame.setTabTitle("Dataflow Hierarchy Browser");
  }
  
  /**
   * Initialize the view.
   */
  protected void init(Project project) {
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    
    Floorplan floorplan = getFloorplan();
    
    // listen for design changes so the view is shown again for dataflow designs
    broker.addListener(RDITclEventType.DESIGN_NEW, null, this);
    broker.addListener(RDITclEventType.CURR_DESIGN_SET, null, this);

    setFloatable(false);
    Floorplan nonRTLDesignFloorplan = null;
    Design nonRtlDesignOfProject = project.getNonRTLDesign();
    
    if (nonRtlDesignOfProject != null) {
      nonRTLDesignFloorplan = nonRtlDesignOfProject.getFloorplan();
    }
    
    // Falls back to the tab's floorplan when the project has no non-RTL design or that design has
    // no floorplan.
    if (nonRTLDesignFloorplan == null) {
      nonRTLDesignFloorplan = floorplan;
    }
    
    m_table = new DataflowHierarchyBrowserTreeTablePanel(getFloorplanTab(), nonRTLDesignFloorplan);
    // The panel's toolbar is null when it found no utilization data, so in that case neither the
    // panel nor a toolbar is added and the frame stays empty.
    if (m_table != null && m_table.getToolbar() != null) {
      add(m_table, BorderLayout.CENTER);
      add(m_table.getToolbar(), BorderLayout.NORTH);
    }
  }

  public FloorplanTab getFloorplanTab() {
    return (FloorplanTab)m_baseTab;
  }
  
  private Floorplan getFloorplan() {
    return getFloorplanTab() != null ? getFloorplanTab().getFloorplan() : null;
  }
    
  @Override
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType eventType = (RDITclEventType)event.getType();
    switch (eventType) {
      case CURR_DESIGN_SET:
      case DESIGN_NEW:
        if (getFloorplanTab() != null && getFloorplanTab().getDesign().isDataflowDesign())
          getFloorplanTab().showDataflowHierarchyBrowserView();
        return;
    }
  }
    
  @Override
  public void updateToolbar() {
    if (m_table != null) {
      m_table.updateToolbar();
    }
  }

  @Override
  public void cleanup() {
    // Broker listeners registered in init are removed before the superclass cleanup.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    super.cleanup();
  }
}
