/*
 * A tree whose rows carry a tri-state check mark, stored per path through the superclass
 * getState/setState; a path with no stored value reads as a default, True unless setDefaultState
 * changes it. A mouse press inside a row's check icon, the space key on the selection, and a drag
 * across rows all end in setState(TreePath, TriState). That call stores the value, copies it to
 * every descendant and then recomputes each ancestor as that value or Partial. m_pressed and
 * m_anchorState hold the row and the value chosen at a press, so a drag can copy that value onto
 * rows it rolls over; they are cleared on release. Robot commands for check clicks are built here,
 * and expand, collapse and drag commands come from HTree.
 */
package ui.utils.swing.tree.checkboxtree;

import com.jidesoft.tree.FilterableTreeModel;

import java.awt.AWTEvent;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.frmwork.event.HEventUtils;
import ui.frmwork.resource.HResource;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.TriState;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeImageFactory;
import ui.utils.swing.tree.model.HTreeModel;

public class HCheckBoxTree extends HTree implements iSTRComponent {
    /**
     * Value of the pressed row right after its toggle, copied onto rows dragged over; null
     * whenever no press is in progress.
     */
    private TriState m_anchorState;
    /**
     * Returned by getState for paths with no stored value; setDefaultState keeps it True or False,
     * so getState never yields null.
     */
    private TriState m_defaultState = TriState.True;
    /**
     * Path whose check control is held down by mouse or space key; getCheckBoxIcon draws that row
     * with the pressed look.
     */
    private TreePath m_pressed;

    public HCheckBoxTree(HResource resource) {
        super(resource);
        _init();
    }

