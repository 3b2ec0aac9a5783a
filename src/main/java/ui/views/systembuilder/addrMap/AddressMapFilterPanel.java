/*
 * Shows the address map's network nodes as a checkbox tree and hides or shows graph nodes through
 * a FilteredGraphWrapper. addView builds the tree from the graph, and every checkbox change is
 * queued in m_nodeStates by a vetoable listener instead of being applied at once. Apply replays
 * the queue: an unchecked node gets its HYNode tag marked filtered, and any other state clears the
 * flag on the node and its HYNode parents. It then re-evaluates the wrapper's predicates and runs
 * an animated incremental hierarchic layout. setAddressMapGraph must be called before Apply,
 * because updateLayout takes its layout from that object.
 */
package ui.views.systembuilder.addrMap;

import com.jidesoft.tree.TreeModelWrapperUtils;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.graph.FilteredGraphWrapper;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.layout.CompositeLayoutData;
import com.yworks.yfiles.layout.LayoutExecutor;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayout;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayoutData;
import com.yworks.yfiles.layout.hierarchic.LayoutMode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ui.resource.PAResourceAtoD;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.button.HButton;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.view.HGraphComponent;
import ui.views.BaseTab;
import ui.views.systembuilder.addrMap.node.MasterInterfaceNode;
import ui.views.systembuilder.addrMap.node.SlaveInterfaceNode;

public class AddressMapFilterPanel extends OptionsView {

  private BaseTab m_baseTab;

  private IGraph m_graph;

  private HGraphComponent m_graphComponent;

  private List<INode> m_networkNodes;

  private AddressMapFilterTree m_tree;

  /**
   * Only filled just before a layout, then cleared once it has been copied into the layout data,
   * so it is empty between layouts.
   */
  private Set<INode> m_incrementalNodes = new HashSet<INode>();

  private Set<IEdge> m_incrementalEdges = new HashSet<IEdge>();

  private AddressMapGraph m_addressMapGraph;

  /**
   * True while a layout animation is running; updateLayout returns at once while it is set, and
   * the layout-finished listener clears it.
   */
  private boolean m_updateLayout;

  private HButton m_applyButton;

  /**
   * Filled by every AddrMapFilterTreeNode constructor; if a graph node gets several tree nodes,
   * the last one created wins.
   */
  private Map<INode, DefaultMutableTreeNode> m_iNodeToTreeNodeMap = new HashMap<INode, DefaultMutableTreeNode>();

  /**
   * Pending checkbox changes in click order; Apply consumes and clears them.
   */
  private List<INodeState> m_nodeStates = new ArrayList<INodeState>();

  public AddressMapFilterPanel(BaseTab baseTab, OptionsViewSplitPane pane) {
    super(pane, baseTab, "Address Map Filter");
    m_baseTab = baseTab;
  }

  public void setAddressMapGraph(AddressMapGraph addressMapGraph) {
    m_addressMapGraph = addressMapGraph;
  }

  /**
   * removeAll drops the previous tree and toolbar so that calling this again rebuilds the view.
   */
  public void addView(HGraphComponent graphComponent, List<INode> nodeList) {

    removeAll();
    // setup
    m_graphComponent = graphComponent;
    m_graph = graphComponent.getGraph();
    m_networkNodes = nodeList;
    // Must come after m_graph and m_networkNodes are set, because the tree model's constructor
    // reads both to build its nodes.
    m_tree = new AddressMapFilterTree();

    // state changes are collected and only applied when "Apply" is pressed
    m_tree.addStateChangeListener(new VetoableChangeListener() {

      @Override
      public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {

        // The cast expects the tree to send the changed TreePath as the event's propagation id.
        TreePath path = (TreePath) evt.getPropagationId();

        TriState state = (TriState) evt.getNewValue();

        if (path.getLastPathComponent() instanceof DefaultMutableTreeNode) {

          Object obj = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();

          // The "Masters"/"Slaves" folders and the hidden root hold no INode, so only real graph
          // nodes are queued. A node clicked twice is queued twice, and the later entry wins on
          // Apply.
          if (!Objects.isNull(obj) && obj instanceof INode) {
            INode node = (INode) obj;
            m_nodeStates.add(new INodeState(node, state));
          }

        }
      }
    });

    JPanel wrapperPanel = new JPanel(new BorderLayout());
    wrapperPanel.add(new OptionsView.SearchableView(m_tree));

    add(wrapperPanel, BorderLayout.CENTER);
    addApplyButton();
    add(createTitlePane(), BorderLayout.NORTH);

  }

