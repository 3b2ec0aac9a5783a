/*
 * Lets the user check device families or individual parts in a checkbox tree and choose a
 * life-cycle, then rewrites the shared list of (device, life-cycle) pairs, the family table rows
 * and the current component's supported families to match. The constructor builds the tree and
 * pre-checks every already listed entry; the editing constructor also checks one given entry and
 * records its row. Entries are strings that are either a bare family name or "family{part}".
 * getSelectedDevices writes that form and parseParamValueDictWithBraces reads it back.
 * m_addedDevices and the table model are kept index-aligned, and onOK rebuilds both together.
 */
package ui.views.packager.content.compatibility;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.tree.SortableTreeModel;
import com.jidesoft.tree.StyledTreeCellRenderer;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import ui.data.coregen.IPComponentDefinition;
import ui.data.device.model.DeviceFamily;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.dlg.packager.widgets.datamodels.DeviceTreeModel;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.checkboxtree.HJideCheckBoxTree;
import ui.views.packager.IpPackagerView;
import ui.views.packager.tables.FamilySupportTable;

/**
 * Device and Life-Cycle Input Panel using Manual Selection.
 */
// $codepro.audit.disable numericLiterals, questionableName, useAnyMatch
// $codepro.audit.disable useFullTypeName
public class ManualSelectionPanel extends BaseMsgDialog {

    /** The root node name. */
    public static final String ROOT_NODE_NAME = "All Families and Parts";

    /** The Constant SUPPORTED_FAMILIES. */
    public static final ArrayList<String> SUPPORTED_FAMILIES = new ArrayList<>();

    static {
        // Builds the family names accepted as bare entries: the generic name when it is valid,
        // otherwise the name from getFamilyNameFromPrettyName. Duplicates and names containing a
        // space are skipped, so each name appears once.
        for (DeviceFamily family : DeviceFamily.values()) {
            String familyName = family.getFamilyNameFromPrettyName();
            String genericFamilyName = Strings.isValid(family.getGenericName())
                    ? family.getGenericName()
                    : familyName;

            if (!SUPPORTED_FAMILIES.contains(genericFamilyName) && !genericFamilyName.contains(" ")) {
                SUPPORTED_FAMILIES.add(genericFamilyName);
            }
        }
    }

    /** The m_life cycle. */
    private HComboBox m_lifeCycle;

    /** The m_part tree. */
    private CheckBoxTree m_partTree;

    /** The IP packager view. */
    private IpPackagerView m_ipPackagerView;

    /** The currently added family, life cycles. */
    private ArrayList<Pair<String, String>> m_addedDevices;

    /** The family table model. */
    private FamilySupportTable.TableModel m_familyTableModel;

    /** The m_tool bar. */
    private HToolBar m_toolBar;

    /** The row index for the device selected to edit. */
    private int m_rowIndex = -1;

    /**
     * Stores the view, table model and list before init() and initTree(). buildToolBar reads
     * m_ipPackagerView, and initTree reads m_addedDevices and m_partTree, so initTree runs last.
     */
    public ManualSelectionPanel(IpPackagerView parent, FamilySupportTable.TableModel tableModel,
            ArrayList<Pair<String, String>> addedDevices) {
        super(parent, "Add Family");

        m_ipPackagerView = parent;
        m_familyTableModel = tableModel;
        m_addedDevices = addedDevices;

        init();
        initTree();
    }

