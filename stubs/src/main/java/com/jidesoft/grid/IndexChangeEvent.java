// Stand-in for the outside grid library: says that the index map of a wrapper model changes.
package com.jidesoft.grid;

import java.util.EventObject;

/** Says that the indexes of a wrapper model (sorting or filtering) are about to change (0) or changed (1). */
public class IndexChangeEvent extends EventObject {
    public static final int INDEX_CHANGING = 0;
    public static final int INDEX_CHANGED = 1;

    private final int m_type;

    public IndexChangeEvent(Object source, int type) {
        super(source);
        m_type = type;
    }

    public int getType() {
        return m_type;
    }
}
