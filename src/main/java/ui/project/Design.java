/*
 * Wraps a native design object for the GUI and gathers around it the netlist and floorplan
 * wrappers, the selection and highlight managers, message handles and flags such as simulation,
 * debug and block-design membership. A design is either real, built on a native pointer, or a
 * dummy built on a placeholder string vector. Most queries check isDummy first and return
 * defaults, so dummies do not reach native design calls. After construction, init must run to
 * create the members and register listeners and message handles, and cleanup undoes that
 * registration. Type and activity queries come from the design spec and the project's current
 * runs, selection events pass through shared selection rules, and getCrossprobeSelectable maps an
 * object selected in another design to its counterpart here.
 */
package ui.project;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.PlanAhead;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.PAHighlight;
import ui.data.PASelectionMgr;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionRules;
import ui.data.XBB;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHBusInstTerm;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceSet;
import ui.data.ahier.AHNet;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugPort;
import ui.data.common.ParamMgr;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.coregen.CGMsgMgrHandlesIter;
import ui.data.dataflow.DataflowPath;
import ui.data.design.FileSet;
import ui.data.design.PANetlist;
import ui.data.device.arch.Arch;
import ui.data.device.bel.Bel;
import ui.data.device.bel.BelElementPin;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.chip.Chip;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SitePin;
import ui.data.device.site.SiteTypeNetInstance;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.MsgMgrHandleIter;
import ui.data.experiment.SynthNetlistSpec;
import ui.data.floorplan.floorplani;
import ui.data.linefile.RTLLineInfo;
import ui.data.netlist.BundleNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.NetlistObjsFolder;
import ui.data.netlist.PrimitivesFolder;
import ui.data.netlist.Terminal;
import ui.data.noc.NocConfig;
import ui.data.noc.NocDevice;
import ui.data.noc.NocHipConstrMgr;
import ui.data.noc.NocModel;
import ui.data.noc.NocTrafficSpec;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PartitionConfig;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.data.signal.signali;
import ui.data.stale.StaleReasons;
import ui.data.systembuilder.RSBAggregator;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBSystem;
import ui.data.timing.Path;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.message.MsgMgrHandle;
import ui.utils.ClipboardSelection;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.views.task.DesignTask;

/**
 * The design object encapsulates the rtl, synthesized, implemented netlist, floorplan,
 * selection, high light.
 */
public class Design extends ThinWrapper implements HEventListener, TclObject {

	/**
	 * Records where a design's results came from, keyed by native ids; isPartActive, isCnsActive
	 * and isNetlistActive branch on it. Unlike Type, these ids do not vary with standalone mode.
	 */
	public enum OriginType {
		EMPTY(-99),
		ELAB_RESULTS(projecti.get_HAPRTypes_DT_ELAB_RESULTS()),
		DATAFLOW_RESULTS(projecti.get_HAPRTypes_DT_DATAFLOW_RESULTS()),
		SYNTH_RESULTS(projecti.get_HAPRTypes_DT_SYNTH_RESULTS()),
		SYNTH_DESIGN_RESULTS(projecti.get_HAPRTypes_DT_SYNTH_DESIGN_RESULTS()),
		IMPL_RESULTS(projecti.get_HAPRTypes_DT_IMPL_RESULTS()),
		IO_RESULTS(projecti.get_HAPRTypes_DT_IO_PLANNER()),
		CHECKPOINT_RESULTS(projecti.get_HAPRTypes_DT_CHECKPOINT_RESULTS()),
		UNKNOWN(projecti.get_HAPRTypes_DT_UNKNOWN());

		private int m_id;
		OriginType(int id) { m_id = id; }
		/**
		 * Scans the constants in declaration order, so if two shared an id the earlier one would
		 * win. An id that matches none gives UNKNOWN, never null.
		 */
		public static OriginType getType(int id) {
			for (OriginType fe : values()) {
				if (fe.m_id == id) {
					return fe;
				}
			}
			return UNKNOWN;
		}
	}

	//Always use the type from the spec, not the actual dtype!
	public enum Type {
		EMPTY(-99),
		/**
		 * Each id is chosen once, when the enum class initializes: standalone mode uses fixed ids
		 * and other modes use the native lookup, so a later change of mode is not reflected.
		 */
		ELAB_RESULTS(HSystem.isLabtoolsStandaloneMode() ? 1000 : projecti.get_HAPRTypes_GDT_RTL()),
		DATAFLOW_RESULTS(HSystem.isLabtoolsStandaloneMode() ? 1005 : projecti.get_HAPRTypes_DT_DATAFLOW_RESULTS()),
		SYNTH_RESULTS(HSystem.isLabtoolsStandaloneMode() ? 1001 : projecti.get_HAPRTypes_GDT_NETLIST()),
		IMPL_RESULTS(HSystem.isLabtoolsStandaloneMode() ? 1002 : projecti.get_HAPRTypes_GDT_IMPLEMENTATION()),
		IO_RESULTS(HSystem.isLabtoolsStandaloneMode() ? 1003 : projecti.get_HAPRTypes_GDT_IO_PLANNER()),
		UNKNOWN(HSystem.isLabtoolsStandaloneMode() ? 1004 : projecti.get_HAPRTypes_GDT_UNKNOWN()),
		/**
		 * These three use the same fixed ids in either mode; dummy designs reach them through
		 * flags kept on the Design object.
		 */
		SIMULATION(41269),
		PROGRAM_DEBUG(72148),
		IP_INTEGRATOR(85128);

		private int m_id;
		Type(int id) { m_id = id; }
		/**
		 * Same lookup as OriginType: the first match in declaration order wins, and UNKNOWN is
		 * returned when none match.
		 */
		public static Type getType(int id) {
			for (Type fe : values()) {
				if (fe.m_id == id) {
					return fe;
				}
			}
			return UNKNOWN;
		}
		/**
		 * EMPTY, DATAFLOW_RESULTS and UNKNOWN have no case and fall through to the fixed "Unknown"
		 * caption.
		 */
		public String getCaption() {
			switch (this) {
			case ELAB_RESULTS: return DesignTask.RTL_PLANNING.getDesignName();
			case SYNTH_RESULTS: return DesignTask.NETLIST_PLANNING.getDesignName();
			case IMPL_RESULTS: return DesignTask.RESULTS_ANALYSIS.getDesignName();
			case IO_RESULTS: return DesignTask.IO_EMPTY_PLANNING.getDesignName();
			case SIMULATION: return DesignTask.SIMULATION.getDesignName();
			case PROGRAM_DEBUG: return DesignTask.PROGRAM_DEBUG.getDesignName();
			case IP_INTEGRATOR: return DesignTask.IP_INTEGRATOR.getDesignName();
			}
			return "Unknown";
		}
	};

	/**
	 * Set only for non-dummy designs by internalInit and nulled by internalCleanup, so callers of
	 * getNetlist must expect null in other cases.
	 */
	private Netlist m_netlist;
	/**
	 * Has the same lifetime as m_netlist; whether it is set is also what isImplementationFlow
	 * tests.
	 */
	private PAFloorplan m_floorplan;
	private Project m_project;

	//Support for q-object as T-wrapper
	private StringVector m_dummy = null;

	/**
	 * Created for every design, dummy or not, in internalInit; this object listens to both for
	 * selection events.
	 */
	private PASelectionMgr m_selection;
	private PAHighlight m_highlight;
	private SelectionRules m_selectionRules;

	/**
	 * When it holds a valid string, it overrides every other name source in getName and
	 * getGUIName.
	 */
	private String m_name;
	private boolean m_hasReadOnlyConstraintChanges;
	private boolean m_isProgramDebug=false;
	/**
	 * Zero means not a simulation. Any other value makes isSimulation true and, for a dummy, makes
	 * getType return SIMULATION.
	 */
	private long m_simulationId=0;
	/**
	 * A non-null value marks a block-design (RSB) design. It supplies the name and type of a dummy
	 * design, selects an RSB message handle, and is searched by getDesignForSelectable.
	 */
	private RSBSystem m_system;

	//flag to indicate it is ok to overwrite this design
	private boolean m_okToOverwrite=false;
	
