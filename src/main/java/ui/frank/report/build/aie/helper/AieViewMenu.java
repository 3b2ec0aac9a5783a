/*
 * Builds popup menu entries for an AI engine graph view: zoom commands, "Select All" commands for
 * each object kind, highlight commands, and commands that open the graph, kernel, net or snapshot
 * source for the selection. Each builder reads the project tab's selection when the menu is built
 * to decide which items to add or enable, and most action listeners read the selection again when
 * clicked. All source navigation ends in gotoSource(Component, String). It splits a "file:line"
 * string, resolves the file through the solution's include paths, and opens it at that line, or
 * shows a "Missing Source" dialog. The select-all commands walk graph instances and the current
 * selection to gather related kernels, ports, buffers or nets, then replace the selection with
 * them.
 */
package ui.frank.report.build.aie.helper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieBlock;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieGraphInstance;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.report.run.aie.aietrace.AiePCValUtil;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankTab;
import ui.frmwork.resource.HResource;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.menu.ZoomMenu;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;

public class AieViewMenu extends SelectMenu {
    // members
    private AieCompilerSolution     m_sol;
    // constructors
    //
    public AieViewMenu (AieCompilerSolution sol) {
        // m_projTab, which every method below uses for selection lookups, is not declared here and
        // so comes from SelectMenu through this constructor.
        super (FrankUtils.getFrankTab(), null, false);
        m_sol = sol;
    }
    
    // methods
    //
    public void addViewMenu (FrankReportView view, JPopupMenu p) {
        // The view's base tab is cast to FrankTab, so a view whose base tab is another kind fails
        // with ClassCastException before anything is added.
        ZoomMenu    zm = new ZoomMenu ((FrankTab) view.getBaseTab());
        p.add (zm.getZoomin());
        p.add (zm.getZoomout());
        p.add (zm.getZoomfit());
        p.addSeparator();
        p.add (zm.getFitSelection());
        p.add (zm.getFitHighlight());
    }
    
    /**
     * The four select-all items are added in a fixed order (kernels, ports, buffers, nets), and
     * each item's enabled state depends on the active selection as decided in getSelectAllAieObjs.
     */
    public void addSelectionMenu (JPopupMenu p) {
        p.add (getSelectAllAieObjs (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE));
        p.add (getSelectAllAieObjs (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT));
        p.add (getSelectAllAieObjs (FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE));
        p.add (getSelectAllAieObjs (FrankSelectableType.FRANK_AIE_NET));
        SelectMenu  selectMenu = new SelectMenu (m_projTab);
        p.add (selectMenu.getUnselectAll());
        p.addSeparator();
    }
    
    public void addHighlightMenu (JPopupMenu p) {
        SelectMenu  selectMenu = new SelectMenu (m_projTab);
        // The highlight command is given every selected object, not only the active one.
        Collection<Selectable>  obj = m_projTab.getSelection().getAllSelectedObjects();
        selectMenu.addHighlightCommand (p, obj);
        p.add (selectMenu.getUnhighlightSelection());
        p.add (selectMenu.getUnhighlightAll());
        p.addSeparator();
    }

