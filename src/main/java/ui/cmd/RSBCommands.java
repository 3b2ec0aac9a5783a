/*
 * Static helpers that turn block-design edits made in the UI into commands for the design tool.
 * Most methods first call setCurrentDesign, which makes the project current, then the design, then
 * the design's root block as the current instance. After that, a method either passes object
 * handles (getCPtr) packed into vector wrappers to an rsbcmdi routine, or builds a Tcl command
 * string and runs it through the shared CommandsProcessor. Tcl object queries are usually named
 * with RSBSystem.getRelativeName, and the get_bd_* query is chosen by object kind and by whether
 * the parent design is the root. Several edits that issue more than one command wrap those
 * commands in startCommandGroup/finishCommandGroup so they run as one group. deleteObjects is
 * reused by the connect and disconnect methods to remove nets that would keep at most one pin.
 */
package ui.cmd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ui.data.Selectable;
import ui.data.common.OptGroup;
import ui.data.common.OptGroupVector;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.design.CompositeExt;
import ui.data.design.DesignGraphNode;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.partition.PartitionDef;
import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBAddrBlockVector;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBAddrSegmentVector;
import ui.data.systembuilder.RSBAddrSpace;
import ui.data.systembuilder.RSBAddrSpaceVector;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBaseInterfaceVector;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBasePortVector;
import ui.data.systembuilder.RSBBaseVector;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBBlockPortVector;
import ui.data.systembuilder.RSBBlockVector;
import ui.data.systembuilder.RSBCommentBlock;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalInterfaceVector;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBExternalPortVector;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBInterfaceConnVector;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.data.systembuilder.RSBInterfaceMode;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBNetBundle;
import ui.data.systembuilder.RSBNetIter;
import ui.data.systembuilder.RSBNetVector;
import ui.data.systembuilder.RSBPinBundle;
import ui.data.systembuilder.RSBPlatformInterface;
import ui.data.systembuilder.RSBPortDirection;
import ui.data.systembuilder.RSBPortVec;
import ui.data.systembuilder.RSBPortVecIter;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.rsbcmdi;
import ui.project.Design;
import ui.project.Project;
import ui.utils.Strings;
import ui.xpeguajni.VectorOfVectorPairStrStr;
import ui.xpeguajni.VectorOfVectorPairStrStrItr;
import ui.xpeguajni.VectorPairstrstr;
import ui.xpeguajni.VectorPairstrstrItr;
import ui.xpeguajni.pairstrstr;

/**
 * Contains various commands that operate on the design
 */
public class RSBCommands {
    // Creates a TCL command
    // rsb open_design -file <designPath>
    public static void openRSBDesign(Project p, CompositeExt bdFile) {
        // The project must be current before the native open call, because that call receives only
        // the composite's handle. The status text uses the name of the composite's parent source
        // file.
        ProjectCommands.setCurrentProject(p);
        CommandsProcessor.getTaskStatus().changeStatus("Opening " + bdFile.getParentSrcFile().getName());
        rsbcmdi.HRSBTcCommands_openDesign(bdFile.getCPtr());
    }

    // rsb save_design [-from <ref>  -to <ref>[-tcl <cmd>]] [-filename <fname>]
    // by default no filename and current instance is specified
    public static void saveRSBDesign(Project p, RSBSystem sys) {
        // setCurrentDesign makes sys current and resets the current instance to its root. The save
        // call then receives only an empty string as its filename argument and no design, so it
        // acts on whatever is current.
        ProjectCommands.setCurrentProject(p);
        setCurrentDesign(p, sys);
        rsbcmdi.HRSBTcCommands_saveDesign("");
    }

    // Calls open_scoped_design in vivado with filename unspecified
    public static void openScopedBlockDesign(Project p, RSBBlock blk) {
        // Only the project is made current here. The scoped design is identified by the block
        // handle alone, so the current design and instance are left as they were.
        ProjectCommands.setCurrentProject(p);
        rsbcmdi.HRSBTcCommands_openScopedBD(blk.getCPtr());
    }

    // Close design
    // rsb close_design [-tcl tclcmd]
    public static void closeRSBDesign(Project p, RSBSystem sys) {
        // setCurrentDesign also makes the project current. The close call then receives sys's own
        // handle.
        setCurrentDesign(p, sys);
        rsbcmdi.HRSBTcCommands_closeDesign(sys.getCPtr());
    }

    // Close all designs
    // rsb close_design [-tcl tclcmd]
    public static void closeAllDesigns(Project p) {
        ProjectCommands.setCurrentProject(p);
        // Open designs are first copied into a separate list and closed in a second pass, so the
        // project's system collection is not iterated while designs are being closed. Designs
        // opened in stealth mode are skipped and stay open.
        ArrayList<RSBSystem> arr = new ArrayList<>();
        for (RSBSystem sys : p.getAllRSBSystem()) {
            if (!sys.isOpenedStealthMode()) {
                arr.add(sys);
            }
        }
        for (RSBSystem sys : arr) {
            closeRSBDesign(p, sys);
        }
    }

    public static void createDiagram(Project p, String name, String dir, FileSet fileset) {
        // Delegates to the full overload with isBatchMode set to false.
        createDiagram(p, name, dir, fileset, false);
    }

    // rsb create_design [-from <ref>  -to <ref>[-tcl <cmd>]] [name] [dir] [fs]
    // name is block designs name
    // directory under which design file is created
    public static void createDiagram(Project p, String name, String dir, FileSet fileset, boolean isBatchMode) {
        ProjectCommands.setCurrentProject(p);
        // The fileset name is sent only when it differs from the project's current source set. An
        // empty fs therefore means the current set. For example, passing the current source set
        // sends fs "", and passing another set named sim_1 sends "sim_1".
        String fs = "";
        if (!fileset.equals(p.getFileMgr().getCurrSrcSet())) {
            fs = fileset.getName();
        }
        rsbcmdi.HRSBTcCommands_createDesign(name, dir, fs, isBatchMode);
    }

    public static void saveBlockDesignAs(Project p, String name, String dir, boolean ignoreComments, boolean isForce, boolean lockBoundary) {
        ProjectCommands.setCurrentProject(p);
        // The third argument to saveDesignAs is always passed empty here. ignoreComments, isForce
        // and lockBoundary go through unchanged.
        rsbcmdi.HRSBTcCommands_saveDesignAs(name, dir, "", ignoreComments, isForce, lockBoundary);
    }


