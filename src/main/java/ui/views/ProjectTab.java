/*
 * Serves as the base tab for one design of a project. It registers every command handler the tab
 * answers in createCommandHandlers, keeps its docked views in a map from view type to frame, and
 * answers layout, selection, highlight, debug and NoC questions by passing them to the selection
 * manager, highlight manager, project and workspace it reaches through the base class. Views go
 * into the map through addFrame and addFrames and come back out through getView, getFrame and the
 * typed getters. cleanup tears down every mapped view and clears the map. A selection listener,
 * registered in the constructor when a selection manager exists, sets a flag; updateSelection
 * clears that flag after copying another tab's selection across.
 */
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
import ui.data.chipscope.DebugProbe;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.drc.Vio;
import ui.data.experiment.ExpRun;
import ui.data.labtools.vio.VioProbeRadixType;
import ui.data.labtools.vio.VioValueDisplayMode;
import ui.data.noc.NocConfig;
import ui.data.noc.NocDevice;
import ui.data.noc.NocModel;
import ui.data.noc.NocTrafficSpec;
import ui.dlg.project.platformexport.ExportHwPlatformModel;
import ui.dlg.settings.page.project.SettingsProjectSimulationPage;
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
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.AddIncludeFiles;
import ui.views.cmdhandler.AddSources;
import ui.views.cmdhandler.AddToProject;
import ui.views.cmdhandler.AssignDebugNet;
import ui.views.cmdhandler.AutoFileOrder;
import ui.views.cmdhandler.CreateBlockDesign;
import ui.views.cmdhandler.CreatePartitionDefinition;
import ui.views.cmdhandler.CreatePorts;
import ui.views.cmdhandler.CreateTopHDL;
import ui.views.cmdhandler.CreateVsiPlatform;
import ui.views.cmdhandler.CreateVsiSystem;
import ui.views.cmdhandler.DebugWizardCmdHandler;
import ui.views.cmdhandler.EditConstraintsSets;
import ui.views.cmdhandler.EditSimulationSets;
import ui.views.cmdhandler.FilePrintCmdHandler;
import ui.views.cmdhandler.GenerateRTLKernelCommandHandler;
import ui.views.cmdhandler.GenerateVsiSystem;
import ui.views.cmdhandler.ImportAllSources;
import ui.views.cmdhandler.ImportBlockDesign;
import ui.views.cmdhandler.ImportSources;
import ui.views.cmdhandler.ImportVMA;
import ui.views.cmdhandler.LaunchSysgenDSP;
import ui.views.cmdhandler.LinkIP;
import ui.views.cmdhandler.MakeActiveCnsSet;
import ui.views.cmdhandler.MakeActiveSimSet;
import ui.views.cmdhandler.MakePartCompatible;
import ui.views.cmdhandler.MoveSources;
import ui.views.cmdhandler.MoveToDesignSet;
import ui.views.cmdhandler.MoveToSimSet;
import ui.views.cmdhandler.OpenBlockDesign;
import ui.views.cmdhandler.OpenDataflowDesignFlowMenu;
import ui.views.cmdhandler.OpenDataflowDesignImpl;
import ui.views.cmdhandler.OpenDataflowDesignSynth;
import ui.views.cmdhandler.OpenSource;
import ui.views.cmdhandler.OpenSrc;
import ui.views.cmdhandler.ReimportSources;
import ui.views.cmdhandler.ReportClockUtilization;
import ui.views.cmdhandler.ReportDRC;
import ui.views.cmdhandler.ReportDesignAnalysis;
import ui.views.cmdhandler.ReportDfxSummary;
import ui.views.cmdhandler.ReportHighFanoutNets;
import ui.views.cmdhandler.ReportIO;
import ui.views.cmdhandler.ReportIncrementalReuse;
import ui.views.cmdhandler.ReportMethodology;
import ui.views.cmdhandler.ReportPowerOpt;
import ui.views.cmdhandler.ReportQorAssessments;
import ui.views.cmdhandler.ReportQorSuggestions;
import ui.views.cmdhandler.ReportUtilization;
import ui.views.cmdhandler.RunBitgen;
import ui.views.cmdhandler.RunPowerEstimation;
import ui.views.cmdhandler.RunResourceEstimation;
import ui.views.cmdhandler.RunSchematic;
import ui.views.cmdhandler.SaveFileProxyHandler;
import ui.views.cmdhandler.SetGlobalInclude;
import ui.views.cmdhandler.SetSourceEnabled;
import ui.views.cmdhandler.SetTargetConstrFile;
import ui.views.cmdhandler.SetTopModule;
import ui.views.cmdhandler.SetTopNode;
import ui.views.cmdhandler.SetUsedInProp;
import ui.views.cmdhandler.ShowDataflowPaths;
import ui.views.cmdhandler.ShowIPHierarchy;
import ui.views.cmdhandler.ShowPowerEstimation;
import ui.views.cmdhandler.ShowSource;
import ui.views.cmdhandler.ShowSourceDefinition;
import ui.views.cmdhandler.SwitchFromDataflowDesignHandler;
import ui.views.cmdhandler.SwitchToDataflowDesignHandler;
import ui.views.cmdhandler.UnsetOutOfContextFileset;
import ui.views.cmdhandler.UpdateSourceFiles;
import ui.views.cmdhandler.ViewInstTempl;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.cmdhandler.WriteDeviceImage;
import ui.views.cmdhandler.checkpoint.CloseCheckpoint;
import ui.views.cmdhandler.checkpoint.SaveCheckpoint;
import ui.views.cmdhandler.checkpoint.WriteCheckpoint;
import ui.views.cmdhandler.configuration.AddOrModifyRM;
import ui.views.cmdhandler.configuration.EnablePartialReconfigFlow;
import ui.views.cmdhandler.configuration.MoveFilesToRM;
import ui.views.cmdhandler.configuration.PartialReconfiguration;
import ui.views.cmdhandler.constr.sdc.PowerConstraintsWizardHandler;
import ui.views.cmdhandler.constr.sdc.TimingConstraintsWizardHandler;
import ui.views.cmdhandler.core.CustomizeCore;
import ui.views.cmdhandler.core.OpenIPExampleDesign;
import ui.views.cmdhandler.core.RecustomizeCore;
import ui.views.cmdhandler.core.ReportIPStatus;
import ui.views.cmdhandler.core.ShowCompatibleFamilies;
import ui.views.cmdhandler.core.ShowCompatibleSimulators;
import ui.views.cmdhandler.core.ShowCoreDataSheet;
import ui.views.cmdhandler.core.ShowLicenseStatus;
import ui.views.cmdhandler.core.ShowProductGuide;
import ui.views.cmdhandler.core.ShowProductWebPage;
import ui.views.core.ShowAnswerRecord;
import ui.views.cmdhandler.core.ShowReadMe;
import ui.views.cmdhandler.core.ShowVersionInfo;
import ui.views.cmdhandler.core.UpdateRunsWithSoftwareOnlyParams;
import ui.views.cmdhandler.core.UpgradeIP;
import ui.views.cmdhandler.design.CloseDesign;
import ui.views.cmdhandler.design.OpenDesign;
import ui.views.cmdhandler.design.ReloadDesign;
import ui.views.cmdhandler.design.RunDesignAhead;
import ui.views.cmdhandler.edit.EditCut;
import ui.views.cmdhandler.edit.EditDelete;
import ui.views.cmdhandler.edit.EditFindAndReplaceAll;
import ui.views.cmdhandler.edit.EditFindInFiles;
import ui.views.cmdhandler.edit.EditRedo;
import ui.views.cmdhandler.edit.EditUndo;
import ui.views.cmdhandler.edit.TclFindCmdHandler;
import ui.views.cmdhandler.export.ExportBitstreamFile;
import ui.views.cmdhandler.export.ExportHardware;
import ui.views.cmdhandler.export.ExportIOPorts;
import ui.views.cmdhandler.export.ExportPlatform;
import ui.views.cmdhandler.export.ExportSimulationFile;
import ui.views.cmdhandler.export.WriteProjectTcl;
import ui.views.cmdhandler.file.DiffBdDesigns;
import ui.views.cmdhandler.file.ElfFileAssociation;
import ui.views.cmdhandler.file.NewFile;
import ui.views.cmdhandler.file.OpenFile;
import ui.views.cmdhandler.file.ViewJournalFile;
import ui.views.cmdhandler.file.ViewLogFile;
import ui.views.cmdhandler.graphicalview.highlight.HighlightCycleColors;
import ui.views.cmdhandler.graphicalview.highlight.HighlightDefaultColor;
import ui.views.cmdhandler.graphicalview.mark.MarkCycleColors;
import ui.views.cmdhandler.graphicalview.pan.PanLeft;
import ui.views.cmdhandler.graphicalview.pan.PanRight;
import ui.views.cmdhandler.graphicalview.selection.PanSelection;
import ui.views.cmdhandler.graphicalview.selection.UnselectAllCmdHandler;
import ui.views.cmdhandler.labtools.AddProbesToBasicCaptureSetup;
import ui.views.cmdhandler.labtools.AddProbesToBasicTriggerSetup;
import ui.views.cmdhandler.labtools.AddProbesToVioWindow;
import ui.views.cmdhandler.labtools.AddProbesToWaveform;
import ui.views.cmdhandler.labtools.AddXvcTarget;
import ui.views.cmdhandler.labtools.AutoConnectTarget;
import ui.views.cmdhandler.labtools.BootDevice;
import ui.views.cmdhandler.labtools.CloseServer;
import ui.views.cmdhandler.labtools.CloseTarget;
import ui.views.cmdhandler.labtools.CompileTsm;
import ui.views.cmdhandler.labtools.DisableAutoRetrigger;
import ui.views.cmdhandler.labtools.EditProbeEnums;
import ui.views.cmdhandler.labtools.EnableAutoRetrigger;
import ui.views.cmdhandler.labtools.LaunchOpenTarget;
import ui.views.cmdhandler.labtools.LaunchProgramFpga;
import ui.views.cmdhandler.labtools.MarkDebug;
import ui.views.cmdhandler.labtools.OpenRecentTarget;
import ui.views.cmdhandler.labtools.OpenTarget;
import ui.views.cmdhandler.labtools.ReadbackCfgMem;
import ui.views.cmdhandler.labtools.RefreshDevice;
import ui.views.cmdhandler.labtools.RefreshServer;
import ui.views.cmdhandler.labtools.RefreshTarget;
import ui.views.cmdhandler.labtools.RunTrigger;
import ui.views.cmdhandler.labtools.RunTriggerImmediate;
import ui.views.cmdhandler.labtools.SetProbeCustomName;
import ui.views.cmdhandler.labtools.SetProbeNameDisplayType;
import ui.views.cmdhandler.labtools.ShowBusPlot;
import ui.views.cmdhandler.labtools.StopTrigger;
import ui.views.cmdhandler.labtools.VerifyDevice;
import ui.views.cmdhandler.labtools.ddrmc.RefreshDDRMC;
import ui.views.cmdhandler.labtools.hbm.RefreshHbm;
import ui.views.cmdhandler.labtools.hbm.RefreshHbmMc;
import ui.views.cmdhandler.labtools.hbm.SetHbmMaxDisplaySampleCount;
import ui.views.cmdhandler.labtools.mig.AutoRefresh;
import ui.views.cmdhandler.labtools.pcie.RefreshPcie;
import ui.views.cmdhandler.labtools.pcie.ResetPCIe;
import ui.views.cmdhandler.labtools.serial.ApplySioLinkSettings;
import ui.views.cmdhandler.labtools.serial.AutoDetectSioLinks;
import ui.views.cmdhandler.labtools.serial.CommitSioProperties;
import ui.views.cmdhandler.labtools.serial.CreateSioLinkGroup;
import ui.views.cmdhandler.labtools.serial.CreateSioLinks;
import ui.views.cmdhandler.labtools.serial.CreateSioScan;
import ui.views.cmdhandler.labtools.serial.CreateSioSweep;
import ui.views.cmdhandler.labtools.serial.DisplaySioScans;
import ui.views.cmdhandler.labtools.serial.LaunchGtrConfig;
import ui.views.cmdhandler.labtools.serial.ReadSioScan;
import ui.views.cmdhandler.labtools.serial.RefreshSioObjects;
import ui.views.cmdhandler.labtools.serial.RunSioSweepOrScan;
import ui.views.cmdhandler.labtools.serial.SioGtGroupDecoupleQuad;
import ui.views.cmdhandler.labtools.serial.StopSioSweepOrScan;
import ui.views.cmdhandler.labtools.softmc.RefreshSoftMC;
import ui.views.cmdhandler.labtools.sysmon.RefreshSysMon;
import ui.views.cmdhandler.labtools.sysmon.SetJTagScanRate;
import ui.views.cmdhandler.labtools.sysmon.SetSysMonSensorAlias;
import ui.views.cmdhandler.labtools.sysmon.SetTrackerTime;
import ui.views.cmdhandler.labtools.vdp.AddCfgMem;
import ui.views.cmdhandler.labtools.vdp.AddCfgMemFrNav;
import ui.views.cmdhandler.labtools.vdp.ClearBBRKey;
import ui.views.cmdhandler.labtools.vdp.LaunchEFuse;
import ui.views.cmdhandler.labtools.vdp.ProgramBBR;
import ui.views.cmdhandler.labtools.vio.CommitVioOutputs;
import ui.views.cmdhandler.labtools.vio.RefreshVioInputs;
import ui.views.cmdhandler.labtools.vio.ResetVioActivity;
import ui.views.cmdhandler.labtools.vio.ResetVioOutputs;
import ui.views.cmdhandler.labtools.vio.SetVioActivityPersistenceType;
import ui.views.cmdhandler.labtools.vio.SetVioValueDisplayMode;
import ui.views.cmdhandler.labtools.vio.SetVioValueRadix;
import ui.views.cmdhandler.noc.OpenMathEngineView;
import ui.views.cmdhandler.noc.ValidateDesign;
import ui.views.cmdhandler.packager.AddBusInterfaceHandler;
import ui.views.cmdhandler.packager.AddFileGroupHandler;
import ui.views.cmdhandler.packager.AutoInferInterfaceHandler;
import ui.views.cmdhandler.packager.BusEditorHandler;
import ui.views.cmdhandler.packager.CreateInterfaceDefinitionHandler;
import ui.views.cmdhandler.packager.CreateParameterDefinitionHandler;
import ui.views.cmdhandler.packager.EditInIPPackagerHandler;
import ui.views.cmdhandler.packager.IPPackagerHandler;
import ui.views.cmdhandler.packager.IPPackagerWizardHandler;
import ui.views.cmdhandler.packager.ImportParametersHandler;
import ui.views.cmdhandler.packager.ImportPortsHandler;
import ui.views.cmdhandler.packager.ParameterEditorHandler;
import ui.views.cmdhandler.project.ArchiveProjectCommandHandler;
import ui.views.cmdhandler.project.ProjectSummaryCommandHandler;
import ui.views.cmdhandler.simulation.SimulationReset;
import ui.views.cmdhandler.simulation.live.SimulationLiveBreakCmdHandler;
import ui.views.cmdhandler.simulation.live.SimulationLiveDeleteAllBreakpointsCmdHandler;
import ui.views.cmdhandler.simulation.live.SimulationLiveRestartCmdHandler;
import ui.views.cmdhandler.simulation.live.SimulationLiveRunAllCmdHandler;
import ui.views.cmdhandler.simulation.live.SimulationLiveRunForEditCmdHandler;
import ui.views.cmdhandler.simulation.live.SimulationLiveRunForTimeCmdHandler;
import ui.views.cmdhandler.simulation.live.SimulationLiveStepCmdHandler;
import ui.views.cmdhandler.simulation.run.SimulationRelaunch;
import ui.views.cmdhandler.simulation.run.SimulationRun;
import ui.views.cmdhandler.toggle.ToggleZoomAreaMode;
import ui.views.cmdhandler.view.CoreView;
import ui.views.cmdhandler.view.ShowDesignRunsView;
import ui.views.cmdhandler.view.ShowFileSetView;
import ui.views.cmdhandler.view.ShowFindInFilesView;
import ui.views.cmdhandler.view.ShowFindView;
import ui.views.cmdhandler.view.ShowGenericReportsResultsView;
import ui.views.cmdhandler.view.ShowHighlightView;
import ui.views.cmdhandler.view.ShowIterativeImplReportView;
import ui.views.cmdhandler.view.ShowIterativeImplView;
import ui.views.cmdhandler.view.ShowMarkView;
import ui.views.cmdhandler.view.ShowPAView;
import ui.views.cmdhandler.view.ShowPartitionConfigurationsView;
import ui.views.cmdhandler.view.ShowPropertiesView;
import ui.views.cmdhandler.view.ShowReportsView;
import ui.views.cmdhandler.view.ShowTimingConstraintsView;
import ui.views.cmdhandler.view.labtools.ShowDebugView;
import ui.views.cmdhandler.view.labtools.ShowHardwareSioLinksView;
import ui.views.cmdhandler.view.labtools.ShowHardwareSioRealTimeScansView;
import ui.views.cmdhandler.view.labtools.ShowHardwareSioScansView;
import ui.views.cmdhandler.view.labtools.ShowHardwareView;
import ui.views.cmdhandler.view.labtools.ShowPCIeDebugger;
import ui.views.cmdhandler.view.labtools.ShowProbesView;
import ui.views.cmdhandler.view.simulation.ShowSimulationFramesView;
import ui.views.cmdhandler.view.simulation.ShowSimulationLocalsView;
import ui.views.cmdhandler.view.simulation.ShowSimulationObjectsView;
import ui.views.cmdhandler.view.simulation.ShowSimulationProtocolInstancesView;
import ui.views.cmdhandler.view.simulation.ShowSimulationScopeView;
import ui.views.cmdhandler.view.simulation.ShowSimulationStacksView;
import ui.views.cmdhandler.waveform.WaveformNewConfiguration;
import ui.views.cmdhandler.waveform.WaveformOpenConfiguration;
import ui.views.cmdhandler.waveform.WaveformRenameObject;
import ui.views.cmdhandler.waveform.WaveformSaveConfiguration;
import ui.views.cmdhandler.waveform.WaveformSaveConfigurationAs;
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
import ui.views.project.RunImplementation;
import ui.views.project.RunSynthesis;
import ui.views.schematic.NetlistSchematicView;
import ui.views.schematic.SchematicView;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.callstack.frames.SimulationFramesView;
import ui.views.simulation.callstack.locals.SimulationLocalsView;
import ui.views.simulation.callstack.stacks.SimulationStacksView;
import ui.views.simulation.objects.SimulationObjectsView;
import ui.views.simulation.protocolinstances.SimulationProtocolInstancesView;
import ui.views.simulation.scope.SimulationScopesView;
import ui.views.simulation.util.SimulationConstants;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.ProjectTaskView;
import ui.views.task.SaveProjectUtils;
import ui.views.cmdhandler.EditProperties;
import ui.views.cmdhandler.view.simulation.ShowSimulationDefaultWaveFormView;
import ui.views.cmdhandler.simulation.SimulationClose;
import ui.views.cmdhandler.labtools.WriteCfgMemFile;
import ui.views.cmdhandler.project.CloseProject;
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

    /**
     * Holds the layout bytes given to saveLayoutData, and getSavedLayoutData returns them. It is
     * null until the first save and null again after clearSavedLayout or cleanup. The array passed
     * in is stored as given, with no copy.
     */
    private byte[] m_savedLayoutData;
    /**
     * Holds the workspace layout bytes given to saveWorkspaceLayoutData. It follows the same null
     * rules as m_savedLayoutData and is cleared together with it.
     */
    private byte[] m_savedWorkspaceLayoutData;
    /**
     * handleEvent sets this when this tab's selection gains objects, loses objects or drops all of
     * them. updateSelection clears it after copying a selection in from another tab, and
     * setSelectionChanged can set it either way.
     */
    private boolean m_isSelectionChanged;
    /**
     * saveAndClose checks this first, so while it is true every close request returns without
     * reaching the task view.
     */
    private boolean m_isClosing;
    /** The task whose design a close command acts on (see CloseDesign). */
    private DesignTask m_selectedDesignTask;

    public ProjectTab(MainWindow mw, Project project, Design design)
    {
        // Java runs a subclass's field initializers only after this call returns. That is why
        // m_views has none: an initializer would replace the map that addFrames filled during the
        // base constructor.
        super(mw, project, design);
        // The base class may provide no selection manager, so the listener is added only when one
        // exists. cleanup removes it under the same check.
        if (getSelection() != null)
        {
            getSelection().addEventListener(this);
        }
    }

    @Override
    protected void createCommandHandlers()
    {
        // The base class's handlers are registered before this tab's own. A subclass that calls
        // this method first therefore builds on both sets.
        super.createCommandHandlers();
        // reportIPStatus looks up and runs the handler stored under this name. Without this entry,
        // that method finds nothing and does nothing.
        putCommand(PACommandNames.REPORT_IP_STATUS, new ReportIPStatus(this));
        // Commands whose handlers act on this project tab
        putCommand(PACommandNames.CLOSE_PROJECT, new CloseProject(this));
        putCommand(PACommandNames.WRITE_CONFIG_MEMORY_FILE, new WriteCfgMemFile(this));
        putCommand(PACommandNames.SIMULATION_CLOSE, new SimulationClose(this));
        putCommand(PACommandNames.SIMULATION_DEFAULT_WAVEFORM_WINDOW, new ShowSimulationDefaultWaveFormView(this));
        putCommand(RDICommands.PROPERTIES, new EditProperties(this));
        putCommand(RDICommands.SHOW_PROPERTY_EDITOR, new PAShowPropertyEditor(this));

        // Sources and files
        putCommand(PACommandNames.ADD_SOURCES, new AddSources(this));
        putCommand(PACommandNames.ADD_INCLUDE_FILES, new AddIncludeFiles(this));
        putCommand(PACommandNames.ADD_TO_PROJECT, new AddToProject(this));
        putCommand(PACommandNames.AUTO_FILE_ORDER, new AutoFileOrder(this));
        putCommand(PACommandNames.CREATE_TOP_HDL, new CreateTopHDL(this));
        putCommand(PACommandNames.EDIT_CONSTRAINTS_SETS, new EditConstraintsSets(this));
        putCommand(PACommandNames.EDIT_SIMULATION_SETS, new EditSimulationSets(this));
        putCommand(PACommandNames.IMPORT_ALL_SRCS, new ImportAllSources(this));
        putCommand(PACommandNames.IMPORT_BD_DESIGN, new ImportBlockDesign(this));
        putCommand(PACommandNames.IMPORT_SRC, new ImportSources(this));
        putCommand(PACommandNames.IMPORT_VMA_FILE, new ImportVMA(this));
        putCommand(PACommandNames.LAUNCH_SYSGEN_DSP, new LaunchSysgenDSP(this));
        putCommand(PACommandNames.MAKE_ACTIVE_CNSSET, new MakeActiveCnsSet(this));
        putCommand(PACommandNames.MAKE_ACTIVE_SIMSET, new MakeActiveSimSet(this));
        // One MoveSources class backs all four move commands. The Type passed in is the only
        // difference and picks TOP, BOTTOM, UP or DOWN.
        putCommand(PACommandNames.MOVE_TO_TOP, new MoveSources(this, MoveSources.Type.TOP));
        putCommand(PACommandNames.MOVE_TO_BOTTOM, new MoveSources(this, MoveSources.Type.BOTTOM));
        putCommand(PACommandNames.MOVE_TO_UP, new MoveSources(this, MoveSources.Type.UP));
        putCommand(PACommandNames.MOVE_TO_DOWN, new MoveSources(this, MoveSources.Type.DOWN));
        putCommand(PACommandNames.MOVE_TO_DESIGN_SET, new MoveToDesignSet(this));
        putCommand(PACommandNames.MOVE_TO_SIM_SET, new MoveToSimSet(this));
        putCommand(PACommandNames.OPEN_SOURCE, new OpenSource(this));
        putCommand(PACommandNames.OPEN_SRCS, new OpenSrc(this));
        putCommand(PACommandNames.SRC_REIMPORT, new ReimportSources(this));
        putCommand(RDICommands.SAVE_FILE, new SaveFileProxyHandler(this));
        putCommand(PACommandNames.NEW_FILE, new NewFile(this));
        putCommand(PACommandNames.OPEN_FILE, new OpenFile(this));
        putCommand(PACommandNames.PRINT, new FilePrintCmdHandler(this));
        // Set and clear share one handler class and are told apart only by the boolean, true for
        // set and false for clear. The same pairing is used below for enabling and disabling
        // sources and for several other paired commands.
        putCommand(PACommandNames.SET_GLOBAL_INCLUDE, new SetGlobalInclude(this, true));
        putCommand(PACommandNames.CLEAR_GLOBAL_INCLUDE, new SetGlobalInclude(this, false));
        putCommand(PACommandNames.SRC_ENABLE, new SetSourceEnabled(this, true));
        putCommand(PACommandNames.SRC_DISABLE, new SetSourceEnabled(this, false));
        putCommand(PACommandNames.SET_TARGET_CONSTR_FILE, new SetTargetConstrFile(this));
        putCommand(PACommandNames.SET_TOP_MODULE, new SetTopModule(this));
        putCommand(PACommandNames.SET_TOP_NODE, new SetTopNode(this));
        putCommand(PACommandNames.SET_USED_IN_PROP, new SetUsedInProp(this));
        putCommand(PACommandNames.UNSET_OUT_OF_CONTEXT_FILESET, new UnsetOutOfContextFileset(this));
        putCommand(PACommandNames.SRC_REPLACE_FILE, new UpdateSourceFiles(this, true));
        putCommand(PACommandNames.VIEW_INST_TEMPL, new ViewInstTempl(this));
        // GOTO_SOURCE and GOTO_INSTANTIATION share ShowSource and differ only in the flag, false
        // for the source and true for the instantiation.
        putCommand(PACommandNames.GOTO_SOURCE, new ShowSource(this, false));
        putCommand(PACommandNames.GOTO_INSTANTIATION, new ShowSource(this, true));
        putCommand(PACommandNames.GOTO_DEFINITION, new ShowSourceDefinition(this));

        // Designs, runs and flows
        putCommand(PACommandNames.NEW_RTL_DESIGN, new OpenDesign(this, OpenDesign.Type.RTL));
        putCommand(PACommandNames.NEW_NETLIST_DESIGN, new OpenDesign(this, OpenDesign.Type.NETLIST));
        putCommand(PACommandNames.OPEN_IO_DESIGN, new OpenDesign(this, OpenDesign.Type.IO));
        putCommand(PACommandNames.NEW_DATAFLOW_DESIGN, new OpenDesign(this, OpenDesign.Type.RTL_DATAFLOW));
        putCommand(PACommandNames.NEW_IMPL_DATAFLOW_DESIGN, new OpenDesign(this, OpenDesign.Type.IMPL_DATAFLOW));
        putCommand(PACommandNames.OPEN_DFX_CONFIG, new OpenDesign(this, OpenDesign.Type.DFX_CONFIG));
        // CLOSE_DESIGN is built without a task. Each of the five close commands after it is given
        // a fixed DesignTask instead.
        putCommand(PACommandNames.CLOSE_DESIGN, new CloseDesign(this));
        putCommand(PACommandNames.CLOSE_RTL_DESIGN, new CloseDesign(this, DesignTask.RTL_PLANNING));
        putCommand(PACommandNames.CLOSE_NETLIST_DESIGN, new CloseDesign(this, DesignTask.NETLIST_PLANNING));
        putCommand(PACommandNames.CLOSE_IMPL_DESIGN, new CloseDesign(this, DesignTask.RESULTS_ANALYSIS));
        putCommand(PACommandNames.CLOSE_IO_DESIGN, new CloseDesign(this, DesignTask.IO_EMPTY_PLANNING));
        putCommand(PACommandNames.CLOSE_HARDWARE_DESIGN, new CloseDesign(this, DesignTask.PROGRAM_DEBUG));
        // Reload commands exist for four of the five close tasks. PROGRAM_DEBUG has a close
        // command here but no reload command.
        putCommand(PACommandNames.RELOAD_RTL_DESIGN, new ReloadDesign(this, DesignTask.RTL_PLANNING));
        putCommand(PACommandNames.RELOAD_NETLIST_DESIGN, new ReloadDesign(this, DesignTask.NETLIST_PLANNING));
        putCommand(PACommandNames.RELOAD_IMPL_DESIGN, new ReloadDesign(this, DesignTask.RESULTS_ANALYSIS));
        putCommand(PACommandNames.RELOAD_IO_DESIGN, new ReloadDesign(this, DesignTask.IO_EMPTY_PLANNING));
        putCommand(PACommandNames.RUN_SYNTHESIS, new RunSynthesis(this));
        putCommand(PACommandNames.RUN_IMPLEMENTATION, new RunImplementation(this));
        // The simulation settings command reuses the general settings handler and gives it the
        // title of the project simulation settings page.
        putCommand(PACommandNames.SIMULATION_SETTINGS, new VivadoSettingsCmdHandler(this, SettingsProjectSimulationPage.TITLE));
        // Three entries share RunDesignAhead: the form with only the tab, and two forms fixed to
        // SYNTHESIS and IMPLEMENTATION.
        putCommand(PACommandNames.DESIGN_AHEAD, new RunDesignAhead(this));
        putCommand(PACommandNames.DESIGN_AHEAD_SYNTH, new RunDesignAhead(this, RunDesignAhead.Type.SYNTHESIS));
        putCommand(PACommandNames.DESIGN_AHEAD_IMPL, new RunDesignAhead(this, RunDesignAhead.Type.IMPLEMENTATION));
        putCommand(PACommandNames.OPEN_BLOCK_DESIGN, new OpenBlockDesign(this));
        putCommand(PACommandNames.CREATE_BLOCK_DESIGN, new CreateBlockDesign(this));
        putCommand(PACommandNames.OPEN_DATAFLOW_DESIGN, new OpenDataflowDesignFlowMenu(this));
        putCommand(PACommandNames.OPEN_DATAFLOW_SYNTH, new OpenDataflowDesignSynth(this));
        putCommand(PACommandNames.OPEN_DATAFLOW_IMPL, new OpenDataflowDesignImpl(this));
        putCommand(PACommandNames.SWITCH_TO_DATAFLOW_DESIGN, new SwitchToDataflowDesignHandler(this));
        putCommand(PACommandNames.SWITCH_FROM_DATAFLOW_DESIGN, new SwitchFromDataflowDesignHandler(this));
        putCommand(PACommandNames.SHOW_DATAFLOW_PATHS, new ShowDataflowPaths(this));
        putCommand(PACommandNames.RUN_BITGEN, new RunBitgen(this));
        putCommand(PACommandNames.GENERATE_DEVICE_IMAGE, new WriteDeviceImage(this));
        putCommand(PACommandNames.GENERATE_RTL_KERNEL, new GenerateRTLKernelCommandHandler(this));
        putCommand(PACommandNames.SCHEMATIC, new RunSchematic(this));
        putCommand(PACommandNames.RUN_POWER_ESTIMATION, new RunPowerEstimation(this));
        putCommand(PACommandNames.POWER_ESTIMATION, new ShowPowerEstimation(this));
        putCommand(PACommandNames.RUN_RTL_RESOURCE_ESTIMATION, new RunResourceEstimation(this));
        putCommand(PACommandNames.SET_PART_COMPATIBILITY, new MakePartCompatible(this));
        putCommand(PACommandNames.CREATE_PORTS, new CreatePorts(this));
        putCommand(PACommandNames.DEBUG_WIZARD, new DebugWizardCmdHandler(this));
        putCommand(PACommandNames.ASSIGN_DEBUG_NET, new AssignDebugNet(this));
        putCommand(PACommandNames.MARK_DEBUG_NET, new MarkDebug(this));

        // Reports
        putCommand(PACommandNames.REPORT_CLOCK_UTILIZATION, new ReportClockUtilization(this));
        putCommand(PACommandNames.REPORT_DRC, new ReportDRC(this));
        putCommand(PACommandNames.REPORT_DESIGN_ANALYSIS, new ReportDesignAnalysis(this));
        putCommand(PACommandNames.REPORT_DFX_SUMMARY, new ReportDfxSummary(this));
        putCommand(PACommandNames.REPORT_HIGH_FANOUT_NETS, new ReportHighFanoutNets(this));
        putCommand(PACommandNames.REPORT_IO, new ReportIO(this));
        putCommand(PACommandNames.REPORT_INCREMENTAL_REUSE, new ReportIncrementalReuse(this));
        putCommand(PACommandNames.REPORT_METHODOLOGY, new ReportMethodology(this));
        putCommand(PACommandNames.REPORT_POWER_OPTIMIZATION, new ReportPowerOpt(this));
        putCommand(PACommandNames.REPORT_QOR_ASSESSMENTS, new ReportQorAssessments(this));
        putCommand(PACommandNames.REPORT_QOR_SUGGESTIONS, new ReportQorSuggestions(this));
        putCommand(PACommandNames.RESOURCE_UTILIZATION, new ReportUtilization(this));
        putCommand(PACommandNames.DIFF_BD_DESIGNS, new DiffBdDesigns(this));

        // Checkpoints, export and project
        putCommand(PACommandNames.CLOSE_CHECKPOINT, new CloseCheckpoint(this));
        putCommand(PACommandNames.SAVE_CHECKPOINT, new SaveCheckpoint(this));
        // WRITE_CHECKPOINT and SAVE_CHECKPOINT_AS share WriteCheckpoint, with false and true.
        // SAVE_CHECKPOINT uses its own class.
        putCommand(PACommandNames.WRITE_CHECKPOINT, new WriteCheckpoint(this, false));
        putCommand(PACommandNames.SAVE_CHECKPOINT_AS, new WriteCheckpoint(this, true));
        putCommand(PACommandNames.EXPORT_BITSTREAM_FILE, new ExportBitstreamFile(this));
        putCommand(PACommandNames.EXPORT_HARDWARE, new ExportHardware(this));
        // EXPORT_PLATFORM passes a null platform state. The two entries after it fix the state to
        // PRE_SYNTH and POST_IMPL.
        putCommand(PACommandNames.EXPORT_PLATFORM, new ExportPlatform(this, null));
        putCommand(PACommandNames.EXPORT_PLATFORM_PRE_SYNTH, new ExportPlatform(this, ExportHwPlatformModel.PlatformState.PRE_SYNTH));
        putCommand(PACommandNames.EXPORT_PLATFORM_POST_IMPL, new ExportPlatform(this, ExportHwPlatformModel.PlatformState.POST_IMPL));
        putCommand(PACommandNames.EXPORT_PINOUT, new ExportIOPorts(this));
        putCommand(PACommandNames.EXPORT_SIMULATION, new ExportSimulationFile(this));
        putCommand(PACommandNames.WRITE_PROJECT_TCL, new WriteProjectTcl(this));
        putCommand(PACommandNames.ELF_FILE_ASSOCIATION, new ElfFileAssociation(this));
        putCommand(PACommandNames.ARCHIVE_PROJECT, new ArchiveProjectCommandHandler(this));
        putCommand(PACommandNames.PROJECT_SUMMARY, new ProjectSummaryCommandHandler(this));
        putCommand(PACommandNames.VIEW_LOG_FILE, new ViewLogFile(this));
        putCommand(PACommandNames.VIEW_JOURNAL_FILE, new ViewJournalFile(this));

        // System integration (VSI)
        putCommand(PACommandNames.VSI_CREATE_PLATFORM, new CreateVsiPlatform(this));
        putCommand(PACommandNames.VSI_CREATE_SYSTEM, new CreateVsiSystem(this));
        putCommand(PACommandNames.VSI_GENERATE_SYSTEM, new GenerateVsiSystem(this));

        // Partial reconfiguration
        putCommand(PACommandNames.CREATE_PARTITION_DEFINITION, new CreatePartitionDefinition(this));
        putCommand(PACommandNames.PARTIAL_RECONFIGURATION_WIZARD, new PartialReconfiguration(this));
        putCommand(PACommandNames.ENABLE_PARTIAL_RECONFIGURATION, new EnablePartialReconfigFlow(this));
        // Add and edit share AddOrModifyRM, with true for add. The move pair after them uses
        // MoveFilesToRM the same way: true moves files into a module and false moves them out.
        putCommand(PACommandNames.ADD_RECONFIGURABLE_MODULE, new AddOrModifyRM(this, true));
        putCommand(PACommandNames.EDIT_RECONFIGURABLE_MODULE, new AddOrModifyRM(this, false));
        putCommand(PACommandNames.MOVE_TO_RECONFIG_MODULE, new MoveFilesToRM(this, true));
        putCommand(PACommandNames.MOVE_FROM_RECONFIG_MODULE, new MoveFilesToRM(this, false));

        // Constraints wizards
        putCommand(PACommandNames.TIMING_CONSTRAINTS_WIZARD, new TimingConstraintsWizardHandler(this));
        // This builds one ShowTimingConstraintsView handler. TIMING_CONSTRAINTS_WINDOW in the
        // views group builds a second, separate instance of the same class.
        putCommand(PACommandNames.EDIT_TIMING_CONSTRAINTS, new ShowTimingConstraintsView(this));
        putCommand(PACommandNames.POWER_CONSTRAINTS_WIZARD, new PowerConstraintsWizardHandler(this));

        // IP
        putCommand(PACommandNames.CORE_GEN, new CoreView(this));
        putCommand(PACommandNames.CUSTOMIZE_CORE, new CustomizeCore(this));
        putCommand(PACommandNames.RECUSTOMIZE_CORE, new RecustomizeCore(this));
        putCommand(PACommandNames.UPGRADE_IP, new UpgradeIP(this));
        putCommand(PACommandNames.OPEN_IP_EXAMPLE_DESIGN, new OpenIPExampleDesign(this));
        putCommand(PACommandNames.SHOW_COMPATIBLE_FAMILIES, new ShowCompatibleFamilies(this));
        putCommand(PACommandNames.SHOW_COMPATIBLE_SIMULATORS, new ShowCompatibleSimulators(this));
        putCommand(PACommandNames.SHOW_LICENSE_STATUS, new ShowLicenseStatus(this));
        // Each documentation command comes in two forms. The plain command passes true and its
        // _SRC variant passes false to the same handler class. This covers data sheet, product
        // guide, web page, answer record, read-me and change log.
        putCommand(PACommandNames.SHOW_DATA_SHEET, new ShowCoreDataSheet(this, true));
        putCommand(PACommandNames.SHOW_DATA_SHEET_SRC, new ShowCoreDataSheet(this, false));
        putCommand(PACommandNames.SHOW_PRODUCT_GUIDE, new ShowProductGuide(this, true));
        putCommand(PACommandNames.SHOW_PRODUCT_GUIDE_SRC, new ShowProductGuide(this, false));
        putCommand(PACommandNames.SHOW_PRODUCT_WEBPAGE, new ShowProductWebPage(this, true));
        putCommand(PACommandNames.SHOW_PRODUCT_WEBPAGE_SRC, new ShowProductWebPage(this, false));
        putCommand(PACommandNames.SHOW_ANSWER_RECORD, new ShowAnswerRecord(this, true));
        putCommand(PACommandNames.SHOW_ANSWER_RECORD_SRC, new ShowAnswerRecord(this, false));
        putCommand(PACommandNames.SHOW_READ_ME, new ShowReadMe(this, true));
        putCommand(PACommandNames.SHOW_READ_ME_SRC, new ShowReadMe(this, false));
        putCommand(PACommandNames.SHOW_CHANGE_LOG, new ShowVersionInfo(this, true));
        putCommand(PACommandNames.SHOW_CHANGE_LOG_SRC, new ShowVersionInfo(this, false));
        putCommand(PACommandNames.UPDATE_RUNS_WITH_SOFTWARE_ONLY_PARAMS, new UpdateRunsWithSoftwareOnlyParams(this));
        // IP hierarchy show/hide and core relink/unlink follow the same true/false pairing on one
        // handler class each.
        putCommand(PACommandNames.SHOW_IP_HIER, new ShowIPHierarchy(this, true));
        putCommand(PACommandNames.HIDE_IP_HIER, new ShowIPHierarchy(this, false));
        putCommand(PACommandNames.RELINK_CORE, new LinkIP(this, true));
        putCommand(PACommandNames.UNLINK_CORE, new LinkIP(this, false));

        // IP packager
        putCommand(PACommandNames.IP_PACKAGER, new IPPackagerHandler(this));
        putCommand(PACommandNames.IP_PACKAGER_WIZARD, new IPPackagerWizardHandler(this));
        putCommand(PACommandNames.EDIT_IN_IP_PACKAGER, new EditInIPPackagerHandler(this));
        putCommand(PACommandNames.PACKAGER_ADD_BUS_INTERFACE, new AddBusInterfaceHandler(this));
        putCommand(PACommandNames.PACKAGER_ADD_FILE_GROUP, new AddFileGroupHandler(this));
        putCommand(PACommandNames.PACKAGER_AUTO_INFER_INTERFACE, new AutoInferInterfaceHandler(this));
        putCommand(PACommandNames.PACKAGER_OPEN_BUS_EDITOR, new BusEditorHandler(this));
        putCommand(PACommandNames.PACKAGER_OPEN_PARAMETER_EDITOR, new ParameterEditorHandler(this));
        putCommand(PACommandNames.PACKAGER_CREATE_INTERFACE_DEFINITION, new CreateInterfaceDefinitionHandler(this));
        putCommand(PACommandNames.PACKAGER_CREATE_PARAMETER_DEFINITION, new CreateParameterDefinitionHandler(this));
        putCommand(PACommandNames.PACKAGER_PARAMETER_IMPORT, new ImportParametersHandler(this));
        putCommand(PACommandNames.PACKAGER_PORT_IMPORT, new ImportPortsHandler(this));

        // Edit and graphical views
        putCommand(RDICommands.CUT, new EditCut(this));
        putCommand(RDICommands.DELETE, new EditDelete(this));
        putCommand(PACommandNames.FIND_IN_FILES, new EditFindInFiles(this));
        putCommand(PACommandNames.REPLACE_IN_FILES, new EditFindAndReplaceAll(this));
        putCommand(RDICommands.UNDO, new EditUndo(this));
        putCommand(RDICommands.REDO, new EditRedo(this));
        putCommand(RDICommands.UNSELECT_ALL, new UnselectAllCmdHandler(this));
        putCommand(PACommandNames.PAN_SELECTION, new PanSelection(this));
        putCommand(PACommandNames.PAN_LEFT, new PanLeft(this));
        putCommand(PACommandNames.PAN_RIGHT, new PanRight(this));
        putCommand(PACommandNames.HIGHLIGHT_CYCLE_COLORS, new HighlightCycleColors(this));
        putCommand(PACommandNames.HIGHLIGHT_DEFAULT_COLOR, new HighlightDefaultColor(this));
        putCommand(PACommandNames.MARK_CYCLE_COLORS, new MarkCycleColors(this));
        putCommand(PACommandNames.ZOOM_AREA, new ToggleZoomAreaMode(this));

        // Views
        putCommand(PACommandNames.DESIGN_RUNS_WINDOW, new ShowDesignRunsView(this));
        putCommand(PACommandNames.FILESET_WINDOW, new ShowFileSetView(this));
        putCommand(PACommandNames.FIND_IN_FILES_WINDOW, new ShowFindInFilesView(this));
        putCommand(PACommandNames.FIND_RESULTS_WINDOW, new ShowFindView(this));
        putCommand(PACommandNames.GENERIC_REPORTS_RESULTS_WINDOW, new ShowGenericReportsResultsView(this));
        putCommand(PACommandNames.HIGHLIGHT_WINDOW, new ShowHighlightView(this));
        putCommand(PACommandNames.MARK_WINDOW, new ShowMarkView(this));
        // MESSAGE_WINDOW and LOG_WINDOW both use the generic ShowPAView, each given the PAViews
        // constant of the view it brings up.
        putCommand(PACommandNames.MESSAGE_WINDOW, new ShowPAView(this, PAViews.MESSAGES));
        putCommand(PACommandNames.LOG_WINDOW, new ShowPAView(this, PAViews.LOG));
        putCommand(PACommandNames.ITERATIVE_IMPL_WINDOW, new ShowIterativeImplView(this));
        putCommand(PACommandNames.ITERATIVE_IMPL_REPORT_WINDOW, new ShowIterativeImplReportView(this));
        putCommand(PACommandNames.PARTITION_CONFIGURATIONS_WINDOW, new ShowPartitionConfigurationsView(this));
        putCommand(PACommandNames.PROPERTIES_WINDOW, new ShowPropertiesView(this));
        putCommand(PACommandNames.REPORTS_WINDOW, new ShowReportsView(this));
        putCommand(PACommandNames.TIMING_CONSTRAINTS_WINDOW, new ShowTimingConstraintsView(this));
        putCommand(PACommandNames.MATH_ENGINE_WINDOW, new OpenMathEngineView(this));
        putCommand(PACommandNames.VALIDATE_NOC, new ValidateDesign(this));

        // Hardware manager
        putCommand(PACommandNames.HARDWARE_WINDOW, new ShowHardwareView(this));
        putCommand(PACommandNames.DEBUG_WINDOW, new ShowDebugView(this));
        putCommand(PACommandNames.PROBES_WINDOW, new ShowProbesView(this));
        putCommand(PACommandNames.HARDWARE_SIO_LINKS_WINDOW, new ShowHardwareSioLinksView(this));
        putCommand(PACommandNames.HARDWARE_SIO_SCANS_WINDOW, new ShowHardwareSioScansView(this));
        putCommand(PACommandNames.HARDWARE_SIO_REAL_TIME_SCANS_WINDOW, new ShowHardwareSioRealTimeScansView(this));
        putCommand(PACommandNames.HARDWARE_PCIE_DEBUGGER, new ShowPCIeDebugger(this));
        putCommand(PACommandNames.AUTO_CONNECT_TARGET, new AutoConnectTarget(this));
        putCommand(PACommandNames.OPEN_TARGET_WIZARD, new LaunchOpenTarget(this));
        // OPEN_RECENT_TARGET and OPEN_HW_TARGET share OpenRecentTarget, passing false and true.
        putCommand(PACommandNames.OPEN_RECENT_TARGET, new OpenRecentTarget(this, false));
        putCommand(PACommandNames.OPEN_HW_TARGET, new OpenRecentTarget(this, true));
        putCommand(PACommandNames.OPEN_TARGET, new OpenTarget(this));
        putCommand(PACommandNames.CLOSE_TARGET, new CloseTarget(this));
        putCommand(PACommandNames.REFRESH_TARGET, new RefreshTarget(this));
        putCommand(PACommandNames.ADD_XVC_TARGET, new AddXvcTarget(this));
        putCommand(PACommandNames.CLOSE_SERVER, new CloseServer(this));
        putCommand(PACommandNames.REFRESH_SERVER, new RefreshServer(this));
        putCommand(PACommandNames.REFRESH_DEVICE, new RefreshDevice(this));
        putCommand(PACommandNames.PROGRAM_FPGA, new LaunchProgramFpga(this));
        putCommand(PACommandNames.VERIFY_DEVICE, new VerifyDevice(this));
        putCommand(PACommandNames.BOOT_DEVICE, new BootDevice(this));
        putCommand(PACommandNames.READBACK_CONFIG_MEMORY, new ReadbackCfgMem(this));
        putCommand(PACommandNames.ADD_CONFIG_MEMORY, new AddCfgMem(this));
        putCommand(PACommandNames.ADD_CONFIG_MEMORY_FR_NAV, new AddCfgMemFrNav(this));
        putCommand(PACommandNames.EFUSE_PROGRAMMING, new LaunchEFuse(this));
        putCommand(PACommandNames.BBR_PROGRAMMING, new ProgramBBR(this));
        putCommand(PACommandNames.CLEAR_BBR_KEY, new ClearBBRKey(this));

        // Hardware debug: ILA triggers and probes
        putCommand(PACommandNames.RUN_TRIGGER, new RunTrigger(this));
        putCommand(PACommandNames.TRIGGER_IMMEDIATE, new RunTriggerImmediate(this));
        putCommand(PACommandNames.STOP_TRIGGER, new StopTrigger(this));
        putCommand(PACommandNames.COMPILE_TSM, new CompileTsm(this));
        putCommand(PACommandNames.ENABLE_AUTO_RETRIGGER, new EnableAutoRetrigger(this));
        putCommand(PACommandNames.DISABLE_AUTO_RETRIGGER, new DisableAutoRetrigger(this));
        putCommand(PACommandNames.ADD_PROBES_TO_BASIC_TRIGGER_SETUP, new AddProbesToBasicTriggerSetup(this));
        putCommand(PACommandNames.ADD_PROBES_TO_BASIC_COMPARE_SETUP, new AddProbesToBasicCaptureSetup(this));
        putCommand(PACommandNames.ADD_PROBES_TO_VIO_WINDOW, new AddProbesToVioWindow(this));
        putCommand(PACommandNames.ADD_PROBES_TO_WAVEFORM, new AddProbesToWaveform(this));
        putCommand(PACommandNames.EDIT_PROBE_ENUMERATION, new EditProbeEnums(this));
        putCommand(PACommandNames.SET_PROBE_CUSTOM_NAME, new SetProbeCustomName(this));
        // The three name-display commands share SetProbeNameDisplayType and differ only in the
        // ProbeDisplayType they pass: SHORT, LONG or CUSTOM.
        putCommand(PACommandNames.DISPLAY_SHORT_NAME, new SetProbeNameDisplayType(this, DebugProbe.ProbeDisplayType.SHORT));
        putCommand(PACommandNames.DISPLAY_LONG_NAME, new SetProbeNameDisplayType(this, DebugProbe.ProbeDisplayType.LONG));
        putCommand(PACommandNames.DISPLAY_CUSTOM_NAME, new SetProbeNameDisplayType(this, DebugProbe.ProbeDisplayType.CUSTOM));
        putCommand(PACommandNames.SHOW_BUS_PLOT, new ShowBusPlot(this));

        // Hardware debug: VIO
        putCommand(PACommandNames.COMMIT_VIO_OUTPUTS, new CommitVioOutputs(this));
        putCommand(PACommandNames.REFRESH_VIO_INPUTS, new RefreshVioInputs(this));
        // REFRESH_VIO_INPUTS_OUTPUTS builds the same handler class as REFRESH_VIO_INPUTS but adds
        // a true flag.
        putCommand(PACommandNames.REFRESH_VIO_INPUTS_OUTPUTS, new RefreshVioInputs(this, true));
        putCommand(PACommandNames.RESET_VIO_ACTIVITY, new ResetVioActivity(this));
        putCommand(PACommandNames.RESET_VIO_OUTPUTS, new ResetVioOutputs(this));
        // The three persistence commands share one handler class, told apart by the INFINITE, LONG
        // or SHORT Type.
        putCommand(PACommandNames.SET_VIO_INFINITE_ACTIVITY_PERSISTENCE, new SetVioActivityPersistenceType(this, SetVioActivityPersistenceType.Type.INFINITE));
        putCommand(PACommandNames.SET_VIO_LONG_ACTIVITY_PERSISTENCE, new SetVioActivityPersistenceType(this, SetVioActivityPersistenceType.Type.LONG));
        putCommand(PACommandNames.SET_VIO_SHORT_ACTIVITY_PERSISTENCE, new SetVioActivityPersistenceType(this, SetVioActivityPersistenceType.Type.SHORT));
        // Five display-mode commands map one to one onto VioValueDisplayMode constants. The five
        // radix commands after them do the same for VioProbeRadixType.
        putCommand(PACommandNames.SET_VIO_VALUE_TEXT_MODE, new SetVioValueDisplayMode(this, VioValueDisplayMode.TEXT));
        putCommand(PACommandNames.SET_VIO_VALUE_LED_MODE, new SetVioValueDisplayMode(this, VioValueDisplayMode.LED));
        putCommand(PACommandNames.SET_VIO_VALUE_ACTIVE_HIGH_MODE, new SetVioValueDisplayMode(this, VioValueDisplayMode.ACTIVE_HIGH));
        putCommand(PACommandNames.SET_VIO_VALUE_ACTIVE_LOW_MODE, new SetVioValueDisplayMode(this, VioValueDisplayMode.ACTIVE_LOW));
        putCommand(PACommandNames.SET_VIO_VALUE_TOGGLE_MODE, new SetVioValueDisplayMode(this, VioValueDisplayMode.TOGGLE));
        putCommand(PACommandNames.SET_VIO_BINARY_RADIX, new SetVioValueRadix(this, VioProbeRadixType.BINARY));
        putCommand(PACommandNames.SET_VIO_OCTAL_RADIX, new SetVioValueRadix(this, VioProbeRadixType.OCTAL));
        putCommand(PACommandNames.SET_VIO_HEX_RADIX, new SetVioValueRadix(this, VioProbeRadixType.HEX));
        putCommand(PACommandNames.SET_VIO_UNSIGNED_DECIMAL_RADIX, new SetVioValueRadix(this, VioProbeRadixType.UNSIGNED_DECIMAL));
        putCommand(PACommandNames.SET_VIO_SIGNED_DECIMAL_RADIX, new SetVioValueRadix(this, VioProbeRadixType.SIGNED_DECIMAL));

        // Hardware debug: memory controllers, PCIe, system monitor
        putCommand(PACommandNames.REFRESH_DDRMC, new RefreshDDRMC(this));
        putCommand(PACommandNames.REFRESH_HBM, new RefreshHbm(this));
        putCommand(PACommandNames.REFRESH_HBM_MC, new RefreshHbmMc(this));
        // Four sample-count commands, one for each count constant declared on
        // SetHbmMaxDisplaySampleCount.
        putCommand(PACommandNames.SET_HBM_MAX_COUNT_50, new SetHbmMaxDisplaySampleCount(this, SetHbmMaxDisplaySampleCount.COUNT_50));
        putCommand(PACommandNames.SET_HBM_MAX_COUNT_100, new SetHbmMaxDisplaySampleCount(this, SetHbmMaxDisplaySampleCount.COUNT_100));
        putCommand(PACommandNames.SET_HBM_MAX_COUNT_500, new SetHbmMaxDisplaySampleCount(this, SetHbmMaxDisplaySampleCount.COUNT_500));
        putCommand(PACommandNames.SET_HBM_MAX_COUNT_1000, new SetHbmMaxDisplaySampleCount(this, SetHbmMaxDisplaySampleCount.COUNT_1000));
        // Start and stop share AutoRefresh, with true and false.
        putCommand(PACommandNames.START_AUTO_REFRESH, new AutoRefresh(this, true));
        putCommand(PACommandNames.STOP_AUTO_REFRESH, new AutoRefresh(this, false));
        putCommand(PACommandNames.REFRESH_SOFTMC, new RefreshSoftMC(this));
        putCommand(PACommandNames.REFRESH_PCIE, new RefreshPcie(this));
        putCommand(PACommandNames.RESET_PCIE, new ResetPCIe(this));
        putCommand(PACommandNames.REFRESH_SYSMON, new RefreshSysMon(this));
        putCommand(PACommandNames.SET_SYSMON_SENSOR_ALIAS, new SetSysMonSensorAlias(this));
        // Six scan-rate commands, one per ScanRate constant, ending with MANUAL. The four
        // tracker-time commands after them follow the same pattern with TrackerTime.
        putCommand(PACommandNames.SET_1S_JTAG_SCAN_RATE, new SetJTagScanRate(this, SetJTagScanRate.ScanRate.S1));
        putCommand(PACommandNames.SET_5S_JTAG_SCAN_RATE, new SetJTagScanRate(this, SetJTagScanRate.ScanRate.S5));
        putCommand(PACommandNames.SET_10S_JTAG_SCAN_RATE, new SetJTagScanRate(this, SetJTagScanRate.ScanRate.S10));
        putCommand(PACommandNames.SET_30S_JTAG_SCAN_RATE, new SetJTagScanRate(this, SetJTagScanRate.ScanRate.S30));
        putCommand(PACommandNames.SET_1M_JTAG_SCAN_RATE, new SetJTagScanRate(this, SetJTagScanRate.ScanRate.M1));
        putCommand(PACommandNames.SET_MANUAL_JTAG_SCAN, new SetJTagScanRate(this, SetJTagScanRate.ScanRate.MANUAL));
        putCommand(PACommandNames.SET_1M_TRACKER_TIME, new SetTrackerTime(this, SetTrackerTime.TrackerTime.M1));
        putCommand(PACommandNames.SET_5M_TRACKER_TIME, new SetTrackerTime(this, SetTrackerTime.TrackerTime.M5));
        putCommand(PACommandNames.SET_10M_TRACKER_TIME, new SetTrackerTime(this, SetTrackerTime.TrackerTime.M10));
        putCommand(PACommandNames.SET_20M_TRACKER_TIME, new SetTrackerTime(this, SetTrackerTime.TrackerTime.M20));

        // Serial I/O
        putCommand(PACommandNames.AUTO_DETECT_SIO_LINKS, new AutoDetectSioLinks(this));
        putCommand(PACommandNames.CREATE_SIO_LINKS, new CreateSioLinks(this));
        putCommand(PACommandNames.CREATE_SIO_LINK_GROUP, new CreateSioLinkGroup(this));
        putCommand(PACommandNames.APPLY_SIO_LINK_SETTINGS, new ApplySioLinkSettings(this));
        putCommand(PACommandNames.COMMIT_SIO_PROPERTIES, new CommitSioProperties(this));
        putCommand(PACommandNames.REFRESH_SIO_OBJECTS, new RefreshSioObjects(this));
        putCommand(PACommandNames.CREATE_SIO_SCAN, new CreateSioScan(this));
        putCommand(PACommandNames.CREATE_SIO_SWEEP, new CreateSioSweep(this));
        putCommand(PACommandNames.READ_SIO_SCAN, new ReadSioScan(this));
        putCommand(PACommandNames.DISPLAY_SIO_SCANS, new DisplaySioScans(this));
        putCommand(PACommandNames.RUN_SIO_SWEEP_OR_SCAN, new RunSioSweepOrScan(this));
        putCommand(PACommandNames.STOP_SIO_SWEEP_OR_SCAN, new StopSioSweepOrScan(this));
        putCommand(PACommandNames.SIO_GT_GROUP_DECOUPLE_QUAD, new SioGtGroupDecoupleQuad(this));
        putCommand(PACommandNames.CONFIG_IBERT_GTR, new LaunchGtrConfig(this));

        // Simulation
        putCommand(PACommandNames.SIMULATION_RUN, new SimulationRun(this, SimulationConstants.SIMULATION_MODE.UNKNOWN));
        putCommand(PACommandNames.SIMULATION_RUN_BEHAVIORAL, new SimulationRun(this, SimulationConstants.SIMULATION_MODE.BEHAVIORAL));
        putCommand(PACommandNames.SIMULATION_RUN_POST_SYNTHESIS_FUNCTIONAL, new SimulationRun(this, SimulationConstants.SIMULATION_MODE.POST_SYNTHESIS_FUNCTIONAL));
        putCommand(PACommandNames.SIMULATION_RUN_POST_SYNTHESIS_TIMING, new SimulationRun(this, SimulationConstants.SIMULATION_MODE.POST_SYNTHESIS_TIMING));
        putCommand(PACommandNames.SIMULATION_RUN_POST_IMPLEMENTATION_FUNCTIONAL, new SimulationRun(this, SimulationConstants.SIMULATION_MODE.POST_IMPLEMENTATION_FUNCTIONAL));
        putCommand(PACommandNames.SIMULATION_RUN_POST_IMPLEMENTATION_TIMING, new SimulationRun(this, SimulationConstants.SIMULATION_MODE.POST_IMPLEMENTATION_TIMING));
        putCommand(PACommandNames.SIMULATION_RESET, new SimulationReset(this, SimulationConstants.SIMULATION_MODE.UNKNOWN));
        putCommand(PACommandNames.SIMULATION_RESET_BEHAVIORAL, new SimulationReset(this, SimulationConstants.SIMULATION_MODE.BEHAVIORAL));
        putCommand(PACommandNames.SIMULATION_RESET_POST_SYNTHESIS_FUNCTIONAL, new SimulationReset(this, SimulationConstants.SIMULATION_MODE.POST_SYNTHESIS_FUNCTIONAL));
        putCommand(PACommandNames.SIMULATION_RESET_POST_SYNTHESIS_TIMING, new SimulationReset(this, SimulationConstants.SIMULATION_MODE.POST_SYNTHESIS_TIMING));
        putCommand(PACommandNames.SIMULATION_RESET_POST_IMPLEMENTATION_FUNCTIONAL, new SimulationReset(this, SimulationConstants.SIMULATION_MODE.POST_IMPLEMENTATION_FUNCTIONAL));
        putCommand(PACommandNames.SIMULATION_RESET_POST_IMPLEMENTATION_TIMING, new SimulationReset(this, SimulationConstants.SIMULATION_MODE.POST_IMPLEMENTATION_TIMING));
        putCommand(PACommandNames.SIMULATION_RELAUNCH, new SimulationRelaunch(this));
        // The live-simulation commands each have their own handler class and take only the tab.
        putCommand(PACommandNames.SIMULATION_LIVE_RESTART, new SimulationLiveRestartCmdHandler(this));
        putCommand(PACommandNames.SIMULATION_LIVE_RUN_ALL, new SimulationLiveRunAllCmdHandler(this));
        putCommand(PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME, new SimulationLiveRunForTimeCmdHandler(this));
        putCommand(PACommandNames.SIMULATION_LIVE_RUN_FOR_EDIT, new SimulationLiveRunForEditCmdHandler(this));
        putCommand(PACommandNames.SIMULATION_LIVE_STEP, new SimulationLiveStepCmdHandler(this));
        putCommand(PACommandNames.SIMULATION_LIVE_BREAK, new SimulationLiveBreakCmdHandler(this));
        putCommand(PACommandNames.SIMULATION_LIVE_DELETE_ALL_BREAKPOINTS, new SimulationLiveDeleteAllBreakpointsCmdHandler(this));
        putCommand(PACommandNames.SIMULATION_SCOPE_WINDOW, new ShowSimulationScopeView(this));
        putCommand(PACommandNames.SIMULATION_OBJECTS_WINDOW, new ShowSimulationObjectsView(this));
        putCommand(PACommandNames.SIMULATION_PROTOCOL_INSTANCES_WINDOW, new ShowSimulationProtocolInstancesView(this));
        putCommand(PACommandNames.SIMULATION_STACKS_WINDOW, new ShowSimulationStacksView(this));
        putCommand(PACommandNames.SIMULATION_FRAMES_WINDOW, new ShowSimulationFramesView(this));
        putCommand(PACommandNames.SIMULATION_LOCALS_WINDOW, new ShowSimulationLocalsView(this));
        // The waveform configuration commands are keyed by RDICommands names.
        putCommand(RDICommands.WAVEFORM_NEW_CONFIGURATION, new WaveformNewConfiguration(this));
        putCommand(RDICommands.WAVEFORM_OPEN_CONFIGURATION, new WaveformOpenConfiguration(this));
        putCommand(RDICommands.WAVEFORM_SAVE_CONFIGURATION, new WaveformSaveConfiguration(this));
        putCommand(RDICommands.WAVEFORM_SAVE_CONFIGURATION_AS, new WaveformSaveConfigurationAs(this));
        putCommand(RDICommands.WAVEFORM_RENAME_OBJECT, new WaveformRenameObject(this));
    }

    /**
     * Notes selection changes made in this tab, so a tab switch carries them to the next tab.
     */
    public void handleEvent(HEvent event)
    {
        // Only the three selection-change types set the flag; every other type falls to default
        // and changes nothing. The event's source is not checked, so changes this tab makes itself
        // also set the flag. Nothing here clears it.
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
        // A dead tab ignores Tcl events. The base method has no further work either way, so a
        // subclass override that calls this method still needs its own isDead check to stop early.
        if (isDead())
        {
            return;
        }
    }

    @Override
    protected ProjectWorkspace createWorkspace()
    {
        // getWorkspace casts m_workspace to ProjectWorkspace. That cast holds only while
        // m_workspace comes from this factory, so an override must also return a ProjectWorkspace
        // or getWorkspace throws ClassCastException.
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
        // The no-argument form always includes the views shared by design tabs.
        addFrames(true);
    }

    /**
     * Makes the view map; with design views, also the views every design tab shows: selection,
     * properties and generic report results. A tab without a design (a standalone waveform) has
     * none of these.
     */
    protected void addFrames(boolean isDesignViews)
    {
        // The map is created here as well as in addFrame, because this can run from the base
        // constructor before any frame has been added.
        if (m_views == null)
        {
            m_views = new HashMap<View, HInternalFrame>();
        }
        if (isDesignViews)
        {
            // Each view goes through addFrame, so calling addFrames twice cleans up the previous
            // selection, properties and report views and keeps the new ones.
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
        // This null check covers calls made from the base constructor, before this class has a
        // map.
        if (m_views == null)
        {
            m_views = new HashMap<View, HInternalFrame>();
        }
        // put returns the frame it replaced. That frame is cleaned up unless it is the same
        // object. For example, addFrame(SELECTION, a) followed by addFrame(SELECTION, b) cleans up
        // a, and a second addFrame(SELECTION, b) leaves b untouched.
        HInternalFrame old = m_views.put(view, frame);
        if (old != null && old != frame)
        {
            old.cleanup();
        }
    }

    public HInternalFrame getView(View view)
    {
        // Returns null both before the map exists and for a type never added. The typed getters
        // below cast that null and return it, so their callers must check for null.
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
        // Searches by object identity, not equals. If the same frame were mapped under two types,
        // HashMap iteration order would decide which type is returned.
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
        // Docked views are searched first, so a docked title match wins over a workspace one. The
        // given title is the receiver of equals, so a null title throws NullPointerException,
        // while a frame with a null title simply never matches.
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
                // In the workspace a frame also matches on its workspace title, which the
                // docked-view search does not check.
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
        // The same lookup as getView(View): null before the map exists or for a type never added.
        return getView(view);
    }

    public boolean hasViews()
    {
        // False both before any frame is added and after cleanup clears the map.
        return m_views != null && !m_views.isEmpty();
    }

    /**
     * A view of that type opened in the tab's workspace, or null.
     */
    public HInternalFrame getViewOfType(View view)
    {
        // Searches the workspace, not the docked-view map, so a docked view of that type is not
        // found here.
        return getWorkspace() != null ? getWorkspace().getViewOfType(view) : null;
    }

    public void updateToolbars()
    {
        // Does nothing before the map exists. Only docked views are refreshed; workspace views are
        // left as they are.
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
            // Views not yet placed in a DockableFrame are skipped. They get their title when
            // something calls updateDockableFrame on them, as dockView does when it places a view.
            if (frame != null)
            {
                view.updateDockableFrame(frame);
            }
        }
    }

    @Override
    public void saveLayoutData(byte[] layout)
    {
        // Stores the given array itself. Later changes the caller makes to it show through
        // getSavedLayoutData.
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
        // Drops both saved layouts, so both getters return null until the next save.
        m_savedLayoutData = null;
        m_savedWorkspaceLayoutData = null;
    }

    /**
     * The name under which this kind of tab keeps its chosen layout in the preferences
     * ("LAYOUT_FOR_" + name).
     */
    protected String getLayoutPrefName()
    {
        // For this base tab the preference key is "LAYOUT_FOR_" + "PROJECT" = LAYOUT_FOR_PROJECT.
        // A subclass returning another name gets its own key and so its own remembered layout.
        return "PROJECT";
    }

    /**
     * The layout last chosen for this kind of tab, or its predefined default.
     */
    @Override
    public String getViewLayoutName()
    {
        // The preference is read only while m_layoutName is null and then cached.
        // getPredefinedDefaultLayout is passed to getPreference as the default value when nothing
        // is stored.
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
        // The base class applies the layout before the choice is written under the same key that
        // getViewLayoutName reads. A later tab of this kind reading the preference for the first
        // time then starts with it.
        super.setLayoutState(viewLayout);
        UserPreferences.sharedInstance().setPreference("LAYOUT_FOR_" + getLayoutPrefName(), viewLayout);
    }

    /**
     * Reloads the tab's design from disk, asking first where it has unsaved changes.
     */
    public void refreshDesign()
    {
        // Hands the tab's design to SaveProjectUtils, which is built on the PlanAheadTab.
        new SaveProjectUtils(getPlanAheadTab()).checkReloadDesign(getDesign());
    }

    /**
     * The layout a tab of this kind starts with; subclasses name their own.
     */
    public String getPredefinedDefaultLayout()
    {
        return LayoutStateMgr.DEFAULT_LAYOUT;
    }

    /**
     * The predefined layouts of the IDE's views; the lab tool has only its hardware views. The
     * analyzer's tab names its own; the power tool has no Layout menu or layout box.
     */
    @Override
    public Collection<String> getLayoutNames()
    {
        // Standalone lab-tools mode offers two layouts; otherwise ten are listed. List.of returns
        // an unmodifiable list, so a caller that wants to add names must copy it first.
        if (HSystem.isLabtoolsStandaloneMode())
        {
            return List.of(LayoutStateMgr.DEFAULT_LAYOUT, LayoutStateMgr.SERIAL_IO_LAYOUT);
        }
        return List.of(LayoutStateMgr.DEFAULT_LAYOUT, LayoutStateMgr.IO_PLANNER_LAYOUT, LayoutStateMgr.FLOORPLAN_LAYOUT,
                       LayoutStateMgr.DEBUG_LAYOUT, LayoutStateMgr.TIMING_LAYOUT, LayoutStateMgr.SERIAL_IO_LAYOUT,
                       LayoutStateMgr.ECO_LAYOUT, LayoutStateMgr.SYSTEMBUILDER_LAYOUT,
                       LayoutStateMgr.SCOPED_BLOCK_DESIGN_LAYOUT, LayoutStateMgr.SIMULATION_DEBUG_LAYOUT);
    }

    public DesignTask getDesignTask()
    {
        // Maps the design's type to its task. The result is null when the tab has no design.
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
        // An empty design, as on a project-level tab, has no run, and neither does a tab without a
        // project.
        if (design == null || design.isEmpty() || getProject() == null)
        {
            return null;
        }
        // The implemented check comes first, so a design for which both origin checks held would
        // resolve to an implementation run. An implemented design uses the run named by its spec
        // and falls back on the project's current implementation run when it has no spec.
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
        // Without a PlanAheadTab or a design there is nothing to match against, so the result is
        // null.
        if (paTab == null || getDesign() == null)
        {
            return null;
        }
        // Only the tabs of the task view for this tab's own design task are searched.
        ProjectTaskView taskView = paTab.getTaskView(getDesignTask());
        Collection<? extends ProjectTab> tabs = taskView != null ? taskView.getProjectTabs() : null;
        if (tabs != null)
        {
            for (ProjectTab tab : tabs)
            {
                // Designs are matched by equal getCPtr values rather than by Design object
                // identity, so two Design objects that return the same getCPtr count as the same
                // design.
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
        // A null design also counts as project level. The NoC getters below pass this flag on to
        // NocViewMgr.
        return getDesign() == null || getDesign().isEmpty();
    }

    public boolean isEcoMode()
    {
        // ECO mode means only that the ECO layout is the chosen one. It follows getViewLayoutName,
        // including that method's cached value.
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
        // Null, empty and up-to-date designs go on without a prompt.
        if (design == null || design.isEmpty() || !design.isStale())
        {
            return true;
        }
        String msg = "The design is out-of-date with its sources or constraints.\n" +
                     "Changes made now may be lost when the design is reloaded. Continue anyway?";
        int answer = HOptionPane.showConfirmDialog(getTopLevelFrame(), msg, "Design Out-of-Date",
                                                   JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        // Only YES_OPTION returns true. No, or any other answer the dialog gives, returns false.
        return answer == JOptionPane.YES_OPTION;
    }

    public boolean enableIPCatalogStaleCheck()
    {
        // The base tab allows the check. An override can return false to turn it off for a kind of
        // tab.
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
        // A missing design on either side gives an empty, modifiable list rather than null.
        // Otherwise this tab's design does the mapping against the other tab's design.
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
        // An early return here skips the reset at the end, so the flag keeps whatever value it
        // had.
        if (getSelection() == null || selectedObjects == null)
        {
            return;
        }
        ArrayList<Selectable> objects = new ArrayList<Selectable>();
        for (Selectable s : selectedObjects)
        {
            // Results for all selected objects are gathered and then added in one addAll call. A
            // null result is skipped, and an empty one adds nothing.
            Collection<Selectable> crossProbed = getCrossprobeSelectable(prevTab, s);
            if (crossProbed != null)
            {
                objects.addAll(crossProbed);
            }
        }
        if (!objects.isEmpty())
        {
            // This tab listens to its own selection, so if addAll fires SELECT_ADD, handleEvent
            // sets the flag. The reset that follows must stay after this call for the flag to end
            // up false.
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
        // The selection manager is fetched when the Runnable runs, not when it is made, so a
        // deferred clear also copes with a manager that is gone by then. This tab is passed as the
        // source of the clear.
        Runnable clear = () -> {
            if (getSelection() != null)
            {
                getSelection().clearSelections(ProjectTab.this);
            }
        };
        if (isInvokeLater)
        {
            // invokeLater queues the clear on the Swing event thread behind pending events, so the
            // caller's current handling finishes first.
            SwingUtilities.invokeLater(clear);
        }
        else
        {
            clear.run();
        }
    }

    public boolean canMark()
    {
        // False without a selection manager; otherwise the manager decides.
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
        // A null collection stands for the current selection: the no-argument form is called, and
        // it passes getAllSelectedObjects back into this method.
        if (selectables == null)
        {
            return canHighlight();
        }
        PAHighlight highlight = getHighlight();
        if (highlight == null)
        {
            return false;
        }
        // Returns true as soon as one object can be highlighted. An empty collection, or one where
        // no object qualifies, gives false.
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
        // Without a highlight manager, or with a null or empty collection, nothing happens.
        // Otherwise the top-level frame and the design are passed along with the objects.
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
            // The highlight manager is fetched when the Runnable runs, so a deferred call finds
            // whatever manager exists at that time.
            PAHighlight highlight = getHighlight();
            if (highlight == null)
            {
                return;
            }
            // With mark/highlight command echoing on, the removal is issued as an unhighlight-all
            // Tcl command for the design. Otherwise removeAll clears everything directly.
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
        // HashMap order means the per-color commands go out in no fixed order.
        for (Map.Entry<Color, ArrayList<Selectable>> entry : colorMap.entrySet())
        {
            Color c = entry.getKey();
            // Null colors and null or empty lists are skipped. For example, new Color(255, 128, 0)
            // is sent as "255 128 0", and any alpha value is dropped.
            if (c != null && entry.getValue() != null && !entry.getValue().isEmpty())
            {
                highlight.issueHighlightLeafCellsTclCommand(getDesign(), entry.getValue(), c.getRed() + " " + c.getGreen() + " " + c.getBlue());
            }
        }
    }

    public void unhighlightLeafSelectable(List<Selectable> selectables)
    {
        // Unlike unhighlightAll, this always goes through the Tcl command and never checks the
        // echo setting.
        if (getHighlight() != null && selectables != null && !selectables.isEmpty())
        {
            getHighlight().issueUnhighlightLeafCellsTclCommand(getDesign(), selectables);
        }
    }

    /** Whether the active view lets the user select an area. */
    public boolean canSelectArea()
    {
        // False without a workspace; otherwise the workspace decides.
        return getWorkspace() != null && getWorkspace().canSelectArea();
    }

    /** The floorplans among the selected objects. */
    public Collection<Floorplan> getSelectedFloorplans()
    {
        // Returns an empty list, never null, when there is no selection manager.
        return getSelection() != null ? getSelection().findObjects(Floorplan.class) : new ArrayList<Floorplan>();
    }

    private DebugCoreMgr getDebugCoreMgr()
    {
        // Needs both a project and a netlist. The debug methods below treat the resulting null as
        // not debuggable.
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
            // With no manager this returns false without telling the user. Only a design the
            // manager rejects brings up the dialog.
            return false;
        }
        // isDebuggableDesign fills this vector with its reasons. They are joined under a heading,
        // one per line, so two reasons make a three-line message.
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
        // Only AHElement objects can be checked. Any other Selectable gives false, and so does
        // null, since instanceof is false for null.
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
        // Marked and connected are asked separately and combined into four states: both gives
        // MARK_CONNECTED, marked alone gives MARKED_ONLY, connected alone gives CONNECTED_ONLY,
        // and neither gives NON_DEBUG.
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
            // For a null severity the given icon is returned unchanged, even when it is null.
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
                // A severity outside the listed cases uses the given icon, or INFORMATION when
                // that icon is null.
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
                // Unlike getVioSeverityIcon, the default case ignores the given icon and always
                // returns HIDE_INFO. The icon argument matters only for a null severity.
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
        // Once set, this must be reset to false, or every later saveAndClose on this tab returns
        // without acting.
        m_isClosing = isClosing;
    }

    public void saveAndClose()
    {
        // The task view is found through the PlanAheadTab. Without a PlanAheadTab, null is passed
        // on and nothing closes.
        saveAndClose(getPlanAheadTab() != null ? getPlanAheadTab().getTaskView(this) : null);
    }

    /**
     * Closes the tab's task view; tabs of an opened design close the design instead.
     */
    public void saveAndClose(ProjectTaskView view)
    {
        // This base form saves nothing itself. When not already closing and given a task view, it
        // only asks that view to clean up this tab; a null view ends quietly.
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
        // Returns an empty list without a workspace, so callers can loop over the result without a
        // null check.
        return getWorkspace() != null ? getWorkspace().getAllCodeViews() : new ArrayList<ICodeView>();
    }

    public boolean sourceFilesHaveModifications()
    {
        // False without a workspace.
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
        // With no workspace there is nothing to save, and that counts as going on.
        return getWorkspace() == null || getWorkspace().saveModifiedSourceFiles();
    }

    /** Closes the code views of the tab's workspace. */
    public void closeCodeViews()
    {
        if (getWorkspace() == null)
        {
            return;
        }
        // Loops over a copy of the view list, so closing views cannot disturb the iteration over
        // the workspace's own collection.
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
        // The find command may be absent or handled by another class. Only a TclFindCmdHandler has
        // a dialog to close.
        if (handler instanceof TclFindCmdHandler)
        {
            ((TclFindCmdHandler) handler).closeTclFindDialog();
        }
    }

    /** Runs the IP status report of the project. */
    public void reportIPStatus()
    {
        CommandHandler handler = findCommand(PACommandNames.REPORT_IP_STATUS);
        // Runs only when a handler is registered and reports it can run; otherwise the call does
        // nothing.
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
        // Each added view refreshes the toolbars of every docked view.
        updateToolbars();
    }

    /**
     * Makes a schematic view of the netlist, sized as the workspace; the caller adds it to the
     * workspace once its content is built.
     */
    public SchematicView openSchematicView(Netlist netlist)
    {
        // Without a workspace the view gets new Dimension(), which is 0 by 0.
        Dimension size = getWorkspace() != null ? getWorkspace().getSize() : new Dimension();
        return new NetlistSchematicView(this, netlist, size);
    }

    public FindView getFindView()
    {
        // Like the other typed getters, this casts whatever is mapped under the type. A missing
        // entry is returned as null, and a frame of another class throws ClassCastException.
        return (FindView) getView(PAViews.FIND);
    }

    public void showFindView()
    {
        // The show methods only reveal a docking frame. They never add a view to the map.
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
        // Only workspace views that are DeviceView instances are collected; docked views in the
        // map are not searched. Without a workspace the list is empty.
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
        // Refreshes just this one docked view's toolbar, and does nothing when the tab has no such
        // view.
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
        // If a DEBUG view is already mapped, addFrame cleans up the old one.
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
        // These create methods cast this tab to SimulationTab. Called on any other kind of tab,
        // the cast throws ClassCastException.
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
        // Null without a project. Each NoC getter below then returns null as well.
        return getProject() != null ? getProject().getNocViewMgr() : null;
    }

    public NocDevice getNocDevice()
    {
        NocViewMgr mgr = getNocViewMgr();
        // Each NoC getter passes isProjectLevel() to the manager, so a tab without an opened
        // design and a design tab ask with different flags.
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
        // A null event means the call came from a user command, and only then is the editor made
        // active. The connectivity and objects views are always shown without being activated.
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
        // The view is created only on the first call; later calls reuse the mapped frame. The
        // NOC_OBJECTS view is handled the same way.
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
        // Without a PlanAheadTab, or with no mapped view of that type, nothing is docked or shown.
        if (paTab == null || view == null)
        {
            return;
        }
        DockableFrame frame = paTab.getDockingHolder().getDockingManager().getFrame(viewType.getName());
        // Only an empty frame receives the view, so repeated calls never add it twice. A frame the
        // docking manager does not have still leads to showView below.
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
        // Uses the PlanAheadTab's docking holder when there is one, and otherwise shows the frame
        // by name through the tab's own docking manager. With neither, nothing happens.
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
            // The listener is removed first, so no selection event reaches the tab while its views
            // are being torn down.
            getSelection().removeEventListener(this);
        }
        if (m_views != null)
        {
            for (HInternalFrame view : m_views.values())
            {
                view.cleanup();
            }
            // The map is cleared but kept, so afterwards getView returns null and hasViews returns
            // false.
            m_views.clear();
        }
        m_savedLayoutData = null;
        m_savedWorkspaceLayoutData = null;
        // The base cleanup runs last, after this class has released its own views and saved
        // layouts.
        super.cleanup();
    }
}
