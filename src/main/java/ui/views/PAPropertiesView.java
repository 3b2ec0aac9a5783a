/*
 * Shows the property panels for the object selected in a project tab and keeps them current as the
 * design, project, runs, system builder and hardware objects change. init subscribes the view to
 * typed Tcl events and to several managers. handleTclEvent and handleEvent then sort each event
 * into a full redisplay, a value-only refresh or no action, depending on what is currently shown.
 * Full redisplays from Tcl events are deferred: startDelayedUpdateTimer arms m_updateTimer and
 * listens to CommandsProcessor, and checkTimer redisplays once no command is running or the timer
 * has stopped, saving and restoring panel state around the redisplay. createPropertyPanels maps
 * the panel class chosen by getPropPanelClass to a concrete panel set, while canShowProperties,
 * mapObject and showObjectProperties filter or redirect what is shown. cleanup undoes the
 * registrations and timers and drops the tab references.
 */
package ui.views;

import com.jidesoft.editor.CodeEditor;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.customizerjni.HACGCGuiCommon;
import ui.data.Board;
import ui.data.BoardComponent;
import ui.data.DesignLifetimeMgr;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeCompareValue;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BaseObject;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPRepository;
import ui.data.dataflow.DataflowPath;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphNode;
import ui.data.design.FileSet;
import ui.data.design.FileSetChangeSummary;
import ui.data.design.SrcFile;
import ui.data.device.CongestionRegion;
import ui.data.device.NetGap;
import ui.data.device.PartNode;
import ui.data.device.PipJunction;
import ui.data.device.Switchbox;
import ui.data.device.arc.ArcInstance;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.board.BoardInterface;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockDistribution;
import ui.data.device.clock.ClockRegion;
import ui.data.device.connbox.Connbox;
import ui.data.device.connbox.ConnboxPort;
import ui.data.device.io.IOBank;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.drc.Vio;
import ui.data.drc.VioSpec;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpRun;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareXsdbCore;
import ui.data.labtools.axi.HardwareAxi;
import ui.data.labtools.ddrmc.HardwareDdrMc;
import ui.data.labtools.hbm.HardwareHbm;
import ui.data.labtools.hbm.HardwareHbmMc;
import ui.data.labtools.mig.HardwareMig;
import ui.data.labtools.pcie.HardwarePCIe;
import ui.data.labtools.pcie.PCIeState;
import ui.data.labtools.pcie.PCIeSubstate;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtCommon;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioPll;
import ui.data.labtools.serial.HardwareSioRx;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.data.labtools.serial.HardwareSioTx;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.VioDebugProbe;
import ui.data.metrics.MetricMgr;
import ui.data.metrics.MetricSpec;
import ui.data.netlist.BundleNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.PartitionPinInstTerm;
import ui.data.netlist.Terminal;
import ui.data.noc.NocChannel;
import ui.data.noc.NocComponent;
import ui.data.noc.NocPort;
import ui.data.noc.NocTrafficInst;
import ui.data.noc.NocTrafficNet;
import ui.data.noc.NocTrafficPath;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PartitionConfig;
import ui.data.partition.PartitionDef;
import ui.data.partition.PartitionMgr;
import ui.data.pconstr.MacroConstrain;
import ui.data.physdb.NetProxy;
import ui.data.properties.ObjectPropPanels;
import ui.data.rpm.RPM;
import ui.data.rpm.RPMGroup;
import ui.data.rpm.RPMSubGroup;
import ui.data.rqs.QoRSuggestion;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalHelper;
import ui.data.signal.SignalInterface;
import ui.data.simulation.SimulationObjectSelectable;
import ui.data.simulation.SimulationScopeSelectable;
import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBAddrSpace;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBaseVector;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBCommentBlock;
import ui.data.systembuilder.RSBDsaPlatform;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBNetBundle;
import ui.data.systembuilder.RSBPinBundle;
import ui.data.systembuilder.RSBPlatformInterface;
import ui.data.systembuilder.RSBReposBlock;
import ui.data.systembuilder.RSBSystem;
import ui.data.systembuilder.isolation.IsoAccess;
import ui.data.systembuilder.isolation.IsoCell;
import ui.data.systembuilder.isolation.IsoDomain;
import ui.data.systembuilder.isolation.IsoMaster;
import ui.data.systembuilder.isolation.IsoProtectionUnit;
import ui.data.systembuilder.isolation.IsoSlave;
import ui.data.timing.ClockNetwork;
import ui.data.timing.NetPath;
import ui.data.timing.Path;
import ui.data.timing.PinLimit;
import ui.data.timing.XilinxClock;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.wrapper.SdcConstrMgr;
import ui.data.vorplex.VorplexFactory;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.PropertyPanels;
import ui.dlg.configuration.PRConfigPropPanels;
import ui.dlg.configuration.PartitionDefPropPanels;
import ui.dlg.configuration.RMPropPanels;
import ui.dlg.core.IPDataPropPanels;
import ui.dlg.debug.DebugChannelPropPanels;
import ui.dlg.debug.DebugCorePropPanels;
import ui.dlg.debug.DebugPortPropPanels;
import ui.dlg.design.FileSetPropPanels;
import ui.dlg.design.source.DesignGraphNodePropPanels;
import ui.dlg.design.source.SrcFilePropPanels;
import ui.dlg.device.prop.ArcPropPanels;
import ui.dlg.device.prop.ChipPropPanels;
import ui.dlg.device.prop.ClockDistributionPropPanels;
import ui.dlg.device.prop.ClockRegionPropPanels;
import ui.dlg.device.prop.CongestionRegionPropPanels;
import ui.dlg.device.prop.ConnboxPortPropPanels;
import ui.dlg.device.prop.ConnboxPropPanels;
import ui.dlg.device.prop.IOBankPropPanels;
import ui.dlg.device.prop.NodePropPanels;
import ui.dlg.device.prop.PackagePinPropPanels;
import ui.dlg.device.prop.PipJunctionPropPanels;
import ui.dlg.device.prop.SwitchboxPropPanels;
import ui.dlg.device.prop.TilePropPanels;
import ui.dlg.device.prop.WirePropPanels;
import ui.dlg.device.prop.bel.PlaceLocPinPropPanels;
import ui.dlg.device.prop.bel.PlaceLocPropPanels;
import ui.dlg.device.prop.simulation.SimulationObjectPropPanels;
import ui.dlg.device.prop.simulation.SimulationScopePropPanels;
import ui.dlg.device.prop.site.SitePinPropPanels;
import ui.dlg.device.prop.site.SitePropPanels;
import ui.dlg.device.prop.site.SiteTypeNetPropPanels;
import ui.dlg.device.view.floorplan.pblock.panel.PblockPropPanels;
import ui.dlg.device.view.floorplan.pblock.panel.PblockRectPropPanels;
import ui.dlg.device.view.floorplan.prop.BundleNetPropPanels;
import ui.dlg.device.view.floorplan.prop.BusInstTermPropPanels;
import ui.dlg.device.view.floorplan.prop.BusPropPanels;
import ui.dlg.device.view.floorplan.prop.BusTerminalPropPanels;
import ui.dlg.device.view.floorplan.prop.DataflowBusPropPanels;
import ui.dlg.device.view.floorplan.prop.DataflowPathPropPanels;
import ui.dlg.device.view.floorplan.prop.FloorplanPropPanels;
import ui.dlg.device.view.floorplan.prop.InstTermPropPanels;
import ui.dlg.device.view.floorplan.prop.NetPropPanels;
import ui.dlg.device.view.floorplan.prop.NetProxyPropPanels;
import ui.dlg.device.view.floorplan.prop.TerminalPropPanels;
import ui.dlg.device.view.floorplan.prop.XilinxClockPropPanels;
import ui.dlg.device.view.floorplan.table.PartitionPinInstTermPropPanels;
import ui.dlg.drc.VioPropPanels;
import ui.dlg.drc.VioSpecPropPanels;
import ui.dlg.experiment.ExpReportPropPanels;
import ui.dlg.experiment.ExpRunPropPanels;
import ui.dlg.labtools.HardwareDevicePropPanels;
import ui.dlg.labtools.HardwareIbertPropPanels;
import ui.dlg.labtools.HardwareIlaPropPanels;
import ui.dlg.labtools.HardwareServerPropPanels;
import ui.dlg.labtools.HardwareTargetPropPanels;
import ui.dlg.labtools.HardwareXsdbCorePropPanels;
import ui.dlg.labtools.ProbePropPanels;
import ui.dlg.labtools.axi.HardwareAxiPropPanels;
import ui.dlg.labtools.ddrmc.HardwareDdrMcPropPanels;
import ui.dlg.labtools.hbm.HardwareHbmMcPropPanels;
import ui.dlg.labtools.hbm.HardwareHbmPropPanels;
import ui.dlg.labtools.mig.HardwareMigPropPanels;
import ui.dlg.labtools.pcie.HardwarePCIePropPanels;
import ui.dlg.labtools.pcie.HardwarePCIeStatePropPanels;
import ui.dlg.labtools.pcie.HardwarePCIeSubstatePropPanels;
import ui.dlg.labtools.serial.HardwareSioGtCommonPropPanels;
import ui.dlg.labtools.serial.HardwareSioGtGroupPropPanels;
import ui.dlg.labtools.serial.HardwareSioGtPropPanels;
import ui.dlg.labtools.serial.HardwareSioLinkGroupPropPanels;
import ui.dlg.labtools.serial.HardwareSioLinkPropPanels;
import ui.dlg.labtools.serial.HardwareSioPllPropPanels;
import ui.dlg.labtools.serial.HardwareSioRxPropPanels;
import ui.dlg.labtools.serial.HardwareSioScanPropPanels;
import ui.dlg.labtools.serial.HardwareSioSweepPropPanels;
import ui.dlg.labtools.serial.HardwareSioTxPropPanels;
import ui.dlg.labtools.softmc.HardwareSoftMcPropPanels;
import ui.dlg.labtools.sysmon.HardwareSysMonPropPanels;
import ui.dlg.labtools.vdp.HardwareCfgMemPropPanels;
import ui.dlg.labtools.vio.HardwareVioPropPanels;
import ui.dlg.metrics.MetricPropPanels;
import ui.dlg.netlist.InstancePropPanels;
import ui.dlg.netlist.NetlistPropPanels;
import ui.dlg.noc.NocChannelPropPanel;
import ui.dlg.noc.NocComponentPropPanels;
import ui.dlg.noc.NocPortPropPanels;
import ui.dlg.noc.NocTrafficInstPropPanel;
import ui.dlg.noc.NocTrafficNetPropPanels;
import ui.dlg.noc.NocTrafficPathPropPanels;
import ui.dlg.packager.PackagerPropertyPanel;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.pconstr.MacroPropPanels;
import ui.dlg.rpm.RPMGroupPropPanels;
import ui.dlg.rpm.RPMPropPanels;
import ui.dlg.rpm.RPMSubGroupPropPanels;
import ui.dlg.signal.SignalBusPropPanels;
import ui.dlg.signal.SignalInterfacePropPanels;
import ui.dlg.signal.SignalPropPanels;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.time.HSwingTimer;
import ui.views.clock.ClockNetworksPropPanels;
import ui.views.core.IPRepositoryPropPanels;
import ui.views.floorplan.NetSegment;
import ui.views.linter.LintRulePropPanels;
import ui.views.linter.LinterTreeTableRow;
import ui.views.properties.timingpath.BusPathPropPanels;
import ui.views.properties.timingpath.NetPathPropPanels;
import ui.views.properties.timingpath.NetSegmentPropPanels;
import ui.views.properties.timingpath.PathPropPanels;
import ui.views.properties.timingpath.PinLimitPropPanels;
import ui.views.qorSuggestions.QorSuggestionPropPanels;
import ui.views.schematic.SchematicView;
import ui.views.systembuilder.BoardComponentPropPanels;
import ui.views.systembuilder.BoardInterfacePropPanels;
import ui.views.systembuilder.BoardPropPanels;
import ui.views.systembuilder.PlatformIntfPropPanels;
import ui.views.systembuilder.RSBAddrBlockPropPanels;
import ui.views.systembuilder.RSBAddrPathPropPanels;
import ui.views.systembuilder.RSBAddrSegmentPropPanels;
import ui.views.systembuilder.RSBAddrSpacePropPanels;
import ui.views.systembuilder.RSBBlockInterfacePropPanels;
import ui.views.systembuilder.RSBBlockPortPropPanels;
import ui.views.systembuilder.RSBBlockPropPanels;
import ui.views.systembuilder.RSBBundleNetPropPanels;
import ui.views.systembuilder.RSBBundlePinPropPanels;
import ui.views.systembuilder.RSBDsaPlatformPropPanels;
import ui.views.systembuilder.RSBExternalInterfacePropPanels;
import ui.views.systembuilder.RSBExternalPortPropPanels;
import ui.views.systembuilder.RSBInterfaceConnPropPanels;
import ui.views.systembuilder.RSBNetPropPanels;
import ui.views.systembuilder.SystemTab;
import ui.views.systembuilder.isolation.IsoAccessPropPanels;
import ui.views.systembuilder.isolation.IsoCellPropPanels;
import ui.views.systembuilder.isolation.IsoDomainPropPanels;
import ui.views.systembuilder.isolation.IsoMasterPropPanels;
import ui.views.systembuilder.isolation.IsoProtectionUnitPropPanels;
import ui.views.systembuilder.isolation.IsoSlavePropPanels;
import ui.views.texteditor.HCodeView;

