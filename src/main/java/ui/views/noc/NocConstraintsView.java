package ui.views.noc;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import ui.data.blockmodel.DesignBlock;
import ui.data.blockmodel.NocConnection;
import ui.data.blockmodel.NocMode;
import ui.frmwork.ZoomSupport;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.SwingUtils;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.schematic.SchematicView;
import ui.views.systembuilder.NLViewCommon;

public class NocConstraintsView extends HInternalFrame implements ZoomSupport {
    
    /**
     * DEFAULT builds the view from the NoC block model; the other modes load fixed test content.
     */
    private enum _MODE {DEFAULT, TEST_CELLS, TEST_NLVIEW};
    
    private _Cell m_topCell;
    private final HashMap<DesignBlock, _Cell> m_cellForDesignBlock = new HashMap<>();
    private _MODE m_mode = _MODE.DEFAULT;
    private final ProjectTab m_projTab;    
    private Nlview m_nlview;
    private NLViewCommon m_nlviewCommon;
    private JScrollBar m_vsb;
    private JScrollBar m_hsb;
    private NocConstraintsView._NlviewKeyListener m_keylistener;
    private DesignBlock m_designBlock;
    
    // NlView uses | between hierarchical elements.
    // The engine uses / between hierarchical elements.
    // Hence, there needs to be a conversion of hierarchical separators from / to |.
    private final String NLVIEW_HIER_SEP = "|";
    private final String ENGINE_HIER_SEP = "/";
    private final String PIN_NAME_HIER_SEP = ".";
    
    // Pin dirs
    private final String PIN_DIR_OUT   = "out";
    private final String PIN_DIR_IN    = "in";
    private final String PIN_DIR_INOUT = "inout";
    
    // Properties for pins/intfs/hier pins
    private final String EXTERNAL_PIN = "-pin";
    private final String INTERNAL_PIN = "-hierPin";

    // String length at which to elide the text in an object
    public static final int ELIDE_TEXT_LENGTH = 40;
    
    /**
     * Constructor.
     */
    public NocConstraintsView(ProjectTab projTab) {
        super(PAViews.NOC_CONSTRAINTS, projTab);
        m_projTab = projTab;
        createPanel();
        // Cells must be built before loadDesign, which does nothing when there is no top cell.
        createDesign(m_mode);
        loadDesign();
    }
    
    /**
     * Create the panel.
     */
    private void createPanel() {
        JPanel panel = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        panel.setLayout(gb);
        this.add(panel, BorderLayout.CENTER);
        createNlview(panel, gb, c);
    }
    
    /**
     * Create the NLView window.
     */
    private void createNlview(JPanel panel, GridBagLayout gb, GridBagConstraints c) {
        m_nlview = new Nlview();
        this.initLogFile("nocconstraintsview.logfile");
        m_nlviewCommon = new NLViewCommon(m_nlview, false);
        this.initNlview();
        this.addWithConstraints(panel, m_nlview, gb, c, GridBagConstraints.BOTH, 1.0,1.0,0,0);
        this.adScrollBars(panel, gb, c);
        this.setNlviewSize();
        this.setBorder(BorderFactory.createEtchedBorder());
        this.addFocusListener();
    }
    
    /**
     * Create design.
     */
    private void createDesign(_MODE m_mode) {
        switch (m_mode) {
            case DEFAULT: createDesign(); break;
            case TEST_CELLS: _testCreateDesign1(); break;
            case TEST_NLVIEW:_testCreateDummyTopCell(); break;
        }
    }
    
    /**
     * Create the design.
     */
    private void createDesign() {
        m_designBlock = m_projTab.getDesign().getProject().getNocViewMgr().getBlockModel(true);
        // Without a block model no cells are built, and the view stays empty.
        if (m_designBlock == null) return;
        this.createCells();
        this.createPinsAndNets(m_designBlock);
    }
    
    /**
     * Create the cells.
     */
    private void createCells() {
        m_topCell = this.createCell(m_designBlock);
        for (DesignBlock childBlock : m_designBlock.getSubBlocks()) {
            this.createCells(m_topCell, childBlock);
        }
    }
    
    /**
     * Create the cells.
     */
    private void createCells(_Cell parentCell, DesignBlock designBlock) {
        _Cell cell = this.createCell(designBlock);
        if (parentCell != null) {
            parentCell.addChild(cell);
        }
        for (DesignBlock childBlock : designBlock.getSubBlocks()) {
            this.createCells(cell, childBlock);
        }
    }
    
    /**
     * An empty instance path falls back to the module name as the symbol name. The block-to-cell
     * map is later used to attach pins.
     */
    private _Cell createCell(DesignBlock designBlock) {
        String cellSymbolName = designBlock.getInstancePath();
        String cellName = designBlock.getModuleName();
        String instName = designBlock.getInstanceName();
        if (cellSymbolName.isEmpty()) {
            cellSymbolName = cellName;
        }
        _Cell cell = this.new _Cell(cellSymbolName, cellName, instName);
        m_cellForDesignBlock.put(designBlock, cell);
        return cell;
    }
    
    /**
     * Create the pins and connections.
     * These connections go entirely up to the top of the hierarchy.
     */
    private void createPinsAndNets(DesignBlock designBlock) {
        String fullInstancePath = designBlock.getInstancePath();
        // The root path "/" or "" is replaced by the module name, so connection paths always start
        // with one top element that removeTopInstFromFullPath can drop.
        if (fullInstancePath.isEmpty() || fullInstancePath.equals("/")) {
            fullInstancePath = designBlock.getModuleName(); // Top-level
        }
        this.createPinsAndNets(designBlock, fullInstancePath);
    }
    
    /**
     * The path accumulates instance names while descending, and every connection is resolved
     * relative to the block that owns it.
     */
    private void createPinsAndNets(DesignBlock designBlock, String fullInstancePath) {
        // Get the full instance name of the current design block
        if (!designBlock.getInstanceName().isEmpty() && !designBlock.getInstanceName().equals("/")) {
            fullInstancePath += "/" + designBlock.getInstanceName();
        }
        for (NocConnection nocConnection : designBlock.getNocConnections()) {
            String fullNetPath = fullInstancePath + "/" + nocConnection.getName();
            String fullSourcePath = fullInstancePath + "/" + nocConnection.getSourcePath(false);
            String fullTargetPath = fullInstancePath + "/" + nocConnection.getTargetPath(false);
            // Extract the instances and pin names for the source
            Triplet<String,String,Boolean> fromInstPinTriplet = extractInstAndPinFromFullPath(fullSourcePath);
            // A source or target path with no "/" ends the whole call for this block, including
            // the later connections and the child blocks, not just this connection.
            if (!fromInstPinTriplet.getThird()) return;
            String fullFromInstPath = fromInstPinTriplet.getFirst();
            String fromPin = fromInstPinTriplet.getSecond();
            // Extract the instances and pin names for the target
            Triplet<String,String,Boolean> toInstPinTriplet = extractInstAndPinFromFullPath(fullTargetPath);
            if (!toInstPinTriplet.getThird()) return;
            String fullToInstPath = toInstPinTriplet.getFirst();
            String toPin = toInstPinTriplet.getSecond();
            // Remove the top-level instance from each because that will appear as top cell
            String fromInstPathWithoutTop = this.removeTopInstFromFullPath(fullFromInstPath);
            String toInstPathWithoutTop = this.removeTopInstFromFullPath(fullToInstPath);
            String netPathWithoutTop = this.removeTopInstFromFullPath(fullNetPath);
            // Add the pin to the source cell
            String fromPinName = this.addNetPinToCell(netPathWithoutTop, fromInstPathWithoutTop, fromPin, PIN_DIR_OUT);
            // Add the pin to the target cell
            String toPinName = this.addNetPinToCell(netPathWithoutTop, toInstPathWithoutTop, toPin, PIN_DIR_IN);
            // All nets are stored on the top cell and get placed in the hierarchy later by
            // loadTopCellNet.
            m_topCell.addNet(this.new _Net(fullNetPath, fromInstPathWithoutTop, fromPinName, toInstPathWithoutTop, toPinName));
        }
        for (DesignBlock childBlock : designBlock.getSubBlocks()) {
            this.createPinsAndNets(childBlock, fullInstancePath);
        }
    }
    
