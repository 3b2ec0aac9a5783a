/*
 * Turns a comma-separated trace string into PCIeLoop and PCIeState objects and shows them as a
 * tree of loops, states and substates. parseTraceData splits the top level into pieces; a piece
 * beginning with "LOOP (" goes to getPCIeLoop and any other piece to getPCIeState. createTreeModel
 * walks the result under a hidden root, drops marker states and marks the state after each marker
 * invalid. The cell renderer trims the parent name from child labels and paints invalid states
 * red, and updateData repeats the parse and rebuild for new text.
 */
package ui.views.labtools.dashboard.pcie;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

import ui.data.Selectable;
import ui.data.labtools.pcie.PCIeLoop;
import ui.data.labtools.pcie.PCIeState;
import ui.data.labtools.pcie.PCIeSubstate;
import ui.dlg.common.PASelectableTreePanel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;
import ui.views.ProjectTab;

public class PCIeStateTreePanel extends PASelectableTreePanel {
    /**
     * Mixed top-level list in trace order, each element a PCIeLoop or a PCIeState; createTreeModel
     * ignores any other type.
     */
    private List m_states;
    private Action m_expandCollapseAction;
    private final String SHORTCUT_SUFFIX = "_state_tree_panel";
    String tip = "State";

    public PCIeStateTreePanel(ProjectTab projTab, String traceData, HResource resource) {
        super(projTab, resource);
        m_states = parseTraceData(traceData);
        createTreeModel();

        setBorder(new HTitledBorder(tip));
        m_expandCollapseAction = new ExpandCollapseAction();
    }

    private void createTreeModel() {
        HTreeNode rootNode = new HTreeNode("root");
        // Set by a marker and cleared by the next real state; because it is declared outside the
        // loop, a marker that ends one loop's states invalidates the first state of the following
        // entry.
        boolean unexpectedTransition = false;
        for (Object traceObj : m_states) {
            if (traceObj instanceof PCIeLoop) {
                HTreeNode loopNode = new HTreeNode(traceObj);
                rootNode.add(loopNode);
                PCIeLoop loop = (PCIeLoop) traceObj;

                for (PCIeState state : loop.getPCIeStates()) {
                    // Markers are matched case-insensitively and get no node, so for A, UNEXPECTED
                    // TRANSITION, B the tree holds A and B, with B invalid.
                    if (state.getName().toUpperCase().contains("UNEXPECTED TRANSITION")) {
                        unexpectedTransition = true;
                        continue;
                    }
                    if (unexpectedTransition) {
                        state.setValid(false);
                        unexpectedTransition = false;
                    }
                    addPCIeStateNode(loopNode, state);
                }
            } else if (traceObj instanceof PCIeState) {
                PCIeState state = (PCIeState) traceObj;

                if (state.getName().toUpperCase().contains("UNEXPECTED TRANSITION")) {
                    unexpectedTransition = true;
                    continue;
                }
                if (unexpectedTransition) {
                    state.setValid(false);
                    unexpectedTransition = false;
                }
                addPCIeStateNode(rootNode, (PCIeState) traceObj);
            }
        }

        m_treeModel = new HTreeModel<>(rootNode);
        setModel(m_treeModel);
    }

    /**
     * Adds one state node with a leaf child per substate, in getSubstates order; a state without
     * substates becomes a leaf.
     */
    private void addPCIeStateNode(HTreeNode parent, PCIeState state) {
        HTreeNode stateNode = new HTreeNode(state);

        for (PCIeSubstate substate : state.getSubstates()) {
            stateNode.add(new HTreeNode(substate));
        }

        parent.add(stateNode);
    }

    public void updateData(String traceData) {
        m_states = parseTraceData(traceData);
        createTreeModel();
    }

    @Override
    protected HTree createTree() {
        HTree tree = super.createTree();
        tree.setCellRenderer(new PCIeStateTreeCellRenderer());
        // Hiding the synthetic "root" node while showing root handles makes each loop and
        // top-level state an expandable top row.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        return tree;
    }

