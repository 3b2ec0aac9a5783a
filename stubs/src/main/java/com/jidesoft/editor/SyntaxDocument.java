// Stand-in for the outside component library: the text of a code editor with its token marker.
package com.jidesoft.editor;

/** The text of a code editor with its token marker. */
public class SyntaxDocument extends javax.swing.text.PlainDocument {
}
