/*
 * Builds a checkbox tree of the table's types and dotted property names, and keeps its check
 * states in step with column visibility in the operator tree table panel in both directions.
 * Checking or unchecking a node collects every property and type beneath it and passes them to
 * setPropertiesVisible and setTypesVisible on the table. The table's "flexml_property_visible" and
 * "flexml_type_visible" events are matched back to nodes by hierarchical name and set on the tree.
 * The popup actions only call setState on the tree, and PropertiesTree.setState fires one state
 * change per call. m_typeNode and m_propNode are assigned while the model is built and are later
 * used by the "all except" actions.
 */
package ui.frank.report.flexml.helper;

import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.data.SelectableType;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.menu.HPopupMenu;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTreeRenderer;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.views.BaseTab;

/**
 * Layer properties allow column visibility to be set on or off for both types and properties.
 * Changes made to the visibility of the properties in this panel are synced with the column visibility in the table panel.
 * 
 */
public class FlexmlPropertyOptionsPanel extends OptionsView {

    /**
     * Label of the top-level group node for types; findNode also compares it as a hierarchical
     * name.
     */
    private static final String TYPE_NODE = "Types";
    /**
     * Label of the top-level group node for properties; the property nodes built from column names
     * hang beneath it.
     */
    private static final String PROP_NODE = "Properties";

    /**
     * Table panel whose visibility this tree drives and whose change events it listens to;
     * assigned once in the constructor.
     */
    private final FlexmlOperatorTreeTablePanel m_layerTable;
    private PropertiesTree m_tree;

    /**
     * Top-level Types group, kept so ShowAllTypesExcept and HideAllTypesExcept can set the whole
     * group in one call.
     */
    private BaseNode m_typeNode;
    /**
     * Top-level Properties group, kept so ShowAllPropsExcept and HideAllPropsExcept can set the
     * whole group in one call.
     */
    private BaseNode m_propNode;

    /**
     * Constructor
     * 
     * @param parent Parent OptionsViewSplitPane instance
     */
    FlexmlPropertyOptionsPanel(OptionsViewSplitPane parent, FlexmlOperatorTreeTablePanel table, BaseTab tab) {
        super(parent, tab, "Flexml Graph Options");
        // store a reference to the tree table so that visibility can be sync'd between the two active panels.
        m_layerTable = table;
        // Must follow the assignment of m_layerTable, because building the tree model reads the
        // table's types and properties.
        init();
    }

    private void init() {
        // Creates m_tree and registers both listeners; expandFirstLevel below needs m_tree to be
        // set.
        createContent();
        showTitlePane(true);
        m_tree.expandFirstLevel();
    }

