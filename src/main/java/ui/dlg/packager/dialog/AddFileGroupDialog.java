package ui.dlg.packager.dialog;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.IPComponentDefinition;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.PASelectableTreePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.packager.utils.engine.FileGroupUtils;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HAutoResizingTextArea;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;

/**
 * A dialog that gives the user the opportunity to add multiple file groups to
 * the packaging.
 */
public class AddFileGroupDialog extends BaseMsgDialog {
  private final IpPackagerView m_packagerView;

  /** Title of the dialog. */
  private static final String TITLE = "Add File Group";

  /** The default width of the dialog. */
  private static final int DIALOG_WIDTH = 725;

  /** The default height of the dialog. */
  private static final int DIALOG_HEIGHT = 500;

  private HAutoResizingTextArea m_autoResizingTextArea;

  private HToolBar m_toolBar;

  private FileGroupTreePanel m_treePanel;

  /**
   * Enum used to determine the tree that is being populated.
   */
  private enum TreeType {
    STANDARD, ADVANCED
  }

  /**
   * Constructor.
   *
   * @param parent The parent packager view
   */
  public AddFileGroupDialog(final IpPackagerView parent) {
    super(parent.getProjectTab().getMainWindow(), TITLE);
    this.m_packagerView = parent;
    // Width and height are scaled by SwingUtils before use, so the 725 by 500 base size follows
    // the display scaling rather than raw pixels.
    this.setPreferredSize(SwingUtils.scaleSize(DIALOG_WIDTH, DIALOG_HEIGHT));
  }

  /**
   * Returns the text to be displayed at the top of the dialog. Abstract method
   * from BaseMsgDialog
   */
  @Override
  protected String getInfoText() {
    return "Select File Group(s) to add.";
  }

