/*
 * Builds the slide-out options panel of a device floorplan editor. It has three tabs: a layer tree
 * that sets the visibility and colour of design types, bundle nets and device layer defs; a colour
 * table over user preferences; and general editing options. The layer model builds its nodes from
 * the preferences and the global layer defs. It records every keyed node in m_layerNodesA, so that
 * two sync methods can copy visibility and colour between nodes and UserPreferences in either
 * direction. Construction defers _init to the event queue, and refresh rebuilds the model and the
 * tree tab. Edits reach the editor through layerStateChanged, and the reset paths hold those
 * events back while preferences are rewritten.
 */
package ui.views.device.view.fed.view;

import com.jidesoft.tree.FilterableTreeModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.VerticalLayout;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNetlist;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.model.DeviceOracle;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.utils.XgdLayerUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.menu.HPopupMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.PADndToolMode;
import ui.utils.ToolMode;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.TriState;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.layers.LayerCellEditor;
import ui.utils.swing.layers.LayerCellRenderer;
import ui.utils.swing.layers.LayerChangeListener;
import ui.utils.swing.layers.LayerImageFactory;
import ui.utils.swing.layers.LayerModel;
import ui.utils.swing.layers.LayerNode;
import ui.utils.swing.layers.LayerTree;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.TitledHPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.viewoptions.HSlideOutListener;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.utils.swing.viewoptions.HViewWithOptionsDockableFrame;
import ui.utils.swing.viewoptions.HViewWithOptionsUtils;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.Prohibit;
import ui.views.cmdhandler.graphicalview.highlight.UnhighlightSelection;
import ui.views.cmdhandler.graphicalview.mark.MarkSelection;
import ui.views.cmdhandler.graphicalview.mark.UnmarkSelection;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.helper.FedCoordHolder;
import ui.views.device.view.fed.utils.FedLayerUtils;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * Design Resources More Options View
 * 
 */