/**
 * Acts as three listeners at once. As ToggleBusyFlagListener and CommandListener it learns when
 * commands finish or when the processor turns busy, which drives the deferred redisplay. As
 * DesignLifetimeMgr.ObjectProvider it reports the shown object through getObjects.
 */
public class PAPropertiesView extends PropertiesView 
                              implements CommandsProcessor.ToggleBusyFlagListener, CommandsProcessor.CommandListener, DesignLifetimeMgr.ObjectProvider {

  /**
   * Floorplan of the tab, captured at construction. It may be null, and many registrations,
   * default tabs and panel choices below happen only when it is set. Nulled in cleanup.
   */
  transient private PAFloorplan m_floorplan;
  /**
   * Owning project tab, used for the design, netlist, icons, main window and canonical objects.
   * Nulled in cleanup after the listener removals that read it.
   */
  transient private ProjectTab m_projTab;
  /**
   * Project of the tab, captured once. The project-scoped event registrations and the listener
   * removal in cleanup both use this same reference.
   */
  transient private Project m_project;
  
  /**
   * Pending full-redisplay timer. It is non-null only while a redisplay is owed:
   * startDelayedUpdateTimer creates it, and checkTimer, toggleBusyFlag(true) and cleanup drop it.
   */
  private HSwingTimer m_updateTimer;
  /**
   * True while a deferred redisplay is owed; it is set and cleared together with m_updateTimer.
   * The SDC_CONSTRAINT_ADD case reads it so it does not queue a second update while one is
   * pending.
   */
  private boolean m_updateNeeded = false;
  /**
   * Timer for value-only refreshes of some hardware objects. startUpdateValuesTimer creates it
   * once per burst and checkUpdateValuesTimer consumes it.
   */
  private HSwingTimer m_updateValuesTimer;

  /**
   * Passes the tab's selection to the base view, then captures tab, project and floorplan before
   * init, because init reads all three fields.
   */
  public PAPropertiesView(ProjectTab tab) {
    super(tab, tab.getSelection());
    m_projTab = tab;
    m_project = tab.getProject();
    m_floorplan = tab.getFloorplan();
    // init must come last. It registers this view as a listener, and registering before the fields
    // were set would let handlers see null references.
    init();
  }
  
  /**
   * @return the current design's floorplan or null
   */
  public PAFloorplan getFloorplan()
  {
    return m_floorplan;
  }
  
  @Override
  public Design getDesign() {
    // Reads the design from the tab on each call instead of keeping a copy in a field.
    return m_projTab.getDesign();
  }

  /** 
   * DesignLifetimeMgr.ObjectProvider implementation
   */
  @Override
  public Collection<Selectable> getObjects() {
    // Returns a singleton holding the shown object, or an empty list when nothing is shown, so
    // DesignLifetimeMgr never gets a null element from this view.
    return getSelectable() != null ? Collections.<Selectable>singleton(getSelectable()) : Collections.<Selectable>emptyList();
  }

  @Override
  protected String getObjectLabel() {
    
    /* hide elements that belong to secure cores */
    final Selectable sel = getSelectable();
    // Masking affects only the label and only AHElement selections that the tab's netlist marks as
    // hidden; every other object falls through to the base label.
    if (sel instanceof AHElement 
        && m_projTab.getNetlist().isHideSecureElement((AHElement)sel)) {
      return "<hidden>";
    }
    return super.getObjectLabel();
  }

  @Override
  public boolean canHandleEvents() {
    // A dead view refuses events. handleEvent and handleTclEvent repeat the same isDead check
    // before doing any work.
    return !isDead();
  }
  
  @Override
  public void removeType(PropertiesView.DeletableCheck check) {
    super.removeType(check);
  }

  @Override
  public void removeDeleted(Object o) {
    super.removeDeleted(o);
  }
  
  /**
   * Depth-first search for the first CodeEditor at or under c, visiting children in component
   * order. It returns null when none is found, and also when c is null, because every instanceof
   * test then fails.
   */
  private static CodeEditor getCodeEditorDescendant(final Component c) {
    if (c instanceof CodeEditor) {
        return (CodeEditor) c;
    } else if (c instanceof HCodeView) {
        return ((HCodeView) c).getEditor();
    } else if (c instanceof Container) {
        final Container container = (Container) c;
        // Recurses into each child and stops at the first hit. When a tab holds several editors,
        // only the earliest one in component order is used.
        for (int i = 0; i < container.getComponentCount(); i++) {
            final CodeEditor editor = getCodeEditorDescendant(container.getComponent(i));
            if (editor != null) {
                return editor;
            }
        }
    }
    return null;
  }

  private void init() {
    // The design and its floorplan serve as event sources below. d is called without a null check,
    // so the tab must already have a design when the view is built.
    Design d = m_projTab.getDesign();
    Floorplan f = d.getFloorplan();

    // Registers the view as an object provider so DesignLifetimeMgr can query getObjects. cleanup
    // pairs this with unregister.
    DesignLifetimeMgr.register(this);
    
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    // Each addListener call names an event type, the object whose events are wanted, and this view
    // as the handler. Several calls pass null as the object, and a few pass an extra false whose
    // effect HTclEventBroker defines.
    broker.addListener(RDITclEventType.PROJECT_CHANGE, m_project, this);
    broker.addListener(RDITclEventType.SIGNAL_MODIFY, d, this);
    broker.addListener(RDITclEventType.SIGNAL_BUS_MODIFY, d, this);
    broker.addListener(RDITclEventType.RUN_DELETE, m_project, this);
    broker.addListener(RDITclEventType.RUN_RESET, m_project, this);
    broker.addListener(RDITclEventType.RUN_MODIFY, m_project, this);
    broker.addListener(RDITclEventType.RUN_LAUNCH, m_project, this);
    broker.addListener(RDITclEventType.REPORT_CREATED, null, this);
    broker.addListener(RDITclEventType.REPORT_MODIFY, null, this);
    broker.addListener(RDITclEventType.REPORT_DELETE, null, this);
    broker.addListener(RDITclEventType.DEBUG_CORE_CONFIG_CHANGE, f, this);
    broker.addListener(RDITclEventType.DEBUG_PORT_CONFIG_CHANGE, f, this);
    broker.addListener(RDITclEventType.FILE_SET_CHANGE, null, this);
    broker.addListener(RDITclEventType.FILE_SET_OPTIONS_CHANGE, null, this);
    broker.addListener(RDITclEventType.FILE_SET_RENAME, m_project.getFileMgr(), this);

    // The partition manager is reached through its native pointer. The three partition delete
    // events are subscribed only when that pointer is non-zero, so without a manager those cases
    // in handleTclEvent never fire.
    long mgr = PartitionMgr.getCPtr(m_project.getPartitionMgr());
    if (mgr != 0) {
      broker.addListener(RDITclEventType.PR_PARTITION_DEF_DELETE, mgr, this);
      broker.addListener(RDITclEventType.PR_PARTITION_RM_DELETE, mgr, this);
      broker.addListener(RDITclEventType.PR_PARTITION_CONFIG_DELETE, mgr, this);
    }

    // Design-graph updates are subscribed only when ParamMgr.isHSV2017() is false. Otherwise the
    // DG_UPDATE_GRAPH case in handleTclEvent is never reached.
    if (!ParamMgr.isHSV2017()) {
      broker.addListener(RDITclEventType.DG_UPDATE_GRAPH, null, this);
    }

    // Resource and power events are scoped to the project. In handleTclEvent they refresh a shown
    // instance, signal, bus or net.
    broker.addListener(RDITclEventType.RESOURCE_UPDATED, m_project, this);
    broker.addListener(RDITclEventType.RESOURCE_UNLOADED, m_project, this);
    broker.addListener(RDITclEventType.POWER_UPDATED, m_project, this);
    broker.addListener(RDITclEventType.POWER_UNLOADED, m_project, this);
    broker.addListener(RDITclEventType.CREATE_IP_CATALOG, m_project.getIPMgr(), this);
    broker.addListener(RDITclEventType.PACKAGER_OBJECT_CHANGE, null, this);
    broker.addListener(RDITclEventType.PACKAGER_OBJECT_DELETE, null, this);
    broker.addListener(RDITclEventType.RUN_OPTIONS_MODIFIED, null, this);

    // System builder events are scoped to the design's system object and subscribed only for RSB
    // designs, so the RSB_ cases in handleTclEvent are dead for other designs.
    if (d.isRSB()) {
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_REMOVE_OBJECT, m_projTab.getDesign().getSystem(), this);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_PROPERTY_CHANGE, m_projTab.getDesign().getSystem(), this);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_SCRIPT_TASK, m_projTab.getDesign().getSystem(), this);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_CANVAS_LOCATION, m_projTab.getDesign().getSystem(), this);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_BLOCK_SIZE, m_projTab.getDesign().getSystem(), this);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_CONNECTION_CHANGE, m_projTab.getDesign().getSystem(), this);
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_UPDATE_ADDRASSIGN, m_projTab.getDesign().getSystem(), this);
    }

    // Hardware and debug-probe events are subscribed only in program-debug designs. The value-only
    // refresh paths in handleTclEvent depend on these registrations.
    if (d.isProgramDebug()) {
      broker.addListener(RDITclEventType.HW_SIO_LINKGROUP_DELETE, null, this);
      broker.addListener(RDITclEventType.HW_SIO_LINK_DELETE, null, this);
      broker.addListener(RDITclEventType.HW_SIO_LINK_CHANGE, null, this, false);
      broker.addListener(RDITclEventType.HW_SIO_LINKGROUP_CHANGE, null, this);
      broker.addListener(RDITclEventType.HW_SIO_GT_CHANGE, null, this, false);
      broker.addListener(RDITclEventType.HW_SIO_GT_COMMON_CHANGE, null, this, false);
      broker.addListener(RDITclEventType.HW_SIO_SCAN_CHANGE, null, this);
      broker.addListener(RDITclEventType.HW_SIO_SCAN_DELETE, null, this);
      broker.addListener(RDITclEventType.HW_SIO_SWEEP_CHANGE, null, this);
      broker.addListener(RDITclEventType.HW_SIO_SWEEP_DELETE, null, this);
      broker.addListener(RDITclEventType.HW_SIO_IBERT_CHANGE, null, this);
      broker.addListener(RDITclEventType.HW_AXI_CHANGE, null, this);
      broker.addListener(RDITclEventType.HW_ILA_CHANGE, null, this);
      broker.addListener(RDITclEventType.HW_VIO_CHANGE, null, this);
      broker.addListener(RDITclEventType.HW_VIO_PROBE_VALUE_CHANGE, null, this);
      broker.addListener(RDITclEventType.DEBUG_PROBE_CHANGE, null, this);
      broker.addListener(RDITclEventType.DEBUG_PROBE_DELETE, null, this);
      broker.addListener(RDITclEventType.HW_SYSMON_ADD, null, this);
      broker.addListener(RDITclEventType.HW_SYSMON_CHANGE, null, this, false);
      broker.addListener(RDITclEventType.HW_SYSMON_DELETE, null, this);
      broker.addListener(RDITclEventType.HW_CFGMEM_PART_CHANGE, null, this);
      broker.addListener(RDITclEventType.HW_CFGMEM_DELETE, null, this);
      broker.addListener(RDITclEventType.HW_MIG_REFRESH, null, this);
      broker.addListener(RDITclEventType.HW_MIG_CHANGE, null, this);
      broker.addListener(RDITclEventType.HW_MIG_DELETE, null, this);
      broker.addListener(RDITclEventType.HW_HBM_DELETE, null, this);
      broker.addListener(RDITclEventType.HW_HBM_REFRESH, null, this);
      broker.addListener(RDITclEventType.HW_HBMMC_DELETE, null, this);
      broker.addListener(RDITclEventType.HW_HBMMC_REFRESH, null, this);
      broker.addListener(RDITclEventType.HW_HBM_POWER_UPDATE, null, this);
      broker.addListener(RDITclEventType.HW_PCIE_REFRESH, null, this);
      broker.addListener(RDITclEventType.HW_PCIE_RESET, null, this);
      broker.addListener(RDITclEventType.HW_DDRMC_REFRESH, null, this);
      broker.addListener(RDITclEventType.HW_SOFTMC_REFRESH, null, this);
    }

    // Floorplan-dependent subscriptions, including the MetricMgr and ParamMgr listeners and the
    // SDC constraint source, need m_floorplan, so none of them exist for designs without a
    // floorplan. cleanup removes the manager listeners under the same test.
    if (m_floorplan != null) {
      MetricMgr.sharedInstance().addEventListener(this);
      ParamMgr.sharedInstance().addEventListener(this);
      broker.addListener(RDITclEventType.PROPERTY_SET, m_floorplan, this);
      broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_floorplan, this);
      broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_floorplan, this);
      broker.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, m_floorplan, this);
      broker.addListener(RDITclEventType.FLOORPLAN_MODIFY, m_floorplan, this);
      broker.addListener(RDITclEventType.PHY_BLOCK_DELETE, m_floorplan, this);
      broker.addListener(RDITclEventType.PHY_BLOCK_MODIFY, m_floorplan, this);
      broker.addListener(RDITclEventType.PHY_BLOCK_ADD_INST, m_floorplan, this);
      broker.addListener(RDITclEventType.PACKAGE_PIN_MODIFIED, m_floorplan, this);
      // The XDC read start and end events bracket a file read. handleTclEvent turns them into
      // setBlockRedisplay(true) and setBlockRedisplay(false).
      broker.addListener(RDITclEventType.READ_XDC_FILE_START,  m_floorplan, this);
      broker.addListener(RDITclEventType.READ_XDC_FILE_END,  m_floorplan, this);
      broker.addListener(RDITclEventType.RPM_DELETE, d, this);  
      broker.addListener(RDITclEventType.SIGNAL_HIERARCHY_CHANGED, d, this);  
      broker.addListener(RDITclEventType.SIGNAL_INTERFACE_MODIFY, d, this);  
      broker.addListener(RDITclEventType.NETLIST_UPDATE, m_project, this);
      broker.addListener(RDITclEventType.SIGNALS_UPDATE, d, this);  
      broker.addListener(RDITclEventType.POWER_CNS_STALE, m_floorplan, this);

      m_projTab.getFloorplan().addEventListener(this);
      // The SDC constraint manager is fetched from the floorplan's constraints handler and used as
      // the only source for SDC_CONSTRAINT_ADD.
      SdcConstrMgr sdcMgr = m_floorplan.getConstraintsHandler().getSdcConstrMgr();
      broker.addListener(RDITclEventType.SDC_CONSTRAINT_ADD, sdcMgr, this, false);
    }

    // The project, experiment manager and application-wide listeners feed handleEvent. When ExpMgr
    // has no shared instance, its registration is skipped, and cleanup repeats the same test.
    m_project.addEventListener(this);
    if (ExpMgr.sharedInstance() != null) {
      ExpMgr.sharedInstance().addEventListener(m_project, this);
    }
    PlanAhead.sharedInstance().addEventListener(this);
    
    // set default active indices for property tabbed panels.   
    m_activeTabsIndexMap.put(RDISelectableType.VIO, VioPropPanels.getDefaultPanel());
    // Seeds m_activeTabsIndexMap with each panel set's default tab for these object types.
    // RUN_LAUNCH later writes the EXP_RUN entry.
    m_activeTabsIndexMap.put(RDISelectableType.DEBUG_CORE, DebugCorePropPanels.getDefaultPanel());

    if (m_floorplan != null) {
      // Floorplan object types get defaults only when a floorplan exists. The PORT_BUS default
      // also depends on the floorplan's design.
      m_activeTabsIndexMap.put(RDISelectableType.PBLOCK, PblockPropPanels.getDefaultPanel());
      m_activeTabsIndexMap.put(RDISelectableType.PATH, PathPropPanels.getDefaultPanel());
      m_activeTabsIndexMap.put(RDISelectableType.IOBANK, IOBankPropPanels.getDefaultPanel());
      m_activeTabsIndexMap.put(RDISelectableType.NETPATH, NetPathPropPanels.getDefaultPanel());
      m_activeTabsIndexMap.put(RDISelectableType.BUS_PIN, BusInstTermPropPanels.getDefaultPanel());
      m_activeTabsIndexMap.put(RDISelectableType.BUS_PORT, BusTerminalPropPanels.getDefaultPanel());
      m_activeTabsIndexMap.put(RDISelectableType.PORT_BUS, SignalBusPropPanels.getDefaultPanel(m_floorplan.getDesign()));
    }
    
    // Forwards tab switches to the current panel set, but only when it is a PAPropertyPanels.
    // m_propertyPanels is read when the event fires, so the listener follows whichever panel set
    // is current at that moment.
    m_tabbedPane.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        if (m_propertyPanels instanceof PAPropertyPanels) {
          ((PAPropertyPanels)m_propertyPanels).stateChanged(e);
        }
      }
    });
  }

  /**
   * Starts or advances the deferred redisplay. The first request sets the flag, creates the timer
   * and subscribes to busy and command notifications. Later requests while one is pending only
   * call checkTimer, so a burst of events yields a single redisplay.
   */
  private void startDelayedUpdateTimer(){
    if (m_updateTimer == null){
      m_updateNeeded = true;
      m_updateTimer = new HSwingTimer(2000, true, false, "Properties View Delayed Update Timer");
      // These registrations are undone in checkTimer once the redisplay runs, in toggleBusyFlag
      // when the processor turns busy, and in cleanup.
      CommandsProcessor.sharedInstance().registerBusyListener(this);
      CommandsProcessor.sharedInstance().registerCommandListener(this);
      
    }
    else{
      checkTimer();
    }
  }

  /**
   * Creates the values timer only if none exists, so repeated change events during its life
   * neither restart it nor stack a second one.
   */
  private void startUpdateValuesTimer(){
    if (m_updateValuesTimer == null) {
      m_updateValuesTimer = new HSwingTimer(2000, true, false, "Properties View  Update Values Timer");
    }
  }
  
  /**
   * Consumes a stopped values timer. It clears the field first so only one updateValues is posted
   * per timer, then defers the call to the event dispatch thread. A timer that is still running is
   * left alone and checked again on the next Tcl event.
   */
  private void checkUpdateValuesTimer() {
    if ((m_updateValuesTimer != null) && !m_updateValuesTimer.isRunning()) {
      m_updateValuesTimer = null;
      SwingUtilities.invokeLater(() -> { updateValues(); });
    }
  }

  /**
   * Starting a command needs no action; only a finished command can release a pending redisplay.
   */
  public void commandStarted(String commandName){}

  public void commandFinished(String commandName){
    // Each finished command gives a pending redisplay another chance to run, now that a command
    // may no longer be running.
    checkTimer();
  }
  
  
  public void sourcingTclFinished() { }
  
  

  /**
   * A busy signal of true abandons any pending redisplay: the flag and timer are dropped and both
   * listeners are removed. Neither commandFinished nor a later toggleBusyFlag(false) then reaches
   * this view until startDelayedUpdateTimer registers it again. A busy signal of false just
   * rechecks the timer.
   */
  public void toggleBusyFlag(boolean isBusy){
    if (isBusy){
      m_updateNeeded = false;
      m_updateTimer = null;
      CommandsProcessor.sharedInstance().unregisterCommandListener(this);
      CommandsProcessor.sharedInstance().unregisterBusyListener(this);

      return;
    }

    checkTimer();
  }

  /**
   * Runs the owed redisplay when one is pending and either no command is running or the timer has
   * stopped. Otherwise it waits for the next commandFinished, toggleBusyFlag(false) or redisplay
   * request to call it again.
   */
  private void checkTimer(){
    if (m_updateNeeded && m_updateTimer != null){
      if (!HSystem.isCommandRunning() || !m_updateTimer.isRunning()){
        // Pending state is cleared before redisplaying. Events raised during the redisplay
        // therefore start a fresh pending update instead of being absorbed by this one.
        CommandsProcessor.sharedInstance().unregisterCommandListener(this);
        CommandsProcessor.sharedInstance().unregisterBusyListener(this);

        m_updateTimer = null;
        m_updateNeeded = false;

        // Panel state is saved before the redisplay and restored after it, so whatever
        // savePanelsState records for a PAPropertyPanels set is carried across the rebuild.
        if (m_propertyPanels != null && m_propertyPanels instanceof PAPropertyPanels) {
          ((PAPropertyPanels)m_propertyPanels).savePanelsState();
        }
        
        // redisplay touches Swing components and must run on the event dispatch thread. Off that
        // thread, invokeAndWait blocks until it finishes, so restorePanelsState sees the rebuilt
        // panels. An interruption or a failure inside redisplay is swallowed, and the restore
        // still runs.
        if (!SwingUtilities.isEventDispatchThread()){
          try {
            SwingUtilities.invokeAndWait(
                () -> {redisplay();}
                );
          } catch (InterruptedException | InvocationTargetException e) {
          }
        }
        else {
          redisplay();
        }

        if (m_propertyPanels != null && m_propertyPanels instanceof PAPropertyPanels) {
          ((PAPropertyPanels)m_propertyPanels).restorePanelsState();
        }
      }
    }
  }

  /**
   * Handles non-Tcl events from the project, managers and application. The integer event codes are
   * matched as literals, and each matching case refreshes only when the shown object has the
   * relevant type. Every event not rejected by isDead is then passed on to the base handler.
   */
  public void handleEvent(HEvent event) {
    if (isDead()) {
      return;
    }

    int eventType = event.getType();
    switch (eventType) {
      case 123:
        removeConstraints();
        break;
      // Metric events redisplay only when the shown object is a METRIC and equals the event's
      // object, so changes to other metrics are ignored.
      case 131:
        if ((getSelectable() != null) && (getSelectable().getObjectType() == RDISelectableType.METRIC) &&
            (getSelectable().equals(event.getObject()))) {
          // Unlike the Tcl-driven refreshes, the redisplays in this method run at once and do not
          // go through the delayed timer.
          redisplay();
        }
        break;
      case 225:
      case 226:
      case 228:
        // source file events: refresh when a source file is shown
        if (getSelectable() != null && getSelectable().getObjectType() == RDISelectableType.SRC_FILE) 
        { redisplay(); }
        break;
      case 275:
        // file set event: refresh when a file set is shown
        if (getSelectable() != null && getSelectable().getObjectType() == RDISelectableType.FILE_SET) 
        { redisplay(); }
        break;
      default:
        break;
    }

    super.handleEvent(event);
  }
  
  @Override
  public void handleTclEvent(HTclEvent event) {
    if (isDead()) {
      return;
    }

    if (!(event.getType() instanceof RDITclEventType)) {
      return;
    }

    boolean isRedisplay = false;
    boolean isValuesUpdated = false;
    
    switch ((RDITclEventType) event.getType()) {
      case SIGNAL_MODIFY:
        // The signal cache is cleared on every signal change, even when nothing is redisplayed, so
        // later lookups rebuild it.
        SignalHelper.clearCache(m_floorplan);
        // if the selected thing is a signal and it's pointing to our
        // event's signal, set isRedisplay=true
        if ((getSelectable() != null) && getSelectable().getObjectType() == RDISelectableType.PORT) {
          // A PORT-typed selection that is not a Signal, or a Signal with a different pointer,
          // leaves the view as it is. A shown IO bank is redisplayed for any signal change.
          if (getSelectable() instanceof Signal) {
            Signal signal = (Signal)getSelectable();
            if (signal.getCPtr() == event.getDataCPtr()) {
              isRedisplay = true;
              break;
           }
          }
        }
        else if ((getSelectable() != null) && (getSelectable().getObjectType() == RDISelectableType.IOBANK)) {
          isRedisplay = true;
          break;
        }
        break;

      case SIGNAL_BUS_MODIFY:
        SignalHelper.clearCache(m_floorplan);
        // if the selected thing is a bus signal and it's pointing to our 
        // event's bus signal, set isRedisplay=true
        if ((getSelectable() != null) && getSelectable().getObjectType() == RDISelectableType.PORT_BUS) {
          // Same pattern as SIGNAL_MODIFY, matching the selected SignalBus by native pointer; any
          // shown IO bank is refreshed as well.
          if (getSelectable() instanceof SignalBus) {
            SignalBus bus = (SignalBus)getSelectable();
            if (bus.getCPtr() == event.getDataCPtr()) {
              isRedisplay = true;
              break;
            }
          }
        }
        else if ((getSelectable() != null) && (getSelectable().getObjectType() == RDISelectableType.IOBANK)) {
          isRedisplay = true;
          break;
        }
        break;
      case RPM_DELETE:
        // Refreshes only in the after phase of the RPM delete, so the panels read the state that
        // follows the deletion.
        if (event.isAfter()) {
          isRedisplay = true;
          break;
        }
        break;
      case SIGNAL_HIERARCHY_CHANGED:
        isRedisplay = true;
        break;
      case SIGNAL_INTERFACE_MODIFY:
        if ((getSelectable() != null) && getSelectable().getObjectType() == RDISelectableType.PORT_INTERFACE) {
          isRedisplay = true;
          break;
        }
        break;
      case SIGNALS_UPDATE:
        SignalHelper.clearCache(m_floorplan);
        // A bulk signal update refreshes only a selected PackagePin, but it always clears the
        // signal cache.
        if (getSelectable() instanceof PackagePin) {
          isRedisplay = true;
        }
        break;
      case PHY_BLOCK_ADD_INST:
        // The shown object is replaced by the tab's getOneTrueSelectable result for it before the
        // deferred redisplay is scheduled.
        if (getSelectable() != null) {
          setObject(m_projTab.getOneTrueSelectable(getSelectable()));
          isRedisplay = true;
        }
        break;
      case NETLIST_UPDATE:
        SignalHelper.clearCache(m_floorplan);
        break;
      case LOC_CONSTRAINT_ADD:
      case LOC_CONSTRAINT_REMOVE:
      case LOC_CONSTRAINT_MODIFY:
        SignalHelper.clearCache(m_floorplan);
        // only object types whose properties depend on location constraints are refreshed
        if (getSelectable() != null && isAutoUpdate()) {
          SelectableType type = getSelectable().getObjectType();
          if (type == RDISelectableType.INSTANCE || type == RDISelectableType.PORT 
              || type == RDISelectableType.PORT_BUS || type == RDISelectableType.IOBANK 
              || type == RDISelectableType.NOC_TRAFFIC_INST) {
            isRedisplay = true;
          }
        }
        break;
      case PHY_BLOCK_DELETE:
        if (event.isAfter()) {
          isRedisplay = true;
          break;
        }
        break;
      case RUN_DELETE:
        // In the before phase, the run panels detach from the run, drop it from their message view
        // map and clear their report state. In the after phase the view is scheduled for
        // redisplay.
        if (event.isBefore()) {
          // The run is rebuilt from the event's data pointer so the panels can match it against
          // what they hold.
          ExpRun run = new ExpRun(event.getDataCPtr());
          PropertyPanels propertyPanels = m_propertyPanelsMap.get(ExpRun.class);
          if (propertyPanels != null && propertyPanels instanceof ExpRunPropPanels) {
            ((ExpRunPropPanels)propertyPanels).detach(run);
            ((ExpRunPropPanels)propertyPanels).removeFromMsgViewMap(run);
            ((ExpRunPropPanels)propertyPanels).clearBeforeReportDeleted();
          }
          break;
        } else {
          isRedisplay= true;
          break;
        }
      case RUN_RESET:
        {
          ExpRun run = new ExpRun(event.getDataCPtr());
          // Before a reset, the run panels only detach from the run. After it, a shown run or file
          // set is redisplayed.
          PropertyPanels propertyPanels = m_propertyPanelsMap.get(ExpRun.class);
          if (event.isBefore()) {
            if (propertyPanels instanceof ExpRunPropPanels) {
              ((ExpRunPropPanels)propertyPanels).detach(run);
            }
          } else {
            if (getSelectable() != null && ((getSelectable().getObjectType() == RDISelectableType.EXP_RUN) || (getSelectable().getObjectType() == RDISelectableType.FILE_SET))) {
              isRedisplay = true;
            }
          }
        }
        break;
      case REPORT_CREATED:
      case REPORT_MODIFY:
      case RUN_MODIFY:
      case RUN_CURRENT:
      case RUN_OPTIONS_MODIFIED:
        // Run and report changes matter only when a run or a file set is shown; in any other case
        // the event is dropped.
        if (getSelectable() != null && ((getSelectable().getObjectType() == RDISelectableType.EXP_RUN) || (getSelectable().getObjectType() == RDISelectableType.FILE_SET))) {
          isRedisplay = true;
        }
        break;
      case RUN_LAUNCH:
        // After the shown run is launched, the view switches to the run's monitor tab and records
        // it as the EXP_RUN default, so runs shown later also open on that tab. Launches of other
        // runs do nothing.
        if (event.isAfter() && getSelectable() != null && getSelectable().getObjectType() == RDISelectableType.EXP_RUN) {
          ExpRun run = new ExpRun(event.getDataCPtr());
          if (getSelectable().equals(run)) {
            setSelectedIndex(ExpRunPropPanels.getMonitorPanel());
            m_activeTabsIndexMap.put(RDISelectableType.EXP_RUN, ExpRunPropPanels.getMonitorPanel());
          }
        }
        break;
      case REPORT_DELETE:
        {
          PropertyPanels panels = m_propertyPanelsMap.get(ExpRun.class);
          // Report panels are cleared in the before phase; the redisplay happens in the after
          // phase.
          if (event.isBefore()) {
            if (panels instanceof ExpRunPropPanels) {
              ((ExpRunPropPanels)panels).clearBeforeReportDeleted();
            }
          } else {
            isRedisplay = true;
          }
        }
        break;
      case PHY_BLOCK_MODIFY:
        // Redisplays at once and, when something is shown, also swaps in the canonical object and
        // schedules the deferred redisplay. One event can therefore cause two redisplays.
        redisplay();
        if (getSelectable() != null) {
          setObject(m_projTab.getOneTrueSelectable(getSelectable()));
          isRedisplay = true;
        }
        break;
      case DEBUG_CORE_CONFIG_CHANGE:
      case DEBUG_PORT_CONFIG_CHANGE:
        // Debug configuration changes refresh a shown core or port, or a shown Instance for which
        // this netlist's debug core manager finds a core.
        if (getSelectable() instanceof DebugCore || getSelectable() instanceof DebugPort) {
          isRedisplay = true;
        }
        else if (getSelectable() instanceof Instance) {
          if (m_project.getDebugCoreMgr(m_projTab.getNetlist()).getDebugCoreForInstance((Instance)getSelectable()) != null) {
            isRedisplay = true;
          }
        }
        break;
      case FILE_SET_CHANGE:
        // Redisplay when files in a known fileset change, unless files were deleted
        if (m_project.getFileMgr() != null
            && m_project.getFileMgr().findFileSet(new FileSet(event.getKey())) != null) {
          FileSetChangeSummary fscs = new FileSetChangeSummary(event.getDataCPtr());
          if (fscs.getFilesCount(FileSetChangeSummary.FileCollection.DELETED_FILES) <= 0) {
            if (getSelectable() != null
                && (getSelectable().getObjectType() == RDISelectableType.DESIGN_GRAPH_NODE
                    || getSelectable().getObjectType() == RDISelectableType.SRC_FILE)) {
              isRedisplay = true;
            }
          }
          
          // In labtools standalone mode a shown hardware device is always refreshed
          if (HSystem.isLabtoolsStandaloneMode() && getSelectable() instanceof HardwareDevice) {
            isRedisplay = true;
          }
        }
        break;
      case PR_PARTITION_DEF_DELETE:
      case PR_PARTITION_RM_DELETE:
      case PR_PARTITION_CONFIG_DELETE:
        // Partition objects are refreshed in the before phase of their deletion, not after it.
        if (event.isBefore()) {
          isRedisplay = true;
        }
        break;
      case PROJECT_CHANGE:
        // Project changes refresh only a shown source file.
        if (getSelectable() != null && getSelectable().getObjectType() == RDISelectableType.SRC_FILE) {
          isRedisplay = true;
        }
        break;
      case FILE_SET_OPTIONS_CHANGE:
        // Option changes refresh whatever is shown, provided the key names a file set that the
        // file manager knows.
        if (m_project.getFileMgr() != null
            && m_project.getFileMgr().findFileSet(new FileSet(event.getKey())) != null) {
          isRedisplay = true;
        }
        break;
      case DG_UPDATE_GRAPH:
        {
          DesignGraph graph = new DesignGraph(event.getKey());
          // Redisplay when design source graphs have changed. We only care about 
          // RDITclEventType.DG_UPDATE_GRAPH on graphs tracked by the file manager
          if (m_project.getFileMgr() != null && m_project.getFileMgr().isGraphTracked(graph)
              && event.isBefore()) {
            Selectable sel = getSelectable();
            if (sel != null && sel.getObjectType() == RDISelectableType.EXP_RUN) {
              // An EXP_RUN-typed selection is assumed here to be an ExpRun. Block runs are exempt
              // from the before-phase refresh, and every other selection is refreshed.
              ExpRun run = (ExpRun) sel;
              if (!run.isBlockRun()) {
                isRedisplay = true;
              }
            } else {
              isRedisplay = true;
            }
          }
          // After any graph update, tracked or not, the shown object is passed to setObject again
          // so the view resolves it anew.
          if (event.isAfter()) {
            final Selectable selectable = getSelectable();
            if (selectable != null) {
              setObject(selectable);
            }
          }
          break;
        }
      case CREATE_IP_CATALOG:
        // The IP catalog refresh is triggered in the before phase of catalog creation.
        if (event.isBefore()) {
          isRedisplay = true;
        }
        break;
      case FILE_SET_RENAME:
        isRedisplay = true;
        break;
      case SDC_CONSTRAINT_ADD: {
        // Only after-phase additions are considered, with no redisplay already pending, no XDC
        // read in progress, and an instance, netlist, signal, bus or net shown.
        // handleSdcConstraintAddDelete receives a callback that starts the deferred timer, so that
        // method decides when, and whether, it runs.
        if (event.isAfter() && !m_updateNeeded && !m_blockRedisplay && getSelectable() != null &&
            (getSelectable() instanceof Instance || getSelectable() instanceof Netlist
             || getSelectable() instanceof Signal
             || getSelectable() instanceof SignalBus
             || getSelectable() instanceof Net)) {
          XdcConstrRegister.handleSdcConstraintAddDelete(event, new Runnable() {
              @Override
              public void run() {
                startDelayedUpdateTimer();
              }});
        }
        break;
      }
      case POWER_UNLOADED:
      case POWER_UPDATED:
      case POWER_CNS_STALE:
      case RESOURCE_UPDATED:
      case RESOURCE_UNLOADED:
        // Power and resource changes refresh a shown instance, signal, bus or net. A null
        // selection fails every instanceof test, so nothing happens then.
        if ((getSelectable() != null) && (getSelectable() instanceof Instance) ||
                (getSelectable() instanceof Signal) ||
                (getSelectable() instanceof SignalBus) ||
                (getSelectable() instanceof Net)) {
          isRedisplay = true;
        }
        break;
      case PROPERTY_SET: 
        // A property set refreshes values in place without rebuilding the panels.
        isValuesUpdated = true;
        break;
      case PACKAGE_PIN_MODIFIED:
        isRedisplay = true;
        break;
      case READ_XDC_FILE_START:  
        // Redisplay is blocked while an XDC file is read. The SDC_CONSTRAINT_ADD and
        // PACKAGER_OBJECT_CHANGE cases read the same m_blockRedisplay flag.
        setBlockRedisplay(true);
        break;
      case READ_XDC_FILE_END:  
        setBlockRedisplay(false);
        break;
      case PACKAGER_OBJECT_CHANGE:
        // Packager changes apply only in the after phase, for the current project, outside an XDC
        // read, and for RDI-typed selections. A selection whose name matches the changed object,
        // ignoring case, has its panels re-initialised directly instead of going through the
        // redisplay timer.
        if (event.isAfter() 
            && m_project.equals(PlanAhead.sharedInstance().getCurrentProject()) 
            && !m_blockRedisplay
            && getSelectable() != null  
            && getSelectable().getObjectType() instanceof RDISelectableType) {
          final PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
          if (m_propertyPanels != null
              && packagerTclEvent.getObject() != null) {
            if (getSelectable().getName().equalsIgnoreCase(
                     packagerTclEvent.getObject().getName())) {
              m_propertyPanels.initPanels(getSelectable());
            }
          }
        }
        break;
      case PACKAGER_OBJECT_DELETE:
        // In the before phase of a packager delete in the current project, the view refreshes when
        // the deleted object's name matches the selection, or when its enum is one of the
        // interface collection enums.
        if (event.isBefore() 
              && m_project.equals(PlanAhead.sharedInstance().getCurrentProject())) {
          final PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
          if (getSelectable() != null
              && packagerTclEvent.getObject() != null
              && (getSelectable().getName().equalsIgnoreCase(
                      packagerTclEvent.getObject().getName())
                  || IPComponentUtils.INTERFACE_COLLECTION_ENUMS.contains(packagerTclEvent.getObjectEnum()))) {
            isRedisplay = true;
          }
        }
        break;
      case RSB_REMOVE_OBJECT:
        // Before a system builder removal the view always refreshes; after it, only when a system
        // builder object is shown.
        if (event.isBefore()) {
          isRedisplay = true;
        } else {
          if (getSelectable() != null && getSelectable() instanceof RSBBase) {
            isRedisplay = true;
          }
        }
        break;
      case RSB_SCRIPT_TASK:
      case RSB_CONNECTION_CHANGE:
      case RSB_PROPERTY_CHANGE:
        if (event.isAfter()) {
          // BoardInterface, RSBPlatformInterface and RSBDsaPlatform selections are refreshed on
          // any of these three after-events, without checking which object changed.
          if (getSelectable() != null
              && (getSelectable() instanceof BoardInterface 
                  || getSelectable() instanceof RSBPlatformInterface 
                  || getSelectable() instanceof RSBDsaPlatform)) {
            isRedisplay = true;
          } else if ((event.getType().equals(RDITclEventType.RSB_PROPERTY_CHANGE)
                      || event.getType().equals(RDITclEventType.RSB_CONNECTION_CHANGE))
                     && getSelectable() != null
                     && getSelectable() instanceof RSBBase) {
            RSBBaseVector vec = new RSBBaseVector(event.getDataCPtr(), false);
            boolean _isRedisplay = false;
            for (RSBBase base : vec.getArray()) {
              if (base.equals(getSelectable())) {
                _isRedisplay = true;
                break;
              }
              else if (base instanceof RSBBaseInterface
                       && getSelectable() instanceof RSBBasePort) {
                if (((RSBBaseInterface)base).contains((RSBBasePort)getSelectable())) {
                  _isRedisplay = true;
                  break;
                }
              }
            }
            if (_isRedisplay) {
              isRedisplay = true;
            }
          } else if (event.getType().equals(RDITclEventType.RSB_SCRIPT_TASK)
                     && getSelectable() != null
                     && getSelectable() instanceof RSBBase) {
            isRedisplay =  true;
          }
        }
        break;
      case RSB_CANVAS_LOCATION: 
      case RSB_BLOCK_SIZE:
        // Placement and size events carry command names at data index 2. Events from getplacement
        // or getblocksize are skipped. Other events post a redisplay that checks the selection
        // again when it runs, since the selection may have changed by then.
        if (getSelectable() != null && (getSelectable() instanceof RSBBlock 
                                        || getSelectable() instanceof RSBExternalInterface
                                        || getSelectable() instanceof RSBExternalPort)) {
          // skip the redisplay for getplacement and getblocksize commands
          StringVector vec = new StringVector(event.getDataCPtr(2), false);
          // An empty string vector means no redisplay at all.
          if (vec.size() > 0) {
            ArrayList<String> arr = vec.getAllStrings();
            if (!arr.contains("getplacement") && !arr.contains("getblocksize")) {
              SwingUtilities.invokeLater(
                  () -> {
                    if (getSelectable() != null && (getSelectable() instanceof RSBBlock 
                                                    || getSelectable() instanceof RSBExternalInterface
                                                    || getSelectable() instanceof RSBExternalPort)) {
                      redisplay();
                    }
                  });              
            }
          }
        }
        break;
      case RSB_UPDATE_ADDRASSIGN:
        // Address assignment updates refresh only a shown address path.
        if (getSelectable() instanceof RSBAddrPath) {
          isRedisplay =  true;
        }
        break;
      case HW_SIO_LINKGROUP_DELETE:
        // Hardware delete events redisplay in the after phase, once the object is gone. The same
        // pattern repeats below for links, scans, sweeps, system monitors, configuration memories,
        // MIG and HBM.
        if (event.isAfter()) {
          isRedisplay = true;
        }
        break;
      case HW_SIO_LINK_DELETE:
        if (event.isAfter()) {
          isRedisplay = true;
        }
        break;
      case HW_SIO_LINK_CHANGE:
        // A link change only arms the values timer instead of refreshing at once.
        // checkUpdateValuesTimer posts the refresh on a later event once the timer has stopped.
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() instanceof HardwareSioLink && ((HardwareSioLink)getSelectable()).getCPtr() == event.getDataCPtr()) {
          startUpdateValuesTimer();
        }
        break;
      case HW_SIO_LINKGROUP_CHANGE:
        // The flag is assigned directly, so a non-matching event leaves it false. While
        // ignoreObjectChanges is true, this and most hardware checks do nothing.
        isValuesUpdated = (!HardwareManager.ignoreObjectChanges() && getSelectable() instanceof HardwareSioLinkGroup && ((HardwareSioLinkGroup)getSelectable()).getCPtr() == event.getDataCPtr());
        break;
      case HW_SIO_GT_CHANGE:
        // GT changes follow the link pattern: a pointer match arms the values timer and nothing
        // else.
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() instanceof HardwareSioGt && ((HardwareSioGt)getSelectable()).getCPtr() == event.getDataCPtr()) {
          startUpdateValuesTimer();
        }
        break;
      case HW_SIO_GT_COMMON_CHANGE:
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() instanceof HardwareSioGtCommon && ((HardwareSioGtCommon)getSelectable()).getCPtr() == event.getDataCPtr()) {
          startUpdateValuesTimer();
        }
        break;
      case HW_SIO_SCAN_CHANGE:
        isValuesUpdated = (!HardwareManager.ignoreObjectChanges() && getSelectable() instanceof HardwareSioScan && ((HardwareSioScan)getSelectable()).getCPtr() == event.getDataCPtr());
        break;
      case HW_SIO_SCAN_DELETE:
        if (event.isAfter()) {
          isRedisplay = true;
        }
        break;
      case HW_SIO_SWEEP_CHANGE:
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && 
            getSelectable() instanceof HardwareSioSweep && 
            ((HardwareSioSweep)getSelectable()).getCPtr() == event.getDataCPtr()) {
          isValuesUpdated = true;
        }
        break;
      case HW_SIO_SWEEP_DELETE:
        if (event.isAfter()) {
          isRedisplay = true;
        }
        break;
      case HW_SIO_IBERT_CHANGE:
        if (getSelectable() instanceof HardwareIbert && ((HardwareIbert)getSelectable()).getCPtr() == event.getDataCPtr()) {
          // A matching IBERT change rebuilds the panels rather than refreshing values.
          isRedisplay = true;   
        }
        break;
      case HW_AXI_CHANGE:
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && getSelectable() instanceof HardwareAxi && ((HardwareAxi)getSelectable()).getCPtr() == event.getDataCPtr()) {
          isRedisplay = true;   
        }
        break;
      case HW_ILA_CHANGE:
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && getSelectable() instanceof HardwareIla && ((HardwareIla)getSelectable()).getCPtr() == event.getDataCPtr()) {
          isRedisplay = true;   
        }
        break;
      case HW_VIO_CHANGE:
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && getSelectable() instanceof HardwareVio && ((HardwareVio)getSelectable()).getCPtr() == event.getDataCPtr()) {
          isRedisplay = true;   
        }
        break;
      case HW_VIO_PROBE_VALUE_CHANGE:
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && getSelectable() instanceof VioDebugProbe) {
          // A shown VIO probe is matched through the HardwareVio that HardwareManager returns for
          // it, because the comparison uses that VIO's pointer, not the probe's.
          HardwareVio vio = HardwareManager.getHardwareVio((VioDebugProbe)getSelectable());
          if (vio != null && vio.getCPtr() == event.getDataCPtr()) {
            isValuesUpdated = true;
          }
        }
        break;

      case DEBUG_PROBE_CHANGE:
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && getSelectable() instanceof DebugProbe && ((DebugProbe)getSelectable()).getCPtr() == event.getDataCPtr()) {
          isRedisplay = true;
        }
        break;
        
      case DEBUG_PROBE_DELETE:
        // Any probe deletion schedules a redisplay of whatever is shown.
        isRedisplay = true;
        break;
      
      case HW_SYSMON_CHANGE:
        // System monitor changes refresh values only, and only for the matching monitor.
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && getSelectable() instanceof HardwareSysMon && ((HardwareSysMon)getSelectable()).getCPtr() == event.getDataCPtr()) {
          isValuesUpdated = true;   
        }
        break;
      case HW_SYSMON_DELETE:
        if (event.isAfter()) {
          isRedisplay = true;
        }
        break;
      case HW_CFGMEM_PART_CHANGE:
        // A part change on the shown configuration memory rebuilds the panels, not just the
        // values.
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && getSelectable() instanceof HardwareCfgMem && ((HardwareCfgMem)getSelectable()).getCPtr() == event.getDataCPtr()) {
          isRedisplay = true;
        }
        break;
      case HW_CFGMEM_DELETE:
        if (event.isAfter()) {
          isRedisplay = true;
        }
        break;
      case HW_MIG_REFRESH:
      case HW_MIG_CHANGE:
        // MIG refresh and change share one check, which refreshes the values of the matching MIG.
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && getSelectable() instanceof HardwareMig && ((HardwareMig)getSelectable()).getCPtr() == event.getDataCPtr()) {
          isValuesUpdated = true;
        }
        break;
      case HW_MIG_DELETE:
        if (event.isAfter()) {
          isRedisplay = true;
        }
        break;
      case HW_HBM_DELETE:
      case HW_HBMMC_DELETE:
        if (event.isAfter()) { isRedisplay = true; }
        break;
      case HW_HBM_REFRESH:
      case HW_HBMMC_REFRESH:
      case HW_HBM_POWER_UPDATE:
        // HBM refreshes are not matched by pointer: any shown HBM or HBM controller gets its
        // values refreshed.
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && (getSelectable() instanceof HardwareHbm || getSelectable() instanceof HardwareHbmMc)) {
          isValuesUpdated = true;  
        }
        break;
      case HW_DDRMC_REFRESH:
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && getSelectable() instanceof HardwareDdrMc && ((HardwareDdrMc)getSelectable()).getCPtr() == event.getDataCPtr()) {
          isValuesUpdated = true;  
        }
        break;
      case HW_SOFTMC_REFRESH:
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && getSelectable() instanceof HardwareSoftMc && ((HardwareSoftMc)getSelectable()).getCPtr() == event.getDataCPtr()) {
          isValuesUpdated = true;  
        }
        break;
      case HW_PCIE_REFRESH:
      case HW_PCIE_RESET:
        // A PCIe refresh or reset redisplays a shown PCIe core, state or substate, without a
        // pointer match.
        if (!HardwareManager.ignoreObjectChanges() && getSelectable() != null && (getSelectable() instanceof HardwarePCIe
           || getSelectable() instanceof PCIeState || getSelectable() instanceof PCIeSubstate)) {
          isRedisplay = true; 
        }
        break;
      default: break;
    }

    // Full redisplays go through the deferred timer and happen only when something is shown; value
    // updates run immediately. Example: PROPERTY_SET sets only isValuesUpdated and updates values
    // now, while PACKAGE_PIN_MODIFIED with a selection arms the timer.
    if (isRedisplay && getSelectable() != null){
      startDelayedUpdateTimer();
    }
    
    if (isValuesUpdated) {
      updateValues();
    }
    
    // Every RDI Tcl event that passes the guards checks the values timer, even unrelated ones.
    // This is what eventually releases a timer armed by a link, GT or GT common change.
    checkUpdateValuesTimer();
  }
  
  private void removeConstraints() {
    removeType(new PropertiesView.DeletableCheck() {
      @Override
      public boolean isDeleteable(Selectable s) {
        return false;
      }
    });
  }
  
  @Override
  protected PropertyPanels createPropertyPanels(Class c, Selectable sel) {
    // The netlist is only used for bus terminal panels. fpTab is null unless the base tab is a
    // FloorplanTab, and the floorplan-bound panels then receive null.
    Netlist netlist = (m_floorplan != null) ? m_floorplan.getNetlist() : null;
    // m_baseTab is cast to ProjectTab without a check, so the base tab must be one.
    ProjectTab projectTab = (ProjectTab)m_baseTab;
    FloorplanTab fpTab = (m_baseTab instanceof FloorplanTab) ? (FloorplanTab) m_baseTab : null;
    PropertyPanels panels = null;
    // Picks a panel set by the panel class c. The tests run in order and the first match wins, so
    // the dataflow AHBus test must stay ahead of the plain AHBus one. Most tests use exact class
    // equality, while the Netlist and BaseObject tests also accept subclasses.
    if (c.equals(ClockNetwork.class)) panels = new ClockNetworksPropPanels(projectTab, this);
    else if (c.equals(XilinxClock.class)) panels = new XilinxClockPropPanels(projectTab, this);
    else if (Netlist.class.isAssignableFrom(c)) panels = new NetlistPropPanels(fpTab, this);
    else if (c.equals(RDISelectableType.class)) panels = new ObjectPropPanels(projectTab, this);
    else if (c.equals(Floorplan.class)) panels = new FloorplanPropPanels(fpTab, this);
    else if (c.equals(Net.class) || c.equals(AHNet.class)) panels = new NetPropPanels(fpTab, this);
    else if (c.equals(NetProxy.class)) panels = new NetProxyPropPanels(fpTab, this);
    else if (c.equals(InstTerm.class)) panels = new InstTermPropPanels(fpTab, this);
    else if (c.equals(PartitionPinInstTerm.class)) panels = new PartitionPinInstTermPropPanels(fpTab, this);
    else if (c.equals(DataflowPath.class)) panels = new DataflowPathPropPanels(fpTab, this);
    else if (c.equals(AHBus.class) && getDesign() != null && getDesign().isDataflowDesign()) panels = new DataflowBusPropPanels(fpTab, this);
    else if (c.equals(AHBus.class)) panels = new BusPropPanels(fpTab, this);
    else if (c.equals(AHBusTerminal.class)) panels = new BusTerminalPropPanels(fpTab, this, netlist);
    else if (c.equals(Terminal.class)) panels = new TerminalPropPanels(fpTab, this);
    else if (c.equals(AHBusInstTerm.class)) panels = new BusInstTermPropPanels(fpTab, this);
    else if (c.equals(Instance.class)) panels = new InstancePropPanels(fpTab, this);
    else if (c.equals(ExpRun.class)) panels = new ExpRunPropPanels(projectTab, this);
    else if (c.equals(ExpReportConfig.class)) panels = new ExpReportPropPanels(projectTab, this);
    else if (c.equals(Pblock.class)) panels = new PblockPropPanels(fpTab, this);
    else if (c.equals(PblockRect.class)) panels = new PblockRectPropPanels(fpTab, this);
    else if (c.equals(ClockRegion.class)) panels = new ClockRegionPropPanels(fpTab, this);
    else if (c.equals(Chip.class)) panels = new ChipPropPanels(fpTab, this);
    else if (c.equals(WireInstance.class)) panels = new WirePropPanels(fpTab, this);
    else if (c.equals(Node.class)) panels = new NodePropPanels(fpTab, this);
    else if (c.equals(NetGap.class)) panels = new NodePropPanels(fpTab, this);
    else if (c.equals(ArcInstance.class)) panels = new ArcPropPanels(fpTab, this);
    else if (c.equals(PipJunction.class)) panels = new PipJunctionPropPanels(fpTab, this);
    else if (c.equals(Switchbox.class)) panels = new SwitchboxPropPanels(fpTab, this);
    else if (c.equals(Connbox.class)) panels = new ConnboxPropPanels(fpTab, this);
    else if (c.equals(ConnboxPort.class)) panels = new ConnboxPortPropPanels(fpTab, this);
    else if (c.equals(Signal.class) || c.equals(SignalBusBit.class)) panels = new SignalPropPanels(projectTab, this);
    else if (c.equals(SignalInterface.class)) panels = new SignalInterfacePropPanels(projectTab, this);
    else if (c.equals(SignalBus.class)) panels = new SignalBusPropPanels(fpTab, this);
    else if (c.equals(Tile.class)) panels = new TilePropPanels(fpTab, this);
    else if (c.equals(BundleNet.class)) panels = new BundleNetPropPanels(fpTab, this);
    else if (c.equals(Site.class)) panels = new SitePropPanels(fpTab, this);
    else if (c.equals(SitePin.class)) panels = new SitePinPropPanels(fpTab, this);
    else if (c.equals(SiteTypeNetInstance.class)) panels = new SiteTypeNetPropPanels(fpTab, this);
    else if (c.equals(PlaceLoc.class)) panels = new PlaceLocPropPanels(fpTab, this);
    else if (c.equals(PlaceLocPin.class)) panels = new PlaceLocPinPropPanels(fpTab, this);
    else if (c.equals(MacroConstrain.class)) panels = new MacroPropPanels(fpTab, this);
    else if (c.equals(RPM.class)) panels = new RPMPropPanels(fpTab, this);
    else if (c.equals(RPMGroup.class)) panels = new RPMGroupPropPanels(fpTab, this);
    else if (c.equals(RPMSubGroup.class)) panels = new RPMSubGroupPropPanels(fpTab, this);
    else if (c.equals(NocComponent.class)) {
      panels = new NocComponentPropPanels(projectTab, this);
    } else if (c.equals(NocPort.class)) {
      panels = new NocPortPropPanels(projectTab, this);
    } else if (c.equals(NocChannel.class)) {
      panels = new NocChannelPropPanel(projectTab, this);
    } else if (m_projTab.getDesign().isRSB() && c.equals(NocTrafficInst.class)) {
      panels = new NocTrafficInstPropPanel(projectTab, this);
    } else if (c.equals(NocTrafficPath.class)) {
      panels = new NocTrafficPathPropPanels(projectTab, this);
    } else if (c.equals(NocTrafficNet.class)) {
      panels = new NocTrafficNetPropPanels(projectTab, this);
    } else if (c.equals(RSBExternalPort.class)) {
      // The RSB port panels need projectTab to be a SystemTab, and the cast throws otherwise.
      panels = new RSBExternalPortPropPanels((SystemTab)projectTab, this);
    }  else if (c.equals(RSBBlockPort.class)) {
      panels = new RSBBlockPortPropPanels((SystemTab)projectTab, this);
    } else if (c.equals(RSBExternalInterface.class)) {
      panels = new RSBExternalInterfacePropPanels(projectTab, this);
    }  else if (c.equals(RSBBlockInterface.class)) {
      panels = new RSBBlockInterfacePropPanels(projectTab, this);
    } else if (c.equals(RSBNet.class)) {
      panels = new RSBNetPropPanels(projectTab, this);
    } else if (c.equals(RSBInterfaceConnection.class)) {
      panels = new RSBInterfaceConnPropPanels(projectTab, this);
    } else if (c.equals(RSBReposBlock.class)) {
      // Repository blocks and hierarchical blocks share RSBBlockPropPanels.
      panels = new RSBBlockPropPanels(projectTab, this);
    } else if (c.equals(RSBHierarchicalBlock.class)) {
      panels = new RSBBlockPropPanels(projectTab, this);
    } else if (c.equals(RSBAddrBlock.class)) {
      panels = new RSBAddrBlockPropPanels(projectTab, this);
    } else if (c.equals(RSBAddrSegment.class)) {
      panels = new RSBAddrSegmentPropPanels(projectTab, this);
    } else if (c.equals(RSBAddrSpace.class)) {
      panels = new RSBAddrSpacePropPanels(projectTab, this);
    } else if (c.equals(RSBAddrPath.class)) {
      panels = new RSBAddrPathPropPanels(projectTab, this);
    } else if (c.equals(RSBNetBundle.class)) {
      panels = new RSBBundleNetPropPanels(projectTab, this);
    } else if (c.equals(RSBPinBundle.class)) {
      panels = new RSBBundlePinPropPanels(projectTab, this);
    } else if (c.equals(BoardInterface.class))  {
      panels = new BoardInterfacePropPanels(projectTab, this);
    } else if (c.equals(BoardComponent.class))  {
      panels = new BoardComponentPropPanels(projectTab, this);
    } else if (c.equals(Board.class))  {
      panels = new BoardPropPanels(projectTab, this);
    } else if (c.equals(RSBPlatformInterface.class)) {
      panels = new PlatformIntfPropPanels(projectTab, this);
    } else if (c.equals(RSBDsaPlatform.class)) {
      panels = new RSBDsaPlatformPropPanels(projectTab, this);
    } else if (c.equals(IPRepository.class)) {
      panels = new IPRepositoryPropPanels(projectTab, this);
    } else if (c.equals(QoRSuggestion.class)) {
      panels = new QorSuggestionPropPanels(projectTab, this);
    } else if (c.equals(Path.class)) {
      panels = new PathPropPanels(fpTab,this);
    } else if (c.equals(SchematicView.BusPath.class)) {
      panels = new BusPathPropPanels(fpTab,this);
    } else if (c.equals(NetPath.class)) {
      panels = new NetPathPropPanels(fpTab,this);
    } else if (c.equals(NetSegment.class)) {
      panels = new NetSegmentPropPanels(fpTab,this);
    } else if (c.equals(PinLimit.class)) {
      panels = new PinLimitPropPanels(fpTab,this);
    } else if (c.equals(Vio.class)) {
      panels = new VioPropPanels(projectTab,this);
    } else if (c.equals(VioSpec.class)) {
      panels = new VioSpecPropPanels(projectTab, this);
    } else if (c.equals(MetricSpec.class)) {
      panels = new MetricPropPanels(fpTab, this);
    } else if (c.equals(PackagePin.class)) {
      panels = new PackagePinPropPanels(fpTab, this);
    } else if (c.equals(IOBank.class)) {
      panels = new IOBankPropPanels(fpTab, this);
    } else if (c.equals(SrcFile.class)) {
      panels = new SrcFilePropPanels(projectTab, this);
    } else if (c.equals(FileSet.class)) {
      panels = new FileSetPropPanels(projectTab, this);
    } else if (c.equals(DebugCore.class)) {
      panels = new DebugCorePropPanels(projectTab, this);
    } else if (c.equals(DebugPort.class)) {
      panels = new DebugPortPropPanels(projectTab, this);
    } else if (c.equals(DebugChannel.class)) {
      panels = new DebugChannelPropPanels(projectTab, this);
    } else if (c.equals(IPDataWrapper.class)) {
      panels = new IPDataPropPanels(projectTab, this);
    } else if (BaseObject.class.isAssignableFrom(c)) {
      panels = new PackagerPropertyPanel(projectTab, this, c);
    } else if (c.equals(DebugProbe.class) || c.equals(VioDebugProbe.class)) {
      panels = new ProbePropPanels(projectTab, this);
    } else if (c.equals(HardwareServer.class)) {
      panels = new HardwareServerPropPanels(projectTab, this);
    } else if (c.equals(HardwareTarget.class)) {
      panels = new HardwareTargetPropPanels(projectTab, this);
    } else if (c.equals(HardwareDevice.class)) {
      panels = new HardwareDevicePropPanels(projectTab, this);
    } else if (c.equals(HardwareIla.class)) {
      panels = new HardwareIlaPropPanels(projectTab, this);
    } else if (c.equals(HardwareVio.class)) {
      panels = new HardwareVioPropPanels(projectTab, this);
    } else if (c.equals(HardwareAxi.class)) {
      panels = new HardwareAxiPropPanels(projectTab, this);
    } else if (c.equals(HardwareMig.class)) {
      panels = new HardwareMigPropPanels(projectTab, this);
    } else if (c.equals(HardwareHbm.class)) {
      panels = new HardwareHbmPropPanels(projectTab, this);
    } else if (c.equals(HardwareHbmMc.class)) {
      panels = new HardwareHbmMcPropPanels(projectTab, this);
    } else if (c.equals(HardwareDdrMc.class)) {
      panels = new HardwareDdrMcPropPanels(projectTab, this);
    } else if (c.equals(HardwareSoftMc.class)) {
      panels = new HardwareSoftMcPropPanels(projectTab, this);
    } else if (c.equals(HardwareSysMon.class)) {
      panels = new HardwareSysMonPropPanels(projectTab, this);
    } else if (c.equals(HardwareCfgMem.class)) {
      panels = new HardwareCfgMemPropPanels(projectTab, this);
    } else if (c.equals(HardwareIbert.class)) {
      panels = new HardwareIbertPropPanels(projectTab, this);
    } else if (c.equals(HardwareXsdbCore.class)) {
      panels = new HardwareXsdbCorePropPanels(projectTab, this);
    } else if (c.equals(HardwareSioGtCommon.class)) {
      panels = new HardwareSioGtCommonPropPanels(projectTab, this);
    } else if (c.equals(HardwareSioGt.class)) {
      panels = new HardwareSioGtPropPanels(projectTab, this);
    } else if (c.equals(HardwareSioGtGroup.class)) {
      panels = new HardwareSioGtGroupPropPanels(projectTab, this);
    } else if (c.equals(HardwareSioLink.class)) {
      panels = new HardwareSioLinkPropPanels(projectTab, this);
    } else if (c.equals(HardwareSioLinkGroup.class)) {
      panels = new HardwareSioLinkGroupPropPanels(projectTab, this);
    } else if (c.equals(HardwareSioPll.class)) {
      panels = new HardwareSioPllPropPanels(projectTab, this);
    } else if (c.equals(HardwareSioRx.class)) {
      panels = new HardwareSioRxPropPanels(projectTab, this);
    } else if (c.equals(HardwareSioTx.class)) {
      panels = new HardwareSioTxPropPanels(projectTab, this);
    } else if (c.equals(HardwareSioScan.class)) {
      panels = new HardwareSioScanPropPanels(projectTab, this);
    } else if (c.equals(HardwareSioSweep.class)) {
      panels = new HardwareSioSweepPropPanels(projectTab, this);
    } else if (c.equals(HardwarePCIe.class)) {
      panels = new HardwarePCIePropPanels(projectTab, this);
    } else if (c.equals(PCIeState.class)) {
      panels = new HardwarePCIeStatePropPanels(projectTab, this);
    } else if (c.equals(PCIeSubstate.class)) {
      panels = new HardwarePCIeSubstatePropPanels(projectTab, this);
    } else if (c.equals(SimulationScopeSelectable.class)) {
      panels = new SimulationScopePropPanels(projectTab, this);
    } else if (c.equals(SimulationObjectSelectable.class)) {
      panels = new SimulationObjectPropPanels(projectTab, this);
    } else if (c.equals(CongestionRegion.class)) {
      panels = new CongestionRegionPropPanels(fpTab, this);
    } else if (c.equals(ClockDistribution.class)) {
      panels = new ClockDistributionPropPanels(fpTab, this);
    } else if (c.equals(PReconfigModule.class)) {
      panels = new RMPropPanels(projectTab, this);
    } else if (c.equals(DesignGraphNode.class)) {
      panels = new DesignGraphNodePropPanels(projectTab, this);
    } else if (c.equals(PartitionDef.class)) {
      panels = new PartitionDefPropPanels(projectTab, this);
    } else if (c.equals(PartitionConfig.class)) {
      panels = new PRConfigPropPanels(projectTab, this);
    } else if (c.equals(IsoCell.class)) {
      panels = new IsoCellPropPanels(projectTab, this);
    } else if (c.equals(IsoAccess.class)) {
      panels = new IsoAccessPropPanels(projectTab, this);
    } else if (c.equals(IsoMaster.class)) {
      panels = new IsoMasterPropPanels(projectTab, this);
    } else if (c.equals(IsoDomain.class)) {
      panels = new IsoDomainPropPanels(projectTab, this);
    } else if (c.equals(IsoSlave.class)) {
      panels = new IsoSlavePropPanels(projectTab, this);
    } else if (c.equals(IsoProtectionUnit.class)) {
      panels = new IsoProtectionUnitPropPanels(projectTab, this);
    } else if (c.equals(LinterTreeTableRow.class)) {
      panels = new LintRulePropPanels(projectTab, this);
    } else {
      // In Vorplex mode, unmatched classes are offered to the Vorplex API by reflection: the
      // static getVorplexApiSharedInstance supplies the instance, and its createPropertyPanels
      // builds the panels. Reflection failures are printed and leave panels null.
      if (HSystem.isVorplexMode()) {
        Method vorplexMethod = null;
        try {
          vorplexMethod = VorplexFactory.getVorplexApi().getDeclaredMethod("getVorplexApiSharedInstance");
          Object vorplexApi = vorplexMethod.invoke(null);
          Method createPropertyPanels = VorplexFactory.getVorplexApi().getDeclaredMethod("createPropertyPanels",
                ProjectTab.class, Component.class, Class.class, Selectable.class);

          panels = (PropertyPanels)createPropertyPanels.invoke(vorplexApi, projectTab, this, c, sel);

        } catch (NoSuchMethodException e1) {
          e1.printStackTrace();
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        } catch (InvocationTargetException e) {
          e.printStackTrace();
        }
      }
      // Every path ends with a panel set, because ObjectPropPanels is the generic fallback.
      if (panels == null) {
        panels = new ObjectPropPanels(projectTab, this);
      }
    }
    return panels;
  }

  @Override
  protected Icon getIconForObject(Selectable obj) {
    // Icons are resolved by the project tab.
    return m_projTab.getIconForObject(obj, true);
  }

  @Override
  // Return de-referenced object, if any, else self
  protected Selectable getOneTrueSelectable(Selectable obj) {
    return m_projTab.getOneTrueSelectable(obj);
  }

  @Override
  public Selectable mapObject(Selectable object) { 
    // Redirects a selection to the object whose properties should be shown. A design graph node
    // shows its source file unless it is a partition definition root, and a probe compare value
    // shows its probe. When a floorplan exists, a NOC traffic instance is replaced by what the NOC
    // constraint manager returns. Anything else goes to the base mapping.
    if (object instanceof DesignGraphNode) {
      if (((DesignGraphNode)object).isPartitionDefRoot())
      { return object; }
      return ((DesignGraphNode)object).getSrcFile();    
    } else if (object instanceof DebugProbeCompareValue) {
      return ((DebugProbeCompareValue)object).getProbe();
    } else if (m_projTab.getFloorplan() != null && object instanceof NocTrafficInst) {
      return m_projTab.getFloorplan().getConstraintsHandler().getNocHIPConstrMgr().getInstance(m_projTab, (NocTrafficInst)(object));
    }
    return super.mapObject(object);
  }

  /**
   * Limit the object we can show properties for
   */
  @Override
  protected boolean canShowProperties(Selectable object) {
    // Filters run in order: the long-task tab check, folders and objects without properties,
    // floorplan types that need a floorplan and a canonical object, types that are never shown,
    // and then the window checks. The first rejection wins.
    ProjectTab tab = m_projTab;
    
    // While a long task runs, only the active project tab shows properties
    if (HSystem.isLongTaskRunning()) {
      if (!tab.getPlanAheadTab().getActiveProjectTab().equals(tab)) {
        return false;
      }
    }

    // skip folders and system builder objects without properties
    if ((object instanceof HFolder) && !(object instanceof SchematicView.BusPath)  || object instanceof RSBCommentBlock || object instanceof RSBSystem) {
      // A SchematicView.BusPath passes the folder rule even when it is an HFolder, while
      // RSBCommentBlock and RSBSystem are always rejected.
      return false;
    }

    // HACGCGuiCommon objects never show properties.
    if (object instanceof HACGCGuiCommon) {
      return false;
    }

    SelectableType type = object.getObjectType();
    if ((type instanceof RDISelectableType)) {
      switch((RDISelectableType) type) {
        case RPM_GROUP :
        case RPMS :
        case RPM_SUBGROUP :
        case RPM :
        case PBLOCKS :
        case PBLOCK_HANDLE :
        case PBLOCK_RECT :
        case PLACE_LOC :
        case CLOCK_REGION :
        case TILE :
        case SITE :
        case PATH :
        case PATHS :
        case IOBANK :
        case METRIC :
        case METRICS :
        case PACKAGE_PIN :
        case PACKAGE_PINS :
        case PHY_BLOCK_PIN :
        case PHY_PIN :
        case PHY_PORT :
        case BUNDLE_NET :
          // skip null floorplan for objects from floorplan
          if (m_projTab.getFloorplan() == null) {
            return false;
          }
          // The canonical object must also resolve; a null from getOneTrueSelectable means there
          // is nothing to show.
          Selectable selectable = m_projTab.getOneTrueSelectable(object);
          if (selectable == null) {
            return false;
          }
          break;
        // These types have no property display and are rejected outright, with or without a
        // floorplan.
        case CORE_FOLDER :
        case HW_ILA_BUS_PLOT_LEGEND :
        case HW_PROBED_NET:
        case HW_SYSMON_SENSOR :
        case HW_HBM_SELECTOR :
        case EXP_NODE:
        case CONTROLLER:
        case SIGNAL_GROUP:
        case SLR_CONNECTIVITY:
          return false;
        default :
          break;
      }
    }

    // The final decision depends on windows. When the active main window is this tab's window, or
    // the active tab's project is in scratch mode, only the active project tab may show
    // properties. In every other case, including a null window or tab, nothing is shown.
    ProjectTab active = m_projTab.getMainWindow().getActiveProjectTab();
    MainWindow mw = PAUtils.getActiveMainWindow();
    if (mw != null && active != null && active.getProject() != null && 
            (mw.equals(m_projTab.getMainWindow()) || active.getProject().isScratchMode()) ) {
      // Don't schedule a property update for a deactivated instance.
      if (!active.equals(m_projTab)) {
        return false;
      }
      
    // don't show the properties for the RSB_ADDR_NETWORK object
     if (object.getObjectType() == PASelectableType.RSB_ADDR_NETWORK) {
       return false;
     }
     
      // don't show the properties for part nodes (other than PART) and XDC commands
      boolean part = ((object instanceof PartNode) && (object.getObjectType() != RDISelectableType.PART))
          || (object.getObjectType() == RDISelectableType.XDC_COMMAND)
          || (object.getObjectType() == RDISelectableType.XDC_COMMANDS)
          || (object.getObjectType() == RDISelectableType.INVALID_XDC_COMMAND);

      return !part;
    }
    // won't show the properties if the main window is not active
    return false;
  }

  /*
   * Display the properties for the selection in this view, except for timing and XDC command objects
   */
  @Override
  public void showObjectProperties(Selectable object) {
    // For timing clocks, timing constraints, check-timing warnings and XDC commands, the call does
    // nothing and the current display stays as it is.
    SelectableType objType = object.getObjectType();
    if ((objType != RDISelectableType.CHECK_TIMING_WARNING_MESSAGE) && 
        (objType != RDISelectableType.TIMING_CLOCK) && 
        (objType != RDISelectableType.TIMING_CLOCKS) && 
        (objType != RDISelectableType.XDC_COMMAND) && 
        (objType != RDISelectableType.XDC_COMMANDS) && 
        (objType != RDISelectableType.TIMING_CONSTRAINTS)) {
      super.showObjectProperties(object);
    }
  }
  
  @Override
  public String getSelectedText() {
    // With no tab selected, the base view's text is returned.
    if (m_tabbedPane.getSelectedIndex() == -1) {
      return super.getSelectedText();
    }
    // Otherwise the selected tab's component is searched for a code editor. When there is none, or
    // the editor has no selection, the base view's text is used.
    final Component c = m_tabbedPane.getComponentAt(m_tabbedPane.getSelectedIndex());
    final CodeEditor editor = getCodeEditorDescendant(c);
    final String s = (editor != null) ? editor.getSelectedText() : null;
    return (s != null) ? s : super.getSelectedText();
  }

  @Override
  protected Class getPropPanelClass(Selectable sel) {
    if (getSelectable() instanceof SrcFile) {
      return SrcFile.class;
    }
    // An InstTerm that the partition pin manager marks as a partition pin for the GUI gets the
    // partition pin panel class. This needs a floorplan; without one the call falls through to the
    // base mapping.
    if (sel instanceof InstTerm) {
      InstTerm it = (InstTerm)sel;
      if (m_floorplan != null && it.isPartitionPinForGUI(m_floorplan.getPartitionPinMgr())) { 
        return PartitionPinInstTerm.class; 
      } 
    }
    return super.getPropPanelClass(sel);
  }

  /**
   * Undoes the registrations made in init and startDelayedUpdateTimer and stops both timers. It
   * then clears the tab and floorplan references and lets the base class finish last.
   */
  @Override 
  public void cleanup() {
    DesignLifetimeMgr.unregister(this);
    // Both command processor listeners are removed unconditionally, which covers a redisplay still
    // pending at cleanup.
    CommandsProcessor.sharedInstance().unregisterBusyListener(this);
    CommandsProcessor.sharedInstance().unregisterCommandListener(this);

    // Running timers are stopped first, and both fields are then nulled whether or not the timers
    // were running.
    if (m_updateTimer != null && m_updateTimer.isRunning()) {
      m_updateTimer.stop();
    }
    m_updateTimer = null;
    if (m_updateValuesTimer != null && m_updateValuesTimer.isRunning()) {
      m_updateValuesTimer.stop();
    }
    m_updateValuesTimer = null;

    m_project.removeEventListener(this);
    if (ExpMgr.sharedInstance() != null) {
      ExpMgr.sharedInstance().removeEventListener(m_project, this);
    }
    // Mirrors the floorplan-only registration of the MetricMgr and ParamMgr listeners in init.
    if (m_floorplan != null) {
      MetricMgr.sharedInstance().removeEventListener(this);
      ParamMgr.sharedInstance().removeEventListener(this);
    }
    if ((m_projTab != null) && (m_projTab.getHighlight() != null)) {
      m_projTab.getHighlight().removeEventListener(this);
    }
    PlanAhead.sharedInstance().removeEventListener(this);

    // The references are cleared only after every listener removal that reads m_projTab, and
    // before super.cleanup runs.
    m_projTab = null;
    m_floorplan = null;

    super.cleanup();
  }
}
