// Stand-in for the outside grid library: type-to-find in a property table.
package com.jidesoft.grid;

import com.jidesoft.swing.TableSearchable;

/** Finds a property by typing its name (searches the name column; also under collapsed categories when recursive). */
public class PropertyTableSearchable extends TableSearchable {
    private boolean m_recursive;

    public PropertyTableSearchable(PropertyTable table) {
        super(table);
        setMainIndex(0);
    }

    public void setRecursive(boolean recursive) {
        m_recursive = recursive;
        if (recursive) {
            ((PropertyTable) _component).expandAll();
        }
    }

    public boolean isRecursive() {
        return m_recursive;
    }
}
