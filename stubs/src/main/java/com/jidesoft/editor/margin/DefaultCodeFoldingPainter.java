// Stand-in for the outside component library: paints the folding marks.
package com.jidesoft.editor.margin;

/** Paints the folding marks. */
public class DefaultCodeFoldingPainter {
}