	// Elaboration stale set by rtl elaborator
	private boolean m_elaborationStale = false; 
	
	/**
	 * A plain flag read back by isIgnoreStale; nothing in this class acts on it.
	 */
	private boolean m_ignoreStale = false;

	/**
	 * The primary handle from the native design. It is registered with the shared message manager
	 * for non-dummy designs and removed in cleanup.
	 */
	private MsgMgrHandle m_msgMsgHandle;
	/**
	 * The handle returned by getMsgMgrHandle: a copy of the primary handle or, for a block design,
	 * a copy of the handle whose alias matches the design name.
	 */
	private MsgMgrHandle m_secondaryMsgMgrHandle;
	/**
	 * Kept separately so internalCleanup can remove it; it stays null unless a matching alias was
	 * found.
	 */
	private MsgMgrHandle m_rsbMsgMgrHandle;

	/*The design n-wrapper is a n-wrap other CPtr
	  The user methods uses a dummy CPtr
	 * */
	public Design(Project p, StringVector dummy) {
		// The wrapper adopts the vector's pointer as its own, and keeping the vector in m_dummy is
		// what makes isDummy true for this object.
		super(dummy.getCPtr());
		m_dummy = dummy;
		m_project = p;
	}

	public Design(Project p, long cPtr) {
		// Wraps a native design pointer and leaves m_dummy null, so native queries are used.
		// Neither constructor builds members, so init must follow.
		super(cPtr);
		m_project = p;
	}

	public boolean isCheckpoint() {
		// Standalone mode never counts as a checkpoint. The mode is tested first, so getOriginType
		// is not consulted in that mode.
		return !HSystem.isLabtoolsStandaloneMode() && getOriginType() == OriginType.CHECKPOINT_RESULTS;
	}

	public String getCheckpointFile() {
		// Assumes a non-dummy design, because getSpec returns null for dummies.
		return HFileUtils.getOSIndependentPath(getSpec().getCheckpointFile());
	}

	public boolean isReadOnlyCheckpoint() {
		// A checkpoint is read-only when its file cannot be written or the whole project is
		// read-only; non-checkpoint designs return false before any file check.
		return isCheckpoint() && (!HFileUtils.isWritable(new File(getCheckpointFile())) || getProject().isReadOnly());
	}

	/**
	 * Order matters here: the primary and secondary handles are set first, then a block design's
	 * secondary handle is replaced by a matching RSB handle. Every handle whose alias equals
	 * getName() is registered, and if more than one matches, the last one becomes the secondary
	 * handle. A dummy design that is not a block design ends with no handles at all.
	 */
	private void registemMsgMgrHandle() {

		if (!isDummy()) {
			m_msgMsgHandle = new MsgMgrHandle(projecti.Design_getMessageHandle(m_cPtr));
			m_secondaryMsgMgrHandle = new MsgMgrHandle(m_msgMsgHandle);
			MsgMgr.sharedInstance().addMsgMgrHandle(m_msgMsgHandle, getProject().getProjectID());
		}
		if (isRSB()) {
			CGMsgMgrHandlesIter iter = m_project.getRSBMgr().createMsgMgrHandleIter();
			while (iter.hasNext()) {
				MsgMgrHandle h = iter.next();
				if (h.getAlias().equals((getName()))) {
					m_rsbMsgMgrHandle = new MsgMgrHandle(h);
					m_secondaryMsgMgrHandle = new MsgMgrHandle(h);
					MsgMgr.sharedInstance().addMsgMgrHandle(m_rsbMsgMgrHandle, getProject().getProjectID());
				}
			}
		}
	}

	/*
	Usually the message alias is used as the unique id for the message handle.
	For an RSB design the secondary handle points to the handle whose alias
	matches the design name, so that both the run/design messages show up in the same tab.
	*/
	public MsgMgrHandle getMsgMgrHandle() {
		// May be null for a dummy that is not a block design, because registemMsgMgrHandle sets no
		// handle in that case.
		return m_secondaryMsgMgrHandle;
	}


	public MsgMgrHandleIter createDrcMsgHandleIter() {
		long ptr = projecti.Design_createDrcMsgHandleIter(m_cPtr);
		// A zero or negative native pointer means there is no iterator, and null is returned.
		if (ptr > 0) {
			return new MsgMgrHandleIter(ptr);
		} else  {
			return null;
		}
	}

	public void init() {
		// Must be called once after construction, because selection, highlight, netlist and
		// floorplan are null until it runs.
		internalInit();
	}

	public boolean isDummy() {
		return m_dummy != null;
	}

	private void internalInit() {
		// Selection and highlight are created for dummies too, so event handling and cleanup can
		// always reach them.
		m_selection = new PASelectionMgr();
		m_highlight = new PAHighlight();
		if (!isDummy()) {
			// The netlist and floorplan share the native floorplan pointer; the netlist also
			// receives whether the spec type is synthesized.
			long netlistPtr = projecti.Design_getNetlist(m_cPtr);
			long fpPtr = projecti.Design_getFloorplan(m_cPtr);
			m_netlist = new PANetlist(netlistPtr, getProject(), fpPtr, isSynthesized(), this);
			m_floorplan = new PAFloorplan(fpPtr, this);
		}

		//register obj to the User prefs
		m_selection.addEventListener(this);
		m_highlight.addEventListener(this);
		UserPreferences.sharedInstance().addEventListener(this);

		m_selectionRules = new SelectionRules();
		// Message handles are registered after the listeners. Their RSB branch depends on
		// m_system, so setRSB must precede init for a block design to get its RSB handle.
		registemMsgMgrHandle();

		// register with tcl
		m_selection.registerWithTclEvents(this);
		m_highlight.registerWithTclEvents(this);
	}

	public String getName() {
		// Names are tried in this order: an explicit name, the native name, the block design's
		// system name, then "Dummy". Because a non-dummy design returns before the system check,
		// the system name is used only for dummies.
		if (Strings.isValid(m_name)) {
			return m_name;
		}

		if (!isDummy())
			return projecti.Design_getName(m_cPtr);

		if (isRSB()) {
			return m_system.getName();
		}

		return "Dummy";
	}

	public void setName(String name) {
		m_name = name;
	}

	public String toString() {
		return getName();
	}

	public String getTypeName() {
		// The checks run in a fixed order and the first match wins; an empty design with no
		// simulation or debug flag gets "Unknown".
		if (isImplemented())
			return "Implemented";
		if (isSynthesized())
			return "Synthesized";
		if (isElaborated())
			return "Elaborated";
		if (isDataflowDesign())
			return "Dataflow";
		if (isIO())
			return "I/O";
		if (isSimulation())
			return "Simulation";
		if (isProgramDebug())
			return "Debug";
		return "Unknown";
	}

	public Type getType() {
		// A real design always takes the type stored in its spec and ignores the simulation, debug
		// and block-design flags. Those flags decide only a dummy's type, and they are checked in
		// the order shown.
		if (!isDummy()) {
			return getSpec().getType();
		}

		//simulation is treated as an empty design but not from a tcl
		if (isSimulation())
			return Type.SIMULATION;

		if (isProgramDebug())
			return Type.PROGRAM_DEBUG;

		if (isRSB()) {
			return Type.IP_INTEGRATOR;
		}

		return Type.EMPTY;
	}

	public OriginType getOriginType() {
		// Dummies have no spec, so they report EMPTY rather than UNKNOWN.
		if (!isDummy()) {
			return getSpec().getOriginType();
		}
		return OriginType.EMPTY;
	}

	public DesignSpec getSpec() {
		if (!isDummy()) {
			// Each call builds a fresh wrapper around the native spec pointer, so repeated getSpec
			// calls each go to the native side.
			long cPtr = projecti.Design_getSpec(m_cPtr);
			return new DesignSpec(cPtr, m_project);
		}
		return null;
	}

	public SynthNetlistSpec getSynthNetlistSpec() {
		if (!isDummy()) {
			return getSpec().getSynthNetlistSpec();
		}
		return null;

	}


	public DeviceInfo getPart() {
		if (!isDummy()) {
			return getSpec().getPart();
		}
		return null;
	}

