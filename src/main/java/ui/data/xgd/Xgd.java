/*
 * Holds the loaded state of one graphical data set: a toplevel macro read from a plain file, a zip
 * entry or a stream, plus the graphics manager, painter and finder that are built around it. A
 * load overload must run first; it calls a private _init that creates those four collaborators,
 * passing each this object, and sets the initialized flag. While painting, setToplevelTag and
 * setCurrentTag record a context that the display and ignore filters and compareMacroCalls test
 * against. processViewsDef builds a view table from the protobuf definition, and showView switches
 * among its views. cleanup releases the collaborators and nulls most fields, after which methods
 * that dereference them throw NullPointerException.
 */
package ui.data.xgd;

import java.awt.Graphics2D;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ui.data.device.model.DeviceModel;
import ui.data.xgd.action.XgdFinder;
import ui.data.xgd.action.XgdPainter;
import ui.data.xgd.db.calltable.XgdCallTable;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.db.node.macro.XgdToplevelMacro;
import ui.data.xgd.db.node.view.XgdViewDef;
import ui.data.xgd.helper.XgdGraphicsMgr;
import ui.data.xgd.helper.XgdSelectable;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.NamedObject;
import ui.frmwork.graphicalview.GraphicalView;
import ui.utils.HSystem;
import ui.utils.collection.HIntHashMap;
import ui.utils.file.HFileUtils;
import ui.utils.system.memory.HMemoryUtils;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HTimeUtils;

public final class Xgd implements NamedObject {
    /**
     * Assigned only through setCallTableLookupHM; cleanup clears the list and then drops it.
     */
    public List<List<XgdCallTable>> m_callTableLookup;

    public XgdLayer m_currentLayer;

    public XgdMacro m_currentMacro;
    /**
     * Position and tag of the macro call being handled; resetCurrent sets all three back to null.
     */
    public Integer m_currentMacroX;
    public Integer m_currentMacroY;
    public Integer m_currentTag;

    public List<XgdLayerDef> m_customLayerDefsList;
    public DeviceModel m_deviceModel;
    // keys combine the toplevel tag (upper 32 bits) and the macro call tag (lower 32 bits)
    public HashSet<Long> m_displayMacroCallHS = new HashSet<Long>(10000);
    public boolean m_drawAbstract;
    public XgdFinder m_finder;
    public GraphicalView m_graphicalView;
    /**
     * Uses the same key layout as m_displayMacroCallHS. Neither ignore set is created here, so it
     * must be assigned before isIgnoreMacroCall or isIgnorePrim runs, since they dereference it
     * without a null check.
     */
    public HashSet<Long> m_ignoreMacroCallsHS;
    public HashSet<Long> m_ignorePrimsHS;

    private boolean m_isInitialized;

    public HIntHashMap m_macroCallOverlapTagListHM = new HIntHashMap(1000);

    
    public HashMap<String, Integer> m_macroNameToMacroIdHM;
    public XgdMacro m_macros[]; // for all Macro Definitions
    public XgdGraphicsMgr m_mgr;
    public String m_name;

    public XgdPainter m_painter;
    public XgdToplevelMacro m_toplevelMacro;
    public Integer m_toplevelTag;

    public HashSet<Short> m_usedLayerDefs = new HashSet<Short>(100);
    public Integer m_viewId;

    /**
     * Indexed by view id, filled by processViewsDef; m_viewId selects the active entry.
     */
    private XgdViewDef[] m_viewsDef;
    private File m_xgdFile;
    public XgdSelectable m_xgdSelectable;
    public HDGD.XgdViewDef m_xgdViewDef;
    private File m_xgdZipFile;

    /**
     * Only the name is stored; isInitialized stays false until a load overload succeeds.
     */
    public Xgd(final String name) {
        m_name = name;
    }

    public Xgd(final String name, final GraphicalView gview) {
        m_name = name;
        m_graphicalView = gview;
    }

