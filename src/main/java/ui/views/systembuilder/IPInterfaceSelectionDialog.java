/*
 * Builds a panel holding a tree of IP instances or design blocks, each with its bus interfaces or
 * ports as children, from which the user picks interfaces for a tab interface. The tree model is
 * built once from the tab interface's existing IP options, and design lookups decide whether each
 * node holds a real design object or a placeholder folder. When the tab interface supports
 * multiple connections the tree is a checkbox tree and checked port or interface nodes are tracked
 * in a list; otherwise a single-selection tree is used and its selected path drives the result. In
 * both modes updateSelected rebuilds the list of IPInstInterface results and enables the parent OK
 * button while that list is non-empty. A searchable panel and a toolbar with search, expand-all
 * and collapse-all buttons wrap the tree.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.systembuilder.RSBBITabInterface;
import ui.data.systembuilder.RSBBITabInterfaceAttr;
import ui.data.systembuilder.RSBBITabInterfaceAttrIter;
import ui.data.systembuilder.RSBBITabInterfaceAttrVector;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTreeRenderer;
import ui.utils.tree.MixedTreeSelectionModel;

/**
 * Dialog box for selecting a set of IP Interfaces
 */
@SuppressWarnings({"serial"})
public class IPInterfaceSelectionDialog extends HPanel implements ActionListener {

    // Supplies the design used for block, interface and port lookups, the selection manager for
    // the single-selection model, the project's IP manager for labels, and icons for design
    // objects.
    public final SystemTab m_sysTab;

    // instance data
    private final HTree m_tree;
    // Cleared and refilled by each fillSelection call; getSelectedBlockInterfaces returns this
    // same list, so a caller holding it sees later rebuilds.
    private List<IPInstInterface> m_selectedBlkInterfaces;
    private AbstractSearchablePanel m_searchablePanel;
    private DefaultTreeModel m_treeModel;
    private HToolBar m_toolBar;
    // May be null; every use below is guarded.
    private HButton m_parentOKButton;
    // Its existing IP options fill the tree, its multiple-connection flag picks the tree kind, and
    // its dissolved flag decides whether children are ports or interfaces.
    private ui.data.systembuilder.RSBBITabInterface m_tabInterfaceObj;

    // Nodes currently checked in checkbox mode; pinSelectionChange keeps it free of duplicates,
    // and only updateSelected's checkbox branch reads it.
    private ArrayList<DefaultMutableTreeNode> m_selectedPins = new ArrayList<DefaultMutableTreeNode>();

