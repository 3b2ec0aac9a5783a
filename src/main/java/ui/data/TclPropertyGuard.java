/*
 * Reads, sets and resets properties of Tcl-backed objects while making sure the engine's current
 * project, design and RSB system match the GUI context the guard was built for. Each public
 * accessor is synchronized and brackets its engine call between pushEngineState and
 * popEngineState, which compare the GUI context with the engine's live context, switch the engine
 * when they differ and switch it back afterwards. Setting or resetting is refused with
 * CannotChangeContext while a Tcl command runs. Some setProperty targets are routed through Tcl
 * commands instead, and hardware objects are committed after a direct set.
 */
package ui.data;

import java.io.File;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.Attr;
import ui.data.common.AttrMap;
import ui.data.common.AttrSpec;
import ui.data.common.AttrSpecKVIter;
import ui.data.common.ParamMgr;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.design.FileSet;
import ui.data.drc.VioSpec;
import ui.data.experiment.ExpRun;
import ui.data.labtools.vio.HardwareVioVector;
import ui.data.labtools.vio.VioDebugProbe;
import ui.data.rsb.rsbenginei;
import ui.data.systembuilder.RSBEngineEngineMgr;
import ui.data.systembuilder.RSBEngineMgr;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.prjcmdsi;
import ui.frmwork.property;
import ui.frmwork.rsbcmdi;
import ui.frmwork.sdccmdsi;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;

