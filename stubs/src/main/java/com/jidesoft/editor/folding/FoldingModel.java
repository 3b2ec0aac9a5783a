// Stand-in for the outside component library: the folded spans of a code editor.
package com.jidesoft.editor.folding;

/** The folded spans of a code editor. */
public interface FoldingModel {
}
