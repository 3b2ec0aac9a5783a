// Stand-in for the outside grid library: filters a tree as the user types.
package com.jidesoft.tree;

/** A search field that filters the nodes of a tree model. */
public class QuickTreeFilterField extends com.jidesoft.grid.QuickFilterField {
}