    /**
     * The root row is hidden, and root handles are shown only when a model is supplied, before
     * every row is expanded.
     */
    public HCheckBoxTree(HTreeModel model, HResource resource) {
        super(resource);
        _init();
        setRootVisible(false);
        setShowsRootHandles(false);
        if (model != null) {
            setModel(model);
            setShowsRootHandles(true);
            TreeModel m = getModel();
            if (m instanceof FilterableTreeModel) {
                ((FilterableTreeModel) m).refresh();
            }
            expandAll();
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Installs the check-box renderer again after the UI update, so isLocationInCheckControl
        // keeps finding an ICheckIconContainer.
        setCellRenderer(new HCheckBoxTreeRenderer.DefaultCheckBoxTreeRenderer(this));
    }

    /**
     * Toggles the row and returns true only when the point lies in its check icon;
     * processMouseEvent uses the result to start a press.
     */
    public boolean checkForClickInCheckControl(TreePath path, int mouseX, int mouseY) {
        if (isLocationInCheckControl(path, mouseX, mouseY)) {
            handleCheckControlClick(path, mouseX, mouseY);
            return true;
        }
        return false;
    }

    /**
     * override this to add the checkstate change menu items
     */
    protected JPopupMenu createPopupMenu() {
        return null;
    }

    /**
     * @param treePath the path for the click we could retrieve change state from
     *                 override this to add the checkstate change menu items
     */
    protected JPopupMenu createPopupMenu(TreePath treePath) {
        return null;
    }

    public TriState getAnchorState() {
        return m_anchorState;
    }

    /**
     * Icon picked from the row's state and from whether the row is the held one (m_pressed) or the
     * one under the pointer.
     */
    public Icon getCheckBoxIcon(TreePath path) {
        TriState state = getState(path);
        boolean pressed = path.equals(m_pressed);
        boolean rollover = path.equals(getRollover());
        return HTreeImageFactory.getIcon(state, pressed, rollover, true);
    }

    public TriState getDefaultState() {
        return m_defaultState;
    }

    @Override
    public TreeModel getModel() {
        // A FilterableTreeModel wrapper is unwrapped, so getPathsWithState and the root lookups
        // walk the unfiltered model.
        TreeModel model = super.getModel();
        if (model instanceof FilterableTreeModel) {
            return ((FilterableTreeModel) model).getActualModel();
        }
        return model;
    }

    /**
     * Depth-first walk with an explicit stack, testing every node under root; a null root means
     * the whole model, and the result is a set, so no order is kept. Example: default True and
     * nothing stored, asking for False returns an empty set.
     */
    public Collection<TreePath> getPathsWithState(TreePath root, TriState state) {
        if (root == null) {
            root = new TreePath(getModel().getRoot());
        }
        Set<TreePath> result = new HashSet<>();
        ArrayDeque<TreePath> stack = new ArrayDeque<>();
        stack.push(root);
        while (!stack.isEmpty()) {
            TreePath path = stack.pop();
            if (getState(path) == state) {
                result.add(path);
            }
            Object node = path.getLastPathComponent();
            int sz = getModel().getChildCount(node);
            for (int i = 0; i < sz; i++) {
                stack.push(path.pathByAddingChild(getModel().getChild(node, i)));
            }
        }
        return result;
    }

    public Collection<TreePath> getPathsWithState(TriState state) {
        return getPathsWithState(new TreePath(getModel().getRoot()), state);
    }

    @Override
    public String getRobotCommand() {
        // Expand, collapse and drag commands are left to HTree.
        if (m_lastStrTreePathExpanded == null
            && m_lastStrTreePathCollapsed == null
            && !m_isDragMode) {
            // Only when no expand, collapse or drag is recorded is the last mouse or key event
            // reported as a check-box select command.
            String cmd = HRobotUtils.generateSelectCheckBoxTreeCommand(this, m_lastStrMouseEvent, m_lastStrKeyEvent);
            return cmd;
        }
        return super.getRobotCommand();
    }

    @Override
    public TriState getState(TreePath path) {
        // Paths never set come back as null from the superclass and are mapped to the default.
        Object o = super.getState(path);
        assert (o == null || o instanceof TriState);
        return o == null ? m_defaultState : (TriState) o;
    }

    protected void handleCheckControlClick(TreePath path, int mouseX, int mouseY) {
        TriState state = getState(path);
        // True and Partial both become False and False becomes True, so clicking a Partial parent
        // clears its whole branch.
        state = state != TriState.False ? TriState.False : TriState.True;
        setState(path, state);
        // Hook called only after a user click; programmatic setState calls do not reach it.
        processValueChanged(path);
    }

    @Override
    public void initSTRComponentListener(Runnable r) {
        super.initSTRComponentListener(r);
    }

    /**
     * Hit test in tree coordinates, using half-open ranges. Example: an icon box at (20,5) sized
     * 16x16 accepts x 20..35 and y 5..20, so x 36 misses.
     */
    public boolean isLocationInCheckControl(TreePath path, int mouseX, int mouseY) {
        if (path == null) {
            return false;
        }
        Rectangle nodeBounds = getPathBounds(path);
        TreeCellRenderer renderer = getCellRenderer();
        if (nodeBounds != null && renderer instanceof HCheckBoxTreeRenderer.ICheckIconContainer) {
            Rectangle box = ((HCheckBoxTreeRenderer.ICheckIconContainer) renderer).getCheckIconRectangle(nodeBounds);
            return mouseX >= box.x && mouseX < (box.x + box.width) && mouseY >= box.y && mouseY < (box.y + box.height);
        }
        return false;
    }

    public boolean isLocationInCheckControl(TreePath path, MouseEvent me) {
        return path != null && me != null && isLocationInCheckControl(path, me.getX(), me.getY());
    }

    @Override
    public void processEvent(AWTEvent e) {
        if (!(e instanceof KeyEvent ke)) {
            super.processEvent(e);
            return;
        }
        // Ctrl+A is logged as a type-control-key robot command before normal handling; the key
        // code is lowercased to give the letter.
        if (SwingUtils.isControlDown(ke) && ke.getKeyCode() == KeyEvent.VK_A) {
            HSTRUtils.processFocusOwner();
            String cmd = HRobotUtils.generateTypeControlKeyCommand(this, Character.toLowerCase((char) ke.getKeyCode()));
            if (Strings.isValid(cmd)) {
                HSTRUtils.log(HRobotUtils.construct(cmd, null));
            }
        }
        super.processEvent(e);
    }

    @Override
    protected void processKeyEvent(KeyEvent e) {
        // Only the space character is handled here; every other key goes to the superclass.
        if (e.getKeyChar() != ' ') {
            super.processKeyEvent(e);
            return;
        }
        // While space is held, the following typed event and any repeated presses fall into this
        // branch and do nothing, so a row toggles once per press. The release ends the press and
        // repaints the lead row to drop its pressed look.
        if (m_pressed != null) {
            if (e.getID() == KeyEvent.KEY_RELEASED) {
                m_pressed = null;
                m_anchorState = null;
                e.consume();
                TreePath p = getLeadSelectionPath();
                final Rectangle focusRect = p != null ? getPathBounds(p) : null;
                if (focusRect != null) {
                    repaint(focusRect);
                }
            }
        } else {
            if (isFocusOwner()) {
                TreePath focusPath = getLeadSelectionPath();
                if (focusPath != null) {
                    // Each selected row is toggled from its own current state, in the order
                    // getSelectionPaths returns. Example: a True parent and its True child both
                    // selected: the parent turns False and takes the child with it, then the child
                    // reads False and turns True, leaving the parent Partial.
                    for (TreePath path : getSelectionPaths()) {
                        TriState state = getState(path);
                        state = state != TriState.False ? TriState.False : TriState.True;
                        setState(path, state);
                    }
                    m_pressed = focusPath;
                    m_anchorState = getState(focusPath);
                    e.consume();
                }
            }
        }
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        // A left press in a check icon toggles the row, then records the row and its new value as
        // the anchor for dragging; consumed continuous clicks are kept from the superclass.
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            if (SwingUtilities.isLeftMouseButton(e)) {
                TreePath path = getClosestPathForLocation(e.getX(), e.getY());
                if (checkForClickInCheckControl(path, e.getX(), e.getY())) {
                    if (SwingUtils.isLeftMouseContinuousClick(e)) {
                        e.consume();
                    }
                    m_pressed = path;
                    m_anchorState = getState(path);
                }
            }
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            m_pressed = null;
        }
        // The anchor is dropped on any event that arrives while no press is active.
        if (m_anchorState != null && m_pressed == null) {
            m_anchorState = null;
        }
        // Right-clicking an unselected row first selects it, adding it to the selection when a
        // modifier is held and replacing the selection otherwise. The no-argument popup hook is
        // tried before the path one, and a shown popup keeps the event from the superclass.
        if (!e.isConsumed() && e.isPopupTrigger()) {
            TreePath tp = getClosestPathForLocation(e.getX(), e.getY());
            if (tp != null && !isPathSelected(tp)) {
                if (HEventUtils.hasModifier(e)) {
                    TreePath[] selectedPaths = getSelectionPaths();
                    selectedPaths = HCollectionUtils.append(selectedPaths, tp);
                    setSelectionPaths(selectedPaths);
                } else {
                    setSelectionPath(tp);
                }
            }
            JPopupMenu popup = createPopupMenu();
            if (popup != null) {
                SwingUtils.showPopup(popup, this, e);
                return;
            }
            popup = createPopupMenu(tp);
            if (popup != null) {
                SwingUtils.showPopup(popup, this, e);
                return;
            }
        }
        super.processMouseEvent(e);
    }

