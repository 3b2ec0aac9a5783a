/*
 * Basic tree UI whose layout cache is a BigTreeLayoutCache; expandAll and collapseAll change that
 * cache's row sets directly, then invalidate sizes and call updateSize so the tree's preferred
 * size follows the new row count.
 */
package ui.data.gutils;

import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.AbstractLayoutCache;

public class BigTreeUI extends BasicTreeUI {
    
    public BigTreeUI() {
    }
    
    @Override
    protected AbstractLayoutCache createLayoutCache() {
        return new BigTreeLayoutCache();
    }
    
    public void expandAll() {
        ((BigTreeLayoutCache)treeState).expandAll();
        if (treeState != null) {
            treeState.invalidateSizes();
            updateSize();
        }
    }
    
    public void collapseAll() {
        ((BigTreeLayoutCache)treeState).collapseAll();
        if (treeState != null) {
            treeState.invalidateSizes();
            updateSize();
        }
    }

}
