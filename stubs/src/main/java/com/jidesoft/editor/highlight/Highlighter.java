// Stand-in for the outside component library: highlights spans of a code editor.
package com.jidesoft.editor.highlight;

/** Highlights spans of a code editor. */
public interface Highlighter {
}
