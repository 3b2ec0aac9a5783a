// Stand-in for the outside component library: highlights spans of a code editor.
package com.jidesoft.editor.highlight;

/** Highlights spans of the text of a code editor; the Swing highlighter contract. */
public interface Highlighter extends javax.swing.text.Highlighter {
}