    public javax.swing.Action getExpandCollapseAction() {
        return m_expandCollapseAction;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
    }

    private class PCIeStateTreeCellRenderer extends HTreeUtils.CellRenderer {
        public java.awt.Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                               boolean leaf, int row, boolean hasFocus) {
            JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            HTreeNode treeNode = (HTreeNode) value;
            String name = label.getText();

            TreeNode parentNode = treeNode.getParent();
            if (parentNode instanceof HTreeNode) {
                HTreeNode parent = (HTreeNode) parentNode;
                Selectable parentSelectable = parent.getSelectable();

                if (parentSelectable != null) {
                    String parentName = parentSelectable.getName();

                    // Strips the parent name when the child text starts with it, e.g. parent
                    // "Alpha" and child "AlphaOne" shows "One"; text equal to the parent name,
                    // ignoring case, is kept whole so the label never becomes empty.
                    if (name.startsWith(parentName) && !name.equalsIgnoreCase(parentName)) {
                        name = name.substring(parentName.length());
                    }
                }
            }

            label.setText(name);
            label.setIcon(null);

            if (treeNode.getSelectable() instanceof PCIeState) {
                PCIeState state = (PCIeState) treeNode.getSelectable();
                // Only states flagged in createTreeModel turn red; loops and substates keep the
                // default colour.
                if (state != null && state.isValid() == false) {
                    label.setForeground(Color.RED);
                }
            }

            return (label);
        }
    }

    /**
     * Outside a piece only a letter, '.' or '_' starts one, so spaces are skipped; inside,
     * brackets move a depth counter and a comma ends the piece only at depth zero. For "A, LOOP
     * (2) [B, C], D" the pieces are "A", "LOOP (2) [B, C]" and "D". Input must be non-null; an
     * empty string gives an empty list.
     */
    public static List parseTraceData(String traceData) {
        List states = new ArrayList();

        if (traceData.isEmpty()) {
            return states;
        }

        List<String> stateStrings = new ArrayList();
        boolean inState = false;
        int openBrace = 0;
        String stateString = "";

        for (int i = 0; i < traceData.length(); i++) {
            char c = traceData.charAt(i);

            if (inState) {
                if (c == '[') {
                    openBrace++;
                }

                if (c == ']') {
                    openBrace--;
                }

                if (c == ',' && openBrace == 0) {
                    inState = false;
                }

                if (!inState) {
                    stateStrings.add(stateString);
                    stateString = "";
                } else {
                    stateString += c;
                }
            } else if (Character.isLetter(c) || c == '.' || c == '_') {
                // If not in a state (string) now, and char is a state (string) char, start
                // adding it to the stateString
                openBrace = 0;
                inState = true;
                stateString += c;
            }
        }

        // The last piece has no trailing comma, so it is added here if Strings.isValid accepts it.
        if (Strings.isValid(stateString)) {
            stateStrings.add(stateString);
        }

        for (String string : stateStrings) {
            // Only the exact prefix "LOOP (" selects loop parsing; every other piece becomes a
            // single state.
            if (string.startsWith("LOOP (")) {
                states.add(getPCIeLoop(string));
            } else {
                states.add(getPCIeState(string));
            }
        }

        return states;
    }

    /**
     * The name is everything before the first '[', trailing space included, e.g. "LOOP (2) ". The
     * body between the first '[' and the last ']' is split into states: a '[' makes later commas
     * part of the state and the following ']' is appended and ends it, otherwise a comma ends it.
     * Body "B, C [D]" gives "B" and "C [D]".
     */
    public static PCIeLoop getPCIeLoop(String loopStr) {
        String name = loopStr.substring(0, loopStr.indexOf('['));
        // keep only the content between the outer brackets
        loopStr = loopStr.substring(loopStr.indexOf('[') + 1, loopStr.lastIndexOf(']'));
        List<PCIeState> states = new ArrayList();
        String stateString = "";
        boolean inState = false;
        boolean openBrace = false;

        for (int i = 0; i < loopStr.length(); i++) {
            char c = loopStr.charAt(i);

            if (inState) {
                if (c == '[') {
                    openBrace = true;
                }

                if (c == ']') {
                    openBrace = false;
                    stateString += c;
                    states.add(getPCIeState(stateString));
                    stateString = "";
                    inState = false;
                } else if (c == ',' && openBrace == false) {
                    states.add(getPCIeState(stateString));
                    stateString = "";
                    inState = false;
                } else {
                    stateString += c;
                }
            } else if (Character.isLetter(c) || c == '.' || c == '_') {
                // If not in a state (string) now, and char is a state (string) char, start
                // adding it to the stateString
                openBrace = false;
                inState = true;
                stateString += c;
            }
        } // end of character parsing loop

        if (Strings.isValid(stateString)) {
            states.add(getPCIeState(stateString));
        }

        return new PCIeLoop(name, states);
    }

    /**
     * Splits at the first '(' or '[': the name is the text before it minus the one character just
     * before, and the rest is a bracketed substate list or a parenthesised encoding. "A (1X)"
     * gives name "A" and encoding "1x"; "A [B (01), C]" gives substates B ("01") and C (""). When
     * '(' comes first, as in "A (01) [B]", only the encoding is read.
     */
    public static PCIeState getPCIeState(String stateStr) {
        List<PCIeSubstate> substates = new ArrayList();
        String stateName = "";
        String lttsmBitEncoding = "";

        if (!stateStr.contains("(") && !stateStr.contains("[")) {
            stateName = stateStr;
        } else {
            int stateIndex = stateStr.length() - 1;
            if (stateStr.contains("(")) {
                stateIndex = stateStr.indexOf("(");
                if (stateStr.contains("[")) {
                    stateIndex = Math.min(stateIndex, stateStr.indexOf("["));
                }
            } else if (stateStr.contains("[")) {
                stateIndex = stateStr.indexOf("[");
            }
            stateName = stateStr.substring(0, stateIndex - 1);
            stateStr = stateStr.substring(stateIndex);

            if (stateStr.startsWith("[")) {
                stateStr = stateStr.replace("[", "").replace("]", "");
                if (stateStr.contains(",")) {
                    // Substates are split on comma-space; each name runs to its first space and
                    // its encoding comes from getLttsmBitEncoding.
                    String[] subStateStrings = stateStr.split(", ");
                    for (String substateString : subStateStrings) {
                        String substateName = substateString.contains(" ") ? substateString.substring(0, substateString.indexOf(" ")) : substateString;
                        String substateLttsmBitEncoding = getLttsmBitEncoding(substateString);

                        substates.add(new PCIeSubstate(substateName, substateLttsmBitEncoding));

                    }
                } else {
                    String substateLttsmBitEncoding = getLttsmBitEncoding(stateStr);
                    String substateName = stateStr.contains(" ") ? stateStr.substring(0, stateStr.indexOf(" ")) : stateStr;

                    substates.add(new PCIeSubstate(substateName, substateLttsmBitEncoding));
                }
            } else {
                lttsmBitEncoding = getLttsmBitEncoding(stateStr);
            }
        }

        // Dots become underscores before lookup, so "Aa.Bb" is looked up as "Aa_Bb".
        stateName = stateName.replace(".", "_");
        PCIeState.StateType stateType = PCIeState.getState(stateName);
        PCIeState state = null;
        // Every parsed state starts with status VISITED; createTreeModel may later mark it
        // invalid.
        state = new PCIeState(stateType, PCIeState.StateStatus.VISITED, lttsmBitEncoding, null, substates);


        return state;
    }

    /**
     * Returns the text between the first '(' and the first ')' with each uppercase X lowered, e.g.
     * "B (1X0)" gives "1x0"; with no '(' it returns an empty string.
     */
    private static String getLttsmBitEncoding(String stateString) {
        String lttsmBitEncoding = "";
        if (stateString.contains("(")) {
            lttsmBitEncoding = stateString.substring(stateString.indexOf("(") + 1, stateString.indexOf(")")).replace("X", "x");
        }

        return lttsmBitEncoding;
    }
}
