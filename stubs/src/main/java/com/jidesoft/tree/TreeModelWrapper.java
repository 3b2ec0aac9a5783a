// Stand-in for the outside grid library: a tree model laid over another (filtering, sorting).
package com.jidesoft.tree;

import javax.swing.tree.TreeModel;

/** A tree model over another. */
public interface TreeModelWrapper extends TreeModel {
    TreeModel getActualModel();
}
