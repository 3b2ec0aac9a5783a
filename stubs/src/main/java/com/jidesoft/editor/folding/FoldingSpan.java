// Stand-in for the outside component library: a span of lines that can be folded.
package com.jidesoft.editor.folding;

/** A span of lines that can be folded. */
public interface FoldingSpan {
}
