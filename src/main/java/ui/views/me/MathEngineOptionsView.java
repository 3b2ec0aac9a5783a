/*
 * Shows a side panel whose Layers tab holds a checkbox tree that switches Math Engine drawing
 * layers on and off. The tree has three folders under a hidden root: device layer definitions,
 * five design layer preferences, and the channel-bandwidth heatmap bins. Ticking a box reaches the
 * state-change listener, which writes the new visibility to UserPreferences or to the bin's
 * display props and then repaints the editor. Check states are not kept in the tree model but in a
 * TreePath-keyed map owned by NocLayerTree. At construction the boxes are loaded from the current
 * preferences.
 */
package ui.views.me;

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
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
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

public class MathEngineOptionsView extends OptionsView {
    private MathEngineView m_meView;
    private HTabbedPane m_tabbedPane;

    /**
     * Model over a hidden root; the three folder fields below are its children and are the nodes
     * whose children syncOptionsViewFromUserPreferences walks.
     */
    private HTreeModel m_layerTreeModel;
    private NocLayerTree m_nocLayerTree;
    private MathEngineLayerNode m_deviceLayerNode;
    private MathEngineLayerNode m_designLayerNode;
    private MathEngineLayerNode m_channelBandwdthNode;

    public MathEngineOptionsView(OptionsViewSplitPane parent, BaseTab tab, MathEngineView meView) {
        super(parent, tab, "Math Engine Options");

        m_meView = meView;

        // The tree and the three folder nodes are only created inside installOptionsPanels, so the
        // sync has to follow it or it would read null folders.
        installOptionsPanels();
        syncOptionsViewFromUserPreferences();
    }

