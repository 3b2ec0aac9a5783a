/*
 * Tree of signal groups built from the floorplan netlist's signal tree, one pass per signal
 * controller, with an <Unplace> entry first when a current group is given. Only one node can be
 * selected at a time. Each selection clears the shared selection and, for a signal group, fills
 * the supplied ports list with its signal names. The chooser dialog reads the outcome through
 * isUnplace and the selection getters inherited from PASelectableTreePanel.
 */
package ui.dlg.mig.nibblePlanner;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.common.collection.StringIter;
import ui.data.signal.SignalController;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalTree;
import ui.dlg.common.PASelectableTreePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.list.HList;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.views.FloorplanTab;

public class NibbleGroupsSignalGroupTreePanel extends PASelectableTreePanel implements ActionListener {

    private FloorplanTab m_fpTab;

    private SignalGroup m_signalGroup;

    /**
     * Exists only when a current signal group was passed in; isUnplace depends on it being null
     * otherwise.
     */
    private SignalTreeNode m_unplaceNode;

    private HList m_portsList;

    protected NibbleGroupsSignalGroupTreePanel(FloorplanTab fpTab, HResource resource, SignalGroup signalGroup, HList portsList) {
        super(fpTab, resource);
        m_fpTab = fpTab;
        m_signalGroup = signalGroup;
        m_portsList = portsList;
        // The model must exist before the tree is configured and before the current group is
        // looked up by row.
        initData();

        m_tree.setRootVisible(false);
        m_tree.setShowsRootHandles(true);
        m_tree.collapseAll();
        m_tree.setCellRenderer(new SignalTreeRenderer());
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Selecting <Unplace> leaves the ports list with its previous content. Each signal name is
        // wrapped in a SignalTreeNode, so the list shows that node's toString.
        m_tree.addTreeSelectionListener(new TreeSelectionListener() {

            @Override
            public void valueChanged(TreeSelectionEvent e) {
                getSelection().clearSelections(NibbleGroupsSignalGroupTreePanel.this);

                Selectable selectable = getSelectedObject();
                if (selectable instanceof SignalGroup) {
                    SignalGroup sg = (SignalGroup) selectable;
                    DefaultListModel listModel = new DefaultListModel();
                    StringIter iter = sg.createSignalNameIter();
                    while (iter.hasNext()) {
                        String signal = iter.next();
                        SignalTreeNode signalNode = new SignalTreeNode(signal);
                        listModel.addElement(signalNode);
                    }
                    m_portsList.setModel(listModel);
                }
            }
        });

        // Selecting only after the listener is registered makes the ports list show the current
        // group's signals right away.
        if (m_signalGroup != null) {
            // select the signal group
            m_tree.setSelectionRow(m_tree.getRowForObject(m_signalGroup));
        }

        m_tree.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    }

    /**
     * Groups are keyed by name per controller, so a later group with the same name replaces an
     * earlier one. Example: group A has subgroups B and C, and D stands alone. The first pass adds
     * A at root with B and C as children; removing subgroup names leaves A and D; the last pass
     * adds only D, because A already has a node. Nesting is one level deep, and any group with
     * subgroups gets a root node even if it is itself a subgroup.
     */
    private void initData() {
        Floorplan floorplan = m_fpTab.getFloorplan();
        HTreeNode rootNode = new HTreeNode("root");

        if (m_signalGroup != null) {
            m_unplaceNode = new SignalTreeNode("<Unplace>");
            rootNode.add(m_unplaceNode);
        }
        SignalTree signalTree = floorplan.getNetlist().getSignalTree();
        for (SignalController controller : signalTree.getControllers(floorplan)) {
            HashMap<String, SignalGroup> signalGroupsMap = new HashMap<String, SignalGroup>();

            for (SignalGroup signalGroup : controller.createSignalGroupIter()) {
                signalGroupsMap.put(signalGroup.getName(), signalGroup);
            }

            // next build parent structure
            for (SignalGroup signalGroup : signalGroupsMap.values()) {
                StringIter subGroupIter = signalGroup.createSubGroupsIter();
                if (subGroupIter.hasNext()) {
                    SignalGroupTreeNode groupTreeNode = new SignalGroupTreeNode(signalGroup);
                    for (String subGroup : subGroupIter) {
                        SignalGroupTreeNode subGroupTreeNode = new SignalGroupTreeNode(signalGroupsMap.get(subGroup));
                        groupTreeNode.add(subGroupTreeNode);
                    }
                    rootNode.add(groupTreeNode);
                }
            }

            // remove sub signal groups from map because we only want parents for the root node
            for (SignalGroup signalGroup : controller.createSignalGroupIter()) {
                StringIter subGroupIter = signalGroup.createSubGroupsIter();
                if (subGroupIter.hasNext()) {
                    for (String subGroup : subGroupIter) {
                        signalGroupsMap.remove(subGroup);
                    }
                }
            }

            for (SignalGroup signalGroup : signalGroupsMap.values()) {
                // Parents were added in the first pass, so this check keeps them from appearing
                // twice.
                if (signalGroup.createSubGroupsIter().hasNext() == false) {
                    SignalGroupTreeNode groupTreeNode = new SignalGroupTreeNode(signalGroup);
                    rootNode.add(groupTreeNode);
                }
            }
        }

        HTreeModel model = new HTreeModel(rootNode);
        setModel(model);
    }

    /**
     * True only when <Unplace> exists and its tree path equals the current selection path.
     */
    public boolean isUnplace() {
        return (m_unplaceNode != null && m_unplaceNode.getTreePath().equals(m_tree.getSelectionPath()));
    }

    @Override
    protected void initPopup(JPopupMenu p) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * These node types only record how a user object entered the tree; the renderer looks at the
     * user object, not at the node type.
     */
    private class SignalGroupTreeNode extends HTreeNode {

        public SignalGroupTreeNode(Selectable signalGroup) {
            super(signalGroup);
        }

    }

    private class SignalTreeNode extends HTreeNode {

        public SignalTreeNode(Object userObject) {
            super(userObject);
        }

    }

    private class SignalTreeRenderer extends HTreeUtils.CellRenderer {

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            Component rendererComponent = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            if (value instanceof HTreeNode) {
                HTreeNode node = (HTreeNode) value;
                if (node.getUserObject() instanceof SignalGroup) {
                    SignalGroup signalGroup = (SignalGroup) node.getUserObject();
                    // A group shows as its name followed by its type, for example "grp (T)" for a
                    // group grp whose type prints as T; other nodes, such as <Unplace>, use their
                    // toString.
                    String groupText = signalGroup.getName() + " (" + signalGroup.getSignalGroupType() + ")";
                    setText(groupText);
                    setIcon(getIconForObject(signalGroup));
                } else {
                    setText(node.toString());
                }
            }
            return rendererComponent;
        }
    }
}
