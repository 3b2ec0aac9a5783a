// Stand-in for the outside grid library: check box selection of a filtered tree.
package com.jidesoft.tree;

/** The check box selection of a tree whose model is filtered. */
public class FilterableCheckBoxTreeSelectionModel extends com.jidesoft.swing.CheckBoxTreeSelectionModel {
}