    private void installOptionsPanels() {
        String tip = "Tabbed Pane";
        m_tabbedPane = new HTabbedPane(JTabbedPane.TOP, RDIResource.MathEngineOptionsView_TABBED_PANE);

        showTitlePane(false);
        setContent(m_tabbedPane);

        // Building the Layers tab also builds the tree model and the tree, since
        // createLayerOptionsPanel calls initLayerTreeModel first.
        m_tabbedPane.addTab("Layers", createLayerOptionsPanel(), RDIResource.MathEngineOptionsView_LAYERS);

        m_tabbedPane.addTab("General", new HScrollPane(createGeneralPanel()), RDIResource.MathEngineOptionsView_GENERAL);

        // Every tab switch, not only a switch to General, triggers updateGeneralOptionView.
        m_tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                updateGeneralOptionView();
            }
        });
        m_tabbedPane.setTabTrailingComponent(createOptionsButtonPanel());
    }

    private Component createLayerOptionsPanel() {
        initLayerTreeModel();
        String tip = "Layer Tree";
        m_nocLayerTree = new NocLayerTree(RDIResource.MathEngineOptionsView_LAYER_TREE, m_layerTreeModel);
        // The renderer casts every value to MathEngineLayerNode, which holds because
        // initLayerTreeModel adds only that type and its subclasses.
        m_nocLayerTree.setCellRenderer(new NocLayerRenderer(m_nocLayerTree));

        HScrollPane scrollPane = new HScrollPane(m_nocLayerTree);
        m_nocLayerTree.addStateChangeListener(new VetoableChangeListener() {
            @Override
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
                if (HCheckBoxTree.STATE_CHANGE.equals(evt.getPropertyName())) {
                    Deque<TreePath> stack = new ArrayDeque<TreePath>();
                    // The event's propagation id carries the TreePath whose check state changed;
                    // it seeds the stack and is the path the loop handles.
                    stack.push((TreePath)evt.getPropagationId());
                    while (!stack.isEmpty()) {
                        TreePath path = stack.pop();
                        Object node = path.getLastPathComponent();
                        // Update the user preferences
                        if (node instanceof MathEngineLayerDefNode) {
                            // Only a fully checked state counts as shown, so False and any partial
                            // state both hide the layer.
                            TriState visibility = m_nocLayerTree.getState(path);
                            // The preference is written first, and then the editor re-reads its
                            // layer defs from preferences for its current Xgd, so the def's hidden
                            // flag follows the checkbox.
                            UserPreferences.sharedInstance().setShow(((MathEngineLayerDefNode)node).getDef().getUserPreferencesType(),
                                    visibility == TriState.True, false);
                            m_meView.getEditor().syncLayerDefsFromUserPreferences(
                                    m_meView.getEditor().getXgd());
                        } else if (node instanceof MathEngineDesignLayerNode) {
                            TriState visibility = m_nocLayerTree.getState(path);
                            ((MathEngineDesignLayerNode)node).setVisibility(visibility == TriState.True);
                        } else if (node instanceof MathEngineHeatmapBinNode) {
                            TriState visibility = m_nocLayerTree.getState(path);
                            ((MathEngineHeatmapBinNode)node).setVisibility(visibility == TriState.True);
                        }
                    }
                }
                // This repaint sits outside the property-name test, so it runs for every vetoable
                // change the tree reports.
                m_meView.getEditor().repaintAll();
            }
        });

        return scrollPane;
    }

    private void syncOptionsViewFromUserPreferences() {
        // Each child is cast to the node type that initLayerTreeModel puts in that folder; any
        // other node type there would throw ClassCastException.
        for (int i = 0; i < m_designLayerNode.getChildCount(); i++) {
            MathEngineDesignLayerNode node = (MathEngineDesignLayerNode)m_designLayerNode.getChildAt(i);
            m_nocLayerTree.setState(node.getTreePath(),
                    node.isShowPref() ? TriState.True : TriState.False);
        }

        for (int i = 0; i < m_deviceLayerNode.getChildCount(); i++) {
            MathEngineLayerDefNode node = (MathEngineLayerDefNode)m_deviceLayerNode.getChildAt(i);
            // Device rows take their state from the def's own hidden flag, which the listener
            // keeps in step with preferences through syncLayerDefsFromUserPreferences.
            m_nocLayerTree.setState(node.getTreePath(),
                    node.isShowingDef() ? TriState.True : TriState.False);
        }

        for (int i = 0; i < m_channelBandwdthNode.getChildCount(); i++) {
            MathEngineHeatmapBinNode node = (MathEngineHeatmapBinNode)m_channelBandwdthNode.getChildAt(i);
            // Heatmap rows read the bin's show flag from its display props rather than from a
            // UserPreferences type.
            m_nocLayerTree.setState(node.getTreePath(),
                    node.isShow() ? TriState.True : TriState.False);
        }
    }

    private void initLayerTreeModel() {
        // The tree hides this root (setRootVisible(false)), so the three folders appear as the top
        // level.
        MathEngineLayerNode rootNode = new MathEngineLayerNode("Device", null);
        String[] layer = {
                "XGD_NOC_TEXT",
                "NOC_DDRC",
                "NOC_MASTER",
                "NOC_SLAVE",
                "NOC_SWITCH",
                "NOC_PORT",
                "NOC_WIRE",
                "ME_CHANNEL",
                "ME_PLSHIM",
                "ME_NOCSHIM",
        };
        ArrayList<String> arr = new ArrayList<String>();
        Collections.addAll(arr, layer);

        m_deviceLayerNode = new MathEngineLayerNode(new HFolder(RDISelectableType.NONE, "Device"), null);
        rootNode.add(m_deviceLayerNode);
        m_layerTreeModel = new HTreeModel(rootNode);
        // A def gets a row only when it has a user preference name, because getText shows that
        // name and the checkbox writes to the def's preference type.
        for (XgdLayerDef def : MathEngineEditor.getMathEngineLayerDef()) {
            if (def.getUserPreferenceName() != null) {
                m_deviceLayerNode.add(new MathEngineLayerDefNode(def));
            }
        }

        m_designLayerNode = new MathEngineLayerNode(new HFolder(RDISelectableType.NONE, "Design"), null);
        m_designLayerNode.add(new MathEngineDesignLayerNode(UserPreferences.Type.USED_ME_CORE));
        m_designLayerNode.add(new MathEngineDesignLayerNode(UserPreferences.Type.USED_ME_MEMORY_BANK));
        m_designLayerNode.add(new MathEngineDesignLayerNode(UserPreferences.Type.USED_ME_SWITCH));
        m_designLayerNode.add(new MathEngineDesignLayerNode(UserPreferences.Type.USED_ME_CHANNEL));
        m_designLayerNode.add(new MathEngineDesignLayerNode(UserPreferences.Type.USED_ME_PORT));
        rootNode.add(m_designLayerNode);

        m_channelBandwdthNode = new MathEngineLayerNode(new HFolder(RDISelectableType.NONE, "Channel Bandwidth (% used))"), null);
        UserPreferences.MetricDisplayProps props =
                UserPreferences.sharedInstance().getNocHeatmapDisplayProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE");
        // One row is added per bin, in the order the preferences' bin iterator returns them.
        for (UserPreferences.MetricBinDisplayProps bin : props.createBinIter()) {
            m_channelBandwdthNode.add(new MathEngineHeatmapBinNode(bin));
        }
        rootNode.add(m_channelBandwdthNode);
    }

    private Component createGeneralPanel() {
        return null;
    }

    private void updateGeneralOptionView() {
    }

    public class MathEngineLayerNode extends HTreeNode {
        /**
         * Null for the folders, which makes the renderer fall back to its default icon.
         */
        protected Icon m_icon;

        public MathEngineLayerNode(Object userObject, Icon icon) {
            super(userObject);
            m_icon = icon;
        }

        public Icon getIcon() {
            return m_icon;
        }

        public String getText() {
            // Folders show their HFolder's string form, and the other node kinds override this.
            return getUserObject().toString();
        }

        /**
         * The base node adds nothing, so selections of these nodes yield no selectables.
         */
        public void getSelectables(HashSet<Selectable> col) {
        }
    }
    public class MathEngineDesignLayerNode extends MathEngineLayerNode {
        UserPreferences.Type m_type;

        public MathEngineDesignLayerNode(UserPreferences.Type type) {
            // The swatch uses the fill color read once here, so a later color change in
            // preferences does not update the icon.
            super(type.getName(), LayerImageFactory.getColorSwatch(
                    UserPreferences.sharedInstance().getFillColor(type)));
            m_type = type;
        }

        public String getText() {
            return m_type.getName();
        }

        public void setVisibility(boolean isShow) {
            UserPreferences.sharedInstance().setShow(m_type, isShow, false);
        }

        public UserPreferences.Type getPrefType() {
            return m_type;
        }

        public boolean isShowPref() {
            return UserPreferences.sharedInstance().isShow(m_type);
        }
    }
    public class MathEngineLayerDefNode extends MathEngineLayerNode {
        private XgdLayerDef m_def;

        public MathEngineLayerDefNode(XgdLayerDef def) {
            super(def, null);
            m_def = def;

            boolean isDarkTheme = UserPreferences.sharedInstance().isNocBackgroundDark();
            // The dark background uses the default colors and the light background uses the light
            // ones; in both cases the fill color is preferred and the frame color is used when the
            // def has no fill.
            Color color = isDarkTheme ?
                (def.hasFillColor() ? def.m_fillColorDefault : def.m_frameColorDefault) :
                (def.hasFillColor() ? def.m_fillColorLight : def.m_frameColorLight);
            m_icon = LayerImageFactory.getColorSwatch(color);
        }

        public String getText() {
            return m_def.getUserPreferenceName();
        }

        public XgdLayerDef getDef() {
            return m_def;
        }

        public boolean isShowingDef() {
            // With no preference type the def is reported as shown; otherwise it is shown unless
            // its hidden flag is set.
            UserPreferences.XgdType typ = m_def.getUserPreferencesType();
            if (typ != null) {
                return !m_def.m_isHidden;
            }
            return true;        // Always show if can't find it in UserPreferences
        }
    }

    public class MathEngineHeatmapBinNode extends MathEngineLayerNode {
        String m_name;

        public MathEngineHeatmapBinNode(UserPreferences.MetricBinDisplayProps bin) {
            super(bin, null);
            // Bounds are cast to int, which truncates: a bin from 25.0 to 50.0 is labelled "25 -
            // 50", and a bin from 75.0 with an infinite upper bound is labelled "> 75".
            m_name = Integer.toString((int)bin.getFrom());
            if (HMathUtils.isInfinity(bin.getTo())) {
                m_name = "> " + Integer.toString((int)bin.getFrom());
            } else {
                m_name += " - " + Integer.toString((int)bin.getTo());
            }
            m_icon = LayerImageFactory.getColorSwatch(bin.getColor());
        }

        public String getText() {
            return m_name;
        }

        public UserPreferences.MetricBinDisplayProps getBinProps() {
            return (UserPreferences.MetricBinDisplayProps)getUserObject();
        }

        public boolean isShow() {
            return getBinProps().getShow();
        }

        public void setVisibility(boolean isShow) {
            getBinProps().setShow(isShow);
        }
    }

    private class NocLayerTree extends HCheckBoxTree {
        /**
         * Holds the checkbox state for each path that has been set; get returns null for a path
         * that was never put.
         */
        private Map<TreePath, Object> m_states = new HashMap<TreePath, Object>();

        private NocLayerTree(HResource resource, HTreeModel model) {
            super(resource);

            // Initialize it to all checked.  Use default;
            setDefaultState(TriState.True);

            // State is not stored in the model, just compute default on the fly
            setStateModel(new HTree.IStateModel() {
                public  Object get(TreePath path) {
                    return m_states.get(path);
                }
                public Object put(TreePath path, Object state) {
                    // A null state is rejected, so every stored value is a real state.
                    if (state == null)
                        throw new NullPointerException("state is null");
                    return m_states.put(path, state);
                }
                public void clear() {
                    m_states.clear();
                }
            });
            setModel(model);
            // The model must be set before expandAll so that there are folders to open.
            expandAll();
            setRootVisible(false);
            setShowsRootHandles(true);
        }

        protected JPopupMenu createPopupMenu() {
            JPopupMenu popupMenu = new HPopupMenu();
            return popupMenu;
        }

        private Collection<Selectable> convertTreeSelectionToSelectables() {
            HashSet<Selectable> selectables = new HashSet<Selectable>();
            // getSelectionPaths returns null when nothing is selected, which yields an empty set;
            // the HashSet merges duplicates across nodes.
            TreePath[] selectionPaths = getSelectionPaths();
            if (selectionPaths != null) {
                for (TreePath path : selectionPaths) {
                    Object node = path.getLastPathComponent();
                    if (node instanceof MathEngineLayerNode) {
                        ((MathEngineLayerNode)node).getSelectables(selectables);
                    }
                }
            }
            return selectables;
        }

    }

    private class NocLayerRenderer extends HCheckBoxTreeRenderer.CheckBoxLabelTreeRenderer {

        public NocLayerRenderer(NocLayerTree tree) {
            super(tree);
        }

        public Icon getIcon(Object value, boolean expanded, boolean leaf, int row) {
            Icon icon = ((MathEngineLayerNode)value).getIcon();
            // Nodes created with a null icon, such as the folders, get the renderer's standard
            // icon instead.
            return (icon != null) ? icon : super.getIcon(value, expanded, leaf, row);
        }

        public String getText(Object value, boolean expanded, boolean leaf, int row) {
            return ((MathEngineLayerNode)value).getText();
        }

    }

}
