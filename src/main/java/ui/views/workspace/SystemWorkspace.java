/*
 * Finds, creates, activates and closes the views of a system workspace tab: system builder
 * diagrams, address editors and maps, platform setup, isolation, NoC and resource estimation
 * views. Views come from two routes. create builds one for a document name whose prefix picks the
 * kind. The show methods activate an existing view of a kind or else open a new one. After
 * construction and after each object is added, a timer opens the addressing, isolation, NoC and
 * resource views once no long task is running. Tcl events close diagrams whose parent is removed,
 * export diagrams to PDF or SVG, and drop NoC views when a part change leaves the project
 * non-Everest.
 */
package ui.views.workspace;

import com.jidesoft.document.DocumentComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBaseVector;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBSystem;
import ui.data.systembuilder.RSBTypeFactory;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.View;
import ui.views.core.report.ResourcesEstimationView;
import ui.views.noc.NocView;
import ui.views.systembuilder.AddressEditor;
import ui.views.systembuilder.AddressMapCef;
import ui.views.systembuilder.AddressMapHtml;
import ui.views.systembuilder.AddressMapJXBrowser;
import ui.views.systembuilder.IsolationEditorCef;
import ui.views.systembuilder.RSBAddrPathGraphView;
import ui.views.systembuilder.SystemBoardView;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;
import ui.views.systembuilder.addressmap.AddressMapView;
import ui.views.systembuilder.platform.PlatformSetupView;

public class SystemWorkspace extends ProjectWorkspace {

  private SystemTab m_systemTab;
  /**
   * Set once a timer run finds an address space; after that openViewsPostLoad never schedules
   * another timer.
   */
  private boolean m_hasAddrSpaces = false;
  /**
   * Pending post-load timer, or null; non-null blocks a second one from being scheduled, and
   * stopTimer resets it.
   */
  private HSwingTimer m_openViewsTimer = null;

