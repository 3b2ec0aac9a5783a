/*
 * Manages the views of a floorplan tab: finding, adding, activating and closing device, package,
 * clock interaction, schematic and other views, and building views from document names through
 * create. Device and package activation reuse the first existing view of that type and only create
 * a view when none exists. Schematic requests for large netlists are counted in
 * m_addConeToSchematic and served one at a time by runAddConesToSchematic. That work starts
 * directly, waits for command-complete notification, or is started by a polling timer once Tcl
 * sourcing ends. A document listener vetoes closing views that are busy or not ready.
 */
package ui.views.workspace;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.DocumentComponentListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.ParamMgr;
import ui.data.timing.ClockInteraction;
import ui.data.timing.TimingResults;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.time.HSwingTimer;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.RDIViews;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.device.view.fed.helper.FedCoordHolder;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.device.view.fed.view.FedView;
import ui.views.insttree.InstanceTreeView;
import ui.views.noc.NocView;
import ui.views.pkge.PackageView;
import ui.views.schematic.SchematicView;
import ui.views.timing.clockinteraction.ClockInteractionView;
import ui.views.timing.histogram.EndpointSlackHistogramView;
import ui.views.waveform.WaveformView;

/**
 * Workspace for a Floorplan with adding, deleting, activating, closing, 
 * restoring Floorplan views and other functions unique only to 
 * the Floorplan workspace.
 * 
 */
public class FloorplanWorkspace extends ProjectWorkspace {
  
  private FloorplanTab m_fpTab;
  /**
   * Number of schematic cone requests still waiting to be opened; create raises it, each finished
   * cone lowers it by one, and a cancel resets it to zero.
   */
  private int m_addConeToSchematic = 0;
  /**
   * Timer that waits for commands and long tasks to end; it is non-null only while one is pending,
   * which keeps sourcingTclFinished from starting a second.
   */
  private HSwingTimer m_newSchematicTimer;
  
  public FloorplanWorkspace(FloorplanTab fpTab) {
    super(fpTab);
    m_fpTab = fpTab;
    
    // Register to receive events.
    m_fpTab.getFloorplan().addEventListener(this);
  }
  
  /**
   * Activate device view, add one if needed.
   */
  public void activateDeviceView() {
    // Returns early only if the active view is already a device view; otherwise the first existing
    // device view is used, or a new one is built from the default chip layer and the compressed
    // xgd file.
    HInternalFrame hframe = getActiveView();
    if (hframe != null && isDevice(hframe)) {
      return;
    }
    DeviceView active;
    Collection<DeviceView> dvs = getDeviceViews();
    if (dvs.size() > 0) {
      active = dvs.iterator().next();
    } else {
      active = addDeviceView(m_fpTab.getXgdModel().getDefaultLayerIndex(), m_fpTab.getXgdModel().getCompressedXgdFile());
    }
    activateView(active);
  }
  
  /**
   * Activate package view or device view.  Do nothing if a package or device
   * view is already active.  Otherwise activate an existing package view,
   * or add and activate a new one.
   */
  public void activatePackageOrDeviceView() {
    HInternalFrame active;
    // An active device view also satisfies the request, but when neither type is active only a
    // package view is chosen or created, never a device view.
    HInternalFrame hframe = getActiveView();
    if (hframe != null) {
      if (isPackage(hframe)) {
        return;
      } else if (isDevice(hframe)) {
        return;
      } 
    } 
    Collection<HInternalFrame> pvs = getPackageViews();
    if (pvs.size() > 0) {
      active = pvs.iterator().next();
    } else {
      active = addPackageView();
    }
    activateView(active);
  }
  
  /**
   * Activate package view, add one if needed.
   */
  public void activatePackageView() {
    // Same reuse-first rule as activateDeviceView, applied to package views.
    HInternalFrame hframe = getActiveView();
    if (hframe != null && isPackage(hframe)) {
      return;
    }
    HInternalFrame active;
    Collection<HInternalFrame> pvs = getPackageViews();
    if (pvs.size() > 0) {
      active = pvs.iterator().next();
    } else {
      active = addPackageView();
    }
    activateView(active);
  } 
  
