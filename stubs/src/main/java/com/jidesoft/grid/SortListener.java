// Stand-in for the outside grid library: told before and after a sortable model sorts.
package com.jidesoft.grid;

import java.util.EventListener;

/** Listens to the sorting of a sortable table model. */
public interface SortListener extends EventListener {
    void sortChanging(SortEvent event);

    void sortChanged(SortEvent event);
}