// get/set through this class to guard on Tcl context
public class TclPropertyGuard {

/**
 * The GUI context is fixed here for the guard's lifetime; a null m_otherContext means no push/pop
 * bracket is open.
 */
public TclPropertyGuard(Design design) {
    m_context = createGuiContext(design);
    m_otherContext = null;
}

/**
 * True when the property holds an explicitly set value, as reported by property.isValueSet, rather
 * than only a default.
 */
public synchronized boolean isUserDefined(TclObject obj, String name)
throws CannotChangeContext {
    pushEngineState();

    boolean userdef = property.isValueSet(obj.getTclAny().getCPtr(), name);

    popEngineState();
    return userdef;
}

/**
 * If the object has no spec for the name, an empty STRING Attr is returned instead of null, so
 * callers never need a null check.
 */
public synchronized Attr getProperty(TclObject obj, String name)
throws CannotChangeContext {
    pushEngineState();

    // get AttrSpec
    long ptr = property.getAttrSpec(obj.getTclAny().getCPtr(), name);
    AttrSpec aspec = ptr !=0 ? new AttrSpec(ptr) : null;
    // get attr
    Attr val = (aspec != null)
                ? new Attr(aspec.getAttrType()) : null;
    if (val != null) {
        // A zero result from getAttr means no stored value was copied; only then is the spec's
        // default written into the Attr.
        if (property.getAttr(obj.getTclAny().getCPtr(), name, val.getCPtr()) == 0 && aspec.hasDefault()) {
            // set default value
            Attr.setTypedValue(val, aspec.getTypedDefaultValue());
        }
    } else {
        val = new Attr(Attr.STRING);
    }

    // hide XBB xcu part
    if (XBB.hideXBB() && name != null && name.toLowerCase().equals("part") && XBB.isXBB(val.getTypedValue())) {
        // A part value that XBB flags is replaced by its display name, so a hidden part never
        // reaches the caller under its real name.
        val.setStringVal(XBB.getPartName(val.getTypedValue()));
    }

    popEngineState();
    return val;
}

public synchronized AttrSpec getAttrSpec(TclObject obj, String name)
throws CannotChangeContext {
    pushEngineState();

    long ptr = property.getAttrSpec(obj.getTclAny().getCPtr(), name);
    AttrSpec aspec = ptr !=0 ? new AttrSpec(ptr) : null;

    popEngineState();
    return aspec;
}

public synchronized AttrSpecKVIter createSpecIter(TclObject obj)
throws CannotChangeContext {
    pushEngineState();

    TclAny tclAny = obj.getTclAny();
    // Pops before the early return so every push stays matched by a pop; otherwise the next push
    // would run with a stale saved context.
    if (tclAny == null) {
        popEngineState();
        return null;
    }

    long ptr = property.createSpecIter(tclAny.getCPtr());

    popEngineState();
    return new AttrSpecKVIter(ptr);
}

public synchronized AttrSpecKVIter createSpecIterFromClass(String clsName)
throws CannotChangeContext {
    pushEngineState();

    long ptr = property.createSpecIterFromClass(clsName);

    popEngineState();
    return new AttrSpecKVIter(ptr);
}

public synchronized AttrMap getProperties(TclObject obj)
throws CannotChangeContext {
    pushEngineState();

    AttrMap map = new AttrMap();
    property.getAttrs(obj.getTclAny().getCPtr(), map.getCPtr());

    popEngineState();
    return map;
}

/**
 * Three routes: VioSpec objects go through a DRC or methodology Tcl command; ExpRun project-file
 * properties with a non-null value go through a get_files Tcl command when pre/post scripts are
 * enabled; everything else is set directly and then committed for hardware classes.
 */
public synchronized void setProperty(TclObject obj, String name, Object v) // typed value
throws CannotChangeContext {
    if (HSystem.isCommandRunning()) {
        throw new CannotChangeContext();
    }

    pushEngineState();

    try {
        long ptr = property.getAttrSpec(obj.getTclAny().getCPtr(), name);
        AttrSpec aspec = ptr != 0 ? new AttrSpec(ptr) : null;

        if (obj instanceof VioSpec) {
            designRuleWorkAround(obj, name, v);
        }
        // Set "Pre/Post Build Scripts" of run object to project file, script file should be an object of File class
        else if (ParamMgr.isEnablePrePostTclScripts() && obj instanceof ExpRun && aspec != null && aspec.isProjectFile() && v != null) {
            projectFileWorkAround(obj, name, v);
        }
        else {
            // set typed value in Attr
            Attr attr = (aspec != null)
                                    ? new Attr(aspec.getAttrType()) : new Attr(Attr.STRING);
            // The current value is loaded first so setTypedValue starts from the stored Attr of
            // the right type; with no spec the Attr stays STRING and holds only v.
            if (aspec != null) {
                property.getAttr(obj.getTclAny().getCPtr(), name, attr.getCPtr());
            }
            Attr.setTypedValue(attr, v);

            // set property
            property.setProperty(obj.getTclAny().getCPtr(), name, attr.getCPtr());
            // labtoolsWorkAround calls getProperty, whose own push/pop clears m_otherContext;
            // saving and restoring it lets the outer popEngineState still find the context to
            // revert to.
            Context otherContext = m_otherContext;
            try {
                labtoolsWorkAround(obj);
            } finally {
                m_otherContext = otherContext;
            }
        }
    } finally {
        popEngineState();
    }
}

//Set script file's full path for pre/post launch run script
//
private void projectFileWorkAround(TclObject obj, String name, Object v){
    // For a File value and a run named impl_1 this runs set_property NAME [get_files {/abs/path}
    // -of [get_fileset utils_1]] [get_runs impl_1]; any other value type is silently ignored.
    if (obj instanceof ExpRun && v instanceof File) {
        ExpRun expRun = (ExpRun)obj;
        File file = (File) v;
        String tclcmd_str = "set_property "+ name + " [get_files {" + HFileUtils.getCanonicalPath(file) + "} -of [get_fileset utils_1]] [get_runs " + expRun.getName() + "]";
        CommandsProcessor.sharedInstance().execTclCommand(tclcmd_str);
    }
}

// Set the property of a DRC or methodology check through a Tcl command.
//
private void designRuleWorkAround(TclObject obj, String name, Object v){
    // The value is braced so spaces survive Tcl parsing; IsDRC chooses between get_drc_checks and
    // get_methodology_checks.
    if (obj instanceof VioSpec) {
        VioSpec spec = (VioSpec)obj;
        String tclcmd_str = "set_property " + name + " " + TclTaskHelpers.brace(v.toString()) + " ["
                            + (spec.IsDRC() ? "get_drc_checks " : "get_methodology_checks ") + spec.getName() + "]";
        CommandsProcessor.sharedInstance().execTclCommand(tclcmd_str);
    }
}

// Commit property changes on hardware objects through the matching
// commit_hw_* Tcl command (or commitVioOutputs for VIO output probes).
private void labtoolsWorkAround(TclObject o) throws CannotChangeContext{
// commit_hw_sio_ibert
    Object val = getProperty(o, "class").getTypedValue().toString();
    // The object's class and name are read back through getProperty, which opens a nested push/pop
    // bracket.
    String cls = (val != null) ? val.toString() : null;
    val = getProperty(o, "name").getTypedValue();
    String name = (val != null) ? val.toString() : null;
    String tclcmd_str = "";
    // Each serial I/O class maps to its getter command; for example class hw_sio_rx named R1
    // yields commit_hw_sio [get_hw_sio_rxs R1].
    if("hw_sio_ibert".equals(cls)) {
       tclcmd_str = "[get_hw_sio_iberts " + name + "] ";
    } else

    if("hw_sio_gt".equals(cls)) {
       tclcmd_str = "[get_hw_sio_gts " + name + "] ";
    } else

   if("hw_sio_gtgroup".equals(cls)) {
      tclcmd_str = "[get_hw_sio_gtgroups " + name + "] ";
   } else

   if("hw_sio_common".equals(cls)) {
      tclcmd_str = "[get_hw_sio_commons " + name + "] ";
   } else

   if("hw_sio_tx".equals(cls)) {
       tclcmd_str = "[get_hw_sio_txs " + name + "] ";
    } else

    if("hw_sio_rx".equals(cls)) {
       tclcmd_str = "[get_hw_sio_rxs " + name + "] ";
    } else

    if("hw_sio_pll".equals(cls)) {
       tclcmd_str = "[get_hw_sio_plls " + name + "] ";
    } else

    if("hw_sio_link".equals(cls)) {
       tclcmd_str = "[get_hw_sio_links " + name + "] ";
    } else

    if("hw_sio_linkgroup".equals(cls)) {
       tclcmd_str = "[get_hw_sio_linkgroups " + name + "] ";
    }

    if(tclcmd_str.length() > 0 ) {
        tclcmd_str = "commit_hw_sio " + tclcmd_str;
        CommandsProcessor.sharedInstance().execTclCommand(tclcmd_str);
        // Clearing the string after each commit keeps the later length checks from re-running the
        // same command under another commit verb.
        tclcmd_str = "";
    }

    if ("hw_sysmon".equals(cls)) {
        tclcmd_str = "[get_hw_sysmons " + name + "] ";
    }

    if (tclcmd_str.length() > 0) {
        tclcmd_str = "commit_hw_sysmon " + tclcmd_str;
        CommandsProcessor.sharedInstance().execTclCommand(tclcmd_str);
        tclcmd_str = "";
    }

    // Classes matched by none of the branches commit nothing here.
    if ("hw_hbm".equals(cls)) {
        tclcmd_str = "[get_hw_hbm " + name + "] ";
    }

    if (tclcmd_str.length() > 0) {
        tclcmd_str = "commit_hw_hbm " + tclcmd_str;
        CommandsProcessor.sharedInstance().execTclCommand(tclcmd_str);
        tclcmd_str = "";
    }

    // Output-type VIO probes are committed as a one-element probe vector with an empty hardware
    // VIO vector.
    if (o instanceof VioDebugProbe) {
        VioDebugProbe vio = (VioDebugProbe)o;
        if (vio.isVioOutputType()) {
            DebugProbeVector vec = new DebugProbeVector();
            HardwareVioVector vioVec = new HardwareVioVector();
            vec.pushBack(vio);
            LabtoolsCommands.commitVioOutputs(vioVec, vec);
        }
    }
}

/**
 * Properties whose spec is not resettable are left untouched without error; a name with no spec is
 * still passed to resetAttr.
 */
public synchronized void resetProperty(TclObject obj, String name)
throws CannotChangeContext {
    if (HSystem.isCommandRunning()) {
        throw new CannotChangeContext();
    }

    pushEngineState();

    try {
        long ptr = property.getAttrSpec(obj.getTclAny().getCPtr(), name);
        AttrSpec aspec = ptr !=0 ? new AttrSpec(ptr) : null;
        // reset
        if (aspec == null || aspec.isResettable()) {
            property.resetAttr(obj.getTclAny().getCPtr(), name);
        }
    } finally {
        popEngineState();
    }
}

//---------- implementation stuff ------------------------------//

public static class CannotChangeContext extends Exception {