    /**
     * Each macro is cleaned with this object passed in before the shared sets are cleared. A null
     * element in m_macros would throw here.
     */
    public final void cleanup() {

        if (m_macros != null) {
            for (XgdMacro m : m_macros) {
                m.cleanup(this);
            }
        }
        if (m_macroCallOverlapTagListHM != null) {
            m_macroCallOverlapTagListHM.clear();
        }
        if (m_displayMacroCallHS != null) {
            m_displayMacroCallHS.clear();
        }
        if (m_ignoreMacroCallsHS != null) {
            m_ignoreMacroCallsHS.clear();
        }
        if (m_ignorePrimsHS != null) {
            m_ignorePrimsHS.clear();
        }
        if (m_macroNameToMacroIdHM != null) {
            m_macroNameToMacroIdHM.clear();
        }

        if (m_callTableLookup != null) {
            m_callTableLookup.clear();
        }

        if (m_usedLayerDefs != null) {
            m_usedLayerDefs.clear();
        }
        if (m_xgdSelectable != null) {
            m_xgdSelectable.cleanup();
        }
        if (m_mgr != null) {
            m_mgr.cleanup();
        }
        if (m_toplevelMacro != null) {
            m_toplevelMacro.cleanup();
        }
        if (m_finder != null) {
            m_finder.cleanup();
        }
        if (m_customLayerDefsList != null) {
            m_customLayerDefsList.clear();
        }
        m_macros = null;

        m_usedLayerDefs = null;
        m_callTableLookup = null;
        m_macroCallOverlapTagListHM = null;
        m_displayMacroCallHS = null;
        m_macroNameToMacroIdHM = null;
        m_ignoreMacroCallsHS = null;
        m_ignorePrimsHS = null;
        m_currentLayer = null;
        m_currentMacro = null;
        m_currentTag = null;
        m_currentMacroX = null;
        m_currentMacroY = null;
        m_toplevelTag = null;

        m_xgdSelectable = null;
        m_xgdViewDef = null;
        m_xgdZipFile = null;
        m_xgdFile = null;
        m_viewsDef = null;
        m_graphicalView = null;
        m_toplevelMacro = null;
        m_painter = null;
        m_finder = null;
        m_mgr = null;
        m_toplevelMacro = null;
        m_customLayerDefsList = null;

        XgdUtils.debug("Xgd Disposed");
    }

    /**
     * Reached from load(File, DeviceModel), which hands the file to XgdToplevelMacro as a plain
     * file rather than as a zip.
     */
    private boolean _init(final File xgdPlainFile) {
        if (xgdPlainFile == null) {
            return false;
        }

        m_mgr = new XgdGraphicsMgr(this);
        m_toplevelMacro = new XgdToplevelMacro(this, xgdPlainFile);
        m_painter = new XgdPainter(this);
        m_finder = new XgdFinder(this);

        m_isInitialized = true;
        return true;
    }

    private boolean _init(final File pdgZip, final String xgdZipEntryName) {
        // Returns false only when both arguments are null. load(File) passes (file, null), so it
        // gets past this check and hands a null entry name on to XgdToplevelMacro.
        if (pdgZip == null && xgdZipEntryName == null) {
            return false;
        }

        m_mgr = new XgdGraphicsMgr(this);
        m_toplevelMacro = new XgdToplevelMacro(this, pdgZip, xgdZipEntryName);
        m_painter = new XgdPainter(this);
        m_finder = new XgdFinder(this);

        m_isInitialized = true;
        return true;
    }

    private boolean _init(final InputStream pdgZip) {
        if (pdgZip == null) {
            return false;
        }

        m_mgr = new XgdGraphicsMgr(this);
        m_toplevelMacro = new XgdToplevelMacro(this, pdgZip);
        m_painter = new XgdPainter(this);
        m_finder = new XgdFinder(this);

        m_isInitialized = true;
        return true;
    }

    /**
     * Integer.equals compares by value, not by reference. The result is false when no current tag
     * is set or tag is null.
     */
    public boolean compareMacroCalls(final Integer tag) {
        if (m_currentTag != null && m_currentTag.equals(tag)) {
            return true;
        } else {
            return false;
        }
    }

    public XgdLayer getCurrentLayer() {
        return m_currentLayer;
    }

    public XgdMacro getCurrentMacro() {
        return m_currentMacro;
    }

    public final Graphics2D getGraphics() {
        return m_mgr.getGraphics();
    }

