/*
 * Builds an options panel whose single "Layers" tab holds a check-box tree for switching NoC
 * drawing layers on and off. Under a hidden root, the tree has three folders: device layer
 * definitions taken from the editor, design layer types backed by user preferences, and
 * channel-bandwidth heatmap bins. The constructor builds the tree first and then loads each leaf's
 * check state from its source. A vetoable listener writes every later check change back to that
 * source and repaints the editor. Each node subclass supplies the icon and text that
 * NocLayerRenderer draws.
 */
package ui.views.noc;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.noc.NocExecutive;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HMathUtils;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.layers.LayerImageFactory;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTreeRenderer;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.views.BaseTab;

public class NocOptionsView extends OptionsView {

    //----------------------------------------------------------------------
    // Constructors//

    public NocOptionsView(final OptionsViewSplitPane parent,
                          final BaseTab             tab,
                          final NocView          nocView) {
        // m_nocView must be assigned before installOptionsPanels runs, because building the tree
        // model reads the editor and project tab through it.
        super(parent, tab, "NoC Options");
        m_nocView = nocView;

        installOptionsPanels();

        // Syncing has to come after installOptionsPanels, which creates the three folder nodes and
        // the tree that the sync walks.
        syncOptionsViewFromUserPreferences();
    }
    
    private void installOptionsPanels() {
        final String tip = "Tabbed Pane";
        m_tabbedPane = new HTabbedPane(
            SwingConstants.TOP,
            PAResourceItoN.NocOptionsView_TABBED_PANE);        

        showTitlePane(false);

        setContent(m_tabbedPane);

        // add tab panes
        //
        m_tabbedPane.addTab("Layers",
                            createLayerOptionsPanel(),
                            PAResourceItoN.NocOptionsView_LAYERS);

        m_tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                updateGeneralOptionView();
            }
        });

        // Places the panel from createOptionsButtonPanel at the trailing edge of the tab strip
        // rather than inside a tab.
        m_tabbedPane.setTabTrailingComponent(createOptionsButtonPanel());
    }

    /**
     * The model is built first because the NocLayerTree constructor takes it and expands it right
     * away.
     */
    private Component createLayerOptionsPanel() {
        // create tree
        //
        initLayerTreeModel();
        final String tip = "Layer Tree";
        m_nocLayerTree = new NocLayerTree(
            PAResourceItoN.NocOptionsView_LAYER_TREE,
            m_layerTreeModel);
        m_nocLayerTree.setCellRenderer(new NocLayerRenderer(m_nocLayerTree));

        // The listener also repaints the editor for events other than STATE_CHANGE, because the
        // repaint sits outside the property-name check.
        m_nocLayerTree.addStateChangeListener(new VetoableChangeListener() {
        @Override
        public void vetoableChange(final PropertyChangeEvent evt) throws PropertyVetoException {

            // The changed path arrives as the event's propagation id. Nothing else is ever pushed
            // onto the stack, so only that one path is handled. A folder's own path matches none
            // of the node types below and does nothing except the repaint.
            if (HCheckBoxTree.STATE_CHANGE.equals(evt.getPropertyName())) {
                // apply the new check state of the changed node to its layer
                Deque<TreePath> stack = new ArrayDeque<>();

                stack.push((TreePath)evt.getPropagationId());
                while(!stack.isEmpty()) {
                    final TreePath path = stack.pop();
                    Object node = path.getLastPathComponent();

                    // A device layer definition stores its state as a show preference for its
                    // XgdType, and only True counts as shown. The editor's layer definitions are
                    // then re-synced from preferences, which is how m_isHidden, read by
                    // isShowingDef, follows the check box.
                    if (node instanceof NocLayerDefNode) {
                        final TriState visibility = m_nocLayerTree.getState(path);

                        UserPreferences.sharedInstance().setShow(
                                ((NocLayerDefNode) node).getDef().getUserPreferencesType(),
                                visibility == TriState.True,false);

                        NocExecutive.syncLayerDefsFromUserPreferences(m_nocView.getEditor().getXgd());

                        continue;
                    }

                    // Design layer nodes write the show preference for their UserPreferences.Type
                    // directly.
                    if (node instanceof NocDesignLayerNode) {
                        final TriState visibility = m_nocLayerTree.getState(path);
                        ((NocDesignLayerNode) node).setVisibility(visibility==TriState.True);
                        continue;
                    }
                    // Heatmap bins store visibility in the bin's own display props, not in a
                    // per-type preference.
                    if (node instanceof NocHeatmapBinNode) {
                        final TriState visibility = m_nocLayerTree.getState(path);
                        ((NocHeatmapBinNode) node).setVisibility(visibility==TriState.True);

                        continue;
                    }

                }

            }

            // trigger repaint
            m_nocView.getEditor().repaintAll();
        }});

        // Create scroll pane for tree
        //
        final HScrollPane scrollPane = new HScrollPane(
                m_nocLayerTree);

        return scrollPane;
    }

    // sync options view from user preference
    private void syncOptionsViewFromUserPreferences() {
        // The casts rely on initLayerTreeModel putting only NocDesignLayerNode children in the
        // design folder, only NocLayerDefNode children in the device folder, and only
        // NocHeatmapBinNode children in the bandwidth folder.
        for (int i = 0; i < m_designLayerNode.getChildCount(); i++) {
            final NocDesignLayerNode node = (NocDesignLayerNode) m_designLayerNode.getChildAt(i);
            m_nocLayerTree.setState(node.getTreePath(), node.isShowPref() ? TriState.True: TriState.False);
        }

        for (int i = 0; i < m_deviceLayerNode.getChildCount(); i++) {
            final NocLayerDefNode node = (NocLayerDefNode) m_deviceLayerNode.getChildAt(i);
            m_nocLayerTree.setState(node.getTreePath(), node.isShowingDef() ? TriState.True: TriState.False);
        }

        for (int i = 0; i < m_channelBandwdthNode.getChildCount(); i++) {
            final NocHeatmapBinNode node = (NocHeatmapBinNode) m_channelBandwdthNode.getChildAt(i);
            m_nocLayerTree.setState(node.getTreePath(), node.isShow() ? TriState.True: TriState.False);
        }
    }

    @Override
    protected void reset() {
        // Defaults: every design and device layer is checked, and every bandwidth bin is
        // unchecked.
        for (int i = 0; i < m_designLayerNode.getChildCount(); i++) {
            final NocDesignLayerNode node = (NocDesignLayerNode) m_designLayerNode.getChildAt(i);
            m_nocLayerTree.setState(node.getTreePath(), TriState.True);
        }

        for (int i = 0; i < m_deviceLayerNode.getChildCount(); i++) {
            final NocLayerDefNode node = (NocLayerDefNode) m_deviceLayerNode.getChildAt(i);
            m_nocLayerTree.setState(node.getTreePath(), TriState.True);
        }

        for (int i = 0; i < m_channelBandwdthNode.getChildCount(); i++) {
            final NocHeatmapBinNode node = (NocHeatmapBinNode) m_channelBandwdthNode.getChildAt(i);
            m_nocLayerTree.setState(node.getTreePath(), TriState.False);
        }
    }

    //----------------------------------------------------------------------
    // Parsing and construction methods
    //

    /***
     * Create layer tree model
     */
    private void initLayerTreeModel() {
        // Create root node and model
        //
        final NocLayerNode rootNode = new NocLayerNode("Device", null);

        // Allow-list of layer names: the editor's layer definitions whose names are not listed
        // here get no node, and listed ones keep the editor's order.
        String[] layer = new String[]{"XGD_NOC_TEXT", "NOC_DDRC", "NOC_MASTER", "NOC_SLAVE",
                "NOC_SWITCH", "NOC_PORT", "NOC_WIRE"};
        ArrayList<String> arr = new ArrayList<>();
        Collections.addAll(arr, layer);

        // add device layer defs
        m_deviceLayerNode = new NocLayerNode(new HFolder(RDISelectableType.NONE, "Device"), null);
        rootNode.add(m_deviceLayerNode);
        // The model wraps the root at this point, so folders added to the root later still appear
        // in the tree.
        m_layerTreeModel = new HTreeModel<>(rootNode);
        for(XgdLayerDef def : m_nocView.getEditor().getNocLayerDef()) {
            if (arr.contains(def.getName())) {
                m_deviceLayerNode.add(new NocLayerDefNode(def));
            }
        }

        // add design
        m_designLayerNode = new NocLayerNode(new HFolder(RDISelectableType.NONE, "Design"), null);
        m_designLayerNode.add(new NocDesignLayerNode(UserPreferences.Type.PLACED_NOC_COMPONENT));
        // FIXED_NOC_COMPONENT gets a row only in the implementation flow. Other flows show four
        // design rows instead of five.
        if (m_nocView.getProjectTab().getDesign().isImplementationFlow()) {
            m_designLayerNode.add(new NocDesignLayerNode(UserPreferences.Type.FIXED_NOC_COMPONENT));
        }

        m_designLayerNode.add(new NocDesignLayerNode(UserPreferences.Type.USED_NOC_SWITCH));
        m_designLayerNode.add(new NocDesignLayerNode(UserPreferences.Type.PLACED_NOC_PORT));

        m_designLayerNode.add(new NocDesignLayerNode(UserPreferences.Type.OCCUPIED_NOC_CHANNEL));
        rootNode.add(m_designLayerNode);

        m_channelBandwdthNode = new NocLayerNode(new HFolder(RDISelectableType.NONE, "Channel Bandwidth (% used))"), null);
        // One bin node is added per bin of the channel-bandwidth percent-usage metric, in the
        // order createBinIter yields them.
        UserPreferences.MetricDisplayProps props =  UserPreferences.sharedInstance().getNocHeatmapDisplayProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE");
        for(UserPreferences.MetricBinDisplayProps bin : props.createBinIter()) {
            m_channelBandwdthNode.add(new NocHeatmapBinNode(bin));
        }
        rootNode.add(m_channelBandwdthNode);
    }

    //----------------------------------------------------------------------
    // Update methods
    //
    
    private void updateGeneralOptionView()  {
    }

    /**
     * Base tree node made of a user object and an optional icon; the text comes from the user
     * object's toString. A null icon makes the renderer fall back to the default icon, and
     * getSelectables adds nothing to the set it is given.
     */
    public class NocLayerNode extends HTreeNode {

        // instance data

        protected Icon m_icon;

        //----------------------------------------------------------------------
        // Constructors
        //


        public NocLayerNode(final Object userObject, final Icon icon) {
            super(userObject);
            m_icon = icon;
        }

        public Icon getIcon() {
            return m_icon;
        }

        public String getText() {
            return getUserObject().toString();
        }

        public void getSelectables(final HashSet<Selectable> col) {
        }
    }

    /**
     * The colour swatch is taken from the type's fill colour once, at construction. Show state, by
     * contrast, is read from and written to UserPreferences on each call.
     */
    public class NocDesignLayerNode extends NocLayerNode {
        UserPreferences.Type m_type;

        public NocDesignLayerNode(final UserPreferences.Type type) {
            super(type.getName(), LayerImageFactory.getColorSwatch(UserPreferences.sharedInstance().getFillColor(type)));
            m_type = type;
        }

        @Override
        public String getText() {
            return m_type.getName();
        }

        public void setVisibility(final boolean isShow) {
            UserPreferences.sharedInstance().setShow(m_type, isShow, false);
        }
        public UserPreferences.Type getPrefType() {
            return m_type;
        }
        public boolean isShowPref() {
            return UserPreferences.sharedInstance().isShow(m_type);
        }
    }

    /**
     * The swatch uses the type's fill colour when that type can draw a fill, and its line colour
     * otherwise.
     */
    public class NocLayerDefNode extends NocLayerNode {
        private XgdLayerDef m_def;

        public NocLayerDefNode(final XgdLayerDef def) {
            super(def, null);
            m_def = def;
            UserPreferences.XgdType typ = m_def.getUserPreferencesType();
            boolean hasFillColor = UserPreferences.sharedInstance().canDrawFill(typ);
            Color color = hasFillColor ? UserPreferences.sharedInstance().getFillColor(typ) :
                    UserPreferences.sharedInstance().getLineColor(typ);
            m_icon = LayerImageFactory.getColorSwatch(color);
        }

        @Override
        public String getText() {
            return m_def.getUserPreferenceName();
        }

        public XgdLayerDef getDef() {
            return m_def;
        }

        public boolean isShowingDef() {
            UserPreferences.XgdType typ = m_def.getUserPreferencesType();
            // A definition with no preference type is always reported as showing; otherwise the
            // answer is the inverse of its hidden flag.
            if (typ != null) {
              return !m_def.m_isHidden;
            }
            return true;
        }
    }

    public class NocHeatmapBinNode extends NocLayerNode {
        String m_name;
        public NocHeatmapBinNode(final UserPreferences.MetricBinDisplayProps bin) {
            super(bin, null);
            // The label is built from the bin bounds, which are truncated by the int cast. For
            // example, from 20.0 to 40.0 gives "20 - 40", from 12.7 to 30 gives "12 - 30", and an
            // infinite upper bound with from 80 gives "> 80".
            m_name = Integer.toString((int)bin.getFrom());
            if (HMathUtils.isInfinity(bin.getTo())) {
                m_name = "> " + Integer.toString((int)bin.getFrom());
            } else {
                m_name += " - " + Integer.toString((int)bin.getTo());
            }
            m_icon = LayerImageFactory.getColorSwatch(bin.getColor());
        }

        @Override
        public String getText() {
            return m_name;
        }

        public UserPreferences.MetricBinDisplayProps getBinProps() {
            return (UserPreferences.MetricBinDisplayProps) getUserObject();
        }

        public boolean isShow() {
            return getBinProps().getShow();
        }

        public void setVisibility(final boolean isShow) {
            getBinProps().setShow(isShow);
        }
    }

    /**
     * Check states are kept in a TreePath-keyed map through the state model installed below, and
     * the default state is True.
     */
    private class NocLayerTree extends HCheckBoxTree {
        private Map<TreePath, Object> m_states = new HashMap<>();
        //----------------------------------------------------------------------
        // Constructors
        //


        private NocLayerTree(final HResource    resource,
                    final HTreeModel<NocLayerNode> model) {
            super(resource);

            setDefaultState(TriState.True);

            // The state model is installed before setModel and expandAll so that it is already in
            // place when the model is attached.
            setStateModel(new HTree.IStateModel() {
                @Override
                public Object get(TreePath path) {
                    return m_states.get(path);
                }

                @Override
                public Object put(TreePath path, Object state) {
                    if (state == null) {
                        // Null states are refused, so a stored entry is always a real state
                        // object.
                        throw new NullPointerException("state is null");
                    }
                    return m_states.put(path, state);
                }

                @Override
                public void clear() {
                    m_states.clear();
                }
            });

            setModel(model);
            expandAll();
            // The root is hidden while root handles stay visible, so each folder can still be
            // collapsed.
            setRootVisible(false);
            setShowsRootHandles(true);
        }

        @Override
        protected JPopupMenu createPopupMenu() {
            // The tree's context menu is an empty HPopupMenu.
            JPopupMenu popupMenu = new HPopupMenu();
            return popupMenu;
        }

        //----------------------------------------------------------------------
        // Utility methods
        //

        private Collection<Selectable> convertTreeSelectionToSelectables() {
            final HashSet<Selectable> selectables = new HashSet<>();

            // getSelectionPaths returns null when nothing is selected, and in that case the result
            // is an empty set. Nodes that are not NocLayerNode are skipped, and the HashSet merges
            // duplicates.
            TreePath[] selectionPaths = getSelectionPaths();
            if (selectionPaths != null) {
             for (TreePath path : selectionPaths) {
         Object node = path.getLastPathComponent();
                if (node instanceof NocLayerNode) {
                     ((NocLayerNode)node).getSelectables(selectables);
                }
            }
            }
            return selectables;
        }
    }

    private class NocLayerRenderer extends HCheckBoxTreeRenderer.CheckBoxLabelTreeRenderer {
        public NocLayerRenderer(final HCheckBoxTree checkBoxTree) {
            super(checkBoxTree);
        }

        @Override
        public Icon getIcon(final Object value, final boolean expanded, final boolean leaf, final int row) {
            // The cast holds because every node in the model is a NocLayerNode.
            final Icon icon = ((NocLayerNode)value).getIcon();
            return icon != null ? icon : super.getIcon(value, expanded, leaf, row);
        }
        @Override
        public String getText(final Object value, final boolean expanded, final boolean leaf, final int row) {
            return ((NocLayerNode)value).getText();
        }

    }
    //----------------------------------------------------------------------
    // Instance data
    //
    
    private HTabbedPane     m_tabbedPane;             // the options tab pane
    /**
     * Folder nodes below are created in initLayerTreeModel and walked by the sync and reset
     * methods.
     */
    private HTreeModel   m_layerTreeModel;      // the tree model
    private NocLayerTree m_nocLayerTree;
    private NocLayerNode      m_deviceLayerNode;
    private NocLayerNode      m_designLayerNode;
    private NocLayerNode      m_channelBandwdthNode;
    private NocView       m_nocView; // reference to the noc view

}