    public static void createVsiSystem(Project p, String name, String dir) {
        ProjectCommands.setCurrentProject(p);
        // For name "top" and dir "/work" the command becomes create_bd_design -bdsource vsi_system
        // -dir {/work} top. A zero-length dir drops the -dir option entirely. The braces keep a
        // directory containing spaces as one Tcl word.
        String cmd = "create_bd_design -bdsource vsi_system";
        if (dir.length() > 0) {
            cmd += " -dir {" + dir + "}";
        }
        cmd += " " + name;
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void createVsiPlatform(Project p, String name, String dir) {
        ProjectCommands.setCurrentProject(p);
        // Same construction as createVsiSystem, but the bdsource is vsi_platform. With a
        // zero-length dir the result is create_bd_design -bdsource vsi_platform top.
        String cmd = "create_bd_design -bdsource vsi_platform";
        if (dir.length() > 0) {
            cmd += " -dir {" + dir + "}";
        }
        cmd += " " + name;
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static String checkVsiPlatformModified() {
        // The check runs against whatever design is current; this method does not change the
        // current project or design.
        String cmd = "vsi::check_modified [current_bd_design]";
        CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();

        // The command runs without echo. Any nonzero status returns null, so callers must tell a
        // null failure apart from the result text returned on success.
        if (cmdProc.execDontEchoTclCommand(cmd) != 0) {
            return null;
        }

        return cmdProc.getResult();
    }

    public static void createIPBlock(Project p, RSBSystem curDesign, RSBBlock curInstance, IPDataWrapper ipdata, String name) {
        // setCurrentDesign resets the current instance to the root, so the cell name below must
        // carry the full path of curInstance.
        setCurrentDesign(p, curDesign);

        // qualify the name with the instance
        if (!curDesign.getRootBlock().equals(curInstance)) {
            // Inside a hierarchy the cell name is prefixed with the instance's relative name and a
            // slash. For example, if the relative name is R, the name gpio_0 becomes R/gpio_0. At
            // the root the plain name is kept.
            name = RSBSystem.getRelativeName(curInstance) + "/" + name;
        }

        // The VLNV is vendor, library, internal name and version joined by colons; for example v,
        // l, n and 1.0 give v:l:n:1.0. Library inline_hdl selects cell type inline_hdl; any other
        // library selects ip.
        String vlnv = ipdata.getVlnvVendor() + ":" + ipdata.getLibrary() + ":" + ipdata.getInternalName() + ":" + ipdata.getVersion();
        String type = ipdata.getLibrary().equals("inline_hdl") ? "inline_hdl" : "ip";
        rsbcmdi.HRSBTcCommands_createCell(vlnv, type, "", name);
    }

    public static void setPresets(Project p,
                                  RSBSystem curDesign,
                                  String sCellName,
                                  String sInterfaceName) {
        // The design is made current so that the cell and interface names given as strings resolve
        // within it.
        setCurrentDesign(p, curDesign);
        rsbcmdi.HRSBTcCommands_setPresets(sCellName, sInterfaceName);
    }

    public static void enableDisablePlatformIntfs(Project p, RSBSystem curDesign, String file, boolean isEnable) {
        // Enabling sets pfm_name to the project's platform name when Strings.isValid accepts it,
        // and to the design name otherwise. Disabling sets pfm_name to the empty Tcl list {}. In
        // both cases the file path is wrapped in braces inside get_files.
        setCurrentDesign(p, curDesign);
        String cmd;
        if (isEnable) {
            // bd file will be named by current platform name, if any, or else bd name
            String name = Strings.isValid(p.getDSAName()) ? p.getDSAName() : curDesign.getName();
            cmd = "set_property pfm_name " + name + " [get_files {" + file + "}]";
        } else {
            cmd = "set_property pfm_name {} [get_files {" + file + "}]";
        }
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setPfmName(Project p, String file, String vendor, String board, String name, String version) {
        // Each of the four platform project properties is written only when it differs from the
        // project's current value, so unchanged fields issue no command. No project or design is
        // made current here; the commands act on current_project.
        if (!p.getDSAVendor().equals(vendor)) {
            CommandsProcessor.sharedInstance().execTclCommand("set_property platform.vendor {" + vendor + "} [current_project]");
        }
        if (!p.getDSABoardId().equals(board)) {
            CommandsProcessor.sharedInstance().execTclCommand("set_property platform.board_id {" + board + "} [current_project]");
        }
        if (!p.getDSAName().equals(name)) {
            CommandsProcessor.sharedInstance().execTclCommand("set_property platform.name {" + name + "} [current_project]");
        }
        if (!p.getDSAVersion().equals(version)) {
            CommandsProcessor.sharedInstance().execTclCommand("set_property platform.version {" + version + "} [current_project]");
        }

        // If any of vendor, board or version is non-empty, pfm_name becomes the full
        // vendor:board:name:version string; for example v, b, n and 1.0 give v:b:n:1.0. An empty
        // middle field keeps its slot, as in v::n:1.0. With all three empty, pfm_name is just
        // name.
        boolean useVBNV = vendor.length() > 0 || board.length() > 0 || version.length() > 0;
        String pfmName = useVBNV ? String.format("%s:%s:%s:%s", vendor, board, name, version) : name;
        // The -all flag is added to get_files here, unlike enableDisablePlatformIntfs, so the file
        // lookup is not limited to the default search.
        String cmd = String.format("set_property pfm_name {%s} [get_files -all {%s}]", pfmName, file);
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }


    // Adds a specified diagram module to the current
    // instance. If instance is not specified, adds to
    // the current instance. Use "/" for root block
    // rsb add_module [-from <ref> -to <ref> [-tcl <cmd>]] [-instance <instRef>] <moduleRef>

    public static void addModule(Project p, RSBSystem curDesign, RSBBlock curInstance, DesignGraphNode node, String name) {
        // Resets the current instance to the root, which is why the name is qualified below.
        setCurrentDesign(p, curDesign);
        // qualify the name with the instance
        if (!curDesign.getRootBlock().equals(curInstance)) {
            // Same qualification rule as createIPBlock: a non-root curInstance gives
            // "relativeName/name".
            name = RSBSystem.getRelativeName(curInstance) + "/" + name;
        }
        // The module to add is identified by the design graph node's handle, not by its name.
        rsbcmdi.HRSBTcCommands_addModule(node.getCPtr(), name);
    }

    public static void addPartitionModule(Project p, RSBSystem curDesign, RSBBlock curInstance, PartitionDef node, String name) {
        // Resets to the root instance, so a non-root curInstance must prefix the new cell's name.
        setCurrentDesign(p, curDesign);
        // qualify the name with the instance
        if (!curDesign.getRootBlock().equals(curInstance)) {
            name = RSBSystem.getRelativeName(curInstance) + "/" + name;
        }
        // Issued as Tcl rather than a native call. The partition definition's own name is the
        // module reference; for example, definition rp1 with name inst gives create_bd_cell -type
        // module -reference rp1 inst.
        String cmd = "create_bd_cell -type module -reference " + node.getName() + " " + name;
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }


    public static void createPartitionBlock(Project p,
                                            RSBSystem curDesign,
                                            RSBBlock blk,
                                            String newPartitionDef,
                                            String defaultRM) {
        // The block is passed by handle, together with the new partition definition name and the
        // default reconfigurable module name as plain strings.
        setCurrentDesign(p, curDesign);
        rsbcmdi.HRSBTcCommands_CreatePartitionBlk(blk.getCPtr(), newPartitionDef, defaultRM);
    }

    public static void createNewReconfigModule(Project p,
                                               RSBSystem curDesign,
                                               PartitionDef def, String name) {
        setCurrentDesign(p, curDesign);
        // The definition's handle comes from the static PartitionDef.getCPtr(def) form instead of
        // an instance getCPtr call.
        rsbcmdi.HRSBTcCommands_CreateNewRM(PartitionDef.getCPtr(def), name);
    }

    public static void createNewReconfigModule(Project p,
                                               RSBSystem curDesign,
                                               RSBHierarchicalBlock blk, String name) {
        setCurrentDesign(p, curDesign);
        // Overload that creates the module for a hierarchical block used as a container, rather
        // than for an existing partition definition.
        rsbcmdi.HRSBTcCommands_CreateNewRMForBlkContainer(blk.getCPtr(), name);
    }

    public static void createTeamBD(Project p,
                                    RSBSystem curDesign,
                                    RSBBlock blk, String name) {
        setCurrentDesign(p, curDesign);
        // Sends the block handle and the new name to the native container-creation call.
        rsbcmdi.HRSBTcCommands_CreateBlockContainer(blk.getCPtr(), name);
    }

    // -- Utility Routines --------

    public static void setCurrentDesign(Project p, RSBSystem curDesign) {
        // The order is fixed: project, then design with echo on, then the design's root block as
        // current instance. Resetting to the root on every call means names built later with
        // getRelativeName are resolved from the top of the design, not from any instance chosen
        // earlier.
        ProjectCommands.setCurrentProject(p);
        rsbcmdi.HRSBTcCommands_currentDesign(curDesign.getCPtr(), true);
        rsbcmdi.HRSBTcCommands_currentInstance(curDesign.getRootBlock().getCPtr());
    }

    public static void setCurrentDesignOnly(RSBSystem sys, boolean isEchoCmdToTclConsole) {
        // Changes only the current design. The project and the current instance are left
        // untouched, and the caller decides whether the command is echoed to the Tcl console.
        rsbcmdi.HRSBTcCommands_currentDesign(sys.getCPtr(), isEchoCmdToTclConsole);
    }

    public static RSBSystem getCurrentDesign(Project p) {
        // A zero handle means no design is current. A nonzero handle that the project cannot match
        // to a Design also yields null, so callers get null in both cases.
        long cPtr = rsbcmdi.HRSBTcCommands_getCurrentDesign();
        if (cPtr != 0) {
            Design d = p.findSystemDesign(cPtr);
            if (d != null) {
                return d.getSystem();
            }
        }
        return null;
    }


    public static void createHierarchy(Project p, RSBSystem sys, RSBBlock curInstance, String name) {
        setCurrentDesign(p, sys);
        // Builds create_bd_cell -type hier with a name qualified by curInstance when it is not the
        // root. For example, instance R and name h1 give create_bd_cell -type hier R/h1.
        if (!sys.getRootBlock().equals(curInstance)) {
            name = RSBSystem.getRelativeName(curInstance) + "/" + name;
        }
        CommandsProcessor.sharedInstance().execTclCommand("create_bd_cell -type hier " + name);
    }


    public static void createExtInterface(Project p, RSBSystem sys, RSBDesign design, String name, String vlnv, RSBInterfaceMode mode) {
        setCurrentDesign(p, sys);
        // qualify the name with the parent
        if (!sys.getRootDesign().equals(design)) {
            name = RSBSystem.getRelativeName(design.getParent()) + "/" + name;
        }
        // If root design or if name is qualified
        if (sys.getRootDesign().equals(design)) // bd interface port to be created
        {
            rsbcmdi.HRSBTcCommands_createIntfPort(vlnv, mode.getID(), name);
        } else // bd interface pin to be created
        {
            rsbcmdi.HRSBTcCommands_createIntfPin(vlnv, mode.getID(), name);
        }
    }

    public static void createExternalPort(Project p, RSBSystem sys, RSBDesign design, String name, RSBPortDirection direction, RSBBasePort.PortType type, boolean isInteger, long freq) {
        setCurrentDesign(p, sys);
        // If root design or if name is qualified
        if (sys.getRootDesign().equals(design)) // bd port to be created
        {
            rsbcmdi.HRSBTcCommands_createPort(direction.getID(), name, type.getId(), isInteger, freq);
        } else // bd pin to be created
        {
            name = RSBSystem.getRelativeName(design.getParent()) + "/" + name;
            rsbcmdi.HRSBTcCommands_createPin(direction.getID(), name);
        }
    }

    public static void createExternalBusPort(Project p, RSBSystem sys, RSBDesign design, String name, RSBPortDirection direction, int from, int to, RSBBasePort.PortType type, boolean isInteger, long freq) {
        setCurrentDesign(p, sys);
        // If root design or if name is qualified
        if (sys.getRootDesign().equals(design)) // bd port vec to be created
        {
            rsbcmdi.HRSBTcCommands_createPortVec(direction.getID(), from, to, name, type.getId(), isInteger, freq);
        } else // bd pinvec to be created
        {
            name = RSBSystem.getRelativeName(design.getParent()) + "/" + name;
            rsbcmdi.HRSBTcCommands_createPinVec(direction.getID(), from, to, name);
        }
    }


    // Connects two interfaces, removing an existing connection of one of them first
    public static void connectInterface(Project p, RSBSystem sys, RSBBaseInterface intfA, RSBBaseInterface intfB) {
        // netName stays empty and is passed unchanged to the native connect call.
        setCurrentDesign(p, sys);
        String netName = "";
        ArrayList<Selectable> arr = new ArrayList<>();
        /**
         * Make sure that a non-INPUT INTF is not connected
         * more than once. This is irrespective of whether the
         * destination allows multple connections
         * INTF cannot be part of any other net, unless it is
         * the other end of the current net
         */
        if (intfA.getInterfaceConnection() != null && intfB.getInterfaceConnection() != null) {
            if (intfA.getInterfaceConnection().getNumMonitors() == 0 && !intfB.getMode().equals(RSBInterfaceMode.MONITOR)) {
                arr.add(intfA.getInterfaceConnection());
            }
            if (arr.size() == 0 && intfB.getInterfaceConnection().getNumMonitors() == 0 && !intfA.getMode().equals(RSBInterfaceMode.MONITOR)) {
                arr.add(intfB.getInterfaceConnection());
            }
        }
        boolean isStartGroup = false;
        // A group is opened only when a delete will run and no outer group is already pending.
        // This makes the delete and the connect one group. When a caller already started a group,
        // this method leaves that group open and does not finish it.
        if (arr.size() > 0 && !CommandsProcessor.sharedInstance().isStartGroupPending()) {
            CommandsProcessor.sharedInstance().startCommandGroup();
            isStartGroup = true;
        }
        if (arr.size() > 0) {
            deleteObjects(p, sys, arr);
        }
        // Runs after any deletion, so the freed interface is no longer part of its old connection
        // when the new one is made.
        rsbcmdi.HRSBTcCommands_connectIntfNet(netName, intfA.getCPtr(), intfB.getCPtr());
        if (isStartGroup) {
            CommandsProcessor.sharedInstance().finishCommandGroup();
        }
    }

    public static void createDanglingIntfNet(Project p, RSBSystem sys, RSBBaseInterface port) {
        setCurrentDesign(p, sys);
        RSBDesign design;
        // The owning design is found through two getParent steps for a block interface, and
        // through one step for an external interface. Any other RSBBaseInterface subtype would
        // fail the cast in the else branch.
        if (port instanceof RSBBlockInterface) {
            design = ((RSBBlockInterface) port).getParent().getParent();
        } else {
            design = ((RSBExternalInterface) port).getParent();
        }

        // the net name has to be unique
        String net = port.getName();
        int i = 1;
        while (design.getInterfaceConnection(net) != null) {
            net = port.getName() + "_" + i;
            i++;
        }
        // Zero is passed in place of a second interface handle, so only one endpoint is given to
        // the connect call.
        rsbcmdi.HRSBTcCommands_connectIntfNet(net, port.getCPtr(), 0);
    }

    public static void createDanglingNet(Project p, RSBSystem sys, RSBBasePort port) {
        setCurrentDesign(p, sys);
        RSBDesign design;
        // Same rule as createDanglingIntfNet: two parent steps for a block port, one for an
        // external port.
        if (port instanceof RSBBlockPort) {
            design = ((RSBBlockPort) port).getParent().getParent();
        } else {
            design = ((RSBExternalPort) port).getParent();
        }

        // the net name has to be unique
        String net = port.getName();
        int i = 1;
        while (design.getNet(net) != null) {
            net = port.getName() + "_" + i++;
        }
        // The chosen name is handed to the overload, which makes the design current again before
        // connecting.
        createDanglingNet(p, sys, net, port);
    }

    public static void createDanglingNet(Project p, RSBSystem sys, String net, RSBBasePort port) {
        setCurrentDesign(p, sys);
        // The single port goes into the block-port or external-port vector according to its
        // runtime type. The other vector is sent empty.
        RSBBlockPortVector blkVec = new RSBBlockPortVector();
        RSBExternalPortVector extVec = new RSBExternalPortVector();
        if (port instanceof RSBBlockPort) {
            blkVec.pushBack((RSBBlockPort) port);
        } else {
            extVec.pushBack((RSBExternalPort) port);
        }
        rsbcmdi.HRSBTcCommands_connectNet(net, extVec.getCPtr(), blkVec.getCPtr());
    }

    public static void connectPort(Project p, RSBSystem sys, RSBDesign design, RSBBasePort port1, RSBBasePort port2) {
        setCurrentDesign(p, sys);
        RSBBlockPortVector blkVec = new RSBBlockPortVector();
        RSBExternalPortVector extVec = new RSBExternalPortVector();
        // Each port is sorted into one of the two vectors by type. Two block ports therefore give
        // a two-element block vector and an empty external vector. An empty net name is passed to
        // the connect call.
        if (port1 instanceof RSBBlockPort) {
            blkVec.pushBack((RSBBlockPort) port1);
        } else {
            extVec.pushBack((RSBExternalPort) port1);
        }

        if (port2 instanceof RSBBlockPort) {
            blkVec.pushBack((RSBBlockPort) port2);
        } else {
            extVec.pushBack((RSBExternalPort) port2);
        }
        rsbcmdi.HRSBTcCommands_connectNet("", extVec.getCPtr(), blkVec.getCPtr());
    }

    // Reconnects the sink port to the given source ports
    public static void reconnectPorts(Project p, RSBSystem sys, RSBBasePort sink, Collection<RSBBasePort> sources) {
        // Sources are packed into one base-port vector in the collection's iteration order. The
        // sink is passed by getBasePtr rather than getCPtr.
        setCurrentDesign(p, sys);
        RSBBasePortVector sourceVector = new RSBBasePortVector();
        for (RSBBasePort source : sources) {
            sourceVector.pushBack(source);
        }
        // The native reconnect runs between startSourceCommand and finishSourceCommand on the
        // shared processor, and the two calls are always paired here.
        CommandsProcessor.sharedInstance().startSourceCommand();
        rsbcmdi.HRSBTcCommands_reconnectNet(sink.getBasePtr(), sourceVector.getCPtr());
        CommandsProcessor.sharedInstance().finishSourceCommand();
    }

    // Connects the port to an existing net
    private static void connectToNet(Project p, RSBSystem sys, RSBDesign design, RSBNet net, RSBBasePort port) {
        // Starts the port list with the port being attached. The net's driver is added below so
        // that the connect call sees both ends.
        setCurrentDesign(p, sys);
        RSBBlockPortVector blkVec = new RSBBlockPortVector();
        RSBExternalPortVector extVec = new RSBExternalPortVector();
        // create a vector of ports
        if (port instanceof RSBBlockPort) {
            blkVec.pushBack((RSBBlockPort) port);
        } else {
            extVec.pushBack((RSBExternalPort) port);
        }
        // The net's driver is its source port. If the net has no source, the first INOUT
        // destination found by the iterator is used instead. If neither exists, only the new port
        // is sent.
        RSBPortVec portVec = net.getSrcPortVec();
        // Without a source, use the first INOUT destination
        if (portVec == null) {
            RSBPortVecIter iter = net.createDestinationPortVecIter();
            while (iter.hasNext()) {
                RSBPortVec dstVec = iter.next();
                if (dstVec.getPort().getDirection().equals(RSBPortDirection.INOUT)) {
                    portVec = dstVec;
                    break;
                }
            }
        }
        if (portVec != null) {
            RSBBasePort srcPort = portVec.getPort();
            if (srcPort instanceof RSBBlockPort) {
                blkVec.pushBack((RSBBlockPort) srcPort);
            } else {
                extVec.pushBack((RSBExternalPort) srcPort);
            }
        }
        // Special Case:
        // Check if existing connections need to be retained
        RSBNet destNet = port.getFirstNet();
        boolean isStartGroup = false;
        if (destNet != null) {
            if (!CommandsProcessor.sharedInstance().isStartGroupPending()) {
                CommandsProcessor.sharedInstance().startCommandGroup();
                isStartGroup = true;
            }
            // Case:1 There is only one connection
            if (destNet.getPinCount() == 1) {
                // Remove all connections to destNet
                ArrayList<Selectable> arr = new ArrayList<>();
                arr.add(destNet);
                deleteObjects(p, sys, arr);
            }
            // Case: 2: There are other dest pins
            else if (destNet.getDestinationPortCount() > 1) {
                ArrayList<RSBBasePort> arr = new ArrayList<>();
                arr.add(port);
                disconnectNet(p, sys, destNet, arr);
            }
        }

        // The target net is named by a [get_bd_nets ...] Tcl expression built from its relative
        // name, instead of a plain new-net name. The ports are connected to that existing net.
        rsbcmdi.HRSBTcCommands_connectNet("[get_bd_nets " + RSBSystem.getRelativeName(net) + "]", extVec.getCPtr(), blkVec.getCPtr());
        if (isStartGroup) {
            CommandsProcessor.sharedInstance().finishCommandGroup();
        }
    }

    public static void excludeAddressSegment(Project p, RSBSystem sys, Collection<RSBAddrSegment> arr) {
        setCurrentDesign(p, sys);
        // Segments are packed in iteration order. An empty collection still reaches the native
        // call with an empty vector.
        RSBAddrSegmentVector vec = new RSBAddrSegmentVector();
        for (RSBAddrSegment seg : arr) {
            vec.pushBack(seg);
        }
        rsbcmdi.HRSBTcCommands_excludeAddrSegments(vec.getCPtr());
    }

    public static void excludeAddressBlock(Project p, RSBSystem sys, Collection<RSBAddrSpace> addrSpace, Collection<RSBAddrBlock> addrBlks) {
        setCurrentDesign(p, sys);
        // Address spaces and address blocks are sent as two independent vectors, so their lengths
        // do not need to match.
        RSBAddrSpaceVector spaceVec = new RSBAddrSpaceVector();
        for (RSBAddrSpace item : addrSpace) {
            spaceVec.pushBack(item);
        }
        RSBAddrBlockVector blkVec = new RSBAddrBlockVector();
        for (RSBAddrBlock item : addrBlks) {
            blkVec.pushBack(item);
        }
        rsbcmdi.HRSBTcCommands_excludeAddrBlocks(spaceVec.getCPtr(), blkVec.getCPtr());
    }

    public static void includeAddressSegment(Project p, RSBSystem sys, Collection<RSBAddrSegment> arr) {
        setCurrentDesign(p, sys);
        // Mirror of excludeAddressSegment that uses the native include call on the same kind of
        // vector.
        RSBAddrSegmentVector vec = new RSBAddrSegmentVector();
        for (RSBAddrSegment seg : arr) {
            vec.pushBack(seg);
        }
        rsbcmdi.HRSBTcCommands_includeAddrSegments(vec.getCPtr());
    }

    /**
     * Refresh the selected diagram blocks
     */
    public static void refreshBlocks(Project p, RSBSystem sys, Collection<RSBBlock> arr) {
        setCurrentDesign(p, sys);
        // Every block in arr is sent in one native refresh call, not one call per block.
        RSBBlockVector vec = new RSBBlockVector();
        for (RSBBlock blk : arr) {
            vec.pushBack(blk);
        }
        rsbcmdi.HRSBTcCommands_refreshModules(vec.getCPtr());
    }


    /**
     * The list of selectable objects contain ports, interfaces, blocks, nets and comments.
     * Net and pin bundles are expanded into their members.
     * Nets and interface connections attached to the deleted objects are deleted too
     * when at most one of their pins would remain connected.
     * Comments are cleared instead of deleted.
     */
    public static void deleteObjects(Project p, RSBSystem sys, Collection<Selectable> arr) {
        // The design is made current once here. Nested calls to deleteComment make it current
        // again, which does not change the state.
        setCurrentDesign(p, sys);
        HashSet<Selectable> connectedNets = new HashSet<>();
        ArrayList<Selectable> toRemove = new ArrayList<>();
        ArrayList<Selectable> toDelete = new ArrayList<>();
        // The first pass replaces each net bundle with its nets and each pin bundle with its pins.
        // The additions and removals are applied after the loop so arr is not changed while it is
        // being iterated. These edits change the caller's collection in place.
        for (Selectable sel : arr) {
            if (sel instanceof RSBNetBundle) {
                toRemove.add(sel);
                for (RSBBase base : ((RSBNetBundle) sel).getNets()) {
                    toDelete.add((Selectable) base);
                }
            } else if (sel instanceof RSBPinBundle) {
                toRemove.add(sel);
                for (RSBBase base : ((RSBPinBundle) sel).getPins()) {
                    toDelete.add((Selectable) base);
                }
            }
        }
        arr.removeAll(toRemove);
        arr.addAll(toDelete);
        // The second pass collects candidate nets that touch the objects being deleted. Nets and
        // connections already in arr are skipped, because they are deleted anyway and need no pin
        // check.
        for (Selectable sel : arr) {
            if (sel instanceof RSBBlockInterface) {
                RSBInterfaceConnection conn = ((RSBBlockInterface) sel).getInterfaceConnection();
                if (conn != null && !arr.contains(conn)) {
                    connectedNets.add(conn);
                }
                sel = ((RSBBlockInterface) sel).getAssocExternalInterface();
            } else if (sel instanceof RSBBlockPort) {
                RSBNet net = ((RSBBlockPort) sel).getFirstNet();
                if (net != null && !arr.contains(net)) {
                    connectedNets.add(net);
                }
                sel = ((RSBBlockPort) sel).getAssociatedExternalPort();
            }
            if (sel instanceof RSBExternalPort) {
                RSBExternalPort port = (RSBExternalPort) sel;
                // Only the first net returned by the port's net iterator is considered for an
                // external port.
                RSBNetIter iter = port.createNetIter();
                if (iter.hasNext()) {
                    RSBNet net = iter.next();
                    if (!arr.contains(net)) {
                        connectedNets.add(net);
                    }
                }
            } else if (sel instanceof RSBExternalInterface) {
                RSBExternalInterface intf = (RSBExternalInterface) sel;
                RSBInterfaceConnection conn = intf.getInterfaceConnection();
                if (conn != null && !arr.contains(conn)) {
                    connectedNets.add(conn);
                }
            } else if (sel instanceof RSBBlock) {
                RSBBlock blk = (RSBBlock) sel;
                for (Selectable dangling : blk.getConnectedIntfNets()) {
                    if (!arr.contains(dangling)) {
                        connectedNets.add(dangling);
                    }
                }
                for (Selectable dangling : blk.getConnectedNets()) {
                    if (!arr.contains(dangling)) {
                        connectedNets.add(dangling);
                    }
                }
            }
        }
        // The third pass keeps a candidate only if at most one of its pins would remain. For an
        // interface connection, the count starts at its number of interfaces. One is subtracted
        // for each external interface deleted directly or through its associated block interface,
        // and one for each block interface whose block is deleted. For example, three interfaces
        // with one block deleted leave 2, and the connection survives; with two deleted, 1 is left
        // and the connection is removed.
        RSBBaseVector vec = new RSBBaseVector();
        for (Selectable sel : connectedNets) {
            if (sel instanceof RSBInterfaceConnection) {
                RSBInterfaceConnection conn = (RSBInterfaceConnection) sel;
                int pinCount = conn.getInterfaces().size();
                for (RSBBaseInterface intf : conn.getInterfaces()) {
                    if (intf instanceof RSBExternalInterface && ((arr.contains(intf) || arr.contains(((RSBExternalInterface) intf).getAssocBlockInterface()))) ||
                            intf instanceof RSBBlockInterface && (arr.contains(((RSBBlockInterface) intf).getParent()))) {
                        --pinCount;
                    }
                }
                if (pinCount <= 1) {
                    vec.pushBack((RSBBase) sel);
                }
            } else if (sel instanceof RSBNet) {
                RSBNet net = (RSBNet) sel;
                // Nets start from getPinCount instead of the size of the port list. One is
                // subtracted for each block port deleted directly or with its block, and for each
                // external port deleted directly or through its associated block port. For
                // example, a pin count of 2 with one end's block deleted leaves 1, so the net is
                // deleted too.
                long pinCount = net.getPinCount();
                Collection<RSBBasePort> ports = net.getPorts();
                for (RSBBasePort port : ports) {
                    if (port instanceof RSBBlockPort && (arr.contains(port) || arr.contains(((RSBBlockPort) port).getParent()))) {
                        pinCount--;
                    } else if (port instanceof RSBExternalPort && (arr.contains(port) || arr.contains(((RSBExternalPort) port).getAssociatedBlockPort()))) {
                        pinCount--;
                    }
                }
                if (pinCount <= 1) {
                    vec.pushBack(net);
                }
            }
        }
        // Finally the selection itself is added. An external interface whose parent design is not
        // the root is replaced by its associated block interface. Comments are not added to the
        // vector; deleteComment clears their property instead.
        for (Selectable base : arr) {
            if (base instanceof RSBExternalInterface intf && (!intf.getParent().isRoot())) {
                base = intf.getAssocBlockInterface();
            }
            if (base instanceof RSBCommentBlock) {
                deleteComment(p, sys, (RSBCommentBlock) base);
            } else {
                vec.pushBack((RSBBase) base);
            }
        }
        // The native delete runs only when something is queued, so a selection holding only
        // comments issues just the property-clearing commands.
        if (vec.size() > 0) {
            rsbcmdi.HRSBTcCommands_deleteObjects(vec.getCPtr());
        }
    }

    // Create a commandProcessor based command to
    // group instances similar to HRSBTcCommands::groupCells(QStringList listNames, QMap<QString, QString> listPorts)
    public static void groupCells(Project p, RSBSystem sys, Collection<RSBBlock> blocks, String prefix, String newHierName) {
        // All blocks go in one vector to a single native group call, together with the prefix and
        // the new hierarchy name.
        setCurrentDesign(p, sys);
        RSBBlockVector vec = new RSBBlockVector();
        for (RSBBlock blk : blocks) {
            vec.pushBack(blk);
        }
        rsbcmdi.HRSBTcCommands_groupCells(prefix, newHierName, vec.getCPtr());
    }

    public static void ungroupCells(Project p, RSBSystem sys, Collection<RSBBlock> blocks, String prefix) {
        // All selected blocks are ungrouped in one native call with the given prefix.
        setCurrentDesign(p, sys);
        RSBBlockVector vec = new RSBBlockVector();
        for (RSBBlock blk : blocks) {
            vec.pushBack(blk);
        }
        rsbcmdi.HRSBTcCommands_ungroupCells(prefix, vec.getCPtr());
    }

    // Create a commandProcessor based command to move instances similar to HRSBTcCommands::moveCells(QStringList listNames, QString hierName, QList<QString> ports)
    public static void moveCells(Project p, RSBSystem sys, RSBHierarchicalBlock newParent, ArrayList<RSBBlock> blocks) {
        // The name argument is empty and the new parent is passed by getAbstrCPtr. All blocks move
        // in one call.
        setCurrentDesign(p, sys);
        RSBBlockVector vec = new RSBBlockVector();
        for (RSBBlock blk : blocks) {
            vec.pushBack(blk);
        }
        rsbcmdi.HRSBTcCommands_moveCells("", newParent.getAbstrCPtr(), vec.getCPtr());
    }


    public static void setPortName(Project p, RSBSystem sys, RSBExternalPort port, String name) {
        setCurrentDesign(p, sys);
        String cmd;
        // A port whose parent design is the root is addressed with get_bd_ports; otherwise it is a
        // pin and uses get_bd_pins. The new name is inserted without braces. For example, renaming
        // at the root to clk2 gives set_property name clk2 [get_bd_ports R], where R is the port's
        // relative name.
        if (port.getParent().isRoot()) {
            cmd = "set_property name " + name + " " + "[get_bd_ports " + RSBSystem.getRelativeName(port) + "]";
        } else {
            cmd = "set_property name " + name + " " + "[get_bd_pins " + RSBSystem.getRelativeName(port) + "]";
        }
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setComment(Project p, RSBSystem sys, RSBCommentBlock comment) {
        setCurrentDesign(p, sys);
        comment.getTclParam();
        String objStr;
        // A comment with no linked object is stored as a property on current_bd_design. Otherwise
        // it is stored on the linked object, using the query built by getCmdFromBase. The property
        // name comes from getTclParam, and the comment text is wrapped in braces.
        if (comment.getLinkTo() == null) {
            objStr = " [current_bd_design]";
        } else {
            objStr = getCmdFromBase(comment.getLinkTo());
        }
        String cmd = "set_property " + comment.getTclParam() + " {" + comment.getText() + "} " + objStr;
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void deleteComment(Project p, RSBSystem sys, RSBCommentBlock comment) {
        setCurrentDesign(p, sys);
        String objStr;
        // Comments are removed by setting the same property to {} on the same target that
        // setComment would choose, not by deleting an object.
        if (comment.getLinkTo() == null) {
            objStr = " [current_bd_design]";
        } else {
            objStr = getCmdFromBase(comment.getLinkTo());
        }
        String cmd = "set_property " + comment.getTclParam() + " {} " + objStr;
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }


    public static void exportBDTcl(Project p, RSBSystem sys, String filename) {
        setCurrentDesign(p, sys);
        new File(filename).exists();
        // -force is always passed and the file name is wrapped in braces. For example, /tmp/a.tcl
        // gives write_bd_tcl -force {/tmp/a.tcl}.
        String cmd = "write_bd_tcl -force ";
        cmd += "{" + filename + "}";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setAssociatedClock(Project p, RSBSystem sys, RSBExternalInterface intf, RSBExternalPort clkPort) {
        setCurrentDesign(p, sys);
        // The clock's complete association list is rebuilt as its current bus interfaces plus
        // intf. The whole list is then sent, so the native call receives the full set, not just
        // the addition.
        ArrayList<RSBExternalInterface> arr = clkPort.getAssocBusInterfaces(sys);
        arr.add(intf);
        RSBExternalInterfaceVector vec = new RSBExternalInterfaceVector();
        for (RSBExternalInterface intfPort : arr) {
            vec.pushBack(intfPort);
        }
        rsbcmdi.HRSBTcCommands_setAxiClk(vec.getCPtr(), clkPort.getCPtr());
    }

    public static void unsetAssociatedClock(Project p, RSBSystem sys, RSBExternalInterface intf, RSBExternalPort clkPort) {
        setCurrentDesign(p, sys);
        // ArrayList.remove drops the first equal entry only. If intf was not associated, the
        // unchanged list is resent. Removing the last association sends an empty vector.
        ArrayList<RSBExternalInterface> arr = clkPort.getAssocBusInterfaces(sys);
        arr.remove(intf);
        RSBExternalInterfaceVector vec = new RSBExternalInterfaceVector();
        for (RSBExternalInterface intfPort : arr) {
            vec.pushBack(intfPort);
        }
        rsbcmdi.HRSBTcCommands_setAxiClk(vec.getCPtr(), clkPort.getCPtr());
    }

    public static void setAssociatedClock(Project p, RSBSystem sys, RSBExternalPort resetPort, RSBExternalPort clkPort) {
        setCurrentDesign(p, sys);
        // Same rebuild pattern as the interface overload, but for the reset ports associated with
        // the clock port.
        ArrayList<RSBExternalPort> arr = clkPort.getAssocResetPorts(sys);
        arr.add(resetPort);
        RSBExternalPortVector vec = new RSBExternalPortVector();
        for (RSBExternalPort port : arr) {
            vec.pushBack(port);
        }
        rsbcmdi.HRSBTcCommands_setResetPorts(vec.getCPtr(), clkPort.getCPtr());
    }

    public static void unsetAssociatedClock(Project p, RSBSystem sys, RSBExternalPort resetPort, RSBExternalPort clkPort) {
        setCurrentDesign(p, sys);
        // Removes resetPort from the clock's current reset list and resends what remains. An empty
        // vector is sent when no resets remain.
        ArrayList<RSBExternalPort> arr = clkPort.getAssocResetPorts(sys);
        arr.remove(resetPort);
        RSBExternalPortVector vec = new RSBExternalPortVector();
        for (RSBExternalPort port : arr) {
            vec.pushBack(port);
        }
        rsbcmdi.HRSBTcCommands_setResetPorts(vec.getCPtr(), clkPort.getCPtr());
    }

    public static void setFrequency(Project p, RSBSystem sys, RSBExternalPort port, long value) {
        setCurrentDesign(p, sys);
        // The port is always looked up with get_bd_ports, so this is only for design-level ports.
        // value is printed as a decimal integer; for example, 100000000 gives set_property
        // CONFIG.FREQ_HZ 100000000 [get_bd_ports R].
        String cmd = "set_property CONFIG.FREQ_HZ " +
                value +
                " [get_bd_ports " +
                RSBSystem.getRelativeName(port) + "]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setSensitivityVal(Project p, RSBSystem sys, RSBExternalPort port, boolean isLevel, boolean isHigh) {
        setCurrentDesign(p, sys);
        // The four outcomes are: level and high give LEVEL_HIGH, level and low give LEVEL_LOW,
        // edge and high give EDGE_RISING, and edge and low give EDGE_FALLING.
        String cmd = "set_property CONFIG.SENSITIVITY ";
        if (isLevel) {
            cmd += "LEVEL_";
            cmd += isHigh ? "HIGH" : "LOW";
        } else {
            cmd += "EDGE_";
            cmd += isHigh ? "RISING" : "FALLING";
        }
        cmd += " [get_bd_ports " +
                RSBSystem.getRelativeName(port) + "]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setHighLowVal(Project p, RSBSystem sys, RSBExternalPort port, boolean isHigh) {
        setCurrentDesign(p, sys);
        // Reset ports get CONFIG.POLARITY ACTIVE_HIGH or ACTIVE_LOW. Every other port type gets
        // CONFIG.SENSITIVITY LEVEL_HIGH or LEVEL_LOW.
        boolean isReset = port.getPortType().equals(RSBBasePort.PortType.RESET);
        String cmd = "set_property CONFIG." +
                (isReset ? "POLARITY ACTIVE_" : "SENSITIVITY LEVEL_") +
                (isHigh ? "HIGH" : "LOW") +
                " [get_bd_ports " +
                RSBSystem.getRelativeName(port) + "]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setInterfaceName(Project p, RSBSystem sys, RSBExternalInterface intf, String name) {
        setCurrentDesign(p, sys);
        String cmd;
        // Same root test as setPortName: a root parent uses get_bd_intf_ports, and any other
        // parent uses get_bd_intf_pins.
        if (intf.getParent().isRoot()) {
            cmd = "set_property name " + name + " " + "[get_bd_intf_ports " + RSBSystem.getRelativeName(intf) + "]";
        } else {
            cmd = "set_property name " + name + " " + "[get_bd_intf_pins " + RSBSystem.getRelativeName(intf) + "]";
        }
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setNetName(Project p, RSBSystem sys, RSBNet net, String name) {
        setCurrentDesign(p, sys);
        // Nets are renamed through get_bd_nets by relative name. The new name is not wrapped in
        // braces.
        String cmd = "set_property name " + name + " " + "[get_bd_nets " + RSBSystem.getRelativeName(net) + "]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setInterfaceConnectionName(Project p, RSBSystem sys, RSBInterfaceConnection intfConn, String name) {
        setCurrentDesign(p, sys);
        // Interface connections are renamed through get_bd_intf_nets by relative name.
        String cmd = "set_property name " + name + " " + "[get_bd_intf_nets " + RSBSystem.getRelativeName(intfConn) + "]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setBlockName(Project p, RSBSystem sys, RSBBlock block, String name) {
        setCurrentDesign(p, sys);
        // Cells are renamed through get_bd_cells by relative name.
        String cmd = "set_property name " + name + " " + "[get_bd_cells " + RSBSystem.getRelativeName(block) + "]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }


    public static boolean canMakeExternal(Collection<Selectable> col) {
        // An empty selection returns false without calling native code. Unlike most methods here,
        // no project or design is made current first.
        if (col.size() == 0) {
            return false;
        }
        RSBBaseVector vec = new RSBBaseVector();
        vec.addAll(col);
        return rsbcmdi.HRSBTcCommands_canMakeExternal(vec.getCPtr());
    }

    public static void makeExternal(Project p, RSBSystem sys, Collection<Selectable> col) {
        // An empty selection returns before the design is made current, so nothing changes.
        if (col.size() == 0) {
            return;
        }
        setCurrentDesign(p, sys);
        RSBBaseVector vec = new RSBBaseVector();
        vec.addAll(col);
        rsbcmdi.HRSBTcCommands_makeExternal(vec.getCPtr());
    }

    public static void makeExternalPort(Project p, RSBSystem sys, RSBBlockPort port, String name, RSBBasePort.PortType portType, boolean isInteger, long freq) {
        setCurrentDesign(p, sys);
        // Converts one block port into an external port with the chosen name, type id, integer
        // flag and frequency.
        rsbcmdi.HRSBTcCommands_makeBlkPortExternal(port.getCPtr(), name, portType.getId(), isInteger, freq);
    }

    public static void makeExternalInterface(Project p, RSBSystem sys, RSBBlockInterface intf, String name, RSBInterfaceMode mode) {
        setCurrentDesign(p, sys);
        // Converts one block interface into an external interface with the chosen name and mode
        // id.
        rsbcmdi.HRSBTcCommands_makeBlkIntfPortExternal(intf.getCPtr(), name, mode.getID());
    }

    public static void disconnectNet(Project p, RSBSystem sys, RSBNet net, Collection<RSBBasePort> ports) {
        setCurrentDesign(p, sys);
        RSBExternalPortVector extVec = new RSBExternalPortVector();
        RSBBlockPortVector blkVec = new RSBBlockPortVector();
        // Anything that is not an external port is cast to RSBBlockPort, so ports must be one of
        // those two kinds.
        for (RSBBasePort port : ports) {
            if (port instanceof RSBExternalPort) {
                extVec.pushBack((RSBExternalPort) port);
            } else {
                blkVec.pushBack((RSBBlockPort) port);
            }
        }
        /*
            Special case. We cannot leave stray nets if all pins are disconnected.
            Similarly Vivado does not directly support such a thing either
            Canned TCL routine made to delete the nets if all pins are disconnected from it
         */
        if (net.getPinCount() == (ports.size() + 1)) {
            deleteObjects(p, sys, Collections.singletonList(net));

        } else {
            rsbcmdi.HRSBTcCommands_disconnectNet(net.getCPtr(), extVec.getCPtr(), blkVec.getCPtr());
        }
    }

    public static void disconnectIntfConnection(Project p, RSBSystem sys, RSBInterfaceConnection conn, Collection<RSBBaseInterface> col) {
        setCurrentDesign(p, sys);
        RSBBaseInterfaceVector vec = new RSBBaseInterfaceVector();
        for (RSBBaseInterface intf : col) {
            vec.pushBack(intf);
        }
        /*
            Special case. We cannot leave stray nets if all pins are disconnected.
            Similarly Vivado does not directly support such a thing either
            Canned TCL routine made to delete the nets if all pins are disconnected from it
         */
        if (conn.getInterfaces().size() == (col.size() + 1)) { // + 1 is the BlkIntf if it is the parent or the extIntf
            deleteObjects(p, sys, Collections.singletonList(conn));
        } else {
            rsbcmdi.HRSBTcCommands_disconnectIntfNet(conn.getCPtr(), vec.getCPtr());
        }
    }

    public static void moveBlock(Project p, RSBSystem sys, RSBBlock block, String level, String x, String y) {
        setCurrentDesign(p, sys);
        // level, x and y are placed as strings into one brace list. For example, 2, 300 and 150
        // give set_property location {2 300 150} [get_bd_cells R].
        String cmd = "set_property location {" + level + " " + x + " " + y + "} " +
                "[get_bd_cells " + RSBSystem.getRelativeName(block) + "]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void moveInterface(Project p, RSBSystem sys, RSBExternalInterface intf, String level, String y) {
        setCurrentDesign(p, sys);
        String cmd;
        // An interface location has only a level and a y value. The query switches between intf
        // ports and intf pins depending on whether the parent is the root.
        if (intf.getParent().isRoot()) {
            cmd = "set_property location {" + level + " " + y + "} " +
                    "[get_bd_intf_ports " + RSBSystem.getRelativeName(intf) + "]";
        } else {
            cmd = "set_property location {" + level + " " + y + "} " +
                    "[get_bd_intf_pins " + RSBSystem.getRelativeName(intf) + "]";
        }
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void movePort(Project p, RSBSystem sys, RSBExternalPort port, String level, String y) {
        setCurrentDesign(p, sys);
        String cmd;
        // Ports follow the same two-value location form as interfaces, with get_bd_ports at the
        // root and get_bd_pins elsewhere.
        if (port.getParent().isRoot()) {
            cmd = "set_property location {" + level + " " + y + "} " +
                    "[get_bd_ports " + RSBSystem.getRelativeName(port) + "]";
        } else {
            cmd = "set_property location {" + level + " " + y + "} " +
                    "[get_bd_pins " + RSBSystem.getRelativeName(port) + "]";
        }
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void resizeBlock(Project p, RSBSystem sys, RSBBlock block, String size) {
        setCurrentDesign(p, sys);
        // size is inserted as given inside braces as the screensize property of the cell.
        String cmd = "set_property screensize {" + size + "} " +
                "[get_bd_cells " + RSBSystem.getRelativeName(block) + "]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void createSegment(Project p, RSBSystem sys, RSBAddrSpace addrSpace, RSBAddrBlock block, boolean force) {
        setCurrentDesign(p, sys);
        // The target address space is named by getFullName, while the block is named by its
        // relative name. " -force" is appended only when force is true.
        String cmd =
                "assign_bd_address -target_address_space " +
                        addrSpace.getFullName() +
                        " [get_bd_addr_segs " + RSBSystem.getRelativeName(block) + "]" +
                        (force ? " -force" : "");

        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    // rsb assign_bd_address [-from <ref>  -to <ref>[-tcl <cmd>]] [segments]

    public static void createSegments(Project p, RSBSystem sys, Collection<? extends Selectable> addrBlks) {
        setCurrentDesign(p, sys);
        // Only RSBAddrBlock entries are listed, each followed by a space inside one brace list;
        // for example, blocks A and B give assign_bd_address [get_bd_addr_segs {A B }]. With no
        // blocks, the command still runs with empty braces.
        StringBuilder sb = new StringBuilder("assign_bd_address [get_bd_addr_segs {");
        for (Selectable sel : addrBlks) {
            if (sel instanceof RSBAddrBlock) {
                sb.append(RSBSystem.getRelativeName((RSBBase) sel)).append(" ");
            }
        }
        sb.append("}]");
        CommandsProcessor.sharedInstance().execTclCommand(sb.toString());
    }

    public static void deleteSegments(Project p, RSBSystem sys, Collection<Selectable> arr) {
        // Segments are removed through the general deleteObjects path, including its connected-net
        // checks.
        deleteObjects(p, sys, arr);
    }

    public static void deleteAllSegments(Project p, RSBSystem sys) {
        setCurrentDesign(p, sys);
        // Deletes both the assigned segments and the excluded segments in one command.
        String cmd = "delete_bd_objs [get_bd_addr_segs] [get_bd_addr_segs -excluded]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setSegmentName(Project p, RSBSystem sys, RSBAddrSegment seg, String name) {
        setCurrentDesign(p, sys);
        // The segment's relative name is wrapped in braces inside get_bd_addr_segs. The new name
        // is not.
        String cmd = "set_property name " +
                name +
                " [get_bd_addr_segs {" + RSBSystem.getRelativeName(seg) + "}]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setSegmentBase(Project p, RSBSystem sys, RSBAddrSegment seg, String base) {
        setCurrentDesign(p, sys);
        // base is inserted as given as the offset property, so the caller supplies the exact Tcl
        // value text.
        String cmd = "set_property offset " +
                base +
                " [get_bd_addr_segs {" + RSBSystem.getRelativeName(seg) + "}]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setSegmentBaseForAllSlaves(Project p, RSBSystem sys, RSBAddrSegment seg, String base) {
        setCurrentDesign(p, sys);
        // get root address block associated with the segment
        RSBAddrBlock slaveSeg = seg.getAddressBlock();
        // by default if we have master addres segment of range 0x800000
        // then we apply slave address of range 0x800000
        String cmd = "assign_bd_address -offset " +
                base +
                " -range " +
                seg.getRangeString() +
                " [get_bd_addr_segs {" + RSBSystem.getRelativeName(slaveSeg) + "}] -force";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setSegmentRange(Project p, RSBSystem sys, RSBAddrSegment seg, String range) {
        setCurrentDesign(p, sys);
        // range is inserted as given as the range property of the segment.
        String cmd = "set_property range " +
                range +
                " [get_bd_addr_segs {" + RSBSystem.getRelativeName(seg) + "}]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void copyToOtherMasters(Project p, RSBSystem sys, ArrayList<RSBAddrSegment> col) {
        setCurrentDesign(p, sys);
        // One assign_bd_address command is sent per segment, each using that segment's offset, its
        // range and its address block. No command group is opened around them.
        for (RSBAddrSegment elem : col) {
            String cmdLine = "assign_bd_address -offset ";
            cmdLine += elem.getOffsetString() + " -range ";
            cmdLine += elem.getRangeString() + " ";
            cmdLine += "[get_bd_addr_segs ";
            cmdLine += RSBSystem.getRelativeName(elem.getAddressBlock()) + "]";
            CommandsProcessor.sharedInstance().execTclCommand(cmdLine);
        }
    }

    public static void toggleTrace(Project p, RSBSystem sys, Collection<Selectable> col) {
        // An empty selection returns before anything is made current.
        if (col.isEmpty()) {
            return;
        }
        setCurrentDesign(p, sys);
        String cmd = "vsi_toggle_trace ";
        StringBuilder sb = new StringBuilder("");
        // Only interface connections are named. If none are in the selection, the command still
        // runs with empty braces.
        for (Selectable sel : col) {
            if (sel instanceof RSBInterfaceConnection) {
                sb.append(RSBSystem.getRelativeName((RSBBase) sel)).append(" ");
            }
        }
        cmd += "[get_bd_intf_nets {" + sb.toString() + "}]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setVsiHdlAttributeValue(Project p, RSBSystem sys, RSBInterfaceConnection conn, String attr, String value) {
        setCurrentDesign(p, sys);
        // The attribute name and value are each wrapped in braces, and the connection is named by
        // getFullName rather than by relative name.
        String cmd = "vsi::set_hdl_attr {" + attr + "} {" + value + "} ";
        cmd += "[get_bd_intf_nets {" + conn.getFullName() + "}]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void makeSystemInterface(Project p, RSBSystem sys, Collection<Selectable> col) {
        if (col.isEmpty()) {
            return;
        }
        setCurrentDesign(p, sys);
        String cmd = "vsi_make_system_interface ";
        StringBuilder sb = new StringBuilder("");
        // Block interfaces and block ports are handled in separate passes, giving up to two
        // commands: get_bd_intf_pins for interfaces and get_bd_pins for ports. Each command runs
        // only if its list is non-empty, and trim removes the trailing space.
        for (Selectable sel : col) {
            if (sel instanceof RSBBlockInterface) {
                sb.append(RSBSystem.getRelativeName((RSBBase) sel)).append(" ");
            }
        }
        if (sb.length() > 0) {
            cmd += "[get_bd_intf_pins {" + sb.toString().trim() + "}]";
            CommandsProcessor.sharedInstance().execTclCommand(cmd);
        }
        cmd = "vsi_make_system_interface ";
        sb = new StringBuilder("");
        for (Selectable sel : col) {
            if (sel instanceof RSBBlockPort) {
                sb.append(RSBSystem.getRelativeName((RSBBase) sel)).append(" ");
            }
        }
        if (sb.length() > 0) {
            cmd += "[get_bd_pins {" + sb.toString().trim() + "}]";
            CommandsProcessor.sharedInstance().execTclCommand(cmd);
        }

    }

    public static void connectSystemInterface(Project p, RSBSystem sys, Collection<Selectable> col) {
        if (col.isEmpty()) {
            return;
        }
        setCurrentDesign(p, sys);
        String cmd = "vsi_connect_system_interface ";
        StringBuilder sb = new StringBuilder("");
        // If any block interface is selected, only the interface command runs and the method
        // returns, so selected ports are not processed in that case.
        for (Selectable sel : col) {
            if (sel instanceof RSBBlockInterface) {
                sb.append(RSBSystem.getRelativeName((RSBBase) sel)).append(" ");
            }
        }
        if (sb.length() > 0) {
            cmd += "[get_bd_intf_pins {" + sb.toString().trim() + "}]";
            CommandsProcessor.sharedInstance().execTclCommand(cmd);
            return;
        }
        // This path is reached only when no block interfaces were selected. Block ports are then
        // sent through vsi_make_system_interface.
        cmd = "vsi_make_system_interface ";
        sb = new StringBuilder("");
        for (Selectable sel : col) {
            if (sel instanceof RSBBlockPort) {
                sb.append(RSBSystem.getRelativeName((RSBBase) sel)).append(" ");
            }
        }
        if (sb.length() > 0) {
            cmd += "[get_bd_pins {" + sb.toString().trim() + "}]";
            CommandsProcessor.sharedInstance().execTclCommand(cmd);
        }

    }

    public static void markDebugNets(Project p, RSBSystem sys, Collection<Selectable> col, boolean val, boolean isObserve) {
        if (col.isEmpty()) {
            return;
        }
        // Removing the observe attribute is done by unobserving the nets
        if (isObserve && !val) {
            unObserveNets(p, sys, col);
            return;
        }

        setCurrentDesign(p, sys);
        // isObserve selects HDL_ATTRIBUTE.DEBUG and otherwise HDL_ATTRIBUTE.MARK_DEBUG. val gives
        // true or the empty list {}. For example, isObserve false and val false give set_property
        // HDL_ATTRIBUTE.MARK_DEBUG {} [get_bd_nets {...}].
        String attr = isObserve ?
                " HDL_ATTRIBUTE.DEBUG " :
                " HDL_ATTRIBUTE.MARK_DEBUG ";
        String cmd = "set_property" + attr + (val ? "true" : "{}") + " ";
        StringBuilder sb = new StringBuilder("");
        for (Selectable sel : col) {
            // Only RSBNet entries are listed. The name list keeps its trailing space here, and the
            // names are still separated as Tcl list words.
            if (sel instanceof RSBNet) {
                sb.append(RSBSystem.getRelativeName((RSBBase) sel)).append(" ");
            }
        }
        cmd += "[get_bd_nets {" + sb.toString() + "}]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void markDebugIntfNets(Project p, RSBSystem sys, Collection<Selectable> col, boolean val, boolean isObserve) {
        if (col.isEmpty()) {
            return;
        }
        // Removing the observe attribute is done by unobserving the nets
        if (isObserve && !val) {
            unObserveNets(p, sys, col);
            return;
        }

        setCurrentDesign(p, sys);
        String attr = isObserve ?
                " HDL_ATTRIBUTE.DEBUG " :
                " HDL_ATTRIBUTE.MARK_DEBUG ";
        String cmd = "set_property" + attr + (val ? "true" : "{}") + " ";
        StringBuilder sb = new StringBuilder("");
        for (Selectable sel : col) {
            // Only interface connections are listed, and the list is trimmed before being wrapped
            // in braces.
            if (sel instanceof RSBInterfaceConnection) {
                sb.append(RSBSystem.getRelativeName((RSBBase) sel)).append(" ");
            }
        }
        cmd += "[get_bd_intf_nets {" + sb.toString().trim() + "}]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void markSimIntfNets(Project p, RSBSystem sys, Collection<Selectable> col, boolean val) {
        if (col.isEmpty()) {
            return;
        }

        setCurrentDesign(p, sys);
        // There is no observe variant here. val true sets SIM_ATTRIBUTE.MARK_SIM true, and false
        // sets it to {}.
        String attr = " SIM_ATTRIBUTE.MARK_SIM ";
        String cmd = "set_property" + attr + (val ? "true" : "{}") + " ";
        StringBuilder sb = new StringBuilder("");
        for (Selectable sel : col) {
            if (sel instanceof RSBInterfaceConnection) {
                sb.append(RSBSystem.getRelativeName((RSBBase) sel)).append(" ");
            }
        }
        cmd += "[get_bd_intf_nets {" + sb.toString().trim() + "}]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void syncVariantBoundaries(Project p, RSBSystem system, String source, Collection<Selectable> col) {
        setCurrentDesign(p, system);

        RSBBlockVector blockVector = new RSBBlockVector();
        // Only blocks from the selection are forwarded, together with the source string, in one
        // native call.
        for (Selectable sel : col) {
            if (sel instanceof RSBBlock) {
                blockVector.pushBack((RSBBlock) sel);
            }
        }

        rsbcmdi.HRSBTcCommands_syncVariants(source, blockVector.getCPtr());
    }

    public static void unObserveNets(Project p, RSBSystem sys, Collection<Selectable> col) {
        setCurrentDesign(p, sys);
        RSBNetVector netVec = new RSBNetVector();
        RSBInterfaceConnVector intfVec = new RSBInterfaceConnVector();
        // Every entry that is not an RSBNet is cast to RSBInterfaceConnection, so col must hold
        // only those two kinds.
        for (Selectable sel : col) {
            if (sel instanceof RSBNet) {
                netVec.pushBack((RSBNet) sel);
            } else {
                intfVec.pushBack((RSBInterfaceConnection) sel);
            }
        }
        rsbcmdi.HRSBTcCommands_unObserveConnections(intfVec.getCPtr(), netVec.getCPtr());
    }

    public static void assignAddress(Project p, RSBSystem sys) {
        setCurrentDesign(p, sys);
        // Runs assign_bd_address with no arguments for the whole current design.
        CommandsProcessor.sharedInstance().execTclCommand("assign_bd_address");
    }


    public static void regenerateLayout(Project p, RSBSystem sys, RSBHierarchicalBlock curInst, boolean isRouting) {
        setCurrentDesign(p, sys);
        String window = "";
        // A non-root instance adds -hierarchy [get_bd_cells R] so only that hierarchy is laid out.
        // For example, the root with isRouting true gives regenerate_bd_layout -routing.
        if (!curInst.equals(sys.getRootBlock())) {
            window = " -hierarchy [get_bd_cells " + RSBSystem.getRelativeName(curInst) + "]";
        }
        if (isRouting) {
            CommandsProcessor.sharedInstance().execTclCommand("regenerate_bd_layout" + window + " -routing");
        } else {
            CommandsProcessor.sharedInstance().execTclCommand("regenerate_bd_layout" + window);
        }
    }

    public static void validateDesign(Project p, RSBSystem sys) {
        setCurrentDesign(p, sys);
        // For performance optimization, if previously validated following saving,
        // isssue bd validation with -force option
        if (sys.isIsolationSpecValidated() && // no changes in no of iso spec blocks
                sys.isValidated() &&          // no changes in number of cells/nets
                !sys.hasModifiedBlockContainers()   // no changes in ref block/block ref type
        ) {
            CommandsProcessor.sharedInstance().execTclCommand("validate_bd_design -force");
        } else {
            CommandsProcessor.sharedInstance().execTclCommand("validate_bd_design");
        }
    }

    // Copy the specified objects on to an instance in the design
    // Parameters are as follows..
    // HRSBTcCommands::copyObjects(const QString& sName, // Name of the object - Relevant obly for hier blocks
    //                            RSBSystem* context, //
    //                           RSBHierarchicalBlock* parentBlock, // Block under which the copied object
    ///                                                // has to reside, currently it is the current top
    //                          QList<RSBBase*>& objects)
    public static void copyObjects(Project p, RSBSystem sys, RSBHierarchicalBlock destTop, RSBSystem origSys, Collection<Selectable> col) {
        setCurrentDesign(p, sys);
        // Map the objects to their parent blocks
        HashMap<RSBBlock, ArrayList<RSBBase>> map = new HashMap<>();
        // The selection is grouped by parent block in origSys so that each parent gets its own
        // copy call.
        for (Selectable s : col) {
            // Convert the pin/intf to external pin/intf
            Selectable sel = s;
            // Block interfaces and block ports are first replaced by their associated external
            // objects. A null association skips the entry.
            if (sel instanceof RSBBlockInterface) {
                RSBBlockInterface intf = (RSBBlockInterface) sel;
                sel = intf.getAssocExternalInterface();
            } else if (sel instanceof RSBBlockPort) {
                RSBBlockPort port = (RSBBlockPort) sel;
                sel = port.getAssociatedExternalPort();
            }

            if (sel == null) {
                continue;
            }
            RSBHierarchicalBlock parent = origSys.getParent(sel);

            /**
             * Don't add objects whose parent is selected too
             */
            if (parent != null && !col.contains(parent)) {
                /*
                    Vivado creates ports on the top block for these selections: an external pin/intf
                    of the top cannot be created using copy command.
                    Only external ports and external intfs are accepted as selectable objects
                 */
                if ((!parent.getDesign().isRoot())) {
                    if (sel instanceof RSBExternalInterface) {
                        sel = ((RSBExternalInterface) sel).getAssocBlockInterface();
                    } else if (sel instanceof RSBExternalPort) {
                        sel = ((RSBExternalPort) sel).getAssociatedBlockPort();
                    }
                }
                // A fresh list is stored only for a parent seen for the first time; later objects
                // for that parent are appended to the stored list.
                ArrayList<RSBBase> arr = new ArrayList<>();
                if (map.containsKey(parent)) {
                    map.get(parent).add((RSBBase) sel);
                } else {
                    arr.add((RSBBase) sel);
                    map.put(parent, arr);
                }
            }
        }

        // Group the copies when there is more than one parent
        if (map.size() > 1) {
            CommandsProcessor.sharedInstance().startCommandGroup();
        }

        // copy objects could need to be called multiple times, one for each unique top
        for (ArrayList<RSBBase> objects : map.values()) {
            RSBBaseVector vec = new RSBBaseVector();
            for (RSBBase sel : objects) {
                vec.pushBack(sel);
            }
            // Sample:
            //copy_bd_objs [get_bd_cells {/pp_cpu_subsystem/axi_interconnect_0/s01_couplers/auto_cc /pp_cpu_subsystem/axi_interconnect_0/s01_couplers/auto_pc}]
            rsbcmdi.HRSBTcCommands_copyObjects("", sys.getCPtr(), destTop.getAbstrCPtr(), origSys.getCPtr(), vec.getCPtr());
        }

        if (map.size() > 1) {
            CommandsProcessor.sharedInstance().finishCommandGroup();
        }
    }

    // Create the necessary Tcl directive to enable packaging the design
    public static void packageDesign(Project p, RSBSystem sys) {
        setCurrentDesign(p, sys);
        // Create a Package directive
        String cmd = "ipx::package_project -module " + sys.getName();
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void reloadCurrentCore() {
        /* Store the XML file of '[ipx::current_core]' in a variable called 'openedXML',
         * unload the core and open it again from that file
         */
        String cmd = "set openedXML [get_property XML_FILE_NAME [ipx::current_core] ]; ipx::unload_core [ipx::current_core]; ipx::open_core $openedXML";
        // The three Tcl commands run in one string, in order. The XML file name is read before the
        // core is unloaded so it can be reopened from that path. The command is not echoed, and
        // its status is not checked.
        CommandsProcessor.sharedInstance().execDontEchoTclCommand(cmd);
    }

    // Applies bd automation for interface pins and external ports (not interfaces)
    public static void appyBdAutomation(Project p, RSBSystem sys, String objName, String rule, String optionsStr) {
        setCurrentDesign(p, sys);
        // The target object is named by a string, and rule options are given as one string instead
        // of an option group.
        rsbcmdi.HRSBTcCommands_applyBdAutomationStr(rule, optionsStr, objName);
    }

    // Applies bd automation for interface pins
    public static void appyBdAutomation(Project p, RSBSystem sys, RSBBase obj, String rule, OptGroup grp) {
        setCurrentDesign(p, sys);
        // Sends a one-element object vector with the rule and its option group.
        RSBBaseVector vec = new RSBBaseVector();
        vec.pushBack(obj);
        rsbcmdi.HRSBTcCommands_applyBdAutomation(rule, grp.getCPtr(), vec.getCPtr());
    }

    public static void appyBdAutomationAll(Project p, RSBSystem sys, ArrayList<RSBBase> objs, ArrayList<String> rules, ArrayList<OptGroup> grps, ArrayList<RSBBase> conflicts, StringVector params) {
        setCurrentDesign(p, sys);
        // Rules, option groups and objects are sent as parallel vectors, so matching indexes
        // belong together.
        StringVector ruleVec = new StringVector(rules);
        RSBBaseVector vec = new RSBBaseVector();
        for (RSBBase obj : objs) {
            vec.pushBack(obj);
        }
        OptGroupVector optVec = new OptGroupVector();
        for (OptGroup grp : grps) {
            // A null group becomes a null slot instead of being skipped, so the option vector
            // keeps the same positions as the rules.
            if (grp == null) {
                optVec.pushBackNull();
            } else {
                optVec.pushBack(grp);
            }
        }
        // conflictsVec is passed to the call empty and read back afterwards. Each entry is
        // appended to the caller's conflicts list.
        RSBBaseVector conflictsVec = new RSBBaseVector();

        rsbcmdi.HRSBTcCommands_applyBdAutomationAll(ruleVec.getCPtr(), optVec.getCPtr(), vec.getCPtr(), conflictsVec.getCPtr(), params.getCPtr());
        for (RSBBase base : conflictsVec.createIter()) {
            conflicts.add(base);
        }
    }

    // rsb set_property CONFIG.PARAM_NAME PARAM_VALUE [get_bd_pins portname] core command
    public static void setRSBIPClockParam(Project p,
                                          RSBSystem sys,
                                          RSBBlockPort port,
                                          VectorPairstrstr changes) {
        // Returns without a command when sys or port is null or there are no changes.
        if (sys == null || port == null ||
                changes.size() == 0) {
            return;
        }
        setCurrentDesign(p, sys);
        // Iterate through all changes and apply change to the cell type
        StringBuilder sb = new StringBuilder("set_property -dict [list");
        VectorPairstrstrItr itertr = changes.createIter();
        while (itertr.hasNext()) {
            pairstrstr pair = itertr.next();
            String name = pair.getFirst();
            String value = pair.getSecond();
            // A pair with a valid name and value adds CONFIG.name {value}. A pair whose value
            // fails Strings.isValid adds CONFIG.name {} to clear it. A valid value with an invalid
            // name adds nothing. For example, FREQ_HZ with 100 gives set_property -dict [list
            // CONFIG.FREQ_HZ {100}] [get_bd_pins F], where F is the full name.
            if (Strings.isValid(name) && Strings.isValid(value)) {
                sb.append(" CONFIG.").append(name).append(" ").append("{")
                        .append(value)
                        .append("}");
            } else {
                if (!Strings.isValid(value)) {
                    sb.append(" CONFIG.").append(name).append(" {}");
                }
            }
        }
        sb.append("] [get_bd_pins " + port.getFullName() + "]");
        CommandsProcessor.sharedInstance().execTclCommand(sb.toString());
    }

    public static void setRSBIPInterfaceParam(Project p,
                                              RSBSystem sys,
                                              RSBBlockInterface intf,
                                              VectorPairstrstr changes) {
        // Same early return as the clock variant, for a null system, a null interface or no
        // changes.
        if (sys == null || intf == null ||
                changes.size() == 0) {
            return;
        }
        setCurrentDesign(p, sys);
        StringBuilder sb = new StringBuilder("set_property -dict [list");
        VectorPairstrstrItr itertr = changes.createIter();
        while (itertr.hasNext()) {
            pairstrstr pair = itertr.next();
            String name = pair.getFirst();
            String value = pair.getSecond();
            if (Strings.isValid(name) && Strings.isValid(value)) {
                // The name apertures, in any letter case, is written without the CONFIG. prefix.
                // All other names get CONFIG. The same rule applies on the clearing branch, which
                // writes {} for an invalid value.
                if (name.equalsIgnoreCase("apertures")) {
                    sb.append(" ");//one space added
                } else {
                    sb.append(" CONFIG.");
                }
                sb.append(name).append(" ").append("{")
                        .append(value)
                        .append("}");
            } else {
                if (!Strings.isValid(value)) {
                    if (name.equalsIgnoreCase("apertures")) {
                        sb.append(" ");//one space added
                    } else {
                        sb.append(" CONFIG.");
                    }
                    sb.append(name).append(" {}");
                }
            }
        }
        // The interface pin is looked up by getFullName.
        sb.append("] [get_bd_intf_pins " + intf.getFullName() + "]");
        CommandsProcessor.sharedInstance().execTclCommand(sb.toString());
    }

    // Sets a single parameter only
    public static void setRSBIPParam(Project p,
                                     RSBSystem sys,
                                     RSBBlock blk,
                                     String name,
                                     String value) {
        // Wraps one name/value pair into a vector and reuses the batch overload, so the same null
        // and empty checks apply.
        VectorPairstrstr changes = new VectorPairstrstr();
        pairstrstr change = new pairstrstr();
        change.setFirst(name);
        change.setSecond(value);
        changes.push_back(change);
        setRSBIPParam(p, sys, blk, changes);
    }

    public static void setRSBIPParam(Project p,
                                     RSBSystem sys,
                                     RSBBlock blk,
                                     VectorPairstrstr changes) {
        // Returns without a call when sys or blk is null or there are no changes.
        if (sys == null || blk == null ||
                changes.size() == 0) {
            return;
        }
        setCurrentDesign(p, sys);

        // Invoke the core setRSBIPParams after setting up the
        // table data
        StringVector paramNames = new StringVector();
        StringVector paramValues = new StringVector();

        // Iterate through all changes and apply change to the cell type
        VectorPairstrstrItr iter = changes.createIter();
        // Names and values are copied into two parallel string vectors in the same order. Unlike
        // the clock and interface variants, the values are not checked with Strings.isValid here.
        while (iter.hasNext()) {
            pairstrstr pair = iter.next();
            paramNames.pushBack(pair.getFirst());
            paramValues.pushBack(pair.getSecond());
        }
        rsbcmdi.HRSBTcCommands_setCellParams(blk.getCPtr(), paramNames.getCPtr(), paramValues.getCPtr());
    }

    private static String getCmdFromBase(RSBBase base) {
        // The query is picked by runtime type, with blocks checked first. A type that matches none
        // of the branches leaves " [" followed directly by the name.
        String cmd = " [";
        if (base instanceof RSBBlock) {
            cmd += "get_bd_cells ";
        } else if (base instanceof RSBBlockPort) {
            cmd += "get_bd_pins ";
        } else if (base instanceof RSBBlockInterface) {
            cmd += "get_bd_intf_pins ";
        } else if (base instanceof RSBExternalPort) {
            cmd += "get_bd_ports ";
        } else if (base instanceof RSBExternalInterface) {
            cmd += "get_bd_intf_ports ";
        } else if (base instanceof RSBAddrSegment) {
            cmd += "get_bd_addr_segs ";
        }
        // A leading slash is removed. For example, a block port /cpu/clk gives " [get_bd_pins
        // cpu/clk]".
        String name = base.getFullName();
        // The Name may be of relative name type, trim the leading '/' in that case
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        cmd += name + "]";
        return cmd;
    }

    // Sets propagated parameter values
    public static void setRSBIPPropagatedParam(Project p,
                                               RSBSystem sys,
                                               RSBBase base,
                                               VectorPairstrstr changes) {
        // Returns before touching the design when there are no changes.
        if (changes.size() == 0) {
            return;
        }
        setCurrentDesign(p, sys);

        ParamMgr paramMgr = ParamMgr.sharedInstance();
        // base is cast to RSBBlock, so it must be a block. Value mode is used only if the block
        // enables it, the ips.enableLegacyTCLProp parameter exists, and that parameter is false.
        boolean useValueMode = ((RSBBlock) base).isValueModeEnabled();
        // Determine whether or not valuemode propagation is used
        useValueMode = useValueMode && paramMgr.isParamExists("ips.enableLegacyTCLProp") && !paramMgr.getValueAsBool("ips.enableLegacyTCLProp");
        // Iterate through all changes and apply change to the cell type
        StringBuilder sb = new StringBuilder("set_property -dict [list");
        VectorPairstrstrItr itertr = changes.createIter();
        while (itertr.hasNext()) {
            pairstrstr pair = itertr.next();
            String name = pair.getFirst();
            String value = pair.getSecond();
            String value_src = "VALUE_SRC";
            String value_true = " USER";
            String value_false = " PROPAGATED";
            // Apply valuemode usage
            if (useValueMode) {
                value_src = "VALUE_MODE";
                value_true = " MANUAL";
                value_false = " AUTO";
            }
            // A value exactly equal to "true" (case-sensitive) marks the parameter as user or
            // manual; anything else marks it as propagated or auto. For example, C_W with true
            // gives CONFIG.C_W.VALUE_SRC USER, or CONFIG.C_W.VALUE_MODE MANUAL in value mode.
            if (value.equals("true")) {
                sb.append(" CONFIG.").append(name).append("." + value_src + value_true);
            } else {
                sb.append(" CONFIG.").append(name).append("." + value_src + value_false);
            }
        }
        sb.append("]").append(getCmdFromBase(base));
        CommandsProcessor.sharedInstance().execTclCommand(sb.toString());
    }

    public static void setRSBExternalParam(Project p, RSBSystem sys, RSBBase base, VectorOfVectorPairStrStr changes) {

        // Returns before making the design current when there are no change groups.
        if (changes.size() == 0) {
            return;
        }
        setCurrentDesign(p, sys);

        // Iterate through all changes as the parameters are different for different interface
        VectorOfVectorPairStrStrItr itertr = changes.createIter();
        // Each inner vector produces its own set_property command on the same object. Its pairs
        // are first copied into finalchanges.
        while (itertr.hasNext()) {
            VectorPairstrstr vectorPair = itertr.next();
            VectorPairstrstr finalchanges = new VectorPairstrstr();
            VectorPairstrstrItr iter = vectorPair.createIter();
            while (iter.hasNext()) {
                pairstrstr pair = iter.next();

                String name = pair.getFirst();
                String value = pair.getSecond();
                pairstrstr elem = new pairstrstr();
                elem.setFirst(name);
                elem.setSecond(value);
                finalchanges.push_back(elem);
            }

            // Inner vectors with no pairs issue nothing. Values are written without braces as
            // CONFIG.name value, so a value with spaces is split into separate Tcl words.
            if (finalchanges.size() >= 1) {// To avoid the unnecessary setProperty of interface without any parameters
                StringBuilder sb = new StringBuilder("set_property -dict [list");
                VectorPairstrstrItr itertrfc = finalchanges.createIter();
                while (itertrfc.hasNext()) {
                    pairstrstr pair = itertrfc.next();
                    String name = pair.getFirst();
                    String value = pair.getSecond();
                    sb.append(" CONFIG.").append(name).append(" " + value);
                }
                sb.append("]").append(getCmdFromBase(base));
                CommandsProcessor.sharedInstance().execTclCommand(sb.toString());
            }
            finalchanges.clear();
        }
    }

    // To set the USAGE parameter for the address segment
    public static void setUsageParam(Project p,
                                     RSBSystem sys,
                                     RSBExternalInterface intf,
                                     String usage) {
        setCurrentDesign(p, sys);
        // The interface port is found by its plain getName, and the command sets USAGE on the
        // address segments of that port.
        String cmd = "set_property USAGE " + usage +
                " [get_bd_addr_segs -of_objects [ get_bd_intf_ports " + intf.getName() + "]]";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    public static void setEnablePlatformInterface(Project p, RSBSystem sys, RSBPlatformInterface platfIntf, boolean isEnabled) {
        // Wraps one interface in a singleton list and uses the collection overload.
        setEnablePlatformInterface(p, sys, Collections.singletonList(platfIntf), isEnabled);
    }

    public static void setEnablePlatformInterface(Project p, RSBSystem sys, Collection<RSBPlatformInterface> platfIntfs, boolean isEnabled) {
        setCurrentDesign(p, sys);

        ArrayList<RSBPlatformInterface> handled = new ArrayList<>();
        for (RSBPlatformInterface platfIntf : platfIntfs) {
            // Interfaces already covered by an earlier block-wide call are skipped, so each block
            // and type combination is sent once.
            if (handled.contains(platfIntf)) {
                continue;
            }
            // A port-backed interface is toggled alone with its own options in one native call.
            if (platfIntf.getPort() != null) {
                rsbcmdi.HRSBTcCommands_setExtPortPfmInterfaces(platfIntf.getPort().getCPtr(),
                        platfIntf.getType().getID(),
                        isEnabled,
                        platfIntf.getOptions().getCPtr());
            } else {
                StringVector enabledIntf = new StringVector();
                OptGroupVector options = new OptGroupVector();
                // Retrieve all the interfaces to be enabled as per the request
                for (RSBPlatformInterface intf : sys.getAllPfmInterfaces(platfIntf.getBlock())) {
                    if (intf.getType() == null || !intf.getType().equals(platfIntf.getType())) {
                        continue;
                    }
                    boolean matching = platfIntfs.contains(intf);
                    if (matching) {
                        // Requested interfaces met here are recorded as handled, so a later
                        // request for the same block and type does not send a second call.
                        handled.add(intf);
                    }
                    boolean isEnabledIntf = matching ? isEnabled : intf.isEnabled();
                    // Interfaces of the same type stay in the list when they end up enabled:
                    // requested ones follow <isEnabled>, the others keep their current state
                    if (isEnabledIntf) {
                        enabledIntf.pushBack(intf.getName());
                        // A null option group becomes a null slot, keeping options aligned with
                        // enabledIntf.
                        if (intf.getOptions() == null) {
                            options.pushBackNull();
                        } else {
                            options.pushBack(intf.getOptions());
                        }
                    }
                }

                rsbcmdi.HRSBTcCommands_setBlkPfmInterfaces(platfIntf.getBlock().getCPtr(),
                        platfIntf.getType().getID(),
                        enabledIntf.getCPtr(),
                        options.getCPtr());
            }
        }
    }

    public static void setPlatformIntfOptions(Project p, RSBSystem sys, RSBPlatformInterface platfIntf) {
        setCurrentDesign(p, sys);
        if (platfIntf.getPort() != null) {
            // A port-backed interface is always sent as enabled, together with platfIntf's
            // options.
            rsbcmdi.HRSBTcCommands_setExtPortPfmInterfaces(platfIntf.getPort().getCPtr(),
                    platfIntf.getType().getID(),
                    true,
                    platfIntf.getOptions().getCPtr());

        } else {
            StringVector enabledIntf = new StringVector();
            OptGroupVector options = new OptGroupVector();
            // Retrieve all the interfaces to be enabled as per the request
            for (RSBPlatformInterface intf : sys.getAllPfmInterfaces(platfIntf.getBlock())) {
                // The target is matched by name. It is always listed with platfIntf's options,
                // while the other enabled interfaces of the same type keep their stored options,
                // so the block's enabled set is resent with only the target's options changed.
                boolean matching = intf.getName().equals(platfIntf.getName());
                if ((!intf.isEnabled() || !intf.getType().equals(platfIntf.getType())) && !matching) {
                    continue;
                }
                enabledIntf.pushBack(intf.getName());
                OptGroup grp = matching ? platfIntf.getOptions() : intf.getOptions();
                if (grp == null) {
                    options.pushBackNull();
                } else {
                    options.pushBack(grp);
                }
            }

            rsbcmdi.HRSBTcCommands_setBlkPfmInterfaces(platfIntf.getBlock().getCPtr(),
                    platfIntf.getType().getID(),
                    enabledIntf.getCPtr(),
                    options.getCPtr());

        }
    }

    public static boolean hasUserLockedIPs(Project p, SrcFile srcFile) {
        ProjectCommands.setCurrentProject(p);
        // Returns false without a native call when the source file has no composite file.
        if (srcFile.getCompositeFile() != null) {
            return rsbcmdi.HRSBTcCommands_hasUpgradeLockedIPs(srcFile.getCompositeFile().getCPtr());
        }
        return false;
    }

    public static void setLockTypes(Project p, RSBSystem sys, List<RSBAddrSegment> selectedSegments, String lockType) {
        setCurrentDesign(p, sys);
        boolean isStartGroup = false;
        // A group is opened only for a non-empty list, and is finished after one set_property
        // locktype command per segment.
        if (selectedSegments != null && selectedSegments.size() > 0) {
            CommandsProcessor.sharedInstance().startCommandGroup();
            isStartGroup = true;
        }

        for (RSBAddrSegment segment : selectedSegments) {
            String cmd = "set_property locktype " +
                    lockType + " [get_bd_addr_segs {" + RSBSystem.getRelativeName(segment) + "}]";
            CommandsProcessor.sharedInstance().execTclCommand(cmd);
        }

        if (isStartGroup) {
            CommandsProcessor.sharedInstance().finishCommandGroup();
        }
    }

}