  public SystemWorkspace(SystemTab system) {
    super(system);
    m_systemTab = system;
    // System-builder events are filtered on this tab's system, while PART_MODIFIED is filtered on
    // the project; every handled event is routed through handleTclEvent.
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.RSB_ADD_OBJECT, m_systemTab.getSystem(), this);
    broker.addListener(RDITclEventType.RSB_REMOVE_OBJECT, m_systemTab.getSystem(), this);
    broker.addListener(RDITclEventType.RSB_WRITE_DIAGRAM, m_systemTab.getSystem(), this);
    broker.addListener(RDITclEventType.PART_MODIFIED, m_systemTab.getProject(), this);
    openViewsPostLoad();
  }

  @Override
  protected String createDocumentTitle(HInternalFrame hframe) {
    if (hframe instanceof SystemBuilderView) { // TODO -- check for 'dive-in views 
    }
    return super.createDocumentTitle(hframe);
  }

  /**
   * Each frame registered as SYSTEM_BUILDER is cast, so only SystemBuilderView instances may carry
   * that type.
   */
  @Override
  public Collection<SystemBuilderView> getSystemBuilderViews() {
    ArrayList<SystemBuilderView> views = new ArrayList<>();
    for (HInternalFrame hframe : getAllViewsOfType(PAViews.SYSTEM_BUILDER)) {
      views.add((SystemBuilderView) hframe);
    }
    return views;
  }

  public Collection<RSBAddrPathGraphView> getRSBAddrPathGraphViews() {
    ArrayList<RSBAddrPathGraphView> views = new ArrayList<>();
    for (HInternalFrame hframe : getAllViewsOfType(PAViews.RSB_ADDR_PATH_GRAPH)) {
      views.add((RSBAddrPathGraphView) hframe);
    }
    return views;
  }

  public Collection<AddressEditor> getAddressEditorViews() {
    ArrayList<AddressEditor> views = new ArrayList<>();
    for (HInternalFrame hframe : getAllViewsOfType(PAViews.ADDRESS_EDITOR)) {
      views.add((AddressEditor) hframe);
    }
    return views;
  }

  // todo check all 3 types here
  public Collection<HInternalFrame> getAddressMapViews() {
    ArrayList<HInternalFrame> views = new ArrayList<>();
    for (HInternalFrame hframe : getAllViews()) {
      if (ParamMgr.isUseJavaCef()) {
        if (hframe instanceof AddressMapCef)
          views.add(hframe);
      } else if (ParamMgr.isUseJXBrowser()) {
        if (hframe instanceof AddressMapJXBrowser)
          views.add(hframe);
      } else {
        if (hframe instanceof AddressMapHtml)
          views.add(hframe);
      }
    }
    return views;
  }

  public Collection<PlatformSetupView> getPlatformSetupViews() {
    List<PlatformSetupView> views = new ArrayList<>();
    for (HInternalFrame hframe : getAllViewsOfType(PAViews.PLATFORM_SETUP)) {
      views.add((PlatformSetupView) hframe);
    }
    return views;
  }

  public Collection<IsolationEditorCef> getIsolationEditorViews() {
    ArrayList<IsolationEditorCef> views = new ArrayList<>();
    for (HInternalFrame hframe : getAllViewsOfType(PAViews.ISOLATION_EDITOR_CEF)) {
      views.add((IsolationEditorCef) hframe);
    }
    return views;
  }

  private boolean isAutoShowAddressMapView() {
    // True only when HTML address maps are enabled and at least one viewer backend is available:
    // JavaFX HTML, CEF or JXBrowser.
    return ParamMgr.isEnableAddressMapHtml() &&
      (HSystem.isJavaFxHtmlViewerSupported(true) || ParamMgr.isUseJavaCef() || ParamMgr.isUseJXBrowser());
  }

  private boolean isAutoShowIsolationEditor() {
    return ParamMgr.isEnableIsolationEditorHtml() && ParamMgr.showIsolationGUI();
  }

  /**
   * Picks the view kind by the name's prefix. Within a known prefix it returns null unless no view
   * of that kind is open and the kind's conditions hold. Names matching no prefix go to the
   * superclass.
   */
  @Override
  public DocumentComponent create(String documentName) {
    HInternalFrame view = null;
    if (documentName.startsWith(PAViews.SYSTEM_BUILDER.getName())) {
      if (getSystemBuilderViews().size() == 0) {
        view = new SystemBuilderView(m_systemTab, m_systemTab.getSystem().getRootDesign());
      }
    } else if (documentName.startsWith(PAViews.ADDRESS_EDITOR.getName())) {
      if (getAddressEditorViews().size() == 0) {
        // An address editor needs an address space in the system and is skipped in system view
        // mode.
        if (m_systemTab.getSystem().hasAddressSpace() && !HSystem.isSystemViewMode()) {
          view = new AddressEditor(m_systemTab);
        }
      }
    } else if (documentName.startsWith(PAViews.ADDRESS_MAP_HTML.getName())) {
      // This should include any type of html views, so all 3 kinds should be checked above, not just 1
      // Otherwise more than one will get opened, could be an issue for large designs
      if (getAddressMapViews().size() == 0) {
        // The concrete class follows the same order as getAddressMapViews: CEF, then JXBrowser,
        // then JavaFX HTML.
        if (m_systemTab.getSystem().hasAddressSpace() && !HSystem.isSystemViewMode() && isAutoShowAddressMapView()) {
          if (ParamMgr.isUseJavaCef()) {
            view = new AddressMapCef(m_systemTab);
          }
          else if (ParamMgr.isUseJXBrowser()) {
            view = new AddressMapJXBrowser(m_systemTab);
          }
          else {
            view = new AddressMapHtml(m_systemTab);
          }
        }
      }
    } else if (documentName.startsWith(PAViews.ISOLATION_EDITOR_CEF.getName())) {
      if (getIsolationEditorViews().size() == 0) {
        if (!HSystem.isSystemViewMode() && isAutoShowIsolationEditor() && m_systemTab.getSystem().hasIsolation()) {
          view = new IsolationEditorCef(m_systemTab);
        }
      }
    } else if (documentName.startsWith(PAViews.PLATFORM_SETUP.getName())) {
      if (getPlatformSetupViews().size() == 0) {
        // Platform setup is shown only for DSA-extensible projects outside system view mode.
        if (!m_systemTab.getProject().isDSAExtensible() || HSystem.isSystemViewMode()) {
          // nothing to show
        } else {
          view = new PlatformSetupView(m_systemTab);
        }
      }
    } else if (documentName.startsWith(PAViews.NOC_VIEW.getName())) {
      if (getProject().getArch().isEverest()) {
        // Only create the NoC view for Everest projects
        if (m_systemTab.hasNocInstances()) {
          NocView nocView = getNocView();
          if (nocView == null) {
            view = new NocView(m_systemTab);
            // A NocView that reports itself dead on construction is dropped, so no document is
            // created for it.
            if (view.isDead()) {
              view = null;
            }
          }
        }
      }
    } else {
      return super.create(documentName);
    }
    return (view != null) ? createDocumentComponent(view, documentName) : null;
  }

  /**
   * Reuses an open graph whose address path equals addrPath and activates it. Otherwise it adds a
   * new graph, setting the title only for a non-null, non-empty docTitle.
   */
  public RSBAddrPathGraphView addRSBAddrPathGraph(RSBAddrPath addrPath, String docTitle) {
    for (HInternalFrame hFrame : getAllViewsOfType(PAViews.RSB_ADDR_PATH_GRAPH)) {
      if (((RSBAddrPathGraphView) hFrame).getRSBAddrPath().equals(addrPath)) {
        activateView(hFrame);
        return (RSBAddrPathGraphView) hFrame;
      }
    }
    RSBAddrPathGraphView view = new RSBAddrPathGraphView(m_systemTab, addrPath);
    if (docTitle != null && !docTitle.isEmpty())
      view.setDocumentTitle(docTitle);
    addView(view);
    return view;
  }

  public SystemBuilderView openSystemDesign(RSBDesign topDesign) {
    SystemBuilderView sysDesignView = new SystemBuilderView(m_systemTab, topDesign);
    addView(sysDesignView);
    return sysDesignView;
  }

  /**
   * Looks up a view by the block's design, not by its full name; compare
   * showSystemBuilderDiveInDesign.
   */
  public SystemBuilderView showSystemBuilderDesign(RSBHierarchicalBlock block) {
    RSBDesign topDesign = block.getDesign();

    // 1) try to find view in 'system builder views'
    SystemBuilderView view = getSystemBuilderView(block.getDesign());
    if (view != null) m_systemTab.getWorkspace().activateView(view);
    // When no matching view exists, a new view is opened on the block's design.
    return (view != null) ? view : m_systemTab.getWorkspace().openSystemDesign(topDesign);
  }

  /**
   * Retrieve the SystemBuilderView contained in this ProjectWorkspace that
   * contains the specified RSBDesign, if one exists; otherwise, return null.
   */
  public SystemBuilderView getSystemBuilderView(RSBDesign topDesign) {
    // Only the single frame returned for SYSTEM_BUILDER is compared, so the result is null when
    // that frame shows a different top design.
    HInternalFrame frame = getViewOfType(PAViews.SYSTEM_BUILDER);
    if (frame != null) {
      SystemBuilderView sb = (SystemBuilderView) frame;
      if (sb.getTopDesign().equals(topDesign))
        return (SystemBuilderView) frame;
    }
    return null;
  }

  /**
   * Searches by the block's full name among dive-in views, then falls back to opening a view on
   * the block's design like showSystemBuilderDesign.
   */
  public SystemBuilderView showSystemBuilderDiveInDesign(RSBHierarchicalBlock block) {
    RSBDesign topDesign = block.getDesign();
    SystemBuilderView view = getSystemBuilderViewForDiveInBlock(block.getFullName());
    if (view != null) m_systemTab.getWorkspace().activateView(view);
    return (view != null) ? view : m_systemTab.getWorkspace().openSystemDesign(topDesign);
  }

  /**
   * Retrieve the SystemBuilderView contained in this ProjectWorkspace that
   * was opened for dive-in on the specified RSBBlock (indicated by its full
   * name), if one exists; otherwise, return null.
   */
  public SystemBuilderView getSystemBuilderViewForDiveInBlock(String diveInBlockName) {
    HInternalFrame frame = getViewOfTypeAndDiveInBlock(PAViews.SYSTEM_BUILDER, diveInBlockName);
    if (frame != null) {
      SystemBuilderView sb = (SystemBuilderView) frame;
      if (diveInBlockName != null && diveInBlockName.equals(sb.getDiveInBlockName()))
        return (SystemBuilderView) frame;
    }
    return null;
  }

  /**
   * Similar to getViewOf(View viewType), except more specific.
   * It returns a view of the requested type only if it also matches the specified
   * diveInBlockName.
   */
  public HInternalFrame getViewOfTypeAndDiveInBlock(View viewType, String diveInBlockName) {
    // Returns the first match in getAllViews order. Frames of the requested type are cast to
    // SystemBuilderView, so viewType is expected to be SYSTEM_BUILDER.
    for (HInternalFrame frame : getAllViews()) {
      if (frame.getViewType() == viewType &&
          diveInBlockName.equals(((SystemBuilderView) frame).getDiveInBlockName()))
        return frame;
    }
    return null;
  }

  public SystemBoardView addSystemBoardView() {
    SystemBoardView boardView = new SystemBoardView(m_systemTab);
    // Unlike the other views, the board view goes into the horizontal tab group.
    addView(boardView, TabGroup.HORIZONTAL, false, true);
    return boardView;
  }

  public void showSystemBoard(boolean isActive) {
    // This looks up an open board view; a board view is added only when none is open.
    HInternalFrame frame = getViewOfType(PAViews.SYSTEM_BOARD_COMPONENTS);
    if (frame != null) {
      if (isActive) m_systemTab.getWorkspace().activateView(frame);
    } else {
      addSystemBoardView();
    }
  }

  private AddressEditor openAddressEditor(boolean requestFocus) {
    AddressEditor addrEditor = new AddressEditor(m_systemTab);
    // requestFocus is passed for both the last two flags, so a background open neither selects nor
    // focuses the editor.
    addView(addrEditor, TabGroup.NONE, false, requestFocus, requestFocus);
    return addrEditor;
  }

  /**
   * An existing editor is activated only when isActive is true; a new one is opened with isActive
   * as its focus flag. The other show methods follow this pattern.
   */
  public void showAddressEditor(boolean isActive) {
    HInternalFrame frame = getViewOfType(PAViews.ADDRESS_EDITOR);
    if (frame != null) {
      if (isActive) m_systemTab.getWorkspace().activateView(frame);
    } else {
      openAddressEditor(isActive);
    }
  }

  public void showAddressMapNative(boolean isActive) {
    HInternalFrame frame = getViewOfType(PAViews.ADDRESS_MAP);
    if (frame != null) {
      if (isActive) m_systemTab.getWorkspace().activateView(frame);
    } else {
      openAddressMapNative(isActive);
    }
  }

  private AddressMapView openAddressMapNative(boolean requestFocus) {
    AddressMapView addressMapView = new AddressMapView(m_systemTab);
    addView(addressMapView, TabGroup.NONE, false, requestFocus, requestFocus);
    return addressMapView;
  }

  public PlatformSetupView openPlatformSetup(boolean requestFocus) {
    PlatformSetupView addrEditor = new PlatformSetupView(m_systemTab);
    addView(addrEditor, TabGroup.NONE, false, requestFocus, requestFocus);
    return addrEditor;
  }

  public void showPlatformSetup(boolean isActive) {
    HInternalFrame frame = getViewOfType(PAViews.PLATFORM_SETUP);
    if (frame != null) {
      if (isActive) m_systemTab.getWorkspace().activateView(frame);
    } else {
      openPlatformSetup(isActive);
    }
  }

  /**
   * Returns null without adding anything when neither CEF nor JXBrowser is selected and the JavaFX
   * HTML viewer is unsupported.
   */
  private HInternalFrame openAddressMap(boolean requestFocus) {
    // for each type, check view type and available
    HInternalFrame view;
    if (ParamMgr.isUseJavaCef()) {
      view = new AddressMapCef(m_systemTab);
    } else if (ParamMgr.isUseJXBrowser()) {
      view = new AddressMapJXBrowser(m_systemTab);
    } else {
      // javafx
      if (HtmlFxViewer.isJavaFxHtmlViewerSupported()) {
        view = new AddressMapHtml(m_systemTab);
      } else return null;
    }
    addView(view, TabGroup.NONE, false, requestFocus, requestFocus);
    return view;
  }

  /**
   * All three address-map types are checked, HTML first, so no second map is opened while any kind
   * is open.
   */
  public void showAddressMap(boolean isActive) {
    HInternalFrame frame = getViewOfType(PAViews.ADDRESS_MAP_HTML);
    if (frame == null)
      frame = getViewOfType(PAViews.ADDRESS_MAP_CEF);
    if (frame == null)
      frame = getViewOfType(PAViews.ADDRESS_MAP_JXBROWSER);
    if (frame != null) {
      if (isActive) m_systemTab.getWorkspace().activateView(frame);
    } else {
      openAddressMap(isActive);
    }
  }

  private IsolationEditorCef openIsolationEditor(boolean requestFocus) {
    IsolationEditorCef view = new IsolationEditorCef(m_systemTab);
    addView(view, TabGroup.NONE, false, requestFocus, requestFocus);
    return view;
  }

  public void showIsolationEditor(boolean isActive) {
    HInternalFrame frame = getViewOfType(PAViews.ISOLATION_EDITOR_CEF);
    if (frame != null) {
      if (isActive) m_systemTab.getWorkspace().activateView(frame);
    } else {
      openIsolationEditor(isActive);
    }
  }

  public void showResourceEstimationView(boolean isActive) {
    HInternalFrame frame = getViewOfType(PAViews.RESOURCE_ESTIMATION);
    if (frame != null) {
      if (isActive) m_systemTab.getWorkspace().activateView(frame);
    } else {
      openResourcesEstimationView(isActive);
    }
  }

  public NocView getNocView() {
    HInternalFrame frame = getViewOfType(PAViews.NOC_VIEW);
    if (frame != null) {
      return (NocView) frame;
    }
    return null;
  }

  /**
   * Returns null whenever the resource-estimation chart setting is off, even if such a view is
   * open.
   */
  public HInternalFrame getResourceEstView() {
    if (ParamMgr.isReourceEstChartEnabled()) {
      HInternalFrame frame = getViewOfType(PAViews.RESOURCE_ESTIMATION);
      if (frame != null) {
        return frame;
      }
    }
    return null;
  }

  private void openResourcesEstimationView(boolean requestFocus) {
    ResourcesEstimationView nocView = new ResourcesEstimationView(m_systemTab);
    // A view that is dead on construction is discarded rather than added.
    if (!nocView.isDead())
      addView(nocView, TabGroup.NONE, false, requestFocus, requestFocus);
  }

  public void openViewsPostLoad() {
    // The timer is scheduled only while no address space has been found, outside system view mode,
    // and when none is already pending.
    if (!m_hasAddrSpaces && !HSystem.isSystemViewMode() && m_openViewsTimer == null) { // TODO: see if this check is needed now
      m_openViewsTimer = new HSwingTimer(300, true, true, "Open addressing views timer") {
        @Override
        public void timerActionPerformed() {
          // Returning before stopTimer leaves the timer in place, so the work is deferred to a
          // later firing instead of running during a long task.
          if (HSystem.isLongTaskRunning()) return;
          // The timer is cleared before views are opened, so a nested openViewsPostLoad call made
          // during this work can schedule a fresh timer.
          SystemWorkspace.this.stopTimer();
          if (getProject() != null && getProject().isEverest() && m_systemTab.hasNocInstances()) {
            showNocEditor(false);
            showNocConnectivityView(false);
            showNocObjectsView(false);
          }

          // The returned networks are discarded; only the call itself is needed before
          // hasAddressSpace is checked.
          m_systemTab.getSystem().getAddrNetworkMgr().getAddrNetworks(true);
          if (m_systemTab.getSystem().hasAddressSpace()) {
            // Don't bother checking for all the individual views. If no addrmgr things will not work so don't even bother trying
            m_hasAddrSpaces = true;
            // The view active before this step is restored afterward, so the editors and maps
            // opened here do not replace the active tab.
            HInternalFrame active = getActiveView();
            showAddressEditor(false);
            if (ParamMgr.showNativeAddressMap()) {
              showAddressMapNative(false);
            }
            if (isAutoShowAddressMapView()) {
              showAddressMap(false);
            }
            if (active != null) activateView(active);
          }

          // The isolation editor needs both its HTML and GUI settings and a system with isolation,
          // independent of the address-space branch above.
          if (isAutoShowIsolationEditor() && m_systemTab.getSystem().hasIsolation()) {
            showIsolationEditor(false);
          }

          if (getProject() != null && getProject().getEnableResourceEstimation()) {
            showResourceEstimationView(false);
          }
        }
      };
    }
  }

  private void stopTimer() {
    if (m_openViewsTimer != null) {
      m_openViewsTimer.stop();
      m_openViewsTimer = null;
    }

  }

  @Override
  public void handleTclEvent(HTclEvent event) {
    HTclEvent.Type type = event.getType();
    // Each added object re-runs the post-load check, so address views appear once the system first
    // gains an address space.
    if (type.equals(RDITclEventType.RSB_ADD_OBJECT)) {
      if (event.isAfter()) {
        openViewsPostLoad();
      }
    } else if (type.equals(RDITclEventType.RSB_REMOVE_OBJECT)) {
      // Handled before removal, while the removed objects can still be looked up.
      if (event.isBefore()) {
        RSBSystem.RemoveObjectHelper helper = null;
        // The event's data pointer holds the objects being removed.
        RSBBaseVector vec = new RSBBaseVector(event.getDataCPtr(), false); // It's an rsb vector (not a tcl vector)
        for (SystemBuilderView view : getSystemBuilderViews()) {
          RSBDesign topDesign = view.getTopDesign();
          // The root-design view is never closed here. The helper is built lazily, at most once
          // per event, and only if some non-root view exists.
          if (!topDesign.equals(m_systemTab.getSystem().getRootDesign())) {
            if (helper == null) {
              helper = new RSBSystem.RemoveObjectHelper(vec);
            }
            // A view is closed when its top design's parent is among the removed objects.
            if (helper.contains(topDesign.getParent())) {
              closeView(view);
            }
          }
        }
      }
    } else if (type.equals(RDITclEventType.RSB_WRITE_DIAGRAM)) {
      // The first data pointer gives the block to export; the second holds the option strings and
      // receives error messages.
      RSBHierarchicalBlock blk = (RSBHierarchicalBlock) RSBTypeFactory.getBlock(event.getDataCPtr());
      writeDiagram(blk, new StringVector(event.getDataCPtr(1)));
    } else if (type.equals(RDITclEventType.PART_MODIFIED)) {
      // A null project counts as non-Everest, so the NoC view and the NoC objects and connectivity
      // panels are removed.
      boolean isEverest = (getProject() != null) && getProject().isEverest();
      if (!isEverest) {
        // This unfortunately gets the views if alive
        closeView(getNocView());
        m_systemTab.getPlanAheadTab().getDockingHolder().hideView(PAViews.NOC_OBJECTS);
        m_systemTab.getPlanAheadTab().getDockingHolder().hideView(PAViews.NOC_CONNECTIVITY);
      }

    }

    // Every event, handled here or not, is also passed to the superclass.
    super.handleTclEvent(event);
  }

  /**
   * Reads four options in fixed order: file, format, orientation and scope. It then empties vec
   * and reuses it for error messages, so an empty vec on return means no check failed. Fewer than
   * four options cause an index exception.
   */
  private void writeDiagram(RSBHierarchicalBlock blk, StringVector vec) {
    ArrayList<String> options = vec.getAllStrings();
    vec.clear();
    String file = options.get(0);
    String format = options.get(1);
    String orientation = options.get(2);
    String scope = options.get(3);
    if (orientation.isEmpty())
      orientation = "portrait";
    final File f = new File(file);

    // lookup a SystemBuilderView with this RSBDesign, if not found the open a new one
    SystemBuilderView found = getSystemBuilderView(blk.getDesign());
    if (found == null)
      found = showSystemBuilderDesign(blk);

    if (found == null) {
      vec.pushBack("Hierarchy '" + blk.getName() + "'  not found.");
      return;
    }
    // Several messages may be pushed for one file, for example both the directory and the
    // write-permission message. Any message stops the export below.
    if (f.exists()) {
      if (f.isDirectory())
        vec.pushBack("A directory named '" + file + "' already exists.");
      if (!HFileUtils.isWritable(f))
        vec.pushBack("'" + file + "' already exists and does not have write permission.");
    } else {
      if (!f.getAbsoluteFile().getParentFile().exists())
        vec.pushBack("Parent directory for  '" + file + "'  not found.");
      else if (!HFileUtils.isWritable(f))
        vec.pushBack("Parent directory for  '" + file + "'  does not have write permission.");
    }
    if (vec.size() > 0) // Errors found
      return;
    // Only "pdf" and "svg" produce output; any other format returns with no file written and no
    // error. Scope "all" becomes true and any other scope false.
    if (format.equals("pdf"))
      found.saveAsPDF(file, orientation, scope.equals("all"));
    else if (format.equals("svg"))
      found.saveAsSVG(file, orientation, scope.equals("all"));
  }

  @Override
  public void cleanup() {
    super.cleanup();
    // Stops the pending timer so a later firing cannot open views in the cleaned-up workspace.
    stopTimer();
  }
}