    @Override
    protected void processMouseMotionEvent(MouseEvent e) {
        // During a drag that began in a check icon, the row under the pointer takes the anchor
        // value unless it already has it. Example: pressing a False row makes it True, so dragging
        // over other rows sets them True.
        if (e.getID() == MouseEvent.MOUSE_DRAGGED
            && getAnchorState() != null
            && getPressed() != null
            && getRollover() != null
            && getState(getRollover()) != getAnchorState()) {
            setState(getRollover(), getAnchorState());
        }
        super.processMouseMotionEvent(e);
    }

    protected void processValueChanged(TreePath path) {
    }

    /**
     * Recomputes every ancestor up to the root, writing through super.setState to avoid a new
     * descendant pass. Because only direct children are compared, a Partial child makes its parent
     * Partial: parent with A set True and B False becomes Partial, and so does each ancestor above
     * it.
     */
    protected void setAncestorState(TreePath path, TriState state) {
        // go up tree from the selected node and if all children have the
        // same boolean state, mimic it, else set partial
        for (TreePath tmp = path.getParentPath(); tmp != null; tmp = tmp.getParentPath()) {
            TriState newState = _allChildrenMatch(tmp, state) ? state : TriState.Partial;
            super.setState(tmp, newState);
        }
    }

    /**
     * Null is rejected outright and Partial is reported through HDebugUtils, keeping the default
     * to True or False.
     */
    public void setDefaultState(TriState state) {
        if (state == null) {
            throw new NullPointerException("default state cannot be null");
        }
        if (state == TriState.Partial) {
            HDebugUtils.throwIllegalArgumentException("default state cannot be partial", true);
        }
        m_defaultState = state;
    }