    /**
     * Give a full instance path with pin name, extract everything apart from the pin name.
     */
    private Triplet<String,String,Boolean> extractInstAndPinFromFullPath(String fullInstPath) {
        int ii = fullInstPath.lastIndexOf(ENGINE_HIER_SEP);
        if (ii == -1) return new Triplet<String,String,Boolean>("","",false);
        String inst = fullInstPath.substring(0,ii);
        String pin = fullInstPath.substring(ii + 1);
        return new Triplet<String,String,Boolean>(inst, pin, true);
    }
    
    /**
     * Add a pin to the target cell for a NoC connection.
     */
    private String addNetPinToCell(String netPathWithoutTop, String instPathWithoutTop, String pinDisplayName, String pinDir) {
        // Get the source cell for the net
        DesignBlock block = m_designBlock.findSubBlock(instPathWithoutTop, true);
        _Cell cell = m_cellForDesignBlock.get(block);
        // Add the target pin to the source cell
        // TODO: Do buses effect this?
        _Pin pin = this.new _Pin(netPathWithoutTop, pinDir);
        pin.setDisplayName(pinDisplayName);
        return cell.addPin(pin);
    }
    
    /**
     * Remove top instance from full instance path.
     */
    private String removeTopInstFromFullPath(String fullInstPath) {
        // Drops everything up to and including the first "/", so "top/a/b" gives "a/b". A path
        // without a separator gives "".
        int ii = fullInstPath.indexOf(ENGINE_HIER_SEP);
        if (ii == -1) return "";
        return fullInstPath.substring(ii + 1);
    }
    
    /**
     * Given a direction for a NoC instance, calculate the pin direction.
     */
    private String getPinDir(NocMode nocMode) {
        switch (nocMode) {
            // NMU modes drive out and NSU modes receive in; any other mode is treated as inout.
            case NMU: case VNMU:    return PIN_DIR_OUT;
            case NSU: case VNSU:    return PIN_DIR_IN;
            default: return PIN_DIR_INOUT;
        }
    }
    
    /**
     * Create a dummy top cell for test purposes.
     */
    private void _testCreateDummyTopCell() {
        m_topCell = this.new _Cell("_TOP_", "_TOP_", "_TOP_");
    }

    /**
     * Create test cells and instances up to 4 levels deep for test purposes.
     * Create a net connecting to names with 3 hierarchical separators for test purposes.
     */
    private void _testCreateDesign1() {
        this._testCreateDummyTopCell();
        _Pin pinb0 = this.new _Pin("pinB0", PIN_DIR_OUT);
        _Pin pind0 = this.new _Pin("pinD0", PIN_DIR_IN);
        _Cell cellA1 = this.new _Cell("sym-cellA1", "cellA1", "instA1");
        _Cell cellB1 = this.new _Cell("sym-cellB1", "cellB1", "instB1");
        _Cell cellC1 = this.new _Cell("sym-cellC1", "cellC1", "instC1");
        _Cell cellD1 = this.new _Cell("sym-cellD1", "cellD1", "instD1");
        String pinb0name = cellB1.addPin(pinb0);
        String pind0name = cellD1.addPin(pind0);
        cellA1.addChild(cellB1);
        cellB1.addChild(cellC1);
        cellC1.addChild(cellD1);
        m_topCell.addChild(cellA1);
        m_topCell.addNet(this.new _Net("net1", "instA1/instB1", pinb0name, "instA1/instB1/instC1/instD1", pind0name));
    }
    
    /**
     * Create test cells up to 5 levels deep for test purposes.
     */
    private void _testCreateDesign2() {
        this._testCreateDummyTopCell();
        // Create the cells
        _Cell cellA1 = this.new _Cell("sym-cellA1", "cellA1", "instA1");
        _Cell cellA1B1 = this.new _Cell("sym-cellA1B1", "cellB1", "instB1");
        _Cell cellA1B2 = this.new _Cell("sym-cellA1B2", "cellB2", "instB2");
        _Cell cellA1B1C1 = this.new _Cell("sym-cellA1B1C1", "cellC1", "instC1");
        _Cell cellA1B1C2 = this.new _Cell("sym-cellA1B1C2", "cellC2", "instC2");
        _Cell cellA1B2C1 = this.new _Cell("sym-cellA1B2C1", "cellC1", "instC1");
        _Cell cellA1B2C2 = this.new _Cell("sym-cellA1B2C2", "cellC2", "instC2");
        _Cell cellA1B1C1D1 = this.new _Cell("sym-cellA1B1C1D1", "cellD1", "instD1");
        _Cell cellA1B1C1D2 = this.new _Cell("sym-cellA1B1C1D2", "cellD2", "instD2");
        _Cell cellA1B1C2D1 = this.new _Cell("sym-cellA1B1C2D1", "cellD1", "instD1");
        _Cell cellA1B1C2D2 = this.new _Cell("sym-cellA1B1C2D2", "cellD2", "instD2");
        _Cell cellA1B2C1D1 = this.new _Cell("sym-cellA1B2C1D1", "cellD1", "instD1");
        _Cell cellA1B2C1D2 = this.new _Cell("sym-cellA1B2C1D2", "cellD2", "instD2");
        _Cell cellA1B2C2D1 = this.new _Cell("sym-cellA1B2C2D1", "cellD1", "instD1");
        _Cell cellA1B2C2D2 = this.new _Cell("sym-cellA1B2C2D2", "cellD2", "instD2");
        _Cell cellA1B1C1D1E1 = this.new _Cell("sym-cellA1B1C1D1E1", "cellE1", "instE1");
        _Cell cellA1B1C1D1E2 = this.new _Cell("sym-cellA1B1C1D1E2", "cellE2", "instE2");
        _Cell cellA1B1C1D2E1 = this.new _Cell("sym-cellA1B1C1D2E1", "cellE1", "instE1");
        _Cell cellA1B1C1D2E2 = this.new _Cell("sym-cellA1B1C1D2E2", "cellE2", "instE2");
        _Cell cellA1B1C2D1E1 = this.new _Cell("sym-cellA1B1C2D1E1", "cellE1", "instE1");
        _Cell cellA1B1C2D1E2 = this.new _Cell("sym-cellA1B1C2D1E2", "cellE2", "instE2");
        _Cell cellA1B1C2D2E1 = this.new _Cell("sym-cellA1B1C2D2E1", "cellE1", "instE1");
        _Cell cellA1B1C2D2E2 = this.new _Cell("sym-cellA1B1C2D2E2", "cellE2", "instE2");
        _Cell cellA1B2C1D1E1 = this.new _Cell("sym-cellA1B2C1D1E1", "cellE1", "instE1");
        _Cell cellA1B2C1D1E2 = this.new _Cell("sym-cellA1B2C1D1E2", "cellE2", "instE2");
        _Cell cellA1B2C1D2E1 = this.new _Cell("sym-cellA1B2C1D2E1", "cellE1", "instE1");
        _Cell cellA1B2C1D2E2 = this.new _Cell("sym-cellA1B2C1D2E2", "cellE2", "instE2");
        _Cell cellA1B2C2D1E1 = this.new _Cell("sym-cellA1B2C2D1E1", "cellE1", "instE1");
        _Cell cellA1B2C2D1E2 = this.new _Cell("sym-cellA1B2C2D1E2", "cellE2", "instE2");
        _Cell cellA1B2C2D2E1 = this.new _Cell("sym-cellA1B2C2D2E1", "cellE1", "instE1");
        _Cell cellA1B2C2D2E2 = this.new _Cell("sym-cellA1B2C2D2E2", "cellE2", "instE2");
        // Create the pins
        String pinA11 = cellA1.addPin(this.new _Pin("pinA1", PIN_DIR_IN));
        String pinA12 = cellA1.addPin(this.new _Pin("pinA2", PIN_DIR_IN));
        String pinA1B11 = cellA1B1.addPin(this.new _Pin("pinB1", PIN_DIR_IN));
        String pinA1B21 = cellA1B2.addPin(this.new _Pin("pinB1", PIN_DIR_IN));
        String pinA1B1C2D11 = cellA1B1C2D1.addPin(this.new _Pin("pinD1", PIN_DIR_IN));
        String pinA1B1C2D12 = cellA1B1C2D1.addPin(this.new _Pin("pinD2", PIN_DIR_IN));
        String pinA1B2C1D21 = cellA1B2C1D2.addPin(this.new _Pin("pinD1", PIN_DIR_IN));
        String pinA1B2C1D2E11 = cellA1B2C1D2E1.addPin(this.new _Pin("pinE1", PIN_DIR_IN));
        String pinA1B1C2D1E21 = cellA1B1C2D1E2.addPin(this.new _Pin("pinE1", PIN_DIR_IN));
        String pinA1B1C2D1E22 = cellA1B1C2D1E2.addPin(this.new _Pin("pinE2", PIN_DIR_IN));
        String pinA1B2C1D1E11 = cellA1B2C1D1E1.addPin(this.new _Pin("pinE1", PIN_DIR_IN));
        String pinA1B1C1D1E11 = cellA1B1C1D1E1.addPin(this.new _Pin("pinE1", PIN_DIR_IN));
        String pinA1B2C2D1E11 = cellA1B2C2D1E1.addPin(this.new _Pin("pinE1", PIN_DIR_IN));
        String pinA1B2C2D1E21 = cellA1B2C2D1E2.addPin(this.new _Pin("pinE1", PIN_DIR_IN));
        // Create the hierarchical relationships
        cellA1.addChild(cellA1B1);
        cellA1.addChild(cellA1B2);
        cellA1B1.addChild(cellA1B1C1);
        cellA1B1.addChild(cellA1B1C2);
        cellA1B2.addChild(cellA1B2C1);
        cellA1B2.addChild(cellA1B2C2);
        cellA1B1C1.addChild(cellA1B1C1D1);
        cellA1B1C1.addChild(cellA1B1C1D2);
        cellA1B1C2.addChild(cellA1B1C2D1);
        cellA1B1C2.addChild(cellA1B1C2D2);
        cellA1B2C1.addChild(cellA1B2C1D1);
        cellA1B2C1.addChild(cellA1B2C1D2);
        cellA1B2C2.addChild(cellA1B2C2D1);
        cellA1B2C2.addChild(cellA1B2C2D2);
        cellA1B1C1D1.addChild(cellA1B1C1D1E1);
        cellA1B1C1D1.addChild(cellA1B1C1D1E2);
        cellA1B1C1D2.addChild(cellA1B1C1D2E1);
        cellA1B1C1D2.addChild(cellA1B1C1D2E2);
        cellA1B1C2D1.addChild(cellA1B1C2D1E1);
        cellA1B1C2D1.addChild(cellA1B1C2D1E2);
        cellA1B1C2D2.addChild(cellA1B1C2D2E1);
        cellA1B1C2D2.addChild(cellA1B1C2D2E2);
        cellA1B2C1D1.addChild(cellA1B2C1D1E1);
        cellA1B2C1D1.addChild(cellA1B2C1D1E2);
        cellA1B2C1D2.addChild(cellA1B2C1D2E1);
        cellA1B2C1D2.addChild(cellA1B2C1D2E2);
        cellA1B2C2D1.addChild(cellA1B2C2D1E1);
        cellA1B2C2D1.addChild(cellA1B2C2D1E2);
        cellA1B2C2D2.addChild(cellA1B2C2D2E1);
        cellA1B2C2D2.addChild(cellA1B2C2D2E2);
        m_topCell.addChild(cellA1);
        // Create the nets
        m_topCell.addNet(this.new _Net("net1", "instA1/instB2/instC1/instD2/instE1", pinA1B2C1D2E11, "instA1/instB1/instC2/instD1/instE2", pinA1B1C2D1E22));
        m_topCell.addNet(this.new _Net("net2", "instA1/instB1", pinA1B11, "instA1/instB2", pinA1B21));
        m_topCell.addNet(this.new _Net("net3", "instA1", pinA11, "instA1/instB1/instC2/instD1", pinA1B1C2D11));
        m_topCell.addNet(this.new _Net("net4", "instA1/instB1/instC2/instD1/instE2", pinA1B1C2D1E21, "instA1/instB1/instC1/instD1/instE1", pinA1B1C1D1E11));
        m_topCell.addNet(this.new _Net("net5", "instA1", pinA12, "instA1/instB2/instC1/instD1/instE1", pinA1B2C1D1E11));
        m_topCell.addNet(this.new _Net("net6", "instA1/instB1/instC2/instD1", pinA1B1C2D12, "instA1/instB2/instC1/instD2", pinA1B2C1D21));
        m_topCell.addNet(this.new _Net("net7", "instA1/instB2/instC2/instD1/instE1", pinA1B2C2D1E11, "instA1/instB2/instC2/instD1/instE2", pinA1B2C2D1E21));
    }
    