	public static DeviceInfo getPartFromDcp(String dcpFile) {
		// A null path or a file that does not exist gives a null part name, which is still passed
		// to DeviceInfo.getPart.
		File file = (dcpFile != null) ? new File(dcpFile) : null;
		String partName = (file != null && file.exists()) ? projecti.ProjUtils_getPartFromDcp(file.toString()) : null;
		return DeviceInfo.getPart(partName);
	}

	public Arch getArch() {
		// getPart is evaluated twice, each time building a fresh spec. The result is null for
		// dummies or when no part is set.
		return (getPart() == null) ? null : getPart().getArch();
	}

	public Netlist getNetlist() {
		return m_netlist;
	}

	public PAFloorplan getFloorplan() {
		return m_floorplan;
	}

	public Project getProject() {
		return m_project;
	}

	public boolean canRefresh() {
		return projecti.Design_canRefresh(m_cPtr);
	}

	/*
	 * a design is an 'Active' design if the part, constraint set and netlist
	 * match those of the active runs.
	 */
	public boolean isActive() {
		// All three checks must pass, and each returns false for dummies, so a dummy is never
		// active.
		return isPartActive() && isCnsActive() && isNetlistActive();
	}

	public boolean isPartActive() {
		// For an elaborated origin, both the current synthesis run and the current implementation
		// run must use this part. A synthesized origin needs only the implementation run, and an
		// implemented origin compares the run itself. Any other origin, such as checkpoint or I/O,
		// stays false.
		if (isDummy())
			return false;
		boolean active = false;
		if (isElaboratedOrigin()) {
			// if both the curr synth run and curr impl run matches
			ExpRun run = m_project.getCurrSynthRun();
			ExpRun implrun = m_project.getCurrImplRun();
			active = (m_project.getPart(run).equals(getPart()) &&
					m_project.getPart(implrun).equals(getPart()));
		}
		else if (isSynthesizedOrigin()) {
			ExpRun implrun =  m_project.getCurrImplRun();
			active = m_project.getPart(implrun).equals(getPart());
		}
		else if (isImplementedOrigin()) {
			ExpRun run = m_project.getCurrImplRun();
			ExpRun drun = this.getSpec().getImplRun();
			active = run.equals(drun);
		}
		return active;
	}

	public boolean isCnsActive() {
		// Mirrors isPartActive with constraint sets in place of parts; for an implemented origin
		// it compares runs, not sets.
		if (isDummy())
			return false;

		boolean active = false;
		Project project = getProject();
		if (isElaboratedOrigin()) {
			// if both the curr synth run and curr impl run matches
			ExpRun run = project.getCurrSynthRun();
			ExpRun implrun = project.getCurrImplRun();
			active = (project.getCnsSet(run).equals(this.getConstrSet()) &&
					project.getCnsSet(implrun).equals(this.getConstrSet()));
		}
		else if (isSynthesizedOrigin()) {
			ExpRun implrun =  project.getCurrImplRun();
			active = project.getCnsSet(implrun).equals(getConstrSet());
		}
		else if (isImplementedOrigin()) {
			ExpRun run = project.getCurrImplRun();
			ExpRun drun = getSpec().getImplRun();
			active = run.equals(drun);
		}
		return active;
	}

	public boolean isNetlistActive() {
		if (isDummy())
			return false;

		boolean active = false;
		// In RTL mode an elaborated design is always netlist-active, and a synthesized one must
		// come from the current synthesis run. Outside RTL mode a synthesized design is always
		// active. In both modes an implemented design must come from the current implementation
		// run.
		if (getProject().isRTLMode()) {
			if (isElaboratedOrigin()) {
				active = true;
			}
			else if (isSynthesizedOrigin()) {

				ExpRun run = getProject().getCurrSynthRun();
				active = run.equals(getSynthNetlistSpec().getSynthRun());
			}
			else if (isImplementedOrigin()) {
				ExpRun run = getProject().getCurrImplRun();
				ExpRun drun = getSpec().getImplRun();
				active = run.equals(drun);
			}
		}
		else {
			if (isSynthesizedOrigin()) {
				active = true;
			}
			else if (isImplementedOrigin()) {
				ExpRun run = getProject().getCurrImplRun();
				ExpRun drun = getSpec().getImplRun();
				active = run.equals(drun);
			}
		}

		return active;
	}

	public String getGUIName(boolean showEdited) {

		// Worked example: a real design with unsaved changes, run label "r2", no partition flow, a
		// single constraint set, part label "p1", and the only design of its type. The parts "" +
		// " *" + " - " + "r2 | " + "" + "" + "p1" give " * - r2 | p1"; with a second design of
		// that type, a design named d2 would read " - d2 * - r2 | p1".
		if (Strings.isValid(m_name)) {
			return m_name;
		}

		// A block design uses its system name, with " *" appended when showEdited is set and the
		// block design needs saving.
		if (m_system != null) {
			String str = m_system.getName() ;
			if (showEdited && m_system.needToSaveBlockDesign()) {
				str += " *";
			}
			return str;
		}

		if (isDummy()) {
			return "Empty";
		}

		//design tab caption should be something the designers can understand
		//it may include the following: <run> | <config> | <cnsset> | <partname>
		String star = "";
		if (showEdited) {
			// The reasons vector only collects why a save is needed; its contents are not used
			// here.
			StringVector reasons = new StringVector();
			star = this.needToSaveDesign(reasons) ? " *" : "";
		}

		String run = this.getNetlistName();
		if (Strings.isValid(run)) {
			run += " | ";
		}

		String config = "";
		// The configuration appears only when both the global parameter and the project enable the
		// partition flow.
		if (ParamMgr.isPRFlow() && getProject().isPRFlow()) {
			config = this.getDefaultConfigName();
			if (Strings.isValid(config)) {
				config += " | ";
			}
		}


		String cns = this.getCnsName(false);
		if (Strings.isValid(cns)) {
			cns += " | ";
		}

		String part = this.getPartName();
		String designName = "";
		// Counts the project's designs of this design's type; with more than one, the design name
		// is put in front.
		if (m_project.getDesign(this.getType()).size() > 1) {
			designName = " - " + this.getName();
		}
		return designName + star + " - " + run + config + cns + part;
	}

	public String getPartName() {
		return isDummy() ? "" : XBB.getPartName(this.getPart());
	}


	public String getNetlistName() {
		//get the run name
		String run = "";
		// A run or source-set name is returned only in RTL mode and only when it tells designs
		// apart. That means more than one run of the kind or, for an elaborated design, more than
		// one design source set or a single one that differs from this design's. Otherwise the
		// result is "", and getGUIName then leaves it out.
		if (getProject().isRTLMode()) {
			if (isElaborated()) {
				FileSet srcSet = this.getSpec().getSrcSet();
				ArrayList<FileSet> designSrcsets = m_project.getFileMgr().getDesignSourceFileSets();
				if (designSrcsets.size() > 1 || (designSrcsets.size() == 1 && !designSrcsets.get(0).equals(srcSet))) {
					run = srcSet.getName();
				}
			}
			else if (isSynthesized()) {
				if (ExpMgr.sharedInstance().getSynthRuns(getProject()).size() > 1) {
					ExpRun sr = getSynthNetlistSpec().getSynthRun();
					if (sr != null)
						run = sr.getName();
				}
			}
			else if (isImplemented()) {
				if (ExpMgr.sharedInstance().getImplRuns(getProject()).size() > 1) {
					ExpRun sr = getSpec().getImplRun();
					if (sr != null)
						run = sr.getName();
				}
			}
		}
		return run;
	}
	public String getDefaultConfigName() {
		// An implemented design reads the configuration from its run's info, but only when more
		// than one implementation run exists. A synthesized design reads it from the spec, and any
		// other type returns "".
		String config = "";
		if (isImplemented()) {
			if (ExpMgr.sharedInstance().getImplRuns(getProject()).size() > 1) {
				ExpRun sr = getSpec().getImplRun();
				if (sr != null && sr.getInfo()!=null) {
					config = sr.getInfo().getConfiguration();
				}
			}
		}else if (isSynthesized()) {
			config = getSpec().getConfiguration();
		}
		return config;
	}

