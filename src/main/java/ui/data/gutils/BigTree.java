/*
 * Tree component pinned to BigTreeUI and BigTreeModel. setUI ignores its argument and installs a
 * BigTreeUI only when none is present, and setModel silently drops any other model type. Expanding
 * or collapsing everything goes through the UI's layout cache and then repaints, and node count
 * and node lookup read the flat model by index.
 */
package ui.data.gutils;

import javax.swing.plaf.TreeUI;
import javax.swing.tree.TreeModel;

import ui.frmwork.resource.HResource;
import ui.utils.swing.tree.HTree;

public class BigTree extends HTree {

    public BigTree(HResource res) {
        super(res);
        setRootVisible(false);
        setUseFilterableTreeModel(false);
    }

    @Override
    public void setUI(TreeUI ui) {
        if (!(getUI() instanceof BigTreeUI)) {
            super.setUI(new BigTreeUI());
        }
    }

    @Override
    public void setModel(TreeModel newModel) {
        if (newModel instanceof BigTreeModel) {
            super.setModel(newModel);
        }
    }
    
    @Override
    public void expandAll() {
        ((BigTreeUI)getUI()).expandAll();
        repaint();
    }
    
    @Override
    public void collapseAll() {
        ((BigTreeUI)getUI()).collapseAll();
        repaint();
    }
    
    public int getNodeCount() {
        return ((BigTreeModel)getModel()).internalRowCount();
    }
    
    public Object getNodeAt(int nodeIndex) {
        return ((BigTreeModel)getModel()).internalGetWrapperAt(nodeIndex);
    }
}
