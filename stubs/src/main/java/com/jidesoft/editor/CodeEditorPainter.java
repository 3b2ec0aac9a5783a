// Stand-in for the outside component library: paints the lines of a code editor.
package com.jidesoft.editor;

/** Paints the lines of a code editor. */
public class CodeEditorPainter {
}