  /**
   * Keeps one view per results name: an existing view with that name gets the new results and is
   * activated, otherwise a new view is added.
   */
  public void addClockInteractionView(TimingResults res) {
    String resultsName = res.getName();
    
    ClockInteraction cdc = res.clockInteraction();
    // Results with no interacting clock pairs open no view; an information dialog is posted to the
    // event queue instead.
    if (cdc != null && cdc.getInteractionClockPairCount() > 0) {
      ClockInteractionView cdcView = getClockInteractionView(resultsName);
      
      if (cdcView == null) {
        cdcView = new ClockInteractionView(res, m_fpTab);
        addView(cdcView);
      } else {
        cdcView.setTimingResults(res);
        activateView(cdcView);
      }
    } else {
      SwingUtilities.invokeLater( () -> {
        String msg = "Clock Interaction results are empty. No clocks were found.";
        HOptionPane.showMessageDialog(getMainWindow(), msg, "Empty Clock Interaction Results", JOptionPane.INFORMATION_MESSAGE);
      });
    }
  }
  
  /**
   * Add a new device view.  The layerIndex number tells which layer
   * device view will display.  The xgdFile is the file to read device data from.
   * 
   * @param chipLayerIndex chip layer index
   * @param xgdFile xgd file to load from
   * @return new device view
   */
  public DeviceView addDeviceView(int chipLayerIndex, File xgdFile) {
    // Routing-resource auto-load follows the tab's current setting, and the view is added outside
    // any tab group.
    DeviceView view = _createDeviceView(chipLayerIndex, xgdFile, FedUtils.isShowRoutingResources(m_fpTab));
    addView(view, TabGroup.NONE);
    return view;
  }
 
  /**
   * Add a new package view, grouped horizontally in the pin-ahead layout.
   */  
  public HInternalFrame addPackageView() {
    // In the pin-ahead layout the package view joins the horizontal group; otherwise it is added
    // ungrouped.
    TabGroup group = ParamMgr.isPinAheadLayout() ? TabGroup.HORIZONTAL : TabGroup.NONE;
    return addPackageView(group);
  }  
 
  public HInternalFrame addPackageView(TabGroup group) { 
    HInternalFrame view = createPackageView();
    addView(view, group);
    return view;
  }
  
  @Override
  public void cleanup() {
    // The pending-schematic timer is stopped before superclass cleanup so it cannot later run
    // runAddConesToSchematic, which dereferences the tab reference cleared here.
    m_fpTab = null;
    if (m_newSchematicTimer != null) {
      m_newSchematicTimer.stop();
      m_newSchematicTimer = null;
    }
    super.cleanup();
  }