    private void _testNlview1() {
        this.commandLine("load symbol parentCell v HIERIGEN fillcolor 4 " +
                "pin Aclk in " +
                "pin Ctrl inout.left " +
                "pinimagedsp d -cc 0 0 10 16 " +
                "pinprop iface {c1 c2 C3} " +
                "pin c1 in " +
                "pin c2 in " +
                "pin C3 out " +
                "pinprop iface {C3a C3b} " +
                "pin C3a out " +
                "pin C3b out " +
                "pin T1 in.right " +
                "pin T2 out.right " +
                "pin Bclk in " +
                "text M -cc 0 0 12");
        this.commandLine("load inst parentInst1 parentCell v -unfold");
        this.commandLine("load inst parentInst2 parentCell v -fold");
        this.commandLine("load symbol childCell v IGEN");
        this.commandLine("load inst parentInst1|childInst1 childCell v -hier parentInst1");
        this.commandLine("load inst parentInst2|childInst1 childCell v -hier parentInst2");
    }
    
    /**
     * Load the design to NLView.
     */
    private void loadDesignToNlview(_MODE m_mode) {
        switch (m_mode) {
            case DEFAULT:
            case TEST_CELLS:
                this.loadDesignToNlview();
                break;
            case TEST_NLVIEW:
                _testNlview1();
                break;
        }
    }
    
    /**
     * Call all the functions needed to load the design into NLView.
     */
    public void loadDesign() {
        if (m_topCell == null) return;
        this.preIPSymbolDraw();
        this.loadDesignToNlview(m_mode);
        this.postIPSymbolDraw();
        this.showFit();
        this.regenerate();
        this.initStrokes();
    }
    
    /**
     * Custom mouse gestures.
     */
    private void initStrokes() {
        this.nlviewCommand("bind", "-reset");
        m_nlviewCommon.initStrokes();
    }
    
    /**
     * Regenerate NLView.
     */
    private void regenerate() {
        this.nlviewCommand("regenerate", "-optimize");
    }
    
    /**
     * Load the design into NLView.
     */
    private void loadDesignToNlview() {
        // Propagate pins up hierarchy
        propogateCellPinsUpHierarchy(m_topCell);
        
        // Load symbols and insts
        for (_Cell cell : m_topCell.getChildren()) {
            this.loadSymbolAndInst(cell);
        }
        
        // Load nets
        for (_Net net : m_topCell.getNets()) {
            this.loadTopCellNet(net);
        }

        // Explode interfaces of insts
        this.explodeInstInterfaces(m_topCell);
        
        // Hide fake pins
        this.hideFakePins(m_topCell);
    }
    
    /**
     * Hide fake pins of the instances.
     */
    private void hideFakePins(_Cell cell) {
        // Loading runs with "increment -const", and "show" afterwards refreshes the view.
        nlviewCommand("increment", "-const");
        for (_Cell childCell : cell.getChildren()) {
            this.hideFakePins(childCell, childCell.getInstName());
        }
        nlviewCommand("show");

    }
    
    /**
     * Recursive helper function to hide fake instance pins.
     */
    private void hideFakePins(_Cell parentCell, String parentInstHierName) {
        // Call for each pin in the cell
        for (_Pin pin : parentCell.getPins()) {
            if (pin.isFake()) {
                this.nlviewHideStubFakePins(pin.getName(), parentInstHierName);
            }
        }
        // Recursively check children
        for (_Cell childCell : parentCell.getChildren()) {
            String childInstHierName = parentInstHierName + NLVIEW_HIER_SEP + childCell.getInstName();
            this.hideFakePins(childCell, childInstHierName);
        }
    }
    
