// Stand-in for the outside grid library: type-to-find in a property table.
package com.jidesoft.grid;

/** Finds a property by typing its name. */
public class PropertyTableSearchable extends com.jidesoft.swing.TableSearchable {
}