  /**
   * Create a new blank view of the specified type.
   * @param documentName title of document to create.
   */
  @Override
  public DocumentComponent create(String documentName) {
    // The requested name stays in m_loadLayoutDocumentName while the view is built and is cleared
    // before the view is wrapped; the fallback through super.create returns before that reset.
    m_loadLayoutDocumentName = documentName;
    HInternalFrame view = null;

    // Each branch matches by name prefix, so a view name followed by any suffix still selects that
    // view type; when a type cannot be shown, a null view is passed on to createDocumentComponent.
    if (documentName.startsWith(PAViews.DEVICE.getName())) {
      view = _createDeviceView(m_fpTab.getXgdModel().getDefaultLayerIndex(), m_fpTab.getXgdModel().getCompressedXgdFile(),
          FedUtils.isShowRoutingResources(m_fpTab));
    } else if (documentName.startsWith(PAViews.PACKAGE.getName())) {
      view = createPackageView();
    } else if (documentName.startsWith(PAViews.XDC_EDITOR.getName())) {
      view = createXdcEditorView();
      // An XDC editor that reports itself invalid yields no view.
      if (view.isInvalid()) {
        view = null;
      }
    } else if (documentName.startsWith(PAViews.SCHEMATIC.getName())) {
      // An empty netlist opens nothing. Below 500,000 top-view instances the schematic is opened
      // and filled in this call, and zoom-to-fit is queued for later and skipped if the view has
      // died by then.
      if (!m_fpTab.getNetlist().isEmpty()) {
        if (m_fpTab.getNetlist().getTopView().instanceCount()<500_000) {
          SchematicView schview = m_fpTab.openSchematicView(m_fpTab.getNetlist());
          schview.showConeInEDT(Collections.singletonList(m_fpTab.getNetlist()));
          SwingUtilities.invokeLater(() -> {
            if (!schview.isDead()) {
              schview.zoomFit();
            }
          });
          view = schview;
        } else {
          // Larger netlists only add a pending request and leave view null. While a long task
          // runs, the command listener takes over; otherwise only the first pending request
          // schedules runAddConesToSchematic, because its own loop drains later ones. For example,
          // three calls before the run finishes raise the count to 3, but one run is scheduled,
          // and it opens three views.
          m_addConeToSchematic++;
          if (HSystem.isLongTaskReallyRunning()) {
            // A command is running: register to receive a command complete
            // event and then open the Schematic view.
            CommandsProcessor.sharedInstance().registerCommandListener(this);
          } else if (m_addConeToSchematic==1) {
            SwingUtilities.invokeLater(() -> runAddConesToSchematic()); 
          }          
        }
      }
    } else if ((m_fpTab.getDesign().isSynthesized() || m_fpTab.getDesign().isImplemented())
        && documentName.startsWith(PAViews.INSTANCE_TREE.getName())) {
      // Instance tree views are built only for synthesized or implemented designs, and are dropped
      // when the hierarchy has too many instances.
      view = createInstanceView(null);
      if (view != null && ((InstanceTreeView)view).isTooManyHierInstances()) {
        view = null;
      }
    } else if (documentName.startsWith(PAViews.NOC_VIEW.getName())){
      // Allows at most one NoC view: if one exists, view stays null, and a new view that is dead
      // on creation is dropped as well.
      NocView nocView = getNocView();
      if (nocView == null) {
        view = new NocView(m_fpTab);
        if (view.isDead()) {
          view = null;
        }
      }
    } else {
      return super.create(documentName);
    }
    
    m_loadLayoutDocumentName = null;
    return createDocumentComponent(view, documentName);
  }    
  
   /**
   * Create a document listener that prevents closing views which are
   * not ready to be closed.
   */
	@Override
  protected DocumentComponentListener createDocumentListener() {
	  // Vetoes closing an XDC editor that refuses to close, and closing histogram, clock
	  // interaction or schematic views while the base tab reports a background progress bar; the
	  // superclass handler runs first, and the ignore flag skips all of these checks.
	  return new DocumentCompListener() {
      @Override
      public void documentComponentClosing(DocumentComponentEvent e) {
        super.documentComponentClosing(e);
        if (ignoreDocumentComponentClosing()) {
          return;
        }
        DocumentComponent dc = e.getDocumentComponent();
        HInternalFrame hframe = (HInternalFrame)dc.getComponent();
        if (hframe instanceof XdcEditorView) {
          XdcEditorView view = (XdcEditorView) hframe;
          if (!view.okToCloseView()) {
            dc.setAllowClosing(false);
          }
        } else if (hframe instanceof EndpointSlackHistogramView || hframe instanceof ClockInteractionView || hframe instanceof SchematicView) {
          if (m_baseTab.checkBackgroundProgressBar()) {
            dc.setAllowClosing(false);
          }
        }
      }
    };
  }
    