    private JPanel createContent() {
        GridPanel panel = new GridPanel();

        m_tree = new PropertiesTree(createTreeModel());

        addSearchableView(m_tree);

        // Tree-to-table direction: only STATE_CHANGE events are handled, and the event's
        // propagation id carries the TreePath whose state changed.
        m_tree.addStateChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
                if (HCheckBoxTree.STATE_CHANGE.equals(evt.getPropertyName())) {
                    // Only the event's own path is pushed, so the loop body handles that one node;
                    // its descendants are reached through the recursive getProperties and
                    // getTypes.
                    Deque<TreePath> stack = new ArrayDeque<TreePath>();
                    stack.push((TreePath) evt.getPropagationId());
                    while (!stack.isEmpty()) {
                        TreePath path = stack.pop();
                        Object node = path.getLastPathComponent();
                        if (node instanceof BaseNode) {
                            // get new state
                            TriState visibility = m_tree.getState(path);

                            // change property visibility
                            HashSet<String> properties = ((BaseNode) node).getProperties();
                            // Any state other than TriState.True hides. For columns "font.size"
                            // and "font.color", checking "font" passes {"font", "font.size",
                            // "font.color"}, because every PropNode adds its hierarchical name,
                            // including intermediate ones.
                            m_layerTable.setPropertiesVisible(properties, visibility == TriState.True);

                            // change type visibility
                            HashSet<SelectableType> types = ((BaseNode) node).getTypes();
                            // For a node inside the Properties group this set is empty, and for a
                            // type node the property set above is empty, so each call affects only
                            // its own kind.
                            m_layerTable.setTypesVisible(types, visibility == TriState.True);
                        }

                    }
                }
            }
        });

        // Table-to-tree direction: visibility changes made in the table are mirrored onto the
        // checkbox states.
        m_layerTable.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The tree's model may be a wrapper; this unwraps it to reach the HTreeModel and
                // its real root node.
                HTreeModel model = (HTreeModel) TreeModelWrapperUtils.getActualTreeModel(m_tree.getModel());
                // Update tree state and parent nodes after change.
                if ("flexml_property_visible".equals(evt.getPropertyName())) {
                    // handle property changes
                    if (evt.getSource() instanceof Collection) {
                        // determine state of all selected items
                        TriState state = ((Boolean) evt.getNewValue()) ? TriState.True : TriState.False;
                        // Path to the hidden root, used once after the batch to refresh the whole
                        // tree.
                        TreePath root = new TreePath(model.getRoot());

                        // loop through collection of property instances
                        m_tree.setAdjusting(true);
                        // For property events the source collection holds property names, which
                        // are compared with the nodes' hierarchical (dotted) names.
                        for (Object child : (Collection) evt.getSource()) {
                            // get property name
                            String hierName = (String) child;
                            // find node with property name
                            BaseNode node = findNode((BaseNode) model.getRoot(), hierName);
                            // Names with no node are skipped. For example, a column named "name"
                            // in any case never gets a node in buildProperties, so findNode
                            // returns null for it.
                            if (node != null) {
                                TreePath path = node.getTreePath();
                                // set state
                                m_tree.setState(path, state);
                            }
                        }

                        m_tree.setAdjusting(false);
                        // One model notification on the root after all states are set, rather than
                        // one per node.
                        model.valueForPathChanged(root, null);

                    } else {
                        // if source is a single property instance
                        Object[] rootElements = {model.getRoot()};
                        // With a non-collection source, the new state is applied to the root path,
                        // and so to the whole tree, not to a single node.
                        TreePath path = new TreePath(rootElements);
                        m_tree.setState(path, ((Boolean) evt.getNewValue()) ? TriState.True : TriState.False);
                        model.valueForPathChanged(path.getParentPath(), null);
                    }

                } else if ("flexml_type_visible".equals(evt.getPropertyName())) {
                    // handle type changes
                    if (evt.getSource() instanceof Collection) {
                        // determine state of all selected items
                        TriState state = ((Boolean) evt.getNewValue()) ? TriState.True : TriState.False;
                        TreePath root = new TreePath(model.getRoot());

                        // loop through collection of type instances
                        m_tree.setAdjusting(true);
                        // For type events the source holds SelectableType objects; a TypeNode's
                        // hierarchical name is the type's getName().
                        for (Object child : (Collection) evt.getSource()) {
                            // get type name
                            String hierName = ((SelectableType) child).getName();
                            // find node with type name
                            BaseNode node = findNode((BaseNode) model.getRoot(), hierName);
                            if (node != null) {
                                TreePath path = node.getTreePath();
                                // set state
                                m_tree.setState(path, state);
                            }
                        }

                        m_tree.setAdjusting(false);
                        // One model notification on the root after all type states are set.
                        model.valueForPathChanged(root, null);

                    } else {
                        // if source is a single type instance
                        Object[] rootElements = {model.getRoot()};
                        TreePath path = new TreePath(rootElements);
                        // With a non-collection source, the new state is applied to the root path,
                        // and so to the whole tree.
                        m_tree.setState(path, ((Boolean) evt.getNewValue()) ? TriState.True : TriState.False);
                        model.valueForPathChanged(path.getParentPath(), null);
                    }
                }
            }
        });

        return panel;
    }

    /**
     * Depth-first, pre-order search for the first node whose getHierName equals hierName, or null
     * if there is none. The Types group is added first, so its subtree is searched before
     * Properties. Each call walks the tree again, so a batch of k names costs k walks.
     */
    private BaseNode findNode(BaseNode parent, String hierName) {
        if (parent.getHierName().equals(hierName))
            return parent;
        else {
            for (int i = 0; i < parent.getChildCount(); i++) {
                BaseNode node = (BaseNode) parent.getChildAt(i);
                BaseNode found = findNode(node, hierName);
                if (found != null)
                    return found;
            }
            return null;
        }
    }

    /**
     * Create TreeModel using columns in the table.
     * 
     * @return Tree model
     */
    private HTreeModel createTreeModel() {
        // The root stays hidden (setRootVisible(false)), so Types and Properties appear as the top
        // level.
        BaseNode rootNode = new BaseNode("Root");
        m_typeNode = new BaseNode(TYPE_NODE);
        rootNode.add(m_typeNode);

        m_propNode = new BaseNode(PROP_NODE);
        rootNode.add(m_propNode);

        // Types form a flat list with one TypeNode per type; properties may nest.
        buildTypes(m_typeNode);
        buildProperties(m_propNode);

        return new HTreeModel<BaseNode>(rootNode);
    }

    private void buildTypes(HTreeNode parentNode) {
        for (SelectableType type : m_layerTable.getAllTypes()) {
            parentNode.add(new TypeNode(type));
        }
    }

    /**
     * Splits each column name on dots into nested PropNodes that share prefixes. For example,
     * "font.size" and "font.color" give one "font" node with children "size" and "color", and
     * getHierName on "size" rebuilds "font.size". Only a whole name equal to "name", ignoring
     * case, is skipped; "a.name" is kept.
     */
    private void buildProperties(HTreeNode parentNode) {
        for (FlexmlOperatorTreeTablePanel.ColumnInfo property : m_layerTable.getAllProperties()) {
            if (property.getName().equalsIgnoreCase("name")) {
                continue;
            }

            HTreeNode parent = parentNode;
            // The regex "\\." matches a literal dot; an unescaped "." would match every character.
            String[] names = property.getName().split("\\.");
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                // An existing child for this segment is reused, so shared prefixes get only one
                // node.
                HTreeNode node = getChildByName(parent, name);
                if (node == null) {
                    node = new PropNode(name);
                    parent.add(node);
                }
                parent = node;
            }
        }
    }

    /**
     * Linear scan of the direct children only. Children that are not PropNodes never match, and a
     * leaf returns null at once.
     */
    private HTreeNode getChildByName(HTreeNode node, String name) {
        if (!node.isLeaf()) {
            for (int i = 0; i < node.getChildCount(); i++) {
                TreeNode child = node.getChildAt(i);
                if (child instanceof PropNode) {
                    if (((PropNode) child).getName().equals(name)) {
                        return (HTreeNode) child;
                    }
                }
            }
        }
        return null;
    }

    public void update() {
    }

    @Override
    protected void reset() {
        // The root covers every PropNode and TypeNode, so the listener receives all properties and
        // types with TriState.True.
        TreePath rootPath = new TreePath(m_tree.getModel().getRoot());
        m_tree.setState(rootPath, TriState.True);
    }

    // =============================================================================================
    //  ===========================================================================================
    //  ===========================================================================================
    //  PROPERTY TREE
    // =============================================================================================

    private class PropertiesTree extends HCheckBoxTree {

        public PropertiesTree(HTreeModel model) {
            super((HResource) null);
            setModel(model);
            // The synthetic root is hidden; the root handles still let the Types and Properties
            // groups be expanded.
            setRootVisible(false);
            setShowsRootHandles(true);
            setCellRenderer(new HCheckBoxTreeRenderer.DefaultCheckBoxTreeRenderer(this) {
                @Override
                public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                        boolean leaf, int row, boolean hasFocus) {
                    // The super call sets up the checkbox and label, then the text is replaced
                    // with the node's short name. A nested property therefore shows "size" rather
                    // than "font.size", and the group nodes keep the text set by super.
                    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
                    if (value instanceof PropNode) {
                        setText(((PropNode) value).getName());
                    } else if (value instanceof TypeNode) {
                        setText(((TypeNode) value).getName());
                    }
                    return this;
                }
            });

            String tip = "Flexml Properties Tree";
        }

        @Override
        protected JPopupMenu createPopupMenu() {
            // Built anew for each popup, so item enablement reflects the states at that moment.
            // The menu depends on the node at the end of the first selected path; with no
            // selection, only Show All and Hide All are offered.
            HPopupMenu menu = new HPopupMenu("FlexmlPropertyOptions");
            TreePath path = m_tree.getSelectionPath();
            if (path != null) {
                Object node = path.getLastPathComponent();
                if (node instanceof TypeNode) {
                    menu.add(new Show());
                    menu.add(new Hide());
                    menu.addSeparator();
                    // The "all except" items are offered only when the first selected node is a
                    // type or property node, not a group node.
                    menu.add(new ShowAllTypesExcept());
                    menu.add(new HideAllTypesExcept());
                    menu.addSeparator();
                } else if (node instanceof PropNode) {
                    menu.add(new Show());
                    menu.add(new Hide());
                    menu.addSeparator();
                    menu.add(new ShowAllPropsExcept());
                    menu.add(new HideAllPropsExcept());
                    menu.addSeparator();
                } else {
                    menu.add(new Show());
                    menu.add(new Hide());
                    menu.addSeparator();
                }
            }
            menu.add(new ShowAll());
            menu.add(new HideAll());

            return menu;
        }

        @Override
        public void setState(TreePath path, TriState state) {
            // The old state is read before super changes it, so the single event fired afterwards
            // carries the correct old and new values.
            Object oldValue = getStateModel().get(path);
            setAdjusting(true);
            super.setState(path, state);
            setAdjusting(false);
            fireStateChanged(path, oldValue, state);
        }

    }

    /**
     * Base class for PropertyNodes and TypeNodes
        */
    private static class BaseNode extends HTreeNode {

        /**
         * Display name; it is also passed to HTreeNode as the node's user object.
         */
        private final String m_name;

        BaseNode(String name) {
            super(name);
            m_name = name;
        }

        public String getName() {
            return m_name;
        }

        /**
         * Base nodes and TypeNodes use their plain name; PropNode overrides this to build the
         * dotted path.
         */
        public String getHierName() {
            return getName();
        }

        public HashSet<String> getProperties() {
            HashSet<String> props = new HashSet<String>();
            // Collects the hierarchical names of every PropNode in this subtree, including this
            // node and intermediate nodes.
            getProperties(props, this);

            return props;
        }

        /**
         * Post-order walk that casts every child to BaseNode, which holds because every node added
         * here is a BaseNode.
         */
        private void getProperties(HashSet<String> props, BaseNode node) {
            if (node.getChildCount() > 0) {
                for (int i = 0; i < node.getChildCount(); i++) {
                    BaseNode child = (BaseNode) node.getChildAt(i);
                    getProperties(props, child);
                }
            }

            // check if node is a PropNode is added to props set
            if (node instanceof PropNode) {
                props.add(node.getHierName());
            }
        }

        public HashSet<SelectableType> getTypes() {
            HashSet<SelectableType> types = new HashSet<SelectableType>();
            // Collects the SelectableType of every TypeNode in this subtree; for a group node,
            // that is every type below it.
            getTypes(types, this);

            return types;
        }

        private void getTypes(HashSet<SelectableType> types, BaseNode node) {
            if (node.getChildCount() > 0) {
                for (int i = 0; i < node.getChildCount(); i++) {
                    BaseNode child = (BaseNode) node.getChildAt(i);
                    getTypes(types, child);
                }
            }

            // check if node is a TypeNode is added to types set
            if (node instanceof TypeNode) {
                // Duplicates collapse according to SelectableType's equals and hashCode.
                types.add(((TypeNode) node).getType());
            }
        }
    }

    /**
     * PropNode
     * 
     */
    private static class PropNode extends BaseNode {

        PropNode(String name) {
            super(name);
        }

        /**
         * Get hierarchical name
         * 
        */
        @Override
        public String getHierName() {
            // Walks upward, prefixing each PropNode ancestor's name with a dot, and stops at the
            // first non-PropNode ancestor (the Properties group) or at the root. For example,
            // "size" under "font" yields "font.size".
            String name = getName();

            BaseNode parent = (BaseNode) getParent();
            while (parent != null && parent != getRoot()) {
                if (parent instanceof PropNode) {
                    name = parent.getName() + "." + name;
                    parent = (BaseNode) parent.getParent();
                } else {
                    break;
                }
            }
            return name;
        }
    }

    /**
     * TypeNode
     * 
     */
    private static class TypeNode extends BaseNode {

        /**
         * The type whose visibility this node toggles in the table.
         */
        private final SelectableType m_type;

        TypeNode(SelectableType type) {
            // The label comes from getName(), which is also the key that findNode matches for type
            // events.
            super(type.getName());
            m_type = type;
        }

        public SelectableType getType() {
            return m_type;
        }
    }

    private class Show extends AbstractAction {
        public Show() {
            putValue("Name", "Show");
            setEnabled(canShow());
        }

        /**
         * Enabled when any selected path is not fully checked; evaluated once, when the popup
         * creates the action.
         */
        private boolean canShow() {
            TreePath[] paths = m_tree.getSelectionPaths();
            if (paths != null) {
                for (TreePath p : paths) {
                    if (m_tree.getState(p) != TriState.True) {
                        return true;
                    }
                }
            }
            return false;
        }

        public void actionPerformed(ActionEvent e) {
            // Each selected path is set separately, so one state change fires per path.
            for (TreePath path : m_tree.getSelectionPaths()) {
                m_tree.setState(path, TriState.True);
            }
        }
    }

    private class Hide extends AbstractAction {
        public Hide() {
            putValue("Name", "Hide");
            setEnabled(canHide());
        }

        /**
         * Enabled when any selected path is not fully unchecked.
         */
        private boolean canHide() {
            TreePath[] paths = m_tree.getSelectionPaths();
            if (paths != null) {
                for (TreePath p : paths) {
                    if (m_tree.getState(p) != TriState.False) {
                        return true;
                    }
                }
            }
            return false;
        }

        public void actionPerformed(ActionEvent e) {
            // Each selected path is unchecked separately, firing one state change per path.
            for (TreePath path : m_tree.getSelectionPaths()) {
                m_tree.setState(path, TriState.False);
            }
        }
    }

    private class ShowAllPropsExcept extends AbstractAction {

        public ShowAllPropsExcept() {
            putValue("Name", "Show All Properties Except");
        }

        public void actionPerformed(ActionEvent e) {
            TreePath[] selection = m_tree.getSelectionPaths();
            // First checks the whole Properties group, then hides the saved selection. For
            // example, with "font.size" selected, every property ends up visible except
            // "font.size" and its descendants.
            m_tree.setState(m_propNode.getTreePath(), TriState.True);
            if (selection != null) {
                // Hide reads the tree's current selection, so the saved selection is put back
                // before delegating. Selected nodes outside the Properties group are hidden as
                // well.
                m_tree.setSelectionPaths(selection);
                new Hide().actionPerformed(e);
            }
        }

    }

    private class ShowAllTypesExcept extends AbstractAction {
        public ShowAllTypesExcept() {
            putValue("Name", "Show All Types Except");
        }

        public void actionPerformed(ActionEvent e) {
            TreePath[] selection = m_tree.getSelectionPaths();
            // Checks every type, then hides the saved selection through Hide, which reads the
            // restored selection.
            m_tree.setState(m_typeNode.getTreePath(), TriState.True);
            if (selection != null) {
                m_tree.setSelectionPaths(selection);
                new Hide().actionPerformed(e);
            }
        }
    }

    private class HideAllPropsExcept extends AbstractAction {
        public HideAllPropsExcept() {
            putValue("Name", "Hide All Properties Except");
        }

        public void actionPerformed(ActionEvent e) {
            TreePath[] selection = m_tree.getSelectionPaths();
            // Unchecks every property, then restores the selection so Show re-checks only the
            // selected nodes.
            m_tree.setState(m_propNode.getTreePath(), TriState.False);
            if (selection != null) {
                m_tree.setSelectionPaths(selection);
                new Show().actionPerformed(e);
            }
        }
    }

    private class HideAllTypesExcept extends AbstractAction {
        public HideAllTypesExcept() {
            putValue("Name", "Hide All Types Except");
        }

        public void actionPerformed(ActionEvent e) {
            TreePath[] selection = m_tree.getSelectionPaths();
            // Unchecks every type, then restores the selection so Show re-checks only the selected
            // nodes.
            m_tree.setState(m_typeNode.getTreePath(), TriState.False);
            if (selection != null) {
                m_tree.setSelectionPaths(selection);
                new Show().actionPerformed(e);
            }
        }
    }

    private class ShowAll extends AbstractAction {
        public ShowAll() {
            putValue("Name", "Show All");
        }

        public void actionPerformed(ActionEvent e) {
            // Checking the root reaches every property and type node.
            m_tree.setState(new TreePath(m_tree.getModel().getRoot()), TriState.True);
        }
    }

    private class HideAll extends AbstractAction {
        public HideAll() {
            putValue("Name", "Hide All");
        }

        public void actionPerformed(ActionEvent e) {
            // Unchecking the root reaches every property and type node.
            m_tree.setState(new TreePath(m_tree.getModel().getRoot()), TriState.False);
        }
    }
}