public class DeviceOptionsView
    extends HViewWithOptionsDockableFrame
{
    /**
     * Exact node texts that _resetLayerTree switches off; every other row in the expanded tree is
     * made viewable during a layer reset.
     */
    private static final String [] ms_unselectedLayers = {
        "High Performance",
        "High Range",
        "Dedicated",
        "I/O Net"
    };
    /**
     * Appended to the ids of the search, collapse and expand shortcut buttons, keeping them apart
     * from other views' shortcuts.
     */
    private static final String SHORTCUT_SUFFIX = "_device_options";

    private HCheckBox m_autoIOCB;
    private CommandHandler m_belCmd;
    private CommandHandler m_siteCmd;
    private CommandHandler m_pblockCmd;
    private HRadioButton m_belModeRB;
    private HRadioButton m_siteModeRB;
    private HRadioButton m_pblockModeRB;
    /**
     * Captured in sliderOpening and read in sliderOpened, so the zoom decision uses the editor
     * state from before the panel slid in.
     */
    private boolean m_canZoomOut;
    private HCheckBox m_colorsCB;
    private HCheckBox m_dragConnectionsCB;
    private FedEditor m_editor;
    private HCheckBox m_generalCB;
    private HSpinner m_highFanoutNetLimit;
    private HRadioButton m_keepRoutesRB;
    private HRadioButton m_pblockDefaultSnappingModeRB;
    private HRadioButton m_pblockTileSnappingModeRB;
    private HRadioButton m_pblockClockRegionSnappingModeRB;
    private HRadioButton m_pblockSLRSnappingModeRB;
    /**
     * Each pair holds a key and its tree node. The key is an XgdLayerDef, an Integer bundle-net
     * index, a UserPreferences.Type, or null for a branch. Both sync methods dispatch on the key's
     * runtime type. The list is replaced by refresh and nulled by cleanup.
     */
    private transient ArrayList<Pair<Object, FedLayerNode>> m_layerNodesA
        = new ArrayList<Pair<Object, FedLayerNode>>(100);
    /**
     * Maps a concatenated device path such as "Device" plus each hierarchy name to an index in
     * m_layerNodesA, so device branches shared by several defs are created once; only
     * _addXgdLayerDefNode reads or writes it.
     */
    private HashMap<String, Integer> m_layerNodesLookUpHM
        = new HashMap<String, Integer>(100);
    private HCheckBox m_layersCB;
    /**
     * Rebuilt by each _installViews call; the new tree built in _createLayerOptionsPanel is
     * constructed over whichever model is current.
     */
    private transient _FedLayerModel m_model;
    private boolean m_quasiFullView;
    private _SearchableView m_searchableView;
    private HCheckBox m_showIONetsCB;
    private HTabbedPane m_tabbedPane;
    private HToolBar m_toolBar;
    private JPanel m_toplevelPanel = new JPanel(new BorderLayout());
    private  _FedLayerTree m_tree;
    private HRadioButton m_unrouteRB;

    /**
     * Its three check boxes are written into the outer fields m_layersCB, m_colorsCB and
     * m_generalCB, which _resetToDefaults reads after the dialog closes to decide which groups to
     * reset.
     */
    private class _ChooseOptionsToResetDialog
        extends BaseMsgDialog
    {
        private _ChooseOptionsToResetDialog(Frame toplevelWindow) {
            super(toplevelWindow, "Reset Options");
            init();
            setPreferredWidth(SwingUtils.scaleSize(250.0f));
        }


        @Override
        protected Component createActionContent() {
            // The boxes take consecutive grid rows 0, 1 and 2; gridy is only incremented after the
            // first two.
            GridPanel gp = new GridPanel();
            gp.setBorder(new HTitledBorder("Options"));
            int gridy = 0;
            m_layersCB = gp.createCheckBox(0, gridy++, "Layers", true, PAResourceAtoD.DeviceOptionsView_LAYERS, true, true);
            m_colorsCB = gp.createCheckBox(0, gridy++, "Colors", true, PAResourceAtoD.DeviceOptionsView_COLORS, true, true);
            m_generalCB = gp.createCheckBox(0, gridy, "General", true, PAResourceAtoD.DeviceOptionsView_GENERAL, true, true);

            return gp;
        }


        @Override
        protected String getInfoText() {
            return "Choose options to reset.";
        }


        @Override
        public void onOK() {
            super.onOK();
        }
    }


    /**
     * Shared by the Collapse All and Expand All buttons. It tells them apart by action command,
     * which must be "expand_all" or "collapse_all", the ids given to createShortcutButton. Any
     * other command, or the absence of an active view, does nothing.
     */
    private class _ExpandCollapseAction
        extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e) {
            boolean expandAll = "expand_all".equals(e.getActionCommand());
            boolean collapseAll = !expandAll
                && "collapse_all".equals(e.getActionCommand());

            if (expandAll || collapseAll) {
                _SearchableView activeView = _getActiveView();

                if (activeView != null) {
                    if (expandAll) {
                        activeView.expandAll();
                    } else {
                        activeView.collapseAll();
                    }
                }
            }
        }
    }


    /**
     * Concrete node type for the layer tree; the tree text is the user object string, which the
     * selection mapping and reset code compare by exact name.
     */
    public static final class FedLayerNode
        extends LayerNode<FedLayerNode>
    {
        public FedLayerNode(String userObject) {
            super(userObject);
        }
    }


    /**
     * Draws each row with its tri-state visibility icon and, for leaves only, a colour swatch
     * taken from the tree's paint for that row.
     */
    private static class _FedLayerCellRenderer
        extends LayerCellRenderer
    {

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded,
                leaf, row, hasFocus);
            // The cast below depends on this renderer being installed only on LayerTree instances,
            // as _FedLayerTree does for both its renderer and its editor.
            assert tree instanceof LayerTree;
            String str;
            setText(str = value.toString());
            setHorizontalAlignment(SwingConstants.LEADING);
            setVerticalAlignment(SwingConstants.CENTER);
            Icon colorIcon, nodeIcon = null;
            LayerTree layerTree = (LayerTree) tree;
            Object color = layerTree.getPaint(row);
            // nodeIcon is never assigned, so a branch row gets a null colour icon and falls
            // through to the single visibility icon below.
            colorIcon = leaf ? LayerImageFactory.getColorSwatch(color)
                : nodeIcon;
            TriState viewable = layerTree.isViewable(row);
            Icon viewableIcon = getIcon(viewable);

            // getDoubleIcon joins the visibility icon and the swatch; without a swatch the
            // visibility icon is used alone.
            Icon icon = colorIcon != null
                ? LayerImageFactory.getDoubleIcon(viewableIcon, colorIcon)
                : viewableIcon;
            setIcon(icon);
            return this;
        }
    }

    /**
     * createRoot appends to the view's m_layerNodesA and m_layerNodesLookUpHM as a side effect.
     * Those collections must be empty when a new model is built, which refresh ensures by clearing
     * them before _installViews creates the model.
     */
    private class _FedLayerModel
        extends LayerModel
    {
        /**
         * Walks def.m_hierarchyTreeA from the Device node and builds the lookup key by
         * concatenating names with no separator. For a hierarchy of ["I/O Banks", "I/O Bank 12"],
         * the keys are "DeviceI/O Banks" and "DeviceI/O BanksI/O Bank 12". A name equal to the
         * def's leaf name becomes a node keyed by the def; any other name becomes a branch with a
         * null key. A def whose full path is already recorded adds no node of its own.
         */
        private void _addXgdLayerDefNode(XgdLayerDef def,
            Pair<Object, FedLayerNode> deviceLayer) {
            ArrayList<String> hierarchyTree = def.m_hierarchyTreeA;
            if (hierarchyTree == null) {
                return;
            }
            // Walk the tree, creating the branches as needed
            Pair<Object, FedLayerNode> node = deviceLayer;
            String prevName = "Device";
            for (String name : hierarchyTree) {
                prevName += name;
                // An unseen prefix creates a node under the current one; a seen prefix only moves
                // the cursor down to the recorded node.
                if (!m_layerNodesLookUpHM.containsKey(prevName)) {
                    if (name.equals(def.getLeafName())) {
                        node.getObj2().add(
                            (node = new Pair<Object, FedLayerNode>(def,
                                new FedLayerNode(name))).getObj2());

                        // Overlay bank def display in UIM LayerPalette.
                        if (FedLayerUtils.isBankOverlayDef(def)) {
                            // Bank overlay leaves take a fixed paint per bank kind; overlay kinds
                            // outside the three cases keep the node's default paint.
                            Paint paint = null;
                            switch (def.getXgdType()) {
                                case XGD_IO_BANK_HIGH_PERFORMANCE:
                                    paint = FedConstant.IO_BANK_HIGH_PERFORMANCE_PAINT;
                                    break;
                                case XGD_IO_BANK_HIGH_RANGE:
                                    paint = FedConstant.IO_BANK_HIGH_RANGE_PAINT;
                            		break;
                            	case XGD_IO_BANK_DEDICATED:
                                    paint = FedConstant.IO_BANK_DEDICATED_PAINT;
                            		break;
                                default:
                                    // Ignore
                                    break;
                            }
                            if (paint != null) {
                                node.getObj2().setPaint(paint);
                            }
                        } else {
                            // Setup node display.
                            node.getObj2().setPaint(def.m_frameColorDefault);
                        }

                        // Hide this node if the def is marked as hidden (not used).
                        if (def.isHidden()) {
                            // A def hidden at build time starts unviewable; IO bank, clock region
                            // and SLR defs are re-synced from the same hidden flag later.
                            node.getObj2().setViewable(false);
                        }
                    } else { // Branch node
                        node.getObj2().add(
                            (node = new Pair<Object, FedLayerNode>(null,
                                new FedLayerNode(name))).getObj2());
                    }
                    // The index of the pair just appended is stored under the prefix, so a later
                    // def sharing the prefix descends into this node rather than duplicating it.
                    m_layerNodesA.add(node);
                    m_layerNodesLookUpHM.put(prevName, m_layerNodesA.size() - 1);
                } else {
                    // Walk down the tree by getting the next node
                    node = m_layerNodesA.get(m_layerNodesLookUpHM.get(prevName));
                }
            }

        }


        @Override
        protected FedLayerNode createRoot() {
            // Returns null while the editor, its preferences or its executive are absent or dead;
            // getRoot then reports no root.
            if (m_editor == null || m_editor.isDead() || m_editor.m_prefs == null ||
                m_editor.getExecutive() == null || m_editor.getExecutive().isDead()) {
                return null;
            }

            HashSet<Short> usedLayerDefs = m_editor.getExecutive().m_xgd.m_usedLayerDefs;

            // Parse all the layers from the def tree and create a node in TreeModel
            Pair<Object, FedLayerNode> root =
                new Pair<Object, FedLayerNode>(null, new FedLayerNode("Layers"));
            // Tree shape: a "Layers" root holds "Design" and "Device". Design holds fixed groups
            // for cells, nets, ports, pblocks and bundle nets, plus AI Engine buffers when
            // present. The group nodes themselves are not added to m_layerNodesA, so the sync
            // methods never touch them.
            Pair<Object, FedLayerNode> node;
            root.getObj2().add((node =
                new Pair<Object, FedLayerNode>(null, new FedLayerNode("Design"))).getObj2());
            Pair<Object, FedLayerNode> instanceNode =
                new Pair<Object, FedLayerNode>(null, new FedLayerNode("Cells"));
            Pair<Object, FedLayerNode> pblockNode =
                new Pair<Object, FedLayerNode>(null, new FedLayerNode("Pblocks"));
            Pair<Object, FedLayerNode> portNode =
                new Pair<Object, FedLayerNode>(null, new FedLayerNode("Ports"));
            Pair<Object, FedLayerNode> netNode =
                new Pair<Object, FedLayerNode>(null, new FedLayerNode("Nets"));
            Pair<Object, FedLayerNode> bundleNetNode =
                new Pair<Object, FedLayerNode>(null, new FedLayerNode("Bundle Nets"));
            Pair<Object, FedLayerNode> meBufferNode =
                new Pair<Object, FedLayerNode>(null, new FedLayerNode("AI Engine Buffers"));
            // The buffer group is attached under Design only when the floorplan has an ME
            // solution.
            boolean isMEBuffers = m_editor.getFloorplan().getMESolution() != null;

            node.getObj2().add(instanceNode.getObj2());
            node.getObj2().add(netNode.getObj2());
            node.getObj2().add(portNode.getObj2());
            node.getObj2().add(pblockNode.getObj2());
            node.getObj2().add(bundleNetNode.getObj2());
            if (isMEBuffers) {
                node.getObj2().add(meBufferNode.getObj2());
            }

            // Hard-coded bundle net layers
            int index = 0;
            // Seven bundle-net leaves follow, keyed by the Integer index 0 to 6 through the
            // pre-increments. Each label and colour comes from preferences at that index. The
            // selection mapping compares node text against these same seven labels.
            Pair<Object, FedLayerNode> designLayer;
            FedLayerNode layerNode;
            (layerNode = new FedLayerNode(m_editor.m_prefs.getBundleNetString(index))).
                setPaint(m_editor.m_prefs.getBundleNetColor(index));
            bundleNetNode.getObj2().add(
                (designLayer = new Pair<Object, FedLayerNode>(index, layerNode)).getObj2());
            m_layerNodesA.add(designLayer);
            (layerNode = new FedLayerNode(m_editor.m_prefs.getBundleNetString(++index))).
                setPaint(m_editor.m_prefs.getBundleNetColor(index));
            bundleNetNode.getObj2().add(
                (designLayer = new Pair<Object, FedLayerNode>(index, layerNode)).getObj2());
            m_layerNodesA.add(designLayer);
            (layerNode = new FedLayerNode(m_editor.m_prefs.getBundleNetString(++index))).
                setPaint(m_editor.m_prefs.getBundleNetColor(index));
            bundleNetNode.getObj2().add(
                (designLayer = new Pair<Object, FedLayerNode>(index, layerNode)).getObj2());
            m_layerNodesA.add(designLayer);
            (layerNode = new FedLayerNode(m_editor.m_prefs.getBundleNetString(++index))).
                setPaint(m_editor.m_prefs.getBundleNetColor(index));
            bundleNetNode.getObj2().add(
                (designLayer = new Pair<Object, FedLayerNode>(index, layerNode)).getObj2());
            m_layerNodesA.add(designLayer);
            (layerNode = new FedLayerNode(m_editor.m_prefs.getBundleNetString(++index))).
                setPaint(m_editor.m_prefs.getBundleNetColor(index));
            bundleNetNode.getObj2().add(
                (designLayer = new Pair<Object, FedLayerNode>(index, layerNode)).getObj2());
            m_layerNodesA.add(designLayer);
            (layerNode = new FedLayerNode(m_editor.m_prefs.getBundleNetString(++index))).
                setPaint(m_editor.m_prefs.getBundleNetColor(index));
            bundleNetNode.getObj2().add(
                (designLayer = new Pair<Object, FedLayerNode>(index, layerNode)).getObj2());
            m_layerNodesA.add(designLayer);
            (layerNode = new FedLayerNode(m_editor.m_prefs.getBundleNetString(++index))).
                setPaint(m_editor.m_prefs.getBundleNetColor(index));
            bundleNetNode.getObj2().add(
                (designLayer = new Pair<Object, FedLayerNode>(index, layerNode)).getObj2());
            m_layerNodesA.add(designLayer);

            // Each design type is filed under a group by substring, tested in order. "Cell" or
            // "Partition Pin" goes to Cells. "Pblock" or " Footprint" goes to Pblocks. "Port" goes
            // to Ports. "Net" or "Stub" goes to Nets. "Buffers" goes to the buffer group. The
            // exact name "Path" is skipped. Anything else sits directly under Design. Because Cell
            // is tested first, a name containing both "Cell" and "Net" lands under Cells.
            for (UserPreferences.Type designType : UserPreferences.getXgdFloorplanDesignTypes(_hasRoutingResources())) {
                String name = designType.getName();
                Pair<Object, FedLayerNode> parentNode;
                if (name.contains("Cell") || name.contains("Partition Pin")) {
                    parentNode = instanceNode;
                } else if (name.contains("Pblock")) {
                    parentNode = pblockNode;
                } else if (name.contains(" Footprint")) {
                    parentNode = pblockNode;
                } else if (name.contains("Port")) {
                    parentNode = portNode;
                } else if (designType.getName().contains("Net") ||
                    designType.getName().contains("Stub")) {
                    parentNode = netNode;
                } else if (designType.getName().contains("Buffers")) {
                    parentNode = meBufferNode;
                } else if (designType.getName().equals("Path")) {
                    // Skip the Path type.
                    continue;
                } else {
                    parentNode = node;
                }
                parentNode.getObj2().add(
                    (designLayer =
                        new Pair<Object, FedLayerNode>(designType, layerNode = new FedLayerNode(name))).
                    getObj2());
                m_layerNodesA.add(designLayer);
                // A design-type leaf shows its preference line colour; the node is keyed by the
                // Type so the sync methods can find its show flag.
                layerNode.setPaint(m_editor.m_prefs.getLineColor(designType));
            }

            Pair<Object, FedLayerNode> deviceLayer;
            root.getObj2().add(
                (deviceLayer =
                    new Pair<Object, FedLayerNode>(null, new FedLayerNode("Device"))).
                getObj2());

            // Holds defs whose hierarchy mentions "Unbonded" so they can be emitted after the
            // bonded defs of the same IO-bank run.
            ArrayList<XgdLayerDef> unbondedIOBankDefsA = new ArrayList<XgdLayerDef>(2);
            XgdLayerDef[] defs = XgdLayerUtils.getAllGlobalDefs();
            // With no global defs, the model gets no root, even though the Design-side pairs were
            // already appended to m_layerNodesA.
            if (defs == null) {
                return null;
            }

            boolean hasRoutingResources = _hasRoutingResources();
            // A def gets a node only if three tests pass. First, it is in use (no used set at all,
            // a valid non-internal def in the set, an always-visible def, or the arc direction def
            // while the arc def is used). Second, it is not a label layer unless routing resources
            // exist. Third, it is not the connection-box label on 7 series.
            for (XgdLayerDef def : defs) {
                // If layer is used in Executive XGD, or it is to be always visible (Site Footprint) then create tree node
                if ((usedLayerDefs == null ||
                    (def.isValid() && !def.isInternal() && usedLayerDefs.contains(def.m_id)) ||
                    def.isAlwaysVisible() ||
                    (def == FedLayerUtils.XGD_ARC_DIRECTION_LAYER_DEF && // Direction layer used if arc layer is.
                    usedLayerDefs.contains(FedLayerUtils.XGD_ARC_LAYER_DEF.getId()))) &&
                    // Label layers need routing resources.
                    (hasRoutingResources ||
                     (def != FedLayerUtils.XGD_SWITCHBOX_LABEL_LAYER_DEF &&
                     def != FedLayerUtils.XGD_WIRE_LABEL_LAYER_DEF &&
                     def != FedLayerUtils.XGD_CONNBOX_LABEL_LAYER_DEF )) &&
                   // ConnBox not used in 7 series.
                   (def != FedLayerUtils.XGD_CONNBOX_LABEL_LAYER_DEF ||
                    ! m_editor.m_coordHolder.m_is7Series)) {
                    // The buffer is flushed when a non-IO-bank def arrives. If the defs end while
                    // still inside the bank run, the buffered unbonded defs are added after the loop.
                    if (unbondedIOBankDefsA.isEmpty() ||
                        FedLayerUtils.isIOBankDef(def)) {
                        // Buffered defs are delayed, not dropped. For IO-bank defs A bonded, B
                        // unbonded, C bonded, then a non-bank D: A is added, B is buffered, C is
                        // added because the buffer is non-empty but C is a bank def, and D flushes
                        // B before itself. The result is A, C, B, D.
                        if (def.m_hierarchyTreeA.contains("Unbonded")) {
                            unbondedIOBankDefsA.add(def);
                            continue;
                        }
                        _addXgdLayerDefNode(def, deviceLayer);
                    } else {
                        // No longer in a contiguous unbonded list, so process the defs that are known.
                        for (XgdLayerDef udef : unbondedIOBankDefsA) {
                            _addXgdLayerDefNode(udef, deviceLayer);
                        }
                        unbondedIOBankDefsA.clear();
                        // Now process the def itself, which is not in an unbonded category.
                        _addXgdLayerDefNode(def, deviceLayer);
                    }
                }
            }
            // Unbonded defs still buffered when the def list ends are added here, after everything
            // else.
            for (XgdLayerDef udef : unbondedIOBankDefsA) {
                _addXgdLayerDefNode(udef, deviceLayer);
            }
            return root.getObj2();
        }


        @Override
        public FedLayerNode getRoot() {
            // Narrows the inherited root to FedLayerNode, giving null when createRoot produced
            // none.
            return super.getRoot() instanceof FedLayerNode
                ? (FedLayerNode) super.getRoot() : null;
        }
    }


    private class _FedLayerTree
        extends LayerTree
    {
        /**
         * Action which adds the given objects to the current selection.
         */
        private class _AddSelection
            extends AbstractAction
        {
            /**
             * Tree whose popup menu turns the selected layer rows into floorplan objects, and
             * whose filter toggle keeps the expansion state across the model swap.
             */
            private final LayerTree m_layerTree;
            private final Collection<Selectable> m_selsA;

            private _AddSelection(final LayerTree tree, final Collection<Selectable> selsA) {
                super();
                m_layerTree = tree;
                m_selsA = selsA;

                putValue(Action.NAME, "Add to selection");
                putValue(Action.SHORT_DESCRIPTION, "Add to selection");
                putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.DeviceOptionsView_ADD_TO_SELECTION));
                // Enabled only when the tree selection mapped to at least one object; the
                // collection is fixed when the popup is built.
                setEnabled(!selsA.isEmpty());
            }


            @Override
            public void actionPerformed(ActionEvent e) {
                SelectionMgr selection = m_editor.m_fpTab.getSelection();
                // Adds to the floorplan tab's current selection with this tree as the source,
                // leaving earlier selections in place.
                selection.addAll(m_selsA.iterator(), m_layerTree);
            }
        }

        /**
         * Create a command proxy action which only performs the specified command
         * if it is currently allowed.
         */
        private class _MenuProxy
            extends AbstractAction
        {
            private final CommandHandler m_handler;
            private final LayerTree m_layerTree;
            private final Collection<Selectable> m_selsA;

            /**
             * Its enabled state is read from handler.canRunCommand once, when the popup is built,
             * and is not re-checked before running.
             */
            private _MenuProxy(final LayerTree tree, final PACommandNames command,
                final CommandHandler handler, final Collection<Selectable> selsA) {
                super();
                m_layerTree = tree;
                m_handler = handler;
                m_selsA = selsA;

                putValue(Action.NAME, command.getCaption());
                putValue(Action.SHORT_DESCRIPTION, command.getCaption());
                putValue(Action.LONG_DESCRIPTION, command.getDescription());
                putValue(Action.SMALL_ICON, command.getSmallIcon());
                setEnabled(handler.canRunCommand());
            }


            @Override
            public void actionPerformed(ActionEvent e) {
                // Select the objects first
                new _SetSelection(m_layerTree, m_selsA).actionPerformed(e);
                m_handler.runCommand();
            }
        }

        private class _SetSelection
            extends AbstractAction
        {
            private final LayerTree m_layerTree;
            private final Collection<Selectable> m_selsA;

            private _SetSelection(final LayerTree tree, final Collection<Selectable> selsA) {
                super();
                m_layerTree = tree;
                m_selsA = selsA;

                putValue(Action.NAME, "Select objects");
                putValue(Action.SHORT_DESCRIPTION, "Select objects");
                putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.DeviceOptionsView_SELECT_OBJECTS));
                setEnabled(!selsA.isEmpty());
            }


            @Override
            public void actionPerformed(ActionEvent e) {
                SelectionMgr selection = m_editor.m_fpTab.getSelection();
                // Clears the selection through removeAll with this tree as the source, then adds
                // the mapped objects, so the result replaces rather than extends the selection.
                selection.removeAll(m_layerTree);
                selection.addAll(m_selsA.iterator(), m_layerTree);
            }
        }

        private _FedLayerTree(final TreeModel model, HResource resource) {
            super(model, resource);

            // Category paints are turned off, so colour appears only as the leaf swatches drawn by
            // _FedLayerCellRenderer; the editor gets its own renderer instance.
            setShowCategoryPaints(false);
            setCellRenderer(new _FedLayerCellRenderer());
            setCellEditor(new LayerCellEditor(new _FedLayerCellRenderer()));

            // Expand the top two levels.
            int rowCount = getRowCount();
            // rowCount is read once, while rows added by each expansion shift later rows down. The
            // loop therefore covers the first rowCount rows of the growing tree and expands those
            // whose path has one or two elements, the root and its direct children.
            for (int row = 0; row < rowCount; row++) {
                TreePath path = getPathForRow(row);
                if (path.getPathCount() <= 2) {
                    expandRow(row);
                }
            }
        }


        @Override
        protected JPopupMenu createPopupMenu() {
            // Every command in the menu is an anonymous subclass whose getSelectables returns
            // selsA. Each acts on the objects mapped from the tree selection when the menu opened,
            // not on whatever the floorplan has selected at that time.
            JPopupMenu popup = new HPopupMenu();

            // Build right-click menu that is similar to tree view menu
            Collection<Selectable> selsA = _convertTreeSelectionToSelectables(this);

            // Prohibit
            Prohibit.SetProhibit prohibitCmd = new Prohibit.SetProhibit(m_editor.m_fpTab) {
                @Override
                protected Collection<? extends Selectable> getSelectables() {
                    return selsA;
                }
            };
            _MenuProxy proxy = new _MenuProxy(this, PACommandNames.SET_PROHIBIT, prohibitCmd, selsA);
            popup.add(proxy);

            // Unprohibit
            Prohibit.ClearProhibit unprohibitCmd = new Prohibit.ClearProhibit(m_editor.m_fpTab) {
                @Override
                protected Collection<? extends Selectable> getSelectables() {
                    return selsA;
                }
            };
            popup.add(new _MenuProxy(this, PACommandNames.CLEAR_PROHIBIT, unprohibitCmd, selsA));

            popup.addSeparator();

            // Highlight
            SelectMenu selectMenu = new SelectMenu(m_editor.m_fpTab, selsA, true);
            // Highlight entries come from SelectMenu, built over the same collection, so they
            // follow the other entries' object set.
            selectMenu.addHighlightCommand(popup, selsA);

            // Unhighlight
            UnhighlightSelection unhighlightCmd = new UnhighlightSelection(m_editor.m_fpTab) {
                @Override
                protected Collection<? extends Selectable> getSelectables() {
                    return selsA;
                }
            };
            popup.add(new _MenuProxy(this, PACommandNames.UNHIGHLIGHT_SELECTION, unhighlightCmd, selsA));

            // Mark
            MarkSelection markCmd = new MarkSelection(m_editor.m_fpTab) {
                @Override
                protected Collection<? extends Selectable> getSelectables() {
                    return selsA;
                }
            };
            popup.add(new _MenuProxy(this, PACommandNames.MARK, markCmd, selsA));

            // Unmark
            UnmarkSelection unmarkCmd = new UnmarkSelection(m_editor.m_fpTab) {
                @Override
                protected Collection<? extends Selectable> getSelectables() {
                    return selsA;
                }
            };
            popup.add(new _MenuProxy(this, PACommandNames.UNMARK_SELECTION, unmarkCmd, selsA));

            // Plain Select and Add to selection close the menu; both are disabled when the mapping
            // produced no objects.
            popup.add(new _SetSelection(this, selsA));
            popup.add(new _AddSelection(this, selsA));

            return popup;
        }


        /**
         * Applies or removes the filters while keeping the expansion state.
         */
        @Override
        public void setFiltersApplied(boolean b) {
            // Stop editing first BEFORE setting the model to null
            if (isEditing()) {
                // stopCellEditing returns false when the editor rejects its value;
                // cancelCellEditing then discards the edit so the model can be detached with no
                // editor open.
                if (!getCellEditor().stopCellEditing()) {
                    getCellEditor().cancelCellEditing();
                }
            }

            // The model is captured before it is detached so the same instance can be reattached;
            // the filters are toggled on the filter field's display model, not on this reference.
            final TreeModel model = getModel();
            FilterableTreeModel filterableTreeModel =
                getFilterField().getDisplayTreeModel();

            // Save expansion status
            saveExpandedState();

            // Set to null to prevent firing a structure changed event
            setModel(null);

            filterableTreeModel.setFiltersApplied(b);

            setModel(model);
            restoreExpandedState();
        }


        @Override
        public void setViewable(boolean viewable, int rowIndex) {
            super.setViewable(viewable, rowIndex);
        }
    }

    /**
     * Rows come from m_typesA first, then from m_xgdTypesA. A row index r below m_typesA.size() is
     * a design or general type; otherwise it maps to XGD index r minus that size. With 5 prepended
     * plus 20 design types, row 27 maps to XGD index 2. A null colour cell means drawing is off
     * for that column.
     */
    private class _ObjectsDisplayModel
        extends AbstractTableModel
    {
    	/**
    	 * Column order: object type, frame colour, fill colour; isCellEditable treats every column
    	 * from FRAME_COLOR_COL upward as a candidate for editing.
    	 */
    	static final int FILL_COLOR_COL = 2;
    	static final int FRAME_COLOR_COL = 1;
    	static final int OBJ_TYPE_COL = 0;
        static final int COLUMN_COUNT = 3;
        private final String[] columnNames = {
                "Object Type",
                "Frame Color",
                "Fill Color" };
        final ArrayList<UserPreferences.Type> m_typesA;
        ArrayList<UserPreferences.XgdType> m_xgdTypesA;

        private _ObjectsDisplayModel(Collection<UserPreferences.Type> designTypes,
            Collection<UserPreferences.XgdType> xgdTypes) {
            // The design-type collection is copied, so inserting the general rows does not touch
            // the caller's collection.
            m_typesA = new ArrayList<UserPreferences.Type>(designTypes);

            // The five device-wide types are prepended at fixed positions 0 to 4; only the first
            // four count as general in _isGeneralType.
            m_typesA.add(0, UserPreferences.Type.DEVICE_BACKGROUND);
            m_typesA.add(1, UserPreferences.Type.DEVICE_FOREGROUND);
            m_typesA.add(2, UserPreferences.Type.DEVICE_SELECTION);
            m_typesA.add(3, UserPreferences.Type.DEVICE_MARKERS);
            m_typesA.add(4, UserPreferences.Type.CLOCK_DISTRIBUTION);

            // Filter out types that have neither line or fill.
            if (xgdTypes != null) {
                m_xgdTypesA = new ArrayList<UserPreferences.XgdType>(xgdTypes.size());
                for (UserPreferences.XgdType xgdType : xgdTypes) {
                    if (_canDrawFill(xgdType) || _canDrawLine(xgdType)) {
                        m_xgdTypesA.add(xgdType);
                    }
                }
            }
        }


        /**
         * Every cell edit is forwarded to the editor as a layer state change, so the floorplan
         * redraws with the new colours.
         */
        private void _fireDataChanged() {
            _fireLayerChangeEvent();
        }


        private Color _getGeneralColor(UserPreferences.Type objType) {
            return m_editor.m_prefs.getGeneralColor(objType);
        }


        private Color _getLineColor(UserPreferences.Type objType) {
            return m_editor.m_prefs.getLineColor(objType);
        }


        private Color _getLineColor(UserPreferences.XgdType objType) {
            return m_editor.m_prefs.getLineColor(objType);
        }


        private Color _getFillColor(UserPreferences.XgdType objType) {
            return m_editor.m_prefs.getFillColor(objType);
        }


        private Color _getFillColor(UserPreferences.Type objType) {
            return m_editor.m_prefs.getFillColor(objType);
        }


        private boolean _canDrawLine(UserPreferences.XgdType objType) {
            return m_editor.m_prefs.canDrawLine(objType);
        }

        private boolean _canDrawFill(UserPreferences.XgdType objType) {
            return m_editor.m_prefs.canDrawFill(objType);
        }


        /**
         * Short labels for the four general types; any other type uses its own name.
         */
        private String _getGeneralName(UserPreferences.Type objType) {
            if (objType == UserPreferences.Type.DEVICE_BACKGROUND) {
                return "Background";
            } else if (objType ==
                UserPreferences.Type.DEVICE_FOREGROUND) {
                return "Foreground";
            } else if (objType ==
                UserPreferences.Type.DEVICE_SELECTION) {
                return "Selection";
            } else if (objType ==
                UserPreferences.Type.DEVICE_MARKERS) {
                return "Markers";
            } else {
                return objType.getName();
            }
        }


        /**
         * These four rows hold one device-wide colour each, shown and edited in the fill column
         * only; CLOCK_DISTRIBUTION is handled like a design type.
         */
        private boolean _isGeneralType(UserPreferences.Type objType) {
            return objType ==
                UserPreferences.Type.DEVICE_BACKGROUND ||
                objType == UserPreferences.Type.DEVICE_FOREGROUND ||
                objType == UserPreferences.Type.DEVICE_SELECTION ||
                objType == UserPreferences.Type.DEVICE_MARKERS;
        }


        @Override
        public Class getColumnClass(int col) {
            Class retval;
            // Both colour columns report Color so the table can choose colour handling by class;
            // an unknown column yields null.
            switch (col) {
                case OBJ_TYPE_COL:
                    retval = String.class;
                    break;
                case FRAME_COLOR_COL:
                case FILL_COLOR_COL:
                    retval = Color.class;
                    break;
                default:
                    retval = null;
            }
            return retval;
        }


        @Override
        public int getColumnCount() {
            return COLUMN_COUNT;
        }


        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }


        @Override
        public int getRowCount() {
            return m_xgdTypesA != null ?
                m_typesA.size() + m_xgdTypesA.size() : m_typesA.size();
        }


        @Override
        public Object getValueAt(int row, int col) {
            // "none" survives only for a column outside the three known ones.
            Object value = "none";
            UserPreferences.Type objType =
                row < m_typesA.size() ? m_typesA.get(row) : null;
            UserPreferences.XgdType xgdObjType = objType == null ?
                m_xgdTypesA.get(row - m_typesA.size()) : null;

            switch (col) {
                case OBJ_TYPE_COL:
                    if (objType != null) {
                        if (_isGeneralType(objType)) {
                            value = _getGeneralName(objType);
                        } else {
                            value = UserPreferences.getObjectName(objType);
                        }
                    } else {
                        value = UserPreferences.getObjectName(xgdObjType);
                    }
                    break;
                // General rows show no frame colour; other rows show their line colour only while
                // line drawing is on, else null.
                case FRAME_COLOR_COL:
                    if (objType != null) {
                        if (_isGeneralType(objType)) {
                            value = null;
                        } else if (m_editor.m_prefs.isDrawLine(objType)) {
                            value = _getLineColor(objType);
                        } else {
                            value = null;
                        }
                    } else {
                        if (m_editor.m_prefs.isDrawLine(xgdObjType)) {
                            value = _getLineColor(xgdObjType);
                        } else {
                            value = null;
                        }
                    }
                    break;
                // General rows always show their general colour here; other rows show the fill
                // colour only while fill drawing is on.
                case FILL_COLOR_COL:
                    if (objType != null) {
                        if (_isGeneralType(objType)) {
                            value = _getGeneralColor(objType);
                        } else if (m_editor.m_prefs.isDrawFill(objType)) {
                            value = _getFillColor(objType);
                        } else {
                            value = null;
                        }
                    } else {
                        if (m_editor.m_prefs.isDrawFill(xgdObjType)) {
                            value = _getFillColor(xgdObjType);
                        } else {
                            value = null;
                        }
                    }
                    break;
            }
            return value;
        }


        @Override
        public boolean isCellEditable(int row, int col) {
            // The type column is never editable. The frame column is editable when the type can
            // draw a line, and never for general rows. The fill column is always editable for
            // general rows, otherwise when the type can draw a fill.
            boolean editable = col >= FRAME_COLOR_COL;

            if (editable) {
                String columnName = columnNames[col];
                UserPreferences.Type objType =
                    row < m_typesA.size() ? m_typesA.get(row) : null;
                UserPreferences.XgdType xgdObjType = objType == null ?
                    m_xgdTypesA.get(row - m_typesA.size()) : null;

                if (columnName.equals("Frame Color")) {
                    // For XGD rows objType is null and _isGeneralType returns false, so they go on
                    // to the canDrawLine check.
                    if (_isGeneralType(objType)) {
                        return false;
                    }
                    if (objType != null) {
                        editable = m_editor.m_prefs.canDrawLine(objType);
                    } else {
                        editable = m_editor.m_prefs.canDrawLine(xgdObjType);
                    }
                } else if (columnName.equals("Fill Color")) {
                    if (_isGeneralType(objType)) {
                        return true;
                    }
                    if (objType != null) {
                        editable = m_editor.m_prefs.canDrawFill(objType);
                    } else {
                        editable = m_editor.m_prefs.canDrawFill(xgdObjType);
                    }
                }
            }
            return editable;
        }


        @Override
        public void setValueAt(Object value, int row, int col) {
        	UserPreferences.Type objType =
                row < m_typesA.size() ? m_typesA.get(row) : null;
            UserPreferences.XgdType xgdObjType = objType == null ?
                m_xgdTypesA.get(row - m_typesA.size()) : null;

            // A null value switches drawing off for that column and keeps the stored colour. A
            // colour switches drawing on and stores it. In the fill column, a null for a general
            // row is ignored, since general colours have no off state.
            switch (col) {
                case FRAME_COLOR_COL:
					if (objType != null) {
						if (_isGeneralType(objType)) {
							m_editor.m_prefs.setGeneralColor(objType, (Color)value);
						} else {
							// Null value indicates disabled/unchecked
							if (value == null) {
								m_editor.m_prefs.setDrawLine(objType, false);
							} else {
								m_editor.m_prefs.setDrawLine(objType, true);
								m_editor.m_prefs.setLineColor(objType,
										(Color) value);
							}
						}
					} else {
						// Null value indicates disabled/unchecked
						if (value == null) {
							m_editor.m_prefs.setDrawLine(xgdObjType, false);
						} else {
                            m_editor.m_prefs.setDrawLine(xgdObjType, true);
                            m_editor.m_prefs.setLineColor(xgdObjType, (Color) value);
                        }
                    }
                    break;
                case FILL_COLOR_COL:
                    if (objType != null) {
                        if (_isGeneralType(objType)) {
                            if (value != null) {
                                m_editor.m_prefs.setGeneralColor(objType,
                                    (Color) value);
                            }
                        } else {
                            // Null value indicates disabled/unchecked
                            if (value == null) {
                                m_editor.m_prefs.setDrawFill(objType, false);
                            } else {
                                m_editor.m_prefs.setDrawFill(objType, true);
                                m_editor.m_prefs.setFillColor(objType, (Color) value);
                            }
                        }
                    } else {
                        // Null value indicates disabled/unchecked
                        if (value == null) {
                            m_editor.m_prefs.setDrawFill(xgdObjType, false);
                        } else {
                            m_editor.m_prefs.setDrawFill(xgdObjType, true);
                            m_editor.m_prefs.setFillColor(xgdObjType, (Color) value);
                        }
                    }
                    break;
            }

            // Fired after every write, even when no branch above matched the column.
            _fireDataChanged();
        }
    }

    private class _SearchableView
        extends AbstractSearchablePanel
    {
        /**
         * Wraps the tree, with or without a scroll pane, and registers itself with the toolbar
         * search button. The toolbar must already exist, which _createLayerOptionsPanel arranges
         * by creating it first.
         */
        private _SearchableView(final LayerTree tree, boolean isAddScrollPane) {
            super(PAResourceAtoD.DeviceOptionsView_LAYER_TREE);

            if (isAddScrollPane) {
                add(new HScrollPane(tree, false, false));
            } else {
                add(tree);
            }

            AbstractSearchablePanel.registerSearchPanel(
                _getSearchButton(), this);
            expandDefault();
        }


        /**
         * These methods act on the view's m_tree field, which the caller assigns before this
         * constructor runs.
         */
        public void collapseAll() {
            m_tree.collapseAll();
        }


        public void expandAll() {
            m_tree.expandAll();
        }


        /**
         * Opens only the Design and Device branches by looking their paths up from the root by
         * node name; any other expansion is left alone.
         */
        public void expandDefault() {
            // Expand only the Design and Device nodes.
            m_tree.expandPath(m_tree.getTreePathFromNames((FedLayerNode) m_tree.
                getModel().getRoot(), new String[] { "Layers", "Design" }));
            m_tree.expandPath(m_tree.getTreePathFromNames((FedLayerNode) m_tree.
                getModel().getRoot(), new String[] { "Layers", "Device" }));
        }


        @Override
        public Filterable getFilterable() {
            // Returning the tree makes the search field filter the layer tree itself.
            return m_tree;
        }
    }

    /**
     * Stays hidden until _init has run. The preferred width is 370 when the options frame sits to
     * the right and 220 otherwise, with height 150, all scaled for screen density. _init is posted
     * to the event queue and skipped if cleanup has already cleared m_editor.
     */
    public DeviceOptionsView(HViewWithOptionsComponent frame, FedEditor fedEditor) {
        super("Options", frame);
        m_editor = fedEditor;
        setVisible(false);
        // Scale for PPI
        int width = frame.isToRight() ? 370 : 220;
        setPreferredSize(SwingUtils.scaleSize(width, 150));
        SwingUtilities.invokeLater(() -> {
            if (m_editor != null) {
                _init();
            }
        });
    }

    @Override
    public void cleanup() {
        m_toolBar = null;
        // The editor's floorplan tab reference is cleared before m_editor itself is dropped. Once
        // this has run, the deferred callbacks in the constructor and refresh see a null editor
        // and do nothing.
        m_editor.m_fpTab = null;
        m_editor = null;
        m_tree = null;
        m_searchableView = null;
        m_layerNodesLookUpHM.clear();
        m_layerNodesLookUpHM = null;
        m_layerNodesA.clear();
        m_layerNodesA = null;
        m_model = null;
        m_toplevelPanel = null;

        super.cleanup();
    }

    @Override
    protected HToolBarButton createFrameCloseButton() {
        Action closeFrame = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Hides the options slide-out of the enclosing HViewWithOptionsComponent and
                // unticks the device view's options toggle so the two stay in step; with no such
                // ancestor nothing happens.
                Container c = SwingUtilities.getAncestorOfClass(HViewWithOptionsComponent.class,
                    DeviceOptionsView.this);
                if (c instanceof HViewWithOptionsComponent) {
                    ((HViewWithOptionsComponent) c).showOption(false);
                    m_editor.getDeviceView().getOptionsButton().setSelected(false);
                }
            }
        };

        return super.createFrameCloseButton(closeFrame);
    }

    @Override
    protected HToolBarButton createResetButton() {
        Action reset = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Passing false always shows the choose-options dialog before anything is reset.
                _resetToDefaults(false);
            }
        };
       return super.createResetButton(reset);
    }

    /**
     * @return list of last layer nodes built.
     */
    public ArrayList<Pair<Object, FedLayerNode>> getLayerNodes() {
        // Returns the live list; refresh replaces it with a new list, so a reference held across a
        // refresh refers to the old nodes.
        return m_layerNodesA;
    }

    /**
     * @return the layer tree
     */
    public HTree getTree() {
        return m_tree;
    }

    /**
     * Rebuilds the layers view.
     */
    public void refresh() {
        // Both collections are emptied and replaced before the model is rebuilt, because
        // createRoot appends to them and stale entries would otherwise stay in the sync loops.
        if (m_layerNodesLookUpHM != null) {
            m_layerNodesLookUpHM.clear();
        }
        m_layerNodesLookUpHM = new HashMap<String, Integer>(50);
        if (m_layerNodesA != null) {
            m_layerNodesA.clear();
        }
        m_layerNodesA = new ArrayList<Pair<Object, FedLayerNode>>(50);
        _installViews();
        // Before _init has built the tabs, _installViews creates no tree, so nothing more is done.
        if (m_tree == null) {
            return;
        }
        // The new tree needs the editor as listener again, since the previous tree was discarded
        // with its listeners.
        _addLayerChangeListener(m_editor);
        // Setup from UserPreferences
        if (HSystem.isRegressionNonRobotMode()) {
            syncOptionsViewFromUserPreferences();
        } else {
            SwingUtilities.invokeLater(() -> {
                if (m_editor == null || m_editor.isDead()) return;
                syncOptionsViewFromUserPreferences();
            });
        }
    }

    /**
     * Removes a layer change listener
     *
     * @param l a LayerChangeListener instance
     */
    public void removeLayerChangeListener(LayerChangeListener l) {
        m_tree.removeLayerChangeListener(l);
    }

    /**
     * Changes the Options View to reflect the changes in user preferences
     */
    public void syncOptionsViewFromUserPreferences() {
        // Copies preference state into the layer nodes. Any open cell edit is ended first so it
        // cannot write over the refreshed values.
        boolean isDarkTheme = m_editor.m_prefs.isDeviceBackgroundDark();
        if (m_tree != null) {
            m_tree.cancelEditing();
            m_tree.stopEditing();
        }
        // Sync viewable state and colors
        for (Pair<Object, FedLayerNode> layerNode : m_layerNodesA) {
            // A null key marks a branch node, whose state is not stored in preferences.
            if (layerNode.getObj1() == null)
                continue;
            if (layerNode.getObj1() instanceof XgdLayerDef) {
                XgdLayerDef def = (XgdLayerDef) layerNode.getObj1();

                // Skip bank overlays (handled through their IO_BANK UI entry)
                if (FedLayerUtils.isIOBankDef(def) && FedLayerUtils.isBankOverlayDef(def)) {
                    continue;
                }

                // These device defs take paint and visibility from the def itself rather than from
                // preferences. A dark background picks the default colours and a light one the
                // light colours, preferring the fill colour when the def has one. For example, a
                // dark theme with a fill-coloured def uses m_fillColorDefault, and a light theme
                // with no fill uses m_frameColorLight.
                if (FedLayerUtils.isIOBankDef(def) || FedLayerUtils.isClockRegionDef(def) ||
                        FedLayerUtils.isSLRDef(def)) {
                    // IO banks, clock regions and SLRs take their colors and visibility from the def.
                    layerNode.getObj2().setPaint(isDarkTheme
                        ? (def.hasFillColor() ? def.m_fillColorDefault : def.m_frameColorDefault)
                        : (def.hasFillColor() ? def.m_fillColorLight : def.m_frameColorLight));
                    layerNode.getObj2().setViewable(!def.m_isHidden);
                    continue;
                }

                // Other defs without a preferences type keep whatever state the tree already
                // holds.
                if (def.getUserPreferencesType() == null)
                    continue;

                boolean isViewable = m_editor.m_prefs.isShow(def.getUserPreferencesType());
                Color color = def.hasFillColor()
                    ? m_editor.m_prefs.getFillColor(def.getUserPreferencesType())
                    : m_editor.m_prefs.getLineColor(def.getUserPreferencesType());
                layerNode.getObj2().setViewable(isViewable);
                // A null colour from preferences leaves the node's current paint in place;
                // visibility is still updated.
                if (color != null) {
                    layerNode.getObj2().setPaint(color);
                }
            } else if (layerNode.getObj1() instanceof Integer) {
                Integer bundleNetIndex = (Integer)layerNode.getObj1();
                boolean isViewable = m_editor.m_prefs.isBundleNetShow(bundleNetIndex);
                layerNode.getObj2().setViewable(isViewable);
                layerNode.getObj2().setPaint(m_editor.m_prefs.getBundleNetColor(bundleNetIndex.intValue()));
                // The bundle-net label is refreshed along with visibility and colour, because the
                // preference string at that index may have changed since the tree was built.
                layerNode.getObj2().setUserObject(m_editor.m_prefs.getBundleNetString(bundleNetIndex));
            } else {
                UserPreferences.Type type = (UserPreferences.Type) layerNode.getObj1();
                boolean isViewable = m_editor.m_prefs.isShow(type);
                layerNode.getObj2().setViewable(isViewable);
                layerNode.getObj2().setPaint(m_editor.m_prefs.getLineColor(type));
            }
        }
        // updateUI repaints the rows with the new paints and visibility; the connectivity controls
        // are then reloaded from preferences too.
        if (m_tree != null) {
            m_tree.updateUI();
        }
        this.repaint();
        _updateConnectivityDisplay();
    }

    /**
     * Changes the UserPreferences to reflect the current options display
     */
    public void syncUserPreferencesFromOptionsView() {
        // Copies node state back into preferences and layer defs. A node counts as visible unless
        // its state is exactly TriState.False, so a partly visible branch counts as shown.
        boolean isHideNonBondedIOBanks = false;
        // Port show flags are read before the loop so that a change made by the loop can be
        // detected afterwards and announced.
        boolean isShowFixedPorts =  m_editor.m_prefs.isShow(UserPreferences.Type.FIXED_PORT);
        boolean isShowPlacedPorts =  m_editor.m_prefs.isShow(UserPreferences.Type.PLACED_PORT);
        boolean isHideAllBundleNets = true;
        for (Pair<Object, FedLayerNode> layerNode : m_layerNodesA) {

            if (layerNode.getObj1() == null) {
                continue;
            }
            if (layerNode.getObj1() instanceof XgdLayerDef) {
                XgdLayerDef def = (XgdLayerDef) layerNode.getObj1();
                boolean isViewable = layerNode.getObj2().isViewable() != TriState.False;
                // If any IO bank node is hidden, isHideNonBondedIOBanks is set, and after the loop
                // every internal IO bank def takes that single flag.
                if (FedLayerUtils.isIOBankDef(def)) {
                    def.m_isHidden = !isViewable;
                    if (!isViewable) {
                        isHideNonBondedIOBanks = true;
                    }
                } else if (FedLayerUtils.isClockRegionDef(def)) {
                    def.m_isHidden = !isViewable;
                } else if (FedLayerUtils.isSLRDef(def)) {
                    def.m_isHidden = !isViewable;
                } else if (def.getUserPreferencesType() != null) {
                    m_editor.m_prefs.setShow(def.getUserPreferencesType(), isViewable, false);
                }
            } else if (layerNode.getObj1() instanceof Integer) {
                Integer bundleNetIndex = (Integer)layerNode.getObj1();
                boolean isViewable = layerNode.getObj2().isViewable() != TriState.False;
                // Each bundle-net index stores its own flag; BUNDLE_NET as a whole is shown when
                // at least one index stayed visible.
                m_editor.m_prefs.setBundleNetShow(bundleNetIndex, isViewable);
                if (isViewable) {
                    isHideAllBundleNets = false;
                }
            } else {
                UserPreferences.Type type = (UserPreferences.Type) layerNode.getObj1();
                boolean isViewable = layerNode.getObj2().isViewable() != TriState.False;
                m_editor.m_prefs.setShow(type, isViewable, false);
            }
        }
        // Apply the IO bank visibility to all internal IO bank defs.
        XgdLayerDef[] defs = XgdLayerUtils.getAllGlobalDefs();
        // When getAllGlobalDefs returns null, there are no internal defs to update.
        for (XgdLayerDef def : defs != null ? defs : new XgdLayerDef[0]) {
            if  (FedLayerUtils.isIOBankDef(def) && def.isInternal()) {
                def.m_isHidden = isHideNonBondedIOBanks;
            }
        }
        // An event is fired only for a port type whose show flag differs from the value read
        // before the loop. If Fixed Port was shown and its node is now hidden, one event names
        // FIXED_PORT and none is sent for Placed Port.
        if (isShowFixedPorts != m_editor.m_prefs.isShow(UserPreferences.Type.FIXED_PORT)) {
            HEvent event = new HEvent(245, this, UserPreferences.Type.FIXED_PORT.getName());
            m_editor.m_prefs.fireEvent(event);
        }
        if (isShowPlacedPorts != m_editor.m_prefs.isShow(UserPreferences.Type.PLACED_PORT)) {
            HEvent event = new HEvent(245, this, UserPreferences.Type.PLACED_PORT.getName());
            m_editor.m_prefs.fireEvent(event);
        }
        m_editor.m_prefs.setShow(UserPreferences.Type.BUNDLE_NET, !isHideAllBundleNets, false);
    }

    /**
     * Updates the option controls from the current command state.
     */
    public void updateOptionView() {
        // Commands are looked up again on each call, so radio enablement follows the current
        // floorplan tab. The radio buttons are null until the General tab is built, hence the
        // checks.
        FloorplanTab fpTab = m_editor.getFloorplanTab();
        m_belCmd = fpTab.findCommand(PACommandNames.BEL_CONST_MODE);
        m_siteCmd = fpTab.findCommand(PACommandNames.SITE_CONST_MODE);
        m_pblockCmd = fpTab.findCommand(PACommandNames.ASSIGN_INSTANCE_TO_PBLOCK_MODE);

        if (m_belModeRB != null) {
            m_belModeRB.setEnabled(m_belCmd.canRunCommand());
        }
        if (m_siteModeRB != null) {
            m_siteModeRB.setEnabled(m_siteCmd.canRunCommand());
        }
        if (m_pblockModeRB != null) {
            m_pblockModeRB.setEnabled(m_pblockCmd.canRunCommand());
        }
        if (m_autoIOCB != null) {
            // The check box is set from the shared preferences with false as the fallback, so an
            // unset key shows unticked.
            m_autoIOCB.setSelected(UserPreferences.sharedInstance().
                getPreference("ENFORCE_LEGAL_IO_PLACEMENT", false));
        }
    }

    private void _addLayerChangeListener(LayerChangeListener l) {
        m_tree.addLayerChangeListener(l);
    }

    /**
     * Turns each selected tree row into floorplan objects by matching its text. Rows marked not
     * viewable are skipped, and a name with no branch adds nothing. The result is not
     * deduplicated, so an object reached through two selected rows appears twice.
     */
    private ArrayList<Selectable> _convertTreeSelectionToSelectables(LayerTree tree) {
        ArrayList<Selectable> selsA = new ArrayList<Selectable>(100);
        Collection<LayerNode> nodesC = tree.getSelectedNodes();
        if (HCollectionUtils.isEmpty(nodesC)) {
            return selsA;
        }
        FedCoordHolder holder = _getCoordHolder();

        for (LayerNode node : nodesC) {

            if (node.isViewable() == TriState.False) {
                continue;
            }
            String name = (String) node.getUserObject();
            // The exact group name is tested before the "I/O Bank" prefix, so the group row
            // selects every bank rather than being treated as one bank.
            if (name.equals("I/O Banks")) {
                // All IO Banks
                selsA.addAll(_getAllIOBanks());
            } else if (name.startsWith("I/O Bank")) {
                // A particular IO Bank
                List<IOBank> banks = _getAllIOBanks();
                for (IOBank bank : banks) {
                    String bankName = bank.getName();
                    // Text from the first parenthesis on is dropped before comparing; "I/O Bank 12
                    // (extra)" becomes "I/O Bank 12". The first bank whose trimmed name matches is
                    // taken.
                    int index = bankName.indexOf('(');
                    if (index != -1) {
                        bankName = bankName.substring(0, index).trim();
                    }
                    if (bankName.equals(name)) {
                        selsA.add(bank);
                        break;
                    }
                }
            } else if (name.equals("High Performance")) {
                // Type rows keep only the banks in the coordinate holder's view that also have the
                // requested bank type.
                selsA.addAll(_getAllIOBanks(IOBank.BankType.HIGH_PERFORMANCE));
            } else if (name.equals("High Range")) {
                selsA.addAll(_getAllIOBanks(IOBank.BankType.HIGH_RANGE));
            } else if (name.equals("Dedicated")) {
                selsA.addAll(_getAllIOBanks(IOBank.BankType.NO_USER_IO));
            } else if (name.equals("Clock Regions")) {
                // The full clock-region list is sorted before it is added, so the selection
                // follows the regions' natural order.
                ArrayList<ClockRegion> crsA = _getDeviceModel().getAllClockRegions(holder);
                Collections.sort(crsA);
                selsA.addAll(crsA);
            } else if (name.startsWith("Clock Region")) {
                ArrayList<ClockRegion> crsA = _getDeviceModel().getAllClockRegions(holder);
                // The region is identified by the text after the last space of the row name,
                // compared with each region's own name.
                String index = name.substring(name.lastIndexOf(" ") + 1);
                for (ClockRegion cr : crsA) {
                    if (index.equals(cr.getName())) {
                        selsA.add(cr);
                        break;
                    }
                }
            } else if (name.equals("SLRs")) {
                selsA.addAll(_getDeviceModel().getAllChips(holder));
            } else if (name.startsWith("SLR")) {
                // An SLR row matches the first chip whose name ends with the text after the last
                // space, and only that chip is added.
                String index = name.substring(name.lastIndexOf(" ") + 1);
                ArrayList<Chip> chipsA = _getDeviceModel().getAllChips(holder);
                for (Chip chip : chipsA) {
                    if (chip.getName().endsWith(index)) {
                        selsA.add(chip);
                        break;
                    }
                }
            } else if (name.equals("Clock Capable")) {
                // Site-class rows gather the oracle's or model's sites of that class and keep only
                // those the coordinate holder contains.
                ArrayList<Site> sitesA = _getDeviceOracle().
                    getAllClockCapableIOSites(null);
                for (Site site : sitesA) {
                    if (holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if (name.equals("Global Clock")) {
                ArrayList<Site> sitesA = _getDeviceOracle().
                    getAllGlobalClockIOSites(null);
                for (Site site : sitesA) {
                    if (holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if (name.equals("Un-bonded")) {
                ArrayList<Site> sitesA = _getDeviceOracle().
                    getAllUnbondedIOSites(null);
                for (Site site : sitesA) {
                    if (holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            // These are Site Property selections
            } else if (name.equals("Block RAM")) {
                ArrayList<Site> sitesA = _getDeviceModel().getAllSites();
                for (Site site : sitesA) {
                    if (site.isBlockRamSite() && holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if (name.equals("DSP")) {
                ArrayList<Site> sitesA = _getDeviceModel().getAllSites();
                for (Site site : sitesA) {
                    if (site.isDSP() && holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if (name.equals("PCI Express")) {
                ArrayList<Site> sitesA = _getDeviceModel().getAllSites();
                for (Site site : sitesA) {
                    if (site.isPCIExpress(_getDeviceInfo()) && holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if (name.equals("System Monitor")) {
                ArrayList<Site> sitesA = _getDeviceModel().getAllSites();
                for (Site site : sitesA) {
                    if (site.isSystemMonitor(_getDeviceInfo()) && holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if (name.equals("Configuration")) {
                ArrayList<Site> sitesA = m_editor.getDeviceModel().getAllSites();
                for (Site site : sitesA) {
                    if (site.isConfiguration() && holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if (name.equals("I/O Logic")) {
                ArrayList<Site> sitesA = m_editor.getDeviceModel().getAllSites();
                for (Site site : sitesA) {
                    if (site.isIOLogic(_getDeviceInfo()) && holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if (name.equals("Gigabit Transceiver")) {
                ArrayList<Site> sitesA = m_editor.getDeviceModel().getAllSites();
                for (Site site : sitesA) {
                    if (site.isGigabitTransceiver() && holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if (name.equals("Clock Management")) {
                ArrayList<Site> sitesA = m_editor.getDeviceModel().getAllSites();
                for (Site site : sitesA) {
                    if (site.isClockManagement() && holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if (name.equals("Clock Resource")) {
                ArrayList<Site> sitesA = m_editor.getDeviceModel().getAllSites();
                for (Site site : sitesA) {
                    if (site.isClockResources(_getDeviceInfo()) && holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if ((name.equals("Test") || name.equals("Reserved")) &&
                FedConstant.isEnableDeviceTestFeatures()) {
                ArrayList<Site> sitesA = _getDeviceModel().getAllSites(false);
                boolean isTest = name.equals("Test");
                boolean isReserved = name.equals("Reserved");
                for (Site site : sitesA) {
                    if (isTest && site.isTest() && holder.containsSite(site)) {
                        selsA.add(site);
                    } else if (isReserved && site.isReserved()
                        && holder.containsSite(site)) {
                        selsA.add(site);
                    }
                }
            } else if (name.equals("Cells")) {
                ConstraintsHandler ch = m_editor.getFloorplan().getConstraintsHandler();
                // Cells selects both placed and fixed instances from one call; a null result adds
                // nothing.
                Pair<ArrayList<Instance>, ArrayList<Instance>> arr =
                    ch.getPlacedAndFixedInstances(true);
                if (arr != null) {
                    for (Instance inst : arr.getObj1()) {
                        selsA.add(inst);
                    }
                    for (Instance inst : arr.getObj2()) {
                        selsA.add(inst);
                    }
                }
            } else if (name.equals("Placed Cell")) {
                ConstraintsHandler ch = m_editor.getFloorplan().getConstraintsHandler();
                selsA.addAll(ch.getPlacedInstances());
            } else if (name.equals("Fixed Cell")) {
                ConstraintsHandler ch = m_editor.getFloorplan().getConstraintsHandler();
                selsA.addAll(ch.getFixedInstances());
            } else if (name.equals("Assigned Cell")) {
                selsA.addAll(m_editor.getFloorplan().getAllPblocksInstances(holder,
                    m_editor.getExecutive().getViewExtremaBounds()));
            } else if ((name.equals("Nets") || name.equals("I/O Net")) &&
                !m_editor.m_coordHolder.m_hasRoutingResources) {
                selsA.addAll(m_editor.getFloorplan().getAllIONets());
            } else if (name.equals("Pblocks")) {
                ArrayList<Pblock> pblocksA = new ArrayList<Pblock>();
                // All pblocks are collected from the root with the recursive flag set; the level
                // rows pass depths 2, 3 and 4, and only the last sets that flag.
                m_editor.getFloorplan().getAllPblocks(pblocksA,
                    m_editor.getFloorplan().getRootPblock(), true);
                selsA.addAll(pblocksA);
            } else if (name.equals("Pblock 1st Level")) {
                // Sets are used for the level rows, so a pblock reached more than once is added
                // once.
                HashSet<Pblock> pblocksHS = new HashSet<Pblock>();
                m_editor.getFloorplan().getAllPblocks(pblocksHS, 2, false);
                selsA.addAll(pblocksHS);
            } else if (name.equals("Pblock 2nd Level")) {
                HashSet<Pblock> pblocks = new HashSet<Pblock>();
                m_editor.getFloorplan().getAllPblocks(pblocks, 3, false);
                selsA.addAll(pblocks);
            } else if (name.equals("Pblock 3rd+ Levels")) {
                HashSet<Pblock> pblocks = new HashSet<Pblock>();
                m_editor.getFloorplan().getAllPblocks(pblocks, 4, true);
                selsA.addAll(pblocks);
            } else if (name.equals("Bundle Nets")) {
                selsA.addAll(m_editor.getFloorplan().getBundleNets());
            } else if (name.equals(m_editor.m_prefs.getBundleNetString(0))) {
                selsA.addAll(m_editor.getFloorplan().getBundleNets(m_editor.m_prefs.getBundleNetFrom(0),
                                                                   m_editor.m_prefs.getBundleNetTo(0)));
            } else if (name.equals(m_editor.m_prefs.getBundleNetString(1))) {
                selsA.addAll(m_editor.getFloorplan().getBundleNets(m_editor.m_prefs.getBundleNetFrom(1),
                                                                   m_editor.m_prefs.getBundleNetTo(1)));
            } else if (name.equals(m_editor.m_prefs.getBundleNetString(2))) {
                selsA.addAll(m_editor.getFloorplan().getBundleNets(m_editor.m_prefs.getBundleNetFrom(2),
                                                                   m_editor.m_prefs.getBundleNetTo(2)));
            } else if (name.equals(m_editor.m_prefs.getBundleNetString(3))) {
                selsA.addAll(m_editor.getFloorplan().getBundleNets(m_editor.m_prefs.getBundleNetFrom(3),
                                                                   m_editor.m_prefs.getBundleNetTo(3)));
            } else if (name.equals(m_editor.m_prefs.getBundleNetString(4))) {
                selsA.addAll(m_editor.getFloorplan().getBundleNets(m_editor.m_prefs.getBundleNetFrom(4),
                                                                   m_editor.m_prefs.getBundleNetTo(4)));
            } else if (name.equals(m_editor.m_prefs.getBundleNetString(5))) {
                selsA.addAll(m_editor.getFloorplan().getBundleNets(m_editor.m_prefs.getBundleNetFrom(5),
                                                                   m_editor.m_prefs.getBundleNetTo(5)));
            } else if (name.equals(m_editor.m_prefs.getBundleNetString(6))) {
                selsA.addAll(m_editor.getFloorplan().getBundleNets(m_editor.m_prefs.getBundleNetFrom(6),
                                                                   m_editor.m_prefs.getBundleNetTo(6)));
            }
        }
        return selsA;
    }

    private GridPanel _createColorOptionsGridPanel() {
        GridPanel gridPanel = new GridPanel(false);

        // The table lists the design types for the current routing-resource state plus every XGD
        // floorplan type that can draw something; both colour columns are widened to a scaled 120.
        TableModel tableModel = new _ObjectsDisplayModel(
            UserPreferences.getXgdFloorplanDesignTypes(_hasRoutingResources()),
            UserPreferences.getXgdFloorplanTypes());
        String tip = "Fed Options View Table";
        HTable table = new HTable(tableModel, PAResourceAtoD.DeviceOptionsView_FED_OPTIONS_VIEW_TABLE);
        table.sizeAllColumns();
        HTableUtils.setPreferredColumnWidth(table, _ObjectsDisplayModel.FRAME_COLOR_COL, SwingUtils.scaleSize(120.0f));
        HTableUtils.setPreferredColumnWidth(table, _ObjectsDisplayModel.FILL_COLOR_COL, SwingUtils.scaleSize(120.0f));
        JPanel colorOptionsPanel = HViewWithOptionsUtils.createObjectsDisplayPanel(table, true, false);
        gridPanel.addToCenter(colorOptionsPanel);

        return gridPanel;
    }

    private GridPanel _createGeneralOptionsGridPanel() {
        // Sections are stacked top to bottom from grid row 1. The radio buttons and check boxes
        // made here are kept in fields, so updateOptionView, _resetGeneralDisplay and
        // _updateConnectivityDisplay can act on them later.
        FloorplanTab fpTab = m_editor.getFloorplanTab();
        GridPanel gp = new GridPanel();

        // Connections
        int gridy =  1;
        GridPanel connGP = new GridPanel(false);
        boolean dragConnections =
            m_editor.m_prefs.getPreference("DRAG_INSTANCE_CONNECTIONS", true);
        m_dragConnectionsCB = connGP.createCheckBox(0, 0,
            "Show connections while dragging cells",
            dragConnections, PAResourceAtoD.DeviceOptionsView_SHOW_CONNECTIONS_WHILE_DRAGGING_CELLS, true, true);
        gp.addComponent(0, gridy++, new TitledHPanel("Connections", connGP), true);

        // Nets
        GridPanel spinnerGP = new GridPanel(false);

        HResourceUtils.ms_tipUseCaption = "When showing connections for selected or dragged cells, nets above the specified fanout limit will not be drawn.";

        // The spinner runs from 0 to 1000, starts at 200 in steps of 10, and 200 is also the value
        // the general reset restores. Any change, including a programmatic setValue, pushes the
        // limit to AHNetlist and fires a layer change.
        m_highFanoutNetLimit =
            spinnerGP.createSpinner(0, 0,
                "High fanout net limit:", null,
                "nets  ", PAResourceAtoD.DeviceOptionsView_HIGH_FANOUT_NET_LIMIT, 0, 1000,
                200, true, true);
        ((SpinnerNumberModel) m_highFanoutNetLimit.getModel()).setStepSize(10);
        m_highFanoutNetLimit.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                AHNetlist.setHighFanoutNetLimit((Integer) m_highFanoutNetLimit.
                    getValue());
                _fireLayerChangeEvent();
            }
        });

        // Starts from the shared IO_NET show flag; a click writes the new state back with the
        // third setShow argument set to true.
        m_showIONetsCB = new HCheckBox(
            PACommandNames.SHOW_IO_NETS.getCaption(),
            UserPreferences.sharedInstance().isShow(UserPreferences.Type.IO_NET),
            PACommandNames.SHOW_IO_NETS.
            getResource());

        m_showIONetsCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                UserPreferences.sharedInstance().setShow(
                    UserPreferences.Type.IO_NET, m_showIONetsCB.isSelected(), true);
            }
        });
        spinnerGP.addComponent(0, 1, m_showIONetsCB, false);
        gp.addComponent(0, gridy++, new TitledHPanel("Nets", spinnerGP), true);

        // Place instance mode
        m_belCmd = fpTab.findCommand(PACommandNames.BEL_CONST_MODE);
        m_siteCmd = fpTab.findCommand(PACommandNames.SITE_CONST_MODE);
        m_pblockCmd = fpTab.findCommand(PACommandNames.ASSIGN_INSTANCE_TO_PBLOCK_MODE);

        ButtonGroup grpDD = new ButtonGroup();
        JPanel panel = new HPanel(new VerticalLayout());
        // Each mode radio starts selected when the floorplan's current drag-and-drop mode matches
        // it, is enabled only while its command can run, and runs that command when clicked.
        ToolMode mode = fpTab.getDndMode();

        m_belModeRB = new HRadioButton(
            PACommandNames.BEL_CONST_MODE.getCaption(),
            grpDD,
            mode == PADndToolMode.CREATE_BEL_CONST_MODE,
            PACommandNames.BEL_CONST_MODE.
            getResource());
        m_belModeRB.setEnabled(m_belCmd.canRunCommand());
        m_belModeRB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_belCmd.runCommand();
            }
        });
        panel.add(m_belModeRB);

        m_siteModeRB = new HRadioButton(
            PACommandNames.SITE_CONST_MODE.getCaption(),
            grpDD,
            mode == PADndToolMode.CREATE_SITE_CONST_MODE,
            PACommandNames.SITE_CONST_MODE.
            getResource());
        m_siteModeRB.setEnabled(m_siteCmd.canRunCommand());
        m_siteModeRB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_siteCmd.runCommand();
            }
        });
        panel.add(m_siteModeRB);

        m_pblockModeRB = new HRadioButton(
            PACommandNames.ASSIGN_INSTANCE_TO_PBLOCK_MODE.getCaption(),
            grpDD,
            mode == PADndToolMode.ASSIGN_INSTANCE_TO_PBLOCK_MODE,
            PACommandNames.ASSIGN_INSTANCE_TO_PBLOCK_MODE.getResource());
        m_pblockModeRB.setEnabled(m_pblockCmd.canRunCommand());
        m_pblockModeRB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_pblockCmd.runCommand();
            }
        });
        panel.add(m_pblockModeRB);

        // Pblock
        gridy++;
        ButtonGroup grp;
        grp = new ButtonGroup();

        HPanel pblockPanel =
            new HPanel(new BorderLayout());
        HPanel snappingModePanel =
            new HPanel(new VerticalLayout());
        // The snapping mode is stored as a preference string, with the default-mode string as
        // fallback when the key is unset.
        String modePref =
            m_editor.m_prefs.getPreference("FLOORPLANNING_PBLOCK_DRAG_AND_CREATE_SNAPPING_MODE",
                "PBLOCK_DRAG_AND_CREATE_SNAPPING_DEFAULT_MODE");

        m_pblockDefaultSnappingModeRB =
                new HRadioButton("Default Snapping Mode",
                                grp,
                                modePref.equals("PBLOCK_DRAG_AND_CREATE_SNAPPING_DEFAULT_MODE"),
                 (HResource)null);
        snappingModePanel.add(m_pblockDefaultSnappingModeRB);

        int numSLRs = m_editor.m_deviceModel.getNumChips();

        m_pblockClockRegionSnappingModeRB =
                new HRadioButton("Clock Region Snapping Mode",
                                grp,
                                modePref.equals("PBLOCK_DRAG_AND_CREATE_SNAPPING_CLOCK_REGION_MODE"),
                 (HResource)null);
        snappingModePanel.add(m_pblockClockRegionSnappingModeRB);
        // The SLR radio can start selected, and can be chosen, only when the device has more than
        // one chip. With one chip and a stored SLR preference, no radio starts selected and the
        // check below selects Default. The stored preference is only rewritten once a radio is
        // clicked.
        m_pblockSLRSnappingModeRB =
                new HRadioButton("SLR Snapping Mode",
                                grp,
                                numSLRs > 1 &&
                                modePref.equals("PBLOCK_DRAG_AND_CREATE_SNAPPING_SLR_MODE"),
                 (HResource)null);
        snappingModePanel.add(m_pblockSLRSnappingModeRB);
        m_pblockSLRSnappingModeRB.setEnabled(numSLRs > 1);
        // Ensure selection of default mode radio button if no others are selected.
        if (!m_pblockDefaultSnappingModeRB.isSelected() &&
            !m_pblockClockRegionSnappingModeRB.isSelected() &&
            !m_pblockSLRSnappingModeRB.isSelected()) {

            m_pblockDefaultSnappingModeRB.setSelected(true);
        }
        pblockPanel.add(snappingModePanel, BorderLayout.NORTH);
        gp.addComponent(0, gridy++, new TitledHPanel("Pblock", pblockPanel), true);

        // Store the snapping mode and update the create-pblock button tooltip.
        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Maps the selected radio to its preference string and stores it. The
                // create-pblock button's tooltip is then reset to the command caption, and a mode
                // suffix is appended when FedUtils reports clock-region or SLR snapping.
                String mode = "PBLOCK_DRAG_AND_CREATE_SNAPPING_DEFAULT_MODE";
                if (m_pblockDefaultSnappingModeRB.isSelected()) {
                    mode = "PBLOCK_DRAG_AND_CREATE_SNAPPING_DEFAULT_MODE";
                } else if (m_pblockTileSnappingModeRB != null && m_pblockTileSnappingModeRB.isSelected()) {
                    mode = "PBLOCK_DRAG_AND_CREATE_SNAPPING_TILE_MODE";
                } else if (m_pblockClockRegionSnappingModeRB.isSelected()) {
                    mode = "PBLOCK_DRAG_AND_CREATE_SNAPPING_CLOCK_REGION_MODE";
                } else if (m_pblockSLRSnappingModeRB.isSelected()) {
                    mode = "PBLOCK_DRAG_AND_CREATE_SNAPPING_SLR_MODE";
                }
                m_editor.m_prefs.setPreference("FLOORPLANNING_PBLOCK_DRAG_AND_CREATE_SNAPPING_MODE",
                        mode);

                HToggleButton btn =
                        m_editor.getDeviceView().getDrawAndCreatePblockModeBtn();
                btn.setToolTipText(PACommandNames.DRAW_AND_CREATE_PBLOCK_MODE.
                        getCaption());
                String tip = btn.getToolTipText();
                if (FedUtils.isPblockClockRegionSnappingMode()) {
                    btn.setToolTipText(tip + " (Clock Region Snapping Mode)");
                } else if (FedUtils.isPblockSlrSnappingMode()) {
                    btn.setToolTipText(tip + " (SLR Snapping Mode)");
                }
            }
        };
        m_pblockDefaultSnappingModeRB.addActionListener(listener);
        if (m_pblockTileSnappingModeRB != null) {
            m_pblockTileSnappingModeRB.addActionListener(listener);
        }
        m_pblockClockRegionSnappingModeRB.addActionListener(listener);
        m_pblockSLRSnappingModeRB.addActionListener(listener);

        // The on-place change mode is read with FedCmds' current value as fallback and written
        // back into FedCmds, so both hold the same value before the radios are built from it.
        modePref = m_editor.m_prefs.getPreference("FED_ON_PLACE_CHANGE_MODE",
				_getCoordHolder().getFedCmds().getOnPlaceChangeModePreference());
        _getCoordHolder().getFedCmds().setOnPlaceChangeModePreference(modePref);

        grp = new ButtonGroup();
        HPanel panel1 =
            new HPanel(new VerticalLayout());
        String tip ="Leave existing routing";
        // The three routing radios start from the stored mode strings KEEP_ROUTE, UNROUTE_PINS and
        // REROUTE_PINS; a stored value matching none of them leaves all three unselected.
        m_keepRoutesRB =
                new HRadioButton("Leave existing routing",
                                 grp,
                modePref.equals("KEEP_ROUTE"),
                PAResourceAtoD.DeviceOptionsView_LEAVE_EXISTING_ROUTING);
        panel1.add(m_keepRoutesRB);
        tip = "Unroute branches";
        m_unrouteRB =
                new HRadioButton("<html>Unroute branches <font color='gray'>(additional runtime)</font></html>",
                    grp,
                modePref.equals("UNROUTE_PINS"),
                PAResourceAtoD.DeviceOptionsView_UNROUTE_BRANCHES);
        panel1.add(m_unrouteRB);
        tip ="Unroute and reroute branches";
        HRadioButton rerouteRB = null;
        rerouteRB =
                new HRadioButton("<html>Unroute and reroute branches <font color='gray'>(additional runtime)</font></html>",
                    grp,
                modePref.equals("REROUTE_PINS"),
                 PAResourceAtoD.DeviceOptionsView_UNROUTE_AND_REROUTE_BRANCHES);
        panel1.add(rerouteRB);
        gp.addComponent(0, gridy++, new TitledHPanel("Routing", panel1), true);

        GridPanel miscGP = new GridPanel(false);
        int y = 0;

        // Auto Legal IO placement
        m_autoIOCB =
            miscGP.createCheckBox(0, y, PACommandNames.ENFORCE_LEGAL_IO_PLACEMENT,
                "ENFORCE_LEGAL_IO_PLACEMENT", false, true);
        gp.addComponent(0, gridy++, new TitledHPanel("Miscellaneous", miscGP), true);

        // Place instance connections settings updates.
        listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_editor.m_prefs.setPreference("DRAG_INSTANCE_CONNECTIONS",
                        m_dragConnectionsCB.isSelected());
                String mode = null;
                if (m_keepRoutesRB.isSelected()) {
                    mode = "KEEP_ROUTE";
                } else if (m_unrouteRB != null && m_unrouteRB.isSelected()) {
                    mode = "UNROUTE_PINS";
                } else {
                    mode = "REROUTE_PINS";
                }
				_getCoordHolder().getFedCmds().setOnPlaceChangeModePreference(mode);
                m_editor.m_prefs.setPreference("FED_ON_PLACE_CHANGE_MODE", mode);
                _fireLayerChangeEvent();
            }
        };
        m_dragConnectionsCB.addActionListener(listener);
        m_keepRoutesRB.addActionListener(listener);
        m_unrouteRB.addActionListener(listener);
        rerouteRB.addActionListener(listener);
        return gp;
    }

    private JPanel _createLayerOptionsPanel() {
        JPanel panel = new JPanel(new BorderLayout());

        // The toolbar, with its search button, must exist before the searchable view is built,
        // because that view's constructor looks the button up. m_tree is assigned in the argument
        // expression before the view's constructor calls expandDefault, which reads that field.
        panel.add(_createToolbar(panel), BorderLayout.NORTH);
        String tip = "Layer Tree";
        m_searchableView =
                new _SearchableView(m_tree =
            new _FedLayerTree(m_model, PAResourceAtoD.DeviceOptionsView_LAYER_TREE),
            true);
        panel.add(m_searchableView);

        return panel;
    }

    private HToolBar _createToolbar() {
        // Builds a toolbar whose search button belongs to this frame rather than to a panel;
        // _getToolbar uses it when no toolbar exists yet.
        m_toolBar = new HToolBar("DeviceOptionsView",
            null, m_editor.m_fpTab);
        AbstractSearchablePanel.createSearchButton(m_toolBar, this,
            SHORTCUT_SUFFIX);
        _ExpandCollapseAction expandCollapse = new _ExpandCollapseAction();
        String tip = "Collapse All";
        m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceAtoD.DeviceOptionsView_COLLAPSE_ALL, this,
            expandCollapse, SHORTCUT_SUFFIX);
        tip ="Expand All";
        m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceAtoD.DeviceOptionsView_EXPAND_ALL, this,
            expandCollapse, SHORTCUT_SUFFIX);
        return m_toolBar;
    }

    private HToolBar _createToolbar(JComponent parent) {
        m_toolBar = new HToolBar("DeviceOptionsView",
            null, m_editor.m_fpTab);
        AbstractSearchablePanel.createSearchButton(m_toolBar, parent,
            SHORTCUT_SUFFIX);
        _ExpandCollapseAction expandCollapse = new _ExpandCollapseAction();
        // These ids are the same strings _ExpandCollapseAction compares against the action
        // command.
        m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceAtoD.DeviceOptionsView_COLLAPSE_ALL, this,
            expandCollapse, SHORTCUT_SUFFIX);
        m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceAtoD.DeviceOptionsView_EXPAND_ALL, this,
            expandCollapse, SHORTCUT_SUFFIX);
        m_toolBar.updateSeparators();
        return m_toolBar;
    }

    private Pair<Object, FedLayerNode> _findLayerNode(UserPreferences.Type type) {
        // Linear search for the first pair keyed by exactly this Type; returns null when the type
        // has no node, for instance the skipped "Path" type.
        for (Pair<Object, FedLayerNode> layerNode : m_layerNodesA) {
            if (layerNode.getObj1() == null) {
                continue;
            }
            if (!(layerNode.getObj1() instanceof UserPreferences.Type)) {
                continue;
            }
            UserPreferences.Type t = (UserPreferences.Type)layerNode.getObj1();
            if (t == type) {
                return layerNode;
            }
        }
        return null;
    }

    private void _fireLayerChangeEvent() {
        // Passes a null event to the editor's layer change handler, which resets and table edits
        // rely on to redraw.
        m_editor.layerStateChanged(null);
    }

    private _SearchableView _getActiveView() {
        return m_searchableView;
    }

    private List<IOBank> _getAllIOBanks() {
        return _getCoordHolder().getDevicePackage().getIOBanks(_getCoordHolder());
    }

    /**
     * Starts from the banks in the holder's view and keeps only those also listed for the
     * requested type in the package.
     */
    private List<IOBank> _getAllIOBanks(IOBank.BankType bankType) {
        DevicePackage pkg = _getCoordHolder().getDevicePackage();
        List<IOBank> result = pkg.getIOBanks(_getCoordHolder());
        result.retainAll(pkg.getIOBanks(bankType));
        return result;
    }

    private FedCoordHolder _getCoordHolder() {
        return m_editor.getCoordHolder();
    }

    private DeviceInfo _getDeviceInfo() {
        return _getDeviceModel().getDeviceInfo();
    }

    private DeviceModel _getDeviceModel() {
        return m_editor.getDeviceModel();
    }

    private DeviceOracle _getDeviceOracle() {
        return _getDeviceModel().getDeviceOracle();
    }

    private _SearchableView _getSearchableView() {
        return m_searchableView;
    }

    /**
     * Gets or creates a toolbar button for the Search panel
     *
     * @return button
     */
    private AbstractButton _getSearchButton() {
        // The button is found by the id "search"; _getToolbar builds a toolbar first when none
        // exists.
        AbstractButton searchButton = _getToolbar().getButton("search");
        if (searchButton == null) {
            _createToolbar();
        }
        return searchButton;
    }

    private HToolBar _getToolbar() {
        if (m_toolBar == null) {
            _createToolbar();
        }
        return m_toolBar;
    }

    private Container _getViewContainer() {
        // Takes the centre component of the content pane's BorderLayout as the card container. It
        // adds one when the centre is empty and makes sure its layout is a CardLayout, since
        // _installViews adds the top-level panel as a named card.
        assert getContentPane().getLayout() instanceof BorderLayout;
        Component viewContainer =
            ((BorderLayout) getContentPane().getLayout()).getLayoutComponent(
                BorderLayout.CENTER);
        assert viewContainer == null || viewContainer instanceof Container;

        if (viewContainer == null) {
            add(viewContainer =
                new Container() {
                    {
                        setLayout(new CardLayout());
                    }
                });
        }

        if (!(((Container) viewContainer).getLayout() 
                instanceof CardLayout)) {
            ((Container) viewContainer).setLayout(new CardLayout());
        }
        return (Container) viewContainer;
    }

    private boolean _hasRoutingResources() {
        return _getCoordHolder().hasRoutingResources();
    }

    private void _init() {
        setLayout(new BorderLayout());
        // On this first call no searchable view exists yet, so _installViews only adds the
        // top-level panel as a card and m_tree stays null; the sync below is then skipped.
        _installViews();

        if (m_tree != null) {
            syncOptionsViewFromUserPreferences();
        }

        // The tabs, including the layer tree, are built only here; making the view visible is
        // posted again so it happens after this layout work.
        _installOptionsPanels();

        SwingUtilities.invokeLater(() -> setVisible(true));

        // Suspend drawing in the editor while the options view slides in or out.
        getOptionFrame().addSlideOutListener(new HSlideOutListener() {
            @Override
            public void sliderClosed() {
                m_editor.setDisableDraw(false);
                m_editor.getDeviceView().m_worldView.setTestForOutOfBounds(true);
            }

            @Override
            public void sliderClosing() {
                m_editor.setDisableDraw(true);
            }

            @Override
            public void sliderOpened() {
                if (!m_quasiFullView) {
                    m_editor.setDisableDraw(false);
                } else {
                    if (!m_canZoomOut) {
                        m_editor.zoomFit(false);
                    }
                    m_editor.setDisableDraw(false);
                }
                m_editor.getDeviceView().m_worldView.setTestForOutOfBounds(false);
            }

            @Override
            public void sliderOpening() {
                m_canZoomOut = m_editor.canZoomOut();
                m_quasiFullView = m_editor.m_coordHolder.m_isQuasiFullView;
                m_editor.setDisableDraw(true);
                _updateConnectivityDisplay();
                updateOptionView();
                syncOptionsViewFromUserPreferences();
            }
        });
        // The editor is registered as listener only now, after the tree exists; refresh registers
        // it again on every rebuilt tree.
        _addLayerChangeListener(m_editor);
    }

    private void _installOptionsPanels() {
        String tip = "Tabbed Pane";
        m_tabbedPane = new HTabbedPane(SwingConstants.TOP, PAResourceAtoD.DeviceOptionsView_TABBED_PANE);
        // The layer tab must stay at index 0, because _installViews replaces the tab at that index
        // when the tree is rebuilt.
        m_tabbedPane.addTab("Resource Types", _createLayerOptionsPanel(),
            PAResourceAtoD.DeviceOptionsView_LAYERS);
        m_tabbedPane.addTab("Colors", _createColorOptionsGridPanel(),
            PAResourceAtoD.DeviceOptionsView_COLORS);
        m_tabbedPane.addTab("General", new HScrollPane(_createGeneralOptionsGridPanel(), false, false),
            PAResourceAtoD.DeviceOptionsView_GENERAL);

        JPanel rightPanel = createOptionsButtonPanel();
        m_tabbedPane.setTabTrailingComponent(rightPanel);

        m_toplevelPanel.add(m_tabbedPane, BorderLayout.CENTER);

    }

    private void _installViews() {
        // A new model is made on every call. If the tabs already exist, tab 0 is rebuilt around
        // the new tree and the previously selected tab index is restored. Otherwise the top-level
        // panel is added as a card named after the model class.
        m_model = new _FedLayerModel();

        if (m_searchableView != null) {
            int index = m_tabbedPane.getSelectedIndex();
            m_tabbedPane.removeTabAt(0);
            m_tabbedPane.insertTab("Layers",
                null, _createLayerOptionsPanel(), 0, PAResourceAtoD.DeviceOptionsView_LAYERS);
            m_tabbedPane.revalidate();
            m_tabbedPane.setSelectedIndex(index);
        } else {
            _getViewContainer().add(m_toplevelPanel,
                _FedLayerModel.class.getName());
        }
    }

    private void _resetGeneralColors() {
        // Writes fixed colours for the four general types; both the full reset and the colour-only
        // reset use these values.
        m_editor.m_prefs.setGeneralColor(UserPreferences.Type.DEVICE_BACKGROUND,
            HColorUtils.stringToColor("0"));
		m_editor.m_prefs.setGeneralColor(UserPreferences.Type.DEVICE_FOREGROUND,
				HColorUtils.stringToColor("ffffff"));

		m_editor.m_prefs.setGeneralColor(UserPreferences.Type.DEVICE_MARKERS,
				HColorUtils.stringToColor("ffff00"));

		m_editor.m_prefs.setGeneralColor(UserPreferences.Type.DEVICE_SELECTION,
				HColorUtils.stringToColor("ffffff"));
	}

    /**
     * Uses doClick so the controls' own listeners run and store the preferences. Check boxes are
     * clicked only when their state differs from the default, because a click toggles them.
     * Setting the spinner fires its change listener as well.
     */
    private void _resetGeneralDisplay() {
        if (!m_dragConnectionsCB.isSelected()) {
            m_dragConnectionsCB.doClick();
        }
        if (((Integer) m_highFanoutNetLimit.getValue()).intValue() != 200) {
            m_highFanoutNetLimit.setValue(Integer.valueOf(200));
        }
        m_keepRoutesRB.doClick();
        if (m_showIONetsCB != null && m_showIONetsCB.isSelected()) {
            m_showIONetsCB.doClick();
        }
        if (m_autoIOCB != null && m_autoIOCB.isSelected()) {
            m_autoIOCB.doClick();
        }
    }

    /**
     * Expands everything first because only shown rows have row indices. Each row is then made
     * viewable unless its text is in ms_unselectedLayers. Afterwards the tree is collapsed back to
     * the default expansion, layer events are re-enabled and one state change is sent.
     */
    private void _resetLayerTree() {
        _getActiveView().expandAll();
        for (int ii = 0; ii < m_tree.getRowCount(); ii++) {
            String name = m_tree.getNode(ii).toString();
            boolean isUnselected = false;
            for (String ul: ms_unselectedLayers) {
                if (name.equals(ul)) {
                    isUnselected = true;
                    break;
                }
            }
            m_tree.startViewableChange(!isUnselected, ii);
        }
        _getActiveView().collapseAll();
        _getActiveView().expandDefault();
        // Sync the views
        m_editor.setIgnoreLayerChangeEvent(false);
        m_editor.layerStateChanged(null);
    }

    private void _resetToDefaults(boolean isSilent) {
        // A cancelled dialog leaves every preference and control untouched.
        if (!isSilent) {
            _ChooseOptionsToResetDialog dlg =
                new _ChooseOptionsToResetDialog(SwingUtils.
                    getTopLevelFrame(m_editor));
            dlg.showDialog();
            if (!dlg.isOK()) {
                return;
            }
        }
        // Layer change events are held back while preferences are rewritten, so the editor is not
        // redrawn for each step; they are re-enabled at the end whichever groups were chosen.
        m_editor.setIgnoreLayerChangeEvent(true);
        boolean isColorReset = m_colorsCB.isSelected();
        boolean isLayerReset = m_layersCB.isSelected();
        boolean isGeneralReset = m_generalCB.isSelected();

        // Resetting colours and layers together restores the full theme and design types, then
        // shows every bundle net except id 0; any positive id is shown.
        if (isColorReset && isLayerReset) {
            m_editor.m_prefs.initXgdDefaultTheme();
            m_editor.m_prefs.initFlooplanDesignTypes(true);
            _resetGeneralColors();
            Set<Integer> bundleVals =
              m_editor.m_prefs.getBundleNetDisplayProperties().keySet();
            // Show every bundle net except the first one.
            for (Integer bundleId : bundleVals) {
                m_editor.m_prefs.setBundleNetShow(bundleId, (bundleId > 0) ? true : false);
            }
            _resetLayerTree();
        } else if (isColorReset) {
            // A colour-only reset snapshots every show flag, restores the default theme and design
            // types, then writes the flags back. Colours return to their defaults while visibility
            // stays as the user left it.
            HashMap<UserPreferences.XgdType,
                UserPreferences.ObjectDisplayProperties> xgdProps =
                    m_editor.m_prefs.getXgdObjectDisplayProperties();
            HashMap<UserPreferences.XgdType,
                Boolean> xhm = new HashMap<UserPreferences.XgdType, Boolean>(xgdProps.size());
            for (UserPreferences.XgdType xgdType : xgdProps.keySet()) {
                xhm.put(xgdType,
                    m_editor.m_prefs.isShow(xgdType));
            }
            m_editor.m_prefs.initXgdDefaultTheme();
            Set<UserPreferences.XgdType> xset = xhm.keySet();
            for (UserPreferences.XgdType type : xset) {
                m_editor.m_prefs.setShow(type,  xhm.get(type), false);
            }

            Collection<UserPreferences.Type> types =
                UserPreferences.getFloorplanDesignTypes();
            HashMap<UserPreferences.Type, Boolean> hm =
                new HashMap<UserPreferences.Type, Boolean>(types.size());
            for (UserPreferences.Type type : types) {
                hm.put(type,
                    m_editor.m_prefs.isShow(type));
            }
            m_editor.m_prefs.initFlooplanDesignTypes(true);
            Set<UserPreferences.Type> set = hm.keySet();
            for (UserPreferences.Type type : set) {
                m_editor.m_prefs.setShow(type, hm.get(type),
                    false);
            }

            _resetGeneralColors();
            m_editor.setIgnoreLayerChangeEvent(false);
            // Sync viewable state and colors
            m_editor.layerStateChanged(null);
            m_editor.repaintAll();
        } else if (isLayerReset) {
            _resetLayerTree();
        }
        // The general reset runs on its own, after any colour or layer reset.
        if (isGeneralReset) {
            _resetGeneralDisplay();
        }
        m_editor.setIgnoreLayerChangeEvent(false);
        m_editor.getDeviceView().updateToolbar();
        // The final sync copies the reset preferences back into the tree nodes and controls.
        syncOptionsViewFromUserPreferences();
    }

    private void _updateConnectivityDisplay() {
        // Does nothing until the General tab has built its controls.
        if (m_dragConnectionsCB == null) {
            return;
        }
        boolean dragConnections =
            m_editor.m_prefs.getPreference("DRAG_INSTANCE_CONNECTIONS", true);
        // setSelected does not fire the box's ActionListener, so this refresh does not write the
        // preference back.
        m_dragConnectionsCB.setSelected(dragConnections);

        // Hi Fanout Net Limit
        m_highFanoutNetLimit.
            setValue(Integer.valueOf(m_editor.m_prefs.getPreference("HIGH_FANOUT_NET_LIMIT",
                ((Integer) m_highFanoutNetLimit.
                    getValue()).intValue())));
    }
}
