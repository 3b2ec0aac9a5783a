/*
 * Manages IP integrator tabs, one per block-design system, and keeps them in step with Tcl open
 * and close events. The constructor listens for open-diagram events, and each system's
 * close-diagram listener is added when its tab is built. An open event goes through
 * showSystemDesign. That method finds or creates the design, sends scoped block designs to their
 * own main window, and otherwise activates a tab and expands any pending hierarchies. A close
 * event shuts either the scoped window or just the tab, in which case closeDesign first picks
 * another active tab. cleanupTab removes the tab from the list.
 */
package ui.views.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.MainWindow;
import ui.PlanAhead;
import ui.data.design.FileSet;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.edit.EditRSBPaste;
import ui.views.systembuilder.ScopedBDMainWindow;
import ui.views.systembuilder.SystemTab;

public class SystemTaskView extends ProjectTaskView 
{
  // Member Data
  private ArrayList<SystemTab>  m_systemTabs = new ArrayList<SystemTab>();
  private SystemTab             m_activeTab;
  // Hierarchies to open the next time a diagram is shown; cleared once used.
  private ArrayList<String>     m_openHierarchy;

  // Constructor
  public SystemTaskView(PlanAheadTab parent) 
  {
    super(parent.getProject(),DesignTask.IP_INTEGRATOR,parent);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_OPEN_DIAGRAM,null,this);
  }  

  public void setOpenHierarchy( ArrayList<String> value )
  {
    m_openHierarchy = value;
  }

  /**
   * Besides tracking the active tab, this points the paste command at a handler bound to it. In
   * system view mode it also renames the task "System" for VSI systems and "Platform" otherwise.
   */
  public void setActiveProjectTab(ProjectTab tab)
  {
    assert (tab instanceof SystemTab);
    m_activeTab = (SystemTab)tab;
    CommandHandler handler = m_activeTab.findCommand(RDICommands.PASTE);
    if (handler != null)
      handler.setFocusHandler(new EditRSBPaste(m_activeTab));
    if (HSystem.isSystemViewMode())
      getTask().setDesignName((m_activeTab.getDesign().getSystem().isVsiSystem())?"System":"Platform");
  }  

  public ProjectTab getActiveProjectTab()
  {
    return m_activeTab;
  }    
  
  protected void createContent()
  {
    // first, check if the current window is a scoped BD window.
    MainWindow mw = m_planAheadTab.getMainWindow();
    // A scoped block-design window shows only its single design.
    if ( mw.isScopedBDWindow() )
    {
      Design d = mw.getShowOneDesign();
      getOrCreateTab(d);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_CLOSE_DIAGRAM,d.getSystem(), this);
      return;
    }

    for( Design d : m_project.getDesigns() )
    {
      if ( d.getSystem() == null )
        continue;
      
      RSBSystem sys = d.getSystem();
      // Scoped and referenced block designs get no tab in an ordinary main window.
      if (( sys.isScopedBD() ) || (sys.isReferencedBD()))
        continue;

      getOrCreateTab(d);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_CLOSE_DIAGRAM,d.getSystem(), this);
    }
  }

  protected ProjectTab getOrCreateTab(Design d)
  {
    // Tabs are matched by system equality, and the first tab created becomes active when none is.
    SystemTab tab = findTab(d);
    if (tab==null)
    {
      tab = new SystemTab(m_mainWindow,d);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_CLOSE_DIAGRAM,d.getSystem(), this);
      m_systemTabs.add(tab);
      if (m_activeTab == null)
        m_activeTab = tab;
    }
    return tab;
  }

  public SystemTab findTab(Design d) 
  {
    for( SystemTab tab : m_systemTabs )
    {
      if ( tab.getSystem().equals(d.getSystem()))
        return tab;
    }
    return null;
  }

  public void handleTclEvent(HTclEvent event)
  {
    RDITclEventType eventType = (RDITclEventType) event.getType();
    switch (eventType)
    {
      case RSB_OPEN_DIAGRAM:
      {
        // A scoped block-design window that already has a tab ignores further open events.
        if ( m_planAheadTab.getMainWindow().isScopedBDWindow() )
          if ( getProjectTabs().size() > 0 )
            break;

        // Only show diagrams whose file set is known to this project.
        FileSet fs = new FileSet(event.getKey());
        Project proj = m_project;
        if (proj.getFileMgr().findFileSet(fs) != null)
          showSystemDesign(event.getDataCPtr());
        break;
      }
      case RSB_CLOSE_DIAGRAM:
      {
        // A scoped block design closes its whole main window, while other systems close only their
        // tab.
        SystemTab tab = findSystemTab(event.getKey());
        if (tab != null)
        {
          if ( tab.getDesign().getSystem().isScopedBD() )
          {
            // close the main window for the scoped bd
            PlanAhead.sharedInstance().closeMainWindow(m_mainWindow);
          }
          else
            closeDesign(tab.getDesign());
        }
        break;
      }
      default:
        break;
    }
  }

  public void showSystemDesign(long cPtr)
  {
    Project proj = m_project;
    // Reuses the project's design for this native pointer, or else wraps a new RSBSystem in a new
    // design.
    Design d = proj.findSystemDesign(cPtr);
    if( d == null )
    {
      d = m_project.createRSBDesign(new RSBSystem(cPtr,m_project));
    }
    
    RSBSystem sys = d.getSystem();
    
    if ( sys.isScopedBD() )
    {
      showScopedBD(d);
      return;
    }

    // An existing tab is returned to its root block, and a missing tab is created.
    SystemTab tab = findSystemTab(cPtr);
    if (tab == null)
      tab = (SystemTab) getOrCreateTab(d);
    else
      tab.getWorkspace().showSystemBuilderDesign(tab.getSystem().getRootBlock());

    // Try to force this object into active hierarchy
    if (tab != null)
    {
      m_activeTab = tab;
      m_planAheadTab.viewTask(DesignTask.IP_INTEGRATOR);
      // Pending hierarchies are applied once. For example, "top/sub" becomes "/top/sub" before
      // lookup, and missing or non-hierarchical blocks are skipped.
      if (m_openHierarchy != null)
      {
        for (String hier : m_openHierarchy)
        {
          if (!hier.startsWith("/"))
            hier = "/"+hier;
          RSBBlock blk = tab.getSystem().getBlock(hier);
          if ((blk != null) && (blk instanceof RSBHierarchicalBlock))
            tab.getWorkspace().showSystemBuilderDesign((RSBHierarchicalBlock)blk);
        }
        m_openHierarchy = null;
      }
    }
  }
  
  private void showScopedBD(Design d)
  {
    // find a scoped BD main window for the specified referenced design
    
    // if there is one, show it
    Collection<MainWindow> existingMainWindows = PlanAhead.sharedInstance().getAllMainWindows(m_planAheadTab.getProject());

    for (MainWindow mw : existingMainWindows)
    {
      if (mw instanceof ScopedBDMainWindow)
      {
        // set focus to this window
        ProjectTab tab = mw.getPlanAheadTab().getProjectTab(d);
        if ( tab != null)
        {
          mw.toFront();
          return;
        }
      }
    }
    
    // if there is none, create it.
    PlanAhead.sharedInstance().createScopedBDWindow(d);
  }

  public Collection <? extends ProjectTab> getProjectTabs()
  {
    return m_systemTabs;
  }
  
  protected void closeDesign(Design d)
  {
    ProjectTab tab = getProjectTab(d);
    if (tab == null)
      return;

    SystemTab t;
    // GUI layouts are saved and command handlers cleared before the tab goes away.
    d.getSystem().saveGuiLayouts();
    m_mainWindow.clearCommandHandlers();
    boolean isActive = (m_planAheadTab.getActiveProjectTab() == tab);

    // if the closing tab is active, pick another tab to become active.
    if (isActive)
    {
      // The first other tab in the list becomes active. With a single tab m_activeTab is left
      // unchanged, so the view falls back to the last visible task.
      if ((m_systemTabs != null) && (m_systemTabs.size() > 1))
      {
        for (Iterator iterator = m_systemTabs.iterator(); iterator.hasNext();)
        {
          t = (SystemTab) iterator.next();
          if (t != tab)
          {
            m_activeTab = t;
            break;
          }
        }
      }
    }

    if (isActive)
    {
      // if the active tab changed, show it; otherwise move to the last visible task
      if (m_activeTab != tab)
        m_planAheadTab.setCurrentTab(m_activeTab);
      else
        m_planAheadTab.gotoLastVisibleTask();
    }
    m_planAheadTab.closeTab(tab);
  }

  /**
   * Matches on the native system pointer, unlike findTab, which compares systems.
   */
  public SystemTab findSystemTab(long cPtr) 
  {
    for( SystemTab tab : m_systemTabs )
    {
      if ( tab.getSystem().getCPtr() == cPtr)
        return tab;
    }
    return null;
  }
  
  /**
   * Returns the design of the first tab whose system name equals name, or null.
   */
  public Design findDesign( String name )
  {
    for( SystemTab tab : m_systemTabs )
    {
      if ( tab.getSystem().getName().equals(name))
        return tab.getDesign();
    }
    return null;  
  }
  
  public void cleanupTab(ProjectTab tab)
  {
    if (m_systemTabs.contains(tab))
    {
      m_systemTabs.remove(tab);
      tab.cleanup();
      // Clearing this lets the next tab created become active.
      if (m_activeTab == tab)
        m_activeTab = null;
    }
  }
}
