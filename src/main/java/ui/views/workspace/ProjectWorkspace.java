/*
 * Manages the document area of a project tab. It opens, finds, titles, activates and closes its
 * views: schematics, path reports, code editors, packager editors, histograms, report views and
 * others, usually reusing an open view of the same kind before creating a new one. The constructor
 * subscribes to selection, project, experiment-manager and Tcl broker events. handleTclEvent and
 * handleEvent then either close views whose data is going away, or set the m_updateSchematic /
 * m_updateSchematicAttr flags and register as a command listener, so schematics are rebuilt once
 * in sourcingTclFinished. As the document pane's factory, create rebuilds summary and core views
 * when a saved layout loads, and cleanup removes the listener registrations.
 */
package ui.views.workspace;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.DocumentComponentFactory;
import com.jidesoft.document.DocumentComponentListener;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.common.SrcInfo;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.ActiveObjs;
import ui.data.coregen.BaseObject;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPPort;
import ui.data.coregen.ParameterDefinition;
import ui.data.coregen.TopFileObject;
import ui.data.design.DesignGraph;
import ui.data.design.FileSet;
import ui.data.design.FileSetChangeSummary;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.data.experiment.SynthNetlistSpec;
import ui.data.linefile.LineColumnInfo;
import ui.data.linefile.RTLLineInfo;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.timing.EndpointSlackHistogram;
import ui.data.timing.Path;
import ui.data.timing.ReportTimingParams;
import ui.data.timing.TimingResults;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.packager.utils.InterfaceDefinitionPair;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.PAUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.time.HTimeUtils;
import ui.views.HDockableFrame;
import ui.views.HInternalFrame;
import ui.views.PAPropertiesView;
import ui.views.PAPropertyEditor;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.PropertiesView;
import ui.views.cmdhandler.packager.BusEditorHandler;
import ui.views.cmdhandler.packager.IPPackagerHandler;
import ui.views.cmdhandler.packager.ParameterEditorHandler;
import ui.views.cmdhandler.view.CoreView;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.core.IPCoreView;
import ui.views.experiment.ExpHtmlReportView;
import ui.views.experiment.ExpReportView;
import ui.views.experiment.IterativeImplementationFlowReportsView;
import ui.views.fileset.OpenFileAction;
import ui.views.insttree.InstanceTreeView;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.me.MathEngineView;
import ui.views.noc.NocConstraintsView;
import ui.views.noc.NocView;
import ui.views.packager.BusDefinitionView;
import ui.views.packager.InterfacesView;
import ui.views.packager.IpPackagerView;
import ui.views.packager.ParameterDefinitionView;
import ui.views.pkge.PackageView;
import ui.views.propeditor.PropertyEditor;
import ui.views.properties.timingpath.PathReportTableView;
import ui.views.schematic.SchematicView;
import ui.views.summary.ProjectDashboardView;
import ui.views.summary.ProjectSummaryView;
import ui.views.systembuilder.RSBAddrPathGraphView;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.task.DesignTask;
import ui.views.task.ProjectTaskView;
import ui.views.texteditor.HCodeView;
import ui.views.texteditor.ICodeView;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.texteditor.PACodeView;
import ui.views.texteditor.PAMonacoCodeView;
import ui.views.timing.histogram.EndpointSlackHistogramView;
import ui.views.timing.histogram.HistogramUpdateParams;
import ui.views.waveform.WaveformView;
import ui.views.waveform.util.WaveformUtils;

/**
 * A workspace bound to one ProjectTab. It also acts as the document pane's component factory, so
 * that layout restoring goes through create, and as a Tcl command listener used to defer schematic
 * updates until a command completes.
 */
public class ProjectWorkspace extends BaseWorkspace implements DocumentComponentFactory, CommandsProcessor.CommandListener
{
   /**
    * Owning tab. It supplies the project, floorplan, design and command handlers, and receives the
    * add/create notifications sent from addView and the code-view factories.
    */
   private ProjectTab m_projTab;
   /**
    * Filled by handleEvent from the first Path in a type-1 event's collection, and only while it
    * is still null; nothing in this class resets it.
    */
   private Path m_selectedPath;
   /**
    * Cached core view. addCoreView and create reuse it only while the workspace still finds it;
    * cleanup drops the reference.
    */
   private IPCoreView m_coreView;
   /**
    * Non-null only while create builds a view, so that createDocumentName hands back the saved
    * layout's document name instead of generating a fresh one.
    */
   protected String m_loadLayoutDocumentName;
   /**
    * Set when a netlist-changing event arrives while schematics are open. sourcingTclFinished
    * reads it, rebuilds the schematics and resets it.
    */
   private boolean m_updateSchematic = false;
   /**
    * Set by debug-net mark/unmark events. sourcingTclFinished uses it only when m_updateSchematic
    * is false, because a full rebuild already covers attribute changes.
    */
   private boolean m_updateSchematicAttr = false;

   /**
    * Subscribes this workspace to every event source it reacts to. cleanup removes these
    * registrations, so each workspace must eventually be cleaned up.
    */
   public ProjectWorkspace(ProjectTab projTab)
   {
      super(PAViews.WORKSPACE, projTab, projTab.isProject());
      m_projTab = projTab;
      projTab.getSelection().addEventListener(this);
      projTab.getProject().addEventListener(this);
      Project project = m_projTab.getProject();
      // The experiment manager may be absent, so registration is conditional; cleanup repeats the
      // same check before removing the listener.
      if (ExpMgr.sharedInstance() != null)
         ExpMgr.sharedInstance().addEventListener(project, 
                                                  this);
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      // File-set changes are registered with a null source object, unlike the netlist and run
      // events below, which are tied to this project.
      broker.addListener(RDITclEventType.FILE_SET_CHANGE, null, this);
      broker.addListener(RDITclEventType.NETLIST_UPDATE, project, this);
      broker.addListener(RDITclEventType.RUN_DELETE, project, this);
      broker.addListener(RDITclEventType.RUN_RESET, project, this);
      // Floorplan-scoped events, plus the signal-delete events scoped to the design, are
      // registered only when the tab has a floorplan; without one, none of these reach
      // handleTclEvent.
      Floorplan f = m_projTab.getFloorplan();
      if (f != null)
      {
         broker.addListener(RDITclEventType.MARK_DEBUG_NET, f, this);
         broker.addListener(RDITclEventType.UNMARK_DEBUG_NET, f, this);
         broker.addListener(RDITclEventType.PHY_BLOCK_MODIFY, f, this);
         broker.addListener(RDITclEventType.PHY_BLOCK_ADD_INST, f, this);
         broker.addListener(RDITclEventType.TIMING_RESULTS_UNLOAD, f, this);
         broker.addListener(RDITclEventType.DESIGN_ANALYSIS_RESULT_DELETED, f, this);
         broker.addListener(RDITclEventType.QOR_SUGGESTIONS_RESULT_DELETED, f, this);
         broker.addListener(RDITclEventType.SIGNAL_DELETE, m_projTab.getDesign(), this);
         broker.addListener(RDITclEventType.SIGNAL_BUS_BIT_DELETE, m_projTab.getDesign(), this);
      }
      broker.addListener(RDITclEventType.PACKAGER_CURRENT_CORE, null, this);
      // Made right after the PACKAGER_CURRENT_CORE registration and for the same event type,
      // before the unload-core listener is added.
      HTclEventBroker.sharedInstance().unregisterEventToIgnore(RDITclEventType.PACKAGER_CURRENT_CORE);
      broker.addListener(RDITclEventType.PACKAGER_UNLOAD_CORE, null, this);
   }
   
   /**
    * Installs this object as the pane's factory after the base class builds the pane, so later
    * layout loads call create(String) here.
    */
   public void createDocumentPane(ArrayList<DocumentComponent> documentPanes)
   {
      super.createDocumentPane(documentPanes);
      getDocumentPane().setDocumentComponentFactory(this);
   }

   /**
    * Only hardware dashboard tabs allow in-place title editing; every other view keeps a fixed tab
    * title.
    */
   @Override
   protected boolean isTabTitleEditable(HInternalFrame frame)
   {
      return (frame instanceof HardwareDashboardView);
   }
   