    /**
     * Which items appear depends on the active selected object. A block instance gets graph
     * source, plus kernel source only for FUNCTION blocks. A net with a valid driver location gets
     * one graph source item, or a submenu when driver and load locations differ. A port with x86
     * simulation dump data gets Goto Snapshot. Any other selection adds nothing.
     */
    public void addSourceMenu (JPopupMenu p) {
        SelectionMgr    selection = m_projTab.getSelection();
        Selectable      activeSel = selection.getActiveSelectedObject();
        if (activeSel instanceof AieBlockInstance) {
            AieBlockInstance    inst = (AieBlockInstance) activeSel;
            p.add (getGotoGraphSource());
            if (inst.getBlockType().equals (AieBlock.Type.FUNCTION)) {
                p.add (getGotoKernelSource());
            }
            p.addSeparator();
        }
        else if (activeSel instanceof AieNet && Strings.isValid (((AieNet) activeSel).getDriverSourceLoc())) {
            AieNet  net = (AieNet) activeSel;
            // When the driver and load locations are equal, one "Goto Graph Source" item covers
            // both ends, because its click opens the driver location.
            if (net.getDriverSourceLoc().equals (net.getLoadSourceLoc())) {
                p.add (getGotoGraphSource());
            }
            else {
                // With different locations, the submenu lets the user pick the driver end (Source
                // Port) or the load end (Destination Port).
                HMenu   gotoSrc = new HMenu ("Goto Graph Source", FrankResource.AieViewMenu_GOTO_GRAPH_SOURCE);
                p.add (gotoSrc);
                gotoSrc.add (gotoDriverSourceMenu (net));
                gotoSrc.add (gotoLoadSourceMenu (net));
            }
        }
        else if (activeSel instanceof AieBlockInstancePort && m_sol.getX86SimDumpData ((AieBlockInstancePort) activeSel) != null) {
            p.add (gotoSnaopshotMenu ((AieBlockInstancePort) activeSel));
            p.addSeparator();
        }
    }

