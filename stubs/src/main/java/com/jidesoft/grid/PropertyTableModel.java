// Stand-in for the outside grid library: the model of a property table.
package com.jidesoft.grid;

/** Keeps the properties of a property table (name and value columns). */
public class PropertyTableModel<T extends Property> extends TreeTableModel<T> {
}
