// Stand-in for the outside component library: changes the popup menu of a document tab.
package com.jidesoft.document;

/** Changes the popup menu of a document tab. */
public interface PopupMenuCustomizer {
}
