package ui.views;

import java.awt.Color;
import java.awt.Dimension;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.jidesoft.docking.DockableFrame;

import ui.MainWindow;
import ui.PABaseTab;
import ui.data.Floorplan;
import ui.data.Netlist;
import ui.data.PAHighlight;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.drc.Vio;
import ui.data.experiment.ExpRun;
import ui.data.noc.NocConfig;
import ui.data.noc.NocDevice;
import ui.data.noc.NocModel;
import ui.data.noc.NocTrafficSpec;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.icon.HIcon;
import ui.project.Design;
import ui.project.NocViewMgr;
import ui.project.Project;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.core.ReportIPStatus;
import ui.views.cmdhandler.edit.TclFindCmdHandler;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.drc.DRCView;
import ui.views.genericreports.GenericReportView;
import ui.views.labtools.DebugView;
import ui.views.labtools.HardwareView;
import ui.views.labtools.ProbesView;
import ui.views.labtools.serial.HardwareSioLinksView;
import ui.views.labtools.serial.HardwareSioScansView;
import ui.views.noc.NocConnectivityView;
import ui.views.noc.NocObjectsView;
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
import ui.views.task.SaveProjectUtils;
import ui.views.texteditor.HCodeView;
import ui.views.texteditor.ICodeView;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.workspace.ProjectWorkspace;

/**
 * A tab of one design of a project (the project's own empty design for a project-level tab). It
 * owns the docked views of the tab, kept by view type, and the tab's workspace; FloorplanTab,
 * SystemTab, ProgramDebugTab, SimulationTab and others add their views and commands.
 */
