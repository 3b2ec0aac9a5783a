// Stand-in for the outside grid library: listens to the changes of the index map of a wrapper model.
package com.jidesoft.grid;

import java.util.EventListener;

/** Told when the indexes of a wrapper model change. */
public interface IndexChangeListener extends EventListener {
    void indexChanged(IndexChangeEvent event);
}
