/*
 * Wraps another tree model with one filter that keeps only navigation nodes of ERROR severity.
 * Children of matching nodes are kept. The filter starts switched off, so the tree shows
 * everything until filters are applied.
 */
package ui.pdm.view.navigationtree;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.tree.FilterableTreeModel;

import javax.swing.tree.TreeModel;

import ui.pdm.protobuf.PDM;

public class PdmFailingItemsTreeModel extends FilterableTreeModel {

    public PdmFailingItemsTreeModel(final TreeModel model) {
        super(model);
        _init();
    }

    private void _init() {
        addFilter(new AbstractFilter() {

            @Override
            public boolean isValueFiltered(final Object value) {
                if (value instanceof PdmNavigationTreeNode node) {
                    // A node is filtered out when its severity is null or anything but ERROR;
                    // values that are not navigation nodes are filtered out below.
                    return (node.getSeverity() == null || !node.getSeverity().equals(PDM.PdmSeverity.ERROR));
                }

                return true;
            }
        });

        setKeepAllChildren(true);
        // Keeping all children and starting with filters off means a later setFiltersApplied(true)
        // switches the view to failing items.
        setFiltersApplied(false);
    }

}