    /**
     * Command to hide fake pins of the instances.
     * If the pin is not connected to anything, hide it.
     */
    private void nlviewHideStubFakePins(String pinName, String parentInstHierName) {
        NlviewArgList argList = new NlviewArgList();
        argList.append("flag");
        
        NlviewArgList obj = new NlviewArgList();
        // The pin is addressed by its instance path in "|" form and its pin name.
        obj.set("pin", parentInstHierName, pinName);
        argList.append(obj.merge());    
        
        argList.append("-hidestub");
        this.nlviewTraceCommandLine(argList, false);
    }
    
    /**
     * Separate interfaces to appear exploded in NLview.
     */
    private void explodeInstInterfaces(_Cell cell) {
        nlviewCommand("increment", "-const");
        for (_Cell childCell : cell.getChildren()) {
            this.explodeInstInterfaces(childCell, childCell.getInstName());
        }
        nlviewCommand("show");
    }

    /**
     * Recursive helper function to separate interfaces and show them exploded in NLview.
     */
    private void explodeInstInterfaces(_Cell parentInst, String parentInstHierName) {
        // Call for each interface on the instance
        for (_Intf intf : parentInst.getInterfaces()) {
            this.nlviewExplodeInterface(intf.getName(), parentInstHierName);
        }
        // Recursively check children
        for (_Cell childCell : parentInst.getChildren()) {
            String childInstHierName = parentInstHierName + NLVIEW_HIER_SEP + childCell.getInstName();
            this.explodeInstInterfaces(childCell, childInstHierName);
        }
    }
    
    /**
     * Command to separate an interface and show it exploded in NLview.
     */
    private void nlviewExplodeInterface(String interfaceName, String parentInstHierName) {
        NlviewArgList argList = new NlviewArgList();
        argList.append("edit");
        
        NlviewArgList obj = new NlviewArgList();
        obj.set("pin", parentInstHierName, interfaceName);
        argList.append(obj.merge());     
        
        argList.append("iexplode");
        this.nlviewTraceCommandLine(argList, false);
    }

    /**
     * Load a symbol for the given cell with the given cell symbol name.
     */
    private void loadSymbol(_Cell cell, String cellSymbolName) {
        NlviewArgList argList = new NlviewArgList();
        this.addLoadSymbolArgs(cell, cellSymbolName, argList);
        this.addLoadSymbolPinsArgs(cell, argList);
        this.addLoadSymbolInterfacesArgs(cell, argList);
        this.nlviewTraceCommandLine(argList, false);
    }
    
    /**
     * Add arguments to load a symbol for the given cell and cell symbol name.
     */
    private void addLoadSymbolArgs(_Cell cell, String cellSymbolName, NlviewArgList argList) {
        this.nlviewLoadSymbolArgs(cellSymbolName, cell.isHierarchical(), argList);
    }
    
    /**
     * Add arguments to an argList for a command to load a symbol for the given symbol name.
     */
    private void nlviewLoadSymbolArgs(String cellSymbolName, boolean isHierarchical, NlviewArgList argList) {
        argList.append("load");
        argList.append("symbol");
        argList.append(cellSymbolName);
        argList.append("v");
        if (isHierarchical) {
            argList.append("HIERIGEN");
        } else {
            argList.append("IGEN");
        }
        argList.append("fillcolor");
        argList.append("F,5,1");
        argList.append("centered");
    }
    
    /**
     * Add arguments to the argList for a command to load pins of a symbol for the given cell.
     * This function uses the nlviewLoadSymbolPinArgs function for each pin in the cell.
     */
    private void addLoadSymbolPinsArgs(_Cell cell, NlviewArgList argList) {
        for (_Pin pin : cell.getPins()) {
            this.nlviewLoadSymbolPinArgs(argList, pin.getName(), pin.getDir());
        }
    }
    
    /**
     * Propogate pins of instances up the hierarchy.
     * Add them to each cell as they are propogated up.
     * This is needed for the case of getting rid of stub pins.
     * Process:
     * - Add pins of the cell
     * - Add interface pins of the cell
     * - Recursively call this function for each child cell
     * - Add the child pins to the cell
     * - Return the pins
     */
    private ArrayList<_Pin> propogateCellPinsUpHierarchy(_Cell cell) {
        // Create a list of pins to return and populate
        ArrayList<_Pin> selfPins = new ArrayList<>();
        
        // Add pins of the self
        selfPins.addAll(cell.getPins());
        
        // Add interface pins of the self
        for (_Intf intf : cell.getInterfaces()) {
            for (_Pin pin : intf.getPins()) {
                String intfPinName = intf.getName() + PIN_NAME_HIER_SEP + pin.getName();
                _Pin intfPin = this.new _Pin(intfPinName, pin.getDir());
                selfPins.add(intfPin);
            }
        }
        
        // Stop if there are no children
        if (cell.getChildren().size() == 0) return selfPins;
        
        // Get all the pins that will be in the hierarchy below
        ArrayList<_Pin> childPins = new ArrayList<>();
        for (_Cell childCell : cell.getChildren()) {
            // Propogate pins up
            ArrayList<_Pin> pins = this.propogateCellPinsUpHierarchy(childCell);
            // Add child pins to self
            for (_Pin pin : pins) {
                String childPinName = childCell.getInstName() + PIN_NAME_HIER_SEP + pin.getName();
                _Pin childPin = this.new _Pin(childPinName, pin.getDir());
                // Fake pins are listed before the cell's own pins.
                childPin.setFake(); // These pins will be removed so they don't clutter the diagram
                childPins.add(childPin);
            }
        }
        
        // Add child pins to cell
        for (_Pin pin : childPins) {
            cell.addPin(pin);
        }
        // Add child pins to the return list
        childPins.addAll(selfPins);
        return childPins;
    }

    /**
     * Add arguments to an argList for a command to load a pin of a symbol.
     */
    private void nlviewLoadSymbolPinArgs(NlviewArgList argList, String pinName, String dir) {
        argList.append("pin");
        argList.append(pinName);
        argList.append(dir);
    }
    
    /**
     * Add arguments to the argList for a command to load an interface of a symbol.
     */
    private void addLoadSymbolInterfacesArgs(_Cell cell, NlviewArgList argList) {
        
        for (_Intf intf : cell.getInterfaces()) {
            // Create the NLView arg line to load the interface
            NlviewArgList pinList = new NlviewArgList();
            for (_Pin pin : intf.getPins()) {
                pinList.append(intf.getIntfPinName(pin));
            }
            this.nlviewLoadSymbolInterfaceArgs(argList, intf.getName(), intf.getDir(), pinList.merge());
            
            // Create the NLView arg line(s) to load the pin(s) of the interface
            for (_Pin pin : intf.getPins()) {
                this.nlviewLoadSymbolInterfacePinArgs(argList, intf.getIntfPinName(pin), intf.getDir());
            }
        }
    }
    
    /**
     * Add arguments to an argList for a command to load an interface of a symbol.
     */
    private void nlviewLoadSymbolInterfaceArgs(NlviewArgList argList, String interfaceName, String dir, String pinNames) {
        argList.append("pin");
        argList.append(interfaceName);
        argList.append(dir);
        argList.append("pinprop");
        argList.append("iface");
        argList.append(pinNames);
        argList.append("pinfillcolor");
        argList.append("5");
        argList.append("pinimagedsp");
        argList.append("if");
        argList.append("-cc");
        argList.append("0");
        argList.append("0");
        argList.append("10");
        argList.append("18");
    }
    
    /**
     * Add arguments to an argList for a command to load a pin of an interface.
     */
    private void nlviewLoadSymbolInterfacePinArgs(NlviewArgList argList, String interfacePinName, String dir) {
        argList.append("pin");
        argList.append(interfacePinName);
        argList.append(dir);
        argList.append("pinlinewidth");
        argList.append("3");
    }
    
    /**
     * Load a symbol, insts, and the instance children for a cell.
     */
    private void loadSymbolAndInst(_Cell cell) {
        this.loadSymbol(cell, cell.getSymbolName());
        this.loadInst(cell);
        this.loadInstPins(cell, cell.getInstName());
        this.loadInstInterfaces(cell, cell.getInstName());
        this.loadInstChildren(cell, cell.getInstName());
        this.loadInstNets(cell, cell.getInstName());
    }
    