    public void setDescendantStates(TriState state) {
        setDescendantStates(new TreePath(getModel().getRoot()), state);
    }

    /**
     * Writes the state on this path and, recursively, on every descendant through super.setState,
     * which skips the True/False check and the repaint. Children are read from the treeModel field
     * rather than getModel().
     */
    protected void setDescendantStates(TreePath path, TriState state) {
        if (path == null) {
            return;
        }
        super.setState(path, state);

        Object parent = path.getLastPathComponent();
        int sz = treeModel.getChildCount(parent);
        for (int ii = 0; ii < sz; ii++) {
            Object child = treeModel.getChild(parent, ii);
            TreePath childPath = path.pathByAddingChild(child);
            super.setState(childPath, state);
            setDescendantStates(childPath, state);
        }
    }

    /**
     * Collections that HCollectionUtils.isValid rejects are ignored. Each path takes the full
     * setState, so when paths overlap the later one decides the shared descendants.
     */
    public void setPathsWithState(Collection<TreePath> paths, TriState state) {
        if (!HCollectionUtils.isValid(paths)) {
            return;
        }
        for (TreePath tp : paths) {
            setState(tp, state);
        }
    }

    public void setState(Collection<TreePath> paths, TriState state) {
        setPathsWithState(paths, state);
    }

    public void setPathsWithState(TreePath[] paths, TriState state) {
        if (!HCollectionUtils.isValid(paths)) {
            return;
        }
        for (TreePath tp : paths) {
            setState(tp, state);
        }
    }

    /**
     * The list is turned into an array and handled by the same per-path loop.
     */
    public void setState(List<TreePath> pathsList, TriState state) {
        if (!HCollectionUtils.isValid(pathsList)) {
            return;
        }
        setState(HCollectionUtils.toArray(pathsList, TreePath.class), state);
    }

    public void setState(TreePath[] paths, TriState state) {
        setPathsWithState(paths, state);
    }

    /**
     * Descendants are written before the ancestor pass because _allChildrenMatch reads the
     * children's new states. treeDidChange comes last, after the whole subtree and every ancestor
     * are updated.
     */
    public void setState(TreePath path, TriState state) {
        if (path == null) {
            return;
        }
        if (state != TriState.False && state != TriState.True) {
            HDebugUtils.throwIllegalArgumentException("must be TriState True or False", true);
        }
        super.setState(path, state);

        Rectangle bounds = getPathBounds(path);
        if (bounds != null) {
            // Paints the row at once, before the subtree and ancestor work.
            paintImmediately(bounds);
        }
        setDescendantStates(path, state);
        setAncestorState(path, state);
        treeDidChange();
    }

    /**
     * Sets the whole tree to selected.
     */
    public void selectAll() {
        // Rewrites every node from the root down; the root is included, so no ancestor pass is
        // needed.
        setDescendantStates(TriState.True);
        treeDidChange();
        repaint();
    }

    /**
     * Sets the whole tree to unselected.
     */
    public void unselectAll() {
        setDescendantStates(TriState.False);
        treeDidChange();
        repaint();
    }

    /**
     * True when every direct child reads as state through getState, so unset children count as the
     * default; a node with no children always matches.
     */
    private boolean _allChildrenMatch(TreePath path, TriState state) {
        Object parent = path.getLastPathComponent();
        int sz = treeModel.getChildCount(parent);
        for (int i = 0; i < sz; i++) {
            Object child = treeModel.getChild(parent, i);
            TreePath childPath = path.pathByAddingChild(child);
            if (getState(childPath) != state) {
                return false;
            }
        }
        return true;
    }

    /**
     * Installs the check-box renderer and turns off editing for every constructor.
     */
    private void _init() {
        setCellRenderer(new HCheckBoxTreeRenderer.DefaultCheckBoxTreeRenderer(this));
        setEditable(false);
        setLargeModel(true);
    }
}