	/**
	 * This gets the reconfig modules and their cells in the default configuration
	 *
	 * @return a list of cell names with the reconfigmodules in them as currently instantiated in the design
	 */
	public ArrayList<Pair<String, String>> getDefaultConfigDetails() {
		PartitionConfig partitionConfig = null;
		String defaultConfigName = getDefaultConfigName();
		if (Strings.isValid(defaultConfigName)) {
			partitionConfig = getProject().getPartitionMgr().getConfiguration(defaultConfigName);
		}
		if (partitionConfig != null) {
			ArrayList<Pair<String, String>> configRMs = new ArrayList<Pair<String, String>>();
			StringVector pCells = new StringVector();
			partitionConfig.getPartitionCells(pCells);
			StringIter pCellIter = pCells.createIter();
			while (pCellIter.hasNext()) {
				String pCell = pCellIter.next();
				PReconfigModule pReconfigModule = partitionConfig.getReconfigModule(pCell);
				configRMs.add(new Pair(pCell, (pReconfigModule != null ? pReconfigModule.getName() : "<none>")));
			}

			return configRMs;
		}
		return null;
	}
	public String getCnsName(boolean fullPath) {
		if (isDummy())
			return "";

		String cns = "";
		// The constraint set name is shown only when the project has more than one constraint set;
		// with one or none the result is "".
		if (getProject().getFileMgr().getConstraintFileSetCount() > 1) {
			cns = this.getConstrSet().getName();
		}
		return cns;
	}

	public boolean hasAddedConstraints() {
		// The native check gets a fresh vector for its reasons, and that vector is then dropped.
		return projecti.Design_needsSaveForConstrsAdd(m_cPtr, new StringVector().getCPtr());
	}

	public boolean hasModifiedConstraints() {
		return projecti.Design_needsSaveForConstrsMod(m_cPtr, new StringVector().getCPtr());
	}

	public void setTimingConstrsAddEnabled(boolean val) {
		projecti.Design_setTimingConstrsAddEnabled(m_cPtr, val);
	}

	public boolean isStale() {
		return this.isStaleWithReason(new StaleReasons());
	}

	public boolean isStaleWithReason(StaleReasons reasons) {
		// Dummies are never stale. The reasons object is filled by one native call, and the
		// returned flag comes from a second native call, not from the reasons object.
		if (isDummy())
			return false;

		//cns set, parameters, or part is changed
		projecti.Design_getStaleReasons(m_cPtr, reasons.getCPtr());
		return projecti.Design_isStale(m_cPtr, new StringVector().getCPtr());
	}

	public boolean isStaleCnsSet() {
		// True only when the design is stale and its stale reasons mark the constraints as
		// modified.
		StaleReasons reasons = new StaleReasons();
		if (isStaleWithReason(reasons))
			return reasons.isConstrsModified();
		return false;
	}

	public boolean isStaleOptions() {
		// Same pattern as isStaleCnsSet, keyed on modified options.
		StaleReasons reasons = new StaleReasons();
		if (isStaleWithReason(reasons))
			return reasons.isOptionsModified();
		return false;
	}

	public boolean needToSaveDesign(StringVector reasons) {
		// Short-circuits: when the native save check is true, the checkpoint netlist-changed flag
		// is not queried. For a dummy both parts are false, since a dummy's EMPTY origin is not a
		// checkpoint.
		return (!isDummy() && projecti.Design_needsSave(m_cPtr, reasons.getCPtr()))
		|| (isCheckpoint() && projecti.Design_netlistChanged(m_cPtr));
	}

	public void clearNetlistChangedFlag() {
		// Only checkpoints track netlist changes, matching the second condition in
		// needToSaveDesign.
		if (isCheckpoint()) {
			projecti.Design_clearNetlistChangedMon(m_cPtr);
		}
	}

	public void clearNeedToSaveDesign() {
		if (this.isDummy())
			return;

		// Clears only the constraint save monitor; a checkpoint's netlist-changed flag needs
		// clearNetlistChangedFlag.
		projecti.Design_clearConstrsSaveMon(m_cPtr);
	}

	public boolean needToSaveDesign() {
		//calling the api would prompt a refresh of the cns files so ONLY call if the Design ptr is valid
		if (this.isDummy())
			return false;

		StringVector reasons = new StringVector();
		return needToSaveDesign(reasons);
	}

	public boolean canSave() {
		return projecti.Design_canSave(m_cPtr);
	}

	public boolean hasSrcLineAnnotations()
	{
		return projecti.Design_hasSrcLineAnnotations(m_cPtr);
	}

	public boolean isCurrentSrcSet() {
		if (this.isDummy())
			return false;

		// Compares against the file manager's current source set; dummies have no spec and return
		// false.
		return getSrcSet().equals(m_project.getFileMgr().getCurrSrcSet());
	}

	public FileSet getSrcSet() {
		if (this.isDummy())
			return null;

		return this.getSpec().getSrcSet();
	}

	public FileSet getConstrSet() {
		if (this.isDummy())
			return null;

		return this.getSpec().getConstrSet();
	}

	public SignalTree getSignalTree() {
		if (this.isDummy())
			return null;

		// Reads the signal tree through the netlist pointer, so init must have built the netlist.
		// A zero pointer means there is no tree.
		long cPtr = signali.SigTree_getSigTree(m_netlist.getCPtr());
		if (cPtr == 0)
			return null;

		return new SignalTree(cPtr);
	}


	public boolean saveGivesFalseStaleImpl() {
		return projecti.Design_warnForImplRunGoingStale(this.getCPtr());
	}

	public boolean saveGivesFalseStaleSynth() {
		return projecti.Design_warnForSynthRunGoingStale(this.getCPtr());
	}

	/*Out of order constraints refer to constraints associated with the Target Design
	 * that were changed while read-only, unless the target design has been the last
	 * task the user was in
	 */
	public boolean hasOutOfOrderTargetConstraints() {
		// True only when setHasReadOnlyConstraintChange recorded changes and the native side
		// reports that the target design was not the last one used.
		if (!m_hasReadOnlyConstraintChanges) {
			return false;
		}
		return !projecti.Design_isTargetLast(this.getCPtr());
	}

	public void setHasReadOnlyConstraintChange() {
		// Needs a floorplan because it reads the floorplan's pointer. The flag is a snapshot taken
		// at call time and does not update by itself.
		m_hasReadOnlyConstraintChanges = floorplani.Floorplan_hasSaveToTargetConstraints(getFloorplan().getCPtr());
	}

	public void cleanup() {
		// Afterwards the selection, highlight, netlist and floorplan fields are null, so later
		// calls that use them would fail.
		internalCleanup();
		XgdUtils.debug("Design Disposed");
	}

	public boolean isEmpty() {
		// Simulation, debug and block-design types count as empty alongside EMPTY, so
		// getCrossprobeSelectable skips netlist lookups for all of them.
		return getType() == Design.Type.EMPTY || getType() == Design.Type.SIMULATION || getType() == Design.Type.PROGRAM_DEBUG || getType() == Design.Type.IP_INTEGRATOR;
	}

	public boolean isElaborated() {
		return getType() == Design.Type.ELAB_RESULTS;
	}

	public boolean isDataflowDesign() {
		return getType() == Design.Type.DATAFLOW_RESULTS;
	}

	public boolean isSynthesized() {
		return getType() == Design.Type.SYNTH_RESULTS;
	}

	public boolean isImplemented() {
		return getType() == Design.Type.IMPL_RESULTS;
	}

	public boolean isIO() {
		return getType() == Design.Type.IO_RESULTS;
	}

	public boolean isElaboratedOrigin() {
		return getOriginType() == Design.OriginType.ELAB_RESULTS;
	}

	public boolean isSynthesizedOrigin() {
		return getOriginType() == Design.OriginType.SYNTH_RESULTS;
	}

	public boolean isSynthDesignOrigin() {
		return getOriginType() == Design.OriginType.SYNTH_DESIGN_RESULTS;
	}

