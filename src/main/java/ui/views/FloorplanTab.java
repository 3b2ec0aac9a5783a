/*
 * Builds the floorplan design tab: it creates the dockable result views, picks which device,
 * package and summary views the workspace opens, maps command names to handler objects, and reacts
 * to application and Tcl events. The constructor subscribes the tab to the floorplan, highlight,
 * XDC constraint register, the shared application object and the Tcl event broker, and cleanup
 * detaches all of these except the broker subscriptions. Tcl-driven requests such as show_objects,
 * show_schematic, read_schematic and write_schematic arrive as native string and object vectors in
 * the event data slots. Error text goes back to the Tcl caller by pushing strings onto those
 * vectors. The tab also maps selectable objects to icons, keeps a port list and cursor for
 * sequential port placement, and guards design closing with a re-entry flag.
 */
package ui.views;

import de.concept.nlview.NlviewException;

import java.awt.Component;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.DesignCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHTerminal;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.dataflow.DataflowPath;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.BelElementPin;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.io.IOBankInfo;
import ui.data.device.model.DeviceInfo;
import ui.data.device.node.Node;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.holder.CoordHolder;
import ui.data.hd.HDManager;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.noc.NocTrafficPath;
import ui.data.place.TermPlaceApi;
import ui.data.rpm.RPM;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalTree;
import ui.data.signal.SignalVector;
import ui.data.timing.TimingItem;
import ui.data.timing.TimingResults;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.signal.RenameDiffPairDialog;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Design;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.PADndToolMode;
import ui.utils.RDIToolMode;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.clock.ClockNetworksView;
import ui.views.clockUtilization.ReportClockUtilizationView;
import ui.views.cmdhandler.AutocreatePblocks;
import ui.views.cmdhandler.ClearPlacement;
import ui.views.cmdhandler.ConfigureBitstream;
import ui.views.cmdhandler.CreateDebugCore;
import ui.views.cmdhandler.CreateDebugPort;
import ui.views.cmdhandler.CreatePblocks;
import ui.views.cmdhandler.CreatePortInterface;
import ui.views.cmdhandler.EnforceLegalIOPlacement;
import ui.views.cmdhandler.FixPorts;
import ui.views.cmdhandler.ImportPlacement;
import ui.views.cmdhandler.ImportPorts;
import ui.views.cmdhandler.ImportSchematic;
import ui.views.cmdhandler.MigMemoryBytePlanner;
import ui.views.cmdhandler.NewPblockHandler;
import ui.views.cmdhandler.OpenLayerControl;
import ui.views.cmdhandler.PinPlanning2RTL;
import ui.views.cmdhandler.PlacePorts;
import ui.views.cmdhandler.Prohibit;
import ui.views.cmdhandler.ReportClockNetworks;
import ui.views.cmdhandler.ResetTiming;
import ui.views.cmdhandler.RunNoiseAnalysis;
import ui.views.cmdhandler.SelectClockPathPreference;
import ui.views.cmdhandler.SelectDriverPins;
import ui.views.cmdhandler.SelectPrimitives;
import ui.views.cmdhandler.ShowBundleNets;
import ui.views.cmdhandler.ShowHierarchy;
import ui.views.cmdhandler.SwapLocations;
import ui.views.cmdhandler.UnassignFromInterface;
import ui.views.cmdhandler.constr.sdc.XdcCreateClockHandler;
import ui.views.cmdhandler.constr.sdc.XdcCreateGeneratedClockHandler;
import ui.views.cmdhandler.constr.sdc.XdcCreateGeneratedClockRenameHandler;
import ui.views.cmdhandler.constr.sdc.XdcGroupPathHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetBusSkewHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetCaseAnalysisHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetClockGroupsHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetClockLatencyHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetClockSenseHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetClockUncertaintyHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetDataCheckHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetDisableTimingHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetExternalTimingHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetFalsePathHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetInputDelayHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetInputJitterHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetMaxFanoutHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetMaxTimeBorrowHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetMaximumDelayHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetMinimumDelayHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetMulticyclePathHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetOutputDelayHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetSystemJitterHandler;
import ui.views.cmdhandler.design.SaveDesign;
import ui.views.cmdhandler.design.SaveDesignAs;
import ui.views.cmdhandler.device.CreateDciCascade;
import ui.views.cmdhandler.device.RemoveDciCascadeBanks;
import ui.views.cmdhandler.eco.ConnectNets;
import ui.views.cmdhandler.eco.CreateNets;
import ui.views.cmdhandler.eco.DisconnectNets;
import ui.views.cmdhandler.eco.ECOChecks;
import ui.views.cmdhandler.eco.ECOConnectNets;
import ui.views.cmdhandler.eco.ECOConnectProbes;
import ui.views.cmdhandler.eco.ECOCreateCells;
import ui.views.cmdhandler.eco.ECOCreatePins;
import ui.views.cmdhandler.eco.ECOCreatePorts;
import ui.views.cmdhandler.eco.ECODisconnectNets;
import ui.views.cmdhandler.eco.ECOOptDesign;
import ui.views.cmdhandler.eco.ECOPhysOptDesign;
import ui.views.cmdhandler.eco.ECOPlaceCell;
import ui.views.cmdhandler.eco.ECOPlaceDesign;
import ui.views.cmdhandler.eco.ECOPunchNetToTopPort;
import ui.views.cmdhandler.eco.ECORoute;
import ui.views.cmdhandler.eco.ECOStartManualRouting;
import ui.views.cmdhandler.eco.ECOUnplaceCell;
import ui.views.cmdhandler.eco.ECOWriteBitstream;
import ui.views.cmdhandler.eco.ECOWriteDeviceImage;
import ui.views.cmdhandler.eco.ECOWriteProbes;
import ui.views.cmdhandler.eco.ShowScratchPadView;
import ui.views.cmdhandler.edit.EditUnplace;
import ui.views.cmdhandler.edit.TclFindCmdHandler;
import ui.views.cmdhandler.edit.fed.EditAddCell;
import ui.views.cmdhandler.edit.fed.EditAddNet;
import ui.views.cmdhandler.edit.fed.EditAddPort;
import ui.views.cmdhandler.edit.fed.EditConnectPinsAndPorts;
import ui.views.cmdhandler.edit.fed.EditDeleteCells;
import ui.views.cmdhandler.edit.fed.EditDeleteNets;
import ui.views.cmdhandler.edit.fed.EditDeletePorts;
import ui.views.cmdhandler.edit.fed.EditFixRouting;
import ui.views.cmdhandler.edit.fed.EditLockLUTInputPins;
import ui.views.cmdhandler.edit.fed.EditMovePin;
import ui.views.cmdhandler.edit.fed.EditReassignLUTInputPins;
import ui.views.cmdhandler.edit.fed.EditRoute;
import ui.views.cmdhandler.edit.fed.EditSwapPins;
import ui.views.cmdhandler.edit.fed.EditToggleInversion;
import ui.views.cmdhandler.edit.fed.EditUnfixRouting;
import ui.views.cmdhandler.edit.fed.EditUnroute;
import ui.views.cmdhandler.edit.fed.EditUnrouteAll;
import ui.views.cmdhandler.edit.fed.ReportNetRouteStatus;
import ui.views.cmdhandler.edit.fed.assignrouting.FedAssignRoutingCmdHandler;
import ui.views.cmdhandler.edit.fed.assignrouting.FedEnterAssignRoutingModeCmdHandler;
import ui.views.cmdhandler.edit.fed.assignrouting.FedExitAssignRoutingModeCmdHandler;
import ui.views.cmdhandler.export.ExportConstraints;
import ui.views.cmdhandler.export.ExportIBIS;
import ui.views.cmdhandler.export.ExportLabEdition;
import ui.views.cmdhandler.export.ExportNetlist;
import ui.views.cmdhandler.export.ExportPblock;
import ui.views.cmdhandler.export.ExportSchematic;
import ui.views.cmdhandler.fed.FedShowDeviceLayersCmdHandler;
import ui.views.cmdhandler.fed.FedShowFullyRoutedNetsCmdHandler;
import ui.views.cmdhandler.fed.FedShowPartiallyRoutedNetsCmdHandler;
import ui.views.cmdhandler.fed.FedShowUnroutedNetsCmdHandler;
import ui.views.cmdhandler.fed.FedToggleRoutingResourcesCmdHandler;
import ui.views.cmdhandler.graphicalview.HideAllMetrics;
import ui.views.cmdhandler.graphicalview.HideWorldView;
import ui.views.cmdhandler.graphicalview.ShowConnectivity;
import ui.views.cmdhandler.graphicalview.ShowIONets;
import ui.views.cmdhandler.graphicalview.ShowLocConstraints;
import ui.views.cmdhandler.graphicalview.ShowWorldView;
import ui.views.cmdhandler.graphicalview.mark.FitMarkers;
import ui.views.cmdhandler.hardips.ShowHideHardIPConnectivityCmdHandler;
import ui.views.cmdhandler.noc.OpenNocViews;
import ui.views.cmdhandler.noc.RunNocCompiler;
import ui.views.cmdhandler.timing.CheckTiming;
import ui.views.cmdhandler.timing.ConfigTiming;
import ui.views.cmdhandler.timing.CreateHistogram;
import ui.views.cmdhandler.timing.OpenExistingReport;
import ui.views.cmdhandler.timing.OpenReport;
import ui.views.cmdhandler.timing.ReportBusSkew;
import ui.views.cmdhandler.timing.ReportCDC;
import ui.views.cmdhandler.timing.ReportClockInteraction;
import ui.views.cmdhandler.timing.ReportDatasheet;
import ui.views.cmdhandler.timing.ReportExceptions;
import ui.views.cmdhandler.timing.ReportPulseWidth;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.cmdhandler.timing.ReportTimingSummary;
import ui.views.cmdhandler.toggle.ToggleAddNetsMode;
import ui.views.cmdhandler.toggle.ToggleAddPblockRectangleMode;
import ui.views.cmdhandler.toggle.ToggleAssignInstanceMode;
import ui.views.cmdhandler.toggle.ToggleCreateBELConstrainMode;
import ui.views.cmdhandler.toggle.ToggleCreatePblockMode;
import ui.views.cmdhandler.toggle.ToggleCreateSiteConstrainMode;
import ui.views.cmdhandler.toggle.ToggleECOToolbar;
import ui.views.cmdhandler.toggle.TogglePackageViewDisplayMode;
import ui.views.cmdhandler.toggle.TogglePlacePortsAreaMode;
import ui.views.cmdhandler.toggle.TogglePlacePortsBankMode;
import ui.views.cmdhandler.toggle.ToggleSelectAreaMode;
import ui.views.cmdhandler.toggle.ToggleSequentialPlacePortsMode;
import ui.views.cmdhandler.toggle.ToggleSetPblockSizeMode;
import ui.views.cmdhandler.toggle.ToggleShowConnectedClocks;
import ui.views.cmdhandler.view.OpenPackageView;
import ui.views.cmdhandler.view.ShowClockNetworksView;
import ui.views.cmdhandler.view.ShowClockRegionsView;
import ui.views.cmdhandler.view.ShowDRCView;
import ui.views.cmdhandler.view.ShowDataflowHierarchyBrowserView;
import ui.views.cmdhandler.view.ShowDeviceConstraintsView;
import ui.views.cmdhandler.view.ShowDfxSummaryResultsView;
import ui.views.cmdhandler.view.ShowHFNResultsView;
import ui.views.cmdhandler.view.ShowHardIPsView;
import ui.views.cmdhandler.view.ShowIOResultsView;
import ui.views.cmdhandler.view.ShowMethodologyView;
import ui.views.cmdhandler.view.ShowMetricResultsView;
import ui.views.cmdhandler.view.ShowMetricView;
import ui.views.cmdhandler.view.ShowNetlistView;
import ui.views.cmdhandler.view.ShowPAView;
import ui.views.cmdhandler.view.ShowPackagePinsView;
import ui.views.cmdhandler.view.ShowPhysicalConstraintsView;
import ui.views.cmdhandler.view.ShowPowerOptResultsView;
import ui.views.cmdhandler.view.ShowPowerResultsView;
import ui.views.cmdhandler.view.ShowReportClockUtilResultsView;
import ui.views.cmdhandler.view.ShowReportDAResultsView;
import ui.views.cmdhandler.view.ShowReportIncrementalReuseView;
import ui.views.cmdhandler.view.ShowReportQorAssessmentsResultsView;
import ui.views.cmdhandler.view.ShowReportQorSuggestionsResultsView;
import ui.views.cmdhandler.view.ShowRtlNetlistView;
import ui.views.cmdhandler.view.ShowSSNResultsView;
import ui.views.cmdhandler.view.ShowSignalsView;
import ui.views.cmdhandler.view.ShowTimingResultsView;
import ui.views.cmdhandler.view.ShowUtilizationResultsView;
import ui.views.cmdhandler.view.device.OpenDeviceView;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.core.report.hardips.HardIPsView;
import ui.views.dataflow.DataflowHierarchyBrowserView;
import ui.views.designAnalysis.ReportDesignAnalysisView;
import ui.views.device.PackagePinsView;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.device.view.floorplan.ClockRegionsView;
import ui.views.dfxSummary.ReportDfxSummaryView;
import ui.views.drc.DRCView;
import ui.views.eco.ECOToolbarView;
import ui.views.eco.NetlistHierarchyChooser;
import ui.views.eco.ScratchPad;
import ui.views.genericreports.GenericReportView;
import ui.views.highFanOut.HighFanoutNetsView;
import ui.views.incremental.ReportIncrementalReuseView;
import ui.views.labtools.DebugView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.metric.MetricResultsView;
import ui.views.metric.MetricTreeView;
import ui.views.netlist.MultiTablePanel;
import ui.views.pbf.PBFView;
import ui.views.pkge.TestUtils;
import ui.views.power.report.PowerResultsView;
import ui.views.poweropt.PowerOptReportView;
import ui.views.qorAssessments.ReportQorAssessmentsView;
import ui.views.qorSuggestions.ReportQorSuggestionsView;
import ui.views.reportio.ReportIOView;
import ui.views.schematic.SchNlview;
import ui.views.schematic.SchematicView;
import ui.views.signal.SignalsView;
import ui.views.ssn.SSNResultsView;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProjectTaskView;
import ui.views.task.SaveProjectUtils;
import ui.views.timing.TimingResultsView;
import ui.views.timing.histogram.HistogramUpdateParams;
import ui.views.utilization.ReportUtilView;
import ui.views.workspace.FloorplanWorkspace;
import ui.views.world.NetlistFindView;

/**
 * Project tab bound to one Design; its floorplan, netlist and workspace are reached through the
 * inherited getters.
 */