    /**
     * Load the instance for the given cell.
     */
    private void loadInst(_Cell cell) {
        this.nlviewLoadInst(cell.getInstName(), cell.isHierarchical(), cell.getSymbolName(), cell.getName());
    }
    
    /**
     * Command to load an instance for the given instance name and symbol name.
     */
    private void nlviewLoadInst(String instName, boolean isHierarchical, String cellSymbolName, String cellName) {
        NlviewArgList argList = new NlviewArgList();
        argList.append("load");
        argList.append("inst");
        argList.append(instName);
        argList.append(cellSymbolName);
        argList.append("v");
        argList.append("-attr");
        argList.append("@cell");
        argList.append(cellName);
        if (isHierarchical) {
            argList.append("-unfold");
        }
        this.nlviewTraceCommandLine(argList, false);
    }
    
    /**
     * Load pins of an instance for the given cell.
     */
    private void loadInstPins(_Cell cell, String parentInstHierName) {
        // A fake pin is given an empty @name so its label is not shown, while real pins are given
        // their display name when they have one.
        for (_Pin pin : cell.getPins()) {
            // A fake pin is created for each pin of a child instance.
            // The name is "childinst.pinname"
            if (pin.isFake()) {
                this.nlviewLoadInstPins(parentInstHierName, pin.getName(), "");
            // Otherwise, just set the display name of the pin
            } else {
                if (pin.getDisplayName() != null && !pin.getDisplayName().isEmpty()) {
                    this.nlviewLoadInstPins(parentInstHierName, pin.getName(), pin.getDisplayName());
                }
            }
        }
    }

    /**
     * Command to load a pin of an instance.
     * If a pin display name is empty, hide it.
     */
    private void nlviewLoadInstPins(String parentInstHierName, String pinName, String pinDisplayName) {
        NlviewArgList argList = new NlviewArgList();
        argList.append("attribute");
        
        NlviewArgList obj = new NlviewArgList();
        obj.set("pin", parentInstHierName, pinName);
        argList.append(obj.merge());    
        
        argList.append("-attr");
        argList.append("@name");
        argList.append(pinDisplayName);
        this.nlviewTraceCommandLine(argList, false);
    }
    
    /**
     * Load interfaces for an instance.
     */
    private void loadInstInterfaces(_Cell cell, String parentInstHierName) {
        for (_Intf intf : cell.getInterfaces()) {
            // Determine the icon for the interface
            String iconName = "GenericMaster"; // Assume master by default
            if (intf.getDir().equals(PIN_DIR_IN)) {
                iconName = "GenericSlave";
            } else if (intf.getDir().equals(PIN_DIR_OUT)) {
                iconName = "GenericMaster";
            }
            
            // Load the interface
            this.nlviewLoadInstInterfaceAttributes(parentInstHierName, intf.getName(), iconName);
            
            // Create the NLView arg lines to load the pins of the interface
            for (_Pin pin : intf.getPins()) {
                this.nlviewLoadInstInterfacePinAttributes(parentInstHierName, intf.getIntfPinName(pin), pin.getName());
            }
        }
    }
    
    /**
     * Command to load an instance interface.
     */
    private void nlviewLoadInstInterfaceAttributes(String parentInstHierName, String intfName, String iconName) {
        NlviewArgList argList = new NlviewArgList();
        argList.append("attribute");
        
        NlviewArgList obj = new NlviewArgList();
        obj.set("pin", parentInstHierName, intfName);
        argList.append(obj.merge());     
        
        argList.append("-attr");
        argList.append("if");
        argList.append(iconName);
        this.nlviewTraceCommandLine(argList, false);
    }
    
    /**
     * Command to load a pin of an interface of an instance.
     */
    private void nlviewLoadInstInterfacePinAttributes(String parentInstHierName, String intfPinName, String pinName) {
        NlviewArgList argList = new NlviewArgList();
        argList.append("attribute");
        
        NlviewArgList obj = new NlviewArgList();
        obj.set("pin", parentInstHierName, intfPinName);
        argList.append(obj.merge());     
        
        argList.append("-attr");
        argList.append("@name");
        argList.append(pinName);
        this.nlviewTraceCommandLine(argList, false);
    }
    
    /**
     * For all the children of a cell.
     * - Load each of the child symbols.
     * - Load the child instance with its pins, interfaces, children and nets.
     */
    private void loadInstChildren(_Cell parentCell, String parentInstHierName) {
        for (_Cell childCell : parentCell.getChildren()) {
            String childInstHierName = parentInstHierName + NLVIEW_HIER_SEP + childCell.getInstName();
            // Child symbols are named by the full "|" instance path, so each child instance gets a
            // symbol of its own even when cells repeat.
            this.loadSymbol(childCell, childInstHierName);
            this.nlviewLoadInstChildren(parentInstHierName, childInstHierName, childCell.getInstName(), childInstHierName, childCell.getName());
            this.loadInstPins(childCell, childInstHierName);
            this.loadInstInterfaces(childCell, childInstHierName);
            this.loadInstChildren(childCell, childInstHierName);
            this.loadInstNets(childCell, childInstHierName);
        }
    }
    
    /**
     * Command to load the instances of an instance.
     */
    private void nlviewLoadInstChildren(String parentInstHierName, String childInstHierName, String childInstName, String childCellSymbolName, String childCellName) {
        NlviewArgList argList = new NlviewArgList();
        argList.append("load");
        argList.append("inst");
        argList.append(childInstHierName);
        argList.append(childCellSymbolName);
        argList.append("v");
        argList.append("-hier");
        argList.append(parentInstHierName);
        argList.append("-attr");
        argList.append("@name");
        argList.append(childInstName);
        argList.append("-attr");
        argList.append("@cell");
        argList.append(childCellName);
        this.nlviewTraceCommandLine(argList, false);
    }
    
    /**
     * Load the children nets of an instance.
     */
    private void loadInstNets(_Cell parentCell, String parentInstHierName) {
        for (_Net net : parentCell.getNets()) {  
            // Attach the net at its lowest level of the hierarchy to the origin pin
            String netHierName = parentInstHierName + NLVIEW_HIER_SEP + net.getName();
            
            // Load the net
            String fromPinArg = EXTERNAL_PIN; // Assume an external pin by default
            String toPinArg = EXTERNAL_PIN; // Assume an external pin by default
            String fromInstHierName;
            String toInstHierName;
            // From pin
            if (net.getFromInstName() == null) {
                fromPinArg = INTERNAL_PIN;
                fromInstHierName = parentInstHierName;
            } else {
                fromInstHierName = parentInstHierName + NLVIEW_HIER_SEP + net.getFromInstName();
            }
            // To pin
            if (net.getToInstName() == null) {
                toPinArg = INTERNAL_PIN;
                toInstHierName = parentInstHierName;
            } else {
                toInstHierName = parentInstHierName + NLVIEW_HIER_SEP + net.getToInstName();
            }
            
            this.nlviewLoadNet(netHierName, fromPinArg, fromInstHierName, net.getFromPinName(), toPinArg, toInstHierName, net.getToPinName());
        }
    }
    
    /**
     * Load a top cell net with a name, from instance, from pin, to instance, and to pin.
     */
    private void loadTopCellNet(_Net net) {
        this.loadTopCellNet(net.getName(), net.getFromInstName(), net.getFromPinName(), net.getToInstName(), net.getToPinName());
    }
    
    /**
     * Load a top cell net with a name, from instance, from pin, to instance, and to pin.
     */
    private void loadTopCellNet(String netName, String fromInst, String fromPin, String toInst, String toPin) {
        // Propogate the net up the hierarchy to a common ancestor.
        // The way to do this is to load the net at the highest common ancestor and add hierarchical pins.
        // WARNING: This is very difficult to understand but that's the nature of 3 instance levels of hierarchy.
        
        // Find the lowest common ancestor for the two instances in hierarchy
        String lowestCommonAncestor = findLowestCommonAncestor(fromInst, toInst);
        
        // Propogate the net up from both directions to their common ancestor
        Triplet<String, String, String> fromArgs = propogateNetUpHierarchy(netName, fromInst, fromPin, lowestCommonAncestor);
        Triplet<String, String, String> toArgs = propogateNetUpHierarchy(netName, toInst, toPin, lowestCommonAncestor);
        
        // Draw the final connection between the two instances
        this.nlviewLoadNet(netName, fromArgs.getThird(), fromArgs.getFirst(), fromArgs.getSecond(), toArgs.getThird(), toArgs.getFirst(), toArgs.getSecond());
    }
    
