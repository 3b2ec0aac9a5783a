// Stand-in for the outside grid library: one property (name, value, category) of a property table.
package com.jidesoft.grid;

/** A named value of a property table, with category, type and editor context. */
public abstract class Property extends AbstractExpandableRow {
}