    /**
     * Constructor
     */
    public IPInterfaceSelectionDialog(SystemTab tab, ui.data.systembuilder.RSBBITabInterface tabInterfaceObj,
            HButton okButton) {

        // container
        setLayout(new BorderLayout());

        // init selected blk instances
        m_selectedBlkInterfaces = new ArrayList<IPInstInterface>();
        // Must be assigned before initModel, which disables the button.
        m_parentOKButton = okButton;

        // data
        m_sysTab = tab;
        // Must be set before initModel, which reads the existing IP options and the dissolved flag
        // through addChildNode.
        m_tabInterfaceObj = tabInterfaceObj;

        // init model
        initModel();

        // tree
        String tip = "IP Interface Tree";
        // Multiple connections use a checkbox tree where many nodes can be checked; otherwise a
        // plain tree with single selection is built.
        if (tabInterfaceObj.is_supports_multiple_conn()) {
            m_tree = new MyTree(PAResourceItoN.IPInterfaceSelectionDialog_IP_INTERFACE_TREE);
            m_tree.setModel(m_treeModel);
            m_tree.setCellRenderer(new MyTreeInstInterfaceRenderer((MyTree) m_tree));
            // Each check state change arrives as a vetoable event whose propagation id carries the
            // node's path; pinSelectionChange never throws, so no change is vetoed.
            m_tree.addStateChangeListener(new VetoableChangeListener() {

                @Override
                public void vetoableChange(java.beans.PropertyChangeEvent evt) throws PropertyVetoException {
                    pinSelectionChange(evt);
                }

            });
        } else {
            // The overridden selection model limits the tree to one path and makes added paths
            // replace the selection.
            m_tree =
                    new HTree(m_treeModel, PAResourceItoN.IPInterfaceSelectionDialog_IP_INTERFACE_TREE) {
                        @Override
                        public void setupSelectionModel() {
                            setSelectionModel(
                                    new IPInstInterfaceSelectionModel(IPInterfaceSelectionDialog.this.m_tree,
                                            m_sysTab.getSelection()));
                        }
                    };
            m_tree.setCellRenderer(new IPInstInterfaceRenderer());
            // Every selection change rebuilds the result list and the OK button state.
            MyTreeSelectionListener listener = new MyTreeSelectionListener();
            m_tree.addTreeSelectionListener(listener);

            // set selection
            setSelection();
        }
        // The root is an empty placeholder node, so it is hidden and root handles let the
        // top-level instance nodes expand.
        m_tree.setShowsRootHandles(true);
        m_tree.setRootVisible(false);
        m_tree.expandAll();

        // container
        HScrollPane scrollPane = new HScrollPane(m_tree);
        // Matching the viewport to the tree avoids a differently coloured band below the last row.
        scrollPane.getViewport().setBackground(m_tree.getBackground());
        HTitledBorder titledBorder = new HTitledBorder("");
        setBorder(titledBorder);
        add(scrollPane);

        // searchable panel

        add(m_searchablePanel = new AbstractSearchablePanel(
                PAResourceItoN.IPInterfaceSelectionDialog_IP_INTERFACE_TREE) {
            {
                // A Swing component has one parent, so adding the scroll pane here moves it out of
                // this panel and into the search panel.
                add(scrollPane);
            }

            @Override
            public Filterable getFilterable() {
                // Search filtering is applied to the tree itself.
                return IPInterfaceSelectionDialog.this.m_tree;
            }
        });
        // Runs after m_searchablePanel is assigned, because the search button is created for that
        // panel.
        createToolbar();
        add(m_toolBar, BorderLayout.NORTH);


        // set selection
        updateSelected();
    }

    /**
     * Tracks checked port and interface nodes and enables the OK button while any is checked.
     */
    private void pinSelectionChange(PropertyChangeEvent evt) {
        // A node counts only when the event carries a tree path and the node has a user object;
        // the hidden root, whose user object is null, is therefore ignored.
        DefaultMutableTreeNode pin = null;
        if (evt.getPropagationId() instanceof TreePath) {
            TreePath path = (TreePath) evt.getPropagationId();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            if (node.getUserObject() != null) {
                pin = node;
            }
        }

        if (pin == null) {
            return;
        }
        // Placeholder folders and design selectables count only when typed as block port or block
        // interface, so checking a block node does not add it.
        if (pin.getUserObject() instanceof HFolder) {
            if (((HFolder) pin.getUserObject()).getObjectType() != PASelectableType.RSB_BLOCK_PORT
                    && ((HFolder) pin.getUserObject()).getObjectType() != PASelectableType.RSB_BLOCK_INTERFACE) {
                return;
            }
        } else if (pin.getUserObject() instanceof Selectable
                && (((Selectable) pin.getUserObject()).getObjectType() != PASelectableType.RSB_BLOCK_PORT
                        && ((Selectable) pin.getUserObject())
                                .getObjectType() != PASelectableType.RSB_BLOCK_INTERFACE)) {
            return;
        }
        // A True state adds the node once; any other state removes it, and removing a node not in
        // the list changes nothing.
        if (evt.getNewValue().equals(TriState.True)) {
            if (!m_selectedPins.contains(pin)) {
                m_selectedPins.add(pin);
            }
        } else {
            m_selectedPins.remove(pin);
        }

        if (m_parentOKButton != null) {
            // The button follows the tracked node list here; updateSelected later sets it again
            // from the rebuilt results.
            m_parentOKButton.setEnabled(m_selectedPins.size() > 0);
        }
    }