    private String findLowestCommonAncestor(String inst1, String inst2) {
        String ancestor = null;
        
        // Return null if neither of them is hierarchical
        boolean b1 = inst1.contains(ENGINE_HIER_SEP);
        boolean b2 = inst2.contains(ENGINE_HIER_SEP);
        if (!b1 && !b2) {
            return ancestor;
        }

        // Stacks to hold the instances
        Stack<String> s1 = new Stack<>();
        Stack<String> s2 = new Stack<>();
        
        // Split the individual instances
        String[] insts1 = inst1.split(ENGINE_HIER_SEP);
        String[] insts2 = inst2.split(ENGINE_HIER_SEP);
        
        // Populate the stacks with the splits backward
        for (int ii = insts1.length-1; ii >= 0; ii--) {
            s1.push(insts1[ii]);
        }
        for (int ii = insts2.length-1; ii >= 0; ii--) {
            s2.push(insts2[ii]);
        }
        
        // Pop as long as values are equal
        boolean first = true;
        while(true) {
            if (s1.isEmpty() || s2.isEmpty()) break;
            if (!s1.peek().equals(s2.peek())) break;
            if (first) {
                ancestor = s1.peek();
                first = false;
            } else {
                ancestor += NLVIEW_HIER_SEP + s1.peek();
            }
            s1.pop();
            s2.pop();
        }
        return ancestor;
    }
    
    /**
     * Propogate net up to the given lowest common ancestor.
     * Also move the terminal pins in the process.
     * This WARNING: This is very difficult to read.
     */
    private Triplet<String, String, String>propogateNetUpHierarchy(String netName, String fromInst, String fromPin, String lowestCommonAncestor) {
        // If the source pin is already in the lowest common ancestor, stick with it as the source and stop
        fromInst = fromInst.replaceAll(ENGINE_HIER_SEP, NLVIEW_HIER_SEP);
        // Engine paths use "/" but the common ancestor is built with "|", so the path is converted
        // first; without it the equality test against the ancestor never matches.
        if (fromInst.equals(lowestCommonAncestor)) {
            return new Triplet<String,String,String>(fromInst, fromPin, INTERNAL_PIN);
        }
        // Get toInst. If there is no more connection to be made, return the pin again.
        int ii = fromInst.lastIndexOf(NLVIEW_HIER_SEP);
        if (ii == -1) {
            return new Triplet<String,String,String>(fromInst, fromPin, EXTERNAL_PIN);
        }
        String toInst = fromInst.substring(0, ii);
        // If the target pin is already in the lowest common ancestor, stick with it as the target and stop
        if (toInst.equals(lowestCommonAncestor)) {  
            return new Triplet<String,String,String>(fromInst, fromPin, EXTERNAL_PIN);
        }
        // Otherwise, get the toPin
        String toPin = fromInst.substring(ii + 1) + PIN_NAME_HIER_SEP + fromPin;
        // Each step loads one segment from the child's external pin to the parent's hierarchical
        // pin, named within the parent instance, before recursing one level up.
        this.nlviewLoadNet(toInst + NLVIEW_HIER_SEP + netName, EXTERNAL_PIN, fromInst, fromPin, INTERNAL_PIN, toInst, toPin);
        // Recursion ends once the instance equals the ancestor, has no separator left, or has the
        // ancestor as its parent.
        return propogateNetUpHierarchy(netName, toInst, toPin, lowestCommonAncestor);
    }
    
    /**
     * Load a net in nlview with the given name, from/to pin types, from/to inst names, and from/to pin names.
     */
    private void nlviewLoadNet(String netName, String fromPinArg, String fromInstName, String fromPinName, String toPinArg, String toInstName, String toPinName) {
        NlviewArgList argList = new NlviewArgList();
        argList.append("load");
        argList.append("net");
        argList.append(netName);
        // From instance and pin
        argList.append(fromPinArg);
        argList.append(fromInstName);
        argList.append(fromPinName);
        // To instance and pin
        argList.append(toPinArg);
        argList.append(toInstName);
        argList.append(toPinName);
        nlviewTraceCommandLine(argList, false); 
    }
    
    /**
     * Initialize the NLView window.
     */
    private void initNlview() {
        // initNlview runs before the widget is added to the panel.
        this.nlviewCommand("property", "decorate", "531");
        
        // Add a key listener for scrolling
        m_keylistener = this.new _NlviewKeyListener();
        m_nlview.addKeyListener(m_keylistener);
        
        m_nlview.setElidetext(ELIDE_TEXT_LENGTH);
    }
    
    /**
     * Initialize the log file for the NLView panel.
     */
    private void initLogFile(String s) {
        if (!HSystem.isDebugLicensed()) return;
        try {
            m_nlview.command("logfile", s);
        } catch (NlviewException e) {
            HSystem.debug(e);
        }
    }
    
    /**
     * Add a component to the panel with a given size, weight, and location.
     * Also add the component to a grid bag layout.
     */
    private void addWithConstraints(JPanel container, Component comp, GridBagLayout gb, GridBagConstraints c,
            int fill, double wx, double wy, int x, int y) {
        c.fill = fill;
        c.weightx = wx;
        c.weighty = wy;
        c.gridx = x;
        c.gridy = y;
        gb.setConstraints(comp, c);
        container.add(comp);
    }
    
    /**
     * Run a command line in NLView.
     */
    public String commandLine(String cmd) {
        return this.nlviewTraceCommandLine(cmd, true);
    }
    
    /**
     * Run a command line in NLView.
     */
    private String nlviewTraceCommandLine(String arg1, boolean printException){
        String retVal = "";
        try {
            // On the event thread the command runs synchronously; from other threads the async
            // variant is used.
            if (SwingUtilities.isEventDispatchThread()) {
                retVal = m_nlview.commandLine(arg1);
            } else {
                retVal = m_nlview.commandLineAsync(arg1);
            }
        } catch (NlviewException e) {
            if (printException) HSystem.debug(e);
        }
        return retVal;
    }
    
    /**
     * Run a command in NLView with a single argument.
     */
    public String nlviewCommand(String arg1) {
        return this.nlviewCommand(arg1, null, null, null, null, null, true);
    }
    
    /**
     * Run a command in NLView with a single argument.
     * 
     * @param arg1 the first command
     * @param printException
     * @return the result string
     */
    public String nlviewCommand(String arg1, boolean printException) {
        return this.nlviewCommand(arg1, null, null, null, null, null, printException);
    }
    
    /**
     * Run a command in NLView with two arguments.
     */
    public String nlviewCommand(String arg1, String arg2) {
        return this.nlviewCommand(arg1, arg2, null, null, null, null, true);
    }
    
    /**
     * Run a command in NLView with three arguments.
     */
    public String nlviewCommand(String arg1, String arg2, String arg3) {
        return this.nlviewCommand(arg1, arg2, arg3, null, null, null, true);
    }
    
    /**
     * Run a command in NLView with four arguments.
     */
    public String nlviewCommand(String arg1, String arg2, String arg3, String arg4) {
        return this.nlviewCommand(arg1, arg2, arg3, arg4, null, null, true);
    }
    
    /**
     * Run a command in NLView with five arguments.
     */
    public String nlviewCommand(String arg1, String arg2, String arg3, String arg4, String arg5) {
        return this.nlviewCommand(arg1, arg2, arg3, arg4, arg5, null, true);
    }
    
    /**
     * Run a command in NLView with six arguments.
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     * @param arg5
     * @param arg6
     * @param printException If false, don't print an exception when it is caught
     * @return the result string
     */
    public String nlviewCommand(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, boolean printException) {
        String results = "";
        try {
            results = m_nlview.command(arg1, arg2, arg3, arg4, arg5, arg6);
        } catch (NlviewException e) {
            // "Busy" and "no current page" errors are expected in normal use and are not logged.
            if (!isBusy(e) && printException){
                HSystem.debug(e);
            }            
        }
        return results;
    }
    
