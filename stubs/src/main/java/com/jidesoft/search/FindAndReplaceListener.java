// Stand-in for the outside grid library: listens to a find and replace.
package com.jidesoft.search;

import java.util.EventListener;

/** Told about each step of a find and replace. */
public interface FindAndReplaceListener extends EventListener {
    void statusChanged(FindAndReplaceEvent e);
}