 /**
  * Create the title for the document.
  * The format of the title are as follows:
  * <ul>
  * <li>the waveform view's document title for Waveform</li>
  * <li>&lt;clock interaction view name&gt; - &lt;view title&gt; for Clock Interaction</li>
  * </ul>
  */
  @Override
  protected String createDocumentTitle(HInternalFrame hframe) {
    // Both special titles go through uniquifyDocumentTitle; every other view gets the superclass
    // title.
    if (isWvView(hframe)) {
    	return uniquifyDocumentTitle(((WaveformView)hframe).getDocumentTitle());
    } else if (isCDCResults(hframe)) {
      ClockInteractionView view = (ClockInteractionView)hframe;
      String docName = PAViews.CLOCK_INTERACTION.getName() + " - " + view.getTitle();
      return uniquifyDocumentTitle(docName);
    } else {	
      return super.createDocumentTitle(hframe);
    }
  }
    
  public HInternalFrame createPackageView() {
    return new PackageView(m_fpTab);
  }
  
  public ClockInteractionView getClockInteractionView(String resName) {
    ClockInteractionView cdcView = null;
    
    // Returns the first view whose result name equals resName, or null if none matches.
    for (HInternalFrame hframe : getAllViewsOfType(PAViews.CLOCK_INTERACTION)) {
      ClockInteractionView view = (ClockInteractionView)hframe;
      
      if (view.getResultName().equals(resName)) {
        cdcView = view;
        break;
      }
    }
    
    return cdcView;
  }

  public ArrayList<ClockInteractionView> getClockInteractionViews() {
    // Builds a new list on each call, so callers may change it without changing the workspace's
    // views.
    ArrayList<ClockInteractionView> histogramViews = new ArrayList<ClockInteractionView>();
    
    for (HInternalFrame hframe : getAllViewsOfType(PAViews.CLOCK_INTERACTION)) {
    	histogramViews.add((ClockInteractionView)hframe);
    }
    return histogramViews;    
  }
  
  public Collection<DeviceView> getDeviceViews() {
    Collection<DeviceView> views = new ArrayList<DeviceView>();  
    for (HInternalFrame hframe : getAllViewsOfType(PAViews.DEVICE)) 
      views.add((DeviceView)hframe);
    return views;
  }

  public ClockInteractionView getLastClockInteractionView() {
    ClockInteractionView cdcView = null;
    // Each pass overwrites the result, so this returns the last view in getAllViewsOfType order,
    // or null if there are none.
    for (HInternalFrame hframe : getAllViewsOfType(PAViews.CLOCK_INTERACTION)) {
      cdcView = (ClockInteractionView)hframe;
    }  
    return cdcView;
  }
  
  @Override
  public MainDockableBarHolder getMainWindow() { return super.getMainWindow(); }
  
  public NocView getNocView() {
    HInternalFrame frame = m_fpTab.getViewOfType(PAViews.NOC_VIEW);
    // Looks the view up through the floorplan tab rather than through this workspace's own view
    // list.
    return (frame != null) ? (NocView)frame : null;
  }
  
  public Collection<HInternalFrame> getPackageViews() {
    Collection<HInternalFrame> views = new ArrayList<HInternalFrame>();  
    for (HInternalFrame hframe : getAllViewsOfType(PAViews.PACKAGE)) {
      views.add(hframe);
    }
    return views;
  }
  
  public boolean isCDCResults(HInternalFrame hframe) {
	  return hframe.getViewType()==PAViews.CLOCK_INTERACTION;
  }
  
  private boolean isDevice(HInternalFrame hframe) {
    return hframe.getViewType()==PAViews.DEVICE;
  }
  
  private boolean isPackage(HInternalFrame hframe) {
    return hframe.getViewType()==PAViews.PACKAGE;
  }
  
  public boolean isWvView(HInternalFrame hframe) {
    return hframe.getViewType()==RDIViews.WAVEFORM;
  }
  
  @Override
  public void refreshViews() {
    // Every view is refreshed before the superclass refresh runs.
    for (HInternalFrame view : getAllViews()) {
      view.refresh();
    }
    super.refreshViews();
  }
  
  public void removeClockInteractionView(String resName) {
    ClockInteractionView view = getClockInteractionView(resName);
    if (view != null) {
      // Close recording is switched off only for this programmatic close and is restored right
      // after.
      view.setRecordCloseView(false);
      closeView(view);
      view.setRecordCloseView(true);
    }
  }
  
