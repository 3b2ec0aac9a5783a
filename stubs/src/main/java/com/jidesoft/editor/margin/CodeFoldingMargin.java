// Stand-in for the outside component library: the margin with the folding marks.
package com.jidesoft.editor.margin;

/** The margin with the folding marks. */
public class CodeFoldingMargin extends AbstractMargin {
}