    public String nlviewTraceCommandLine(NlviewArgList arg1, boolean printException){
        try {
            String retVal = m_nlview.command(arg1);
            return retVal;
        } catch (NlviewException e) {
            if (printException){
                HSystem.debug(e);
            }
            // Returns null on failure, unlike the other wrappers, which return "".
            return null;
        }
    }

    private boolean isBusy(NlviewException e) {
        final String msg = e.getMessage();
        return msg.contains("Busy") || msg.contains("no current page");
    }
    
    /**
     * Call after IP symbols are drawn.
     */
    public void postIPSymbolDraw() {
        this.nlviewCommand("increment", "-const");
    }
    
    /**
     * Call before IP symbols are drawn.
     */
    public void preIPSymbolDraw() {
        // This opens a new module before any symbol is loaded; loadDesign depends on this order.
        this.nlviewCommand("module", "new", "first", "-nosplit");
    }

    /**
     * Show diagram from top left with scaling fit.
     */
    public void showFit() {
        NlviewArgList argList = new NlviewArgList();
        argList.append("show");
        this.nlviewTraceCommandLine(argList, false);
        // fullfit is deferred until after the show has been handled by the event queue, so it fits
        // the final layout.
        SwingUtilities.invokeLater(() -> {
            this.nlviewCommand("fullfit");
        });
    }
    
    /**
     * Set the size of the NLView.
     */
    private void setNlviewSize() {
        // Set the size of the nlview window based on the workspace document size
        Dimension dim = m_projTab.getWorkspace().getDocumentSize();
        // Decrease the width of the panel by the width of the vertical scroll bar
        dim.width -= m_vsb.getPreferredSize().width;
        // Leaves a 24 pixel margin on each axis, in addition to the width of the scroll bar.
        dim.width -= 24;
        dim.height -= 24;
        m_nlview.setSize(dim.width, dim.height);
    }
    
    /**
     * Add the scroll bars.
     */
    private void adScrollBars(JPanel panel, GridBagLayout gb, GridBagConstraints c) {
        
        // Create a vertical scroll bar for the NlView window
        m_vsb = new JScrollBar(Adjustable.VERTICAL, 128, 10, 0, 255) {
            // Override this function of the scroll bar to set its name
            public String getName() { return NocConstraintsView.this.getName() + "_vscrollBar"; }
        };
        
        // Create a horizontal scroll bar for the NlView window
        m_hsb = new JScrollBar(Adjustable.HORIZONTAL, 128, 10, 0, 255) {
            // Override this function of the scroll bar to set its name
            public String getName() { return NocConstraintsView.this.getName() + "_hscrollBar"; }
        };
        // Add the vertical scroll bar to the right of the NlView window
        this.addWithConstraints(panel, m_vsb, gb, c, GridBagConstraints.VERTICAL, 0.0,1.0,1,0);
        m_nlview.addAdjustable(m_vsb);
        
        // Add the horizontal scroll bar below the NlView window
        this.addWithConstraints(panel, m_hsb, gb, c, GridBagConstraints.HORIZONTAL, 1.0,0.0,0,1);
        m_nlview.addAdjustable(m_hsb);
    }
    
