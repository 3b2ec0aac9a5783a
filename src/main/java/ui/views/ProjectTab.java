package ui.views;

import java.awt.Dimension;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import com.jidesoft.docking.DockableFrame;

import ui.MainWindow;
import ui.PABaseTab;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.noc.NocConfig;
import ui.data.noc.NocDevice;
import ui.data.noc.NocModel;
import ui.data.noc.NocTrafficSpec;
import ui.project.Design;
import ui.project.NocViewMgr;
import ui.project.Project;
import ui.views.drc.DRCView;
import ui.views.labtools.DebugView;
import ui.views.labtools.HardwareView;
import ui.views.labtools.ProbesView;
import ui.views.labtools.serial.HardwareSioLinksView;
import ui.views.labtools.serial.HardwareSioScansView;
import ui.views.schematic.NetlistSchematicView;
import ui.views.schematic.SchematicView;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.callstack.frames.SimulationFramesView;
import ui.views.simulation.callstack.locals.SimulationLocalsView;
import ui.views.simulation.callstack.stacks.SimulationStacksView;
import ui.views.simulation.objects.SimulationObjectsView;
import ui.views.simulation.protocolinstances.SimulationProtocolInstancesView;
import ui.views.simulation.scope.SimulationScopesView;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProjectTaskView;
import ui.views.texteditor.HCodeView;
import ui.views.texteditor.ICodeView;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.workspace.ProjectWorkspace;

/**
 * A tab of one design of a project (the project's own empty design for a project-level tab). It
 * owns the docked views of the tab, kept by view type, and the tab's workspace; FloorplanTab,
 * SystemTab, ProgramDebugTab, SimulationTab and others add their views and commands.
 */
public class ProjectTab extends PABaseTab
{
    /**
     * The docked views of the tab by view type. No initializer: the base constructor already adds
     * the frames, so the map is made by the first addFrame or addFrames call, and it stays null
     * until then.
     */
    protected HashMap<View, HInternalFrame> m_views;

    private byte[] m_savedLayoutData;
    private byte[] m_savedWorkspaceLayoutData;
    private boolean m_isSelectionChanged;
    private boolean m_isClosing;

    public ProjectTab(MainWindow mw, Project project, Design design)
    {
        super(mw, project, design);
    }

    @Override
    protected ProjectWorkspace createWorkspace()
    {
        return new ProjectWorkspace(this);
    }

    @Override
    public ProjectWorkspace getWorkspace()
    {
        return (ProjectWorkspace) m_workspace;
    }

    /**
     * Subclasses add their views after calling this.
     */
    @Override
    protected void addFrames()
    {
        if (m_views == null)
        {
            m_views = new HashMap<View, HInternalFrame>();
        }
    }

    /**
     * Keeps the view as the tab's docked view of that type, replacing an earlier one.
     */
    public void addFrame(View view, HInternalFrame frame)
    {
        if (m_views == null)
        {
            m_views = new HashMap<View, HInternalFrame>();
        }
        HInternalFrame old = m_views.put(view, frame);
        if (old != null && old != frame)
        {
            old.cleanup();
        }
    }

    public HInternalFrame getView(View view)
    {
        return m_views != null ? m_views.get(view) : null;
    }

    @Override
    public HInternalFrame getDockedView(View view)
    {
        return getView(view);
    }

    public boolean hasViews()
    {
        return m_views != null && !m_views.isEmpty();
    }

    /**
     * A view of that type opened in the tab's workspace, or null.
     */
    public HInternalFrame getViewOfType(View view)
    {
        return getWorkspace() != null ? getWorkspace().getViewOfType(view) : null;
    }

    public void updateToolbars()
    {
        if (m_views == null)
        {
            return;
        }
        for (HInternalFrame view : m_views.values())
        {
            view.updateToolbar();
        }
    }

    /**
     * Copies each docked view's title to the frame that shows it.
     */
    public void updateTitles()
    {
        if (m_views == null)
        {
            return;
        }
        for (HInternalFrame view : m_views.values())
        {
            DockableFrame frame = view.getDockableFrame();
            if (frame != null)
            {
                view.updateDockableFrame(frame);
            }
        }
    }

    @Override
    public void saveLayoutData(byte[] layout)
    {
        m_savedLayoutData = layout;
    }

    @Override
    public void saveWorkspaceLayoutData(byte[] layout)
    {
        m_savedWorkspaceLayoutData = layout;
    }

    @Override
    public byte[] getSavedLayoutData()
    {
        return m_savedLayoutData;
    }

    @Override
    public byte[] getSavedWorkspaceLayoutData()
    {
        return m_savedWorkspaceLayoutData;
    }

    @Override
    public void clearSavedLayout()
    {
        m_savedLayoutData = null;
        m_savedWorkspaceLayoutData = null;
    }

