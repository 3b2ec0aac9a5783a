// Stand-in for the outside grid library: renders the name column of a property table.
package com.jidesoft.grid;

/** Renders the name column of a property table (a tree column). */
public class PropertyTableCellRenderer extends TreeTableCellRenderer {
}
