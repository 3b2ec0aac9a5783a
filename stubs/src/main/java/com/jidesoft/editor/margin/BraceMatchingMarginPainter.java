// Stand-in for the outside component library: marks matching braces in a margin.
package com.jidesoft.editor.margin;

/** Marks matching braces in a margin. */
public class BraceMatchingMarginPainter {
}