  @Override
  public JPanel createOptionsButtonPanel() {
    return createOptionsButtonPanel(false);
  }

  private void addApplyButton() {

    m_applyButton = new HButton("Apply", null);
    m_applyButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {

        // Replayed in order, so for a node queued False then True, filter runs first and reset
        // runs last, leaving the node shown.
        for (INodeState nodeState : m_nodeStates) {
          propagateStateChange(nodeState.getNode(), nodeState.getState());
        }

        // Cleared so a later Apply does not replay the same changes.
        m_nodeStates.clear();
        updateLayout();
      }
    });

    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    panel.setOpaque(false);
    panel.add(m_applyButton);

    getToolBar().getFirstCommandBar().add(panel);

  }

  /**
   * Only False hides; True and any other TriState value reset the node.
   */
  public void propagateStateChange(INode node, TriState state) {
    if (TriState.False.equals(state)) {
      filter(node);
    } else {
      reset(node);
    }
  }

  /**
   * Collects the neighbours at the other end of every edge at node, leaving node itself out. A
   * self-loop therefore adds nothing, and null gives an empty set.
   */
  public Set<INode> getConnectedINodes(INode node) {
    Set<INode> nodes = new HashSet<INode>();
    if (node != null) {
      // Uses the wrapped full graph so that neighbours that are currently filtered out are still
      // found.
      for (IEdge edge : getFullGraph().edgesAt(node)) {
        INode source = edge.getSourceNode();
        INode target = edge.getTargetNode();

        if (!node.equals(source)) {
          nodes.add(source);
        }
        if (!node.equals(target)) {
          nodes.add(target);
        }
      }
    }
    return nodes;
  }

  @Override
  public Dimension getMaximumSize() {
    return new Dimension(10, 20);
  }

  /**
   * Marks only this node; a tag that is not an HYNode changes nothing, but the predicates are
   * re-evaluated anyway.
   */
  public void filter(INode node) {

    if (node.getTag() instanceof HYNode) {
      HYNode n = (HYNode) node.getTag();
      n.setFiltered(true);
    }

    reEvaluatePredicate();

  }

  /**
   * Clears the flag on the node and on every HYNode ancestor, so showing a child also shows its
   * enclosing parents.
   */
  public void reset(INode node) {

    if (node.getTag() instanceof HYNode) {
      reset((HYNode) node.getTag(), false);
    }
    reEvaluatePredicate();

  }

  /**
   * Recurses through getParent until it reaches null.
   */
  private void reset(HYNode node, boolean filtered) {
    if (node != null) {
      node.setFiltered(filtered);
      reset(node.getParent(), filtered);
    }
  }

  /**
   * The wrapper keeps its node and edge sets until told that the predicates changed, so this must
   * run after the filtered flags are set.
   */
  public void reEvaluatePredicate() {
    FilteredGraphWrapper filteredGraph = (FilteredGraphWrapper) m_graphComponent.getGraph();

    filteredGraph.nodePredicateChanged();
    filteredGraph.edgePredicateChanged();

  }

  private IGraph getFullGraph() {
    FilteredGraphWrapper filteredGraph = (FilteredGraphWrapper) m_graphComponent.getGraph();
    IGraph fullGraph = filteredGraph.getWrappedGraph();
    return fullGraph;
  }

  /*************************************************************************************************************************************************************/
  /******************************************* TREE MODELS FOR ADDRESS MAP FILTER PANEL ************************************************************************/
  /*************************************************************************************************************************************************************/
  private class AddressMapFilterTree extends HCheckBoxTree {

    String tip = "Address Map Filter Tree";

    private AddressMapFilterTree() {

      super(PAResourceAtoD.AddressMapFilterPanel_ADDRESS_MAP_FILTER_TREE);

      AddressMapTreeModel treeModel = new AddressMapTreeModel();
      setModel(treeModel);

      expandAll();
      setRootVisible(false);
      setShowsRootHandles(true);

    }

    public AddressMapTreeModel getTreeModel() {

      // getModel may return a wrapper around the model, so the actual AddressMapTreeModel is
      // looked up through it.
      return (AddressMapTreeModel) TreeModelWrapperUtils.getActualTreeModel(getModel(), AddressMapTreeModel.class);

    }

    /**
     * Toggles the clicked box: False becomes True, and True or any other state becomes False. The
     * new state is then pushed to the graph neighbours of the clicked node, its tree ancestors and
     * its tree descendants.
     */
    @Override
    protected void handleCheckControlClick(TreePath path, int mouseX, int mouseY) {
      TriState state = getState(path);

      // reverse state
      state = (state == TriState.False ? TriState.True : TriState.False);

      setState(path, state);
      // Holds the ancestors, the descendants and the clicked node itself; only entries whose user
      // object is an INode are used below.
      List<DefaultMutableTreeNode> nodes = getAllNodesInPath(path);

      List<DefaultMutableTreeNode> dependentNodes = new ArrayList<DefaultMutableTreeNode>();

      for (DefaultMutableTreeNode treeNode : nodes) {

        if (treeNode.getUserObject() != null && treeNode.getUserObject() instanceof INode) {
          INode iNode = (INode) treeNode.getUserObject();
          Set<INode> connNodes = getConnectedINodes(iNode);
          for (INode nn : connNodes) {
            dependentNodes.add(m_iNodeToTreeNodeMap.get(nn));
          }
        }

      }

      // a connected node is only unchecked if none of its own connections is still checked
      for (DefaultMutableTreeNode node : dependentNodes) {
        // Checking always applies to the neighbour. For unchecking, take edges A-B and B-C with C
        // checked: unchecking A leaves B checked, because one of B's own neighbours is still
        // checked.
        boolean setState = true;
        if (state.equals(TriState.False)) {
          for (INode n : getConnectedINodes((INode) node.getUserObject())) {
            if (TriState.True.equals(getState(new TreePath(m_iNodeToTreeNodeMap.get(n).getPath())))) {
              setState = false;
            }
          }
        }
        if (setState) {
          // The path is rebuilt from the model root, because the dependent node can lie anywhere
          // in the tree, not under the clicked path.
          setState(new TreePath(m_tree.getTreeModel().getPathToRoot(node)), state);
        }
      }

    }

    /**
     * Returns the ancestors from nearest to root, then the descendants in depth-first preorder,
     * then the node itself.
     */
    private List<DefaultMutableTreeNode> getAllNodesInPath(TreePath path) {

      List<DefaultMutableTreeNode> ll = new ArrayList<DefaultMutableTreeNode>();
      List<DefaultMutableTreeNode> ancestors = new ArrayList<DefaultMutableTreeNode>();
      List<DefaultMutableTreeNode> descendants = new ArrayList<DefaultMutableTreeNode>();

      setDescendantNodes(path, descendants);

      setAncestorNodes(path, ancestors);

      ll.addAll(ancestors);
      ll.addAll(descendants);

      ll.add((DefaultMutableTreeNode) path.getLastPathComponent());

      return ll;
    }

    protected void setDescendantNodes(TreePath path, List<DefaultMutableTreeNode> descendants) {

      Object parent = path.getLastPathComponent();
      // treeModel is the model JTree holds, so the walk covers exactly what the tree shows.
      int sz = treeModel.getChildCount(parent);

      for (int i = 0; i < sz; ++i) {
        Object child = treeModel.getChild(parent, i);

        if (child instanceof DefaultMutableTreeNode) {
          descendants.add((DefaultMutableTreeNode) child);
        }

        // Recurses for every child, so grandchildren are reached even when a child is not a
        // DefaultMutableTreeNode.
        TreePath childPath = path.pathByAddingChild(child);
        setDescendantNodes(childPath, descendants);
      }
    }

    protected void setAncestorNodes(TreePath path, List<DefaultMutableTreeNode> ancestors) {

      // Starts at the parent, so the node itself is not included; the invisible root is added too,
      // but its user object is null.
      TreePath tmp = path.getParentPath();

      while (tmp != null) {

        Object ancestor = tmp.getLastPathComponent();
        if (ancestor != null && ancestor instanceof DefaultMutableTreeNode) {
          ancestors.add((DefaultMutableTreeNode) ancestor);
        }
        tmp = tmp.getParentPath();
      }

    }

  }

  /**
   * Builds all nodes once in its constructor from the panel's current m_graph and m_networkNodes;
   * later graph changes are not reflected.
   */
  private class AddressMapTreeModel extends DefaultTreeModel {

    public AddressMapTreeModel() {

      super(new DefaultMutableTreeNode());
      addNodes();
    }

    public void addNodes() {

      // If addView has not yet set either field, the tree stays empty apart from its invisible
      // root.
      if (m_graph != null && m_networkNodes != null) {

        for (INode node : m_networkNodes) {

          // Each network node becomes a top-level entry; a non-group node gets no children.
          DefaultMutableTreeNode root = new AddrMapFilterTreeNode(node);

          // Group nodes always get both folders, even if one stays empty.
          if (m_graph.contains(node) && m_graph.isGroupNode(node)) {
            DefaultMutableTreeNode master = new DefaultMutableTreeNode("Masters");
            DefaultMutableTreeNode slave = new DefaultMutableTreeNode("Slaves");
            root.add(master);
            root.add(slave);

            for (INode n1 : m_graph.getChildren(node)) {
              DefaultMutableTreeNode nn1 = new AddrMapFilterTreeNode(n1);

              // A child whose tag is neither kind is still created and registered in
              // m_iNodeToTreeNodeMap, but it is not attached to the tree.
              if (n1.getTag() instanceof MasterInterfaceNode) {
                master.add(nn1);
              } else if (n1.getTag() instanceof SlaveInterfaceNode) {
                slave.add(nn1);
              }

              // The tree goes two levels below a network node; children of n2 are not added.
              if (m_graph.contains(n1) && m_graph.isGroupNode(n1)) {
                for (INode n2 : m_graph.getChildren(n1)) {
                  DefaultMutableTreeNode nn2 = new AddrMapFilterTreeNode(n2);
                  nn1.add(nn2);
                }
              }
            }
          }

          getRoot().add(root);
        }
      }
    }

    @Override
    public DefaultMutableTreeNode getRoot() {
      return (DefaultMutableTreeNode) super.getRoot();
    }
  }

  /**
   * Exposes the INode as its user object, which is what the listeners and click handling test for,
   * and takes its label from the node's tag.
   */
  private class AddrMapFilterTreeNode extends DefaultMutableTreeNode {

    private INode m_node;

    public AddrMapFilterTreeNode(INode node) {
      m_node = node;
      m_iNodeToTreeNodeMap.put(node, this);

    }

    @Override
    public INode getUserObject() {
      return m_node;
    }

    @Override
    public String toString() {
      return m_node.getTag().toString();
    }

  }

  /**
   * One queued change: the node and the checkbox state it should get on Apply.
   */
  protected class INodeState {

    private INode m_node;

    private TriState m_state;

    public INodeState(INode node, TriState state) {
      m_node = node;
      m_state = state;
    }

    public INode getNode() {
      return m_node;
    }

    public void setNode(INode node) {
      m_node = node;
    }

    public TriState getState() {
      return m_state;
    }

    public void setState(TriState state) {
      m_state = state;
    }
  }

  /**
   * Re-layers every visible node incrementally and animates the viewport to the result over 500
   * ms, with 20-pixel insets around it.
   */
  public void updateLayout() {
    if (m_updateLayout) {
      return;
    }
    m_updateLayout = true;
    // The cast expects createLayout to return a HierarchicLayout.
    HierarchicLayout layout = (HierarchicLayout) m_addressMapGraph.createLayout();
    layout.setLayoutMode(LayoutMode.INCREMENTAL);
    HierarchicLayoutData hierarchicLayoutData = m_addressMapGraph.createLayoutData();
    populateIncrementalNodes();
    // A copy is handed over, so clearing the set on the next line does not affect the layout data.
    hierarchicLayoutData.getIncrementalHints().setIncrementalLayeringNodes(new ArrayList<INode>(m_incrementalNodes));
    m_incrementalNodes.clear();
    LayoutExecutor executor = new LayoutExecutor(m_graphComponent, layout);
    executor.setDuration(Duration.ofMillis(500));
    executor.setViewportAnimationEnabled(true);
    executor.setEasedAnimationEnabled(true);
    executor.setTargetBoundsInsets(new InsetsD(20));
    executor.setContentRectUpdatingEnabled(true);
    executor.addLayoutFinishedListener((source, args) -> {
      m_updateLayout = false;
    });

    executor.setLayoutData(new CompositeLayoutData(hierarchicLayoutData));
    executor.start();
  }

  /**
   * Reads the component's filtered graph, so only nodes that are currently visible are marked
   * incremental.
   */
  private void populateIncrementalNodes() {

    IGraph graph = (IGraph) m_graphComponent.getGraph();
    for (INode node : graph.getNodes()) {
      m_incrementalNodes.add(node);
    }

  }
}