    /**
     * Default message used when a Tcl command is already executing.
     */
    CannotChangeContext() {
        this("tcl command is running");
    }

    CannotChangeContext(String s) {
        super(s);
    }
}

/**
 * A subclass so handlers for CannotChangeContext also catch a pop with no saved context.
 */
public static class CannotRevertContext extends CannotChangeContext {

    CannotRevertContext() {
        super("no context to pop");
    }
}

//-------- handle Tcl context ----------//

private static class Context {

    /**
     * A null design or project and a zero RSB pointer each mean that part of the context is unset
     * and is skipped by needsUpdate.
     */
    private Project m_project;
    private Design m_design;
    private long m_rsbSystemPtr;

    public Project getProject() { return m_project; }

    public Design getDesign() { return m_design; }

    public long getRsbSystemPtr() { return m_rsbSystemPtr; }

    /**
     * Mixes the RSB pointer, design hash and project hash with 4-bit shifts; null members add 0.
     */
    public int hashCode() {
        int i = (int) m_rsbSystemPtr;
        i = (i << 4) + ((m_design != null) ? m_design.hashCode() : 0);
        i = (i << 4) + ((m_project != null) ? m_project.hashCode() : 0);
        return i;
    }

    /**
     * Equality is decided by hash codes alone.
     */
    public boolean equals(Object o) {
        return (o instanceof Context) && (o.hashCode() == hashCode());
    }
}

/**
 * Built only from the design passed in; the project is taken from the design and the RSB pointer
 * is 0 unless the design is RSB.
 */
private static Context createGuiContext(Design design)  {
    Context c = new Context();
    c.m_design = design;
    c.m_project = c.m_design != null ? c.m_design.getProject() : null;

    RSBSystem rsbSystem = (c.m_design != null && c.m_design.isRSB())
                                ? c.m_design.getSystem()
                                : null;
    c.m_rsbSystemPtr = (rsbSystem != null) ? rsbSystem.getCPtr() : 0;

    // Do not track the design when it belongs to an RSB system or is empty.
    //
    if (c.m_design != null &&  (c.m_rsbSystemPtr != 0 || c.m_design.isEmpty()))
        c.m_design = null;

    return c;
}

private static Context createEngContext(Project project, Design design, long rsbSystemPtr) {
    Context c = new Context();
    c.m_project = project;
    c.m_design = design;
    c.m_rsbSystemPtr = rsbSystemPtr;

    return c;
}

/**
 * Reads the engine's live current project, design and RSB design; each step yields null or 0 when
 * the previous link is missing.
 */
private Context getEngineContext() {
    PlanAhead pa = PlanAhead.sharedInstance();
    Project project = pa.getCurrentProject();

    Design design = (project != null) ? project.getCurrentDesign() : null;

    FileSet fileSet = (project != null && project.getFileMgr() != null) ? project.getFileMgr().getCurrSrcSet() : null;

    RSBEngineEngineMgr rsbEngMgr = (fileSet != null) ? RSBEngineEngineMgr.getGlobal(project.getFileMgr()) : null;

    RSBEngineMgr rsbMgr = (rsbEngMgr != null) ? rsbEngMgr.getEngineMgr() : null;

    long rsbPtr = (rsbMgr != null)
                    ? rsbenginei.RSBEngineMgr_getCurrentDesign(rsbMgr.getCPtr())
                    : 0;

    return createEngContext(project, design, rsbPtr);
}

/**
 * A GUI context without a project never forces a switch; design and RSB pointer are compared only
 * when the GUI side has them set.
 */
private boolean needsUpdate(Context guiContext, Context engContext) {
    Project guiProj = guiContext.getProject();
    if (guiProj == null)
        return false;   // there is no context at this time

    Project engProj = engContext.getProject();
    if (!guiProj.equals(engProj))
        return true;

    Design guiDes = guiContext.getDesign();
    Design engDes = engContext.getDesign();
    if (guiDes != null && !guiDes.equals(engDes))
        return true;

    long guiRsbPtr = guiContext.getRsbSystemPtr();
    long engRsbPtr = engContext.getRsbSystemPtr();
    if (guiRsbPtr != 0 && guiRsbPtr != engRsbPtr)
        return true;

    return false;
}

/**
 * Returns the engine context found before switching so the caller can later restore it.
 */
private Context update(Context context)
throws CannotChangeContext {
    HSystem.yak("TclPropertyGuard needs to update engine state");

    if(HSystem.isCommandRunning()) {
        HSystem.yak("but cannot because a Tcl command is executing");
    }
    // Switching the engine while a Tcl command runs would change that command's current objects,
    // so it is refused.
    if (HSystem.isCommandRunning()) {
        throw new CannotChangeContext();
    }

    Context originalContext = getEngineContext();
    assert needsUpdate(context, originalContext);

    Project project = (context != null) ? context.getProject() : null;
    long projCPtr = (project != null) ? project.getCPtr() : 0;
    // The project is always set, even to 0; design and RSB system are set only when present and,
    // for the design, non-empty.
    prjcmdsi.ProjectCmds_setCurrentProject(projCPtr, false);
    Design design = (context != null) ? context.getDesign() : null;
    long desCPtr = (design != null) ? design.getCPtr() : 0;
    if (desCPtr != 0 && !design.isEmpty())
        sdccmdsi.SDCCommands_setCurrDesign(desCPtr, false);
    long rsbSystemPtr = (context != null) ? context.getRsbSystemPtr() : 0;
    if (rsbSystemPtr != 0)
        rsbcmdi.HRSBTcCommands_currentDesign(rsbSystemPtr, false);

    return originalContext;
}

/**
 * If nothing differs, m_context itself is saved, so the matching pop finds no difference and
 * switches nothing.
 */
private void pushEngineState()
throws CannotChangeContext {
    if (m_otherContext != null) {
        m_otherContext = null;
    }

    if (needsUpdate(m_context, getEngineContext())) {
        m_otherContext = update(m_context);
    } else {
        m_otherContext = m_context;
    }
}

private void popEngineState()
throws CannotChangeContext {
    // A pop without a preceding push has nothing to restore and fails with CannotRevertContext.
    if (m_otherContext == null) {
        throw new CannotRevertContext();
    }

    if (needsUpdate(m_otherContext, getEngineContext())) {
        update(m_otherContext);
    }

    // Closing the bracket; the next push starts from a null saved context.
    m_otherContext = null;
}

/**
 * Context the guard enforces for its own calls.
 */
private Context m_context;
/**
 * Engine context to restore in popEngineState; set by pushEngineState.
 */
private Context m_otherContext;
}