	public boolean isImplementedOrigin() {
		return getOriginType() == Design.OriginType.IMPL_RESULTS;
	}

	public boolean isIOOrigin() {
		return getOriginType() == Design.OriginType.IO_RESULTS;
	}

	public boolean isUserSanctioned() {
		// True for every type except IMPL_RESULTS, dummy types included.
		return getType() != Design.Type.IMPL_RESULTS;
	}
	public boolean isISESynthesized() {
		SynthNetlistSpec synthNetlistSpec = this.getSynthNetlistSpec();
	    // The synthesis netlist spec is fetched again for each later access, and each nested value
	    // is checked for null before the next one is used.
	    return isSynthesizedOrigin() && synthNetlistSpec != null &&
	            this.getSynthNetlistSpec().getSynthRun() != null &&
	            this.getSynthNetlistSpec().getSynthRun().isISE();
	}

	public boolean isISEImplemented() {
		// The implementation run is read only after the implemented-origin test passes, and it is
		// expected to be present there.
		return isImplementedOrigin() && this.getISEImplementedImplRun().isISE();
	}

	public ExpRun getISEImplementedImplRun() {
		return this.getSpec().getImplRun();
	}

	public void setElaborationStale(boolean stale) {
	    m_elaborationStale = stale;
	}

	public boolean isElaborationStale() {
	    return m_elaborationStale;
	}

	public PASelectionMgr getSelection() {
		return m_selection;
	}
	public PAHighlight getHighlight() {
		return m_highlight;
	}

