// Stand-in for the outside grid library: a tree table row with child rows.
package com.jidesoft.grid;

/** A row that has children and expands. */
public interface ExpandableRow extends Row, Expandable {
}