    /**
     * The layout a tab of this kind starts with; subclasses name their own.
     */
    public String getPredefinedDefaultLayout()
    {
        return LayoutStateMgr.DEFAULT_LAYOUT;
    }

    public DesignTask getDesignTask()
    {
        return getDesign() != null ? DesignTask.getDesignTask(getDesign().getType()) : null;
    }

    /** The task selected in the project's task views. */
    public DesignTask getSelectedDesignTask()
    {
        return getPlanAheadTab() != null ? getPlanAheadTab().getTask() : null;
    }

    /**
     * The floorplan tab of the same design in the project, this tab when it is one.
     */
    public FloorplanTab getFloorplanTab()
    {
        if (this instanceof FloorplanTab)
        {
            return (FloorplanTab) this;
        }
        PlanAheadTab paTab = getPlanAheadTab();
        if (paTab == null || getDesign() == null)
        {
            return null;
        }
        ProjectTaskView taskView = paTab.getTaskView(getDesignTask());
        Collection<? extends ProjectTab> tabs = taskView != null ? taskView.getProjectTabs() : null;
        if (tabs != null)
        {
            for (ProjectTab tab : tabs)
            {
                if (tab instanceof FloorplanTab && tab.getDesign() != null && tab.getDesign().getCPtr() == getDesign().getCPtr())
                {
                    return (FloorplanTab) tab;
                }
            }
        }
        return null;
    }

    /** A project-level tab holds the project's empty design rather than an opened design. */
    public boolean isProjectLevel()
    {
        return getDesign() == null || getDesign().isEmpty();
    }

    public boolean isEcoMode()
    {
        return LayoutStateMgr.ECO_LAYOUT.equals(getViewLayoutName());
    }

    /** Whether the tab's design is out of date; subclasses that can be stale override. */
    public boolean isStale()
    {
        return false;
    }

    /** Adds the banner actions for a stale tab; subclasses that can be stale override. */
    public void getStaleMessage(AbstractList<StaleAction> actionList)
    {
    }

    /**
     * Lets the project decide again whether the banner shows this tab as stale, and answers it.
     */
    public boolean checkStaleDesign()
    {
        if (getPlanAheadTab() != null)
        {
            getPlanAheadTab().checkStale(this);
        }
        return isStale();
    }

    public boolean enableIPCatalogStaleCheck()
    {
        return true;
    }

    /** Most objects stand for themselves; a tab can map an object to the one it shows. */
    public Selectable getOneTrueSelectable(Selectable s)
    {
        return s;
    }

    public boolean getSelectionChanged()
    {
        return m_isSelectionChanged;
    }

    public void setSelectionChanged(boolean isSelectionChanged)
    {
        m_isSelectionChanged = isSelectionChanged;
    }

    /**
     * Carries the objects selected in the previous tab over to this one.
     */
    public void updateSelection(ProjectTab prevTab, Collection<? extends Selectable> selectedObjects)
    {
        if (getSelection() == null || selectedObjects == null)
        {
            return;
        }
        ArrayList<Selectable> objects = new ArrayList<Selectable>();
        for (Selectable s : selectedObjects)
        {
            objects.add(getOneTrueSelectable(s));
        }
        getSelection().addAll(objects, this);
        m_isSelectionChanged = false;
    }

    /** Called when the tab becomes the selected tab of its task view. */
    public void gainedFocus()
    {
    }

    /** Set while the tab's close is confirmed, so a second close request is ignored. */
    public void setClosing(boolean isClosing)
    {
        m_isClosing = isClosing;
    }

    public void saveAndClose()
    {
        saveAndClose(getPlanAheadTab() != null ? getPlanAheadTab().getTaskView(this) : null);
    }

    /**
     * Closes the tab's task view; tabs of an opened design close the design instead.
     */
    public void saveAndClose(ProjectTaskView view)
    {
        if (m_isClosing)
        {
            return;
        }
        if (view != null)
        {
            view.cleanupTab(this);
        }
    }

    public ArrayList<ICodeView> getAllCodeViews()
    {
        return getWorkspace() != null ? getWorkspace().getAllCodeViews() : new ArrayList<ICodeView>();
    }

    /** Told of each code view the workspace creates; subclasses hook into it. */
    public void createCodeViewNotify(HCodeView codeView)
    {
    }

    public void createUICodeViewNotify(ICodeViewWithUI codeView)
    {
    }

    /** Told of each view the workspace adds. */
    public void addViewNotify(HInternalFrame hframe)
    {
        updateToolbars();
    }

    /**
     * Makes a schematic view of the netlist, sized as the workspace; the caller adds it to the
     * workspace once its content is built.
     */
    public SchematicView openSchematicView(Netlist netlist)
    {
        Dimension size = getWorkspace() != null ? getWorkspace().getSize() : new Dimension();
        return new NetlistSchematicView(this, netlist, size);
    }

    public FindView getFindView()
    {
        return (FindView) getView(PAViews.FIND);
    }