    /**
     * Indexes the array directly, so macroId must lie between 0 and m_macros.length - 1, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public final XgdMacro getMacro(int macroId) {
        return this.m_macros[macroId];
    }

    @Override
    public String getName() {
        return m_name;
    }

    public final File getXgdZipFile() {
        return m_xgdZipFile;
    }

    public final File getXgdFile() {
        return m_xgdFile;
    }

    /**
     * Requires processViewsDef to have built m_viewsDef and set m_viewId; hasXgdGridExtrema checks
     * this.
     */
    public final HDGD.XgdGridExtrema getXgdGridExtrema() {
        XgdViewDef viewDef = m_viewsDef[m_viewId];
        return viewDef.getXgdGridExtrema();
    }

    public final boolean hasXgdGridExtrema() {
        // Checks only that the active view definition exists. processViewsDef sets m_viewsDef and
        // m_viewId together, so a non-null array implies m_viewId can be unboxed.
        if (m_viewsDef != null && m_viewsDef[m_viewId] != null) {
            return true;
        }
        return false;
    }

    /**
     * m_toplevelTag must be set, or intValue throws. Example: toplevel tag 3 and tag 5 give key
     * 0x0000000300000005. A negative tag is sign-extended before the OR, which fills the upper
     * half with ones.
     */
    public final boolean isDisplayMacroCall(int tag) {
        if (m_displayMacroCallHS.isEmpty()
                || m_displayMacroCallHS.contains((((long) m_toplevelTag.intValue()) << 32) | tag)) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isIgnoreMacroCall(int tag) {
        if (!m_ignoreMacroCallsHS.contains((((long) m_toplevelTag.intValue()) << 32) | tag)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * With no toplevel tag, the upper half is all ones, so primTag 7 looks up 0xFFFFFFFF00000007.
     * The same sign extension of a negative primTag applies.
     */
    public final boolean isIgnorePrim(int primTag) {
        if (m_toplevelTag == null) {
            return m_ignorePrimsHS.contains(0xffffffff00000000l | primTag);
        } else {
            return m_ignorePrimsHS.contains((((long) m_toplevelTag.intValue()) << 32) | primTag);
        }
    }

    public boolean isInitialized() {
        return m_isInitialized;
    }

    /**
     * Loads the given xgd file, performs the parsing and initializes this Xgd accordingly.
     * 
     * @param xgdFile
     *            xgd file to parse
     * @return true on success, false if no file is given
     */
    public final boolean load(final File xgdFile) {
        long st;

        if (xgdFile == null) {
            return false;
        }

        // The path is printed only in robot running mode.
        if (HSystem.isRobotRunningMode()) {
            HSystem.out("Xgd load filename: " + HFileUtils.getAbsolutePath(xgdFile));
        }

        HMemoryUtils.checkMemory(true);

        m_xgdFile = xgdFile;

        st = HTimeUtils.now();
        // The two-argument call resolves to the zip-entry overload of _init with a null entry
        // name. Its boolean result is not checked, so load reports true whenever xgdFile is
        // non-null.
        _init(xgdFile, null);
        HProfiler.log("Xgd.load filename: " + HFileUtils.getAbsolutePath(xgdFile), st, 0.5F);

        HMemoryUtils.checkMemory(true);

        XgdUtils.debug("Xgd Instantiated: " + HFileUtils.getAbsolutePath(xgdFile));

        return true;
    }

    /**
     * Unlike load(File), this records the archive in m_xgdZipFile and leaves m_xgdFile untouched.
     */
    public final boolean load(final File pdgZip, final String pdg, DeviceModel deviceModel) {
        long st;

        if (pdgZip == null) {
            return false;
        }

        if (HSystem.isRobotRunningMode()) {
            HSystem.out("Xgd load filename: " + HFileUtils.getAbsolutePath(pdgZip) + "; ZipEntry: " + pdg);
        }

        HMemoryUtils.checkMemory(true);
        m_xgdZipFile = pdgZip;
        m_deviceModel = deviceModel;

        st = HTimeUtils.now();
        _init(pdgZip, pdg);
        HProfiler.log("Xgd.load filename: " + HFileUtils.getAbsolutePath(pdgZip) + "; ZipEntry: " + pdg, st,
                0.5F);

        HMemoryUtils.checkMemory(true);

        XgdUtils.debug("Xgd Instantiated: " + HFileUtils.getAbsolutePath(pdgZip) + "; ZipEntry: " + pdg);

        return true;
    }

    public final boolean load(final File pdgZip, DeviceModel deviceModel) {
        long st;

        if (pdgZip == null) {
            return false;
        }

        if (HSystem.isRobotRunningMode()) {
            HSystem.out("Xgd load filename: " + HFileUtils.getAbsolutePath(pdgZip));
        }

        HMemoryUtils.checkMemory(true);

        m_xgdFile = pdgZip;
        m_deviceModel = deviceModel;

        st = HTimeUtils.now();
        // A File argument selects the _init(File) overload, so although the parameter is named as
        // a zip, it is parsed as a plain file.
        _init(pdgZip);
        HProfiler.log("Xgd.load filename: " + HFileUtils.getAbsolutePath(pdgZip), st, 0.5F);

        HMemoryUtils.checkMemory(true);

        XgdUtils.debug("Xgd Instantiated: " + HFileUtils.getAbsolutePath(pdgZip));

        return true;
    }

    /**
     * Skips the logging, the memory checks and the profiling of the other overloads, and sets
     * neither a file field nor a device model.
     */
    public final boolean load(final InputStream pdgZip) {
        if (pdgZip == null) {
            return false;
        }

        _init(pdgZip);

        return true;
    }

    /**
     * Does nothing when there is no view definition or it has zero views, leaving m_viewsDef and
     * m_viewId unchanged. Each view is stored at its own id, so every id must be below the view
     * count, and a repeated id overwrites the earlier entry.
     */
    public final void processViewsDef() {
        if (m_xgdViewDef != null && m_xgdViewDef.getViewCount() != 0) {
            m_viewsDef = new XgdViewDef[m_xgdViewDef.getViewCount()];
            for (HDGD.XgdViewAttr va : m_xgdViewDef.getViewList()) {
                XgdViewDef vd = new XgdViewDef(va);
                m_viewsDef[vd.getId()] = vd;
            }
            m_viewId = m_xgdViewDef.getDefaultView();
        }
    }

    public final void removeXgdGridExtrema() {
        XgdViewDef viewDef = m_viewsDef[m_viewId];
        viewDef.removeXgdGridExtrema();
    }

    
    /**
     * Beyond resetCurrent, also resets the graphics manager when one exists. The filter sets are
     * left as they are.
     */
    public void reset() {
        resetCurrent();
        if (m_mgr != null) {
            m_mgr.reset();
        }
    }

    public final void resetCurrent() {
        m_currentLayer = null;
        m_currentMacro = null;

        m_currentMacroX = null;
        m_currentMacroY = null;
        m_currentTag = null;
        m_toplevelTag = null;
    }

    public final void setCallTableLookupHM(List<List<XgdCallTable>> callTableLookupHM) {
        m_callTableLookup = callTableLookupHM;
    }

    public final void setCurrentTag(int tag) {
        m_currentTag = tag;
    }

    public final void setGraphicalView(GraphicalView gview) {
        m_graphicalView = gview;
        if (m_mgr != null) {
            m_mgr.setGraphicalView(gview);
        }
    }

    /**
     * Requires a prior load, because m_mgr is only created in _init.
     */
    public final void setGraphics(final Graphics2D g2D) {
        m_mgr.setGraphics(g2D);
    }

    public final void setToplevelTag(int tag) {
        m_toplevelTag = tag;
    }

    /**
     * Linear search by name; the first match becomes the active view and triggers a repaint. An
     * unknown name changes nothing and does not repaint. A slot left null by non-contiguous view
     * ids would throw.
     */
    public final void showView(final String viewName) {
        for (XgdViewDef vd : m_viewsDef) {
            if (vd.getName().equals(viewName)) {
                m_viewId = vd.getId();
                m_graphicalView.repaintAll();
                return;
            }
        }
        return;
    }

    /**
     * Requires a prior load, since the old toplevel macro is dereferenced and cleaned first. Only
     * the toplevel macro is replaced; the graphics manager, painter and finder stay the same.
     */
    public final boolean update(final InputStream pdgZip) {
        if (pdgZip == null) {
            return false;
        }

        m_toplevelMacro.cleanup();
        m_toplevelMacro = new XgdToplevelMacro(this, pdgZip);
        return true;
    }

}
