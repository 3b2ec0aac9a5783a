/*
 * Dialog that lets the user check the I/O banks to assign to one signal controller. The
 * controller's type string sets three flags. For hard MC types, banks are grouped under MC number
 * nodes. For types other than hard MC and hard DDR5 MC, banks from the shadowed list are drawn
 * disabled, get an explanatory tooltip and cannot be assigned. The bank list passed in is
 * pre-checked when the tree is built. On OK that same list is cleared and refilled, sorted, with
 * the enabled checked leaf banks, so the caller reads the result from its own list or from
 * getSelectedBanks. Each mouse click in the tree rechecks whether anything is checked, which
 * enables or disables the OK button.
 */
package ui.dlg.mig.nibblePlanner;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.tree.StyledTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.data.device.io.IOBank;
import ui.data.signal.SignalController;
import ui.dlg.common.BaseMsgDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.checkboxtree.HJideCheckBoxTree;
import ui.views.FloorplanTab;

public class IOInstancesIOBanksChooserDialog extends BaseMsgDialog {

  private FloorplanTab m_fpTab;
  private HJideCheckBoxTree m_ioBankTree;
  private NibblePlannerUtils m_npUtils;
  private SignalController m_controller;
  private boolean m_isHardMcController;
  private boolean m_isHardDDR5McController;
  private boolean m_isWizController;
  /**
   * Same list object the caller passed in; onOK rewrites it in place.
   */
  private ArrayList<IOBank> m_selectedBanks;

  public IOInstancesIOBanksChooserDialog (Component parent, FloorplanTab fpTab, SignalController controller, ArrayList<IOBank> ioBanks,
      NibblePlannerUtils npUtils) {
    super(parent, "IO Banks");
    m_fpTab = fpTab;
    m_controller = controller;
    m_selectedBanks = ioBanks;
    m_npUtils = npUtils;
    // Type flags are compared without regard to case; the wizard flag only changes which banks
    // count as shadowed.
    m_isHardMcController = m_npUtils.getControllerType(m_controller).equalsIgnoreCase("hard mc");
    m_isHardDDR5McController = m_npUtils.getControllerType(m_controller).equalsIgnoreCase("hard ddr5 mc");
    m_isWizController = m_npUtils.getControllerType(m_controller).equalsIgnoreCase("x5 io wizard") || 
                        m_npUtils.getControllerType(m_controller).equalsIgnoreCase("advanced io wizard");
    init();
  }
  
  @Override protected String getInfoText () {
    return "Select IO banks to assign to controller";
  }

