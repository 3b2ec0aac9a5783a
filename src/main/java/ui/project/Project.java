/*
 * Wraps a native project object, reached through the pointer given to the constructor, and keeps
 * the Java-side state the UI needs around it: the list of open designs, lazily built managers,
 * message handles, timers, worker threads and an HDL language server. The constructor builds the
 * design list with a shared empty design first, registers for Tcl events and asks for a language
 * server. After that, handleTclEvent keeps the list in step as designs open, close, refresh or
 * fail to load, and passes other events to each design's selection and highlight. Most other
 * instance methods are thin native queries or scans of the design list. The static
 * applyCommonSelectionRules and its select helpers extend a selection from one picked object to
 * related objects when the matching numbered selection rules are enabled, and cleanup releases
 * everything in an order that needs the file manager to outlive the language server shutdown.
 */
package ui.project;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.cmd.ProjectCommands;
import ui.data.Board;
import ui.data.BoardComponent;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAHighlight;
import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.SelectionRules;
import ui.data.XBB;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.bootmode.BootMod;
import ui.data.chipscope.DebugBusInterface;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeCompareValue;
import ui.data.chipscope.DebugProbeManager;
import ui.data.common.AbstractFolder;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.common.Sorter;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.coregen.FileTypes;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPRepositoryConfiguration;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.ipmgri;
import ui.data.dashboard.DashboardManager;
import ui.data.dataflow.DataflowPath;
import ui.data.design.CompositeExt;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphMgr;
import ui.data.design.DesignGraphNode;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.FileSetType;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.design.dai;
import ui.data.device.arch.Arch;
import ui.data.device.board.BoardInterface;
import ui.data.device.model.DeviceInfo;
import ui.data.drc.DRCMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMgr;
import ui.data.experiment.ExpUtils;
import ui.data.labtools.HardwareSessionMgr;
import ui.data.netlist.Cellview;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.collection.InstanceIter;
import ui.data.noc.NocConfig;
import ui.data.noc.NocTrafficInst;
import ui.data.partition.PartitionMgr;
import ui.data.rtl.VHDLVersion;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusBit;
import ui.data.signal.SignalBusBitIter;
import ui.data.signal.SignalBusIter;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalInterfaceIter;
import ui.data.signal.SignalIter;
import ui.data.systembuilder.RSBAddrNetwork;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBITab;
import ui.data.systembuilder.RSBBITabInterface;
import ui.data.systembuilder.RSBBITabMgr;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBEngineEngineMgr;
import ui.data.systembuilder.RSBEngineMgr;
import ui.data.systembuilder.RSBNetBundle;
import ui.data.systembuilder.RSBPinBundle;
import ui.data.systembuilder.RSBPlatformInterface;
import ui.data.systembuilder.RSBSystem;
import ui.data.timing.Path;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.Filterable;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieAreaGroupConstraint;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieIsomorphicConstraint;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNodeConstraint;
import ui.frank.model.aiengine.AiePortConstraint;
import ui.frank.model.aiengine.AieTileRange;
import ui.frank.model.profilesummary.ProfileSumComputeUnit;
import ui.frank.model.profilesummary.ProfileSumComputeUnitArg;
import ui.frank.model.profilesummary.ProfileSumComputeUnitPort;
import ui.frank.model.profilesummary.ProfileSumKernel;
import ui.frank.model.profilesummary.ProfileSumKernelArg;
import ui.frank.model.profilesummary.ProfileSumKernelPort;
import ui.frank.model.systemdiagram.Argument;
import ui.frank.model.systemdiagram.ComputeUnit;
import ui.frank.model.systemdiagram.ComputeUnitArg;
import ui.frank.model.systemdiagram.Kernel;
import ui.frank.report.build.aie.aieconstr.AieConstraintsReportView;
import ui.frank.report.build.deviceMap.model.DeviceComputeUnit;
import ui.frank.report.build.deviceMap.model.DeviceMapModel;
import ui.frank.report.build.systemdiagram.FrankSystemDiagram;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.util.FrankUtils;
import ui.frank.view.workspace.FrankReportHolderWorkspace;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.designcmds;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.message.MsgMgrHandle;
import ui.frmwork.prjcmdsi;
import ui.frmwork.resource.HResource;
import ui.frmwork.saltprojecti;
import ui.mgr.PARecentCheckpointsMgr;
import ui.projectbase.projectbasei;
import ui.resource.PAResourceOtoP;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.texteditor.lsp4v.AbstractFileProvider;
import ui.texteditor.lsp4v.LanguageServer;
import ui.texteditor.lsp4v.LanguageServerInitException;
import ui.texteditor.lsp4v.LanguageServerMgr;
import ui.texteditor.lsp4v.LanguageServerProcessMgr;
import ui.texteditor.lsp4v.LanguageServerType;
import ui.utils.DataflowUtils;
import ui.utils.HSystem;
import ui.utils.NoOpenProjectException;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.views.schematic.SchematicView;
import ui.views.task.DesignTask;

/**
 * Project Implementation
 * 
 */
