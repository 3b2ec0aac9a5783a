// Stand-in for the outside grid library: says that the index map of a wrapper model changed.
package com.jidesoft.grid;

import java.util.EventObject;

/** Says that the indexes of a wrapper model (sorting or filtering) changed. */
public class IndexChangeEvent extends EventObject {
    public IndexChangeEvent(Object source) {
        super(source);
    }
}
