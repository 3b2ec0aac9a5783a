// Stand-in for the outside grid library: finds the model under tree model wrappers.
package com.jidesoft.tree;

import javax.swing.tree.TreeModel;

/** Finds the actual tree model, or a model of a type, under tree model wrappers. */
public final class TreeModelWrapperUtils {
    private TreeModelWrapperUtils() {
    }

    public static TreeModel getActualTreeModel(TreeModel model) {
        while (model instanceof TreeModelWrapper && ((TreeModelWrapper) model).getActualModel() != null) {
            model = ((TreeModelWrapper) model).getActualModel();
        }
        return model;
    }

    /** @return the first model of the chain of the type, or null */
    public static TreeModel getActualTreeModel(TreeModel model, Class<?> type) {
        for (TreeModel m = model; m != null; m = m instanceof TreeModelWrapper ? ((TreeModelWrapper) m).getActualModel() : null) {
            if (type.isInstance(m)) {
                return m;
            }
        }
        return null;
    }
}