public class FloorplanTab extends ProjectTab {

  /**
   * Ports queued for sequential placement. A null value means sequential mode is off, and
   * getSequentialModeStatus then returns an empty string.
   */
  private ArrayList<Signal> m_sequentialMovePorts;
  /**
   * Zero-based cursor into m_sequentialMovePorts. The status text shows it plus one, so index 2
   * with five queued ports reads " - 3 of 5".
   */
  private int m_sequentialIndex;

  /**
   * Re-entry guard for saveAndClose. It is set while the close confirmation and the save check
   * run, so a second close request in that window returns at once.
   */
  private boolean m_isClosing = false;

  /**
   * Passes the design's project and the design itself to the base tab, then registers this tab as
   * a listener. All registrations happen before the shortcut is bound, so events fired during
   * later setup already reach handleEvent and handleTclEvent.
   */
  public FloorplanTab(MainWindow mw, Design d) {
    super(mw, d.getProject(), d);
    // Floorplan, highlight and XDC register listeners feed handleEvent. cleanup removes these
    // three and the shared-instance listener again.
    getFloorplan().addEventListener(this);
    getHighlight().addEventListener(this);
    getFloorplan().getXdcConstrRegister().addEventListener(this);
    PlanAhead.sharedInstance().addEventListener(this);
    // Broker subscriptions are keyed by an owner object, and the owner differs by event type.
    // Netlist and power updates use the project; constraint, pblock, histogram and
    // clock-interaction events use the floorplan; signal modification uses the floorplan's design;
    // rename and schematic events use the design d.
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.NETLIST_UPDATE, getProject(), this);
    broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, getFloorplan(), this);
    broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, getFloorplan(), this);
    broker.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, getFloorplan(), this);
    broker.addListener(RDITclEventType.SIGNAL_MODIFY, getFloorplan().getDesign(), this);
    broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, getFloorplan(), this);
    broker.addListener(RDITclEventType.PHY_BLOCK_NEW, getFloorplan(), this);
    broker.addListener(RDITclEventType.PHY_BLOCK_DELETE, getFloorplan(), this);
    broker.addListener(RDITclEventType.TIMING_HISTOGRAM_UPDATED, getFloorplan(), this);
    broker.addListener(RDITclEventType.CLOCK_INTERACTION_UPDATED, getFloorplan(), this);
    broker.addListener(RDITclEventType.POWER_UPDATED, getProject(), this);
    broker.addListener(RDITclEventType.SIGNAL_RENAME, d, this);
    broker.addListener(RDITclEventType.SIGNAL_BUS_RENAME, d, this);
    // GUI_DND is registered with null as its owner, unlike every other subscription here.
    broker.addListener(RDITclEventType.GUI_DND, null, this);
    broker.addListener(RDITclEventType.SHOW_SCHEMATIC, d, this);
    broker.addListener(RDITclEventType.READ_SCHEMATIC, d, this);
    broker.addListener(RDITclEventType.WRITE_SCHEMATIC, d, this);
    broker.addListener(RDITclEventType.SHOW_OBJECTS, d, this);
    // The select-primitives shortcut is bound on the main window's root pane. The unplace and
    // swap-locations shortcuts in createCommandHandlers are bound on the main window instead.
    addShortcut(PACommandNames.SELECT_PRIMITIVES, getMainWindow().getRootPane());
  }

  /**
   * Returns false unconditionally for this tab type, whatever the design state.
   */
  @Override
  public boolean enableIPCatalogStaleCheck() {
    return false;
  }

  /**
   * Adds the base frames, then this tab's frames in a fixed order. Both checks run before any
   * frame is added: a missing floorplan or a floorplan without a device package throws
   * IllegalStateException.
   */
  protected void addFrames() {
    if (getFloorplan() == null) {
      throw new IllegalStateException("floorplan is null");
    }
    if (getFloorplan().getDevicePackage() == null) {
      throw new IllegalStateException("device package is null");
    }
    // Base-class frames are added first. The common frames below are then created for every mode,
    // including Vorplex mode.
    super.addFrames();
    createEcoToolbarFrame();
    createEcoScratchPadFrame();
    createDeviceConstraintsFrame();
    createPhysicalHierarchyFrame();
    createTimingResultsFrame();
    createClockNetworksFrame();
    createMetricFrame();
    createMetricResultsFrame();
    createPackagePinsFrame();
    createSSNFrame();
    createClockRegionsFrame();
    createSignalsFrame();
    // The promoted-runs and PR-config creators have empty bodies here, so these two calls add
    // nothing unless a subclass overrides the promoted-runs one.
    createPromotedRunsFrame();
    createNetlistFrame();
    createPRConfigFrame();
    createFindFrame();
    createDRCFrame();
    createMethodologyFrame();

    // In Vorplex mode only the frames above exist. Power, report, debug, utilization and
    // incremental-reuse frames are skipped, so their getters later return whatever m_views holds
    // for those keys.
    if (!HSystem.isVorplexMode()) {
      createPowerFrame();
      createPowerOptimizationResultsFrame();
      createReportHighFanOutFrame();
      createReportDesignAnalysisFrame();
      createReportClockUtilFrame();
      createDFVHierarchyBrowserFrame();
      createQorSuggestionsFrame();
      createQorAssessmentsFrame();
      createReportIOFrame();
      createDebugFrame();
      createUtilizationFrame();
      createIncrementalReuseFrame();

      // Hard IP and Dfx summary frames are added only for Everest architectures. The Dfx frame
      // also needs its own HSystem switch and a non-null design.
      if (getDeviceModel().getArch().isEverest()) {
        createHardIPsFrame();
        createReportDfxSummaryFrame();
      }
    }
  }

  /**
   * Chooses workspace views by layout name first and by design state second. The floorplan, debug
   * and timing layouts open a summary plus a device view. The I/O planner layout adds a package
   * view as well. Otherwise an I/O design gets device and package views, an elaborated design gets
   * summary and device views, and a synthesized or implemented design gets summary and device
   * views. A design that matches none of these branches gets no views from this method.
   */
  protected void initWorkspace() {
    FloorplanWorkspace workspace = getWorkspace();
    if (getViewLayoutName().equals(LayoutStateMgr.FLOORPLAN_LAYOUT)
        || getViewLayoutName().equals(LayoutStateMgr.DEBUG_LAYOUT)
        || getViewLayoutName().equals(LayoutStateMgr.TIMING_LAYOUT)) {
      // The dashboard view is used only when the dashboard summary is enabled and system view mode
      // is off. Any other combination falls back to the plain project summary view. The same rule
      // repeats in each branch below.
      if (HSystem.showDashboardProjectSummary() && (!HSystem.isSystemViewMode())) {
        workspace.addProjectDashboardView();
      } else {
        workspace.addProjectSummaryView();
      }
      // The device view opens at the XGD model's default layer and reads the model's compressed
      // XGD file. The device view is then made the active view.
      workspace.addDeviceView(getXgdModel().getDefaultLayerIndex(), getXgdModel().getCompressedXgdFile());
      workspace.activateDeviceView();
    } else if (getViewLayoutName().equals(LayoutStateMgr.IO_PLANNER_LAYOUT)) {
      if (HSystem.showDashboardProjectSummary() && (!HSystem.isSystemViewMode())) {
        workspace.addProjectDashboardView();
      } else {
        workspace.addProjectSummaryView();
      }
      workspace.addDeviceView(getXgdModel().getDefaultLayerIndex(), getXgdModel().getCompressedXgdFile());
      workspace.addPackageView();
      // The I/O planner layout activates the device view only for implemented designs. For
      // example, a synthesized design in that layout opens on the package view.
      if (m_design.isImplemented()) {
        workspace.activateDeviceView();
      } else {
        workspace.activatePackageView();
      }
    } else if (m_design.isIO()) {
      workspace.addDeviceView(getXgdModel().getDefaultLayerIndex(), getXgdModel().getCompressedXgdFile());
      workspace.addPackageView();
    } else if (m_design.isElaborated()) {
      if (HSystem.showDashboardProjectSummary() && (!HSystem.isSystemViewMode())) {
        workspace.addProjectDashboardView();
      } else {
        workspace.addProjectSummaryView();
      }
      workspace.addDeviceView(getXgdModel().getDefaultLayerIndex(), getXgdModel().getCompressedXgdFile());
      if (HSystem.showDashboardProjectSummary() && (!HSystem.isSystemViewMode())) {
        workspace.activateProjectDashboardView();
      } else {
        workspace.activateProjectSummaryView();
      }
    } else if (m_design.isSynthesized() || m_design.isImplemented()) {
      if (HSystem.showDashboardProjectSummary() && (!HSystem.isSystemViewMode())) {
        workspace.addProjectDashboardView();
      } else {
        workspace.addProjectSummaryView();
      }
      workspace.addDeviceView(getXgdModel().getDefaultLayerIndex(), getXgdModel().getCompressedXgdFile());
    }
  }

  /**
   * Detaches the listeners added in the constructor before calling the base cleanup. The floorplan
   * and highlight are null-checked so cleanup also works when either is absent. The broker
   * subscriptions are not removed in this method.
   */
  public void cleanup() {
    PAFloorplan fp = getFloorplan();
    if (fp != null) {
      fp.removeEventListener(this);
      fp.getXdcConstrRegister().removeEventListener(this);
    }
    if (getHighlight() != null) {
      getHighlight().removeEventListener(this);
    }
    PlanAhead.sharedInstance().removeEventListener(this);
    // The netlist hierarchy chooser attached to this tab is cleaned up only if one exists.
    NetlistHierarchyChooser nhc = NetlistHierarchyChooser.get(this);
    if (nhc != null) {
      NetlistHierarchyChooser.get(this).cleanup();
    }
    super.cleanup();
    // HSystem.trashcan runs last, after the base cleanup has finished.
    HSystem.trashcan();
  }

  /**
   * Extends the base command table by binding command names to handler objects built with this
   * tab. Several handler classes are reused: the DUP_ names get separate new instances of the same
   * report handlers, and FixPorts, EditConnectPinsAndPorts and
   * ShowHideHardIPConnectivityCmdHandler take flags that tell their registrations apart.
   */
  protected void createCommandHandlers() {
    super.createCommandHandlers();
    putCommand(PACommandNames.CONFIG_BITSTREAM, new ConfigureBitstream(this));
    putCommand(PACommandNames.IMPORT_PORTS, new ImportPorts(this));
    putCommand(PACommandNames.SELECT_PRIMITIVES, new SelectPrimitives(this));
    putCommand(PACommandNames.IMPORT_PLACEMENT, new ImportPlacement(this));
    putCommand(PACommandNames.IMPORT_SCHEMATIC, new ImportSchematic(this));
    putCommand(PACommandNames.EXPORT_CONSTRAINTS, new ExportConstraints(this));
    putCommand(PACommandNames.EXPORT_PBLOCKS, new ExportPblock(this));
    putCommand(PACommandNames.EXPORT_SCHEMATIC, new ExportSchematic(this));
    // The lab edition export command is registered only in the project HWX flow. In other flows
    // this tab binds no handler to that name.
    if (ParamMgr.isProjectHwxFlow()) {
      putCommand(PACommandNames.EXPORT_LAB_EDITION, new ExportLabEdition(this));
    }
    putCommand(PACommandNames.UNPLACE, new EditUnplace(this));
    // Unplace gets a keyboard shortcut on the main window, right after its handler is registered.
    addShortcut(PACommandNames.UNPLACE, getMainWindow());
    putCommand(PACommandNames.SHOW_IO_NETS, new ShowIONets(this));
    putCommand(PACommandNames.FED_SHOW_FULLY_ROUTED_NETS, new FedShowFullyRoutedNetsCmdHandler(this));
    putCommand(PACommandNames.FED_SHOW_UNROUTED_NETS, new FedShowUnroutedNetsCmdHandler(this));
    putCommand(PACommandNames.FED_SHOW_PARTIALLY_ROUTED_NETS, new FedShowPartiallyRoutedNetsCmdHandler(this));
    putCommand(PACommandNames.FED_ENTER_ASSIGN_ROUTING_MODE, new FedEnterAssignRoutingModeCmdHandler(this));
    putCommand(PACommandNames.FED_EXIT_ASSIGN_ROUTING_MODE, new FedExitAssignRoutingModeCmdHandler(this));
    putCommand(PACommandNames.FED_ASSIGN_ROUTING, new FedAssignRoutingCmdHandler(this));
    putCommand(PACommandNames.SHOW_BUNDLE_NETS, new ShowBundleNets(this));
    putCommand(PACommandNames.SHOW_LOC_CONSTRAINTS, new ShowLocConstraints(this));
    putCommand(PACommandNames.DEVICE_VIEW, new OpenDeviceView(this));
    putCommand(PACommandNames.TIMING_RESULTS_WINDOW, new ShowTimingResultsView(this));
    putCommand(PACommandNames.CLOCK_NETWORKS_RESULTS_WINDOW, new ShowClockNetworksView(this));
    putCommand(PACommandNames.METRIC_RESULTS_WINDOW, new ShowMetricResultsView(this));
    putCommand(PACommandNames.PACKAGE_PINS_WINDOW, new ShowPackagePinsView(this));
    putCommand(PACommandNames.CLOCK_REGIONS_WINDOW, new ShowClockRegionsView(this));
    putCommand(PACommandNames.POWER_RESULTS_WINDOW, new ShowPowerResultsView(this));
    putCommand(PACommandNames.UTILIZATION_RESULTS_WINDOW, new ShowUtilizationResultsView(this));
    putCommand(PACommandNames.INCREMENTAL_REUSE_RESULTS_WINDOW, new ShowReportIncrementalReuseView(this));
    putCommand(PACommandNames.POWER_OPTIMIZATION_RESULTS_WINDOW, new ShowPowerOptResultsView(this));
    putCommand(PACommandNames.HFN_RESULTS_WINDOW, new ShowHFNResultsView(this));
    putCommand(PACommandNames.DESIGN_ANALYSIS_RESULTS_WINDOW, new ShowReportDAResultsView(this));
    putCommand(PACommandNames.CLOCK_UTILIZATION_RESULTS_WINDOW, new ShowReportClockUtilResultsView(this));
    putCommand(PACommandNames.DFX_SUMMARY_RESULTS_WINDOW, new ShowDfxSummaryResultsView(this));
    putCommand(PACommandNames.DFV_HIERARCHY_BROWSER_WINDOW, new ShowDataflowHierarchyBrowserView(this));
    putCommand(PACommandNames.QOR_SUGGESTIONS_RESULTS_WINDOW, new ShowReportQorSuggestionsResultsView(this));
    putCommand(PACommandNames.QOR_ASSESSMENTS_RESULTS_WINDOW, new ShowReportQorAssessmentsResultsView(this));
    putCommand(PACommandNames.IO_RESULTS_WINDOW, new ShowIOResultsView(this));
    // One OpenExistingReport class serves several commands. Each instance receives the key of the
    // command name it is registered under.
    putCommand(PACommandNames.OPEN_REPORT_POWER, new OpenExistingReport(this, PACommandNames.OPEN_REPORT_POWER.getKey()));
    putCommand(PACommandNames.OPEN_REPORT_DRC, new OpenExistingReport(this, PACommandNames.OPEN_REPORT_DRC.getKey()));
    putCommand(PACommandNames.OPEN_DESIGN_RUN_REPORTS, new OpenExistingReport(this, PACommandNames.OPEN_DESIGN_RUN_REPORTS.getKey()));
    putCommand(PACommandNames.RUN_NOC_COMPILER, new RunNocCompiler(this));

    // XDC Constraints
    putCommand(PACommandNames.XDC_CREATE_CLOCK, new XdcCreateClockHandler(this));
    putCommand(PACommandNames.XDC_CREATE_GENERATED_CLOCK, new XdcCreateGeneratedClockHandler(this));
    putCommand(PACommandNames.XDC_CREATE_GENERATED_CLOCK_RENAME, new XdcCreateGeneratedClockRenameHandler(this));
    putCommand(PACommandNames.XDC_SET_CLOCK_LATENCY, new XdcSetClockLatencyHandler(this));
    putCommand(PACommandNames.XDC_SET_CLOCK_UNCERTAINTY, new XdcSetClockUncertaintyHandler(this));
    putCommand(PACommandNames.XDC_SET_CLOCK_GROUPS, new XdcSetClockGroupsHandler(this));
    putCommand(PACommandNames.XDC_SET_CLOCK_SENSE, new XdcSetClockSenseHandler(this));
    putCommand(PACommandNames.XDC_SET_INPUT_DELAY, new XdcSetInputDelayHandler(this));
    putCommand(PACommandNames.XDC_SET_OUTPUT_DELAY, new XdcSetOutputDelayHandler(this));
    putCommand(PACommandNames.XDC_SET_DATA_CHECK, new XdcSetDataCheckHandler(this));
    putCommand(PACommandNames.XDC_SET_CASE_ANALYSIS, new XdcSetCaseAnalysisHandler(this));
    putCommand(PACommandNames.XDC_SET_FALSE_PATH, new XdcSetFalsePathHandler(this));
    putCommand(PACommandNames.XDC_SET_MULTICYCLE_PATH, new XdcSetMulticyclePathHandler(this));
    putCommand(PACommandNames.XDC_SET_MAXIMUM_DELAY, new XdcSetMaximumDelayHandler(this));
    putCommand(PACommandNames.XDC_SET_MINIMUM_DELAY, new XdcSetMinimumDelayHandler(this));
    putCommand(PACommandNames.XDC_SET_BUS_SKEW, new XdcSetBusSkewHandler(this));
    putCommand(PACommandNames.XDC_SET_MAX_TIME_BORROW, new XdcSetMaxTimeBorrowHandler(this));
    putCommand(PACommandNames.XDC_GROUP_PATH, new XdcGroupPathHandler(this));
    putCommand(PACommandNames.XDC_SET_MAX_FANOUT, new XdcSetMaxFanoutHandler(this));
    putCommand(PACommandNames.XDC_SET_INPUT_JITTER, new XdcSetInputJitterHandler(this));
    putCommand(PACommandNames.XDC_SET_SYSTEM_JITTER, new XdcSetSystemJitterHandler(this));
    putCommand(PACommandNames.XDC_SET_EXTERNAL_DELAY, new XdcSetExternalTimingHandler(this));
    putCommand(PACommandNames.XDC_SET_DISABLE_TIMING, new XdcSetDisableTimingHandler(this));

    // The timing report handlers are registered twice. The DUP_ names that follow get independent
    // instances of the same classes as these primary names.
    putCommand(PACommandNames.REPORT_TIMING, new ReportTiming(this));
    putCommand(PACommandNames.REPORT_TIMING_SUMMARY, new ReportTimingSummary(this));
    putCommand(PACommandNames.OPEN_TIMING_SUMMARY, new OpenExistingReport(this, PACommandNames.OPEN_TIMING_SUMMARY.getKey()));
    putCommand(PACommandNames.CHECK_TIMING, new CheckTiming(this));
    putCommand(PACommandNames.CONFIG_TIMING, new ConfigTiming(this));
    putCommand(PACommandNames.REPORT_PULSE_WIDTH, new ReportPulseWidth(this));
    putCommand(PACommandNames.CREATE_HISTOGRAM, new CreateHistogram(this));
    putCommand(PACommandNames.REPORT_CLOCK_INTERACTION, new ReportClockInteraction(this));
    putCommand(PACommandNames.REPORT_CDC, new ReportCDC(this));
    putCommand(PACommandNames.REPORT_DATASHEET, new ReportDatasheet(this));
    putCommand(PACommandNames.REPORT_BUS_SKEW, new ReportBusSkew(this));
    putCommand(PACommandNames.REPORT_EXCEPTIONS, new ReportExceptions(this));
    putCommand(PACommandNames.DUP_REPORT_TIMING, new ReportTiming(this));
    putCommand(PACommandNames.DUP_REPORT_TIMING_SUMMARY, new ReportTimingSummary(this));
    putCommand(PACommandNames.DUP_CHECK_TIMING, new CheckTiming(this));
    putCommand(PACommandNames.DUP_REPORT_PULSE_WIDTH, new ReportPulseWidth(this));
    putCommand(PACommandNames.DUP_CREATE_HISTOGRAM, new CreateHistogram(this));
    putCommand(PACommandNames.DUP_REPORT_CLOCK_INTERACTION, new ReportClockInteraction(this));
    putCommand(PACommandNames.DUP_REPORT_CDC, new ReportCDC(this));
    putCommand(PACommandNames.DUP_REPORT_DATASHEET, new ReportDatasheet(this));
    putCommand(PACommandNames.DUP_REPORT_BUS_SKEW, new ReportBusSkew(this));
    putCommand(PACommandNames.DUP_REPORT_EXCEPTIONS, new ReportExceptions(this));

    putCommand(PACommandNames.REPORT_CLOCK_NETWORKS, new ReportClockNetworks(this));
    putCommand(PACommandNames.DUP_REPORT_CLOCK_NETWORKS, new ReportClockNetworks(this));
    putCommand(PACommandNames.OPEN_LAYER_CONTROL, new OpenLayerControl(this));
    putCommand(PACommandNames.RESET_TIMING, new ResetTiming(this));
    putCommand(PACommandNames.RUN_NOISE, new RunNoiseAnalysis(this));
    putCommand(PACommandNames.SSN_RESULTS_WINDOW, new ShowSSNResultsView(this));
    putCommand(PACommandNames.PACKAGE_VIEW, new OpenPackageView(this));
    putCommand(PACommandNames.METRICS_WINDOW, new ShowMetricView(this));
    putCommand(PACommandNames.SCRATCH_PAD_WINDOW, new ShowScratchPadView(this));
    putCommand(PACommandNames.ECO_NAVIGATOR, new ToggleECOToolbar(this));
    putCommand(PACommandNames.ECO_CREATE_NETS, new CreateNets(this));
    putCommand(PACommandNames.ECO_CREATE_CELLS, new ECOCreateCells(this));
    putCommand(PACommandNames.ECO_CREATE_PORTS, new ECOCreatePorts(this));
    putCommand(PACommandNames.ECO_CREATE_PINS, new ECOCreatePins(this));
    putCommand(PACommandNames.ECO_CONNECT_NETS, new ECOConnectNets(this));
    putCommand(PACommandNames.ECO_CONNECT_NET_TO_TOP_PORT, new ECOPunchNetToTopPort(this));
    putCommand(PACommandNames.ECO_DISCONNECT_NETS, new ECODisconnectNets(this));
    putCommand(PACommandNames.ECO_CONNECT_PROBES, new ECOConnectProbes(this));
    putCommand(PACommandNames.ECO_PLACE_CELL, new ECOPlaceCell(this));
    putCommand(PACommandNames.ECO_UNPLACE_CELL, new ECOUnplaceCell(this));
    putCommand(PACommandNames.ECO_ENTER_ASSIGN_ROUTING_MODE, new ECOStartManualRouting(this));
    putCommand(PACommandNames.ECO_OPT_DESIGN, new ECOOptDesign(this));
    putCommand(PACommandNames.ECO_PHYS_OPT_DESIGN, new ECOPhysOptDesign(this));
    putCommand(PACommandNames.ECO_PLACE_DESIGN, new ECOPlaceDesign(this));
    putCommand(PACommandNames.ECO_ROUTE, new ECORoute(this));
    putCommand(PACommandNames.ECO_CHECKS, new ECOChecks(this));
    putCommand(PACommandNames.ECO_WRITE_BITSTREAM, new ECOWriteBitstream(this));
    putCommand(PACommandNames.ECO_WRITE_DEVICE_IMAGE, new ECOWriteDeviceImage(this));
    putCommand(PACommandNames.ECO_WRITE_PROBES, new ECOWriteProbes(this));
    putCommand(PACommandNames.DEVICE_CONSTRAINTS_WINDOW, new ShowDeviceConstraintsView(this));
    putCommand(PACommandNames.PHYSICAL_CONSTRAINTS_WINDOW, new ShowPhysicalConstraintsView(this));
    putCommand(PACommandNames.PORTS_WINDOW, new ShowSignalsView(this));
    putCommand(PACommandNames.HARD_IPS_WINDOW, new ShowHardIPsView(this));
    // The first flag separates show from hide, and the second limits the action to selected IP
    // groups. The three registrations pair them as show-all, show-selected and hide.
    putCommand(PACommandNames.SHOW_HARD_IP_CONNECTIVITY, new ShowHideHardIPConnectivityCmdHandler(this, true, false));
    putCommand(PACommandNames.SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS, new ShowHideHardIPConnectivityCmdHandler(this, true, true));
    putCommand(PACommandNames.HIDE_HARD_IP_CONNECTIVITY, new ShowHideHardIPConnectivityCmdHandler(this, false, false));
    putCommand(PACommandNames.PIN_PLANNING_2_RTL, new PinPlanning2RTL(this));
    // The toggle handlers in this block switch interactive modes of the tab, such as pblock
    // drawing, port placement and constraint creation.
    putCommand(PACommandNames.DRAW_AND_CREATE_PBLOCK_MODE, new ToggleCreatePblockMode(this));
    putCommand(PACommandNames.SET_PBLOCK_SIZE_MODE, new ToggleSetPblockSizeMode(this));
    putCommand(PACommandNames.ADD_PBLOCK_RECT_MODE, new ToggleAddPblockRectangleMode(this));
    putCommand(PACommandNames.PLACE_PORTS_AREA_MODE, new TogglePlacePortsAreaMode(this));
    putCommand(PACommandNames.SEQUENTIAL_PLACE_PORTS_MODE, new ToggleSequentialPlacePortsMode(this));
    putCommand(PACommandNames.ENFORCE_LEGAL_IO_PLACEMENT, new EnforceLegalIOPlacement(this));
    putCommand(PACommandNames.ADD_NETS_MODE, new ToggleAddNetsMode(this));
    putCommand(PACommandNames.PLACE_PORTS_BANK_MODE, new TogglePlacePortsBankMode(this));
    putCommand(PACommandNames.SHOW_CLOCK_CONNECTIONS, new ToggleShowConnectedClocks(this));
    putCommand(PACommandNames.ASSIGN_INSTANCE_TO_PBLOCK_MODE, new ToggleAssignInstanceMode(this));
    putCommand(PACommandNames.SITE_CONST_MODE, new ToggleCreateSiteConstrainMode(this));
    putCommand(PACommandNames.BEL_CONST_MODE, new ToggleCreateBELConstrainMode(this));
    putCommand(PACommandNames.TOGGLE_PACKAGE_VIEW, new TogglePackageViewDisplayMode(this));
    putCommand(PACommandNames.NEW_PBLOCK, new NewPblockHandler(this));
    putCommand(PACommandNames.CREATE_PBLOCKS, new CreatePblocks(this));
    putCommand(PACommandNames.AUTOCREATE_PBLOCKS, new AutocreatePblocks(this));
    putCommand(PACommandNames.AUTOPLACE_PORTS, new PlacePorts(this));
    // FixPorts is registered twice, with true for fix and false for unfix.
    putCommand(PACommandNames.FIX_PORTS, new FixPorts(this, true));
    putCommand(PACommandNames.UNFIX_PORTS, new FixPorts(this, false));
    putCommand(PACommandNames.CLEAR_PLACEMENT, new ClearPlacement(this));
    putCommand(PACommandNames.HIDE_METRICS, new HideAllMetrics(this));
    // Set and clear prohibit are nested handler classes of Prohibit.
    putCommand(PACommandNames.SET_PROHIBIT, new Prohibit.SetProhibit(this));
    putCommand(PACommandNames.CLEAR_PROHIBIT, new Prohibit.ClearProhibit(this));
    putCommand(PACommandNames.DCI_CASCADE_CREATE, new CreateDciCascade(this));
    putCommand(PACommandNames.DCI_CASCADE_REMOVE_BANKS, new RemoveDciCascadeBanks(this));
    putCommand(PACommandNames.EXPORT_IBIS, new ExportIBIS(this));
    putCommand(PACommandNames.UNASSIGN_FROM_INTERFACE, new UnassignFromInterface(this));
    putCommand(PACommandNames.CREATE_PORT_INTERFACE, new CreatePortInterface(this));
    putCommand(PACommandNames.CREATE_DEBUG_CORE, new CreateDebugCore(this));
    putCommand(PACommandNames.CREATE_DEBUG_PORT, new CreateDebugPort(this));
    putCommand(PACommandNames.SHOW_HIERARCHY, new ShowHierarchy(this));
    // The world view and find commands are keyed by RDICommands names, while the rest of this
    // table uses PACommandNames.
    putCommand(RDICommands.SHOW_WORLD_VIEW, new ShowWorldView(this));
    putCommand(RDICommands.HIDE_WORLD_VIEW, new HideWorldView(this));
    putCommand(PACommandNames.FED_TOGGLE_ROUTING_RESOURCES, new FedToggleRoutingResourcesCmdHandler(this));
    putCommand(PACommandNames.FED_SHOW_DEVICE_LAYERS, new FedShowDeviceLayersCmdHandler(this));
    putCommand(PACommandNames.FIT_MARKERS, new FitMarkers(this));
    putCommand(PACommandNames.SELECT_AREA, new ToggleSelectAreaMode(this));
    putCommand(PACommandNames.NETLIST_WINDOW, new ShowNetlistView(this));
    putCommand(PACommandNames.RTL_NETLIST_WINDOW, new ShowRtlNetlistView(this));
    putCommand(PACommandNames.EXPORT_NETLIST, new ExportNetlist(this));
    putCommand(PACommandNames.SHOW_CONNECTIVITY, new ShowConnectivity(this));
    putCommand(PACommandNames.DRC_RESULTS_WINDOW, new ShowDRCView(this));
    putCommand(PACommandNames.METHODOLOGY_RESULTS_WINDOW, new ShowMethodologyView(this));
    putCommand(PACommandNames.SAVE_DESIGN, new SaveDesign(this));
    putCommand(PACommandNames.SAVE_DESIGN_AS, new SaveDesignAs(this));
    putCommand(RDICommands.FIND, new TclFindCmdHandler(this));
    putCommand(PACommandNames.SWAP_LOCATIONS, new SwapLocations(this));
    // Swap locations also gets a main-window shortcut, like unplace above.
    addShortcut(PACommandNames.SWAP_LOCATIONS, getMainWindow());

    // FED Commands
    putCommand(PACommandNames.ADD_CELL, new EditAddCell(this));
    putCommand(PACommandNames.DELETE_CELLS, new EditDeleteCells(this));
    putCommand(PACommandNames.ADD_NET, new EditAddNet(this));
    putCommand(PACommandNames.CONNECT_NET, new ConnectNets(this));
    putCommand(PACommandNames.DISCONNECT_NET, new DisconnectNets(this));
    putCommand(PACommandNames.DELETE_NETS, new EditDeleteNets(this));
    putCommand(PACommandNames.REPORT_NET_ROUTE_STATUS, new ReportNetRouteStatus(this));
    putCommand(PACommandNames.ADD_PORT, new EditAddPort(this));
    putCommand(PACommandNames.DELETE_PORTS, new EditDeletePorts(this));
    // EditConnectPinsAndPorts takes true for connect and false for unconnect.
    putCommand(PACommandNames.CONNECT_PINS_PORTS, new EditConnectPinsAndPorts(this, true));
    putCommand(PACommandNames.UNCONNECT_PINS_PORTS, new EditConnectPinsAndPorts(this, false));
    putCommand(PACommandNames.LOCK_LUT_INPUT_PINS, new EditLockLUTInputPins(this));
    putCommand(PACommandNames.REASSIGN_LUT_INPUT_PINS, new EditReassignLUTInputPins (this));
    putCommand(PACommandNames.SWAP_PINS, new EditSwapPins(this));
    putCommand(PACommandNames.MOVE_PIN, new EditMovePin(this));
    putCommand(PACommandNames.TOGGLE_INVERSION, new EditToggleInversion(this));
    putCommand(PACommandNames.SELECT_NET_DRIVER_PIN, new SelectDriverPins(this));
    putCommand(PACommandNames.ROUTE, new EditRoute(this));
    putCommand(PACommandNames.UNROUTE, new EditUnroute(this));
    putCommand(PACommandNames.UNROUTE_ALL, new EditUnrouteAll(this));
    putCommand(PACommandNames.FIX_ROUTING, new EditFixRouting(this));
    putCommand(PACommandNames.UNFIX_ROUTING, new EditUnfixRouting(this));

    putCommand(PACommandNames.OPEN_REPORT, new OpenReport(this));

    putCommand(PACommandNames.MEMORY_BYTE_PLANNER, new MigMemoryBytePlanner(this));
    putCommand(PACommandNames.SELECT_CLOCK_PATH, new SelectClockPathPreference(this));

    // NoC commands exist only for Everest architectures, matching the Everest-only frames in
    // addFrames.
    if (getDesign().getArch().isEverest()) {
      putCommand(PACommandNames.NOC_WINDOW, new OpenNocViews(this));
      putCommand(PACommandNames.NOC_OBJECTS_WINDOW, new ShowPAView(this, PAViews.NOC_OBJECTS));
      putCommand(PACommandNames.NOC_CONNECTIVITY_WINDOW, new ShowPAView(this, PAViews.NOC_CONNECTIVITY));
    }
  }

  /**
   * The base tab handles the event first, then this tab reacts to a fixed set of numeric event
   * types. Unlisted types are ignored here. The floorplan is read once and used by the schematic
   * update cases.
   */
  public void handleEvent(HEvent event) {
    super.handleEvent(event);
    int eventType = event.getType();
    Floorplan fp = getFloorplan();

    switch (eventType) {
      case 85:
        // Event type 85 only refreshes the main window's menus and toolbar.
        getMainWindow().updateMenusAndToolBar();
        break;
      case 51:
      case 53:
        // Types 51 and 53 act only in the after phase and both repaint the docking holder. Type 51
        // also re-syncs the XDC editor with the current constraint flow without forcing the editor
        // open.
        if (event.isAfter()) {
          if (eventType == 51) {
            switchTimingConstraintsView(getFloorplan().getConstrFlowType() == Floorplan.ConstrFlow.XDC_FLOW, false);
          }
          getProjectTab().getDockingHolder().repaint();
        }
        break;
      case 123:
        // Type 123 re-syncs with alwaysShow true, so in the XDC flow the editor view is added even
        // if the user had closed it.
        switchTimingConstraintsView(getFloorplan().getConstrFlowType() == Floorplan.ConstrFlow.XDC_FLOW, true);
        break;
      case 284:
        // The event source is cast to XdcConstrRegister. The constraints view is shown only when
        // that register belongs to this tab's floorplan, and the call is queued on the Swing event
        // thread instead of running inside the event callback.
        XdcConstrRegister register = (XdcConstrRegister) event.getSource();
        Floorplan floorplan = register.getFloorplan();
        if (floorplan.equals(getFloorplan())) {
          SwingUtilities.invokeLater(() -> {
            showConstraintsView();
          });
        }
        break;
      case 301:
      case 302:
      case 303:
      case 390:
        // Gathers instances, nets, ports and pins from the event object into an insertion-ordered
        // set. An object found by more than one filter appears once, and the order follows the
        // four filters.
        LinkedHashSet<Selectable> toAdd = new LinkedHashSet<Selectable>();
        Object o = event.getObject();
        toAdd.addAll(Floorplan.filterByType(fp, o, Instance.class));
        toAdd.addAll(Floorplan.filterByType(fp, o, Net.class));
        toAdd.addAll(Floorplan.filterByType(fp, o, Terminal.class));
        toAdd.addAll(Floorplan.filterByType(fp, o, InstTerm.class));

        FloorplanWorkspace workspace = getWorkspace();
        try {
          // ECO mode is switched on around the schematic updates and switched off in finally, even
          // if a view update throws.
          fp.setECO(true);
          Collection<AHInstance> cells = Floorplan.filterByType(fp, o, AHInstance.class);
          for (SchematicView schematic : workspace.getSchematicViews()) {
            try {
              // Each schematic gets an increment command and then shows the cone of the collected
              // objects. An NlviewException is printed, and processing continues with the parent
              // expansion below for the same view.
              schematic.getNlview().command("increment");
              schematic.showConeInEDT(toAdd);
            } catch (NlviewException e) {
              e.printStackTrace();
            }
            // Only for type 301, each cell's parent instance is expanded inside the trace view.
            // Cells whose parent lookup returns null are skipped.
            if (eventType == 301) {
              for (AHInstance instance : cells) {
                AHInstance parent = fp.getParentInstanceLH(instance);
                if (parent != null) {
                  schematic.getTraceView().expandInside(Collections.singleton(parent), null);
                }
              }
            }
          }
        } finally {
          fp.setECO(false);
        }
        break;

      case 309:
        try {
          fp.setECO(true);
          // The event object must be a map from each net to its connected elements. The assert
          // checks this only when assertions are enabled; the unchecked cast follows regardless.
          assert (event.getObject() instanceof Map<?, ?>);
          @SuppressWarnings("unchecked")
          Map<AHNet, Set<AHElement>> conx = (Map<AHNet, Set<AHElement>>) event.getObject();
          for (AHNet net : conx.keySet()) {
            Set<AHElement> endPts = conx.get(net);
            // Nets with an empty endpoint set are skipped. For the rest, every schematic view
            // traces a cone from the endpoints with the fixed arguments shown.
            if (!endPts.isEmpty()) {
              for (SchematicView schematic : getWorkspace().getSchematicViews()) {
                schematic.doTraceConeCollection((Collection) endPts, 10, true, false, -1, -1, false);
              }
            }
          }
        } finally {
          fp.setECO(false);
        }
        break;
    }
  }

  /**
   * Base handling runs first. The phase is reduced to isBefore and its negation, so any event not
   * marked as before is handled as after.
   */
  public void handleTclEvent(HTclEvent event) {
    super.handleTclEvent(event);
    RDITclEventType eventType = (RDITclEventType) event.getType();
    boolean isBefore = event.isBefore();
    boolean isAfter = !isBefore;

    switch (eventType) {
      case SIGNAL_RENAME:
        // The rename dialog is skipped while a long task runs and in non-robot regression mode.
        // Otherwise a Signal is wrapped around the native data pointer of the event.
        if (!HSystem.isLongTaskRunning()) {
          if (!HSystem.isRegressionNonRobotMode()) {
            Signal signal = new Signal(event.getDataCPtr());
            // Only the positive end of a differential pair opens the dialog. The return leaves the
            // whole handler, and nothing follows the switch, so no later step is skipped.
            if (!getNetlist().getSignalTree().isPositiveEnd(signal)) {
              // we only show dialog for positive end
              return;
            }
            new RenameDiffPairDialog(this, signal).showDialog();
          }
        }
        break;
      case SIGNAL_BUS_RENAME:
        if (!HSystem.isLongTaskRunning()) {
          if (!HSystem.isRegressionNonRobotMode()) {
            SignalBus bus = new SignalBus(event.getDataCPtr());
            // Same gating as a single signal rename, but the bus must be a positive differential
            // pair bus before the dialog opens.
            if (!getNetlist().getSignalTree().isPosDiffPair(bus)) {
              // we only show dialog for diff pair bus
              return;
            }
            new RenameDiffPairDialog(this, bus).showDialog();
          }
        }
        break;
      case NETLIST_UPDATE:
        // After a netlist update, a floorplan with no device info hides the workspace. The
        // workspace is null-checked before it is hidden.
        if (isAfter) {
          DeviceInfo deviceInfo = getFloorplan().getDeviceInfo();
          if (deviceInfo == null && getWorkspace() != null) {
            getWorkspace().setVisible(false);
          }
        }
        break;
      case PHY_BLOCK_NEW:
      case PHY_BLOCK_DELETE:
        // Creating or deleting a pblock refreshes menus and toolbar in both the before and after
        // phase.
        getMainWindow().updateMenusAndToolBar();
        break;
      case SIGNAL_MODIFY:
        if (isAfter) {
          getMainWindow().updateMenusAndToolBar();
        }
        break;
      case FLOORPLAN_MODIFY:
      case LOC_CONSTRAINT_ADD:
      case LOC_CONSTRAINT_MODIFY:
      case LOC_CONSTRAINT_REMOVE:
        // Only the after phase repaints the netlist view. The FLOORPLAN_MODIFY branch below runs
        // in both phases.
        if (isAfter) {
          getNetlistView().repaint();
        }
        if (eventType == RDITclEventType.FLOORPLAN_MODIFY) {
          // The drag-and-drop mode follows the pblock count. With zero pblocks, dragging creates
          // BEL constraints; with one or more, it assigns instances to pblocks.
          if (m_design.getFloorplan().getPblockCount() == 0) {
            setDndMode(PADndToolMode.CREATE_BEL_CONST_MODE);
          } else {
            setDndMode(PADndToolMode.ASSIGN_INSTANCE_TO_PBLOCK_MODE);
          }
          if (eventType == RDITclEventType.FLOORPLAN_MODIFY) {
            switchTimingConstraintsView(getFloorplan().getConstrFlowType() == Floorplan.ConstrFlow.XDC_FLOW, false);
          }
        }
        break;
      case CONSTR_REFRESH:
        // A constraint refresh forces the XDC editor open when the floorplan is in the XDC flow,
        // and closes it otherwise.
        switchTimingConstraintsView(getFloorplan().getConstrFlowType() == Floorplan.ConstrFlow.XDC_FLOW, true);
        break;
      case CLOCK_INTERACTION_UPDATED: {
        // Wraps the native timing results pointer for this floorplan and opens a clock interaction
        // view showing those results.
        TimingResults res = new TimingResults(getFloorplan(), event.getDataCPtr());
        getWorkspace().addClockInteractionView(res);
        break;
      }
      case TIMING_HISTOGRAM_UPDATED: {
        TimingResults res = new TimingResults(getFloorplan(), event.getDataCPtr());
        // Slot 1 carries the bin count as a raw value cast to int. Slot 2 holds a string vector
        // whose first entry names the scale, and only "logarithmic" in any letter case overrides
        // the linear default. For example, "Logarithmic" gives LOGARITHMIC, while "log" stays
        // LINEAR.
        int numBins = (int) event.getDataCPtr(1);
        HistogramUpdateParams.PlotScale scale = HistogramUpdateParams.PlotScale.LINEAR;
        StringVector strVec = new StringVector(event.getDataCPtr(2), true);
        String scaleStr = strVec.front();
        if (scaleStr.equalsIgnoreCase("logarithmic")) {
          scale = HistogramUpdateParams.PlotScale.LOGARITHMIC;
        }
        getWorkspace().addHistogramView(res, numBins, scale);
        break;
      }
      case SHOW_OBJECTS:

        // Handled only when this tab is the active project tab, the request did not come from the
        // debug wizard, and the netlist is not in the middle of an update.
        if (getPlanAheadTab().getActiveProjectTab().equals(this) && !forDebugWizard(event) && !this.getNetlist().isNetlistUpdating()) {
          HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());
          ArrayList<Selectable> arr = new ArrayList<Selectable>();
          HTclAnyIter iter = vec.createIter();
          SelectableType seltype = null;
          while (iter.hasNext()) {
            // Items that do not resolve to a selectable in this design are skipped rather than
            // reported.
            Selectable sel = iter.next().getSelectable(getDesign());
            if (sel == null) {
              continue;
            }
            // A port terminal is replaced by its signal when the signal tree has one, so ports
            // appear in the signal table. A terminal with no signal stays a terminal.
            if (sel instanceof Terminal) {
              // Signal is to be found on min terminal in terminal pair
              Signal sig = m_design.getSignalTree().getSignal((Terminal) sel);
              if (sig != null) {
                sel = sig;
              }
            }
            // The first resolved object fixes the type. A later object of another type pushes an
            // error message onto the slot-2 vector, empties the list and stops the loop, so
            // nothing is shown. For example, two nets followed by a cell leave arr empty.
            if (seltype == null) {
              seltype = sel.getObjectType();
            } else {
              // check all of same type
              if (!seltype.equals(sel.getObjectType())) {
                StringVector retVal = new StringVector(event.getDataCPtr(2), false);
                retVal.pushBack("Multiple object types found. Please supply objects of one type to display.");
                arr.clear();
                break;
              }
            }
            arr.add(sel);
          }
          StringVector opt = new StringVector(event.getDataCPtr(1), false);
          ArrayList<String> options = opt.getAllStrings();
          // The result tab name defaults to the type name plus "s from show_objects", or empty
          // when nothing resolved. A last option that does not start with "-" overrides it. For
          // example, options ending in "my_results" name the tab "my_results".
          String name = seltype != null ? seltype.getName() + "s from show_objects" : "";
          if ((options.size() > 0) && (!options.get(options.size() - 1).startsWith("-"))) {
            name = options.get(options.size() - 1);
          }
          // An empty list, whether from no matches or from mixed types, opens no results tab.
          if (arr.size() > 0) {
            showFindResults(arr, name, false, false);
          }
        }
        // When another tab is active, the warning is queued on the Swing event thread and shown on
        // the active tab's frame. The same debug-wizard and netlist-updating checks apply as for
        // the display path.
        if (!getPlanAheadTab().getActiveProjectTab().equals(this) && !forDebugWizard(event) && !this.getNetlist().isNetlistUpdating()) {
          SwingUtilities.invokeLater(() -> {
            String msg = "The object type provided is not valid for the active design. The show_objects command can only be used on Tcl object "
                + "types in the active design type. Please switch the active design type by selecting or opening the design window and rerun "
                + "the Tcl command for valid find results.";
            HOptionPane.showMessageDialog(getPlanAheadTab().getActiveProjectTab().getTopLevelFrame(), msg, "Show Find Result",
                JOptionPane.WARNING_MESSAGE);
          });
        }
        break;
      case SHOW_SCHEMATIC:
        // Only the active tab acts. Dataflow paths are expanded into their instances and nets; any
        // other object is added as it is.
        if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
          HTclAnyVector vec = new HTclAnyVector(event.getDataCPtr());
          ArrayList<Selectable> arr = new ArrayList<Selectable>();
          HTclAnyIter iter = vec.createIter();
          while (iter.hasNext()) {
            Selectable sel = iter.next().getSelectable(getDesign());
            if (sel == null) {
              continue;
            }
            // for dataflow path, generate list of instant and nets on path
            if (sel instanceof DataflowPath) {
              DataflowPath dataFlowPath = (DataflowPath) sel;
              arr.addAll(dataFlowPath.getAllInstances());
              arr.addAll(dataFlowPath.getAllNets());
            } else {
              arr.add(sel);
            }
          }
          StringVector opt = new StringVector(event.getDataCPtr(1), false);
          ArrayList<String> options = opt.getAllStrings();
          // first - if options was there this is existing window or unloading
          boolean isExisting = options.contains("-add");
          boolean isRemove = options.contains("-remove");
          boolean isRegenerate = options.contains("-regenerate");
          boolean isPinPairs = options.contains("-pin_pairs");
          // second - try to find view of title name specified else pick first view of specified/first type
          String name = "";
          // As in show_objects, a last option without a leading "-" is taken as the schematic
          // title.
          if ((options.size() > 0) && (!options.get(options.size() - 1).startsWith("-"))) {
            name = options.get(options.size() - 1);
          }
          if (arr.size() > 0) {
            String ret = showSchematic(arr, isExisting, isRemove, isRegenerate, isPinPairs, name);
            // A non-empty message from showSchematic is returned to the Tcl caller by pushing it
            // onto the slot-2 string vector.
            if (ret != null && ret.length() > 0) {
              StringVector retVal = new StringVector(event.getDataCPtr(2), false);
              retVal.pushBack(ret);
            }
          }
        }
        break;
      case WRITE_SCHEMATIC:
        if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
          // The slot-0 vector carries the write options in, and writeSchematic reuses the same
          // vector to carry error messages back.
          writeSchematic(new StringVector(event.getDataCPtr()));
        }
        break;
      case READ_SCHEMATIC:
        if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
          // Slot 0 holds the file path at index 0 and the title at index 1. The vector is cleared
          // before importSchematic so it can carry any failure or warning text back.
          StringVector vec = new StringVector(event.getDataCPtr());
          ArrayList<String> arr = vec.getAllStrings();
          vec.clear();
          importSchematic(new File(arr.get(0)), arr.get(1), vec);
        }
        break;
      case GUI_DND:
        // Key 1 runs a TestUtils routine. Any other key times TermPlaceApi's legal package pin
        // search over all ports and prints the site count and the duration.
        if (event.getKey() == 1) {
          TestUtils.test680481();
        } else {
          SignalTree sigTree = getNetlist().getSignalTree();
          Collection<Signal> signals = sigTree.getAllPorts();
          long startTime = System.nanoTime();
          Collection<PackagePin> legalDropSites = new TermPlaceApi(getFloorplan()).getLegalPins(signals);
          long endTime = System.nanoTime();
          // Nanoseconds divided by one million give milliseconds. For example, 2,500,000 ns prints
          // as "2.5000ms" with the four-decimal format below.
          float elapsedTime = (float) (endTime - startTime) / 1000000L;

          DecimalFormat formatter = new DecimalFormat("0.0000");
          String elapsedTimeStr = formatter.format(elapsedTime);

          HSystem.out("TermPlaceApi found " + legalDropSites.size() + " legal drop sites for " + signals.size()
              + " ports : " + elapsedTimeStr + "ms");
        }
        break;
    }
  }

  /**
   * Reads the last option in slot 1. If it is a plain name and the project has a debug core
   * manager for this netlist, the event counts as coming from the debug wizard when the name is
   * exactly NET_ONLY or equals the manager's find-result name. No options, a last option starting
   * with "-", or no manager all give false.
   */
  private boolean forDebugWizard(HTclEvent event) {
    StringVector opt = new StringVector(event.getDataCPtr(1), false);
    ArrayList<String> options = opt.getAllStrings();
    if ((options.size() > 0) && (!options.get(options.size() - 1).startsWith("-"))) {
      DebugCoreMgr coreMgr = getProject().getDebugCoreMgr(getNetlist());
      if (coreMgr == null) {
        return false;
      }
      // If the name is "NET_ONLY", this is from choosing Show Nets only in wiz.
      // If the name is a find result name from the debug core mgr, then this is from choosing the WizFindResults.
      String name = options.get(options.size() - 1);
      String NET_ONLY = "NET_ONLY";
      String resultName = coreMgr.getFindResultName();
      return (NET_ONLY.compareTo(name) == 0) || (resultName.compareTo(name) == 0);
    }
    return false;
  }

  /**
   * Returns an error string for the Tcl caller, or an empty string on success. A non-empty result
   * comes from remove mode finding no view, or from a new schematic that ends up empty.
   */
  public String showSchematic(ArrayList<Selectable> arr, boolean isExisting, boolean isRemove, boolean isRegenerate, boolean isPinPairs, String name) {
    SchematicView existingView = null;
    // find existing window if exists (do lookup for add and remove but not initial creation)
    if (isExisting || isRemove) {
      for (SchematicView view : getWorkspace().getSchematicViews()) {
        // The first view becomes the fallback. A later view whose title equals name wins and ends
        // the search, while the active view replaces the fallback and the scan continues. The
        // first view itself is not compared with name inside this loop.
        if (existingView == null) {
          existingView = view;
        } else {
          if ((name.length() > 0) && (view.getTitle().equals(name))) {
            existingView = view;
            break;
          }
          if (getWorkspace().getActiveView().equals(view)) {
            existingView = view;
          }
        }
      }
      // if explicit then check if titles match, otherwise if no existingView here not found
      if ((name.length() > 0) && (existingView != null) && (!existingView.getWorkspaceTitle().equals(name))) {
        existingView = null;
      }
    }
    // Remove mode needs a target view. Add mode with no view found falls through and opens a new
    // one instead.
    if (isRemove && existingView == null) {
      if (name.length() > 0) {
        return "Cannot find '" + name + "' schematic view";
      }
      return "There are no open schematic views";
    }
    // if add pin pairs prepacure pin path objects for adding to scheamtic view
    if (isPinPairs) {
      ArrayList<Pair<AHElement, AHElement>> pinPairs = new ArrayList<Pair<AHElement, AHElement>>();
      AHElement elem1 = null;
      for (Selectable sel : arr) {
        if (sel instanceof Signal) {
          sel = ((Signal) sel).getTerminal();
        }
        if (sel instanceof InstTerm || sel instanceof Terminal) {
          if (elem1 != null) {
            pinPairs.add(new Pair<AHElement, AHElement>(elem1, (AHElement) sel));
            elem1 = null;
          } else {
            elem1 = (AHElement) sel;
          }
        } else {
          elem1 = null; // skip this selectable whatever it is
        }
      }
      // When at least one pair was formed, the whole list is replaced by a single PinPath.
      // Otherwise the objects pass through unchanged.
      if (pinPairs.size() > 0) {
        arr.clear();
        arr.add(new SchematicView.PinPath(pinPairs));
      }
    }
    if (existingView == null) {
      // The new view gets the optional title before showCone runs. The Runnable passed to showCone
      // adds the view to the workspace, and the empty check runs after showCone returns.
      final SchematicView view = openSchematicView(getNetlist());
      if (name.length() > 0) {
        view.setTitle(name);
      }
      view.showCone(arr, new Runnable() {
          public void run() {
            getWorkspace().addSchematicView(view);
          }
        });
      if (view.isEmptySchematic()) {
        return "This schematic is empty."; 
      }
    } else {
      // save undo info, then perform addition
      existingView.getTraceView(). saveUndoInfo();
      if (isRemove) {
        existingView.unload(arr);
      } else {
        existingView.addObjsSchematic(arr);
      }
      if (isRegenerate) {
        existingView.getTraceView().regenerate();
      }
    }
    return "";
  }

  /**
   * Opens a schematic seeded with the whole netlist, then restores the saved content from the file
   * inside the showCone callback. An empty title falls back to the file name. The optional reason
   * vector collects messages for the Tcl caller.
   */
  public void importSchematic(final File file, final String title, final StringVector reason) {
    final SchematicView view = openSchematicView(getNetlist());
    view.setTitle(title.length() > 0 ? title : file.getName());
    view.showCone(Collections.singletonList(getNetlist()), new Runnable() {
        public void run() {
          int missingCount = view.restoreFromFile(file);
          // An empty trace view after restoring means the import failed. The view is cleaned up
          // and never added, and the warning dialog is skipped while a Tcl file is being sourced
          // or if the tab is dead when the queued dialog runs.
          if (view.getTraceView().isEmpty()) {
            view.cleanup();
            String msg = "Unable to import schematic file: " + file.getName();
            if (reason != null) {
              reason.pushBack(msg);
            }
            if (!HSystem.isSourcingTclFile()) {
              SwingUtilities.invokeLater(() -> {
                if (!isDead()) {
                  HOptionPane.showMessageDialog(getTopLevelFrame(), msg, "Import Schematic", JOptionPane.WARNING_MESSAGE);
                }
              });
            }
          } else {
            // On success the view is added. A positive missing-cell count adds the tip to reason
            // and, outside Tcl sourcing, shows it in a queued warning dialog.
            getWorkspace().addSchematicView(view);
            String tip = "Imported schematic has cells that are not found in this design. These cells are highlighted in schematic.";
            if (missingCount > 0 && reason != null) {
              reason.pushBack(tip);
            }
            if (!HSystem.isSourcingTclFile()) {
              SwingUtilities.invokeLater(() -> {
                if (missingCount > 0 && !isDead()) {
                  HOptionPane.showMessageDialog(getTopLevelFrame(), tip, "Import Schematic",
                      JOptionPane.WARNING_MESSAGE);
                }
              });
            }
          }
        }
      });
  }

  /**
   * The first element alone decides the table kind, so arr must be non-empty and is treated as
   * holding a single type. A first element of a type not listed below leads to no show call on the
   * panel.
   */
  public Component showFindResults(ArrayList<Selectable> arr, String name, boolean replaceTabInPlace, boolean showTreeTable) {
    FindView view = getFindView();
    Selectable firstSel = arr.get(0);
    MultiTablePanel tablePanel = new MultiTablePanel(this);

    if (firstSel instanceof Instance) {
      // The tree-table option applies only to instances, nets, signals, pblocks and pins. The
      // other types always get a flat table.
      if (showTreeTable) {
        tablePanel.showInstanceTreeTable(m_design.getNetlist(), arr.iterator());
      } else {
        tablePanel.showInstanceTable(m_design.getNetlist(), arr.iterator());
      }
    } else if (firstSel instanceof Net) {
      if (showTreeTable) {
        tablePanel.showNetTreeTable(m_design.getNetlist(), arr.iterator());
      } else {
        tablePanel.showNetTable(m_design.getNetlist(), arr.iterator());
      }
    } else if (firstSel instanceof Signal) {
      if (showTreeTable) {
        tablePanel.showSignalTreeTable(arr.iterator());
      } else {
        tablePanel.showSignalTable(arr.iterator());
      }
    } else if (firstSel instanceof Site) {
      tablePanel.showSiteTable(arr.iterator());
    } else if (firstSel instanceof SitePin) {
      tablePanel.showSitePinTable(arr.iterator());
    } else if (firstSel instanceof PlaceLoc) {
      tablePanel.showPlaceLocTable(arr.iterator());
    } else if (firstSel instanceof PlaceLocPin) {
      tablePanel.showPlaceLocPinTable(arr.iterator());
    } else if (firstSel instanceof Pblock) {
      if (showTreeTable) {
        tablePanel.showPblockTreeTable(arr.iterator());
      } else {
        tablePanel.showPblockTable(arr.iterator());
      }
    } else if (firstSel instanceof RPM) {
      tablePanel.showRPMTable(arr.iterator());
    } else if (firstSel instanceof InstTerm) {
      if (showTreeTable) {
        tablePanel.showPinTreeTable(m_design.getNetlist(), arr.iterator());
      } else {
        tablePanel.showPinTable(m_design.getNetlist(), arr.iterator());
      }
    } else if (firstSel instanceof Tile) {
      tablePanel.showTileTable(arr.iterator());
    } else if (firstSel instanceof ArcInstance) {
      tablePanel.showArcTable(arr.iterator());
    } else if (firstSel instanceof Node) {
      tablePanel.showNodeTable(arr.iterator());
    } else if (firstSel instanceof IOBank) {
      tablePanel.showIOBankTable(arr.iterator());
    } else if (firstSel instanceof ClockRegion) {
      tablePanel.showClockRegionTable(arr.iterator());
    } else if (firstSel instanceof PackagePin) {
      tablePanel.showPackagePinTable(arr.iterator());
    } else if (firstSel instanceof DataflowPath) {
      tablePanel.showDataflowPathTable(arr.iterator());
    }

    // The title is the type name, then "s - ", then name, unless name already contains the type
    // name followed by "s ". For example, type "Net" with name "Nets found" keeps "Nets found",
    // while name "myres" gives "Nets - myres".
    String title = arr.get(0).getTypeName() + "s - " + name;
    if (name.contains(arr.get(0).getTypeName() + "s ")) {
      title = name;
    }

    Component newTab;
    // replace the results tab in place and carry the selection over
    if (replaceTabInPlace) {
      newTab = view.replaceResults(title, tablePanel);
      carryOverSelection(tablePanel);
    } else {
      // Otherwise any tab found under name, not under the composed title, is removed before the
      // new results tab is added.
      Component oldTab = view.getTab(name);
      if (oldTab != null) {
        view.removeTab(oldTab);
      }
      newTab = view.addResults(title, tablePanel);
    }

    // The find view is brought forward in both paths before the new tab is returned.
    showFindView();
    return newTab;
  }

  /**
   * Scrolls the new panel to the current selection. The tree variant expands every row first so
   * the selected rows can be reached, and only when a selection exists.
   */
  private void carryOverSelection(MultiTablePanel tablePanel) {
    if (tablePanel.isTreeTablePanel()) {
      SelectionMgr selection = tablePanel.getNetlistObjectTreeTable().getSelection();
      if (selection != null) {
        tablePanel.getNetlistObjectTreeTable().expandAll();
        tablePanel.getNetlistObjectTreeTable().scrollToSelection(selection);
      }
    } else {
      SelectionMgr selection = tablePanel.getNetlistObjectTable().getSelection();
      tablePanel.getNetlistObjectTable().scrollToSelection(selection);
    }
  }

  /**
   * The vector arrives holding five options: file, format, name, orientation and scope. It is
   * cleared right away so the same native vector can return error messages.
   */
  private void writeSchematic(StringVector vec) {
    ArrayList<String> options = vec.getAllStrings();
    vec.clear();
    String file = options.get(0);
    String format = options.get(1);
    String name = options.get(2);
    String orientation = options.get(3);
    // An empty orientation defaults to "portrait".
    if (orientation.isEmpty()) {
      orientation = "portrait";
    }
    String scope = options.get(4);

    File f = new File(file);
    SchematicView found = null;
    SchematicView first = null;
    // Looks for the view whose workspace title equals name, or the active view when no name was
    // given. The first view is remembered as the fallback.
    for (SchematicView view : getWorkspace().getSchematicViews()) {
      if (first == null) {
        first = view;
      }
      if (name.length() > 0 && view.getWorkspaceTitle().equals(name)) {
        found = view;
        break;
      }
      if (name.length() == 0 && getWorkspace().getActiveView().equals(view)) {
        found = view;
        break;
      }
    }
    // If nothing matched, a named request records a not-found message. An unnamed request records
    // one only when no schematic views are open. In both cases the first view becomes the target
    // when one exists.
    if (found == null) {
      if (name.length() > 0) {
        vec.pushBack("'" + name + "' schematic not found.");
      } else {
        if (first == null) {
          vec.pushBack("There are no open schematic windows for this design.");
        }
      }
      found = first;
    }
    // With no schematic views at all there is nothing to write; the message pushed above is what
    // the caller receives.
    if (found == null) {
      // no schematic view open
      return;
    }

    // An existing path must not be a directory and must be writable. A new path needs an existing
    // parent directory that is writable.
    if (f.exists()) {
      if (f.isDirectory()) {
        vec.pushBack("A directory named '" + file + "' already exists.");
      }
      if (!HFileUtils.isWritable(f)) {
        vec.pushBack("'" + file + "' already exists and does not have write permission.");
      }
    } else {
      if (!f.getAbsoluteFile().getParentFile().exists()) {
        vec.pushBack("Parent directory for  '" + file + "'  not found.");
      } else {
        if (!HFileUtils.isWritable(f)) {
          vec.pushBack("Parent directory for  '" + file + "'  does not have write permission.");
        }
      }
    }
    if (vec.size() == 1) {
      return;
    }

    SchNlview schNlview = found.getTraceView();

    // The pdf and svg formats go through the trace view, with scope selecting the current page or
    // all pages. Any other format value uses the view's saveToFile.
    if (format.equals("pdf")) {
      schNlview.saveAsPDF(file, orientation, scope.equals("current_page"), scope.equals("all"));
    } else if (format.equals("svg")) {
      schNlview.saveAsSVG(file, orientation, scope.equals("current_page"), scope.equals("all"));
    } else {
      found.saveToFile(new File(file));
    }

  }

  /**
   * In the XDC flow the editor is added only when alwaysShow is set, so calls with false do not
   * reopen a closed editor. Outside the XDC flow any open editor is closed, with close recording
   * switched off for that close and switched back on afterwards.
   */
  public void switchTimingConstraintsView(boolean isXdcFlow, boolean alwaysShow) {
    if (isXdcFlow) {
      if (alwaysShow) {
        getWorkspace().addXdcEditorView();
      }
    } else {
      XdcEditorView xdcView = getWorkspace().getXdcEditorView();
      if (xdcView != null) {
        xdcView.setRecordCloseView(false); // do not store these views
        getWorkspace().closeView(xdcView);
        xdcView.setRecordCloseView(true); // reset
      }
    }
  }

  public PlanAheadTab getProjectTab() {
    return getMainWindow().getPlanAheadTab();
  }

  /**
   * Supplies the workspace type that getWorkspace later casts m_workspace to.
   */
  protected FloorplanWorkspace createWorkspace() {
    return new FloorplanWorkspace(this);
  }

  public FloorplanWorkspace getWorkspace() {
    return (FloorplanWorkspace) m_workspace;
  }

  /**
   * Returns a collection of Selectable objects that represent Selectables sel from tab. This method is typically used to implement probing between
   * ProjectTabs.
   */
  protected Collection<Selectable> getCrossprobeSelectable(ProjectTab tab, Selectable sel) {
    // A package-pin selection maps to the package pins folder with the same name. Any other type,
    // or a name with no folder, is delegated to the design's crossprobe lookup using the source
    // tab's design.
    SelectableType type = sel.getObjectType();
    ArrayList<Selectable> arr = new ArrayList<Selectable>();
    Selectable crossProbedSel = null;
    if (type == RDISelectableType.PACKAGE_PINS) {
      crossProbedSel = getPackagePinsView().getPackagePinsFolder(sel.getName());
    }
    if (crossProbedSel == null && arr.size() == 0) {
      return getDesign().getCrossprobeSelectable(tab.getDesign(), sel);
    } else {
      if (crossProbedSel != null) {
        arr.add(crossProbedSel);
      }
      return arr;
    }
  }

  public PackagePinsView getPackagePinsView() {
    return (PackagePinsView) m_views.get(PAViews.PACKAGE_PINS);
  }

  public MetricResultsView getMetricResultsView() {
    return (MetricResultsView) m_views.get(PAViews.METRIC_RESULTS);
  }

  /**
   * Like every show method below, this does nothing unless this tab is the active project tab.
   */
  public void showSSNView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.SSN_RESULTS);
    }
  }

  /**
   * @return The list of device views for currently opened workspace or an empty list
   */
  public Collection<DeviceView> getWorkspaceDeviceViews() {
    return (getWorkspace() != null) ? getWorkspace().getDeviceViews() : new ArrayList<DeviceView>();
  }

  /**
   * Picks an icon from the object's type. Any branch that leaves hicon null falls through to the
   * base tab's icon at the end, and a null object returns null at once.
   */
  public HIcon getHIconForObject(Selectable object) {
    if (object == null) {
      return null;
    }
    HIcon hicon = null;
    Floorplan f = getFloorplan();
    SelectableType objType = object.getObjectType();

    if (objType == RDISelectableType.INSTANCE) {
      Instance instance = (Instance) object;
      HDManager mgr = getFloorplan().getHDManager();
      DebugCoreMgr debugCoreMgr = null;
      Netlist n = m_project.getNetlist(instance);
      if (n != null) {
        debugCoreMgr = m_project.getDebugCoreMgr(n);
      }

      // An instance counts as assigned when it is a tree root of a block. Placement comes from the
      // constraints handler or, failing that, a place location in the MESolution when one exists.
      boolean assignedToBlock = f.isInstATreeRoot(instance);
      if (instance.isPrimitiveOrInternalAndEmpty() || instance.isTransparentMacro() || instance.isInternalInternal()) {
        boolean hasConstraint = f.getConstraintsHandler().isPlaced(instance);
        if (!hasConstraint) {
          if (getFloorplan().getMESolution() != null) { // get it from MESolution
            hasConstraint = getFloorplan().getMESolution().getPlaceLoc(instance) != null;
          }
        }
        // Primitive-like instances have separate icons for assigned and placed, assigned only, and
        // placed only, each in an internal and a normal form. Neither assigned nor placed leaves
        // the base icon.
        if (assignedToBlock && hasConstraint) {
          if (instance.isInternalInternal()) {
            hicon = HIcon.INTERNAL_PRIM_ASSIGNED_PLACED;
          } else {
            hicon = HIcon.INST_PRIM_ASSIGNED_PLACED;
          }
        } else if (assignedToBlock) {
          if (instance.isInternalInternal()) {
            hicon = HIcon.INTERNAL_PRIM_ASSIGNED;
          } else {
            hicon = HIcon.INST_PRIM_ASSIGNED;
          }
        } else if (hasConstraint) {
          if (instance.isInternalInternal()) {
            hicon = HIcon.INTERNAL_PRIM_PLACED;
          } else {
            hicon = HIcon.INST_PRIM_PLACED;
          }
        }
      } else if (instance.isBlackBox()) {
        if (assignedToBlock) {
          if (mgr.isHDPartition(instance)) {
            hicon = HIcon.PARTITION_PBLOCKBBINSTANCE;
          } else {
            hicon = HIcon.INST_BBOX_ASSIGNED;
          }
        }
      } else { // Hierarchical
        // Hierarchical instances are iconed only when assigned. Core cells use the secure icon;
        // others use the partition, debug core or plain hierarchical icon, in that order of
        // checks.
        if (f.getNetlist().isCoreCell(instance)) {
          if (assignedToBlock) {
            hicon = HIcon.INST_SECURE_ASSIGNED;
          }
        } else {
          if (assignedToBlock) {
            if (mgr.isHDPartition(instance)) {
              hicon = HIcon.PARTITION_PBLOCKINSTANCE;
            } else {
              if ((debugCoreMgr != null) && debugCoreMgr.isDebugCoreInstance(instance)) {
                hicon = HIcon.DEBUG_CORE_PBLOCK;
              } else {
                hicon = HIcon.INST_HIER_ASSIGNED;
              }
            }
          }
        }
      }

    } else if (objType == RDISelectableType.NET) {
      AHNet net = (AHNet) object;

      // Net icons are chosen only for designs that are not elaborated; elaborated designs use the
      // base icon. The debug probe status picks a debug variant, and any other status the plain
      // I/O or normal net icon.
      if (!m_design.isElaborated()) {
        if (f.isIONet(net)) {
          switch (getDebugProbeStatus(net)) {
            case 0:
              hicon = HIcon.DEBUG_IONET_SCALAR;
              break;
            case 1:
              hicon = HIcon.DEBUG_YELLOW_IONET_SCALAR;
              break;
            case 2:
              hicon = HIcon.DEBUG_HOLLOW_IONET_SCALAR;
              break;
            default:
              hicon = HIcon.IONET;
              break;
          }
        } else {
          switch (getDebugProbeStatus(net)) {
            case 0:
              hicon = HIcon.DEBUG_NET_SCALAR;
              break;
            case 1:
              hicon = HIcon.DEBUG_HOLLOW_NET_SCALAR;
              break;
            case 2:
              hicon = HIcon.DEBUG_YELLOW_NET_SCALAR;
              break;
            default:
              hicon = HIcon.NET;
              break;
          }
        }
      }
    } else if (objType == RDISelectableType.BUS_NET) {
      AHBus bus = (AHBus) object;
      boolean isIO = false;
      // A bus is treated as I/O when its first bit is an I/O net. A bus with zero bits counts as
      // non-I/O.
      if (bus.getBitCount() > 0) {
        isIO = f.isIONet(bus.createNetBitIter().next());
      }
      if (isIO) { // this is bus of I/O nets
        switch (getDebugProbeStatus(bus)) {
          case 0:
            hicon = HIcon.DEBUG_IONET_BUS;
            break;
          case 1:
            hicon = HIcon.DEBUG_HOLLOW_IONET_BUS;
            break;
          case 2:
            hicon = HIcon.DEBUG_YELLOW_IONET_BUS;
            break;
          default:
            hicon = HIcon.IOBUSNET;
            break;
        }
      } else {
        switch (getDebugProbeStatus(bus)) {
          case 0:
            hicon = HIcon.DEBUG_NET_BUS;
            break;
          case 1:
            hicon = HIcon.DEBUG_HOLLOW_NET_BUS;
            break;
          case 2:
            hicon = HIcon.DEBUG_YELLOW_NET_BUS;
            break;
          default:
            hicon = HIcon.BUSNET;
            break;
        }
      }

    } else if (objType == RDISelectableType.NET_PROXY) {
      hicon = HIcon.NET;
    } else if (objType == RDISelectableType.TERMINAL) {
      Terminal t = (Terminal) object;
      AHTerminal.Directions dir = t.getTermType();

      if (dir == AHTerminal.Directions.IN) {
        hicon = HIcon.PORT_INPUT;
      } else if (dir == AHTerminal.Directions.OUT) {
        hicon = HIcon.PORT_OUTPUT;
      } else if (dir == AHTerminal.Directions.INOUT) {
        hicon = HIcon.PORT_INOUT;
      }

    } else if (objType == RDISelectableType.INST_TERM) {
      InstTerm pin = (InstTerm) object;

      AHTerminal.Directions dir = pin.getTermType();

      if (dir == AHTerminal.Directions.IN) {
        hicon = HIcon.PIN_INPUT;
      } else if (dir == AHTerminal.Directions.OUT) {
        hicon = HIcon.PIN_OUTPUT;
      } else if (dir == AHTerminal.Directions.INOUT) {
        hicon = HIcon.PIN_INOUT;
      }
    } else if (objType == RDISelectableType.RPM) {
      hicon = HIcon.RPM;
    } else if (objType == RDISelectableType.RPM_GROUP) {
      hicon = HIcon.RPM_GROUP;
    } else if (objType == RDISelectableType.RPM_SUBGROUP) {
      hicon = HIcon.RPM_SUBGROUP;
    } else if (objType == RDISelectableType.MACRO) {
      hicon = HIcon.MACRO;
    } else if (objType == RDISelectableType.PATH || objType == RDISelectableType.COMPONENT_SWITCHING_LIMIT || objType == RDISelectableType.NETPATH) {
      TimingItem item = (TimingItem) object;
      hicon = item.isFailing() ? HIcon.FAILING_PATH : HIcon.PATH;
    } else if (objType == RDISelectableType.BUS_PATHS) {
      hicon = HIcon.PATH;
    } else if (objType == RDISelectableType.TILE) {
      hicon = HIcon.TILE;
    } else if (objType == RDISelectableType.SITE) {
      hicon = HIcon.SITE;
      // A site shows as prohibited through the last package pin added for it when there is one, or
      // else through the constraints handler's prohibit set.
      Site s = (Site) object;
      PackagePin pp = getFloorplan().getDevicePackage().getLastPackagePinAdded(s);
      if (pp != null) {
        if (getNetlist().getSignalTree().isProhibit(getFloorplan(), pp)) {
          hicon = HIcon.PROHIBIT_SITE;
        }
      } else if (getFloorplan().getConstraintsHandler().isProhibit(s)) {
        hicon = HIcon.PROHIBIT_SITE;
      }
    } else if (objType == RDISelectableType.SITE_PIN) {
      SitePin pin = (SitePin) object;
      if (pin.getDirection() == AHTerminal.Directions.IN) {
        hicon = HIcon.SITE_INPUT;
      } else if (pin.getDirection() == AHTerminal.Directions.OUT) {
        hicon = HIcon.SITE_OUTPUT;
      } else {
        hicon = HIcon.SITE_INOUT;
      }
    } else if (objType == RDISelectableType.BUNDLE_NET) {
      hicon = HIcon.BUNDLE;
    } else if (objType == RDISelectableType.PLACE_LOC) {
      hicon = HIcon.BEL;
    } else if (objType == RDISelectableType.PLACE_LOC_PIN) {
      PlaceLocPin pin = (PlaceLocPin) object;
      // A placement pin with no location falls back to the input icon and logs the missing BEL
      // element pin.
      if (pin.hasLocation()) {
        BelElementPin element = pin.getBelElementPin();
        if (element.isInput()) {
          hicon = HIcon.BEL_INPUT;
        } else if (element.isOutput()) {
          hicon = HIcon.BEL_OUTPUT;
        } else {
          hicon = HIcon.BEL_INOUT;
        }
      } else {
        hicon = HIcon.BEL_INPUT;
        HSystem.log(pin + ": is missing a BEL Element Pin", false, HSystem.isDebugLicensed());
      }
    } else if (objType == RDISelectableType.CLOCK_REGION) {
      hicon = HIcon.CLOCK_REGION;
    } else if (objType == RDISelectableType.CHIP) {
      hicon = HIcon.SLR;
    } else if (objType == RDISelectableType.PACKAGE_PIN) {
      PackagePin pp = (PackagePin) object;
      SignalTree sigTree = getNetlist().getSignalTree();
      SignalVector signals = sigTree.getSignals(getFloorplan(), pp);
      // Any assigned signal marks a package pin as used. Without signals it is either prohibited
      // or unused.
      if (signals.size() == 0) {
        if (sigTree.isProhibit(getFloorplan(), pp)) {
          hicon = HIcon.PACKAGE_PIN_PROHIBIT;
        } else {
          hicon = HIcon.PACKAGE_PIN_UNUSED;
        }
      } else {
        hicon = HIcon.PACKAGE_PIN_USED;
      }
    } else if (objType == RDISelectableType.IOBANK) {
      IOBank bank = (IOBank) object;
      // Compares assigned and available user pins. For example, 10 assigned and 0 available gives
      // the used icon, 10 and 5 gives partially used, and 0 assigned gives unused whatever is
      // available.
      int used = new IOBankInfo(getFloorplan()).getAssignedUserPinCount(bank);
      int unused = new IOBankInfo(getFloorplan()).getAvailableUserPinCount(bank);
      if (used > 0 && unused == 0) {
        hicon = HIcon.USED_IOBANK;
      } else if (used > 0 && unused > 0) {
        hicon = HIcon.PARTIALLY_USED_IOBANK;
      } else {
        hicon = HIcon.UNUSED_IOBANK;
      }
    } else if (objType == RDISelectableType.WIRE) {
      hicon = HIcon.WIRE;
    } else if (objType == RDISelectableType.NODE) {
      if (((Node) object).isNetGap()) {
        hicon = HIcon.NET_GAP;
      } else {
        hicon = HIcon.NODE;
      }
    } else if (objType == RDISelectableType.SITE_TYPE_NET) {
      hicon = HIcon.WIRE;
    } else if (objType == RDISelectableType.ARC) {
      hicon = HIcon.ARC;
    } else if (objType == RDISelectableType.SWITCHBOX) {
      hicon = HIcon.SWITCHBOX;
    } else if (objType == RDISelectableType.CONNBOX) {
      hicon = HIcon.CONNBOX;
    } else if (objType == RDISelectableType.CONNBOX_PORT) {
      hicon = HIcon.CONNBOX_PORT;
    } else if (objType == RDISelectableType.PIP_JUNCTION) {
      hicon = HIcon.PIP_JUNCTION;
    } else if (objType == RDISelectableType.UCF_TIMING_CONSTRAINT) {
      hicon = HIcon.TIMING_CONSTRAINT;
    } else if (objType == RDISelectableType.XDC_COMMAND) {
      SdcConstrI sdcCmd = (SdcConstrI) object;
      // Editable XDC commands take the icon of their current state; non-editable ones show a lock.
      hicon = (sdcCmd.isEditable()) ? sdcCmd.getState().getHIcon() : HIcon.LOCK;
    } else if (objType == RDISelectableType.INVALID_XDC_COMMAND) {
      hicon = HIcon.ERROR;
    } else if (objType == RDISelectableType.METRIC) {
      hicon = HIcon.METRIC;
    } else if (objType == RDISelectableType.PBLOCK_RECT) {
      hicon = HIcon.PBLOCK_RECT;
    } else if (objType == RDISelectableType.PART) {
      hicon = HIcon.DEVICE;
    } else if (objType == RDISelectableType.NOC_TRAFFIC_PATH) {
      hicon = HIcon.PATH;
      NocTrafficPath path = (NocTrafficPath) object;
      // NoC traffic paths default to the path icon and switch to the location-constraint icon when
      // the NoC config has them locked.
      if (getNocConfig().isLocked(path)) {
        hicon = HIcon.LOC_CONSTRAINTS;
      }
    }

    if (hicon != null) {
      return hicon;
    }
    return super.getHIconForObject(object);
  }

  /**
   * Delegates to the floorplan, which owns the mapping to a single canonical selectable.
   */
  public Selectable getOneTrueSelectable(Selectable s) {
    return getFloorplan().getOneTrueSelectable(s);
  }

  /**
   * Called after loadLayout is completed; nothing to do here.
   */
  public void postLoadLayout() {
  }

  /** 
   * Creates the SignalsView view
   */
  private void createSignalsFrame() {
    addFrame(PAViews.PORTS, new SignalsView(this));
  }

  /** 
   * Creates the HardIPsView view
   */
  private void createHardIPsFrame() {
    addFrame(PAViews.HARD_IPS, new HardIPsView(this));
  }

  /** 
   * Creates the Partial Bitstreams view
   */
  private void createPBFFrame() {
    addFrame(PAViews.PBF_PARTITIONS, new PBFView(this));
  }

  /**
   * Shows the timing results view
   */
  public void showTimingResultsView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.TIMING_RESULTS);
    }
  }

  /**
   * Shows the utilization tree view
   */
  public void showUtilizationView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.UTILIZATION_RESULTS);
    }
  }

  /**
   * Shows the incremental reuse tree view
   */
  public void showIncrementalReuseView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.INCREMENTAL_REUSE_RESULTS);
    }
  }

  /**
   * Shows the power tree view
   */
  public void showPowerView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.POWER_ESTIMATION);
    }
  }

  /**
   * Shows the power optimization tree view
   */
  public void showPowerOptimizationView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.POWER_OPT_RESULTS);
    }
  }

  /**
   * Shows the reportHighFanOut tree view
   */
  public void showReportHighFanOutView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.HFN_GEN_RESULTS);
    }
  }

  /**
   * Shows the reportDesignAnalysis tree view
   */
  public void showReportDesignAnalysisView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.DESIGN_ANALYSIS_RESULTS);
    }
  }

  /**
   * Shows the clock utilization tree view
   */
  public void showClockUtilizationView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.CLOCK_UTILIZATION_RESULTS);
    }
  }

  /**
   * Shows the Dfx Summary view
   */
  public void showDfxSummaryView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.DFX_SUMMARY_RESULTS);
    }
  }

  /**
   * Shows the dataflow hierarchy browser view
   */
  public void showDataflowHierarchyBrowserView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.DFV_HIER_BROWSER);
    }
  }

  /**
   * Shows the qorSuggestions tree view
   */
  public void showQorSuggestionsView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.QOR_SUGGESTIONS_RESULTS);
    }
  }

  /**
   * Shows the qorAssessments tree view
   */
  public void showQorAssessmentsView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.QOR_ASSESSMENTS_RESULTS);
    }
  }

  /**
   * Shows the reportIO tree view
   */
  public void showReportIOView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.IO_GEN_RESULTS);
    }
  }

  /**
   * Shows the clock networks view
   */
  public void showClockNetworksView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.CLOCK_NETWORKS);
    }
  }

  /**
   * Runs the timing constraints window command when this tab is active
   */
  public void showConstraintsView() {
    // The handler is looked up before the active-tab check, and runCommand is invoked only when
    // this tab is active.
    CommandHandler handler = this.findCommand(PACommandNames.TIMING_CONSTRAINTS_WINDOW);
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      handler.runCommand();
    }
  }

  /**
   * Shows the physical hierarchy window
   */
  public void showPhysicalHierarchyView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.PHYSICAL_HIERARCHY);
    }
  }
  
  /**
   * Shows the metric results window
   */
  public void showMetricResultsView() {
    if (getPlanAheadTab().getActiveProjectTab().equals(this)) {
      getPlanAheadTab().getDockingHolder().showView(PAViews.METRIC_RESULTS);
    }
  }

  /** 
   * Creates the EcoToolbar view
   */
  private void createEcoToolbarFrame() {
    addFrame(PAViews.ECO_NAVIGATOR, new ECOToolbarView(this));
  }

  /** 
   * Creates the ECO scratch pad view
   */
  private void createEcoScratchPadFrame() {
    addFrame(PAViews.ECO_SCRATCH_PAD, new ScratchPad<>(this));
  }

  /**
   * Creates the Device Constraints tree view
   */
  private void createDeviceConstraintsFrame() {
    addFrame(PAViews.DEVICE_CONSTRAINTS, new DeviceConstraintsView(this));
  }

  /**
   * Creates the Physical Hierarchy Tree View
   */
  private void createPhysicalHierarchyFrame() {
    addFrame(PAViews.PHYSICAL_HIERARCHY, new PhysicalHierarchyView(this));
  }

  /**
   * Creates the timing tree view
   */
  private void createTimingResultsFrame() {
    addFrame(PAViews.TIMING_RESULTS, new TimingResultsView(this));
  }

  /**
   * Creates the power tree view
   */
  private void createPowerFrame() {
    addFrame(PAViews.POWER_ESTIMATION, new PowerResultsView(this));
  }

  /**
   * Creates the power optimization tree view
   */
  private void createPowerOptimizationResultsFrame() {
    addFrame(PAViews.POWER_OPT_RESULTS, new PowerOptReportView(this));
  }

  /**
   * Creates the reportHighFanOut tree view
   */
  private void createReportHighFanOutFrame() {
    addFrame(PAViews.HFN_GEN_RESULTS, new HighFanoutNetsView(this));
  }

  /**
   * Creates the reportDesignAnalysis tree view
   */
  private void createReportDesignAnalysisFrame() {
    addFrame(PAViews.DESIGN_ANALYSIS_RESULTS, new ReportDesignAnalysisView(this));
  }

  /**
   * Creates the clock utilization tree view
   */
  private void createReportClockUtilFrame() {
    addFrame(PAViews.CLOCK_UTILIZATION_RESULTS, new ReportClockUtilizationView(this));
  }

  /**
   * Creates the Dfx Summary view
   */
  private void createReportDfxSummaryFrame() {
    // Added only when the Dfx summary switch is on and a design exists; otherwise the view key
    // stays absent from m_views.
    if (HSystem.enableDfxSummaryReport() && getDesign() != null) {
      addFrame(PAViews.DFX_SUMMARY_RESULTS, new ReportDfxSummaryView(this));
    }
  }

  /**
   * Creates the dataflow hierarchy browser view
   */
  private void createDFVHierarchyBrowserFrame() {
    // Needs the dataflow viewer switch, a design, and a design that is a dataflow design.
    if (HSystem.isDataflowViewerEnabled() && getDesign()!=null && getDesign().isDataflowDesign()) {
      addFrame(PAViews.DFV_HIER_BROWSER, new DataflowHierarchyBrowserView(this, getProject()));
    }
  }

  /**
   * Creates the qorSuggestions tree view
   */
  private void createQorSuggestionsFrame() {
    addFrame(PAViews.QOR_SUGGESTIONS_RESULTS, new ReportQorSuggestionsView(this));
  }

  /**
   * Creates the qorAssessments tree view
   */
  private void createQorAssessmentsFrame() {
    addFrame(PAViews.QOR_ASSESSMENTS_RESULTS, new ReportQorAssessmentsView(this));
  }

  /**
   * Creates the reportIO tree view
   */
  private void createReportIOFrame() {
    addFrame(PAViews.IO_GEN_RESULTS, new ReportIOView(this));
  }
  
  /**
   * Creates the utilization tree results view
   */
  private void createUtilizationFrame() {
    addFrame(PAViews.UTILIZATION_RESULTS, new ReportUtilView(this));
  }
  
  /**
   * Creates the incremental reuse tree results view
   */
  private void createIncrementalReuseFrame() {
    addFrame(PAViews.INCREMENTAL_REUSE_RESULTS, new ReportIncrementalReuseView(this));
  }
  
  /** 
   * Creates the clocknetworks view
   */
  private void createClockNetworksFrame() {
    addFrame(PAViews.CLOCK_NETWORKS, new ClockNetworksView(this));
  }

  /**
   * Creates the metric result tree view
   */
  private void createMetricResultsFrame() {
    addFrame(PAViews.METRIC_RESULTS, new MetricResultsView(this));
  }

  /**
   * Creates the SSN tree view.
   */
  private void createSSNFrame() {
    addFrame(PAViews.SSN_RESULTS, new SSNResultsView(this));
  }

  /**
   * Creates the PackagePinsView view
   */
  private void createPackagePinsFrame() {
    addFrame(PAViews.PACKAGE_PINS, new PackagePinsView(this));
  }

  /**
   * Creates the ClockRegionsView view
   */
  private void createClockRegionsFrame() {
    addFrame(PAViews.CLOCK_REGIONS, new ClockRegionsView(this));
  }
  
  /** 
   * Creates the MetricTree view
   */
  private void createMetricFrame() {
    addFrame(PAViews.METRICS, new MetricTreeView(this));
  }

  /** 
   * Retrieve the {@link TimingResultsView}
   * 
   * @return The {@link TimingResultsView} or null
   */
  public TimingResultsView getTimingResultsView() {
    return (TimingResultsView) m_views.get(PAViews.TIMING_RESULTS);
  }

  /** 
   * Retrieve the {@link ReportUtilView}
   * 
   * @return The {@link ReportUtilView} or null
   */
  public ReportUtilView getUtilizationView() {
    return (ReportUtilView) m_views.get(PAViews.UTILIZATION_RESULTS);
  }

  /** 
   * Retrieve the {@link ReportIncrementalReuseView}
   * 
   * @return The {@link ReportIncrementalReuseView} or null
   */
  public ReportIncrementalReuseView getIncrementalReuseView() {
    return (ReportIncrementalReuseView) m_views.get(PAViews.INCREMENTAL_REUSE_RESULTS);
  }

  /** 
   * Retrieve the {@link GenericReportView}
   * 
   * @return The {@link GenericReportView} or null
   */
  public GenericReportView getPowerOptimizationResultsView() {
    return (GenericReportView) m_views.get(PAViews.POWER_OPT_RESULTS);
  }

  /** 
   * Retrieve the {@link GenericReportView}
   * 
   * @return The {@link GenericReportView} or null
   */
  public GenericReportView getReportHighFanOutResultsView() {
    return (GenericReportView) m_views.get(PAViews.HFN_GEN_RESULTS);
  }

  /** 
   * Retrieve the {@link ReportDesignAnalysisView}
   * 
   * @return The {@link ReportDesignAnalysisView} or null
   */
  public ReportDesignAnalysisView getReportDesignAnalysisResultsView() {
    return (ReportDesignAnalysisView) m_views.get(PAViews.DESIGN_ANALYSIS_RESULTS);
  }

  /**
   * Retrieve the {@link ReportClockUtilizationView}
   * 
   * @return The {@link ReportClockUtilizationView} or null
   */
  public ReportClockUtilizationView getReportClockUtilizationResultsView() {
    return (ReportClockUtilizationView) m_views.get(PAViews.CLOCK_UTILIZATION_RESULTS);
  }

  /**
   * Retrieve the {@link ReportDfxSummaryView}
   * 
   * @return The {@link ReportDfxSummaryView} or null
   */
  public ReportDfxSummaryView getReportDfxSummaryView() {
    return (ReportDfxSummaryView) m_views.get(PAViews.DFX_SUMMARY_RESULTS);
  }

  /**
   * Retrieve the {@link DataflowHierarchyBrowserView}
   * 
   * @return The {@link DataflowHierarchyBrowserView} or null
   */
  public DataflowHierarchyBrowserView getDFVHierarchyBrowserView() {
    return (DataflowHierarchyBrowserView) m_views.get(PAViews.DFV_HIER_BROWSER);
  }

  /** 
   * Retrieve the {@link ReportQorSuggestionsView}
   * 
   * @return The {@link ReportQorSuggestionsView} or null
   */
  public ReportQorSuggestionsView getReportQorSuggestionsResultsView() {
    return (ReportQorSuggestionsView) m_views.get(PAViews.QOR_SUGGESTIONS_RESULTS);
  }

  /** 
   * Retrieve the {@link ReportQorAssessmentsView}
   * 
   * @return The {@link ReportQorAssessmentsView} or null
   */
  public ReportQorAssessmentsView getReportQorAssessmentsResultsView() {
    return (ReportQorAssessmentsView) m_views.get(PAViews.QOR_ASSESSMENTS_RESULTS);
  }

  /** 
   * Retrieve the {@link GenericReportView}
   * 
   * @return The {@link GenericReportView} or null
   */
  public GenericReportView getReportIOResultsView() {
    return (GenericReportView) m_views.get(PAViews.IO_GEN_RESULTS);
  }

  /** 
   * Retrieve the {@link PowerResultsView}
   * 
   * @return The {@link PowerResultsView} or null
   */
  public PowerResultsView getPowerView() {
    return (PowerResultsView) m_views.get(PAViews.POWER_ESTIMATION);
  }

  public ClockNetworksView getClockNetworksView() {
    // Returns null when the view map itself is null, as well as when no clock networks view was
    // added.
    return (m_views != null ? (ClockNetworksView) m_views.get(PAViews.CLOCK_NETWORKS) : null);
  }

  public SignalsView getSignalsView() {
    return (SignalsView) m_views.get(PAViews.PORTS);
  }

  public HardIPsView getHardIPsView() {
    return (HardIPsView) m_views.get(PAViews.HARD_IPS);
  }

  public PBFView getPBFView() {
    return (PBFView) m_views.get(PAViews.PBF_PARTITIONS);
  }

  public PhysicalHierarchyView getPhysicalHierarchyView() {
    return (PhysicalHierarchyView) m_views.get(PAViews.PHYSICAL_HIERARCHY);
  }
  
  public MetricTreeView getMetricsView() {
    return (MetricTreeView) m_views.get(PAViews.METRICS);
  }

  public SSNResultsView getSSNView() {
    return (SSNResultsView) m_views.get(PAViews.SSN_RESULTS);
  }

  public ClockRegionsView getClockRegionsView() {
    return (ClockRegionsView) m_views.get(PAViews.CLOCK_REGIONS);
  }

  public DebugView getDebugView() {
    return (DebugView) m_views.get(PAViews.DEBUG);
  }

  /**
   * Resets the cursor, drops the queued ports so the status text becomes empty, and returns the
   * tab to select mode.
   */
  public void endSequentialPlaceMode() {
    m_sequentialIndex = 0;
    m_sequentialMovePorts = null;
    setMode(RDIToolMode.SELECT_MODE);
  }

  public String getSequentialModeStatus() {
    if (m_sequentialMovePorts == null) {
      return "";
    }
    // The status text shows the cursor as one-based. For example, index 0 of 4 ports reads " - 1
    // of 4 (Press ESC to quit)".
    return " - " + (m_sequentialIndex + 1) + " of " + m_sequentialMovePorts.size() + " (Press ESC to quit)";
  }

  public Signal getCurrentSequentialPort() {
    // Returns null once the cursor reaches or passes the list size. Ports must have been set
    // first, because the list is read without a null check.
    if (m_sequentialMovePorts.size() <= m_sequentialIndex) {
      return null;
    }
    return m_sequentialMovePorts.get(m_sequentialIndex);
  }

  public void incrementSequentialPort() {
    // Not bounds-checked; getCurrentSequentialPort reports moving past the end by returning null.
    m_sequentialIndex++;
  }

  public void resetSequentialIndex() {
    m_sequentialIndex = 0;
  }

  public ArrayList<Signal> getSequentialMovePorts() {
    return m_sequentialMovePorts;
  }

  public void setSequentialMovePorts(ArrayList<Signal> ports) {
    // Stores the caller's list itself, so later changes by the caller show through. The cursor is
    // not reset here.
    m_sequentialMovePorts = ports;
  }

  protected void createPromotedRunsFrame() {
  }

  private void createPRConfigFrame() {
  }

  protected void createDRCFrame() {
    // DRC and methodology results share DRCView and are told apart by the boolean passed in.
    addFrame(PAViews.DRC_RESULTS, new DRCView(this, true));
  }

  protected void createMethodologyFrame() {
    addFrame(PAViews.METHODLOGY_RESULTS, new DRCView(this, false));
  }
  
  private void createNetlistFrame() {
    // The netlist tree frame is added only when the design has a netlist.
    if (getDesign().getNetlist() != null) {
      addFrame(PAViews.NETLIST, new NetlistTreeView(this));
    }
  }

  protected void createFindFrame() {
    addFrame(PAViews.FIND, new NetlistFindView(this));
  }

  /**
   * Re-entry is blocked while the confirmation and save check run, and the flag is cleared at the
   * end whether or not the design closed. With confirmation on, the don't-show-again dialog
   * decides; with it off, closing proceeds. On close, the save check runs first and its callback
   * starts a long task that closes the design. On cancel, the task view's tabs are updated.
   */
  public void saveAndClose(ProjectTaskView view) {
    if (isClosing()) {
      return;
    }
    setClosing(true);
    // The confirmation preference defaults to true, so a user who never chose otherwise is asked.
    boolean showConfirmClose = UserPreferences.sharedInstance().getPreference("CONFIRM_CLOSE_DESIGN", true);
    boolean isClose = !showConfirmClose;
    String designName = getDesignNameToClose();
    // Confirm close first
    if (showConfirmClose) {
      String msg = "OK to close Design '" + designName + "'?";
      String title = "Confirm Close";
      String tip = "OK to close design?";
      DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(getTopLevelFrame(), JOptionPane.QUESTION_MESSAGE, msg,
          "CONFIRM_CLOSE_DESIGN", title, false, PAResourceEtoH.FloorplanTab_OK_TO_CLOSE_DESIGN);
      dlg.showDialog();
      isClose = dlg.isOK();
    }
    if (isClose) {
      SaveProjectUtils utils = new SaveProjectUtils(getPlanAheadTab());
      Runnable afterSave = new Runnable() {
        public void run() {
          // The long task calls the base runTask before closing the design, and asks for its
          // progress bar to show immediately.
          MsgLongTask task = new MsgLongTask(getPlanAheadTab()) {
            public String getTaskTitle() {
              return "Close Design";
            }

            public String getTaskInitialMessage() {
              return "Closing design";
            }

            public void runTask() throws CommandFailedException {
              super.runTask();
              DesignCommands.closeDesign(FloorplanTab.this.getDesign());
            }

            public boolean showProgressBarImmediately() {
              return true;
            }
          };
          ProgressDialog dlg = new ProgressDialog(getMainWindow(), task, true, false);
          dlg.startLongTask();
        }
      };
      utils.checkSaveDesign(getDesign(), "before closing", afterSave, false);
    } else {
      getPlanAheadTab().updateTabsForMultiplicity(view);
    }
    setClosing(false);
  }

  private boolean isClosing() {
    return m_isClosing;
  }

  public void setClosing(boolean isClosing) {
    m_isClosing = isClosing;
  }

  /**
   * Returns the active device view's coordinate holder. When the active view is something else, it
   * returns the floorplan's first holder if asked, or null.
   */
  public CoordHolder getActiveViewCoordHolder(boolean isReturnFirstCoordHolder) {
    HInternalFrame activeView = getWorkspace().getActiveView();
    if (activeView instanceof DeviceView) {
      DeviceView dv = (DeviceView) activeView;
      return dv.getCoordHolder();
    } else if (isReturnFirstCoordHolder) {
      return getFloorplan().getFirstCoordHolder();
    }
    return null;
  }

  /**
   * Prefers the active or first holder when it contains sel. Otherwise it asks the floorplan for
   * the first holder that matches sel.
   */
  public CoordHolder getActiveCoordHolder(Selectable sel) {
    CoordHolder holder = getActiveViewCoordHolder(true);
    if ((holder != null) && holder.contains(sel)) {
      return holder;
    }
    return getFloorplan().getFirstMatchingCoordHolder(sel);
  }

  public ArrayList<DeviceView> getAllDeviceViews() {
    ArrayList<DeviceView> deviceViews = new ArrayList<DeviceView>();
    // Collects every workspace view of the device type, cast to DeviceView, in the order the
    // workspace returns them.
    for (HInternalFrame view : getWorkspace().getAllViewsOfType(PAViews.DEVICE)) {
      deviceViews.add((DeviceView) view);
    }
    return deviceViews;
  }

  public DeviceView getFirstDeviceView() {
    Collection<DeviceView> deviceViews = getAllDeviceViews();
    return (deviceViews.isEmpty() ? null : deviceViews.iterator().next());
  }

  public DeviceView getActiveDeviceView(boolean isReturnFirstDeviceView) {
    // Null-safe when no workspace exists yet. A non-device active view yields the first device
    // view only when asked, or null.
    HInternalFrame activeView = (getWorkspace() != null ? getWorkspace().getActiveView() : null);
    if (activeView instanceof DeviceView) {
      return (DeviceView) activeView;
    } else if (isReturnFirstDeviceView) {
      return getFirstDeviceView();
    }
    return null;
  }

  public boolean isActiveRoutingResourcesView() {
    HInternalFrame activeView = (getWorkspace() == null ? null : getWorkspace().getActiveView());
    // False when there is no workspace, no active view, or the active view is not a device view.
    if ((activeView == null) || (activeView.getViewType() != PAViews.DEVICE)) {
      return false;
    }
    DeviceView dv = (DeviceView) activeView;
    return dv.hasRoutingResources();
  }

  public String getDesignNameToClose() {
    // Prefers the design of the active tab in the selected design task's task view. A missing
    // task, task view, tab or design falls back to this tab's own design name.
    DesignTask selectedDesignTask = getSelectedDesignTask();
    if (selectedDesignTask != null) {
      ProjectTaskView taskView = getProjectTab().getPlanAheadTab().getTaskView(selectedDesignTask);
      ProjectTab projectTab;
      Design design;
      if ((taskView != null)
          && ((projectTab = taskView.getActiveProjectTab()) != null)
          && ((design = projectTab.getDesign()) != null)) {
        return design.getName();
      }
    }
    return getDesign().getName();
  }

}