    /**
     * Gets the appropriate icon for the object.
     */
    public Icon getIconForObject(Object value) {
        // The value must be a DefaultMutableTreeNode. Instance nodes get the add icon, placeholder
        // folders get the port or interface icon by type, and design objects get the system tab's
        // icon; null is returned otherwise, which IPInstInterfaceRenderer treats as keeping its
        // default icon.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

        if (node.getUserObject() instanceof IPInstInterface) {
            return HIcon.ADD.getSmallIcon();
        } else if (node.getUserObject() instanceof HFolder) {
            if (((HFolder) node.getUserObject()).getObjectType() == PASelectableType.RSB_BLOCK_PORT) {
                return HIcon.RSB_BLOCK_PORT.getSmallIcon();
            } else if (((HFolder) node.getUserObject())
                    .getObjectType() == PASelectableType.RSB_BLOCK_INTERFACE) {
                return HIcon.RSB_BLOCK_INTERFACE_OBJECT.getSmallIcon();
            }
        } else if (node.getUserObject() instanceof Selectable) {
            Selectable object = (Selectable) node.getUserObject();

            return (m_sysTab.getIconForObject(object, true));
        }

        return null;
    }


    /**
     * Rebuilds the selected interfaces from the given tree paths.
     *
     */
    public void fillSelection(TreePath[] selPaths) {
        // clear selection
        m_selectedBlkInterfaces.clear();

        // A null or empty path array leaves the result list empty.
        if (selPaths == null || selPaths.length == 0) {
            return;
        }

        // Each result names one interface, the selected node's string form, under its parent's
        // VLNV and name; e.g. selecting child "intf0" under block "/ip_0" yields an instance for
        // "/ip_0", flag false, interfaces ["intf0"].
        for (TreePath selPath : selPaths) {
            DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) currentNode.getParent();

            // Top-level nodes have the hidden root as parent, whose null user object matches
            // neither branch, so selecting an instance node itself adds nothing.
            if (parentNode != null) {
                StringVector set = new StringVector();
                set.pushBack(currentNode.toString());


                // A parent holding an IPInstInterface has no matching design block, so its result
                // carries the true flag; a parent holding an RSBBlock gives false.
                if (parentNode.getUserObject() instanceof IPInstInterface) {
                    IPInstInterface parent = (IPInstInterface) parentNode.getUserObject();
                    IPInstInterface tempInst =
                            new IPInstInterface(parent.getVLNV(), parent.getIPInstanceName(), true, set);
                    m_selectedBlkInterfaces.add(tempInst);
                } else if (parentNode.getUserObject() instanceof RSBBlock) {
                    RSBBlock parent = (RSBBlock) parentNode.getUserObject();
                    IPInstInterface tempInst =
                            new IPInstInterface(parent.getVLNV(), parent.getFullName(), false, set);
                    m_selectedBlkInterfaces.add(tempInst);
                }

            }

            // only one selected path is taken
            if (m_selectedBlkInterfaces.size() == 1) {
                // Stops at the first path that produced a result; paths that produced nothing do
                // not count, so scanning continues past them.
                break;
            }
        }
    }

    /**
     * Rebuilds the selected interfaces from the given nodes.
     *
     */
    public void fillSelection(ArrayList<DefaultMutableTreeNode> selNodes) {
        // clear selection
        m_selectedBlkInterfaces.clear();

        // One result per tracked node, in the order the nodes were checked.
        for (DefaultMutableTreeNode currentNode : selNodes) {
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) currentNode.getParent();

            // Nodes without a parent cannot name an owning instance, so they are skipped.
            if (parentNode == null) {
                continue;
            }
            StringVector set = new StringVector();
            set.pushBack(currentNode.toString());

            if (parentNode.getUserObject() instanceof IPInstInterface) {
                IPInstInterface parent = (IPInstInterface) parentNode.getUserObject();
                IPInstInterface tempInst =
                        new IPInstInterface(parent.getVLNV(), parent.getIPInstanceName(), true, set);
                m_selectedBlkInterfaces.add(tempInst);
            } else if (parentNode.getUserObject() instanceof RSBBlock) {
                RSBBlock parent = (RSBBlock) parentNode.getUserObject();
                IPInstInterface tempInst =
                        new IPInstInterface(parent.getVLNV(), parent.getFullName(), false, set);
                m_selectedBlkInterfaces.add(tempInst);
            }

        }
    }

    /**
     * Create the Customized toolbar
     */
    private void createToolbar() {
        // This panel is passed as the action listener, so actionPerformed receives the buttons'
        // commands and reacts to expand_all and collapse_all.
        m_toolBar = new HToolBar("Choose from existing Blocks", null, null);
        AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar, this, "_view_board_interface");
        m_toolBar.createCollapseAllButtonWithCustomAction(this, this, "_view_board_interface");
        m_toolBar.createExpandAllButtonWithCustomAction(this, this, "_view_board_interface");
    }

    /**
     * Returns the selected block interfaces
     *
     * @return the selected block interfaces
     */
    public List<IPInstInterface> getSelectedBlockInterfaces() {
        return m_selectedBlkInterfaces;
    }

    private void updateSelected() {
        // Checkbox mode builds results from the tracked checked nodes; single-selection mode
        // builds them from the tree's current selection paths.
        if (m_tree instanceof HCheckBoxTree) {
            m_selectedBlkInterfaces.clear();
            // The checkbox tree returns its checked paths as a HashSet, which is read here.
            Object temp = ((HCheckBoxTree) m_tree).getPathsWithState(TriState.True);
            Object[] temp2 = ((HashSet<?>) temp).toArray();
            TreePath[] temp1 = new TreePath[temp2.length];
            for (int i = 0; i < temp2.length; i++) {
                Object e = temp2[i];
                temp1[i] = (TreePath) e;
            }
            // The checkbox-mode result comes from m_selectedPins, kept current by
            // pinSelectionChange.
            fillSelection(m_selectedPins);
        } else {
            fillSelection(m_tree.getSelectionPaths());
        }

        if (m_parentOKButton != null) {
            // Enabled only while at least one interface is selected.
            m_parentOKButton.setEnabled(m_selectedBlkInterfaces.size() > 0);
        }
    }

    public void addChildNode(IPInstInterface ipInstInterface) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) (m_treeModel.getRoot());
        // The trimmed instance name is the key for all design lookups below, and child lookup
        // paths are built from it.
        String instName = ipInstInterface.getIPInstanceName().trim();
        String blockInterfaceName = instName;


        // A block found by this name becomes the top-level node's user object; otherwise the
        // IPInstInterface itself is stored, which later marks results built from it as new.
        RSBBlock block = m_sysTab.getDesign().getSystem().getBlock(instName);
        DefaultMutableTreeNode parent;
        if (block != null) {
            root.add(parent = new DefaultMutableTreeNode(block));
        } else {
            root.add(parent = new DefaultMutableTreeNode(ipInstInterface));
        }
        StringVector busInterfaces = ipInstInterface.getBusInterfaces();
        for (String busIntf : busInterfaces) {
            // Interface paths join instance and bus interface names with a slash; e.g. instance
            // "ip_0" with bus interfaces ["a","b"] looks up "ip_0/a" and then "ip_0/b".
            blockInterfaceName = instName + "/" + busIntf;
            DefaultMutableTreeNode child = null;
            if (m_tabInterfaceObj.isInterfaceDissolved()) {
                // Dissolved interfaces are shown as ports, looked up as
                // instance/bus-interface/physical-port; this needs an instance built from an
                // attribute object, because the StringVector constructor leaves that object null.
                RSBBITabInterfaceAttr ipInstObj = ipInstInterface.getTabInterfaceAttrobj();
                RSBBlockPort blkPort = m_sysTab.getDesign().getSystem()
                        .getBlockPort(blockInterfaceName + "/" + ipInstObj.getPhysicalPort(busIntf));

                if (blkPort != null) {
                    child = new DefaultMutableTreeNode(blkPort);
                } else {
                    // When the design has no such port, a placeholder folder keeps the node typed
                    // as a block port for icons and check tracking.
                    child = new DefaultMutableTreeNode(new HFolder(PASelectableType.RSB_BLOCK_PORT, busIntf));
                }
            } else {
                RSBBlockInterface blkInterface =
                        m_sysTab.getDesign().getSystem().getBlockInterface(blockInterfaceName);

                if (blkInterface != null) {
                    child = new DefaultMutableTreeNode(blkInterface);
                } else {
                    // When the design has no such interface, a placeholder folder typed as a block
                    // interface stands in.
                    child = new DefaultMutableTreeNode(new HFolder(PASelectableType.RSB_BLOCK_INTERFACE, busIntf));
                }
            }
            if (child != null) {
                parent.add(child);
                // Notifies the model about the new child's subtree; addNewIPInstChildNode also
                // refreshes from the root afterwards.
                m_treeModel.nodeStructureChanged(child);
            }
        }
    }


    /**
     * Initializes the tree model from the existing IP options of the tab interface.
     */
    private void initModel() {
        // build tree

        m_treeModel = new DefaultTreeModel(new DefaultMutableTreeNode(null));

        // Each existing option becomes an IPInstInterface flagged not new and built from the
        // attribute object, so its bus interfaces and physical ports are available to
        // addChildNode.
        RSBBITabInterfaceAttrVector ipInstInterfaces = m_tabInterfaceObj.get_existing_ip_options();
        for (RSBBITabInterfaceAttrIter itr = ipInstInterfaces.createIter(); itr.hasNext();) {
            RSBBITabInterfaceAttr ipInstObj = itr.next();
            IPInstInterface ipInterface =
                    new IPInstInterface(ipInstObj.getVLNV(), ipInstObj.getFullName(), false, ipInstObj);
            addChildNode(ipInterface);

        }

        if (m_parentOKButton != null) {
            // The button starts disabled until something is selected or checked.
            m_parentOKButton.setEnabled(false);
        }
    }

    /**
     * To add the node for newly added IP Instance
     *
     * @param ipInstInterface
     */
    public void addNewIPInstChildNode(IPInstInterface ipInstInterface) {
        // In single-selection mode a new instance is skipped when a new top-level instance node
        // with the same VLNV already exists; checkbox trees always add the node.
        if (ipInstInterface.isNew() && !(m_tree instanceof MyTree)) {
            int childCount = m_treeModel.getChildCount(m_treeModel.getRoot());
            for (int index = 0; index != childCount; index++) {
                DefaultMutableTreeNode child =
                        (DefaultMutableTreeNode) m_treeModel.getChild(m_treeModel.getRoot(), index);
                if ((child != null) && (child.getUserObject() instanceof IPInstInterface)) {
                    IPInstInterface inst = (IPInstInterface) child.getUserObject();
                    // Only nodes whose user object is an IPInstInterface are compared; nodes
                    // holding design blocks never block the add.
                    if ((inst != null) && (inst.isNew()) && inst.getVLNV().equals(ipInstInterface.getVLNV())) {
                        return;
                    }
                }
            }
        }
        addChildNode(ipInstInterface);
        // update the tree
        m_treeModel.nodeStructureChanged((DefaultMutableTreeNode) (m_treeModel.getRoot()));
        // A structure change from the root resets expansion, so the whole tree is expanded again
        // afterwards.
        m_tree.expandAll();
        // set selection
        setSelection();
    }

    /**
     * Set the selection to the first available node.
     *
     */
    private void setSelection() {
        // set selection
        if (m_treeModel.getChildCount(m_treeModel.getRoot()) > 0
                && m_tree.getSelectionModel().getSelectionCount() == 0) {
            // Only when the tree has instances and nothing is selected, the first child of the
            // first instance node is selected and scrolled into view.
            DefaultMutableTreeNode n =
                    (DefaultMutableTreeNode) m_treeModel.getChild(m_treeModel.getRoot(), 0);
            DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) m_treeModel.getChild(n, 0);
            TreePath t = new TreePath(n1.getPath());
            m_tree.scrollPathToVisible(t);
            m_tree.getSelectionModel().setSelectionPath(t);
        }
    }

    /**
     * Implement actionPerformed to expand and collapse in the tree.
     *
     * @param ae The ActionEvent that triggers this action
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // make the expand_all and collapse_all do the proper thing:
        if ("expand_all".equals(ae.getActionCommand()) || "collapse_all".equals(ae.getActionCommand())) {
            // check if expand command
            boolean expand = "expand_all".equals(ae.getActionCommand());
            // Expansion is applied recursively from the hidden root.
            TreePath rootPath = new TreePath(m_tree.getModel().getRoot());
            HTreeUtils.setExpansionState(m_tree, rootPath, expand);
            if (!expand) {
                // After collapsing everything the root is re-expanded so the top-level instance
                // nodes stay visible, since the root itself is not shown.
                m_tree.expandPath(rootPath);
            }
        }
    }

    // Single-selection model for the plain tree: setting paths clears the old selection first, and
    // adding paths replaces the selection instead of extending it.
    private static class IPInstInterfaceSelectionModel extends MixedTreeSelectionModel {
        /**
         * Constructor
         */
        public IPInstInterfaceSelectionModel(HTree tree, SelectionMgr selection) {
            super(tree, selection);
            // SINGLE_TREE_SELECTION keeps at most one selected path.
            setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        }

        /**
         * Clears the current selection before setting the new paths.
         */
        @Override
        public void setSelectionPaths(TreePath[] paths) {
            // Clearing first makes each new selection replace the old one completely.
            clearSelection();
            super.setSelectionPaths(paths);
        }

        /**
         * Replaces the selection instead of adding to it.
         */
        @Override
        public void addSelectionPaths(TreePath[] paths) {
            // single selection
            setSelectionPaths(paths);
        }
    }

    /**
     * IP InstInterface class This class holds the VLNV of IP instance,IP instance Object and busInterfaces
     * It's objects are added as User Object of DefaultMutableTreeNode
     *
     *
     */
    public static class IPInstInterface {

        /**
         * Fields are package-visible and set only by the constructors.
         */
        String m_vlnv;
        String m_instName;
        /**
         * Null for instances built from a bus interface list instead of an attribute object.
         */
        RSBBITabInterfaceAttr m_ipInstObj;
        /**
         * True marks an instance whose tree parent held no matching design block.
         */
        Boolean m_isNew;
        StringVector m_busIntfs;


        public IPInstInterface(String vlnv, String instName, Boolean isNew, RSBBITabInterfaceAttr ipInstobj) {


            m_vlnv = vlnv;
            m_instName = instName;
            m_isNew = isNew;
            m_ipInstObj = ipInstobj;
            // Bus interfaces come straight from the attribute object, which must not be null.
            m_busIntfs = ipInstobj.getBusIfs();
        }

        /**
         * Used for selection results, which name bus interfaces directly and carry no attribute
         * object.
         */
        public IPInstInterface(String vlnv, String instName, Boolean isNew, StringVector busIntfs) {


            m_vlnv = vlnv;
            m_instName = instName;
            m_isNew = isNew;
            m_ipInstObj = null;
            m_busIntfs = busIntfs;
        }

        public RSBBITabInterfaceAttr getTabInterfaceAttrobj() {
            return m_ipInstObj;
        }

        public String getIPInstanceName() {
            return m_instName;
        }

        public String getVLNV() {
            return m_vlnv;
        }

        public StringVector getBusInterfaces() {
            return m_busIntfs;
        }

        public Boolean isNew() {
            return m_isNew;
        }

    }

    // Checkbox tree whose nodes start unchecked; every mouse and mouse-motion event is followed by
    // a result rebuild.
    private class MyTree extends HCheckBoxTree {
        /**
         * Constructor
         */
        MyTree(HResource resource) {
            super(resource);
            setDefaultState(TriState.False);
        }

        @Override
        protected void processMouseEvent(MouseEvent e) {
            super.processMouseEvent(e);
            // Runs after the base handler so the check state changes from the click are already
            // applied.
            updateSelected();
        }

        @Override
        protected void processMouseMotionEvent(MouseEvent e) {
            super.processMouseMotionEvent(e);
            updateSelected();
        }

        @Override
        protected void setStateModel(IStateModel stateModel) {
            super.setStateModel(stateModel);
        }
    }

    // Checkbox renderer for multiple-connection mode, using the panel's icon choice and instance
    // labels.
    private class MyTreeInstInterfaceRenderer extends HCheckBoxTreeRenderer.CheckBoxLabelTreeRenderer {

        public MyTreeInstInterfaceRenderer(HCheckBoxTree tree) {
            super(tree);
        }

        @Override
        public Icon getIcon(Object value, boolean expanded, boolean leaf, int row) {
            // May return null, in which case the cell shows no object icon.
            return getIconForObject(value);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            // Text inside parentheses, the IP name and version, is shown in gray.
            SwingUtils.setTextInParensGray(this);

            return this;
        }

        @Override
        public String getText(Object value, boolean expanded, boolean leaf, int row) {

            // Blocks are labelled by full name without a leading slash, followed by
            // "(name:version)" when the project knows the IP; e.g. "/ip_0" with known IP "core"
            // version "2.0" gives "ip_0 (core:2.0)". When no IP data is found, the node's plain
            // string is returned.
            String text = value.toString();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            if (node.getUserObject() instanceof RSBBlock) {
                RSBBlock blk = (RSBBlock) node.getUserObject();
                if (blk.getFullName().startsWith("/")) {
                    this.setText(blk.getFullName().substring(1));
                } else {
                    this.setText(blk.getFullName());
                }

                IPData ipDataByVlnv = m_sysTab.getProject().getIPMgr().findIpDataByVlnv(blk.getVLNV());
                if (ipDataByVlnv != null) {
                    IPDataWrapper ipData = new IPDataWrapper(ipDataByVlnv);
                    // The label was set just above, so getText supplies the name without the
                    // leading slash.
                    text = getText() + " (" + ipData.getName() + ":" + ipData.getVersion() + ")";
                }
            } else if (node.getUserObject() instanceof IPInstInterface) {
                // Instance nodes are labelled by instance name plus IP name and version when the
                // VLNV is known.
                IPInstInterface f = (IPInstInterface) node.getUserObject();
                String vlnv = f.getVLNV();

                IPData ipDataByVlnv = m_sysTab.getProject().getIPMgr().findIpDataByVlnv(vlnv);
                if (ipDataByVlnv != null) {
                    IPDataWrapper ipData = new IPDataWrapper(ipDataByVlnv);
                    text = f.getIPInstanceName() + " (" + ipData.getName() + ":" + ipData.getVersion() + ")";
                }
            }
            return text;
        }

    }

    /**
     *
     * Cell renderer for IP Instance Interface Selection dialog. This overrides the
     * getTreeCellRendererComponent and customizeStyledLabel methods.
     */
    private class IPInstInterfaceRenderer extends HTreeUtils.ShiftedCellRenderer {
        /**
         * Overwritten. Retrieves the icons based on the object type.
         */
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {

            // Keeps the default renderer's icon when getIconForObject returns null.
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            Icon icon = this.getIcon();
            Icon objIcon = getIconForObject(value);
            if (objIcon != null) {
                icon = objIcon;
            }
            this.setIcon(icon);

            return this;
        }

        @Override
        protected void customizeStyledLabel(JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);

            // Applies the same labels as the checkbox renderer, but writes them straight to this
            // label.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            if (node.getUserObject() instanceof RSBBlock) {
                RSBBlock blk = (RSBBlock) node.getUserObject();
                if (blk.getFullName().startsWith("/")) {
                    this.setText(blk.getFullName().substring(1));
                } else {
                    this.setText(blk.getFullName());
                }

                IPData ipDataByVlnv = m_sysTab.getProject().getIPMgr().findIpDataByVlnv(blk.getVLNV());
                if (ipDataByVlnv != null) {
                    IPDataWrapper ipData = new IPDataWrapper(ipDataByVlnv);
                    // Reads back the name set just above before appending the IP name and version.
                    this.setText(getText() + " (" + ipData.getName() + ":" + ipData.getVersion() + ")");
                }
            } else if (node.getUserObject() instanceof IPInstInterface) {
                IPInstInterface f = (IPInstInterface) node.getUserObject();
                String vlnv = f.getVLNV();

                IPData ipDataByVlnv = m_sysTab.getProject().getIPMgr().findIpDataByVlnv(vlnv);
                if (ipDataByVlnv != null) {
                    IPDataWrapper ipData = new IPDataWrapper(ipDataByVlnv);
                    this.setText(f.getIPInstanceName() + " (" + ipData.getName() + ":" + ipData.getVersion() + ")");
                }
            }
            // Grays the parenthesized IP name and version after the text is final.
            SwingUtils.setTextInParensGray(this);
        }
    }

    /**
     * Updates the selected interfaces when the tree selection changes.
     */
    private class MyTreeSelectionListener implements TreeSelectionListener {
        @Override
        public void valueChanged(TreeSelectionEvent e) {
            // Rebuilds the single-selection result and OK button state on each selection change.
            updateSelected();
        }
    }
}