public class Project
    extends ThinWrapper
    implements Selectable, HTclEventListener, ui.texteditor.lsp4v.FileProvider, HEventListener
{
    public static final String EXAMPLE_PROJECT_PATH_TAG = "examples/Vivado_Tutorial/Projects";

    /**
     * Lazily created by getRSBMgr; stays null for base projects or while the native manager
     * pointer is zero, in which case the next call queries again.
     */
    private RSBEngineEngineMgr m_bdMgr;

    /**
     * Cached by getBootPmcSettings; a zero native pointer leaves it null, so later calls ask the
     * native side again.
     */
    private BootMod m_bootSettings;

    /**
     * Cached by getDashboardMgr under the same retry-while-null rule; base projects never get one.
     */
    private DashboardManager m_dashboardMgr;

    /**
     * Primary handle for messages from a failed design load. It is created in the
     * DESIGN_NEW_FAILED branch and registered with MsgMgr under this project's ID, and
     * cleanupDesignFailedMsgHandle unregisters and clears it.
     */
    private MsgMgrHandle m_designFailedMsgHandle;

    /**
     * Set by the deferred handler for the before phase of DESIGN_REFRESH once the old design has
     * been removed, and consumed by the after phase, which only adds the refreshed design while it
     * is true.
     */
    private boolean m_designRefreshBefore = false;

    /**
     * Every design this project tracks, with the shared empty design added first. The
     * copy-on-write list lets the many loops here iterate while deferred event handlers add or
     * remove designs, because each iterator works on a snapshot and never throws
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<Design> m_designsList;

    /**
     * Editor assistance seeded with the current source set's files; created only for non-base
     * projects that have a file manager, and deleted in cleanup.
     */
    private EditorAssist m_editorAssist;

    /**
     * The single design instance that stands for no loaded design. getCurrentDesign and findDesign
     * return this instance for any empty design, so selection and highlight state stay on one
     * object.
     */
    private Design m_emptyDesign;

    /**
     * Fixed in the constructor: true only for non-base projects while the unified simulation
     * parameter is on.
     */
    private boolean m_enableUnifiedSimulation;

    /**
     * Created on first use by getEventMgr; cleanup releases it and sets it back to null.
     */
    private HEventMgr m_eventMgr;

    /**
     * Null for base projects and set to null again by cleanup. In the standalone hardware flow the
     * constructor replaces it with the one from LabtoolsCommands.
     */
    private FileMgr m_fileMgr;

    /**
     * Answers the language server's requests for file sequences and the project directory through
     * the FileProvider interface.
     */
    private FileProvider m_fileProviderImpl = new FileProvider();

    /**
     * Starts as the project directory; setImportDir changes it and normalises valid paths to
     * OS-independent form.
     */
    private String m_importDir;

    /**
     * Lazily resolved by getIPMgr; stays null for base projects and when the native manager is
     * absent.
     */
    private IPMgr m_ipMgr;

    /**
     * True for base projects, which have no file manager, IP manager, run manager, design iterator
     * or part; many getters return null or false early for them.
     */
    private boolean m_isBase;

    /**
     * Set through setClosing during the closing phase and read back by isClosing.
     */
    private boolean m_isClosing = false;

    /**
     * Set only as the last step of cleanup.
     */
    private boolean m_isDead;

    /**
     * Cached answer of the native PR flow support query; computed in the constructor and
     * recomputed when a PART_MODIFIED event arrives.
     */
    private boolean m_isPRFlowSupported;

    /**
     * Changed only through setModified and read by isModified; no native state is consulted.
     */
    private boolean m_modified;

    /**
     * Registered with MsgMgr under the project ID. It is not created when HSystem.isFrankOrPdmMode
     * holds, and cleanup removes it.
     */
    private MsgMgrHandle m_msgHandle;

    /**
     * Created for non-base projects only; cleanup releases it and sets it to null.
     */
    private NotificationManager m_notificationManager;

    /**
     * Lazily created by getPartitionMgr and retried while the native pointer is zero.
     */
    private PartitionMgr m_partitionMgr;

    private PlanAhead m_planAhead;

    /**
     * Lazily created by getRunMgr for non-base projects; the constructor calls getRunMgr once, so
     * it exists from the start.
     */
    private ExpRunMgr m_runMgr;

    /**
     * Copy of the failed-load handle that getDesignLoadFailedMsgMgrHandle hands out. It is never
     * registered with MsgMgr, so cleanupDesignFailedMsgHandle only drops the reference.
     */
    private MsgMgrHandle m_secondaryDesignFailedMsgHandle;

    /**
     * Timers added through registerTimer; cleanup stops each one and empties the list.
     */
    private ArrayList<Timer> m_timersList = new ArrayList<Timer>();

    /**
     * Plain value store for setUpdateNetlistTopModule and getUpdateNetlistTopModule.
     */
    private String m_updateNetlistTopModule;

    /**
     * Workers added through registerThread; finished ones are pruned on each registration, and
     * cleanup interrupts the rest.
     */
    private ArrayList<HSwingWorker> m_workerThreads = new ArrayList<HSwingWorker>();

    /**
     * The HDL language server requested for this project. It stays null until
     * getOrCreateLanguageServer finds HDL files, and destroyLanguageServer terminates it.
     */
    private CompletableFuture<? extends LanguageServer> m_languageServer;

    /**
     * Filled as a side effect of hasPackagerComponent; getPackagerComponent returns it only after
     * a fresh scan succeeds.
     */
    private SrcFile m_packagerSrcFile = null;

    /**
     * Source management modes, each tied to a native mode id and carrying two flags: whether the
     * hierarchy graph updates automatically and whether the compile order does. ALL sets both,
     * DISPLAY_ONLY only the graph flag, and NONE and UNKNOWN neither.
     */
    public enum SourceMgmtType
    {
        ALL(dai.get_HDDATypes_SMM_ALL(), "Automatic Update and Compile Order", true,
                true, PAResourceOtoP.Project_AUTOMATIC_UPDATE_AND_COMPILE_ORDER),
        DISPLAY_ONLY(dai.get_HDDATypes_SMM_DISPLAY_ONLY(),
                "Automatic Update, Manual Compile Order", true, false,
                PAResourceOtoP.Project_AUTOMATIC_UPDATE_MANUAL_COMPILE_ORDER),
        NONE(dai.get_HDDATypes_SMM_NONE(), "No Update, Manual Compile Order", false,
                false, PAResourceOtoP.Project_NO_UPDATE_MANUAL_COMPILE_ORDER),
        UNKNOWN(dai.get_HDDATypes_SMM_UNKNOWN(), "Unknown", false, false,
                PAResourceOtoP.Project_UNKNOWN);

        /**
         * Maps a native mode id to its constant by linear search; any id that matches no constant
         * yields UNKNOWN.
         */
        public static SourceMgmtType getType(int id)
        {
            for(SourceMgmtType t : values())
            {
                if (t.m_id == id)
                    return t;
            }

            return UNKNOWN;
        }

        /**
         * Read by isCompileOrderUpdate; false means the compile order is kept by hand, which
         * isManualCompileOrder reports.
         */
        private boolean m_compOrderUpdate;

        /**
         * Read by isGraphUpdate; isAutoUpdateHierarchy combines it with RTL design mode.
         */
        private boolean m_graphUpdate;

        /**
         * Native mode id that getType compares against.
         */
        private int m_id;

        private String m_name;

        private HResource m_resource;

        SourceMgmtType(int id, String name, boolean graphUpdate,
                boolean compOrderUpdate, HResource resource)
        {
            m_id = id;
            m_name = name;
            m_graphUpdate = graphUpdate;
            m_compOrderUpdate = compOrderUpdate;
            m_resource = resource;
            String tip = "Automatic Update and Compile Order";
            tip = "Automatic Update, Manual Compile Order";
            tip = "No Update, Manual Compile Order";
            tip = "Unknown";
        }

        public int getID()
        {
            return m_id;
        }

        public String getName()
        {
            return m_name;
        }

        public HResource getResource()
        {
            return m_resource;
        }

        public boolean isCompileOrderUpdate()
        {
            return m_compOrderUpdate;
        }

        public boolean isGraphUpdate()
        {
            return m_graphUpdate;
        }
    }

    /**
     * Builds the Java view of the native project at cPtr, and the steps depend on each other. The
     * design list must exist before getDirectoryName runs, because getFileName scans it for a
     * checkpoint. The file manager must be set before the RSB designs, editor assistance, the
     * FILE_SET_DELETE registration and the repository configuration, because all of them read it.
     */
    public Project(long cPtr, boolean isBase)
    {
        super(cPtr);
        m_isBase = isBase;

        m_planAhead = PlanAhead.sharedInstance();
        // create the designs list
        m_designsList = new CopyOnWriteArrayList<Design>();

        // Add the empty design, no matter what
        m_emptyDesign = new Design(this, new StringVector());
        // The empty design is initialised before it is listed, the same order the create methods
        // below follow.
        m_emptyDesign.init();

        // Listed first, so loops over getDesigns see the empty design before any loaded one.
        m_designsList.add(m_emptyDesign);

        // Base projects get no file manager; others wrap the native one.
        m_fileMgr = m_isBase ? null : new FileMgr(projecti.Project_getFileMgr(getCPtr()), this);
        // When both the standalone mode and ParamMgr.isProjectHwxFlow hold, the file manager from
        // LabtoolsCommands replaces the one just made.
        if (HSystem.isLabtoolsStandaloneMode() && ParamMgr.isProjectHwxFlow()) {
        	m_fileMgr = LabtoolsCommands.getFileMgr(this);
        }
        // Fills the IP manager cache eagerly for non-base projects instead of waiting for the
        // first getIPMgr call.
        m_ipMgr = m_isBase ? null : getIPMgr();

        // getFileName checks the design list for a checkpoint, and only the empty design is listed
        // at this point, so designs loaded later do not affect this starting value.
        m_importDir = getDirectoryName();

        if (m_fileMgr != null && !m_isBase)
        {
            // make RSBDesigns
            RSBEngineEngineMgr mgr = RSBEngineEngineMgr.getGlobal(m_fileMgr);
            // Each diagram that the global RSB engine manager already holds for this project gets
            // its own design, and createRSBDesign also registers for that diagram's close event.
            if (mgr != null)
            {
                RSBEngineMgr e = mgr.getEngineMgr();
                if (e != null)
                {
                    for(RSBSystem sys : e.getDiagrams(this))
                        createRSBDesign(sys);
                }
            }

            // Editor assistance is bound to the native file manager pointer and seeded with the
            // current source set.
            m_editorAssist = new EditorAssist(m_fileMgr.getCPtr());
            m_editorAssist.addFilesFrom(m_fileMgr.getCurrSrcSet());
        }

        // Setup the message queue handle for this project
        if (!HSystem.isFrankOrPdmMode()) {
            // Base and full projects expose their message handle through different native calls;
            // the handle is then registered with the shared MsgMgr under this project's ID.
            m_msgHandle = new MsgMgrHandle(m_isBase ? projectbasei.IProject_getMessageHandle(m_cPtr)
                    : projecti.Project_getMessageHandle(m_cPtr));
            MsgMgr.sharedInstance().addMsgMgrHandle(m_msgHandle, getProjectID());
        }

        // Get the design iter from hdata api
        DesignIter designIt = m_isBase ? null : new DesignIter(projecti.Project_createDesignIter(m_cPtr), this);
        // Base projects have no design iterator, so only full projects pick up the designs the
        // native side already has open.
        if (designIt != null)
        {
            while(designIt.hasNext())
            {
                Design d = designIt.next();
                // Each design is initialised before it is listed.
                d.init();
                m_designsList.add(d);
            }
        }

        // Only full projects get a notification manager.
        m_notificationManager = m_isBase ? null : new NotificationManager(this);

        initIPCatalog();
        
        // Default Selection for empty design
        m_emptyDesign.getSelection().registerWithTclEvents(m_emptyDesign);
        m_emptyDesign.getHighlight().registerWithTclEvents(m_emptyDesign);

        // Register for events.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // The second argument is the key each listener is registered under: this project for
        // events about it, and null for several that handleTclEvent checks itself, such as
        // FILE_SET_CHANGE and RSB_OPEN_DIAGRAM, which are only acted on when findFileSet finds
        // their file set.
        broker.addListener(RDITclEventType.DESIGN_NEW, this, this, false);
        broker.addListener(RDITclEventType.DESIGN_CLOSE, this, this);
        broker.addListener(RDITclEventType.RSB_OPEN_DIAGRAM, null, this, false);
        broker.addListener(RDITclEventType.SIMULATION_CLOSE_SIMULATION, null, this);
        broker.addListener(RDITclEventType.DESIGN_REFRESH, this, this);
        broker.addListener(RDITclEventType.RUN_DELETE, this, this);
        broker.addListener(RDITclEventType.FILE_SET_CHANGE, null, this);
        
        // DG_UPDATE_GRAPH is registered only when ParamMgr.isHSV2017 is false; otherwise its
        // branch in handleTclEvent never runs.
        if (!ParamMgr.isHSV2017()) {
        	broker.addListener(RDITclEventType.DG_UPDATE_GRAPH, null, this);
        }
        
        broker.addListener(RDITclEventType.PROJECT_RENAME, null, this);
        broker.addListener(RDITclEventType.DESIGN_NEW_FAILED, this, this);
        broker.addListener(RDITclEventType.HW_SESSION_CLOSE, null, this);
        // FILE_SET_DELETE is keyed on the file manager, not the project; for base projects that
        // key is null.
        broker.addListener(RDITclEventType.FILE_SET_DELETE, m_fileMgr, this);
        broker.addListener(RDITclEventType.PART_MODIFIED, this, this);

        // Get the user ip repositories and add them to the project
        IPRepositoryConfiguration repositoryConfiguration = getRepositoryConfiguration();
        // The repository configuration exists only for non-base projects; the user IP repositories
        // are written into its USER scope.
        if(repositoryConfiguration != null)
            repositoryConfiguration.updateRepoScope(new StringVector(
                    IPRepositoryUtils.getUserIPRepositories()),
                    IPRepositoryUtils.RepositoryScope.USER.getID());

        // Called only to create the run manager up front.
        getRunMgr();

        if (!m_isBase && ParamMgr.isEnableUnifiedSimulation())
        {
            m_enableUnifiedSimulation = true;
        }
        else
        {
            m_enableUnifiedSimulation = false;
        }

        // Cached here; isPRFlowSupported returns this value without another native query until a
        // PART_MODIFIED event recomputes it.
        m_isPRFlowSupported = !m_isBase && projecti.ProjUtils_isPRFlowSupported(m_cPtr, new String());

        // Any stale server left under this project ID is cleared before a new one is requested.
        cleanupLanguageServer();
        try
        {
            // Starts a server only when LSP is enabled and the source or simulation set holds HDL
            // files; the Optional it returns is not needed here.
            getOrCreateLanguageServer();
        }
        catch (LanguageServerInitException e)
        {
            // If the server cannot start, LSP is marked as failed through HSystem and the user is
            // told that checking falls back to the application's own syntax checking.
            HSystem.markLSPAsFailed();
            HOptionPane.showMessageDialog(
                    "There was a problem when starting the language server. Falling back to "
                            + HSystem.getAppName() + " Syntax Checking.",
                    "Language Server Could Not Start", JOptionPane.INFORMATION_MESSAGE);
        }

        // Registers for preference events; handleEvent does nothing with them at project level.
        UserPreferences.sharedInstance().addEventListener(this);
    }

    /**
     * getEventMgr creates the manager on first use, so listeners can be added before any event has
     * been fired.
     */
    public void addEventListener(HEventListener l)
    {
        getEventMgr().addListener(l);
    }

    /**
     * Diskless projects count as not open; in the diskless and Pdm modes isDiskless is forced
     * true, so this always throws there.
     */
    public void assertProjectIsOpen() throws NoOpenProjectException
    {
        if (isDiskless())
            throw new NoOpenProjectException();
    }

    /**
     * Requires an available, enabled composite file that is not locked, is managed for generating
     * output products, has generation targets and is not IP-scoped. isCompositeFile is tested
     * first, so getCompositeFile is only reached for composite files.
     */
    public boolean canGenerateOutputProducts(SrcFile srcFile)
    {
        return srcFile.isCompositeFile() && srcFile.isAvailable() && srcFile.isEnabled()
                && !srcFile.getCompositeFile().isLocked() && srcFile.isManagedForGeneratingOutputProducts()
                && srcFile.hasGenerationTargets() && !isIPScoped(srcFile);
    }

    /**
     * False when there is no current implementation run; otherwise ExpUtils decides from that run.
     */
    public boolean canOpenImplResults()
    {
        ExpRun run = getRunMgr().getCurrImplRun();
        return run == null ? false : ExpUtils.canOpenRunResults(run);
    }

    public boolean canOpenSynthResults()
    {
        ExpRun run = getRunMgr().getCurrSynthRun();
        return run == null ? false : ExpUtils.canOpenRunResults(run);
    }

    /**
     * Releases everything this project set up. The language server goes first because
     * destroyLanguageServer reads getFileMgr to decide whether to end HDL server processes, and
     * the file manager is cleared further down. Designs are cleaned before the list is emptied,
     * and Tcl listeners go before the message handles.
     */
    public void cleanup()
    {
        destroyLanguageServer();
        // Cancel all timers
        for(Timer t : m_timersList)
            t.stop();

        m_timersList.clear();

        // Interrupt all threads (other threads should listen for this event)
        for(HSwingWorker thread : m_workerThreads)
            thread.interrupt();
        m_workerThreads.clear();

        // cleanup design associated with this project
        for(Design d : m_designsList)
            d.cleanup();

        // also, remove any DRC results associated with this project
        DRCMgr.sharedInstance().removeResults(this);

        // cleanup file mngr
        if (m_fileMgr != null)
        {
            m_fileMgr.cleanup();
            m_fileMgr = null;
        }

        // Emptied only after every design's own cleanup above has run.
        m_designsList.clear();

        // cleanup project notification manager
        if (m_notificationManager != null)
            m_notificationManager.cleanup();
        m_notificationManager = null;

        // Cleanup the run manager
        if (m_runMgr != null)
            m_runMgr.cleanup();
        m_runMgr = null;

        // remove all tcl event listeners
        if (m_eventMgr != null)
        {
            m_eventMgr.cleanup();
            m_eventMgr = null;
        }
        // Removes the broker's listeners for this project, and verifyForRemovedKey is then given
        // this project's native pointer.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        HTclEventBroker.sharedInstance().verifyForRemovedKey(getCPtr());

        // cleanup editor assist
        if (m_editorAssist != null)
        {
            m_editorAssist.deleteEditorAssist();
            m_editorAssist = null;
        }
        // Remove the message handle
        MsgMgr.sharedInstance().removeMsgMgrHandle(m_msgHandle);
        m_msgHandle = null;

        cleanupDesignFailedMsgHandle();
        // Marked dead only after every resource has been released; isDead reports this.
        m_isDead = true;
    }

    /**
     * Called when a design loads and when a new load failure is recorded, so at most one
     * failed-load handle pair exists at a time.
     */
    private void cleanupDesignFailedMsgHandle()
    {
        // The primary handle is created by hdataapi so kill the hdata handle, but the
        // secondary tcl handle needs to be killed manually (here)
        if (m_designFailedMsgHandle != null)
        {
            MsgMgr.sharedInstance().removeMsgMgrHandle(m_designFailedMsgHandle);
            m_designFailedMsgHandle = null;
        }
        m_secondaryDesignFailedMsgHandle = null;
    }

    /**
     * Answers false while the file manager is refreshing; otherwise the native check runs on the
     * current source set.
     */
    public boolean containsEmbeddedSources()
    {
        if (getFileMgr().isRefreshing())
            return false;

        return dai.HADAUtils_containsEmbeddedSources(getFileMgr().getCurrSrcSet()
                .getCPtr());
    }

    /**
     * The native call writes any reasons into the given vector. This reads m_fileMgr directly, so
     * it needs a project with a file manager.
     */
    public boolean containsIPIBlocks(StringVector reasons)
    {
        return dai.HADAUtils_containsIPIBlocks(
                m_fileMgr.getCurrSrcSet().getCPtr(),
                reasons.getCPtr());
    }

    // This creates the empty design so that there's an "Assembly" selectable
    public Design createEmptyDesign()
    {
        // This design is separate from m_emptyDesign, so findDesign on any empty design still
        // returns the constructor's instance, not this one.
        Design d = new Design(this, new StringVector());
        d.init();
        m_designsList.add(d);
        return d;
    }

    /**
     * Same as createEmptyDesign but flagged as program-debug before init, which is how
     * findHardwareDesign and the PROGRAM_DEBUG task find it later.
     */
    public Design createHardwareDesign()
    {
        Design d = new Design(this, new StringVector());
        d.setProgramDebug(true);
        d.init();
        m_designsList.add(d);
        return d;
    }

    /**
     * Creates a copy of the project message handle, so other listeners can subscribe to the
     * messages they care about
     */
    public MsgMgrHandle createMsgMgrHandle()
    {
        return new MsgMgrHandle(m_msgHandle);
    }

    /**
     * Adds a design for the given system and listens for that system's close event, whose branch
     * in handleTclEvent removes the design again.
     */
    public Design createRSBDesign(RSBSystem sys)
    {
        Design d = new Design(this, new StringVector());
        d.setRSB(sys);
        d.init();
        m_designsList.add(d);
        HTclEventBroker.sharedInstance().addListener(
                RDITclEventType.RSB_CLOSE_DIAGRAM, sys, this);
        return d;
    }

    /**
     * Stops this project's language server. Any pending file-update command listener is
     * unregistered first. Whether the HDL server processes under this project ID are also ended
     * depends on the current source set holding HDL files, and without a file manager that check
     * yields false.
     */
    private void destroyLanguageServer()
    {
        if (m_runSigasiUpdateFiles != null)
            CommandsProcessor.sharedInstance().unregisterCommandListener(m_runSigasiUpdateFiles);
        this.m_runSigasiUpdateFiles = null;
        // Only a server this project holds is terminated; none is started here.
        if (m_languageServer != null)
        {
            LanguageServerMgr.terminateLanguageServer(m_languageServer);
            // Optional.ofNullable(...).stream() turns a missing file manager into an empty stream,
            // so anyMatch is false.
            final var hasHDL = Optional.ofNullable(getFileMgr())
                    .stream()
                    .flatMap(fileMgr -> fileMgr.getCurrSrcSet()
                            .getSrcFiles().stream())
                    .anyMatch(srcFile -> HFileView
                            .isExtension(srcFile.getFile(),
                                    HFileView.getAllHdlExtensions()));
            if (hasHDL)
            {
                var projectID = getProjectID();
                LanguageServerProcessMgr.terminateLanguageServerProcesses(LanguageServerType.HDL, projectID);
            }
        }
    }

    /**
     * True as soon as one constraint file set has the XDC constraint type.
     */
    public boolean extantXDC()
    {
        for(FileSet fileSet : getFileMgr().getConstraintFileSets())
        {
            final var fileSetCnsType = fileSet.getCnsSetType();
            if (fileSetCnsType.equals(FileSet.ConstrSetType.XDC))
                return true;
        }

        return false;
    }

    /**
     * A zero native pointer means there is no NoC view manager, and null is returned.
     */
    public NocViewMgr getNocViewMgr()
    {
        long cPtr = projecti.Project_getNoCViewMgr(m_cPtr);
        return cPtr != 0 ? new NocViewMgr(cPtr) : null;
    }

    public boolean filesAddedToUtilsOnOpenProject()
    {
        return projecti.Project_filesAddedToUtilsOnOpenProject(m_cPtr);
    }

    /**
     * Maps a temporary Design wrapper to the listed instance that equals it, so callers get the
     * object that holds the design's selection and highlight. Any empty design maps to
     * m_emptyDesign, and an unlisted design gives null.
     */
    public Design findDesign(Design d)
    {
        if (d.isEmpty())
            return m_emptyDesign;

        for(Design oneTrue : m_designsList)
        {
            if (oneTrue.equals(d))
                return oneTrue;
        }
        return null;
    }

    /**
     * First listed design with exactly this name, or null.
     */
    public Design findDesign(String designName)
    {
        for(Design d : m_designsList)
        {
            if (d.getName().equals(designName))
                return d;
        }
        return null;
    }

    /**
     * First design flagged as program-debug, as made by createHardwareDesign, or null.
     */
    public Design findHardwareDesign()
    {
        for(Design oneTrue : m_designsList)
        {
            if (oneTrue.isProgramDebug())
                return oneTrue;
        }
        return null;
    }

    /**
     * Needs both the simulation flag and a matching simulation id; the SIMULATION_CLOSE_SIMULATION
     * branch passes the event key as the id.
     */
    public Design findSimulationDesign(long id)
    {
        for(Design oneTrue : m_designsList)
        {
            if (oneTrue.isSimulation() && oneTrue.getSimulationId() == id)
                return oneTrue;
        }
        return null;
    }

    /**
     * Null for base projects, which have no file manager, and for files the project does not
     * contain.
     */
    public SrcFile findSrcFileInProject(File f)
    {
        if (m_fileMgr != null)
        {
            SrcFile srcFile = m_fileMgr.findSrcFile(f);
            if (srcFile != null)
                return srcFile;
        }

        return null;
    }

    /**
     * Compares native pointers, so it can match the raw key carried by an RSB close event.
     */
    public Design findSystemDesign(long cPtr)
    {
        for(Design oneTrue : m_designsList)
        {
            if (oneTrue.getSystem() != null
                    && oneTrue.getSystem().getCPtr() == cPtr)
                return oneTrue;
        }
        return null;
    }

    /**
     * Compares with equals against each design's system; designs without a system are skipped.
     */
    public Design findSystemDesign(RSBSystem sys)
    {
        for(Design oneTrue : m_designsList)
        {
            if (oneTrue.getSystem() != null && oneTrue.getSystem().equals(sys))
                return oneTrue;
        }
        return null;
    }

    /**
     * Fires the specified event through the event manager
     * 
     * @param event
     */
    public void fireEvent(HEvent event)
    {
        getEventMgr().fireEvent(event);
    }

    /**
     * Generate an unique design name for a new design based on the provided new design's type
     */
    public String generateDesignName(Design.Type type)
    {
        // Each result type has a fixed prefix, so the first SYNTH_RESULTS design gets 'netlist_1'
        // and the next 'netlist_2'. UNKNOWN, IMPL_RESULTS and EMPTY are rejected through
        // HSystem.throwException.
        String prefix = "";
        switch (type)
        {
            case ELAB_RESULTS:
                prefix = "rtl";
                break;

            case DATAFLOW_RESULTS:
                prefix = "dfv";
                break;

            case SYNTH_RESULTS:
                prefix = "netlist";
                break;

            case IO_RESULTS:
                prefix = "io";
                break;

            case UNKNOWN:
            case IMPL_RESULTS:
            case EMPTY:
                HSystem.throwException("Illegal design type", true);
                break;

            default:
                break;
        }

        return generateDesignName(prefix);
    }

    /**
     * Generate an unique dataflow design name for a new design
     */
    public String generateDataflowDesignName()
    {
        return generateDesignName("dfv");
    }

    /**
     * Generate an unique design name for a design based on the provided run's name
     */
    public String generateDesignName(ExpRun run)
    {
        // Uses the run name itself when no design has it; otherwise it is numbered, so run
        // 'synth_1' with a design already named that gives 'synth_1_1'.
        if (findDesign(run.getName()) == null)
            return run.getName();
        else
            return generateDesignName(run.getName());
    }

    /**
     * Find and return an unused design name by appending a number to the provided prefix
     * 
     * @param prefix
     *            The prefix to append an integer to
     */
    private String generateDesignName(String prefix)
    {
        // Counts up from 1 and returns the first free name, and each try is a linear scan of the
        // design list. Null comes back only if every number up to Integer.MAX_VALUE - 1 is taken.
        for(int i = 1; i < Integer.MAX_VALUE; i++)
        {
            String designName = prefix + "_" + Integer.toString(i);
            if (findDesign(designName) == null)
                return designName;
        }
        return null;
    }

    /**
     * Constraint set of the current implementation run, or the file manager's current constraint
     * set when there is no such run.
     */
    public FileSet getActiveCnsSet()
    {
        return getCnsSet(getCurrImplRun());
    }

    /**
     * The order is fixed: current synthesis run, current implementation run, that run's child
     * runs, then out-of-context synthesis runs. Missing runs and empty lists are left out.
     */
    public ArrayList<ExpRun> getActiveRuns()
    {
        ArrayList<ExpRun> runs = new ArrayList<ExpRun>();

        final ExpRun currSynthRun = getCurrSynthRun();
        final ExpRun currImplRun = getCurrImplRun();
        final ArrayList<ExpRun> childRuns = currImplRun != null ? currImplRun.getChildRuns(this) : null;
        ArrayList<ExpRun> oocRuns = getRunMgr().getOOCSynthRuns();
        if (currSynthRun != null)
            runs.add(currSynthRun);
        if (currImplRun != null)
            runs.add(currImplRun);

        if (childRuns != null && childRuns.size() > 0)
            runs.addAll(childRuns);

        if (oocRuns != null && oocRuns.size() > 0)
            runs.addAll(oocRuns);

        return runs;
    }

    /**
     * Null when there is no file manager; otherwise the simulation file set whose name the native
     * project reports as active.
     */
    public FileSet getActiveSimSet()
    {
        return getFileMgr() != null ? getFileMgr().findSimulationFileSet(
                getActiveSimSetName()) : null;
    }

    public String getActiveSimSetName()
    {
        return projecti.Project_getActiveSimSet(m_cPtr);
    }

    /**
     * Returns RSBSystem for all RSB systems within the project
     */
    public ArrayList<RSBSystem> getAllRSBSystem()
    {
        // Collects the system of each design that has one, in list order.
        ArrayList<RSBSystem> arr = new ArrayList<RSBSystem>();
        for(Design d : m_designsList)
        {
            if (d.getSystem() != null)
            {
                arr.add(d.getSystem());
            }
        }
        return arr;
    }

    /**
     * Null for base projects; otherwise taken from getPart, so a missing part goes through
     * getPart's error.
     */
    public Arch getArch()
    {
        return m_isBase ? null : getPart().getArch();
    }

    public Board getBoard()
    {
        long boardPtr = projecti.Project_getBoard(m_cPtr);
        return boardPtr != 0 ? new Board(projecti.Project_getBoard(m_cPtr)) : null;
    }

    /**
     * Created on the first call; a zero native pointer leaves the cache null, so the native query
     * repeats next time.
     */
    public BootMod getBootPmcSettings()
    {
        if (m_bootSettings == null)
        {
            final long cPtr = projecti.Project_getBootPmcSettings(m_cPtr);
            m_bootSettings = (cPtr == 0) ? null : new BootMod(cPtr);
        }
        return m_bootSettings;
    }

    /**
     * Null for base projects; otherwise the first design flagged as a checkpoint. isCheckpoint and
     * getFileName are built on this scan.
     */
    public Design getCheckpointDesign()
    {
        if (m_isBase)
            return null;

        for(Design d : getDesigns())
        {
            if (d.isCheckpoint())
                return d;
        }
        return null;
    }

    /**
     * Returns the Constraint FileSet for the given sub run
     * 
     * @param run
     *            the sub Run of constraint Set
     */
    public FileSet getCnsSet(ExpRun run)
    {
        // A run with info supplies its own constraint set; a null run, or one without info, falls
        // back to the file manager's current constraint set.
        if (run != null && run.getInfo() != null)
        {
            return run.getInfo().getConstrSet();
        }
        return getFileMgr().getCurrConstrSet();
    }

    public String getCompiledLibDirPath()
    {
        return prjcmdsi.ProjectCmds_getCompiledLibDirPath__SWIG_0(getCPtr(), new String());
    }

    public String getCompiledLibDirPath(String simulator)
    {
        return prjcmdsi.ProjectCmds_getCompiledLibDirPath__SWIG_1(getCPtr(), new String(), simulator);
    }

    /**
     * In the standalone, diskless and Pdm modes the native side is not asked and the pointer
     * counts as zero. Zero or an empty design both give m_emptyDesign; any other design is mapped
     * to its listed instance by findDesign, which gives null if it was never listed.
     */
    public Design getCurrentDesign()
    {
        long cPtr = (HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankDisklessProjectMode() ||
        		HSystem.isPdmMode()) ? 0 : 
        			projecti.Project_getCurrDesign(m_cPtr);

        if (cPtr == 0)
            return m_emptyDesign;

        Design d = new Design(this, cPtr);
        if (d.isEmpty())
            return m_emptyDesign;

        return findDesign(d);
    }

    public ExpRun getCurrImplRun()
    {
        // Null when the run manager is null, as for base projects.
        return (getRunMgr() != null) ? getRunMgr().getCurrImplRun() : null;
    }

    public Netlist getCurrNetlist()
    {
        return getCurrentDesign().getNetlist();
    }

    public ExpRun getCurrSynthRun()
    {
        if (m_isBase)
            return null;

        // Null for base projects; otherwise asks the run manager.
        return getRunMgr().getCurrSynthRun();
    }

    /**
     * Created on the first call for non-base projects; a zero pointer leaves it null, and the next
     * call asks again.
     */
    public DashboardManager getDashboardMgr()
    {
        if (null == m_dashboardMgr)
        {
            final long cPtr = m_isBase ? 0 : projecti.Project_getDashboardMgr(m_cPtr);
            m_dashboardMgr = (cPtr == 0) ? null : new DashboardManager(cPtr);
        }

        return m_dashboardMgr;
    }

    /**
     * A null netlist gives null; otherwise a manager for this project and that netlist.
     */
    public DebugCoreMgr getDebugCoreMgr(Netlist n)
    {
        return n != null ? DebugCoreMgr.create(m_cPtr, n.getCPtr()) : null;
    }

    /**
     * Null when the project has no hardware session manager.
     */
    public DebugProbeManager getDebugProbeManager()
    {
        HardwareSessionMgr hardwareSessionMgr = getHWSessionMgr();
        if (hardwareSessionMgr != null)
        {
            return hardwareSessionMgr.getDebugProbeManager();
        }
        return null;
    }

    public Arch getDefaultArch()
    {
        // A zero native pointer means no default architecture, and null is returned.
        long cPtr = projecti.ProjUtils_getDefaultArch(m_cPtr);
        if (cPtr == 0)
            return null;

        return new Arch(cPtr);
    }

    public String getDefaultLaunchDir()
    {
        return projecti.Project_getDefaultLaunchDir(m_cPtr);
    }

    /**
     * In the standalone, diskless and Pdm modes the default library comes from SrcFile rather than
     * the native project.
     */
    public String getDefaultLibrary()
    {
        return (HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankDisklessProjectMode() ||
        		HSystem.isPdmMode()) ? SrcFile.getDefaultLibrary() :
        	projecti.Project_getDefaultLibrary(m_cPtr);
    }

    public String getDefaultPromoteDir()
    {
        return projecti.Project_getDefaultPromoteDir(m_cPtr);
    }

    /**
     * Always false in the standalone mode; otherwise the native project decides.
     */
    public boolean isRevisedDirStructure()
    {
        if (HSystem.isLabtoolsStandaloneMode())
        {
            return false;
        }

        return projecti.Project_getRevisedDirStruct(m_cPtr);
    }

    public void setRevisedDirStructure(boolean revisedDirStructure)
    {
        projecti.Project_setRevisedDirStruct(m_cPtr, revisedDirStructure, true);
    }

    /**
     * Get all designs of the specified type. If there are no designs of the specified type in
     * this project, an empty collection is returned.
     */
    public Collection<Design> getDesign(Design.Type type)
    {
        // A new list on every call, so callers may change it without touching the project.
        ArrayList<Design> designs = new ArrayList<Design>();
        for(Design d : m_designsList)
        {
            if (d.getType() == type)
                designs.add(d);
        }
        return designs;
    }

    /**
     * Chosen by the dataflow flag rather than by design type.
     */
    public Collection<Design> getDataflowDesign()
    {
        ArrayList<Design> designs = new ArrayList<Design>();
        for(Design d : m_designsList)
        {
            if (d.isDataflowDesign())
                designs.add(d);
        }
        return designs;
    }

    /**
     * Dataflow designs are split by name only: names containing 'synth' here and 'impl' in
     * getImplDataflowDesigns, so a dataflow design named with neither appears in neither list.
     */
    public Collection<Design> getSynthDataflowDesigns()
    {
        ArrayList<Design> designs = new ArrayList<Design>();
        for(Design d : m_designsList)
        {
            if (d.isDataflowDesign() && d.getName().contains("synth"))
                designs.add(d);
        }
        return designs;
    }

    public Collection<Design> getImplDataflowDesigns()
    {
        ArrayList<Design> designs = new ArrayList<Design>();
        for(Design d : m_designsList)
        {
            if (d.isDataflowDesign() && d.getName().contains("impl"))
                designs.add(d);
        }
        return designs;
    }

    /**
     * Non-dataflow designs give null. The parent's name comes from the DATAFLOW.PARENT_DESIGN
     * property; an empty value means no parent, otherwise the listed design of that name is
     * returned.
     */
    public Design getParentDesignOfDataflowDesign(Design d)
    {
        if (!d.isDataflowDesign())
            return null;

        String parentDesignName = projecti.Project_getDesignStringProperty(m_cPtr,
                d.getCPtr(), "DATAFLOW.PARENT_DESIGN");
        return parentDesignName.isEmpty() ? null : this.getDesign(parentDesignName);
    }

    /**
     * Returns the listed design named desName, or null.
     */
    public Design getLastDataflowDesignForDesign(Design d, String desName,
            int min_bus_width)
    {
        return this.getDesign(desName);
    }

    /**
     * @param d
     * @return The last dataflow design that parents this design, or null is no such exists
     */
    public Design getLastDataflowDesignForDesign(Design d)
    {
        // Dataflow designs are answered with null at once. Otherwise the first non-dummy design
        // whose DATAFLOW.PARENT_DESIGN property equals this design's name is returned, looked up
        // again by name.
        if (d.getType() == Design.Type.DATAFLOW_RESULTS)
            return null;

        String thisDesignName = d.getName();

        for(Design des : m_designsList)
        {
            if (des.isDummy())
                continue;

            String parentDesignName = projecti.Project_getDesignStringProperty(m_cPtr,
                    des.getCPtr(), "DATAFLOW.PARENT_DESIGN");

            if (parentDesignName.equals(thisDesignName))
                return this.getDesign(des.getName());
        }

        return null;
    }

    /**
     * Collects every listed design of type ELAB_RESULTS.
     */
    public Collection<Design> getNonDataflowElabDesign()
    {
        ArrayList<Design> designs = new ArrayList<Design>();
        for(Design d : m_designsList)
        {
            if (d.getType() == Design.Type.ELAB_RESULTS)
                designs.add(d);
        }
        return designs;
    }

    /**
     * Get the design with the given name. If there is no such design, return null.
     */
    public Design getDesign(String name)
    {
        // First listed design with exactly this name, or null; behaves like findDesign(String).
        for(Design d : m_designsList)
        {
            if (d.getName().equals(name))
                return d;
        }

        return null;
    }

    /**
     * Get the number of designs of the given type
     */
    public int getDesignCount(Design.Type designType)
    {
        int count = 0;
        // Counts the listed designs of the given type; zero when there are none.
        for(Design d : getDesigns())
        {
            if (d.getType().equals(designType))
                count++;
        }

        return count;
    }

    /**
     * First design of the given type whose constraint set equals cnsSet, or null.
     */
    public Design getDesignForCnsSet(Design.Type type, FileSet cnsSet)
    {
        Design design = null;
        for(Design d : m_designsList)
        {
            if (d.getType() == type && d.getConstrSet().equals(cnsSet))
            {
                design = d;
                break;
            }
        }
        return design;
    }

    /**
     * Non-implementation runs give null. Otherwise the first design whose spec names this run as
     * its implementation run is returned, and designs without a spec are skipped.
     */
    public Design getDesignForImplRun(ExpRun implRun)
    {
        if (!implRun.isImplementation())
        {
            return null;
        }

        Design design = null;
        for(Design d : m_designsList)
        {
            DesignSpec spec = d.getSpec();
            if (spec != null && spec.getImplRun() != null
                    && spec.getImplRun().equals(implRun))
            {
                design = d;
                break;
            }
        }
        return design;
    }

    /**
     * Non-synthesis runs give null. Designs are matched through the synthesis run of their spec's
     * synthesis netlist spec, and designs without a spec or netlist spec are skipped.
     */
    public Design getDesignForSynthRun(ExpRun synthRun)
    {
        if (!synthRun.isSynthesis())
        {
            return null;
        }

        Design design = null;
        for(Design d : m_designsList)
        {
            DesignSpec spec = d.getSpec();

            if (spec != null && spec.getSynthNetlistSpec() != null
                    && synthRun.equals(spec.getSynthNetlistSpec().getSynthRun()))
            {
                design = d;
                break;
            }
        }
        return design;
    }

    /**
     * Wraps a new DesignGraphMgr around the native pointer on each call; nothing is cached.
     */
    public DesignGraphMgr getDesignGraphMgr()
    {
        return new DesignGraphMgr(projecti.Project_getDesignGraphMgr(m_cPtr));
    }

    /**
     * Maps a task to the designs it can show. RTL_PLANNING and RTL_DATAFLOW use the same test,
     * elaborated and dataflow. Because of the else-if chain each design is added at most once, and
     * a null task gives an empty list.
     */
    public ArrayList<Design> getDesignLoaded(DesignTask task)
    {
        final ArrayList<Design> designs = new ArrayList<Design>();

        if (task == null)
        {
            return designs;
        }

        // Loop through each design and check for criteria
        Collection<Design> allDesigns = getDesigns();

        for(Design d : allDesigns)
        {
            // check for Assembly Selection
            if (task.equals(DesignTask.PROJECT_MANAGER) && d.isEmpty())
                designs.add(d);
            // check for RTL Planning
            else if (task.equals(DesignTask.RTL_PLANNING) && d.isElaborated()
                    && d.isDataflowDesign())
                designs.add(d);
            // check for RTL Dataflow
            else if (task.equals(DesignTask.RTL_DATAFLOW) && d.isElaborated()
                    && d.isDataflowDesign())
                designs.add(d);
            // check for Synthesis Planning
            else if (task.equals(DesignTask.NETLIST_PLANNING) && d.isSynthesized())
                designs.add(d);
            // check for Result Analysis
            else if (task.equals(DesignTask.RESULTS_ANALYSIS) && d.isImplemented())
                designs.add(d);
            // check for IO Planning
            else if (task.equals(DesignTask.IO_EMPTY_PLANNING) && d.isIO())
                designs.add(d);
            // check for Program Debug
            else if (task.equals(DesignTask.PROGRAM_DEBUG) && d.isEmpty()
                    && d.isProgramDebug())
                designs.add(d);
            // check for Simulation
            else if (task.equals(DesignTask.SIMULATION) && d.isEmpty()
                    && d.isSimulation())
                designs.add(d);
            // check for IP Integrator
            else if (task.equals(DesignTask.IP_INTEGRATOR) && d.isEmpty()
                    && d.isRSB())
                designs.add(d);
        }

        return designs;
    }

    /**
     * The unregistered copy of the failed-load handle, or null when no load failure is recorded.
     */
    public MsgMgrHandle getDesignLoadFailedMsgMgrHandle()
    {
        return m_secondaryDesignFailedMsgHandle;
    }

    public FileSet.Mode getDesignMode()
    {
        // Null when there is no file manager or no current source set, so the mode tests below
        // compare with null first.
        return (getFileMgr() != null) ? ((getFileMgr().getCurrSrcSet() != null) ? getFileMgr()
                .getCurrSrcSet().getDesignMode()
                : null)
                : null;
    }

    public CopyOnWriteArrayList<Design> getDesigns()
    {
        // Returns the live list itself, not a copy; changes made through it change the project's
        // design list.
        return m_designsList;
    }

    /**
     * Get the directory of the project
     */
    public File getDirectoryFile()
    {
        // Canonical parent directory of getFileName, which is the checkpoint file for a checkpoint
        // project.
        String fileName = getFileName();
        File xprFile = new File(fileName);
        return HFileUtils.getCanonicalFile(xprFile).getParentFile();
    }

    /**
     * Get the directory of the project
     */
    public String getDirectoryName()
    {
        String fileName = getFileName();
        File xprFile = new File(fileName);
        // Same directory as getDirectoryFile, but as an OS-independent path string.
        return HFileUtils.getOSIndependentPath(HFileUtils.getCanonicalFile(xprFile).getParent());
    }

    /**
     * The DSA getters below each read one platform property straight from the native project;
     * nothing is cached on the Java side.
     */
    public String getDSABoardId()
    {
        return projecti.Project_getDSABoardId(m_cPtr);
    }

    public String getDSADescription()
    {
        return projecti.Project_getDSADescription(m_cPtr);
    }

    public boolean isDSAExtensible()
    {
        return projecti.Project_isDSAExtensible(m_cPtr);
    }

    public String getDSAFlashInterfaceType()
    {
        return projecti.Project_getDSAFlashInterfaceType(m_cPtr);
    }

    public String getDSAFlashOffsetAddress()
    {
        return projecti.Project_getDSAFlashOffsetAddress(m_cPtr);
    }

    public String getDSAFlashSize()
    {
        return projecti.Project_getDSAFlashSize(m_cPtr);
    }

    public List<String> getDSAImplConstrFiles()
    {
        StringVector vec = new StringVector();
        // The native call fills a fresh vector, which is then turned into a Java list; the other
        // list-valued DSA getters work the same way.
        projecti.Project_getDSAImplConstrFiles(m_cPtr, vec.getCPtr());
        return vec.toList();
    }

    public String getDSAName()
    {
        return projecti.Project_getDSAName(m_cPtr);
    }

    public String getDSAOCLInstPath()
    {
        return projecti.Project_getDSAOCLInstPath(m_cPtr);
    }

    public String getDSAPlatformState()
    {
        return projecti.Project_getDSAPlatformState(m_cPtr);
    }

    public String getDSAPostInitTclHook()
    {
        return projecti.Project_getDSAPostInitTclHook(m_cPtr);
    }

    public String getDSAPostOptTclHook()
    {
        return projecti.Project_getDSAPostOptTclHook(m_cPtr);
    }

    public String getDSAPostPhysOptTclHook()
    {
        return projecti.Project_getDSAPostPhysOptTclHook(m_cPtr);
    }

    public String getDSAPostPlaceTclHook()
    {
        return projecti.Project_getDSAPostPlaceTclHook(m_cPtr);
    }

    public String getDSAPostPostPlacePowerOptTclHook()
    {
        return projecti.Project_getDSAPostPostPlacePowerOptTclHook(m_cPtr);
    }

    public String getDSAPostPostRoutePhysOptTclHook()
    {
        return projecti.Project_getDSAPostPostRoutePhysOptTclHook(m_cPtr);
    }

    public String getDSAPostPowerOptTclHook()
    {
        return projecti.Project_getDSAPostPowerOptTclHook(m_cPtr);
    }

    public String getDSAPostRouteTclHook()
    {
        return projecti.Project_getDSAPostRouteTclHook(m_cPtr);
    }

    public String getDSAPostSysLinkOverlayTclHook()
    {
        return projecti.Project_getDSAPostSysLinkOverlayTclHook(m_cPtr);
    }

    @Deprecated
    public String getDSAPostSysLinkTclHook()
    {
        return projecti.Project_getDSAPostSysLinkTclHook(m_cPtr);
    }

    public String getDSAPreInitTclHook()
    {
        return projecti.Project_getDSAPreInitTclHook(m_cPtr);
    }

    public String getDSAPreOptTclHook()
    {
        return projecti.Project_getDSAPreOptTclHook(m_cPtr);
    }

    public String getDSAPrePhysOptTclHook()
    {
        return projecti.Project_getDSAPrePhysOptTclHook(m_cPtr);
    }

    public String getDSAPrePlaceTclHook()
    {
        return projecti.Project_getDSAPrePlaceTclHook(m_cPtr);
    }

    public String getDSAPrePostPlacePowerOptTclHook()
    {
        return projecti.Project_getDSAPrePostPlacePowerOptTclHook(m_cPtr);
    }

    public String getDSAPrePostRoutePhysOptTclHook()
    {
        return projecti.Project_getDSAPrePostRoutePhysOptTclHook(m_cPtr);
    }

    public String getDSAPrePowerOptTclHook()
    {
        return projecti.Project_getDSAPrePowerOptTclHook(m_cPtr);
    }

    public String getDSAPreRouteTclHook()
    {
        return projecti.Project_getDSAPreRouteTclHook(m_cPtr);
    }

    public String getDSAPreSysLinkOverlayTclHook()
    {
        return projecti.Project_getDSAPreSysLinkOverlayTclHook(m_cPtr);
    }

    @Deprecated
    public String getDSAPreSysLinkTclHook()
    {
        return projecti.Project_getDSAPreSysLinkTclHook(m_cPtr);
    }

    public List<String> getDSARomCDMABaseAddresses()
    {
        StringVector vec = new StringVector();
        projecti.Project_getDSARomCDMABaseAddresses(m_cPtr, vec.getCPtr());
        return vec.toList();
    }

    public boolean getDSARomClockThrottling()
    {
        return projecti.Project_getDSARomClockThrottling(m_cPtr);
    }

    public String getDSARomDebugType()
    {
        return Strings.toString(projecti.Project_getDSARomDebugType(m_cPtr));
    }

    public String getDSARomMaxPowerLimit()
    {
        return projecti.Project_getDSARomMaxPowerLimit(m_cPtr);
    }

    public String getDSARomMaxTempLimit()
    {
        return projecti.Project_getDSARomMaxTempLimit(m_cPtr);
    }

    public boolean getDSARomPassthruTrans()
    {
        return projecti.Project_getDSARomPassthruTrans(m_cPtr);
    }

    public String getDSARomPromType()
    {
        return Strings.toString(projecti.Project_getDSARomPromType(m_cPtr));
    }

    public boolean getDSARomUsesAuroraLink()
    {
        return projecti.Project_getDSARomUsesAuroraLink(m_cPtr);
    }

    public boolean getDSARomUsesBoardMgmt()
    {
        return projecti.Project_getDSARomUsesBoardMgmt(m_cPtr);
    }

    public boolean getDSARomUsesPeerToPeer()
    {
        return projecti.Project_getDSARomUsesPeerToPeer(m_cPtr);
    }

    public boolean getDSARomUsesScheduler()
    {
        return projecti.Project_getDSARomUsesScheduler(m_cPtr);
    }

    public List<String> getDSASynthConstrFiles()
    {
        StringVector vec = new StringVector();
        projecti.Project_getDSASynthConstrFiles(m_cPtr, vec.getCPtr());
        return vec.toList();
    }

    public String getDSAVendor()
    {
        return projecti.Project_getDSAVendor(m_cPtr);
    }

    public String getDSAVersion()
    {
        return projecti.Project_getDSAVersion(m_cPtr);
    }

    public EditorAssist getEditorAssist()
    {
        return m_editorAssist;
    }

    public Design getEmptyDesign()
    {
        // Scans for the first design of type EMPTY instead of returning m_emptyDesign directly;
        // null if none is listed.
        for(Design d : getDesigns())
        {
            if (d.getType() == Design.Type.EMPTY)
                return d;
        }

        return null;
    }

    public boolean getEnableCoreContainersForIP()
    {
        return prjcmdsi.ProjectCmds_getEnableCoreContainer(getCPtr());
    }

    public boolean getEnableResourceEstimation()
    {
        return prjcmdsi.ProjectCmds_getEnableResourceEstimation(getCPtr());
    }

    private HEventMgr getEventMgr()
    {
        // Created on first use, so addEventListener, removeEventListener and fireEvent work before
        // anything else has touched the manager.
        if (m_eventMgr == null)
        {
            m_eventMgr = new HEventMgr();
        }
        return m_eventMgr;
    }

    public String getExportSimBaseDir()
    {
        return prjcmdsi.ProjectCmds_getExportSimBaseDir(getCPtr(), new String()) ;
    }

    public String getExportSynthBaseDir()
    {
        return prjcmdsi.ProjectCmds_getExportSynthBaseDir(getCPtr(), new String());
    }

    public String getFactoryDefaultLaunchDir()
    {
        return projecti.Project_getFactoryDefaultLaunchDir(m_cPtr);
    }

    public FileMgr getFileMgr()
    {
        return m_fileMgr;
    }

    public String getFileName()
    {
        // Empty in the diskless and Pdm modes. Otherwise a checkpoint design's file takes priority
        // over the project file, and base and full projects read the project file through
        // different native calls; the result is made OS-independent.
        if (HSystem.isFrankDisklessProjectMode() ||
        		HSystem.isPdmMode()) {
        	return "";
        }
        return HFileUtils.getOSIndependentPath((isCheckpoint() ? getCheckpointDesign().getCheckpointFile() : 
                                (m_isBase ? projectbasei.IProject_getProjectFile(m_cPtr)
                                : projecti.Project_getProjectFile(m_cPtr))
                                ));
    }

    @Override
    public List<ui.texteditor.lsp4v.FileProvider.Sequence> getFileSequences()
    {
        // Rebuilt from the current file sets on every request, so the language server sees the
        // latest sources.
        return m_fileProviderImpl.createFileSequences();
    }

    public boolean getGenerateSimScripts()
    {
        return designcmds.HTCDesignCommands_getSimIpAutoExportScripts(getCPtr());
    }

    public boolean getGenerateTargetSimulatorOnly()
    {
        return designcmds.HTCDesignCommands_getSimIpAutoExportScriptsTargetSimulatorOnly(getCPtr());
    }

    public PAHighlight getHighlight()
    {
        Design d = getCurrentDesign();
        if (d != null)
        {
            return d.getHighlight();
        }
        return null;
    }

    public HardwareSessionMgr getHWSessionMgr()
    {
        final long cPtr = m_isBase ? projectbasei.IProject_getHWSessionMgr(m_cPtr)
                : projecti.Project_getHWSessionMgr(m_cPtr);
        return cPtr != 0 ? new HardwareSessionMgr(cPtr) : null;
    }

    public String getIncludeDirCmdForExportSim()
    {
        // A valid result is prefixed with ' -include ', so 'inc' becomes ' -include inc'; a value
        // that Strings.isValid rejects is returned unchanged.
        String optStr = new String();
        optStr = designcmds.HTCDesignCommands_getIncludeDirCmdForExportSim(getCPtr(),
                optStr);
        if (Strings.isValid(optStr))
        {
            optStr = " -include " + optStr;
        }
        return optStr;
    }

    @Override
    public String getInfo(boolean html)
    {
        return getName();
    }

    public IPMgr getIPMgr()
    {
        // Base projects and a zero pointer give null, and the lookup is tried again on the next
        // call.
        if (m_ipMgr == null)
        {
            long cPtr = m_isBase ? 0 : projecti.Project_getIPMgr(m_cPtr);
            m_ipMgr = cPtr == 0 ? null : new IPMgr(cPtr);
        }
        return m_ipMgr;
    }

    public String getIPStaticFilesDirCmdForExportSim()
    {
        String optStr = new String();
        optStr = prjcmdsi.ProjectCmds_getIPStaticFilesDirCmdForExportSim(getCPtr(), optStr);
        // A valid directory is quoted after the switch, so d becomes ' -ipstatic_source_dir "d"';
        // otherwise the native value is returned as it is.
        if (Strings.isValid(optStr))
        {
            optStr = " -ipstatic_source_dir \"" + optStr + "\"";
        }
        return optStr;
    }

    public String getIPUserFilesDirCmdForExportSim()
    {
        String optStr = new String();
        optStr = prjcmdsi.ProjectCmds_getIPUserFilesDirCmdForExportSim(getCPtr(), optStr);
        // Same pattern as the IP static switch, with ' -ip_user_files_dir ' and quotes around the
        // directory.
        if (Strings.isValid(optStr))
        {
            optStr = " -ip_user_files_dir \"" + optStr + "\"";
        }
        return optStr;
    }

    /**
     * Get the project name, or rather the alias, which may not necessarily be what the project
     * name actually is. It is what is displayed to the user.
     */
    @Override
    public String getName()
    {
        // The two fixed names for these modes take priority over any alias.
        if (HSystem.isFrankMode())
        {
            return "FrankProject";
        }
        else if (HSystem.isPdmMode())
        {
            return "PdmProject";
        }

        if (m_isBase)
        {
            // With no alias, a base project falls back to the base name of its project file, so
            // '/work/demo.lpr' gives 'demo'. A name without '/' or '.lpr' is returned as it is.
            String alias = projectbasei.IProject_getAlias(m_cPtr);
            if (alias.isEmpty())
            {
                // Fall back to the base name of the project file
                alias = this.getFileName();
                if(!alias.isEmpty() && alias.contains("/") && alias.contains(".lpr"))
                {
                    alias = alias.substring(alias.lastIndexOf("/")+1, alias.indexOf(".lpr"));
                }
            }
            return alias;
        }

        return projecti.Project_getAlias(m_cPtr);
    }

    public Netlist getNetlist(AHElement e)
    {
        // Asks the native project which netlist holds the element, then returns the listed
        // design's Netlist wrapper for that pointer, or null when the element has none.
        long cPtr = projecti.Project_getNetlistForElem(m_cPtr,
                e.getElementPtr());
        if (cPtr == 0)
            return null;
        return getNetlist(cPtr);
    }

    /**
     * Get the netlist of the one true design associated with the given object(s).
     */
    public Netlist getNetlist(Collection<Selectable> objs)
    {
        // Objects are tried in order. An element ends the search only if its netlist is found, a
        // netlist is returned directly, and a signal or bus ends the search with the result for
        // its terminal, or for the first bit's terminal in the case of a bus, even if that result
        // is null. Other objects are skipped, and null is returned when nothing matches.
        Netlist n;

        for(Selectable obj : objs)
        {
            if (obj instanceof AHElement)
            {
                AHElement e = (AHElement) obj;
                n = getNetlist(e);
                if (n != null)
                {
                    return n;
                }
            }
            else if (obj instanceof Netlist)
            {
                return (Netlist) obj;
            }
            else if(obj instanceof Signal)
            {
                Signal s = (Signal) obj;
                return getNetlist(s.getTerminal());
            }
            else if(obj instanceof SignalBus)
            {
                SignalBus sb = (SignalBus) obj;
                {
                    for(Signal s : sb.getBits())
                        return getNetlist(s.getTerminal());
                }
            }
        }

        return null;
    }

    private Netlist getNetlist(long cPtr)
    {
        // Matches by native pointer against each listed design's netlist, so the caller gets the
        // wrapper the design already owns.
        for(Design d : m_designsList)
        {
            if (d.getNetlist() != null && d.getNetlist().getCPtr() == cPtr)
                return d.getNetlist();
        }
        return null;
    }

    /**
     * Get the notification manager of this project
     */
    public NotificationManager getNotificationManager()
    {
        return m_notificationManager;
    }

    @Override
    public RDISelectableType getObjectType()
    {
        return RDISelectableType.PROJECT;
    }

    public Selectable getOneTrueSelectable(Selectable s)
    {
        return s;
    }

    private void cleanupLanguageServer()
    {
        // Runs only with LSP enabled and when the current source set holds HDL files; then any
        // stale server for this project ID is cleaned up.
        if (HSystem.isLSPEnabled())
        {
            var hasHDL = Optional.ofNullable(getFileMgr())
                    .stream()
                    .flatMap(fileMgr -> fileMgr.getCurrSrcSet()
                            .getSrcFiles().stream())
                    .anyMatch(srcFile -> HFileView
                            .isExtension(srcFile.getFile(),
                                    HFileView.getAllHdlExtensions()));
            if (hasHDL)
            {
                var projectID = getProjectID();
                LanguageServerMgr.cleanupStaleLanguageServer(LanguageServerType.HDL, projectID);
            }
        }
    }

    private Optional<CompletableFuture<? extends LanguageServer>> getOrCreateLanguageServer()
    {
        // A server is requested only while none is held, so later calls return the same future.
        // Unlike cleanupLanguageServer, the HDL check here also covers the current simulation set.
        if (m_languageServer == null && HSystem.isLSPEnabled())
        {
            var hasHDL = Optional.ofNullable(getFileMgr())
                    .stream()
                    .flatMap(fileMgr -> Stream
                            .concat(fileMgr.getCurrSrcSet().getSrcFiles()
                                            .stream(),
                                    fileMgr.getCurrSimSet().getSrcFiles().stream()))
                    .anyMatch(srcFile -> HFileView
                            .isExtension(srcFile.getFile(),
                                    HFileView.getAllHdlExtensions()));
            if (hasHDL)
            {
                var projectID = getProjectID();
                m_languageServer = LanguageServerMgr.getLanguageServer(LanguageServerType.HDL, projectID, this);
            }
        }
        return Optional.ofNullable(m_languageServer);
    }

    public SrcFile getPackagerComponent()
    {
        // Runs the full hasPackagerComponent scan on each call and returns the file it cached, or
        // null.
        if (hasPackagerComponent())
        {
            return m_packagerSrcFile;
        }

        return null;
    }

    public DeviceInfo getPart()
    {
        // Base projects have no part and get null. A zero part pointer is reported through
        // HSystem.throwException with the project name.
        if (m_isBase)
            return null;

        long cPtr = projecti.Project_getPart(m_cPtr);
        if (cPtr == 0)
        {
            HSystem
                    .throwException("Part is missing for project: '" + getName()
                            + "'");
            return null;
        }
        return new DeviceInfo(cPtr);
    }

    public DeviceInfo getPart(ExpRun run)
    {
        // A run's own part takes priority; a null run uses the project part.
        if (run == null)
        {
            return getPart();
        }
        return run.getPart();
    }

    public PartitionMgr getPartitionMgr()
    {
        // Base projects and a zero pointer give null, and the lookup is tried again on the next
        // call.
        if (m_partitionMgr == null)
        {
            long cPtr = m_isBase ? 0 : projecti
                    .Project_getPartitionMgr(m_cPtr);
            m_partitionMgr = cPtr == 0 ? null : new PartitionMgr(cPtr, false);
        }
        return m_partitionMgr;
    }

    /**
     * Returns true if the Abstract Shell flow is enabled and the part supports it
     */
    public boolean isAbstractShellSupported()
    {
        // Needs a part, the abstract shell flow parameter and native support for that part;
        // without a part the answer is false.
        boolean abstractShellSupported = false;

        if (getPart() != null)
        {
            abstractShellSupported = ParamMgr.isAbstractShellFlow()
                    && projecti.ProjUtils_isAbsShellSupported(getPart()
                            .getCPtr());
        }
        return abstractShellSupported;
    }

    public File getFile()
    {
        // Null when getFilePath gives an invalid path.
        final String path = getFilePath();
        return Strings.isValid(path) ? new File(path) : null;
    }

    public String getFilePath()
    {
        // Canonical path of getFileName; empty when there is no file name, as in the modes where
        // getFileName returns empty.
        final String fileName = getFileName();
        if (!Strings.isValid(fileName))
            return "";

        final File xprFile = new File(fileName);
        return HFileUtils.getCanonicalPath(xprFile);
    }

    public String getPlatformDefaultOutputType()
    {
        return projecti.Project_getPlatformDefaultOutputType(m_cPtr);
    }

    public boolean getPlatformDesignIntentDatacenter()
    {
        // Native string values go through isTrue, so 'true' in any case or '1' count as true.
        return isTrue(projecti.Project_getPlatformDesignIntentDatacenter(m_cPtr));
    }

    public boolean getPlatformDesignIntentEmbedded()
    {
        return isTrue(projecti.Project_getPlatformDesignIntentEmbedded(m_cPtr));
    }

    public boolean getPlatformDesignIntentExternalHost()
    {
        return isTrue(projecti.Project_getPlatformDesignIntentExternalHost(m_cPtr));
    }

    public boolean getPlatformDesignIntentServerManaged()
    {
        return isTrue(projecti.Project_getPlatformDesignIntentServerManaged(m_cPtr));
    }

    public Runnable getPreCloseAction()
    {
        // The action reads m_fileMgr when it runs, not when it is built, so it does nothing if
        // cleanup has already cleared the file manager.
        return new Runnable()
        {
            @Override
            public void run()
            {
                if (m_fileMgr != null)
                {
                    m_fileMgr.stopUpdater();
                }
            }
        };
    }

    public String getPreferredSimModel()
    {
        return projecti.Project_getPreferredSimModel(getCPtr());
    }

    public String getPartNamePretty()
    {
        // A part gives its own name. A board gives the board's text plus its part in brackets, as
        // in 'brd (prt)', unless XBB.hideXBB is on and the part is an XBB part. The cast to Board
        // holds because getTargetDevice returns only a board or a part.
        Object targetDevice = getTargetDevice();
        if (targetDevice == null)
        {
            return null;
        }
        String partName;
        if (targetDevice instanceof DeviceInfo)
        {
            partName = ((DeviceInfo) targetDevice).getName();
        }
        else
        {
            partName = targetDevice.toString();
            DeviceInfo boardPart = ((Board) targetDevice).getPart();
            if (boardPart != null)
            {
                if (!XBB.hideXBB() || !XBB.isXBB(boardPart))
                {
                    partName += " (" + boardPart.getName() + ")";
                }
            }
        }
        return partName;
    }

    @Override
    public String getProjectDir()
    {
        // Delegates to the file provider, which answers with getDirectoryName.
        return m_fileProviderImpl.getProjectDir();
    }

    public String getProjectID()
    {
        // Fixed at '1' in the diskless and Pdm modes; otherwise base and full projects read the ID
        // through different native calls.
        if (HSystem.isFrankDisklessProjectMode() ||
        		HSystem.isPdmMode()) {
        	return "1";
        }
        
        return m_isBase ? projectbasei.IProject_getProjectID(m_cPtr)
                : projecti.Project_getProjectID(m_cPtr);
    }

    public String getProjectSimExportDir()
    {
        String simExportDir = prjcmdsi.ProjectCmds_getProjSimExportDir(getCPtr(), new String());
        return simExportDir;
    }

    public boolean isNextgenVersal()
    {
        return projecti.Project_isNextgenVersal(getCPtr());
    }

    public IPRepositoryConfiguration getRepositoryConfiguration()
    {
        // Null for base projects. Otherwise the configuration is read through the file manager's
        // pointer, so the file manager must be set.
        long cPtr = m_isBase ? 0 : ipmgri.IPMgr_getRepositoryConfiguration(
            m_fileMgr.getCPtr());
        return cPtr != 0 ? new IPRepositoryConfiguration(cPtr, false) : null;
    }

    public RSBEngineEngineMgr getRSBMgr()
    {
        if (m_bdMgr == null)
        {
            long cPtr = m_isBase ? 0 : projecti.Project_getBDMgr(m_cPtr);
            m_bdMgr = cPtr == 0 ? null : new RSBEngineEngineMgr(cPtr);
        }
        return m_bdMgr;
    }

    /**
     * Get the run manager of this project.
     */
    public ExpRunMgr getRunMgr()
    {
        // Null for base projects; otherwise created once and reused until cleanup clears it.
        if (m_isBase)
            return null;

        if (m_runMgr == null)
        {
            m_runMgr = new ExpRunMgr(projecti.Project_getRunMgr(m_cPtr), this);
        }

        return m_runMgr;
    }

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    public SelectionMgr getSelection()
    {
        // Selection of the current design; null only when the current design was not listed.
        final Design d = getCurrentDesign();
        if (d != null)
        {
            return d.getSelection();
        }
        return null;
    }

    public HAPUFSimMgr getSimMgr()
    {
        // Wraps a new manager around the native pointer on each call.
        return new HAPUFSimMgr(projecti.Project_getSimMgr(m_cPtr), false);
    }

    /**
     * Creates a handle for the simulation messages, so other listeners can subscribe to the
     * messages they care about
     */
    public MsgMgrHandle getSimulationMsgMgrHandle()
    {
        // A fresh handle on each call, not registered with MsgMgr here; null for base projects.
        return m_isBase ? null : new MsgMgrHandle(projecti
                .Project_getSimulationMessageHandle(m_cPtr));
    }

    public Project.SourceMgmtType getSourceMgmtType()
    {
        // NONE in the standalone, diskless and Pdm modes; otherwise the native mode is mapped
        // through getType, so an unknown id becomes UNKNOWN.
        if (HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankDisklessProjectMode() ||
        		HSystem.isPdmMode())
        {
            return Project.SourceMgmtType.NONE;
        }
        return Project.SourceMgmtType.getType(projecti
                    .Project_getSourceMgmtMode(m_cPtr));
    }

    /**
     * @return the board if one is set, otherwise the part
     */
    public Object getTargetDevice()
    {
        // The board comes first and the part only when no board is set; callers such as
        // getPartNamePretty branch on the runtime type.
        Board board = getBoard();
        return board != null ? board : getPart();
    }

    public String getTargetLanguage()
    {
        return dai.HDDATypes_getTargetLangAsStr(projecti
                .Project_getTargetLang(m_cPtr));
    }

    public String getTargetSimulationLanguage()
    {
        return SrcFile.getTargetSimulationLanguage(projecti
                .Project_getSimulatorLanguage(m_cPtr));
    }

    public String getTargetSimulator()
    {
        return projecti.Project_getTargetSimGui(m_cPtr);
    }

    public String getTargetSimulatorUnified()
    {
        return projecti.Project_getTargetSim(m_cPtr);
    }

    @Override
    public String getTypeName()
    {
        return getObjectType().getName();
    }

    public String getUpdateNetlistTopModule()
    {
        return m_updateNetlistTopModule;
    }

    /**
     * Command listener that refreshes the language server's file list after the current command
     * ends; it is built lazily and destroyLanguageServer unregisters it.
     */
    private CommandsProcessor.CommandListener m_runSigasiUpdateFiles = null;

    private CommandsProcessor.CommandListener getUpdateSigasiListener()
    {
        // Built once, then the same object is returned on every call.
        if (m_runSigasiUpdateFiles == null)
        {
            m_runSigasiUpdateFiles = new CommandsProcessor.CommandListener()
            {

                @Override
                public void commandFinished(String commandName)
                {
                    // While a Tcl file is being sourced, the update waits for sourcingTclFinished
                    // instead of running after each command inside it.
                    if (HSystem.isSourcingTclFile()) return;
                    
                    run();
                }

                @Override
                public void commandStarted(String commandName)
                {

                }
                
                private void run() {
                    // The listener removes itself first, so each registration gives one update.
                    CommandsProcessor.sharedInstance().unregisterCommandListener(m_runSigasiUpdateFiles);
                    try
                    {
                        // The second getOrCreateLanguageServer call returns the same cached
                        // future, and updateFiles then runs asynchronously once the server is
                        // ready.
                        if (getOrCreateLanguageServer().isPresent())
                        {
                            getOrCreateLanguageServer().get().thenAcceptAsync(LanguageServer::updateFiles);
                        }
                    }
                    catch (Exception e)
                    {
                        // ignore anything as this is opportunistic
                    }        
                }
                
                
                @Override
                public void sourcingTclFinished() {
                    run();
                }
            };
        }
        
        return m_runSigasiUpdateFiles;
    }

    public String getVerilogDefineCmdForExportSim()
    {
        // A valid result is prefixed with ' -define ', so 'X=1' becomes ' -define X=1'; otherwise
        // it is returned unchanged.
        String optStr = new String();
        optStr = designcmds.HTCDesignCommands_getVerilogDefineCmdForExportSim(getCPtr(),
                optStr);
        if (Strings.isValid(optStr))
        {
            optStr = " -define " + optStr;
        }
        return optStr;
    }

    public String getVHDLGenericCmdForExportSim()
    {
        // A valid result is prefixed with ' -generic '; otherwise it is returned unchanged.
        String optStr = new String();
        optStr = designcmds.HTCDesignCommands_getVHDLGenericCmdForExportSim(getCPtr(),
                optStr);
        if (Strings.isValid(optStr))

        {
            optStr = " -generic " + optStr;
        }
        return optStr;
    }

    @Override
    public void handleEvent(HEvent event)
    {
        // No project-level handling of these events
    }

    @Override
    public void handleTclEvent(HTclEvent event)
    {
        // RSB Diagram events
        if (event.getType().equals(RDITclEventType.RSB_OPEN_DIAGRAM))
        {
            // Acted on only when the diagram's file set belongs to this file manager, and only if
            // no design for that system is listed yet.
            FileSet fs = new FileSet(event.getKey());
            if (getFileMgr().findFileSet(fs) != null)
            {
                // look for existing design first
                Design sysDesign = findSystemDesign(event.getDataCPtr());
                if (sysDesign == null)
                {
                    createRSBDesign(new RSBSystem(event.getDataCPtr(), this));
                }
            }
        }

        // Design Event
        if (event.getType() == RDITclEventType.DESIGN_NEW)
        {
            // A successful load discards the handles from any earlier failed load.
            cleanupDesignFailedMsgHandle();
            Design d = new Design(this, event.getDataCPtr());

            d.init();
            m_designsList.add(d);

            // Opening a checkpoint also adds its file to the recent checkpoints list.
            if (isCheckpoint())
            {
                final PARecentCheckpointsMgr cpMgr = PlanAhead
                        .sharedInstance().getRecentCheckpointsMgr();
                cpMgr.addRecentCheckpoint(getFileName());
            }
        }
        else if (event.getType() == RDITclEventType.DESIGN_CLOSE)
        {
            // Only the before phase is handled; the listed instance is found from the event's
            // design pointer and removed in a deferred step.
            if (event.isBefore())
            {
                Design d = new Design(this, event.getDataCPtr());
                d = findDesign(d);
                if (d != null)
                {
                    if (d.getSelection() != null)
                    {
                        d.getSelection().removeAllEventListeners();
                    }

                    HTclEventBroker.sharedInstance().handleLater(event,
                            new HTclEventListener()
                            {
                                @Override
                                public void handleTclEvent(HTclEvent event)
                                {
                                    // The design is looked up again when the deferred step runs,
                                    // so nothing happens if it is no longer listed.
                                    Design d = new Design(Project.this, event
                                            .getDataCPtr());
                                    d = findDesign(d);
                                    if (d != null)
                                    {
                                        // remove design from project's list of designs
                                        m_designsList.remove(d);
                                        d.cleanup();
                                    }
                                }
                            });
                }
            }
        }
        else if (event.getType() == RDITclEventType.HW_SESSION_CLOSE)
        {
            // Targets the design from createHardwareDesign; the deferred step checks that the list
            // still holds it before removing and cleaning it up.
            Design d = findHardwareDesign();
            if (d != null)
            {
                d.getSelection().removeAllEventListeners();
                HTclEventBroker.sharedInstance().handleLater(event,
                        new HTclEventListener()
                        {
                            @Override
                            public void handleTclEvent(HTclEvent event)
                            {
                                if (m_designsList.contains(d))
                                {
                                    // remove design from project's list of designs
                                    m_designsList.remove(d);
                                    d.cleanup();
                                }
                            }
                        });
            }
        }
        else if (event.getType() == RDITclEventType.SIMULATION_CLOSE_SIMULATION)
        {
            // The event key is the simulation id used to find the design.
            Design d = findSimulationDesign(event.getKey());
            if (d != null)
            {
                d.getSelection().removeAllEventListeners();
                HTclEventBroker.sharedInstance().handleLater(event,
                        new HTclEventListener()
                        {
                            @Override
                            public void handleTclEvent(HTclEvent event)
                            {
                                // remove design from project's list of designs
                                m_designsList.remove(d);
                                d.cleanup();
                            }
                        });
            }
        }
        else if (event.getType() == RDITclEventType.RSB_CLOSE_DIAGRAM)
        {
            // The event key is the native pointer of the closed system, matched by
            // findSystemDesign(long).
            Design d = findSystemDesign(event.getKey());
            if (d != null)
            {
                d.getSelection().removeAllEventListeners();
                HTclEventBroker.sharedInstance().handleLater(event,
                        new HTclEventListener()
                        {
                            @Override
                            public void handleTclEvent(HTclEvent event)
                            {
                                // remove design from project's list of designs
                                m_designsList.remove(d);
                                d.cleanup();
                            }
                        });
            }
        }
        else if (event.getType() == RDITclEventType.DESIGN_REFRESH)
        {
            // The before phase defers removing the old design and sets the flag; the after phase
            // adds the refreshed design only while the flag is set and clears it, so one refresh
            // adds at most one design.
            if (event.isBefore())
            {

                HTclEventBroker.sharedInstance().handleLater(event,
                        new HTclEventListener()
                        {
                            @Override
                            public void handleTclEvent(HTclEvent event)
                            {
                                // Remove the old design once the refresh event has been processed
                                Design d = new Design(Project.this, event
                                        .getDataCPtr());
                                d = findDesign(d);
                                if (d != null)
                                {
                                    m_designRefreshBefore = true;
                                    // remove design from project's list of designs
                                    m_designsList.remove(d);
                                    d.cleanup();
                                }
                            }
                        });
            }
            else
            {
                if (m_designRefreshBefore)
                {
                    m_designRefreshBefore = false;
                    Design d = new Design(this, event
                            .getDataCPtr());
                    // Skipped if an equal design is already listed; here the design is added
                    // before init, the reverse of DESIGN_NEW.
                    if (findDesign(d) == null)
                    {
                        m_designsList.add(d);
                        d.init();
                    }
                }
            }
        }
        else if (event.getType() == RDITclEventType.PROJECT_RENAME)
        {
            // Only a rename of this project, in its after phase, marks each elaborated design's
            // elaboration as stale.
            if (event.getDataCPtr() == this.getCPtr() && event.isAfter())
            {
                for(Design d : getDesigns())
                    if (d.isElaborated())
                        d.setElaborationStale(true);
            }
        }

        else if (event.getType() == RDITclEventType.DESIGN_NEW_FAILED)
        {
            if (event.isAfter())
            {
                // Replaces any earlier failure handles, then registers only the primary one with
                // MsgMgr; the secondary copy is what getDesignLoadFailedMsgMgrHandle returns.
                cleanupDesignFailedMsgHandle();

                // There was a design load failure, redirect the messages to a new handle
                m_designFailedMsgHandle = new MsgMgrHandle(projecti
                        .Project_getDesignLoadFailedMessageHandle(m_cPtr));
                m_secondaryDesignFailedMsgHandle = new MsgMgrHandle(
                        m_designFailedMsgHandle);

                MsgMgr.sharedInstance().addMsgMgrHandle(
                        m_designFailedMsgHandle, this.getProjectID());
            }
        }
        else if (event.getType() == RDITclEventType.DG_UPDATE_GRAPH)
        {
            DesignGraph graph = new DesignGraph(event.getKey());
            // Forwarded only for graphs this file manager tracks, and only in the before phase.
            if (getFileMgr().isGraphTracked(graph) && event.isBefore())
            {
                sendEventToSelectionHighlight(event);
            }
        }

        else if (event.getType() == RDITclEventType.FILE_SET_CHANGE)
        {
            FileSet fileSet = new FileSet(event.getKey());
            if (getFileMgr().findFileSet(fileSet) != null)
            {

                // The file-list update for the language server is queued to run when the current
                // command finishes, through the lazily built command listener.
                if (HSystem.isLSPEnabled())
                {
                    // update sigasi files only after the current command has completed
                    CommandsProcessor.sharedInstance()
                            .registerCommandListener(getUpdateSigasiListener());
                }

                // process FILE_SET_CHANGE to first selection then highlight
                sendEventToSelectionHighlight(event);
            }
        }
        else if (event.getType() == RDITclEventType.FILE_SET_DELETE)
        {
            sendEventToSelectionHighlight(event);
        } else if (event.getType() == RDITclEventType.PART_MODIFIED)
        {
            // The cached PR flow support is recomputed after any part change.
            m_isPRFlowSupported = !m_isBase
                            && projecti.ProjUtils_isPRFlowSupported(m_cPtr, new String());
        }
        else
        {
            // Default action: send the event to highlight and selection manager
            sendEventToSelectionHighlight(event);
        }
    }

    public boolean hasConstraintFiles()
    {
        // False for base projects; true as soon as a constraint-type file set has available files.
        if (m_isBase)
            return false;

        for(FileSet fileSet : getFileMgr().getFileSetIter())
        {
            if (fileSet.getType().isConstraintSetType() && fileSet.hasAvailableFiles())
                return true;
        }
        return false;
    }

    public boolean hasConstraintsToMigrate(StringVector svDebug)
    {
        return projecti.Project_hasConstraintsToMigrate(m_cPtr, svDebug.getCPtr());
    }

    public boolean hasFileName()
    {
        // Built on getFileName, which is empty in the diskless and Pdm modes.
        return Strings.isValid(getFileName());
    }

    public boolean hasImplementedDesign()
    {
        for(Design d : getDesigns())
        {
            if (d.isImplemented())
                return true;
        }

        return false;
    }

    public boolean hasImplRun()
    {
        // Base projects have no run manager and give false before it is asked.
        return (!m_isBase && (getRunMgr().getCurrImplRun() != null));
    }

    /**
     * Returns true if the project has one or more IPs
     */
    public boolean hasIPSources()
    {
        // False when there is no IP manager, as for base projects.
        return getIPMgr() != null && getIPMgr().projectContainsIP();
    }

    public boolean hasModuleReferences()
    {
        return projecti.ProjUtils_hasModuleReferences(m_cPtr);
    }

    public static List<String> getResEstSupportedIPs()
    {
        // Static query: the native call fills the vector with the IPs that support resource
        // estimation.
        StringVector list = new StringVector();
        projecti.ProjUtils_getResEstSupportedIPs (list.getCPtr());
        return list.toList();
    }

    public static List<String> getResEstZeroUtilizationIPs()
    {
        // Static query: the native call fills the vector with the IPs that report zero
        // utilization.
        StringVector list = new StringVector();
        projecti.ProjUtils_getResEstZeroUtilizationIPs (list.getCPtr());
        return list.toList();
    }

    public boolean hasPackagerComponent()
    {
        // Each file set is first asked directly for a file named component.xml, and the first hit
        // is cached. Non-design sets are skipped. For a large design no set is scanned file by
        // file. Otherwise the first design set's XML files are scanned for that name, ignoring
        // case, and the loop then stops, so later sets are never checked.
        for(FileSet fileSet : getFileMgr().getFileSetIter())
        {
            SrcFile engineFile = fileSet.getSrcFile(new File("component.xml"));
            if (engineFile != null)
            {
                m_packagerSrcFile = engineFile;
                return true;
            }
            if (!fileSet.getType().isDesignSetType())
            {
                continue;
            }

            if (getFileMgr().isLargeDesign())
            {
                continue;
            }

            for(SrcFile srcFile : fileSet.getSrcFileIter())
            {
                String fileExtension = srcFile.getFileExtension();
                if (Strings.isValid(fileExtension)
                        && FileTypes.findByFileExtension(fileExtension)
                                .equals(FileTypes.getXML()))
                {
                    if (srcFile.getName().equalsIgnoreCase("component.xml"))
                    {
                        m_packagerSrcFile = srcFile;
                        return true;
                    }
                }
            }
            break;
        }

        return false;
    }

    public boolean hasPart()
    {
        // False for base projects or a zero part pointer; unlike getPart it never raises an error.
        return (!m_isBase && projecti.Project_getPart(m_cPtr) != 0);
    }

    /**
     * @return the first non-dummy design of the project that is not an elaborated RTL design
     */
    public Design getNonRTLDesign()
    {
        Design d;
        // First non-dummy design, in list order, whose type is not ELAB_RESULTS.
        for(Design _d : m_designsList)
        {
            d = _d;
            if (!d.isDummy()
                    && d.getType() != Design.Type.ELAB_RESULTS)
                return d;
        }
        return null;
    }

    /**
     * Get the elaborated, non-dataflow design for this project, or null. Post synthesis designs
     * are not returned.
     */
    public Design getElaboratedRTLDesign()
    {
        // First non-dummy elaborated design that is not a dataflow design, in list order.
        for(Design d : m_designsList)
        {
            if (!d.isDummy()
                    && d.getType() == Design.Type.ELAB_RESULTS
                    && !d.isDataflowDesign())
                return d;
        }
        return null;
    }

    /**
     * Get the design on which we wish to query timing constraints.
     */
    public Design getDesignToQueryTimingConstraints()
    {
        // First non-dummy, non-dataflow design of elaborated, synthesized or implemented type, in
        // list order.
        for(Design d : m_designsList)
        {
            if (!d.isDummy()
                    && (d.getType() == Design.Type.ELAB_RESULTS
                            || d.getType() == Design.Type.SYNTH_RESULTS || d
                            .getType() == Design.Type.IMPL_RESULTS)
                    && !d.isDataflowDesign())
                return d;
        }
        return null;
    }

    public boolean hasRTLNetlist()
    {
        // Needs an elaborated or dataflow-type design whose netlist is non-empty and which is
        // built from the current source set.
        for(Design d : m_designsList)
        {
            if ((d.getType() == Design.Type.ELAB_RESULTS || d.getType() == Design.Type.DATAFLOW_RESULTS)
                    && d.getNetlist() != null && !d.getNetlist().isEmpty()
                    && d.isCurrentSrcSet())
                return true;
        }
        return false;
    }

    /**
     * Returns true if the project has any simulation file sets
     */
    public boolean hasSimulationFiles()
    {
        if (m_isBase)
            return false;

        // False for base projects, which have no file manager to count sets in.
        return (getFileMgr().getSimulationFileSetCount() > 0);
    }

    public boolean hasSourceFiles()
    {
        if (m_isBase)
            return false;

        // Counts only file sets that are neither constraint nor simulation sets and that have
        // available files.
        for(FileSet fileSet : getFileMgr().getFileSetIter())
        {
            FileSetType fileSetType = fileSet.getType();
            if (!fileSetType.isConstraintSetType()
                    && !fileSetType.isSimulationSetType() && fileSet.hasAvailableFiles())
                return true;
        }
        return false;
    }

    public boolean hasSources()
    {
        return !m_isBase && (hasSourceFiles() || hasConstraintFiles());
    }

    public boolean hasSynthRun()
    {
        return !m_isBase && (getCurrSynthRun() != null);
    }

    private void initIPCatalog()
    {
    }

    public static boolean isAdvanceFlowUpgrade(ProjectMgr mgr, String fileName)
    {
        return projecti.ProjectMgr_isAdvanceFlowUpgrade(mgr.getCPtr(), fileName);
    }

    public boolean isAnySWReportStale()
    {
        return projecti.Project_isAnySWReportStale(m_cPtr);
    }

    public boolean isARelativeLaunchDir(String proposedDir)
    {
        return projecti.Project_isARelativeLaunchDir(m_cPtr, proposedDir);
    }

    public boolean isAutoUpdateHierarchy()
    {
        // True only in RTL design mode with a type that updates the graph, ALL or DISPLAY_ONLY;
        // the special modes get NONE and so false.
        SourceMgmtType sourceMgmtType = getSourceMgmtType();
        return (isRTLMode() && sourceMgmtType.isGraphUpdate());
    }

    public boolean isCheckpoint()
    {
        // Scans the design list through getCheckpointDesign on each call.
        return (getCheckpointDesign() != null);
    }

    /**
     * Accessor when a project is in closing phase
     */
    public boolean isClosing()
    {
        return m_isClosing;
    }

    public boolean isCurrentDesignElaborated()
    {
        return (getCurrentDesign() != null && getCurrentDesign().isElaborated());
    }

    public boolean isCurrentDesignImplemented()
    {
        return (getCurrentDesign() != null && getCurrentDesign().isImplemented());
    }

    public boolean isCurrentDesignSynthesized()
    {
        return (getCurrentDesign() != null && getCurrentDesign().isSynthesized());
    }

    public boolean isCurrentImplRun(ExpRun run)
    {
        // The run must be an implementation run and equal the current one; a null current run
        // never matches.
        return run.isImplementation() && run.equals(getCurrImplRun());
    }

    public boolean isCurrentRun(ExpRun run)
    {
        // True when the run is either the current implementation run or the current synthesis run.
        return isCurrentImplRun(run) || isCurrentSynthRun(run);
    }

    public boolean isCurrentSynthRun(ExpRun run)
    {
        return run.isSynthesis() && run.equals(getCurrSynthRun());
    }

    public boolean isCurrImplRunDone()
    {
        // False with no current implementation run; this asks getRunMgr directly, which is null
        // for base projects.
        ExpRun run = getRunMgr().getCurrImplRun();
        return run != null && run.isDone();
    }

    public boolean isCurrSynthRunDone()
    {
        ExpRun run = getRunMgr().getCurrSynthRun();
        return run != null && run.isDone();
    }

    public boolean isDead()
    {
        return m_isDead;
    }

    public boolean isDiskless()
    {
        // Forced true in the diskless and Pdm modes; otherwise the base or full native project
        // decides.
        return (HSystem.isFrankDisklessProjectMode() ||
        		HSystem.isPdmMode()) ? true
                : (m_isBase ? projectbasei.IProject_isDiskless(m_cPtr)
                : projecti.Project_isDiskless(m_cPtr));
    }


    public boolean isDSAUsingPR()
    {
        return projecti.Project_isDSAUsingPR(m_cPtr);
    }


    /**
     * Get a flag indicating if this is an Edit IP Project.
     * @return true for projects which are in Edit IP mode
     */
    public boolean isEditIP()
    {
        // False in the standalone, diskless and Pdm modes; otherwise MiscCommands decides from the
        // project name.
        return (HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankDisklessProjectMode() || HSystem.isPdmMode()) ? 
        	      false : MiscCommands.isEditIPProject(this.getName());
    }

    /**
     * Returns true if the project has no elaborated, synthesized or dataflow design
     */
    public boolean isEmptyDesign()
    {
        // Only ELAB, SYNTH and DATAFLOW result types count, so a project listing just an
        // implemented design still gives true.
        for(Design d : getDesigns())
        {
            if (d.getType() == Design.Type.ELAB_RESULTS
                    || d.getType() == Design.Type.SYNTH_RESULTS
                    || d.getType() == Design.Type.DATAFLOW_RESULTS)
                return false;
        }

        return true;
    }

    public boolean isEnableSourcesAndPreSynthKernelPackaging()
    {
        return projecti.ProjUtils_enableSourcesAndPreSynthKernelPackaging(m_cPtr);
    }

    public boolean isGateLevelMode()
    {
        return getDesignMode() != null && getDesignMode() == FileSet.Mode.GATE;
    }

    public boolean isGenerateUpgradeLogSet()
    {
        return prjcmdsi.ProjectCmds_getGenerateUpgradeLog(getCPtr());
    }

    public boolean isImplementationRunning()
    {
        return getCurrImplRun() != null && getCurrImplRun().isRunning();
    }

    public boolean isIPExampleDesign()
    {
        return projecti.Project_getExampleProject(m_cPtr);
    }

    public boolean isIPOnly()
    {
        return !m_isBase && projecti.ProjUtils_isIPOnlyProject(m_cPtr);
    }

    private boolean isIPScoped(SrcFile srcFile)
    {
        // Only IP-type files are checked; an IP file without an IP instance counts as not scoped.
        if (srcFile.getType().isIpType())
        {
            final IPInst ipInst = getIPMgr().findIPInst(srcFile);
            return (ipInst != null) && (ipInst.isSubCoreScoped()
                    || ipInst.isScoped() || ipInst.isBlockDiagramScoped());
        }
        return false;
    }

    /**
     * Returns true if the project source management mode is manual compile order
     */
    public boolean isManualCompileOrder()
    {
        // True for DISPLAY_ONLY, NONE and UNKNOWN, the types whose compile-order flag is false.
        SourceMgmtType sourceMgmtType = getSourceMgmtType();
        return !sourceMgmtType.isCompileOrderUpdate();
    }

    public boolean isMatchingCnsSet()
    {
        // Compares the two current runs' constraint sets through getCnsSet; true when either run
        // is missing.
        final ExpRun currImplRun = getCurrImplRun();
        final ExpRun currSynthRun = getCurrSynthRun();

        if (currImplRun != null && currSynthRun != null)
        {
            return getCnsSet(currImplRun).equals(getCnsSet(currSynthRun));
        }

        return true;
    }

    public boolean isMatchingPart()
    {
        // Compares the parts of the two current runs through getPart(run); true when either run is
        // missing.
        final ExpRun currImplRun = getCurrImplRun();
        final ExpRun currSynthRun = getCurrSynthRun();

        if (currImplRun != null && currSynthRun != null)
        {
            return getPart(currImplRun).equals(getPart(currSynthRun));
        }

        return true;
    }

    /**
     * Test if this project has been modified since last save
     */
    public boolean isModified()
    {
        return m_modified;
    }

    public boolean isOnlyHwHandoffTargetStale()
    {
        return projecti.Project_isOnlyHwHandoffTargetStale(m_cPtr);
    }

    public boolean isPinPlanningMode()
    {
        return getDesignMode() != null && getDesignMode() == FileSet.Mode.PIN_PLANNING;
    }

    public boolean isPRFlow()
    {
        return !m_isBase && projecti.ProjUtils_isPRFlowProject(m_cPtr);
    }

    public boolean isPRFlowSupported()
    {
        // Returns the cached value set in the constructor and refreshed on PART_MODIFIED.
        return m_isPRFlowSupported;
    }
    

    public boolean isClassicSocBootFlow()
    {
        return projecti.Project_getClassicSocBootFlow(m_cPtr);
    }

    public boolean getSoCBootFlow()
    {
        return projecti.Project_getSocBootFlow(m_cPtr);
    }
    
    public void setSoCBootFlow(boolean isSocBootFlow)
    {
        projecti.Project_setSocBootFlow(m_cPtr, isSocBootFlow, true);
    }

    public String getNocPhases()
    {
        return projecti.Project_getNocPhases(m_cPtr);
    }
    
    public boolean isReadOnly()
    {
        // Forced false in the diskless and Pdm modes; otherwise the base or full native project
        // decides.
        return (HSystem.isFrankDisklessProjectMode() ||
        		HSystem.isPdmMode()) ? false
                : (m_isBase ? projectbasei.IProject_isReadOnly(m_cPtr)
                : projecti.Project_isReadOnly(m_cPtr));
    }

    /**
     * Returns true if the given HElem is (part of) a RTL module
     */
    public boolean isRTL(AHElement elem)
    {
        Netlist n = getNetlist(elem);
        // False when the element's netlist is not among the listed designs.
        return n != null && n.isRTL();
    }

    public boolean isRTLKernelOnly()
    {
        // False in the standalone, diskless and Pdm modes without a native query.
        if (HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankDisklessProjectMode() || HSystem.isPdmMode())
        {
            return false;
        }
        return projecti.ProjUtils_isRTLKernelOnlyProject(m_cPtr);
    }

    public boolean isRTLMode()
    {
        return getDesignMode() != null && getDesignMode() == FileSet.Mode.RTL;
    }

    public Boolean isRTLOnlyProject()
    {
        return prjcmdsi.ProjectCmds_isRTLOnlyProject(getCPtr());
    }

    public boolean isRunActive(ExpRun run)
    {
        final ExpRun synthRun = getCurrSynthRun();
        final ExpRun implRun = getCurrImplRun();

        if (synthRun != null && synthRun.equals(run))
            return true;

        if (implRun != null && implRun.equals(run))
            return true;

        return false;
    }

    public boolean isSALTProject()
    {
        return saltprojecti.SWIGIsSALTProject(m_cPtr);
    }

    public boolean isScratchMode()
    {
        return getFileMgr() != null && getDesignMode() != null
                && getDesignMode() == FileSet.Mode.SCRATCH_IOPLANNER;
    }

    public boolean isSynthesisRunning()
    {
        return getCurrSynthRun() != null && getCurrSynthRun().isRunning();
    }

    public boolean isTargetLanguageVerilog()
    {
        // Exact, case-sensitive match on the target language string.
        return getTargetLanguage().equals("Verilog");
    }

    public boolean isTargetLanguageVHDL()
    {
        return getTargetLanguage().equals("VHDL");
    }

    public boolean isTargetSimulationLanguageVHDL()
    {
        return getTargetSimulationLanguage().equals("VHDL");
    }

    public boolean isTargetSimulatorModelSim()
    {
        // Case-insensitive substring match on the target simulator name.
        return getTargetSimulator().toLowerCase().contains("modelsim");
    }

    public boolean isTargetSimulatorVivado()
    {
        // Lower-cased first, so either substring matches in any capitalisation.
        String targetSimulator = getTargetSimulator().toLowerCase();
        return targetSimulator.contains("vivado") || targetSimulator.contains("xsim");
    }

    private boolean isTrue(String val)
    {
        // Accepts 'true' in any case or exactly '1'; null and all other values give false.
        return "true".equalsIgnoreCase(val) || "1".equals(val);
    }

    public boolean isUnifiedSimulationFlowEnabled()
    {
        return m_enableUnifiedSimulation;
    }

    public boolean isUniqueFPName(String name)
    {
        return true;
    }

    public boolean isUseIpPreCompiledSimLibs()
    {
        return prjcmdsi.ProjectCmds_getIpStaticUsePreCompiledLibs(getCPtr());
    }

    public boolean isWDIStale()
    {
        return projecti.Project_isWDIStale(m_cPtr);
    }

    public Boolean isXPMProject()
    {
        return prjcmdsi.ProjectCmds_isXPMProject(getCPtr());
    }

    /**
     * Shows a read-only notice in which OK means carry on and the relabelled Cancel button means
     * Save Project As, which is then triggered through the main menu item. Regression non-robot
     * runs skip it entirely.
     */
    public void processReadOnlyProject(PABaseTab tab)
    {
        // if we're in regnonrobot mode, we don't show
        // the warning message
        if ((HSystem.isRegressionNonRobotMode()))
            return;

        // Show the read-only dialog unless the user turned it off
        if (tab != null && tab.getTopLevelFrame() != null
                && UserPreferences.sharedInstance().getPreference("CONFIRM_READ_ONLY_PROJECT", true))
        {

            String tip = "Project is read-only. To make it editable, click the 'Save Project As' button.";
            String msg = "Project '" + getName() + "' is read-only. To make it editable, click the 'Save Project As' button.";
            DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(tab.getTopLevelFrame(),
                    3,
                    msg,
                    "CONFIRM_READ_ONLY_PROJECT",
                    "Project is Read-Only", true,
                    PAResourceOtoP.Project_PROJECT_READ_ONLY_TO_MAKE_IT_EDITABLE)
            {
                // Escape and closing the window press OK with Cancel disabled first, so neither
                // can be read as a request to save as.
                @Override
                public void onEscape()
                {
                    // clicks the cancel button, but don't really cancel
                    getCancelButton().setEnabled(false);
                    getOKButton().doClick();
                }

                @Override
                public void onWindowClosing()
                {
                    // clicks the cancel button, but don't really cancel
                    getCancelButton().setEnabled(false);
                    getOKButton().doClick();
                }
            };


            // Change the button text of the cancel button to save project as
            tip = "Save Project As";
            String label = "Save Project As...";
            HButton cancelButton = dlg.getCancelButton();
            cancelButton.setText(label, PAResourceOtoP.Project_SAVE_PROJECT_AS);
            // We don't want the Background Progressbar to generate an issue due to
            // the tasks running in background
            dlg.setCheckBackgroundProgressBar(false);
            dlg.processReplyButtonsPreferredSize(new ArrayList<HButton>(Arrays.asList(dlg
                    .getOkButton(), dlg.getCancelButton())));
            // The dialog's own close does nothing, so only the onWindowClosing override above
            // handles the close button.
            dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            dlg.showDialog();

            // isCancel is true only when the relabelled Save Project As button was pressed.
            if (!dlg.isCancel())
                return;
            AbstractButton btn = tab.getMainMenuMgr().getMenuItem(PACommandNames.SAVE_PROJECT_AS);
            // The menu item is clicked only if it exists and is enabled.
            if (btn != null && btn.isEnabled())
                btn.doClick();
            return;
        }
    }

    /**
     * Prunes finished workers on each call so the list does not grow with dead ones, then adds t
     * only if it is alive; a null or finished t is ignored.
     */
    public void registerThread(HSwingWorker t)
    {
        // remove all dead threads
        ArrayList<HSwingWorker> toRemove = new ArrayList<HSwingWorker>();
        for(HSwingWorker thread : m_workerThreads)
        {
            if (!thread.isAlive())
                toRemove.add(thread);
        }
        m_workerThreads.removeAll(toRemove);

        // register given alive thread
        if (t != null && t.isAlive())
            m_workerThreads.add(t);
    }

    public void registerTimer(Timer t)
    {
        // cleanup stops every timer added here; unregisterTimer removes one earlier.
        m_timersList.add(t);
    }

    public void removeDesign(Design d)
    {
        // Removed and cleaned up at once, not deferred like the event-driven removals in
        // handleTclEvent.
        m_designsList.remove(d);
        d.cleanup();
    }

    public void removeEventListener(HEventListener l)
    {
        getEventMgr().removeListener(l);
    }

    /**
     * Removes any occurence of the provided selectable from the project selection
     * 
     * @param sel
     *            The selectable to unset from project selection
     */
    public void removeFromSelection(Selectable sel, Object source)
    {
        // Runs over every listed design, so the object is dropped from each design's selection and
        // highlight and unmarked there.
        for(Design d : getDesigns())
        {
            d.getSelection().remove(sel, source);
            d.getHighlight().remove(sel);
            d.getSelection().unmarkObject(sel, source);
        }
    }

    /***
     * Only sends evt to the Highlight and Selection
     ***/
    private void sendEventToSelectionHighlight(HTclEvent event)
    {
        // In each design the selection handles the event before the highlight.
        for(Design d : getDesigns())
        {
            d.getSelection().projectHandleTclEvent(event);
            d.getHighlight().projectHandleTclEvent(event);
        }
    }

    public void setActiveSimSet(FileSet simSet)
    {
        // Sets the active set by name through ProjectCommands.
        setActiveSimSetName(simSet.getName());
    }

    public void setActiveSimSetName(String simSetName)
    {
        ProjectCommands.setActiveSimSet(simSetName);
    }

    /**
     * Accessor for closing phase of a project.
     */
    public void setClosing(boolean val)
    {
        m_isClosing = val;
    }

    public void setDefaultLaunchDir(String dir)
    {
        projecti.Project_setDefaultLaunchDir(m_cPtr, dir);
    }

    public void setImportDir(String dir)
    {
        // Valid paths are normalised to OS-independent form; others, including null, are stored as
        // given.
        m_importDir = Strings.isValid(dir) ? HFileUtils.getOSIndependentPath(dir) : dir;
    }

    /**
     * @param modified
     *            The modified to set.
     */
    public void setModified(boolean modified)
    {
        m_modified = modified;
    }

    public void setUpdateNetlistTopModule(String topMod)
    {
        m_updateNetlistTopModule = topMod;
    }

    @Override
    public String toString()
    {
        return getName();
    }

    public void unregisterTimer(Timer t)
    {
        // Null is ignored.
        if (t != null)
            m_timersList.remove(t);
    }

    /**
     * Returns the string to be used as a tclarg corresponding to switch for project's IPStatic
     * compiled libs
     */
    public String useIPStaticLibraryForExportSim()
    {
        // Returns the switch with a leading space, or an empty string when the native side says
        // not to use it.
        if (prjcmdsi.ProjectCmds_useIPStaticLibraryForExportSim(getCPtr()))
            return " -use_ip_compiled_libs";

        return "";
    }

    /**
     * Supplies the project's HDL files to the language server
     */
    private class FileProvider extends AbstractFileProvider
    {
        /**
         * Groups all project source files by language for the language server. Each group keeps
         * the first file for each URI, and empty groups are dropped. Include directories are the
         * parents of all Verilog header files, macros come from every file set's Verilog defines,
         * and both are attached only to the Verilog and SystemVerilog groups.
         */
        private List<ui.texteditor.lsp4v.FileProvider.Sequence> createFileSequences()
        {
            // Without a file manager there is nothing to offer, so an empty list is returned.
            if (Project.this.getFileMgr() == null)
                return List.of();

            List<SrcFile> files = Project.this.getFileMgr().getAllSrcFiles().collect(Collectors.toList());

            // VHDL, VHDL-2008, VHDL-2019 and VHDL package files form one group; each file keeps
            // its own language level from getLanguageLevel.
            List<ui.texteditor.lsp4v.FileProvider.FileStruct> vhdl = files.stream()
                    .filter(sf -> sf.getType().isVhdlType() || sf.getType().isVhdl2008Type()
                            || sf.getType().isVhdl2019Type() || sf.getType().isVhdlPackageType())
                    .map(this::createFileStruct)
                    .filter(Project.distinctByKey(struct -> struct.uri))
                    .collect(Collectors.toList());

            // Headers join this group only when marked as global includes, because && binds
            // tighter than ||; every header still adds its directory below.
            List<ui.texteditor.lsp4v.FileProvider.FileStruct> verilog = files.stream()
                    .filter(sf -> sf.getType().isVerilogType() || sf.isGlobalInclude() && sf.getType().isVHeaderType())
                    .map(this::createFileStruct)
                    .filter(Project.distinctByKey(struct -> struct.uri))
                    .collect(Collectors.toList());

            List<ui.texteditor.lsp4v.FileProvider.FileStruct> systemVerilog = files.stream()
                    .filter(sf -> sf.getType().isSystemVerilogType())
                    .map(this::createFileStruct)
                    .filter(Project.distinctByKey(struct -> struct.uri))
                    .collect(Collectors.toList());

            // A set, so headers that share a directory add it only once.
            Set<String> verilogHeaderPaths = files.stream()
                    .filter(sf -> sf.getType().isVHeaderType())
                    .map(sf -> sf.getFile().getParent())
                    .collect(Collectors.toSet());

            // Collected as a set, so a define repeated across file sets appears once.
            Set<Pair<String, String>> verilogMacros = StreamSupport
                    .stream(Project.this.getFileMgr().getFileSetIter().spliterator(), false)
                    .map(fileSet -> fileSet.getOptions().getVerilogDefines())
                    .flatMap(Collection::stream)
                    .collect(Collectors.toSet());

            // The VHDL group's default level comes from the highest VHDL version on any file set;
            // the other two groups use fixed levels.
            List<ui.texteditor.lsp4v.FileProvider.Sequence> sequences = List.of(
                    new ui.texteditor.lsp4v.FileProvider.Sequence(vhdl, getDefaultVHDLLanguageLevel()),
                    new ui.texteditor.lsp4v.FileProvider.Sequence(verilog, "VERILOG_2005"),
                    new ui.texteditor.lsp4v.FileProvider.Sequence(systemVerilog, "SYSTEM_VERILOG_2012"))
                    .stream()
                    .filter(seq -> !seq.files.isEmpty())
                    .collect(Collectors.toList());

            // Empty when there are neither header paths nor macros, and then no group gets a
            // preprocess.
            Optional<ui.texteditor.lsp4v.FileProvider.Preprocess> preprocess = createPreprocess(
                    new ArrayList<>(verilogHeaderPaths), new ArrayList<>(verilogMacros));

            // includes and defines only apply to the non-VHDL sequences
            sequences.stream()
                    .filter(s -> !s.defaultLanguageLevel.contains("VHDL"))
                    .forEach(s -> preprocess.ifPresent(pp -> s.preprocess = pp));

            return sequences;
        }

        private ui.texteditor.lsp4v.FileProvider.FileStruct createFileStruct(SrcFile srcFile)
        {
            // On Windows with the editor preference from UserPreferences on, the drive letter is
            // lower-cased before the URI is built, so 'C:/src/a.vhd' becomes 'c:/src/a.vhd'.
            ui.texteditor.lsp4v.FileProvider.FileStruct file = new ui.texteditor.lsp4v.FileProvider.FileStruct();
            String filePath = srcFile.getFullPath();
            if (HSystem.isWindows() && UserPreferences.useMonacoEditor())
            {
                // lower-case the drive letter
                filePath = filePath.substring(0, 1).toLowerCase() + filePath.substring(1);
            }
            file.uri = HFileUtils.uri(filePath);
            file.library = srcFile.getLibrary();
            file.languageLevel = getLanguageLevel(srcFile);
            return file;
        }

        private Optional<ui.texteditor.lsp4v.FileProvider.Preprocess> createPreprocess(List<String> includes,
                List<Pair<String, String>> defines)
        {
            // Only non-empty lists are set, and an empty Optional comes back when both stay null.
            ui.texteditor.lsp4v.FileProvider.Preprocess preprocess = new ui.texteditor.lsp4v.FileProvider.Preprocess();
            if (!includes.isEmpty())
                preprocess.includes = includes;
            if (!defines.isEmpty())
                preprocess.defines = defines;

            return Optional.ofNullable(preprocess.includes == null && preprocess.defines == null ? null : preprocess);
        }

        /**
         * Maps the highest VHDL version used by any file set to a language server level
         */
        private String getDefaultVHDLLanguageLevel()
        {
            // With no file sets the default is VHDL_2019. Otherwise the highest version maps down
            // to the nearest level: below VHDL_2K gives VHDL_93, below VHDL_2008 gives VHDL_2002,
            // below VHDL_2019 gives VHDL_2008, else VHDL_2019. It is only called after
            // createFileSequences has checked for a file manager.
            Comparator<VHDLVersion> comparator = VHDLVersion.COMPARATOR;
            VHDLVersion defaultVersion = StreamSupport
                    .stream(Project.this.getFileMgr().getFileSetIter().spliterator(), false)
                    .map(fileSet -> fileSet.getOptions().getVHDLVersion())
                    .max(comparator)
                    .orElse(VHDLVersion.VHDL_2019);

            if (comparator.compare(defaultVersion, VHDLVersion.VHDL_2K) < 0)
                return "VHDL_93";
            if (comparator.compare(defaultVersion, VHDLVersion.VHDL_2008) < 0)
                return "VHDL_2002";
            if (comparator.compare(defaultVersion, VHDLVersion.VHDL_2019) < 0)
                return "VHDL_2008";
            return "VHDL_2019";
        }

        private String getLanguageLevel(SrcFile srcFile)
        {
            // The 2019 and 2008 types are tested first. Plain VHDL and VHDL package files get
            // VHDL_2002, Verilog and SystemVerilog get their fixed levels, and anything else gets
            // an empty string.
            SrcFileType type = srcFile.getType();
            if (type.isVhdl2019Type())
                return "VHDL_2019";
            if (type.isVhdl2008Type())
                return "VHDL_2008";
            if (!type.isVhdlType() && !type.isVhdlPackageType())
            {
                if (type.isVerilogType())
                    return "VERILOG_2005";
                if (type.isSystemVerilogType())
                    return "SYSTEM_VERILOG_2012";
                return "";
            }
            return "VHDL_2002";
        }

        @Override
        public String getProjectDir()
        {
            return Project.this.getDirectoryName();
        }
    }

    /**
     * Extends the selection from one object that has just been selected or deselected. Event type
     * 1 dispatches on the object's selectable type to a helper or inline rule that adds related
     * objects, while event type 2 only handles port buses and bus nets. Most helpers check their
     * own numbered selection rule, and nothing happens when selection rules are disabled as a
     * whole.
     */
    public static void applyCommonSelectionRules(Selectable object,
            HEvent event, SelectionMgr selection, SelectionRules rules,
            Netlist netlist, RSBSystem sys, Project project)
    {
        // if selectionRules are disabled, exit
        if (!selection.selectionRulesEnabled())
            return;

        final Object source = event.getSource();
        final SelectableType objType = object.getObjectType();

        // event type 1: selected
        if (event.getType() == 1)
        {
            // An instance pulls in its pad ports, its debug core and, in a dataflow design,
            // related instances; each helper applies its own conditions.
            if (objType == RDISelectableType.INSTANCE)
            {
                Instance instance = (Instance) object;

                // select primitives' pin/ports (if rule is enabled only)
                selectPadPorts(instance, source, selection, rules, netlist);

                // select DebugCore associated with primitive (if rule is enabled only)
                selectDebugCoreForInstance(instance, source, selection, rules, project);

                // select related objects in dataflow design
                selectRelatedObjectsInDataflowDesign(instance, source, selection, project, netlist);
            }
            else if (objType == RDISelectableType.CELLVIEW)
            {
                Cellview cv = (Cellview) object;
                selectCellviewInstances(cv, source, selection, netlist);
            }
            else if (objType == RDISelectableType.INST_TERM)
            {
                InstTerm pin = (InstTerm) object;
                selectInstance(pin, source, selection, rules);
            }
            else if (objType == RDISelectableType.TERMINAL)
            {
                Terminal terminal = (Terminal) object;
                selectPort(terminal, source, selection, rules, netlist);
            }
            else if (objType == RDISelectableType.BUS_NET) // bus<i> is selected
            {
                AHBus bus = (AHBus) object;
                selectBusNets(bus, event, selection, rules);
            }
            else if (objType == RDISelectableType.BUS_PATHS)
            {
                SchematicView.BusPath busPath = (SchematicView.BusPath) object;
                // Select Path if corresponding bus is selected in schematic
                selectBusPaths(busPath, event, selection, rules);
            }
            else if (objType == RDISelectableType.PORT_BUS)
            {
                SignalBus bus = (SignalBus) object;
                selectBusPorts(bus, event, selection, rules);
            }
            else if (objType == RDISelectableType.PORT) // port[i] is selected
            {
                Signal port = (Signal) object;
                selectPortBus(port, source, selection, rules);
            }
            else if (objType == RDISelectableType.NET)
            {
                Net net = (Net) object;
                selectNetBus(net, source, selection, rules);
            }
            else if (objType == RDISelectableType.DATAFLOW_PATH)
            {
                // select the instances and nets of the path
                DataflowPath dataflowPath = (DataflowPath) object;
                selectDataflowPath(dataflowPath, source, selection, rules, netlist, project);
            }
            else if (objType == RDISelectableType.DEBUG_CORE)
            {
                // select associated primitive
                DebugCore core = (DebugCore) object;
                selectCoreInstance(core, source, selection, rules);
            }
            else if (objType == RDISelectableType.DEBUG_PORT)
            {
                // select associated channels (port only exist for buses)
                DebugPort port = (DebugPort) object;
                selectChannels(port, source, selection, rules);
            }
            else if (objType == RDISelectableType.DEBUG_CHANNEL)
            {
                // select associated primitive
                DebugChannel port = (DebugChannel) object;
                selectNet(port, source, selection, rules);
            }
            else if (objType == RDISelectableType.DEBUG_BUS_INTERFACE)
            {
                // select associated channels (In case of bus assume all)
                DebugBusInterface intf = (DebugBusInterface) object;
                selectNets(intf, source, selection, rules);
            }
            else if (objType == RDISelectableType.SRC_FILE)
            {
                // select the IP data for all IP
                SrcFile core = (SrcFile) object;
                selectIPData(core, source, selection, rules, project);
                selectRSBData(core, source, selection, rules, project);
            }
            else if (objType == RDISelectableType.DESIGN_GRAPH_NODE)
            {
                // select the source file of the node
                final DesignGraphNode node = (DesignGraphNode) object;
                selectSrcFile(node.getSrcFile(), source, selection, project);
            }
            else if (objType == RDISelectableType.PORT_INTERFACE)
            {
                // select interface ports
                SignalInterface ifc = (SignalInterface) object;
                selectInterfacePorts(ifc, source, selection, rules);
            }
            else if (objType == RDISelectableType.DEBUG_PROBE)
            {
                DebugProbe probe = (DebugProbe) object;
                if (probe.hasChildren())
                {
                    // select all children: all nets associated with debug probe
                    selectProbedNet(probe, source, selection, rules);
                }
            }
            else if (objType == RDISelectableType.DEBUG_PROBE_COMPARE_VALUE)
            {
                // select associated debug probe
                DebugProbeCompareValue val = (DebugProbeCompareValue) object;
                selection.add(val.getProbe(), source);
            }
            else if (objType == PASelectableType.RSB_BOARD_INTERFACE)
            {
                BoardInterface boardIntf = (BoardInterface) object;
                selectConnectedPins(boardIntf, sys, source, selection, rules);
            }
            else if (objType == RDISelectableType.BOARD_COMPONENT)
            {
                BoardComponent comp = (BoardComponent) object;
                selectConnectedPins(comp, sys, source, selection, rules);
            }
            else if (objType == RDISelectableType.PACKAGE_PINS
                    || objType == RDISelectableType.PORTS
                    || objType == PASelectableType.RSB_MASTER_PINS
                    || objType == PASelectableType.RSB_CLOCK_DOMAIN)
            {
                AbstractFolder f = (AbstractFolder) object;
                selectFolderObjects(f, event, selection);
            }
            else if (objType == RDISelectableType.NOC_COMPONENTS ||
                    objType == RDISelectableType.NOC_TRAFFIC_NETS)
            {
                AbstractFolder f = (AbstractFolder) object;
                selectFolderObjects(f, event, selection);
            }
            else if (objType == RDISelectableType.NOC_TRAFFIC_INST)
            {
                NocTrafficInst nocInst = (NocTrafficInst) object;
                selectNoCTrafficPaths(nocInst, source, selection, rules);
            }
            else if (objType == PASelectableType.RSB_ADDR_BLOCK_ADDR_SPACE)
            {
                // select the folder's first child
                AbstractFolder f = (AbstractFolder) object;
                // The folder's first child is selected, and it also becomes the active selection
                // when the folder held that role.
                Selectable sel = f.getObjects().iterator().next();
                selection.add(sel, event.getSource());

                // if the folder is the active selection, make the child active instead
                if (selection.getActiveSelectedObject() == f)
                    selection.setActiveSelection(sel);

            }
            else if (objType == PASelectableType.RSB_PLATFORM_INTERFACE)
            {
                RSBPlatformInterface intf = (RSBPlatformInterface) object;
                selectVisiblePlatformIntfPins(intf, source, selection);
            }
            else if (objType == PASelectableType.RSB_NET_BUNDLE)
            {
                RSBNetBundle netB = (RSBNetBundle) object;
                selection.addAll(netB.getNets().iterator(), source);
            }
            else if (objType == PASelectableType.RSB_PIN_BUNDLE)
            {
                RSBPinBundle pinB = (RSBPinBundle) object;
                selection.addAll(pinB.getPins().iterator(), source);
            }
            else if (objType == PASelectableType.RSB_ADDR_PATH)
            {
                RSBAddrPath rsbAddrPath = (RSBAddrPath) object;
                selectRSBAddrPath(rsbAddrPath, source, selection);
            }
            else if (objType == PASelectableType.RSB_ADDR_NETWORK)
            {
                RSBAddrNetwork addrNetwork = (RSBAddrNetwork) object;
                selection.addAll(addrNetwork.getNetworkPaths(), source);
            }
            else if (objType == FrankSelectableType.FRANK_COMPUTE_UNIT) {
            	// Two object classes share this type. A system diagram compute unit selects its
            	// kernel and any device map unit of the same name, while a profile summary compute
            	// unit selects a new kernel wrapper that holds only this unit.
            	if (object instanceof ComputeUnit) {
                    ComputeUnit cu = (ComputeUnit) object;
                    selection.add(cu.getKernel(), source);
                    
                    // check for a corresponding object in the device map
                    DeviceMapModel model = FrankUtils.getActiveDeviceMapModel();
                    if (model != null) {
                        DeviceComputeUnit dcu = model.getComputeUnit(cu.getName());
                        if (dcu != null) {
                            selection.add(dcu, source);
                        }
                    }
            	} else if (object instanceof ProfileSumComputeUnit) {
            		ProfileSumComputeUnit cu = (ProfileSumComputeUnit)object;
            		// Prevent loops between system diagram and profile summary cross-probing
            		if (!selection.isSelectedByRules(cu)) {
            			VitisObject.Kernel kernel = cu.getKernel();
            			if (kernel != null) {
            				List<ProfileSumComputeUnit> cus = new ArrayList<ProfileSumComputeUnit>();
            				cus.add(cu);
            				selection.add(new ProfileSumKernel(kernel, cus), source);
            			}
            		}
            	}
            }
            else if (objType == FrankSelectableType.FRANK_KERNEL) {
            	// Either kernel class selects all of its compute units, unless the kernel itself
            	// was selected by rules.
            	if (object instanceof Kernel) {
            		Kernel kernel = (Kernel)object;
            		if (!selection.isSelectedByRules(kernel)) {
            			selection.addAll(kernel.getComputeUnits().iterator(), source);
            		}
            	} else if (object instanceof ProfileSumKernel) {
            		ProfileSumKernel kernel = (ProfileSumKernel)object;
            		if (!selection.isSelectedByRules(kernel)) {
            			selection.addAll(kernel.getComputeUnits().iterator(), source);
            		}
            	}
            }
            else if (objType == FrankSelectableType.FRANK_KERNEL_PORT) {
            	if (object instanceof ProfileSumKernelPort) {
                	// A profile summary kernel port selects the compute unit port with the same
                	// name, when it has a compute unit.
                	ProfileSumKernelPort port = (ProfileSumKernelPort)object;
                    if (!selection.isSelectedByRules(port)) {
                    	VitisObject.ComputeUnit cu = port.getComputeUnit();
                    	if (cu != null) {
                    		selection.add(new ProfileSumComputeUnitPort(cu, port.getName()), source);
                    	}
                    }
            	}
            }
            else if (objType == FrankSelectableType.FRANK_ARGUMENT) {
            	if (object instanceof ui.frank.model.systemdiagram.Argument) {
            		ui.frank.model.systemdiagram.Argument arg = (ui.frank.model.systemdiagram.Argument)object;
            		// Prevent loops between system diagram and profile summary cross-probing
                    if (!selection.isSelectedByRules(arg)) {
                        for (ComputeUnit cu : arg.getKernel().getComputeUnits()) {
                            selection.add(new ComputeUnitArg(cu, arg), source);
                        }
                    }
                    //Select AIE PLIO Instances
                    if (arg.getKernel().getName().equals("ai_engine")) {
	            		// Arguments of the kernel named 'ai_engine' also select the matching PLIO
	            		// nodes and event trace ports in every open AIE compiler solution.
	            		for (AieCompilerSolution sol : FrankUtils.getOpenAieCompileSolutions()) {
	            			selection.add(sol.getPLIONodesMatchVarName(arg.getName()), source);
	            			selection.add(sol.getEventTracePortFromName(arg.getName()), source);
	            		}
            		}
            	} else if (object instanceof ProfileSumKernelArg) {
                	ProfileSumKernelArg arg = (ProfileSumKernelArg)object;
                    if (!selection.isSelectedByRules(arg)) {
                    	// Without a compute unit, the argument of every compute unit of that
                    	// kernel is taken from the active system diagram instead.
                    	VitisObject.ComputeUnit cu = arg.getComputeUnit();
                    	if (cu != null) {
                    		// Select the source compute unit argument
                    		selection.add(new ProfileSumComputeUnitArg(arg.getName(), cu), source);
                    	} else if (arg.getKernelName() != null) {
                    		// Select compute unit arguments for all compute units
                    		FrankSystemDiagram diag = FrankUtils.getActiveSystemDiagram();
                    		if (diag != null) {
                    			selection.addAll(diag.getComputeUnitArgs(arg.getKernelName(), arg.getName()).iterator(), source);
                    		}
                    	}
                    }
            	}
            }
            else if (objType == FrankSelectableType.FRANK_COMPUTE_UNIT_ARG) {
            	if (object instanceof ComputeUnitArg) {
            		ComputeUnitArg arg = (ComputeUnitArg)object;
            		selection.add(arg.getArg(), source);
            	}
            }
            else if (objType == FrankSelectableType.FRANK_SYSTEM_CONNECTION) {
            	if (object instanceof HFolder) {
            		HFolder net = (HFolder)object;

            		ArrayList<Selectable> objs = new ArrayList<Selectable>(net.getObjects());
            		// Only four-object nets are handled. Either the first or the third object is
            		// 'ai_engine_0'; the object after it names the AIE port, and the other pair
            		// gives the compute unit instance and its argument. So [ai_engine_0, p, cu,
            		// arg] gives port 'p', instance 'cu' and the argument's name; if neither
            		// position matches, nothing is selected.
            		if (objs.size() == 4) {
            			// Identify arguments on the net
            			String aiePortName = null;
            			String cuInstName = null;
            			String cuPortName = null;
            			if (objs.get(0).getName().equals("ai_engine_0")) {
            				aiePortName = objs.get(1).getName();
            				Argument cuArg = (Argument)objs.get(3);
            				cuInstName = objs.get(2).getName();
            				cuPortName = cuArg.getName();
            			} else if (objs.get(2).getName().equals("ai_engine_0")) {
            				aiePortName = objs.get(3).getName();
            				Argument cuArg = (Argument)objs.get(1);
            				cuInstName = objs.get(0).getName();
            				cuPortName = cuArg.getName();
            			}
            			if (aiePortName != null) {
            				// Select associated AIE compiler nets
            				for (AieCompilerSolution sol : FrankUtils.getOpenAieCompileSolutions()) {
            					selection.addAll(sol.getPLIONets(aiePortName, cuInstName, cuPortName).iterator(), source);
            				}
            			}
            		}
            	}
            } else if (objType == FrankSelectableType.FRANK_AIE_TILE_RANGE)
            {
            	if (object instanceof AieTileRange)
            	{
            		// Selecting a tile range selects every tile in it.
            		AieTileRange range = (AieTileRange)object;
                    selection.addAll(range.getTiles().iterator(), source);
            	}
            } else if (objType == FrankSelectableType.FRANK_AIE_LATENCY_TABLE_ROW)
            {
            	if (object instanceof HFolder)
            	{
            		HFolder folder = (HFolder)object;
                    ArrayList<Selectable> objs = new ArrayList<Selectable>(folder.getObjects());
                    // Second object is the Net Name
                    selection.add(objs.get(1), source);
            	}
            }
            else if (objType == FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE
            		|| objType == FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT
            		|| objType == FrankSelectableType.FRANK_AIE_NET) 
            {
                // Prevent loops between system diagram and profile summary cross-probing
                if (!selection.isSelectedByRules(object)) {
                	// Each open solution with a graph folding helper adds its cross-probe objects;
                	// block instances also select the 'ai_engine' compute unit arguments named by
                	// their logical name.
                	for (AieCompilerSolution sol : FrankUtils.getOpenAieCompileSolutions()) {
                		if (sol.getGraphFoldingHelper() != null)
                			selection.addAll(sol.getGraphFoldingHelper().getCrossprobingSelectables(object).iterator(), source);
                	}
                	//Additionally, select associated compute unit arguments in system Diagram
                	if (objType == FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE) {
                		// Select compute unit arguments for all compute units
                		FrankSystemDiagram diag = FrankUtils.getActiveSystemDiagram();
                		if (diag != null) {
                			selection.addAll(diag.getComputeUnitArgs("ai_engine", ((AieBlockInstance)object).getLogicalName()).iterator(), source);
                		}
                	}
                }
            }
            else if (objType == FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE) {
            	if (!selection.isSelectedByRules(object)) {
            		for (AieCompilerSolution sol : FrankUtils.getOpenAieCompileSolutions()) {
            			// Stops at the first solution that maps the buffer to a memtile instance.
            			AieBlockInstance sharedBuffer = sol.getMemtileInstance((AieMemoryBuffer)object);
            			if (sharedBuffer != null) {
            				selection.add(sharedBuffer, source);
            				break;
            			}
            		}
            	}
            }
            else if (objType == FrankSelectableType.FRANK_AIE_EVENT_TRACE_PORT) {
            	if (!selection.isSelectedByRules(object)) {
            		// Select compute unit arguments for all compute units
            		FrankSystemDiagram diag = FrankUtils.getActiveSystemDiagram();
            		if (diag != null) {
            			selection.addAll(diag.getComputeUnitArgs("ai_engine", object.getName()).iterator(), source);
            		}
            	}
            }
            else if (objType == FrankSelectableType.FRANK_AIE_NODE_CONSTRAINT ||
            		 objType == FrankSelectableType.FRANK_AIE_PORT_CONSTRAINT ||
            		 objType == FrankSelectableType.FRANK_AIE_AREA_CONSTRAINT ||
            		 objType == FrankSelectableType.FRANK_AIE_ISOMORPHIC_CONSTRAINT) {
            	// The preference chooses between selecting every object tied to a constraint and
            	// only its main object; area group constraints select nothing while it is off.
            	// Only the AIE constraints report view is acted on, and its compiler solution is
            	// used for the lookups.
            	boolean isSelected = UserPreferences.sharedInstance().getPreference("AIE_SELECT_ALL_CONSTRAINT_OBJS",false);
            	FrankReportHolderWorkspace ws = (FrankReportHolderWorkspace)FrankUtils.getFrankWorkspace().getActiveView();
                FrankReportView view = (FrankReportView)ws.getActiveView();
            	if (view instanceof AieConstraintsReportView) {
            		AieCompilerSolution sol = ((AieConstraintsReportView)view).getCompileSol();
                	if (object instanceof AieNodeConstraint) {
                		if (isSelected)
                			selection.addAll(((AieNodeConstraint)object).getSelectables(sol).iterator(), source);
                		else
                			selection.add(((AieNodeConstraint)object).getNode(sol), source);
                	}
                	if (object instanceof AiePortConstraint) {
                		if (isSelected)
                			selection.addAll(((AiePortConstraint)object).getSelectables(sol).iterator(), source);
                		else
                			selection.add(((AiePortConstraint)object).getPort(), source);
                	}
                	if (object instanceof AieAreaGroupConstraint) {
                		if (isSelected)
                			selection.addAll(((AieAreaGroupConstraint)object).getSelectables().iterator(), source);
                	}
                	if (object instanceof AieIsomorphicConstraint) {
                		if (isSelected)
                			selection.addAll(((AieIsomorphicConstraint)object).getSelectables().iterator(), source);
                		else
                			selection.add(((AieIsomorphicConstraint)object).getRefGraph(), source);
                	}
            	}
            }
        }

        // event type 2: deselected
        else if (event.getType() == 2)
        {
            // Deselection follows through only for port buses and bus nets, and both helpers then
            // remove all bits.
            if (objType == RDISelectableType.PORT_BUS)
            {
                // deselect ports from the bus as well (deselect all in
                // this case)
                SignalBus bus = (SignalBus) object;
                selectBusPorts(bus, event, selection, rules);
            }
            else if (objType == RDISelectableType.BUS_NET) // bus<i> is selected
            {
                // deselect bits from the bus as well (deselect all in
                // this case)
                AHBus bus = (AHBus) object;
                selectBusNets(bus, event, selection, rules);
            }
        }
    }

    public static void createDisklessProject()
    {
        // Asks the native side for a diskless project when no project is current.
        projecti.ProjUtils_getDisklessProjIfNoCurrProj();
    }

    /**
     * Returns a stateful filter that passes the first element for each key and rejects later ones,
     * so URIs a, b, a keep only the first two. Each call gets its own map, so groups do not share
     * state; ConcurrentHashMap does not accept null keys.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor)
    {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    public static Collection<? extends Selectable> getChildObjects(AbstractFolder f,
            Object source)
    {
        // A Filterable source can narrow the folder's children; when it returns null, or the
        // source is not Filterable, all children are used.
        Collection<Selectable> filteredChildren = source instanceof Filterable ? ((Filterable) source)
                .filterChildren(f)
                : null;

        return filteredChildren != null ? filteredChildren : f.getObjects();
    }

    public static DeviceInfo getDefaultPart(Arch arch)
    {
        // Null when the native side has no default part for the architecture.
        long cPtr = projecti.ProjUtils_getDefaultPartForArch(arch.getCPtr());
        if (cPtr == 0)
            return null;

        return new DeviceInfo(cPtr);
    }

    public static Project.SourceMgmtType getDefaultSourceMgmtType()
    {
        return Project.SourceMgmtType.getType(projecti
                .ProjUtils_getDefaultSourceMgmtMode());
    }

    public static String getDefaultTargetLanguage()
    {
        return dai.HDDATypes_getTargetLangAsStr(projecti
                .ProjUtils_getDefaultTargetLang());
    }

    public static String getDefaultTargetSimulationLanguage()
    {
        return SrcFile.getTargetSimulationLanguage(projecti
                .ProjUtils_getDefaultSimulatorLanguage());
    }

    public static String getDefaultTargetSimulator()
    {
        return projecti.ProjUtils_getDefaultTargetSim();
    }

    public static DeviceInfo getPart(String deviceInfoName)
    {
        // A null name or unknown part gives null, and hidden parts are treated as unknown. The
        // assert checks the global manager only when assertions are enabled.
        if (deviceInfoName == null)
            return null;

        final long projectManagerPointer = projecti.ProjectMgr_getGlobal();
        assert projectManagerPointer > 0;

        final long partPointer = projecti.ProjectMgr_getPart(
                projectManagerPointer, deviceInfoName);
        final DeviceInfo part = (partPointer > 0) ? new DeviceInfo(partPointer)
                : null;

        return (part == null || part.isHidden()) ? null : part;
    }

    public static Iterator getSignals(SignalBus bus, Object source)
    {
        // Like getChildObjects, but for a bus, returning an iterator over the filtered signals or
        // over all bits.
        Collection<Selectable> filteredSignals = source instanceof Filterable ? ((Filterable) source)
                .filterChildren(bus)
                : null;

        return filteredSignals != null ? filteredSignals.iterator() : bus
                .createBitIter();
    }

    public static void logProjectInfo(Project project)
    {
        // Builds one log line such as 'Project name: p; location: /w/p; part: x', adding the
        // location and part only when present.
        StringBuilder sb = new StringBuilder(200);
        sb.append("Project name: ");
        sb.append(project.getName());
        if (project.hasFileName())
        {
            sb.append("; location: ");
            sb.append(project.getDirectoryName());
        }
        if (project.hasPart())
        {
            sb.append("; part: ");
            sb.append(project.getPart());
        }
        HSystem.log(sb.toString());
    }

    private static void selectBusNets(AHBus bus, HEvent event,
            SelectionMgr selection, SelectionRules rules)
    {
        // Runs only with rule 8 on. Bits are sorted by Sorter before being added on selection or
        // removed on deselection, and a bus without bits does nothing.
        boolean applySelRule = rules
                .isEnabled(8);
        if (applySelRule)
        {
            final AHNetIter ahNetIter = bus.createNetBitIter();
            ArrayList<AHNet> nets = new ArrayList<AHNet>();
            while (ahNetIter.hasNext())
            {
                AHNet ahNet = ahNetIter.next();
                nets.add(ahNet);
            }

            if (nets.size() > 0)
            {
                Sorter<AHNet> sorter = new Sorter<AHNet>();
                if (event.getType() == 1)
                    selection.addAll(sorter.sort(nets).iterator(), event.getSource());
                else
                    selection
                            .removeAll(sorter.sort(nets).iterator(), event.getSource());
            }
        }
    }

    private static void selectBusPaths(SchematicView.BusPath busPath, HEvent event, SelectionMgr selection, SelectionRules rules)
    {
        // Collects the bus path's timing paths, sorts them, and adds or removes them according to
        // the event type.
        boolean applySelRule = true;
        if (applySelRule)
        {
            Iterator<Path> pathIterator = busPath.getPaths().iterator();
            ArrayList<Path> paths = new ArrayList<Path>();
            while (pathIterator.hasNext())
            {
                Path path = pathIterator.next();
                paths.add(path);
            }
            
            if (paths.size() > 0)
            {
                Sorter<Path> sorter = new Sorter<Path>();
                if (event.getType() == 1)
                    selection.addAll(sorter.sort(paths).iterator(), event.getSource());
                else
                    selection
                            .removeAll(sorter.sort(paths).iterator(), event.getSource());
            }
        }      
    }

    private static void selectBusPorts(SignalBus bus, HEvent event,
            SelectionMgr selection, SelectionRules rules)
    {
        // select all ports from the bus as well
        boolean applySelRule = rules
                .isEnabled(13);
        // Gated by rule 13; the bits come from getSignals, so a Filterable source limits which
        // ports follow the bus.
        if (applySelRule)
        {
            ArrayList<Selectable> arr = new ArrayList<Selectable>();
            Iterator<Selectable> i = ui.project.Project.getSignals(bus,
                    event.getSource());
            while (i.hasNext())
                arr.add(i.next());

            if (event.getType() == 1)
                selection.addAll(arr.iterator(), event.getSource());
            else
                selection.removeAll(arr.iterator(), event.getSource());
        }
    }

    private static boolean selectCellviewInstances(Cellview cv, Object source,
            SelectionMgr selection, Netlist netlist)
    {
        // Adds every instance of the cell view in the netlist and reports whether any add returned
        // true.
        boolean newSelection = false;

        // Iterate through instances
        InstanceIter itr = netlist.getInstancesOf(cv);
        while (itr.hasNext())
        {
            Instance i = itr.next();
            if (selection.add(i, source))
                newSelection = true;
        }
        return newSelection;
    }

    private static void selectChannels(DebugPort port, Object source,
            SelectionMgr selection, SelectionRules rules)
    {
        // Gated by rule 19; all of the port's channels are added.
        if (!rules.isEnabled(19))
            return;

        ArrayList<DebugChannel> channels = port.getDebugChannels();
        selection.addAll(channels.iterator(), source);
    }

    private static void selectConnectedPins(BoardComponent comp, RSBSystem sys,
            Object source, SelectionMgr selection, SelectionRules rules)
    {
        // Needs a system and rule 25. The connections come from the system's board tab, which
        // getCreateBITab returns, creating it if needed.
        if (sys == null
                || !rules.isEnabled(25))
            return;

        RSBEngineEngineMgr mgr = RSBEngineEngineMgr.getGlobal(sys);
        RSBBITabMgr rsbTabMgr = mgr.getEngineMgr().getBITabMgr();
        RSBBITab boardTab = rsbTabMgr.getCreateBITab(sys);
        ArrayList<RSBBase> arr = boardTab.getBoardComponentConfig(comp)
                .getExistingConnections(boardTab, sys);
        if (arr.size() > 0)
            selection.addAll(arr.iterator(), source);
    }

    private static void selectConnectedPins(BoardInterface boradIntf,
            RSBSystem sys, Object source, SelectionMgr selection,
            SelectionRules rules)
    {
        // Same path as the board component variant, but through the tab's options for this
        // interface.
        if (sys == null
                || !rules.isEnabled(25))
            return;

        RSBEngineEngineMgr mgr = RSBEngineEngineMgr.getGlobal(sys);
        RSBBITabMgr rsbTabMgr = mgr.getEngineMgr().getBITabMgr();
        RSBBITab boardTab = rsbTabMgr.getCreateBITab(sys);
        RSBBITabInterface tabInterface = boardTab.getIntfOptions(boradIntf);

        ArrayList<RSBBase> arr = tabInterface.getExistingConnections(sys);
        if (arr.size() > 0)
            selection.addAll(arr.iterator(), source);
    }

    private static void selectCoreInstance(DebugCore core, Object source,
            SelectionMgr selection, SelectionRules rules)
    {
        // Gated by rule 18; adds the core's instance.
        if (!rules.isEnabled(18))
            return;

        selection.add(core.getInstance(), source);
    }

    private static void selectRelatedObjectsInDataflowDesign(Instance inst,
            Object source, SelectionMgr selection, Project project, Netlist netlist)
    {
        // Runs only with dataflow viewer LUTRAM extraction enabled and a dataflow current design;
        // the related instances are gathered first, then each one is added.
        if (!ParamMgr.isDataflowViewerLutramExtractionEnabled())
            return;

        if (project == null
                || project.getCurrentDesign() == null
                || !project.getCurrentDesign().isDataflowDesign())
            return;

        ArrayList<Instance> relatedInstances = new ArrayList<Instance>();
        getRelatedInstances(netlist, inst, relatedInstances);

        for(Instance relatedInst : relatedInstances)
        {
            selection.add(relatedInst, source);
        }
    }

    /**
     * Collects the instances related to the given primitive instance for later selection
     * 
     * @param netlist
     * @param inst
     * @param relatedInstances
     */
    private static void getRelatedInstances(Netlist netlist, Instance inst,
            ArrayList<Instance> relatedInstances)
    {
        // Non-primitive instances add nothing.
        if (!inst.isPrimitive())
        {
            return;
        }
        DataflowUtils.DataflowRelatedInstances.getRelatedInstances(netlist, inst, relatedInstances);
    }

    /**
     * Select the DebugCore connected to the provided instance. The matching selection rule must
     * be enabled for the selection to take effect.
     */
    private static void selectDebugCoreForInstance(Instance inst, Object source,
            SelectionMgr selection, SelectionRules rules, Project project)
    {
        // Gated by rule 21, and only primitives, empty internal instances and transparent macros
        // are looked at. Exceptions while finding the netlist or manager are swallowed, leaving
        // mgr null so nothing is selected.
        if (!rules.isEnabled(21))
            return;

        // Debug cores don't occur on non-primitives
        if (!inst.isPrimitiveOrInternalAndEmpty() && !inst.isTransparentMacro())
            return;

        DebugCoreMgr mgr = null;
        try
        {
            mgr = project.getDebugCoreMgr(project.getNetlist(inst));
        }
        catch (Exception e)
        {
        }

        if (mgr != null)
        {
            DebugCore core = mgr.getDebugCoreForInstance(inst);
            if (core != null)
            {
                selection.add(core, source);
            }
        }
    }

    private static void selectFolderObjects(AbstractFolder f, HEvent event,
            SelectionMgr selection)
    {
        // Any event type other than 2 adds the children; type 2 removes them.
        List<Selectable> objs = new ArrayList<Selectable>(getChildObjects(f, event
                .getSource()));

        // event type 2: deselected
        if (event.getType() != 2)
            selection.addAll(objs, event.getSource());
        else
            selection.removeAll(objs.iterator(), event.getSource());
    }

    private static void selectInstance(InstTerm pin, Object source,
            SelectionMgr selection, SelectionRules rules)
    {
    }

    private static void selectInterfacePorts(SignalInterface ifc,
            Object source, SelectionMgr selection, SelectionRules rules)
    {
        // Gated by rule 14. A Filterable source's filtered children replace the interface's own
        // ports; otherwise interface, bus and signal ports are added, in that order.
        if (!rules.isEnabled(14))
            return;

        // select all ports from the interface as well
        Collection<Selectable> filteredChildren = source instanceof Filterable ? ((Filterable) source)
                .filterChildren(ifc)
                : null;

        if (filteredChildren != null)
        {
            for(Selectable selectable : filteredChildren)
                selection.add(selectable, source);
        }
        else
        {
            // Ifc ports
            SignalInterfaceIter ifcIt = ifc.createInterfaceIter();
            while (ifcIt.hasNext())
                selection.add(ifcIt.next(), source);

            // Bus ports
            SignalBusIter busIt = ifc.createBusIter();
            while (busIt.hasNext())
                selection.add(busIt.next(), source);

            // Signal ports
            SignalIter sigIt = ifc.createSignalIter();
            while (sigIt.hasNext())
                selection.add(sigIt.next(), source);
        }
    }

    private static void selectIPData(SrcFile core, Object source,
            SelectionMgr selection, SelectionRules rules, Project project)
    {
        // Gated by rule 22; only IP files whose composite file is missing or has no references
        // select their IP data, and only when the IP manager has data for them.
        if (!rules
                .isEnabled(22))
            return;

        if (core.getType().isIpType())
        {
            // only for IPs whose composite file has no references
            if (core.getCompositeFile() == null ||
                    !core.getCompositeFile().hasReferences())
            {
                IPDataWrapper id = project.getIPMgr().getIPDataForIP(core);
                if (id != null)
                    selection.add(id, source);
            }
        }
    }

    /**
     * Gated by rule 20. Rules are turned off while the net or pin is added, so that add does not
     * set off further rules, and turned back on along both paths. A channel on the TRIG_OUT port
     * selects its pin; others select the probed net, or else the probed pin.
     */
    private static void selectNet(DebugChannel chan, Object source,
            SelectionMgr selection, SelectionRules rules)
    {
        // check if the selection rules are on
        if (!rules.isEnabled(20))
            return;

        // disable selection rules
        selection.disableSelectionRules();

        // select triggs differently
        if (chan.getDebugPort().getName().equals("TRIG_OUT"))
        {
            selection.add(chan.getInstTerm(), source);
            selection.enableSelectionRules();
            return;
        }

        Net net = chan.getProbedNet();
        InstTerm term = chan.getProbedInstTerm();
        if (net != null)
            selection.add(net, source);
        else if (term != null)
            selection.add(term, source);

        // re-enable selection rules
        selection.enableSelectionRules();
    }

    /**
     * When a bus bit is selected and every other bit of its bus is already selected, the bus
     * itself is selected too. With a 4-bit bus whose bits 0, 1 and 3 are selected, selecting bit 2
     * adds the bus; with bit 3 unselected the loop returns early. The net must be a bus bit and
     * rule 8 must be on.
     */
    private static void selectNetBus(Net net, Object source,
            SelectionMgr selection, SelectionRules rules)
    {
        if (!AHNet.isBusNetBit(net))
            return;

        // check if the selection rules are on
        if (!rules.isEnabled(8))
            return;

        AHBus bus = AHNet.getBusNetFromBit(net);

        // if the bus is not selected then check if its "all" bus bits have been
        // selected
        if (!selection.isSelected(bus))
        {
            AHNetIter it = bus.createNetBitIter();
            while (it.hasNext())
            {
                AHNet busBit = it.next();

                // return if not a "this" and already selected bit
                if (!net.equals(busBit) && !selection.isSelected(busBit))
                    return;
            }

            // all were selected so select the bus
            selection.add(bus, source);
        }
    }

    private static void selectDataflowPath(DataflowPath dataflowPath,
            Object source, SelectionMgr selection, SelectionRules rules, Netlist netlist, Project project)
    {
        // Applies the instance rules to each instance on the path before adding it, then adds all
        // of the path's nets; no rule controls the instances and nets themselves.
        final ArrayList<Instance> instanceList = dataflowPath.getAllInstances();
        for(Instance instance : instanceList)
        {
            // select primitives' pin/ports (if rule is enabled only)
            selectPadPorts(instance, source, selection, rules, netlist);

            // select DebugCore associated with primitive (if rule is enabled only)
            selectDebugCoreForInstance(instance, source, selection, rules, project);

            selection.add(instance, source);
        }

        final ArrayList<AHNet> netsList = dataflowPath.getAllNets();
        for(AHNet ahNet : netsList)
        {
            selection.add(ahNet, source);
        }
    }

    private static void selectNets(DebugBusInterface port, Object source,
            SelectionMgr selection, SelectionRules rules)
    {
        // Adds all nets of the interface; no rule is consulted.
        ArrayList<Net> nets = port.getNets();
        selection.addAll(nets.iterator(), source);
    }

    /**
     * Select the ports connected to the provided instance. The matching selection rule must be
     * enabled for the selection to take effect.
     */
    private static void selectPadPorts(Instance inst, Object source,
            SelectionMgr selection, SelectionRules rules, Netlist netlist)
    {
        // check if the selection rules are on
        if (!rules.isEnabled(11))
            return;

        // if the path selection rule is on and we're selecting the instance
        // because of a path, we don't promote to ports
        if (selection.isSelectedByRules(inst)
                && selection.containsType(RDISelectableType.PATH))
            return;

        // We only apply this rule to primitives
        if (!inst.isPrimitiveOrInternalAndEmpty() && !inst.isTransparentMacro())
            return;

        // ghost instances don't hold ports
        if (inst.isInternalInternal())
            return;

        // Every port that the netlist links to the instance is added.
        final ArrayList<Signal> ports = netlist.getPorts(inst);
        for(Signal port : ports)
        {
            selection.add(port, source);
        }
    }

    private static void selectPort(Terminal terminal, Object source,
            SelectionMgr selection, SelectionRules rules, Netlist netlist)
    {
        // Gated by rule 24. The terminal's signal follows the terminal: it is added while the
        // terminal is selected and removed otherwise; terminals without a signal are ignored.
        boolean applyRule = rules
                .isEnabled(24);

        if (applyRule)
        {
            final Signal signal = netlist.getSignalTree().getSignal(
                    terminal);
            if (signal != null)
            {
                if (selection.isSelected(terminal))
                    selection.add(signal, source);
                else
                    selection.remove(signal, source);
            }
        }
    }

    private static void selectPortBus(Signal port, Object source,
            SelectionMgr selection, SelectionRules rules)
    {
        // Same all-bits rule as selectNetBus, for port buses under rule 13: the bus is added once
        // every bit other than this one is already selected.
        if (!port.isBusBit())
            return;

        // check if the selection rules are on
        if (!rules.isEnabled(13))
            return;

        SignalBusBit bit = (SignalBusBit) port;
        SignalBus bus = bit.getBus();

        // if the bus is not selected then check if its "all" bus bits have been
        // selected
        if (!selection.isSelected(bus))
        {
            SignalBusBitIter it = bus.createBitIter();
            while (it.hasNext())
            {
                SignalBusBit busBit = it.next();

                // return if not a "this" and already selected bit
                if (!bit.equals(busBit) && !selection.isSelected(busBit))
                    return;
            }

            // all were selected so select the bus
            selection.add(bus, source);
        }
    }

    private static void selectProbedNet(DebugProbe probe, Object source,
            SelectionMgr selection, SelectionRules rules)
    {
        // Needs rule 23, a BUS-type probe and children; rules are turned off while the children
        // are added so those adds do not set off further rules.
        if (!rules.isEnabled(23))
            return;

        if (probe.getBusType() != DebugProbe.ProbeBusType.BUS)
            return;

        if (!probe.hasChildren())
            return;

        // disable selection rules
        selection.disableSelectionRules();

        // add all children
        for(Selectable sel : probe.getChildren())
        {
            selection.add(sel, source);
        }

        // re-enable selection rules
        selection.enableSelectionRules();

    }

    private static void selectNoCTrafficPaths(NocTrafficInst inst, Object source,
            SelectionMgr selection, SelectionRules rules)
    {
        // Gated by rule 31; the traffic nets come from the active project tab's NoC config, not
        // from a project passed in.
        if (!rules.isEnabled(31))
            return;

        final NocConfig nocConfig = PAUtils.getActiveProjectTab().getNocConfig();
        selection.addAll(nocConfig.getTrafficNets(inst), source);
    }

    private static void selectRSBAddrPath(RSBAddrPath rsbAddrPath,
            Object source, SelectionMgr selection)
    {
        // Adds every selectable the address path reports as associated.
        ArrayList<Selectable> associatedSelectables = rsbAddrPath.getAssociatedSelectables();
        selection.addAll(associatedSelectables, source);
    }

    private static void selectRSBData(SrcFile core, Object source,
            SelectionMgr selection, SelectionRules rules, Project project)
    {

    }

    private static void selectSrcFile(SrcFile srcFile, Object source,
            SelectionMgr selection, Project project)
    {
        if (srcFile != null)
            selection.add(srcFile, source);
    }

    private static void selectVisiblePlatformIntfPins(
            RSBPlatformInterface intf, Object source, SelectionMgr selection)
    {
        // Hidden interfaces select nothing. Otherwise the interface's own port is selected, or
        // else the block port with the same name, or else the block interface with that name.
        if (intf.isVisible())
        {
            if (intf.getPort() != null)
            {
                selection.add(intf.getPort(), source);
            }
            else
            {
                RSBBlockPort port = intf.getBlock().getBlockPort(intf.getName());
                if (port != null)
                {
                    selection.add(port, source);
                }
                else
                {
                    RSBBlockInterface blkIntf = intf.getBlock()
                            .getBlockInterface(intf.getName());
                    if (blkIntf != null)
                        selection.add(blkIntf, source);
                }
            }
        }
    }

    public static String getResourceDataUsed(Collection<String> list,
            Collection<String> selectedBlocksResEst)
    {
        // The native call fills ipListHier, which is appended to selectedBlocksResEst, and the
        // estimate data comes back as a string.
        StringVector ipList = new StringVector(list);
        StringVector ipListHier = new StringVector();

        String est_data = projecti
                .HAPRGetResourceEstimate_getResourceDataUsed(ipList.getCPtr(), ipListHier.getCPtr());
        selectedBlocksResEst.addAll(ipListHier.toList());

        return est_data;
    }

    public static String getResourceDataForIp(String ipName, IPInst ipInst)
    {
        return projecti.HAPRGetResourceEstimate_getResourceDataForIp(ipName, IPInst.getCPtr(ipInst));
    }

    public String getCustomizedDefaulIPLocation() {
        return projecti.Project_getCustomizedDefaultIPLocation(m_cPtr);
    }

    public void setCustomizedDefaultIPLocation(String ipLoc) {
        projecti.Project_setCustomizedDefaultIPLocation(m_cPtr, ipLoc,true);
    }

    public static String getResourceDataForBD(CompositeExt file, List<String> supportedIpList, List<String> unsupportedIpList, List<String> blocksResEst)
    {
        // The native call fills three vectors, which are appended to the caller's supported IP,
        // unsupported IP and block estimate lists.
        StringVector supportedIpVec = new StringVector();
        StringVector unsupportedIpVec = new StringVector();
        StringVector ipListHier = new StringVector();

        String data = projecti
                .HAPRGetResourceEstimate_getResourceDataForBD(file.getCPtr(), supportedIpVec.getCPtr(), unsupportedIpVec.getCPtr(),
                           ipListHier.getCPtr());
        
        supportedIpList.addAll(supportedIpVec.toList());
        unsupportedIpList.addAll(unsupportedIpVec.toList());

        blocksResEst.addAll(ipListHier.toList());

        return data;
    }
    
    public boolean canSupportIterativeImplFlow()
    {
        // 7-series architectures give false, Everest asks the native side, and every other
        // architecture gives true.
        if (getArch().is7series()){
            return false;
        }

        if (getArch().isEverest()) {
            return projecti.ProjUtils_isI2FlowSupported(m_cPtr);
        }   

        return true;
    }

    public boolean isK2()
    {
        // Each architecture test below is false when there is no architecture, as for base
        // projects.
        return getArch() != null ? getArch().isK2() : false;
    }

    public boolean isAtticus()
    {
        return getArch() != null ? getArch().isAtticus() : false;
    }

    public boolean isVersal()
    {
        return getArch() != null ? getArch().isVersal() : false;
    }

    public boolean isEverest()
    {
        return getArch() != null ? getArch().isEverest() : false;
    }

    public boolean isDiablo()
    {
        return getArch() != null ? getArch().isDiablo() : false;
    }

    public boolean isSpartanuplus()
    {
        return getArch() != null ? getArch().isSpartanuplus() : false;
    }
}
