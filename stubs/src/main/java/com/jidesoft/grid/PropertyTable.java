// Stand-in for the outside grid library: a tree table that edits Property rows (name/value).
package com.jidesoft.grid;

/** Shows the {@link Property} rows of a {@link PropertyTableModel}: names in the first column, values to edit in the second. */
public class PropertyTable extends TreeTable {
    public PropertyTable() {
        this(null);
    }

    public PropertyTable(PropertyTableModel<?> model) {
        super(model);
    }
}