	public void handleEvent(HEvent event) {
		// Events are dispatched by the ids noted in the comments below; any other id is ignored.
		switch (event.getType()) {
		// selection added or removed
		case 1:
		case 2:
			// The event object holds the added or removed selectables. Each one passes through the
			// rules on its own, and then a single Tcl select command reflects the whole change.
			@SuppressWarnings("unchecked")
			Collection<Selectable> arr = (Collection<Selectable>) event.getObject();
			for (Selectable sel : arr) {
				applySelectionRules(sel, event);
			}
			m_selection.issueSelectObjsTclCommand(this);
			break;
		// remove all
		case 80:
			m_selection.removeAll(this);
			break;
		// preference set
		case 245:
			String prefName = (String) event.getObject();
			// Acts only when the changed preference is the one named by rule 9 and paths are the
			// active selection type. That preference's boolean, defaulting to false, decides
			// whether clock-path instances and ports are marked or unmarked.
			if (prefName.equals(SelectionRules.getRuleName(9))
					&& m_selection.getActiveSelectionType().equals(RDISelectableType.PATH)) {
				boolean isClockIncluded = UserPreferences.sharedInstance().getPreference(SelectionRules.getRuleName(9), false);
				// also update the marked objects to be included/removed based on preference
				Color def = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.MARK_DEFAULT);
				Path pth;
				ArrayList<Instance> clkInsts;
				ArrayList<Signal> clkPorts;
				// remove selection
				m_selection.replace(m_selection.findObjects(RDISelectableType.PATH).iterator(), this);
				// now mark/unmark instances and ports
				Collection<Selectable> selPathList = m_selection.findMarkedObjects(RDISelectableType.PATH);
				for (Selectable sel : selPathList) {
					pth = (Path) sel;
					// Instances and ports from both the source and destination clock paths are
					// merged into one list each, then marked with the default mark colour or
					// unmarked.
					clkInsts = pth.getInstancesFromPathElems(pth.getSrcClockPathElements());
					clkInsts.addAll(pth.getInstancesFromPathElems(pth.getDstClockPathElements()));
					clkPorts = pth.getExternalPortsForPathElems(pth.getSrcClockPathElements());
					clkPorts.addAll(pth.getExternalPortsForPathElems(pth.getDstClockPathElements()));
					if (isClockIncluded) {
						m_selection.markObjects(clkInsts, def, this);
						m_selection.markObjects(clkPorts, def, this);
					} else {
						m_selection.unmarkObjects(clkInsts.iterator(), this);
						m_selection.unmarkObjects(clkPorts.iterator(), this);
					}
				}
			}
			break;
		}
	}

	/**
	 * Handles object selected in the GUI
	 */
	public void applySelectionRules(Selectable object, HEvent event) {
		// The event source is kept so it can be passed to endSelection.
		Object source = event.getSource();

		// When rules are disabled on the selection manager, nothing changes.
		if (!m_selection.selectionRulesEnabled())
			return;

		// With a floorplan, the object is first mapped to its canonical selectable, and a null
		// result means there is nothing to select.
		if (m_floorplan != null)
			object = m_floorplan.getOneTrueSelectable(object);

		if (object == null)
			return;

		// The start calls bracket the common rules so that the selections they add are grouped;
		// endSelection receives the original source before the rules phase ends.
		m_selection.startSelection();
		m_selection.startSelectionRules();

		//apply common rules
		Project.applyCommonSelectionRules(object, event, m_selection, m_selectionRules,
				m_netlist, m_system, m_project);

		m_selection.endSelection(source);
		m_selection.endSelectionRules();
	}

	private void internalCleanup() {
		// Listeners and message handles are released first, then the owned wrappers are cleaned up
		// and dropped. A dummy never registered a primary handle, so for a dummy only an RSB
		// handle is removed.
		UserPreferences.sharedInstance().removeEventListener(this);
		if (!isDummy())
			MsgMgr.sharedInstance().removeMsgMgrHandle(m_msgMsgHandle);
		if (m_rsbMsgMgrHandle != null)
			MsgMgr.sharedInstance().removeMsgMgrHandle(m_rsbMsgMgrHandle);
		// Removes any clipboard entries held for this design.
		ClipboardSelection.sharedInstance().clear(this);

		m_msgMsgHandle = null;
		m_secondaryMsgMgrHandle = null;
		m_rsbMsgMgrHandle = null;

		m_selection.cleanup();
		m_selection = null;

		m_highlight.cleanup();
		m_highlight = null;

		if (m_netlist != null) {
			m_netlist.cleanup();
		}
		m_netlist = null;

		if (m_floorplan != null) {
			m_floorplan.cleanup();
		}
		if (m_system != null) {
			m_system.cleanup();
		}
		m_floorplan = null;

		m_selectionRules = null;
		m_dummy = null;

		// Passes this wrapper's pointer to the Tcl event broker for verification; cleanup leaves
		// that pointer in place.
		HTclEventBroker.sharedInstance().verifyForRemovedKey(this.getCPtr());
	}

	public void setOKToOverwrite(boolean b) {
		m_okToOverwrite = b;
	}

	public boolean isOKToOverwrite() {
		return m_okToOverwrite;
	}

	public void setIgnoreStale(boolean b) {
		m_ignoreStale = b;
	}

	public boolean isIgnoreStale() {
		return m_ignoreStale;
	}

	public void setProgramDebug (boolean b) {
		m_isProgramDebug = b;
	}

	public boolean isProgramDebug () {
		return m_isProgramDebug;
	}

	public void setSimulationId (long id) {
		m_simulationId = id;
	}

	public long getSimulationId() {
		return m_simulationId;
	}

	public boolean isSimulation() {
		// Any non-zero id counts, negative values included.
		return m_simulationId != 0;
	}

	public void setRSB(RSBSystem sys) {
		m_system = sys;
	}

	public boolean isRSB() {
		return m_system != null;
	}

	public RSBSystem getSystem() {
		return m_system;
	}

	public boolean isNeedsBlockModel() {
		return getProject().getNocViewMgr().isNeedsBlockModel(true);
	}

	/**
	 * Returns whether the current design is a NOC design or not.
	 */
	public boolean isNocFlow() {

		// Standalone mode, isFrankOrPdmMode mode and program-debug designs never count as NoC
		// designs. After that, in order: an enabled project-level NoC setting decides alone;
		// otherwise a design with a floorplan needs a NoC device from its HIP constraint manager;
		// otherwise a block design needs the aggregator to hold a config for its system.
		if (HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankOrPdmMode() || isProgramDebug())
			return false;
		if (ParamMgr.isEnableNocProjectLevel())
			return getProject().getNocViewMgr().getNoCModel(true) != null;

		if (isImplementationFlow()) {
			NocHipConstrMgr mgr = getNocHIPConstrMgr();
			return mgr != null && mgr.getNocDevice() != null;
		}

		if (isRSB()) {
			RSBAggregator aggregator = getRsbAggregator();
			if (aggregator != null) {
				NocConfig config = aggregator.getNocConfig(m_system);
				return config != null;
			}
		}

		return false;
	}

	/**
	 * Returns the NocModel of the current design
	 */
	public NocModel getNocModel(boolean isProjectLevel) {
		
		// Uses the same precedence as isNocFlow, without the mode checks. A floorplan with no NoC
		// device gives null rather than falling through to the block-design branch.
		if (ParamMgr.isEnableNocProjectLevel()) {
			return getProject().getNocViewMgr().getNoCModel(isProjectLevel);
		}

		if (isImplementationFlow()) {
			NocHipConstrMgr mgr = getNocHIPConstrMgr();
			if (mgr != null && mgr.getNocDevice() != null) {
				return mgr.getNocDevice().getNocModel();
			} else {
				return null;
			}
		}

		if (isRSB()) {
			RSBAggregator aggregator = getRsbAggregator();
			if (aggregator != null) {
				return aggregator.getNocModel(m_system);
			}
		}

		return null;
	}

	/**
	 * Returns the getNocConfig of the current design
	 */
	public NocConfig getNocConfig(boolean isProjectLevel) {
		
		// Uses the same precedence as getNocModel; the config comes from the HIP manager only when
		// that manager also has a device.
		if (ParamMgr.isEnableNocProjectLevel()) {
			return getProject().getNocViewMgr().getNoCConfig(isProjectLevel);
		}

		if (isImplementationFlow()) {

			NocHipConstrMgr mgr = getNocHIPConstrMgr();

			if (mgr != null && mgr.getNocDevice() != null) {
				return mgr.getNocConfig();
			} else {
				return null;
			}

		}

		if (isRSB()) {
			RSBAggregator aggregator = getRsbAggregator();
			if (aggregator != null) {
				return aggregator.getNocConfig(m_system);
			}
		}

		return null;
	}

	/**
	 * Saves the NocConfig in the design
	 */
	public Boolean saveNocConfig() {

		// A design with a floorplan reports false without saving, and only a block design with an
		// aggregator delegates. The project-level setting is not consulted here.
		if (isImplementationFlow()) {
			return false;
		}

		if (isRSB()) {
			RSBAggregator aggregator = getRsbAggregator();
			if (aggregator != null) {
				return aggregator.saveNocConfig(m_system);
			}
		}

		return false;
	}

	/**
	 * Returns NocDevice
	 */
	public NocDevice getNocDevice(boolean isProjectLevel) {
		
		// Unlike getNocModel, the HIP manager's device is returned without a check, so it may be
		// null.
		if (ParamMgr.isEnableNocProjectLevel()) {
			return getProject().getNocViewMgr().getNocDevice(isProjectLevel);
		}

		if (isImplementationFlow()) {
			NocHipConstrMgr mgr = getNocHIPConstrMgr();
			if (mgr != null) {
				return mgr.getNocDevice();
			}
			return null;
		}

		if (isRSB()) {
			RSBAggregator aggregator = getRsbAggregator();
			if (aggregator != null) {
				return aggregator.getNocDevice(m_system);
			}
		}

		return null;
	}

	/**
	 * Returns TrafficSpec
	 */
	public NocTrafficSpec getNocTrafficSpec(boolean isProjectLevel) {

		// Uses the same precedence as getNocDevice; the traffic spec comes from the HIP manager
		// whether or not a device exists.
		if (ParamMgr.isEnableNocProjectLevel()) {
			return getProject().getNocViewMgr().getNocTrafficSpec(isProjectLevel);
		}

		if (isImplementationFlow()) {
			NocHipConstrMgr mgr = getNocHIPConstrMgr();
			if (mgr != null) {
				return mgr.getTrafficSpec();
			}
			return null;
		}

		if (isRSB()) {
			RSBAggregator aggregator = getRsbAggregator();
			if (aggregator != null) {
				return aggregator.getNocTrafficSpec(m_system);
			}
		}

		return null;
	}

	public boolean isImplementationFlow() {
		// A floorplan exists only for non-dummy designs after init, so dummies and uninitialized
		// designs are never in the implementation flow.
		return m_floorplan != null;
	}


	private RSBAggregator getRsbAggregator() {
		return m_project.getRSBMgr().getAggregator();
	}

	private NocHipConstrMgr getNocHIPConstrMgr() {
		// Dereferences the floorplan, so callers test isImplementationFlow first.
		return m_floorplan.getConstraintsHandler().getNocHIPConstrMgr();
	}

	/**
	 * Selection (double - click, right - click etc ) based on a selectable
	 * may / may not be in the current design in the case where there are
	 * > 1 Netlist <domain>(RTL/Synth/Impl)
	 * so, look for the appropriate design
	 *
	 */
	public Design getDesignForSelectable(Selectable sel) {

		// Starts as this design and is replaced only when a match is found.
		Design foundDesign = this;

		/* we need a cptr check if the object is in a differnt domain-results */
		if (sel != null && sel instanceof AHElement) {

			//if the AH element does not belong to this design
			if (getNetlist() == null || !getNetlist().contains((AHElement)sel)) {
				// Searches every design of every open project for a netlist holding the element.
				// The break leaves only the inner loop, so later projects are still scanned and a
				// later match replaces an earlier one.
				for (Project p : PlanAhead.sharedInstance().getAllProjects()) {
					for (Design d : p.getDesigns())  {
						if (d.getNetlist() != null && d.getNetlist().contains((AHElement) sel)) {
							foundDesign = d;
							break;
						}
					}
				}
			}
		}

		/*
		 * Similar check for RSB elements
		 */
		if (sel != null && sel instanceof RSBBase) {
			// Block-design objects are always searched across all projects, even when this
			// design's own system holds them, with the same later-match behaviour.
			for (Project p : PlanAhead.sharedInstance().getAllProjects()) {
				for (Design d : p.getDesigns())  {
					if (d.getSystem() != null && d.getSystem().contains(sel)) {
						foundDesign = d;
						break;
					}
				}
			}

		}

		return foundDesign;
	}

	public Collection<Selectable> getCrossprobeSelectable(Design otherDesign, Selectable sel) {
		// Maps sel, taken from otherDesign, to matching objects in this design. Most branches find
		// one object by hierarchical name or identifiers and add it at the end, while instance
		// expansions, paths and dataflow paths add several objects directly. An empty list means
		// there is no counterpart.
		SelectableType type = sel.getObjectType();

		Netlist otherNetlist = otherDesign.getNetlist();
		ArrayList<Selectable> arr = new ArrayList<Selectable>();

		//for non Netlist based desings
		Netlist netlist = getNetlist();

		Floorplan floorplan = getFloorplan();
		// The device model and info come from this design's floorplan and are null without one;
		// the device-view branches that use the model test dm.
		DeviceModel dm = (floorplan != null) ? floorplan.getDeviceModel() : null;
		DeviceInfo di = (floorplan != null) ? floorplan.getDeviceInfo() : null;

		Selectable crossProbedSel = null;

		//less valuable crossprobing, but useful to keep these in for disctinctive designs
		if (type == RDISelectableType.FILE_SET || type == RDISelectableType.SRC_FILE
				|| type == RDISelectableType.CORE || type == RDISelectableType.DESIGN_GRAPH_NODE) {
			// Project-level objects are not tied to a netlist, so the same object is returned.
			// This chain runs even for empty designs.
			crossProbedSel = sel;
		}
		else if (type == RDISelectableType.EXP_RUN) {
			crossProbedSel = sel;
		}

		//non-netlist base designs
		if (this.isEmpty()) {
		}

		else if (type == RDISelectableType.NETLIST) {
			// Empty designs skip every branch in this chain and keep only the project-level result
			// above; a netlist maps to this design's own netlist.
			crossProbedSel = netlist;
		}
		else if (type == RDISelectableType.INSTANCE) {
			String hierName = otherNetlist.getHierName((Instance) sel);
			// Instances match by the hierarchical name computed in the other netlist.
			crossProbedSel = netlist.findInstance(hierName);

			//if not found, and RTL, if the selected is a flattened instance name eg abc[0], look for abc
			if (crossProbedSel == null) {
				// Example: a non-RTL name "u1/abc[0]" with no exact match looks up "u1/abc" in an
				// RTL netlist, and because the bracket index must exceed zero, a name that starts
				// with "[" is not cut. In the other direction, an RTL name "u1/abc" searches
				// "u1/abc[*]" from the top view and adds every match.
				if (!otherNetlist.isRTL() && netlist.isRTL() && hierName.endsWith("]") && hierName.lastIndexOf("[") > 0) {
					crossProbedSel = netlist.findInstance(hierName.substring(0, hierName.lastIndexOf("[")));
				}
				else if (otherNetlist.isRTL() && !netlist.isRTL() && !hierName.endsWith("]")) {
					AHInstanceSet findSet = new AHInstanceSet();
					netlist.findInstanceInContext(hierName + "[*]", findSet, netlist.getTopView(), true);
					arr.addAll(findSet.createCollection());
				}
			}

			//for the case  Synth - RTL cross probing  - user clicks in synth schematic
			if (crossProbedSel == null && netlist.isRTL() && !otherNetlist.isRTL()) {
				// When this netlist is RTL and nothing else matched, the source file and line of
				// the other element select every element this floorplan records on that line.
				RTLLineInfo lineInfo = RTLLineInfo.getSrcLineInfo(m_project, otherNetlist, (AHElement) sel);
				if (lineInfo!=null) {
					Collection<AHElement> col = this.getFloorplan().getElements(lineInfo.getFileName(), lineInfo.getLine(),
							lineInfo.getLine(), -1, -1);
					for (AHElement elem : col) {
						if (elem instanceof Selectable ) {
							arr.add((Selectable) elem);
						}
					}
				}
			}
		}
		else if (type == RDISelectableType.NET) {
			crossProbedSel = netlist.findNet(otherNetlist.getHierName((Net) sel));
		}
		else if (type == RDISelectableType.BUS_NET) {
			crossProbedSel = netlist.findBus(otherNetlist.getHierName((AHBus) sel));
		}
		else if (type == RDISelectableType.TERMINAL) {
			Terminal term = (Terminal) sel;
			// A terminal first resolves its parent instance, then the terminal by name within the
			// matched instance's cell view; no parent or no matching instance gives no result.
			AHInstance inst = otherNetlist.getParentInstance(term);
			if (inst != null) {
				Instance crossProbedInst = netlist.findInstance(otherNetlist.getHierName(inst));
				if (crossProbedInst != null) {
					crossProbedSel = netlist.findTerminal(sel.getName(), crossProbedInst.getCellview());
				}
			}
		}
		else if (type == RDISelectableType.BUS_PORT) {
			AHBusTerminal term = (AHBusTerminal) sel;
			AHInstance inst = otherNetlist.getParentInstance(term);
			if (inst != null) {
				Instance crossProbedInst = netlist.findInstance(otherNetlist.getHierName(inst));
				if (crossProbedInst != null) {
					crossProbedSel = netlist.findBusTerminal(sel.getName(), crossProbedInst.getCellview());
				}
			}
		}
		else if (type == RDISelectableType.INST_TERM) {
			Instance inst = ((InstTerm) sel).getInstance();
			Instance crossProbedInst = netlist.findInstance(otherNetlist.getHierName(inst));
			if (crossProbedInst != null) {
				crossProbedSel = netlist.findInstTerm(sel.getName(), crossProbedInst);
			}
		}
		else if (type == RDISelectableType.BUS_PIN) {
			AHBusInstTerm busTerm = (AHBusInstTerm) sel;
			Instance crossProbedInst = netlist.findInstance(otherNetlist.getHierName(busTerm.getInstanceAH()));
			if (crossProbedInst != null) {
				// The bus pin is looked up by its full hierarchical name from the other netlist,
				// within the matched instance.
				crossProbedSel = netlist.findBusInstTerm(otherNetlist.getHierName((AHBusInstTerm) sel), crossProbedInst);
			}
		}

		//Handle one design item - that when selected would and should crossprobe all of its internal instances/ nets etc
		else if (type == RDISelectableType.PATH) {
			// A timing path has no direct counterpart, so each of its instances is crossprobed
			// recursively and all results are collected.
			Path path = (Path) sel;
			for (Iterator i = path.createInstanceIter(); i.hasNext();) {
				Instance inst = (Instance) i.next();
				Collection<Selectable> crossProbeInst = getCrossprobeSelectable(otherDesign, inst);
				if (crossProbeInst.size() > 0) {
					arr.addAll(crossProbeInst);
				}
			}
		}
		else if (type == RDISelectableType.DATAFLOW_PATH) {
			// Dataflow paths collect the counterparts of both their instances and their nets
			// recursively.
			DataflowPath dataFlowPath = (DataflowPath) sel;
			//Get all the instances in this path
			ArrayList<Instance> instancesInDataflowPath = dataFlowPath.getAllInstances();
			for (Instance inst : instancesInDataflowPath) {
				Collection<Selectable> crossProbeInst = getCrossprobeSelectable(otherDesign, (Instance)inst);
				if (crossProbeInst.size() > 0) {
					arr.addAll(crossProbeInst);
				}
			}
			//Get all the net based off the dataflow nets in this path
			ArrayList<AHNet> netsInDataflowPath= dataFlowPath.getAllNets();
			for (AHNet ahNet : netsInDataflowPath) {
				Collection<Selectable> crossProbeInst = getCrossprobeSelectable(otherDesign, ahNet);
				if (crossProbeInst.size() > 0) {
					arr.addAll(crossProbeInst);
				}
			}
		}
		else if (type == RDISelectableType.PRIMITIVES) {
			// A primitives folder is rebuilt around the matching instance, or around this
			// netlist's top view when the folder has no parent.
			PrimitivesFolder folder = (PrimitivesFolder) sel;
			// primitives folder is owned by an instance
			if (folder.getParent() != null) {
				Instance crossProbedInst  = netlist.findInstance(otherNetlist.getHierName(((PrimitivesFolder) sel).getParent()));
				if (crossProbedInst != null) {
					crossProbedSel = new PrimitivesFolder(crossProbedInst);
				}
			}
			// primitives folder is owned by the TOP netlist
			else {
				crossProbedSel = new PrimitivesFolder(netlist.getTopView());
			}
		}
		else if (type == RDISelectableType.NETS && sel instanceof NetlistObjsFolder ) {

			// Nets folders follow the same rule, with a null parent standing for the top level.
			NetlistObjsFolder folder = (NetlistObjsFolder) sel;
			if (folder.getParent() != null) {
				Instance crossProbedInst  = netlist.findInstance(otherNetlist.getHierName(folder.getParent()));
				if (crossProbedInst != null) {
					crossProbedSel = netlist.findNetsFolder(crossProbedInst);
				}
			}
			// nets is owned by the TOP netlist
			else {
				crossProbedSel = netlist.findNetsFolder(null);
			}
		}
		// interfaces, ports and buses of the signal tree
		else if (type == RDISelectableType.PORT_INTERFACE){
			// Signal-tree objects match by name only.
			crossProbedSel = netlist.getSignalTree().getInterface(sel.getName());
		}
		else if (type == RDISelectableType.PORT){
			crossProbedSel = netlist.getSignalTree().getSignal(sel.getName());
		}
		else if (type == RDISelectableType.PORT_BUS){
			crossProbedSel = netlist.getSignalTree().getBus(sel.getName());
		}

		//Floorplaning stuff
		else if (type == RDISelectableType.PBLOCK && floorplan != null) {
			// Pblocks match by name; a rectangle matches first by its pblock's name and then by
			// its rectangle coordinates.
			crossProbedSel = floorplan.findPblock(sel.getName());
		}
		else if (type == RDISelectableType.PBLOCK_RECT && floorplan != null) {
			Pblock crossProbedPblock= floorplan.findPblock(((PblockRect)sel).getPblock().getName());
			if (crossProbedPblock != null) {
				crossProbedSel = crossProbedPblock.findPblockRect(((PblockRect)sel).getShortIntRectangle());
			}
		}
		// Bundle net not existing in the rtl
		else if (type == RDISelectableType.BUNDLE_NET && floorplan != null) {
			// A bundle net is found through its two pblocks: both must crossprobe, and then the
			// first bundle net here that contains both is taken.
			BundleNet bundleNet = (BundleNet) sel;
			Collection<Selectable> crossProbedPB1 = getCrossprobeSelectable(otherDesign, bundleNet.getPblock1());
			Collection<Selectable> crossProbedPB2 = getCrossprobeSelectable(otherDesign, bundleNet.getPblock2());
			if (crossProbedPB1.size() > 0 && crossProbedPB2.size() > 0) {
				Pblock pblock1 = (Pblock)crossProbedPB1.iterator().next();
				Pblock  pblock2 = (Pblock)crossProbedPB2.iterator().next();
				Iterator bnets = floorplan.getBundleNets().iterator();
				while (bnets.hasNext()) {
					BundleNet bnet = (BundleNet) bnets.next();
					if (bnet.contains(pblock1) && bnet.contains(pblock2)) {
						crossProbedSel = bnet;
						break;
					}
				}
			}
		}
		else if (type == RDISelectableType.RPM && floorplan != null && floorplan.getRPMMgr() != null) {
			crossProbedSel = floorplan.getRPMMgr().getRPMByName(sel.getName());
		}

		//device view stuff
		else if (type == RDISelectableType.SITE && dm != null) {
			// Sites are found by the name computed with this design's device info.
			Site s = (Site) sel;
			crossProbedSel = dm.findSite(s.getName(di));
		}
		else if (type == RDISelectableType.TILE) {
			Tile tile = (Tile) sel;
			Tile crossProbedTile = null;

			//same device: the tile itself can be used
			if (otherDesign.getFloorplan().getDeviceInfo().equals(getFloorplan().getDeviceInfo())) {
				crossProbedTile = tile;
			}

			else if (dm != null) {
				crossProbedTile = dm.findTile(tile.getName(), null);
			}

			if (crossProbedTile != null && tile.getName().equals(crossProbedTile.getName()))
				crossProbedSel = crossProbedTile;
		}
		else if (type == RDISelectableType.SITE_PIN) {
			SitePin pin = (SitePin) sel;
			// A site pin crossprobes its site first, then takes the pin at the same site type and
			// index, kept only if the name also matches.
			Collection<Selectable> crossProbedSite = getCrossprobeSelectable(otherDesign, pin.getSite(di));
			if (crossProbedSite.size() > 0) {
				Site s = (Site)crossProbedSite.iterator().next();
				SitePin sitePin = s.getSitePin(pin.getSiteType(), pin.getIndex());
				if (sitePin != null && sitePin.getName().equals(pin.getName()))
					crossProbedSel = sitePin;
			}
		}
		else if (type == RDISelectableType.CHIP && dm != null) {
			Chip chip = (Chip) sel;
			// Chips map by index.
			crossProbedSel = dm.getChip(chip.getIndex());
		}
		else if (type == RDISelectableType.SITE_TYPE_NET) {
			SiteTypeNetInstance siteTypeNet = (SiteTypeNetInstance) sel;
			if (siteTypeNet.getSite() != null) {
				Collection<Selectable> crossProbedSite = getCrossprobeSelectable(otherDesign, siteTypeNet.getSite());
				if (crossProbedSite.size() > 0) {
					Site s = (Site)crossProbedSite.iterator().next();
					// Site-type nets map through the crossprobed site and the net's index.
					crossProbedSel = s.getSiteType().getNet(s, siteTypeNet.getIndex());
				}
			}
		}
		else if (type == RDISelectableType.IOBANK && dm != null) {
			IOBank bank = (IOBank)sel;
			// I/O banks match by id, and clock regions and package pins match by name, all through
			// this design's device model.
			crossProbedSel = dm.getDevicePackage().getIOBank(bank.getId());
		}
		else if (type == RDISelectableType.CLOCK_REGION && dm != null) {
			crossProbedSel = dm.findClockRegion(sel.getName());
		}
		else if (type == RDISelectableType.PACKAGE_PIN && dm != null) {
			PackagePin pin = (PackagePin)sel;
			crossProbedSel = dm.getDevicePackage().findPackagePin(pin.getName());
		}
		else if (type == RDISelectableType.DEBUG_CORE) {
			DebugCore core = (DebugCore) sel;
			// Debug cores follow their instance, and debug ports and channels recurse up to their
			// core and port.
			Instance crossProbedInst = netlist.findInstance(otherNetlist.getHierName(core.getInstance()));
			if (crossProbedInst != null)
				crossProbedSel = m_project.getDebugCoreMgr(netlist).getDebugCoreForInstance(crossProbedInst);
		}
		else if (type == RDISelectableType.DEBUG_PORT) {
			DebugPort port = (DebugPort) sel;
			Collection<Selectable> crossprobedCore = getCrossprobeSelectable(otherDesign, port.getDebugCore());
			if (crossprobedCore.size() > 0) {
				DebugCore core = (DebugCore) crossprobedCore.iterator().next();
				crossProbedSel = core.findDebugPort(sel.getName());
			}
		}
		else if (type == RDISelectableType.DEBUG_CHANNEL) {
			DebugChannel chan = (DebugChannel) sel;
			Collection<Selectable> crossprobedPort = getCrossprobeSelectable(otherDesign, chan.getDebugPort());
			if (crossprobedPort.size() > 0) {
				DebugPort port = (DebugPort) crossprobedPort.iterator().next();
				// The channel index must be below the matched port's width; for example, index 7
				// needs a width of at least 8.
				if (chan.getIndex() < port.getWidth())
					crossProbedSel = port.getChannel(chan.getIndex());
			}
		}
		else if (type == RDISelectableType.PLACE_LOC) {
			PlaceLoc loc = (PlaceLoc) sel;
			Collection<Selectable> crossProbedSite = getCrossprobeSelectable(otherDesign, loc.getSite());
			// A placement location needs a crossprobed site and must not be flagged bad. The site
			// is given this design's device info before its bel is looked up, which changes the
			// site object returned by the recursive call.
			if (crossProbedSite.size() > 0 && !loc.isBad() ) {
				Site s = (Site)crossProbedSite.iterator().next();
				s.setDeviceInfo(di);
				Bel bel = s.getBel(loc.getBelElement());
				if (bel != null)
					crossProbedSel = new PlaceLoc(s, bel.getBelElement());
			}
		}
		else if (type == RDISelectableType.PLACE_LOC_PIN) {
			PlaceLocPin placeLocPin = (PlaceLocPin) sel;
			Collection<Selectable> crossProbedLoc = getCrossprobeSelectable(otherDesign, placeLocPin.getPlaceLoc());
			Collection<Selectable> crossProbedSite = getCrossprobeSelectable(otherDesign, placeLocPin.getSite());
			if (crossProbedSite.size() > 0 && crossProbedLoc.size() > 0) {
				PlaceLoc loc = (PlaceLoc)crossProbedLoc.iterator().next();
				Site s = (Site)crossProbedSite.iterator().next();
				// The pin is taken from the matched location's bel element at the original pin's
				// index.
				BelElementPin belPin = loc.getBelElement().getPin(placeLocPin.getBelElementPin().getIndex());
				if (belPin != null) {
					crossProbedSel = new PlaceLocPin(s, loc, belPin);
				}
			}
		}

		//return the found object
		if (crossProbedSel != null) {
			// Only the single object found by a branch is added here, after any objects that
			// branches added directly.
			arr.add(crossProbedSel);
		}

		return arr;
	}


	@Override
	public TclAny getTclAny() {
		TclAny any = new TclAny();
		// Fills a new TclAny from the native design pointer.
		projecti.getTclAnyForDesign(this.getCPtr(), any.getCPtr());
		return any;
	}
}