  private void runAddConesToSchematic() {
    // Serves one pending request: opens a schematic view and shows the netlist cone in it, leaving
    // the two callbacks to decide what happens next.
    SchematicView view = m_fpTab.openSchematicView(m_fpTab.getNetlist());
    
    Runnable onCancel = new Runnable() {
			@Override
      public void run() {
        // Cancelling drops every pending request, not just this one, which also ends the loop.
        m_addConeToSchematic = 0;
      }
    };

    Runnable runAfterAddCone = new Runnable() {
			@Override
      public void run() {
        // Each finished cone uses up one request and adds its view to the workspace; while
        // requests remain the next one starts, and after the last one the active project tab
        // reloads its layout from disk.
        m_addConeToSchematic--;
        m_fpTab.getWorkspace().addSchematicView(view);
        
        if (m_addConeToSchematic > 0) {
          runAddConesToSchematic();
        } else {
          m_fpTab.getMainWindow().getActiveProjectTab().reloadLayoutFromDisk();          
        }
      }
    };

    view.showCone(Collections.singletonList(m_fpTab.getNetlist()), runAfterAddCone, onCancel);
  }
  
  @Override
  public void sourcingTclFinished() {
    // Wait until no command or long task is running, then add the pending
    // Schematic views.
    if (m_addConeToSchematic > 0) {
      // Creation is deferred to the event thread; the null check keeps the timer single, and a
      // dead workspace starts none. The timer checks repeatedly until neither a command nor a long
      // task is running, then stops itself and drains the pending requests.
      SwingUtilities.invokeLater( () -> {
        if (m_newSchematicTimer == null && !isDead()) {
          m_newSchematicTimer = new HSwingTimer(500, true, true, "Open Schematic for showing layouts") {
            @Override
            public void timerActionPerformed() {
              if (!HSystem.isCommandRunning() && !HSystem.isLongTaskReallyRunning()) {
                m_newSchematicTimer.stop();
                m_newSchematicTimer = null;
                runAddConesToSchematic();
              }
            }
          };
        }
      });
    }
    
    super.sourcingTclFinished();
  }
  
  /**
   * Return a new Device view of the chip layer specified.
   *  
   * @param chipLayerIndex chip layer index to show
   * @param xgdFile optional xgd file to load from
   * @param isShowRoutingResources flag to tell Device view if it should auto-load routing
   *                               resources.
   * @return new device view, or null if no xgd file is available
   */
  private DeviceView _createDeviceView(int chipLayerIndex, File xgdFile, boolean isShowRoutingResources) {
    Floorplan floorplan = m_fpTab.getFloorplan();
    // A null xgdFile falls back to the floorplan's device model file for the layer; if that is
    // null too, no view is built and null is returned.
    xgdFile = (xgdFile != null) ? xgdFile : floorplan.getDeviceXgdModel().getXgdFile(chipLayerIndex);    
    if (xgdFile == null) return null;
    
    FedCoordHolder holder = FedCoordHolder.createFedCoordHolder(floorplan, m_fpTab.getPlanAheadTab().getActiveProjectTab(), chipLayerIndex, 
    		isShowRoutingResources);
    DeviceView view       = new FedView(m_fpTab, holder, chipLayerIndex, xgdFile);
    
    // Only a holder new to the floorplan is registered, with the editor's ignore-next-draw flag
    // set just around registration, and only then do the high-net-count and incomplete-display
    // checks run; an already registered holder skips all of this.
    if (!floorplan.containsHolder(holder)) {
      view.getEditor().setIgnoreNextDraw(true);
      floorplan.registerHolder(holder);
      view.getEditor().setIgnoreNextDraw(false);
      FedUtils.processHighNumberNetsThreshold(view.getFedEditor());
      FedUtils.processDeviceDisplayIncompleteMessage(view.getFedEditor());
    }
    return view;
  }

} // end of FloorplanWorkspace