  /**
   * Wraps the bank tree in a scroll pane under a toolbar whose two buttons share one action, which
   * the action command tells apart.
   */
  @Override protected Component createActionContent () {
    String tip = "IO Banks tree";
    initIOBanksTree();
    HScrollPane scrollPane = new HScrollPane(m_ioBankTree);
    scrollPane.setBorder(SwingUtils.createLineBorder());
    HToolBar toolBar = new HToolBar("IO Banks", this, m_fpTab.getFloorplanTab());
    ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();
    toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceItoN.IOInstancesIOBanksChooserDialog_COLLAPSE_ALL,
        m_ioBankTree, expandCollapseAction, "_collapse_all");
    toolBar.createShortcutButton("expand_all", "Expand All", PAResourceItoN.IOInstancesIOBanksChooserDialog_EXPAND_ALL,
        m_ioBankTree, expandCollapseAction, "_expand_all");
    HPanel ioBankPanel = new HPanel(new java.awt.BorderLayout());
    ioBankPanel.add(SwingUtils.createPanelWithToolBar(toolBar, scrollPane, true), java.awt.BorderLayout.CENTER);
    ioBankPanel.setPreferredSize(SwingUtils.scaleSize(300, 350));
    return ioBankPanel;
};
  
  private void initIOBanksTree () {

    String tip = "IO Banks tree";
    // allBanks fills the tree; the shadowed subset is shared by the renderer, the checkbox rule
    // and the tooltip.
    ArrayList<IOBank> allBanks = m_npUtils.fetchHighPerformanceIOBanks();
    ArrayList<IOBank> fullyShawdowedBanks = m_npUtils.getShadowedBanks (allBanks, m_isWizController);

    m_ioBankTree = new IOBanksCheckBoxTree(fullyShawdowedBanks, PAResourceItoN.IOInstancesIOBanksChooserDialog_IO_BANKS_TREE);

    ToolTipManager.sharedInstance().registerComponent(m_ioBankTree);

    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("All Banks");
    DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
    m_ioBankTree.setModel(treeModel);
    
    // Bank nodes are added in the order fetched, each under the parent that getParentNode picks.
    for (IOBank ioBank : allBanks) {
      DefaultMutableTreeNode bankNode = new DefaultMutableTreeNode(ioBank);
      getParentNode(ioBank, rootNode).add(bankNode);
    }
    SearchableUtils.installSearchable(m_ioBankTree);
    StyledTreeCellRenderer defaultRenderer = new StyledTreeCellRenderer() {
      public Component getTreeCellRendererComponent
      (JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        JLabel superValue = (JLabel)super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        // Node text containing "MC" is turned into an HTML string by HtmlUtils.
        if (superValue.getText().contains("MC")) {
          String htmlString = HtmlUtils.createHtmlString(superValue.getText(), false, true, false);
          superValue.setText(htmlString);
        } else if (value instanceof DefaultMutableTreeNode) {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
          if (node.getUserObject() instanceof IOBank) {
            IOBank ioBank = (IOBank)node.getUserObject();
            // A valid performance string is appended in capitalized form, so "HIGH" becomes "
            // (High)".
            String bankPinPerformance = ioBank.getPinPerformance();
            if (Strings.isValid(bankPinPerformance)) {
              bankPinPerformance =  bankPinPerformance.toLowerCase();
              bankPinPerformance = " (" + bankPinPerformance.substring(0, 1).toUpperCase() + bankPinPerformance.substring(1) + ")";
            }
            superValue.setText(value.toString() + bankPinPerformance);
          }
        }
        // Shadowed banks are greyed out only for controller types other than the two hard MC ones,
        // matching isCheckBoxEnabled.
        if (!m_isHardMcController && !m_isHardDDR5McController && value instanceof DefaultMutableTreeNode) {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
          if (node.getUserObject() instanceof IOBank) {
            IOBank ioBank = (IOBank)node.getUserObject();
            if (fullyShawdowedBanks.contains(ioBank))
              superValue.setEnabled(false);
          }
        }
        return superValue;
      }
    };
    // Leaf and folder icons are removed, so rows show only the checkbox and text.
    defaultRenderer.setLeafIcon(null);
    defaultRenderer.setClosedIcon(null);
    defaultRenderer.setOpenIcon(null);
    m_ioBankTree.setCellRenderer(defaultRenderer);

    // expand all of the rows and check the initial values
    for (int row = 0; row < m_ioBankTree.getRowCount(); row++)
      m_ioBankTree.expandRow(row);
    // Pre-checks each bank passed in by finding its node by name anywhere under the root.
    for (IOBank ioBank : m_selectedBanks) {
      DefaultMutableTreeNode bankNode = HTreeUtils.findChildNodeRecursively(rootNode, ioBank.getName());
      m_ioBankTree.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(bankNode.getPath()));
    }
  }

  /**
   * Returns the MC number group node for hard MC controllers whose bank has a valid MC number,
   * creating it the first time that number appears; any other bank goes directly under the root.
   */
  private DefaultMutableTreeNode getParentNode (IOBank bank, DefaultMutableTreeNode rootNode) {
    if (m_isHardMcController) {
      String mcNumber = m_npUtils.getMCNumberForBank(bank);
      if (Strings.isValid(mcNumber)) {
        DefaultMutableTreeNode mcNode = HTreeUtils.findChildNode(rootNode, mcNumber);
        if (mcNode == null) {
          mcNode = new DefaultMutableTreeNode(mcNumber);
          rootNode.add(mcNode);
        }
        return mcNode;
      }
    }
    return rootNode;
  }
  
  /**
   * OK is disabled while nothing is checked; the check is skipped if no OK button exists.
   */
  private void validateOKButton() {
    TreePath[] selectionPaths = m_ioBankTree.getCheckBoxTreeSelectionModel().getSelectionPaths();
    if (m_okButton != null) {
      if (selectionPaths == null || selectionPaths.length == 0) m_okButton.setEnabled(false);
      else                                                      m_okButton.setEnabled(true);
    }
  }

  /**
   * A checked group node stands for all its descendants, so each checked path is expanded to its
   * leaf paths. The HashSet drops duplicates when both a group and one of its banks are checked.
   */
  @Override public void onOK () {
    super.onOK();
    TreePath[] selectionPaths = m_ioBankTree.getCheckBoxTreeSelectionModel().getSelectionPaths();
    HashSet<TreePath> leafPaths = new HashSet<TreePath>();
    if (selectionPaths != null)
      for (TreePath path : selectionPaths)
        getAllLeafPaths(m_ioBankTree, path, leafPaths);
    // The caller's list is cleared before refilling, so banks that were pre-checked and are now
    // unchecked drop out.
    m_selectedBanks.clear();
    for (TreePath path : leafPaths) {
      // Disabled (shadowed) banks are dropped even if a parent check covered them.
      if (!m_ioBankTree.isCheckBoxEnabled(path))
        continue;
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
      // Leaves whose user object is not an IOBank, such as the root's String label when there are
      // no banks, are ignored.
      if (node.getUserObject() instanceof IOBank)
        m_selectedBanks.add((IOBank)node.getUserObject());
    }
    // The result is sorted by IOBank's natural ordering, not by tree order.
    Collections.sort(m_selectedBanks);
  }

  @Override public void onCancel () {
    super.onCancel();
  }
  
  public ArrayList<IOBank> getSelectedBanks() {
    return m_selectedBanks;
  }
  
  /**
   * Collects the leaf paths at or below parent into list; a null parent means the model root. A
   * leaf child is added here and again by the recursive call, which the set absorbs. For example,
   * root with group "MC0" holding banks A and B gives the paths root/MC0/A and root/MC0/B.
   */
  private void getAllLeafPaths (JTree tree, TreePath parent, HashSet<TreePath> list) {
    TreeModel model = tree.getModel();
    Object root = model.getRoot();
    if (parent == null) {
      parent = new TreePath(root);
    }
    TreeNode node = (TreeNode)parent.getLastPathComponent();
    if (node.isLeaf()) {
      list.add(parent);
      return;
    } 
    Enumeration e = node.children();
    while (e.hasMoreElements()) {
      TreeNode n = (TreeNode)e.nextElement();
      TreePath path = parent.pathByAddingChild(n);
      if (n.isLeaf())
        list.add(path);
      getAllLeafPaths(tree, path, list);
    }
  }  
  
  /**
   * Check box tree that takes the shadowed bank list and applies the same hard MC rule the
   * renderer uses.
   */
  private class IOBanksCheckBoxTree extends HJideCheckBoxTree {

    private ArrayList<IOBank> m_fullyShawdowedBanks;
    
    public IOBanksCheckBoxTree (ArrayList<IOBank> fullyShawdowedBanks, HResource resource) {
      super(resource);
      m_fullyShawdowedBanks = fullyShawdowedBanks;
    }

    @Override protected IOBanksCheckBoxTree.Handler createHandler () {
      return new IOBanksCheckBoxTree.Handler(this);
    }

    /**
     * For hard MC and hard DDR5 MC controllers every checkbox is enabled; otherwise only shadowed
     * bank nodes are disabled, while group and root nodes stay enabled.
     */
    @Override public boolean isCheckBoxEnabled (TreePath path) {
      if (m_isHardMcController || m_isHardDDR5McController) {
        return true;
      } else {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
        if (node.getUserObject() instanceof IOBank) {
          IOBank ioBank = (IOBank)node.getUserObject();
          if (m_fullyShawdowedBanks.contains(ioBank))
            return false;
        }
      }
      return true;
    }
    
    /**
     * The default tooltip is replaced only when the mouse is over a shadowed bank row and the
     * controller is not a hard MC type.
     */
    @Override public String getToolTipText (MouseEvent event) {
      String tooltip = super.getToolTipText(event);
      if (m_isHardMcController || m_isHardDDR5McController) {
        // do nothing, tooltip is valid
      } else {
        Point p = event.getPoint();
        int selRow = getRowForLocation(p.x, p.y);
        TreePath path = getPathForRow(selRow);
        if (path != null) {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
          if (node.getUserObject() instanceof IOBank) {
            IOBank ioBank = (IOBank)node.getUserObject();
            if (m_fullyShawdowedBanks.contains(ioBank))
              return ioBank.getName() + " is fully shadowed and cannot be assigned";
          }
        }
      }
      return tooltip;
    }

    /**
     * Handler for <code>CheckBoxTree</code>.
     */
    class Handler extends CheckBoxTree.Handler {
      /**
       * Creates a Handler
       *
       * @param tree - the tree
       */
      public Handler (CheckBoxTree tree) {
        super(tree);
      }
      /**
       * Runs after the base handler has toggled the checkbox, so the OK state reflects the new
       * selection.
       */
      public void mouseClicked (MouseEvent e) {
        super.mouseClicked(e);
        validateOKButton();
      }
    }
  }
  
  /**
   * Expands or collapses rows by index, reading the row count again on every pass, so rows
   * revealed by an expansion are visited in the same loop.
   */
  private class ExpandCollapseAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      // Any command other than "expand_all" collapses.
      if ("expand_all".equals(e.getActionCommand()))
        for (int row = 0; row < m_ioBankTree.getRowCount(); row++)  m_ioBankTree.expandRow(row);
      else
        for (int row = 0; row < m_ioBankTree.getRowCount(); row++)  m_ioBankTree.collapseRow(row);
    }
  }

}
