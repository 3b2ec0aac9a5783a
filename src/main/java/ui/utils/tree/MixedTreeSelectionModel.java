package ui.utils.tree;

import java.util.Vector;

import ui.data.SelectionMgr;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.model.SelectableTreeSelectionModel;

/**
 * Selection model of a tree that shows the program's selection: selecting in the tree selects the
 * objects (see {@link SelectableTreeSelectionModel}), and objects selected elsewhere show as
 * selected rows (the tree registers this model as a listener of the selection).
 */
public class MixedTreeSelectionModel extends SelectableTreeSelectionModel implements HEventListener {

    private final SelectionMgr m_selection;

    public MixedTreeSelectionModel(HTree tree, SelectionMgr selection) {
        super(tree);
        m_selection = selection;
    }

    public SelectionMgr getSelectionMgr() {
        return m_selection;
    }

    /** A change of the selection made elsewhere: the tree's listeners and rows are brought up to date. */
    @Override
    public void handleEvent(HEvent e) {
        int type = e.getType();
        // Only the selection event types are handled, from SELECT_ADD up to but not including
        // SELECT_END. Any other event leaves the tree as it is.
        if (type < HEvent.SELECT_ADD || type >= HEvent.SELECT_END) {
            return;
        }
        HTree tree = m_tree.get();
        // Nothing is done when no tree is left. Nothing is done either when the event comes from
        // the tree's own source, so a selection made in the tree is not sent back to it.
        if (tree == null || e.getSource() == tree.getSource()) {
            return;
        }
        // The paths are copied into a new Vector before listeners are told.
        notifyPathChange(leadPath, new Vector<PathPlaceHolder>(getSelectedPaths(true)));
        tree.repaint();
    }
}
