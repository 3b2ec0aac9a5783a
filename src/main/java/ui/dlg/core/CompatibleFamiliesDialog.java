/*
 * Shows a dialog that lists the device families an IP supports, and their parts, as a two-level
 * tree, and lets the user replace the project's part with a part selected there. The nested tree
 * panel parses the IP's supported-family strings into a map from family label to part names. It
 * sorts both levels and builds the whole tree before the tree view is created. The dialog listens
 * to tree selection and enables the switch button only for a part that differs from the project's.
 * On confirmation it runs the part change as a long task in a progress dialog, while toolbar
 * actions expand, collapse or search the same tree.
 */
package ui.dlg.core;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.cmd.ProjectCommands;
import ui.data.XBB;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.data.device.arch.Arch;
import ui.data.device.model.DeviceFamily;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class CompatibleFamiliesDialog extends BaseMsgDialog {
    private final IPDataWrapper m_ip;
    private final ProjectTab m_projTab;

    /**
     * Both are set while the dialog content is built; the tree selection listener and the switch
     * action read both of them.
     */
    private CompatibleFamiliesTreePanel m_treePanel;
    private HButton m_switchPartButton;

    public CompatibleFamiliesDialog(Component parent, IPDataWrapper ip,
            ProjectTab tab) {
        super(parent, "Compatible Families");
        m_ip = ip;
        m_projTab = tab;
        // m_ip and m_projTab are assigned before init(), so the overrides below find them set if
        // init() reaches them.
        init();
    }

    /**
     * Maps an old family spelling to a DeviceFamily constant name by checking, in values() order,
     * each family's generic name and then its getFamilyNameFromPrettyName() value. The first
     * family that matches wins, and null is returned when none matches.
     */
    @Deprecated
    private static String convertFromDeprecatedFamilyObjectName(
            String deprecatedFamilyName) {
        for (DeviceFamily family : DeviceFamily.values()) {
            if (family.getGenericName().equals(deprecatedFamilyName)) {
                return family.name();
            }
            String deprecatedName = family.getFamilyNameFromPrettyName();
            if (deprecatedName != null
                    && deprecatedName.equals(deprecatedFamilyName)) {
                return family.name();
            }
        }
        return null;
    }

    @Override
    protected Component createActionContent() {
        HPanel gp = getBorderedHPanel("Compatible Families", false);
        gp.setLayout(new BorderLayout(0, 0));
        // One suffix is passed to the search button and to both shortcut buttons, so all three
        // register their shortcuts under the same view key.
        String SHORTCUT_SUFFIX = "_compatible_families_view";

        HToolBar toolbar = new HToolBar("Compatible families", this, m_projTab);
        JideButton search = AbstractSearchablePanel.createSearchButton(toolbar,
                gp, SHORTCUT_SUFFIX);
        // A single action instance serves both buttons and tells them apart by the action command
        // they carry.
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        toolbar.createShortcutButton("collapse_all", "Collapse All",
                PAResourceAtoD.CompatibleFamiliesDialog_COLLAPSE_ALL, gp,
                expandCollapse, SHORTCUT_SUFFIX);
        toolbar.createShortcutButton("expand_all", "Expand All",
                PAResourceAtoD.CompatibleFamiliesDialog_EXPAND_ALL, gp,
                expandCollapse, SHORTCUT_SUFFIX);

        m_treePanel = new CompatibleFamiliesTreePanel(m_ip, search);
        // Keeps the switch button in step with the selection: it is enabled only when the selected
        // node's text resolves through Project.getPart to a part that is not the project's current
        // part.
        m_treePanel.getTree().addTreeSelectionListener(
                new TreeSelectionListener() {
                    @Override
                    public void valueChanged(TreeSelectionEvent e) {
                        assert e.getSource() instanceof JTree;
                        TreePath path = ((JTree) e.getSource())
                                .getSelectionPath();
                        Object partName = path != null ? path
                                .getLastPathComponent() : null;
                        // A node whose text names no known part, such as a family label or the
                        // all-devices note, yields null here and disables the button.
                        DeviceInfo part = partName != null ? Project
                                .getPart(partName.toString()) : null;
                        assert m_projTab.getProject() != null;
                        DeviceInfo projPart = m_projTab.getProject().getPart();
                        m_switchPartButton.setEnabled(part != null
                                && !part.equals(projPart));
                    }
                });
        gp.add(SwingUtils.createPanelWithToolBar(toolbar, m_treePanel),
                BorderLayout.CENTER);

        return gp;
    }

    @Override
    protected String getInfoText() {
        return "Browse the list of families that are compatible with "
                + m_ip.getName() + ".";
    }

    private class ExpandCollapseAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any command other than expand_all collapses the tree.
            if ("expand_all".equals(e.getActionCommand())) {
                m_treePanel.getTree().expandAll();
            } else {
                m_treePanel.getTree().collapseAll();
            }
        }
    }

    @Override
    protected void addReplyPanelButtons(JPanel replyPanel) {
        // The Close button carries the command "ok" and reports to this dialog's own listener,
        // which handles it as the normal close path.
        m_okButton = createButton("Close",
                PAResourceAtoD.CompatibleFamiliesDialog_CLOSE);
        m_okButton.setActionCommand("ok");
        m_okButton.addActionListener(this);
        m_okButton.setDefaultCapable(true);

        final String tip = "Switch to selected part";
        m_switchPartButton = new HButton("Switch Part",
                PAResourceAtoD.CompatibleFamiliesDialog_SWITCH_TO_SELECTED_PART);
        // The button starts disabled because nothing is selected yet; the tree selection listener
        // turns it on.
        m_switchPartButton.setEnabled(false);
        m_switchPartButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The part is resolved again from the current selection instead of trusting the
                // enabled state, so a stale click with no valid part does nothing.
                TreePath path = m_treePanel.getTree().getSelectionPath();
                Object partName = path != null ? path.getLastPathComponent()
                        : null;
                final DeviceInfo part = partName != null ? Project
                        .getPart(partName.toString()) : null;
                assert m_projTab.getProject() != null;
                final DeviceInfo projPart = m_projTab.getProject().getPart();
                if (part != null && !part.equals(projPart)) {
                    String msg = part.getName()
                            + " has been selected to replace"
                            + " the current project part"
                            + (projPart != null ? " (" + projPart.getName()
                                    + ")" : "") + ". " + tip;
                    // The custom options make index 0 the "Switch Project Part" choice, so any
                    // other result, including closing the dialog, cancels.
                    final int btIndex = HOptionPane.showConfirmDialog(
                            CompatibleFamiliesDialog.this, msg,
                            "Switch Part",
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE, new Object[] {
                                    "Switch Project Part", "Cancel" },
                            "Switch Project Part");
                    if (btIndex == 0) {
                        final MsgLongTask task = new MsgLongTask() {
                            @Override
                            public String getTaskTitle() {
                                return "Switch Part";
                            }

                            @Override
                            public String getTaskInitialMessage() {
                                return "Setting new project part";
                            }

                            // The part change runs inside the long task so the progress dialog can
                            // show it; a CommandFailedException from ProjectCommands.setPart
                            // propagates out of runTask.
                            @Override
                            public void runTask() throws CommandFailedException {
                                super.runTask();
                                ProjectCommands.setPart(m_projTab.getProject(),
                                        part);
                            }
                        };

                        // run the task in a dialog
                        new ProgressDialog(m_projTab.getTopLevelFrame(), task,
                                200, true);
                        // Once the switch has run, the selected part is presumed to be the project
                        // part, so the button is disabled until the selection changes.
                        m_switchPartButton.setEnabled(false);
                    }
                }
            }
        });

        ArrayList<AbstractButton> buttons = new ArrayList<AbstractButton>();
        buttons.add(m_switchPartButton);
        buttons.add(m_okButton);
        // Both buttons are given the same width before they are added to the reply panel.
        SwingUtils.setButtonWidthEqual(buttons);

        replyPanel.add(m_switchPartButton);
        replyPanel.add(m_okButton);
        // Close is the root pane's default button, so Enter closes the dialog.
        getRootPane().setDefaultButton(m_okButton);
    }

    /**
     * Searchable panel that owns the family tree: createTree fills m_root from the IP data, and
     * the constructor wraps it in an HTree with a custom renderer inside a scroll pane.
     */
    private static class CompatibleFamiliesTreePanel extends
            AbstractSearchablePanel {
        private DefaultMutableTreeNode m_root;
        private static final String ALL = "ALL";
        private static final String ALL_SUPPORTED = "All devices are supported";
        private final HTree m_tree;

        private final FamilyComparator m_familyComparator = new FamilyComparator();

        /**
         * Built once when the class loads: maps each part name, after XBB filtering, to the
         * constant name of the family that lists it. If a part name appears in more than one
         * family, the family that comes last in values() order is kept, because put overwrites.
         */
        static LinkedHashMap partsset = new LinkedHashMap();
        static List<DeviceFamily> families = Arrays.asList(DeviceFamily
                .values());
        static {
            for (DeviceFamily devFamily : families) {
                List<DeviceInfo> parts = XBB.filterXBB(devFamily.getParts());
                for (DeviceInfo part : parts) {
                    partsset.put(part.getName(), devFamily.name());
                }
            }
        }

        public CompatibleFamiliesTreePanel(IPDataWrapper ip, JideButton search) {
            super(
                    PAResourceAtoD.CompatibleFamiliesDialog_COMPATIBLE_FAMILIES_DIALOG_TREE);
            // The tree must be filled before the HTree is constructed, because the tree model
            // wraps m_root directly.
            createTree(ip);

            final String tip = "Compatible Families Dialog Tree";
            m_tree = new HTree(new DefaultTreeModel(m_root),
                    PAResourceAtoD.CompatibleFamiliesDialog_COMPATIBLE_FAMILIES_DIALOG_TREE);
            // The root node is hidden and root handles are shown, so each family node appears as a
            // top-level expandable row.
            m_tree.setRootVisible(false);
            m_tree.setShowsRootHandles(true);
            m_tree.setCellRenderer(new CompatibleFamiliesTreeCellRenderer());
            // With single selection, getSelectionPath gives the one selected node that the
            // dialog's listener and switch action read.
            m_tree.getSelectionModel().setSelectionMode(
                    TreeSelectionModel.SINGLE_TREE_SELECTION);

            JideScrollPane scrollPane = new JideScrollPane(m_tree,
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setBorder(SwingUtils.createLineBorder());
            add(scrollPane);
            // Links the shared toolbar search button to this panel; the search then filters the
            // tree returned by getFilterable.
            AbstractSearchablePanel.registerSearchPanel(search, this);
        }

        public HTree getTree() {
            return m_tree;
        }

        /**
         * Each supported-family string is colon-separated: the first token names a family and the
         * rest are ALL or part names. familyMap maps a display label, such as a family name
         * followed by "(2 of 5)", to its part names. deviceFamilyMap maps a family name to the
         * label currently used for it, so a later line can replace an earlier entry.
         */
        private void createTree(IPDataWrapper ip) {
            m_root = new DefaultMutableTreeNode("Compatible Families");

            StringVector sv = new StringVector();
            ip.getSupportedFamiliesForGUI(sv);

            StringIter si = sv.createIter();
            HashMap<String, ArrayList<String>> familyMap = new HashMap<String, ArrayList<String>>();
            HashMap<String, String> deviceFamilyMap = new HashMap<String, String>();
            String info;
            while (si.hasNext()) {
                info = si.next();
                // For example, a string made of a family name followed by two part names yields
                // three tokens; the first is consumed as the family and the other two are handled
                // as parts.
                final StringTokenizer strTok = new StringTokenizer(info, ":");
                Object family = null;
                boolean familyall = false;
                Arch famArch = null;
                boolean bAllSupported = false;
                ArrayList<String> deviceList = new ArrayList<String>();
                final HashMap<String, ArrayList<String>> partsFamilyMap = new HashMap<String, ArrayList<String>>();
                while (strTok.hasMoreTokens()) {
                    String token = strTok.nextToken();
                    // The first token chooses the family and its architecture; famArch stays null
                    // for an unrecognized family, which sends later tokens down the branches for
                    // non-8 families.
                    if (family == null) {
                        String familyName = convertFromDeprecatedFamilyObjectName(token);
                        DeviceFamily deviceFamily = DeviceFamily
                                .valueOf(familyName);
                        famArch = deviceFamily != null ? deviceFamily.getArch()
                                : null;
                        // Keep the raw family string if no device family
                        // matches it.
                        family = deviceFamily != null ? deviceFamily : token;
                    } else {
                        // For a known family, ALL either marks the whole architecture as supported
                        // (8 or newer) or expands directly into every part of that one family.
                        if ((token.equalsIgnoreCase(ALL))
                                && (family instanceof DeviceFamily)) {
                            if (famArch != null && famArch.is8orNewer()) {
                                familyall = true;
                            } else {
                                for (DeviceInfo dev : ((DeviceFamily) family)
                                        .getParts()) {
                                    deviceList.add(dev.getName());
                                }
                            }
                        }
                        // Unknown family that lists "ALL"
                        else if ((token.equalsIgnoreCase(ALL))) {
                            // The single marker entry becomes a leaf that the renderer shows with
                            // the information icon.
                            deviceList.add(ALL_SUPPORTED);
                            bAllSupported = true;
                        } else if ((Project.getPart(token) != null)
                                && ((famArch == null || (!famArch.is8orNewer())))) {
                            // Known parts listed for an unknown family, or for a pre-8 family, go
                            // straight into this line's own part list.
                            deviceList.add(token);
                        } else if ((Project.getPart(token) != null)
                                && (partsset.containsKey(token))) {

                            // For 8-or-newer families, each listed part is filed under the family
                            // that owns it according to partsset. One line can therefore feed
                            // several families, and parts missing from partsset are dropped.
                            String familyname = partsset.get(token).toString();
                            if (partsFamilyMap.containsKey(familyname) == false) {
                                ArrayList<String> partslist = new ArrayList<String>();
                                partslist.add(token);
                                partsFamilyMap.put(familyname, partslist);
                            } else {
                                ArrayList partslist = partsFamilyMap
                                        .get(familyname);
                                partslist.add(token);
                                partsFamilyMap.put(familyname, partslist);
                            }
                        }
                    }
                }
                // A string with no tokens leaves family null and adds nothing.
                if (family != null) {
                    if (family instanceof DeviceFamily) {
                        String f = family.toString();
                        int listSize = deviceList.size();
                        int numDevices = 0;
                        if (famArch != null && famArch.is8orNewer()) {
                            // Handle "ALL" case, otherwise add the families
                            // of the listed parts
                            if (familyall) {
                                // ALL on an 8-or-newer family adds every family of that
                                // architecture with its full part list. Each label ends in "
                                // (ALL)" because the list size always equals the part count here.
                                familyall = false;
                                // all families in this arch supported
                                for (DeviceFamily devFam : famArch
                                        .getDeviceFamilies()) {
                                    String f1 = devFam.name();
                                    deviceList = new ArrayList<String>();
                                    numDevices = devFam.getParts().size();
                                    for (DeviceInfo dev : devFam.getParts())
                                        deviceList.add(dev.getName());
                                    listSize = deviceList.size();
                                    f1 += (!bAllSupported && numDevices != listSize) ? (" ("
                                            + (listSize) + " of "
                                            + numDevices + ")") : " (ALL)";
                                    // An architecture-wide ALL does not overwrite a family that an
                                    // earlier line already added.
                                    if (!deviceFamilyMap.containsKey(devFam
                                            .name())) {
                                        familyMap.put(f1, deviceList);
                                        deviceFamilyMap
                                                .put(devFam.name(), f1);
                                    }
                                }

                            } else {
                                // Partial family support
                                for (Map.Entry<String, ArrayList<String>> entry : partsFamilyMap
                                        .entrySet()) {
                                    // Each owning family gets a label with its count; for example,
                                    // 2 listed parts of a 5-part family give the suffix " (2 of
                                    // 5)", and all 5 give " (ALL)".
                                    family = DeviceFamily.valueOf(entry.getKey());
                                    numDevices = ((DeviceFamily) family)
                                            .getParts().size();
                                    f = entry.getKey();
                                    f += (!bAllSupported && numDevices != entry
                                            .getValue().size()) ? (" (" + (entry
                                            .getValue().size()) + " of "
                                            + numDevices + ")") : " (ALL)";
                                    // Removes the label stored for this family by an earlier line
                                    // before storing the new one, so a family keeps one entry
                                    // under its latest label.
                                    familyMap.remove(deviceFamilyMap.get(entry
                                            .getKey()));
                                    familyMap.put(f, entry.getValue());
                                    deviceFamilyMap.put(entry.getKey(), f);
                                }
                            }

                        } else {
                            // The "ALL" case was already expanded into
                            // deviceList above

                            numDevices = ((DeviceFamily) family).getParts()
                                    .size();
                            // Pre-8 family: after ALL expanded it into deviceList, the sizes match
                            // and the label ends in " (ALL)"; 3 of 8 parts gives " (3 of 8)". With
                            // no valid parts, the label shows 0 and the node has no children.
                            f += (!bAllSupported && numDevices != listSize) ? (" ("
                                    + (listSize) + " of " + numDevices + ")")
                                    : " (ALL)";
                            familyMap.put(f, deviceList);
                            deviceFamilyMap.put(family.toString(), f);
                        }
                    } else {
                        // Unrecognized family: the label shows " (ALL)" when the line had only the
                        // all-devices marker, otherwise the count of listed parts, such as " (3)".
                        String f = family.toString();

                        if ((deviceList.size() == 1)
                                && (deviceList.get(0).equals(ALL_SUPPORTED)))
                            f += " (ALL)";
                        else
                            f += " (" + deviceList.size() + ")";
                        familyMap.put(f, deviceList);
                        deviceFamilyMap.put(family.toString(), f);
                    }
                }
            }

            // Family labels are sorted in plain string order, while the parts under each family
            // use natural order, so a part ending in 2 comes before one ending in 10.
            String[] families = familyMap.keySet().toArray(
                    new String[familyMap.keySet().size()]);
            Arrays.sort(families);
            for (String f : families) {
                DefaultMutableTreeNode parent = addNode(m_root, f);
                final ArrayList<String> ds = familyMap.get(f);
                Collections.sort(ds, new NaturalOrderComparator());
                for (String d : ds) {
                    addNode(parent, d);
                }
            }
        }

        /**
         * Appends a node holding the given text as the last child of the parent and returns it, so
         * the caller can add children under it.
         */
        private DefaultMutableTreeNode addNode(DefaultMutableTreeNode parent,
                String node) {
            DefaultMutableTreeNode n = new DefaultMutableTreeNode(node);
            parent.add(n);
            return n;
        }

        @Override
        public Filterable getFilterable() {
            return (m_tree);
        }

        private static class FamilyComparator implements Comparator<String> {
            private final ArrayList<String> m_familyList;

            public FamilyComparator() {
                DeviceFamily[] families = DeviceFamily.values();
                m_familyList = new ArrayList<String>(families.length);
                for (DeviceFamily f : families) {
                    m_familyList.add(f.toString());
                }
            }

            @Override
            public int compare(String o1, String o2) {
                int index1 = m_familyList.indexOf(o1);
                int index2 = m_familyList.indexOf(o2);
                if (index1 < index2) {
                    return -1;
                }
                if (index1 > index2) {
                    return 1;
                }
                return 0;
            }
        }

        /**
         * Leaf nodes get an icon by kind, and family nodes get the text in parentheses shown in
         * gray. Whether a node is a leaf depends on its child count, so a family node with no
         * parts is drawn like a device.
         */
        private static class CompatibleFamiliesTreeCellRenderer extends
                HTreeUtils.CellRenderer {
            @Override
            public Component getTreeCellRendererComponent(JTree tree,
                    Object value, boolean sel, boolean expanded, boolean leaf,
                    int row, boolean hasFocus) {
                JLabel c = (JLabel) super.getTreeCellRendererComponent(tree,
                        value, sel, expanded, leaf, row, hasFocus);

                DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
                // leaf node
                if (node.getChildCount() == 0) {
                    // getText() reads the text that the superclass call just set, so the
                    // all-devices marker leaf gets the information icon.
                    if (getText().startsWith(ALL_SUPPORTED)) {
                        c.setIcon(HIcon.INFORMATION.getSmallIcon());
                    } else {

                        c.setIcon(HIcon.DEVICE.getSmallIcon());
                    }
                }
                return c;
            }

            @Override
            protected void customizeStyledLabel(JTree tree, Object value,
                    boolean sel, boolean expanded, boolean leaf, int row,
                    boolean hasFocus) {
                super.customizeStyledLabel(tree, value, sel, expanded, leaf,
                        row, hasFocus);

                DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
                // non-leaf node
                if (node.getChildCount() > 0) {
                    SwingUtils.setTextInParensGray(this);
                }
            }
        }
    }
}