  /**
   * Abstract method from BaseMsgDialog
   */
  @Override
  protected Component createActionContent() {
    final String tip = "File Group Table";
    // The tree panel must exist before buildToolBar runs, because every toolbar button is bound to
    // m_treePanel.getTree().
    m_treePanel = new FileGroupTreePanel(m_packagerView.getProjectTab(),
        PAResourceAtoD.AddFileGroupDialog_FILE_GROUP_TABLE);

    final HPanel groupPanel = new HPanel(new BorderLayout());
    groupPanel.setBorder(SwingUtils.createTitledBorder("File Group", false));
    m_toolBar = new HToolBar(m_packagerView.getViewType(), m_packagerView.getProjectTab(),
        SwingConstants.VERTICAL);

    // Called only after m_treePanel and m_toolBar are both assigned; running it earlier would
    // dereference a null field.
    buildToolBar();

    groupPanel.add(SwingUtils.createPanelWithToolBar(m_toolBar, m_treePanel), BorderLayout.CENTER);

    m_autoResizingTextArea = new HAutoResizingTextArea(
        PAResourceAtoD.AddFileGroupDialog_SELECT_FILE_GROUP_TO_SEE_ITS_DESCRIPTION);
    m_autoResizingTextArea.setEditable(false);
    m_autoResizingTextArea.setText("Select a File Group to see its description.");
    m_autoResizingTextArea.setLineWrap(true);
    m_autoResizingTextArea.setWrapStyleWord(true);
    m_autoResizingTextArea.setOpaque(false);

    final HPanel descriptionPanel = new HPanel();
    descriptionPanel.setBorder(SwingUtils.createTitledBorderNoIndent("Description", true));
    descriptionPanel.setLayout(new BorderLayout());
    final JideScrollPane descriptionScrollPane = new JideScrollPane(m_autoResizingTextArea);
    descriptionPanel.add(descriptionScrollPane, BorderLayout.CENTER);

    final JideSplitPane contentPanel = new HSplitPane(JSplitPane.VERTICAL_SPLIT);
    contentPanel.add(groupPanel);
    contentPanel.add(descriptionPanel);
    contentPanel.setProportionalLayout(true);
    // One proportion for two panes: the file group tree gets 75% of the height and the description
    // pane the remaining 25%.
    contentPanel.setProportions(new double[] {0.75});
    contentPanel.setShowGripper(true);
    final JPanel topPanel = getJPanel();
    topPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 7, 0));
    topPanel.add(contentPanel, BorderLayout.CENTER);
    return topPanel;
  }

  @Override
  public void onOK() {
    // The base dialog is finished first and the selection is read afterwards; the tree selection
    // is still intact at that point.
    super.onOK();
    addFileGroupFromTree();
  }

  @Override
  public void showDialog() {
    // init() builds the content, including the tree, so it has to run before the base class shows
    // the dialog.
    init();
    super.showDialog();
  }

  /**
   * Builds the toolBar buttons.
   */
  private void buildToolBar() {
    final ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();

    AbstractSearchablePanel.createSearchButton(m_treePanel, m_toolBar, m_treePanel.getTree(),
        "fileGroup_tree_panel");
    m_toolBar.createShortcutButton("collapse_all", "Collapse All",
        PAResourceAtoD.AddFileGroupDialog_COLLAPSE_ALL, m_treePanel.getTree(),
        expandCollapseAction, "_collapse_all");
    m_toolBar.createShortcutButton("expand_all", "Expand All",
        PAResourceAtoD.AddFileGroupDialog_EXPAND_ALL, m_treePanel.getTree(), expandCollapseAction,
        "_expand_all");
  }

  /**
   * Adds the file groups selected in the tree to the current component.
   */
  private void addFileGroupFromTree() {
    // With no selection, getSelectionPaths() yields nothing to iterate, so the method returns
    // without touching the component.
    if (m_treePanel.getTree().getSelectionModel().isSelectionEmpty()) {
      return;
    }
    final TreePath selectedRows[] = m_treePanel.getTree().getSelectionPaths();
    final IPComponentDefinition component = m_packagerView.getCurrentComponent();
    for (final TreePath row : selectedRows) {
      final HTreeNode treeNode = (HTreeNode) row.getLastPathComponent();
      // The "Standard" and "Advanced" category nodes hold a String user object, so selecting them
      // adds nothing; only leaves that wrap a FileGroupType are added.
      if (treeNode.getUserObject() instanceof FileGroupType) {
        final FileGroupType fileGroupType = (FileGroupType) treeNode.getUserObject();
        FileGroupUtils.addFileGroup(component, fileGroupType);
      }
    }
  }

  /**
   * Represents a FileGroup node in the tree.
   */
  private class FileGroupNode extends HTreeNode {
    /**
     * Category nodes built from a String keep a null m_fileGroupType; getDescription() relies on
     * that null check to return an empty string.
     */
    Icon m_icon;
    String m_name;
    FileGroupType m_fileGroupType;

    /**
     * Creates a new FileGroupNode from a FileGroupType.
     *
     * @param fileGroupType The FileGroupType
     */
    public FileGroupNode(final FileGroupType fileGroupType) {
      super(fileGroupType);
      this.m_fileGroupType = fileGroupType;
      this.m_name = fileGroupType.getDisplayName();
      this.m_icon = HIcon.CLOSED_FOLDER.getSmallIcon();
    }

    /**
     * Creates a new FileGroupNode with a String.
     *
     * @param name The name of the node.
     */
    public FileGroupNode(final String name) {
      super(name);
      this.m_fileGroupType = null;
      this.m_name = name;
      this.m_icon = UIDefaultsLookup.getIcon("Tree.openIcon");
    }

    public Icon getIcon() {
      return m_icon;
    }

    /**
     * Get the description for the node.
     *
     * @return The description
     */
    public String getDescription() {
      // Category nodes have no FileGroupType, so the description pane shows just their name
      // followed by an empty line.
      if (this.m_fileGroupType != null) {
        return m_fileGroupType.getDescription();
      } else {
        return "";
      }
    }

    /**
     * Gets the name of the node.
     *
     * @return The name
     */
    public String getName() {
      return this.m_name;
    }
  }

  /**
   * FileGroup tree with fileGroup information.
   */
  private class FileGroupTreePanel extends PASelectableTreePanel {
    private FileGroupNode m_advancedNode;

    private FileGroupNode m_standardNode;

    /**
     * Creates a new instance of FileGroupTreePanel.
     *
     * @param projectTab The ProjectTab displaying the content
     * @param resource the resource
     */
    protected FileGroupTreePanel(final ProjectTab projectTab, final HResource resource) {
      super(projectTab, resource);
      final FileGroupNode rootNode = new FileGroupNode("File Group");
      // The model is replaced after the superclass constructor has set up m_tree, and the new
      // model is installed before any nodes are added.
      m_treeModel = new HTreeModel<>(rootNode);
      m_tree.setModel(m_treeModel);
      initTree(rootNode);
      // The nodes were added directly to the model's nodes, so the model is told the structure
      // changed before the tree is expanded.
      m_treeModel.nodeStructureChanged(rootNode);
      m_tree.expandAll();
      // The root "File Group" node is hidden, so the two category nodes appear as the top level;
      // setShowsRootHandles in initTree keeps them collapsible.
      m_tree.setRootVisible(false);
    }

    /**
     * Creates the Tree.
     */
    @Override
    protected HTree createTree() {
      m_tree = new HTree(getResource()) {
      };
      return m_tree;
    }

    /**
     * Loads the tree with standard & advanced file group.
     *
     * @param rootNode The root node
     */
    private void initTree(final HTreeNode rootNode) {
      m_standardNode = new FileGroupNode("Standard");
      m_advancedNode = new FileGroupNode("Advanced");
      rootNode.add(m_standardNode);
      rootNode.add(m_advancedNode);

      populateTree(TreeType.STANDARD, m_standardNode);
      populateTree(TreeType.ADVANCED, m_advancedNode);

      m_tree.setCellRenderer(new FileGroupCellRenderer());
      m_tree.addTreeSelectionListener(new FileGroupSelectionListener());
      m_tree.setShowsRootHandles(true);
    }

    /**
     * Populates the tree.
     *
     * @param type The tree to use
     * @param rootNode The root node
     */
    private void populateTree(final TreeType type, final HTreeNode rootNode) {
      // FileGroupTypes is indexed by position from 0 to size() - 1; each type is checked
      // independently for each category pass.
      final long size = FileGroupTypes.size();
      boolean addGroup;
      for (int i = 0; i < size; i++) {
        final FileGroupType groupType = FileGroupTypes.get(i);

        // Check to see if we should add the group.
        switch (type) {
          case STANDARD:
            // A type goes under Standard only when it is GUI-basic, and under Advanced only when
            // it is not, so no type appears under both. Core-gen-only types are left out of both.
            addGroup = groupType.isGuiBasic() && !groupType.isCoreGenOnly();
          break;

          case ADVANCED:
            addGroup = !groupType.isGuiBasic() && !groupType.isCoreGenOnly();
          break;

          default:
            // Unreachable with the two current enum values; it is only hit if TreeType gains a
            // constant without a matching case.
            addGroup = groupType.isGuiVisible();
          break;
        }

        // Do not show the docs file group in the Add File Group dialog.
        if (groupType.equals(FileGroupTypes.DOCS())) {
          addGroup = false;
        }

        // isGuiVisible() is checked again here, so a type hidden from the GUI is never listed,
        // whatever the category rules decided.
        if (addGroup && groupType.isGuiVisible()) {
          final FileGroupNode childNode = new FileGroupNode(groupType);
          rootNode.add(childNode);
        }
      }
    }

    /**
     * Override of initPopup.
     *
     * @param p The Popup Menu
     */
    @Override
    protected void initPopup(final JPopupMenu p) {
    }
  }

  private class ExpandCollapseAction extends AbstractAction {
    @Override
    public void actionPerformed(final ActionEvent e) {
      // The collapse button shares this action; any command other than "expand_all" collapses the
      // tree.
      if ("expand_all".equals(e.getActionCommand())) {
        m_treePanel.getTree().expandAll();
      } else {
        m_treePanel.getTree().collapseAll();
      }
    }
  }

  /**
   * Custom cell renderer for this dialog.
   */
  private class FileGroupCellRenderer extends HTreeUtils.CellRenderer {

    /**
     * Override for getTreeCellRendererComponent, shows the node name and
     * removes the icon of leaf nodes.
     *
     * @param tree The tree used
     * @param value The value of the Tree Node
     * @param sel The Selection value
     * @param expanded The expanded value
     * @param leaf The leaf value
     * @param row The row in the tree
     * @param hasFocus The focus value
     *
     * @return The superComp variable
     */
    @Override
    public Component getTreeCellRendererComponent(final JTree tree, final Object value,
        final boolean sel, final boolean expanded, final boolean leaf, final int row,
        final boolean hasFocus) {

      final JLabel superComp = (JLabel) super.getTreeCellRendererComponent(tree, value, sel,
          expanded, leaf, row, hasFocus);

      // The cast holds because every node put into this tree, including the root, is a
      // FileGroupNode.
      final FileGroupNode treeNode = (FileGroupNode) value;
      superComp.setText(treeNode.getName());

      // setIcon on the renderer itself rather than on superComp; this only matches the intent if
      // super returns this renderer instance.
      if (treeNode.isLeaf()) {
        this.setIcon(null);
      }
      return superComp;
    }
  }

  /**
   * Listens for tree node selection and populates the description field.
   */
  private class FileGroupSelectionListener implements TreeSelectionListener {
    @Override
    public void valueChanged(final TreeSelectionEvent e) {
      // With a multiple selection only the lead path drives the description. When the selection is
      // cleared the lead is null and the old text stays.
      final TreePath treePath = e.getNewLeadSelectionPath();
      if (treePath != null) {
        final FileGroupNode treeNode = (FileGroupNode) treePath.getLastPathComponent();
        m_autoResizingTextArea.setText(treeNode.getName() + "\n" + treeNode.getDescription());
      }
    }
  }
}