    /**
     * The item is always enabled because addSourceMenu adds it only after checking that the port
     * has dump data.
     */
    private HMenuItem gotoSnaopshotMenu (AieBlockInstancePort port) {
        HMenuItem item = new HMenuItem ("Goto Snapshot", (HResource) null);
        item.addActionListener (new ActionListener () {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The path joins the snapshot dump directory and the port's dump data with "/" at
                // click time. It then goes through the string form of gotoSource, which still
                // splits it on ":".
                String      snapShotfFile = m_sol.getX86SnapshotDumpDir() + "/" + m_sol.getX86SimDumpData (port);
                gotoSource (e.getSource() instanceof Component ? (Component) e.getSource() : null, snapShotfFile);
            }
        });
        return item;
    }
    
    /**
     * The listener does not use the net passed in: gotoSource(parent, true) reads the active
     * selection at click time, and for a net that opens its driver location.
     */
    private HMenuItem gotoDriverSourceMenu (AieNet net) {
        HMenuItem item = new HMenuItem ("Source Port", FrankResource.AieViewMenu_SOURCE_PORT);
        item.addActionListener (new ActionListener () {
            @Override
            public void actionPerformed(ActionEvent e) {
                gotoSource (e.getSource() instanceof Component ? (Component) e.getSource() : null, true);
            }
        });
        return item;
    }
    
    private HMenuItem gotoLoadSourceMenu (AieNet net) {
        HMenuItem item = new HMenuItem ("Destination Port", FrankResource.AieViewMenu_DESTINATION_PORT);
        item.addActionListener (new ActionListener () {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike the driver item, this captures the net given when the menu was built and
                // opens its load location.
                String      srcFile = net.getLoadSourceLoc();
                gotoSource (e.getSource() instanceof Component ? (Component) e.getSource() : null, srcFile);
            }
        });
        return item;
    }
    
    /**
     * The listener resolves the active selection only when clicked. For a block instance the item
     * is enabled only if it has a location or its block has a source; for a net it is always
     * enabled. Any other selection leaves HMenuItem's default enabled state untouched.
     */
    public HMenuItem getGotoGraphSource () {
        HMenuItem item = new HMenuItem ("Goto Graph Source", FrankResource.AieViewMenu_GOTO_GRAPH_SOURCE);
        item.addActionListener (new ActionListener () {
            @Override
            public void actionPerformed(ActionEvent e) {
                gotoSource (e.getSource() instanceof Component ? (Component) e.getSource() : null, true);
            }
        });
        Selectable    obj = m_projTab.getSelection().getActiveSelectedObject();
        if (obj instanceof AieBlockInstance) {
            item.setEnabled (((AieBlockInstance) obj).getLoc() != null ||
                             ((AieBlockInstance) obj).getBlock().getSource() != null);
        }
        else if (obj instanceof AieNet) {
            item.setEnabled (true);
        }
        return item;
    }
    
    /**
     * Enabled only for a block instance that has a location or whose block has a source. The click
     * uses the block source, because isGraph is false.
     */
    public HMenuItem getGotoKernelSource () {
        HMenuItem item = new HMenuItem ("Goto Kernel Source", FrankResource.AieViewMenu_GOTO_KERNEL_SOURCE);
        item.addActionListener (new ActionListener () {
            @Override
            public void actionPerformed (ActionEvent e) {
                gotoSource (e.getSource() instanceof Component ? (Component) e.getSource() : null, false);
            }
        });
        Selectable    obj = m_projTab.getSelection().getActiveSelectedObject();
        item.setEnabled (obj instanceof AieBlockInstance &&
                         (((AieBlockInstance) obj).getLoc() != null ||
                          ((AieBlockInstance) obj).getBlock().getSource() != null));
        return item;
    }
    
    public HMenuItem getSelectAllAieObjs (FrankSelectableType objType) {
        // Kinds other than the four handled below leave the caption as "Select All " with a
        // trailing space.
        String    caption = "Select All ";
        if (objType.equals (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE)) {
            caption += "Kernels";
        }
        else if (objType.equals (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT)) {
            caption += "Ports";
        }
        else if (objType.equals (FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE)) {
            caption += "Buffers";
        }
        else if (objType.equals (FrankSelectableType.FRANK_AIE_NET)) {
            caption += "Nets";
        }
        HMenuItem item = new HMenuItem (caption, (HResource) null);
        item.addActionListener (new ActionListener () {
            @Override
            public void actionPerformed (ActionEvent e) {
                selectAllAieObjs (objType);
            }
        });
        // A selected graph instance enables every kind. Otherwise the item is enabled only when
        // the active object is a different kind that the expansion can relate to the target. For
        // example, an active AieNet enables Kernels, Ports and Buffers but not Nets, because no
        // fallback for the net kind lists AieNet.
        Selectable  obj = m_projTab.getSelection().getActiveSelectedObject();
        item.setEnabled (obj instanceof AieGraphInstance);
        if (!item.isEnabled() && objType.equals (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE)) {
            item.setEnabled (obj instanceof AieNet || obj instanceof AieMemoryBuffer);
        }
        if (!item.isEnabled() && objType.equals (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT)) {
            item.setEnabled (obj instanceof AieBlockInstance ||
                             obj instanceof AieNet || obj instanceof AieMemoryBuffer);
        }
        if (!item.isEnabled() && objType.equals (FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE)) {
            item.setEnabled (obj instanceof AieBlockInstance ||
                             obj instanceof AieBlockInstancePort || obj instanceof AieNet);
        }
        if (!item.isEnabled() && objType.equals (FrankSelectableType.FRANK_AIE_NET)) {
            item.setEnabled (obj instanceof AieBlockInstance ||
                             obj instanceof AieBlockInstancePort ||
                             obj instanceof AieMemoryBuffer);
        }
        return item;
    }
    
    /**
     * The method works in two phases into one HashSet, so an object reached more than once appears
     * once. First it takes the leaf instances of every graph instance that findObjects returns,
     * and of their children. Then it adds objects related to each currently selected object.
     */
    private void selectAllAieObjs (FrankSelectableType objType) {
        Collection<Selectable>  col = m_projTab.getSelection().findObjects (FrankSelectableType.FRANK_AIE_GRAPH_INSTANCE);
        Collection<Selectable>  matchObjs = new HashSet<> ();
        ArrayDeque<AieGraphInstance>
                                toVisit = new ArrayDeque<AieGraphInstance>();
        HashSet<AieGraphInstance>
                                visited = new HashSet<AieGraphInstance>();
        for (Selectable sel : col) {
            if (sel instanceof AieGraphInstance) {
                toVisit.add ((AieGraphInstance) sel);
            }
        }
        // ArrayDeque.add appends and pop removes from the head, so graphs are walked in first-in,
        // first-out order. The visited set keeps a graph that is reachable through more than one
        // parent from being expanded twice.
        while (toVisit.size() > 0) {
            AieGraphInstance    ginst = toVisit.pop();
            if (visited.contains(ginst)) {
                continue;
            }
            visited.add (ginst);
            toVisit.addAll (ginst.getChildren());
            // Only leaf instances feed the matches; a graph's own children are reached through the
            // queue above.
            for (AieBlockInstance inst : ginst.getLeafInstances()) {
                if (objType.equals (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE)) {
                    matchObjs.add (inst);
                }
                else if (objType.equals (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT)) {
                    matchObjs.addAll (inst.getPorts());
                }
                else if (objType.equals (FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE)) {
                    for (AieBlockInstancePort port : inst.getPorts()) {
                        matchObjs.addAll (port.getBuffersAndSelectors());
                    }
                }
                else if (objType.equals (FrankSelectableType.FRANK_AIE_NET)) {
                    for (AieBlockInstancePort port : inst.getPorts()) {
                        // A port may have no net list, so null is skipped rather than passed to
                        // addAll.
                        if (port.getNets () != null) {
                            matchObjs.addAll (port.getNets());
                        }
                    }
                }
            }
        }
        // In the second phase, a selected block instance adds nothing for the kernel kind, and a
        // selected port adds only its buffers or nets. So the result can grow beyond the graph
        // walk only through objects that the selection points at.
        for (Selectable sel : m_projTab.getSelection().getAllSelectedObjects()) {
            if (sel instanceof AieBlockInstance) {
                AieBlockInstance    inst = (AieBlockInstance) sel;
                if (objType.equals (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT)) {
                    matchObjs.addAll (inst.getPorts());
                }
                else if (objType.equals (FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE)) {
                    for (AieBlockInstancePort port : inst.getPorts()) {
                        matchObjs.addAll (port.getBuffersAndSelectors());
                    }
                }
                else if (objType.equals (FrankSelectableType.FRANK_AIE_NET)) {
                    for (AieBlockInstancePort port : inst.getPorts()) {
                        if (port.getNets () != null) {
                            matchObjs.addAll (port.getNets());
                        }
                    }
                }
            }
            else if (sel instanceof AieBlockInstancePort) {
                AieBlockInstancePort    port = (AieBlockInstancePort) sel; 
                if (objType.equals (FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE)) {
                    matchObjs.addAll (port.getBuffersAndSelectors());
                }
                if (objType.equals (FrankSelectableType.FRANK_AIE_NET) && port.getNets () != null) {
                    matchObjs.addAll (port.getNets());
                }
            }
            else if (sel instanceof AieNet) {
                AieNet  net = (AieNet) sel;
                if (objType.equals (FrankSelectableType.FRANK_AIE_BUFFER_INSTANCE)) {
                    matchObjs.addAll (net.getBuffers());
                }
                // The raw double cast reads the net's ports as AieBlockInstancePort without a
                // check. An element of another type would throw ClassCastException at this loop.
                for (AieBlockInstancePort port : (ArrayList<AieBlockInstancePort>) (ArrayList) net.getPorts()) {
                    if (objType.equals (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE)) {
                        matchObjs.add (port.getInstance());
                    }
                    else if (objType.equals (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT)) {
                        matchObjs.add (port);
                    }
                }
            }
            else if (sel instanceof AieMemoryBuffer) {
                AieMemoryBuffer buf = (AieMemoryBuffer) sel;
                // A buffer with no net contributes nothing to any kind.
                if (buf.getNet() != null) {
                    if (objType.equals (FrankSelectableType.FRANK_AIE_NET)) {
                        matchObjs.add (buf.getNet());
                    }
                    else if (objType.equals (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE_PORT)) {
                        matchObjs.addAll (buf.getNet().getPorts());
                    }
                    else if (objType.equals (FrankSelectableType.FRANK_AIE_BLOCK_INSTANCE)) {
                        // The kernel kind takes the instances at both ends of the buffer's net; if
                        // both ends are on the same instance, the set keeps it once.
                        matchObjs.add (buf.getNet().getSrcPort().getInstance());
                        matchObjs.add (buf.getNet().getDstPort().getInstance());
                    }
                }
            }
        }
        // The whole selection is swapped for the gathered set, with this menu passed as the source
        // of the change.
        m_projTab.getSelection().replace (matchObjs.iterator(), this);
    }

    private File findInIncludePaths (String name) {
        return m_sol.findInIncludePaths (name);
    }
    
    /**
     * Uses whichever object is active when called, so listeners built earlier still act on the
     * selection at click time.
     */
    public void gotoSource (Component parent, boolean isGraph) {
        gotoSource (parent, m_projTab.getSelection().getActiveSelectedObject(), isGraph);
    }
    
    /**
     * A net always opens its driver location, whatever isGraph is. A block instance opens its
     * location when isGraph is true and its block source otherwise, and shows a dialog naming the
     * instance when that value is null or empty. Any other object returns silently.
     */
    public void gotoSource (Component parent, Selectable obj, boolean isGraph) {
        String      srcFile;
        if (obj instanceof AieNet) {
            AieNet  net = (AieNet) obj;
            srcFile = net.getDriverSourceLoc();
        }
        else if (obj instanceof AieBlockInstance) {
            AieBlockInstance    inst = (AieBlockInstance) obj;
            srcFile = (isGraph ? inst.getLoc() : inst.getBlock().getSource());
            if (srcFile == null || srcFile.isEmpty()) {
                String      msg = (isGraph ? "Graph source not available for '" : "Kernel source not available for '");
                msg += inst.getName() + "'";
                HOptionPane.showMessageDialog (parent, msg, "Missing Source", 2);
                return;
            }
        }
        else {
            return;
        }
        // This guard matters for the net branch, whose driver location is not checked above.
        if (Strings.isValid (srcFile)) {
            gotoSource (parent, srcFile);
        }
    }

    /**
     * pcVal must be a decimal integer, or Integer.parseInt throws NumberFormatException. A found
     * file and line, such as ("kernel.cc", 42), becomes "kernel.cc:42" and is split again by
     * gotoSource. A null lookup does nothing.
     */
    public void gotoPCSource (Component parent, String pcVal, int col, int row) {
        AiePCValUtil                        util = new AiePCValUtil(m_sol);
        Pair<String, Integer> fileLineNo = util.getFileLineNo (Integer.parseInt (pcVal), col, row);
        if (fileLineNo != null) {
            gotoSource (parent, fileLineNo.getObj1 () + ":" + fileLineNo.getObj2());

        }
    }

    public void gotoSource (Component parent, String srcFile) {
        ArrayList<String>   tokens = Strings.tokenizeString (srcFile, ":");
        File                file = findInIncludePaths (tokens.get (0));
        if (file == null || !file.exists()) {
            String      msg = "Unable to find file '" + srcFile + "'";
            HOptionPane.showMessageDialog (parent, msg, "Missing Source", 2);
            return;
        }
        int         line = 0;
        if (tokens.size() > 1) {
            line = Integer.parseInt (tokens.get (1));
        }
        FrankUtils.openSourceFile (parent, file, line, file.getName());
    }

    public static void openIOFile(AieCompilerSolution sol, String fileName, Component parent) {
        File                file = sol.findInPaths(fileName);
        if (file == null || !file.exists()) {
            String      msg = "Unable to find file '" + fileName + "'";
            HOptionPane.showMessageDialog (parent, msg, "Missing Source", 2);
            return;
        }
        int         line = 0;
        FrankUtils.openSourceFile (parent, file, line, file.getName());
    }
}
