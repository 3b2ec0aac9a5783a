/*
 * Builds the Swing tree model for the clock or reset signals of a system's root design. initModel
 * clears the tree and puts each source signal under the root, with its sinks as children. When
 * grouping is on, sources with a CLK_DOMAIN value go under one folder per domain instead. A folder
 * of unconnected signals is then added and the root is sorted. Every node is registered with
 * addToNodeMap, and findClockDomainNode looks domain folders up through findTreeNode, so the
 * second pass reaches the folders the first pass created.
 */
package ui.views.systembuilder;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBSystem;
import ui.utils.Strings;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;

public class SignalTreePanelModel extends HTreeModel<HTreeNode> {

  /**
   * Enum that defines the possible Signal view types
   */
  public static enum ViewType {
    /**
     * The display name is used in the unconnected folder's label, for example "Unconnected
     * Resets".
     */
    CLOCK("Clocks"), RESET("Resets");

    private String m_name;
    
    private ViewType(String displayName) {
      m_name = displayName;
    }

    public String getDisplayName() {
      return m_name;
    }
  }


  private HTreeNode m_unconnectedFolderNode;
  private ViewType  m_viewType;

  /**
   * A signal tree panel model.
   */
  public SignalTreePanelModel(ViewType viewType) {
    super(createRootNode());
    m_viewType = viewType;
  }

  private static HTreeNode createRootNode() {
    return new HTreeNode(new HFolder(RDISelectableType.NONE, "root"));
  }

  public ViewType getViewType() {
    return m_viewType;
  }

  public void initModel(RSBSystem system, boolean groupByClockDomain) {
    clearTree();

    RSBDesign rsbDesign = system.getRootDesign();
    ArrayList<RSBBase> sourceList;
    ArrayList<RSBBase> unconnectedList;

    // Any other view type gets empty lists, which leaves only the empty unconnected folder in the
    // tree.
    switch (m_viewType) {
    case CLOCK: {
      sourceList = rsbDesign.getAllClockSources();
      unconnectedList = rsbDesign.getAllUnconnectedClocks();
    }
      break;
    case RESET: {
      sourceList = rsbDesign.getAllResetSources();
      unconnectedList = rsbDesign.getAllUnconnectedResets();
    }
      break;
    default: {
      sourceList = new ArrayList<>();
      unconnectedList = new ArrayList<>();
    }
      break;
    }

    // First pass: create the domain folders. For sources A and B with CLK_DOMAIN "clk1" and C with
    // "clk2", A creates the clk1 folder, B finds it, and C creates clk2, giving two folders.
    if (groupByClockDomain) {
      for (RSBBase rsbBase : sourceList) {
        HTreeNode treeNode = findClockDomainNode(rsbBase, false);
        if (treeNode == null) {
          // look for new domain node folders
          treeNode = findClockDomainNode(rsbBase, true);
          if (treeNode != null) {
            getRoot().add(treeNode);
            addToNodeMap(treeNode);
          }
        }
      }

    }

    for (RSBBase rsbBase : sourceList) {
      if (rsbBase instanceof Selectable) {
        // Sources that are not Selectable get no node, and neither do their sinks.
        HTreeNode treeNode = new RSBSignalTreeNode((Selectable) rsbBase);
        if (groupByClockDomain) {
          HTreeNode clockDomainNode = findClockDomainNode(rsbBase, false);

          if (clockDomainNode != null) {
            // add this source to the clock domain folder
            HFolder folder = (HFolder) clockDomainNode.getSelectable();

            // For a port source, the folder also collects every net reachable from the port's
            // first net, so the domain folder carries those nets as objects.
            if (rsbBase instanceof RSBBasePort) {
              RSBNet net = ((RSBBasePort) rsbBase).getFirstNet();
              if (net != null) {
                folder.addObjects(net.allNets().iterator());
              }
            }

            clockDomainNode.add(treeNode);
          } else {
            // sources which don't belong to any clock
            // domain are placed under the root folder
            getRoot().add(treeNode);
          }
        } else {
          getRoot().add(treeNode);
        }

        // Registered before the sinks are added so the source can be looked up like any other
        // node.
        addToNodeMap(treeNode);

        // add all sinks for this source

        for (RSBBase sink : rsbDesign.getAllSinksForSource(rsbBase)) {
          if (sink instanceof Selectable) {
            HTreeNode sinkTreeNode = new RSBSignalTreeNode((Selectable) sink);
            treeNode.add(sinkTreeNode);
            addToNodeMap(sinkTreeNode);
          }
        }
      }
    }

    // add unconnected node
    m_unconnectedFolderNode = new RSBSignalTreeNode(new HFolder(RDISelectableType.NONE, String.format("Unconnected %s", m_viewType.getDisplayName())));
    // The unconnected folder is added even when the list is empty; isUnconnectedNode treats an
    // empty folder as not matching.
    getRoot().add(m_unconnectedFolderNode);

    for (RSBBase rsbBase : unconnectedList) {
      if (rsbBase instanceof Selectable) {
        HTreeNode treeNode = new RSBSignalTreeNode((Selectable) rsbBase);
        m_unconnectedFolderNode.add(treeNode);
        addToNodeMap(treeNode);
      }
    }
    
    // Sorting happens once, after every node is in place, so insertion order above does not decide
    // display order.
    getRoot().sort();
  }

  public boolean isEmpty() {
    return getRoot() == null || getRoot().getChildCount() == 0;
  }

  private HTreeNode findClockDomainNode(RSBBase rsbBase, boolean create) {
    // find the clock domain folder under root that matches the clock domain of
    // this source

    String clkDomain = rsbBase.getParameterValue("CLK_DOMAIN");

    // Sources whose CLK_DOMAIN fails Strings.isValid get no folder, and initModel then places them
    // directly under the root.
    if (!Strings.isValid(clkDomain)) return null;

    // The probe folder compares equal to any HFolder with the same name, so a new instance can
    // find an existing domain folder through the lookup.
    HFolder domainSelectable = new HFolder(PASelectableType.RSB_CLOCK_DOMAIN, clkDomain) {
      @Override
      public boolean equals(Object obj) {
        return obj instanceof HFolder && getName().equals(((HFolder) obj).getName());
      }

      @Override
      public int hashCode() {
        return getName().hashCode() + getObjectType().hashCode();
      }
    };

    HTreeNode treeNode = findTreeNode(domainSelectable);
    // With create set and no match, the new node is not attached or registered; the caller must
    // add it to the root and call addToNodeMap.
    return create && treeNode == null ? new RSBSignalTreeNode(domainSelectable) : treeNode;
  }

  public boolean isUnconnectedNode(DefaultMutableTreeNode treeNode) {
    // isNodeChild matches direct children only, so a sink under an unconnected signal does not
    // count.
    return m_unconnectedFolderNode != null && m_unconnectedFolderNode.getChildCount() > 0 && m_unconnectedFolderNode.isNodeChild(treeNode);
  }

  public HTreeNode getUnconnectedFolderNode() {
    return m_unconnectedFolderNode;
  }

  /**
   * Class that defines the structure of the nodes in the tree.
   */
  public static class RSBSignalTreeNode extends HTreeNode {

    public RSBSignalTreeNode(Selectable s) {
      super(s);
    }

    @Override
    public String toString() {
      // Signal nodes show the name relative to the system; folders fall back to the default text.
      if (getSelectable() instanceof RSBBase) { return RSBSystem.getRelativeName(((RSBBase) getSelectable())); }
      return super.toString();
    }
    
  }

}