public class ProjectTab extends PABaseTab implements HEventListener, HTclEventListener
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
    /** The task whose design a close command acts on (see CloseDesign). */
    private DesignTask m_selectedDesignTask;

    public ProjectTab(MainWindow mw, Project project, Design design)
    {
        super(mw, project, design);
        if (getSelection() != null)
        {
            getSelection().addEventListener(this);
        }
    }

    @Override
    protected void createCommandHandlers()
    {
        super.createCommandHandlers();
        putCommand(PACommandNames.REPORT_IP_STATUS, new ReportIPStatus(this));
    }

    /**
     * Notes selection changes made in this tab, so a tab switch carries them to the next tab.
     */
    public void handleEvent(HEvent event)
    {
        switch (event.getType())
        {
            case HEvent.SELECT_ADD:
            case HEvent.SELECT_REMOVE:
            case HEvent.SELECT_REMOVE_ALL:
                m_isSelectionChanged = true;
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses register for the Tcl events of their design and handle them after this.
     */
    public void handleTclEvent(HTclEvent event)
    {
        if (isDead())
        {
            return;
        }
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
        addFrames(true);
    }

    /**
     * Makes the view map; with design views, also the views every design tab shows: selection,
     * properties and generic report results. A tab without a design (a standalone waveform) has
     * none of these.
     */
    protected void addFrames(boolean isDesignViews)
    {
        if (m_views == null)
        {
            m_views = new HashMap<View, HInternalFrame>();
        }
        if (isDesignViews)
        {
            addFrame(PAViews.SELECTION, new SelectionView(this));
            addFrame(RDIViews.PROPERTIES, new PAPropertiesView(this));
            addFrame(PAViews.GENERIC_REPORTS_RESULTS, new GenericReportView(PAViews.GENERIC_REPORTS_RESULTS, this));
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

    /**
     * The view type under which the frame is docked in this tab, or null.
     */
    public View getView(HInternalFrame frame)
    {
        if (m_views == null)
        {
            return null;
        }
        for (Map.Entry<View, HInternalFrame> entry : m_views.entrySet())
        {
            if (entry.getValue() == frame)
            {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The docked view with that title, else (if asked) the workspace view with that title.
     */
    public HInternalFrame getFrame(String title, boolean isSearchWorkspace)
    {
        if (m_views != null)
        {
            for (HInternalFrame frame : m_views.values())
            {
                if (title.equals(frame.getTitle()))
                {
                    return frame;
                }
            }
        }
        if (isSearchWorkspace && getWorkspace() != null)
        {
            for (HInternalFrame frame : getWorkspace().getAllViews())
            {
                if (title.equals(frame.getTitle()) || title.equals(frame.getWorkspaceTitle()))
                {
                    return frame;
                }
            }
        }
        return null;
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
     * The name under which this kind of tab keeps its chosen layout in the preferences
     * ("LAYOUT_FOR_" + name).
     */
    protected String getLayoutPrefName()
    {
        return "PROJECT";
    }

    /**
     * The layout last chosen for this kind of tab, or its predefined default.
     */
    @Override
    public String getViewLayoutName()
    {
        if (m_layoutName == null)
        {
            m_layoutName = UserPreferences.sharedInstance().getPreference("LAYOUT_FOR_" + getLayoutPrefName(),
                                                                          getPredefinedDefaultLayout());
        }
        return m_layoutName;
    }

    @Override
    public void setLayoutState(String viewLayout)
    {
        super.setLayoutState(viewLayout);
        UserPreferences.sharedInstance().setPreference("LAYOUT_FOR_" + getLayoutPrefName(), viewLayout);
    }

    /**
     * Reloads the tab's design from disk, asking first where it has unsaved changes.
     */
    public void refreshDesign()
    {
        new SaveProjectUtils(getPlanAheadTab()).checkReloadDesign(getDesign());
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

    /** The task a close command acts on, or null when none was chosen. */
    public DesignTask getSelectedDesignTask()
    {
        return m_selectedDesignTask;
    }

    public void setSelectedDesignTask(DesignTask task)
    {
        m_selectedDesignTask = task;
    }

    /**
     * The run the tab's design comes from: the implementation run of an implemented design, the
     * project's current synthesis run of a synthesized one, else null.
     */
    public ExpRun getDesignRun()
    {
        Design design = getDesign();
        if (design == null || design.isEmpty() || getProject() == null)
        {
            return null;
        }
        if (design.isImplementedOrigin())
        {
            return design.getSpec() != null ? design.getSpec().getImplRun() : getProject().getCurrImplRun();
        }
        if (design.isSynthesizedOrigin())
        {
            return getProject().getCurrSynthRun();
        }
        return null;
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
     * Guard of the commands that change the design: a design that is out of date with its
     * sources or constraints is changed only when the user agrees. Returns whether to go on.
     */
    public boolean checkStaleDesign()
    {
        Design design = getDesign();
        if (design == null || design.isEmpty() || !design.isStale())
        {
            return true;
        }
        String msg = "The design is out-of-date with its sources or constraints.\n" +
                     "Changes made now may be lost when the design is reloaded. Continue anyway?";
        int answer = HOptionPane.showConfirmDialog(getTopLevelFrame(), msg, "Design Out-of-Date",
                                                   JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        return answer == JOptionPane.YES_OPTION;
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

    /**
     * The objects of this tab's design that stand for an object selected in another tab.
     */
    protected Collection<Selectable> getCrossprobeSelectable(ProjectTab tab, Selectable sel)
    {
        if (getDesign() == null || tab == null || tab.getDesign() == null)
        {
            return new ArrayList<Selectable>();
        }
        return getDesign().getCrossprobeSelectable(tab.getDesign(), sel);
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
     * Selects in this tab what stands for the objects selected in the previous tab.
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
            Collection<Selectable> crossProbed = getCrossprobeSelectable(prevTab, s);
            if (crossProbed != null)
            {
                objects.addAll(crossProbed);
            }
        }
        if (!objects.isEmpty())
        {
            getSelection().addAll(objects, this);
        }
        // The carried-over selection is not a change of this tab's own.
        m_isSelectionChanged = false;
    }

    /**
     * Clears the selection, now or on a later turn of the event thread.
     */
    public void unselectAll(boolean isInvokeLater)
    {
        Runnable clear = () -> {
            if (getSelection() != null)
            {
                getSelection().clearSelections(ProjectTab.this);
            }
        };
        if (isInvokeLater)
        {
            SwingUtilities.invokeLater(clear);
        }
        else
        {
            clear.run();
        }
    }

    public boolean canMark()
    {
        return getSelection() != null && getSelection().canMarkSelection();
    }

    /** Whether the selection holds an object that can be highlighted. */
    public boolean canHighlight()
    {
        return getSelection() != null && canHighlight(getSelection().getAllSelectedObjects());
    }

    /** Whether one of the objects (the selection when null) can be highlighted. */
    public boolean canHighlight(Collection<Selectable> selectables)
    {
        if (selectables == null)
        {
            return canHighlight();
        }
        PAHighlight highlight = getHighlight();
        if (highlight == null)
        {
            return false;
        }
        for (Selectable s : selectables)
        {
            if (highlight.canHighlightObj(s))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Highlights the objects in the default color, through a Tcl command when commands are echoed.
     */
    public void highlight(Collection<Selectable> selectables)
    {
        if (getHighlight() != null && selectables != null && !selectables.isEmpty())
        {
            getHighlight().highlightObjects(getTopLevelFrame(), getDesign(), selectables);
        }
    }

    /**
     * Removes every highlight, now or on a later turn of the event thread.
     */
    public void unhighlightAll(boolean isInvokeLater)
    {
        Runnable clear = () -> {
            PAHighlight highlight = getHighlight();
            if (highlight == null)
            {
                return;
            }
            if (ParamMgr.echoMarkHighlightCommands())
            {
                highlight.issueUnhighlightAllTclCommand(getDesign());
            }
            else
            {
                highlight.removeAll();
            }
        };
        if (isInvokeLater)
        {
            SwingUtilities.invokeLater(clear);
        }
        else
        {
            clear.run();
        }
    }

    /**
     * Highlights the leaf cells, one Tcl command per color ("R G B").
     */
    public void issueHighlightLeafCellsCmd(HashMap<Color, ArrayList<Selectable>> colorMap)
    {
        PAHighlight highlight = getHighlight();
        if (highlight == null || colorMap == null)
        {
            return;
        }
        for (Map.Entry<Color, ArrayList<Selectable>> entry : colorMap.entrySet())
        {
            Color c = entry.getKey();
            if (c != null && entry.getValue() != null && !entry.getValue().isEmpty())
            {
                highlight.issueHighlightLeafCellsTclCommand(getDesign(), entry.getValue(), c.getRed() + " " + c.getGreen() + " " + c.getBlue());
            }
        }
    }

    public void unhighlightLeafSelectable(List<Selectable> selectables)
    {
        if (getHighlight() != null && selectables != null && !selectables.isEmpty())
        {
            getHighlight().issueUnhighlightLeafCellsTclCommand(getDesign(), selectables);
        }
    }

    /** Whether the active view lets the user select an area. */
    public boolean canSelectArea()
    {
        return getWorkspace() != null && getWorkspace().canSelectArea();
    }

    /** The floorplans among the selected objects. */
    public Collection<Floorplan> getSelectedFloorplans()
    {
        return getSelection() != null ? getSelection().findObjects(Floorplan.class) : new ArrayList<Floorplan>();
    }

    private DebugCoreMgr getDebugCoreMgr()
    {
        return getProject() != null && getNetlist() != null ? getProject().getDebugCoreMgr(getNetlist()) : null;
    }

    /**
     * Whether nets of the design can be marked for debug; tells the user why not.
     */
    public boolean canDebug()
    {
        DebugCoreMgr mgr = getDebugCoreMgr();
        if (mgr == null)
        {
            return false;
        }
        StringVector errors = new StringVector();
        if (!mgr.isDebuggableDesign(errors))
        {
            StringBuilder msg = new StringBuilder("The design cannot be debugged:");
            for (String error : errors)
            {
                msg.append("\n").append(error);
            }
            HOptionPane.showMessageDialog(getTopLevelFrame(), msg.toString(), "Debug", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /** Whether the net or bus is marked for debug. */
    public boolean isDebug(Selectable sel)
    {
        DebugCoreMgr mgr = getDebugCoreMgr();
        return mgr != null && sel instanceof AHElement && mgr.isMarkDebugNetOrBus((AHElement) sel);
    }

    /**
     * Debug state of a net or bus: DebugCoreMgr.MARK_CONNECTED, MARKED_ONLY, CONNECTED_ONLY or
     * NON_DEBUG.
     */
    public int getDebugProbeStatus(AHElement netOrBus)
    {
        DebugCoreMgr mgr = getDebugCoreMgr();
        if (mgr == null)
        {
            return DebugCoreMgr.NON_DEBUG;
        }
        boolean isMarked = mgr.isMarkDebugNetOrBus(netOrBus);
        boolean isConnected = mgr.isNetOrBusConnected(netOrBus);
        if (isMarked && isConnected)
        {
            return DebugCoreMgr.MARK_CONNECTED;
        }
        if (isMarked)
        {
            return DebugCoreMgr.MARKED_ONLY;
        }
        return isConnected ? DebugCoreMgr.CONNECTED_ONLY : DebugCoreMgr.NON_DEBUG;
    }

    /** Icon of a violation of the severity; the given icon for an unknown severity. */
    public static HIcon getVioSeverityIcon(HIcon icon, Vio.Severity severity)
    {
        if (severity == null)
        {
            return icon;
        }
        switch (severity)
        {
            case FATAL:
            case ERROR:
                return HIcon.ERROR;
            case CRITICAL_WARNING:
                return HIcon.CRITICAL_WARNING;
            case WARNING:
                return HIcon.WARNING;
            case ADVISORY:
                return HIcon.ADVISORY;
            default:
                return icon != null ? icon : HIcon.INFORMATION;
        }
    }

    /** Icon of a waived violation of the severity (the hidden-message icons). */
    public static HIcon getVioSeverityWaivedIcon(HIcon icon, Vio.Severity severity)
    {
        if (severity == null)
        {
            return icon;
        }
        switch (severity)
        {
            case FATAL:
            case ERROR:
                return HIcon.HIDE_ERRORS;
            case CRITICAL_WARNING:
                return HIcon.HIDE_CRITICAL_WARNINGS;
            case WARNING:
                return HIcon.HIDE_WARNINGS;
            case ADVISORY:
                return HIcon.HIDE_ADVISORY;
            default:
                return HIcon.HIDE_INFO;
        }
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

    public boolean sourceFilesHaveModifications()
    {
        return getWorkspace() != null && getWorkspace().sourceFilesHaveModifications();
    }

    public void saveSourceFiles()
    {
        if (getWorkspace() != null)
        {
            getWorkspace().saveSourceFiles();
        }
    }

    /** Asks to save the modified source files; false when the user cancels. */
    public boolean saveModifiedSourceFiles()
    {
        return getWorkspace() == null || getWorkspace().saveModifiedSourceFiles();
    }

    /** Closes the code views of the tab's workspace. */
    public void closeCodeViews()
    {
        if (getWorkspace() == null)
        {
            return;
        }
        for (HInternalFrame view : new ArrayList<HInternalFrame>(getWorkspace().getAllViews()))
        {
            if (view instanceof ICodeView)
            {
                getWorkspace().closeView(view);
            }
        }
    }

    /** Closes the Tcl find dialog of the tab, if open. */
    public void closeTclFindDialog()
    {
        CommandHandler handler = findCommand(RDICommands.FIND);
        if (handler instanceof TclFindCmdHandler)
        {
            ((TclFindCmdHandler) handler).closeTclFindDialog();
        }
    }

    /** Runs the IP status report of the project. */
    public void reportIPStatus()
    {
        CommandHandler handler = findCommand(PACommandNames.REPORT_IP_STATUS);
        if (handler != null && handler.canRunCommand())
        {
            handler.runCommand();
        }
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

    @Override
    public PropertiesView getPropertiesView()
    {
        return (PropertiesView) getView(RDIViews.PROPERTIES);
    }

    @Override
    public void showPropertiesView()
    {
        showView(RDIViews.PROPERTIES);
    }

    public GenericReportView getGenericReportsResultsView()
    {
        return (GenericReportView) getView(PAViews.GENERIC_REPORTS_RESULTS);
    }

    public void showGenericReportsView()
    {
        showView(PAViews.GENERIC_REPORTS_RESULTS);
    }

    /** The device views open in the tab's workspace. */
    public Collection<DeviceView> getWorkspaceDeviceViews()
    {
        ArrayList<DeviceView> views = new ArrayList<DeviceView>();
        if (getWorkspace() != null)
        {
            for (HInternalFrame view : getWorkspace().getAllViews())
            {
                if (view instanceof DeviceView)
                {
                    views.add((DeviceView) view);
                }
            }
        }
        return views;
    }

    public void updateECOToolbar()
    {
        HInternalFrame view = getView(PAViews.ECO_NAVIGATOR);
        if (view != null)
        {
            view.updateToolbar();
        }
    }

    public void updateHardIPsToolbar()
    {
        HInternalFrame view = getView(PAViews.HARD_IPS);
        if (view != null)
        {
            view.updateToolbar();
        }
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
     * Opens the NoC editor, connectivity and objects views; a user command (no event) also
     * brings the editor to the front.
     */
    public void showNocViews(HTclEvent event)
    {
        boolean isActive = event == null;
        if (getWorkspace() != null)
        {
            getWorkspace().showNocEditor(isActive);
        }
        showNocConnectivityView(getPlanAheadTab(), false);
        showNocObjectsView(getPlanAheadTab(), false);
    }

    public void showNocConnectivityView(PlanAheadTab paTab, boolean isActive)
    {
        if (getView(PAViews.NOC_CONNECTIVITY) == null)
        {
            addFrame(PAViews.NOC_CONNECTIVITY, new NocConnectivityView(this));
        }
        dockView(paTab, PAViews.NOC_CONNECTIVITY, isActive);
    }

    public void showNocObjectsView(PlanAheadTab paTab, boolean isActive)
    {
        if (getView(PAViews.NOC_OBJECTS) == null)
        {
            addFrame(PAViews.NOC_OBJECTS, new NocObjectsView(this));
        }
        dockView(paTab, PAViews.NOC_OBJECTS, isActive);
    }

    /**
     * Puts the tab's view of the type into its docking frame (if the frame is empty) and shows it.
     */
    private void dockView(PlanAheadTab paTab, View viewType, boolean isActive)
    {
        HInternalFrame view = getView(viewType);
        if (paTab == null || view == null)
        {
            return;
        }
        DockableFrame frame = paTab.getDockingHolder().getDockingManager().getFrame(viewType.getName());
        if (frame != null && frame.getContentPane().getComponentCount() == 0)
        {
            frame.getContentPane().add(view);
            view.updateDockableFrame(frame);
        }
        paTab.getDockingHolder().showView(viewType, isActive);
    }

    /**
     * Shows the docking frame of the view type and brings it to the front.
     */
    protected void showView(View view)
    {
        if (getPlanAheadTab() != null)
        {
            getPlanAheadTab().getDockingHolder().showView(view);
        }
        else if (getDockingManager() != null)
        {
            getDockingManager().showFrame(view.getName());
        }
    }

    @Override
    public void cleanup()
    {
        if (getSelection() != null)
        {
            getSelection().removeEventListener(this);
        }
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