    public void showFindView()
    {
        showView(PAViews.FIND);
    }

    public DRCView getDRCView()
    {
        return (DRCView) getView(PAViews.DRC_RESULTS);
    }

    public void showDRCView()
    {
        showView(PAViews.DRC_RESULTS);
    }

    public DRCView getMethodologyView()
    {
        return (DRCView) getView(PAViews.METHODLOGY_RESULTS);
    }

    public void showMethodologyView()
    {
        showView(PAViews.METHODLOGY_RESULTS);
    }

    public HInternalFrame getNetlistView()
    {
        return getView(PAViews.NETLIST);
    }

    public DebugView getDebugView()
    {
        return (DebugView) getView(PAViews.DEBUG);
    }

    protected void createDebugFrame()
    {
        addFrame(PAViews.DEBUG, new DebugView(this));
    }

    public HardwareView getHardwareView()
    {
        return (HardwareView) getView(PAViews.HARDWARE);
    }

    public ProbesView getProbesView()
    {
        return (ProbesView) getView(PAViews.PROBES);
    }

    public HardwareSioLinksView getSioLinksView()
    {
        return (HardwareSioLinksView) getView(PAViews.HARDWARE_SIO_LINKS);
    }

    public HardwareSioScansView getSioScansView()
    {
        return (HardwareSioScansView) getView(PAViews.HARDWARE_SIO_SCANS);
    }

    public SimulationScopesView getSimulationScopeView()
    {
        return (SimulationScopesView) getView(PAViews.SIMULATION_SCOPES);
    }

    public SimulationObjectsView getSimulationObjectsView()
    {
        return (SimulationObjectsView) getView(PAViews.SIMULATION_OBJECTS);
    }

    public SimulationProtocolInstancesView getSimulationProtocolInstancesView()
    {
        return (SimulationProtocolInstancesView) getView(PAViews.SIMULATION_PROTOCOL_INSTANCES);
    }

    public SimulationStacksView getSimulationStacksView()
    {
        return (SimulationStacksView) getView(PAViews.SIMULATION_STACKS);
    }

    public SimulationFramesView getSimulationFramesView()
    {
        return (SimulationFramesView) getView(PAViews.SIMULATION_FRAMES);
    }

    public SimulationLocalsView getSimulationLocalsView()
    {
        return (SimulationLocalsView) getView(PAViews.SIMULATION_LOCALS);
    }

    protected void createSimulationScopeFrame()
    {
        addFrame(PAViews.SIMULATION_SCOPES, new SimulationScopesView((SimulationTab) this));
    }

    protected void createSimulationObjectsFrame()
    {
        addFrame(PAViews.SIMULATION_OBJECTS, new SimulationObjectsView((SimulationTab) this));
    }

    protected void createSimulationProtocolInstancesFrame()
    {
        addFrame(PAViews.SIMULATION_PROTOCOL_INSTANCES, new SimulationProtocolInstancesView((SimulationTab) this));
    }

    protected void createSimulationStacksView()
    {
        addFrame(PAViews.SIMULATION_STACKS, new SimulationStacksView((SimulationTab) this));
    }

    protected void createSimulationFramesView()
    {
        addFrame(PAViews.SIMULATION_FRAMES, new SimulationFramesView((SimulationTab) this));
    }

    protected void createSimulationLocalsView()
    {
        addFrame(PAViews.SIMULATION_LOCALS, new SimulationLocalsView((SimulationTab) this));
    }

    private NocViewMgr getNocViewMgr()
    {
        return getProject() != null ? getProject().getNocViewMgr() : null;
    }

    public NocDevice getNocDevice()
    {
        NocViewMgr mgr = getNocViewMgr();
        return mgr != null ? mgr.getNocDevice(isProjectLevel()) : null;
    }

    public NocModel getNocModel()
    {
        NocViewMgr mgr = getNocViewMgr();
        return mgr != null ? mgr.getNoCModel(isProjectLevel()) : null;
    }

    public NocConfig getNocConfig()
    {
        NocViewMgr mgr = getNocViewMgr();
        return mgr != null ? mgr.getNoCConfig(isProjectLevel()) : null;
    }

    public NocTrafficSpec getNocTrafficSpec()
    {
        NocViewMgr mgr = getNocViewMgr();
        return mgr != null ? mgr.getNocTrafficSpec(isProjectLevel()) : null;
    }

    /**
     * Shows the docking frame of the view type and brings it to the front.
     */
    protected void showView(View view)
    {
        if (getDockingManager() != null)
        {
            getDockingManager().showFrame(view.getName());
        }
    }

    @Override
    public void cleanup()
    {
        if (m_views != null)
        {
            for (HInternalFrame view : m_views.values())
            {
                view.cleanup();
            }
            m_views.clear();
        }
        m_savedLayoutData = null;
        m_savedWorkspaceLayoutData = null;
        super.cleanup();
    }
}
