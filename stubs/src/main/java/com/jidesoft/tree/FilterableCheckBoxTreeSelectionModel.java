// Stand-in for the outside grid library: the check box selection of a tree whose model is filtered.
package com.jidesoft.tree;

import com.jidesoft.swing.CheckBoxTreeSelectionModel;
import javax.swing.tree.TreeModel;

/** The check box selection of a tree that shows a (filtered) model; it works on the model given. */
public class FilterableCheckBoxTreeSelectionModel extends CheckBoxTreeSelectionModel {
    public FilterableCheckBoxTreeSelectionModel(TreeModel model) {
        super(model);
    }
}