    /**
     * Give NLView focus when the internal frame is selected.
     */
    private void addFocusListener() {
        // Listen for the window being selected
        this.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) { m_nlview.requestFocusInWindow(); }
        });
        // Update the GUI when NLView gains focus
        m_nlview.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
               HSystem.updateGui(); 
            }
            public void focusLost(FocusEvent e) { }
        }); 
    }
    
    /**
     * Get the current position of the scrollbar.
     * @return the current position of the scrollbar.
     */ 
    public Point getScrollPos() {
        String pos = this.nlviewCommand("scrollpos");
        NlviewArgList buf = new NlviewArgList();
        try {
            buf.split(pos);
        } catch (NlviewArgListException e1) {
            HSystem.debug(e1);
        }
        int x = 0;
        int y = 0;
        // A missing or non-numeric value, or a parse failure, results in (0, 0).
        try {
            x = Integer.valueOf(buf.item(0));
            y = Integer.valueOf(buf.item(1));
        } catch (NumberFormatException e) {
            x = y = 0;
        }
        return new Point(x, y);
    }

    /** Decrease the y coord to scroll up by 10% of the height of the view */
    private void arrowUp() {
        int hei = m_nlview.getHeight();
        Point pos = this.getScrollPos();
        pos.y -= hei/10;
        this.setScrollPos(pos);
    }
    
    /** Decrease the y coord to scroll up by 20% of the height of the view */
    private void pageUp() {
        int hei = m_nlview.getHeight();
        Point pos = this.getScrollPos();
        pos.y -= hei/5;
        this.setScrollPos(pos);
    }
    
    /** Increase the x coord to scroll right by 10% of the width of the view */
    private void arrowRight() {
        int wid = m_nlview.getWidth();
        Point pos = this.getScrollPos();
        pos.x += wid/10;
        this.setScrollPos(pos);
    }
    
    /** Increase the x coord to scroll right by 20% of the width of the view */
    private void pageRight() {
        int wid = m_nlview.getWidth();
        Point pos = this.getScrollPos();
        pos.x += wid/5;
        this.setScrollPos(pos);
    }
    
    /** Decrease the x coord to scroll left by 10% of the width of the view */
    private void arrowLeft() {
        int wid = m_nlview.getWidth();
        Point pos = this.getScrollPos();
        pos.x -= wid/10;
        this.setScrollPos(pos);
    }
    
    /** Increase the y coord to scroll down by 10% of the height of the view */
    private void arrowDown() {
        int hei = m_nlview.getHeight();
        Point pos = this.getScrollPos();
        pos.y += hei/10;
        this.setScrollPos(pos);
    }
    
    /** Increase the y coord to scroll down by 20% of the height of the view */
    private void pageDown() {
        int hei = m_nlview.getHeight();
        Point pos = this.getScrollPos();
        pos.y += hei/5;
        this.setScrollPos(pos);
    }
    
    /** Decrease the x coord to scroll left by 20% of the width of the view */
    private void pageLeft() {
        int wid = m_nlview.getWidth();
        Point pos = this.getScrollPos();
        pos.x -= wid/5;
        this.setScrollPos(pos);
    }
    
    /**
     * Set the current position of the scrollbar.
     */   
    public void setScrollPos(Point pos) {
        this.nlviewCommand("scrollpos", Integer.toString(pos.x), Integer.toString(pos.y));        
    }
    
    /**
     * Start the rectangle mode.
     */
    private void startRectangleMode(String caption) {
        m_nlviewCommon.disableMultiMode();
        // Both plain and Ctrl drags become rectangle callbacks that show the caption while
        // dragging.
        this.commandLine("bind stroke-1 -action callback -echo_type rectangle -autoscroll -echo_text \"" + caption + "\"" + SchematicView.getEchoTextFormat());
        this.commandLine("bind ctrl-stroke-1 -action callback -echo_type rectangle -autoscroll -echo_text \"" + caption + "\"" + SchematicView.getEchoTextFormat());
        m_nlview.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    }
    
    /** Listen for key strokes to scroll the scrollbars */
    private class _NlviewKeyListener implements KeyListener {
        public void keyTyped (KeyEvent e){}
        public void keyReleased (KeyEvent e){}
        public void keyPressed(KeyEvent ke) {
            final int keyCode = ke.getKeyCode();
            if (keyCode == KeyEvent.VK_LEFT) {
                arrowLeft();
            } else if (keyCode == KeyEvent.VK_RIGHT) {
                arrowRight();
            } else if (keyCode == KeyEvent.VK_UP && ke.getModifiers() == 0) {
                arrowUp();
            } else if (keyCode == KeyEvent.VK_DOWN && ke.getModifiers() == 0) {
                arrowDown();
            } else if (keyCode == KeyEvent.VK_PAGE_UP) {
                if (ke.isControlDown()) pageLeft();
                else pageUp();
            } else if (keyCode == KeyEvent.VK_PAGE_DOWN) {
                if (ke.isControlDown()) pageRight();
                else pageDown();
            }else if (SwingUtils.isEscapeKeyEvent(ke)){
                nlviewCommand("bind", "-cancel");
            }
        }
    }
     
    public int getCurPage() {
        try {
            String res = m_nlview.command("page");
            // if there are no pages, the nlview command "page" will return empty string
            if (res == null || res.isEmpty()) {
                return 0;
            } else {
                return Integer.parseInt(res);   // returned value is the current page number
            }                
        } catch (NlviewException e) {
            return 0;
        }
    }

    public float getScaleFactor() {
        String sf = this.nlviewCommand("zoom");
        if(sf == null || sf.length() <= 0){
            return 0;
        }
        NlviewArgList buf = new NlviewArgList();
        try {
            buf.split(sf);
        } catch (NlviewArgListException e1) {
            HSystem.debug(e1);
        }
        // When zoom returns a non-empty value that cannot be parsed, Float.parseFloat throws here.
        return Float.parseFloat(buf.item(0));
    }
    
    /**
     * @return the nlview page size in page coordinates (not in pixels!)
     */
    public Dimension getPageSize() {
        String result = nlviewCommand("pagesize", false);
        ArrayList<String> vals = Strings.tokenizeString(result);
        if (vals.size() != 2) {
            return null;
        }
        try {
            Integer xsize = Integer.parseInt(vals.get(0));
            Integer ysize = Integer.parseInt(vals.get(1));
            return new Dimension(xsize, ysize);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setScaleFactor(float scale) {
        this.nlviewCommand("zoom", Float.toString(scale));
    }
    
    public void zoomFit() {
        this.nlviewCommand("fullfit", null);
        // After fitting, the zoom is capped at the OS font scale, given as a percentage, unless
        // that scale is 5 or more.
        final float val = SwingUtils.getOsFontScaleFactor() / 100f;
        if(this.getScaleFactor() > val && val < 5){
            setScaleFactor(val);
        }
    }

    public void zoomIn() {
        this.nlviewCommand("zoom","+0.5");
    }

    public void zoomOut() {
        this.nlviewCommand("zoom","-0.5");
    }

    public void zoomArea() {
        this.startRectangleMode("Zoom area");
    }
    
    public void selectArea(){
        this.startRectangleMode("Select area");
    }
    
    public boolean canZoomIn(){
        int ip = this.getCurPage();
        if( ip == 0 || this.isEmpty()){
            return false;
        }        
        // Zoom in is allowed only below a scale factor of 5, the same limit zoomFit uses.
        return this.getScaleFactor() < 5;
    }
    
    public boolean canZoomOut(){
        Dimension size = this.getPageSize();
        if(size == null){
            return false;
        }
        // Zoom out is allowed while the page is more than half the view in either dimension.
        return size.getWidth() > m_nlview.getWidth()/2.0 || size.getHeight() > m_nlview.getHeight()/2.0;
    }
    
    public boolean canZoom(){
        return true;
    }
    
  /***********************************************************************************************
   * Supporting classes
   ***********************************************************************************************/   
    
    /** A cell represents a module/IP/Schematic block */
    private class _Cell {        
        private final String m_name;
        private final String m_symbolName;
        private final String m_instName;
        private final ArrayList<_Pin> m_pins = new ArrayList<>();
        private final HashMap<String, _Intf> m_interfaces = new HashMap<>();
        private final ArrayList<_Cell> m_children = new ArrayList<>();
        private final ArrayList<_Net> m_nets = new ArrayList<>();
        
      /***********************************************************************************************
       * Building functions
       ***********************************************************************************************/
        
        _Cell(String symbolName, String name, String instName) {
            m_symbolName = symbolName;
            m_name = name;
            m_instName = instName;
        }
        
      /***********************************************************************************************
       * Getters and setters
       ***********************************************************************************************/
        
        public String getSymbolName() { return m_symbolName; }
        /**
         * A cell counts as hierarchical only while it has children, so children must be added
         * before its symbol or instance is loaded.
         */
        public boolean isHierarchical() { return !(m_children.isEmpty()); }
        public String getName() { return m_name; }
        public String getInstName() { return m_instName; }
        /**
         * Non-fake pins are grouped into an interface keyed by display name, and pins that share a
         * display name share one interface. The returned name "intf.pin" is the one nets must use.
         */
        public String addPin(_Pin pin) {
            // Fake pins are just added as-is
            if (pin.isFake()) {
                m_pins.add(pin);
                return pin.getName();
            }
            // Create or get interface for the pin then add the pin to the interface
            // TODO Handling with displayName is bad if displayNames are the same but nocConnectionNames are different
            String pinDisplayName = pin.getDisplayName();
            _Intf intf;
            if (Strings.isValid(pinDisplayName)) {
                intf = this.getInterface(pinDisplayName);
                if (intf == null) {
                    intf = new _Intf(pinDisplayName, pin.getDir());
                    this.addInterface(intf);
                }
            } else {
                intf = new _Intf(pin.getName(), pin.getDir());
                this.addInterface(intf);
            }
            intf.addPin(pin);
            return intf.getIntfPinName(pin);
        }
        public ArrayList<_Pin> getPins(){ return m_pins; }
        public void addInterface(_Intf intf) { m_interfaces.put(intf.getName(), intf); }
        /**
         * The result is a new list in HashMap order, so the order of interfaces is not stable
         * between cells.
         */
        public ArrayList<_Intf> getInterfaces() { return new ArrayList<_Intf>(m_interfaces.values()); }
        public _Intf getInterface(String name) {
            if (m_interfaces.containsKey(name)) return m_interfaces.get(name);
            else return null;
        }
        public void addChild(_Cell cell) { m_children.add(cell); }
        public ArrayList<_Cell> getChildren() { return m_children; }
        public void addNet(_Net net) { m_nets.add(net); }
        public ArrayList<_Net> getNets() { return m_nets; }
    }
    
    
    /** A pin on a cell has a name and a direction */
    private class _Pin {
        private final String m_name;
        private String m_displayName;
        private final String m_dir;
        private boolean m_isFake;
        
        _Pin(String name, String dir) {
            m_name = name;
            m_dir = dir;
            m_isFake = false;
        }
        
        public String getName() { return m_name; }
        public String getDisplayName() { return m_displayName; }
        public void setDisplayName(String displayName) { m_displayName = displayName; }
        public String getDir() { return m_dir; }
        public boolean isFake() { return m_isFake; }
        public void setFake() { m_isFake = true; }
    }
    
    
    /** An interface on a cell contains a group of pins and a direction */
    private class _Intf extends _Pin {
        private final ArrayList<_Pin> m_pins = new ArrayList<>();
        
        _Intf(String name, String dir) {
            super(name, dir);
        }
        
        public void addPin(_Pin pin) { m_pins.add(pin); }
        public ArrayList<_Pin> getPins() { return m_pins; }
        public String getIntfPinName(_Pin pin) { return this.getName() + PIN_NAME_HIER_SEP + pin.getName(); }
    }
    
    
    /** A net connects an instance and pin to another instance and pin by their names */
    private class _Net {
        private final String m_name;
        private final String m_fromInstName;
        private final String m_fromPinName;
        private final String m_toInstName;
        private final String m_toPinName;
        
        //
        // One might expect the "from" and "to" to be representative of the net
        // but they really represent the what's attached to the terminals.
        // After all, a net can go in reverse order so we really don't know what's "from" and "to."
        // We're only storing one part of the net here so the loading can propogate up.
        //
        
        /**
         * Create a net object using cell and pin objects.
         */
        private _Net(String name, _Cell fromInst, _Pin fromPin, _Cell toInst, _Pin toPin) {
            // A null cell becomes a null instance name, which loadInstNets reads as a pin on the
            // enclosing cell.
            this(name, fromInst == null ? null : fromInst.getInstName(), fromPin.getName(), toInst == null ? null : toInst.getInstName(), toPin.getName());
        }
        
        /**
         * Create a net object using instance and pin names. 
         */
        private _Net(String name, String fromInstName, String fromPinName, String toInstName, String toPinName) {
            m_name = name;
            m_fromInstName = fromInstName;
            m_fromPinName = fromPinName;
            m_toInstName = toInstName;
            m_toPinName = toPinName;
        }
        public String getName() { return m_name; }
        public String getFromInstName() { return m_fromInstName; }
        public String getFromPinName() { return m_fromPinName; }
        public String getToInstName() { return m_toInstName; }
        public String getToPinName() { return m_toPinName; }
    }
}
