// Stand-in for the outside grid library: the event of a sortable model that sorts.
package com.jidesoft.grid;

import java.util.EventObject;

/** Says that a sortable model sorts (or sorted) its rows. */
public class SortEvent extends EventObject {
    public SortEvent(Object source) {
        super(source);
    }
}