   /**
    * Keeps the old title unless the new one passes isTitleValid and the user confirms. For
    * example, renaming "dash_1" to "dash_2" and answering No still resets the tab text to
    * "dash_1", because title starts as oldTitle.
    */
   @Override
   protected void tabEditingStopped(JideTabbedPane tabbedPane, int index, HInternalFrame frame, String oldTitle, String newTitle)
   {
      // An unchanged title needs no prompt and no update.
      if (newTitle.equals(oldTitle))
         return;
      
      String title = oldTitle;
      if (frame.isTitleValid(newTitle, true))
      {
         String msg = "Would you like to rename dashboard '" + oldTitle + "' to '"+ newTitle + "'?";
         int reply = HOptionPane.showConfirmDialog(getMainWindow(), msg, "Rename Dashboard", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
         if (reply == JOptionPane.YES_OPTION)
            title = newTitle;
      }
      // Both outcomes write the chosen title back, which undoes the edit typed into the tab when
      // the rename is refused.
      setTitle(title);
      tabbedPane.setTitleAt(index, title);
   }
   
   /**
    * Returns null when there is no owning tab rather than failing.
    */
   public Project getProject()
   {
      return (m_projTab != null ? m_projTab.getProject() : null);
   }
   
   protected ProjectTab getProjectTab()
   {
      return m_projTab;
   }

   /**
    * Wraps the base document listener so that some views can veto their own closing.
    */
   @Override
   protected DocumentComponentListener createDocumentListener()
   {
      return new BaseWorkspace.DocumentCompListener()
      {
         @Override
         public void documentComponentClosing(DocumentComponentEvent e)
         {
            // Set by moveViewsToWorkspace while it closes documents itself, so those closes skip
            // the veto and save prompts below.
            if (ignoreDocumentComponentClosing())
               return;
            // The document component wraps an HInternalFrame; the cast assumes every document in
            // this pane holds one.
            DocumentComponent dc = e.getDocumentComponent();
            HInternalFrame hframe = (HInternalFrame)dc.getComponent();
            // Waveform views, core views, and dashboards marked save-on-close are kept open while
            // checkBackgroundProgressBar() on the base tab returns true.
            if ((hframe instanceof WaveformView || 
                 hframe instanceof IPCoreView   ||
                 (hframe instanceof HardwareDashboardView    &&
                  ((HardwareDashboardView)hframe).getSaveOnClose())) && m_baseTab.checkBackgroundProgressBar())
            {
                  dc.setAllowClosing(false);
            }
            else if (hframe instanceof WaveformView)
            {
               if (!WaveformUtils.processSaveWaveformConfiguration((WaveformView)hframe))
                  dc.setAllowClosing(false);
               else
                  super.documentComponentClosing(e);
            }
            else
            {
               super.documentComponentClosing(e);
            }
         }
      };
   }

   /**
    * Builds a tab title from the view's own data for several view kinds and falls back to the base
    * class otherwise. Path, address-path, histogram, schematic and instance-tree titles pass
    * through uniquifyDocumentTitle; experiment report titles do not.
    */
   protected String createDocumentTitle(HInternalFrame hframe)
   {
      if (isPathReport(hframe))
      {
         PathReportTableView p = (PathReportTableView)hframe;
         Path path = p.getPath();
         String docName = "";
         // An explicit document title wins. Otherwise the title is the path name, plus " - " and
         // the results name when one exists; for example, path "Path 1" with results "timing_1"
         // gives "Path 1 - timing_1".
         if ((p.getDocumentTitle() != null) && !p.getDocumentTitle().isEmpty())
         {
            docName = p.getDocumentTitle();
         }
         else
         {
            String resultsName = "";
            // A path without results still gets a title, namely just its own name.
            if (path.getResults() != null)
               resultsName = path.getResults().getName();
   
            docName = path.getName();
            if ((resultsName != null) && !resultsName.isEmpty())
               docName += " - " + resultsName;
         }
         return uniquifyDocumentTitle(docName);
      }
      else if (isRSBAddrPathGraph(hframe))
      {
         RSBAddrPathGraphView p = (RSBAddrPathGraphView)hframe;
         RSBAddrPath path = p.getRSBAddrPath();
         String docName = "";
         if ((p.getDocumentTitle() != null) && !p.getDocumentTitle().isEmpty())
         {
            docName = p.getDocumentTitle();
         }
         else
         {
            docName = path.getName();
         }
         return uniquifyDocumentTitle(docName);
      }
      else if (isExpHtmlReport(hframe))
      {
         ExpHtmlReportView e = (ExpHtmlReportView)hframe;
         String runName = e.getRunName();
         String rptName = e.getReportName();
         return rptName + " - " + runName;
      }
      else if (isExpReport(hframe))
      {
         ExpReportView e = (ExpReportView)hframe;
         String runName = e.getRunName();
         String rptName = e.getReportName();
         return rptName + " - " + runName;
      }
      else if (isHistogramView(hframe))
      {
         // Prefixes the histogram view type's name to the view title, for example "<histogram
         // name> - timing_1".
         EndpointSlackHistogramView view = (EndpointSlackHistogramView)hframe;
         String docName = PAViews.HISTOGRAM.getName() + " - " + view.getTitle();
         return uniquifyDocumentTitle(docName);
      }
      else if (isSchematic(hframe))
      {
         // Starts from the view type's name and switches to the view's title only when the two
         // differ.
         SchematicView view = (SchematicView)hframe;
         String name = view.getViewType().getName();
         if (!view.getTitle().equals(name))
            name = view.getTitle();
         return uniquifyDocumentTitle(name);
      }
      else if (isInstanceTree(hframe))
      {
         InstanceTreeView view = (InstanceTreeView)hframe;
         String name = view.getViewType().getName();
         return uniquifyDocumentTitle(name);
      }
      else
      {
         return super.createDocumentTitle(hframe);
      }
   }

   /**
    * Each frame of type SCHEMATIC is cast, so a frame of that type must be a SchematicView. The
    * list is fresh, so callers may close views while iterating it.
    */
   public Collection<SchematicView> getSchematicViews()
   {
      ArrayList<SchematicView> views = new ArrayList<SchematicView>();
      for (HInternalFrame hframe : getAllViewsOfType(PAViews.SCHEMATIC))
         views.add((SchematicView)hframe);

      return views;
   }
   
   public Collection<InstanceTreeView> getInstanceTreeViews()
   {
      ArrayList<InstanceTreeView> views = new ArrayList<InstanceTreeView>();
      for (HInternalFrame hframe : getAllViewsOfType(PAViews.INSTANCE_TREE))
         views.add((InstanceTreeView)hframe);

      return views;
   }

   /**
    * Path report frames are returned without a cast, as plain internal frames.
    */
   public Collection<HInternalFrame> getPathReportViews()
   {
      ArrayList<HInternalFrame> views = new ArrayList<HInternalFrame>();
      for (HInternalFrame hframe : getAllViewsOfType(PAViews.PATH_TABLE))
         views.add(hframe);

      return views;
   }

   /**
    * Collects IP_PACKAGER_VIEW frames; PACKAGER_UNLOAD_CORE and findOpenComponentView search this
    * list.
    */
   public ArrayList<IpPackagerView> getPackagerViews()
   {
      ArrayList<IpPackagerView> packagerViews = new ArrayList<IpPackagerView>();
      for (HInternalFrame hframe : getAllViewsOfType(PAViews.IP_PACKAGER_VIEW))
         packagerViews.add((IpPackagerView)hframe);

      return packagerViews;
   }

   /**
    * Collects DEFINITION_EDITOR frames as bus definition views; the unload-core handler closes all
    * of them.
    */
   public ArrayList<BusDefinitionView> getBusDefinitionViews()
   {
      ArrayList<BusDefinitionView> busDefinitionViews = new ArrayList<BusDefinitionView>();
      for (HInternalFrame hframe : getAllViewsOfType(PAViews.DEFINITION_EDITOR))
         busDefinitionViews.add((BusDefinitionView)hframe);

      return busDefinitionViews;
   }

   /**
    * Collects the same INSTANCE_TREE frames as getInstanceTreeViews, returned as an ArrayList.
    */
   public ArrayList<InstanceTreeView> getHierarchyViews()
   {
      ArrayList<InstanceTreeView> views = new ArrayList<InstanceTreeView>();
      for (HInternalFrame hframe : getAllViewsOfType(PAViews.INSTANCE_TREE))
         views.add((InstanceTreeView)hframe);

      return views;
   }

   private boolean isPackagerView(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.IP_PACKAGER_VIEW);
   }
   private boolean isDefinitionEditor(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.DEFINITION_EDITOR);
   }

   /**
    * Creates a property editor in no tab group and logs two durations from HTimeUtils.now
    * differences: construction time, and time spent in addView.
    */
   public PropertyEditor addPropertyEditor()
   {
      long start1, start2, end;
      start1 = HTimeUtils.now();
      PAPropertyEditor editor = new PAPropertyEditor(m_projTab);
      start2 = HTimeUtils.now();
      addView(editor, BaseWorkspace.TabGroup.NONE);
      end = HTimeUtils.now();
      HSystem.yak("* time to create editor: " + (start2 - start1));
      HSystem.yak("* time to add it to tab group: " + (end - start2));
      return editor;
   }

   /**
    * The tab name is taken from the view's workspace name only after addView, so the view is
    * already in the workspace when it is renamed.
    */
   public SchematicView addSchematicView(SchematicView view)
   {
      addView(view);
      String tabName = view.getWorkspaceName();
      view.setTabName(tabName);
      return view;
   }
   
   /**
    * Opens a path report with an empty document title, so createDocumentTitle falls back to the
    * path and results names.
    */
   public HInternalFrame addPathReport(Path p)
   {
      return addPathReport(p, "");
   }

   /**
    * Reuses an open report only when it shows the very same Path object (== comparison). A
    * different Path object describing the same timing path opens a second report.
    */
   public HInternalFrame addPathReport(Path p, String docTitle)
   {
      for (HInternalFrame hframe : getAllViewsOfType(PAViews.PATH_TABLE))
      {
         if (hframe != null && ((PathReportTableView)hframe).getPath() == p)
         {
            activateView(hframe);
            return hframe;
         }
      }

      PathReportTableView view = new PathReportTableView(m_projTab);
      // A null or empty title leaves the view's document title unset, so createDocumentTitle
      // derives one from the path.
      if (docTitle != null && !docTitle.isEmpty())
         view.setDocumentTitle(docTitle);
      view.showPath(p);
      addView(view);
      return view;
   }   

   /**
    * An existing NoC view is activated only when isActive is true; otherwise it is left as is. A
    * missing one is opened, with focus requested only when isActive.
    */
   public void showNocEditor(boolean isActive)
   {
      HInternalFrame frame = m_projTab.getViewOfType(PAViews.NOC_VIEW);
      if (frame != null) {
         if (isActive)
            m_projTab.getWorkspace().activateView(frame);
      } else {
         openNocEditor(isActive);
      }
   }

   /**
    * Builds a NoC view and refuses to add it when the view reports itself dead or has no XGD data,
    * returning null in that case.
    */
   protected NocView openNocEditor(boolean requestFocus) {
      NocView nocView = new NocView(m_projTab);
      if (nocView.isDead() || !nocView.hasXgd()) {
         String msg = "Internal Error: XGD file missing for device: '" + m_projTab.getPartNamePretty() + "'";
         // The error dialog is suppressed while a long task runs, but the method still returns
         // null.
         if (!HSystem.isLongTaskRunning())
            HOptionPane.showMessageDialog(getMainWindow(), msg, "NoC View", JOptionPane.ERROR_MESSAGE);
         return null;
      }
      // requestFocus is passed as both of the last two addView flags, and the view goes into no
      // tab group.
      addView(nocView, BaseWorkspace.TabGroup.NONE, false, requestFocus, requestFocus);
      return nocView;
   }

   /**
    * Delegates to the project tab, passing its PlanAhead tab as the parent.
    */
   public void showNocConnectivityView(boolean isActive) {
      m_projTab.showNocConnectivityView(m_projTab.getPlanAheadTab(), isActive);
   }

   public void showNocObjectsView(boolean isActive) {
      m_projTab.showNocObjectsView(m_projTab.getPlanAheadTab(), isActive);
   }

   /**
    * Same find-or-create pattern as showNocEditor; a constraints view that reports itself dead is
    * discarded without a message.
    */
   public void showNocConstraintsView(boolean isActive) {
      HInternalFrame frame = m_projTab.getViewOfType(PAViews.NOC_CONSTRAINTS);
      if (frame != null) {
         if (isActive)
            m_projTab.getWorkspace().activateView(frame);
      } else {
         NocConstraintsView nocConstraintsView = new NocConstraintsView(m_projTab);
         if (!nocConstraintsView.isDead())
            addView(nocConstraintsView, BaseWorkspace.TabGroup.NONE, false, isActive, isActive);
      }
   }

   /**
    * Reuses the single open math engine view. Otherwise it opens one with a fixed XGD file name,
    * focusing it only when isActive.
    */
   public void showMathEngineView(boolean isActive) {
      HInternalFrame frame = getViewOfType(PAViews.MATH_ENGINE_VIEW);
      if (frame != null) {
         if (isActive)
            activateView(frame);
      } else {
         openMathEngineView(isActive, "S50.MEPL.xgd");
      }
   }

   /**
    * Returns the workspace's math engine view, or null when none is open.
    */
   public MathEngineView getMathEngineView() {
      HInternalFrame frame = getViewOfType(PAViews.MATH_ENGINE_VIEW);
      if (frame != null) {
         return (MathEngineView) frame;
      }
      return null;
   }

   /**
    * Without XGD data the view is never added and null is returned silently, with no error dialog
    * unlike the NoC editor.
    */
   public MathEngineView openMathEngineView(boolean requestFocus, String xgd) {
      MathEngineView meView = new MathEngineView(m_projTab, xgd);
      if (meView.hasXgd()) {
         addView(meView, BaseWorkspace.TabGroup.NONE, false, requestFocus, requestFocus);
         return meView;
      }
      return null;
   }

   /**
    * An existing view is activated with the reqFocus flag. A newly created view is added through
    * the plain addView, so reqFocus has no effect on it.
    */
   public void showIterativeImplReportView(boolean reqFocus) {
      HInternalFrame frame = getViewOfType(PAViews.ITERATIVE_IMPL_FLOW_REPORT);
      if (frame != null) {
         activateView(frame, reqFocus);
         return;
      } else {
         IterativeImplementationFlowReportsView view = new IterativeImplementationFlowReportsView(m_projTab.getPlanAheadTab());
         addView(view);
      }
   }

   /**
    * A null view is ignored.
    */
   public void removeIterativeImplReportView(IterativeImplementationFlowReportsView view) {
      if (view == null) return;
      closeView(view);
   }

   /**
    * Generates the report for the given run and JSON file in the single report view, creating that
    * view when needed, and then shows it.
    */
   public void openIterativeImplReportsView(String runName, String jsonPath) {
      HInternalFrame frame = getViewOfType(PAViews.ITERATIVE_IMPL_FLOW_REPORT);
      if (frame != null) {
         ((IterativeImplementationFlowReportsView) frame).generateI2ReportView(runName, jsonPath);
         activateView(frame);
      } else {
         IterativeImplementationFlowReportsView view = new IterativeImplementationFlowReportsView(m_projTab.getPlanAheadTab());
         view.generateI2ReportView(runName, jsonPath);
         addView(view);
      }
   }

   /**
    * Returns null, so no updated icon is supplied for any view.
    */
   public HIcon createUpdatedDocumentIcon(HInternalFrame hframe)
   {
      return null;
   }
   
   /**
    * Schematic, system-builder and instance-tree views are refreshed here first; the base class
    * then refreshes the rest.
    */
   public void refreshViews()
   {
      for (HInternalFrame hframe  : getAllViews())
      {
         if (isSchematic(hframe) || isSystemBuilder(hframe) || isInstanceTree(hframe))
            hframe.refresh();
      }
      super.refreshViews();
   }

   protected boolean isSchematic(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.SCHEMATIC);
   }

   protected boolean isSystemBuilder(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.SYSTEM_BUILDER);
   }

   protected boolean isPromotedRuns(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.PR_PROMOTED_RUN);
   }

   protected boolean isPathReport(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.PATH_TABLE);
   }
   
   protected boolean isRSBAddrPathGraph(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.RSB_ADDR_PATH_GRAPH);
   }

   /**
    * Handles project and selection events. It records the first selected timing path and schedules
    * a schematic rebuild for event types 301 through 398.
    */
   public void handleEvent(HEvent event)
   {
      // Events this workspace fired itself are ignored, to avoid reacting to its own
      // notifications.
      if (event.getSource() == this)
         return;
      int eventType = event.getType();
      // Only type-1 events whose payload is a collection are inspected, and m_selectedPath is set
      // once. For example, a collection [cell, path A, path B] sets it to path A.
      if (eventType == 1 && m_selectedPath == null && 
          event.getObject() instanceof Collection)
      {
         Collection<Path> paths = HUtils.collectInstances((Collection<?>)event.getObject(), 
                                                              Path.class);
         if (!paths.isEmpty())
            m_selectedPath = paths.iterator().next();
      }

      // The bounds are exclusive, so types 300 and 399 themselves do not trigger the rebuild.
      // Nothing is scheduled when no schematic is open.
      if ((eventType > 300 && eventType < 399) && getSchematicViews().size() > 0)
      {
         //  Register with CommandsProcessor so that open views are updated
         //  once the Tcl command has finished.
         CommandsProcessor.sharedInstance().registerCommandListener(this);
         m_updateSchematic = true;
      }
   }   
   
   /**
    * Dispatches broker events. Depending on the type and on the before/after phase reported by the
    * event, it either closes views tied to data being removed, or defers schematic work until the
    * running Tcl command finishes.
    */
   public void handleTclEvent(HTclEvent event)
   {
      RDITclEventType eventType = (RDITclEventType)event.getType();
      switch (eventType)
      {
         case NETLIST_UPDATE:
         {  
            // Before the netlist changes, path reports and power estimation views are closed,
            // because they depend on the old netlist; after the change, any open schematics are
            // rebuilt once the command ends.
            if (event.isBefore())
               closeAllNetlistDependendantViews();
            else if (getSchematicViews().size() > 0)
            {
               // Register with CommandsProcessor so that open views are updated
               // once the Tcl command has finished.
               CommandsProcessor.sharedInstance().registerCommandListener(this);
               m_updateSchematic = true;
            }
            break;
         }
         // Marking or unmarking debug nets only changes attributes, so the lighter attribute
         // refresh is scheduled.
         case MARK_DEBUG_NET:
         case UNMARK_DEBUG_NET:
         {  
            if (getSchematicViews().size() > 0)
            {
               // Register with CommandsProcessor so that open views are updated
               // once the Tcl command has finished.
               CommandsProcessor.sharedInstance().registerCommandListener(this);
               m_updateSchematicAttr = true;
            }
            break;
         }
         case SIGNAL_DELETE:
         case SIGNAL_BUS_BIT_DELETE:
         {
            if (getSchematicViews().size() > 0)
            {
               // Register with CommandsProcessor so that open views are updated
               // once the Tcl command has finished.
               CommandsProcessor.sharedInstance().registerCommandListener(this);
               m_updateSchematic = true;
            }
            break; 
         }
         // Report views for a deleted run are closed in the before phase, while the run data still
         // exists to compare against.
         case RUN_DELETE:
         {  
            if (event.isBefore())
               closeAllViewsForRun(new ExpRun(event.getDataCPtr()));
            break;
         }
         // Unlike RUN_DELETE, no phase is checked here, so reset events in both phases close the
         // run's report views.
         case RUN_RESET:
         {  
            closeAllViewsForRun(new ExpRun(event.getDataCPtr()));
            break;
         }
         case TIMING_RESULTS_UNLOAD:
         {
            // Data slot 1 carries the results type as an int; only path-type results affect path
            // report views.
            int resType = (int)event.getDataCPtr(1);
            if (event.isBefore())
            {
               // Before unloading, only reports whose path belongs to the unloading results are
               // closed. Views with no path or no results are left alone.
               if (TimingResults.Type.isPathResults(resType))
               {
                  TimingResults res = new TimingResults(event.getDataCPtr());
                  for (HInternalFrame hframe : getAllViewsOfType(PAViews.PATH_TABLE))
                  {
                     PathReportTableView view = (PathReportTableView)hframe;
                     Path path = view.getPath();
                     TimingResults viewRes = path == null ? null : path.getResults();
                     if ((viewRes != null) && (viewRes.equals(res)))
                        closeView(view);
                  }                  
               }
            }
            else // after
            {   
               // After unloading, every path report is closed when the unloaded results were path
               // results. The check does not depend on the view, so it gives the same answer on
               // each pass.
               for (HInternalFrame hframe : getAllViewsOfType(PAViews.PATH_TABLE))
               {
                  if (TimingResults.Type.isPathResults(resType))
                     closeView(hframe);
               }                  
            }                  
            break;
         }
         case DESIGN_ANALYSIS_RESULT_DELETED:
         case QOR_SUGGESTIONS_RESULT_DELETED:
         {
            // The payload is a string vector whose first entry is the deleted report's name; an
            // empty vector or an empty name closes nothing.
            long cPtr = event.getDataCPtr();
            StringVector vec = new StringVector(cPtr, false);
            StringIter iter = vec.createIter();
            String reportName = (iter.hasNext() ? iter.next() : null);
            if ((reportName != null) && !reportName.isEmpty())
            {               
               // Matches path report titles containing "- " followed by the report name. For
               // example, deleting "rpt_a" closes a report titled "Path 3 - rpt_a".
               for (HInternalFrame hframe : getAllViewsOfType(PAViews.PATH_TABLE))
               {
                  PathReportTableView view = (PathReportTableView)hframe;
                  if (view.getDocumentTitle() != null && 
                      view.getDocumentTitle().contains("- " + reportName))
                     closeView(view);
               }
            }
            break;
         }
         case OPEN_FILE_TO_VIEW:
         {
            // The first string of the payload is the file path; files that no longer exist are
            // ignored.
            StringVector vec = new StringVector(event.getDataCPtr(), false);
            File f = new File(vec.createIter().next());
            if (f.exists())
            {
               // An already open code view reloads its content from disk; otherwise the file is
               // opened in a new code view.
               ICodeViewWithUI view = m_projTab.getWorkspace().getCodeView(f);
               if (view != null)
               {
                  view.getCodeView().reLoad();
               }
               else
                  m_projTab.getWorkspace().activateCodeView(f, false);
            }
            break;
         }
         case PACKAGER_CURRENT_CORE:
         {
            // A zero data pointer means there is no packager object, so the event is dropped.
            long dataCPtr = event.getDataCPtr();
            BaseObject baseObject =  dataCPtr != 0L ? new BaseObject(dataCPtr, false) : null;
            if(baseObject == null) return;
            
            // An object kind missing from PackagerObjectEnum is logged as a debug failure and
            // ignored.
            PackagerObjectEnum packagerObjectEnum = PackagerObjectEnum.getEnum(baseObject.getPackagerObjectType());
            if(packagerObjectEnum == null)
            {
               HSystem.debug(new CommandFailedException(
                     "Unable to identify Packager Object Enum. Please update PackagerObjectEnum with new engine object."),
                              true);
               return;
            }
            // Bus, abstraction and component objects are handled only when this tab is the active
            // project tab of the currently active main window; otherwise the event is skipped for
            // this workspace.
            if(packagerObjectEnum == PackagerObjectEnum.BUS_DEFINITION ||
               packagerObjectEnum == PackagerObjectEnum.ABSTRACTION_DEFINITION ||
               packagerObjectEnum == PackagerObjectEnum.COMPONENT)
            {
               if(!PAUtils.getActiveMainWindow().equals(m_projTab.getMainWindow()) ||
                  !m_projTab.getPlanAheadTab().getActiveProjectTab().equals(m_projTab))
                  break; 
            }else if(m_projTab.getDesignTask().equals(DesignTask.PROJECT_MANAGER) &&
                  PAUtils.getActiveMainWindow().equals(m_projTab.getMainWindow()))
            {
               if(!m_projTab.getMainWindow().getActiveProjectTab().equals(m_projTab))
                  m_projTab.getPlanAheadTab().viewTask(DesignTask.PROJECT_MANAGER);
            }
            else break;
            
            // Nothing is opened in the before phase; opening waits for the after phase.
            if(event.isBefore())
               return;
            if(event.isAfter())
            {
               switch(packagerObjectEnum)
               {
               // Each case first closes any editor already showing the same XML file, then passes
               // the object to its command handler and runs the command only if canRunCommand
               // allows it.
               case COMPONENT:
                  IPComponentDefinition component = new IPComponentDefinition(dataCPtr, false);
                  closeDuplicateView(component);
                  CommandHandler ch = m_projTab.findCommand(PACommandNames.IP_PACKAGER);
                  if(ch != null)
                  {
                     ((IPPackagerHandler)ch).setIPComponentToOpen(component);
                     if(ch.canRunCommand())
                        ch.runCommand();
                  }
                  break;
               // Abstraction definitions open in the bus editor command, like bus definitions, but
               // through a different setter.
               case ABSTRACTION_DEFINITION:
                  AbstractionDefinition currentAbsDef = new AbstractionDefinition(dataCPtr, false);
                  closeDuplicateView(currentAbsDef);
                  CommandHandler ch1 = m_projTab.findCommand(PACommandNames.PACKAGER_OPEN_BUS_EDITOR);
                  if(ch1 != null)
                  {
                     ((BusEditorHandler)ch1).setAbstractionDefinitionToOpen(currentAbsDef);
                     if(ch1.canRunCommand())
                        ch1.runCommand();
                  }
                  break;
               case PARAMETER_DEFINITION:
                  ParameterDefinition currentParamDef = new ParameterDefinition(dataCPtr, false);
                  closeDuplicateView(currentParamDef);
                  CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.PACKAGER_OPEN_PARAMETER_EDITOR);
                  if(commandHandler != null)
                  {
                     ((ParameterEditorHandler)commandHandler).setParameterDefToOpen(currentParamDef);
                     if(commandHandler.canRunCommand())
                     {
                        commandHandler.runCommand();  
                     }
                        
                  }
                  break;
               case BUS_DEFINITION:
                  BusDefinition currentBusDef = new BusDefinition(dataCPtr, false);
                  closeDuplicateView(currentBusDef);
                  CommandHandler ch2 = m_projTab.findCommand(PACommandNames.PACKAGER_OPEN_BUS_EDITOR);
                  if(ch2 != null)
                  {
                     ((BusEditorHandler)ch2).setBusDefinitionToOpen(currentBusDef);
                     if(ch2.canRunCommand())
                        ch2.runCommand();
                  }
                  break;
               default:
                  break;
               }
            }
            break;
         }
         case PACKAGER_UNLOAD_CORE:
            // Program debug tabs do not manage packager views, so they skip the unload.
            if (m_projTab instanceof ProgramDebugTab) {
               break;
            }
            long dataCPtr = event.getDataCPtr();
            // Cleanup runs only in the before phase, while the component object behind the pointer
            // is still available to read its XML file name.
            if(event.isBefore() && dataCPtr != 0)
            {
               IPComponentDefinition componentToClose = new IPComponentDefinition(dataCPtr, false);
               // Local packager (normal)
               for (IpPackagerView packagerView : getPackagerViews()) {
                  // Matches packager views by comparing the open XML file with the component's XML
                  // file name. A quiet cleanup runs before the view is closed.
                  if (packagerView.getXmlFileOpen(false).contentEquals(componentToClose.getXmlFileName())) {
                     packagerView.quietCleanup(false);
                     closeView(packagerView);
                  }
               }
               // Bus Definitions
               SwingUtilities.invokeLater(() -> {
                  for (BusDefinitionView packagerView: getBusDefinitionViews()) {
                     closeView(packagerView);
                  }
               });
            }
            break;
         case FILE_SET_CHANGE:
         {
            // Only HCodeView editors are collected from the code views, so other editor kinds are
            // not updated by this event.
            FileSetChangeSummary fscs = new FileSetChangeSummary(event.getDataCPtr());
            ArrayList<HCodeView> codeViews = new ArrayList<HCodeView>(getICodeViews().stream()
                  .filter(HCodeView.class::isInstance).map(HCodeView.class::cast).collect(Collectors.toList()));

            // Files whose type changed and new files get fresh token markers; counts are checked
            // first so that no iterator is built for an empty collection.
            if (fscs.getFilesCount(FileSetChangeSummary.FileCollection.TYPE_CHANGED_FILES) > 0)
            {
               SrcFileIter iter = fscs.createFilesIter(FileSetChangeSummary.FileCollection.TYPE_CHANGED_FILES);
               updateTokenMarkers(iter, codeViews);
            }
            if (fscs.getFilesCount(FileSetChangeSummary.FileCollection.NEW_FILES) > 0)
            {
               SrcFileIter iter = fscs.createFilesIter(FileSetChangeSummary.FileCollection.NEW_FILES);
               updateTokenMarkers(iter, codeViews);
            }
            // Disabled, deleted and re-enabled files only have syntax checking and code folding
            // switched to match the file's enabled state.
            if (fscs.getFilesCount(FileSetChangeSummary.FileCollection.DISABLED_FILES) > 0) {
               SrcFileIter iter = fscs.createFilesIter(FileSetChangeSummary.FileCollection.DISABLED_FILES);
               updateSyntaxCheckingAndCodeFolding(iter, codeViews);
            }
            if (fscs.getFilesCount(FileSetChangeSummary.FileCollection.DELETED_FILES) > 0) {
               SrcFileIter iter = fscs.createFilesIter(FileSetChangeSummary.FileCollection.DELETED_FILES);
               updateSyntaxCheckingAndCodeFolding(iter, codeViews);
            }
            if (fscs.getFilesCount(FileSetChangeSummary.FileCollection.ENABLED_FILES) > 0) {
               SrcFileIter iter = fscs.createFilesIter(FileSetChangeSummary.FileCollection.ENABLED_FILES);
               updateSyntaxCheckingAndCodeFolding(iter, codeViews);
            }
            break;
         }
      }
   }

   /**
    * For each changed file, finds open editors whose file name equals the file's full path
    * exactly; for example, "/proj/src/top.v" matches only a view reporting that same string. The
    * matching editor is re-tokenized and re-inspected.
    */
   private void updateTokenMarkers(SrcFileIter iter, ArrayList<HCodeView> codeViews) {
      for (SrcFileIter itr = iter; itr.hasNext();)
      {
         SrcFile srcFile = itr.next();
         // Null entries from the iterator are skipped.
         if (srcFile != null)
         {
            String filename = srcFile.getFullPath();
            for (HCodeView codeView : codeViews)
            {
               String cvFileName = codeView.getFileName();
               if (filename.equals(cvFileName))
               {
                  codeView.getEditor().setTokenMarkerForFile(srcFile.getFile());
                  codeView.getEditor().addEditorAssistListeners();
                  // When the file belongs to a file set with a design graph, files it includes
                  // that are open in any editor exposing a code editor are re-tokenized too, so
                  // include dependents pick up the new type.
                  FileSet fileSet = getProject().getFileMgr().getFileSet(srcFile.getFile());
                  if (fileSet != null) {
                     DesignGraph designGraph = getProject().getFileMgr().getDesignGraph(fileSet);
                     if (designGraph != null) {
                        // also propagate these changes to all includes in open code views
                        SrcFileIter srcFileIter = designGraph.createIncludedFilesIter(srcFile);
                        for (SrcFile file : srcFileIter) {
                           ICodeViewWithUI view = getCodeView(file.getFile());
                           if (view != null && view.getHCodeEditor().isPresent()) {
                              view.getHCodeEditor().get().setTokenMarkerForFile(file.getFile());
                              view.getHCodeEditor().get().addEditorAssistListeners();
                           }
                        }
                     }
                  }
                  // Code inspection runs after the includes are updated, on the editor that
                  // matched the changed file.
                  codeView.getEditor().inspectCode();
               }
            }
         }
      }
   }

   /**
    * Applies a file's enabled flag to both syntax checking and code folding of each editor showing
    * that exact full path.
    */
   private void updateSyntaxCheckingAndCodeFolding(SrcFileIter iter, ArrayList<HCodeView> codeViews) {
      for (SrcFileIter itr = iter; itr.hasNext();) {
         SrcFile srcFile = itr.next();
         if (srcFile != null) {
            String filename = srcFile.getFullPath();
            for (HCodeView codeView : codeViews) {
               String cvFileName = codeView.getFileName();
               if (filename.equals(cvFileName)) {
                  codeView.getEditor().setSyntaxCheckingEnabled(srcFile.isEnabled());
                  codeView.getEditor().setCodeFoldingEnabled(srcFile.isEnabled());
               }
            }
         }
      }
   }

   /**
    * Closes each report view getReportViews(run) ties to the run, including reports whose
    * synthesis run matches.
    */
   private void closeAllViewsForRun(ExpRun run)
   {
      for (ExpReportView view : getReportViews(run))
         closeView(view);
   }

   /**
    * Receives null from sourcingTclFinished. A schematic left empty after the update is closed;
    * this is safe during the loop because getSchematicViews returns a separate list.
    */
   private void updateSchematics(Object netlistChanges)
   {
      Collection<SchematicView> schematics = getSchematicViews();
      for (SchematicView schematic : schematics)
      {
         schematic.updateNetlist(netlistChanges);
         if (schematic.isEmptySchematic())
            closeView(schematic);
      }
   }

   /**
    * Refreshes only the attributes of each open schematic, leaving its netlist contents as they
    * are.
    */
   private void updateSchematicAttributes()
   {
      Collection<SchematicView> schematics = getSchematicViews();
      for (SchematicView schematic : schematics)
         schematic.updateAttributes();
   }

   /**
    * Closes path reports and power estimation views; handleTclEvent calls it before a netlist
    * update.
    */
   public void closeAllNetlistDependendantViews()
   {
      for (HInternalFrame hframe : getAllViews())
         if (isPathReport(hframe) || isPowerEstimationView(hframe))
            closeView(hframe);
   }

   public boolean isXdcEditorView(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.XDC_EDITOR);
   }

   /**
    * Returns the view getViewOfType finds for XDC_EDITOR, cast to the XDC editor class, or null.
    */
   public XdcEditorView getXdcEditorView()
   {
      HInternalFrame frame = getViewOfType(PAViews.XDC_EDITOR);
      if (frame != null)
         return (XdcEditorView)frame;
   
      return null;
   }
   
   /**
    * Keeps one XDC editor per workspace: it activates the existing one or creates and adds a new
    * one.
    */
   public XdcEditorView addXdcEditorView()
   {
      XdcEditorView xdcView = getXdcEditorView();
      if (xdcView == null)
      {
         xdcView = createXdcEditorView();
         addView(xdcView);
      }
      else
         activateView(xdcView);
   
      return xdcView;
   }

   public XdcEditorView createXdcEditorView()
   {
      return new XdcEditorView(m_projTab);
   }

   protected boolean isInstanceTree(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.INSTANCE_TREE);
   }

   protected boolean isPowerEstimationView(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.POWER_ESTIMATION);
   }

   public InstanceTreeView getActiveInstanceTreeView()
   {
      HInternalFrame hframe = getActiveView();
      if (hframe == null)
         return null;

      if (hframe.getViewType() == PAViews.INSTANCE_TREE)
         return (InstanceTreeView)hframe;

      return null;
   }

   /**
    * Refuses to show a hierarchy with too many hierarchical cells. It shows a message, releases
    * the half-built view through cleanup and returns null, so callers must handle null.
    */
   public InstanceTreeView addInstanceTreeView(Instance i)
   {
      InstanceTreeView view = createInstanceView(i);
      if (view.isTooManyHierInstances())
      {
         String msg = "Hierarchy cannot be displayed as there are too many hierarchical cells.";
         HOptionPane.showMessageDialog(getMainWindow(), 
                                       msg, 
                                       "Too many hierarchical cells", 
                                       JOptionPane.INFORMATION_MESSAGE); 
         view.cleanup();
         return null;
      }
      addView(view);
      return view;
   }
  
   public InstanceTreeView createInstanceView(Instance i)
   {
      return new InstanceTreeView(m_projTab, i);
   }

   public boolean isHistogramView(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.HISTOGRAM);
   }

   /**
    * Checks only the view getViewOfType returns for HISTOGRAM, matching it by results name; null
    * when there is no view or the names differ.
    */
   public EndpointSlackHistogramView getHistogramView(String resName)
   {
      HInternalFrame frame = getViewOfType(PAViews.HISTOGRAM);
      if (frame != null)
      {
         EndpointSlackHistogramView histogramView = (EndpointSlackHistogramView)frame;
         if (histogramView.getResultName().equals(resName))
            return histogramView;
      }
      return null;
   }
   /**
    * Collects every histogram view, casting each HISTOGRAM frame.
    */
   public ArrayList<EndpointSlackHistogramView> getHistogramViews()
   {
      ArrayList<EndpointSlackHistogramView> histogramViews = new ArrayList<EndpointSlackHistogramView>();
      for (HInternalFrame hframe : getAllViewsOfType(PAViews.HISTOGRAM))
         histogramViews.add((EndpointSlackHistogramView)hframe);      
      return histogramViews;
   }
   public EndpointSlackHistogramView getLastHistogramView()
   {
      HInternalFrame frame = getViewOfType(PAViews.HISTOGRAM);
      if (frame != null)
         return (EndpointSlackHistogramView)frame;
      
      return null;
   }

   /**
    * Turns off close recording for this close only, then restores it on the still-referenced view.
    */
   public void removeHistogramView(String resName) 
   {
      EndpointSlackHistogramView view = getHistogramView(resName);
      if (view != null)
      {
         view.setRecordCloseView(false);
         closeView(view);
         view.setRecordCloseView(true);
      }
   }

   /**
    * Shows an endpoint slack histogram for the results. It updates the view that already shows
    * these results, or creates one, and defers a message to the event queue when the histogram is
    * missing or empty.
    */
   public void addHistogramView(TimingResults res, int numBins, HistogramUpdateParams.PlotScale scale)
   {
      String resultsName = res.getName();
      EndpointSlackHistogram histogram = res.endPointSlackHistogram();

      if (histogram != null && histogram.size() > 0)
      {
         // Plot parameters combine the histogram's min and max slack with the report's slack
         // filter bounds, the requested bin count and the significant digits. The first argument
         // is always true inside this branch.
         ReportTimingParams reportParams = res.getReportParams();
         float minSlack = histogram.minSlack();
         float maxSlack = histogram.maxSlack();
         float greaterThan = reportParams.getSlackGreaterThan();
         float lessThan = reportParams.getSlackLessThan();
         int sigDigits = reportParams.getSignificantDigits();
         HistogramUpdateParams updateParams = new HistogramUpdateParams(histogram.size() > 0, minSlack, maxSlack, 
                                                      greaterThan, lessThan, numBins, sigDigits);
         updateParams.setPlotScale(scale);
         
         EndpointSlackHistogramView histogramView = getHistogramView(resultsName);
         boolean newlyCreated = false; 
         if (histogramView == null) 
         {
            histogramView = new EndpointSlackHistogramView(resultsName, m_projTab, updateParams, histogram);
            newlyCreated = true;
         }
         else // view already exists, so just update histogram data
         {
            histogramView.setHistogram(updateParams, histogram);   
         }
         histogramView.setTitle(resultsName);         
         // The axis label embeds the report's min/max name; if getMinMaxName() returned "Max", the
         // label would read "Endpoint Max Slacks (ns)".
         histogramView.setXAxisLabel("Endpoint "+reportParams.getMinMaxName()+" Slacks (ns)");
         // A new view is added to the workspace; an updated one was already there and is only
         // brought forward.
         if (newlyCreated)
            addView(histogramView);
         else
            activateView(histogramView);
      }
      else
      {
         SwingUtilities.invokeLater(() ->
         {
            String msg = "Slack Histogram results are empty";
            HOptionPane.showMessageDialog(getMainWindow(), 
                                          msg, 
                                          "Empty Slack Histogram Results", 
                                          JOptionPane.INFORMATION_MESSAGE); 
         });
      }
   }

   protected boolean isExpReport(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.EXP_REPORT);
   }

   protected boolean isExpHtmlReport(HInternalFrame hframe)
   {
      return (hframe.getViewType() == PAViews.HTML_REPORT);
   }

   /**
    * Finds the HTML report view whose report equals the given one, skipping views with no report.
    */
   public ExpHtmlReportView getExpHtmlReportView(Selectable report)
   {
      for (ExpHtmlReportView rv : getHtmlReportViews())
      {
         Selectable r = rv.getReport();
         if (r != null && r.equals(report))
            return rv;
      }

      return null;
   }

   /**
    * Same lookup for plain-text report views.
    */
   public ExpReportView getExpReportView(Selectable report)
   {
      for (ExpReportView rv : getReportViews())
      {
         Selectable r = rv.getReport();
         if (r != null && r.equals(report))
            return rv;
      }

      return null;
   }

   /**
    * Opens a run report. It returns null when the file is inaccessible or the external editor took
    * it, reuses an open view of the matching kind, and otherwise creates an HTML or text view
    * depending on the file type.
    */
   public HInternalFrame addExpReportView(Selectable report)
   {
      File fRpt = ExpReportUtils.getFile(report);
      String rptFullPath = ExpReportUtils.getReportFullPath(report);
      if (fRpt == null)
      {
         HOptionPane.showMessageDialog(this, "Unable to access file '" + rptFullPath + "'",
               "Unable to Access File", JOptionPane.ERROR_MESSAGE);
         return null;
      }
      
      // When processExternalEditor returns true, no view is created here.
      if (HUtils.processExternalEditor(getTopLevelFrame(), fRpt, 0))
         return null;
      
      // The HTML/text choice decides which list is searched, so an HTML report is only ever
      // matched against HTML views.
      if (HFileView.isHtmlFile(fRpt)) {
         ExpHtmlReportView existing = getExpHtmlReportView(report);
         if (existing != null) {
            activateView(existing);
            return existing;
         }
      } else {
         ExpReportView existing = getExpReportView(report);
         if (existing != null) {
            activateView(existing);
            return existing;
         }
      }

      HInternalFrame frame;
      if (HFileView.isHtmlFile(fRpt)) {
         frame = new ExpHtmlReportView(m_projTab, report);
         addView(frame);
      } else {
         ExpReportView view = new ExpReportView(m_projTab, report);
         addView(view);
         frame = view;
         // Focus goes to the text editor on a later event-queue turn, after addView has finished
         // placing the view.
         SwingUtilities.invokeLater(() -> view.getEditor().requestFocus());
      }

      return frame;
   }

   /**
    * Opens a report by file path without searching for an existing view, so repeated calls can
    * open duplicates; returns null if an external editor handled the file.
    */
   public ExpReportView addExpReportView(String path)
   {
      if (HUtils.processExternalEditor(getTopLevelFrame(), new File(path), 0))
         return null;
      
      ExpReportView view = new ExpReportView(m_projTab, path);
      addView(view);
      return view;
   }

   public Collection<ExpReportView> getReportViews()
   {
      ArrayList<ExpReportView> views = new ArrayList<ExpReportView>();
      for (HInternalFrame hframe : getAllViewsOfType(PAViews.EXP_REPORT))
         views.add((ExpReportView)hframe);

      return views;
   }

   public Collection<ExpHtmlReportView> getHtmlReportViews()
   {
      ArrayList<ExpHtmlReportView> views = new ArrayList<ExpHtmlReportView>();
      for (HInternalFrame hframe : getAllViewsOfType(PAViews.HTML_REPORT))
         views.add((ExpHtmlReportView)hframe);

      return views;
   }

   /**
    * A report belongs to a run when its own run equals it, or when its run's synthesis netlist
    * spec names that run. For example, resetting synth_1 also closes reports of impl_1 built on
    * synth_1.
    */
   private Collection<ExpReportView> getReportViews(ExpRun run)
   {
      ArrayList<ExpReportView> views = new ArrayList<ExpReportView>();
      for (ExpReportView view : getReportViews())
      {
         ExpRun viewRun = view.getRun();
         ExpRun viewSynthRun = null;
         SynthNetlistSpec spec = viewRun.getInfo().getSynthNetlistSpec(m_projTab.getProject());
         if (spec != null)
            viewSynthRun = spec.getSynthRun();
         if (viewRun.equals(run) || (viewSynthRun != null 
                                      && viewSynthRun.equals(run)))
            views.add(view);
      }

      return views;
   }

   /**
    * When the IP catalog still has to be loaded, this starts a progress-dialog task and returns
    * null. Otherwise it reuses the cached core view if the workspace still holds it, or creates a
    * new one.
    */
   public IPCoreView addCoreView()
   {
      if (m_projTab.getProject().getIPMgr().needToLoadCatalog()) {
         CoreView.CreateIPCatalog longTask = new CoreView.CreateIPCatalog(m_projTab);
         ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), longTask);
         dialog.startLongTask();
         return null;
      } else if (m_coreView == null || findView(PAViews.CORE_VIEW) == null) {
         m_coreView = new IPCoreView(m_projTab);
         addView(m_coreView);
      } else {
         activateView(m_coreView);
      }
      return m_coreView;
   }

   public IPCoreView getCoreView()
   {
      return m_coreView;
   }

   /**
    * Reuses the packager view already showing the same component XML file; otherwise opens a new
    * one.
    */
   public IpPackagerView addComponentView(IPComponentDefinition component) {
       HInternalFrame view = findOpenComponentView(component);
       if (view != null) {
           activateView(view);
       } else {
           view = new IpPackagerView(m_projTab, component);
           addView(view);
       }
       return (IpPackagerView)view;
   }

   protected boolean isInterfaceEditView(HInternalFrame hframe) {
      return (hframe.getViewType() == PAViews.DEFINITION_EDITOR);
   }

   /**
    * Keeps a single interfaces view, activating it if present.
    */
   public InterfacesView addInterfacesView() {
      HInternalFrame view = findView(PAViews.INTERFACES_VIEW);
      if (view != null) {
         activateView(view);
      } else {
         view = new InterfacesView(m_projTab);
         addView(view);
      }
      return (InterfacesView)view;
   }

   /**
    * Compares XML file names. A null component, or a view without a current component or file
    * name, never matches.
    */
   public IpPackagerView findOpenComponentView(IPComponentDefinition component) {
      for(IpPackagerView packagerView : getPackagerViews())
      {
         IPComponentDefinition currentComponent = packagerView.getCurrentComponent();
         if(currentComponent != null && currentComponent.getXmlFileName() != null && 
            component !=null &&currentComponent.getXmlFileName().equals(component.getXmlFileName()))
            return packagerView;
      }
      return null;
   }

    /**
     * Compares the canonical path of the file with the view's open XML file, requested with the
     * argument true.
     */
    public IpPackagerView findOpenComponentView(File component) {
      for(IpPackagerView packagerView : getPackagerViews())
      {
         String currentComponent = packagerView.getXmlFileOpen(true);
         if(currentComponent != null && currentComponent.equals(HFileUtils.getCanonicalPath(component)))
            return packagerView;
      }
      return null;
   }

    /**
     * Looks up the packager view of the component the repository configuration marks as current.
     */
    public IpPackagerView getCurrentComponentView() {
       return findOpenComponentView(ActiveObjs.getCurrentComponent(m_projTab.getProject().getRepositoryConfiguration()));
    }

    /**
     * Closes any editor already showing the same bus definition file first, so each file is open
     * in at most one definition view.
     */
    public BusDefinitionView addBusDefinitionView(InterfaceDefinitionPair definitionPair) {
      closeDuplicateView(definitionPair.getBusDef());
      BusDefinitionView view = new BusDefinitionView(m_projTab, definitionPair);
      addView(view);
      return view;
   }

   /**
    * Same as addBusDefinitionView, but the new view also receives the given IP ports.
    */
   public BusDefinitionView createBusDefinitionView(InterfaceDefinitionPair definitionPair, ArrayList<IPPort> ipPorts) {
      closeDuplicateView(definitionPair.getBusDef());
      BusDefinitionView view = new BusDefinitionView(m_projTab, definitionPair, ipPorts);
      addView(view);
      return view;
   }

   /**
    * Unlike the bus definition variants, this does not close an existing view of the same
    * parameter definition.
    */
   public ParameterDefinitionView addParameterDefinitionView(ParameterDefinition parameterDefinition) {
      ParameterDefinitionView view = new ParameterDefinitionView(m_projTab, parameterDefinition);
      addView(view);
      return view;
   }

   /**
    * Closes views that edit the same XML file as the given object, with a quiet cleanup before
    * each close. The view kind must fit the object kind: bus and abstraction definitions match
    * definition views, parameter definitions match parameter views, and components match packager
    * views.
    */
   private void closeDuplicateView(TopFileObject topFileObject) {
      if(topFileObject == null)
         return;
      for (HInternalFrame hInternalFrame : getAllViews()) {
         // A definition view holds a bus/abstraction pair and is closed if either half's XML file
         // matches the object's XML file.
         if (hInternalFrame instanceof BusDefinitionView && (topFileObject instanceof BusDefinition || topFileObject instanceof AbstractionDefinition)) {
            InterfaceDefinitionPair definitionPair = ((BusDefinitionView) hInternalFrame).getDefinitionPair();
            if(definitionPair == null) continue;
            if (definitionPair.getBusDef() != null && definitionPair.getBusDef().getXmlFileName() != null &&
               definitionPair.getBusDef().getXmlFileName().equals(topFileObject.getXmlFileName())) {
               ((BusDefinitionView) hInternalFrame).quietCleanup();
               closeView(hInternalFrame);
               // After a close, the abstraction check is skipped, so the same view is not cleaned
               // up and closed twice.
               continue;
            }
            if (definitionPair.getAbsDef() != null && definitionPair.getAbsDef().getXmlFileName() != null && 
                definitionPair.getAbsDef().getXmlFileName().equals(topFileObject.getXmlFileName())) {
               ((BusDefinitionView) hInternalFrame).quietCleanup();
               closeView(hInternalFrame);
            }
         } else {
            if(hInternalFrame instanceof ParameterDefinitionView && topFileObject instanceof ParameterDefinition)
            {
               ParameterDefinition parameterDefinition = ((ParameterDefinitionView) hInternalFrame).getDefinition();
               if(parameterDefinition != null && parameterDefinition.getXmlFileName() != null && 
                  parameterDefinition.getXmlFileName().equals(topFileObject.getXmlFileName()))
             {   
                     ((ParameterDefinitionView) hInternalFrame).quietCleanup();
                        closeView(hInternalFrame);
                 }
           }else if (hInternalFrame instanceof IpPackagerView && topFileObject instanceof IPComponentDefinition) {
              if( ((IpPackagerView) hInternalFrame).getXmlFileOpen(false).contentEquals(topFileObject.getXmlFileName())) {
                  ((IpPackagerView) hInternalFrame).quietCleanup(false);
                  closeView(hInternalFrame);
              }

          }
         }
      }
   }
   
   /**
    * Both the CODE view type and the ICodeView interface are required.
    */
   protected boolean isCodeView(HInternalFrame hframe)
   {
       return hframe.getViewType() == PAViews.CODE && (hframe instanceof ICodeView);
   }

   public ICodeViewWithUI addCodeView(SrcFile srcFile)
   {
      return addUICodeView(srcFile.getFile(), true, true, false, null, null, 0, true);
   }

   /**
    * Same as addCodeView but jumps to a line; this overload additionally notifies the tab about
    * the new UI code view.
    */
   public ICodeViewWithUI addCodeView(SrcFile srcFile, int lineNumber) {
      ICodeViewWithUI view = addUICodeView(srcFile.getFile(), true, true, false, null, null, lineNumber, true);
      m_projTab.createUICodeViewNotify(view);

      return view;
   }

   /**
    * Each classic code view is reported to the project tab as soon as it is created.
    */
   @Override
   protected HCodeView createCodeView(String file, boolean editable, boolean canRefresh) {
      HCodeView view = new PACodeView(m_baseTab, file, editable, canRefresh);
      m_projTab.createCodeViewNotify(view);
      return view;
   }

   /**
    * The Monaco view fills both slots of the ICodeViewWithUI wrapper, and the wrapper is what the
    * tab is notified with.
    */
   @Override
   protected ICodeViewWithUI createMonacoCodeView(String file, boolean editable, boolean canRefresh) {
      PAMonacoCodeView view = new PAMonacoCodeView(m_baseTab, file, editable, canRefresh);
      ICodeViewWithUI uiView = new ICodeViewWithUI(view, view);
      m_projTab.createUICodeViewNotify(uiView);
      return uiView;
   }

   /**
    * Navigates from a netlist element to its RTL source. Missing line info does nothing, a missing
    * file warns, and an encrypted file offers to open its directory. Otherwise it opens or
    * activates the file, goes to the line and selects the element's column range when it is known.
    */
   public void showSource(Netlist n, AHElement elem)
   {
      RTLLineInfo info = RTLLineInfo.getSrcLineInfo(m_projTab.getProject(), n, elem);
      if (info == null)
         return;
      File f = new File(info.getFileName());
      if (!f.exists())
      {
         String msg = "Unable to open file '" + HFileUtils.getAbsolutePath(f) + "'";
         HOptionPane.showMessageDialog(this, msg, PACommandNames.GOTO_INSTANTIATION.getCaption(), JOptionPane.WARNING_MESSAGE);
         return;
      }
      if (info.isEncrypted())
      {
         String path = HFileUtils.getAbsolutePath(f);
         String reason = "Encrypted file '" + path + "' cannot be opened in the text editor.";
         File dirToOpen = f.getParentFile();
         reason += " Would you like to open the directory instead?";
         BaseMsgDialog dlg = OpenFileAction.createCannotOpenDialog(m_projTab.getTopLevelFrame(), 
                                                                   PACommandNames.GOTO_INSTANTIATION.getCaption(), 
                                                                   reason, 
                                                                   dirToOpen);
         // The dialog is widened to fit the path: the path label's preferred width plus 100
         // pixels.
         dlg.setPreferredWidth(new JLabel(path).getPreferredSize().width + 100);
         dlg.showDialog();
         return;
      }
      ICodeViewWithUI view = getCodeView(f);
      
      if (view != null && view.getCodeView() != null)
      {
         // For an already open file, the view is activated and an external editor, if configured,
         // is sent the line.
         activateView(view.getInternalFrame());
         HUtils.processExternalEditor(getTopLevelFrame(), f, info.getLine());
      }
      else   // activate the Source view group
      {
         activateGroup(PAViews.CODE);
         view = addUICodeView(f, true, true, false, null, null, info.getLine(), true);
         if (view == null || view.getCodeView() == null)
            return;
         if (HFileUtils.isHuge(f) && !HUtils.isLaunchExternalEditor() && info.getLine() > 500000)
         {
            showSource(n, elem);
         }
      }
      view.getCodeView().gotoLine(info.getLine());

      LineColumnInfo colInfo = LineColumnInfo.getLineColumn(n, elem);
      if (colInfo != null && colInfo.isValid())
      {
         int start = view.getCodeEditor().getLineStartOffset(info.getLine()-1) + colInfo.getColumn();
         int end;
         if (colInfo.getLineRange() == 0)
            end = start + colInfo.getColumnRange();
         else
            end = view.getCodeEditor().getLineStartOffset(info.getLine()-1 + colInfo.getLineRange()) + colInfo.getColumnRange();
         view.getCodeEditor().select(start, end);
         // The caret is put at the start so the selection begins where the caret sits.
         view.getCodeEditor().setCaretPosition(start);
      }
   }
   
   /**
    * Opens a source location by file and line only, without column selection; a null SrcInfo does
    * nothing.
    */
   public void showSource(SrcInfo srcInfo)
   {
      if (srcInfo != null) {
         File f = new File(srcInfo.getFileName());
         if (f.exists()) {            
            ICodeViewWithUI view = getCodeView(f);
            if (view != null && view.getCodeView() != null) {
               activateView(view.getInternalFrame());
               HUtils.processExternalEditor(getTopLevelFrame(), f, srcInfo.getLineNo());
            } else { // activate the Source view group
               activateGroup(PAViews.CODE);
               view = addUICodeView(f, true, true, false, null, null, srcInfo.getLineNo(), true);
               if (view == null || view.getCodeView() == null)
                  return;               
            }
            view.getCodeView().gotoLine(srcInfo.getLineNo());            
         } else {
            String msg = "Unable to open file '" + HFileUtils.getAbsolutePath(f) + "'";
            HOptionPane.showMessageDialog(this, msg, PACommandNames.GOTO_INSTANTIATION.getCaption(), JOptionPane.WARNING_MESSAGE);
         }
      }
   }


   /**
    * After the base save, fires project event type 226 carrying the saved view, but only while a
    * base tab exists.
    */
   public void saveSourceFile(ICodeView view)
   {
      super.saveSourceFile(view);
      if (getBaseTab() != null) {
         Project p = m_projTab.getProject();
         HEvent event = new HEvent(226, view, p);
         p.fireEvent(event);
      }
   }

   /**
    * Decorates a document title for display; an unknown title is returned unchanged. For example,
    * a modified code view titled "top.v" becomes "top.v *", and a package view in bottom mode
    * becomes "<title> - Bottom".
    */
   public String convert(String title)
   {
      HInternalFrame hframe = findViewByTitle(title);
      if (hframe == null)
         return title;
      
      if (hframe instanceof HCodeView)
      {
         HCodeView cv = (HCodeView)hframe;
         if (cv.isModified())
         {
            // When the field m_isModified lags behind isModified(), the status is updated and the
            // docking holder repainted on a later event-queue turn so the star appears.
            if (!cv.m_isModified)
            {
               cv.updateStatus();
               SwingUtilities.invokeLater(() -> 
               { 
                  if (m_projTab != null && 
                      m_projTab.getPlanAheadTab() != null &&
                      m_projTab.getPlanAheadTab().getDockingHolder() != null)
                     m_projTab.getPlanAheadTab().getDockingHolder().repaint();
               });   
            }
            return title + " *";
         }
      }
      else if (hframe instanceof ICodeView)
      {
         ICodeView cv = (ICodeView)hframe;
         if (cv.isEditorContentModified())
            return title + " *";
      }
      else if (hframe instanceof PackageView)
      {
         PackageView view = (PackageView)hframe;
         return(view.isBottomDisplayMode() ? title + " - Bottom" : title);
      }
      else if (hframe instanceof SystemBuilderView)
      {
         // System builder views show their design title in place of the given title.
         SystemBuilderView view = (SystemBuilderView)hframe;
         return view.getDesignTitle();
      }
      else if (isWaveformView(hframe))
      {
         return hframe.getTitle();
      }
      
      return title;
   }

   /**
    * Undocks code, packager and project dashboard views. Floating ones are closed from the pane,
    * added to framesToFloat with their window bounds and unfloated; docked ones are closed and
    * only returned. Floating views of other kinds are re-docked through their floating action and
    * remembered in m_wasFloatingFrames.
    */
   public ArrayList<HInternalFrame> moveViewsToWorkspace(ArrayList<Pair<HInternalFrame, 
                                                          Rectangle>> framesToFloat)
   {
      ArrayList<HInternalFrame> frames = new ArrayList<HInternalFrame>();

      ArrayList<Pair<HInternalFrame, String>> floatingFrames = new ArrayList<Pair<HInternalFrame, String>>();
      // Iterates a copy, because unfloating and the floating action can change the floating-frame
      // list during the loop.
      floatingFrames.addAll(m_floatingFrames);
      for (Pair<HInternalFrame, String> floatingFrame : floatingFrames)
      {
         HInternalFrame hframe = floatingFrame.getObj1();
         HDockableFrame dockFrame = (HDockableFrame)m_baseTab.getDockingManager().getFrame(floatingFrame.getObj2());
         Rectangle rect = null;
         Frame parent = getTopFrame(dockFrame);
         // The bounds are the floating window's location and size; they stay null when no top
         // frame is found.
         if (parent != null)
         {
            int x = parent.getLocation().x;
            int y = parent.getLocation().y;
            rect = new Rectangle(x, y, parent.getWidth(), parent.getHeight());
         }
         if (hframe instanceof ICodeView || hframe instanceof IpPackagerView || hframe instanceof ProjectDashboardView) {
            // The ignore flag wraps each programmatic close so the closing listener skips its veto
            // and save prompts; it is reset right after.
            setIgnoreDocumentComponentClosing(true);
            m_documentPane.closeDocument(floatingFrame.getObj2());
            setIgnoreDocumentComponentClosing(false);
            framesToFloat.add(new Pair(hframe, rect));
            frames.add(hframe);
            unfloatView(hframe);
         } else
         {
            m_wasFloatingFrames.add(new Pair(hframe, rect));
            dockFrame.getFloatingAction().actionPerformed(null);
         }
      }

      // The second pass handles the same three view kinds still docked in the pane. They are
      // returned but not added to framesToFloat, so they carry no bounds.
      String[] docNames = m_documentPane.getDocumentNames();
      for (String docName : docNames)
      {
         DocumentComponent dc = m_documentPane.getDocument(docName);
         HInternalFrame hframe = (HInternalFrame)dc.getComponent();
         if (hframe instanceof ICodeView || hframe instanceof IpPackagerView || hframe instanceof ProjectDashboardView)
         {
            setIgnoreDocumentComponentClosing(true);
            m_documentPane.closeDocument(docName);
            setIgnoreDocumentComponentClosing(false);
            frames.add(hframe);
         }
      }
      
      return frames;
   }

   /**
    * Always creates a new properties view for the object; existing ones are not reused.
    */
   public PropertiesView addPropertiesView(Selectable object)
   {
      PropertiesView view = new PAPropertiesView(m_projTab);
      view.showObjectProperties(object);
      addView(view);
      return view;
   }

    /**
     * Diskless projects get no summary, and null is returned. A dashboard view shares the
     * PROJECT_SUMMARY type, so an open dashboard is the view found and activated here.
     */
    public ProjectSummaryView addProjectSummaryView()
    {
       if (getProject().isDiskless())
          return null;
       
       HInternalFrame view = findView(PAViews.PROJECT_SUMMARY);
       if (view != null)
       {
          activateView(view);
       }
       else if (view == null) {
           view = new ProjectSummaryView(m_projTab);
           addView(view);
       }
       return (ProjectSummaryView)view;
    }

   /**
    * Replaces a plain summary view with a dashboard: a PROJECT_SUMMARY view that is not a
    * dashboard is closed and a dashboard added in its place.
    */
   public ProjectDashboardView addProjectDashboardView() {
       if (getProject().isDiskless())
           return null;
       HInternalFrame view = findView(PAViews.PROJECT_SUMMARY);
       if (view != null) {
           if (view instanceof ProjectDashboardView)
               activateView(view);
           else {
               closeView(view);
               view = new ProjectDashboardView(m_projTab);
               addView(view);
           }
       } else if (view == null) {
           view = new ProjectDashboardView(m_projTab);
           addView(view);
       }
       return (ProjectDashboardView)view;
   }
   
    /**
     * Does nothing when a summary-type view is already active; otherwise shows the first open
     * summary view, or creates one.
     */
    public void activateProjectSummaryView()
    {
       HInternalFrame hframe = getActiveView();
       if (hframe != null && isProjectSummary(hframe))
          return;

       ProjectSummaryView active;
       Collection<ProjectSummaryView> dvs = getProjectSummaryViews();
       if (dvs.size() > 0)
          active = dvs.iterator().next();
       else
          active = addProjectSummaryView();

       if (active != null)
          activateView(active);
    }

   /**
    * Dashboard counterpart of activateProjectSummaryView, built on getProjectDashboardViews and
    * addProjectDashboardView.
    */
   public void activateProjectDashboardView() {
       HInternalFrame hframe = getActiveView();
       if (hframe != null && isProjectSummary(hframe))
           return;
       ProjectDashboardView active;
       Collection<ProjectDashboardView> dvs = getProjectDashboardViews();
       if (dvs.size() > 0)
           active = dvs.iterator().next();
       else
           active = addProjectDashboardView();
       if (active != null)
           activateView(active);
   }

    private boolean isProjectSummary(HInternalFrame hframe)
    {
       return (hframe.getViewType() == PAViews.PROJECT_SUMMARY);
    }

    public Collection<ProjectSummaryView> getProjectSummaryViews()
    {
       ArrayList<ProjectSummaryView> views = new ArrayList<ProjectSummaryView>();
       for (HInternalFrame hframe : getAllViewsOfType(PAViews.PROJECT_SUMMARY))
          views.add((ProjectSummaryView)hframe);

       return views;
    }

   /**
    * Casts every PROJECT_SUMMARY frame to the dashboard class.
    */
   public Collection<ProjectDashboardView> getProjectDashboardViews() {
       ArrayList<ProjectDashboardView> views = new ArrayList<ProjectDashboardView>();
       for (HInternalFrame hframe : getAllViewsOfType(PAViews.PROJECT_SUMMARY))
           views.add((ProjectDashboardView)hframe);
       return views;
   }

    public ProjectTaskView getActiveTaskTab()
    {
       HInternalFrame hframe = getActiveView();
       if (hframe == null)
          return null;

       return null;
    }

   /**
    * Skips the close bookkeeping once the tab is gone or the workspace is dead; otherwise the
    * frame is deactivated before the base class records the close.
    */
   @Override
   protected void viewClosed(HInternalFrame hframe)
   {
      if (m_baseTab == null)
         return;
      if (isDead())
         return;
      hframe.frameDeactivated();
      super.viewClosed(hframe);
   }

    /**
     * These addView overloads tell the project tab about each added view after the base class has
     * placed it.
     */
    public void addView(HInternalFrame hframe)
    {
       super.addView(hframe);
       m_projTab.addViewNotify(hframe);
    }
    public void addView(HInternalFrame hframe, boolean requestFocus)
    {
       super.addView(hframe, requestFocus);
       m_projTab.addViewNotify(hframe);
    }
   /**
    * Activation is ignored while an automatic layout runs, and also when the tab is gone or the
    * workspace or frame is dead.
    */
   public void viewActivated(HInternalFrame hframe)
   {
      if (!m_autoLayoutInProgress)
      {
         if (m_baseTab == null)
            return;
         if (isDead())
            return;
         
         if (hframe.isDead())
            return;
         super.viewActivated(hframe);
      }
   }

   /**
    * Called by the document pane while restoring a layout. Document names starting with the
    * summary or core view type names are rebuilt; any other name yields a null view for
    * createDocumentComponent.
    */
   public DocumentComponent create(String documentName)
   {
      HInternalFrame view = null;
      // Set only while the view is constructed, so createDocumentName reuses the saved name; it is
      // cleared before the document component is built.
      m_loadLayoutDocumentName = documentName;
      
      // A summary is rebuilt only if the summary command can be shown; HSystem flags then choose
      // the dashboard or the plain summary.
      if (documentName.startsWith(PAViews.PROJECT_SUMMARY.getName()) &&
          m_projTab.findCommand(PACommandNames.PROJECT_SUMMARY).canShow())
      {
          if (HSystem.showDashboardProjectSummary() && !HSystem.isSystemViewMode() && !HSystem.isFrankOrPdmMode())
              view = new ProjectDashboardView(m_projTab);
          else
              view = new ProjectSummaryView(m_projTab);
      }
      else if (documentName.startsWith(PAViews.CORE_VIEW.getName()))
      {
          IPCoreView view1;
          // The cached core view is reused when the workspace still holds it, and the cache is
          // pointed at whichever instance results.
          if (m_coreView == null || findView(m_coreView) == null)
              view1 = new IPCoreView(m_projTab);
          else
              view1 = m_coreView;
          view = m_coreView = view1;
      }
      m_loadLayoutDocumentName = null;
      
      // A view that reports forceHide is cleaned up and replaced with null before the component is
      // made.
      if (view != null && view.forceHide())
      {
         view.cleanup();
         view = null;
      }
      return createDocumentComponent(view, documentName);
   }

   /**
    * During layout restore this returns the saved document name; otherwise the base naming
    * applies.
    */
   protected String createDocumentName(HInternalFrame hframe)
   {
      if (m_loadLayoutDocumentName != null)
          return m_loadLayoutDocumentName;      
      return super.createDocumentName(hframe);
   }

    public Collection<SystemBuilderView> getSystemBuilderViews()
    {
       ArrayList<SystemBuilderView> views = new ArrayList<SystemBuilderView>();
       for (HInternalFrame hframe : getAllViewsOfType(PAViews.SYSTEM_BUILDER))
          views.add((SystemBuilderView)hframe);

       return views;
    }

    /**
     * Removes every broker listener first, then the selection, project and experiment-manager
     * listeners, each guarded against a missing source.
     */
    public void cleanup()
    {
       HTclEventBroker.sharedInstance().removeAllListeners(this);
       if (m_projTab != null)
       {
          if (m_projTab.getSelection() != null)
             m_projTab.getSelection().removeEventListener(this);
          if (m_projTab.getProject() != null)
             m_projTab.getProject().removeEventListener(this);
          if (ExpMgr.sharedInstance() != null)
             ExpMgr.sharedInstance().removeEventListener(m_projTab.getProject(), this);
       }

       m_coreView = null;
       super.cleanup();
    }

    /**
     * Only warns when a modified file is closed in a read-only project; the close itself is not
     * blocked here.
     */
    protected void sourceFileClosingEvent(File file, boolean hasModified)
    {
       if (hasModified && getProject() != null && getProject().isReadOnly())
       {
          String msg = "Project '" + getProject().getName() + "' is read-only. To save your work in '"
                          + file.getName() + "', please use 'File | Save Project As...' command first.";
          HOptionPane.showMessageDialog(getMainWindow(), msg, "Read-Only Project", JOptionPane.WARNING_MESSAGE);
          return;
       }
    }    

    /**
     * Closes only unmodified code views, so unsaved edits stay open.
     */
    public void closeAllCodeViews()
    {
       for (ICodeViewWithUI cv : getUICodeViews())
       {
          if (!cv.getCodeView().isModified())
             closeView(cv.getInternalFrame());
       }            
    }

    public void commandStarted(String commandName)
    {
        //nothing to do
    }
    
    /**
     * While a Tcl file is being sourced, per-command updates are skipped, so schematics are
     * rebuilt once when sourcingTclFinished runs instead of after each command.
     */
    public void commandFinished(String commandName)
    {
        if (HSystem.isSourcingTclFile())
            return;
        sourcingTclFinished();
    }
    
    /**
     * Unregisters before updating, so later commands do not trigger it again. A full rebuild takes
     * precedence over the attribute refresh, and both flags are cleared for the next round.
     */
    public void sourcingTclFinished()
    {
       CommandsProcessor.sharedInstance().unregisterCommandListener(this);

       if (m_updateSchematic)
          updateSchematics(null);
       else if (m_updateSchematicAttr)
          updateSchematicAttributes();

       m_updateSchematic = false;
       m_updateSchematicAttr = false;
    }
   
}