    /**
     * Instantiates a new device life cycle dialog.
     *
     * @param parent
     *            the parent
     * @param tableModel
     *            the table model
     * @param addedDevices
     *            the added devices
     * @param selectedPart
     *            the selected part
     * @param lifeCycle
     *            the life cycle
     * @param rowIndex
     *            the row index
     */
    public ManualSelectionPanel(IpPackagerView parent, FamilySupportTable.TableModel tableModel,
            ArrayList<Pair<String, String>> addedDevices, String selectedPart, String lifeCycle, int rowIndex) {
        // The delegated constructor has already built the tree and pre-checked the listed entries,
        // so the entry being edited is added on top of that selection.
        this(parent, tableModel, addedDevices);

        // The tree shows a SortableTreeModel wrapper, so the underlying DeviceTreeModel is
        // unwrapped to resolve the path from the root by its display string.
        DeviceTreeModel treeModel =
                (DeviceTreeModel) TreeModelWrapperUtils.getActualTreeModel(m_partTree.getModel(),
                        DeviceTreeModel.class);
        TreePath selectedPath =
                HTreeUtils.getPathFromString(
                        (DefaultMutableTreeNode) treeModel.getRoot(),
                        ROOT_NODE_NAME,
                        getTreePathFromFamily(selectedPart));

        m_partTree.getCheckBoxTreeSelectionModel().addSelectionPath(selectedPath);
        m_lifeCycle.setSelectedItem(lifeCycle);
        // A non-negative row index makes onOK drop that row from the list and table before
        // rebuilding.
        m_rowIndex = rowIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getInfoText() {
        return "Choose a set of families or parts and specify a life-cycle to apply to them";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Component createActionContent() {
        GridPanel mainPanel = new GridPanel(false);
        // The combo box offers the IP-XACT string of every LifeCycleEnum constant, in enum order.
        PackagerEnums.LifeCycleEnum[] lifeCycleEnums = PackagerEnums.LifeCycleEnum.values();
        ArrayList<String> lifeCycles = new ArrayList<String>(lifeCycleEnums.length);

        for (PackagerEnums.LifeCycleEnum lifeCycleEnum : lifeCycleEnums) {
            lifeCycles.add(lifeCycleEnum.getIpxactString());
        }

        String tip = "FPGA Parts";
        m_partTree =
                new HJideCheckBoxTree(PAResourceItoN.ManualSelectionPanel_FPGA_PARTS);

        JideScrollPane partScrollPanel = new JideScrollPane();
        partScrollPanel.setViewportView(m_partTree);
        partScrollPanel.setBorder(SwingUtils.createLineBorder());
        tip = "Select Lifecycle for Selected Parts";

        m_lifeCycle =
                new HComboBox(lifeCycles.toArray(),
                        PAResourceItoN.ManualSelectionPanel_SELECT_LIFECYCLE_FOR_SELECTED_PARTS);
        HPanel titledPanel = new HPanel();
        titledPanel.setBorder(SwingUtils.createTitledBorder("Families", false));
        titledPanel.setLayout(new BorderLayout());

        // buildToolBar binds its buttons to m_partTree, so it must run after the tree is created
        // just above.
        buildToolBar();
        titledPanel.add(SwingUtils.createPanelWithToolBar(m_toolBar, partScrollPanel), BorderLayout.CENTER);

        // The titled tree panel goes in row 0, and the life-cycle label and combo box share row 1.
        mainPanel.addComponent(0, 0, 0, 11, GridBagConstraints.HORIZONTAL, 0.0, titledPanel);
        mainPanel.addComponent(0, 1, new HLabel("Life-cycle:"), false);
        mainPanel.addComponent(1, 1, m_lifeCycle, true);

        return mainPanel;
    }

    /**
     * Inits the tree.
     */
    private void initTree() {
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(ROOT_NODE_NAME);
        // The DeviceTreeModel is wrapped for sorting. The root node is then read back from
        // getActualModel() so the pre-selection walk uses the unsorted node structure.
        SortableTreeModel sortableTreeModel = new SortableTreeModel(new DeviceTreeModel(rootNode));
        sortableTreeModel.setSortOrder(1);
        sortableTreeModel.sort();

        m_partTree.setModel(sortableTreeModel);
        // Discontiguous selection lets any mix of families and parts be checked at once.
        m_partTree.getCheckBoxTreeSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        SearchableUtils.installSearchable(m_partTree);

        // The renderer only passes through to StyledTreeCellRenderer. Leaves get the device icon,
        // and family nodes get no open or closed icon.
        StyledTreeCellRenderer defaultRenderer =
                new StyledTreeCellRenderer() {
                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public Component getTreeCellRendererComponent(JTree tree,
                            Object value,
                            boolean sel,
                            boolean expanded,
                            boolean leaf,
                            int row,
                            boolean hasFocus) {
                        Component superValue =
                                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                        JLabel label = (JLabel) superValue;
                        return label;
                    }
                };

        defaultRenderer.setLeafIcon(HIcon.DEVICE.getSmallIcon());
        defaultRenderer.setClosedIcon(null);
        defaultRenderer.setOpenIcon(null);

        m_partTree.setCellRenderer(defaultRenderer);

        DefaultMutableTreeNode rootTreeNode =
                (DefaultMutableTreeNode) ((DefaultMutableTreeNode) sortableTreeModel.getActualModel().getRoot());

        ArrayList<TreePath> treePathArrayList = new ArrayList<TreePath>();
        // Maps each stored entry back to tree paths. A part entry such as "virtex7{xc7vx485t}"
        // parses to ["{xc7vx485t}", "virtex7"], because the braced token is emitted before the
        // pending family text. So index 1 is the family and index 0 is the part. A bare family
        // parses to one token. Entries that match no node select nothing.
        for (Pair<String, String> m_addedDevice : m_addedDevices) {
            String[] m_addedDeviceDataArray = parseParamValueDictWithBraces((String) m_addedDevice.getFirst());
            for (int i = 0; i < rootTreeNode.getChildCount(); i++) {
                DefaultMutableTreeNode treeNode =
                        (DefaultMutableTreeNode) rootTreeNode.getChildAt(i);
                if (m_addedDeviceDataArray.length > 1) {
                    // Node labels carry a "(...)" display suffix, which is stripped before
                    // comparing with the stored family name.
                    if (removeDisplayName(getTreePath(treeNode).getLastPathComponent().toString()).equals(
                            m_addedDeviceDataArray[1])) {
                        for (int j = 0; j < treeNode.getChildCount(); j++) {
                            // Only direct children of the matched family are searched, compared
                            // against the part with its outer braces removed.
                            if (treeNode.getChildAt(j).toString().equals(
                                    removeExtraBraces(m_addedDeviceDataArray[0]))) {
                                treePathArrayList.add(getTreePath((DefaultMutableTreeNode) treeNode.getChildAt(j)));
                            }
                        }
                    }
                } else if (m_addedDeviceDataArray.length == 1) {
                    if (removeDisplayName(getTreePath(treeNode).getLastPathComponent().toString()).equals(
                            m_addedDeviceDataArray[0])) {
                        treePathArrayList.add(getTreePath(treeNode));
                    }
                }
            }
        }

        // Replaces, rather than adds to, the whole checkbox selection with the paths collected
        // above.
        m_partTree.getCheckBoxTreeSelectionModel().setSelectionPaths(treePathArrayList.toArray(new TreePath[0]));
    }

    /**
     * Removes the extra braces around the string.
     *
     * @param remap
     *            the string to parse
     * @return the string with the braces removed
     */
    private String removeExtraBraces(String remap) {
        // Trims, then strips one outer pair of braces and trims again, so " { a b } " becomes "a
        // b". A string without matching outer braces is only trimmed.
        remap = remap.trim();

        if (remap.startsWith("{") && remap.endsWith("}")) {
            remap = remap.substring(1, remap.length() - 1);
            remap = remap.trim();
        }

        return remap;
    }

    /**
     * Parses a space separated list of values where each value is either a sequence of non-space characters or it is sequence of characters enclosed in braces.
     *
     * For example, this line:
     *   hello {a b c}
     * Would result it an array of the following three strings:
     *   hello
     *   {a b c}
     *
     * @param paramValuePairs
     *            the raw line to parse
     * @return an array of parameter value pairs
     */
    private String[] parseParamValueDictWithBraces(String paramValuePairs) {
        // Characters outside braces accumulate in key, and a space flushes key as a token.
        ArrayList<String> paramValueList = new ArrayList<>();
        StringBuilder key = new StringBuilder();

        for (int i = 0; i < paramValuePairs.length(); i++) {
            char ch = paramValuePairs.charAt(i);

            if (ch == ' ') {
                if (key.length() != 0) {
                    paramValueList.add(key.toString());
                    key.setLength(0);
                }
            } else if (ch == '{') {
                // A '{' emits the whole balanced group, braces included, and jumps past it. Text
                // accumulated before the brace stays in key and is flushed later, so it lands
                // after the group.
                int closingBraceIndex = getClosingBrace(paramValuePairs, i);

                // With no matching '}', the '{' is dropped and scanning continues, so "ab{cd"
                // yields the single token "abcd".
                if (closingBraceIndex != -1) {
                    paramValueList.add(paramValuePairs.substring(i, closingBraceIndex + 1));
                    i = closingBraceIndex;
                }
            } else {
                key.append(ch);
            }
        }

        // Flushes the last unspaced token. An empty or all-space input returns an empty array.
        if (key.length() != 0) {
            paramValueList.add(key.toString());
            key.setLength(0);
        }

        return paramValueList.toArray(new String[0]);
    }

    /**
     * Finds the index in a string where a closing brace character appears.
     *
     * @param input
     *            the string to search
     * @param index
     *            the position in the string to start the search from
     * @return the index of the closing brace
     */
    private int getClosingBrace(String input, int index) {
        // Only nesting depth matters; the pushed character value is never read. For "{a{b}c}" from
        // index 0, depth rises to 2 and first returns to 0 at index 6.
        Stack<Integer> st = new Stack<>();

        for (int i = index; i < input.length(); i++) {
            if (input.charAt(i) == '{') {
                st.push((int) input.charAt(i));
            } else if (input.charAt(i) == '}') {
                // The start index must point at a '{'. Otherwise a leading '}' would pop an empty
                // stack and throw EmptyStackException.
                st.pop();

                if (st.empty()) {
                    return i;
                }
            }
        }

        // Returned when the braces never balance before the end of the string.
        return -1;
    }

    /**
     * Returns the tree path to reach a device node.
     * 
     * @param node
     *            the device node
     * @return a {@code TreePath} object
     */
    protected TreePath getTreePath(DefaultMutableTreeNode node) {
        ArrayList<DefaultMutableTreeNode> path = new ArrayList<DefaultMutableTreeNode>();

        // Walks parent links up to the root, inserting each node at the front, so the path runs
        // root to node. It is built from the node itself, not looked up in any model.
        for (DefaultMutableTreeNode parentNode = node; parentNode != null; parentNode = (DefaultMutableTreeNode) parentNode.getParent()) {
            path.add(0, parentNode);
        }

        return new TreePath(path.toArray());
    }

    /**
     * build tool tool bar for the panel.
     */
    private void buildToolBar() {
        // The vertical toolbar takes its view type and tab from the packager view. Both buttons
        // share one action and are told apart by command string.
        m_toolBar =
                new HToolBar(m_ipPackagerView.getViewType(), m_ipPackagerView.getBaseTab());
        m_toolBar.setOrientation(SwingConstants.VERTICAL);

        ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();
        m_toolBar.createShortcutButton(
                "collapse_all", "Collapse All",
                PAResourceItoN.ManualSelectionPanel_COLLAPSE_ALL, m_partTree, expandCollapseAction,
                "_collapse_all");
        m_toolBar.createShortcutButton(
                "expand_all", "Expand All",
                PAResourceItoN.ManualSelectionPanel_EXPAND_ALL, m_partTree, expandCollapseAction,
                "_expand_all");
    }

    /**
     * Expand or collapse all the devices in the tree.
     */
    private class ExpandCollapseAction extends AbstractAction {
        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any command other than "expand_all" collapses. getRowCount() is re-read on every
            // pass, so rows revealed by an expansion are visited and expanded in the same loop.
            if ("expand_all".equals(e.getActionCommand())) {
                for (int row = 0; row < m_partTree.getRowCount(); row++) {
                    m_partTree.expandRow(row);
                }
            } else {
                for (int row = 0; row < m_partTree.getRowCount(); row++) {
                    m_partTree.collapseRow(row);
                }
            }
        }
    }

    /**
     * Gets the currently selected devices.
     *
     * @return the selected devices
     */
    String[] getSelectedDevices() {
        String[] selectedDevices = new String[0];
        TreePath[] treePaths = m_partTree.getCheckBoxTreeSelectionModel().getSelectionPaths();
        // Checking the root means "all families". In that case the per-path results are discarded
        // and every supported family name is returned instead.
        boolean rootNodeSelected = false;
        if ((treePaths != null)) {
            // check whether the root node is selected
            for (TreePath path : treePaths) {
                if (new TreePath(((DefaultMutableTreeNode) (m_partTree.getModel().getRoot())).getPath()).equals(path)) {
                    rootNodeSelected = true;
                }
            }
        }

        if (treePaths != null && !rootNodeSelected) {
            // With no selection, treePaths is null and the empty array from above is returned.
            selectedDevices = new String[treePaths.length];

            for (int index = 0; index < treePaths.length; index++) {
                String selectedPart = removeDisplayName(treePaths[index].getLastPathComponent().toString());

                // A label that is not a supported family name is treated as a part. It is written
                // as "parent{part}", for example "virtex7{xc7vx485t}", which is the form initTree
                // parses.
                if (!SUPPORTED_FAMILIES.contains(selectedPart)) {
                    String parentComponent =
                            removeDisplayName(treePaths[index].getParentPath().getLastPathComponent().toString());
                    selectedDevices[index] = String.format("%s{%s}", parentComponent, selectedPart);
                } else {
                    selectedDevices[index] = selectedPart;
                }
            }
        }

        if (rootNodeSelected) {
            selectedDevices = SUPPORTED_FAMILIES.toArray(new String[SUPPORTED_FAMILIES.size()]);
        }

        return selectedDevices;
    }

    /**
     * Gets the tree path from family.
     *
     * @param familyName
     *            the family name
     * @return the tree path from family
     */
    private String getTreePathFromFamily(String familyName) {
        // Membership is tested on the lowercased name, while the DeviceFamily constant is matched
        // ignoring case. The label is then built from the lowercased constant name and its
        // architecture's pretty name.
        if (SUPPORTED_FAMILIES.contains(familyName.toLowerCase())) {
            for (DeviceFamily deviceFamily : DeviceFamily.values()) {
                String prettyName = deviceFamily.name();

                if (prettyName.equalsIgnoreCase(familyName)) {
                    return String.format("%s (%s)", prettyName.toLowerCase(), deviceFamily.getArch().getPrettyName());
                }
            }
        }

        return familyName;
    }

    /**
     * Removes the displayed name in brackets of the supplied string
     * 
     * @param fullName
     *            string containing a name followed by displayed name
     * @return the name parsed from string
     */
    private String removeDisplayName(String fullName) {
        // Cuts at the first "(" and trims, so "abc (def)" becomes "abc". A string without "(" is
        // returned untouched, untrimmed.
        int endIndex = fullName.indexOf("(");

        return (endIndex != -1) ? fullName.substring(0, endIndex).trim() : fullName;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void onOK() {
        String[] selectedDevices = getSelectedDevices();

        // When editing, the edited entry is removed from both the list and the table at the same
        // index. It reappears only if it is still checked.
        if (m_rowIndex != -1) {
            m_addedDevices.remove(m_rowIndex);
            m_familyTableModel.removeRow(m_rowIndex);
        }

        // Snapshots the remaining entries so their life-cycles can be reused after the list is
        // cleared. Table rows are removed from the highest index down so the remaining indices
        // stay valid.
        ArrayList<Pair<String, String>> previousDevices = new ArrayList<Pair<String, String>>(m_addedDevices);
        for (int i = m_addedDevices.size() - 1; i >= 0; i--) {
            m_familyTableModel.removeRow(i);
        }

        m_addedDevices.clear();

        // The rebuilt list holds exactly the current selection. Earlier entries that are not
        // checked now, including any that matched no tree node, are dropped. When several previous
        // entries share the name, the last one's life-cycle wins.
        for (String selectedDevice : selectedDevices) {
            // Entries that were already listed keep their own life-cycle.
            String lifeCycle = m_lifeCycle.getSelectedValue();
            for (Pair<String, String> previousDevice : previousDevices) {
                if (selectedDevice.equals(previousDevice.getFirst())) {
                    lifeCycle = previousDevice.getSecond();
                }
            }
            Pair<String, String> familyCycle =
                    new Pair<String, String>(selectedDevice, lifeCycle);

            m_addedDevices.add(familyCycle);
            m_familyTableModel.add(familyCycle);
        }

        // Pushes the rebuilt list into the component's supported families before the table is
        // refreshed and the dialog closes.
        IPComponentDefinition ipComponent = m_ipPackagerView.getCurrentComponent();
        IPComponentProperties.setSupportedFamilies(ipComponent, TransformUtils.pairToVector(m_addedDevices));

        m_familyTableModel.fireTableDataChanged();
        super.onOK();
    }
}
